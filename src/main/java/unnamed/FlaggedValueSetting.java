/*
 * Holds an integer value and an on/off flag as a FrameNode entry. Each read takes a short and then
 * an unsigned byte, and the writes pass both to writeFlaggedValue. The class also carries
 * unrelated static helpers. nextSample advances an Envelope linearly between breakpoints,
 * checkAccess validates a ValueArray before use, and resetCache clears RenderUtils.cache.
 */
package unnamed;

public class FlaggedValueSetting extends FrameNode {

    // Steps the envelope by one sample and returns the level before the step, in whole units.
    public static int nextSample(Envelope envelope, int sampleCount) {
        if (envelope == null) {
            envelope.nextValue(sampleCount);
        }

        // When the position reaches the current segment end, the level jumps to the next
        // breakpoint, shifted left 15 bits for fixed point, and the index advances. The index is
        // clamped to the last segment, so later calls keep reusing it instead of reading past the
        // arrays.
        if (envelope.position >= envelope.segmentEnd) {
            envelope.level = envelope.levels[envelope.segmentIndex++] << 15;
            if (envelope.segmentIndex >= envelope.segmentCount) {
                envelope.segmentIndex = envelope.segmentCount - 1;
            }

            // Durations are absolute end points given as parts of 65536 of sampleCount. A duration
            // of 32768 over 1000 samples ends the segment at sample 500.
            envelope.segmentEnd = (int) (envelope.durations[envelope.segmentIndex] / 65536.0 * sampleCount);
            if (envelope.segmentEnd > envelope.position) {
                // Spreads the gap to the next level over the remaining samples. Going from level 0
                // to 100 with 500 samples left gives a step of (100 << 15) / 500, or 6553 after
                // truncation. If the end is not ahead of the position, the previous step is kept.
                envelope.step = ((envelope.levels[envelope.segmentIndex] << 15) - envelope.level) / (envelope.segmentEnd - envelope.position);
            }
        }

        envelope.level += envelope.step;
        ++envelope.position;
        return (envelope.level - envelope.step) >> 15;
    }

    static void checkAccess(ValueArray array, VarType type, boolean requireResizable, short guard) {
        try {
            // A null array, a type mismatch when a type is given, or a fixed-size array when
            // resizable access is required each raises a RuntimeException that the catch wraps.
            // Passing null as the type skips the type check entirely.
            if (array == null) {
                if (guard <= 226) {
                    throw new IllegalStateException();
                }
                throw new RuntimeException();
            }
            if (null != type) {
                if (guard <= 226) {
                    throw new IllegalStateException();
                }
                if (type != array.type) {
                    throw new RuntimeException();
                }
            }
            if (requireResizable) {
                if (guard <= 226) {
                    throw new IllegalStateException();
                }
                if (!array.resizable) {
                    if (guard <= 226) {
                        return;
                    }
                    throw new RuntimeException();
                }
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "fq.aw(" + ')');
        }
    }

    final FontLoader frameSet;

    static final float MAX_DISTANCE = 200.0F;

    static final int HEADER_SIZE = 34;

    static final int LEVEL_COUNT = 4;

    /**
     * Starts at a nonzero constant, and every writer multiplies the field by -1004476319 before
     * passing it on.
     */
    int value = 1947223135;

    boolean enabled;

    static final int MAX_LEVEL = 32;

    static final int MODE_SCALE = 3;

    public static void resetCache(int guard) {
        try {
            RenderUtils.cache.reset();
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "fq.al(" + ')');
        }
    }

    @Override
    void readByte(Buffer3 buffer) {
        this.value = buffer.readUShortAlt(-348097128) * -1947223135;
        // The flag is enabled only when the byte is exactly 1, so a byte of 2 or 255 reads as
        // disabled.
        this.enabled = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) == 1;
    }

    @Override
    void writeInt(Buffer2 writer) {
        // Each write variant sends the same scaled value and flag and differs only in the trailing
        // byte argument.
        writer.writeFlaggedValue(this.value * -1004476319, this.enabled, (byte) -128);
    }

    @Override
    void readShort(Buffer3 buffer) {
        this.value = buffer.readUShortAlt(730655939) * -1947223135;
        this.enabled = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) == 1;
    }

    @Override
    void readLong(Buffer3 buffer) {
        this.value = buffer.readUShortAlt(1369504007) * -1947223135;
        this.enabled = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) == 1;
    }

    @Override
    void readInt(Buffer3 buffer) {
        this.value = buffer.readUShortAlt(461918002) * -1947223135;
        this.enabled = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) == 1;
    }

    @Override
    void readFrame(Buffer3 buffer, int guard) {
        try {
            this.value = buffer.readUShortAlt(-347964968) * -1947223135;
            this.enabled = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) == 1;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "fq.al(" + ')');
        }
    }

    FlaggedValueSetting(FontLoader frameSet) {
        this.frameSet = frameSet;
    }

    @Override
    void writeFrame(Buffer2 writer, int guard) {
        try {
            writer.writeFlaggedValue(this.value * -1004476319, this.enabled, (byte) -27);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "fq.ab(" + ')');
        }
    }

    @Override
    void writeHeader(Buffer2 writer) {
        writer.writeFlaggedValue(this.value * -1004476319, this.enabled, (byte) -7);
    }

    @Override
    void writeLong(Buffer2 writer) {
        writer.writeFlaggedValue(this.value * -1004476319, this.enabled, (byte) -14);
    }

}
