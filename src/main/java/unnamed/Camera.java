package unnamed;

/**
 * The client's camera settings. mode is stored scaled (read times 989799293); mode 1 is the
 * freely moved camera.
 */
public class Camera {

	int mode;

	/**
	 * Camera height, stored scaled: written times -620482335, read times -562752735.
	 */
	static int cameraY;

	/**
	 * Camera position on the map's second axis, stored scaled: written times 519556601, read times
	 * -232168375.
	 */
	static int cameraZ;

	/**
	 * Camera pitch, stored scaled: written times -680578115, read times -406904939.
	 */
	static int pitch;

	/**
	 * The camera placement computed while the camera is detached, stored scaled by the factors its
	 * writer uses (SceneRenderer).
	 */
	static int orbitX;

	static int orbitY;

	static int orbitZ;

	static int orbitPitch;

	static int orbitYaw;
}
