package unnamed;

import java.util.Arrays;
import java.util.Random;

/**
 * Array helpers used by the script arrays (shuffle and sort of a range) and by the audio mixers
 * (clearing a run of samples).
 */
public class ArrayUtil {
	static Archive sharedValue;

	static final Random random = new Random();

	/**
	 * A widget action queued while a script runs (ScriptState.pendingDialogs), sent through
	 * GeometryUtil.dispatchAction once the script has finished.
	 */
	int actionType;
	int paramA;
	int paramB;
	int paramC;

	ArrayUtil() {
	}

	/**
	 * Queues a widget action on pending. The fifth value is not kept.
	 */
	static void dispatch(java.util.List pending, int actionType, int paramA, int paramB, int paramC, int fifth, byte guard) {
		ArrayUtil entry = new ArrayUtil();
		entry.actionType = actionType;
		entry.paramA = paramA;
		entry.paramB = paramB;
		entry.paramC = paramC;
		pending.add(entry);
	}

	int getActionType(int guard) {
		return this.actionType;
	}

	int getParamA(int guard) {
		return this.paramA;
	}

	int getParamB(int guard) {
		return this.paramB;
	}

	int getParamC(int guard) {
		return this.paramC;
	}

	/**
	 * Clamps [start, end) to the first size elements. Returns null when nothing is left.
	 */
	static int[] clampRange(int size, int start, int end) {
		int from = Math.max(0, start);
		int to = Math.min(size, end);
		return from < to ? new int[] { from, to } : null;
	}

	static void shuffleInts(int[] data, int size, int start, int end) {
		int[] range = clampRange(size, start, end);
		if (range == null) {
			return;
		}

		for (int i = range[1] - 1; i > range[0]; --i) {
			int j = range[0] + random.nextInt(i - range[0] + 1);
			int tmp = data[i];
			data[i] = data[j];
			data[j] = tmp;
		}
	}

	static void shuffleLongs(long[] data, int size, int start, int end) {
		int[] range = clampRange(size, start, end);
		if (range == null) {
			return;
		}

		for (int i = range[1] - 1; i > range[0]; --i) {
			int j = range[0] + random.nextInt(i - range[0] + 1);
			long tmp = data[i];
			data[i] = data[j];
			data[j] = tmp;
		}
	}

	static void shuffleObjects(Object[] data, int size, int start, int end) {
		int[] range = clampRange(size, start, end);
		if (range == null) {
			return;
		}

		for (int i = range[1] - 1; i > range[0]; --i) {
			int j = range[0] + random.nextInt(i - range[0] + 1);
			Object tmp = data[i];
			data[i] = data[j];
			data[j] = tmp;
		}
	}

	static void sortInts(int[] data, int size, int start, int end) {
		int[] range = clampRange(size, start, end);
		if (range != null) {
			Arrays.sort(data, range[0], range[1]);
		}
	}

	static void sortLongs(long[] data, int size, int start, int end) {
		int[] range = clampRange(size, start, end);
		if (range != null) {
			Arrays.sort(data, range[0], range[1]);
		}
	}

	/**
	 * Objects are sorted by their natural order, so the elements must be Comparable (strings).
	 */
	static void sortObjects(Object[] data, int size, int start, int end) {
		int[] range = clampRange(size, start, end);
		if (range != null) {
			Arrays.sort(data, range[0], range[1]);
		}
	}

	static void clearRange(int[] data, int offset, int length) {
		Arrays.fill(data, offset, offset + length, 0);
	}

	static void fill(int[] data, int offset, int length) {
		Arrays.fill(data, offset, offset + length, 0);
	}
}
