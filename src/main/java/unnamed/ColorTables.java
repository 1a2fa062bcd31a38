/*
 * Builds two color lookup tables when the class loads and offers small byte helpers, a checked
 * cast and a record reader. rgb555Table maps each 15-bit RGB value to a 16-bit packed HSL code
 * through rgb555ToHslChecked. paletteTable maps each packed HSL code back to a 24-bit 0xRRGGBB
 * value with a 0.95 gamma. The palette is filled lazily: whichever build method runs first
 * allocates and fills paletteTable, and every later build call sees the field set and returns at
 * once. readModelDefinition pulls a flag byte and the fields it announces from a Buffer3 into a
 * new AuthHeader. Runtime failures in the checked methods are rethrown through Mode3.wrapError
 * with a short method tag.
 */
package unnamed;

/**
 * Lookup tables for HSL color conversion and miscellaneous bit/color helpers.
 *
 * <p>Static utility class with precomputed color palette tables used
 * by the graphics pipeline.</p>
 */
public class ColorTables {

	/** RGB→HSL lookup table (32768 entries, converts RGB555 to packed HSL). */
	static int[] rgb555Table = new int[32768];

	/** Color palette (65536 entries, HSL-encoded → RGB). */
	public static int[] paletteTable = null;

	static int reservedState;

	/**
	 * The target flags of the selected spell. Stored scaled: written times -1175057687, read times
	 * 1806265689.
	 */
	static int selection;

	static final int RGB_BITS = 24;

	// Palette configuration constants
	static final int SATURATION_SHIFT = 7;
	static final int DEFAULT_LIGHTNESS = 55;
	public static final int HUE_STEPS = 64;
	static final int DEFAULT_HUE = 26;
	public static final int SATURATION_STEPS = 8;
	/**
	 * 896 is 7 << 7, the saturation bits 7-9 of a packed HSL code; hue takes bits 10-15
	 * (HUE_SHIFT, 64 steps) and lightness the low 7 bits, the same layout the palette builders
	 * decode and rgb555ToHsl encodes.
	 */
	public static final int SATURATION_MASK = 896;
	public static final int HUE_SHIFT = 10;

	static final int LIGHTNESS_BITS = 7;


	static int reservedMode;

	static {
		// Covers every 15-bit color: red in bits 10-14, green in 5-9, blue in 0-4, so
		// rgb555Table[rgb] holds the packed HSL code of that color.
		for (int rgb = 0; rgb < 32768; rgb++) {
			// A flag of -83 is below 1, so none of the IllegalStateException checks inside the
			// conversion can fire.
			rgb555Table[rgb] = rgb555ToHslChecked(rgb, (byte) -83);
		}

		// Runs after rgb555Table is filled; this argument differs from the value that makes
		// buildPaletteChecked throw or return early, so the whole palette is built here and later
		// build calls find paletteTable already set.
		buildPaletteChecked(841035570);
	}

	/**
	 * All members are static; any attempt to create an instance fails with an Error.
	 */
	ColorTables() throws Throwable {
		throw new Error();
	}

	/**
	 * Only the low 8 bits count, so the result is always 0 to 255; for 0x1234 the low byte is 52
	 * and the result 203.
	 */
	public static int invertLowByte(int value, int ignored) {
		try {
			return 255 - (value & 255);
		} catch (RuntimeException runtimeException) {
			throw Mode3.wrapError(runtimeException, "up.ac(" + ')');
		}
	}

	/**
	 * Same conversion as rgb555ToHsl, but when flag is 1 or more, reaching almost any branch
	 * beyond the plain gray path throws IllegalStateException, and every RuntimeException is
	 * rewrapped with the method tag.
	 */
	static final int rgb555ToHslChecked(int rgb, byte flag) {
		try {
			// Each 5-bit component is scaled to 0.0 to 1.0, so 31 becomes exactly 1.0.
			double r = (rgb >> 10 & 31) / 31.0D;
			double g = (rgb >> 5 & 31) / 31.0D;
			double b = (rgb & 31) / 31.0D;
			double minComponent = r;
			if (g < minComponent) {
				if (flag >= 1)
					throw new IllegalStateException();
				minComponent = g;
			}

			if (b < minComponent) {
				if (flag >= 1)
					throw new IllegalStateException();
				minComponent = b;
			}

			double maxComponent = r;
			if (g > maxComponent) {
				if (flag >= 1)
					throw new IllegalStateException();
				maxComponent = g;
			}

			if (b > maxComponent) {
				if (flag >= 1)
					throw new IllegalStateException();
				maxComponent = b;
			}

			double hue = 0.0D;
			double saturation = 0.0D;
			double lightness = (minComponent + maxComponent) / 2.0D;

			// For grays (all components equal) hue and saturation stay 0, leaving only the
			// lightness bits set in the result.
			if (maxComponent != minComponent) {
				if (flag >= 1)
					throw new IllegalStateException();
				if (lightness < 0.5D) {
					if (flag >= 1)
						throw new IllegalStateException();
					saturation = (maxComponent - minComponent) / (maxComponent + minComponent);
				}

				if (lightness >= 0.5D)
					saturation = (maxComponent - minComponent) / (2.0D - maxComponent - minComponent);

				// Hue comes out in sixths of the color wheel, from -1 to 5; a red maximum with
				// blue above green gives a negative value.
				if (maxComponent == r) {
					if (flag >= 1)
						throw new IllegalStateException();
					hue = (g - b) / (maxComponent - minComponent);
				} else if (g == maxComponent) {
					if (flag >= 1)
						throw new IllegalStateException();
					hue = (b - r) / (maxComponent - minComponent) + 2.0D;
				} else if (b == maxComponent) {
					if (flag >= 1)
						throw new IllegalStateException();
					hue = 4.0D + (r - g) / (maxComponent - minComponent);
				}
			}

			// Maps hue to 0 to 255; a negative hue wraps through the mask, e.g. -0.4839 gives
			// (int) -20.6 = -20, and -20 & 255 = 236.
			int packedHue = (int) (256.0D * hue / 6.0D) & 255;
			// Full saturation gives 256, clamped to 255 so that dividing by 32 below never exceeds
			// 7 and spills into the hue bits.
			double packedSaturation = 256.0D * saturation;
			if (packedSaturation < 0.0D) {
				packedSaturation = 0.0D;
			} else if (packedSaturation > 255.0D) {
				if (flag >= 1)
					throw new IllegalStateException();
				packedSaturation = 255.0D;
			}

			// Light colors lose saturation by successive halvings; above 0.95 lightness all four
			// apply, 255 to 127 to 63 to 31 to 15, which divides by 32 to a saturation of 0.
			if (lightness > 0.7D) {
				if (flag >= 1)
					throw new IllegalStateException();
				packedSaturation = Math.floor(packedSaturation / 2.0D);
			}

			if (lightness > 0.75D) {
				if (flag >= 1)
					throw new IllegalStateException();
				packedSaturation = Math.floor(packedSaturation / 2.0D);
			}

			if (lightness > 0.85D) {
				if (flag >= 1)
					throw new IllegalStateException();
				packedSaturation = Math.floor(packedSaturation / 2.0D);
			}

			if (lightness > 0.95D) {
				if (flag >= 1)
					throw new IllegalStateException();
				packedSaturation = Math.floor(packedSaturation / 2.0D);
			}

			// The cap keeps 128 * lightness at most 127.36, truncated to 127, so lightness never
			// reaches 128 and carries into the saturation bits; white (32767) encodes as 127.
			if (lightness > 0.995D) {
				if (flag >= 1)
					throw new IllegalStateException();
				lightness = 0.995D;
			}

			// packedHue / 4 keeps 6 hue bits (0 to 63) and times 8 makes room for 3 saturation
			// bits; shifted by 7 they land in bits 10-15 and 7-9. Pure red 31744: hue 0,
			// saturation 255 gives 7, lightness 0.5 gives 64, so the result is (7 << 7) + 64 =
			// 960.
			int packedLightness = (int) (packedHue / 4 * 8 + packedSaturation / 32.0D);
			return (packedLightness << 7) + (int) (128.0D * lightness);
		} catch (RuntimeException runtimeException) {
			throw Mode3.wrapError(runtimeException, "up.al(" + ')');
		}
	}

	/**
	 * Allocates and fills paletteTable once; a non-null table means it is already built. A flag
	 * equal to -261224126 makes the branches below throw or return instead of computing.
	 */
	static void buildPaletteChecked(int flag) {
		try {
			if (null != paletteTable) {
				if (flag == -261224126)
					throw new IllegalStateException();
				return;
			}

			paletteTable = new int[65536];
			// Gamma exponent (0.95f widened to double)
			double gamma = 0.949999988079071;

			for (int index = 0; index < 65536; index++) {
				// Adding 1/128 (half a 1/64 hue step) and 1/16 (half a 1/8 saturation step)
				// decodes each index to the middle of its hue and saturation bucket; lightness is
				// not offset and runs 0 to 127/128.
				double hue = (double) ((float) (index >> 10 & 63) / 64.0F) + 0.0078125D;
				double saturation = (double) ((float) (index >> 7 & 7) / 8.0F) + 0.0625D;
				double lightness = (double) ((float) (index & 127) / 128.0F);
				double red = lightness;
				double green = lightness;
				double blue = lightness;

				if (0.0D != saturation) {
					if (flag == -261224126)
						throw new IllegalStateException();

					double temp2;
					// temp2 is the upper and temp1 the lower bound of the channel values, per the
					// usual HSL-to-RGB method; temp1 + temp2 equals 2 * lightness.
					if (lightness < 0.5D) {
						if (flag == -261224126)
							throw new IllegalStateException();
						temp2 = lightness * (1.0D + saturation);
					} else {
						temp2 = lightness + saturation - lightness * saturation;
					}

					double temp1 = lightness * 2.0D - temp2;
					// Red and blue sample the wheel a third ahead of and behind the hue; the wraps
					// keep both in 0 to 1 for the piecewise tests below.
					double hueRed = hue + 0.3333333333333333D;
					if (hueRed > 1.0D) {
						if (flag == -261224126)
							return;
						hueRed--;
					}

					double hueGreen = hue;
					double hueBlue = hue - 0.3333333333333333D;
					if (hueBlue < 0.0D) {
						if (flag == -261224126)
							throw new IllegalStateException();
						hueBlue++;
					}

					// Each channel rises from temp1 to temp2 over the first sixth, holds temp2
					// until one half, falls back until two thirds, then stays at temp1.
					if (6.0D * hueRed < 1.0D) {
						if (flag == -261224126)
							throw new IllegalStateException();
						red = temp1 + (temp2 - temp1) * 6.0D * hueRed;
					} else if (2.0D * hueRed < 1.0D) {
						if (flag == -261224126)
							throw new IllegalStateException();
						red = temp2;
					} else if (3.0D * hueRed < 2.0D) {
						if (flag == -261224126)
							throw new IllegalStateException();
						red = temp1 + (temp2 - temp1) * (0.6666666666666666D - hueRed) * 6.0D;
					} else {
						red = temp1;
					}

					if (6.0D * hueGreen < 1.0D) {
						if (flag == -261224126)
							return;
						green = temp1 + 6.0D * (temp2 - temp1) * hueGreen;
					} else if (2.0D * hueGreen < 1.0D) {
						if (flag == -261224126)
							return;
						green = temp2;
					} else if (3.0D * hueGreen < 2.0D) {
						if (flag == -261224126)
							throw new IllegalStateException();
						green = temp1 + (temp2 - temp1) * (0.6666666666666666D - hueGreen) * 6.0D;
					} else {
						green = temp1;
					}

					if (6.0D * hueBlue < 1.0D) {
						blue = temp1 + 6.0D * (temp2 - temp1) * hueBlue;
					} else if (2.0D * hueBlue < 1.0D) {
						if (flag == -261224126)
							throw new IllegalStateException();
						blue = temp2;
					} else if (3.0D * hueBlue < 2.0D) {
						if (flag == -261224126)
							return;
						blue = temp1 + 6.0D * ((0.6666666666666666D - hueBlue) * (temp2 - temp1));
					} else {
						blue = temp1;
					}
				}

				// An exponent below 1 raises every value strictly between 0 and 1, slightly
				// brightening mid tones; 0 stays 0.
				red = Math.pow(red, gamma);
				green = Math.pow(green, gamma);
				blue = Math.pow(blue, gamma);
				// Components stay below 1 because lightness is at most 127/128 and saturation at
				// most 0.9375, so each channel is 0 to 255 with no carry. Index 960 (hue 0,
				// saturation 7, lightness 64) gives temp2 0.96875 and temp1 0.03125, and after
				// gamma the color (248, 21, 9).
				int gammaRed = (int) (256.0D * red);
				int gammaGreen = (int) (256.0D * green);
				int gammaBlue = (int) (256.0D * blue);
				int color = (gammaRed << 16) + (gammaGreen << 8) + gammaBlue;
				// The mask keeps only the 24 color bits, leaving the top byte zero.
				paletteTable[index] = color & 16777215;
			}
		} catch (RuntimeException runtimeException) {
			throw Mode3.wrapError(runtimeException, "up.ab(" + ')');
		}
	}

	/**
	 * Builds the same table as buildPaletteChecked without the flag checks or error wrapping;
	 * since the static initializer fills paletteTable, this returns at once unless the field has
	 * been reset to null.
	 */
	static void buildPaletteDefault() {
		if (null != paletteTable)
			return;
		paletteTable = new int[65536];
		double gamma = 0.949999988079071;

		for (int index = 0; index < 65536; index++) {
			double hue = (double) ((float) (index >> 10 & 63) / 64.0F) + 0.0078125D;
			double saturation = (double) ((float) (index >> 7 & 7) / 8.0F) + 0.0625D;
			double lightness = (double) ((float) (index & 127) / 128.0F);
			double red = lightness;
			double green = lightness;
			double blue = lightness;
			if (0.0D != saturation) {
				double temp2;
				if (lightness < 0.5D) {
					temp2 = lightness * (1.0D + saturation);
				} else {
					temp2 = lightness + saturation - lightness * saturation;
				}

				double temp1 = 2.0D * lightness - temp2;
				double hueRed = hue + 0.3333333333333333D;
				if (hueRed > 1.0D)
					hueRed--;

				double hueGreen = hue;
				double hueBlue = hue - 0.3333333333333333D;
				if (hueBlue < 0.0D)
					hueBlue++;

				if (6.0D * hueRed < 1.0D) {
					red = temp1 + (temp2 - temp1) * 6.0D * hueRed;
				} else if (2.0D * hueRed < 1.0D) {
					red = temp2;
				} else if (3.0D * hueRed < 2.0D) {
					red = temp1 + (temp2 - temp1) * (0.6666666666666666D - hueRed) * 6.0D;
				} else {
					red = temp1;
				}

				if (6.0D * hueGreen < 1.0D) {
					green = temp1 + 6.0D * (temp2 - temp1) * hueGreen;
				} else if (2.0D * hueGreen < 1.0D) {
					green = temp2;
				} else if (3.0D * hueGreen < 2.0D) {
					green = temp1 + (temp2 - temp1) * (0.6666666666666666D - hueGreen) * 6.0D;
				} else {
					green = temp1;
				}

				if (6.0D * hueBlue < 1.0D) {
					blue = temp1 + 6.0D * (temp2 - temp1) * hueBlue;
				} else if (2.0D * hueBlue < 1.0D) {
					blue = temp2;
				} else if (3.0D * hueBlue < 2.0D) {
					blue = temp1 + 6.0D * ((0.6666666666666666D - hueBlue) * (temp2 - temp1));
				} else {
					blue = temp1;
				}
			}

			red = Math.pow(red, gamma);
			green = Math.pow(green, gamma);
			blue = Math.pow(blue, gamma);
			int gammaRed = (int) (256.0D * red);
			int gammaGreen = (int) (256.0D * green);
			int gammaBlue = (int) (256.0D * blue);
			int color = (gammaRed << 16) + (gammaGreen << 8) + gammaBlue;
			paletteTable[index] = color & 16777215;
		}
	}

	/**
	 * Unchecked form of rgb555ToHslChecked with identical arithmetic and packing; it is a pure
	 * function of rgb, e.g. 31744 gives 960 and 32767 gives 127.
	 */
	static final int rgb555ToHsl(int rgb) {
		double r = (rgb >> 10 & 31) / 31.0D;
		double g = (rgb >> 5 & 31) / 31.0D;
		double b = (rgb & 31) / 31.0D;
		double minComponent = r;
		if (g < minComponent)
			minComponent = g;
		if (b < minComponent)
			minComponent = b;
		double maxComponent = r;
		if (g > maxComponent)
			maxComponent = g;
		if (b > maxComponent)
			maxComponent = b;
		double hue = 0.0D;
		double saturation = 0.0D;
		double lightness = (minComponent + maxComponent) / 2.0D;
		if (maxComponent != minComponent) {
			if (lightness < 0.5D)
				saturation = (maxComponent - minComponent) / (maxComponent + minComponent);
			if (lightness >= 0.5D)
				saturation = (maxComponent - minComponent) / (2.0D - maxComponent - minComponent);
			if (maxComponent == r) {
				hue = (g - b) / (maxComponent - minComponent);
			} else if (g == maxComponent) {
				hue = (b - r) / (maxComponent - minComponent) + 2.0D;
			} else if (b == maxComponent) {
				hue = 4.0D + (r - g) / (maxComponent - minComponent);
			}
		}

		int packedHue = (int) (256.0D * hue / 6.0D) & 255;
		double packedSaturation = 256.0D * saturation;
		if (packedSaturation < 0.0D) {
			packedSaturation = 0.0D;
		} else if (packedSaturation > 255.0D) {
			packedSaturation = 255.0D;
		}

		if (lightness > 0.7D)
			packedSaturation = Math.floor(packedSaturation / 2.0D);
		if (lightness > 0.75D)
			packedSaturation = Math.floor(packedSaturation / 2.0D);
		if (lightness > 0.85D)
			packedSaturation = Math.floor(packedSaturation / 2.0D);
		if (lightness > 0.95D)
			packedSaturation = Math.floor(packedSaturation / 2.0D);
		if (lightness > 0.995D)
			lightness = 0.995D;
		int packedLightness = (int) (packedHue / 4 * 8 + packedSaturation / 32.0D);
		return (packedLightness << 7) + (int) (128.0D * lightness);
	}

	/**
	 * A null object throws (IllegalStateException when guard is 0, otherwise RuntimeException),
	 * and an object that is not a ValueArray fails the cast; both are rewrapped through
	 * Mode3.wrapError.
	 */
	static ValueArray castToRenderable(Object obj, String sourceName, byte guard) {
		try {
			if (null == obj) {
				if (guard == 0)
					throw new IllegalStateException();
				throw new RuntimeException();
			}

			return (ValueArray) obj;
		} catch (RuntimeException runtimeException) {
			throw Mode3.wrapError(runtimeException, "up.cr(" + ')');
		}
	}

	/**
	 * Same table as buildPaletteDefault; lightness is divided in double here, but index & 127 over
	 * 128 is exact in float too, so every entry matches.
	 */
	static void buildPaletteMaskedA() {
		if (null != paletteTable)
			return;
		paletteTable = new int[65536];
		double gamma = 0.949999988079071;

		for (int index = 0; index < 65536; index++) {
			double hue = (double) ((float) (index >> 10 & 63) / 64.0F) + 0.0078125D;
			double saturation = (double) ((float) (index >> 7 & 7) / 8.0F) + 0.0625D;
			double lightness = (index & 127) / 128.0D;
			double red = lightness;
			double green = lightness;
			double blue = lightness;

			if (0.0D != saturation) {
				double temp2;
				if (lightness < 0.5D)
					temp2 = lightness * (1.0D + saturation);
				else {
					temp2 = lightness + saturation - lightness * saturation;
				}

				double temp1 = lightness * 2.0D - temp2;
				double hueRed = hue + 0.3333333333333333D;
				if (hueRed > 1.0D) {
					hueRed--;
				}

				double hueGreen = hue;
				double hueBlue = hue - 0.3333333333333333D;
				if (hueBlue < 0.0D) {
					hueBlue++;
				}

				if (6.0D * hueRed < 1.0D) {
					red = temp1 + (temp2 - temp1) * 6.0D * hueRed;
				} else if (2.0D * hueRed < 1.0D) {
					red = temp2;
				} else if (3.0D * hueRed < 2.0D) {
					red = temp1 + (temp2 - temp1) * (0.6666666666666666D - hueRed) * 6.0D;
				} else {
					red = temp1;
				}

				if (6.0D * hueGreen < 1.0D) {
					green = temp1 + 6.0D * (temp2 - temp1) * hueGreen;
				} else if (2.0D * hueGreen < 1.0D) {
					green = temp2;
				} else if (3.0D * hueGreen < 2.0D) {
					green = temp1 + (temp2 - temp1) * (0.6666666666666666D - hueGreen) * 6.0D;
				} else {
					green = temp1;
				}

				if (6.0D * hueBlue < 1.0D) {
					blue = temp1 + 6.0D * (temp2 - temp1) * hueBlue;
				} else if (2.0D * hueBlue < 1.0D) {
					blue = temp2;
				} else if (3.0D * hueBlue < 2.0D) {
					blue = temp1 + 6.0D * ((0.6666666666666666D - hueBlue) * (temp2 - temp1));
				} else {
					blue = temp1;
				}
			}

			red = Math.pow(red, gamma);
			green = Math.pow(green, gamma);
			blue = Math.pow(blue, gamma);
			int gammaRed = (int) (256.0D * red);
			int gammaGreen = (int) (256.0D * green);
			int gammaBlue = (int) (256.0D * blue);
			int color = (gammaRed << 16) + (gammaGreen << 8) + gammaBlue;
			paletteTable[index] = color & 16777215;
		}
	}

	/**
	 * Unwrapped form of invertLowByte: 255 minus the low 8 bits, always 0 to 255.
	 */
	public static int invertLowByteOnly(int value) {
		return 255 - (value & 255);
	}

	/**
	 * Identical in every step to buildPaletteMaskedA, including the lazy null check on
	 * paletteTable.
	 */
	static void buildPaletteMaskedB() {
		if (null != paletteTable)
			return;
		paletteTable = new int[65536];
		double gamma = 0.949999988079071;

		for (int index = 0; index < 65536; index++) {
			double hue = (double) ((float) (index >> 10 & 63) / 64.0F) + 0.0078125D;
			double saturation = (double) ((float) (index >> 7 & 7) / 8.0F) + 0.0625D;
			double lightness = (index & 127) / 128.0D;
			double red = lightness;
			double green = lightness;
			double blue = lightness;

			if (0.0D != saturation) {
				double temp2;
				if (lightness < 0.5D)
					temp2 = lightness * (1.0D + saturation);
				else {
					temp2 = lightness + saturation - lightness * saturation;
				}

				double temp1 = lightness * 2.0D - temp2;
				double hueRed = hue + 0.3333333333333333D;
				if (hueRed > 1.0D) {
					hueRed--;
				}

				double hueGreen = hue;
				double hueBlue = hue - 0.3333333333333333D;
				if (hueBlue < 0.0D) {
					hueBlue++;
				}

				if (6.0D * hueRed < 1.0D) {
					red = temp1 + (temp2 - temp1) * 6.0D * hueRed;
				} else if (2.0D * hueRed < 1.0D) {
					red = temp2;
				} else if (3.0D * hueRed < 2.0D) {
					red = temp1 + (temp2 - temp1) * (0.6666666666666666D - hueRed) * 6.0D;
				} else {
					red = temp1;
				}

				if (6.0D * hueGreen < 1.0D) {
					green = temp1 + 6.0D * (temp2 - temp1) * hueGreen;
				} else if (2.0D * hueGreen < 1.0D) {
					green = temp2;
				} else if (3.0D * hueGreen < 2.0D) {
					green = temp1 + (temp2 - temp1) * (0.6666666666666666D - hueGreen) * 6.0D;
				} else {
					green = temp1;
				}

				if (6.0D * hueBlue < 1.0D) {
					blue = temp1 + 6.0D * (temp2 - temp1) * hueBlue;
				} else if (2.0D * hueBlue < 1.0D) {
					blue = temp2;
				} else if (3.0D * hueBlue < 2.0D) {
					blue = temp1 + 6.0D * ((0.6666666666666666D - hueBlue) * (temp2 - temp1));
				} else {
					blue = temp1;
				}
			}

			red = Math.pow(red, gamma);
			green = Math.pow(green, gamma);
			blue = Math.pow(blue, gamma);
			int gammaRed = (int) (256.0D * red);
			int gammaGreen = (int) (256.0D * green);
			int gammaBlue = (int) (256.0D * blue);
			int color = (gammaRed << 16) + (gammaGreen << 8) + gammaBlue;
			paletteTable[index] = color & 16777215;
		}
	}

	/**
	 * Identical to buildPaletteDefault; all build methods share paletteTable, so only the first to
	 * run fills it.
	 */
	static void buildPaletteSimple() {
		if (null != paletteTable)
			return;
		paletteTable = new int[65536];
		double gamma = 0.949999988079071;

		for (int index = 0; index < 65536; index++) {
			double hue = (double) ((float) (index >> 10 & 63) / 64.0F) + 0.0078125D;
			double saturation = (double) ((float) (index >> 7 & 7) / 8.0F) + 0.0625D;
			double lightness = (double) ((float) (index & 127) / 128.0F);
			double red = lightness;
			double green = lightness;
			double blue = lightness;
			if (0.0D != saturation) {
				double temp2;
				if (lightness < 0.5D) {
					temp2 = lightness * (1.0D + saturation);
				} else {
					temp2 = lightness + saturation - lightness * saturation;
				}

				double temp1 = 2.0D * lightness - temp2;
				double hueRed = hue + 0.3333333333333333D;
				if (hueRed > 1.0D)
					hueRed--;

				double hueGreen = hue;
				double hueBlue = hue - 0.3333333333333333D;
				if (hueBlue < 0.0D)
					hueBlue++;

				if (6.0D * hueRed < 1.0D) {
					red = temp1 + (temp2 - temp1) * 6.0D * hueRed;
				} else if (2.0D * hueRed < 1.0D) {
					red = temp2;
				} else if (3.0D * hueRed < 2.0D) {
					red = temp1 + (temp2 - temp1) * (0.6666666666666666D - hueRed) * 6.0D;
				} else {
					red = temp1;
				}

				if (6.0D * hueGreen < 1.0D) {
					green = temp1 + 6.0D * (temp2 - temp1) * hueGreen;
				} else if (2.0D * hueGreen < 1.0D) {
					green = temp2;
				} else if (3.0D * hueGreen < 2.0D) {
					green = temp1 + (temp2 - temp1) * (0.6666666666666666D - hueGreen) * 6.0D;
				} else {
					green = temp1;
				}

				if (6.0D * hueBlue < 1.0D) {
					blue = temp1 + 6.0D * (temp2 - temp1) * hueBlue;
				} else if (2.0D * hueBlue < 1.0D) {
					blue = temp2;
				} else if (3.0D * hueBlue < 2.0D) {
					blue = temp1 + 6.0D * ((0.6666666666666666D - hueBlue) * (temp2 - temp1));
				} else {
					blue = temp1;
				}
			}

			red = Math.pow(red, gamma);
			green = Math.pow(green, gamma);
			blue = Math.pow(blue, gamma);
			int gammaRed = (int) (256.0D * red);
			int gammaGreen = (int) (256.0D * green);
			int gammaBlue = (int) (256.0D * blue);
			int color = (gammaRed << 16) + (gammaGreen << 8) + gammaBlue;
			paletteTable[index] = color & 16777215;
		}
	}

	/**
	 * Clears the frame reference of the given dialog state.
	 *
	 * @param animationData the dialog state to clear
	 */
	public static void clearFrameRef(DialogState animationData) {
		if (animationData == null) {
			animationData.reset();
		}

		animationData.frameRef = null;
	}

	/**
	 * Subtracts the low byte (0 to 255) from a fixed constant, so results run from -91366340 to
	 * -91366085; 0x1FF gives -91366340.
	 */
	public static int negativeLowByteOffset(int value) {
		return -91366085 - (value & 255);
	}

	/**
	 * Reads a definition with the given id from a buffer.
	 *
	 * @param id     the definition ID
	 * @param buffer the byte buffer to read from
	 * @param guard  value that must match the expected guard constant
	 * @return the parsed definition
	 */
	public static AuthHeader readModelDefinition(int id, Buffer3 buffer, int guard) {
		try {
			// Bit 1 announces the first short group, bit 2 the second, bit 4 the two offsets and
			// bit 8 the two sizes; the reads below follow that order.
			int partFlags = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			boolean hasColorGroup0 = (partFlags & 1) != 0;
			// Bits 1, 4 and 8 require this guard value, and bit 2 requires it as well inside its
			// block, so a wrong guard fails before reading any field a set bit announces.
			if (hasColorGroup0 && guard != -1838741497)
				throw new IllegalStateException();
			boolean hasColorGroup1 = (partFlags & 2) != 0;
			boolean hasOffset = (partFlags & 4) != 0;
			if (hasOffset && guard != -1838741497)
				throw new IllegalStateException();
			boolean hasSize = (partFlags & 8) != 0;
			if (hasSize && guard != -1838741497)
				throw new IllegalStateException();
			AuthHeader colorDef = new AuthHeader(id);

			// Read first group of shorts, indexed by two nibbles (15 = skip)
			if (hasColorGroup0) {
				int topologyNibble = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
				// The low nibble names the first slot and the high nibble the second; 15 marks a
				// slot with no value to read. A byte of 0xF2 reads one short for slot 2 and skips
				// the other.
				int[] array = new int[] {topologyNibble & 15, topologyNibble >> 4 & 15};

				// Values are stored only when colorReplacements already exists with exactly two
				// entries.
				boolean isNewArraySize = null != colorDef.colorReplacements
						&& colorDef.colorReplacements.length == array.length;
				for (int i = 0; i < array.length; i++) {
					if (15 != array[i]) {
						// The short is read even when it is not stored, so the buffer stays
						// aligned for the fields that follow.
						short shade = (short) buffer.readUShortAlt(2136828607);
						if (isNewArraySize) {
							colorDef.colorReplacements[array[i]] = shade;
						}
					}
				}
			}

			// Read second group of shorts
			if (hasColorGroup1) {
				// This group needs the guard whenever its bit is set, and uses the same
				// nibble-slot scheme as the first group.
				if (guard != -1838741497)
					throw new IllegalStateException();
				int topologyNibble = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
				int[] array = new int[] {topologyNibble & 15, topologyNibble >> 4 & 15};

				boolean isNewArraySize = null != colorDef.textureReplacements
						&& colorDef.textureReplacements.length == array.length;
				for (int i = 0; i < array.length; i++) {
					if (15 != array[i]) {
						short adjustment = (short) buffer.readUShortAlt(1618700470);
						if (isNewArraySize) {
							colorDef.textureReplacements[array[i]] = adjustment;
						}
					}
				}
			}

			// Read offsets
			if (hasOffset) {
				// Each offset and size is stored multiplied by a fixed constant, so the field
				// holds that product rather than the raw short.
				colorDef.offsetX = buffer.readUShortAlt(266594512) * -2024773605;
			}
			if (hasOffset) {
				colorDef.offsetY = buffer.readUShortAlt(-349818990) * -1845953211;
			}

			// Read sizes
			if (hasSize) {
				colorDef.sizeX = buffer.readUShortAlt(1291129100) * -1611709497;
			}
			if (hasSize) {
				colorDef.sizeY = buffer.readUShortAlt(521657880) * 1200971545;
			}

			// Fields whose flag bit is clear keep whatever values the AuthHeader constructor gave
			// them.
			return colorDef;
		} catch (RuntimeException runtimeException) {
			throw Mode3.wrapError(runtimeException, "up.al(" + ')');
		}
	}
}
