/*
 * Loads compiled scripts from the scripts archive, parses their bytecode and switch tables into
 * ScriptDefinition objects, and keeps them in one shared 128-entry LruCache. Each loader first
 * checks the cache. On a miss it fetches the archive file, passes the bytes to
 * Base64Encoder.parseScript, writes the cache key into hash and stores the result. resolveScript
 * tries loadScriptById with three candidate keys in turn. parseScript reads a trailer at the end
 * of the data before it decodes instructions from the start. The remaining static helpers clear
 * that cache, stop the ambient sound areas queued in each world view, and drop shared map arrays.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.api.Script;

public class ScriptDefinition extends ListNode implements Script {
   public static final int LOOKUP_LIMIT = 1010;
   /**
    * One hash table per switch instruction, filled by parseScript from the switch block; it stays
    * null when the script declares no switches.
    */
   NodeHashTable[] switches;
   String name;
   /**
    * The key the script is cached under; error traces print it.
    */
   long hash;
   /**
    * Parallel arrays indexed by instruction position: instructions holds each opcode, and
    * intOperands or stringOperands holds its operand, so a slot that an opcode does not use stays
    * 0 or null.
    */
   int[] instructions;
   int[] intOperands;
   String[] stringOperands;
   /**
    * All loaders and the clear methods share this cache. loadScript and loadScriptFromArchive key
    * it by id<<16, while loadScriptById keys it by the raw id.
    */
   static LruCache cache;
   static Sprite dataSource;
   int conditionOperand;
   static byte[][][] collisionFlags;
   int localIntCount;
   static final int OPCODE_SIZE = 46;
   static final String CHARACTER_ID_KEY = "JX_CHARACTER_ID";
   int conditionType;
   int localStringCount;

   // Stored values are scrambled; the multiplier restores the real one.
   public int getConditionType() {
      return this.conditionType * 1417864765;
   }

   public int getConditionOperand() {
      return this.conditionOperand * 1320278685;
   }

   static {
      cache = new LruCache(128);
   }

   static ScriptDefinition loadScript(int id, int unused) {
      // A cache hit skips the archive entirely; for id 5 the key is 5<<16 = 327680.
      ScriptDefinition script = (ScriptDefinition)cache.get(id << 16);
      if(script != null) {
         return script;
      } else {
         // The group is looked up by the id written in decimal, so id 5 looks for a group named
         // "5"; a result of -1 means there is no such group.
         String groupName = String.valueOf(id);
         int groupId = ArchiveStore.scripts.getGroupId(groupName, (byte) 97);
         if(groupId == -1) {
            return null;
         } else {
            byte[] data = ArchiveStore.scripts.getFile(groupId, 843055717);
            if(data != null) {
               // A file of zero or one byte is treated as having no script.
               if(data.length <= 1) {
                  return null;
               }

               ScriptDefinition parsed = Base64Encoder.parseScript(data, 216937218);
               if(parsed != null) {
                  // hash records the same key the script is cached under.
                  parsed.hash = id << 16;
                  cache.put(parsed, id << 16);
                  return parsed;
               }
            }

            return null;
         }
      }
   }

   ScriptDefinition() {
   }

   @Override
   public int[] getInstructions() {
      return this.instructions;
   }

   static ScriptDefinition resolveScript(int type, int id, int group) {
      // Three keys are tried in order and the first hit wins. For type 2 and id 10 it tries
      // (10<<8)+2 = 2562 first, then the group key, then the type-only fallback key.
      ScriptDefinition script = ScriptDefinition.loadScriptById((id << 8) + type);
      if(null != script) {
         return script;
      } else {
         script = ScriptDefinition.loadScriptById(ArrayUtils.combineKeys(group, type));
         if(script != null) {
            return script;
         } else {
            script = ScriptDefinition.loadScriptById(ComponentMap.fallbackKey(type, (byte) -1));
            if(script != null) {
               return script;
            } else {
               return null;
            }
         }
      }
   }

   static ScriptDefinition loadScriptFromArchive(int id, int unused) {
      // Uses the same steps and keys as loadScript, so the two methods fill and read the same
      // cache entries.
      ScriptDefinition script = (ScriptDefinition)cache.get(id << 16);
      if(script != null) {
         return script;
      } else {
         String groupName = String.valueOf(id);
         int groupId = ArchiveStore.scripts.getGroupId(groupName, (byte) -27);
         if(groupId == -1) {
            return null;
         } else {
            byte[] data = ArchiveStore.scripts.getFile(groupId, 1790829692);
            if(data != null) {
               if(data.length <= 1) {
                  return null;
               }

               ScriptDefinition parsed = Base64Encoder.parseScript(data, -928894262);
               if(parsed != null) {
                  parsed.hash = id << 16;
                  cache.put(parsed, id << 16);
                  return parsed;
               }
            }

            return null;
         }
      }
   }

   @Override
   public int[] getIntOperands() {
      return this.intOperands;
   }

   public static boolean evaluateCondition(ConditionEvaluator eval, ConditionTarget target) {
      if(eval == null) {
         eval.saveState(target);
      }

      if(null == target) {
         return false;
      } else {
         switch(eval.mode * -623349441) {
         case 1:
            return target.onKeyPressed(eval.operand * -307672855, (short) -18964);
         case 2:
            return target.onKeyReleased(eval.operand * -307672855, 646363744);
         case 3:
            return target.onCharTyped((char)(eval.operand * -307672855), (byte) 58);
         case 4:
            return target.onFocus(eval.operand * -307672855 == 1, -1240873547);
         default:
            break;
         }

         return false;
      }
   }

   public static NodeHashTable[] newSwitchTable(ScriptDefinition script, int size) {
      if(script == null) {
         script.getIntOperands();
      }

      return new NodeHashTable[size];
   }

   static void clearScriptCache() {
      cache.clear();
   }

   static ScriptDefinition parseScript(byte[] bytes) {
      ScriptDefinition script = new ScriptDefinition();
      Buffer3 buffer = new Buffer3(bytes);
      // The last two bytes hold the length of the switch table block at the end.
      buffer.position = (buffer.data.length - 2) * 944624261;
      int switchDataLength = buffer.readUShortAlt(-255263350);
      // The 12 bytes before the switch block match the int count and four shorts read next. For
      // example, a 100-byte file with a 10-byte switch block gives codeEnd 76, a header at 76..87,
      // switches at 88..97 and the length at 98..99.
      int codeEnd = buffer.data.length - 2 - switchDataLength - 12;
      buffer.position = 944624261 * codeEnd;
      int instructionCount = buffer.readIntBE((byte) 5);
      script.localIntCount = buffer.readUShortAlt(1762374439) * 314434305;
      script.localStringCount = buffer.readUShortAlt(1440902732) * 524662541;
      script.conditionOperand = buffer.readUShortAlt(1338400642) * -1679590475;
      script.conditionType = buffer.readUShortAlt(261839915) * 511598869;
      // A single byte gives the switch count; when it is zero, switches stays null.
      int switchCount = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
      if(switchCount > 0) {
         script.switches = script.createSwitches(switchCount, 1229933136);

         int caseCount;
         int capacity;
         for(int switchIndex = 0; switchIndex < switchCount; ++switchIndex) {
            caseCount = buffer.readUShortAlt(404022073);
            if(caseCount > 0) {
               // A switch with cases gets a table sized by nextPowerOfTwo of its case count; an
               // empty switch still gets a one-slot table.
               capacity = HuffmanCoder.nextPowerOfTwo(caseCount, (byte) -58);
            } else {
               capacity = 1;
            }

            NodeHashTable table = new NodeHashTable(capacity);
            script.switches[switchIndex] = table;

            while(caseCount-- > 0) {
               // Each case is two ints. The first is passed to putEntry as the entry's key, and
               // the second is wrapped in an IntKey as the stored node.
               int caseValue = buffer.readIntBE((byte) 5);
               int jumpOffset = buffer.readIntBE((byte) 5);
               IntKey caseKey = new IntKey(jumpOffset);
               table.putEntry(caseKey, caseValue);
            }
         }
      }

      // Instructions start at offset 0, right after the null-terminated script name.
      buffer.position = 0;
      script.name = buffer.readCString((byte) 89);
      script.intOperands = new int[instructionCount];
      script.instructions = new int[instructionCount];
      script.stringOperands = new String[instructionCount];

      int opcode;
      // Decoding stops once the read position reaches codeEnd, so the trailer is never read as
      // code. index counts instructions and must stay below instructionCount.
      for(int index = 0; -602712499 * buffer.position < codeEnd; index++) {
         opcode = buffer.readUShortAlt(1988552599);
         // Operand width depends on the opcode: 3 takes a string, 21, 38, 39 and 63 take one
         // unsigned byte, other opcodes up to 99 take a four-byte int, and opcodes above 99 take
         // one unsigned byte.
         switch(opcode) {
         case 3:
            script.stringOperands[index] = buffer.readStringNull((byte) 48);
            break;
         case 21:
         case 38:
         case 39:
         case 63:
            script.intOperands[index] = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
            break;
         default:
            if(opcode <= 99) {
               script.intOperands[index] = buffer.readIntBE((byte) 5);
            } else {
               script.intOperands[index] = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
            }
         }

         script.instructions[index] = opcode;
      }

      return script;
   }

   NodeHashTable[] createSwitches(int count, int unused) {
      try {
         return new NodeHashTable[count];
      } catch (RuntimeException e) {
         // Any RuntimeException is rethrown wrapped with a tag that names this method.
         throw Mode3.wrapError(e, "ce.as(" + ')');
      }
   }

   /**
    * clearScriptCache, resetScriptCache and flushScriptCache all empty the same shared cache and
    * drop every loaded script.
    */
   static void resetScriptCache() {
      cache.clear();
   }

   static void flushScriptCache() {
      cache.clear();
   }

   /**
    * Walks each world view and stops every AmbientSoundArea in its event queue. The check argument
    * must be 40, or an IllegalStateException is thrown as soon as a world view exists.
    */
   static void resetPendingEvents(byte check) {
      try {
         Iterator<WorldViewImpl> iterator = client.worldViews.iterator();

         while(iterator.hasNext()) {
            if(check != 40) {
               throw new IllegalStateException();
            }

            WorldViewImpl worldView = iterator.next();

            // The queue's own first/next cursor drives the walk, so each step fetches the same
            // queue again and continues from its cursor.
            for(AmbientSoundArea area = (AmbientSoundArea)worldView.getEventQueueAt(969255450).first(); area != null; area = (AmbientSoundArea)worldView.getEventQueueAt(969255450).next()) {
               if(check != 40) {
                  throw new IllegalStateException();
               }

               AmbientSoundArea.stop(area, -1726240166);
            }
         }

      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "ce.ag(" + ')');
      }
   }

   /**
    * Nulls the shared underlay and overlay ids, overlay shapes and rotations, occlusion and
    * collision flags, and several scratch tables, so anything that reads them afterwards sees null
    * until they are set again.
    */
   static void clearStaticCaches(int unused) {
      try {
         BoundingBox.underlayIds = (short[][][])null;
         BoundingBox.overlayIds = (short[][][])null;
         Font2.overlayShapes = (byte[][][])null;
         ColorMath.overlayRotations = (byte[][][])null;
         ClientState.occlusionFlags = (int[][][])null;
         collisionFlags = (byte[][][])null;
         MovementState.cache = (int[][])null;
         SecureRandomProvider.sineTable = null;
         MapRegion2.scratchBuffer = null;
         WorldMapArea.tempBuffer = null;
         RowBufferD.sharedIndices = null;
         CountAccumulator.counts = null;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "ce.ab(" + ')');
      }
   }

   /**
    * Unlike loadScript, this caches under the raw id and reads file 0 of group id directly, with
    * no name lookup or length check.
    */
   static ScriptDefinition loadScriptById(int id) {
      ScriptDefinition script = (ScriptDefinition)cache.get(id);
      if(script != null) {
         return script;
      } else {
         byte[] data = ArchiveStore.scripts.getFile(id, 0, -21317106);
         if(null == data) {
            return null;
         } else {
            ScriptDefinition parsed = Base64Encoder.parseScript(data, 16292914);
            if (parsed != null) parsed.hash = id;
            cache.put(parsed, id);
            return parsed;
         }
      }
   }
}
