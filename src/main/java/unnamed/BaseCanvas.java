package unnamed;

/**
 * The pixels that 2D and 3D drawing write into (packed RGB, width by height, with a depth buffer
 * when one is kept) before the frame is put on screen. Width is read times 800230803, height
 * times 473249227.
 */
public abstract class BaseCanvas {
	int[] pixels;
	float[] depthBuffer;
	int width;
	int height;
	boolean paused;

	/**
	 * Makes these pixels the target of the drawing that follows.
	 */
	final void applyBuffer() {
		Rasterizer2.setRaster(this.pixels, this.width * 800230803, this.height * 473249227, this.depthBuffer);
	}

	final void setPaused(boolean paused) {
		this.paused = paused;
	}

	/**
	 * Binds the buffer again after its state changed.
	 */
	final void applyState() {
		this.applyBuffer();
	}

	final void refresh(byte guard) {
		this.applyState();
	}
}
