package unnamed;

/**
 * A Vorbis floor of type 1, read from the setup header. decodeVector reads one packet's floor
 * values with the codebooks and hands them to a SortedResampler, which predicts, sorts and draws
 * the curve through renderLine. points holds the x positions in header order.
 */
public class Codebook {
	/** The y range for each multiplier from 1 to 4. */
	static final int[] rangeTable = { 256, 128, 86, 64 };

	/** Gain for each curve level from 0 to 255, about 0.55 dB a step, level 255 being 1.0. */
	static final float[] scaleTable = new float[256];

	static {
		for (int i = 0; i < 256; i++) {
			scaleTable[i] = (float) Math.exp((i - 255) * 0.0629611);
		}
	}

	int[] partitionClasses;
	int[] classDimensions;
	int[] classSubclasses;
	int[] classMasterbooks;
	int[][] subclassBooks;
	int multiplier;
	int[] points;

	Codebook(BitBuffer bits) {
		int partitions = BitBuffer.readBitsFrom(bits, 5, -1008479519);
		int maxClass = -1;
		this.partitionClasses = new int[partitions];
		for (int i = 0; i < partitions; i++) {
			int partitionClass = BitBuffer.readBitsFrom(bits, 4, -1008479519);
			this.partitionClasses[i] = partitionClass;
			if (partitionClass > maxClass) {
				maxClass = partitionClass;
			}
		}

		this.classDimensions = new int[maxClass + 1];
		this.classSubclasses = new int[maxClass + 1];
		this.classMasterbooks = new int[maxClass + 1];
		this.subclassBooks = new int[maxClass + 1][];
		for (int i = 0; i <= maxClass; i++) {
			this.classDimensions[i] = BitBuffer.readBitsFrom(bits, 3, -1008479519) + 1;
			int subclasses = this.classSubclasses[i] = BitBuffer.readBitsFrom(bits, 2, -1008479519);
			if (subclasses != 0) {
				this.classMasterbooks[i] = BitBuffer.readBitsFrom(bits, 8, -1008479519);
			}
			int[] books = this.subclassBooks[i] = new int[1 << subclasses];
			for (int j = 0; j < books.length; j++) {
				books[j] = BitBuffer.readBitsFrom(bits, 8, -1008479519) - 1;
			}
		}

		this.multiplier = BitBuffer.readBitsFrom(bits, 2, -1008479519) + 1;
		int rangeBits = BitBuffer.readBitsFrom(bits, 4, -1008479519);
		int count = 2;
		for (int i = 0; i < partitions; i++) {
			count += this.classDimensions[this.partitionClasses[i]];
		}

		this.points = new int[count];
		this.points[0] = 0;
		this.points[1] = 1 << rangeBits;
		int offset = 2;
		for (int i = 0; i < partitions; i++) {
			int dimensions = this.classDimensions[this.partitionClasses[i]];
			for (int j = 0; j < dimensions; j++) {
				this.points[offset++] = BitBuffer.readBitsFrom(bits, rangeBits, -1008479519);
			}
		}
	}

	/**
	 * Reads the floor values of one audio packet. A floor that the packet leaves unused comes back
	 * with done false.
	 */
	SortedResampler decodeVector(BitBuffer bits, Codebook2[] books) {
		int count = this.points.length;
		int[] values = new int[count];
		boolean used = bits.readBit((byte) 0) != 0;
		if (used) {
			int range = rangeTable[this.multiplier - 1];
			int rangeBits = 0;
			for (int r = range - 1; r != 0; r >>>= 1) {
				rangeBits++;
			}
			values[0] = BitBuffer.readBitsFrom(bits, rangeBits, -1008479519);
			values[1] = BitBuffer.readBitsFrom(bits, rangeBits, -1008479519);
			int offset = 2;
			for (int i = 0; i < this.partitionClasses.length; i++) {
				int partitionClass = this.partitionClasses[i];
				int dimensions = this.classDimensions[partitionClass];
				int subclassBits = this.classSubclasses[partitionClass];
				int subclassMask = (1 << subclassBits) - 1;
				int choice = 0;
				if (subclassBits > 0) {
					choice = Codebook2.readEntry(books[this.classMasterbooks[partitionClass]], bits);
				}
				for (int j = 0; j < dimensions; j++) {
					int book = this.subclassBooks[partitionClass][choice & subclassMask];
					choice >>>= subclassBits;
					values[offset++] = book >= 0 ? Codebook2.readEntry(books[book], bits) : 0;
				}
			}
		}
		// The x positions are copied, since the resampler sorts its arrays in place.
		return new SortedResampler(this, used, this.points.clone(), values, new boolean[count]);
	}

	/**
	 * The index of the largest of v[0..x-1] that is smaller than v[x].
	 */
	int lowNeighbor(int[] v, int x) {
		int target = v[x];
		int best = -1;
		int bestValue = Integer.MIN_VALUE;
		for (int i = 0; i < x; i++) {
			int value = v[i];
			if (value < target && value > bestValue) {
				best = i;
				bestValue = value;
			}
		}
		return best;
	}

	/**
	 * The index of the smallest of v[0..x-1] that is larger than v[x].
	 */
	int highNeighbor(int[] v, int x) {
		return ResourceMapper.findNextGreater(this, v, x);
	}

	/**
	 * Scales out[x0..x1-1] (stopping at n) by the gains along the line from level y0 to level y1.
	 */
	void renderLine(int x0, int y0, int x1, int y1, float[] out, int n) {
		int dy = y1 - y0;
		int adx = x1 - x0;
		int ady = dy < 0 ? -dy : dy;
		int base = dy / adx;
		int y = y0;
		int err = 0;
		int step = dy < 0 ? base - 1 : base + 1;
		ady -= (base < 0 ? -base : base) * adx;
		out[x0] *= scaleTable[y];
		if (x1 > n) {
			x1 = n;
		}
		for (int x = x0 + 1; x < x1; x++) {
			err += ady;
			if (err >= adx) {
				err -= adx;
				y += step;
			} else {
				y += base;
			}
			out[x] *= scaleTable[y];
		}
	}
}
