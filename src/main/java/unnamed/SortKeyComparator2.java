/*
 * Orders KeyedEntry objects by their altKey multiplied by a fixed long constant, returning 1, -1
 * or 0 as the signed products compare. compare, compareRank, compareAscending and compareStatic
 * all route to compareEntries, and the static compareKeys and compareWithDefault repeat the same
 * formula inline. Equality stays Object identity, and the constructor stores an ExpiryCache.
 */
package unnamed;

import java.util.Comparator;

class SortKeyComparator2 implements Comparator {
   public boolean identicalTo(Object object1) {
      return super.equals(object1);
   }

   public boolean sameObject(Object object1) {
      return super.equals(object1);
   }

   public static boolean isSameObject(SortKeyComparator2 intern, Object object1) {
      if (intern == null) {
         intern.equals(object1);
      }

      return intern.objectEquals(object1);
   }

   /**
    * Long multiplication wraps on overflow, so the order follows the wrapped products rather than
    * altKey alone. Equal products give 0.
    */
   public static int compareKeys(SortKeyComparator2 intern, KeyedEntry first, KeyedEntry second) {
      if (intern == null) {
         intern.compareSortKeys(first, first);
      }

      if ((-1688440807920381891L) * first.altKey > second.altKey * -1688440807920381891L) {
         return 1;
      } else {
         return (-1688440807920381891L) * first.altKey < second.altKey * -1688440807920381891L ? -1 : 0;
      }
   }

   /**
    * Casts both arguments to KeyedEntry, so any other type raises ClassCastException. That
    * exception is rethrown with the 'sr.compare(' tag.
    */
   @Override
   public int compare(Object first, Object second) {
      try {
         return this.compareEntries((KeyedEntry) first, (KeyedEntry) second, -2090580980);
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "sr.compare(" + ')');
      }
   }

   /**
    * Keeps Object identity, so two comparators are equal only when they are the same instance.
    */
   @Override
   public boolean equals(Object object1) {
      try {
         return super.equals(object1);
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "sr.equals(" + ')');
      }
   }

   public static boolean matchesObject(SortKeyComparator2 intern, Object object1) {
      if (intern == null) {
         intern.compareAscending(object1, object1);
      }

      return intern.objectEquals(object1);
   }

   public int compareRank(Object object1, Object object2) {
      return this.compareEntries((KeyedEntry) object1, (KeyedEntry) object2, -1198525931);
   }

   public int compareAscending(Object object1, Object object2) {
      return this.compareEntries((KeyedEntry) object1, (KeyedEntry) object2, -187807818);
   }

   public static int compareStatic(SortKeyComparator2 intern, Object object1, Object object2) {
      if (intern == null) {
         intern.equals(object1);
      }

      return intern.compareEntries((KeyedEntry) object1, (KeyedEntry) object2, 890303491);
   }

   /**
    * Returns 1, -1 or 0 from the two products. The guard 543238081 throws IllegalStateException
    * whenever the products differ; the callers here pass other values.
    */
   int compareEntries(KeyedEntry first, KeyedEntry second, int guard) {
      try {
         if ((-1688440807920381891L) * first.altKey > second.altKey * -1688440807920381891L) {
            if (guard == 543238081) {
               throw new IllegalStateException();
            }

            return 1;
         } else if ((-1688440807920381891L) * first.altKey < second.altKey * -1688440807920381891L) {
            if (guard == 543238081) {
               throw new IllegalStateException();
            }

            return -1;
         } else {
            return 0;
         }
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "sr.al(" + ')');
      }
   }

   int compareSortKeys(KeyedEntry first, KeyedEntry second) {
      if ((-1688440807920381891L) * first.altKey > second.altKey * -1688440807920381891L) {
         return 1;
      } else {
         return (-1688440807920381891L) * first.altKey < second.altKey * -1688440807920381891L ? -1 : 0;
      }
   }

   SortKeyComparator2(ExpiryCache cache) {
      this.cache = cache;
   }

   /**
    * Set once in the constructor.
    */
   final ExpiryCache cache;

   static final int LIMIT = 11;

   static final int SHIFT = 2;

   public static int compareWithDefault(SortKeyComparator2 intern, KeyedEntry first, KeyedEntry second) {
      if (intern == null) {
         return intern.compareByWeight(first, first);
      } else if ((-1688440807920381891L) * first.altKey > second.altKey * -1688440807920381891L) {
         return 1;
      } else {
         return (-1688440807920381891L) * first.altKey < second.altKey * -1688440807920381891L ? -1 : 0;
      }
   }

   /**
    * Compares the sortKey products to decide on 1. For -1, it compares the first entry's sortKey
    * product with the second entry's altKey product.
    */
   int compareByWeight(KeyedEntry first, KeyedEntry second) {
      if ((-1688440807920381891L) * first.sortKey > second.sortKey * -1688440807920381891L) {
         return 1;
      } else {
         return (-1688440807920381891L) * first.sortKey < second.altKey * -1688440807920381891L ? -1 : 0;
      }
   }

   // Identity comparison from Object, bypassing the wrapped equals override.
   private boolean objectEquals(Object other) {
      return super.equals(other);
   }
}
