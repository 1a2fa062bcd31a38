package unnamed;

/**
 * Definition of an inventory (config group 5): how many slots it has. Loaded and cached by
 * ClientPreferences.loadDefinition. capacity is stored times -54836579 and read times
 * -2135600203.
 */
public class ConfigDefinition extends ListNode2 {
	static Archive archive;
	static LruCache cache = new LruCache(64);

	public int capacity = 0;

	ConfigDefinition() {
	}

	/**
	 * Reads opcodes until a 0 opcode, which ends the record.
	 */
	void readBody(Buffer3 buffer, short guard) {
		Handler2.processAll(this, buffer);
	}

	void readLoopThird(Buffer3 buffer) {
		Handler2.processAll(this, buffer);
	}

	/**
	 * Opcode 2 is the slot count, an unsigned short. Other opcodes carry nothing.
	 */
	void readField(Buffer3 buffer, int opcode, byte guard) {
		if (opcode == 2) {
			this.capacity = buffer.readUShortAlt(1977474033) * -54836579;
		}
	}
}
