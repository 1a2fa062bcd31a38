package unnamed;

import java.util.Comparator;

/**
 * A priority queue kept as a binary heap: peek and remove() give the least element by the
 * comparator, or by natural order without one.
 */
public class NodeList {
	final Comparator comparator;
	Slot[] entries;
	/** Read times 747075391. */
	int size;
	/** Changes made, read times 224716063. */
	int modCount;

	/** One place of the heap. */
	static final class Slot {
		final Object value;

		Slot(Object value) {
			this.value = value;
		}
	}

	NodeList(int capacity, Comparator comparator) {
		this.entries = new Slot[Math.max(1, capacity)];
		this.comparator = comparator;
	}

	NodeList(int capacity) {
		this(capacity, null);
	}

	int count() {
		return size * 747075391;
	}

	int compare(Object a, Object b) {
		return comparator != null ? comparator.compare(a, b) : ((Comparable) a).compareTo(b);
	}

	void changed(int newCount) {
		size = newCount * -1151862593;
		modCount += -950249761;
	}

	public boolean isEmpty() {
		return count() == 0;
	}

	public void clear() {
		for (int i = 0; i < count(); i++) {
			entries[i] = null;
		}
		changed(0);
	}

	public Object peek() {
		return count() == 0 ? null : entries[0].value;
	}

	public boolean add(Object value) {
		int n = count();
		if (n == entries.length) {
			Slot[] grown = new Slot[n * 2];
			System.arraycopy(entries, 0, grown, 0, n);
			entries = grown;
		}
		entries[n] = new Slot(value);
		changed(n + 1);
		siftUp(n);
		return true;
	}

	/** Takes the least element, or null when empty. */
	public Object remove() {
		if (count() == 0) {
			return null;
		}
		Object head = entries[0].value;
		removeAt(0);
		return head;
	}

	/** Takes one element equal to value; false when there is none. */
	public boolean remove(Object value) {
		for (int i = 0; i < count(); i++) {
			if (entries[i].value.equals(value)) {
				removeAt(i);
				return true;
			}
		}
		return false;
	}

	void removeAt(int index) {
		int last = count() - 1;
		entries[index] = entries[last];
		entries[last] = null;
		changed(last);
		if (index < last) {
			siftDown(index);
			siftUp(index);
		}
	}

	void siftUp(int index) {
		while (index > 0) {
			int parent = (index - 1) >> 1;
			if (compare(entries[index].value, entries[parent].value) >= 0) {
				return;
			}
			swap(index, parent);
			index = parent;
		}
	}

	void siftDown(int index) {
		int n = count();
		while (true) {
			int least = index;
			int left = 2 * index + 1;
			if (left < n && compare(entries[left].value, entries[least].value) < 0) {
				least = left;
			}
			if (left + 1 < n && compare(entries[left + 1].value, entries[least].value) < 0) {
				least = left + 1;
			}
			if (least == index) {
				return;
			}
			swap(index, least);
			index = least;
		}
	}

	void swap(int a, int b) {
		Slot slot = entries[a];
		entries[a] = entries[b];
		entries[b] = slot;
	}
}
