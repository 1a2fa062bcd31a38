package unnamed;

/**
 * Scene camera state shared by the renderers (yaw, stored times 1968509423 and read times
 * 388119823; focus x, read times -707976655), the overlay shapes of the loaded map tiles, and the
 * escaping of text for the fonts.
 */
public class Font2 {
	static int cameraYaw;
	static int sourceX;
	static byte[][][] overlayShapes;

	Font2() {
	}

	/**
	 * Escapes '<' and '>' as the tags lt and gt, so that the fonts draw them instead of reading
	 * them as the start or end of a tag. For example, "a<b" gives "a<lt>b".
	 */
	static String formatText(String text) {
		int length = text.length();
		int extra = 0;

		for (int i = 0; i < length; ++i) {
			char c = text.charAt(i);
			if (c == '<' || c == '>') {
				extra += 3;
			}
		}

		if (extra == 0) {
			return text;
		}

		StringBuilder sb = new StringBuilder(length + extra);

		for (int i = 0; i < length; ++i) {
			char c = text.charAt(i);
			if (c == '<') {
				sb.append("<lt>");
			} else if (c == '>') {
				sb.append("<gt>");
			} else {
				sb.append(c);
			}
		}

		return sb.toString();
	}

	/**
	 * Pops a script value whose type is given by typeCode (see Compressor.typeFromCode): an int
	 * from the int stack or a string from the string stack.
	 */
	static Object lookupText(int typeCode, byte guard) {
		return PositionedBox.popValue(Compressor.typeFromCode(typeCode, (byte) 0), -99487114);
	}
}
