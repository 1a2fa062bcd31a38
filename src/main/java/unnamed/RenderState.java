package unnamed;

/**
 * A value and its extra that take effect together: set the pending pair and mark it dirty, and
 * ItemContainerState.applyPending moves it to the applied pair. The statics hold the scene's
 * draw mode switch and whether a flush has been marked.
 */
public class RenderState {
	static boolean initialized;
	boolean dirty;
	int pendingValue;
	int pendingExtra;
	int appliedValue;
	int appliedExtra;

	/**
	 * Marks the pending pair to be applied again.
	 */
	void rebuild() {
		this.dirty = true;
	}

	/**
	 * The scene is drawn in mode (NORMAL for the top world view, HIGHLIGHT for another).
	 */
	static void applyDrawMode(CollisionData2 scene, DrawMode mode) {
		scene.drawMode = mode;
	}
}
