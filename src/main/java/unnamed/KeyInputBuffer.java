/*
 * Buffers keyboard input that arrives through the ConditionTarget callbacks and hands it out to
 * per-frame polling. Press and release handlers set three 112-entry flag arrays, append key codes
 * to 128-entry event lists and to separate logs, and push entries into a 128-slot circular queue
 * shared by key codes and typed characters. pollKeyEvent reads that queue only up to a mark, and
 * commitState or commitAndReset moves the mark and clears the event lists and the held and
 * released flags, so a caller commits first and then polls what arrived before that commit. The
 * class also carries three static helpers that do not touch this state: a sprite hit test, a
 * bit-packed entity update decoder and an integer line interpolation.
 */
package unnamed;

import java.util.Arrays;

/**
 * Each counter and queue index is stored in multiplied form and is used only through the
 * multiplier seen at each use, so a raw field value is never a count or an index by itself.
 */
public class KeyInputBuffer implements ConditionTarget {

   /**
    * Number of press codes recorded since the last commit, in stored form; the usable count is
    * this value times 871671027, and the increment expressions add 2048463931 to it.
    */
   public int pressEventCount = 0;
   /**
    * Press codes for the current span in arrival order, capped at 128; codes past the cap are
    * dropped silently rather than overwriting older entries.
    */
   public int[] pressEvents = new int[128];
   /**
    * Created in initBuffers with the same length as pressEvents, so it also holds at most 128
    * codes; unlike pressEvents it is cleared only by resetLogs and only records presses made while
    * ConditionEvaluator.evaluating is false.
    */
   public int[] pressLog;
   /**
    * Plain count, with no multiplier, of the valid leading entries of pressLog.
    */
   public int pressLogCount;

   /**
    * Release counterpart of pressEventCount, stored the same way with 1853366425 as the read
    * multiplier and 1112814505 as the increment.
    */
   int releaseEventCount = 0;
   int[] releaseEvents = new int[128];
   /**
    * Release counterpart of pressLog, sized and cleared the same way.
    */
   public int[] releaseLog;
   public int releaseLogCount;

   /**
    * Position of the next queue entry pollKeyEvent will read, in stored form; the queue counts as
    * full when advancing the write position would land on it.
    */
   int charReadIndex = 0;
   /**
    * Must stay a power of two, because positions wrap with a mask of QUEUE_CAPACITY - 1 instead of
    * a modulo.
    */
   static final int QUEUE_CAPACITY = 128;
   /**
    * Position where the next queue entry is written, in stored form; only the enqueue paths
    * advance it.
    */
   int charWriteIndex = 0;
   /**
    * End point for pollKeyEvent; it changes only in commitState and commitAndReset, so entries
    * written after the latest commit stay unread until the next one.
    */
   int charMark = 0;
   public int lastKeyCode;
   public char lastChar;
   /**
    * Parallel to keyCodeQueue: a key entry stores character 0 here and a character entry stores
    * key code -1 there, which is how a reader tells the two kinds apart.
    */
   char[] charQueue = new char[QUEUE_CAPACITY];
   int[] keyCodeQueue = new int[QUEUE_CAPACITY];
   /**
    * Indexed directly by key code, so valid codes run from 0 to 111; the event handlers do no
    * bounds check, and an out-of-range code raises an array index exception partway through the
    * update.
    */
   boolean[] pressedFlags = new boolean[112];
   /**
    * Cleared on every commit, so a true entry means a press arrived since the last commit and no
    * release followed it, whereas pressedFlags survives commits until a release.
    */
   boolean[] heldFlags = new boolean[112];
   /**
    * Set by a release and cleared by the next press or the next commit, so it covers only the span
    * since the last commit.
    */
   boolean[] releasedFlags = new boolean[112];

   /**
    * The logs must exist before the first event arrives, because the log branches of onKeyPressed
    * and onKeyReleased read their length without a null check.
    */
   public KeyInputBuffer() {
      this.initBuffers();
   }

   @Override
   public boolean onKeyPressed(int keyCode, short marker) {
      // While the static evaluating flag is set, a press only adds its code to pressEvents; flags,
      // queue and log stay untouched.
      if(ConditionEvaluator.evaluating) {
         // while evaluating, only record the pressed key code
         if(this.pressEventCount * 871671027 < this.pressEvents.length) {
            // Adds the increment to the stored count, multiplies to get the new count and writes
            // at that count minus one, which is the slot just past the previous last entry.
            this.pressEvents[(this.pressEventCount += 2048463931) * 871671027 - 1] = keyCode;
         }

         return true;
      } else {
         // queue the key and update the key state flags
         try {
            // Queues the key before the flags change; the constant argument is the exact value
            // enqueueKeyEvent requires, and any other value makes it throw.
            this.enqueueKeyEvent(keyCode, -1516874669);
            // A press sets pressed and held and clears released, so the three flags for one code
            // always end in a consistent state after a press.
            this.pressedFlags[keyCode] = true;
            this.heldFlags[keyCode] = true;
            this.releasedFlags[keyCode] = false;
            // Checked against the literal 128 here, which equals pressEvents.length as long as the
            // array is created in this class.
            if(this.pressEventCount * 871671027 < 128) {
               this.pressEvents[(this.pressEventCount += 2048463931) * 871671027 - 1] = keyCode;
            }
         } catch (RuntimeException exception) {
            // Any runtime failure above, such as an out-of-range key code, is passed to
            // Mode3.wrapError together with a tag string, and the result is thrown.
            throw Mode3.wrapError(exception, "kc.al(" + ')');
         }
         int tag = 1;
      }

      // (register press to log)
      if (this.pressLogCount < this.pressLog.length) {
          // Reached only on the non-evaluating path, because the evaluating branch has already
          // returned; once the log holds 128 codes, later presses are left out until resetLogs.
          this.pressLog[this.pressLogCount++] = keyCode;
       }

      return true;
   }

   @Override
   public boolean onKeyReleased(int keyCode, int marker) {
	      // Mirrors onKeyPressed: while evaluating, a release is only counted in releaseEvents.
	      if(ConditionEvaluator.evaluating) {
	         // while evaluating, only record the released key code
	         if(this.releaseEventCount * 1853366425 < this.releaseEvents.length) {
	            // Same append pattern as for presses, using the release multiplier and increment.
	            this.releaseEvents[(this.releaseEventCount += 1112814505) * 1853366425 - 1] = keyCode;
	         }
	         return true;
	      } else {
	         // update the key state flags
	         try {
	            // A release clears pressed and held and sets released; releases are not put in the
	            // character queue, so pollKeyEvent never sees them.
	            this.pressedFlags[keyCode] = false;
	            this.heldFlags[keyCode] = false;
	            this.releasedFlags[keyCode] = true;
	            // Releases beyond 128 in one span are dropped.
	            if(this.releaseEventCount * 1853366425 < 128) {
	               this.releaseEvents[(this.releaseEventCount += 1112814505) * 1853366425 - 1] = keyCode;
	            }
	         } catch (RuntimeException exception) {
	            throw Mode3.wrapError(exception, "kc.ab(" + ')');
	         }
	         int tag = 1;
	      }

	      // (register release to log)
	      if (this.releaseLogCount < this.releaseLog.length) {
	          // Log append for releases outside evaluation, capped by releaseLog.length.
	          this.releaseLog[this.releaseLogCount++] = keyCode;
	       }

	      return true;
	   }

   @Override
   public boolean onCharTyped(char c, byte marker) {
      // Typed characters are ignored entirely during evaluation, not even recorded in a list.
      if(ConditionEvaluator.evaluating) {
         return true;
      } else {
    	  // enqueue the actual character
         try {
            // Next write position after this one, wrapped into 0..127; the mask 127 equals
            // QUEUE_CAPACITY - 1.
            int next = 1 + charWriteIndex * 1569662997 & 127;
            // When the next position would equal the read position the queue is full and the
            // character is dropped, so one slot always stays empty; example: read at 5 and write
            // at 4 gives next 5, and nothing is written.
            if(-937926805 * charReadIndex != next) {
               // Key code -1 marks this entry as a character entry for readers of lastKeyCode.
               this.keyCodeQueue[this.charWriteIndex * 1569662997] = -1;
               this.charQueue[this.charWriteIndex * 1569662997] = c;
               // Stores the wrapped position back in stored form, so the write position only moves
               // after both parallel slots are filled.
               this.charWriteIndex = 309815101 * next;
            }
         } catch (RuntimeException exception) {
            throw Mode3.wrapError(exception, "kc.ac(" + ')');
         }

         return true;
      }
   }

   /**
    * Appends a key entry to the shared queue with character 0; keyDataB must equal -1516874669,
    * otherwise it throws, but only when the queue has room, because a full queue skips the check
    * and drops the code.
    */
   void enqueueKeyEvent(int code, int keyDataB) {
      try {
         // Next write position wrapped by the capacity mask; example: logical write position 127
         // gives next 0.
         int writeIndexPair = 1 + 1569662997 * charWriteIndex & QUEUE_CAPACITY - 1;
         // The full test is done before the argument check, so on a full queue even a wrong
         // keyDataB returns quietly.
         if(writeIndexPair != charReadIndex * -937926805) {
            if(keyDataB != -1516874669) {
               throw new IllegalStateException();
            }
            // The key code goes into the slot at the current write position, not the next one.
            keyCodeQueue[charWriteIndex * 1569662997] = code;
            // Character 0 marks this as a key entry.
            charQueue[1569662997 * charWriteIndex] = 0;
            this.charWriteIndex = 309815101 * writeIndexPair;
         }
      } catch (RuntimeException exception) {
         throw Mode3.wrapError(exception, "kc.ax(" + ')');
      }

   }

   /**
    * Reads one queued entry into lastKeyCode and lastChar and advances the read position; returns
    * false once the read position reaches the mark, and throws instead if check equals 1462295725
    * at that point.
    */
   public final boolean pollKeyEvent(int check) {
      try {
         // Compares against the mark rather than the write position, so entries queued after the
         // latest commit are invisible here until the next commit.
         if(charReadIndex * -937926805 == this.charMark * -221580601) {
            if(check == 1462295725) {
               throw new IllegalStateException();
            }
            return false;
         } else {
            // lastKeyCode is a public field stored multiplied by -1090229417, so users must apply
            // the matching factor; it is -1 for character entries once that factor is applied.
            this.lastKeyCode = keyCodeQueue[charReadIndex * -937926805] * -1090229417;
            this.lastChar = charQueue[charReadIndex * -937926805];
            // Advances and wraps the read position, then stores it back in multiplied form.
            charReadIndex = -1267608253 * (1 + charReadIndex * -937926805 & QUEUE_CAPACITY - 1);
            return true;
         }
      } catch (RuntimeException exception) {
         throw Mode3.wrapError(exception, "kc.ao(" + ')');
      }
   }

   /**
    * Always declines this callback without touching any state.
    */
   @Override
   public boolean onToggleA(boolean flag) {
      return false;
   }

   /**
    * Always returns false; the catch can never fire since the body cannot throw.
    */
   @Override
   public boolean onFocus(boolean modeFlag, int code) {
      try {
         return false;
      } catch (RuntimeException exception) {
         throw Mode3.wrapError(exception, "kc.av(" + ')');
      }
   }

    /**
     * Returns a new array holding exactly the first pressLogCount logged codes, empty after
     * resetLogs; the argument is ignored.
     */
    public int[] copyPressLog(byte keyDataB) {
      int[] result = new int[pressLogCount];

      for(int index = 0; index < pressLogCount; ++index) {
         result[index] = pressLog[index];
      }

      return result;
   }

    /**
     * Release counterpart of copyPressLog; the argument is ignored.
     */
    public int[] copyReleaseLog(int keyData) {
      int[] result = new int[releaseLogCount];

      for(int index = 0; index < releaseLogCount; ++index) {
         result[index] = releaseLog[index];
      }

      return result;
   }


    /**
     * Clears only the two logs; the event lists, queue and flags keep their state.
     */
    public void resetLogs() {
      this.pressLogCount = 0;
      this.releaseLogCount = 0;
   }

   @Override
   public boolean onToggleB(boolean keyDataB) {
	      return false;
   }

   @Override
   public boolean onToggleC(boolean modeFlag) {
	      return false;
   }

    /**
     * Returns a copy of the press codes recorded since the last commit, sized to the usable count,
     * so an empty span gives a zero-length array.
     */
    public static int[] copyPressEvents(KeyInputBuffer buffer) {
      int[] results = new int[buffer.pressEventCount * 871671027];

      for(int index = 0; index < buffer.pressEventCount * 871671027; ++index) {
         results[index] = buffer.pressEvents[index];
      }

      return results;
   }

    public static int[] copyReleaseEvents(KeyInputBuffer buffer) {
      if(buffer == null) {
         buffer.copyReleaseEventsAlt();
      }

      // Copies the release codes recorded since the last commit, the release counterpart of
      // copyPressEvents.
      int[] results = new int[1853366425 * buffer.releaseEventCount];

      for(int index = 0; index < 1853366425 * buffer.releaseEventCount; ++index) {
         results[index] = buffer.releaseEvents[index];
      }

      return results;
   }

    /**
     * Returns the same result as copyPressEvents.
     */
    public static int[] copyPressEventsAlt(KeyInputBuffer buffer) {
      int[] results = new int[buffer.pressEventCount * 871671027];

      for(int index = 0; index < buffer.pressEventCount * 871671027; ++index) {
         results[index] = buffer.pressEvents[index];
      }

      return results;
   }

    /**
     * Instance form of copyReleaseEvents, reading this object's release list.
     */
    public int[] copyReleaseEventsAlt() {
      int[] results = new int[1853366425 * this.releaseEventCount];

      for(int index = 0; index < 1853366425 * this.releaseEventCount; ++index) {
         results[index] = releaseEvents[index];
      }

      return results;
   }

    /**
     * Instance form of copyPressEvents.
     */
    public int[] copyPressEventsCopy() {
      int[] results = new int[871671027 * this.pressEventCount];

      for(int index = 0; index < pressEventCount * 871671027; ++index) {
         results[index] = pressEvents[index];
      }

      return results;
   }


    /**
     * Runs resetLogs and then the same steps as commitState; the argument is ignored, and failures
     * in the commit part are wrapped through Mode3.wrapError.
     */
    public void commitAndReset(int keyData) {
      resetLogs();
      try {
         // The order matters: the read position is derived from the mark before the mark is
         // overwritten, and the mark is then derived from the current write position, so entries
         // queued before this call become readable by pollKeyEvent.
         this.charReadIndex = this.charMark * 2096373013;
         // Every multiplier used on these three positions must stay as shown, since pollKeyEvent
         // compares the read position and the mark only through its own factors.
         this.charMark = -1778159037 * this.charWriteIndex;
         this.pressEventCount = 0;
         this.releaseEventCount = 0;
         // pressedFlags is left alone, so a key still down keeps reporting pressed across commits
         // until its release arrives.
         Arrays.fill(this.heldFlags, false);
         Arrays.fill(this.releasedFlags, false);
      } catch (RuntimeException exception) {
         throw Mode3.wrapError(exception, "kc.aq(" + ')');
      }
   }
   
   /**
    * Same steps as commitAndReset except that the logs are kept and nothing is wrapped on failure;
    * call it once per frame before polling and before reading the event lists.
    */
   public void commitState() {
	      this.charReadIndex = this.charMark * 2096373013;
	      this.charMark = -1778159037 * this.charWriteIndex;
	      this.pressEventCount = 0;
	      this.releaseEventCount = 0;
	      Arrays.fill(this.heldFlags, false);
	      Arrays.fill(this.releasedFlags, false);
	   }

    /**
     * Sizes each log to its event list, 128 entries each; calling it again throws away the logged
     * codes, although the plain counts stay as they were.
     */
    public void initBuffers() {
      this.pressLog = new int[pressEvents.length];
      this.releaseLog = new int[releaseEvents.length];
   }

    /**
     * Same as enqueueKeyEvent without the argument check, so a full queue drops the code silently.
     */
    void queueKeyEvent(int code) {
       int writeIndexPair = 1 + 1569662997 * charWriteIndex & QUEUE_CAPACITY - 1;
       if(writeIndexPair != charReadIndex * -937926805) {
          keyCodeQueue[charWriteIndex * 1569662997] = code;
          charQueue[1569662997 * charWriteIndex] = 0;
          this.charWriteIndex = writeIndexPair * 309815101;
       }
    }

    /**
     * Same logic as queueKeyEvent.
     */
    void queueKeyEventAlt(int code) {
       int writeIndexPair = 1 + 1569662997 * charWriteIndex & QUEUE_CAPACITY - 1;
       if(writeIndexPair != charReadIndex * -937926805) {
          keyCodeQueue[charWriteIndex * 1569662997] = code;
          charQueue[1569662997 * charWriteIndex] = 0;
          this.charWriteIndex = writeIndexPair * 309815101;
       }
    }

     /**
      * Queues the character like onCharTyped but does not check the evaluating flag and returns
      * false instead of true.
      */
     @Override
     public boolean onCharPress(char keychar) {
        int next = 1 + charWriteIndex * 1569662997 & QUEUE_CAPACITY - 1;
        if(-937926805 * charReadIndex != next) {
           keyCodeQueue[charWriteIndex * 1569662997] = -1;
           charQueue[charWriteIndex * 1569662997] = keychar;
           charWriteIndex = 309815101 * next;
        }

        return false;
     }
     
     /**
      * Also queues the character as a new entry, so a release adds an entry of its own; same drop
      * rule on a full queue.
      */
     @Override
     public boolean onCharRelease(char c) {
         int next = 1 + charWriteIndex * 1569662997 & QUEUE_CAPACITY - 1;
         if (-937926805 * charReadIndex != next) {
             keyCodeQueue[charWriteIndex * 1569662997] = -1;
             charQueue[charWriteIndex * 1569662997] = c;
             charWriteIndex = 309815101 * next;
         }
         return false;
     }
     
     /**
      * Queues the character on each repeat, which gives a repeated key one queue entry per call.
      */
     @Override
     public boolean onCharRepeat(char c) {
         int next = 1 + charWriteIndex * 1569662997 & QUEUE_CAPACITY - 1;
         if (-937926805 * charReadIndex != next) {
             keyCodeQueue[charWriteIndex * 1569662997] = -1;
             charQueue[charWriteIndex * 1569662997] = c;
             charWriteIndex = 309815101 * next;
         }
         return false;
     }
     
     /**
      * Same enqueue as the other character callbacks.
      */
     @Override
     public boolean onCharHold(char c) {
         int next = 1 + charWriteIndex * 1569662997 & QUEUE_CAPACITY - 1;
         if (-937926805 * charReadIndex != next) {
             keyCodeQueue[charWriteIndex * 1569662997] = -1;
             charQueue[charWriteIndex * 1569662997] = c;
             charWriteIndex = 309815101 * next;
         }
         return false;
     }

     /**
      * Runs the non-evaluating press path of onKeyPressed without the evaluating check and without
      * writing pressLog.
      */
     @Override
     public boolean onKeyDown(int code) {
         // add code to index for eventindex+1 in array of press events
         enqueueKeyEvent(code, -1516874669);
         // A code of 112 or more fails here after the queue entry has already been written.
         pressedFlags[code] = true;
         heldFlags[code] = true;
         releasedFlags[code] = false;
         if (this.pressEventCount * 871671027 < 128) {
             pressEvents[(this.pressEventCount += 2048463931) * 871671027 - 1] = code;
         }
         return true;
     }

     /**
      * Body identical to onKeyDown, so this callback queues the code and marks it pressed and
      * held.
      */
     @Override
     public boolean onKeyRelease(int code) {
         // add code to index for eventindex+1 in array of press events
         enqueueKeyEvent(code, -1516874669);
         pressedFlags[code] = true;
         heldFlags[code] = true;
         releasedFlags[code] = false;
         if (this.pressEventCount * 871671027 < 128) {
             pressEvents[(this.pressEventCount += 2048463931) * 871671027 - 1] = code;
         }
         return true;
     }
     
     /**
      * Body identical to onKeyDown.
      */
     @Override
     public boolean onKeyCancel(int code) {
         // add code to index for eventindex+1 in array of press events
         enqueueKeyEvent(code, -1516874669);
         pressedFlags[code] = true;
         heldFlags[code] = true;
         releasedFlags[code] = false;
         if (this.pressEventCount * 871671027 < 128) {
             pressEvents[(this.pressEventCount += 2048463931) * 871671027 - 1] = code;
         }
         return true;
     }

     /**
      * Runs the non-evaluating release path of onKeyReleased without the evaluating check and
      * without writing releaseLog.
      */
     @Override
     public boolean onKeyAbort(int code) {
    	 // set corresponding index in arrays
        pressedFlags[code] = false;
        heldFlags[code] = false;
        releasedFlags[code] = true;
        // add code to index for eventindex+1 in array of release events
        if(this.releaseEventCount * 1853366425 < 128) {
           releaseEvents[(this.releaseEventCount += 1112814505) * 1853366425 - 1] = code;
        }
        return true;
     }

     /**
      * Body identical to onKeyAbort.
      */
     @Override
     public boolean onKeyHold(int code) {
    	 // set corresponding index in arrays
         pressedFlags[code] = false;
         heldFlags[code] = false;
         releasedFlags[code] = true;
         // add code to index for eventindex+1 in array of release events
         if(this.releaseEventCount * 1853366425 < 128) {
            releaseEvents[(this.releaseEventCount += 1112814505) * 1853366425 - 1] = code;
         }
         return true;
      }
     
     /**
      * Body identical to onKeyAbort.
      */
     @Override
     public boolean onKeyTyped(int code) {
    	 // set corresponding index in arrays
         pressedFlags[code] = false;
         heldFlags[code] = false;
         releasedFlags[code] = true;
         // add code to index for eventindex+1 in array of release events
         if(this.releaseEventCount * 1853366425 < 128) {
            releaseEvents[(this.releaseEventCount += 1112814505) * 1853366425 - 1] = code;
         }
         return true;
      }

             /**
              * Delegates with the guard value that isPressedValid requires.
              */
             public boolean isPressedSimple(int code) {
                 return isPressedValid(code, -618438564);
             }

             /**
              * Returns false for codes outside 0..111 instead of throwing.
              */
             public boolean isPressed(int i) {
                 if (i >= 0 && i < 112) {
                     return pressedFlags[i];
                 }
                 return false;
             }

             /**
              * Same range rule as isPressed, but flag must equal -618438564, checked only for
              * non-negative codes, and a mismatch throws IllegalStateException, which is then
              * wrapped through Mode3.wrapError.
              */
             public boolean isPressedValid(int code, int flag) {
                 try {
                     if (code >= 0) {
                         if (flag != -618438564) {
                             throw new IllegalStateException();
                         }
                         if (code < 112) {
                             return pressedFlags[code];
                         }
                         if (flag != -618438564) {
                             throw new IllegalStateException();
                         }
                     }
                     return false;
                 } catch (RuntimeException exception) {
                     throw Mode3.wrapError(exception, "kc.ad(" + ')');
                 }
             }

             public boolean isPressedChecked(int i) {
                 if (i >= 0 && i < 112) {
                     return pressedFlags[i];
                 }
                 return false;
             }

             /**
              * Returns the live array and not a copy, so writes by the caller change this object's
              * pressed state.
              */
             public boolean[] getPressedFlags() {
                 return this.pressedFlags;
             }

             /**
              * Held flag lookup with range check; b must be 16 for any non-negative code,
              * otherwise the lookup fails through Mode3.wrapError.
              */
             public boolean isHeld(int i, byte b) {
                 try {
                     if (i >= 0) {
                         if (b != 16) {
                             throw new IllegalStateException();
                         }
                         if (i < 112) {
                             return heldFlags[i];
                         }
                         if (b != 16) {
                             throw new IllegalStateException();
                         }
                     }
                     return false;
                 } catch (RuntimeException exception) {
                     throw Mode3.wrapError(exception, "kc.az(" + ')');
                 }
             }

             /**
              * Held flag lookup returning false outside 0..111; isHeldSimple and isHeldWide behave
              * the same.
              */
             public boolean isHeldChecked(int i) {
                 if (i >= 0 && i < 112) {
                     return heldFlags[i];
                 }
                 return false;
             }
             
             public boolean isHeldSimple(int i) {
                 if (i >= 0 && i < 112) {
                     return heldFlags[i];
                 }
                 return false;
             }
             
             public boolean isHeldWide(int i) {
                 if (i >= 0 && i < 112) {
                     return heldFlags[i];
                 }
                 return false;
             }

             /**
              * Released flag lookup returning false outside 0..111; isReleasedChecked is
              * identical.
              */
             public boolean isReleasedSimple(int i) {
                 if (i >= 0 && i < 112) {
                     return releasedFlags[i];
                 }
                 return false;
             }

             public boolean isReleasedChecked(int i) {
                 if (i >= 0 && i < 112) {
                     return releasedFlags[i];
                 }
                 return false;
             }
             
             /**
              * Released flag lookup where the guard is inverted: check must be any value other
              * than -301744151, or the call fails for non-negative codes.
              */
             public boolean isReleased(int i, int check) {
               try {
      		   if(i >= 0) {
      	            if(check == -301744151) {
      	                throw new IllegalStateException();
      	            }
      	            if(i < 112) {
      	                return releasedFlags[i];
      	            }
      	            if(check == -301744151) {
      	                throw new IllegalStateException();
      	            }
      	        }
      		    return false;
               } catch (RuntimeException exception) {
                   throw Mode3.wrapError(exception, "kc.aw(" + ')');
               }
             }
             
    /**
     * Tests whether point (x, y) lies in the element's sprite box: horizontally centred on baseX,
     * vertically from baseY downward by a height; a missing sprite info always gives false.
     */
    public static boolean isWithinBounds(WorldMapElement element, int x, int y) {
        if (element == null) {
            element.isHit(x, x);
        }
        // The byte argument is the value this accessor is called with here; its result gives both
        // extents used below.
        Tooltip spriteInfo = element.getSpriteInfo((byte) -13);
        if (spriteInfo == null) {
            return false;
        }
        // Half of the sprite info's id field, after its multiplier, is the half-width; example:
        // baseX 100 and width 20 accept x from 90 to 110, and integer division rounds an odd width
        // down.
        if (x < 1746122407 * element.baseX - spriteInfo.id * 1655134729 / 2 || x > 1655134729 * spriteInfo.id / 2 + 1746122407 * element.baseX) {
            return false;
        }
        // The priority field, after its multiplier, serves as the height, and both edges are
        // inclusive; example: baseY 50 and height 30 accept y from 50 to 80.
        return y >= element.baseY * -1428722323 && y <= -1428722323 * element.baseY + spriteInfo.priority * -2090456849;
    }

    /**
     * Applies one bit-packed entity sync packet to dialogView.npcs: a bit section adds or moves
     * entries and lists the ones with update blocks, a byte section applies those blocks, and
     * flagged stale entries are then dropped. mode must be 1: a different value either throws
     * IllegalStateException or calls afterEntityUpdate and returns partway through the packet.
     * Fields must be read in exactly the order shown, because the packet has no tags.
     */
    static final void decodeSyncPacket(WorldViewImpl dialogView, boolean z, CipheredPacketBuffer packet, byte mode) {
        // Paired with the afterEntityUpdate calls on every normal exit, including the early
        // returns below.
        client.beforeEntityUpdate(dialogView, z, packet);
        try {
            // Both lists start empty for each packet; this method only appends to the updated list
            // and only reads the stale one.
            client.staleEntityCount = 0;
            client.updatedEntityCount = 0;
            // Player records come first in the same packet and must be read before the entity bits
            // begin.
            StructDef.readPlayerUpdates(dialogView, packet, 1507664363);
            // movement and creation of entities, read bit by bit
            for (; ; ) {
                // Each record starts with a 16-bit slot number, and the value with all 16 bits set
                // ends the list.
                int shift = 16;
                int mask = 1 << shift;
                // Stops when fewer than 28 bits remain before the packet end, the 16-bit slot plus
                // 12 more, since padding left before a byte boundary cannot hold a full record.
                if (packet.bitsAvailable(client.packetWriter.packetSize * -404162649, 2050415761) < shift + 12) break;
                int slot = packet.readBitsChecked(shift, -1153021558);
                // Slot 65535 (mask - 1) is the end marker, so real slots run from 0 to 65534.
                if (mask - 1 == slot) {
                    if (mode != 1) throw new IllegalStateException();
                    break;
                }
                int added = 0;
                // A slot with no entry gets a new one, and added remembers it so that orientation
                // is set only once, at creation.
                DialogState dialog = (DialogState) dialogView.npcs.get(slot);
                if (dialog == null) {
                    if (mode != 1) throw new IllegalStateException();
                    dialog = new DialogState(slot);
                    dialogView.npcs.putEntry(dialog, slot);
                    added = 1;
                }
                // Marks the slot in the scene cache and clears pendingRemoval, which keeps this
                // entry out of the stale pass at the end.
                dialogView.sceneCache.setAt(slot, -2032746726);
                dialog.pendingRemoval = false;
                dialog.lastUpdateCycle = client.cycle * 591472345;
                int offsetX;
                // z selects wide offsets: 8 bits, range -128..127, instead of 6 bits, range
                // -32..31.
                if (z) {
                    if (mode != 1) throw new IllegalStateException();
                    offsetX = packet.readBitsChecked(8, -118484409);
                    // Two's complement by hand: example 200 becomes 200 - 256 = -56.
                    if (offsetX > 127) {
                        if (mode != 1) {
                            client.afterEntityUpdate(dialogView, z, packet);
                            return;
                        }
                        offsetX -= 256;
                    }
                } else {
                    // Narrow form: example 40 becomes 40 - 64 = -24.
                    offsetX = packet.readBitsChecked(6, 62058382);
                    if (offsetX > 31) {
                        if (mode != 1) throw new IllegalStateException();
                        offsetX -= 64;
                    }
                }
                // A set bit puts this slot on the list handled by the update block loop, appended
                // at the old end of the list.
                if (1 == packet.readBitsChecked(1, -1391461883)) {
                    if (mode != 1) throw new IllegalStateException();
                    client.updatedEntityIndices[(client.updatedEntityCount += 1633988495) * 1355386735 - 1] = slot;
                }
                int flagBit;
                if (packet.readBitsChecked(1, -935171969) == 1) {
                    if (mode != 1) throw new IllegalStateException();
                    flagBit = 1;
                } else {
                    flagBit = 0;
                }
                // When this bit is set, 32 bits follow and are skipped without being stored.
                int hasExtra = flagBit;
                if (hasExtra != 0) {
                    if (mode != 1) throw new IllegalStateException();
                    packet.readBitsChecked(32, 432274490);
                }
                // Read now but used only at the end, as the flag passed to moveTo.
                int flagC = packet.readBitsChecked(1, 1193184854);
                int offsetY;
                if (z) {
                    offsetY = packet.readBitsChecked(8, -1083712458);
                    if (offsetY > 127) {
                        if (mode != 1) throw new IllegalStateException();
                        offsetY -= 256;
                    }
                } else {
                    offsetY = packet.readBitsChecked(6, -1155848914);
                    if (offsetY > 31) {
                        if (mode != 1) throw new IllegalStateException();
                        offsetY -= 64;
                    }
                }
                // Three bits pick one of eight entries in client.directionAngles, so that table
                // needs at least eight entries.
                int direction = client.directionAngles[packet.readBitsChecked(3, -1867700498)];
                if (added != 0) {
                    if (mode != 1) {
                        client.afterEntityUpdate(dialogView, z, packet);
                        return;
                    }
                    // Orientation and start orientation are both set from the direction, only for
                    // entries created in this pass; the order of the two assignments follows from
                    // the nested form.
                    dialog.startOrientation = (dialog.orientation = direction * -800791079) * 119446865;
                }
                // A 14-bit definition id, 0..16383, is loaded and applied on every record, not
                // only for new entries.
                Bucket bucket = DefinitionLoader.getObjectDefinition(packet.readBitsChecked(14, -1442309354), (byte) 92);
                dialog.setDefinition(bucket);
                dialog.definition = bucket;
                Interpolator2.copyConfig(dialog, (byte) 0);
                // A definition with a rotation speed of zero forces orientation to 0, overriding
                // the direction just applied.
                if (0 == 749185769 * dialog.rotationSpeed) {
                    if (mode != 1) throw new IllegalStateException();
                    dialog.orientation = 0;
                }
                DialogState dialog2 = dialog;
                // The offsets are relative to a base held in these static fields, so the absolute
                // position depends on them being set for the current region.
                int x = offsetX + ReflectionHelper.pendingCount * -764808697;
                int y = offsetY + TextEditor.scrollStatic * 1314718997;
                boolean flagD;
                if (flagC == 1) {
                    if (mode != 1) throw new IllegalStateException();
                    flagD = true;
                } else {
                    flagD = false;
                }
                // Moves the entry to the absolute position; flagD comes from the bit read earlier
                // as flagC.
                DialogState.moveTo(dialog2, x, y, flagD, 804056854);
            }
            // The update blocks are byte-aligned, so any leftover bits of the current byte are
            // skipped first.
            CipheredPacketBuffer.alignToByteStatic(packet, (byte) 23);
            // per-entity update blocks, selected by the flag mask
            for (int i = 0; i < 1355386735 * client.updatedEntityCount; i++) {
                if (mode != 1) throw new IllegalStateException();
                int slot = client.updatedEntityIndices[i];
                DialogState dialog = (DialogState) dialogView.npcs.get(slot);
                // The first mask byte gives flags 0..255; bit 8 announces a second byte.
                int flags = Buffer3.readUnsignedByteStatic(packet, (byte) 5);
                if (0 != (flags & 8)) {
                    if (mode != 1) throw new IllegalStateException();
                    // Example: first byte 0x08 and second byte 0x10 give flags 0x1008.
                    flags += Buffer3.readUnsignedByteStatic(packet, (byte) 5) << 8;
                }
                // 0x1000 lies in the second byte, so a third mask byte can only follow when the
                // second one was present.
                if ((flags & 0x1000) != 0) {
                    if (mode != 1) throw new IllegalStateException();
                    flags += Buffer3.readUnsignedByteStatic(packet, (byte) 5) << 16;
                }
                // Replaces the definition, using a 16-bit id here instead of the 14-bit field of
                // the bit section.
                if (0 != (flags & 0x10)) {
                    Bucket bucket = DefinitionLoader.getObjectDefinition(Buffer3.readUShortStatic(packet, (byte) 46), (byte) 56);
                    dialog.setDefinition(bucket);
                    dialog.definition = bucket;
                    Interpolator2.copyConfig(dialog, (byte) 6);
                }
                // Hitsplats first, then health bars, both under the same flag.
                if (0 != (flags & 0x40)) {
                    if (mode != 1) {
                        client.afterEntityUpdate(dialogView, z, packet);
                        return;
                    }
                    // Number of hitsplats, 0..255.
                    int count = Buffer3.readUnsignedByteStatic(packet, (byte) 5);
                    if (count > 0) {
                        if (mode != 1) {
                            client.afterEntityUpdate(dialogView, z, packet);
                            return;
                        }
                        for (int j = 0; j < count; j++) {
                            if (mode != 1) throw new IllegalStateException();
                            int secondaryKind = -1;
                            int amount = -1;
                            int secondaryAmount = -1;
                            // Smart value 32767 introduces an extended splat with kind, amount and
                            // a secondary kind and amount; 32766 means no kind and no amount; any
                            // other value is the kind, followed by one amount.
                            int kind = packet.readSmartUnsigned((byte) -16);
                            if (32767 == kind) {
                                if (mode != 1) throw new IllegalStateException();
                                kind = packet.readSmartUnsigned((byte) -3);
                                amount = packet.readSmartUnsigned((byte) 77);
                                secondaryKind = packet.readSmartUnsigned((byte) 15);
                                secondaryAmount = packet.readSmartUnsigned((byte) 16);
                            } else if (kind != 32766) {
                                if (mode != 1) throw new IllegalStateException();
                                amount = packet.readSmartUnsigned((byte) -93);
                            } else {
                                // The 32766 case reads no amount and leaves every value at -1.
                                kind = -1;
                            }
                            // Every form ends with this value, passed to addHitSplat after the
                            // client cycle.
                            int extra = packet.readSmartUnsigned((byte) -35);
                            Actor2.addHitSplat(dialog, kind, amount, secondaryKind, secondaryAmount, 939764361 * client.cycle, extra, 838758847);
                        }
                    }
                    // Number of health bar entries, 0..255.
                    int count2 = Buffer3.readUnsignedByteStatic(packet, (byte) 5);
                    if (count2 > 0) {
                        if (mode != 1) throw new IllegalStateException();
                        for (int j = 0; j < count2; j++) {
                            if (mode != 1) throw new IllegalStateException();
                            int kind = packet.readSmartUnsigned((byte) 1);
                            int extra = packet.readSmartUnsigned((byte) -31);
                            // 32767 in this slot removes the bar of the given kind; otherwise two
                            // more values and a byte follow.
                            if (32767 != extra) {
                                if (mode != 1) throw new IllegalStateException();
                                int extra2 = packet.readSmartUnsigned((byte) -3);
                                int byteVal = Buffer3.readByteAddStatic(packet, (byte) 127);
                                int targetValue;
                                // A positive value carries a separate target byte; otherwise the
                                // target equals the byte just read.
                                if (extra > 0) {
                                    if (mode != 1) throw new IllegalStateException();
                                    targetValue = Buffer3.readUnsignedByteNegStaticAlt(packet, -1972432877);
                                } else {
                                    targetValue = byteVal;
                                }
                                int barTarget = targetValue;
                                Actor2.updateHealthBar(dialog, kind, 939764361 * client.cycle, extra, extra2, byteVal, barTarget, 2000908122);
                            } else {
                                Actor2.removeHealthBar(dialog, kind, -1215385283);
                            }
                        }
                    }
                }
                if (0 != (flags & 0x4000)) {
                    if (mode != 1) {
                        client.afterEntityUpdate(dialogView, z, packet);
                        return;
                    }
                    // Stores a little-endian int in the field's multiplied form.
                    dialog.levelOverride = packet.readIntLE((short) -16896) * 385206147;
                }
                if (0 != (flags & 0x80000)) {
                    if (mode != 1) throw new IllegalStateException();
                    // Facing angle from a little-endian short, then one byte where exactly 1 means
                    // an instant turn.
                    dialog.facingAngle = packet.readUShortLEAlt() * -1114738761;
                    boolean flagE;
                    if (Buffer3.readByteAddStatic(packet, (byte) 95) == 1) {
                        if (mode != 1) {
                            client.afterEntityUpdate(dialogView, z, packet);
                            return;
                        }
                        flagE = true;
                    } else {
                        flagE = false;
                    }
                    dialog.instantTurn = flagE;
                }
                if (0 != (flags & 0x40000)) {
                    if (mode != 1) {
                        client.afterEntityUpdate(dialogView, z, packet);
                        return;
                    }
                    // Override mask: 0 clears all model overrides, otherwise bit j of the low
                    // eight bits says whether slot j has data.
                    int overrideMask = Buffer3.readUnsignedByteNegStaticAlt(packet, -2014401000);
                    if (overrideMask == 0) {
                        if (mode != 1) {
                            client.afterEntityUpdate(dialogView, z, packet);
                            return;
                        }
                        dialog.clearModelOverrides(-1668362448);
                    } else {
                        // Slots whose bit is clear get -1 in both arrays, so the receiver always
                        // gets eight entries; example: mask 0x05 reads slots 0 and 2 only.
                        int[] ints = new int[8];
                        short[] shorts = new short[8];
                        for (int j = 0; j < 8; j++) {
                            if ((overrideMask & 1 << j) != 0) {
                                ints[j] = packet.readIntAlt(-834222684);
                                shorts[j] = (short) packet.readShortA(217075401);
                            } else {
                                ints[j] = -1;
                                shorts[j] = -1;
                            }
                        }
                        dialog.setModelOverrides(ints, shorts, -687356208);
                    }
                }
                if ((flags & 0x20) != 0) {
                    if (mode != 1) throw new IllegalStateException();
                    // Sets the overhead text, notifies the entry and sets its countdown field to a
                    // fixed stored value.
                    dialog.overheadText = packet.readStringNull((byte) 29);
                    dialog.onOverheadTextChanged(-1);
                    dialog.countdown = -1342266012;
                }
                if (0 != (flags & 0x100)) {
                    if (mode != 1) {
                        client.afterEntityUpdate(dialogView, z, packet);
                        return;
                    }
                    // Forced movement: four signed start and end offsets, then two cycle values
                    // relative to client.cycle and a direction.
                    dialog.moveStartX = packet.readByteNegChecked((byte) 0) * -573952071;
                    dialog.moveStartY = packet.readByteNegated(-68) * -1576015653;
                    dialog.moveEndX = packet.readByteNegated(-15) * -1970855711;
                    dialog.moveEndY = packet.readByteChecked(-1919380373) * -1255170561;
                    dialog.moveStartCycle = (packet.readUShortAlt(337459440) + client.cycle * 939764361) * -690220535;
                    dialog.moveEndCycle = (packet.readShortA(-989042065) + client.cycle * 939764361) * 1669448783;
                    dialog.moveDirection = packet.readUShortAlt(153268710) * -1382304299;
                    // Clears both path lengths, which is why the offsets below are rebased on path
                    // point 0.
                    dialog.pathLength = 0;
                    dialog.animationPathLength = 0;
                    // Offsets become absolute by adding the entry's first path point, applied
                    // after the path was cleared and while point 0 still holds its value.
                    dialog.moveStartX += -573952071 * dialog.pathX[0];
                    dialog.moveStartY += -1576015653 * dialog.pathY[0];
                    dialog.moveEndX += dialog.pathX[0] * -1970855711;
                    dialog.moveEndY += dialog.pathY[0] * -1255170561;
                }
                l2:
                {
                    // Animation block; break l2 leaves it early when the current sequence is kept.
                    if ((flags & 1) != 0) {
                        if (mode != 1) throw new IllegalStateException();
                        int sequenceId = Buffer3.readUShortStatic(packet, (byte) 58);
                        // 65535 means no sequence and is turned into -1.
                        if (65535 == sequenceId) {
                            sequenceId = -1;
                        }
                        int delay = Buffer3.readUnsignedByteStatic(packet, (byte) 5);
                        AnimationFrame frameDef = dialog.animation.getSequence(-1868957896);
                        // Same sequence as the current one: restart mode 1 resets the frame and
                        // the delay, mode 2 only clears the delay, and any other mode leaves it
                        // running.
                        if (sequenceId == dialog.getSequenceId(-282220433)) {
                            if (mode != 1) throw new IllegalStateException();
                            if (sequenceId != -1) {
                                if (mode != 1) throw new IllegalStateException();
                                int restartMode = -1071401339 * frameDef.restartMode;
                                if (1 == restartMode) {
                                    if (mode != 1) throw new IllegalStateException();
                                    dialog.animation.zeroFrame(-2099579756);
                                    dialog.sequenceDelay = 1913038705 * delay;
                                }
                                if (2 == restartMode) {
                                    if (mode != 1) throw new IllegalStateException();
                                    dialog.animation.clearDelay(-1509152966);
                                }
                                break l2;
                            }
                        }
                        // a running sequence with higher priority is kept
                        if (-1 != sequenceId && dialog.animation.hasSequence(1604578951)) {
                            // When a sequence is already running, a new one whose loaded priority
                            // is lower than the current frame's is ignored; an equal or higher
                            // priority replaces it.
                            if (RestRequest.loadDefinition(sequenceId, (byte) -17).priority * -563251451 < frameDef.priority * -563251451) {
                                break l2;
                            }
                            if (mode != 1) throw new IllegalStateException();
                        }
                        // A new sequence starts at frame zero with the given delay and remembers
                        // the current path length.
                        dialog.animation.setSequence(sequenceId, (short) -493);
                        dialog.animation.zeroFrame(1365841405);
                        dialog.sequenceDelay = 1913038705 * delay;
                        dialog.animationPathLength = 1992370133 * dialog.pathLength;
                    }
                }
                if ((flags & 4) != 0) {
                    if (mode != 1) {
                        client.afterEntityUpdate(dialogView, z, packet);
                        return;
                    }
                    // Low 16 bits come first, then a byte that is added above them; example: low
                    // 0x0123 and byte 2 give 0x020123.
                    dialog.graphic = packet.readUShortAlt(886230782) * -1356414649;
                    dialog.onGraphicChanged(-1);
                    dialog.graphic += (Buffer3.readUnsignedByteNegStaticAlt(packet, -2035522463) << 16) * -1356414649;
                    dialog.onGraphicChanged(-1);
                    // When all 24 bits are set, the graphic field is reset to a fixed stored value
                    // and the entry is notified again.
                    if (1760991351 * dialog.graphic == 16777215) {
                        if (mode != 1) throw new IllegalStateException();
                        dialog.graphic = 1356414649;
                        dialog.onGraphicChanged(-1);
                    }
                }
                if ((flags & 0x2000) != 0) {
                    if (mode != 1) throw new IllegalStateException();
                    // Shows a null-terminated string on the entry.
                    dialog.showMessage(packet.readStringNull((byte) 94), (byte) 36);
                }
                if ((flags & 0x400) != 0) {
                    // Customization byte: bit 1 clears the customization; otherwise bits 2, 4, 8
                    // and 16 each add an optional part in that order.
                    int customFlags = packet.readUnsignedByte();
                    if ((customFlags & 1) == 1) {
                        if (mode != 1) {
                            client.afterEntityUpdate(dialogView, z, packet);
                            return;
                        }
                        dialog.clearCustomization(264443014);
                    } else {
                        int[] modelIds = null;
                        // Model ids are counted by a byte; 65535 stands for no model and is stored
                        // as -1.
                        if (2 == (customFlags & 2)) {
                            int count3 = Buffer3.readByteAddStatic(packet, (byte) 122);
                            modelIds = new int[count3];
                            for (int j = 0; j < count3; j++) {
                                if (mode != 1) {
                                    client.afterEntityUpdate(dialogView, z, packet);
                                    return;
                                }
                                int modelId = packet.readUShortAlt(426308179);
                                modelIds[j] = 65535 == modelId ? -1 : modelId;
                            }
                        }
                        short[] recolors = null;
                        if (4 == (customFlags & 4)) {
                            if (mode != 1) throw new IllegalStateException();
                            int count4 = 0;
                            // The number of recolours is not in the packet but comes from the
                            // definition's recolorSources, so both ends must agree on the
                            // definition; with no sources an empty array is read.
                            if (dialog.definition.recolorSources != null) {
                                count4 = dialog.definition.recolorSources.length;
                            }
                            recolors = new short[count4];
                            for (int j = 0; j < count4; j++) {
                                recolors[j] = (short) packet.readUShortAlt(427349896);
                            }
                        }
                        short[] retextures = null;
                        if (8 == (customFlags & 8)) {
                            if (mode != 1) throw new IllegalStateException();
                            int count5 = 0;
                            if (null != dialog.definition.retextureSources) {
                                if (mode != 1) throw new IllegalStateException();
                                count5 = dialog.definition.retextureSources.length;
                            }
                            retextures = new short[count5];
                            for (int j = 0; j < count5; j++) {
                                retextures[j] = (short) packet.readUShortAlt(228190760);
                            }
                        }
                        boolean flagF = false;
                        if (0 != (customFlags & 0x10)) {
                            if (mode != 1) throw new IllegalStateException();
                            boolean flagG;
                            if (packet.readUnsignedByte() == 1) {
                                if (mode != 1) throw new IllegalStateException();
                                flagG = true;
                            } else {
                                flagG = false;
                            }
                            flagF = flagG;
                        }
                        // Each customization gets a new id from a shared static counter that
                        // changes on every call.
                        long customizationId = (DialogState.customizationCounter -= 2079998163) * 1578625189 - 1;
                        dialog.setCustomization(new ModelContext(customizationId, modelIds, recolors, retextures, flagF), (byte) 25);
                    }
                }
                if (0 != (flags & 0x10000)) {
                    if (mode != 1) throw new IllegalStateException();
                    // Spot animations: a byte count, then a slot, an id and a packed int per
                    // entry.
                    int animCount = packet.readUnsignedByte();
                    for (int j = 0; j < animCount; j++) {
                        if (mode != 1) throw new IllegalStateException();
                        int animSlot = Buffer3.readByteAddStatic(packet, (byte) 119);
                        int animId = packet.readUShortAlt(416050469);
                        // The packed int splits into its high 16 bits, arithmetic shift and so
                        // signed, and its low 16 bits.
                        int packed = packet.readInt();
                        dialog.addSpotAnimation(animSlot, animId, packed >> 16, packed & 0xffff, (byte) 16);
                    }
                }
                // A short and an int are read and discarded to stay aligned with the packet.
                if (0 != (flags & 0x80)) {
                    if (mode != 1) throw new IllegalStateException();
                    packet.readUShortLEAlt();
                    packet.readIntAlt(1877005511);
                }
                // Movement sequence overrides: bits 0x1 to 0x4000 each supply one sequence from
                // the packet, and a clear bit falls back to the definition's value.
                if ((flags & 0x20000) != 0) {
                    if (mode != 1) throw new IllegalStateException();
                    int overrideFlags = packet.readShortA((byte) 5);
                    int idle;
                    // Each pair of multipliers converts between the definition's stored form and
                    // the entry's stored form.
                    if ((overrideFlags & 1) != 0) {
                        if (mode != 1) throw new IllegalStateException();
                        idle = packet.readUShortAlt(212289728);
                    } else {
                        idle = dialog.definition.idleSequence * 1695057683;
                    }
                    dialog.idleSequence = idle * -667552709;
                    int turnLeft;
                    if ((overrideFlags & 2) != 0) {
                        if (mode != 1) throw new IllegalStateException();
                        turnLeft = packet.readUShortAlt(-313216996);
                    } else {
                        turnLeft = dialog.definition.turnLeftSequence * -318289737;
                    }
                    dialog.turnLeftSequence = turnLeft * 353499999;
                    int turnRight;
                    if ((overrideFlags & 4) != 0) {
                        if (mode != 1) throw new IllegalStateException();
                        turnRight = Buffer3.readUShortStatic(packet, (byte) 12);
                    } else {
                        turnRight = dialog.definition.turnRightSequence * -1518584537;
                    }
                    dialog.turnRightSequence = turnRight * -90309177;
                    int walk;
                    if ((overrideFlags & 8) != 0) {
                        if (mode != 1) {
                            client.afterEntityUpdate(dialogView, z, packet);
                            return;
                        }
                        walk = packet.readShortA(1214304815);
                    } else {
                        walk = 340627351 * dialog.definition.walkSequence;
                    }
                    dialog.walkSequence = walk * -338520335;
                    int walkBack;
                    if ((overrideFlags & 0x10) != 0) {
                        if (mode != 1) throw new IllegalStateException();
                        walkBack = Buffer3.readUShortStatic(packet, (byte) 53);
                    } else {
                        walkBack = -1973893965 * dialog.definition.walkBackSequence;
                    }
                    dialog.walkBackSequence = walkBack * 1433324181;
                    int walkLeft;
                    if (0 != (overrideFlags & 0x20)) {
                        if (mode != 1) throw new IllegalStateException();
                        walkLeft = packet.readUShortAlt(430201953);
                    } else {
                        walkLeft = 445382937 * dialog.definition.walkLeftSequence;
                    }
                    dialog.walkLeftSequence = walkLeft * -330157755;
                    int walkRight;
                    if (0 != (overrideFlags & 0x40)) {
                        if (mode != 1) {
                            client.afterEntityUpdate(dialogView, z, packet);
                            return;
                        }
                        walkRight = packet.readUShortAlt(669877826);
                    } else {
                        walkRight = dialog.definition.walkRightSequence * 1021772805;
                    }
                    dialog.walkRightSequence = walkRight * -608984727;
                    int run;
                    if (0 != (overrideFlags & 0x80)) {
                        if (mode != 1) {
                            client.afterEntityUpdate(dialogView, z, packet);
                            return;
                        }
                        run = packet.readUShortAlt(445500077);
                    } else {
                        run = 1632099241 * dialog.definition.runSequence;
                    }
                    dialog.runSequence = run * -2080243867;
                    int runBack;
                    if ((overrideFlags & 0x100) != 0) {
                        if (mode != 1) {
                            client.afterEntityUpdate(dialogView, z, packet);
                            return;
                        }
                        runBack = packet.readShortA(-435412982);
                    } else {
                        runBack = dialog.definition.runBackSequence * -1375354901;
                    }
                    dialog.runBackSequence = runBack * -25731539;
                    int runLeft;
                    if ((overrideFlags & 0x200) != 0) {
                        if (mode != 1) throw new IllegalStateException();
                        runLeft = packet.readUShortAlt(2102104307);
                    } else {
                        runLeft = dialog.definition.runLeftSequence * 1759914089;
                    }
                    dialog.runLeftSequence = runLeft * -1655512685;
                    int runRight;
                    if (0 != (overrideFlags & 0x400)) {
                        if (mode != 1) throw new IllegalStateException();
                        runRight = packet.readUShortLEAlt();
                    } else {
                        runRight = dialog.definition.runRightSequence * -1374408941;
                    }
                    dialog.runRightSequence = runRight * -1888881127;
                    int crawl;
                    if (0 != (overrideFlags & 0x800)) {
                        if (mode != 1) {
                            client.afterEntityUpdate(dialogView, z, packet);
                            return;
                        }
                        crawl = packet.readShortA(1098373210);
                    } else {
                        crawl = dialog.definition.crawlSequence * -303520339;
                    }
                    dialog.crawlSequence = crawl * -364773885;
                    // Crawl-back uses the same present-or-default rule in one expression.
                    dialog.crawlBackSequence = ((overrideFlags & 0x1000) != 0 ? Buffer3.readUShortStatic(packet, (byte) 85) : 1169827043 * dialog.definition.crawlBackSequence) * -1407739379;
                    int crawlLeft;
                    if ((overrideFlags & 0x2000) != 0) {
                        if (mode != 1) throw new IllegalStateException();
                        crawlLeft = Buffer3.readUShortStatic(packet, (byte) 29);
                    } else {
                        crawlLeft = -2122093263 * dialog.definition.crawlLeftSequence;
                    }
                    dialog.crawlLeftSequence = crawlLeft * -1160920095;
                    int crawlRight;
                    if ((overrideFlags & 0x4000) != 0) {
                        if (mode != 1) throw new IllegalStateException();
                        crawlRight = packet.readUShortLEAlt();
                    } else {
                        crawlRight = -492206343 * dialog.definition.crawlRightSequence;
                    }
                    dialog.crawlRightSequence = crawlRight * 1507892775;
                }
                if (0 != (flags & 0x8000)) {
                    if (mode != 1) {
                        client.afterEntityUpdate(dialogView, z, packet);
                        return;
                    }
                    // Tint start and end cycles are relative to client.cycle and are read in
                    // different byte orders.
                    dialog.tintStartCycle = (939764361 * client.cycle + packet.readUShortLEAlt()) * -1172579119;
                    dialog.tintEndCycle = (client.cycle * 939764361 + packet.readUShortAlt(1472109213)) * -1442664291;
                    byte hue = packet.readByteChecked(-2077443069);
                    byte saturation = packet.readByteChecked(-72150182);
                    // Hue, saturation, lightness and strength each use a different byte transform,
                    // so the order and kind of the reads must match the sender.
                    byte lightness = packet.readByteSubtracted(374931496);
                    byte strength = (byte) Buffer3.readByteAddStatic(packet, (byte) 75);
                    dialog.setTint(hue, saturation, lightness, strength);
                }
                // Three fields read and discarded for alignment.
                if (0 != (flags & 2)) {
                    if (mode != 1) throw new IllegalStateException();
                    packet.readUShortLEAlt();
                    packet.readUShortAlt(1337072896);
                    Buffer3.readUnsignedByteStatic(packet, (byte) 5);
                }
                // Passes one byte of state flags to the entry.
                if (0 != (flags & 0x800)) {
                    if (mode != 1) throw new IllegalStateException();
                    dialog.applyStateFlags(Buffer3.readUnsignedByteNegStaticAlt(packet, -2002702358), (byte) -72);
                }
                // Head customization, the same layout as the 0x400 block but with its own counter
                // and setter, and bytes read with a different transform.
                if (0 != (flags & 0x200)) {
                    int headFlags = Buffer3.readByteAddStatic(packet, (byte) 46);
                    if (1 == (headFlags & 1)) {
                        if (mode != 1) throw new IllegalStateException();
                        dialog.clearHeadCustomization((byte) 107);
                    } else {
                        int[] modelIds = null;
                        if (2 == (headFlags & 2)) {
                            if (mode != 1) throw new IllegalStateException();
                            int headModelCount = Buffer3.readByteAddStatic(packet, (byte) 74);
                            modelIds = new int[headModelCount];
                            for (int j = 0; j < headModelCount; j++) {
                                if (mode != 1) throw new IllegalStateException();
                                int modelId = packet.readUShortAlt(-330531183);
                                modelIds[j] = modelId == 65535 ? -1 : modelId;
                            }
                        }
                        short[] recolors = null;
                        if (4 == (headFlags & 4)) {
                            int count6 = 0;
                            if (null != dialog.definition.recolorSources) {
                                if (mode != 1) throw new IllegalStateException();
                                count6 = dialog.definition.recolorSources.length;
                            }
                            recolors = new short[count6];
                            for (int j = 0; j < count6; j++) {
                                if (mode != 1) throw new IllegalStateException();
                                recolors[j] = (short) packet.readUShortAlt(161279210);
                            }
                        }
                        short[] retextures = null;
                        if ((headFlags & 8) == 8) {
                            if (mode != 1) throw new IllegalStateException();
                            int count7 = 0;
                            if (null != dialog.definition.retextureSources) {
                                if (mode != 1) throw new IllegalStateException();
                                count7 = dialog.definition.retextureSources.length;
                            }
                            retextures = new short[count7];
                            for (int j = 0; j < count7; j++) {
                                retextures[j] = (short) Buffer3.readUShortStatic(packet, (byte) 111);
                            }
                        }
                        // Only an exact byte value of 1 turns this option on.
                        boolean flagH = false;
                        if ((headFlags & 0x10) != 0) {
                            flagH = packet.readUnsignedByte() == 1;
                        }
                        // Uses a separate static counter from the body customization, so the two
                        // id sequences are independent.
                        long customizationId = (DialogState.headCustomizationCounter += 188728281) * -252801943 - 1;
                        dialog.setHeadCustomization(new ModelContext(customizationId, modelIds, recolors, retextures, flagH), (byte) 16);
                    }
                }
            }
            // drop entities that were not part of this update
            for (int i = 0; i < -1116496431 * client.staleEntityCount; i++) {
                // Indices come from the stale list, which this method zeroed at the start and
                // never appends to itself.
                int index = client.staleEntityIndices[i];
                DialogState dialog = (DialogState) dialogView.npcs.get(index);
                // Only entries still marked pendingRemoval are dropped; an entry seen in the bit
                // section had the mark cleared there.
                if (dialog.pendingRemoval) {
                    if (mode != 1) throw new IllegalStateException();
                    dialog.setDefinition((Bucket) null);
                    dialog.definition = null;
                    QueueNode.unlinkSafe(dialog);
                }
            }
            // The whole packet must be consumed exactly; a mismatch throws with the read position
            // and the expected size in the message.
            if (packet.position * -602712499 != client.packetWriter.packetSize * -404162649) {
                if (mode != 1) throw new IllegalStateException();
                throw new RuntimeException(new StringBuilder().append(-602712499 * packet.position).append(ClientState.mismatchMessage).append(client.packetWriter.packetSize * -404162649).toString());
            }
            // Normal exit, paired with beforeEntityUpdate at the start.
            client.afterEntityUpdate(dialogView, z, packet);
        } catch(RuntimeException exception) {
            throw Mode3.wrapError(exception, "kc.lp(" + ')');
        }
    }

    /**
     * Integer linear interpolation: the y on the line from (fromX, fromY) to (toX, toY) at the
     * given x; toX must differ from fromX, or the division throws ArithmeticException.
     */
    public static int interpolate(Codebook codebook, int fromX, int fromY, int toX, int toY, int x) {
        if (codebook == null) {
            codebook.lowNeighbor(null, fromX);
        }
        // Works on the absolute rise so that truncation always moves toward fromY whatever the
        // direction.
        int dif = toY - fromY;
        // Example: from (0, 10) to (10, 30) at x 5 gives 20 * 5 / 10 = 10; the product can
        // overflow int for large spans.
        int distance = (dif < 0 ? -dif : dif) * (x - fromX) / (toX - fromX);
        // Example: from (0, 30) to (10, 10) at x 5 gives distance 10 and result 20; x outside the
        // range extrapolates.
        return dif < 0 ? fromY - distance : fromY + distance;
    }
     
 }
