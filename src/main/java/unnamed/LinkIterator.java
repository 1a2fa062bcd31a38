/*
 * Walks a Deque2's ring of LinkedHashNodes from the node after the sentinel until it arrives back
 * at the sentinel, which marks both ends.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

class LinkIterator implements Iterator {

   public LinkIterator(Deque2 deque) {
      this.list = deque;
      this.nextNode = this.list.sentinel.getNext();
   }

   @Override
   public boolean hasNext() {
      return this.nextNode != this.list.sentinel;
   }

   @Override
   public LinkedHashNode next() {
      if(this.nextNode == this.list.sentinel) {
         throw new NoSuchElementException();
      } else {
         LinkedHashNode current = this.nextNode;
         this.nextNode = this.nextNode.getNext();
         return current;
      }
   }

   @Override
   public void remove() {
      // The last node next() returned sits just before nextNode. When that is the sentinel,
      // nothing has been returned yet, so removal fails.
      LinkedHashNode previous = this.nextNode.getPrevious();
      if(previous == this.list.sentinel) {
         throw new IllegalStateException();
      } else {
         previous.unlinkNow();
      }
   }

   public final Deque2 list;
   public LinkedHashNode nextNode;
}
