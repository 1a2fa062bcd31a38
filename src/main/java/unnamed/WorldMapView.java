/*
 * Loads a world map from an archive into a grid of WorldMapRegionView cells and draws it. A load
 * method (loadMap, loadMapData or loadMapRegions) parses the map and icon entries into a
 * StateReader, records the map's origin and extent in encoded int fields, fills every grid cell
 * and decodes an optional overlay sprite, setting loaded as its last step. Drawing methods turn a
 * screen span into a clamped RegionBounds via computeRegionBounds, render the covered regions at
 * the client's zoom with a per-level LifecycleState kept in zoomTiles, then place each region on
 * screen. Icon methods either hand each region its screen square or group visible icons by type id
 * in iconsByKey, which is rebuilt whenever it is null.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import net.runelite.api.worldmap.WorldMapRegion;
import net.runelite.api.worldmap.WorldMapRenderer;

/**
 * Implements WorldMapRenderer: getMapRegions exposes the region grid and isLoaded reports the
 * loaded flag. Many methods come in near-identical sets that differ only in a guard parameter
 * compared against a fixed constant, which throws IllegalStateException when the comparison fails,
 * and in rethrowing RuntimeExceptions through Mode3.wrapError with a method tag. Static forms take
 * the view as their first argument.
 */
public final class WorldMapView implements WorldMapRenderer {
	// Integer fields hold encoded values; they are read back by multiplying with a matching key.
	int offsetX;
	/**
	 * offsetX and offsetY are written only by the load methods, from WorldMapArea.getPlaneStatic
	 * and getMinYStatic of the parsed data. Their decoded values are added to screen-space x and y
	 * before dividing by 64 to find a region.
	 */
	int offsetY;
	/**
	 * Maps an icon type id from WorldMapElement.getTypeId to a LinkedList of the visible icons of
	 * that type. Null means the grouping must be rebuilt, which the icon-list draw methods do on
	 * first need.
	 */
	HashMap iconsByKey;
	/**
	 * Replaced with a fresh StateReader at the start of every load attempt, before parsing, so a
	 * failed parse still leaves the new, partly filled reader here.
	 */
	StateReader mapData;
	/**
	 * Set to true when a load starts and not cleared by any method in this class, so each view
	 * runs at most one load body and later load calls return at once.
	 */
	boolean loading;
	/**
	 * Handed to every WorldMapRegionView the load methods create, so all cells share this one
	 * cache.
	 */
	final HashMap spriteCache;
	/**
	 * Indexed [column][row] relative to the map's minimum region and null before any load. After a
	 * load completes every cell is non-null, and the draw and query loops rely on this because
	 * they index cells without null checks.
	 */
	WorldMapRegionView[][] regions;
	/**
	 * Optional sprite decoded from the SPRITE_INDEX entry; while it is null the drawIcon* methods
	 * return without drawing anything.
	 */
	Sprite overlay;
	static final int defaultZoom = 23;
	/**
	 * Caches one LifecycleState per integer zoom level, the ceiling of the client zoom. Each entry
	 * is created and initialized on first use and is never removed.
	 */
	HashMap zoomTiles;
	/**
	 * mapFiles and the two archives are passed unchanged to WorldMapRegionView.renderArea for
	 * every rendered region.
	 */
	Frame3[] mapFiles;
	final Archive mapArchive;
	final Archive iconArchive;
	/**
	 * Holds the last rendered zoom level, ceil(zoom), stored after multiplying by -403680869 like
	 * the other encoded ints.
	 */
	public int currentZoom = 0;
	/**
	 * Set false when a load starts and true only as its last step. A failed or running load
	 * therefore reads as not loaded, and the area queries return empty lists.
	 */
	boolean loaded = false;
	static boolean debugFlag;
	/**
	 * widthRegions and heightRegions hold the encoded map extent. Decoded, they are the divisors
	 * that scale icon anchors into the overlay box, so a decoded value of zero makes those draws
	 * throw ArithmeticException.
	 */
	int widthRegions;
	int heightRegions;

	/**
	 * Reports only the loaded flag; a load that returned early leaves it false.
	 */
	public boolean isMapLoaded() {
		return this.loaded;
	}

	/**
	 * Drops the icon grouping so the next icon-list draw or getIconMap call regroups from the
	 * regions. The check argument is ignored.
	 */
	public final void clearIconCache(int check) {
		try {
			this.iconsByKey = null;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "lj.ab(" + ')');
		}
	}

	/**
	 * Static form of drawIconList. Draws the overlay stretched to width by height at (x, y), then,
	 * during the visible half of a blink cycle, marks every icon whose type id is in keys. Nothing
	 * at all is drawn when no overlay was loaded.
	 */
	public static void drawIconListStatic(WorldMapView map, int x, int y, int width, int height, HashSet keys, int frame, int period) {
		if (map.overlay == null) {
			return;
		}

		map.overlay.drawScaledAt(x, y, width, height);
		// markers are only shown during the first half of each period
		if (frame > 0 && frame % period < period / 2) {
			// The grouping is built lazily here and reused until clearIconCache or
			// invalidateIconCache sets it back to null.
			if (map.iconsByKey == null) {
				map.rebuildIconMap(-449481859);
			}

			for (Integer keyValue : (HashSet<Integer>) keys) {
				int key = keyValue;
				List icons = (List) map.iconsByKey.get(key);
				// Keys with no visible icons of that type are skipped.
				if (icons == null) {
					continue;
				}

				for (WorldMapElement icon : (List<WorldMapElement>) icons) {
					// Maps the anchor from map units into the overlay box: x grows with (anchorX
					// minus offsetX) times width divided by the map width, and y is flipped so a
					// larger map y lands nearer the top. Example: width 200, decoded map width
					// 1000 and an anchor 500 units past offsetX give x + 100.
					Rasterizer2.fillCircleAlpha((-37082139 * icon.anchor.x - map.offsetX * -1733530321) * width / (-1428118635 * map.widthRegions) + x, y + (height - (-118146823 * icon.anchor.y - 972728941 * map.offsetY) * height / (-2146009773 * map.heightRegions)), 2, 16776960, 256);
				}
			}
		}
	}

	/**
	 * Renders the regions covered by the span in two passes. First each region draws itself at the
	 * current zoom level, then each region gets its on-screen square through updateSpriteAt. A
	 * mode of 1 throws IllegalStateException at its first check, which is wrapped by
	 * Mode3.wrapError.
	 */
	public final void renderRegions(int drawX, int drawY, int width, int height, int left, int top, int right, int bottom, byte mode) {
		try {
			// The raster target and depth buffer are captured before rendering, so the blit after
			// the loop uses these values whatever renderArea does to Rasterizer2's fields.
			int[] pixels = Rasterizer2.pixels;
			int pixelOffset = Rasterizer2.width;
			int stride = Rasterizer2.height;
			float[] depth = Rasterizer2.depthBuffer;
			int[] savedState = new int[4];
			// The four clip values saved here are restored right after the blit, before the second
			// pass runs.
			Rasterizer2.saveClip(savedState);
			RegionBounds bounds = this.computeRegionBounds(drawX, drawY, width, height, -1507322713);
			// getZoom ignores both spans and returns the client's world map zoom.
			float zoom = this.getZoom(right - left, width - drawX, 2057948868);
			// Rounds up to pick a tile state: zoom 2.5 gives level 3, while an exact 2.0 stays at
			// level 2.
			int zoomLevel = (int)Math.ceil((double)zoom);
			this.currentZoom = zoomLevel * -403680869;
			if (!this.zoomTiles.containsKey(zoomLevel)) {
				if (mode == 1) {
					throw new IllegalStateException();
				}

				// The tile state is initialized before it is stored, so every lookup in the loops
				// below finds an initialized entry for this level.
				LifecycleState tile = new LifecycleState(zoomLevel);
				tile.initialize(-570258103);
				this.zoomTiles.put(zoomLevel, tile);
			}

			// endX and endY are inclusive last indices: start + count - 1.
			int endX = bounds.xStart * 498571187 + -816015567 * bounds.xCount - 1;
			int endY = bounds.yStart * 782021347 + bounds.yCount * -82625235 - 1;

			int x;
			int y;
			for (x = bounds.xStart * 498571187; x <= endX; ++x) {
				if (mode == 1) {
					throw new IllegalStateException();
				}

				for (y = bounds.yStart * 782021347; y <= endY; ++y) {
					if (mode == 1) {
						throw new IllegalStateException();
					}

					// Every region in the bounds renders with the shared state for this zoom
					// level; cells are not null-checked, so a completed load is required.
					this.regions[x][y].renderArea(zoomLevel, (LifecycleState)this.zoomTiles.get(zoomLevel), this.mapFiles, this.mapArchive, this.iconArchive, 0.725);
				}
			}

			Rasterizer.blitPixelsC(pixels, pixelOffset, stride, depth);
			Rasterizer2.restoreClip(savedState);
			// One region spans 64 map units, so its screen size is 64 times zoom, truncated to an
			// int: zoom 2.5 gives 160 pixels.
			int scaledTileSize = (int)(64.0F * zoom);
			// x and y are reused here as the map position of the drawing origin: the input
			// coordinate plus the decoded offset.
			x = drawX + -1733530321 * this.offsetX;
			y = drawY + 972728941 * this.offsetY;

			// The second pass walks the same cells as the first, now with exclusive upper bounds.
			for(int tx = bounds.xStart * 498571187; tx < 498571187 * bounds.xStart + -816015567 * bounds.xCount; ++tx) {
				if (mode == 1) {
					throw new IllegalStateException();
				}

				for(int ty = 782021347 * bounds.yStart; ty < -82625235 * bounds.yCount + bounds.yStart * 782021347; ++ty) {
					if (mode == 1) {
						throw new IllegalStateException();
					}

					// Screen x moves right by the region's decoded base minus x, scaled by
					// scaledTileSize / 64, and screen y is measured up from bottom, with the +64
					// giving the region's top edge. Example: at zoom 2 (size 128), a region whose
					// base y equals y gets bottom - 128.
					this.regions[tx][ty].updateSpriteAt(left + (-2042280128 * this.regions[tx][ty].baseX - x) * scaledTileSize / 64, bottom - (6942016 * this.regions[tx][ty].baseY - y + 64) * scaledTileSize / 64, scaledTileSize, -1695718345);
				}
			}

		} catch (RuntimeException e) {
			// Any RuntimeException, including a mode guard failure, is rethrown through
			// Mode3.wrapError with this method's tag.
			throw Mode3.wrapError(e, "lj.ac(" + ')');
		}
	}

	/**
	 * Same two-pass render as renderRegions, but with no guard parameter and no exception
	 * wrapping.
	 */
	public final void drawRegionTiles(int x1, int y1, int x2, int y2, int left, int top, int right, int bottom) {
		int[] pixels = Rasterizer2.pixels;
		int pixelOffset = Rasterizer2.width;
		int stride = Rasterizer2.height;
		float[] depth = Rasterizer2.depthBuffer;
		int[] savedState = new int[4];
		Rasterizer2.saveClip(savedState);
		RegionBounds bounds = this.computeRegionBounds(x1, y1, x2, y2, -1472726624);
		float zoom = this.getZoom(right - left, x2 - x1, 2088460685);
		int zoomLevel = (int)Math.ceil((double)zoom);
		this.currentZoom = zoomLevel * -403680869;
		if (!this.zoomTiles.containsKey(zoomLevel)) {
			LifecycleState tile = new LifecycleState(zoomLevel);
			tile.initialize(-989973105);
			this.zoomTiles.put(zoomLevel, tile);
		}

		int endX = bounds.xStart * 498571187 + -816015567 * bounds.xCount - 1;
		int endY = bounds.yStart * 782021347 + bounds.yCount * -82625235 - 1;

		int x;
		int y;
		for(x = bounds.xStart * 498571187; x <= endX; ++x) {
			for(y = bounds.yStart * 782021347; y <= endY; ++y) {
				this.regions[x][y].renderArea(zoomLevel, (LifecycleState)this.zoomTiles.get(zoomLevel), this.mapFiles, this.mapArchive, this.iconArchive, 0.725);
			}
		}

		Rasterizer.blitPixelsC(pixels, pixelOffset, stride, depth);
		Rasterizer2.restoreClip(savedState);
		int scaledTileSize = (int)(64.0F * zoom);
		x = x1 + -1733530321 * this.offsetX;
		y = y1 + 972728941 * this.offsetY;

		for(int tx = bounds.xStart * 498571187; tx < 498571187 * bounds.xStart + -816015567 * bounds.xCount; ++tx) {
			for(int ty = 782021347 * bounds.yStart; ty < -82625235 * bounds.yCount + bounds.yStart * 782021347; ++ty) {
				this.regions[tx][ty].updateSpriteAt(left + (-2042280128 * this.regions[tx][ty].baseX - x) * scaledTileSize / 64, bottom - (6942016 * this.regions[tx][ty].baseY - y + 64) * scaledTileSize / 64, scaledTileSize, -1240858739);
			}
		}
	}

	/**
	 * Guarded form of drawIconList: mode must be 136. It is checked when the grouping is rebuilt,
	 * for every key and every icon, and once more when frame falls in the hidden half of the
	 * cycle. Any other value throws IllegalStateException, which is wrapped by Mode3.wrapError.
	 */
	public void drawHighlightedIcons(int x, int y, int width, int height, HashSet keys, int frame, int period, short mode) {
		try {
			if (this.overlay == null) {
				return;
			}

			this.overlay.drawScaledAt(x, y, width, height);
			// A frame of 0 or below draws only the overlay and returns without any mode check.
			if (frame > 0) {
				if (frame % period < period / 2) {
					if (this.iconsByKey == null) {
						if (mode != 136) {
							throw new IllegalStateException();
						}

						this.rebuildIconMap(-449481859);
					}

					Iterator keyIterator = keys.iterator();

					while(keyIterator.hasNext()) {
						if (mode != 136) {
							throw new IllegalStateException();
						}

						int key = (Integer)keyIterator.next();
						List icons = (List)this.iconsByKey.get(key);
						if (icons == null) {
							if (mode != 136) {
								throw new IllegalStateException();
							}

							continue;
						}

						Iterator iconIterator = icons.iterator();

						while(iconIterator.hasNext()) {
							if (mode != 136) {
								throw new IllegalStateException();
							}

							WorldMapElement icon = (WorldMapElement)iconIterator.next();
							Rasterizer2.fillCircleAlpha((-37082139 * icon.anchor.x - this.offsetX * -1733530321) * width / (-1428118635 * this.widthRegions) + x, y + (height - (-118146823 * icon.anchor.y - 972728941 * this.offsetY) * height / (-2146009773 * this.heightRegions)), 2, 16776960, 256);
						}
					}

					// After the markers are drawn the method returns here, skipping the
					// hidden-half mode check below.
					return;
				}

				if (mode != 136) {
					throw new IllegalStateException();
				}
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "lj.au(" + ')');
		}
	}

	/**
	 * Same effect as clearIconCache, with no argument and no wrapping.
	 */
	public final void invalidateIconCache() {
		this.iconsByKey = null;
	}

	/**
	 * Converts a screen span into the block of grid cells it touches, clamped to the grid. Each
	 * coordinate has the decoded offset added and is divided by 64 to give a region coordinate.
	 * Start minus the map's minimum region gives the grid index, and the count is end - start + 1.
	 * The flags value must be below -1011261633, or any clamp that fires throws
	 * IllegalStateException; RegionBounds fields are stored encoded.
	 */
	RegionBounds computeRegionBounds(int x1, int y1, int x2, int y2, int flags) {
		try {
			RegionBounds bounds = new RegionBounds(this);
			int startX = -1733530321 * this.offsetX + x1;
			int startY = this.offsetY * 972728941 + y1;
			int endX = -1733530321 * this.offsetX + x2;
			int endY = y2 + this.offsetY * 972728941;
			// Java integer division truncates toward zero, so a position of -10 falls in region 0,
			// the same as +10.
			int startRegionX = startX / 64;
			int startRegionY = startY / 64;
			int endRegionX = endX / 64;
			int endRegionY = endY / 64;
			// Example with decoded offsets of 0: x1 = 130 and x2 = 300 give regions 2 to 4, a
			// count of 3.
			bounds.xCount = (1 + (endRegionX - startRegionX)) * 2018468305;
			bounds.yCount = 1708071589 * (1 + (endRegionY - startRegionY));
			bounds.xStart = (startRegionX - WorldMapArea.getPlaneStatic(this.mapData, -1862258402)) * -1339101317;
			bounds.yStart = (startRegionY - WorldMapArea.getMinYStatic(this.mapData, 1974355305)) * 1926505163;
			// If the span starts left of the grid, the count is shortened by the overshoot and the
			// start is set to 0: start -1 with count 3 becomes start 0 with count 2.
			if (bounds.xStart * 498571187 < 0) {
				if (flags >= -1011261633) {
					throw new IllegalStateException();
				}

				bounds.xCount += -1952797661 * bounds.xStart;
				bounds.xStart = 0;
			}

			// If the block runs past the last column, the count is cut to length - start: with 10
			// columns, start 8 and count 5 become count 2.
			if (498571187 * bounds.xStart > this.regions.length - -816015567 * bounds.xCount) {
				if (flags >= -1011261633) {
					throw new IllegalStateException();
				}

				bounds.xCount = 2018468305 * (this.regions.length - bounds.xStart * 498571187);
			}

			// Rows are clamped the same way against the height of the first column; every column
			// has that height because the load methods allocate a rectangular grid.
			if (782021347 * bounds.yStart < 0) {
				if (flags >= -1011261633) {
					throw new IllegalStateException();
				}

				bounds.yCount += bounds.yStart * 699882063;
				bounds.yStart = 0;
			}

			if (bounds.yStart * 782021347 > this.regions[0].length - -82625235 * bounds.yCount) {
				if (flags >= -1011261633) {
					throw new IllegalStateException();
				}

				bounds.yCount = 1708071589 * (this.regions[0].length - bounds.yStart * 782021347);
			}

			// A final cap keeps each count no larger than the grid size. When the span lies wholly
			// outside the grid the count can end zero or negative, and the callers' loops then
			// visit no cell.
			bounds.xCount = 2018468305 * Math.min(bounds.xCount * -816015567, this.regions.length);
			bounds.yCount = 1708071589 * Math.min(bounds.yCount * -82625235, this.regions[0].length);
			return bounds;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "lj.ah(" + ')');
		}
	}

	/**
	 * Same overlay and blinking markers as drawIconList.
	 */
	public void drawIconSet(int x, int y, int width, int height, HashSet keys, int frame, int period) {
		if (this.overlay == null) {
			return;
		}

		this.overlay.drawScaledAt(x, y, width, height);
		if (frame > 0 && frame % period < period / 2) {
			if (this.iconsByKey == null) {
				this.rebuildIconMap(-449481859);
			}

			for (Integer keyValue : (HashSet<Integer>) keys) {
				int key = keyValue;
				List icons = (List)this.iconsByKey.get(key);
				if (icons == null) {
					continue;
				}

				for (WorldMapElement icon : (List<WorldMapElement>) icons) {
					Rasterizer2.fillCircleAlpha((-37082139 * icon.anchor.x - this.offsetX * -1733530321) * width / (-1428118635 * this.widthRegions) + x, y + (height - (-118146823 * icon.anchor.y - 972728941 * this.offsetY) * height / (-2146009773 * this.heightRegions)), 2, 16776960, 256);
				}
			}
		}
	}

	/**
	 * Ignores all three arguments and reads the zoom from the client's world map through
	 * ClientHolder2.instance on each call, so the result does not depend on the spans callers
	 * pass.
	 */
	float getZoom(int width, int span, int check) {
		return ClientHolder2.instance.getWorldMap().getWorldMapZoom();
	}

	/**
	 * Only stores the shared resources; regions, mapData and overlay stay null until a load runs.
	 * Drawing methods need a completed load first, while the area queries return empty lists until
	 * then.
	 */
	public WorldMapView(Frame3[] mapFiles, HashMap spriteCache, Archive mapArchive, Archive iconArchive) {
		this.loading = false;
		this.zoomTiles = new HashMap();
		this.mapFiles = mapFiles;
		this.spriteCache = spriteCache;
		this.mapArchive = mapArchive;
		this.iconArchive = iconArchive;
	}

	/**
	 * Loads the named map: reads its map and icon entries, parses them into a new StateReader,
	 * builds the region grid and decodes the overlay sprite if one is present. It returns at once
	 * if a load already started, and returns with loaded still false if parsing throws
	 * IllegalStateException.
	 */
	public void loadMap(Archive archive, String name, boolean members) {
		if (this.loading) {
			return;
		}

		// loaded goes false before any other field changes, so isLoaded reports not loaded while
		// the grid is rebuilt.
		this.loaded = false;
		this.loading = true;
		System.nanoTime();
		// The file id of name within the map group is passed to the parser as revision.
		int revision = Archive.getFileId(archive, archive.getGroupId(ArchiveIndex.MAP_INDEX.id, (byte) -35), name, (byte) 61);
		Buffer3 mapBuffer = new Buffer3(archive.getEntry(ArchiveIndex.MAP_INDEX.id, name, 1356288520));
		Buffer3 iconBuffer = new Buffer3(archive.getEntry(ArchiveIndex.ICON_INDEX.id, name, 1358846721));
		System.nanoTime();
		System.nanoTime();
		this.mapData = new StateReader();

		try {
			// Only IllegalStateException is caught; other exceptions from parsing propagate with
			// loading still true and loaded false.
			this.mapData.readStateSetsFlagged(mapBuffer, iconBuffer, revision, members, (byte) 121);
		} catch (IllegalStateException e) {
			return;
		}

		// The parsed entries are sorted, resolved and limited in this order before any bounds are
		// read from mapData.
		this.mapData.sortEntries(1717434681);
		this.mapData.resolveEntries(2066321536);
		this.mapData.applyLimits((short) 1536);
		this.offsetX = WorldMapArea.getPlaneStatic(this.mapData, -1374593275) * 1543402432;
		this.offsetY = WorldMapArea.getMinYStatic(this.mapData, 1209091720) * -419702464;
		this.widthRegions = (this.mapData.getMaxXAlt((byte) -114) - WorldMapArea.getPlaneStatic(this.mapData, -991507827) + 1) * -85725376;
		this.heightRegions = (WorldMapArea.getMaxYStatic(this.mapData, 2108242855) - WorldMapArea.getMinYStatic(this.mapData, 169381468) + 1) * 1270068928;
		// Grid size includes both ends: a maximum of 50 and a minimum of 45 give 6 columns.
		int regionsWide = this.mapData.getMaxXAlt((byte) -121) - WorldMapArea.getPlaneStatic(this.mapData, -1485548115) + 1;
		int regionsHigh = WorldMapArea.getMaxYStatic(this.mapData, -1156063056) - WorldMapArea.getMinYStatic(this.mapData, 310127595) + 1;
		System.nanoTime();
		System.nanoTime();
		// The shared static sprite cache of WorldMapRegionView is cleared before any new cells are
		// created.
		LocalCache.clearStatic(WorldMapRegionView.spriteCache);
		this.regions = new WorldMapRegionView[regionsWide][regionsHigh];
		Iterator areaIterator = this.mapData.primarySet.iterator();

		while(areaIterator.hasNext()) {
			MapRegion area = (MapRegion)areaIterator.next();
			// The area's coordinates are stored encoded in the fields named revision and size and
			// are decoded here.
			int regionX = 1371372753 * area.revision;
			int regionY = 1571400723 * area.size;
			int column = regionX - WorldMapArea.getPlaneStatic(this.mapData, -1390480154);
			int row = regionY - WorldMapArea.getMinYStatic(this.mapData, 1258685983);
			// Each area of primarySet gets its cell at its region coordinate minus the minimum; an
			// area with the same coordinate as an earlier one replaces it. The cell receives the
			// map data's plane value and the shared sprite cache before setArea attaches the area
			// and the parsed entries.
			this.regions[column][row] = new WorldMapRegionView(regionX, regionY, this.mapData.getPlaneValue((byte) 0), this.spriteCache);
			this.regions[column][row].setArea(area, this.mapData.entries, (byte) 43);
		}

		for(int column = 0; column < regionsWide; ++column) {
			for(int row = 0; row < regionsHigh; ++row) {
				if (null == this.regions[column][row]) {
					// Cells not covered by any primary area are created at the minimum plus their
					// index and filled from secondarySet, which leaves no null cell in the grid.
					this.regions[column][row] = new WorldMapRegionView(WorldMapArea.getPlaneStatic(this.mapData, -1620480563) + column, WorldMapArea.getMinYStatic(this.mapData, 1250748996) + row, this.mapData.getPlaneValue((byte) 0), this.spriteCache);
					this.regions[column][row].setRegionsFromSet(this.mapData.secondarySet, this.mapData.entries, (short) 31221);
				}
			}
		}

		System.nanoTime();
		System.nanoTime();
		// Without a SPRITE_INDEX entry the overlay keeps its previous value, which is null for a
		// new view.
		if (Archive.hasEntry(archive, ArchiveIndex.SPRITE_INDEX.id, name, 1771406514)) {
			this.overlay = ImageDecoder2.decodeImage(archive.getEntry(ArchiveIndex.SPRITE_INDEX.id, name, 1791762108), -1691338918);
		}

		System.nanoTime();
		// Archive buffers and cache are released only after every entry has been read.
		archive.releaseBuffers(1222563250);
		archive.releaseCache((byte) -125);
		// Set last, so a reader that sees loaded true finds a fully filled grid.
		this.loaded = true;
	}

	/**
	 * Returns loaded; check is ignored.
	 */
	public boolean isLoadedChecked(int check) {
		try {
			return this.loaded;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "lj.ap(" + ')');
		}
	}

	/**
	 * Regroups all visible icons by type id on every call, discarding the previous grouping, and
	 * returns the live map field itself.
	 */
	public HashMap getIconMap(int check) {
		try {
			this.rebuildIconMap(-449481859);
			return this.iconsByKey;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "lj.aj(" + ')');
		}
	}

	/**
	 * Static form of getIconMap: rebuilds and returns the grouping of the given view.
	 */
	public static HashMap getIconMapOf(WorldMapView map, int check) {
		if (map == null) {
			map.getIconMap(check);
		}

		try {
			map.rebuildIconMap(-449481859);
			return map.iconsByKey;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "lj.aj(" + ')');
		}
	}

	/**
	 * Same as getIconMap, with no argument and no wrapping.
	 */
	public HashMap getIconMapNoArg() {
		this.rebuildIconMap(-449481859);
		return this.iconsByKey;
	}

	/**
	 * Hands icons their screen positions for every region in the bounds and can draw blinking icon
	 * sets. When redraw is true each region is first cleared with flushIcons, then addIconsInRange
	 * gets its on-screen square and keys. When keys2 is non-null and frame is positive, each
	 * region then draws keys2 with frame and period. mode must be 0: other values throw
	 * IllegalStateException at the first check, or return early inside the redraw and keys2
	 * branches.
	 */
	public final void paintRegions(int x1, int y1, int x2, int y2, int left, int top, int right, int bottom, HashSet keys, HashSet keys2, int frame, int period, boolean redraw, byte mode) {
		try {
			RegionBounds bounds = this.computeRegionBounds(x1, y1, x2, y2, -1501972566);
			// Region size on screen is zoom times 64, truncated: zoom 1.5 gives 96.
			int tileSize = (int)(this.getZoom(right - left, x2 - x1, 2098169585) * 64.0F);
			int baseX = x1 + -1733530321 * this.offsetX;
			int baseY = y1 + this.offsetY * 972728941;

			int btx;
			int bty;
			for(btx = bounds.xStart * 498571187; btx < 498571187 * bounds.xStart + -816015567 * bounds.xCount; ++btx) {
				if (mode != 0) {
					throw new IllegalStateException();
				}

				for(bty = 782021347 * bounds.yStart; bty < bounds.yCount * -82625235 + 782021347 * bounds.yStart; ++bty) {
					if (mode != 0) {
						throw new IllegalStateException();
					}

					if (redraw) {
						if (mode != 0) {
							return;
						}

						this.regions[btx][bty].flushIcons(1406046653);
					}

					// Uses the same screen mapping as the render pass: x measured from left, y
					// measured up from bottom with +64 for the top edge.
					this.regions[btx][bty].addIconsInRange(tileSize * (-2042280128 * this.regions[btx][bty].baseX - baseX) / 64 + left, bottom - (64 + (this.regions[btx][bty].baseY * 6942016 - baseY)) * tileSize / 64, tileSize, keys, -579318311);
				}
			}

			// The keys2 pass starts only after every region has received its icons from the first
			// pass.
			if (null != keys2) {
				if (mode != 0) {
					return;
				}

				if (frame > 0) {
					for(btx = 498571187 * bounds.xStart; btx < bounds.xCount * -816015567 + 498571187 * bounds.xStart; ++btx) {
						if (mode != 0) {
							throw new IllegalStateException();
						}

						for(bty = 782021347 * bounds.yStart; bty < -82625235 * bounds.yCount + bounds.yStart * 782021347; ++bty) {
							if (mode != 0) {
								return;
							}

							this.regions[btx][bty].drawIconSet(keys2, frame, period, 16515294);
						}
					}
				}
			}

		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "lj.av(" + ')');
		}
	}

	/**
	 * Static form of paintRegions for a non-null view, with the same passes and mode rules.
	 */
	public static void paintRegionsStaticChecked(WorldMapView map, int x1, int y1, int x2, int y2, int left, int top, int right, int bottom, HashSet keys, HashSet keys2, int frame, int period, boolean redraw, byte mode) {
		if (map == null) {
			map.paintRegions(x1, x1, x1, x1, x1, x1, x1, x1, keys, keys, x1, x1, redraw, mode);
		} else {
			try {
				RegionBounds bounds = map.computeRegionBounds(x1, y1, x2, y2, -1501972566);
				int tileSize = (int)(map.getZoom(right - left, x2 - x1, 2098169585) * 64.0F);
				int baseX = x1 + -1733530321 * map.offsetX;
				int baseY = y1 + map.offsetY * 972728941;

				int btx;
				int bty;
				for(btx = bounds.xStart * 498571187; btx < 498571187 * bounds.xStart + -816015567 * bounds.xCount; ++btx) {
					if (mode != 0) {
						throw new IllegalStateException();
					}

					for(bty = 782021347 * bounds.yStart; bty < bounds.yCount * -82625235 + 782021347 * bounds.yStart; ++bty) {
						if (mode != 0) {
							throw new IllegalStateException();
						}

						if (redraw) {
							if (mode != 0) {
								return;
							}

							map.regions[btx][bty].flushIcons(1406046653);
						}

						map.regions[btx][bty].addIconsInRange(tileSize * (-2042280128 * map.regions[btx][bty].baseX - baseX) / 64 + left, bottom - (64 + (map.regions[btx][bty].baseY * 6942016 - baseY)) * tileSize / 64, tileSize, keys, -579318311);
					}
				}

				if (null != keys2) {
					if (mode != 0) {
						return;
					}

					if (frame > 0) {
						for(btx = bounds.xStart * 498571187; btx < bounds.xCount * -816015567 + bounds.xStart * 498571187; ++btx) {
							if (mode != 0) {
								throw new IllegalStateException();
							}

							for(bty = bounds.yStart * 782021347; bty < bounds.yCount * -82625235 + bounds.yStart * 782021347; ++bty) {
								if (mode != 0) {
									return;
								}

								map.regions[btx][bty].drawIconSet(keys2, frame, period, 16515294);
							}
						}
					}
				}

			} catch (RuntimeException e) {
				throw Mode3.wrapError(e, "lj.av(" + ')');
			}
		}
	}

	/**
	 * Returns the level value of the map data. mapData exists only once a load has started, so
	 * this must not be called before that.
	 */
	public int getPlane(byte b) {
		try {
			return this.mapData.getLevel((byte) 0);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "lj.am(" + ')');
		}
	}

	/**
	 * Rebuilds iconsByKey from scratch. It reuses the map object, clears it, then walks every cell
	 * column by column and appends each visible icon to the list for its type id, so icons keep
	 * the cell-walk order within a list. Gives the same result as rebuildIconMap without the flag
	 * check.
	 */
	void buildIconMap() {
		if (this.iconsByKey == null) {
			this.iconsByKey = new HashMap();
		}

		this.iconsByKey.clear();

		for(int i = 0; i < this.regions.length; ++i) {
			for(int j = 0; j < this.regions[i].length; ++j) {
				List allIcons = this.regions[i][j].collectAllIconsB(-1870050834);
				Iterator iconIterator = allIcons.iterator();

				while(iconIterator.hasNext()) {
					WorldMapElement icon = (WorldMapElement)iconIterator.next();
					// Icons failing isVisibleFlag never enter the grouping, so the marker draws
					// skip them.
					if (icon.isVisibleFlag(-1107544283)) {
						int id = icon.getTypeId(43009635);
						// The first icon of a type creates its LinkedList; later icons of that
						// type are appended to it.
						if (!this.iconsByKey.containsKey(id)) {
							LinkedList iconList = new LinkedList();
							iconList.add(icon);
							this.iconsByKey.put(id, iconList);
						} else {
							((List)this.iconsByKey.get(id)).add(icon);
						}
					}
				}
			}
		}

	}

	/**
	 * Same grouping as buildIconMap, written with an enhanced for loop.
	 */
	void rebuildIconIndex() {
		if (this.iconsByKey == null) {
			this.iconsByKey = new HashMap();
		}

		this.iconsByKey.clear();

		for(int i = 0; i < this.regions.length; ++i) {
			for(int j = 0; j < this.regions[i].length; ++j) {
				for (WorldMapElement icon : (List<WorldMapElement>) this.regions[i][j].collectAllIconsB(-1944643742)) {
					if (!icon.isVisibleFlag(-1320357011)) {
						continue;
					}

					int id = icon.getTypeId(43009635);
					if (!this.iconsByKey.containsKey(id)) {
						LinkedList iconList = new LinkedList();
						iconList.add(icon);
						this.iconsByKey.put(id, iconList);
						continue;
					}

					((List)this.iconsByKey.get(id)).add(icon);
				}
			}
		}
	}

	/**
	 * Returns the grid itself, so changes a caller makes affect later draws; it is null before any
	 * load.
	 */
	@Override
	public WorldMapRegion[][] getMapRegions() {
		return this.regions;
	}

	/**
	 * Static form of clampZoom; a non-null view is not otherwise used.
	 */
	public static float computeZoom(WorldMapView map, int numerator, int denominator) {
		if (map == null) {
			map.getIconMapNoArg();
		}

		// The ratio is clamped to 1..8 and snapped to the nearest whole number when within 0.05:
		// 20/2 = 10 gives 8, 61/30 (about 2.033) gives 2.0, and 10/4 = 2.5 stays 2.5. A positive
		// numerator over 0 is infinity and clamps to 8, while 0/0 is NaN, which passes both clamps
		// and is returned unchanged.
		float zoom = (float)numerator / (float)denominator;
		if (zoom > 8.0F) {
			return 8.0F;
		} else if (zoom < 1.0F) {
			return 1.0F;
		} else {
			int nearest = Math.round(zoom);
			return Math.abs((float)nearest - zoom) < 0.05F ? (float)nearest : zoom;
		}
	}

	/**
	 * Same clamp and snap as computeZoom.
	 */
	public static float clampZoomOf(WorldMapView map, int numerator, int denominator) {
		if (map == null) {
			map.findIconsInArea(numerator, numerator, numerator, numerator, numerator, numerator, numerator, numerator, numerator, numerator);
		}

		float zoom = (float)numerator / (float)denominator;
		if (zoom > 8.0F) {
			return 8.0F;
		} else if (zoom < 1.0F) {
			return 1.0F;
		} else {
			int nearest = Math.round(zoom);
			return Math.abs((float)nearest - zoom) < 0.05F ? (float)nearest : zoom;
		}
	}

	/**
	 * Guarded form of loadMap: flag must be 1989941741. It is checked when a load already runs,
	 * for each primary area, for each column and row of the fill loop, for each empty cell and
	 * before the overlay is decoded; any other value throws IllegalStateException, wrapped by
	 * Mode3.wrapError. A wrong flag can stop the load after fields have changed, leaving loading
	 * true and loaded false.
	 */
	public void loadMapData(Archive archive, String name, boolean members, int flag) {
		try {
			if (this.loading) {
				if (flag != 1989941741) {
					throw new IllegalStateException();
				}

				return;
			}

			this.loaded = false;
			this.loading = true;
			System.nanoTime();
			int revision = Archive.getFileId(archive, archive.getGroupId(ArchiveIndex.MAP_INDEX.id, (byte) -50), name, (byte) 50);
			Buffer3 mapBuffer = new Buffer3(archive.getEntry(ArchiveIndex.MAP_INDEX.id, name, 1823292122));
			Buffer3 iconBuffer = new Buffer3(archive.getEntry(ArchiveIndex.ICON_INDEX.id, name, 1783751053));
			System.nanoTime();
			System.nanoTime();
			this.mapData = new StateReader();

			try {
				this.mapData.readStateSetsFlagged(mapBuffer, iconBuffer, revision, members, (byte) 38);
			} catch (IllegalStateException e) {
				return;
			}

			this.mapData.sortEntries(1804073409);
			this.mapData.resolveEntries(2072489187);
			this.mapData.applyLimits((short) 1536);
			this.offsetX = WorldMapArea.getPlaneStatic(this.mapData, -2023158651) * 1543402432;
			this.offsetY = WorldMapArea.getMinYStatic(this.mapData, 1531528443) * -419702464;
			this.widthRegions = (this.mapData.getMaxXAlt((byte) -106) - WorldMapArea.getPlaneStatic(this.mapData, -1438969382) + 1) * -85725376;
			this.heightRegions = (WorldMapArea.getMaxYStatic(this.mapData, -480996239) - WorldMapArea.getMinYStatic(this.mapData, 496010410) + 1) * 1270068928;
			int regionsWide = this.mapData.getMaxXAlt((byte) -122) - WorldMapArea.getPlaneStatic(this.mapData, -1139227973) + 1;
			int regionsHigh = WorldMapArea.getMaxYStatic(this.mapData, -1168852337) - WorldMapArea.getMinYStatic(this.mapData, -491651713) + 1;
			System.nanoTime();
			System.nanoTime();
			LocalCache.clearStatic(WorldMapRegionView.spriteCache);
			this.regions = new WorldMapRegionView[regionsWide][regionsHigh];
			Iterator areaIterator = this.mapData.primarySet.iterator();

			while(areaIterator.hasNext()) {
				if (flag != 1989941741) {
					throw new IllegalStateException();
				}

				MapRegion area = (MapRegion)areaIterator.next();
				int regionX = 1371372753 * area.revision;
				int regionY = 1571400723 * area.size;
				int column = regionX - WorldMapArea.getPlaneStatic(this.mapData, -1245592833);
				int row = regionY - WorldMapArea.getMinYStatic(this.mapData, -595292197);
				this.regions[column][row] = new WorldMapRegionView(regionX, regionY, this.mapData.getPlaneValue((byte) 0), this.spriteCache);
				this.regions[column][row].setArea(area, this.mapData.entries, (byte) 124);
			}

			for(int column = 0; column < regionsWide; ++column) {
				if (flag != 1989941741) {
					throw new IllegalStateException();
				}

				for(int row = 0; row < regionsHigh; ++row) {
					if (flag != 1989941741) {
						throw new IllegalStateException();
					}

					if (null == this.regions[column][row]) {
						if (flag != 1989941741) {
							throw new IllegalStateException();
						}

						this.regions[column][row] = new WorldMapRegionView(WorldMapArea.getPlaneStatic(this.mapData, -1070447716) + column, WorldMapArea.getMinYStatic(this.mapData, 4749889) + row, this.mapData.getPlaneValue((byte) 0), this.spriteCache);
						this.regions[column][row].setRegionsFromSet(this.mapData.secondarySet, this.mapData.entries, (short) 12216);
					}
				}
			}

			System.nanoTime();
			System.nanoTime();
			if (Archive.hasEntry(archive, ArchiveIndex.SPRITE_INDEX.id, name, 8780348)) {
				if (flag != 1989941741) {
					throw new IllegalStateException();
				}

				this.overlay = ImageDecoder2.decodeImage(archive.getEntry(ArchiveIndex.SPRITE_INDEX.id, name, 1565725931), -1486811544);
			}

			System.nanoTime();
			archive.releaseBuffers(1222563250);
			archive.releaseCache((byte) -73);
			this.loaded = true;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "lj.al(" + ')');
		}
	}

	/**
	 * Same two-pass render as drawRegionTiles.
	 */
	public final void drawRegions(int x1, int y1, int x2, int y2, int left, int top, int right, int bottom) {
		int[] pixels = Rasterizer2.pixels;
		int pixelOffset = Rasterizer2.width;
		int stride = Rasterizer2.height;
		float[] depth = Rasterizer2.depthBuffer;
		int[] savedState = new int[4];
		Rasterizer2.saveClip(savedState);
		RegionBounds bounds = this.computeRegionBounds(x1, y1, x2, y2, -1540764321);
		float zoom = this.getZoom(right - left, x2 - x1, 2078136395);
		int zoomLevel = (int)Math.ceil((double)zoom);
		this.currentZoom = zoomLevel * -403680869;
		if (!this.zoomTiles.containsKey(zoomLevel)) {
			LifecycleState tile = new LifecycleState(zoomLevel);
			tile.initialize(-1857920816);
			this.zoomTiles.put(zoomLevel, tile);
		}

		int endX = bounds.xStart * 498571187 + -816015567 * bounds.xCount - 1;
		int endY = bounds.yStart * 782021347 + bounds.yCount * -82625235 - 1;

		int x;
		int y;
		for(x = bounds.xStart * 498571187; x <= endX; ++x) {
			for(y = bounds.yStart * 782021347; y <= endY; ++y) {
				this.regions[x][y].renderArea(zoomLevel, (LifecycleState)this.zoomTiles.get(zoomLevel), this.mapFiles, this.mapArchive, this.iconArchive, 0.725);
			}
		}

		Rasterizer.blitPixelsC(pixels, pixelOffset, stride, depth);
		Rasterizer2.restoreClip(savedState);
		int scaledTileSize = (int)(64.0F * zoom);
		x = x1 + -1733530321 * this.offsetX;
		y = y1 + 972728941 * this.offsetY;

		for(int tx = bounds.xStart * 498571187; tx < 498571187 * bounds.xStart + -816015567 * bounds.xCount; ++tx) {
			for(int ty = 782021347 * bounds.yStart; ty < -82625235 * bounds.yCount + bounds.yStart * 782021347; ++ty) {
				this.regions[tx][ty].updateSpriteAt(left + (-2042280128 * this.regions[tx][ty].baseX - x) * scaledTileSize / 64, bottom - (6942016 * this.regions[tx][ty].baseY - y + 64) * scaledTileSize / 64, scaledTileSize, -2117945934);
			}
		}

	}

	/**
	 * Same two-pass render as drawRegions.
	 */
	public final void renderVisibleRegions(int x1, int y1, int x2, int y2, int left, int top, int right, int bottom) {
		int[] pixels = Rasterizer2.pixels;
		int pixelOffset = Rasterizer2.width;
		int stride = Rasterizer2.height;
		float[] depth = Rasterizer2.depthBuffer;
		int[] savedState = new int[4];
		Rasterizer2.saveClip(savedState);
		RegionBounds bounds = this.computeRegionBounds(x1, y1, x2, y2, -2136752145);
		float zoom = this.getZoom(right - left, x2 - x1, 2058577507);
		int zoomLevel = (int)Math.ceil((double)zoom);
		this.currentZoom = zoomLevel * -403680869;
		if (!this.zoomTiles.containsKey(zoomLevel)) {
			LifecycleState tile = new LifecycleState(zoomLevel);
			tile.initialize(-1718384729);
			this.zoomTiles.put(zoomLevel, tile);
		}

		int endX = bounds.xStart * 498571187 + -816015567 * bounds.xCount - 1;
		int endY = bounds.yStart * 782021347 + bounds.yCount * -82625235 - 1;

		int x;
		int y;
		for(x = bounds.xStart * 498571187; x <= endX; ++x) {
			for(y = bounds.yStart * 782021347; y <= endY; ++y) {
				this.regions[x][y].renderArea(zoomLevel, (LifecycleState)this.zoomTiles.get(zoomLevel), this.mapFiles, this.mapArchive, this.iconArchive, 0.725);
			}
		}

		Rasterizer.blitPixelsC(pixels, pixelOffset, stride, depth);
		Rasterizer2.restoreClip(savedState);
		int scaledTileSize = (int)(64.0F * zoom);
		x = x1 + -1733530321 * this.offsetX;
		y = y1 + 972728941 * this.offsetY;

		for(int tx = bounds.xStart * 498571187; tx < 498571187 * bounds.xStart + -816015567 * bounds.xCount; ++tx) {
			for(int ty = 782021347 * bounds.yStart; ty < -82625235 * bounds.yCount + bounds.yStart * 782021347; ++ty) {
				this.regions[tx][ty].updateSpriteAt(left + (-2042280128 * this.regions[tx][ty].baseX - x) * scaledTileSize / 64, bottom - (6942016 * this.regions[tx][ty].baseY - y + 64) * scaledTileSize / 64, scaledTileSize, -509411114);
			}
		}
	}

	/**
	 * Unguarded form of paintRegions: the same icon placement pass and keys2 pass, with no mode
	 * check and no exception wrapping.
	 */
	public final void drawRegionsHighlight(int x1, int y1, int x2, int y2, int left, int top, int right, int bottom, HashSet keys, HashSet keys2, int frame, int period, boolean redraw) {
		RegionBounds bounds = this.computeRegionBounds(x1, y1, x2, y2, -1198156323);
		int tileSize = (int)(this.getZoom(right - left, x2 - x1, 2100742887) * 64.0F);
		int baseX = x1 + -1733530321 * this.offsetX;
		int baseY = y1 + this.offsetY * 972728941;

		int btx;
		int bty;
		for(btx = bounds.xStart * 498571187; btx < 498571187 * bounds.xStart + -816015567 * bounds.xCount; ++btx) {
			for(bty = 782021347 * bounds.yStart; bty < bounds.yCount * -82625235 + 782021347 * bounds.yStart; ++bty) {
				if (redraw) {
					this.regions[btx][bty].flushIcons(1663585419);
				}

				this.regions[btx][bty].addIconsInRange(tileSize * (-2042280128 * this.regions[btx][bty].baseX - baseX) / 64 + left, bottom - (64 + (this.regions[btx][bty].baseY * 6942016 - baseY)) * tileSize / 64, tileSize, keys, -579318311);
			}
		}

		if (null != keys2 && frame > 0) {
			for(btx = 498571187 * bounds.xStart; btx < bounds.xCount * -816015567 + 498571187 * bounds.xStart; ++btx) {
				for(bty = 782021347 * bounds.yStart; bty < -82625235 * bounds.yCount + bounds.yStart * 782021347; ++bty) {
					this.regions[btx][bty].drawIconSet(keys2, frame, period, -1770002666);
				}
			}
		}

	}

	/**
	 * Passes x and y to getZoom, which ignores them.
	 */
	public float getZoomAt(int x, int y) {
		return this.getZoom(x, y, 2107041122);
	}

	/**
	 * Decoded offsetY, the value added to screen y before a region is looked up.
	 */
	public int getOffsetYValue() {
		return this.offsetY * 972728941;
	}

	/**
	 * Builds a RegionBounds with no flags guard. Its clamping steps run in the same order as in
	 * computeRegionBounds: left edge, right edge, lower edge, upper edge, then a cap at the grid
	 * size.
	 */
	RegionBounds computeRegionBoundsScaled(int x1, int y1, int x2, int y2) {
		RegionBounds bounds = new RegionBounds(this);
		int startX = -1733530321 * this.offsetX + x1;
		int startY = this.offsetY * 972728941 + y1;
		int endX = 312419606 * this.offsetX + x2;
		int endY = y2 + this.offsetY * 972728941;
		int startRegionX = startX / 267419840;
		int startRegionY = startY / 64;
		int endRegionX = endX / 64;
		int endRegionY = endY / -1848715825;
		bounds.xCount = (1 + (endRegionX - startRegionX)) * 650301654;
		bounds.yCount = 1299243657 * (1 + (endRegionY - startRegionY));
		bounds.xStart = (startRegionX - WorldMapArea.getPlaneStatic(this.mapData, -1855278380)) * -225182024;
		bounds.yStart = (startRegionY - WorldMapArea.getMinYStatic(this.mapData, 548691937)) * 201985588;
		if (bounds.xStart * 498571187 < 0) {
			bounds.xCount += -1952797661 * bounds.xStart;
			bounds.xStart = 0;
		}

		if (498571187 * bounds.xStart > this.regions.length - -816015567 * bounds.xCount) {
			bounds.xCount = 2018468305 * (this.regions.length - bounds.xStart * 498571187);
		}

		if (1934280869 * bounds.yStart < 0) {
			bounds.yCount += bounds.yStart * -998440632;
			bounds.yStart = 0;
		}

		if (bounds.yStart * -1436194310 > this.regions[0].length - -82625235 * bounds.yCount) {
			bounds.yCount = 2046490312 * (this.regions[0].length - bounds.yStart * 782021347);
		}

		bounds.xCount = 900967278 * Math.min(bounds.xCount * -1935507843, this.regions.length);
		bounds.yCount = -256237079 * Math.min(bounds.yCount * -82625235, this.regions[0].length);
		return bounds;
	}

	/**
	 * Static form of drawRegionsHighlight for a non-null view.
	 */
	public static void paintRegionsStatic(WorldMapView map, int x1, int y1, int x2, int y2, int left, int top, int right, int bottom, HashSet keys, HashSet keys2, int frame, int period, boolean redraw) {
		if (map == null) {
			map.buildIconMap();
		} else {
			RegionBounds bounds = map.computeRegionBounds(x1, y1, x2, y2, -1834178133);
			int tileSize = (int)(map.getZoom(right - left, x2 - x1, 2070407322) * 64.0F);
			int baseX = x1 + -1733530321 * map.offsetX;
			int baseY = y1 + map.offsetY * 972728941;

			int btx;
			int bty;
			for(btx = bounds.xStart * 498571187; btx < 498571187 * bounds.xStart + -816015567 * bounds.xCount; ++btx) {
				for(bty = 782021347 * bounds.yStart; bty < bounds.yCount * -82625235 + 782021347 * bounds.yStart; ++bty) {
					if (redraw) {
						map.regions[btx][bty].flushIcons(880277518);
					}

					map.regions[btx][bty].addIconsInRange(tileSize * (-2042280128 * map.regions[btx][bty].baseX - baseX) / 64 + left, bottom - (64 + (map.regions[btx][bty].baseY * 6942016 - baseY)) * tileSize / 64, tileSize, keys, -579318311);
				}
			}

			if (null != keys2 && frame > 0) {
				for(btx = 498571187 * bounds.xStart; btx < bounds.xCount * -816015567 + 498571187 * bounds.xStart; ++btx) {
					for(bty = 782021347 * bounds.yStart; bty < -82625235 * bounds.yCount + bounds.yStart * 782021347; ++bty) {
						map.regions[btx][bty].drawIconSet(keys2, frame, period, 603139677);
					}
				}
			}

		}
	}

	/**
	 * Same arithmetic and clamps as computeRegionBounds, without the flags guard and without
	 * exception wrapping.
	 */
	RegionBounds computeRegionBoundsAlt(int x1, int y1, int x2, int y2) {
		RegionBounds bounds = new RegionBounds(this);
		int startX = -1733530321 * this.offsetX + x1;
		int startY = this.offsetY * 972728941 + y1;
		int endX = -1733530321 * this.offsetX + x2;
		int endY = y2 + this.offsetY * 972728941;
		int startRegionX = startX / 64;
		int startRegionY = startY / 64;
		int endRegionX = endX / 64;
		int endRegionY = endY / 64;
		bounds.xCount = (1 + (endRegionX - startRegionX)) * 2018468305;
		bounds.yCount = 1708071589 * (1 + (endRegionY - startRegionY));
		bounds.xStart = (startRegionX - WorldMapArea.getPlaneStatic(this.mapData, -1355071339)) * -1339101317;
		bounds.yStart = (startRegionY - WorldMapArea.getMinYStatic(this.mapData, -624063304)) * 1926505163;
		if (bounds.xStart * 498571187 < 0) {
			bounds.xCount += -1952797661 * bounds.xStart;
			bounds.xStart = 0;
		}

		if (498571187 * bounds.xStart > this.regions.length - -816015567 * bounds.xCount) {
			bounds.xCount = 2018468305 * (this.regions.length - bounds.xStart * 498571187);
		}

		if (782021347 * bounds.yStart < 0) {
			bounds.yCount += bounds.yStart * 699882063;
			bounds.yStart = 0;
		}

		if (bounds.yStart * 782021347 > this.regions[0].length - -82625235 * bounds.yCount) {
			bounds.yCount = 1708071589 * (this.regions[0].length - bounds.yStart * 782021347);
		}

		bounds.xCount = 2018468305 * Math.min(bounds.xCount * -816015567, this.regions.length);
		bounds.yCount = 1708071589 * Math.min(bounds.yCount * -82625235, this.regions[0].length);
		return bounds;
	}

	/**
	 * Static form of getPlane for a non-null view.
	 */
	public static int getPlaneOf(WorldMapView map, byte b) {
		if (map == null) {
			return map.getPlane(b);
		} else {
			try {
				return map.mapData.getLevel((byte) 0);
			} catch (RuntimeException e) {
				throw Mode3.wrapError(e, "lj.am(" + ')');
			}
		}
	}

	/**
	 * Clamps the ratio to 1..8 and snaps values within 0.05 of a whole number to it, so 2.96
	 * becomes 3.0 while 2.9 stays 2.9.
	 */
	float clampZoom(int numerator, int denominator) {
		float zoom = (float)numerator / (float)denominator;
		if (zoom > 8.0F) {
			return 8.0F;
		} else if (zoom < 1.0F) {
			return 1.0F;
		} else {
			int nearest = Math.round(zoom);
			return Math.abs((float)nearest - zoom) < 0.05F ? (float)nearest : zoom;
		}
	}

	/**
	 * Guarded form of getIconsInArea: mode must be 2044026818. When no load has completed, it
	 * returns the new empty list for that mode and throws otherwise; while looping, a wrong mode
	 * throws at each column and each row.
	 */
	public List getIconsInAreaChecked(int x1, int y1, int x2, int y2, int left, int top, int right, int bottom, int drawX, int drawY, int mode) {
		try {
			LinkedList icons = new LinkedList();
			if (!this.loaded) {
				if (mode != 2044026818) {
					throw new IllegalStateException();
				} else {
					return icons;
				}
			} else {
				RegionBounds bounds = this.computeRegionBounds(x1, y1, x2, y2, -1717516107);
				int tileSize = (int)(64.0F * this.getZoom(right, x2 - x1, 2107041122));
				int baseX = x1 + -1733530321 * this.offsetX;
				int baseY = y1 + 972728941 * this.offsetY;

				for(int btx = bounds.xStart * 498571187; btx < bounds.xStart * 498571187 + -816015567 * bounds.xCount; ++btx) {
					if (mode != 2044026818) {
						throw new IllegalStateException();
					}

					for(int bty = 782021347 * bounds.yStart; bty < 782021347 * bounds.yStart + bounds.yCount * -82625235; ++bty) {
						if (mode != 2044026818) {
							throw new IllegalStateException();
						}

						// Each region is given its screen square, tileSize and the drawX, drawY
						// pair, and returns its matching icons. Only non-empty results are
						// appended, keeping the column-then-row order.
						List tileIcons = this.regions[btx][bty].collectIconsInRect(left + (-2042280128 * this.regions[btx][bty].baseX - baseX) * tileSize / 64, top + bottom - tileSize * (this.regions[btx][bty].baseY * 6942016 - baseY + 64) / 64, tileSize, drawX, drawY, 1981327769);
						if (!tileIcons.isEmpty()) {
							icons.addAll(tileIcons);
						}
					}
				}

				return icons;
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "lj.as(" + ')');
		}
	}

	/**
	 * Flag-guarded grouping used by the draw and getter methods: flag must be -449481859, or the
	 * first visited cell throws. It clears and refills iconsByKey like buildIconMap, and an empty
	 * grid leaves the map empty.
	 */
	void rebuildIconMap(int flag) {
		try {
			if (this.iconsByKey == null) {
				this.iconsByKey = new HashMap();
			}

			this.iconsByKey.clear();

			for(int i = 0; i < this.regions.length; ++i) {
				for(int j = 0; j < this.regions[i].length; ++j) {
					if (flag != -449481859) {
						throw new IllegalStateException();
					}

					// collectAllIconsB supplies each cell's icons; cells are walked column by
					// column.
					Iterator iconIterator = this.regions[i][j].collectAllIconsB(-1709719653).iterator();

					while(iconIterator.hasNext()) {
						if (flag != -449481859) {
							throw new IllegalStateException();
						}

						WorldMapElement icon = (WorldMapElement)iconIterator.next();
						if (!icon.isVisibleFlag(-1254002166)) {
							if (flag != -449481859) {
								return;
							}
						} else {
							int id = icon.getTypeId(43009635);
							if (!this.iconsByKey.containsKey(id)) {
								if (flag != -449481859) {
									throw new IllegalStateException();
								}

								LinkedList iconList = new LinkedList();
								iconList.add(icon);
								this.iconsByKey.put(id, iconList);
							} else {
								((List)this.iconsByKey.get(id)).add(icon);
							}
						}
					}
				}
			}

		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "lj.ag(" + ')');
		}
	}

	/**
	 * Static form of getIconsInArea for a non-null view.
	 */
	public static List getMapIconsInArea(WorldMapView map, int x1, int y1, int x2, int y2, int left, int top, int right, int bottom, int drawX, int drawY) {
		if (map == null) {
			map.clearIconCache(x1);
		}

		LinkedList icons = new LinkedList();
		if (!map.loaded) {
			return icons;
		} else {
			RegionBounds bounds = map.computeRegionBounds(x1, y1, x2, y2, -1350897908);
			int tileSize = (int)(64.0F * map.getZoom(right, x2 - x1, 2044273137));
			int baseX = x1 + -1733530321 * map.offsetX;
			int baseY = 972728941 * map.offsetY + y1;

			for(int btx = bounds.xStart * 498571187; btx < bounds.xStart * 498571187 + -816015567 * bounds.xCount; ++btx) {
				for(int bty = 782021347 * bounds.yStart; bty < 782021347 * bounds.yStart + bounds.yCount * -82625235; ++bty) {
					List tileIcons = map.regions[btx][bty].collectIconsInRect(left + (-2042280128 * map.regions[btx][bty].baseX - baseX) * tileSize / 64, top + bottom - tileSize * (map.regions[btx][bty].baseY * 6942016 - baseY + 64) / 64, tileSize, drawX, drawY, 1751062494);
					if (!tileIcons.isEmpty()) {
						icons.addAll(tileIcons);
					}
				}
			}

			return icons;
		}
	}

	/**
	 * Another reader of the loaded flag.
	 */
	public boolean isMapReady() {
		return this.loaded;
	}

	/**
	 * Draws the overlay stretched over the given box and, while frame is in the first half of its
	 * period, a filled circle through fillCircleAlpha at the scaled anchor of each visible icon
	 * whose type id is in keys. Keys are looked up in iconsByKey, which is built on first need.
	 */
	public void drawIconList(int x, int y, int width, int height, HashSet keys, int frame, int period) {
		if (this.overlay == null) {
			return;
		}

		this.overlay.drawScaledAt(x, y, width, height);
		if (frame > 0 && frame % period < period / 2) {
			if (this.iconsByKey == null) {
				this.rebuildIconMap(-449481859);
			}

			for (Integer keyValue : (HashSet<Integer>) keys) {
				int key = keyValue;
				List icons = (List)this.iconsByKey.get(key);
				if (icons == null) {
					continue;
				}

				for (WorldMapElement icon : (List<WorldMapElement>) icons) {
					Rasterizer2.fillCircleAlpha((-37082139 * icon.anchor.x - this.offsetX * -1733530321) * width / (-1428118635 * this.widthRegions) + x, y + (height - (-118146823 * icon.anchor.y - 972728941 * this.offsetY) * height / (-2146009773 * this.heightRegions)), 2, 16776960, 256);
				}
			}
		}
	}

	/**
	 * Decoded offsetX, the value added to screen x before a region is looked up.
	 */
	public int getOffsetXValue() {
		return this.offsetX * -1733530321;
	}

	/**
	 * Static form of computeRegionBoundsAlt for a non-null view.
	 */
	public static RegionBounds computeRegionBoundsStatic(WorldMapView map, int x1, int y1, int x2, int y2) {
		if (map == null) {
			map.buildIconMap();
		}

		RegionBounds bounds = new RegionBounds(map);
		int startX = -1733530321 * map.offsetX + x1;
		int startY = map.offsetY * 972728941 + y1;
		int endX = -1733530321 * map.offsetX + x2;
		int endY = y2 + map.offsetY * 972728941;
		int startRegionX = startX / 64;
		int startRegionY = startY / 64;
		int endRegionX = endX / 64;
		int endRegionY = endY / 64;
		bounds.xCount = (1 + (endRegionX - startRegionX)) * 2018468305;
		bounds.yCount = 1708071589 * (1 + (endRegionY - startRegionY));
		bounds.xStart = (startRegionX - WorldMapArea.getPlaneStatic(map.mapData, -1989014274)) * -1339101317;
		bounds.yStart = (startRegionY - WorldMapArea.getMinYStatic(map.mapData, 699747054)) * 1926505163;
		if (bounds.xStart * 498571187 < 0) {
			bounds.xCount += -1952797661 * bounds.xStart;
			bounds.xStart = 0;
		}

		if (498571187 * bounds.xStart > map.regions.length - -816015567 * bounds.xCount) {
			bounds.xCount = 2018468305 * (map.regions.length - bounds.xStart * 498571187);
		}

		if (782021347 * bounds.yStart < 0) {
			bounds.yCount += bounds.yStart * 699882063;
			bounds.yStart = 0;
		}

		if (bounds.yStart * 782021347 > map.regions[0].length - -82625235 * bounds.yCount) {
			bounds.yCount = 1708071589 * (map.regions[0].length - bounds.yStart * 782021347);
		}

		bounds.xCount = 2018468305 * Math.min(bounds.xCount * -816015567, map.regions.length);
		bounds.yCount = 1708071589 * Math.min(bounds.yCount * -82625235, map.regions[0].length);
		return bounds;
	}

	/**
	 * Same load steps as loadMap, with no guard; because loading is never reset, each view loads
	 * once.
	 */
	public void loadMapRegions(Archive archive, String name, boolean members) {
		if (this.loading) {
			return;
		}

		this.loaded = false;
		this.loading = true;
		System.nanoTime();
		int revision = Archive.getFileId(archive, archive.getGroupId(ArchiveIndex.MAP_INDEX.id, (byte) -6), name, (byte) 106);
		Buffer3 mapBuffer = new Buffer3(archive.getEntry(ArchiveIndex.MAP_INDEX.id, name, 1878479405));
		Buffer3 iconBuffer = new Buffer3(archive.getEntry(ArchiveIndex.ICON_INDEX.id, name, 1924329496));
		System.nanoTime();
		System.nanoTime();
		this.mapData = new StateReader();

		try {
			this.mapData.readStateSetsFlagged(mapBuffer, iconBuffer, revision, members, (byte) 114);
		} catch (IllegalStateException e) {
			return;
		}

		this.mapData.sortEntries(2027266880);
		this.mapData.resolveEntries(2093164143);
		this.mapData.applyLimits((short) 1536);
		this.offsetX = WorldMapArea.getPlaneStatic(this.mapData, -1129998677) * 1543402432;
		this.offsetY = WorldMapArea.getMinYStatic(this.mapData, 2091352088) * -419702464;
		this.widthRegions = (this.mapData.getMaxXAlt((byte) -46) - WorldMapArea.getPlaneStatic(this.mapData, -1837655031) + 1) * -85725376;
		this.heightRegions = (WorldMapArea.getMaxYStatic(this.mapData, 2141499580) - WorldMapArea.getMinYStatic(this.mapData, -188535376) + 1) * 1270068928;
		int regionsWide = this.mapData.getMaxXAlt((byte) -41) - WorldMapArea.getPlaneStatic(this.mapData, -1703258661) + 1;
		int regionsHigh = WorldMapArea.getMaxYStatic(this.mapData, 1203029391) - WorldMapArea.getMinYStatic(this.mapData, 422422579) + 1;
		System.nanoTime();
		System.nanoTime();
		LocalCache.clearStatic(WorldMapRegionView.spriteCache);
		this.regions = new WorldMapRegionView[regionsWide][regionsHigh];
		Iterator areaIterator = this.mapData.primarySet.iterator();

		while(areaIterator.hasNext()) {
			MapRegion area = (MapRegion)areaIterator.next();
			int regionX = 1371372753 * area.revision;
			int regionY = 1571400723 * area.size;
			int column = regionX - WorldMapArea.getPlaneStatic(this.mapData, -1183704138);
			int row = regionY - WorldMapArea.getMinYStatic(this.mapData, -163033013);
			this.regions[column][row] = new WorldMapRegionView(regionX, regionY, this.mapData.getPlaneValue((byte) 0), this.spriteCache);
			this.regions[column][row].setArea(area, this.mapData.entries, (byte) 117);
		}

		for(int column = 0; column < regionsWide; ++column) {
			for(int row = 0; row < regionsHigh; ++row) {
				if (null == this.regions[column][row]) {
					this.regions[column][row] = new WorldMapRegionView(WorldMapArea.getPlaneStatic(this.mapData, -1712795429) + column, WorldMapArea.getMinYStatic(this.mapData, 523023196) + row, this.mapData.getPlaneValue((byte) 0), this.spriteCache);
					this.regions[column][row].setRegionsFromSet(this.mapData.secondarySet, this.mapData.entries, (short) 13411);
				}
			}
		}

		System.nanoTime();
		System.nanoTime();
		if (Archive.hasEntry(archive, ArchiveIndex.SPRITE_INDEX.id, name, 298776332)) {
			this.overlay = ImageDecoder2.decodeImage(archive.getEntry(ArchiveIndex.SPRITE_INDEX.id, name, 1696383607), -1362958352);
		}

		System.nanoTime();
		archive.releaseBuffers(1222563250);
		archive.releaseCache((byte) -1);
		this.loaded = true;
	}

	/**
	 * Collects the icons of every region in the bounds into one LinkedList, and returns an empty
	 * list if no load has completed. Regions are visited column by column with rows ascending, and
	 * their lists are appended in that order.
	 */
	public List getIconsInArea(int x1, int y1, int x2, int y2, int left, int top, int right, int bottom, int drawX, int drawY) {
		LinkedList icons = new LinkedList();
		if (!this.loaded) {
			return icons;
		} else {
			RegionBounds bounds = this.computeRegionBounds(x1, y1, x2, y2, -1814406903);
			int tileSize = (int)(64.0F * this.getZoom(right, x2 - x1, 2081730649));
			int baseX = x1 + -1733530321 * this.offsetX;
			int baseY = 972728941 * this.offsetY + y1;

			for(int btx = bounds.xStart * 498571187; btx < bounds.xStart * 498571187 + -816015567 * bounds.xCount; ++btx) {
				for(int bty = 782021347 * bounds.yStart; bty < 782021347 * bounds.yStart + bounds.yCount * -82625235; ++bty) {
					List tileIcons = this.regions[btx][bty].collectIconsInRect(left + (-2042280128 * this.regions[btx][bty].baseX - baseX) * tileSize / 64, top + bottom - tileSize * (this.regions[btx][bty].baseY * 6942016 - baseY + 64) / 64, tileSize, drawX, drawY, 1905046561);
					if (!tileIcons.isEmpty()) {
						icons.addAll(tileIcons);
					}
				}
			}

			return icons;
		}
	}

	/**
	 * Same query as getIconsInArea.
	 */
	public List findIconsInArea(int x1, int y1, int x2, int y2, int left, int top, int right, int bottom, int drawX, int drawY) {
		LinkedList icons = new LinkedList();
		if (!this.loaded) {
			return icons;
		} else {
			RegionBounds bounds = this.computeRegionBounds(x1, y1, x2, y2, -1078995291);
			int tileSize = (int)(64.0F * this.getZoom(right, x2 - x1, 2098137171));
			int baseX = x1 + -1733530321 * this.offsetX;
			int baseY = 972728941 * this.offsetY + y1;

			for(int btx = bounds.xStart * 498571187; btx < bounds.xStart * 498571187 + -816015567 * bounds.xCount; ++btx) {
				for(int bty = 782021347 * bounds.yStart; bty < 782021347 * bounds.yStart + bounds.yCount * -82625235; ++bty) {
					List tileIcons = this.regions[btx][bty].collectIconsInRect(left + (-2042280128 * this.regions[btx][bty].baseX - baseX) * tileSize / 64, top + bottom - tileSize * (this.regions[btx][bty].baseY * 6942016 - baseY + 64) / 64, tileSize, drawX, drawY, 1762410722);
					if (!tileIcons.isEmpty()) {
						icons.addAll(tileIcons);
					}
				}
			}

			return icons;
		}
	}

	/**
	 * Same drawing as drawIconList.
	 */
	public void drawIconGroup(int x, int y, int width, int height, HashSet keys, int frame, int period) {
		if (this.overlay == null) {
			return;
		}

		this.overlay.drawScaledAt(x, y, width, height);
		if (frame > 0 && frame % period < period / 2) {
			if (this.iconsByKey == null) {
				this.rebuildIconMap(-449481859);
			}

			for (Integer keyValue : (HashSet<Integer>) keys) {
				int key = keyValue;
				List icons = (List)this.iconsByKey.get(key);
				if (icons == null) {
					continue;
				}

				for (WorldMapElement icon : (List<WorldMapElement>) icons) {
					Rasterizer2.fillCircleAlpha((-37082139 * icon.anchor.x - this.offsetX * -1733530321) * width / (-1428118635 * this.widthRegions) + x, y + (height - (-118146823 * icon.anchor.y - 972728941 * this.offsetY) * height / (-2146009773 * this.heightRegions)), 2, 16776960, 256);
				}
			}
		}
	}

	/**
	 * WorldMapRenderer's load check, backed by the same loaded flag as isMapLoaded.
	 */
	@Override
	public boolean isLoaded() {
		return this.loaded;
	}
}
