package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

/** drawGrid scales by zoom / 256: zoom 512 draws each source pixel twice as wide. */
class SpriteTest {

	@Test
	void gridZoomAbove256Enlarges() {
		int[] pixels = new int[4];
		Rasterizer2.setRaster(pixels, 4, 1, null);
		new Sprite(new int[] {0xff0000, 0x00ff00}, 2, 1).drawGrid(0, 0, 4, 1, 1, 0, 0, 512, new int[] {0}, new int[] {4});
		assertArrayEquals(new int[] {0xff0000, 0xff0000, 0x00ff00, 0x00ff00}, pixels);
	}
}
