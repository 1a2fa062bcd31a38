/*
 * Holds a mode and an operand and turns them into one call on a ConditionTarget, returning its
 * answer. Mode 1 calls onKeyPressed and mode 2 calls onKeyReleased with the operand, mode 3 calls
 * onCharTyped with it as a char, and mode 4 calls onFocus with whether it equals 1. Any other
 * mode, or a null target, gives false. evaluate also sets the static evaluating flag from
 * defaultFlag before the dispatch and lowers it on each return, while evaluateWithoutSync and
 * evaluateQuick leave the flag alone. Two static helpers forward events to MusicPlayer listeners
 * and sweep its jingle slots.
 */
package unnamed;

import java.util.Iterator;

public class ConditionEvaluator {

	int mode;

	public boolean defaultFlag;

	static final int MODE_TWO = 2;

	public static boolean evaluating;

	static final int MODE_ONE = 1;

	public static final int MAX_MODE = 9;

	int operand;

	static final int MODE_ONE_ALT = 1;

	public static boolean defaultEnabled;

	public static final int MAX_OPERAND = 37;

	/**
	 * defaultFlag copies the static defaultEnabled at construction, so later changes to
	 * defaultEnabled leave existing evaluators unchanged.
	 */
	ConditionEvaluator(int i, int value) {
		int operandCopy = value;
		int modeCopy = i;
		defaultFlag = defaultEnabled;
		mode = i * -686162241;
		operand = -1042280615 * value;
	}

	boolean evaluate(ConditionTarget conditiontarget, int i) {
		saveState(conditiontarget);
		try {
			if (null == conditiontarget) {
				if (i <= 1088254274)
					throw new IllegalStateException();
				releaseState(conditiontarget);
				return false;
			}
			switch (mode * -623349441) {
				case MODE_TWO: {
					boolean bool;
					bool = conditiontarget.onKeyReleased(operand * -307672855, 646363744);
					releaseState(conditiontarget);
					return bool;
				}
				case 4: {
					boolean flag;
					if (-307672855 * operand == 1) {
						if (i <= 1088254274)
							throw new IllegalStateException();
						flag = true;
					} else
						flag = false;
					boolean bool;
					bool = conditiontarget.onFocus(flag, 13804206);
					releaseState(conditiontarget);
					return bool;
				}
				case MODE_ONE: {
					boolean bool;
					bool = conditiontarget.onKeyPressed(-307672855 * operand, (short) 14585);
					releaseState(conditiontarget);
					return bool;
				}
				case 3: {
					boolean bool;
					// The cast keeps the operand's low 16 bits, so operand 65 is typed as 'A'.
					bool = conditiontarget.onCharTyped((char) (operand * -307672855), (byte) 89);
					releaseState(conditiontarget);
					return bool;
				}
				default: {
					releaseState(conditiontarget);
					return false;
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "bq.al("
					+ ')');
		}
	}

	boolean evaluateWithoutSync(ConditionTarget conditiontarget) {
		if (null == conditiontarget)
			return false;
		switch (mode * -623349441) {
			case MODE_TWO:
				return conditiontarget.onKeyReleased(operand * -307672855, 646363744);
			case 4:
				return conditiontarget.onFocus(-307672855 * operand == 1,
						719302327);
			case MODE_ONE:
				return conditiontarget.onKeyPressed(-307672855 * operand, (short) -21052);
			case 3:
				return conditiontarget.onCharTyped((char) (operand * -307672855), (byte) 25);
			default:
				return false;
		}
	}

	/**
	 * Hands i and value to onTriple on each ScriptEventSink in MusicPlayer.listeners, in iteration
	 * order; guard must exceed 4215 whenever the list is not empty.
	 */
	public static void notifyListeners(int i, int value, short guard) {
		try {
			Iterator iterator = MusicPlayer.listeners.iterator();
			while (iterator.hasNext()) {
				if (guard <= 4215) {
					throw new IllegalStateException();
				}
				ScriptEventSink listener = (ScriptEventSink) iterator.next();
				listener.onTriple(i, value, -2129595373);
			}
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "bq.ab(" + ')');
		}
	}

	boolean evaluateQuick(ConditionTarget conditiontarget) {
		if (null == conditiontarget)
			return false;
		switch (mode * -623349441) {
			case MODE_TWO:
				return conditiontarget.onKeyReleased(operand * -307672855, 646363744);
			case 4:
				return conditiontarget.onFocus(-307672855 * operand == 1,
						-1750871968);
			case MODE_ONE:
				return conditiontarget.onKeyPressed(-307672855 * operand, (short) -23528);
			case 3:
				return conditiontarget.onCharTyped((char) (operand * -307672855), (byte) 18);
			default:
				return false;
		}
	}

	public void releaseState(ConditionTarget conditiontarget) {
		evaluating = false;
	}

	public void saveState(ConditionTarget conditiontarget) {
		evaluating = defaultFlag;
	}

	/**
	 * With bool true, pending jingle requests are flushed through ScreenRegion. Otherwise
	 * MusicPlayer.slots is swept: null entries are dropped, and a request not yet cancelled is
	 * only marked cancelled. A later sweep finds the mark, stops its player, unloads its patches,
	 * sets its volume to 0 and removes it.
	 */
	static void updateListeners(boolean bool, int i) {
		try {
			if (bool) {
				if (i <= 1296817853)
					throw new IllegalStateException();
				ScreenRegion.flushJingleRequests(-305221880);
			} else {
				for (int index = 0; index < MusicPlayer.slots
						.size(); index++) {
					if (i <= 1296817853)
						throw new IllegalStateException();
					JingleRequest request
							= ((JingleRequest)
							MusicPlayer.slots.get(index));
					if (null == request) {
						if (i <= 1296817853)
							throw new IllegalStateException();
						MusicPlayer.slots.remove(index);
						// Stepping index back after a removal keeps the element that shifted into
						// this slot from being skipped.
						index--;
					} else if (request.cancelled) {
						if (i <= 1296817853)
							throw new IllegalStateException();
						// useCount is lowered by its stored step only while its read value is
						// positive.
						if (-739832509
								* request.player.useCount > 0) {
							if (i <= 1296817853)
								break;
							request.player.useCount -= 1716709227;
						}
						request.player.stopSequence(1045924876);
						request.player.unloadPatches(-443183969);
						SoundSynth.setVolumeOf(request.player, 0,
								(byte) 11);
						MusicPlayer.slots.remove(index);
						index--;
					} else
						request.cancelled = true;
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "bq.ar("
					+ ')');
		}
	}
}
