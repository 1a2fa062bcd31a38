package unnamed;

/**
 * Holds the two sound players (AudioBuffer.create channels 0 and 1), which the start fills, and
 * the main thread's pump of them.
 */
public class MouseState {
	/** Channel 0 (music). */
	static AudioBuffer musicPlayer;
	/** Channel 1 (sound effects). */
	static AudioBuffer soundPlayer;

	/**
	 * Tops up both players' output from their streams, as the sound thread (ChatLines) does.
	 */
	static void sync(int guard) {
		try {
			if (musicPlayer != null) {
				musicPlayer.fillBuffer(-1564064627);
			}

			if (soundPlayer != null) {
				soundPlayer.fillBuffer(-1564064627);
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "mouse.sync(" + ')');
		}
	}
}
