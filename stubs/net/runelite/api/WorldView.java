// Stands in for the host program's API (written from the callers); not the real package.
package net.runelite.api;

public interface WorldView
{
	int getId();

	boolean isTopLevel();

	boolean isInstance();

	int getPlane();

	int getBaseX();

	int getBaseY();

	int getSizeX();

	int getSizeY();

	int[] getMapRegions();

	int[][][] getTileHeights();

	byte[][][] getTileSettings();

	int[][][] getInstanceTemplateChunks();

	CollisionData[] getCollisionMaps();

	Object getScene();

	Tile getSelectedSceneTile();

	Deque getGraphicsObjects();

	IndexedObjectSet players();

	IndexedObjectSet npcs();

	IndexedObjectSet worldEntities();

	Projectile createProjectile(int id, int plane, int startX, int startY, int startZ, int startCycle, int endCycle,
		int slope, int startHeight, int endHeight, Actor target, int targetIndex, int spriteId);
}
