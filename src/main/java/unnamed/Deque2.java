package unnamed;

/**
 * A circular doubly linked list of LinkedHashNode closed by a sentinel, with a cursor for walking
 * it forward (first, next) or backward (last, previous).
 */
public class Deque2 implements net.runelite.api.Deque<LinkedHashNode> {
	public LinkedHashNode sentinel = new LinkedHashNode();
	LinkedHashNode cursor;

	public Deque2() {
		sentinel.next = sentinel;
		sentinel.previous = sentinel;
	}

	/** Links the node at the tail, taking it out of any list it is in. */
	public void add(LinkedHashNode node) {
		insertBefore(node, sentinel);
	}

	/** Links the node at the head, taking it out of any list it is in. */
	public void addFirst(LinkedHashNode node) {
		insertAfter(node, sentinel);
	}

	/** Links node just before the given one. */
	public static void insertBefore(LinkedHashNode node, LinkedHashNode before) {
		if (node.previous != null) {
			node.removeNode();
		}
		node.previous = before.previous;
		node.next = before;
		node.previous.next = node;
		node.next.previous = node;
	}

	/** Links node just after the given one. */
	public static void insertAfter(LinkedHashNode node, LinkedHashNode after) {
		if (node.previous != null) {
			node.removeNode();
		}
		node.next = after.next;
		node.previous = after;
		node.previous.next = node;
		node.next.previous = node;
	}

	public LinkedHashNode first() {
		return step(sentinel.next, true);
	}

	public LinkedHashNode next() {
		return step(cursor, true);
	}

	public LinkedHashNode last() {
		return step(sentinel.previous, false);
	}

	public LinkedHashNode previous() {
		return step(cursor, false);
	}

	LinkedHashNode step(LinkedHashNode node, boolean forward) {
		if (node == null || node == sentinel) {
			cursor = null;
			return null;
		}
		cursor = forward ? node.next : node.previous;
		return node;
	}

	public void clear() {
		while (sentinel.next != sentinel) {
			sentinel.next.removeNode();
		}
	}

	public LinkedHashNode firstNode() {
		return first();
	}

	public LinkedHashNode nextNode() {
		return next();
	}

	public LinkedHashNode lastNode() {
		return last();
	}

	public LinkedHashNode head() {
		return first();
	}

	public LinkedHashNode headItem() {
		return first();
	}

	public LinkedHashNode peekFirst() {
		return first();
	}

	public LinkedHashNode begin() {
		return first();
	}

	public LinkedHashNode following() {
		return next();
	}

	public LinkedHashNode nextItem() {
		return next();
	}

	public LinkedHashNode peekNext() {
		return next();
	}

	public static LinkedHashNode advance(Deque2 deque) {
		return deque.next();
	}

	/** Unlinks and returns the head node, or null when empty. */
	public LinkedHashNode poll() {
		LinkedHashNode node = sentinel.next;
		if (node == sentinel) {
			return null;
		}
		node.removeNode();
		return node;
	}

	public void removeAll() {
		clear();
	}

	public void addLast(LinkedHashNode node) {
		add(node);
	}

	public void append(LinkedHashNode node) {
		add(node);
	}

	/** Gives a node back to a pool deque. */
	public void release(LinkedHashNode node) {
		add(node);
	}

	/** Queues a script event to run. */
	public void dispatch(ScriptEventImpl event) {
		add(event);
	}

	public void runScript(ScriptEventImpl event) {
		add(event);
	}

	/** Walks the nodes from head to tail; the walk does not use or move the cursor. */
	@Override
	public java.util.Iterator<LinkedHashNode> iterator() {
		return new java.util.Iterator<LinkedHashNode>() {
			LinkedHashNode node = sentinel.next;

			@Override
			public boolean hasNext() {
				return node != sentinel;
			}

			@Override
			public LinkedHashNode next() {
				if (node == sentinel) {
					throw new java.util.NoSuchElementException();
				}
				LinkedHashNode current = node;
				node = node.next;
				return current;
			}
		};
	}
}
