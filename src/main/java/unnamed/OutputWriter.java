package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The write side of SocketConnection: callers put bytes into a ring buffer under this object's
 * monitor and a daemon worker writes them to the socket's stream, so a send never blocks on the
 * network. A failed write is kept and thrown to the next caller.
 */
public class OutputWriter implements Runnable {
	OutputStream sink;
	int capacity;
	byte[] buffer;
	int readPos;
	int writePos;
	Thread worker;
	IOException error;
	boolean closed;

	OutputWriter(OutputStream sink, int size) {
		this.sink = sink;
		this.capacity = size + 1;
		this.buffer = new byte[this.capacity];
		this.worker = new Thread(this);
		this.worker.setDaemon(true);
		this.worker.start();
	}

	@Override
	public void run() {
		for (;;) {
			int start;
			int length;
			synchronized (this) {
				for (;;) {
					if (this.error != null) {
						return;
					}
					if (this.readPos <= this.writePos) {
						length = this.writePos - this.readPos;
					} else {
						length = this.capacity - this.readPos;
					}
					if (length > 0) {
						break;
					}
					try {
						this.sink.flush();
						if (this.closed) {
							this.sink.close();
							return;
						}
					} catch (IOException e) {
						this.error = e;
						return;
					}
					try {
						this.wait();
					} catch (InterruptedException e) {
						// wait again
					}
				}
				start = this.readPos;
			}
			try {
				this.sink.write(this.buffer, start, length);
			} catch (IOException e) {
				synchronized (this) {
					this.error = e;
				}
				return;
			}
			synchronized (this) {
				this.readPos = (this.readPos + length) % this.capacity;
			}
		}
	}

	/**
	 * Queues the bytes for the worker. Throws when an earlier write failed or when the ring has no
	 * room for them. The guard argument is not read.
	 */
	void write(byte[] src, int offset, int length, int guard) throws IOException {
		if (length < 0 || offset < 0 || offset + length > src.length) {
			throw new IOException();
		}
		synchronized (this) {
			if (this.error != null) {
				throw new IOException(this.error.toString());
			}
			int free;
			if (this.readPos <= this.writePos) {
				free = this.capacity - this.writePos + this.readPos - 1;
			} else {
				free = this.readPos - this.writePos - 1;
			}
			if (free < length) {
				throw new IOException("");
			}
			if (this.writePos + length <= this.capacity) {
				System.arraycopy(src, offset, this.buffer, this.writePos, length);
			} else {
				int first = this.capacity - this.writePos;
				System.arraycopy(src, offset, this.buffer, this.writePos, first);
				System.arraycopy(src, offset + first, this.buffer, 0, length - first);
			}
			this.writePos = (this.writePos + length) % this.capacity;
			this.notifyAll();
		}
	}

	/**
	 * Lets the worker write what is queued, then closes the stream.
	 */
	void close(int guard) {
		synchronized (this) {
			this.closed = true;
			this.notifyAll();
		}
		try {
			this.worker.join();
		} catch (InterruptedException e) {
			// closing anyway
		}
	}
}
