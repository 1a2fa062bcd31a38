/*
 * A task whose step swaps the first two entries of MusicPlayer.slots when there are at least two
 * and both hold a JingleRequest whose player SoundSynth reports as active. Both step variants
 * return true when they complete. allModes lists thirteen SwapMode constants in order.
 * drawRotatedSprite is a static helper that copies a sprite into Rasterizer2.pixels, rotated and
 * scaled, stepping in 16.16 fixed point.
 */
package unnamed;

public class SwapSongTask extends BaseTask {
	static final int STATE_READY = 1;
	static final int DELAY = 33;

	public static SwapMode[] allModes(int dummy) {
		try {
			// A new array on each call.
			return new SwapMode[]{SwapMode.ACTION_1, SwapMode.ACTION_2, SwapMode.ACTION_3, SwapMode.ACTION_4, SwapMode.ACTION_5, SwapMode.ACTION_6, SwapMode.ACTION_7, SwapMode.ACTION_8, SwapMode.ACTION_9, SwapMode.ACTION_10, SwapMode.ACTION_11, SwapMode.ACTION_12, SwapMode.ACTION_13};
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "rt.al(" + ')');
		}
	}
	
	@Override
	public boolean step() {
		// Short-circuit order matters here: size is checked before get(1), and each null check
		// comes before the cast and the player read. Example: slots [A, B] with both players
		// active become [B, A]; if either slot is null or its player is inactive, the list is
		// unchanged.
		if (MusicPlayer.slots.size() > 1 && MusicPlayer.slots.get(0) != null && SoundSynth.isSequenceActive(((JingleRequest) MusicPlayer.slots.get(0)).player, -1159830290) && MusicPlayer.slots.get(1) != null && SoundSynth.isSequenceActive(((JingleRequest) MusicPlayer.slots.get(1)).player, 612175538)) {
			JingleRequest first = (JingleRequest) MusicPlayer.slots.get(0);
			// first holds slot 0 so that it is not lost when slot 0 is overwritten.
			MusicPlayer.slots.set(0, MusicPlayer.slots.get(1));
			MusicPlayer.slots.set(1, first);
		}

		return true;
	}

	public SwapSongTask(BaseTask parent) {
		super(parent);
		name = "SwapSongTask";
	}

	// Draws the sprite rotated by angle around (anchorX, anchorY), scaled by zoom / 256
	public static void drawRotatedSprite(Sprite sprite, int x, int y, int width, int height, int anchorX, int anchorY, double angle, int zoom) {
		if (sprite == null) {
			sprite.prepare();
		}

		try {
			// For angles below π/2 or above 3π/2, anchorX and anchorY each move by one when the
			// raster's width or height is odd.
			if (angle < 1.5707963267948966D || angle > 4.71238898038469D) {
				if (Rasterizer2.width % 2 != 0) {
					++anchorX;
				}

				if (Rasterizer2.height % 2 != 0) {
					++anchorY;
				}
			}

			int offsetX = -width / 2;
			int offsetY = -height / 2;
			// Sine and cosine are in 16.16 fixed point. Multiplying by zoom and shifting right by
			// 8 makes zoom 256 a step of one source pixel per destination pixel, and zoom 512 a
			// step of two. An anchorX or anchorY of 32768 or more overflows the shift left by 16.
			int sin = (int)(65536.0D * Math.sin(angle));
			int cos = (int)(65536.0D * Math.cos(angle));
			int scaledSin = sin * zoom >> 8;
			int scaledCos = cos * zoom >> 8;
			// Start sample point, in 16.16, for the destination's top-left pixel, found by
			// rotating (-width/2, -height/2) about the anchor. Example with angle 0 and zoom 256:
			// u starts at anchorX - width/2 and v at anchorY - height/2, in whole pixels.
			int rowU = (anchorX << 16) + (offsetY * scaledSin + offsetX * scaledCos);
			int rowV = (anchorY << 16) + (offsetY * scaledCos - offsetX * scaledSin);
			int rowOffset = x + y * Rasterizer2.width;

			for(int row = 0; row < height; ++row) {
				int pixelOffset = rowOffset;
				int u = rowU;
				int v = rowV;

				for(int column = -width; column < 0; ++column) {
					// The whole-pixel parts of u and v pick the source pixel, and a zero color is
					// skipped, which leaves the destination pixel as it was.
					int srcIndex = (u >> 16) + (v >> 16) * sprite.width;
					if (srcIndex > 0 && srcIndex < sprite.pixels.length) {
						int color = sprite.pixels[srcIndex];
						if (color != 0) {
							Rasterizer2.pixels[pixelOffset] = color;
						}
					}

					++pixelOffset;
					// Moving one destination pixel right moves the sample by (cos, −sin) times the
					// zoom step, and moving down a row moves it by (sin, cos).
					u += scaledCos;
					v -= scaledSin;
				}

				rowU += scaledSin;
				rowV += scaledCos;
				rowOffset += Rasterizer2.width;
			}
		} catch (Exception e) {
			// Any exception, such as a destination index past the raster array, ends the drawing
			// silently, and pixels already written stay.
			;
		}

	}

	@Override
	public boolean step(int dummy) {
		try {
			if (MusicPlayer.slots.size() > 1) {
				// The dummy check runs only once size exceeds one, so with fewer than two slots
				// any dummy returns true. Otherwise a dummy of 916292500 or less throws
				// IllegalStateException, which the catch wraps.
				if (dummy <= 916292500) {
					throw new IllegalStateException();
				}

				if (MusicPlayer.slots.get(0) != null && SoundSynth.isSequenceActive(((JingleRequest) MusicPlayer.slots.get(0)).player, -846685095)) {
					if (dummy <= 916292500) {
						throw new IllegalStateException();
					}

					if (MusicPlayer.slots.get(1) != null) {
						if (dummy <= 916292500) {
							throw new IllegalStateException();
						}

						if (SoundSynth.isSequenceActive(((JingleRequest) MusicPlayer.slots.get(1)).player, -243997428)) {
							if (dummy <= 916292500) {
								throw new IllegalStateException();
							}

							// Same swap as step(): slot 0 is held in first before it is
							// overwritten.
							JingleRequest first = (JingleRequest) MusicPlayer.slots.get(0);
							MusicPlayer.slots.set(0, MusicPlayer.slots.get(1));
							MusicPlayer.slots.set(1, first);
						}
					}
				}
			}

			return true;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "rt.al(" + ')');
		}
	}
}
