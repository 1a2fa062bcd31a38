package unnamed;

/**
 * A set of changes to a clan channel (ModelPicker) that arrive together. FloorOverlay, RegionEntry,
 * NamedEntry and SequenceSetting are its kinds of change; each keeps the set it belongs to.
 */
public class SceneGroup {

	/** The slot of client.clanChannels whose channel the set changes. */
	int slot;

	final LinkedDeque2 changes = new LinkedDeque2();

	/**
	 * Reads the slot (a byte), then changes until a zero kind: 1 a member added (RegionEntry), 2 a
	 * member changed (FloorOverlay), 3 the name and rank range (NamedEntry), 4 the update number
	 * (SequenceSetting); each reads its own body.
	 */
	SceneGroup(Buffer3 buffer) {
		try {
			this.slot = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			for (int kind = Buffer3.readUnsignedByteStatic(buffer, (byte) 5); kind != 0; kind = Buffer3.readUnsignedByteStatic(buffer, (byte) 5)) {
				PacketHandler change;
				if (kind == 1) {
					change = new RegionEntry(this);
				} else if (kind == 2) {
					change = new FloorOverlay(this);
				} else if (kind == 3) {
					change = new NamedEntry(this);
				} else if (kind == 4) {
					change = new SequenceSetting(this);
				} else {
					throw new RuntimeException("");
				}
				change.decodeWithSize(buffer, -1207859375);
				this.changes.addLast(change);
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "sg.al(" + ')');
		}
	}

	/** Applies the changes in their order to the channel of the slot, made when the slot is empty. */
	void applyTo(ModelPicker[] channels) {
		try {
			if (channels[this.slot] == null) {
				channels[this.slot] = new ModelPicker();
			}
			for (PacketHandler change = (PacketHandler) this.changes.pollLast(); change != null; change = (PacketHandler) this.changes.pollNext()) {
				change.encodeInto(channels[this.slot], (byte) 0);
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "sg.ab(" + ')');
		}
	}
}
