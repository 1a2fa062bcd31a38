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

	/**
	 * Whether the options of other players are shown for clan members (bit 2 of
	 * client.optionFlags; bit 1 is friends, bit 4 everyone, bit 8 the local player).
	 */
	static boolean isFlagSet(int guard) {
		return 0 != (2119449893 * client.optionFlags & 2);
	}
}
