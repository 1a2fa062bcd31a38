package unnamed;

/**
 * Client state that several screens read: the menu text pieces, the login screen's horizontal
 * origin and redraw flag, the local player's display name, the scene occlusion marks and the
 * archive name lists the loading screen counts.
 */
public class ClientState {

	/**
	 * Stands between the used item or spell and its target in a menu entry.
	 */
	static final String separator = "->";

	static final String levelOpen = "(";

	static final String levelClose = ")";

	/**
	 * The caret drawn after text that is being typed.
	 */
	static final String cursorText = "|";

	static final String mismatchMessage = " packet size mismatch";

	/**
	 * Login screen x origin, stored scaled: read times 1123335267.
	 */
	static int originX;

	static boolean needsRedraw;

	static byte[][][] flags;

	static int[][][] occlusionFlags;

	static int loginState;

	static Object sceneCache;

	static Object context;

	static String displayName;

	static String[] baseEntries = new String[0];

	static String[] extraEntries = new String[0];

	static String[] optionalNames = new String[0];
}
