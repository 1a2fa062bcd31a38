package unnamed;

/**
 * A listener in MusicPlayer.listeners: told the archive and file ids of each music request that
 * the player drops.
 */
public interface ScriptEventSink {
	void onTriple(int archiveId, int fileId, int guard);
}
