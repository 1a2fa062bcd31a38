package unnamed;

/**
 * The camera of one world view: its position, its pitch, and the depth at which the main camera
 * sees the view, by which the nearest view of each type is picked for the menu.
 */
public class SceneCamera {
	int x;
	int y;
	int z;
	int pitch;
	float depth;
}
