package unnamed;

/**
 * One range of a sorted singly linked range list (see ResourceLoader.insertRange): the range from
 * high to low with its tag and value.
 */
public class RangeNode extends LinkedHashNode {
	/** The font the projection renderer last set, drawn by the ground loader. */
	static FontRenderer font;
	/** Start of the range, read times -84860095. */
	int high;
	/** End of the range, read times -1851820471. */
	int low;
	/** Read times -2073771595. */
	int tag;
	/** Read times -368810727. */
	int value;
	RangeNode next;

	RangeNode(int start, int end, int tag, int value) {
		this.high = start * -250254143;
		this.low = end * -1643488263;
		this.tag = tag * -1729043299;
		this.value = value * -928176343;
	}

	int getValue(int guard) {
		return this.value * -368810727;
	}
}
