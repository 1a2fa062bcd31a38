package unnamed;

import java.util.BitSet;

/**
 * The notes struck under one program of a song (see Sequence), from the tick of the first one.
 * Also holds one of the client's archives.
 */
public class ChangeTracker extends LinkedHashNode {
	static ResourceGroup sharedQueue;
	final int tick;
	final BitSet dirtyBits = new BitSet(128);

	ChangeTracker(int tick) {
		this.tick = tick;
	}

	/** Throws when index is outside the array. */
	static void checkRange(ValueArray array, int index, int guard) {
		if (index < 0 || index >= array.getSize(0)) {
			throw new RuntimeException();
		}
	}
}
