/*
 * Declares abstract movement and offset operations on a Position and a Node2 for subclasses, plus
 * a static check of a name against the local player and the friend list.
 */
package unnamed;

public abstract class RegionPainter {
	
	abstract void translateBy(int x, int y);

	abstract void begin(Position position, Node2 text, int x,
			int y);

	abstract boolean advance(Position position, int x, int y);

	abstract void shiftBy(int x, int y, int z);

	abstract void start(Position position, Node2 text, int x);

	abstract void setup(Position position,
			Node2 text, int x);

	abstract boolean step(Position position, int x, int y);

	abstract boolean move(Position position, int x, int y);
	
	/**
	 * Order matters here. A null key returns false before any lookup, and the local player's own
	 * username returns true without consulting the friend list; otherwise the friend list's
	 * checkFriend answer, given strict, decides.
	 */
	public static boolean canAccess(FriendManager friends, NameKey key, boolean strict) {
	    // Called on null only to raise a NullPointerException
	    if (friends == null) {
	        friends.hasIgnoreSlot(key);
	    }

	    if (key == null) {
	        return false;
	    }
	    if (key.equals(Constants.localPlayer.username)) {
	        return true;
	    }
	    
	    if (friends.friendList.checkFriend(key, strict, (byte) 9)) {
	        return true;
	    }
	    return false;
	}

	abstract boolean update(Position position, int x, int y);

	abstract void offsetBy(int x, int y);

	abstract boolean interpolate(Position position, int x, int y);

	abstract void moveBy(int x, int y);


	abstract boolean advanceSmoothly(Position position, int x, int y,
			byte flag);

	abstract void displace(int x, int y);

	RegionPainter() {
	}

	abstract void shift(int x, int y);

}
