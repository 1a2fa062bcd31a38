package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** readField stores each opcode's value so that the model builders read it back unchanged. */
class LocationDefinitionTest {

	@Test
	void readFieldStoresWhatTheBuildersReadBack() {
		// Opcodes 1, 2, 5 (shorts 5, 6, 7), 7 and 8 (bytes 8, 9), 40 (one pair 10 -> 11).
		Buffer3 buffer = new Buffer3(new byte[] {0, 5, 0, 6, 0, 7, 8, 9, 1, 0, 10, 0, 11});
		LocationDefinition def = new LocationDefinition();
		for (int opcode : new int[] {1, 2, 5, 7, 8, 40}) {
			def.readField(buffer, opcode);
		}
		assertEquals(5, def.modelId * 1415075465);
		assertEquals(6, def.mapSceneId * 902931601);
		assertEquals(7, def.contrast * 645173911);
		assertEquals(8, def.sizeX * -1600288297);
		assertEquals(9, def.sizeY * -7749081);
		assertArrayEquals(new short[] {10}, def.recolorFrom);
		assertArrayEquals(new short[] {11}, def.recolorTo);
	}
}
