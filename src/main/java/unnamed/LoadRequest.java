package unnamed;

public interface LoadRequest {
	/**
	 * Clears the pending byte count after draining so it matches the now empty queue.
	 */
	static void drainAndReset(OutputBuffer buffer) {
		DrawContext.drainQueue(buffer.queue);
		buffer.pendingBytes = 0;
	}

	PacketBuffer3 encode(PacketBuffer3 buffer);
	PacketBuffer3 decode(PacketBuffer3 buffer);
}
