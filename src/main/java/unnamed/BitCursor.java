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
	 * 1 wall decoration), so that it comes back when the spawn ends; -1 when there is none.
	 */
	static void attach(WorldViewImpl worldView, PendingSpawn spawn, int guard) {
		long tag = 0L;
		GroundTile tile = worldView.scene.tiles[spawn.plane * -1456395569][spawn.x * 972494363][spawn.y * 869135519];
		if (tile != null) {
			int type = spawn.type * 1766296153;
			if (type == 0 && tile.wallObject != null) {
				tag = tile.wallObject.tag;
			} else if (type == 1 && tile.decorativeObject != null) {
				tag = tile.decorativeObject.tag;
			}
		}

		int id = tag == 0L ? -1 : GeometryUtil.getId(tag);
		spawn.startX = id * 1165837913;
		spawn.startPlane = 0;
		spawn.startY = 0;
	}
}
