package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

/** The scene's objects for one frame. */
class CollisionData2Test {

	@Test
	void anActorOnALocationsOriginTileLeavesWithTheFrameAndTheLocationStays() {
		CollisionData2 scene = new CollisionData2(0, 1, 8, 8, 1, null, new int[1][9][9]);
		SceneEntity location = new SceneEntity() {};
		SceneEntity actor = new SceneEntity() {};
		scene.addGameObject(0, 3, 3, 0, 1, 1, location, 0, 7L, 10);
		for (int frame = 0; frame < 3; frame++) {
			scene.addEntity(0, 3 * 128 + 64, 3 * 128 + 64, 0, 60, actor, 0, 8L, false);
			scene.clearTemporaries();
		}
		GroundTile tile = scene.tiles[0][3][3];
		assertEquals(1, tile.offsetY * -649575905);
		assertSame(location, tile.gameObjects[0].renderable);
		assertEquals(10, scene.getObjectConfig(0, 3, 3, 7L));
	}
}
