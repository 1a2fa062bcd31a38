package unnamed;

/**
 * A varbit: bits startBit to endBit of word index of PackedBits.data, read from group 14 of the
 * config archive.
 */
public class BitCursor extends LinkedHashNode {
	static LruCache cache = new LruCache(64);
	static Archive archive;
	/**
	 * Read times 1142076203, -1838225857 and -1324654765.
	 */
	int index;
	int startBit;
	int endBit;

	/**
	 * Opcode 1 holds the word index as a short and the first and last bit as a byte each.
	 */
	void decode(Buffer3 buffer, int guard) {
		while (true) {
			int opcode = buffer.readUnsignedByte();
			if (opcode == 0) {
				return;
			}

			if (opcode == 1) {
				this.index = buffer.readUShort() * -86609021;
				this.startBit = buffer.readUnsignedByte() * -2141845057;
				this.endBit = buffer.readUnsignedByte() * 865746139;
			}
		}
	}

	/**
	 * Keeps the 24 bytes at offset of data as the client's key block.
	 */
	static void prepareStream(byte[] data, int offset, int guard) {
		if (client.keyBlock == null) {
			client.keyBlock = new byte[24];
		}

		System.arraycopy(data, offset, client.keyBlock, 0, 24);
	}

	/**
	 * Notes in spawn the location that now stands on its tile in the slot of its type (0 wall,
	 * 1 wall decoration): its id, shape and orientation from the config the scene keeps for it,
	 * so that it comes back when the spawn ends; id -1 when there is none.
	 */
	static void attach(WorldViewImpl worldView, PendingSpawn spawn, int guard) {
		long tag = 0L;
		int plane = spawn.plane * -1456395569;
		int x = spawn.x * 972494363;
		int y = spawn.y * 869135519;
		GroundTile tile = worldView.scene.tiles[plane][x][y];
		if (tile != null) {
			int type = spawn.type * 1766296153;
			if (type == 0 && tile.wallObject != null) {
				tag = tile.wallObject.tag * -9114907871266542199L;
			} else if (type == 1 && tile.decorativeObject != null) {
				tag = tile.decorativeObject.tag * -1360717247176388875L;
			}
		}

		int id = -1;
		int shape = 0;
		int orientation = 0;
		if (tag != 0L) {
			int config = worldView.scene.getObjectConfig(plane, x, y, tag);
			id = GeometryUtil.getId(tag);
			shape = config & 31;
			orientation = config >> 6 & 3;
		}

		spawn.startX = id * 1165837913;
		spawn.startPlane = shape * -433991239;
		spawn.startY = orientation * 1215115965;
	}
}
