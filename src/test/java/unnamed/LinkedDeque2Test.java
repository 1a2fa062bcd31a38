package unnamed;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Clearing a list unlinks every node and leaves it empty. */
class LinkedDeque2Test {

	@Test
	void clearCursorEmptiesTheList() {
		LinkedDeque2 list = new LinkedDeque2();
		list.addLast(new LinkedHashNode());
		list.addLast(new LinkedHashNode());
		list.clearCursor();
		assertTrue(list.isEmpty());
	}
}
