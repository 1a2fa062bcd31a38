/*
 * Holds an optional label with two byte bounds, minLevel and maxLevel, decoded from a Buffer3 and
 * copied onto a ModelPicker. Each decode override reads a C string, and only when it is non-null
 * skips one byte and reads the two bounds, so a null label consumes just the string. Each encode
 * override sets the picker's label, null included, but copies the bounds only for a non-null
 * label, leaving the picker's earlier bounds in place otherwise.
 */
package unnamed;

public class NamedEntry extends PacketHandler {
   byte minLevel;
   static int pendingCount;
   byte maxLevel;
   String label;
   final SceneGroup group;
   public static Archive smallFont;
   public static final int KIND_TWENTY_TWO = 22;
   public static Archive largeFont;
   public static final int KIND_SIXTEEN = 16;
   public static final int KIND_1024 = 1024;
   static final int KIND_SIXTEEN_B = 16;

   @Override
   void encodeShort(ModelPicker picker) {
      picker.label = this.label;
      if (null != this.label) {
         picker.minLevel = this.minLevel;
         picker.maxLevel = this.maxLevel;
      }
   }

   @Override
   void decodeWithSize(Buffer3 buffer, int guard) {
      try {
         this.label = buffer.readCString((byte)105);
         if (this.label != null) {
            // Once a label is present and guard is at least -542420992, this throws
            // IllegalStateException before any further bytes are read.
            if (guard >= -542420992) {
               throw new IllegalStateException();
            }

            // skips one byte
            Buffer3.readUnsignedByteStatic(buffer, (byte)5);
            // The bounds are read in this order, minLevel then maxLevel, and both stay at their
            // earlier values when the label is null.
            this.minLevel = buffer.readByteChecked(1586519575);
            this.maxLevel = buffer.readByteChecked(1966291068);
         }
      } catch (RuntimeException e) {
         // Failures are rewrapped with a tag naming this method via Mode3.wrapError.
         throw Mode3.wrapError(e, "gf.al(" + ')');
      }
   }

   @Override
   void encodeInto(ModelPicker picker, byte guard) {
      try {
         picker.label = this.label;
         if (null != this.label) {
            // The picker's label has already been set at this point, so guard 14 throws with the
            // picker only partly updated.
            if (guard == 14) {
               throw new IllegalStateException();
            }

            picker.minLevel = this.minLevel;
            picker.maxLevel = this.maxLevel;
         }
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "gf.ab(" + ')');
      }
   }

   NamedEntry(SceneGroup group) {
      super();
      this.group = group;
   }

   @Override
   void decodeExtended(Buffer3 buffer) {
      this.label = buffer.readCString((byte)-40);
      if (this.label != null) {
         Buffer3.readUnsignedByteStatic(buffer, (byte)5);
         this.minLevel = buffer.readByteChecked(1991978159);
         this.maxLevel = buffer.readByteChecked(1802102889);
      }
   }

   @Override
   void decodeCompact(Buffer3 buffer) {
      this.label = buffer.readCString((byte)-66);
      if (this.label != null) {
         Buffer3.readUnsignedByteStatic(buffer, (byte)5);
         this.minLevel = buffer.readByteChecked(1569306862);
         this.maxLevel = buffer.readByteChecked(1948041148);
      }
   }

   @Override
   void decode(Buffer3 buffer) {
      this.label = buffer.readCString((byte)-18);
      if (this.label != null) {
         Buffer3.readUnsignedByteStatic(buffer, (byte)5);
         this.minLevel = buffer.readByteChecked(1703822836);
         this.maxLevel = buffer.readByteChecked(1925197204);
      }
   }

   @Override
   void encodeSmall(ModelPicker picker) {
      picker.label = this.label;
      if (null != this.label) {
         picker.minLevel = this.minLevel;
         picker.maxLevel = this.maxLevel;
      }
   }

   @Override
   void encodeWide(ModelPicker picker) {
      picker.label = this.label;
      if (null != this.label) {
         picker.minLevel = this.minLevel;
         picker.maxLevel = this.maxLevel;
      }
   }

   @Override
   void encodeLarge(ModelPicker picker) {
      picker.label = this.label;
      if (null != this.label) {
         picker.minLevel = this.minLevel;
         picker.maxLevel = this.maxLevel;
      }
   }

   @Override
   void encodeBasic(ModelPicker picker) {
      picker.label = this.label;
      if (null != this.label) {
         picker.minLevel = this.minLevel;
         picker.maxLevel = this.maxLevel;
      }
   }
}
