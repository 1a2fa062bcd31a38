package unnamed;

/**
 * A record that a RecordReader finds by id: the value type it holds (definition) and its loaded
 * value, if any.
 */
public abstract class RecordEntry {
	/** The record's value type; RecordReader reads a value of its Java class. */
	VarType definition;
	/** The loaded value; null while nothing is loaded. */
	Object value;

	static boolean isLoaded(RecordEntry record, int guard) {
		return record.value != null;
	}

	static Object getLoadedValue(RecordEntry record, int guard) {
		return record.value;
	}
}
