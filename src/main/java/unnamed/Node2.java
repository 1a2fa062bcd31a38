/*
 * A LinkedHashNode carrying a count and its own Position, which each constructor call creates.
 */
package unnamed;

public class Node2 extends LinkedHashNode {

	static final int MAX_DEPTH = 32;
	int count;
	static String label;
	public static final int LEVEL = 6;
	final Position buffer;

	public static int sizeOf(TextBuffer text) {
		return text.indent * 1285302179;
	}

	Node2() {
		buffer = new Position();
	}
}
