package unnamed;

/**
 * The client's tracker: a count of recorded entries, cleared with the client state
 * (Vector3.resetClientState).
 */
public class Tracker {
	int count;

	void reset(int guard) {
		this.count = 0;
	}
}
