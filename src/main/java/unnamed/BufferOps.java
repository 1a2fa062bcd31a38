/*
 * Static helpers that stop an applet loader's worker thread and copy a run of elements between two
 * ValueArrays, kept beside shared constants and cached sprite fields.
 */
package unnamed;

public class BufferOps {

	public static final int FLAG_65536 = 0x10000;
	/**
	 * The world select button of the title screen, loaded on first use.
	 */
	static Frame3 buttonSprite;
	static final int LIMIT_TWENTY_SIX = 26;
	public static final int FLAG_ONE = 1;
	public static final int FLAG_TWO = 2;
	public static final int FLAG_128 = 128;
	public static final int FLAG_16 = 16;
	public static final int FLAG_512 = 512;
	public static final int FLAG_2048 = 2048;
	public static final int FLAG_FOUR = 4;
	public static final int FLAG_FOUR_ALT = 4;
	public static final int FLAG_16384 = 16384;
	public static final int LIMIT_TWENTY_ONE = 21;
	static Frame3 cachedNode;
	public static final int FLAG_2048_ALT = 2048;

	BufferOps() throws Throwable {
		throw new Error();
	}

	/**
	 * Sets stopped and calls notifyAll under the loader's own monitor, so a worker waiting on that
	 * monitor wakes and sees the flag, then joins the worker. An interrupt during the join is
	 * swallowed, and the method returns before the worker has ended.
	 */
	public static void stopThread(AppletLoader loader) {
		if (loader == null) {
			loader.close(0);
			return;
		}

		synchronized (loader) {
			loader.stopped = true;
			loader.notifyAll();
		}

		try {
			loader.worker.join();
		} catch (InterruptedException ignored) {
		}
	}

	/**
	 * The backing array is chosen by the source's type alone, so dest must hold an array of the
	 * same kind. A null array or an out-of-range position makes System.arraycopy throw, and
	 * Mode3.wrapError rewraps that exception.
	 */
	static void copyArrayElements(ValueArray source, int srcPos, ValueArray dest,
			int destPos, int length, int guard) {
		try {
			if (VarType.INTEGER_TYPE == source.type) {
				if (guard <= 1150663614) {
					throw new IllegalStateException();
				}
				System.arraycopy(source.intData, srcPos, dest.intData, destPos,
						length);
			} else if (source.type == VarType.LONG_TYPE) {
				if (guard <= 1150663614) {
					return;
				}
				System.arraycopy(source.longData, srcPos, dest.longData, destPos,
						length);
			} else {
				System.arraycopy(source.objData, srcPos, dest.objData, destPos,
						length);
			}
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception,
					"pd.bw(" + ')');
		}
	}
}
