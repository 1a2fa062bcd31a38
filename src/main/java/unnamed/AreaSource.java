package unnamed;

/**
 * What SoundSynth.findRegion looks a region up in: a position and the regions it lies in. Nothing
 * in the program makes one yet.
 */
abstract class AreaSource {
	/**
	 * The regions around the source; null when it has none.
	 */
	Regions regions;

	abstract int getX(int guard);

	abstract int getY(int guard);

	/**
	 * Finds the region entry at a position.
	 */
	interface Regions {
		RegionEntry find(int x, int y, int guard);
	}
}
