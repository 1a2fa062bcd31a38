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
    * Returns bits 14-23 of var0 as a value from 0 to 1023. The mask also makes the sign of var0
    * irrelevant. For example, 0x10000 gives 4.
    */
   public static int extractBits(int var0, int var1) {
      try {
         int var2 = var0 >> 14 & 1023;
         return var2;
      } catch (RuntimeException var4) {
         throw Mode3.wrapError(var4, "mj.ab(" + ')');
      }
   }

   PacketBuffer2() {}

   /**
    * Stores the two scaled values, sets enabled to true and frozen to false, and resets getAmount
    * to 0.
    */
   public static final void setState(int var0, int var1, int var2) {
      try {
         GeometryUtil.cameraX = 1302201789 * var0;
         GeometryUtil.cameraY = var1 * 1530918571;
         GeometryUtil.enabled = true;
         GeometryUtil.stackPointer = 0;
         GeometryUtil.frozen = false;
      } catch (RuntimeException var4) {
         throw Mode3.wrapError(var4, "mj.ag(" + ')');
      }
   }
}
