/*
 * Queues outgoing pooled messages and writes them to a connection stream in batches. Enqueueing
 * records each message's written length in its offset field, rewinds its buffer to 0 and adds the
 * length to pendingBytes. A flush copies queued messages, oldest first, into the shared staging
 * buffer until the queue empties or the next one would not fit. It then sends the staged bytes in
 * one writeBytes call and releases each copied message. The stream field is the shared state:
 * flushes do nothing while it is null, and the close methods close it before nulling it.
 */
package unnamed;

import java.io.IOException;

public class OutputBuffer {
	ValueKind outStream;

	/**
	 * Running total of the lengths of queued messages. It grows on enqueue and shrinks for each
	 * message copied, and a flush only runs while it is positive.
	 */
	int pendingBytes;

	int writeOffset;

	public Archive2 callback;

	int flushedBytes;

	ValueKind altStream;

	/** The game state, handed over when a login or reconnect begins (GameState2.changeGameState). */
	int state;

	boolean isOpen;

	int lastSize;

	int pendingCount;

	ValueKind tempStream;

	/**
	 * Messages waiting to be sent, oldest at the head; messages that did not fit in a flush stay
	 * here for the next one.
	 */
	LinkedDeque2 queue;

	CipheredPacketBuffer pool;

	ValueKind spareStream;

	/**
	 * Null means no connection; every flush checks it first and returns without touching the
	 * queue.
	 */
	ConnectionStream stream;

	/**
	 * Staging area that each flush refills from position 0 before its single write.
	 */
	Buffer3 buffer;

	static ResourceGroup staticPool;

	// Length of the server packet being read; read through -404162649.
	int packetSize;

	// Ticks since the last packet went out; written through 874001973, read through -549065699.
	int idleTicks;

	final static int DEFAULT_CAPACITY = 32;

	/**
	 * Closes and then nulls the stream, so a second call finds null and does nothing.
	 */
	void clearStream() {
		if (null != stream) {
			stream.close(115773402);
			stream = null;
		}
	}

	public static ConnectionStream getStream(OutputBuffer outputBuffer) {
		return outputBuffer.stream;
	}

	/**
	 * The length is recorded before the rewind because the rewind to 0 would lose it, and the
	 * flush copies from 0 up to that length.
	 */
	public final void queueMessage(PooledBuffer message, byte guard) {
		try {
			queue.addLast(message);
			message.offset = -1046876185 * message.buffer.position;
			message.buffer.position = 0;
			pendingBytes += -72998699 * message.offset;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "dw.ac(" + ')');
		}
	}

	public static void flushOutput(OutputBuffer outputBuffer, byte guard) throws IOException {
		if (outputBuffer == null) {
			outputBuffer.flushNow(guard);
			return;
		}
		try {
			if (null != outputBuffer.stream) {
				if (guard == 0) {
					return;
				}
				if (outputBuffer.pendingBytes * -1488328577 > 0) {
					if (guard == 0) {
						throw new IllegalStateException();
					}
					outputBuffer.buffer.position = 0;
					while (true) {
						// pollLast starts from the head (LinkedDeque2.nextNode from null), so the
						// messages are copied in the order they were queued.
						PooledBuffer message = (PooledBuffer) outputBuffer.queue.pollLast();
						if (message == null) {
							if (guard == 0) {
								throw new IllegalStateException();
							}
							break;
						}
						if (message.offset * -1259843157 <= outputBuffer.buffer.data.length - -602712499 * outputBuffer.buffer.position) {
							outputBuffer.buffer.putBytes(message.buffer.data, 0, -1259843157 * message.offset, (byte) -54);
							outputBuffer.pendingBytes -= -72998699 * message.offset;
							message.unlinkNode();
							message.buffer.release((short) 170);
							message.returnToPoolChecked(-1612966036);
						} else {
							if (guard == 0) {
								throw new IllegalStateException();
							}
							break;
						}
					}
					outputBuffer.stream.writeBytes(outputBuffer.buffer.data, 0, -602712499 * outputBuffer.buffer.position, (short) -5926);
					outputBuffer.flushedBytes = 0;
				}
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "dw.ab(" + ')');
		}
	}

	void setState(int state, int guard) {
		this.state = state;
	}

	void setStream(ConnectionStream stream, int guard) {
		try {
			this.stream = stream;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "dw.ah(" + ')');
		}
	}

	/**
	 * pendingBytes is zeroed together with the queue drain so the total keeps matching what is
	 * queued.
	 */
	final void resetBuffer(int guard) {
		try {
			DrawContext.drainQueue(queue);
			pendingBytes = 0;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "dw.al(" + ')');
		}
	}

	/**
	 * Example: with 4990 bytes already staged in a 5000-byte array, a 20-byte message fails the
	 * fit check and the loop stops. That message and every later one stay queued, with their bytes
	 * still counted in pendingBytes, so the next flush starts with it.
	 */
	final void flushPending() throws IOException {
		if (null != stream && pendingBytes * -1488328577 > 0) {
			buffer.position = 0;
			while (true) {
				PooledBuffer message = (PooledBuffer) queue.pollLast();
				if (message == null) {
					break;
				}
				if (message.offset * -1259843157 > buffer.data.length - -602712499 * buffer.position) {
					break;
				}
				buffer.putBytes(message.buffer.data, 0, -1259843157 * message.offset, (byte) -119);
				pendingBytes -= -72998699 * message.offset;
				message.unlinkNode();
				message.buffer.release((short) 170);
				message.returnToPoolChecked(-1612966036);
			}
			// Written once per flush even when the loop stopped early; the staged part goes out
			// now and the rest waits.
			stream.writeBytes(buffer.data, 0, -602712499 * buffer.position, (short) -1557);
			flushedBytes = 0;
		}
	}

	public final void enqueue(PooledBuffer message) {
		queue.addLast(message);
		message.offset = -1046876185 * message.buffer.position;
		message.buffer.position = 0;
		pendingBytes += -72998699 * message.offset;
	}

	public static void closeStream(OutputBuffer outputBuffer, int guard) {
		if (outputBuffer == null) {
			outputBuffer.clearStreamAt(guard);
		}
		try {
			if (null != outputBuffer.stream) {
				if (guard >= -515588809) {
					throw new IllegalStateException();
				}
				outputBuffer.stream.close(115773402);
				outputBuffer.stream = null;
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "dw.av(" + ')');
		}
	}

	public static void closeQuietly(OutputBuffer outputBuffer) {
		if (null != outputBuffer.stream) {
			outputBuffer.stream.close(115773402);
			outputBuffer.stream = null;
		}
	}

	public static void closeStreamSafely(OutputBuffer outputBuffer) {
		if (outputBuffer == null) {
			outputBuffer.clearStream();
		}
		if (null != outputBuffer.stream) {
			outputBuffer.stream.close(115773402);
			outputBuffer.stream = null;
		}
	}

	/**
	 * Drops the reference without calling close, unlike clearStream.
	 */
	void detachStream() {
		stream = null;
	}

	ConnectionStream peekStream() {
		return stream;
	}

	void resetStream() {
		stream = null;
	}

	ConnectionStream getStreamChecked(int guard) {
		try {
			return stream;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "dw.as(" + ')');
		}
	}

	void dropStream() {
		stream = null;
	}

	/**
	 * Same steps as flushPending; only the marker values passed to putBytes and writeBytes differ.
	 */
	final void flushBuffered() throws IOException {
		if (null != stream && pendingBytes * -1488328577 > 0) {
			buffer.position = 0;
			while (true) {
				PooledBuffer message = (PooledBuffer) queue.pollLast();
				if (message == null) {
					break;
				}
				if (message.offset * -1259843157 > buffer.data.length - -602712499 * buffer.position) {
					break;
				}
				buffer.putBytes(message.buffer.data, 0, -1259843157 * message.offset, (byte) -118);
				pendingBytes -= -72998699 * message.offset;
				message.unlinkNode();
				message.buffer.release((short) 170);
				message.returnToPoolChecked(-1612966036);
			}
			stream.writeBytes(buffer.data, 0, -602712499 * buffer.position, (short) -7237);
			flushedBytes = 0;
		}
	}

	OutputBuffer() {
		queue = new LinkedDeque2();
		pendingBytes = 0;
		buffer = new Buffer3(5000);
		pool = new CipheredPacketBuffer(40000);
		altStream = null;
		state = 0;
		isOpen = true;
		lastSize = 0;
		flushedBytes = 0;
		pendingCount = 0;
	}

	ConnectionStream currentStream() {
		return stream;
	}

	public static void resetStreamStatic(OutputBuffer outputBuffer, int guard) {
		if (outputBuffer == null) {
			outputBuffer.clearStreamLater(guard);
			return;
		}
		try {
			outputBuffer.stream = null;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "dw.au(" + ')');
		}
	}

	/**
	 * An index outside BIT_MASKS throws ArrayIndexOutOfBoundsException, which Mode3.wrapError
	 * wraps like any other runtime error.
	 */
	public static int lookup(int i, int guard) {
		try {
			return CipheredPacketBuffer.BIT_MASKS[i];
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "dw.al(" + ')');
		}
	}

	/**
	 * Differs from flushPending: it runs on pendingCount rather than pendingBytes, takes messages
	 * with pollNext, copies through readBytesReversed and stores flushedBytes minus each length in
	 * lastSize. After the write it clears pendingBytes instead of flushedBytes, and it returns
	 * without writing when guard is 0.
	 */
	final void flushNow(byte guard) {
		try {
			try {
				if (null != stream) {
					if (guard == 0) {
						return;
					}
					if (pendingCount * -1488328577 > 0) {
						if (guard == 0) {
							throw new IllegalStateException();
						}
						buffer.position = 0;
						while (true) {
							PooledBuffer message = (PooledBuffer) queue.pollNext();
							if (message == null) {
								if (guard == 0) {
									throw new IllegalStateException();
								}
								break;
							}
							if (message.offset * -1259843157 <= buffer.data.length - -602712499 * buffer.position) {
								buffer.readBytesReversed(message.buffer.data, 0, -1259843157 * message.offset, (byte) -54);
								lastSize = flushedBytes - -72998699 * message.offset;
								message.unlinkNow();
								message.buffer.release((short) 170);
								message.returnToPoolChecked(-1612966036);
							} else {
								if (guard == 0) {
									throw new IllegalStateException();
								}
								break;
							}
						}
						stream.writeBytes(buffer.data, 0, -602712499 * buffer.position, (short) -5926);
						pendingBytes = 0;
					}
				}
			} catch (RuntimeException e) {
				throw Mode3.wrapError(e, "dw.ab(" + ')');
			}
		} catch (Throwable thrown) {
			// flushNow declares no IOException, so the outer catch passes any throwable, checked
			// ones included, on through rethrowUnchecked.
			throw rethrowUnchecked(thrown);
		}
	}

	void clearStreamAt(int guard) {
		try {
			stream = null;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "dw.au(" + ')');
		}
	}

	public static void setFieldLevel(PlayerList playerList, int level) {
		playerList.position.plane = level * -1300689383;
	}

	void clearStreamLater(int guard) {
		try {
			stream = null;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "dw.au(" + ')');
		}
	}

	// Rethrows any throwable, checked or not, without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
