package unnamed;

/**
 * Fills triangles into Rasterizer2.pixels row by row, through the context's row table and clip
 * size. Colours are interpolated per channel across the triangle, and context.alpha (0 opaque,
 * up to 255) blends the result over what is already there.
 */
public class SoftwareRenderer extends Viewport {

	SoftwareRenderer(Viewport2 context) {
		super(context);
	}

	boolean isReady() {
		return Rasterizer2.pixels != null;
	}

	void drawFlatTriangle(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2, int color) {
		this.fill(y0, y1, y2, x0, x1, x2, color, color, color);
	}

	void fillTriangle(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2, int color) {
		this.fill(y0, y1, y2, x0, x1, x2, color, color, color);
	}

	void drawLitTriangle(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2, int color0, int color1, int color2) {
		this.fill(y0, y1, y2, x0, x1, x2, Rasterizer.palette[color0 & 0xffff], Rasterizer.palette[color1 & 0xffff], Rasterizer.palette[color2 & 0xffff]);
	}

	void drawShadedTriangle(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2, int color0, int color1, int color2) {
		this.fill(y0, y1, y2, x0, x1, x2, Rasterizer.palette[color0 & 0xffff], Rasterizer.palette[color1 & 0xffff], Rasterizer.palette[color2 & 0xffff]);
	}

	void drawTexturedTriangle(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2, int color0, int color1, int color2, int tx0, int tx1, int tx2, int ty0, int ty1, int ty2, int tz0, int tz1, int tz2, int texture) {
		this.drawTextureShaded(y0, y1, y2, x0, x1, x2, color0, color1, color2, texture);
	}

	void drawTextureMappedTriangle(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2, int color0, int color1, int color2, int tx0, int tx1, int tx2, int ty0, int ty1, int ty2, int tz0, int tz1, int tz2, int texture) {
		this.drawTextureShaded(y0, y1, y2, x0, x1, x2, color0, color1, color2, texture);
	}

	/**
	 * A textured face is drawn in the texture's average colour, shaded by each vertex's lightness
	 * (the low 7 bits of its colour; 64 leaves the colour as it is).
	 */
	void drawTextureShaded(float y0, float y1, float y2, float x0, float x1, float x2, int color0, int color1, int color2, int texture) {
		int average = this.context.textureProvider != null ? this.context.textureProvider.findAt(texture, 0) : 0x808080;
		this.fill(y0, y1, y2, x0, x1, x2, shade(average, color0 & 127), shade(average, color1 & 127), shade(average, color2 & 127));
	}

	static int shade(int rgb, int lightness) {
		int r = Math.min(255, (rgb >> 16 & 255) * lightness >> 6);
		int g = Math.min(255, (rgb >> 8 & 255) * lightness >> 6);
		int b = Math.min(255, (rgb & 255) * lightness >> 6);
		return r << 16 | g << 8 | b;
	}

	/**
	 * Scanline fill. Rows from ceil(top) to below ceil(bottom) are drawn, and in each row the
	 * pixels from ceil(left) to below ceil(right); colours are interpolated linearly.
	 */
	void fill(float y0, float y1, float y2, float x0, float x1, float x2, int c0, int c1, int c2) {
		int[] pixels = Rasterizer2.pixels;
		if (pixels == null) {
			return;
		}
		// Sort the three vertices by y.
		if (y1 < y0) {
			float t = y0; y0 = y1; y1 = t;
			t = x0; x0 = x1; x1 = t;
			int c = c0; c0 = c1; c1 = c;
		}
		if (y2 < y0) {
			float t = y0; y0 = y2; y2 = t;
			t = x0; x0 = x2; x2 = t;
			int c = c0; c0 = c2; c2 = c;
		}
		if (y2 < y1) {
			float t = y1; y1 = y2; y2 = t;
			t = x1; x1 = x2; x2 = t;
			int c = c1; c1 = c2; c2 = c;
		}
		if (y2 <= y0) {
			return;
		}
		int clipWidth = this.context.width;
		int clipHeight = this.context.height;
		int[] rows = this.context.buffer;
		int alpha = this.context.alpha;
		int top = Math.max(0, (int) Math.ceil(y0));
		int bottom = Math.min(clipHeight, (int) Math.ceil(y2));
		for (int y = top; y < bottom; y++) {
			float longT = (y - y0) / (y2 - y0);
			float xa = x0 + (x2 - x0) * longT;
			int ca = lerp(c0, c2, longT);
			float xb;
			int cb;
			if (y < y1) {
				float t = (y - y0) / (y1 - y0);
				xb = x0 + (x1 - x0) * t;
				cb = lerp(c0, c1, t);
			} else {
				float t = y2 == y1 ? 1.0F : (y - y1) / (y2 - y1);
				xb = x1 + (x2 - x1) * t;
				cb = lerp(c1, c2, t);
			}
			if (xb < xa) {
				float t = xa; xa = xb; xb = t;
				int c = ca; ca = cb; cb = c;
			}
			int left = Math.max(0, (int) Math.ceil(xa));
			int right = Math.min(clipWidth, (int) Math.ceil(xb));
			float span = xb - xa;
			int rowOffset = rows[y];
			for (int x = left; x < right; x++) {
				int color = span > 0.0F ? lerp(ca, cb, (x - xa) / span) : ca;
				int offset = rowOffset + x;
				if (alpha == 0) {
					pixels[offset] = color;
				} else {
					int background = pixels[offset];
					int opacity = 256 - alpha;
					pixels[offset] = ((color & 0xff00ff) * opacity + (background & 0xff00ff) * alpha & 0xff00ff00)
							+ ((color & 0xff00) * opacity + (background & 0xff00) * alpha & 0xff0000) >>> 8;
				}
			}
		}
	}

	static int lerp(int from, int to, float t) {
		if (from == to) {
			return from;
		}
		int r = (int) ((from >> 16 & 255) + ((to >> 16 & 255) - (from >> 16 & 255)) * t);
		int g = (int) ((from >> 8 & 255) + ((to >> 8 & 255) - (from >> 8 & 255)) * t);
		int b = (int) ((from & 255) + ((to & 255) - (from & 255)) * t);
		return r << 16 | g << 8 | b;
	}
}
