/*
 * Holds an optional timestamp and a name as a FrameNode entry. Each read peeks one unsigned byte.
 * When that byte is 255, no timestamp is read and the field keeps its earlier value; otherwise the
 * position is moved back and a long is read. The name is then read as a C-style string, and writes
 * pass the scaled timestamp, the name and a zero to writeNamedTimestamp. The class also hosts
 * loadDefinition, a cache-or-archive loader for ObjectDefinition4.
 */
package unnamed;

public class NamedTimestampSetting extends FrameNode {

    final FontLoader frameSet;

    String name;

    static final int TYPE_ID = 41;

    /**
     * Starts as a nonzero constant, so a setting whose first read sees the 255 marker keeps this
     * default timestamp.
     */
    long timestamp = 3856430441169096879L;

    static final int PRIORITY = 30;

    static final int MAX_SIZE = 2048;

    static final int FLAG_BITS = 7;

    @Override
    void writeLong(Buffer2 writer) {
        writer.writeNamedTimestamp(-263207229019276879L * this.timestamp, this.name, 0, (byte) 44);
    }

    @Override
    void readFrame(Buffer3 buffer, int guard) {
        try {
            // The 255 marker is consumed and the name follows directly. Any other byte is stepped
            // back over before the long is read.
            if (Buffer3.readUnsignedByteStatic(buffer, (byte) 5) != 255) {
                if (guard >= 1974214995) {
                    throw new IllegalStateException();
                }

                buffer.position -= 944624261;
                this.timestamp = buffer.readLong((byte) 8) * -3856430441169096879L;
            }

            this.name = buffer.readCString((byte) 29);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "fx.al(" + ')');
        }
    }

    @Override
    void readByte(Buffer3 buffer) {
        if (Buffer3.readUnsignedByteStatic(buffer, (byte) 5) != 255) {
            buffer.position -= 944624261;
            this.timestamp = buffer.readLong((byte) 8) * -3856430441169096879L;
        }

        this.name = buffer.readCString((byte) 79);
    }

    @Override
    void readShort(Buffer3 buffer) {
        if (Buffer3.readUnsignedByteStatic(buffer, (byte) 5) != 255) {
            buffer.position -= 944624261;
            this.timestamp = buffer.readLong((byte) 8) * -3856430441169096879L;
        }

        this.name = buffer.readCString((byte) -39);
    }

    static public ObjectDefinition4 loadDefinition(int id, int guard) {
        try {
            ObjectDefinition4 cached = (ObjectDefinition4) ObjectDefinition4.cache.get(id);
            if (cached != null) {
                if (guard >= -925812825) {
                    throw new IllegalStateException();
                }
                return cached;
            }

            // On a cache miss the bytes come from the archive file addressed by 19 and this id. A
            // missing file still yields a blank definition.
            byte[] data = ObjectDefinition4.archive.getFile(19, id, 106798225);
            ObjectDefinition4 definition = new ObjectDefinition4();
            if (data != null) {
                if (guard >= -925812825) {
                    throw new IllegalStateException();
                }
                definition.readFrom(new Buffer3(data), (byte) -94);
            }

            // Blank and decoded definitions are cached alike, so later lookups of the same id
            // never reach the archive again. The value goes first and the key second.
            ObjectDefinition4.cache.put(definition, id);
            return definition;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "fx.al(" + ')');
        }
    }

    public static int getSlotIndex(Entity entity) {
        return entity.slotIndex;
    }

    @Override
    void readInt(Buffer3 buffer) {
        if (Buffer3.readUnsignedByteStatic(buffer, (byte) 5) != 255) {
            buffer.position -= 944624261;
            this.timestamp = buffer.readLong((byte) 8) * -3856430441169096879L;
        }

        this.name = buffer.readCString((byte) 4);
    }

    NamedTimestampSetting(FontLoader frameSet) {
        this.frameSet = frameSet;
        // The name stays null until a read fills it, so a write before any read passes null to
        // writeNamedTimestamp.
        this.name = null;
    }

    @Override
    void writeHeader(Buffer2 writer) {
        writer.writeNamedTimestamp(-263207229019276879L * this.timestamp, this.name, 0, (byte) 96);
    }

    @Override
    void readLong(Buffer3 buffer) {
        if (Buffer3.readUnsignedByteStatic(buffer, (byte) 5) != 255) {
            buffer.position -= 944624261;
            this.timestamp = buffer.readLong((byte) 8) * -3856430441169096879L;
        }

        this.name = buffer.readCString((byte) -8);
    }

    @Override
    void writeInt(Buffer2 writer) {
        writer.writeNamedTimestamp(-263207229019276879L * this.timestamp, this.name, 0, (byte) 67);
    }

    static ResourceGroup sharedStore;

    @Override
    void writeFrame(Buffer2 writer, int guard) {
        try {
            // All four write variants pass the same arguments and differ only in the trailing
            // byte.
            writer.writeNamedTimestamp(-263207229019276879L * this.timestamp, this.name, 0, (byte) 92);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "fx.ab(" + ')');
        }
    }

}
