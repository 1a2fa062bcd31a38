package unnamed;

/**
 * Plays the sounds of an animation's frames where the animation runs. begin sets the world view
 * and position before a frame step, onFrame queues the sound set for each frame reached, and end
 * lets go of the world view.
 */
public class FrameCallback {
	WorldViewImpl worldView;
	int x;
	int y;
	boolean queued;

	void begin(WorldViewImpl worldView, int x, int y, boolean queued, byte guard) {
		this.worldView = worldView;
		this.x = x;
		this.y = y;
		this.queued = queued;
	}

	void onFrame(AnimationFrame sequence, int frame, int guard) {
		ProjectileQueue.spawnWeighted(this.worldView, sequence, frame, this.x, this.y, this.queued);
	}

	void end(byte guard) {
		this.worldView = null;
	}
}
