package unnamed;

/**
 * The camera of one world view: the sines and cosines of its pitch and yaw (x, y the pitch's, z,
 * pitch the yaw's, as the draw path hands them to BitBuffer.drawTriangle for the mouse ray), and
 * the depth at which the main camera sees the view, by which the nearest view of each type is
 * picked for the menu.
 */
public class SceneCamera {
	float x;
	float y;
	float z;
	float pitch;
	float depth;
}
