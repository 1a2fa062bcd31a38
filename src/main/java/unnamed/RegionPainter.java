package unnamed;

public abstract class RegionPainter {
	
	abstract void paintRow(int x, int y);

	abstract void paintRegion(Position position, Node2 text, int x,
			int y);

	abstract boolean canPaint(Position position, int x, int y);

	abstract void fillRange(int x, int y, int z);

	abstract void paintCell(Position position, Node2 text, int x);

	abstract void paintEdge(Position position,
			Node2 text, int x);

	abstract boolean canPaintEdge(Position position, int x, int y);

	abstract boolean canPaintCell(Position position, int x, int y);
	
	/**
	 * A null key is never allowed.
	 */
	public static boolean canAccess(FriendManager friends, NameKey key, boolean strict) {
	    // Called on null only to raise a NullPointerException
	    if (friends == null) {
	        friends.hasIgnoreSlot(key);
	    }

	    if (key == null) {
	        return false;
	    }
	    // The local player's own name passes before the friend list is consulted. Otherwise the
	    // result depends only on friend-list membership, matched with the strict flag.
	    if (key.equals(Constants.localPlayer.username)) {
	        return true;
	    }
	    
	    if (friends.friendList.contains(key, strict, (byte) 9)) {
	        return true;
	    }
	    return false;
	}

	abstract boolean canPaintTile(Position position, int x, int y);

	abstract void fillRow(int x, int y);

	abstract boolean canFill(Position position, int x, int y);

	abstract void clearRow(int x, int y);


	abstract boolean canClear(Position position, int x, int y,
			byte flag);

	abstract void clearColumn(int x, int y);

	RegionPainter() {
	}

	abstract void clearTile(int x, int y);

}
