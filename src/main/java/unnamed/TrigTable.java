/*
 * Builds fixed-point sine and cosine tables over a 2048-unit circle and a table of atan2 angles,
 * all once in the static initializer; the static methods then only mask an angle and index a table
 * or convert it to radians.
 */
package unnamed;

public class TrigTable {
	static final int[][] atan2Table;
	public static final int sinTable[] = new int[2048];
	public static final int ANGLE_COUNT = 2048;
	public static final double RADIANS_TO_ANGLE = 325.94932345220167D;
	public static final int SHIFT_BITS = 16;
	public static final int ANGLE_MASK = 2047;
	static final int HALF_TABLE = 256;
	public static final int QUARTER_TABLE = 128;
	public static final int ANGLE_SCALE = 1280;
	static final int ATAN_OFFSET = 512;
	static final int[] cosTable;

	static {
		cosTable = new int[ANGLE_COUNT];
		atan2Table = new int[512][512];
		double d = 0.0030679615757712823D;
		for (int i = 0; i < ANGLE_COUNT; i++) {
			// Values are scaled by 65536, so index 512, a quarter turn, gives sin 65536 and cos 0.
			sinTable[i] = (int) (65536D * Math.sin((double) i * d));
			cosTable[i] = (int) (65536D * Math.cos(d * (double) i));
		}

		// Angle (in 2048 units) for every (dy, dx) offset in [-256, 256)
		for (int j = -256; j < 256; j++) {
			// The subtraction binds before the mask, so j 0 and l 1 give (0 - 512) & 2047 = 1536.
			for (int l = -256; l < 256; l++) atan2Table[256 + j][256 + l] = (int) Math.round(Math.atan2(j, l) * RADIANS_TO_ANGLE) - ATAN_OFFSET & ANGLE_MASK;

		}

	}

	public static ListNode resolveFrom(NodeDeque cursor) {
		if (cursor == null) cursor.clear();
		return cursor.peekFirst();
	}

	public static int cosFixedAlt(int angle) {
		// Masking wraps any int, negatives included, so -1 reads index 2047.
		return cosTable[angle & ANGLE_MASK];
	}

	public static int cosFixed(int angle) {
		return cosTable[angle & ANGLE_MASK];
	}

	public static float angleToRadians(int angle) {
		return (float) ((double) (angle & ANGLE_MASK) / 2048D * 6.2831853071795862D);
	}

	public static float unitsToRadians(int angle) {
		return (float) ((double) (angle & ANGLE_MASK) / 2048D * 6.2831853071795862D);
	}

	/**
	 * Throwing here blocks any instance; every member is used statically.
	 */
	TrigTable() throws Throwable {
		throw new Error();
	}
}
