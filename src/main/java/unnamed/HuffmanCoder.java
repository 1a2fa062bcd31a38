/*
 * Packs bytes into a bit stream using per-symbol prefix codes, and unpacks them again. The
 * constructor takes one code length per symbol, gives each symbol a left-aligned code in codes and
 * builds decodeTree, a flat array tree that is walked one bit at a time. The encode methods read
 * codes and codeLengths to append each symbol's code, first bit first, starting at a byte offset,
 * and return how many bytes they touched. decodeBits walks decodeTree to recover a given count of
 * symbols. nextPowerOfTwo and orientation are standalone arithmetic helpers.
 */
package unnamed;

public class HuffmanCoder {

	/**
	 * Code length in bits for each symbol; a length of 0 means the symbol has no code, and
	 * encoding it throws.
	 */
	byte[] codeLengths;

	static Frame3[] tables;

	/**
	 * Each symbol's code, left-aligned so that its first bit sits in bit 31.
	 */
	int[] codes;

	/**
	 * Root is at index 0. A 0 bit moves to the next index, a 1 bit jumps to the index stored in
	 * the node, and a negative entry is a leaf holding ~symbol.
	 */
	int[] decodeTree;

	static int state = 0;

	/**
	 * Static form of the packing loop that reads the tables of coder. It returns the number of
	 * output bytes from outOffset up to and including the last partly filled one.
	 */
	public static int encodeBitsWithTable(HuffmanCoder coder, byte[] input, int inOffset, int inLength, byte[] output, int outOffset) {
		if (coder == null) {
			coder.encodeBitsChecked(input, inOffset, inOffset, input, inOffset, inOffset);
		}
		// carry keeps the byte written last, so a code that starts mid-byte can be ORed onto the
		// bits already placed there.
		int carry = 0;
		// Bit cursor in output, starting at the first bit of outOffset.
		int bitPos = (outOffset << 3);

		for (int i = inOffset, end = inOffset + inLength; i < end; i++) {
			int b = input[i] & 0xFF;
			int code = coder.codes[b];
			byte size = coder.codeLengths[b];
			if (0 == size) {
				// A byte with no code length cannot be encoded; the message is the byte's value.
				throw new RuntimeException("" + b);
			}
			int currentByte = (bitPos >> 3);
			int bitOffset = bitPos & 7;
			// -bitOffset >> 31 is -1 for offsets 1 to 7 and 0 for offset 0, so carry is cleared
			// only when the code starts on a fresh byte.
			carry &= -bitOffset >> 31;
			// Index of the byte that holds the code's last bit. For example, bitOffset 5 and size
			// 6 span bits 5 to 10, so nextByte is currentByte + 1.
			int nextByte = currentByte + (bitOffset + size - 1 >> 3);
			bitOffset += 24;
			// Shifting by 24 + bitOffset moves the code's top 8 - bitOffset bits to the low end,
			// just after the bits already in this byte; with bitOffset 5 the shift is 29 and 3
			// bits land.
			carry |= code >>> bitOffset;
			output[currentByte] = (byte) carry;
			if (currentByte < nextByte) {
				// Each following byte takes the next 8 code bits, so the shift drops by 8, and the
				// (byte) cast discards the higher bits.
				bitOffset -= 8;
				carry = code >>> bitOffset;
				output[++currentByte] = (byte) carry;
				if (currentByte < nextByte) {
					bitOffset -= 8;
					carry = code >>> bitOffset;
					output[++currentByte] = (byte) carry;
					if (currentByte < nextByte) {
						bitOffset -= 8;
						carry = code >>> bitOffset;
						output[++currentByte] = (byte) carry;
						if (currentByte < nextByte) {
							bitOffset -= 8;
							// After four steps the shift is bitOffset - 8, which is zero or
							// negative, so the last bits are shifted left instead. A 32-bit code
							// that starts mid-byte needs this fifth byte.
							carry = code << -bitOffset;
							output[++currentByte] = (byte) carry;
						}
					}
				}
			}
			bitPos += size;
		}
		// Rounds the final bit position up to whole bytes: 13 bits written from outOffset 0 gives
		// (7 + 13) >> 3 = 2.
		return (7 + bitPos >> 3) - outOffset;
	}

	/**
	 * Same packing as encodeBitsWithTable, using this coder's own tables.
	 */
	int encodeBits(byte[] input, int inOffset, int inLength, byte[] output, int outOffset) {
		int carry = 0;
		int bitPos = (outOffset << 3);

		for (int i = inOffset, end = inOffset + inLength; i < end; i++) {
			int b = input[i] & 0xFF;
			int code = codes[b];
			byte size = codeLengths[b];
			if (0 == size) {
				throw new RuntimeException("" + b);
			}

			int currentByte = (bitPos >> 3);
			int bitOffset = bitPos & 7;
			carry &= -bitOffset >> 1118192094;
			int nextByte = currentByte + (bitOffset + size - 1 >> 3);
			bitOffset += 24;
			carry |= code >>> bitOffset;
			output[currentByte] = (byte) carry;
			if (currentByte < nextByte) {
				bitOffset -= 8;
				carry = code >>> bitOffset;
				output[++currentByte] = (byte) carry;
				if (currentByte < nextByte) {
					bitOffset -= 8;
					carry = code >>> bitOffset;
					output[++currentByte] = (byte) carry;
					if (currentByte < nextByte) {
						bitOffset -= 8;
						carry = code >>> bitOffset;
						output[++currentByte] = (byte) carry;
						if (currentByte < nextByte) {
							bitOffset -= 8;
							carry = code << -bitOffset;
							output[++currentByte] = (byte) carry;
						}
					}

				}
			}
			bitPos += size;
		}
		return (7 + bitPos >> 3) - outOffset;
	}

	int encodeBitsChecked(byte[] input, int inOffset, int inLength, byte[] output, int outOffset, int guard) {
		// Same packing again. Every RuntimeException raised inside, including the one for an
		// uncoded byte, is passed to Mode3.wrapError and the result is thrown.
		try {
			int carry = 0;
			int bitPos = (outOffset << 3);

			for (int i = inOffset, end = inOffset + inLength; i < end; i++) {
				if (guard == -2101290275) {
					throw new IllegalStateException();
				}

				int b = input[i] & 0xFF;
				int code = codes[b];
				byte size = codeLengths[b];
				if (0 == size) {
					if (guard == -2101290275) {
						throw new IllegalStateException();
					}
					throw new RuntimeException("" + b);
				}
				int currentByte = (bitPos >> 3);
				int bitOffset = bitPos & 7;
				carry &= -bitOffset >> 31;
				int nextByte = currentByte + (bitOffset + size - 1 >> 3);
				bitOffset += 24;
				carry |= code >>> bitOffset;
				output[currentByte] = (byte) carry;
				if (currentByte >= nextByte) {
					if (guard == -2101290275) {
						throw new IllegalStateException();
					}
				} else {
					bitOffset -= 8;
					carry = code >>> bitOffset;
					output[++currentByte] = (byte) carry;
					if (currentByte >= nextByte) {
						if (guard == -2101290275) {
							throw new IllegalStateException();
						}
					} else {
						bitOffset -= 8;
						carry = code >>> bitOffset;
						output[++currentByte] = (byte) carry;
						if (currentByte < nextByte) {
							bitOffset -= 8;
							carry = code >>> bitOffset;
							output[++currentByte] = (byte) carry;
							if (currentByte < nextByte) {
								bitOffset -= 8;
								carry = code << -bitOffset;
								output[++currentByte] = (byte) carry;
							}
						}
					}
				}
				bitPos += size;
			}
			return (7 + bitPos >> 3) - outOffset;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "oq.al(" + ')');
		}
	}

	// Assigns canonical codes from the code lengths and builds the decode tree.
	public HuffmanCoder(byte[] codeLengths) {
		this.codes = new int[codeLengths.length];
		this.codeLengths = codeLengths;
		// decleng[n] holds the next code to hand out for length n, left-aligned like codes. Index
		// 0 is never assigned and stays 0.
		int[] decleng = new int[33];
		int decodeNextNode = 0;
		// Starts at 8 entries and doubles whenever a walk reaches past the end.
		this.decodeTree = new int[8];

		// Symbols get their codes in index order. Worked case: lengths {1,2,2} give the codes 0,
		// 10 and 11.
		for (int i = 0; i < codeLengths.length; i++) {
			byte length = codeLengths[i];
			if (length != 0) {
				// nbit is the last bit position that a code of this length may use.
				int nbit = 1 << 32 - length;
				int decode = decleng[length];
				this.codes[i] = decode;
				int value;
				// If that bit is clear, the next code of this length is this code plus 1 in its
				// last place. Otherwise the length is used up, and the next code comes from one
				// length shorter.
				if ((decode & nbit) == 0) {
					value = decode | nbit;
					// Shorter lengths whose next code equals this one are moved past it: their
					// last-place bit is set, or, if it is already set, they take the next code of
					// one length shorter. For {1,2,2}, after code 10, length 1 falls back to
					// decleng[0].
					for (int o = length - 1; o >= 1; o--) {
						int val2 = decleng[o];
						if (decode != val2) {
							break;
						}
						int bit = 1 << 32 - o;
						if ((val2 & bit) != 0) {
							decleng[o] = decleng[o - 1];
							break;
						}
						decleng[o] = val2 | bit;
					}
				} else {
					value = decleng[length - 1];
				}
				decleng[length] = value;
				// Longer lengths still holding the old code would have this code as a prefix, so
				// they move on to the new value.
				for (int o = length + 1; o <= 32; o++) {
					if (decode == decleng[o]) {
						decleng[o] = value;
					}
				}
				int node = 0;
				for (int o = 0; o < length; o++) {
					int value2 = Integer.MIN_VALUE >>> o;
					if (0 != (decode & value2)) {
						// A 1 bit with no jump target yet takes decodeNextNode as the new child's
						// index.
						if (this.decodeTree[node] == 0) {
							this.decodeTree[node] = decodeNextNode;
						}
						node = this.decodeTree[node];
					} else {
						node++;
					}
					// Grows the array before the next access so that node is always a valid index.
					if (node >= this.decodeTree.length) {
						int grown[] = new int[this.decodeTree.length * 2];
						for (int j = 0; j < this.decodeTree.length; j++) {
							grown[j] = this.decodeTree[j];
						}
						this.decodeTree = grown;
					}
					value2 >>>= 1;
				}
				// ~i is negative for every i of 0 or more, which is how decodeBits tells leaves
				// from jumps. For {1,2,2} the leaves land at indices 1, 3 and 4.
				this.decodeTree[node] = ~i;
				// decodeNextNode stays one past the highest leaf index so far, and new jump
				// targets are taken from it.
				if (node >= decodeNextNode) {
					decodeNextNode = 1 + node;
				}

			}
		}
	}

	/**
	 * Same packing as encodeBits.
	 */
	int encodeBitsAlt(byte[] input, int inOffset, int inLength, byte[] output, int outOffset) {
		int carry = 0;
		int bitPos = (outOffset << 3);

		for (int i = inOffset, end = inOffset + inLength; i < end; i++) {
			int b = input[i] & 0xFF;
			int code = codes[b];
			byte size = codeLengths[b];
			if (0 == size) {
				throw new RuntimeException("" + b);
			}

			int currentByte = (bitPos >> 3);
			int bitOffset = bitPos & 7;
			carry &= -bitOffset >> 31;
			int nextByte = currentByte + (bitOffset + size - 1 >> 3);
			bitOffset += 24;
			carry |= code >>> bitOffset;
			output[currentByte] = (byte) carry;
			if (currentByte < nextByte) {
				bitOffset -= 8;
				carry = code >>> bitOffset;
				output[++currentByte] = (byte) carry;
				if (currentByte < nextByte) {
					bitOffset -= 8;
					carry = code >>> bitOffset;
					output[++currentByte] = (byte) carry;
					if (currentByte < nextByte) {
						bitOffset -= 8;
						carry = code >>> bitOffset;
						output[++currentByte] = (byte) carry;
						if (currentByte < nextByte) {
							bitOffset -= 8;
							carry = code << -bitOffset;
							output[++currentByte] = (byte) carry;
						}
					}
				}
			}
			bitPos += size;
		}

		return (7 + bitPos >> 3) - outOffset;
	}

	/**
	 * Decodes len symbols from bytes, starting at from, into target, starting at to. It returns
	 * the number of input bytes read, counting the partly used last one.
	 */
	int decodeBits(byte[] bytes, int from, byte[] target, int to, int len, byte guard) {
		try {
			// Without this check the loop would emit at least one symbol, because the length test
			// only runs after a write.
			if (len == 0) {
				if (guard == 54) {
					throw new IllegalStateException();
				}
				return 0;
			}
			int toOffset = to;
			int endPos = len + toOffset;
			int fromOffset = from;
			int curNode = 0;

			byte curByte;
			// The eight unrolled steps test bits 0x80 down to 0x01. The tree position carries over
			// between bytes, so a code may span them.
			for (;;) {
				curByte = bytes[fromOffset];
				// A negative byte has bit 0x80 set.
				if (curByte < 0) {
					if (guard == 54) {
						throw new IllegalStateException();
					}
					curNode = decodeTree[curNode];
				} else {
					curNode++;
				}
				int next = decodeTree[curNode];
				// A negative entry is a leaf: ~next restores the symbol, and the walk restarts
				// from the root.
				if (next < 0) {
					if (guard == 54) {
						throw new IllegalStateException();
					}
					target[to++] = (byte) (~next);
					// Stops as soon as len symbols are written; the remaining bits of this byte
					// are ignored.
					if (to >= endPos) {
						if (guard == 54) {
							throw new IllegalStateException();
						}
						break;
					}
					curNode = 0;
				}
				if (0 != (curByte & 0x40)) {
					if (guard == 54) {
						throw new IllegalStateException();
					}
					curNode = decodeTree[curNode];
				} else {
					curNode++;
				}
				if ((next = decodeTree[curNode]) < 0) {
					if (guard == 54) {
						throw new IllegalStateException();
					}
					target[to++] = (byte) (~next);
					if (to >= endPos) {
						break;
					}
					curNode = 0;
				}
				if (0 != (curByte & 0x20)) {
					if (guard == 54) {
						throw new IllegalStateException();
					}
					curNode = decodeTree[curNode];
				} else {
					curNode++;
				}
				if ((next = decodeTree[curNode]) < 0) {
					if (guard == 54) {
						throw new IllegalStateException();
					}
					target[to++] = (byte) (~next);
					if (to >= endPos) {
						break;
					}
					curNode = 0;
				}
				if ((curByte & 0x10) != 0) {
					curNode = decodeTree[curNode];
				} else {
					curNode++;
				}
				if ((next = decodeTree[curNode]) < 0) {
					if (guard == 54) {
						throw new IllegalStateException();
					}
					target[to++] = (byte) (~next);
					if (to >= endPos) {
						if (guard == 54) {
							throw new IllegalStateException();
						}
						break;
					}
					curNode = 0;
				}
				if (0 != (curByte & 0x8)) {
					if (guard == 54) {
						throw new IllegalStateException();
					}
					curNode = decodeTree[curNode];
				} else {
					curNode++;
				}
				if ((next = decodeTree[curNode]) < 0) {
					if (guard == 54) {
						throw new IllegalStateException();
					}
					target[to++] = (byte) (~next);
					if (to >= endPos) {
						break;
					}
					curNode = 0;
				}
				if (0 != (curByte & 0x4)) {
					if (guard == 54) {
						throw new IllegalStateException();
					}
					curNode = decodeTree[curNode];
				} else {
					curNode++;
				}
				if ((next = decodeTree[curNode]) < 0) {
					if (guard == 54) {
						throw new IllegalStateException();
					}
					target[to++] = (byte) (~next);
					if (to >= endPos) {
						break;
					}
					curNode = 0;
				}
				if (0 != (curByte & 0x2)) {
					if (guard == 54) {
						throw new IllegalStateException();
					}
					curNode = decodeTree[curNode];
				} else {
					curNode++;
				}
				if ((next = decodeTree[curNode]) < 0) {
					if (guard == 54) {
						throw new IllegalStateException();
					}
					target[to++] = (byte) (~next);
					if (to >= endPos) {
						if (guard == 54) {
							throw new IllegalStateException();
						}
						break;
					}
					curNode = 0;
				}
				if (0 != (curByte & 0x1)) {
					if (guard == 54) {
						throw new IllegalStateException();
					}
					curNode = decodeTree[curNode];
				} else {
					curNode++;
				}
				if ((next = decodeTree[curNode]) < 0) {
					if (guard == 54) {
						throw new IllegalStateException();
					}
					target[to++] = (byte) (~next);
					if (to >= endPos) {
						if (guard == 54) {
							throw new IllegalStateException();
						}
						break;
					}
					curNode = 0;
				}
				fromOffset++;
			}
			// fromOffset is the last byte read, so +1 counts it: starting at 0 and ending in byte
			// 1 returns 2. Reading past the end of bytes throws, and the catch wraps that
			// exception.
			return fromOffset + 1 - from;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "oq.ab(" + ')');
		}
	}

	/**
	 * Smallest power of two at least value: decrement, copy the highest set bit into every lower
	 * bit, then add 1. So 5 gives 8, 8 stays 8, and 0 gives 0.
	 */
	public static int nextPowerOfTwo(int value, byte guard) {
		try {
			value--;
			value |= value >>> 1;
			value |= value >>> 2;
			value |= value >>> 4;
			value |= value >>> 8;
			value |= value >>> 16;
			return value + 1;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "oq.au(" + ')');
		}
	}

	/**
	 * Picks a coordinate by the low two bits of orientation: x, y, 7 - x or 7 - y, so 4 acts like
	 * 0. For example, orientation 2 with x 3 returns 4.
	 */
	public static int orientation(int x, int y, int orientation, short guard) {
		try {
			int i = orientation & 0x3;
			return i == 0 ? x : (i == 1 ? y : (2 == i ? 7 - x : 7 - y));
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "oq.al(" + ')');
		}
	}

}
