/*
 * Keeps decoded Actor3 entries per archive, loading an archive lazily from indexFile on first
 * request and dropping it on release. A packed id carries the archive in its high 16 bits and the
 * file in its low 16. Each load checks the shared loaded flag and asks indexFile whether the
 * archive is ready. It then decodes every present file, optionally merges extra data from
 * extraFile and records its lookupKey in groupIndex. A second pass widens each parent's child
 * index range. Release methods unload the archive from a backing Archive, null its entries and
 * clear its flag, while the four LRU caches are only ever cleared.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ArchiveCache {
	static final int markerValue = -117;
	/**
	 * Indexed [archiveId][fileId]. An inner array is created on first load with one slot per file;
	 * it stays null for archives that are not loaded or that have no files.
	 */
	public Actor3[][] groups;
	Archive indexFile;
	Archive dataFile;
	Archive auxFile;
	Archive secondaryFile;
	Archive extraFile;
	/**
	 * Static, so every instance shares it, while groups belongs to each instance. Each constructor
	 * call replaces it with a fresh all-false array sized to that instance's archive count.
	 */
	static boolean[] loaded;
	/**
	 * Capacities are 200, 50, 20 and 8. Within this class the four caches are only cleared, and
	 * always together.
	 */
	LruCache largeCache = new LruCache(200);
	LruCache mediumCache = new LruCache(50);
	LruCache smallCache = new LruCache(20);
	LruCache tinyCache = new LruCache(8);
	/**
	 * Maps a decoded lookupKey to the archive it came from. A later entry with the same key
	 * overwrites the earlier one, and releasing an archive leaves its keys in place.
	 */
	Map groupIndex = new HashMap();
	static boolean ready;

	ExpiryCache hashCache = new ExpiryCache(10, ToggleState.ENABLED);

	ExpiryCache nameCache = new ExpiryCache(10, ToggleState.ENABLED);

	/**
	 * Same effect as resetCaches, flushCaches and evictCaches, except that a runtime failure is
	 * wrapped by Mode3.wrapError; dummy is not read.
	 */
	public void clearCaches(int dummy) {
		try {
			largeCache.clear();
			mediumCache.clear();
			smallCache.clear();
			tinyCache.clear();
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "nr.au(" + ')');
		}
	}

	/**
	 * Returns the cached entry when present; otherwise it loads the whole archive and reads the
	 * slot again. For groupId 327683 the archive is 5 and the file is 3. Null means the archive is
	 * not ready yet, and a loaded archive still yields null for a file whose data was missing. A
	 * version of 82455741 throws.
	 */
	public Actor3 getGroup(int groupId, int version) {
		try {
			int archiveId = groupId >> 16;
			int fileId = groupId & 65535;
			if (groups[archiveId] != null) {
				if (version == 82455741) {
					throw new IllegalStateException();
				}

				if (null != groups[archiveId][fileId]) {
					return groups[archiveId][fileId];
				}

				if (version == 82455741) {
					throw new IllegalStateException();
				}
			}

			// Also reached when the archive array exists but this slot is empty; the load decodes
			// only slots that are still null.
			if (!loadGroup(archiveId, 1068039244)) {
				if (version == 82455741) {
					throw new IllegalStateException();
				}

				return null;
			} else {
				return groups[archiveId][fileId];
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "nr.al(" + ')');
		}
	}

	/**
	 * Resolves the packed id through getGroup. With fileId -1 it returns the entry itself;
	 * otherwise it returns the entry's child at fileId, or null when the entry, its children array
	 * or that index is missing. version must be above 525935268 or the guards throw.
	 */
	public Actor3 getFile(int groupId, int fileId, int version) {
		try {
			Actor3 group = getGroup(groupId, 1633821813);
			if (fileId == -1) {
				if (version <= 525935268) {
					throw new IllegalStateException();
				}

				return group;
			} else if (group == null) {
				return null;
			} else {
				if (version <= 525935268) {
					throw new IllegalStateException();
				}

				if (group.children != null) {
					if (version <= 525935268) {
						throw new IllegalStateException();
					}

					if (fileId < group.children.length) {
						return group.children[fileId];
					}

					if (version <= 525935268) {
						throw new IllegalStateException();
					}
				}

				return null;
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "nr.ab(" + ')');
		}
	}

	/**
	 * Decodes every file of one archive into groups and marks the archive loaded. It returns false
	 * only when indexFile reports the archive not ready, so callers can retry later. Every guard
	 * throws unless expectedVersion is 1068039244, the value all in-class callers pass.
	 */
	public boolean loadGroup(int archiveId, int expectedVersion) {
		try {
			if (loaded[archiveId]) {
				return true;
			} else if (!indexFile.isGroupReady(archiveId, 1128279744)) {
				if (expectedVersion != 1068039244) {
					throw new IllegalStateException();
				} else {
					return false;
				}
			} else {
				int fileCount = indexFile.getFileCount(archiveId, -1908483626);
				// An empty archive counts as loaded without allocating an inner array.
				if (fileCount == 0) {
					if (expectedVersion != 1068039244) {
						throw new IllegalStateException();
					}

					loaded[archiveId] = true;
					return true;
				} else {
					// An existing array is kept, so slots filled by an earlier pass survive and
					// only empty ones are read below.
					if (null == groups[archiveId]) {
						if (expectedVersion != 1068039244) {
							throw new IllegalStateException();
						}

						groups[archiveId] = new Actor3[fileCount];
					}

					int i;
					for (i = 0; i < fileCount; ++i) {
						if (expectedVersion != 1068039244) {
							throw new IllegalStateException();
						}

						if (null == groups[archiveId][i]) {
							if (expectedVersion != 1068039244) {
								throw new IllegalStateException();
							}

							// Null data leaves the slot empty, and getGroup then returns null for
							// that file.
							byte[] data = indexFile.getFileData(archiveId, i, 1601502471);
							if (data != null) {
								if (expectedVersion != 1068039244) {
									throw new IllegalStateException();
								}

								Actor3 group = new Actor3();
								groups[archiveId][i] = group;
								// The stored id is the packed value (archiveId << 16) + i
								// multiplied by 789758275, using the same layout that getGroup
								// splits.
								group.id = ((archiveId << 16) + i) * 789758275;
								// A first byte of -1 (0xFF) selects the extended format; any other
								// first byte goes to Margins.decodeWidget.
								if (data[0] == -1) {
									if (expectedVersion != 1068039244) {
										throw new IllegalStateException();
									}

									group.decodeExtended(new Buffer3(data), (byte) -26);
								} else {
									Margins.decodeWidget(group, new Buffer3(data));
								}

								// Extra data is optional. It is read only when an extraFile was
								// supplied, and a null or zero-length result is skipped.
								if (null != extraFile) {
									if (expectedVersion != 1068039244) {
										throw new IllegalStateException();
									}

									byte[] nameData = extraFile.getFileData(archiveId, i, 1822512708);
									if (nameData != null) {
										if (expectedVersion != 1068039244) {
											throw new IllegalStateException();
										}

										if (nameData.length > 0) {
											if (expectedVersion != 1068039244) {
												throw new IllegalStateException();
											}

											Actor3.decodeExtra(group, new Buffer3(nameData), (byte) 98);
											groupIndex.put(group.lookupKey, archiveId);
										}
									}
								}
							}
						}
					}

					// Linking runs as a separate pass so that a parent stored at a higher index
					// than its child is already decoded.
					for (i = 0; i < fileCount; ++i) {
						Actor3 group = groups[archiveId][i];
						if (group != null) {
							if (expectedVersion != 1068039244) {
								throw new IllegalStateException();
							}

							// A decoded parentId of -1 marks an entry with no parent.
							if (group.parentId * -8451855 != -1) {
								if (expectedVersion != 1068039244) {
									throw new IllegalStateException();
								}

								// The parent index is the low 16 bits of the decoded parentId, so
								// the parent always lies in this same archive.
								Actor3 parent = groups[archiveId][-8451855 * group.parentId & '\uffff'];
								// Widens the parent's recorded child index range to include i. For
								// example, children at 4 and 7 push the maximum to at least 7 and
								// the minimum to at most 4.
								if (i > parent.maxChildIndex * -32189175) {
									if (expectedVersion != 1068039244) {
										throw new IllegalStateException();
									}

									parent.maxChildIndex = -2081076935 * i;
								}

								if (i < parent.minChildIndex * -1983617125) {
									if (expectedVersion != 1068039244) {
										throw new IllegalStateException();
									}

									parent.minChildIndex = i * 750691987;
								}
							}
						}
					}

					// The flag is set only after both passes, so a failure partway through leaves
					// the archive to be loaded again.
					loaded[archiveId] = true;
					return true;
				}
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "nr.ac(" + ')');
		}
	}

	/**
	 * Passes the only expectedVersion that loadGroup accepts without throwing.
	 */
	public boolean tryLoadGroup(int archiveId) {
		return loadGroup(archiveId, 1068039244);
	}

	/**
	 * Same lookup as getGroup, but without the version guard or error wrapping.
	 */
	public Actor3 getGroupOrLoad(int groupId) {
		int archiveId = groupId >> 16;
		int fileId = groupId & '\uffff';
		return groups[archiveId] != null && null != groups[archiveId][fileId] || loadGroup(archiveId, 1068039244) ? groups[archiveId][fileId] : null;
	}

	/**
	 * The same two-pass load as loadGroup with no guards, so decoding failures propagate
	 * unwrapped.
	 */
	public boolean loadGroupFast(int archiveId) {
		if (loaded[archiveId]) {
			return true;
		} else if (!indexFile.isGroupReady(archiveId, 623130680)) {
			return false;
		} else {
			int fileCount = indexFile.getFileCount(archiveId, 1866226327);
			if (fileCount == 0) {
				loaded[archiveId] = true;
				return true;
			} else {
				if (null == groups[archiveId]) {
					groups[archiveId] = new Actor3[fileCount];
				}

				int i;
				for (i = 0; i < fileCount; ++i) {
					if (null == groups[archiveId][i]) {
						byte[] data = indexFile.getFileData(archiveId, i, -370112899);
						if (data != null) {
							Actor3 group = new Actor3();
							groups[archiveId][i] = group;
							group.id = ((archiveId << 16) + i) * 789758275;
							if (data[0] == -1) {
								group.decodeExtended(new Buffer3(data), (byte) -21);
							} else {
								Margins.decodeWidget(group, new Buffer3(data));
							}

							if (null != extraFile) {
								byte[] nameData = extraFile.getFileData(archiveId, i, 1400204122);
								if (nameData != null && nameData.length > 0) {
									Actor3.decodeExtra(group, new Buffer3(nameData), (byte) 73);
									groupIndex.put(group.lookupKey, archiveId);
								}
							}
						}
					}
				}

				for (i = 0; i < fileCount; ++i) {
					Actor3 group = groups[archiveId][i];
					if (group != null && group.parentId * -8451855 != -1) {
						Actor3 parent = groups[archiveId][-8451855 * group.parentId & '\uffff'];
						if (i > parent.maxChildIndex * -32189175) {
							parent.maxChildIndex = -2081076935 * i;
						}

						if (i < parent.minChildIndex * -1983617125) {
							parent.minChildIndex = i * 750691987;
						}
					}
				}

				loaded[archiveId] = true;
				return true;
			}
		}
	}

	/**
	 * Its fixed version differs from 82455741, so getGroup's guard never fires here.
	 */
	public Actor3 getGroupFast(int groupId) {
		return getGroup(groupId, -883855507);
	}

	/**
	 * Static release of one archive. It returns at once for -1 or for an archive that is not
	 * loaded; otherwise it unloads the archive from indexFile, empties its entries and clears its
	 * flag. When expectedVersion is at most -1085238445, a null array or any non-null entry
	 * throws.
	 */
	public static void discardGroup(ArchiveCache instance, int archiveId, int expectedVersion) {
		if (instance == null) {
			instance.releaseFile(archiveId, archiveId);
			return;
		}

		try {
			if (archiveId == -1) {
				if (expectedVersion <= -1085238445) {
					return;
				}

				return;
			}

			if (!loaded[archiveId]) {
				if (expectedVersion <= -1085238445) {
					return;
				}

				return;
			}

			// The backing archive is unloaded before the array is checked. An archive loaded with
			// zero files is therefore unloaded there but keeps its loaded flag, because its array
			// is null.
			instance.indexFile.unloadGroup(archiveId, (byte) 0);
			if (null == instance.groups[archiveId]) {
				if (expectedVersion <= -1085238445) {
					throw new IllegalStateException();
				}

				return;
			}

			for (int i = 0; i < instance.groups[archiveId].length; ++i) {
				if (instance.groups[archiveId][i] != null) {
					if (expectedVersion <= -1085238445) {
						throw new IllegalStateException();
					}

					instance.groups[archiveId][i] = null;
				}
			}

			instance.groups[archiveId] = null;
			loaded[archiveId] = false;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "nr.av(" + ')');
		}
	}

	/**
	 * Instance form of discardGroup, without guards or error wrapping.
	 */
	public void releaseGroup(int archiveId) {
		if (archiveId == -1) {
			return;
		}

		if (!loaded[archiveId]) {
			return;
		}

		indexFile.unloadGroup(archiveId, (byte) 0);
		if (null == groups[archiveId]) {
			return;
		}

		for (int i = 0; i < groups[archiveId].length; ++i) {
			if (groups[archiveId][i] != null) {
				groups[archiveId][i] = null;
			}
		}

		groups[archiveId] = null;
		loaded[archiveId] = false;
	}

	/**
	 * With a null indexArchive, every backing Archive stays null and both arrays have length zero,
	 * so any archive id is out of bounds.
	 */
	public ArchiveCache(Archive indexArchive, Archive globalIndex, Archive entityIndex, Archive stringIndex, Archive nameIndex) {
		int count = 0;
		if (null != indexArchive) {
			indexFile = indexArchive;
			dataFile = globalIndex;
			auxFile = entityIndex;
			secondaryFile = stringIndex;
			extraFile = nameIndex;
			// The archive count comes from the index archive's group count.
			count = indexFile.getGroupCount(-1625620816);
		}

		groups = new Actor3[count][];
		loaded = new boolean[count];
	}

	/**
	 * Static copy of the loadGroupFast algorithm, working on the given instance.
	 */
	public static boolean loadGroupChecked(ArchiveCache instance, int archiveId) {
		if (instance == null) {
			instance.getGroupOrLoad(archiveId);
		}

		if (loaded[archiveId]) {
			return true;
		} else if (!instance.indexFile.isGroupReady(archiveId, 1256316914)) {
			return false;
		} else {
			int fileCount = instance.indexFile.getFileCount(archiveId, -800503647);
			if (fileCount == 0) {
				loaded[archiveId] = true;
				return true;
			} else {
				if (null == instance.groups[archiveId]) {
					instance.groups[archiveId] = new Actor3[fileCount];
				}

				int i;
				for (i = 0; i < fileCount; ++i) {
					if (null == instance.groups[archiveId][i]) {
						byte[] data = instance.indexFile.getFileData(archiveId, i, 919557382);
						if (data != null) {
							Actor3 group = new Actor3();
							instance.groups[archiveId][i] = group;
							group.id = ((archiveId << 16) + i) * 789758275;
							if (data[0] == -1) {
								group.decodeExtended(new Buffer3(data), (byte) -14);
							} else {
								Margins.decodeWidget(group, new Buffer3(data));
							}

							if (null != instance.extraFile) {
								byte[] nameData = instance.extraFile.getFileData(archiveId, i, -2105166804);
								if (nameData != null && nameData.length > 0) {
									Actor3.decodeExtra(group, new Buffer3(nameData), (byte) 27);
									instance.groupIndex.put(group.lookupKey, archiveId);
								}
							}
						}
					}
				}

				for (i = 0; i < fileCount; ++i) {
					Actor3 group = instance.groups[archiveId][i];
					if (group != null && group.parentId * -8451855 != -1) {
						Actor3 parent = instance.groups[archiveId][-8451855 * group.parentId & '\uffff'];
						if (i > parent.maxChildIndex * -32189175) {
							parent.maxChildIndex = -2081076935 * i;
						}

						if (i < parent.minChildIndex * -1983617125) {
							parent.minChildIndex = i * 750691987;
						}
					}
				}

				loaded[archiveId] = true;
				return true;
			}
		}
	}

	/**
	 * Another static copy of the loadGroupFast algorithm on instance.
	 */
	public static boolean loadGroupStatic(ArchiveCache instance, int archiveId) {
		if (instance == null) {
			instance.releaseGroup(archiveId);
		}

		if (loaded[archiveId]) {
			return true;
		} else if (!instance.indexFile.isGroupReady(archiveId, 749078579)) {
			return false;
		} else {
			int fileCount = instance.indexFile.getFileCount(archiveId, -864865509);
			if (fileCount == 0) {
				loaded[archiveId] = true;
				return true;
			} else {
				if (null == instance.groups[archiveId]) {
					instance.groups[archiveId] = new Actor3[fileCount];
				}

				int i;
				for (i = 0; i < fileCount; ++i) {
					if (null == instance.groups[archiveId][i]) {
						byte[] data = instance.indexFile.getFileData(archiveId, i, 340246598);
						if (data != null) {
							Actor3 group = new Actor3();
							instance.groups[archiveId][i] = group;
							group.id = ((archiveId << 16) + i) * 789758275;
							if (data[0] == -1) {
								group.decodeExtended(new Buffer3(data), (byte) -76);
							} else {
								Margins.decodeWidget(group, new Buffer3(data));
							}

							if (null != instance.extraFile) {
								byte[] nameData = instance.extraFile.getFileData(archiveId, i, -1775410023);
								if (nameData != null && nameData.length > 0) {
									Actor3.decodeExtra(group, new Buffer3(nameData), (byte) 62);
									instance.groupIndex.put(group.lookupKey, archiveId);
								}
							}
						}
					}
				}

				for (i = 0; i < fileCount; ++i) {
					Actor3 group = instance.groups[archiveId][i];
					if (group != null && group.parentId * -8451855 != -1) {
						Actor3 parent = instance.groups[archiveId][-8451855 * group.parentId & '\uffff'];
						if (i > parent.maxChildIndex * -32189175) {
							parent.maxChildIndex = -2081076935 * i;
						}

						if (i < parent.minChildIndex * -1983617125) {
							parent.minChildIndex = i * 750691987;
						}
					}
				}

				loaded[archiveId] = true;
				return true;
			}
		}
	}

	/**
	 * Static copy of releaseGroup, with the same early returns, unload from indexFile and
	 * clearing.
	 */
	public static void releaseGroupById(ArchiveCache instance, int archiveId) {
		if (instance == null) {
			instance.getFile(archiveId, archiveId, archiveId);
		}

		if (archiveId == -1) {
			return;
		}

		if (!loaded[archiveId]) {

		} else {
			instance.indexFile.unloadGroup(archiveId, (byte) 0);
			if (null != instance.groups[archiveId]) {
				for (int i = 0; i < instance.groups[archiveId].length; ++i) {
					if (instance.groups[archiveId][i] != null) {
						instance.groups[archiveId][i] = null;
					}
				}

				instance.groups[archiveId] = null;
				loaded[archiveId] = false;

			}
		}
	}

	/**
	 * Static copy of the loadGroupFast algorithm on instance.
	 */
	public static boolean loadGroupAlt(ArchiveCache instance, int archiveId) {
		if (instance == null) {
			instance.getGroupOrLoad(archiveId);
		}

		if (loaded[archiveId]) {
			return true;
		} else if (!instance.indexFile.isGroupReady(archiveId, 1314853333)) {
			return false;
		} else {
			int fileCount = instance.indexFile.getFileCount(archiveId, -1566217941);
			if (fileCount == 0) {
				loaded[archiveId] = true;
				return true;
			} else {
				if (null == instance.groups[archiveId]) {
					instance.groups[archiveId] = new Actor3[fileCount];
				}

				int i;
				for (i = 0; i < fileCount; ++i) {
					if (null == instance.groups[archiveId][i]) {
						byte[] data = instance.indexFile.getFileData(archiveId, i, -1157299601);
						if (data != null) {
							Actor3 group = new Actor3();
							instance.groups[archiveId][i] = group;
							group.id = ((archiveId << 16) + i) * 789758275;
							if (data[0] == -1) {
								group.decodeExtended(new Buffer3(data), (byte) -87);
							} else {
								Margins.decodeWidget(group, new Buffer3(data));
							}

							if (null != instance.extraFile) {
								byte[] nameData = instance.extraFile.getFileData(archiveId, i, 2003045328);
								if (nameData != null && nameData.length > 0) {
									Actor3.decodeExtra(group, new Buffer3(nameData), (byte) 30);
									instance.groupIndex.put(group.lookupKey, archiveId);
								}
							}
						}
					}
				}

				for (i = 0; i < fileCount; ++i) {
					Actor3 group = instance.groups[archiveId][i];
					if (group != null && group.parentId * -8451855 != -1) {
						Actor3 parent = instance.groups[archiveId][-8451855 * group.parentId & '\uffff'];
						if (i > parent.maxChildIndex * -32189175) {
							parent.maxChildIndex = -2081076935 * i;
						}

						if (i < parent.minChildIndex * -1983617125) {
							parent.minChildIndex = i * 750691987;
						}
					}
				}

				loaded[archiveId] = true;
				return true;
			}
		}
	}

	/**
	 * Clears all four LRU caches, as flushCaches and evictCaches also do.
	 */
	public void resetCaches() {
		largeCache.clear();
		mediumCache.clear();
		smallCache.clear();
		tinyCache.clear();
	}

	/**
	 * Static copy of releaseGroup.
	 */
	public static void releaseGroupStatic(ArchiveCache instance, int archiveId) {
		if (instance == null) {
			instance.getGroup(archiveId, archiveId);
		}

		if (archiveId == -1) {

		} else {
			if (!loaded[archiveId]) {

			} else {
				instance.indexFile.unloadGroup(archiveId, (byte) 0);
				if (null != instance.groups[archiveId]) {
					for (int i = 0; i < instance.groups[archiveId].length; ++i) {
						if (instance.groups[archiveId][i] != null) {
							instance.groups[archiveId][i] = null;
						}
					}

					instance.groups[archiveId] = null;
					loaded[archiveId] = false;

				}
			}
		}
	}

	public void flushCaches() {
		largeCache.clear();
		mediumCache.clear();
		smallCache.clear();
		tinyCache.clear();
	}

	/**
	 * Joins every entry of ComponentMap.entries, each followed by a newline. An entry is written
	 * as name:value, or just value when the name is null or empty, so entries (a, 1) and (null, 2)
	 * give a:1, newline, 2, newline. A dummy of -1647070163 throws as soon as there is any entry.
	 */
	static String formatEntries(int dummy) {
		try {
			StringBuilder builder = new StringBuilder();

			for (Iterator iterator = ComponentMap.entries.iterator(); iterator
					.hasNext(); builder.append('\n')) {
				if (dummy == -1647070163) {
					throw new IllegalStateException();
				}

				ChatMessage entry = (ChatMessage) iterator.next();
				if (entry.name != null) {
					if (dummy == -1647070163) {
						throw new IllegalStateException();
					}

					if (!entry.name.isEmpty()) {
						if (dummy == -1647070163) {
							throw new IllegalStateException();
						}

						builder.append(entry.name).append(':');
					}
				}

				builder.append(entry.value);
			}

			return builder.toString();
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "nr.ay(" + ')');
		}
	}

	public void evictCaches() {
		largeCache.clear();
		mediumCache.clear();
		smallCache.clear();
		tinyCache.clear();
	}

	// Quicksorts the keys, moving each paired value along with its key.
	public static void sortByKey(String[] keys, long[] values, int lo, int hi,
			int pivotHint) {
		// Partitions lo..hi inclusive around the middle element, which is first swapped to hi;
		// store tracks where the next smaller key goes. pivotHint must be below -1662786673 or the
		// loop throws, and the recursive calls pass values that are.
		try {
			if (lo < hi) {
				int pivotIdx = (hi + lo) / 2;
				int store = lo;
				String pivotKey = keys[pivotIdx];
				keys[pivotIdx] = keys[hi];
				keys[hi] = pivotKey;
				long pivotVal = values[pivotIdx];
				values[pivotIdx] = values[hi];
				values[hi] = pivotVal;

				for (int i = lo; i < hi; ++i) {
					if (pivotHint >= -1662786673) {
						throw new IllegalStateException();
					}

					// A null pivot sends every key left, and a null key stays right of a non-null
					// pivot. The bound i & 1 sends a key equal to the pivot left at odd i and
					// keeps it right at even i.
					if (null == pivotKey
							|| keys[i] != null
							&& keys[i].compareTo(pivotKey) < (i & 1)) {
						String tmpKey = keys[i];
						keys[i] = keys[store];
						keys[store] = tmpKey;
						long tmpVal = values[i];
						values[i] = values[store];
						values[store++] = tmpVal;
					}
				}

				// Moves the pivot to store, its final place, then sorts each side without it.
				keys[hi] = keys[store];
				keys[store] = pivotKey;
				values[hi] = values[store];
				values[store] = pivotVal;
				sortByKey(keys, values, lo, store - 1, -1985890773);
				sortByKey(keys, values, 1 + store, hi, -2118813235);
			}

		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "nr.av(" + ')');
		}
	}

	/**
	 * Works like discardGroup, but unloads the archive from secondaryFile while still clearing
	 * this instance's groups and the shared loaded flags.
	 */
	public void releaseFile(int fileId, int flags) {
		try {
			if (fileId == -1) {
				if (flags <= -1085238445) {
					return;
				}

				return;
			}

			if (!loaded[fileId]) {
				if (flags <= -1085238445) {
					return;
				}

				return;
			}

			secondaryFile.unloadGroup(fileId, (byte) 0);
			if (null == groups[fileId]) {
				if (flags <= -1085238445) {
					throw new IllegalStateException();
				}

				return;
			}

			for (int i = 0; i < groups[fileId].length; ++i) {
				if (groups[fileId][i] != null) {
					if (flags <= -1085238445) {
						throw new IllegalStateException();
					}

					groups[fileId][i] = null;
				}
			}

			groups[fileId] = null;
			loaded[fileId] = false;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "nr.av(" + ')');
		}
	}
}
