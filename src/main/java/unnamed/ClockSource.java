package unnamed;

/**
 * Holds a shared value that WorldViewManager.clearStaticRefs drops.
 */
public class ClockSource {
	static Object cachedValue;
}
