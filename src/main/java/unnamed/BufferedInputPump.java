/*
 * Buffers an InputStream in a ring of bytes that a daemon thread, started by the constructor,
 * keeps filling, so callers can take whatever has arrived without blocking on the stream. The
 * worker waits on the object's monitor while the ring is full, reads from the stream outside the
 * lock, then advances writePos. Readers take bytes under the same monitor, advance readPos and
 * call notifyAll so the worker resumes. Equal read and write indices mean the ring is empty, and
 * one slot is always held back so a full ring never looks empty. The first failure, end of stream
 * or a shutdown is kept in error: filling then stops, and readers throw it only after the buffered
 * bytes are used up.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class BufferedInputPump implements Runnable {

	/**
	 * Stream the fill loops drain; it is read outside the monitor, so a blocking read never holds
	 * the lock.
	 */
	InputStream source;

	/**
	 * Holds the fill loop's first IOException, an EOFException at end of stream, or the marker set
	 * by shutdown. Once it is non-null the fill loops return, and readers throw an IOException
	 * carrying its text once the ring is empty. Guarded by the object's monitor.
	 */
	IOException error;

	int capacity;

	/**
	 * Ring storage; its length, the scaled capacity, is the modulus for every index update and
	 * free-space calculation.
	 */
	byte[] buffer;
	/**
	 * readPos and writePos are only used multiplied by their constants, and those products are the
	 * read and write indices into buffer. Only the read methods move readPos and only the fill
	 * loops move writePos.
	 */
	int readPos = 0;
	int writePos = 0;

	/**
	 * A daemon thread running run(), so a pending stream read does not keep the JVM alive;
	 * shutdown and stopWorker join it.
	 */
	Thread worker;

	static final int SHORT_LIMIT = 21;
	static final int LONG_LIMIT = 30;

	/**
	 * Reports whether at least need bytes are buffered, without consuming any. A need of zero
	 * returns true; need must be below the ring size, because at most size minus one bytes can be
	 * held, otherwise IOException. A shortfall returns false unless the stream already failed, in
	 * which case the stored error is thrown. A dummy other than 1 raises IllegalStateException.
	 * Example: size 8, read index 6, write index 2 gives 4 available, so a need of 5 returns
	 * false.
	 */
	boolean hasAvailable(int need, byte dummy) throws IOException {
		try {
			if (0 == need) {
				if (dummy != 1)
					throw new IllegalStateException();
				return true;
			}

			if (need > 0) {
				if (dummy != 1)
					throw new IllegalStateException();
				if (need < capacity * 1060488909) {
					synchronized (this) {
						int avail;
						// Counts buffered bytes: write minus read when the data does not wrap,
						// otherwise the tail from read to the end plus the head up to write.
						if (1904735347 * readPos <= 909808707 * writePos) {
							avail = 909808707 * writePos - readPos * 1904735347;
						} else {
							avail = capacity * 1060488909 - 1904735347 * readPos + 909808707 * writePos;
						}

						if (avail < need) {
							if (error != null) {
								if (dummy != 1)
									throw new IllegalStateException();
								throw new IOException(error.toString());
							}
							notifyAll();
							return false;
						}
						return true;
					}
				} else {
					if (dummy != 1)
						throw new IllegalStateException();
				}
			}
			throw new IOException();
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "tc.al(" + ')');
		}
	}

	/**
	 * Sizes the ring from the requested capacity and starts the worker before returning, so the
	 * stream is being read at once; both indices start at zero, an empty ring.
	 */
	BufferedInputPump(InputStream in, int capacity) {
		this.source = in;

		this.capacity = 22255109 * (1 + capacity);
		buffer = new byte[1060488909 * this.capacity];

		worker = new Thread(this);
		worker.setDaemon(true);
		worker.start();
	}

	/**
	 * Copies up to len buffered bytes into target and returns how many. It never waits, so 0 means
	 * nothing has arrived yet, unless the stream has failed, in which case the stored error is
	 * thrown. Bad bounds raise IOException.
	 */
	public static int readInto(BufferedInputPump pump, byte[] target, int off, int len) throws IOException {
		if (pump == null)
			pump.readChunk(target, off, off);

		if (len >= 0 && off >= 0 && off + len <= target.length) {
			int copied;
			synchronized (pump) {
				int available;
				if (1904735347 * pump.readPos <= 909808707 * pump.writePos) {
					available = 909808707 * pump.writePos - pump.readPos * 1904735347;
				} else {
					available = 1060488909 * pump.capacity - pump.readPos * 1904735347 + 909808707 * pump.writePos;
				}

				if (len > available) {
					len = available;
				}

				// The error is raised only when nothing is handed out, so bytes that arrived
				// before a failure or end of stream are still delivered; a requested length of 0
				// also throws once an error is stored.
				if (0 == len && null != pump.error) {
					throw new IOException(pump.error.toString());
				}

				// A copy that runs past the end of the array is split in two: the tail from the
				// read index, then the rest from index 0. Example: size 8, read 6, len 4 copies
				// indices 6 and 7, then 0 and 1.
				if (len + pump.readPos * 1904735347 <= pump.capacity * 1060488909) {
					System.arraycopy(pump.buffer, pump.readPos * 1904735347, target, off, len);
				} else {
					int firstCopyLen = pump.capacity * 1060488909 - pump.readPos * 1904735347;
					System.arraycopy(pump.buffer, pump.readPos * 1904735347, target, off, firstCopyLen);
					System.arraycopy(pump.buffer, 0, target, off + firstCopyLen, len - firstCopyLen);

				}

				// Moves the read index on modulo the ring size, (4 + 6) % 8 = 2 in the example
				// above; notifyAll then lets a worker waiting on a full ring refill the freed
				// space.
				pump.readPos = -1226714949 * ((len + 1904735347 * pump.readPos) % (1060488909 * pump.capacity));
				pump.notifyAll();
				copied = len;
			}

			return copied;
		}

		throw new IOException();
	}

	/**
	 * Performs the same clamped, non-waiting copy as readInto, as an instance method; dummy values
	 * not above a fixed threshold raise IllegalStateException.
	 */
	int readBytes(byte[] target, int offset, int sizeToRead, int dummy) throws IOException {
		try {
			if (sizeToRead >= 0) {
				if (dummy <= 2039800650)
					throw new IllegalStateException();
				if (offset >= 0) {
					if (dummy <= 2039800650)
						throw new IllegalStateException();
					if (offset + sizeToRead <= target.length) {

						synchronized (this) {
							final int bytesRead;
							if (1904735347 * readPos <= 909808707 * writePos) {
								if (dummy <= 2039800650)
									throw new IllegalStateException();
								bytesRead = 909808707 * writePos - readPos * 1904735347;
							} else {
								bytesRead = 1060488909 * capacity - readPos * 1904735347 + 909808707 * writePos;
							}

							if (sizeToRead > bytesRead) {
								if (dummy <= 2039800650)
									throw new IllegalStateException();
								sizeToRead = bytesRead;
							}

							if (0 == sizeToRead) {
								if (dummy <= 2039800650)
									throw new IllegalStateException();
								if (null != error) {
									if (dummy <= 2039800650)
										throw new IllegalStateException();
									throw new IOException(error.toString());
								}
							}

							if (sizeToRead + readPos * 1904735347 <= capacity * 1060488909) {
								if (dummy <= 2039800650)
									throw new IllegalStateException();
								System.arraycopy(buffer, readPos * 1904735347, target, offset, sizeToRead);
							} else {

								final int offsetRange = capacity * 1060488909 - readPos * 1904735347;
								System.arraycopy(buffer, 1904735347 * readPos, target, offset, offsetRange);
								System.arraycopy(buffer, 0, target, offset + offsetRange, sizeToRead - offsetRange);

							}
							readPos = -1226714949 * ((sizeToRead + 1904735347 * readPos) % (1060488909 * capacity));

							notifyAll();
							return sizeToRead;
						}
					}
					if (dummy <= 2039800650)
						throw new IllegalStateException();
				}
			}
			throw new IOException();
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "tc.av(" + ')');
		}
	}

	// Worker loop: fills the ring buffer from the source until an error or end of stream.
	@Override
	public void run() {
		try {
			for (;;) {

				int freeSpace;
				synchronized (this) {
					for (;;) {
						// Checked after every wake-up, so shutdown, which sets error and notifies,
						// also ends a worker that was waiting for space.
						if (null != error) {
							return;
						}

						// Free space always leaves one slot empty. With the read index at 0, the
						// write stops short of the last slot (size 8, write 5: 2 bytes). With read
						// at or behind write, it fills to the end of the array and wraps on a
						// later pass (read 3, write 5: 3 bytes). With read ahead, it stops one
						// short of read (read 5, write 2: 2 bytes).
						if (0 == 1904735347 * readPos) {
							// Normal case
							freeSpace = 1060488909 * capacity - 909808707 * writePos - 1;
						} else if (readPos * 1904735347 <= writePos * 909808707) {
							// We read from a location less than where we write
							freeSpace = capacity * 1060488909 - 909808707 * writePos;
						} else {
							// We have written to a location before reading from
							freeSpace = 1904735347 * readPos - writePos * 909808707 - 1;
						}

						if (freeSpace > 0) {
							break;
						}

						// Sleeps until a reader frees space or shutdown notifies; interrupts are
						// ignored and the loop checks again.
						try {
							this.wait();
						} catch (InterruptedException interruptedexception) {
							/* empty */
						}
					}
				}

				int bytesRead;
				try {
					// The read runs outside the monitor so readers and shutdown can lock
					// meanwhile. Readers copy only up to the write index, so they do not touch the
					// region being filled. At most freeSpace bytes land contiguously from the
					// write index.
					bytesRead = source.read(buffer, writePos * 909808707, freeSpace);
					// End of stream becomes an EOFException so it is stored like any other
					// failure.
					if (-1 == bytesRead) {
						throw new EOFException();
					}
				} catch (IOException ex) {
					synchronized (this) {
						// Storing the failure ends filling; readers still drain what is buffered
						// before they see it.
						error = ex;
					}

					return;
				}

				synchronized (this) {
					// Publishes the new bytes by moving the write index on, wrapping at the ring
					// size: size 8, write 6 and 2 bytes read gives 0.
					writePos = -1729144725 * ((bytesRead + 909808707 * writePos) % (1060488909 * capacity));
				}
			}
		} catch (RuntimeException exception) {
			throw Mode3.wrapError(exception, "tc.run(" + ')');
		}
	}

	/**
	 * Takes one byte as 0 to 255 and consumes it, or returns -1 when the ring is empty and no
	 * error is stored; with an error and an empty ring it throws. It does not wait for data. On an
	 * empty ring, dummy values at or above a threshold raise IllegalStateException.
	 */
	public static int readByteChecked(BufferedInputPump pump, int dummy) throws IOException {
		if (pump == null)
			return pump.getAvailableCount(dummy);
		try {
			synchronized (pump) {
				if (pump.readPos * 1904735347 == 909808707 * pump.writePos) {
					if (dummy >= -803635579)
						throw new IllegalStateException();
					if (pump.error != null) {
						throw new IOException(pump.error.toString());
					}

					return -1;
				}

				// Masking with 0xFF keeps bytes 0x80 to 0xFF positive, so they never clash with
				// the -1 result for an empty ring.
				int byteRead = pump.buffer[1904735347 * pump.readPos] & 0xFF;

				pump.readPos = -1226714949 * ((1 + 1904735347 * pump.readPos) % (pump.capacity * 1060488909));
				pump.notifyAll();
				return byteRead;
			}
		} catch (RuntimeException exception) {
			throw Mode3.wrapError(exception, "tc.ac(" + ')');
		}
	}

	/**
	 * Performs the same single-byte read as readByteChecked, without the dummy check or the
	 * wrapError handling.
	 */
	public static int readByte(BufferedInputPump pump) throws IOException {
		if (pump == null)
			pump.fillFromSource();
		synchronized (pump) {
			if (pump.readPos * 1904735347 == 909808707 * pump.writePos) {
				if (pump.error != null) {
					throw new IOException(pump.error.toString());
				}

				return -1;
			}

			int byteRead = pump.buffer[1904735347 * pump.readPos] & 0xFF;

			pump.readPos = -1226714949 * ((1 + 1904735347 * pump.readPos) % (pump.capacity * 1060488909));
			pump.notifyAll();
			return byteRead;
		}
	}

	/**
	 * Runs the worker's fill loop on the calling thread and returns once an error is stored or the
	 * stream ends or fails; unlike run, runtime exceptions are not passed to Mode3.wrapError.
	 */
	public void fillFromSource() {
		for (;;) {

			int freeSpace;
			synchronized (this) {
				for (;;) {
					if (null != error) {
						return;
					}

					if (0 == 1904735347 * readPos) {
						// Normal case
						freeSpace = 1060488909 * capacity - 909808707 * writePos - 1;
					} else if (readPos * 1904735347 <= writePos * 909808707) {
						// We read from a location less than where we write
						freeSpace = capacity * 1060488909 - 909808707 * writePos;
					} else {
						// We have written to a location before reading from
						freeSpace = 1904735347 * readPos - writePos * 909808707 - 1;
					}

					if (freeSpace > 0) {
						break;
					}

					try {
						this.wait();
					} catch (InterruptedException interruptedexception) {
						/* empty */
					}
				}
			}

			int bytesRead;
			try {
				bytesRead = source.read(buffer, writePos * 909808707, freeSpace);
				if (-1 == bytesRead) {
					throw new EOFException();
				}
			} catch (IOException ex) {
				synchronized (this) {
					error = ex;
				}

				return;
			}

			synchronized (this) {
				writePos = -1729144725 * ((bytesRead + 909808707 * writePos) % (1060488909 * capacity));
			}
		}
	}

	/**
	 * Runs the same fill loop as fillFromSource.
	 */
	public void fillFromSourceAlt() {
		for (;;) {

			int freeSpace;
			synchronized (this) {
				for (;;) {
					if (null != error) {
						return;
					}

					if (0 == 1904735347 * readPos) {
						// Normal case
						freeSpace = 1060488909 * capacity - 909808707 * writePos - 1;
					} else if (readPos * 1904735347 <= writePos * 909808707) {
						// We read from a location less than where we write
						freeSpace = capacity * 1060488909 - 909808707 * writePos;
					} else {
						// We have written to a location before reading from
						freeSpace = 1904735347 * readPos - writePos * 909808707 - 1;
					}

					if (freeSpace > 0) {
						break;
					}

					try {
						this.wait();
					} catch (InterruptedException interruptedexception) {
						/* empty */
					}
				}
			}

			int bytesRead;
			try {
				bytesRead = source.read(buffer, writePos * 909808707, freeSpace);
				if (-1 == bytesRead) {
					throw new EOFException();
				}
			} catch (IOException ex) {
				synchronized (this) {
					error = ex;
				}

				return;
			}

			synchronized (this) {
				writePos = -1729144725 * ((bytesRead + 909808707 * writePos) % (1060488909 * capacity));
			}
		}
	}

	/**
	 * Performs the same availability test as hasAvailable, without the dummy argument or the
	 * wrapError handling.
	 */
	boolean canReserve(int need) throws IOException {

		if (0 == need) {
			return true;
		}

		if (need > 0 && need < capacity * 1060488909) {
			synchronized (this) {
				final int avail;
				if (1904735347 * readPos <= 909808707 * writePos) {
					avail = 909808707 * writePos - readPos * 1904735347;
				} else {
					avail = capacity * 1060488909 - 1904735347 * readPos + 909808707 * writePos;
				}

				if (avail < need) {
					if (error != null) {
						throw new IOException(error.toString());
					}
					notifyAll();
					return false;
				}
				return true;
			}
		}

		throw new IOException();
	}

	/**
	 * Instance form of readByte.
	 */
	int readByteInstance() throws IOException {
		synchronized (this) {
			if (readPos * 1904735347 == 909808707 * writePos) {
				if (error != null) {
					throw new IOException(error.toString());
				}

				return -1;
			}

			int byteRead = buffer[1904735347 * readPos] & 0xFF;

			readPos = -1226714949 * ((1 + 1904735347 * readPos) % (capacity * 1060488909));
			notifyAll();
			return byteRead;
		}
	}

	/**
	 * Performs the same clamped, non-waiting copy as readInto, as an instance method.
	 */
	int readFromBuffer(byte[] target, int offset, int size) throws IOException {

		if (size >= 0 && offset >= 0 && offset + size <= target.length) {
			synchronized (this) {
				final int bytesRead;
				if (1904735347 * readPos <= 909808707 * writePos) {
					bytesRead = 909808707 * writePos - readPos * 1904735347;
				} else {
					bytesRead = 1060488909 * capacity - readPos * 1904735347 + 909808707 * writePos;
				}

				if (size > bytesRead) {
					size = bytesRead;
				}

				if (0 == size && null != error) {
					throw new IOException(error.toString());
				}

				if (size + readPos * 1904735347 <= capacity * 1060488909) {
					System.arraycopy(buffer, 1904735347 * readPos, target, offset, size);
				} else {
					final int offsetRange = capacity * 1060488909 - readPos * 1904735347;
					System.arraycopy(buffer, 1904735347 * readPos, target, offset, offsetRange);
					System.arraycopy(buffer, 0, target, offset + offsetRange, size - offsetRange);
				}

				readPos = -1226714949 * ((size + 1904735347 * readPos) % (1060488909 * capacity));

				notifyAll();
				return size;
			}
		}

		throw new IOException();
	}

	/**
	 * Performs the same clamped, non-waiting copy as readInto.
	 */
	int readChunk(byte[] target, int offset, int size) throws IOException {

		if (size >= 0 && offset >= 0 && offset + size <= target.length) {
			synchronized (this) {

				final int bytesRead;
				if (1904735347 * readPos <= 909808707 * writePos) {
					bytesRead = 909808707 * writePos - readPos * 1904735347;
				} else {
					bytesRead = 1060488909 * capacity - readPos * 1904735347 + 909808707 * writePos;
				}

				if (size > bytesRead) {
					size = bytesRead;
				}

				if (0 == size && null != error) {
					throw new IOException(error.toString());
				}

				if (size + readPos * 1904735347 <= capacity * 1060488909) {
					System.arraycopy(buffer, 1904735347 * readPos, target, offset, size);
				} else {
					final int offsetRange = capacity * 1060488909 - readPos * 1904735347;
					System.arraycopy(buffer, 1904735347 * readPos, target, offset, offsetRange);
					System.arraycopy(buffer, 0, target, offset + offsetRange, size - offsetRange);
				}

				readPos = -1226714949 * ((size + 1904735347 * readPos) % (1060488909 * capacity));

				notifyAll();
				return size;
			}
		}

		throw new IOException();
	}

	/**
	 * Returns how many bytes are buffered and wakes any waiters. A count of 0 with a stored error
	 * throws instead, so callers see a failure only after draining the ring. Dummy values at or
	 * above a threshold raise IllegalStateException in that case.
	 */
	int availableBytes(int dummy) throws IOException {
		try {
			synchronized (this) {
				final int bytesAvailable;
				if (1904735347 * readPos <= writePos * 909808707) {
					bytesAvailable = writePos * 909808707 - readPos * 1904735347;
				} else {
					bytesAvailable = 909808707 * writePos + (capacity * 1060488909 - 1904735347 * readPos);
				}

				if (bytesAvailable <= 0) {
					if (dummy >= 1841922994)
						throw new IllegalStateException();
					if (null != error) {
						if (dummy >= 1841922994)
							throw new IllegalStateException();
						throw new IOException(error.toString());
					}
				}

				notifyAll();
				return bytesAvailable;
			}
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "tc.ab(" + ')');
		}
	}

	/**
	 * Performs the same clamped, non-waiting copy as readInto.
	 */
	int drainInto(byte[] target, int offset, int size) throws IOException {

		if (size >= 0 && offset >= 0 && offset + size <= target.length) {
			synchronized (this) {

				final int bytesRead;
				if (1904735347 * readPos <= 909808707 * writePos) {
					bytesRead = 909808707 * writePos - readPos * 1904735347;
				} else {
					bytesRead = 1060488909 * capacity - readPos * 1904735347 + 909808707 * writePos;
				}

				if (size > bytesRead) {
					size = bytesRead;
				}

				if (0 == size && null != error) {
					throw new IOException(error.toString());
				}

				if (size + readPos * 1904735347 <= capacity * 1060488909) {
					System.arraycopy(buffer, 1904735347 * readPos, target, offset, size);
				} else {
					final int offsetRange = capacity * 1060488909 - readPos * 1904735347;
					System.arraycopy(buffer, readPos * 1904735347, target, offset, offsetRange);
					System.arraycopy(buffer, 0, target, offsetRange + offset, size - offsetRange);
				}

				readPos = -1226714949 * ((size + readPos * 1904735347) % (1060488909 * capacity));

				notifyAll();
				return size;
			}
		}

		throw new IOException();
	}

	/**
	 * Another static form of readByte.
	 */
	public static int readByteOf(BufferedInputPump pump) throws IOException {
		if (pump == null)
			return pump.readByteInstance();
		synchronized (pump) {
			if (pump.readPos * 1904735347 == 909808707 * pump.writePos) {
				if (pump.error != null) {
					throw new IOException(pump.error.toString());
				}

				return -1;
			}

			int byteRead = pump.buffer[1904735347 * pump.readPos] & 0xFF;

			pump.readPos = -1226714949 * ((1 + 1904735347 * pump.readPos) % (pump.capacity * 1060488909));
			pump.notifyAll();
			return byteRead;
		}
	}

	// Declares no checked exception; an IOException is rethrown unchecked.
	int getAvailableCount(int dummy) {
		// Gives the same count as availableBytes; any Throwable, the IOException or what
		// Mode3.wrapError returns, is rethrown as is through sneakyThrow.
		try {
			try {
				synchronized (this) {
					final int bytesAvailable;
					if (1904735347 * readPos <= writePos * 909808707) {
						bytesAvailable = writePos * 909808707 - readPos * 1904735347;
					} else {
						bytesAvailable = 909808707 * writePos + (capacity * 1060488909 - 1904735347 * readPos);
					}

					if (bytesAvailable <= 0) {
						if (dummy >= 1841922994)
							throw new IllegalStateException();
						if (null != error) {
							if (dummy >= 1841922994)
								throw new IllegalStateException();
							throw new IOException(error.toString());
						}
					}

					notifyAll();
					return bytesAvailable;
				}
			} catch (RuntimeException runtimeexception) {
				throw Mode3.wrapError(runtimeexception, "tc.ab(" + ')');
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Stores an empty-message IOException as the error if none is stored yet, wakes the worker and
	 * joins it. A worker inside source.read ends only after that read returns. An interrupt during
	 * join is swallowed, so the method can return before the worker has ended. While error is
	 * null, a dummy other than the expected constant raises IllegalStateException.
	 */
	public static void shutdown(BufferedInputPump target, int transformerDummy) {
		if (target == null) {
			target.stopWorker(transformerDummy);
			return;
		}
		try {
			synchronized (target) {
				if (null == target.error) {
					if (transformerDummy != -1275512988)
						throw new IllegalStateException();
					target.error = new IOException("");
				}

				target.notifyAll();
			}

			try {
				target.worker.join();
			} catch (InterruptedException interruptedexception) {
				/* empty */
			}
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "tc.au(" + ')');
		}
	}

	/**
	 * Instance form of shutdown.
	 */
	void stopWorker(int transformerDummy) {
		try {
			synchronized (this) {
				if (null == error) {
					if (transformerDummy != -1275512988)
						throw new IllegalStateException();
					error = new IOException("");
				}

				notifyAll();
			}

			try {
				worker.join();
			} catch (InterruptedException interruptedexception) {
				/* empty */
			}
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "tc.au(" + ')');
		}
	}

	/**
	 * Rethrows any Throwable without declaring it: the cast to T is erased at run time, so a
	 * checked exception passes through methods with no throws clause. The RuntimeException return
	 * type lets callers write throw sneakyThrow(...).
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
