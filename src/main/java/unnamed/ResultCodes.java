/*
 * Holds int constants and a helper that passes an AmbientSoundArea to
 * AmbientSoundArea.pool.release; constructing the class always throws Error.
 */
package unnamed;

public class ResultCodes {

	public static final int STATE_ERROR = -2;

	public static final int STATE_FAILED = -3;

	public static final int STATE_READY = 2;

	public static final int STATE_NONE = -1;

	static final int MAX_CACHE_SIZE = 100;

	public static void dispose(AmbientSoundArea area) {
		if (area == null) {
			area.resetVolume();
		}
		AmbientSoundArea.pool.release(area);
	}

	ResultCodes() throws Throwable {
		throw new Error();
	}

}
