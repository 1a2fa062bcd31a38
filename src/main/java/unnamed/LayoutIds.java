/*
 * Groups fixed layout id numbers and one helper that appends LoginConstants.suffix to a message
 * and dispatches it as command 30; the constructor throws, so no instance exists.
 */
package unnamed;

public class LayoutIds {
	public static final int LAYOUT_15 = 15;
	public static final int LAYOUT_4 = 4;
	public static final int LAYOUT_5 = 5;

	static final int LAYOUT_37 = 37;
	public static final int LAYOUT_17 = 17;
	public static final int LAYOUT_21 = 21;
	static final int LAYOUT_14 = 14;

	public static final int LAYOUT_104 = 104;
	public static final int LAYOUT_3 = 3;

	static final void sendMessage(String message, byte guard) {
		try {
			GameState2.dispatchCommand(30, "", message + LoginConstants.suffix, (byte) -2);
		} catch (RuntimeException ex) {
			throw Mode3.wrapError(ex, "pm.ab(" + ')');
		}
	}

	LayoutIds() throws Throwable {
		throw new Error();
	}
}
