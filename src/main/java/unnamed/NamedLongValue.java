/*
 * Holds a label string and a long key that are read from a Buffer3 and written to a Buffer2. Each
 * read override takes a marker byte, reads a new key only when that byte is not 255, and then
 * always reads the label with readCString. Each write override passes the key and label to
 * writeNamedLong, multiplying the key by a constant first, because the key is kept in multiplied
 * form between calls.
 */
package unnamed;

public class NamedLongValue extends FrameNode {
    final FontLoader owner;
    static final int FLAG_NONE = 0;
    String label;
    static final int FLAG_SHORT = 13;
    // Stored scrambled; multiplied back before use.
    long key = -8221084250362689925L;
    public static final int FLAG_LONG = 31;

    @Override
    void writeHeader(Buffer2 buffer) {
        buffer.writeNamedLong(this.key * -1399546811371497651L, this.label, 1139947208);
    }

    @Override
    void readLong(Buffer3 buffer) {
        // With marker 255 the key is left as it was, so it keeps the initial default or the last
        // value read.
        if (Buffer3.readUnsignedByteStatic(buffer, (byte) 5) != 255) {
            buffer.position -= 944624261;
            // The long is stored in multiplied form, and the write methods multiply by the paired
            // constant to get it back.
            this.key = buffer.readLong((byte) 8) * 8221084250362689925L;
        }
        this.label = buffer.readCString((byte) -110);
    }

    @Override
    void writeFrame(Buffer2 buffer, int flag) {
        try {
            buffer.writeNamedLong(this.key * -1399546811371497651L, this.label, -57377351);
        } catch (RuntimeException e) {
            // Runtime failures are rethrown through Mode3.wrapError with a short tag naming this
            // method.
            throw Mode3.wrapError(e, "gy.ab(" + ')');
        }
    }

    @Override
    void readByte(Buffer3 buffer) {
        if (Buffer3.readUnsignedByteStatic(buffer, (byte) 5) != 255) {
            buffer.position -= 944624261;
            this.key = buffer.readLong((byte) 8) * 8221084250362689925L;
        }
        this.label = buffer.readCString((byte) -59);
    }

    NamedLongValue(FontLoader owner) {
        this.owner = owner;
        // The label stays null until one of the read methods sets it.
        this.label = null;
    }

    @Override
    void readInt(Buffer3 buffer) {
        if (Buffer3.readUnsignedByteStatic(buffer, (byte) 5) != 255) {
            buffer.position -= 944624261;
            this.key = buffer.readLong((byte) 8) * 8221084250362689925L;
        }
        this.label = buffer.readCString((byte) 106);
    }

    @Override
    void readFrame(Buffer3 buffer, int guard) {
        try {
            if (Buffer3.readUnsignedByteStatic(buffer, (byte) 5) != 255) {
                // The guard is checked only when a key follows the marker; a value at or above
                // this threshold throws before the position is moved or the long is read.
                if (guard >= 1974214995) {
                    throw new IllegalStateException();
                }
                buffer.position -= 944624261;
                this.key = buffer.readLong((byte) 8) * 8221084250362689925L;
            }
            this.label = buffer.readCString((byte) 80);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "gy.al(" + ')');
        }
    }

    @Override
    void readShort(Buffer3 buffer) {
        if (Buffer3.readUnsignedByteStatic(buffer, (byte) 5) != 255) {
            buffer.position -= 944624261;
            this.key = buffer.readLong((byte) 8) * 8221084250362689925L;
        }
        this.label = buffer.readCString((byte) -30);
    }

    @Override
    void writeLong(Buffer2 buffer) {
        buffer.writeNamedLong(this.key * -1399546811371497651L, this.label, -1638464484);
    }

    @Override
    void writeInt(Buffer2 buffer) {
        buffer.writeNamedLong(this.key * -1399546811371497651L, this.label, 1636219130);
    }

    public static void resetCache(int flag) {
        try {
            // Empties the static cache held by BitCursor; the flag argument is not consulted.
            BitCursor.cache.clear();
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "gy.ac(" + ')');
        }
    }
}
