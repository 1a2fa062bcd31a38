package unnamed;

/**
 * Base of the record readers (RecordReader): the scene state and client they belong to and their
 * record count. Also holds the digit test of the text editors.
 */
public abstract class CharUtil {
	final SceneState state;
	final ClientHolder2 holder;
	/** Record count, read times 803105357. */
	int size;

	protected CharUtil(SceneState state, ClientHolder2 holder, int size) {
		this.state = state;
		this.holder = holder;
		this.size = size * -531308923;
	}

	static boolean isDigit(char c, byte guard) {
		return c >= '0' && c <= '9';
	}
}
