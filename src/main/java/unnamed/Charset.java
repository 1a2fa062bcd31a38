package unnamed;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Holds the executor that runs the sound thread (ChatLines) every 10 ms, and the character test
 * used for names.
 */
public class Charset {
	static ScheduledExecutorService executor;

	/**
	 * True for the ASCII letters and digits. The guard argument is not read.
	 */
	static boolean isAlphanumeric(char c, int guard) {
		return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z';
	}
}
