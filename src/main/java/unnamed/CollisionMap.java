/*
 * Keeps one integer of bit flags per tile for a rectangular map area. The area's origin and size
 * live in scrambled fields that are multiplied back on every read. Callers pass world coordinates,
 * and most methods subtract the decoded origin to get array indices before ORing bits in or ANDing
 * them out. Walls set a bit on their tile and a paired bit on the neighbour across the blocked
 * side, objects fill a rectangle, and floor methods toggle single bits. The constructor stores the
 * bounds, allocates the grid from the decoded size and then resets it, so the bounds must exist
 * before the array. Many variants differ only in a guard argument that some paths test before
 * throwing or returning early.
 */
package unnamed;

import net.runelite.api.CollisionData;

/**
 * Tile collision flags for a map area. Origin and size are stored scrambled and
 * decoded with a multiplier on every read.
 */
public class CollisionMap implements CollisionData
{
	static final int SCRAMBLE_KEY = 1076101507;

	/**
	 * Written to every interior cell by reset, initFlags and initFlagsOf; it lies outside the low
	 * 24 bits that edge cells receive.
	 */
	public static final int BOUNDARY_FLAG = 1 << 30;

	/**
	 * Same bit as the 0x40000 literal used by the floor methods, so setBlocked and
	 * setFloorBlockedBit change the same bit.
	 */
	static final int FLOOR_BLOCKED = 1 << 18;

	/**
	 * Value 2: the bit addWall sets on the tile itself for type 0, orientation 1.
	 */
	static final int WALL_SOUTH = 1 << 1;

	/**
	 * Value 1024: the projectile bit addWall sets on the tile itself for type 0, orientation 1.
	 */
	static final int WALL_EAST = 1 << 10;

	/**
	 * Value 256: the bit every object fill sets on each covered tile.
	 */
	static final int WALL_NORTH = 1 << 8;

	static final int SCRAMBLE_MASK = -306674912;

	static final int FLAG_64 = 1 << 6;

	/**
	 * Value 1: the bit addWall sets on the tile itself for a type 1 or 3 wall with orientation 0.
	 */
	static final int WALL_WEST = 1 << 0;

	static MapRegionLoader mapLoader;

	/**
	 * One of the client's cache archives; SettingsRecord.resetAll resets it with the others when it is set.
	 */
	static ResourceGroup instance;

	/**
	 * Scrambled origin X; every read multiplies it by 190876333 to get the world X of array column
	 * 0.
	 */
	int baseX;

	/**
	 * Scrambled origin Y, read back with the multiplier -893902351.
	 */
	int baseY;

	/**
	 * Scrambled column count, read back with 940792031; at construction it also sets the first
	 * dimension of flags.
	 */
	int sizeX;

	/**
	 * Scrambled row count, read back with -343732379.
	 */
	int sizeY;

	/**
	 * Per-tile bit sets indexed [localX][localY]; the reference is final, but the cells change in
	 * place.
	 */
	final int[][] flags;

	/**
	 * Sets the bounds, allocates the grid and fills it with edge and interior values; padded maps
	 * get six extra tiles on each axis and an origin of -1.
	 */
	public CollisionMap(int width, int height, final boolean padded)
	{
		// Example: width 104 gives sizeX 110 and decoded base -1. The interior then runs over
		// local x 1 to 104 (below 110 - 5), which is world x 0 to 103, so every requested tile
		// lands inside the band and the edge band lies outside it.
		if (padded)
		{
			this.setBounds(-1, -1, width + 6, height + 6, (byte) 1);
		}
		else
		{
			this.setBounds(0, 0, width, height, (byte) 1);
		}

		// The dimensions come from the decoded sizeX and sizeY, so this allocation has to follow
		// setBounds. Because flags is final, the array is never reallocated.
		this.flags = new int[this.sizeX * 940792031][this.sizeY * -343732379];
		// The guard 1555250824 is above reset's cutoff of -831187326, so the full fill runs;
		// without this call every cell would stay 0.
		this.reset(1555250824);
	}

	/**
	 * Encodes each value by multiplying it with a fixed constant, and every read uses the matching
	 * read constant. The guard is not read, and the flags array is not touched.
	 */
	final void setBounds(final int x, final int y, final int width, final int height, final byte guard)
	{
		try {
			// Each write constant is paired with a read constant. Changing one without its partner
			// makes every later coordinate or size read return a different number.
			this.baseX = -1288214235 * x;
			this.baseY = y * 565358353;
			this.sizeX = 754344735 * width;
			this.sizeY = height * 133073517;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "kp.au(" + ')');
		}
	}

	/**
	 * Rewrites every cell, discarding all walls, objects and floor bits; the layout matches reset,
	 * but there is no guard argument.
	 */
	public void initFlags()
	{
		for (int x = 0; x < this.sizeX * 940792031; ++x)
		{
			for (int y = 0; y < this.sizeY * -343732379; ++y)
			{
				// The interior runs from local index 1 inclusive to size - 5 exclusive on both
				// axes. For size 110, x 1 to 104 get BOUNDARY_FLAG, while x 0 and x 105 to 109
				// take the else branch.
				if (x >= 1 && y >= 1 && x < this.sizeX * 940792031 - 5 && y < this.sizeY * -343732379 - 5)
				{
					this.flags[x][y] = BOUNDARY_FLAG;
				}
				else
				{
					// 16777215 sets all of the low 24 bits, which covers every wall, object,
					// projectile and floor bit used in this class (up to 0x200000), but not
					// BOUNDARY_FLAG.
					this.flags[x][y] = 16777215;
				}
			}
		}

	}

	/**
	 * Takes world coordinates, turns them into array indices by subtracting the decoded origin,
	 * and ORs in FLOOR_BLOCKED. There is no range check, so a tile off the grid throws
	 * ArrayIndexOutOfBoundsException here, unwrapped.
	 */
	public void setBlocked(final int x, final int y)
	{
		// Example: a decoded base of 100 and x = 105 give localX 5.
		int localX = x - 190876333 * this.baseX;
		int localY = y - this.baseY * -893902351;
		this.flags[localX][localY] |= FLOOR_BLOCKED;
	}

	/**
	 * Same effect as setBlocked, because 0x40000 equals FLOOR_BLOCKED (1 << 18).
	 */
	public void setFloorBlockedBit(final int x, final int y)
	{
		int localX = x - 190876333 * this.baseX;
		int localY = y - this.baseY * -893902351;
		this.flags[localX][localY] |= 0x40000;
	}

	/**
	 * Static inverse of setFloorBlockedBit: clears bit 0x40000 at the world tile and keeps every
	 * other bit in the cell. Tiles off the grid throw, and a null map throws NullPointerException.
	 */
	public static void clearBlocked(final CollisionMap map, final int x, final int y)
	{
		int localX = x - map.baseX * 190876333;
		int localY = y - map.baseY * -893902351;
		map.flags[localX][localY] &= ~0x40000;
	}

	/**
	 * ORs bit 0x200000 (1 << 21) at a world tile; setMaskedFlags, setBlockedExtOf and
	 * flagBlockedExtOf write the same bit the same way.
	 */
	public void setBlockedExt(final int x, final int y)
	{
		int localX = x - 190876333 * this.baseX;
		int localY = y - -893902351 * this.baseY;
		this.flags[localX][localY] |= 0x200000;
	}

	public void setMaskedFlags(final int x, final int y)
	{
		int localX = x - 190876333 * baseX;
		int localY = y - baseY * -893902351;
		flags[localX][localY] |= 0x200000;
	}

	/**
	 * Takes array indices, not world coordinates, and is true when any bit of flag is set. A guard
	 * of 236 or more turns a true result into an IllegalStateException, rethrown through
	 * Mode3.wrapError; a false result is returned for any guard.
	 */
	boolean isFlagSet(int x, int y, int flag, short guard) {
		try {
			boolean set = 0 != (this.flags[x][y] & flag);
			if (set && guard >= 236) {
				throw new IllegalStateException();
			} else {
				return set;
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "kp.ah(" + ')');
		}
	}

	/**
	 * ORs flag into the cell at array indices; the guard is not read. An out-of-range index is
	 * rethrown through Mode3.wrapError, which is how the wall methods report a neighbour beyond
	 * the grid edge.
	 */
	void addFlags(int x, int y, int flag, int guard) {
		try {
			this.flags[x][y] |= flag;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "kp.ap(" + ')');
		}
	}

	/**
	 * Clears the bits of flag at array indices and keeps the rest of the cell; the guard is not
	 * read.
	 */
	void removeFlags(int x, int y, int flag, byte guard) {
		try {
			this.flags[x][y] &= ~flag;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "kp.am(" + ')');
		}
	}

	/**
	 * Same as addFlags, but with no guard and no wrapping, so errors propagate unchanged.
	 */
	void orFlags(int x, int y, int flag) {
		this.flags[x][y] |= flag;
	}

	/**
	 * Clearing counterpart of orFlags; other bits in the cell are kept.
	 */
	void removeFlagsMask(int x, int y, int flag) {
		this.flags[x][y] &= ~flag;
	}

	/**
	 * Unguarded form of isFlagSet. Passing several bits tests for at least one of them, not for
	 * all.
	 */
	boolean hasFlag(int x, int y, int flag) {
		return 0 != (this.flags[x][y] & flag);
	}

	/**
	 * True only for array indices in the band that reset fills with BOUNDARY_FLAG: 1 <= x < sizeX
	 * - 5 and 1 <= y < sizeY - 5. No flag bits are read. A guard of 32 or more throws as soon as x
	 * >= 1 passes; every caller in this class passes less than 32.
	 */
	boolean isInside(int x, int y, byte guard) {
		try {
			if (x >= 1) {
				if (guard >= 32) {
					throw new IllegalStateException();
				}

				if (x < 940792031 * this.sizeX - 5) {
					if (guard >= 32) {
						throw new IllegalStateException();
					}

					if (y >= 1) {
						if (guard >= 32) {
							throw new IllegalStateException();
						}

						if (y < this.sizeY * -343732379 - 5) {
							if (guard >= 32) {
								throw new IllegalStateException();
							}

							return true;
						}
					}
				}
			}

			// Any failed comparison ends here, including x = 0, y = 0 and any index in the five
			// high edge columns or rows.
			return false;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "kp.ay(" + ')');
		}
	}

	/**
	 * World-coordinate front for isInside. It subtracts the decoded origin and always passes -50,
	 * so its own guard is ignored.
	 */
	public boolean isInsideWorld(int x, int y, byte guard) {
		try {
			return this.isInside(x - this.baseX * 190876333, y - this.baseY * -893902351, (byte) -50);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "kp.ag(" + ')');
		}
	}

	/**
	 * Marks a wall at a world tile. Type 0 uses one side, types 1 and 3 a diagonal neighbour, and
	 * type 2 two adjacent sides; orientation 0 to 3 picks which one. Each case sets a bit on the
	 * tile and the matching bit on the neighbour, and repeats this with projectile bits when
	 * blocksProjectiles is true. A guard of -380981358 makes branches throw or return part way.
	 * Other type or orientation values change nothing.
	 */
	public void addWall(int x, int y, int type, int orientation, boolean blocksProjectiles, int guard) {
		try {
			// Indices are not clipped. A wall on local column 0 with orientation 0 writes to
			// column -1, and that exception is rethrown through Mode3.wrapError after the first
			// bit has already been set.
			int localX = x - 190876333 * this.baseX;
			int localY = y - -893902351 * this.baseY;
			if (type == 0) {
				if (guard == -380981358) {
					throw new IllegalStateException();
				}

				if (0 == orientation) {
					if (guard == -380981358) {
						throw new IllegalStateException();
					}

					// Example: local (10, 10) with orientation 0 ORs 128 into [10][10] and 8 into
					// [9][10], so both tiles record the shared side.
					this.addFlags(localX, localY, 128, -1288741555);
					this.addFlags(localX - 1, localY, 8, 1454608211);
				}

				if (1 == orientation) {
					if (guard == -380981358) {
						throw new IllegalStateException();
					}

					// Orientation 1 pairs 2 here with 32 at y + 1. Orientation 2 pairs 8 here with
					// 128 at x + 1, and orientation 3 pairs 32 here with 2 at y - 1.
					this.addFlags(localX, localY, 2, -747391923);
					this.addFlags(localX, localY + 1, 32, -947705902);
				}

				if (orientation == 2) {
					if (guard == -380981358) {
						throw new IllegalStateException();
					}

					this.addFlags(localX, localY, 8, -1588059678);
					this.addFlags(localX + 1, localY, 128, -397983191);
				}

				if (3 == orientation) {
					if (guard == -380981358) {
						throw new IllegalStateException();
					}

					this.addFlags(localX, localY, 32, 1754307224);
					this.addFlags(localX, localY - 1, 2, -292383540);
				}
			}

			wallCorner:
			{
				// Enters the block for type 1 or 3; any other type breaks out. With the special
				// guard, every type other than 1 returns here, which skips the type 2 block and
				// all projectile bits.
				if (1 != type) {
					if (guard == -380981358) {
						return;
					}

					if (type != 3) {
						break wallCorner;
					}

					if (guard == -380981358) {
						return;
					}
				}

				// These bits go to the diagonal neighbour. Orientation 0 pairs 1 here with 16 at
				// (x - 1, y + 1); 1 pairs 4 with 64 at (x + 1, y + 1); 2 pairs 16 with 1 at (x +
				// 1, y - 1); 3 pairs 64 with 4 at (x - 1, y - 1).
				if (0 == orientation) {
					if (guard == -380981358) {
						throw new IllegalStateException();
					}

					this.addFlags(localX, localY, 1, -1735358703);
					this.addFlags(localX - 1, localY + 1, 16, 1365732978);
				}

				if (orientation == 1) {
					this.addFlags(localX, localY, 4, -1612493667);
					this.addFlags(localX + 1, localY + 1, 64, -1411557086);
				}

				if (orientation == 2) {
					if (guard == -380981358) {
						throw new IllegalStateException();
					}

					this.addFlags(localX, localY, 16, -1065693506);
					this.addFlags(localX + 1, localY - 1, 1, -1201414589);
				}

				if (3 == orientation) {
					if (guard == -380981358) {
						throw new IllegalStateException();
					}

					this.addFlags(localX, localY, 64, 2142927301);
					this.addFlags(localX - 1, localY - 1, 4, -374113362);
				}
			}

			// Type 2 combines two type 0 sides. 130 = 128 + 2 is orientations 0 and 1 together, so
			// both the x - 1 and the y + 1 neighbours get their paired bits; 10, 40 and 160 are
			// the sums for the next side pairs.
			if (2 == type) {
				if (guard == -380981358) {
					return;
				}

				if (0 == orientation) {
					if (guard == -380981358) {
						throw new IllegalStateException();
					}

					this.addFlags(localX, localY, 130, -253860264);
					this.addFlags(localX - 1, localY, 8, -1937843777);
					this.addFlags(localX, localY + 1, 32, -121166328);
				}

				if (1 == orientation) {
					if (guard == -380981358) {
						throw new IllegalStateException();
					}

					this.addFlags(localX, localY, 10, -2113449376);
					this.addFlags(localX, localY + 1, 32, -2010396449);
					this.addFlags(1 + localX, localY, 128, 1759041820);
				}

				if (orientation == 2) {
					this.addFlags(localX, localY, 40, -306402321);
					this.addFlags(1 + localX, localY, 128, 1596085297);
					this.addFlags(localX, localY - 1, 2, -1512398619);
				}

				if (3 == orientation) {
					this.addFlags(localX, localY, 160, 1918924445);
					this.addFlags(localX, localY - 1, 2, -634454381);
					this.addFlags(localX - 1, localY, 8, 1533160239);
				}
			}

			// Projectile bits repeat the same geometry with higher values. Sides use 65536 paired
			// with 4096 and 1024 paired with 16384; diagonals use 512 with 8192 and 2048 with
			// 32768.
			if (blocksProjectiles) {
				if (guard == -380981358) {
					return;
				}

				if (type == 0) {
					if (0 == orientation) {
						if (guard == -380981358) {
							throw new IllegalStateException();
						}

						this.addFlags(localX, localY, 65536, 296364681);
						this.addFlags(localX - 1, localY, 4096, 1963892887);
					}

					if (orientation == 1) {
						if (guard == -380981358) {
							throw new IllegalStateException();
						}

						this.addFlags(localX, localY, 1024, -365483108);
						this.addFlags(localX, localY + 1, 16384, 549848695);
					}

					if (2 == orientation) {
						if (guard == -380981358) {
							throw new IllegalStateException();
						}

						this.addFlags(localX, localY, 4096, 835442044);
						this.addFlags(localX + 1, localY, 65536, 1169623919);
					}

					if (3 == orientation) {
						if (guard == -380981358) {
							throw new IllegalStateException();
						}

						this.addFlags(localX, localY, 16384, -43639486);
						this.addFlags(localX, localY - 1, 1024, -1709953995);
					}
				}

				projectileCorner:
				{
					// Same type 1 or 3 selection as the block above, except that with the special
					// guard a type other than 1 throws instead of returning.
					if (1 != type) {
						if (guard == -380981358) {
							throw new IllegalStateException();
						}

						if (type != 3) {
							break projectileCorner;
						}

						if (guard == -380981358) {
							throw new IllegalStateException();
						}
					}

					if (0 == orientation) {
						if (guard == -380981358) {
							throw new IllegalStateException();
						}

						this.addFlags(localX, localY, 512, -1426053377);
						this.addFlags(localX - 1, localY + 1, 8192, 1320477594);
					}

					if (orientation == 1) {
						this.addFlags(localX, localY, 2048, -661808050);
						this.addFlags(1 + localX, localY + 1, 32768, -127939675);
					}

					if (2 == orientation) {
						if (guard == -380981358) {
							return;
						}

						this.addFlags(localX, localY, 8192, -1632773149);
						this.addFlags(1 + localX, localY - 1, 512, -1363427429);
					}

					if (3 == orientation) {
						if (guard == -380981358) {
							return;
						}

						this.addFlags(localX, localY, 32768, -1293446631);
						this.addFlags(localX - 1, localY - 1, 2048, -524873964);
					}
				}

				if (2 == type) {
					if (guard == -380981358) {
						throw new IllegalStateException();
					}

					if (orientation == 0) {
						if (guard == -380981358) {
							throw new IllegalStateException();
						}

						// 66560 = 65536 + 1024, the projectile bits for orientations 0 and 1;
						// 5120, 20480 and 81920 are the sums for the other side pairs.
						this.addFlags(localX, localY, 66560, -201635194);
						this.addFlags(localX - 1, localY, 4096, -233516535);
						this.addFlags(localX, localY + 1, 16384, 1411615369);
					}

					if (orientation == 1) {
						if (guard == -380981358) {
							throw new IllegalStateException();
						}

						this.addFlags(localX, localY, 5120, 113339871);
						this.addFlags(localX, localY + 1, 16384, -1309539109);
						this.addFlags(1 + localX, localY, 65536, 797989764);
					}

					if (2 == orientation) {
						if (guard == -380981358) {
							throw new IllegalStateException();
						}

						this.addFlags(localX, localY, 20480, 568489498);
						this.addFlags(1 + localX, localY, 65536, 1242971763);
						this.addFlags(localX, localY - 1, 1024, 699710049);
					}

					if (3 == orientation) {
						if (guard == -380981358) {
							throw new IllegalStateException();
						}

						this.addFlags(localX, localY, 81920, 863198405);
						this.addFlags(localX, localY - 1, 1024, -1003967533);
						this.addFlags(localX - 1, localY, 4096, 1561561162);
					}
				}
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "kp.aa(" + ')');
		}
	}

	/**
	 * Writes the same flags as addWall for every type, orientation and projectile case, but with
	 * no guard, no early exit and no exception wrapping. Types 1 and 3 are tested directly instead
	 * of through a labelled block.
	 */
	public void addWallFlags2(int x, int y, int type, int orientation, boolean blocksProjectiles) {
		int localX = x - 190876333 * this.baseX;
		int localY = y - -893902351 * this.baseY;
		if (type == 0) {
			if (0 == orientation) {
				this.addFlags(localX, localY, 128, 1672054926);
				this.addFlags(localX - 1, localY, 8, 1900948300);
			}

			if (1 == orientation) {
				this.addFlags(localX, localY, 2, 217912818);
				this.addFlags(localX, localY + 1, 32, 1688827093);
			}

			if (orientation == 2) {
				this.addFlags(localX, localY, 8, 696481206);
				this.addFlags(localX + 1, localY, 128, 2062884525);
			}

			if (3 == orientation) {
				this.addFlags(localX, localY, 32, 1949026056);
				this.addFlags(localX, localY - 1, 2, -383590764);
			}
		}

		if (type == 1 || type == 3) {
			if (0 == orientation) {
				this.addFlags(localX, localY, 1, -297201379);
				this.addFlags(localX - 1, localY + 1, 16, 1586404529);
			}

			if (orientation == 1) {
				this.addFlags(localX, localY, 4, -1340792263);
				this.addFlags(localX + 1, localY + 1, 64, -1922920155);
			}

			if (orientation == 2) {
				this.addFlags(localX, localY, 16, 417877948);
				this.addFlags(localX + 1, localY - 1, 1, 1693821597);
			}

			if (3 == orientation) {
				this.addFlags(localX, localY, 64, 636692286);
				this.addFlags(localX - 1, localY - 1, 4, -1965044260);
			}
		}

		if (2 == type) {
			if (0 == orientation) {
				this.addFlags(localX, localY, 130, -66576234);
				this.addFlags(localX - 1, localY, 8, -978813362);
				this.addFlags(localX, localY + 1, 32, -237739800);
			}

			if (1 == orientation) {
				this.addFlags(localX, localY, 10, -877822057);
				this.addFlags(localX, localY + 1, 32, 1153932991);
				this.addFlags(1 + localX, localY, 128, 1260912680);
			}

			if (orientation == 2) {
				this.addFlags(localX, localY, 40, -857983215);
				this.addFlags(1 + localX, localY, 128, -1643127609);
				this.addFlags(localX, localY - 1, 2, 997294939);
			}

			if (3 == orientation) {
				this.addFlags(localX, localY, 160, -1627026139);
				this.addFlags(localX, localY - 1, 2, -2005172057);
				this.addFlags(localX - 1, localY, 8, 878987629);
			}
		}

		if (blocksProjectiles) {
			if (type == 0) {
				if (0 == orientation) {
					this.addFlags(localX, localY, 65536, 141285280);
					this.addFlags(localX - 1, localY, 4096, -1389954865);
				}

				if (orientation == 1) {
					this.addFlags(localX, localY, 1024, 761877924);
					this.addFlags(localX, localY + 1, 16384, -782010088);
				}

				if (2 == orientation) {
					this.addFlags(localX, localY, 4096, 816572114);
					this.addFlags(localX + 1, localY, 65536, -154611907);
				}

				if (3 == orientation) {
					this.addFlags(localX, localY, 16384, -568057577);
					this.addFlags(localX, localY - 1, 1024, 2043007210);
				}
			}

			if (type == 1 || type == 3) {
				if (0 == orientation) {
					this.addFlags(localX, localY, 512, -1644793788);
					this.addFlags(localX - 1, localY + 1, 8192, 919000856);
				}

				if (orientation == 1) {
					this.addFlags(localX, localY, 2048, -842861797);
					this.addFlags(1 + localX, localY + 1, 32768, 491915668);
				}

				if (orientation == 2) {
					this.addFlags(localX, localY, 8192, -936109732);
					this.addFlags(1 + localX, localY - 1, 512, 1639109528);
				}

				if (3 == orientation) {
					this.addFlags(localX, localY, 32768, -320924963);
					this.addFlags(localX - 1, localY - 1, 2048, 1650331989);
				}
			}

			if (type == 2) {
				if (orientation == 0) {
					this.addFlags(localX, localY, 66560, -165535856);
					this.addFlags(localX - 1, localY, 4096, -717126009);
					this.addFlags(localX, localY + 1, 16384, 1599983769);
				}

				if (orientation == 1) {
					this.addFlags(localX, localY, 5120, -1748357633);
					this.addFlags(localX, localY + 1, 16384, 212290145);
					this.addFlags(1 + localX, localY, 65536, 1939206715);
				}

				if (2 == orientation) {
					this.addFlags(localX, localY, 20480, 1591908253);
					this.addFlags(1 + localX, localY, 65536, -897687823);
					this.addFlags(localX, localY - 1, 1024, 85269862);
				}

				if (3 == orientation) {
					this.addFlags(localX, localY, 81920, 1878186911);
					this.addFlags(localX, localY - 1, 1024, -558809019);
					this.addFlags(localX - 1, localY, 4096, -1804468452);
				}
			}
		}

	}

	/**
	 * Fills an object's footprint from a world origin. Every covered tile gets 256, plus 131072
	 * when blocksProjectiles is true. Tiles off the grid are skipped rather than raising an error;
	 * addObject and addObjectArea behave the same.
	 */
	void addObjectRaw(int x, int y, int width, int height, int orientation, boolean blocksProjectiles) {
		int flag = 256;
		if (blocksProjectiles) {
			flag += 131072;
		}

		int localX = x - 190876333 * baseX;
		int localY = y - baseY * -893902351;
		// Orientations 1 and 3 swap the footprint's width and height; 0, 2 and any other value
		// keep it as given.
		if (orientation == 1 || 3 == orientation) {
			int swap = width;
			width = height;
			height = swap;
		}

		// Example: local origin (5, 7), width 2, height 3 and orientation 1 become 3 by 2 and
		// cover x 5 to 7, y 7 to 8, six tiles. A width or height of 0 or less covers nothing.
		for (int tileX = localX; tileX < localX + width; ++tileX) {
			if (tileX >= 0 && tileX < sizeX * 940792031) {
				for (int tileY = localY; tileY < localY + height; ++tileY) {
					if (tileY >= 0 && tileY < -343732379 * sizeY) {
						addFlags(tileX, tileY, flag, -476231102);
					}
				}
			}
		}

	}

	/**
	 * Static guarded object fill used by addObjectAt, placeObject, occupyTiles and addObjectSized,
	 * each with orientation 0 and a positive guard. A guard of 0 or less returns before any write
	 * when orientation is not 1. With orientation 1 it throws on the first column instead.
	 */
	public static void addObjectOf(CollisionMap map, int x, int y, int width, int height, int orientation, boolean blocksProjectiles, byte guard) {
		// A null map throws NullPointerException here, outside the try, so the exception is not
		// wrapped.
		if (map == null) {
			map.addObjectChecked(x, x, x, x, x, blocksProjectiles, guard);
		}

		try {
			int flag = 256;
			if (blocksProjectiles) {
				flag += 131072;
			}

			int localX = x - 190876333 * map.baseX;
			int localY = y - map.baseY * -893902351;
			int swap;
			if (orientation != 1) {
				if (guard <= 0) {
					return;
				}

				if (3 == orientation) {
					swap = width;
					width = height;
					height = swap;
				}
			} else {
				swap = width;
				width = height;
				height = swap;
			}

			for (int tileX = localX; tileX < localX + width; ++tileX) {
				if (guard <= 0) {
					throw new IllegalStateException();
				}

				if (tileX >= 0 && tileX < map.sizeX * 940792031) {
					if (guard <= 0) {
						throw new IllegalStateException();
					}

					for (int tileY = localY; tileY < localY + height; ++tileY) {
						if (tileY >= 0) {
							if (guard <= 0) {
								throw new IllegalStateException();
							}

							if (tileY < -343732379 * map.sizeY) {
								if (guard <= 0) {
									return;
								}

								map.addFlags(tileX, tileY, flag, -1999676886);
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "kp.ai(" + ')');
		}
	}

	/**
	 * Clears exactly the bits addWall sets for the same type, orientation and blocksProjectiles,
	 * using removeFlagsOf on array indices. A guard of 4 or less throws or returns in most
	 * branches, so a full removal needs a guard of at least 5.
	 */
	public void removeWall(int x, int y, int type, int orientation, boolean blocksProjectiles, byte guard) {
		try {
			int localX = x - this.baseX * 190876333;
			int localY = y - -893902351 * this.baseY;
			if (type == 0) {
				if (guard <= 4) {
					throw new IllegalStateException();
				}

				if (0 == orientation) {
					if (guard <= 4) {
						throw new IllegalStateException();
					}

					// Bits carry no count, so clearing 128 here also removes it when another wall
					// or object set the same bit on this tile.
					removeFlagsOf(this, localX, localY, 128, (byte) -37);
					removeFlagsOf(this, localX - 1, localY, 8, (byte) 24);
				}

				if (1 == orientation) {
					removeFlagsOf(this, localX, localY, 2, (byte) 30);
					removeFlagsOf(this, localX, 1 + localY, 32, (byte) 52);
				}

				if (orientation == 2) {
					if (guard <= 4) {
						throw new IllegalStateException();
					}

					removeFlagsOf(this, localX, localY, 8, (byte) 43);
					removeFlagsOf(this, localX + 1, localY, 128, (byte) -88);
				}

				if (orientation == 3) {
					if (guard <= 4) {
						throw new IllegalStateException();
					}

					removeFlagsOf(this, localX, localY, 32, (byte) 9);
					removeFlagsOf(this, localX, localY - 1, 2, (byte) 30);
				}
			}

			wallCorner:
			{
				// Type 1 or 3 enters this block; other types skip ahead to the type 2 block.
				if (type != 1) {
					if (type != 3) {
						break wallCorner;
					}

					if (guard <= 4) {
						throw new IllegalStateException();
					}
				}

				if (0 == orientation) {
					if (guard <= 4) {
						throw new IllegalStateException();
					}

					removeFlagsOf(this, localX, localY, 1, (byte) -28);
					removeFlagsOf(this, localX - 1, localY + 1, 16, (byte) 5);
				}

				if (1 == orientation) {
					if (guard <= 4) {
						return;
					}

					removeFlagsOf(this, localX, localY, 4, (byte) 104);
					removeFlagsOf(this, 1 + localX, 1 + localY, 64, (byte) 109);
				}

				if (orientation == 2) {
					if (guard <= 4) {
						throw new IllegalStateException();
					}

					removeFlagsOf(this, localX, localY, 16, (byte) 74);
					removeFlagsOf(this, localX + 1, localY - 1, 1, (byte) 86);
				}

				if (orientation == 3) {
					if (guard <= 4) {
						return;
					}

					removeFlagsOf(this, localX, localY, 64, (byte) 51);
					removeFlagsOf(this, localX - 1, localY - 1, 4, (byte) -30);
				}
			}

			if (2 == type) {
				if (guard <= 4) {
					throw new IllegalStateException();
				}

				if (0 == orientation) {
					if (guard <= 4) {
						throw new IllegalStateException();
					}

					removeFlagsOf(this, localX, localY, 130, (byte) 36);
					removeFlagsOf(this, localX - 1, localY, 8, (byte) 12);
					removeFlagsOf(this, localX, 1 + localY, 32, (byte) 5);
				}

				if (1 == orientation) {
					if (guard <= 4) {
						return;
					}

					removeFlagsOf(this, localX, localY, 10, (byte) -70);
					removeFlagsOf(this, localX, localY + 1, 32, (byte) 64);
					removeFlagsOf(this, localX + 1, localY, 128, (byte) 78);
				}

				if (orientation == 2) {
					if (guard <= 4) {
						return;
					}

					removeFlagsOf(this, localX, localY, 40, (byte) -74);
					removeFlagsOf(this, localX + 1, localY, 128, (byte) -16);
					removeFlagsOf(this, localX, localY - 1, 2, (byte) 111);
				}

				if (3 == orientation) {
					if (guard <= 4) {
						throw new IllegalStateException();
					}

					removeFlagsOf(this, localX, localY, 160, (byte) -10);
					removeFlagsOf(this, localX, localY - 1, 2, (byte) -46);
					removeFlagsOf(this, localX - 1, localY, 8, (byte) -69);
				}
			}

			// Projectile bits are cleared only when blocksProjectiles is true; passing false
			// leaves any projectile bits set when the wall was added.
			if (blocksProjectiles) {
				if (guard <= 4) {
					throw new IllegalStateException();
				}

				if (0 == type) {
					if (guard <= 4) {
						throw new IllegalStateException();
					}

					if (orientation == 0) {
						removeFlagsOf(this, localX, localY, 65536, (byte) 5);
						removeFlagsOf(this, localX - 1, localY, 4096, (byte) 44);
					}

					if (1 == orientation) {
						if (guard <= 4) {
							throw new IllegalStateException();
						}

						removeFlagsOf(this, localX, localY, 1024, (byte) -26);
						removeFlagsOf(this, localX, 1 + localY, 16384, (byte) 9);
					}

					if (2 == orientation) {
						if (guard <= 4) {
							throw new IllegalStateException();
						}

						removeFlagsOf(this, localX, localY, 4096, (byte) 64);
						removeFlagsOf(this, 1 + localX, localY, 65536, (byte) 58);
					}

					if (orientation == 3) {
						if (guard <= 4) {
							return;
						}

						removeFlagsOf(this, localX, localY, 16384, (byte) -99);
						removeFlagsOf(this, localX, localY - 1, 1024, (byte) -57);
					}
				}

				projectileCorner:
				{
					if (type != 1) {
						if (guard <= 4) {
							return;
						}

						if (3 != type) {
							break projectileCorner;
						}

						if (guard <= 4) {
							throw new IllegalStateException();
						}
					}

					if (orientation == 0) {
						if (guard <= 4) {
							return;
						}

						removeFlagsOf(this, localX, localY, 512, (byte) 38);
						removeFlagsOf(this, localX - 1, 1 + localY, 8192, (byte) 63);
					}

					if (orientation == 1) {
						if (guard <= 4) {
							throw new IllegalStateException();
						}

						removeFlagsOf(this, localX, localY, 2048, (byte) 1);
						removeFlagsOf(this, localX + 1, localY + 1, 32768, (byte) 57);
					}

					if (2 == orientation) {
						if (guard <= 4) {
							throw new IllegalStateException();
						}

						removeFlagsOf(this, localX, localY, 8192, (byte) 52);
						removeFlagsOf(this, localX + 1, localY - 1, 512, (byte) 27);
					}

					if (orientation == 3) {
						if (guard <= 4) {
							throw new IllegalStateException();
						}

						removeFlagsOf(this, localX, localY, 32768, (byte) -66);
						removeFlagsOf(this, localX - 1, localY - 1, 2048, (byte) 2);
					}
				}

				if (2 == type) {
					if (guard <= 4) {
						return;
					}

					if (orientation == 0) {
						if (guard <= 4) {
							throw new IllegalStateException();
						}

						removeFlagsOf(this, localX, localY, 66560, (byte) 56);
						removeFlagsOf(this, localX - 1, localY, 4096, (byte) 60);
						removeFlagsOf(this, localX, 1 + localY, 16384, (byte) -33);
					}

					if (1 == orientation) {
						if (guard <= 4) {
							throw new IllegalStateException();
						}

						removeFlagsOf(this, localX, localY, 5120, (byte) -27);
						removeFlagsOf(this, localX, 1 + localY, 16384, (byte) -72);
						removeFlagsOf(this, 1 + localX, localY, 65536, (byte) -58);
					}

					if (orientation == 2) {
						if (guard <= 4) {
							throw new IllegalStateException();
						}

						removeFlagsOf(this, localX, localY, 20480, (byte) 66);
						removeFlagsOf(this, 1 + localX, localY, 65536, (byte) -54);
						removeFlagsOf(this, localX, localY - 1, 1024, (byte) 15);
					}

					if (3 == orientation) {
						if (guard <= 4) {
							return;
						}

						removeFlagsOf(this, localX, localY, 81920, (byte) -41);
						removeFlagsOf(this, localX, localY - 1, 1024, (byte) -99);
						removeFlagsOf(this, localX - 1, localY, 4096, (byte) 55);
					}
				}
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "kp.ax(" + ')');
		}
	}

	/**
	 * World-origin object fill with orientation 0 and guard 68, so the footprint is never swapped
	 * and the guard test in addObjectOf passes.
	 */
	public void addObjectAt(int x, int y, int width, int height, boolean blocksProjectiles) {
		addObjectOf(this, x, y, width, height, 0, blocksProjectiles, (byte) 68);
	}

	/**
	 * Same fill as addObjectAt; its guard of 6 also passes.
	 */
	public void placeObject(int x, int y, int width, int height, boolean blocksProjectiles) {
		addObjectOf(this, x, y, width, height, 0, blocksProjectiles, (byte) 6);
	}

	/**
	 * Same fill as addObjectAt; its guard of 8 also passes.
	 */
	public void occupyTiles(int x, int y, int width, int height, boolean blocksProjectiles) {
		addObjectOf(this, x, y, width, height, 0, blocksProjectiles, (byte) 8);
	}

	/**
	 * Clears the bits an object fill set, using the same swap and clipping. The guard must be
	 * below -1953188989; any larger value throws at once when blocksProjectiles is true, or else
	 * on the first column.
	 */
	public void removeObject(int x, int y, int width, int height, int orientation, boolean blocksProjectiles, int guard) {
		try {
			int flag = 256;
			if (blocksProjectiles) {
				if (guard >= -1953188989) {
					throw new IllegalStateException();
				}

				flag += 131072;
			}

			int localX = x - 190876333 * this.baseX;
			int localY = y - -893902351 * this.baseY;
			if (1 == orientation || 3 == orientation) {
				int swap = width;
				width = height;
				height = swap;
			}

			for (int tileX = localX; tileX < localX + width; ++tileX) {
				if (guard >= -1953188989) {
					throw new IllegalStateException();
				}

				if (tileX >= 0 && tileX < this.sizeX * 940792031) {
					if (guard >= -1953188989) {
						throw new IllegalStateException();
					}

					for (int tileY = localY; tileY < height + localY; ++tileY) {
						if (tileY >= 0) {
							if (guard >= -1953188989) {
								throw new IllegalStateException();
							}

							if (tileY < -343732379 * this.sizeY) {
								if (guard >= -1953188989) {
									throw new IllegalStateException();
								}

								// Clearing 256 also frees tiles that an overlapping object still
								// covers, because the bit has no count.
								removeFlagsOf(this, tileX, tileY, flag, (byte) 60);
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "kp.aq(" + ')');
		}
	}

	/**
	 * Decoded column count. It equals the first dimension of flags as long as the bounds have not
	 * changed since construction.
	 */
	public int getWidth() {
		return 940792031 * this.sizeX;
	}

	/**
	 * Decoded row count; getHeightRaw, getSizeYAlt, getSizeYAlt2 and getSizeY return the same
	 * value.
	 */
	public int getHeight() {
		return this.sizeY * -343732379;
	}

	/**
	 * Reads no flag bits: true only when the world tile falls in isInside's interior band, so a
	 * blocked interior tile still returns true.
	 */
	public boolean isWalkable(int x, final int y) {
		return this.isInside(x - this.baseX * 190876333, y - this.baseY * -893902351, (byte) -76);
	}

	public int getHeightRaw() {
		return sizeY * -343732379;
	}

	/**
	 * Decoded world X of local column 0; getOriginX, getScaledSizeX and getBaseXOf return the same
	 * value.
	 */
	int getBaseX() {
		return baseX * 190876333;
	}

	/**
	 * Decoded world Y of local row 0; getBaseY and getOffsetY return the same value.
	 */
	int getOriginY() {
		return -893902351 * this.baseY;
	}

	/**
	 * Returns the grid itself, indexed [localX][localY], so writes through the result change this
	 * map.
	 */
	@Override
	public int[][] getFlags() {
		return this.flags;
	}

	/**
	 * Same bounds-only test as isWalkable, with a different guard below 32.
	 */
	public boolean isTileWalkable(int x, int y) {
		return this.isInside(x - baseX * 190876333, y - baseY * -893902351, (byte) 19);
	}

	public int getSizeYAlt() {
		return sizeY * -343732379;
	}

	public int getSizeYAlt2() {
		return sizeY * -343732379;
	}

	/**
	 * Decoded sizeX, the same value as getWidth, getSizeXAlt2 and getSizeX.
	 */
	public int getSizeXAlt() {
		return sizeX * 940792031;
	}

	public int getSizeXAlt2() {
		return sizeX * 940792031;
	}

	/**
	 * Bounds-only world test like isWalkable; no flag bits are read.
	 */
	public boolean isWalkableOffset(int x, int y) {
		return this.isInside(x - baseX * 190876333, y - baseY * -893902351, (byte) -110);
	}

	/**
	 * Decoded origin Y; the guard is not read.
	 */
	int getOffsetY(int guard) {
		try {
			return -893902351 * this.baseY;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "kp.ab(" + ')');
		}
	}

	/**
	 * Static clear on array indices, used by the wall and object removal methods. A null map
	 * throws NullPointerException before the try, so it is not wrapped.
	 */
	public static void removeFlagsOf(CollisionMap map, int x, int y, int flag, byte guard) {
		if (map == null) {
			map.removeFlags(x, x, x, guard);
			return;
		}

		try {
			map.flags[x][y] &= ~flag;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "kp.am(" + ')');
		}
	}

	public int getSizeY(int guard) {
		try {
			return this.sizeY * -343732379;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "kp.av(" + ')');
		}
	}

	/**
	 * Static world-coordinate set of bit 0x40000; the guard is not read, and a null map throws
	 * NullPointerException.
	 */
	public static void setFloorBlockedOf(CollisionMap map, int x, int y, int guard) {
		if (map == null) {
			map.blockFloorTile(x, x, x);
			return;
		}

		try {
			int localX = x - 190876333 * map.baseX;
			int localY = y - map.baseY * -893902351;
			map.flags[localX][localY] |= 0x40000;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "kp.at(" + ')');
		}
	}

	/**
	 * Static OR of 0x200000 at a world tile, with no null or range check, so errors propagate
	 * unwrapped.
	 */
	public static void setBlockedExtOf(CollisionMap map, int x, int y) {
		int localX = x - 190876333 * map.baseX;
		int localY = y - -893902351 * map.baseY;
		map.flags[localX][localY] |= 0x200000;
	}

	/**
	 * Same as removeObject without the guard checks: swaps for orientation 1 or 3, clips to the
	 * grid, and clears 256 plus 131072 when asked.
	 */
	public void removeObjectArea(int x, int y, int width, int height, int orientation, boolean blocksProjectiles) {
		int flag = 256;
		if (blocksProjectiles) {
			flag += 131072;
		}

		int localX = x - 190876333 * this.baseX;
		int localY = y - -893902351 * this.baseY;
		if (1 == orientation || 3 == orientation) {
			int swap = width;
			width = height;
			height = swap;
		}

		for (int tileX = localX; tileX < localX + width; ++tileX) {
			if (tileX >= 0 && tileX < this.sizeX * 940792031) {
				for (int tileY = localY; tileY < height + localY; ++tileY) {
					if (tileY >= 0 && tileY < -343732379 * this.sizeY) {
						removeFlagsOf(this, tileX, tileY, flag, (byte) -28);
					}
				}
			}
		}
	}

	/**
	 * Array-index interior test matching isInside without a guard; isWithinRegion, isWithinArea
	 * and isWithinScaledBounds perform the same test.
	 */
	boolean isWithinBounds(int x, int y) {
		return x >= 1 && x < 940792031 * this.sizeX - 5 && y >= 1 && y < this.sizeY * -343732379 - 5;
	}

	// Tiles on the outer edge get every flag set; the inner area starts out as BOUNDARY_FLAG.
	public void reset(int guard) {
		try {
			for (int x = 0; x < this.sizeX * 940792031; ++x) {
				// A guard at or below -831187326 returns or throws on the first cell, leaving the
				// grid unfilled; the constructor and reset() pass values above it.
				if (guard <= -831187326) {
					return;
				}

				for (int y = 0; y < -343732379 * this.sizeY; ++y) {
					if (guard <= -831187326) {
						throw new IllegalStateException();
					}

					// Each nested test falls through to the edge value below when it fails; only
					// the innermost success writes BOUNDARY_FLAG.
					if (x >= 1) {
						if (guard <= -831187326) {
							throw new IllegalStateException();
						}

						if (y >= 1) {
							if (guard <= -831187326) {
								return;
							}

							if (x < this.sizeX * 940792031 - 5) {
								if (guard <= -831187326) {
									return;
								}

								if (y < this.sizeY * -343732379 - 5) {
									this.flags[x][y] = BOUNDARY_FLAG;
									// continue skips the edge assignment, so the cell keeps
									// BOUNDARY_FLAG.
									continue;
								}

								if (guard <= -831187326) {
									return;
								}
							}
						}
					}

					this.flags[x][y] = 16777215;
				}
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "kp.as(" + ')');
		}
	}

	/**
	 * Delegates to addObjectOf with orientation 0 and guard 104; its own guard is not read.
	 */
	public void addObjectSized(int x, int y, int width, int height, boolean blocksProjectiles, int guard) {
		try {
			addObjectOf(this, x, y, width, height, 0, blocksProjectiles, (byte) 104);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "kp.ak(" + ')');
		}
	}

	/**
	 * Static OR on array indices with no guard, no wrapping and no null check.
	 */
	public static void addFlagsOf(CollisionMap map, int x, int y, int flag) {
		map.flags[x][y] |= flag;
	}

	/**
	 * Decoded sizeX; the guard is not read.
	 */
	public int getSizeX(int guard) {
		try {
			return this.sizeX * 940792031;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "kp.ac(" + ')');
		}
	}

	int getBaseY() {
		return -893902351 * this.baseY;
	}

	/**
	 * Sets bit 0x200000 at a world tile through flagBlockedExtOf.
	 */
	public void flagBlockedExt(int x, int y) {
		flagBlockedExtOf(this, x, y, 1644118174);
	}

	/**
	 * Converts world coordinates to array indices and clears flag through removeFlagsOf. A null
	 * map throws NullPointerException outside the try.
	 */
	public static void removeFlagsAtOf(CollisionMap map, int x, int y, int flag, int guard) {
		if (map == null) {
			map.assignBounds(x, x, x, x);
			return;
		}

		try {
			removeFlagsOf(map, x - 190876333 * map.baseX, y - -893902351 * map.baseY, flag, (byte) -10);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "kp.aj(" + ')');
		}
	}

	int getOriginX() {
		return this.baseX * 190876333;
	}

	boolean testFlag(int x, int y, int flag) {
		return 0 != (this.flags[x][y] & flag);
	}

	void clearFlagBits(int x, int y, int flag) {
		this.flags[x][y] &= ~flag;
	}

	/**
	 * Refills the grid through reset(int) with a guard above the cutoff, which discards all walls,
	 * objects and floor bits.
	 */
	public void reset() {
		this.reset(1797205922);
	}

	/**
	 * World-coordinate clear of any bits in flag; removeFlagsAtAlt and removeFlagsAtTile do the
	 * same. Tiles off the grid throw.
	 */
	public void removeFlagsAt(int x, int y, int flag) {
		removeFlagsOf(this, x - 190876333 * this.baseX, y - -893902351 * this.baseY, flag, (byte) 18);
	}

	public void removeFlagsAtAlt(int x, int y, int flag) {
		removeFlagsOf(this, x - 190876333 * this.baseX, y - -893902351 * this.baseY, flag, (byte) -60);
	}

	/**
	 * Bounds-only world test like isWalkable.
	 */
	public boolean isWalkableShifted(int x, int y) {
		return this.isInside(x - this.baseX * 190876333, y - this.baseY * -893902351, (byte) -2);
	}

	/**
	 * Static form of initFlags with the same interior and edge values. A null map throws
	 * NullPointerException.
	 */
	public static void initFlagsOf(CollisionMap map) {
		if (map == null) {
			map.getSizeYAlt2();
		}

		for (int x = 0; x < map.sizeX * 940792031; ++x) {
			for (int y = 0; y < -343732379 * map.sizeY; ++y) {
				if (x >= 1 && y >= 1 && (x < map.sizeX * 940792031 - 5 && y < map.sizeY * -343732379 - 5)) {
					map.flags[x][y] = BOUNDARY_FLAG;
				} else {
					map.flags[x][y] = 16777215;
				}
			}
		}
	}

	boolean isWithinRegion(int x, int y) {
		return x >= 1 && x < 940792031 * this.sizeX - 5 && (y >= 1 && y < this.sizeY * -343732379 - 5);
	}

	/**
	 * World-coordinate clear through removeFlagsAtOf.
	 */
	public void removeFlagsChecked(int x, int y, int flag) {
		removeFlagsAtOf(this, x, y, flag, -1852233784);
	}

	boolean isWithinArea(int x, int y) {
		return x >= 1 && x < 940792031 * this.sizeX - 5 && (y >= 1 && y < this.sizeY * -343732379 - 5);
	}

	/**
	 * Clears bit 0x40000 at a world tile and keeps the other bits. This reverses setFloorBlocked,
	 * blockFloor and setBlocked.
	 */
	public void clearFloorBlocked(int x, int y, byte guard) {
		try {
			int localX = x - this.baseX * 190876333;
			int localY = y - this.baseY * -893902351;
			this.flags[localX][localY] &= ~0x40000;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "kp.ao(" + ')');
		}
	}

	/**
	 * Static decoded origin X; a null map throws NullPointerException.
	 */
	public static int getBaseXOf(CollisionMap map, int guard) {
		if (map == null) {
			return map.getScaledSizeX(guard);
		}

		try {
			return map.baseX * 190876333;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "kp.al(" + ')');
		}
	}

	boolean isWithinScaledBounds(int x, int y) {
		return x >= 1 && x < 940792031 * this.sizeX - 5 && y >= 1 && y < this.sizeY * -343732379 - 5;
	}

	/**
	 * Same footprint fill as addObjectRaw, with the same swap and clipping.
	 */
	void addObject(int x, int y, int width, int height, int orientation, boolean blocksProjectiles) {
		int flag = 256;
		if (blocksProjectiles) {
			flag += 131072;
		}

		int localX = x - 190876333 * this.baseX;
		int localY = y - this.baseY * -893902351;
		if (orientation == 1 || 3 == orientation) {
			int swap = width;
			width = height;
			height = swap;
		}

		for (int tileX = localX; tileX < localX + width; ++tileX) {
			if (tileX >= 0 && tileX < this.sizeX * 940792031) {
				for (int tileY = localY; tileY < localY + height; ++tileY) {
					if (tileY >= 0 && tileY < -343732379 * this.sizeY) {
						this.addFlags(tileX, tileY, flag, -1151693783);
					}
				}
			}
		}
	}

	/**
	 * Same footprint fill as addObjectRaw, with the same swap and clipping.
	 */
	void addObjectArea(int x, int y, int width, int height, int orientation, boolean blocksProjectiles) {
		int flag = 256;
		if (blocksProjectiles) {
			flag += 131072;
		}

		int localX = x - 190876333 * this.baseX;
		int localY = y - this.baseY * -893902351;
		if (orientation == 1 || 3 == orientation) {
			int swap = width;
			width = height;
			height = swap;
		}

		for (int tileX = localX; tileX < localX + width; ++tileX) {
			if (tileX >= 0 && tileX < this.sizeX * 940792031) {
				for (int tileY = localY; tileY < localY + height; ++tileY) {
					if (tileY >= 0 && tileY < -343732379 * this.sizeY) {
						this.addFlags(tileX, tileY, flag, 382247420);
					}
				}
			}
		}
	}

	/**
	 * Static OR of bit 0x200000 at a world tile; the guard is not read.
	 */
	public static void flagBlockedExtOf(CollisionMap map, int x, int y, int guard) {
		if (map == null) {
			map.blockFloor(x, x, x);
			return;
		}

		try {
			int localX = x - 190876333 * map.baseX;
			int localY = y - -893902351 * map.baseY;
			map.flags[localX][localY] |= 0x200000;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "kp.ar(" + ')');
		}
	}

	/**
	 * Unguarded counterpart of addWallFlags2: clears the same bits for each type, orientation and
	 * projectile case, without wrapping. A neighbour off the grid throws, after any earlier bits
	 * have already been cleared.
	 */
	public void removeWallAt(int x, int y, int type, int orientation, boolean blocksProjectiles) {
		int localX = x - this.baseX * 190876333;
		int localY = y - -893902351 * this.baseY;
		if (type == 0) {
			if (0 == orientation) {
				removeFlagsOf(this, localX, localY, 128, (byte) -102);
				removeFlagsOf(this, localX - 1, localY, 8, (byte) 73);
			}

			if (1 == orientation) {
				removeFlagsOf(this, localX, localY, 2, (byte) -7);
				removeFlagsOf(this, localX, 1 + localY, 32, (byte) 92);
			}

			if (orientation == 2) {
				removeFlagsOf(this, localX, localY, 8, (byte) -3);
				removeFlagsOf(this, localX + 1, localY, 128, (byte) -16);
			}

			if (orientation == 3) {
				removeFlagsOf(this, localX, localY, 32, (byte) 54);
				removeFlagsOf(this, localX, localY - 1, 2, (byte) -107);
			}
		}

		if (type == 1 || type == 3) {
			if (0 == orientation) {
				removeFlagsOf(this, localX, localY, 1, (byte) 51);
				removeFlagsOf(this, localX - 1, localY + 1, 16, (byte) -111);
			}

			if (1 == orientation) {
				removeFlagsOf(this, localX, localY, 4, (byte) -51);
				removeFlagsOf(this, 1 + localX, 1 + localY, 64, (byte) 22);
			}

			if (orientation == 2) {
				removeFlagsOf(this, localX, localY, 16, (byte) 109);
				removeFlagsOf(this, localX + 1, localY - 1, 1, (byte) 52);
			}

			if (orientation == 3) {
				removeFlagsOf(this, localX, localY, 64, (byte) 93);
				removeFlagsOf(this, localX - 1, localY - 1, 4, (byte) -40);
			}
		}

		if (2 == type) {
			if (0 == orientation) {
				removeFlagsOf(this, localX, localY, 130, (byte) 35);
				removeFlagsOf(this, localX - 1, localY, 8, (byte) 31);
				removeFlagsOf(this, localX, 1 + localY, 32, (byte) 79);
			}

			if (1 == orientation) {
				removeFlagsOf(this, localX, localY, 10, (byte) 15);
				removeFlagsOf(this, localX, localY + 1, 32, (byte) -105);
				removeFlagsOf(this, localX + 1, localY, 128, (byte) 53);
			}

			if (orientation == 2) {
				removeFlagsOf(this, localX, localY, 40, (byte) -110);
				removeFlagsOf(this, localX + 1, localY, 128, (byte) -34);
				removeFlagsOf(this, localX, localY - 1, 2, (byte) -36);
			}

			if (3 == orientation) {
				removeFlagsOf(this, localX, localY, 160, (byte) 21);
				removeFlagsOf(this, localX, localY - 1, 2, (byte) 9);
				removeFlagsOf(this, localX - 1, localY, 8, (byte) -63);
			}
		}

		if (blocksProjectiles) {
			if (0 == type) {
				if (orientation == 0) {
					removeFlagsOf(this, localX, localY, 65536, (byte) 15);
					removeFlagsOf(this, localX - 1, localY, 4096, (byte) 32);
				}

				if (1 == orientation) {
					removeFlagsOf(this, localX, localY, 1024, (byte) 20);
					removeFlagsOf(this, localX, 1 + localY, 16384, (byte) 0);
				}

				if (2 == orientation) {
					removeFlagsOf(this, localX, localY, 4096, (byte) 67);
					removeFlagsOf(this, 1 + localX, localY, 65536, (byte) 48);
				}

				if (orientation == 3) {
					removeFlagsOf(this, localX, localY, 16384, (byte) 4);
					removeFlagsOf(this, localX, localY - 1, 1024, (byte) -98);
				}
			}

			if (type == 1 || 3 == type) {
				if (orientation == 0) {
					removeFlagsOf(this, localX, localY, 512, (byte) -64);
					removeFlagsOf(this, localX - 1, 1 + localY, 8192, (byte) 78);
				}

				if (orientation == 1) {
					removeFlagsOf(this, localX, localY, 2048, (byte) 20);
					removeFlagsOf(this, localX + 1, localY + 1, 32768, (byte) 58);
				}

				if (2 == orientation) {
					removeFlagsOf(this, localX, localY, 8192, (byte) -70);
					removeFlagsOf(this, localX + 1, localY - 1, 512, (byte) 63);
				}

				if (orientation == 3) {
					removeFlagsOf(this, localX, localY, 32768, (byte) -67);
					removeFlagsOf(this, localX - 1, localY - 1, 2048, (byte) -45);
				}
			}

			if (2 == type) {
				if (orientation == 0) {
					removeFlagsOf(this, localX, localY, 66560, (byte) -87);
					removeFlagsOf(this, localX - 1, localY, 4096, (byte) 68);
					removeFlagsOf(this, localX, 1 + localY, 16384, (byte) -9);
				}

				if (1 == orientation) {
					removeFlagsOf(this, localX, localY, 5120, (byte) 119);
					removeFlagsOf(this, localX, 1 + localY, 16384, (byte) 87);
					removeFlagsOf(this, 1 + localX, localY, 65536, (byte) 52);
				}

				if (orientation == 2) {
					removeFlagsOf(this, localX, localY, 20480, (byte) 56);
					removeFlagsOf(this, 1 + localX, localY, 65536, (byte) 33);
					removeFlagsOf(this, localX, localY - 1, 1024, (byte) -22);
				}

				if (3 == orientation) {
					removeFlagsOf(this, localX, localY, 81920, (byte) -76);
					removeFlagsOf(this, localX, localY - 1, 1024, (byte) 9);
					removeFlagsOf(this, localX - 1, localY, 4096, (byte) -45);
				}
			}
		}
	}

	/**
	 * Clears the same bits as removeWallAt.
	 */
	public void removeWallFlags(int x, int y, int type, int orientation, boolean blocksProjectiles) {
		int localX = x - this.baseX * 190876333;
		int localY = y - -893902351 * this.baseY;
		if (type == 0) {
			if (0 == orientation) {
				removeFlagsOf(this, localX, localY, 128, (byte) 52);
				removeFlagsOf(this, localX - 1, localY, 8, (byte) -15);
			}

			if (1 == orientation) {
				removeFlagsOf(this, localX, localY, 2, (byte) 42);
				removeFlagsOf(this, localX, 1 + localY, 32, (byte) 46);
			}

			if (orientation == 2) {
				removeFlagsOf(this, localX, localY, 8, (byte) 11);
				removeFlagsOf(this, localX + 1, localY, 128, (byte) -37);
			}

			if (orientation == 3) {
				removeFlagsOf(this, localX, localY, 32, (byte) -11);
				removeFlagsOf(this, localX, localY - 1, 2, (byte) 79);
			}
		}

		if (type == 1 || type == 3) {
			if (0 == orientation) {
				removeFlagsOf(this, localX, localY, 1, (byte) 28);
				removeFlagsOf(this, localX - 1, localY + 1, 16, (byte) 21);
			}

			if (1 == orientation) {
				removeFlagsOf(this, localX, localY, 4, (byte) -43);
				removeFlagsOf(this, 1 + localX, 1 + localY, 64, (byte) 59);
			}

			if (orientation == 2) {
				removeFlagsOf(this, localX, localY, 16, (byte) 27);
				removeFlagsOf(this, localX + 1, localY - 1, 1, (byte) -3);
			}

			if (orientation == 3) {
				removeFlagsOf(this, localX, localY, 64, (byte) -31);
				removeFlagsOf(this, localX - 1, localY - 1, 4, (byte) -18);
			}
		}

		if (2 == type) {
			if (0 == orientation) {
				removeFlagsOf(this, localX, localY, 130, (byte) -26);
				removeFlagsOf(this, localX - 1, localY, 8, (byte) -35);
				removeFlagsOf(this, localX, 1 + localY, 32, (byte) 28);
			}

			if (1 == orientation) {
				removeFlagsOf(this, localX, localY, 10, (byte) -14);
				removeFlagsOf(this, localX, localY + 1, 32, (byte) -89);
				removeFlagsOf(this, localX + 1, localY, 128, (byte) 54);
			}

			if (orientation == 2) {
				removeFlagsOf(this, localX, localY, 40, (byte) 1);
				removeFlagsOf(this, localX + 1, localY, 128, (byte) -2);
				removeFlagsOf(this, localX, localY - 1, 2, (byte) 58);
			}

			if (3 == orientation) {
				removeFlagsOf(this, localX, localY, 160, (byte) -52);
				removeFlagsOf(this, localX, localY - 1, 2, (byte) 5);
				removeFlagsOf(this, localX - 1, localY, 8, (byte) 12);
			}
		}

		if (blocksProjectiles) {
			if (0 == type) {
				if (orientation == 0) {
					removeFlagsOf(this, localX, localY, 65536, (byte) -24);
					removeFlagsOf(this, localX - 1, localY, 4096, (byte) 51);
				}

				if (1 == orientation) {
					removeFlagsOf(this, localX, localY, 1024, (byte) 17);
					removeFlagsOf(this, localX, 1 + localY, 16384, (byte) -54);
				}

				if (2 == orientation) {
					removeFlagsOf(this, localX, localY, 4096, (byte) -46);
					removeFlagsOf(this, 1 + localX, localY, 65536, (byte) -18);
				}

				if (orientation == 3) {
					removeFlagsOf(this, localX, localY, 16384, (byte) -85);
					removeFlagsOf(this, localX, localY - 1, 1024, (byte) -48);
				}
			}

			if (type == 1 || 3 == type) {
				if (orientation == 0) {
					removeFlagsOf(this, localX, localY, 512, (byte) 53);
					removeFlagsOf(this, localX - 1, 1 + localY, 8192, (byte) 34);
				}

				if (orientation == 1) {
					removeFlagsOf(this, localX, localY, 2048, (byte) -60);
					removeFlagsOf(this, localX + 1, localY + 1, 32768, (byte) -46);
				}

				if (2 == orientation) {
					removeFlagsOf(this, localX, localY, 8192, (byte) -17);
					removeFlagsOf(this, localX + 1, localY - 1, 512, (byte) -9);
				}

				if (orientation == 3) {
					removeFlagsOf(this, localX, localY, 32768, (byte) -80);
					removeFlagsOf(this, localX - 1, localY - 1, 2048, (byte) -66);
				}
			}

			if (2 == type) {
				if (orientation == 0) {
					removeFlagsOf(this, localX, localY, 66560, (byte) -45);
					removeFlagsOf(this, localX - 1, localY, 4096, (byte) 19);
					removeFlagsOf(this, localX, 1 + localY, 16384, (byte) 48);
				}

				if (1 == orientation) {
					removeFlagsOf(this, localX, localY, 5120, (byte) -51);
					removeFlagsOf(this, localX, 1 + localY, 16384, (byte) -4);
					removeFlagsOf(this, 1 + localX, localY, 65536, (byte) 34);
				}

				if (orientation == 2) {
					removeFlagsOf(this, localX, localY, 20480, (byte) -11);
					removeFlagsOf(this, 1 + localX, localY, 65536, (byte) -2);
					removeFlagsOf(this, localX, localY - 1, 1024, (byte) 51);
				}

				if (3 == orientation) {
					removeFlagsOf(this, localX, localY, 81920, (byte) 18);
					removeFlagsOf(this, localX, localY - 1, 1024, (byte) 25);
					removeFlagsOf(this, localX - 1, localY, 4096, (byte) 26);
				}
			}
		}
	}

	public void removeFlagsAtTile(int x, int y, int flag) {
		removeFlagsOf(this, x - 190876333 * this.baseX, y - -893902351 * this.baseY, flag, (byte) -113);
	}

	/**
	 * World-coordinate set of bit 0x40000 through setFloorBlockedOf.
	 */
	public void setFloorBlocked(int x, int y) {
		setFloorBlockedOf(this, x, y, 433924814);
	}

	/**
	 * Goes through addObjectSized to addObjectOf with orientation 0.
	 */
	public void addObjectDefault(int x, int y, int width, int height, boolean blocksProjectiles) {
		this.addObjectSized(x, y, width, height, blocksProjectiles, -426533286);
	}

	/**
	 * Static bounds encoder using the same multipliers as setBounds; a null map throws
	 * NullPointerException. The grid is not resized.
	 */
	public static void setBoundsOf(CollisionMap map, int x, int y, int width, int height) {
		if (map == null) {
			map.resetBounds(x, x, x, x);
		}

		map.baseX = -1288214235 * x;
		map.baseY = y * 565358353;
		map.sizeX = 754344735 * width;
		map.sizeY = height * 133073517;
	}

	/**
	 * Clears the same bits as removeObjectArea, with the same swap and clipping.
	 */
	public void removeObjectRaw(int x, int y, int width, int height, int orientation, boolean blocksProjectiles) {
		int flag = 256;
		if (blocksProjectiles) {
			flag += 131072;
		}

		int localX = x - 190876333 * this.baseX;
		int localY = y - -893902351 * this.baseY;
		if (1 == orientation || 3 == orientation) {
			int swap = width;
			width = height;
			height = swap;
		}

		for (int tileX = localX; tileX < localX + width; ++tileX) {
			if (tileX >= 0 && tileX < this.sizeX * 940792031) {
				for (int tileY = localY; tileY < height + localY; ++tileY) {
					if (tileY >= 0 && tileY < -343732379 * this.sizeY) {
						removeFlagsOf(this, tileX, tileY, flag, (byte) -26);
					}
				}
			}
		}
	}

	/**
	 * World-coordinate interior test through isInsideWorld; true only inside the band that reset
	 * fills with BOUNDARY_FLAG.
	 */
	public boolean containsTile(int x, int y) {
		return this.isInsideWorld(x, y, (byte) 6);
	}

	/**
	 * Returns the decoded origin X, the same value as getBaseX; the guard is not read.
	 */
	int getScaledSizeX(int guard) {
		try {
			return this.baseX * 190876333;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "kp.al(" + ')');
		}
	}

	/**
	 * Sets bit 0x40000 at a world tile; blockFloorTile does the same.
	 */
	public void blockFloor(int x, int y, int guard) {
		try {
			int localX = x - 190876333 * this.baseX;
			int localY = y - this.baseY * -893902351;
			this.flags[localX][localY] |= 0x40000;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "kp.at(" + ')');
		}
	}

	/**
	 * Encodes new bounds like setBounds without touching flags, so the grid keeps its constructed
	 * dimensions; resetBounds does the same.
	 */
	public void assignBounds(int x, int y, int width, int height) {
		this.baseX = -1288214235 * x;
		this.baseY = y * 565358353;
		this.sizeX = 754344735 * width;
		this.sizeY = height * 133073517;
	}

	/**
	 * Calls addWall with a guard other than -380981358, so every branch writes its bits.
	 */
	public void addWallDefault(int x, int y, int type, int orientation, boolean blocksProjectiles) {
		this.addWall(x, y, type, orientation, blocksProjectiles, -1000175878);
	}

	/**
	 * Instance form of addObjectOf with the same guard behaviour. A guard of 0 or less returns
	 * before any write unless orientation is 1, in which case it throws on the first column.
	 */
	void addObjectChecked(int x, int y, int width, int height, int orientation, boolean blocksProjectiles, byte guard) {
		try {
			int flag = 256;
			if (blocksProjectiles) {
				flag += 131072;
			}

			int localX = x - 190876333 * this.baseX;
			int localY = y - this.baseY * -893902351;
			int swap;
			if (orientation != 1) {
				if (guard <= 0) {
					return;
				}

				if (3 == orientation) {
					swap = width;
					width = height;
					height = swap;
				}
			} else {
				swap = width;
				width = height;
				height = swap;
			}

			for (int tileX = localX; tileX < localX + width; ++tileX) {
				if (guard <= 0) {
					throw new IllegalStateException();
				}

				if (tileX >= 0 && tileX < this.sizeX * 940792031) {
					if (guard <= 0) {
						throw new IllegalStateException();
					}

					for (int tileY = localY; tileY < localY + height; ++tileY) {
						if (tileY >= 0) {
							if (guard <= 0) {
								throw new IllegalStateException();
							}

							if (tileY < -343732379 * this.sizeY) {
								if (guard <= 0) {
									return;
								}

								this.addFlags(tileX, tileY, flag, -1999676886);
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "kp.ai(" + ')');
		}
	}

	final void resetBounds(int x, int y, int width, int height) {
		this.baseX = -1288214235 * x;
		this.baseY = y * 565358353;
		this.sizeX = 754344735 * width;
		this.sizeY = height * 133073517;
	}

	public void blockFloorTile(int x, int y, int guard) {
		try {
			int localX = x - 190876333 * this.baseX;
			int localY = y - this.baseY * -893902351;
			this.flags[localX][localY] |= 0x40000;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "kp.at(" + ')');
		}
	}
}
