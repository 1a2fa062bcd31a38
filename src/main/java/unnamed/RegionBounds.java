package unnamed;

/**
 * The range of world map regions that a draw or hit test visits: the first column and row of the
 * map's region grid and how many columns and rows follow. The fields are stored scaled; read them
 * with the factors used in WorldMapView.
 */
final class RegionBounds {

	int xStart;

	int yStart;

	int xCount;

	int yCount;

	final WorldMapView map;

	RegionBounds(WorldMapView map) {
		this.map = map;
	}
}
