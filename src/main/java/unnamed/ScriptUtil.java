package unnamed;

/**
 * Per-widget state of a text input (ObjectPool.tracker) that the scripts set and read: the active
 * slot, the pending count and the last y, each stored multiplied. Also holds the Java vendor
 * name, which picks the key mapping (ScriptRunner2.initKeyMapping).
 */
public class ScriptUtil {
	static String sharedLabel;

	int activeSlot;
	int pendingCount;
	int lastY;

	ScriptUtil() {
	}
}
