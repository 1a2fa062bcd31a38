package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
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

	@Test
	void reapplyingAndEncodingKeepTheStoredGenderAndNpc() {
		PlayerAppearance appearance = new PlayerAppearance();
		PlayerAppearance.applyAppearance(appearance, new int[12], new int[12], new int[5], 1, 7, 0);
		appearance.reapplyCurrent();
		assertEquals(1, appearance.getGender());
		appearance.refreshAppearance();
		assertEquals(1, appearance.getGender());
		assertEquals(7, appearance.getTransformedNpcId());
		Buffer3 expected = new Buffer3(new byte[20]);
		Buffer3 simple = new Buffer3(new byte[20]);
		appearance.encodeAppearance(expected);
		appearance.encodeAppearanceSimple(simple);
		assertArrayEquals(expected.data, simple.data);
	}
}
