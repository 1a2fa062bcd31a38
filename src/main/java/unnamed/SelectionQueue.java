package unnamed;

import java.util.ArrayDeque;

/**
 * The selections queued on an actor (Actor2.selectionQueue), oldest first. Each entry's index is
 * stored times -1441719913 and read times -1419577817.
 */
class SelectionQueue {
	final ArrayDeque<Entry> entries = new ArrayDeque<Entry>();

	boolean hasEntries(int guard) {
		return !this.entries.isEmpty();
	}

	/**
	 * The oldest entry, left in the queue; null when there is none.
	 */
	Entry peek(int guard) {
		return this.entries.peekFirst();
	}

	static class Entry {
		int index;
	}
}
