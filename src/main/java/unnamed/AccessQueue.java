package unnamed;

/**
 * A circular list of ListNode2, linked through next2 and previous2 and closed by a sentinel, with
 * a cursor for walking it from the head.
 */
public class AccessQueue {
	public ListNode2 sentinel = new ListNode2();
	ListNode2 cursor;

	public AccessQueue() {
		sentinel.next2 = sentinel;
		sentinel.previous2 = sentinel;
	}

	/** Links the node at the tail, taking it out of any queue it is in. */
	public void addLast(ListNode2 node) {
		insertBefore(node, sentinel);
	}

	/** Links the node at the head, taking it out of any queue it is in. */
	public void addFirst(ListNode2 node) {
		node.unlink();
		insertBefore(node, sentinel.next2);
	}

	/** Links node just before the given one. */
	public static void insertBefore(ListNode2 node, ListNode2 before) {
		if (node.previous2 != null) {
			node.unlink();
		}
		node.previous2 = before.previous2;
		node.next2 = before;
		node.previous2.next2 = node;
		node.next2.previous2 = node;
	}

	/** The head, or null; the cursor is left alone. */
	public ListNode2 peekFirst() {
		ListNode2 node = sentinel.next2;
		return node == sentinel ? null : node;
	}

	public ListNode2 first() {
		cursor = sentinel.next2;
		return next();
	}

	public ListNode2 next() {
		ListNode2 node = cursor;
		if (node == null || node == sentinel) {
			cursor = null;
			return null;
		}
		cursor = node.next2;
		return node;
	}

	public void clear() {
		while (sentinel.next2 != sentinel) {
			sentinel.next2.unlink();
		}
	}
}
