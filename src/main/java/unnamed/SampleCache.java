package unnamed;

/**
 * The names of the cache folders, tried in each of ModelIconSet.directories.
 */
public class SampleCache {
	static String[] names;

	SampleCache() {
	}
}
