package unnamed;

/**
 * Holds the interface table and the archive of animation frame bases.
 */
public class PairNode {
	/** The loaded interfaces. */
	static ArchiveCache sharedTable;
	static Archive streamSource;
}
