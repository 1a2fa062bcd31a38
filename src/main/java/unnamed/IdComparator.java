/*
 * Orders ConfigDefinition2 entries by ascending unscaled key, reading each key field through the
 * same multiplier. Every public compare variant casts both arguments and delegates to
 * compareValues, which returns -1, 0 or 1. The guard value passed in decides only whether
 * compareValues throws in its first two branches, never the result. Equality is plain object
 * identity.
 */
package unnamed;

import java.util.Comparator;

final class IdComparator implements Comparator
{
	static final int ORDER_ASC = 2;

	@Override
	public int compare(Object left, Object right) {
		try {
			return this.compareValues((ConfigDefinition2)left, (ConfigDefinition2)right, -1722167353);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "pu.compare(" + ')');
		}
	}

	@Override
	public boolean equals(Object other) {
		try {
			return super.equals(other);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "pu.equals(" + ')');
		}
	}

	int compareIds(ConfigDefinition2 left, ConfigDefinition2 right) {
		// Compares with relational operators rather than subtraction, so keys near the int limits
		// cannot overflow into the wrong sign. compareNumbers and compareLevels use the same
		// expression.
		return left.key * -792903551 < right.key * -792903551?-1:(right.key * -792903551 == left.key * -792903551?0:1);
	}

	int compareNumbers(ConfigDefinition2 left, ConfigDefinition2 right) {
		return left.key * -792903551 < right.key * -792903551?-1:(right.key * -792903551 == left.key * -792903551?0:1);
	}

	int compareValues(ConfigDefinition2 left, ConfigDefinition2 right, int guard) {
		try {
			int result;
			if(left.key * -792903551 < right.key * -792903551) {
				// Each guard passed by the methods in this class is below -86293848, so these
				// checks do not fire for them.
				if(guard >= -86293848) {
					throw new IllegalStateException();
				}

				result = -1;
			} else if(right.key * -792903551 == -792903551 * left.key) {
				if(guard >= -86293848) {
					throw new IllegalStateException();
				}

				result = 0;
			} else {
				result = 1;
			}

			return result;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "pu.al(" + ')');
		}
	}

	public static int compareLevels(IdComparator comparator, ConfigDefinition2 left, ConfigDefinition2 right) {
		if(comparator == null) {
			comparator.compareIds(left, left);
		}

		return left.key * -792903551 < right.key * -792903551?-1:(right.key * -792903551 == left.key * -792903551?0:1);
	}

	public static int getCount(MapRegionLoader loader) {
		return 2122044119 * loader.size;
	}

	public boolean equalsRef(Object other) {
		return super.equals(other);
	}

	public boolean equalsBase(Object other) {
		return super.equals(other);
	}

	public boolean equalsView(Object other) {
		return super.equals(other);
	}

	public boolean equalsDefault(Object other) {
		return super.equals(other);
	}

	public int compareAsc(Object left, Object right) {
		return this.compareValues((ConfigDefinition2)left, (ConfigDefinition2)right, -305521538);
	}

	/**
	 * Yields the same ascending order as compare; the methods differ only in the guard value they
	 * pass.
	 */
	public int compareDesc(Object left, Object right) {
		return this.compareValues((ConfigDefinition2)left, (ConfigDefinition2)right, -962802855);
	}

	public int compareNatural(Object left, Object right) {
		return this.compareValues((ConfigDefinition2)left, (ConfigDefinition2)right, -1300180837);
	}
}
