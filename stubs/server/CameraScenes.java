// A stand-in for the game server's camera packets, instanced regions and world entities, for running the client on this machine.
package server;

import java.io.IOException;

/**
 * The player's commands (the client's command packet, its text without the "::") that this
 * stand-in answers, each once from the session's own position, in the forms client.handlePacket
 * reads: "camera" moves the camera to the tile six west of the player, 400 above the ground, and
 * turns it to the player's tile; "shake" shakes its yaw; "camreset" gives the camera back to the
 * player; "instance" puts the player in an instanced copy of its region, each chunk of the scene
 * made from the region's chunk at the same place within a region (so the one region's chunks
 * fill the whole scene), on the same base; "home" puts it back in the region (the plain
 * rebuild); "entity" adds a world entity of one chunk, four tiles east of the player; "heatmap"
 * turns the npc heat map on; "heading" gives the top-level view the second kind, whose player
 * is steered by a heading ("Set heading" under the mouse, where the first kind has "Walk here").
 * "scene" (the chat box's button) answers as the next of these in turn, each time it comes.
 */
class CameraScenes {

	/** The server's packets: opcodes of client.SERVER_PACKET_SIZES. */
	static final int CAMERA_MOVE = 100, CAMERA_LOOK_AT = 101, CAMERA_SHAKE = 102, CAMERA_RESET = 103, INSTANCE = 104, WORLD_ENTITIES = 105, HEAT_MAP = 106, WORLD_VIEW_KIND = 107;

	/** The commands that "scene" stands for, in turn. */
	static final String[] SCENES = {"camera", "shake", "camreset", "instance", "home", "entity", "heatmap", "heading"};

	/** Answers one of the commands above; other commands are left alone. */
	static void command(GameServer.Session session, String command) throws IOException {
		if (command.equals("scene")) {
			command(session, SCENES[session.scene++ % SCENES.length]);
			return;
		}
		// The player's tile in the scene (ZoneUpdates: its base).
		int x = session.x - session.zone.baseX();
		int y = session.y - session.zone.baseY();
		switch (command) {
			case "camera": {
				session.send(CAMERA_MOVE, camera(x - 6, y, 400));
				session.send(CAMERA_LOOK_AT, camera(x, y, 0));
				break;
			}
			case "shake": {
				GameServer.Packet shake = new GameServer.Packet();
				// Yaw (axis 3): jitter 2, amplitude 8, speed 20.
				shake.byte_(3);
				shake.byte_(2);
				shake.byte_(8);
				shake.byte_(20);
				session.send(CAMERA_SHAKE, shake);
				break;
			}
			case "camreset":
				session.send(CAMERA_RESET, new GameServer.Packet());
				break;
			case "instance":
				session.send(INSTANCE, instance(session.chunkX - 6, session.chunkY - 6));
				break;
			case "home": {
				GameServer.Packet rebuild = new GameServer.Packet();
				session.writeRegion(rebuild);
				session.send(GameServer.REBUILD, rebuild);
				break;
			}
			case "entity": {
				GameServer.Packet entities = new GameServer.Packet();
				// None kept; a new one: id 1, one chunk by one, type 0.
				entities.byte_(0);
				entities.short_(1);
				entities.byte_(1);
				entities.byte_(1);
				entities.short_(0);
				// Its position record: x and y as shorts (mask 2 at bits 0 and 4), no height or plane.
				entities.byte_(0x22);
				entities.short_(x + 4 << 7 | 64);
				entities.short_(y << 7 | 64);
				entities.byte_(0);
				session.send(WORLD_ENTITIES, entities);
				break;
			}
			case "heatmap": {
				GameServer.Packet on = new GameServer.Packet();
				on.byte_(1);
				session.send(HEAT_MAP, on);
				break;
			}
			case "heading": {
				// The top-level view (-1): kind 2, zone flags 3 (the client's default).
				GameServer.Packet kind = new GameServer.Packet();
				kind.short_(-1);
				kind.byte_(2);
				kind.byte_(3);
				session.send(WORLD_VIEW_KIND, kind);
				break;
			}
			default:
		}
	}

	/** A camera target: the tile, the height, a speed of 4 and a tenth of the distance each cycle. */
	static GameServer.Packet camera(int x, int y, int height) {
		GameServer.Packet packet = new GameServer.Packet();
		packet.byte_(x);
		packet.byte_(y);
		packet.short_(height);
		packet.byte_(4);
		packet.byte_(100);
		return packet;
	}

	/**
	 * The instanced rebuild of the scene whose first chunk is baseX, baseY (chunks): its base, one
	 * region key, and for plane 0 of each of the 13 by 13 chunks the template of the chunk at the
	 * same place in the stand-in's region (50, 50), unturned; the other planes empty.
	 */
	static GameServer.Packet instance(int baseX, int baseY) {
		GameServer.Packet packet = new GameServer.Packet();
		packet.short_(baseX * 8);
		packet.short_(baseY * 8);
		packet.short_(1);
		packet.startBits();
		for (int plane = 0; plane < 4; ++plane) {
			for (int x = 0; x < 13; ++x) {
				for (int y = 0; y < 13; ++y) {
					packet.bits(1, plane == 0 ? 1 : 0);
					if (plane == 0) {
						packet.bits(26, (400 + (baseX + x & 7)) << 14 | (400 + (baseY + y & 7)) << 3);
					}
				}
			}
		}
		packet.endBits();
		for (int i = 0; i < 4; ++i) {
			packet.int_(0);
		}
		return packet;
	}
}
