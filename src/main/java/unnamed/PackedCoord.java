package unnamed;

/**
 * A world tile coordinate (plane, x, y). Packed form: plane in bits 28-29, x in bits 14-27, y in
 * bits 0-13. Local (fine) units are 128 per tile.
 */
public class PackedCoord {

	public int plane;

	public int x;

	public int y;

	int offset;

	public PackedCoord() {
		this.plane = -1 * -1300689383;
	}

	public PackedCoord(int plane, int x, int y) {
		this.plane = plane * -1300689383;
		this.x = x * 1989941741;
		this.y = y * -501085879;
	}

	public PackedCoord(PackedCoord other) {
		this.plane = other.plane;
		this.x = other.x;
		this.y = other.y;
	}

	public PackedCoord(int packed) {
		if (packed == -1) {
			this.plane = -1 * -1300689383;
		} else {
			this.plane = (packed >> 28 & 3) * -1300689383;
			this.x = (packed >> 14 & 16383) * 1989941741;
			this.y = (packed & 16383) * -501085879;
		}
	}

	/**
	 * Sets this coordinate from a packed value whose x and y are offsets from baseX and baseY.
	 */
	public void unpackWithBase(int packed, int baseX, int baseY, int guard) {
		try {
			if (packed == -1) {
				this.plane = -1300689383 * -1;
				return;
			}
			this.plane = (packed >> 28 & 3) * -1300689383;
			this.x = ((packed >> 14 & 16383) + baseX) * 1989941741;
			this.y = ((packed & 16383) + baseY) * -501085879;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "pc.ab(" + ')');
		}
	}

	public int packWith(int guard) {
		try {
			return packPosition(this, (byte) 1);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "pc.ac(" + ')');
		}
	}

	public int getValue(int guard) {
		return packWith(guard);
	}

	public static int packPosition(PackedCoord coord, byte guard) {
		try {
			return pack(coord.plane * 1891528233, coord.x * -37082139, coord.y * -118146823, guard);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "pc.aq(" + ')');
		}
	}

	String formatCoords(String separator, int guard) {
		try {
			return this.plane * 1891528233 + separator + this.x * -37082139 + separator + this.y * -118146823;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "pc.aw(" + ')');
		}
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof PackedCoord)) {
			return false;
		}
		PackedCoord coord = (PackedCoord) other;
		return coord.plane == this.plane && coord.x == this.x && coord.y == this.y;
	}

	@Override
	public int hashCode() {
		return packPosition(this, (byte) 1);
	}

	@Override
	public String toString() {
		return formatCoords(",", 0);
	}

	public static int pack(int plane, int x, int y, byte guard) {
		return (plane & 3) << 28 | (x & 16383) << 14 | y & 16383;
	}

	public static int planeFrom(int packed, int guard) {
		return packed >> 28 & 3;
	}

	public static int unpackX(int packed, int guard) {
		return packed >> 14 & 16383;
	}

	public static int lowBitsX(int packed, byte guard) {
		return packed & 16383;
	}

	/**
	 * Tile to local units: the tile's corner, 128 local units per tile.
	 */
	public static int chunkToLocal(int tile, int guard) {
		return tile << 7;
	}

	public static int toLocal(int tile, int guard) {
		return tile << 7;
	}

	public static int fromTile(int tile, int guard) {
		return tile << 7;
	}

	/**
	 * Tile to local units at the centre of the tile.
	 */
	public static int chunkCenter(int tile, int guard) {
		return (tile << 7) + 64;
	}

	/**
	 * Local units to tile.
	 */
	public static int localToChunk(int local, byte guard) {
		return local >> 7;
	}

	public static int toTile(int local, byte guard) {
		return local >> 7;
	}

	/**
	 * The last tile of a span of offset + 1 tiles starting at tile.
	 */
	public static int combineOffset(int tile, int offset, int guard) {
		return tile + offset;
	}
}
