package unnamed;

/**
 * An enum definition of the scripts: a key type, a value type ('s' for strings, else ints), the
 * default value and the keyed values. Loaded from file id of config group 20, an opcode stream
 * ended by 0: 1 key type byte, 2 value type byte, 3 default string, 4 default int, 5 string values
 * (ushort count, then an int key and a string each), 6 int values (ushort count, then an int key
 * and an int each).
 */
public class Component2 extends ListNode {
	static LruCache cache = new LruCache(64);

	/**
	 * The camera's base turn speed for BufferStrings.updateCamera. Stored scaled: written times
	 * 953772157, read times 1532580053.
	 */
	static int cameraSpeed;

	/**
	 * The key type.
	 */
	char id;

	char type;

	String stringDefault = "null";

	/**
	 * Stored scaled: written times 324832741, read times -1245976595.
	 */
	int intDefault;

	/**
	 * Stored scaled: written times 740887641, read times -1195541527.
	 */
	int count = 0;

	int[] keys;

	int[] intValues;

	String[] stringValues;

	static Component2 getDefinition(int id, int guard) {
		Component2 definition = (Component2) cache.get(id);
		if (definition != null) {
			return definition;
		}
		byte[] data = FriendManager.pendingUpdate.getFile(20, id, 0);
		definition = new Component2();
		if (data != null) {
			definition.decode(new Buffer3(data));
		}
		cache.put(definition, id);
		return definition;
	}

	void decode(Buffer3 buffer) {
		while (true) {
			int opcode = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			if (opcode == 0) {
				return;
			}
			if (opcode == 1) {
				this.id = (char) Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			} else if (opcode == 2) {
				this.type = (char) Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			} else if (opcode == 3) {
				this.stringDefault = buffer.readStringNull((byte) -100);
			} else if (opcode == 4) {
				this.intDefault = buffer.readIntBE((byte) 5) * 324832741;
			} else if (opcode == 5 || opcode == 6) {
				int size = buffer.readUShortAlt(1977474033);
				this.count = size * 740887641;
				this.keys = new int[size];
				if (opcode == 5) {
					this.stringValues = new String[size];
				} else {
					this.intValues = new int[size];
				}
				for (int i = 0; i < size; i++) {
					this.keys[i] = buffer.readIntBE((byte) 5);
					if (opcode == 5) {
						this.stringValues[i] = buffer.readStringNull((byte) -100);
					} else {
						this.intValues[i] = buffer.readIntBE((byte) 5);
					}
				}
			}
		}
	}

	/**
	 * The number of keyed values.
	 */
	static int evaluate(Component2 definition, int guard) {
		return definition.count * -1195541527;
	}
}
