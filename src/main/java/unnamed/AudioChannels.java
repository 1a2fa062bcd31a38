package unnamed;

/**
 * The open cache files besides the index files (MapRegionSetting.layers): the data file and the
 * two further files that are flushed with them.
 */
public class AudioChannels {
	static BufferedRandomAccess mixer;
	static BufferedRandomAccess firstChannel;
	static BufferedRandomAccess secondChannel;

	AudioChannels() {
	}
}
