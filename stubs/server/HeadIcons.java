// A stand-in for the game server's head icons over players (a prayer's and a skull), for running the client on this machine.
package server;

import java.io.IOException;
import java.util.Map;

/**
 * The head icons that the game server's appearance block gives each player: the skull and the
 * prayer icon, each the first of its sprite group. In the sprites, the two groups: one frame each,
 * a square filled with a colour of its own.
 */
public class HeadIcons {

	/** The icons worn: the index of each in its group. */
	static final int SKULL = 0, PRAYER = 0;
	static final int PRAYER_SPRITE = 1120, SKULL_SPRITE = 1121;
	/** The colours of the icons. */
	public static final int PRAYER_COLOUR = 0x40c0ff, SKULL_COLOUR = 0xc040c0;
	static final int SIZE = 16;

	static void add(Map<Integer, Map<Integer, Object[]>> archives) throws IOException {
		byte[] square = new byte[SIZE * SIZE];
		java.util.Arrays.fill(square, (byte) 1);
		Map<Integer, Object[]> sprites = archives.get(StandInServer.ARCHIVE_SPRITES);
		sprites.put(PRAYER_SPRITE, new Object[] {"headicons_prayer", MinimapArchives.frames(SIZE, new int[] {PRAYER_COLOUR}, square)});
		sprites.put(SKULL_SPRITE, new Object[] {"headicons_pk", MinimapArchives.frames(SIZE, new int[] {SKULL_COLOUR}, square)});
	}
}
