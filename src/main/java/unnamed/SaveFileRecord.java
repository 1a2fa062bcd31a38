/*
 * A record of a timestamp, a file name and a revision. Each read override first takes a marker
 * byte; when it is not 255 the position is adjusted and a long timestamp read, and then a C string
 * name and an unsigned short revision follow. Each write override passes all three fields, with
 * timestamp and revision multiplied by constants, to writeLongString. The static helpers are
 * separate: resetAndCheck applies a width limit to a TextEditor, and sortByKey sorts keys with a
 * parallel value array.
 */
package unnamed;

public class SaveFileRecord extends FrameNode {
   String fileName;
   final FontLoader frameSet;
   /**
    * Kept when the marker byte is 255, so a fresh record then writes this initial value.
    */
   long timestamp = 1681880693747008003L;
   static final String RANDOM_DAT_NAME = "random.dat";
   int revision;

   @Override
   void writeFrame(Buffer2 out, int guard) {
      try {
         out.writeLongString(this.timestamp * -519071735305173163L, this.fileName, this.revision * -913783153, (byte)60);
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "gg.ab(" + ')');
      }
   }

   SaveFileRecord(FontLoader frameSet) {
      super();
      this.frameSet = frameSet;
      this.fileName = null;
      this.revision = 0;
   }

   @Override
   void readFrame(Buffer3 buffer, int guard) {
      try {
         // 255 marks a missing timestamp; otherwise the byte is part of it
         if (Buffer3.readUnsignedByteStatic(buffer, (byte)5) != 255) {
            // Reached only after the marker byte is consumed, so returning here leaves the buffer
            // past that byte with no field set.
            if (guard >= 1974214995) {
               return;
            }

            buffer.position -= 944624261;
            this.timestamp = buffer.readLong((byte)8) * -1681880693747008003L;
         }

         this.fileName = buffer.readCString((byte)-23);
         this.revision = buffer.readUShortAlt(-147078900) * -1176266641;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "gg.al(" + ')');
      }
   }

   @Override
   void writeHeader(Buffer2 out) {
      out.writeLongString(this.timestamp * -519071735305173163L, this.fileName, this.revision * -913783153, (byte)62);
   }

   @Override
   void readShort(Buffer3 buffer) {
      if (Buffer3.readUnsignedByteStatic(buffer, (byte)5) != 255) {
         buffer.position -= 944624261;
         this.timestamp = buffer.readLong((byte)8) * -1681880693747008003L;
      }

      this.fileName = buffer.readCString((byte)76);
      this.revision = buffer.readUShortAlt(127973423) * -1176266641;
   }

   @Override
   void readInt(Buffer3 buffer) {
      if (Buffer3.readUnsignedByteStatic(buffer, (byte)5) != 255) {
         buffer.position -= 944624261;
         this.timestamp = buffer.readLong((byte)8) * -1681880693747008003L;
      }

      this.fileName = buffer.readCString((byte)24);
      this.revision = buffer.readUShortAlt(-200851786) * -1176266641;
   }

   public static boolean resetAndCheck(TextEditor editor, int length) {
      if (editor == null) {
         editor.moveToLineStart();
      }

      // A negative length is replaced by Integer.MAX_VALUE before it is applied, e.g. -5 becomes
      // 2147483647.
      if (length < 0) {
         length = Integer.MAX_VALUE;
      }

      // The result starts true when the new length equals the buffer's current getWrapWidth,
      // checked before setMaxWidth changes anything.
      boolean changed = length == editor.buffer.getWrapWidth(-66017056);
      editor.buffer.setMaxWidth(length, 686802405);
      editor.undoBuffer.setMaxWidth(length, 1251047453);
      // A true clampSelection triggers notifyChange and forces a true result whatever the width
      // comparison gave.
      if (editor.clampSelection((byte)103)) {
         editor.notifyChange(-2051324326);
         changed = true;
      }

      return changed;
   }

   @Override
   void readLong(Buffer3 buffer) {
      if (Buffer3.readUnsignedByteStatic(buffer, (byte)5) != 255) {
         buffer.position -= 944624261;
         this.timestamp = buffer.readLong((byte)8) * -1681880693747008003L;
      }

      this.fileName = buffer.readCString((byte)18);
      this.revision = buffer.readUShortAlt(667769003) * -1176266641;
   }

   @Override
   void readByte(Buffer3 buffer) {
      if (Buffer3.readUnsignedByteStatic(buffer, (byte)5) != 255) {
         buffer.position -= 944624261;
         this.timestamp = buffer.readLong((byte)8) * -1681880693747008003L;
      }

      this.fileName = buffer.readCString((byte)-51);
      this.revision = buffer.readUShortAlt(703409266) * -1176266641;
   }

   @Override
   void writeLong(Buffer2 out) {
      out.writeLongString(this.timestamp * -519071735305173163L, this.fileName, this.revision * -913783153, (byte)37);
   }

   @Override
   void writeInt(Buffer2 out) {
      out.writeLongString(this.timestamp * -519071735305173163L, this.fileName, this.revision * -913783153, (byte)20);
   }

   public static void sortByKey(long[] keys, int[] values, int low, int high, int guard) {
      try {
         if (low < high) {
            // Quicksort over the inclusive range low..high: the middle key is swapped to high as
            // pivot, and its value moves alongside so values stay paired with their keys.
            int mid = (high + low) / 2;
            int store = low;
            long pivot = keys[mid];
            keys[mid] = keys[high];
            keys[high] = pivot;
            int pivotValue = values[mid];
            values[mid] = values[high];
            values[high] = pivotValue;

            int pivotFlag;
            if (pivot == Long.MAX_VALUE) {
               if (guard == 817181051) {
                  throw new IllegalStateException();
               }

               pivotFlag = 0;
            } else {
               pivotFlag = 1;
            }

            // mask is 1 except when the pivot is Long.MAX_VALUE, where pivot + 1 would overflow to
            // Long.MIN_VALUE.
            int mask = pivotFlag;

            for(int i = low; i < high; ++i) {
               if (guard == 817181051) {
                  return;
               }

               // At odd indices the test is keys[i] < pivot + 1, so keys equal to the pivot go
               // left there and right at even indices, spreading ties over both sides. Example:
               // with pivot 7, keys[3] = 7 gives 7 < 8 and moves left, while keys[2] = 7 gives 7 <
               // 7, false, and stays.
               if (keys[i] < pivot + (long)(i & mask)) {
                  if (guard == 817181051) {
                     throw new IllegalStateException();
                  }

                  long tmpKey = keys[i];
                  keys[i] = keys[store];
                  keys[store] = tmpKey;
                  int tmpValue = values[i];
                  values[i] = values[store];
                  values[store++] = tmpValue;
               }
            }

            // The pivot is swapped into store, its final place, and both sides are then sorted
            // recursively without it.
            keys[high] = keys[store];
            keys[store] = pivot;
            values[high] = values[store];
            values[store] = pivotValue;
            sortByKey(keys, values, low, store - 1, -1731073600);
            sortByKey(keys, values, 1 + store, high, 1913130034);
         }
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "gg.ap(" + ')');
      }
   }
}
