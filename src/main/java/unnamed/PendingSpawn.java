package unnamed;

/**
 * A location the server changes on one tile of a world view. The location that stood there
 * before (startX, startPlane, startY) comes back when the change ends; the new one (objectId,
 * objectType, orientation) is put in once delayTicks run out, and again every stepTicks.
 */
public class PendingSpawn extends LinkedHashNode {
	/**
	 * Read times -1456395569, 1766296153, 972494363 and 869135519.
	 */
	int plane;
	int type;
	int x;
	int y;
	/**
	 * The new location: id read times -54864075, shape times -386578737, orientation times
	 * 443754663.
	 */
	int objectId;
	int objectType;
	int orientation;
	/**
	 * The location before: id read times 1476764137, shape times -921770871, orientation times
	 * 1732958357.
	 */
	int startX;
	int startPlane;
	int startY;
	/**
	 * Read times 610803761 and 987434791.
	 */
	int delayTicks;
	int stepTicks;
	/**
	 * Read times 718836877.
	 */
	int flags;
	/**
	 * Bit n set: option n of the location is offered.
	 */
	int actionMask = 31;
	String[] actions;

	static void setDelay(PendingSpawn spawn, int mask, int guard) {
		spawn.actionMask = mask;
	}

	void setActions(String[] actions, byte guard) {
		this.actions = actions;
	}

	boolean isActionEnabled(int option, int guard) {
		return (this.actionMask >> option & 1) != 0;
	}

	boolean hasActionOverride(int option, byte guard) {
		return this.actions != null && option < this.actions.length && this.actions[option] != null;
	}

	static String actionOverride(PendingSpawn spawn, int option, short guard) {
		return spawn.actions[option];
	}
}
