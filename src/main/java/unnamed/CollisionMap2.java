/*
 * Describes a world-map section as two 8 by 8 blocks of sub-tile coordinates plus a range of
 * levels, all read from a Buffer3 by readBody or readData, which must run before any query. The
 * level checks (containsPointAtLevel, isBlocked, isLand, isHidden, isWater, isVisible) test a
 * point against the block built from chunkMinY, subMinY, chunkMinX and subMinX. containsPoint and
 * isEdge test the block built from chunkMaxX, subMaxX, chunkMaxY and subMaxY at any level.
 * getTiles, getLayers and getIconPixels add a per-section offset to a point in the first block,
 * and getPosition, getPositionAlt and getPositionAt subtract the same terms from a point in the
 * second, returning a PackedCoord on the section's base level. init, load and unload pull a
 * WorldMapArea's bounds out to reach the chunkMaxX and chunkMaxY terms, and the static helpers
 * storeFrameCount and obtainRenderer use none of the section's fields.
 */
package unnamed;

public class CollisionMap2 implements WorldMapSection {

	/**
	 * Every field here is stored as a value read by readBody or readData times a fixed constant,
	 * and each use multiplies it by another constant before comparing or adding, so a change to a
	 * read and a change to a check must keep both constants.
	 */
	int chunkMinY;
	int chunkMaxY;
	int plane;
	int subMinY;
	int chunkMaxX;
	int chunkMinX;
	int subMaxY;
	int subMinX;
	int subMaxX;
	int planeCount;
	public static final int DEFAULT_WIDTH = 20;
	public static final int DEFAULT_HEIGHT = 32;

	void reset(int token) {
		try {
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "lh.ah(" + ')');
		}
	}

	@Override
	public void init(WorldMapArea area, byte u) {
		try {
			// With u of 111 the minX branch throws and the minY and maxY branches return before
			// writing, while the maxX branch has no such check; any other u applies all four
			// adjustments.
			if (-1931833693 * area.minX > -1082020519 * chunkMaxX) {
				if (u == 111) {
					throw new IllegalStateException();
				}
				area.minX = chunkMaxX * 552353747;
			}
			if (1229593925 * area.maxX < -1082020519 * chunkMaxX) {
				area.maxX = chunkMaxX * -330244347;
			}
			if (area.minY * 1873617373 > 139500401 * chunkMaxY) {
				if (u == 111) {
					return;
				}
				area.minY = 609773733 * chunkMaxY;
			}
			if (1679252963 * area.maxY < 139500401 * chunkMaxY) {
				if (u == 111) {
					return;
				}
				area.maxY = 1033216411 * chunkMaxY;
			}

		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "lh.al(" + ')');
		}
	}

	@Override
	public boolean containsPointAtLevel(int level, int subX, int subY, int token) {
		try {
			// Accepts levels from the plane term up to but not including plane plus planeCount, so
			// a planeCount term of zero matches no level.
			if (level >= this.plane * 1833679573) {
				if (level < this.plane * 1833679573 + planeCount * -885299097) {
					// The x range runs from (chunk term << 6) + (sub term << 3) to seven more; for
					// a chunk term of 2 and a sub term of 3 that is 152 to 159, a strip eight
					// wide.
					if (subX < (chunkMinY * 1612833923 << 6) + (subMinY * -81513781 << 3)) {
						return false;
					}
					if (subX > (subMinY * -81513781 << 3) + (chunkMinY * 1612833923 << 6) + 7) {
						return false;
					}
					// The callers in this class pass tokens well above this bound, so these throws
					// are not reached from here.
					if (token <= -998791460) {
						throw new IllegalStateException();
					}
					if (subY < (subMinX * 2083013705 << 3) + (chunkMinX * 346121259 << 6)) {
						return false;
					}
					if (token <= -998791460) {
						throw new IllegalStateException();
					}
					if (subY > (346121259 * chunkMinX << 6) + (subMinX * 2083013705 << 3) + 7) {
						return false;
					}
					return true;
				}
				if (token <= -998791460) {
					throw new IllegalStateException();
				}
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "lh.ab(" + ')');
		}
	}

	@Override
	public boolean containsPoint(int subX, int subY, byte u) {
		try {
			// The same 8 by 8 test as containsPointAtLevel, but on the chunkMaxX/subMaxX and
			// chunkMaxY/subMaxY block and with no level check; u of 6 or more throws, and the
			// callers here pass negative bytes.
			if (subX < (subMaxX * -482836167 << 3) + (chunkMaxX * -1082020519 << 6)) {
				return false;
			}
			if (subX > 7 + ((chunkMaxX * -1082020519 << 6) + (-482836167 * subMaxX << 3))) {
				return false;
			}
			if (subY < (-1713610377 * subMaxY << 3) + (139500401 * chunkMaxY << 6)) {
				return false;
			}
			if (u >= 6) {
				throw new IllegalStateException();
			}
			if (subY > 7 + ((-1713610377 * subMaxY << 3) + (139500401 * chunkMaxY << 6))) {
				return false;
			}
			if (u >= 6) {
				throw new IllegalStateException();
			}
			return true;
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "lh.ac(" + ')');
		}
	}

	@Override
	public int[] getIconPixels(int level, int subX, int subY, int u) {
		try {
			// For a point outside the level block, u must be -826920955 to get null; any other u
			// throws.
			if (!containsPointAtLevel(level, subX, subY, 1583476486)) {
				if (u != -826920955) {
					throw new IllegalStateException();
				}
				return null;
			}
			// Both entries are the point plus offsets built from all eight block fields;
			// getPosition, getPositionAlt and getPositionAt subtract exactly these terms, so
			// feeding the result back returns the original subX and subY.
			int[] result = new int[2];
			result[0] = subMaxX * 432277960 - subMinY * -652110248 + (subX + (-529836480 * chunkMaxX - chunkMinY * 142155968));
			result[1] = 338091072 * chunkMaxY - chunkMinX * 676924096 + subY + (subMaxY * -823981128 - -515759544 * subMinX);
			return result;
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "lh.av(" + ')');
		}
	}

	@Override
	public PackedCoord getPositionAt(int posX, int posY, int u) {
		try {
			// A point outside the second block yields null only while u is below 1379250373; a
			// larger u throws.
			if (!containsPoint(posX, posY, (byte) -38)) {
				if (u >= 1379250373) {
					throw new IllegalStateException();
				}
				return null;
			} else {
				int x = chunkMinY * 142155968 - -529836480 * chunkMaxX + posX + (-652110248 * subMinY - 432277960 * subMaxX);
				int y = subMinX * -515759544 - subMaxY * -823981128 + (chunkMinX * 676924096 - 338091072 * chunkMaxY + posY);
				// The returned level is the plane term alone, whichever level in the planeCount
				// range the point came from.
				return new PackedCoord(plane * 1833679573, x, y);
			}
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "lh.au(" + ')');
		}
	}

	@Override
	public void readBody(Buffer3 buffer, int token) {
		try {
			// The stream layout is fixed: two readUnsignedByteStatic values for plane and
			// planeCount, then four pairs of a readUShortAlt value and a readUnsignedByteStatic
			// value; readData reads the identical layout, so the two must change together.
			plane = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * 660975229;
			planeCount = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * 419771223;
			chunkMinY = buffer.readUShortAlt(1805665099) * 1281395243;
			subMinY = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * -210230557;
			chunkMinX = buffer.readUShortAlt(405973119) * -1373095293;
			subMinX = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * 749661689;
			chunkMaxX = buffer.readUShortAlt(204356244) * 916048617;
			subMaxX = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * 1600134409;
			chunkMaxY = buffer.readUShortAlt(2121024140) * -312818287;
			subMaxY = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * -450574265;
			reset(460329320);
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "lh.as(" + ')');
		}
	}

	@Override
	public void load(WorldMapArea area) {
		// The same widening as init without the u exits: minX and maxX are compared with the
		// chunkMaxX term and minY and maxY with the chunkMaxY term, each replaced only when the
		// area does not already reach it.
		if (-1931833693 * area.minX > -1082020519 * chunkMaxX) {
			area.minX = chunkMaxX * 552353747;
		}
		if (1229593925 * area.maxX < -1082020519 * chunkMaxX) {
			area.maxX = chunkMaxX * -330244347;
		}
		if (area.minY * 1873617373 > 139500401 * chunkMaxY) {
			area.minY = 609773733 * chunkMaxY;
		}
		if (1679252963 * area.maxY < 139500401 * chunkMaxY) {
			area.maxY = 1033216411 * chunkMaxY;
		}
	}

	@Override
	public int[] getLayers(int level, int subX, int subY) {
		if (!containsPointAtLevel(level, subX, subY, 2135924790)) {
			return null;
		}
		int[] result = new int[2];
		result[0] = subMaxX * 432277960 - subMinY * -652110248 + (subX + (-529836480 * chunkMaxX - chunkMinY * 142155968));
		result[1] = 338091072 * chunkMaxY - chunkMinX * 676924096 + subY + (subMaxY * -823981128 - -515759544 * subMinX);
		return result;
	}

	@Override
	public void unload(WorldMapArea area) {
		// The body is identical to load.
		if (-1931833693 * area.minX > -1082020519 * chunkMaxX) {
			area.minX = chunkMaxX * 552353747;
		}
		if (1229593925 * area.maxX < -1082020519 * chunkMaxX) {
			area.maxX = chunkMaxX * -330244347;
		}
		if (area.minY * 1873617373 > 139500401 * chunkMaxY) {
			area.minY = 609773733 * chunkMaxY;
		}
		if (1679252963 * area.maxY < 139500401 * chunkMaxY) {
			area.maxY = 1033216411 * chunkMaxY;
		}
	}

	@Override
	public boolean isBlocked(int level, int subX, int subY) {
		// The same level and first-block test as containsPointAtLevel without the token checks;
		// isLand, isHidden, isWater and isVisible repeat it line for line, so a change to the
		// bounds must be made in all of them.
		if (level < this.plane * 1833679573) {
			return false;
		}
		if (level >= this.plane * 1833679573 + planeCount * -885299097) {
			return false;
		}
		if (subX < (chunkMinY * 1612833923 << 6) + (subMinY * -81513781 << 3)) {
			return false;
		}
		if (subX > (subMinY * -81513781 << 3) + (chunkMinY * 1612833923 << 6) + 7) {
			return false;
		}
		if (subY < (subMinX * 2083013705 << 3) + (chunkMinX * 346121259 << 6)) {
			return false;
		}
		if (subY > (346121259 * chunkMinX << 6) + (subMinX * 2083013705 << 3) + 7) {
			return false;
		}
		return true;
	}

	@Override
	public boolean isLand(int level, int subX, int subY) {
		if (level < this.plane * 1833679573) {
			return false;
		}
		if (level >= this.plane * 1833679573 + planeCount * -885299097) {
			return false;
		}
		if (subX < (chunkMinY * 1612833923 << 6) + (subMinY * -81513781 << 3)) {
			return false;
		}
		if (subX > (subMinY * -81513781 << 3) + (chunkMinY * 1612833923 << 6) + 7) {
			return false;
		}
		if (subY < (subMinX * 2083013705 << 3) + (chunkMinX * 346121259 << 6)) {
			return false;
		}
		if (subY > (346121259 * chunkMinX << 6) + (subMinX * 2083013705 << 3) + 7) {
			return false;
		}
		return true;
	}

	@Override
	public PackedCoord getPosition(int posX, int posY) {
		if (!containsPoint(posX, posY, (byte) -15)) {
			return null;
		}
		int x = chunkMinY * 142155968 - -529836480 * chunkMaxX + posX + (-652110248 * subMinY - 432277960 * subMaxX);
		int y = subMinX * -515759544 - subMaxY * -823981128 + (chunkMinX * 676924096 - 338091072 * chunkMaxY + posY);
		return new PackedCoord(plane * 1833679573, x, y);
	}

	@Override
	public boolean isHidden(int level, int subX, int subY) {
		if (level < this.plane * 1833679573) {
			return false;
		}
		if (level >= this.plane * 1833679573 + planeCount * -885299097) {
			return false;
		}
		if (subX < (1612833923 * chunkMinY << 6) + (subMinY * -81513781 << 3)) {
			return false;
		}
		if (subX > (subMinY * -81513781 << 3) + (chunkMinY * 1612833923 << 6) + 7) {
			return false;
		}
		if (subY < (subMinX * 2083013705 << 3) + (chunkMinX * 346121259 << 6)) {
			return false;
		}
		if (subY > (346121259 * chunkMinX << 6) + (subMinX * 2083013705 << 3) + 7) {
			return false;
		}
		return true;
	}

	public static void storeFrameCount(MusicSequencer renderer, int trackId) {
		// Records the source's position for trackId; a trackId outside trackPositions throws
		// ArrayIndexOutOfBoundsException.
		renderer.trackPositions[trackId] = renderer.source.position * -602712499;
	}

	@Override
	public PackedCoord getPositionAlt(int posX, int posY) {
		if (!containsPoint(posX, posY, (byte) -77)) {
			return null;
		}
		int x = chunkMinY * 142155968 - -529836480 * chunkMaxX + posX + (-652110248 * subMinY - 432277960 * subMaxX);
		int y = subMinX * -515759544 - subMaxY * -823981128 + (chunkMinX * 676924096 - 338091072 * chunkMaxY + posY);
		return new PackedCoord(plane * 1833679573, x, y);
	}

	void clearState() {
	}

	@Override
	public boolean isEdge(int subX, int subY) {
		// The same second-block test as containsPoint without the u checks.
		if (subX < (subMaxX * -482836167 << 3) + (chunkMaxX * -1082020519 << 6)) {
			return false;
		}
		if (subX > 7 + ((chunkMaxX * -1082020519 << 6) + (-482836167 * subMaxX << 3))) {
			return false;
		}
		if (subY < (-1713610377 * subMaxY << 3) + (139500401 * chunkMaxY << 6)) {
			return false;
		}
		if (subY > 7 + ((-1713610377 * subMaxY << 3) + (139500401 * chunkMaxY << 6))) {
			return false;
		}
		return true;
	}

	@Override
	public int[] getTiles(int level, int subX, int subY) {
		if (!containsPointAtLevel(level, subX, subY, 1697402498)) {
			return null;
		}
		int[] result = new int[2];
		result[0] = subMaxX * 432277960 - subMinY * -652110248 + (subX + (-529836480 * chunkMaxX - chunkMinY * 142155968));
		result[1] = 338091072 * chunkMaxY - chunkMinX * 676924096 + subY + (subMaxY * -823981128 - -515759544 * subMinX);
		return result;
	}

	CollisionMap2() {
	}

	@Override
	public boolean isWater(int level, int subX, int subY) {
		if (level < this.plane * 1833679573) {
			return false;
		}
		if (level >= this.plane * 1833679573 + planeCount * -885299097) {
			return false;
		}
		if (subX < (chunkMinY * 1612833923 << 6) + (subMinY * -81513781 << 3)) {
			return false;
		}
		if (subX > (subMinY * -81513781 << 3) + (chunkMinY * 1612833923 << 6) + 7) {
			return false;
		}
		if (subY < (subMinX * 2083013705 << 3) + (chunkMinX * 346121259 << 6)) {
			return false;
		}
		if (subY > (346121259 * chunkMinX << 6) + (subMinX * 2083013705 << 3) + 7) {
			return false;
		}
		return true;
	}

	@Override
	public boolean isVisible(int level, int subX, int subY) {
		if (level < this.plane * 1833679573) {
			return false;
		}
		if (level >= this.plane * 1833679573 + planeCount * -885299097) {
			return false;
		}
		if (subX < (chunkMinY * 1612833923 << 6) + (subMinY * -81513781 << 3)) {
			return false;
		}
		if (subX > (subMinY * -81513781 << 3) + (chunkMinY * 1612833923 << 6) + 7) {
			return false;
		}
		if (subY < (subMinX * 2083013705 << 3) + (chunkMinX * 346121259 << 6)) {
			return false;
		}
		if (subY > (346121259 * chunkMinX << 6) + (subMinX * 2083013705 << 3) + 7) {
			return false;
		}
		return true;
	}

	@Override
	public void readData(Buffer3 buffer) {
		plane = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * 660975229;
		planeCount = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * 419771223;
		chunkMinY = buffer.readUShortAlt(1104228799) * 1281395243;
		subMinY = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * -210230557;
		chunkMinX = buffer.readUShortAlt(1064409584) * -1373095293;
		subMinX = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * 749661689;
		chunkMaxX = buffer.readUShortAlt(1785828432) * 916048617;
		subMaxX = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * 1600134409;
		chunkMaxY = buffer.readUShortAlt(1749766496) * -312818287;
		subMaxY = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * -450574265;
		reset(460329320);
	}

	/**
	 * Takes a PooledBuffer from the pool or makes one, sizes its packet buffer from the type's
	 * operand and writes the type's code into it.
	 */
	public static PooledBuffer obtainRenderer(ScriptCommandType type, Archive2 archive, int token) {
		try {
			PooledBuffer result;
			// An empty pool allocates a new PooledBuffer; otherwise poolCount is adjusted and the
			// pool entry at the resulting index is reused.
			if (PooledBuffer.poolCount * -311784821 == 0) {
				// A token of -1880487343 throws on every sizing branch except the last.
				if (token == -1880487343) {
					throw new IllegalStateException();
				}
				result = new PooledBuffer();
			} else {
				result = PooledBuffer.pool[(PooledBuffer.poolCount -= -1091433181) * -311784821];
			}
			result.source = type;
			result.type = type.operand * 1592024691;
			// -1 and -2 are tested before the <= 18 case because both would match it too; a type
			// of 50 gets a buffer built with 100, and a type of 120 the small size.
			if (result.type * -86333877 == -1) {
				if (token == -1880487343) {
					throw new IllegalStateException();
				}
				result.buffer = new CipheredPacketBuffer(PooledBuffer.SMALL_BUFFER_SIZE);
			} else if (result.type * -86333877 == -2) {
				if (token == -1880487343) {
					throw new IllegalStateException();
				}
				result.buffer = new CipheredPacketBuffer(PooledBuffer.LARGE_BUFFER_SIZE);
			} else if (result.type * -86333877 <= 18) {
				if (token == -1880487343) {
					throw new IllegalStateException();
				}
				result.buffer = new CipheredPacketBuffer(20);
			} else if (result.type * -86333877 <= 98) {
				if (token == -1880487343) {
					throw new IllegalStateException();
				}
				result.buffer = new CipheredPacketBuffer(100);
			} else {
				result.buffer = new CipheredPacketBuffer(PooledBuffer.SMALL_BUFFER_SIZE);
			}

			// The cipher is set before the first write, then the source's code is written and
			// offset is reset to 0 for the caller.
			result.buffer.setCipher(archive, (byte) 33);
			result.buffer.writeCiphered(-675159431 * result.source.code, 1470079969);
			result.offset = 0;
			return result;

		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "lh.al(" + ')');
		}
	}


}
