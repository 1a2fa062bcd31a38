package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

/** Colour tags: a closing {@code </col>} goes back to the colour the text was drawn in. */
class FontRendererTest {

	@Test
	void closingColourTagRestoresTheDrawColour() {
		Frame3 glyph = new Frame3();
		glyph.width = glyph.height = glyph.canvasHeight = 1;
		glyph.canvasWidth = 2;
		glyph.pixels = new byte[] {1};
		Frame3[] glyphs = new Frame3[256];
		glyphs['A'] = glyph;
		int[] pixels = new int[4];
		Rasterizer2.setRaster(pixels, 4, 1, null);
		new FontRenderer(null, glyphs).drawText("<col=ff0000>A</col>A", 0, 1, 0x00ff00, -1);
		assertArrayEquals(new int[] {0xff0000, 0, 0x00ff00, 0}, pixels);
	}
}
