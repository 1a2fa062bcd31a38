package unnamed;

/**
 * Holds one of the cache archives that the client opens at start-up; the login header sends its
 * checksum.
 */
public class DefaultsStore {
	static Archive archive;

	DefaultsStore() {
	}
}
