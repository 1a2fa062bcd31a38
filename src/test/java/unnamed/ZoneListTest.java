package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * findZoneNear walks to the last zone starting at or before the position, as findZone does, and
 * insertZone keeps one zone per start in order of start, as addZone does.
 */
class ZoneListTest {

	@Test
	void findZoneNearReturnsTheLastZoneStartedByPosition() {
		ZoneList list = new ZoneList(new CacheRecord());
		ZoneList.addZone(list, 10, 0, 0, 5, 1388104848);
		ZoneList.addZone(list, 20, 0, 0, 5, 1388104848);
		assertEquals(20, list.findZoneNear(25).left * 1857047625);
	}

	@Test
	void insertZoneUpdatesASameStartAndPutsAnEarlierStartFirst() {
		ZoneList list = new ZoneList(new CacheRecord());
		list.insertZone(10, 0, 0, 5, 1388104848);
		list.insertZone(10, 0, 0, 6, 1388104848);
		list.insertZone(5, 0, 0, 1, 1388104848);
		assertEquals(2, list.zones.size());
		ScriptOpcodes first = list.findZone(7);
		assertEquals(5, first == null ? -1 : first.left * 1857047625);
	}
}
