package unnamed;

/**
 * Key filter of a text-input widget (ObjectPool.buffer). Each key code and each char has a
 * status: bit 1 marks it as handled by the input, bit 2 as consumed, so that it does not reach
 * the rest of the client. The scripts read the statuses (evaluate, evaluateChar).
 */
public class Checks {
	static final int HANDLED = 1;
	static final int CONSUMED = 2;

	int[] statuses = new int[256];
	int[] charStatuses = new int[65536];

	Checks() {
	}

	static boolean hasStatus(Checks checks, int index, byte guard) {
		return index >= 0 && index < checks.statuses.length;
	}

	void refreshStatus(int index) {
		this.statuses[index] = 0;
	}

	int evaluate(int keyCode, int guard) {
		return keyCode >= 0 && keyCode < this.statuses.length ? this.statuses[keyCode] : 0;
	}

	int evaluateChar(char ch, byte guard) {
		return this.charStatuses[ch];
	}

	boolean isKeyMapped(int keyCode, int guard) {
		return (this.evaluate(keyCode, guard) & HANDLED) != 0;
	}

	boolean consumeKey(int keyCode, byte guard) {
		return (this.evaluate(keyCode, 0) & CONSUMED) != 0;
	}

	boolean acceptsChar(char ch, byte guard) {
		return (this.charStatuses[ch] & HANDLED) != 0;
	}

	boolean consumeChar(char ch, int guard) {
		return (this.charStatuses[ch] & CONSUMED) != 0;
	}
}
