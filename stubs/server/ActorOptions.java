// A stand-in for the game server's actor options and hint arrows, for running the client on this machine.
package server;

import java.io.IOException;
import java.util.Map;

/**
 * The options that the players and the npc offer in the client's menu and the hint arrow over the
 * npc: at login the player options (opcode 51, one slot a packet: slot, 1 when at the top of the
 * menu, the text) and a hint arrow on the npc (opcode 50: type 1 and its slot); with the npc's
 * first update, the mask of its options shown (ActorUpdates: the second of its two options
 * hidden). A click on the npc's first option (client opcode 1: its slot, a short, and a byte) is
 * answered with a game message. In the sprites, the hint arrows' group: two frames, the arrow
 * over an npc or a tile and the one over a player.
 */
class ActorOptions {

	/** The server's packets: the hint arrow, a player option. */
	static final int HINT_ARROW = 50, PLAYER_OPTION = 51;
	/** The client's packet of the npc's first option (ScriptCommandType.NPC_OP1). */
	static final int NPC_OP1 = 1;
	/** The npc's options shown: the first only; the definition's second is hidden. */
	static final int NPC_OPTIONS = 1;
	static final String HIDDEN_OPTION = "Pickpocket";
	/** The player options by slot. */
	static final String[] PLAYER_OPTIONS = {null, null, "Follow", "Trade with"};
	static final int HINT_SPRITE = 1110;

	static void add(Map<Integer, Map<Integer, Object[]>> archives) throws IOException {
		archives.get(StandInServer.ARCHIVE_SPRITES).put(HINT_SPRITE, new Object[] {"headicons_hint", StandInServer.boxes(2, 22, 26)});
	}

	static void login(GameServer.Session session) throws IOException {
		for (int slot = 0; slot < PLAYER_OPTIONS.length; ++slot) {
			if (PLAYER_OPTIONS[slot] != null) {
				GameServer.Packet option = new GameServer.Packet();
				option.byte_(slot);
				option.byte_(0);
				option.string(PLAYER_OPTIONS[slot]);
				session.send(PLAYER_OPTION, option);
			}
		}
		GameServer.Packet arrow = new GameServer.Packet();
		arrow.byte_(1);
		arrow.short_(ActorUpdates.NPC_SLOT);
		session.send(HINT_ARROW, arrow);
	}

	/** Answers a click on the first option of the server's npc (its slot); false for any other packet. */
	static boolean handle(GameServer.Session session, int opcode, GameServer.Reader packet) throws IOException {
		if (opcode != NPC_OP1) {
			return false;
		}
		// The npc's slot: its low byte (+128) first.
		if ((packet.ubyte() - 128 & 255 | packet.ubyte() << 8) == ActorUpdates.NPC_SLOT) {
			session.message(0, "", ActorUpdates.NPC_NAME + " says: Good day to you.");
		}
		return true;
	}
}
