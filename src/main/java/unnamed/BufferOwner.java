package unnamed;

/**
 * A definition from config group 8 that maps keys to values, both held as packed arrays
 * (ValueArray, decoded by BufferFactory on first use). keyType and valueType name the kinds the
 * scripts expect. The file is a list of opcodes ended by 0: 1 key type (byte), 2 value type
 * (byte), 3 the packed keys and 4 the packed values (each an int length, then the bytes).
 */
public class BufferOwner extends ListNode {

	static LruCache cache = new LruCache(64);

	int keyType;

	int valueType;

	/** Position of this definition in its group, stored times -1195541527 when read. */
	int index;

	byte[] keySource;

	byte[] source;

	ValueArray keyArray;

	ValueArray valueArray;

	static void decode(BufferOwner definition, Buffer3 buffer, byte guard) {
		while (true) {
			int opcode = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			if (opcode == 0) {
				return;
			}

			if (opcode == 1) {
				definition.keyType = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			} else if (opcode == 2) {
				definition.valueType = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			} else if (opcode == 3) {
				definition.keySource = new byte[buffer.readIntBE((byte) 5)];
				buffer.readBytes(definition.keySource, 0, definition.keySource.length);
			} else if (opcode == 4) {
				definition.source = new byte[buffer.readIntBE((byte) 5)];
				buffer.readBytes(definition.source, 0, definition.source.length);
			}
		}
	}

	ValueArray getKeys(int guard) {
		if (this.keyArray == null && this.keySource != null) {
			this.keyArray = BufferFactory.decode(this.keySource, 1969903620);
		}

		return this.keyArray;
	}

	static ValueArray getValues(BufferOwner definition, int guard) {
		return ResourceMapper.getBuffer(definition);
	}
}
