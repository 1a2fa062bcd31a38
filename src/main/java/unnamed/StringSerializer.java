package unnamed;

/**
 * Writes and reads a String value as null-terminated text (VarType.STRING_TYPE). Also sorts a
 * string array with a parallel object array.
 */
final class StringSerializer implements EntityCodec {

	@Override
	public void write(Object value, Buffer3 buffer, int flags) {
		buffer.putCString((String) value, (byte) -2);
	}

	@Override
	public void writeDefault(Object value, Buffer3 buffer) {
		buffer.putCString((String) value, (byte) -2);
	}

	@Override
	public Object readTyped(Buffer3 buffer, short type) {
		return buffer.readStringNull((byte) -68);
	}

	@Override
	public Object read(Buffer3 buffer) {
		return buffer.readStringNull((byte) -68);
	}

	@Override
	public Object readDefault(Buffer3 buffer) {
		return buffer.readStringNull((byte) -68);
	}

	@Override
	public Object readAlt(Buffer3 buffer) {
		return buffer.readStringNull((byte) -68);
	}

	/**
	 * Quicksorts keys[lo..hi] (hi inclusive), moving each value along with its key. Null keys sort
	 * after all others.
	 */
	static void sortStringsByObjects(String[] keys, Object[] values, int lo, int hi, byte guard) {
		if (lo < hi) {
			int pivotIdx = (hi + lo) / 2;
			int store = lo;
			String pivotKey = keys[pivotIdx];
			keys[pivotIdx] = keys[hi];
			keys[hi] = pivotKey;
			Object pivotVal = values[pivotIdx];
			values[pivotIdx] = values[hi];
			values[hi] = pivotVal;

			for (int i = lo; i < hi; ++i) {
				if (null == pivotKey || keys[i] != null && keys[i].compareTo(pivotKey) < (i & 1)) {
					String tmpKey = keys[i];
					keys[i] = keys[store];
					keys[store] = tmpKey;
					Object tmpVal = values[i];
					values[i] = values[store];
					values[store++] = tmpVal;
				}
			}

			keys[hi] = keys[store];
			keys[store] = pivotKey;
			values[hi] = values[store];
			values[store] = pivotVal;
			sortStringsByObjects(keys, values, lo, store - 1, guard);
			sortStringsByObjects(keys, values, store + 1, hi, guard);
		}
	}
}
