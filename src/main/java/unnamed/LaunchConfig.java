package unnamed;

import java.applet.Applet;

/**
 * The exception that Mode3.wrapError builds: the first failure plus the contexts added on the way
 * up. The running applet and its build number are kept here for the error report.
 */
public class LaunchConfig extends RuntimeException {
	static Applet applet;
	static int buildNumber;
	String message;
	Throwable cause;

	LaunchConfig(Throwable cause, String message) {
		super(cause);
		this.message = message;
		this.cause = cause;
	}

	@Override
	public String getMessage() {
		return this.message;
	}
}
