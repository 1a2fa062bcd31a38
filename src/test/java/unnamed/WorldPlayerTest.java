package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** Each setter stores worldId and flags so that getWorld and the flags comparators read them back. */
class WorldPlayerTest {

	@Test
	void settersStoreWorldAndFlags() {
		WorldPlayer p = new WorldPlayer();
		p.setCords(301, 5);
		assertEquals(301, p.getWorld());
		assertEquals(5, p.flags * -1604326975);
		p.setCoordsAlt(302, 6);
		assertEquals(302, p.getWorld());
		assertEquals(6, p.flags * -1604326975);
		assertEquals(302, p.getRawX());
		assertEquals(6, p.getRawY());
	}
}
