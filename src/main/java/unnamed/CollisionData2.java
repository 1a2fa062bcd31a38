package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The scene of a world view: a grid of GroundTile per plane holding each tile's paint or shaped
 * model, its wall, wall decoration, ground decoration and up to five game objects, plus the
 * occluders per plane and the camera state that WorldSorter and Margins read while drawing.
 * Entity fields are written with the inverses of the factors WorldSorter reads them with.
 */
public class CollisionData2 extends SceneEntity {
	final int id;

	final int planeCount;

	final int maxX;

	final int maxY;

	int minX;

	int minY;

	final GroundTile[][][] tiles;

	final int[][][] tileHeights;

	/**
	 * Overlay id plus one per tile (0 none), in the low 15 bits.
	 */
	final short[][][] tileOverlays;

	final int[][][] tileLevels;

	/**
	 * Added to tile coordinates to index the height grid.
	 */
	int tileOffset;

	/**
	 * Set before each draw by RenderState.applyDrawMode.
	 */
	DrawMode drawMode;

	int levelLimit = 3;

	int plane;

	int focusX;

	int focusY;

	int cameraTileX;

	int cameraTileY;

	int cameraX;

	int cameraY;

	int cameraZ;

	int viewDistance = 25;

	/** The lowest level drawn; -1 (the default) draws every level up to the draw's plane. */
	int minLevel = -1;

	/** Which tile the draw focuses on: ON the camera's tile, OFF the target's (::settilerendermode). */
	SyncState tileRenderMode = SyncState.ON;

	/** The tile area the last draw walked: min x, min y, end x, end y (ends exclusive). */
	final int[] viewport = new int[4];

	/** The tile area within the view distance of the last draw's focus tile, as viewport. */
	final int[] context = new int[4];

	/** The whole scene's tile area, as viewport. */
	final int[] bounds;

	final TileQueue queue = new TileQueue();

	int pendingCount;

	final Region[] regions = new Region[100];

	/** The draw pass, one more each draw; an object is drawn once a pass (Region.stamp). */
	int stamp;

	final BufferFactory[][] occluders;

	final int[] occluderCounts;

	final BufferFactory[] activeOccluders = new BufferFactory[500];

	int activeOccluderCount;

	/**
	 * The config (type, orientation, rotatable) of each placed object by tag.
	 */
	final Map configs = new HashMap();

	/**
	 * Per cell of the camera's position around a tile (x: camera east, same column, west; y:
	 * camera south, same row, north; index x + 3 * y): the wall sides drawn before the tile's
	 * objects (the far sides, the side-on ones and the diagonals), the near sides drawn after
	 * them, and the sides whose drawing waits for the neighbouring objects (none).
	 * Sides: 1 west, 2 north, 4 east, 8 south, 16 to 128 the diagonals.
	 */
	static int[] cornerBits = new int[9];

	static int[] cornerMasks = {243, 247, 246, 251, 255, 254, 249, 253, 252};

	static int[] cornerValues = {12, 8, 9, 4, 0, 1, 6, 2, 3};

	static int[] valueA = new int[9];

	static int[] valueB = new int[9];

	static int[] valueC = new int[9];

	static int[] valueD = new int[9];

	/**
	 * Told of every location spawn or change, whether or not anything was placed; like the
	 * client's other notification hooks it has nothing of its own to do.
	 */
	static void onLocUpdated(int plane, int x, int y, int type, int rotation, int layer, int animationId) {
	}

	CollisionData2(int id, int planes, int sizeX, int sizeY, int scenePlanes, SyncState syncMask, int[][][] heights) {
		this.id = id;
		this.planeCount = planes;
		this.maxX = sizeX;
		this.maxY = sizeY;
		this.bounds = new int[] {0, 0, sizeX, sizeY};
		this.tiles = new GroundTile[planes][sizeX][sizeY];
		this.tileHeights = heights;
		this.tileOverlays = new short[planes][sizeX][sizeY];
		this.tileLevels = new int[planes][sizeX + 1][sizeY + 1];
		this.occluders = new BufferFactory[planes][500];
		this.occluderCounts = new int[planes];
	}

	/**
	 * A FIFO of tiles for the draw walk.
	 */
	static final class TileQueue {
		final java.util.ArrayDeque tiles = new java.util.ArrayDeque();

		void addNode(GroundTile tile) {
			this.tiles.addLast(tile);
		}

		GroundTile pollNode() {
			return (GroundTile) this.tiles.pollFirst();
		}
	}

	GroundTile[][][] getTiles() {
		return this.tiles;
	}

	GroundTile tileAt(int plane, int x, int y) {
		for (int level = plane; level >= 0; level--) {
			if (this.tiles[level][x][y] == null) {
				this.tiles[level][x][y] = new GroundTile(level, x, y);
			}
		}
		return this.tiles[plane][x][y];
	}

	/**
	 * Removes every object, tile and occluder.
	 */
	void clear() {
		for (int plane = 0; plane < this.planeCount; plane++) {
			for (int x = 0; x < this.maxX; x++) {
				for (int y = 0; y < this.maxY; y++) {
					this.tiles[plane][x][y] = null;
				}
			}
			for (int i = 0; i < this.occluderCounts[plane]; i++) {
				this.occluders[plane][i] = null;
			}
			this.occluderCounts[plane] = 0;
		}
		this.configs.clear();
		this.activeOccluderCount = 0;
	}

	void clearTile(int plane, int x, int y) {
		this.tiles[plane][x][y] = null;
	}

	/**
	 * The tile's paint when flat (shape 0), else its shaped model: the four corners with the
	 * underlay colours, or the overlay colours when the tile has an overlay shape. An overlay
	 * colour of 12345678 leaves the underlay.
	 */
	void addTile(int plane, int x, int y, int shape, int rotation, int texture, int hSw, int hSe, int hNe, int hNw, int cSw, int cSe, int cNe, int cNw, int oSw, int oSe, int oNe, int oNw, int rgb, int overlayRgb) {
		GroundTile tile = this.tileAt(plane, x, y);
		if (shape == 0) {
			tile.sceneTilePaint = new BufferPool(cSw, cSe, cNe, cNw, -1, rgb, hSw == hSe && hSw == hNe && hSw == hNw);
			return;
		}
		int x1 = x << 7;
		int z1 = y << 7;
		int x2 = x1 + 128;
		int z2 = z1 + 128;
		boolean overlay = oSw != 12345678;
		ModelData3 model = new ModelData3(new int[] {x1, x2, x2, x1}, new int[] {hSw, hSe, hNe, hNw}, new int[] {z1, z1, z2, z2},
				new int[] {2, 0}, new int[] {3, 1}, new int[] {1, 3},
				overlay ? new int[] {oNe, oSw} : new int[] {cNe, cSw},
				overlay ? new int[] {oNw, oSe} : new int[] {cNw, cSe},
				overlay ? new int[] {oSe, oNw} : new int[] {cSe, cNw},
				texture == -1 ? null : new int[] {texture, texture});
		model.flat = hSw == hSe && hSw == hNe && hSw == hNw;
		model.underlayRgb = rgb;
		model.overlayRgb = overlayRgb;
		tile.sceneTileModel = model;
	}

	/**
	 * Draws the tile's minimap colour into the 4 by 4 pixels at offset of a pixel array width
	 * wide: the paint's colour for a flat tile, else the shaped tile's overlay colour, or its
	 * underlay colour when it has no overlay colour. A colour of 0 draws nothing.
	 */
	void fillFlags(int[] pixels, int offset, int width, int plane, int x, int y) {
		GroundTile tile = this.tiles[plane][x][y];
		if (tile == null) {
			return;
		}
		int color = 0;
		if (tile.sceneTilePaint != null) {
			color = tile.sceneTilePaint.rgb;
		} else if (tile.sceneTileModel != null) {
			color = tile.sceneTileModel.overlayRgb != 0 ? tile.sceneTileModel.overlayRgb : tile.sceneTileModel.underlayRgb;
		}
		if (color == 0) {
			return;
		}
		for (int row = 0; row < 4; row++) {
			for (int col = 0; col < 4; col++) {
				pixels[offset + col] = color;
			}
			offset += width;
		}
	}

	/**
	 * Lights the unlit location models that a region load placed (ComponentLookup.getUnlitModel),
	 * with the light vector (x, y, z): first each model's normals are merged with those of the
	 * models it touches on its own tile and the neighbouring ones of its plane (Model3.mergeVertices,
	 * which also hides the faces where two models meet), then each is lit with its own ambient and
	 * contrast and put in its place.
	 */
	void applyLighting(int x, int y, int z) {
		java.util.List<Model3> models = new java.util.ArrayList<>();
		java.util.List<int[]> positions = new java.util.ArrayList<>();
		java.util.List<Model3> others = new java.util.ArrayList<>();
		java.util.List<int[]> otherPositions = new java.util.ArrayList<>();
		for (int plane = 0; plane < this.planeCount; plane++) {
			for (int tileX = 0; tileX < this.maxX; tileX++) {
				for (int tileY = 0; tileY < this.maxY; tileY++) {
					models.clear();
					positions.clear();
					this.unlitModels(plane, tileX, tileY, models, positions);
					for (int i = 0; i < models.size(); i++) {
						int[] at = positions.get(i);
						for (int j = i + 1; j < models.size(); j++) {
							int[] to = positions.get(j);
							Model3.mergeVertices(models.get(i), models.get(j), to[0] - at[0], to[1] - at[1], to[2] - at[2], true);
						}
						// The tiles after this one (east and north), so that each pair is merged once.
						for (int[] step : NEXT_TILES) {
							int nextX = tileX + step[0];
							int nextY = tileY + step[1];
							if (nextX >= this.maxX || nextY < 0 || nextY >= this.maxY) {
								continue;
							}
							others.clear();
							otherPositions.clear();
							this.unlitModels(plane, nextX, nextY, others, otherPositions);
							for (int j = 0; j < others.size(); j++) {
								int[] to = otherPositions.get(j);
								Model3.mergeVertices(models.get(i), others.get(j), to[0] - at[0], to[1] - at[1], to[2] - at[2], true);
							}
						}
					}
				}
			}
		}
		for (int plane = 0; plane < this.planeCount; plane++) {
			for (int tileX = 0; tileX < this.maxX; tileX++) {
				for (int tileY = 0; tileY < this.maxY; tileY++) {
					GroundTile tile = this.tiles[plane][tileX][tileY];
					if (tile == null) {
						continue;
					}
					if (tile.wallObject != null) {
						tile.wallObject.renderable = lit(tile.wallObject.renderable, x, y, z);
						tile.wallObject.renderable2 = lit(tile.wallObject.renderable2, x, y, z);
					}
					if (tile.decorativeObject != null) {
						tile.decorativeObject.renderable = lit(tile.decorativeObject.renderable, x, y, z);
						tile.decorativeObject.renderable2 = lit(tile.decorativeObject.renderable2, x, y, z);
					}
					if (tile.groundObject != null) {
						tile.groundObject.renderable = lit(tile.groundObject.renderable, x, y, z);
					}
					for (int i = 0; i < tile.offsetY * -649575905; i++) {
						tile.gameObjects[i].renderable = lit(tile.gameObjects[i].renderable, x, y, z);
					}
				}
			}
		}
	}

	/** The steps to the tiles after a tile, whose models applyLighting merges with the tile's. */
	static final int[][] NEXT_TILES = {{1, -1}, {1, 0}, {1, 1}, {0, 1}};

	/** An unlit model lit with its own ambient and contrast; any other entity as it is. */
	static SceneEntity lit(SceneEntity entity, int x, int y, int z) {
		if (entity instanceof Model3) {
			Model3 model = (Model3) entity;
			return Model3.computeLighting(model, model.ambient, model.contrast, x, y, z);
		}
		return entity;
	}

	/**
	 * The unlit models of a tile, with where each stands in the scene (x, height, z): its wall's,
	 * wall decoration's, ground decoration's and those of the game objects whose first tile it is.
	 */
	void unlitModels(int plane, int x, int y, java.util.List<Model3> models, java.util.List<int[]> positions) {
		GroundTile tile = this.tiles[plane][x][y];
		if (tile == null) {
			return;
		}
		DecorationEntity wall = tile.wallObject;
		if (wall != null) {
			int[] at = {wall.posX * -738263123, wall.posY * 113748867, wall.posZ * -255134201};
			addUnlit(wall.renderable, at, models, positions);
			addUnlit(wall.renderable2, at, models, positions);
		}
		Decoration decoration = tile.decorativeObject;
		if (decoration != null) {
			addUnlit(decoration.renderable, new int[] {decoration.baseX * 1661396665 + decoration.offsetX * 588140379, decoration.baseY * 355786887, decoration.baseZ * -68301323 + decoration.offsetZ * 2061198463}, models, positions);
			addUnlit(decoration.renderable2, new int[] {decoration.baseX * 1661396665, decoration.baseY * 355786887, decoration.baseZ * -68301323}, models, positions);
		}
		SceneObject ground = tile.groundObject;
		if (ground != null) {
			addUnlit(ground.renderable, new int[] {ground.sceneX * -2142622221, ground.zCoord * 535412003, ground.sceneY * -373793125}, models, positions);
		}
		for (int i = 0; i < tile.offsetY * -649575905; i++) {
			Region object = tile.gameObjects[i];
			if (object.minX * -1816823841 == x && object.minY * 113764389 == y) {
				addUnlit(object.renderable, new int[] {object.posX * -419408947, object.posY * -728590613, object.posZ * -1233022439}, models, positions);
			}
		}
	}

	static void addUnlit(SceneEntity entity, int[] at, java.util.List<Model3> models, java.util.List<int[]> positions) {
		if (entity instanceof Model3) {
			models.add((Model3) entity);
			positions.add(at);
		}
	}

	/**
	 * Moves every plane of the column down one: the tile of plane 1 becomes the bridge of plane 0.
	 */
	void markBridge(int x, int y) {
		GroundTile ground = this.tiles[0][x][y];
		for (int plane = 0; plane < 3; plane++) {
			GroundTile above = this.tiles[plane + 1][x][y];
			this.tiles[plane][x][y] = above;
			if (above != null) {
				above.plane = (above.plane * -875667687 - 1) * -631075543;
			}
		}
		if (this.tiles[0][x][y] == null) {
			this.tiles[0][x][y] = new GroundTile(0, x, y);
		}
		this.tiles[0][x][y].bridge = ground;
		this.tiles[3][x][y] = null;
	}

	static void setTileLevel(CollisionData2 scene, int plane, int x, int y, int level) {
		scene.tileLevels[plane][x][y] = level;
	}

	/**
	 * A ground decoration.
	 */
	void addSceneObject(int plane, int x, int y, int height, SceneEntity entity, long tag, int config) {
		if (entity == null) {
			return;
		}
		SceneObject object = new SceneObject();
		object.renderable = entity;
		object.sceneX = ((x << 7) + 64) * -381668549;
		object.sceneY = ((y << 7) + 64) * 1663129491;
		object.zCoord = height * -1215800693;
		object.hash = tag * -4427756847908763601L;
		object.config = config * -336674387;
		object.plane = plane;
		this.tileAt(plane, x, y).groundObject = object;
		this.configs.put(tag, config);
	}

	/**
	 * Puts the ground items of one tile (up to three models) at the tile centre, height above the
	 * ground. The pile is raised onto the tallest game object model standing on the tile.
	 */
	void addGroundItemPile(int plane, int x, int y, int height, SceneEntity first, long tag, SceneEntity second, SceneEntity third) {
		ItemLayer pile = new ItemLayer();
		pile.primary = first;
		pile.x = ((x << 7) + 64) * 1000032699;
		pile.y = ((y << 7) + 64) * 1593667681;
		pile.z = height * 1733724941;
		pile.tag = tag * -3543223564397733353L;
		pile.secondary = second;
		pile.tertiary = third;
		int raise = 0;
		GroundTile tile = this.tiles[plane][x][y];
		if (tile != null) {
			for (int i = 0; i < tile.offsetY * -649575905; i++) {
				SceneEntity renderable = tile.gameObjects[i].renderable;
				if (renderable instanceof ModelData2) {
					int modelHeight = renderable.modelHeight * 1899900991;
					if (modelHeight > raise) {
						raise = modelHeight;
					}
				}
			}
		}
		pile.counter = raise * 1803484361;
		this.tileAt(plane, x, y).itemLayer = pile;
	}

	void removeGroundItemPile(int plane, int x, int y) {
		GroundTile tile = this.tiles[plane][x][y];
		if (tile != null) {
			tile.itemLayer = null;
		}
	}

	static void addGroundDecoration(CollisionData2 scene, int plane, int x, int y, int height, SceneEntity entity, long tag, int config) {
		scene.addSceneObject(plane, x, y, height, entity, tag, config);
	}

	/**
	 * A wall: flagsA and flagsB are the sides its two models stand on.
	 */
	void addWall(int plane, int x, int y, int height, SceneEntity first, SceneEntity second, int flagsA, int flagsB, long tag, int config) {
		if (first == null && second == null) {
			return;
		}
		DecorationEntity wall = new DecorationEntity();
		wall.tag = tag * -4126884951132628807L;
		wall.posX = ((x << 7) + 64) * 2116729893;
		wall.posY = height * 1512389419;
		wall.posZ = ((y << 7) + 64) * -959146057;
		wall.renderable = first;
		wall.renderable2 = second;
		wall.flagsA = flagsA * 923757107;
		wall.flagsB = flagsB * 165071833;
		this.tileAt(plane, x, y).wallObject = wall;
		this.configs.put(tag, config);
	}

	void addBoundary(int plane, int x, int y, int height, SceneEntity first, SceneEntity second, int flagsA, int flagsB, long tag, int config) {
		this.addWall(plane, x, y, height, first, second, flagsA, flagsB, tag, config);
	}

	/**
	 * A wall decoration, drawn offset from the tile centre by offsetX and offsetZ.
	 */
	void addWallDecoration(int plane, int x, int y, int height, SceneEntity first, SceneEntity second, int flags, int rotation, int offsetX, int offsetZ, long tag, int config) {
		if (first == null) {
			return;
		}
		Decoration decoration = new Decoration();
		decoration.tag = tag * 5324654489137311069L;
		decoration.baseX = ((x << 7) + 64) * 1061109641;
		decoration.baseY = height * 2124277047;
		decoration.baseZ = ((y << 7) + 64) * -1284458915;
		decoration.renderable = first;
		decoration.renderable2 = second;
		decoration.flagsMask = flags * -2080634909;
		decoration.rotation = rotation * -323718353;
		decoration.offsetX = offsetX * 253315283;
		decoration.offsetZ = offsetZ * -141534337;
		this.tileAt(plane, x, y).decorativeObject = decoration;
		this.configs.put(tag, config);
	}

	static void addBoundaryDecoration(CollisionData2 scene, int plane, int x, int y, int height, SceneEntity first, SceneEntity second, int flags, int rotation, int offsetX, int offsetZ, long tag, int config) {
		scene.addWallDecoration(plane, x, y, height, first, second, flags, rotation, offsetX, offsetZ, tag, config);
	}

	/**
	 * Scales the offset of the tile's wall decoration to offset units of 16.
	 */
	void setOffset(int plane, int x, int y, int offset) {
		GroundTile tile = this.tiles[plane][x][y];
		if (tile != null && tile.decorativeObject != null) {
			Decoration decoration = tile.decorativeObject;
			decoration.offsetX = decoration.offsetX * 588140379 * offset / 16 * 253315283;
			decoration.offsetZ = decoration.offsetZ * 2061198463 * offset / 16 * -141534337;
		}
	}

	/**
	 * A game object covering sizeX by sizeY tiles from (x, y); false when a covered tile already
	 * holds five.
	 */
	boolean addDecoration(int plane, int x, int y, int height, int sizeX, int sizeY, SceneEntity entity, int orientation, long tag, int config) {
		if (entity == null) {
			return true;
		}
		for (int tx = x; tx < x + sizeX; tx++) {
			for (int ty = y; ty < y + sizeY; ty++) {
				if (tx < 0 || ty < 0 || tx >= this.maxX || ty >= this.maxY) {
					return false;
				}
				GroundTile tile = this.tiles[plane][tx][ty];
				if (tile != null && tile.offsetY * -649575905 >= GroundTile.OBJECT_CAPACITY) {
					return false;
				}
			}
		}
		Region object = new Region();
		object.tag = tag * -8142717344677075841L;
		object.posX = ((x << 7) + (sizeX << 6)) * -286994171;
		object.posY = height * -1585946173;
		object.posZ = ((y << 7) + (sizeY << 6)) * 24357417;
		object.renderable = entity;
		object.slotA = orientation * -547740989;
		object.minX = x * 968426527;
		object.maxX = (x + sizeX - 1) * 1556527097;
		object.minY = y * 1800008621;
		object.maxY = (y + sizeY - 1) * 830733237;
		for (int tx = x; tx < x + sizeX; tx++) {
			for (int ty = y; ty < y + sizeY; ty++) {
				GroundTile tile = this.tileAt(plane, tx, ty);
				int count = tile.offsetY * -649575905;
				tile.gameObjects[count] = object;
				// The sides of this tile toward the object's other tiles (1 -x, 4 +x, 8 -y, 2 +y),
				// which WorldSorter lets the object's tiles draw across.
				tile.objectEdgeMasks[count] = (tx > x ? 1 : 0) | (tx < x + sizeX - 1 ? 4 : 0) | (ty > y ? 8 : 0) | (ty < y + sizeY - 1 ? 2 : 0);
				tile.visibleFlags = (tile.visibleFlags * -2024953185 | tile.objectEdgeMasks[count]) * -1229786785;
				tile.offsetY = (count + 1) * 284867039;
			}
		}
		this.configs.put(tag, config);
		return true;
	}

	boolean addGameObject(int plane, int x, int y, int height, int sizeX, int sizeY, SceneEntity entity, int orientation, long tag, int config) {
		return this.addDecoration(plane, x, y, height, sizeX, sizeY, entity, orientation, tag, config);
	}

	/**
	 * An occluder of the plane: type 1 runs along y at x, type 2 along x at y, type 4 lies flat.
	 * x and y are scene units across the ground, z the heights, as Margins.markCollisions reads them.
	 */
	void addWall(int plane, int type, int minX, int maxX, int minY, int maxY, int minZ, int maxZ) {
		BufferFactory occluder = new BufferFactory();
		occluder.type = type * 1441890605;
		occluder.minTileX = (minX / 128) * 1020638465;
		occluder.maxTileX = (maxX / 128) * 395120897;
		occluder.minTileY = (minY / 128) * 1860871489;
		occluder.maxTileY = (maxY / 128) * 802692877;
		occluder.minX = minX * -398447609;
		occluder.maxX = maxX * -1587641437;
		occluder.minY = minY * 118453331;
		occluder.maxY = maxY * 695069369;
		occluder.minZ = minZ * 1884414603;
		occluder.maxZ = maxZ * 83003209;
		this.occluders[plane][this.occluderCounts[plane]++] = occluder;
	}

	static DecorationEntity getWall(CollisionData2 scene, int plane, int x, int y) {
		GroundTile tile = scene.tiles[plane][x][y];
		return tile == null ? null : tile.wallObject;
	}

	static Decoration getDecoration(CollisionData2 scene, int plane, int x, int y) {
		GroundTile tile = scene.tiles[plane][x][y];
		return tile == null ? null : tile.decorativeObject;
	}

	static DecorationEntity getDecorationEntity(CollisionData2 scene, int x, int y, int plane) {
		return getWall(scene, plane, x, y);
	}

	Region getGameObject(int plane, int x, int y) {
		GroundTile tile = this.tiles[plane][x][y];
		if (tile == null) {
			return null;
		}
		for (int i = 0; i < tile.offsetY * -649575905; i++) {
			Region object = tile.gameObjects[i];
			if (object.minX * -1816823841 == x && object.minY * 113764389 == y) {
				return object;
			}
		}
		return null;
	}

	Region getRegion(int x, int y, int plane) {
		return this.getGameObject(plane, x, y);
	}

	SceneObject getGroundObject(int plane, int x, int y) {
		GroundTile tile = this.tiles[plane][x][y];
		return tile == null ? null : tile.groundObject;
	}

	SceneObject getSceneObject(int x, int y, int plane) {
		return this.getGroundObject(plane, x, y);
	}

	long getWallTag(int plane, int x, int y) {
		DecorationEntity wall = getWall(this, plane, x, y);
		return wall == null ? 0L : wall.tag * -9114907871266542199L;
	}

	long getBoundaryTag(int plane, int x, int y) {
		return this.getWallTag(plane, x, y);
	}

	long getDecorationTag(int plane, int x, int y) {
		Decoration decoration = getDecoration(this, plane, x, y);
		return decoration == null ? 0L : decoration.tag * -1360717247176388875L;
	}

	long getGameObjectTag(int plane, int x, int y) {
		Region object = this.getGameObject(plane, x, y);
		return object == null ? 0L : object.tag * 782806108569820031L;
	}

	long getGroundObjectTag(int plane, int x, int y) {
		SceneObject object = this.getGroundObject(plane, x, y);
		return object == null ? 0L : object.hash * 5282745047579754191L;
	}

	/**
	 * The config of the object with the tag, or -1.
	 */
	int getObjectConfig(int plane, int x, int y, long tag) {
		Object config = this.configs.get(tag);
		return config == null ? -1 : (Integer) config;
	}

	int getFlags(int plane, int x, int y, long tag) {
		return this.getObjectConfig(plane, x, y, tag);
	}

	void removeWall(int plane, int x, int y) {
		GroundTile tile = this.tiles[plane][x][y];
		if (tile != null) {
			tile.wallObject = null;
		}
	}

	static void removeDecoration(CollisionData2 scene, int plane, int x, int y) {
		GroundTile tile = scene.tiles[plane][x][y];
		if (tile != null) {
			tile.decorativeObject = null;
		}
	}

	void removeGroundObject(int plane, int x, int y) {
		GroundTile tile = this.tiles[plane][x][y];
		if (tile != null) {
			tile.groundObject = null;
		}
	}

	/**
	 * Removes the game object whose origin is (x, y) from every tile it covers.
	 */
	void removeGameObject(int plane, int x, int y) {
		Region object = this.getGameObject(plane, x, y);
		if (object != null) {
			this.removeGameObject(plane, object);
		}
	}

	/**
	 * Removes this game object from every tile it covers.
	 */
	void removeGameObject(int plane, Region object) {
		for (int tx = object.minX * -1816823841; tx <= object.maxX * -571975095; tx++) {
			for (int ty = object.minY * 113764389; ty <= object.maxY * -2115151203; ty++) {
				GroundTile tile = this.tiles[plane][tx][ty];
				int count = tile.offsetY * -649575905;
				for (int i = 0; i < count; i++) {
					if (tile.gameObjects[i] == object) {
						System.arraycopy(tile.gameObjects, i + 1, tile.gameObjects, i, count - i - 1);
						System.arraycopy(tile.objectEdgeMasks, i + 1, tile.objectEdgeMasks, i, count - i - 1);
						tile.gameObjects[--count] = null;
						tile.offsetY = count * 284867039;
						break;
					}
				}
				int edges = 0;
				for (int i = 0; i < count; i++) {
					edges |= tile.objectEdgeMasks[i];
				}
				tile.visibleFlags = edges * -1229786785;
			}
		}
	}

	/**
	 * The tile under the pointer, the tile the menu was opened on, and the tile range the last
	 * draw covered.
	 */
	int hoverTileX = -1;

	int hoverTileY = -1;

	int menuTileX = -1;

	int menuTileY = -1;

	int minTileX;

	int minTileY;

	int maxTileX;

	int maxTileY;

	/**
	 * A click to resolve on the next draw, in viewport pixels.
	 */
	boolean clickPending;

	int clickPlane;

	int clickX;

	int clickY;

	int tick;

	int lastUpdateCycle;

	WorldViewImpl worldView;

	/**
	 * Objects added for one frame only; draw removes them first.
	 */
	final java.util.ArrayList temporaries = new java.util.ArrayList();

	/**
	 * A game object for one frame (actors, projectiles, effects), centred at scene units (x, y),
	 * covering the tiles within size of it.
	 */
	boolean addEntity(int plane, int x, int y, int height, int size, SceneEntity entity, int orientation, long tag, boolean unused) {
		if (entity == null) {
			return true;
		}
		int minX = Math.max(0, (x - size) / 128);
		int minY = Math.max(0, (y - size) / 128);
		int maxX = Math.min(this.maxX - 1, (x + size) / 128);
		int maxY = Math.min(this.maxY - 1, (y + size) / 128);
		if (minX > maxX || minY > maxY) {
			return false;
		}
		if (!this.addDecoration(plane, minX, minY, height, maxX - minX + 1, maxY - minY + 1, entity, orientation, tag, 0)) {
			return false;
		}
		Region object = this.tiles[plane][minX][minY].gameObjects[this.tiles[plane][minX][minY].offsetY * -649575905 - 1];
		object.posX = x * -286994171;
		object.posZ = y * 24357417;
		this.temporaries.add(new Object[] {plane, object, tag});
		return true;
	}

	boolean addTemporary(int plane, int x, int y, int height, int size, SceneEntity entity, int orientation, long tag, boolean unused) {
		return this.addEntity(plane, x, y, height, size, entity, orientation, tag, unused);
	}

	void clearTemporaries() {
		for (int i = this.temporaries.size() - 1; i >= 0; i--) {
			Object[] at = (Object[]) this.temporaries.get(i);
			// The frame's own object, not the first whose origin is its tile (a location's may be).
			this.removeGameObject((Integer) at[0], (Region) at[1]);
			this.configs.remove(at[2]);
		}
		this.temporaries.clear();
	}

	/**
	 * The index of the game object with the tag on the tile, or -1.
	 */
	int findTag(int plane, int x, int y, long tag) {
		GroundTile tile = this.tiles[plane][x][y];
		if (tile != null) {
			for (int i = 0; i < tile.offsetY * -649575905; i++) {
				if (tile.gameObjects[i].tag * 782806108569820031L == tag) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Set when the click being resolved is a walk: the tile found becomes the menu tile.
	 */
	boolean walkRequested;

	void requestWalk(boolean walk) {
		this.walkRequested = walk;
	}

	static void queueWalk(CollisionData2 scene) {
		scene.requestWalk(true);
	}

	/**
	 * Records the tile whose projection holds the pending click.
	 */
	void pickTile(int tileX, int tileY, float ax, float ay, float bx, float by, float cx, float cy) {
		if (!this.clickPending || !inTriangle(this.clickX, this.clickY, ax, ay, bx, by, cx, cy)) {
			return;
		}
		this.hoverTileX = tileX;
		this.hoverTileY = tileY;
		if (this.walkRequested) {
			this.menuTileX = tileX;
			this.menuTileY = tileY;
			this.walkRequested = false;
		}
	}

	static boolean inTriangle(float px, float py, float ax, float ay, float bx, float by, float cx, float cy) {
		float d1 = (px - bx) * (ay - by) - (ax - bx) * (py - by);
		float d2 = (px - cx) * (by - cy) - (bx - cx) * (py - cy);
		float d3 = (px - ax) * (cy - ay) - (cx - ax) * (py - ay);
		boolean negative = d1 < 0 || d2 < 0 || d3 < 0;
		boolean positive = d1 > 0 || d2 > 0 || d3 > 0;
		return !(negative && positive);
	}

	/**
	 * Asks the next draw for the tile under (x, y).
	 */
	void checkClick(int plane, int x, int y) {
		this.clickPending = true;
		this.clickPlane = plane;
		this.clickX = x;
		this.clickY = y;
	}

	/**
	 * Draws the scene from the camera at scene units (cameraX, cameraY, cameraZ), with pitch and
	 * yaw in 2048ths of a turn, up to plane: the frame's objects are dropped, the visible
	 * occluders collected, and every tile within the view distance walked by WorldSorter through a
	 * ProjectionRenderer of the camera.
	 */
	void draw(int cameraX, int cameraY, int cameraZ, int pitch, int yaw, int plane, int focusX, int focusY, boolean detached) {
		// Kept as the occluders and WorldSorter read them: x and y across the ground, z the height.
		this.cameraX = cameraX;
		this.cameraY = cameraZ;
		this.cameraZ = cameraY;
		this.cameraTileX = cameraX / 128;
		this.cameraTileY = cameraZ / 128;
		if (this.tileRenderMode == SyncState.OFF) {
			this.focusX = focusX;
			this.focusY = focusY;
		} else {
			this.focusX = this.cameraTileX;
			this.focusY = this.cameraTileY;
		}
		this.plane = plane;
		this.minTileX = Math.max(0, this.cameraTileX - this.viewDistance);
		this.minTileY = Math.max(0, this.cameraTileY - this.viewDistance);
		this.maxTileX = Math.min(this.maxX, this.cameraTileX + this.viewDistance);
		this.maxTileY = Math.min(this.maxY, this.cameraTileY + this.viewDistance);
		setArea(this.viewport, this.minTileX, this.minTileY, this.maxTileX, this.maxTileY);
		setArea(this.context, this.focusX - this.viewDistance, this.focusY - this.viewDistance, this.focusX + this.viewDistance + 1, this.focusY + this.viewDistance + 1);
		Margins.markCollisions(this);
		RotationMatrix camera = new RotationMatrix();
		camera.setIdentity();
		camera.translate((float) -cameraX, (float) -cameraY, (float) -cameraZ, (byte) 0);
		camera.rotateY((float) (yaw * Math.PI / 1024.0));
		camera.rotateZ((float) (pitch * Math.PI / 1024.0));
		ProjectionRenderer drawer = new ProjectionRenderer(camera);
		this.pendingCount = 0;
		++this.stamp;
		for (int level = 0; level < this.planeCount; level++) {
			for (int x = this.minTileX; x < this.maxTileX; x++) {
				for (int y = this.minTileY; y < this.maxTileY; y++) {
					GroundTile tile = this.tiles[level][x][y];
					if (tile != null) {
						boolean visible = level <= plane && level >= this.minLevel;
						tile.hasFlag = visible;
						tile.drawn = visible;
						tile.walkable = visible;
						if (visible) {
							this.pendingCount++;
						}
					}
				}
			}
		}
		for (int level = 0; level < this.planeCount; level++) {
			for (int x = this.minTileX; x < this.maxTileX; x++) {
				for (int y = this.minTileY; y < this.maxTileY; y++) {
					GroundTile tile = this.tiles[level][x][y];
					if (tile != null && tile.hasFlag) {
						WorldSorter.floodFill(this, drawer, tile, true);
					}
				}
			}
		}
		this.clickPending = false;
		this.clearTemporaries();
	}

	/**
	 * Whether the active occluders (Margins.markCollisions) hide the tile's ground.
	 */
	static boolean isCovered(CollisionData2 scene, int plane, int x, int y) {
		return isOccupied(scene, plane, x, x, y, y, 0);
	}

	/**
	 * Whether they hide the wall of the tile: the tile up to a wall's height (240) above the ground.
	 */
	boolean isHiddenBy(int plane, int x, int y, int flags) {
		return isOccupied(this, plane, x, x, y, y, 240);
	}

	/**
	 * Whether they hide a decoration of the tile, height tall.
	 */
	boolean isSkipped(int plane, int x, int y, int height) {
		return isOccupied(this, plane, x, x, y, y, height);
	}

	/**
	 * Whether they hide the tiles minX to maxX by minY to maxY from the ground up to height above
	 * it: each corner of the area, at the ground and height above it.
	 */
	static boolean isOccupied(CollisionData2 scene, int plane, int minX, int maxX, int minY, int maxY, int height) {
		if (scene.activeOccluderCount == 0) {
			return false;
		}
		for (int x = minX; x <= maxX + 1; x += maxX + 1 - minX) {
			for (int y = minY; y <= maxY + 1; y += maxY + 1 - minY) {
				int ground = scene.tileHeights[plane][x][y];
				int fineX = (x << 7) + (x == minX ? 1 : -1);
				int fineY = (y << 7) + (y == minY ? 1 : -1);
				if (!scene.isHidden(fineX, fineY, ground) || !scene.isHidden(fineX, fineY, ground - height)) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Whether an active occluder hides the point (x and y across the ground, z its height): the
	 * point lies beyond the occluder's plane from the camera (mode 1 and 2: the wall at x, camera
	 * east or west of it; 3 and 4: the wall at y; 5: the floor at height z, camera above it), and
	 * inside the occluder's bounds as the camera sees them there (the slopes, in 256ths).
	 */
	boolean isHidden(int x, int y, int z) {
		for (int i = 0; i < this.activeOccluderCount; i++) {
			BufferFactory occluder = this.activeOccluders[i];
			int mode = occluder.mode * -518371837;
			if (mode == 1 || mode == 2) {
				int distance = mode == 1 ? this.cameraX - x : x - this.cameraX;
				if (distance > (mode == 1 ? this.cameraX - occluder.minX * -1572372041 : occluder.minX * -1572372041 - this.cameraX)
						&& within(y - this.cameraY, distance, occluder.minYSlope * 2088531503, occluder.maxYSlope * -1710977545)
						&& within(z - this.cameraZ, distance, occluder.minZSlope * 2013500371, occluder.maxZSlope * 1022023155)) {
					return true;
				}
			} else if (mode == 3 || mode == 4) {
				int distance = mode == 3 ? this.cameraY - y : y - this.cameraY;
				if (distance > (mode == 3 ? this.cameraY - occluder.minY * 1901785051 : occluder.minY * 1901785051 - this.cameraY)
						&& within(x - this.cameraX, distance, occluder.minXSlope * -2095835569, occluder.maxXSlope * -1094593375)
						&& within(z - this.cameraZ, distance, occluder.minZSlope * 2013500371, occluder.maxZSlope * 1022023155)) {
					return true;
				}
			} else if (mode == 5) {
				int distance = z - this.cameraZ;
				if (distance > occluder.minZ * -1075972829 - this.cameraZ
						&& within(x - this.cameraX, distance, occluder.minXSlope * -2095835569, occluder.maxXSlope * -1094593375)
						&& within(y - this.cameraY, distance, occluder.minYSlope * 2088531503, occluder.maxYSlope * -1710977545)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Whether offset, at distance from the camera, lies between the two slopes at that distance. */
	static boolean within(int offset, int distance, int minSlope, int maxSlope) {
		return offset >= (long) minSlope * distance >> 8 && offset <= (long) maxSlope * distance >> 8;
	}

	static void setArea(int[] area, int minX, int minY, int endX, int endY) {
		area[0] = minX;
		area[1] = minY;
		area[2] = endX;
		area[3] = endY;
	}

	/**
	 * Whether the tile rectangle at (x, y) of width by height tiles overlaps area.
	 */
	boolean isVisibleWithin(int[] area, int x, int y, int width, int height) {
		return x < area[2] && x + width > area[0] && y < area[3] && y + height > area[1];
	}

	/**
	 * Whether the tile rectangle overlaps the area the last draw walked.
	 */
	boolean isVisible(int x, int y, int width, int height) {
		return this.isVisibleWithin(this.viewport, x, y, width, height);
	}

	/**
	 * Whether the tiles from (x1, y1) to (x2, y2) lie in area: all of them when whole is set,
	 * else any of them.
	 */
	boolean testAreaWith(int[] area, int x1, int y1, int x2, int y2, boolean whole) {
		if (whole) {
			return inRange(this, area, x1, y1, x2, y2);
		}
		return this.isVisibleWithin(area, Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1) + 1, Math.abs(y2 - y1) + 1);
	}

	/**
	 * testAreaWith against the view distance of the last draw's focus tile.
	 */
	boolean testArea(int x1, int y1, int x2, int y2, boolean whole) {
		return this.testAreaWith(this.context, x1, y1, x2, y2, whole);
	}

	/**
	 * Whether both corner tiles (x1, y1) and (x2, y2) lie in area.
	 */
	static boolean inRange(CollisionData2 scene, int[] area, int x1, int y1, int x2, int y2) {
		return x1 >= area[0] && x1 < area[2] && x2 >= area[0] && x2 < area[2] && y1 >= area[1] && y1 < area[3] && y2 >= area[1] && y2 < area[3];
	}

	/**
	 * Whether both corner tiles lie in the scene.
	 */
	boolean contains(int x1, int y1, int x2, int y2) {
		return inRange(this, this.bounds, x1, y1, x2, y2);
	}

	/**
	 * Sets how many tiles around the camera tile the draw covers.
	 */
	void setLevel(int viewDistance) {
		this.viewDistance = viewDistance;
	}

	void setMinLevel(int minLevel) {
		this.minLevel = minLevel;
	}

	static void setTileRenderMode(CollisionData2 scene, SyncState mode) {
		scene.tileRenderMode = mode;
	}

	/**
	 * Throws unless id names a client setting (an index of PackedBits.data).
	 */
	static void validate(int id) {
		if (id < 0 || id >= PackedBits.data.length) {
			throw new IllegalArgumentException("setting " + id);
		}
	}

	/**
	 * Whether the tile at the offsets from the camera tile lies in the view distance.
	 */
	boolean isTileVisible(int x, int y) {
		return x >= 0 && y >= 0 && x <= this.viewDistance + this.viewDistance && y <= this.viewDistance + this.viewDistance;
	}
}
