/*
 * Static color and lookup helpers; the constructor throws, so the class cannot be instantiated.
 */
package unnamed;

public class ColorUtil3 {
	public static final String dobErrorMessage = "There was a problem updating your DOB.";

	/**
	 * Raises each channel, scaled to [0, 1) by dividing by 256, to the power factor, and sets the
	 * top byte to 0xFF. A factor below 1 brightens and one above 1 darkens. For 0x808080 and
	 * factor 0.5, each channel becomes 0.5^0.5 × 256 ≈ 181, giving 0xFFB5B5B5.
	 */
	public static int brightenColor(int rgb, double factor) {
		double rC = (rgb >> 16 & 255) / 256.0;
		double gC = (rgb >> 8 & 255) / 256.0;
		double bC = (rgb & 255) / 256.0;
		double newRC = Math.pow(rC, factor);
		double newGC = Math.pow(gC, factor);
		double newBC = Math.pow(bC, factor);
		int newRGB = (int) (newRC * 256.0);
		newRGB <<= 8;
		newRGB += (int) (newGC * 256.0);
		newRGB <<= 8;
		newRGB += (int) (newBC * 256.0);
		return newRGB + -16777216;
	}

	/**
	 * Identical arithmetic to brightenColor; whether it darkens depends only on factor being above
	 * 1.
	 */
	public static int darkenColor(int rgb, double factor) {
		double rC = (rgb >> 16 & 255) / 256.0;
		double gC = (rgb >> 8 & 255) / 256.0;
		double bC = (rgb & 255) / 256.0;
		double newRC = Math.pow(rC, factor);
		double newGC = Math.pow(gC, factor);
		double newBC = Math.pow(bC, factor);
		int newRGB = (int) (newRC * 256.0);
		newRGB <<= 8;
		newRGB += (int) (newGC * 256.0);
		newRGB <<= 8;
		newRGB += (int) (newBC * 256.0);
		return newRGB + -16777216;
	}

	static long getClientStoredValue(int dummy) {
		try {
			return -4658445507242362665L * client.storedValue;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "nt.hq(" + ')');
		}
	}

	static final int DEFAULT_SIZE = 8;

	public static String getTextValue(NameKey key) {
		return key.key;
	}

	/**
	 * Both keys are cast to ConfigDefinition2, so a key of any other type throws
	 * ClassCastException.
	 */
	public static int compareKeys(NameComparator instance, Object k1,
			Object k2) {
		if (instance == null) {
			instance.equalsRef(k1);
		}

		return instance.compareNames((ConfigDefinition2) k1,
				(ConfigDefinition2) k2, (byte) 1);
	}

	/**
	 * Builds a new six-element array on each call.
	 */
	public static SceneState[] getValues(int dummy) {
		try {
			return new SceneState[] { SceneState.FIRST, SceneState.SECOND,
					SceneState.THIRD, SceneState.FOURTH, SceneState.FIFTH,
					SceneState.SIXTH };
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "nt.al(" + ')');
		}
	}

	public static final int MAX_ID = 34;

	static Sprite[] pending;

	static boolean initialized;

	static final int ZERO_FLAG = 0;

	/**
	 * True only when Checks.hasStatus passes and the status value is 1 or 3.
	 */
	public static boolean isStatusActive(Checks instance,
			int statusIndex) {
		if (instance == null) {
			instance.refreshStatus(statusIndex);
		}

		return Checks.hasStatus(instance, statusIndex, (byte) 47)
				&& (instance.statuses[statusIndex] == 1 || instance.statuses[statusIndex] == 3);
	}

	ColorUtil3() throws Throwable {
		throw new Error();
	}
}
