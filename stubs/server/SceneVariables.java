// A stand-in for the game server's variables that switch the scene's locations, and for the archives' part they name.
package server;

import java.io.IOException;
import java.util.Map;

/**
 * A location of the region that changes with a variable of the player, for running the client on
 * this machine: its definitions in config group 6 (ComponentLookup.decodeOpcode), its tile in the
 * region's location file, and the variable, which the stand-in sets a few ticks after the login
 * (PlayerState's variable packet), so that the location is drawn as the definition the variable
 * selects.
 * <ul>
 * <li>Location SWITCHED: 77, no varbit, variable VARP, one value and two definitions (OFF for 0,
 * ON for 1); 14 and 15, two tiles each way; 17, walked through; then 0.</li>
 * <li>Locations OFF and ON: 5, one model (the crate's, and MODEL); 14 and 15; 17; then 0.</li>
 * <li>Models group MODEL (Model3.decodeLegacy): a post, a flat-shaded box 48 wide and 320 tall.</li>
 * </ul>
 */
class SceneVariables {

	static final int SWITCHED = 2, OFF = 3, ON = 4, MODEL = 2;
	/** The variable, the value the stand-in gives it, and the tick after the login it does. */
	static final int VARP = 2, VALUE = 1, TICK = 3;
	/** The tile (x, y in the region) of the switched location. */
	static final int X = 26, Y = 35;

	static void add(Map<Integer, Map<Integer, Object[]>> archives, Map<Integer, byte[]> locations) {
		locations.put(SWITCHED, new byte[] {77, -1, -1, 0, VARP, 1, 0, OFF, 0, ON, 14, 2, 15, 2, 17, 0});
		locations.put(OFF, new byte[] {5, 1, 0, 0, 14, 2, 15, 2, 17, 0});
		locations.put(ON, new byte[] {5, 1, 0, MODEL, 14, 2, 15, 2, 17, 0});
		archives.get(StandInServer.ARCHIVE_MODELS).put(MODEL, new Object[] {"", SceneArchives.box(24, 320, 2 << 10 | 6 << 7 | 60, true)});
	}

	/** After the map icon's location (MinimapArchives) in the region's location file: the switched location's id (its step from that one), its tile, type 10, the end of its tiles; the touching locations (SceneLighting) end the file. */
	static void place(GameServer.Packet locations) {
		locations.byte_(SWITCHED - MinimapArchives.ICON_LOCATION);
		locations.short_((X << 6 | Y) + 1 + 32768);
		locations.byte_(10 << 2);
		locations.byte_(0);
		SceneLighting.place(locations);
	}

	/** Each tick: on the TICK-th since the login, the variable. */
	static void tick(GameServer.Session session) throws IOException {
		if (session.ticks == TICK) {
			session.state.varps[VARP] = VALUE;
			session.state.sendVarp(session, VARP);
		}
	}
}
