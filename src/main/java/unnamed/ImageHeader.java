/*
 * Decodes an image header from a BitBuffer in one fixed read order: skipped fields, a frame count,
 * an optional stride, then an x and a y offset per frame, kept in parallel arrays.
 */
package unnamed;

public class ImageHeader {
	int[] xOffsets;

	int stride;

	int frameCount;

	int[] yOffsets;

	ImageHeader(BitBuffer bb) {
        BitBuffer.readBitsFrom(bb, 16, -1008479519);
		boolean hasMultiple = bb.readBit((byte) 16) != 0;
		// A set flag makes frameCount the width-4 read plus 1, so a read of 3 gives 4 frames; a
		// clear flag gives 1.
		frameCount = (hasMultiple ? BitBuffer.readBitsFrom(bb, 4, -1008479519) + 1 : 1);
		if (0 != bb.readBit((byte) 47)) BitBuffer.readBitsFrom(bb, 8, -1008479519);
        BitBuffer.readBitsFrom(bb, 2, -1008479519);
		if (frameCount > 1) stride = BitBuffer.readBitsFrom(bb, 4, -1008479519);
		xOffsets = new int[frameCount];
		yOffsets = new int[frameCount];
		for (int index = 0; index < frameCount; index++) {
            BitBuffer.readBitsFrom(bb, 8, -1008479519);
			xOffsets[index] = BitBuffer.readBitsFrom(bb, 8, -1008479519);
			yOffsets[index] = BitBuffer.readBitsFrom(bb, 8, -1008479519);
		}
	}
}
