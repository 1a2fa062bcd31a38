package unnamed;

/**
 * Gives the loaded value of the record with an id, or null.
 */
public interface RecordSource {
	Object getObject(int id, int check);

	Object getObjectAt(int id);

	Object getRecordObject(int id);

	Object getRecordValue(int id);

	Object getRecordField(int id);
}
