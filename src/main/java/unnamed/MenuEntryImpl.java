package unnamed;

import java.util.function.Consumer;

/**
 * One entry of the right-click menu, seen through its slot in the menu's arrays; the callback runs
 * when the entry is clicked.
 */
public class MenuEntryImpl {
	final MenuEntryBuffer menu;
	final int slot;
	Consumer<MenuEntryImpl> callback;

	MenuEntryImpl(MenuEntryBuffer menu, int slot) {
		this.menu = menu;
		this.slot = slot;
	}

	int opcode() {
		return this.menu.opcodes[this.slot];
	}

	int identifier() {
		return this.menu.identifiers[this.slot];
	}

	String option() {
		return this.menu.options[this.slot];
	}

	String target() {
		return this.menu.targets[this.slot];
	}

	int param0() {
		return this.menu.params0[this.slot];
	}

	int param1() {
		return this.menu.params1[this.slot];
	}

	int itemId() {
		return this.menu.itemIds[this.slot];
	}

	int worldId() {
		return this.menu.worldIds[this.slot];
	}

	public int getParam0() {
		return this.param0();
	}

	public int getParam1() {
		return this.param1();
	}

	public int getIdentifier() {
		return this.identifier();
	}
}
