/*
 * Static helpers around definitions and the minimap: a ground-object hash read from collision
 * tiles, two client flags, a definition lookup through Bucket's own cache and loader, and a
 * minimap icon clipped to an area sprite's shape. getObjectDefinition returns the cached instance
 * for a code, or else fetches, decodes, finishes and caches a new one, so later calls for that
 * code share it. drawMinimapIcon chooses between a direct tile draw, a map grid draw and an
 * offscreen scene render, depending on the camera mode and camera state.
 */
package unnamed;

public class DefinitionLoader extends ListNode2 {

	static LruCache cache = new LruCache(64);

	DefinitionLoader() throws Throwable {
		throw new Error();
	}

	public static void clearCache() {
		cache.clear();
	}

	public static long getTileHash(CollisionData2 data, int plane, int x, int y) {
		// a null argument fails here with a NullPointerException
		if (data == null) {
			data.getGroundObjectTag(plane, plane, plane);
		}
		GroundTile tile = data.tiles[plane][x][y];
		// Gives 0 when the tile or its ground object is missing; otherwise it gives the stored
		// hash times a constant, wrapping on long overflow.
		return tile != null && tile.groundObject != null ? 5282745047579754191L * tile.groundObject.hash : 0L;
	}

	/**
	 * The flag that AudioBuffer.setActive sets (script opcodes 3127 and 3128).
	 */
	static boolean isLoaded(byte guard) {
		return client.active;
	}

	static boolean isEnabled(byte ignore0) {
		try {
			return client.enabled;
		} catch (RuntimeException ex) {
			throw Mode3.wrapError(ex, "hf.no(" + ')');
		}
	}

	public static Bucket getObjectDefinition(int code, byte ignore0) {
		try {
			Bucket def = (Bucket) Bucket.cache.get(code);
			if (def != null) {
				if (ignore0 <= 1) {
					throw new IllegalStateException();
				}
				return def;
			} else {
				// On a miss, a null file still yields a definition with default fields, which is
				// finished and cached like any other.
				byte[] bytes = Bucket.loader.fetchFile(9, code, -1464340272);
				def = new Bucket();
				def.id = 234533887 * code;
				if (null != bytes) {
					Bucket.readDefinition(def, new Buffer3(bytes), (byte) -63);
				}
				def.finish(739385201);
				Bucket.cache.put(def, code);
				return def;
			}
		} catch (RuntimeException ex) {
			throw Mode3.wrapError(ex, "hf.al(" + ')');
		}
	}

	static final void drawMinimapIcon(Actor3 actor, int x, int y, int drawIndex, int guard) {
		ColourGrid sprite = actor.getArea(PairNode.sharedTable, false);
		if (sprite == null) {
			return;
		}
		// When cameraMode times its factor is 2 or 5, only the sprite's shape is drawn through
		// drawTile, and the method returns before any map or overlay is drawn.
		if (client.cameraMode * -1178249461 == 2 || client.cameraMode * -1178249461 == 5) {
			Rasterizer2.setClip(x, y, x + sprite.getHeight(), y + sprite.getWidth());
			Rasterizer2.drawTile(x, y, 0, sprite.getStarts(), sprite.getLengths());
			return;
		}
		// Masking with 0x7ff keeps the yaw in 0..2047, so a target of 2050 becomes 2.
		int yaw = ClientHolder2.instance.getCameraYawTarget() & 0x7ff;
		try {
			if (client.minimapCache == null) {
				client.minimapCache = client.createMinimap();
			}
			boolean renderer = !client.cameraLocked && client.cameraSceneId == client.sceneId;
			if (renderer) {
				Rasterizer2.setClip(x, y, x + sprite.getHeight(), y + sprite.getWidth());
				int mapPosX = 48 + client.localX * 2107480755 / 32;
				int mapPosY = 464 - client.localY * -139590033 / 32;
				ScriptDefinition.dataSource.drawGrid(x, y, sprite.getHeight(), sprite.getWidth(), mapPosX, mapPosY, yaw, 256, sprite.getStarts(), sprite.getLengths());
				client.drawMinimapOverlay(actor, x, y, 0.03125F);
			} else {
				// zoomed view: render the scene into an offscreen sprite first
				double cameraZoom = client.cameraZoom;
				double scale = cameraZoom / 128.0;
				// The offscreen sprite is square and 16 larger than the area sprite's bigger side,
				// for example 166 for 150 by 140; it is rebuilt only when that size changes.
				int size = Math.max(sprite.getHeight(), sprite.getWidth()) + 16;

				if (client.minimapSprite == null || client.minimapSprite.getWidth() != size) {
					client.minimapSprite = new Sprite(size, size);
				}

				int shiftedSize = size / 2;

				int offX = client.localX * 2107480755 - (int) ((double) shiftedSize / scale);
				int offY = client.localY * -139590033 - (int) ((double) shiftedSize / scale);

				// Shifting by 7 turns scene units into 128-unit tiles, clamped at -tileOffset, and
				// the low seven bits become the negative sub-tile shift, so an offX of 300 gives
				// tile 2 and a shift of -44.
				int lowerFlr = Math.max(-AsyncLoader.scene.scene.tileOffset, offX >> 7);
				int lowerHgt = Math.max(-AsyncLoader.scene.scene.tileOffset, offY >> 7);
				int shiftedX = -(offX & 0x7F);
				int shiftedY = -(offY & 0x7F);

				client.drawMinimapScene(
					AsyncLoader.scene,
					client.minimapSprite,
					cameraZoom,
					AsyncLoader.scene.plane * -978921491,
					lowerFlr,
					lowerHgt,
					(int) ((double) shiftedX * scale),
					(int) ((double) shiftedY * scale)
				);
				client.minimapSprite.drawGrid(x, y, sprite.getHeight(), sprite.getWidth(), size / 2, size / 2, yaw, 256, sprite.getStarts(), sprite.getLengths());
				client.drawMinimapOverlay(actor, x, y, (float) client.cameraZoom / 128.0F);
			}
		} catch (Exception ex) {
			client.logger.debug("minimap", ex);
		}
	}
}
