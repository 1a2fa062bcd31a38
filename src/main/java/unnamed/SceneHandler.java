package unnamed;

/**
 * Handles one layer of a scene's data at a time.
 */
public interface SceneHandler {
	void renderBase(AnimationFrame sceneData, int layer);

	void renderOverlay(AnimationFrame sceneData, int layer);

	void renderHighlight(AnimationFrame sceneData, int layer);

	void renderLayer(AnimationFrame sceneData, int layer, int check);

	void renderDefault(AnimationFrame sceneData, int layer);
}
