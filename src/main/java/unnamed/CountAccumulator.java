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
	 * Runs the sub-interface change listener of every widget of a loaded group (opcode1424Args, as
	 * script op 1424 sets it), at once and in array order. change is the kind of change; the
	 * caller passes 1 when a sub-interface opens.
	 */
	static void refreshGroup(Actor3[] group, int change, int guard) {
		try {
			for (int i = 0; i < group.length; ++i) {
				Actor3 widget = group[i];
				if (widget != null && widget.opcode1424Args != null) {
					ScriptEventImpl event = new ScriptEventImpl();
					event.source = widget;
					event.arguments = widget.opcode1424Args;
					AnimationFrame.encodeUrlTextVoid(event, (byte) 1);
				}
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "CountAccumulator.refreshGroup(" + ')');
		}
	}
}
