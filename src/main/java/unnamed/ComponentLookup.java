package unnamed;

/**
 * The definition of a location (a placed scene object): its footprint, collision, models per
 * shape, animation, ambient sounds, map icons and its variable-driven transforms. Loaded from
 * file id of config group 6 by ColourGrid.loadDefinition; the models come from archive.
 *
 * The data is an opcode stream ended by opcode 0:
 * 1 shape models (byte count, then per model a ushort id and a byte shape), 2 name, 5 models for
 * any shape (byte count, ushort ids), 14 sizeX byte, 15 sizeY byte, 17 passable, 18 does not block
 * projectiles, 19 interact type byte, 24 animation ushort (65535 none), 28 wall decoration offset
 * byte, 29 ambient (signed byte), 30-34 actions (string), 39 contrast (signed byte), 40 recolours
 * and 41 retextures (byte count, ushort pairs), 61 map scene ushort, 64 casts no shadows,
 * 69 rotatable byte, 73 blocks walk, 74 passable footprint, 77/92 transforms (ushort varbit,
 * ushort varp, 92 only: ushort default, byte count, count + 1 ushort ids; 65535 stands for -1),
 * 78 ambient sound (ushort id, byte range, byte inner range), 79 background sounds (ushort min
 * delay, ushort max delay, byte range, byte count, ushort ids), 82 map icon ushort, 89 random
 * animation start, 90 sound fades (ushort fade-in, byte curve, ushort fade-out, byte curve),
 * 91 volume curve byte, 249 params.
 */
public class ComponentLookup extends ListNode {
	/**
	 * Definitions by id, 64 kept.
	 */
	static LruCache cache = new LruCache(64);

	/**
	 * Lit models by id and shape.
	 */
	static LruCache firstCache = new LruCache(500);

	/**
	 * Unlit models by id and shape, for merging.
	 */
	static LruCache secondCache = new LruCache(30);

	/**
	 * Raw model data by model id.
	 */
	static LruCache thirdCache = new LruCache(30);

	/**
	 * Models resolved for the current animation frame.
	 */
	static LruCache fourthCache = new LruCache(30);

	/**
	 * The model archive.
	 */
	static Archive archive;

	/**
	 * Low detail: locations keep their flat shading.
	 */
	static boolean flag;

	static final Easing DEFAULT_VOLUME_CURVE = Easing.LINEAR;

	static final Easing DEFAULT_DISTANCE_CURVE = Easing.LINEAR;

	static final Easing DEFAULT_RANGE_CURVE = Easing.LINEAR;

	/**
	 * Stored scaled: written times 88696921, read times -682663959.
	 */
	int id;

	String name = "null";

	String[] actions = new String[5];

	int[] shapeModels;

	int[] shapeTypes;

	short[] recolorFrom;

	short[] recolorTo;

	short[] retextureFrom;

	short[] retextureTo;

	/**
	 * Stored scaled: written times 1594923271, read times 976061623.
	 */
	int sizeX = 1594923271;

	/**
	 * Stored scaled: written times 2138723837, read times 142094165.
	 */
	int sizeY = 2138723837;

	/**
	 * Collision: 0 none, 1 floor only, 2 solid. Stored scaled: written times 1443558825, read times
	 * -1132822887.
	 */
	int clipType = 2 * 1443558825;

	/**
	 * Nonzero when the location can be clicked. Stored scaled: written times 819762649, read times
	 * -1758291351.
	 */
	int interactType = -819762649;

	boolean blocksProjectile = true;

	boolean passable;

	boolean blocksWalk;

	boolean castsShadows = true;

	/**
	 * 1 when the scene may rotate the model. Stored scaled: written times -1649651291, read times
	 * 935472685.
	 */
	int rotatable;

	/**
	 * The offset of wall decorations. Stored scaled: written times 1817212519, read times
	 * -158186153.
	 */
	int decorationOffset = 16 * 1817212519;

	/**
	 * Stored scaled: written times 921086969, read times 146941513.
	 */
	int animationId = -921086969;

	boolean animateRandomly;

	int ambient;

	int contrast;

	/**
	 * Stored scaled: written times -1560021155, read times -61532939.
	 */
	int mapSceneId = 1560021155;

	/**
	 * The map icon. Stored scaled: written times 1712930245, read times -2004141811.
	 */
	int linkedId = -1712930245;

	int transformVarbit = -1;

	int transformVarp = -1;

	int[] transforms;

	/**
	 * Stored scaled: written times 1208211749, read times 1439603373.
	 */
	int ambientSoundId = -1208211749;

	/**
	 * Stored scaled: written times 829499843, read times -1670246677.
	 */
	int soundRange;

	/**
	 * Stored scaled: written times 1900494423, read times -385839769.
	 */
	int soundInnerRange;

	/**
	 * Stored scaled: written times -1801971007, read times -572033727.
	 */
	int backgroundMinDelay;

	/**
	 * Stored scaled: written times -150257593, read times -329750153.
	 */
	int backgroundMaxDelay;

	int[] backgroundSoundIds;

	/**
	 * Stored scaled: written times 476838989, read times -29123451.
	 */
	int soundFadeInDuration;

	/**
	 * Stored scaled: written times -365516143, read times -1938663823.
	 */
	int soundFadeOutDuration;

	Easing soundVolumeCurve = DEFAULT_VOLUME_CURVE;

	Easing soundFadeInCurve = DEFAULT_RANGE_CURVE;

	Easing soundFadeOutCurve = DEFAULT_DISTANCE_CURVE;

	NodeHashTable params;

	void decode(Buffer3 buffer, byte guard) {
		while (true) {
			int opcode = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			if (opcode == 0) {
				return;
			}
			this.decodeOpcode(buffer, opcode);
		}
	}

	void decodeOpcode(Buffer3 buffer, int opcode) {
		if (opcode == 1 || opcode == 5) {
			int count = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			this.shapeModels = new int[count];
			this.shapeTypes = opcode == 1 ? new int[count] : null;
			for (int i = 0; i < count; i++) {
				this.shapeModels[i] = buffer.readUShortAlt(1977474033);
				if (opcode == 1) {
					this.shapeTypes[i] = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
				}
			}
		} else if (opcode == 2) {
			this.name = buffer.readStringNull((byte) -100);
		} else if (opcode == 14) {
			this.sizeX = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * 1594923271;
		} else if (opcode == 15) {
			this.sizeY = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * 2138723837;
		} else if (opcode == 17) {
			this.clipType = 0;
			this.blocksProjectile = false;
		} else if (opcode == 18) {
			this.blocksProjectile = false;
		} else if (opcode == 19) {
			this.interactType = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * 819762649;
		} else if (opcode == 24) {
			int animation = buffer.readUShortAlt(1977474033);
			this.animationId = (animation == 65535 ? -1 : animation) * 921086969;
		} else if (opcode == 28) {
			this.decorationOffset = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * 1817212519;
		} else if (opcode == 29) {
			this.ambient = buffer.data[(buffer.position += 944624261) * -602712499 - 1];
		} else if (opcode >= 30 && opcode < 35) {
			String action = buffer.readStringNull((byte) -100);
			this.actions[opcode - 30] = action.equalsIgnoreCase("Hidden") ? null : action;
		} else if (opcode == 39) {
			this.contrast = buffer.data[(buffer.position += 944624261) * -602712499 - 1];
		} else if (opcode == 40 || opcode == 41) {
			int count = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			short[] from = new short[count];
			short[] to = new short[count];
			for (int i = 0; i < count; i++) {
				from[i] = (short) buffer.readUShortAlt(1977474033);
				to[i] = (short) buffer.readUShortAlt(1977474033);
			}
			if (opcode == 40) {
				this.recolorFrom = from;
				this.recolorTo = to;
			} else {
				this.retextureFrom = from;
				this.retextureTo = to;
			}
		} else if (opcode == 61) {
			this.mapSceneId = buffer.readUShortAlt(1977474033) * -1560021155;
		} else if (opcode == 64) {
			this.castsShadows = false;
		} else if (opcode == 69) {
			this.rotatable = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * -1649651291;
		} else if (opcode == 73) {
			this.blocksWalk = true;
		} else if (opcode == 74) {
			this.passable = true;
		} else if (opcode == 77 || opcode == 92) {
			this.transformVarbit = readId(buffer);
			this.transformVarp = readId(buffer);
			int last = -1;
			if (opcode == 92) {
				last = readId(buffer);
			}
			int count = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			this.transforms = new int[count + 2];
			for (int i = 0; i <= count; i++) {
				this.transforms[i] = readId(buffer);
			}
			this.transforms[count + 1] = last;
		} else if (opcode == 78) {
			this.ambientSoundId = buffer.readUShortAlt(1977474033) * 1208211749;
			this.soundRange = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * 829499843;
			this.soundInnerRange = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * 1900494423;
		} else if (opcode == 79) {
			this.backgroundMinDelay = buffer.readUShortAlt(1977474033) * -1801971007;
			this.backgroundMaxDelay = buffer.readUShortAlt(1977474033) * -150257593;
			this.soundRange = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * 829499843;
			int count = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			this.backgroundSoundIds = new int[count];
			for (int i = 0; i < count; i++) {
				this.backgroundSoundIds[i] = buffer.readUShortAlt(1977474033);
			}
		} else if (opcode == 82) {
			this.linkedId = buffer.readUShortAlt(1977474033) * 1712930245;
		} else if (opcode == 89) {
			this.animateRandomly = true;
		} else if (opcode == 90) {
			this.soundFadeInDuration = buffer.readUShortAlt(1977474033) * 476838989;
			this.soundFadeInCurve = Easing.fromIndex(Buffer3.readUnsignedByteStatic(buffer, (byte) 5));
			this.soundFadeOutDuration = buffer.readUShortAlt(1977474033) * -365516143;
			this.soundFadeOutCurve = Easing.fromIndex(Buffer3.readUnsignedByteStatic(buffer, (byte) 5));
		} else if (opcode == 91) {
			this.soundVolumeCurve = Easing.fromIndex(Buffer3.readUnsignedByteStatic(buffer, (byte) 5));
		} else if (opcode == 249) {
			this.params = Mode3.readParameters(buffer, this.params, -1071524970);
		}
	}

	static int readId(Buffer3 buffer) {
		int value = buffer.readUShortAlt(1977474033);
		return value == 65535 ? -1 : value;
	}

	/**
	 * Fills what the data left open: the interact type follows from the models and actions.
	 */
	void postDecode(byte guard) {
		if (this.interactType * -1758291351 == -1) {
			boolean interactive = this.shapeModels != null && (this.shapeTypes == null || this.shapeTypes[0] == 10);
			for (int i = 0; i < 5; i++) {
				interactive |= this.actions[i] != null;
			}
			this.interactType = (interactive ? 1 : 0) * 819762649;
		}
	}

	/**
	 * The definition that the transform variable selects now, or null.
	 */
	final ComponentLookup transform(int guard) {
		int value = -1;
		if (this.transformVarbit != -1) {
			value = PackedBits.readBits(this.transformVarbit);
		} else if (this.transformVarp != -1) {
			value = PackedBits.data[this.transformVarp];
		}
		int id;
		if (value >= 0 && value < this.transforms.length - 1) {
			id = this.transforms[value];
		} else {
			id = this.transforms[this.transforms.length - 1];
		}
		return id == -1 ? null : ColourGrid.loadDefinition(id, 0);
	}

	final ComponentLookup getOverride(int guard) {
		return this.transform(guard);
	}

	/**
	 * True when the location is resolved through variables (scripted by the scene).
	 */
	final boolean hasScript() {
		return this.transforms != null;
	}

	final boolean hasSound(int guard) {
		return SlotTable.hasDynamicChildren(this);
	}

	final boolean hasAmbientSound(int guard) {
		return SlotTable.hasDynamicChildren(this);
	}

	/**
	 * Whether every model of the shape is in the model archive.
	 */
	static boolean isModelLoaded(ComponentLookup loc, int type, byte guard) {
		if (loc.shapeModels == null) {
			return true;
		}
		boolean loaded = true;
		for (int i = 0; i < loc.shapeModels.length; i++) {
			if (loc.shapeTypes == null || loc.shapeTypes[i] == type) {
				loaded &= Archive.isFileLoaded(archive, loc.shapeModels[i] & 0xffff, 0, 0);
			}
		}
		return loaded;
	}

	/**
	 * The raw model data of a shape turned to orientation, recoloured; null when the shape has none.
	 */
	final Model3 getShape(int type, int orientation) {
		if (this.shapeModels == null) {
			return null;
		}
		Model3 model = null;
		if (this.shapeTypes == null) {
			if (type != 10) {
				return null;
			}
			Model3[] parts = new Model3[this.shapeModels.length];
			for (int i = 0; i < parts.length; i++) {
				parts[i] = loadPart(this.shapeModels[i]);
				if (parts[i] == null) {
					return null;
				}
			}
			model = parts.length == 1 ? parts[0] : new Model3(parts, parts.length);
		} else {
			for (int i = 0; i < this.shapeTypes.length; i++) {
				if (this.shapeTypes[i] == type) {
					model = loadPart(this.shapeModels[i]);
					break;
				}
			}
			if (model == null) {
				return null;
			}
		}
		// Its own vertices, colours and textures, so that turning and recolouring leave the cached part as it is.
		model = Model3.copyOf(new Model3(model, false, false, this.retextureFrom == null, true));
		for (int turn = 0; turn < (orientation & 3); turn++) {
			model.rotateY90Ccw();
		}
		if (this.recolorFrom != null) {
			for (int i = 0; i < this.recolorFrom.length; i++) {
				model.replaceFaceColor(this.recolorFrom[i], this.recolorTo[i]);
			}
		}
		if (this.retextureFrom != null) {
			for (int i = 0; i < this.retextureFrom.length; i++) {
				model.replaceTexture(this.retextureFrom[i], this.retextureTo[i]);
			}
		}
		return model;
	}

	static Model3 loadPart(int modelId) {
		Model3 model = (Model3) thirdCache.get(modelId);
		if (model == null) {
			model = Model3.loadModel(archive, modelId & 0xffff, 0);
			if (model != null) {
				thirdCache.put(model, modelId);
			}
		}
		return model;
	}

	/**
	 * The lit model of raw model data turned to orientation, posed in frame of sequence when one is
	 * given; null when the data is missing.
	 */
	static ModelData2 createModel(Model3 shape, int type, int orientation, int[][] heights, int x, int y, int z, AnimationFrame sequence, int frame, int guard) {
		if (shape == null) {
			return null;
		}
		Model3 model = Model3.copyOf(shape);
		for (int turn = 0; turn < (orientation & 3); turn++) {
			model.rotateY90Ccw();
		}
		ModelData2 lit = Model3.computeLighting(model, 64, 768, -50, -10, -50);
		return sequence != null ? sequence.buildModel(lit, frame, (byte) 4) : lit;
	}

	/**
	 * The lit model of a shape, for the scene, fitted to the ground heights around x and z (its
	 * vertices moved by the ground's height under them less y).
	 */
	final ModelData2 buildModel(int type, int orientation, int[][] heights, int x, int y, int z, int guard) {
		long key = ((long) (this.id * -682663959) << 10) + (type << 3) + orientation;
		ModelData2 model = (ModelData2) firstCache.get(key);
		if (model == null) {
			Model3 shape = this.getShape(type, orientation);
			if (shape == null) {
				return null;
			}
			model = Model3.computeLighting(shape, this.ambient + 64, this.contrast * 25 + 768, -50, -10, -50);
			firstCache.put(model, key);
		}
		return model.shadeToTerrain(heights, x, y, z, true, 0);
	}

	final SceneEntity getModel(int type, int orientation, int[][] heights, int x, int y, int z, int guard) {
		return this.buildModel(type, orientation, heights, x, y, z, guard);
	}

	final SceneEntity getModel(int type, int orientation, int[][] heights, int x, int y, int z) {
		return this.getUnlitModel(type, orientation, heights, x, y, z);
	}

	final SceneEntity getEntity(int type, int orientation, int[][] heights, int x, int y, int z) {
		return this.getUnlitModel(type, orientation, heights, x, y, z);
	}

	/**
	 * The unlit model of a shape placed by a region load (OnDemandLoader.addLocation), its own for
	 * this placement, fitted to the ground heights around x and z and carrying the definition's
	 * ambient and contrast: CollisionData2.applyLighting merges its normals with those of the models
	 * it touches and lights it once every location of the load is placed.
	 */
	final Model3 getUnlitModel(int type, int orientation, int[][] heights, int x, int y, int z) {
		Model3 shape = this.getShape(type, orientation);
		if (shape == null) {
			return null;
		}
		shape = shape.applyHeightMap(heights, x, y, z, true, 0);
		shape.ambient = (short) (this.ambient + 64);
		shape.contrast = (short) (this.contrast * 25 + 768);
		return shape;
	}

	/**
	 * An int param of the location, or value when it has none.
	 */
	final int lookupValue(int key, int value, int guard) {
		return FileCache.lookupIntValue(this.params, key, value, (byte) 1);
	}

	final int getValueAt(int key, int value, byte guard) {
		return FileCache.lookupIntValue(this.params, key, value, (byte) 1);
	}

	final String getNameAt(int key, String value, int guard) {
		return RenderManager.lookupString(this.params, key, value, -724352648);
	}

	static String resolveComponentName(ComponentLookup loc, int key, String value, byte guard) {
		return RenderManager.lookupString(loc.params, key, value, -724352648);
	}

	static ComponentLookup getEntry(int id, int guard) {
		return ColourGrid.loadDefinition(id, 0);
	}

	/**
	 * The power-basis coefficients of a cubic Bezier in y with control values y0..y3: offset the
	 * constant, lastValue the t term, tangent the t² term and rate the t³ term.
	 */
	static void setupValues(float y0, float y1, float y2, float y3, Track track, int guard) {
		track.offset = y0;
		track.lastValue = 3.0F * (y1 - y0);
		track.tangent = 3.0F * (y0 - y1 - y1 + y2);
		track.rate = y3 - y0 + 3.0F * (y1 - y2);
	}

	static void applyBezier(Track track, float x0, float x1, float x2, float x3, float y0, float y1, float y2, float y3, int guard) {
		CurveUtils.setupCurve(track, x0, x1, x2, x3, y0, y1, y2, y3);
	}
}
