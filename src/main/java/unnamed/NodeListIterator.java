/*
 * Walks the entries array of a NodeList and returns each entry's value, and refuses remove. The
 * constructor stores a product of the list's modCount in expectedCount. next and nextStatic
 * compare both sides first and throw ConcurrentModificationException on a mismatch, then read
 * entries only while the cursor stays below size. The Iterator methods route runtime exceptions
 * through Mode3.wrapError with a short tag, and clearSession works on Bucket's shared activeEntry.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class NodeListIterator implements Iterator {
	NodeList source;
	int cursor = 0;
	int expectedCount;

	NodeListIterator(NodeList source) {
		// Snapshots the list's modCount when the iterator is built, so any change to the list
		// after that makes next fail.
		this.expectedCount = source.modCount * -1829720249;
		this.source = source;
	}

	public static void throwRemove(NodeListIterator iterator) {
		if (iterator == null) {
			iterator.rejectRemove();
		}

		throw new UnsupportedOperationException();
	}

	@Override
	public boolean hasNext() {
		try {
			return this.cursor * -194722363 < 747075391 * this.source.size;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "rs.hasNext(" + ')');
		}
	}

	@Override
	public void remove() {
		try {
			// The throw is caught by the catch below, so callers get the exception built by
			// Mode3.wrapError with the remove tag, not a bare UnsupportedOperationException.
			throw new UnsupportedOperationException();
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "rs.remove(" + ')');
		}
	}
	
	public boolean hasNextStrict() {
		return this.cursor * -1885043305 < 747075391 * this.source.size;
	}
	
	public boolean hasNextLoose() {
		return this.cursor * 1407452088 < 747075391 * this.source.size;
	}
	
	@Override
	public Object next() {
		try {
			// The modification check comes before the bounds check, so a changed list reports
			// ConcurrentModificationException even when the cursor is already past the end.
			if (this.source.modCount * 224716063 != this.expectedCount * 917862249) {
				throw new ConcurrentModificationException();
			} else if (-194722363 * this.cursor < 747075391 * this.source.size) {
				Object value = this.source.entries[-194722363 * this.cursor].value;
				this.cursor -= 1667337971;
				return value;
			} else {
				throw new NoSuchElementException();
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "rs.next(" + ')');
		}
	}

	/**
	 * Makes the same checks and read as next but has no wrapping catch, so its exceptions reach
	 * the caller unwrapped.
	 */
	public static Object nextStatic(NodeListIterator iterator) {
		if (iterator == null) {
			iterator.hasNextStrict();
		}

		if (iterator.source.modCount * 224716063 != iterator.expectedCount * 917862249) {
			throw new ConcurrentModificationException();
		} else if (-194722363 * iterator.cursor < 747075391 * iterator.source.size) {
			Object value = iterator.source.entries[-194722363 * iterator.cursor].value;
			iterator.cursor -= 1667337971;
			return value;
		} else {
			throw new NoSuchElementException();
		}
	}

	public void rejectRemove() {
		throw new UnsupportedOperationException();
	}
	
	public void rejectAdd() {
		throw new UnsupportedOperationException();
	}

	// Hands the active entry on, drops it and notifies the client
	static void clearSession(int first, int second, int dummy) {
		try {
			ResourceGroup.processEntry(Bucket.activeEntry, first, second, 1326880253);
			// Cleared only after processEntry returns; if that call throws, activeEntry stays set
			// and the client is not notified.
			Bucket.activeEntry = null;
			client.onEntryCleared(-1);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "rs.np(" + ')');
		}
	}
}
