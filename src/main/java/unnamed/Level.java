/*
 * Defines three fixed Level constants, each storing a scaled ordinal and code, with several
 * accessors that return the code. It also has two static helpers: one inserts a timed event into a
 * pending queue in time order, and one looks up an int in a bucket's parameters.
 */
package unnamed;

public class Level implements Codeable {
	static final Level SECOND;
	final int code;
	static final Level FIRST;
	public final int ordinal;
	public static final Level NONE;

	static {
		NONE = new Level(0, 0);
		FIRST = new Level(1, 1);
		SECOND = new Level(2, 2);
	}

	public int getCode() {
		return this.code * 1955429139;
	}

	@Override
	public int getCode(int check) {
		try {
			return this.code * 1955429139;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "xh.ab(" + ')');
		}
	}

	public int getRank() {
		return this.code * 1955429139;
	}

	public int getIndex() {
		return this.code * 1955429139;
	}

	public int getOrdinal() {
		return this.code * 1955429139;
	}

	Level(int ordinal, int code) {
		this.ordinal = ordinal * -166602893;
		this.code = 1656719131 * code;
	}

	public static void insertSorted(CacheRoot mixer, LinkedHashNode cursor, AbstractPathNode event) {
		if (mixer == null) {
			mixer.insertSortedTail(cursor, event);
		} else {
			// Advance past every pending event that is not later than the new one.
			while (cursor != mixer.pending.sentinel && ((AbstractPathNode)cursor).time <= event.time) {
				cursor = cursor.next;
			}

			// Inserting before the first strictly later event keeps events with equal times in
			// arrival order. For example, with pending times 3, 5, 5, 8, a new 5 lands just before
			// the 8.
			Deque2.insertBefore(event, cursor);
			// The node after the sentinel is the earliest pending event, so nextEventTime is
			// refreshed from it after every insert, including when the new event became the head.
			mixer.nextEventTime = ((AbstractPathNode)mixer.pending.sentinel.next).time;
		}
	}

	public static Level[] values() {
		// NONE comes last even though it is created first. values, valuesCopy and valuesList each
		// build a fresh array in this order, so a caller may change the result without affecting
		// the others.
		return new Level[]{FIRST, SECOND, NONE};
	}

	public static Level[] valuesCopy() {
		return new Level[]{FIRST, SECOND, NONE};
	}

	public static int lookupIndex(Bucket bucket, int key, int offset) {
		return FileCache.lookupIntValue(bucket.params, key, offset, (byte)1);
	}

	public static Level[] valuesList() {
		return new Level[]{FIRST, SECOND, NONE};
	}
}
