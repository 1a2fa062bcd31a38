package unnamed;

/**
 * The directories searched for the cache files (joined with SampleCache.names), and the skull
 * icons drawn over players.
 */
public class ModelIconSet {
	static String[] directories;
	static Sprite[] entries;

	ModelIconSet() {
	}
}
