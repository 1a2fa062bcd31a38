package unnamed;

/**
 * Gives the address of one of the game's web services.
 */
public class ScriptFactory {
	/**
	 * The base address of the named web service, ending in '/': a path of that name on the host
	 * the client was started from (the code base, as for the world list). The same address serves
	 * secure and plain requests.
	 */
	static String buildServiceUrl(String service, boolean secure, byte guard) {
		return LaunchConfig.applet.getCodeBase() + service + "/";
	}
}
