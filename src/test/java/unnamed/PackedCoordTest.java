package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The packed value -1 gives the unset coordinate, plane -1, as the no-argument constructor does. */
class PackedCoordTest {

	@Test
	void unpackingMinusOneGivesTheUnsetCoordinate() {
		assertEquals(new PackedCoord(), new PackedCoord(-1));
	}
}
