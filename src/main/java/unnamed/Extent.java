package unnamed;

/**
 * A span of client cycles, from start to end. fraction tells how far the current cycle has got
 * through the span, from 0 before it to 1 after it.
 */
public class Extent {

	final int start;

	final int end;

	Extent(int start, int end) {
		this.start = start;
		this.end = end;
	}

	double fraction(int guard) {
		try {
			int now = client.cycle * 939764361;
			if (now >= this.end) {
				return 1.0D;
			}
			if (now <= this.start) {
				return 0.0D;
			}
			return (double) (now - this.start) / (double) (this.end - this.start);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "ex.ab(" + ')');
		}
	}

	/**
	 * The array a script local refers to.
	 */
	static ValueArray resolveArray(int index, Object local, int guard) {
		return (ValueArray) local;
	}
}
