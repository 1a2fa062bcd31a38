/*
 * Decodes one opcode-tagged property from a Buffer3 into an ObjectDefinition5, reading the value
 * in the format that opcode implies and storing it in encoded form. Opcodes 17 and 18 also build a
 * model id table that ends with a fallback entry. Two small static helpers attach a Mode3 context
 * to a PathfindingEntity and reset a ListCursor before returning its next node. The static methods
 * touch none of the instance fields.
 */
package unnamed;

public class DefinitionDecoder {
   public static final int STATE_TWO = 2;
   public volatile Object cachedValue;
   public volatile int version = 0;
   public static final int STATE_ONE = 1;
   public int count;
   DefinitionDecoder parent;
   int index;
   Object holder;

   // Numeric fields are stored multiplied by encoding constants.
   public static void decodeField(ObjectDefinition5 objectDefinition, Buffer3 buffer, int opcode) {
      if (objectDefinition == null) {
         objectDefinition.getModelE();
      }

      if (opcode == 1) {
         objectDefinition.rawModelId = buffer.readSmartNullable(-1545952951) * -1816050337;
      } else if (opcode == 2) {
         objectDefinition.sizeY = buffer.read24((byte)1) * -33447279;
      } else if (3 == opcode) {
         objectDefinition.modelIdB = buffer.readSmartNullable(-1708546435) * -1661983177;
      } else if (4 == opcode) {
         objectDefinition.modelIdC = buffer.readSmartNullable(-2027652736) * 953627217;
      } else if (opcode == 5) {
         objectDefinition.modelIdA = buffer.readSmartNullable(-2028355643) * 1061370231;
      } else if (opcode == 6) {
         objectDefinition.modelIdD = buffer.readSmartNullable(-1359163686) * 1900109033;
      } else if (opcode == 7) {
         objectDefinition.offsetX = buffer.readShortSigned(1486848893) * 1934569253;
      } else if (8 == opcode) {
         objectDefinition.text = buffer.readStringChecked(-1412452418);
      } else if (9 == opcode) {
         objectDefinition.elevation = buffer.readUShortAlt(1611467530) * -165596173;
      } else if (opcode == 10) {
         objectDefinition.width = buffer.readShortSigned(1636031770) * 1116903923;
      } else if (11 == opcode) {
         objectDefinition.offsetY = 0;
      } else if (12 == opcode) {
         objectDefinition.animationId = Buffer3.readUnsignedByteStatic(buffer, (byte)5) * -743941807;
      } else if (opcode == 13) {
         objectDefinition.contrast = buffer.readShortSigned(703028695) * -1228872005;
      } else if (14 == opcode) {
         objectDefinition.offsetY = buffer.readUShortAlt(900545320) * -25721523;
      } else if (opcode == 17 || opcode == 18) {
         objectDefinition.varbitId = buffer.readUShortAlt(504895940) * 1530956655;
         // An unsigned short of 65535 means absent, and -1530956655 is -1 times this field's
         // encoding constant, so the decoded value becomes -1.
         if (objectDefinition.varbitId * -1375390833 == 65535) {
            objectDefinition.varbitId = -1530956655;
         }

         objectDefinition.configIndex = buffer.readUShortAlt(131275513) * -752573443;
         // Same absent check, and 752573443 is -1 times the configIndex encoding constant.
         if (65535 == -2029727403 * objectDefinition.configIndex) {
            objectDefinition.configIndex = 752573443;
         }

         int fallback = -1;
         // Only opcode 18 carries an explicit fallback id, so opcode 17 keeps -1.
         if (18 == opcode) {
            fallback = buffer.readUShortAlt(1560395552);
            if (65535 == fallback) {
               fallback = -1;
            }
         }

         int len = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
         // The array holds the len + 1 ids read below plus one fallback slot. For len = 2 it has
         // four entries: indexes 0 to 2 come from the buffer and index 3 holds the fallback.
         objectDefinition.modelIds = new int[2 + len];

         for (int j = 0; j <= len; ++j) {
            objectDefinition.modelIds[j] = buffer.readUShortAlt(614494856);
            if (objectDefinition.modelIds[j] == 65535) {
               objectDefinition.modelIds[j] = -1;
            }
         }

         objectDefinition.modelIds[len + 1] = fallback;
      }

   }

   public static void setTarget(PathfindingEntity target, Mode3 wrapper) {
      if (target == null) {
         target.getCurrentPosition();
      }

      // Replaces any context the target already had.
      target.context = wrapper;
   }

   public static Node2 nextLink(ListCursor node) {
      if (node == null) {
         node.getIndex();
      }

      // resetCursor runs before next(), so whatever cursor state it changes applies to the node
      // that is returned.
      WorldMapRegionView.resetCursor(node);
      return (Node2)node.next();
   }

   DefinitionDecoder() {
   }
}
