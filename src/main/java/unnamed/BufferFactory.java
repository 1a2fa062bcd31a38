package unnamed;

/**
 * An occluder of the scene: a wall (type 1 along x, 2 along y) or a floor (type 4) that hides
 * what lies behind it, given by its tiles and its fine bounds. mode and the slopes are worked out
 * each frame from the camera. Fields are read with the factors Margins uses.
 */
public class BufferFactory {
	int type;
	int mode;
	int minTileX;
	int maxTileX;
	int minTileY;
	int maxTileY;
	int minX;
	int maxX;
	int minY;
	int maxY;
	int minZ;
	int maxZ;
	int minXSlope;
	int maxXSlope;
	int minYSlope;
	int maxYSlope;
	int minZSlope;
	int maxZSlope;

	/**
	 * The packed array stored in source: a count, a kind byte and the values.
	 */
	static ValueArray decode(byte[] source, int guard) {
		return (ValueArray) new WorldSorter().readDefault(new Buffer3(source));
	}
}
