package unnamed;

/**
 * Writes and reads an Integer value as four big-endian bytes (VarType.INTEGER_TYPE). Also holds
 * the custom byte-array tier sizes that BufferPool2.configurePools sets and that the pools and
 * ClientUtil.acquireBuffer search.
 */
final class IntegerSerializer implements EntityCodec {
	static int[] customSizes;

	@Override
	public void write(Object value, Buffer3 buffer, int flags) {
		Buffer3.putIntStaticB(buffer, (Integer) value, (byte) 66);
	}

	@Override
	public void writeDefault(Object value, Buffer3 buffer) {
		Buffer3.putIntStaticB(buffer, (Integer) value, (byte) 66);
	}

	@Override
	public Object readTyped(Buffer3 buffer, short type) {
		return buffer.readIntBE((byte) 5);
	}

	@Override
	public Object read(Buffer3 buffer) {
		return buffer.readIntBE((byte) 5);
	}

	@Override
	public Object readDefault(Buffer3 buffer) {
		return buffer.readIntBE((byte) 5);
	}

	@Override
	public Object readAlt(Buffer3 buffer) {
		return buffer.readIntBE((byte) 5);
	}
}
