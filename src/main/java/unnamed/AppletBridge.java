package unnamed;

import java.applet.Applet;

/**
 * Calls into the script of the web page that holds the applet. The client runs in a desktop
 * window, which has no page: every call finds no script window, does nothing and answers null,
 * as a browser without a page would.
 */
public class AppletBridge {
	/**
	 * Calls the page's function with the given arguments; its result, or null without a page.
	 */
	static Object callJs(Applet applet, String function, Object[] args, int guard) {
		return null;
	}

	/**
	 * Calls the page's function without arguments; its result, or null without a page.
	 */
	static Object callJsNoArgs(Applet applet, String function, int guard) {
		return null;
	}

	/**
	 * Runs a script in the page; nothing runs without a page.
	 */
	static Object runJavascript(Applet applet, String script, int guard) {
		return null;
	}
}
