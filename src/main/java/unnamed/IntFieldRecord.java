/*
 * Keeps one int field, value: each read override stores an unsigned short from readUShortAlt
 * multiplied by a constant, and each write override passes value times a second constant to
 * writeIntSeeded. The overrides differ only in the seed argument and in whether failures are
 * rewrapped by Mode3.wrapError.
 */
package unnamed;

public class IntFieldRecord extends FrameNode {
   /**
    * Every read overwrites this starting value, so it is written unchanged only when a write comes
    * before all reads.
    */
   int value = 615728895;
   static Frame3 spriteCache;
   public static final int KIND_NONE = 0;
   static Sprite[] widgets;

   @Override
   void readShort(Buffer3 buffer) {
      this.value = buffer.readUShortAlt(1011972037) * -615728895;
   }

   @Override
   void readFrame(Buffer3 buffer, int guard) {
      try {
         this.value = buffer.readUShortAlt(1702080587) * -615728895;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "gd.al(" + ')');
      }
   }

   @Override
   void writeFrame(Buffer2 out, int guard) {
      try {
         out.writeIntSeeded(this.value * -1721481471, 820047206);
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "gd.ab(" + ')');
      }
   }

   @Override
   void writeLong(Buffer2 out) {
      out.writeIntSeeded(this.value * -1721481471, 968594124);
   }

   IntFieldRecord(FontLoader frameSet) {
      super();
      this.frameSet = frameSet;
   }

   @Override
   void readInt(Buffer3 buffer) {
      this.value = buffer.readUShortAlt(845143105) * -615728895;
   }

   @Override
   void readByte(Buffer3 buffer) {
      this.value = buffer.readUShortAlt(219358691) * -615728895;
   }

   @Override
   void writeHeader(Buffer2 out) {
      out.writeIntSeeded(this.value * -1721481471, 449353182);
   }

   @Override
   void readLong(Buffer3 buffer) {
      this.value = buffer.readUShortAlt(1857826798) * -615728895;
   }

   @Override
   void writeInt(Buffer2 out) {
      out.writeIntSeeded(this.value * -1721481471, 641961127);
   }

   final FontLoader frameSet;
}
