// A stand-in for the sprites of the marker that the client draws at a menu click, for running the client on this machine.
package server;

import java.io.IOException;
import java.util.Map;

/**
 * The click marker's sprite group: four frames of a cross in the first colour (the marker of type
 * 1), then four in the second (type 2), 16 pixels square, each cross smaller than the last.
 */
public class ClickMarkers {

	static final int SPRITE = 1111, SIZE = 16, FRAMES = 4;
	/** The colours of the markers of type 1 and 2. */
	public static final int[] COLOURS = {0xffff30, 0xff3030};

	static void add(Map<Integer, Map<Integer, Object[]>> archives) throws IOException {
		byte[][] frames = new byte[2 * FRAMES][SIZE * SIZE];
		for (int i = 0; i < frames.length; ++i) {
			// The two diagonals, two pixels shorter at each end than in the frame before.
			for (int d = i % FRAMES * 2; d < SIZE - i % FRAMES * 2; ++d) {
				frames[i][d * SIZE + d] = frames[i][d * SIZE + SIZE - 1 - d] = (byte) (i / FRAMES + 1);
			}
		}
		archives.get(StandInServer.ARCHIVE_SPRITES).put(SPRITE, new Object[] {"cross", MinimapArchives.frames(SIZE, COLOURS, frames)});
	}
}
