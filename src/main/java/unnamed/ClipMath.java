/*
 * Fills a 17-entry flag table once at class load, and computes the axis-aligned rectangle that
 * encloses a rectangle rotated by a Position's angle. Each bounds method reads offset and
 * half-sizes from a RotatedBounds and angle and coordinates from the Position. It rotates them
 * with fixed-point trig values scaled by 65536 and passes the box to PacketUtils.obtainRect. The
 * three bounds methods share the same arithmetic.
 */
package unnamed;

public class ClipMath {

   /**
    * Slot 0 stays 0; slots 1 to 16 hold the flags for i = (slot - 1) * 128, filled by the static
    * block.
    */
   static final int[] clipFlags = new int[17];
   static final int TILE_SIZE = 32;
   static final int REGION_SIZE = 256;
   static final int SUB_TILE_SIZE = 16;
   static final int DOUBLE_REGION_SIZE = 512;
   static final int HALF_SECTOR_SIZE = 128;
   static {
      byte index = 0;
      clipFlags[index++] = 0;

      // i runs 0, 128, ..., 1920, so slot runs 1 to 16, and every passing test ORs in its mask:
      // for i = 512 (slot 5) the first test adds 272 and the equality test adds 1152, giving 1424.
      for(int i = 0; i < 2048; i += 128) {
         int slot = (i >> 7) + 1;
         int flags = 0;
         if(i > 0 && i < 1024) {
            flags |= 272;
         }

         if(i > 512 && i < 1536) {
            flags |= 1088;
         }

         if(i > 1024) {
            flags |= 544;
         }

         if(i > 1536 || i < 512) {
            flags |= 2176;
         }

         // The strict range tests above exclude their endpoints, so these exact values get extra
         // masks of their own.
         if(i == 0 || i == 1024) {
            flags |= 48;
         }

         if(512 == i || i == 1536) {
            flags |= 1152;
         }

         clipFlags[slot] = flags;
      }

   }

   /**
    * Rotates the offset to find the centre, rotates the half-extents into two corner vectors, and
    * returns the inclusive bounding box of the four corners.
    */
   public static Rect computeRotatedBounds(Position position, RotatedBounds bounds) {
      int offsetX = 868634633 * bounds.offsetX;
      int offsetY = -1661246963 * bounds.offsetY;
      int halfWidth = -93626389 * bounds.halfWidth;
      int halfHeight = 253159523 * bounds.halfHeight;
      int angle = position.getHeight((short)26832);
      int posX = position.getPosX(761635057);
      int posZ = position.getPosZ(519037914);
      // Trig values are fixed-point, divided by 65536; the sine index is masked to 0-2047 so any
      // angle wraps.
      double cos = (double)Tooltip.lookupAngle(angle, 1285647410) / 65536.0D;
      double sin = (double)TrigTable.sinTable[angle & 2047] / 65536.0D;
      int rotatedX = (int)((double)offsetX * cos - (double)offsetY * sin);
      int rotatedZ = (int)((double)offsetY * cos + (double)offsetX * sin);
      int centerX = posX + rotatedX;
      int centerZ = posZ + rotatedZ;
      // (dx1, dz1) and (dx2, dz2) are the rotated half-diagonals; adding and subtracting them from
      // the centre gives all four corners.
      int dx1 = (int)((double)halfWidth * cos - (double)halfHeight * sin);
      int dz1 = (int)((double)halfWidth * sin + (double)halfHeight * cos);
      int dx2 = (int)((double)halfWidth * cos + (double)halfHeight * sin);
      int dz2 = (int)((double)halfHeight * cos - (double)halfWidth * sin);
      int x1 = centerX - dx1;
      int z1 = centerZ + dz1;
      int x2 = centerX + dx2;
      int z2 = centerZ + dz2;
      int x3 = centerX + dx1;
      int z3 = centerZ - dz1;
      int x4 = centerX - dx2;
      int z4 = centerZ - dz2;
      // Taking min and max over all corners keeps the box right for any angle, and the +1 makes
      // both ends inclusive: with cos 1, sin 0 and halfWidth 10, x spans centerX - 10 to centerX +
      // 10, width 21.
      int minX = Math.min(x1, Math.min(x2, Math.min(x3, x4)));
      int maxX = Math.max(x1, Math.max(x2, Math.max(x3, x4)));
      int minZ = Math.min(z1, Math.min(z2, Math.min(z3, z4)));
      int maxZ = Math.max(z1, Math.max(z2, Math.max(z3, z4)));
      return PacketUtils.obtainRect(minX, minZ, maxX - minX + 1, maxZ - minZ + 1, -1942303128);
   }

   /**
    * Always throws, so the class is used only through its static members.
    */
   ClipMath() throws Throwable {
      throw new Error();
   }

   /**
    * Same computation as computeRotatedBounds; only the constant call arguments differ.
    */
   public static Rect computeRotatedBoundsB(Position position, RotatedBounds bounds) {
      int offsetX = 868634633 * bounds.offsetX;
      int offsetY = -1661246963 * bounds.offsetY;
      int halfWidth = -93626389 * bounds.halfWidth;
      int halfHeight = 253159523 * bounds.halfHeight;
      int angle = position.getHeight((short)16642);
      int posX = position.getPosX(761635057);
      int posZ = position.getPosZ(1988365930);
      double cos = (double)Tooltip.lookupAngle(angle, 952698626) / 65536.0D;
      double sin = (double)TrigTable.sinTable[angle & 2047] / 65536.0D;
      int rotatedX = (int)((double)offsetX * cos - (double)offsetY * sin);
      int rotatedZ = (int)((double)offsetY * cos + (double)offsetX * sin);
      int centerX = posX + rotatedX;
      int centerZ = posZ + rotatedZ;
      int dx1 = (int)((double)halfWidth * cos - (double)halfHeight * sin);
      int dz1 = (int)((double)halfWidth * sin + (double)halfHeight * cos);
      int dx2 = (int)((double)halfWidth * cos + (double)halfHeight * sin);
      int dz2 = (int)((double)halfHeight * cos - (double)halfWidth * sin);
      int x1 = centerX - dx1;
      int z1 = centerZ + dz1;
      int x2 = centerX + dx2;
      int z2 = centerZ + dz2;
      int x3 = centerX + dx1;
      int z3 = centerZ - dz1;
      int x4 = centerX - dx2;
      int z4 = centerZ - dz2;
      int minX = Math.min(x1, Math.min(x2, Math.min(x3, x4)));
      int maxX = Math.max(x1, Math.max(x2, Math.max(x3, x4)));
      int minZ = Math.min(z1, Math.min(z2, Math.min(z3, z4)));
      int maxZ = Math.max(z1, Math.max(z2, Math.max(z3, z4)));
      return PacketUtils.obtainRect(minX, minZ, maxX - minX + 1, maxZ - minZ + 1, -1974369683);
   }

   /**
    * Same computation again, differing only in the constant call arguments.
    */
   public static Rect computeRotatedBoundsC(Position position, RotatedBounds bounds) {
      int offsetX = 868634633 * bounds.offsetX;
      int offsetY = -1661246963 * bounds.offsetY;
      int halfWidth = -93626389 * bounds.halfWidth;
      int halfHeight = 253159523 * bounds.halfHeight;
      int angle = position.getHeight((short)32638);
      int posX = position.getPosX(761635057);
      int posZ = position.getPosZ(-188473566);
      double cos = (double)Tooltip.lookupAngle(angle, 703893889) / 65536.0D;
      double sin = (double)TrigTable.sinTable[angle & 2047] / 65536.0D;
      int rotatedX = (int)((double)offsetX * cos - (double)offsetY * sin);
      int rotatedZ = (int)((double)offsetY * cos + (double)offsetX * sin);
      int centerX = posX + rotatedX;
      int centerZ = posZ + rotatedZ;
      int dx1 = (int)((double)halfWidth * cos - (double)halfHeight * sin);
      int dz1 = (int)((double)halfWidth * sin + (double)halfHeight * cos);
      int dx2 = (int)((double)halfWidth * cos + (double)halfHeight * sin);
      int dz2 = (int)((double)halfHeight * cos - (double)halfWidth * sin);
      int x1 = centerX - dx1;
      int z1 = centerZ + dz1;
      int x2 = centerX + dx2;
      int z2 = centerZ + dz2;
      int x3 = centerX + dx1;
      int z3 = centerZ - dz1;
      int x4 = centerX - dx2;
      int z4 = centerZ - dz2;
      int minX = Math.min(x1, Math.min(x2, Math.min(x3, x4)));
      int maxX = Math.max(x1, Math.max(x2, Math.max(x3, x4)));
      int minZ = Math.min(z1, Math.min(z2, Math.min(z3, z4)));
      int maxZ = Math.max(z1, Math.max(z2, Math.max(z3, z4)));
      return PacketUtils.obtainRect(minX, minZ, maxX - minX + 1, maxZ - minZ + 1, -1935087609);
   }

}
