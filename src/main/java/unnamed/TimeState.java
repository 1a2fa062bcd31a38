package unnamed;

/**
 * The pending fetch of the world list, and the state of the monotonic clock
 * (ValueComparator.nextTimestamp): the last wall-clock reading and the total time the wall clock
 * has stepped back, both stored multiplied.
 */
public class TimeState {
	static CachedUrl pendingLoad;
	static long lastTime;
	static long accumulated;

	TimeState() {
	}
}
