package unnamed;

import java.util.concurrent.Callable;

/**
 * The task an AsyncLoader runs: its request's encode over the loader's buffer. Also reads the
 * variable-size fields of a position update.
 */
public class ByteReader implements Callable {
	/** The splat renderer that the pointer target is drawn into, or null. */
	static PointSplatRenderer pointTarget;
	final AsyncLoader owner;
	final Buffer3 buffer;
	final LoadRequest request;

	ByteReader(AsyncLoader owner, Buffer3 buffer, LoadRequest request) {
		this.owner = owner;
		this.buffer = buffer;
		this.request = request;
	}

	@Override
	public Object call() {
		return this.request.encode(this.buffer);
	}

	/**
	 * Reads the field whose size the two bits of mask at shift give: none (0), a byte, a short or
	 * an int, each signed.
	 */
	static int readBits(Buffer3 buffer, byte mask, int shift, byte guard) {
		switch (mask >> shift & 3) {
			case 1:
				return buffer.readByte();
			case 2:
				return buffer.readShort();
			case 3:
				return buffer.readInt();
			default:
				return 0;
		}
	}
}
