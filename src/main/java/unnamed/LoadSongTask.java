package unnamed;

/**
 * Loads the song of every request in MusicPlayer.slots: its sequence from the request's archive,
 * then the patches the sequence uses (from the patch archive) with their samples (synthesized
 * sounds and vorbis samples). Done once every song is loaded; a song that can't be found ends the
 * task with an error.
 */
public class LoadSongTask extends BaseTask {
	final Archive patches;
	final Archive soundEffects;
	final Archive samples;

	LoadSongTask(BaseTask next, Archive patches, Archive soundEffects, Archive samples) {
		super(next);
		this.patches = patches;
		this.soundEffects = soundEffects;
		this.samples = samples;
		this.name = "LoadSongTask";
	}

	@Override
	public boolean step(int guard) {
		return this.step();
	}

	@Override
	public boolean step() {
		boolean done = true;
		for (Object entry : MusicPlayer.slots) {
			JingleRequest request = (JingleRequest) entry;
			if (request == null || request.player == null) {
				continue;
			}

			if (request.listener == null) {
				// The song's file is asked for and awaited; one that came and can't be read is an error.
				if (request.loader.isValidGroup(request.archiveId * -1905748077) && !Archive.isFileLoaded(request.loader, request.archiveId * -1905748077, request.fileId * -25074317, 0)) {
					done = false;
					continue;
				}
				request.listener = Sequence.loadFromIndex(request.loader, request.archiveId * -1905748077, request.fileId * -25074317);
				if (request.listener == null) {
					this.setError("Could not load song " + request.archiveId * -1905748077, 0);
					return true;
				}
			}

			if (request.stream == null) {
				request.stream = new ResourceLoader(this.soundEffects, this.samples);
			}

			if (request.player.loadPatches(request.listener, this.patches, request.stream, 0)) {
				request.ready = true;
			} else {
				done = false;
			}
		}

		return done;
	}
}
