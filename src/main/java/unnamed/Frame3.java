package unnamed;

/**
 * A palette image: width by height bytes, each an index into palette (0 is transparent), placed
 * at offsetX/offsetY inside a frame of canvasWidth by canvasHeight. Drawing goes into the
 * Rasterizer2 target.
 */
public class Frame3 extends Rasterizer2 {
	public byte[] pixels;
	public int[] palette;
	public int width;
	public int height;
	public int offsetX;
	public int offsetY;
	public int canvasWidth;
	public int canvasHeight;

	Frame3() {
	}

	/**
	 * Pads the pixels out to the full frame, so that the offsets become 0.
	 */
	public void normalize() {
		if (this.width != this.canvasWidth || this.height != this.canvasHeight) {
			byte[] full = new byte[this.canvasWidth * this.canvasHeight];
			int index = 0;
			for (int y = 0; y < this.height; y++) {
				for (int x = 0; x < this.width; x++) {
					full[x + this.offsetX + (y + this.offsetY) * this.canvasWidth] = this.pixels[index++];
				}
			}
			this.pixels = full;
			this.width = this.canvasWidth;
			this.height = this.canvasHeight;
			this.offsetX = 0;
			this.offsetY = 0;
		}
	}

	/**
	 * Draws at (x, y) plus the offsets, clipped to the Rasterizer2 clip; index 0 is skipped.
	 */
	public void draw(int x, int y) {
		x += this.offsetX;
		y += this.offsetY;
		int destOffset = x + y * Rasterizer2.width;
		int srcOffset = 0;
		int w = this.width;
		int h = this.height;
		int destStep = Rasterizer2.width - w;
		int srcStep = 0;
		if (y < Rasterizer2.clipTop) {
			int clip = Rasterizer2.clipTop - y;
			h -= clip;
			y = Rasterizer2.clipTop;
			srcOffset += clip * w;
			destOffset += clip * Rasterizer2.width;
		}
		if (y + h > Rasterizer2.clipBottom) {
			h -= y + h - Rasterizer2.clipBottom;
		}
		if (x < Rasterizer2.clipLeft) {
			int clip = Rasterizer2.clipLeft - x;
			w -= clip;
			x = Rasterizer2.clipLeft;
			srcOffset += clip;
			destOffset += clip;
			srcStep += clip;
			destStep += clip;
		}
		if (x + w > Rasterizer2.clipRight) {
			int clip = x + w - Rasterizer2.clipRight;
			w -= clip;
			srcStep += clip;
			destStep += clip;
		}
		if (w > 0 && h > 0) {
			for (int row = 0; row < h; row++) {
				for (int col = 0; col < w; col++) {
					int index = this.pixels[srcOffset++];
					if (index != 0) {
						Rasterizer2.pixels[destOffset] = this.palette[index & 255];
					}
					destOffset++;
				}
				srcOffset += srcStep;
				destOffset += destStep;
			}
		}
	}

	/**
	 * Writes h rows of w pixels; the source position advances by xStep and yStep (16.16 fixed
	 * point) per destination pixel, starting from xError and yError. Index 0 is skipped.
	 */
	static void drawTransformed(int[] dest, byte[] src, int[] palette, int xError, int yError, int destOffset, int destStep, int w, int h, int xStep, int yStep, int srcWidth) {
		int xStart = xError;
		for (int row = 0; row < h; row++) {
			int srcRow = srcWidth * (yError >> 16);
			for (int col = 0; col < w; col++) {
				int index = src[(xError >> 16) + srcRow];
				if (index != 0) {
					dest[destOffset] = palette[index & 255];
				}
				destOffset++;
				xError += xStep;
			}
			yError += yStep;
			xError = xStart;
			destOffset += destStep;
		}
	}
}
