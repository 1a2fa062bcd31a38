package unnamed;

/**
 * A list of nodes walked with a cursor: firstNode returns the node at the cursor and moves the
 * cursor past it (MathUtil4.resetState zeroes the cursor first, so it returns the first node).
 */
public class LinkedNodeList {
	ListNode[] nodes;
	int cursor;

	void ensureInit() {
		if (this.nodes == null) {
			this.nodes = new ListNode[0];
		}
	}

	ListNode firstNode() {
		this.ensureInit();
		return this.cursor < this.nodes.length ? this.nodes[this.cursor++] : null;
	}
}
