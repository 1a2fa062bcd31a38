/*
 * Walks an AccessQueue's circular list from the node after its sentinel until the cursor comes
 * back to the sentinel. The cursor points at the node that next will return, so its previous2 is
 * the node last returned.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

class LinkedNodeIterator implements Iterator {
   public final AccessQueue list;
   public ListNode2 cursor;

   /**
    * Unlinks the node last returned; before any call to next, the predecessor is the sentinel and
    * IllegalStateException is thrown.
    */
   public void remove() {
      ListNode2 previous = this.cursor.previous2;
      if(previous == this.list.sentinel) {
         throw new IllegalStateException();
      } else {
         previous.remove();
      }
   }

   public boolean hasNext() {
      return this.cursor != this.list.sentinel;
   }

   public ListNode2 next() {
      if(this.cursor == this.list.sentinel) {
         throw new NoSuchElementException();
      } else {
         // Every non-sentinel node must be a ListNode2, or this cast throws.
         ListNode2 entry = this.cursor;
         this.cursor = this.cursor.next2;
         return entry;
      }
   }

   public LinkedNodeIterator(AccessQueue list) {
      this.list = list;
      this.cursor = list.sentinel.next2;
   }
}
