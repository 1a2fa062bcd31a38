/*
 * Turns raw buffer bytes into Java text, reads a region header from a buffer, and runs item and
 * model script opcodes against a target widget taken from the script int stack. It also loads and
 * caches object definitions and decodes a 64 by 64 tile grid for each layer. The header readers
 * fill baseX, identity, sizeY, sizeX, revision, size, archiveKey and fileId. The decode methods
 * then size their arrays from identity and reject any body whose revision or size byte disagrees
 * with the stored header. The script handler reads operands through WorldMapElement.updateCounter,
 * so the order of its reads decides which stack entries it consumes.
 */
package unnamed;

public class MapRegion extends MapRegionLoader {

	/**
	 * Builds a string of at most length characters from buffer[offset..offset+length). Zero bytes
	 * are dropped and the string is cut to the chars kept. Bytes 128 to 159 go through
	 * Windows1252Codec.highControlChars, and a zero entry becomes '?'. Every other byte maps
	 * straight to the char with that value. For example, the bytes {72, 0, 105} give "Hi" with
	 * length 2. A check at or below the guarded threshold throws on the first byte, but a zero
	 * length returns "" without looking at it.
	 */
	public static String decodeLatin1String(byte[] buffer, int offset, int length, int check) {
		try {
			char[] out = new char[length];
			int outLength = 0;
			for (int index = 0; index < length; index++) {
				if (check <= -1011261633) {
					throw new IllegalStateException();
				}
				int each = buffer[index + offset] & 255;
				if (0 == each) {
					if (check <= -1011261633) {
						throw new IllegalStateException();
					} else {
						continue;
					}
				}
				if (each >= 128 && each < 160) {
					char mapped = Windows1252Codec.highControlChars[each - 128];
					if (mapped == 0) {
						mapped = '?';
					}
					each = mapped;
				}
				out[outLength++] = (char) each;
			}
			return new String(out, 0, outLength);
		} catch (RuntimeException e) {
			// Any runtime failure, such as reading past the end of the buffer, is rethrown through
			// Mode3.wrapError with a tag for this method.
			throw Mode3.wrapError(e, new StringBuilder().append("kz.au(").append(')').toString());
		}
	}

	MapRegion() {
	}

	/**
	 * Reads the header fields in this exact buffer order. The order must match the stream: one
	 * mode byte, two unsigned bytes, four readUShortAlt values, then two readSmartNullable values.
	 * A mode byte that differs from SceneUpdater.STANDARD leaves every field untouched. It returns
	 * silently unless check equals the one value that makes it throw.
	 */
	void readHeader(Buffer3 buffer, int check) {
		try {
			int mode = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			if (59685367 * SceneUpdater.STANDARD.modeId != mode) {
				if (check != -912154437) {
					return;
				}
				throw new IllegalStateException("");
			}
			this.baseX = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * 49530733;
			this.identity = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * -60570331;
			this.sizeY = buffer.readUShortAlt(1790954345) * 1427356397;
			this.sizeX = buffer.readUShortAlt(1841320554) * 1938186251;
			this.revision = buffer.readUShortAlt(1229977042) * 467688497;
			this.size = buffer.readUShortAlt(1157545140) * 740359707;
			this.archiveKey = buffer.readSmartNullable(-2045167501) * -696574769;
			this.fileId = buffer.readSmartNullable(-2026857973) * -1892410837;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("kz.al(").append(')').toString());
		}
	}

	/**
	 * Runs one script opcode on a target widget and returns 1 when the opcode is handled or 2 when
	 * it is not. Opcodes of 2000 and up are brought down by 1000, and their target is looked up in
	 * PairNode.sharedTable by an id read from the int stack. For example, 2201 becomes 1201 on the
	 * looked-up target. Lower opcodes act on ElementType2.lastItem when useLastItem is set, and on
	 * ScriptState.activeWidget otherwise. The target is passed to GameRenderer.markSelected before
	 * any opcode is handled.
	 */
	static int processMenuAction(int entry, ScriptDefinition script, boolean useLastItem, byte check) {
		try {
			Actor3 target;
			if (entry >= 2000) {
				if (check >= 0) {
					throw new IllegalStateException();
				}
				entry -= 1000;
				target = PairNode.sharedTable.getGroup(ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113], 1491646275);
			} else {
				target = useLastItem ? ElementType2.lastItem : ScriptState.activeWidget;
			}
			GameRenderer.markSelected(target, (byte) 2);
			// Opcodes 1200, 1205 and 1212 skip the chain below and share the item setup after it.
			// Opcodes 1201, 1214 and 1215 each set a different modelType and take modelId from the
			// stack. Opcode 1202 takes modelId from the local player's appearance hash.
			if (entry != 1200) {
				if (check >= 0) {
					throw new IllegalStateException();
				}
				if (entry != 1205) {
					if (check >= 0) {
						throw new IllegalStateException();
					}
					if (1212 != entry) {
						if (entry == 1201) {
							if (check >= 0) {
								throw new IllegalStateException();
							}
							target.modelType = 699651122;
							target.modelId = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113] * -328513331;
							return 1;
						}
						if (entry == 1202) {
							if (check >= 0) {
								throw new IllegalStateException();
							}
							target.modelType = 1049476683;
							target.modelId = Constants.localPlayer.appearance.lookupHashId(-1616842906) * -328513331;
							return 1;
						}
						if (entry == 1207) {
							if (check >= 0) {
								throw new IllegalStateException();
							}
							boolean flag;
							// The stack value becomes true only when it is exactly 1, and any
							// other value gives false.
							if (ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113] == 1) {
								if (check >= 0) {
									throw new IllegalStateException();
								}
								flag = true;
							} else {
								flag = false;
							}
							boolean selected = flag;
							target.applyState(Constants.localPlayer.appearance, selected, 1300862683);
							return 1;
						}
						if (1208 == entry) {
							int value = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
							// Opcodes 1208, 1209 and 1210 need an appearance on the target, and a
							// null appearance throws RuntimeException after the operand has been
							// read.
							if (null == target.appearance) {
								if (check >= 0) {
									throw new IllegalStateException();
								}
								throw new RuntimeException("");
							}
							PlayerAppearance.createPlayerModelAltRef(target.appearance, value, -1183120087);
							return 1;
						}
						if (1209 == entry) {
							// This moves the counter a larger step than the single reads. The two
							// operands are then the entries at the new index and the one after it.
							WorldMapElement.updateCounter -= -572310786;
							int value = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113];
							int second = ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter + 1];
							if (null == target.appearance) {
								throw new RuntimeException("");
							}
							target.appearance.setColorAndRefresh(value, second, -1731965508);
							return 1;
						}
						if (1210 == entry) {
							if (check >= 0) {
								throw new IllegalStateException();
							}
							int value = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
							if (target.appearance == null) {
								if (check >= 0) {
									throw new IllegalStateException();
								}
								throw new RuntimeException("");
							}
							target.appearance.setGenderAndRefresh(989799293 * Constants.localPlayer.appearance.gender, value, 938593670);
							return 1;
						}
						if (1214 == entry) {
							if (check >= 0) {
								throw new IllegalStateException();
							}
							target.modelType = -1496362808;
							target.modelId = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113] * -328513331;
							return 1;
						}
						if (entry == 1215) {
							if (check >= 0) {
								throw new IllegalStateException();
							}
							target.modelType = -1146537247;
							target.modelId = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113] * -328513331;
							return 1;
						}
						return 2;
					}
					if (check >= 0) {
						throw new IllegalStateException();
					}
				}
			}
			// This is the item setup for 1200, 1205 and 1212. It reads two adjacent stack entries,
			// an item id and a quantity, then copies the size, offsets and sprite position from
			// GameConfig.get(id).
			WorldMapElement.updateCounter -= -572310786;
			int definitionId = ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter];
			int amount = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113 + 1];
			target.itemId = definitionId * 354850571;
			target.itemQuantity = 1618682339 * amount;
			GameConfig config = GameConfig.get(definitionId);
			target.width = -57247557 * config.sizeX;
			target.height = config.sizeY * 387127755;
			target.offsetX = 401358947 * config.offsetX;
			target.offsetY = -1570896025 * config.offsetY;
			target.spriteX = 487162719 * config.spriteX;
			target.spriteY = config.spriteY * -1075970237;
			// Opcode 1205 always clears quantityMode. Otherwise one nonzero mode is chosen when
			// the opcode is 1212 or the config marks the item stackable, and a different one is
			// chosen if neither holds.
			if (1205 == entry) {
				target.quantityMode = 0;
			} else {
				boolean forced;
				if (1212 == entry) {
					if (check >= 0) {
						throw new IllegalStateException();
					}
					forced = true;
				} else {
					forced = false;
				}
				boolean flagged;
				if (170263685 * config.stackable == 1) {
					if (check >= 0) {
						throw new IllegalStateException();
					}
					flagged = true;
				} else {
					flagged = false;
				}
				boolean enabled = forced | flagged;
				if (enabled) {
					target.quantityMode = 1899366493;
				} else {
					target.quantityMode = -496234310;
				}
			}
			// modelZoom is worked out from spriteY divided by divisorA when that is positive, and
			// by rawWidth otherwise. If neither is positive, the earlier zoom is kept, which also
			// avoids dividing by zero.
			if (target.divisorA * -328233353 > 0) {
				if (check >= 0) {
					throw new IllegalStateException();
				}
				target.modelZoom = 283336821 * (target.spriteY * -1628570720 / (-328233353 * target.divisorA));
			} else if (target.rawWidth * -1849975769 > 0) {
				target.modelZoom = target.spriteY * -1628570720 / (target.rawWidth * -1849975769) * 283336821;
			}
			return 1;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("kz.aa(").append(')').toString());
		}
	}

	@Override
	public boolean equals(Object other) {
		try {
			if (!(other instanceof MapRegion)) {
				return false;
			}
			MapRegion region = (MapRegion) other;
			return 1371372753 * this.revision == 1371372753 * region.revision && region.size * 1571400723 == this.size * 1571400723;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("kz.equals(").append(')').toString());
		}
	}

	static int instanceCount;

	@Override
	public int hashCode() {
		try {
			// The size term shifts left by 8 before it is ORed with revision, because
			// multiplication and the shift bind tighter than |. A revision under 256 therefore
			// stays in the low byte.
			return this.revision * 1371372753 | 1571400723 * this.size << 8;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("kz.hashCode(").append(')').toString());
		}
	}

	/**
	 * Returns the cached definition for key, or loads file key from archive 72, decodes it, runs
	 * initBounds and caches the result. When the file data is null, a default definition still
	 * gets initBounds and is cached, so later calls return it without loading again. A flag of 3
	 * or more throws only when data exists.
	 */
	public static ObjectDefinition2 loadDefinition(int key, byte flag) {
		try {
			ObjectDefinition2 definition = (ObjectDefinition2) ObjectDefinition2.cache.get(key);
			if (definition != null) {
				return definition;
			}
			byte[] data = ArchiveStore2.loader.loadFile(72, key, -879320982);
			ObjectDefinition2 loaded = new ObjectDefinition2();
			if (data != null) {
				if (flag >= 3) {
					throw new IllegalStateException();
				}
				loaded.readDefinition(new Buffer3(data), 1119243444);
			}
			loaded.initBounds(-193281146);
			ObjectDefinition2.cache.put(loaded, key);
			return loaded;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("kz.ab(").append(')').toString());
		}
	}

	public boolean keyEquals(Object key) {
		if (!(key instanceof MapRegion)) {
			return false;
		}
		MapRegion region = (MapRegion) key;
		return 1936782886 * this.revision == 1371372753 * region.revision && region.size * 411893564 == this.size * 389213578;
	}

	/**
	 * This gives the same value as hashCode for the region passed in.
	 */
	public static int packKey(MapRegion obj) {
		return obj.revision * 1371372753 | 1571400723 * obj.size << 8;
	}

	public boolean keyEqualsPlane(Object other) {
		if (!(other instanceof MapRegion)) {
			return false;
		}
		MapRegion region = (MapRegion) other;
		return 1304078025 * this.revision == 1371372753 * region.revision && region.size * 1571400723 == this.size * 1571400723;
	}

	/**
	 * This applies the same revision and size test as equals.
	 */
	public boolean keyEqualsExact(Object other) {
		if (!(other instanceof MapRegion)) {
			return false;
		}
		MapRegion region = (MapRegion) other;
		return 1371372753 * this.revision == 1371372753 * region.revision && region.size * 1571400723 == this.size * 1571400723;
	}

	/**
	 * This reads the same fields in the same order as readHeader, except that a mode byte other
	 * than SceneUpdater.STANDARD always throws.
	 */
	void readHeaderCompact(Buffer3 buffer) {
		int mode = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
		if (1260206405 * SceneUpdater.STANDARD.modeId != mode) {
			throw new IllegalStateException("");
		}
		this.baseX = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * 49530733;
		this.identity = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * -414895605;
		this.sizeY = buffer.readUShortAlt(712646812) * 1427356397;
		this.sizeX = buffer.readUShortAlt(949398194) * 1938186251;
		this.revision = buffer.readUShortAlt(184300908) * 81677728;
		this.size = buffer.readUShortAlt(1096733367) * 740359707;
		this.archiveKey = buffer.readSmartNullable(-1817080934) * 1033618132;
		this.fileId = buffer.readSmartNullable(-1041749650) * -1892410837;
	}

	/**
	 * This applies the same revision and size test as equals.
	 */
	public boolean keyEqualsCompat(Object other) {
		if (!(other instanceof MapRegion)) {
			return false;
		}
		MapRegion region = (MapRegion) other;
		return 1371372753 * this.revision == 1371372753 * region.revision && region.size * 1571400723 == this.size * 1571400723;
	}

	@Override
	void decodeBody(Buffer3 buffer, int check) {
		try {
			this.identity = Math.min(489737901 * this.identity, 4) * -60570331;
			this.underlays = new short[1][64][64];
			this.overlays = new short[489737901 * this.identity][64][64];
			this.shapes = new byte[this.identity * 489737901][64][64];
			this.orientations = new byte[489737901 * this.identity][64][64];
			this.locObjects = new Compressor[489737901 * this.identity][64][64][];
			if (Buffer3.readUnsignedByteStatic(buffer, (byte) 5) != 765760583 * InterpolationMode.LINEAR.modeId) {
				if (check >= -1381494482) {
					throw new IllegalStateException();
				}
				throw new IllegalStateException("");
			}
			int readRevision = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			int readSize = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			if (1371372753 * this.revision != readRevision) {
				throw new IllegalStateException("");
			} else if (check >= -1381494482) {
				throw new IllegalStateException();
			} else if (this.size * 1571400723 != readSize) {
				throw new IllegalStateException("");
			} else {
				for (int x = 0; x < 64; x++) {
					for (int y = 0; y < 64; y++) {
						if (check >= -1381494482) {
							throw new IllegalStateException();
						}
						this.readTileOrThrow(x, y, buffer, -729969503);
					}
				}
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("kz.ab(").append(')').toString());
		}
	}

	@Override
	void decodeOverlays(Buffer3 buffer) {
		this.identity = Math.min(489737901 * this.identity, 4) * -60570331;
		this.underlays = new short[1][64][64];
		this.overlays = new short[489737901 * this.identity][64][64];
		this.shapes = new byte[this.identity * 489737901][64][64];
		this.orientations = new byte[489737901 * this.identity][64][64];
		this.locObjects = new Compressor[489737901 * this.identity][64][64][];
		if (Buffer3.readUnsignedByteStatic(buffer, (byte) 5) != 765760583 * InterpolationMode.LINEAR.modeId) {
			throw new IllegalStateException("");
		} else {
			int readRevision = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			int readSize = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			if (1371372753 * this.revision != readRevision) {
				throw new IllegalStateException("");
			} else if (this.size * 1571400723 != readSize) {
				throw new IllegalStateException("");
			} else {
				for (int x = 0; x < 64; x++) {
					for (int y = 0; y < 64; y++) {
						this.readTileOrThrow(x, y, buffer, -729969503);
					}
				}
			}
		}
	}

	@Override
	void decodeUnderlays(Buffer3 buffer) {
		this.identity = Math.min(489737901 * this.identity, 4) * -60570331;
		this.underlays = new short[1][64][64];
		this.overlays = new short[489737901 * this.identity][64][64];
		this.shapes = new byte[this.identity * 489737901][64][64];
		this.orientations = new byte[489737901 * this.identity][64][64];
		this.locObjects = new Compressor[489737901 * this.identity][64][64][];
		if (Buffer3.readUnsignedByteStatic(buffer, (byte) 5) != 765760583 * InterpolationMode.LINEAR.modeId) {
			throw new IllegalStateException("");
		} else {
			int readRevision = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			int readSize = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			if (1371372753 * this.revision != readRevision) {
				throw new IllegalStateException("");
			} else if (this.size * 1571400723 != readSize) {
				throw new IllegalStateException("");
			} else {
				for (int x = 0; x < 64; x++) {
					for (int y = 0; y < 64; y++) {
						this.readTileOrThrow(x, y, buffer, -729969503);
					}
				}
			}
		}
	}

	@Override
	void decodeHeader(Buffer3 buffer) {
		this.identity = Math.min(489737901 * this.identity, 4) * -60570331;
		this.underlays = new short[1][64][64];
		this.overlays = new short[489737901 * this.identity][64][64];
		this.shapes = new byte[this.identity * 489737901][64][64];
		this.orientations = new byte[489737901 * this.identity][64][64];
		this.locObjects = new Compressor[489737901 * this.identity][64][64][];
		if (Buffer3.readUnsignedByteStatic(buffer, (byte) 5) != 765760583 * InterpolationMode.LINEAR.modeId) {
			throw new IllegalStateException("");
		} else {
			int readRevision = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			int readSize = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			if (1371372753 * this.revision != readRevision) {
				throw new IllegalStateException("");
			} else if (this.size * 1571400723 != readSize) {
				throw new IllegalStateException("");
			} else {
				for (int x = 0; x < 64; x++) {
					for (int y = 0; y < 64; y++) {
						this.readTileOrThrow(x, y, buffer, -729969503);
					}
				}
			}
		}
	}
}
