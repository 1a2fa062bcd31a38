package unnamed;

/**
 * Holds one of the cache archives that the client opens at start-up; it is reset with the
 * others when the caches are cleared.
 */
public class IndexHolder {
	static Archive sharedIndex;

	IndexHolder() {
	}
}
