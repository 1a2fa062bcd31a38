package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The change rings that the interface listeners read (SceneRenderer2.renderEntities): each
 * change is counted and kept in a ring of the last 32; the stat packet's base level, which it
 * works out from the experience.
 */
class ChangeRingTest {

	@Test
	void theVariableRingKeepsTheLast32ChangesInTheirSlots() {
		int start = client.varChangeCount * 1608081833;
		for (int varp = 0; varp < 40; ++varp) {
			client.onVarChanged(100 + varp);
		}
		assertEquals(start + 40, client.varChangeCount * 1608081833);
		for (int change = start + 8; change < start + 40; ++change) {
			assertEquals(100 + change - start, client.varChanges[change & 31]);
		}
	}

	@Test
	void aStatSetsItsLevelsFromTheExperienceAndRecordsTheSkill() {
		int start = client.skillChangeCount * -1732472903;
		int[][] stats = {{3, 5, 0, 1}, {4, 8, 1153, 9}, {5, 10, 1154, 10}, {6, 99, 13034431, 99}, {7, 120, 200000000, 99}};
		for (int[] stat : stats) {
			CipheredPacketBuffer in = new CipheredPacketBuffer(6);
			in.data[0] = (byte) stat[0];
			in.data[1] = (byte) stat[1];
			for (int i = 0; i < 4; ++i) {
				in.data[2 + i] = (byte) (stat[2] >> 24 - 8 * i);
			}
			client.handlePacket(72, in, 6);
			assertEquals(stat[1], client.statLevels[stat[0]]);
			assertEquals(stat[3], client.baseStatLevels[stat[0]]);
			assertEquals(stat[3], client.statBoosts[stat[0]]);
			assertEquals(stat[2], client.statExperience[stat[0]]);
		}
		assertEquals(start + stats.length, client.skillChangeCount * -1732472903);
		assertEquals(7, client.skillChanges[start + stats.length - 1 & 31]);
	}
}
