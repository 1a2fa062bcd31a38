/*
 * Reads one element of a ValueArray according to its type, and starts, restarts or keeps an
 * actor's animation sequence.
 */
package unnamed;

public class SlotOps {

	public static final int FLAG_TWO = 2;
	public static final int FLAG_EIGHT = 8;
	public static final int FLAG_ONE = 1;
	public static final int FLAG_ZERO = 0;
	static final int MAGIC_BASE = 1076101408;

	/**
	 * int and long elements come back boxed; an index out of range throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static Object getElement(ValueArray array, int index) {
		if (VarType.INTEGER_TYPE == array.type) {
			return array.intData[index];
		} else if (array.type == VarType.LONG_TYPE) {
			return array.longData[index];
		} else {
			return array.objData[index];
		}
	}

	/**
	 * Requesting the sequence that is already set applies its restartMode: 1 rewinds and resets
	 * the delay to target, 2 clears the delay, and other values change nothing. A different
	 * sequence replaces a playing one unless its priority is strictly lower. For example, with
	 * priority 5 playing, a new priority 3 is ignored and a new priority 5 replaces it.
	 */
	static void applyMovement(Actor2 actor, int sequence, int target, int guard) {
		try {
			AnimationFrame definition = actor.animation.getSequence(700585571);
			if (sequence == AnimationState2.sequenceIdOf(actor.animation,
					-114115329)) {
				if (guard == -84860095) {
					throw new IllegalStateException();
				}
				if (sequence != -1) {
					int state = -1071401339 * definition.restartMode;
					if (state == 1) {
						actor.animation.zeroFrame(-1206178148);
						actor.sequenceDelay = 1913038705 * target;
					}

					if (state == 2) {
						actor.animation.clearDelay(-1847780029);
					}
					return;
				}
			}

			if (-1 != sequence) {
				if (guard == -84860095) {
					return;
				}
				if (actor.animation.hasSequence(-1092056294)) {
					AnimationFrame candidate = RestRequest.loadDefinition(
							sequence, (byte) 83);
					// keep the running sequence if the new one has lower priority
					if (candidate.priority * -563251451 < -563251451
							* definition.priority) {
						return;
					}
				}
			}

			// Starting a sequence always rewinds to frame zero and records the current path
			// length.
			actor.animation.setSequence(sequence, (short) -3487);
			actor.animation.zeroFrame(-1825381575);
			actor.sequenceDelay = 1913038705 * target;
			actor.animationPathLength = actor.pathLength * 1992370133;
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception,
					"pa.ih(" + ')');
		}
	}

	SlotOps() throws Throwable {
		throw new Error();
	}
}
