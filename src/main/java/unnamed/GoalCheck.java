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

	/**
	 * Whether a mover of the size standing on (x, y) has reached the goal: the goal's checkAccess
	 * under the name the searches call it by.
	 */
	final boolean isReached(int size, int x, int y, CollisionMap map, int guard) {
		return this.checkAccess(x, y, size, map, guard);
	}

	protected abstract boolean checkAccess(int x, int y, int size, CollisionMap map, int option);
}
