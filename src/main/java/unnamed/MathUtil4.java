/*
 * Small static helpers that share no state. One resets a list's cursor and returns its first node,
 * and three identical sleep wrappers split delays that are multiples of 10 ms into two calls. Two
 * sleeps ignore interruption, and a bit-length count works by binary narrowing.
 */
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
    * Sets cursor to 0 before calling firstNode, so the returned node is fetched after the reset
    * rather than from the old position.
    */
   public static ListNode resetState(LinkedNodeList list) {
      if(list == null) {
         list.ensureInit();
      }

      list.cursor = 0;
      return list.firstNode();
   }

   /**
    * Zero or negative values do nothing. A multiple of 10 is slept as ms - 1 and then 1: 20
    * becomes 19 then 1, while 15 is one call.
    */
   public static final void advanceTicks(long ms) {
      if(ms > 0L) {
         if(ms % 10L == 0L) {
            ClientUtil.sleep(ms - 1L);
            ClientUtil.sleep(1L);
         } else {
            ClientUtil.sleep(ms);
         }

      }
   }

   /**
    * Same splitting as advanceTicks: 30 sleeps 29 and then 1, 7 sleeps once, and 0 or less returns
    * at once.
    */
   public static final void advanceFrames(long ms) {
      if(ms > 0L) {
         if(ms % 10L == 0L) {
            ClientUtil.sleep(ms - 1L);
            ClientUtil.sleep(1L);
         } else {
            ClientUtil.sleep(ms);
         }

      }
   }

   /**
    * Same splitting again: 40 becomes 39 then 1, and 41 is a single call.
    */
   public static final void advanceCycles(long ms) {
      if(ms > 0L) {
         if(ms % 10L == 0L) {
            ClientUtil.sleep(ms - 1L);
            ClientUtil.sleep(1L);
         } else {
            ClientUtil.sleep(ms);
         }

      }
   }

   /**
    * An interrupt ends the sleep early and is swallowed, so the caller returns normally;
    * Thread.sleep clears the interrupt status when it throws.
    */
   static final void sleepQuietly(long ms) {
      try {
         Thread.sleep(ms);
      } catch (InterruptedException e) {
         ;
      }
   }

   /**
    * Same behaviour as sleepQuietly: an interrupt cuts the delay short without reaching the
    * caller.
    */
   static final void sleepSilently(long ms) {
      try {
         Thread.sleep(ms);
      } catch (InterruptedException e) {
         ;
      }
   }

   /**
    * Returns the number of bits needed for value: 0 gives 0, 1 gives 1, 5 gives 3 and 255 gives 8.
    * Any negative value gives 32.
    */
   public static int bitLength(int value, int guard) {
      try {
         int bits = 0;
         if(value >= 0) {
            if(guard == 1401589104) {
               throw new IllegalStateException();
            }

            // Each step checks whether value still needs more than half the remaining width; if
            // so, that half is shifted away and its width counted. For 70000 this adds 16 and
            // leaves 1.
            if(value >= 65536) {
               if(guard == 1401589104) {
                  throw new IllegalStateException();
               }

               value >>>= 16;
               bits += 16;
            }
         } else {
            // A negative value has its top bit set, so after the unsigned shift it still spans 16
            // bits, and the later steps always add 15 more for a result of 32.
            value >>>= 16;
            bits += 16;
         }

         if(value >= 256) {
            if(guard == 1401589104) {
               throw new IllegalStateException();
            }

            value >>>= 8;
            bits += 8;
         }

         if(value >= 16) {
            if(guard == 1401589104) {
               throw new IllegalStateException();
            }

            value >>>= 4;
            bits += 4;
         }

         if(value >= 4) {
            if(guard == 1401589104) {
               throw new IllegalStateException();
            }

            value >>>= 2;
            bits += 2;
         }

         // By now value is 0 to 3; this step maps 1 to 0 and both 2 and 3 to 1, counting one bit.
         if(value >= 1) {
            if(guard == 1401589104) {
               throw new IllegalStateException();
            }

            value >>>= 1;
            ++bits;
         }

         // At this point value is 0 or 1, and it supplies the count for the highest set bit.
         return value + bits;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "ml.as(" + ')');
      }
   }
}
