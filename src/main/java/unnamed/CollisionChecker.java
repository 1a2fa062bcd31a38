package unnamed;

/**
 * Ground height lookups in a world view's height map.
 */
public class CollisionChecker {

	/**
	 * The ground height at local position (x, y), 128 local units per tile, on plane: the corner
	 * heights of the tile are blended by the position inside it. A tile marked as bridge (setting
	 * bit 2 on plane 1) takes its height from the plane above. Outside the view the height is 0.
	 */
	static int getTileHeight(WorldViewImpl worldView, int x, int y, int plane, byte guard) {
		try {
			int tileX = x >> 7;
			int tileY = y >> 7;
			int sizeX = worldView.sizeX * 1058891635;
			int sizeY = worldView.sizeY * 471429473;
			if (tileX < 0 || tileY < 0 || tileX > sizeX - 1 || tileY > sizeY - 1) {
				return 0;
			}
			int level = plane;
			if (plane < 3 && (worldView.settings[1][tileX][tileY] & 2) == 2) {
				++level;
			}
			int fineX = x & 127;
			int fineY = y & 127;
			int[][] heights = worldView.heights[level];
			int south = heights[tileX][tileY] * (128 - fineX) + heights[tileX + 1][tileY] * fineX >> 7;
			int north = heights[tileX][tileY + 1] * (128 - fineX) + heights[tileX + 1][tileY + 1] * fineX >> 7;
			return south * (128 - fineY) + north * fineY >> 7;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "cc.ab(" + ')');
		}
	}
}
