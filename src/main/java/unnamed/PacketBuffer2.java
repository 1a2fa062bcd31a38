package unnamed;

public class PacketBuffer2 {

   int offset;
   byte[] data;
   int capacity;
   int start;
   int limit;
   int count;
   int bitPos;
   int mark;
   byte[] backup;
   static final int SEED = 1076101438;
   static final int LIMIT = 7;

   /**
    * Returns bits 14-23 of packed as a value from 0 to 1023. The mask also makes the sign of packed
    * irrelevant. For example, 0x10000 gives 4.
    */
   public static int extractBits(int packed, int guard) {
      try {
         return packed >> 14 & 1023;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "mj.ab(" + ')');
      }
   }

   PacketBuffer2() {}

   /**
    * Stores the two scaled values, sets enabled to true and frozen to false, and resets getAmount
    * to 0.
    */
   public static final void setState(int x, int y, int guard) {
      try {
         GeometryUtil.cameraX = 1302201789 * x;
         GeometryUtil.cameraY = y * 1530918571;
         GeometryUtil.enabled = true;
         GeometryUtil.stackPointer = 0;
         GeometryUtil.frozen = false;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "mj.ag(" + ')');
      }
   }
}
