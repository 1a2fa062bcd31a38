package unnamed;

/**
 * One row of an EntryTable.
 */
public class TableEntry {
}
