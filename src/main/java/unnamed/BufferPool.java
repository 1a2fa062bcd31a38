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
}
