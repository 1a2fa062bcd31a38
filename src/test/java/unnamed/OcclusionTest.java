package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** An occluder that the scene's draw finds in view hides the ground behind it from the camera, and not the ground before it. */
class OcclusionTest {

	@Test
	void aWallHidesTheTilesBehindItOnly() {
		CollisionData2 scene = new CollisionData2(0, 4, 104, 104, 4, SyncState.ON, new int[4][105][105]);
		// A wall along y at tile x 50, from tile y 40 to the end of tile 60, 1000 tall.
		scene.addWall(0, 1, 50 * 128, 50 * 128, 40 * 128, 61 * 128, -1000, 0);
		// The camera east of it, over tile (55, 50), 300 above the ground.
		scene.draw(55 * 128, -300, 50 * 128 + 64, 256, 0, 0, 55, 50, false);
		assertTrue(CollisionData2.isCovered(scene, 0, 45, 50));
		assertFalse(CollisionData2.isCovered(scene, 0, 52, 50));
		assertFalse(CollisionData2.isCovered(scene, 0, 45, 70));
	}
}
