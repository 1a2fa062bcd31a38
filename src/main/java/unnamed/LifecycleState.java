package unnamed;

/**
 * Draws world map tiles for one zoom level: a tile of size pixels is split by an overlay shape
 * into an overlay part and an underlay part. initialize builds one mask per shape and rotation.
 */
public class LifecycleState {

	/**
	 * Number of overlay shapes a tile can have.
	 */
	static final int SHAPE_COUNT = 13;

	static boolean hasFocus;

	final int size;

	/**
	 * Indexed by shape, rotation, then row * size + column; true marks an overlay pixel.
	 */
	boolean[][][] masks;

	LifecycleState(int size) {
		this.size = size;
	}

	void initialize(int guard) {
		try {
			this.masks = new boolean[SHAPE_COUNT][4][];
			for (int shape = 0; shape < SHAPE_COUNT; ++shape) {
				for (int rotation = 0; rotation < 4; ++rotation) {
					boolean[] mask = new boolean[this.size * this.size];
					for (int row = 0; row < this.size; ++row) {
						for (int column = 0; column < this.size; ++column) {
							mask[row * this.size + column] = covers(shape, rotation, (column + 0.5F) / this.size, (row + 0.5F) / this.size);
						}
					}
					this.masks[shape][rotation] = mask;
				}
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "ls.ab(" + ')');
		}
	}

	/**
	 * Whether the overlay of a shape covers the point (u, v) of the tile, both from 0 to 1 with v
	 * running down. Each rotation turns the shape a quarter turn clockwise.
	 */
	static boolean covers(int shape, int rotation, float u, float v) {
		for (int turn = 0; turn < (rotation & 3); ++turn) {
			float t = u;
			u = v;
			v = 1.0F - t;
		}
		switch (shape) {
		case 0:
			return true;
		case 1:
			return u + v < 1.0F;
		case 2:
			return u + v < 0.5F;
		case 3:
			return u + v < 1.5F;
		case 4:
			return u < 0.5F;
		case 5:
			return u < 0.5F || v < 0.5F;
		case 6:
			return u < 0.5F && v < 0.5F;
		case 7:
			return v > u;
		case 8:
			return v > 2.0F * u;
		case 9:
			return v > 0.5F * u;
		case 10:
			return u < 0.5F && v > u;
		case 11:
			return u + v < 1.0F || u < 0.25F;
		default:
			return u + v < 1.0F && v < 0.5F;
		}
	}

	/**
	 * Draws one tile of width by height pixels at (x, y): overlay pixels in overColor and the rest
	 * in underColor. An underColor of 0 leaves the underlay pixels untouched, so upper planes draw
	 * only their overlay. A tile of another size than this renderer's is filled with the overlay.
	 */
	void drawShape(int x, int y, int underColor, int overColor, int width, int height, int shape, int rotation, byte guard) {
		try {
			if (shape < 0 || shape >= SHAPE_COUNT || this.masks == null || width != this.size || height != this.size) {
				Rasterizer.fillRect(x, y, width, height, overColor);
				return;
			}
			boolean[] mask = this.masks[shape][rotation & 3];
			for (int row = 0; row < height; ++row) {
				int start = 0;
				while (start < width) {
					boolean over = mask[row * width + start];
					int end = start + 1;
					while (end < width && mask[row * width + end] == over) {
						++end;
					}
					if (over) {
						Rasterizer.fillRect(x + start, y + row, end - start, 1, overColor);
					} else if (underColor != 0) {
						Rasterizer.fillRect(x + start, y + row, end - start, 1, underColor);
					}
					start = end;
				}
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "ls.ac(" + ')');
		}
	}

	/**
	 * Loads the font whose glyphs are the sprite set at group and file of the sprite archive and
	 * whose metrics are the same group and file of the metrics archive. Null when the glyphs are
	 * missing.
	 */
	static FontRenderer loadFontRenderer(Archive sprites, Archive metrics, int group, int file, byte guard) {
		try {
			if (!RecordReader.readBytesInto(sprites, group, file, 235715258)) {
				return null;
			}
			Frame3[] glyphs = new Frame3[SpriteDecoder.frameCount * 194679809];
			for (int i = 0; i < glyphs.length; ++i) {
				Frame3 glyph = glyphs[i] = new Frame3();
				glyph.canvasWidth = SpriteDecoder.canvasWidth * 208987771;
				glyph.canvasHeight = SpriteDecoder.canvasHeight * 1630794425;
				glyph.offsetX = SpriteDecoder.frameOffsetX[i];
				glyph.offsetY = SpriteDecoder.frameOffsetY[i];
				glyph.width = SpriteDecoder.frameWidth[i];
				glyph.height = Buffer3.frameHeight[i];
				glyph.palette = SortedResampler.sortOrder;
				glyph.pixels = SpriteDecoder.pixelData[i];
			}
			SpriteDecoder.frameOffsetY = null;
			Buffer3.frameHeight = null;
			SpriteDecoder.frameWidth = null;
			SpriteDecoder.frameOffsetX = null;
			SortedResampler.sortOrder = null;
			SpriteDecoder.pixelData = null;
			byte[] data = metrics == null ? null : metrics.getFile(group, file, -168008314);
			return new FontRenderer(data, glyphs);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "ls.ad(" + ')');
		}
	}

	static FontRenderer loadFont(Archive sprites, Archive metrics, int group, int file, byte guard) {
		return loadFontRenderer(sprites, metrics, group, file, guard);
	}
}
