/*
 * Abstract base for world map icons exposed through the RuneLite WorldMapIcon interface.
 * Subclasses supply the type id, a label Tooltip and the icon sizes. Hit tests first try
 * isInsideArea, which places the icon box around baseX and baseY according to the definition's
 * alignment. If that fails they fall back to containsPoint, which checks a label box centred on
 * baseX and extending down from baseY. baseX and baseY are stored scaled, and every read
 * multiplies them by fixed constants.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import net.runelite.api.coords.WorldPoint;
import net.runelite.api.worldmap.WorldMapIcon;

public abstract class WorldMapElement implements WorldMapIcon
{
	/**
	 * anchor is the coordinate reported by getOriginCoord and getCoordinate.
	 */
	public final PackedCoord anchor;
	public final PackedCoord position;
	int baseX;
	int baseY;
	/**
	 * WorldMapLocation's script handlers use this static as the index into ScriptState.intStack.
	 */
	static int updateCounter = 0;

	/**
	 * An element counts as placed when its type id is non-negative.
	 */
	boolean isPlaced()
	{
		return getTypeId(43009635) >= 0;
	}

	/**
	 * x must lie within half of tooltip.id's scaled value either side of baseX, and y must run
	 * from baseY down to baseY plus the scaled priority. Example: baseX product 100 and id product
	 * 40 accept x from 80 to 120. An element without a tooltip returns false. mode must exceed 1,
	 * or several paths throw.
	 */
	public static boolean containsPoint(WorldMapElement element, int x, int y, byte mode)
	{
		if (element == null){
			element.isHitDefault(x, x, mode);
		}

		try {
			Tooltip tooltip = element.getSpriteInfo((byte) 9);
			if (tooltip == null) {
				if (mode <= 1) {
					throw new IllegalStateException();
				} else {
					return false;
				}
			} else if (x >= 1746122407 * element.baseX - tooltip.id * 1655134729 / 2) {
				if (x <= 1655134729 * tooltip.id / 2 + 1746122407 * element.baseX) {
					if (y >= element.baseY * -1428722323) {
						if (mode <= 1) {
							throw new IllegalStateException();
						} else if (y <= -1428722323 * element.baseY + tooltip.priority * -2090456849) {
							return true;
						} else {
							if (mode <= 1) {
								throw new IllegalStateException();
							}

							return false;
						}
					} else {
						return false;
					}
				} else {
					if (mode <= 1) {
						throw new IllegalStateException();
					}

					return false;
				}

			} else {
				return false;
			}
		} catch (RuntimeException exception) {
			throw Mode3.wrapError(exception, (new StringBuilder()).append("lk.az(").append(')').toString());
		}
	}

	abstract Tooltip getArea();

	abstract Tooltip getSpriteInfo(byte mode);

	abstract int getSpriteHeight(byte mode);

	public abstract int getTypeId(int unused);

	/**
	 * Returns true when the type id is non-negative. check must be below -733285916, or a placed
	 * element throws IllegalStateException.
	 */
	boolean isVisibleFlag(int check)
	{
		try {
			boolean matched = false;
			if (getTypeId(43009635) >= 0) {
				if (check >= -733285916) {
					throw new IllegalStateException();
				}

				matched = true;
			}

			return matched;
		} catch (RuntimeException exception) {
			throw Mode3.wrapError(exception, (new StringBuilder()).append("lk.aq(").append(')').toString());
		}
	}

	/**
	 * Calls resetFriendState on every list entry, casting each entry to ChatMember.
	 */
	public static void tickAll(NameIndexedList cache)
	{
		if (cache == null) {
			cache.createNode();
		}

		for (int i = 0; i < cache.currentSize(17895425); i++) {
			((ChatMember) cache.getAt(i, (byte) -55)).resetFriendState((byte) -33);
		}

	}

	/**
	 * Icon-box hit test. guard must stay above -1396170113; at or below it, the checks reached
	 * throw IllegalStateException. Unplaced elements always miss.
	 */
	boolean isInsideArea(int x, int y, int guard)
	{
		try {
			if (!isVisibleFlag(-1996837476)) {
				if (guard <= -1396170113) {
					throw new IllegalStateException();
				}

				return false;
			} else {
				MapElementDefinition def = MapElementDefinition.getById(getTypeId(43009635));
				int spriteH = getSpriteHeight((byte) -28);
				int scaledH = getHeightScaled(-1977770397);
				// Horizontal placement by icon type, where x0 is baseX times its multiplier and w
				// is getSpriteHeight: 0 spans [x0, x0+w), 1 is centred on [x0-w/2, x0+w/2], and 2
				// spans (x0-w, x0]. Other types impose no limit. Example: type 1 with x0 100 and w
				// 10 accepts x from 95 to 105.
				switch (2087013143 * def.iconType.id) {
				case 0:
					if (x >= baseX * 1746122407) {
						if (guard <= -1396170113) {
							throw new IllegalStateException();
						}

						if (x < baseX * 1746122407 + spriteH) {
							break;
						}
					}

					return false;
				case 1:
					if (x >= 1746122407 * baseX - spriteH / 2) {
						if (guard <= -1396170113) {
							throw new IllegalStateException();
						}

						if (x <= 1746122407 * baseX + spriteH / 2) {
							break;
						}

						if (guard <= -1396170113) {
							throw new IllegalStateException();
						}
					}

					return false;
				case 2:
					if (x > 1746122407 * baseX - spriteH) {
						if (guard <= -1396170113) {
							throw new IllegalStateException();
						}

						if (x <= 1746122407 * baseX) {
							break;
						}

						if (guard <= -1396170113) {
							throw new IllegalStateException();
						}
					}

					return false;
				default:
					break;
				}

				// Vertical placement uses the anchor's scaled width field, with y0 from baseY and
				// h from getHeightScaled: 0 centres on y0, 1 spans (y0-h, y0], and 2 spans [y0,
				// y0+h). Other values impose no limit.
				switch (1489769599 * def.mapAnchor.width) {
				case 0:
					if (y >= baseY * -1428722323 - scaledH / 2) {
						if (y <= -1428722323 * baseY + scaledH / 2) {
							break;
						}

						if (guard <= -1396170113) {
							throw new IllegalStateException();
						}
					}

					return false;
				case 1:
					if (y > baseY * -1428722323 - scaledH) {
						if (guard <= -1396170113) {
							throw new IllegalStateException();
						}

						if (y <= -1428722323 * baseY) {
							break;
						}

						if (guard <= -1396170113) {
							throw new IllegalStateException();
						}
					}

					return false;
				case 2:
					if (y >= baseY * -1428722323) {
						if (guard <= -1396170113) {
							throw new IllegalStateException();
						}

						if (y < baseY * -1428722323 + scaledH) {
							break;
						}
					}

					return false;
				default:
					break;
				}

				return true;
			}
		} catch (RuntimeException exception) {
			throw Mode3.wrapError(exception, (new StringBuilder()).append("lk.ao(").append(')').toString());
		}
	}

	public abstract int getRegionIndex();

	abstract int getWidthScaled();

	public abstract int getX();

	public abstract int getY();

	abstract Tooltip getAreaAlt();

	abstract Tooltip getAreaSecond();

	public abstract int getPlaneId();

	abstract int getHeightScaled(int unused);

	abstract int getWidthRaw();

	/**
	 * Tries the icon box first, then the label box. Mode 105 passes containsPoint's mode check.
	 */
	boolean isHit(int x, int y)
	{
		return isInsideArea(x, y, -58245193) ? true : containsPoint(this, x, y, (byte) 105);
	}

	boolean isHitAlt(int x, int y)
	{
		return isInsideArea(x, y, 407178580) ? true : containsPoint(this, x, y, (byte) 33);
	}

	/**
	 * Writes three bytes in the order bits 8-15, bits 16-23, then bits 0-7, so 0x123456 is stored
	 * as 0x34, 0x12, 0x56. Each write advances buffer.position before the data index is computed.
	 */
	public static void writeMedium(Buffer3 buffer, int value)
	{
		if (buffer == null) {
			buffer.readShortMix();
		}

		buffer.data[(buffer.position += 944624261) * -602712499 - 1] = (byte) (value >> 8);
		buffer.data[(buffer.position += 944624261) * -602712499 - 1] = (byte) (value >> 16);
		buffer.data[(buffer.position += 944624261) * -602712499 - 1] = (byte) (value);
	}

	boolean isHitWide(int x, int y)
	{
		return isInsideArea(x, y, -101472399) ? true : containsPoint(this, x, y, (byte) 126);
	}

	boolean isHitNarrow(int x, int y)
	{
		return isInsideArea(x, y, 1983906864) ? true : containsPoint(this, x, y, (byte) 127);
	}

	/**
	 * Uses the same label box as containsPoint, but without any mode checks.
	 */
	boolean isInBoundsX(int x, int y)
	{
		Tooltip tooltip = getSpriteInfo((byte) 25);
		if (tooltip == null) {
			return false;
		} else if (x >= 1746122407 * baseX - tooltip.id * 1655134729 / 2 && x <= 1655134729 * tooltip.id / 2 + 1746122407 * baseX) {
			return y >= baseY * -1428722323 && y <= -1428722323 * baseY + tooltip.priority * -2090456849;
		} else {
			return false;
		}
	}

	/**
	 * Mode 73 throws on any hit; other values simply report the result.
	 */
	boolean isHitChecked(int x, int y, byte mode)
	{
		try {
			if (isInsideArea(x, y, 1013173931)) {
				if (mode == 73) {
					throw new IllegalStateException();
				}

				return true;
			} else if (containsPoint(this, x, y, (byte) 31)) {
				if (mode == 73) {
					throw new IllegalStateException();
				}

				return true;
			} else {
				return false;
			}
		} catch (RuntimeException exception) {
			throw Mode3.wrapError(exception, (new StringBuilder()).append("lk.ax(").append(')').toString());
		}
	}

	WorldMapElement(PackedCoord position, PackedCoord anchor)
	{
		this.position = position;
		this.anchor = anchor;
	}

	public PackedCoord getOriginCoord()
	{
		return anchor;
	}

	boolean isPlacedCheck()
	{
		return getTypeId(43009635) >= 0;
	}

	/**
	 * Applies the same alignment rules as isInsideArea, without the guard checks.
	 */
	boolean isInRegion(int x, int y)
	{
		if (!isVisibleFlag(-926065053)) {
			return false;
		}

		MapElementDefinition def = MapElementDefinition.getById(getTypeId(43009635));
		int spriteH = getSpriteHeight((byte) -67);
		int scaledH = getHeightScaled(-1977770397);
		switch (2087013143 * def.iconType.id) {
		case 0:
			if (x >= baseX * 1746122407 && x < baseX * 1746122407 + spriteH) {
				break;
			}

			return false;
		case 1:
			if (x >= 1746122407 * baseX - spriteH / 2 && x <= 1746122407 * baseX + spriteH / 2) {
				break;
			}

			return false;
		case 2:
			if (x > 1746122407 * baseX - spriteH && x <= 1746122407 * baseX) {
				break;
			}

			return false;
		default:
			break;
		}

		switch (1489769599 * def.mapAnchor.width) {
		case 0:
			if (y >= baseY * -1428722323 - scaledH / 2 && y <= -1428722323 * baseY + scaledH / 2) {
				break;
			}

			return false;
		case 1:
			if (y > baseY * -1428722323 - scaledH && y <= -1428722323 * baseY) {
				break;
			}

			return false;
		case 2:
			if (y >= baseY * -1428722323 && y < baseY * -1428722323 + scaledH) {
				break;
			}

			return false;
		default:
			break;
		}

		return true;
	}

	abstract int getHeightRaw();

	@Override
	public int getType()
	{
		return getTypeId(43009635);
	}

	@Override
	public WorldPoint getCoordinate()
	{
		// Builds the point from the anchor's x, y and plane, each multiplied by its own constant.
		PackedCoord origin = getOriginCoord();
		return new WorldPoint(origin.x * -37082139, origin.y * -118146823, origin.plane * 1891528233);
	}

	abstract Tooltip getLayer();

	boolean isInBoundsY(int x, int y)
	{
		Tooltip tooltip = getSpriteInfo((byte) -31);
		if (tooltip == null) {
			return false;
		} else if (x >= 1746122407 * baseX - tooltip.id * 1655134729 / 2 && x <= 1655134729 * tooltip.id / 2 + 1746122407 * baseX) {
			return y >= baseY * -1428722323 && y <= -1428722323 * baseY + tooltip.priority * -2090456849;
		} else {
			return false;
		}
	}

	/**
	 * Copies MusicPlayer.slots into a new list, casting every entry to JingleRequest. mode must be
	 * below 1 whenever slots exist, since the loop throws otherwise.
	 */
	static ArrayList collectEntries(byte mode)
	{
		try {
			ArrayList list = new ArrayList();
			Iterator iterator = MusicPlayer.slots.iterator();

			while (iterator.hasNext()) {
				if (mode >= 1) {
					throw new IllegalStateException();
				}

				JingleRequest player = (JingleRequest) iterator.next();
				list.add(player);
			}

			return list;
		} catch (RuntimeException exception) {
			throw Mode3.wrapError(exception, (new StringBuilder()).append("lk.aa(").append(')').toString());
		}
	}

	/**
	 * Reports whether bit number bit of value is set. Example: value 5 with bit 2 gives (5 >> 2) &
	 * 1 = 1, so true. A set bit with check at or above -619292306 throws.
	 */
	public static boolean testBit(int value, int bit, int check)
	{
		try {
			boolean set = false;
			if ((value >> bit & 1) != 0) {
				if (check >= -619292306) {
					throw new IllegalStateException();
				}

				set = true;
			}

			return set;
		} catch (RuntimeException exception) {
			throw Mode3.wrapError(exception, (new StringBuilder()).append("lk.al(").append(')').toString());
		}
	}

	public static boolean containsPointAt(WorldMapElement element, int x, int y)
	{
		// A non-null element tries its icon box first and falls back to the label box.
		return element == null
				? element.isHitAlt(x, x)
				: (element.isInsideArea(x, y, 533495883)
					? true
					: containsPoint(element, x, y, (byte) 57));
	}

	public static boolean isPlacedStatic(WorldMapElement element)
	{
		if (element == null) {
			element.getType();
		}
		return element.getTypeId(43009635) >= 0;
	}

	/**
	 * Behaves the same as isHitChecked, including the label used in the wrapped error.
	 */
	boolean isHitDefault(int x, int y, byte mode)
	{
		try {
			if (isInsideArea(x, y, 1013173931)) {
				if (mode == 73) {
					throw new IllegalStateException();
				}

				return true;
			} else if (containsPoint(this, x, y, (byte) 31)) {
				if (mode == 73) {
					throw new IllegalStateException();
				}

				return true;
			} else {
				return false;
			}
		} catch (RuntimeException exception) {
			throw Mode3.wrapError(exception, (new StringBuilder()).append("lk.ax(").append(')').toString());
		}
	}
}
