package unnamed;

/**
 * Writes and reads a Long value as eight big-endian bytes (VarType.LONG_TYPE).
 */
final class LongSerializer implements EntityCodec {

	@Override
	public void write(Object value, Buffer3 buffer, int flags) {
		buffer.putLongBE((Long) value);
	}

	@Override
	public void writeDefault(Object value, Buffer3 buffer) {
		buffer.putLongBE((Long) value);
	}

	@Override
	public Object readTyped(Buffer3 buffer, short type) {
		return buffer.readLong((byte) 8);
	}

	@Override
	public Object read(Buffer3 buffer) {
		return buffer.readLong((byte) 8);
	}

	@Override
	public Object readDefault(Buffer3 buffer) {
		return buffer.readLong((byte) 8);
	}

	@Override
	public Object readAlt(Buffer3 buffer) {
		return buffer.readLong((byte) 8);
	}
}
