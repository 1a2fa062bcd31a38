// A stand-in for the game server's camera packets, instanced regions and world entities, for running the client on this machine.
package server;

import java.io.IOException;

/**
 * The player's commands (the client's command packet, its text without the "::") that this
 * stand-in answers, each once from the session's own position, in the forms client.handlePacket
 * reads: "camera" moves the camera to the tile six west of the player, 400 above the ground, and
 * turns it to the player's tile; "shake" shakes its yaw; "camreset" gives the camera back to the
 * player.
 */
class CameraScenes {

	/** The server's packets: opcodes of client.SERVER_PACKET_SIZES. */
	static final int CAMERA_MOVE = 100, CAMERA_LOOK_AT = 101, CAMERA_SHAKE = 102, CAMERA_RESET = 103;

	/** Answers one of the commands above; other commands are left alone. */
	static void command(GameServer.Session session, String command) throws IOException {
		// The player's tile in the scene, whose base lies six chunks below the player's chunk.
		int x = session.x - (session.chunkX - 6) * 8;
		int y = session.y - (session.chunkY - 6) * 8;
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
}
