/*
 * Places a world map element whose type comes from a location definition. load and refresh look up
 * the location by index, take its map icon id, ask the region view for a tooltip for that element
 * type, and size the element from the icon sprite. The getters only read back these cached fields,
 * so the constructor runs load once and refresh or reload repeat the same steps.
 */
package unnamed;

public class RowLayout extends WorldMapElement {
	/**
	 * When set, the ground item options are left out of the menu.
	 */
	static boolean groundOptionsHidden;

	final int index;

	final WorldMapRegionView view;

	Tooltip tooltip;

	int count;

	int height;

	int width;

	static boolean initialized;

	/**
	 * Builds a new three-entry array on each call, in the order FIRST, SECOND, NONE; the argument
	 * is never read.
	 */
	public static Level[] getKinds(int guard) {
		try {
			return new Level[] {Level.FIRST, Level.SECOND, Level.NONE};
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "kr.al(" + ')');
		}
	}

	/**
	 * Hands back the stack's own values array, so writes through the result change the stack.
	 */
	public static int[] getValues(IntStack table) {
		return table.values;
	}

	/**
	 * The map icon of the location, taken from the definition its transform selects when it has
	 * one; -1 for none.
	 */
	static int mapIconOf(ComponentLookup loc) {
		// A location with a script resolves to the variant picked by transform(0); a null variant
		// means no icon, so -1 comes back before linkedId is read.
		if (loc.hasScript()) {
			loc = loc.transform(0);
			if (loc == null) {
				return -1;
			}
		}
		return loc.linkedId * -2004141811;
	}

	RowLayout(PackedCoord origin, PackedCoord destination, int index, WorldMapRegionView view) {
		super(origin, destination);
		// index is kept multiplied by a constant; load and refresh multiply it by 1808346777
		// before loading the definition.
		this.index = index * 491341225;
		this.view = view;
		// Running load here sets count, tooltip, width and height before any getter can be called.
		this.load(1446658220);

	}

	void load(int guard) {
		try {
			// This line must come first: the tooltip and sprite lookups below both take their
			// element type from count, through getTypeId.
			this.count = mapIconOf(ColourGrid.loadDefinition(1808346777 * this.index, 0)) * -992080689;
			this.tooltip = this.view.createLabelFor(MapElementDefinition.getById(this.count * 1729067567), 2085639211);
			Sprite icon = MapElementDefinition.getMapIconOf(MapElementDefinition.getById(this.getTypeId(43009635)), false, -942547317);
			if(icon != null) {
				if(guard == 1763290958) {
					throw new IllegalStateException();
				}

				this.width = icon.width * -174460703;
				this.height = icon.height * 721245543;
			} else {
				this.width = 0;
				this.height = 0;
			}

		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "kr.al(" + ')');
		}
	}

	/**
	 * Same steps as load, without the guard check or the error wrapping.
	 */
	void refresh() {
		this.count = mapIconOf(ColourGrid.loadDefinition(this.index * 1808346777, 0)) * -992080689;
		this.tooltip = this.view.createLabelFor(MapElementDefinition.getById(this.count * 1729067567), 2072455268);
		Sprite icon = MapElementDefinition.getMapIconOf(MapElementDefinition.getById(this.getTypeId(43009635)), false, -942547317);
		if(icon != null) {
			this.width = icon.width * -174460703;
			this.height = icon.height * 721245543;
		} else {
			this.width = 0;
			this.height = 0;
		}

	}

	@Override
	Tooltip getSpriteInfo(byte guard) {
		try {
			return this.tooltip;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "kr.ac(" + ')');
		}
	}

	@Override
	public int getX() {
		return this.count * 1729067567;
	}

	@Override
	public int getY() {
		return this.count * 1729067567;
	}

	@Override
	public int getTypeId(int guard) {
		try {
			// Both lookups in load and refresh read the element type from here.
			return 1729067567 * this.count;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "kr.ab(" + ')');
		}
	}

	public static void reload(RowLayout row) {
		if(row == null) {
			row.refresh();
		} else {
			// For a non-null row this repeats the steps of refresh directly on the row's fields.
			row.count = mapIconOf(ColourGrid.loadDefinition(row.index * 1808346777, 0)) * -992080689;
			row.tooltip = row.view.createLabelFor(MapElementDefinition.getById(row.count * 1729067567), 2072455268);
			Sprite icon = MapElementDefinition.getMapIconOf(MapElementDefinition.getById(row.getTypeId(43009635)), false, -942547317);
			if(icon != null) {
				row.width = icon.width * -174460703;
				row.height = icon.height * 721245543;
			} else {
				row.width = 0;
				row.height = 0;
			}

		}

	}

	@Override
	public int getPlaneId() {
		return this.count * 1729067567;
	}

	@Override
	int getHeightScaled(int guard) {
		try {
			return 2014443095 * this.height;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "kr.au(" + ')');
		}
	}

	@Override
	int getHeightRaw() {
		return 217010977 * this.width;
	}

	@Override
	int getWidthRaw() {
		return 217010977 * this.width;
	}

	@Override
	int getWidthScaled() {
		return 2014443095 * this.height;
	}

	@Override
	public int getRegionIndex() {
		return this.count * 1729067567;
	}

	@Override
	int getSpriteHeight(byte guard) {
		try {
			return 217010977 * this.width;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "kr.av(" + ')');
		}
	}

	@Override
	Tooltip getAreaAlt() {
		return this.tooltip;
	}

	@Override
	Tooltip getAreaSecond() {
		return this.tooltip;
	}

	@Override
	Tooltip getArea() {
		return this.tooltip;
	}

	@Override
	Tooltip getLayer() {
		return this.tooltip;
	}
}
