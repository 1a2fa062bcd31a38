package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** Blocking a tile at world coordinates adds its one blocking bit and keeps the tile's other bits. */
class CollisionMapTest {

	@Test
	void blockingATileAddsOneBit() {
		CollisionMap map = new CollisionMap(8, 8, false);
		map.setMaskedFlags(2, 2);
		assertEquals(CollisionMap.BOUNDARY_FLAG | 0x200000, map.getFlags()[2][2]);
	}
}
