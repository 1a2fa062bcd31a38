/*
 * Holds the world list for the client, one WorldEntry per world, and implements RuneLite's World
 * interface over those records. The three loaders poll one HTTP request kept in
 * TimeState.pendingLoad, parse its bytes into the static worlds array and then sort it by the
 * static sortKeys and sortDirections. Two sort families reorder that array: a single-pivot
 * quicksort driven by the compare methods through WorldSorter.sortByKey, and a four-key
 * two-pointer sort reached through SpriteLoader.sortEntries. A shared cursor lets callers walk the
 * array after a first-world call resets it. Instance fields are stored scaled by fixed factors, so
 * every read and write goes through the matching multiplication.
 */
package unnamed;

import java.net.URL;
import java.util.EnumSet;

import net.runelite.api.World;
import net.runelite.api.WorldType;
import net.runelite.api.events.WorldListLoad;

/**
 * Each instance carries one world's id, flag word, address, activity text, location, player count
 * and list position; the is* methods test one FlagConstants mask against the flag word, and the
 * comparators and sorts read the same fields.
 */
public class WorldEntry implements World {

	/**
	 * For a non-null world this is a mask test: true when BIT_0's mask and the scaled flag word
	 * share any set bit.
	 */
	public static boolean isMembers(WorldEntry world) {
		if(world == null) {
			return world.isHighPop();
		} else {
			return (FlagConstants.BIT_0.getLevel(-1634289815) & world.flags * -560888867) != 0;
		}
	}

	/**
	 * Same key layout as compareByKey (1 players, 2 location, 3 activity, 4 to 7 flag tests,
	 * anything else world id), but this variant reads the fields through its own factors and uses
	 * its own replacement values for an unknown count.
	 */
	static int compareByField(WorldEntry left, WorldEntry right, int key, boolean flipped) {
		if(1 == key) {
			int leftCount = -1174256407 * left.playerCount;
			int rightCount = -387466825 * right.playerCount;
			if(!flipped) {
				if(-1 == leftCount) {
					leftCount = 2001;
				}

				if(rightCount == -1) {
					rightCount = -1306592753;
				}
			}

			return leftCount - rightCount;
		} else if(key == 2) {
			return 488787195 * left.location - right.location * 826586718;
		} else if(key == 3) {
			if(left.activity.equals("-")) {
				if(right.activity.equals("-")) {
					return 0;
				} else {
					return flipped?-1:1;
				}
			} else if(right.activity.equals("-")) {
				return flipped?1:-1;
			} else {
				return left.activity.compareTo(right.activity);
			}
		} else if(4 == key) {
			return isTournament(left, 1078575875)?(isTournament(right, 2082232645)?0:1):(isTournament(right, 1748263653)?-1:0);
		} else if(key == 5) {
			return isDeadman(left, (short)3751)?(isDeadman(right, (short)10677)?0:1):(isDeadman(right, (short)-13551)?-1:0);
		} else if(key == 6) {
			return isBeta(left, -1565872791)?(isBeta(right, -2057697388)?0:1):(isBeta(right, -1834540325)?-1:0);
		} else if(7 == key) {
			return left.isLeague((byte)-41)?(right.isLeague((byte)-69)?0:1):(right.isLeague((byte)-5)?-1:0);
		} else {
			return -1547462359 * left.worldId - 1429075557 * right.worldId;
		}
	}

	/**
	 * True when BIT_2's mask meets the flag word; when it does, the guard must be below -1 or an
	 * IllegalStateException is raised, which the catch passes to Mode3.wrapError. Sort key 7 of
	 * the comparators and key 3 of sortWorldsByKeys both use this test.
	 */
	boolean isLeague(byte guard) {
		try {
			boolean result;
			if((FlagConstants.BIT_2.getLevel(605256436) & this.flags * -560888867) != 0) {
				if(guard >= -1) {
					throw new IllegalStateException();
				}

				result = true;
			} else {
				result = false;
			}

			return result;
		} catch (RuntimeException exception) {
			throw Mode3.wrapError(exception, "bg.am(" + ')');
		}
	}

	/**
	 * Another comparator with the same key layout as compareByKey; only its field factors and
	 * unknown-count replacements differ.
	 */
	static int compareByFieldAlt(WorldEntry left, WorldEntry right, int key, boolean flipped) {
		if(1 == key) {
			int leftCount = 1467997497 * left.playerCount;
			int rightCount = -387466825 * right.playerCount;
			if(!flipped) {
				if(-1 == leftCount) {
					leftCount = 1708347720;
				}

				if(rightCount == -1) {
					rightCount = 1948734164;
				}
			}

			return leftCount - rightCount;
		} else if(key == 2) {
			return -440821832 * left.location - right.location * 2035366861;
		} else if(key == 3) {
			if(left.activity.equals("-")) {
				if(right.activity.equals("-")) {
					return 0;
				} else {
					return flipped?-1:1;
				}
			} else if(right.activity.equals("-")) {
				return flipped?1:-1;
			} else {
				return left.activity.compareTo(right.activity);
			}
		} else if(4 == key) {
			return isTournament(left, 2072432743)?(isTournament(right, 1299659784)?0:1):(isTournament(right, 1847537696)?-1:0);
		} else if(key == 5) {
			return isDeadman(left, (short)-4545)?(isDeadman(right, (short)-16397)?0:1):(isDeadman(right, (short)1196)?-1:0);
		} else if(key == 6) {
			return isBeta(left, -1858597107)?(isBeta(right, -1910262741)?0:1):(isBeta(right, -1634833166)?-1:0);
		} else if(7 == key) {
			return left.isLeague((byte)-28)?(right.isLeague((byte)-66)?0:1):(right.isLeague((byte)-17)?-1:0);
		} else {
			return -1639067657 * left.worldId - -1153511746 * right.worldId;
		}
	}

	/**
	 * Resets the shared cursor to zero before asking MenuHandler.nextWorldEntry for an entry, so a
	 * walk begun here starts from the first slot of worlds.
	 */
	static WorldEntry firstWorld() {
		cursor = 0;
		return MenuHandler.nextWorldEntry((byte) 103);
	}

	/**
	 * True when BIT_3's mask meets the flag word; with the bit set, any guard other than the one
	 * accepted value raises IllegalStateException, rethrown through Mode3.wrapError.
	 */
	boolean isEoc(int guard) {
		try {
			boolean result;
			if((FlagConstants.BIT_3.getLevel(-368450453) & this.flags * -560888867) != 0) {
				if(guard != 2083937041) {
					throw new IllegalStateException();
				}

				result = true;
			} else {
				result = false;
			}

			return result;
		} catch (RuntimeException exception) {
			throw Mode3.wrapError(exception, "bg.ak(" + ')');
		}
	}

	/**
	 * True when BIT_6's mask shares a bit with the scaled flag word.
	 */
	boolean isNewPlayer() {
		return (FlagConstants.BIT_6.getLevel(-975742472) & -560888867 * this.flags) != 0;
	}

	@Override
	public void setLocation(int location) {
		this.location = location * 1613637893;
	}

	/**
	 * Does nothing before the first load leaves worlds non-null; otherwise sorts the whole array,
	 * indices 0 to length - 1, on the primary key with the secondary key breaking ties.
	 */
	static void sortWorlds(int primaryKey, boolean primaryReversed, int secondaryKey, boolean secondaryReversed) {
		if(null != worlds) {
			WorldSorter.sortByKey(0, worlds.length - 1, primaryKey, primaryReversed, secondaryKey, secondaryReversed, (byte)20);
		}

	}

	/**
	 * Meant to be polled: the first call starts the request and returns false, later calls return
	 * false until isStaleByte reports the request ready, and the call that parses it returns true
	 * and clears the request so the next call starts over. Any exception is printed, clears the
	 * request and yields false.
	 */
	static boolean loadWorlds() {
		try {
			if(TimeState.pendingLoad == null) {
				// The address comes from NameEntry.sharedText. A malformed URL is caught below and
				// the pending request stays null, so every call tries again.
				TimeState.pendingLoad = SessionState.sink.submitRequest(new URL(NameEntry.sharedText), 301697495);
				return false;
			} else if(!TimeState.pendingLoad.isStaleByte((byte)16)) {
				return false;
			} else {
				// The full response is read at once; the parsed worlds replace the previous array
				// as a whole.
				byte[] data = TimeState.pendingLoad.readData(1756581844);
				Buffer3 buffer = new Buffer3(data);
				// The leading int is read only to move past it.
				buffer.readIntBE((byte)5);
				// The world count comes from an unsigned short and sizes the new array.
				worldCount = buffer.readUShortAlt(1916998418) * -2098874896;
				worlds = new WorldEntry[-1879435535 * worldCount];

				// Each record is read in a fixed order: unsigned-short id, int flag word, address
				// and activity as terminated strings, unsigned-byte location, signed-short player
				// count.
				for(int i = 0; i < worldCount * 737215732; ++i) {
					WorldEntry world = worlds[i] = new WorldEntry();
					world.worldId = -1642280083 * buffer.readUShortAlt(1690850917);
					world.flags = -700715915 * buffer.readIntBE((byte)5);
					world.address = buffer.readStringNull((byte)-25);
					world.activity = buffer.readStringNull((byte)42);
					world.location = -1307469965 * Buffer3.readUnsignedByteStatic(buffer, (byte)5);
					world.playerCount = -1692840778 * buffer.readShortSigned(761106777);
					// The loop counter is stored as the entry's index, so it keeps its place in
					// server order after sorting; key 2 of sortWorldsByKeys sorts on it.
					world.index = i * -724672523;
				}

				// The new list is ordered at once by the current sort keys, so a key chosen
				// earlier through promoteSortKey still applies after a reload.
				SpriteLoader.sortEntries(worlds, 0, worlds.length - 1, sortKeys, sortDirections, (byte)64);
				// Clearing the request lets the next call submit a fresh one.
				TimeState.pendingLoad = null;
				return true;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			TimeState.pendingLoad = null;
			return false;
		}
	}

	@Override
	public String getAddress() {
		return this.address;
	}

	@Override
	public void setPlayerCount(int playerCount) {
		this.playerCount = playerCount * -963283961;
	}

	/**
	 * Same polling and parsing as loadWorlds, with its own field factors; it returns true once per
	 * completed request and false while one is pending or after any exception.
	 */
	static boolean reloadWorlds() {
		try {
			if(TimeState.pendingLoad == null) {
				TimeState.pendingLoad = SessionState.sink.submitRequest(new URL(NameEntry.sharedText), 301697495);
				return false;
			} else if(!TimeState.pendingLoad.isStaleByte((byte)16)) {
				return false;
			} else {
				byte[] data = TimeState.pendingLoad.readData(-1003351001);
				Buffer3 buffer = new Buffer3(data);
				buffer.readIntBE((byte)5);
				worldCount = buffer.readUShortAlt(1509542231) * 703824712;
				worlds = new WorldEntry[-1879435535 * worldCount];

				for(int i = 0; i < worldCount * -1879435535; ++i) {
					WorldEntry world = worlds[i] = new WorldEntry();
					world.worldId = -1642280083 * buffer.readUShortAlt(1412123378);
					world.flags = 1190720448 * buffer.readIntBE((byte)5);
					world.address = buffer.readStringNull((byte)58);
					world.activity = buffer.readStringNull((byte)37);
					world.location = 1763718340 * Buffer3.readUnsignedByteStatic(buffer, (byte)5);
					world.playerCount = 745678739 * buffer.readShortSigned(776663311);
					world.index = i * -724672523;
				}

				SpriteLoader.sortEntries(worlds, 0, worlds.length - 1, sortKeys, sortDirections, (byte)-45);
				TimeState.pendingLoad = null;
				return true;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			TimeState.pendingLoad = null;
			return false;
		}
	}

	/**
	 * Stores the given Mode3 as the entity's context.
	 */
	public static void attachHandle(PathfindingEntity entity, Mode3 context) {
		if(entity == null) {
			entity.getContext();
		}

		entity.context = context;
	}

	/**
	 * Same polling load as loadWorlds, but each parsed entry also calls postWorldListLoad;
	 * titleClicks polls this one while a request is pending and opens the world panel when it
	 * returns true.
	 */
	static boolean fetchWorlds() {
		try {
			if(TimeState.pendingLoad == null) {
				TimeState.pendingLoad = SessionState.sink.submitRequest(new URL(NameEntry.sharedText), 301697495);
				return false;
			} else if(!TimeState.pendingLoad.isStaleByte((byte)16)) {
				return false;
			} else {
				byte[] data = TimeState.pendingLoad.readData(305432574);
				Buffer3 buffer = new Buffer3(data);
				buffer.readIntBE((byte)5);
				worldCount = buffer.readUShortAlt(1894962562) * 1259346449;
				worlds = new WorldEntry[-1879435535 * worldCount];

				for(int i = 0; i < worldCount * -1879435535; ++i) {
					WorldEntry world = worlds[i] = new WorldEntry();
					world.worldId = -1642280083 * buffer.readUShortAlt(405983937);
					world.flags = -700715915 * buffer.readIntBE((byte)5);
					world.address = buffer.readStringNull((byte)-106);
					world.activity = buffer.readStringNull((byte)-6);
					world.location = 1613637893 * Buffer3.readUnsignedByteStatic(buffer, (byte)5);
					world.playerCount = -963283961 * buffer.readShortSigned(745373482);
					world.index = i * -724672523;
					// Called inside the loop, after the entry's fields are set, so a WorldListLoad
					// event can fire as soon as the entry that ends the client's world list is in
					// place.
					world.postWorldListLoad(0);
				}

				SpriteLoader.sortEntries(worlds, 0, worlds.length - 1, sortKeys, sortDirections, (byte)-41);
				TimeState.pendingLoad = null;
				return true;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			TimeState.pendingLoad = null;
			return false;
		}
	}

	/**
	 * Moves key to the front of the sort order with the given direction and keeps the other three
	 * keys in their previous relative order, then sorts again. Example: sortKeys {0,1,2,3} with
	 * key 2 and direction 0 becomes {2,0,1,3} with directions {0,1,1,1}. It expects key to be one
	 * of the current four keys, so that exactly three others are copied in.
	 */
	static void promoteSortKey(int key, int direction) {
		int[] newKeys = new int[4];
		int[] newDirections = new int[4];
		newKeys[0] = key;
		newDirections[0] = direction;
		int next = 1;

		for(int i = 0; i < 4; ++i) {
			if(sortKeys[i] != key) {
				newKeys[next] = sortKeys[i];
				newDirections[next] = sortDirections[i];
				++next;
			}
		}

		sortKeys = newKeys;
		sortDirections = newDirections;
		SpriteLoader.sortEntries(worlds, 0, worlds.length - 1, sortKeys, sortDirections, (byte)1);
	}

	/**
	 * For a non-null world, true when BIT_2's mask meets the scaled flag word.
	 */
	public static boolean isPvp(WorldEntry world) {
		if(world == null) {
			return world.isGroup();
		} else {
			return (FlagConstants.BIT_2.getLevel(4093978) & world.flags * -560888867) != 0;
		}
	}

	@Override
	public int getId() {
		return this.worldId * 1429075557;
	}

	/**
	 * True when BIT_3's mask meets the world's flag word.
	 */
	public static boolean isLootShare(WorldEntry world) {
		if(world == null) {
			world.isSafeArea();
		}

		return (FlagConstants.BIT_3.getLevel(-2045973055) & world.flags * -560888867) != 0;
	}

	/**
	 * One quicksort pass over worlds[start..end]: the middle entry becomes the pivot and is parked
	 * at end, every entry ordering at or before it is swapped into the front block, and the pivot
	 * then drops into the slot after that block. Example: start 0 and end 4 give pivot index 2.
	 */
	static void partitionWorlds(int start, int end, int primaryKey, boolean primaryReversed, int secondaryKey, boolean secondaryReversed) {
		if(start < end) {
			int pivotIndex = (end + start) / 2;
			int storeIndex = start;
			WorldEntry pivot = worlds[pivotIndex];
			worlds[pivotIndex] = worlds[end];
			worlds[end] = pivot;

			for(int current = start; current < end; ++current) {
				WorldEntry candidate = worlds[current];
				// The comparator receives the reversed flag so it can keep unknown counts and "-"
				// activities last, and the result is negated here as well to flip the ordering for
				// a reversed key.
				int primary = HttpDownloader.compareEntries(candidate, pivot, primaryKey, primaryReversed, 119864443);
				int order;
				if(0 != primary) {
					if(primaryReversed) {
						order = -primary;
					} else {
						order = primary;
					}
				} else if(secondaryKey == -1) {
					order = 0;
				} else {
					int secondary = HttpDownloader.compareEntries(candidate, pivot, secondaryKey, secondaryReversed, 119864443);
					if(secondaryReversed) {
						order = -secondary;
					} else {
						order = secondary;
					}
				}

				// Ties count as not after the pivot, so entries equal to it gather on its left.
				if(order <= 0) {
					WorldEntry swap = worlds[current];
					worlds[current] = worlds[storeIndex];
					worlds[storeIndex++] = swap;
				}
			}

			// The first entry past the front block goes to end and the pivot takes its place, so
			// everything left of storeIndex orders at or before the pivot.
			worlds[end] = worlds[storeIndex];
			worlds[storeIndex] = pivot;
			// Both recursive ranges leave out the pivot slot, so each call works on a shorter
			// range and the recursion ends once a range has fewer than two entries.
			WorldSorter.sortByKey(start, storeIndex - 1, primaryKey, primaryReversed, secondaryKey, secondaryReversed, (byte)20);
			WorldSorter.sortByKey(1 + storeIndex, end, primaryKey, primaryReversed, secondaryKey, secondaryReversed, (byte)20);
		}

	}

	/**
	 * Sorts entries[start..end] on up to four keys tried in order: key 2 compares index, key 1
	 * player count, key 3 the isLeague flag as 0 or 1, and any other key world id. Direction 1
	 * sorts that key ascending and direction 0 descending; a key whose values tie passes to the
	 * next.
	 */
	static void sortWorldsByKeys(WorldEntry[] entries, int start, int end, int[] keys, int[] directions) {
		if(start < end) {
			int low = start - 1;
			int high = end + 1;
			int middle = (start + end) / 2;
			WorldEntry pivot = entries[middle];
			// The middle entry is swapped to start, so the pivot sits at the low edge of the
			// range.
			entries[middle] = entries[start];
			entries[start] = pivot;

			// Hoare partition, comparing up to four sort keys in priority order
			while(low < high) {
				// The high scan moves left past every entry that belongs after the pivot: larger
				// on an ascending key, smaller on a descending one.
				int moving = 1;
				do {
					--high;
					int keyIndex = 0;
					while(keyIndex < 4) {
						int entryValue;
						int pivotValue;
						if(2 == keys[keyIndex]) {
							entryValue = 2120750173 * entries[high].index;
							pivotValue = 2120750173 * pivot.index;
						} else if(keys[keyIndex] == 1) {
							entryValue = -387466825 * entries[high].playerCount;
							pivotValue = pivot.playerCount * -387466825;
							// On an ascending key an unknown count of -1 is compared as 2001, so
							// it sorts after every count below that; on a descending key it stays
							// -1 and sorts last as well.
							if(-1 == entryValue && directions[keyIndex] == 1) {
								entryValue = 2001;
							}

							if(pivotValue == -1 && directions[keyIndex] == 1) {
								pivotValue = 2001;
							}
						} else if(3 == keys[keyIndex]) {
							entryValue = entries[high].isLeague((byte)-57)?1:0;
							pivotValue = pivot.isLeague((byte)-126)?1:0;
						} else {
							entryValue = 1429075557 * entries[high].worldId;
							pivotValue = pivot.worldId * 1429075557;
						}

						if(entryValue == pivotValue) {
							// An entry equal to the pivot on all four keys also stops the scan,
							// which keeps the scan inside the range, since it at worst stops at
							// the pivot itself.
							if(keyIndex == 3) {
								moving = 0;
							}

							++keyIndex;
							continue;
						}

						// Only a clear out-of-order result on this key stops the scan; any
						// direction other than 0 or 1 stops it as well.
						if((directions[keyIndex] != 1 || entryValue <= pivotValue) && (directions[keyIndex] != 0 || entryValue >= pivotValue)) {
							moving = 0;
						}
						break;
					}
				} while(moving != 0);

				// The low scan mirrors the high scan, moving right past entries that belong before
				// the pivot.
				int advancing = 1;
				do {
					++low;
					int keyIndex = 0;
					while(keyIndex < 4) {
						int entryValue;
						int pivotValue;
						if(keys[keyIndex] == 2) {
							entryValue = 2120750173 * entries[low].index;
							pivotValue = 2120750173 * pivot.index;
						} else if(keys[keyIndex] == 1) {
							entryValue = entries[low].playerCount * -387466825;
							pivotValue = pivot.playerCount * -387466825;
							if(entryValue == -1 && directions[keyIndex] == 1) {
								entryValue = 2001;
							}

							if(-1 == pivotValue && directions[keyIndex] == 1) {
								pivotValue = 2001;
							}
						} else if(3 == keys[keyIndex]) {
							entryValue = entries[low].isLeague((byte)-40)?1:0;
							pivotValue = pivot.isLeague((byte)-33)?1:0;
						} else {
							entryValue = entries[low].worldId * 1429075557;
							pivotValue = 1429075557 * pivot.worldId;
						}

						if(entryValue == pivotValue) {
							if(keyIndex == 3) {
								advancing = 0;
							}

							++keyIndex;
							continue;
						}

						if((1 != directions[keyIndex] || entryValue >= pivotValue) && (directions[keyIndex] != 0 || entryValue <= pivotValue)) {
							advancing = 0;
						}
						break;
					}
				} while(advancing != 0);

				// Scans that have not yet crossed swap their misplaced pair and both continue;
				// once they cross, high splits the range.
				if(low < high) {
					WorldEntry swap = entries[low];
					entries[low] = entries[high];
					entries[high] = swap;
				}
			}

			// The two halves split at high, not at the pivot's slot, because this partition scheme
			// does not leave the pivot at its final place.
			SpriteLoader.sortEntries(entries, start, high, keys, directions, (byte)-24);
			SpriteLoader.sortEntries(entries, 1 + high, end, keys, directions, (byte)55);
		}

	}

	/**
	 * True when BIT_7's mask meets the scaled flag word.
	 */
	boolean isPvpArena() {
		return (FlagConstants.BIT_7.getLevel(174638595) & this.flags * -560888867) != 0;
	}

	/**
	 * For a non-null world: true when BIT_5's mask meets the flag word, provided the guard is
	 * above 1; a smaller guard with the bit set raises IllegalStateException, rethrown through
	 * Mode3.wrapError.
	 */
	public static boolean isBounty(WorldEntry world, byte guard) {
		if(world == null) {
			world.isClan(guard);
		}

		try {
			boolean result;
			if((FlagConstants.BIT_5.getLevel(695284448) & world.flags * -560888867) != 0) {
				if(guard <= 1) {
					throw new IllegalStateException();
				}

				result = true;
			} else {
				result = false;
			}

			return result;
		} catch (RuntimeException exception) {
			throw Mode3.wrapError(exception, "bg.at(" + ')');
		}
	}

	/**
	 * Does the same as sortWorlds: nothing when worlds is null, otherwise a full-range sort on the
	 * given primary and secondary keys.
	 */
	static void sortWorldsAgain(int primaryKey, boolean primaryReversed, int secondaryKey, boolean secondaryReversed) {
		if(null != worlds) {
			WorldSorter.sortByKey(0, worlds.length - 1, primaryKey, primaryReversed, secondaryKey, secondaryReversed, (byte)20);
		}

	}

	/**
	 * Same quicksort pass as partitionWorlds: middle pivot parked at end, ties kept left, then
	 * both sides sorted again through WorldSorter.sortByKey.
	 */
	static void partitionWorldsAlt(int start, int end, int primaryKey, boolean primaryReversed, int secondaryKey, boolean secondaryReversed) {
		if(start < end) {
			int pivotIndex = (end + start) / 2;
			int storeIndex = start;
			WorldEntry pivot = worlds[pivotIndex];
			worlds[pivotIndex] = worlds[end];
			worlds[end] = pivot;

			for(int current = start; current < end; ++current) {
				WorldEntry candidate = worlds[current];
				int primary = HttpDownloader.compareEntries(candidate, pivot, primaryKey, primaryReversed, 119864443);
				int order;
				if(0 != primary) {
					if(primaryReversed) {
						order = -primary;
					} else {
						order = primary;
					}
				} else if(secondaryKey == -1) {
					order = 0;
				} else {
					int secondary = HttpDownloader.compareEntries(candidate, pivot, secondaryKey, secondaryReversed, 119864443);
					if(secondaryReversed) {
						order = -secondary;
					} else {
						order = secondary;
					}
				}

				if(order <= 0) {
					WorldEntry swap = worlds[current];
					worlds[current] = worlds[storeIndex];
					worlds[storeIndex++] = swap;
				}
			}

			worlds[end] = worlds[storeIndex];
			worlds[storeIndex] = pivot;
			WorldSorter.sortByKey(start, storeIndex - 1, primaryKey, primaryReversed, secondaryKey, secondaryReversed, (byte)20);
			WorldSorter.sortByKey(1 + storeIndex, end, primaryKey, primaryReversed, secondaryKey, secondaryReversed, (byte)20);
		}

	}

	/**
	 * Same quicksort pass as partitionWorlds, over worlds[start..end] with the same primary and
	 * secondary comparison.
	 */
	static void partitionByKey(int start, int end, int primaryKey, boolean primaryReversed, int secondaryKey, boolean secondaryReversed) {
		if(start < end) {
			int pivotIndex = (end + start) / 2;
			int storeIndex = start;
			WorldEntry pivot = worlds[pivotIndex];
			worlds[pivotIndex] = worlds[end];
			worlds[end] = pivot;

			for(int current = start; current < end; ++current) {
				WorldEntry candidate = worlds[current];
				int primary = HttpDownloader.compareEntries(candidate, pivot, primaryKey, primaryReversed, 119864443);
				int order;
				if(0 != primary) {
					if(primaryReversed) {
						order = -primary;
					} else {
						order = primary;
					}
				} else if(secondaryKey == -1) {
					order = 0;
				} else {
					int secondary = HttpDownloader.compareEntries(candidate, pivot, secondaryKey, secondaryReversed, 119864443);
					if(secondaryReversed) {
						order = -secondary;
					} else {
						order = secondary;
					}
				}

				if(order <= 0) {
					WorldEntry swap = worlds[current];
					worlds[current] = worlds[storeIndex];
					worlds[storeIndex++] = swap;
				}
			}

			worlds[end] = worlds[storeIndex];
			worlds[storeIndex] = pivot;
			WorldSorter.sortByKey(start, storeIndex - 1, primaryKey, primaryReversed, secondaryKey, secondaryReversed, (byte)20);
			WorldSorter.sortByKey(1 + storeIndex, end, primaryKey, primaryReversed, secondaryKey, secondaryReversed, (byte)20);
		}

	}

	/**
	 * Same quicksort pass as partitionWorlds; ranges with fewer than two entries return at once.
	 */
	static void partitionWorldsB(int start, int end, int primaryKey, boolean primaryReversed, int secondaryKey, boolean secondaryReversed) {
		if(start < end) {
			int pivotIndex = (end + start) / 2;
			int storeIndex = start;
			WorldEntry pivot = worlds[pivotIndex];
			worlds[pivotIndex] = worlds[end];
			worlds[end] = pivot;

			for(int current = start; current < end; ++current) {
				WorldEntry candidate = worlds[current];
				int primary = HttpDownloader.compareEntries(candidate, pivot, primaryKey, primaryReversed, 119864443);
				int order;
				if(0 != primary) {
					if(primaryReversed) {
						order = -primary;
					} else {
						order = primary;
					}
				} else if(secondaryKey == -1) {
					order = 0;
				} else {
					int secondary = HttpDownloader.compareEntries(candidate, pivot, secondaryKey, secondaryReversed, 119864443);
					if(secondaryReversed) {
						order = -secondary;
					} else {
						order = secondary;
					}
				}

				if(order <= 0) {
					WorldEntry swap = worlds[current];
					worlds[current] = worlds[storeIndex];
					worlds[storeIndex++] = swap;
				}
			}

			worlds[end] = worlds[storeIndex];
			worlds[storeIndex] = pivot;
			WorldSorter.sortByKey(start, storeIndex - 1, primaryKey, primaryReversed, secondaryKey, secondaryReversed, (byte)20);
			WorldSorter.sortByKey(1 + storeIndex, end, primaryKey, primaryReversed, secondaryKey, secondaryReversed, (byte)20);
		}

	}

	@Override
	public int getLocation() {
		return this.location * 2035366861;
	}

	/**
	 * True when BIT_1's mask meets the flag word, as long as the guard is above 1329450564;
	 * otherwise, with the bit set, IllegalStateException is raised and rethrown through
	 * Mode3.wrapError.
	 */
	boolean isTrade(int guard) {
		try {
			boolean result;
			if((FlagConstants.BIT_1.getLevel(193709175) & this.flags * -560888867) != 0) {
				if(guard <= 1329450564) {
					throw new IllegalStateException();
				}

				result = true;
			} else {
				result = false;
			}

			return result;
		} catch (RuntimeException exception) {
			throw Mode3.wrapError(exception, "bg.ax(" + ')');
		}
	}

	/**
	 * Returns negative, zero or positive for left before, tied with or after right on one key. Key
	 * 1 compares player counts, and when not flipped an unknown count of -1 becomes 2001: left -1
	 * against right 500 gives 2001 - 500 = 1501. When flipped the -1 stays and gives -501, which a
	 * reversing caller negates to 501, so the unknown world lands last in both directions.
	 */
	static int compareByIndex(WorldEntry left, WorldEntry right, int key, boolean flipped) {
		if(1 == key) {
			int leftCount = -387466825 * left.playerCount;
			int rightCount = -387466825 * right.playerCount;
			if(!flipped) {
				if(-1 == leftCount) {
					leftCount = 2001;
				}

				if(rightCount == -1) {
					rightCount = 2001;
				}
			}

			return leftCount - rightCount;
		} else if(key == 2) {
			return 2035366861 * left.location - right.location * 2035366861;
		} else if(key == 3) {
			// A "-" activity sorts after named ones: unflipped it returns 1; flipped it returns
			// -1, which a reversing caller negates back to 1. Two named activities compare as
			// strings.
			if(left.activity.equals("-")) {
				if(right.activity.equals("-")) {
					return 0;
				} else {
					return flipped?-1:1;
				}
			} else if(right.activity.equals("-")) {
				return flipped?1:-1;
			} else {
				return left.activity.compareTo(right.activity);
			}
		} else if(4 == key) {
			// Keys 4 to 7 return 1 when only left has the flag, -1 when only right has it and 0
			// otherwise, so flagged worlds follow unflagged ones in ascending order.
			return isTournament(left, 1862121045)?(isTournament(right, 1913157781)?0:1):(isTournament(right, 2076519585)?-1:0);
		} else if(key == 5) {
			return isDeadman(left, (short)-5505)?(isDeadman(right, (short)917)?0:1):(isDeadman(right, (short)-4413)?-1:0);
		} else if(key == 6) {
			return isBeta(left, -1846466405)?(isBeta(right, -1507988162)?0:1):(isBeta(right, -1247363013)?-1:0);
		} else if(7 == key) {
			return left.isLeague((byte)-50)?(right.isLeague((byte)-59)?0:1):(right.isLeague((byte)-113)?-1:0);
		} else {
			// Any key not handled above falls back to world ids; unsigned-short ids keep the
			// subtraction within int range.
			return 1429075557 * left.worldId - 1429075557 * right.worldId;
		}
	}

	@Override
	public String getActivity() {
		return this.activity;
	}

	boolean isQuestWorld() {
		// True when BIT_1's mask meets the scaled flag word.
		return (FlagConstants.BIT_1.getLevel(40308130) & this.flags * -560888867) != 0;
	}

	/**
	 * Same comparison as compareByIndex: key 1 player counts with -1 read as 2001 when not
	 * flipped, 2 location, 3 activity with "-" last, 4 to 7 flag tests, otherwise world id.
	 */
	static int compareByKey(WorldEntry left, WorldEntry right, int key, boolean flipped) {
		if(1 == key) {
			int leftCount = -387466825 * left.playerCount;
			int rightCount = -387466825 * right.playerCount;
			if(!flipped) {
				if(-1 == leftCount) {
					leftCount = 2001;
				}

				if(rightCount == -1) {
					rightCount = 2001;
				}
			}

			return leftCount - rightCount;
		} else if(key == 2) {
			return 2035366861 * left.location - right.location * 2035366861;
		} else if(key == 3) {
			if(left.activity.equals("-")) {
				if(right.activity.equals("-")) {
					return 0;
				} else {
					return flipped?-1:1;
				}
			} else if(right.activity.equals("-")) {
				return flipped?1:-1;
			} else {
				return left.activity.compareTo(right.activity);
			}
		} else if(4 == key) {
			return isTournament(left, 1758005238)?(isTournament(right, 1416521103)?0:1):(isTournament(right, 952814705)?-1:0);
		} else if(key == 5) {
			return isDeadman(left, (short)19306)?(isDeadman(right, (short)5029)?0:1):(isDeadman(right, (short)-17625)?-1:0);
		} else if(key == 6) {
			return isBeta(left, -1829633995)?(isBeta(right, -1726527428)?0:1):(isBeta(right, -1622294402)?-1:0);
		} else if(7 == key) {
			return left.isLeague((byte)-121)?(right.isLeague((byte)-82)?0:1):(right.isLeague((byte)-92)?-1:0);
		} else {
			return 1429075557 * left.worldId - 1429075557 * right.worldId;
		}
	}

	/**
	 * Resets the shared cursor to zero before asking MenuHandler.nextWorldEntry for an entry.
	 */
	static WorldEntry firstWorldOrNull() {
		cursor = 0;
		return MenuHandler.nextWorldEntry((byte) 92);
	}

	/**
	 * A null worlds array is left alone; otherwise the whole array is sorted through
	 * WorldSorter.sortByKey.
	 */
	static void resortWorlds(int primaryKey, boolean primaryReversed, int secondaryKey, boolean secondaryReversed) {
		if(null != worlds) {
			WorldSorter.sortByKey(0, worlds.length - 1, primaryKey, primaryReversed, secondaryKey, secondaryReversed, (byte)20);
		}

	}

	@Override
	public void setTypes(EnumSet types) {
		this.setTypeMask(WorldType.toMask(types));
	}

	@Override
	public EnumSet getTypes() {
		return WorldType.fromMask(this.getTypeMask());
	}

	/**
	 * Resets the shared cursor to zero before asking MenuHandler.nextWorldEntry for an entry.
	 */
	static WorldEntry firstWorldCopy() {
		cursor = 0;
		return MenuHandler.nextWorldEntry((byte) 65);
	}

	boolean isFresh() {
		// True when BIT_2's mask meets the scaled flag word.
		return (FlagConstants.BIT_2.getLevel(-2010754689) & this.flags * -560888867) != 0;
	}

	public void setTypeMask(int mask) {
		// Writes the whole flag word, so every is* test that reads flags sees the new mask.
		this.flags = mask * -700715915;
	}

	static WorldEntry nextWorld() {
		// Returns null once the cursor, read through its factor, reaches the world count;
		// otherwise it bumps the cursor and returns the slot just before its new value. The shared
		// cursor makes two walks at the same time interfere.
		return cursor * 116227959 >= worldCount * -1879435535?null:worlds[(cursor += 1808861767) * 116227959 - 1];
	}

	boolean isHotWorld() {
		// True when BIT_4's mask meets the scaled flag word.
		return (FlagConstants.BIT_4.getLevel(385960501) & this.flags * -560888867) != 0;
	}

	/**
	 * Same reordering as promoteSortKey: the given key goes first with its direction, the other
	 * keys follow in their old order, and the list is sorted again.
	 */
	static void promoteSortKeyAlt(int key, int direction) {
		int[] newKeys = new int[4];
		int[] newDirections = new int[4];
		newKeys[0] = key;
		newDirections[0] = direction;
		int next = 1;

		for(int i = 0; i < 4; ++i) {
			if(sortKeys[i] != key) {
				newKeys[next] = sortKeys[i];
				newDirections[next] = sortDirections[i];
				++next;
			}
		}

		sortKeys = newKeys;
		sortDirections = newDirections;
		SpriteLoader.sortEntries(worlds, 0, worlds.length - 1, sortKeys, sortDirections, (byte)-51);
	}

	boolean isSpecial() {
		// True when BIT_3's mask meets the scaled flag word.
		return (FlagConstants.BIT_3.getLevel(-410305764) & this.flags * -560888867) != 0;
	}

	/**
	 * True when BIT_0's mask meets the flag word; with the bit set, a guard of -1 or below raises
	 * IllegalStateException, rethrown through Mode3.wrapError.
	 */
	boolean isRaid(byte guard) {
		try {
			boolean result;
			if((FlagConstants.BIT_0.getLevel(-1572177484) & this.flags * -560888867) != 0) {
				if(guard <= -1) {
					throw new IllegalStateException();
				}

				result = true;
			} else {
				result = false;
			}

			return result;
		} catch (RuntimeException exception) {
			throw Mode3.wrapError(exception, "bg.aj(" + ')');
		}
	}

	boolean isSafeArea() {
		// True when BIT_0's mask meets the scaled flag word.
		return (FlagConstants.BIT_0.getLevel(-1655964928) & this.flags * -560888867) != 0;
	}

	boolean isRanked() {
		// True when BIT_8's mask meets the scaled flag word.
		return (FlagConstants.BIT_8.getLevel(876597939) & this.flags * -560888867) != 0;
	}

	@Override
	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Sorts the whole array when worlds is non-null and does nothing otherwise.
	 */
	static void resortAllWorlds(int primaryKey, boolean primaryReversed, int secondaryKey, boolean secondaryReversed) {
		if(null != worlds) {
			WorldSorter.sortByKey(0, worlds.length - 1, primaryKey, primaryReversed, secondaryKey, secondaryReversed, (byte)20);
		}

	}

	boolean isWildernessWorld() {
		// True when BIT_8's mask meets the scaled flag word.
		return (FlagConstants.BIT_8.getLevel(-168685079) & this.flags * -560888867) != 0;
	}

	@Override
	public void setId(int id) {
		// Stores the id scaled; getId reverses it with its own factor.
		this.worldId = -1642280083 * id;
	}

	@Override
	public int getPlayerCount() {
		return -387466825 * this.playerCount;
	}

	boolean isLowPop() {
		// True when BIT_8's mask meets the scaled flag word.
		return (FlagConstants.BIT_8.getLevel(-1819396034) & -560888867 * this.flags) != 0;
	}

	boolean isHighPop() {
		// True when BIT_6's mask meets the scaled flag word.
		return (FlagConstants.BIT_6.getLevel(-1106552032) & this.flags * -560888867) != 0;
	}

	@Override
	public void setIndex(int index) {
		// Stores the list position scaled; key 2 of sortWorldsByKeys reads it back.
		this.index = -724672523 * index;
	}

	boolean isPrivate() {
		// True when BIT_6's mask meets the scaled flag word.
		return (FlagConstants.BIT_6.getLevel(13031344) & this.flags * -560888867) != 0;
	}

	boolean isSkillingWorld() {
		// True when BIT_7's mask meets the scaled flag word.
		return (FlagConstants.BIT_7.getLevel(-1580414998) & this.flags * -560888867) != 0;
	}

	/**
	 * For a non-null world, true when BIT_8's mask meets the flag word; the comparators use it for
	 * key 6.
	 */
	public static boolean isBeta(WorldEntry world, int guard) {
		if(world == null) {
			world.isCastle(guard);
		}

		try {
			return (FlagConstants.BIT_8.getLevel(-932332085) & world.flags * -560888867) != 0;
		} catch (RuntimeException exception) {
			throw Mode3.wrapError(exception, "bg.ay(" + ')');
		}
	}

	/**
	 * Resets the shared cursor to zero before asking MenuHandler.nextWorldEntry for an entry.
	 */
	static WorldEntry firstWorldRead() {
		cursor = 0;
		return MenuHandler.nextWorldEntry((byte) 104);
	}

	boolean isLootWorld() {
		// True when BIT_4's mask meets the scaled flag word.
		return (FlagConstants.BIT_4.getLevel(-1030112701) & this.flags * -560888867) != 0;
	}

	public int getTypeMask() {
		// The flag word read back through its factor, as getTypes uses it.
		return -560888867 * this.flags;
	}

	boolean isSpeedrun() {
		// True when BIT_3's mask meets the scaled flag word.
		return (FlagConstants.BIT_3.getLevel(-861139772) & this.flags * -560888867) != 0;
	}

	boolean isLegacy() {
		// True when BIT_2's mask meets the scaled flag word.
		return (FlagConstants.BIT_2.getLevel(-2108971269) & this.flags * -560888867) != 0;
	}

	static WorldEntry advanceWorldOrNull() {
		// Same step as nextWorld, on the same shared cursor and count.
		return cursor * 116227959 >= worldCount * -1879435535?null:worlds[(cursor += 1808861767) * 116227959 - 1];
	}

	boolean isMinigame() {
		// True when BIT_4's mask meets the scaled flag word.
		return (FlagConstants.BIT_4.getLevel(-1910987785) & this.flags * -560888867) != 0;
	}

	boolean isBeginner() {
		// True when BIT_8's mask meets the scaled flag word.
		return (FlagConstants.BIT_8.getLevel(138645718) & this.flags * -560888867) != 0;
	}

	/**
	 * For a non-null world, true when BIT_9's mask meets the flag word; with the bit set, a guard
	 * of exactly 223 raises IllegalStateException. The comparators use it for key 5.
	 */
	public static boolean isDeadman(WorldEntry world, short guard) {
		if(world == null) {
			return world.isDeathmatch(guard);
		} else {
			try {
				boolean result;
				if((FlagConstants.BIT_9.getLevel(335961551) & world.flags * -560888867) != 0) {
					if(guard == 223) {
						throw new IllegalStateException();
					}

					result = true;
				} else {
					result = false;
				}

				return result;
			} catch (RuntimeException exception) {
				throw Mode3.wrapError(exception, "bg.ag(" + ')');
			}
		}
	}

	@Override
	public int getIndex() {
		return this.index * 2120750173;
	}

	/**
	 * For a non-null world, true when BIT_7's mask meets the flag word; with the bit set, a guard
	 * of zero or below raises IllegalStateException, rethrown through Mode3.wrapError.
	 */
	public static boolean isSeasonal(WorldEntry world, byte guard) {
		if(world == null) {
			return world.isTraining(guard);
		} else {
			try {
				boolean result;
				if((FlagConstants.BIT_7.getLevel(-620278592) & world.flags * -560888867) != 0) {
					if(guard <= 0) {
						throw new IllegalStateException();
					}

					result = true;
				} else {
					result = false;
				}

				return result;
			} catch (RuntimeException exception) {
				throw Mode3.wrapError(exception, "bg.ai(" + ')');
			}
		}
	}

	boolean isPassive() {
		// True when BIT_5's mask meets the scaled flag word.
		return (FlagConstants.BIT_5.getLevel(-1888908882) & this.flags * -560888867) != 0;
	}

	/**
	 * True when BIT_4's mask meets the flag word; any failure is rethrown through Mode3.wrapError.
	 */
	boolean isReserved(int guard) {
		try {
			return (FlagConstants.BIT_4.getLevel(-1183722969) & this.flags * -560888867) != 0;
		} catch (RuntimeException exception) {
			throw Mode3.wrapError(exception, "bg.ar(" + ')');
		}
	}

	boolean isSocial() {
		// True when BIT_1's mask meets the scaled flag word.
		return (FlagConstants.BIT_1.getLevel(-1824596628) & this.flags * -560888867) != 0;
	}

	boolean isBossWorld() {
		// True when BIT_1's mask meets the scaled flag word.
		return (FlagConstants.BIT_1.getLevel(-1964829640) & this.flags * -560888867) != 0;
	}

	public void postWorldListLoad(int unused) {
		// Reads the client's own world list; an event is posted only when this entry is that
		// list's final element, and a null or empty list does nothing.
		WorldEntry[] worldList = ClientHolder2.instance.getWorldList();
		if(worldList != null && worldList.length > 0 && worldList[worldList.length - 1] == this) {
			WorldListLoad load = new WorldListLoad(worldList);
			ClientHolder2.instance.getCallbacks().post(load);
		}

	}

	@Override
	public void setActivity(String activity) {
		this.activity = activity;
	}

	public static boolean isSpecialWorld(WorldEntry world) {
		// True when BIT_5's mask meets the world's flag word.
		if(world == null) {
			world.getTypes();
		}

		return (FlagConstants.BIT_5.getLevel(-2073866096) & world.flags * -560888867) != 0;
	}

	public static boolean isHighRisk(WorldEntry world) {
		// True when BIT_5's mask meets the world's flag word.
		if(world == null) {
			world.isGroup();
		}

		return (FlagConstants.BIT_5.getLevel(907976688) & world.flags * -560888867) != 0;
	}

	boolean isBeginnerWorld() {
		// True when BIT_1's mask meets the scaled flag word.
		return (FlagConstants.BIT_1.getLevel(839137515) & this.flags * -560888867) != 0;
	}

	/**
	 * Tests BIT_3's mask against the worldId field read through the flag factor; with a match, a
	 * guard at or below 888945345 raises IllegalStateException.
	 */
	boolean isUnranked(int guard) {
		try {
			boolean result;
			if((FlagConstants.BIT_3.getLevel(-1768372368) & this.worldId * -560888867) != 0) {
				if(guard <= 888945345) {
					throw new IllegalStateException();
				}

				result = true;
			} else {
				result = false;
			}

			return result;
		} catch (RuntimeException exception) {
			throw Mode3.wrapError(exception, "bg.aa(" + ')');
		}
	}

	/**
	 * Tests BIT_1's mask against the playerCount field read through the flag factor; with a match,
	 * a guard of zero or below raises IllegalStateException.
	 */
	boolean isTraining(byte guard) {
		try {
			boolean result;
			if((FlagConstants.BIT_1.getLevel(-620278592) & this.playerCount * -560888867) != 0) {
				if(guard <= 0) {
					throw new IllegalStateException();
				}

				result = true;
			} else {
				result = false;
			}

			return result;
		} catch (RuntimeException exception) {
			throw Mode3.wrapError(exception, "bg.ai(" + ')');
		}
	}

	/**
	 * For a non-null world, true when BIT_6's mask meets the flag word; with the bit set, a guard
	 * at or below 888945345 raises IllegalStateException. The comparators use it for key 4.
	 */
	public static boolean isTournament(WorldEntry world, int guard) {
		if(world == null) {
			world.isUnranked(guard);
		}

		try {
			boolean result;
			if((FlagConstants.BIT_6.getLevel(-1768372368) & world.flags * -560888867) != 0) {
				if(guard <= 888945345) {
					throw new IllegalStateException();
				}

				result = true;
			} else {
				result = false;
			}

			return result;
		} catch (RuntimeException exception) {
			throw Mode3.wrapError(exception, "bg.aa(" + ')');
		}
	}

	/**
	 * Tests BIT_6's mask against the location field read through the flag factor; with a match, a
	 * guard of -1 or below raises IllegalStateException.
	 */
	boolean isClan(byte guard) {
		try {
			boolean result;
			if((FlagConstants.BIT_6.getLevel(-1572177484) & this.location * -560888867) != 0) {
				if(guard <= -1) {
					throw new IllegalStateException();
				}

				result = true;
			} else {
				result = false;
			}

			return result;
		} catch (RuntimeException exception) {
			throw Mode3.wrapError(exception, "bg.aj(" + ')');
		}
	}

	/**
	 * Tests BIT_6's mask against the playerCount field read through the flag factor; with a match,
	 * a guard of exactly 223 raises IllegalStateException.
	 */
	boolean isDeathmatch(short guard) {
		try {
			boolean result;
			if((FlagConstants.BIT_6.getLevel(335961551) & this.playerCount * -560888867) != 0) {
				if(guard == 223) {
					throw new IllegalStateException();
				}

				result = true;
			} else {
				result = false;
			}

			return result;
		} catch (RuntimeException exception) {
			throw Mode3.wrapError(exception, "bg.ag(" + ')');
		}
	}

	/**
	 * Tests BIT_3's mask against the worldId field read through the flag factor.
	 */
	boolean isGroup() {
		return (FlagConstants.BIT_3.getLevel(4093978) & this.worldId * -560888867) != 0;
	}

	/**
	 * Tests BIT_7's mask against the location field read through the flag factor.
	 */
	boolean isInstanced() {
		return (FlagConstants.BIT_7.getLevel(-1878478940) & this.location * -560888867) != 0;
	}

	/**
	 * Tests BIT_9's mask against the location field read through the flag factor; failures are
	 * rethrown through Mode3.wrapError.
	 */
	boolean isCastle(int guard) {
		try {
			return (FlagConstants.BIT_9.getLevel(-932332085) & this.location * -560888867) != 0;
		} catch (RuntimeException exception) {
			throw Mode3.wrapError(exception, "bg.ay(" + ')');
		}
	}

	/**
	 * The scaled type bitmask that every flag test, getTypeMask and setTypeMask share.
	 */
	int flags;
	int location;
	/**
	 * A value of -1 after scaling marks an unknown count, which every comparator keeps at the end
	 * of the order.
	 */
	int playerCount;
	int index;
	String address;
	String activity;
	/**
	 * One direction per sort key: 1 sorts ascending and 0 descending in sortWorldsByKeys.
	 */
	static int[] sortDirections = new int[]{1, 1, 1, 1};
	/**
	 * Key priority for sortWorldsByKeys, first entry strongest; promoteSortKey rebuilds it with
	 * the clicked key first.
	 */
	static int[] sortKeys = new int[]{0, 1, 2, 3};
	public static final int MEMBERS_FLAG = 256;
	static final int KEY_PLAYER_COUNT = 1;
	static final int KEY_LOCATION = 2;
	static final int KEY_ACTIVITY = 3;
	String tag;
	/**
	 * Null until a loader completes; each load replaces the whole array.
	 */
	static WorldEntry[] worlds;
	int worldId;
	static int worldCount = 0;
	static int cursor = 0;

	/**
	 * Fields hold Java defaults until a loader or a setter fills them.
	 */
	WorldEntry() {
	}

	/**
	 * The title screen's world select, by the tick's left click, on what ScreenRenderTask.renderPanel
	 * draws: the world button loads the list again ("Loading..." while fetchWorlds is pending) and
	 * then opens it; in the list a sort arrow (World, Players, Location, Type; down then up) sorts
	 * by its key, the page arrows scroll a column, "Next" closes it, and a world under the mouse
	 * becomes the current world and closes it.
	 */
	static void titleClicks() {
		// While a request is pending, each tick only polls fetchWorlds; on the tick it completes,
		// the panel opens at column 0 and the click is ignored.
		if (TimeState.pendingLoad != null) {
			if (fetchWorlds()) {
				ConfigKeys.sidePanelOpen = true;
				ConfigKeys.scrollColumn = 0;
			}
			return;
		}
		// Only saved button 1 reaches the hit tests below.
		if (MouseInputHandler.savedButton * -570635915 != 1) {
			return;
		}
		int x = MouseInputHandler.savedPressX * 2120075361;
		int y = MouseInputHandler.savedPressY * -134735055;
		int panelX = ConfigKeys.panelX * 1123335267;
		if (!ConfigKeys.sidePanelOpen) {
			// With the panel closed, only a click in the 100 by 35 box at panelX + 5, y 463 to
			// 497, in the main state starts a load; the panel opens later, from the poll at the
			// top.
			if (ModeType.client == CameraState2.STATE_MAIN && x >= panelX + 5 && x < panelX + 105 && y >= 463 && y < 498) {
				fetchWorlds();
			}
			return;
		}
		if (y >= 4 && y < 20) {
			for (int key = 0; key < 4; ++key) {
				// Each arrow pair is 30 px wide, spaced 110 px apart from panelX + 280. For key 1
				// the pair covers panelX + 390 to 419; a click at panelX + 400 falls in the left
				// half and passes direction 0, which sorts descending.
				int columnX = panelX + 280 + key * 110;
				if (x >= columnX && x < columnX + 30) {
					promoteSortKey(key, x < columnX + 15 ? 0 : 1);
					return;
				}
			}
			// The 50 px zone at panelX + 708 closes the panel; other header clicks do nothing.
			if (x >= panelX + 708 && x < panelX + 758) {
				ConfigKeys.sidePanelOpen = false;
			}
			return;
		}
		// The page arrows are centred vertically, so a hit needs y within half the arrow's height
		// of this midpoint.
		int middle = client.gameHeight * -984168365 / 2;
		// The left arrow sits 8 px from the left edge and only moves back while the column is
		// above 0.
		if (SpriteSet.pageArrowLeft != null && ConfigKeys.scrollColumn * -592512357 > 0 && x >= 8 && x < 8 + SpriteSet.pageArrowLeft.width
				&& Math.abs(y - middle) < SpriteSet.pageArrowLeft.height / 2) {
			ConfigKeys.scrollColumn = (ConfigKeys.scrollColumn * -592512357 - 1) * -404530285;
		} else if (SpriteSet.pageArrowRight != null && ConfigKeys.scrollColumn * -592512357 < ConfigKeys.maxScroll * -983693715
				&& x >= ClientVersion.gameWidth * -1448943647 - SpriteSet.pageArrowRight.width - 8 && x < ClientVersion.gameWidth * -1448943647 - 8
				&& Math.abs(y - middle) < SpriteSet.pageArrowRight.height / 2) {
			ConfigKeys.scrollColumn = (ConfigKeys.scrollColumn * -592512357 + 1) * -404530285;
		} else if (ConfigKeys.hoveredWorld * -853645697 != -1) {
			// The hovered index reads into the current, sorted worlds array, and that world's id
			// becomes client.currentWorld before the panel closes.
			client.currentWorld = worlds[ConfigKeys.hoveredWorld * -853645697].worldId * 1429075557 * -2044139413;
			ConfigKeys.sidePanelOpen = false;
		}
	}
}
