/*
 * Decodes an indexed-colour sprite archive into SpriteDecoder's static frame arrays and
 * SortedResampler's palette, and defines a node that reports one name as its display name, label
 * and title. loadArchive reads backwards from the end of the data: first the frame count, then the
 * canvas size, palette size and four per-frame tables, then the palette just before them, and
 * finally the pixel bytes from offset 0. hashKey packs an id and a value into one long key.
 */
package unnamed;

public class LoadedArchiveNode extends BaseNode {

	public static void loadArchive(byte[] data, short guard) {
		try {
			Buffer3 buffer = new Buffer3(data);
			// the frame header is stored at the end of the data
			buffer.position = (data.length - 2) * 944624261;
			SpriteDecoder.frameCount = buffer.readUShortAlt(900187336) * 435514369;
			SpriteDecoder.frameOffsetX = new int[SpriteDecoder.frameCount * 194679809];
			SpriteDecoder.frameOffsetY = new int[SpriteDecoder.frameCount * 194679809];
			SpriteDecoder.frameWidth = new int[SpriteDecoder.frameCount * 194679809];
			Buffer3.frameHeight = new int[SpriteDecoder.frameCount * 194679809];
			SpriteDecoder.pixelData = new byte[SpriteDecoder.frameCount * 194679809][];
			// Steps back past the per-frame tables to where canvas width, canvas height and the
			// palette-size byte are stored, in that read order.
			buffer.position = (data.length - 7 - SpriteDecoder.frameCount * 1557438472) * 944624261;
			SpriteDecoder.canvasWidth = buffer.readUShortAlt(453898532) * 2071791795;
			SpriteDecoder.canvasHeight = buffer.readUShortAlt(563545350) * 1098544009;
			// The stored byte is the palette size minus one, so 0 gives a one-entry palette and
			// 255 gives 256 entries.
			int paletteSize = (Buffer3.readUnsignedByteStatic(buffer, (byte) 5) & 255) + 1;

			for(int frame = 0; frame < SpriteDecoder.frameCount * 194679809; ++frame) {
				if(guard == 16383) {
					throw new IllegalStateException();
				}

				SpriteDecoder.frameOffsetX[frame] = buffer.readUShortAlt(1811146776);
			}

			for(int frame = 0; frame < SpriteDecoder.frameCount * 194679809; ++frame) {
				if(guard == 16383) {
					return;
				}

				SpriteDecoder.frameOffsetY[frame] = buffer.readUShortAlt(401589476);
			}

			for(int frame = 0; frame < 194679809 * SpriteDecoder.frameCount; ++frame) {
				if(guard == 16383) {
					throw new IllegalStateException();
				}

				SpriteDecoder.frameWidth[frame] = buffer.readUShortAlt(2013541908);
			}

			for(int frame = 0; frame < SpriteDecoder.frameCount * 194679809; ++frame) {
				Buffer3.frameHeight[frame] = buffer.readUShortAlt(473036819);
			}

			// The palette sits directly before the trailer, three bytes per colour for indices 1
			// to paletteSize - 1; index 0 is never read and stays 0.
			buffer.position = (data.length - 7 - SpriteDecoder.frameCount * 1557438472 - 3 * (paletteSize - 1)) * 944624261;
			SortedResampler.sortOrder = new int[paletteSize];

			for(int colour = 1; colour < paletteSize; ++colour) {
				SortedResampler.sortOrder[colour] = buffer.read24((byte) 1);
				// A stored colour of 0 is turned into 1, so the value 0 appears in the palette
				// only at the unread index 0.
				if(SortedResampler.sortOrder[colour] == 0) {
					if(guard == 16383) {
						return;
					}

					SortedResampler.sortOrder[colour] = 1;
				}
			}

			// Pixel data starts at the front of the buffer, with frames stored back to back in
			// frame order.
			buffer.position = 0;

			for(int frame = 0; frame < 194679809 * SpriteDecoder.frameCount; ++frame) {
				if(guard == 16383) {
					throw new IllegalStateException();
				}

				int width = SpriteDecoder.frameWidth[frame];
				int height = Buffer3.frameHeight[frame];
				// One byte per pixel: a 4 by 3 frame takes 12 bytes.
				int pixelCount = height * width;
				byte[] pixels = new byte[pixelCount];
				SpriteDecoder.pixelData[frame] = pixels;
				int flags = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
				boolean columnMajor;
				// Bit 0 of the flag byte selects column order, where bytes fill each column top to
				// bottom but are still placed at row-major index x + y * width.
				if(1 == (flags & 1)) {
					if(guard == 16383) {
						return;
					}

					columnMajor = true;
				} else {
					columnMajor = false;
				}

				boolean hasExtraPlane;
				// Bit 1 marks a second plane of pixelCount bytes after the pixel bytes.
				if(2 == (flags & 2)) {
					if(guard == 16383) {
						throw new IllegalStateException();
					}

					hasExtraPlane = true;
				} else {
					hasExtraPlane = false;
				}

				if(!columnMajor) {
					if(guard == 16383) {
						return;
					}

					for(int pixel = 0; pixel < pixelCount; ++pixel) {
						if(guard == 16383) {
							throw new IllegalStateException();
						}

						pixels[pixel] = buffer.readByteChecked(2010108330);
					}
				} else {
					for(int x = 0; x < width; ++x) {
						if(guard == 16383) {
							throw new IllegalStateException();
						}

						for(int y = 0; y < height; ++y) {
							if(guard == 16383) {
								throw new IllegalStateException();
							}

							pixels[x + y * width] = buffer.readByteChecked(1816986607);
						}
					}
				}

				if(hasExtraPlane) {
					if(guard == 16383) {
						throw new IllegalStateException();
					}

					// the extra plane is skipped
					buffer.position += pixelCount * 944624261;
				}
			}

		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "ko.am(" + ')');
		}
	}

	/**
	 * The int is built before widening: with id 0x1234 and value 0, the 16-bit rotate gives 0x2341
	 * and OR-ing id << 16 gives 0x12342341. Ids whose shifted bits reach bit 31 give a negative
	 * int that sign-extends into the long, and then the flag XOR on bit 32 clears that bit rather
	 * than setting it.
	 */
	public static long hashKey(ResourceLoader loader, int id, int value, boolean flag) {
		if (loader == null) {
			loader.fetchEntry(id, id);
		}

		// packs both values into a single key
		long key = (long) (value ^ (id << 4 & '\uffff' | id >> 12) | id << 16);
		if (flag) {
			key ^= 4294967296L;
		}

		return key;
	}

	/**
	 * Not final, so a later assignment changes what all three name getters return.
	 */
	String name;

	final ConfigEntry owner;

	/**
	 * The same owner goes to the superclass and into this node's own field.
	 */
	LoadedArchiveNode(ConfigEntry owner, String title, String name) {
		super(owner, title);
		this.owner = owner;
		this.name = name;
	}

	@Override
	public String getDisplayName() {
		return this.name;
	}

	@Override
	public String getLabel() {
		return this.name;
	}

	@Override
	public int getType() {
		return 1;
	}

	@Override
	public String getTitle(int guard) {
		try {
			return this.name;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "ko.ah(" + ')');
		}
	}

	@Override
	public int getSize(byte guard) {
		try {
			return 1;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "ko.al(" + ')');
		}
	}
}
