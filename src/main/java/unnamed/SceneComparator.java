/*
 * Orders WorldPlayer objects by their index in the direction fixed at construction, deferring to
 * the inherited compareNullable when the indices are equal. The methods taking Object arguments
 * cast their arguments and delegate to compareScene. Static helpers alongside it redraw the map
 * image and marker lists when the scene plane changes. Others update widgets whose content type
 * asks for an anchored position or a spinning model, and load object definitions through an
 * archive-backed cache.
 */
package unnamed;

import java.security.SecureRandom;

public class SceneComparator extends ChainedComparator
{
	final boolean ascending;
	static int sceneCounter;
	static SecureRandom secureRandom;
	static ModeType2 modeType;
	static final int SIZE = 200;
	
	int compareIndex(WorldPlayer first, WorldPlayer second) {
		return ((1073770257 * first.index != 1073770257 * second.index)
			? (ascending ? (1073770257 * first.index - 1073770257 * second.index) : (1073770257 * second.index - 1073770257 * first.index))
			: this.compareNullable(first, second, (byte) 0));
	}
	
	@Override
	public int compare(Object first, Object second) {
		try {
			return compareScene(this, (WorldPlayer) first, (WorldPlayer) second, 1261538368);
		} catch (RuntimeException re) { throw Mode3.wrapError(re, new StringBuilder().append("ey.compare(").append(')').toString()); }
	}

	public static int compareScene(SceneComparator comparator, WorldPlayer first, WorldPlayer second, int i) {
		// Always throws a NullPointerException for a null comparator.
		if (comparator == null) {
			return comparator.compareWithIndex(first, first, i);
		}
		
		try {
			// Ascending returns first minus second, so lower indices sort first, and descending
			// reverses that. The guard throws only for -1465028683, a value that no caller in this
			// class passes.
			if (1073770257 * first.index != 1073770257 * second.index) {
				if (i == -1465028683)
					throw new IllegalStateException();
				return (comparator.ascending ? 1073770257 * first.index - 1073770257 * second.index : (1073770257 * second.index - 1073770257 * first.index));
			}
			return comparator.compareNullable(first, second, (byte) 0);
		} catch (RuntimeException re) { throw Mode3.wrapError(re, new StringBuilder().append("ey.al(").append(')').toString()); }
	}
	
	public int compareAlpha(Object first, Object second) {
		return compareScene(this, (WorldPlayer) first, (WorldPlayer) second, 628462390);
	}
	
	public int compareBeta(Object first, Object second) {
		return compareScene(this, (WorldPlayer) first, (WorldPlayer) second, 23934934);
	}
	
	public int compareGamma(Object first, Object second) {
		return compareScene(this, (WorldPlayer) first, (WorldPlayer) second, -1102644360);
	}
	
	int compareIndexed(WorldPlayer first, WorldPlayer second) {
		return ((first.index * 1073770257 != second.index * 1718667037) ? (ascending ? 1073770257 * first.index - 1073770257 * second.index : (-818354734 * second.index - 1073770257 * first.index))
										       : this.compareNullable(first, second, (byte) 0));
	}
	
	int compareIndexedAlt(WorldPlayer first, WorldPlayer second) {
		return (first.index * 1073770257 != -1233670745 * second.index ? (ascending ? 1073770257 * first.index - -1750559765 * second.index : -1939695194 * second.index - 1073770257 * first.index)
									              : this.compareNullable(first, second, (byte) 0));
	}
	
	// Rebuilds the map pixels and the marker lists after the plane changes.
	static final void rebuildScene(byte b) {
		try {
			// Work happens only when the remembered plane differs from the scene plane. The new
			// plane is stored first, so later calls do nothing until the plane changes again. Any
			// argument other than 12 throws once a rebuild is due.
			if (1486618197 * client.currentPlane != -978921491 * AsyncLoader.scene.plane) {
				if (b != 12)
					throw new IllegalStateException();
				client.currentPlane = -428385479 * AsyncLoader.scene.plane;
				int plane = AsyncLoader.scene.plane * -978921491;
				int[] pixels = ScriptDefinition.dataSource.pixels;
				int length = pixels.length;
				// Clears the whole pixel buffer, so tiles skipped below stay zero.
				for (int index = 0; index < length; index++) {
					pixels[index] = 0;
				}
				for (int y = 1; y < 103; y++) {
					// Consecutive y rows start 2048 apart and are flipped so that y grows upward:
					// y = 1 starts at 24628 + 102*2048 = 233,524. Each x step advances the offset
					// by 4.
					int offset = 24628 + (103 - y) * 2048;
					for (int x = 1; x < 103; x++) {
						// A tile is drawn from its own plane unless its settings have bit 0x8 or
						// 0x10 set. The plane above is also drawn over it where that plane has bit
						// 0x8 set. The plane < 3 check keeps plane + 1 at most 3.
						if ((AsyncLoader.scene.settings[plane][x][y] & 0x18) == 0)
							AsyncLoader.scene.scene.fillFlags(pixels, offset, 512, plane, x, y);
						if (plane < 3 && (AsyncLoader.scene.settings[plane + 1][x][y] & 0x8) != 0)
							AsyncLoader.scene.scene.fillFlags(pixels, offset, 512, plane + 1, x, y);
						offset += 4;
					}
				}
				// Each channel is 238 plus a random 0 to 19 minus 10, so it falls between 228 and
				// 247, because the shift binds after the additions. accentColor fills only the
				// channel shifted by 16.
				int baseColor = ((238 + (int) (Math.random() * 20.0) - 10 << 16) + (238 + (int) (Math.random() * 20.0) - 10 << 8)
					     + (238 + (int) (Math.random() * 20.0) - 10));
				int accentColor = 238 + (int) (Math.random() * 20.0) - 10 << 16;
				ScriptDefinition.dataSource.setRaster();
				// This second pass over the same tiles and planes paints them into the raster set
				// just above.
				for (int y = 1; y < 103; y++) {
					for (int x = 1; x < 103; x++) {
						if ((AsyncLoader.scene.settings[plane][x][y] & 0x18) == 0)
							AsyncDownloader.paintMapTile(plane, x, y, baseColor, accentColor, -372118387);
						if (plane < 3 && (AsyncLoader.scene.settings[plane + 1][x][y] & 0x8) != 0)
							AsyncDownloader.paintMapTile(plane + 1, x, y, baseColor, accentColor, 773427025);
					}
				}
				// The marker list is rebuilt from scratch over the full 104 by 104 area, including
				// the border rows and columns that the pixel passes skip.
				client.markerCount = 0;
				for (int x = 0; x < 104; x++) {
					for (int y = 0; y < 104; y++) {
						long packed = AsyncLoader.scene.scene.getGroundObjectTag(AsyncLoader.scene.plane * -978921491, x, y);
						// A zero tag means no ground object. Otherwise the upper bits pick the
						// definition. Only a non-negative linkedId whose map element is visible
						// adds an icon with its tile coordinates.
						if (0L != packed) {
							int elementId = ColourGrid.loadDefinition(Base64Encoder.upperBits(packed), 1355150813).linkedId * -2004141811;
							if (elementId >= 0) {
								MapElementDefinition element = MapElementDefinition.getById(elementId);
								if (element.visible) {
									client.markerIcons[client.markerCount * -116928357] = MapElementDefinition.getMapIconOf(MapElementDefinition.getById(elementId), false, -942547317);
									client.markerX[-116928357 * client.markerCount] = x;
									client.markerY[client.markerCount * -116928357] = y;
									client.markerCount += 928748947;
								}
							}
						}
					}
				}
				ScriptState.frameBuffer.applyBuffer();
			}
		} catch (RuntimeException re) { throw Mode3.wrapError(re, new StringBuilder().append("ey.ia(").append(')').toString()); }
	}
	
	static final void updateSceneEntity(Actor3 widget, int i) {
		try {
			// Content types 324 and 325 copy a saved anchor into posX. The first call, while
			// anchorX reads -1, saves the widget's own position as the anchor. For the same camera
			// mode, 325 takes the opposite anchor from 324. Types 327 and 328 set the same
			// rotation and model type and differ only in modelId. Other types are left untouched.
			int type = widget.contentType * -690426589;
			if (324 == type) {
				// A guard value of 453357690 or more throws IllegalStateException wherever it is
				// checked, except for type 327, which then returns without changes.
				if (495998735 * client.anchorX == -1) {
					if (i >= 453357690)
						throw new IllegalStateException();
					client.anchorX = 1799476731 * widget.posX;
					client.anchorY = 1404428087 * widget.posY;
				}
				if (989799293 * client.camera.mode == 1) {
					if (i >= 453357690)
						throw new IllegalStateException();
					widget.posX = -418648781 * client.anchorX;
				} else
					widget.posX = 1315818849 * client.anchorY;
			} else if (type == 325) {
				if (i >= 453357690)
					throw new IllegalStateException();
				if (495998735 * client.anchorX == -1) {
					client.anchorX = 1799476731 * widget.posX;
					client.anchorY = 1404428087 * widget.posY;
				}
				if (989799293 * client.camera.mode == 1)
					widget.posX = 1315818849 * client.anchorY;
				else
					widget.posX = -418648781 * client.anchorX;
			} else if (327 == type) {
				if (i >= 453357690)
					return;
				widget.modelAngleX = -408479854;
				// sin(cycle/40) times 256 lies between -256 and 256. Masking with 0x7ff wraps
				// negatives into 0 to 2047, so -1 becomes 2047.
				widget.modelAngleY = ((int) (Math.sin(939764361 * client.cycle / 40.0) * 256.0) & 0x7ff) * -1141461943;
				widget.modelType = 1749127805;
				widget.modelId = 0;
			} else if (328 == type) {
				if (i >= 453357690)
					throw new IllegalStateException();
				widget.modelAngleX = -408479854;
				widget.modelAngleY = ((int) (Math.sin((939764361 * client.cycle) / 40.0) * 256.0) & 0x7ff) * -1141461943;
				widget.modelType = 1749127805;
				widget.modelId = -328513331;
			}
		} catch (RuntimeException re) { throw Mode3.wrapError(re, new StringBuilder().append("ey.nj(").append(')').toString()); }
	}
	
	public SceneComparator(boolean bool) {
		ascending = bool;
	}
	
	public static ObjectDefinition5 getObjectDefinition(int id, int guard) {
		try {
		// A cache hit returns at once; a miss reads entry id of group 32 from the archive.
		ObjectDefinition5 definition = ((ObjectDefinition5) ObjectDefinition5.definitionCache.get(id));
		if (null != definition) {
			// A guard of -1901618556 throws on a cache hit, and also on a miss when the archive
			// returns data.
			if (guard == -1901618556)
				throw new IllegalStateException();
			return definition;
		}
		byte[] data = ObjectDefinition5.definitionArchive.readEntry(32, id,
				893739883);
		// When the archive returns null, a blank definition is still cached, so later lookups of
		// that id return it without reading the archive again.
		definition = new ObjectDefinition5();
		if (data != null) {
			if (guard == -1901618556)
				throw new IllegalStateException();
			definition.decode(new Buffer3(data), -814062581);
		}
		ObjectDefinition5.definitionCache.put(definition, id);
		return definition;
		} catch (RuntimeException re) { throw Mode3.wrapError(re, new StringBuilder().append("ey.al(").append(')').toString()); }
	}
	
	static int scaleHeight(int i, int unused) {
		try {
			// The result is linear in i: 0 gives 600 and 100 gives 900. The second argument is not
			// read.
			return 600 + i * 3;
		} catch (RuntimeException re) { throw Mode3.wrapError(re, new StringBuilder().append("ey.hn(").append(')').toString()); }
	}
	
	/**
	 * Same index ordering and guard rule as compareScene, using this instance's direction.
	 */
	int compareWithIndex(WorldPlayer first, WorldPlayer second,
			int i) {
		try {
			if (1073770257 * first.index != 1073770257 * second.index) {
				if (i == -1465028683)
					throw new IllegalStateException();
				return (ascending ? (1073770257 * first.index - 1073770257 * second.index)
						: (1073770257 * second.index - 1073770257 * first.index));
			}
			return this.compareNullable(first, second, (byte) 0);
		} catch (RuntimeException re) { throw Mode3.wrapError(re, new StringBuilder().append("ey.al(").append(')').toString()); }
	}
}
