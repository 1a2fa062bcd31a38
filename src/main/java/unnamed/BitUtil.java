/*
 * Static helpers: a parallel set-bit counter, comma-joined coordinate formatting, cursor stepping,
 * and several reset methods that all empty the one shared 64-entry LruCache. The constructor
 * always throws, so the class is used only through its static members.
 */
package unnamed;

public class BitUtil extends ListNode2 {

	static LruCache buffer = new LruCache(64);
	static ResourceGroup stream;
	static final int CAPACITY = 20;
	public static final int ONE_FLAG = 1;

	public static void resetPool() {
		buffer.clear();
	}

	public static String joinCommaSeparated(PackedCoord coord) {
		if (coord == null) {
			coord.hashCode();
		}

		return coord.formatCoords(",", 89014085);
	}

	public static LinkedHashNode nextEntry(ListCursor cursor) {
		if (cursor == null) {
			cursor.checkState();
		}

		WorldMapRegionView.resetCursor(cursor);
		return cursor.next();
	}

	BitUtil() throws Throwable {
		throw new Error();
	}

	public static void resetQueue() {
		buffer.clear();
	}

	// Counts the set bits by summing adjacent bit groups in parallel
	public static int bitCount(int value, int guard) {
		try {
			int pairs = (value >>> 1 & 1431655765) + (value & 1431655765);
			int nibbles = (pairs & 858993459) + (pairs >>> 2 & 858993459);
			int bytes = (nibbles >>> 4) + nibbles & 252645135;
			int halves = bytes + (bytes >>> 8);
			// The last shift folds the upper partial sums into the low byte, so masking with 255
			// keeps just the total; bitCount(7) returns 3 and bitCount(-1) returns 32.
			int total = halves + (halves >>> 16);
			return total & 255;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "hs.ab(" + ')');
		}
	}
}
