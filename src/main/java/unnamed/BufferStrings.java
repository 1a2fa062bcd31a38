/*
 * Eases the camera's pitch and yaw toward target values, and writes strings into a Buffer3 or
 * reads them back through the shared HuffmanCoder codec. Each writer maps every char to one byte,
 * writes the char count with Buffer3.putSmartStatic, then has codec write the compressed bytes at
 * the buffer's position and advances position by the count codec returns. Each reader does the
 * reverse: it reads the count with readSmartUnsigned, caps it, decodes through codec and builds
 * the String with MapRegion.decodeLatin1String. Buffer position and the camera fields are stored
 * scaled, read by multiplying by one constant and written by multiplying by another, so every
 * update goes through those products.
 */
package unnamed;

public class BufferStrings {
    static final int MAX_LINE_LENGTH = 20;
    static final int MAX_STRING_LENGTH = 32768;
    /**
     * Shared by every reader and writer here and never assigned in this class, so it must be set
     * first; while null, the writers throw NullPointerException and the readers return their
     * fallback string.
     */
    public static HuffmanCoder codec;

    /**
     * Moves pitch toward i and yaw toward angle by one step each call, so it is meant to run
     * repeatedly. Every guard check exits early (by return or throw) when guard is at or below
     * -1135534047, so only larger guard values let the camera move.
     */
    static final void updateCamera(int i, int angle, int guard) {
        try {
            // Clamps the target pitch to 128..383 before any comparison, so pitch never moves
            // outside that range.
            if (i < 128) {
                if (guard <= -1135534047)
                    return;
                i = 128;
            } else if (i > 383) {
                if (guard <= -1135534047)
                    throw new IllegalStateException();
                i = 383;
            }
            // Pitch is read as Camera.pitch * -406904939 and written back times -680578115. The
            // step is cameraSpeed plus pendingCount * distance / 1000 with integer division, so
            // the camera moves faster when far away: pitch 200, target 300, speed 2 and
            // pendingCount 50 give 2 + 5000/1000 = 7, so pitch becomes 207.
            if (-406904939 * Camera.pitch < i) {
                if (guard <= -1135534047)
                    throw new IllegalStateException();
                Camera.pitch += ((Component2.cameraSpeed * 1532580053
                        + ((DeferredTask.pendingCount * -1577543669
                           * (i - -406904939 * Camera.pitch))
                           / 1000))
                       * -680578115);
                // Snaps to the target if the step passed it, so pitch never oscillates around i.
                if (-406904939 * Camera.pitch > i) {
                    if (guard <= -1135534047)
                        return;
                    Camera.pitch = -680578115 * i;
                }
            } else if (-406904939 * Camera.pitch > i) {
                if (guard <= -1135534047)
                    throw new IllegalStateException();
                Camera.pitch -= ((((-406904939 * Camera.pitch - i)
                                     * (DeferredTask.pendingCount * -1577543669))
                                    / 1000)
                                   + Component2.cameraSpeed * 1532580053) * -680578115;
                if (-406904939 * Camera.pitch < i) {
                    if (guard <= -1135534047)
                        return;
                    Camera.pitch = i * -680578115;
                }
            }
            // Masking keeps the target yaw in 0..2047, so negative or large angles wrap onto one
            // full turn of 2048 units.
            int targetYaw = angle & 2047;
            int yawDelta = targetYaw - 388119823 * Font2.cameraYaw;
            // Wraps the difference into -1024..1024 so the camera turns the short way round: yaw
            // 2000 and target 100 give -1900, which becomes +148, a positive turn across the wrap
            // point.
            if (yawDelta > 1024) {
                if (guard <= -1135534047)
                    return;
                yawDelta -= 2048;
            } else if (yawDelta < -1024) {
                if (guard <= -1135534047)
                    throw new IllegalStateException();
                yawDelta += 2048;
            }
            if (yawDelta > 0) {
                if (guard <= -1135534047)
                    throw new IllegalStateException();
                // Same step rule as pitch, using the absolute yaw difference; yaw is read times
                // 388119823 and written times 1968509423.
                Font2.cameraYaw += ((Component2.cameraSpeed * 1532580053
                               + ((yawDelta * (DeferredTask.pendingCount * -1577543669))
                                  / 1000))
                              * 1968509423);
                // Re-masks after the step so yaw stays in 0..2047: with yaw 2000 and a step of 60,
                // the sum 2060 becomes 12.
                Font2.cameraYaw = 1968509423 * (388119823 * Font2.cameraYaw & 2047);
            } else if (yawDelta < 0) {
                if (guard <= -1135534047)
                    throw new IllegalStateException();
                Font2.cameraYaw -= ((Component2.cameraSpeed * 1532580053
                               + ((DeferredTask.pendingCount * -1577543669 * -yawDelta)
                                  / 1000))
                              * 1968509423);
                Font2.cameraYaw = 1968509423 * (388119823 * Font2.cameraYaw & 2047);
            }
            // Recomputes the wrapped difference after the step; a sign opposite to yawDelta means
            // the step passed the target.
            int remaining = targetYaw - 388119823 * Font2.cameraYaw;
            if (remaining > 1024) {
                if (guard <= -1135534047)
                    throw new IllegalStateException();
                remaining -= 2048;
            } else if (remaining < -1024) {
                if (guard <= -1135534047)
                    throw new IllegalStateException();
                remaining += 2048;
            }
            // Snap to the target yaw when the turn overshot it
            if (remaining < 0) {
                if (guard <= -1135534047)
                    throw new IllegalStateException();
                if (yawDelta > 0) {
                    Font2.cameraYaw = targetYaw * 1968509423;
                    return;
                }
                if (guard <= -1135534047)
                    throw new IllegalStateException();
            }
            // Mirror of the overshoot check above for a negative turn: if the turn was negative
            // but the target now lies ahead, yaw is set to the target. Example: yaw 100, target
            // 90, step 20 leaves yaw at 80, so remaining is +10 and yaw snaps to 90.
            if (remaining <= 0 || yawDelta >= 0)
                return;
            if (guard <= -1135534047)
                throw new IllegalStateException();
            Font2.cameraYaw = targetYaw * 1968509423;
        } catch (RuntimeException runtimeexception) {
            // Rethrows any runtime failure wrapped by Mode3.wrapError, with a fixed tag string
            // identifying this method.
            throw Mode3.wrapError(runtimeexception, (new StringBuilder())
                    .append("ow.io(").append(')')
                    .toString());
        }
    }

    /**
     * Returns the total bytes written, the length prefix plus the compressed body, measured from
     * the position on entry.
     */
    public static int writeStringCp1252(Buffer3 buffer, String string) {
        // Captured before the prefix is written so the returned count includes the prefix.
        int startPosition = buffer.position * -602712499;
        int length = string.length();
        byte[] bytes = new byte[length];
        for (int index = 0; index < length; index++) {
            char c = string.charAt(index);
            // Chars 1..127 and 160..255 pass through as the same byte value; every other char,
            // including char 0, goes through the table below.
            if ((c <= 0 || c >= 128) && (c < 160 || c > 255)) {
                // Maps the listed code points to bytes in the unsigned range 128..159; any char
                // not listed becomes 63, the ASCII question mark, so each char always yields
                // exactly one byte.
                if (c == 8364)//unicode: 8364
                    bytes[index] = (byte) -128;
                else if (8218 == c)
                    bytes[index] = (byte) -126;
                else if (c == 402)
                    bytes[index] = (byte) -125;
                else if (8222 == c)
                    bytes[index] = (byte) -124;
                else if (c == 8230)
                    bytes[index] = (byte) -123;
                else if (8224 == c)
                    bytes[index] = (byte) -122;
                else if (8225 == c)
                    bytes[index] = (byte) -121;
                else if (710 == c)
                    bytes[index] = (byte) -120;
                else if (c == 8240)
                    bytes[index] = (byte) -119;
                else if (352 == c)
                    bytes[index] = (byte) -118;
                else if (c == 8249)
                    bytes[index] = (byte) -117;
                else if (c == 338)
                    bytes[index] = (byte) -116;
                else if (381 == c)
                    bytes[index] = (byte) -114;
                else if (8216 == c)
                    bytes[index] = (byte) -111;
                else if (c == 8217)
                    bytes[index] = (byte) -110;
                else if (8220 == c)
                    bytes[index] = (byte) -109;
                else if (8221 == c)
                    bytes[index] = (byte) -108;
                else if (c == 8226)
                    bytes[index] = (byte) -107;
                else if (8211 == c)
                    bytes[index] = (byte) -106;
                else if (c == 8212)
                    bytes[index] = (byte) -105;
                else if (c == 732)
                    bytes[index] = (byte) -104;
                else if (8482 == c)
                    bytes[index] = (byte) -103;
                else if (353 == c)
                    bytes[index] = (byte) -102;
                else if (c == 8250)
                    bytes[index] = (byte) -101;
                else if (339 == c)
                    bytes[index] = (byte) -100;
                else if (382 == c)
                    bytes[index] = (byte) -98;
                else if (376 == c)
                    bytes[index] = (byte) -97;
                else
                    bytes[index] = (byte) 63;
            } else
                bytes[index] = (byte) c;
        }
        byte[] encoded = bytes;
        // The prefix holds the uncompressed byte count, which equals the string's char count, not
        // the compressed size; readers rely on this count to know how many bytes to decode.
        Buffer3.putSmartStatic(buffer, encoded.length, -889214592);
        // codec writes into buffer.data at the current position and returns how many bytes it
        // used; the product with 944624261 keeps position in its stored scaled form.
        buffer.position
                += (codec.encodeBitsChecked(encoded, 0, encoded.length,
                        buffer.data, buffer.position * -602712499,
                        1834532600)
                    * 944624261);
        // Example: if position was 10 on entry and the prefix plus body took 6 bytes, position
        // reads 16 and the method returns 6.
        return -602712499 * buffer.position - startPosition;
    }

    /**
     * Encodes exactly as writeStringCp1252 does; only the trailing constant arguments passed to
     * putSmartStatic and encodeBitsChecked differ.
     */
    public static int writeStringCp1252Variant(Buffer3 buffer, String string) {
        int startPosition = buffer.position * -602712499;
        int length = string.length();
        byte[] bytes = new byte[length];
        for (int index = 0; index < length; index++) {
            char c = string.charAt(index);
            if ((c <= 0 || c >= 128) && (c < 160 || c > 255)) {
                if (c == 8364)
                    bytes[index] = (byte) -128;
                else if (8218 == c)
                    bytes[index] = (byte) -126;
                else if (c == 402)
                    bytes[index] = (byte) -125;
                else if (8222 == c)
                    bytes[index] = (byte) -124;
                else if (c == 8230)
                    bytes[index] = (byte) -123;
                else if (8224 == c)
                    bytes[index] = (byte) -122;
                else if (8225 == c)
                    bytes[index] = (byte) -121;
                else if (710 == c)
                    bytes[index] = (byte) -120;
                else if (c == 8240)
                    bytes[index] = (byte) -119;
                else if (352 == c)
                    bytes[index] = (byte) -118;
                else if (c == 8249)
                    bytes[index] = (byte) -117;
                else if (c == 338)
                    bytes[index] = (byte) -116;
                else if (381 == c)
                    bytes[index] = (byte) -114;
                else if (8216 == c)
                    bytes[index] = (byte) -111;
                else if (c == 8217)
                    bytes[index] = (byte) -110;
                else if (8220 == c)
                    bytes[index] = (byte) -109;
                else if (8221 == c)
                    bytes[index] = (byte) -108;
                else if (c == 8226)
                    bytes[index] = (byte) -107;
                else if (8211 == c)
                    bytes[index] = (byte) -106;
                else if (c == 8212)
                    bytes[index] = (byte) -105;
                else if (c == 732)
                    bytes[index] = (byte) -104;
                else if (8482 == c)
                    bytes[index] = (byte) -103;
                else if (353 == c)
                    bytes[index] = (byte) -102;
                else if (c == 8250)
                    bytes[index] = (byte) -101;
                else if (339 == c)
                    bytes[index] = (byte) -100;
                else if (382 == c)
                    bytes[index] = (byte) -98;
                else if (376 == c)
                    bytes[index] = (byte) -97;
                else
                    bytes[index] = (byte) 63;
            } else
                bytes[index] = (byte) c;
        }
        byte[] encoded = bytes;
        Buffer3.putSmartStatic(buffer, encoded.length, -70927760);
        buffer.position
                += (codec.encodeBitsChecked(encoded, 0, encoded.length,
                        buffer.data, buffer.position * -602712499,
                        689961461)
                    * 944624261);
        return -602712499 * buffer.position - startPosition;
    }

    /**
     * The prefix gives the decoded byte count, and i caps it, so at most i bytes are produced.
     * Position advances by whatever decodeBits reports it consumed from buffer.data.
     */
    static String readSizedString(Buffer3 buffer, int i) {
        try {
            int length = (buffer.readSmartUnsigned((byte) 81));
            // A prefix of 40000 with i = 32767 still allocates only 32767 bytes.
            if (length > i)
                length = i;
            byte[] bytes = new byte[length];
            buffer.position
                    += (codec.decodeBits(buffer.data, buffer.position * -602712499,
                            (bytes), 0, length, (byte) 51)
                        * 944624261);
            return MapRegion.decodeLatin1String(bytes, 0, length, 947190530);
        } catch (Exception exception) {
            // Any Exception, including a null codec or reading past the data, yields this fixed
            // string instead of propagating, so callers cannot tell a failed read from that text.
            return "Cabbage";
        }
    }

    /**
     * Always throws, so the class cannot be instantiated and is used only through its static
     * members.
     */
    BufferStrings() throws Throwable {
        throw new Error();
    }

    public static String readLongString(Buffer3 buffer) {
        // Reads through readSizedStringA with a limit of 32767, one below
        // MAX_STRING_LENGTH.
        return readSizedStringA(buffer, 32767);
    }

    /**
     * Reads through readSizedStringA with the same 32767 limit as readLongString.
     */
    public static String readLongStringA(Buffer3 buffer) {
        return readSizedStringA(buffer, 32767);
    }

    /**
     * Same steps as readSizedString, with different trailing constants passed to
     * readSmartUnsigned, decodeBits and decodeLatin1String.
     */
    static String readSizedStringA(Buffer3 buffer, int i) {
        try {
            int length = (buffer.readSmartUnsigned((byte) 33));
            if (length > i)
                length = i;
            byte[] bytes = new byte[length];
            buffer.position
                    += (codec.decodeBits(buffer.data, buffer.position * -602712499,
                            (bytes), 0, length, (byte) 21)
                        * 944624261);
            return MapRegion.decodeLatin1String(bytes, 0, length, 203125924);
        } catch (Exception exception) {
            return "Cabbage";
        }
    }

    /**
     * Delegates to readSizedStringA with the 32767 limit, not to readSizedStringB.
     */
    public static String readLongStringB(Buffer3 buffer) {
        return readSizedStringA(buffer, 32767);
    }

    /**
     * Same length-capped decode as readSizedString, differing only in the trailing constants.
     */
    static String readSizedStringB(Buffer3 buffer, int i) {
        try {
            int length = (buffer.readSmartUnsigned((byte) -32));
            if (length > i)
                length = i;
            byte[] bytes = new byte[length];
            buffer.position
                    += (codec.decodeBits(buffer.data, buffer.position * -602712499,
                            (bytes), 0, length, (byte) -65)
                        * 944624261);
            return MapRegion.decodeLatin1String(bytes, 0, length, 46015624);
        } catch (Exception exception) {
            return "Cabbage";
        }
    }

    /**
     * Delegates to readSizedStringA with the 32767 limit, not to readSizedStringC.
     */
    public static String readLongStringC(Buffer3 buffer) {
        return readSizedStringA(buffer, 32767);
    }

    /**
     * Same length-capped decode as readSizedString, differing only in the trailing constants.
     */
    static String readSizedStringC(Buffer3 buffer, int i) {
        try {
            int length = (buffer.readSmartUnsigned((byte) -15));
            if (length > i)
                length = i;
            byte[] bytes = new byte[length];
            buffer.position
                    += (codec.decodeBits(buffer.data, buffer.position * -602712499,
                            (bytes), 0, length, (byte) -18)
                        * 944624261);
            return MapRegion.decodeLatin1String(bytes, 0, length, -688108635);
        } catch (Exception exception) {
            return "Cabbage";
        }
    }

    /**
     * Passes the raw byte array to BitCursor.prepareStream first and the buffer itself to
     * RankTier.flushStream second, both with the same i; runtime failures are rethrown wrapped by
     * Mode3.wrapError.
     */
    static void transferPacket(Buffer3 buffer, int i, byte mode) {
        try {
            BitCursor.prepareStream(buffer.data, i, -855989691);
            RankTier.flushStream(buffer, i, 750264998);
        } catch (RuntimeException runtimeexception) {
            throw Mode3.wrapError(runtimeexception, (new StringBuilder())
                    .append("ow.od(").append(')')
                    .toString());
        }
    }

    /**
     * Encodes exactly as writeStringCp1252 does, returning the byte count from entry; only the
     * trailing constant arguments differ.
     */
    public static int writeStringCp1252Plain(Buffer3 buffer, String string) {
        int startPosition = buffer.position * -602712499;
        int length = string.length();
        byte[] bytes = new byte[length];
        for (int index = 0; index < length; index++) {
            char c = string.charAt(index);
            if ((c <= 0 || c >= 128) && (c < 160 || c > 255)) {
                if (c == 8364)//unicode: 8364
                    bytes[index] = (byte) -128;
                else if (8218 == c)
                    bytes[index] = (byte) -126;
                else if (c == 402)
                    bytes[index] = (byte) -125;
                else if (8222 == c)
                    bytes[index] = (byte) -124;
                else if (c == 8230)
                    bytes[index] = (byte) -123;
                else if (8224 == c)
                    bytes[index] = (byte) -122;
                else if (8225 == c)
                    bytes[index] = (byte) -121;
                else if (710 == c)
                    bytes[index] = (byte) -120;
                else if (c == 8240)
                    bytes[index] = (byte) -119;
                else if (352 == c)
                    bytes[index] = (byte) -118;
                else if (c == 8249)
                    bytes[index] = (byte) -117;
                else if (c == 338)
                    bytes[index] = (byte) -116;
                else if (381 == c)
                    bytes[index] = (byte) -114;
                else if (8216 == c)
                    bytes[index] = (byte) -111;
                else if (c == 8217)
                    bytes[index] = (byte) -110;
                else if (8220 == c)
                    bytes[index] = (byte) -109;
                else if (8221 == c)
                    bytes[index] = (byte) -108;
                else if (c == 8226)
                    bytes[index] = (byte) -107;
                else if (8211 == c)
                    bytes[index] = (byte) -106;
                else if (c == 8212)
                    bytes[index] = (byte) -105;
                else if (c == 732)
                    bytes[index] = (byte) -104;
                else if (8482 == c)
                    bytes[index] = (byte) -103;
                else if (353 == c)
                    bytes[index] = (byte) -102;
                else if (c == 8250)
                    bytes[index] = (byte) -101;
                else if (339 == c)
                    bytes[index] = (byte) -100;
                else if (382 == c)
                    bytes[index] = (byte) -98;
                else if (376 == c)
                    bytes[index] = (byte) -97;
                else
                    bytes[index] = (byte) 63;
            } else
                bytes[index] = (byte) c;
        }
        byte[] encoded = bytes;
        Buffer3.putSmartStatic(buffer, encoded.length, -1496524105);
        buffer.position
                += (codec.encodeBitsChecked(encoded, 0, encoded.length,
                        buffer.data, buffer.position * -602712499,
                        -1297581852)
                    * 944624261);
        return -602712499 * buffer.position - startPosition;
    }
}
