/*
 * Defines nine fixed slot values, none and slots one to eight, each built once in the static
 * initializer. It exposes them through lookups that fall back to slot eight and through several
 * identical array factories. It also holds unrelated static helpers: fetching a chunk from the
 * active world view, drawing a cached region sprite, setting StructDef's loader archive, and
 * testing codes 10 to 17.
 */
package unnamed;

/**
 * 槽类型
 */
public class SlotType implements Codeable {

	/**
	 * 不选定
	 */
	static final SlotType none;
	/**
	 * 槽1
	 */
	static final SlotType one;
	/**
	 * 槽2
	 */
	static final SlotType two;
	/**
	 * 槽3
	 */
	static final SlotType three;
	/**
	 * 槽4
	 */
	static final SlotType four;
	/**
	 * 槽5
	 */
	static final SlotType five;
	/**
	 * 槽6
	 */
	static final SlotType six;
	/**
	 * 槽7
	 */
	static final SlotType seven;
	/**
	 * 槽8
	 */
	static final SlotType eight;
	static final int sizeLimit = 68;
	/**
	 * Holds the constructor argument multiplied by a constant; read rank only through getCode or
	 * the getters, which multiply by a second constant.
	 */
	final int id;
	final int rank;

	static {
		// 不选定
		none = new SlotType(0, 0);
		// 槽1
		one = new SlotType(1, 1);
		// 槽2
		two = new SlotType(2, 2);
		// 槽3
		three = new SlotType(3, 3);
		// 槽4
		four = new SlotType(4, 4);
		// 槽5
		five = new SlotType(5, 5);
		// 槽6
		six = new SlotType(6, 6);
		// 槽7
		seven = new SlotType(7, 7);
		// 槽8
		eight = new SlotType(8, 8);
	}

	SlotType(int id, int rank) {
		this.id = id * 2110888231;
		this.rank = rank * -922176291;
	}

	/**
	 * 按编号查找槽类型，找不到时返回槽8
	 */
	static SlotType findById(int id) {
		// Searches the flag types through ZoneList, and a null result becomes slot eight, so
		// callers never receive null.
		SlotType slotType = (SlotType) ZoneList.findById(ValueComparator.getFlagTypes(-2141190015), id, (byte) -9);
		if (null == slotType) {
			return SlotType.eight;
		}
		return slotType;
	}

	/**
	 * 按编号查找槽类型，找不到时返回槽8
	 */
	static SlotType findByIdFallback(int id) {
		// Identical to findById except for the byte argument passed to ZoneList.
		SlotType slotType = (SlotType) ZoneList.findById(ValueComparator.getFlagTypes(-2141190015), id, (byte) -55);
		if (null == slotType) {
			return SlotType.eight;
		}
		return slotType;
	}

	/**
	 * 所有槽类型
	 */
	static SlotType[] allValues() {
		// Builds a new array on each call, ordered none through eight, so a caller changing it
		// does not affect other callers.
		return new SlotType[] { none, one, two, three, four, five, six, seven, eight };
	}

	/**
	 * 获取等级
	 */
	@Override
	public int getCode(int opaque) {
		try {
			return this.rank * -1045052555;
		} catch (RuntimeException e) {
			// Any runtime failure is rethrown through Mode3.wrapError, tagged with a fixed method
			// label.
			throw Mode3.wrapError(e, new StringBuilder().append("fe.ab(").append(')').toString());
		}
	}

	/**
	 * 获取等级
	 */
	public int getRank() {
		return this.rank * -1045052555;
	}

	/**
	 * 获取等级
	 */
	public int getRank2() {
		return this.rank * -1045052555;
	}

	/**
	 * 获取等级
	 */
	public int getRank3() {
		return this.rank * -1045052555;
	}

	/**
	 * 获取等级
	 */
	public int getRank4() {
		return this.rank * -1045052555;
	}

	public static PathfindingEntity getTabData(WorldViewManager manager) {
		if (manager == null) {
			manager.getActiveWorldView();
		}
		// Looks up the active view's baseChunks by the client's world view id, scaled by a
		// constant, and casts the result.
		return (PathfindingEntity) manager.getActiveView(1053781405).baseChunks.get(client.worldViewId * 1276664445);
	}

	/**
	 * 按区域的层数和坐标取出精灵并绘制
	 */
	public static void applyComponentState(WorldMapRegionView view, int x, int y, int size) {
		int regionX = view.baseX * -2112285411;
		int regionY = -1878939723 * view.baseY;
		int plane = view.tileSize * 254964041;
		// 键：层数占 16 位以上，区域横坐标占 8 至 15 位，纵坐标占低 8 位
		Sprite sprite = (Sprite) WorldMapRegionView.spriteCache.get(plane << 16 | regionX << 8 | regionY);
		if (sprite == null) {
			return;
		}
		// Draws at natural size only when size equals the tileSize-derived value also used as the
		// plane; otherwise the sprite is stretched to a size by size square.
		if (size == view.tileSize * 254964041) {
			sprite.draw(x, y);
		} else {
			sprite.drawScaled(x, y, size, size);
		}
	}

	public static void setHandler(Archive archive, int opaque) {
		try {
			// Replaces the shared static loader used by StructDef; the opaque argument is ignored.
			StructDef.loader = archive;
			return;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("fe.al(").append(')').toString());
		}
	}

	static SlotType[] valuesArray() {
		return new SlotType[] { none, one, two, three, four, five, six, seven, eight };
	}

	static SlotType[] valuesCopy() {
		return new SlotType[] { none, one, two, three, four, five, six, seven, eight };
	}

	static SlotType[] values() {
		return new SlotType[] { none, one, two, three, four, five, six, seven, eight };
	}

	/**
	 * 判断码是否在 10 到 17 之间
	 */
	public static boolean isSpecialCode(int code, int flag) {
		try {
			if (code != 10 && flag == 1805202793) {
				throw new IllegalStateException();
			}
			return code == 10 || code == 11 || code == 12 || code == 13 || code == 14 || code == 15 || code == 16
					|| code == 17;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("fe.al(").append(')').toString());
		}
	}
}
