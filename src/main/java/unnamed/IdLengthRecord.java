/*
 * A record with one int field, index, that each read override fills by reading an unsigned short
 * through readUShortAlt and each write override sends to Buffer2.writeIntShort. The field holds
 * the read value multiplied by a constant, and writers multiply it by a second constant, so index
 * itself is not the value on the wire. readFrame and writeFrame also rewrap runtime failures
 * through Mode3.wrapError, and the two static helpers use no instance state.
 */
package unnamed;

public class IdLengthRecord extends FrameNode {
   /**
    * Every read overwrites this starting value, so it reaches output only if a write runs before
    * any read.
    */
   int index = 2044187289;
   public static short[] palette;
   public static final int KIND_LARGE = 38;

   @Override
   void readShort(Buffer3 buffer) {
      this.index = buffer.readUShortAlt(522774235) * -2044187289;
   }

   @Override
   void readFrame(Buffer3 buffer, int guard) {
      try {
         this.index = buffer.readUShortAlt(1783627426) * -2044187289;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "gb.al(" + ')');
      }
   }

   public static void clearCache(int guard) {
      try {
         // Clears the shared BitUtil.buffer; the guard argument is not read.
         BitUtil.buffer.clear();
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "gb.al(" + ')');
      }
   }

   @Override
   void readLong(Buffer3 buffer) {
      this.index = buffer.readUShortAlt(133542030) * -2044187289;
   }

   @Override
   void readByte(Buffer3 buffer) {
      this.index = buffer.readUShortAlt(381410941) * -2044187289;
   }

   @Override
   void readInt(Buffer3 buffer) {
      this.index = buffer.readUShortAlt(733330943) * -2044187289;
   }

   IdLengthRecord(FontLoader frameSet) {
      super();
      this.frameSet = frameSet;
   }

   @Override
   void writeHeader(Buffer2 out) {
      Buffer2.writeIntShort(out, this.index * 1513463383, (short)24137);
   }

   public static int getLength(PathGrid grid) {
      return grid.costs.length;
   }

   @Override
   void writeLong(Buffer2 out) {
      Buffer2.writeIntShort(out, this.index * 1513463383, (short)30390);
   }

   @Override
   void writeFrame(Buffer2 out, int guard) {
      try {
         Buffer2.writeIntShort(out, this.index * 1513463383, (short)24089);
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "gb.ab(" + ')');
      }
   }

   @Override
   void writeInt(Buffer2 out) {
      Buffer2.writeIntShort(out, this.index * 1513463383, (short)996);
   }

   final FontLoader frameSet;
   public static final int KIND_SMALL = 12;
}
