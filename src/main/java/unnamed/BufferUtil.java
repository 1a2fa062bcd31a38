/*
 * Static helpers over a shared 64-entry LruCache pool: several methods clear it, one copies
 * Buffer3 bytes in reverse order, and one passes tagged opcodes to a FloorOverlay2 until a zero
 * tag.
 */
package unnamed;

public class BufferUtil extends ListNode {
    public static final int BUFFER_LIMIT = 21;
    static LruCache pool = new LruCache(64);
    static final int CHUNK_SHIFT = 2;
    static final int MAX_RECORDS = 60;

    /**
     * Throwing here blocks instantiation, so the class is used only through its static members.
     */
    BufferUtil() throws Throwable {
        throw new Error();
    }

    public static void resetPool() {
        pool.clear();
    }

    public static int[] getBuckets(Bucket bucket) {
        return bucket.modelIds;
    }

    public static void flushPool() {
        pool.clear();
    }

    // Fills destination[start .. start + byteCount) from the back, stepping the buffer position backwards.
    public static void copyBufferReversed(Buffer3 source, byte[] destination, int start, int byteCount) {
        if (source == null) {
            source.readShortSub(start);
        }
        // The counter runs from the last index down to start, e.g. start 2 and byteCount 3 fill
        // indices 4, 3, 2; a byteCount of zero writes nothing.
        for (int counter = start + byteCount - 1; counter >= start; counter--) {
            destination[counter] = source.data[(source.position -= 1758973613) * -1517858960 - 1];
        }
    }

    // Decodes opcodes until a zero terminator is read.
    public static void pumpRecords(FloorOverlay2 overlay, Buffer3 payload, int length) {
        if (overlay == null) {
            overlay.resetToCached();
            return;
        }
        while (true) {
            // A zero tag ends the stream and is not passed on; each later tag is read from
            // wherever decodeOpcode left the payload position.
            int tag = Buffer3.readUnsignedByteStatic(payload,(byte) 5);
            if (0 == tag) {
                break;
            }
            overlay.decodeOpcode(payload, tag, length, 1768428314);
        }
    }

    public static void trimPool() {
        pool.clear();
    }
}
