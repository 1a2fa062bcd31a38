package unnamed;

/**
 * Adds entries to the right-click menu (client.menu). A full menu (500 entries) takes no more.
 */
public class MathUtil3 {
	static final int MENU_CAPACITY = 500;

	MathUtil3() {
	}

	/**
	 * Appends one entry and returns its slot, or -1 when the menu is full.
	 */
	static final int addOptionEntry(String option, String target, int opcode, int identifier, int param0, int param1, int itemId, boolean flag, int worldId, int guard) {
		try {
			MenuEntryBuffer menu = client.menu;
			int slot = menu.count * -1208434705;
			if (slot >= MENU_CAPACITY) {
				return -1;
			}

			menu.options[slot] = option;
			menu.targets[slot] = target;
			menu.opcodes[slot] = opcode;
			menu.identifiers[slot] = identifier;
			menu.params0[slot] = param0;
			menu.params1[slot] = param1;
			menu.itemIds[slot] = itemId;
			menu.entryFlags[slot] = flag;
			menu.worldIds[slot] = worldId;
			menu.entryData[slot] = null;
			menu.count = (slot + 1) * 1273909007;
			return slot;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "mu.ae(" + ')');
		}
	}

	static final void addMenuEntry(String option, String target, int opcode, int identifier, int param0, int param1, int itemId, boolean flag, int worldId, int guard) {
		addOptionEntry(option, target, opcode, identifier, param0, param1, itemId, flag, worldId, guard);
	}
}
