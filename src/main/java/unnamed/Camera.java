package unnamed;

/**
 * The client's camera settings. mode is stored scaled (read times 989799293); mode 1 is the
 * freely moved camera.
 */
public class Camera {

	int mode;
}
