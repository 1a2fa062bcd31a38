package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The background colour of a world map area's record is the one its map regions are drawn with, and
 * a loc's map icon reports the element id its definition gives.
 */
class WorldMapAreaTest {

	@Test
	void theRecordsBackgroundColourComesBack() {
		// Name "m", label "M", the packed position 0, the colour 0x123456, then zeros.
		byte[] record = {'m', 0, 'M', 0, 0, 0, 0, 0, 0, 0x12, 0x34, 0x56, 0, 0, 0, 0, 0, 0, 0, 0};
		WorldMapArea area = new WorldMapArea();
		area.decode(new Buffer3(record), 0);
		assertEquals(0x123456, area.getPlaneValue(0));
	}

	/** The map icon of loc 12, which links to map element 7. */
	static RowLayout locIcon() {
		ComponentLookup loc = new ComponentLookup();
		loc.linkedId = 7 * 1712930245;
		ComponentLookup.cache.put(loc, 12);
		MapElementDefinition.instances = new MapElementDefinition[0];
		return new RowLayout(new PackedCoord(), new PackedCoord(), 12, new WorldMapRegionView(0, 0, 0, null));
	}

	@Test
	void aLocIconsRegionIndexIsItsElementId() {
		RowLayout icon = locIcon();
		assertEquals(7, icon.getTypeId(43009635));
		assertEquals(7, icon.getRegionIndex());
	}
}
