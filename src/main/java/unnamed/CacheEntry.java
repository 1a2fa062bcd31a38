package unnamed;

/**
 * An entry of LocalCache: linked in its hash table and, through the second links, in its access
 * queue. It holds its value strongly (StrongEntry) or softly (SoftReferenceNode).
 */
public abstract class CacheEntry extends ListNode2 {
	/** Sweeps since the last hit. */
	long age;
	int weight;

	CacheEntry(int weight) {
		this.weight = weight;
	}

	abstract Object getValue();

	abstract Object getCachedValue();

	abstract Object getReference();

	abstract Object getObject();

	abstract boolean isSoft();

	abstract boolean isCacheable();

	abstract boolean isShared();

	abstract boolean isReusable();
}
