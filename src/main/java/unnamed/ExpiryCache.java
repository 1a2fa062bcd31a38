/*
 * Keeps key/value pairs in a HashMap of KeyedEntry nodes that are also linked into an access queue
 * and, when a size limit is set, into a write queue whose head is evicted when a new key arrives
 * at the limit. Every write path (put, set, store, assign, insert) and lookup path (get, find,
 * fetch, getStatic, lookupKey) locks the cache, first removes entries stamped before the expiry
 * cutoff when an expiry is configured, and then works on the map. Hits and writes go through
 * refresh, which restamps the entry and re-queues it. An entry is kept in the map and in each kept
 * queue together, and refresh throws when a bounded entry is missing from the write queue.
 */
package unnamed;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ExpiryCache {
	/**
	 * Built over this cache in the constructor and passed to the access queue, so that queue's
	 * ordering is this comparator's.
	 */
	final Comparator comparator;
	final Map map;
	final NodeList accessQueue;
	/**
	 * Null when the cache is unbounded, so every use sits behind isBounded.
	 */
	final NodeList writeQueue;
	/**
	 * Stored multiplied; the public constructor passes -1, and every check treats a read-back of
	 * -1 as no expiry and skips the expiry scan.
	 */
	final long expiryMillis;
	final ToggleState policy;
	final int maxSize;
	public static final int DEFAULT_LIMIT = 49;

	/**
	 * Refreshes each ambient sound area that has a sound definition in every world view's event
	 * queue. A guard at or above -629053243 throws as soon as a world view is visited.
	 */
	static void resetAll(int guard) {
		try {
			Iterator iterator = client.worldViews.iterator();
			while (iterator.hasNext()) {
				if(guard >= -629053243)
					throw new IllegalStateException();
				WorldViewImpl world = (WorldViewImpl) iterator.next();
				for (AmbientSoundArea area = (AmbientSoundArea) world.getEventQueueAt(969255450).first(); area != null; area = (AmbientSoundArea) world.getEventQueueAt(969255450).next()) {
					if(guard >= -629053243)
						throw new IllegalStateException();
					if (area.soundDef != null) {
						if(guard >= -629053243)
							throw new IllegalStateException();
						area.refresh(-400737697);
					}
				}
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "sk.ay(" + ')');
		}
	}

	/**
	 * Clears the write queue only when bounded, since it is null otherwise.
	 */
	public void clear() {
		synchronized (this) {
			map.clear();
			accessQueue.clear();
			if (isBounded(this, (byte) -9))
				writeQueue.clear();
		}
	}

	/**
	 * Returns the replaced value, or null for a new key; a key that mapped to null gives the same
	 * null. Guards other than -1224393901 throw at the checkpoints reached.
	 */
	public Object put(Object key, Object value, int guard) {
		try {
			synchronized (this) {
				if (expiryMillis * -2489235999170015371L != -1L) {
					if(guard != -1224393901)
						throw new IllegalStateException();
					// Expiring before the lookup makes an expired key count as absent, so it is
					// re-added as a new entry.
					expireStatic(this, (byte) 23);
				}

				KeyedEntry entry = (KeyedEntry) map.get(key);
				if (null != entry) {
					if(guard != -1224393901)
						throw new IllegalStateException();
					Object previous = entry.owner;
					entry.owner = value;
					refresh(entry, false, 926873292);
					return previous;
				} else {
					// Eviction happens only at exactly the limit: with a limit of 3 and keys a, b
					// and c present, adding d first removes the write queue's head from the map
					// and access queue, leaving three entries.
					if (isBounded(this, (byte) -26)) {
						if(guard != -1224393901)
							throw new IllegalStateException();
						if (map.size() == -1904133951 * maxSize) {
							if(guard != -1224393901)
								throw new IllegalStateException();
							KeyedEntry e = (KeyedEntry) writeQueue.remove();
							map.remove(e.key);
							accessQueue.remove(e);
						}
					}

					KeyedEntry entryx = new KeyedEntry(value, key);
					// The entry is in the map before refresh links it as new, which skips the
					// unlink step.
					map.put(key, entryx);
					refresh(entryx, true, -1499008492);
					return null;
				}
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "sk.ac(" + ')');
		}
	}

	public static void linkEntry(ExpiryCache cache, KeyedEntry entry, boolean isNew) {
		if (cache == null) {
			cache.storeNode(entry, isNew);
			return;
		}
		// An existing entry is unlinked from both queues before being restamped and re-added.
		if (!isNew) {
			cache.accessQueue.remove(entry);
			if (isBounded(cache, (byte) -31))
				if (!cache.writeQueue.remove(entry))
					throw new IllegalStateException("");
		}

		entry.altKey = System.currentTimeMillis() * -3079785620303952107L;
		if (isBounded(cache, (byte) -30)) {
			switch (702952629 * cache.policy.value) {
				case 0:
					entry.sortKey += -5824933958079444031L;
					break;
				case 1:
					entry.sortKey = -6308066735561958147L * entry.altKey;
			}
			cache.writeQueue.add(entry);
		}

		cache.accessQueue.add(entry);
	}

	/**
	 * An existing entry is unlinked first so it is never queued twice; a bounded entry absent from
	 * the write queue throws. Guard -1459033495 throws at each checkpoint, and runtime failures
	 * are rethrown through Mode3.wrapError.
	 */
	void refresh(KeyedEntry entry, boolean isNew, int guard) {
		try {
			if (!isNew) {
				if(guard == -1459033495)
					throw new IllegalStateException();
				accessQueue.remove(entry);
				if (isBounded(this, (byte) 82)) {
					if(guard == -1459033495)
						throw new IllegalStateException();
					if (!writeQueue.remove(entry)) {
						if(guard == -1459033495)
							throw new IllegalStateException();
						throw new IllegalStateException("");
					}
				}
			}

			// This time stamp is what expiry compares with the cutoff, so each hit or write pushes
			// the entry's expiry back.
			entry.altKey = System.currentTimeMillis() * -3079785620303952107L;
			if (isBounded(this, (byte) 35)) {
				if(guard == -1459033495)
					throw new IllegalStateException();
				// Policy 0 adds a fixed step to the sort key, policy 1 derives it from the new
				// stamp, and any other value leaves it unchanged.
				switch (702952629 * policy.value) {
					case 0:
						entry.sortKey += -5824933958079444031L;
						break;
					case 1:
						entry.sortKey = -6308066735561958147L * entry.altKey;
				}
				writeQueue.add(entry);
			}

			accessQueue.add(entry);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "sk.av(" + ')');
		}
	}

	/**
	 * Same write path as put, without a guard argument or error wrapping.
	 */
	public Object set(Object key, Object value) {
		synchronized (this) {
			if (expiryMillis * -2489235999170015371L != -1L)
				expireStatic(this, (byte) 70);

			KeyedEntry entry = (KeyedEntry) map.get(key);
			if (null != entry) {
				Object previous = entry.owner;
				entry.owner = value;
				refresh(entry, false, 693748231);
				return previous;
			} else {
				if (isBounded(this, (byte) 44) && map.size() == -1904133951 * maxSize) {
					KeyedEntry e = (KeyedEntry) writeQueue.remove();
					map.remove(e.key);
					accessQueue.remove(e);
				}
				KeyedEntry entryx = new KeyedEntry(value, key);
				map.put(key, entryx);
				refresh(entryx, true, 111330522);
				return null;
			}
		}
	}

	/**
	 * Same limit test as isBounded, without the mode check.
	 */
	boolean hasMaxSize() {
		return -1 != maxSize * -1904133951;
	}

	/**
	 * Returns the value, or null when the key is absent or has just expired; a hit is restamped,
	 * so reads also keep entries alive.
	 */
	public Object get(Object key) {
		synchronized (this) {
			if (-1L != -2489235999170015371L * expiryMillis)
				expireStatic(this, (byte) 43);

			KeyedEntry entry = (KeyedEntry) map.get(key);
			if (null == entry)
				return null;

			refresh(entry, false, -1131750237);
			return entry.owner;
		}
	}

	/**
	 * Same lookup as get.
	 */
	public Object find(Object key) {
		synchronized (this) {
			if (-1L != -2489235999170015371L * expiryMillis)
				expireStatic(this, (byte) 126);

			KeyedEntry entry = (KeyedEntry) map.get(key);
			if (null == entry)
				return null;

			refresh(entry, false, 556630509);
			return entry.owner;
		}
	}

	/**
	 * Same lookup as get.
	 */
	public Object fetch(Object key) {
		synchronized (this) {
			if (-1L != -2489235999170015371L * expiryMillis)
				expireStatic(this, (byte) 39);

			KeyedEntry entry = (KeyedEntry) map.get(key);
			if (null == entry)
				return null;

			refresh(entry, false, 120497007);
			return entry.owner;
		}
	}

	public static int selectSize(AuthHeader header, int i) {
		if(header == null)
			header.selectSize(i);
		return i == 0? header.offsetX * -1018613229 : header.offsetY * -251654771;
	}

	/**
	 * True when a size limit is set; mode 4 throws when bounded, and every call shown passes
	 * another mode.
	 */
	public static boolean isBounded(ExpiryCache cache, byte mode) {
		if(cache == null)
			return cache.checkBounded(mode);
		try {
			boolean bounded;
			if (-1 != cache.maxSize * -1904133951) {
				if(mode == 4)
					throw new IllegalStateException();
				bounded = true;
			} else {
				bounded = false;
			}
			return bounded;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "sk.al(" + ')');
		}
	}

	/**
	 * Runs refresh's unlink, restamp and requeue steps without guard checks or error wrapping.
	 */
	void addNode(KeyedEntry entry, boolean isNew) {
		if (!isNew) {
			accessQueue.remove(entry);
			if (isBounded(this, (byte) -80))
				if (!writeQueue.remove(entry))
					throw new IllegalStateException("");
		}

		entry.altKey = System.currentTimeMillis() * -3079785620303952107L;
		if (isBounded(this, (byte) -15)) {
			switch (702952629 * policy.value) {
				case 0:
					entry.sortKey += -5824933958079444031L;
					break;
				case 1:
					entry.sortKey = -6308066735561958147L * entry.altKey;
			}
			writeQueue.add(entry);
		}

		accessQueue.add(entry);
	}

	/**
	 * Same write path as set.
	 */
	public Object store(Object key, Object value) {
		synchronized (this) {
			if (expiryMillis * -2489235999170015371L != -1L) {
				expireStatic(this, (byte) 107);
			}
			KeyedEntry node = (KeyedEntry) map.get(key);
			if (null != node) {
				Object previous = node.owner;
				node.owner = value;
				refresh(node, false, -1015490070);
				return previous;
			} else {
				if (isBounded(this, (byte) -31) && map.size() == -1904133951 * maxSize) {
					KeyedEntry e = (KeyedEntry) writeQueue.remove();
					map.remove(e.key);
					accessQueue.remove(e);
				}
				KeyedEntry node2 = new KeyedEntry(value, key);
				map.put(key, node2);
				refresh(node2, true, 165077351);
				return null;
			}
		}
	}

	/**
	 * With an expiry of 5000 and a current time of 100000 the cutoff is 95000: an entry stamped
	 * 94000 leaves the map and both queues, and the scan stops at the first entry stamped 95000 or
	 * later. With no expiry a mode above 4 throws; in the scan a mode of 4 or less throws. All
	 * shown callers check expiry first and pass modes above 4.
	 */
	public static void expireStatic(ExpiryCache cache, byte mode) {
		if(cache == null)
			cache.expireQueue(mode);
		try {
			if (-1L == cache.expiryMillis * -2489235999170015371L) {
				if(mode > 4)
					throw new IllegalStateException("");
			} else {
				long cutoff = System.currentTimeMillis() - cache.expiryMillis * -2489235999170015371L;
				while (!cache.accessQueue.isEmpty()) {
					if(mode <= 4)
						throw new IllegalStateException();
					KeyedEntry entry = (KeyedEntry) cache.accessQueue.peek();
					if (entry.altKey * -1688440807920381891L >= cutoff) {
						break;
					}
					if(mode <= 4)
						throw new IllegalStateException();
					cache.map.remove(entry.key);
					cache.accessQueue.remove(entry);
					if (isBounded(cache, (byte) -51)) {
						if(mode <= 4)
							throw new IllegalStateException();
						// Unlike refresh, the result of this write-queue removal is not checked.
						cache.writeQueue.remove(entry);
					}
				}
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "sk.au(" + ')');
		}
	}

	/**
	 * Same write path as set.
	 */
	public Object assign(Object key, Object value) {
		synchronized (this) {
			if (expiryMillis * -2489235999170015371L != -1L) {
				expireStatic(this, (byte) 33);
			}
			KeyedEntry cachedEntry = (KeyedEntry) map.get(key);
			if (null != cachedEntry) {
				Object previous = cachedEntry.owner;
				cachedEntry.owner = value;
				refresh(cachedEntry, false, -588876475);
				return previous;
			} else {
				if (isBounded(this, (byte) -18) && map.size() == -1904133951 * maxSize) {
					KeyedEntry e = (KeyedEntry) writeQueue.remove();
					map.remove(e.key);
					accessQueue.remove(e);
				}
				KeyedEntry entry2 = new KeyedEntry(value, key);
				map.put(key, entry2);
				refresh(entry2, true, 494074339);
				return null;
			}
		}
	}

	/**
	 * Unlinks an existing entry from both queues before re-adding it, so it is never queued twice.
	 */
	void linkNode(KeyedEntry entry, boolean isNew) {
		if (!isNew) {
			accessQueue.remove(entry);
			if (isBounded(this, (byte) -2))
				if (!writeQueue.remove(entry))
					throw new IllegalStateException("");
		}

		entry.altKey = System.currentTimeMillis() * -3079785620303952107L;
		if (isBounded(this, (byte) -108)) {
			switch (-839463524 * policy.value) {
				case 0:
					entry.sortKey += -5824933958079444031L;
					break;
				case 1:
					entry.sortKey = -6308066735561958147L * entry.altKey;
			}
			writeQueue.add(entry);
		}

		accessQueue.add(entry);
	}

	/**
	 * A guard at or above 1773510110 throws when bounded, after the map and access queue are
	 * already cleared.
	 */
	public static void clearStatic(ExpiryCache cache, int guard) {
		if(cache == null) {
			cache.clearAll(guard);
			return;
		}
		try {
			synchronized (cache) {
				cache.map.clear();
				cache.accessQueue.clear();
				if (isBounded(cache, (byte) -51)) {
					if(guard >= 1773510110)
						throw new IllegalStateException();
					cache.writeQueue.clear();
				}
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "sk.as(" + ')');
		}
	}

	/**
	 * Runs refresh's requeue steps without guard checks.
	 */
	void placeNode(KeyedEntry entry, boolean isNew) {
		if (!isNew) {
			accessQueue.remove(entry);
			if (isBounded(this, (byte) -102))
				if (!writeQueue.remove(entry))
					throw new IllegalStateException("");
		}

		entry.altKey = System.currentTimeMillis() * -3079785620303952107L;
		if (isBounded(this, (byte) 78)) {
			switch (702952629 * policy.value) {
				case 0:
					entry.sortKey += -5824933958079444031L;
					break;
				case 1:
					entry.sortKey = -6308066735561958147L * entry.altKey;
			}
			writeQueue.add(entry);
		}

		accessQueue.add(entry);
	}

	/**
	 * Runs refresh's requeue steps without guard checks.
	 */
	void storeNode(KeyedEntry entry, boolean isNew) {
		if (!isNew) {
			accessQueue.remove(entry);
			if (isBounded(this, (byte) 22))
				if (!writeQueue.remove(entry))
					throw new IllegalStateException("");
		}

		entry.altKey = System.currentTimeMillis() * -3079785620303952107L;
		if (isBounded(this, (byte) 68)) {
			switch (702952629 * policy.value) {
				case 0:
					entry.sortKey += -5824933958079444031L;
					break;
				case 1:
					entry.sortKey = -6308066735561958147L * entry.altKey;
			}
			writeQueue.add(entry);
		}

		accessQueue.add(entry);
	}

	/**
	 * Same write path as set.
	 */
	public Object insert(Object key, Object value) {
		synchronized (this) {
			if (-1L != -2489235999170015371L * expiryMillis)
				expireStatic(this, (byte) 8);
			KeyedEntry entry = (KeyedEntry) map.get(key);
			if (null != entry) {
				Object previous = entry.owner;
				entry.owner = value;
				refresh(entry, false, -1517205761);
				return previous;
			} else {
				if (isBounded(this, (byte) 18) && map.size() == -1904133951 * maxSize) {
					KeyedEntry e = (KeyedEntry) writeQueue.remove();
					map.remove(e.key);
					accessQueue.remove(e);
				}

				KeyedEntry cacheEntry = new KeyedEntry(value, key);
				map.put(key, cacheEntry);
				refresh(cacheEntry, true, 315680253);
				return null;
			}
		}
	}

	/**
	 * Returns the stored value or null; guards other than 1348492305 throw at the expiry and miss
	 * checkpoints.
	 */
	public static Object getStatic(ExpiryCache cache, Object key, int guard) {
		if(cache == null)
			return cache.lookupKey(key, guard);
		try {
			synchronized (cache) {
				if (-1L != -2489235999170015371L * cache.expiryMillis) {
					if(guard != 1348492305)
						throw new IllegalStateException();
					expireStatic(cache, (byte) 33);
				}

				KeyedEntry entry = (KeyedEntry) cache.map.get(key);
				if (null == entry) {
					if(guard != 1348492305)
						throw new IllegalStateException();
					return null;
				}

				cache.refresh(entry, false, 979131476);
				return entry.owner;
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "sk.ab(" + ')');
		}
	}

	/**
	 * Returns the actor's flags field times a fixed multiplier.
	 */
	public static int getCount(WorldMap actor) {
		return actor.flags * -977869417;
	}

	/**
	 * Expiry scan with no mode argument; with no expiry set it throws IllegalStateException, so
	 * callers must check first.
	 */
	void expireLocal() {
		if (-1L == expiryMillis*-2489235999170015371L)
			throw new IllegalStateException("");
		long cutoff = System.currentTimeMillis() - expiryMillis*-2489235999170015371L;
		while (!accessQueue.isEmpty()) {
			KeyedEntry entry = (KeyedEntry) accessQueue.peek();
			if (entry.altKey * -1688440807920381891L >= cutoff)
				break;

			map.remove(entry.key);
			accessQueue.remove(entry);
			if (isBounded(this, (byte) 14))
				writeQueue.remove(entry);
		}
	}

	/**
	 * Same scan and precondition as expireLocal.
	 */
	void purgeExpired() {
		if (-1L == expiryMillis * -2489235999170015371L)
			throw new IllegalStateException("");
		long cutoff = System.currentTimeMillis() - expiryMillis * -2489235999170015371L;
		while (!accessQueue.isEmpty()) {
			KeyedEntry entry = (KeyedEntry) accessQueue.peek();

			if (entry.altKey * -1688440807920381891L >= cutoff)
				break;

			map.remove(entry.key);
			accessQueue.remove(entry);
			if (isBounded(this, (byte) -90))
				writeQueue.remove(entry);
		}
	}

	public ExpiryCache(int maxSize, ToggleState policy) {
		this(-1L, maxSize, policy);
	}

	/**
	 * The comparator is created first because the access queue takes it. A bounded cache needs a
	 * policy, throws IllegalArgumentException without one and sizes its map and queues to the
	 * limit; an unbounded one starts at 64.
	 */
	ExpiryCache(long expiryMillis, int maxSize, ToggleState policy) {
		this.comparator = new SortKeyComparator2(this);
		this.expiryMillis = -2215394004544665379L * expiryMillis;
		this.maxSize = 564614977 * maxSize;
		this.policy = policy;
		// a size of -1 means unbounded: no write queue is kept
		if (-1904133951 * this.maxSize == -1) {
			this.map = new HashMap(64);
			this.accessQueue = new NodeList(64, this.comparator);
			this.writeQueue = null;
		} else {
			if (this.policy == null) {
				throw new IllegalArgumentException("");
			} else {
				this.map = new HashMap(-1904133951 * this.maxSize);
				this.accessQueue = new NodeList(this.maxSize * -1904133951, this.comparator);
				this.writeQueue = new NodeList(this.maxSize * -1904133951);
			}
		}
	}

	/**
	 * Returns index ANDed with a value derived from Config2.MASK_NEG_A, minus one.
	 */
	public static int maskIndex(int index, byte mask) {
		try {
			return (index & 1497414181 * Config2.MASK_NEG_A) - 1;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "sk.ac(" + ')');
		}
	}

	/**
	 * Instance form of expireStatic with the same mode rules; the outer loop runs once.
	 */
	void expireQueue(byte mode) {
		try {
			if (-1L == expiryMillis * -2489235999170015371L) {
				if(mode > 4)
					throw new IllegalStateException("");
			} else {
				long cutoff = System.currentTimeMillis() - expiryMillis * -2489235999170015371L;
				while (true) {
					while (!accessQueue.isEmpty()) {
						if(mode <= 4)
							throw new IllegalStateException();
						KeyedEntry entry = (KeyedEntry) accessQueue.peek();
						if (entry.altKey * -1688440807920381891L >= cutoff) {
							break;
						}
						if(mode <= 4)
							throw new IllegalStateException();
						map.remove(entry.key);
						accessQueue.remove(entry);
						if (isBounded(this, (byte) -51)) {
							if(mode <= 4)
								throw new IllegalStateException();
							writeQueue.remove(entry);
						}
					}
					break;
				}
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "sk.au(" + ')');
		}
	}

	/**
	 * Like getStatic, but returns the hit entry's stored key rather than its value, or null on a
	 * miss.
	 */
	public Object lookupKey(Object key, int guard) {
		try {
			synchronized (this) {
				if (-1L != -2489235999170015371L * expiryMillis) {
					if(guard != 1348492305)
						throw new IllegalStateException();
					expireStatic(this, (byte) 33);
				}
				KeyedEntry entry = (KeyedEntry) map.get(key);
				if (null == entry) {
					if(guard != 1348492305)
						throw new IllegalStateException();
					return null;
				} else {
					refresh(entry, false, 979131476);
					return entry.key;
				}
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "sk.ab(" + ')');
		}
	}

	/**
	 * Instance form of clearStatic with the same guard rule.
	 */
	public void clearAll(int guard) {
		try {
			synchronized (this) {
				map.clear();
				accessQueue.clear();
				if (isBounded(this, (byte) -51)) {
					if(guard >= 1773510110)
						throw new IllegalStateException();
					writeQueue.clear();
				}
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "sk.as(" + ')');
		}
	}

	/**
	 * Instance form of isBounded with the same mode-4 rule.
	 */
	boolean checkBounded(byte mode) {
		try {
			boolean bounded;
			if (-1 != maxSize * -1904133951) {
				if(mode == 4)
					throw new IllegalStateException();
				bounded = true;
			} else {
				bounded = false;
			}
			return bounded;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "sk.al(" + ')');
		}
	}
}
