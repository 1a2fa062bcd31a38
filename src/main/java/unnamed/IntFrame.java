/*
 * A frame carrying one int. Every read hook stores the result of readUShortAlt in scaled form, and
 * every write hook multiplies it back and passes it to Buffer2.writeValue. Only readFrame and
 * writeFrame wrap failures with Mode3.wrapError.
 */
package unnamed;

public class IntFrame extends FrameNode {
    final FontLoader owner;
    int value = 907057371;
    static final int TYPE_INT = 1;

    @Override
    void writeHeader(Buffer2 out) {
        Buffer2.writeValue(out, value * 1101946029, 2136916472);
    }

    @Override
    void readFrame(Buffer3 buf, int limit) {
        try {
            value = buf.readUShortAlt(2066325910) * -907057371;
            return;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "fl.al(" + ')');
        }
    }

    /**
     * writeFrame, writeHeader, writeInt and writeLong all emit the same value the same way, so
     * FontLoader's writers produce the same bytes whichever of them a caller chooses.
     */
    @Override
    void writeFrame(Buffer2 out, int limit) {
        try {
            Buffer2.writeValue(out, value * 1101946029, 2110646593);
            return;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "fl.ab(" + ')');
        }
    }

    @Override
    void readShort(Buffer3 buf) {
        // readFrame, readInt, readShort, readByte and readLong all store with one multiplier,
        // so they leave the same stored value for the same input.
        value = buf.readUShortAlt(769610416) * -907057371;
    }

    @Override
    void readByte(Buffer3 buf) {
        value = buf.readUShortAlt(2022338740) * -907057371;
    }

    @Override
    void readInt(Buffer3 buf) {
        value = buf.readUShortAlt(1669767168) * -907057371;
    }

    @Override
    void readLong(Buffer3 buf) {
        value = buf.readUShortAlt(1025720855) * -907057371;
    }

    @Override
    void writeLong(Buffer2 out) {
        Buffer2.writeValue(out, value * 1101946029, 2104511856);
    }

    IntFrame(FontLoader owner) {
        this.owner = owner;
    }

    @Override
    void writeInt(Buffer2 out) {
        Buffer2.writeValue(out, value * 1101946029, 2119163429);
    }

}
