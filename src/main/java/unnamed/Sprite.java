package unnamed;

import net.runelite.api.SpritePixels;

/**
 * A true-colour image of width by height pixels, placed at offsetX/offsetY inside a frame of
 * maxWidth by maxHeight. A pixel of 0 is transparent. Drawing goes into the Rasterizer2 target.
 */
public class Sprite extends Rasterizer2 implements SpritePixels {
	public int[] pixels;
	public int width;
	public int height;
	public int offsetX;
	public int offsetY;
	public int maxWidth;
	public int maxHeight;

	Sprite() {
	}

	Sprite(int width, int height) {
		this(new int[width * height], width, height);
	}

	Sprite(int[] pixels, int width, int height) {
		this.pixels = pixels;
		this.width = this.maxWidth = width;
		this.height = this.maxHeight = height;
		this.offsetX = 0;
		this.offsetY = 0;
	}

	public Sprite copy() {
		Sprite copy = new Sprite(this.width, this.height);
		copy.maxWidth = this.maxWidth;
		copy.maxHeight = this.maxHeight;
		copy.offsetX = this.offsetX;
		copy.offsetY = this.offsetY;
		System.arraycopy(this.pixels, 0, copy.pixels, 0, this.pixels.length);
		return copy;
	}

	/**
	 * Returns a copy mirrored left to right, with the horizontal offset mirrored inside the frame.
	 */
	static Sprite fromImage(Sprite image) {
		Sprite mirror = new Sprite(image.width, image.height);
		mirror.maxWidth = image.maxWidth;
		mirror.maxHeight = image.maxHeight;
		mirror.offsetX = image.maxWidth - image.width - image.offsetX;
		mirror.offsetY = image.offsetY;
		for (int y = 0; y < image.height; y++) {
			for (int x = 0; x < image.width; x++) {
				mirror.pixels[x + y * image.width] = image.pixels[image.width - 1 - x + y * image.width];
			}
		}
		return mirror;
	}

	/**
	 * Makes this sprite's pixels the drawing target.
	 */
	public void setRaster() {
		Rasterizer2.setRaster(this.pixels, this.width, this.height, null);
	}

	/**
	 * Pads the pixels out to the full frame, so that the offsets become 0.
	 */
	public void prepare() {
		if (this.width != this.maxWidth || this.height != this.maxHeight) {
			int[] full = new int[this.maxWidth * this.maxHeight];
			for (int y = 0; y < this.height; y++) {
				for (int x = 0; x < this.width; x++) {
					full[x + this.offsetX + (y + this.offsetY) * this.maxWidth] = this.pixels[x + y * this.width];
				}
			}
			this.pixels = full;
			this.width = this.maxWidth;
			this.height = this.maxHeight;
			this.offsetX = 0;
			this.offsetY = 0;
		}
	}

	/**
	 * Gives every transparent pixel that borders an opaque one (left, above, right or below) the
	 * colour.
	 */
	public void applyOutline(int color) {
		int[] outlined = new int[this.width * this.height];
		int index = 0;
		for (int y = 0; y < this.height; y++) {
			for (int x = 0; x < this.width; x++) {
				int pixel = this.pixels[index];
				if (pixel == 0) {
					if (x > 0 && this.pixels[index - 1] != 0) {
						pixel = color;
					} else if (y > 0 && this.pixels[index - this.width] != 0) {
						pixel = color;
					} else if (x < this.width - 1 && this.pixels[index + 1] != 0) {
						pixel = color;
					} else if (y < this.height - 1 && this.pixels[index + this.width] != 0) {
						pixel = color;
					}
				}
				outlined[index++] = pixel;
			}
		}
		this.pixels = outlined;
	}

	/**
	 * A drop shadow: every transparent pixel whose upper-left neighbour is opaque gets the colour.
	 */
	public void applyTint(int color) {
		for (int y = this.height - 1; y > 0; y--) {
			int row = y * this.width;
			for (int x = this.width - 1; x > 0; x--) {
				if (this.pixels[x + row] == 0 && this.pixels[x + row - 1 - this.width] != 0) {
					this.pixels[x + row] = color;
				}
			}
		}
	}

	/**
	 * Copies every pixel, transparent ones included.
	 */
	public void drawAt(int x, int y) {
		this.drawClipped(x, y, true, 256);
	}

	/**
	 * Leaves the target unchanged under transparent pixels.
	 */
	public void draw(int x, int y) {
		this.drawClipped(x, y, false, 256);
	}

	public void drawTransparentAt(int x, int y) {
		this.drawClipped(x, y, false, 256);
	}

	/**
	 * Blends the opaque pixels over the target; alpha runs from 0 (invisible) to 256.
	 */
	static void drawAlpha(Sprite sprite, int x, int y, int alpha) {
		sprite.drawClipped(x, y, false, alpha);
	}

	void drawClipped(int x, int y, boolean opaque, int alpha) {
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
		if (w <= 0 || h <= 0) {
			return;
		}
		if (opaque) {
			for (int row = 0; row < h; row++) {
				System.arraycopy(this.pixels, srcOffset, Rasterizer2.pixels, destOffset, w);
				srcOffset += w + srcStep;
				destOffset += w + destStep;
			}
		} else if (alpha >= 256) {
			drawPixels(Rasterizer2.pixels, this.pixels, 0, srcOffset, destOffset, w, h, destStep, srcStep);
		} else {
			int inverse = 256 - alpha;
			for (int row = 0; row < h; row++) {
				for (int col = 0; col < w; col++) {
					int color = this.pixels[srcOffset++];
					if (color != 0) {
						int background = Rasterizer2.pixels[destOffset];
						Rasterizer2.pixels[destOffset] = ((color & 0xff00ff) * alpha + (background & 0xff00ff) * inverse & 0xff00ff00)
								+ ((color & 0xff00) * alpha + (background & 0xff00) * inverse & 0xff0000) >>> 8;
					}
					destOffset++;
				}
				srcOffset += srcStep;
				destOffset += destStep;
			}
		}
	}

	/**
	 * Draws like draw, with color laid over every opaque pixel at opacity alpha (0 to 256).
	 */
	public void renderBlended(int x, int y, int alpha, int color) {
		int inverse = 256 - alpha;
		int overlayRb = (color & 0xff00ff) * alpha;
		int overlayG = (color & 0xff00) * alpha;
		int[] saved = this.pixels;
		int[] blended = new int[saved.length];
		for (int i = 0; i < saved.length; i++) {
			int pixel = saved[i];
			if (pixel != 0) {
				blended[i] = ((pixel & 0xff00ff) * inverse + overlayRb & 0xff00ff00) + ((pixel & 0xff00) * inverse + overlayG & 0xff0000) >>> 8;
				if (blended[i] == 0) {
					blended[i] = 1;
				}
			}
		}
		this.pixels = blended;
		this.draw(x, y);
		this.pixels = saved;
	}

	/**
	 * Copies h rows of w pixels, skipping transparent ones; each row is followed by destStep and
	 * srcStep pixels that are passed over.
	 */
	static void drawPixels(int[] dest, int[] src, int pixel, int srcOffset, int destOffset, int w, int h, int destStep, int srcStep) {
		for (int row = 0; row < h; row++) {
			for (int col = 0; col < w; col++) {
				pixel = src[srcOffset++];
				if (pixel != 0) {
					dest[destOffset] = pixel;
				}
				destOffset++;
			}
			destOffset += destStep;
			srcOffset += srcStep;
		}
	}

	/**
	 * Draws the whole frame (maxWidth by maxHeight) stretched to w by h; transparent pixels are
	 * skipped.
	 */
	public void drawScaledAt(int x, int y, int w, int h) {
		if (w <= 0 || h <= 0) {
			return;
		}
		int xStep = (this.maxWidth << 16) / w;
		int yStep = (this.maxHeight << 16) / h;
		for (int row = 0; row < h; row++) {
			int destY = y + row;
			if (destY < Rasterizer2.clipTop || destY >= Rasterizer2.clipBottom) {
				continue;
			}
			int srcY = (row * yStep >> 16) - this.offsetY;
			if (srcY < 0 || srcY >= this.height) {
				continue;
			}
			for (int col = 0; col < w; col++) {
				int destX = x + col;
				if (destX < Rasterizer2.clipLeft || destX >= Rasterizer2.clipRight) {
					continue;
				}
				int srcX = (col * xStep >> 16) - this.offsetX;
				if (srcX < 0 || srcX >= this.width) {
					continue;
				}
				int color = this.pixels[srcX + srcY * this.width];
				if (color != 0) {
					Rasterizer2.pixels[destX + destY * Rasterizer2.width] = color;
				}
			}
		}
	}

	public void drawScaled(int x, int y, int w, int h) {
		this.drawScaledAt(x, y, w, h);
	}

	/**
	 * Draws the sprite turned by theta radians and scaled by zoom / 256 around (anchorX, anchorY),
	 * into the w by h box at (x, y). Transparent pixels are skipped.
	 */
	static void drawRotated(Sprite sprite, int x, int y, int w, int h, int anchorX, int anchorY, double theta, int zoom) {
		int sin = (int) (Math.sin(theta) * 65536.0D);
		int cos = (int) (Math.cos(theta) * 65536.0D);
		sin = sin * 256 / zoom;
		cos = cos * 256 / zoom;
		int centerX = w / 2;
		int centerY = h / 2;
		for (int row = 0; row < h; row++) {
			int destY = y + row;
			if (destY < Rasterizer2.clipTop || destY >= Rasterizer2.clipBottom) {
				continue;
			}
			int dy = row - centerY;
			for (int col = 0; col < w; col++) {
				int destX = x + col;
				if (destX < Rasterizer2.clipLeft || destX >= Rasterizer2.clipRight) {
					continue;
				}
				int dx = col - centerX;
				int srcX = (dx * cos + dy * sin >> 16) + anchorX;
				int srcY = (dy * cos - dx * sin >> 16) + anchorY;
				if (srcX >= 0 && srcY >= 0 && srcX < sprite.width && srcY < sprite.height) {
					int color = sprite.pixels[srcX + srcY * sprite.width];
					if (color != 0) {
						Rasterizer2.pixels[destX + destY * Rasterizer2.width] = color;
					}
				}
			}
		}
	}

	/**
	 * Draws the whole frame turned by angle (2048 is a full turn) and scaled by scale / 4096,
	 * centred on (x, y). Transparent pixels are skipped.
	 */
	public void drawRotated(int x, int y, int angle, int scale) {
		int zoom = scale >> 4;
		if (zoom <= 0) {
			return;
		}
		// A box that holds the turned frame at any angle.
		int size = (int) Math.ceil(Math.sqrt((double) (this.maxWidth * this.maxWidth + this.maxHeight * this.maxHeight)) * zoom / 256.0D) + 1;
		drawRotated(this, x - size / 2, y - size / 2, size, size, this.maxWidth / 2 - this.offsetX, this.maxHeight / 2 - this.offsetY, (angle & 2047) * Math.PI / 1024.0D, zoom);
	}

	public int getWidth() {
		return this.width;
	}

	public int getHeight() {
		return this.height;
	}

	public int[] getPixels() {
		return this.pixels;
	}

	/**
	 * Draws the sprite turned by angle (0 to 2047 for a full turn) and scaled by zoom / 256 about
	 * (anchorX, anchorY), into the w by h box at (x, y), but only where the row shape allows: row
	 * r covers columns starts[r] to starts[r] + lengths[r] - 1 of the box.
	 */
	public void drawGrid(int x, int y, int w, int h, int anchorX, int anchorY, int angle, int zoom, int[] starts, int[] lengths) {
		int sin = Rasterizer.sine[angle & 2047] * 256 / zoom;
		int cos = Rasterizer.cosine[angle & 2047] * 256 / zoom;
		int centerX = w / 2;
		int centerY = h / 2;
		for (int row = 0; row < h && row < starts.length; row++) {
			int destY = y + row;
			if (destY < Rasterizer2.clipTop || destY >= Rasterizer2.clipBottom) {
				continue;
			}
			int dy = row - centerY;
			for (int col = starts[row]; col < starts[row] + lengths[row]; col++) {
				int destX = x + col;
				if (destX < Rasterizer2.clipLeft || destX >= Rasterizer2.clipRight) {
					continue;
				}
				int dx = col - centerX;
				int srcX = anchorX + (dx * cos + dy * sin >> 16);
				int srcY = anchorY + (dy * cos - dx * sin >> 16);
				if (srcX >= 0 && srcY >= 0 && srcX < this.width && srcY < this.height) {
					Rasterizer2.pixels[destX + destY * Rasterizer2.width] = this.pixels[srcX + srcY * this.width];
				}
			}
		}
	}
}
