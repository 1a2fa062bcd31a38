/*
 * Reads bit fields from a byte array, lowest bit of each byte first, through a cursor made of a
 * byte position and a bit offset inside that byte. One of the set methods must bind an array and
 * place the cursor before any read, since the no-argument constructor leaves the array null.
 * readBit, readBits and readBitsChecked move the cursor forward, and the descending readers move
 * it backward. The static forms do the same work on a given buffer. The class also holds unrelated
 * static helpers: a character filter, a last-entry lookup, a scroll update and a view-bounds
 * projection.
 */
package unnamed;

import java.awt.FontMetrics;

public class BitBuffer {
    /**
     * Source bytes; every read indexes this array at the current byte position.
     */
    byte[] data;
    /**
     * Current byte index, kept in scaled form: writes multiply by 1766501309 and reads multiply by
     * -725260395. Any new code touching this field must use the same two factors as the existing
     * methods.
     */
    int bytePos;
    /**
     * Bit position inside the current byte, scaled like bytePos (written with 38811685, read with
     * 580461485). After every read it stays between 0 and 7.
     */
    int bitOffset;
    static String label;
    static FontMetrics fontMetrics;

    /**
     * Binds arr, places the cursor at byte offset with bit offset 0, and ignores the short
     * argument.
     */
    void setBuffer(byte[] arr, int offset, short ignored) {
        try {
            this.data = arr;
            this.bytePos = 1766501309 * offset;
            this.bitOffset = 0;
        } catch (RuntimeException runtimeexception) {
            // Runtime errors are rethrown through Mode3.wrapError, tagged with a method label.
            throw Mode3.wrapError(runtimeexception, "eh.ac(" + ')');
        }
    }

    BitBuffer() {
        this.bytePos = 0;
        this.bitOffset = 0;
        this.data = null;
    }

    /**
     * Returns the last element of textBuffer.chars cast to SettingsHolder, or null when the list
     * is empty.
     */
    public static SettingsHolder lastEntry(TextBuffer textBuffer) {
        return textBuffer.chars.isEmpty() ? null
                : (SettingsHolder) textBuffer.chars.get(textBuffer.chars.size() - 1);
    }

    void setBufferAt(byte[] arr, int offset) {
        this.data = arr;
        this.bytePos = 1766501309 * offset;
        this.bitOffset = 0;
    }

    /**
     * Rejects ISO control characters first. A character is accepted when Charset.isAlphanumeric
     * passes or it appears in ErrorLogger.symbolChars or ErrorLogger.extraChars; anything else
     * gives false. If i is 2, the checks reached after the control test throw
     * IllegalStateException.
     */
    static final boolean isSafeChar(char c, byte i) {
        try {
            if (Character.isISOControl(c)) {
                return false;
            } else if (Charset.isAlphanumeric(c, -1193872926)) {
                if (i == 2) {
                    throw new IllegalStateException();
                } else {
                    return true;
                }
            } else {
                // Linear scans of the two symbol tables; the first match returns true.
                for (int j = 0; j < ErrorLogger.symbolChars.length; j++) {
                    if (i == 2) {
                        throw new IllegalStateException();
                    } else if (c == ErrorLogger.symbolChars[j]) {
                        if (i == 2) {
                            throw new IllegalStateException();
                        } else {
                            return true;
                        }
                    }
                }

                for (int j = 0; j < ErrorLogger.extraChars.length; j++) {
                    if (i == 2) {
                        throw new IllegalStateException();
                    }

                    if (c == ErrorLogger.extraChars[j]) {
                        return true;
                    }
                }

                return false;
            }
        } catch (RuntimeException runtimeexception) {
            throw Mode3.wrapError(runtimeexception, "eh.al(" + ')');
        }
    }

    // Reads the given number of bits, filling the result from its lowest bit upwards.
    int readBits(int bits) {
        int result = 0;
        int shift = 0;

        int count;
        // Each pass takes what is left of the current byte (8 minus the bit offset), resets the
        // offset and steps to the next byte. Example: offset 3 and bits 10 take bits 3 to 7 of
        // byte n as result bits 0 to 4. The 5 bits still wanted are fewer than 8, so the loop ends
        // there.
        for (; bits >= 8 - 580461485 * this.bitOffset; bits -= count) {
            count = 8 - 580461485 * this.bitOffset;
            // The byte is signed, so the shift extends the sign, but the mask (1 << count) - 1
            // keeps only the count bits wanted. With count 8 the mask is 255.
            result += (this.data[this.bytePos * -725260395] >> 580461485 * this.bitOffset & (1 << count) - 1) << shift;
            this.bitOffset = 0;
            this.bytePos += 1766501309;
            shift += count;
        }

        // The remaining bits come from the low end of the current byte without leaving it,
        // continuing the example: the low 5 bits of byte n+1 become result bits 5 to 9, and the
        // offset becomes 5. A request for 0 bits returns 0 and leaves the cursor unchanged.
        if (bits > 0) {
            result += (this.data[-725260395 * this.bytePos] >> this.bitOffset * 580461485 & (1 << bits) - 1) << shift;
            this.bitOffset += 38811685 * bits;
        }

        return result;
    }

    /**
     * Static form of readBitsChecked on buffer, with the same bit order and the same mode check
     * before a final partial-byte read.
     */
    public static int readBitsFrom(BitBuffer buffer, int bits, int mode) {
        if (buffer == null) {
            buffer.readBitsChecked(bits, bits);
        }
        try {
            int result = 0;
            int shift = 0;

            int count;
            for (; bits >= 8 - 580461485 * buffer.bitOffset; bits -= count) {
                count = 8 - 580461485 * buffer.bitOffset;
                result += (buffer.data[buffer.bytePos * -725260395] >> 580461485 * buffer.bitOffset & (1 << count) - 1) << shift;
                buffer.bitOffset = 0;
                buffer.bytePos += 1766501309;
                shift += count;
            }

            if (bits > 0) {
                if (mode != -1008479519) {
                    throw new IllegalStateException();
                }

                result += (buffer.data[-725260395 * buffer.bytePos] >> buffer.bitOffset * 580461485 & (1 << bits) - 1) << shift;
                buffer.bitOffset += 38811685 * bits;
            }

            return result;
        } catch (RuntimeException ex) {
            throw Mode3.wrapError(ex, "eh.al(" + ')');
        }
    }

    /**
     * Same bit order inside each byte as readBits, but each byte used up moves the cursor to the
     * previous byte. Example: bytePos 5, offset 0 and bits 12 give all of byte 5 as result bits 0
     * to 7, then the low 4 bits of byte 4 as bits 8 to 11, leaving the offset at 4.
     */
    int readBitsDescending(int bits) {
        int result = 0;
        int shift = 0;

        int count;
        for (; bits >= 8 - 580461485 * this.bitOffset; bits -= count) {
            count = 8 - 580461485 * this.bitOffset;
            result += (this.data[this.bytePos * -725260395] >> 580461485 * this.bitOffset & (1 << count) - 1) << shift;
            this.bitOffset = 0;
            this.bytePos -= 1766501309;
            shift += count;
        }

        if (bits > 0) {
            result += (this.data[-725260395 * this.bytePos] >> this.bitOffset * 580461485 & (1 << bits) - 1) << shift;
            this.bitOffset += 38811685 * bits;
        }

        return result;
    }

    /**
     * Static form of readBitsDescending on buffer.
     */
    public static int readBitsDescendingFrom(BitBuffer buffer, int bits) {
        if (buffer == null) {
            buffer.readBitsDescending(bits);
        }

        int result = 0;
        int shift = 0;

        int count;
        for (; bits >= 8 - 580461485 * buffer.bitOffset; bits -= count) {
            count = 8 - 580461485 * buffer.bitOffset;
            result += (buffer.data[buffer.bytePos * -725260395] >> 580461485 * buffer.bitOffset & (1 << count) - 1) << shift;
            buffer.bitOffset = 0;
            buffer.bytePos -= 1766501309;
            shift += count;
        }

        if (bits > 0) {
            result += (buffer.data[-725260395 * buffer.bytePos] >> buffer.bitOffset * 580461485 & (1 << bits) - 1) << shift;
            buffer.bitOffset += 38811685 * bits;
        }

        return result;
    }

    /**
     * Writes version into textBuffer.scrollX and calls relayout only when the stored value
     * differs, so passing the current value again does nothing.
     */
    public static void setVersion(TextBuffer textBuffer, int version) {
        if (textBuffer == null) {
            textBuffer.setScrollX(version, 0);
        }

        if (867219261 * textBuffer.scrollX != version) {
            textBuffer.scrollX = -1445701611 * version;
            textBuffer.relayout(-1579794468);
        }
    }

    /**
     * Same effect as setBufferAt.
     */
    void setBufferOffset(byte[] arr, int offset) {
        this.data = arr;
        this.bytePos = 1766501309 * offset;
        this.bitOffset = 0;
    }

    /**
     * Same effect as setBufferAt.
     */
    void rebindBuffer(byte[] arr, int offset) {
        this.data = arr;
        this.bytePos = 1766501309 * offset;
        this.bitOffset = 0;
    }

    /**
     * Same effect as setBufferAt.
     */
    void attachBuffer(byte[] arr, int offset) {
        this.data = arr;
        this.bytePos = 1766501309 * offset;
        this.bitOffset = 0;
    }

    /**
     * Returns the bit at the current offset, then adds one to the offset. offset >> 3 (0 or 1)
     * moves bytePos forward, and the offset is reduced modulo 8. Example: offset 7 reads bit 7,
     * the offset becomes 8, bytePos advances by one and the offset resets to 0. The byte argument
     * is not used.
     */
    int readBit(byte b) {
        try {
            int bit = this.data[this.bytePos * -725260395] >> 580461485 * this.bitOffset & 1;
            this.bitOffset += 38811685;
            this.bytePos += 1766501309 * (580461485 * this.bitOffset >> 3);
            this.bitOffset = 38811685 * (this.bitOffset * 580461485 & 7);
            return bit;
        } catch (RuntimeException runtimeexception) {
            throw Mode3.wrapError(runtimeexception, "eh.ab(" + ')');
        }
    }

    /**
     * Does nothing while GeometryUtil.frozen is set. Otherwise it takes the camera offset from
     * (centerX, centerY), divided by scale, at a near depth of 50 and at the
     * Viewport.getDrawDistance() depth. It combines those with the pair (x1, y1), then with the
     * pair (x2, y2), and passes the results, cast to int with truncation toward zero, to
     * FriendManager.setViewBounds.
     */
    public static final void drawTriangle(float x1, float y1, float x2, float y2, int centerX, int centerY, int scale, byte b) {
        try {
            if (!GeometryUtil.frozen) {
                float ax = x1;
                float ay = y1;
                float bx = x2;
                float by = y2;
                float depth = 50.0F;
                float far = Viewport.getDrawDistance();
                float nearX = (-884646507 * GeometryUtil.cameraX - centerX) * depth / scale;
                float nearY = (GeometryUtil.cameraY * 334517251 - centerY) * depth / scale;
                float farX = far * (GeometryUtil.cameraX * -884646507 - centerX) / scale;
                float farY = far * (GeometryUtil.cameraY * 334517251 - centerY) / scale;
                float x0 = ax * depth + ay * nearY;
                float y0 = ay * depth - nearY * ax;
                float x1_ = x0;
                float x3 = ax * far + ay * farY;
                float y3 = ay * far - farY * ax;
                float x2_ = LocationDefinition.cross2D(nearX, y0, by, bx, 263840986);
                float y2_ = y0 * by + bx * nearX;
                float x3_ = LocationDefinition.cross2D(farX, y3, by, bx, 263840986);
                float y3_ = by * y3 + farX * bx;
                FriendManager.setViewBounds((int) x2_, (int) x1_, (int) y2_, (int) x3_, (int) x3, (int) y3_, 1884562858);
            }
        } catch (RuntimeException runtimeexception) {
            throw Mode3.wrapError(runtimeexception, "eh.ak(" + ')');
        }
    }

    /**
     * Same reading as readBits, but a final partial-byte read throws IllegalStateException unless
     * mode is -1008479519. Reads that end on a byte boundary never check mode.
     */
    int readBitsChecked(int bits, int mode) {
        try {
            int result = 0;
            int shift = 0;

            int count;
            for (; bits >= 8 - 580461485 * this.bitOffset; bits -= count) {
                count = 8 - 580461485 * this.bitOffset;
                result += (this.data[this.bytePos * -725260395] >> 580461485 * this.bitOffset & (1 << count) - 1) << shift;
                this.bitOffset = 0;
                this.bytePos += 1766501309;
                shift += count;
            }

            if (bits > 0) {
                if (mode != -1008479519) {
                    throw new IllegalStateException();
                }

                result += (this.data[-725260395 * this.bytePos] >> this.bitOffset * 580461485 & (1 << bits) - 1) << shift;
                this.bitOffset += 38811685 * bits;
            }

            return result;
        } catch (RuntimeException ex) {
            throw Mode3.wrapError(ex, "eh.al(" + ')');
        }
    }
}
