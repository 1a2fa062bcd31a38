package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The cards of a version 2 web config: each component of "crmcomponents" is read as a ConfigEntry
 * and kept in order and by its key, so that a ConfigManager can take the one it names.
 */
public class AudioPlayer {
	static final AudioPlayer instance = new AudioPlayer();
	int cardVersion;
	final ArrayList components = new ArrayList();
	HashMap entries;

	void ensureLoaded() {
		if (this.entries == null) {
			this.entries = new HashMap();
		}
	}

	void load(JSONObject json, int version, AsyncDownloader net, int guard) {
		CardSet.parseCards(this, json, version, net);
	}

	void parseCards(JSONObject json, int version, AsyncDownloader net) {
		CardSet.parseCards(this, json, version, net);
	}

	/**
	 * Reads every component; one that does not parse is left out.
	 */
	void parseComponents(JSONArray array, int version, AsyncDownloader net, int guard) {
		this.ensureLoaded();
		this.entries.clear();
		for (int i = 0; i < array.length(); ++i) {
			ConfigEntry entry = new ConfigEntry();
			if (ConfigEntry.load(entry, array.getJSONObject(i), version, net, (byte) 0)) {
				this.components.add(entry);
				if (entry.key != null) {
					this.entries.put(entry.key, entry);
				}
			}
		}
	}

	/**
	 * The card under name, or null when there is none.
	 */
	ConfigEntry build(String name, byte guard) {
		this.ensureLoaded();
		return ConfigLookup.getNamedEntry(this, name);
	}
}
