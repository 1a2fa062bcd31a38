package unnamed;

/**
 * Switches read across the client: whether sound is mixed in stereo, and whether the world list
 * has been loaded.
 */
public class Flags {
	static boolean stereo;
	static boolean loaded;
}
