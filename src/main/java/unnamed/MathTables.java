/*
 * Numeric helpers with no shared state: an angle-to-index conversion, bit packing of a record into
 * one long, unpacking of a container whose header gives a compression type and lengths, and a
 * 99-entry cumulative table filled once when the class loads.
 */
package unnamed;

public class MathTables
{
	public static final int BUFFER_SIZE = 8192;
	public static final boolean[] FLAG_TABLE;
	public static int[] XP_TABLE;
	public static final int SKILL_COUNT = 54;
	static WorldMap cachedSink;

	MathTables() throws Throwable {
		throw new Error();
	}

	public static int atan2Index(final int y, final int x, final byte b) {
		try {
			// The factor is 16384 divided by 2π, so a full turn spans 16384 steps; the mask wraps
			// negatives, so an angle of -π/2 gives -4096 and then 12288.
			return (int)Math.round(Math.atan2(y, x) * 2607.5945876176133) & 0x3FFF;
		}
		catch (RuntimeException ex) {
			throw Mode3.wrapError(ex, "oi.ab(" + ')');
		}
	}

	public static long packRecord(final int plane, final int x, final int y, final int kind, final boolean flag, final int id, final int worldIndex, final int guard) {
		try {
			// Bits 0-6 hold x, 7-13 y, 14-15 plane, 16-18 kind, 19 the flag, 20-51 id and 52-63 worldIndex.
			// Extra bits are dropped, so an x of 130 is stored as 2.
			long n8 = ((long)worldIndex & 0xFFFL) << 52 | (((long)id & 0xFFFFFFFFL) << 20 | (((long)(kind & 0x7) << 16 | ((long)(plane & 0x3) << 14 | ((long)(y & 0x7F) << 7 | ((long)(x & 0x7F) << 0))))));
			if (flag) {
				if (guard <= 66776957) {
					throw new IllegalStateException();
				}
				n8 |= 1L << 19;
			}
			return n8;
		}
		catch (RuntimeException ex) {
			throw Mode3.wrapError(ex, "oi.aj(" + ')');
		}
	}

    /**
     * The header is a type byte and a stored length, and a negative length throws; other types
     * than 0 also carry an output length that sizes the result.
     */
    static final byte[] decompress(final byte[] array, final int n) {
    	final Buffer3 packetBuffer3 = new Buffer3(array);
    	final int unsignedByteSimple = packetBuffer3.readUnsignedByteSimple();
    	final int int1 = packetBuffer3.readInt();
    	if (int1 < 0) {
    		throw new RuntimeException();
    	}
    	// Compression type 0 stores the bytes as they are.
    	if (unsignedByteSimple == 0) {
    		final byte[] array2 = new byte[int1];
    		packetBuffer3.readBytesAlt(array2, 0, int1);
    		return array2;
    	}
    	final int int2 = packetBuffer3.readInt();
    	if (int2 < 0) {
    		throw new RuntimeException();
    	}
    	final byte[] b = new byte[int2];
    	if (unsignedByteSimple == 1) {
    		// Offset 9 points just past the type byte and both length fields.
    		ResourceGroup.copyBytes(b, int2, array, int1, 9);
    	}
    	else {
    		// The decompressor is one static instance, so callers are serialized on it.
    		synchronized (Archive.decompressor) {
    			Archive.decompressor.decompress(packetBuffer3, b);
    		}
    	}
    	return b;
    }
    
    static {
        FLAG_TABLE = new boolean[] { true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, false, false };
        MathTables.XP_TABLE = new int[99];
        int n = 0;
        for (int i = 0; i < 99; ++i) {
            final int n2 = i + 1;
            // The running total stays undivided so the division by 4 does not compound; for i = 0,
            // 1 + 300·2^(1/7) truncates to 332, giving 83.
            n += (int)(n2 + 300.0 * Math.pow(2.0, n2 / 7.0));
            MathTables.XP_TABLE[i] = n / 4;
        }
    }
}
