package unnamed;

/**
 * An item definition, read from group 10 of the config archive. It gives the item's name,
 * value and actions, how its icon is posed, and the models a player wears for it.
 */
public class GameConfig extends LinkedHashNode {
	/**
	 * The archive the worn models are read from.
	 */
	static Archive interfaceArchive;
	static boolean members;
	/**
	 * Definitions, worn models and icons already made, by id.
	 */
	static LruCache firstCache = new LruCache(64);
	static LruCache secondCache = new LruCache(50);
	static LruCache thirdCache = new LruCache(200);
	static boolean ascending;
	int id;
	String name = "null";
	/**
	 * Read times -553717151.
	 */
	int value = 1969566113;
	/**
	 * 1 when the item stacks; read times 170263685.
	 */
	int stackable;
	/**
	 * True for an item that can be traded, so the item search lists it.
	 */
	boolean searchable;
	/**
	 * The template of a noted item, -1 for none; read times -1013268529.
	 */
	int parentIndex = -1779296047;
	String[] groundActions = new String[]{null, null, "Take", null, null};
	String[] inventoryActions = new String[]{null, null, null, null, "Drop"};
	/**
	 * Sub-options of each inventory option, or null.
	 */
	String[][] subActions;
	int shiftClickIndex = -2;
	boolean membersOnly;
	/**
	 * The noted form (id read times 7689281), the placeholder (template times 350698355, id times
	 * 81357237) and the bought form (template times 545240291, id times -1392128885); -1 is none.
	 */
	int noteId = -855686081;
	int placeholderTemplate = 1981062725;
	int placeholderId = -699202717;
	int boughtTemplate = 306499381;
	int boughtId = -861092643;
	/**
	 * Read times -445733109.
	 */
	int rank;
	String description;
	/**
	 * The items shown instead for a stack of at least altThresholds[n].
	 */
	int[] altIds;
	int[] altThresholds;
	/**
	 * How the icon is posed: the x, y and z angles read times -1560888575, 878972275 and
	 * -477879985, the offsets times 787716311 and -1340763403, the zoom times -906466857.
	 */
	int sizeX;
	int sizeY;
	int spriteX;
	int offsetX;
	int offsetY;
	int spriteY = 2000 * -1505650201;
	int inventoryModel;
	/**
	 * The worn slot and the slots the item hides, read times -645439097, -1945482635 and
	 * 1001863375; -1 for none.
	 */
	int equipSlot = 2043112393;
	int hiddenSlot = 109726243;
	int secondHiddenSlot = 914698705;
	int maleModel = -1;
	int maleModel1 = -1;
	int maleModel2 = -1;
	int femaleModel = -1;
	int femaleModel1 = -1;
	int femaleModel2 = -1;
	int maleOffset;
	int femaleOffset;
	short[] recolorFrom;
	short[] recolorTo;
	short[] retextureFrom;
	short[] retextureTo;

	/**
	 * The definition of item id, read on first use and kept in firstCache.
	 */
	static GameConfig get(int id) {
		GameConfig definition = (GameConfig) firstCache.get((long) id);
		if (definition != null) {
			return definition;
		}

		definition = new GameConfig();
		definition.id = id;
		byte[] data = ClientState3.configArchive.getFile(10, id, 125028339);
		if (data != null) {
			definition.decode(new Buffer3(data));
		}

		firstCache.put(definition, (long) id);
		return definition;
	}

	void decode(Buffer3 buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte();
			if (opcode == 0) {
				return;
			}

			this.decodeOpcode(buffer, opcode);
		}
	}

	void decodeOpcode(Buffer3 buffer, int opcode) {
		if (opcode == 1) {
			this.inventoryModel = buffer.readUShort();
		} else if (opcode == 2) {
			this.name = buffer.readString();
		} else if (opcode == 4) {
			this.spriteY = buffer.readUShort() * -1505650201;
		} else if (opcode == 5) {
			this.sizeX = buffer.readUShort() * -2036185855;
		} else if (opcode == 6) {
			this.sizeY = buffer.readUShort() * -213786693;
		} else if (opcode == 7) {
			this.offsetX = (short) buffer.readUShort() * -1425614105;
		} else if (opcode == 8) {
			this.offsetY = (short) buffer.readUShort() * 1688406365;
		} else if (opcode == 11) {
			this.stackable = 1330730061;
		} else if (opcode == 12) {
			this.value = buffer.readInt() * 1969566113;
		} else if (opcode == 13) {
			this.equipSlot = buffer.readUnsignedByte() * -2043112393;
		} else if (opcode == 14) {
			this.hiddenSlot = buffer.readUnsignedByte() * -109726243;
		} else if (opcode == 16) {
			this.membersOnly = true;
		} else if (opcode == 42) {
			this.shiftClickIndex = buffer.readByte();
		} else if (opcode == 65) {
			this.searchable = true;
		} else if (opcode == 23) {
			this.maleModel = buffer.readUShort();
			this.maleOffset = buffer.readUnsignedByte();
		} else if (opcode == 24) {
			this.maleModel1 = buffer.readUShort();
		} else if (opcode == 25) {
			this.femaleModel = buffer.readUShort();
			this.femaleOffset = buffer.readUnsignedByte();
		} else if (opcode == 26) {
			this.femaleModel1 = buffer.readUShort();
		} else if (opcode == 27) {
			this.secondHiddenSlot = buffer.readUnsignedByte() * -914698705;
		} else if (opcode >= 30 && opcode < 35) {
			this.groundActions[opcode - 30] = buffer.readString();
			if (this.groundActions[opcode - 30].equalsIgnoreCase("Hidden")) {
				this.groundActions[opcode - 30] = null;
			}
		} else if (opcode >= 35 && opcode < 40) {
			this.inventoryActions[opcode - 35] = buffer.readString();
		} else if (opcode == 40) {
			int count = buffer.readUnsignedByte();
			this.recolorFrom = new short[count];
			this.recolorTo = new short[count];
			for (int index = 0; index < count; ++index) {
				this.recolorFrom[index] = (short) buffer.readUShort();
				this.recolorTo[index] = (short) buffer.readUShort();
			}
		} else if (opcode == 41) {
			int count = buffer.readUnsignedByte();
			this.retextureFrom = new short[count];
			this.retextureTo = new short[count];
			for (int index = 0; index < count; ++index) {
				this.retextureFrom[index] = (short) buffer.readUShort();
				this.retextureTo[index] = (short) buffer.readUShort();
			}
		} else if (opcode == 78) {
			this.maleModel2 = buffer.readUShort();
		} else if (opcode == 79) {
			this.femaleModel2 = buffer.readUShort();
		} else if (opcode == 95) {
			this.spriteX = buffer.readUShort() * 2030196143;
		} else if (opcode == 97) {
			this.noteId = buffer.readUShort() * 855686081;
		} else if (opcode == 98) {
			this.parentIndex = buffer.readUShort() * 1779296047;
		} else if (opcode >= 100 && opcode < 110) {
			if (this.altIds == null) {
				this.altIds = new int[10];
				this.altThresholds = new int[10];
			}

			this.altIds[opcode - 100] = buffer.readUShort();
			this.altThresholds[opcode - 100] = buffer.readUShort();
		} else if (opcode == 139) {
			this.boughtId = buffer.readUShort() * 861092643;
		} else if (opcode == 140) {
			this.boughtTemplate = buffer.readUShort() * -306499381;
		} else if (opcode == 148) {
			this.placeholderId = buffer.readUShort() * 699202717;
		} else if (opcode == 149) {
			this.placeholderTemplate = buffer.readUShort() * -1981062725;
		}
	}

	/**
	 * The inventory option a shift-click uses: the one set for the item, else "Drop", else -1.
	 */
	int findIndex(byte guard) {
		if (this.shiftClickIndex != -2) {
			return this.shiftClickIndex;
		}

		for (int index = 0; index < 5; ++index) {
			if ("Drop".equalsIgnoreCase(this.inventoryActions[index])) {
				return index;
			}
		}

		return -1;
	}

	/**
	 * The item shown for a stack of quantity: the one with the highest threshold not above
	 * quantity, or this item when quantity is 1 or no threshold is reached.
	 */
	GameConfig getCountVariant(int quantity, int guard) {
		if (this.altIds == null || quantity <= 1) {
			return this;
		}

		int variant = -1;
		for (int index = 0; index < 10; ++index) {
			if (quantity >= this.altThresholds[index] && this.altThresholds[index] != 0) {
				variant = this.altIds[index];
			}
		}

		return variant == -1 ? this : get(variant);
	}

	/**
	 * The lit model the icon is drawn from, recoloured and retextured; null when it is not at hand.
	 */
	ModelData2 buildModel(int quantity, int guard) {
		Model3 model = Model3.loadModel(interfaceArchive, this.inventoryModel, 0);
		if (model == null) {
			return null;
		}

		if (this.recolorFrom != null) {
			for (int index = 0; index < this.recolorFrom.length; ++index) {
				model.replaceFaceColor(this.recolorFrom[index], this.recolorTo[index]);
			}
		}

		if (this.retextureFrom != null) {
			for (int index = 0; index < this.retextureFrom.length; ++index) {
				model.replaceTexture(this.retextureFrom[index], this.retextureTo[index]);
			}
		}

		return model.light();
	}

	int[] wornModels(int gender) {
		return gender == 1 ? new int[]{this.femaleModel, this.femaleModel1, this.femaleModel2} : new int[]{this.maleModel, this.maleModel1, this.maleModel2};
	}

	/**
	 * True when every model the item is worn with for this gender is at hand.
	 */
	boolean isModelLoaded(int gender, AuthHeader override, int guard) {
		boolean loaded = true;
		for (int model : this.wornModels(gender)) {
			if (model != -1 && !Archive.isFileLoaded(interfaceArchive, model, 0, 946385580)) {
				loaded = false;
			}
		}

		return loaded;
	}

	static boolean isWornModelLoaded(GameConfig item, int gender, AuthHeader override, byte guard) {
		return item.isModelLoaded(gender, override, 0);
	}

	/**
	 * The item as worn by this gender, recoloured and retextured by the item or, where given, by
	 * the override; null when it is not worn.
	 */
	Model3 createWornModel(int gender, AuthHeader override, byte guard) {
		int[] models = this.wornModels(gender);
		if (models[0] == -1) {
			return null;
		}

		Model3[] parts = new Model3[3];
		int count = 0;
		for (int model : models) {
			if (model != -1) {
				parts[count++] = Model3.loadModel(interfaceArchive, model, 0);
			}
		}

		Model3 worn = count == 1 ? parts[0] : new Model3(parts, count);
		int offset = gender == 1 ? this.femaleOffset : this.maleOffset;
		if (offset != 0) {
			worn.translate2(0, offset, 0);
		}

		if (this.recolorFrom != null) {
			short[] to = override != null && override.colorReplacements != null ? override.colorReplacements : this.recolorTo;
			for (int index = 0; index < this.recolorFrom.length; ++index) {
				worn.replaceFaceColor(this.recolorFrom[index], to[index]);
			}
		}

		if (this.retextureFrom != null) {
			short[] to = override != null && override.textureReplacements != null ? override.textureReplacements : this.retextureTo;
			for (int index = 0; index < this.retextureFrom.length; ++index) {
				worn.replaceTexture(this.retextureFrom[index], to[index]);
			}
		}

		return worn;
	}

	static Model3 createModel(GameConfig item, int gender, AuthHeader override, int guard) {
		return item.createWornModel(gender, override, (byte) 0);
	}
}
