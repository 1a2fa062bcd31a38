package unnamed;

/**
 * Listener of a text input (TextEditor): start, stop and seek each run one of the input's
 * scripts. seek is called on every change of the text or of the selection.
 */
interface Lifecycle {
	void start();

	void stop();

	void seek(int guard);
}
