/*
 * A cache entry that holds its value through a SoftReference, so the garbage collector may clear
 * the value under memory pressure. Every value accessor returns reference.get(), and every flag
 * method returns true. A static helper decodes table rows and a table id from a buffer into a
 * DbRowType, dispatching on the opcode.
 */
package unnamed;

import java.lang.ref.SoftReference;

public class SoftReferenceNode extends CacheEntry {
	
	/**
	 * Filled once by the constructor; get() returns null after the collector clears the value.
	 */
	SoftReference	reference;
	
	/**
	 * For opcode 3, reads a row count, then row records until an index of 255; for opcode 4, reads
	 * the table id; any other opcode reads nothing more.
	 */
	public static void readTypedArrays(DbRowType dbRowType, Buffer3 buffer, int opcode) {
		if (dbRowType == null) {
			dbRowType.decodeVersion(buffer, opcode);
		}
		if (opcode == 3) {
			int rowCount = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			// The row arrays are created only on the first opcode 3, sized by that record's count;
			// a row index at or beyond that size throws ArrayIndexOutOfBoundsException.
			if (dbRowType.rowValues == null) {
				dbRowType.rowValues = new Object[rowCount][];
				dbRowType.rowTypes = new int[rowCount][];
			}
			for (int rowIndex = Buffer3.readUnsignedByteStatic(buffer,
					(byte) 5); rowIndex != 255; rowIndex = Buffer3
					.readUnsignedByteStatic(buffer, (byte) 5)) {
				int typeCount = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
				int[] types = new int[typeCount];
				for (int index = 0; index < types.length; index++) {
					types[index] = buffer.readSmartUnsigned((byte) 9);
				}
				Object[][] rows = dbRowType.rowValues;
				int targetRow = rowIndex;
				int valueCount = buffer.readSmartUnsigned((byte) -5);
				// Values are stored entry by entry, one column after another: with 2 types and 3
				// entries there are 6 values, and entry 1, column 0 lands at position 2.
				Object[] values = new Object[valueCount * types.length];
				for (int entry = 0; entry < valueCount; entry++) {
					for (int column = 0; column < types.length; column++) {
						values[column + entry * types.length] = Compressor
								.typeFromCode(types[column], (byte) -75)
								.decode(buffer, -1944945023);
					}
				}
				rows[targetRow] = values;
				dbRowType.rowTypes[rowIndex] = types;
			}
		} else if (4 == opcode) {
			// The decoded int is stored multiplied by a fixed factor, like the other scaled fields
			// in this program.
			dbRowType.tableId = buffer.readDecodedInt((byte) -3) * 285126977;
		}
	}
	
	@Override
	boolean isCacheable() {
		return true;
	}
	
	@Override
	Object getValue() {
		// Returns null once the referent is cleared, so callers must treat null as a cache miss.
		return this.reference.get();
	}
	
	@Override
	Object getCachedValue() {
		return this.reference.get();
	}
	
	@Override
	Object getReference() {
		return this.reference.get();
	}
	
	@Override
	boolean isSoft() {
		return true;
	}
	
	@Override
	Object getObject() {
		return this.reference.get();
	}
	
	@Override
	boolean isShared() {
		return true;
	}
	
	SoftReferenceNode(Object value, int i) {
		super(i);
		this.reference = new SoftReference(value);
	}
	
	@Override
	boolean isReusable() {
		return true;
	}
}
