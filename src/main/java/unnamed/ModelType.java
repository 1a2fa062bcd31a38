/*
 * Provides fourteen shared ModelType constants with ids 0 to 13. Also runs a one-time bounds pass
 * over a Model3's vertices, cached by boundsComputed until SpriteInfo.resetModel clears it.
 */
package unnamed;

public class ModelType {

	static final ModelType TYPE_0 = new ModelType(0);

	static final ModelType TYPE_1 = new ModelType(1);

	static final ModelType TYPE_2 = new ModelType(2);

	public static final ModelType TYPE_3 = new ModelType(3);

	public static final ModelType TYPE_4 = new ModelType(4);

	public static final ModelType TYPE_5 = new ModelType(5);

	public static final ModelType TYPE_6 = new ModelType(6);

	public static final ModelType TYPE_7 = new ModelType(7);

	public static final ModelType TYPE_8 = new ModelType(8);

	public static final ModelType TYPE_9 = new ModelType(9);

	public static final ModelType TYPE_10 = new ModelType(10);

	public static final ModelType TYPE_11 = new ModelType(11);

	static final ModelType TYPE_12 = new ModelType(12);

	static final ModelType TYPE_13 = new ModelType(13);

	public final int id;

	static int instanceCount;

	ModelType(int id) {
			this.id = id * -302965485;
		}

	public static void computeBounds(Model3 model) {
		if (model == null) {
			model.computeBounds();
		}
		if (model.boundsComputed) {
			return;
		}
		// The extremes start at sentinels so that the first vertex replaces them; with no
		// vertices, minX stays 999999 and maxX stays -999999.
		model.modelHeight = 0;
		model.maxY = 0;
		model.minX = 999999;
		model.maxX = -999999;
		model.maxZ = -99999;
		model.minZ = 99999;
		for (int index = 0; index < model.vertexCount; ++index) {
			int x = (int) model.vertexX[index];
			int y = (int) model.vertexY[index];
			int z = (int) model.vertexZ[index];
			if (x < model.minX) {
				model.minX = x;
			}
			if (x > model.maxX) {
				model.maxX = x;
			}
			if (z < model.minZ) {
				model.minZ = z;
			}
			if (z > model.maxZ) {
				model.maxZ = z;
			}
			// modelHeight tracks the largest -y and maxY the largest y, so vertices at y = -50 and
			// 20 give 50 and 20. Coordinates are cast to int first, which truncates any fraction.
			if (-y > model.modelHeight * 1899900991) {
				model.modelHeight = -y * -56246337;
			}
			if (y > model.maxY) {
				model.maxY = y;
			}
		}
		model.boundsComputed = true;
	}
}
