package unnamed;

/**
 * Mixes its sources and runs entries from pending at exact sample positions. elapsed counts the
 * samples since pending positions were last rebased. nextEventTime is the position of the head of
 * pending, or -1 when pending is empty.
 */
public class CacheRoot extends SceneNode {
   LinkedQueue pending;
   int elapsed;
   LinkedQueue sources = new LinkedQueue();
   int nextEventTime;

   /**
    * The add and flush methods lock this root, as do the mix and skip entry points. Called through
    * those, the source list cannot change partway through a pass.
    */
   public final synchronized void addSource(SceneNode source) {
      this.sources.add(source);
   }

   public final synchronized void addSourceLast(SceneNode source) {
      this.sources.add(source);
   }

   /**
    * Removes a finished entry from both of its lists and recomputes nextEventTime from the new
    * head. A sentinel whose next is itself means pending is empty, which gives -1.
    */
   void advanceTo(TimedEntry entry) {
      entry.unlink();
      entry.unlinkSecondary();
      Node2 head = this.pending.sentinel.next;
      if (head == this.pending.sentinel) {
         this.nextEventTime = -1;
      } else {
         this.nextEventTime = ((TimedEntry)head).position;
      }
   }

   public LinkedQueue getSources() {
      return this.sources;
   }

   /**
    * Runs every source over the same buffer range. The loop ends when next() returns null after
    * the last source.
    */
   void mixInto(int[] buffer, int offset, int length) {
      SceneNode source = (SceneNode)this.sources.first();

      while(null != source) {
         SceneNode.processSamples(source, buffer, offset, length);
         source = (SceneNode)this.sources.next();
      }

   }

   public void addSourceAlt(SceneNode source) {
      this.addSource(source);
   }

   @Override
   protected SceneNode getTarget() {
      return (SceneNode)this.sources.next();
   }

   // Mixes up to the next scheduled event, then lets that entry reschedule itself.
   @Override
   public final synchronized void mixSamples(int[] buffer, int offset, int length) {
      // Splits the block at each due event. For example, with elapsed 100, nextEventTime 150 and
      // length 80, 50 samples are mixed and the entry fires. The loop then continues with the
      // remaining 30 samples from offset+50.
      while(true) {
         if(this.nextEventTime < 0) {
            this.mixSamplesDirect(buffer, offset, length);
            return;
         }

         // The test is strict less-than, so a block that ends exactly on the event time still
         // fires it in this call. length then reaches 0 and the loop returns.
         if(this.elapsed + length < this.nextEventTime) {
            this.elapsed += length;
            this.mixSamplesDirect(buffer, offset, length);
            return;
         }

         int step = this.nextEventTime - this.elapsed;
         this.mixSamplesDirect(buffer, offset, step);
         offset += step;
         length -= step;
         this.elapsed += step;
         // Rebases every pending position by elapsed, so the due entry sits at 0 and elapsed
         // restarts at 0. The delay returned next is therefore relative to this point.
         applySkip(this);
         TimedEntry entry = (TimedEntry)this.pending.first();
         synchronized(entry) {
            int delay = entry.reschedule(this);
            // A negative delay drops the entry. Otherwise the entry is queued again, delay samples
            // ahead. A delay of 0 makes it fire again on the next pass with a zero-length step.
            if(delay < 0) {
               entry.position = 0;
               this.advanceTo(entry);
            } else {
               entry.position = delay;
               SoundUtils.insertSorted(this, entry.next, entry);
            }
         }

         // After an event, this is the only way out. The loop stops once the block is used up.
         if(length == 0) {
            return;
         }
      }
   }

   void mixSamplesDirect(int[] buffer, int offset, int length) {
      SceneNode source = (SceneNode)this.sources.first();

      while(null != source) {
         SceneNode.processSamples(source, buffer, offset, length);
         source = (SceneNode)this.sources.next();
      }

   }

   @Override
   public final synchronized void skipSamples(int count) {
      // Follows the same event walk as mixSamples, but sources are advanced without writing
      // output.
      while(true) {
         if(this.nextEventTime < 0) {
            this.skipSamplesDirect(count);
            return;
         }

         if(this.elapsed + count < this.nextEventTime) {
            this.elapsed += count;
            this.skipSamplesDirect(count);
            return;
         }

         int step = this.nextEventTime - this.elapsed;
         this.skipSamplesDirect(step);
         count -= step;
         this.elapsed += step;
         applySkip(this);
         TimedEntry entry = (TimedEntry)this.pending.first();
         synchronized(entry) {
            int delay = entry.reschedule(this);
            if(delay < 0) {
               entry.position = 0;
               this.advanceTo(entry);
            } else {
               entry.position = delay;
               SoundUtils.insertSorted(this, entry.next, entry);
            }
         }

         if(count == 0) {
            return;
         }
      }
   }

   void skipSamplesDirect(int count) {
      SceneNode source = (SceneNode)this.sources.first();

      while(null != source) {
         source.skipSamples(count);
         source = (SceneNode)this.sources.next();
      }

   }

   /**
    * Walks forward while positions are <= the new one, so an entry with an equal position goes
    * after those already queued. nextEventTime is then re-read from the head of pending.
    */
   void insertSorted(Node2 node, TimedEntry entry) {
      while(node != this.pending.sentinel && ((TimedEntry)node).position <= entry.position) {
         node = node.next;
      }

      LinkedQueue.insertBefore(entry, node);
      this.nextEventTime = ((TimedEntry)this.pending.sentinel.next).position;
   }

   public final synchronized void flushSource(SceneNode source) {
      source.detach();
   }

   public final synchronized void addSourceTail(SceneNode source) {
      this.sources.add(source);
   }

   public static void applySkip(CacheRoot root) {
      if(root == null) {
         root.applySkipAlt();
         return;
      }

      // Does nothing when no samples have passed since the last rebase. For example, positions 40
      // and 90 with elapsed 40 become 0 and 50, and nextEventTime drops by 40.
      if(root.elapsed > 0) {
         TimedEntry entry = (TimedEntry)root.pending.first();

         while(null != entry) {
            entry.position -= root.elapsed;
            entry = (TimedEntry)root.pending.next();
         }

         root.nextEventTime -= root.elapsed;
         root.elapsed = 0;
      }

   }

   public final synchronized void flushSourceAlt(SceneNode source) {
      source.detach();
   }

   /**
    * Advances every source without touching the schedule, so elapsed and pending positions stay as
    * they were.
    */
   public static void skipAll(CacheRoot root, int count) {
      SceneNode source = (SceneNode)root.sources.first();

      while(null != source) {
         source.skipSamples(count);
         source = (SceneNode)root.sources.next();
      }

   }

   public final synchronized void flushSourceTail(SceneNode source) {
      source.detach();
   }

   /**
    * Instance form of the rebase in applySkip.
    */
   void applySkipSelf() {
      if(this.elapsed > 0) {
         TimedEntry entry = (TimedEntry)this.pending.first();

         while(null != entry) {
            entry.position -= this.elapsed;
            entry = (TimedEntry)this.pending.next();
         }

         this.nextEventTime -= this.elapsed;
         this.elapsed = 0;
      }

   }

   void insertSortedAlt(Node2 node, TimedEntry entry) {
      while(node != this.pending.sentinel && ((TimedEntry)node).position <= entry.position) {
         node = node.next;
      }

      LinkedQueue.insertBefore(entry, node);
      this.nextEventTime = ((TimedEntry)this.pending.sentinel.next).position;
   }

   @Override
   protected int getOffset() {
      return 0;
   }

   void advanceToAlt(TimedEntry entry) {
      entry.unlink();
      entry.unlinkSecondary();
      Node2 head = this.pending.sentinel.next;
      if(head == this.pending.sentinel) {
         this.nextEventTime = -1;
      } else {
         this.nextEventTime = ((TimedEntry)head).position;
      }

   }

   void advanceToTail(TimedEntry entry) {
      entry.unlink();
      entry.unlinkSecondary();
      Node2 head = this.pending.sentinel.next;
      if(head == this.pending.sentinel) {
         this.nextEventTime = -1;
      } else {
         this.nextEventTime = ((TimedEntry)head).position;
      }

   }

   @Override
   protected SceneNode copyDown() {
      return (SceneNode)this.sources.first();
   }

   @Override
   protected SceneNode duplicate() {
      return (SceneNode)this.sources.next();
   }

   public final synchronized void addSourceFront(SceneNode source) {
      this.sources.add(source);
   }

   @Override
   protected int getLength() {
      return 0;
   }

   @Override
   public final synchronized void readSamples(int[] buffer, int offset, int length) {
      while(true) {
         if(this.nextEventTime < 0) {
            this.mixSamplesDirect(buffer, offset, length);
            return;
         }

         if(this.elapsed + length < this.nextEventTime) {
            this.elapsed += length;
            this.mixSamplesDirect(buffer, offset, length);
            return;
         }

         int step = this.nextEventTime - this.elapsed;
         this.mixSamplesDirect(buffer, offset, step);
         offset += step;
         length -= step;
         this.elapsed += step;
         applySkip(this);
         TimedEntry entry = (TimedEntry)this.pending.first();
         synchronized(entry) {
            int delay = entry.reschedule(this);
            if(delay < 0) {
               entry.position = 0;
               this.advanceTo(entry);
            } else {
               entry.position = delay;
               SoundUtils.insertSorted(this, entry.next, entry);
            }
         }

         if(length == 0) {
            return;
         }
      }
   }

   /**
    * Static form of insertSorted, with the same ordering rule for equal positions.
    */
   public static void insertSortedStatic(CacheRoot root, Node2 node, TimedEntry entry) {
      while(node != root.pending.sentinel && ((TimedEntry)node).position <= entry.position) {
         node = node.next;
      }

      LinkedQueue.insertBefore(entry, node);
      root.nextEventTime = ((TimedEntry)root.pending.sentinel.next).position;
   }

   @Override
   public final synchronized void writeSamples(int[] buffer, int offset, int length) {
      while(true) {
         if(this.nextEventTime < 0) {
            this.mixSamplesDirect(buffer, offset, length);
            return;
         }

         if(this.elapsed + length < this.nextEventTime) {
            this.elapsed += length;
            this.mixSamplesDirect(buffer, offset, length);
            return;
         }

         int step = this.nextEventTime - this.elapsed;
         this.mixSamplesDirect(buffer, offset, step);
         offset += step;
         length -= step;
         this.elapsed += step;
         applySkip(this);
         TimedEntry entry = (TimedEntry)this.pending.first();
         synchronized(entry) {
            int delay = entry.reschedule(this);
            if(delay < 0) {
               entry.position = 0;
               this.advanceTo(entry);
            } else {
               entry.position = delay;
               SoundUtils.insertSorted(this, entry.next, entry);
            }
         }

         if(length == 0) {
            return;
         }
      }
   }

   @Override
   protected int readPosition() {
      return 0;
   }

   /**
    * Follows the same event walk as skipSamples. count is the number of samples each source is
    * advanced.
    */
   @Override
   public final synchronized void fillSilence(int count) {
      while(true) {
         if(this.nextEventTime < 0) {
            this.skipSamplesDirect(count);
            return;
         }

         if(this.elapsed + count < this.nextEventTime) {
            this.elapsed += count;
            this.skipSamplesDirect(count);
            return;
         }

         int step = this.nextEventTime - this.elapsed;
         this.skipSamplesDirect(step);
         count -= step;
         this.elapsed += step;
         applySkip(this);
         TimedEntry entry = (TimedEntry)this.pending.first();
         synchronized(entry) {
            int delay = entry.reschedule(this);
            if(delay < 0) {
               entry.position = 0;
               this.advanceTo(entry);
            } else {
               entry.position = delay;
               SoundUtils.insertSorted(this, entry.next, entry);
            }
         }

         if(count == 0) {
            return;
         }
      }
   }

   /**
    * Follows the same event walk as skipSamples, advancing sources by count samples.
    */
   @Override
   public final synchronized void setGain(int count) {
      while(true) {
         if(this.nextEventTime < 0) {
            this.skipSamplesDirect(count);
            return;
         }

         if(this.elapsed + count < this.nextEventTime) {
            this.elapsed += count;
            this.skipSamplesDirect(count);
            return;
         }

         int step = this.nextEventTime - this.elapsed;
         this.skipSamplesDirect(step);
         count -= step;
         this.elapsed += step;
         applySkip(this);
         TimedEntry entry = (TimedEntry)this.pending.first();
         synchronized(entry) {
            int delay = entry.reschedule(this);
            if(delay < 0) {
               entry.position = 0;
               this.advanceTo(entry);
            } else {
               entry.position = delay;
               SoundUtils.insertSorted(this, entry.next, entry);
            }
         }

         if(count == 0) {
            return;
         }
      }
   }

   public static void skipAllStatic(CacheRoot root, int count) {
      SceneNode source = (SceneNode)root.sources.first();

      while(null != source) {
         source.skipSamples(count);
         source = (SceneNode)root.sources.next();
      }

   }

   /**
    * getSource and copyDown restart the sources cursor. getTarget and duplicate advance it and
    * return null after the last source.
    */
   @Override
   protected SceneNode getSource() {
      return (SceneNode)this.sources.first();
   }

   /**
    * -1 marks an empty schedule, and the mix and skip loops check for it before anything else.
    */
   public CacheRoot() {
      this.pending = new LinkedQueue();
      this.elapsed = 0;
      this.nextEventTime = -1;
   }

   void applySkipAlt() {
      if(this.nextEventTime > 0) {
         TimedEntry entry = (TimedEntry)this.pending.tail();

         while(null != entry) {
            entry.position -= this.elapsed;
            entry = (TimedEntry)this.sources.tail();
         }

         this.nextEventTime -= this.nextEventTime;
         this.nextEventTime = 0;
      }

   }

   void insertSortedTail(Node2 node, TimedEntry entry) {
      while(node != this.sources.sentinel && ((TimedEntry)node).position <= entry.position) {
         node = node.previous;
      }

      LinkedQueue.insertAfter(entry, node);
      this.nextEventTime = ((TimedEntry)this.pending.sentinel.previous).position;
   }
}
