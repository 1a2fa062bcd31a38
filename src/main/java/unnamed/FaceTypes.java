package unnamed;

/**
 * The transform groups that animation frames refer to: for each group its transform type and the
 * vertex (or face) labels it moves. A skeletal rig (SlotTable) may follow the groups.
 */
public class FaceTypes {
	int id;
	int count;
	int[] types;
	int[][] labels;
	SlotTable slotTable;

	/**
	 * The data holds the group count, then one type byte per group, then one label count byte per
	 * group, then the labels as bytes. If bytes remain, an unsigned short gives the size of the
	 * rig that follows.
	 */
	FaceTypes(int id, byte[] data) {
		this.id = id;
		Buffer3 buffer = new Buffer3(data);
		this.count = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
		this.types = new int[this.count];
		this.labels = new int[this.count][];
		for (int group = 0; group < this.count; group++) {
			this.types[group] = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
		}
		for (int group = 0; group < this.count; group++) {
			this.labels[group] = new int[Buffer3.readUnsignedByteStatic(buffer, (byte) 5)];
		}
		for (int group = 0; group < this.count; group++) {
			for (int label = 0; label < this.labels[group].length; label++) {
				this.labels[group][label] = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			}
		}
		if (buffer.position * -602712499 < data.length) {
			int size = buffer.readUShortAlt(1977474033);
			if (size > 0) {
				this.slotTable = new SlotTable(buffer, size);
			}
		}
	}

	SlotTable getSlotTable(int guard) {
		return this.slotTable;
	}
}
