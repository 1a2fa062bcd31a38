package unnamed;

public class Projector implements Drawable {

	static int frameCounter;


	// Applies the depth row of the transform to the point (x, y, z).
	public static float transform(RotationMatrix matrix, float x, float y, float z) {
		return matrix.transformZ(x, y, z, (byte) 0);
	}


	/**
	 * Relocates within AsyncLoader.scene. Runtime errors are rethrown with the method tag added.
	 */
	static void renderBatch(int x, int y, int width, int height, int offsetX, int offsetY, byte guard) {
		try {
			RecordComparator.relocateEntry(AsyncLoader.scene, x, y, width, height, offsetX, offsetY, (byte) 54);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "fp.ky(" + ')');
		}
	}

}
