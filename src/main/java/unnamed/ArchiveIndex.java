package unnamed;

/**
 * The named entries of the world map archive that WorldMapView reads for one map: the area data,
 * the icon data and the overlay sprite. id is the group the entry lives in.
 */
public class ArchiveIndex {

	public static final ArchiveIndex SPRITE_INDEX = new ArchiveIndex(0);

	public static final ArchiveIndex MAP_INDEX = new ArchiveIndex(1);

	public static final ArchiveIndex ICON_INDEX = new ArchiveIndex(2);

	/**
	 * Camera height, stored scaled: written times -620482335, read times -562752735.
	 */
	static int cameraY;

	public final int id;

	ArchiveIndex(int id) {
		this.id = id;
	}
}
