package unnamed;

/**
 * Keeps the ambient sound areas playing: each drawn viewport (ViewportUtil.layoutViewport) updates
 * every area of every world view for the local player as the listener, with the cycles passed
 * since the last update.
 */
public class SoundPlayer {
	/** The client cycle of the last update, or -1 before the first. */
	static int lastCycle = -1;

	static void playSound(WorldViewImpl scene) {
		Player player = Constants.localPlayer;
		if (scene == null || player == null) {
			return;
		}
		int now = client.cycle * 939764361;
		int elapsed = lastCycle == -1 ? 0 : now - lastCycle;
		lastCycle = now;
		AmbientSoundArea.updateAllIn(null, scene.plane * -978921491, player.x * -678502515, player.y * 502098815, elapsed);
	}
}
