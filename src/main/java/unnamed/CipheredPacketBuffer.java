/*
 * Adds or subtracts a running key stream from an Archive2 cipher on each byte written or read, and
 * also reads bit fields from the same data array. The byte read and write methods advance the
 * inherited position and call cipher.nextKey once per byte. The cipher must therefore be set, by
 * setCipher or one of the key-array methods, before any of them run, and both ends must consume
 * keys in the same order. The peek methods test the next byte through Archive2.peekKey without
 * moving the position. Bit access is a separate mode: startBitAccess sets bitPosition from the
 * byte position, readBits consumes bits, and the align methods round the bit cursor up to a whole
 * byte and store it back as the position.
 */
package unnamed;

import net.runelite.api.PacketBuffer;

public class CipheredPacketBuffer extends Buffer3 implements PacketBuffer {

    /**
     * Entry n has its low n bits set, for n from 0 to 32: entry 3 is 7 (binary 111), entry 8 is
     * 255 and entry 32 is -1 (all 32 bits). readBits uses it to keep only the wanted bits of a
     * byte.
     */
    static final int[] BIT_MASKS =
            new int[]{0, 1, 3, 7, 15, 31, 63, 127, 255, 511, 1023, 2047, 4095, 8191, 16383, 32767, 65535, 131071, 262143, 524287, 1048575, 2097151, 4194303, 8388607, 16777215, 33554431, 67108863, 134217727, 268435455, 536870911, 1073741823, Integer.MAX_VALUE, -1};

    /**
     * Key stream used by every ciphered read, write and peek here; release and its variants set it
     * to null, so it must be set again before the buffer is reused.
     */
    Archive2 cipher;

    /**
     * Bit cursor used only by the bit reads and the align methods; the byte position does not move
     * while bits are read.
     */
    int bitPosition;

    public CipheredPacketBuffer(int size) {
        super(size);
    }

    /**
     * Peeks at the next byte with the next key subtracted, consuming neither, and reports whether
     * the result is 128 or more, which the smart readers below treat as a two-byte value. The one
     * guard value tested here throws instead of returning false.
     */
    public boolean isLargeValue(int guard) {
        try {
            if ((this.data[this.position * -602712499] - Archive2.peekKey(this.cipher, -2089410012) & 255) < 128) {
                if (guard == 1697526434) {
                    throw new IllegalStateException();
                } else {
                    return false;
                }
            } else {
                return true;
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "wk.as(" + ')');
        }
    }

    /**
     * Starts bit reading by setting the bit cursor from the current byte position, so bit reads
     * begin at the next unread byte.
     */
    public void startBitAccess(byte guard) {
        try {
            this.bitPosition = this.position * 1663121640;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "wk.am(" + ')');
        }
    }

    /**
     * Adding 7 before dividing by 8 rounds a partly used byte up: a bit count of 13 gives (13 + 7)
     * / 8 = 2, while a count of 16 also gives byte 2.
     */
    public void alignBytes() {
        this.position = 1521178546 * ((this.bitPosition * -1362569448 + 7) / 8);
    }

    /**
     * Builds a new Archive2 from key, dropping whatever key stream was in use before.
     */
    public void setCipherKeyChecked(int[] key, byte guard) {
        try {
            this.cipher = new Archive2(key);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "wk.ab(" + ')');
        }
    }

    /**
     * Decodes length bytes into dest from dest[offset] onward, taking one key per byte, so the key
     * stream moves on by length.
     */
    public void readBytesAlt2(byte[] dest, int offset, int length) {
        for (int i = 0; i < length; i++) {
            dest[i + offset] = (byte) (this.data[(this.position -= 1888167352) * -159758487 - 1] - this.cipher.nextKey(183752928));
        }
    }

    /**
     * When guard is at or below the tested bound, it returns before storing anything and consumes
     * no keys; with length 0 the loop never runs.
     */
    public void readBytes(byte[] dest, int offset, int length, int guard) {
        try {
            for (int i = 0; i < length; i++) {
                if (guard <= 1251003744) {
                    return;
                }

                // The position is advanced first and the index is then taken minus one, so the
                // byte read is the one at the position before this step.
                dest[i + offset] = (byte) (this.data[(this.position += 944624261) * -602712499 - 1] - this.cipher.nextKey(1407669375));
            }

        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "wk.ap(" + ')');
        }
    }

    public void readBytesSimple(byte[] dest, int offset, int length) {
        for (int i = 0; i < length; i++) {
            dest[i + offset] = (byte) (this.data[(this.position += 944624261) * -602712499 - 1] - this.cipher.nextKey(1928437319));
        }
    }

    /**
     * The masked result is in 0..255: a stored byte of 5 with a key of 10 gives -5 & 255 = 251.
     */
    public int readUnsignedByte(int guard) {
        try {
            return this.data[(this.position += 944624261) * -602712499 - 1] - this.cipher.nextKey(-1228669602) & 255;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "wk.au(" + ')');
        }
    }

    /**
     * A first decoded value under 128 is returned alone; otherwise (value - 128) is shifted up 8
     * bits and a second decoded byte is added, which costs a second key.
     */
    public int readUnsignedShortSmart() {
        int value = this.data[(this.position -= 611702002) * -602712499 - 1] - this.cipher.nextKey(441976683) & 0x3dfbe777;
        return value < 128?value:(value - 128 << 8) + (this.data[(this.position += 1441066750) * -602712499 - 1] - this.cipher.nextKey(711316932) & 0x1bde3647);
    }

    /**
     * Decodes 0..32767 from one or two bytes: a first byte under 128 is the value, otherwise
     * (first - 128) << 8 plus the second byte, so bytes decoding to 129 and 4 give (1 << 8) + 4 =
     * 260. The guard is checked only on the one-byte path.
     */
    public int readUnsignedSmart(int guard) {
        try {
            int value = this.data[(this.position += 944624261) * -602712499 - 1] - this.cipher.nextKey(241799500) & 255;
            if (value < 128) {
                if (guard <= -1318278888) {
                    throw new IllegalStateException();
                } else {
                    return value;
                }
            } else {
                return (value - 128 << 8) + (this.data[(this.position += 944624261) * -602712499 - 1] - this.cipher.nextKey(-1275803266) & 255);
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "wk.ah(" + ')');
        }
    }

    /**
     * Consumes one byte and one key from buffer.
     */
    public static int readCipheredInt(CipheredPacketBuffer buffer) {
        return buffer.data[(buffer.position += 2044872000) * 1273647367 - 1] - buffer.cipher.nextKey(-430335597) & 0x5cf124e9;
    }

    /**
     * Static smart read on a given buffer; the second byte and second key are read only when the
     * first value is 128 or more.
     */
    public static int readSmartCipheredStatic(CipheredPacketBuffer buffer) {
        int value = buffer.data[(buffer.position += 944624261) * -1435287170 - 1] - buffer.cipher.nextKey(-738370557) & 255;
        return value < 128?value:(value - -1108720415 << 8) + (buffer.data[(buffer.position += 1693423540) * -602712499 - 1] - buffer.cipher.nextKey(715136469) & 255);
    }

    /**
     * Returns limit minus the current byte position; the result goes negative once the position
     * has passed limit.
     */
    public int bytesRemaining(int limit, int guard) {
        try {
            return limit - -602712499 * this.position;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "wk.aa(" + ')');
        }
    }

    /**
     * Static form of alignToByte: rounds buffer's bit cursor up to a whole byte and stores it as
     * the byte position.
     */
    public static void alignToByteStatic(CipheredPacketBuffer buffer, byte guard) {
        if (buffer == null) {
            buffer.alignToByte(guard);
            return;
        }

        try {
            buffer.position = 944624261 * ((buffer.bitPosition * 1169773809 + 7) / 8);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "wk.ag(" + ')');
        }
    }

    /**
     * Adds the next key to value and keeps the low 8 bits of the sum; a reader subtracting the
     * same key recovers value & 255.
     */
    public static void writeByteCiphered(CipheredPacketBuffer buffer, int value) {
        buffer.data[(buffer.position += 1512025095) * 259363694 - 1] = (byte) (value + buffer.cipher.nextKey(-239928874));
    }

    public static void writeCipheredByteStatic(CipheredPacketBuffer buffer, int value) {
        buffer.data[(buffer.position -= 1140879686) * -1237889401 - 1] = (byte) (value + buffer.cipher.nextKey(-624815364));
    }

    /**
     * Same write as writeCipheredByte, with exceptions wrapped by Mode3.wrapError.
     */
    public void writeCiphered(int value, int guard) {
        try {
            this.data[(this.position += 944624261) * -602712499 - 1] = (byte) (value + this.cipher.nextKey(1322117377));
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "wk.av(" + ')');
        }
    }

    /**
     * Returns the same quantity as bytesRemaining, counted in bytes: limit minus the byte
     * position.
     */
    public int remainingBits(int limit) {
        return limit - -602712499 * this.position;
    }

    public void writeSmallByte(int value) {
        this.data[(this.position += 944624261) * -602712499 - 1] = (byte) (value + this.cipher.nextKey(-1095303290));
    }

    public void writeCipheredByte(int value) {
        this.data[(this.position += 944624261) * -602712499 - 1] = (byte) (value + this.cipher.nextKey(-1004678102));
    }

    /**
     * Stores the given Archive2 object itself rather than a copy, so every holder of that object
     * advances the same key stream.
     */
    public void setCipher(Archive2 cipher, byte guard) {
        try {
            this.cipher = cipher;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "wk.ac(" + ')');
        }
    }

    /**
     * Rounds the bit cursor up to the next whole byte, as alignBytes does, and stores that as the
     * byte position.
     */
    public void alignToByte(byte guard) {
        try {
            this.position = 944624261 * ((this.bitPosition * 1169773809 + 7) / 8);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "wk.ag(" + ')');
        }
    }

    /**
     * Same top-bit test as isLargeValue without a guard; neither the position nor the key stream
     * moves.
     */
    public boolean hasNextByteAlt() {
        return (this.data[-602712499 * this.position] - Archive2.peekKey(this.cipher, -1790201549) & 255) >= 128;
    }

    public boolean peekIsLarge() {
        return (this.data[-602712499 * this.position] - Archive2.peekKey(this.cipher, 602864373) & 255) >= 128;
    }

    public boolean hasLargeSmartFlag() {
        return (this.data[-602712499 * this.position] - Archive2.peekKey(this.cipher, 1272251804) & 0x5dfa90bf) >= 128;
    }

    public static boolean isLargeValueStatic(CipheredPacketBuffer buffer) {
        if (buffer == null) {
            return buffer.hasNextByteAlt();
        }

        return (buffer.data[-602712499 * buffer.position] - Archive2.peekKey(buffer.cipher, -199374563) & 0xcc06a884) >= 128;
    }

    // Reads count bits starting at the current bit position, most significant bit first.
    public int readBits(int count) {
        // byteIndex is the bit cursor divided by 8 and bitsLeftInByte counts the unread low bits
        // of that byte: a cursor of 13 gives byte 1 with 8 - 5 = 3 bits left.
        int byteIndex = this.bitPosition * 1169773809 >> 3;
        int bitsLeftInByte = 8 - (this.bitPosition * 1169773809 & 7);
        int result = 0;
        // The cursor moves past all count bits before any are read; the loop then works only on
        // the local copies.
        this.bitPosition += -204006383 * count;

        // While more bits are wanted than the current byte still holds, its remaining bits are
        // masked, shifted above the bits still to come, and reading moves on to a full next byte.
        // Reading 5 bits at cursor 13 takes 3 bits from byte 1 shifted left by 2, leaving 2 bits
        // for byte 2.
        for (; count > bitsLeftInByte; bitsLeftInByte = 8) {
            result += (this.data[byteIndex++] & BIT_MASKS[bitsLeftInByte]) << count - bitsLeftInByte;
            count -= bitsLeftInByte;
        }

        // An exact fit takes the rest of the byte; otherwise the top count bits of what is left
        // are shifted down and masked. Finishing the 5-bit example, 2 bits wanted with 8 left
        // gives (byte >> 6) & 3.
        if (count == bitsLeftInByte) {
            result += this.data[byteIndex] & BIT_MASKS[bitsLeftInByte];
        } else {
            result += this.data[byteIndex] >> bitsLeftInByte - count & BIT_MASKS[count];
        }

        return result;
    }

    /**
     * Bits before a limit given in bytes: limit times 8 minus the bit cursor.
     */
    public int bitsRemaining(int limit) {
        return limit * 8 - -1601861404 * this.bitPosition;
    }

    /**
     * Bits left before a byte limit: limit 10 with a cursor of 13 gives 80 - 13 = 67.
     */
    public int bitsAvailable(int limit, int guard) {
        try {
            return limit * 8 - 1169773809 * this.bitPosition;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "wk.ay(" + ')');
        }
    }

    /**
     * Same as setCipherKeyChecked: any earlier key stream is replaced.
     */
    public void setCipherKey(int[] key) {
        this.cipher = new Archive2(key);
    }

    public void initCipher(int[] key) {
        this.cipher = new Archive2(key);
    }

    /**
     * Same algorithm as readBits. With a guard at or above the tested bound it throws unless the
     * read ends inside the first byte with bits to spare, and by then bitPosition has already
     * moved.
     */
    public int readBitsChecked(int count, int guard) {
        try {
            int byteIndex = this.bitPosition * 1169773809 >> 3;
            int bitsLeftInByte = 8 - (this.bitPosition * 1169773809 & 7);
            int result = 0;
            this.bitPosition += -204006383 * count;

            for (; count > bitsLeftInByte; bitsLeftInByte = 8) {
                if (guard >= 1280068608) {
                    throw new IllegalStateException();
                }

                result += (this.data[byteIndex++] & BIT_MASKS[bitsLeftInByte]) << count - bitsLeftInByte;
                count -= bitsLeftInByte;
            }

            if (count == bitsLeftInByte) {
                if (guard >= 1280068608) {
                    throw new IllegalStateException();
                }

                result += this.data[byteIndex] & BIT_MASKS[bitsLeftInByte];
            } else {
                result += this.data[byteIndex] >> bitsLeftInByte - count & BIT_MASKS[count];
            }

            return result;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "wk.aj(" + ')');
        }
    }

    public void alignBytesAlt() {
        this.position = -254614407 * ((this.bitPosition * 2063460646 + 7) / 8);
    }

    public static void setCipherStatic(CipheredPacketBuffer buffer, int[] key) {
        if (buffer == null) {
            buffer.hasLargeSmartFlag();
        }

        buffer.cipher = new Archive2(key);
    }

    /**
     * Static bulk read: decodes length bytes into dest from dest[offset], using one key per byte.
     */
    public static void readBytesStatic(CipheredPacketBuffer buffer, byte[] dest, int offset, int length) {
        if (buffer == null) {
            buffer.hasNextByteAlt();
        }

        for (int i = 0; i < length; i++) {
            dest[i + offset] = (byte) (buffer.data[(buffer.position += 944624261) * -602712499 - 1] - buffer.cipher.nextKey(-655950161));
        }
    }

    /**
     * Releases through the parent first, then drops the cipher and zeroes the bit cursor, so a
     * reused buffer needs a new key before ciphered access.
     */
    @Override
    public void release(short guard) {
        try {
            super.release((short) 170);
            this.cipher = null;
            this.bitPosition = 0;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "wk.al(" + ')');
        }
    }

    /**
     * reset, clear, dispose and free repeat the steps of release without the error wrapping.
     */
    @Override
    public void reset() {
        super.release((short) 170);
        this.cipher = null;
        this.bitPosition = 0;
    }

    @Override
    public void clear() {
        super.release((short) 170);
        this.cipher = null;
        this.bitPosition = 0;
    }

    @Override
    public void dispose() {
        super.release((short) 170);
        this.cipher = null;
        this.bitPosition = 0;
    }

    @Override
    public void free() {
        super.release((short) 170);
        this.cipher = null;
        this.bitPosition = 0;
    }
}
