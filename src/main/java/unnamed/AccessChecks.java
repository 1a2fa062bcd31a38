package unnamed;

/**
 * Where the interface script ops put the component they found or made: the alternate slot
 * (ElementType2.lastItem) or the active one (ScriptState.activeWidget).
 */
public class AccessChecks {
	static void setTargetWidget(Actor3 target, boolean useAlternate, int guard) {
		if (useAlternate) {
			ElementType2.lastItem = target;
		} else {
			ScriptState.activeWidget = target;
		}
	}
}
