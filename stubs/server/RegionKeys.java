// A stand-in for the game server's region keys, with which each region's locations file is sealed.
package server;

import unnamed.Buffer3;

/**
 * A stand-in for the game server's region keys, for running the client on this machine: each
 * region has four non-zero keys made from its id. The rebuild names them for the regions around
 * the player (GameServer.writeRegion), and the maps archive holds each region's locations file
 * ("l" + x + "_" + y) sealed with them: its container after the 5-byte head, in 8-byte blocks, as
 * the client's Archive.getFile opens it.
 */
public class RegionKeys {

	/** The keys of region (x, y). */
	static int[] keys(int regionX, int regionY) {
		int id = regionX << 8 | regionY;
		return new int[] {id, id * 31 + 7, ~id, id ^ 0x5f3759df};
	}

	/** The keys of the regions around the chunk, in the order RegionEntry.loadMapRegions names the regions. */
	static void write(GameServer.Packet packet, int chunkX, int chunkY) {
		for (int regionX = (chunkX - 6) / 8; regionX <= (chunkX + 6) / 8; ++regionX) {
			for (int regionY = (chunkY - 6) / 8; regionY <= (chunkY + 6) / 8; ++regionY) {
				for (int key : keys(regionX, regionY)) {
					packet.int_(key);
				}
			}
		}
	}

	/** A group's container as the archive serves it: a locations file of the maps archive sealed with its region's keys. */
	static byte[] seal(int archive, String name, byte[] container) {
		if (archive == StandInServer.ARCHIVE_MAPS && name.startsWith("l")) {
			String[] region = name.substring(1).split("_");
			new Buffer3(container).encipherRangeB(keys(Integer.parseInt(region[0]), Integer.parseInt(region[1])), 5, container.length);
		}
		return container;
	}
}
