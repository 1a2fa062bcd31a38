package unnamed;

/**
 * The shaped model of one scene tile (a tile split between underlay and overlay): its vertices in
 * scene units, its triangles by vertex index with a colour per corner, and a texture per triangle
 * (null when none is textured). A first corner colour of 12345678 marks a triangle that is not
 * drawn. The static arrays hold the projection of the tile being drawn.
 */
public final class ModelData3 {
	static float[] screenX = new float[64];

	static float[] screenY = new float[64];

	static float[] vertexDepth = new float[64];

	static int[] viewX = new int[64];

	static int[] viewY = new int[64];

	static int[] viewZ = new int[64];

	int[] verticesX;

	int[] verticesY;

	int[] verticesZ;

	int[] faceX;

	int[] faceY;

	int[] faceZ;

	int[] triangleColorA;

	int[] triangleColorB;

	int[] triangleColorC;

	int[] faceTextures;

	boolean flat = true;

	int underlayRgb;

	int overlayRgb;

	ModelData3(int[] verticesX, int[] verticesY, int[] verticesZ, int[] faceX, int[] faceY, int[] faceZ, int[] colorA, int[] colorB, int[] colorC, int[] faceTextures) {
		this.verticesX = verticesX;
		this.verticesY = verticesY;
		this.verticesZ = verticesZ;
		this.faceX = faceX;
		this.faceY = faceY;
		this.faceZ = faceZ;
		this.triangleColorA = colorA;
		this.triangleColorB = colorB;
		this.triangleColorC = colorC;
		this.faceTextures = faceTextures;
	}
}
