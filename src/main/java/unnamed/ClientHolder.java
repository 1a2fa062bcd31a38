package unnamed;

/**
 * The cache's index archive: its id, under which each archive's index is requested, and the
 * local store of those indexes.
 */
public class ClientHolder {
	static final ClientHolder primary = new ClientHolder(255);
	/** The local store of the archive indexes (main_file_cache.idx255), or null without one. */
	static SectorIndex sharedClient;
	/** Read times 1475862597. */
	int indexId;

	ClientHolder(int indexId) {
		this.indexId = indexId * -1329843571;
	}
}
