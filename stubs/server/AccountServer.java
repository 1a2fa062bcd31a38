// Stands in for the game server's account side: ranks, player indexes, the login block's archive words, account notices, codes and dates of birth, moderators' kicks.
package server;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * The accounts of -Dserver.accounts (name:password[:rank[:flags]]; flags: m a member, and for an
 * account that can't come in yet the login response it gets: n an account notice (4), c a code
 * from an authenticator (56 until the code of -Dserver.code comes, 57 for another, none once its
 * kept value comes), d a date of birth (61 until one comes)) and what the
 * login reply tells of them (client.loginTick reads it): 2, the rank, whether it is a moderator
 * (a rank above 0), the player index that this server gives the account while it is in (the
 * lowest free one of 1 to 2047, so that two accounts can be in at once), membership, the
 * account's flags and value (ints, 0), the session's seed (a random long), the account's
 * name as a base-37 long and, for a code sent with its box checked, the value that the client
 * keeps under the name, which its later logins send in place of the code (else 0). It also
 * checks the archive words of a login block (EntryComparator.writeHeader) against the CRCs of
 * the indexes that StandInServer serves. A moderator's command "kick name" logs that player out
 * (the logout packet).
 */
public class AccountServer {

	static final String DEFAULT_ACCOUNTS = "player:password,friendly:password:1,noticed:password:0:n,coded:password:0:c,young:password:0:d";
	/** The CRC of each archive's index container, as StandInServer serves it. */
	static final int[] indexCrcs = new int[StandInServer.ARCHIVE_COUNT];
	/**
	 * The archive of each word of the block (-1: a zero word) and its byte order: B big-endian, L
	 * little-endian, R the middle pair first (v>>8, v, v>>24, v>>16), M (v>>16, v>>24, v, v>>8).
	 */
	static final int[] WORD_ARCHIVES = {0, 1, 2, 3, 4, 5, 6, 7, -1, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21};
	static final String WORD_ORDERS = "BRRRBMBRRRMBMRBBMMLRLBL";
	/** Logins whose archive words matched. */
	public static int archiveWordsChecked;
	static final Set<Integer> indexesInUse = new TreeSet<>();
	static final Map<String, int[]> ranks = new HashMap<>();
	static final Map<String, String> flags = new HashMap<>();
	/** Each account's password (GameServer checks it at login). */
	static final Map<String, String> passwords = new HashMap<>();

	static {
		for (String account : System.getProperty("server.accounts", DEFAULT_ACCOUNTS).split(",")) {
			String[] parts = account.split(":");
			if (account.indexOf(':') > 0) {
				passwords.put(parts[0].toLowerCase(), parts.length > 1 ? parts[1] : "");
			}
			flags.put(parts[0].toLowerCase(), parts.length > 3 ? parts[3] : "");
			ranks.put(parts[0].toLowerCase(), new int[] {parts.length > 2 ? Integer.parseInt(parts[2]) : 0, flags.get(parts[0].toLowerCase()).contains("m") ? 1 : 0});
		}
	}

	/** Reads the block's archive words; true when each is its archive's index CRC (and the zero word 0). */
	static boolean archiveWordsMatch(GameServer.Reader block) {
		for (int i = 0; i < WORD_ARCHIVES.length; ++i) {
			int b0 = block.ubyte(), b1 = block.ubyte(), b2 = block.ubyte(), b3 = block.ubyte();
			int word;
			switch (WORD_ORDERS.charAt(i)) {
				case 'B':
					word = b0 << 24 | b1 << 16 | b2 << 8 | b3;
					break;
				case 'L':
					word = b3 << 24 | b2 << 16 | b1 << 8 | b0;
					break;
				case 'R':
					word = b2 << 24 | b3 << 16 | b0 << 8 | b1;
					break;
				default:
					word = b1 << 24 | b0 << 16 | b3 << 8 | b2;
			}
			if (word != (WORD_ARCHIVES[i] < 0 ? 0 : indexCrcs[WORD_ARCHIVES[i]])) {
				System.out.println("login archive word " + i + " wrong");
				return false;
			}
		}
		++archiveWordsChecked;
		return true;
	}

	/** The code that an account asked for one must send (-Dserver.code). */
	public static final String CODE = System.getProperty("server.code", "123456");
	/** The accounts whose right code came with its box checked, until their login reply gives them keptValue. */
	static final Set<String> remembering = java.util.concurrent.ConcurrentHashMap.newKeySet();

	/** The value that the client keeps for an account that sent its code with the box checked: never 0. */
	static int keptValue(String name) {
		return (name.toLowerCase() + ":" + CODE).hashCode() | 1;
	}

	/**
	 * The login response for an account that can't come in yet (its flags), else 0, by the rest of
	 * the sealed block: the login kind (0: the value that the client keeps under the name follows,
	 * an int; any other: the code page's code, a string, and its box, a byte), then the date of
	 * birth page's digits (a string, empty for none). A wrong code gets 57, none 56.
	 */
	static int refusal(String name, GameServer.Reader open) {
		String accountFlags = flags.getOrDefault(name.toLowerCase(), "");
		int kind = open.ubyte();
		boolean kept = kind == 0 && open.int_() == keptValue(name);
		String code = kind == 0 ? "" : open.string();
		if (kind != 0 && open.ubyte() == 1 && code.equals(CODE) && accountFlags.contains("c")) {
			remembering.add(name.toLowerCase());
		}
		boolean dated = open.string().matches("[0-9]{8}");
		return accountFlags.contains("n") ? 4 : accountFlags.contains("c") && !kept && !code.equals(CODE) ? (code.isEmpty() ? 56 : 57) : accountFlags.contains("d") && !dated ? 61 : 0;
	}

	/** A moderator's kick; false for any other command. */
	static boolean command(GameServer.Session session, String command) throws java.io.IOException {
		GameServer.Session kicked = command.startsWith("kick ") ? session.server.online.get(command.substring(5).trim().toLowerCase()) : null;
		if (kicked == null || ranks.getOrDefault(session.name.toLowerCase(), new int[2])[0] == 0) {
			return false;
		}
		System.out.println("kicked: " + kicked.name);
		kicked.send(GameServer.LOGOUT, new GameServer.Packet());
		return true;
	}

	/** The lowest player index that no account in holds. */
	static synchronized int allocateIndex() {
		int index = 1;
		while (indexesInUse.contains(index)) {
			++index;
		}
		indexesInUse.add(index);
		return index;
	}

	static synchronized void releaseIndex(int index) {
		indexesInUse.remove(index);
	}

	/** The good login's reply for the account, with its index. */
	static byte[] loginReply(String name, int index) {
		int[] rank = ranks.getOrDefault(name.toLowerCase(), new int[2]);
		GameServer.Packet reply = new GameServer.Packet();
		reply.byte_(2);
		reply.byte_(rank[0]);
		reply.byte_(rank[0] > 0 ? 1 : 0);
		reply.short_(index);
		reply.byte_(rank[1]);
		reply.int_(0);
		reply.int_(0);
		reply.long_(new SecureRandom().nextLong());
		reply.long_(SocialServer.base37(name));
		reply.int_(remembering.remove(name.toLowerCase()) ? keptValue(name) : 0);
		return reply.bytes();
	}
}
