/*
 * Holds one scene tile's state for the Tile interface: its plane, render level and world position,
 * up to five game objects with parallel edge masks, wall, decorative and ground objects, an item
 * layer, paint, model and a bridge tile. The constructor stores plane and coordinates multiplied
 * by constants, and getPlane and getRenderLevel multiply the stored values again. The location
 * getters and getGroundItems throw IllegalStateException. The static helpers rethrow any
 * RuntimeException through Mode3.wrapError with a tag string.
 */
package unnamed;

import java.util.List;

import net.runelite.api.GroundObject;
import net.runelite.api.Point;
import net.runelite.api.Tile;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;

public final class GroundTile extends Node2 implements Tile {

	static Frame3 sharedImage;

	int plane;

	boolean hasFlag;

	int bridgeFlags;

	int offsetX;

	int offsetY;

	boolean walkable;

	/**
	 * Slots run from 0 to OBJECT_CAPACITY - 1, and objectEdgeMasks uses the same index for the
	 * same object.
	 */
	Region[] gameObjects = new Region[OBJECT_CAPACITY];
	/** For each game object, the edges of its footprint that lie on this tile. */
	int[] objectEdgeMasks = new int[OBJECT_CAPACITY];

	BufferPool sceneTilePaint;

	ModelData3 sceneTileModel;

	boolean drawn;

	int renderLevel;

	int sceneX;

	int sceneY;

	GroundTile bridge;

	DecorationEntity wallObject;

	Decoration decorativeObject;

	SceneObject groundObject;

	ItemLayer itemLayer;

	int[] heights = new int[5];

	int visibleFlags = 0;

	int worldX;

	int worldY;

	/**
	 * A compile-time constant, so the array initialisers above already see 5 even though it is
	 * declared after them.
	 */
	static final int OBJECT_CAPACITY = 5;

	int lastFrame;

	GroundTile(int plane, int x, int y) {
		this.plane = plane * -631075543;
		this.renderLevel = this.plane * 502064555;
		this.worldX = x * -557762805;
		this.worldY = y * 2002717117;
	}

	/**
	 * An index outside BY_INDEX raises ArrayIndexOutOfBoundsException, which, being a
	 * RuntimeException, is rethrown through wrapError.
	 */
	public static Easing getObjectType(int index, byte unused) {
		try {
			return Easing.BY_INDEX[index];
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "ip.ac(" + ')');
		}
	}

	public static void resetCaches(byte unused) {
		try {
			ObjectDefinition2.cache.reset();
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "ip.ab(" + ')');
		}
	}

	/**
	 * Builds a new five-element array on each call.
	 */
	static LevelType[] getLevelTypes(int unused) {
		try {
			return new LevelType[]{LevelType.FIRST, LevelType.SECOND, LevelType.THIRD, LevelType.FOURTH, LevelType.FIFTH};
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "ip.al(" + ')');
		}
	}

	@Override
	public LocalPoint getLocalLocation() {
		throw new IllegalStateException();
	}

	@Override
	public int getPlane() {
		return this.plane * -875667687;
	}

	@Override
	public ModelData3 getSceneTileModel() {
		return this.sceneTileModel;
	}

	@Override
	public BufferPool getSceneTilePaint() {
		return this.sceneTilePaint;
	}

	@Override
	public List getGroundItems() {
		throw new IllegalStateException();
	}

	@Override
	public DecorationEntity getWallObject() {
		return this.wallObject;
	}

	@Override
	public Decoration getDecorativeObject() {
		return this.decorativeObject;
	}

	@Override
	public SceneObject getGroundObject() {
		return this.groundObject;
	}

	@Override
	public Region[] getGameObjects() {
		return this.gameObjects;
	}

	@Override
	public GroundTile getBridge() {
		return this.bridge;
	}

	@Override
	public Point getSceneLocation() {
		throw new IllegalStateException();
	}

	@Override
	public WorldPoint getWorldLocation() {
		throw new IllegalStateException();
	}

	/**
	 * Any GroundObject that is not a SceneObject causes a ClassCastException here.
	 */
	@Override
	public void setGroundObject(GroundObject object) {
		this.groundObject = (SceneObject) object;
	}

	@Override
	public int getRenderLevel() {
		return 965952075 * this.renderLevel;
	}

	@Override
	public ItemLayer getItemLayer() {
		return this.itemLayer;
	}
}
