/*
 * Keeps a pick segment in shared static fields, builds that segment from the camera offset, and
 * tests model bounding boxes against it. The drawSprite and drawLine3D methods turn the offset
 * between the camera and a screen point into near and far points and pass them to
 * FriendManager.setViewBounds; the setBounds methods store a segment's midpoint and half-lengths
 * and set frozen, which makes those draw methods return early until an unfreeze method clears it.
 * The draw-and-test methods run only while enabled is true and then check the model box against
 * whatever segment setBounds last stored. Other helpers pack and unpack 64-bit field words, read a
 * shared long stack, send widget actions as packets, queue music fade tasks and evaluate a cubic
 * track.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public class GeometryUtil {

   /**
    * Set to true by every setBounds variant and cleared by the unfreeze methods. While it is true,
    * drawSprite, drawSpriteAlt, drawLine3D and drawLine3DAlt return without computing anything.
    */
   static boolean frozen;
   public static final int MODE_WALK = 1;
   public static final int MODE_RUN = 2;
   public static final int MODE_ATTACK = 3;
   static final int MODE_TALK = 2;
   public static final int MODE_DEAD = 5;
   /**
    * Held in multiplied form. Readers multiply it by -884646507, as viewX and drawSprite do.
    */
   static int cameraX = 0;
   // The pick segment stored by setBounds, multiplied like the other statics: its midpoint, its
   // signed half-lengths and their absolute values (the z midpoint, y half-length and absolute x
   // half-length live in WorldMapLocation.instanceCounter, ChatMessage.sharedFlags and
   // ArchiveLoader.loadCount).
   static int segMidX;
   static int segMidY;
   static int segHalfX;
   static int segHalfZ;
   static int segAbsY;
   static int segAbsZ;
   /**
    * Held in multiplied form. Readers multiply it by 334517251.
    */
   static int cameraY = 0;
   static final int GRID_SIZE = 12;
   /**
    * A final reference that is shared and overwritten in place. Each setBounds variant fills it
    * with the direction x1 - x0, y1 - y0, z1 - z0 and then normalizes it.
    */
   public static final Vector3 scratchVector = new Vector3();
   static final int ID_SHIFT = 52;
   /**
    * Gates drawTransformed, drawTransformedAlt, drawTransformedB and drawLit. While it is false
    * they return false without building a segment or testing a box.
    */
   public static boolean enabled = false;
   /**
    * Fixed at 1000 entries. The read methods index it directly, so an index outside 0–999 throws
    * ArrayIndexOutOfBoundsException.
    */
   public static long[] stack = new long[1000];
   public static final int MODE_CAST = 4;
   /**
    * Kept in multiplied form like the other statics. The push methods adjust it before using it to
    * pick the slot they write.
    */
   public static int stackPointer = 0;
   public static final int MODE_NONE = 0;


   // Separating-axis test of the model's box against the segment stored by setBounds.
   static boolean isBoundsInView(ModelData2 model, int boxIndex, int x, int y, int z) {
      // The box center is given relative to the model, so it is shifted by the placement x, y, z.
      // Each stored value is multiplied by its paired constant before use.
      BoundingBox2 box = model.getBounds(boxIndex);
      int boxX = x + -392229937 * box.centerX;
      int boxY = y + -1559004315 * box.centerY;
      int boxZ = z + -877901307 * box.centerZ;
      int extentX = box.extentX * -246552103;
      int extentY = box.extentY * -959237305;
      int extentZ = -1345952159 * box.extentZ;
      // dx, dy and dz run from the box center to the segment midpoint.
      int dx = -1530249351 * GeometryUtil.segMidX - boxX;
      int dy = GeometryUtil.segMidY * 1653011411 - boxY;
      int dz = WorldMapLocation.instanceCounter * -2080262311 - boxZ;
      // These are the three box-axis tests. If the distance along an axis is greater than the box
      // extent plus the segment's absolute half-length, the two cannot meet. With dx 30, extentX
      // 10 and |halfX| 15, 30 > 25, so the method returns false.
      if(Math.abs(dx) > extentX + -1376314429 * ArchiveLoader.loadCount) {
         return false;
      } else if(Math.abs(dy) > -1714928913 * GeometryUtil.segAbsY + extentY) {
         return false;
      } else if(Math.abs(dz) > extentZ + 1762798777 * GeometryUtil.segAbsZ) {
         return false;
      } else if(Math.abs(-2144682921 * ChatMessage.sharedFlags * dz - dy * (-366080509 * GeometryUtil.segHalfZ)) > 1762798777 * GeometryUtil.segAbsZ * extentY + extentZ * (-1714928913 * GeometryUtil.segAbsY)) {
         return false;
      } else if(Math.abs(dx * (-366080509 * GeometryUtil.segHalfZ) - dz * (-813133927 * GeometryUtil.segHalfX)) > -1376314429 * ArchiveLoader.loadCount * extentZ + extentX * (1762798777 * GeometryUtil.segAbsZ)) {
         return false;
      } else if(Math.abs(dy * (-813133927 * GeometryUtil.segHalfX) - dx * (-2144682921 * ChatMessage.sharedFlags)) > -1376314429 * ArchiveLoader.loadCount * extentY + extentX * (-1714928913 * GeometryUtil.segAbsY)) {
         return false;
      } else {
         return true;
      }

   }

   /**
    * Reads bits 16–18, which packBits fills from mode. A word packed with mode 2 returns true.
    */
   static boolean isTypeTwo(long packed) {
      return 2 == (int)(7L & packed >>> 16);
   }

   /**
    * Returns the raw stack entry with no decoding. readLongAt, readLongSlot and readLongValue have
    * the same body.
    */
   public static long readLongIndex(int index) {
      return stack[index];
   }

   /**
    * While frozen is set, returns at once and leaves the segment as it is. Otherwise the near and
    * far points are mapped through the inverse of the rotation and handed to
    * FriendManager.setViewBounds.
    */
   static void drawSprite(RotationMatrix matrix, int worldX, int worldY, int zoom) {
      if(frozen) {
         return;
      } else {
         // The near point sits at depth 50 and the far point at Viewport.getDrawDistance(). Both come
         // from the offset to the camera, scaled by depth / zoom in int arithmetic: offset 100
         // with zoom 25 gives nearX 200. A zoom of 0 throws ArithmeticException.
         int nearDepth = 50;
         int farDepth = Viewport.getDrawDistance();
         int nearX = (-884646507 * cameraX - worldX) * nearDepth / zoom;
         int nearY = (cameraY * 334517251 - worldY) * nearDepth / zoom;
         int farX = (-884646507 * cameraX - worldX) * farDepth / zoom;
         int farY = (cameraY * 334517251 - worldY) * farDepth / zoom;
         RotationMatrix transform;
         // The pool is shared, so the entry is taken under its lock. When the scaled count is
         // zero, a new RotationMatrix is built from matrix instead.
         synchronized(RotationMatrix.pool) {
            if(0 == RotationMatrix.poolSize) {
               transform = new RotationMatrix(matrix);
            } else {
               // The top pool entry is taken by decrementing poolSize and is then filled from
               // matrix with set(matrix, 0).
               RotationMatrix.pool[--RotationMatrix.poolSize].set(matrix, 0);
               transform = RotationMatrix.pool[RotationMatrix.poolSize];
            }
         }

         // invert is called on transform, the pooled or newly built entry, and never directly on
         // matrix.
         transform.invert((byte)3);
         // One array is reused for both projections, so the near point is read out before the
         // second projectVertex call overwrites it.
         float[] point = new float[3];
         transform.projectVertex((float)nearX, (float)nearY, (float)nearDepth, point, -1873468035);
         int startX = (int)point[0];
         int startY = (int)point[1];
         int startZ = (int)point[2];
         transform.projectVertex((float)farX, (float)farY, (float)farDepth, point, -1200712587);
         int endX = (int)point[0];
         int endY = (int)point[1];
         int endZ = (int)point[2];
         // release is called only after both points have been read out of the array.
         transform.release((byte)-11);
         FriendManager.setViewBounds(startX, startY, startZ, endX, endY, endZ, 1884562858);
      }
   }

   /**
    * Same bits as isTypeTwo. A word holding mode 5 at bits 16–18 returns 5.
    */
   public static int getTypeValue(long packed) {
      return (int)(7L & packed >>> 16);
   }

   public static long readLongAt(int index) {
      return stack[index];
   }

   public static long readLongSlot(int index) {
      return stack[index];
   }

   /**
    * Splits packed into a mode from the upper 16 bits and a slot from the lower 16, looks up the
    * widget, runs its op script if it has one, checks permission and the slot bit, then queues one
    * of two packets. At each check, a flag other than the fixed constant makes the method return
    * or throw IllegalStateException.
    */
   static void dispatchAction(int packed, int group, int id, int extra, String label, int flag) {
      try {
         int mode = packed >>> 16;
         // With packed 0x00020003, mode is 2 and slot is 3.
         int slot = packed & '\uffff';
         Actor3 widget = PairNode.sharedTable.getFile(group, id, 1593803696);
         // When no widget is found for group and id, nothing is sent and no script runs.
         if(null == widget) {
            return;
         }

         // The script event runs before the permission checks, so it runs even when the packet is
         // later refused.
         if(widget.opArguments != null) {
            ScriptEventImpl event = new ScriptEventImpl();
            event.source = widget;
            event.op = slot * -238132283;
            event.ticks = mode * 76887783;
            event.opbase = label;
            event.arguments = widget.opArguments;
            AnimationFrame.encodeUrlTextVoid(event, (byte)1);
         }

         boolean permitted = true;
         // Only widgets whose content type is positive go through CanRunHolder.canRun. All other
         // widgets stay permitted.
         if(widget.contentType * -690426589 > 0) {
            if(flag != -1495202470) {
               return;
            }

            permitted = CanRunHolder.canRun(widget, -1061158720);
         }

         if(!permitted) {
            if(flag != -1495202470) {
               throw new IllegalStateException();
            }

            return;
         }

         // The bit tested is slot - 1, so slot 1 tests bit 0.
         if(!WorldMapElement.testBit(AnimationFrame.computeOrientation(widget, (byte)71), slot - 1, -931785969)) {
            if(flag != -1495202470) {
               throw new IllegalStateException();
            }

            return;
         }

         // Mode 0 sends a NORMAL packet with group as an int, id and extra as shorts, and slot as
         // a byte. Any other mode sends a VARIABLE packet with an extra byte of mode - 1, so mode
         // 2 writes 1.
         if(mode == 0) {
            if(flag != -1495202470) {
               throw new IllegalStateException();
            }

            PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.NORMAL, client.packetWriter.callback, 144308212);
            Buffer3.putIntStaticB(packet.buffer, group, (byte)64);
            Buffer3.putShortStaticAlt(packet.buffer, id, 242512252);
            Buffer3.putShortStaticAlt(packet.buffer, extra, 281475857);
            packet.buffer.putByte(slot, -729079744);
            client.packetWriter.queueMessage(packet, (byte)-33);
         } else {
            PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.VARIABLE, client.packetWriter.callback, -655094040);
            Buffer3.putIntStaticB(packet.buffer, group, (byte)113);
            Buffer3.putShortStaticAlt(packet.buffer, id, 1745695010);
            Buffer3.putShortStaticAlt(packet.buffer, extra, -84808413);
            packet.buffer.putByte(slot, -1222507628);
            packet.buffer.putByte(mode - 1, -1954273993);
            client.packetWriter.queueMessage(packet, (byte)-82);
         }

      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "jl.lg(" + ')');
      }
   }

   /**
    * Always throws, so the class can't be instantiated and is used only through its static
    * members.
    */
   GeometryUtil() throws Throwable {
      throw new Error();
   }

   /**
    * The result is whatever HttpResponse.decodeIndex returns for the raw entry. readFlagsAlt and
    * readFlagsRaw do the same.
    */
   public static int readFlags(int index) {
      return HttpResponse.decodeIndex(stack[index]);
   }

   /**
    * Reads bits 7–13, the slot field of packBits. A word packed with slot 5 returns 5.
    */
   public static int readSlotBits(int index) {
      return (int)(stack[index] >>> 7 & 127L);
   }

   public static int getTypeIndex(long packed) {
      return (int)(7L & packed >>> 16);
   }

   public static int getTypeCode(long packed) {
      return (int)(7L & packed >>> 16);
   }

   static boolean isTypeTwoMasked(long packed) {
      return 2 == (int)(7L & packed >>> 16);
   }

   /**
    * Reads bit 19, which packBits sets when its flag argument is true. isLocked and isFlagSet read
    * the same bit.
    */
   public static boolean isMarked(long packed) {
      return (int)1L == (int)(1L & packed >>> 19);
   }

   public static boolean isLocked(long packed) {
      return (int)1L == (int)(1L & packed >>> 19);
   }

   static final void pushLong(long value) {
      stack[(stackPointer -= 865552177) * -942059985 - 1] = value;
   }

   /**
    * Passes the raw entry to Base64Encoder.upperBits. readIndexAlt is the same.
    */
   public static int readIndex(int index) {
      return Base64Encoder.upperBits(stack[index]);
   }

   public static int readIndexAlt(int index) {
      return Base64Encoder.upperBits(stack[index]);
   }

   /**
    * Reads bits 20–51. Because packBits keeps all 32 bits of id, any int round-trips, so an id of
    * -1 comes back as -1. getCount, getDelay, getDuration and getAmount are the same.
    */
   public static int getId(long packed) {
      return (int)(4294967295L & packed >>> 20);
   }

   public static int getCount(long packed) {
      return (int)(4294967295L & packed >>> 20);
   }

   public static int getDelay(long packed) {
      return (int)(4294967295L & packed >>> 20);
   }

   public static int getDuration(long packed) {
      return (int)(4294967295L & packed >>> 20);
   }

   public static int getAmount(long packed) {
      return (int)(4294967295L & packed >>> 20);
   }

   public static boolean isFlagSet(long packed) {
      return (int)1L == (int)(1L & packed >>> 19);
   }

   public static int readFlagsAlt(int index) {
      return HttpResponse.decodeIndex(stack[index]);
   }

   public static int readFlagsRaw(int index) {
      return HttpResponse.decodeIndex(stack[index]);
   }

   /**
    * Reads the top 12 bits. The unsigned shift keeps the value in 0–4095, and 4095 is mapped to
    * -1, so packBits with owner -1 (masked to 4095) gives back -1.
    */
   static int getOwnerIndex(long packed) {
      int owner = (int)(4095L & packed >>> 52);
      if(4095L == (long)owner) {
         owner = -1;
      }

      return owner;
   }

   /**
    * Returns a new array holding the first size entries, with size stored multiplied. A size
    * larger than the array pads the result with zeros, and a negative size throws
    * NegativeArraySizeException.
    */
   public static int[] copyValues(EntityQueue queue) {
      return Arrays.copyOf(queue.entries, queue.size * -573449613);
   }

   /**
    * Refreshes the segment through drawSprite, which does nothing while frozen, and then tests the
    * box against the segment last stored by setBounds.
    */
   static final boolean drawTransformed(ModelData2 model, int boxIndex, int x, int y, int z, RotationMatrix matrix, int worldX, int worldY, int zoom) {
      if(!enabled) {
         return false;
      } else {
         GeometryUtil.drawSprite(matrix, worldX, worldY, zoom);
         return GeometryUtil.isBoundsInView(model, boxIndex, x, y, z);
      }
   }

   /**
    * A null track yields 0. Otherwise the method evaluates valueSpan + scale·d + weight·d² +
    * bias·d³ in nested form, with d = time - baseline. With baseline 1, time 3, bias 1, weight 0,
    * scale 0 and valueSpan 5, d is 2 and the result is 5 + 8 = 13.
    */
   static float evaluateTrack(Track track, float time, int guard) {
      try {
         if(null == track) {
            return 0.0F;
         } else {
            float delta = time - track.baseline;
            return track.valueSpan + ((delta * track.bias + track.weight) * delta + track.scale) * delta;
         }
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "jl.ac(" + ')');
      }
   }

   /**
    * Clears frozen, so the next drawSprite or drawLine3D call computes a segment again.
    * unfreezeAlt and unfreezeNow do the same.
    */
   public static void unfreeze() {
      frozen = false;
   }

   public static void unfreezeAlt() {
      frozen = false;
   }

   public static void unfreezeNow() {
      frozen = false;
   }

   static final void pushLongAlt(long value) {
      stack[(stackPointer -= 865552177) * -942059985 - 1] = value;
   }

   public static long readLongValue(int index) {
      return stack[index];
   }

   /**
    * Returns the camera x in working form, the same product drawSprite uses. viewXAlt and viewXRaw
    * are identical.
    */
   static final int viewX() {
      return cameraX * -884646507;
   }

   static final int viewXAlt() {
      return cameraX * -884646507;
   }

   static final int viewXRaw() {
      return cameraX * -884646507;
   }

   /**
    * The float counterpart of drawSprite. The camera offset is scaled to the near and far depths
    * and rotated first by the (x, y) pair, then by the (w, z) pair through
    * LocationDefinition.cross2D. A scale of 0 gives infinity or NaN rather than an exception, and
    * the int casts turn those into Integer.MAX_VALUE or 0.
    */
   public static final void drawLine3D(float x, float y, float z, float w, int u, int v, int scale) {
      if(frozen) {
         return;
      } else {
         float px = x;
         float py = y;
         float pz = z;
         float pw = w;
         float nearDepth = 50.0F;
         float farDepth = (float)Viewport.getDrawDistance();
         float nearX = (float)(-884646507 * cameraX - u) * nearDepth / (float)scale;
         float nearY = (float)(cameraY * 334517251 - v) * nearDepth / (float)scale;
         float farX = farDepth * (float)(cameraX * -884646507 - u) / (float)scale;
         float farY = farDepth * (float)(cameraY * 334517251 - v) / (float)scale;
         // Rotates the (depth, offset y) pair by (x, y). The same step is repeated for the far
         // point.
         float nearRotY = px * nearDepth + py * nearY;
         float nearRotZ = py * nearDepth - nearY * px;
         float nearOutY = nearRotY;
         float farOutY = px * farDepth + py * farY;
         float farRotZ = farDepth * py - farY * px;
         // The third coordinate of each point combines the rotated z with w and the offset x with
         // z.
         FriendManager.setViewBounds((int)LocationDefinition.cross2D(nearX, nearRotZ, pw, pz, 263840986), (int)nearOutY, (int)(nearRotZ * pw + pz * nearX), (int)LocationDefinition.cross2D(farX, farRotZ, pw, pz, 263840986), (int)farOutY, (int)(pw * farRotZ + farX * pz), 1884562858);
      }
   }

   static int getOwnerIndexAlt(long packed) {
      int owner = (int)(4095L & packed >>> 52);
      if(4095L == (long)owner) {
         owner = -1;
      }

      return owner;
   }

   public static int readSlotAlt(int index) {
      return (int)(stack[index] >>> 7 & 127L);
   }

   /**
    * Int division truncates toward zero, so x0 0 and x1 5 give a midpoint of 2 and a half-length
    * of 2. Each value is stored multiplied by one constant and read back with its paired constant.
    */
   static void setBounds(int x0, int y0, int z0, int x1, int y1, int z1) {
      GeometryUtil.segMidX = (x0 + x1) / 2 * 251198153;
      GeometryUtil.segMidY = 1959451739 * ((y0 + y1) / 2);
      WorldMapLocation.instanceCounter = 1947017449 * ((z1 + z0) / 2);
      GeometryUtil.segHalfX = -562867031 * ((x1 - x0) / 2);
      ChatMessage.sharedFlags = -1825575065 * ((y1 - y0) / 2);
      GeometryUtil.segHalfZ = -416183125 * ((z1 - z0) / 2);
      // The absolute half-lengths are worked out from the halves stored just above, so those must
      // be written first.
      ArchiveLoader.loadCount = 315370731 * Math.abs(-813133927 * GeometryUtil.segHalfX);
      GeometryUtil.segAbsY = 242035727 * Math.abs(-2144682921 * ChatMessage.sharedFlags);
      GeometryUtil.segAbsZ = 304617865 * Math.abs(-366080509 * GeometryUtil.segHalfZ);
      scratchVector.set((float)(x1 - x0), (float)(y1 - y0), (float)(z1 - z0), -1797365227);
      Vector3.normalizeStatic(scratchVector, 132346457);
      // Setting frozen stops the draw methods from computing a segment over this one until an
      // unfreeze method runs.
      frozen = true;
   }

   /**
    * Same body as setBounds.
    */
   static void setBoundsAlt(int x0, int y0, int z0, int x1, int y1, int z1) {
      GeometryUtil.segMidX = 251198153 * ((x0 + x1) / 2);
      GeometryUtil.segMidY = 1959451739 * ((y0 + y1) / 2);
      WorldMapLocation.instanceCounter = 1947017449 * ((z1 + z0) / 2);
      GeometryUtil.segHalfX = -562867031 * ((x1 - x0) / 2);
      ChatMessage.sharedFlags = -1825575065 * ((y1 - y0) / 2);
      GeometryUtil.segHalfZ = -416183125 * ((z1 - z0) / 2);
      ArchiveLoader.loadCount = 315370731 * Math.abs(-813133927 * GeometryUtil.segHalfX);
      GeometryUtil.segAbsY = 242035727 * Math.abs(-2144682921 * ChatMessage.sharedFlags);
      GeometryUtil.segAbsZ = 304617865 * Math.abs(-366080509 * GeometryUtil.segHalfZ);
      scratchVector.set((float)(x1 - x0), (float)(y1 - y0), (float)(z1 - z0), -1618395511);
      Vector3.normalizeStatic(scratchVector, -1331719442);
      frozen = true;
   }

   /**
    * Same body as setBounds.
    */
   static void setBoundsB(int x0, int y0, int z0, int x1, int y1, int z1) {
      GeometryUtil.segMidX = 251198153 * ((x0 + x1) / 2);
      GeometryUtil.segMidY = 1959451739 * ((y0 + y1) / 2);
      WorldMapLocation.instanceCounter = 1947017449 * ((z1 + z0) / 2);
      GeometryUtil.segHalfX = -562867031 * ((x1 - x0) / 2);
      ChatMessage.sharedFlags = -1825575065 * ((y1 - y0) / 2);
      GeometryUtil.segHalfZ = -416183125 * ((z1 - z0) / 2);
      ArchiveLoader.loadCount = 315370731 * Math.abs(-813133927 * GeometryUtil.segHalfX);
      GeometryUtil.segAbsY = 242035727 * Math.abs(-2144682921 * ChatMessage.sharedFlags);
      GeometryUtil.segAbsZ = 304617865 * Math.abs(-366080509 * GeometryUtil.segHalfZ);
      scratchVector.set((float)(x1 - x0), (float)(y1 - y0), (float)(z1 - z0), -1977925142);
      Vector3.normalizeStatic(scratchVector, -351827482);
      frozen = true;
   }

   /**
    * While enabled is true, passes the rotation and screen arguments to BitBuffer.drawTriangle and
    * then runs the box test against the stored segment.
    */
   static final boolean drawLit(ModelData2 model, int boxIndex, int x, int y, int z, float rotX, float rotY, float rotZ, float rotW, int u, int v, int scale) {
      if(!enabled) {
         return false;
      } else {
         BitBuffer.drawTriangle(rotX, rotY, rotZ, rotW, u, v, scale, (byte)57);
         return GeometryUtil.isBoundsInView(model, boxIndex, x, y, z);
      }
   }

   /**
    * Works like drawTransformed in spite of its parameter names. The third to fifth arguments are
    * the box placement, and the last three go to drawSprite as world x, world y and zoom.
    */
   static final boolean drawTransformedAlt(ModelData2 model, int boxIdx, int topLeftX, int bottomRightY, int centerX, RotationMatrix matrix, int expectedPrimary, int expectedR, int expectedProduct) {
      if(!enabled) {
         return false;
      } else {
         GeometryUtil.drawSprite(matrix, expectedPrimary, expectedR, expectedProduct);
         return GeometryUtil.isBoundsInView(model, boxIdx, topLeftX, bottomRightY, centerX);
      }
   }

   /**
    * Same body as drawSprite.
    */
   static void drawSpriteAlt(RotationMatrix matrix, int worldX, int worldY, int zoom) {
      if(frozen) {
         return;
      } else {
         int nearDepth = 50;
         int farDepth = Viewport.getDrawDistance();
         int nearX = (-884646507 * cameraX - worldX) * nearDepth / zoom;
         int nearY = (cameraY * 334517251 - worldY) * nearDepth / zoom;
         int farX = (-884646507 * cameraX - worldX) * farDepth / zoom;
         int farY = (cameraY * 334517251 - worldY) * farDepth / zoom;
         RotationMatrix transform;
         synchronized(RotationMatrix.pool) {
            if(0 == RotationMatrix.poolSize) {
               transform = new RotationMatrix(matrix);
            } else {
               RotationMatrix.pool[--RotationMatrix.poolSize].set(matrix, 0);
               transform = RotationMatrix.pool[RotationMatrix.poolSize];
            }
         }

         transform.invert((byte)3);
         float[] point = new float[3];
         transform.projectVertex((float)nearX, (float)nearY, (float)nearDepth, point, 399775704);
         int startX = (int)point[0];
         int startY = (int)point[1];
         int startZ = (int)point[2];
         transform.projectVertex((float)farX, (float)farY, (float)farDepth, point, 679637560);
         int endX = (int)point[0];
         int endY = (int)point[1];
         int endZ = (int)point[2];
         transform.release((byte)23);
         FriendManager.setViewBounds(startX, startY, startZ, endX, endY, endZ, 1884562858);
      }
   }

   public static long packBits(int typeCode, int low, int slot, int mode, boolean flag, int id, int owner) {
      // Field layout: low takes 7 bits at 0–6; slot takes 7 bits
      // at 7–13, typeCode 2 bits at 14–15, mode 3 bits at 16–18, id 32 bits at 20–51 and owner 12
      // bits at 52–63. Wider values are cut to the field width, so slot 130 stores 2 and mode 9
      // stores 1.
      long packed = (long)(low & 127) << 0 | (long)(0 | (127 & slot)) << 7 | (long)(typeCode & 3) << 14 | (long)(7 & mode) << 16 | (4294967295L & (long)id) << 20 | (long)(4095 & owner) << 52;
      // 524288 is bit 19, which isMarked, isLocked and isFlagSet read back. getTypeValue and the
      // similar methods read bits 16–18, the mode field, rather than typeCode.
      if(flag) {
         packed |= 524288L;
      }

      return packed;
   }

   /**
    * Same test as isBoundsInView.
    */
   static boolean isBoundsVisible(ModelData2 model, int boxIndex, int x, int y, int z) {
      BoundingBox2 box = model.getBounds(boxIndex);
      int boxX = x + -392229937 * box.centerX;
      int boxY = y + -1559004315 * box.centerY;
      int boxZ = z + -877901307 * box.centerZ;
      int extentX = box.extentX * -246552103;
      int extentY = box.extentY * -959237305;
      int extentZ = -1345952159 * box.extentZ;
      int dx = -1530249351 * GeometryUtil.segMidX - boxX;
      int dy = GeometryUtil.segMidY * 1653011411 - boxY;
      int dz = WorldMapLocation.instanceCounter * -2080262311 - boxZ;
      if(Math.abs(dx) > extentX + -1376314429 * ArchiveLoader.loadCount) {
         return false;
      } else if(Math.abs(dy) > -1714928913 * GeometryUtil.segAbsY + extentY) {
         return false;
      } else if(Math.abs(dz) > extentZ + 1762798777 * GeometryUtil.segAbsZ) {
         return false;
      } else if(Math.abs(-2144682921 * ChatMessage.sharedFlags * dz - dy * (-366080509 * GeometryUtil.segHalfZ)) > 1762798777 * GeometryUtil.segAbsZ * extentY + extentZ * (-1714928913 * GeometryUtil.segAbsY)) {
         return false;
      } else if(Math.abs(dx * (-366080509 * GeometryUtil.segHalfZ) - dz * (-813133927 * GeometryUtil.segHalfX)) > -1376314429 * ArchiveLoader.loadCount * extentZ + extentX * (1762798777 * GeometryUtil.segAbsZ)) {
         return false;
      } else if(Math.abs(dy * (-813133927 * GeometryUtil.segHalfX) - dx * (-2144682921 * ChatMessage.sharedFlags)) > -1376314429 * ArchiveLoader.loadCount * extentY + extentX * (-1714928913 * GeometryUtil.segAbsY)) {
         return false;
      } else {
         return true;
      }
   }

   /**
    * Same test as isBoundsInView.
    */
   static boolean isBoundsOnScreen(ModelData2 model, int boxIndex, int x, int y, int z) {
      BoundingBox2 box = model.getBounds(boxIndex);
      int boxX = x + -392229937 * box.centerX;
      int boxY = y + -1559004315 * box.centerY;
      int boxZ = z + -877901307 * box.centerZ;
      int extentX = box.extentX * -246552103;
      int extentY = box.extentY * -959237305;
      int extentZ = -1345952159 * box.extentZ;
      int dx = -1530249351 * GeometryUtil.segMidX - boxX;
      int dy = GeometryUtil.segMidY * 1653011411 - boxY;
      int dz = WorldMapLocation.instanceCounter * -2080262311 - boxZ;
      if(Math.abs(dx) > extentX + -1376314429 * ArchiveLoader.loadCount) {
         return false;
      } else if(Math.abs(dy) > -1714928913 * GeometryUtil.segAbsY + extentY) {
         return false;
      } else if(Math.abs(dz) > extentZ + 1762798777 * GeometryUtil.segAbsZ) {
         return false;
      } else if(Math.abs(-2144682921 * ChatMessage.sharedFlags * dz - dy * (-366080509 * GeometryUtil.segHalfZ)) > 1762798777 * GeometryUtil.segAbsZ * extentY + extentZ * (-1714928913 * GeometryUtil.segAbsY)) {
         return false;
      } else if(Math.abs(dx * (-366080509 * GeometryUtil.segHalfZ) - dz * (-813133927 * GeometryUtil.segHalfX)) > -1376314429 * ArchiveLoader.loadCount * extentZ + extentX * (1762798777 * GeometryUtil.segAbsZ)) {
         return false;
      } else if(Math.abs(dy * (-813133927 * GeometryUtil.segHalfX) - dx * (-2144682921 * ChatMessage.sharedFlags)) > -1376314429 * ArchiveLoader.loadCount * extentY + extentX * (-1714928913 * GeometryUtil.segAbsY)) {
         return false;
      } else {
         return true;
      }
   }

   /**
    * Same body as drawTransformed.
    */
   static final boolean drawTransformedB(ModelData2 model, int boxIndex, int x, int y, int z, RotationMatrix matrix, int worldX, int worldY, int zoom) {
      if(!enabled) {
         return false;
      } else {
         GeometryUtil.drawSprite(matrix, worldX, worldY, zoom);
         return GeometryUtil.isBoundsInView(model, boxIndex, x, y, z);
      }
   }

   static boolean isTypeTwoFlag(long packed) {
      return 2 == (int)(7L & packed >>> 16);
   }

   /**
    * Writes client.debugMode directly.
    */
   static void setDebug(boolean debug, int guard) {
      try {
         client.debugMode = debug;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "jl.pz(" + ')');
      }
   }

   /**
    * Acts only when there are more than one slot and the sequences in slots 0 and 1 are both
    * active. It then stores the four fade values, queues a song swap and a task that runs the
    * fade-in and fade-out actions together, and swaps the first two selected slots. A guard at or
    * below the constant makes the method return or throw.
    */
   public static void rebuildSlotTasks(int value0, int value1, int value2, int value3, int guard) {
      try {
         if(MusicPlayer.slots.size() > 1) {
            if(guard <= 1252753073) {
               throw new IllegalStateException();
            }

            if(MusicPlayer.slots.get(0) != null) {
               if(guard <= 1252753073) {
                  return;
               }

               if(SoundSynth.isSequenceActive(((JingleRequest)MusicPlayer.slots.get(0)).player, 291153679) && MusicPlayer.slots.get(1) != null) {
                  if(guard <= 1252753073) {
                     throw new IllegalStateException();
                  }

                  if(SoundSynth.isSequenceActive(((JingleRequest)MusicPlayer.slots.get(1)).player, -393300509)) {
                     if(guard <= 1252753073) {
                        throw new IllegalStateException();
                     }

                     MusicPlayer.setFadeTimes(value0, value1, value2, value3);
                     MusicPlayer.tasks.add(new SwapSongTask(null));
                     ArrayList tasks = new ArrayList();
                     // The fade-in action is built from fadeInDuration and its counter from
                     // fadeInDelay. The fade-out line below uses fadeOutDuration and fadeOutDelay
                     // the same way.
                     tasks.add(new CountAccumulator(new ActionA(null, 1, false, 2009020853 * MusicPlayer.fadeInDuration), -410295905 * MusicPlayer.fadeInDelay));
                     tasks.add(new CountAccumulator(new ActionC(null, 0, false, MusicPlayer.fadeOutDuration * -1187913633), MusicPlayer.fadeOutDelay * -1172703077));
                     MusicPlayer.tasks.add(new ConcurrentMidiTask(null, tasks));
                     if(MusicPlayer.selectedSlots.get(0) != null) {
                        if(guard <= 1252753073) {
                           return;
                        }

                        // selectedSlots[0] takes slots[1], not the old selectedSlots[1], and
                        // selectedSlots[1] takes the old selectedSlots[0].
                        if(MusicPlayer.selectedSlots.get(1) != null) {
                           JingleRequest first = (JingleRequest)MusicPlayer.selectedSlots.get(0);
                           MusicPlayer.selectedSlots.set(0, MusicPlayer.slots.get(1));
                           MusicPlayer.selectedSlots.set(1, first);
                        }
                     }
                  }
               }
            }
         }

      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "jl.as(" + ')');
      }
   }

   /**
    * Returns 1, -1 or 0. For a nonzero value, any mode other than 1 throws IllegalStateException,
    * which the catch then wraps.
    */
   public static int signum(int value, byte mode) {
      try {
         if(value > 0) {
            if(mode != 1) {
               throw new IllegalStateException();
            }

            return 1;
         } else if(value < 0) {
            if(mode != 1) {
               throw new IllegalStateException();
            }

            return -1;
         } else {
            return 0;
         }
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "jl.ax(" + ')');
      }
   }

   /**
    * Same body as drawLine3D.
    */
   public static final void drawLine3DAlt(float x, float y, float z, float w, int u, int v, int scale) {
      if(frozen) {
         return;
      } else {
         float px = x;
         float py = y;
         float pz = z;
         float pw = w;
         float nearDepth = 50.0F;
         float farDepth = (float)Viewport.getDrawDistance();
         float nearX = (float)(-884646507 * cameraX - u) * nearDepth / (float)scale;
         float nearY = (float)(cameraY * 334517251 - v) * nearDepth / (float)scale;
         float farX = farDepth * (float)(cameraX * -884646507 - u) / (float)scale;
         float farY = farDepth * (float)(cameraY * 334517251 - v) / (float)scale;
         float nearRotY = px * nearDepth + py * nearY;
         float nearRotZ = py * nearDepth - nearY * px;
         float nearOutY = nearRotY;
         float farOutY = px * farDepth + py * farY;
         float farRotZ = farDepth * py - farY * px;
         FriendManager.setViewBounds((int)LocationDefinition.cross2D(nearX, nearRotZ, pw, pz, 263840986), (int)nearOutY, (int)(nearRotZ * pw + pz * nearX), (int)LocationDefinition.cross2D(farX, farRotZ, pw, pz, 263840986), (int)farOutY, (int)(pw * farRotZ + farX * pz), 1884562858);
      }
   }
}
