package unnamed;

/**
 * A source of camera positions that GameRenderer.updateCamera reads once per call while the
 * camera position is locked, and then advances to its next value.
 */
public interface CameraPositionSource {
	int getX(byte guard);

	int getY(int guard);

	int getZ(byte guard);

	void advance(int guard);
}
