package unnamed;

/**
 * Tables for placing walls and wall decorations by orientation 0 to 3 (west, north, east, south
 * edge of the tile): the edge flag of a straight wall, the corner flag of a corner wall, and the
 * direction a decoration is moved off a straight wall (x, y) or off a diagonal one (x, y).
 */
public class ModelCache {
	static final int[] COLOR_TABLE = {1, 2, 4, 8};
	static final int[] CORNER_BITS = {16, 32, 64, 128};
	static final int[] DIRECTION_DX = {1, 0, -1, 0};
	static final int[] SHADOW_TABLE = {0, -1, 0, 1};
	static final int[] WALL_OFFSET_X = {1, -1, -1, 1};
	static final int[] WALL_OFFSET_Y = {-1, -1, 1, 1};

	/**
	 * Lays out again the children of widget after its size or scroll size changed: its children
	 * in group (matched by its id and child index), its own children array, and the top-level
	 * widgets of an interface opened in it. The scroll size is used where one is set.
	 */
	static void addLocation(Actor3[] group, Actor3 widget, boolean flag, byte guard) {
		try {
			int width = widget.contentWidth * 2092449415 != 0 ? widget.contentWidth * 2092449415 : widget.width * -540565877;
			int height = widget.scrollHeight * -1336709509 != 0 ? widget.scrollHeight * -1336709509 : widget.height * -1326764757;
			AudioBuffer.updateEntities(group, 0, group.length - 1, widget.id * -1992961173, widget.childIndex * -64977777, width, height, flag, (byte) 0);
			if (widget.children != null) {
				AudioBuffer.updateEntities(widget.children, 0, widget.children.length - 1, widget.id * -1992961173, -1, width, height, flag, (byte) 0);
			}

			if (widget.childIndex * -64977777 == -1) {
				WidgetNodeData node = (WidgetNodeData) client.interfaceParents.get(widget.id * -1992961173);
				if (node != null) {
					Actor3[] opened = PairNode.sharedTable.groups[node.widgetId * -993511513];
					if (opened != null) {
						AudioBuffer.updateEntities(opened, 0, opened.length - 1, -1, -1, width, height, flag, (byte) 0);
					}
				}
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "ModelCache.addLocation(" + ')');
		}
	}
}
