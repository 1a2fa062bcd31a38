package unnamed;

/**
 * Tables for placing walls and wall decorations by orientation 0 to 3 (west, north, east, south
 * edge of the tile): the edge flag of a straight wall, the corner flag of a corner wall, and the
 * direction a decoration is moved off a straight wall (x, y) or off a diagonal one (x, y).
 */
public class ModelCache {
	static final int[] COLOR_TABLE = {1, 2, 4, 8};
	static final int[] CORNER_BITS = {16, 32, 64, 128};
	static final int[] DIRECTION_DX = {1, 0, -1, 0};
	static final int[] SHADOW_TABLE = {0, -1, 0, 1};
	static final int[] WALL_OFFSET_X = {1, -1, -1, 1};
	static final int[] WALL_OFFSET_Y = {-1, -1, 1, 1};
}
