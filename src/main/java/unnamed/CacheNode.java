package unnamed;

/**
 * A disk request for AsyncFileLoader: status 0 writes data under index to sectorIndex, status 1
 * reads it and hands the node back through AsyncFileLoader.queue to its owner.
 */
public class CacheNode extends LinkedHashNode {
	/** Read times 1915325405. */
	int status;
	int index;
	SectorIndex sectorIndex;
	ResourceGroup owner;
	byte[] data;
	/** The settings last written to the cookie. */
	static String cookieValue;
}
