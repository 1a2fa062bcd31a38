package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The background colour of a world map area's record is the one its map regions are drawn with. */
class WorldMapAreaTest {

	@Test
	void theRecordsBackgroundColourComesBack() {
		// Name "m", label "M", the packed position 0, the colour 0x123456, then zeros.
		byte[] record = {'m', 0, 'M', 0, 0, 0, 0, 0, 0, 0x12, 0x34, 0x56, 0, 0, 0, 0, 0, 0, 0, 0};
		WorldMapArea area = new WorldMapArea();
		area.decode(new Buffer3(record), 0);
		assertEquals(0x123456, area.getPlaneValue(0));
	}
}
