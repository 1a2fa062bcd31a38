package unnamed;

/**
 * Receives the chunks of a buffer (TextNumberUtil.copyBuffer).
 */
interface BufferSink {
	void write(Buffer3 buffer, int length, int guard);

	void writeAll(Buffer3 buffer);
}
