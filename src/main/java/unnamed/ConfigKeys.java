package unnamed;

import java.util.ArrayList;

/**
 * State of the login and world select screens: the box position, the login step, the typed name
 * and password, the message lines shown in the box and the world list scroll position. The int
 * fields are stored multiplied, as everywhere else; read them with their callers' factors.
 */
public class ConfigKeys {
	static int panelX;
	static int centerX;
	static int centerY;
	static int loginState;
	static int loginCounter;
	static int loginRetryMode;
	static int pendingState;
	static int selected;
	static int hoveredWorld;
	static int scrollColumn;
	static int maxScroll;
	static int barWidth;
	static int blinkPhase;
	static int keyCount;
	static boolean busy;
	static boolean ready;
	static boolean flagCheck;
	static boolean sidePanelOpen;
	static String inputText = "";
	static String passwordText = "";
	static String lastName;
	static String statusText = "";
	static String labelOne = "";
	static String labelTwo = "";
	static String labelThree = "";
	static String subtitle = "";
	static String errorText = "";
	static String loginMessage;
	static String loginDetail;
	/** Whether the mouse is over the login screen's left check box (ScreenRenderTask). */
	static boolean primaryAddress;
	/** Whether the mouse is over the login screen's right check box. */
	static boolean secondaryAddress;
	static String[] fieldValues = new String[8];
	static ArrayList pendingEntries;
	static Frame3 titleBox;
	static Rect actionRect;

	/**
	 * The range of the list starting at head that holds index (start to end, both included), or
	 * null.
	 */
	static RangeNode lookupNode(RangeNode head, int index, byte guard) {
		for (RangeNode node = head; node != null; node = node.next) {
			if (node.high * -84860095 <= index && index <= node.low * -1851820471) {
				return node;
			}
		}
		return null;
	}
}
