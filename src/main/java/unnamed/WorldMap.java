package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The world map manager behind the world map component (content types 1400 and 1401): it holds the
 * map's areas, the current area with its region views (a WorldMapView), the zoom and the view
 * centre, and it turns the component's drawing, pointer and menu actions into work on those
 * parts. The view centre is in tiles from the current area's lowest region; the map positions of
 * the areas' sections are absolute. The areas come from the world map archive's area group, and
 * an area's region views are built once its groups there are ready.
 */
public class WorldMap {
	/** The menu opcodes of a map element's five options, from the last option slot down to the first. */
	final int[] menuOpcodes = {1008, 1009, 1010, 1011, 1012};
	/** The script triggers of a map element: option 1 is 10, and so on; then pointer over, leave and repeat. */
	static final int TRIGGER_OP1 = 10;
	static final int TRIGGER_OVER = 15;
	static final int TRIGGER_LEAVE = 16;
	static final int TRIGGER_REPEAT = 17;

	final Archive archive;
	final Archive geographyArchive;
	final Archive groundArchive;
	final HashMap fonts;
	final Frame3[] mapScenes;
	/** The areas by id, null until the archive's area group is ready. */
	HashMap areas;
	WorldMapArea mainArea;
	/** The current area. */
	WorldMapArea target;
	/** The current area's region views; null until its groups are ready. */
	WorldMapView elementIndex;
	/** Pixels per tile. */
	float zoom = 4.0F;
	/** The view centre, stored scaled (read with 1122195553 and 1028254043). */
	int centerX;
	int centerY;
	/** Where the view centre moves to while moving is set. */
	boolean moving;
	int moveTargetX;
	int moveTargetY;
	/** One value read (scaled, -977869417) by ClanMemberEntry.getFlags, ExpiryCache.getCount, MidiServiceTask.getSlot and Easing.getStoredValue; nothing sets it. */
	int flags;
	/** Set through ContentKind.setResponseLength. */
	int responseLength;
	/** Whether the element icons are drawn (MapRegionSetting.setHidden). */
	boolean visible = true;
	/** Whether the element options go into the menu (DrawContext.setDisabled). */
	boolean enabled = true;
	/** The "showcoord" command: the coordinate under the pointer is drawn on the map. */
	boolean showCoord;
	/** The last display rectangle and pointer that update was given. */
	int displayWidth;
	int displayHeight;
	int pointerX;
	int pointerY;
	boolean pointerInside;
	/** The element under the pointer, for its over, leave and repeat events. */
	WorldMapElement hoverElement;
	/** A drag in progress: where the pointer and the centre were when it started. */
	boolean dragging;
	int dragPointerX;
	int dragPointerY;
	int dragCenterX;
	int dragCenterY;

	WorldMap(Archive archive, Archive geographyArchive, Archive groundArchive, HashMap fonts, Frame3[] mapScenes) {
		this.archive = archive;
		this.geographyArchive = geographyArchive;
		this.groundArchive = groundArchive;
		this.fonts = fonts;
		this.mapScenes = mapScenes;
	}

	public float getWorldMapZoom() {
		return this.zoom;
	}

	/** Reads the areas once the area group is ready; the main area (flagged, else the first) becomes current. */
	boolean loadAreas() {
		if (this.areas != null) {
			return true;
		}
		int group = this.archive.getGroupId(ArchiveIndex.AREA_INDEX.id, (byte) 0);
		if (group < 0 || !this.archive.isGroupReady(group, 0)) {
			return false;
		}
		HashMap loaded = new HashMap();
		int[] files = this.archive.getFileIds(group, 0);
		for (int i = 0; i < files.length; ++i) {
			byte[] data = this.archive.getFile(group, files[i], null, 0);
			if (data == null) {
				continue;
			}
			WorldMapArea area = new WorldMapArea();
			area.decode(new Buffer3(data), files[i]);
			loaded.put(area.getId(), area);
			if (this.mainArea == null || !this.mainArea.isMembersAlt() && area.isMembersAlt()) {
				this.mainArea = area;
			}
		}
		this.areas = loaded;
		if (this.mainArea != null && this.target == null) {
			this.applyArea(this.mainArea, (byte) 0);
		}
		return true;
	}

	public WorldMapArea getArea(int id, short guard) {
		this.loadAreas();
		return this.areas == null ? null : (WorldMapArea) this.areas.get(id);
	}

	/** Makes the area current: its region views are built anew, and the view goes to its origin. */
	void applyArea(WorldMapArea area, byte guard) {
		if (area == null || area == this.target) {
			return;
		}
		this.target = area;
		this.elementIndex = null;
		this.hoverElement = null;
		this.dragging = false;
		this.moving = false;
		this.jumpTo(area, area.copyPosition(), true);
	}

	/**
	 * Shows the area at the coordinate (or, when the area does not hold it, at the other one),
	 * at once when cut is set, else by moving there.
	 */
	void requestMove(WorldMapArea area, PackedCoord destination, PackedCoord coord, boolean cut, int guard) {
		if (area == null) {
			return;
		}
		this.applyArea(area, (byte) 0);
		PackedCoord at = coord != null && this.containsCoord(area, coord) ? coord : destination;
		this.jumpTo(area, at, cut);
	}

	boolean containsCoord(WorldMapArea area, PackedCoord coord) {
		return WorldMapArea.containsPointStatic(area, coord.plane * 1891528233, coord.x * -37082139, coord.y * -118146823, 828092552);
	}

	/** Moves the view centre to the map position of a coordinate that the area holds. */
	void jumpTo(WorldMapArea area, PackedCoord coord, boolean cut) {
		if (coord == null || coord.plane * 1891528233 < 0) {
			return;
		}
		int[] position = area.getSectionData(coord.plane * 1891528233, coord.x * -37082139, coord.y * -118146823);
		if (position == null) {
			return;
		}
		int x = position[0] - area.getMinX() * 64;
		int y = position[1] - area.getMinY() * 64;
		if (cut) {
			this.centerX = x * -1816048735;
			this.centerY = y * -1191960877;
			this.moving = false;
		} else {
			this.moveTargetX = x;
			this.moveTargetY = y;
			this.moving = true;
		}
	}

	/** Builds the current area's region views once its groups in the archive are ready. */
	boolean isViewReady() {
		if (!this.loadAreas() || this.target == null) {
			return false;
		}
		if (this.elementIndex == null) {
			String name = this.target.getName(0);
			// The area's map data and icons must be in the archive; its overlay sprite may be missing.
			if (!Archive.hasEntry(this.archive, ArchiveIndex.MAP_INDEX.id, name, 0) || !Archive.hasEntry(this.archive, ArchiveIndex.ICON_INDEX.id, name, 0)) {
				return false;
			}
			if (!this.isGroupReady(ArchiveIndex.MAP_INDEX.id) || !this.isGroupReady(ArchiveIndex.ICON_INDEX.id)
					|| !this.isGroupReady(ArchiveIndex.SPRITE_INDEX.id)) {
				return false;
			}
			this.elementIndex = new WorldMapView(this.mapScenes, this.fonts, this.geographyArchive, this.groundArchive);
			this.elementIndex.loadMap(this.archive, name, client.membersWorld);
		}
		return this.elementIndex.isLoaded();
	}

	/** A group that the archive does not have counts as ready. */
	boolean isGroupReady(String groupName) {
		int group = this.archive.getGroupId(groupName, (byte) 0);
		return group < 0 || this.archive.isGroupReady(group, 0);
	}

	/**
	 * One pass of the world map component: remembers its rectangle and the pointer, moves the centre
	 * toward its target, and sends the over, leave and repeat events of the
	 * element under the pointer.
	 */
	void update(int mouseX, int mouseY, boolean inside, int x, int y, int width, int height, int guard) {
		this.displayWidth = width;
		this.displayHeight = height;
		this.pointerX = mouseX;
		this.pointerY = mouseY;
		this.pointerInside = inside;
		if (!this.isViewReady()) {
			return;
		}
		if (this.moving && !this.dragging) {
			int cx = this.centerX * 1122195553;
			int cy = this.centerY * 1028254043;
			int dx = this.moveTargetX - cx;
			int dy = this.moveTargetY - cy;
			if (Math.abs(dx) <= 1 && Math.abs(dy) <= 1) {
				cx = this.moveTargetX;
				cy = this.moveTargetY;
				this.moving = false;
			} else {
				cx += dx / 4 + Integer.signum(dx);
				cy += dy / 4 + Integer.signum(dy);
			}
			this.centerX = cx * -1816048735;
			this.centerY = cy * -1191960877;
		}
		WorldMapElement over = null;
		if (inside && !this.dragging) {
			List elements = this.elementsAt(x, y, width, height, mouseX, mouseY);
			if (!elements.isEmpty()) {
				over = (WorldMapElement) elements.get(0);
			}
		}
		if (over != this.hoverElement) {
			if (this.hoverElement != null) {
				this.fireElementEvent(TRIGGER_LEAVE, this.hoverElement);
			}
			if (over != null) {
				this.fireElementEvent(TRIGGER_OVER, over);
			}
			this.hoverElement = over;
		} else if (over != null) {
			this.fireElementEvent(TRIGGER_REPEAT, over);
		}
	}

	/** The elements under a point of the component, top-most first. */
	List elementsAt(int x, int y, int width, int height, int pointX, int pointY) {
		int spanX = (int) Math.ceil(width / this.zoom);
		int spanY = (int) Math.ceil(height / this.zoom);
		int x1 = this.centerX * 1122195553 - spanX / 2 - 1;
		int y1 = this.centerY * 1028254043 - spanY / 2 - 1;
		return this.elementIndex.getIconsInAreaChecked(x1, y1, x1 + spanX + 2, y1 + spanY + 2, x, y, width, height, pointX, pointY, 2044026818);
	}

	/** The options of the element under the pointer go into the menu. */
	void handleClick(int x, int y, int width, int height, int pointX, int pointY, byte guard) {
		if (this.enabled && this.elementIndex != null) {
			Mode.drawLocObjects(this, x, y, width, height, pointX, pointY);
		}
	}

	/** Dragging with the button held moves the map; letting go ends the drag. */
	static void handleMouse(WorldMap map, int pointX, int pointY, boolean held, boolean clicked, int guard) {
		if (map.elementIndex == null || !held) {
			map.dragging = false;
			return;
		}
		if (!map.dragging || clicked) {
			map.dragging = true;
			map.dragPointerX = pointX;
			map.dragPointerY = pointY;
			map.dragCenterX = map.centerX * 1122195553;
			map.dragCenterY = map.centerY * 1028254043;
			map.moving = false;
			return;
		}
		int x = map.dragCenterX - (int) ((pointX - map.dragPointerX) / map.zoom);
		int y = map.dragCenterY + (int) ((pointY - map.dragPointerY) / map.zoom);
		map.centerX = x * -1816048735;
		map.centerY = y * -1191960877;
	}

	/** A chosen element option (opcodes 1008 to 1012) runs the element's script for that option. */
	void menuAction(int action, int id, PackedCoord position, PackedCoord anchor, int guard) {
		ScriptEventImpl event = new ScriptEventImpl();
		event.setArguments(new Object[] {new CoordinateRange(id, position, anchor)});
		event.setOpId(action - 1008 + TRIGGER_OP1, (short) 0);
		client.runScriptEvent(event);
	}

	void fireElementEvent(int trigger, WorldMapElement element) {
		ScriptEventImpl event = new ScriptEventImpl();
		event.setArguments(new Object[] {new CoordinateRange(element.getTypeId(43009635), element.position, element.anchor)});
		event.setOpId(trigger, (short) 0);
		client.runScriptEvent(event);
	}

	/** Draws the visible part of the current area into the component, with its icons; brightness is the game's palette brightness. */
	void draw(int x, int y, int width, int height, int cycle, double brightness) {
		Rasterizer2.fillRect(x, y, width, height, 0);
		if (!this.isViewReady()) {
			return;
		}
		int spanX = (int) Math.ceil(width / this.zoom);
		int spanY = (int) Math.ceil(height / this.zoom);
		int x1 = this.centerX * 1122195553 - spanX / 2;
		int y1 = this.centerY * 1028254043 - spanY / 2;
		int x2 = x1 + spanX;
		int y2 = y1 + spanY;
		this.elementIndex.renderRegions(x1, y1, x2, y2, x, y, x + width, y + height, (byte) 0);
		// The map tiles are drawn with their own palette; the game's brightness is put back after.
		if (Rasterizer.getGamma() != brightness) {
			Rasterizer.initPalette(brightness);
		}
		// The npc heat map, when the server turned it on: the npcs' tiles splatted over the map, half seen.
		if (ByteReader.pointTarget != null) {
			Sprite heat = new Sprite(width, height);
			PointSplatRenderer.paintPoints(ByteReader.pointTarget, x1 + this.elementIndex.getOffsetXValue(), y1 + this.elementIndex.getOffsetYValue(), heat, this.zoom);
			Sprite.drawAlpha(heat, x, y, 128);
		}
		if (this.visible) {
			WorldMapView.paintRegionsStatic(this.elementIndex, x1, y1, x2, y2, x, y, x + width, y + height, null, null, 0, 1, true);
		}
		if (this.showCoord && this.pointerInside) {
			int mapX = x1 + (int) ((this.pointerX - x) / this.zoom) + this.elementIndex.getOffsetXValue();
			int mapY = y1 + (int) ((y + height - this.pointerY) / this.zoom) + this.elementIndex.getOffsetYValue();
			PackedCoord coord = this.target.getPositionAtSection(mapX, mapY);
			FontRenderer font = this.fonts == null ? null : (FontRenderer) this.fonts.get(SizeTier.MEDIUM);
			if (coord != null && font != null) {
				font.drawText(coord.toString(), x + 3, y + height - 3, 16776960, 0);
			}
		}
	}

	/** The whole area shrunk into the component, with a frame around the part the map shows. */
	static void drawOverview(WorldMap map, int x, int y, int width, int height, byte guard) {
		if (!map.isViewReady()) {
			return;
		}
		WorldMapView view = map.elementIndex;
		view.drawIconList(x, y, width, height, new java.util.HashSet(), 0, 1);
		int tilesWide = view.widthRegions * -1428118635;
		int tilesHigh = view.heightRegions * -2146009773;
		if (tilesWide <= 0 || tilesHigh <= 0 || map.displayWidth <= 0) {
			return;
		}
		int spanX = (int) Math.ceil(map.displayWidth / map.zoom);
		int spanY = (int) Math.ceil(map.displayHeight / map.zoom);
		int left = x + (map.centerX * 1122195553 - spanX / 2) * width / tilesWide;
		int right = x + (map.centerX * 1122195553 + spanX / 2) * width / tilesWide;
		int top = y + height - (map.centerY * 1028254043 + spanY / 2) * height / tilesHigh;
		int bottom = y + height - (map.centerY * 1028254043 - spanY / 2) * height / tilesHigh;
		Rasterizer2.fillRect(left, top, right - left, 1, 16711680);
		Rasterizer2.fillRect(left, bottom, right - left, 1, 16711680);
		Rasterizer2.fillRect(left, top, 1, bottom - top, 16711680);
		Rasterizer2.fillRect(right, top, 1, bottom - top + 1, 16711680);
	}
}
