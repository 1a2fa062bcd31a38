/*
 * Collects indices into an owner actor's children array in a growable int list, filters them by a
 * property value and hands them back one at a time; it also holds several static client routines:
 * a screen clear and redraw, a fire animation step, a builder of menu entries for entities under
 * the mouse, a coordinate hash and ground-item removal. A load method sets owner, empties the list
 * and the read cursor, then pushes child indices either straight from the children array or
 * through addRange, which walks parent slices depth-first. Filters rebuild the list by swapping
 * entries with spareEntries and pushing back the survivors. Reads advance readIndex and map each
 * index back through owner.children, so owner must be loaded before any filter or read.
 */
package unnamed;

import java.util.Arrays;

public class EntityQueue {

   public static final int MAX_DEPTH = 20;
   static final int MODE_CHILDREN = 1;
   static final int MODE_ALL = 0;
   /**
    * Holds indices into owner.children in the order they were pushed; only the first size entries
    * are live, and the rest is spare capacity that the push methods grow by doubling.
    */
   int[] entries;
   /**
    * Second buffer with the same role: the filter methods swap it with entries, read the old
    * contents from it and write survivors into the other array, so filtering allocates nothing
    * unless the list grows.
    */
   int[] spareEntries;
   /**
    * Actor whose children array every stored index refers to; the load methods set it, and reads,
    * filters and range walks all dereference it.
    */
   Actor3 owner;
   /**
    * Live element count kept in a scaled form: the push methods and most readers multiply it by
    * -573449613, and pushes advance it by subtracting 1540138309, so code that touches it must use
    * these same constants rather than the raw field.
    */
   int size;
   /**
    * Read cursor for readNext and its static twins, scaled with 394304167 and advanced by adding
    * 700411159; each load method resets it to zero.
    */
   int readIndex;
   static CacheRoot sharedCache;


   public EntityQueue() {
      // Both buffers start at 32 slots, so the list can take 32 pushes before any reallocation.
      this.entries = new int[32];
      this.spareEntries = new int[32];
      this.readIndex = 0;
   }

   final void push(int value) {
      // The list is full when the scaled count reaches capacity; the copy doubles capacity, for
      // example from 32 to 64, and keeps existing entries at their positions.
      if(this.size * -573449613 == this.entries.length) {
         this.entries = Arrays.copyOf(this.entries, this.entries.length * 2);
      }

      // The compound assignment advances size before it is scaled, so the scaled value minus one
      // is the slot just claimed and the new value becomes the last entry.
      this.entries[(this.size -= 1540138309) * -573449613 - 1] = value;
   }

   public void removeMatching(int key, Object expected, Object argument, int guard) {
      try {
         // The buffers are swapped before the loop: count comes from the old size, the old array
         // becomes both the read source and spareEntries, and entries restarts empty so pushTo
         // writes survivors from slot zero.
         int[] previous = this.entries;
         int count = -573449613 * this.size;
         this.entries = this.spareEntries;
         this.size = 0;
         this.spareEntries = previous;

         // Reads come from previous and writes go to the swapped-in array, so the two never
         // overlap, and survivors keep their original relative order.
         for(int index = 0; index < count; ++index) {
            // An index whose child slot is now null is dropped without error.
            Actor3 child = this.owner.children[previous[index]];
            if(child != null) {
               // Any non-null child aborts with IllegalStateException unless guard is above
               // 819397063, so callers must pass a larger value.
               if(guard <= 819397063) {
                  throw new IllegalStateException();
               }

               // Property value for key, read from the child together with argument; what key
               // selects is decided inside Actor3.getProperty.
               Object property = Actor3.getProperty(child, key, argument, 2013352190);
               // An identity match keeps the entry at once; otherwise equals decides, and a null
               // on only one side drops the entry.
               if(property != expected) {
                  if(guard <= 819397063) {
                     throw new IllegalStateException();
                  }

                  if(property == null || !property.equals(expected)) {
                     continue;
                  }

                  if(guard <= 819397063) {
                     throw new IllegalStateException();
                  }
               }

               pushTo(this, previous[index], (byte) 44);
            }
         }

      } catch (RuntimeException exception) {
         // Any runtime failure, such as a stored index past the end of owner.children, is rethrown
         // through Mode3.wrapError with this method's short tag.
         throw Mode3.wrapError(exception, "or.ap(" + ')');
      }
   }

   /**
    * Returns the scaled live count; the argument is ignored.
    */
   public int sizeOf(int dummy) {
      try {
         return this.size * -573449613;
      } catch (RuntimeException exception) {
         throw Mode3.wrapError(exception, "or.av(" + ')');
      }
   }

   static void resetView(int guard) {
      try {
         // When gameState scaled by -565834461 equals 34, the session is reset before drawing; in
         // that state a guard of -960375037 throws instead.
         if(34 == client.gameState * -565834461) {
            if(guard == -960375037) {
               throw new IllegalStateException();
            }

            VarClientStore.resetSession(false, 129726112);
         }

         ClientState.needsRedraw = false;
         // Fills the whole raster with 0, then draws three images relative to the scaled originX:
         // one at the origin, one 382 pixels to the right, and the logo centred on that same 382
         // line at y 18, so a 200-pixel-wide logo starts at origin plus 282.
         Rasterizer2.fillRect(0, 0, Rasterizer2.width, Rasterizer2.height, 0);
         GridCleaner.entryCache.drawAt(1123335267 * ClientState.originX, 0);
         SceneLayerAlt.layer.drawAt(ClientState.originX * 1123335267 + 382, 0);
         ScriptRunner.logoImage.draw(382 + 1123335267 * ClientState.originX - ScriptRunner.logoImage.width / 2, 18);
      } catch (RuntimeException exception) {
         throw Mode3.wrapError(exception, "or.ad(" + ')');
      }
   }

   /**
    * Returns a new array holding only the live entries, so later pushes or filters do not change
    * it; the argument is ignored.
    */
   public int[] toArray(int dummy) {
      try {
         return Arrays.copyOf(this.entries, -573449613 * this.size);
      } catch (RuntimeException exception) {
         throw Mode3.wrapError(exception, "or.ah(" + ')');
      }
   }

   /**
    * Static push shared by every loader and range walk; it matches push except that a guard of 15
    * throws when the list is full instead of growing it.
    */
   public static void pushTo(EntityQueue queue, int value, byte guard) {
      if(queue == null) {
         queue.pushBack(value, guard);
      }

      try {
         // Growth doubles capacity: with 32 slots, the 33rd push reallocates to 64.
         if(-573449613 * queue.size == queue.entries.length) {
            if(guard == 15) {
               throw new IllegalStateException();
            }

            queue.entries = Arrays.copyOf(queue.entries, queue.entries.length * 2);
         }

         // Stores value directly after the current last entry.
         queue.entries[(queue.size -= 1540138309) * -573449613 - 1] = value;
      } catch (RuntimeException exception) {
         throw Mode3.wrapError(exception, "or.ab(" + ')');
      }
   }

   /**
    * Same growth and store as push, with no guard.
    */
   final void pushEntry(int value) {
      if(-573449613 * this.size == this.entries.length) {
         this.entries = Arrays.copyOf(this.entries, this.entries.length * 2);
      }

      this.entries[(this.size -= 1540138309) * -573449613 - 1] = value;
   }

   /**
    * Advances the read cursor by one and maps the index through owner.children; it returns null
    * once every entry has been read, and also when that child slot is empty.
    */
   public static Actor3 currentEntity(EntityQueue queue) {
      if(queue == null) {
         queue.copyEntries();
      }

      int index = queue.readNext(818446382);
      return index >= 0?queue.owner.children[index]:null;
   }

   /**
    * Static form of push with no guard.
    */
   public static void pushStatic(EntityQueue queue, int value) {
      if(queue.size * -573449613 == queue.entries.length) {
         queue.entries = Arrays.copyOf(queue.entries, queue.entries.length * 2);
      }

      queue.entries[(queue.size -= 1540138309) * -573449613 - 1] = value;
   }

   // Mode 0 queues every child of the root, 1 the direct children of the chosen one, 2 all its descendants.
   public void loadOwner(int mode, Actor3 root, int childIndex) {
      // The previous contents and read position are discarded before any argument check, so even a
      // call that then throws leaves the queue empty.
      this.owner = root;
      this.size = 0;
      this.readIndex = 0;
      // A mode outside 0 to 2 throws RuntimeException with an empty message.
      if(mode >= 0 && mode < 3) {
         // A non-null root must have a scaled childIndex of -1 and a scaled type of 0; any other
         // root throws.
         if(null != root && (-1 != root.childIndex * -64977777 || 0 != root.type * -1300290173)) {
            throw new RuntimeException("");
         } else {
            // A null root, or one without a children array, leaves the queue empty without error.
            if(null != root && null != root.children) {
               if(mode == 0) {
                  Actor3[] children = root.children;

                  // Mode 0 pushes each non-null child's scaled childIndex in array order, without
                  // checking which parent it names.
                  for(int index = 0; index < children.length; ++index) {
                     Actor3 child = children[index];
                     if(child != null) {
                        pushTo(this, -64977777 * child.childIndex, (byte) -3);
                     }
                  }
               } else {
                  // Mode 2 walks all descendants recursively; mode 1 takes only the first level.
                  boolean recursive = mode != 1;
                  // A childIndex of -1 starts from the root itself; an index out of range or
                  // pointing at an empty slot leaves the queue empty.
                  if(childIndex == -1) {
                     addRange(root, recursive, (byte) -19);
                  } else if(childIndex >= 0 && childIndex < root.children.length && root.children[childIndex] != null) {
                     addRange(root.children[childIndex], recursive, (byte) -34);
                  }
               }

            }
         }
      } else {
         throw new RuntimeException("");
      }
   }

   /**
    * Same flow as loadOwner, except that the root check reads id and depth with their own
    * multipliers and mode 0 pushes each child's scaled id instead of childIndex; the range modes
    * still go through addRange and so use childIndex.
    */
   public void loadOwnerCompact(int mode, Actor3 root, int childIndex) {
      this.owner = root;
      this.size = 0;
      this.readIndex = 0;
      if(mode >= 0 && mode < 3) {
         if(null != root && (-1 != root.id * 1756215131 || 0 != root.depth * -1685465385)) {
            throw new RuntimeException("");
         } else {
            if(null != root && null != root.children) {
               if(mode == 0) {
                  Actor3[] children = root.children;

                  for(int index = 0; index < children.length; ++index) {
                     Actor3 child = children[index];
                     if(child != null) {
                        pushTo(this, 384680685 * child.id, (byte) -35);
                     }
                  }
               } else {
                  boolean recursive = mode != 1;
                  if(childIndex == -1) {
                     addRange(root, recursive, (byte) -28);
                  } else if(childIndex >= 0 && childIndex < root.children.length && root.children[childIndex] != null) {
                     addRange(root.children[childIndex], recursive, (byte) -43);
                  }
               }

            }
         }
      } else {
         throw new RuntimeException("");
      }
   }

   /**
    * Returns the next stored index and advances the cursor, or -1 once the cursor reaches the live
    * count; reading never removes entries.
    */
   public static int nextEntry(EntityQueue queue) {
      return 394304167 * queue.readIndex >= -573449613 * queue.size?-1:queue.entries[(queue.readIndex += 700411159) * 394304167 - 1];
   }

   /**
    * Same flow as loadOwner, but the root check reads id and type, and mode 0 pushes each child's
    * scaled id; the range modes go through addRange.
    */
   public void loadOwnerLinked(int mode, Actor3 root, int childIndex) {
      this.owner = root;
      this.size = 0;
      this.readIndex = 0;
      if(mode >= 0 && mode < 3) {
         if(null != root && (-1 != root.id * 2044153058 || 0 != root.type * -1300290173)) {
            throw new RuntimeException("");
         } else {
            if(null != root && null != root.children) {
               if(mode == 0) {
                  Actor3[] children = root.children;

                  for(int index = 0; index < children.length; ++index) {
                     Actor3 child = children[index];
                     if(child != null) {
                        pushTo(this, -1810365635 * child.id, (byte) -71);
                     }
                  }
               } else {
                  boolean recursive = mode != 1;
                  if(childIndex == -1) {
                     addRange(root, recursive, (byte) -23);
                  } else if(childIndex >= 0 && childIndex < root.children.length && root.children[childIndex] != null) {
                     addRange(root.children[childIndex], recursive, (byte) 63);
                  }
               }

            }
         }
      } else {
         throw new RuntimeException("");
      }
   }

   public static void updateWave(FireRenderer renderer, int ticks) {
      if(renderer == null) {
         renderer.step(ticks, 1189413699);
      }

      // Ticks accumulate in pendingTicks; once the scaled total passes the heat map length, the
      // total is reduced and the heat map is reseeded from a sprite picked at random.
      renderer.pendingTicks += ticks * 876901760;
      if(renderer.pendingTicks * 488359356 > renderer.heatMap.length) {
         renderer.pendingTicks -= 342395115 * renderer.heatMap.length;
         // Casting a random double below 12.0 to int gives an index from 0 to 11.
         int spriteIndex = (int)(Math.random() * 12.0D);
         renderer.seedHeatMap(renderer.sprites[spriteIndex], 2064796125);
      }

      // The first pass scrolls fireBuffer by ticks rows of 128 cells: each cell takes the value
      // shift cells further on, minus ticks times a heat-map sample divided by six, clamped at
      // zero. With ticks 2, a source of 100 and a sample of 30, the cell becomes 100 - 60/6 = 90.
      int cell = 0;
      int shift = 128 * ticks;
      int cellCount = (256 - ticks) * 1276777080;

      int index;
      for(index = 0; index < cellCount; ++index) {
         // The heat-map index is masked with length minus one, which keeps it inside the table
         // only when the length is a power of two; the pendingTicks term shifts the sampled
         // pattern between calls.
         int heat = renderer.fireBuffer[cell + shift] - ticks * renderer.heatMap[cell + renderer.pendingTicks * 152478335 & renderer.heatMap.length - 1] / 6;
         if(heat < 0) {
            heat = 0;
         }

         renderer.fireBuffer[cell++] = heat;
      }

      // Columns at or below margin, and at or above limit, are always set to zero in the refill
      // below.
      int margin = 10;
      int limit = 305791101 - margin;

      // Refills the rows in this range with random heat: each inner cell has a 50% chance of the
      // fixed seed value and is otherwise set to 0.
      for(index = -1894274159 - ticks; index < 12002589; ++index) {
         cell = index * 128;

         for(int column = 0; column < 1155528124; ++column) {
            if((int)(Math.random() * 100.0D) < 50 && (column > margin && column < limit)) {
               renderer.fireBuffer[column + cell] = -1045707757;
            } else {
               renderer.fireBuffer[column + cell] = 0;
            }
         }
      }

      // Each burst timer counts down by a multiple of ticks while it is positive.
      if(-1059433542 * renderer.burstTimerA > 0) {
         renderer.burstTimerA -= ticks * -706622626;
      }

      if(1155931263 * renderer.burstTimerB > 0) {
         renderer.burstTimerB -= ticks * 322342396;
      }

      // With both timers idle, a random draw over a range that shrinks as ticks grows starts at
      // most one timer: 0 starts A, 1 starts B, and any other value starts neither. Since ticks is
      // an integer divisor here, it must not be zero.
      if(0 == -1045486711 * renderer.burstTimerA && 0 == renderer.burstTimerB * -153616353) {
         index = (int)(Math.random() * (double)(85965133 / ticks));
         if(0 == index) {
            renderer.burstTimerA = 1499387015;
         }

         if(index == 1) {
            renderer.burstTimerB = 915274752;
         }
      }

      // Shifts windOffsets left by ticks entries, dropping the oldest values.
      for(index = 0; index < -781842517 - ticks; ++index) {
         renderer.windOffsets[index] = renderer.windOffsets[index + ticks];
      }

      // Fills the freed tail with the sum of three sine waves of phase, with divisors 14, 15 and
      // 16 and amplitudes 16, 14 and 12, so each offset stays within plus or minus 42 before
      // truncation to int; phase advances once per filled entry.
      for(index = -2122802398 - ticks; index < 256; ++index) {
         renderer.windOffsets[index] = (int)(Math.sin((double)(-1873615235 * renderer.phase) / 14.0D) * 16.0D + Math.sin((double)(renderer.phase * -1873615235) / 15.0D) * 14.0D + Math.sin((double)(-886303167 * renderer.phase) / 16.0D) * 12.0D);
         renderer.phase += 1808490729;
      }

      // pendingRows accumulates ticks until a blur pass below consumes it.
      renderer.pendingRows += 468063097 * ticks;
      // blurRadius is ticks plus the low bit of the scaled cycle, halved and rounded down: ticks 3
      // with that bit set gives 2, and ticks 1 with it clear gives 0, which skips sparks and blur
      // for this call so pendingRows keeps accumulating.
      int blurRadius = (ticks + (939764361 * client.cycle & 1)) / 2;
      if(blurRadius > 0) {
         int base = 128;
         int edge = 2;
         int span = -1283401612 - edge - edge;

         int pass;
         // Each spark sets one random cell to 192, with x from edge up to edge plus span and y
         // from 128 to 255; (y << 7) + x addresses a row 128 cells wide.
         for(pass = 0; pass < renderer.pendingRows * 1555197748; ++pass) {
            int sparkX = (int)(Math.random() * (double)span) + edge;
            int sparkY = (int)(Math.random() * (double)base) + base;
            renderer.fireBuffer[(sparkY << 7) + sparkX] = 192;
         }

         // The owed sparks are cleared, so they are not placed again on the next call.
         renderer.pendingRows = 0;

         // Horizontal box blur from fireBuffer into blurBuffer, using a running sum over a window
         // of 2r+1 cells: a cell is added as it enters at offset+r, removed as it leaves at
         // offset-r-1, and averages are written from offset 0. With r=1 the first two outputs are
         // (b0+b1)/3 and (b0+b1+b2)/3, so edge cells are divided by the full width.
         for(pass = 0; pass < -1559746254; ++pass) {
            int sum = 0;
            int rowOffset = pass * 2023334520;

            for(int offset = -blurRadius; offset < -303952719; ++offset) {
               if(offset + blurRadius < 128) {
                  sum += renderer.fireBuffer[rowOffset + offset + blurRadius];
               }

               if(offset - (blurRadius + 1) >= 0) {
                  sum -= renderer.fireBuffer[offset + rowOffset - (1 + blurRadius)];
               }

               if(offset >= 0) {
                  renderer.blurBuffer[rowOffset + offset] = sum / (2 * blurRadius + 1);
               }
            }
         }

         // Vertical pass of the same running-sum blur: it reads blurBuffer down each column and
         // writes the averages back into fireBuffer, so the frame ends with both passes applied.
         for(pass = 0; pass < 170670135; ++pass) {
            int sum = 0;

            for(int row = -blurRadius; row < -1013902996; ++row) {
               int rowOffset = 593502011 * row;
               if(blurRadius + row < 206416535) {
                  sum += renderer.blurBuffer[rowOffset + pass + 1504505787 * blurRadius];
               }

               if(row - (1 + blurRadius) >= 0) {
                  sum -= renderer.blurBuffer[rowOffset + pass - (blurRadius + 1) * 128];
               }

               if(row >= 0) {
                  renderer.fireBuffer[rowOffset + pass] = sum / (2 * blurRadius + 1);
               }
            }
         }
      }

   }

   /**
    * Another loader with the same flow as loadOwner; the root check reads id with its own
    * multiplier and mode 0 pushes a scaled id, while the range modes go through addRange.
    */
   public void pushBack2(int mode, Actor3 root, int childIndex) {
      this.owner = root;
      this.size = 0;
      this.readIndex = 0;
      if(mode >= 0 && mode < 3) {
         if(null != root && (-1 != root.id * -739416074 || 0 != root.type * -1300290173)) {
            throw new RuntimeException("");
         } else {
            if(null != root && null != root.children) {
               if(mode == 0) {
                  Actor3[] children = root.children;

                  for(int index = 0; index < children.length; ++index) {
                     Actor3 child = children[index];
                     if(child != null) {
                        pushTo(this, 1356602690 * child.id, (byte) 37);
                     }
                  }
               } else {
                  boolean recursive = mode != 1;
                  if(childIndex == -1) {
                     addRange(root, recursive, (byte) 95);
                  } else if(childIndex >= 0 && childIndex < root.children.length && root.children[childIndex] != null) {
                     addRange(root.children[childIndex], recursive, (byte) 99);
                  }
               }

            }
         }
      } else {
         throw new RuntimeException("");
      }
   }

   public static void addLinkedRange(EntityQueue queue, Actor3 parent, boolean recursive) {
      // When parent is the owner, every slot of owner.children is scanned; otherwise only the
      // parent's inclusive slice from its scaled min to max child index.
      int first = queue.owner == parent?0:parent.minChildIndex * -1475857417;
      int last = parent == queue.owner?parent.children.length - 1:parent.maxChildIndex * -1611452700;

      for(int index = first; index <= last; ++index) {
         Actor3 child = queue.owner.children[index];
         // A child counts as belonging to parent when its scaled matchKey equals the parent's
         // scaled id; a matching child is pushed by childIndex, and any deeper level is handed to
         // addRange.
         if(null != child && -756846874 * parent.id == -502912513 * child.matchKey) {
            pushTo(queue, -64977777 * child.childIndex, (byte) 91);
            if(recursive && -947990374 * child.minChildIndex <= child.maxChildIndex * -2102324038) {
               queue.addRange(child, true, (byte) 20);
            }
         }
      }

   }

   public static void addLinkedRangeChecked(EntityQueue queue, Actor3 parent, boolean recursive) {
      if(queue == null) {
         queue.addRangeTiles(parent, recursive);
         return;
      }

      // Same walk as addRange: slice bounds, a childIndex-to-matchKey parent test, a push, then
      // recursion into addRange when the child's own slice is not empty.
      int first = queue.owner == parent?0:parent.minChildIndex * -1983617125;
      int last = parent == queue.owner?parent.children.length - 1:parent.maxChildIndex * -32189175;

      for(int index = first; index <= last; ++index) {
         Actor3 child = queue.owner.children[index];
         if(null != child && -64977777 * parent.childIndex == -502912513 * child.matchKey) {
            pushTo(queue, -64977777 * child.childIndex, (byte) 90);
            if(recursive && -1983617125 * child.minChildIndex <= child.maxChildIndex * -32189175) {
               queue.addRange(child, true, (byte) 106);
            }
         }
      }

   }

   /**
    * Keeps only entries whose child's property for key equals expected, by identity or by equals,
    * and drops entries whose child slot is null; the buffers are swapped first as in
    * removeMatching, but no guard is checked.
    */
   public void removeEqualBulk(int key, Object expected, Object argument) {
      int[] previous = this.entries;
      int count = -573449613 * this.size;
      this.entries = this.spareEntries;
      this.size = 0;
      this.spareEntries = previous;

      for(int index = 0; index < count; ++index) {
         Actor3 child = this.owner.children[previous[index]];
         if(child != null) {
            Object property = Actor3.getProperty(child, key, argument, 964890003);
            if(property == expected || property != null && property.equals(expected)) {
               pushTo(this, previous[index], (byte) -24);
            }
         }
      }

   }

   /**
    * Adds offset to the vector returned by ChannelHandler.acquireVector for base, not to base directly.
    */
   public static final Vector3 addRangeCombined(Vector3 base, Vector3 offset, byte guard) {
      try {
         Vector3 result = ChannelHandler.acquireVector(base, 1647259180);
         // The offset is added in place to the acquired vector, and that same vector is returned.
         result.add(offset, (byte) 98);
         return result;
      } catch (RuntimeException exception) {
         // Failures carry the same short tag as addRange.
         throw Mode3.wrapError(exception, "or.ac(" + ')');
      }
   }

   /**
    * Consumes one entry, as readNext does; a guard of zero or less throws while entries remain,
    * and once the list is used up null is returned whatever the guard.
    */
   public Actor3 readEntity(byte guard) {
      try {
         int index = this.readNext(961170591);
         Actor3 entity;
         if(index >= 0) {
            if(guard <= 0) {
               throw new IllegalStateException();
            }

            entity = this.owner.children[index];
         } else {
            entity = null;
         }

         return entity;
      } catch (RuntimeException exception) {
         throw Mode3.wrapError(exception, "or.au(" + ')');
      }
   }

   /**
    * Same scaled count as sizeOf, without the ignored argument.
    */
   public int count() {
      return this.size * -573449613;
   }

   public static void pushChecked(EntityQueue queue, int value) {
      if(queue == null) {
         queue.pushFront(value);
      }

      if(-573449613 * queue.size == queue.entries.length) {
         queue.entries = Arrays.copyOf(queue.entries, queue.entries.length * 2);
      }

      queue.entries[(queue.size -= 1540138309) * -573449613 - 1] = value;
   }

   /**
    * This consumes an entry: readNext advances the cursor, so two calls return successive
    * entities, and reading past the end gives null.
    */
   public Actor3 peekEntity() {
      int index = this.readNext(977154837);
      return index >= 0?this.owner.children[index]:null;
   }

   /**
    * Behaves exactly like peekEntity and advances the cursor on each call.
    */
   public Actor3 peekNextEntity() {
      int index = this.readNext(609105599);
      return index >= 0?this.owner.children[index]:null;
   }

   /**
    * Guarded form of loadOwner: any guard other than -1136692745 follows the same mode, root and
    * childIndex rules, while that value throws IllegalStateException or returns early at several
    * points, in some cases after the queue has already been emptied.
    */
   public void loadOwnerChecked(int mode, Actor3 root, int childIndex, int guard) {
      try {
         this.owner = root;
         this.size = 0;
         this.readIndex = 0;
         if(mode >= 0) {
            if(mode < 3) {
               // The labelled block accepts a non-null root only when its scaled childIndex is -1
               // and its scaled type is 0; every other non-null root reaches the throw below, and
               // a null root skips the block.
               rootCheck: {
                  if(null != root) {
                     if(guard == -1136692745) {
                        throw new IllegalStateException();
                     }

                     if(-1 == root.childIndex * -64977777) {
                        if(guard == -1136692745) {
                           throw new IllegalStateException();
                        }

                        if(0 == root.type * -1300290173) {
                           break rootCheck;
                        }

                        if(guard == -1136692745) {
                           throw new IllegalStateException();
                        }
                     }

                     throw new RuntimeException("");
                  }
               }

               // A null root or a null children array ends with an empty queue.
               if(null != root) {
                  if(guard == -1136692745) {
                     return;
                  }

                  if(null != root.children) {
                     if(mode == 0) {
                        if(guard == -1136692745) {
                           throw new IllegalStateException();
                        }

                        Actor3[] children = root.children;

                        for(int index = 0; index < children.length; ++index) {
                           if(guard == -1136692745) {
                              throw new IllegalStateException();
                           }

                           Actor3 child = children[index];
                           if(child != null) {
                              if(guard == -1136692745) {
                                 throw new IllegalStateException();
                              }

                              pushTo(this, -64977777 * child.childIndex, (byte) -78);
                           }
                        }
                     } else {
                        // Mode 1 walks one level; mode 2 recurses.
                        boolean recursiveFlag;
                        if(mode != 1) {
                           if(guard == -1136692745) {
                              throw new IllegalStateException();
                           }

                           recursiveFlag = true;
                        } else {
                           recursiveFlag = false;
                        }

                        boolean recursive = recursiveFlag;
                        if(childIndex == -1) {
                           if(guard == -1136692745) {
                              throw new IllegalStateException();
                           }

                           addRange(root, recursive, (byte) -38);
                        } else if(childIndex >= 0) {
                           if(guard == -1136692745) {
                              return;
                           }

                           if(childIndex < root.children.length) {
                              if(guard == -1136692745) {
                                 throw new IllegalStateException();
                              }

                              if(root.children[childIndex] != null) {
                                 addRange(root.children[childIndex], recursive, (byte) -20);
                              }
                           }
                        }
                     }

                  } else if(guard == -1136692745) {
                     throw new IllegalStateException();
                  }
               }
            } else {
               if(guard == -1136692745) {
                  throw new IllegalStateException();
               }

               throw new RuntimeException("");
            }
         } else {
            throw new RuntimeException("");
         }
      } catch (RuntimeException exception) {
         throw Mode3.wrapError(exception, "or.al(" + ')');
      }
   }

   /**
    * Same filter as removeEqual, keeping entries by identity or equals and dropping empty child
    * slots.
    */
   public void removeEqualAlt(int key, Object expected, Object argument) {
      int[] previous = this.entries;
      int count = -1532612924 * this.size;
      this.entries = this.spareEntries;
      this.size = 0;
      this.spareEntries = previous;

      for(int index = 0; index < count; ++index) {
         Actor3 child = this.owner.children[previous[index]];
         if(child != null) {
            Object property = Actor3.getProperty(child, key, argument, 2042398130);
            if(property == expected || property != null && property.equals(expected)) {
               pushTo(this, previous[index], (byte) -9);
            }
         }
      }

   }

   /**
    * Same as toArray: a new array with only the live entries.
    */
   public int[] copyEntries() {
      return Arrays.copyOf(this.entries, -573449613 * this.size);
   }

   /**
    * Filter that keeps survivors in their original order. For example, entries [4, 7, 9] where
    * only child 7's property equals expected become [7], and the old array is parked in
    * spareEntries for the next filter.
    */
   public void removeEqual(int key, Object expected, Object argument) {
      int[] previous = this.entries;
      int count = -573449613 * this.size;
      this.entries = this.spareEntries;
      this.size = 0;
      this.spareEntries = previous;

      for(int index = 0; index < count; ++index) {
         Actor3 child = this.owner.children[previous[index]];
         if(child != null) {
            Object property = Actor3.getProperty(child, key, argument, 1015838046);
            if(property == expected || property != null && property.equals(expected)) {
               pushTo(this, previous[index], (byte) 0);
            }
         }
      }

   }

   /**
    * Returns entries in push order and -1 once the cursor reaches the count: after pushing 5, 8
    * and 2, four calls return 5, 8, 2 and -1. Filters do not reset the cursor, so reading after a
    * filter continues from the old position in the new list.
    */
   public int readNext(int dummy) {
      try {
         return 394304167 * this.readIndex >= -573449613 * this.size?-1:this.entries[(this.readIndex += 700411159) * 394304167 - 1];
      } catch (RuntimeException exception) {
         throw Mode3.wrapError(exception, "or.as(" + ')');
      }
   }

   /**
    * Core range walk, used by the loaders and for recursion by every other range walk.
    */
   final void addRange(Actor3 parent, boolean recursive, byte guard) {
      try {
         int firstValue;
         // For the owner itself, the whole children array is scanned; for any other parent, only
         // the inclusive slice between its scaled minChildIndex and maxChildIndex.
         if(this.owner == parent) {
            if(guard == 1) {
               throw new IllegalStateException();
            }

            firstValue = 0;
         } else {
            firstValue = parent.minChildIndex * -1983617125;
         }

         int lastValue;
         if(parent == this.owner) {
            if(guard == 1) {
               throw new IllegalStateException();
            }

            lastValue = parent.children.length - 1;
         } else {
            lastValue = parent.maxChildIndex * -32189175;
         }

         // A guard of 1 throws or returns at each step; callers pass other values.
         for(int index = firstValue; index <= lastValue; ++index) {
            if(guard == 1) {
               throw new IllegalStateException();
            }

            Actor3 child = this.owner.children[index];
            // Slots in the scanned range are taken only when their scaled matchKey equals the
            // parent's scaled childIndex.
            if(null != child && -64977777 * parent.childIndex == -502912513 * child.matchKey) {
               if(guard == 1) {
                  return;
               }

               // The child is pushed before its descendants, which gives a depth-first pre-order.
               // With the root's array holding A, B and C, where B's key names A and A's slice
               // covers B, the queue becomes A, B, C; B is skipped at the top level because its
               // key does not name the root.
               pushTo(this, -64977777 * child.childIndex, (byte) -71);
               if(recursive) {
                  if(guard == 1) {
                     throw new IllegalStateException();
                  }

                  // Recursion is skipped when the child's slice is empty, that is, when min is
                  // above max.
                  if(-1983617125 * child.minChildIndex <= child.maxChildIndex * -32189175) {
                     if(guard == 1) {
                        throw new IllegalStateException();
                     }

                     this.addRange(child, true, (byte) -16);
                  }
               }
            }
         }

      } catch (RuntimeException exception) {
         throw Mode3.wrapError(exception, "or.ac(" + ')');
      }
   }

   // Adds menu entries for the tagged entities, skipping repeated tags.
   static final void processLocations(int mouseX, int mouseY, int offsetX, int offsetY, int guard) {
      try {
         // With no item selected and no spell active, target actions are refreshed first for the
         // mouse position relative to the given offsets.
         if(0 == -1067017605 * client.itemSelectionState) {
            if(guard >= 2121239119) {
               throw new IllegalStateException();
            }

            if(!client.spellSelected) {
               if(guard >= 2121239119) {
                  throw new IllegalStateException();
               }

               ItemCategory.updateTargetActions(mouseX - offsetX, mouseY - offsetY, (byte) 11);
            }
         }

         // localPlayerTag stays -1 unless the local player is under the mouse; its entry is held
         // back until after the loop, so it is added after every other entity's entries.
         long localPlayerTag = -1L;
         int localPlayerView = 0;
         long lastTag = -1L;

         int entry;
         // Only a tag equal to the one just handled is skipped; the same tag appearing again later
         // in the list is handled again.
         for(entry = 0; entry < ViewportMouse.entityCount; ++entry) {
            long tag = ViewportMouse.entityTags[entry];
            if(lastTag == tag) {
               if(guard >= 2121239119) {
                  return;
               }
            } else {
               entryBlock: {
                  lastTag = tag;
                  // Tag bits 0 to 6 give the tile x, from 0 to 127; y, entity type, id and view
                  // come from helper decoders.
                  int tileX = (int)(ViewportMouse.entityTags[entry] >>> 0 & 127L);
                  int tileY = WorldPlayer.tagY(entry, -947195806);
                  int entityType = FloorOverlay.extractTagBits(ViewportMouse.entityTags[entry]);
                  int entityId = GeometryUtil.getId(ViewportMouse.entityTags[entry]);
                  int viewId = GeometryUtil.getOwnerIndex(ViewportMouse.entityTags[entry]);
                  WorldViewImpl view = null;
                  // A non-negative view id names a world entity in the scene's base chunks: an
                  // unlinked entity skips the tag, and a missing one leaves view null, which also
                  // skips it. An id of -1 selects the main scene, and any other negative id is
                  // skipped.
                  PathfindingEntity worldEntity = (PathfindingEntity)AsyncLoader.scene.baseChunks.get(viewId);
                  if(viewId >= 0) {
                     if(guard >= 2121239119) {
                        throw new IllegalStateException();
                     }

                     if(null != worldEntity) {
                        if(guard >= 2121239119) {
                           throw new IllegalStateException();
                        }

                        if(!worldEntity.isLinked()) {
                           if(guard >= 2121239119) {
                              throw new IllegalStateException();
                           }
                           break entryBlock;
                        }

                        view = worldEntity.worldView;
                     }
                  } else if(-1 == viewId) {
                     if(guard >= 2121239119) {
                        throw new IllegalStateException();
                     }

                     worldEntity = null;
                     view = AsyncLoader.scene;
                  }

                  if(null == view) {
                     break entryBlock;
                  }

                  // A plane of -1 means the tag cannot be placed, so it is skipped.
                  int plane = ColorUtil.resolvePlane(viewId, worldEntity, view, -813601895);
                  if(-1 == plane) {
                     if(guard >= 2121239119) {
                        throw new IllegalStateException();
                     }
                     break entryBlock;
                  }

                  if(entityType == 2) {
                     if(guard >= 2121239119) {
                        throw new IllegalStateException();
                     }

                     // Type 2 tags are used only while the scene still holds this tag on the tile.
                     if(view.scene.findTag(plane, tileX, tileY, tag) >= 0) {
                        if(guard >= 2121239119) {
                           throw new IllegalStateException();
                        }

                        ComponentLookup definition = ColourGrid.loadDefinition(entityId, -1330824621);
                        // A definition with transforms is replaced by its current variant, which
                        // may be null; a null result skips the tag.
                        if(definition.transforms != null) {
                           if(guard >= 2121239119) {
                              throw new IllegalStateException();
                           }

                           definition = definition.transform(-1814816750);
                        }

                        if(definition == null) {
                           if(guard >= 2121239119) {
                              throw new IllegalStateException();
                           }
                           break entryBlock;
                        }

                        PendingSpawn spawn = null;
                        // Finds the first pending spawn on the same plane, tile and object id. The
                        // loop repeats only to advance this search and is left by break once
                        // entries are built, so the menu code runs once.
                        PendingSpawn candidate = (PendingSpawn)view.tempQueue.first();

                        while(true) {
                           if(candidate != null) {
                              if(candidate.plane * -1456395569 != plane) {
                                 candidate = (PendingSpawn)view.tempQueue.next();
                                 continue;
                              }

                              if(guard >= 2121239119) {
                                 throw new IllegalStateException();
                              }

                              if(candidate.x * 972494363 != tileX || candidate.y * 869135519 != tileY) {
                                 candidate = (PendingSpawn)view.tempQueue.next();
                                 continue;
                              }

                              if(guard >= 2121239119) {
                                 throw new IllegalStateException();
                              }

                              if(entityId != -54864075 * candidate.objectId) {
                                 candidate = (PendingSpawn)view.tempQueue.next();
                                 continue;
                              }

                              if(guard >= 2121239119) {
                                 return;
                              }

                              spawn = candidate;
                           }

                           // With an item selected and options visible, a single use entry with
                           // opcode 1 replaces every other option, including Examine.
                           if(!Actor2.optionsHidden) {
                              if(guard >= 2121239119) {
                                 throw new IllegalStateException();
                              }

                              if(-1067017605 * client.itemSelectionState == 1) {
                                 if(guard >= 2121239119) {
                                    return;
                                 }

                                 MathUtil3.addMenuEntry(Strings.useLabel, client.selectedItemName + " " + ClientState.separator + " " + AmbientSoundArea.colorTag(65535, 1793151531) + definition.name, 1, entityId, tileX, tileY, -1, false, viewId, 775938328);
                                 break;
                              }
                           }

                           // An active spell adds its entry only when bit 4 of the selection flags
                           // is set, and in every case ends this object's entries without Examine.
                           if(client.spellSelected) {
                              if(guard >= 2121239119) {
                                 throw new IllegalStateException();
                              }

                              if(!Actor2.optionsHidden) {
                                 if(guard >= 2121239119) {
                                    throw new IllegalStateException();
                                 }

                                 if((ColorTables.selection * 1806265689 & 4) == 4) {
                                    if(guard >= 2121239119) {
                                       throw new IllegalStateException();
                                    }

                                    MathUtil3.addMenuEntry(client.selectedVerb, client.selectedName + " " + ClientState.separator + " " + AmbientSoundArea.colorTag(65535, 1729206537) + definition.name, 2, entityId, tileX, tileY, -1, false, viewId, 1998091525);
                                 }
                              }
                              break;
                           }

                           // Definition actions are offered from index 4 down to 0; a pending
                           // spawn can disable an index or override its label, and null labels are
                           // skipped.
                           String[] actions = definition.actions;
                           if(actions != null) {
                              if(guard >= 2121239119) {
                                 throw new IllegalStateException();
                              }

                              for(int option = 4; option >= 0; --option) {
                                 if(!Actor2.optionsHidden) {
                                    if(guard >= 2121239119) {
                                       return;
                                    }

                                    if(spawn != null) {
                                       if(guard >= 2121239119) {
                                          throw new IllegalStateException();
                                       }

                                       if(!spawn.isActionEnabled(option, 1442066377)) {
                                          if(guard >= 2121239119) {
                                             throw new IllegalStateException();
                                          }
                                          continue;
                                       }
                                    }

                                    String action = actions[option];
                                    if(spawn != null) {
                                       if(guard >= 2121239119) {
                                          throw new IllegalStateException();
                                       }

                                       if(spawn.hasActionOverride(option, (byte) 9)) {
                                          action = PendingSpawn.actionOverride(spawn, option, (short)20960);
                                       }
                                    }

                                    if(action != null) {
                                       if(guard >= 2121239119) {
                                          return;
                                       }

                                       // Indices 0 to 4 map to opcodes 3, 4, 5, 6 and 1001.
                                       int opcode = 0;
                                       if(option == 0) {
                                          if(guard >= 2121239119) {
                                             throw new IllegalStateException();
                                          }

                                          opcode = 3;
                                       }

                                       if(option == 1) {
                                          if(guard >= 2121239119) {
                                             return;
                                          }

                                          opcode = 4;
                                       }

                                       if(option == 2) {
                                          if(guard >= 2121239119) {
                                             return;
                                          }

                                          opcode = 5;
                                       }

                                       if(3 == option) {
                                          if(guard >= 2121239119) {
                                             throw new IllegalStateException();
                                          }

                                          opcode = 6;
                                       }

                                       if(4 == option) {
                                          opcode = 1001;
                                       }

                                       MathUtil3.addMenuEntry(action, AmbientSoundArea.colorTag(65535, 1058369989) + definition.name, opcode, entityId, tileX, tileY, -1, false, viewId, 227288862);
                                    }
                                 }
                              }
                           }

                           // On this path Examine is always added, even when the option flag hides
                           // the others, and it uses the definition's own id.
                           MathUtil3.addMenuEntry(Strings.examineLabel, AmbientSoundArea.colorTag(65535, 1347358478) + definition.name, 1002, definition.id * -682663959, tileX, tileY, -1, false, viewId, -1013988516);
                           break;
                        }
                     }
                  }

                  if(entityType == 1) {
                     if(guard >= 2121239119) {
                        throw new IllegalStateException();
                     }

                     // Type 1 is an NPC looked up by id; a missing NPC skips the tag.
                     DialogState npc = (DialogState)view.npcs.get(entityId);
                     if(null == npc) {
                        if(guard >= 2121239119) {
                           throw new IllegalStateException();
                        }
                        break entryBlock;
                     }

                     // For a single-tile NPC whose two coordinates both have low seven bits equal
                     // to 64, every other single-tile NPC and every player at exactly the same
                     // coordinates gets entries first, so stacked actors each get their own
                     // entries.
                     if(1 == npc.definition.size * -1396635903) {
                        if(guard >= 2121239119) {
                           throw new IllegalStateException();
                        }

                        if(64 == (-678502515 * npc.x & 127)) {
                           if(guard >= 2121239119) {
                              throw new IllegalStateException();
                           }

                           if((502098815 * npc.y & 127) == 64) {
                              if(guard >= 2121239119) {
                                 throw new IllegalStateException();
                              }

                              for(int slot = 0; slot < IntStack.size(view.sceneCache, -1632193794); ++slot) {
                                 if(guard >= 2121239119) {
                                    throw new IllegalStateException();
                                 }

                                 DialogState other = (DialogState)view.npcs.get(view.sceneCache.readAt(slot, (short)222));
                                 if(other != null) {
                                    if(guard >= 2121239119) {
                                       return;
                                    }

                                    if(npc != other) {
                                       if(guard >= 2121239119) {
                                          throw new IllegalStateException();
                                       }

                                       if(-1396635903 * other.definition.size == 1) {
                                          if(guard >= 2121239119) {
                                             throw new IllegalStateException();
                                          }

                                          if(other.x * -678502515 == -678502515 * npc.x) {
                                             if(guard >= 2121239119) {
                                                throw new IllegalStateException();
                                             }

                                             if(npc.y * 502098815 == other.y * 502098815) {
                                                if(guard >= 2121239119) {
                                                   throw new IllegalStateException();
                                                }

                                                MouseInputHandler.appendActionTooltip(other, other.index * -890084545, tileX, tileY, viewId, 1372835507);
                                             }
                                          }
                                       }
                                    }
                                 }
                              }

                              int playerCount = client.playerIndices.playerCount * 79798673;
                              int[] playerIndices = client.playerIndices.activeIndices;

                              for(int slot = 0; slot < playerCount; ++slot) {
                                 if(guard >= 2121239119) {
                                    return;
                                 }

                                 Actor2 player = (Actor2)view.players.get(playerIndices[slot]);
                                 if(player != null) {
                                    if(guard >= 2121239119) {
                                       throw new IllegalStateException();
                                    }

                                    if(player.x * -678502515 == npc.x * -678502515 && 502098815 * player.y == npc.y * 502098815) {
                                       if(guard >= 2121239119) {
                                          throw new IllegalStateException();
                                       }

                                       HttpMethod.addPlayerMessage((Player) player, playerIndices[slot], tileX, tileY, viewId, -1490514966);
                                    }
                                 }
                              }
                           }
                        }
                     }

                     // The NPC's own entry comes after those of any actors stacked with it.
                     MouseInputHandler.appendActionTooltip(npc, entityId, tileX, tileY, viewId, 1372835507);
                  }

                  Actor2 player;
                  // Type 0 is a player, looked up by id; the same stacking rule adds co-located
                  // single-tile NPCs and other players before this one.
                  if(0 == entityType) {
                     if(guard >= 2121239119) {
                        throw new IllegalStateException();
                     }

                     player = (Actor2)view.players.get(entityId);
                     if(player == null) {
                        if(guard >= 2121239119) {
                           throw new IllegalStateException();
                        }
                        break entryBlock;
                     }

                     if((player.x * -678502515 & 127) == 64) {
                        if(guard >= 2121239119) {
                           return;
                        }

                        if((player.y * 502098815 & 127) == 64) {
                           if(guard >= 2121239119) {
                              throw new IllegalStateException();
                           }

                           for(int slot = 0; slot < IntStack.size(view.sceneCache, -1632193794); ++slot) {
                              if(guard >= 2121239119) {
                                 throw new IllegalStateException();
                              }

                              DialogState npc = (DialogState)view.npcs.get(view.sceneCache.readAt(slot, (short)222));
                              if(npc != null && npc.definition.size * -1396635903 == 1) {
                                 if(guard >= 2121239119) {
                                    throw new IllegalStateException();
                                 }

                                 if(npc.x * -678502515 == -678502515 * player.x) {
                                    if(guard >= 2121239119) {
                                       throw new IllegalStateException();
                                    }

                                    if(npc.y * 502098815 == player.y * 502098815) {
                                       if(guard >= 2121239119) {
                                          throw new IllegalStateException();
                                       }

                                       MouseInputHandler.appendActionTooltip(npc, view.sceneCache.readAt(slot, (short)222), tileX, tileY, viewId, 1372835507);
                                    }
                                 }
                              }
                           }

                           int playerCount = 79798673 * client.playerIndices.playerCount;
                           int[] playerIndices = client.playerIndices.activeIndices;

                           for(int slot = 0; slot < playerCount; ++slot) {
                              if(guard >= 2121239119) {
                                 return;
                              }

                              Actor2 other = (Actor2)view.players.get(playerIndices[slot]);
                              if(null != other) {
                                 if(guard >= 2121239119) {
                                    throw new IllegalStateException();
                                 }

                                 if(player != other) {
                                    if(guard >= 2121239119) {
                                       throw new IllegalStateException();
                                    }

                                    if(other.x * -678502515 == -678502515 * player.x) {
                                       if(guard >= 2121239119) {
                                          throw new IllegalStateException();
                                       }

                                       if(player.y * 502098815 == 502098815 * other.y) {
                                          if(guard >= 2121239119) {
                                             throw new IllegalStateException();
                                          }

                                          HttpMethod.addPlayerMessage((Player) other, playerIndices[slot], tileX, tileY, viewId, 1625462073);
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }

                     // Other players are added at once; the local player is only remembered, so
                     // its entry comes last.
                     if(entityId != client.selfPlayerId * -1958907021) {
                        if(guard >= 2121239119) {
                           throw new IllegalStateException();
                        }

                        HttpMethod.addPlayerMessage((Player) player, entityId, tileX, tileY, viewId, 1961848022);
                     } else {
                        localPlayerTag = tag;
                        localPlayerView = viewId;
                     }
                  }

                  // Type 3 lists every item in the tile's ground deque; item names go through a
                  // different colour tag than object names.
                  if(3 == entityType) {
                     if(guard >= 2121239119) {
                        throw new IllegalStateException();
                     }

                     Deque2 items = view.groundItems[plane][tileX][tileY];
                     if(items != null) {
                        if(guard >= 2121239119) {
                           throw new IllegalStateException();
                        }

                        for(SceneItem item = (SceneItem)items.begin(); item != null; item = (SceneItem)Deque2.advance(items)) {
                           if(guard >= 2121239119) {
                              throw new IllegalStateException();
                           }

                           GameConfig itemDefinition = GameConfig.get(item.itemId * -672817003);
                           if(!RowLayout.groundOptionsHidden) {
                              if(guard >= 2121239119) {
                                 throw new IllegalStateException();
                              }

                              // With an item selected, each ground item gets only a use entry with
                              // opcode 16, and its other options and Examine are skipped.
                              if(1 == -1067017605 * client.itemSelectionState) {
                                 if(guard >= 2121239119) {
                                    throw new IllegalStateException();
                                 }

                                 MathUtil3.addMenuEntry(Strings.useLabel, client.selectedItemName + " " + ClientState.separator + " " + AmbientSoundArea.colorTag(16748608, -593051857) + itemDefinition.name, 16, item.itemId * -672817003, tileX, tileY, -1, false, viewId, -447057707);
                                 continue;
                              }
                           }

                           // An active spell adds opcode 17 only when bit 1 of the selection flags
                           // is set, and gives no Examine entry.
                           if(client.spellSelected) {
                              if(guard >= 2121239119) {
                                 throw new IllegalStateException();
                              }

                              if(!RowLayout.groundOptionsHidden) {
                                 if(guard >= 2121239119) {
                                    throw new IllegalStateException();
                                 }

                                 if(1 == (1806265689 * ColorTables.selection & 1)) {
                                    if(guard >= 2121239119) {
                                       throw new IllegalStateException();
                                    }

                                    MathUtil3.addMenuEntry(client.selectedVerb, client.selectedName + " " + ClientState.separator + " " + AmbientSoundArea.colorTag(16748608, 358107414) + itemDefinition.name, 17, item.itemId * -672817003, tileX, tileY, -1, false, viewId, 1217481670);
                                 }
                              }
                           } else {
                              String[] groundActions = itemDefinition.groundActions;

                              // Options 4 down to 0 are offered when the item enables them: a
                              // non-null ground action uses opcodes 18 to 22 by index, and index 2
                              // falls back to the take label with opcode 20 when its action is
                              // null or the action array is null.
                              for(int option = 4; option >= 0; --option) {
                                 if(guard >= 2121239119) {
                                    return;
                                 }

                                 if(!RowLayout.groundOptionsHidden) {
                                    if(guard >= 2121239119) {
                                       throw new IllegalStateException();
                                    }

                                    if(!item.isOptionEnabled(option, (byte) -59)) {
                                       if(guard >= 2121239119) {
                                          throw new IllegalStateException();
                                       }
                                    } else {
                                       if(null != groundActions) {
                                          if(guard >= 2121239119) {
                                             throw new IllegalStateException();
                                          }

                                          if(groundActions[option] != null) {
                                             if(guard >= 2121239119) {
                                                throw new IllegalStateException();
                                             }

                                             int opcode = 0;
                                             if(option == 0) {
                                                if(guard >= 2121239119) {
                                                   return;
                                                }

                                                opcode = 18;
                                             }

                                             if(1 == option) {
                                                if(guard >= 2121239119) {
                                                   throw new IllegalStateException();
                                                }

                                                opcode = 19;
                                             }

                                             if(2 == option) {
                                                if(guard >= 2121239119) {
                                                   return;
                                                }

                                                opcode = 20;
                                             }

                                             if(option == 3) {
                                                if(guard >= 2121239119) {
                                                   throw new IllegalStateException();
                                                }

                                                opcode = 21;
                                             }

                                             if(4 == option) {
                                                if(guard >= 2121239119) {
                                                   return;
                                                }

                                                opcode = 22;
                                             }

                                             MathUtil3.addMenuEntry(groundActions[option], AmbientSoundArea.colorTag(16748608, 1811966424) + itemDefinition.name, opcode, item.itemId * -672817003, tileX, tileY, -1, false, viewId, -646907091);
                                             continue;
                                          }
                                       }

                                       if(option == 2) {
                                          if(guard >= 2121239119) {
                                             throw new IllegalStateException();
                                          }

                                          MathUtil3.addMenuEntry(Strings.takeLabel, AmbientSoundArea.colorTag(16748608, -256104005) + itemDefinition.name, 20, item.itemId * -672817003, tileX, tileY, -1, false, viewId, 1909011303);
                                       }
                                    }
                                 }
                              }

                              // Examine for a ground item uses opcode 1004 and the item's scaled
                              // id.
                              MathUtil3.addMenuEntry(Strings.examineLabel, AmbientSoundArea.colorTag(16748608, -1501207303) + itemDefinition.name, 1004, item.itemId * -672817003, tileX, tileY, -1, false, viewId, -204135198);
                           }
                        }
                     }
                  }
               }
            }
         }

         if(guard >= 2121239119) {
            throw new IllegalStateException();
         }

         // The held-back local-player entry is added last, with tile x and y read from tag bits 0
         // to 6 and 7 to 13.
         if(-1L != localPlayerTag) {
            if(guard >= 2121239119) {
               throw new IllegalStateException();
            }

            HttpMethod.addPlayerMessage((Player)AsyncLoader.scene.players.get(client.selfPlayerId * -1958907021), client.selfPlayerId * -1958907021, (int)(localPlayerTag >>> 0 & 127L), (int)(localPlayerTag >>> 7 & 127L), localPlayerView, -1135954424);
         }

      } catch (RuntimeException exception) {
         throw Mode3.wrapError(exception, "or.mk(" + ')');
      }
   }

   /**
    * Hashes a coordinate pair to 0..255: it mixes x + 57y with a shift-xor and a cubic polynomial,
    * lets int overflow wrap, clears the sign bit and returns bits 19 to 26. For (0,0) the value is
    * 1376312589, and 1376312589 >> 19 = 2625, whose low byte is 65; for (1,0) the seed becomes 3
    * and the result is 70. The last argument is ignored.
    */
   static final int hashCoords(int x, int y, int dummy) {
      try {
         int seed = x + y * 57;
         seed ^= seed << 13;
         int value = seed * (seed * seed * 15731 + 789221) + 1376312589 & 2147483647;
         return value >> 19 & 255;
      } catch (RuntimeException exception) {
         throw Mode3.wrapError(exception, "or.ao(" + ')');
      }
   }

   static void removeLocation(WorldViewImpl view, int plane, int x, int y, int itemId, int quantity, int guard) {
      try {
         // Removes the first item on the tile whose id equals the low 15 bits of itemId and whose
         // quantity matches exactly; the tile is then refreshed through applyBestSpawn even when
         // nothing matched, but not when the tile has no item deque.
         Deque2 items = view.groundItems[plane][x][y];
         if(items != null) {
            // Any guard other than -146532074 throws or returns early.
            if(guard != -146532074) {
               throw new IllegalStateException();
            }

            for(SceneItem item = (SceneItem)items.first(); item != null; item = (SceneItem)items.next()) {
               if(guard != -146532074) {
                  return;
               }

               if(-672817003 * item.itemId == (itemId & 32767)) {
                  if(guard != -146532074) {
                     throw new IllegalStateException();
                  }

                  if(quantity == item.quantity * -5181231) {
                     if(guard != -146532074) {
                        throw new IllegalStateException();
                     }

                     item.unlink(1247452480);
                     break;
                  }
               }
            }

            VarType.applyBestSpawn(view, plane, x, y, (byte) 17);
         }

      } catch (RuntimeException exception) {
         throw Mode3.wrapError(exception, "or.kt(" + ')');
      }
   }

   /**
    * Instance form of the addRange walk without the guard; deeper levels are still handled by
    * addRange.
    */
   final void addRangeLinked(Actor3 parent, boolean recursive) {
      int first = this.owner == parent?0:parent.minChildIndex * -1983617125;
      int last = parent == this.owner?parent.children.length - 1:parent.maxChildIndex * -32189175;

      for(int index = first; index <= last; ++index) {
         Actor3 child = this.owner.children[index];
         if(null != child && -64977777 * parent.childIndex == -502912513 * child.matchKey) {
            pushTo(this, -64977777 * child.childIndex, (byte) -57);
            if(recursive && -1983617125 * child.minChildIndex <= child.maxChildIndex * -32189175) {
               this.addRange(child, true, (byte) -27);
            }
         }
      }

   }

   /**
    * Identical to nextEntry.
    */
   public static int nextEntryStatic(EntityQueue queue) {
      return 394304167 * queue.readIndex >= -573449613 * queue.size?-1:queue.entries[(queue.readIndex += 700411159) * 394304167 - 1];
   }

   final void pushBack(int value, byte guard) {
      try {
         if(-573449613 * this.size == this.spareEntries.length) {
            if(guard == 15) {
               throw new IllegalStateException();
            }

            this.entries = Arrays.copyOf(this.spareEntries, this.entries.length * 2);
         }

         this.entries[(this.readIndex -= 1540138309) * -573449613 - 1] = value;
      } catch (RuntimeException exception) {
         throw Mode3.wrapError(exception, "or.ab(" + ')');
      }
   }

   final void pushFront(int value) {
      if(-573449613 * this.readIndex == this.spareEntries.length) {
         this.entries = Arrays.copyOf(this.spareEntries, this.entries.length * 2);
      }

      this.entries[(this.size -= 1540138309) * -573449613 - 1] = value;
   }

   /**
    * A walk shaped like addLinkedRange: bounds come from the owner or the parent's slice, matches
    * are pushed by childIndex, and recursion goes through addRange.
    */
   final void addRangeTiles(Actor3 parent, boolean recursive) {
      int first = this.owner == parent?0:parent.minChildIndex * -1475857417;
      int last = parent == this.owner?parent.children.length - 1:parent.maxChildIndex * -1611452700;

      for(int index = first; index <= last; ++index) {
         Actor3 child = this.owner.children[index];
         if(null != child && -756846874 * parent.childIndex == -502912513 * child.matchKey) {
            pushTo(this, -64977777 * child.childIndex, (byte) 91);
            if(recursive && -947990374 * child.minChildIndex <= child.maxChildIndex * -2102324038) {
               this.addRange(child, true, (byte) 20);
            }
         }
      }

   }
}
