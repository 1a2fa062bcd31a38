package unnamed;

/**
 * Outcome of an edit of a TextBuffer: the caret position after the edit, and whether the text
 * was cut short by the buffer's length or line limit.
 */
public class InsertResult {
	int value;
	final boolean truncated;

	InsertResult(int caret, boolean truncated) {
		this.value = caret * -852057303;
		this.truncated = truncated;
	}

	public int getCaret(int guard) {
		return this.value * 1456777497;
	}
}
