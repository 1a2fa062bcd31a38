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
	 * The listeners of a group's components, their children's and those of the sub-interfaces
	 * open in them, queued when the group changes: change 1, when a sub-interface opens in the
	 * top-level group (RecordComparator.prepareEntry), runs the listeners that script op 1424 sets.
	 * No caller passes another change, and the code names no listener for one.
	 */
	static void refreshGroup(Actor3[] group, int change, int guard) {
		for (Actor3 component : group) {
			if (component == null) {
				continue;
			}
			if (component.type * -1300290173 == 0 && component.children != null) {
				refreshGroup(component.children, change, guard);
			}
			WidgetNodeData sub = (WidgetNodeData) client.interfaceParents.get(component.id * -1992961173);
			if (sub != null) {
				HttpResponse.updateSlot(sub.widgetId * -993511513, change, guard);
			}
			Object[] listener = change == 1 ? component.opcode1424Args : null;
			if (listener != null) {
				ScriptEventImpl event = new ScriptEventImpl();
				event.source = component;
				event.arguments = listener;
				client.eventQueue.addLast(event);
			}
		}
	}
}
