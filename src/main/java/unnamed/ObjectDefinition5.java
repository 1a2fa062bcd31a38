/*
 * Holds one decoded definition record and the shared caches around it. getDefinition reads a
 * record's bytes from definitionArchive, runs the opcode loop that fills the fields, and keeps the
 * result in definitionCache. Each id field then feeds a lazy loader: it checks modelCache or
 * rawModelCache, loads from modelArchive on a miss, and caches only non-null results. The
 * transform methods pick a replacement definition from modelIds using a packed-bits or
 * PackedBits.data value, and the text methods put a formatted number in place of every %1. Many
 * methods are near-identical copies that differ only in their guard argument or in the constant
 * passed to the loader.
 */
package unnamed;

public class ObjectDefinition5 extends ListNode2 {

	// Field values are stored multiplied by constant keys and decoded on each read.
	int varbitId;
	public int offsetX;
	public int contrast;
	String text;
	int modelIdD;
	public int width;
	public int offsetY;
	int modelIdA;
	/**
	 * Set only by opcodes 17 and 18, with length count + 2. Slots 0..count come from the stream
	 * and the last slot is the default id. The transform methods index it without a null check, so
	 * they require that one of those opcodes was decoded.
	 */
	public int[] modelIds;
	/**
	 * Its decoded value indexes PackedBits.data. It is consulted only when varbitId decodes to -1.
	 */
	int configIndex;
	/**
	 * Keyed by record id. It also holds default-filled definitions for ids whose file data was
	 * missing.
	 */
	static LruCache definitionCache;
	int modelIdB;
	public int animationId;
	static LruCache rawModelCache;
	/**
	 * One cache serves the modelIdA to modelIdD sprites, keyed only by decoded id, so equal ids
	 * from different fields share one entry.
	 */
	static LruCache modelCache;
	int modelIdC;
	public int sizeY;
	/**
	 * 1816050337 is the negation of opcode 1's encode key (-1816050337), so it reads back as -1,
	 * the "none" value the FontRenderer getters test.
	 */
	int rawModelId = 1816050337;
	static final int defaultSize = 70;
	public int elevation;
	public static final int ZERO = 0;
	/**
	 * Must be assigned before the first getDefinition cache miss.
	 */
	public static Archive definitionArchive;
	/**
	 * Source for both the Sprite loads and the FontRenderer loads.
	 */
	public static Archive modelArchive;
	public static final int NONE = -1;

	/**
	 * Resolves rawModelId through rawModelCache, loading on a miss.
	 */
	public FontRenderer getRawModel() {
		// A decoded -1 means no id, so the method returns without touching the cache.
		if (-1 == -1420274017 * rawModelId)
			return null;

		FontRenderer fontRenderer = (FontRenderer) rawModelCache.get(-1420274017 * rawModelId);
		if (null != fontRenderer)
			return fontRenderer;

		fontRenderer = LifecycleState.loadFontRenderer(modelArchive, HttpResponse.cachePrimary, -1420274017 * rawModelId, 0, (byte) 8);
		// Only non-null results are cached, so a failed load is retried on every call.
		if (null != fontRenderer)
			rawModelCache.put(fontRenderer, rawModelId * -1420274017);

		return fontRenderer;
	}

	/**
	 * Loads the modelIdB sprite. Any negative decoded id counts as none, not only -1.
	 */
	public static Sprite getSecondaryModel(ObjectDefinition5 definition) {
		if (definition.modelIdB * -997822585 < 0)
			return null;

		Sprite sprite = (Sprite) modelCache.get(-997822585 * definition.modelIdB);
		if (null != sprite)
			return sprite;

		sprite = SpriteLoader.loadSprite(modelArchive, definition.modelIdB * -997822585, 0, 1135264340);
		if (null != sprite)
			modelCache.put(sprite, -997822585 * definition.modelIdB);

		return sprite;
	}

	/**
	 * Reads opcode bytes until a 0 byte and hands each nonzero one to decodeOpcode. The guard
	 * 70080123 is not the value that makes decodeOpcode stop early. Opcodes that decodeOpcode does
	 * not handle consume no bytes, so the stream must hold only handled opcodes.
	 */
	void decode(Buffer3 buffer, int guard) {
		try {
			while (true) {
				int nextHeaderOp = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
				if (0 == nextHeaderOp)
					return;

				decodeOpcode(buffer, nextHeaderOp, 70080123);
			}
		} catch (RuntimeException error) {
			// Mode3.wrapError attaches a tag string to any runtime failure, and the wrapped error
			// is rethrown.
			throw Mode3.wrapError(error, "ir.ac(" + ')');
		}
	}

	/**
	 * Chooses which definition stands in for this one. Example: with count 2, modelIds has 4
	 * slots. A packed value of 1 selects modelIds[1], while a value of 5 or -1 falls to the
	 * default in modelIds[3].
	 */
	public final ObjectDefinition5 getTransformedDefinition() {
		int transformVarIndex = -1;
		// The varbit source wins. The config array is read only when varbitId is unset, and if
		// both are unset the index stays -1 and the default slot is used.
		if (-1 != varbitId * -1375390833)
			transformVarIndex = AnimationFrame.readPackedBits(varbitId * -1375390833, -2081052599);
		else if (configIndex * -2029727403 != -1)
			transformVarIndex = PackedBits.data[configIndex * -2029727403];

		// The upper bound is length - 1, so the default slot itself can never be chosen by index,
		// only by fallback.
		int defId = ((transformVarIndex >= 0) && (transformVarIndex < modelIds.length - 1)) ? modelIds[transformVarIndex] : modelIds[modelIds.length - 1];
		// A slot holding -1 (65535 in the stream) yields null rather than a definition.
		return ((defId != -1) ? SceneComparator.getObjectDefinition(defId, 740178110) : null);
	}

	/**
	 * guard is a short, so guard >= 32767 is true only at exactly 32767. That value throws on any
	 * path that reads a variable source or resolves a definition.
	 */
	public final ObjectDefinition5 getTransformedDefinitionVariant(short guard) {
		try {
			int index = -1;
			if (-1 != varbitId * -1375390833) {
				if (guard >= 32767) {
					throw new IllegalStateException();
				}

				index = AnimationFrame.readPackedBits(varbitId * -1375390833, -2081052599);
			} else if (configIndex * -2029727403 != -1) {
				if (guard >= 32767) {
					throw new IllegalStateException();
				}

				index = PackedBits.data[configIndex * -2029727403];
			}

			final int defId;
			if (index >= 0 && index < modelIds.length - 1) {
				defId = modelIds[index];
			} else {
				defId = modelIds[modelIds.length - 1];
			}

			if (defId != -1) {
				if (guard >= 32767) {
					throw new IllegalStateException();
				}

				return SceneComparator.getObjectDefinition(defId, -1484875199);
			} else {
				return null;
			}
		} catch (RuntimeException error) {
			throw Mode3.wrapError(error, "ir.au(" + ')');
		}
	}

	/**
	 * Rescans from the start after each replacement and stops when no %1 remains. "%1/%1"
	 * therefore gets both occurrences replaced. The default text "" returns at once.
	 */
	public String formatText(int value, int guard) {
		try {
			String finalString = this.text;
			int index = 0;

			do {
				if ((index = finalString.indexOf("%1")) < 0)
					return finalString;

				// index + 2 skips the two characters of %1.
				finalString = finalString.substring(0, index) + Mode2.formatInt(value, false, (byte) 126) + finalString.substring(index + 2);
			} while (true);
		} catch (RuntimeException error) {
			throw Mode3.wrapError(error, "ir.as(" + ')');
		}
	}

	/**
	 * guard must be negative. A non-negative value throws on the none, cache-hit and stored-load
	 * paths, and only a failed load still returns null.
	 */
	public static Sprite getPrimaryModel(ObjectDefinition5 definition, byte guard) {
		if (definition == null) {
			definition.getModelO(guard);
		}

		try {
			if (742486087 * definition.modelIdA < 0) {
				if (guard >= 0) {
					throw new IllegalStateException();
				}

				return null;
			} else {
				Sprite sprite = (Sprite) modelCache.get(definition.modelIdA * 742486087);
				if (sprite != null) {
					if (guard >= 0) {
						throw new IllegalStateException();
					}

					return sprite;
				} else {
					sprite = SpriteLoader.loadSprite(modelArchive, definition.modelIdA * 742486087, 0, 179225981);
					if (null != sprite) {
						if (guard >= 0) {
							throw new IllegalStateException();
						}

						modelCache.put(sprite, 742486087 * definition.modelIdA);
					}

					return sprite;
				}
			}
		} catch (RuntimeException error) {
			throw Mode3.wrapError(error, "ir.ap(" + ')');
		}
	}

	/**
	 * Same lookup as getRawModel, differing only in the last loader argument.
	 */
	public FontRenderer getRawModelB() {
		if (-1 == -1420274017 * rawModelId)
			return null;

		FontRenderer fontRenderer = (FontRenderer) rawModelCache.get(-1420274017 * rawModelId);
		if (null != fontRenderer)
			return fontRenderer;

		fontRenderer = LifecycleState.loadFontRenderer(modelArchive, HttpResponse.cachePrimary, -1420274017 * rawModelId, 0, (byte) 97);
		if (null != fontRenderer)
			rawModelCache.put(fontRenderer, rawModelId * -1420274017);

		return fontRenderer;
	}
	
	/**
	 * Static form of the %1 substitution that reads definition.text.
	 */
	public static String formatTextStatic(ObjectDefinition5 definition, int value) {
		String finalString = definition.text;
		int index = 0;

		do {
			if ((index = finalString.indexOf("%1")) < 0)
				return finalString;

			finalString = finalString.substring(0, index) + Mode2.formatInt(value, false, (byte) 89) + finalString.substring(index + 2);
		} while (true);
	}

	/**
	 * guard must be 128. Other values throw on the none and cache-hit paths, but a load goes ahead
	 * regardless.
	 */
	public Sprite getModelC(short guard) {
		try {
			if (-1465952591 * modelIdC < 0) {
				if (guard != 128) {
					throw new IllegalStateException();
				}

				return null;
			} else {
				Sprite sprite = (Sprite) modelCache.get(-1465952591 * modelIdC);
				if (null != sprite) {
					if (guard != 128) {
						throw new IllegalStateException();
					}

					return sprite;
				} else {
					sprite = SpriteLoader.loadSprite(modelArchive, -1465952591 * modelIdC, 0, 403398419);
					if (null != sprite) {
						modelCache.put(sprite, -1465952591 * modelIdC);
					}

					return sprite;
				}
			}
		} catch (RuntimeException error) {
			throw Mode3.wrapError(error, "ir.am(" + ')');
		}
	}

	/**
	 * guard must exceed 845760282, otherwise the none, cache-hit and stored-load paths throw.
	 */
	public Sprite getModelD(int guard) {
		try {
			if (modelIdD * -220906663 < 0) {
				if (guard <= 845760282) {
					throw new IllegalStateException();
				}

				return null;
			} else {
				Sprite sprite = (Sprite) modelCache.get(-220906663 * modelIdD);
				if (sprite != null) {
					if (guard <= 845760282) {
						throw new IllegalStateException();
					}

					return sprite;
				} else {
					sprite = SpriteLoader.loadSprite(modelArchive, -220906663 * modelIdD, 0, 1859707258);
					if (null != sprite) {
						if (guard <= 845760282) {
							throw new IllegalStateException();
						}

						modelCache.put(sprite, modelIdD * -220906663);
					}

					return sprite;
				}
			}
		} catch (RuntimeException error) {
			throw Mode3.wrapError(error, "ir.aj(" + ')');
		}
	}

	/**
	 * Returns the cached definition for id, or builds, decodes and caches a new one.
	 */
	public static ObjectDefinition5 getDefinition(int id) {
		ObjectDefinition5 definition = (ObjectDefinition5) definitionCache.get(id);
		if (null != definition) {
			return definition;
		} else {
			byte[] bytes = definitionArchive.getFileData(1036377631, id, 358993960);
			definition = new ObjectDefinition5();

			// Null bytes leave the constructor defaults in place.
			if (bytes != null) {
				definition.decode(new Buffer3(bytes), -2088434751);
			}

			// The definition is cached even when empty, so this never returns null and a missing
			// id is not reread.
			definitionCache.put(definition, id);
			return definition;
		}
	}

	/**
	 * Same modelIdA lookup as getPrimaryModel, without a guard.
	 */
	public Sprite getPrimaryModelAlt() {
		if (742486087 * modelIdA < 0)
			return null;

		Sprite sprite = (Sprite) modelCache.get(742486087 * modelIdA);
		if (null != sprite)
			return sprite;

		sprite = SpriteLoader.loadSprite(modelArchive, 742486087 * modelIdA, 0, -1969732479);
		if (null != sprite)
			modelCache.put(sprite, 742486087 * modelIdA);

		return sprite;
	}

	/**
	 * Empties all three caches, so later lookups decode and load again.
	 */
	public static void clearCaches() {
		definitionCache.clear();
		modelCache.clear();
		rawModelCache.clear();
	}

	/**
	 * Decodes the value written by opcode 9.
	 */
	public int getElevation() {
		return elevation * 2026872123;
	}

	/**
	 * Same effect as clearCaches.
	 */
	public static void clearCachesAlt() {
		definitionCache.clear();
		modelCache.clear();
		rawModelCache.clear();
	}

	/**
	 * Same effect as clearCaches.
	 */
	public static void clearCachesAltTwo() {
		definitionCache.clear();
		modelCache.clear();
		rawModelCache.clear();
	}

	/**
	 * Static twin of decodeOpcode without guard checks. Each opcode must read the same bytes in
	 * both methods so that streams stay in step.
	 */
	public static void decodeField(ObjectDefinition5 definition, Buffer3 buffer, int opcode) {
		if (definition == null) {
			definition.getModelJ();
		}

		if (opcode == 1) {
			definition.rawModelId = -1816050337 * buffer.readSmartNullable(-1680911098);
		} else if (opcode == 2) {
			definition.sizeY = buffer.read24((byte) 1) * -33447279;
		} else if (3 == opcode) {
			definition.modelIdB = -1661983177 * buffer.readSmartNullable(-1463834739);
		} else if (4 == opcode) {
			definition.modelIdC = 953627217 * buffer.readSmartNullable(-1841617744);
		} else if (opcode == 5) {
			definition.modelIdA = 1061370231 * buffer.readSmartNullable(-1015405066);
		} else if (opcode == 6) {
			definition.modelIdD = buffer.readSmartNullable(-2055714076) * 1900109033;
		} else if (opcode == 7) {
			definition.offsetX = buffer.readShortSigned(1878831962) * 1934569253;
		} else if (8 == opcode) {
			definition.text = buffer.readStringChecked(-887340727);
		} else if (9 == opcode) {
			definition.elevation = buffer.readUShortAlt(43919475) * -165596173;
		} else if (opcode == 10) {
			definition.width = buffer.readShortSigned(1691653769) * 1116903923;
		} else if (11 == opcode) {
			// Stores 0, which reads back as 0 under any key. A later opcode 14 overwrites it.
			definition.offsetY = 0;
		} else if (12 == opcode) {
			definition.animationId = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * -743941807;
		} else if (opcode == 13) {
			definition.contrast = buffer.readShortSigned(906707326) * -1228872005;
		} else if (14 == opcode) {
			definition.offsetY = buffer.readUShortAlt(-334949042) * -25721523;
		} else if (opcode == 17 || opcode == 18) {
			// A 65535 from the stream means none. It is replaced by the negated encode key so that
			// it reads as -1.
			definition.varbitId = 1530956655 * buffer.readUShortAlt(1468459637);
			if (-1375390833 * definition.varbitId == 65535) {
				definition.varbitId = -1530956655;
			}

			definition.configIndex = -752573443 * buffer.readUShortAlt(1159730969);
			if (65535 == -2029727403 * definition.configIndex) {
				definition.configIndex = 752573443;
			}

			// Only opcode 18 carries an explicit default id. Under opcode 17 the default is -1, so
			// an out-of-range index yields null.
			int defaultId = -1;
			if (18 == opcode) {
				defaultId = buffer.readUShortAlt(286177498);
				if (65535 == defaultId) {
					defaultId = -1;
				}
			}

			int count = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			// Example: count 2 gives length 4. The loop reads 3 shorts into slots 0..2 and slot 3
			// gets the default.
			definition.modelIds = new int[2 + count];

			for (int i = 0; i <= count; ++i) {
				definition.modelIds[i] = buffer.readUShortAlt(1927436840);
				if (definition.modelIds[i] == 65535) {
					definition.modelIds[i] = -1;
				}
			}

			definition.modelIds[count + 1] = defaultId;
		}
	}

	/**
	 * Same opcode loop as decode, without error wrapping.
	 */
	void decodeLoop(Buffer3 buffer) {
		while (true) {
			int opcode = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			if (0 == opcode) {
				return;
			}

			decodeOpcode(buffer, opcode, -29601844);
		}
	}

	/**
	 * Same opcode loop as decode, without error wrapping.
	 */
	void decodeAll(Buffer3 buffer) {
		while (true) {
			int nextHeaderOp = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			if (0 == nextHeaderOp) {
				return;
			}

			decodeOpcode(buffer, nextHeaderOp, -1052113711);
		}
	}

	/**
	 * Static lookup of the modelIdC sprite.
	 */
	public static Sprite getSecondaryModelStatic(ObjectDefinition5 def) {
		if (def == null) {
			def.getModelH();
		}

		if (-1465952591 * def.modelIdC < 0) {
			return null;
		}

		Sprite sprite = (Sprite) modelCache.get(-1465952591 * def.modelIdC);
		if (null != sprite) {
			return sprite;
		}

		sprite = SpriteLoader.loadSprite(modelArchive, -1465952591 * def.modelIdC, 0, 193975365);
		if (null != sprite) {
			modelCache.put(sprite, -1465952591 * def.modelIdC);
		}

		return sprite;
	}

	/**
	 * Each id field set here (modelIdA to modelIdD, varbitId, configIndex, animationId, offsetY)
	 * gets the negation of its decoder's encode key, so it reads back as -1. sizeY and elevation
	 * get other encoded defaults.
	 */
	ObjectDefinition5() {
		sizeY = -1828823697;
		elevation = 1293169778;
		modelIdB = 1661983177;
		modelIdA = -1061370231;
		modelIdC = -953627217;
		modelIdD = -1900109033;
		offsetX = 0;
		width = 0;
		offsetY = 25721523;
		text = "";
		animationId = 743941807;
		contrast = 0;
		varbitId = -1530956655;
		configIndex = 752573443;
	}

	/**
	 * Same selection as getTransformedDefinition; only the loader's second argument differs.
	 */
	public final ObjectDefinition5 getAlternate() {
		int transformVarIndex = -1;
		if (-1 != varbitId * -1375390833) {
			transformVarIndex = AnimationFrame.readPackedBits(-1375390833 * varbitId, -2081052599);
		} else if (configIndex * -2029727403 != -1) {
			transformVarIndex = PackedBits.data[configIndex * -2029727403];
		}

		int modelId = ((transformVarIndex >= 0) && (transformVarIndex < modelIds.length - 1)) ? modelIds[transformVarIndex]
				: modelIds[modelIds.length - 1];

		return ((modelId != -1) ? SceneComparator.getObjectDefinition(modelId, -269593412) : null);
	}

	/**
	 * Same selection as getTransformedDefinition; only the loader's second argument differs.
	 */
	public final ObjectDefinition5 getAlternateTwo() {
		int transformVarIndex = -1;
		if (-1 != -1375390833 * varbitId) {
			transformVarIndex = AnimationFrame.readPackedBits(-1375390833 * varbitId, -2081052599);
		} else if (-2029727403 * configIndex != -1) {
			transformVarIndex = PackedBits.data[-2029727403 * configIndex];
		}

		int index = ((transformVarIndex >= 0) && (transformVarIndex < modelIds.length - 1)) ? modelIds[transformVarIndex]
				: modelIds[modelIds.length - 1];

		return ((index != -1) ? SceneComparator.getObjectDefinition(index, 633190933) : null);
	}

	/**
	 * Same effect as clearCaches.
	 */
	public static void clearCachesAltThree() {
		definitionCache.clear();
		modelCache.clear();
		rawModelCache.clear();
	}

	/**
	 * Same selection as getTransformedDefinition, written with if/else.
	 */
	public final ObjectDefinition5 getTransformedDefinitionThree() {

		int transformVarIndex = -1;
		if (-1 != varbitId * -1375390833) {
			transformVarIndex = AnimationFrame.readPackedBits(-1375390833 * varbitId, -2081052599);
		} else if (configIndex * -2029727403 != -1) {
			transformVarIndex = PackedBits.data[configIndex * -2029727403];
		}

		int defId;
		if ((transformVarIndex >= 0) && (transformVarIndex < modelIds.length - 1)) {
			defId = modelIds[transformVarIndex];
		} else {
			defId = modelIds[modelIds.length - 1];
		}

		return ((defId != -1) ? SceneComparator.getObjectDefinition(defId, 1175603063) : null);
	}

	/**
	 * Static %1 substitution, identical apart from the formatInt argument.
	 */
	public static String formatTextStaticAlt(ObjectDefinition5 definition, int value) {
		String finalString = definition.text;
		int index = 0;

		do {
			if ((index = finalString.indexOf("%1")) < 0)
				return finalString;

			finalString = finalString.substring(0, index) + Mode2.formatInt(value, false, (byte) 3) + finalString.substring(index + 2);
		} while (true);
	}

	/**
	 * guard must equal 973937617. Other values throw on the none path and after a successful load,
	 * while a cache hit returns regardless.
	 */
	public static FontRenderer getRawModelStatic(ObjectDefinition5 definition, int guard) {
		if (definition == null) {
			return definition.getRawModelD(guard);
		}

		try {
			if (-1 == -1420274017 * definition.rawModelId) {
				if (guard != 973937617) {
					throw new IllegalStateException();
				}

				return null;
			} else {
				FontRenderer fontRenderer = (FontRenderer) rawModelCache.get(-1420274017 * definition.rawModelId);
				if (null != fontRenderer) {
					return fontRenderer;
				} else {
					fontRenderer = LifecycleState.loadFontRenderer(modelArchive, HttpResponse.cachePrimary, definition.rawModelId * -1420274017, 0, (byte) 65);
					if (fontRenderer != null) {
						if (guard != 973937617) {
							throw new IllegalStateException();
						}

						rawModelCache.put(fontRenderer, -1420274017 * definition.rawModelId);
					}

					return fontRenderer;
				}
			}
		} catch (RuntimeException error) {
			throw Mode3.wrapError(error, "ir.ag(" + ')');
		}
	}

	/**
	 * guard -406013173 throws only when modelIdB is none. Otherwise the lookup matches
	 * getSecondaryModel.
	 */
	public static Sprite getModelStatic(ObjectDefinition5 definition, int guard) {
		if (definition == null) {
			return definition.getModelN(guard);
		}

		try {
			if (definition.modelIdB * -997822585 < 0) {
				if (guard == -406013173) {
					throw new IllegalStateException();
				}

				return null;
			} else {
				Sprite sprite = (Sprite) modelCache.get(-997822585 * definition.modelIdB);
				if (sprite != null) {
					return sprite;
				} else {
					sprite = SpriteLoader.loadSprite(modelArchive, definition.modelIdB * -997822585, 0, -832079768);
					if (null != sprite) {
						modelCache.put(sprite, -997822585 * definition.modelIdB);
					}

					return sprite;
				}
			}
		} catch (RuntimeException error) {
			throw Mode3.wrapError(error, "ir.ah(" + ')');
		}
	}

	/**
	 * Same modelIdA lookup as getPrimaryModelAlt.
	 */
	public Sprite getPrimaryModelB() {
		if (742486087 * modelIdA < 0) {
			return null;
		} else {
			Sprite sprite = (Sprite) modelCache.get(742486087 * modelIdA);
			if (null != sprite) {
				return sprite;
			} else {
				sprite = SpriteLoader.loadSprite(modelArchive, 742486087 * modelIdA, 0, -1564455760);
				if (null != sprite) {
					modelCache.put(sprite, 742486087 * modelIdA);
				}

				return sprite;
			}
		}
	}

	/**
	 * Same modelIdB lookup as getSecondaryModel.
	 */
	public Sprite getSecondaryModelB() {
		if (modelIdB * -997822585 < 0) {
			return null;
		} else {
			Sprite sprite = (Sprite) modelCache.get(-997822585 * modelIdB);
			if (sprite != null) {
				return sprite;
			} else {
				sprite = SpriteLoader.loadSprite(modelArchive, modelIdB * -997822585, 0, -973192093);
				if (null != sprite) {
					modelCache.put(sprite, -997822585 * modelIdB);
				}

				return sprite;
			}
		}
	}

	/**
	 * Instance %1 substitution without error wrapping.
	 */
	public String formatTextSingle(int value) {
		String finalString = this.text;
		int index = 0;

		do {
			if ((index = finalString.indexOf("%1")) < 0) {
				return finalString;
			}

			finalString = finalString.substring(0, index) + Mode2.formatInt(value, false, (byte) 5) + finalString.substring(index + 2);
		} while (true);
	}

	/**
	 * Applies one opcode to the fields. The guard value -1970869759 stops it early by throwing or
	 * returning, which can leave the opcode's bytes unread, but the callers shown pass other
	 * values. Opcode 8 has no guard check at all.
	 */
	void decodeOpcode(Buffer3 buffer, int opcode, int guard) {
		try {
			if (opcode == 1) {
				if (guard == -1970869759) {
					throw new IllegalStateException();
				}

				rawModelId = -1816050337 * buffer.readSmartNullable(-954649819);
			} else if (opcode == 2) {
				if (guard == -1970869759) {
					throw new IllegalStateException();
				}

				sizeY = buffer.read24((byte) 1) * -33447279;
			} else if (3 == opcode) {
				if (guard == -1970869759) {
					return;
				}

				modelIdB = -1661983177 * buffer.readSmartNullable(-1754545452);
			} else if (4 == opcode) {
				if (guard == -1970869759) {
					return;
				}

				modelIdC = 953627217 * buffer.readSmartNullable(-969605848);
			} else if (opcode == 5) {
				if (guard == -1970869759) {
					throw new IllegalStateException();
				}

				modelIdA = 1061370231 * buffer.readSmartNullable(-1889301291);
			} else if (opcode == 6) {
				if (guard == -1970869759) {
					throw new IllegalStateException();
				}

				modelIdD = buffer.readSmartNullable(-869227759) * 1900109033;
			} else if (opcode == 7) {
				if (guard == -1970869759) {
					throw new IllegalStateException();
				}

				offsetX = buffer.readShortSigned(1927048484) * 1934569253;
			} else if (8 == opcode) {
				text = buffer.readStringChecked(295848894);
			} else if (9 == opcode) {
				if (guard == -1970869759) {
					throw new IllegalStateException();
				}

				elevation = buffer.readUShortAlt(1181336593) * -165596173;
			} else if (opcode == 10) {
				if (guard == -1970869759) {
					return;
				}

				width = buffer.readShortSigned(1046367875) * 1116903923;
			} else if (11 == opcode) {
				if (guard == -1970869759) {
					throw new IllegalStateException();
				}

				offsetY = 0;
			} else if (12 == opcode) {
				if (guard == -1970869759) {
					throw new IllegalStateException();
				}

				animationId = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * -743941807;
			} else if (opcode == 13) {
				if (guard == -1970869759) {
					throw new IllegalStateException();
				}

				contrast = buffer.readShortSigned(1089338221) * -1228872005;
			} else if (14 == opcode) {
				if (guard == -1970869759) {
					throw new IllegalStateException();
				}

				offsetY = buffer.readUShortAlt(442802485) * -25721523;
			} else if (opcode == 17 || opcode == 18) {
				if (opcode == 18 && guard == -1970869759) {
					throw new IllegalStateException();
				}

				varbitId = 1530956655 * buffer.readUShortAlt(1159608953);
				if (-1375390833 * varbitId == 65535) {
					if (guard == -1970869759) {
						return;
					}

					varbitId = -1530956655;
				}

				configIndex = -752573443 * buffer.readUShortAlt(1639655165);
				if (65535 == -2029727403 * configIndex) {
					if (guard == -1970869759) {
						return;
					}

					configIndex = 752573443;
				}

				int defaultId = -1;
				if (18 == opcode) {
					if (guard == -1970869759) {
						throw new IllegalStateException();
					}

					defaultId = buffer.readUShortAlt(1375707620);
					if (65535 == defaultId) {
						if (guard == -1970869759) {
							return;
						}

						defaultId = -1;
					}
				}

				int count = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
				modelIds = new int[2 + count];

				// The loop reads count + 1 entries, one more than the count byte, because the
				// bound is inclusive.
				for (int i = 0; i <= count; ++i) {
					if (guard == -1970869759) {
						throw new IllegalStateException();
					}

					modelIds[i] = buffer.readUShortAlt(1230695610);
					if (modelIds[i] == 65535) {
						if (guard == -1970869759) {
							throw new IllegalStateException();
						}

						modelIds[i] = -1;
					}
				}

				// The final slot receives the default and is never filled from the loop.
				modelIds[count + 1] = defaultId;
			}
		} catch (RuntimeException error) {
			throw Mode3.wrapError(error, "ir.av(" + ')');
		}
	}

	/**
	 * Same modelIdA lookup as getPrimaryModelAlt.
	 */
	public Sprite getModelE() {
		if (742486087 * modelIdA < 0) {
			return null;
		} else {
			Sprite sprite = (Sprite) modelCache.get(742486087 * modelIdA);
			if (null != sprite) {
				return sprite;
			} else {
				sprite = SpriteLoader.loadSprite(modelArchive, 742486087 * modelIdA, 0, -565185084);
				if (null != sprite) {
					modelCache.put(sprite, 742486087 * modelIdA);
				}

				return sprite;
			}
		}
	}

	/**
	 * Same modelIdC lookup as getSecondaryModelStatic, as an instance method.
	 */
	public Sprite getModelF() {
		if (modelIdC * -1465952591 < 0) {
			return null;
		} else {
			Sprite sprite = (Sprite) modelCache.get(modelIdC * -1465952591);
			if (null != sprite) {
				return sprite;
			} else {
				sprite = SpriteLoader.loadSprite(modelArchive, -1465952591 * modelIdC, 0, -797385659);
				if (null != sprite) {
					modelCache.put(sprite, -1465952591 * modelIdC);
				}

				return sprite;
			}
		}
	}

	/**
	 * Same modelIdC lookup as getModelF.
	 */
	public Sprite getModelG() {
		if (modelIdC * -1465952591 < 0) {
			return null;
		} else {
			Sprite sprite = (Sprite) modelCache.get(modelIdC * -1465952591);
			if (null != sprite) {
				return sprite;
			} else {
				sprite = SpriteLoader.loadSprite(modelArchive, -1465952591 * modelIdC, 0, -1769158421);
				if (null != sprite) {
					modelCache.put(sprite, -1465952591 * modelIdC);
				}

				return sprite;
			}
		}
	}

	/**
	 * Same modelIdC lookup as getModelF.
	 */
	public Sprite getModelH() {
		if (modelIdC * -1465952591 < 0) {
			return null;
		} else {
			Sprite sprite = (Sprite) modelCache.get(modelIdC * -1465952591);
			if (null != sprite) {
				return sprite;
			} else {
				sprite = SpriteLoader.loadSprite(modelArchive, -1465952591 * modelIdC, 0, -745805463);
				if (null != sprite) {
					modelCache.put(sprite, -1465952591 * modelIdC);
				}

				return sprite;
			}
		}
	}

	/**
	 * Same modelIdC lookup as getModelF.
	 */
	public Sprite getModelI() {
		if (modelIdC * -1465952591 < 0) {
			return null;
		} else {
			Sprite sprite = (Sprite) modelCache.get(modelIdC * -1465952591);
			if (null != sprite) {
				return sprite;
			} else {
				sprite = SpriteLoader.loadSprite(modelArchive, -1465952591 * modelIdC, 0, -1994166622);
				if (null != sprite) {
					modelCache.put(sprite, -1465952591 * modelIdC);
				}

				return sprite;
			}
		}
	}

	/**
	 * Loads the modelIdD sprite through modelCache without a guard.
	 */
	public Sprite getModelJ() {
		if (modelIdD * -220906663 < 0) {
			return null;
		} else {
			Sprite sprite = (Sprite) modelCache.get(-220906663 * modelIdD);
			if (sprite != null) {
				return sprite;
			} else {
				sprite = SpriteLoader.loadSprite(modelArchive, -220906663 * modelIdD, 0, 824849421);
				if (null != sprite) {
					modelCache.put(sprite, modelIdD * -220906663);
				}

				return sprite;
			}
		}
	}

	/**
	 * Same modelIdD lookup as getModelJ.
	 */
	public Sprite getModelK() {
		if (modelIdD * -220906663 < 0) {
			return null;
		} else {
			Sprite sprite = (Sprite) modelCache.get(modelIdD * -220906663);
			if (null != sprite) {
				return sprite;
			} else {
				sprite = SpriteLoader.loadSprite(modelArchive, -220906663 * modelIdD, 0, -868145979);
				if (null != sprite) {
					modelCache.put(sprite, modelIdD * -220906663);
				}

				return sprite;
			}
		}
	}

	/**
	 * Static lookup of the modelIdA sprite.
	 */
	public static Sprite getModelL(ObjectDefinition5 def) {
		if (742486087 * def.modelIdA < 0)
			return null;
	
		Sprite sprite = (Sprite) modelCache.get(742486087 * def.modelIdA);
		if (null != sprite)
			return sprite;
		
		sprite = SpriteLoader.loadSprite(modelArchive, def.modelIdA * 742486087, 0, -1853139858);
		if (null != sprite)
			modelCache.put(sprite, 742486087 * def.modelIdA);
		
		return sprite;
	}

	/**
	 * Same rawModelId lookup as getRawModel.
	 */
	public FontRenderer getRawModelC() {
		if (-1 == -1420274017 * rawModelId) {
			return null;
		} else {
			FontRenderer fontRenderer = (FontRenderer) rawModelCache.get(-1420274017 * rawModelId);
			if (null != fontRenderer) {
				return fontRenderer;
			} else {
				fontRenderer = LifecycleState.loadFontRenderer(modelArchive, HttpResponse.cachePrimary, -1420274017 * rawModelId, 0, (byte) 2);
				if (fontRenderer != null) {
					rawModelCache.put(fontRenderer, -1420274017 * rawModelId);
				}

				return fontRenderer;
			}
		}
	}

	/**
	 * Same modelIdD lookup as getModelJ.
	 */
	public Sprite getModelM() {
		if (modelIdD * -220906663 < 0) {
			return null;
		} else {
			Sprite sprite = (Sprite) modelCache.get(modelIdD * -220906663);
			if (null != sprite) {
				return sprite;
			} else {
				sprite = SpriteLoader.loadSprite(modelArchive, -220906663 * modelIdD, 0, 115871112);
				if (null != sprite) {
					modelCache.put(sprite, modelIdD * -220906663);
				}

				return sprite;
			}
		}
	}

	public static boolean isValidChar(char c, int guard) {
		try {
			// Covers codes 32 to 126.
			if (c >= ' ') {
				if (guard >= -346741337) {
					throw new IllegalStateException();
				}

				if (c <= '~') {
					if (guard >= -346741337) {
						throw new IllegalStateException();
					}

					return true;
				}
			}

			if (c >= '\u00a0') {
				if (guard >= -346741337) {
					throw new IllegalStateException();
				}

				if (c <= '\u00ff') {
					if (guard >= -346741337) {
						throw new IllegalStateException();
					}

					return true;
				}
			}

			if ('\u20ac' != c) {
				if (guard >= -346741337) {
					throw new IllegalStateException();
				}

				if (c != '\u0152') {
					if (guard >= -346741337) {
						throw new IllegalStateException();
					}

					if (c != '\u2014') {
						if (guard >= -346741337) {
							throw new IllegalStateException();
						}

						if (c != '\u0153') {
							if (guard >= -346741337) {
								throw new IllegalStateException();
							}

							if (c != '\u0178') {
								return false;
							}

							if (guard >= -346741337) {
								throw new IllegalStateException();
							}
						}
					}
				}
			}

			return true;
		} catch (RuntimeException error) {
			throw Mode3.wrapError(error, "ir.at(" + ')');
		}
	}

	/**
	 * Instance twin of getModelStatic with the same guard rule.
	 */
	public Sprite getModelN(int guard) {
		try {
			if (modelIdB * -997822585 < 0) {
				if (guard == -406013173) {
					throw new IllegalStateException();
				}

				return null;
			} else {
				Sprite sprite = (Sprite) modelCache.get(-997822585 * modelIdB);
				if (sprite != null) {
					return sprite;
				} else {
					sprite = SpriteLoader.loadSprite(modelArchive, -997822585 * modelIdB, 0, -832079768);
					if (sprite != null) {
						modelCache.put(sprite, -997822585 * modelIdB);
					}

					return sprite;
				}
			}
		} catch (RuntimeException error) {
			throw Mode3.wrapError(error, "ir.ah(" + ')');
		}
	}

	/**
	 * Instance twin of getRawModelStatic with the same guard rule.
	 */
	public FontRenderer getRawModelD(int guard) {
		try {
			if (-1 == -1420274017 * rawModelId) {
				if (guard != 973937617) {
					throw new IllegalStateException();
				}

				return null;
			} else {
				FontRenderer fontRenderer = (FontRenderer) rawModelCache.get(-1420274017 * rawModelId);
				if (null != fontRenderer) {
					return fontRenderer;
				} else {
					fontRenderer = LifecycleState.loadFontRenderer(modelArchive, HttpResponse.cachePrimary, -1420274017 * rawModelId, 0, (byte) 65);
					if (fontRenderer != null) {
						if (guard != 973937617) {
							throw new IllegalStateException();
						}

						rawModelCache.put(fontRenderer, -1420274017 * rawModelId);
					}

					return fontRenderer;
				}
			}
		} catch (RuntimeException error) {
			throw Mode3.wrapError(error, "ir.ag(" + ')');
		}
	}

	/**
	 * Instance twin of getPrimaryModel. guard must be negative.
	 */
	public Sprite getModelO(byte guard) {
		try {
			if (742486087 * modelIdA < 0) {
				if (guard >= 0) {
					throw new IllegalStateException();
				}

				return null;
			} else {
				Sprite sprite = (Sprite) modelCache.get(742486087 * modelIdA);
				if (sprite != null) {
					if (guard >= 0) {
						throw new IllegalStateException();
					}

					return sprite;
				} else {
					sprite = SpriteLoader.loadSprite(modelArchive, 742486087 * modelIdA, 0, 179225981);
					if (sprite != null) {
						if (guard >= 0) {
							throw new IllegalStateException();
						}

						modelCache.put(sprite, modelIdA * 742486087);
					}

					return sprite;
				}
			}
		} catch (RuntimeException error) {
			throw Mode3.wrapError(error, "ir.ap(" + ')');
		}
	}

	static {
		// Capacities passed to LruCache: 64 definitions, 64 sprites, and 20 FontRenderer entries.
		definitionCache = new LruCache(64);
		modelCache = new LruCache(64);
		rawModelCache = new LruCache(20);
	}
}
