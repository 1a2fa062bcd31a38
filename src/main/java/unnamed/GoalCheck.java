package unnamed;

/**
 * The goal of a path search: an area (x, y, width, height) and the test for whether a mover of a
 * given size standing on a tile has reached it.
 */
public abstract class GoalCheck {
	/** Read times 850654573. */
	int x;
	/** Read times 977960119. */
	int y;
	/** Read times 1958585923. */
	int width;
	/** Read times -1438560733. */
	int height;

	abstract boolean isReached(int size, int x, int y, CollisionMap map, int guard);
}
