package unnamed;

/**
 * The right-click menu: one slot per entry across parallel arrays (option, target, opcode,
 * identifier, two params, item id, world id, flag), and the count of slots in use. The top menu
 * also keeps one sub-menu per slot, created on first use.
 */
public class MenuEntryBuffer {
	int count;
	final String[] options = new String[500];
	final String[] targets = new String[500];
	final int[] opcodes = new int[500];
	final int[] identifiers = new int[500];
	final int[] params0 = new int[500];
	final int[] params1 = new int[500];
	final int[] itemIds = new int[500];
	final int[] worldIds = new int[500];
	final boolean[] entryFlags = new boolean[500];
	final Object[] entryData = new Object[500];
	final MenuEntryImpl[] entries = new MenuEntryImpl[500];
	final MenuEntryBuffer[] subMenus;

	MenuEntryBuffer(boolean topLevel) {
		this.subMenus = topLevel ? new MenuEntryBuffer[500] : null;
	}

	/**
	 * Appends one entry; a full menu takes nothing.
	 */
	void set(String option, String target, int opcode, int identifier, int param0, int param1, int itemId, boolean flag, int worldId, int guard) {
		int slot = this.count * -1208434705;
		if (slot < 500) {
			this.options[slot] = option;
			this.targets[slot] = target;
			this.opcodes[slot] = opcode;
			this.identifiers[slot] = identifier;
			this.params0[slot] = param0;
			this.params1[slot] = param1;
			this.itemIds[slot] = itemId;
			this.entryFlags[slot] = flag;
			this.worldIds[slot] = worldId;
			this.entryData[slot] = null;
			this.count = (slot + 1) * 1273909007;
		}
	}

	/**
	 * The text shown for an entry: its option, then its target when there is one.
	 */
	String labelAt(int index, int guard) {
		return this.targets[index] != null && this.targets[index].length() > 0 ? this.options[index] + " " + this.targets[index] : this.options[index];
	}
}
