package unnamed;

/**
 * Holds the archives that the sound, script and map code read from (set when the client opens
 * its cache), and the widget that the scene renderer last picked.
 */
public class ArchiveStore {
	static Archive archive;
	static Archive scripts;
	static Archive soundEffects;
	static Archive sharedIndex;
	static Actor3 scene;
}
