/*
 * Orders WorldPlayer entries. When both are on the client's current world they are ranked by
 * flags, lower first if ascending is set and higher first otherwise, and any other pair is left to
 * ChainedComparator.compareWith. The public instance compare methods all forward to
 * compareWithFlag, and compare also wraps the ClassCastException from a non-WorldPlayer argument.
 */
package unnamed;

public class TupleComparator extends ChainedComparator {
	public final static int SORT_ORDER = 71;

	final static int PRIORITY_LEVEL = 20;

	/**
	 * Fixed at construction; it sets only the direction of the flags ordering.
	 */
	final boolean ascending;

	public int compareTuples(Object o1, Object o2) {
		return compareWithFlag((WorldPlayer) o1, (WorldPlayer) o2, 543214899);
	}

	/**
	 * Same test as compareWithFlag with the conditions inverted, but without the exception
	 * wrapping.
	 */
	int compareFast(WorldPlayer a, WorldPlayer b) {
		if (257721411 * client.currentWorld != a.worldId * 372329187 || 372329187 * b.worldId != client.currentWorld * 257721411) {
			return ChainedComparator.compareWith(this, a, b, (byte) 0);
		}
		return ascending ? a.flags * -1604326975 - b.flags * -1604326975 : b.flags * -1604326975 - a.flags * -1604326975;
	}

	public static int compareStatic(TupleComparator comparator, WorldPlayer a, WorldPlayer b) {
		if (comparator == null) {
			return comparator.compareFast(a, a);
		}
		if (257721411 * client.currentWorld != a.worldId * 372329187 || 372329187 * b.worldId != client.currentWorld * 257721411) {
			return ChainedComparator.compareWith(comparator, a, b, (byte) 0);
		}
		return comparator.ascending ? a.flags * -1604326975 - b.flags * -1604326975 : b.flags * -1604326975 - a.flags * -1604326975;
	}

	@Override
	public int compare(Object obj1, Object obj2) {
		try {
			return compareWithFlag((WorldPlayer) obj1, (WorldPlayer) obj2, -134023593);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "ea.compare(" + ')');
		}
	}

	/**
	 * Example: both on the current world with flags 3 and 7 gives -4 when ascending, so a sorts
	 * first, and 4 otherwise. If either worldId differs from the current world, the result comes
	 * from compareWith instead.
	 */
	int compareWithFlag(WorldPlayer a, WorldPlayer b, int guard) {
		try {
			if (client.currentWorld * 257721411 == 372329187 * a.worldId) {
				if (guard == -1877900900) {
					throw new IllegalStateException();
				}
				if (b.worldId * 372329187 == client.currentWorld * 257721411) {
					if (guard == -1877900900) {
						throw new IllegalStateException();
					}
					int result;
					if (ascending) {
						if (guard == -1877900900) {
							throw new IllegalStateException();
						}
						result = a.flags * -1604326975 - b.flags * -1604326975;
					} else {
						result = b.flags * -1604326975 - a.flags * -1604326975;
					}
					return result;
				}
			}
			return ChainedComparator.compareWith(this, a, b, (byte) 0);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "ea.al(" + ')');
		}
	}

	/**
	 * It forwards the arguments unchanged; the direction comes only from ascending.
	 */
	public int compareReversed(Object o1, Object o2) {
		return compareWithFlag((WorldPlayer) o1, (WorldPlayer) o2, -2066391183);
	}

	public int compareSorted(Object o1, Object o2) {
		return compareWithFlag((WorldPlayer) o1, (WorldPlayer) o2, -2114195617);
	}

	public TupleComparator(boolean _ascending) {
		ascending = _ascending;
	}

	/**
	 * Only an actual change of value clears the item caches, and the clearing runs before the
	 * new value is stored.
	 */
	public static void setAscending(boolean _ascending, int guard) {
		try {
			if (_ascending != GameConfig.ascending) {
				if (guard <= 382128852) {
					return;
				}
				GameConfig.firstCache.clear(); GameConfig.secondCache.clear(); GameConfig.thirdCache.clear();
				GameConfig.ascending = _ascending;
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "ea.as(" + ')');
		}
	}
}
