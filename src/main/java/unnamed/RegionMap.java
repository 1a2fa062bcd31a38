/*
 * Describes one map section by two 64-unit blocks: an origin block (originX, originY) and an
 * offset block (offsetX, offsetY) that spans width levels starting at plane. readData and readBody
 * fill the six fields from a Buffer3. containsPoint and isEdge test coordinates against the origin
 * block, while containsPointAtLevel and the is* predicates test level and coordinates against the
 * offset block. The getPosition variants map an origin-block point to a PackedCoord at plane;
 * getTiles, getLayers and getIconPixels apply the opposite shift to an offset-block point. init,
 * load and unload widen a WorldMapArea's bounds to include the origin block.
 */
package unnamed;

public class RegionMap implements WorldMapSection {

	// Field values are stored multiplied by fixed keys; reads multiply them back.
	int originY;
	/**
	 * The origin block column, compared with x >> 6.
	 */
	int originX;
	/**
	 * The offset block column, compared with x >> 6 in the level-bounded tests.
	 */
	int offsetX;
	int offsetY;
	/**
	 * The lowest level covered; the covered range runs from plane up to, but not including, plane
	 * + width.
	 */
	int plane;
	/**
	 * The number of levels covered from plane; 0 makes every level-bounded test false.
	 */
	int width;

	@Override
	public boolean isEdge(int x, int y) {
		// Example: x = 3200 and y = 3263 both shift to 50, so this is true for an origin of (50,
		// 50). y = 3264 shifts to 51 and fails.
		return (originX * 1876170333) == (x >> 6) && (originY * 1458186105) == (y >> 6);
	}

	/**
	 * Does nothing for a non-null section, since the try block is empty.
	 */
	public static void validateState(RegionMap section, int check) {
		if (section == null) {
			section.checkState(check);
			return;
		}
		try {
			;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "lz.ah(" + ')');
		}
	}

	@Override
	public void init(WorldMapArea area, byte check) {
		try {
			if (area.minX * -1931833693 > originX * 1876170333) {
				area.minX = originX * 311039743;
			}
			if (area.maxX * 1229593925 < originX * 1876170333) {
				if (check == 111) {
					throw new IllegalStateException();
				}
				area.maxX = originX * -1003394503;
			}
			if (area.minY * 1873617373 > originY * 1458186105) {
				area.minY = originY * -582002611;
			}
			if (area.maxY * 1679252963 < originY * 1458186105) {
				if (check == 111) {
					return;
				}
				area.maxY = originY * -1503517709;
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "lz.al(" + ')');
		}
	}

	@Override
	public boolean containsPointAtLevel(int level, int x, int y, int check) {
		try {
			if (level >= plane * 225402929) {
				if (check <= -998791460) {
					throw new IllegalStateException();
				}
				if (level < plane * 225402929 + width * 1078102335) {
					if ((x >> 6) == offsetX * 2041253271) {
						if (check <= -998791460) {
							throw new IllegalStateException();
						}
						if (offsetY * -1647070163 == (y >> 6)) {
							if (check <= -998791460) {
								throw new IllegalStateException();
							}
							return true;
						}
					}
					return false;
				}
				if (check <= -998791460) {
					throw new IllegalStateException();
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "lz.ab(" + ')');
		}
	}

	@Override
	public boolean containsPoint(int x, int y, byte check) {
		try {
			if ((originX * 1876170333) == (x >> 6)) {
				if (check >= 6) {
					throw new IllegalStateException();
				}
				if ((originY * 1458186105) == (y >> 6)) {
					if (check >= 6) {
						throw new IllegalStateException();
					}
					return true;
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "lz.ac(" + ')');
		}
	}

	@Override
	public int[] getIconPixels(int level, int x, int y, int check) {
		try {
			if (!containsPointAtLevel(level, x, y, 848920706)) {
				if (check != -826920955) {
					throw new IllegalStateException();
				}
				return null;
			}
			int[] result = new int[2];
			result[0] = x + (originX * -184182976 - offsetX * 1791190464);
			result[1] = originY * -1165369792 - offsetY * 1961691968 + y;
			return result;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "lz.av(" + ')');
		}
	}

	@Override
	public boolean isVisible(int level, int x, int y) {
		if (level >= plane * 225402929 && level < plane * 225402929 + width * 1078102335) {
			return (x >> 6) == offsetX * 2041253271 && offsetY * -1647070163 == (y >> 6);
		}

		return false;
	}

	@Override
	public int[] getLayers(int level, int x, int y) {
		if (!this.containsPointAtLevel(level, x, y, -209400340)) {
			return null;
		}
		int[] result = new int[2];
		result[0] = x + (this.originX * -184182976 - this.offsetX * 1791190464);
		result[1] = this.originY * -1165369792 - this.offsetY * 1961691968 + y;
		return result;
	}

	@Override
	public void load(WorldMapArea area) {
		if (area.minX * -1931833693 > originX * 1876170333) {
			area.minX = originX * 311039743;
		}
		if (area.maxX * 1229593925 < originX * 1876170333) {
			area.maxX = originX * -1003394503;
		}
		if (area.minY * 1873617373 > originY * 1458186105) {
			area.minY = originY * -582002611;
		}
		if (area.maxY * 1679252963 < originY * 1458186105) {
			area.maxY = originY * -1503517709;
		}
	}

	void flush() {

	}

	@Override
	public boolean isWater(int level, int x, int y) {
		if (level >= plane * 225402929 && level < plane * 225402929 + width * 1078102335) {
			return (x >> 6) == offsetX * 2041253271 && (y >> 6) == offsetY * -1647070163;
		}

		return false;
	}

	@Override
	public boolean isLand(int level, int x, int y) {
		if (level >= plane * 225402929 && level < plane * 225402929 + width * 1078102335) {
			return (x >> 6) == offsetX * 2041253271 && (y >> 6) == offsetY * -1647070163;
		}

		return false;
	}

	@Override
	public boolean isBlocked(int level, int x, int y) {
		if (level >= plane * 225402929 && level < plane * 225402929 + width * 1078102335) {
			return (x >> 6) == offsetX * 2041253271 && (y >> 6) == offsetY * -1647070163;
		}

		return false;
	}

	@Override
	public boolean isHidden(int level, int x, int y) {
		if (level >= plane * 225402929 && level < plane * 225402929 + width * 1078102335) {
			return (x >> 6) == offsetX * 2041253271 && (y >> 6) == offsetY * -1647070163;
		}

		return false;
	}

	@Override
	public void unload(WorldMapArea area) {
		if (area.minX * -1931833693 > originX * 1876170333) {
			area.minX = originX * 311039743;
		}
		if (area.maxX * 1229593925 < originX * 1876170333) {
			area.maxX = originX * -1003394503;
		}
		if (area.minY * 1873617373 > originY * 1458186105) {
			area.minY = originY * -582002611;
		}
		if (area.maxY * 1679252963 < originY * 1458186105) {
			area.maxY = originY * -1503517709;
		}
	}

	@Override
	public PackedCoord getPosition(int x, int y) {
		if (!containsPoint(x, y, (byte) -68)) {
			return null;
		}
		int mappedX = x + (offsetX * 1791190464 - originX * -184182976);
		int mappedY = offsetY * 1961691968 - originY * -1165369792 + y;
		return new PackedCoord(plane * 225402929, mappedX, mappedY);
	}

	@Override
	public int[] getTiles(int level, int x, int y) {
		if (!this.containsPointAtLevel(level, x, y, -866457316)) {
			return null;
		}
		int[] result = new int[2];
		result[0] = x + (this.originX * -184182976 - this.offsetX * 1791190464);
		result[1] = this.originY * -1165369792 - this.offsetY * 1961691968 + y;
		return result;
	}

	@Override
	public void readBody(Buffer3 buffer, int check) {
		try {
			plane = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * 1666447569;
			width = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * -1330387265;
			offsetX = buffer.readUShortAlt(1027693926) * 470827559;
			offsetY = buffer.readUShortAlt(18991189) * -1347372123;
			originX = buffer.readUShortAlt(-116520336) * 74804725;
			originY = buffer.readUShortAlt(1333518509) * 935629513;
			validateState(this, -330126879);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "lz.as(" + ')');
		}
	}

	@Override
	public PackedCoord getPositionAt(int x, int y, int check) {
		try {
			if (!containsPoint(x, y, (byte) -82)) {
				return null;
			}
			int mappedX = x + (offsetX * 1791190464 - originX * -184182976);
			int mappedY = offsetY * 1961691968 - originY * -1165369792 + y;
			return new PackedCoord(plane * 225402929, mappedX, mappedY);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "lz.au(" + ')');
		}
	}

	@Override
	public PackedCoord getPositionAlt(int x, int y) {
		if (!containsPoint(x, y, (byte) -96)) {
			return null;
		}
		int mappedX = x + (offsetX * 1791190464 - originX * -184182976);
		int mappedY = offsetY * 1961691968 - originY * -1165369792 + y;
		return new PackedCoord(plane * 225402929, mappedX, mappedY);
	}

	@Override
	public void readData(Buffer3 buffer) {
		plane = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * 1666447569;
		width = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * -1330387265;
		offsetX = buffer.readUShortAlt(358478997) * 470827559;
		offsetY = buffer.readUShortAlt(842691019) * -1347372123;
		originX = buffer.readUShortAlt(1196547269) * 74804725;
		originY = buffer.readUShortAlt(28115389) * 935629513;
		validateState(this, -2045556106);
	}

	void reset() {
	}

	void clear() {
	}

	RegionMap() {
	}

	/**
	 * Empty body; the try block and wrapError only tag exceptions, and the empty block raises
	 * none.
	 */
	void checkState(int check) {
		try {
			;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "lz.ah(" + ')');
		}
	}
}
