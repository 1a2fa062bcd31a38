/*
 * Circular doubly linked list of ListNode around a sentinel that implements the Deque interface. A
 * cursor field is shared by pollFirst, peekFirst and the walking methods. pollFirst and peekFirst
 * return the first node without unlinking it and leave the cursor on the node after it.
 * pollCursor, nextCursor, peekNext and popStatic then return the cursor node and step forward,
 * while peekPrevious steps back. When the cursor reaches the sentinel they return null and clear
 * it, so a walk must be restarted through pollFirst or peekFirst.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.api.Deque;

public class NodeDeque implements Deque {

    /**
     * Shared walk position; null after a walk ends, and separate from the cursor used by
     * iterator().
     */
    ListNode	cursor;
    ListNode	sentinel	= new ListNode();

    public ListNode pollFirst	 () {
		ListNode successor	= this.sentinel.next;
		// On an empty list the cursor is cleared and null is returned.
		if (successor == this.sentinel) {
   			this.cursor = null;
  			return null;
		}
		this.cursor = successor.next;
		return successor;
	}
	public ListNode peekFirst	 () {
		ListNode successor	= this.sentinel.next;
		if (successor == this.sentinel) {
   			this.cursor = null;
  			return null;
		}
		this.cursor = successor.next;
		return successor;
	}

	/**
	 * Accepts only PendingWorldLogin and appends it at the tail.
	 */
	public void addEntry(PendingWorldLogin element) {
		this.linkLast(element);
	}
	/**
	 * A node already linked elsewhere is first detached through Bounds2.unlink, then placed before
	 * the sentinel, at the tail.
	 */
	public void linkLast	 (ListNode element) {
		if (element.previous != null) {
			Bounds2.unlink(element);
		}
		element.previous	= this.sentinel.previous;
		element.next	= this.sentinel;
  		element.previous.next	= element;
   		element.next.previous	= element;
	}
	public void linkLastB	 (ListNode element) {
		if (element.previous != null) {
			Bounds2.unlink(element);
		}
		element.previous	= this.sentinel.previous;
		element.next	= this.sentinel;
  		element.previous.next	= element;
   		element.next.previous	= element;
	}
	public void linkLastC	 (ListNode element) {
		if (element.previous != null) {
			Bounds2.unlink(element);
		}
		element.previous	= this.sentinel.previous;
		element.next	= this.sentinel;
  		element.previous.next	= element;
   		element.next.previous	= element;
	}

	/**
	 * For a non-null deque this behaves like pollCursor: it returns the cursor node and advances,
	 * or returns null at the sentinel.
	 */
	public static ListNode popStatic(NodeDeque node)
    {
		ListNode result  = null;
		if (node == null)
		{
			result = node.peekNext();
		}
		else
		{
			result  = node.cursor;
			if (result == node.sentinel)
  			{
   				node.cursor = null;
  				result = null;
  			}
			else
			{
				node.cursor = result.next;
   			}
   		}
  		return result;
	}

	@Override
	public void addLast(Object element) {
		// The cast means any element that is not a PendingWorldLogin throws ClassCastException.
		this.addEntry((PendingWorldLogin) element);
	}

	/**
	 * Walks the ring from the sentinel's successor until it meets the sentinel again; remove
	 * unlinks the node returned last.
	 */
	@Override
	public Iterator iterator() {
		return new Iterator() {
			ListNode cursor = NodeDeque.this.sentinel.next;

			@Override
			public boolean hasNext() {
				return this.cursor != NodeDeque.this.sentinel;
			}

			@Override
			public Object next() {
				if (this.cursor == NodeDeque.this.sentinel) {
					throw new java.util.NoSuchElementException();
				}
				ListNode node = this.cursor;
				this.cursor = node.next;
				return node;
			}

			@Override
			public void remove() {
				// The node before the cursor is the one next() just returned; before any next()
				// call that node is the sentinel, so the call throws.
				ListNode previous = this.cursor.previous;
				if (previous == NodeDeque.this.sentinel) {
					throw new IllegalStateException();
				}
				previous.unlink();
			}
		};
	}

	@Override
	public void clear() {
		// Each node is returned and then unlinked; the iterator's cursor has already moved past
		// it, so the walk continues.
		Iterator iterator = this.iterator();
		while (iterator.hasNext()) {
			iterator.next();
			iterator.remove();
		}
	}

	public NodeDeque() {
        this.sentinel.next   = this.sentinel;
        this.sentinel.previous  = this.sentinel;
    }

    /**
     * Returns the cursor node and moves the cursor forward, the same steps as nextCursor and
     * peekNext.
     */
    public ListNode pollCursor()
    {
  	  ListNode successor = this.cursor;
  	  ListNode result;
  	  if (successor == this.sentinel)
  		{
  			this.cursor = null;
  			result = null;
  		}
  		else
  		{
  			this.cursor = successor.next;
   		result = successor;
  		}
  		return result;
  }

	// Moves the cursor back to the cursor node's predecessor.
	public ListNode peekPrevious()
	{
      ListNode successor = this.cursor;
  	  ListNode result;
  	  if (successor == this.sentinel)
  		{
  			this.cursor = null;
  			result = null;
  		}
  		else
  		{
  			this.cursor  = successor.previous;
   		result = successor;
  		}
  		return result;
    }

	// Moves the cursor on to the cursor node's successor.
	public ListNode peekNext()
	{
  	  ListNode successor = this.cursor;
  	  ListNode result;
  	  if (successor == this.sentinel)
  		{
  			this.cursor = null;
  			result = null;
  		}
  		else
  		{
  			this.cursor  = successor.next;
   		result = successor;
  		}
  		return result;
   }

	public ListNode nextCursor()
	{
  	  ListNode successor = this.cursor;
  	  ListNode result;
  	  if (successor == this.sentinel)
  		{
  			this.cursor = null;
  			result = null;
  		}
  		else
  		{
  			this.cursor = successor.next;
   		result = successor;
  		}
  		return result;
  }

}
