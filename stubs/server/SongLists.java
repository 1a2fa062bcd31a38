// Stands in for the game server's song lists: a list of two songs sent at login, then their cross-fades.
package server;

import java.io.IOException;
import java.util.Map;

/**
 * A second track in the music archive (group 1, the title track's notes), and a short tune (group
 * 2, the same notes, ending two seconds after them), which the game server's song at login plays;
 * the song list packet (the count, the ids, the fade-out delay and length and the fade-in delay
 * and length, as client.handlePacket reads it for SizeTier.queueSpawnList) with the second track
 * and the title track, sent at login before that song, so that its songs start again once the
 * tune ends; and every ten ticks the swap packet, which cross-fades the list's first two songs
 * (MusicPlayer.swapFirstTwo), so that they play in turn. On the command "songstop", a list of -1
 * alone, which stops the music (MusicPlayer.beginSelection).
 */
public class SongLists {

	static final int SONG_LIST = 81, SONG_SWAP = 82;
	static final int SECOND_SONG = 1, TUNE = 2;

	static void add(Map<Integer, Map<Integer, Object[]>> archives) {
		archives.get(AudioArchives.ARCHIVE_MUSIC).put(SECOND_SONG, new Object[] {"", AudioArchives.track(115200)});
		archives.get(AudioArchives.ARCHIVE_MUSIC).put(TUNE, new Object[] {"", AudioArchives.track(384)});
	}

	/** At login, before the song: the list. */
	static void login(GameServer.Session session) throws IOException {
		GameServer.Packet list = new GameServer.Packet();
		list.byte_(2);
		list.short_(SECOND_SONG);
		list.short_(AudioArchives.SONG);
		fades(list);
		session.send(SONG_LIST, list);
	}

	/** At the session's tick: a swap every ten ticks. */
	static void tick(GameServer.Session session) throws IOException {
		if (session.ticks % 10 == 5) {
			GameServer.Packet swap = new GameServer.Packet();
			fades(swap);
			session.send(SONG_SWAP, swap);
		}
	}

	/** The command "songstop": a song list of the one id -1 (65535), which stops the music. */
	static void command(GameServer.Session session, String command) throws IOException {
		if (command.equals("songstop")) {
			GameServer.Packet list = new GameServer.Packet();
			list.byte_(1);
			list.short_(65535);
			fades(list);
			session.send(SONG_LIST, list);
		}
	}

	/** No delay and a fade of 20 steps, out and in. */
	static void fades(GameServer.Packet packet) {
		packet.short_(0);
		packet.short_(20);
		packet.short_(0);
		packet.short_(20);
	}
}
