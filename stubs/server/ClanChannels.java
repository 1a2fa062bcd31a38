// Stands in for the game server's clan channel: one channel that each player joins at login, sent as sets of changes; "::clan" promotes the player.
package server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One clan channel kept while the server runs: its name, the rank range, its members (names and
 * ranks, in the order they joined, all on world 1) and its update number, counted up at each
 * change. At login a player becomes a member (rank 0) and its client gets the channel as one set
 * of changes (packet 111, read by SceneGroup into client.clanChannels' slot 0): each member added
 * (kind 1, RegionEntry: 255 for no leading long, the name, the world, the rank, a long), the name
 * and rank range (kind 3, NamedEntry: the name, a byte, the lowest and highest rank) and the update
 * number (kind 4, SequenceSetting: a short, a byte, 255 for no long), then kind 0. The command
 * "clan" (the chat box's "::clan" button) raises the player's rank by one and sends that member's
 * change (kind 2, FloorOverlay: a byte, the index, the rank, the world, a long, the name, a byte)
 * and the new update number. The bytes and longs that the client reads past are sent as 0.
 */
public class ClanChannels {

	static final int CLAN_CHANNEL = 111;
	static final String NAME = "Stand-in clan";
	static final int LOWEST_RANK = 0, HIGHEST_RANK = 7, WORLD = 1;
	/** The chat box's "::clan" button (components 28 and 29) and its script. */
	static final int BUTTON = 28, SCRIPT = 2610;

	static final List<String> members = new ArrayList<>();
	static final List<Integer> ranks = new ArrayList<>();
	static int updates;

	/** The button at (95,140) of the chat box, whose script sends the command "clan" (op 5020). */
	static void add(Map<Integer, byte[]> chat, Map<Integer, Map<Integer, Object[]>> archives) throws IOException {
		chat.put(BUTTON, InterfaceArchives.component(3, 0, 95, 140, 80, 25, 0).rectangle(0x6b5d48).op("::clan", "Command", SCRIPT).bytes());
		chat.put(BUTTON + 1, InterfaceArchives.component(4, 0, 95, 140, 80, 25, 0).text("::clan", 0xffffff).centred().bytes());
		archives.get(StandInServer.ARCHIVE_SCRIPTS).put(SCRIPT, new Object[] {String.valueOf(SCRIPT), InterfaceArchives.script(5020, "clan")});
	}

	/** At login: the player joins (once while the server runs), and gets the whole channel. */
	static synchronized void login(GameServer.Session session) throws IOException {
		if (!members.contains(session.name)) {
			members.add(session.name);
			ranks.add(LOWEST_RANK);
			++updates;
		}
		GameServer.Packet set = new GameServer.Packet();
		set.byte_(0);
		for (int i = 0; i < members.size(); ++i) {
			set.byte_(1);
			set.byte_(255);
			set.string(members.get(i));
			set.short_(WORLD);
			set.byte_(ranks.get(i));
			set.long_(0);
		}
		set.byte_(3);
		set.string(NAME);
		set.byte_(0);
		set.byte_(LOWEST_RANK);
		set.byte_(HIGHEST_RANK);
		update(set);
		session.send(CLAN_CHANNEL, set);
	}

	/** "clan": the player's rank one higher, sent as the change of its member. */
	static synchronized void command(GameServer.Session session, String command) throws IOException {
		int index = members.indexOf(session.name);
		if (command.equals("clan") && index >= 0) {
			ranks.set(index, ranks.get(index) + 1);
			++updates;
			GameServer.Packet set = new GameServer.Packet();
			set.byte_(0);
			set.byte_(2);
			set.byte_(0);
			set.short_(index);
			set.byte_(ranks.get(index));
			set.short_(WORLD);
			set.long_(0);
			set.string(session.name);
			set.byte_(0);
			update(set);
			session.send(CLAN_CHANNEL, set);
		}
	}

	/** The update number (kind 4), then the end of the set. */
	static void update(GameServer.Packet set) {
		set.byte_(4);
		set.short_(updates);
		set.byte_(0);
		set.byte_(255);
		set.byte_(0);
	}
}
