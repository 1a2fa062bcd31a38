/*
 * Holds shared integer limits, the local player and worker thread references, and a sort key
 * computed from a rectangle.
 */
package unnamed;

public class Constants {
   public static final int SIZE_SMALL = 8;
   static final int CAP_BASE = 100;
   public static final int SIZE_LARGE = 104;
   public static final int CAPACITY_A = 13;
   public static final int CAPACITY_B = 13;
   public static final int MASK_A = 128;
   public static final int MASK_B = 64;
   public static final int MASK_C = 64;
   public static final int LEVEL_A = 6;
   public static final int LEVEL_B = 4;
   public static final int SIZE_XL = 104;
   static final int LIMIT_A;
   static final int SPAN_A = 8;
   static final int FLAG_ONE = 1;
   static final int WIDTH_LIMIT;
   static final int SPAN_B = 200;
   static final int HEIGHT_LIMIT;
   static final int FLAG_TWO = 1;
   static final int SPAN_C = 100;
   /**
    * The player this client plays; null until the login places it.
    */
   static Player localPlayer;
   /**
    * The thread the file loader's worker runs on.
    */
   static Thread workerThread;

   /**
    * Sums height and y, each scaled by its own constant; the int arithmetic wraps on overflow
    * instead of failing.
    */
   public static int getSortKey(Rect rect) {
      return 1547341651 * rect.height + -1839305339 * rect.y;
   }

   static {
      // The three non-constant finals are set here as products of fixed numbers, before any other
      // use of the class.
      LIMIT_A = 2048 * -257290753;
      WIDTH_LIMIT = -1576165737 * 2048;
      int decodedLimit = -1097731585 * LIMIT_A;
      int decodedWidth = WIDTH_LIMIT * -668221145;
      HEIGHT_LIMIT = 6400 * -831852321;
      int decodedHeight = -780874977 * HEIGHT_LIMIT;
   }

   /**
    * Always throws, so the class is never instantiated.
    */
   Constants() throws Throwable {
      throw new Error();
   }
}
