package unnamed;

/**
 * A walk over every node of a NodeHashTable, bucket by bucket. position is the next node to
 * return, index the next bucket to scan once position has come back around to the head of
 * bucket index-1, and current the node returned last.
 */
public class ListCursor {
	NodeHashTable list;

	LinkedHashNode position;

	int index;

	LinkedHashNode current;

	ListCursor(NodeHashTable list) {
		this.list = list;
		this.init();
	}

	/**
	 * Restarts the walk at the first bucket, as WorldMapRegionView.resetCursor does.
	 */
	void init() {
		this.position = this.list.buckets[0].next;
		this.index = 1;
		this.current = null;
	}

	int getIndex() {
		return this.index;
	}

	void checkState() {
		if (this.list == null) {
			throw new IllegalStateException();
		}
	}

	/**
	 * Returns the next node of the table, or null once every bucket has been walked.
	 */
	LinkedHashNode next() {
		if (this.index > 0 && this.list.buckets[this.index - 1] != this.position) {
			LinkedHashNode node = this.position;
			this.position = node.next;
			this.current = node;
			return node;
		}
		while (this.index < this.list.capacity) {
			LinkedHashNode head = this.list.buckets[this.index++];
			LinkedHashNode node = head.next;
			if (node != head) {
				this.position = node.next;
				this.current = node;
				return node;
			}
		}
		return null;
	}
}
