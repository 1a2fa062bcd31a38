package unnamed;

/**
 * An entry of a loaded web config whose content is fetched from its own URL.
 */
public class ConfigEntry2 {
	/** The fetch of the entry's content, or null when it has none. */
	CachedUrl request;
}
