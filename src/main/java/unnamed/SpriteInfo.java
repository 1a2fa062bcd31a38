/*
 * Holds a sprite's index, size and offsets. It also provides two static helpers: one drops a
 * Model3's cached normals, animation frames and bounds, and the other builds Sprite objects for an
 * archive entry from decoder state held in static fields.
 */
package unnamed;

public class SpriteInfo {

	public int offsetX;

	public int width;

	public int height;

	public int spriteIndex;

	public int offsetY;

	static final int DEFAULT_BORDER = 10;

	{
		this.spriteIndex = 0;
	}

	public static void resetModel(Model3 mod) {
		if (mod == null) {
			mod.duplicate3();
		}

		// Clearing boundsComputed makes the next ModelType.computeBounds call recompute instead of
		// returning early.
		mod.vertexNormals = null;
		mod.faceNormals = null;
		mod.animFrames = null;
		mod.boundsComputed = false;
	}

	public static Sprite[] loadSprites(Archive archive, int groupId, int fileId, int guard) {
		try {
			boolean loaded = RecordReader.readBytesInto(archive, groupId, fileId, 1440328282);
			if (!loaded) {
				// guard must differ from -1601041939, or the first check reached throws.
				if (guard == -1601041939) {
					throw new IllegalStateException();
				}
				return null;
			}

			// Creates one Sprite per frame. Every sprite shares the canvas size, while offsets,
			// size and pixels come from that frame's entries.
			Sprite[] sprites = new Sprite[194679809 * SpriteDecoder.frameCount];

			for (int frame = 0; frame < SpriteDecoder.frameCount * 194679809; ++frame) {
				if (guard == -1601041939) {
					throw new IllegalStateException();
				}
				Sprite sprite = sprites[frame] = new Sprite();
				sprite.maxWidth = 208987771 * SpriteDecoder.canvasWidth;
				sprite.maxHeight = 1630794425 * SpriteDecoder.canvasHeight;
				sprite.offsetX = SpriteDecoder.frameOffsetX[frame];
				sprite.offsetY = SpriteDecoder.frameOffsetY[frame];
				sprite.width = SpriteDecoder.frameWidth[frame];
				sprite.height = Buffer3.frameHeight[frame];
				int pixelCount = sprite.width * sprite.height;
				byte[] paletteIndices = SpriteDecoder.pixelData[frame];
				sprite.pixels = new int[pixelCount];

				for (int pixel = 0; pixel < pixelCount; ++pixel) {
					if (guard == -1601041939) {
						throw new IllegalStateException();
					}
					// Masking with 255 turns the signed byte into an index from 0 to 255, so byte
					// -1 reads palette entry 255.
					int paletteIndex = paletteIndices[pixel] & 255;
					sprite.pixels[pixel] = SortedResampler.sortOrder[paletteIndex];
				}
			}

			// release the decoder's shared buffers
			SpriteDecoder.frameOffsetX = null;
			// Once these are nulled, any other reader of them finds null until they are assigned
			// again.
			SpriteDecoder.frameOffsetY = null;
			SpriteDecoder.frameWidth = null;
			Buffer3.frameHeight = null;
			SortedResampler.sortOrder = null;
			SpriteDecoder.pixelData = (byte[][]) null;
			return sprites;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "iv.al(" + ')');
		}
	}

	SpriteInfo(int spriteIndex, int width, int height, int offsetX, int offsetY) {
		this.width = 1332299083;
		this.height = 0;
		this.offsetX = 0;
		this.offsetY = 0;
		this.spriteIndex = spriteIndex * -594964259;
		this.width = width * 1332299083;
		this.height = height * 1793561927;
		this.offsetX = offsetX * -1138225875;
		this.offsetY = offsetY * -492790401;
	}

}
