// Stands in for the game server's clan settings: a change to a keyed setting sent after the login, and the chat box's "Clan" button whose script shows it.
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

/**
 * At each login the client starts from the clan settings of no clan (key 0, no changes counted).
 * After the login the stand-in sends one change set to those that script op 74 reads (packet 110:
 * 0 for them, 1 for those of op 76; then the set as FontLoader reads it: the settings' key, their
 * count of changes, frames, 0), whose one frame (type 13, RectSetting: key, value, first and last
 * bit) sets the keyed setting TALK_RANK to the clan's rank that may talk. The chat box's "Clan"
 * button runs a script that reads the setting (op 74) and names its value from an enum (config
 * group 20, op 3400) into its own label.
 */
public class ClanSettings {

	static final int PACKET = 110;
	/** The keyed setting, and the enum that names its values. */
	static final int TALK_RANK = 600, RANK_NAMES = 600;
	static final int BUTTON = 26, LABEL = 27, SCRIPT = 2600;
	public static final String[] RANKS = {"Anyone", "Friends", "Recruits", "Corporals"};
	/** The clan's rank that may talk, an index of RANKS. */
	public static int talkRank = 2;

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

	/** After the login: the change set from the settings the client starts from (no clan's, key 0, count 0) that sets TALK_RANK. */
	static void login(GameServer.Session session) throws IOException {
		GameServer.Packet change = new GameServer.Packet();
		change.byte_(0);
		change.long_(0);
		change.int_(0);
		change.byte_(13);
		change.int_(TALK_RANK);
		change.int_(talkRank);
		change.byte_(0);
		change.byte_(31);
		change.byte_(0);
		session.send(PACKET, change);
	}
}
