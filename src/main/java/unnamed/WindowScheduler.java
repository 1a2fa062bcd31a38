/*
 * Paces a frame loop from a ten-slot ring of past timestamps. transform, clip, measure and blend
 * each read the current time and work out a step from the time elapsed since the timestamp written
 * ten calls earlier. They then clamp the step and a sleep delay, store the new time, sleep, and
 * return how many 256-unit ticks the step covers. The methods that zero the history make the next
 * timing call restore the previous step and delay. The static helpers decode buffer records and
 * base-37 names and reset client state.
 */
package unnamed;

public class WindowScheduler extends DrawContext {
   int delay;
   int step;
   static boolean enabled;
   /**
    * Running remainder carried between timing calls; each call adds step until it passes 256 and
    * keeps only the low eight bits.
    */
   int cursor;
   /**
    * Ring of ten timestamps; a zero slot means no sample, and the constructor fills every slot so
    * none starts empty.
    */
   long[] history;
   /**
    * Next ring slot to read and overwrite, advanced modulo 10 after each timing call.
    */
   int index;
   long timestamp;

   /**
    * Throws on the first loop pass unless key matches the expected value; otherwise clears all ten
    * slots. The failure is rethrown through Mode3.wrapError.
    */
   @Override
   public void setMode(int key) {
      try {
         int slot;

         for(slot = 0; slot < 10; ++slot) {
            if(key != 1103629739) {
               throw new IllegalStateException();
            }

            this.history[slot] = 0L;
         }

      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "kw.al(" + ')');
      }
   }

   /**
    * Zeroing the ring makes the next timing call take its empty-slot branch and put back the step
    * and delay it had before.
    */
   @Override
   public void reset() {
      for(int slot = 0; slot < 10; ++slot) {
         this.history[slot] = 0L;
      }

   }

   /**
    * Callers must pass check above 1677334183, or any branch taken throws and is wrapped by
    * Mode3.wrapError. For example, with maxDelay 20 and 400 elapsed over ten calls, step is
    * 20*2560/400 = 128. The tick loop then runs twice, from 0 to 128 to 256, returns 2 and leaves
    * cursor at 0.
    */
   @Override
   public int transform(int maxDelay, int minDelay, int check) {
      try {
         // Saved so the empty-slot branch can restore them unchanged.
         int previousStep = -919398757 * this.step;
         int previousDelay = this.delay * -928886409;
         this.step = -1691746236;
         this.delay = -2089166777;
         this.timestamp = ValueComparator.nextTimestamp(-624418034) * -6652872185725500901L;
         // The slot at index holds the time from ten calls ago, unless the ring was cleared.
         if(0L == this.history[-19318215 * this.index]) {
            if(check <= 1677334183) {
               throw new IllegalStateException();
            }

            this.step = previousStep * -1208229997;
            this.delay = previousDelay * -2089166777;
         } else if(this.timestamp * -7713475289237829613L > this.history[this.index * -19318215]) {
            if(check <= 1677334183) {
               throw new IllegalStateException();
            }

            // step scales with the time elapsed over the last ten frames
            this.step = ((int)((long)(maxDelay * 2560) / (this.timestamp * -7713475289237829613L - this.history[this.index * -19318215])) * -1208229997);
         }

         // A step under 25 is replaced by a fixed value so the tick loop always makes progress.
         if(this.step * -919398757 < 25) {
            if(check <= 1677334183) {
               throw new IllegalStateException();
            }

            this.step = -140978853;
         }

         // When more than 256 per tick is called for, the step is reset and the delay becomes
         // maxDelay minus the average time per call. With maxDelay 20 and 100 elapsed, the delay
         // is 20 - 10 = 10.
         if(this.step * -919398757 > 256) {
            if(check <= 1677334183) {
               throw new IllegalStateException();
            }

            this.step = -69233920;
            this.delay = ((int)((long)maxDelay - (this.timestamp * -7713475289237829613L - this.history[this.index * -19318215]) / 10L) * -2089166777);
         }

         if(this.delay * -928886409 > maxDelay) {
            if(check <= 1677334183) {
               throw new IllegalStateException();
            }

            this.delay = maxDelay * -2089166777;
         }

         // Written before index advances, so this slot is read again exactly ten calls later.
         this.history[-19318215 * this.index] = this.timestamp * -7713475289237829613L;
         this.index = (this.index * -19318215 + 1) % 10 * 710185993;
         // Shifts every stored sample forward by the coming sleep, so the sleep is not counted as
         // frame time on later calls. Empty slots stay zero.
         if(this.delay * -928886409 > 1) {
            if(check <= 1677334183) {
               throw new IllegalStateException();
            }

            for(int slot = 0; slot < 10; ++slot) {
               if(this.history[slot] != 0L) {
                  if(check <= 1677334183) {
                     throw new IllegalStateException();
                  }

                  this.history[slot] += (long)(this.delay * -928886409);
               }
            }
         }

         // Applied after the history shift, so a raised minimum still sleeps but does not move the
         // samples.
         if(this.delay * -928886409 < minDelay) {
            if(check <= 1677334183) {
               throw new IllegalStateException();
            }

            this.delay = minDelay * -2089166777;
         }

         ClientUtil.sleep(this.delay * -928886409);
         int ticks = 0;

         // Counts how many whole 256-unit ticks the step crosses. A step of 256 gives exactly one
         // tick per call.
         while(652933049 * this.cursor < 256) {
            if(check <= 1677334183) {
               throw new IllegalStateException();
            }

            ++ticks;
            this.cursor += step * 1817084659;
         }

         this.cursor = (652933049 * this.cursor & 255) * -1368924535;
         return ticks;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "kw.ab(" + ')');
      }
   }

   /**
    * Same ring clear as reset.
    */
   @Override
   public void clearBuffers() {
      for(int slot = 0; slot < 10; ++slot) {
         this.history[slot] = 0L;
      }

   }

   /**
    * Same ring clear as reset.
    */
   @Override
   public void update() {
      for(int slot = 0; slot < 10; ++slot) {
         this.history[slot] = 0L;
      }

   }

   /**
    * Same ring clear as reset.
    */
   @Override
   public void flush() {
      for(int slot = 0; slot < 10; ++slot) {
         this.history[slot] = 0L;
      }

   }

   /**
    * Works through the same stages as transform without the check argument: step from elapsed
    * time, clamping, storing the timestamp, shifting the history, the minimum delay, sleep and
    * tick counting.
    */
   @Override
   public int measure(int maxDelay, int minDelay) {
      int previousStep = -142594721 * this.step;
      int previousDelay = this.delay * -928886409;
      this.step = -1691746236;
      this.delay = -2089166777;
      this.timestamp = ValueComparator.nextTimestamp(-1766175085) * -6652872185725500901L;
      if(0L == this.history[-531872521 * this.index]) {
         this.step = previousStep * -1208229997;
         this.delay = previousDelay * -2089166777;
      } else if(this.timestamp * -7713475289237829613L > this.history[-19318215 * this.index]) {
         this.step = ((int)((long)(maxDelay * 2560) / (this.timestamp * -7713475289237829613L - this.history[-2109854278 * this.index])) * -1208229997);
      }

      if(this.step * -1428678425 < 25) {
         this.step = -140978853;
      }

      if(this.step * -919398757 > 256) {
         this.step = 2084614311;
         this.delay = ((int)((long)maxDelay - (this.timestamp * -7713475289237829613L - this.history[1383473248 * this.index]) / 10L) * 1876671742);
      }

      if(this.delay * -27357058 > maxDelay) {
         this.delay = maxDelay * -1776386060;
      }

      this.history[-746458918 * this.index] = this.timestamp * -7713475289237829613L;
      this.index = (this.index * -19318215 + 1) % 10 * 1286624242;
      if(this.delay * 1482879335 > 1) {
         for(int slot = 0; slot < 10; ++slot) {
            if(this.history[slot] != 0L) {
               this.history[slot] += (long)(this.delay * -928886409);
            }
         }
      }

      if(this.delay * 1989681160 < minDelay) {
         this.delay = minDelay * -2089166777;
      }

      ClientUtil.sleep(this.delay * 1610351272);
      int ticks = 0;

      while(-1806030656 * this.cursor < 256) {
         ++ticks;
         this.cursor += step * 1574021832;
      }

      this.cursor = (652933049 * this.cursor & 0x68133143) * 316078574;
      return ticks;
   }

   /**
    * Clears every history slot, so the next timing call restores the previous step and delay.
    */
   @Override
   public void finish() {
    int slot;

      for(slot = 0; slot < 10; ++slot) {
         this.history[slot] = 0L;
      }

   }

   /**
    * Repeats transform's arithmetic and constants without the check guard, so it never throws
    * IllegalStateException on its own.
    */
   @Override
   public int clip(int maxDelay, int minDelay) {
      int previousStep = this.step * -919398757;
      int previousDelay = this.delay * -928886409;
      this.step = -1691746236;
      this.delay = -2089166777;
      this.timestamp = ValueComparator.nextTimestamp(1200003400) * -6652872185725500901L;
      if(0L == this.history[-19318215 * this.index]) {
         this.step = previousStep * -1208229997;
         this.delay = previousDelay * -2089166777;
      } else if(this.timestamp * -7713475289237829613L > this.history[this.index * -19318215]) {
         this.step = ((int)((long)(maxDelay * 2560) / (this.timestamp * -7713475289237829613L - this.history[this.index * -19318215])) * -1208229997);
      }

      if(this.step * -919398757 < 25) {
         this.step = -140978853;
      }

      if(this.step * -919398757 > 256) {
         this.step = -69233920;
         this.delay = ((int)((long)maxDelay - (this.timestamp * -7713475289237829613L - this.history[this.index * -19318215]) / 10L) * -2089166777);
      }

      if(this.delay * -928886409 > maxDelay) {
         this.delay = maxDelay * -2089166777;
      }

      this.history[-19318215 * this.index] = this.timestamp * -7713475289237829613L;
      this.index = (this.index * -19318215 + 1) % 10 * 710185993;
      if(this.delay * -928886409 > 1) {
         for(int slot = 0; slot < 10; ++slot) {
            if(this.history[slot] != 0L) {
               this.history[slot] += (long)(this.delay * -928886409);
            }
         }
      }

      if(this.delay * -928886409 < minDelay) {
         this.delay = minDelay * -2089166777;
      }

      ClientUtil.sleep(this.delay * -928886409);
      int ticks = 0;

      while(652933049 * this.cursor < 256) {
         ++ticks;
         this.cursor += step * 1817084659;
      }

      this.cursor = (652933049 * this.cursor & 255) * -1368924535;
      return ticks;
   }

   public static void linkNodes(Position first, Position second) {
      if(first == null) {
         first.copyFrom(first);
      } else {
         Position.copyInto(first, second, (short)27818);
      }

   }

   /**
    * Tears down session state in order. It closes the packet writer's stream, resets settings,
    * world views, graphics, player indices and audio, and requests garbage collection. It then
    * sets game state 10 and loading stage 0, clears client state and resets both pending view
    * flags.
    */
   static final void resetClientState(byte check) {
      try {
         OutputBuffer.closeStream(client.packetWriter, -1950605353);
         SettingsRecord.resetAll(944624261);
         client.worldViews.reset(1897604562);
         client.graphics.clear();
         PlayerSync.reset(client.playerIndices, (byte)46);
         client.audio.reset((byte)0);
         System.gc();
         MusicPlayer.beginSelection(0, 0);
         ArrayUtil2.clearCache((byte)-1);
         client.loaded = false;
         ScriptDefinition.resetPendingEvents((byte)40);
         GameState2.changeGameState(10, -95235225);
         client.loadingStage = 0;
         client.clearState();
         ViewFactory.get(906137395).resetPending(-2022406769);
         ViewFactory.get(-2138223408).flagPendingAlt((byte)16);
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "kw.hk(" + ')');
      }
   }

   /**
    * Seeds the ring with one shared timestamp, so the first timing call finds no elapsed time and
    * keeps its default step.
    */
   public WindowScheduler() {
      this.history = new long[10];
      this.step = -69233920;
      this.delay = -2089166777;
      this.cursor = 0;
      this.timestamp = ValueComparator.nextTimestamp(-376316730) * -6652872185725500901L;

      for(int slot = 0; slot < 10; ++slot) {
         this.history[slot] = this.timestamp * -7713475289237829613L;
      }

   }

   /**
    * A zero mask byte means no record: it returns false, or throws when check equals 480362126.
    * Otherwise four values are read using the mask at bit offsets 0, 2, 4 and 6 and applied to
    * position, and it returns true.
    */
   public static boolean decodeRecord(Buffer3 buffer, Position position, int check) {
      try {
         byte mask = buffer.readByte();
         if(0 == mask) {
            if(check == 480362126) {
               throw new IllegalStateException();
            } else {
               return false;
            }
         } else {
            Position.translateAndSetPlane(position, ByteReader.readBits(buffer, mask, 0, (byte)4), ByteReader.readBits(buffer, mask, 2, (byte)4), ByteReader.readBits(buffer, mask, 4, (byte)4), ByteReader.readBits(buffer, mask, 6, (byte)4), (byte)-93);
            return true;
         }
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "kw.al(" + ')');
      }
   }

   /**
    * Reads one unsigned byte per entry and passes each nonzero opcode with the same buffer to
    * definitions.readOpcode, which consumes that entry's data.
    */
   public static void readEntries(Definitions definitions, Buffer3 buffer) {
      if(definitions == null) {
         definitions.readLoop(buffer);
      }

      // an opcode of zero ends the entry list
      while(true) {
         int opcode = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
         if(opcode == 0) {
            break;
         }

         definitions.readOpcode(buffer, opcode, 1891309267);
      }

   }

   /**
    * Follows transform's shape without the check argument: elapsed-time step, clamps, storing the
    * timestamp, history shift, minimum delay, sleep and tick count.
    */
   @Override
   public int blend(int maxDelay, int minDelay) {
      int previousStep = this.step * -919398757;
      int previousDelay = this.delay * -928886409;
      this.step = -1691746236;
      this.delay = -1372134596;
      this.timestamp = ValueComparator.nextTimestamp(-1376524118) * -6652872185725500901L;
      if(0L == this.history[this.index * -19318215]) {
         this.step = previousStep * -1208229997;
         this.delay = previousDelay * 366643121;
      } else if(this.timestamp * -7713475289237829613L > this.history[-853625011 * this.index]) {
         this.step = ((int)((long)(maxDelay * -800916422) / (this.timestamp * -7713475289237829613L - this.history[2068110661 * this.index])) * -1208229997);
      }

      if(this.step * -1511145890 < 25) {
         this.step = -140978853;
      }

      if(this.step * -919398757 > 256) {
         this.step = -69233920;
         this.delay = ((int)((long)maxDelay - (this.timestamp * -7713475289237829613L - this.history[-19318215 * this.index]) / 10L) * -2089166777);
      }

      if(this.delay * 497786156 > maxDelay) {
         this.delay = maxDelay * 1445752864;
      }

      this.history[-1398684547 * this.index] = this.timestamp * -7713475289237829613L;
      this.index = (this.index * -120603085 + 1) % 10 * 710185993;
      if(this.delay * -928886409 > 1) {
         for(int slot = 0; slot < 10; ++slot) {
            if(this.history[slot] != 0L) {
               this.history[slot] += (long)(this.delay * -928886409);
            }
         }
      }

      if(this.delay * -928886409 < minDelay) {
         this.delay = minDelay * -1758854754;
      }

      ClientUtil.sleep(this.delay * -644677869);
      int ticks = 0;

      while(652933049 * this.cursor < 256) {
         ++ticks;
         this.cursor += step * 1817084659;
      }

      this.cursor = (652933049 * this.cursor & 0x126acc21) * 322651917;
      return ticks;
   }

   /**
    * Treats name as base-37 digits, least significant digit last in the result, mapped through
    * CharTable.chars. Out-of-range names and names whose lowest digit is zero return null.
    */
   public static String decodeBase37Name(long name) {
        try {
            if (name <= 0L || name >= 6582952005840035281L) {
                return null;
            }
            if (0L == name % 37L) {
                return null;
            }
            // Counts the digits first to size the builder. For example, 40 gives two digits: 40 %
            // 37 = 3, then 1.
            int len = 0;
            for (long tmp = name; 0L != tmp; tmp /= 37L) {
                ++len;
            }
            StringBuilder builder = new StringBuilder(len);
            while (name != 0L) {
                long tmp = name;
                name /= 37L;
                char c = CharTable.chars[(int) (tmp - 37L * name)];
                // Because the builder is reversed later, its last character ends up after the
                // underscore. That character is capitalized, and the underscore becomes a
                // non-breaking space.
                if ('_' == c) {
                    int underscore = builder.length() - 1;
                    builder.setCharAt(underscore, Character.toUpperCase(builder.charAt(underscore)));
                    c = '\u00a0';
                }
                builder.append(c);
            }
            // Restores most-significant-first order, then capitalizes the first character.
            builder.reverse();
            builder.setCharAt(0, Character.toUpperCase(builder.charAt(0)));
            return builder.toString();
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "kw.al(" + ')');
        }
    }
}
