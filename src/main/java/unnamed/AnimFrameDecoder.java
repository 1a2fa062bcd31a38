/*
 * Decodes a byte array into per-entry value triples checked against a FaceTypes table. One buffer
 * reads a count byte and then one flag byte per entry, while a second buffer, started just past
 * those flags, reads only the values the flag bits select. Results are gathered in static scratch
 * arrays and then copied into exactly sized instance arrays, with type-0 entries from the table
 * inserted with zero values ahead of flagged entries of another type.
 */
package unnamed;

public class AnimFrameDecoder {

   int[] sourceIndices;
   /**
    * The scratch arrays are static and shared by every decoder, and they hold data only while a
    * constructor runs; the constructor copies them into its own arrays before returning.
    */
   static int[] scratchIndex;
   static int[] scratchA = new int[500];
   static int[] scratchB = new int[500];
   static int[] scratchC = new int[500];
   int[] valuesC;
   int[] valuesA;
   FaceTypes typeTable = null;
   int[] valuesB;
   int count = -1;
   /**
    * Set when any flagged entry has type 5 in the table.
    */
   boolean hasAlphaTexture = false;

   static {
      scratchIndex = new int[500];
   }

   AnimFrameDecoder(byte[] source, FaceTypes types) {
      this.typeTable = types;
      Buffer3 flagBuffer = new Buffer3(source);
      Buffer3 valueBuffer = new Buffer3(source);
      flagBuffer.position = 1889248522;
      int entryCount = Buffer3.readUnsignedByteStatic(flagBuffer, (byte)5);
      int lastIndex = -1;
      int total = 0;
      // values follow directly after the per-entry flag bytes
      valueBuffer.position = 944624261 * (flagBuffer.position * -602712499 + entryCount);

      for(int index = 0; index < entryCount; ++index) {
         int flags = Buffer3.readUnsignedByteStatic(flagBuffer, (byte)5);
         if(flags > 0) {
            int value;
            // For a flagged entry of non-zero type, the backward scan records the nearest type-0
            // index after the previous flagged one, with zero values. For example, types {0,1,3}
            // with only entry 2 flagged records 0 (zeros) and then 2. Scanned indices lie strictly
            // between lastIndex and index, so each index is recorded at most once and total never
            // exceeds entryCount.
            if(this.typeTable.types[index] != 0) {
               for(value = index - 1; value > lastIndex; --value) {
                  if(this.typeTable.types[value] == 0) {
                     scratchIndex[total] = value;
                     scratchA[total] = 0;
                     scratchB[total] = 0;
                     scratchC[total] = 0;
                     ++total;
                     break;
                  }
               }
            }

            scratchIndex[total] = index;
            value = 0;
            // A component whose flag bit is clear defaults to 0, or to 128 for a type-3 entry.
            if(this.typeTable.types[index] == 3) {
               value = 128;
            }

            if((flags & 1) != 0) {
               scratchA[total] = Buffer3.peekSmart(valueBuffer, 103299104);
            } else {
               scratchA[total] = value;
            }

            if((flags & 2) != 0) {
               scratchB[total] = Buffer3.peekSmart(valueBuffer, 1196169362);
            } else {
               scratchB[total] = value;
            }

            if((flags & 4) != 0) {
               scratchC[total] = Buffer3.peekSmart(valueBuffer, 1199588156);
            } else {
               scratchC[total] = value;
            }

            lastIndex = index;
            ++total;
            if(this.typeTable.types[index] == 5) {
               this.hasAlphaTexture = true;
            }
         }
      }

      // The value reader must stop exactly at source.length; otherwise a RuntimeException rejects
      // the data before any instance arrays are set, and count stays -1.
      if(valueBuffer.position * -602712499 != source.length) {
         throw new RuntimeException();
      } else {
         this.count = total;
         this.sourceIndices = new int[total];
         this.valuesA = new int[total];
         this.valuesB = new int[total];
         this.valuesC = new int[total];

         for(int entry = 0; entry < total; ++entry) {
            this.sourceIndices[entry] = scratchIndex[entry];
            this.valuesA[entry] = scratchA[entry];
            this.valuesB[entry] = scratchB[entry];
            this.valuesC[entry] = scratchC[entry];
         }

         flagBuffer.position = valueBuffer.position * 1;
      }
   }
}
