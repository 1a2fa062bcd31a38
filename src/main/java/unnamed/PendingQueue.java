package unnamed;

import java.util.ArrayList;
import java.util.List;

class PendingQueue {
   public List items = new ArrayList();
   public boolean dirty;
   public int count;
   public int limit;
   public List pending = new ArrayList();

   /**
    * The result comes only from isEmpty on the given deque.
    */
   public static boolean isReady(LinkedDeque2 deque) {
      if(deque == null) {
         deque.isNodeListEmpty();
      }

      return deque.isEmpty();
   }

   public PendingQueue() {
   }
}
