// A stand-in for the game server's answer to a component's target op on the npc, and for the player's change of plane, for running the client on this machine.
package server;

import java.io.IOException;
import java.util.Map;

/**
 * The chat box's "Point" component (InterfaceArchives.CHAT_BOX, component TARGET): its target op
 * (its text, which FrameRing.appendWidgetMessages offers as action 25), its target flags (bit 12:
 * an npc, flag bits 11 to 16 as the client's selection reads them) and its target verb and name,
 * shown over the target once the op is chosen. A click on the npc then sends the client's packet 64
 * (ScriptCommandType.NPC_USE_SPELL: the child (a little-endian short), the component (an int,
 * mixed order), the item (a short), the npc's slot (a short) and a key byte), which is answered
 * in the chat box. Under it, a "Climb" button (component CLIMB) whose script sends the command
 * "climb": the player goes up to plane 1, or down to 0, by a teleport in the next player update
 * (its 12-bit form: the plane's change, then the step of that tick), and the zone bases after it
 * name that plane (ZoneUpdates).
 */
class TargetOps {

	/** The chat box's components, and the climb button's script. */
	static final int CLIMB = 32, TARGET = 33, SCRIPT_CLIMB = 2630;
	/** The client's packet of a component's target op on an npc. */
	static final int NPC_TARGET = 64;

	static void add(Map<Integer, byte[]> chat, Map<Integer, Map<Integer, Object[]>> archives) throws IOException {
		chat.put(CLIMB, InterfaceArchives.component(3, 0, 400, 140, 100, 25, 0).rectangle(0x6b5d48).op("Climb", "Climb", SCRIPT_CLIMB).bytes());
		InterfaceArchives.Component target = InterfaceArchives.component(4, 0, 400, 140, 100, 25, 0).text("Point", 0xffffff).centred();
		target.flags = 2 << 11;
		target.name = "Finger";
		target.targetVerb = "Point at";
		chat.put(TARGET, target.bytes());
		archives.get(StandInServer.ARCHIVE_SCRIPTS).put(SCRIPT_CLIMB, new Object[] {String.valueOf(SCRIPT_CLIMB), InterfaceArchives.script(5020, "climb")});
	}

	/** Answers the target op on the npc; false for any other packet. */
	static boolean handle(GameServer.Session session, int opcode, GameServer.Reader packet) throws IOException {
		if (opcode != NPC_TARGET) {
			return false;
		}
		packet.skip(2);
		int component = packet.ubyte() << 16 | packet.ubyte() << 24 | packet.ubyte() | packet.ubyte() << 8;
		packet.skip(2);
		if (packet.ushort() == ActorUpdates.NPC_SLOT) {
			session.message(0, "", ActorUpdates.NPC_NAME + " is the target of component " + (component & 0xffff) + ".");
		}
		return true;
	}

	/** The command "climb": the player's plane changes, in the next update. */
	static void command(GameServer.Session session, String command) {
		if (command.equals("climb")) {
			session.plane ^= 1;
			session.planeStep = session.plane == 1 ? 1 : 3;
		}
	}

	/** The local player's movement in the update: a teleport to the new plane, with the tick's step (direction -1: none). */
	static void climb(GameServer.Session session, GameServer.Packet update, int direction, boolean extended) {
		update.bits(1, 1);
		update.bits(1, extended ? 1 : 0);
		update.bits(2, 3);
		update.bits(1, 0);
		int dx = direction < 0 ? 0 : GameServer.STEP_X[direction];
		int dy = direction < 0 ? 0 : GameServer.STEP_Y[direction];
		update.bits(12, session.planeStep << 10 | (dx & 31) << 5 | dy & 31);
	}
}
