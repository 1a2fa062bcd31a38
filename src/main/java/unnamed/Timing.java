package unnamed;

/**
 * The offset, in cycles, that TweenMover.advanceSmoothly adds to the time it is given.
 */
public class Timing {
	static int frameOffset;
}
