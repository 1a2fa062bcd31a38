/*
 * RegionEntry decodes one record from a Buffer3 and turns it into a ClanMemberEntry added to a
 * ModelPicker. Each decode variant reads the same layout: a lead byte, an optional long when that
 * byte is not 255, a C string name, a scaled unsigned short revision, a checked byte of flags and
 * a trailing long. The encode variants depend on a decode having set name, revision and flags
 * first. The static loadMapRegions parses a region-load packet into shared static arrays of region
 * ids and archive indices, then hands off to client.loadRegion.
 */
package unnamed;

import java.util.ArrayList;

public class RegionEntry extends PacketHandler {

	/**
	 * Builds a ClanMemberEntry from the decoded fields; the encode variants differ only in the
	 * guard byte passed to addEntry.
	 */
	@Override
	void encodeLarge(ModelPicker picker) {
		ClanMemberEntry entry = new ClanMemberEntry();
		entry.member = new NameKey(this.name);
		entry.world = this.revision * 1977656941;
		entry.rank = this.flags;
		ModelPicker.addEntry(picker, entry, (byte) -21);
	}

	@Override
	void decodeWithSize(Buffer3 buffer, int size) {
		// Any RuntimeException is rethrown through Mode3.wrapError with a label string, so callers
		// see the wrapped form.
		try {
			// A lead byte of 255 means no extra long follows; any other value adjusts the position
			// and consumes an extra long before the name.
			if (Buffer3.readUnsignedByteStatic(buffer, (byte) 5) != 255) {
				buffer.position -= 944624261;
				buffer.readLong((byte) 8);
			}

			this.name = buffer.readCString((byte) 16);
			// The raw unsigned short is stored multiplied by a constant, and the encoders multiply
			// by another constant before storing it in the entry's world.
			this.revision = buffer.readUShortAlt(694320102) * 1195999857;
			this.flags = buffer.readByteChecked(2034909272);
			buffer.readLong((byte) 8);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "gh.al(" + ')');
		}
	}

	@Override
	void encodeInto(ModelPicker picker, byte guard) {
		try {
			ClanMemberEntry entry = new ClanMemberEntry();
			entry.member = new NameKey(this.name);
			entry.world = this.revision * 1977656941;
			entry.rank = this.flags;
			ModelPicker.addEntry(picker, entry, (byte) -54);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "gh.ab(" + ')');
		}
	}

	@Override
	void decode(Buffer3 buffer) {
		if (Buffer3.readUnsignedByteStatic(buffer, (byte) 5) != 255) {
			buffer.position -= 944624261;
			buffer.readLong((byte) 8);
		}

		this.name = buffer.readCString((byte) -50);
		this.revision = buffer.readUShortAlt(1664365063) * 1195999857;
		this.flags = buffer.readByteChecked(1554771722);
		buffer.readLong((byte) 8);
	}

	@Override
	void decodeExtended(Buffer3 buffer) {
		if (Buffer3.readUnsignedByteStatic(buffer, (byte) 5) != 255) {
			buffer.position -= 944624261;
			buffer.readLong((byte) 8);
		}

		this.name = buffer.readCString((byte) -25);
		this.revision = buffer.readUShortAlt(1020216334) * 1195999857;
		this.flags = buffer.readByteChecked(1910689728);
		buffer.readLong((byte) 8);
	}

	@Override
	void decodeCompact(Buffer3 buffer) {
		if (Buffer3.readUnsignedByteStatic(buffer, (byte) 5) != 255) {
			buffer.position -= 944624261;
			buffer.readLong((byte) 8);
		}

		this.name = buffer.readCString((byte) -17);
		this.revision = buffer.readUShortAlt(-118510620) * 1195999857;
		this.flags = buffer.readByteChecked(2055708347);
		buffer.readLong((byte) 8);
	}

	@Override
	void encodeBasic(ModelPicker picker) {
		ClanMemberEntry entry = new ClanMemberEntry();
		entry.member = new NameKey(this.name);
		entry.world = this.revision * 1977656941;
		entry.rank = this.flags;
		ModelPicker.addEntry(picker, entry, (byte) -126);
	}

	@Override
	void encodeSmall(ModelPicker picker) {
		ClanMemberEntry entry = new ClanMemberEntry();
		entry.member = new NameKey(this.name);
		entry.world = this.revision * 1977656941;
		entry.rank = this.flags;
		ModelPicker.addEntry(picker, entry, (byte) -101);
	}

	/**
	 * The scene group is fixed at construction; all other state comes from a decode call.
	 */
	RegionEntry(SceneGroup sceneGroup) {
		this.sceneGroup = sceneGroup;
	}

	byte flags;

	int revision;
	String name = null;
	final SceneGroup sceneGroup;

	public static final int DEFAULT_CHANNEL = 91;

	public static int compareEntries(EntryComparator comparator, Object left, Object right) {
		return comparator == null ? comparator.compare(left, left) : EntryComparator.compareValues(comparator, (ConfigDefinition2) left, (ConfigDefinition2) right, -1888643618);
	}

	static KeyInputBuffer getHost(int guard) {
		try {
			return client.keyInput;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "gh.ha(" + ')');
		}
	}

	@Override
	void encodeShort(ModelPicker picker) {
		ClanMemberEntry entry = new ClanMemberEntry();
		entry.member = new NameKey(this.name);
		entry.world = this.revision * 1977656941;
		entry.rank = this.flags;
		ModelPicker.addEntry(picker, entry, (byte) -75);
	}

	static final void loadMapRegions(boolean inInstance, CipheredPacketBuffer buffer, int guard) {
		// Runs outside the try, so exceptions from this hook are not wrapped; afterLoadRegions
		// runs only if all parsing succeeds.
		client.beforeLoadRegions(inInstance, buffer);

		try {
			client.inInstance = inInstance;
			int chunkX;
			int chunkY;
			if (!client.inInstance) {
				// In the normal path a leading byte is read and discarded before the chunk
				// coordinates.
				buffer.readUnsignedByte();
				chunkX = Buffer3.readUShortStatic(buffer, (byte) 80);
				chunkY = buffer.readShortLE(-142057745);
				int regionCount = buffer.readUShortAlt(727452840);
				MenuHandler.tileHeights = new int[regionCount][4];

				for (int index = 0; index < regionCount; ++index) {
					for (int k = 0; k < 4; ++k) {
						// Each region carries four big-endian ints, stored row by row in
						// tileHeights.
						MenuHandler.tileHeights[index][k] = buffer.readIntBE((byte) 5);
					}
				}

				ItemContainerState.scratchIds = new int[regionCount];
				RegionEntry.mapArchiveIds = new int[regionCount];
				StateSnapshot.FRAME_SCRATCH = new int[regionCount];
				TextBuffer.glyphTables = new byte[regionCount][];
				ReverseComparator.pixelBlocks = new byte[regionCount][];
				int regionIndex = 0;

				// Regions are visited across chunk ±6 divided by 8. For example, chunkX 400 gives
				// 394/8 = 49 to 406/8 = 50, so two columns. If the packet's region count is
				// smaller than the number of regions visited, indexing fails and the error is
				// wrapped.
				for (int regionX = (chunkX - 6) / 8; regionX <= (chunkX + 6) / 8; ++regionX) {
					for (int regionY = (chunkY - 6) / 8; regionY <= (chunkY + 6) / 8; ++regionY) {
						// Packs the region X into the high bits and Y into the low 8 bits. For
						// example, X 50 and Y 53 give 12800 + 53 = 12853.
						ItemContainerState.scratchIds[regionIndex] = regionY + (regionX << 8);
						RegionEntry.mapArchiveIds[regionIndex] = ObjectDefinition2.archiveHolder.indexOf("m" + regionX + "_" + regionY, (byte) -90);
						StateSnapshot.FRAME_SCRATCH[regionIndex] = ObjectDefinition2.archiveHolder.indexOf("l" + regionX + "_" + regionY, (byte) -111);
						++regionIndex;
					}
				}

				client.loadRegion(chunkX, chunkY, true, -740676801);
			} else {
				// The instance path reads chunkY first, then a template flag byte, then chunkX, in
				// different encodings from the normal path.
				chunkY = buffer.readShortA(557599954);
				boolean templateFlag = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) == 1;
				chunkX = buffer.readShortLE(2105780778);
				int regionCount = buffer.readUShortAlt(-221298847);
				buffer.startBitAccess((byte) 1);

				int index;
				for (int plane = 0; plane < 4; ++plane) {
					for (index = 0; index < 13; ++index) {
						for (int y = 0; y < 13; ++y) {
							// Each of the 4 × 13 × 13 chunks has one presence bit; when it is set,
							// a 26-bit template value follows, and otherwise the chunk is marked
							// -1.
							if (1 == buffer.readBitsChecked(1, -1353201154)) {
								client.instanceTemplates[plane][index][y] = buffer.readBitsChecked(26, 764756658);
							} else {
								client.instanceTemplates[plane][index][y] = -1;
							}
						}
					}
				}

				// Returns to byte alignment so the following height ints are read from a byte
				// boundary rather than mid-bit.
				CipheredPacketBuffer.alignToByteStatic(buffer, (byte) 6);
				MenuHandler.tileHeights = new int[regionCount][4];

				int j;
				for (index = 0; index < regionCount; ++index) {
					for (j = 0; j < 4; ++j) {
						MenuHandler.tileHeights[index][j] = buffer.readIntBE((byte) 5);
					}
				}

				ItemContainerState.scratchIds = new int[regionCount];
				RegionEntry.mapArchiveIds = new int[regionCount];
				StateSnapshot.FRAME_SCRATCH = new int[regionCount];
				TextBuffer.glyphTables = new byte[regionCount][];
				ReverseComparator.pixelBlocks = new byte[regionCount][];
				index = 0;

				// Collect each distinct region referenced by the chunk templates
				for (j = 0; j < 4; ++j) {
					for (int chunkRow = 0; chunkRow < 13; ++chunkRow) {
						for (int chunkCol = 0; chunkCol < 13; ++chunkCol) {
							int template = client.instanceTemplates[j][chunkRow][chunkCol];
							if (template != -1) {
								int templateX = BitFields.getHeight(template);
								int templateY = FrameNode.decodeIndex(template, (byte) 34);
								// For example, template values 400 and 432 give 432/8 + (400/8 <<
								// 8) = 54 + 12800 = 12854.
								int regionId = templateY / 8 + (templateX / 8 << 8);

								int k;
								// A linear search over the ids collected so far drops duplicates,
								// so index counts distinct regions and any slots beyond it stay at
								// their zero defaults.
								for (k = 0; k < index; ++k) {
									if (regionId == ItemContainerState.scratchIds[k]) {
										regionId = -1;
										break;
									}
								}

								if (regionId != -1) {
									ItemContainerState.scratchIds[index] = regionId;
									// Unpacks the id back into X and Y. For example, 12854 gives
									// 12854 >> 8 & 255 = 50 and 12854 & 255 = 54.
									k = regionId >> 8 & 255;
									int regionY = regionId & 255;
									RegionEntry.mapArchiveIds[index] = ObjectDefinition2.archiveHolder.indexOf("m" + k + "_" + regionY, (byte) 8);
									StateSnapshot.FRAME_SCRATCH[index] = ObjectDefinition2.archiveHolder.indexOf("l" + k + "_" + regionY, (byte) -24);
									++index;
								}
							}
						}
					}
				}

				// A template flag of 1 passes false to loadRegion; the normal path always passes
				// true.
				client.loadRegion(chunkX, chunkY, templateFlag ? false : true, -740676801);
			}

			client.afterLoadRegions(inInstance, buffer);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "gh.kd(" + ')');
		}
	}

	/**
	 * The map file of each map region being loaded for the top-level view (-1 where there is none).
	 */
	static int[] mapArchiveIds;

	public static final int BUFFER_SIZE = 4096;

	static final int SLOT_BITS = 7;

	static final int PROTOCOL_VERSION = 1003;

	public static void setPendingList(ArrayList list, int first, int second, int third, int fourth, byte guard) {
		try {
			// Clearing before addAll replaces the selected slots with exactly the given list's
			// contents, and then the four fade times are set.
			MusicPlayer.selectedSlots.clear();
			MusicPlayer.selectedSlots.addAll(list);
			MusicPlayer.setFadeTimes(first, second, third, fourth);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "gh.ai(" + ')');
		}
	}

	@Override
	void encodeWide(ModelPicker picker) {
		ClanMemberEntry entry = new ClanMemberEntry();
		entry.member = new NameKey(this.name);
		entry.world = this.revision * 1977656941;
		entry.rank = this.flags;
		ModelPicker.addEntry(picker, entry, (byte) -112);
	}

	static final String BUILD_LABEL = "beta";

	static final int MAX_RETRIES = 30;

	static boolean loaded;
	static ResourceGroup sharedCache;
}
