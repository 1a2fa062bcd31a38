package unnamed;

public class ListNode2 extends LinkedHashNode {
	public long key;

	public ListNode2 next2;

	public ListNode2 previous2;

	public ListNode2 getNext2() {
		return this.next2;
	}

	public void remove() {
		this.unlink();
	}

	/**
	 * A node with no previous link counts as not in a list, so calling this twice is harmless.
	 */
	public void unlink() {
		if (this.previous2 == null) {
			return;
		}

		this.previous2.next2 = this.next2;
		this.next2.previous2 = this.previous2;
		this.next2 = null;
		this.previous2 = null;
	}

	public void detach() {
		if (this.previous2 == null) {
			return;
		}

		this.previous2.next2 = this.next2;
		this.next2.previous2 = this.previous2;
		this.next2 = null;
		this.previous2 = null;
	}
}
