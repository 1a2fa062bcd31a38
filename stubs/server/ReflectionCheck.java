// Stands in for the game server's reflection check of the client: one request after login, its reply's form checked.
package server;

import java.io.IOException;
import java.util.zip.CRC32;

/**
 * The request, in the form ReflectionLoader.readReflectionTable reads (the entry count, the
 * request's id, then each entry: its type, the class and member names, for a method the argument
 * types and the return type), asks for a field's value and modifiers, a method's modifiers and a
 * field of a class that is not there. The client's reply (client.reflectionTick, the client packet
 * REFLECTION_REPLY) is the id, for each entry a status byte (0, or below 0 for a failure) and for a
 * good value or modifiers an int, then the CRC of all that; the check reads it in that form.
 */
public class ReflectionCheck {

	/** The server's request packet (client.SERVER_PACKET_SIZES) and the client's reply (ScriptCommandType.REFLECTION_REPLY). */
	static final int REQUEST = 80, REPLY = 88;
	/** The types asked: 0 a field's value, 2 a field's modifiers, 4 a method's modifiers. */
	static final int[] TYPES = {0, 2, 4, 0};
	/** Replies whose form was right. */
	public static int repliesChecked;

	/** Sends the request; its id is kept in the session's check. */
	static void ask(GameServer.Session session, int id) throws IOException {
		GameServer.Packet request = new GameServer.Packet();
		request.byte_(TYPES.length);
		request.int_(id);
		request.byte_(0);
		request.string("unnamed.client");
		request.string("BUILD");
		request.byte_(2);
		request.string("unnamed.client");
		request.string("BUILD");
		request.byte_(4);
		request.string("unnamed.client");
		request.string("loginModulus");
		request.byte_(0);
		request.string("java.math.BigInteger");
		request.byte_(0);
		request.string("unnamed.NotAClass");
		request.string("value");
		session.send(REQUEST, request);
	}

	/** Reads a reply; false for any other packet. */
	static boolean handle(int opcode, int id, GameServer.Reader packet) {
		if (opcode != REPLY) {
			return false;
		}
		boolean right = packet.int_() == id;
		for (int type : TYPES) {
			int status = (byte) packet.ubyte();
			if (status == 0 && type != 1) {
				packet.int_();
			}
		}
		CRC32 crc = new CRC32();
		crc.update(packet.data, 0, packet.position);
		right &= packet.int_() == (int) crc.getValue() && packet.position == packet.data.length;
		System.out.println("reflection reply " + (right ? "in its form" : "malformed"));
		if (right) {
			++repliesChecked;
		}
		return true;
	}
}
