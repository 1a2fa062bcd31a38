package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.util.Arrays;
import org.junit.jupiter.api.Test;

/** The world list sorts by the key last chosen, in its direction, ties broken by the keys before it. */
class WorldSortTest {

	static int[] ids() {
		return Arrays.stream(WorldEntry.worlds).mapToInt(world -> world.worldId * 1429075557).toArray();
	}

	@Test
	void promotedKeySortsFirstAndOlderKeysBreakTies() {
		int[][] worlds = {{4, 30}, {1, 10}, {3, 30}, {2, 20}};
		WorldEntry.worlds = new WorldEntry[worlds.length];
		for (int i = 0; i < worlds.length; ++i) {
			WorldEntry world = WorldEntry.worlds[i] = new WorldEntry();
			world.setId(worlds[i][0]);
			world.setPlayerCount(worlds[i][1]);
		}
		WorldEntry.sortKeys = new int[] {0, 1, 2, 3};
		WorldEntry.sortDirections = new int[] {1, 1, 1, 1};
		WorldEntry.promoteSortKey(0, 1);
		assertArrayEquals(new int[] {1, 2, 3, 4}, ids());
		WorldEntry.promoteSortKey(1, 0);
		assertArrayEquals(new int[] {3, 4, 2, 1}, ids());
		WorldEntry.promoteSortKey(1, 1);
		assertArrayEquals(new int[] {1, 2, 3, 4}, ids());
	}
}
