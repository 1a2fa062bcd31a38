package unnamed;

/**
 * The definition of an npc (archive group 9): its models, name, size, movement sequences, menu
 * options, combat level, colour and texture replacements, the variants it turns into through a
 * varbit or varp, its head icons and its params. Multiplied fields are read and written
 * with the factors of the code that uses them.
 *
 * The encoded layout, one opcode byte at a time until 0 (the server stand-in writes the same):
 * 1 models (byte count, ushort ids); 2 name (string); 12 size (byte); 13..29 the movement
 * sequences (ushort, 65535 none) in the order idle, turn left, turn right, walk, walk back, walk
 * left, walk right, run, run back, run left, run right, crawl, crawl back, crawl left, crawl right,
 * idle(2), idle turn left; 30..34 options (string); 40 recolours and 41 retextures (byte count,
 * ushort pairs); 95 combat level (ushort); 98 height scale (ushort, 128 is
 * the model's own); 99 deprioritized; 103 rotation speed (ushort); 106
 * variants (ushort varbit, ushort varp, byte count, count+1 ushort ids, 65535 none); 107 not
 * interactable; 108 owner only; 110 head icons (byte count, int sprite group and ushort
 * index each); 249 params.
 */
public class Bucket extends ListNode2 {
	static LruCache cache = new LruCache(64);
	/**
	 * Lit models by definition and customization (primaryCache); the settings reset clears both.
	 */
	static LruCache primaryCache = new LruCache(50);
	static LruCache secondaryCache = new LruCache(50);
	static Archive loader;
	/**
	 * A menu entry kept to stand in for a clicked entry that has left the menu.
	 */
	static MenuEntryImpl savedEntry;
	static Bounds activeEntry;

	/**
	 * Written times 234533887.
	 */
	int id;
	String name = "null";
	/**
	 * Read times -1396635903.
	 */
	int size = -1972373247;
	int[] modelIds;
	short[] recolorSources;
	short[] recolorTargets;
	short[] retextureSources;
	short[] retextureTargets;
	String[] actions = new String[5];
	/**
	 * Read times -1623314349.
	 */
	int combatLevel = -840930267;
	boolean interactable = true;
	boolean ownerOnly;
	boolean deprioritized;
	int rotationSpeed = 32;
	int varbitId = -1;
	int varpId = -1;
	int[] transforms;
	/**
	 * The height scale, 128 for the model's own height; read times -1223625765.
	 */
	int height = -1681010605 * 128;
	int[] entryValues;
	short[] entryFlags;
	NodeHashTable params;
	/**
	 * The movement sequences, each read with its own factor (see the decoder).
	 */
	int idleSequence = -1146247963;
	int turnLeftSequence = -14292231;
	int turnRightSequence = -2023318167;
	int walkSequence = -992862247;
	int walkBackSequence = 269776261;
	int walkLeftSequence = -1845349161;
	int walkRightSequence = 1347606323;
	int runSequence = 1099761511;
	int runBackSequence = 2030538557;
	int runLeftSequence = 859183143;
	int runRightSequence = 1911491813;
	int crawlSequence = 214563291;
	int crawlBackSequence = -115622091;
	int crawlLeftSequence = 1367421999;
	int crawlRightSequence = -1973312329;
	int idleAnimation = -1;
	int idleTurnLeftAnimation = -1;

	static void clearCache(byte guard) {
		cache.clear();
		primaryCache.clear();
		secondaryCache.clear();
	}

	static void readDefinition(Bucket def, Buffer3 buffer, byte guard) {
		for (int opcode = buffer.readUnsignedByte(); opcode != 0; opcode = buffer.readUnsignedByte()) {
			def.readOpcode(buffer, opcode);
		}
	}

	private static int readSequence(Buffer3 buffer) {
		int id = buffer.readUShort();
		return id == 65535 ? -1 : id;
	}

	void readOpcode(Buffer3 buffer, int opcode) {
		if (opcode == 1) {
			int count = buffer.readUnsignedByte();
			this.modelIds = new int[count];
			for (int i = 0; i < count; ++i) {
				this.modelIds[i] = buffer.readUShort();
			}
		} else if (opcode == 2) {
			this.name = buffer.readStringNull((byte) 0);
		} else if (opcode == 12) {
			this.size = buffer.readUnsignedByte() * -1972373247;
		} else if (opcode >= 13 && opcode <= 29) {
			int sequence = readSequence(buffer);
			switch (opcode) {
				case 13: this.idleSequence = sequence * 1146247963; break;
				case 14: this.turnLeftSequence = sequence * 14292231; break;
				case 15: this.turnRightSequence = sequence * 2023318167; break;
				case 16: this.walkSequence = sequence * 992862247; break;
				case 17: this.walkBackSequence = sequence * -269776261; break;
				case 18: this.walkLeftSequence = sequence * 1845349161; break;
				case 19: this.walkRightSequence = sequence * -1347606323; break;
				case 20: this.runSequence = sequence * -1099761511; break;
				case 21: this.runBackSequence = sequence * -2030538557; break;
				case 22: this.runLeftSequence = sequence * -859183143; break;
				case 23: this.runRightSequence = sequence * -1911491813; break;
				case 24: this.crawlSequence = sequence * -214563291; break;
				case 25: this.crawlBackSequence = sequence * 115622091; break;
				case 26: this.crawlLeftSequence = sequence * -1367421999; break;
				case 27: this.crawlRightSequence = sequence * 1973312329; break;
				case 28: this.idleAnimation = sequence; break;
				default: this.idleTurnLeftAnimation = sequence; break;
			}
		} else if (opcode >= 30 && opcode < 35) {
			this.actions[opcode - 30] = buffer.readStringNull((byte) 0);
		} else if (opcode == 40) {
			int count = buffer.readUnsignedByte();
			this.recolorSources = new short[count];
			this.recolorTargets = new short[count];
			for (int i = 0; i < count; ++i) {
				this.recolorSources[i] = (short) buffer.readUShort();
				this.recolorTargets[i] = (short) buffer.readUShort();
			}
		} else if (opcode == 41) {
			int count = buffer.readUnsignedByte();
			this.retextureSources = new short[count];
			this.retextureTargets = new short[count];
			for (int i = 0; i < count; ++i) {
				this.retextureSources[i] = (short) buffer.readUShort();
				this.retextureTargets[i] = (short) buffer.readUShort();
			}
		} else if (opcode == 95) {
			this.combatLevel = buffer.readUShort() * 840930267;
		} else if (opcode == 98) {
			this.height = buffer.readUShort() * -1681010605;
		} else if (opcode == 99) {
			this.deprioritized = true;
		} else if (opcode == 103) {
			this.rotationSpeed = buffer.readUShort();
		} else if (opcode == 106) {
			this.varbitId = readSequence(buffer);
			this.varpId = readSequence(buffer);
			int count = buffer.readUnsignedByte();
			this.transforms = new int[count + 1];
			for (int i = 0; i <= count; ++i) {
				this.transforms[i] = readSequence(buffer);
			}
		} else if (opcode == 107) {
			this.interactable = false;
		} else if (opcode == 108) {
			this.ownerOnly = true;
		} else if (opcode == 110) {
			int count = buffer.readUnsignedByte();
			this.entryValues = new int[count];
			this.entryFlags = new short[count];
			for (int i = 0; i < count; ++i) {
				this.entryValues[i] = buffer.readInt();
				this.entryFlags[i] = (short) buffer.readUShort();
			}
		} else if (opcode == 249) {
			this.params = Mode3.readParameters(buffer, this.params, -1071524970);
		}
	}

	void finish(int guard) {
	}

	/**
	 * The variant that the varbit (or else the varp) selects now: indexes past the list take the
	 * last entry, and an id of -1 gives null.
	 */
	static Bucket transform(Bucket def, int guard) {
		int index = -1;
		if (def.varbitId != -1) {
			index = AnimationFrame.readPackedBits(def.varbitId, -2081052599);
		} else if (def.varpId != -1) {
			index = PackedBits.data[def.varpId];
		}

		int id = index >= 0 && index < def.transforms.length - 1 ? def.transforms[index] : def.transforms[def.transforms.length - 1];
		return id != -1 ? DefinitionLoader.getObjectDefinition(id, (byte) 2) : null;
	}

	static Bucket resolve(Bucket def, int guard) {
		return transform(def, guard);
	}

	/**
	 * The definition's models merged, with the colour and texture replacements of the definition
	 * or of the customization; null while a model is still loading.
	 */
	Model3 buildBaseModel(ModelContext custom, int guard) {
		if (this.transforms != null) {
			Bucket variant = transform(this, guard);
			return variant == null ? null : variant.buildBaseModel(custom, guard);
		}

		int[] ids = custom != null && custom.modelIds != null ? custom.modelIds : this.modelIds;
		if (ids == null) {
			return null;
		}

		for (int i = 0; i < ids.length; ++i) {
			if (ids[i] != -1 && !Archive.isFileLoaded(Model2.modelArchive, ids[i], 0, 953145583)) {
				return null;
			}
		}

		Model3[] parts = new Model3[ids.length];
		int count = 0;
		for (int i = 0; i < ids.length; ++i) {
			if (ids[i] != -1) {
				Model3 part = Model3.loadModel(Model2.modelArchive, ids[i], 0);
				if (part != null) {
					parts[count++] = part;
				}
			}
		}

		Model3 model = count == 1 ? parts[0] : new Model3(parts, count);
		short[] colours = custom != null && custom.recolors != null ? custom.recolors : this.recolorTargets;
		if (this.recolorSources != null && colours != null) {
			for (int i = 0; i < this.recolorSources.length && i < colours.length; ++i) {
				model.replaceFaceColor(this.recolorSources[i], colours[i]);
			}
		}

		short[] textures = custom != null && custom.retextures != null ? custom.retextures : this.retextureTargets;
		if (this.retextureSources != null && textures != null) {
			for (int i = 0; i < this.retextureSources.length && i < textures.length; ++i) {
				model.replaceTexture(this.retextureSources[i], textures[i]);
			}
		}

		return model;
	}

	/**
	 * The lit model, cached per definition and customization, posed in the given frames.
	 */
	ModelData2 getAnimatedModel(AnimationFrame primary, int primaryFrame, AnimationFrame secondary, int secondaryFrame, ModelContext custom, int guard) {
		if (this.transforms != null) {
			Bucket variant = transform(this, guard);
			return variant == null ? null : variant.getAnimatedModel(primary, primaryFrame, secondary, secondaryFrame, custom, guard);
		}

		long key = (long) (this.id * -1552593921) | (custom != null ? custom.id << 16 : 0L);
		ModelData2 model = (ModelData2) primaryCache.get(key);
		if (model == null) {
			Model3 base = this.buildBaseModel(custom, guard);
			if (base == null) {
				return null;
			}

			model = base.light(64, 850, -30, -50, -30);
			primaryCache.put(model, key);
		}

		if (primary != null && secondary != null) {
			return primary.combineFramesAlt(model, primaryFrame, secondary, secondaryFrame, (byte) -84);
		} else if (primary != null) {
			return primary.buildModel(model, primaryFrame, (byte) 4);
		} else if (secondary != null) {
			return secondary.buildModel(model, secondaryFrame, (byte) 4);
		}

		return model.copyToScratch(true);
	}

	int getHeightScale() {
		return this.height * -1223625765;
	}

	int getFootprintSize() {
		return this.size * -1396635903;
	}

	static boolean hasEntries(Bucket def, int guard) {
		return def.entryValues != null;
	}

	int[] getEntryValues(short guard) {
		return this.entryValues;
	}

	static short[] getEntryFlags(Bucket def, byte guard) {
		return def.entryFlags;
	}

	int firstValueAt(int index, byte guard) {
		return this.entryValues[index];
	}

	static int secondValueAt(Bucket def, int index, int guard) {
		return def.entryFlags[index];
	}

	/**
	 * A string param of the definition, or the given default.
	 */
	static String resolveName(Bucket def, int code, String defaultValue, byte guard) {
		return RenderManager.lookupString(def.params, code, defaultValue, 0);
	}

	int getFieldValue(int code, int defaultValue, int guard) {
		return FileCache.lookupIntValue(this.params, code, defaultValue, (byte) 1);
	}
}
