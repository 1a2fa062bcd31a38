/*
 * Looks up config values: getNamedEntry casts the entry stored under a string in an AudioPlayer's
 * entries map, and getIntValue hashes the key first and returns 0 when it is absent.
 */
package unnamed;

public interface ConfigLookup {
	static ConfigEntry getNamedEntry(AudioPlayer heap, String string) {
		if (heap == null) { heap.ensureLoaded(); }
		return (ConfigEntry) (heap.entries.get(string));
	}

	static int getIntValue(ClientPreferences preferences, String key) {
		if (preferences == null) { preferences.isAreaEnabledAlt(); }
		final int hashKey = preferences.hashKey(key, -2087322337);

		if (!preferences.entries.containsKey(Integer.valueOf(hashKey))) { return 0; }

		return (Integer) preferences.entries.get(hashKey);
	}
}
