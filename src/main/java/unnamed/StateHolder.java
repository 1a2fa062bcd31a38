package unnamed;

/**
 * Something with a state flag that ScoreEntryComparator.clearFlag lowers.
 */
public abstract class StateHolder {
	boolean flag;

	abstract void refresh();
}
