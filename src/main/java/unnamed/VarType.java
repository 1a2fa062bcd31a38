/*
 * Describes the value types a script variable can hold, each pairing a numeric code, a stride, a
 * Java class and an EntityCodec. Four shared instances are declared, for Integer, Long, String and
 * ValueArray. Encoding finds a codec by matching the value's exact runtime class against them, and
 * decoding uses the instance's own codec. Code and stride are stored multiplied by constants and
 * read back through other constants. Unrelated static helpers load cached script definitions,
 * queue render messages, choose which ground items a tile shows and push values onto the script
 * stacks.
 */
package unnamed;

public class VarType implements Codeable
{
	public static final VarType STRING_TYPE;

	static final VarType PACKED_TYPE;
	final EntityCodec serializer;
	public final int stride;
	public final Class javaType;

	/**
	 * Stored in scaled form; pushValueOfType2 multiplies it by another constant before switching
	 * on it.
	 */
	public final int code;

	/**
	 * Code and stride are scaled on entry, so the raw arguments are not kept.
	 */
	VarType(int code, int stride, Class javaType, EntityCodec serializer) {
		this.code = code * 1655106753;
		this.stride = -92601447 * stride;
		this.javaType = javaType;
		this.serializer = serializer;
	}

	/**
	 * The codec comes from findSerializer, so a value whose class is not exactly one of the four
	 * types fails before anything is written.
	 */
	public static void encode(Object value, Buffer3 buffer, byte guard) {
		try {
			final EntityCodec serializer = findSerializer(value.getClass(), -108982593);
			serializer.write(value, buffer, -567180997);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("vf.ac(").append(')').toString());
		}
	}

	public Object decode(Buffer3 buffer, int guard) {
		try {
			return this.serializer.readTyped(buffer, (short) -30185);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("vf.am(").append(')').toString());
		}
	}

	public int getOrdinal(int guard) {
		try {
			return 1304666281 * this.stride;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("vf.ab(").append(')').toString());
		}
	}

	public static VarType[] allTypes() {
		return new VarType[] { STRING_TYPE, LONG_TYPE, INTEGER_TYPE, PACKED_TYPE };
	}

	/**
	 * Returns the cached definition when there is one, and then guard must be negative or
	 * IllegalStateException is thrown. Otherwise it reads entry id of group 39 from the archive,
	 * parses it only when data exists, finishes it and caches it under id. A missing file still
	 * yields a finished but unparsed definition that is cached, so it is not read again.
	 */
	public static Definitions loadScriptDef(int id, byte guard) {
		try {
			Definitions cached = (Definitions) Definitions.cache.get(id);
			if (null != cached) {
				if (guard >= 0) {
					throw new IllegalStateException();
				}
				return cached;
			} else {
				final byte[] data = Definitions.archive.readBytes(39, id, 708248424);
				final Definitions script = new Definitions();
				if (data != null) {
					script.readBody(new Buffer3(data), (byte) -106);
				}
				script.finish((byte) -19);
				Definitions.cache.put(script, id);
				return script;
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("vf.al(").append(')').toString());
		}
	}

	/**
	 * Uses a different constant than getOrdinal, so the result differs from the decoded stride.
	 */
	public int scaledOrdinal() {
		return 309761839 * this.stride;
	}

	/**
	 * Linear search by Class identity, so only values whose class is exactly Integer, Long, String
	 * or ValueArray resolve and subclasses do not. No match ends in IllegalArgumentException, or
	 * IllegalStateException when guard has the checked value.
	 */
	static EntityCodec findSerializer(Class type, int guard) {
		try {
			VarType match = null;
			VarType[] types = allTypesOf(1511929578);

			for (int i = 0; i < types.length; ++i) {
				if (guard == -2091393507) {
					throw new IllegalStateException();
				}

				VarType candidate = types[i];
				if (candidate.javaType == type) {
					if (guard == -2091393507) {
						throw new IllegalStateException();
					}

					match = candidate;
					break;
				}
			}

			if (null == match) {
				if (guard == -2091393507) {
					throw new IllegalStateException();
				} else {
					throw new IllegalArgumentException();
				}
			} else {
				return match.serializer;
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("vf.av(").append(')').toString());
		}
	}

	/**
	 * The array order is the search order findSerializer uses, and each class appears once, so at
	 * most one type can match.
	 */
	public static VarType[] allTypesOf(int guard) {
		try {
			return new VarType[] { STRING_TYPE, LONG_TYPE, INTEGER_TYPE, PACKED_TYPE };
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("vf.al(").append(')').toString());
		}
	}

	final static String PLAY_PATH = "public/v1/games/GAME_ID/play";

	public int mixedOrdinal() {
		return -844070396 * this.stride;
	}

	public int ordinalValue() {
		return 1304666281 * this.stride;
	}

	/**
	 * Queues a new SceneRenderer and adds its scaled capacity to the running queue size, so the
	 * two change together.
	 */
	static void addMessage(ResourceGroup group, String text, byte guard) {
		try {
			SceneRenderer renderer = new SceneRenderer(group, text);
			client.renderQueue.add(renderer);
			client.renderQueueSize += renderer.capacity * -735992831;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("vf.hw(").append(')').toString());
		}
	}

	/**
	 * Rebuilds the ground item display for one tile. A missing pile, or one where no item beats
	 * the value floor, removes the display. Otherwise the most valuable item is put at the front
	 * of the pile and shown with up to two more items whose ids differ from it.
	 */
	static final void applyBestSpawn(WorldViewImpl worldView, int plane, int x, int y, byte guard) {
		try {
			Deque2 pile = worldView.groundItems[plane][x][y];
			if (null == pile) {
				if (guard == 54) {
					throw new IllegalStateException();
				}

				worldView.scene.removeGroundItemPile(plane, x, y);
				client.onGroundItemsChanged(worldView, plane, x, y);
			} else {
				// Floor for the value comparison; when every item is at or below it, no best item
				// is chosen and the display is removed.
				long bestValue = -99999999L;
				SceneItem best = null;

				SceneItem item;
				long value;
				long multiplier;
				// Pick the most valuable item of the pile; stackable items count by quantity
				for (item = (SceneItem) pile.first(); null != item; item = (SceneItem) pile.next()) {
					GameConfig config = GameConfig.get(-672817003 * item.itemId);
					value = -553717151 * config.value;
					if (170263685 * config.stackable == 1) {
						// A stackable item's value is multiplied by its quantity plus one, except
						// at Integer.MAX_VALUE, where adding one in int arithmetic would overflow.
						// For example, value 10 and quantity 4 give 50.
						if (item.quantity * -5181231 < Integer.MAX_VALUE) {
							if (guard == 54) {
								throw new IllegalStateException();
							}

							multiplier = (long) (1 + -5181231 * item.quantity);
						} else {
							multiplier = (long) (-5181231 * item.quantity);
						}

						value = value * multiplier;
					}

					// The strict comparison keeps the earliest of equally valuable items.
					if (value > bestValue) {
						bestValue = value;
						best = item;
					}
				}

				if (null == best) {
					worldView.scene.removeGroundItemPile(plane, x, y);
					client.onGroundItemsChanged(worldView, plane, x, y);
				} else {
					pile.addFirst(best);
					SceneItem second = null;
					SceneItem third = null;

					// Find up to two further items with ids different from the best one and from each other
					for (item = (SceneItem) pile.first(); null != item; item = (SceneItem) pile.next()) {
						if (guard == 54) {
							throw new IllegalStateException();
						}

						if (-672817003 * item.itemId != -672817003 * best.itemId) {
							if (second == null) {
								if (guard == 54) {
									throw new IllegalStateException();
								}

								second = item;
							}

							if (-672817003 * second.itemId != -672817003 * item.itemId) {
								if (guard == 54) {
									client.onGroundItemsChanged(worldView, plane, x, y);
									return;
								}

								if (third == null) {
									if (guard == 54) {
										throw new IllegalStateException();
									}

									third = item;
								}
							}
						}
					}

					// Packs plane, tile and world index into the tag that identifies this pile in
					// the scene.
					long tag = MathTables.packRecord(plane, x, y, 3, false, 0, 1326880253 * worldView.worldIndex, 740405822);
					// Height is sampled at the points chunkCenter gives for x and y on this plane.
					worldView.scene.addGroundItemPile(plane, x, y, CollisionChecker.getTileHeight(worldView, PackedCoord.chunkCenter(x, -1562153592), PackedCoord.chunkCenter(y, -1299478667), plane, (byte) 1), best, tag, second, third);
					client.onGroundItemsChanged(worldView, plane, x, y);
				}
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("vf.lh(").append(')').toString());
		}
	}

	static public final int MAX_LENGTH = 41;

	static final int TYPE_CODE = 89;

	static public final VarType INTEGER_TYPE = new VarType(0, 0, Integer.class, new IntegerSerializer());

	public static final VarType LONG_TYPE = new VarType(1, 1, Long.class, new LongSerializer());

	static {
		STRING_TYPE = new VarType(3, 2, String.class, new StringSerializer());
		PACKED_TYPE = new VarType(2, 5, ValueArray.class, new WorldSorter());
	}

	public static VarType[] allTypesB() {
		return new VarType[] { STRING_TYPE, LONG_TYPE, INTEGER_TYPE, PACKED_TYPE };
	}

	public static VarType[] allTypesC() {
		return new VarType[] { STRING_TYPE, LONG_TYPE, INTEGER_TYPE, PACKED_TYPE };
	}

	public static long[] getPackedArray(ValueArray array) {
		return array.longData;
	}

	/**
	 * A null type throws IllegalStateException. Code 0 writes to the integer stack and code 3 to
	 * the string stack, and any other code throws. In both cases the stack counter is updated
	 * first and the slot is its decoded new value minus one.
	 */
	static void pushValueOfType2(VarType type, Object value, int guard) {
		try {
			if (null == type) {
				if (guard == -560888867) {
					throw new IllegalStateException();
				} else {
					throw new IllegalStateException("pushValueOfType() failure - null baseVarType");
				}
			} else {
				switch (type.code * 1604297537) {
				case 0:
					// A value that is not an Integer fails the cast with ClassCastException, which
					// the catch rewraps.
					ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = (Integer) value;
					break;
				case 3:
					ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = value;
					break;
				default:
					throw new IllegalStateException("pushValueOfType() failure - unsupported type");
				}

			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("vf.cv(").append(')').toString());
		}
	}

	/**
	 * Decodes the stride with the same constant as getOrdinal(int) and ordinalValue, so all three
	 * return the same number.
	 */
	public int getOrdinal() {
		return 1304666281 * this.stride;
	}

	/**
	 * Same as encode without the exception rewrapping; a null value fails at getClass.
	 */
	public static void encodeDefault(Object value, Buffer3 buffer) {
		EntityCodec serializer = findSerializer(value.getClass(), 1380264808);
		serializer.write(value, buffer, 1281279158);
	}

	public static void encodeAlt(Object value, Buffer3 buffer) {
		EntityCodec serializer = findSerializer(value.getClass(), -1185121865);
		serializer.write(value, buffer, -579603116);
	}

	/**
	 * Both readers delegate to this type's codec and differ only in the guard value.
	 */
	public Object readFirst(Buffer3 buffer) {
		return this.serializer.readTyped(buffer, (short) -25382);
	}

	public Object readSecond(Buffer3 buffer) {
		return this.serializer.readTyped(buffer, (short) -26143);
	}

	public static VarType[] allTypesD() {
		return new VarType[] { STRING_TYPE, LONG_TYPE, INTEGER_TYPE, PACKED_TYPE };
	}

	/**
	 * The code reported through Codeable is the decoded stride, not the code field.
	 */
	@Override
	public int getCode(int guard) {
		return this.getOrdinal(guard);
	}
}
