package unnamed;

/**
 * Switches read across the client: whether sound is mixed in stereo.
 */
public class Flags {
	static boolean stereo;
}
