/*
 * Builds and draws one world-map region, a 64 by 64 tile square whose ground, wall lines and
 * object sprites are painted into one sprite, plus the icons placed on it. Tile data comes either
 * from one whole MapRegion in area or from the 8 by 8 chunk loaders in regions. The set methods
 * choose the source and collect fixedIcons, the load methods fill iconMap from tile objects, the
 * render methods paint the sprite, and the update and draw methods place and paint icons each
 * frame. RuntimeExceptions are rethrown through Mode3.wrapError with a short tag, and the trailing
 * guard arguments are tested against constants that the calls made inside this class never meet.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.runelite.api.widgets.JavaScriptCallback;
import net.runelite.api.worldmap.WorldMapRegion;

/**
 * Implements the imported WorldMapRegion interface; getMapIcons is its accessor, and the rest is
 * package-level drawing and loading used per frame.
 */
public class WorldMapRegionView implements WorldMapRegion {

	static final int UNIT_SIZE = 256;

	/**
	 * Edge colour used by the wall passes for objects whose definition has a non-zero
	 * interactType.
	 */
	static final int FLAGGED_COLOR = 0xFFCC0000;

	/**
	 * Same value as the literal -3355444 that the wall passes use for objects with interactType 0
	 * and for the first edge of every two-sided wall.
	 */
	static final int DEFAULT_COLOR = 0xFFCCCCCC;

	public static final int FLAG_MASK = 1 << 18;

	public static final int TILE_MAX = 63;

	/**
	 * Icons built from tile objects, keyed by PackedCoord(0, tile x, tile y) inside this region,
	 * so a tile holds at most one entry; every set and load method clears it before refilling.
	 */
	HashMap iconMap;
	/**
	 * When non-null, every load, render and flush path reads the whole region from this one loader
	 * and ignores regions.
	 */
	MapRegion area;
	/**
	 * Chunk loaders used when area is null; render paths take archiveKey from the first entry, so
	 * it must be non-empty in that mode, which the render methods check before reading it.
	 */
	LinkedList regions;
	/**
	 * Region x, stored as the constructor argument times a constant and read back through a second
	 * constant wherever it is compared with anchor >> 6 or built into cache keys.
	 */
	int baseX;
	/**
	 * Region y, stored and read the same way as baseX.
	 */
	int baseY;
	/**
	 * Written at the start of each render call from tile_width; every drawing step derives its
	 * per-tile pixel step from it, so it must be set before any draw.
	 */
	int tileSize;
	/**
	 * Opaque background colour set by the constructor; fills tiles with neither underlay nor
	 * overlay and is the default passed to colour lookups.
	 */
	int fallbackColor;
	/**
	 * Labelled copies of list icons anchored inside this region, added by addRegions and its
	 * variants; no method in this class clears it, so it keeps growing across set calls.
	 */
	List fixedIcons;

	// Keyed by tile size << 16 | region x << 8 | region y
	public static LocalCache spriteCache = new LocalCache(37748736, 256);
	static final int CACHE_KEY_BASE = 0x2400000;

	/**
	 * Fonts by SizeTier from the constructor; label builders return null unless the map is present
	 * and holds a MEDIUM entry.
	 */
	final HashMap fonts;

	/**
	 * Read-only view over iconMap's values, so it reflects later puts and clears; fixedIcons are
	 * not part of it.
	 */
	@Override
	public Collection getMapIcons() {
		return Collections.unmodifiableCollection(getIconMap().values());
	}

	/**
	 * Draws the icon centred on (x, y) and, during the first half of each blinkTicks period, two
	 * alpha circles over it. With blinkTicks 20, ticks 0 to 9 of each cycle show the circles and
	 * 10 to 19 do not; blinkTicks 0 makes the modulo throw ArithmeticException, which is then
	 * wrapped.
	 */
	void drawBlinkingIcon(MapElementDefinition icon, int x, int y, int tick, int blinkTicks, byte dummy) {
		try {
			// With no sprite nothing is drawn, not even the highlight circles.
			Sprite sprite = MapElementDefinition.getMapIconOf(icon, false, -942547317);
			if (null == sprite) {
				if (dummy >= 109) {
					throw new IllegalStateException();
				}
				return;
			}
			// Halving width and height centres the sprite: a 16 by 12 sprite at (100, 50) starts
			// at (92, 44).
			sprite.drawTransparentAt(x - sprite.width / 2, y - sprite.height / 2);
			if (tick % blinkTicks < blinkTicks / 2) {
				// The larger circle goes first so the smaller one lands on top of it.
				Rasterizer.fillCircleAlpha(x, y, 15, 0xFFFF00, 128);
				Rasterizer.fillCircleAlpha(x, y, 7, 0xFFFFFF, 256);
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "lc.ae(" + ')');
		}
	}

	/**
	 * Instance object-sprite pass over every level of one tile, reading type, size and sprite
	 * index through its own factors; it has the same shape as drawTileObjectsTiles but is not
	 * called from this class.
	 */
	void drawTileObjects(int x, int y, MapRegionLoader mapaO, Frame3[] vb) {
		for (int i = 0; i < 1000056071 * mapaO.identity; ++i) {
			Compressor[] ma = mapaO.locObjects[i][x][y];
			if (null != ma && 0 != ma.length) {
				for (Compressor mo : ma) {
					int type = mo.tileY * -1244859073;
					boolean isKnown = (type >= DebugCommands.TEN.value * 2040670035 && type <= 803457887 * DebugCommands.ELEVEN.value) || FireRenderer.isActive(mo.tileY * 1217055123, 1210356423);
					if (!isKnown)
						continue;
					ComponentLookup ods = ColourGrid.loadDefinition(-964579957 * mo.tileX, -4412989);
					if (-1330174421 * ods.mapSceneId == -1)
						continue;
					int dim = 1 != mo.plane * -263019599 && 3 != mo.plane * 518975832 ? 142094165 * ods.sizeY : 1419407510 * ods.sizeX;
					LinkedDeque2.drawScaledPixels(vb[1680310450 * ods.mapSceneId], x * (tileSize * 800759954), (-850453069 - dim - y) * (254964041 * tileSize), tileSize * 509928082, tileSize * -931815729);
				}
			}
		}
	}

	/**
	 * Switches to whole-area mode: clears the tile icons, stores the area and appends this
	 * region's list icons to fixedIcons. regions is left as it is, but every load and render path
	 * checks area first.
	 */
	void setArea(final MapRegion area, final List elementIcons, final byte dummy) {
		try {
			this.iconMap.clear();
			this.area = area;
			this.addRegions(elementIcons, (byte) -102);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "lc.au(" + ')');
		}
	}

	/**
	 * Appends each loader in regionSet whose getRevisionOf and getSizeOf values match this
	 * region's coordinates, then adds list icons. regions is not cleared first, so repeating the
	 * call appends the same loaders again.
	 */
	void setRegionsFromSet(final HashSet regionSet, final List elementIcons, final short dummy) {
		try {
			this.iconMap.clear();
			for (final ArrayAccess map : (HashSet<ArrayAccess>) regionSet) {
				// HashSet order is unspecified, so the order of regions, and with it which chunk
				// supplies archiveKey during rendering, depends on the set.
				if (MapRegionLoader.getRevisionOf(map, (byte) 35) == -2112285411 * baseX && map.getSizeOf(1647727794) == -1878939723 * baseY) {
					if (dummy <= 5010) {
						return;
					}
					this.regions.add(map);
				}
			}
			this.addRegions(elementIcons, (byte) -114);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "lc.as(" + ')');
		}
	}

	/**
	 * Static form of drawTileObjectsTiles acting on o: same type filter, same footprint choice and
	 * the same scaled draw at twice the per-tile step; o must be non-null.
	 */
	public static void drawTileObjectsOf(WorldMapRegionView o, int x, int y, MapRegionLoader region, Frame3[] vb) {
		if (o == null) {
			o.collectIconsAtPointB(x, x, x, x, x);
		}
		for (int i = 0; i < 489737901 * region.identity; ++i) {
			Compressor[] ma = region.locObjects[i][x][y];
			if (null != ma && 0 != ma.length) {
				for (Compressor mo : ma) {
					int type = mo.tileY * -1244859073;
					boolean isKnown = (type >= DebugCommands.TEN.value * 803457887 && type <= 803457887 * DebugCommands.ELEVEN.value) || FireRenderer.isActive(mo.tileY * -1244859073, 185569975);
					if (!isKnown)
						continue;
					ComponentLookup ods = ColourGrid.loadDefinition(167735309 * mo.tileX, 1831244561);
					if (-61532939 * ods.mapSceneId == -1)
						continue;
					int dim = 1 != mo.plane * 1266177893 && 3 != mo.plane * 1266177893 ? 142094165 * ods.sizeY : 976061623 * ods.sizeX;
					LinkedDeque2.drawScaledPixels(vb[-61532939 * ods.mapSceneId], x * (o.tileSize * 254964041), (64 - dim - y) * (254964041 * o.tileSize), o.tileSize * 509928082, o.tileSize * 509928082);
				}
			}
		}
	}

	/**
	 * Scans tiles fromX to fromX + rectW - 1 by fromY to fromY + rectH - 1 and gives each tile an
	 * icon for its first object, lowest level first, whose definition passes
	 * GameApplet.hasVisibleItems. Callers pass (0, 0, 64, 64) for a whole area and one 8 by 8
	 * square per chunk.
	 */
	void addTileIconsInRect(int fromX, int fromY, int rectW, int rectH, MapRegionLoader region, final int revision) {
		try {
			for (int x = fromX; x < fromX + rectW; ++x) {
				if (revision <= -470573834) {
					throw new IllegalStateException();
				}
				for (int y = fromY; y < fromY + rectH; ++y) {
					if (revision <= -470573834) {
						return;
					}
					l1:
					for (int i = 0; i < region.identity * 489737901; ++i) {
						if (revision <= -470573834) {
							throw new IllegalStateException();
						}
						Compressor[] ma = region.locObjects[i][x][y];
						if (ma != null) {
							if (revision <= -470573834) {
								throw new IllegalStateException();
							}
							if (0 != ma.length) {
								for (Compressor mo : ma) {
									if (revision <= -470573834) {
										return;
									}
									ComponentLookup ods = ColourGrid.loadDefinition(167735309 * mo.tileX, -1881284547);
									if (GameApplet.hasVisibleItems(ods, 694910022)) {
										this.addTileIcon(ods, i, x, y, region, -1433362335);
										// Leaves the level loop, so one pass adds at most one icon
										// per tile even when several levels hold qualifying
										// objects.
										break l1;
									}
								}
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "lc.ah(" + ')');
		}
	}

	/**
	 * Calls MapRegionLoader.clearDataOf on the area or, when there is none, on every chunk; the
	 * same work as flushRegionData without the guard.
	 */
	void reloadRegionData() {
		if (this.area != null) {
			MapRegionLoader.clearDataOf(this.area, (byte) 0);
		} else {
			for (ArrayAccess mapa : (LinkedList<ArrayAccess>) this.regions) {
				MapRegionLoader.clearDataOf(mapa, (byte) 0);
			}
		}
	}

	/**
	 * Returns a new list with fixedIcons first and iconMap values after; the list is fresh but the
	 * elements are shared, so changing one shows in both places.
	 */
	List collectAllIcons() {
		List all = new LinkedList();

		all.addAll(fixedIcons);
		all.addAll(iconMap.values());

		return all;
	}

	/**
	 * Vertical shift for an anchor value: 0 centres (a 20-high sprite moves up 10), 1 keeps the
	 * top edge on y, and any other value moves the sprite up by its full height so its bottom
	 * rests on y.
	 */
	int verticalAnchorOffset(final Sprite sprite, final DisplayMode anchor) {
		int dy = 0;
		int n = 1489769599 * anchor.width;
		if (n == 0) {
			dy = - sprite.height / 2;
		} else if (n == 1) {
			dy = 0;
		} else {
			dy = - sprite.height;
		}
		return dy;
	}

	/**
	 * Paints overlays for levels 1 and up of one tile; level 0 belongs to renderTileBase. Overlay
	 * ids are stored plus one, so a raw 0 becomes -1 and is skipped.
	 */
	void drawTileOverlays(int x, int y, MapRegionLoader region, LifecycleState renderer, int color) {
		try {
			for (int i = 1; i < 489737901 * region.identity; ++i) {
				if (color <= -2031012873) {
					throw new IllegalStateException();
				}
				final int textureId = region.overlays[i][x][y] - 1;
				if (textureId > -1) {
					if (color <= -2031012873) {
						throw new IllegalStateException();
					}
					int rgba = ColourGrid.lookupColour(textureId, -1112615801 * fallbackColor, (byte) -12);
					// Shape 0 covers the whole tile with a rectangle; any other shape goes to
					// drawShape with 0 as the first colour, the overlay as the second and the
					// stored orientation.
					if (0 == region.shapes[i][x][y]) {
						if (color <= -2031012873) {
							throw new IllegalStateException();
						}
						// Rows are flipped with 63 - y so tile row 0 sits at the bottom of the
						// sprite: with a step of 4, row 0 starts at pixel 252 and row 63 at pixel
						// 0.
						Rasterizer.fillRect(254964041 * tileSize * x, (63 - y) * (tileSize * 254964041), 254964041 * tileSize, 254964041 * tileSize, rgba);
					} else {
						renderer.drawShape(tileSize * 254964041 * x, 254964041 * tileSize * (63 - y), 0, rgba, 254964041 * tileSize, 254964041 * tileSize, region.shapes[i][x][y], region.orientations[i][x][y], (byte) 28);
					}
				}
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "lc.ao(" + ')');
		}
	}

	/**
	 * Static form of reloadRegionData for a non-null o.
	 */
	public static void reloadRegionDataOf(WorldMapRegionView o) {
		if (o.area != null) {
			MapRegionLoader.clearDataOf(o.area, (byte) 0);
		} else {
			for (ArrayAccess mapa : (LinkedList<ArrayAccess>) o.regions) {
				MapRegionLoader.clearDataOf(mapa, (byte) 0);
			}
		}
	}

	/**
	 * Builds the region sprite for one tile width, or returns early when there is nothing to draw,
	 * when spriteCache already holds a sprite for this width and region, or when tile data or the
	 * palette group is not ready yet; a caller can repeat it until the sprite exists.
	 */
	void renderArea(int tile_width, LifecycleState terrain_renderer, Frame3[] spr, Archive location, Archive collision, double gamma) {
		try {
			// Written before any early return, so later reads of tileSize see this width even when
			// nothing was drawn.
			this.tileSize = tile_width * 692146425;
			if (this.area == null && this.regions.isEmpty()) {
				return;
			}
			int cacheX = -2112285411 * baseX;
			int cacheY = baseY * -1878939723;
			// Key layout: width 4 for region (50, 50) gives 4<<16 | 50<<8 | 50 = 274994; region
			// coordinates must stay below 256 or they spill into the next field.
			Sprite out = (Sprite) spriteCache.get(tile_width << 16 | cacheX << 8 | cacheY);
			if (out != null) {
				return;
			}
			// The palette is rebuilt only when the requested gamma differs from the one Rasterizer
			// reports.
			if (Rasterizer.getGamma() != gamma) {
				Rasterizer.initPalette(gamma);
			}
			boolean loaded = true;
			// Loading also refills iconMap; a false result leaves drawing to a later call while
			// the loads continue.
			loaded &= this.loadRegionsReady(location, 2012328253);
			int rid;
			if (this.area != null) {
				rid = this.area.archiveKey * 285764143;
			} else {
				// Reaching this branch means regions is non-empty, because the early return above
				// handles a null area with no chunks; the first chunk's archiveKey picks the
				// palette group for all chunks.
				rid = ((MapRegionLoader) this.regions.getFirst()).archiveKey * 285764143;
			}
			// The palette group for rid must be ready in the collision archive too; otherwise
			// nothing is drawn on this call.
			loaded &= collision.isGroupReady(rid, 725474651);
			if (!loaded) {
				return;
			}
			final UnderlayColors pallete = UnderlayColors.decode(collision.getGroup(rid, 197240062), (byte) 0);
			// setRaster runs before the passes below, which take no sprite argument and paint only
			// through Rasterizer and the renderer.
			final Sprite sprite = new Sprite(-862170560 * tileSize, -862170560 * tileSize);
			sprite.setRaster();
			if (this.area != null) {
				this.renderAreaFull(terrain_renderer, spr, pallete, 1203743386);
			} else {
				this.drawRegionsAll(terrain_renderer, spr, pallete, 1227042508);
			}
			// Hands the finished sprite on with the region coordinates and tile width, then
			// releases the loaded tile data.
			SlotTable.requestSlotArray(sprite, -2112285411 * baseX, -1878939723 * baseY, 254964041 * tileSize, (byte) -23);
			this.flushRegionData(-1315983545);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "lc.aa(" + ')');
		}
	}

	/**
	 * Draws the cached sprite for the current tileSize and region at (x, y): unscaled when
	 * side_length equals the product used as the sprite side when it was built, otherwise scaled
	 * to a side_length square. Without a cached sprite nothing is drawn, so a render call has to
	 * complete first.
	 */
	void updateSpriteAt(int x, int y, int side_length, int to_cache) {
		try {
			final int cacheX = -2112285411 * baseX;
			final int cacheY = -1878939723 * baseY;
			final int tile_width = 254964041 * tileSize;
			final Sprite out = (Sprite) spriteCache.get(tile_width << 16 | cacheX << 8 | cacheY);
			if (out == null) {
				if (to_cache >= 525686874) {
					throw new IllegalStateException();
				}
				return;
			}
			if (side_length == -862170560 * tileSize) {
				if (to_cache >= 525686874) {
					throw new IllegalStateException();
				}
				out.drawAt(x, y);
			} else {
				out.drawScaledAt(x, y, side_length, side_length);
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "lc.av(" + ')');
		}
	}

	/**
	 * Blink pass for highlighted icons: visible iconMap entries whose type id is in set, then
	 * fixedIcons through drawIconsInSet. Its x and y arguments are passed on as the tick and the
	 * blink period.
	 */
	void drawIconSet(HashSet set, int x, int y, int chunk_max) {
		try {
			Iterator iterator = this.iconMap.values().iterator();
			while (iterator.hasNext()) {
				if (chunk_max == 1841864870) {
					throw new IllegalStateException();
				}
				WorldMapElement sym = (WorldMapElement) iterator.next();
				if (!sym.isVisibleFlag(-1739053604)) {
					if (chunk_max == 1841864870) {
						throw new IllegalStateException();
					}
					continue;
				}
				final int id = sym.getTypeId(43009635);
				if (set.contains(id)) {
					// Uses the screen position the last placement pass stored on the element, so
					// that pass has to run first in the frame.
					this.drawBlinkingIcon(MapElementDefinition.getById(id), 1746122407 * sym.baseX, -1428722323 * sym.baseY, x, y, (byte) 76);
				}
			}
			this.drawIconsInSet(set, x, y, 1162367708);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "lc.ak(" + ')');
		}
	}

	/**
	 * Paints all 64 by 64 tiles of the area in two full passes: ground and overlays for every tile
	 * first, then wall lines and object sprites. Object sprites span two tile steps, so painting
	 * all ground first keeps a later tile's ground from covering an earlier tile's object.
	 */
	void renderAreaFull(LifecycleState terrain_renderer, Frame3[] spr, UnderlayColors pallete, final int dummy) {
		try {
			for (int x = 0; x < 64; ++x) {
				for (int y = 0; y < 64; ++y) {
					if (dummy <= 1005787745) {
						throw new IllegalStateException();
					}
					this.renderTileBase(x, y, this.area, terrain_renderer, pallete, 976106481);
					this.drawTileOverlays(x, y, this.area, terrain_renderer, 62548817);
				}
			}
			for (int x = 0; x < 64; ++x) {
				if (dummy <= 1005787745) {
					throw new IllegalStateException();
				}
				for (int y = 0; y < 64; ++y) {
					if (dummy <= 1005787745) {
						throw new IllegalStateException();
					}
					drawTileLayer(this, x, y, this.area, terrain_renderer, spr, -855116177);
				}
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "lc.ar(" + ')');
		}
	}

	/**
	 * Horizontal shift for an anchor id: 1 centres (a 16-wide sprite moves 8 left), 2 keeps the
	 * left edge on x, and any other id moves left by the full width so the right edge rests on x.
	 */
	int horizontalAnchorOffset(final Sprite sprite, final ModeType anchor) {
		int dx = 0;
		int n = 2087013143 * anchor.id;
		if (n == 1) {
			dx = - sprite.width / 2;
		} else if (n == 2) {
			dx = 0;
		} else {
			dx = - sprite.width;
		}
		return dx;
	}

	/**
	 * Paints level 0 of one tile. Ids are stored plus one, so -1 after the subtraction means none.
	 * Cases: neither layer gives fallbackColor, a shape-0 overlay gives a plain overlay rectangle,
	 * no overlay gives the underlay colour, and otherwise drawShape blends underlay and overlay by
	 * shape and orientation.
	 */
	void renderTileBase(int x, int y, MapRegionLoader region, LifecycleState renderer, UnderlayColors pallete, int color) {
		try {
			final int underlayId = region.underlays[0][x][y] - 1;
			final int overlayId = region.overlays[0][x][y] - 1;
			if (underlayId == -1) {
				if (color <= 800988165) {
					throw new IllegalStateException();
				}
				if (-1 == overlayId) {
					if (color <= 800988165) {
						throw new IllegalStateException();
					}
					// A tile with neither layer is filled here and again below with the same
					// colour, since tileBaseColor also returns fallbackColor when the raw underlay
					// is 0.
					Rasterizer.fillRect(254964041 * tileSize * x, tileSize * 254964041 * (63 - y), 254964041 * tileSize, 254964041 * tileSize, fallbackColor * -1112615801);
				}
			}
			// This starting value never reaches the raster: it is replaced whenever an overlay
			// exists, and each path without an overlay returns before reading it.
			int overlayRgba = 16711935;
			if (-1 != overlayId) {
				if (color <= 800988165) {
					return;
				}
				overlayRgba = ColourGrid.lookupColour(overlayId, fallbackColor * -1112615801, (byte) -78);
			}
			if (overlayId > -1) {
				if (color <= 800988165) {
					throw new IllegalStateException();
				}
				if (0 == region.shapes[0][x][y]) {
					if (color <= 800988165) {
						return;
					}
					Rasterizer.fillRect(x * (254964041 * tileSize), tileSize * 254964041 * (63 - y), tileSize * 254964041, 254964041 * tileSize, overlayRgba);
					return;
				}
			}
			// Underlay colour from the decoded palette, or fallbackColor when the tile has no
			// underlay.
			final int rgba2 = this.tileBaseColor(x, y, region, pallete, -958480484);
			if (overlayId == -1) {
				if (color <= 800988165) {
					throw new IllegalStateException();
				}
				Rasterizer.fillRect(tileSize * 254964041 * x, 254964041 * tileSize * (63 - y), 254964041 * tileSize, tileSize * 254964041, rgba2);
				return;
			}
			renderer.drawShape(x * (254964041 * tileSize), tileSize * 254964041 * (63 - y), rgba2, overlayRgba, 254964041 * tileSize, tileSize * 254964041, region.shapes[0][x][y], region.orientations[0][x][y], (byte) 76);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "lc.aq(" + ')');
		}
	}

	/**
	 * Colour of a tile's level-0 underlay taken from the palette by tile position, with
	 * fallbackColor when the raw underlay value is 0.
	 */
	int tileBaseColor(int x, int y, MapRegionLoader data, UnderlayColors pallette, final int dummy) {
		try {
			if (data.underlays[0][x][y] == 0) {
				if (dummy == 388179699) {
					throw new IllegalStateException();
				}
				return -1112615801 * fallbackColor;
			}
			return pallette.getColor(x, y, (byte) 0);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "lc.az(" + ')');
		}
	}

	/**
	 * Second object pass for one tile: objects whose type lies between the TEN and ELEVEN values
	 * of DebugCommands, or that FireRenderer.isActive accepts, get their definition's map-scene
	 * sprite from vb. Definitions with mapSceneId -1 are skipped.
	 */
	void drawTileObjectsTiles(int x, int y, MapRegionLoader mapaO, Frame3[] vb, final int dummy) {
		try {
			for (int i = 0; i < 489737901 * mapaO.identity; ++i) {
				if (dummy <= 2055224283) {
					throw new IllegalStateException();
				}
				Compressor[] ma = mapaO.locObjects[i][x][y];
				if (null != ma) {
					if (dummy <= 2055224283) {
						return;
					}
					if (0 == ma.length) {
						if (dummy <= 2055224283) {
							return;
						}
					} else {
						for (Compressor mo : ma) {
							if (dummy <= 2055224283) {
								return;
							}
							int type = mo.tileY * -1244859073;
							boolean isKnown;
							if (type >= DebugCommands.TEN.value * 803457887) {
								if (dummy <= 2055224283) {
									return;
								}
								if (type <= 803457887 * DebugCommands.ELEVEN.value) {
									if (dummy <= 2055224283) {
										throw new IllegalStateException();
									}
									isKnown = true;
								} else {
									isKnown = false;
								}
							} else {
								isKnown = false;
							}
							if (!isKnown) {
								if (!FireRenderer.isActive(mo.tileY * -1244859073, -670358129)) {
									continue;
								}
								if (dummy <= 2055224283) {
									throw new IllegalStateException();
								}
							}
							ComponentLookup ods = ColourGrid.loadDefinition(167735309 * mo.tileX, -1730330945);
							if (-61532939 * ods.mapSceneId != -1) {
								int dim;
								// Plane values 1 and 3 take the vertical extent from sizeX; any
								// other value takes it from sizeY.
								if (1 != mo.plane * 1266177893) {
									if (dummy <= 2055224283) {
										return;
									}
									if (3 != mo.plane * 1266177893) {
										dim = 142094165 * ods.sizeY;
									} else {
										if (dummy <= 2055224283) {
											return;
										}
										dim = 976061623 * ods.sizeX;
									}
								} else {
									dim = 976061623 * ods.sizeX;
								}
								// The top edge lies 64 - dim - y steps down, so the sprite ends on
								// the object's own row: with dim 2 and y 10 it starts at step row
								// 52 and covers rows 52 and 53, which are tile rows 11 and 10
								// after the flip. Width and height are twice the per-tile step.
								LinkedDeque2.drawScaledPixels(vb[-61532939 * ods.mapSceneId], x * (tileSize * 254964041), (64 - dim - y) * (254964041 * tileSize), tileSize * 509928082, tileSize * 509928082);
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "lc.ad(" + ')');
		}
	}

	/**
	 * Refreshes only the RowLayout entries of iconMap, the elements created for objects with
	 * transforms.
	 */
	void refreshDynamicIcons() {
		for (final WorldMapElement sym : (Collection<WorldMapElement>) iconMap.values()) {
			if (sym instanceof RowLayout) {
				((RowLayout) sym).refresh();
			}
		}
	}

	/**
	 * Builds a label size for icon.name: null when there is no name, no font map, no MEDIUM font,
	 * no SizeTier for the priority or no font for that tier. Height is the line count times the
	 * line height, halved; width is the widest line. Three lines at line height 12 give height 18.
	 */
	Tooltip createLabel(final MapElementDefinition icon) {
		if (icon.name == null || null == this.fonts || this.fonts.get(SizeTier.MEDIUM) == null) {
			return null;
		}
		final SizeTier type = SizeTier.byId(594870277 * icon.priority, 91604375);
		if (null == type) {
			return null;
		}
		final FontRenderer font = (FontRenderer) this.fonts.get(type);
		if (font == null) {
			return null;
		}
		final String[] temp = new String[font.lineCount(icon.name, 1000000)];
		font.splitLines(icon.name, null, temp);
		final int height = temp.length * font.lineHeight / 2;
		int max_w = 0;
		for (final String s : temp) {
			final int l = font.stringWidth(s);
			if (l > max_w) {
				max_w = l;
			}
		}
		return new Tooltip(icon.name, max_w, height, type);
	}

	/**
	 * Blink pass over fixedIcons: visible icons whose definition id, taken through
	 * MapElementDefinition.idOf, is in set are drawn blinking at their last stored position.
	 */
	void drawIconsInSet(HashSet set, int tick, int blinkTicks, int guard) {
		try {
			Iterator iterator = this.fixedIcons.iterator();
			while (iterator.hasNext()) {
				if (guard <= 756811804) {
					throw new IllegalStateException();
				}
				WorldMapElement sym = (WorldMapElement) iterator.next();
				if (!sym.isVisibleFlag(-1958223972)) {
					continue;
				}
				final MapElementDefinition icon = MapElementDefinition.getById(sym.getTypeId(43009635));
				// An icon without a definition is skipped here instead of being passed to
				// drawBlinkingIcon.
				if (null != icon && set.contains(MapElementDefinition.idOf(icon, (byte) 12))) {
					if (guard <= 756811804) {
						throw new IllegalStateException();
					}
					this.drawBlinkingIcon(icon, 1746122407 * sym.baseX, -1428722323 * sym.baseY, tick, blinkTicks, (byte) 60);
				}
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "lc.an(" + ')');
		}
	}

	/**
	 * Static chunk selection for a non-null o: clears iconMap, appends matching loaders from
	 * regionSet without the early return of setRegionsFromSet, then adds list icons.
	 */
	public static void setRegionsOf(WorldMapRegionView o, HashSet regionSet, List elementIcons) {
		if (o == null) {
			o.setRegionsOnly(regionSet, elementIcons);
		}
		o.iconMap.clear();
		for (final ArrayAccess map : (HashSet<ArrayAccess>) regionSet) {
			if (MapRegionLoader.getRevisionOf(map, (byte) 21) == -1893065422 * o.baseX && map.getSizeOf(591073254) == -1878939723 * o.baseY) {
				o.regions.add(map);
			}
		}
		o.addRegions(elementIcons, (byte) -120);
	}

	/**
	 * Requests region data and, once it is all present, refills iconMap from the tile objects.
	 * Area mode scans the whole 64 by 64 square; chunk mode scans nothing until every chunk
	 * reports loaded, so a partial load leaves iconMap empty and returns false.
	 */
	boolean loadRegionsReady(final Archive location, final int revision) {
		try {
			this.iconMap.clear();
			if (null != this.area) {
				this.area.loadFromStore(location, 789219683);
				if (this.area.isLoaded(-2050325649)) {
					this.addTileIconsInRect(0, 0, 64, 64, this.area, -170338733);
					return true;
				}
				return false;
			}
			boolean loaded = true;
			Iterator iterator = this.regions.iterator();
			while (iterator.hasNext()) {
				if (revision <= 1219177175) {
					throw new IllegalStateException();
				}
				final ArrayAccess map = (ArrayAccess) iterator.next();
				// Each chunk's load is requested on every call even after one is found missing, so
				// all chunks make progress together.
				map.loadFromStore(location, 422508700);
				loaded &= map.isLoaded(-963636072);
			}
			if (loaded) {
				if (revision <= 1219177175) {
					throw new IllegalStateException();
				}
				Iterator iterator1 = this.regions.iterator();
				while (iterator1.hasNext()) {
					if (revision <= 1219177175) {
						throw new IllegalStateException();
					}
					final ArrayAccess map = (ArrayAccess) iterator1.next();
					// Chunk indices times 8 give the chunk's first tile inside the region: chunk
					// (3, 5) scans tiles 24 to 31 by 40 to 47.
					this.addTileIconsInRect(map.getRegionXAlt((short) 1373) * 8, map.getRegionY(-1708464783) * 8, 8, 8, map, 1073853986);
				}
			}
			return loaded;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "lc.ay(" + ')');
		}
	}

	/**
	 * Chunk-mode counterpart of renderAreaFull: ground and overlays for the 8 by 8 tiles of every
	 * chunk, then a second loop over all chunks for wall lines and object sprites, so no object is
	 * covered by a later chunk's ground.
	 */
	void drawRegionsAll(LifecycleState terrain_renderer, Frame3[] spr, UnderlayColors pallete, final int dummy) {
		try {
			Iterator iterator = this.regions.iterator();
			while (iterator.hasNext()) {
				if (dummy == 755944155) {
					throw new IllegalStateException();
				}
				final ArrayAccess map = (ArrayAccess) iterator.next();
				for (int x = map.getRegionXAlt((short) -14003) * 8; x < map.getRegionXAlt((short) 22225) * 8 + 8; ++x) {
					if (dummy == 755944155) {
						throw new IllegalStateException();
					}
					for (int y = map.getRegionY(-968757052) * 8; y < map.getRegionY(-1462835193) * 8 + 8; ++y) {
						this.renderTileBase(x, y, map, terrain_renderer, pallete, 1325567075);
						this.drawTileOverlays(x, y, map, terrain_renderer, -848595983);
					}
				}
			}
			Iterator iterator1 = this.regions.iterator();
			while (iterator1.hasNext()) {
				if (dummy == 755944155) {
					return;
				}
				final ArrayAccess map = (ArrayAccess) iterator1.next();
				for (int x = map.getRegionXAlt((short) -15259) * 8; x < map.getRegionXAlt((short) 3137) * 8 + 8; ++x) {
					if (dummy == 755944155) {
						return;
					}
					for (int y = map.getRegionY(1649018881) * 8; y < map.getRegionY(-1674006305) * 8 + 8; ++y) {
						drawTileLayer(this, x, y, map, terrain_renderer, spr, -378491657);
					}
				}
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "lc.at(" + ')');
		}
	}

	/**
	 * Draws the icon's sprite shifted by two anchors, horizontal from iconType and vertical from
	 * mapAnchor; nothing is drawn when the definition yields no sprite.
	 */
	void drawIconAt(MapElementDefinition icon, int x, int y, byte dummy) {
		try {
			Sprite sprite = MapElementDefinition.getMapIconOf(icon, false, -942547317);
			if (null != sprite) {
				if (dummy != 0) {
					throw new IllegalStateException();
				}
				// With a 16 by 16 sprite at (100, 50), horizontal id 1 and vertical value 0, the
				// sprite starts at (92, 42).
				sprite.drawTransparentAt(horizontalAnchorOffsetOf(sprite, icon.iconType, 1383182671) + x, y + verticalAnchorOffsetOf(this, sprite, icon.mapAnchor, -1212306820));
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "lc.bn(" + ')');
		}
	}

	/**
	 * Draws the element's label text centred on x, its left edge at x minus half the stored width.
	 * Nothing is drawn without a label or when the label's SizeTier rejects alpha; the placement
	 * passes give alpha as the pixels per tile, so labels appear and vanish with zoom.
	 */
	void drawLabel(final WorldMapElement sym, MapElementDefinition icon, int x, int y, float alpha, final int size) {
		try {
			final Tooltip label = sym.getSpriteInfo((byte) -69);
			if (label == null) {
				if (size != -1285484076) {
					throw new IllegalStateException();
				}
				return;
			}
			if (!label.owner.meetsThreshold(alpha, 1494382114)) {
				if (size != -1285484076) {
					throw new IllegalStateException();
				}
				return;
			}
			final FontRenderer font = (FontRenderer) this.fonts.get(label.owner);
			// The colour derived from defaultIconId is ORed with 0xFF000000, so the text is fully
			// opaque whatever that value holds; the font comes from the label's own tier.
			font.drawLines(label.label, x - label.id * 1655134729 / 2, y, label.id * 1655134729, label.priority * -2090456849, 0xFF000000 | icon.defaultIconId * 552725831, 0, 1, 0, font.lineHeight / 2);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "lc.bi(" + ')');
		}
	}

	/**
	 * Static form of setArea for a non-null o.
	 */
	public static void setAreaOf(WorldMapRegionView o, final MapRegion area, final List elementIcons) {
		if (o == null) {
			o.setAreaOnly(area, elementIcons);
		}
		o.iconMap.clear();
		o.area = area;
		o.addRegions(elementIcons, (byte) -98);
	}

	/**
	 * Reads the next value from g.source through Buffer3.readVarIntStatic and adds it to
	 * trackTicks[array_index], so each call advances that track by one stored delta; g must be
	 * non-null.
	 */
	public static void accumulateOffset(MusicSequencer g, int array_index) {
		if (g == null) {
			g.setTrack(array_index);
		}
		int offset = Buffer3.readVarIntStatic(g.source);
		g.trackTicks[array_index] += offset;
	}

	/**
	 * The same label drawing as drawLabel, without the guard argument.
	 */
	void drawLabelNoOverlay(final WorldMapElement sym, MapElementDefinition icon, int x, int y, float alpha) {
		final Tooltip label = sym.getSpriteInfo((byte) 72);
		if (label == null)
			return;
		if (!label.owner.meetsThreshold(alpha, 1331393795)) {
			return;
		}
		final FontRenderer font = (FontRenderer) this.fonts.get(label.owner);
		font.drawLines(label.label, x - label.id * 1655134729 / 2, y, label.id * 1655134729, label.priority * -2090456849, 0xFF000000 | icon.defaultIconId * 552725831, 0, 1, 0, font.lineHeight / 2);
	}

	/**
	 * Draws one tile-long line on the side that side % 4 selects; the right and bottom lines start
	 * at origin plus step minus 1 so they stay inside the tile's own square. A negative side
	 * leaves a negative remainder, matches no case and draws nothing.
	 */
	void drawEdgeLines(int x, int y, int side, final int edge_color) {
		switch (side % 4) {
			case 0: // Left edge
				Rasterizer.drawVerticalLine(x * (tileSize * 254964041), (63 - y) * (tileSize * 254964041), tileSize * 254964041, edge_color);
				break;
			case 1: // Top edge
				Rasterizer.drawHorizontalLine(x * (tileSize * 254964041), (63 - y) * (254964041 * tileSize), tileSize * 254964041, edge_color);
				break;
			case 2: // Right edge
				Rasterizer.drawVerticalLine(254964041 * tileSize * x + tileSize * 254964041 - 1, (63 - y) * (tileSize * 254964041), tileSize * 254964041, edge_color);
				break;
			case 3: // Bottom edge
				Rasterizer.drawHorizontalLine(254964041 * tileSize * x, tileSize * 254964041 + (63 - y) * (254964041 * tileSize) - 1, tileSize * 254964041, edge_color);
				break;
		}
	}

	/**
	 * Looks up the element's definition, then draws its icon and label at (x, y) with alpha as the
	 * label's size test value.
	 */
	void drawLabelAt(final WorldMapElement sym, int x, int y, float alpha) {
		MapElementDefinition icon = MapElementDefinition.getById(sym.getTypeId(43009635));
		drawIconAt(icon, x, y, (byte) 0);
		drawLabel(sym, icon, x, y, alpha, -1285484076);
	}

	/**
	 * Places and draws one frame of icons: iconMap entries through updateIconPositions, then
	 * fixedIcons through updateIconPositionsC. A null set is replaced by an empty one, so every
	 * visible icon is drawn normally and none is left for the blink pass.
	 */
	void addIconsInRange(int x, int y, int range, HashSet set, int chunk_max) {
		try {
			if (null == set) {
				if (chunk_max != -579318311) {
					throw new IllegalStateException();
				}
				set = new HashSet();
			}
			this.updateIconPositions(x, y, set, range, (byte) 124);
			this.updateIconPositionsC(x, y, set, range, (byte) 74);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "lc.ai(" + ')');
		}
	}

	/**
	 * Guarded form of createLabel used by the icon builders; it returns null for the same missing
	 * name, font map, tier or font.
	 */
	Tooltip createLabelFor(final MapElementDefinition icon, final int dummy) {
		try {
			if (icon.name == null || null == this.fonts || this.fonts.get(SizeTier.MEDIUM) == null) {
				return null;
			}
			final SizeTier type = SizeTier.byId(594870277 * icon.priority, 483268899);
			if (null == type) {
				if (dummy <= 2021150823) {
					throw new IllegalStateException();
				}
				return null;
			}
			final FontRenderer font = (FontRenderer) this.fonts.get(type);
			if (font == null) {
				if (dummy <= 2021150823) {
					throw new IllegalStateException();
				}
				return null;
			}
			final String[] temp = new String[font.lineCount(icon.name, 1000000)];
			font.splitLines(icon.name, null, temp);
			final int height = temp.length * font.lineHeight / 2;
			int max_w = 0;
			for (final String s : temp) {
				final int l = font.stringWidth(s);
				if (l > max_w) {
					max_w = l;
				}
			}
			return new Tooltip(icon.name, max_w, height, type);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "lc.bq(" + ')');
		}
	}

	/**
	 * The same level 1 and up overlay painting as drawTileOverlays, without the guard argument.
	 */
	void drawOverlayTiles(int x, int y, MapRegionLoader region, LifecycleState renderer) {
		for (int i = 1; i < 489737901 * region.identity; ++i) {
			final int textureId = region.overlays[i][x][y] - 1;
			if (textureId > -1) {
				int rgba = ColourGrid.lookupColour(textureId, -1112615801 * fallbackColor, (byte) -25);
				if (0 == region.shapes[i][x][y]) {
					Rasterizer.fillRect(254964041 * tileSize * x, (63 - y) * (tileSize * 254964041), 254964041 * tileSize, 254964041 * tileSize, rgba);
				} else {
					renderer.drawShape(tileSize * 254964041 * x, 254964041 * tileSize * (63 - y), 0, rgba, 254964041 * tileSize, 254964041 * tileSize, region.shapes[i][x][y], region.orientations[i][x][y], (byte) 117);
				}
			}
		}
	}

	/**
	 * Static chunk selection for a non-null o that clears iconMap, appends each matching loader
	 * and then adds list icons.
	 */
	public static void resetRegionsOf(WorldMapRegionView o, final HashSet regionSet, final List elementIcons) {
		o.iconMap.clear();
		for (final ArrayAccess map : (HashSet<ArrayAccess>) regionSet) {
			if (MapRegionLoader.getRevisionOf(map, (byte) 9) == -2112285411 * o.baseX && map.getSizeOf(1939617017) == -1878939723 * o.baseY) {
				o.regions.add(map);
			}
		}
		o.addRegions(elementIcons, (byte) -114);
	}

	/**
	 * Rewinds the cursor: position moves to the node after the head of the first bucket, index
	 * becomes 1 and current is cleared; o must be non-null.
	 */
	public static void resetCursor(ListCursor o) {
		if (o == null) {
			o.init();
			return;
		}
		o.position = o.list.buckets[0].next;
		o.index = 1;
		o.current = null;
	}

	/**
	 * Static form of addTileIcon for a non-null o: builds the tile and map positions, picks
	 * RowLayout or WorldMapLocation, and stores the element only when its type's definition is
	 * visible.
	 */
	public static void createIcon(WorldMapRegionView o, final ComponentLookup def, int x, int y, int z, final MapRegionLoader mapa) {
		PackedCoord tile = new PackedCoord(x, y + -2042280128 * o.baseX, z + 6942016 * o.baseY);
		PackedCoord position = null;
		if (o.area != null) {
			position = new PackedCoord(x + 1221483109 * o.area.baseX, y + o.area.sizeY * 1902950720, z + o.area.sizeX * 323676352);
		} else {
			ArrayAccess reg = (ArrayAccess) mapa;
			position = new PackedCoord(x + 1221483109 * reg.baseX, y + 1902950720 * reg.sizeY + reg.getRevisionAt(1116445556) * 8, z + 323676352 * reg.sizeX + reg.getPlane(-1783991201) * 8);
		}
		WorldMapElement symbol;

		if (null != def.transforms) {
			symbol = new RowLayout(position, tile, -682663959 * def.id, o);
		} else {
			MapElementDefinition icon = MapElementDefinition.getById(-2004141811 * def.linkedId);
			Tooltip label = o.createLabelFor(icon, 2044864092);
			symbol = new WorldMapLocation(position, tile, -680855697 * icon.id, label);
		}
		if (MapElementDefinition.getById(symbol.getTypeId(43009635)).visible) {
			// The key leaves out the level, so a later icon on the same tile replaces an earlier
			// one.
			o.iconMap.put(new PackedCoord(0, y, z), symbol);
		}
	}

	/**
	 * Guarded form of collectAllIcons: fixedIcons first, then iconMap values, in a new list.
	 */
	List collectAllIconsB(int dummy) {
		try {
			List all = new LinkedList();
			all.addAll(fixedIcons);
			all.addAll(iconMap.values());
			return all;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "lc.bx(" + ')');
		}
	}

	// side % 4: 0 left, 1 top, 2 right, 3 bottom edge of the tile
	void drawEdge(int x, int y, int side, int edge_color, byte dummy) {
		try {
			// A two-sided wall asks for side plane + 1, which wraps here: plane 3 gives side 4 and
			// edge 0, the left line.
			int edge = side % 4;
			if (0 == edge) {
				if (dummy != 1) {
					return;
				}
				Rasterizer.drawVerticalLine(x * (tileSize * 254964041), (63 - y) * (tileSize * 254964041), tileSize * 254964041, edge_color);
			}
			if (1 == edge) {
				if (dummy != 1) {
					throw new IllegalStateException();
				}
				Rasterizer.drawHorizontalLine(x * (tileSize * 254964041), (63 - y) * (254964041 * tileSize), tileSize * 254964041, edge_color);
			}
			if (edge == 2) {
				if (dummy != 1) {
					throw new IllegalStateException();
				}
				Rasterizer.drawVerticalLine(254964041 * tileSize * x + tileSize * 254964041 - 1, (63 - y) * (tileSize * 254964041), tileSize * 254964041, edge_color);
			}
			if (edge == 3) {
				if (dummy != 1) {
					throw new IllegalStateException();
				}
				Rasterizer.drawHorizontalLine(254964041 * tileSize * x, tileSize * 254964041 + (63 - y) * (254964041 * tileSize) - 1, tileSize * 254964041, edge_color);
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "lc.bl(" + ')');
		}
	}

	/**
	 * Object passes for one tile: wall lines and markers first, then map-scene sprites on top of
	 * them.
	 */
	void drawTileLayersA(int x, int y, MapRegionLoader region, LifecycleState renderer, Frame3[] spr) {
		this.drawTileObjectsCore(x, y, region, -2081573261);
		this.drawTileObjectsTiles(x, y, region, spr, 2126864794);
	}

	/**
	 * Stores a sprite with a weight of four per pixel, so a 256 by 256 sprite weighs 262144. The
	 * key follows the lookups: base is the tile width, key the region x and cap the region y.
	 */
	static void cacheSprite(final Sprite sprite, final int key, final int cap, final int base) {
		spriteCache.putWeighted(sprite, base << 16 | key << 8 | cap, 4 * sprite.pixels.length);
	}

	/**
	 * Same RowLayout refresh as refreshDynamicIcons.
	 */
	void refreshDynamicIconsB() {
		for (final WorldMapElement sym : (Collection<WorldMapElement>) iconMap.values()) {
			if (sym instanceof RowLayout) {
				((RowLayout) sym).refresh();
			}
		}
	}

	/**
	 * Static form of addIconsInRange for a non-null o; a null set becomes an empty one.
	 */
	public static void updateIconsOf(WorldMapRegionView o, int x, int y, int range, HashSet set) {
		if (o == null) {
			o.getMapIcons();
		}
		if (null == set) {
			set = new HashSet();
		}
		o.updateIconPositions(x, y, set, range, (byte) 43);
		o.updateIconPositionsC(x, y, set, range, (byte) -77);
	}

	public static void resetSpriteCache() {
		spriteCache.evictStale(5);
	}

	/**
	 * True when the object can show a map icon: with transforms, when any transformed definition
	 * has a linkedId other than -1; without, when its own linkedId is not -1. An empty transforms
	 * array gives false.
	 */
	static boolean hasMapIcon(ComponentLookup def) {
		if (def.transforms != null) {
			int[] transforms = def.transforms;
			for (int i = 0; i < transforms.length; i++) {
				if (ColourGrid.loadDefinition(transforms[i], -1682637395).linkedId * -2004141811 != -1) {
					return true;
				}
			}
		} else if (-1 != def.linkedId * -2004141811) {
			return true;
		}
		return false;
	}

	/**
	 * Same underlay lookup as tileBaseColor, without the guard argument.
	 */
	int tileBaseColorB(int x, int y, MapRegionLoader data, UnderlayColors pallette) {
		if (data.underlays[0][x][y] == 0) {
			return -1112615801 * fallbackColor;
		}
		return pallette.getColor(x, y, (byte) 0);
	}

	/**
	 * Same area switch as setArea, without the exception wrapper.
	 */
	void setAreaOnlyB(final MapRegion area, final List elementIcons) {
		this.iconMap.clear();
		this.area = area;
		this.addRegions(elementIcons, (byte) -4);
	}

	/**
	 * Same chunk selection as setRegionsOf on this view: clears iconMap, appends matching loaders,
	 * adds list icons.
	 */
	void setRegionsOnlyB(final HashSet regionSet, final List elementIcons) {
		this.iconMap.clear();
		for (final ArrayAccess map : (HashSet<ArrayAccess>) regionSet) {
			if (MapRegionLoader.getRevisionOf(map, (byte) -6) == -2112285411 * baseX && map.getSizeOf(940461993) == -1878939723 * baseY) {
				this.regions.add(map);
			}
		}
		this.addRegions(elementIcons, (byte) -126);
	}

	/**
	 * Chunk selection like setRegionsOnlyB, reading baseY through a different factor for the
	 * getSizeOf comparison.
	 */
	void setRegionsOnlyC(final HashSet regionSet, final List elementIcons) {
		this.iconMap.clear();
		for (final ArrayAccess map : (HashSet<ArrayAccess>) regionSet) {
			if (MapRegionLoader.getRevisionOf(map, (byte) 20) == -2112285411 * baseX && map.getSizeOf(-953119289) == -1288885724 * baseY) {
				this.regions.add(map);
			}
		}
		this.addRegions(elementIcons, (byte) -10);
	}

	/**
	 * Unguarded form of addTileIconsInRect: one icon per tile for the first qualifying object,
	 * lowest level first.
	 */
	void findTileIconsFirst(int x, int y, int rectW, int rectH, final MapRegionLoader region) {
		for (int i = x; i < x + rectW; ++i) {
			for (int j = y; j < y + rectH; ++j) {
				l1:
				for (int k = 0; k < region.identity * 489737901; ++k) {
					Compressor[] ma = region.locObjects[k][i][j];
					if (null != ma && 0 != ma.length) {
						for (Compressor mo : ma) {
							ComponentLookup ods = ColourGrid.loadDefinition(167735309 * mo.tileX, 595012017);
							if (GameApplet.hasVisibleItems(ods, 2006285350)) {
								this.addTileIcon(ods, k, i, j, region, -1433362335);
								break l1;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Static form of loadRegionsReady for a non-null o, with the same all-or-nothing chunk loading
	 * and icon scan.
	 */
	public static boolean refreshRegions(WorldMapRegionView o, final Archive location) {
		o.iconMap.clear();
		if (null != o.area) {
			o.area.loadFromStore(location, 679207098);
			if (o.area.isLoaded(189147668)) {
				o.addTileIconsInRect(0, 0, 64, 64, o.area, 2070806720);
				return true;
			}
			return false;
		}
		boolean loaded = true;
		for (final ArrayAccess map : (LinkedList<ArrayAccess>) o.regions) {
			map.loadFromStore(location, 653602747);
			loaded &= map.isLoaded(1732256766);
		}
		if (loaded) {
			for (final ArrayAccess map : (LinkedList<ArrayAccess>) o.regions) {
				o.addTileIconsInRect(map.getRegionXAlt((short) -8866) * 8, map.getRegionY(1741941593) * 8, 8, 8, map, -56168350);
			}
		}
		return loaded;
	}

	/**
	 * Same scan as findTileIconsFirst.
	 */
	void findTileIconsSecond(int x, int y, int rectW, int rectH, final MapRegionLoader region) {
		for (int i = x; i < x + rectW; ++i) {
			for (int j = y; j < y + rectH; ++j) {
				l1:
				for (int k = 0; k < region.identity * 489737901; ++k) {
					Compressor[] ma = region.locObjects[k][i][j];
					if (null != ma && 0 != ma.length) {
						for (Compressor mo : ma) {
							ComponentLookup ods = ColourGrid.loadDefinition(167735309 * mo.tileX, 1187069369);
							if (GameApplet.hasVisibleItems(ods, 1764103391)) {
								this.addTileIcon(ods, k, i, j, region, -1433362335);
								break l1;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Same icon building as addTileIcon, without the guard argument or the exception wrapper.
	 */
	void createIconB(final ComponentLookup def, int x, int y, int z, final MapRegionLoader mapa) {
		PackedCoord tile = new PackedCoord(x, y + -2042280128 * baseX, z + 6942016 * baseY);
		PackedCoord position = null;
		if (area != null) {
			position = new PackedCoord(x + 1221483109 * area.baseX, y + area.sizeY * 1902950720, z + area.sizeX * 323676352);
		} else {
			ArrayAccess reg = (ArrayAccess) mapa;
			position = new PackedCoord(x + 1221483109 * reg.baseX, y + 1902950720 * reg.sizeY + reg.getRevisionAt(1116445556) * 8, z + 323676352 * reg.sizeX + reg.getPlane(722543961) * 8);
		}
		WorldMapElement symbol;
		if (null != def.transforms) {
			symbol = new RowLayout(position, tile, -682663959 * def.id, this);
		} else {
			MapElementDefinition icon = MapElementDefinition.getById(-2004141811 * def.linkedId);
			Tooltip label = this.createLabelFor(icon, 2069821540);
			symbol = new WorldMapLocation(position, tile, -680855697 * icon.id, label);
		}
		if (MapElementDefinition.getById(symbol.getTypeId(43009635)).visible) {
			iconMap.put(new PackedCoord(0, y, z), symbol);
		}
	}

	/**
	 * Stores the region coordinates, fonts and background colour; the colour gets full alpha, so
	 * 0x336699 becomes 0xFF336699. regions, fixedIcons and iconMap start empty and area null, so a
	 * set method has to run before rendering draws anything.
	 */
	WorldMapRegionView(int regionX, int regionY, int backgroundColor, HashMap fonts) {
		baseX = regionX * -767797963;
		baseY = 1312247453 * regionY;
		regions = new LinkedList();
		fixedIcons = new LinkedList();
		iconMap = new HashMap();
		fallbackColor = 474591543 * (backgroundColor | 0xff000000);
		this.fonts = fonts;
	}

	/**
	 * Icon building like createIconB, reading several fields through different factors.
	 */
	void createIconC(final ComponentLookup def, int x, int y, int z, final MapRegionLoader mapa) {
		PackedCoord tile = new PackedCoord(x, y + -2042280128 * baseX, z + 6942016 * baseY);
		PackedCoord position = null;
		if (area != null) {
			position = new PackedCoord(x + 1221483109 * area.baseX, y + area.sizeY * 1902950720, z + area.sizeX * -1738303490);
		} else {
			ArrayAccess reg = (ArrayAccess) mapa;
			position = new PackedCoord(x + 2080420053 * reg.baseX, y + 971365420 * reg.sizeY + reg.getRevisionAt(1116445556) * 8, z + 1380061588 * reg.sizeX + reg.getPlane(265824561) * 8);
		}
		WorldMapElement symbol;
		if (null != def.transforms) {
			symbol = new RowLayout(position, tile, 336600966 * def.id, this);
		} else {
			MapElementDefinition icon = MapElementDefinition.getById(-2004141811 * def.linkedId);
			Tooltip label = this.createLabelFor(icon, 2078229809);
			symbol = new WorldMapLocation(position, tile, -680855697 * icon.id, label);
		}
		if (MapElementDefinition.getById(symbol.getTypeId(43009635)).visible) {
			iconMap.put(new PackedCoord(0, y, z), symbol);
		}
	}

	/**
	 * Releases loaded tile data after the sprite is built: the area's, or that of every chunk in
	 * turn.
	 */
	void flushRegionData(int revision) {
		try {
			if (this.area != null) {
				if (revision >= 610803761) {
					throw new IllegalStateException();
				}
				MapRegionLoader.clearDataOf(this.area, (byte) 0);
			} else {
				Iterator iterator = this.regions.iterator();
				while (iterator.hasNext()) {
					if (revision >= 610803761) {
						return;
					}
					MapRegionLoader.clearDataOf((ArrayAccess) iterator.next(), (byte) 0);
				}
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "lc.ag(" + ')');
		}
	}

	/**
	 * The same sprite build as renderArea, step for step, without the exception wrapper.
	 */
	void renderScene(int tile_width, LifecycleState terrain_renderer, Frame3[] spr, Archive location, Archive collision, double gamma) {
		this.tileSize = tile_width * 692146425;
		if (this.area == null && this.regions.isEmpty()) {
			return;
		}
		int cacheX = -2112285411 * baseX;
		int cacheY = baseY * -1878939723;
		Sprite out = (Sprite) spriteCache.get(tile_width << 16 | cacheX << 8 | cacheY);
		if (out != null) {
			return;
		}
		if (Rasterizer.getGamma() != gamma) {
			Rasterizer.initPalette(gamma);
		}
		boolean loaded = true;
		loaded &= this.loadRegionsReady(location, 1343395776);
		int rid;
		if (this.area != null) {
			rid = this.area.archiveKey * 285764143;
		} else {
			rid = ((MapRegionLoader) this.regions.getFirst()).archiveKey * 285764143;
		}
		loaded &= collision.isGroupReady(rid, 1300481023);
		if (!loaded) {
			return;
		}
		final UnderlayColors p = UnderlayColors.decode(collision.getGroup(rid, -972003370), (byte) 0);
		final Sprite sprite = new Sprite(-862170560 * tileSize, -862170560 * tileSize);
		sprite.setRaster();
		if (this.area != null) {
			this.renderAreaFull(terrain_renderer, spr, p, 1043648283);
		} else {
			this.drawRegionsAll(terrain_renderer, spr, p, 728265868);
		}
		SlotTable.requestSlotArray(sprite, -2112285411 * baseX, -1878939723 * baseY, 254964041 * tileSize, (byte) -120);
		this.flushRegionData(-1051072039);
	}

	/**
	 * Places each visible iconMap element for a region drawn at (x, y) with side range. squareSize
	 * is range / 64 pixels per tile; x moves right by tile x times squareSize and y counts up from
	 * the bottom, each less half a tile. With range 256 (squareSize 4, L 2), tile (10, 20) and
	 * origin (0, 0): x = 40 - 2 = 38 and y = 256 - 80 - 2 = 174.
	 */
	void updateIconPositions(int x, int y, HashSet set, int range, byte dummy) {
		try {
			final float squareSize = range / 64.0f;
			final float L = squareSize / 2.0f;
			Iterator iterator = this.iconMap.entrySet().iterator();
			while (iterator.hasNext()) {
				if (dummy <= 1) {
					throw new IllegalStateException();
				}
				Map.Entry entry = (Map.Entry) iterator.next();
				PackedCoord t = (PackedCoord) entry.getKey();
				final int none_x = (int) (x + t.x * -37082139 * squareSize - L);
				final int none_y = (int) (range + y - t.y * -118146823 * squareSize - L);
				final WorldMapElement symbol = (WorldMapElement) entry.getValue();
				if (null == symbol) {
					continue;
				}
				if (!symbol.isVisibleFlag(-1271442736)) {
					continue;
				}
				if (dummy <= 1) {
					throw new IllegalStateException();
				}
				// The position is stored on the element, where the blink passes read it back later
				// in the frame.
				symbol.baseX = none_x * 1154126103;
				symbol.baseY = none_y * 696820837;
				// Elements whose id is in set keep the new position but are left for the blink
				// pass instead of being drawn here.
				boolean contains = set.contains(MapElementDefinition.idOf(MapElementDefinition.getById(symbol.getTypeId(43009635)), (byte) 12));
				if (!contains) {
					this.drawIconAt2(symbol, none_x, none_y, squareSize, (short) 233);
				}
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "lc.af(" + ')');
		}
	}

	/**
	 * Same RowLayout refresh as refreshDynamicIcons.
	 */
	void refreshDynamicIcons2() {
		for (final WorldMapElement sym : (Collection<WorldMapElement>) iconMap.values()) {
			if (sym instanceof RowLayout) {
				((RowLayout) sym).refresh();
			}
		}
	}

	/**
	 * Copies visible list icons anchored inside this region into fixedIcons with a label, like
	 * addRegions without the guard argument.
	 */
	void copyIconsFromList(final List icons) {
		for (final WorldMapLocation symbol : (List<WorldMapLocation>) icons) {
			if (!MapElementDefinition.getById(-1177597767 * symbol.index).visible) {
				continue;
			}
			boolean contains_x = baseX * -655697932 == symbol.anchor.x * -37082139 >> 6;
			boolean contains_y = baseY * -1659820713 == 1560671480 * symbol.anchor.y >> 6;
			if (!contains_x || !contains_y) {
				continue;
			}
			final Tooltip label = this.createLabelForIndex(-443349649 * symbol.index, 2094625862);
			final WorldMapLocation icon = new WorldMapLocation(symbol.anchor, symbol.anchor, 744821509 * symbol.index, label);
			this.fixedIcons.add(icon);
		}
	}

	/**
	 * Another addRegions-style copy into fixedIcons, reading coordinates through its own factors.
	 */
	void copyIconsFromListAlt(final List icons) {
		for (final WorldMapLocation symbol : (List<WorldMapLocation>) icons) {
			if (!MapElementDefinition.getById(1479556057 * symbol.index).visible) {
				continue;
			}
			boolean contains_x = baseX * -2112285411 == symbol.anchor.x * -160827660 >> 6;
			boolean contains_y = baseY * 1017431589 == -118146823 * symbol.anchor.y >> 6;
			if (!contains_x || !contains_y) {
				continue;
			}
			final Tooltip label = this.createLabelForIndex(1479556057 * symbol.index, 864482184);
			final WorldMapLocation icon = new WorldMapLocation(symbol.anchor, symbol.anchor, 1479556057 * symbol.index, label);
			this.fixedIcons.add(icon);
		}
	}

	/**
	 * Same clearing as reloadRegionData.
	 */
	void reloadRegionDataAlt() {
		if (this.area != null) {
			MapRegionLoader.clearDataOf(this.area, (byte) 0);
		} else {
			for (final ArrayAccess mapa : (LinkedList<ArrayAccess>) this.regions) {
				MapRegionLoader.clearDataOf(mapa, (byte) 0);
			}
		}
	}

	/**
	 * Hit test for the region square at (x, y) with the given side: a point outside x to x + side
	 * - 1 or y to y + side - 1 gives an empty list; otherwise every visible element whose
	 * isHitChecked accepts the point is returned, iconMap elements before fixedIcons.
	 */
	List collectIconsInRect(int x, int y, int side, int test_x, int test_y, int key) {
		try {
			LinkedList found = new LinkedList();
			if (test_x >= x) {
				if (key <= 1695193097) {
					throw new IllegalStateException();
				}
				if (test_y >= y) {
					if (test_x < x + side) {
						if (test_y < y + side) {
							Iterator iterator = iconMap.values().iterator();
							while (iterator.hasNext()) {
								if (key <= 1695193097) {
									throw new IllegalStateException();
								}
								WorldMapElement sym = (WorldMapElement) iterator.next();
								if (sym.isVisibleFlag(-823098807)) {
									if (key <= 1695193097) {
										throw new IllegalStateException();
									}
									if (sym.isHitChecked(test_x, test_y, (byte) -1)) {
										if (key <= 1695193097) {
											throw new IllegalStateException();
										}
										found.add(sym);
									}
								}
							}
							Iterator iterator1 = fixedIcons.iterator();
							while (iterator1.hasNext()) {
								if (key <= 1695193097) {
									throw new IllegalStateException();
								}
								WorldMapElement sym = (WorldMapElement) iterator1.next();
								if (sym.isVisibleFlag(-2017161297)) {
									if (key <= 1695193097) {
										throw new IllegalStateException();
									}
									if (sym.isHitChecked(test_x, test_y, (byte) 27)) {
										found.add(sym);
									}
								}
							}
							return found;
						}
						if (key <= 1695193097) {
							throw new IllegalStateException();
						}
					}
					return found;
				}
				if (key <= 1695193097) {
					throw new IllegalStateException();
				}
			}
			return found;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "lc.bv(" + ')');
		}
	}

	/**
	 * Smallest CollisionChecker.getTileHeight value over a square of size dis centred on (from_x,
	 * from_y): each tile strictly inside the square's tile bounds, plus the centre and the four
	 * corners. dis 0 samples only the centre; with dis 3, L is 1 and the corners lie one unit away
	 * on each axis.
	 */
	static int computeMinDistance(WorldViewImpl player, int from_x, int from_y, int to_x, int dis, int to_z) {
		try {
			if (dis == 0) {
				if (to_z <= -1909633111) {
					throw new IllegalStateException();
				}
				return CollisionChecker.getTileHeight(player, from_x, from_y, to_x, (byte) 1);
			}
			final int L = dis / 2;
			final int start_tile_x = from_x - L;
			final int start_tile_y = from_y - L;
			final int end_tile_x = L + from_x;
			final int end_tile_y = from_y + L;
			// Inner tiles start one past the tile holding the lower corner and end at the tile
			// holding the upper corner; when that range is empty only the five point samples below
			// count.
			final int min_x = PackedCoord.toTile(start_tile_x, (byte) -116) + 1;
			final int min_y = PackedCoord.toTile(start_tile_y, (byte) 27) + 1;
			final int max_x = PackedCoord.toTile(end_tile_x, (byte) -8);
			final int max_y = PackedCoord.toTile(end_tile_y, (byte) -60);
			// Starts at Integer.MAX_VALUE so the first sample always replaces it.
			int min_distance = Integer.MAX_VALUE;
			for (int i = min_x; i <= max_x; ++i) {
				if (to_z <= -1909633111) {
					throw new IllegalStateException();
				}
				for (int j = min_y; j <= max_y; ++j) {
					final int distance = CollisionChecker.getTileHeight(player, PackedCoord.fromTile(i, -751624576), PackedCoord.fromTile(j, -751624576), to_x, (byte) 1);
					min_distance = Math.min(min_distance, distance);
				}
			}
			min_distance = Math.min(min_distance, CollisionChecker.getTileHeight(player, from_x, from_y, to_x, (byte) 1));
			min_distance = Math.min(min_distance, CollisionChecker.getTileHeight(player, from_x - L, from_y - L, to_x, (byte) 1));
			min_distance = Math.min(min_distance, CollisionChecker.getTileHeight(player, from_x - L, from_y + L, to_x, (byte) 1));
			min_distance = Math.min(min_distance, CollisionChecker.getTileHeight(player, from_x + L, from_y - L, to_x, (byte) 1));
			min_distance = Math.min(min_distance, CollisionChecker.getTileHeight(player, from_x + L, from_y + L, to_x, (byte) 1));
			return min_distance;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "lc.js(" + ')');
		}
	}

	/**
	 * Static blink pass over the fixedIcons of a non-null view; icons without a definition or
	 * whose id is not in set are skipped.
	 */
	public static void drawIconsStatic(WorldMapRegionView view, final HashSet set, final int tick, final int blinkTicks) {
		for (WorldMapElement sym : (List<WorldMapElement>) view.fixedIcons) {
			if (!sym.isVisibleFlag(-1002172331)) {
				continue;
			}
			MapElementDefinition icon = MapElementDefinition.getById(sym.getTypeId(43009635));
			if (null == icon) {
				continue;
			}
			int icon_id = MapElementDefinition.idOf(icon, (byte) 12);
			if (!set.contains(icon_id)) {
				continue;
			}
			view.drawBlinkingIcon(icon, 1746122407 * sym.baseX, -1428722323 * sym.baseY, tick, blinkTicks, (byte) 71);
		}
	}

	/**
	 * Same edge drawing as drawEdgeLines.
	 */
	void drawEdgeLine2(int x, int y, int side, final int edge_color) {
		switch (side % 4) {
			case 0: // Left edge
				Rasterizer.drawVerticalLine(x * (tileSize * 254964041), (63 - y) * (tileSize * 254964041), tileSize * 254964041, edge_color);
				break;
			case 1: // Top edge
				Rasterizer.drawHorizontalLine(x * (tileSize * 254964041), (63 - y) * (254964041 * tileSize), tileSize * 254964041, edge_color);
				break;
			case 2: // Right edge
				Rasterizer.drawVerticalLine(254964041 * tileSize * x + tileSize * 254964041 - 1, (63 - y) * (tileSize * 254964041), tileSize * 254964041, edge_color);
				break;
			case 3: // Bottom edge
				Rasterizer.drawHorizontalLine(254964041 * tileSize * x, tileSize * 254964041 + (63 - y) * (254964041 * tileSize) - 1, tileSize * 254964041, edge_color);
				break;
		}
	}

	/**
	 * Unguarded form of the wall and marker pass in drawTileObjectsCore, with the same colours,
	 * sides and corner rules.
	 */
	void drawTileOverlayColors(int x, int y, MapRegionLoader region) {
		for (int i = 0; i < region.identity * 489737901; ++i) {
			Compressor[] ma = region.locObjects[i][x][y];
			if (ma != null && 0 != ma.length) {
				for (Compressor mo : ma) {
					if (ResourceMapper.isSelected(mo.tileY * -1244859073, (short) 3091)) {
						int colorcode = 0 != -1758291351 * ColourGrid.loadDefinition(mo.tileX * 167735309, 873606932).interactType ? FLAGGED_COLOR : -3355444;
						if (mo.tileY * -1244859073 == 803457887 * DebugCommands.EMPTY.value) {
							drawEdge(x, y, 1266177893 * mo.plane, colorcode, (byte) 1);
						}
						if (DebugCommands.TWO.value * 803457887 == -1244859073 * mo.tileY) {
							drawEdge(x, y, mo.plane * 1266177893, -3355444, (byte) 1);
							drawEdge(x, y, mo.plane * 1266177893 + 1, colorcode, (byte) 1);
						}
						if (mo.tileY * -1244859073 == 803457887 * DebugCommands.THREE.value) {
							if (mo.plane * 1266177893 == 0) {
								Rasterizer.drawHorizontalLine(254964041 * tileSize * x, (63 - y) * (tileSize * 254964041), 1, colorcode);
							}
							if (1266177893 * mo.plane == 1) {
								Rasterizer.drawHorizontalLine(254964041 * tileSize + x * (tileSize * 254964041) - 1, (63 - y) * (tileSize * 254964041), 1, colorcode);
							}
							if (1266177893 * mo.plane == 2) {
								Rasterizer.drawHorizontalLine(tileSize * 254964041 * x + 254964041 * tileSize - 1, 254964041 * tileSize + 254964041 * tileSize * (63 - y) - 1, 1, colorcode);
							}
							if (3 == 1266177893 * mo.plane) {
								Rasterizer.drawHorizontalLine(x * (254964041 * tileSize), tileSize * 254964041 + tileSize * 254964041 * (63 - y) - 1, 1, colorcode);
							}
						}
						if (DebugCommands.NINE.value * 803457887 == mo.tileY * -1244859073) {
							if (0 == 1266177893 * mo.plane % 2) {
								for (int i2 = 0; i2 < tileSize * 254964041; ++i2) {
									Rasterizer.drawHorizontalLine(254964041 * tileSize * x + i2, (64 - y) * (tileSize * 254964041) - 1 - i2, 1, colorcode);
								}
							} else {
								for (int i2 = 0; i2 < 254964041 * tileSize; ++i2) {
									Rasterizer.drawHorizontalLine(i2 + x * (tileSize * 254964041), i2 + 254964041 * tileSize * (63 - y), 1, colorcode);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Static form of the renderArea build for a non-null o, reading some fields through different
	 * factors.
	 */
	public static void renderSceneOf(WorldMapRegionView o, int tile_width, LifecycleState terrain_renderer, Frame3[] spr, Archive location, Archive collision, double gamma) {
		if (o == null) {
			o.collectAllIconsB(tile_width);
		}
		o.tileSize = tile_width * 692146425;
		if (o.area == null && o.regions.isEmpty()) {
			return;
		}
		int cacheX = -2112285411 * o.baseX;
		int cacheY = o.baseY * -1878939723;
		Sprite out = (Sprite) spriteCache.get(tile_width << 16 | cacheX << 8 | cacheY);
		if (out != null) {
			return;
		}
		if (Rasterizer.getGamma() != gamma) {
			Rasterizer.initPalette(gamma);
		}
		boolean loaded = true;
		loaded &= o.loadRegionsReady(location, 1714243583);
		int rid;
		if (o.area != null) {
			rid = o.area.archiveKey * 285764143;
		} else {
			rid = ((MapRegionLoader) o.regions.getFirst()).archiveKey * -1934001774;
		}
		loaded &= collision.isGroupReady(rid, 739328538);
		if (!loaded) {
			return;
		}
		final UnderlayColors pallete = UnderlayColors.decode(collision.getGroup(rid, 2106789726), (byte) 0);
		final Sprite sprite = new Sprite(-862170560 * o.tileSize, -862170560 * o.tileSize);
		sprite.setRaster();
		if (o.area != null) {
			o.renderAreaFull(terrain_renderer, spr, pallete, 1413939076);
		} else {
			o.drawRegionsAll(terrain_renderer, spr, pallete, 338739032);
		}
		SlotTable.requestSlotArray(sprite, -2112285411 * o.baseX, 677749286 * o.baseY, -1001733294 * o.tileSize, (byte) -1);
		o.flushRegionData(-615138974);
	}

	/**
	 * Same loading and icon scan as loadRegionsReady, without the guard argument.
	 */
	boolean loadRegionsReady2(final Archive location) {
		this.iconMap.clear();
		if (null != this.area) {
			this.area.loadFromStore(location, 554395831);
			if (this.area.isLoaded(-749149741)) {
				this.addTileIconsInRect(0, 0, 64, 64, this.area, 376787413);
				return true;
			}
			return false;
		}
		boolean loaded = true;
		for (final ArrayAccess map : (LinkedList<ArrayAccess>) this.regions) {
			map.loadFromStore(location, 1123522608);
			loaded &= map.isLoaded(547922639);
		}
		if (loaded) {
			for (final ArrayAccess map : (LinkedList<ArrayAccess>) this.regions) {
				this.addTileIconsInRect(map.getRegionXAlt((short) -14105) * 8, map.getRegionY(490699110) * 8, 8, 8, map, 685484572);
			}
		}
		return loaded;
	}

	/**
	 * Another sprite build following renderArea's steps, reading tileSize, the base coordinates
	 * and the sprite side through different factors.
	 */
	void renderSceneB(int tile_width, LifecycleState terrain_renderer, Frame3[] spr, Archive location, Archive collision, double gamma) {
		this.tileSize = tile_width * 1981448342;
		if (this.area == null && this.regions.isEmpty()) {
			return;
		}
		int cacheX = 2085938475 * baseX;
		int cacheY = baseY * 1955350929;
		Sprite out = (Sprite) spriteCache.get(tile_width << 16 | cacheX << 8 | cacheY);
		if (out != null) {
			return;
		}
		if (Rasterizer.getGamma() != gamma) {
			Rasterizer.initPalette(gamma);
		}
		boolean loaded = true;
		loaded &= this.loadRegionsReady(location, 1888516949);
		int rid;
		if (this.area != null) {
			rid = this.area.archiveKey * 13927173;
		} else {
			rid = ((MapRegionLoader) this.regions.getFirst()).archiveKey * 285764143;
		}
		loaded &= collision.isGroupReady(rid, 1458358738);
		if (!loaded) {
			return;
		}
		final UnderlayColors p = UnderlayColors.decode(collision.getGroup(rid, 242452797), (byte) 0);
		final Sprite sprite = new Sprite(-2091897038 * tileSize, -1819619662 * tileSize);
		sprite.setRaster();
		if (this.area != null) {
			this.renderAreaFull(terrain_renderer, spr, p, 1279133597);
		} else {
			this.drawRegionsAll(terrain_renderer, spr, p, 954128017);
		}
		SlotTable.requestSlotArray(sprite, -1458736464 * baseX, -1878939723 * baseY, 254964041 * tileSize, (byte) 0);
		this.flushRegionData(-1397372788);
	}

	/**
	 * Label for the definition with the given id, through createLabelFor.
	 */
	Tooltip createLabelByIndex(final int index) {
		return this.createLabelFor(MapElementDefinition.getById(index), 2110324574);
	}

	/**
	 * Same sprite build as renderScene.
	 */
	void renderSceneC(int tile_width, LifecycleState terrain_renderer, Frame3[] spr, Archive location, Archive collision, double gamma) {
		this.tileSize = tile_width * 692146425;
		if (this.area == null && this.regions.isEmpty()) {
			return;
		}
		int cacheX = -2112285411 * baseX;
		int cacheY = baseY * -1878939723;
		Sprite out = (Sprite) spriteCache.get(tile_width << 16 | cacheX << 8 | cacheY);
		if (out != null) {
			return;
		}
		if (Rasterizer.getGamma() != gamma) {
			Rasterizer.initPalette(gamma);
		}
		boolean loaded = true;
		loaded &= this.loadRegionsReady(location, 1653415643);
		int rid;
		if (this.area != null) {
			rid = this.area.archiveKey * 285764143;
		} else {
			rid = ((MapRegionLoader) this.regions.getFirst()).archiveKey * 285764143;
		}
		loaded &= collision.isGroupReady(rid, 1779653961);
		if (!loaded) {
			return;
		}
		final UnderlayColors p = UnderlayColors.decode(collision.getGroup(rid, -907784906), (byte) 0);
		final Sprite sprite = new Sprite(-862170560 * tileSize, -862170560 * tileSize);
		sprite.setRaster();
		if (this.area != null) {
			this.renderAreaFull(terrain_renderer, spr, p, 1417806660);
		} else {
			this.drawRegionsAll(terrain_renderer, spr, p, 720160449);
		}
		SlotTable.requestSlotArray(sprite, -2112285411 * baseX, -1878939723 * baseY, 254964041 * tileSize, (byte) -1);
		this.flushRegionData(-987614379);
	}

	/**
	 * Same hit test as collectIconsInRect without the guard argument: empty outside the square,
	 * else visible hits from iconMap then fixedIcons.
	 */
	List collectIconsAtPoint(int x, int y, int range, int px, int py) {
		List found = new LinkedList();
		if (px < x || py < y) {
			return found;
		}
		if (px >= x + range || py >= y + range) {
			return found;
		}
		for (final WorldMapElement sym : (Collection<WorldMapElement>) iconMap.values()) {
			if (!sym.isVisibleFlag(-2020409085)) {
				continue;
			}
			if (!sym.isHitChecked(px, py, (byte) -72)) {
				continue;
			}
			found.add(sym);
		}
		for (final WorldMapElement sym : (List<WorldMapElement>) fixedIcons) {
			if (!sym.isVisibleFlag(-1086885939)) {
				continue;
			}
			if (!sym.isHitChecked(px, py, (byte) -11)) {
				continue;
			}
			found.add(sym);
		}
		return found;
	}

	/**
	 * Same object-sprite pass as drawTileObjectsTiles, without the guard argument.
	 */
	void drawTileObjectsSprites(int x, int y, MapRegionLoader mapaO, Frame3[] vb) {
		for (int i = 0; i < 489737901 * mapaO.identity; ++i) {
			Compressor[] ma = mapaO.locObjects[i][x][y];
			if (null != ma && 0 != ma.length) {
				for (Compressor mo : ma) {
					int type = mo.tileY * -1244859073;
					boolean isKnown = (type >= DebugCommands.TEN.value * 803457887 && type <= 803457887 * DebugCommands.ELEVEN.value) || FireRenderer.isActive(mo.tileY * -1244859073, -54004251);
					if (!isKnown)
						continue;
					ComponentLookup ods = ColourGrid.loadDefinition(167735309 * mo.tileX, 186536139);
					if (-61532939 * ods.mapSceneId == -1)
						continue;
					int dim = 1 != mo.plane * 1266177893 && 3 != mo.plane * 1266177893 ? 142094165 * ods.sizeY : 976061623 * ods.sizeX;
					LinkedDeque2.drawScaledPixels(vb[-61532939 * ods.mapSceneId], x * (tileSize * 254964041), (64 - dim - y) * (254964041 * tileSize), tileSize * 509928082, tileSize * 509928082);
				}
			}
		}
	}

	/**
	 * Same frame placement as addIconsInRange, without the guard argument; a null set becomes an
	 * empty one.
	 */
	void updateIconsWith(int none_x, int none_y, int range, HashSet set) {
		if (null == set) {
			set = new HashSet();
		}
		this.updateIconPositions(none_x, none_y, set, range, (byte) 83);
		this.updateIconPositionsC(none_x, none_y, set, range, (byte) -1);
	}

	/**
	 * iconMap blink pass like drawIconSet, reading the stored position through different factors,
	 * followed by the fixedIcons pass.
	 */
	void drawIconsInSet2(HashSet set, int tick, int blinkTicks) {
		for (final WorldMapElement sym : (Collection<WorldMapElement>) iconMap.values()) {
			if (!sym.isVisibleFlag(-1598737730)) {
				continue;
			}
			final int id = sym.getTypeId(43009635);
			if (!set.contains(id)) {
				continue;
			}
			this.drawBlinkingIcon(MapElementDefinition.getById(id), 1889231391 * sym.baseX, -216652880 * sym.baseY, tick, blinkTicks, (byte) 108);
		}
		this.drawIconsInSet(set, tick, blinkTicks, 975476070);
	}

	/**
	 * Icon building like addTileIcon, reading several fields through different factors.
	 */
	void createIconAlt(final ComponentLookup def, int x, int y, int z, final MapRegionLoader mapa) {
		PackedCoord tile = new PackedCoord(x, y + 150715960 * baseX, z + -1578015871 * baseY);
		PackedCoord position = null;
		if (area != null) {
			position = new PackedCoord(x + 1221483109 * area.baseX, y + area.sizeY * 1902950720, z + area.sizeX * 536298834);
		} else {
			ArrayAccess reg = (ArrayAccess) mapa;
			position = new PackedCoord(x + -24569039 * reg.baseX, y + -392076227 * reg.sizeY + reg.getRevisionAt(1116445556) * 8, z + 323676352 * reg.sizeX + reg.getPlane(-1399629634) * 8);
		}
		WorldMapElement symbol;
		if (null != def.transforms) {
			symbol = new RowLayout(position, tile, -682663959 * def.id, this);
		} else {
			MapElementDefinition icon = MapElementDefinition.getById(-559825851 * def.linkedId);
			Tooltip label = this.createLabelFor(icon, 2049697119);
			symbol = new WorldMapLocation(position, tile, -1414453886 * icon.id, label);
		}
		if (MapElementDefinition.getById(symbol.getTypeId(43009635)).visible) {
			iconMap.put(new PackedCoord(0, y, z), symbol);
		}
	}

	/**
	 * Area-mode two-pass paint identical to renderAreaFull without the guards: all ground and
	 * overlays, then all objects.
	 */
	void drawIconsLayeredC(LifecycleState terrain_renderer, Frame3[] spr, UnderlayColors pallete) {
		for (int x = 0; x < 64; ++x) {
			for (int y = 0; y < 64; ++y) {
				this.renderTileBase(x, y, this.area, terrain_renderer, pallete, 1323070902);
				this.drawTileOverlays(x, y, this.area, terrain_renderer, 184220401);
			}
		}
		for (int x = 0; x < 64; ++x) {
			for (int y = 0; y < 64; ++y) {
				drawTileLayer(this, x, y, this.area, terrain_renderer, spr, -2033270504);
			}
		}
	}

	/**
	 * Static sprite build following renderArea's steps for a non-null o, reading some fields
	 * through different factors.
	 */
	public static void renderSceneD(WorldMapRegionView o, int tile_width, LifecycleState terrain_renderer, Frame3[] spr, Archive location, Archive collision, double gamma) {
		if (o == null) {
			o.refreshDynamicIcons2();
			return;
		}
		o.tileSize = tile_width * 692146425;
		if (o.area == null && o.regions.isEmpty()) {
			return;
		}
		int cacheX = -2112285411 * o.baseX;
		int cacheY = o.baseY * -441161861;
		Sprite out = (Sprite) spriteCache.get(tile_width << 16 | cacheX << 8 | cacheY);
		if (out != null) {
			return;
		}
		if (Rasterizer.getGamma() != gamma) {
			Rasterizer.initPalette(gamma);
		}
		boolean loaded = true;
		loaded &= o.loadRegionsReady(location, 1612806416);
		int rid;
		if (o.area != null) {
			rid = o.area.archiveKey * 285764143;
		} else {
			rid = ((MapRegionLoader) o.regions.getFirst()).archiveKey * 285764143;
		}
		loaded &= collision.isGroupReady(rid, 1825035117);
		if (!loaded) {
			return;
		}
		final UnderlayColors p = UnderlayColors.decode(collision.getGroup(rid, -887859770), (byte) 0);
		final Sprite sprite = new Sprite(-1759523158 * o.tileSize, -862170560 * o.tileSize);
		sprite.setRaster();
		if (o.area != null) {
			o.renderAreaFull(terrain_renderer, spr, p, 1719796324);
		} else {
			o.drawRegionsAll(terrain_renderer, spr, p, -382755643);
		}
		SlotTable.requestSlotArray(sprite, -2112285411 * o.baseX, -1878939723 * o.baseY, 1322510647 * o.tileSize, (byte) -22);
		o.flushRegionData(-1751686444);
	}

	/**
	 * Chunk-mode two-pass paint like drawRegionsAll without the guards.
	 */
	void drawIconsLayered(LifecycleState terrain_renderer, Frame3[] spr, UnderlayColors pallete) {
		for (final ArrayAccess map : (LinkedList<ArrayAccess>) this.regions) {
			for (int x = map.getRegionXAlt((short) -8465) * 8; x < map.getRegionXAlt((short) 18368) * 8 + 8; ++x) {
				for (int y = map.getRegionY(2096071900) * 8; y < map.getRegionY(809205272) * 8 + 8; ++y) {
					this.renderTileBase(x, y, map, terrain_renderer, pallete, 1896062715);
					this.drawTileOverlays(x, y, map, terrain_renderer, 849690102);
				}
			}
		}
		for (final ArrayAccess map : (LinkedList<ArrayAccess>) this.regions) {
			for (int x = map.getRegionXAlt((short) -6229) * 8; x < map.getRegionXAlt((short) -13717) * 8 + 8; ++x) {
				for (int y = map.getRegionY(-821697868) * 8; y < map.getRegionY(-1033694462) * 8 + 8; ++y) {
					drawTileLayer(this, x, y, map, terrain_renderer, spr, -684670953);
				}
			}
		}
	}

	/**
	 * Static object passes for one tile of a non-null o: wall lines first, then map-scene sprites
	 * over them; renderAreaFull and drawRegionsAll call it in their second loop.
	 */
	public static void drawTileLayer(WorldMapRegionView o, int x, int y, MapRegionLoader region, LifecycleState renderer, Frame3[] spr, int dummy) {
		if (o == null) {
			o.drawTileObjectsRegion(x, x, region, renderer, spr, x);
		}
		try {
			o.drawTileObjectsCore(x, y, region, -1917740267);
			o.drawTileObjectsTiles(x, y, region, spr, 2104191243);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "lc.ax(" + ')');
		}
	}

	/**
	 * Same chunk-mode two-pass paint as drawIconsLayered.
	 */
	void drawIconsLayeredAlt(LifecycleState terrain_renderer, Frame3[] spr, UnderlayColors pallete) {
		for (final ArrayAccess map : (LinkedList<ArrayAccess>) this.regions) {
			for (int x = map.getRegionXAlt((short) -9967) * 8; x < map.getRegionXAlt((short) -5860) * 8 + 8; ++x) {
				for (int y = map.getRegionY(708859645) * 8; y < map.getRegionY(35582494) * 8 + 8; ++y) {
					this.renderTileBase(x, y, map, terrain_renderer, pallete, 1625141697);
					this.drawTileOverlays(x, y, map, terrain_renderer, -71954726);
				}
			}
		}
		for (final ArrayAccess map : (LinkedList<ArrayAccess>) this.regions) {
			for (int x = map.getRegionXAlt((short) -6230) * 8; x < map.getRegionXAlt((short) 20648) * 8 + 8; ++x) {
				for (int y = map.getRegionY(-1706200157) * 8; y < map.getRegionY(-814326901) * 8 + 8; ++y) {
					drawTileLayer(this, x, y, map, terrain_renderer, spr, -921306901);
				}
			}
		}
	}

	/**
	 * Guarded label lookup by definition id; the dummy argument is not used.
	 */
	Tooltip createLabelForIndex(final int icon_index, final int dummy) {
		try {
			return this.createLabelFor(MapElementDefinition.getById(icon_index), 2075858682);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "lc.bm(" + ')');
		}
	}

	/**
	 * Same chunk-mode two-pass paint as drawIconsLayered.
	 */
	void drawIconsLayeredB(LifecycleState terrain_renderer, Frame3[] spr, UnderlayColors pallete) {
		for (final ArrayAccess map : (LinkedList<ArrayAccess>) this.regions) {
			for (int x = map.getRegionXAlt((short) -7611) * 8; x < map.getRegionXAlt((short) 15464) * 8 + 8; ++x) {
				for (int y = map.getRegionY(-1145252249) * 8; y < map.getRegionY(-1553036621) * 8 + 8; ++y) {
					this.renderTileBase(x, y, map, terrain_renderer, pallete, 1286246536);
					this.drawTileOverlays(x, y, map, terrain_renderer, 1684353256);
				}
			}
		}
		for (final ArrayAccess map : (LinkedList<ArrayAccess>) this.regions) {
			for (int x = map.getRegionXAlt((short) 11906) * 8; x < map.getRegionXAlt((short) -10998) * 8 + 8; ++x) {
				for (int y = map.getRegionY(145125581) * 8; y < map.getRegionY(699845013) * 8 + 8; ++y) {
					drawTileLayer(this, x, y, map, terrain_renderer, spr, 999775122);
				}
			}
		}
	}

	/**
	 * Same object passes as drawTileLayersA.
	 */
	void drawTileLayersB(int x, int y, MapRegionLoader region, LifecycleState renderer, Frame3[] spr) {
		this.drawTileObjectsCore(x, y, region, -2101256773);
		this.drawTileObjectsTiles(x, y, region, spr, 2108364724);
	}

	/**
	 * Same object passes as drawTileLayersA.
	 */
	void drawTileLayersC(int x, int y, MapRegionLoader region, LifecycleState renderer, Frame3[] spr) {
		this.drawTileObjectsCore(x, y, region, -2120899489);
		this.drawTileObjectsTiles(x, y, region, spr, 2127380947);
	}

	/**
	 * Cached sprite draw like updateSpriteAt, reading baseY through a different factor for the
	 * key.
	 */
	void updateSpriteAtB(int x, int y, int side_length) {
		int cacheX = -2112285411 * baseX;
		int cacheY = 1011290655 * baseY;
		int tile_width = 254964041 * tileSize;
		Sprite out = (Sprite) spriteCache.get(tile_width << 16 | cacheX << 8 | cacheY);
		if (out == null) {
			return;
		}
		if (side_length == -862170560 * tileSize) {
			out.drawAt(x, y);
		} else {
			out.drawScaledAt(x, y, side_length, side_length);
		}
	}

	/**
	 * Unguarded renderTileBase with the empty-tile test folded into one condition; the empty tile
	 * is still filled twice with fallbackColor.
	 */
	void renderTileBaseAlt(int x, int y, MapRegionLoader region, LifecycleState renderer, UnderlayColors pallete) {
		final int underlayId = region.underlays[0][x][y] - 1;
		final int overlayId = region.overlays[0][x][y] - 1;
		if (underlayId == -1 && -1 == overlayId) {
			Rasterizer.fillRect(254964041 * tileSize * x, tileSize * 254964041 * (63 - y), 254964041 * tileSize, 254964041 * tileSize, -1112615801 * fallbackColor);
		}
		int overlayRgba = 16711935;
		if (-1 != overlayId) {
			overlayRgba = ColourGrid.lookupColour(overlayId, -1112615801 * fallbackColor, (byte) -11);
		}
		if (overlayId > -1 && 0 == region.shapes[0][x][y]) {
			Rasterizer.fillRect(x * (254964041 * tileSize), tileSize * 254964041 * (63 - y), tileSize * 254964041, 254964041 * tileSize, overlayRgba);
			return;
		}
		final int rgba = this.tileBaseColor(x, y, region, pallete, -1041986848);
		if (overlayId == -1) {
			Rasterizer.fillRect(tileSize * 254964041 * x, 254964041 * tileSize * (63 - y), 254964041 * tileSize, tileSize * 254964041, rgba);
			return;
		}
		final int shape = region.shapes[0][x][y];
		final int rotate = region.orientations[0][x][y];
		renderer.drawShape(x * (254964041 * tileSize), tileSize * 254964041 * (63 - y), rgba, overlayRgba, 254964041 * tileSize, tileSize * 254964041, shape, rotate, (byte) 122);
	}

	/**
	 * Same chunk-mode two-pass paint as drawIconsLayered.
	 */
	void drawIconsLayeredC2(LifecycleState terrain_renderer, Frame3[] spr, UnderlayColors pallete) {
		for (final ArrayAccess map : (LinkedList<ArrayAccess>) this.regions) {
			for (int x = map.getRegionXAlt((short) 4235) * 8; x < map.getRegionXAlt((short) 19748) * 8 + 8; ++x) {
				for (int y = map.getRegionY(-1275690797) * 8; y < map.getRegionY(1680782512) * 8 + 8; ++y) {
					this.renderTileBase(x, y, map, terrain_renderer, pallete, 1621170367);
					this.drawTileOverlays(x, y, map, terrain_renderer, 982385169);
				}
			}
		}
		for (final ArrayAccess map : (LinkedList<ArrayAccess>) this.regions) {
			for (int x = map.getRegionXAlt((short) -17060) * 8; x < map.getRegionXAlt((short) 26925) * 8 + 8; ++x) {
				for (int y = map.getRegionY(1640485036) * 8; y < map.getRegionY(262102253) * 8 + 8; ++y) {
					drawTileLayer(this, x, y, map, terrain_renderer, spr, 889263311);
				}
			}
		}
	}

	/**
	 * Same weighted cache insert as cacheSprite.
	 */
	static void cacheSpriteStatic(final Sprite sprite, final int key, final int cap, final int base) {
		spriteCache.putWeighted(sprite, base << 16 | key << 8 | cap, 4 * sprite.pixels.length);
	}

	/**
	 * Same loading and icon scan as loadRegionsReady.
	 */
	boolean loadRegionsReady3(final Archive location) {
		this.iconMap.clear();
		if (null != this.area) {
			this.area.loadFromStore(location, 686015488);
			if (this.area.isLoaded(-816499708)) {
				this.addTileIconsInRect(0, 0, 64, 64, this.area, 796085665);
				return true;
			}
			return false;
		}
		boolean loaded = true;
		for (final ArrayAccess map : (LinkedList<ArrayAccess>) this.regions) {
			map.loadFromStore(location, 784821039);
			loaded &= map.isLoaded(665007447);
		}
		if (loaded) {
			for (final ArrayAccess map : (LinkedList<ArrayAccess>) this.regions) {
				this.addTileIconsInRect(map.getRegionXAlt((short) -17985) * 8, map.getRegionY(104341080) * 8, 8, 8, map, 464338179);
			}
		}
		return loaded;
	}

	/**
	 * Same underlay lookup as tileBaseColor.
	 */
	int tileBaseColorAlt(int x, int y, MapRegionLoader data, UnderlayColors pallette) {
		if (data.underlays[0][x][y] == 0) {
			return -1112615801 * fallbackColor;
		}
		return pallette.getColor(x, y, (byte) 0);
	}

	/**
	 * Guarded horizontal shift used by drawIconAt: id 1 centres, 2 gives 0, any other id shifts
	 * left by the full width.
	 */
	int horizontalAnchorOffsetOf(final Sprite sprite, final ModeType anchor, final int percentage) {
		try {
			int dx = 0;
			int n = 2087013143 * anchor.id;
			if (n == 1) {
				dx = - sprite.width / 2;
			} else if (n == 2) {
				dx = 0;
			} else {
				dx = - sprite.width;
			}
			return dx;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "lc.bo(" + ')');
		}
	}

	/**
	 * Same level-0 paint as renderTileBaseAlt.
	 */
	void renderTileBaseB(int x, int y, MapRegionLoader region, LifecycleState renderer, UnderlayColors pallete) {
		final int underlayId = region.underlays[0][x][y] - 1;
		final int overlayId = region.overlays[0][x][y] - 1;
		if (underlayId == -1 && -1 == overlayId) {
			Rasterizer.fillRect(254964041 * tileSize * x, tileSize * 254964041 * (63 - y), 254964041 * tileSize, 254964041 * tileSize, -1112615801 * fallbackColor);
		}
		int overlayRgba = 16711935;
		if (-1 != overlayId) {
			overlayRgba = ColourGrid.lookupColour(overlayId, -1112615801 * fallbackColor, (byte) -88);
		}
		if (overlayId > -1 && 0 == region.shapes[0][x][y]) {
			Rasterizer.fillRect(x * (254964041 * tileSize), tileSize * 254964041 * (63 - y), tileSize * 254964041, 254964041 * tileSize, overlayRgba);
			return;
		}
		final int rgba = this.tileBaseColor(x, y, region, pallete, -401870273);
		if (overlayId == -1) {
			Rasterizer.fillRect(tileSize * 254964041 * x, 254964041 * tileSize * (63 - y), 254964041 * tileSize, tileSize * 254964041, rgba);
			return;
		}
		final int shape = region.shapes[0][x][y];
		final int rotate = region.orientations[0][x][y];
		renderer.drawShape(x * (254964041 * tileSize), tileSize * 254964041 * (63 - y), rgba, overlayRgba, 254964041 * tileSize, tileSize * 254964041, shape, rotate, (byte) 25);
	}

	/**
	 * Wall and marker pass shaped like drawTileOverlayColors, with several coordinates read
	 * through different factors.
	 */
	void drawTileOverlayColorsB(int x, int y, MapRegionLoader region) {
		for (int i = 0; i < region.identity * 489737901; ++i) {
			Compressor[] ma = region.locObjects[i][x][y];
			if (ma != null && 0 != ma.length) {
				for (Compressor mo : ma) {
					if (ResourceMapper.isSelected(mo.tileY * -1244859073, (short) 2312)) {
						int colorcode = 0 != -1758291351 * ColourGrid.loadDefinition(mo.tileX * 167735309, -1530123911).interactType ? FLAGGED_COLOR : -3355444;
						if (mo.tileY * 1219758917 == 1065529600 * DebugCommands.EMPTY.value) {
							drawEdge(x, y, 552864492 * mo.plane, colorcode, (byte) 1);
						}
						if (DebugCommands.TWO.value * 803457887 == 1138466097 * mo.tileY) {
							drawEdge(x, y, mo.plane * 1547374431, -3355444, (byte) 1);
							drawEdge(x, y, mo.plane * 1031213634 + 1, colorcode, (byte) 1);
						}
						if (mo.tileY * -1244859073 == 803457887 * DebugCommands.THREE.value) {
							if (mo.plane * 1266177893 == 0) {
								Rasterizer.drawHorizontalLine(2126757649 * tileSize * x, (-2023007289 - y) * (tileSize * 254964041), 1, colorcode);
							}
							if (390744685 * mo.plane == 1) {
								Rasterizer.drawHorizontalLine(2091013809 * tileSize + x * (tileSize * -239388891) - 1, (63 - y) * (tileSize * -282944173), 1, colorcode);
							}
							if (1266177893 * mo.plane == 2) {
								Rasterizer.drawHorizontalLine(tileSize * -2030883288 * x + 254964041 * tileSize - 1, 1811335858 * tileSize + 254964041 * tileSize * (867823770 - y) - 1, 1, colorcode);
							}
							if (3 == 757309392 * mo.plane) {
								Rasterizer.drawHorizontalLine(x * (679041161 * tileSize), tileSize * -327647930 + tileSize * 254964041 * (1415048956 - y) - 1, 1, colorcode);
							}
						}
						if (DebugCommands.NINE.value * 803457887 == mo.tileY * -1244859073) {
							if (0 == 1266177893 * mo.plane % 2) {
								for (int i2 = 0; i2 < tileSize * 254964041; ++i2) {
									Rasterizer.drawHorizontalLine(-42019349 * tileSize * x + i2, (958981590 - y) * (tileSize * 254964041) - 1 - i2, 1, colorcode);
								}
							} else {
								for (int i2 = 0; i2 < 254964041 * tileSize; ++i2) {
									Rasterizer.drawHorizontalLine(i2 + x * (tileSize * 254964041), i2 + 254964041 * tileSize * (63 - y), 1, colorcode);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Label for the definition with the given id, through createLabelFor.
	 */
	Tooltip createLabelByIndexB(final int index) {
		return this.createLabelFor(MapElementDefinition.getById(index), 2046136916);
	}

	/**
	 * Unguarded form of updateIconPositions with the same placement and set test.
	 */
	void updateIconPositionsB(int x, int y, HashSet set, int range) {
		final float squareSize = range / 64.0f;
		final float L = squareSize / 2.0f;
		for (final Map.Entry entry : (Set<Map.Entry>) iconMap.entrySet()) {
			PackedCoord t = (PackedCoord) entry.getKey();
			final int none_x = (int) (x + t.x * -37082139 * squareSize - L);
			final int none_y = (int) (range + y - t.y * -118146823 * squareSize - L);
			final WorldMapElement symbol = (WorldMapElement) entry.getValue();
			if (null == symbol) {
				continue;
			}
			if (!symbol.isVisibleFlag(-1606118116)) {
				continue;
			}
			symbol.baseX = none_x * 1154126103;
			symbol.baseY = none_y * 696820837;
			boolean contains = set.contains(MapElementDefinition.idOf(MapElementDefinition.getById(symbol.getTypeId(43009635)), (byte) 12));
			if (!contains) {
				this.drawIconAt2(symbol, none_x, none_y, squareSize, (short) 233);
			}
		}
	}

	/**
	 * Fixed-icon blink pass like drawIconsStatic, reading the stored y through a different factor.
	 */
	void drawIconsSet3(HashSet set, int x, int y) {
		for (final WorldMapElement sym : (List<WorldMapElement>) this.fixedIcons) {
			if (!sym.isVisibleFlag(-931500396)) {
				continue;
			}
			final MapElementDefinition icon = MapElementDefinition.getById(sym.getTypeId(43009635));
			if (null == icon) {
				continue;
			}
			final int icon_id = MapElementDefinition.idOf(icon, (byte) 12);
			if (!set.contains(icon_id)) {
				continue;
			}
			this.drawBlinkingIcon(icon, 1746122407 * sym.baseX, 140794500 * sym.baseY, x, y, (byte) -107);
		}
	}

	/**
	 * Blink drawing like drawBlinkingIcon with different circle colour and alpha arguments.
	 */
	void drawBlinkingIconB(MapElementDefinition icon, int x, int y, int tick, int blinkTicks) {
		Sprite sprite = MapElementDefinition.getMapIconOf(icon, false, -942547317);
		if (null == sprite) {
			return;
		}
		sprite.drawTransparentAt(x - sprite.width / 2, y - sprite.height / 2);
		if (tick % blinkTicks < blinkTicks / 2) {
			Rasterizer.fillCircleAlpha(x, y, 15, -779975696, -1871840399);
			Rasterizer.fillCircleAlpha(x, y, 7, 0xFFFFFF, 1714098427);
		}
	}

	/**
	 * Unguarded form of drawBlinkingIcon with the same circles.
	 */
	void drawBlinkingIconC(MapElementDefinition icon, int x, int y, int tick, int blinkTicks) {
		Sprite sprite = MapElementDefinition.getMapIconOf(icon, false, -942547317);
		if (null == sprite)
			return;
		sprite.drawTransparentAt(x - sprite.width / 2, y - sprite.height / 2);
		if (tick % blinkTicks < blinkTicks / 2) {
			Rasterizer.fillCircleAlpha(x, y, 15, 0xFFFF00, 128);
			Rasterizer.fillCircleAlpha(x, y, 7, 0xFFFFFF, 256);
		}
	}

	/**
	 * Places fixedIcons: anchor % 64 gives the tile inside the region, x moves right by tile times
	 * squareSize, and y is flipped with 63 - tile, with no half-tile shift. With range 128
	 * (squareSize 2), anchor tile (5, 10) and origin (0, 0) the icon lands at (10, 106). Icons
	 * whose type id is in set keep the position but are left for the blink pass.
	 */
	void updateIconPositionsC(int x, int y, HashSet set, int range, byte dummy) {
		try {
			final float squareSize = range / 64.0f;
			Iterator iterator = this.fixedIcons.iterator();
			while (iterator.hasNext()) {
				if (dummy == 0) {
					throw new IllegalStateException();
				}
				final WorldMapElement symbol = (WorldMapElement) iterator.next();
				if (!symbol.isVisibleFlag(-1077490829)) {
					if (dummy == 0) {
						throw new IllegalStateException();
					}
					continue;
				}
				int none_x = symbol.anchor.x * -37082139 % 64;
				int none_y = symbol.anchor.y * -118146823 % 64;
				symbol.baseX = 1154126103 * (int) (x + none_x * squareSize);
				symbol.baseY = (int) (squareSize * (63 - none_y) + y) * 696820837;
				if (set.contains(symbol.getTypeId(43009635))) {
					if (dummy == 0) {
						throw new IllegalStateException();
					}
					continue;
				}
				this.drawIconAt2(symbol, symbol.baseX * 1746122407, -1428722323 * symbol.baseY, squareSize, (short) 233);
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "lc.bw(" + ')');
		}
	}

	/**
	 * iconMap blink pass like drawIconSet, reading the stored y through a different factor,
	 * followed by the fixedIcons pass.
	 */
	void drawIconsSet4(HashSet set, int x, int y) {
		for (final WorldMapElement sym : (Collection<WorldMapElement>) iconMap.values()) {
			if (!sym.isVisibleFlag(-992883116)) {
				continue;
			}
			final int id = sym.getTypeId(43009635);
			if (!set.contains(id)) {
				continue;
			}
			this.drawBlinkingIcon(MapElementDefinition.getById(id), 1746122407 * sym.baseX, -1334599007 * sym.baseY, x, y, (byte) -78);
		}
		this.drawIconsInSet(set, x, y, 1742409145);
	}

	/**
	 * Static hit test like collectIconsAtPoint for a non-null o.
	 */
	public static List collectIconsAtPointOf(WorldMapRegionView o, int x, int y, int range, int px, int py) {
		if (o == null) {
			return o.collectIconsAtPoint(x, x, x, x, x);
		}
		List found = new LinkedList();
		if (px < x || py < y) {
			return found;
		}
		if (px >= x + range || py >= y + range) {
			return found;
		}
		for (final WorldMapElement sym : (Collection<WorldMapElement>) o.iconMap.values()) {
			if (!sym.isVisibleFlag(-1971507960)) {
				continue;
			}
			if (!sym.isHitChecked(px, py, (byte) -39)) {
				continue;
			}
			found.add(sym);
		}
		for (final WorldMapElement sym : (List<WorldMapElement>) o.fixedIcons) {
			if (!sym.isVisibleFlag(-1357838940)) {
				continue;
			}
			if (!sym.isHitChecked(px, py, (byte) 13)) {
				continue;
			}
			found.add(sym);
		}
		return found;
	}

	/**
	 * Unguarded form of updateIconPositionsC with the same placement.
	 */
	void updateIconPositionsD(int x, int y, HashSet set, int range) {
		final float squareSize = range / 64.0f;
		for (final WorldMapElement symbol : (List<WorldMapElement>) this.fixedIcons) {
			if (!symbol.isVisibleFlag(-1672232641)) {
				continue;
			}
			int none_x = symbol.anchor.x * -37082139 % 64;
			int none_y = symbol.anchor.y * -118146823 % 64;
			symbol.baseX = 1154126103 * (int) (x + none_x * squareSize);
			symbol.baseY = (int) (squareSize * (63 - none_y) + y) * 696820837;
			boolean contains = set.contains(symbol.getTypeId(43009635));
			if (contains) {
				continue;
			}
			this.drawIconAt2(symbol, symbol.baseX * 1746122407, -1428722323 * symbol.baseY, squareSize, (short) 233);
		}
	}

	/**
	 * Fixed-icon placement like updateIconPositionsD, with different factors and modulus on the
	 * anchor.
	 */
	void updateIconPositionsE(int x, int y, HashSet set, int range) {
		final float squareSize = range / 64.0f;
		for (final WorldMapElement symbol : (List<WorldMapElement>) this.fixedIcons) {
			if (!symbol.isVisibleFlag(-805175975)) {
				continue;
			}
			int none_x = symbol.anchor.x * 900690660 % 64;
			int none_y = symbol.anchor.y * -118146823 % 1120545798;
			symbol.baseX = 1154126103 * (int) (x + none_x * squareSize);
			symbol.baseY = (int) (squareSize * (-1208478727 - none_y) + y) * -622318206;
			boolean contains = set.contains(symbol.getTypeId(43009635));
			if (contains) {
				continue;
			}
			this.drawIconAt2(symbol, symbol.baseX * 1746122407, -29610092 * symbol.baseY, squareSize, (short) 233);
		}
	}

	/**
	 * Same horizontal shift rules as horizontalAnchorOffset.
	 */
	int horizontalAnchorOffsetB(final Sprite sprite, final ModeType anchor) {
		int dx = 0;
		int n = 2087013143 * anchor.id;
		if (n == 1) {
			dx = - sprite.width / 2;
		} else if (n == 2) {
			dx = 0;
		} else {
			dx = - sprite.width;
		}
		return dx;
	}

	/**
	 * Static clearing of the area's or every chunk's data for a non-null o.
	 */
	public static void reloadRegionDataStaticB(WorldMapRegionView o) {
		if (o.area != null) {
			MapRegionLoader.clearDataOf(o.area, (byte) 0);
		} else {
			for (final ArrayAccess mapa : (LinkedList<ArrayAccess>) o.regions) {
				MapRegionLoader.clearDataOf(mapa, (byte) 0);
			}
		}
	}

	/**
	 * Same horizontal shift rules as horizontalAnchorOffset.
	 */
	int horizontalAnchorOffsetC(final Sprite sprite, final ModeType anchor) {
		int dx = 0;
		int n = 2087013143 * anchor.id;
		if (n == 1) {
			dx = - sprite.width / 2;
		} else if (n == 2) {
			dx = 0;
		} else {
			dx = - sprite.width;
		}
		return dx;
	}

	/**
	 * Same cached sprite draw as updateSpriteAt, without the guard argument.
	 */
	void updateSpriteAtC(int x, int y, int side_length) {
		int cacheX = -2112285411 * baseX;
		int cacheY = -1878939723 * baseY;
		int tile_width = 254964041 * tileSize;
		Sprite out = (Sprite) spriteCache.get(tile_width << 16 | cacheX << 8 | cacheY);
		if (out == null) {
			return;
		}
		if (side_length == -862170560 * tileSize) {
			out.drawAt(x, y);
		} else {
			out.drawScaledAt(x, y, side_length, side_length);
		}
	}

	/**
	 * Label for the definition with the given id, through createLabelFor.
	 */
	Tooltip createLabelByIndexC(final int index) {
		return this.createLabelFor(MapElementDefinition.getById(index), 2093121984);
	}

	/**
	 * Guarded vertical shift used by drawIconAt, with the same rules as verticalAnchorOffset; the
	 * percentage argument is not read.
	 */
	public static int verticalAnchorOffsetOf(WorldMapRegionView o, final Sprite sprite, final DisplayMode anchor, final int percentage) {
		if (o == null) {
			o.verticalAnchorOffsetB(sprite, anchor, percentage);
		}
		try {
			int dy = 0;
			int n = 1489769599 * anchor.width;
			if (n == 0) {
				dy = - sprite.height / 2;
			} else if (n == 1) {
				dy = 0;
			} else {
				dy = - sprite.height;
			}
			return dy;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "lc.be(" + ')');
		}
	}

	/**
	 * Creates the icon for an object found at level x, tile (y, z). tile keeps the level with the
	 * tile offset from the base coordinates; position is the map position, from the area's fields
	 * or from the chunk's fields plus its chunk index times 8. The element enters iconMap only
	 * when its type's definition is visible.
	 */
	void addTileIcon(ComponentLookup def, int x, int y, int z, MapRegionLoader mapa, final int revision) {
		try {
			PackedCoord tile = new PackedCoord(x, y + -2042280128 * baseX, z + 6942016 * baseY);
			PackedCoord position = null;
			if (area != null) {
				if (revision != -1433362335) {
					return;
				}
				position = new PackedCoord(x + 1221483109 * area.baseX, y + area.sizeY * 1902950720, z + area.sizeX * 323676352);
			} else {
				ArrayAccess reg = (ArrayAccess) mapa;
				position = new PackedCoord(x + 1221483109 * reg.baseX, y + 1902950720 * reg.sizeY + reg.getRevisionAt(1116445556) * 8, z + 323676352 * reg.sizeX + reg.getPlane(-1037282226) * 8);
			}
			WorldMapElement symbol;
			// Objects with transforms get a RowLayout, which is re-evaluated by the refresh
			// loops. Others get a fixed element and a label built once here.
			if (null != def.transforms) {
				if (revision != -1433362335) {
					throw new IllegalStateException();
				}
				symbol = new RowLayout(position, tile, -682663959 * def.id, this);
			} else {
				MapElementDefinition icon = MapElementDefinition.getById(-2004141811 * def.linkedId);
				Tooltip label = this.createLabelFor(icon, 2106798159);
				symbol = new WorldMapLocation(position, tile, -680855697 * icon.id, label);
			}
			// The key drops the level, so an icon on a higher level replaces one already stored
			// for the same tile.
			if (MapElementDefinition.getById(symbol.getTypeId(43009635)).visible) {
				if (revision != -1433362335) {
					throw new IllegalStateException();
				}
				iconMap.put(new PackedCoord(0, y, z), symbol);
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "lc.ap(" + ')');
		}
	}

	/**
	 * Label builder like createLabel, passing a different width argument to lineCount and reading
	 * priority through a different factor.
	 */
	Tooltip createLabelByIndexD(final MapElementDefinition icon) {
		if (icon.name == null || null == this.fonts || this.fonts.get(SizeTier.MEDIUM) == null) {
			return null;
		}
		final SizeTier type = SizeTier.byId(2096560117 * icon.priority, 827052640);
		if (null == type) {
			return null;
		}
		final FontRenderer font = (FontRenderer) this.fonts.get(type);
		if (font == null) {
			return null;
		}
		final String[] temp = new String[font.lineCount(icon.name, -1561643466)];
		font.splitLines(icon.name, null, temp);
		final int height = temp.length * font.lineHeight / 2;
		int max_w = 0;
		for (final String s : temp) {
			final int l = font.stringWidth(s);
			if (l > max_w) {
				max_w = l;
			}
		}
		return new Tooltip(icon.name, max_w, height, type);
	}

	/**
	 * Same label builder as createLabel.
	 */
	Tooltip createLabelByIndexE(final MapElementDefinition icon) {
		if (icon.name == null || null == this.fonts || this.fonts.get(SizeTier.MEDIUM) == null) {
			return null;
		}
		final SizeTier type = SizeTier.byId(594870277 * icon.priority, -527769224);
		if (null == type) {
			return null;
		}
		final FontRenderer font = (FontRenderer) this.fonts.get(type);
		if (font == null) {
			return null;
		}
		final String[] temp = new String[font.lineCount(icon.name, 1000000)];
		font.splitLines(icon.name, null, temp);
		final int height = temp.length * font.lineHeight / 2;
		int max_w = 0;
		for (final String s : temp) {
			final int l = font.stringWidth(s);
			if (l > max_w) {
				max_w = l;
			}
		}
		return new Tooltip(icon.name, max_w, height, type);
	}

	/**
	 * Overlay painting for levels 1 and up shaped like drawTileOverlays, with several sizes and
	 * offsets read through different factors.
	 */
	void drawEdgeLinesB(int x, int y, MapRegionLoader region, LifecycleState renderer) {
		for (int i = 1; i < -321783646 * region.identity; ++i) {
			final int textureId = region.overlays[i][x][y] - 1;
			if (textureId > -1) {
				int rgba = ColourGrid.lookupColour(textureId, -1112615801 * fallbackColor, (byte) -13);
				if (0 == region.shapes[i][x][y]) {
					Rasterizer.fillRect(254964041 * tileSize * x, (63 - y) * (tileSize * 167506240), -985862682 * tileSize, 254964041 * tileSize, rgba);
				} else {
					renderer.drawShape(tileSize * 254964041 * x, 254964041 * tileSize * (-1734129043 - y), 0, rgba, -730093685 * tileSize, 254964041 * tileSize, region.shapes[i][x][y], region.orientations[i][x][y], (byte) 20);
				}
			}
		}
	}

	/**
	 * First object pass for one tile: objects that ResourceMapper.isSelected accepts are drawn as
	 * lines, in FLAGGED_COLOR when their definition's interactType is non-zero and in the
	 * DEFAULT_COLOR value otherwise. The object's plane field picks the side, corner or diagonal.
	 */
	void drawTileObjectsCore(int x, int y, MapRegionLoader mapaO, int n) {
		try {
			for (int i = 0; i < mapaO.identity * 489737901; ++i) {
				if (n >= -1871806341) {
					throw new IllegalStateException();
				}
				Compressor[] ma = mapaO.locObjects[i][x][y];
				if (ma != null) {
					if (n >= -1871806341) {
						throw new IllegalStateException();
					}
					if (0 == ma.length) {
						if (n >= -1871806341) {
							return;
						}
					} else {
						for (Compressor mo : ma) {
							if (n >= -1871806341) {
								throw new IllegalStateException();
							}
							if (ResourceMapper.isSelected(mo.tileY * -1244859073, (short) 31763)) {
								int colorcode;
								if (0 != -1758291351 * ColourGrid.loadDefinition(mo.tileX * 167735309, -1823735723).interactType) {
									if (n >= -1871806341) {
										throw new IllegalStateException();
									}
									colorcode = FLAGGED_COLOR;
								} else {
									colorcode = -3355444;
								}
								if (mo.tileY * -1244859073 == 803457887 * DebugCommands.EMPTY.value) {
									if (n >= -1871806341) {
										throw new IllegalStateException();
									}
									// One straight edge on the side given by plane.
									drawEdge(x, y, 1266177893 * mo.plane, colorcode, (byte) 1);
								}
								if (DebugCommands.TWO.value * 803457887 == -1244859073 * mo.tileY) {
									if (n >= -1871806341) {
										throw new IllegalStateException();
									}
									// Two edges: the plane side always in the default colour, then
									// the next side in left, top, right, bottom order in the
									// object's colour.
									drawEdge(x, y, mo.plane * 1266177893, -3355444, (byte) 1);
									drawEdge(x, y, mo.plane * 1266177893 + 1, colorcode, (byte) 1);
								}
								// A single pixel at one corner: plane 0 top-left, 1 top-right, 2
								// bottom-right, 3 bottom-left.
								if (mo.tileY * -1244859073 == 803457887 * DebugCommands.THREE.value) {
									if (n >= -1871806341) {
										return;
									}
									if (mo.plane * 1266177893 == 0) {
										if (n >= -1871806341) {
											throw new IllegalStateException();
										}
										Rasterizer.drawHorizontalLine(254964041 * tileSize * x, (63 - y) * (tileSize * 254964041), 1, colorcode);
									}
									if (1266177893 * mo.plane == 1) {
										if (n >= -1871806341) {
											throw new IllegalStateException();
										}
										Rasterizer.drawHorizontalLine(254964041 * tileSize + x * (tileSize * 254964041) - 1, (63 - y) * (tileSize * 254964041), 1, colorcode);
									}
									if (1266177893 * mo.plane == 2) {
										if (n >= -1871806341) {
											throw new IllegalStateException();
										}
										Rasterizer.drawHorizontalLine(tileSize * 254964041 * x + 254964041 * tileSize - 1, 254964041 * tileSize + 254964041 * tileSize * (63 - y) - 1, 1, colorcode);
									}
									if (3 == 1266177893 * mo.plane) {
										if (n >= -1871806341) {
											return;
										}
										Rasterizer.drawHorizontalLine(x * (254964041 * tileSize), tileSize * 254964041 + tileSize * 254964041 * (63 - y) - 1, 1, colorcode);
									}
								}
								if (DebugCommands.NINE.value * 803457887 == mo.tileY * -1244859073) {
									if (n >= -1871806341) {
										throw new IllegalStateException();
									}
									// A diagonal of one-pixel dots: an even plane runs from
									// bottom-left up to top-right, an odd one from top-left down
									// to bottom-right. With a step of 4 at tile (0, 63), an even
									// plane gives (0, 3), (1, 2), (2, 1), (3, 0).
									if (0 == 1266177893 * mo.plane % 2) {
										if (n >= -1871806341) {
											throw new IllegalStateException();
										}
										for (int i2 = 0; i2 < tileSize * 254964041; ++i2) {
											Rasterizer.drawHorizontalLine(254964041 * tileSize * x + i2, (64 - y) * (tileSize * 254964041) - 1 - i2, 1, colorcode);
										}
									} else {
										for (int i2 = 0; i2 < 254964041 * tileSize; ++i2) {
											if (n >= -1871806341) {
												throw new IllegalStateException();
											}
											Rasterizer.drawHorizontalLine(i2 + x * (tileSize * 254964041), i2 + 254964041 * tileSize * (63 - y), 1, colorcode);
										}
									}
								}
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "lc.aw(" + ')');
		}
	}

	/**
	 * Same hit test as collectIconsAtPoint.
	 */
	List collectIconsAtPointB(int x, int y, int range, int px, int py) {
		List found = new LinkedList();
		if (px < x || py < y) {
			return found;
		}
		if (px >= x + range || py >= y + range) {
			return found;
		}
		for (final WorldMapElement sym : (Collection<WorldMapElement>) iconMap.values()) {
			if (!sym.isVisibleFlag(-2038214220)) {
				continue;
			}
			if (!sym.isHitChecked(px, py, (byte) -9)) {
				continue;
			}
			found.add(sym);
		}
		for (final WorldMapElement sym : (List<WorldMapElement>) fixedIcons) {
			if (!sym.isVisibleFlag(-1483678124)) {
				continue;
			}
			if (!sym.isHitChecked(px, py, (byte) -10)) {
				continue;
			}
			found.add(sym);
		}
		return found;
	}

	/**
	 * Same combined list as collectAllIcons: fixedIcons first, then iconMap values.
	 */
	List collectAllIconsCopy() {
		List all = new LinkedList();

		all.addAll(fixedIcons);
		all.addAll(iconMap.values());

		return all;
	}

	/**
	 * Adds a labelled copy of each list icon whose definition is visible and whose anchor lies in
	 * this region, checked by anchor >> 6 against the base coordinates: anchor x 3205 gives 50 and
	 * matches region x 50, which covers 3200 to 3263.
	 */
	void addRegions(final List elementIcons, byte layer) {
		try {
			Iterator iterator = elementIcons.iterator();
			while (iterator.hasNext()) {
				if (layer >= 0) {
					throw new IllegalStateException();
				}
				final WorldMapLocation mapIcon = (WorldMapLocation) iterator.next();
				if (!MapElementDefinition.getById(1479556057 * mapIcon.index).visible) {
					if (layer >= 0) {
						throw new IllegalStateException();
					}
					continue;
				}
				if (baseX * -2112285411 == mapIcon.anchor.x * -37082139 >> 6) {
					if (layer >= 0) {
						throw new IllegalStateException();
					}
					if (baseY * -1878939723 == -118146823 * mapIcon.anchor.y >> 6) {
						if (layer >= 0) {
							throw new IllegalStateException();
						}
						final Tooltip label = this.createLabelForIndex(1479556057 * mapIcon.index, 1714861320);
						// The anchor serves as both positions of the copy, and its label is built
						// once here.
						final WorldMapLocation icon = new WorldMapLocation(mapIcon.anchor, mapIcon.anchor, 1479556057 * mapIcon.index, label);
						this.fixedIcons.add(icon);
					}
				}
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "lc.aj(" + ')');
		}
	}

	/**
	 * Draws one element's icon and label at (x, y); the placement passes pass the pixels per tile
	 * as alpha, which drawLabel uses to decide whether the label shows.
	 */
	void drawIconAt2(final WorldMapElement sym, int x, int y, float alpha, final short dummy) {
		try {
			MapElementDefinition icon = MapElementDefinition.getById(sym.getTypeId(43009635));
			drawIconAt(icon, x, y, (byte) 0);
			drawLabel(sym, icon, x, y, alpha, -1285484076);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "lc.bj(" + ')');
		}
	}

	/**
	 * Returns the live map, so changes made by a caller act directly on this view's icons.
	 */
	public HashMap getIconMap() {
		return iconMap;
	}

	/**
	 * Guarded form of refreshDynamicIcons.
	 */
	void flushIcons(int revision) {
		// Only RowLayout entries are refreshed. Static icons keep the element chosen when
		// they were created.
		try {
			Iterator iterator = iconMap.values().iterator();
			while (iterator.hasNext()) {
				if (revision <= -1563679136) {
					throw new IllegalStateException();
				}
				WorldMapElement sym = (WorldMapElement) iterator.next();
				if (sym instanceof RowLayout) {
					((RowLayout) sym).refresh();
				}
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "lc.am(" + ')');
		}
	}

	/**
	 * Runs the onLoad handlers of each component in group pid, then reports the group with
	 * client.onInterfaceLoaded. The report is also made when pid is -1 or the group cannot be
	 * loaded yet, in which case no handler runs.
	 */
	static void runClientScript(int pid, final int dummy) {
		try {
			if (-1 == pid) {
				if (dummy == 2006374811) {
					throw new IllegalStateException();
				}
				client.onInterfaceLoaded(pid);
				return;
			}
			if (!PairNode.sharedTable.loadGroup(pid, 1068039244)) {
				if (dummy == 2006374811) {
					throw new IllegalStateException();
				}
				client.onInterfaceLoaded(pid);
				return;
			}
			Actor3[] processes = PairNode.sharedTable.groups[pid];
			for (int i = 0; i < processes.length; ++i) {
				if (dummy == 2006374811) {
					client.onInterfaceLoaded(pid);
					return;
				}
				Actor3 process = processes[i];
				if (process.onLoad != null) {
					if (dummy == 2006374811) {
						throw new IllegalStateException();
					}
					ScriptEventImpl queued = new ScriptEventImpl();
					queued.source = process;
					queued.arguments = process.onLoad;
					// Each handler is dispatched as a new ScriptEventImpl whose source is the
					// component and whose arguments are its onLoad array.
					dispatchScript(queued, 5000000, 0, (byte) -10);
				}
			}
			client.onInterfaceLoaded(pid);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "lc.ck(" + ')');
		}
	}

	/**
	 * Runs one script event. An event whose first argument is a JavaScriptCallback goes straight
	 * to that callback, with any exception logged and swallowed and currentScriptEvent left as it
	 * is. Otherwise the script is resolved and run with currentScriptEvent set to the event, and
	 * the finally block clears it even when the script throws.
	 */
	static void dispatchScript(ScriptEventImpl ef, int currentdepth, int scriptType, byte dummy) {
		Object[] arguments = ef.getArguments();
		if (arguments != null && arguments.length > 0 && arguments[0] instanceof JavaScriptCallback) {
			try {
				((JavaScriptCallback) arguments[0]).run(ef);
			} catch (Exception e) {
				client.log.error("Error in JavaScriptCallback", e);
			}
			return;
		}

		try {
			client.currentScriptEvent = ef;
			int type = scriptType;
			int timestamp = currentdepth;
			ScriptEventImpl time = ef;
			int dx = -111;
			try {
				Object[] args = time.arguments;
				ScriptDefinition script;
				// For special call ids the first argument is a CoordinateRange: it is stored in
				// BitFlags2.sharedLookup, and its plane selects the map element whose id and
				// category resolve the script. Otherwise args[0] must be an Integer script id, or
				// the cast throws.
				if (SlotType.isSpecialCode(time.pendingCallId * 1350749231, 411524027)) {
					if (dx >= 3) {
						return;
					}
					BitFlags2.sharedLookup = (CoordinateRange) args[0];
					MapElementDefinition icon = MapElementDefinition.getById(BitFlags2.sharedLookup.plane * -397979105);
					script = ScriptDefinition.resolveScript(1350749231 * time.pendingCallId, icon.id * -680855697, icon.category * -349571747);
				} else {
					script = ScriptDefinition.loadScript((Integer) args[0], -2014945864);
				}
				// A null script runs nothing, but currentScriptEvent is still cleared afterwards.
				if (null != script) {
					if (dx >= 3) {
						throw new IllegalStateException();
					}
					ScriptRunner2.runScript(time, script, timestamp, type, 1404875169);
				}
			} catch (RuntimeException e) {
				throw Mode3.wrapError(e, "lc.ab(" + ')');
			}
		} finally {
			client.currentScriptEvent = null;
		}

	}

	/**
	 * Static iconMap placement like updateIconPositions for a non-null view, reading the key's x
	 * and storing baseY through different factors.
	 */
	public static void updateIconsGlobal(WorldMapRegionView view, final int x, final int y, final HashSet set, int range) {
		if (view == null) {
			view.drawIconsInSet2(set, x, x);
			return;
		}
		final float squareSize = range / 64.0f;
		final float L = squareSize / 2.0f;
		for (final Map.Entry entry : (Set<Map.Entry>) view.iconMap.entrySet()) {
			PackedCoord t = (PackedCoord) entry.getKey();
			final int none_x = (int) (x + t.x * -692256298 * squareSize - L);
			final int none_y = (int) (range + y - t.y * -118146823 * squareSize - L);
			final WorldMapElement symbol = (WorldMapElement) entry.getValue();
			if (null == symbol) {
				continue;
			}
			if (!symbol.isVisibleFlag(-1318594186)) {
				continue;
			}
			symbol.baseX = none_x * 1154126103;
			symbol.baseY = none_y * 894149606;
			boolean contains = set.contains(MapElementDefinition.idOf(MapElementDefinition.getById(symbol.getTypeId(43009635)), (byte) 12));
			if (!contains) {
				view.drawIconAt2(symbol, none_x, none_y, squareSize, (short) 233);
			}
		}
	}

	/**
	 * Static overlay painting for levels 1 and up of a non-null o, the same work as
	 * drawTileOverlays.
	 */
	public static void drawEdgeLinesOf(WorldMapRegionView o, int x, int y, MapRegionLoader region, LifecycleState renderer) {
		if (o == null) {
			o.drawTileOverlayColorsB(x, x, region);
		}
		for (int i = 1; i < 489737901 * region.identity; ++i) {
			final int textureId = region.overlays[i][x][y] - 1;
			if (textureId > -1) {
				int rgba = ColourGrid.lookupColour(textureId, -1112615801 * o.fallbackColor, (byte) -48);
				if (0 == region.shapes[i][x][y]) {
					Rasterizer.fillRect(254964041 * o.tileSize * x, (63 - y) * (o.tileSize * 254964041), 254964041 * o.tileSize, 254964041 * o.tileSize, rgba);
				} else {
					renderer.drawShape(o.tileSize * 254964041 * x, 254964041 * o.tileSize * (63 - y), 0, rgba, 254964041 * o.tileSize, 254964041 * o.tileSize, region.shapes[i][x][y], region.orientations[i][x][y], (byte) 81);
				}
			}
		}
	}

	// Upper and title case characters map to lower case with the low bit set
	static int charCaseIndex(char c, CameraState2 mode, byte dummy) {
		try {
			// Lower-case and caseless characters keep the low bit clear: 'a' (97) gives 1552,
			// while 'A' becomes 'a' and gives 1553.
			int os = c << 4;
			if (!Character.isUpperCase(c)) {
				if (dummy == 10) {
					throw new IllegalStateException();
				}
				if (Character.isTitleCase(c)) {
					c = Character.toLowerCase(c);
					os = 1 + (c << 4);
				}
			} else {
				c = Character.toLowerCase(c);
				os = 1 + (c << 4);
			}
			// The test reads the lowered character, so an upper-case character that lowers to 241
			// qualifies as well; only in the tildeLanguage mode is the result replaced by 1762.
			if (c == 241) {
				if (dummy == 10) {
					throw new IllegalStateException();
				}
				if (mode == CameraState2.tildeLanguage) {
					if (dummy == 10) {
						throw new IllegalStateException();
					}
					os = 1762;
				}
			}
			return os;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "lc.ac(" + ')');
		}
	}

	/**
	 * Guarded object passes for one tile: wall lines, then map-scene sprites.
	 */
	void drawTileObjectsRegion(int x, int y, MapRegionLoader region, LifecycleState renderer, Frame3[] spr, final int dummy) {
		try {
			this.drawTileObjectsCore(x, y, region, -1917740267);
			this.drawTileObjectsTiles(x, y, region, spr, 2104191243);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "lc.ax(" + ')');
		}
	}

	/**
	 * Vertical shift from an anchor value: 0 moves up by half of maxHeight, 1 gives 0, and any
	 * other value moves up by the sprite's width.
	 */
	int verticalAnchorOffsetB(final Sprite sprite, final DisplayMode anchor, final int percentage) {
		try {
			int dy = 0;
			int n = 1489769599 * anchor.width;
			if (n == 0) {
				dy = - sprite.maxHeight / 2;
			} else if (n == 1) {
				dy = 0;
			} else {
				dy = - sprite.width;
			}
			return dy;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "lc.be(" + ')');
		}
	}

	/**
	 * Same area switch as setArea, without the exception wrapper.
	 */
	void setAreaOnly(final MapRegion area, final List elementIcons) {
		this.iconMap.clear();
		this.area = area;
		this.addRegions(elementIcons, (byte) -4);
	}

	/**
	 * Selects chunks by comparing getRevisionOf with a value derived from tileSize and getSizeOf
	 * with one derived from baseX, appends the matches, then adds list icons.
	 */
	void setRegionsOnly(final HashSet regionSet, final List elementIcons) {
		this.iconMap.clear();
		for (final ArrayAccess map : (HashSet<ArrayAccess>) regionSet) {
			if (MapRegionLoader.getRevisionOf(map, (byte) 21) == -1893065422 * tileSize && map.getSizeOf(591073254) == -1878939723 * baseX) {
				this.regions.add(map);
			}
		}
		this.addRegions(elementIcons, (byte) -120);
	}
}
