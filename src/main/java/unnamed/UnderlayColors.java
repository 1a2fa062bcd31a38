package unnamed;

/**
 * The blended underlay colour of each of the 64x64 tiles of one world map region, decoded from a
 * group of the world map ground archive: 4096 colours of three bytes (red, green, blue), x-major.
 */
public class UnderlayColors {

	final int[][] colors = new int[64][64];

	static UnderlayColors decode(byte[] data, byte guard) {
		try {
			UnderlayColors palette = new UnderlayColors();
			if (data == null) {
				return palette;
			}
			int offset = 0;
			for (int x = 0; x < 64; ++x) {
				for (int y = 0; y < 64; ++y) {
					if (offset + 3 > data.length) {
						return palette;
					}
					palette.colors[x][y] = (data[offset] & 255) << 16 | (data[offset + 1] & 255) << 8 | data[offset + 2] & 255;
					offset += 3;
				}
			}
			return palette;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "uc.ab(" + ')');
		}
	}

	int getColor(int x, int y, byte guard) {
		try {
			return this.colors[x][y];
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "uc.ac(" + ')');
		}
	}
}
