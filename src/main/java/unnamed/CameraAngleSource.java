package unnamed;

/**
 * A source of camera pitch or yaw values that GameRenderer.updateCamera reads once per call while
 * the camera angle is locked, and then advances to its next value.
 */
public interface CameraAngleSource {
	int getValue(int guard);

	void advance(int guard);
}
