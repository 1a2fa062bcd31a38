package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The parsed content of a web config (ConfigManager.data): its title and key, the entries whose
 * content is fetched from their own URLs (ConfigEntry2), the groups and options, four floats, and
 * the int and string parameters looked up by name. The same class is the offer of a Grand
 * Exchange history entry (ConfigDefinition2.offer): its state, its flags, its unit price, its
 * total quantity and its item id.
 */
public class ConfigEntry {
	String title;
	String key;
	final ArrayList entries = new ArrayList();
	final ArrayList groups = new ArrayList();
	final ArrayList options = new ArrayList();
	float[] floats = new float[] { 0.0F, 0.0F, 1.0F, 1.0F };
	final HashMap intParams = new HashMap();
	final HashMap stringParams = new HashMap();

	byte state;
	byte flags;
	/** Stored times -9414019, read times -2120257835. */
	int unitPrice;
	/** Stored times -798597175, read times 1226304121. */
	int totalQuantity;
	/** Stored times -94420395, read times 1536404221. */
	int itemId;
	int flagA;
	int flagB;
	/** Read by CanvasWrapper.computeIndex. */
	int value;

	ConfigEntry() {
	}

	void setType(int type, int guard) {
		this.state = (byte) type;
	}

	void setFlags(byte flags, byte guard) {
		this.flags = flags;
	}

	String getKey(byte guard) {
		return this.key;
	}

	/**
	 * Fills data from a version 0 or 1 config: its title, key and floats ("title", "key",
	 * "bounds"), and its int and string parameters ("params"). Returns false when the JSON
	 * cannot be read.
	 */
	static boolean load(ConfigEntry data, JSONObject json, int version, AsyncDownloader net, byte guard) {
		try {
			data.title = json.optString("title", null);
			data.key = json.optString("key", null);
			data.floats = ChatMember.readFloatArray(json, "bounds", 0);
			JSONObject params = json.optJSONObject("params");
			if (params != null) {
				for (String name : params.keySet()) {
					Object value = params.get(name);
					if (value instanceof Integer) {
						data.intParams.put(name, value);
					} else if (value instanceof String) {
						data.stringParams.put(name, value);
					}
				}
			}

			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
