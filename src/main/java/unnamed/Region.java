package unnamed;

/**
 * A scene game object: a renderable that covers the tiles minX..maxX by minY..maxY, drawn at
 * (posX, posY, posZ) turned by slotA. slotB is its draw priority, stamp the draw pass that last
 * drew it and tag its packed object tag. The fields are stored scaled; read them with the factors
 * the scene drawing code uses.
 */
public class Region {

	SceneEntity renderable;

	int posX;

	int posY;

	int posZ;

	int slotA;

	int slotB;

	int stamp;

	long tag;

	int minX;

	int maxX;

	int minY;

	int maxY;

	public int getSceneMinX() {
		return this.minX * -1816823841;
	}

	public int getSceneMaxX() {
		return this.maxX * -571975095;
	}

	public int getSceneMinY() {
		return this.minY * 113764389;
	}

	public int getSceneMaxY() {
		return this.maxY * -2115151203;
	}
}
