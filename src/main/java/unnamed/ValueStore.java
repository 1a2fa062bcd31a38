package unnamed;

/**
 * Holds one of the cache's archive groups, whose index goes into the login packet with the others
 * (Bytes.writeVarps); the loader sets it when it opens the archives.
 */
public class ValueStore {
	static ResourceGroup registry;
}
