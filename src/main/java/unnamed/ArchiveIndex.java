package unnamed;

/**
 * The named groups of the world map archive that WorldMapView reads for each map: the area data,
 * the icon data and the overlay sprite. id is the group's name; each map is a file of the group
 * named after the map.
 */
public class ArchiveIndex {

	public static final ArchiveIndex SPRITE_INDEX = new ArchiveIndex("mapsprite");

	public static final ArchiveIndex MAP_INDEX = new ArchiveIndex("mapdata");

	public static final ArchiveIndex ICON_INDEX = new ArchiveIndex("mapicons");

	/** The area definitions that WorldMap reads: one file per area, its id the file id. */
	public static final ArchiveIndex AREA_INDEX = new ArchiveIndex("details");

	public final String id;

	ArchiveIndex(String id) {
		this.id = id;
	}
}
