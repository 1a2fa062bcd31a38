package unnamed;

/**
 * Which of six games this client is: the record readers are made for one, and the preferences
 * file is named after its stateKey. ColorUtil3.getValues lists them in order.
 */
public class SceneState {

	public static final SceneState FIRST = new SceneState(0, "game0");

	public static final SceneState SECOND = new SceneState(1, "game1");

	public static final SceneState THIRD = new SceneState(2, "game2");

	public static final SceneState FOURTH = new SceneState(3, "game3");

	public static final SceneState FIFTH = new SceneState(4, "game4");

	public static final SceneState SIXTH = new SceneState(5, "game5");

	final int id;

	final String stateKey;

	SceneState(int id, String stateKey) {
		this.id = id;
		this.stateKey = stateKey;
	}

	/**
	 * Empties the definition caches that SettingsRecord.resetAll clears through this call: the
	 * config definitions (ObjectDefinition) and the world entity definitions (ObjectDefinition2),
	 * which no other reset clears.
	 */
	static void clearCache(int guard) {
		ObjectDefinition.cache.clear();
		ObjectDefinition2.cache.clear();
	}
}
