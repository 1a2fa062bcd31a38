/*
 * Tests single bits and extracts a bit range from int values. The A, B and C variants for one bit
 * position compute identical results.
 */
package unnamed;

public class BitFlags {
   static final int MODE_ONE = 2;
   public static final int MODE_TWO = 2;
   static final int LIMIT = 200;

   public static boolean isFlagA22(int value) {
      return 0 != (value >> 22 & 1);
   }

   public static boolean isFlagB22(int value) {
      return 0 != (value >> 22 & 1);
   }

   /**
    * For value 6 (binary 110), bit 1 gives true and bit 0 false. Java uses only the low five bits
    * of an int shift count, so bit 32 tests bit 0.
    */
   public static boolean isBitSet(int value, int bit) {
      return 0 != (value >> bit & 1);
   }

   /**
    * Bits 11 to 16, giving 0 to 63.
    */
   public static int getBits11(int value) {
      return value >> 11 & 63;
   }

   public static int getBitsMasked(int value) {
      return value >> 11 & 0x266f0bde;
   }

   public static boolean isFlagA20(int value) {
      return 0 != (value >> 20 & 1);
   }

   public static boolean isFlagB20(int value) {
      return 0 != (value >> 20 & 1);
   }

   public static boolean isFlagA21(int value) {
      return 0 != (value >> 21 & 1);
   }

   public static boolean isFlagB21(int value) {
      return 0 != (value >> 21 & 1);
   }

   BitFlags() throws Throwable {
      throw new Error();
   }

   public static boolean isFlagC21(int value) {
      return 0 != (value >> 21 & 1);
   }

   public static boolean isFlagC22(int value) {
      return 0 != (value >> 22 & 1);
   }

   public static boolean isBitSetAt(int value, int bit) {
      return 0 != (value >> bit & 1);
   }
}
