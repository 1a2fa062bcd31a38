/*
 * Gives index lookups backed by an IntValueCache built from a RecordReader; readValue and
 * readPacket both read an int from that cache, and readPacket rewraps any RuntimeException through
 * Mode3.wrapError. Static helpers alongside drain an OutputBuffer's queued packets into its buffer
 * and stream, flush a BufferedRandomAccess and its store, and test an entry's flag bits.
 */
package unnamed;

import java.io.IOException;

public class BufferedStream implements ExtendedSource {
   public final IntValueCache buffer;
   static final int HEADER_SIZE = 11;

   public static void writeHeader(BufferedRandomAccess file) throws IOException {
      if(file == null) {
         file.flushBuffer();
      } else {
         file.flushScratch(2106849490);
         file.store.closeResource(1014268397);
      }
   }

   public static boolean isActivityFlagSet(WorldEntry entry) {
      if(entry == null) {
         entry.getActivity();
      }

      // Masks the entry's decoded flags with the ACTIVITY level bits; any shared set bit gives
      // true.
      return (FlagConstants.ACTIVITY.getLevel(-1020900731) & entry.flags * -560888867) != 0;
   }

   // Copies queued packets into the buffer until the queue is empty or the next one does not fit, then writes the buffer out.
   public static void flushBuffer(OutputBuffer output) throws IOException {
      // Nothing happens without a stream or while no bytes are pending.
      if(null != output.stream && output.pendingBytes * -1488328577 > 0) {
         // Each flush fills the buffer from its start.
         output.buffer.position = 0;

         while(true) {
            // Packets are taken from the tail of the queue.
            PooledBuffer packet = (PooledBuffer)output.queue.pollLast();
            if(packet == null || -1259843157 * packet.offset > output.buffer.data.length - output.buffer.position * -602712499) {
               output.stream.writeBytes(output.buffer.data, 0, output.buffer.position * -602712499, (short)-25735);
               output.flushedBytes = 0;
               break;
            }

            output.buffer.putBytes(packet.buffer.data, 0, packet.offset * -1259843157, (byte)-107);
            output.pendingBytes -= packet.offset * -72998699;
            // Each copied packet is unlinked from the queue and its buffer released before it
            // returns to the pool, so it is not copied again on the next pass.
            packet.unlinkNode();
            packet.buffer.release((short)170);
            packet.returnToPoolChecked(-1612966036);
         }
      }

   }

   BufferedStream(IntValueCache cache) {
      this.buffer = cache;
   }

   public BufferedStream(RecordReader reader) {
      this(new IntValueCache(reader));
   }

   public int readValue(int index) {
      return this.buffer.getIntValue(index, 2010247592);
   }

   /**
    * callerTag is not read; the result is the same cache value readValue returns.
    */
   public int readPacket(int index, int callerTag) {
      try {
         return this.buffer.getIntValue(index, 1618017719);
      } catch(RuntimeException e) {
         throw Mode3.wrapError(e, new StringBuilder().append("ua.al(").append(')').toString());
      }
   }
}
