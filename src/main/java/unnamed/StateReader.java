/*
 * Decodes a map area's saved state from two buffers and computes the area's bounds from it, and
 * also carries a static script-opcode handler and a few helpers. The header buffer goes to
 * decodeInto; the body supplies a primary set of MapRegion records, a secondary set of ArrayAccess
 * records and a list of WorldMapLocation entries, always in that order. After a read has filled
 * both sets, sortEntries and resolveEntries feed each record's coordinates to includeRegion, and
 * applyLimits then resets any axis whose range is still empty. The bound passes throw a
 * NullPointerException if run before any read method has created the sets. executeOp is separate
 * from that state: it reads client values and pushes results onto the shared ScriptState stacks.
 */
package unnamed;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

/**
 * minX, maxX, minY, maxY and decodeInto are not declared here, so they come from WorldMapArea or a
 * class above it.
 */
public class StateReader extends WorldMapArea {

	   /**
	    * Computes a polynomial hash by multiplying the running value by 31 and adding each char;
	    * for example "ab" gives 97 * 31 + 98 = 3105.
	    */
	   public static int hashString(CharSequence text, int guard) {
	      try {
	         int length = text.length();
	         int hash = 0;

	         // Empty text returns 0 without ever checking guard, because the guard test sits
	         // inside the loop.
	         for(int index = 0; index < length; ++index) {
	            if(guard <= -1416200221) {
	               throw new IllegalStateException();
	            }

	            // (hash << 5) - hash is hash * 31; int overflow wraps silently, so long text still
	            // yields a value, possibly a negative one.
	            hash = (hash << 5) - hash + text.charAt(index);
	         }

	         return hash;
	      } catch (RuntimeException e) {
	         // Any runtime failure, including the guard's IllegalStateException or a null text, is
	         // rethrown through Mode3.wrapError with a fixed tag.
	         throw Mode3.wrapError(e, "ly.aj(" + ')');
	      }
	   }

	   /**
	    * Rebuilt as a fresh LinkedList by every entry-list read, so a second read discards the
	    * earlier entries instead of appending to them.
	    */
	   List entries;
	   /**
	    * Sized from the body's first count; being a HashSet, it keeps only one of any records that
	    * compare equal.
	    */
	   HashSet primarySet;
	   /**
	    * Filled from the second count in the body, right after the primary records.
	    */
	   HashSet secondarySet;

	   StateReader() {
	   }

	   /**
	    * Widens the bounds to the region of every record in the primary set, so each one has a
	    * cell in the view built from them.
	    */
	   void sortEntries(int guard) {
	      for(Object record : this.primarySet) {
	         MapRegion region = (MapRegion) record;
	         // The record's revision value serves as the x coordinate and its size value as the y
	         // coordinate, each taken through the multiplier that every other access to those
	         // fields also uses.
	         this.includeRegion(1371372753 * region.revision, 1571400723 * region.size);
	      }
	   }

	   /**
	    * The same for the secondary set.
	    */
	   void resolveEntries(int guard) {
	      for(Object record : this.secondarySet) {
	         ArrayAccess region = (ArrayAccess) record;
	         this.includeRegion(1371372753 * region.revision, 1571400723 * region.size);
	      }
	   }

	   /**
	    * Each of the four tests stands alone, so when the stored range starts empty (min above
	    * max), a single point can move both the minimum and the maximum.
	    */
	   void includeRegion(int regionX, int regionY) {
	      // The bound fields are read through one constant and written through another; new code
	      // that touches minX, maxX, minY or maxY must use the same pairs or the comparisons stop
	      // matching.
	      if(regionX < this.minX * -1931833693) {
	         this.minX = regionX * 142447883;
	      }

	      if(regionX > this.maxX * 1229593925) {
	         this.maxX = regionX * 1032973709;
	      }

	      if(regionY < this.minY * 1873617373) {
	         this.minY = regionY * 698105461;
	      }

	      if(regionY > this.maxY * 1679252963) {
	         this.maxY = regionY * 1452986315;
	      }
	   }

	   /**
	    * An area that got no region at all keeps the single cell 0, 0 instead of an empty range.
	    */
	   void applyLimits(short guard) {
	      if(this.minX * -1931833693 > this.maxX * 1229593925) {
	         // Writing 0 is the same under any multiplier, so no constant is needed here; for
	         // example, a decoded minX of 5 and maxX of 3 both become 0.
	         this.minX = 0;
	         this.maxX = 0;
	      }

	      if(this.minY * 1873617373 > this.maxY * 1679252963) {
	         this.minY = 0;
	         this.maxY = 0;
	      }
	   }

	   void readEntryList(Buffer3 buffer, boolean includeFlagged, int guard) {
	      try {
	         // The list is replaced before the count is read, so a failure partway through leaves
	         // only the entries read so far.
	         this.entries = new LinkedList();
	         // The count read first determines how many records follow; each record is an id, a
	         // packed coordinate and a flag byte.
	         int count = buffer.readUShortAlt(1847930925);

	         for(int index = 0; index < count; ++index) {
	            if(guard <= -1998563172) {
	               throw new IllegalStateException();
	            }

	            // All three fields are read even for entries that are later skipped, which keeps
	            // the buffer aligned for the next record.
	            int locationId = buffer.readSmartNullable(-986087686);
	            PackedCoord coord = new PackedCoord(buffer.readIntBE((byte) 5));
	            int flagValue;
	            // Only a flag byte of exactly 1 marks an entry as flagged; 0, 2 or any other value
	            // is treated as unflagged.
	            if(Buffer3.readUnsignedByteStatic(buffer, (byte) 5) == 1) {
	               if(guard <= -1998563172) {
	                  throw new IllegalStateException();
	               }

	               flagValue = 1;
	            } else {
	               flagValue = 0;
	            }

	            int flagged = flagValue;
	            // With includeFlagged false, flagged entries are dropped; with it true, every
	            // record is kept.
	            if(!includeFlagged) {
	               if(guard <= -1998563172) {
	                  // A guard at or below the threshold ends the read here with a partial list
	                  // and no exception.
	                  return;
	               }

	               if(flagged != 0) {
	                  continue;
	               }

	               if(guard <= -1998563172) {
	                  throw new IllegalStateException();
	               }
	            }

	            // The location is built with null in its first and last arguments, so only the
	            // coordinate and the id come from the buffer.
	            this.entries.add(new WorldMapLocation(null, coord, locationId, null));
	         }

	      } catch (RuntimeException e) {
	         throw Mode3.wrapError(e, "ly.ct(" + ')');
	      }
	   }

	   /**
	    * Reads the header first, then the body in a fixed order: a primary count and MapRegion
	    * headers, a secondary count and ArrayAccess headers, then the entry list. Reordering
	    * these reads would misalign the body.
	    */
	   void readStateSets(Buffer3 header, Buffer3 body, int areaId, boolean includeFlagged) {
	      // The header is decoded into this object first, tagged with areaId, before any body byte
	      // is consumed.
	      decodeInto(this, header, areaId, 2134600235);
	      int count = body.readUShortAlt(1390613382);
	      // The count is used as the set's initial capacity; records that fail to decode are still
	      // counted but never added.
	      this.primarySet = new HashSet(count);

	      for(int index = 0; index < count; ++index) {
	         MapRegion region = new MapRegion();

	         try {
	            // A record whose header read throws IllegalStateException is left out and the loop
	            // moves to the next index; other exceptions propagate out of the method.
	            region.readHeader(body, -912154437);
	         } catch (IllegalStateException e) {
	            continue;
	         }

	         this.primarySet.add(region);
	      }

	      count = body.readUShortAlt(616009471);
	      this.secondarySet = new HashSet(count);

	      for(int index = 0; index < count; ++index) {
	         ArrayAccess definition = new ArrayAccess();

	         try {
	            definition.decodeHeader(body, (byte) -54);
	         } catch (IllegalStateException e) {
	            continue;
	         }

	         this.secondarySet.add(definition);
	      }

	      // The entry list is last in the body, so it can only be read once both set counts and
	      // their records have been consumed.
	      this.readEntryList(body, includeFlagged, -1789642449);
	   }

	   /**
	    * Returns the slot field of flags, taken through its multiplier; it keeps no state and
	    * performs no range check.
	    */
	   public static int getSlot(ShadeFlags flags) {
	      return flags.slot * 705681979;
	   }

	   /**
	    * Builds a new array on every call, so a caller may reorder or overwrite it without
	    * affecting other callers.
	    */
	   public static ValueKind2[] getAllCategories(int guard) {
	      try {
	         // Seventeen values in a fixed order that is neither by name nor by number; callers
	         // that index into the result depend on this order.
	         return new ValueKind2[]{ValueKind2.FIRST, ValueKind2.ELEVENTH, ValueKind2.SECOND_ALT, ValueKind2.TENTH, ValueKind2.ZERO, ValueKind2.FORTY_ONE, ValueKind2.FIFTY_TWO, ValueKind2.NONE, ValueKind2.FORTY_EIGHT, ValueKind2.SHORT, ValueKind2.FORTY_FOUR, ValueKind2.FORTY_TWO, ValueKind2.FORTY_THREE, ValueKind2.FORTY_NINE, ValueKind2.FORTY_SEVEN, ValueKind2.FORTY_SIX, ValueKind2.WIDE};
	      } catch (RuntimeException e) {
	         throw Mode3.wrapError(e, "ly.al(" + ')');
	      }
	   }

	   /**
	    * Same body layout and order as readStateSets, but every runtime failure is wrapped by
	    * Mode3.wrapError with its own tag.
	    */
	   void readStateSetsFlagged(Buffer3 header, Buffer3 body, int areaId, boolean includeFlagged, byte guard) {
	      try {
	         decodeInto(this, header, areaId, -930394737);
	         int count = body.readUShortAlt(410669789);
	         this.primarySet = new HashSet(count);

	         for(int index = 0; index < count; ++index) {
	            // A guard of 29 or less returns as soon as a primary record would be read, leaving
	            // secondarySet and entries as they were before the call.
	            if(guard <= 29) {
	               return;
	            }

	            MapRegion region = new MapRegion();

	            try {
	               region.readHeader(body, -912154437);
	            } catch (IllegalStateException e) {
	               continue;
	            }

	            this.primarySet.add(region);
	         }

	         count = body.readUShortAlt(949631432);
	         this.secondarySet = new HashSet(count);

	         for(int index = 0; index < count; ++index) {
	            ArrayAccess definition = new ArrayAccess();

	            try {
	               definition.decodeHeader(body, (byte) -59);
	            } catch (IllegalStateException e) {
	               continue;
	            }

	            this.secondarySet.add(definition);
	         }

	         this.readEntryList(body, includeFlagged, -26080012);

	      } catch (RuntimeException e) {
	         throw Mode3.wrapError(e, "ly.cy(" + ')');
	      }
	   }

	   // Returns 1 when the opcode was handled here, 2 otherwise.
	   static int executeOp(int opcode, ScriptDefinition script, boolean flag, int guard) {
	      // The int stack pointer lives in WorldMapElement.updateCounter and is always accessed
	      // through the same multiplier pair; a push decrements it by 286155393 and writes to the
	      // slot one below the scaled result, while a pop of two subtracts twice that step
	      // (-572310786) and reads the scaled pointer and the slot above it.
	      try {
	         int value;

	         // Most branches throw IllegalStateException when guard differs from -1659363851, but
	         // 3310, 3311, 3318, 3325 and 3327 never check it, and 3312 checks it only on its
	         // members branch.
	         if(3300 == opcode) {
	            if(guard != -1659363851) {
	               throw new IllegalStateException();
	            }

	            // Pops nothing and pushes the client cycle value.
	            ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = client.cycle * 939764361;
	            return 1;
	         } else if(opcode == 3301) {
	            if(guard != -1659363851) {
	               throw new IllegalStateException();
	            }

	            WorldMapElement.updateCounter -= -572310786;
	            // The two popped operands are read lowest slot first, so the value pushed first
	            // becomes the first argument of the lookup.
	            value = ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter];
	            int second = ScriptState.intStack[1 + WorldMapElement.updateCounter * -1396170113];
	            ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = ScriptEventImpl.lookupScriptValue(value, second, (byte) 91);
	            return 1;
	         } else if(opcode == 3302) {
	            if(guard != -1659363851) {
	               throw new IllegalStateException();
	            }

	            WorldMapElement.updateCounter -= -572310786;
	            value = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113];
	            int second = ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter + 1];
	            ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = ArrayUtil2.getArrayValue(value, second, 1035145477);
	            return 1;
	         } else if(opcode == 3303) {
	            if(guard != -1659363851) {
	               throw new IllegalStateException();
	            }

	            WorldMapElement.updateCounter -= -572310786;
	            value = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113];
	            int second = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113 + 1];
	            ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = PacketUtils.countMatching(value, second, -2032358488);
	            return 1;
	         } else if(3304 == opcode) {
	            if(guard != -1659363851) {
	               throw new IllegalStateException();
	            }

	            // A single pop subtracts the negated step and reads at the resulting pointer, so
	            // the one result pushed next replaces the operand in the same slot.
	            value = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
	            // The pushed value is the capacity of the definition loaded for the popped id,
	            // scaled by its field multiplier.
	            ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = -2135600203 * ClientPreferences.loadDefinition(value, 1842187596).capacity;
	            return 1;
	         } else if(3305 == opcode) {
	            if(guard != -1659363851) {
	               throw new IllegalStateException();
	            }

	            value = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
	            // The popped value indexes the stat array directly; an out-of-range index throws
	            // ArrayIndexOutOfBoundsException, which the catch below wraps.
	            ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = client.statLevels[value];
	            return 1;
	         } else if(3306 == opcode) {
	            if(guard != -1659363851) {
	               throw new IllegalStateException();
	            }

	            value = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
	            ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = client.baseStatLevels[value];
	            return 1;
	         } else if(3307 == opcode) {
	            if(guard != -1659363851) {
	               throw new IllegalStateException();
	            }

	            value = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
	            ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = client.statExperience[value];
	            return 1;
	         } else if(3308 == opcode) {
	            if(guard != -1659363851) {
	               throw new IllegalStateException();
	            }

	            // Packs the local player's plane and tile position; shifting by 7 divides by 128,
	            // so a decoded x of 3200 becomes tile 25, which is then added to the scene base.
	            value = -978921491 * AsyncLoader.scene.plane;
	            int x = (-678502515 * Constants.localPlayer.x >> 7) + -793021063 * AsyncLoader.scene.baseX;
	            int y = AsyncLoader.scene.baseY * -1567916071 + (502098815 * Constants.localPlayer.y >> 7);
	            ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = PackedCoord.pack(value, x, y, (byte) 1);
	            return 1;
	         } else if(opcode == 3309) {
	            if(guard != -1659363851) {
	               throw new IllegalStateException();
	            }

	            value = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
	            // 3309 through 3311 each pop one packed coordinate and push one component that
	            // PackedCoord extracts from it.
	            ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = PackedCoord.unpackX(value, 2003968320);
	            return 1;
	         } else if(3310 == opcode) {
	            value = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
	            ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = PackedCoord.planeFrom(value, -207549927);
	            return 1;
	         } else if(3311 == opcode) {
	            value = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
	            ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = PackedCoord.lowBitsX(value, (byte) 25);
	            return 1;
	         } else if(opcode == 3312) {
	            // The slot is computed, and the pointer moved, before the members flag is checked;
	            // the pushed value is 1 on a members world and 0 otherwise.
	            int[] stack = ScriptState.intStack;
	            int slot = (WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1;
	            int membersValue;
	            if(client.membersWorld) {
	               if(guard != -1659363851) {
	                  throw new IllegalStateException();
	               }

	               membersValue = 1;
	            } else {
	               membersValue = 0;
	            }

	            stack[slot] = membersValue;
	            return 1;
	         } else if(3313 == opcode) {
	            if(guard != -1659363851) {
	               throw new IllegalStateException();
	            }

	            WorldMapElement.updateCounter -= -572310786;
	            // Opcodes 3313 to 3315 repeat 3301 to 3303 with 32768 added to the first operand,
	            // so an operand of 5 is looked up as 32773.
	            value = 32768 + ScriptState.intStack[WorldMapElement.updateCounter * -1396170113];
	            int second = ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter + 1];
	            ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = ScriptEventImpl.lookupScriptValue(value, second, (byte) 19);
	            return 1;
	         } else if(opcode == 3314) {
	            if(guard != -1659363851) {
	               throw new IllegalStateException();
	            }

	            WorldMapElement.updateCounter -= -572310786;
	            value = 32768 + ScriptState.intStack[WorldMapElement.updateCounter * -1396170113];
	            int second = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113 + 1];
	            ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = ArrayUtil2.getArrayValue(value, second, 1432201714);
	            return 1;
	         } else if(3315 == opcode) {
	            if(guard != -1659363851) {
	               throw new IllegalStateException();
	            }

	            WorldMapElement.updateCounter -= -572310786;
	            value = 32768 + ScriptState.intStack[WorldMapElement.updateCounter * -1396170113];
	            int second = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113 + 1];
	            ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = PacketUtils.countMatching(value, second, -1666450428);
	            return 1;
	         } else if(3316 == opcode) {
	            if(guard != -1659363851) {
	               throw new IllegalStateException();
	            }

	            // Rights values of 2 or more are pushed unchanged, while anything lower pushes 0;
	            // for example, rights 1 gives 0 and rights 2 gives 2.
	            if(-834774859 * client.playerRights >= 2) {
	               if(guard != -1659363851) {
	                  throw new IllegalStateException();
	               }

	               ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = client.playerRights * -834774859;
	            } else {
	               ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
	            }

	            return 1;
	         } else if(opcode == 3317) {
	            if(guard != -1659363851) {
	               throw new IllegalStateException();
	            }

	            ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = client.rebootTimer * -1315040847;
	            return 1;
	         } else if(3318 == opcode) {
	            ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = client.currentWorld * 257721411;
	            return 1;
	         } else if(3321 == opcode) {
	            if(guard != -1659363851) {
	               throw new IllegalStateException();
	            }

	            // Integer division truncates, so a decoded run energy of 4599 pushes 45; opcode
	            // 3331 pushes the undivided value.
	            ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = client.runEnergy * -511477413 / 100;
	            return 1;
	         } else if(3322 == opcode) {
	            if(guard != -1659363851) {
	               throw new IllegalStateException();
	            }

	            ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = client.spawnY * 532890461;
	            return 1;
	         } else if(3323 == opcode) {
	            if(guard != -1659363851) {
	               throw new IllegalStateException();
	            }

	            if(client.playerMod) {
	               if(guard != -1659363851) {
	                  throw new IllegalStateException();
	               }

	               ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 1;
	            } else {
	               ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
	            }

	            return 1;
	         } else if(opcode == 3324) {
	            if(guard != -1659363851) {
	               throw new IllegalStateException();
	            }

	            ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = client.loginFlags * 397673201;
	            return 1;
	         } else if(3325 == opcode) {
	            // Pops four operands at once: four times the single step is 1144621572.
	            WorldMapElement.updateCounter -= -1144621572;
	            value = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113];
	            int second = ScriptState.intStack[1 + WorldMapElement.updateCounter * -1396170113];
	            // The third and fourth popped slots become the first and last pack arguments
	            // around the second; the first popped value is then added to the packed result, so
	            // the sum can carry into higher bits.
	            int packed = PackedCoord.pack(ScriptState.intStack[WorldMapElement.updateCounter * -1396170113 + 2], second, ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter + 3], (byte) 1);
	            ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = packed + value;
	            return 1;
	         } else if(3326 == opcode) {
	            if(guard != -1659363851) {
	               throw new IllegalStateException();
	            }

	            ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 1436687769 * client.accountValue;
	            return 1;
	         } else if(opcode == 3327) {
	            ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = client.accountFlags * 127368541;
	            return 1;
	         } else if(opcode == 3331) {
	            if(guard != -1659363851) {
	               throw new IllegalStateException();
	            }

	            ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = client.runEnergy * -511477413;
	            return 1;
	         } else if(opcode == 3332) {
	            if(guard != -1659363851) {
	               throw new IllegalStateException();
	            }

	            value = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
	            ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = client.extraStatValues[value];
	            return 1;
	         } else if(opcode == 3333) {
	            if(guard != -1659363851) {
	               throw new IllegalStateException();
	            }

	            // Strings go on a separate stack whose pointer,
	            // SecureRandomProvider.stringStackPointer, moves independently of the int stack.
	            ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = client.worldName;
	            return 1;
	         } else if(3339 == opcode) {
	            if(guard != -1659363851) {
	               throw new IllegalStateException();
	            }

	            value = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
	            Object[] strings;
	            int slot;
	            // An id of -1 pushes the empty string without loading a definition.
	            if(value == -1) {
	               if(guard != -1659363851) {
	                  throw new IllegalStateException();
	               }

	               strings = ScriptState.stringStack;
	               slot = (SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1;
	               strings[slot] = "";
	            } else {
	               // A definition lookup that returns null also pushes the empty string, so the
	               // string stack grows by exactly one entry on both paths.
	               ObjectDefinition2 definition = MapRegion.loadDefinition(value, (byte)-88);
	               strings = ScriptState.stringStack;
	               slot = (SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1;
	               String name;
	               if(null == definition) {
	                  if(guard != -1659363851) {
	                     throw new IllegalStateException();
	                  }

	                  name = "";
	               } else {
	                  name = definition.name;
	               }

	               strings[slot] = name;
	            }

	            return 1;
	         } else {
	            // An opcode not handled here returns 2 without touching either stack, which leaves
	            // the caller free to try another handler.
	            return 2;
	         }
	      } catch (RuntimeException e) {
	         // Failures inside any branch, including bad array indexes, come out as the wrapped
	         // error with this tag.
	         throw Mode3.wrapError(e, "ly.bm(" + ')');
	      }
	   }

	   public static void readFrom(StateReader reader, Buffer3 header, Buffer3 body, int areaId, boolean includeFlagged) {
	      if(reader == null) {
	         reader.readEntryList(header, includeFlagged, areaId);
	      }

	      // After the check above, this repeats readStateSets on the given reader: header first,
	      // then primary records, secondary records and the entry list, with the same
	      // skip-on-IllegalStateException rule.
	      decodeInto(reader, header, areaId, 877146950);
	      int count = body.readUShortAlt(284298684);
	      reader.primarySet = new HashSet(count);

	      for(int index = 0; index < count; ++index) {
	         MapRegion region = new MapRegion();

	         try {
	            region.readHeader(body, -912154437);
	         } catch (IllegalStateException e) {
	            continue;
	         }

	         reader.primarySet.add(region);
	      }

	      count = body.readUShortAlt(-126562561);
	      reader.secondarySet = new HashSet(count);

	      for(int index = 0; index < count; ++index) {
	         ArrayAccess definition = new ArrayAccess();

	         try {
	            definition.decodeHeader(body, (byte) -34);
	         } catch (IllegalStateException e) {
	            continue;
	         }

	         reader.secondarySet.add(definition);
	      }

	      reader.readEntryList(body, includeFlagged, 1090541271);
	   }

	   public static void readEntriesFrom(StateReader reader, Buffer3 buffer, boolean includeFlagged) {
	      if(reader == null) {
	         reader.readEntryListCompact(buffer, includeFlagged);
	      }
	      // The static form of readEntryList without the guard checks, reading the same layout of
	      // count, id, big-endian int coordinate and flag byte.
	      reader.entries = new LinkedList();
	      int count = buffer.readUShortAlt(493869019);

	      for(int index = 0; index < count; ++index) {
	         int locationId = buffer.readSmartNullable(-925375499);
	         PackedCoord coord = new PackedCoord(buffer.readIntBE((byte) 5));
	         // Every record is fully read before the keep-or-skip test, so skipped entries still
	         // advance the buffer.
	         int flagged = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) == 1?1:0;
	         if(includeFlagged || flagged == 0) {
	            reader.entries.add(new WorldMapLocation(null, coord, locationId, null));
	         }
	      }
	   }

	   void readEntryListCompact(Buffer3 buffer, boolean includeFlagged) {
	      this.entries = new LinkedList();
	      // Reads the count, the id and the coordinate with different Buffer3 methods than
	      // readEntryList, so it expects a different byte layout; feeding it data written for the
	      // other reader would misread every record after the first.
	      int count = buffer.readShortA(493869019);

	      for(int index = 0; index < count; ++index) {
	         int locationId = buffer.readUShortAlt(-925375499);
	         // The coordinate here comes from a single readUnsignedByteNeg value instead of a
	         // big-endian int, so only small packed values can be represented.
	         PackedCoord coord = new PackedCoord(buffer.readUnsignedByteNeg((byte) 5));
	         int flagged = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) == 1?1:0;
	         if(includeFlagged || flagged == 0) {
	            this.entries.add(new WorldMapLocation(null, coord, locationId, null));
	         }
	      }


	   }
	}
