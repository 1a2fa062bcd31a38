/*
 * Five fixed session-state constants numbered 0 to 4, plus two static helpers. One releases an
 * interpolator's pending object through ClientContext when it is set. The other returns an actor's
 * text only when the actor's resolved flag bits allow it and the text is not blank, and null
 * otherwise.
 */
package unnamed;

public class SessionState {

	static final SessionState stateNone = new SessionState(0);
	static final SessionState stateFirst = new SessionState(1);
	static final SessionState stateSecond = new SessionState(2);
	static final SessionState stateThird = new SessionState(3);
	static final SessionState stateFourth = new SessionState(4);
	static AsyncDownloader sink;
	public static final int MAX_SIGNED_BYTE = 127;
	static final int LIMIT = 100;
	public static final int DOT_CHAR = 46;

	SessionState(int id) {
	}

	public static void flushPending(Interpolator interpolator) {
		if (interpolator.pending != null) {
			ClientContext.release(interpolator.pending, 2072260040);
		}

	}

	static String extractText(Actor3 actor, int guard) {
		try {
			// A zero from getBits11 on the actor's resolved flags returns null whatever actor.text
			// holds.
			if (BitFlags.getBits11(ArrayUtils2.resolveFlags(actor, -1939362245)) == 0) {
				return null;
			} else if (null != actor.text) {
				if (guard == -1737098828) {
					throw new IllegalStateException();
				} else {
					// Blank text counts as no text
					if (!actor.text.trim().isEmpty()) {
						return actor.text;
					}

					if (guard == -1737098828) {
						throw new IllegalStateException();
					}
				}

				return null;
			} else {
				return null;
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "hq.oy(" + ')');
		}
	}
}
