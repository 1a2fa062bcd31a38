package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks a LinkedDeque2 from the sentinel's successor until it meets the sentinel again.
 */
class LinkedDequeIterator implements Iterator {
	final LinkedDeque2 list;
	LinkedHashNode nextNode;

	LinkedDequeIterator(LinkedDeque2 deque) {
		this.list = deque;
		this.nextNode = deque.sentinel.next;
	}

	@Override
	public boolean hasNext() {
		return this.nextNode != this.list.sentinel;
	}

	@Override
	public LinkedHashNode next() {
		if (this.nextNode == this.list.sentinel) {
			throw new NoSuchElementException();
		}

		LinkedHashNode current = this.nextNode;
		this.nextNode = current.next;
		return current;
	}

	@Override
	public void remove() {
		LinkedHashNode previous = this.nextNode.previous;
		if (previous == this.list.sentinel) {
			throw new IllegalStateException();
		}

		previous.unlinkNode();
	}
}
