package unnamed;

/**
 * A record decoded from one archive file: opcodes up to a 0, each handed to the subclass.
 */
public abstract class TitleBackground extends RecordEntry {
	final int id;
	/** The data the record was decoded from; null while the archive had no file for it. */
	Buffer3 buffer;

	TitleBackground(int id) {
		this.id = id;
	}

	void decode(Buffer3 buffer, int guard) {
		this.buffer = buffer;
		while (true) {
			int opcode = buffer.readUnsignedByte();
			if (opcode == 0) {
				return;
			}

			this.renderTile(buffer, opcode, guard);
		}
	}

	/** Reads the fields of one opcode. */
	abstract void renderTile(Buffer3 buffer, int opcode, int guard);

	/** Same as renderTile, without the guard. */
	abstract void renderOverlay(Buffer3 buffer, int opcode);
}
