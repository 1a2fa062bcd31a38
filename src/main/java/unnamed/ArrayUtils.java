package unnamed;

import java.util.Arrays;

public class ArrayUtils
{
	static final int SENTINEL_A = -2;
	public static final int BYTE_BITS = 8;
	static final int SENTINEL_B = -3;
	static Sprite[] entries;
	public static final String ERROR_HINT = "persists, please contact Example Support.";
	static String lastMessage;

	public static int mixKeys(final int a, final int b) {
		return (SENTINEL_B - a << BYTE_BITS) + b;
	}
	
	public static int adjustHash(final int n) {
		return -1131949236 + n;
	}
	
	public static final int HALF_WORD = 0x10;
	
	public static int mixBits(final int a, final int n) {
		return (-1434950197 - a << BYTE_BITS) + n;
	}

	public static int packCoords(final int a, final int n) {
		return (SENTINEL_B - a << BYTE_BITS) + n;
	}

	public static void setNodeHeight(final DialogState state, final int value) {
		// A null state fails here with the usual NullPointerException.
		if (state == null) {
			state.setHeight(value);
		}
		state.height = value * -1793134815;
	}

	public static int combineKeys(final int key1, final int key2) {
		return (-2114598205 - key1 << BYTE_BITS) + key2;
	}

	public static int padIndex(int n) {
		n -= 512;
		return n;
	}
	
	ArrayUtils() throws Throwable {
		throw new Error();
	}
	
	/**
	 * Returns 2*radius+1 samples of WorldLoader.gaussianPdf, for example 5 samples at offsets -2..2
	 * when radius is 2. A radius of -1 or less gives a negative length, and the allocation throws.
	 */
	public static double[] buildKernel(final double mean, final double sigma, final int radius, final byte guard) {
		try {
			// One sample per integer offset in [-radius, radius].
			final double[] array = new double[1 + radius * 2];
			int n4 = -radius;
			int n5 = 0;
			while (n4 <= radius) {
				array[n5] = WorldLoader.gaussianPdf(n4, mean, sigma);
				++n4;
				++n5;
			}
			return array;
		}
		catch (RuntimeException ex) {
			throw Mode3.wrapError(ex, "od.ab(" + ')');
		}
	}
	
	/**
	 * Fills [start, start+count) with value. A negative start is moved to 0 when guard is 4124; with any
	 * other guard the call returns without filling.
	 */
	public static void fillRange(final ValueArray setting, final Object value, final int start, int count, final short guard) {
		try {
			FlaggedValueSetting.checkAccess(setting, null, true, (short)3063);
			int i = start;
			if (start < 0) {
				if (guard != 4124) {
					return;
				}
				i = 0;
			}
			// The end is taken from the clamped start. A negative count, or a sum that overflows
			// to negative, fills to the end of the array.
			int n4 = i + count;
			if (count >= 0 && n4 >= 0) {
				if (guard != 4124) {
					throw new IllegalStateException();
				}
				if (n4 > setting.getSize(1713761436)) {
					n4 = setting.getSize(1932368088);
				}
			}
			else {
				n4 = setting.getSize(1932368088);
			}
			if (setting.type == VarType.INTEGER_TYPE) {
				if (guard != 4124) {
					throw new IllegalStateException();
				}
				// value must be an Integer here and a Long in the next branch, or the cast throws
				// ClassCastException.
				Arrays.fill(setting.getIntData(2084308724), i, n4, (int)value);
			}
			else if (setting.type == VarType.LONG_TYPE) {
				if (guard != 4124) {
					throw new IllegalStateException();
				}
				Arrays.fill(setting.getLongArrayRaw((byte)30), i, n4, (long)value);
			}
			else {
				Arrays.fill(setting.getObjectArray(-1671068294), i, n4, value);
			}
		}
		catch (RuntimeException ex) {
			throw Mode3.wrapError(ex, "od.ah(" + ')');
		}
	}
	
}
