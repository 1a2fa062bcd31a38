/*
 * Defines seventeen shared instances, built with ids 0 to 16, each also holding a code and two
 * boolean flags, in the manner of an enum. The id and code fields are kept scaled, and getKey,
 * getValue, getCode, getWidth and getHeight each return the same value read back from id. values()
 * and its copies build a new array of all instances in one fixed order, and two unrelated static
 * helpers act on a TextEditor and a LinkedHashNode.
 */
package unnamed;

public class ValueKind2 implements Codeable {

	static final ValueKind2 NONE = new ValueKind2(0, -1, true, false, true);
	static final ValueKind2 ZERO = new ValueKind2(1, 0, true, true, true);
	static final ValueKind2 WIDE;
	static final ValueKind2 SHORT;
	static final ValueKind2 FIRST;
	static final ValueKind2 TENTH;
	static final ValueKind2 ELEVENTH;
	static final ValueKind2 FORTY_ONE;
	static final ValueKind2 FORTY_TWO;
	static final ValueKind2 FORTY_THREE;
	static final ValueKind2 FORTY_FOUR;
	static final ValueKind2 FORTY_SEVEN;
	static final ValueKind2 FORTY_EIGHT;
	static final ValueKind2 FORTY_NINE;
	static final ValueKind2 FIFTY_TWO;
	public final boolean hasFlagA;
	static final ValueKind2 FORTY_SIX;
	public final int code;
	public final boolean hasFlagB;
	static final ValueKind2 SECOND_ALT = new ValueKind2(2, 1, true, true, false);
	final int id;

	/**
	 * id and code are multiplied by constants when stored; only id is read back by the accessors
	 * here.
	 */
	ValueKind2(int id, int code, boolean transitive, boolean hasFlagB, boolean hasFlagA) {
		this.id = id * 727083049;
		this.code = code * -1362787389;
		this.hasFlagB = hasFlagB;
		this.hasFlagA = hasFlagA;
	}

	public int getKey() {
		return this.id * -1357138919;
	}

	public int getValue() {
		return -1357138919 * this.id;
	}

	/**
	 * Returns the value read back from id, not the code field; the guard has no effect.
	 */
	@Override
	public int getCode(int guard) {
		try {
			return -1357138919 * this.id;
		} catch (RuntimeException ex) {
			throw Mode3.wrapError(ex, "pj.ab(" + ')');
		}
	}

	/**
	 * The array order is not id order: index 0 is FIRST, built with id 4, and index 7 is NONE,
	 * built with id 0; valuesCopy and the valuesAlt methods return the same order.
	 */
	public static ValueKind2[] values() {
		return new ValueKind2[]{FIRST, ELEVENTH, SECOND_ALT, TENTH, ZERO, FORTY_ONE, FIFTY_TWO, NONE, FORTY_EIGHT,
				SHORT, FORTY_FOUR, FORTY_TWO, FORTY_THREE, FORTY_NINE, FORTY_SEVEN, FORTY_SIX, WIDE};
	}

	static {

		// Ids 3 to 16 continue after NONE, ZERO and SECOND_ALT, which are built at their
		// declarations with 0, 1 and 2; ELEVENTH is built with code 45.
		SHORT = new ValueKind2(3, 2, false, false, true);
		FIRST = new ValueKind2(4, 3, false, false, true);
		TENTH = new ValueKind2(5, 10, false, false, true);
		WIDE = new ValueKind2(6, 22, false, false, true);
		FORTY_ONE = new ValueKind2(7, 41, false, false, true);
		FORTY_TWO = new ValueKind2(8, 42, false, false, true);
		FORTY_THREE = new ValueKind2(9, 43, false, false, true);
		FORTY_FOUR = new ValueKind2(10, 44, false, false, true);
		ELEVENTH = new ValueKind2(11, 45, false, false, true);
		FORTY_SIX = new ValueKind2(12, 46, false, false, true);
		FORTY_SEVEN = new ValueKind2(13, 47, false, false, true);
		FORTY_EIGHT = new ValueKind2(14, 48, false, false, true);
		FORTY_NINE = new ValueKind2(15, 49, false, false, true);
		FIFTY_TWO = new ValueKind2(16, 52, false, false, true);
	}

	public int getWidth() {
		return id * -1357138919;
	}

	public int getHeight() {
		return -1357138919 * this.id;
	}

	/**
	 * For a non-null editor, moves the caret to position 0 through TextEditor.moveCaret, passing
	 * extend on.
	 */
	public static void moveCaretHomeOf(TextEditor editor, boolean extend) {
		if (editor == null)
			editor.applyEnabled(extend);
		else
			TextEditor.moveCaret(editor, 0, extend, 1078391889);
	}

	public static ValueKind2[] valuesCopy() {
		return new ValueKind2[]{FIRST, ELEVENTH, SECOND_ALT, TENTH, ZERO, FORTY_ONE, FIFTY_TWO, NONE, FORTY_EIGHT,
				SHORT, FORTY_FOUR, FORTY_TWO, FORTY_THREE, FORTY_NINE, FORTY_SEVEN, FORTY_SIX, WIDE};
	}

	public static ValueKind2[] valuesAlt() {
		return new ValueKind2[]{FIRST, ELEVENTH, SECOND_ALT, TENTH, ZERO, FORTY_ONE, FIFTY_TWO, NONE, FORTY_EIGHT,
				SHORT, FORTY_FOUR, FORTY_TWO, FORTY_THREE, FORTY_NINE, FORTY_SEVEN, FORTY_SIX, WIDE};
	}

	public static ValueKind2[] valuesAlt2() {
		return new ValueKind2[]{FIRST, ELEVENTH, SECOND_ALT, TENTH, ZERO, FORTY_ONE, FIFTY_TWO, NONE, FORTY_EIGHT,
				SHORT, FORTY_FOUR, FORTY_TWO, FORTY_THREE, FORTY_NINE, FORTY_SEVEN, FORTY_SIX, WIDE};
	}

	/**
	 * Returns 0 for any non-null entry without touching it.
	 */
	public static int zeroOf(LinkedHashNode entry) {
		if (entry == null)
			entry.unlinkNode();

		return 0;
	}

	public static ValueKind2[] valuesAlt3() {
		return new ValueKind2[]{FIRST, ELEVENTH, SECOND_ALT, TENTH, ZERO, FORTY_ONE, FIFTY_TWO, NONE, FORTY_EIGHT,
				SHORT, FORTY_FOUR, FORTY_TWO, FORTY_THREE, FORTY_NINE, FORTY_SEVEN, FORTY_SIX, WIDE};
	}
}
