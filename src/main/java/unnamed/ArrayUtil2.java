package unnamed;

/**
 * Only static members are used; the constructor always throws, so no instance can be created.
 */
public class ArrayUtil2 {
   public static final int MODE_A = 2;
   public static final int MODE_B = 1;
   static final int LIMIT = 419;

   ArrayUtil2() throws Throwable {
      throw new Error();
   }

   public static void clearCache(byte guard) {
      try {
         MusicPlayer.selectedSlots.clear();
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "mc.am(" + ')');
      }
   }

   static void setLoginInfo(int keyCount, String lastName, int guard) {
      try {
         ConfigKeys.lastName = lastName;
         ConfigKeys.keyCount = -1485743793 * keyCount;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "mc.ae(" + ')');
      }
   }

   /**
    * Sorts keys ascending over the inclusive range low..high and applies every swap to values too,
    * so each object stays paired with its key. Both arrays must cover that range.
    */
   public static void sortByKey(long[] keys, Object[] values, int low, int high, int guard) {
      try {
         if(low < high) {
            if(guard >= 194892891) {
               throw new IllegalStateException();
            }

            // The middle element is the pivot. It is parked at high so the loop can partition
            // low..high-1, then moved to its final slot at store.
            int mid = (high + low) / 2;
            int store = low;
            long pivot = keys[mid];
            keys[mid] = keys[high];
            keys[high] = pivot;
            Object pivotValue = values[mid];
            values[mid] = values[high];
            values[high] = pivotValue;
            // pivotFlag is 0 when the pivot is Long.MAX_VALUE, so pivot + 1 below can never overflow.
            int pivotFlag = pivot == 9223372036854775807L?0:1;

            for(int i = low; i < high; ++i) {
               if(guard >= 194892891) {
                  throw new IllegalStateException();
               }

               // Odd indices compare against pivot + 1, so keys equal to the pivot are split
               // between both sides. With pivot 5: at index 3, 5 < 6 moves left; at index 4, 5 < 5
               // stays right.
               if(keys[i] < (pivotFlag & i) + pivot) {
                  if(guard >= 194892891) {
                     throw new IllegalStateException();
                  }

                  long key = keys[i];
                  keys[i] = keys[store];
                  keys[store] = key;
                  Object value = values[i];
                  values[i] = values[store];
                  values[store++] = value;
               }
            }

            keys[high] = keys[store];
            keys[store] = pivot;
            values[high] = values[store];
            values[store] = pivotValue;
            // Both constants are below the guard limit, so the recursion never trips the guard. The
            // pivot slot store is excluded from both halves.
            sortByKey(keys, values, low, store - 1, -699517317);
            sortByKey(keys, values, 1 + store, high, -1118954406);
         }

      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "mc.ay(" + ')');
      }
   }

   public static void removeAt(NameIndexedList list, int index) {
      if(list == null) {
         list.isAtCapacity();
      }

      // The count is lowered before the copy, so the shift length is measured against the new
      // count. Later entries move down one slot to close the gap.
      list.count -= 1558380563;
      if(index < 1375783451 * list.count) {
         System.arraycopy(list.nodes, 1 + index, list.nodes, index, list.count * 1375783451 - index);
      }

   }

   /**
    * Returns 0 when containerId has no cached state or index is outside quantities; otherwise returns
    * quantities[index].
    */
   static int getArrayValue(int containerId, int index, int guard) {
      try {
         ItemContainerState container = (ItemContainerState)ItemContainerState.cache.get(containerId);
         if(null == container) {
            if(guard <= -109417076) {
               throw new IllegalStateException();
            } else {
               return 0;
            }
         } else {
            if(index >= 0) {
               if(guard <= -109417076) {
                  throw new IllegalStateException();
               }

               if(index < container.quantities.length) {
                  return container.quantities[index];
               }

               if(guard <= -109417076) {
                  throw new IllegalStateException();
               }
            }

            return 0;
         }
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "mc.ab(" + ')');
      }
   }
}
