/*
 * Holds a counter and a flag byte as one FrameNode entry, read from a Buffer3 and written to a
 * Buffer2. Every read variant reads readUShortAlt and then readByteChecked, storing the short
 * times a constant. Every write variant passes the count times a second constant and the flag to
 * writeFlaggedCount, and the variants differ only in the last byte argument. isSpecialMode is a
 * separate static test on a mode number and touches no instance state.
 */
package unnamed;

public class FlaggedCounter extends FrameNode {

    final FontLoader frameSet;

    // True for modes 16, 17 and 18 through 22.
    static final boolean isSpecialMode(int mode, int guard) {
        try {
            // Modes 16 and 17 skip straight to the final true. Anything else must pass both range
            // checks: mode 20 clears 18 and 22 and returns true, while 23 fails the upper bound
            // and falls to the false return.
            if (16 != mode) {
                if (guard == 232548300) {
                    throw new IllegalStateException();
                }
                if (17 != mode) {
                    if (guard == 232548300) {
                        throw new IllegalStateException();
                    }
                    if (mode >= 18) {
                        if (guard == 232548300) {
                            throw new IllegalStateException();
                        }
                        if (mode <= 22) {
                            if (guard == 232548300) {
                                throw new IllegalStateException();
                            }
                            return true;
                        }
                    }
                    return false;
                }
            }
            return true;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "fs.al(" + ')');
        }
    }

    /**
     * Starts at a nonzero constant rather than zero, so a counter written before any read passes
     * that constant times 456235581 to the writer.
     */
    int count = -1515343125;

    byte flag;

    @Override
    void readInt(Buffer3 buffer) {
        this.count = buffer.readUShortAlt(-198551153) * 1515343125;
        // The count comes first in the buffer and the flag after it, and every read variant keeps
        // this order.
        this.flag = buffer.readByteChecked(2007066992);
    }

    @Override
    void writeFrame(Buffer2 writer, int guard) {
        try {
            // RuntimeExceptions are rethrown through Mode3.wrapError with a label for this method,
            // so callers see a wrapped error rather than the raw one.
            writer.writeFlaggedCount(456235581 * this.count, this.flag, (byte) 112);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "fs.ab(" + ')');
        }
    }

    @Override
    void readByte(Buffer3 buffer) {
        this.count = buffer.readUShortAlt(1797304986) * 1515343125;
        this.flag = buffer.readByteChecked(1627509480);
    }

    @Override
    void readShort(Buffer3 buffer) {
        this.count = buffer.readUShortAlt(101002934) * 1515343125;
        this.flag = buffer.readByteChecked(1889322291);
    }

    @Override
    void readLong(Buffer3 buffer) {
        this.count = buffer.readUShortAlt(921779815) * 1515343125;
        this.flag = buffer.readByteChecked(1811267536);
    }

    @Override
    void writeHeader(Buffer2 writer) {
        // Only the trailing byte argument differs from writeFrame, writeLong and writeInt; the
        // count and flag are passed the same way.
        writer.writeFlaggedCount(456235581 * this.count, this.flag, (byte) 38);
    }

    @Override
    void writeLong(Buffer2 writer) {
        writer.writeFlaggedCount(456235581 * this.count, this.flag, (byte) 51);
    }

    FlaggedCounter(FontLoader frameSet) {
        this.frameSet = frameSet;
    }

    @Override
    void readFrame(Buffer3 buffer, int guard) {
        try {
            this.count = buffer.readUShortAlt(-125774993) * 1515343125;
            this.flag = buffer.readByteChecked(1899616435);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "fs.al(" + ')');
        }
    }

    @Override
    void writeInt(Buffer2 writer) {
        writer.writeFlaggedCount(456235581 * this.count, this.flag, (byte) 2);
    }

}
