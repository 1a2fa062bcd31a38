package unnamed;

/**
 * The flat paint of one scene tile: the colours at its four corners (south-west, south-east,
 * north-east, north-west), a texture id (-1 for none), whether the tile is flat, and the colour
 * the minimap uses. A south-west colour of 12345678 marks a tile that is not drawn.
 */
public final class BufferPool {
	int swColor;

	int seColor;

	int neColor;

	int nwColor;

	int texture;

	boolean flat = true;

	int rgb;

	BufferPool(int swColor, int seColor, int neColor, int nwColor, int texture, int rgb, boolean flat) {
		this.swColor = swColor;
		this.seColor = seColor;
		this.neColor = neColor;
		this.nwColor = nwColor;
		this.texture = texture;
		this.rgb = rgb;
		this.flat = flat;
	}

	/**
	 * The key two names compare by (NameKey): the name in lower case with its unsafe characters
	 * (BitBuffer.isSafeChar) dropped, each run of spaces, no-break spaces, underscores and hyphens
	 * made one underscore, and none at either end. Null for a null name or one that leaves nothing.
	 */
	static String deriveKey(String name, EntityKind kind, int guard) {
		if (name == null) {
			return null;
		}
		StringBuilder key = new StringBuilder(name.length());
		boolean pendingSpace = false;
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (!BitBuffer.isSafeChar(c, (byte) 0)) {
				continue;
			}
			if (c == ' ' || c == '\u00a0' || c == '_' || c == '-') {
				pendingSpace = key.length() > 0;
				continue;
			}
			if (pendingSpace) {
				key.append('_');
				pendingSpace = false;
			}
			key.append(Character.toLowerCase(c));
		}
		return key.length() == 0 ? null : key.toString();
	}
}
