package unnamed;

/**
 * Helper for checking the members flag of a world map area.
 */
public interface FlagChecks {

	/**
	 * Checks whether the given world map area is members-only.
	 *
	 * @param area the area to check
	 * @return {@code true} if the members flag is set
	 */
	static boolean hasFlag(WorldMapArea area) {
		// Reads the field directly, so a null area throws NullPointerException.
		return area.members;
	}

}
