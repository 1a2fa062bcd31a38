/*
 * Orders ConfigDefinition2 entries by model name using String.compareTo, which is lexicographic by
 * UTF-16 code unit and case-sensitive. Every compare variant casts both arguments and delegates to
 * compareNames, and all equals variants fall back to Object identity. Two unrelated static helpers
 * also sit here: a load check against a scaled limit, and a pass-through to
 * MathUtil3.addMenuEntry.
 */
package unnamed;

import java.util.Comparator;

final class NameComparator implements Comparator
{
	static final int DEFAULT_FLAG = 1;
	public static final int BUFFER_SIZE = 13;

	@Override
	public int compare(Object left, Object right) {
		try {
			return this.compareNames((ConfigDefinition2)left, (ConfigDefinition2)right, (byte) 1);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "ps.compare(" + ')');
		}
	}

	public int compareObjects(Object left, Object right) {
		return this.compareNames((ConfigDefinition2)left, (ConfigDefinition2)right, (byte) 1);
	}

	public int compareEntries(Object left, Object right) {
		return this.compareNames((ConfigDefinition2)left, (ConfigDefinition2)right, (byte) 1);
	}

	int compareTitles(ConfigDefinition2 left, ConfigDefinition2 right) {
		return left.getModelName(-1023712292).compareTo(right.getModelName(160067077));
	}

	int compareLabels(ConfigDefinition2 left, ConfigDefinition2 right) {
		return left.getModelName(-680909417).compareTo(right.getModelName(-504233719));
	}

	int compareKeys(ConfigDefinition2 left, ConfigDefinition2 right) {
		return left.getModelName(-404192120).compareTo(right.getModelName(108083247));
	}

	int compareNames(ConfigDefinition2 left, ConfigDefinition2 right, byte guard) {
		try {
			// A null model name on either side makes compareTo throw NullPointerException, which
			// is rethrown tagged "ps.al()". A ClassCastException from compare's casts is tagged
			// "ps.compare()".
			return left.getModelName(-875325289).compareTo(right.getModelName(502583929));
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "ps.al(" + ')');
		}
	}

	@Override
	public boolean equals(Object other) {
		try {
			return super.equals(other);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "ps.equals(" + ')');
		}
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

	public static boolean callEquals(NameComparator comparator, Object other) {
		if(comparator == null) {
			return comparator.equalsRef(other);
		}
		return comparator.superEquals(other);
	}

	static boolean isLoaded(int guard) {
		try {
			// True once the sender's pending count reaches the unscaled limit, so equality already
			// counts as loaded.
			return FriendManager.cachedSender.pendingCount(-946169240) >= -1788542515 * client.loadLimit;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "ps.pi(" + ')');
		}
	}

	static final void regionMatches(String left, String right, int start, int end, int offset, int count, int flags, int guard) {
		try {
			// Passes its arguments straight through, fixing the extra boolean to false and the
			// extra int to -1. Nothing is compared here.
			MathUtil3.addMenuEntry(left, right, start, end, offset, count, flags, false, -1, -13468995);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "ps.mm(" + ')');
		}
	}

	private boolean superEquals(Object other) {
		return super.equals(other);
	}
}
