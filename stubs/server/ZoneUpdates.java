// A stand-in for the game server's zone updates (projectiles, spot graphics, ground items, location changes, area sounds) and the spot graphic it shows on its npc.
package server;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * A stand-in for the game server's zone updates, for running the client on this machine. Every
 * ten ticks from the third after the login (one cycle), computed from the session's state: a
 * projectile from the npc (ActorUpdates: two tiles north-east of the spawn) to the player's tile,
 * a spot graphic and an area sound on the player's tile, a ground item that appears
 * (once, and stays), another that appears and goes five ticks later, and a location (the crate,
 * location 0) that is added and removed five ticks later.
 * <p>
 * Each update goes as a zone base (40: the zone's corner in the scene, x and y bytes, and the player's plane) and a zone
 * updates packet (41: the update's kind, its index in SwapSongTask.allModes, then its fields in
 * the forms ModeType2.processScriptEvent reads, the tile as one byte: x in the zone << 4 | y).
 */
public class ZoneUpdates {

	static final int ZONE_BASE = 40, ZONE_UPDATES = 41;
	/* The kinds of zone update, by their index in SwapSongTask.allModes. */
	static final int PROJECTILE = 0, ITEM_ADD = 2, ITEM_REMOVE = 3, AREA_SOUND = 4, LOCATION_REMOVE = 8, SPOT_GRAPHIC = 9, LOCATION_ADD = 10;
	/* The items: the one that stays, and the one that comes and goes, with its quantity. */
	static final int ITEM_KEPT = 0, ITEM_GOING = 1, ITEM_GOING_QUANTITY = 5;
	/** Location 0 (SceneArchives' crate), type 10 (a plain object), turned 0. */
	static final int LOCATION = 0, LOCATION_SHAPE = 10 << 2;

	/**
	 * The npc's spot graphic: graphic 1 (config group 13: model 400, sequence 0, scaled 128 by 128),
	 * 140 above the npc's feet; sequence 0 (config group 12), two frames of 100 cycles each from
	 * group 0 of the frames archive (0), over base 0 of the bases archive (1), which moves nothing.
	 */
	static final int NPC_GRAPHIC = 1, NPC_GRAPHIC_HEIGHT = 140, GRAPHIC_MODEL = 400, GRAPHIC_SEQUENCE = 0, FRAMES = 0, BASE = 0;

	final GameServer.Session session;
	/** Whether the client has the kept item; where the going item and the added location lie while they are there (else null). */
	boolean itemKept;
	int[] itemGoing, locationAdded;

	ZoneUpdates(GameServer.Session session) {
		this.session = session;
	}

	/** One tick of the session (its tick count already counted). */
	void tick() throws IOException {
		int phase = (session.ticks - 3) % 10;
		int spawnX = session.server.spawnX;
		int spawnY = session.server.spawnY;
		if (phase == 0) {
			int npcX = spawnX + 2;
			int npcY = spawnY + 2;
			// The projectile: its graphic, target (0: none), spot animation 0, end (60 cycles on,
			// little-endian), height offset, slope (negated), the target tile (plane << 28 | x << 14
			// | y), source height (+128 on the low byte), start (now), the source tile, the end height.
			GameServer.Packet projectile = new GameServer.Packet();
			projectile.short_(0);
			projectile.short_(0);
			projectile.short_(0);
			shortLE(projectile, 60);
			projectile.short_(0);
			projectile.byte_(-16);
			projectile.int_(session.x << 14 | session.y);
			shortA(projectile, 40);
			projectile.short_(0);
			projectile.byte_(128 - tile(npcX, npcY));
			shortA(projectile, 30);
			send(npcX, npcY, PROJECTILE, projectile);
			// The spot graphic: its height (negated), graphic 0 (an int, mixed order), no delay, the tile (+128).
			GameServer.Packet graphic = new GameServer.Packet();
			graphic.byte_(0);
			intMix(graphic, 0);
			graphic.short_(0);
			graphic.byte_(tile(session.x, session.y) + 128);
			send(session.x, session.y, SPOT_GRAPHIC, graphic);
			// The area sound on the player's tile: the tile (negated), a delay of 25 cycles, one
			// play (negated), the sound (mixed order), no inner range (1, as 128 - 1), heard ten
			// tiles around.
			GameServer.Packet sound = new GameServer.Packet();
			sound.byte_(-tile(session.x, session.y));
			sound.byte_(25);
			sound.byte_(-1);
			intMix(sound, AudioArchives.SOUND);
			sound.byte_(128 - 1);
			sound.byte_(10);
			send(session.x, session.y, AREA_SOUND, sound);
			if (!itemKept) {
				itemAdd(spawnX - 2, spawnY, ITEM_KEPT, 1);
				itemKept = true;
			}
			itemGoing = new int[] {spawnX - 2, spawnY - 1};
			itemAdd(itemGoing[0], itemGoing[1], ITEM_GOING, ITEM_GOING_QUANTITY);
			// The location: no flags, no ops (+128), the tile, the location, its shape and turn.
			locationAdded = new int[] {spawnX - 3, spawnY + 2};
			GameServer.Packet location = new GameServer.Packet();
			location.byte_(0);
			location.byte_(128);
			location.byte_(tile(locationAdded[0], locationAdded[1]));
			location.short_(LOCATION);
			location.byte_(LOCATION_SHAPE);
			send(locationAdded[0], locationAdded[1], LOCATION_ADD, location);
		} else if (phase == 5) {
			// The going item: its id, the tile, its quantity.
			GameServer.Packet item = new GameServer.Packet();
			item.short_(ITEM_GOING);
			item.byte_(tile(itemGoing[0], itemGoing[1]));
			item.int_(ITEM_GOING_QUANTITY);
			send(itemGoing[0], itemGoing[1], ITEM_REMOVE, item);
			itemGoing = null;
			// The location's removal: the tile (+128), its shape and turn (negated).
			GameServer.Packet location = new GameServer.Packet();
			location.byte_(tile(locationAdded[0], locationAdded[1]) + 128);
			location.byte_(-LOCATION_SHAPE);
			send(locationAdded[0], locationAdded[1], LOCATION_REMOVE, location);
			locationAdded = null;
		}
	}

	/** The spot graphic that the npc update shows on the npc: NPC_GRAPHIC with the projectile, else none (-1). */
	int npcGraphic() {
		return (session.ticks - 3) % 10 == 0 ? NPC_GRAPHIC : -1;
	}

	/**
	 * The npc's spot graphic block, as KeyInputBuffer.decodeSyncPacket reads it (0x10000): one
	 * graphic, its slot 0 (+128), the graphic, then its height and delay (0) in an int.
	 */
	static void npcGraphic(GameServer.Packet blocks, int graphic) {
		blocks.byte_(1);
		blocks.byte_(128);
		blocks.short_(graphic);
		blocks.int_(NPC_GRAPHIC_HEIGHT << 16);
	}

	/**
	 * The spot graphic's definition (LocationDefinition.readOpcodeField: 1 the model, 2 the
	 * sequence, 4 and 5 its scale), its sequence (AnimationFrame.decodeField: 1, the frame count,
	 * their lengths, the frames' files and their groups), its model, its frames (AnimFrameDecoder:
	 * the base, no transforms) and their base (FaceTypes: no groups).
	 */
	static void add(Map<Integer, Map<Integer, Object[]>> archives) {
		Map<Integer, byte[]> graphics = new HashMap<>();
		graphics.put(NPC_GRAPHIC, new byte[] {1, GRAPHIC_MODEL >> 8, (byte) GRAPHIC_MODEL, 2, 0, GRAPHIC_SEQUENCE, 4, 0, (byte) 128, 5, 0, (byte) 128, 0});
		archives.get(StandInServer.ARCHIVE_CONFIG).put(13, new Object[] {"", graphics});
		Map<Integer, byte[]> sequences = new HashMap<>();
		sequences.put(GRAPHIC_SEQUENCE, new byte[] {1, 0, 2, 0, 100, 0, 100, 0, 0, 0, 1, 0, FRAMES, 0, FRAMES, 0});
		archives.get(StandInServer.ARCHIVE_CONFIG).put(12, new Object[] {"", sequences});
		archives.get(StandInServer.ARCHIVE_MODELS).put(GRAPHIC_MODEL, new Object[] {"", SceneArchives.box(16, 32, 50 << 10 | 7 << 7 | 70)});
		Map<Integer, byte[]> frames = new HashMap<>();
		frames.put(0, new byte[] {0, BASE, 0});
		frames.put(1, new byte[] {0, BASE, 0});
		archives.get(0).put(FRAMES, new Object[] {"", frames});
		archives.get(1).put(BASE, new Object[] {"", new byte[] {0}});
	}

	/** An item appearing: its id twice, two shorts, a byte (no ops), the quantity (an int, mixed order), the tile, a short (+128 on the low byte). */
	void itemAdd(int x, int y, int id, int quantity) throws IOException {
		GameServer.Packet item = new GameServer.Packet();
		item.short_(id);
		item.short_(id);
		item.short_(0);
		item.byte_(0);
		item.short_(0);
		item.byte_(quantity >> 8);
		item.byte_(quantity);
		item.byte_(quantity >> 24);
		item.byte_(quantity >> 16);
		item.byte_(tile(x, y));
		item.byte_(128);
		item.byte_(0);
		send(x, y, ITEM_ADD, item);
	}

	/** The zone base of the world tile's zone in the scene the client has, then the one update. */
	void send(int x, int y, int kind, GameServer.Packet update) throws IOException {
		GameServer.Packet base = new GameServer.Packet();
		base.byte_(x - baseX() & ~7);
		base.byte_(y - baseY() & ~7);
		base.byte_(session.plane);
		session.send(ZONE_BASE, base);
		GameServer.Packet updates = new GameServer.Packet();
		updates.byte_(kind);
		updates.bytes(update.data, 0, update.position);
		session.send(ZONE_UPDATES, updates);
	}

	/** The scene's south-west corner: six chunks below the chunk that the last rebuild named. */
	int baseX() {
		return (session.chunkX - 6) * 8;
	}

	int baseY() {
		return (session.chunkY - 6) * 8;
	}

	/** The world tile's place in its zone, as one byte: x << 4 | y. */
	int tile(int x, int y) {
		return (x - baseX() & 7) << 4 | y - baseY() & 7;
	}

	static void shortLE(GameServer.Packet packet, int value) {
		packet.byte_(value);
		packet.byte_(value >> 8);
	}

	static void shortA(GameServer.Packet packet, int value) {
		packet.byte_(value >> 8);
		packet.byte_(value + 128);
	}

	static void intMix(GameServer.Packet packet, int value) {
		packet.byte_(value >> 16);
		packet.byte_(value >> 24);
		packet.byte_(value);
		packet.byte_(value >> 8);
	}
}
