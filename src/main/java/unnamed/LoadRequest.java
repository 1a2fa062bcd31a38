/*
 * Declares Buffer3 encode and decode; drainAndReset empties a buffer's queue and zeroes
 * pendingBytes.
 */
package unnamed;

public interface LoadRequest {
	static void drainAndReset(OutputBuffer buffer) {
		DrawContext.drainQueue(buffer.queue);
		buffer.pendingBytes = 0;
	}

	Buffer3 encode(Buffer3 buffer);
	Buffer3 decode(Buffer3 buffer);
}
