// Stands in for the game server's clan settings: changes to keyed settings sent after the login, and the chat box's "Clan" button whose script shows it.
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

/**
 * At each login the client starts from the clan settings of no clan (key 0, no changes counted).
 * After the login the stand-in sends a change set to those that script op 74 reads (packet 110:
 * 0 for them, 1 for those of op 76; then the set as FontLoader reads it: the settings' key, their
 * count of changes, frames, 0) for each of its keyed settings, whose one frame (type 13,
 * RectSetting: key, value, first and last bit) sets the rank that may kick, then the one that may
 * talk (TALK_RANK). The chat box's "Clan"
 * button runs a script that reads the setting (op 74) and names its value from an enum (config
 * group 20, op 3400) into its own label.
 */
public class ClanSettings {

	static final int PACKET = 110;
	/** The keyed settings, and the enum that names their values. */
	static final int TALK_RANK = 600, KICK_RANK = 601, RANK_NAMES = 600;
	static final int BUTTON = 26, LABEL = 27, SCRIPT = 2600;
	public static final String[] RANKS = {"Anyone", "Friends", "Recruits", "Corporals"};
	/** The clan's rank that may talk, an index of RANKS. */
	public static int talkRank = 2;
	/** The clan's rank that may kick, an index of RANKS. */
	static int kickRank = 3;

	/** The button and its label in the chat box, its script, and the enum of the ranks' names. */
	@SuppressWarnings("unchecked")
	static void add(Map<Integer, byte[]> chat, Map<Integer, Map<Integer, Object[]>> archives) throws IOException {
		chat.put(BUTTON, InterfaceArchives.component(3, 0, 10, 140, 80, 25, 0).rectangle(0x6b5d48).op("Clan", "Read", SCRIPT).bytes());
		chat.put(LABEL, InterfaceArchives.component(4, 0, 10, 140, 80, 25, 0).text("Clan", 0xffffff).centred().bytes());
		byte[] script = new InterfaceArchives.Assembler().push(RANK_NAMES).op(74, TALK_RANK).op(3400).push(InterfaceArchives.CHAT_BOX << 16 | LABEL).op(2112).bytes(0, 0);
		archives.get(StandInServer.ARCHIVE_SCRIPTS).put(SCRIPT, new Object[] {String.valueOf(SCRIPT), script});
		// The enum (Component2.decode): 1 its key type, 2 its value type, 3 the default, 5 the names by key.
		ByteArrayOutputStream names = new ByteArrayOutputStream();
		names.writeBytes(new byte[] {1, 'i', 2, 's', 3});
		names.writeBytes("No rank set\0".getBytes(StandardCharsets.ISO_8859_1));
		names.writeBytes(new byte[] {5, 0, (byte) RANKS.length});
		for (int rank = 0; rank < RANKS.length; ++rank) {
			names.writeBytes(new byte[] {0, 0, 0, (byte) rank});
			names.writeBytes((RANKS[rank] + "\0").getBytes(StandardCharsets.ISO_8859_1));
		}
		names.write(0);
		Object[] enums = archives.get(StandInServer.ARCHIVE_CONFIG).computeIfAbsent(20, group -> new Object[] {"", new TreeMap<Integer, byte[]>()});
		((Map<Integer, byte[]>) enums[1]).put(RANK_NAMES, names.toByteArray());
	}

	/**
	 * After the login: a change set for each keyed setting, from the settings the client starts from
	 * (no clan's, key 0, no changes) on, each counting the changes before it: KICK_RANK, then TALK_RANK.
	 */
	static void login(GameServer.Session session) throws IOException {
		int[][] settings = {{KICK_RANK, kickRank}, {TALK_RANK, talkRank}};
		for (int count = 0; count < settings.length; ++count) {
			GameServer.Packet change = new GameServer.Packet();
			change.byte_(0);
			change.long_(0);
			change.int_(count);
			change.byte_(13);
			change.int_(settings[count][0]);
			change.int_(settings[count][1]);
			change.byte_(0);
			change.byte_(31);
			change.byte_(0);
			session.send(PACKET, change);
		}
	}
}
