package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** A map element's tooltip box is hit inside and missed outside, measured from its stored base. */
class KeyInputBufferTest {

	@Test
	void aPointIsWithinTheTooltipBoxAroundTheBase() {
		RowLayout icon = WorldMapAreaTest.locIcon();
		// Base (100, 50), box 20 wide and 10 tall: x 90 to 110, y 50 to 60.
		icon.baseX = 100 * 1154126103;
		icon.baseY = 50 * 696820837;
		icon.tooltip = new Tooltip("M", 20, 10, null);
		assertTrue(KeyInputBuffer.isWithinBounds(icon, 105, 58));
		assertFalse(KeyInputBuffer.isWithinBounds(icon, 105, 65));
		assertFalse(KeyInputBuffer.isWithinBounds(icon, 115, 55));
	}
}
