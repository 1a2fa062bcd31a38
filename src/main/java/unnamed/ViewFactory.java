package unnamed;

/**
 * Holds the client's timer (a MovementState): the timing offsets and counters of a session, reset
 * and marked when the client goes back to the login screen (WindowScheduler.resetClientState).
 */
public class ViewFactory {
	static final MovementState timer = new MovementState();

	static MovementState get(int guard) {
		return timer;
	}
}
