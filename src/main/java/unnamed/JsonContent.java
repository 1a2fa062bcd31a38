package unnamed;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Content body backed by one JSONObject. A top-level array is kept under the key "arrayValues", so
 * readers must look it up there.
 */
public class JsonContent implements ContentBody {
	public static FontRenderer defaultRuntime;

	JSONObject json;

	@Override
	public ContentType getContentType(int guard) {
		try {
			return ContentType.JSON;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "uy.al(" + ')');
		}
	}

	/**
	 * Bytes are always decoded as UTF-8 before parsing.
	 */
	void parseBytes(byte[] bytes) throws UnsupportedEncodingException {
		this.parseJson(new String(bytes, "UTF-8"), (byte) 113);
	}

	public JSONObject getJson(byte guard) {
		try {
			return this.json;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "uy.aj(" + ')');
		}
	}

	@Override
	public byte[] toBytesCopy() throws UnsupportedEncodingException {
		// A body with no JSON serializes to an empty array instead of failing. The same rule holds
		// in every serializer below.
		return null == this.json ? new byte[0] : this.json.toString().getBytes("UTF-8");
	}

	void parseJson(String text, byte guard) throws UnsupportedEncodingException {
		try {
			try {
				// Only the first character picks the parser. Leading whitespace is rejected. Empty
				// text makes charAt throw, and that exception is wrapped below.
				if (text.charAt(0) == '{') {
					// Every caller shown passes 113. Any other value returns without parsing and
					// leaves json unchanged.
					if (guard != 113) {
						return;
					}

					this.json = new JSONObject(text);
				} else {
					if (text.charAt(0) != '[') {
						throw new UnsupportedEncodingException("Invalid JSON passed to the JSON content builder.");
					}

					if (guard != 113) {
						throw new IllegalStateException();
					}

					// a top-level array is wrapped in an object
					JSONArray array = new JSONArray(text);
					this.json = new JSONObject();
					this.json.put("arrayValues", array);
				}

			} catch (JSONException e) {
				// Parse errors are turned into the same checked type the method already declares,
				// so callers handle one exception type.
				throw new UnsupportedEncodingException(e.getMessage());
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "uy.am(" + ')');
		}
	}

	public static Deque2 getClient(byte guard) {
		try {
			return client.pendingQueue;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "uy.jw(" + ')');
		}
	}

	@Override
	public byte[] toBytes(int guard) throws UnsupportedEncodingException {
		try {
			return null == this.json ? new byte[0] : this.json.toString().getBytes("UTF-8");
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "uy.ab(" + ')');
		}
	}

	@Override
	public ContentType getType() {
		return ContentType.JSON;
	}

	public JSONObject jsonObject() {
		return this.json;
	}

	@Override
	public byte[] encodeBytes() throws UnsupportedEncodingException {
		return null == this.json ? new byte[0] : this.json.toString().getBytes("UTF-8");
	}

	@Override
	public byte[] serialize() throws UnsupportedEncodingException {
		return null == this.json ? new byte[0] : this.json.toString().getBytes("UTF-8");
	}

	public static void loadInto(JsonContent content, byte[] bytes) throws UnsupportedEncodingException {
		if (content == null) {
			content.parseRawBytes(bytes);
		}

		content.parseJson(new String(bytes, "UTF-8"), (byte) 113);
	}

	public JsonContent(String text) throws UnsupportedEncodingException {
		this.parseJson(text, (byte) 113);
	}

	void parseFromBytes(byte[] bytes) throws UnsupportedEncodingException {
		this.parseJson(new String(bytes, "UTF-8"), (byte) 113);
	}

	void parseRawBytes(byte[] bytes) throws UnsupportedEncodingException {
		this.parseJson(new String(bytes, "UTF-8"), (byte) 113);
	}

	@Override
	public byte[] getBytes2() throws UnsupportedEncodingException {
		return null == this.json ? new byte[0] : this.json.toString().getBytes("UTF-8");
	}

	/**
	 * Same parsing rules as parseJson, but with no guard check and no wrapping of runtime errors.
	 */
	void parseStrict(String text) throws UnsupportedEncodingException {
		try {
			if (text.charAt(0) == '{') {
				this.json = new JSONObject(text);
			} else {
				if (text.charAt(0) != '[') {
					throw new UnsupportedEncodingException("Invalid JSON passed to the JSON content builder.");
				}

				JSONArray array = new JSONArray(text);
				this.json = new JSONObject();
				this.json.put("arrayValues", array);
			}

		} catch (JSONException e) {
			throw new UnsupportedEncodingException(e.getMessage());
		}
	}

	void parseTagged(String text) throws UnsupportedEncodingException {
		try {
			if (text.charAt(0) == '{') {
				this.json = new JSONObject(text);
			} else {
				if (text.charAt(0) != -2087718219) {
					throw new UnsupportedEncodingException("Invalid JSON passed to the JSON content builder.");
				}

				JSONArray array = new JSONArray(text);
				this.json = new JSONObject();
				this.json.put("arrayValues", array);
			}

		} catch (JSONException e) {
			throw new UnsupportedEncodingException(e.getMessage());
		}
	}

	public JSONObject getJsonObject() {
		return this.json;
	}

	public JsonContent(byte[] bytes) throws UnsupportedEncodingException {
		// Parsing goes through initFrom with the same UTF-8 and first-character rules.
		initFrom(this, bytes, (byte) 0);
	}

	public JsonContent(JSONObject json) {
		this.json = json;
	}

	public static void initFrom(JsonContent content, byte[] bytes, byte guard) throws UnsupportedEncodingException {
		if (content == null) {
			content.initSafe(bytes, guard);
		}

		try {
			content.parseJson(new String(bytes, "UTF-8"), (byte) 113);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "uy.ap(" + ')');
		}
	}

	void initSafe(byte[] bytes, byte guard) {
		try {
			try {
				this.parseJson(new String(bytes, "UTF-8"), (byte) 113);
			} catch (RuntimeException e) {
				throw Mode3.wrapError(e, "uy.ap(" + ')');
			}
		} catch (Throwable undeclared) {
			// Lets the checked encoding exception leave a method that declares no checked
			// exceptions.
			throw rethrow(undeclared);
		}
	}

	// passes a checked exception on without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
