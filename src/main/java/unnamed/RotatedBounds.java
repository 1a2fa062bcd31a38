/*
 * Builds, for one sprite size and offset passed to SpriteBounds, lookup tables for 16 fixed
 * orientations: four rotated corners, two projected extents and three bounding rectangles each,
 * all filled once in the constructor. Two static helpers read a WorldViewManager count and write
 * an Integer into a Buffer3.
 */
package unnamed;

public class RotatedBounds extends SpriteBounds
{
	/**
	 * Indexed [orientation][corner]; corners 0 and 2 are opposite, as are 1 and 3.
	 */
	final int[][] vertexX;
	final int[][] vertexY;
	/**
	 * Absolute half height projected through the sine and the cosine of each orientation.
	 */
	final int[] extentX;
	final int[] extentY;
	/**
	 * fullBounds covers all four corners; rearBounds covers corners 2 and 3 with the centre,
	 * frontBounds corners 0 and 1 with the centre.
	 */
	final Rect[] fullBounds;
	final Rect[] rearBounds;
	final Rect[] frontBounds;

	// Precomputes the rotated corners and bounding boxes for 16 orientations
	public RotatedBounds(int width, int height, int offsetX, int offsetY) {
		super(width, height, offsetX, offsetY);
		vertexX = new int[16][4];
		vertexY = new int[16][4];
		extentX = new int[16];
		extentY = new int[16];
		fullBounds = new Rect[16];
		rearBounds = new Rect[16];
		frontBounds = new Rect[16];

		for (int orientation = 0; orientation < 16; ++orientation) {
			// Orientations step by 128 over the 2048 indices the sine table is masked to; the
			// value from Tooltip.lookupAngle fills the cosine role.
			int angle = 128 * orientation;
			int cos = Tooltip.lookupAngle(angle, -1969332483);
			int sin = TrigTable.sinTable[angle & 2047];
			// Products are shifted right 16, so table values act as fixed point with 65536 as one:
			// were the cosine 65536 and the sine 0, centerX would be -offsetX and centerY offsetY.
			int centerX = -(offsetX * cos - sin * offsetY >> 16);
			int centerY = cos * offsetY + sin * offsetX >> 16;
			// halfWidth and halfHeight from SpriteBounds are read through their constants and
			// rotated; the two rotated vectors are added to and subtracted from the centre to
			// place the four corners.
			int rotatedX1 = cos * (-93626389 * halfWidth) - 253159523 * halfHeight * sin >> 16;
			int rotatedY1 = halfHeight * 253159523 * cos + -93626389 * halfWidth * sin >> 16;
			int rotatedX2 = 253159523 * halfHeight * sin + halfWidth * -93626389 * cos >> 16;
			int rotatedY2 = halfHeight * 253159523 * cos - -93626389 * halfWidth * sin >> 16;
			vertexX[orientation] = new int[4];
			vertexY[orientation] = new int[4];
			vertexX[orientation][0] = centerX - rotatedX1;
			vertexY[orientation][0] = rotatedY1 + centerY;
			vertexX[orientation][1] = centerX + rotatedX2;
			vertexY[orientation][1] = rotatedY2 + centerY;
			vertexX[orientation][2] = centerX + rotatedX1;
			vertexY[orientation][2] = centerY - rotatedY1;
			vertexX[orientation][3] = centerX - rotatedX2;
			vertexY[orientation][3] = centerY - rotatedY2;
			extentX[orientation] = Math.abs(253159523 * halfHeight * sin) >> 16;
			extentY[orientation] = Math.abs(cos * (halfHeight * 253159523)) >> 16;
			int minX = Math.min(vertexX[orientation][0], Math.min(vertexX[orientation][1], Math.min(vertexX[orientation][2], vertexX[orientation][3])));
			int maxX = Math.max(vertexX[orientation][0], Math.max(vertexX[orientation][1], Math.max(vertexX[orientation][2], vertexX[orientation][3])));
			int minY = Math.min(vertexY[orientation][0], Math.min(vertexY[orientation][1], Math.min(vertexY[orientation][2], vertexY[orientation][3])));
			int maxY = Math.max(vertexY[orientation][0], Math.max(vertexY[orientation][1], Math.max(vertexY[orientation][2], vertexY[orientation][3])));
			// Rect takes the top-left corner, then width and height as max minus min.
			fullBounds[orientation] = new Rect(minX, minY, maxX - minX, maxY - minY);
			int rearMinX = Math.min(vertexX[orientation][2], Math.min(vertexX[orientation][3], centerX));
			int rearMaxX = Math.max(vertexX[orientation][2], Math.max(vertexX[orientation][3], centerX));
			int rearMinY = Math.min(vertexY[orientation][2], Math.min(vertexY[orientation][3], centerY));
			int rearMaxY = Math.max(vertexY[orientation][2], Math.max(vertexY[orientation][3], centerY));
			rearBounds[orientation] = new Rect(rearMinX, rearMinY, rearMaxX - rearMinX, rearMaxY - rearMinY);
			int frontMinX = Math.min(vertexX[orientation][0], Math.min(vertexX[orientation][1], centerX));
			int frontMaxX = Math.max(vertexX[orientation][0], Math.max(vertexX[orientation][1], centerX));
			int frontMinY = Math.min(vertexY[orientation][0], Math.min(vertexY[orientation][1], centerY));
			int frontMaxY = Math.max(vertexY[orientation][0], Math.max(vertexY[orientation][1], centerY));
			frontBounds[orientation] = new Rect(frontMinX, frontMinY, frontMaxX - frontMinX, frontMaxY - frontMinY);
		}

	}

	public static int getWorldViewCount(WorldViewManager manager) {
		// Reads worldViewCount through its constant.
		return -1437111785 * manager.worldViewCount;
	}

	public static void encodeOptional(IntegerSerializer serializer, Integer value, Buffer3 buffer) {
		if (serializer == null) {
			serializer.writeDefault(value, buffer);
		} else {
			// value is unboxed here, so a null Integer throws NullPointerException in this branch.
			Buffer3.putIntStaticB(buffer, value, (byte) 66);
		}

	}
}
