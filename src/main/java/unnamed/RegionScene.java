package unnamed;

import net.runelite.api.hooks.DrawCallbacks;

/**
 * One load of the map of a world view: the scene and heights it fills, the occlusion flags and
 * levels of its tiles, and the map-state arrays it loads with. start() runs the load on its own
 * thread and isDone() tells when it has finished; load() runs it on the calling thread.
 */
public class RegionScene implements Runnable {
	final DrawCallbacks drawCallbacks;
	final int config;
	final WorldViewImpl region;
	final StateSnapshot snapshot;
	/**
	 * Where the loaded map starts (read times -793021063 and -1567916071), the cycle and frame the
	 * load began at, and its plane (read times -652796443).
	 */
	int originX;
	int originY;
	int startCycle;
	int startFrame;
	int plane;
	final CollisionData2 collisionData;
	final int[][][] tileHeights;
	final int[][][] tileFlags;
	final int[][][] tileOcclusion;
	volatile boolean done;

	RegionScene(DrawCallbacks drawCallbacks, int config, WorldViewImpl region, StateSnapshot snapshot) {
		this.drawCallbacks = drawCallbacks;
		this.config = config;
		this.region = region;
		this.snapshot = snapshot;
		this.collisionData = region.scene;
		this.tileHeights = region.heights;
		int sizeX = region.sizeX * 1058891635;
		int sizeY = region.sizeY * 471429473;
		this.tileFlags = new int[4][sizeX + 1][sizeY + 1];
		this.tileOcclusion = new int[4][sizeX + 1][sizeY + 1];
	}

	void start() {
		Thread thread = new Thread(this, "scene load");
		thread.setDaemon(true);
		thread.start();
	}

	@Override
	public void run() {
		this.load();
	}

	/**
	 * Makes this the load that locations of its view are added to and puts its map-state arrays
	 * in place.
	 */
	void load() {
		if (this.region.isTopLevel()) {
			client.topLevelScene = this;
		} else {
			client.subScene = this;
		}

		this.snapshot.restore();
		this.done = true;
	}

	boolean isDone() {
		return this.done;
	}

	FloorOverlay2 getOverlay(int id) {
		return FloorOverlay2.getDefinition(id);
	}
}
