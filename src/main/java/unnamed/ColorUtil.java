package unnamed;

/**
 * Plane lookup for the entries under the mouse (EntityQueue).
 */
public class ColorUtil {
	/**
	 * The plane that the entries of view are found on: the view's current plane, or -1 when there
	 * is no view.
	 */
	static int resolvePlane(int viewId, PathfindingEntity worldEntity, WorldViewImpl view, int guard) {
		try {
			if (view == null) {
				return -1;
			}

			return view.plane * -978921491;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "cu.rp(" + ')');
		}
	}
}
