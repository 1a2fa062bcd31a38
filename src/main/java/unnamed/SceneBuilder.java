package unnamed;

/**
 * Prepares an interface group that is being opened (RecordComparator.prepareEntry).
 */
public class SceneBuilder {

	/**
	 * Starts the model animations of every widget of the group from their first frame. A group
	 * whose widgets are not loaded yet is left alone.
	 */
	static void clearSlotFlags(int groupId, short guard) {
		try {
			if (groupId == -1 || !PairNode.sharedTable.loadGroup(groupId, 1068039244)) {
				return;
			}

			Actor3[] group = PairNode.sharedTable.groups[groupId];
			for (int i = 0; i < group.length; ++i) {
				Actor3 widget = group[i];
				if (widget != null) {
					widget.frameIndex = 0;
					widget.frameTime = 0;
				}
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "SceneBuilder.clearSlotFlags(" + ')');
		}
	}
}
