package unnamed;

/**
 * Holds the cache archives of the client scripts and of the jingles; the login header sends
 * their checksums.
 */
public class ScriptStore {
	static Archive scriptArchive;
	static Archive jingleArchive;

	ScriptStore() {
	}
}
