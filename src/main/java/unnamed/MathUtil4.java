package unnamed;

public class MathUtil4 {
   public static int[] table;
   public static final int WIDTH = 12;
   static final int SHIFT = 8;
   public static final int LIMIT = 43;

   MathUtil4() throws Throwable {
      throw new Error();
   }

   /**
    * The cursor is zeroed before firstNode() is called, so that call sees the reset cursor.
    */
   public static ListNode resetState(LinkedNodeList var0) {
      if(var0 == null) {
         var0.ensureInit();
      }

      var0.cursor = 0;
      return var0.firstNode();
   }

   /**
    * Zero or negative values do nothing. A multiple of 10 is slept as var0 - 1 and then 1: 20
    * becomes 19 then 1, while 15 is one call.
    */
   public static final void advanceTicks(long var0) {
      if(var0 > 0L) {
         if(var0 % 10L == 0L) {
            ClientUtil.sleep(var0 - 1L);
            ClientUtil.sleep(1L);
         } else {
            ClientUtil.sleep(var0);
         }

      }
   }

   /**
    * Same behavior as advanceTicks.
    */
   public static final void advanceFrames(long var0) {
      if(var0 > 0L) {
         if(var0 % 10L == 0L) {
            ClientUtil.sleep(var0 - 1L);
            ClientUtil.sleep(1L);
         } else {
            ClientUtil.sleep(var0);
         }

      }
   }

   /**
    * Same behavior as advanceTicks.
    */
   public static final void advanceCycles(long var0) {
      if(var0 > 0L) {
         if(var0 % 10L == 0L) {
            ClientUtil.sleep(var0 - 1L);
            ClientUtil.sleep(1L);
         } else {
            ClientUtil.sleep(var0);
         }

      }
   }

   /**
    * An interrupt ends the sleep early and is swallowed. Thread.sleep has already cleared the
    * interrupt flag, so callers cannot see that it happened.
    */
   static final void sleepQuietly(long var0) {
      try {
         Thread.sleep(var0);
      } catch (InterruptedException var3) {
         ;
      }
   }

   /**
    * Same as sleepQuietly: an interrupt ends the sleep early and is swallowed.
    */
   static final void sleepSilently(long var0) {
      try {
         Thread.sleep(var0);
      } catch (InterruptedException var3) {
         ;
      }
   }

   /**
    * Returns the number of bits needed for var0: 0 gives 0, 1 gives 1, 5 gives 3 and 255 gives 8.
    * Any negative value gives 32.
    */
   public static int bitLength(int var0, int var1) {
      try {
         int var2 = 0;
         if(var0 >= 0) {
            if(var1 == 1401589104) {
               throw new IllegalStateException();
            }

            if(var0 >= 65536) {
               if(var1 == 1401589104) {
                  throw new IllegalStateException();
               }

               var0 >>>= 16;
               var2 += 16;
            }
         } else {
            // A negative value has bit 31 set, so the unsigned shift always leaves it in the upper
            // range. The later steps add 16 more.
            var0 >>>= 16;
            var2 += 16;
         }

         if(var0 >= 256) {
            if(var1 == 1401589104) {
               throw new IllegalStateException();
            }

            var0 >>>= 8;
            var2 += 8;
         }

         if(var0 >= 16) {
            if(var1 == 1401589104) {
               throw new IllegalStateException();
            }

            var0 >>>= 4;
            var2 += 4;
         }

         if(var0 >= 4) {
            if(var1 == 1401589104) {
               throw new IllegalStateException();
            }

            var0 >>>= 2;
            var2 += 2;
         }

         if(var0 >= 1) {
            if(var1 == 1401589104) {
               throw new IllegalStateException();
            }

            var0 >>>= 1;
            ++var2;
         }

         // At this point var0 is 0 or 1, and it supplies the count for the highest set bit.
         return var0 + var2;
      } catch (RuntimeException var3) {
         throw Mode3.wrapError(var3, "ml.as(" + ')');
      }
   }
}
