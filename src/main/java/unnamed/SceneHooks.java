package unnamed;

/**
 * Where the host is told that the root world view's scene has been built (FloorOverlay). As with
 * client's other host hooks, the host API has no event for it, so it does nothing.
 */
public class SceneHooks {
	static void onRootSceneBuilt(WorldViewImpl worldView, int guard) {
	}
}
