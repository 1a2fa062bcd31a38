// Stands in for the game server's friends chats, for running the client on this machine; not the real one.
package server;

import java.io.IOException;

/**
 * A stand-in for the game server's friends chats, for running the client on this machine: the
 * client's join (a name), leave and kick packets, answered in the forms the client reads
 * (FriendsChat.decodeFriendsChat for the whole chat, FriendsChat.readMemberChange for one member).
 * A chat is named after its owner's account; anyone may join it, its owner has rank 7 and may
 * kick, the others rank 0. Every member is on world 1.
 */
class SocialServer {

	/** The server's packets: the whole chat (empty when left) and one member's change. */
	static final int FRIENDS_CHAT = 32, FRIENDS_CHAT_MEMBER = 33;
	/** The client's packets: join (ScriptCommandType.CHAT_COMMAND), leave (frame), kick (CHAT_KICK). */
	static final int JOIN = 40, LEAVE = 44, KICK = 58;

	/** Handles a friends chat packet; false for any other opcode. */
	static boolean handle(GameServer.Session session, int opcode, GameServer.Reader packet) throws IOException {
		if (opcode == JOIN) {
			leave(session);
			String owner = packet.string();
			session.friendsChat = owner.toLowerCase();
			for (GameServer.Session member : session.server.online.values()) {
				if (member != session && session.friendsChat.equals(member.friendsChat)) {
					member.send(FRIENDS_CHAT_MEMBER, member(session, false));
				}
			}
			session.send(FRIENDS_CHAT, whole(session.server, owner, session.friendsChat));
			return true;
		}
		if (opcode == LEAVE) {
			leave(session);
			return true;
		}
		if (opcode == KICK) {
			GameServer.Session kicked = session.server.online.get(packet.string().toLowerCase());
			if (kicked != null && kicked.friendsChat != null && kicked.friendsChat.equals(session.name.toLowerCase())) {
				leave(kicked);
			}
			return true;
		}
		return false;
	}

	/** Takes the player out of its chat: an empty chat for it, a leaving member for the others. */
	static void leave(GameServer.Session session) throws IOException {
		if (session.friendsChat == null) {
			return;
		}
		String chat = session.friendsChat;
		session.friendsChat = null;
		session.send(FRIENDS_CHAT, new GameServer.Packet());
		left(session, chat);
	}

	/** A player gone from the server: the others of its chat see it leave. */
	static void gone(GameServer.Session session) {
		if (session.friendsChat != null) {
			String chat = session.friendsChat;
			session.friendsChat = null;
			left(session, chat);
		}
	}

	static void left(GameServer.Session session, String chat) {
		for (GameServer.Session member : session.server.online.values()) {
			if (chat.equals(member.friendsChat)) {
				try {
					member.send(FRIENDS_CHAT_MEMBER, member(session, true));
				} catch (IOException e) {
					// That player's own loop finds its connection gone.
				}
			}
		}
	}

	/** The owner, the chat's name as a base-37 long, the kick rank (0), the member count plus one, then each member. */
	static GameServer.Packet whole(GameServer server, String owner, String chat) {
		GameServer.Packet packet = new GameServer.Packet();
		packet.string(owner);
		packet.long_(base37(chat));
		packet.byte_(0);
		int count = 0;
		for (GameServer.Session member : server.online.values()) {
			if (chat.equals(member.friendsChat)) {
				++count;
			}
		}
		packet.byte_(count + 1);
		for (GameServer.Session member : server.online.values()) {
			if (chat.equals(member.friendsChat)) {
				packet.string(member.name);
				packet.short_(1);
				packet.byte_(rank(member));
				packet.string("");
			}
		}
		return packet;
	}

	/** One member: name, world, rank (-128 leaving), and for one staying a string. */
	static GameServer.Packet member(GameServer.Session session, boolean leaving) {
		GameServer.Packet packet = new GameServer.Packet();
		packet.string(session.name);
		packet.short_(1);
		packet.byte_(leaving ? -128 : rank(session));
		if (!leaving) {
			packet.string("");
		}
		return packet;
	}

	static int rank(GameServer.Session member) {
		return member.name.equalsIgnoreCase(member.friendsChat) ? 7 : 0;
	}

	/** A name as the client's base-37 long: _ 0, a to z 1 to 26, 0 to 9 27 to 36. */
	static long base37(String name) {
		long value = 0;
		for (char c : name.toLowerCase().toCharArray()) {
			value *= 37;
			if (c >= 'a' && c <= 'z') {
				value += c - 'a' + 1;
			} else if (c >= '0' && c <= '9') {
				value += c - '0' + 27;
			}
		}
		return value;
	}
}
