package unnamed;

/**
 * Frame that sets the int setting under a key: a big-endian int key, then a big-endian int value.
 * Every write stores the value under the key in the settings, replacing what was there.
 */
public class TypeEightFrame extends FrameNode {
	final FontLoader owner;
	int key;
	int value;

	TypeEightFrame(FontLoader owner) {
		this.owner = owner;
	}

	@Override
	void readFrame(Buffer3 buf, int limit) {
		this.key = buf.readIntBE((byte) 5);
		this.value = buf.readIntBE((byte) 5);
	}

	@Override
	void readShort(Buffer3 buf) {
		this.readFrame(buf, 0);
	}

	@Override
	void readByte(Buffer3 buf) {
		this.readFrame(buf, 0);
	}

	@Override
	void readInt(Buffer3 buf) {
		this.readFrame(buf, 0);
	}

	@Override
	void readLong(Buffer3 buf) {
		this.readFrame(buf, 0);
	}

	@Override
	void writeFrame(Buffer2 out, int limit) {
		out.params.put(this.key, this.value);
	}

	@Override
	void writeInt(Buffer2 out) {
		this.writeFrame(out, 0);
	}

	@Override
	void writeLong(Buffer2 out) {
		this.writeFrame(out, 0);
	}

	@Override
	void writeHeader(Buffer2 out) {
		this.writeFrame(out, 0);
	}
}
