package unnamed;

/**
 * Records the result of the overlap test of FontLoader.updateMarkerOverlaps on each tested world
 * entity.
 */
public class MarkerRenderer {
	static void setOverlap(WorldViewImpl scene, PathfindingEntity marker, boolean overlaps, byte guard) {
		marker.overlapping = overlaps;
	}
}
