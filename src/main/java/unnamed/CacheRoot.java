/*
 * Mixes a set of audio sources into an int sample buffer while a time-ordered queue of pending
 * entries fires events at exact sample positions. Each mixing or skipping call splits its request
 * at the next event boundary. It processes samples up to that boundary, then rebases all pending
 * times so the current position is zero. It then asks the head entry for its next delay and either
 * drops it or reinserts it in time order. The state shared by all these synchronized methods is
 * the source list, the pending queue, the elapsed counter and the cached head time.
 */
package unnamed;

public class CacheRoot extends AudioSampler {
   /**
    * Queue of AbstractPathNode entries kept in ascending time order; each time is a sample count
    * relative to the last rebase.
    */
   Deque2 pending;
   /**
    * Samples consumed since the last rebase; applySkip subtracts it from every pending time and
    * resets it to zero.
    */
   int elapsed;
   Deque2 sources = new Deque2();
   /**
    * Cached time of the head of the pending queue, or -1 when the queue is empty, which makes
    * every mixing loop process the whole request at once.
    */
   int nextEventTime;

   /**
    * The add variants all append to the end of the source list; because they are synchronized on
    * this, no source is added while a synchronized mix or skip call is running.
    */
   public final synchronized void addSource(AudioSampler source) {
      this.sources.add(source);
   }

   public final synchronized void addSourceLast(AudioSampler source) {
      this.sources.add(source);
   }

   /**
    * Unlinks a finished entry, releases it and refreshes nextEventTime from the new head, falling
    * back to -1 when only the sentinel remains.
    */
   void advanceTo(AbstractPathNode entry) {
      entry.removeNode();
      entry.release();
      LinkedHashNode head = this.pending.sentinel.next;
      if (head == this.pending.sentinel) {
         this.nextEventTime = -1;
      } else {
         this.nextEventTime = ((AbstractPathNode)head).time;
      }
   }

   public Deque2 getSources() {
      return this.sources;
   }

   /**
    * Walks the sources with the deque's first/next cursor until it returns null, letting each
    * source add its samples into the same region of the buffer.
    */
   void mixInto(int[] buffer, int offset, int length) {
      AudioSampler source = (AudioSampler)this.sources.first();

      while(null != source) {
         AudioSampler.processSamples(source, buffer, offset, length);
         source = (AudioSampler)this.sources.next();
      }

   }

   /**
    * Delegates to addSource, so it takes the same lock.
    */
   public void addSourceAlt(AudioSampler source) {
      this.addSource(source);
   }

   @Override
   protected AudioSampler getTarget() {
      return (AudioSampler)this.sources.next();
   }

   // Mixes up to the next scheduled event, then lets that entry reschedule itself.
   @Override
   public final synchronized void mixSamples(int[] buffer, int offset, int length) {
      while(true) {
         // No pending event: mix everything without advancing elapsed, because there is nothing to
         // measure against.
         if(this.nextEventTime < 0) {
            this.mixSamplesDirect(buffer, offset, length);
            return;
         }

         if(this.elapsed + length < this.nextEventTime) {
            this.elapsed += length;
            this.mixSamplesDirect(buffer, offset, length);
            return;
         }

         // Distance to the event; it is never negative, because the previous test showed the event
         // falls within this request.
         int step = this.nextEventTime - this.elapsed;
         this.mixSamplesDirect(buffer, offset, step);
         offset += step;
         length -= step;
         this.elapsed += step;
         // Must run before the head is rescheduled, so that the new delay is stored on the same
         // zero-based scale as the remaining entries.
         applySkip(this);
         AbstractPathNode entry = (AbstractPathNode)this.pending.first();
         // Locks the entry so that computeStepAp and the update of its time happen together with
         // respect to other code synchronized on it.
         synchronized(entry) {
            int delay = entry.computeStepAp(this);
            // A negative delay retires the entry; otherwise the delay becomes its new time
            // relative to now.
            if(delay < 0) {
               entry.time = 0;
               this.advanceTo(entry);
            } else {
               entry.time = delay;
               // The scan starts from the entry's successor, because every entry before that point
               // has an earlier or equal time.
               insertSortedStatic(this, entry.next, entry);
            }
         }

         if(length == 0) {
            return;
         }
      }
   }

   /**
    * Does the same as mixInto; all the scheduling mixing loops call this one.
    */
   void mixSamplesDirect(int[] buffer, int offset, int length) {
      AudioSampler source = (AudioSampler)this.sources.first();

      while(null != source) {
         AudioSampler.processSamples(source, buffer, offset, length);
         source = (AudioSampler)this.sources.next();
      }

   }

   @Override
   public final synchronized void skipSamples(int count) {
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
         AbstractPathNode entry = (AbstractPathNode)this.pending.first();
         synchronized(entry) {
            int delay = entry.computeStepAp(this);
            if(delay < 0) {
               entry.time = 0;
               this.advanceTo(entry);
            } else {
               entry.time = delay;
               insertSortedStatic(this, entry.next, entry);
            }
         }

         if(count == 0) {
            return;
         }
      }
   }

   /**
    * Passes the count to each source's own skipSamples, using the same first/next cursor walk as
    * mixing.
    */
   void skipSamplesDirect(int count) {
      AudioSampler source = (AudioSampler)this.sources.first();

      while(null != source) {
         source.skipSamples(count);
         source = (AudioSampler)this.sources.next();
      }

   }

   /**
    * Advances past every entry whose time is less than or equal to the new one, so entries with
    * equal times keep their insertion order. After the insert the list is non-empty, so reading
    * the head's time is always valid.
    */
   void insertSorted(LinkedHashNode node, AbstractPathNode entry) {
      while(node != this.pending.sentinel && ((AbstractPathNode)node).time <= entry.time) {
         node = node.next;
      }

      Deque2.insertBefore(entry, node);
      this.nextEventTime = ((AbstractPathNode)this.pending.sentinel.next).time;
   }

   /**
    * Unlinks the source from the list it is in; the lock keeps removal from interleaving with a
    * synchronized mix or skip walk.
    */
   public final synchronized void flushSource(AudioSampler source) {
      source.removeNode();
   }

   public final synchronized void addSourceTail(AudioSampler source) {
      this.sources.add(source);
   }

   public static void applySkip(CacheRoot root) {
      if(root == null) {
         root.applySkipAlt();
         return;
      }

      // Rebase: for example, pending times 100 and 180 with elapsed 100 become 0 and 80, and
      // elapsed returns to 0. This keeps the counters small and relative to the current position.
      if(root.elapsed > 0) {
         AbstractPathNode entry = (AbstractPathNode)root.pending.first();

         while(null != entry) {
            entry.time -= root.elapsed;
            entry = (AbstractPathNode)root.pending.next();
         }

         root.nextEventTime -= root.elapsed;
         root.elapsed = 0;
      }

   }

   public final synchronized void flushSourceAlt(AudioSampler source) {
      source.removeNode();
   }

   /**
    * Skips every source directly; it takes no lock and does not touch elapsed or the pending
    * queue, so no events fire.
    */
   public static void skipAll(CacheRoot root, int count) {
      AudioSampler source = (AudioSampler)root.sources.first();

      while(null != source) {
         source.skipSamples(count);
         source = (AudioSampler)root.sources.next();
      }

   }

   public final synchronized void flushSourceTail(AudioSampler source) {
      source.removeNode();
   }

   /**
    * Instance form of the rebase in applySkip.
    */
   void applySkipSelf() {
      if(this.elapsed > 0) {
         AbstractPathNode entry = (AbstractPathNode)this.pending.first();

         while(null != entry) {
            entry.time -= this.elapsed;
            entry = (AbstractPathNode)this.pending.next();
         }

         this.nextEventTime -= this.elapsed;
         this.elapsed = 0;
      }

   }

   void insertSortedAlt(LinkedHashNode node, AbstractPathNode entry) {
      while(node != this.pending.sentinel && ((AbstractPathNode)node).time <= entry.time) {
         node = node.next;
      }

      Deque2.insertBefore(entry, node);
      this.nextEventTime = ((AbstractPathNode)this.pending.sentinel.next).time;
   }

   @Override
   protected int getOffset() {
      return 0;
   }

   void advanceToAlt(AbstractPathNode entry) {
      entry.removeNode();
      entry.release();
      LinkedHashNode head = this.pending.sentinel.next;
      if(head == this.pending.sentinel) {
         this.nextEventTime = -1;
      } else {
         this.nextEventTime = ((AbstractPathNode)head).time;
      }

   }

   void advanceToTail(AbstractPathNode entry) {
      entry.removeNode();
      entry.release();
      LinkedHashNode head = this.pending.sentinel.next;
      if(head == this.pending.sentinel) {
         this.nextEventTime = -1;
      } else {
         this.nextEventTime = ((AbstractPathNode)head).time;
      }

   }

   @Override
   protected AudioSampler copyDown() {
      return (AudioSampler)this.sources.first();
   }

   @Override
   protected AudioSampler duplicate() {
      return (AudioSampler)this.sources.next();
   }

   public final synchronized void addSourceFront(AudioSampler source) {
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
         AbstractPathNode entry = (AbstractPathNode)this.pending.first();
         synchronized(entry) {
            int delay = entry.computeStepAp(this);
            if(delay < 0) {
               entry.time = 0;
               this.advanceTo(entry);
            } else {
               entry.time = delay;
               insertSortedStatic(this, entry.next, entry);
            }
         }

         if(length == 0) {
            return;
         }
      }
   }

   /**
    * Static form of insertSorted; every scheduling loop uses it to reposition a rescheduled entry.
    */
   public static void insertSortedStatic(CacheRoot root, LinkedHashNode node, AbstractPathNode entry) {
      while(node != root.pending.sentinel && ((AbstractPathNode)node).time <= entry.time) {
         node = node.next;
      }

      Deque2.insertBefore(entry, node);
      root.nextEventTime = ((AbstractPathNode)root.pending.sentinel.next).time;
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
         AbstractPathNode entry = (AbstractPathNode)this.pending.first();
         synchronized(entry) {
            int delay = entry.computeStepAp(this);
            if(delay < 0) {
               entry.time = 0;
               this.advanceTo(entry);
            } else {
               entry.time = delay;
               insertSortedStatic(this, entry.next, entry);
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
         AbstractPathNode entry = (AbstractPathNode)this.pending.first();
         synchronized(entry) {
            int delay = entry.computeStepAp(this);
            if(delay < 0) {
               entry.time = 0;
               this.advanceTo(entry);
            } else {
               entry.time = delay;
               insertSortedStatic(this, entry.next, entry);
            }
         }

         if(count == 0) {
            return;
         }
      }
   }

   @Override
   public final synchronized void advance(int count) {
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
         AbstractPathNode entry = (AbstractPathNode)this.pending.first();
         synchronized(entry) {
            int delay = entry.computeStepAp(this);
            if(delay < 0) {
               entry.time = 0;
               this.advanceTo(entry);
            } else {
               entry.time = delay;
               insertSortedStatic(this, entry.next, entry);
            }
         }

         if(count == 0) {
            return;
         }
      }
   }

   public static void skipAllStatic(CacheRoot root, int count) {
      AudioSampler source = (AudioSampler)root.sources.first();

      while(null != source) {
         source.skipSamples(count);
         source = (AudioSampler)root.sources.next();
      }

   }

   @Override
   protected AudioSampler getSource() {
      return (AudioSampler)this.sources.first();
   }

   /**
    * Starts with no pending events: elapsed 0 and nextEventTime -1, the same empty-queue marker
    * that advanceTo sets.
    */
   public CacheRoot() {
      this.pending = new Deque2();
      this.elapsed = 0;
      this.nextEventTime = -1;
   }

   void applySkipAlt() {
      if(this.nextEventTime > 0) {
         AbstractPathNode entry = (AbstractPathNode)this.pending.last();

         while(null != entry) {
            entry.time -= this.elapsed;
            entry = (AbstractPathNode)this.sources.last();
         }

         this.nextEventTime -= this.nextEventTime;
         this.nextEventTime = 0;
      }

   }

   void insertSortedTail(LinkedHashNode node, AbstractPathNode entry) {
      while(node != this.sources.sentinel && ((AbstractPathNode)node).time <= entry.time) {
         node = node.previous;
      }

      Deque2.insertAfter(entry, node);
      this.nextEventTime = ((AbstractPathNode)this.pending.sentinel.previous).time;
   }
}
