/*
 * Circular doubly linked list of ListNode2 built around a sentinel, whose next2 is the first node
 * and previous2 the last; the list is empty when the sentinel points at itself. Each link method
 * first unlinks a node already in some list, shown by a non-null previous2, and then splices it
 * in. linkFirst, linkSecond and linkFourth insert before the sentinel, at the tail; linkThird,
 * linkFifth, linkSixth and linkStatic insert after it, at the head. pollFirst and peekFirst return
 * the first node or null without removing it.
 */
package unnamed;

public final class LinkedDeque
{

	public void linkFirst(ListNode2 element)
	{
  		if (element.previous2 != null)
		{
			element.unlink();
		}
		element.previous2	= this.sentinel.previous2;
		element.next2	= this.sentinel;
  		// Neighbour pointers are updated only after the element's own links are set, since they
  		// are reached through those links.
  		element.previous2.next2	= element;
   		element.next2.previous2	= element;
	}

	public void linkSecond(ListNode2 element)
	{
  		if (element.previous2 != null)
		{
			element.unlink();
		}
		element.previous2	= this.sentinel.previous2;
		element.next2	= this.sentinel;
  		element.previous2.next2	= element;
   		element.next2.previous2	= element;
	}

	public void linkThird(ListNode2 element)
	{
  		if (element.previous2 != null)
		{
			element.unlink();
		}
		element.previous2	= this.sentinel;
		element.next2	= this.sentinel.next2;
  		element.previous2.next2	= element;
   		element.next2.previous2	= element;
	}

	public void	linkFourth(ListNode2 element)
	{
  		if (element.previous2 != null)
		{
			element.unlink();
		}
		element.previous2	= this.sentinel.previous2;
		element.next2	= this.sentinel;
  		element.previous2.next2	= element;
   		element.next2.previous2	= element;
	}

	public void linkFifth(ListNode2 element)
	{
  		if (element.previous2 != null)
		{
			element.unlink();
		}
		element.previous2	= this.sentinel;
		element.next2	= this.sentinel.next2;
  		element.previous2.next2	= element;
   		element.next2.previous2	= element;
	}

	public void linkSixth(ListNode2 element)
	{
  		if (element.previous2 != null)
		{
			element.unlink();
		}
		element.previous2	= this.sentinel;
		element.next2	= this.sentinel.next2;
  		element.previous2.next2	= element;
   		element.next2.previous2	= element;
	}
	public ListNode2 pollFirst()
	{
		ListNode2 result  = null;
		ListNode2 first  = this.sentinel.next2;
		// An empty list shows as the sentinel's next2 being the sentinel itself.
		if (first == this.sentinel)
		{
			result = null;
		}
		else
		{
  			result = first;
		}
  		return result;
	}

	public static void linkStatic(LinkedDeque deque, ListNode2 element)
	{
		if (deque  == null)
		{
			deque.peekFirst();
		}
		if (element.previous2 != null)
		{
			element.unlink();
		}
		element.previous2	= deque.sentinel;
		element.next2	= deque.sentinel.next2;
   		element.previous2.next2	= element;
   		element.next2.previous2	= element;
	}

	public ListNode2 peekFirst()
	{
		ListNode2 result  = null;
		ListNode2 first  = this.sentinel.next2;
		if (first == this.sentinel)
		{
			result = null;
		}
		else
		{
  			result = first;
		}
  		return result;
	}

	public LinkedDeque()
	{
        // Pointing the sentinel at itself marks the list as empty.
        this.sentinel.next2   = this.sentinel;
        this.sentinel.previous2  = this.sentinel;
    }

    /**
     * The field initializer runs before the constructor body, so the sentinel already exists when
     * the constructor links it to itself.
     */
    ListNode2	sentinel	= new ListNode2();

}
