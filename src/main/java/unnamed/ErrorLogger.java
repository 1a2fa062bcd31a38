package unnamed;

/**
 * Reports errors that the client catches and carries on from (GameApplet.reportError and the
 * worker threads): the message, if any, and the stack trace go to the error stream.
 */
public class ErrorLogger {
	static void log(String message, Throwable error, int guard) {
		if (message != null) {
			System.err.println(message);
		}
		if (error != null) {
			error.printStackTrace();
		}
	}
}
