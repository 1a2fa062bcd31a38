package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** An item a sequence holds in the hand takes the slot value an equipped item has: its id plus 2048. */
class PlayerAppearanceTest {

	@Test
	void aSequencesItemIsStoredLikeAnEquippedOne() {
		PlayerAppearance appearance = new PlayerAppearance();
		assertEquals(600 + PlayerAppearance.itemIdOffset, appearance.encodeItemId(600, (byte) 10));
		// A low item id stays an item, not a kit.
		assertEquals(100 + PlayerAppearance.itemIdOffset, appearance.encodeItemId(100, (byte) 10));
	}
}
