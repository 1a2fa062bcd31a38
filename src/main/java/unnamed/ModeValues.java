/*
 * Holds a few constants and a shared static index, and returns a new LoadState array ordered NONE,
 * MEDIUM, LOW, HIGH; its constructor always throws, so instances are never created.
 */
package unnamed;

public class ModeValues {

	static final int MASK = 8388607;

	static final int ZERO = 0;

	public static final int ONE = 1;
	public static int sharedIndex;

	static LoadState[] values(byte i) {
		try {
			return new LoadState[]{
					LoadState.NONE,
					LoadState.MEDIUM,
					LoadState.LOW,
					LoadState.HIGH
			};
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("fb.al(").append(')').toString());
		}
	}

	ModeValues() throws Throwable {
		throw new Error();
	}

}
