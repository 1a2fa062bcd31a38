/*
 * Loads and caches two kinds of resources from a pair of archives: stream entries read with
 * VorbisStream and wrapped in LazyHolder, and TileData built from LoadedSound. Both kinds share
 * one NodeHashTable under a long key packed from group and file, and the wide flag keeps entry
 * keys apart from model keys. Single-id lookups first turn an id into a group and file from the
 * archive's group and file counts, then pass it to a keyed loader. The keyed loader checks the
 * cache, loads on a miss and stores the result. Model loads can draw down a caller's one-element
 * budget array, and the file also holds a doubly linked unlink, a sorted range-list insert and a
 * script argument builder.
 */
package unnamed;

public class ResourceLoader {

	/**
	 * Archive read by every entry loader, and also by loadModelInternal; its group and file counts
	 * steer entry id resolution.
	 */
	Archive indexStore;
	/**
	 * Archive that model loads read from; its counts steer model id resolution.
	 */
	Archive dataStore;
	/**
	 * Shared by entry and model loaders, so the same group and file pair can be held once as an
	 * entry and once as a model under different keys.
	 */
	NodeHashTable cache;
	public static final int STATE_VERSION = 2;

	long packKeyUnchecked(int archive, int file, boolean wide) {
		// The low 16 bits mix file with rotated archive bits and the high bits take archive; e.g.
		// archive 1, file 2 gives (16 | 0) ^ 2 = 18, then 18 | 65536 = 65554.
		int hash = file ^ (archive << 4 & '\uffff' | archive >> 12) | archive << 16;
		if (wide) {
			// XOR flips bit 32 of the sign-extended hash, so a wide key never equals the narrow
			// key for the same pair; 65554 becomes 4295032850.
			return hash ^ 0x100000000L;
		}
		return hash;
	}

	LazyHolder loadEntryCached(int group, int file, int padding) {
		try {
		// Entries always use wide keys, which keeps them apart from model keys in the shared
		// cache.
		long key = cacheKey(group, file, true, (byte) -83);
		LazyHolder existing = (LazyHolder) cache.findNode(key);
		if (existing != null) {
			if (padding >= 2123541066) {
				throw new IllegalStateException();
			}
			return existing;
		} else {
			VorbisStream stream = VorbisStream.loadStream(indexStore, group, file);
			if (stream == null) {
				if (padding >= 2123541066) {
					throw new IllegalStateException();
				}
				// A missing stream yields an empty holder that is not cached, so the next call for
				// the same pair tries the load again.
				return new LazyHolder();
			} else {
				LazyHolder holder = new LazyHolder(stream);
				NodeHashTable.putNode(cache, holder, key);
				return holder;
			}
		}
		} catch (RuntimeException e) {
			// Any runtime failure is rethrown as whatever Mode3.wrapError returns, tagged with a
			// short string for this method.
			throw Mode3.wrapError(e, "dm.ab(" + ')');
		}
	}

	public LazyHolder loadEntryOf(int group) {
		// If the index archive has exactly one group, the id is a file in group 0; otherwise the
		// id is a group that must hold exactly one file, read as file 0. E.g. with three groups,
		// group 7 holding one file loads (7, 0); holding two files throws.
		if (indexStore.getGroupCount(-2131217271) == 1) {
			return loadEntryCached(0, group, 1389318215);
		} else if (indexStore.getFileCount(group, 1322788588) == 1) {
			return loadEntryCached(group, 0, -1689248);
		} else {
			throw new RuntimeException();
		}
	}

	/**
	 * Same cache, load and store steps as loadEntryCached, without error wrapping; reads
	 * indexStore.
	 */
	LazyHolder loadEntryFromIndex(int group, int file) {
		long key = cacheKey(group, file, true, (byte) -52);
		LazyHolder existing = (LazyHolder) cache.findNode(key);
		if (existing != null) {
			return existing;
		} else {
			VorbisStream stream = VorbisStream.loadStream(indexStore, group, file);
			if (stream == null) {
				return new LazyHolder();
			} else {
				LazyHolder holder = new LazyHolder(stream);
				NodeHashTable.putNode(cache, holder, key);
				return holder;
			}
		}
	}

	/**
	 * Resolves the id exactly as loadEntryOf does.
	 */
	public LazyHolder loadEntryById(int group) {
		if (indexStore.getGroupCount(-1855157478) == 1) {
			return loadEntryCached(0, group, -2041340588);
		} else if (indexStore.getFileCount(group, 1718690373) == 1) {
			return loadEntryCached(group, 0, 1779868151);
		} else {
			throw new RuntimeException();
		}
	}

	/**
	 * Reads indexStore as well, with the same steps as loadEntryFromIndex.
	 */
	LazyHolder loadEntryFromStore(int group, int file) {
		long key = cacheKey(group, file, true, (byte) -68);
		LazyHolder existing = (LazyHolder) cache.findNode(key);
		if (existing != null) {
			return existing;
		} else {
			VorbisStream stream = VorbisStream.loadStream(indexStore, group, file);
			if (stream == null) {
				return new LazyHolder();
			} else {
				LazyHolder holder = new LazyHolder(stream);
				NodeHashTable.putNode(cache, holder, key);
				return holder;
			}
		}
	}

	/**
	 * Same formula as cacheKey, so it yields identical keys.
	 */
	long hashKey(int archive, int file, boolean wide) {
		int hash = file ^ (archive << 4 & '\uffff' | archive >> 12) | archive << 16;
		if (wide) {
			return hash ^ 0x100000000L;
		}
		return hash;
	}

	long packKey(int archive, int file, boolean wide) {
		int hash = file ^ (archive << 4 & '\uffff' | archive >> 12) | archive << 16;
		if (wide) {
			return hash ^ 0x100000000L;
		}
		return hash;
	}

	/**
	 * Every cache lookup in this class builds its key here.
	 */
	long cacheKey(int archive, int file, boolean wide, byte padding) {
		try {
		int hash = file ^ (archive << 4 & '\uffff' | archive >> 12) | archive << 16;
		if (wide) {
			if (padding >= 1) {
				throw new IllegalStateException();
			}
			return hash ^ 0x100000000L;
		}
		return hash;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "dm.as(" + ')');
		}
	}

	/**
	 * One group means the id is a file in group 0; otherwise a group with two files loads file 1
	 * and a group with one file loads file 0. E.g. getFileCount 2 gives 2 - 1 == 1, so (id, 1) is
	 * loaded.
	 */
	TileData loadModelFromCache(int id, int[] budget) {
		if (dataStore.getGroupCount(-2108930763) == 1) {
			return loadModelImpl(this, 0, id, budget, -1456023383);
		} else if (dataStore.getFileCount(id, -1211450350) - 1 == 1) {
			return loadModelImpl(this, id, 1, budget, 1741645801);
		} else if (dataStore.getFileCount(id, 1264242267) - 1 == 0) {
			return loadModelImpl(this, id, 0, budget, -417573871);
		} else {
			throw new RuntimeException();
		}
	}

	/**
	 * Identical steps to loadEntryFromIndex, also reading indexStore.
	 */
	LazyHolder loadEntryFromCache(int group, int file) {
		long key = cacheKey(group, file, true, (byte) -32);
		LazyHolder existing = (LazyHolder) cache.findNode(key);
		if (existing != null) {
			return existing;
		} else {
			VorbisStream stream = VorbisStream.loadStream(indexStore, group, file);
			if (stream == null) {
				return new LazyHolder();
			} else {
				LazyHolder holder = new LazyHolder(stream);
				NodeHashTable.putNode(cache, holder, key);
				return holder;
			}
		}
	}

	public TileData loadModelById(int group) {
		// A null budget means the load is never refused or counted.
		return loadModel(group, (int[]) null, 361382036);
	}

	public static TileData loadModelFromSource(ResourceLoader loader, int group, int[] budget) {
		if (loader.dataStore.getGroupCount(-1707485465) == 1) {
			return loadModelImpl(loader, 0, group, budget, -1670188682);
		} else if (loader.dataStore.getFileCount(group, -1542713286) - 1 == 1) {
			return loadModelImpl(loader, group, 1, budget, 1311218509);
		} else if (loader.dataStore.getFileCount(group, -457386908) - 1 == 0) {
			return loadModelImpl(loader, group, 0, budget, 772228437);
		} else {
			throw new RuntimeException();
		}
	}

	public ResourceLoader(Archive dataStore, Archive indexStore) {
		new NodeHashTable(256);
		// Each loader owns its own cache, so two loaders over the same archives do not share
		// loaded resources.
		cache = new NodeHashTable(256);
		this.dataStore = dataStore;
		this.indexStore = indexStore;
	}

	public static LazyHolder fetchEntryStatic(ResourceLoader loader, int group, int file) {
		if (loader == null) {
			loader.loadEntryFromIndex(group, group);
		}
		// Static form of the keyed entry lookup, acting on the given loader's cache and
		// indexStore.
		long key = loader.cacheKey(group, file, true, (byte) -128);
		LazyHolder existing = (LazyHolder) loader.cache.findNode(key);
		if (existing != null) {
			return existing;
		} else {
			VorbisStream stream = VorbisStream.loadStream(loader.indexStore, group, file);
			if (stream == null) {
				return new LazyHolder();
			} else {
				LazyHolder holder = new LazyHolder(stream);
				NodeHashTable.putNode(loader.cache, holder, key);
				return holder;
			}
		}
	}

	public static TileData loadModelStatic(ResourceLoader loader, int group, int[] budget) {
		// Resolves the id exactly as loadModelFromCache does.
		if (loader.dataStore.getGroupCount(-1713750774) == 1) {
			return loadModelImpl(loader, 0, group, budget, -428975851);
		} else if (loader.dataStore.getFileCount(group, -40015876) - 1 == 1) {
			return loadModelImpl(loader, group, 1, budget, -986710645);
		} else if (loader.dataStore.getFileCount(group, 997251830) - 1 == 0) {
			return loadModelImpl(loader, group, 0, budget, -1108739566);
		} else {
			throw new RuntimeException();
		}
	}

	TileData loadModel(int id, int[] budget, int check) {
		try {
		// Same three-way resolution as loadModelFromCache, with failures wrapped.
		if (dataStore.getGroupCount(-1629653275) == 1) {
			if (check != 361382036) {
				throw new IllegalStateException();
			}
			return loadModelImpl(this, 0, id, budget, -359035993);
		} else if (dataStore.getFileCount(id, -1390467847) - 1 == 1) {
			if (check != 361382036) {
				throw new IllegalStateException();
			}
			return loadModelImpl(this, id, 1, budget, 698876277);
		} else if (dataStore.getFileCount(id, -1249551577) - 1 == 0) {
			if (check != 361382036) {
				throw new IllegalStateException();
			}
			return loadModelImpl(this, id, 0, budget, 913163000);
		} else {
			throw new RuntimeException();
		}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "dm.ac(" + ')');
		}
	}

	public LazyHolder loadEntryAt(int group) {
		// Resolves the id exactly as loadEntryOf does.
		if (indexStore.getGroupCount(-2076244462) == 1) {
			return loadEntryCached(0, group, 1916997754);
		} else if (indexStore.getFileCount(group, 1666305502) == 1) {
			return loadEntryCached(group, 0, -1729327983);
		} else {
			throw new RuntimeException();
		}
	}

	public LazyHolder fetchIndexEntry(int group) {
		// Resolves the id exactly as loadEntryOf does.
		if (indexStore.getGroupCount(-1972832949) == 1) {
			return loadEntryCached(0, group, 1723199108);
		} else if (indexStore.getFileCount(group, -274083908) == 1) {
			return loadEntryCached(group, 0, -447432195);
		} else {
			throw new RuntimeException();
		}
	}

	TileData loadModelInternal(int group, int file, int[] budget, int padding) {
		try {
		// Uses a narrow model key although the data comes from indexStore, so it shares a slot
		// with a dataStore model of the same pair.
		long key = cacheKey(group, file, false, (byte) -110);
		LazyHolder holder = (LazyHolder) cache.findNode(key);
		if (holder != null) {
			if (padding >= 1775165677) {
				throw new IllegalStateException();
			}
			// Cache hits are returned without checking or charging the budget.
			return LazyHolder.getOrCreate(holder, -1250854929);
		}
		if (budget != null) {
			if (padding >= 1775165677) {
				throw new IllegalStateException();
			}
			// A spent budget refuses new loads, returning the same null as a missing resource.
			if (budget[0] <= 0) {
				return null;
			}
		}
		LoadedSound sound = LoadedSound.load(indexStore, group, file);
		if (sound == null) {
			return null;
		} else {
			TileData data = sound.toTileData();
			NodeHashTable.putNode(cache, new LazyHolder(data), key);
			if (null != budget) {
				if (padding >= 1775165677) {
					throw new IllegalStateException();
				}
				// Charged after the load, so the budget can go negative; e.g. 5 left and 8 tiles
				// leaves -3, and the next uncached load returns null.
				budget[0] -= data.tiles.length;
			}

			return data;
		}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "dm.al(" + ')');
		}
	}

	public TileData loadModelByKey(int key) {
		return loadModel(key, (int[]) null, 361382036);
	}

	/**
	 * Same steps as loadModelImpl without wrapping, reading dataStore.
	 */
	TileData loadPackedModel(int group, int file, int[] budget) {
		long key = cacheKey(group, file, false, (byte) -30);
		LazyHolder holder = (LazyHolder) cache.findNode(key);
		if (holder != null) {
			return LazyHolder.getOrCreate(holder, -1250854929);
		} else if (budget != null && budget[0] <= 0) {
			return null;
		} else {
			LoadedSound sound = LoadedSound.load(dataStore, group, file);
			if (sound == null) {
				return null;
			} else {
				TileData data = sound.toTileData();
				NodeHashTable.putNode(cache, new LazyHolder(data), key);
				if (null != budget) {
					budget[0] -= data.tiles.length;
				}

				return data;
			}
		}
	}

	public static void unlinkNode(ListNode2 node) {
		// A null previous2 marks an unlinked node; once previous2 is set, next2 is dereferenced
		// too, so a linked node needs both neighbours.
		if (node.previous2 == null) {
			return;
		}

		node.previous2.next2 = node.next2;
		node.next2.previous2 = node.previous2;
		// Clearing both links makes a repeat call return early at the previous2 check.
		node.next2 = null;
		node.previous2 = null;
	}

	/**
	 * All model id resolvers end here: cache check, budget check, LoadedSound load from dataStore,
	 * then cache store and budget charge.
	 */
	public static TileData loadModelImpl(ResourceLoader loader, int group, int file, int[] budget, int check) {
		if (loader == null) {
			return loader.loadModelInternal(group, group, budget, group);
		}
		try {
			long key = loader.cacheKey(group, file, false, (byte) -110);
			LazyHolder holder = (LazyHolder) loader.cache.findNode(key);
			if (holder != null) {
				if (check >= 1775165677) {
					throw new IllegalStateException();
				}
				return LazyHolder.getOrCreate(holder, -1250854929);
			}
			if (budget != null) {
				if (check >= 1775165677) {
					throw new IllegalStateException();
				}
				if (budget[0] <= 0) {
					return null;
				}
			}
			LoadedSound sound = LoadedSound.load(loader.dataStore, group, file);
			if (sound == null) {
				return null;
			} else {
				TileData data = sound.toTileData();
				NodeHashTable.putNode(loader.cache, new LazyHolder(data), key);
				if (null != budget) {
					if (check >= 1775165677) {
						throw new IllegalStateException();
					}
					budget[0] -= data.tiles.length;
				}

				return data;
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "dm.al(" + ')');
		}
	}

	/**
	 * Inserts a value range into the range list, splitting overlapping ranges as
	 * needed
	 */
	public static RangeNode insertRange(RangeNode head, int low, int high, int tag, int value, byte check) {
		try {
		// p trails the scan as the last node kept in the list, so splices happen after it or at
		// head.
		RangeNode p = null;
		for (RangeNode i = head; i != null; i = i.next) {
			if (check >= 5) {
				throw new IllegalStateException();
			}
			// A node meeting this bound test against low and high is taken out and may be replaced
			// by fragments.
			if (i.low * -1851820471 >= low && -84860095 * i.high <= high) {
				if (null != p) {
					p.next = i.next;
				} else {
					head = i.next;
				}
				// Left fragment ends at low - 1 and keeps the removed node's tag and value; it
				// goes where the removed node was.
				if (i.high * -84860095 < low) {
					// Split left portion
					RangeNode left = new RangeNode(-84860095 * i.high, low - 1, -2073771595 * i.tag,
							i.value * -368810727);
					if (p != null) {
						left.next = p.next;
					} else {
						left.next = head;
					}
					if (null != p) {
						p.next = left;
					} else {
						head = left;
					}
					// Advancing p to the fragment makes a following right fragment land after it.
					p = left;
				}
				if (i.low * -1851820471 > high) {
					// Split right portion
					RangeNode right = new RangeNode(high + 1, i.low * -1851820471, -2073771595 * i.tag,
							i.value * -368810727);
					if (p != null) {
						right.next = p.next;
					} else {
						right.next = head;
					}
					if (p != null) {
						p.next = right;
					} else {
						head = right;
					}
					p = right;
				}
				// Skipping p = i keeps p on the last kept node, since i is no longer linked.
				continue;
			}
			p = i;
		}
		RangeNode tail = null;
		// Finds the last node whose bound is at or below low, stopping at the first that is not,
		// which relies on the list staying ordered.
		for (RangeNode iter = head; null != iter; iter = iter.next) {
			if (check >= 5) {
				throw new IllegalStateException();
			}
			if (iter.high * -84860095 <= low) {
				tail = iter;
			} else {
				break;
			}
		}
		// Insert the new range after the last one starting at or before it
		RangeNode newNode = new RangeNode(low, high, tag, value);
		if (null != tail) {
			newNode.next = tail.next;
		} else {
			// With no such node, the new range becomes the head.
			newNode.next = head;
		}
		if (null != tail) {
			tail.next = newNode;
		} else {
			head = newNode;
		}
		return head;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "dm.ac(" + ')');
		}
	}

	/**
	 * Identical steps to loadPackedModel.
	 */
	TileData loadModelBudgeted(int group, int file, int[] budget) {
		long key = cacheKey(group, file, false, (byte) -49);
		LazyHolder holder = (LazyHolder) cache.findNode(key);
		if (holder != null) {
			return LazyHolder.getOrCreate(holder, -1250854929);
		} else if (budget != null && budget[0] <= 0) {
			return null;
		} else {
			LoadedSound sound = LoadedSound.load(dataStore, group, file);
			if (sound == null) {
				return null;
			} else {
				TileData data = sound.toTileData();
				NodeHashTable.putNode(cache, new LazyHolder(data), key);
				if (null != budget) {
					budget[0] -= data.tiles.length;
				}

				return data;
			}
		}
	}

	public TileData fetchModel(int group, int file) {
		try {
			// The model is resolved from group alone through loadModel, with no budget.
			return loadModel(group, (int[]) null, 361382036);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "dm.au(" + ')');
		}
	}

	/**
	 * Pops one argument per signature character, last first; 'i' takes from the
	 * int stack, anything else from the string stack.
	 */
	static Object[] buildArgs(int check) {
		try {
			// The signature string is popped first and gives the count and kind of arguments.
			String signature = (String) ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= -1011261633)
					* -1950216001];
			Object[] args = new Object[signature.length()];
			// Filling from the last index down matches the stacks' order, since the last argument
			// was pushed last; e.g. "si" pops an int into args[1], then a string into args[0].
			int index = signature.length() - 1;
			while (true) {
				if (index < 0) {
					// An empty signature returns an empty array after popping only the signature.
					return args;
				}
				if (check != -1641555727) {
					throw new IllegalStateException();
				}
				if (signature.charAt(index) == 'i') {
					if (check != -1641555727) {
						throw new IllegalStateException();
					}
					// The int is boxed as an Integer so it fits the Object array.
					args[index] = new Integer(ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393)
							* -1396170113]);
				} else {
					args[index] = ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= -1011261633)
							* -1950216001];
				}
				--index;
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "dm.ae(" + ')');
		}
	}

	public LazyHolder fetchEntry(int group, int check) {
		try {
		// Resolves the id as loadEntryOf does, with failures wrapped.
		if (indexStore.getGroupCount(-1870883249) == 1) {
			return loadEntryCached(0, group, -1786104228);
		} else if (indexStore.getFileCount(group, 248973064) == 1) {
			if (check <= 1191186086) {
				throw new IllegalStateException();
			}
			return loadEntryCached(group, 0, 1333812949);
		} else {
			throw new RuntimeException();
		}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "dm.av(" + ')');
		}
	}
}
