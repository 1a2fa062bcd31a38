/*
 * Iterator over an AccessQueue's ring of ListNode2 that starts at the sentinel's next2. next and
 * advance return the current node and step forward; at the sentinel they return null and clear the
 * cursor instead of throwing. lastReturned records the returned node for remove,
 * unlinkLastReturned, clearStatic and unlinkStatic. Each of these unlinks that node and clears the
 * field, so a second removal throws IllegalStateException.
 */
package unnamed;

import java.util.Iterator;

public class QueueState implements Iterator {

	QueueState(final AccessQueue queue) {
		this.queue = queue;
		// The walk starts at the first real node; on an empty queue this is the sentinel, so
		// hasNext is false at once.
		this.cursor = this.queue.sentinel.next2;
		this.lastReturned = null;
	}

	@Override
	public boolean hasNext() {
		return this.cursor != this.queue.sentinel;
	}

	@Override
	public Object next() {
		ListNode2 node  = this.cursor;
		if (node == this.queue.sentinel) {
			node = null;
			this.cursor  = null;
		} else {
			this.cursor  = node.next2;
		}
		// At the end lastReturned becomes null too, so a removal right after an end-of-walk next()
		// throws.
		this.lastReturned = node;
		return node;
	}

	@Override
	public void remove() {
		if (this.lastReturned == null) {
			throw new IllegalStateException();
		}
		// Clearing lastReturned after unlinking prevents the same node from being unlinked twice.
		this.lastReturned.unlink();
		this.lastReturned = null;
	}

	public static void clearStatic(QueueState queue)
	{
		if (queue.lastReturned == null)
		{
			throw new IllegalStateException();
		}
		else
		{
			queue.lastReturned.unlink();
			queue.lastReturned  = null;
		}
	}

	public void removeEntry()
	{
		if (this.cursor == null)
			throw new IllegalStateException();
		else
		{
			this.lastReturned.unlink();
			this.cursor  = null;
		}
	}

	public void unlinkLastReturned() {
		if (this.lastReturned == null) {
			throw new IllegalStateException();
		}
		this.lastReturned.unlink();
		this.lastReturned = null;
	}

	public boolean hasMore()
	{
		return this.cursor != this.queue.sentinel;
	}

	public static void unlinkStatic(QueueState queue)
	{
		if (queue == null)
		{
			queue.removeEntry();
		}
		if (queue.lastReturned == null)
		{
			throw new IllegalStateException();
		}
		else
		{
			queue.lastReturned.unlink();
			queue.lastReturned  = null;
		}
	}

	/**
	 * Same steps as next(): returns the current node, or null at the sentinel, and records it for
	 * removal.
	 */
	public Object advance()
	{
		ListNode2 node  = this.cursor;
		if (node == this.queue.sentinel)
		{
			node = null;
			this.cursor  = null;
		}
		else
		{
			this.cursor  = node.next2;
		}
		this.lastReturned = node;
		return  node;
	}
	AccessQueue queue;
	ListNode2 cursor;

	ListNode2 lastReturned = null;
}
