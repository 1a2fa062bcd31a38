/*
 * Static helpers over script value arrays, item search and the client's packet writer. fillRange
 * writes an arithmetic sequence into an integer ValueArray, and sortArrays sorts a key ValueArray
 * with an optional parallel payload. searchItems collects GameConfig indexes whose names contain a
 * query and leaves them, with their count, in shared static fields. sendPlayerUpdate queues a
 * packet holding a scale factor and the game width and height, and extractChunkIndex takes the
 * high bits of a packed position. An instance only holds the loader, tile data and lock given at
 * construction.
 */
package unnamed;

import java.util.Arrays;
import java.util.concurrent.locks.ReentrantLock;

import net.runelite.api.events.GrandExchangeSearched;

public class ScriptHelper {
	static final int MIN_DEPTH = 2;

	TileData tiles;

	VorbisStream loader;

	static final int MAX_DEPTH = 8;

	ReentrantLock lock;

	final static int MAX_RESULTS = 10;

	ScriptHelper(VorbisStream loader, TileData tiles) {
		this.loader = loader;
		this.tiles = tiles;
		lock = new ReentrantLock();
	}

	/**
	 * Clamps the range before writing: a negative offset becomes 0, and a negative maxCount, an
	 * end made negative by overflow or an end past the array size all become the size. Example:
	 * size 10, offset 3, maxCount 4, from 5, step 2 writes 5, 7, 9, 11 into slots 3 to 6; with
	 * maxCount 20 the end 23 clamps to 10, so slots 3 to 9 are written. An offset at or past the
	 * size writes nothing.
	 */
	public static void fillRange(ValueArray raw, int from, int step, int offsetRaw, int maxCount, int guard) {
		try {
			ArrayAccess.applyConfig(raw, VarType.INTEGER_TYPE, -1477532044);
			int offset = offsetRaw;
			if (offset < 0) {
				if (guard == -626111064) {
					throw new IllegalStateException();
				}
				offset = 0;
			}
			int end = maxCount + offset;
			if (maxCount < 0 || end < 0) {
				end = raw.getSize(1723524270);
			} else {
				if (guard == -626111064) {
					throw new IllegalStateException();
				}
				if (end > raw.getSize(1797319809)) {
					if (guard == -626111064) {
						throw new IllegalStateException();
					}
					end = raw.getSize(1723524270);
				}
			}
			int[] dest = raw.getIntData(2116439633);
			int current = from;
			for (int i = offset; i < end; i++) {
				if (guard == -626111064) {
					throw new IllegalStateException();
				}
				dest[i] = current;
				current += step;
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "dz.ap(" + ')');
		}
	}

	static void searchItems(String s, boolean filterAvailable, byte guard) {
		GrandExchangeSearched event = new GrandExchangeSearched();
		ClientHolder2.instance.getCallbacks().post(event);
		// A consumed event skips the search entirely, leaving the previous table and count
		// untouched.
		if (!event.isConsumed()) {
			String query = s;
			boolean onlyVisible = filterAvailable;
			try {
				String lower = query.toLowerCase();
				short[] matches = new short[16];
				int count = 0;
				for (int i = 0; i < ModeValues.sharedIndex * 1899808597; i++) {
					GameConfig config = GameConfig.get(i);
					if (!onlyVisible || config.searchable) {
						if (-1 != -1013268529 * config.parentIndex) {
							continue;
						}
						// Both sides are lowercased, so the match is a case-insensitive substring
						// test.
						if (config.name.toLowerCase().indexOf(lower) == -1) {
							continue;
						}
						// More than 250 matches ends the search with no table at all rather than a
						// partial one.
						if (count >= 250) {
							AsyncFileLoader.unusedCounter = -1319146687;
							SequenceSetting.shortTable = null;
							return;
						}
						// The table starts at 16 and doubles when full (16, 32, 64, 128, 256), so
						// the 250 cap keeps it within 256 slots.
						if (count >= matches.length) {
							short[] newMatches = new short[2 * matches.length];
							for (int j = 0; j < count; j++) {
								newMatches[j] = matches[j];
							}
							matches = newMatches;
						}
						matches[count++] = (short) i;
					}
				}
				// The table can be longer than the match count, so the names array and the
				// sortPairs range of 0 to count minus 1 are sized from the count, not from the
				// table.
				SequenceSetting.shortTable = matches;
				ClientUtils.tickCounter = 0;
				AsyncFileLoader.unusedCounter = count * 1319146687;
				String[] names = new String[-607855809 * AsyncFileLoader.unusedCounter];
				for (int i = 0; i < -607855809 * AsyncFileLoader.unusedCounter; i++) {
					names[i] = GameConfig.get(matches[i]).name;
				}
				SceneRenderer.sortPairs(names, SequenceSetting.shortTable, 0, names.length - 1, (short) 3913);
			} catch (RuntimeException e) {
				throw Mode3.wrapError(e, "dz.on(" + ')');
			}
		}
	}

	/**
	 * Null keys or fewer than two keys leave everything unchanged. A payload shorter than the keys
	 * throws, and a longer one has only its first length entries passed to the sort. The routine
	 * is picked by key type (integer, long or string) and then by payload type, and any other key
	 * type throws.
	 */
	public static void sortArrays(ValueArray keys, ValueArray payload, int guard) {
		try {
			if (null != keys) {
				if (guard == 284867039) {
					return;
				}
				if (!(keys.getSize(1990511379) > 1)) {
					if (guard == 284867039) {
						throw new IllegalStateException();
					}
				} else {
					FlaggedValueSetting.checkAccess(keys, null, true, (short) 19307);
					if (payload != null) {
						if (guard == 284867039) {
							return;
						}
						FlaggedValueSetting.checkAccess(payload, null, true, (short) 22495);
					}
					int length = keys.getSize(1798388951);
					if (payload != null) {
						if (guard == 284867039) {
							throw new IllegalStateException();
						}
						if (payload.getSize(2076290255) < length) {
							if (guard == 284867039) {
								throw new IllegalStateException();
							}
							throw new RuntimeException();
						}
					}
					if (VarType.INTEGER_TYPE == keys.type) {
						if (guard == 284867039) {
							return;
						}
						if (payload == null) {
							if (guard == 284867039) {
								throw new IllegalStateException();
							}
							// With no payload, integer keys still go through the paired sort, with
							// the shared SCRATCH_INTS array as the companion.
							ArrayMath.quickSortPaired(keys.getIntData(2061158620), ArrayUtils2.SCRATCH_INTS, 0, length - 1, -1257778455);
						} else if (payload.type == VarType.INTEGER_TYPE) {
							if (guard == 284867039) {
								throw new IllegalStateException();
							}
							ArrayMath.quickSortPaired(keys.getIntData(2134364148), payload.getIntData(2033034898), 0, length - 1, -1257778455);
						} else if (VarType.LONG_TYPE == payload.type) {
							if (guard == 284867039) {
								throw new IllegalStateException();
							}
							PacketUtils.sortParallel(keys.getIntData(2120018895), payload.getLongArrayRaw((byte) -16), 0, length - 1, -2109785506);
						} else {
							Rect.sortByKey(keys.getIntData(2115245903), payload.getObjectArray(-1671068294), 0, length - 1, 203742730);
						}
					} else if (keys.type == VarType.LONG_TYPE) {
						if (guard == 284867039) {
							throw new IllegalStateException();
						}
						if (payload == null) {
							if (guard == 284867039) {
								return;
							}
							// Arrays.sort takes an exclusive end, hence length here, where the
							// paired sorts take length minus 1.
							Arrays.sort(keys.getLongArrayRaw((byte) -120), 0, length);
						} else if (payload.type == VarType.INTEGER_TYPE) {
							SaveFileRecord.sortByKey(keys.getLongArrayRaw((byte) 27), payload.getIntData(2143995032), 0, length - 1, 192707233);
						} else if (payload.type == VarType.LONG_TYPE) {
							if (guard == 284867039) {
								return;
							}
							ProjectileQueue.sortLongPairs(keys.getLongArrayRaw((byte) 56), payload.getLongArrayRaw((byte) -76), 0, length - 1, -854865357);
						} else {
							ArrayUtil2.sortByKey(keys.getLongArrayRaw((byte) -16), payload.getObjectArray(-1671068294), 0, length - 1, -1633314802);
						}
					} else {
						if (VarType.STRING_TYPE != keys.type) {
							throw new RuntimeException();
						}
						if (guard == 284867039) {
							return;
						}
						if (null == payload) {
							if (guard == 284867039) {
								return;
							}
							Arrays.sort(keys.getObjectArray(-1671068294), 0, length);
						} else if (VarType.INTEGER_TYPE == payload.type) {
							if (guard == 284867039) {
								throw new IllegalStateException();
							}
							AsyncDownloader.quickSortKeys((String[]) keys.getObjectArray(-1671068294), payload.getIntData(2077469578), 0, length - 1, 98242565);
						} else if (payload.type == VarType.LONG_TYPE) {
							if (guard == 284867039) {
								return;
							}
							ArchiveCache.sortByKey((String[]) keys.getObjectArray(-1671068294), payload.getLongArrayRaw((byte) -107), 0, length - 1, -1808123669);
						} else {
							StringSerializer.sortStringsByObjects((String[]) keys.getObjectArray(-1671068294), payload.getObjectArray(-1671068294), 0, length - 1, (byte) 97);
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "dz.aa(" + ')');
		}
	}

	/**
	 * Sends nothing when there is no packet writer or it has no callback. The message carries one
	 * scale-factor byte, then width and height as shorts, and is only queued through queueMessage,
	 * not written here.
	 */
	static void sendPlayerUpdate(byte guard) {
		try {
			if (client.packetWriter != null) {
				if (guard <= 14) {
					throw new IllegalStateException();
				}
				if (client.packetWriter.callback != null) {
					PooledBuffer message = CollisionMap2.obtainRenderer(ScriptCommandType.PLAYER_UPDATE, client.packetWriter.callback, -171372256);
					message.buffer.putByte(BrowserUtils.pickScaleFactor(-1632301838), -1694460785);
					Buffer3.putShortStaticAlt(message.buffer, -1448943647 * ClientVersion.gameWidth, 2071714279);
					Buffer3.putShortStaticAlt(message.buffer, client.gameHeight * -984168365, -1383775603);
					client.packetWriter.queueMessage(message, (byte) -9);
				} else {
					if (guard <= 14) {
						throw new IllegalStateException();
					}
				}
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "dz.ix(" + ')');
		}
	}

	/**
	 * The unsigned shift drops the low 12 bits, so 0x12345 gives 0x12, and a negative input gives
	 * a large positive result: -1 gives 1048575.
	 */
	public static int extractChunkIndex(int packedPosition, int guard) {
		try {
			return packedPosition >>> 12;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "dz.al(" + ')');
		}
	}
}
