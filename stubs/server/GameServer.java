// Stands in for the game's login and game server, for running the client on this machine; not the real one.
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.Archive2;

/**
 * A stand-in for the game's login and game server, for running the client on this machine. It
 * listens on 127.0.0.1, port -Dserver.gameport (default 43595, the client's -Dclient.gameport).
 * <p>
 * Login, in the forms client.loginTick writes and reads: the handshake 14 gets 0, a session key
 * (long) and a proof-of-work challenge (difficulty -Dserver.pow.difficulty, default 8); the login
 * block (16, size, build, the block sealed with the server's key, the name) gets one response
 * code: 2 and the rest of AccountServer's reply for an account of -Dserver.accounts
 * (AccountServer) with its password, 3 (wrong name or password) for any other, 5 for an account
 * already in, 6 for archive words that don't match, AccountServer's refusal for an account that
 * can't come in yet, 22 for a block that doesn't open or a wrong proof. The key is made from
 * -Dserver.rsa.seed; the server prints its modulus, which the client takes as
 * -Dclient.rsa.modulus. No licence or membership is looked at.
 * <p>
 * In game, in the client's packet forms (client.SERVER_PACKET_SIZES, and the client's own packets
 * by the codes of ScriptCommandType): the player starts at -Dserver.spawn (x,y, default
 * 3232,3232, the middle of the one region it serves), and each 600 ms tick gets a player update that walks it one tile along
 * SceneRoutes' route to the tile of its last walk packet. Public chat comes back in the player's update, private messages go to the
 * named player when online, friend and ignore changes are answered with the list's update (the lists, kept per account
 * while the server runs, are sent whole at login), friends chats are kept by SocialServer, and
 * interface clicks (but the world map button's, which opens the world map: WorldMapArchives) and commands with a game message. Only the player itself is shown, not the
 * others online, and one npc (ActorUpdates), whose update follows the player's each tick.
 */
public class GameServer {

	/* The server's packets: opcodes of client.SERVER_PACKET_SIZES. */
	static final int LOGIN_REBUILD = 0, REBUILD = 1, PLAYER_UPDATE = 2, MESSAGE = 3, PRIVATE_IN = 4, PRIVATE_OUT = 5, FRIEND_LIST = 6, IGNORE_LIST = 7, OPEN_TOP = 8, OPEN_SUB = 9, LOGOUT = 10, SOUND_EFFECT = 36, SONG = 37;
	static final int[] SERVER_PACKET_SIZES = {
			-2, -2, -2, -1, -2, -2, -2, -2, 2, 7,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			-2, -2, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, -2, -1, 0, 0, 5, 2, 0, 0,
			// 40-49: zone updates
			3, -2, 0, 0, 0, 0, 0, 0, 0, 0,
			// 50-59: npc options, player options, hint arrows
			-1, -1, 0, 0, 0, 0, 0, 0, 0, 0,
			// 60-69: minimap
			1, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			// 70-79: variables, inventories, stats, run energy, weight
			6, -2, 6, 2, 2, 0, 0, 0, 0, 0,
			// 80-89: reflection check, song lists, friends' log-ins
			-2, -1, 8, 0, 0, 0, 0, 0, 0, 0,
			// 90-99: scene
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			// 100-109: camera, instanced regions, world entities
			6, 6, 4, 0, -2, -2, 1, 4, 0, 0,
			// 110-119: clan settings, clan channel, trade history
			-2, -2, -2, 0, 0, 0, 0, 0, 0, 0};

	/* The client's packets: the codes of ScriptCommandType's names, and the sizes (operands) of COMMAND_0 to COMMAND_92. */
	static final int WIDGET_BUTTON = 4, PRIVATE_MESSAGE = 5, MOVE_COMMAND = 9, COMMAND = 11, PUBLIC_CHAT = 14, FRIEND_ADD = 39, FRIEND_REMOVE = 20,
			IGNORE_REMOVE = 30, IGNORE_ADD = 17, WIDGET_OP = 0, WIDGET_SUB_OP = 78;
	static final int[] CLIENT_PACKET_SIZES = {9, 3, 3, 2, 4, -2, 15, 4, 3, -1, 4, -1, 4, 3, -1, 3, 0, -1, 0, 7, -1, 1, 4, 6, -2, 11, 6, 1, 7, 7, -1, 7,
			2, 7, 3, 3, -1, 4, 3, -1, -1, 15, 2, -1, 1, -1, -2, 3, 5, 2, 15, 7, -1, -1, 3, -1, -1, 2, -1, 7, 7, -1, 16, 7, 11, 6, 3, 9, 3, 1, 7, 7, -1,
			-1, -2, 0, 15, 11, 10, -1, 22, 16, 11, 7, 10, 1, 26, 0, -1, 3, 0, 3, -1};

	/** Steps by direction code, as PlayerSync.readMovement applies them. */
	static final int[] STEP_X = {-1, 0, 1, -1, 1, -1, 0, 1};
	static final int[] STEP_Y = {-1, -1, -1, 0, 0, 1, 1, 1};

	final Map<String, String> accounts = AccountServer.passwords;
	final Map<String, Session> online = new ConcurrentHashMap<>();
	/** Each account's friend and ignore lists (lower-case names), kept while the server runs. */
	final Map<String, Set<String>> friendLists = new ConcurrentHashMap<>();
	final Map<String, Set<String>> ignoreLists = new ConcurrentHashMap<>();
	final BigInteger modulus;
	final BigInteger privateExponent;
	final int spawnX;
	final int spawnY;

	GameServer() {
		String[] spawn = System.getProperty("server.spawn", "3232,3232").split(",");
		spawnX = Integer.parseInt(spawn[0].trim());
		spawnY = Integer.parseInt(spawn[1].trim());
		Random random = new Random(Long.getLong("server.rsa.seed", 1L));
		BigInteger p = BigInteger.probablePrime(512, random);
		BigInteger q = BigInteger.probablePrime(512, random);
		modulus = p.multiply(q);
		privateExponent = new BigInteger("10001", 16).modInverse(p.subtract(BigInteger.ONE).multiply(q.subtract(BigInteger.ONE)));
	}

	/**
	 * The map files of one 64x64 region for the maps archive, by group name: "m" + x + "_" + y,
	 * the terrain as RestRequest.decodeTile reads it (per plane, x and y a list of shorts ending in
	 * 0: 82 puts underlay 1 on plane 0, 2 and a short puts overlay 1 (a plain square) on the two
	 * paths that cross in the middle, and the end without a height takes the generated one), and
	 * "l" + x + "_" + y, the locations as SceneLoader.applyLocations reads them: location 0 (the
	 * id's offset from -1 as a smart) on the tiles of CRATES, each as its position's offset from the
	 * last one plus 1 (plane << 12 | x << 6 | y, a smart) and type 10 << 2, then 0 and 0.
	 */
	public static Map<String, byte[]> regionFiles(int regionX, int regionY) {
		Packet terrain = new Packet();
		for (int plane = 0; plane < 4; ++plane) {
			for (int x = 0; x < 64; ++x) {
				for (int y = 0; y < 64; ++y) {
					if (plane == 0) {
						if ((x == 32 || y == 32) && x >= 16 && x < 48 && y >= 16 && y < 48) {
							terrain.short_(2);
							terrain.short_(1);
						}
						terrain.short_(82);
					}
					terrain.short_(0);
				}
			}
		}
		Packet locations = new Packet();
		locations.byte_(1);
		int last = 0;
		for (int[] crate : CRATES) {
			int position = crate[0] << 6 | crate[1];
			int offset = position - last + 1;
			if (offset < 128) {
				locations.byte_(offset);
			} else {
				locations.short_(offset + 32768);
			}
			locations.byte_(10 << 2);
			last = position;
		}
		locations.byte_(0);
		MinimapArchives.addIconLocation(locations);
		SceneVariables.place(locations);
		Map<String, byte[]> files = new HashMap<>();
		files.put("m" + regionX + "_" + regionY, terrain.bytes());
		files.put("l" + regionX + "_" + regionY, locations.bytes());
		return files;
	}

	/** The tiles (x, y in the region, in the order of their positions) of the crates that regionFiles places. */
	static final int[][] CRATES = {{28, 36}, {35, 29}, {35, 30}, {36, 29}};

	/**
	 * Whether the nonce answers the challenge as ProofOfWork checks it: SHA-256 of the key and the
	 * difficulty in hex, the tag, then the nonce in hex, with at least difficulty leading zero bits.
	 */
	static boolean proven(byte[] challenge, long nonce) {
		Reader block = new Reader(challenge);
		int key = block.ubyte();
		int difficulty = block.ubyte();
		String text = Integer.toHexString(key) + Integer.toHexString(difficulty) + block.string() + Long.toHexString(nonce);
		try {
			byte[] hash = java.security.MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
			int zeros = 0;
			for (byte b : hash) {
				if (b != 0) {
					zeros += Integer.numberOfLeadingZeros(b & 255) - 24;
					break;
				}
				zeros += 8;
			}
			return zeros >= difficulty;
		} catch (java.security.NoSuchAlgorithmException e) {
			return false;
		}
	}

	/** The modulus of the login key of the server that start() started, null before. */
	public static volatile BigInteger loginModulus;

	/** Starts the server on its own thread; StandInServer's main calls it. */
	public static void start() throws IOException {
		GameServer server = new GameServer();
		int port = Integer.getInteger("server.gameport", 43595);
		ServerSocket listener = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		System.out.println("game server on 127.0.0.1:" + port + ", accounts " + server.accounts.keySet());
		System.out.println("client setting: -Dclient.rsa.modulus=" + server.modulus.toString(16));
		loginModulus = server.modulus;
		Thread thread = new Thread(() -> {
			while (true) {
				try {
					Socket socket = listener.accept();
					Thread session = new Thread(() -> server.serve(socket));
					session.setDaemon(true);
					session.start();
				} catch (IOException e) {
					System.out.println("game server: " + e);
					return;
				}
			}
		});
		thread.start();
	}

	public static void main(String[] args) throws IOException {
		start();
	}

	void serve(Socket socket) {
		Session session = null;
		try (Socket s = socket) {
			DataInputStream in = new DataInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			if (in.read() != 14) {
				return;
			}
			// 0, the session key, then the proof-of-work challenge as its size and the block the
			// client's ModelDrawer solves: a key byte, the difficulty, a tag.
			SecureRandom random = new SecureRandom();
			long sessionKey = random.nextLong();
			Packet challenge = new Packet();
			challenge.byte_(random.nextInt(256));
			challenge.byte_(Integer.getInteger("server.pow.difficulty", 8));
			challenge.string(Long.toHexString(random.nextLong()));
			byte[] challengeBytes = challenge.bytes();
			Packet reply = new Packet();
			reply.byte_(0);
			reply.long_(sessionKey);
			reply.short_(challengeBytes.length);
			reply.bytes(challengeBytes, 0, challengeBytes.length);
			out.write(reply.bytes());
			if (in.read() != 16) {
				return;
			}
			byte[] block = new byte[in.readUnsignedShort()];
			in.readFully(block);
			Reader login = new Reader(block);
			login.int_();
			byte[] sealed = new byte[login.ushort()];
			login.bytes(sealed);
			String name = login.string().trim();
			if (!AccountServer.archiveWordsMatch(login)) {
				out.write(6);
				return;
			}
			Reader open = new Reader(new BigInteger(sealed).modPow(privateExponent, modulus).toByteArray());
			if (open.ubyte() != 10) {
				out.write(22);
				return;
			}
			int[] keys = {open.int_(), open.int_(), open.int_(), open.int_()};
			if (open.long_() != sessionKey || !proven(challengeBytes, open.long_())) {
				out.write(22);
				return;
			}
			String password = open.string();
			String expected = accounts.get(name.toLowerCase());
			if (expected == null || !expected.equals(password) || online.containsKey(name.toLowerCase())) {
				System.out.println("login refused: " + name);
				out.write(expected != null && expected.equals(password) ? 5 : 3);
				return;
			}
			int refusal = AccountServer.refusal(name, open);
			if (refusal != 0) {
				out.write(refusal);
				return;
			}
			session = new Session(this, name, s, in, out, keys);
			online.put(name.toLowerCase(), session);
			System.out.println("login: " + name);
			for (Session other : online.values()) {
				if (other.friends.contains(name.toLowerCase())) {
					other.sendFriend(name, true);
				}
			}
			session.run();
		} catch (IOException e) {
			System.out.println("game connection ended: " + e);
		} finally {
			if (session != null) {
				online.remove(session.name.toLowerCase());
				AccountServer.releaseIndex(session.index);
				SocialServer.gone(session);
				for (Session other : online.values()) {
					if (other.friends.contains(session.name.toLowerCase())) {
						try {
							other.sendFriend(session.name, false);
						} catch (IOException e) {
							// That player's own loop finds its connection gone.
						}
					}
				}
			}
		}
	}

	/** One logged-in player. */
	static class Session {
		final GameServer server;
		final String name;
		final Socket socket;
		final InputStream in;
		final OutputStream out;
		final Archive2 inCipher;
		final Archive2 outCipher;
		final Set<String> friends;
		final Set<String> ignores;
		/** The player's tile, its walk target, and the chunk its region was built around. */
		int x, y, targetX, targetY, chunkX, chunkY;
		/** Mirrors of the client's skip flags: the local player's, and the one all other slots share. */
		boolean localSkipped, othersSkipped;
		boolean appearanceDue = true;
		byte[] chat;
		int chatStyle;
		/** The friends chat the player is in (its owner's name in lower case), or null. */
		String friendsChat;
		/** Whether the client has the npc (ActorUpdates), and the ticks since the login. */
		boolean npcShown;
		int ticks;
		final int index = AccountServer.allocateIndex();
		final PlayerState state = new PlayerState();
		final ZoneUpdates zone = new ZoneUpdates(this);
		/** The next of CameraScenes' scenes that "scene" asks for. */
		int scene;
		/** The player's plane, and its change (TargetOps) that the next update carries. */
		int plane, planeStep;

		Session(GameServer server, String name, Socket socket, InputStream in, OutputStream out, int[] keys) throws IOException {
			this.server = server;
			this.name = name;
			this.friends = server.friendLists.computeIfAbsent(name.toLowerCase(), n -> new TreeSet<>());
			this.ignores = server.ignoreLists.computeIfAbsent(name.toLowerCase(), n -> new TreeSet<>());
			this.socket = socket;
			this.in = in;
			this.out = out;
			this.inCipher = new Archive2(keys);
			int[] serverKeys = new int[4];
			for (int i = 0; i < 4; ++i) {
				serverKeys[i] = keys[i] + 50;
			}
			this.outCipher = new Archive2(serverKeys);
			this.x = this.targetX = server.spawnX;
			this.y = this.targetY = server.spawnY;
		}

		void run() throws IOException {
			out.write(AccountServer.loginReply(name, index));
			Packet rebuild = new Packet();
			rebuild.startBits();
			rebuild.bits(30, x << 14 | y);
			for (int slot = 1; slot < 2048; ++slot) {
				if (slot != index) {
					rebuild.bits(18, 0);
				}
			}
			rebuild.endBits();
			writeRegion(rebuild);
			send(LOGIN_REBUILD, rebuild);
			message(0, "", "Welcome. This is the stand-in game server.");
			// The lists at login: the friend list (an empty one marks it loaded), then the ignore list.
			Packet friendList = new Packet();
			for (String friend : friends) {
				writeFriend(friendList, friend, server.online.containsKey(friend));
			}
			send(FRIEND_LIST, friendList);
			Packet ignoreList = new Packet();
			for (String ignored : ignores) {
				writeIgnore(ignoreList, ignored);
			}
			send(IGNORE_LIST, ignoreList);
			// The top-level interface, and the chat box opened into it (type 1).
			Packet top = new Packet();
			top.short_(InterfaceArchives.ROOT);
			send(OPEN_TOP, top);
			Packet sub = new Packet();
			sub.int_(InterfaceArchives.ROOT << 16 | InterfaceArchives.CHAT_BOX_HOLDER);
			sub.short_(InterfaceArchives.CHAT_BOX);
			sub.byte_(1);
			send(OPEN_SUB, sub);
			send(OPEN_SUB, WorldMapArchives.buttons());
			send(MinimapArchives.MINIMAP_STATE, MinimapArchives.state());
			ActorOptions.login(this);
			state.login(this);
			ClanChannels.login(this);
			// The login sound: the sound effect once, at once; the song list, then the song, a tune played over it.
			Packet sound = new Packet();
			sound.short_(AudioArchives.SOUND);
			sound.byte_(1);
			sound.short_(0);
			send(SOUND_EFFECT, sound);
			SongLists.login(this);
			Packet song = new Packet();
			song.short_(SongLists.TUNE);
			send(SONG, song);
			ReflectionCheck.ask(this, index);
			ClanSettings.login(this);
			TradeHistory.login(this);
			socket.setSoTimeout(20);
			long nextTick = System.currentTimeMillis();
			while (true) {
				readPackets();
				if (System.currentTimeMillis() >= nextTick) {
					nextTick += 600;
					tick();
				}
			}
		}

		/** The region around the player's chunk, in the form RegionEntry.loadMapRegions reads, with the regions' keys (RegionKeys). */
		void writeRegion(Packet packet) {
			chunkX = x >> 3;
			chunkY = y >> 3;
			packet.byte_(0);
			packet.byte_(chunkX);
			packet.byte_(chunkX >> 8);
			packet.byte_(chunkY & 255 ^ 128);
			packet.byte_(chunkY >> 8);
			int regions = ((chunkX + 6) / 8 - (chunkX - 6) / 8 + 1) * ((chunkY + 6) / 8 - (chunkY - 6) / 8 + 1);
			packet.short_(regions);
			RegionKeys.write(packet, chunkX, chunkY);
		}

		/** One tick: a step toward the target, a new region when the player nears the edge of its own, then the update. */
		void tick() throws IOException {
			SongLists.tick(this);
			int direction = SceneRoutes.nextStep(x, y, targetX, targetY);
			if (direction >= 0) {
				x += STEP_X[direction];
				y += STEP_Y[direction];
			}
			if (Math.abs(x - (chunkX * 8 + 4)) > 32 || Math.abs(y - (chunkY * 8 + 4)) > 32) {
				Packet rebuild = new Packet();
				writeRegion(rebuild);
				send(REBUILD, rebuild);
			}
			boolean extended = appearanceDue || chat != null;
			Packet update = new Packet();
			for (int pass = 0; pass < 4; ++pass) {
				update.startBits();
				if (pass == 0 && !localSkipped || pass == 1 && localSkipped) {
					if (planeStep != 0) {
						TargetOps.climb(this, update, direction, extended);
					} else if (direction < 0 && !extended) {
						update.bits(1, 0);
						update.bits(2, 0);
					} else {
						update.bits(1, 1);
						update.bits(1, extended ? 1 : 0);
						update.bits(2, direction < 0 ? 0 : 1);
						if (direction >= 0) {
							update.bits(3, direction);
						}
					}
				}
				if (pass == 2 && othersSkipped || pass == 3 && !othersSkipped) {
					// The 2046 other slots in one run: this one and 2045 more.
					update.bits(1, 0);
					update.bits(2, 3);
					update.bits(11, 2045);
				}
				update.endBits();
			}
			localSkipped = direction < 0 && !extended && planeStep == 0;
			planeStep = 0;
			othersSkipped = true;
			if (extended) {
				// The chat block is 0x2000: 0x20 in the first byte, then 0x20 in the second; it is read before 0x4.
				// With it go a sequence (0x40) and a colour overlay (0x8000), read after 0x4 (ActorSequences).
				boolean said = chat != null;
				update.byte_((appearanceDue ? 4 : 0) | (said ? 0x60 : 0));
				if (said) {
					update.byte_(0xa0);
					// Colour and effect (a short), the chat type (0), not automatic (0), the coded text's size.
					update.short_(chatStyle);
					update.byte_(0);
					update.byte_(0);
					update.byte_(chat.length);
					update.bytes(chat, 0, chat.length);
					chat = null;
				}
				if (appearanceDue) {
					Packet appearance = new Packet();
					appearance.byte_(0);
					appearance.byte_(HeadIcons.SKULL);
					appearance.byte_(HeadIcons.PRAYER);
					// The worn parts: slot 4 wears kit 0 (256 + 0, as two bytes), the others nothing.
					for (int part = 0; part < 12; ++part) {
						appearance.byte_(part == 4 ? 1 : 0);
						if (part == 4) {
							appearance.byte_(0);
						}
					}
					// The colour choices of the five slots: the torso's second.
					for (int colour = 0; colour < 5; ++colour) {
						appearance.byte_(colour == 1 ? 1 : 0);
					}
					appearance.short_(65535);
					// A string of the versioned form: a 0, then the text ending in 0.
					appearance.byte_(0);
					appearance.string(name);
					appearance.byte_(3);
					appearance.short_(0);
					appearance.byte_(0);
					byte[] bytes = appearance.bytes();
					// The length goes negated and the block reversed, as the 0x4 block reads it.
					update.byte_(-bytes.length);
					for (int i = bytes.length - 1; i >= 0; --i) {
						update.byte_(bytes[i]);
					}
					appearanceDue = false;
				}
				if (said) {
					ActorSequences.player(update);
				}
			}
			send(PLAYER_UPDATE, update);
			String say = ticks++ % 10 == 0 ? "Hello, " + name + "." : null;
			send(ActorUpdates.NPC_UPDATE, ActorUpdates.npcUpdate(npcShown, server.spawnX + 2 - x, server.spawnY + 2 - y, say, npcShown ? -1 : ActorOptions.NPC_OPTIONS, zone.npcGraphic(), ticks));
			npcShown = true;
			SceneVariables.tick(this);
			zone.tick();
		}

		/** Reads the client's packets that are in; returns when none is. */
		void readPackets() throws IOException {
			while (true) {
				int opcode;
				try {
					opcode = in.read();
				} catch (SocketTimeoutException e) {
					return;
				}
				if (opcode < 0) {
					throw new IOException("closed");
				}
				socket.setSoTimeout(0);
				opcode = opcode - inCipher.nextKey(0) & 255;
				int size = opcode < CLIENT_PACKET_SIZES.length ? CLIENT_PACKET_SIZES[opcode] : 0;
				if (size == -1) {
					size = in.read();
				} else if (size == -2) {
					size = in.read() << 8 | in.read();
				}
				byte[] body = new byte[size];
				new DataInputStream(in).readFully(body);
				socket.setSoTimeout(20);
				handle(opcode, new Reader(body));
			}
		}

		void handle(int opcode, Reader packet) throws IOException {
			switch (opcode) {
				case MOVE_COMMAND:
					// x and y go low byte first (Buffer3.putShortStaticB).
					targetX = packet.ubyte() | packet.ubyte() << 8;
					targetY = packet.ubyte() | packet.ubyte() << 8;
					break;
				case PUBLIC_CHAT: {
					packet.ubyte();
					int colour = packet.ubyte();
					int effect = packet.ubyte();
					// A colour code above 12 has colour - 12 pattern bytes.
					packet.skip(colour > 12 ? colour - 12 : 0);
					chatStyle = colour << 8 | effect;
					chat = packet.rest();
					break;
				}
				case PRIVATE_MESSAGE: {
					String to = packet.string();
					byte[] text = packet.rest();
					Session other = server.online.get(to.toLowerCase());
					if (other == null || other.ignores.contains(name.toLowerCase())) {
						message(0, "", to + " is not online.");
						break;
					}
					Packet in = new Packet();
					in.string(name);
					in.bytes(text, 0, text.length);
					other.send(PRIVATE_IN, in);
					Packet sent = new Packet();
					sent.string(to);
					sent.bytes(text, 0, text.length);
					send(PRIVATE_OUT, sent);
					break;
				}
				case FRIEND_ADD: {
					String friend = packet.string();
					friends.add(friend.toLowerCase());
					sendFriend(friend, server.online.containsKey(friend.toLowerCase()));
					break;
				}
				case FRIEND_REMOVE:
					friends.remove(packet.string().toLowerCase());
					break;
				case IGNORE_ADD: {
					String ignored = packet.string();
					ignores.add(ignored.toLowerCase());
					Packet list = new Packet();
					writeIgnore(list, ignored);
					send(IGNORE_LIST, list);
					break;
				}
				case IGNORE_REMOVE:
					ignores.remove(packet.string().toLowerCase());
					break;
				case COMMAND: {
					String command = packet.string();
					if (!AccountServer.command(this, command)) {
						message(0, "", "Command: " + command);
					}
					CameraScenes.command(this, command);
					TargetOps.command(this, command);
					SongLists.command(this, command);
					ClanChannels.command(this, command);
					break;
				}
				case WIDGET_BUTTON:
				case WIDGET_OP:
				case WIDGET_SUB_OP: {
					int component = packet.int_();
					if (state.clicked(this, component)) {
						break;
					}
					Packet opened = WorldMapArchives.opened(component);
					if (opened != null) {
						send(OPEN_SUB, opened);
						break;
					}
					message(0, "", "Clicked interface " + (component >>> 16) + ", component " + (component & 0xffff) + ".");
					break;
				}
				default:
					if (!ActorOptions.handle(this, opcode, packet) && !SocialServer.handle(this, opcode, packet) && !TargetOps.handle(this, opcode, packet)) {
						ReflectionCheck.handle(opcode, index, packet);
					}
			}
		}

		/** Sends one friend's entry, as the list's update. */
		void sendFriend(String friend, boolean isOnline) throws IOException {
			Packet list = new Packet();
			writeFriend(list, friend, isOnline);
			send(FRIEND_LIST, list);
		}

		/** One ignore entry: its flags (0), the name, the previous name, a third string. */
		static void writeIgnore(Packet list, String ignored) {
			list.byte_(0);
			list.string(ignored);
			list.string("");
			list.string("");
		}

		/** The friend's entry, in the form FriendList.readFriends reads: world 1 while online. */
		static void writeFriend(Packet list, String friend, boolean isOnline) {
			list.byte_(0);
			list.string(friend);
			list.string("");
			list.short_(isOnline ? 1 : 0);
			list.byte_(0);
			list.byte_(0);
			if (isOnline) {
				list.string("");
				list.byte_(0);
				list.int_(0);
			}
			list.string("");
		}

		/** A message line: type (smart), sender, text. */
		void message(int type, String sender, String text) throws IOException {
			Packet message = new Packet();
			message.byte_(type);
			message.string(sender);
			message.string(text);
			send(MESSAGE, message);
		}

		/** Writes the opcode ciphered, the size as the table says, then the body. */
		synchronized void send(int opcode, Packet body) throws IOException {
			byte[] bytes = body.bytes();
			ByteArrayOutputStream packet = new ByteArrayOutputStream();
			packet.write(opcode + outCipher.nextKey(0));
			int size = SERVER_PACKET_SIZES[opcode];
			if (size == -1) {
				packet.write(bytes.length);
			} else if (size == -2) {
				packet.write(bytes.length >> 8);
				packet.write(bytes.length);
			}
			packet.write(bytes);
			out.write(packet.toByteArray());
			out.flush();
		}
	}

	/** A packet being written: bytes, big-endian numbers, strings ending in 0, and bit runs. */
	static class Packet {
		byte[] data = new byte[1 << 16];
		int position;
		int bitPosition = -1;

		void byte_(int value) {
			data[position++] = (byte) value;
		}

		void short_(int value) {
			byte_(value >> 8);
			byte_(value);
		}

		void int_(int value) {
			short_(value >> 16);
			short_(value);
		}

		void long_(long value) {
			int_((int) (value >> 32));
			int_((int) value);
		}

		long longAt(int offset) {
			long value = 0;
			for (int i = 0; i < 8; ++i) {
				value = value << 8 | data[offset + i] & 255;
			}
			return value;
		}

		void bytes(byte[] bytes, int offset, int length) {
			System.arraycopy(bytes, offset, data, position, length);
			position += length;
		}

		void string(String text) {
			byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
			bytes(bytes, 0, bytes.length);
			byte_(0);
		}

		void startBits() {
			bitPosition = position * 8;
		}

		/** Writes the value's low count bits, highest first. */
		void bits(int count, int value) {
			for (int bit = count - 1; bit >= 0; --bit) {
				int index = bitPosition >> 3;
				int shift = 7 - (bitPosition & 7);
				data[index] = (byte) (data[index] & ~(1 << shift) | (value >> bit & 1) << shift);
				++bitPosition;
			}
		}

		void endBits() {
			position = (bitPosition + 7) / 8;
			bitPosition = -1;
		}

		byte[] bytes() {
			byte[] bytes = new byte[position];
			System.arraycopy(data, 0, bytes, 0, position);
			return bytes;
		}
	}

	/** A packet being read. */
	static class Reader {
		final byte[] data;
		int position;

		Reader(byte[] data) {
			this.data = data;
		}

		int ubyte() {
			return data[position++] & 255;
		}

		int ushort() {
			return ubyte() << 8 | ubyte();
		}

		int int_() {
			return ushort() << 16 | ushort();
		}

		long long_() {
			return (long) int_() << 32 | int_() & 0xffffffffL;
		}

		void bytes(byte[] into) {
			System.arraycopy(data, position, into, 0, into.length);
			position += into.length;
		}

		void skip(int count) {
			position += count;
		}

		String string() {
			int start = position;
			while (data[position] != 0) {
				++position;
			}
			return new String(data, start, position++ - start, StandardCharsets.ISO_8859_1);
		}

		byte[] rest() {
			byte[] rest = new byte[data.length - position];
			bytes(rest);
			return rest;
		}
	}
}
