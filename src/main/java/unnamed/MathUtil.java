package unnamed;

/**
 * Holds the map group id of each region that MapRegionSetting loads, and a pending text line that
 * MusicPlayer clears.
 */
public class MathUtil {
	static int[] mapGroupIds;
	static String pendingText;
}
