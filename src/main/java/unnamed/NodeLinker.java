package unnamed;

/**
 * Places one LinkNode directly after another.
 */
public class NodeLinker {
	/**
	 * The node linked last, or null before the first link.
	 */
	LinkNode last;

	/**
	 * Throws when the node linked last no longer sits after its predecessor.
	 */
	void checkLinked() {
		if (this.last != null && this.last.previous != null && this.last.previous.next != this.last) {
			throw new IllegalStateException();
		}
	}

	/**
	 * Unlinks second from where it was and links it after first.
	 */
	void link(LinkNode first, LinkNode second) {
		if (second.previous != null) {
			second.previous.next = second.next;
		}
		if (second.next != null) {
			second.next.previous = second.previous;
		}
		second.previous = first;
		second.next = first.next;
		if (first.next != null) {
			first.next.previous = second;
		}
		first.next = second;
		this.last = second;
	}
}
