package unnamed;

/**
 * The friends chat request that script opcode 3617 makes with a name (Windows1252Codec), sent the
 * way SlotTable.sendChatCommand sends the chat's own name.
 */
public class ClanChat {

	/**
	 * Sends name to the server in a CHAT_KICK packet, its encoded length first. An empty name
	 * sends nothing. guard is not read.
	 */
	static final void setText(String name, int guard) {
		try {
			if (!name.equals("")) {
				PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.CHAT_KICK, client.packetWriter.callback, -51129920);
				packet.buffer.putByte(Buffer3.getEncodedLength(name), -1348521452);
				packet.buffer.putCString(name, (byte) -99);
				client.packetWriter.queueMessage(packet, (byte) -90);
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "ClanChat.setText(" + ')');
		}
	}
}
