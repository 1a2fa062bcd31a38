/*
 * Keeps a static registry of ChatMessage entries indexed in three ways. A per-fileId ColorMath
 * bucket groups them, a NodeHashTable finds them by key, and an AccessQueue records the order in
 * which they were registered. Registering an entry creates the bucket on first use, adds the entry
 * to all three structures and updates client.messageCycle. Readers use these structures to count
 * or fetch a bucket's entries, find an entry's neighbour in registration order, dump every entry
 * as text, or clear status values in bulk. clearAll empties all three structures and resets the id
 * counter; the class is never instantiated.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ComponentMap {
	/**
	 * Maps each fileId, boxed as an Integer, to its ColorMath bucket; buckets are created by the
	 * register methods and removed only by clearAll.
	 */
	static final Map buckets;
	static final NodeHashTable entries;
	/**
	 * Shared by nextId and nextIdAlt; every call of either one changes it, and clearAll resets it
	 * to 0.
	 */
	static int idCounter;
	/**
	 * Entries in registration order; the getParentId methods read an entry's links in it to find
	 * its neighbour.
	 */
	final static AccessQueue entryQueue;

	static {
		buckets = new HashMap<>();
		entries = new NodeHashTable(1024);
		idCounter = 0;
		entryQueue = new AccessQueue();
	}

	static int nextId() {
		return (idCounter += 1208263725) * -248689755 - 1;
	}

	/**
	 * Throws unconditionally, so all access goes through the static members.
	 */
	ComponentMap() throws Throwable {
		throw new Error();
	}

	/**
	 * Returns 0 for a fileId that was never registered; otherwise the bucket reports its own
	 * count.
	 */
	static int getSlotCount(int fileId) {
		ColorMath node = (ColorMath) buckets.get(fileId);
		if (node == null) {
			return 0;
		} else {
			return node.count(268679899);
		}
	}

	/**
	 * The entry is stored in the table under the value derived from its id, the same expression
	 * the getParentId methods return. A neighbour key they return can therefore be passed to
	 * getEntry. Registering the same fileId again reuses its bucket.
	 */
	static void registerEntry(int fileId, String name, String value, String type) {
		ColorMath node = (ColorMath) buckets.get(fileId);
		if (null == node) {
			node = new ColorMath();
			buckets.put(fileId, node);
		}

		ChatMessage entry = node.addEntry(fileId, name, value, type, 1965292955);
		entries.putEntry(entry, entry.id * -1163384433);
		entryQueue.addLast(entry);
		client.messageCycle = client.cycle * -1752274081;
	}

	/**
	 * The three log methods are identical and register with a null type.
	 */
	static void logInfo(int fileId, String name, String value) {
		ComponentMap.registerEntry(fileId, name, value, null);
	}

	static void logWarning(int fileId, String name, String value) {
		ComponentMap.registerEntry(fileId, name, value, null);
	}

	static void logDebug(int fileId, String name, String value) {
		ComponentMap.registerEntry(fileId, name, value, null);
	}

	static int nextIdAlt() {
		return (idCounter += 1208263725) * -248689755 - 1;
	}

	/**
	 * Returns the key of the entry registered just before this one. It returns -1 when the key is
	 * unknown or the entry is first in the queue, where its previous link is the sentinel.
	 */
	static int getParentId(int key) {
		ChatMessage entry = (ChatMessage) entries.get(key);
		if (entry == null) {
			return -1;
		} else if (entryQueue.sentinel == entry.previous2) {
			return -1;
		} else {
			return -1163384433 * ((ChatMessage) entry.previous2).id;
		}
	}

	static ChatMessage getEntry(int key) {
		return (ChatMessage) entries.get(key);
	}

	static void registerEntryAlt(int fileId, String name, String value, String type) {
		ColorMath node = (ColorMath) buckets.get(fileId);
		if (null == node) {
			node = new ColorMath();
			buckets.put(fileId, node);
		}

		ChatMessage entry = node.addEntry(fileId, name, value, type, 1000439046);
		entries.putEntry(entry, entry.id * -1163384433);
		entryQueue.addLast(entry);
		client.messageCycle = client.cycle * -1752274081;
	}

	/**
	 * Writes one line per entry in the table's iteration order, as "name:value" or just "value"
	 * when the name is null or empty; for example name "a" and value "b" give "a:b\n".
	 */
	static String dumpEntries() {
		StringBuilder sb = new StringBuilder();
		for (Object entryObj : entries) {
			ChatMessage entry = (ChatMessage) entryObj;
			if (entry.name != null && !entry.name.isEmpty()) {
				sb.append(entry.name).append(':');
			}
			sb.append(entry.value).append('\n');
		}

		return sb.toString();
	}

	static int getSlotCountB(int fileId) {
		ColorMath node = (ColorMath) buckets.get(fileId);
		if (node == null) {
			return 0;
		} else {
			return node.count(-151058357);
		}
	}

	static ChatMessage getEntryAlt(int key) {
		return (ChatMessage) entries.get(key);
	}

	static int getSlotCountC(int fileId) {
		ColorMath node = (ColorMath) buckets.get(fileId);
		if (node == null) {
			return 0;
		} else {
			return node.count(-1859321745);
		}
	}

	/**
	 * Unlinks queue nodes by peeking at the head again after each unlink until the queue is empty,
	 * then restarts the id counter.
	 */
	static void clearAll() {
		buckets.clear();
		entries.clear();
		for (ListNode2 node = entryQueue.peekFirst(); node != null; node = entryQueue.peekFirst()) {
			node.unlink();
		}
		idCounter = 0;
	}

	/**
	 * The resetEntries methods call clearFriendStatusValue on every entry in the table; the
	 * resetFlags methods call clearSecondaryStatus instead.
	 */
	static void resetEntriesA() {
		Iterator iterator = entries.iterator();

		while(iterator.hasNext()) {
			ChatMessage entry = (ChatMessage)iterator.next();
			entry.clearFriendStatusValue(1044839689);
		}

	}

	static void resetEntriesB() {
		Iterator iterator = entries.iterator();

		while(iterator.hasNext()) {
			ChatMessage entry = (ChatMessage)iterator.next();
			entry.clearFriendStatusValue(-368173393);
		}

	}

	static void resetFlagsA() {
		Iterator iterator = entries.iterator();

		while(iterator.hasNext()) {
			ChatMessage entry = (ChatMessage)iterator.next();
			entry.clearSecondaryStatus((byte)1);
		}

	}

	static void resetEntriesC() {
		Iterator iterator = entries.iterator();

		while(iterator.hasNext()) {
			ChatMessage entry = (ChatMessage)iterator.next();
			entry.clearFriendStatusValue(1541594736);
		}

	}

	static void resetFlagsB() {
		Iterator iterator = entries.iterator();

		while(iterator.hasNext()) {
			ChatMessage entry = (ChatMessage)iterator.next();
			entry.clearSecondaryStatus((byte)1);
		}

	}

	static void resetFlagsC() {
		Iterator iterator = entries.iterator();

		while(iterator.hasNext()) {
			ChatMessage entry = (ChatMessage)iterator.next();
			entry.clearSecondaryStatus((byte)1);
		}

	}

	static void resetFlagsD() {
		Iterator iterator = entries.iterator();

		while(iterator.hasNext()) {
			ChatMessage entry = (ChatMessage)iterator.next();
			entry.clearSecondaryStatus((byte)1);
		}

	}

	/**
	 * Looks forward rather than back: returns the key of the entry registered just after this one,
	 * or -1 when it is unknown or last.
	 */
	static int getParentIdD(int key) {
		ChatMessage entry = (ChatMessage)entries.get(key);
		if(null == entry) {
			return -1;
		} else if(entry.next2 == entryQueue.sentinel) {
			return -1;
		} else {
			return -1163384433 * ((ChatMessage)entry.next2).id;
		}
	}

	static void resetFlagsE() {
		Iterator iterator = entries.iterator();

		while(iterator.hasNext()) {
			ChatMessage entry = (ChatMessage)iterator.next();
			entry.clearSecondaryStatus((byte)1);
		}

	}

	static int getSlotCountD(int fileId) {
		ColorMath node = (ColorMath)buckets.get(fileId);
		if(node == null) {
			return 0;
		} else {
			return node.count(1719069671);
		}
	}

	static int getParentIdC(int key) {
		ChatMessage entry = (ChatMessage)entries.get(key);
		if(entry == null) {
			return -1;
		} else if(entryQueue.sentinel == entry.previous2) {
			return -1;
		} else {
			return -1163384433 * ((ChatMessage)entry.previous2).id;
		}
	}

	static int getParentIdB(int key) {
		ChatMessage entry = (ChatMessage)entries.get(key);
		if(entry == null) {
			return -1;
		} else if(entryQueue.sentinel == entry.previous2) {
			return -1;
		} else {
			return -1163384433 * ((ChatMessage)entry.previous2).id;
		}
	}

	/**
	 * The fileId must already have a bucket, because the map lookup is dereferenced without a null
	 * check.
	 */
	static ChatMessage getBucketEntry(int fileId, int slot) {
		return ((ColorMath) buckets.get(fileId)).getEntry(slot, 1140408860);
	}

	static int getParentIdE(int key) {
		ChatMessage entry = (ChatMessage)entries.get(key);
		if(null == entry) {
			return -1;
		} else if(entry.next2 == entryQueue.sentinel) {
			return -1;
		} else {
			return ((ChatMessage)entry.next2).id * -286545628;
		}
	}

	static void resetEntriesD() {
		Iterator iterator = entries.iterator();

		while(iterator.hasNext()) {
			ChatMessage entry = (ChatMessage)iterator.next();
			entry.clearFriendStatusValue(-1823338919);
		}

	}

	static String dumpEntriesAlt() {
		StringBuilder sb = new StringBuilder();
		Iterator iterator = entries.iterator();

		while(iterator.hasNext()) {
			ChatMessage entry = (ChatMessage)iterator.next();
			if(entry.name != null && !entry.name.isEmpty()) {
				sb.append(entry.name).append(':');
			}

			sb.append(entry.value).append('\n');
		}

		return sb.toString();
	}

	static String dumpEntriesSeparated() {
		StringBuilder sb = new StringBuilder();
		Iterator iterator = entries.iterator();

		while(iterator.hasNext()) {
			ChatMessage entry = (ChatMessage)iterator.next();
			if(entry.name != null && !entry.name.isEmpty()) {
				sb.append(entry.name).append(':');
			}

			sb.append(entry.value).append('\n');
		}

		return sb.toString();
	}

	/**
	 * Records the current cycle in client.flushCycle and sets RenderState.initialized; any
	 * RuntimeException is rethrown through Mode3.wrapError with a tag string.
	 */
	static final void markFlush(byte unused) {
		try {
			client.flushCycle = client.cycle * -904266871;
			RenderState.initialized = true;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "df.oq(" + ')');
		}
	}

	/**
	 * Checks the cache first. On a miss it reads the file with this id from archive 11, decodes it
	 * if present, post-processes it and caches it. A missing file still produces a default
	 * definition, which is cached, so later calls do not retry the load. A guard at or below the
	 * threshold makes both the cache-hit path and the decode path throw.
	 */
	public static ObjectDefinition3 loadDefinition(int id, int guard) {
		try {
			ObjectDefinition3 cached = (ObjectDefinition3)ObjectDefinition3.cache.get(id);
			if(null != cached) {
				if(guard <= 257721411) {
					throw new IllegalStateException();
				}

				return cached;
			}

			byte[] data = ObjectDefinition3.archiveLoader.loadFile(11, id, -1969858098);
			ObjectDefinition3 definition = new ObjectDefinition3();
			if(data != null) {
				if(guard <= 257721411) {
					throw new IllegalStateException();
				}

				definition.readAll(new Buffer3(data), -1448108264);
			}

			definition.postDecode((byte)-17);
			ObjectDefinition3.cache.put(definition, id);
			return definition;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "df.ab(" + ')');
		}
	}

	/**
	 * Shifts the value down by 512: for example, 600 gives 88 and 0 gives -512.
	 */
	public static int offsetValue(int value, byte unused) {
		try {
			return -512 + value;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "df.ab(" + ')');
		}
	}

	public static final int DEFAULT_SIZE = 8;
	static final int UNUSED_KEY = 42;

	/**
	 * The key of the script that serves every component for a trigger type when neither the
	 * component's own key nor its group's key has one: (-510 << 8) + type.
	 */
	static int fallbackKey(int type, byte guard) {
		return (ArrayUtils.padIndex(2) << 8) + type;
	}

}
