package unnamed;

/**
 * Reports errors that the client catches and carries on from (GameApplet.reportError and the
 * worker threads): the message, if any, and the stack trace go to the error stream.
 */
public class ErrorLogger {
	/**
	 * The characters a name may hold beside letters and digits (BitBuffer.isSafeChar): the
	 * symbols, and the two kinds of space that names are shown with.
	 */
	static final char[] symbolChars = { '-', '_' };
	static final char[] extraChars = { ' ', '\u00a0' };

	static void log(String message, Throwable error, int guard) {
		if (message != null) {
			System.err.println(message);
		}
		if (error != null) {
			error.printStackTrace();
		}
	}
}
