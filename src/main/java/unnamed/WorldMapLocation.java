/*
 * A map element whose type index, label Tooltip and icon size are fixed when it is constructed.
 * Every coordinate-style getter returns the same scaled index, and the size getters read the
 * dimensions of the definition's map icon sprite. Static helpers scan tiles to add loc icons, test
 * a world flag, read a name, and serve script opcodes that read ScriptState.intStack and write
 * results back to the int or string stack. Handlers return 1 for a handled opcode and 2 otherwise.
 */
package unnamed;

public class WorldMapLocation extends WorldMapElement
{
	public static final int MAX_TYPE = 19;
	static int instanceCounter = 0;
	/**
	 * sizeX holds the icon width and sizeY its height, both stored scaled. Both are zero when the
	 * definition has no icon.
	 */
	final int sizeX;
	final int sizeY;
	public static final int DEFAULT_TYPE = 1;
	final int index;
	final Tooltip layer;

	@Override
	Tooltip getLayer()
	{
		return layer;
	}

	/**
	 * Visits each tile of the width-by-height rectangle starting at baseX, baseY. On each tile it
	 * takes the first loc, on the lowest plane, whose definition has visible items and adds one
	 * tile icon for it. Breaking l1 then skips that tile's remaining planes.
	 */
	public static void forEachLocAt(WorldMapRegionView view, int baseX, int baseY, int width, int height, MapRegionLoader loader)
	{
		if (view == null) {
			view.createLabelByIndex(baseX);
		}
		for (int x = baseX; x < baseX + width; x++) {
			for (int y = baseY; y < baseY + height; y++) {
				// The plane count comes from loader.identity times its multiplier.
				l1: for (int plane = 0; plane < loader.identity * 489737901; plane++) {
					Compressor[] locs = loader.locObjects[plane][x][y];
					// Tiles with a null or empty loc list add nothing.
					if (locs != null && 0 != locs.length) {
						Compressor[] locsCopy = locs;
						for (int k = 0; k < locsCopy.length; k++) {
							ComponentLookup locType = ColourGrid.loadDefinition(167735309 * locsCopy[k].tileX, 645257075);
							if (GameApplet.hasVisibleItems(locType, 1146490400)) {
								view.addTileIcon(locType, plane, x, y, loader, -1433362335);
								break l1;
							}
						}
					}
				}
			}
		}
	}

	@Override
	public int getTypeId(int unused)
	{
		try {
			return 1479556057 * index;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, (new StringBuilder()).append("li.ab(").append(')').toString());
		}
	}

	@Override
	Tooltip getSpriteInfo(byte mode)
	{
		try {
			return layer;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, (new StringBuilder()).append("li.ac(").append(')').toString());
		}
	}

	/**
	 * Returns the icon width, which isInsideArea uses as the horizontal extent.
	 */
	@Override
	int getSpriteHeight(byte mode)
	{
		try {
			return sizeX * 484692617;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, (new StringBuilder()).append("li.av(").append(')').toString());
		}
	}

	@Override
	public int getPlaneId()
	{
		return 1479556057 * index;
	}

	@Override
	Tooltip getAreaAlt()
	{
		return layer;
	}

	@Override
	public int getRegionIndex()
	{
		return 1479556057 * index;
	}

	@Override
	public int getX()
	{
		return 1479556057 * index;
	}

	@Override
	public int getY()
	{
		return 1479556057 * index;
	}

	/**
	 * Returns the icon height, which isInsideArea uses as the vertical extent.
	 */
	@Override
	int getHeightScaled(int unused)
	{
		try {
			return sizeY * 427356961;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, (new StringBuilder()).append("li.au(").append(')').toString());
		}
	}

	@Override
	Tooltip getAreaSecond()
	{
		return layer;
	}

	@Override
	Tooltip getArea()
	{
		return layer;
	}

	@Override
	int getWidthScaled()
	{
		return sizeY * 427356961;
	}

	@Override
	int getWidthRaw()
	{
		return sizeX * 484692617;
	}

	@Override
	int getHeightRaw()
	{
		return sizeX * 484692617;
	}

	WorldMapLocation(PackedCoord position, PackedCoord anchor, int id, Tooltip layer)
	{
		super(position, anchor);
		// index is assigned before getTypeId runs, because the definition lookup on the next line
		// reads it.
		index = 1909363817 * id;
		this.layer = layer;
		Sprite it = MapElementDefinition.getMapIconOf(MapElementDefinition.getById(getTypeId(43009635)), false, -942547317);
		// A definition without a map icon leaves both sizes at 0, so the icon box has no extent.
		if (null != it) {
			sizeX = -2140453959 * it.width;
			sizeY = -239578911 * it.height;
		} else {
			sizeX = 0;
			sizeY = 0;
		}

	}

	public static boolean isVisibleState(WorldEntry world)
	{
		if (world == null) {
			world.isInstanced();
		}

		// Returns true when the scaled world.flags shares a bit with the mask that BIT_3 reports.
		return (FlagConstants.BIT_3.getLevel(-1878478940) & -560888867 * world.flags) != 0;
	}

	/**
	 * Handles no opcode and always returns 2.
	 */
	static int runSpecialA(int opcode, ScriptDefinition script, boolean flag, byte guard)
	{
		try {
			return 2;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, (new StringBuilder()).append("li.bl(").append(')').toString());
		}
	}

	public static String readLocName(Buffer3 buffer, byte guard)
	{
		try {
			// Delegates to readSizedStringA with 32767 as the second argument; guard is ignored.
			return BufferStrings.readSizedStringA(buffer, 32767);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, (new StringBuilder()).append("li.ab(").append(')').toString());
		}
	}

	static int runSpecialB(int opcode, ScriptDefinition script, boolean flag, byte guard)
	{
		try {
			// Opcode 6754 reads an object id from the int stack. It stores the definition's name
			// on the string stack, or an empty string when no definition exists.
			if (6754 == opcode) {
				// guard must be below 127 for every opcode handled here; otherwise
				// IllegalStateException is thrown and wrapped.
				if (guard >= 127) {
					throw new IllegalStateException();
				} else {
					Bucket it = DefinitionLoader.getObjectDefinition(ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113], (byte) 33);
					Object[] stack = ScriptState.stringStack;
					int slot = (SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1;

					String name;
					if (it != null) {
						if (guard >= 127) {
							throw new IllegalStateException();
						}

						name = it.name;
					} else {
						name = "";
					}

					stack[slot] = name;
					return 1;
				}
			} else if (6764 == opcode) {
				if (guard >= 127) {
					throw new IllegalStateException();
				} else {
					WorldMapElement.updateCounter -= -572310786;
					Bucket it = DefinitionLoader.getObjectDefinition(ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter], (byte) 43);
					int entry = ScriptState.intStack[1 + WorldMapElement.updateCounter * -1396170113];
					ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = it.firstValueAt(entry, (byte) -113);
					ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = Bucket.secondValueAt(it, entry, -1863401680);
					return 1;
				}
			} else if (opcode == 6765) {
				if (guard >= 127) {
					throw new IllegalStateException();
				} else {
					// Stores the definition's combat level, or 0 when no definition exists.
					Bucket it = DefinitionLoader.getObjectDefinition(ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113], (byte) 95);
					int[] stack = ScriptState.intStack;
					int slot = (WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1;

					int count;
					if (null != it) {
						if (guard >= 127) {
							throw new IllegalStateException();
						}

						count = -1623314349 * it.combatLevel;
					} else {
						count = 0;
					}

					stack[slot] = count;
					return 1;
				}
			} else {
				// Any other opcode returns 2 without touching the stacks.
				return 2;
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, (new StringBuilder()).append("li.by(").append(')').toString());
		}
	}
}
