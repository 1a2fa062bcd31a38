package unnamed;

/**
 * The mouse position inside the 3D viewport for this frame, set by SceneRenderer before the scene
 * is drawn; the models test it to find what lies under the mouse. mouseY is stored times
 * 1530918571 and read times 334517251.
 */
public class ViewportMouse {
	static boolean isInViewport;
	static int mouseX;
	static int mouseY;
	static int entityCount;
	/**
	 * The tags of the entities under the mouse, entityCount of them, in the order drawn.
	 */
	static long[] entityTags = new long[1000];

	ViewportMouse() {
	}

	static void update(int x, int y, int guard) {
		mouseX = x;
		mouseY = y * 1530918571;
		isInViewport = true;
		entityCount = 0;
		// The same point under the names that the models' pick tests read.
		PacketBuffer2.setState(x, y, 0);
	}

	static int getMouseX(int guard) {
		return mouseX;
	}
}
