/*
 * Defines seven fixed cell sizes, each with a type id, width and height, and offers them both as a
 * listed array and as a sorted VALUES array. The static block takes VALUES from
 * ScreenRegion.getCellSizes and sorts it with OrderComparator. The area methods multiply the
 * stored height and width. processPendingNodes walks the client's interfaceParents table, loads
 * each node's widget group and, when the group's first present actor is not hidden, marks the
 * actor keyed by the node's hash as selected.
 */
package unnamed;

import java.util.Arrays;

public class CellSize {

	static final int DEFAULT_LEVEL = 25;

	static final CellSize SIZE_48 = new CellSize(6, 48, 48);

	/**
	 * Filled by ScreenRegion.getCellSizes in the static block rather than by valuesOrdered, so its
	 * order comes from OrderComparator and not from the listing below.
	 */
	static final CellSize[] VALUES;

	static final CellSize SIZE_8 = new CellSize(2, 8, 8);

	static final CellSize SIZE_128 = new CellSize(5, 128, 128);

	static final int DEFAULT_SPAN = 54;

	static final CellSize SIZE_32 = new CellSize(1, 32, 32);

	static final CellSize SIZE_16 = new CellSize(4, 16, 16);

	final int cellWidth;

	final int cellHeight;

	static final CellSize SIZE_64 = new CellSize(3, 64, 64);

	final int typeId;

	static final CellSize SIZE_96 = new CellSize(0, 96, 96);

	public static final int DEFAULT_WIDTH = 34;

	static {
		// built once every size constant above exists
		VALUES = ScreenRegion.getCellSizes(1417366610);
		Arrays.sort(VALUES, new OrderComparator());
	}

	public static int areaOf(CellSize size) {
		// Each factor is the stored field times a constant; the int product wraps silently on
		// overflow.
		return -185153711 * size.cellHeight * (1653026821 * size.cellWidth);
	}

	public static int readHeight(Bucket bucket) {
		if(bucket == null) {
			return bucket.getHeightScale();
		} else {
			return -1223625765 * bucket.height;
		}
	}

	int getArea() {
		return 917467081 * this.cellHeight * (-813622295 * this.cellWidth);
	}

	/**
	 * Builds a new array on every call, so a caller can reorder or overwrite it without touching
	 * the shared constants' order elsewhere.
	 */
	static CellSize[] valuesOrdered() {
		return new CellSize[]{SIZE_96, SIZE_32, SIZE_8, SIZE_64, SIZE_16, SIZE_128, SIZE_48};
	}

	int getAreaScaled(int guard) {
		try {
			return 917467081 * this.cellHeight * (-813622295 * this.cellWidth);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "kt.ab(" + ')');
		}
	}

	/**
	 * Each field holds its argument multiplied by a fixed constant, so the raw field values are
	 * not the plain numbers passed in.
	 */
	CellSize(int typeId, int width, int height) {
		this.typeId = -1863902633 * typeId;
		this.cellWidth = -1774228391 * width;
		this.cellHeight = height * -229909895;
	}

	int getCellArea() {
		return 917467081 * this.cellHeight * (-813622295 * this.cellWidth);
	}

	static void processPendingNodes(byte guard) {
		try {
			// Walks the table from firstEntry through nextEntry until it returns null.
			for(WidgetNodeData node = (WidgetNodeData) client.interfaceParents.firstEntry(); node != null; node = (WidgetNodeData) client.interfaceParents.nextEntry()) {
				if(guard >= 1) {
					throw new IllegalStateException();
				}

				int widgetId = node.widgetId * -993511513;
				// Only groups that loadGroup reports as available are inspected; the others are
				// skipped on this pass.
				if(PairNode.sharedTable.loadGroup(widgetId, 1068039244)) {
					if(guard >= 1) {
						throw new IllegalStateException();
					}

					// Starts as hidden, so a group whose entries are all null marks nothing.
					boolean hidden = true;
					Actor3[] actors = PairNode.sharedTable.groups[widgetId];

					// the first present entry decides
					for(int i = 0; i < actors.length; ++i) {
						if(guard >= 1) {
							throw new IllegalStateException();
						}

						if(actors[i] != null) {
							if(guard >= 1) {
								throw new IllegalStateException();
							}

							hidden = actors[i].hidden;
							break;
						}
					}

					if(!hidden) {
						// The node's long hash, truncated to int, names the actor to mark; if
						// getGroup returns null nothing is marked.
						int id = (int) node.hash;
						Actor3 actor = PairNode.sharedTable.getGroup(id, 318037765);
						if(actor != null) {
							GameRenderer.markSelected(actor, (byte) 2);
						}
					}
				}
			}

		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "kt.ny(" + ')');
		}
	}
}
