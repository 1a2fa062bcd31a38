/*
 * Provides static helpers: one blends two packed RGB colours channel by channel, one compares two
 * Transform values by rotation, position and scale, and one reads a MessageType's name. The
 * constructor throws Error, so the class is not instantiated.
 */
package unnamed;

public class ColorUtils {
	static final int MASK_64 = 64;
	static final int MASK_2 = 2;
	static final int MASK_1 = 1;
	static final int MASK_32 = 32;
	static final int MASK_128 = 128;
	static final int MASK_256 = 256;
	static final int MASK_16 = 16;

	public static String getName(MessageType messageType) {
		return messageType.name;
	}

	ColorUtils() throws Throwable {
		throw new Error();
	}

	public static boolean equalsPair(Transform transform, Object other) {
		// A null transform fails here with NullPointerException before other is examined.
		if (transform==null) {
			transform.toString();
		}
		if (other == null) {
			return false;
		} else if (other == transform) {
			return true;
		} else if (other instanceof Transform) {
			Transform otherTransform = (Transform)other;
			return transform.rotation.equals(otherTransform.rotation) && transform.position.equalsVector(otherTransform.position, (byte) -32) && transform.scale.equalsVector(otherTransform.scale, (byte) -58);
		} else {
			return false;
		}
	}

	/**
	 * Each 8-bit channel moves from its from value toward its to value by weight/64 of the gap
	 * plus one. For example, red 0 to 255 with weight 32 gives 0 + 32*256/64 = 128. The top byte
	 * of either input is dropped.
	 */
	static int blendColor(int from, int to, int weight, int dummy) {
		try {
			int fromRed = from >> 16 & 255;
			int fromGreen = from >> 8 & 255;
			int fromBlue = from & 255;
			int toRed = to >> 16 & 255;
			int toGreen = to >> 8 & 255;
			int toBlue = to & 255;
			int resultRed = fromRed + weight * (toRed - fromRed + 1) / 64 & 255;
			int resultGreen = weight * (toGreen - fromGreen + 1) / 64 + fromGreen & 255;
			int resultBlue = weight * (toBlue - fromBlue + 1) / 64 + fromBlue & 255;
			return resultRed << 16 | resultGreen << 8 | resultBlue;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "tq.ab(" + ')');
		}
	}
}
