package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** findZoneNear walks to the last zone starting at or before the position, as findZone does. */
class ZoneListTest {

	@Test
	void findZoneNearReturnsTheLastZoneStartedByPosition() {
		ZoneList list = new ZoneList(new CacheRecord());
		ZoneList.addZone(list, 10, 0, 0, 5, 1388104848);
		ZoneList.addZone(list, 20, 0, 0, 5, 1388104848);
		assertEquals(20, list.findZoneNear(25).left * 1857047625);
	}
}
