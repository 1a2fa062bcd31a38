package unnamed;

/**
 * The display part of a web config (ConfigManager.display): the name and the two addresses it is
 * set up with, and the value it still holds for release when the session is flushed.
 */
public class Interpolator {
	String name;
	String backupUrl;
	String url;
	Object pending;

	void setup(String name, String backupUrl, String url, int guard) {
		this.name = name;
		this.backupUrl = backupUrl;
		this.url = url;
	}
}
