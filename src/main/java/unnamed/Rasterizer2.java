package unnamed;

/**
 * The 2D drawing target: a pixel array of width by height (with an optional depth buffer) and a
 * clip rectangle. Left and top are inclusive, right and bottom exclusive. Rasterizer (3D) and
 * Sprite draw into the same target.
 */
public class Rasterizer2 {
	/**
	 * The pass run on the finished scene when client.postEffectsEnabled is set; the program
	 * configures no post effect, so the frame is left as drawn.
	 */
	static void applyPostEffects() {
	}

	static int[] pixels;
	static int width;
	static int height;
	static float[] depthBuffer;
	static int clipLeft = 0;
	static int clipTop = 0;
	static int clipRight = 0;
	static int clipBottom = 0;

	Rasterizer2() {
	}

	/**
	 * Makes the given array the drawing target and resets the clip to all of it.
	 */
	static void setRaster(int[] pixels, int width, int height, float[] depth) {
		Rasterizer2.pixels = pixels;
		Rasterizer2.width = width;
		Rasterizer2.height = height;
		Rasterizer2.depthBuffer = depth;
		setClip(0, 0, width, height);
	}

	static void resetClip() {
		clipLeft = 0;
		clipTop = 0;
		clipRight = width;
		clipBottom = height;
	}

	/**
	 * The clip is cut down to the target's size.
	 */
	static void setClip(int left, int top, int right, int bottom) {
		if (left < 0) {
			left = 0;
		}
		if (top < 0) {
			top = 0;
		}
		if (right > width) {
			right = width;
		}
		if (bottom > height) {
			bottom = height;
		}
		clipLeft = left;
		clipTop = top;
		clipRight = right;
		clipBottom = bottom;
	}

	/**
	 * Writes left, top, right and bottom into the first four entries.
	 */
	static void saveClip(int[] clip) {
		clip[0] = clipLeft;
		clip[1] = clipTop;
		clip[2] = clipRight;
		clip[3] = clipBottom;
	}

	static void restoreClip(int[] clip) {
		clipLeft = clip[0];
		clipTop = clip[1];
		clipRight = clip[2];
		clipBottom = clip[3];
	}

	/**
	 * Sets every pixel of the target to 0.
	 */
	static void clear() {
		int count = width * height;
		for (int i = 0; i < count; i++) {
			pixels[i] = 0;
		}
	}

	static void fillRect(int x, int y, int w, int h, int color) {
		if (x < clipLeft) {
			w -= clipLeft - x;
			x = clipLeft;
		}
		if (y < clipTop) {
			h -= clipTop - y;
			y = clipTop;
		}
		if (x + w > clipRight) {
			w = clipRight - x;
		}
		if (y + h > clipBottom) {
			h = clipBottom - y;
		}
		int step = width - w;
		int offset = x + y * width;
		for (int row = 0; row < h; row++) {
			for (int col = 0; col < w; col++) {
				pixels[offset++] = color;
			}
			offset += step;
		}
	}

	/**
	 * A one pixel outline of the rectangle.
	 */
	static void drawRect(int x, int y, int w, int h, int color) {
		drawHorizontalLine(x, y, w, color);
		drawHorizontalLine(x, y + h - 1, w, color);
		drawVerticalLine(x, y, h, color);
		drawVerticalLine(x + w - 1, y, h, color);
	}

	static void drawHorizontalLine(int x, int y, int length, int color) {
		if (y >= clipTop && y < clipBottom) {
			if (x < clipLeft) {
				length -= clipLeft - x;
				x = clipLeft;
			}
			if (x + length > clipRight) {
				length = clipRight - x;
			}
			int offset = x + y * width;
			for (int i = 0; i < length; i++) {
				pixels[offset + i] = color;
			}
		}
	}

	static void drawVerticalLine(int x, int y, int length, int color) {
		if (x >= clipLeft && x < clipRight) {
			if (y < clipTop) {
				length -= clipTop - y;
				y = clipTop;
			}
			if (y + length > clipBottom) {
				length = clipBottom - y;
			}
			int offset = x + y * width;
			for (int i = 0; i < length; i++) {
				pixels[offset + i * width] = color;
			}
		}
	}

	/**
	 * A line from (x1, y1) to (x2, y2), both ends included, stepping along the longer axis.
	 */
	static void drawLine(int x1, int y1, int x2, int y2, int color) {
		int dx = x2 - x1;
		int dy = y2 - y1;
		if (dy == 0) {
			if (dx >= 0) {
				drawHorizontalLine(x1, y1, dx + 1, color);
			} else {
				drawHorizontalLine(x2, y1, 1 - dx, color);
			}
		} else if (dx == 0) {
			if (dy >= 0) {
				drawVerticalLine(x1, y1, dy + 1, color);
			} else {
				drawVerticalLine(x1, y2, 1 - dy, color);
			}
		} else {
			int steps = Math.max(Math.abs(dx), Math.abs(dy));
			for (int i = 0; i <= steps; i++) {
				int x = x1 + dx * i / steps;
				int y = y1 + dy * i / steps;
				if (x >= clipLeft && x < clipRight && y >= clipTop && y < clipBottom) {
					pixels[x + y * width] = color;
				}
			}
		}
	}

	/**
	 * Fills the rectangle with a vertical blend from topColor to bottomColor.
	 */
	static void fillGradient(int x, int y, int w, int h, int topColor, int bottomColor) {
		for (int row = 0; row < h; row++) {
			int weight = h > 1 ? row * 256 / (h - 1) : 0;
			int inverse = 256 - weight;
			int color = ((topColor & 0xff00ff) * inverse + (bottomColor & 0xff00ff) * weight & 0xff00ff00)
					+ ((topColor & 0xff00) * inverse + (bottomColor & 0xff00) * weight & 0xff0000) >>> 8;
			drawHorizontalLine(x, y + row, w, color);
		}
	}

	/**
	 * Blends color over a filled circle; alpha 256 is opaque.
	 */
	static void fillCircleAlpha(int x, int y, int radius, int color, int alpha) {
		if (alpha == 0) {
			return;
		}
		if (alpha > 256) {
			alpha = 256;
		}
		int inverse = 256 - alpha;
		int top = Math.max(y - radius, clipTop);
		int bottom = Math.min(y + radius + 1, clipBottom);
		for (int row = top; row < bottom; row++) {
			int dy = row - y;
			int half = (int) Math.sqrt((double) (radius * radius - dy * dy));
			int left = Math.max(x - half, clipLeft);
			int right = Math.min(x + half + 1, clipRight);
			for (int col = left; col < right; col++) {
				int offset = col + row * width;
				int background = pixels[offset];
				pixels[offset] = ((color & 0xff00ff) * alpha + (background & 0xff00ff) * inverse & 0xff00ff00)
						+ ((color & 0xff00) * alpha + (background & 0xff00) * inverse & 0xff0000) >>> 8;
			}
		}
	}

	/**
	 * Fills a shape given per row: row i covers starts[i] to starts[i] + lengths[i] - 1, offset by x
	 * and y.
	 */
	static void drawTile(int x, int y, int color, int[] starts, int[] lengths) {
		for (int row = 0; row < starts.length; row++) {
			drawHorizontalLine(x + starts[row], y + row, lengths[row], color);
		}
	}

	/**
	 * Blends color over the rectangle; alpha runs from 0 (invisible) to 256 (opaque).
	 */
	static void fillRectAlpha(int x, int y, int w, int h, int color, int alpha) {
		for (int row = Math.max(y, clipTop); row < Math.min(y + h, clipBottom); row++) {
			blendRow(Math.max(x, clipLeft), row, Math.min(x + w, clipRight), color, alpha);
		}
	}

	/**
	 * A one pixel outline of the rectangle, blended like fillRectAlpha.
	 */
	static void drawRectAlpha(int x, int y, int w, int h, int color, int alpha) {
		fillRectAlpha(x, y, w, 1, color, alpha);
		fillRectAlpha(x, y + h - 1, w, 1, color, alpha);
		fillRectAlpha(x, y + 1, 1, h - 2, color, alpha);
		fillRectAlpha(x + w - 1, y + 1, 1, h - 2, color, alpha);
	}

	/**
	 * A vertical blend from topColor to bottomColor whose opacity runs from topAlpha to
	 * bottomAlpha (0 to 255, 255 opaque).
	 */
	static void fillGradientAlpha(int x, int y, int w, int h, int topColor, int bottomColor, int topAlpha, int bottomAlpha) {
		for (int row = 0; row < h; row++) {
			int destY = y + row;
			if (destY < clipTop || destY >= clipBottom) {
				continue;
			}
			int weight = h > 1 ? row * 256 / (h - 1) : 0;
			int inverse = 256 - weight;
			int color = ((topColor & 0xff00ff) * inverse + (bottomColor & 0xff00ff) * weight & 0xff00ff00)
					+ ((topColor & 0xff00) * inverse + (bottomColor & 0xff00) * weight & 0xff0000) >>> 8;
			int alpha = (topAlpha * inverse + bottomAlpha * weight >> 8) + 1;
			blendRow(Math.max(x, clipLeft), destY, Math.min(x + w, clipRight), color, alpha);
		}
	}

	static void blendRow(int left, int y, int right, int color, int alpha) {
		int inverse = 256 - alpha;
		for (int x = left; x < right; x++) {
			int offset = x + y * width;
			int background = pixels[offset];
			pixels[offset] = ((color & 0xff00ff) * alpha + (background & 0xff00ff) * inverse & 0xff00ff00)
					+ ((color & 0xff00) * alpha + (background & 0xff00) * inverse & 0xff0000) >>> 8;
		}
	}
}
