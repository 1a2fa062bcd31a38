package unnamed;

/**
 * Decodes the bzip2 payload of a container of compression type 1 (see MathTables.decompress).
 * The payload is a bzip2 stream without its "BZh" header: blocks, then the end-of-stream marker.
 */
public class ByteArrays {

	static final Bzip2State state = new Bzip2State();
	static int[] tt = new int[100000];

	/**
	 * Decodes in[offset..] into out and returns the number of bytes written. inLength is the
	 * length of the compressed payload.
	 */
	public static int copy(byte[] out, int outLength, byte[] in, int inLength, int offset) {
		synchronized (state) {
			Bzip2State s = state;
			s.inputBuffer = in;
			s.inputPos = offset;
			s.tempBuffer = out;
			s.outCount = 0;
			s.bitBuffer = 0;
			s.bitCount = 0;
			while (readBits(s, 8) == 0x31) {
				decodeBlock(s);
			}
			s.inputBuffer = null;
			s.tempBuffer = null;
			return s.outCount;
		}
	}

	static int readBits(Bzip2State s, int count) {
		while (s.bitCount < count) {
			s.bitBuffer = s.bitBuffer << 8 | s.inputBuffer[s.inputPos++] & 255;
			s.bitCount += 8;
		}
		s.bitCount -= count;
		return s.bitBuffer >> s.bitCount & (1 << count) - 1;
	}

	static void decodeBlock(Bzip2State s) {
		readBits(s, 24);
		readBits(s, 16);
		readBits(s, 16);
		readBits(s, 16);
		readBits(s, 1);
		s.origPtr = readBits(s, 24);

		int inUse16 = readBits(s, 16);
		int used = 0;
		for (int i = 0; i < 16; i++) {
			s.inUseGroup[i] = (inUse16 & 1 << 15 - i) != 0;
		}
		for (int i = 0; i < 256; i++) {
			s.inUseMap[i] = false;
		}
		for (int i = 0; i < 16; i++) {
			if (s.inUseGroup[i]) {
				int bits = readBits(s, 16);
				for (int j = 0; j < 16; j++) {
					if ((bits & 1 << 15 - j) != 0) {
						s.inUseMap[i * 16 + j] = true;
						s.seqToUnseq[used++] = (byte) (i * 16 + j);
					}
				}
			}
		}
		int alphaSize = used + 2;
		int groups = readBits(s, 3);
		s.nSelectors = readBits(s, 15);
		for (int i = 0; i < s.nSelectors; i++) {
			int j = 0;
			while (readBits(s, 1) != 0) {
				j++;
			}
			s.tableBuffer[i] = (byte) j;
		}
		byte[] order = new byte[groups];
		for (int i = 0; i < groups; i++) {
			order[i] = (byte) i;
		}
		for (int i = 0; i < s.nSelectors; i++) {
			int v = s.tableBuffer[i];
			byte tmp = order[v];
			for (; v > 0; v--) {
				order[v] = order[v - 1];
			}
			order[0] = tmp;
			s.blockBuffer[i] = tmp;
		}
		for (int t = 0; t < groups; t++) {
			int length = readBits(s, 5);
			for (int i = 0; i < alphaSize; i++) {
				while (readBits(s, 1) != 0) {
					length += readBits(s, 1) == 0 ? 1 : -1;
				}
				s.lengths[t][i] = length;
			}
		}
		int[][] perm = new int[groups][alphaSize];
		for (int t = 0; t < groups; t++) {
			int min = 32;
			int max = 0;
			for (int i = 0; i < alphaSize; i++) {
				min = Math.min(min, s.lengths[t][i]);
				max = Math.max(max, s.lengths[t][i]);
			}
			createTables(s.limit[t], s.base[t], perm[t], s.lengths[t], min, max, alphaSize);
			s.groupCost[t] = min;
		}

		int endOfBlock = used + 1;
		for (int i = 0; i < 256; i++) {
			s.unzftab[i] = 0;
			s.mtfBuffer[i] = (byte) i;
		}
		int count = 0;
		s.groupIndex = -1;
		s.groupPos = 0;
		int symbol = nextSymbol(s, perm);
		while (symbol != endOfBlock) {
			if (symbol <= 1) {
				int run = 0;
				int weight = 1;
				do {
					run += symbol == 0 ? weight : 2 * weight;
					weight <<= 1;
					symbol = nextSymbol(s, perm);
				} while (symbol <= 1);
				int value = s.seqToUnseq[s.mtfBuffer[0] & 255] & 255;
				s.unzftab[value] += run;
				ensureCapacity(count + run);
				for (; run > 0; run--) {
					tt[count++] = value;
				}
			} else {
				int index = symbol - 1;
				byte front = s.mtfBuffer[index];
				System.arraycopy(s.mtfBuffer, 0, s.mtfBuffer, 1, index);
				s.mtfBuffer[0] = front;
				int value = s.seqToUnseq[front & 255] & 255;
				s.unzftab[value]++;
				ensureCapacity(count + 1);
				tt[count++] = value;
				symbol = nextSymbol(s, perm);
			}
		}

		s.cftab[0] = 0;
		for (int i = 1; i <= 256; i++) {
			s.cftab[i] = s.cftab[i - 1] + s.unzftab[i - 1];
		}
		for (int i = 0; i < count; i++) {
			int value = tt[i] & 255;
			tt[s.cftab[value]++] |= i << 8;
		}
		s.tPos = tt[s.origPtr] >> 8;
		int repeat = 0;
		int last = -1;
		for (int i = 0; i < count; i++) {
			s.tPos = tt[s.tPos];
			int value = s.tPos & 255;
			s.tPos >>= 8;
			if (repeat == 4) {
				for (; value > 0; value--) {
					s.tempBuffer[s.outCount++] = (byte) last;
				}
				repeat = 0;
				last = -1;
				continue;
			}
			repeat = value == last ? repeat + 1 : 1;
			last = value;
			s.tempBuffer[s.outCount++] = (byte) value;
		}
	}

	static void ensureCapacity(int size) {
		if (size > tt.length) {
			int[] grown = new int[Math.max(size, tt.length * 2)];
			System.arraycopy(tt, 0, grown, 0, tt.length);
			tt = grown;
		}
	}

	static int nextSymbol(Bzip2State s, int[][] perm) {
		if (s.groupPos == 0) {
			s.groupIndex++;
			s.groupPos = 50;
		}
		s.groupPos--;
		int table = s.blockBuffer[s.groupIndex];
		int length = s.groupCost[table];
		int code = readBits(s, length);
		while (code > s.limit[table][length]) {
			length++;
			code = code << 1 | readBits(s, 1);
		}
		return perm[table][code - s.base[table][length]];
	}

	static void createTables(int[] limit, int[] base, int[] perm, int[] lengths, int min, int max, int alphaSize) {
		int pp = 0;
		for (int i = min; i <= max; i++) {
			for (int j = 0; j < alphaSize; j++) {
				if (lengths[j] == i) {
					perm[pp++] = j;
				}
			}
		}
		for (int i = 0; i < 23; i++) {
			base[i] = 0;
			limit[i] = 0;
		}
		for (int i = 0; i < alphaSize; i++) {
			base[lengths[i] + 1]++;
		}
		for (int i = 1; i < 23; i++) {
			base[i] += base[i - 1];
		}
		int vec = 0;
		for (int i = min; i <= max; i++) {
			vec += base[i + 1] - base[i];
			limit[i] = vec - 1;
			vec <<= 1;
		}
		for (int i = min + 1; i <= max; i++) {
			base[i] = (limit[i - 1] + 1 << 1) - base[i];
		}
	}
}
