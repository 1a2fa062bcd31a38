package unnamed;

/**
 * How a player moves between tiles: MODE_NEG_ONE stands still (code -1), then crawl, walk and
 * run with codes 0, 1 and 2. The update packet names a mode by its code.
 */
public class Events implements Codeable {
	static final Events MODE_NEG_ONE = new Events(-1);
	static final Events MODE_ZERO = new Events(0);
	static final Events MODE_ONE = new Events(1);
	static final Events MODE_TWO = new Events(2);
	final int code;

	Events(int code) {
		this.code = code;
	}

	@Override
	public int getCode(int guard) {
		return this.code;
	}

	static Events[] values() {
		return new Events[]{MODE_NEG_ONE, MODE_ZERO, MODE_ONE, MODE_TWO};
	}
}
