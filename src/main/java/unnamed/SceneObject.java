/*
 * Represents one tile object in the scene through the RuneLite TileObject and GroundObject
 * interfaces. Coordinates, config and hash are kept in multiplied form and read back through
 * getters that apply their own factors, so they should be set and read only through those methods.
 * The location, minimap, canvas, clickbox and hull queries are built from getX, getY, getZ,
 * getPlane and the world view id taken from the hash, and are passed to RuneLite's Perspective
 * helpers.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Shape;

import net.runelite.api.GameObject;
import net.runelite.api.GroundObject;
import net.runelite.api.Perspective;
import net.runelite.api.Point;
import net.runelite.api.TileObject;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;

public final class SceneObject implements GroundObject, TileObject {

	/**
	 * Read through getHash: bits 20 to 51 of the result give getId, and bits 52 to 63 give the
	 * world view id.
	 */
	public long hash;

	public SceneEntity renderable;

	int sceneX;
	Bounds bounds;

	int sceneY;

	public int plane;

	int zCoord;

	int config;

	static VarClientStore worldViews;

	public void setSceneX(int x) {
		this.sceneX = x * -381668549;
	}

	@Override
	public int getY() {
		return this.sceneY * -373793125;
	}

	SceneObject() {
	}

	/**
	 * A renderable that is itself a ModelData2 is returned as is. Any other goes through
	 * SceneEntity.getModel, which reaches getCurrentModel and may return null.
	 */
	public ModelData2 getRenderableModel() {
		SceneEntity model = this.getRenderable();
		if (model == null) {
			return null;
		}
		if (model instanceof ModelData2) {
			return (ModelData2) model;
		}
		return model.getModel();
	}

	@Override
	public Shape getClickbox() {
		return Perspective.getClickbox(ClientHolder2.instance, getRenderableModel(), 0, getX(), getY(), getZ());
	}

	@Override
	public WorldPoint getWorldLocation() {
		if ((Object) this instanceof GameObject) {
			Region gameObject = (Region) (GameObject) (Object) this;
			int sceneMinX = gameObject.getSceneMinX();
			int sceneMinY = gameObject.getSceneMinY();
			int sceneMaxX = gameObject.getSceneMaxX();
			int sceneMaxY = gameObject.getSceneMaxY();

			int width = sceneMaxX - sceneMinX;
			int height = sceneMaxY - sceneMinY;

			int centerX = sceneMinX + width / 2;
			int centerY = sceneMinY + height / 2;

			return WorldPoint.fromScene(ClientHolder2.instance, centerX, centerY, getPlane());
		}
		return WorldPoint.fromLocal(ClientHolder2.instance, this.getX(), this.getY(), this.getPlane());
	}

	public void setRenderable(SceneEntity renderable) {
		this.renderable = renderable;
	}

	public void setHash(long hash) {
		this.hash = hash * -4427756847908763601L;
	}

	@Override
	public int getX() {
		return this.sceneX * -2142622221;
	}

	@Override
	public Point getMinimapLocation() {
		return Perspective.localToMinimap(ClientHolder2.instance, getLocalLocation());
	}

	@Override
	public LocalPoint getLocalLocation() {
		return new LocalPoint(getX(), getY(), getWorldViewId());
	}

	public int getWorldViewId() {
		// the top 12 bits of the hash hold the world view id; 4095 means none
		int id = (int) ((this.getHash() >> 52) & 0xFFF);
		// A hash with all top 12 bits set therefore gives -1 to getLocalLocation and getWorldView.
		if (id == 4095) {
			id = -1;
		}
		return id;
	}

	@Override
	public Polygon getCanvasTilePoly() {
		int sizeX = 1;
		int sizeY = 1;
		if ((Object) this instanceof GameObject) {
			Region gameObject = (Region) (GameObject) (Object) this;
			int sceneMinX = gameObject.getSceneMinX();
			int sceneMinY = gameObject.getSceneMinY();
			int sceneMaxX = gameObject.getSceneMaxX();
			int sceneMaxY = gameObject.getSceneMaxY();

			int width = sceneMaxX - sceneMinX;
			int height = sceneMaxY - sceneMinY;

			sizeX = width + 1;
			sizeY = height + 1;
		}
		return Perspective.getCanvasTileAreaPoly(ClientHolder2.instance, getLocalLocation(), sizeX, sizeY, getPlane(), 0);
	}

	public static int clearBits(int bits, int startBit, int endBit, int unused) {
		try {
			// The mask comes from OutputBuffer.lookup for a span of endBit - startBit + 1 and is
			// shifted up to startBit. The bits it covers are cleared in the returned value only,
			// since the caller's int is passed by value.
			int mask = OutputBuffer.lookup(endBit - startBit + 1, -110809451) << startBit;
			return bits &= ~mask;
		} catch (RuntimeException exception) {
			throw Mode3.wrapError(exception, "is.ac(" + ')');
		}
	}

	@Override
	public int getPlane() {
		return this.plane;
	}

	public void setSceneY(int y) {
		this.sceneY = y * 1663129491;
	}

	@Override
	public Point getCanvasLocation() {
		return getCanvasLocation(0);
	}

	@Override
	public int getConfig() {
		return this.config * 1355434533;
	}

	@Override
	public SceneEntity getRenderable() {
		return this.renderable;
	}

	@Override
	public long getHash() {
		return this.hash * 5282745047579754191L;
	}

	@Override
	public int getId() {
		// The unsigned shift and mask keep the 32 bits starting at bit 20; the int cast makes the
		// id negative when bit 51 is set.
		return (int) (getHash() >>> 20 & 0xffffffffL);
	}

	@Override
	public int getZ() {
		return this.zCoord * 535412003;
	}

	@Override
	public Shape getConvexHull() {
		ModelData2 model = getRenderableModel();
		// Returns null when there is no renderable or the renderable yields no model.
		if (model == null) {
			return null;
		}
		return model.getOutline(getX(), getY(), 0, getZ());
	}

	@Override
	public Point getCanvasLocation(int zOffset) {
		return Perspective.localToCanvas(ClientHolder2.instance, getLocalLocation(), getPlane(), zOffset);
	}

	public void setConfig(int config) {
		this.config = config * -336674387;
	}

	public void setZCoord(int z) {
		this.zCoord = z * -1215800693;
	}

	@Override
	public WorldViewImpl getWorldView() {
		return WorldViewImpl.getWorldView(getWorldViewId());
	}

	@Override
	public Point getCanvasTextLocation(Graphics2D graphics, String text, int zOffset) {
		return Perspective.getCanvasTextLocation(ClientHolder2.instance, graphics, getLocalLocation(), text, zOffset);
	}

	static boolean containsIndex(int value, byte guard) {
		try {
			// Scans the first keyTypedCount entries of client.typedKeyCodes in order. With a count
			// of zero it returns false without looking at guard; otherwise guard must be negative,
			// or the first pass throws.
			for (int index = 0; index < -236764723 * client.keyTypedCount; index++) {
				if (guard >= 0) {
					throw new IllegalStateException();
				}
				if (client.typedKeyCodes[index] == value) {
					return true;
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "is.nq(" + ')');
		}
	}

}
