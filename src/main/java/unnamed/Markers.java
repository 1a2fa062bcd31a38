/*
 * Holds a set of stateless marker instances told apart only by identity, a shared counter array, a
 * size constant, and a check on whether a loader's future has completed.
 */
package unnamed;

public class Markers {
    static final int bufferSize = 39;
    /**
     * Each marker is a separate object with no fields, so markers compare equal only by reference.
     */
    static final Markers initMarker = new Markers();
    static final Markers openMarker = new Markers();
    static final Markers waitingMarker = new Markers();
    static final Markers readyMarker = new Markers();
    static final Markers startedMarker = new Markers();
    static final Markers idleMarker = new Markers();
    static final Markers activeMarker = new Markers();
    static final Markers doneMarker = new Markers();
    static final Markers abortedMarker = new Markers();
    static final Markers cancelledMarker = new Markers();
    static final Markers blockedMarker = new Markers();
    static final Markers queuedMarker = new Markers();
    static final Markers failedMarker = new Markers();
    static final Markers pausedMarker = new Markers();
    /**
     * Starts as null, since no array is assigned here.
     */
    static int[] slotCounts;
    static final Markers skippedMarker = new Markers();
    static final Markers closedMarker = new Markers();
    static final Markers retryMarker = new Markers();
    static final Markers timedOutMarker = new Markers();

    /**
     * Package-private, so new markers can only be made within this package.
     */
    Markers() {}

    /**
     * Reads completion from the job's future field, so a null job throws NullPointerException.
     */
    public static boolean isFinished(AsyncLoader job) {
        return job.future.isDone();
    }
}
