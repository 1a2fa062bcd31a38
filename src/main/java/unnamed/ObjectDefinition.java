/*
 * Loads definitions by id. Each load method first checks the shared LruCache. On a miss it fetches
 * file (16, id) from ConfigStore.archive, decodes it with decodeAll when data exists, and caches
 * the result. decodeAll reads opcode bytes until a zero, passes each other opcode to decodeField,
 * and then calls finish. computeShade and lookupBase are static helpers that do not touch the
 * cached definitions.
 */
package unnamed;

/**
 * Config definition whose only decoded field is sizeParam, set by opcode 5. Loaded instances are
 * kept by id in a 64-entry LruCache.
 */
public class ObjectDefinition extends ListNode {
   static final int KIND_FIVE = 5;
   static int lastLoadId;
   static final int KIND_ZERO = 0;
   static final int SIZE_LIMIT = 512;
   public int sizeParam = 0;
   static LruCache cache = new LruCache(64);

   ObjectDefinition() {
      super();
   }

   public static void decodeField(ObjectDefinition definition, Buffer3 buffer, int opcode, byte guard) {
      // a null definition ends in a NullPointerException
      if (definition == null) {
         definition.readTyped(buffer, opcode, guard);
      }

      try {
         if (opcode == 5) {
            if (guard >= 104) {
               return;
            }

            definition.sizeParam = buffer.readUShortAlt(-53792385) * -1202390251;
         }
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "gc.av(" + ')');
      }
   }

   public static void decodeAll(ObjectDefinition definition, Buffer3 buffer, int guard) {
      if (definition == null) {
         definition.readIndexed(buffer, guard);
      } else {
         try {
            while (true) {
               int opcode = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
               if (opcode == 0) {
                  // A zero opcode ends the stream; finish runs only on this path, not when
                  // decoding throws.
                  definition.finish(-1892552450);
                  return;
               }

               // Guard 51 is below 104, so opcode 5 is read; other opcodes read no payload, so the
               // next byte is taken as the next opcode.
               decodeField(definition, buffer, opcode, (byte)51);
            }
         } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "gc.ac(" + ')');
         }
      }
   }

   public static void clearCache() {
      cache.clear();
   }

   void finish(int guard) {
      try {
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "gc.au(" + ')');
      }
   }

   static final int computeShade(int x, int y, int guard) {
      try {
         // Combines three samples, each centred by subtracting 128, with the second halved and the
         // third quartered by arithmetic shifts (minus binds tighter than >>), then scales by 0.3
         // and adds 35. Example: all samples 128 give 35; all 255 give 127 + 63 + 31 = 221, and 35
         // + 66 = 101 is clamped to 60; all 0 give -128 - 64 - 32 = -224, and 35 - 67 = -32 is
         // clamped to 10.
         int shade = 35
            + (int)(
               0.3
                  * (
                     (double)(
                           ClientHolder2.sample(45365 + x, 91923 + y, 4, (byte)-56)
                              - 128
                              + (ClientHolder2.sample(x + 10294, 37821 + y, 2, (byte)-68) - 128 >> 1)
                              + (ClientHolder2.sample(x, y, 1, (byte)-15) - 128 >> 2)
                        )
                        + 0.0
                  )
            );
         if (shade < 10) {
            if (guard == -1992961173) {
               throw new IllegalStateException();
            }

            shade = 10;
         } else if (shade > 60) {
            if (guard == -1992961173) {
               throw new IllegalStateException();
            }

            shade = 60;
         }

         return shade;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "gc.ar(" + ')');
      }
   }

   public static ObjectDefinition loadObject(int id) {
      ObjectDefinition definition = (ObjectDefinition)cache.get((long)id);
      if (definition != null) {
         return definition;
      } else {
         byte[] data = ConfigStore.archive.getFile(16, id, 1423246988);
         definition = new ObjectDefinition();
         // When the archive has no data for the id, an undecoded definition with sizeParam 0 is
         // still cached, so later calls return it without asking the archive again.
         if (data != null) {
            decodeAll(definition, new Buffer3(data), 297662148);
         }

         cache.put(definition, (long)id);
         return definition;
      }
   }

   public static ObjectDefinition loadObjectCopy(int id) {
      ObjectDefinition definition = (ObjectDefinition)cache.get((long)id);
      if (definition != null) {
         return definition;
      } else {
         byte[] data = ConfigStore.archive.getFile(16, id, 925142732);
         definition = new ObjectDefinition();
         if (data != null) {
            decodeAll(definition, new Buffer3(data), -400483940);
         }

         cache.put(definition, (long)id);
         return definition;
      }
   }

   public static void decodeStatic(ObjectDefinition definition, Buffer3 buffer, int opcode) {
      if (definition == null) {
         definition.finish(opcode);
      } else {
         if (opcode == 5) {
            // Reads opcode 5 with no guard check, unlike decodeField.
            definition.sizeParam = buffer.readUShortAlt(154633175) * -1202390251;
         }
      }
   }

   void readValue(Buffer3 buffer, int opcode) {
      if (opcode == 5) {
         this.sizeParam = buffer.readUShortAlt(-293379850) * -1202390251;
      }
   }

   void reset() {
   }

   public static ObjectDefinition loadObjectCached(int id) {
      ObjectDefinition definition = (ObjectDefinition)cache.get((long)id);
      if (definition != null) {
         return definition;
      } else {
         byte[] data = ConfigStore.archive.getFile(16, id, -2040250788);
         definition = new ObjectDefinition();
         if (data != null) {
            decodeAll(definition, new Buffer3(data), -1038039848);
         }

         cache.put(definition, (long)id);
         return definition;
      }
   }

   /**
    * Looks up a chat message by id in the shared registry. The guard argument is never read.
    */
   static ChatMessage lookupBase(int id, byte guard) {
      try {
         return (ChatMessage)ComponentMap.entries.get(id);
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "gc.au(" + ')');
      }
   }

   void readIndexed(Buffer3 buffer, int opcode) {
      if (opcode == 5) {
         // Same opcode 5 field as readValue, but read with readShortSigned rather than
         // readUShortAlt.
         this.sizeParam = buffer.readShortSigned(-293379850) * -1202390251;
      }
   }

   void readTyped(Buffer3 buffer, int opcode, byte guard) {
      try {
         if (opcode == 5) {
            if (guard >= 104) {
               return;
            }

            // Unlike decodeField, this path reads sizeParam with readMedium.
            this.sizeParam = buffer.readMedium(-53792385) * -1202390251;
         }
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "gc.av(" + ')');
      }
   }
}
