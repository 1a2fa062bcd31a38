// A stand-in for the game server's player state: its variables, an inventory, the stats, run energy and weight.
package server;

import java.io.IOException;

/**
 * The state of one player that the stand-in game server keeps and sends, in the forms
 * client.handlePacket reads (packets 70 to 74): a variable that the toggle button of
 * InterfaceArchives' state panel flips, an inventory, the stats, run energy and weight. All are
 * sent at the login; the variable again after each click on the toggle.
 */
class PlayerState {

	/* The server's packets: opcodes of client.SERVER_PACKET_SIZES. */
	static final int VARIABLE = 70, INVENTORY = 71, STAT = 72, RUN_ENERGY = 73, WEIGHT = 74;

	/** The variable the toggle flips; the inventory and the item in it; the skill shown. */
	static final int VARP_TOGGLE = 1, INVENTORY_ID = 93, ITEM = 995, SKILL = 0;

	final int[] varps = new int[InterfaceArchives.VARPS];
	/** The item ids (-1 for none) and amounts of the inventory's slots. */
	final int[] items = {ITEM, -1, -1}, amounts = {1250, 0, 0};
	/** Each skill's level and experience: the first at level 10 (1154 experience), the rest at 1. */
	final int[] levels = new int[25], experience = new int[25];
	/** Run energy in hundredths of a percent, and the weight in kilograms. */
	int energy = 10000, weight = 12;

	PlayerState() {
		java.util.Arrays.fill(levels, 1);
		levels[SKILL] = 10;
		experience[SKILL] = 1154;
	}

	/** At the login: the state panel opened, the variables, the inventory into the state panel's item component, the stats, run energy and weight. */
	void login(GameServer.Session session) throws IOException {
		GameServer.Packet panel = new GameServer.Packet();
		panel.int_(InterfaceArchives.ROOT << 16 | InterfaceArchives.STATE_HOLDER);
		panel.short_(InterfaceArchives.STATE);
		panel.byte_(1);
		session.send(GameServer.OPEN_SUB, panel);
		for (int varp = 0; varp < varps.length; ++varp) {
			sendVarp(session, varp);
		}
		GameServer.Packet inventory = new GameServer.Packet();
		inventory.int_(InterfaceArchives.STATE << 16 | InterfaceArchives.STATE_ITEMS);
		inventory.short_(INVENTORY_ID);
		inventory.short_(items.length);
		for (int slot = 0; slot < items.length; ++slot) {
			inventory.short_(items[slot] + 1);
			if (amounts[slot] >= 255) {
				inventory.byte_(255);
				inventory.int_(amounts[slot]);
			} else {
				inventory.byte_(amounts[slot]);
			}
		}
		session.send(INVENTORY, inventory);
		for (int skill = 0; skill < levels.length; ++skill) {
			GameServer.Packet stat = new GameServer.Packet();
			stat.byte_(skill);
			stat.byte_(levels[skill]);
			stat.int_(experience[skill]);
			session.send(STAT, stat);
		}
		GameServer.Packet run = new GameServer.Packet();
		run.short_(energy);
		session.send(RUN_ENERGY, run);
		GameServer.Packet kilograms = new GameServer.Packet();
		kilograms.short_(weight);
		session.send(WEIGHT, kilograms);
	}

	/** A click on a component: the toggle flips its variable and sends it back; false for another component. */
	boolean clicked(GameServer.Session session, int component) throws IOException {
		if (component != (InterfaceArchives.STATE << 16 | InterfaceArchives.STATE_TOGGLE)) {
			return false;
		}
		varps[VARP_TOGGLE] = 1 - varps[VARP_TOGGLE];
		sendVarp(session, VARP_TOGGLE);
		return true;
	}

	void sendVarp(GameServer.Session session, int varp) throws IOException {
		GameServer.Packet packet = new GameServer.Packet();
		packet.short_(varp);
		packet.int_(varps[varp]);
		session.send(VARIABLE, packet);
	}
}
