/*
 * Static helpers that turn bytes into other forms or pass values into shared state. encodeBase64
 * maps each group of up to three input bytes to four characters from Base64Alphabet.alphabet.
 * parseScript reads a serialized script into a ScriptDefinition in two passes: first the trailer
 * near the end of the buffer, then the name and instruction stream from the start. Each method
 * catches RuntimeException and throws whatever Mode3.wrapError builds from it and a tag string.
 */
package unnamed;

public class Base64Encoder {
   static final int MAX_VALUE = Integer.MAX_VALUE;
   static final int INT_BITS = Integer.SIZE;
   public static final int TAG_BITS = 7;
   public static final int BUFFER_SIZE = 512;

   /**
    * Stores the pending archive into FriendManager.pendingUpdate and the archive and flag into
    * ComponentLookup's static fields, in that order.
    */
   public static void setGlobalState(Archive pendingArchive, Archive archive, boolean flag, int guard) {
      try {
         FriendManager.pendingUpdate = pendingArchive;
         ComponentLookup.archive = archive;
         ComponentLookup.flag = flag;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "cy.al(" + ')');
      }
   }

   /**
    * A state of 0 returns 0 without looking at guard. For any other state, a guard of -1122196507
    * or more throws IllegalStateException. Otherwise state 1 gives 0 and every other state gives
    * -1; for example, state 5 with guard -2000000000 returns -1.
    */
   public static int compareState(int state, int guard) {
      try {
         if (0 != state) {
            if (guard >= -1122196507) {
               throw new IllegalStateException();
            }

            if (1 != state) {
               return -1;
            }

            if (guard >= -1122196507) {
               throw new IllegalStateException();
            }
         }

         return 0;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "cy.al(" + ')');
      }
   }

   /**
    * Shifts right by 20 with zero fill and keeps the low 32 bits, so the result holds bits 20
    * through 51 of value; for example, 1L << 40 gives 1 << 20 = 1048576.
    */
   public static int upperBits(long value) {
      try {
         return (int)(value >>> 20 & 4294967295L);
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "cy.ah(" + ')');
      }
   }

   /**
    * Each pass consumes up to three bytes and appends four characters. A full group splits 24 bits
    * into four 6-bit indices, a trailing single byte gives two characters plus "==", and a
    * trailing pair gives three plus "=". An empty array returns an empty string. For a non-empty
    * array, a guard of 697999949 or less throws IllegalStateException.
    */
   public static String encodeBase64(byte[] bytes, int guard) {
      try {
         int length = bytes.length + 0;
         StringBuilder builder = new StringBuilder();

         for(int offset = 0; offset < length; offset += 3) {
            if (guard <= 697999949) {
               throw new IllegalStateException();
            }

            // Masking with 255 turns a negative byte such as -1 into 255, so every shifted index
            // stays within 0 to 63. For the single byte 77 the indices are 77 >>> 2 = 19 and (77 &
            // 3) << 4 = 16.
            int first = bytes[offset] & 255;
            builder.append(Base64Alphabet.alphabet[first >>> 2]);
            if (offset < length - 1) {
               if (guard <= 697999949) {
                  throw new IllegalStateException();
               }

               int second = bytes[offset + 1] & 255;
               builder.append(Base64Alphabet.alphabet[(first & 3) << 4 | second >>> 4]);
               if (offset < length - 2) {
                  if (guard <= 697999949) {
                     throw new IllegalStateException();
                  }

                  int third = bytes[offset + 2] & 255;
                  builder.append(Base64Alphabet.alphabet[(second & 15) << 2 | third >>> 6]).append(Base64Alphabet.alphabet[third & 63]);
               } else {
                  builder.append(Base64Alphabet.alphabet[(second & 15) << 2]).append("=");
               }
            } else {
               builder.append(Base64Alphabet.alphabet[(first & 3) << 4]).append("==");
            }
         }

         return builder.toString();
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "cy.al(" + ')');
      }
   }

   static ScriptDefinition parseScript(byte[] bytes, int guard) {
      try {
         // Any guard equal to 497587058 throws IllegalStateException inside the switch and
         // instruction loops, so a script with no switch tables and no instructions never checks
         // it.
         ScriptDefinition script = new ScriptDefinition();
         Buffer3 buffer = new Buffer3(bytes);
         // the last two bytes hold the length of the switch table data before them
         buffer.position = (buffer.data.length - 2) * 944624261;
         int switchDataLength = buffer.readUShortAlt(1086857170);
         // end is where the instruction stream stops; the 12 header bytes, the switch data and the
         // final two bytes follow it. For a 100-byte array whose final two bytes give 20, end =
         // 100 - 2 - 20 - 12 = 66.
         int end = buffer.data.length - 2 - switchDataLength - 12;
         buffer.position = 944624261 * end;
         int instructionCount = buffer.readIntBE((byte)5);
         script.localIntCount = buffer.readUShortAlt(1769184504) * 314434305;
         script.localStringCount = buffer.readUShortAlt(982635367) * 524662541;
         script.conditionOperand = buffer.readUShortAlt(498346735) * -1679590475;
         script.conditionType = buffer.readUShortAlt(1455588342) * 511598869;
         // value first holds the number of switch tables; the instruction loop below reuses it for
         // the current opcode.
         int value = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
         if (value > 0) {
            script.switches = script.createSwitches(value, 208959378);

            for(int i = 0; i < value; ++i) {
               if (guard == 497587058) {
                  throw new IllegalStateException();
               }

               int caseCount = buffer.readUShortAlt(502538757);
               // Each table gets its capacity from HuffmanCoder.nextPowerOfTwo of the case count,
               // or 1 when the count is 0.
               NodeHashTable table = new NodeHashTable(caseCount > 0 ? HuffmanCoder.nextPowerOfTwo(caseCount, (byte)-114) : 1);
               script.switches[i] = table;

               while(caseCount-- > 0) {
                  if (guard == 497587058) {
                     throw new IllegalStateException();
                  }

                  int key = buffer.readIntBE((byte)5);
                  int jumpOffset = buffer.readIntBE((byte)5);
                  // The case value becomes the hash key and the jump offset becomes the stored
                  // node, so a lookup by case value yields the target offset.
                  table.putEntry(new IntKey(jumpOffset), key);
               }
            }
         }

         // Rewinding to offset 0 reads the name and then the instructions, and the loop stops once
         // the position reaches end, before the trailer.
         buffer.position = 0;
         script.name = buffer.readCString((byte)-55);
         // The three arrays run in parallel and are indexed by instruction number; a stream
         // holding more opcodes than instructionCount overruns them, and the resulting exception
         // is wrapped.
         script.instructions = new int[instructionCount];
         script.intOperands = new int[instructionCount];
         script.stringOperands = new String[instructionCount];

         // The for-update stores the opcode into instructions[index] only after the body has
         // written that index's operand. That is why the continue statements still record the
         // opcode and advance index.
         for(int index = 0; -602712499 * buffer.position < end; script.instructions[index++] = value) {
            if (guard == 497587058) {
               throw new IllegalStateException();
            }

            value = buffer.readUShortAlt(611985371);
            // Opcode 3 carries a string operand. Opcodes 21, 38, 39, 63 and anything from 100 up
            // carry one unsigned byte, so opcode 150 reads a byte. Every other opcode, such as 0,
            // carries an int read with readIntBE.
            if (value == 3) {
               script.stringOperands[index] = buffer.readStringNull((byte)42);
            } else {
               byteOperand: {
                  if (value < 100 && value != 21 && value != 38 && value != 39) {
                     if (value == 63) {
                        break byteOperand;
                     }

                     if (guard == 497587058) {
                        throw new IllegalStateException();
                     }

                     script.intOperands[index] = buffer.readIntBE((byte)5);
                     continue;
                  }

                  script.intOperands[index] = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
                  continue;
               }

               script.intOperands[index] = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
            }
         }

         return script;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "cy.av(" + ')');
      }
   }

   /**
    * Construction always throws Error, so the class is reached only through its static members.
    */
   Base64Encoder() throws Throwable {
      throw new Error();
   }
}
