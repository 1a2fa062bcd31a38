package unnamed;

/**
 * A triangle renderer for the 3D view. Coordinates are relative to the clip origin that
 * Rasterizer.setClipRect stored in the context (its row table and width/height); colours are
 * RGB for the flat kinds and palette (HSL) indices for the lit kinds.
 */
public abstract class Viewport {
	/** Faces at or beyond this depth are not drawn. */
	static int drawDistance = 3500;

	final Viewport2 context;

	Viewport(Viewport2 context) {
		this.context = context;
	}

	/**
	 * Makes pixels (width by height, with an optional depth buffer) the target of both the 2D and
	 * the 3D drawing.
	 */
	static void bindBuffers(Viewport renderer, int[] pixels, int width, int height, float[] depth) {
		Rasterizer2.setRaster(pixels, width, height, depth);
	}

	static int getDrawDistance() {
		return drawDistance;
	}

	abstract boolean isReady();

	abstract void drawFlatTriangle(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2, int color);

	abstract void fillTriangle(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2, int color);

	abstract void drawLitTriangle(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2, int color0, int color1, int color2);

	abstract void drawShadedTriangle(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2, int color0, int color1, int color2);

	abstract void drawTexturedTriangle(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2, int color0, int color1, int color2, int tx0, int tx1, int tx2, int ty0, int ty1, int ty2, int tz0, int tz1, int tz2, int texture);

	abstract void drawTextureMappedTriangle(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2, int color0, int color1, int color2, int tx0, int tx1, int tx2, int ty0, int ty1, int ty2, int tz0, int tz1, int tz2, int texture);
}
