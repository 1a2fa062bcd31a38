package unnamed;

/**
 * The two tables that TweenMover.initTables replaces before client.rebuildTables.
 */
public class TableBuffers {
	static int[] extra;
	static int[] tilePaintCount;
}
