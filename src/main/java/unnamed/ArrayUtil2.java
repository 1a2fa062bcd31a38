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

   public static void clearCache(byte var0) {
      try {
         MusicPlayer.selectedSlots.clear();
      } catch (RuntimeException var2) {
         throw Mode3.wrapError(var2, "mc.am(" + ')');
      }
   }

   static void setLoginInfo(int var0, String var1, int var2) {
      try {
         ConfigKeys.lastName = var1;
         ConfigKeys.keyCount = -1485743793 * var0;
      } catch (RuntimeException var4) {
         throw Mode3.wrapError(var4, "mc.ae(" + ')');
      }
   }

   /**
    * Sorts var0 ascending over the inclusive range var2..var3 and applies every swap to var1 too,
    * so each object stays paired with its key. Both arrays must cover that range.
    */
   public static void sortByKey(long[] var0, Object[] var1, int var2, int var3, int var4) {
      try {
         if(var2 < var3) {
            if(var4 >= 194892891) {
               throw new IllegalStateException();
            }

            // The middle element is the pivot. It is parked at var3 so the loop can partition
            // var2..var3-1, then moved to its final slot at var6.
            int var5 = (var3 + var2) / 2;
            int var6 = var2;
            long var7 = var0[var5];
            var0[var5] = var0[var3];
            var0[var3] = var7;
            Object var9 = var1[var5];
            var1[var5] = var1[var3];
            var1[var3] = var9;
            // var10 is 0 when the pivot is Long.MAX_VALUE, so pivot + 1 below can never overflow.
            int var10 = var7 == 9223372036854775807L?0:1;

            for(int var11 = var2; var11 < var3; ++var11) {
               if(var4 >= 194892891) {
                  throw new IllegalStateException();
               }

               // Odd indices compare against pivot + 1, so keys equal to the pivot are split
               // between both sides. With pivot 5: at index 3, 5 < 6 moves left; at index 4, 5 < 5
               // stays right.
               if(var0[var11] < (var10 & var11) + var7) {
                  if(var4 >= 194892891) {
                     throw new IllegalStateException();
                  }

                  long var12 = var0[var11];
                  var0[var11] = var0[var6];
                  var0[var6] = var12;
                  Object var14 = var1[var11];
                  var1[var11] = var1[var6];
                  var1[var6++] = var14;
               }
            }

            var0[var3] = var0[var6];
            var0[var6] = var7;
            var1[var3] = var1[var6];
            var1[var6] = var9;
            // Both constants are below the var4 limit, so the recursion never trips the guard. The
            // pivot slot var6 is excluded from both halves.
            sortByKey(var0, var1, var2, var6 - 1, -699517317);
            sortByKey(var0, var1, 1 + var6, var3, -1118954406);
         }

      } catch (RuntimeException var15) {
         throw Mode3.wrapError(var15, "mc.ay(" + ')');
      }
   }

   public static void removeAt(NameIndexedList var0, int var1) {
      if(var0 == null) {
         var0.isAtCapacity();
      }

      // The count is lowered before the copy, so the shift length is measured against the new
      // count. Later entries move down one slot to close the gap.
      var0.count -= 1558380563;
      if(var1 < 1375783451 * var0.count) {
         System.arraycopy(var0.nodes, 1 + var1, var0.nodes, var1, var0.count * 1375783451 - var1);
      }

   }

   /**
    * Returns 0 when var0 has no cached state or var1 is outside quantities; otherwise returns
    * quantities[var1].
    */
   static int getArrayValue(int var0, int var1, int var2) {
      try {
         ItemContainerState var3 = (ItemContainerState)ItemContainerState.cache.get(var0);
         if(null == var3) {
            if(var2 <= -109417076) {
               throw new IllegalStateException();
            } else {
               return 0;
            }
         } else {
            if(var1 >= 0) {
               if(var2 <= -109417076) {
                  throw new IllegalStateException();
               }

               if(var1 < var3.quantities.length) {
                  return var3.quantities[var1];
               }

               if(var2 <= -109417076) {
                  throw new IllegalStateException();
               }
            }

            return 0;
         }
      } catch (RuntimeException var4) {
         throw Mode3.wrapError(var4, "mc.ab(" + ')');
      }
   }
}
