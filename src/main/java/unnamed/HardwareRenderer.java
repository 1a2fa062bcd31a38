package unnamed;

/**
 * The renderer chosen when the frame buffer keeps a depth buffer. It fills triangles as the
 * software renderer does, and is ready only while a depth buffer is bound.
 */
public class HardwareRenderer extends SoftwareRenderer {

	HardwareRenderer(Viewport2 context) {
		super(context);
	}

	@Override
	boolean isReady() {
		return Rasterizer2.pixels != null && Rasterizer2.depthBuffer != null;
	}

	/**
	 * Writes into out[to] the depth that lies the given fraction of the way from d[from] to d[to].
	 */
	void interpolate(int[] out, float[] d, int from, int to, float factor) {
		out[to] = (int) (d[from] + (d[to] - d[from]) * factor);
	}

	/**
	 * The step per unit of factor from the given depth.
	 */
	static float computeScale(float depth, float factor) {
		return depth * factor;
	}

	/**
	 * Writes the depth at index and the one a stride further, each scaled by scale, into out.
	 */
	static void interpolateScaled(HardwareRenderer renderer, int[] out, float[] d, int index, int stride, float factor, float scale) {
		out[index] = (int) (d[index] * scale);
		if (index + stride < d.length && index + stride < out.length) {
			out[index + stride] = (int) (d[index + stride] * scale);
		}
	}
}
