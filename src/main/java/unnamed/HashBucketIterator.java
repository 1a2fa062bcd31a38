/*
 * Visits every node of a NodeHashTable bucket by bucket. Each bucket is a circular list whose head
 * marks the end, so a head whose getNext() returns itself is empty. index is the next bucket to
 * scan and current is the next node in bucket index-1; reaching that bucket's head again means the
 * bucket is used up.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

class HashBucketIterator implements Iterator {
   public final NodeHashTable table;
   public LinkedHashNode current;
   public int index;

   /**
    * First checks for more nodes in the current bucket, then looks for any later non-empty bucket
    * without moving index.
    */
   public boolean hasNext() {
      if(this.index > 0) {
         if(this.table.buckets[this.index - 1] != this.current) {
            return true;
         }
      }

      for(int bucket = this.index; bucket < this.table.capacity; ++bucket) {
         LinkedHashNode head = this.table.buckets[bucket];
         if(head != head.getNext()) {
            return true;
         }
      }

      return false;
   }

   public LinkedHashNode next() {
      if(this.index > 0 && this.table.buckets[this.index - 1] != this.current) {
         LinkedHashNode result = this.current;
         this.current = this.current.getNext();
         return result;
      } else {
         // index advances past each bucket it inspects; current is set to the node after the one
         // returned, which may be the head.
         while(this.index < this.table.capacity) {
            LinkedHashNode head = this.table.buckets[this.index++];
            LinkedHashNode first = head.getNext();
            if(head != first) {
               this.current = first.getNext();
               return first;
            }
         }

         throw new NoSuchElementException();
      }
   }

   public HashBucketIterator(NodeHashTable table) {
      this.table = table;
   }
}
