package unnamed;

/**
 * Starts the songs of the music requests in MusicPlayer.slots that LoadSongTask made ready (their
 * sequence read and its patches loaded) and that are not playing yet, then is done; the follow-up
 * task (a fade in) runs next.
 */
public class BufferUtil2 extends BaseTask {

	BufferUtil2(BaseTask next) {
		super(next);
		this.name = "BufferUtil2";
	}

	@Override
	public boolean step(int guard) {
		return this.step();
	}

	@Override
	public boolean step() {
		for (Object entry : MusicPlayer.slots) {
			JingleRequest request = (JingleRequest) entry;
			if (request == null || request.player == null || !request.ready || request.isPlaying) {
				continue;
			}

			request.player.startSequence(request.listener, request.looping, (byte) 1);
			request.isPlaying = true;
		}

		return true;
	}
}
