package unnamed;

/**
 * Waits the given number of steps, then is done, so that its follow-up task starts that much
 * later. Also holds the per-row tile counts that FloorOverlay uses while blending underlays.
 */
public class CountAccumulator extends BaseTask {
	static int[] counts;

	int remaining;

	CountAccumulator(BaseTask next, int delay) {
		super(next);
		this.remaining = delay;
		this.name = "CountAccumulator";
	}

	@Override
	public boolean step(int guard) {
		return this.step();
	}

	@Override
	public boolean step() {
		if (this.remaining > 0) {
			--this.remaining;
			return false;
		}
		return true;
	}

	/**
	 * The refresh of a loaded group after a change (the caller passes 1 when a sub-interface opens
	 * in the top-level group). The first commit names no listener for it (op 1424 only sets a field
	 * that nothing reads), so no script is run.
	 */
	static void refreshGroup(Actor3[] group, int change, int guard) {
	}
}
