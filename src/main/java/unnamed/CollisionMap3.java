/*
 * Holds two rectangular bounds read from a buffer and answers containment and coordinate-offset
 * queries against them. readData and readBody fill all ten fields in one fixed order, and every
 * later method reads those fields. The two-argument tests compare x>>6 and y>>6 with baseX, minX,
 * height and maxY. The level-aware tests also take a level that must lie in the half-open range
 * from plane to plane plus width, with x and y bounded by originChunk, maxX, minY and baseY.
 * Position methods add a fixed offset to an accepted point, and load, unload and init widen a
 * WorldMapArea so that it covers the two-argument rectangle.
 */
package unnamed;

public class CollisionMap3 implements WorldMapSection {

	@Override
	public PackedCoord getPosition(int localX, int localY) {
		// The byte passed is below 6, so containsPoint never takes its throwing branches here; a
		// point outside the rectangle gives null.
		if (!this.containsPoint(localX, localY, (byte) -113)) {
			return null;
		} else {
			// The offset for x comes from originChunk and baseX, the one for y from minY and
			// height, and the level comes from plane alone.
			int worldX = localX + (-1843494080 * this.originChunk - this.baseX * 1599310144);
			int worldY = localY + (this.minY * -221686080 - -313298368 * this.height);
			return new PackedCoord(-1281551411 * this.plane, worldX, worldY);
		}
	}

	@Override
	public void init(WorldMapArea area, byte check) {
		try {
			// Each of the four tests only moves the area's bound outward. When check is 111, the
			// first three throw instead of widening, and the maxY step returns without writing.
			if (area.minX * -1931833693 > this.baseX * 24989221) {
				if (check == 111) {
					throw new IllegalStateException();
				}

				area.minX = this.baseX * 1324278935;
			}

			if (1229593925 * area.maxX < this.minX * 1065690519) {
				if (check == 111) {
					throw new IllegalStateException();
				}

				area.maxX = -2052489429 * this.minX;
			}

			if (1873617373 * area.minY > this.height * 62213577) {
				if (check == 111) {
					throw new IllegalStateException();
				}

				area.minY = 841956061 * this.height;
			}

			if (area.maxY * 1679252963 < -1928913839 * this.maxY) {
				if (check == 111) {
					return;
				}

				area.maxY = -750587077 * this.maxY;
			}

		} catch (RuntimeException error) {
			// Any runtime failure is rethrown through Mode3.wrapError with a tag naming the
			// method.
			throw Mode3.wrapError(error, "lv.al(" + ')');
		}
	}

	@Override
	public boolean containsPointAtLevel(int plane, int x, int y, int check) {
		try {
			// The level range is half-open: with a start level of 1 and a count of 2, levels 1 and
			// 2 pass and 3 fails. The x and y bounds below are inclusive at both ends.
			if (plane >= -1281551411 * this.plane) {
				// Only a check at or below this constant throws; every caller shown passes a
				// larger value.
				if (check <= -998791460) {
					throw new IllegalStateException();
				} else if (plane < 764557967 * this.width + -1281551411 * this.plane) {
					if (x >> 6 >= -2042070515 * this.originChunk) {
						if (check <= -998791460) {
							throw new IllegalStateException();
						} else if (x >> 6 <= -200096769 * this.maxX) {
							if (check <= -998791460) {
								throw new IllegalStateException();
							} else if (y >> 6 >= -1144314533 * this.minY) {
								if (check <= -998791460) {
									throw new IllegalStateException();
								} else {
									return y >> 6 <= 1395107215 * this.baseY;
								}
							} else {
								return false;
							}
						} else {
							return false;
						}
					} else {
						return false;
					}
				} else {
					return false;
				}
			} else {
				return false;
			}
		} catch (RuntimeException error) {
			throw Mode3.wrapError(error, "lv.ab(" + ')');
		}
	}

	@Override
	public boolean containsPoint(int x, int y, byte check) {
		try {
			// Coordinates are shifted right by 6 before comparing, so x = 130 is tested as 2 and x
			// = -1 as -1. All four bounds are inclusive.
			if (x >> 6 >= 24989221 * this.baseX) {
				if (check >= 6) {
					throw new IllegalStateException();
				} else if (x >> 6 <= 1065690519 * this.minX) {
					if (check >= 6) {
						throw new IllegalStateException();
					} else if (y >> 6 >= 62213577 * this.height) {
						if (check >= 6) {
							throw new IllegalStateException();
						} else {
							return y >> 6 <= -1928913839 * this.maxY;
						}
					} else {
						return false;
					}
				} else {
					return false;
				}
			} else {
				return false;
			}
		} catch (RuntimeException error) {
			throw Mode3.wrapError(error, "lv.ac(" + ')');
		}
	}

	@Override
	public int[] getIconPixels(int plane, int x, int y, int check) {
		try {
			// -852409528 is above the throwing threshold of containsPointAtLevel. On a miss, only
			// a check of exactly -826920955 returns null; any other value throws.
			if (!this.containsPointAtLevel(plane, x, y, -852409528)) {
				if (check != -826920955) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				// This offset is the exact negation of the one that getPosition adds, so the pair
				// maps points in the opposite direction.
				return new int[]{1599310144 * this.baseX - -1843494080 * this.originChunk + x, this.height * -313298368 - -221686080 * this.minY + y};
			}
		} catch (RuntimeException error) {
			throw Mode3.wrapError(error, "lv.av(" + ')');
		}
	}

	/**
	 * Each field holds a value that readData multiplied by a constant. Every use multiplies it
	 * again by another constant before comparing or adding, so writes must go through the same
	 * multipliers.
	 */
	int baseX;
	int maxX;
	int maxY;
	int height;
	int baseY;
	int plane;
	int originChunk;
	int width;
	int minY;
	int minX;

	@Override
	public PackedCoord getPositionAlt(int localX, int localY) {
		// Same test and arithmetic as getPosition; a byte of -9 is also below the throwing
		// threshold.
		if (!this.containsPoint(localX, localY, (byte) -9)) {
			return null;
		} else {
			int worldX = localX + (-1843494080 * this.originChunk - this.baseX * 1599310144);
			int worldY = localY + (this.minY * -221686080 - -313298368 * this.height);
			return new PackedCoord(-1281551411 * this.plane, worldX, worldY);
		}
	}

	@Override
	public PackedCoord getPositionAt(int localX, int localY, int check) {
		try {
			// On a miss, a check at or above 1379250373 throws; a smaller one returns null.
			if (!this.containsPoint(localX, localY, (byte) -3)) {
				if (check >= 1379250373) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				int worldX = localX + (-1843494080 * this.originChunk - this.baseX * 1599310144);
				int worldY = localY + (this.minY * -221686080 - -313298368 * this.height);
				return new PackedCoord(-1281551411 * this.plane, worldX, worldY);
			}
		} catch (RuntimeException error) {
			throw Mode3.wrapError(error, "lv.au(" + ')');
		}
	}

	/**
	 * The try block is empty, so calling this at the end of each read has no effect on the fields.
	 */
	void flush(int check) {
		try {} catch (RuntimeException error) {
			throw Mode3.wrapError(error, "lv.ah(" + ')');
		}
	}

	@Override
	public void load(WorldMapArea chunkData) {
		// Same widening as init, with no check argument, so all four bounds may be updated.
		if (chunkData.minX * -1931833693 > this.baseX * 24989221) {
			chunkData.minX = this.baseX * 1324278935;
		}
		if (1229593925 * chunkData.maxX < this.minX * 1065690519) {
			chunkData.maxX = -2052489429 * this.minX;
		}
		if (1873617373 * chunkData.minY > this.height * 62213577) {
			chunkData.minY = this.height * 841956061;
		}
		if (chunkData.maxY * 1679252963 < this.maxY * -1928913839) {
			chunkData.maxY = -750587077 * this.maxY;
		}
	}

	@Override
	public void unload(WorldMapArea chunkData) {
		// Despite its name, this also only widens the area, exactly as load does.
		if (chunkData.minX * -1931833693 > this.baseX * 24989221) {
			chunkData.minX = this.baseX * 1324278935;
		}

		if (1229593925 * chunkData.maxX < this.minX * 1065690519) {
			chunkData.maxX = -2052489429 * this.minX;
		}

		if (1873617373 * chunkData.minY > this.height * 62213577) {
			chunkData.minY = this.height * 841956061;
		}

		if (chunkData.maxY * 1679252963 < this.maxY * -1928913839) {
			chunkData.maxY = -750587077 * this.maxY;
		}
	}

	@Override
	public boolean isHidden(int plane, int worldX, int worldY) {
		// Same level, x and y ranges as containsPointAtLevel, written as early returns and without
		// the check argument.
		if (plane < -1281551411 * this.plane || plane >= this.plane * -1281551411 + 764557967 * this.width)
			return false;
		if (worldX >> 6 < -2042070515 * this.originChunk || worldX >> 6 > -200096769 * this.maxX)
			return false;
		if (worldY >> 6 < -1144314533 * this.minY || worldY >> 6 > 1395107215 * this.baseY)
			return false;
		return true;
	}

	@Override
	public boolean isBlocked(int plane, int worldX, int worldY) {
		// Identical test to isHidden, in nested form.
		if (plane < -1281551411 * this.plane || plane >= 764557967 * this.width + -1281551411 * this.plane) {
			return false;
		} else if (worldX >> 6 >= -2042070515 * this.originChunk) {
			if (worldX >> 6 > -200096769 * this.maxX) {
				return false;
			} else if (worldY >> 6 >= -1144314533 * this.minY && worldY >> 6 <= 1395107215 * this.baseY) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	@Override
	public boolean isLand(int plane, int worldX, int worldY) {
		// Identical test to isBlocked.
		if (plane < -1281551411 * this.plane || plane >= 764557967 * this.width + -1281551411 * this.plane) {
			return false;
		} else if (worldX >> 6 >= -2042070515 * this.originChunk) {
			if (worldX >> 6 > -200096769 * this.maxX) {
				return false;
			} else if (worldY >> 6 >= -1144314533 * this.minY && worldY >> 6 <= 1395107215 * this.baseY) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	@Override
	public boolean isWater(int plane, int worldX, int worldY) {
		// Identical test to isHidden.
		if (plane < -1281551411 * this.plane || plane >= this.plane * -1281551411 + 764557967 * this.width)
			return false;
		if (worldX >> 6 < -2042070515 * this.originChunk || worldX >> 6 > -200096769 * this.maxX)
			return false;
		if (worldY >> 6 < -1144314533 * this.minY || worldY >> 6 > 1395107215 * this.baseY)
			return false;
		return true;
	}

	@Override
	public boolean isVisible(int plane, int worldX, int worldY) {
		// Identical test to isHidden.
		if (plane < -1281551411 * this.plane || plane >= this.plane * -1281551411 + 764557967 * this.width)
			return false;
		if (worldX >> 6 < -2042070515 * this.originChunk || worldX >> 6 > -200096769 * this.maxX)
			return false;
		if (worldY >> 6 < -1144314533 * this.minY || worldY >> 6 > 1395107215 * this.baseY)
			return false;
		return true;
	}

	@Override
	public boolean isEdge(int worldX, int worldY) {
		// Same inclusive x>>6 and y>>6 rectangle as containsPoint.
		if (worldX >> 6 < 24989221 * this.baseX || worldX >> 6 > 1065690519 * this.minX)
			return false;
		if (worldY >> 6 < 62213577 * this.height || worldY >> 6 > -1928913839 * this.maxY)
			return false;
		return true;
	}

	@Override
	public int[] getTiles(int plane, int x, int y) {
		// 967482059 does not reach the throwing threshold, so a miss simply returns null.
		if (!this.containsPointAtLevel(plane, x, y, 967482059)) {
			return null;
		} else {
			return new int[]{1599310144 * this.baseX - -1843494080 * this.originChunk + x, this.height * -313298368 - -221686080 * this.minY + y};
		}
	}

	CollisionMap3() {
	}

	void reset() {
	}

	@Override
	public int[] getLayers(int plane, int x, int y) {
		// Same mapping as getTiles; 1369541156 is also above the throwing threshold.
		if (!this.containsPointAtLevel(plane, x, y, 1369541156)) {
			return null;
		} else {
			return new int[]{1599310144 * this.baseX - -1843494080 * this.originChunk + x, this.height * -313298368 - -221686080 * this.minY + y};
		}
	}

	@Override
	public void readData(Buffer3 buf) {
		// The stream order is two unsigned bytes, then eight unsigned shorts. Reordering these
		// lines would load values into the wrong fields.
		this.plane = Buffer3.readUnsignedByteStatic(buf, (byte) 5) * -870969083;
		this.width = Buffer3.readUnsignedByteStatic(buf, (byte) 5) * -316955537;
		this.originChunk = buf.readUShortAlt(-278974023) * -1031707451;
		this.minY = buf.readUShortAlt(1509488011) * 927498963;
		this.maxX = buf.readUShortAlt(1804275003) * -1512227841;
		this.baseY = buf.readUShortAlt(-363792826) * 259512687;
		this.baseX = buf.readUShortAlt(1102488733) * -988275283;
		this.height = buf.readUShortAlt(1815546118) * 1636457593;
		this.minX = buf.readUShortAlt(321857652) * 2020059687;
		this.maxY = buf.readUShortAlt(47602262) * -1520456527;
		this.flush(-2111058793);
	}

	@Override
	public void readBody(Buffer3 buf, int check) {
		try {
			// Same reads in the same order as readData; a failure is tagged through
			// Mode3.wrapError.
			this.plane = Buffer3.readUnsignedByteStatic(buf, (byte) 5) * -870969083;
			this.width = Buffer3.readUnsignedByteStatic(buf, (byte) 5) * -316955537;
			this.originChunk = buf.readUShortAlt(575090673) * -1031707451;
			this.minY = buf.readUShortAlt(57636160) * 927498963;
			this.maxX = buf.readUShortAlt(-170184323) * -1512227841;
			this.baseY = buf.readUShortAlt(14762200) * 259512687;
			this.baseX = buf.readUShortAlt(833649188) * -988275283;
			this.height = buf.readUShortAlt(-113438351) * 1636457593;
			this.minX = buf.readUShortAlt(1197515486) * 2020059687;
			this.maxY = buf.readUShortAlt(1637082461) * -1520456527;
			this.flush(-2017217403);
		} catch (RuntimeException error) {
			throw Mode3.wrapError(error, "lv.as(" + ')');
		}
	}

	static NpcDefinition getDefaultLayer(byte layerId) {
		try {
			// The layerId argument is ignored; the shared SceneRenderer.sharedState is returned as
			// is.
			return SceneRenderer.sharedState;
		} catch (RuntimeException error) {
			throw Mode3.wrapError(error, "lv.gc(" + ')');
		}
	}

}
