package unnamed;

/**
 * The check that a widget with a content type (contentType above 0) must pass before its button
 * or option runs (DeferredTask, GeometryUtil).
 */
public class CanRunHolder {

	/**
	 * The client handles no content type's button itself, so nothing stops the action: every
	 * widget may run. guard is not read.
	 */
	static boolean canRun(Actor3 widget, int guard) {
		return widget != null;
	}
}
