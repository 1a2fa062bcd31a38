// Stands in for the actors' part of the game's archives (the player's kit, an npc, their models), for running the client on this machine; not the real one.
package server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A stand-in for the actors' part of the game's archives, for running the client on this machine:
 * the player's body kit in the config archive and its model in the models archive, each in the
 * form the client's own decoder reads.
 * <ul>
 * <li>Config group 3, kit 0 (Model2.readValue): 1 and the body part (2, the torso); 2, one model
 * (100) as a short; then 0. The game server's appearance block wears it in slot 4.</li>
 * <li>Config group 9, npc 0 (Bucket.readOpcode): 1, one model (101); 2, its name; 12, size 1;
 * 30, its first option; 31, its second (which ActorOptions' mask hides); then 0. ActorUpdates
 * sends it.</li>
 * <li>Models group 100 (Model3.decodeLegacy): the figure, a box 64 wide and 192 tall, flat-shaded,
 * in the colour that the client's torso colour slot replaces; group 101
 * the npc's, a box 96 wide and 128 tall.</li>
 * </ul>
 */
public class ActorArchives {

	/** The figure's model group, and the npc's. */
	static final int FIGURE_MODEL = 100, NPC_MODEL = 101;

	static void add(Map<Integer, Map<Integer, Object[]>> archives) {
		Map<Integer, byte[]> kits = new HashMap<>();
		kits.put(0, new byte[] {1, 2, 2, 1, 0, FIGURE_MODEL, 0});
		archives.get(StandInServer.ARCHIVE_CONFIG).put(3, new Object[] {"", kits});

		ByteArrayOutputStream npc = new ByteArrayOutputStream();
		npc.writeBytes(new byte[] {1, 1, 0, NPC_MODEL, 2});
		npc.writeBytes(ActorUpdates.NPC_NAME.getBytes(StandardCharsets.ISO_8859_1));
		npc.writeBytes(new byte[] {0, 12, 1, 30});
		npc.writeBytes("Talk-to".getBytes(StandardCharsets.ISO_8859_1));
		npc.writeBytes(new byte[] {0, 31});
		npc.writeBytes(ActorOptions.HIDDEN_OPTION.getBytes(StandardCharsets.ISO_8859_1));
		npc.writeBytes(new byte[] {0, 0});
		Map<Integer, byte[]> npcs = new HashMap<>();
		npcs.put(ActorUpdates.NPC_ID, npc.toByteArray());
		archives.get(StandInServer.ARCHIVE_CONFIG).put(9, new Object[] {"", npcs});

		archives.get(StandInServer.ARCHIVE_MODELS).put(FIGURE_MODEL, new Object[] {"", SceneArchives.box(32, 192, 40 << 10 | 5 << 7 | 50, true)});
		archives.get(StandInServer.ARCHIVE_MODELS).put(NPC_MODEL, new Object[] {"", SceneArchives.box(48, 128, 10 << 10 | 5 << 7 | 60)});
	}
}
