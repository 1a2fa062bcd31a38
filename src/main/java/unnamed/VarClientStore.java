/*
 * Holds client variables keyed by integer id in one map whose values are Integer or String, with a
 * per-id persistent flag filled from definitions when the store is built. The int setters post
 * change events through the client callbacks and set the dirty flag when the id is persistent.
 * saveIfDue and autoSave write the persistent entries to a preferences file once dirty is set and
 * more than 60000 timestamp units have passed since the last save. load and the readValues methods
 * read that file back and accept only ids whose flag is set. The class also carries static helpers
 * for resetting the login state, building a palette, shading a colour and decoding an 8x8 map
 * chunk.
 */
package unnamed;

import java.io.EOFException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import net.runelite.api.events.VarClientIntChanged;
import net.runelite.api.events.VarClientStrChanged;

public class VarClientStore {
	/**
	 * Maps Integer id to Integer or String. Non-persistent ids can sit here until clearTransient
	 * or pruneTransient removes them. setStringValue, setString and putString accept any id.
	 */
	Map values;
	/**
	 * Stored scaled: every write multiplies by 539445609517441639L and every read by
	 * -907287058441332393L, so the two constants must stay paired wherever this field is touched.
	 */
	long lastSaveTime;
	/**
	 * Set only by setIntValue and putInt for persistent ids. Cleared after a save or load, even
	 * when the file work inside them threw, because that exception is swallowed before the reset.
	 */
	boolean dirty = false;
	static final int TYPE_INT_FLAG = 2;
	static final int MAX_SLOT_BITS = 31;
	static final int TYPE_MASK = 7;
	public static final int MAX_VAR_COUNT = 33;
	/**
	 * Indexed by id, with length equal to the file count read in the constructor. Ids at or above
	 * that length cannot be used by setIntValue, putInt or the save paths without an index error.
	 */
	boolean[] persistent;
	public static final int SCRIPT_ID = 96;

	/**
	 * Same call as openSaveStream except for the byte argument; the boolean is passed through as
	 * the open mode.
	 */
	SeekableFile openReadStream(boolean write) {
		return HttpResponse.openPreferences("2", ReflectionHelper.sceneState.stateKey, write, (byte) -17);
	}

	/**
	 * Callers must pass an id below persistent.length, because the put happens before the index
	 * lookup. A string value never reaches here, so only ints are counted toward a save by this
	 * path.
	 */
	void setIntValue(int id, int value, int guard) {
		try {
			this.values.put(id, value);
			if (this.persistent[id]) {
				if (guard <= -895012504) {
					throw new IllegalStateException();
				}

				this.dirty = true;
			}

			this.postIntChanged(id, value);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "dx.al(" + ')');
		}
	}

	/**
	 * Sizes persistent by the file count and copies each definition's members flag. Because load
	 * runs last, saved values are in the map before the first get, and dirty starts false.
	 */
	VarClientStore() {
		int count = ClientContext.client.getFileCount(19, 1485851050);
		this.values = new HashMap();
		this.persistent = new boolean[count];

		for (int id = 0; id < count; ++id) {
			ObjectDefinition4 definition = NamedTimestampSetting.loadDefinition(id, -1600957457);
			this.persistent[id] = definition.members;
		}

		this.load(-35105960);
	}

	/**
	 * Posts the event but never sets dirty, so a string change alone does not trigger saveIfDue.
	 * The value is still written by the next save that a persistent int change causes.
	 */
	void setStringValue(int id, String value, byte guard) {
		try {
			this.values.put(id, value);
			this.postStringChanged(id, value);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "dx.ac(" + ')');
		}
	}

	/**
	 * Saves only when both hold: dirty is set and the last save is more than 60000 units older
	 * than the current timestamp.
	 */
	void saveIfDue(int guard) {
		try {
			if (this.dirty) {
				if (guard >= -952706243) {
					throw new IllegalStateException();
				}

				// Example: with a last save at 100000, a timestamp of 150000 gives 100000 < 90000,
				// false, so nothing is written; at 170000, 100000 < 110000 holds and save runs.
				if (lastSaveTime * -907287058441332393L < ValueComparator.nextTimestamp(-1622188618) - 60000L) {
					this.save(222847152);
				}
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "dx.am(" + ')');
		}
	}

	/**
	 * Removes only ids below persistent.length whose flag is clear. Ids at or beyond the length
	 * stay, and dirty is left unchanged.
	 */
	void clearTransient(int guard) {
		try {
			for (int id = 0; id < this.persistent.length; ++id) {
				if (guard >= 1475862597) {
					throw new IllegalStateException();
				}

				if (!this.persistent[id]) {
					if (guard >= 1475862597) {
						throw new IllegalStateException();
					}

					this.values.remove(id);
				}
			}

		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "dx.au(" + ')');
		}
	}

	/**
	 * Returns -1 both when the id is absent and when it holds a String, so a stored -1 cannot be
	 * told apart from a missing value.
	 */
	public static int getIntFrom(VarClientStore store, int id, byte guard) {
		if (store == null) {
			return store.getInt(id, guard);
		}

		try {
			Object value = store.values.get(id);
			if (value instanceof Integer) {
				if (guard <= 0) {
					throw new IllegalStateException();
				}

				return (Integer) value;
			} else {
				return -1;
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "dx.ab(" + ')');
		}
	}

	/**
	 * The event carries only the id, so listeners must read the value back, for example through
	 * getValues.
	 */
	public void postStringChanged(int id, String value) {
		ClientHolder2.instance.getCallbacks().post(new VarClientStrChanged(id));
	}

	/**
	 * Every save and load method in this class goes through here. The file is selected by the name
	 * "2" and the scene state's key, and the boolean is the open mode.
	 */
	SeekableFile openSaveStream(boolean write, short unused) {
		try {
			return HttpResponse.openPreferences("2", ReflectionHelper.sceneState.stateKey, write, (byte) 83);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "dx.as(" + ')');
		}
	}

	// Format: version byte 2, entry count, then id, type and value of each persistent entry.
	void save(int guard) {
		try {
			SeekableFile file = this.openSaveStream(true, (short) 128);

			try {
				// Starts at 3 for the version byte plus the two-byte entry count.
				int size = 3;
				int count = 0;
				Iterator iterator = this.values.entrySet().iterator();

				while (iterator.hasNext()) {
					if (guard == -222172222) {
						throw new IllegalStateException();
					}

					Entry entry = (Entry) iterator.next();
					int id = (Integer) entry.getKey();
					if (this.persistent[id]) {
						if (guard == -222172222) {
							return;
						}

						Object value = entry.getValue();
						// Three bytes for each entry: a two-byte id and a one-byte type.
						size += 3;
						if (value instanceof Integer) {
							if (guard == -222172222) {
								throw new IllegalStateException();
							}

							// Example: one int entry and one string "ab" give 3 + (3 + 4) + (3 +
							// the encoded length of "ab").
							size += 4;
						} else if (value instanceof String) {
							if (guard == -222172222) {
								throw new IllegalStateException();
							}

							String text = (String) value;
							size += Buffer3.getEncodedLength(text);
						}

						// The second pass iterates the same map with the same persistent filter,
						// so it writes exactly this many entries as long as the map is not changed
						// in between.
						++count;
					}
				}

				// The buffer is sized from the first pass, so the sizes counted there must match
				// what VarType.encode writes for each type.
				Buffer3 buffer = new Buffer3(size);
				buffer.putByte(2, -810605623);
				Buffer3.putShortStaticAlt(buffer, count, 244167534);
				Iterator entries = this.values.entrySet().iterator();

				while (entries.hasNext()) {
					if (guard == -222172222) {
						throw new IllegalStateException();
					}

					Entry entry = (Entry) entries.next();
					int id = (Integer) entry.getKey();
					if (!this.persistent[id]) {
						continue;
					}

					if (guard == -222172222) {
						return;
					}

					Buffer3.putShortStaticAlt(buffer, id, -108080092);
					Object value = entry.getValue();
					Class valueClass = value.getClass();
					// The type is matched by exact class, not instanceof, so a value whose class
					// equals no entry's javaType leaves type null.
					VarType[] types = VarType.allTypesOf(1511929578);

					VarType type = null;
					for (int index = 0; index < types.length; ++index) {
						VarType candidate = types[index];
						if (valueClass == candidate.javaType) {
							if (guard == -222172222) {
								throw new IllegalStateException();
							}

							type = candidate;
							break;
						}
					}

					// The type byte is the stride field times the constant below; load looks the
					// type back up from this byte through ZoneList.findById.
					buffer.putByte(1304666281 * type.stride, -1088244419);
					VarType.encode(value, buffer, (byte) -46);
				}

				// Writes only the used part of the buffer, from 0 up to the current position.
				file.writeChecked(buffer.data, 0, -602712499 * buffer.position, (byte) 1);
			} catch (Exception e) {
			} finally {
				try {
					file.closeResource(1014268397);
				} catch (Exception ignored) {
				}

			}

			// Reached even when the write above threw, since that exception is swallowed. A failed
			// save is therefore not retried until another persistent int change sets dirty again.
			this.dirty = false;
			this.lastSaveTime = ValueComparator.nextTimestamp(438893590) * 539445609517441639L;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "dx.ah(" + ')');
		}
	}

	void load(int guard) {
		try {
			SeekableFile file = this.openSaveStream(false, (short) 128);

			try {
				// Reads the whole file into memory, sized by the file length.
				byte[] data = new byte[(int) SeekableFile.lengthOf(file, -201440188)];

				int read;
				// readSome can return fewer bytes than asked, so the loop keeps going until the
				// array is full. A -1 result throws EOFException, which the catch below swallows,
				// leaving the map unchanged.
				for (int offset = 0; offset < data.length; offset += read) {
					if (guard == 1366084113) {
						throw new IllegalStateException();
					}

					read = file.readSome(data, offset, data.length - offset, (byte) 109);
					if (read == -1) {
						if (guard == 1366084113) {
							throw new IllegalStateException();
						}

						throw new EOFException();
					}
				}

				Buffer3 buffer = new Buffer3(data);
				// An empty file returns here, after the finally closes it. The dirty reset after
				// the try is skipped on this path.
				if (buffer.data.length - buffer.position * -602712499 < 1) {
					if (guard == 1366084113) {
						throw new IllegalStateException();
					}

					return;
				}

				int version = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
				if (version < 0) {
					return;
				}

				if (guard == 1366084113) {
					return;
				}

				// Files from a newer format version are ignored entirely.
				if (version > 2) {
					if (guard == 1366084113) {
						return;
					}

					return;
				}

				if (version >= 2) {
					if (guard == 1366084113) {
						return;
					}

					// Version 2 layout: a count, then for each entry a two-byte id, a type byte
					// and a value in that type's encoding.
					int count = buffer.readUShortAlt(195280956);

					for (int index = 0; index < count; ++index) {
						if (guard == 1366084113) {
							throw new IllegalStateException();
						}

						int id = buffer.readUShortAlt(845068360);
						int typeId = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
						// An unknown type byte leaves type null. The failure is caught below and
						// stops the read, but entries already put into the map are kept.
						VarType type = (VarType) ZoneList.findById(VarType.allTypesOf(1511929578), typeId, (byte) -70);
						// The value is decoded before the id is checked, so entries that are
						// skipped still consume their bytes and the stream stays aligned.
						Object value = type.decode(buffer, -1801513735);
						if (id >= 0) {
							if (guard == 1366084113) {
								throw new IllegalStateException();
							}

							if (id < this.persistent.length) {
								if (guard == 1366084113) {
									throw new IllegalStateException();
								}

								if (this.persistent[id]) {
									if (guard == 1366084113) {
										throw new IllegalStateException();
									}

									this.values.put(id, value);
								}
							}
						}
					}
				} else {
					// Versions 0 and 1 hold an int section of id and four-byte value pairs, then a
					// string section.
					int count = buffer.readUShortAlt(123123425);

					int index;
					for (index = 0; index < count; ++index) {
						if (guard == 1366084113) {
							throw new IllegalStateException();
						}

						int id = buffer.readUShortAlt(1976988167);
						// Read before the id check so that skipped pairs still advance the buffer.
						int value = buffer.readIntBE((byte) 5);
						if (id >= 0) {
							if (guard == 1366084113) {
								throw new IllegalStateException();
							}

							if (id < this.persistent.length && this.persistent[id]) {
								if (guard == 1366084113) {
									return;
								}

								this.values.put(id, value);
							}
						}
					}

					// The string section's count follows directly after the last int pair.
					count = buffer.readUShortAlt(-253227136);

					// String entries of the old format are skipped.
					for (index = 0; index < count; ++index) {
						if (guard == 1366084113) {
							return;
						}

						buffer.readUShortAlt(1986500013);
						buffer.readStringNull((byte) -68);
					}
				}
			} catch (Exception e) {
			} finally {
				try {
					file.closeResource(1014268397);
				} catch (Exception ignored) {
				}

			}

			this.dirty = false;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "dx.ap(" + ')');
		}
	}

	/**
	 * Returns the live map, so changes made through it neither set dirty nor post events.
	 */
	public Map getValues() {
		return this.values;
	}

	/**
	 * Tests bit 19 alone: 524288 (0x80000) gives true, while 262144 (0x40000) gives false.
	 */
	public static boolean testBit19(long value) {
		try {
			return (int) (value >>> 19 & 1L) == 1;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "dx.au(" + ')');
		}
	}

	/**
	 * Same lookup as getInt without the guard check: an Integer value is returned, anything else
	 * gives -1.
	 */
	int getIntOrMinusOne(int id) {
		Object value = this.values.get(id);
		return value instanceof Integer ? (Integer) value : -1;
	}

	/**
	 * Same removal as clearTransient, but without the guard or the error wrapping.
	 */
	void pruneTransient() {
		for (int id = 0; id < this.persistent.length; ++id) {
			if (!this.persistent[id]) {
				this.values.remove(id);
			}
		}

	}

	/**
	 * Gives "" both for a missing id and for an id that holds an Integer.
	 */
	String getString(int id) {
		Object value = this.values.get(id);
		return value instanceof String ? (String) value : "";
	}

	/**
	 * A bare put with no event, and dirty is left as it is.
	 */
	void setString(int id, String value) {
		this.values.put(id, value);
	}

	void pruneTransientAgain() {
		for (int id = 0; id < this.persistent.length; ++id) {
			if (!this.persistent[id]) {
				this.values.remove(id);
			}
		}

	}

	String getStringOrEmpty(int id) {
		Object value = this.values.get(id);
		return value instanceof String ? (String) value : "";
	}

	/**
	 * Returns the value only if it is a String; any other value or a missing id gives "".
	 */
	String getStringChecked(int id, byte guard) {
		try {
			Object value = this.values.get(id);
			if (value instanceof String) {
				if (guard != 2) {
					throw new IllegalStateException();
				}

				return (String) value;
			} else {
				return "";
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "dx.av(" + ')');
		}
	}

	SeekableFile openWriteStream(boolean write) {
		return HttpResponse.openPreferences("2", ReflectionHelper.sceneState.stateKey, write, (byte) -57);
	}

	SeekableFile openWriteStreamCached(boolean write) {
		return HttpResponse.openPreferences("2", ReflectionHelper.sceneState.stateKey, write, (byte) -48);
	}

	/**
	 * Writes the same version 2 layout as save, but with no dirty or time check, and it also
	 * clears dirty and records the time afterwards.
	 */
	void writeValues() {
		SeekableFile file = this.openSaveStream(true, (short) 128);

		try {
			int size = 3;
			int count = 0;
			Iterator iterator = this.values.entrySet().iterator();

			while (iterator.hasNext()) {
				Entry entry = (Entry) iterator.next();
				int id = (Integer) entry.getKey();
				if (this.persistent[id]) {
					Object value = entry.getValue();
					size += 3;
					if (value instanceof Integer) {
						size += 4;
					} else if (value instanceof String) {
						String text = (String) value;
						size += Buffer3.getEncodedLength(text);
					}

					++count;
				}
			}

			Buffer3 buffer = new Buffer3(size);
			buffer.putByte(2, -1766522571);
			Buffer3.putShortStaticAlt(buffer, count, 14946315);
			Iterator entries = this.values.entrySet().iterator();

			while (entries.hasNext()) {
				Entry entry = (Entry) entries.next();
				int id = (Integer) entry.getKey();
				if (this.persistent[id]) {
					Buffer3.putShortStaticAlt(buffer, id, 835101356);
					Object value = entry.getValue();
					Class valueClass = value.getClass();
					VarType[] types = VarType.allTypesOf(1511929578);

					VarType type = null;
					for (int index = 0; index < types.length; ++index) {
						VarType candidate = types[index];
						if (valueClass == candidate.javaType) {
							type = candidate;
							break;
						}
					}

					buffer.putByte(1304666281 * type.stride, -1661392817);
					VarType.encode(value, buffer, (byte) -114);
				}
			}

			file.writeChecked(buffer.data, 0, -602712499 * buffer.position, (byte) 1);
		} catch (Exception e) {
		} finally {
			try {
				file.closeResource(1014268397);
			} catch (Exception ignored) {
			}

		}

		this.dirty = false;
		this.lastSaveTime = ValueComparator.nextTimestamp(-1971028073) * 539445609517441639L;
	}

	/**
	 * Parses the same formats as load, with the id range and persistent checks combined. An empty
	 * file or an unsupported version returns before dirty is cleared.
	 */
	public static void readValues(VarClientStore store) {
		if (store == null) {
			store.autoSave();
			return;
		}

		SeekableFile file = store.openSaveStream(false, (short) 128);

		try {
			byte[] data = new byte[(int) SeekableFile.lengthOf(file, 829898698)];

			int read;
			for (int offset = 0; offset < data.length; offset += read) {
				read = file.readSome(data, offset, data.length - offset, (byte) 81);
				if (read == -1) {
					throw new EOFException();
				}
			}

			Buffer3 buffer = new Buffer3(data);
			if (buffer.data.length - buffer.position * -602712499 < 1) {
				return;
			}

			int version = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			if (version >= 0 && version <= 2) {
				int count;
				int index;
				if (version >= 2) {
					count = buffer.readUShortAlt(494985602);

					for (index = 0; index < count; ++index) {
						int id = buffer.readUShortAlt(-60489032);
						int typeId = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
						VarType type = (VarType) ZoneList.findById(VarType.allTypesOf(1511929578), typeId, (byte) -78);
						Object value = type.decode(buffer, -1968655246);
						if (id >= 0 && id < store.persistent.length && store.persistent[id]) {
							store.values.put(id, value);
						}
					}
				} else {
					count = buffer.readUShortAlt(433174905);

					for (index = 0; index < count; ++index) {
						int id = buffer.readUShortAlt(624490331);
						int value = buffer.readIntBE((byte) 5);
						if (id >= 0 && id < store.persistent.length && store.persistent[id]) {
							store.values.put(id, value);
						}
					}

					count = buffer.readUShortAlt(284723059);

					for (index = 0; index < count; ++index) {
						buffer.readUShortAlt(-149880346);
						buffer.readStringNull((byte) 82);
					}
				}

			} else {
				return;
			}
		} catch (Exception e) {
		} finally {
			try {
				file.closeResource(1014268397);
			} catch (Exception ignored) {
			}

		}

		store.dirty = false;
	}

	/**
	 * Identical in layout and side effects to writeValues.
	 */
	void writeValuesAlt() {
		SeekableFile file = this.openSaveStream(true, (short) 128);

		try {
			int size = 3;
			int count = 0;
			Iterator iterator = this.values.entrySet().iterator();

			while (iterator.hasNext()) {
				Entry entry = (Entry) iterator.next();
				int id = (Integer) entry.getKey();
				if (this.persistent[id]) {
					Object value = entry.getValue();
					size += 3;
					if (value instanceof Integer) {
						size += 4;
					} else if (value instanceof String) {
						String text = (String) value;
						size += Buffer3.getEncodedLength(text);
					}

					++count;
				}
			}

			Buffer3 buffer = new Buffer3(size);
			buffer.putByte(2, -1624919464);
			Buffer3.putShortStaticAlt(buffer, count, -415717948);
			Iterator entries = this.values.entrySet().iterator();

			while (entries.hasNext()) {
				Entry entry = (Entry) entries.next();
				int id = (Integer) entry.getKey();
				if (this.persistent[id]) {
					Buffer3.putShortStaticAlt(buffer, id, -1701276277);
					Object value = entry.getValue();
					Class valueClass = value.getClass();
					VarType[] types = VarType.allTypesOf(1511929578);

					VarType type = null;
					for (int index = 0; index < types.length; ++index) {
						VarType candidate = types[index];
						if (valueClass == candidate.javaType) {
							type = candidate;
							break;
						}
					}

					buffer.putByte(1304666281 * type.stride, -1077026213);
					VarType.encode(value, buffer, (byte) -116);
				}
			}

			file.writeChecked(buffer.data, 0, -602712499 * buffer.position, (byte) 1);
		} catch (Exception e) {
		} finally {
			try {
				file.closeResource(1014268397);
			} catch (Exception ignored) {
			}

		}

		this.dirty = false;
		this.lastSaveTime = ValueComparator.nextTimestamp(2102178152) * 539445609517441639L;
	}

	/**
	 * A bare put: no event is posted and dirty is not touched.
	 */
	void putString(int id, String value) {
		this.values.put(id, value);
	}

	/**
	 * Reads the dirty field of the given store.
	 */
	public static boolean isDirtyOf(VarClientStore store, byte guard) {
		if (store == null) {
			store.isDirty(guard);
		}

		try {
			return store.dirty;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "dx.aj(" + ')');
		}
	}

	/**
	 * Same condition as saveIfDue: dirty must be set and more than 60000 units must have passed
	 * since the last save.
	 */
	void autoSave() {
		if (this.dirty && lastSaveTime * -907287058441332393L < ValueComparator.nextTimestamp(-927182490) - 60000L) {
			this.save(1635324211);
		}

	}

	/**
	 * When the client is not in game and has no pending login or reconnect, it sets the three
	 * login labels, moves to login state 2, optionally clears the input text and resets the login
	 * flow. Otherwise the state becomes 10.
	 */
	static void resetSession(boolean clearUsername, int guard) {
		try {
			if (!client.isInGame(ClientHolder2.instance, -104847586)) {
				if (guard <= -978738175) {
					throw new IllegalStateException();
				}

				if (!ClientHolder2.instance.hasPendingLogin(285147898)) {
					if (guard <= -978738175) {
						throw new IllegalStateException();
					}

					if (!ClientHolder2.instance.hasPendingReconnect((byte) 88)) {
						ConfigKeys.labelOne = Strings.LOGIN_IDLE;
						ConfigKeys.labelTwo = Strings.LOGIN_WAITING;
						ConfigKeys.labelThree = Strings.LOGIN_RESET;
						ClientActions.setLoginState(2, 1371065161);
						if (clearUsername) {
							if (guard <= -978738175) {
								throw new IllegalStateException();
							}

							ConfigKeys.inputText = "";
						}

						LoginFlow.reset(-1248717073);
						DeferredTask.checkPendingEntries(2057830310);
						return;
					}

					if (guard <= -978738175) {
						throw new IllegalStateException();
					}
				}
			}

			// Reached when any one of the three checks above holds.
			ClientActions.setLoginState(10, 704421985);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "dx.ak(" + ')');
		}
	}

	/**
	 * Unlike setIntValue, this posts no change event, though it still sets dirty for persistent
	 * ids.
	 */
	void putInt(int id, int value) {
		this.values.put(id, value);
		if (this.persistent[id]) {
			this.dirty = true;
		}

	}

	/**
	 * Returns bits 1 and 2 as a value from 0 to 3: 6 (binary 110) gives 3, and 5 (binary 101)
	 * gives 2.
	 */
	public static int extractBits(int value, int guard) {
		try {
			return value >> 1 & 3;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "dx.av(" + ')');
		}
	}

	/**
	 * Fills 2000 entries. The first 16 step hue down from 240 by 12, so entry 15 uses 60, while
	 * lightness rises from 0.075 by 0.425/16 each time. The rest are runs that double in length at
	 * lightness 0.5.
	 */
	static void initPalette(int guard) {
		try {
			Palette.colors = new int[2000];
			int index = 0;
			int hue = 240;
			int hueStep = 12;

			for (; index < 16; ++index) {
				if (guard >= -1275959640) {
					throw new IllegalStateException();
				}

				int color = ColorUtil2.hslToRgbA((float) hue / 360.0F, 0.9998999834060669D, 0.075F + (float) index * 0.425F / 16.0F);
				Palette.colors[index] = color;
				hue -= hueStep;
			}

			// The step is 48/6 = 8. Each colour fills from index up to twice the index: 16..31 at
			// hue 48, 32..63 at 40, and so on down to 1024..1999 at hue 0, where the loop stops at
			// the array length.
			hue = 48;
			hueStep = hue / 6;

			for (; index < Palette.colors.length; hue -= hueStep) {
				if (guard >= -1275959640) {
					return;
				}

				int end = index * 2;
				int color = ColorUtil2.hslToRgbA((float) hue / 360.0F, 0.9998999834060669D, 0.5D);

				while (index < end && index < Palette.colors.length) {
					if (guard >= -1275959640) {
						return;
					}

					Palette.colors[index] = color;
					++index;
				}
			}

		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "dx.al(" + ')');
		}
	}

	/**
	 * The same parse as readValues, returning early on an empty file or an unsupported version
	 * without clearing dirty.
	 */
	public static void readValuesFrom(VarClientStore store) {
		if (store == null) {
			store.getValues();
		}

		SeekableFile file = store.openSaveStream(false, (short) 128);

		try {
			byte[] data = new byte[(int) SeekableFile.lengthOf(file, -161987403)];

			int read;
			for (int offset = 0; offset < data.length; offset += read) {
				read = file.readSome(data, offset, data.length - offset, (byte) 23);
				if (read == -1) {
					throw new EOFException();
				}
			}

			Buffer3 buffer = new Buffer3(data);
			if (buffer.data.length - buffer.position * -602712499 < 1) {
				return;
			}

			int version = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			if (version >= 0 && version <= 2) {
				int count;
				int index;
				if (version >= 2) {
					count = buffer.readUShortAlt(1909197893);

					for (index = 0; index < count; ++index) {
						int id = buffer.readUShortAlt(-120960053);
						int typeId = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
						VarType type = (VarType) ZoneList.findById(VarType.allTypesOf(1511929578), typeId, (byte) -61);
						Object value = type.decode(buffer, -2009009806);
						if (id >= 0 && id < store.persistent.length && store.persistent[id]) {
							store.values.put(id, value);
						}
					}
				} else {
					count = buffer.readUShortAlt(1208091207);

					for (index = 0; index < count; ++index) {
						int id = buffer.readUShortAlt(1999597094);
						int value = buffer.readIntBE((byte) 5);
						if (id >= 0 && id < store.persistent.length && store.persistent[id]) {
							store.values.put(id, value);
						}
					}

					count = buffer.readUShortAlt(278533544);

					for (index = 0; index < count; ++index) {
						buffer.readUShortAlt(-82939723);
						buffer.readStringNull((byte) 16);
					}
				}

			} else {
				return;
			}
		} catch (Exception e) {
		} finally {
			try {
				file.closeResource(1014268397);
			} catch (Exception ignored) {
			}

		}

		store.dirty = false;
	}

	/**
	 * Only the id goes into the event; the value argument is not used.
	 */
	public void postIntChanged(int id, int value) {
		ClientHolder2.instance.getCallbacks().post(new VarClientIntChanged(id));
	}

	/**
	 * -2 maps to 12345678. For -1, lightness is clamped to 0..127 and 127 - lightness is returned,
	 * so 200 gives 0. Otherwise the low 7 bits are scaled by lightness/128, clamped to 2..126, and
	 * put back under the bits kept by 65408. Example: 4660 with lightness 64 gives 52*64/128 = 26,
	 * then 4608 + 26 = 4634.
	 */
	static int shadeColor(int color, int lightness, int guard) {
		try {
			if (color == -2) {
				if (guard <= 73491615) {
					throw new IllegalStateException();
				}

				return 12345678;
			} else if (-1 == color) {
				if (guard <= 73491615) {
					throw new IllegalStateException();
				}

				if (lightness < 0) {
					if (guard <= 73491615) {
						throw new IllegalStateException();
					}

					lightness = 0;
				} else if (lightness > 127) {
					lightness = 127;
				}

				return 127 - lightness;
			} else {
				int shade = (color & 127) * lightness / 128;
				if (shade < 2) {
					if (guard <= 73491615) {
						throw new IllegalStateException();
					}

					shade = 2;
				} else if (shade > 126) {
					if (guard <= 73491615) {
						throw new IllegalStateException();
					}

					shade = 126;
				}

				return (color & 65408) + shade;
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "dx.ab(" + ')');
		}
	}

	/**
	 * First clears flag 1073741824 on the 8x8 target tiles of the given plane, if the plane is in
	 * range. Then it reads the whole tile stream, placing only the source chunk at baseX/baseY,
	 * and finally reads the optional filter records.
	 */
	static final void decodeMapRegion(WorldViewImpl worldView, byte[] data, int plane, int baseX, int baseY, int sourcePlane, int sourceX, int sourceY, int rotation, int offsetX, int offsetY, int guard) {
		try {
			CollisionMap[] collisionMaps = worldView.collisionMaps;
			if (null != collisionMaps && plane >= 0) {
				if (guard == 702643333) {
					throw new IllegalStateException();
				}

				if (plane < collisionMaps.length) {
					if (guard == 702643333) {
						return;
					}

					CollisionMap collisionMap = collisionMaps[plane];

					for (int x = baseX; x < baseX + 8; ++x) {
						if (guard == 702643333) {
							return;
						}

						for (int y = baseY; y < baseY + 8; ++y) {
							if (guard == 702643333) {
								return;
							}

							if (collisionMap.isInsideWorld(x, y, (byte) 61)) {
								if (guard == 702643333) {
									throw new IllegalStateException();
								}

								CollisionMap.removeFlagsAtOf(collisionMap, x, y, 1073741824, -1098050207);
							}
						}
					}
				}
			}

			Buffer3 buffer = new Buffer3(data);

			// All 4*64*64 tile records must be read in order because each one has variable length.
			// Skipping any of them would misalign the records that follow.
			for (int level = 0; level < 4; ++level) {
				for (int x = 0; x < 64; ++x) {
					for (int y = 0; y < 64; ++y) {
						if (guard == 702643333) {
							return;
						}

						// Tiles inside the copied 8x8 chunk are placed rotated; all others are read and discarded.
						if (sourcePlane == level) {
							if (guard == 702643333) {
								throw new IllegalStateException();
							}

							if (x >= sourceX) {
								if (guard == 702643333) {
									throw new IllegalStateException();
								}

								if (x < sourceX + 8) {
									if (guard == 702643333) {
										return;
									}

									if (y >= sourceY) {
										if (guard == 702643333) {
											return;
										}

										if (y < sourceY + 8) {
											int tileX = baseX + HuffmanCoder.orientation(x & 7, y & 7, rotation, (short) 13447);
											int localX = x & 7;
											int localY = y & 7;
											// Only the low two bits of rotation count. Example
											// with localX 2 and localY 5: turns 0 gives 5, 1 gives
											// 7-2 = 5, 2 gives 7-5 = 2, and 3 gives 2.
											int turns = rotation & 3;
											int rotatedY;
											if (turns == 0) {
												if (guard == 702643333) {
													return;
												}

												rotatedY = localY;
											} else if (1 == turns) {
												if (guard == 702643333) {
													return;
												}

												rotatedY = 7 - localX;
											} else if (turns == 2) {
												if (guard == 702643333) {
													throw new IllegalStateException();
												}

												rotatedY = 7 - localY;
											} else {
												rotatedY = localX;
											}

											// Passes the rotated target tile together with the
											// unrotated chunk-local position shifted by offsetX
											// and offsetY.
											RestRequest.decodeTile(worldView, buffer, plane, tileX, baseY + rotatedY, (x & 7) + (offsetX + baseX), baseY + offsetY + (y & 7), rotation, 164053104);
											continue;
										}
									}
								}
							}
						}

						RestRequest.decodeTile(worldView, buffer, 0, -1, -1, 0, 0, 0, -623551625);
					}
				}
			}

			int flags;
			// The flags byte is optional: it is read only if data remains after the tiles, and
			// otherwise counts as 0.
			if (buffer.position * -602712499 < buffer.data.length) {
				if (guard == 702643333) {
					throw new IllegalStateException();
				}

				flags = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			} else {
				flags = 0;
			}

			boolean hasFilters;
			if (0 != (flags & 1)) {
				if (guard == 702643333) {
					throw new IllegalStateException();
				}

				hasFilters = true;
			} else {
				hasFilters = false;
			}

			// Bit 0 of the flags means one filter record follows for every one of the 64x64 tiles,
			// read whether or not the tile lay in the source chunk.
			if (hasFilters) {
				if (guard == 702643333) {
					throw new IllegalStateException();
				}

				for (int x = 0; x < 64; ++x) {
					if (guard == 702643333) {
						return;
					}

					for (int y = 0; y < 64; ++y) {
						if (guard == 702643333) {
							throw new IllegalStateException();
						}

						Renderer2.readFilter(buffer, (byte) 24);
					}
				}
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "dx.au(" + ')');
		}
	}

	/**
	 * Plain read of the dirty flag, wrapped like the other methods so that errors are rethrown
	 * through wrapError.
	 */
	boolean isDirty(byte guard) {
		try {
			return this.dirty;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "dx.aj(" + ')');
		}
	}

	/**
	 * Returns the Integer stored for the id, or -1 when the id is absent or holds a String.
	 */
	int getInt(int id, byte guard) {
		try {
			Object value = this.values.get(id);
			if (value instanceof Integer) {
				if (guard <= 0) {
					throw new IllegalStateException();
				}

				return (Integer) value;
			} else {
				return -1;
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "dx.ab(" + ')');
		}
	}
}
