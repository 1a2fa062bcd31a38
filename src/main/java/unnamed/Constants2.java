/*
 * Holds one level limit constant; its constructor always throws.
 */
package unnamed;

public class Constants2 {

	static final int LEVEL_LIMIT = 15;

	Constants2() throws Throwable {
		throw new Error();
	}
}
