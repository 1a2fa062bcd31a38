package unnamed;

/**
 * The private chat settings a player can pick (0 on, 1 friends, 2 off), by the id the server
 * knows. DEFAULT_ENTRY is the one taken for an unknown id.
 */
public class Entry {
	static final Entry DEFAULT_ENTRY = new Entry(0);
	static final Entry FRIENDS = new Entry(1);
	static final Entry OFF = new Entry(2);
	final int id;

	Entry(int id) {
		this.id = id * 780329825;
	}

	static Entry[] values() {
		return new Entry[]{DEFAULT_ENTRY, FRIENDS, OFF};
	}
}
