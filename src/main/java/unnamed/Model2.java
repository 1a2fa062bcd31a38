/*
 * Holds one definition decoded from file group 3 of archive and builds 3D models from the model
 * ids it lists. One of the get methods looks the id up in the shared cache first. On a miss it
 * reads the bytes, parses the opcode stream through readBody and readValue, and caches the result.
 * The definition holds face model ids, up to five slot model ids, and paired color and texture
 * replacements. The builders load each listed part from modelArchive, merge the parts and apply
 * the replacements in order, and the loaded checks report whether those files are present yet. The
 * file also holds updateEntities, a per-tick pass that counts down actor timers in every world
 * view.
 */
package unnamed;

import java.util.Iterator;

public class Model2 extends ListNode2 {

	/**
	 * Face model ids, set only by opcode 2, so it stays null for definitions that never send it.
	 * The face builders then return null and the face checks report loaded.
	 */
	int[] modelIds;
	/**
	 * Parallel to recolorTo, and both are allocated with the same length by opcode 40, so index i
	 * in one always pairs with index i in the other.
	 */
	short[] recolorFrom;
	short[] recolorTo;
	/**
	 * Parallel to retextureTo, and both are sized together by opcode 41.
	 */
	short[] retextureFrom;
	short[] retextureTo;
	int bodyPart;
	/**
	 * Five slots that start at -1 in the constructor. Opcodes 60 and up fill them, and every loop
	 * that walks them skips any slot still holding -1.
	 */
	int[] equipIds;
	public boolean hasExtra;
	public static final int FLAG_NONE = 0;
	static final int FLAG_ONE = 1;
	static final int FLAG_SET = 1;
	public static Archive archive;
	public static Archive modelArchive;
	/**
	 * Shared by every get method, keyed by definition id. Entries stay until clearCache or
	 * clearCacheAlt empties it.
	 */
	static LruCache cache;
	static final int CODE_LIMIT = 88;

	/**
	 * Checks all five slots without stopping early, so isFileLoaded is called for every filled
	 * slot. Since the loop always runs five times, b at or below 18 makes the first pass throw.
	 */
	public boolean allModelsLoaded(byte b) {
		try {
			boolean loaded = true;

			for (int i = 0; i < 5; ++i) {
				if (b <= 18) {
					throw new IllegalStateException();
				}

				if (-1 != this.equipIds[i]) {
					if (b <= 18) {
						throw new IllegalStateException();
					}

					if (!Archive.isFileLoaded(modelArchive, this.equipIds[i], 0, 946385580)) {
						if (b <= 18) {
							throw new IllegalStateException();
						}

						loaded = false;
					}
				}
			}

			return loaded;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "hh.ap(" + ')');
		}
	}

	// Reads opcodes until a terminating 0.
	void readBody(Buffer3 buffer, byte guard) {
		try {
			while (true) {
				// Each opcode is one unsigned byte, and the value that follows it is read by
				// readValue. Opcode 0 ends the record, and the buffer is left just past it.
				int opcode = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
				if (opcode == 0) {
					if (guard <= 1) {
						throw new IllegalStateException();
					}
					break;
				}

				// 769237620 differs from the value readValue rejects, so every opcode is parsed
				// normally.
				this.readValue(buffer, opcode, 769237620);
			}

		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "hh.ac(" + ')');
		}
	}

	/**
	 * Every opcode except 2 throws if guard is -324806687. Opcode 2 returns before its count byte
	 * is read, and opcode 40 returns inside its loop, so callers must pass another value.
	 */
	void readValue(Buffer3 buffer, int opcode, int guard) {
		try {
			if (opcode == 1) {
				if (guard == -324806687) {
					throw new IllegalStateException();
				}

				// bodyPart holds a single unsigned byte, stored multiplied. Every comparison
				// multiplies it back by the same factor before use.
				this.bodyPart = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * 585441191;
			} else if (opcode == 2) {
				if (guard == -324806687) {
					return;
				}

				// Opcode 2 layout: a count byte, then count unsigned shorts. With count 0 modelIds
				// becomes an empty array, not null, which is not the same as never sending opcode
				// 2.
				int count = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
				this.modelIds = new int[count];

				for (int i = 0; i < count; ++i) {
					if (guard == -324806687) {
						throw new IllegalStateException();
					}

					this.modelIds[i] = buffer.readUShortAlt(-188570156);
				}
			} else if (opcode == 3) {
				if (guard == -324806687) {
					throw new IllegalStateException();
				}

				this.hasExtra = true;
			} else if (opcode == 40) {
				if (guard == -324806687) {
					throw new IllegalStateException();
				}

				// Opcode 40 layout: a count byte, then count pairs of unsigned shorts in from, to
				// order.
				int count = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
				this.recolorFrom = new short[count];
				this.recolorTo = new short[count];

				for (int i = 0; i < count; ++i) {
					if (guard == -324806687) {
						return;
					}

					// The cast to short wraps values above 32767. For example, 40000 is stored as
					// -25536.
					this.recolorFrom[i] = (short) buffer.readUShortAlt(2061289056);
					this.recolorTo[i] = (short)buffer.readUShortAlt(-128886277);
				}
			} else if (opcode == 41) {
				if (guard == -324806687) {
					throw new IllegalStateException();
				}

				// Opcode 41 has the same layout as opcode 40 but fills the texture pair arrays.
				int count = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
				this.retextureFrom = new short[count];
				this.retextureTo = new short[count];

				for (int i = 0; i < count; ++i) {
					if (guard == -324806687) {
						throw new IllegalStateException();
					}

					this.retextureFrom[i] = (short)buffer.readUShortAlt(1670331222);
					this.retextureTo[i] = (short)buffer.readUShortAlt(846211941);
				}
			} else if (opcode >= 60) {
				if (guard == -324806687) {
					throw new IllegalStateException();
				}

				if (opcode < 70) {
					if (guard == -324806687) {
						throw new IllegalStateException();
					}

					// The slot is opcode minus 60. For example, opcode 62 stores one unsigned
					// short in equipIds[2]. Opcodes 70 and up pass the outer test but store
					// nothing.
					this.equipIds[opcode - 60] = buffer.readUShortAlt(963555964);
				}
			}

		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "hh.av(" + ')');
		}
	}

	/**
	 * When gender is 1, part is offset by 7 before it is compared with the key. Any other gender
	 * compares part directly. A call with gender of 1 throws immediately if guard is at or below
	 * -1139765945. Otherwise the call throws only on a match.
	 */
	public boolean matchesKey(int part, int gender, int guard) {
		try {
			if (1 == gender) {
				if (guard <= -1139765945) {
					throw new IllegalStateException();
				}

				boolean matches;
				if (part + 7 == this.bodyPart * 1414109207) {
					if (guard <= -1139765945) {
						throw new IllegalStateException();
					}

					matches = true;
				} else {
					matches = false;
				}

				return matches;
			} else {
				boolean matches;
				if (this.bodyPart * 1414109207 == part) {
					if (guard <= -1139765945) {
						throw new IllegalStateException();
					}

					matches = true;
				} else {
					matches = false;
				}

				return matches;
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "hh.au(" + ')');
		}
	}

	/**
	 * Filled slots are packed into the front of parts in slot order. For example, equipIds {-1,
	 * 10, -1, 12, -1} gives parts[0] from 10, parts[1] from 12 and count 2. Model3 is always built
	 * from the array and count, even for zero or one part. Recolors run before retextures, each
	 * pair in array order.
	 */
	public Model3 buildEquipModel() {
		Model3[] parts = new Model3[5];
		int count = 0;

		int i;
		for (i = 0; i < 5; ++i) {
			if (-1 != this.equipIds[i]) {
				parts[count++] = Model3.loadModel(modelArchive, this.equipIds[i], 0);
			}
		}

		Model3 model = new Model3(parts, count);
		if (this.recolorFrom != null) {
			i = 0;

			while (i < this.recolorFrom.length) {
				model.replaceFaceColor(this.recolorFrom[i], this.recolorTo[i]);
				++i;
			}
		}

		if (this.retextureFrom != null) {
			for (i = 0; i < this.retextureFrom.length; ++i) {
				model.replaceTexture(this.retextureFrom[i], this.retextureTo[i]);
			}
		}

		return model;
	}

	/**
	 * A missing file still yields a definition with constructor defaults, and that empty
	 * definition is cached too, so later calls for the same id skip the archive. Only a null
	 * archive returns null, and nothing is cached then.
	 */
	public static Model2 getModel(int id) {
		Model2 kit = (Model2) cache.get(id);
		if (kit != null) {
			return kit;
		} else if (null == archive) {
			return null;
		} else {
			byte[] data = archive.getFile(3, id, 1184286197);
			kit = new Model2();
			if (null != data) {
				// 71 is above 1, so readBody does not throw on the terminating 0.
				kit.readBody(new Buffer3(data), (byte) 71);
			}

			cache.put(kit, id);
			return kit;
		}
	}

	/**
	 * Builds the same merged slot model as buildEquipModel. Passing -944844921 throws once any
	 * slot is filled or any replacement array is present.
	 */
	public Model3 buildModelWithFlags(int guard) {
		try {
			Model3[] parts = new Model3[5];
			int count = 0;

			for (int i = 0; i < 5; ++i) {
				if (-1 != this.equipIds[i]) {
					if (guard == -944844921) {
						throw new IllegalStateException();
					}

					parts[count++] = Model3.loadModel(modelArchive, this.equipIds[i], 0);
				}
			}

			Model3 model = new Model3(parts, count);
			if (this.recolorFrom != null) {
				if (guard == -944844921) {
					throw new IllegalStateException();
				}

				for (int i = 0; i < this.recolorFrom.length; ++i) {
					if (guard == -944844921) {
						throw new IllegalStateException();
					}

					model.replaceFaceColor(this.recolorFrom[i], this.recolorTo[i]);
				}
			}

			if (this.retextureFrom != null) {
				if (guard == -944844921) {
					throw new IllegalStateException();
				}

				for (int i = 0; i < this.retextureFrom.length; ++i) {
					if (guard == -944844921) {
						throw new IllegalStateException();
					}

					model.replaceTexture(this.retextureFrom[i], this.retextureTo[i]);
				}
			}

			return model;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "hh.am(" + ')');
		}
	}

	/**
	 * Same opcode loop as readBody but without its guard check.
	 */
	void readLoop(Buffer3 buffer) {
		while (true) {
			int opcode = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			if (opcode == 0) {
				break;
			}

			this.readValue(buffer, opcode, -1580412667);
		}

	}

	/**
	 * Compares part with bodyPart decoded by the same multiplier as matchesKey. With gender 1,
	 * part 2 matches a decoded bodyPart of 9.
	 */
	public static boolean matchesKeyOf(Model2 kit, int part, int gender) {
		if (kit == null) {
			kit.buildModelFaces(part);
		}

		return 1 == gender ? part + 7 == kit.bodyPart * 1414109207 : kit.bodyPart * 1414109207 == part;
	}

	/**
	 * guard must equal 1860191818, or the method throws at its first check. It returns null when no
	 * face models were read.
	 */
	public Model3 buildModelFaces(int guard) {
		try {
			if (this.modelIds == null) {
				if (guard != 1860191818) {
					throw new IllegalStateException();
				}

				return null;
			} else {
				// The loop loads each part in modelIds order. A lone part is returned as it is,
				// not wrapped, so the recolors below change that loaded object directly.
				Model3[] parts = new Model3[this.modelIds.length];

				int i;
				for (i = 0; i < this.modelIds.length; ++i) {
					if (guard != 1860191818) {
						throw new IllegalStateException();
					}

					parts[i] = Model3.loadModel(modelArchive, this.modelIds[i], 0);
				}

				Model3 model;
				if (parts.length == 1) {
					if (guard != 1860191818) {
						throw new IllegalStateException();
					}

					model = parts[0];
				} else {
					model = new Model3(parts, parts.length);
				}

				if (null != this.recolorFrom) {
					if (guard != 1860191818) {
						throw new IllegalStateException();
					}

					i = 0;

					while (i < this.recolorFrom.length) {
						if (guard != 1860191818) {
							throw new IllegalStateException();
						}

						model.replaceFaceColor(this.recolorFrom[i], this.recolorTo[i]);
						++i;
					}
				}

				if (null != this.retextureFrom) {
					if (guard != 1860191818) {
						throw new IllegalStateException();
					}

					for (i = 0; i < this.retextureFrom.length; ++i) {
						if (guard != 1860191818) {
							throw new IllegalStateException();
						}

						model.replaceTexture(this.retextureFrom[i], this.retextureTo[i]);
					}
				}

				return model;
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "hh.ah(" + ')');
		}
	}

	/**
	 * Same cache, archive and parse steps as getModel. Only the readBody guard differs, and 52
	 * also passes its check.
	 */
	public static Model2 getModelRaw(int id) {
		Model2 kit = (Model2) cache.get(id);
		if (kit != null) {
			return kit;
		} else if (null == archive) {
			return null;
		} else {
			byte[] data = archive.getFile(3, id, 888288330);
			kit = new Model2();
			if (null != data) {
				kit.readBody(new Buffer3(data), (byte) 52);
			}

			cache.put(kit, id);
			return kit;
		}
	}

	/**
	 * Same cache, archive and parse steps as getModel, with readBody guard 86.
	 */
	public static Model2 getModelCached(int id) {
		Model2 kit = (Model2) cache.get(id);
		if (kit != null) {
			return kit;
		} else if (null == archive) {
			return null;
		} else {
			byte[] data = archive.getFile(3, id, 927929595);
			kit = new Model2();
			if (null != data) {
				kit.readBody(new Buffer3(data), (byte) 86);
			}

			cache.put(kit, id);
			return kit;
		}
	}

	public static void readInto(Model2 kit, Buffer3 buffer) {
		if (kit == null) {
			kit.buildModelFull();
		}

		// Parses into the given definition without clearing it. Fields the stream does not set
		// keep their values, and arrays it does set are replaced, not merged.
		while (true) {
			int opcode = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			if (opcode == 0) {
				return;
			}

			kit.readValue(buffer, opcode, 458208073);
		}
	}

	/**
	 * Gives the same result as allEquipLoaded for a non-null kit. Every filled slot is checked
	 * even after one is found missing.
	 */
	public static boolean allLoaded(Model2 kit) {
		if (kit == null) {
			return kit.allEquipLoaded();
		} else {
			boolean loaded = true;

			for (int i = 0; i < 5; ++i) {
				if (-1 != kit.equipIds[i]) {
					boolean fileLoaded;
					if (!Archive.isFileLoaded(modelArchive, kit.equipIds[i], 0, -843703798)) {
						fileLoaded = false;
					} else {
						fileLoaded = true;
					}

					if (!fileLoaded) {
						loaded = false;
					}
				}
			}

			return loaded;
		}
	}

	/**
	 * Same cache, archive and parse steps as getModel, with readBody guard 14.
	 */
	public static Model2 loadModelA(int id) {
		Model2 kit = (Model2) cache.get(id);
		if (kit != null) {
			return kit;
		} else if (null == archive) {
			return null;
		} else {
			byte[] data = archive.getFile(3, id, -1153856566);
			kit = new Model2();
			if (null != data) {
				kit.readBody(new Buffer3(data), (byte) 14);
			}

			cache.put(kit, id);
			return kit;
		}
	}

	/**
	 * Same cache, archive and parse steps as getModel, with readBody guard 77.
	 */
	public static Model2 getModelStaticB(int id) {
		Model2 kit = (Model2) cache.get(id);
		if (kit != null) {
			return kit;
		} else if (null == archive) {
			return null;
		} else {
			byte[] data = archive.getFile(3, id, 2025560818);
			kit = new Model2();
			if (null != data) {
				kit.readBody(new Buffer3(data), (byte) 77);
			}

			cache.put(kit, id);
			return kit;
		}
	}

	/**
	 * Later get calls reparse from archive, and definitions already handed out stay usable.
	 */
	public static void clearCache() {
		cache.clear();
	}

	public static void clearCacheAlt() {
		cache.clear();
	}

	/**
	 * Builds the face model. A single id returns that loaded part with the replacements applied to
	 * it. Several ids are merged into a new Model3. An empty modelIds array reaches the merge with
	 * zero parts.
	 */
	public Model3 buildModelFull() {
		if (this.modelIds == null) {
			return null;
		} else {
			Model3[] parts = new Model3[this.modelIds.length];

			Model3 model;
			for (int i = 0; i < this.modelIds.length; ++i) {
				parts[i] = Model3.loadModel(modelArchive, this.modelIds[i], 0);
			}

			if (parts.length == 1) {
				model = parts[0];
			} else {
				model = new Model3(parts, parts.length);
			}

			int i;
			if (null != this.recolorFrom) {
				for (i = 0; i < this.recolorFrom.length; ++i) {
					model.replaceFaceColor(this.recolorFrom[i], this.recolorTo[i]);
				}
			}

			if (null != this.retextureFrom) {
				for (i = 0; i < this.retextureFrom.length; ++i) {
					model.replaceTexture(this.retextureFrom[i], this.retextureTo[i]);
				}
			}

			return model;
		}
	}

	/**
	 * guard must be below 1. A definition without face models counts as loaded.
	 */
	public boolean allFacesLoaded(byte guard) {
		try {
			if (null == this.modelIds) {
				if (guard >= 1) {
					throw new IllegalStateException();
				} else {
					return true;
				}
			} else {
				boolean loaded = true;

				for (int i = 0; i < this.modelIds.length; ++i) {
					if (guard >= 1) {
						throw new IllegalStateException();
					}

					if (!Archive.isFileLoaded(modelArchive, this.modelIds[i], 0, 953145583)) {
						if (guard >= 1) {
							throw new IllegalStateException();
						}

						loaded = false;
					}
				}

				return loaded;
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "hh.as(" + ')');
		}
	}

	/**
	 * Same face build as buildModelFull.
	 */
	public Model3 buildFacesModel() {
		if (this.modelIds == null) {
			return null;
		} else {
			Model3[] parts = new Model3[this.modelIds.length];

			Model3 model;
			for (int i = 0; i < this.modelIds.length; ++i) {
				parts[i] = Model3.loadModel(modelArchive, this.modelIds[i], 0);
			}

			if (parts.length == 1) {
				model = parts[0];
			} else {
				model = new Model3(parts, parts.length);
			}

			int i;
			if (null != this.recolorFrom) {
				for (i = 0; i < this.recolorFrom.length; ++i) {
					model.replaceFaceColor(this.recolorFrom[i], this.recolorTo[i]);
				}
			}

			if (null != this.retextureFrom) {
				for (i = 0; i < this.retextureFrom.length; ++i) {
					model.replaceTexture(this.retextureFrom[i], this.retextureTo[i]);
				}
			}

			return model;
		}
	}

	/**
	 * Same test as matchesKeyOf, on this definition.
	 */
	public boolean matchesKeyAlt(int part, int gender) {
		return 1 == gender ? part + 7 == this.bodyPart * 1414109207 : this.bodyPart * 1414109207 == part;
	}

	/**
	 * True only when every face id is present in modelArchive. A null modelIds counts as loaded,
	 * and so does an empty one, since the loop never runs.
	 */
	public boolean facesLoaded() {
		if (null == this.modelIds) {
			return true;
		} else {
			boolean loaded = true;

			for (int i = 0; i < this.modelIds.length; ++i) {
				if (!Archive.isFileLoaded(modelArchive, this.modelIds[i], 0, -575900452)) {
					loaded = false;
				}
			}

			return loaded;
		}
	}

	public boolean facesLoadedAlt() {
		if (null == this.modelIds) {
			return true;
		} else {
			boolean loaded = true;

			for (int i = 0; i < this.modelIds.length; ++i) {
				if (!Archive.isFileLoaded(modelArchive, this.modelIds[i], 0, -352988656)) {
					loaded = false;
				}
			}

			return loaded;
		}
	}

	/**
	 * Same face build as buildModelFull.
	 */
	public Model3 buildFullModel() {
		if (this.modelIds == null) {
			return null;
		} else {
			Model3[] parts = new Model3[this.modelIds.length];

			Model3 model;
			for (int i = 0; i < this.modelIds.length; ++i) {
				parts[i] = Model3.loadModel(modelArchive, this.modelIds[i], 0);
			}

			if (parts.length == 1) {
				model = parts[0];
			} else {
				model = new Model3(parts, parts.length);
			}

			int i;
			if (null != this.recolorFrom) {
				for (i = 0; i < this.recolorFrom.length; ++i) {
					model.replaceFaceColor(this.recolorFrom[i], this.recolorTo[i]);
				}
			}

			if (null != this.retextureFrom) {
				for (i = 0; i < this.retextureFrom.length; ++i) {
					model.replaceTexture(this.retextureFrom[i], this.retextureTo[i]);
				}
			}

			return model;
		}
	}

	// Counts down the timers of every listed player and every npc, clearing them when they expire.
	// Their running graphics step on too.
	static final void updateEntities(byte guard) {
		// guard must be nonzero, or the first world view throws.
		try {
			// The active index list is read once and used for every world view. A slot with no
			// player in a given view is skipped.
			int[] playerIndices = client.playerIndices.activeIndices;
			Iterator worldViews = client.worldViews.iterator();

			while (worldViews.hasNext()) {
				if (guard == 0) {
					throw new IllegalStateException();
				}

				WorldViewImpl worldView = (WorldViewImpl) worldViews.next();

				int i;
				// playerCount is stored multiplied, and the product with 79798673 gives the loop
				// bound.
				for (i = 0; i < 79798673 * client.playerIndices.playerCount; ++i) {
					if (guard == 0) {
						throw new IllegalStateException();
					}

					Actor2 player = (Actor2) worldView.players.get(playerIndices[i]);
					if (null != player) {
						if (guard == 0) {
							throw new IllegalStateException();
						}

						// Timers are stored multiplied, and multiplying by -233999167 reads the
						// count. Only a positive count is stepped down, so a timer already at zero
						// stays put.
						if (player.countdown * -233999167 > 0) {
							if (guard == 0) {
								throw new IllegalStateException();
							}

							player.countdown -= 931470145;
							if (0 == player.countdown * -233999167) {
								if (guard == 0) {
									return;
								}

								// On expiry the overhead text is cleared before onCountdownEnd
								// runs, so the callback sees it as null.
								player.overheadText = null;
								player.onCountdownEnd(-1);
							}
						}
						// Runs on every pass for each present player, whether or not a timer is
						// active.
						player.stepGraphic(worldView);
					}
				}

				Iterator npcs = worldView.npcs.iterator();

				while (npcs.hasNext()) {
					if (guard == 0) {
						throw new IllegalStateException();
					}

					// Npcs are walked through the world view's own iterator, not the player index
					// list, and get the same timer and graphic steps.
					DialogState npc = (DialogState) npcs.next();
					if (npc != null) {
						if (guard == 0) {
							throw new IllegalStateException();
						}

						if (-233999167 * npc.countdown > 0) {
							if (guard == 0) {
								throw new IllegalStateException();
							}

							npc.countdown -= 931470145;
							if (-233999167 * npc.countdown == 0) {
								if (guard == 0) {
									return;
								}

								npc.overheadText = null;
								npc.onCountdownEnd(-1);
							}
						}
						npc.stepGraphic(worldView);
					}
				}
			}

		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "hh.iu(" + ')');
		}
	}

	/**
	 * Static form of the face build. It reads the given kit's fields in the same order and returns
	 * null when modelIds is null.
	 */
	public static Model3 buildModelStatic(Model2 kit) {
		if (kit.modelIds == null) {
			return null;
		} else {
			Model3[] parts = new Model3[kit.modelIds.length];

			int i;
			for (i = 0; i < kit.modelIds.length; ++i) {
				parts[i] = Model3.loadModel(modelArchive, kit.modelIds[i], 0);
			}

			Model3 model;
			if (parts.length == 1) {
				model = parts[0];
			} else {
				model = new Model3(parts, parts.length);
			}

			if (null != kit.recolorFrom) {
				i = 0;

				while (i < kit.recolorFrom.length) {
					model.replaceFaceColor(kit.recolorFrom[i], kit.recolorTo[i]);
					++i;
				}
			}

			if (null != kit.retextureFrom) {
				i = 0;

				while (i < kit.retextureFrom.length) {
					model.replaceTexture(kit.retextureFrom[i], kit.retextureTo[i]);
					++i;
				}
			}

			return model;
		}
	}

	/**
	 * Same loop as readLoop. It returns on 0 instead of breaking, which ends the method either
	 * way.
	 */
	void readLoopAlt(Buffer3 buffer) {
		while (true) {
			int opcode = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			if (opcode == 0) {
				return;
			}

			this.readValue(buffer, opcode, -2088257324);
		}
	}

	Model2() {
		// Every slot starts empty, so a definition with no 60 to 69 opcodes loads nothing in the
		// slot builders, and its slot checks report loaded.
		this.equipIds = new int[] { -1, -1, -1, -1, -1 };
		this.hasExtra = false;
		// -585441191 is -1 in the encoding opcode 1 uses, since opcode 1 stores value times
		// 585441191.
		this.bodyPart = -585441191;
	}

	/**
	 * Returns false if any filled slot is absent from modelArchive. With all slots at -1 it
	 * returns true.
	 */
	public boolean allEquipLoaded() {
		boolean loaded = true;

		for (int i = 0; i < 5; ++i) {
			if (-1 != this.equipIds[i]) {
				boolean fileLoaded;
				if (!Archive.isFileLoaded(modelArchive, this.equipIds[i], 0, 1844748769)) {
					fileLoaded = false;
				} else {
					fileLoaded = true;
				}

				if (!fileLoaded) {
					loaded = false;
				}
			}
		}

		return loaded;
	}

	/**
	 * Same check as allEquipLoaded.
	 */
	public boolean allEquipLoadedAlt() {
		boolean loaded = true;

		for (int i = 0; i < 5; ++i) {
			if (-1 != this.equipIds[i]) {
				boolean fileLoaded;
				if (!Archive.isFileLoaded(modelArchive, this.equipIds[i], 0, 1196138166)) {
					fileLoaded = false;
				} else {
					fileLoaded = true;
				}

				if (!fileLoaded) {
					loaded = false;
				}
			}
		}

		return loaded;
	}

	/**
	 * Static form of buildEquipModel. Parts are packed in slot order and then recolored and
	 * retextured.
	 */
	public static Model3 buildEquipModelOf(Model2 kit) {
		if (kit == null) {
			return kit.buildRetexturedModel();
		} else {
			Model3[] parts = new Model3[5];
			int count = 0;

			int i;
			for (i = 0; i < 5; ++i) {
				if (-1 != kit.equipIds[i]) {
					parts[count++] = Model3.loadModel(modelArchive, kit.equipIds[i], 0);
				}
			}

			Model3 model = new Model3(parts, count);
			if (kit.recolorFrom != null) {
				i = 0;

				while (i < kit.recolorFrom.length) {
					model.replaceFaceColor(kit.recolorFrom[i], kit.recolorTo[i]);
					++i;
				}
			}

			if (kit.retextureFrom != null) {
				for (i = 0; i < kit.retextureFrom.length; ++i) {
					model.replaceTexture(kit.retextureFrom[i], kit.retextureTo[i]);
				}
			}

			return model;
		}
	}

	/**
	 * Same slot build as buildEquipModel.
	 */
	public Model3 buildEquipModelAlt() {
		Model3[] parts = new Model3[5];
		int count = 0;

		int i;
		for (i = 0; i < 5; ++i) {
			if (-1 != this.equipIds[i]) {
				parts[count++] = Model3.loadModel(modelArchive, this.equipIds[i], 0);
			}
		}

		Model3 model = new Model3(parts, count);
		if (this.recolorFrom != null) {
			i = 0;

			while (i < this.recolorFrom.length) {
				model.replaceFaceColor(this.recolorFrom[i], this.recolorTo[i]);
				++i;
			}
		}

		if (this.retextureFrom != null) {
			for (i = 0; i < this.retextureFrom.length; ++i) {
				model.replaceTexture(this.retextureFrom[i], this.retextureTo[i]);
			}
		}

		return model;
	}

	/**
	 * Loads parts with loadFromArchive instead of loadModel. Texture pairs go to recolorFaces
	 * rather than replaceTexture, while color pairs still use replaceFaceColor.
	 */
	public Model3 buildRetexturedModel() {
		if (this.modelIds == null) {
			return null;
		} else {
			Model3[] parts = new Model3[this.modelIds.length];

			Model3 model;
			for (int i = 0; i < this.modelIds.length; ++i) {
				// Like the other builders, parts here load from
				// modelArchive.
				parts[i] = Model3.loadFromArchive(modelArchive, this.modelIds[i], 0);
			}

			if (parts.length == 1) {
				model = parts[0];
			} else {
				model = new Model3(parts, parts.length);
			}

			int i;
			if (null != this.recolorFrom) {
				for (i = 0; i < this.recolorFrom.length; ++i) {
					model.replaceFaceColor(this.recolorFrom[i], this.recolorTo[i]);
				}
			}

			if (null != this.retextureFrom) {
				for (i = 0; i < this.retextureFrom.length; ++i) {
					model.recolorFaces(this.retextureFrom[i], this.retextureTo[i]);
				}
			}

			return model;
		}
	}

	static {
		// Created once when the class loads, so every get method and both clear methods share this
		// one instance.
		cache = new LruCache(64);
	}
}
