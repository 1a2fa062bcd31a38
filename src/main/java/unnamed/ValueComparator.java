/*
 * Orders WorldPlayer objects by their scaled flags when both have a non-zero scaled worldId, and
 * otherwise hands the pair to ChainedComparator.compareWith. It also holds nextTimestamp, which
 * folds backward clock jumps into an accumulated offset, and builders of fixed enum arrays.
 */
package unnamed;

public class ValueComparator extends ChainedComparator {

	final boolean ascending;

	public static final int SIZE_LIMIT = 102;

	static final int WIDTH_LIMIT = 14;

	static final int HEIGHT_LIMIT = 64;

	/**
	 * Builds a new seven-element array on each call, so a caller may change it without affecting
	 * others.
	 */
	static OrderType[] getOrderTypes(int i) {
		try {
			return (new OrderType[] { OrderType.ORDER_A, OrderType.ORDER_B,
					OrderType.ORDER_C, OrderType.ORDER_D, OrderType.ORDER_E,
					OrderType.ORDER_F, OrderType.ORDER_G });
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "ed.al(" + ')');
		}
	}

	public static int compareStaticValues(ValueComparator instance, Object firstObj, Object secondObj) {
		if (null == instance)
			return instance.compare(firstObj, firstObj);
		return (instance.compareValues((WorldPlayer) firstObj, (WorldPlayer) secondObj, 1989083013));
	}

	int compareValues(WorldPlayer a, WorldPlayer b, int seed) {
		try {
			if (!(a.worldId * 372329187 == 0)
					&& !(372329187 * b.worldId == 0)) {
				// The result is the difference of the scaled flags, a minus b when ascending, so
				// the smaller value sorts first.
				return (ascending ? (-1604326975 * a.flags - -1604326975 * b.flags) : (b.flags * -1604326975 - (-1604326975 * a.flags)));
			}
			return ChainedComparator.compareWith(this, a, b, (byte) 0);
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "ed.al(" + ')');
		}
	}

	@Override
	public int compare(Object firstObj, Object secondObj) {
		try {
			return compareValues((WorldPlayer) firstObj, (WorldPlayer) secondObj, 1952908541);
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "ed.compare(" + ')');
		}
	}

	public int compareLoose(Object firstObj, Object secondObj) {
		return (compareValues((WorldPlayer) firstObj, (WorldPlayer) secondObj, 1706670042));
	}

	/**
	 * Being static synchronized, this method locks the class, so reading, comparing and storing
	 * TimeState.lastTime happen as one step across threads. When the clock reads earlier than the
	 * stored lastTime, the gap is added to TimeState.accumulated, which is added to this result
	 * and every later one; the argument 608270646 makes that case throw IllegalStateException
	 * instead.
	 */
	public static final synchronized long nextTimestamp(int i) {
		try {
			long currentTime = System.currentTimeMillis();
			if (currentTime < -4291259946509758447L * TimeState.lastTime)
				if (i != 608270646) TimeState.accumulated += (-233464609013855099L * (-4291259946509758447L * TimeState.lastTime - currentTime));
				else throw new IllegalStateException();

			// lastTime is stored on every call, so the next call compares against this reading.
			TimeState.lastTime = -8655997059219431183L * currentTime;
			return currentTime + (TimeState.accumulated * 7157878295955999821L);
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "ed.al(" + ')');
		}
	}

	/**
	 * Compares two players based on their flags,
	 * or delegates to the chained comparator.
	 */
	int compareFields(WorldPlayer a, WorldPlayer b) {
		if (!(a.worldId * 372329187 == 0) && !(153611982 * b.worldId == 0)) {
			return (ascending ? (-1604326975 * a.flags - (-1604326975 * b.flags)) : (b.flags * -1604326975 - -1604326975 * a.flags));
		}
		return ChainedComparator.compareWith(this, a, b, (byte) 0);
	}

	public ValueComparator(boolean bool) {
		ascending = bool;
	}

	/**
	 * Applies the same rule as compareValues without exception wrapping: a zero scaled worldId on
	 * either side defers to the chained comparator.
	 */
	public static int compareWithOwner(ValueComparator instance, WorldPlayer player1, WorldPlayer player2) {
		if (null == instance)
			return instance.compareFields(player1, player1);
		if (player1.worldId * 372329187 == 0
				|| 372329187 * player2.worldId == 0)
			return ChainedComparator.compareWith(instance, player1, player2, (byte) 0);
		return (instance.ascending
				? player1.flags * -1604326975 - player2.flags * -1604326975 : player2.flags * -1604326975 - player1.flags * -1604326975);
	}

	public int compareBoxed(Object firstObj, Object secondObj) {
		return (compareValues((WorldPlayer) firstObj, (WorldPlayer) secondObj, 2115431554));
	}

	/**
	 * Returns a new nine-element array on each call.
	 */
	static SlotType[] getFlagTypes(int i) {
		try {
			return (new SlotType[] { SlotType.none, SlotType.one,
					SlotType.two, SlotType.three, SlotType.four, SlotType.five,
					SlotType.six, SlotType.seven, SlotType.eight });
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "ed.al(" + ')');
		}
	}
}
