package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds up to capacity values by long key; a hit makes a value the most recently used, and a put
 * past capacity drops the least recently used.
 */
public class LruCache {
	final int capacity;
	final LinkedHashMap map;

	public LruCache(int capacity) {
		this.capacity = capacity;
		this.map = new LinkedHashMap(16, 0.75f, true) {
			@Override
			protected boolean removeEldestEntry(Map.Entry eldest) {
				return size() > LruCache.this.capacity;
			}
		};
	}

	/** The value under key, or null. */
	public Object get(long key) {
		return map.get(key);
	}

	public Object fetch(long key) {
		return get(key);
	}

	public void put(Object value, long key) {
		map.put(key, value);
	}

	public static void remove(LruCache cache, long key) {
		cache.map.remove(key);
	}

	public void clear() {
		map.clear();
	}

	public void flush() {
		clear();
	}

	public void refresh() {
		clear();
	}

	public void reset() {
		clear();
	}
}
