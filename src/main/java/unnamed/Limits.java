/*
 * Holds bounds 0 and 232 plus six; construction always throws Error.
 */
package unnamed;

public class Limits {
	public static final int MIN_VALUE = 0;

	public static final int MAX_VALUE = 232;

	public static final int SIX = 6;

	Limits() throws Throwable {
		throw new Error();
	}
}
