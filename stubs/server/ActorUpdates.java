// Stands in for the game server's npc updates, for running the client on this machine; not the real one.
package server;

/**
 * A stand-in for the game server's npc updates, for running the client on this machine: one npc
 * (ActorArchives' npc 0, in slot 1) stands two tiles north-east of the player's spawn and now and
 * then says a line; once every 50 ticks it walks two tiles east and back, and is given a direction
 * to face (north) as it walks back. GameServer sends the update after each tick's player update,
 * as opcode 20, in the form KeyInputBuffer.decodeSyncPacket reads:
 * <ul>
 * <li>in one bit run: the npcs the client already has (StructDef.readPlayerUpdates), their count
 * (8 bits), then for each a 0 bit (no change), or 1 and the update type 0 (its blocks follow) or 1
 * (a step: its direction, 3 bits, 4 east and 3 west, then whether its blocks follow);</li>
 * <li>then each npc new to the client: its slot (16 bits), x offset from the local player's tile
 * (6 bits), whether its blocks follow, no extra (0), a jump to its tile (1), y offset (6 bits),
 * its facing (3 bits, 1 south) and its definition (14 bits); a slot of 65535 ends the list, but
 * only where two bytes or more of blocks follow (with less the client stops by the size);</li>
 * <li>then, byte by byte, the blocks of each npc flagged: the flags (0x20, overhead text; 0x808,
 * the option mask, in a second byte; 0x11008, a spot graphic, and 0x81008, a direction, in a
 * third; 1, a sequence with the text), then the direction (a short, low byte first, and 128: not at
 * once), the text ending in 0, the sequence (ActorSequences), the spot graphic (ZoneUpdates), then
 * the mask negated.</li>
 * </ul>
 */
public class ActorUpdates {

	static final int NPC_UPDATE = 20;
	static final int NPC_SLOT = 1;
	static final int NPC_ID = 0;
	static final String NPC_NAME = "Villager";
	/** The direction that the npc is given to face (DialogState.facingAngle): north. */
	static final int NPC_FACING = 1024;

	/**
	 * The npc update of one tick. shown: whether the client has the npc already; dx, dy: the npc's
	 * tile less the player's; say: the npc's overhead text, or null; options: the mask of the
	 * options shown, or -1 to leave it; graphic: a spot graphic to show on the npc (ZoneUpdates), or -1;
	 * tick: the ticks since the login, which time the npc's walk.
	 */
	static GameServer.Packet npcUpdate(boolean shown, int dx, int dy, String say, int options, int graphic, int tick) {
		GameServer.Packet blocks = new GameServer.Packet();
		int phase = tick % 50;
		int step = !shown || phase < 40 || phase > 43 ? -1 : phase < 42 ? 4 : 3;
		int flags = (say != null ? 0x21 : 0) | (options >= 0 ? 0x808 : 0) | (graphic >= 0 ? 0x11008 : 0) | (phase == 42 ? 0x81008 : 0);
		if (flags != 0) {
			blocks.byte_(flags);
		}
		if ((flags & 8) != 0) {
			blocks.byte_(flags >> 8);
		}
		if ((flags & 0x1000) != 0) {
			blocks.byte_(flags >> 16);
		}
		if (phase == 42) {
			blocks.byte_(NPC_FACING);
			blocks.byte_(NPC_FACING >> 8);
			blocks.byte_(128);
		}
		if (say != null) {
			blocks.string(say);
			ActorSequences.npc(blocks);
		}
		if (graphic >= 0) {
			ZoneUpdates.npcGraphic(blocks, graphic);
		}
		if (options >= 0) {
			blocks.byte_(-options);
		}
		GameServer.Packet update = new GameServer.Packet();
		update.startBits();
		update.bits(8, shown ? 1 : 0);
		if (shown) {
			update.bits(1, flags != 0 || step >= 0 ? 1 : 0);
			if (step >= 0) {
				update.bits(2, 1);
				update.bits(3, step);
				update.bits(1, flags != 0 ? 1 : 0);
			} else if (flags != 0) {
				update.bits(2, 0);
			}
		} else {
			update.bits(16, NPC_SLOT);
			update.bits(6, dx);
			update.bits(1, flags != 0 ? 1 : 0);
			update.bits(1, 0);
			update.bits(1, 1);
			update.bits(6, dy);
			update.bits(3, 1);
			update.bits(14, NPC_ID);
		}
		if (blocks.position >= 2) {
			update.bits(16, 65535);
		}
		update.endBits();
		update.bytes(blocks.data, 0, blocks.position);
		return update;
	}
}
