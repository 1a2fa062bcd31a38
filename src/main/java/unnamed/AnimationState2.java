/*
 * Tracks one actor's animation: a sequence id with its loaded AnimationFrame definition, plus
 * frame, subframe, delay and tick counters kept in scaled form. setSequence and its variants
 * switch or clear the sequence, and setSequence also notifies the actor's listeners. The copy
 * methods duplicate every field except actor, and the randomize methods pick a start position
 * inside the loaded definition. In several methods certain guard values throw
 * IllegalStateException, and try blocks wrap any RuntimeException through Mode3.wrapError with a
 * short tag. Static helpers for blending bone frames into model vertices, growing a widget text
 * table and drawing one entity group also live here.
 */
package unnamed;

import net.runelite.api.events.AnimationChanged;

public class AnimationState2 {
   // Integer fields hold values scaled by fixed multipliers; the accessors undo the scaling.
   int subframe;
   /**
    * Receives AnimationChanged events from notifyAnimationChanged; while null, changes are not
    * reported. The copy methods leave it as it is.
    */
   public Actor2 actor;
   /**
    * Starts at the same stored value that the clear branch of setSequence writes. setSequence
    * compares its decoded value with a requested id so that an unchanged sequence is not reloaded.
    */
   int sequenceId = -1577295315;
   /**
    * Definition for sequenceId, or null when no animation is set; the finished checks treat null
    * as done.
    */
   AnimationFrame sequence = null;
   /**
    * Reset to 0 whenever a different sequence id is loaded; the within-limit checks compare its
    * decoded value against a caller's limit.
    */
   int ticks;
   /**
    * Read back through getFrame and several getters that return the same decoded value; a decoded
    * -1 is replaced with 0 when a new sequence is loaded.
    */
   int frame = 728804173;
   static final int DEFAULT_PRIORITY = 12;
   public static final int MAX_PRIORITY = 30;
   static int lastTick;
   static int dragHoldTime;
   /**
    * Written together with frame by the position setters, and zeroed by clearDelay and the reset
    * methods.
    */
   int delay = 0;

   /**
    * True only with a definition loaded and decoded ticks strictly between 0 and limit: with limit
    * 5, ticks 3 passes while 0 or 5 fail. Guard 7479783 is below the value on which hasSequence
    * throws.
    */
   public boolean isReadyBefore(int limit) {
      return this.hasSequence(7479783) && this.ticks * -1589498117 > 0 && this.ticks * -1589498117 < limit;
   }

   /**
    * For each vertex group, blends the current frames of that group's slots into
    * AnimatedModel.accumMatrix, weighting each one, then applies the blend to the group through
    * transformVertex2. Returns at once when faceColorsByLevel is null. The scratch matrices are
    * static fields of AnimatedModel, so every call writes into the same objects.
    */
   public static void drawModelFrames(AnimatedModel model, SlotTable slots, int cycle) {
      if(model == null) {
         model.applyTextures(slots, cycle);
      } else {
         if(model.faceColorsByLevel == null) {
            return;
         }

         // faceColorsByLevel and faceBoneIndex are indexed in parallel: for a group, slotIds[i]
         // names a slot and weights[i] is its weight. Groups with a null or empty slot list are
         // skipped and left untransformed.
         for(int group = 0; group < model.vertexCount; ++group) {
            int[] slotIds = model.faceColorsByLevel[group];
            if(slotIds != null && slotIds.length != 0) {
               int[] weights = model.faceBoneIndex[group];
               // Reset per group so one group's blend does not carry into the next.
               RotationMatrix.clear(AnimatedModel.accumMatrix, 307471634);

               for(int slot = 0; slot < slotIds.length; ++slot) {
                  FrameSet frameSet = slots.getSlot(slotIds[slot], -247219016);
                  // A slot that getSlot cannot supply adds nothing, and the other weights are used
                  // as they stand.
                  if(frameSet != null) {
                     // Byte weights become fractions: 255 gives 1.0 and 51 gives 0.2.
                     AnimatedModel.cacheC.scaleBy((float)weights[slot] / 255.0F, 1253487669);
                     // tmpMatrix is overwritten by the frame at cycle before it is combined and
                     // summed, so it carries nothing from one slot to the next.
                     AnimatedModel.tmpMatrix.set(frameSet.loadCurrentFrame(cycle, -879112165), 1920725917);
                     AnimatedModel.tmpMatrix.combine(AnimatedModel.cacheC, 1322657863);
                     AnimatedModel.accumMatrix.add(AnimatedModel.tmpMatrix, (byte)-45);
                  }
               }

               model.transformVertex2(group, AnimatedModel.accumMatrix);
            }
         }

      }
   }

   /**
    * Only ticks is set here; the other fields keep their declared starting values.
    */
   public AnimationState2() {
      this.ticks = 0;
   }

   /**
    * Switches to sequence id, or clears the animation when id is negative. For id >= 0, a guard of
    * 2047 or more throws IllegalStateException, which is wrapped like any other RuntimeException;
    * a negative id skips the guard test.
    */
   public void setSequence(int id, short guard) {
      try {
         if(id >= 0) {
            if(guard >= 2047) {
               throw new IllegalStateException();
            }

            // Requesting the id that is already loaded leaves the definition, ticks and frame
            // untouched.
            if(1901052507 * this.sequenceId != id) {
               if(guard >= 2047) {
                  throw new IllegalStateException();
               }

               this.sequenceId = 1577295315 * id;
               this.sequence = RestRequest.loadDefinition(id, (byte)88);
               this.ticks = 0;
               // A decoded frame of -1 becomes 0 so the new sequence starts at its first frame;
               // any other frame value carries over from the previous sequence.
               if(-1 == 1890024059 * this.frame) {
                  this.frame = 0;
               }
            }
         } else {
            // Clears the id and definition and writes back the frame's declared starting value;
            // ticks, subframe and delay keep their values.
            this.sequenceId = -1577295315;
            this.sequence = null;
            this.frame = 728804173;
         }

         // Reached on both branches, so re-requesting the current id or clearing an already empty
         // state still notifies.
         this.notifyAnimationChanged(id);
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "rk.ac(" + ')');
      }
   }

   /**
    * With a definition loaded, a guard of 1698175112 or more throws IllegalStateException before
    * the answer is returned; without one the guard is not tested.
    */
   public boolean hasSequence(int guard) {
      try {
         boolean present;
         if(null != this.sequence) {
            if(guard >= 1698175112) {
               throw new IllegalStateException();
            }

            present = true;
         } else {
            present = false;
         }

         return present;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "rk.av(" + ')');
      }
   }

   public AnimationFrame getSequence(int guard) {
      try {
         return this.sequence;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "rk.au(" + ')');
      }
   }

   public void resetAnimation() {
      this.setSequence(-1, (short)-24893);
   }

   /**
    * True when no definition is loaded or the definition's hasMayaFrame reports true;
    * checkFinished, isComplete and isFinished apply the same test.
    */
   public static boolean isSequenceDone(AnimationState2 state) {
      return null == state.sequence || state.sequence.hasMayaFrame(1425662978);
   }

   /**
    * Copies every field but actor from source. The definition reference is assigned rather than
    * cloned, so both states then point at the same AnimationFrame. copyFrom, copyStateFrom,
    * assignFrom and copyAnimation perform the same copy.
    */
   public static void copyState(AnimationState2 target, AnimationState2 source) {
      if(target == null) {
         target.getFrame();
      }

      target.sequence = source.sequence;
      target.sequenceId = 1 * source.sequenceId;
      target.subframe = 1 * source.subframe;
      target.frame = source.frame * 1;
      target.delay = 1 * source.delay;
      target.ticks = source.ticks * 1;
   }

   /**
    * Writes frame, subframe and delay in their scaled forms; the definition, id and ticks keep
    * their values.
    */
   public static void setPosition(AnimationState2 state, int frameIndex, int subframeIndex, int delayTicks) {
      if(state == null) {
         state.zeroFrame(frameIndex);
      }

      state.frame = frameIndex * -728804173;
      state.subframe = 605321923 * subframeIndex;
      state.delay = -1144697819 * delayTicks;
   }

   public int getFrameIndex(int guard) {
      try {
         return this.frame * 1890024059;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "rk.ah(" + ')');
      }
   }

   public int getSubframeIndex(int guard) {
      try {
         return this.subframe * 2116322795;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "rk.ap(" + ')');
      }
   }

   /**
    * Picks a random start inside the loaded definition and does nothing without one. Without maya
    * frames, frame is uniform over frameRefs: with 10 entries and Math.random() at 0.37, (int)3.7
    * gives frame 3. With maya frames, only frame is set, below getDurationTicks, and subframe
    * keeps its old value.
    */
   public static void randomizeFrame(AnimationState2 state) {
      if(state == null) {
         state.randomizeSubframe();
      }

      if(state.sequence != null) {
         if(!state.sequence.hasMayaFrame(-121794892)) {
            state.frame = (int)(Math.random() * (double)state.sequence.frameRefs.length) * -728804173;
            // The subframe bound is read from frameLengths at the frame just chosen, so frame has
            // to be written first.
            state.subframe = (int)(Math.random() * (double)state.sequence.frameLengths[1890024059 * state.frame]) * 605321923;
         } else {
            state.frame = (int)(Math.random() * (double)state.sequence.getDurationTicks((short) -19485)) * -728804173;
         }

      }
   }

   public int getFrame() {
      return this.frame * 1890024059;
   }

   /**
    * Does nothing without an actor. While Actor2.suppressEvents is set, the change is only marked
    * by setting bit value 2 in the actor's flags; otherwise an AnimationChanged for this actor is
    * posted through the client's callbacks.
    */
   public void notifyAnimationChanged(int id) {
      if(this.actor == null) {
         return;
      }

      if(Actor2.suppressEvents) {
         this.actor.flags |= 2;
      } else {
         AnimationChanged changed = new AnimationChanged();
         changed.setActor(this.actor);
         ClientHolder2.instance.getCallbacks().post(changed);
      }

   }

   /**
    * Zero is written directly because zero times any multiplier stays zero, so the stored and
    * decoded values agree.
    */
   public void zeroFrame(int guard) {
      try {
         this.frame = 0;
         this.subframe = 0;
         this.delay = 0;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "rk.aj(" + ')');
      }
   }

   public void clearDelay(int guard) {
      try {
         this.delay = 0;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "rk.ag(" + ')');
      }
   }

   /**
    * Returns the decoded delay written by the position setters.
    */
   int getDelay(int guard) {
      try {
         return -189665363 * this.delay;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "rk.am(" + ')');
      }
   }

   public static boolean checkFinished(AnimationState2 state) {
      if(state == null) {
         return state.isFinished();
      } else {
         return null == state.sequence || state.sequence.hasMayaFrame(1425662978);
      }
   }

   /**
    * The guard is not read; tickCount is stored scaled, just as in setTickValue, setTickCount and
    * setTickLimit.
    */
   void setTicksAndCheck(int tickCount, int guard) {
      try {
         this.ticks = -994005965 * tickCount;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "rk.aa(" + ')');
      }
   }

   /**
    * Returns the decoded frame, the same value as getFrame, not ticks.
    */
   public int getTickCount() {
      return this.frame * 1890024059;
   }

   /**
    * Stores text at textEntries[row][column], growing the arrays only as far as needed and copying
    * old entries into the new ones; the added slots start null. Example: with 2 rows and row 4, a
    * 5-row array is built with rows 0 and 1 copied and rows 2 to 4 null.
    */
   public static void renderWidgetEntries(Actor3 widget, int row, int column, String text) {
      if(widget.textEntries == null || widget.textEntries.length <= row) {
         String[][] rows = new String[1 + row][];
         if(widget.textEntries != null) {
            System.arraycopy(widget.textEntries, 0, rows, 0, widget.textEntries.length);
         }

         widget.textEntries = rows;
      }

      // The same growth applies to the chosen row: a missing or short row is replaced by an array
      // of length column+1 that holds the old strings.
      if(null == widget.textEntries[row] || widget.textEntries[row].length <= column) {
         String[] columns = new String[1 + column];
         if(widget.textEntries[row] != null) {
            System.arraycopy(widget.textEntries[row], 0, columns, 0, widget.textEntries[row].length);
         }

         widget.textEntries[row] = columns;
      }

      widget.textEntries[row][column] = text;
   }

   /**
    * True when no definition is loaded or its hasMayaFrame reports true, false otherwise. A guard
    * of -1440009919 or lower throws IllegalStateException whenever a definition is loaded.
    */
   public boolean canAdvance(int guard) {
      try {
         if(null != this.sequence) {
            if(guard <= -1440009919) {
               throw new IllegalStateException();
            }

            if(!this.sequence.hasMayaFrame(1425662978)) {
               return false;
            }

            if(guard <= -1440009919) {
               throw new IllegalStateException();
            }
         }

         return true;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "rk.ak(" + ')');
      }
   }

   /**
    * Guard 1995 is below the 2047 threshold in setSequence, so a non-negative id never trips the
    * guard here.
    */
   public void loadSequence(int id) {
      this.setSequence(id, (short)1995);
   }

   /**
    * Leaves subframe untouched, unlike setFramePosition; the byte guard is not read.
    */
   void assignFrameDelay(int frameIndex, int delayTicks, byte guard) {
      try {
         this.frame = frameIndex * -728804173;
         this.delay = -1144697819 * delayTicks;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "rk.at(" + ')');
      }
   }

   /**
    * Wraps the drawing of entity group index in client.beginAction and client.endAction with
    * identical arguments. When PairNode.sharedTable.loadGroup(index) reports false, nothing is
    * drawn and endAction follows at once, unless guard is -720850806 or lower, in which case
    * IllegalStateException is thrown and wrapped.
    */
   static final void invokeAction(int index, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY, int guard) {
      client.beginAction(index, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY);

      try {
         if(!PairNode.sharedTable.loadGroup(index, 1068039244)) {
            if(guard <= -720850806) {
               throw new IllegalStateException();
            }

            client.endAction(index, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY);
            return;
         }

         // The range passed covers indexes 0 through length-1 of the loaded group array.
         SceneRenderer2.renderEntities(PairNode.sharedTable.groups[index], 0, PairNode.sharedTable.groups[index].length - 1, -1, -1, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, 1222887349);
         client.endAction(index, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY);
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "rk.ne(" + ')');
      }
   }

   public void copyFrom(AnimationState2 source) {
      this.sequence = source.sequence;
      this.sequenceId = 1 * source.sequenceId;
      this.subframe = 1 * source.subframe;
      this.frame = source.frame * 1;
      this.delay = 1 * source.delay;
      this.ticks = source.ticks * 1;
   }

   public void clearAnimation() {
      this.setSequence(-1, (short)-2837);
   }

   public int getFrameSlot() {
      return this.frame * 1890024059;
   }

   /**
    * Same test as isReadyBefore; its guard is also below the threshold at which hasSequence
    * throws.
    */
   public boolean hasFrameWithin(int limit) {
      return this.hasSequence(-848283454) && this.ticks * -1589498117 > 0 && this.ticks * -1589498117 < limit;
   }

   public void copyStateFrom(AnimationState2 source, byte guard) {
      try {
         this.sequence = source.sequence;
         this.sequenceId = 1 * source.sequenceId;
         this.subframe = 1 * source.subframe;
         this.frame = source.frame * 1;
         this.delay = 1 * source.delay;
         this.ticks = source.ticks * 1;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "rk.al(" + ')');
      }
   }

   /**
    * Handles ids the same way as setSequence, but without the guard test, the exception wrapping
    * or notifyAnimationChanged, so listeners are not told of the change.
    */
   public void updateSequence(int id) {
      if(id >= 0) {
         if(1901052507 * this.sequenceId != id) {
            this.sequenceId = 1577295315 * id;
            this.sequence = RestRequest.loadDefinition(id, (byte) -29);
            this.ticks = 0;
            if(-1 == 1890024059 * this.frame) {
               this.frame = 0;
            }
         }
      } else {
         this.sequenceId = -1577295315;
         this.sequence = null;
         this.frame = 728804173;
      }

   }

   /**
    * Identical in effect to updateSequence.
    */
   public void replaceSequence(int id) {
      if(id >= 0) {
         if(1901052507 * this.sequenceId != id) {
            this.sequenceId = 1577295315 * id;
            this.sequence = RestRequest.loadDefinition(id, (byte) -22);
            this.ticks = 0;
            if(-1 == 1890024059 * this.frame) {
               this.frame = 0;
            }
         }
      } else {
         this.sequenceId = -1577295315;
         this.sequence = null;
         this.frame = 728804173;
      }

   }

   public static void copyAnimation(AnimationState2 target, AnimationState2 source) {
      if(target == null) {
         target.clearAnimation();
      } else {
         target.sequence = source.sequence;
         target.sequenceId = 1 * source.sequenceId;
         target.subframe = 1 * source.subframe;
         target.frame = source.frame * 1;
         target.delay = 1 * source.delay;
         target.ticks = source.ticks * 1;
      }
   }

   public AnimationFrame getSequenceDef() {
      return this.sequence;
   }

   public int getFrameCursor() {
      return this.frame * 1890024059;
   }

   /**
    * 231 is the only guard that hasFrameBelow accepts without throwing.
    */
   public boolean checkFrame(int limit) {
      return this.hasFrameBelow(limit, (short)231);
   }

   public int getSequenceId() {
      return 1901052507 * this.sequenceId;
   }

   public void resetFrameState() {
      this.frame = 0;
      this.subframe = 0;
      this.delay = 0;
   }

   /**
    * Same strict-bounds test as isReadyBefore, checked step by step; once a definition is found
    * loaded, any guard other than 231 throws IllegalStateException.
    */
   public boolean hasFrameBelow(int limit, short guard) {
      try {
         if(this.hasSequence(99422090)) {
            if(guard != 231) {
               throw new IllegalStateException();
            }

            if(this.ticks * -1589498117 > 0) {
               if(guard != 231) {
                  throw new IllegalStateException();
               }

               if(this.ticks * -1589498117 < limit) {
                  if(guard != 231) {
                     throw new IllegalStateException();
                  }

                  return true;
               }
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "rk.ai(" + ')');
      }
   }

   public int getSubframeValue() {
      return this.subframe * 2116322795;
   }

   /**
    * Clears through setSequence with id -1, which also notifies listeners; the byte guard is not
    * read.
    */
   public void clearSequence(byte guard) {
      try {
         this.setSequence(-1, (short)-2035);
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "rk.ab(" + ')');
      }
   }

   public void assignFrom(AnimationState2 source) {
      this.sequence = source.sequence;
      this.sequenceId = 1 * source.sequenceId;
      this.subframe = 1 * source.subframe;
      this.frame = source.frame * 1;
      this.delay = 1 * source.delay;
      this.ticks = source.ticks * 1;
   }

   public int getTicks() {
      return -1589498117 * this.ticks;
   }

   public static void resetFrameOf(AnimationState2 state) {
      if(state == null) {
         state.clearAnimation();
      }

      state.frame = 0;
      state.subframe = 0;
      state.delay = 0;
   }

   public int getTickCountValue() {
      return -1589498117 * this.ticks;
   }

   void setTickValue(int tickCount) {
      this.ticks = -994005965 * tickCount;
   }

   void setTickCount(int tickCount) {
      this.ticks = -994005965 * tickCount;
   }

   void setTickLimit(int tickCount) {
      this.ticks = -994005965 * tickCount;
   }

   /**
    * Returns the decoded tick count.
    */
   public static int ticksOf(AnimationState2 state, byte guard) {
      if(state == null) {
         state.getFrameByte(guard);
      }

      try {
         return -1589498117 * state.ticks;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "rk.ay(" + ')');
      }
   }

   /**
    * With a sequence loaded, a guard other than -962847969 throws. Without random frames, it picks
    * a uniform frame in [0, frameList.length) and then a subframe below that frame's subframe
    * count. With random frames, it picks only the frame, bounded by getDurationTicks.
    */
   public void randomizeFrameIndex(int guard) {
      try {
         if(this.sequence != null) {
            if(guard != -962847969) {
               throw new IllegalStateException();
            }

            if(!this.sequence.hasMayaFrame(-1454293100)) {
               if(guard != -962847969) {
                  return;
               }

               this.frame = (int)(Math.random() * (double)this.sequence.frameRefs.length) * -728804173;
               this.subframe = (int)(Math.random() * (double)this.sequence.frameLengths[1890024059 * this.frame]) * 605321923;
            } else {
               this.frame = (int)(Math.random() * (double)this.sequence.getDurationTicks((short) -21992)) * -728804173;
            }
         }

      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "rk.ax(" + ')');
      }
   }

   public void clearFrameDelay() {
      this.delay = 0;
   }

   /**
    * Delegates to setFrameStatic, which does not read its guard argument.
    */
   public void setFramePosition(int frameIndex, int subframeIndex, int delayTicks) {
      setFrameStatic(this, frameIndex, subframeIndex, delayTicks, -1822121600);
   }

   public boolean isComplete() {
      return null == this.sequence || this.sequence.hasMayaFrame(1425662978);
   }

   public void releaseSequence() {
      this.clearSequence((byte)69);
   }

   void setFrameState(int frameIndex, int subframeIndex, int delayTicks) {
      this.frame = frameIndex * -728804173;
      this.subframe = 605321923 * subframeIndex;
      this.delay = -1144697819 * delayTicks;
   }

   /**
    * Same as setFrameAndDelay and assignFrameDelay: subframe is left alone.
    */
   void setFrameDelay(int frameIndex, int delayTicks) {
      this.frame = frameIndex * -728804173;
      this.delay = -1144697819 * delayTicks;
   }

   void setFrameAndDelay(int frameIndex, int delayTicks) {
      this.frame = frameIndex * -728804173;
      this.delay = -1144697819 * delayTicks;
   }

   public void stopAnimation() {
      this.setSequence(-1, (short)-5568);
   }

   public AnimationFrame getSequenceInfo() {
      return this.sequence;
   }

   /**
    * The third argument is stored as the scaled delay; the guard is not read.
    */
   void setFrameFields(int frameIndex, int subframeIndex, int id, int guard) {
      try {
         this.frame = frameIndex * -728804173;
         this.subframe = 605321923 * subframeIndex;
         this.delay = -1144697819 * id;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "rk.ar(" + ')');
      }
   }

   /**
    * Returns the decoded sequence id, the value that setSequence compares requested ids against.
    */
   public static int sequenceIdOf(AnimationState2 state, int guard) {
      if(state == null) {
         state.getSubframe(guard);
      }

      try {
         return 1901052507 * state.sequenceId;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "rk.as(" + ')');
      }
   }

   /**
    * Writes the same three fields as setFrameState; the guard is not read.
    */
   public static void setFrameStatic(AnimationState2 state, int frameIndex, int subframeIndex, int delayTicks, int guard) {
      if(state == null) {
         state.setFrameFields(frameIndex, frameIndex, frameIndex, frameIndex);
      }

      try {
         state.frame = frameIndex * -728804173;
         state.subframe = 605321923 * subframeIndex;
         state.delay = -1144697819 * delayTicks;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "rk.ar(" + ')');
      }
   }

   public int getSubframe(int guard) {
      try {
         return 2116322795 * this.subframe;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "rk.as(" + ')');
      }
   }

   public int getFrameByte(byte guard) {
      try {
         return 1890024059 * this.frame;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "rk.ay(" + ')');
      }
   }

   public boolean isFinished() {
      return null == this.sequence || this.sequence.hasMayaFrame(1425662978);
   }

   /**
    * Same behaviour as randomizeFrame on this state, with no guard check, unlike
    * randomizeFrameIndex.
    */
   public void randomizeSubframe() {
      if(this.sequence != null) {
         if(!this.sequence.hasMayaFrame(-121794892)) {
            this.frame = (int)(Math.random() * (double)this.sequence.frameRefs.length) * -728804173;
            this.subframe = (int)(Math.random() * (double)this.sequence.frameLengths[1890024059 * this.frame]) * 605321923;
         } else {
            this.frame = (int)(Math.random() * (double)this.sequence.getDurationTicks((short) -19485)) * -728804173;
         }

      }
   }
}
