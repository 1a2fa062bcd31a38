/*
 * Serves two roles. Its instances are linked hash nodes holding a rectangle whose four fields are
 * each stored multiplied by a fixed constant. Its static executeOpcode runs item-query opcodes of
 * a script interpreter, taking arguments from ScriptState.intStack and ScriptState.stringStack and
 * writing results back. The positions of those stacks live in WorldMapElement.updateCounter and
 * SecureRandomProvider.stringStackPointer and are adjusted in place before each access. Opcodes
 * 4210, 4211 and 4212 share a cursor in ClientUtils.tickCounter and a count in
 * AsyncFileLoader.unusedCounter.
 */
package unnamed;

public class ScriptOpcodes extends LinkedHashNode {
   /**
    * Each bound is stored times its own constant; the constructor, setBounds, initBounds and
    * updateBounds all apply the same four factors.
    */
   int left;
   int top;
   int width;
   int height;
   public static final int VERSION = 67;
   static final int MAX_ENTRIES = 600;

   /**
    * Returns true when pollLast on ReflectionHelper.reflectionCache gives a non-null value. A null
    * result returns false when guard is 1 and throws IllegalStateException for any other guard.
    */
   public static boolean isReady(byte guard) {
      try {
         if ((WorldLoader)ReflectionHelper.reflectionCache.pollLast() == null) {
            if (guard != 1) {
               throw new IllegalStateException();
            }

            return false;
         }

         return true;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "cz.al(" + ')');
      }
   }

   /**
    * Applies the same four stores as the constructor, initBounds and updateBounds.
    */
   void setBounds(int left, int top, int width, int height, byte guard) {
      try {
         this.left = -217750023 * left;
         this.top = 278541899 * top;
         this.width = -1508346551 * width;
         this.height = -99728227 * height;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "cz.al(" + ')');
      }
   }

   ScriptOpcodes(int left, int top, int width, int height) {
      this.left = left * -217750023;
      this.top = 278541899 * top;
      this.width = -1508346551 * width;
      this.height = -99728227 * height;
   }

   void initBounds(int left, int top, int width, int height) {
      this.left = left * -217750023;
      this.top = 278541899 * top;
      this.width = width * -1508346551;
      this.height = -99728227 * height;
   }

   void updateBounds(int left, int top, int width, int height) {
      this.left = left * -217750023;
      this.top = 278541899 * top;
      this.width = -1508346551 * width;
      this.height = -99728227 * height;
   }

   public int getWidth() {
      return 1803717881 * this.width;
   }

   // returns 1 when the opcode was handled, 2 when it belongs elsewhere
   static int executeOpcode(int opcode, ScriptDefinition script, boolean flag, int guard) {
      // Every handled opcode except 4214 and 4216 first throws IllegalStateException when guard is
      // -1490801014 or more, before any stack is touched. Opcodes outside 4200 to 4218 and 4222
      // return 2 without checking guard.
      try {
         if (opcode == 4200) {
            if (guard >= -1490801014) {
               throw new IllegalStateException();
            }

            // Reads one item id from the int stack and writes that item's name into the string
            // stack slot chosen by the adjusted string pointer.
            int id = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
            ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = GameConfig.get(id).name;
            return 1;
         } else if (opcode == 4201) {
            if (guard >= -1490801014) {
               throw new IllegalStateException();
            }

            // Moving the pointer by twice the one-argument amount (2 × -286155393 = -572310786)
            // exposes two slots: the item id at the pointer and the action index just after it.
            WorldMapElement.updateCounter -= -572310786;
            int id = ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter];
            int index = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113 + 1];
            GameConfig definition = GameConfig.get(id);
            // Action indices are 1-based, so index 3 reads groundActions[2]. An index of 0 or 6,
            // or a null entry, yields the empty string, and the range test comes first so no
            // out-of-range index reaches the array.
            if (index >= 1 && index <= 5 && definition.groundActions[index - 1] != null) {
               ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = definition.groundActions[index - 1];
            } else {
               ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = "";
            }

            return 1;
         } else if (opcode == 4202) {
            if (guard >= -1490801014) {
               throw new IllegalStateException();
            }

            WorldMapElement.updateCounter -= -572310786;
            int id = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113];
            int index = ScriptState.intStack[1 + WorldMapElement.updateCounter * -1396170113];
            GameConfig definition = GameConfig.get(id);
            // Same 1-to-5 lookup as 4201 but on inventoryActions, with a guard check between each
            // test; any failed test falls through to the empty string.
            if (index >= 1) {
               if (guard >= -1490801014) {
                  throw new IllegalStateException();
               }

               if (index <= 5 && definition.inventoryActions[index - 1] != null) {
                  if (guard >= -1490801014) {
                     throw new IllegalStateException();
                  }

                  ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = definition.inventoryActions[index - 1];
                  return 1;
               }
            }

            ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = "";
            return 1;
         } else if (opcode == 4222) {
            if (guard >= -1490801014) {
               throw new IllegalStateException();
            }

            // Three times the one-argument amount exposes id, action index and sub-index in
            // consecutive slots.
            WorldMapElement.updateCounter -= -858466179;
            int id = ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter];
            int index = ScriptState.intStack[1 + WorldMapElement.updateCounter * -1396170113];
            int subIndex = ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter + 2];
            GameConfig definition = GameConfig.get(id);
            String text = null;
            if (index >= 1) {
               if (guard >= -1490801014) {
                  throw new IllegalStateException();
               }

               // The sub-action is used only when the action exists and both subActions and its
               // row are non-null; index 2 with subIndex 1 reads subActions[1][0].
               if (index <= 5 && null != definition.inventoryActions[index - 1] && definition.subActions != null) {
                  if (guard >= -1490801014) {
                     throw new IllegalStateException();
                  }

                  if (definition.subActions[index - 1] != null) {
                     if (guard >= -1490801014) {
                        throw new IllegalStateException();
                     }

                     // A subIndex below 1 or past the row's length leaves text null, which becomes
                     // the empty string below.
                     if (subIndex >= 1) {
                        if (guard >= -1490801014) {
                           throw new IllegalStateException();
                        }

                        if (subIndex <= definition.subActions[index - 1].length) {
                           text = definition.subActions[index - 1][subIndex - 1];
                        }
                     }
                  }
               }
            }

            // The string pointer is adjusted before the result is chosen, so it moves the same way
            // whether text was found or not.
            Object[] stack = ScriptState.stringStack;
            int slot = (SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1;
            String result;
            if (null != text) {
               if (guard >= -1490801014) {
                  throw new IllegalStateException();
               }

               result = text;
            } else {
               result = "";
            }

            stack[slot] = result;
            return 1;
         } else if (4203 == opcode) {
            if (guard >= -1490801014) {
               throw new IllegalStateException();
            }

            int id = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
            // Writes the item's value field, multiplied by its constant, as the int result.
            ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = GameConfig.get(id).value * -553717151;
            return 1;
         } else if (opcode == 4204) {
            if (guard >= -1490801014) {
               throw new IllegalStateException();
            }

            int id = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
            // The result slot is taken, and the int pointer moved, before GameConfig.get runs; a
            // lookup that throws therefore leaves the pointer already moved.
            int[] stack = ScriptState.intStack;
            int slot = (WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1;
            int result;
            // Only a stackable value that comes out exactly 1 after its factor gives 1; every
            // other value gives 0.
            if (GameConfig.get(id).stackable * 170263685 == 1) {
               if (guard >= -1490801014) {
                  throw new IllegalStateException();
               }

               result = 1;
            } else {
               result = 0;
            }

            stack[slot] = result;
            return 1;
         } else if (4205 == opcode) {
            if (guard >= -1490801014) {
               throw new IllegalStateException();
            }

            int id = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
            GameConfig definition = GameConfig.get(id);
            // When parentIndex comes out as -1 and noteId is non-negative, the result is noteId;
            // otherwise the id passes through unchanged.
            if (-1 == definition.parentIndex * -1013268529 && 7689281 * definition.noteId >= 0) {
               if (guard >= -1490801014) {
                  throw new IllegalStateException();
               }

               ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = definition.noteId * 7689281;
            } else {
               ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = id;
            }

            return 1;
         } else if (4206 == opcode) {
            if (guard >= -1490801014) {
               throw new IllegalStateException();
            }

            int id = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
            GameConfig definition = GameConfig.get(id);
            // Reverses 4205's parentIndex test: a non-negative parentIndex with a non-negative
            // noteId yields noteId, and anything else returns the id itself.
            if (-1013268529 * definition.parentIndex >= 0) {
               if (guard >= -1490801014) {
                  throw new IllegalStateException();
               }

               if (definition.noteId * 7689281 >= 0) {
                  if (guard >= -1490801014) {
                     throw new IllegalStateException();
                  }

                  ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = definition.noteId * 7689281;
                  return 1;
               }
            }

            ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = id;
            return 1;
         } else if (4207 == opcode) {
            if (guard >= -1490801014) {
               throw new IllegalStateException();
            }

            int id = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
            int[] stack = ScriptState.intStack;
            int slot = (WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1;
            int result;
            // membersOnly is written as 1 or 0.
            if (GameConfig.get(id).membersOnly) {
               if (guard >= -1490801014) {
                  throw new IllegalStateException();
               }

               result = 1;
            } else {
               result = 0;
            }

            stack[slot] = result;
            return 1;
         } else if (4208 == opcode) {
            if (guard >= -1490801014) {
               throw new IllegalStateException();
            }

            int id = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
            GameConfig definition = GameConfig.get(id);
            // Same shape as 4205 on placeholderTemplate and placeholderId: a template of -1 with a
            // non-negative placeholder id gives that placeholder id, else the original id.
            if (-1 == 350698355 * definition.placeholderTemplate && definition.placeholderId * 81357237 >= 0) {
               if (guard >= -1490801014) {
                  throw new IllegalStateException();
               }

               ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = definition.placeholderId * 81357237;
            } else {
               ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = id;
            }

            return 1;
         } else if (4209 == opcode) {
            if (guard >= -1490801014) {
               throw new IllegalStateException();
            }

            int id = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
            GameConfig definition = GameConfig.get(id);
            // Counterpart of 4208: a non-negative template and a non-negative placeholder id give
            // the placeholder id, else the original id.
            if (350698355 * definition.placeholderTemplate >= 0 && 81357237 * definition.placeholderId >= 0) {
               if (guard >= -1490801014) {
                  throw new IllegalStateException();
               }

               ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 81357237 * definition.placeholderId;
            } else {
               ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = id;
            }

            return 1;
         } else if (4210 == opcode) {
            if (guard >= -1490801014) {
               throw new IllegalStateException();
            }

            // Takes the query string and an int flag, where only exactly 1 counts as true. It
            // calls ScriptHelper.searchItems with both, then writes AsyncFileLoader.unusedCounter,
            // multiplied by its constant, as the result.
            String query = (String)ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= -1011261633) * -1950216001];
            boolean enabled;
            if (ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113] == 1) {
               if (guard >= -1490801014) {
                  throw new IllegalStateException();
               }

               enabled = true;
            } else {
               enabled = false;
            }

            ScriptHelper.searchItems(query, enabled, (byte)82);
            ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = AsyncFileLoader.unusedCounter * -607855809;
            return 1;
         } else if (opcode == 4211) {
            if (guard >= -1490801014) {
               throw new IllegalStateException();
            }

            // With no table the result is -1. With a table, each call while the cursor in
            // ClientUtils.tickCounter is below the count in AsyncFileLoader.unusedCounter writes
            // the next entry and advances the cursor, and writes -1 once the cursor reaches the
            // count.
            if (SequenceSetting.shortTable != null) {
               if (guard >= -1490801014) {
                  throw new IllegalStateException();
               }

               if (-371376529 * ClientUtils.tickCounter < AsyncFileLoader.unusedCounter * -607855809) {
                  // Masking keeps the low 16 bits, so an entry of -1 comes out as 65535.
                  ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = SequenceSetting.shortTable[(ClientUtils.tickCounter -= 364388209) * -371376529 - 1] & 0xffff;
                  return 1;
               }

               if (guard >= -1490801014) {
                  throw new IllegalStateException();
               }
            }

            ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = -1;
            return 1;
         } else if (4212 == opcode) {
            if (guard >= -1490801014) {
               throw new IllegalStateException();
            }

            // Zero stays zero under any factor, so this puts 4211's cursor back at the first
            // entry.
            ClientUtils.tickCounter = 0;
            return 1;
         } else if (4213 == opcode) {
            if (guard >= -1490801014) {
               throw new IllegalStateException();
            }

            int id = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
            GameConfig definition = GameConfig.get(id);
            // A -1 from findIndex passes through unchanged and any other index is raised by one,
            // so 0 becomes 1.
            int index = definition.findIndex((byte)66);
            if (index == -1) {
               if (guard >= -1490801014) {
                  throw new IllegalStateException();
               }

               ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = index;
            } else {
               ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 1 + index;
            }

            return 1;
         } else if (4214 == opcode) {
            // 4214 through 4217 each write one item field multiplied by its own constant:
            // equipSlot here, then hiddenSlot, secondHiddenSlot and rank. 4214 and 4216 skip the
            // guard check.
            int id = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
            ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = GameConfig.get(id).equipSlot * -645439097;
            return 1;
         } else if (opcode == 4215) {
            if (guard >= -1490801014) {
               throw new IllegalStateException();
            }

            int id = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
            ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = GameConfig.get(id).hiddenSlot * -1945482635;
            return 1;
         } else if (opcode == 4216) {
            int id = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
            ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = GameConfig.get(id).secondHiddenSlot * 1001863375;
            return 1;
         } else if (opcode == 4217) {
            if (guard >= -1490801014) {
               throw new IllegalStateException();
            }

            GameConfig definition = GameConfig.get(ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113]);
            ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = -445733109 * definition.rank;
            return 1;
         } else if (opcode == 4218) {
            if (guard >= -1490801014) {
               throw new IllegalStateException();
            }

            int id = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
            // Writes the item's description into the next string stack slot, the same way 4200
            // writes the name.
            ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = GameConfig.get(id).description;
            return 1;
         } else {
            return 2;
         }
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "cz.ba(" + ')');
      }
   }
}
