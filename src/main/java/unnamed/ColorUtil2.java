/*
 * Converts HSL colours into packed 24-bit RGB integers, and also holds a few unrelated static
 * helpers: a backward search over typed value arrays, a cache flush and a client-state reset. The
 * two converters use the same algorithm. Each helper catches any RuntimeException and rethrows it
 * through Mode3.wrapError with a fixed label.
 */
package unnamed;

public class ColorUtil2 {
	static final String ARRAY_VALUES_KEY = "arrayValues";
	static final int MAX_PERCENT = 100;
	static final int MAX_HUE = 1023;
	static final byte ZERO = 0;

	// HSL to RGB
	public static final int hslToRgbA(double hue, double saturation, double lightness) {
		double red = lightness;
		double green = lightness;
		double blue = lightness;
		// With zero saturation the hue math is skipped and all three channels equal lightness, so
		// lightness 0.5 yields 0x808080.
		if (0.0D != saturation) {
			double q;
			if (lightness < 0.5D)			{ q = (1.0D + saturation) * lightness; }
			else							{ q = saturation + lightness - saturation * lightness; }
			double p = 2.0D * lightness - q;
			// Each channel samples the hue at a point one third away from its neighbour and wraps
			// back into 0..1, so red leads green by a third and blue trails it by a third.
			double tR = hue + 1.0D / 3.0D;
			if (tR > 1.0D)					{ tR -= 1.0D; }
			double tG = hue;
			double tB = hue - 1.0D / 3.0D;
			if (tB < 0.0D)					{ tB += 1.0D; }
			// Piecewise ramp: it rises from p to q below one sixth, stays at q up to one half,
			// falls back toward p up to two thirds, and is p beyond that.
			if (tR * 6.0D < 1.0D)			{ red = p + 6.0D * (q - p) * tR; }
			else if (tR * 2.0D < 1.0D)		{ red = q; }
			else if (tR * 3.0D < 2.0D)		{ red = p + 6.0D * (((2.0D / 3.0D) - tR) * (q - p)); }
			else							{ red = p; }
			if (6.0D * tG < 1.0D)			{ green = p + 6.0D * (q - p) * tG; }
			else if (2.0D * tG < 1.0D)		{ green = q; }
			else if (3.0D * tG < 2.0D)		{ green = p + (q - p) * ((2.0D / 3.0D) - tG) * 6.0D; }
			else							{ green = p; }
			if (6.0D * tB < 1.0D)			{ blue = p + 6.0D * (q - p) * tB; }
			else if (2.0D * tB < 1.0D)		{ blue = q; }
			else if (3.0D * tB < 2.0D)		{ blue = p + ((2.0D / 3.0D) - tB) * (q - p) * 6.0D; }
			else							{ blue = p; }
		}
		return ((int)( 256.0D * green) << 8) + ((int)(256.0D * red) << 16) + (int)(blue * 256.0D);
	}
	/**
	 * The constructor always throws, so the class can't be instantiated and is used only through
	 * its static members.
	 */
	ColorUtil2() throws Throwable {
		throw new Error();
	}

	/**
	 * Performs the same computation as hslToRgbA but writes the thirds as decimal literals. Those
	 * literals parse to the same doubles, so both methods return the same packed value for the
	 * same inputs.
	 */
	public static final int hslToRgbB(double hue, double saturation, double lightness) {
		double red = lightness;
		double green = lightness;
		double blue = lightness;
		if (0.0d != saturation) {
			double q;
			if (lightness < 0.5) {
				q = (1.0d + saturation) * lightness;
			} else {
				q = (saturation + lightness) - (saturation * lightness);
			}
			double p = (2.0d * lightness) - q;
			double tR = hue + 0.3333333333333333d;
			if (tR > 1.0d) {
				tR -= 1.0d;
			}
			double tG = hue;
			double tB = hue - 0.3333333333333333d;
			if (tB < 0.0d) {
				tB++;
			}
			if (6.0d * tR < 1.0d) {
				red = p + (6.0d * (q - p) * tR);
			} else if (2.0d * tR < 1.0d) {
				red = q;
			} else if (3.0d * tR < 2.0d) {
				red = p + (6.0d * ((0.6666666666666666d - tR) * (q - p)));
			} else {
				red = p;
			}
			if (6.0d * tG < 1.0d) {
				green = p + (6.0d * (q - p) * tG);
			} else if (2.0d * tG < 1.0d) {
				green = q;
			} else if (3.0d * tG < 2.0d) {
				green = p + ((q - p) * ((0.6666666666666666d - tG)) * 6.0d);
			} else {
				green = p;
			}
			if (6.0d * tB < 1.0d) {
				blue = p + (6.0d * (q - p) * tB);
			} else if (2.0d * tB < 1.0d) {
				blue = q;
			} else if (3.0d * tB < 2.0d) {
				blue = p + (((0.6666666666666666d - tB)) * (q - p) * 6.0d);
			} else {
				blue = p;
			}
		}
		return ((int) ((256.0d * green)) << 8) + ((((int) ((256.0d * red))) << 16) + ((int) (blue * 256.0d)));
	}

	/**
	 * Sets currentState from savedState times a fixed multiplier, clears the scene mode to NONE
	 * and sets the reset marker. The parameter is ignored.
	 */
	static void resetClientState(int unused) {
		try {
			client.currentState = client.savedState * -209277719;
			SceneComparator.modeType = ModeType2.NONE;
			client.stateResetValue = -1147970319;
		} catch (RuntimeException exception) {
			throw Mode3.wrapError(exception, (new StringBuilder()).append("lo.ip(").append(')').toString());
		}
	}

	/**
	 * Returns the highest index in [from, to) whose element matches value, or -1 if none does.
	 * guard must stay below 196; otherwise the first check reached throws IllegalStateException,
	 * which is then wrapped and rethrown.
	 */
	public static int indexOfValue(ValueArray array, Object value, int from, int to, short guard) {
		try {
			int idx;
			// A negative from is clamped to 0. A negative to, or one beyond the array size,
			// becomes the array size.
			if (from < 0) {
				if (guard >= 196) {
					throw new IllegalStateException();
				}
				from = 0;
			}
			if (to >= 0) {
				if (guard >= 196) {
					throw new IllegalStateException();
				}
				if (to > array.getSize(1980503425)) {
					if (guard >= 196) {
						throw new IllegalStateException();
					}
					to = array.getSize(1796716615);
				}
			} else {
				to = array.getSize(1796716615);
			}
			// Integer arrays require value to be an Integer and compare primitives. Example: for
			// data 5, 7, 5, searching for 5 with to -1 starts at index 2 and returns 2.
			if (VarType.INTEGER_TYPE == array.type) {
				if (guard >= 196) {
					throw new IllegalStateException();
				}
				int[] ints = array.getIntData(2128769440);
				int intValue = ((Integer) value).intValue();
				idx = to - 1;
				while (idx >= from) {
					if (guard >= 196) {
						throw new IllegalStateException();
					}
					if (ints[idx] == intValue) {
						if (guard >= 196) {
							throw new IllegalStateException();
						}
						return idx;
					}
					idx--;
				}
			} else if (array.type == VarType.LONG_TYPE) {
				if (guard >= 196) {
					throw new IllegalStateException();
				}
				long[] longs = array.getLongArrayRaw((byte) -63);
				long longValue = ((Long) value).longValue();
				idx = to - 1;
				while (idx >= from) {
					if (longs[idx] != longValue) {
						idx--;
					} else {
						if (guard >= 196) {
							throw new IllegalStateException();
						}
						return idx;
					}
				}
			} else {
				Object[] objects = array.getObjectArray(-1671068294);
				idx = to - 1;
				while (idx >= from) {
					if (guard >= 196)
						throw new IllegalStateException();
					// Object slots match by identity first, which also lets a null value match a
					// null slot. Non-null slots are then tested with equals.
					if (objects[idx] == value)
						return idx;
					if (objects[idx] != null) {
						if (guard >= 196)
							throw new IllegalStateException();
						if (objects[idx].equals(value)) {
							if (guard >= 196)
								throw new IllegalStateException();
							return idx;
						}
					}
					idx--;
				}
			}
			return -1;
		} catch (RuntimeException exception) {
			throw Mode3.wrapError(exception, (new StringBuilder()).append("lo.ac(").append(')').toString());
		}
	}

	/**
	 * Empties ObjectDefinition4.cache; the argument is ignored.
	 */
	public static void flushEngine(int unused) {
		try {
			ObjectDefinition4.cache.clear();
		} catch (RuntimeException exception) {
			throw Mode3.wrapError(exception, (new StringBuilder()).append("lo.ab(").append(')').toString());
		}
	}
}
