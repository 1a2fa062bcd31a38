package unnamed;

public class ScriptRunner extends ListNode2 {

	public static LruCache buffer = new LruCache(64);
	public static final int LEVEL = 17;
	static Frame3 context;
	/**
	 * X of the login box fields: ConfigKeys.centerX plus 180, set by ScreenRenderTask and read
	 * times 1700819033.
	 */
	static int counter;
	static Frame3 logoImage;
	static final int MODE_TWO = 2;

	public static void dispatchUpdate(TextEditor editor, boolean flag) {
		if (editor == null) {
			editor.setLoaded(flag, (byte) 0);
		}

		// Reapplies the editor's own current buffer content through TextEditor.applyUpdate,
		// forwarding the flag.
		TextEditor.applyUpdate(editor, editor.buffer.text(-2086484807), flag, 340544898);
	}

	ScriptRunner() throws Throwable {
		throw new Error();
	}
}
