package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Something that keeps a table of strings by key; ScoreEntryComparator.lookupString reads it.
 */
public abstract class StringTableOwner {
	final Table table = new Table();

	/**
	 * The strings by key.
	 */
	static final class Table {
		final Map entries = new HashMap();
	}
}
