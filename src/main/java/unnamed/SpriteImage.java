package unnamed;

/**
 * Scaled drawing of a sprite with an alpha.
 */
public class SpriteImage {
	/**
	 * Draws the whole frame of sprite (maxWidth by maxHeight) stretched to w by h at (x, y),
	 * blended over the target with alpha from 0 (invisible) to 256; transparent pixels are skipped.
	 */
	static void drawScaledTransparent(Sprite sprite, int x, int y, int w, int h, int alpha) {
		if (w <= 0 || h <= 0) {
			return;
		}
		int inverse = 256 - alpha;
		int xStep = (sprite.maxWidth << 16) / w;
		int yStep = (sprite.maxHeight << 16) / h;
		for (int row = 0; row < h; row++) {
			int destY = y + row;
			if (destY < Rasterizer2.clipTop || destY >= Rasterizer2.clipBottom) {
				continue;
			}
			int srcY = (row * yStep >> 16) - sprite.offsetY;
			if (srcY < 0 || srcY >= sprite.height) {
				continue;
			}
			for (int col = 0; col < w; col++) {
				int destX = x + col;
				if (destX < Rasterizer2.clipLeft || destX >= Rasterizer2.clipRight) {
					continue;
				}
				int srcX = (col * xStep >> 16) - sprite.offsetX;
				if (srcX < 0 || srcX >= sprite.width) {
					continue;
				}
				int color = sprite.pixels[srcX + srcY * sprite.width];
				if (color != 0) {
					int dest = destX + destY * Rasterizer2.width;
					int background = Rasterizer2.pixels[dest];
					Rasterizer2.pixels[dest] = ((color & 0xff00ff) * alpha + (background & 0xff00ff) * inverse & 0xff00ff00)
							+ ((color & 0xff00) * alpha + (background & 0xff00) * inverse & 0xff0000) >>> 8;
				}
			}
		}
	}
}
