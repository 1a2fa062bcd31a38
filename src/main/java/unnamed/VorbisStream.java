/*
 * Decodes packed audio streams into 16-bit PCM with a block-based inverse MDCT, using windowing
 * and overlap-add between blocks. A static setup, parsed once from archive group 0 file 0 and
 * guarded by initialized, supplies the two block sizes, the trigonometric and bit-reversal tables,
 * and the codebook, residue and mapping objects. Every instance reads its own header and
 * length-prefixed packet list from a byte array. drainPcm then runs decodeBlock on each packet in
 * order. Each decode reads a mode, builds the spectrum, transforms and windows it, and adds the
 * overlapping halves of the current and previous blocks into a float slice. That slice is scaled
 * into the short output buffer. The setup must be loaded before any packet is decoded, because
 * decoding reads only the static tables.
 */
package unnamed;

/**
 * Each instance holds one stream's header values, its raw packets and the overlap state carried
 * from one decoded block to the next; everything that describes the codec is static and shared by
 * all instances.
 */
public class VorbisStream extends LinkedHashNode
{
	/**
	 * First header integer; it is never used in decoding and is handed unchanged to the TileData
	 * built by drainPcm.
	 */
	int startOffset;
	/**
	 * Fourth header integer; after parsing it is never negative, because a negative stored value
	 * is complemented and recorded in reversed instead.
	 */
	int frameCount;
	/**
	 * One byte array per packet, in stream order; drainPcm decodes them from packetIndex up to the
	 * end.
	 */
	byte[][] packets;
	/**
	 * Next packet for drainPcm to decode; it persists across calls so an interrupted drain resumes
	 * where it stopped.
	 */
	int packetIndex;
	/**
	 * Set only after initTables has finished parsing, so every ensure or load method parses the
	 * setup at most once unless that parse throws.
	 */
	static boolean initialized;

	/**
	 * Third header integer, passed through to TileData.
	 */
	int sampleRate;
	/**
	 * Second header integer; it sizes outBuffer, and decoded samples beyond it are dropped.
	 */
	int frameLength;
	/**
	 * Set to 1 shifted left by a 4-bit setup field, so a field of 8 gives 256 and a field of 11
	 * gives 2048; longBlockSize below is derived the same way.
	 */
	static int shortBlockSize;
	static int longBlockSize;
	/**
	 * The eight per-size tables below are built in initTables, one set for each block size of n
	 * samples: twiddle and postTwiddle hold n/2 floats, rotate holds n/4 and the reverse table n/8
	 * ints, always as interleaved cos/sin pairs where floats are concerned.
	 */
	static float[] rotateLong;
	static float[] rotateShort;
	static int[] reverseTableLong;
	static int[] reverseTableShort;
	static float[] postTwiddleLong;
	static float[] postTwiddleShort;
	static float[] twiddleLong;
	static float[] twiddleShort;
	/**
	 * Indexed by mode number: true selects longBlockSize and makes the packet carry previous/next
	 * block flags.
	 */
	static boolean[] blockFlags;  // isLongBlock
	/**
	 * Indexed by mapping.xOffsets[mapping.stride]; the selected entry decodes the per-packet
	 * SortedResampler.
	 */
	static Codebook[] codebooks;
	/**
	 * Indexed by mapping.yOffsets[i]; each selected entry adds its output into the first half of
	 * the work buffer.
	 */
	static AudioFloor[] residues;
	/**
	 * Indexed through modeMappings; each entry supplies the codebook and residue indices used for
	 * one mode.
	 */
	static ImageHeader[] floors;
	/**
	 * Passed as a shared argument to every decodeVector and synthesize call during decoding.
	 */
	static Codebook2[] mappings;
	/**
	 * Maps a mode number to an index into floors; its length also sets how many bits encode the
	 * mode in each packet.
	 */
	static int[] modeMappings;
	/**
	 * The single reader all setup parsers reposition; the part constructors receive it too, so
	 * they continue reading at the same bit position.
	 */
	static BitBuffer setupReader = new BitBuffer();

	/**
	 * Non-null while a drain is in progress; drainPcm clears it when the last packet is done, so
	 * the next call starts over.
	 */
	short[] outBuffer;
	/**
	 * Count of samples already written to outBuffer during the current drain.
	 */
	int outPos;

	/**
	 * Static counterpart of readHeader that writes into the given stream. The layout is five
	 * integers read with readIntBE, in this order: startOffset, frameLength, sampleRate,
	 * frameCount, packet count. The packets follow, each behind a length prefix.
	 */
	public static void readHeaderInto(VorbisStream stream, byte[] data) {
		if(stream == null) {
			stream.readHeader(data);
		}

		Buffer3 buffer = new Buffer3(data);
		stream.startOffset = buffer.readIntBE((byte)5);
		stream.frameLength = buffer.readIntBE((byte)5);
		stream.sampleRate = buffer.readIntBE((byte)5);
		stream.frameCount = buffer.readIntBE((byte)5);
		// Complementing maps -1 to 0 and -5 to 4, so the sign carries the reversed flag while the
		// magnitude still holds the count.
		if(stream.frameCount < 0) {
			stream.frameCount = ~stream.frameCount;
			stream.reversed = true;
		}

		// The packet count fixes the array size up front; a shorter input would fail inside the
		// read calls rather than leave null entries.
		int packetCount = buffer.readIntBE((byte)5);
		stream.packets = new byte[packetCount][];

		for(int p = 0; p < packetCount; ++p) {
			int total = 0;

			int chunk;
			// The loop adds every 255-valued byte into total and stops at the first byte below
			// 255, which stays in chunk.
			for(chunk = 0; (chunk = Buffer3.readUnsignedByteStatic(buffer, (byte)5)) >= 255; total += chunk) {
				;
			}

			// For length bytes 255, 255, 10 the loop leaves total 510 and chunk 10, so the packet
			// is 520 bytes; a single byte 0 gives an empty packet.
			chunk += total;
			byte[] packet = new byte[chunk];
			// Copies exactly chunk bytes from the current position, leaving the buffer at the
			// start of the next length prefix.
			buffer.readBytesFrom(packet, 0, chunk, 1082087250);
			stream.packets[p] = packet;
		}

	}

	/**
	 * Returns false while the setup bytes are not yet available so the caller can try again later,
	 * and true once the static tables exist.
	 */
	static boolean ensureSetupReady(Archive archive) {
		if(!initialized) {
			byte[] setup = archive.readBytes(0, 0, 294790959);
			if(setup == null) {
				return false;
			}

			// The flag is set only after initTables returns, so a parse that throws leaves
			// initialized false and the next call parses again.
			initTables(setup);
			initialized = true;
		}

		return true;
	}

	/**
	 * Decodes one packet into the next output slice, using synthesizeFloorCurve for the residue
	 * step, and keeps the windowed block for the following call. It returns null on the first call
	 * after prevBlockSize is reset, because there is then no earlier block to overlap with.
	 */
	float[] decodeChannelPacket(int packet) {
		BitBuffer reader = new BitBuffer();
		reader.setBuffer(this.packets[packet], 0, (short)-13006);
		// A fresh buffer of the long size fits either block size; only the first blockSize entries
		// are used.
		this.workBuffer = new float[longBlockSize];
		// The first bit of every packet is read and discarded before the mode number.
		reader.readBit((byte)118);
		// The mode field's width is the bit length of the highest mode index, so a table with a
		// single mode costs whatever bitLength returns for 0.
		int modeBits = MathUtil4.bitLength(modeMappings.length - 1, 328759584);
		int mode = BitBuffer.readBitsFrom(reader, modeBits, -1008479519);
		boolean longBlock = blockFlags[mode];
		int blockSize = longBlock?longBlockSize:shortBlockSize;
		// Only long blocks carry the two neighbour flags; a short block keeps both false, which
		// sends it down the full-width branches below.
		boolean prevLong = false;
		boolean nextLong = false;
		if(longBlock) {
			prevLong = reader.readBit((byte)97) != 0;
			nextLong = reader.readBit((byte)48) != 0;
		}

		int halfBlock = blockSize >> 1;
		int fadeInStart;
		int fadeInEnd;
		int fadeInLength;
		// A long block after a short one fades in over just the short width, centred on its
		// quarter point. With 2048 and 256 this gives 448 to 576, length 128. Otherwise the fade
		// covers 0 to blockSize/2.
		if(longBlock && !prevLong) {
			fadeInStart = (blockSize >> 2) - (shortBlockSize >> 2);
			fadeInEnd = (blockSize >> 2) + (shortBlockSize >> 2);
			fadeInLength = shortBlockSize >> 1;
		} else {
			fadeInStart = 0;
			fadeInEnd = halfBlock;
			fadeInLength = blockSize >> 1;
		}

		int fadeOutStart;
		int fadeOutEnd;
		int fadeOutLength;
		// The fade-out mirrors this: a long block before a short one fades out from 1472 to 1600
		// with length 128 for sizes 2048 and 256. Otherwise it runs from blockSize/2 to blockSize.
		if(longBlock && !nextLong) {
			fadeOutStart = blockSize - (blockSize >> 2) - (shortBlockSize >> 2);
			fadeOutEnd = blockSize - (blockSize >> 2) + (shortBlockSize >> 2);
			fadeOutLength = shortBlockSize >> 1;
		} else {
			fadeOutStart = halfBlock;
			fadeOutEnd = blockSize;
			fadeOutLength = blockSize >> 1;
		}

		// The mode selects a mapping; the mapping's entry at its own stride index selects the
		// codebook whose decodeVector reads this packet's SortedResampler.
		ImageHeader mapping = floors[modeMappings[mode]];
		SortedResampler floor = codebooks[mapping.xOffsets[mapping.stride]].decodeVector(reader, mappings);
		// The negated done state is passed to every residue call below, so residues see whether
		// the resampler step will run.
		boolean floorUnused = !SortedResampler.isDoneStatic(floor, -1604326975);

		// Each of the mapping's frameCount residue indices adds its contribution into the first
		// blockSize/2 entries of the work buffer.
		for(int i = 0; i < mapping.frameCount; ++i) {
			residues[mapping.yOffsets[i]].synthesizeFloorCurve(this.workBuffer, blockSize >> 1, floorUnused, reader, mappings);
		}

		// The resampler result is applied across the first half only when isDoneStatic reports
		// true; the same test then chooses between silence and the transform.
		if(SortedResampler.isDoneStatic(floor, -1604326975)) {
			SortedResampler.applyResampleStatic(floor, this.workBuffer, blockSize >> 1, -2140758332);
		}

		// Without a usable resampler result, the upper half is zeroed and the transform and window
		// are skipped; prevOverlapFlag later records this so the next block does not add this
		// one's tail.
		if(!SortedResampler.isDoneStatic(floor, -1604326975)) {
			for(int i = blockSize >> 1; i < blockSize; ++i) {
				this.workBuffer[i] = 0.0F;
			}
		} else {
			// inverse MDCT
			int half = blockSize >> 1;
			int quarter = blockSize >> 2;
			int eighth = blockSize >> 3;
			float[] samples = this.workBuffer;

			// Halving the spectrum scales the transform output; the upper half is then rebuilt
			// from it.
			for(int i = 0; i < half; ++i) {
				samples[i] *= 0.5F;
			}

			// Each upper entry is the negated mirror of a lower one. For a block of 8, samples[4]
			// = -samples[3] and samples[7] = -samples[0]. All reads fall in the untouched lower
			// half.
			for(int i = half; i < blockSize; ++i) {
				samples[i] = -samples[blockSize - i - 1];
			}

			// All four tables must come from the same size as blockSize, because their lengths and
			// strides are derived from it.
			float[] twiddle = longBlock?twiddleLong:twiddleShort;
			float[] rotation = longBlock?postTwiddleLong:postTwiddleShort;
			float[] rotate = longBlock?rotateLong:rotateShort;
			int[] indices = longBlock?reverseTableLong:reverseTableShort;

			// First butterfly: the entries at 4i and 4i+2 are differenced with their mirrors from
			// the top end. The difference is rotated by the pair twiddle[2i], twiddle[2i+1] and
			// written back over those mirrors.
			for(int i = 0; i < quarter; ++i) {
				float re = samples[4 * i] - samples[blockSize - 4 * i - 1];
				float im = samples[4 * i + 2] - samples[blockSize - 4 * i - 3];
				float cosVal = twiddle[2 * i];
				float sinVal = twiddle[2 * i + 1];
				samples[blockSize - 4 * i - 1] = re * cosVal - im * sinVal;
				samples[blockSize - 4 * i - 3] = re * sinVal + im * cosVal;
			}

			// Second butterfly pairs each lower group with the group half a block above. It keeps
			// the sum in the upper position and rotates the difference by twiddle pairs taken from
			// the end of the table downward.
			for(int i = 0; i < eighth; ++i) {
				float upperA = samples[half + 3 + 4 * i];
				float upperB = samples[half + 1 + 4 * i];
				float lowerA = samples[3 + 4 * i];
				float lowerB = samples[1 + 4 * i];
				samples[half + 3 + 4 * i] = upperA + lowerA;
				samples[half + 1 + 4 * i] = upperB + lowerB;
				float cosVal = twiddle[half - 4 - 4 * i];
				float sinVal = twiddle[half - 3 - 4 * i];
				samples[3 + 4 * i] = (upperA - lowerA) * cosVal - (upperB - lowerB) * sinVal;
				samples[1 + 4 * i] = (upperB - lowerB) * cosVal + (upperA - lowerA) * sinVal;
			}

			// The remaining logBlock - 3 stages each halve the stride and double the pair count.
			// For a 256 block, stage 0 uses stride 64, 2 pairs, 16 groups and twiddle step 8.
			// Stage 1 uses stride 32, 4 pairs, 8 groups and step 16.
			int logBlock = MathUtil4.bitLength(blockSize - 1, 565835668);

			for(int stage = 0; stage < logBlock - 3; ++stage) {
				int stride = blockSize >> stage + 2;
				int step = 8 << stage;

				for(int pair = 0; pair < 2 << stage; ++pair) {
					int base = blockSize - stride * 2 * pair;
					int mirror = blockSize - stride * (2 * pair + 1);

					for(int g = 0; g < blockSize >> stage + 4; ++g) {
						int offset = 4 * g;
						float baseA = samples[base - 1 - offset];
						float baseB = samples[base - 3 - offset];
						float mirrorA = samples[mirror - 1 - offset];
						float mirrorB = samples[mirror - 3 - offset];
						samples[base - 1 - offset] = baseA + mirrorA;
						samples[base - 3 - offset] = baseB + mirrorB;
						float cosVal = twiddle[g * step];
						float sinVal = twiddle[g * step + 1];
						samples[mirror - 1 - offset] = (baseA - mirrorA) * cosVal - (baseB - mirrorB) * sinVal;
						samples[mirror - 3 - offset] = (baseB - mirrorB) * cosVal + (baseA - mirrorA) * sinVal;
					}
				}
			}

			// Bit-reversal reordering swaps the odd slots 1, 3, 5 and 7 of 8-entry groups i and
			// indices[i]. The i < j test swaps each pair once and leaves self-mapped indices
			// alone. The loop bounds skip the first and last group.
			for(int i = 1; i < eighth - 1; ++i) {
				int j = indices[i];
				if(i < j) {
					int base1 = 8 * i;
					int base2 = 8 * j;
					float tmp = samples[base1 + 1];
					samples[base1 + 1] = samples[base2 + 1];
					samples[base2 + 1] = tmp;
					tmp = samples[base1 + 3];
					samples[base1 + 3] = samples[base2 + 3];
					samples[base2 + 3] = tmp;
					tmp = samples[base1 + 5];
					samples[base1 + 5] = samples[base2 + 5];
					samples[base2 + 5] = tmp;
					tmp = samples[base1 + 7];
					samples[base1 + 7] = samples[base2 + 7];
					samples[base2 + 7] = tmp;
				}
			}

			// Compacts the odd-indexed results into the first half; reading 2i+1 is never behind
			// the write at i, so nothing is overwritten before it is read.
			for(int i = 0; i < half; ++i) {
				samples[i] = samples[2 * i + 1];
			}

			// Scatters each 4-entry group into two descending pairs, one in the top quarter and
			// one in the quarter below it, emptying the lower half for the next stage.
			for(int i = 0; i < eighth; ++i) {
				samples[blockSize - 1 - 2 * i] = samples[4 * i];
				samples[blockSize - 2 - 2 * i] = samples[4 * i + 1];
				samples[blockSize - quarter - 1 - 2 * i] = samples[4 * i + 2];
				samples[blockSize - quarter - 2 - 2 * i] = samples[4 * i + 3];
			}

			// Combines each pair from the third quarter with its mirror from the top. Sum and
			// difference are mixed through the rotate table, and every result is halved.
			for(int i = 0; i < eighth; ++i) {
				float cosVal = rotate[2 * i];
				float sinVal = rotate[2 * i + 1];
				float lowRe = samples[half + 2 * i];
				float lowIm = samples[half + 2 * i + 1];
				float highRe = samples[blockSize - 2 - 2 * i];
				float highIm = samples[blockSize - 1 - 2 * i];
				float mixA = sinVal * (lowRe - highRe) + cosVal * (lowIm + highIm);
				samples[half + 2 * i] = (lowRe + highRe + mixA) * 0.5F;
				samples[blockSize - 2 - 2 * i] = (lowRe + highRe - mixA) * 0.5F;
				float mixB = sinVal * (lowIm + highIm) - cosVal * (lowRe - highRe);
				samples[half + 2 * i + 1] = (lowIm - highIm + mixB) * 0.5F;
				samples[blockSize - 1 - 2 * i] = (-lowIm + highIm + mixB) * 0.5F;
			}

			// The postTwiddle rotation writes the first half from both ends toward the middle,
			// taking each input pair from the upper half so no input is overwritten first.
			for(int i = 0; i < quarter; ++i) {
				samples[i] = samples[2 * i + half] * rotation[2 * i] + samples[2 * i + 1 + half] * rotation[2 * i + 1];
				samples[half - 1 - i] = samples[2 * i + half] * rotation[2 * i + 1] - samples[half + 2 * i + 1] * rotation[2 * i];
			}

			// These four copies unfold the result into the final block layout. Their order
			// matters: the negated first quarter must reach the top quarter before the first
			// quarter is overwritten, and the later copies read what the earlier ones just wrote.
			for(int i = 0; i < quarter; ++i) {
				samples[blockSize - quarter + i] = -samples[i];
			}

			for(int i = 0; i < quarter; ++i) {
				samples[i] = samples[quarter + i];
			}

			for(int i = 0; i < quarter; ++i) {
				samples[quarter + i] = -samples[quarter - i - 1];
			}

			for(int i = 0; i < quarter; ++i) {
				samples[half + i] = samples[blockSize - i - 1];
			}

			// Window value is sin(pi/2 * sin^2(x)) with x = (i - start + 0.5) / length * pi/2. At
			// the midpoint of the fade, x = pi/4, the inner square is 0.5 and the gain is about
			// 0.7071. Entries between fadeInEnd and fadeOutStart keep gain 1.
			for(int i = fadeInStart; i < fadeInEnd; ++i) {
				float angle = (float)Math.sin((i - fadeInStart + 0.5D) / fadeInLength * 0.5D * 3.141592653589793D);
				this.workBuffer[i] *= (float)Math.sin(1.5707963267948966D * angle * angle);
			}

			// Adding pi/2 turns the inner sine into a cosine, so the gain falls from near 1 to
			// near 0 across the fade-out range. Entries past fadeOutEnd are never carried forward.
			for(int i = fadeOutStart; i < fadeOutEnd; ++i) {
				float angle = (float)Math.sin((i - fadeOutStart + 0.5D) / fadeOutLength * 0.5D * 3.141592653589793D + 1.5707963267948966D);
				this.workBuffer[i] *= (float)Math.sin(1.5707963267948966D * angle * angle);
			}
		}

		// Output holds the overlap of the previous block's second half with this block's first
		// half; it stays null when prevBlockSize is 0.
		float[] output = null;
		if(this.prevBlockSize > 0) {
			// Addition binds tighter than the shift, so the length is (prevBlockSize + blockSize)
			// / 4. A long block of 2048 followed by a short one of 256 gives 576.
			output = new float[this.prevBlockSize + blockSize >> 2];
			// The previous tail is added only when its block was transformed. It starts at the
			// previous block's midpoint and runs for overlapCount entries, which fills the slice
			// from its front.
			if(!this.prevOverlapFlag) {
				for(int i = 0; i < this.overlapCount; ++i) {
					int index = (this.prevBlockSize >> 1) + i;
					output[i] += this.prevOverlap[index];
				}
			}

			// This block's windowed first half is added aligned to the end of the slice, starting
			// at fadeInStart, since entries before it lie outside the fade.
			if(SortedResampler.isDoneStatic(floor, -1604326975)) {
				for(int i = fadeInStart; i < blockSize >> 1; ++i) {
					output[output.length - (blockSize >> 1) + i] += this.workBuffer[i];
				}
			}
		}

		// The blocks swap roles: this block becomes prevOverlap for the next call, and the old
		// array moves into workBuffer until the next decode replaces it.
		float[] previous = this.prevOverlap;
		this.prevOverlap = this.workBuffer;
		this.workBuffer = previous;
		this.prevBlockSize = blockSize;
		// With the usual full-width fade this is blockSize/2. A long block before a short one
		// gives 1600 - 1024 = 576.
		this.overlapCount = fadeOutEnd - (blockSize >> 1);
		this.prevOverlapFlag = !SortedResampler.isDoneStatic(floor, -1604326975);
		return output;
	}

	/**
	 * Parses the header and packet list into this instance. The constructor calls it, and decoding
	 * and draining rely on the fields it sets.
	 */
	void readHeader(byte[] data) {
		Buffer3 buffer = new Buffer3(data);
		// The four header integers are read in this fixed order; swapping them would mix up the
		// offset, output length, rate and count.
		this.startOffset = buffer.readIntBE((byte)5);
		this.frameLength = buffer.readIntBE((byte)5);
		this.sampleRate = buffer.readIntBE((byte)5);
		this.frameCount = buffer.readIntBE((byte)5);
		if(this.frameCount < 0) {
			this.frameCount = ~this.frameCount;
			this.reversed = true;
		}

		// Allocates one slot per packet before reading, so every slot is filled once the loop
		// finishes.
		int packetCount = buffer.readIntBE((byte)5);
		this.packets = new byte[packetCount][];

		for(int p = 0; p < packetCount; ++p) {
			int total = 0;

			// packet length is stored as a run of bytes, each 255 meaning "more follows"
			int chunk;
			for(chunk = 0; (chunk = Buffer3.readUnsignedByteStatic(buffer, (byte)5)) >= 255; total += chunk) {
				;
			}

			// The last length byte is below 255 and is added to the accumulated 255s, giving the
			// full packet length.
			chunk += total;
			byte[] packet = new byte[chunk];
			buffer.readBytesFrom(packet, 0, chunk, 1320917206);
			this.packets[p] = packet;
		}

	}

	/**
	 * Same check-and-load sequence as ensureSetupReady, with its own readBytes argument.
	 */
	static boolean loadSetup(Archive archive) {
		if(!initialized) {
			byte[] setup = archive.readBytes(0, 0, -1974213076);
			if(setup == null) {
				return false;
			}

			initTables(setup);
			initialized = true;
		}

		return true;
	}

	/**
	 * Parses the setup with the same bit layout as initTables, including the 4-bit block-size
	 * exponents, the table passes and the counted part lists.
	 */
	static void initTablesFromBytes(byte[] setup) {
		BitBuffer reader = setupReader;
		setupReader.setBuffer(setup, 0, (short)-5111);
		shortBlockSize = 1 << BitBuffer.readBitsFrom(reader, 4, -1008479519);
		longBlockSize = 1 << BitBuffer.readBitsFrom(reader, 4, -1008479519);

		// Pass 0 builds the short-size tables and pass 1 the long-size ones, each published only
		// after all four arrays are complete.
		for(int pass = 0; pass < 2; ++pass) {
			int size = pass != 0?longBlockSize:shortBlockSize;
			int half = size >> 1;
			int quarter = size >> 2;
			int eighth = size >> 3;
			float[] twiddle = new float[half];

			int i;
			for(i = 0; i < quarter; ++i) {
				// twiddle holds cos and -sin of 4i*pi/n for i below n/4, interleaved, so entry
				// pair i sits at 2i and 2i+1.
				twiddle[2 * i] = (float)Math.cos((double)(4 * i) * 3.141592653589793D / (double)size);
				twiddle[2 * i + 1] = -((float)Math.sin((double)(4 * i) * 3.141592653589793D / (double)size));
			}

			float[] postTwiddle = new float[half];

			for(i = 0; i < quarter; ++i) {
				// postTwiddle uses the odd multiples (2i+1)*pi/(2n), the angles of the final
				// rotation stage.
				postTwiddle[2 * i] = (float)Math.cos(3.141592653589793D * (double)(2 * i + 1) / (double)(2 * size));
				postTwiddle[2 * i + 1] = (float)Math.sin(3.141592653589793D * (double)(2 * i + 1) / (double)(2 * size));
			}

			float[] rotate = new float[quarter];

			for(i = 0; i < eighth; ++i) {
				rotate[2 * i] = (float)Math.cos((double)(4 * i + 2) * 3.141592653589793D / (double)size);
				rotate[2 * i + 1] = -((float)Math.sin((double)(4 * i + 2) * 3.141592653589793D / (double)size));
			}

			int[] reverseTable = new int[eighth];
			// The reverse table maps each 8-entry group index to its bit-reversed partner, over as
			// many bits as bitLength reports for eighth - 1.
			int bits = MathUtil4.bitLength(eighth - 1, 1905953329);

			for(i = 0; i < eighth; ++i) {
				reverseTable[i] = SettingsRecord.reverseBits(i, bits, 1833797404);
			}

			if(pass != 0) {
				twiddleLong = twiddle;
				postTwiddleLong = postTwiddle;
				rotateLong = rotate;
				reverseTableLong = reverseTable;
			} else {
				twiddleShort = twiddle;
				postTwiddleShort = postTwiddle;
				rotateShort = rotate;
				reverseTableShort = reverseTable;
			}
		}

		// After the tables, the remaining fields are read in a fixed order: an 8-bit count plus
		// one of Codebook2 entries, then 6-bit counts plus one of the other lists.
		int mappingCount = BitBuffer.readBitsFrom(reader, 8, -1008479519) + 1;
		mappings = new Codebook2[mappingCount];

		for(int i = 0; i < mappingCount; ++i) {
			mappings[i] = new Codebook2(setupReader);
		}

		// This group of 16-bit values is read only to advance the reader; nothing keeps them.
		int skipCount = BitBuffer.readBitsFrom(reader, 6, -1008479519) + 1;

		for(int i = 0; i < skipCount; ++i) {
			BitBuffer.readBitsFrom(reader, 16, -1008479519);
		}

		int codebookCount = BitBuffer.readBitsFrom(reader, 6, -1008479519) + 1;
		codebooks = new Codebook[codebookCount];

		for(int i = 0; i < codebookCount; ++i) {
			codebooks[i] = new Codebook(setupReader);
		}

		int residueCount = BitBuffer.readBitsFrom(reader, 6, -1008479519) + 1;
		residues = new AudioFloor[residueCount];

		for(int i = 0; i < residueCount; ++i) {
			residues[i] = new AudioFloor(setupReader);
		}

		int floorCount = BitBuffer.readBitsFrom(reader, 6, -1008479519) + 1;
		floors = new ImageHeader[floorCount];

		for(int i = 0; i < floorCount; ++i) {
			floors[i] = new ImageHeader(setupReader);
		}

		// Each mode supplies one bit for the long-block flag and two 16-bit fields that are
		// skipped, then an 8-bit index into floors.
		int modeCount = BitBuffer.readBitsFrom(reader, 6, -1008479519) + 1;
		blockFlags = new boolean[modeCount];
		modeMappings = new int[modeCount];

		for(int i = 0; i < modeCount; ++i) {
			blockFlags[i] = reader.readBit((byte)70) != 0;
			BitBuffer.readBitsFrom(reader, 16, -1008479519);
			BitBuffer.readBitsFrom(reader, 16, -1008479519);
			modeMappings[i] = BitBuffer.readBitsFrom(reader, 8, -1008479519);
		}

	}

	/**
	 * Returns null in two cases: the setup is missing, after it has asked the archive to fetch the
	 * requested file; or the stream's own bytes are not there yet. Otherwise it builds the stream.
	 */
	static VorbisStream loadPacked(Archive archive, int group, int file) {
		if(!ensureSetup(archive)) {
			Archive.requestLoad(archive, group, file, 1889741245);
			return null;
		} else {
			byte[] data = archive.readBytes(group, file, -174966644);
			if(data == null) {
				return null;
			} else {
				return new VorbisStream(data);
			}
		}
	}

	/**
	 * Same decode as decodeChannelPacket, except that each residue uses synthesizeFloorLinear; it
	 * shares all the per-instance overlap state with the other decode methods.
	 */
	float[] decodePacket(int packet) {
		BitBuffer reader = new BitBuffer();
		reader.setBuffer(this.packets[packet], 0, (short)-27141);
		// Allocating per packet means a stream never carries a short-size buffer into a long
		// block.
		this.workBuffer = new float[longBlockSize];
		reader.readBit((byte)127);
		int modeBits = MathUtil4.bitLength(modeMappings.length - 1, -1040413689);
		// The mode number indexes blockFlags and modeMappings together, so both arrays must have
		// one entry per mode.
		int mode = BitBuffer.readBitsFrom(reader, modeBits, -1008479519);
		boolean longBlock = blockFlags[mode];
		int blockSize = longBlock?longBlockSize:shortBlockSize;
		boolean prevLong = false;
		boolean nextLong = false;
		if(longBlock) {
			prevLong = reader.readBit((byte)42) != 0;
			nextLong = reader.readBit((byte)123) != 0;
		}

		int halfBlock = blockSize >> 1;
		int fadeInStart;
		int fadeInEnd;
		int fadeInLength;
		// Only the long-after-short case narrows the fade-in, to 128 samples at 448 for sizes 2048
		// and 256.
		if(longBlock && !prevLong) {
			fadeInStart = (blockSize >> 2) - (shortBlockSize >> 2);
			fadeInEnd = (blockSize >> 2) + (shortBlockSize >> 2);
			fadeInLength = shortBlockSize >> 1;
		} else {
			fadeInStart = 0;
			fadeInEnd = halfBlock;
			fadeInLength = blockSize >> 1;
		}

		int fadeOutStart;
		int fadeOutEnd;
		int fadeOutLength;
		// Likewise only long-before-short narrows the fade-out, so short blocks always use the
		// full second half.
		if(longBlock && !nextLong) {
			fadeOutStart = blockSize - (blockSize >> 2) - (shortBlockSize >> 2);
			fadeOutEnd = blockSize - (blockSize >> 2) + (shortBlockSize >> 2);
			fadeOutLength = shortBlockSize >> 1;
		} else {
			fadeOutStart = halfBlock;
			fadeOutEnd = blockSize;
			fadeOutLength = blockSize >> 1;
		}

		ImageHeader mapping = floors[modeMappings[mode]];
		// The codebook is chosen by the mapping's xOffsets entry at its stride position.
		Codebook floorCodebook = codebooks[mapping.xOffsets[mapping.stride]];
		SortedResampler floor = floorCodebook.decodeVector(reader, mappings);
		boolean floorUnused = !SortedResampler.isDoneStatic(floor, -1604326975);

		// Residue contributions accumulate into the same first half, so their order only affects
		// floating-point rounding.
		for(int i = 0; i < mapping.frameCount; ++i) {
			AudioFloor residue = residues[mapping.yOffsets[i]];
			residue.synthesizeFloorLinear(this.workBuffer, blockSize >> 1, floorUnused, reader, mappings);
		}

		if(SortedResampler.isDoneStatic(floor, -1604326975)) {
			SortedResampler.applyResampleStatic(floor, this.workBuffer, blockSize >> 1, -2131031201);
		}

		// A packet that fails the isDoneStatic test still advances the overlap state but adds no
		// new samples.
		if(!SortedResampler.isDoneStatic(floor, -1604326975)) {
			for(int i = blockSize >> 1; i < blockSize; ++i) {
				this.workBuffer[i] = 0.0F;
			}
		} else {
			// inverse MDCT
			int half = blockSize >> 1;
			int quarter = blockSize >> 2;
			int eighth = blockSize >> 3;
			float[] samples = this.workBuffer;

			// The transform starts from the spectrum in the lower half, scaled by one half.
			for(int i = 0; i < half; ++i) {
				samples[i] *= 0.5F;
			}

			for(int i = half; i < blockSize; ++i) {
				samples[i] = -samples[blockSize - i - 1];
			}

			// Tables are chosen once per packet from the block's size class.
			float[] twiddle = longBlock?twiddleLong:twiddleShort;
			float[] rotation = longBlock?postTwiddleLong:postTwiddleShort;
			float[] rotate = longBlock?rotateLong:rotateShort;
			int[] indices = longBlock?reverseTableLong:reverseTableShort;

			for(int i = 0; i < quarter; ++i) {
				float re = samples[4 * i] - samples[blockSize - 4 * i - 1];
				float im = samples[4 * i + 2] - samples[blockSize - 4 * i - 3];
				float cosVal = twiddle[2 * i];
				float sinVal = twiddle[2 * i + 1];
				samples[blockSize - 4 * i - 1] = re * cosVal - im * sinVal;
				samples[blockSize - 4 * i - 3] = re * sinVal + im * cosVal;
			}

			for(int i = 0; i < eighth; ++i) {
				float upperA = samples[half + 3 + 4 * i];
				float upperB = samples[half + 1 + 4 * i];
				float lowerA = samples[3 + 4 * i];
				float lowerB = samples[1 + 4 * i];
				samples[half + 3 + 4 * i] = upperA + lowerA;
				samples[half + 1 + 4 * i] = upperB + lowerB;
				float cosVal = twiddle[half - 4 - 4 * i];
				float sinVal = twiddle[half - 3 - 4 * i];
				samples[3 + 4 * i] = (upperA - lowerA) * cosVal - (upperB - lowerB) * sinVal;
				samples[1 + 4 * i] = (upperB - lowerB) * cosVal + (upperA - lowerA) * sinVal;
			}

			int logBlock = MathUtil4.bitLength(blockSize - 1, -552298956);

			// Each stage keeps blockSize/16 >> stage groups per pair, so the work per stage stays
			// constant across stages.
			for(int stage = 0; stage < logBlock - 3; ++stage) {
				int stride = blockSize >> stage + 2;
				int step = 8 << stage;

				for(int pair = 0; pair < 2 << stage; ++pair) {
					int base = blockSize - stride * 2 * pair;
					int mirror = blockSize - stride * (2 * pair + 1);

					for(int g = 0; g < blockSize >> stage + 4; ++g) {
						int offset = 4 * g;
						float baseA = samples[base - 1 - offset];
						float baseB = samples[base - 3 - offset];
						float mirrorA = samples[mirror - 1 - offset];
						float mirrorB = samples[mirror - 3 - offset];
						samples[base - 1 - offset] = baseA + mirrorA;
						samples[base - 3 - offset] = baseB + mirrorB;
						float cosVal = twiddle[g * step];
						float sinVal = twiddle[g * step + 1];
						samples[mirror - 1 - offset] = (baseA - mirrorA) * cosVal - (baseB - mirrorB) * sinVal;
						samples[mirror - 3 - offset] = (baseB - mirrorB) * cosVal + (baseA - mirrorA) * sinVal;
					}
				}
			}

			// Odd slots in matching 8-entry groups are exchanged through the reverse table.
			for(int i = 1; i < eighth - 1; ++i) {
				int j = indices[i];
				if(i < j) {
					int base1 = 8 * i;
					int base2 = 8 * j;
					float tmp = samples[base1 + 1];
					samples[base1 + 1] = samples[base2 + 1];
					samples[base2 + 1] = tmp;
					tmp = samples[base1 + 3];
					samples[base1 + 3] = samples[base2 + 3];
					samples[base2 + 3] = tmp;
					tmp = samples[base1 + 5];
					samples[base1 + 5] = samples[base2 + 5];
					samples[base2 + 5] = tmp;
					tmp = samples[base1 + 7];
					samples[base1 + 7] = samples[base2 + 7];
					samples[base2 + 7] = tmp;
				}
			}

			for(int i = 0; i < half; ++i) {
				samples[i] = samples[2 * i + 1];
			}

			for(int i = 0; i < eighth; ++i) {
				samples[blockSize - 1 - 2 * i] = samples[4 * i];
				samples[blockSize - 2 - 2 * i] = samples[4 * i + 1];
				samples[blockSize - quarter - 1 - 2 * i] = samples[4 * i + 2];
				samples[blockSize - quarter - 2 - 2 * i] = samples[4 * i + 3];
			}

			for(int i = 0; i < eighth; ++i) {
				float cosVal = rotate[2 * i];
				float sinVal = rotate[2 * i + 1];
				float lowRe = samples[half + 2 * i];
				float lowIm = samples[half + 2 * i + 1];
				float highRe = samples[blockSize - 2 - 2 * i];
				float highIm = samples[blockSize - 1 - 2 * i];
				float mixA = sinVal * (lowRe - highRe) + cosVal * (lowIm + highIm);
				samples[half + 2 * i] = (lowRe + highRe + mixA) * 0.5F;
				samples[blockSize - 2 - 2 * i] = (lowRe + highRe - mixA) * 0.5F;
				float mixB = sinVal * (lowIm + highIm) - cosVal * (lowRe - highRe);
				samples[half + 2 * i + 1] = (lowIm - highIm + mixB) * 0.5F;
				samples[blockSize - 1 - 2 * i] = (-lowIm + highIm + mixB) * 0.5F;
			}

			// This is the final rotation into the first half, using the postTwiddle pair for each
			// index.
			for(int i = 0; i < quarter; ++i) {
				samples[i] = samples[2 * i + half] * rotation[2 * i] + samples[2 * i + 1 + half] * rotation[2 * i + 1];
				samples[half - 1 - i] = samples[2 * i + half] * rotation[2 * i + 1] - samples[half + 2 * i + 1] * rotation[2 * i];
			}

			for(int i = 0; i < quarter; ++i) {
				samples[blockSize - quarter + i] = -samples[i];
			}

			for(int i = 0; i < quarter; ++i) {
				samples[i] = samples[quarter + i];
			}

			for(int i = 0; i < quarter; ++i) {
				samples[quarter + i] = -samples[quarter - i - 1];
			}

			for(int i = 0; i < quarter; ++i) {
				samples[half + i] = samples[blockSize - i - 1];
			}

			// Fade-in scaling touches only fadeInStart up to fadeInEnd.
			for(int i = fadeInStart; i < fadeInEnd; ++i) {
				float angle = (float)Math.sin((i - fadeInStart + 0.5D) / fadeInLength * 0.5D * 3.141592653589793D);
				this.workBuffer[i] *= (float)Math.sin(1.5707963267948966D * angle * angle);
			}

			for(int i = fadeOutStart; i < fadeOutEnd; ++i) {
				float angle = (float)Math.sin((i - fadeOutStart + 0.5D) / fadeOutLength * 0.5D * 3.141592653589793D + 1.5707963267948966D);
				this.workBuffer[i] *= (float)Math.sin(1.5707963267948966D * angle * angle);
			}
		}

		// The slice is built from the overlap of the two halves, as in decodeChannelPacket.
		float[] output = null;
		if(this.prevBlockSize > 0) {
			output = new float[this.prevBlockSize + blockSize >> 2];
			if(!this.prevOverlapFlag) {
				for(int i = 0; i < this.overlapCount; ++i) {
					int index = (this.prevBlockSize >> 1) + i;
					output[i] += this.prevOverlap[index];
				}
			}

			if(SortedResampler.isDoneStatic(floor, -1604326975)) {
				for(int i = fadeInStart; i < blockSize >> 1; ++i) {
					output[output.length - (blockSize >> 1) + i] += this.workBuffer[i];
				}
			}
		}

		// Swapping the arrays keeps exactly two long-size buffers per stream while it decodes.
		float[] previous = this.prevOverlap;
		this.prevOverlap = this.workBuffer;
		this.workBuffer = previous;
		this.prevBlockSize = blockSize;
		// The count of carried samples depends on where this block's fade-out ended.
		this.overlapCount = fadeOutEnd - (blockSize >> 1);
		this.prevOverlapFlag = !SortedResampler.isDoneStatic(floor, -1604326975);
		return output;
	}

	/**
	 * Static decode used by drainPcm, taking the stream explicitly. It uses synthesizeFloorLinear
	 * and writes the same overlap state as the instance methods.
	 */
	public static float[] decodeBlock(VorbisStream stream, int channel) {
		if(stream == null) {
			return stream.decodeChannelPacket(channel);
		}
		BitBuffer buf = new BitBuffer();
		buf.setBuffer(stream.packets[channel], 0, (short) -13006);
		stream.workBuffer = new float[longBlockSize];

		buf.readBit((byte) 118);
		// Mode width comes from the number of modes, as in the instance decoders.
		int modeIndex = BitBuffer.readBitsFrom(buf,
				MathUtil4.bitLength(modeMappings.length - 1, 328759584),
				-1008479519);
		boolean longBlock = blockFlags[modeIndex];
		int blockSize = longBlock ? longBlockSize : shortBlockSize;

		int prevBit = 0, nextBit = 0;
		if (longBlock) {
			prevBit = buf.readBit((byte) 97) != 0 ? 1 : 0;
			nextBit = buf.readBit((byte) 48) != 0 ? 1 : 0;
		}

		int blockLen = blockSize >> 1;
		int fadeStart, fadeEnd, fadeLen;
		// The branches are written as the inverse tests of the instance methods, but give the same
		// ranges: full width unless a long block borders a short one.
		if (!longBlock || prevBit != 0) {
			fadeStart = 0;
			fadeEnd = blockLen;
			fadeLen = blockSize >> 1;
		} else {
			fadeStart = (blockSize >> 2) - (shortBlockSize >> 2);
			fadeEnd = (blockSize >> 2) + (shortBlockSize >> 2);
			fadeLen = shortBlockSize >> 1;
		}

		int nextStart, nextEnd, nextLen;
		if (!longBlock || nextBit != 0) {
			nextStart = blockLen;
			nextEnd = blockSize;
			nextLen = blockSize >> 1;
		} else {
			nextStart = blockSize - (blockSize >> 2) - (shortBlockSize >> 2);
			nextEnd = blockSize - (blockSize >> 2) + (shortBlockSize >> 2);
			nextLen = shortBlockSize >> 1;
		}

		ImageHeader floor = floors[modeMappings[modeIndex]];
		Codebook floorCb = codebooks[floor.xOffsets[floor.stride]];
		SortedResampler floorResult = floorCb.decodeVector(buf, mappings);

		// done holds the negation of isDoneStatic, and it is the value each residue receives.
		boolean done = !SortedResampler.isDoneStatic(floorResult, -1604326975);

		for (int i = 0; i < floor.frameCount; i++) {
			AudioFloor residue = residues[floor.yOffsets[i]];
			residue.synthesizeFloorLinear(stream.workBuffer, blockSize >> 1, done, buf, mappings);
		}

		if (SortedResampler.isDoneStatic(floorResult, -1604326975)) {
			SortedResampler.applyResampleStatic(floorResult, stream.workBuffer, blockSize >> 1, -2140758332);
		}
		// When the test fails, the upper half is zeroed and no windowing happens.
		if (!SortedResampler.isDoneStatic(floorResult, -1604326975)) {
			for (int i = blockSize >> 1; i < blockSize; i++) {
				stream.workBuffer[i] = 0.0F;
			}
		} else {
			// inverse MDCT
			int half = blockSize >> 1;
			int quarter = blockSize >> 2;
			int eighth = blockSize >> 3;
			float[] buf1 = stream.workBuffer;
			for (int i = 0; i < half; i++) {
				buf1[i] *= 0.5F;
			}
			for (int i = half; i < blockSize; i++) {
				buf1[i] = -buf1[blockSize - i - 1];
			}

			float[] twiddle = longBlock ? twiddleLong : twiddleShort;
			float[] rotation = longBlock ? postTwiddleLong : postTwiddleShort;
			float[] rotate = longBlock ? rotateLong : rotateShort;
			int[] indices = longBlock ? reverseTableLong : reverseTableShort;
			for (int i = 0; i < quarter; i++) {
				float re = buf1[4 * i] - buf1[blockSize - 4 * i - 1];
				float im = buf1[4 * i + 2] - buf1[blockSize - 4 * i - 3];
				float cosVal = twiddle[2 * i];
				float sinVal = twiddle[2 * i + 1];
				buf1[blockSize - 4 * i - 1] = re * cosVal - im * sinVal;
				buf1[blockSize - 4 * i - 3] = re * sinVal + im * cosVal;
			}

			for (int i = 0; i < eighth; i++) {
				float upperA = buf1[half + 3 + 4 * i];
				float upperB = buf1[half + 1 + 4 * i];
				float lowerA = buf1[3 + 4 * i];
				float lowerB = buf1[1 + 4 * i];
				buf1[half + 3 + 4 * i] = upperA + lowerA;
				buf1[half + 1 + 4 * i] = upperB + lowerB;
				float cosVal = twiddle[half - 4 - 4 * i];
				float sinVal = twiddle[half - 3 - 4 * i];
				buf1[3 + 4 * i] = (upperA - lowerA) * cosVal - (upperB - lowerB) * sinVal;
				buf1[1 + 4 * i] = (upperB - lowerB) * cosVal + (upperA - lowerA) * sinVal;
			}

			int logBlock = MathUtil4.bitLength(blockSize - 1, 565835668);
			// halfStride here is the twiddle index step per group, 8 << stage.
			for (int stage = 0; stage < logBlock - 3; stage++) {
				int stride = blockSize >> stage + 2;
				int halfStride = 8 << stage;

				for (int pair = 0; pair < 2 << stage; pair++) {
					int base = blockSize - 2 * stride * pair;
					int mirror = blockSize - stride * (2 * pair + 1);
					int groups = blockSize >> stage + 4;

					for (int g = 0; g < groups; g++) {
						int offset = 4 * g;
						float baseA = buf1[base - 1 - offset];
						float baseB = buf1[base - 3 - offset];
						float mirrorA = buf1[mirror - 1 - offset];
						float mirrorB = buf1[mirror - 3 - offset];
						buf1[base - 1 - offset] = baseA + mirrorA;
						buf1[base - 3 - offset] = baseB + mirrorB;
						float cosVal = twiddle[g * halfStride];
						float sinVal = twiddle[g * halfStride + 1];
						buf1[mirror - 1 - offset] = (baseA - mirrorA) * cosVal - (baseB - mirrorB) * sinVal;
						buf1[mirror - 3 - offset] = (baseB - mirrorB) * cosVal + (baseA - mirrorA) * sinVal;
					}
				}
			}

			// Bit-reversed swaps, restricted to the odd entries of each group.
			for (int i = 1; i < eighth - 1; i++) {
				int j = indices[i];
				if (i < j) {
					int base1 = 8 * i;
					int base2 = 8 * j;
					float tmp = buf1[base1 + 1];
					buf1[base1 + 1] = buf1[base2 + 1];
					buf1[base2 + 1] = tmp;
					tmp = buf1[base1 + 3];
					buf1[base1 + 3] = buf1[base2 + 3];
					buf1[base2 + 3] = tmp;
					tmp = buf1[base1 + 5];
					buf1[base1 + 5] = buf1[base2 + 5];
					buf1[base2 + 5] = tmp;
					tmp = buf1[base1 + 7];
					buf1[base1 + 7] = buf1[base2 + 7];
					buf1[base2 + 7] = tmp;
				}
			}

			for (int i = 0; i < half; i++) {
				buf1[i] = buf1[2 * i + 1];
			}

			for (int i = 0; i < eighth; i++) {
				buf1[blockSize - 1 - 2 * i] = buf1[4 * i];
				buf1[blockSize - 2 - 2 * i] = buf1[4 * i + 1];
				buf1[blockSize - quarter - 1 - 2 * i] = buf1[4 * i + 2];
				buf1[blockSize - quarter - 2 - 2 * i] = buf1[4 * i + 3];
			}

			for (int i = 0; i < eighth; i++) {
				float cosVal = rotate[2 * i];
				float sinVal = rotate[2 * i + 1];
				float lowRe = buf1[half + 2 * i];
				float lowIm = buf1[half + 2 * i + 1];
				float highRe = buf1[blockSize - 2 - 2 * i];
				float highIm = buf1[blockSize - 1 - 2 * i];
				float mixA = sinVal * (lowRe - highRe) + cosVal * (lowIm + highIm);
				buf1[half + 2 * i] = ((lowRe + highRe) + mixA) * 0.5F;
				buf1[blockSize - 2 - 2 * i] = ((lowRe + highRe) - mixA) * 0.5F;
				float mixB = sinVal * (lowIm + highIm) - cosVal * (lowRe - highRe);
				buf1[half + 2 * i + 1] = ((lowIm - highIm) + mixB) * 0.5F;
				buf1[blockSize - 1 - 2 * i] = ((-lowIm + highIm) + mixB) * 0.5F;
			}

			for (int i = 0; i < quarter; i++) {
				buf1[i] = buf1[2 * i + half] * rotation[2 * i]
						+ buf1[2 * i + 1 + half] * rotation[2 * i + 1];
				buf1[half - 1 - i] = buf1[2 * i + half] * rotation[2 * i + 1]
						- buf1[2 * i + 1 + half] * rotation[2 * i];
			}

			for (int i = 0; i < quarter; i++) {
				buf1[blockSize - quarter + i] = -buf1[i];
			}

			for (int i = 0; i < quarter; i++) {
				buf1[i] = buf1[quarter + i];
			}

			for (int i = 0; i < quarter; i++) {
				buf1[quarter + i] = -buf1[quarter - i - 1];
			}

			for (int i = 0; i < quarter; i++) {
				buf1[half + i] = buf1[blockSize - i - 1];
			}

			// The fade-in window is applied in place on the transformed block.
			for (int i = fadeStart; i < fadeEnd; i++) {
				float angle = (float) Math.sin((i - fadeStart + 0.5D) / fadeLen * 0.5D * 3.141592653589793D);
				buf1[i] *= (float) Math.sin(1.5707963267948966D * angle * angle);
			}

			// The fade-out window uses the cosine-shaped half of the same curve.
			for (int i = nextStart; i < nextEnd; i++) {
				float angle = (float) Math.sin((i - nextStart + 0.5D) / nextLen * 0.5D * 3.141592653589793D
						+ 1.5707963267948966D);
				buf1[i] *= (float) Math.sin(1.5707963267948966D * angle * angle);
			}

		}
		float[] out = null;

		if (stream.prevBlockSize > 0) {
			// For two short blocks of 256 the slice is 128 long. The previous block contributes
			// 128 carried samples at its front, and this block's first 128 entries are added over
			// the same range.
			out = new float[stream.prevBlockSize + blockSize >> 2];
			if (!stream.prevOverlapFlag) {
				for (int i = 0; i < stream.overlapCount; i++) {
					int idx = (stream.prevBlockSize >> 1) + i;
					out[i] += stream.prevOverlap[idx];
				}
			}

			if (SortedResampler.isDoneStatic(floorResult, -1604326975)) {
				for (int i = fadeStart; i < blockSize >> 1; i++) {
					out[out.length - (blockSize >> 1) + i] += stream.workBuffer[i];
				}
			}
		}

		float[] temp = stream.prevOverlap;
		stream.prevOverlap = stream.workBuffer;
		stream.workBuffer = temp;
		stream.prevBlockSize = blockSize;
		// A short block of 256 carries 128 samples forward; a long block of 2048 followed by
		// another long one carries 1024.
		stream.overlapCount = nextEnd - (blockSize >> 1);
		stream.prevOverlapFlag = !SortedResampler.isDoneStatic(floorResult, -1604326975);

		return out;
	}

	/**
	 * Another setup guard with the same contract: false until the setup bytes can be read and
	 * parsed.
	 */
	static boolean ensureSetupLoaded(Archive archive) {
		if(!initialized) {
			byte[] setup = archive.readBytes(0, 0, -856908651);
			if(setup == null) {
				return false;
			}

			initTables(setup);
			initialized = true;
		}

		return true;
	}

	/**
	 * All header and packet state is filled at construction, so decoding needs only the static
	 * setup afterwards.
	 */
	VorbisStream(byte[] data) {
		this.readHeader(data);
	}

	/**
	 * The setup guard used by the three load methods; true means the static tables and parts are
	 * in place.
	 */
	static boolean ensureSetup(Archive archive) {
		if(!initialized) {
			byte[] setup = archive.readBytes(0, 0, 487238264);
			if(setup == null) {
				return false;
			}

			initTables(setup);
			initialized = true;
		}

		return true;
	}

	/**
	 * Decodes the stream into a complete short PCM buffer. remaining, when given, is a one-element
	 * sample budget that is decremented as samples are written. When it reaches zero or below, the
	 * method returns null and keeps its position in packetIndex and outPos, so a later call
	 * resumes. A null budget decodes everything in one call.
	 */
	TileData drainPcm(int[] remaining) {
		if(remaining != null && remaining[0] <= 0) {
			return null;
		} else {
			// outBuffer being null means no drain is in progress. The overlap state is reset here,
			// so the first decoded packet only primes prevOverlap and yields no samples.
			if(this.outBuffer == null) {
				this.prevBlockSize = 0;
				this.prevOverlap = new float[longBlockSize];
				this.outBuffer = new short[this.frameLength];
				this.outPos = 0;
				this.packetIndex = 0;
			}

			for(; this.packetIndex < this.packets.length; ++this.packetIndex) {
				// The budget is checked before each packet, so one packet may push remaining below
				// zero; the next call then returns null at once until the caller raises it.
				if(remaining != null && remaining[0] <= 0) {
					return null;
				}

				float[] samples = decodeBlock(this, this.packetIndex);
				if(samples != null) {
					int pos = this.outPos;
					int count = samples.length;
					// The copy is capped at the space left, so outBuffer never overflows and
					// samples past frameLength are dropped.
					if(count > this.frameLength - pos) {
						count = this.frameLength - pos;
					}

					for(int i = 0; i < count; ++i) {
						// Samples are scaled by 32768 and cast toward zero, with -32768 and 32767
						// as the bounds passed to clamp. 1.0 becomes 32768 and is held at 32767,
						// and -0.5 becomes -16384.
						this.outBuffer[pos++] = (short)BoundsSettings.clamp(-32768, 32767, (int)(samples[i] * 32768.0F), -2054049831);
					}

					if(remaining != null) {
						// The budget is reduced only by samples actually stored, not by the slice
						// length.
						remaining[0] -= pos - this.outPos;
					}

					this.outPos = pos;
				}
			}

			// Clearing outBuffer and prevOverlap ends the drain; a further call starts again from
			// packet 0 with fresh overlap state.
			this.prevOverlap = null;
			short[] pcm = this.outBuffer;
			this.outBuffer = null;
			return new TileData(this.startOffset, pcm, this.sampleRate, this.frameCount, this.reversed, false);
		}
	}

	/**
	 * Same resumable drain as drainPcm, with the same budget rules, reset conditions and scaling
	 * to the short range.
	 */
	TileData drainPcmShort(int[] remaining) {
		if(remaining != null && remaining[0] <= 0) {
			return null;
		} else {
			// Starting a drain resets prevBlockSize, so decodeBlock returns null for packet 0.
			if(this.outBuffer == null) {
				this.prevBlockSize = 0;
				this.prevOverlap = new float[longBlockSize];
				this.outBuffer = new short[this.frameLength];
				this.outPos = 0;
				this.packetIndex = 0;
			}

			for(; this.packetIndex < this.packets.length; ++this.packetIndex) {
				if(remaining != null && remaining[0] <= 0) {
					return null;
				}

				// decodeBlock returns null only for the priming packet, which is skipped without
				// moving outPos.
				float[] samples = decodeBlock(this, this.packetIndex);
				if(samples != null) {
					int pos = this.outPos;
					int count = samples.length;
					// Output stays within frameLength even when the blocks decode to more samples.
					if(count > this.frameLength - pos) {
						count = this.frameLength - pos;
					}

					for(int i = 0; i < count; ++i) {
						this.outBuffer[pos++] = (short)BoundsSettings.clamp(-32768, 32767, (int)(samples[i] * 32768.0F), -537984435);
					}

					if(remaining != null) {
						remaining[0] -= pos - this.outPos;
					}

					this.outPos = pos;
				}
			}

			// The finished buffer is handed to TileData together with the header values, and the
			// instance no longer holds it.
			this.prevOverlap = null;
			short[] pcm = this.outBuffer;
			this.outBuffer = null;
			return new TileData(this.startOffset, pcm, this.sampleRate, this.frameCount, this.reversed, false);
		}
	}

	/**
	 * Requests the file and returns null while the setup is missing; once the setup exists,
	 * returns null only if the stream bytes themselves are unavailable.
	 */
	static VorbisStream loadFromStore(Archive archive, int group, int file) {
		if(!ensureSetup(archive)) {
			Archive.requestLoad(archive, group, file, 645757169);
			return null;
		} else {
			byte[] data = archive.readBytes(group, file, -654260446);
			if(data == null) {
				return null;
			} else {
				return new VorbisStream(data);
			}
		}
	}

	/**
	 * Same loading contract as loadFromStore: either a parsed stream, or null with a load possibly
	 * requested.
	 */
	static VorbisStream loadStream(Archive archive, int group, int file) {
		if(!ensureSetup(archive)) {
			Archive.requestLoad(archive, group, file, 1481945296);
			return null;
		} else {
			byte[] data = archive.readBytes(group, file, -1946732696);
			if(data == null) {
				return null;
			} else {
				return new VorbisStream(data);
			}
		}
	}

	/**
	 * Same contract again; a non-null result is fully parsed and ready to drain.
	 */
	static VorbisStream loadAudio(Archive archive, int group, int file) {
		if(!ensureSetup(archive)) {
			Archive.requestLoad(archive, group, file, -97574041);
			return null;
		} else {
			byte[] data = archive.readBytes(group, file, -1946732696);
			if(data == null) {
				return null;
			} else {
				return new VorbisStream(data);
			}
		}
	}

	/**
	 * The setup parser the ensure and load methods call. It fills every static field decoding
	 * reads, in bitstream order, so any change to the order of reads shifts every later field.
	 */
	static void initTables(byte[] setup) {
		BitBuffer reader = setupReader;
		setupReader.setBuffer(setup, 0, (short)-18145);
		// Each size is 1 shifted by a 4-bit field, so sizes up to 32768 are possible.
		shortBlockSize = 1 << BitBuffer.readBitsFrom(reader, 4, -1008479519);
		longBlockSize = 1 << BitBuffer.readBitsFrom(reader, 4, -1008479519);

		// trigonometric and bit-reversal tables for the short and the long block size
		for(int pass = 0; pass < 2; ++pass) {
			int size = pass != 0?longBlockSize:shortBlockSize;
			int half = size >> 1;
			int quarter = size >> 2;
			int eighth = size >> 3;
			float[] twiddle = new float[half];

			int i;
			for(i = 0; i < quarter; ++i) {
				twiddle[2 * i] = (float)Math.cos((double)(4 * i) * 3.141592653589793D / (double)size);
				twiddle[2 * i + 1] = -(((float)Math.sin((double)(4 * i) * 3.141592653589793D / (double)size)));
			}

			float[] postTwiddle = new float[half];

			for(i = 0; i < quarter; ++i) {
				postTwiddle[2 * i] = (float)Math.cos(3.141592653589793D * (double)(2 * i + 1) / (double)(2 * size));
				postTwiddle[2 * i + 1] = (float)Math.sin(3.141592653589793D * (double)(2 * i + 1) / (double)(2 * size));
			}

			float[] rotate = new float[quarter];

			// rotate holds cos and -sin of (4i+2)*pi/n for i below n/8, the angles between the
			// twiddle steps.
			for(i = 0; i < eighth; ++i) {
				rotate[2 * i] = (float)Math.cos((double)(4 * i + 2) * 3.141592653589793D / (double)size);
				rotate[2 * i + 1] = -(((float)Math.sin((double)(4 * i + 2) * 3.141592653589793D / (double)size)));
			}

			int[] reverseTable = new int[eighth];
			int bits = MathUtil4.bitLength(eighth - 1, 1631668034);

			for(i = 0; i < eighth; ++i) {
				reverseTable[i] = SettingsRecord.reverseBits(i, bits, 1833797404);
			}

			// The arrays are assigned only after they are filled, so the decoders never see a
			// partly built table.
			if(pass != 0) {
				twiddleLong = twiddle;
				postTwiddleLong = postTwiddle;
				rotateLong = rotate;
				reverseTableLong = reverseTable;
			} else {
				twiddleShort = twiddle;
				postTwiddleShort = postTwiddle;
				rotateShort = rotate;
				reverseTableShort = reverseTable;
			}
		}

		// The Codebook2 list comes first and has its own 8-bit count, allowing up to 256 entries;
		// the lists after it allow up to 64.
		int mappingCount = BitBuffer.readBitsFrom(reader, 8, -1008479519) + 1;
		mappings = new Codebook2[mappingCount];

		// Each constructor consumes its own bits from setupReader, so every list must be read in
		// full before the next count.
		for(int i = 0; i < mappingCount; ++i) {
			mappings[i] = new Codebook2(setupReader);
		}

		int skipCount = BitBuffer.readBitsFrom(reader, 6, -1008479519) + 1;

		for(int i = 0; i < skipCount; ++i) {
			BitBuffer.readBitsFrom(reader, 16, -1008479519);
		}

		int codebookCount = BitBuffer.readBitsFrom(reader, 6, -1008479519) + 1;
		codebooks = new Codebook[codebookCount];

		for(int i = 0; i < codebookCount; ++i) {
			codebooks[i] = new Codebook(setupReader);
		}

		int residueCount = BitBuffer.readBitsFrom(reader, 6, -1008479519) + 1;
		residues = new AudioFloor[residueCount];

		for(int i = 0; i < residueCount; ++i) {
			residues[i] = new AudioFloor(setupReader);
		}

		int floorCount = BitBuffer.readBitsFrom(reader, 6, -1008479519) + 1;
		floors = new ImageHeader[floorCount];

		for(int i = 0; i < floorCount; ++i) {
			floors[i] = new ImageHeader(setupReader);
		}

		// modeMappings entries are read as 8-bit values and must index floors, which holds only
		// floorCount entries.
		int modeCount = BitBuffer.readBitsFrom(reader, 6, -1008479519) + 1;
		blockFlags = new boolean[modeCount];
		modeMappings = new int[modeCount];

		for(int i = 0; i < modeCount; ++i) {
			blockFlags[i] = reader.readBit((byte)111) != 0;
			BitBuffer.readBitsFrom(reader, 16, -1008479519);
			BitBuffer.readBitsFrom(reader, 16, -1008479519);
			modeMappings[i] = BitBuffer.readBitsFrom(reader, 8, -1008479519);
		}

	}

	/**
	 * Another parser for the same setup layout, built on the shared setupReader, producing the
	 * same static tables and lists.
	 */
	static void initTablesFromHeader(byte[] setup) {
		BitBuffer reader = setupReader;
		setupReader.setBuffer(setup, 0, (short)-30114);
		shortBlockSize = 1 << BitBuffer.readBitsFrom(reader, 4, -1008479519);
		longBlockSize = 1 << BitBuffer.readBitsFrom(reader, 4, -1008479519);

		// Both block sizes get a full table set, because a stream may switch between short and
		// long blocks packet by packet.
		for(int pass = 0; pass < 2; ++pass) {
			int size = pass != 0?longBlockSize:shortBlockSize;
			int half = size >> 1;
			int quarter = size >> 2;
			int eighth = size >> 3;
			float[] twiddle = new float[half];

			int i;
			for(i = 0; i < quarter; ++i) {
				twiddle[2 * i] = (float)Math.cos((double)(4 * i) * 3.141592653589793D / (double)size);
				twiddle[2 * i + 1] = -(((float)Math.sin((double)(4 * i) * 3.141592653589793D / (double)size)));
			}

			float[] postTwiddle = new float[half];

			for(i = 0; i < quarter; ++i) {
				postTwiddle[2 * i] = (float)Math.cos(3.141592653589793D * (double)(2 * i + 1) / (double)(2 * size));
				postTwiddle[2 * i + 1] = (float)Math.sin(3.141592653589793D * (double)(2 * i + 1) / (double)(2 * size));
			}

			float[] rotate = new float[quarter];

			for(i = 0; i < eighth; ++i) {
				rotate[2 * i] = (float)Math.cos((double)(4 * i + 2) * 3.141592653589793D / (double)size);
				rotate[2 * i + 1] = -(((float)Math.sin((double)(4 * i + 2) * 3.141592653589793D / (double)size)));
			}

			int[] reverseTable = new int[eighth];
			int bits = MathUtil4.bitLength(eighth - 1, 1346153833);

			for(i = 0; i < eighth; ++i) {
				reverseTable[i] = SettingsRecord.reverseBits(i, bits, 1833797404);
			}

			if(pass != 0) {
				twiddleLong = twiddle;
				postTwiddleLong = postTwiddle;
				rotateLong = rotate;
				reverseTableLong = reverseTable;
			} else {
				twiddleShort = twiddle;
				postTwiddleShort = postTwiddle;
				rotateShort = rotate;
				reverseTableShort = reverseTable;
			}
		}

		int mappingCount = BitBuffer.readBitsFrom(reader, 8, -1008479519) + 1;
		mappings = new Codebook2[mappingCount];

		for(int i = 0; i < mappingCount; ++i) {
			mappings[i] = new Codebook2(setupReader);
		}

		int skipCount = BitBuffer.readBitsFrom(reader, 6, -1008479519) + 1;

		for(int i = 0; i < skipCount; ++i) {
			BitBuffer.readBitsFrom(reader, 16, -1008479519);
		}

		int codebookCount = BitBuffer.readBitsFrom(reader, 6, -1008479519) + 1;
		codebooks = new Codebook[codebookCount];

		for(int i = 0; i < codebookCount; ++i) {
			codebooks[i] = new Codebook(setupReader);
		}

		int residueCount = BitBuffer.readBitsFrom(reader, 6, -1008479519) + 1;
		residues = new AudioFloor[residueCount];

		for(int i = 0; i < residueCount; ++i) {
			residues[i] = new AudioFloor(setupReader);
		}

		int floorCount = BitBuffer.readBitsFrom(reader, 6, -1008479519) + 1;
		floors = new ImageHeader[floorCount];

		for(int i = 0; i < floorCount; ++i) {
			floors[i] = new ImageHeader(setupReader);
		}

		int modeCount = BitBuffer.readBitsFrom(reader, 6, -1008479519) + 1;
		blockFlags = new boolean[modeCount];
		modeMappings = new int[modeCount];

		// Mode entries are read last and complete the mapping from a packet's mode number to its
		// block size and floors entry.
		for(int i = 0; i < modeCount; ++i) {
			blockFlags[i] = reader.readBit((byte)90) != 0;
			BitBuffer.readBitsFrom(reader, 16, -1008479519);
			BitBuffer.readBitsFrom(reader, 16, -1008479519);
			modeMappings[i] = BitBuffer.readBitsFrom(reader, 8, -1008479519);
		}

	}

	/**
	 * Parses the same setup layout and overwrites every static table and list.
	 */
	static void decodeSetup(byte[] setup) {
		BitBuffer reader = setupReader;
		setupReader.setBuffer(setup, 0, (short)-29916);
		shortBlockSize = 1 << BitBuffer.readBitsFrom(reader, 4, -1008479519);
		longBlockSize = 1 << BitBuffer.readBitsFrom(reader, 4, -1008479519);

		for(int pass = 0; pass < 2; ++pass) {
			int size = pass != 0?longBlockSize:shortBlockSize;
			int half = size >> 1;
			int quarter = size >> 2;
			int eighth = size >> 3;
			float[] twiddle = new float[half];

			int i;
			for(i = 0; i < quarter; ++i) {
				twiddle[2 * i] = (float)Math.cos((double)(4 * i) * 3.141592653589793D / (double)size);
				twiddle[2 * i + 1] = -(((float)Math.sin((double)(4 * i) * 3.141592653589793D / (double)size)));
			}

			float[] postTwiddle = new float[half];

			for(i = 0; i < quarter; ++i) {
				postTwiddle[2 * i] = (float)Math.cos(3.141592653589793D * (double)(2 * i + 1) / (double)(2 * size));
				postTwiddle[2 * i + 1] = (float)Math.sin(3.141592653589793D * (double)(2 * i + 1) / (double)(2 * size));
			}

			float[] rotate = new float[quarter];

			for(i = 0; i < eighth; ++i) {
				rotate[2 * i] = (float)Math.cos((double)(4 * i + 2) * 3.141592653589793D / (double)size);
				rotate[2 * i + 1] = -(((float)Math.sin((double)(4 * i + 2) * 3.141592653589793D / (double)size)));
			}

			int[] reverseTable = new int[eighth];
			int bits = MathUtil4.bitLength(eighth - 1, -1177286465);

			for(i = 0; i < eighth; ++i) {
				reverseTable[i] = SettingsRecord.reverseBits(i, bits, 1833797404);
			}

			if(pass != 0) {
				twiddleLong = twiddle;
				postTwiddleLong = postTwiddle;
				rotateLong = rotate;
				reverseTableLong = reverseTable;
			} else {
				twiddleShort = twiddle;
				postTwiddleShort = postTwiddle;
				rotateShort = rotate;
				reverseTableShort = reverseTable;
			}
		}

		int mappingCount = BitBuffer.readBitsFrom(reader, 8, -1008479519) + 1;
		mappings = new Codebook2[mappingCount];

		for(int i = 0; i < mappingCount; ++i) {
			mappings[i] = new Codebook2(setupReader);
		}

		// The skipped 16-bit values sit between the Codebook2 and Codebook lists.
		int skipCount = BitBuffer.readBitsFrom(reader, 6, -1008479519) + 1;

		for(int i = 0; i < skipCount; ++i) {
			BitBuffer.readBitsFrom(reader, 16, -1008479519);
		}

		int codebookCount = BitBuffer.readBitsFrom(reader, 6, -1008479519) + 1;
		codebooks = new Codebook[codebookCount];

		for(int i = 0; i < codebookCount; ++i) {
			codebooks[i] = new Codebook(setupReader);
		}

		int residueCount = BitBuffer.readBitsFrom(reader, 6, -1008479519) + 1;
		residues = new AudioFloor[residueCount];

		for(int i = 0; i < residueCount; ++i) {
			residues[i] = new AudioFloor(setupReader);
		}

		int floorCount = BitBuffer.readBitsFrom(reader, 6, -1008479519) + 1;
		floors = new ImageHeader[floorCount];

		for(int i = 0; i < floorCount; ++i) {
			floors[i] = new ImageHeader(setupReader);
		}

		int modeCount = BitBuffer.readBitsFrom(reader, 6, -1008479519) + 1;
		blockFlags = new boolean[modeCount];
		modeMappings = new int[modeCount];

		for(int i = 0; i < modeCount; ++i) {
			blockFlags[i] = reader.readBit((byte)19) != 0;
			BitBuffer.readBitsFrom(reader, 16, -1008479519);
			BitBuffer.readBitsFrom(reader, 16, -1008479519);
			modeMappings[i] = BitBuffer.readBitsFrom(reader, 8, -1008479519);
		}

	}

	/**
	 * Unpacks a 32-bit value into a float. The low 21 bits (0x1FFFFF) are the magnitude, bit 31 is
	 * the sign, and bits 21 to 30 (mask 0x7FE00000) are an exponent biased by 788. Exponent 788
	 * with magnitude 3 gives 3.0, exponent 789 with magnitude 1 gives 2.0, and setting the sign
	 * bit negates the result.
	 */
	static float floatFromBitsCopy(int bits) {
		int mantissa = bits & 2097151;
		int sign = bits & Integer.MIN_VALUE;
		// The mask excludes the sign bit, so the shift yields an exponent from 0 to 1023 with no
		// sign extension.
		int exponent = (bits & 2145386496) >> 21;
		if (sign != 0) {
			mantissa = -mantissa;
		}

		return (float) ((double) mantissa * Math.pow(2.0D, (double) (exponent - 788)));
	}

	/**
	 * Same unpacking as floatFromBitsCopy: signed 21-bit magnitude times 2 to the power of
	 * (exponent - 788).
	 */
	static float floatFromBits(int bits) {
		int mantissa = bits & 2097151;
		int sign = bits & Integer.MIN_VALUE;
		int exponent = (bits & 2145386496) >> 21;
		if (sign != 0) {
			mantissa = -mantissa;
		}

		return (float) ((double) mantissa * Math.pow(2.0D, (double) (exponent - 788)));
	}

	/**
	 * Same header and packet parse as readHeader, filling this instance's fields from the given
	 * bytes.
	 */
	void readPacketData(byte[] data) {
		Buffer3 buffer = new Buffer3(data);
		this.startOffset = buffer.readIntBE((byte)5);
		this.frameLength = buffer.readIntBE((byte)5);
		this.sampleRate = buffer.readIntBE((byte)5);
		this.frameCount = buffer.readIntBE((byte)5);
		if(this.frameCount < 0) {
			this.frameCount = ~this.frameCount;
			this.reversed = true;
		}

		int packetCount = buffer.readIntBE((byte)5);
		this.packets = new byte[packetCount][];

		for(int p = 0; p < packetCount; ++p) {
			int total = 0;

			int chunk;
			// Packet lengths use the 255-continuation prefix, read one unsigned byte at a time.
			for(chunk = 0; (chunk = Buffer3.readUnsignedByteStatic(buffer, (byte)5)) >= 255; total += chunk) {
				;
			}

			chunk += total;
			byte[] packet = new byte[chunk];
			buffer.readBytesFrom(packet, 0, chunk, 1828290994);
			this.packets[p] = packet;
		}

	}

	/**
	 * The previous block's windowed samples; only its second half, from prevBlockSize/2 onward, is
	 * read when the next block overlaps it.
	 */
	float[] prevOverlap;
	/**
	 * Scratch array for the block being decoded; each decode replaces it before use.
	 */
	float[] workBuffer;
	/**
	 * Set when the header's frame count was stored negated; passed to TileData.
	 */
	boolean reversed;
	/**
	 * Size of the last decoded block, or 0 when no block precedes, which makes the next decode
	 * return null.
	 */
	int prevBlockSize;
	/**
	 * Number of entries of prevOverlap's second half that the next decode adds to the front of its
	 * output.
	 */
	int overlapCount;
	/**
	 * True when the previous block was not transformed, so its tail is not added to the next
	 * output.
	 */
	boolean prevOverlapFlag;
}
