// A stand-in for the game's map locations whose models touch, so that the scene's lighting merges them.
package server;

import java.util.Map;

/**
 * Two locations of the region side by side, for running the client on this machine: location
 * BLOCK (config group 6: 5, one model MODEL; 17, walked through; then 0), whose model is a
 * smooth-shaded box as wide as a tile (SceneArchives.box), on the tiles (X, Y) and (X + 1, Y), so
 * that the two boxes meet on the side between them.
 */
class SceneLighting {

	static final int BLOCK = 5, MODEL = 3;
	/** The west tile (x, y in the region) of the two. */
	static final int X = 40, Y = 38;

	static void add(Map<Integer, Map<Integer, Object[]>> archives, Map<Integer, byte[]> locations) {
		locations.put(BLOCK, new byte[] {5, 1, 0, MODEL, 17, 0});
		archives.get(StandInServer.ARCHIVE_MODELS).put(MODEL, new Object[] {"", SceneArchives.box(64, 64, 30 << 10 | 4 << 7 | 70)});
	}

	/**
	 * Ends the region's location file after the switched location (SceneVariables): the block's id
	 * (its step from that one), its two tiles (the first position plus one, the second one on),
	 * type 10, then the ends.
	 */
	static void place(GameServer.Packet locations) {
		locations.byte_(BLOCK - SceneVariables.SWITCHED);
		locations.short_((X << 6 | Y) + 1 + 32768);
		locations.byte_(10 << 2);
		locations.byte_(64 + 1);
		locations.byte_(10 << 2);
		locations.byte_(0);
		locations.byte_(0);
	}
}
