/*
 * A record pairing an int count with a long time. Each read override reads a big-endian int and
 * then a long, storing each multiplied by its own constant. Each write override hands both,
 * multiplied by second constants, to writeIntLong in one call. Because count is read first, the
 * int must precede the long in the input.
 */
package unnamed;

public class IntLongRecord extends FrameNode {
   static final int KIND_VARIABLE = 7;
   /**
    * Not set by the constructor, so it stays 0 until a read assigns it.
    */
   long time;
   int count;
   static ResourceGroup activeLoader;
   static final int KIND_FIXED = 4;

   @Override
   void writeHeader(Buffer2 out) {
      out.writeIntLong(this.count * 58547053, this.time * -49561878339763589L);
   }

   @Override
   void readFrame(Buffer3 buffer, int guard) {
      try {
         // If readLong fails after readIntBE succeeds, count already holds the new value while
         // time keeps the old one.
         this.count = buffer.readIntBE((byte)5) * 1302586981;
         this.time = buffer.readLong((byte)8) * 5130014177679068339L;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "ga.al(" + ')');
      }
   }

   IntLongRecord(FontLoader frameSet) {
      super();
      this.frameSet = frameSet;
   }

   @Override
   void readByte(Buffer3 buffer) {
      this.count = buffer.readIntBE((byte)5) * 1302586981;
      this.time = buffer.readLong((byte)8) * 5130014177679068339L;
   }

   @Override
   void writeFrame(Buffer2 out, int guard) {
      try {
         out.writeIntLong(this.count * 58547053, this.time * -49561878339763589L);
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "ga.ab(" + ')');
      }
   }

   @Override
   void readInt(Buffer3 buffer) {
      this.count = buffer.readIntBE((byte)5) * 1302586981;
      this.time = buffer.readLong((byte)8) * 5130014177679068339L;
   }

   @Override
   void readLong(Buffer3 buffer) {
      this.count = buffer.readIntBE((byte)5) * 1302586981;
      this.time = buffer.readLong((byte)8) * 5130014177679068339L;
   }

   @Override
   void readShort(Buffer3 buffer) {
      this.count = buffer.readIntBE((byte)5) * 1302586981;
      this.time = buffer.readLong((byte)8) * 5130014177679068339L;
   }

   @Override
   void writeLong(Buffer2 out) {
      out.writeIntLong(this.count * 58547053, this.time * -49561878339763589L);
   }

   final FontLoader frameSet;

   @Override
   void writeInt(Buffer2 out) {
      out.writeIntLong(this.count * 58547053, this.time * -49561878339763589L);
   }
}
