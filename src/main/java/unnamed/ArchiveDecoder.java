/*
 * Parses a packed byte array into tables for 128 slots: keys, offsets, tags, weights, levels and
 * channel settings that slots share. Most of these tables are run-length coded, and the optional
 * curves then reshape levels and weights piecewise-linearly. The constructor fills every table in
 * one forward pass over the buffer, so its read order is fixed. The loader methods then walk the
 * slots set in a BitSet and turn each slot's nonzero indexMap key into a LazyHolder through a
 * ResourceLoader. Each loaded holder goes into entries and its key is zeroed, so indexMap must not
 * be cleared until loading is finished. The static helpers expand a few markup tags, pick login
 * label strings from flag bits, and sum an integer array as a long.
 */
package unnamed;

import java.util.ArrayList;
import java.util.BitSet;

public class ArchiveDecoder extends LinkedHashNode {

	/**
	 * One holder per slot, filled by the loaders once a slot's key has loaded; slots whose key is
	 * still missing stay unset.
	 */
	LazyHolder[] entries;
	static final int DEFAULT_CAPACITY = 8;
	static FriendsChat cacheInstance;
	/**
	 * Per-slot value built from two cumulative byte sums, the second shifted left by 8, plus a top
	 * bit taken from bit 1 of the slot's key minus one.
	 */
	short[] indexOffsets;
	byte[] levels;
	/**
	 * Slots that fall in the same channel run hold the same ChannelSettings2 object, so changing
	 * one slot's settings changes all of them.
	 */
	ChannelSettings2[] channels;
	int count;
	byte[] tags;
	/**
	 * Holders in the order they were fetched. Only a change from the previous key triggers a
	 * fetch, so a key that appears again after a different key is fetched and added again.
	 */
	ArrayList pending = new ArrayList(DEFAULT_CAPACITY);
	/**
	 * Per-slot load key; 0 means there is nothing to load or the slot is already loaded. The
	 * loaders dereference it, so they fail once it is set to null.
	 */
	int[] indexMap;
	byte[] weights;
	static int instanceCount;
	static ResourceGroup sharedState;

	/**
	 * Each clear method, including the two named after pending, sets only indexMap to null. After
	 * that, a loader call with any bit set throws.
	 */
	void clearIndexMapChecked(int guard) {
		try {
			this.indexMap = null;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "nq.ab(" + ')');
		}
	}

	void clearIndexMap() {
		this.indexMap = null;
	}

	void clearIndexMapAlt() {
		this.indexMap = null;
	}

	/**
	 * Returns true only if every key it tried to load produced a non-null holder. Slots that
	 * failed keep their key, so calling again retries just those slots.
	 */
	boolean loadFlaggedEntries(ResourceLoader loader, BitSet flags) {
		boolean loaded = true;
		int lastKey = 0;
		LazyHolder holder = new LazyHolder();
		int clearBit;

		// Walks the BitSet one run of set bits at a time: setBit starts a run and clearBit ends
		// it.
		for (int setBit = flags.nextSetBit(0); -1 != setBit; setBit = flags.nextSetBit(clearBit)) {
			clearBit = flags.nextClearBit(setBit);

			for (int index = setBit; index < clearBit; ++index) {
				if (flags.get(index)) {
					// Bit 0 of key minus one picks the loader and the remaining bits above bit 1
					// give the id. For example, 3 becomes 2, which is even, so fetchModel(0) is
					// called; 6 becomes 5, which is odd, so fetchEntry(1) is called.
					int key = this.indexMap[index];
					if (0 != key) {
						// lastKey holds the raw key, so neighbouring slots with the same key reuse
						// the holder just fetched instead of fetching again.
						if (lastKey != key) {
							lastKey = key;
							--key;
							if (0 == (key & 1)) {
								holder = new LazyHolder(loader.fetchModel(key >> 2, -2103967996));
							} else {
								holder = loader.fetchEntry(key >> 2, 2101435658);
							}

							// A null holder marks the call as incomplete and is not added to
							// pending. Slots that share its key are left untouched.
							if (holder.isNull(399884039)) {
								loaded = false;
							} else {
								this.pending.add(this.pending.size(), holder);
							}
						}

						// Storing the holder and zeroing the key makes later calls skip this slot.
						if (!holder.isNull(399884039)) {
							this.entries[index] = holder;
							this.indexMap[index] = 0;
						}
					}
				}
			}
		}

		return loaded;
	}

	/**
	 * Same walk as loadFlaggedEntries; only the second argument passed to fetchEntry differs.
	 */
	boolean loadFlaggedEntriesAlt(ResourceLoader loader, BitSet flags) {
		boolean loaded = true;
		int lastKey = 0;
		LazyHolder holder = new LazyHolder();
		int clearBit;

		for (int setBit = flags.nextSetBit(0); -1 != setBit; setBit = flags.nextSetBit(clearBit)) {
			clearBit = flags.nextClearBit(setBit);

			for (int index = setBit; index < clearBit; ++index) {
				if (flags.get(index)) {
					int key = this.indexMap[index];
					if (0 != key) {
						if (lastKey != key) {
							lastKey = key;
							--key;
							if (0 == (key & 1)) {
								holder = new LazyHolder(loader.fetchModel(key >> 2, -2103967996));
							} else {
								holder = loader.fetchEntry(key >> 2, 1327782839);
							}

							if (holder.isNull(399884039)) {
								loaded = false;
							} else {
								this.pending.add(this.pending.size(), holder);
							}
						}

						if (!holder.isNull(399884039)) {
							this.entries[index] = holder;
							this.indexMap[index] = 0;
						}
					}
				}
			}
		}

		return loaded;
	}

	// Loads the entries for the flagged keys; returns false while any of them is still missing.
	boolean loadFlaggedEntriesChecked(ResourceLoader loader, BitSet flags, int guard) {
		// Passing -1977373437 as guard throws as soon as any bit is set. Every RuntimeException
		// goes to Mode3.wrapError, and its result is thrown.
		try {
			boolean loaded = true;
			int lastKey = 0;
			LazyHolder holder = new LazyHolder();
			int clearBit;

			for (int setBit = flags.nextSetBit(0); -1 != setBit; setBit = flags.nextSetBit(clearBit)) {
				if (-1977373437 == guard) {
					throw new IllegalStateException();
				}

				clearBit = flags.nextClearBit(setBit);

				for (int index = setBit; index < clearBit; ++index) {
					if (guard == -1977373437) {
						throw new IllegalStateException();
					}

					if (flags.get(index)) {
						if (-1977373437 == guard) {
							throw new IllegalStateException();
						}

						int key = this.indexMap[index];
						if (0 != key) {
							if (guard == -1977373437) {
								throw new IllegalStateException();
							}

							if (lastKey != key) {
								lastKey = key;
								--key;
								if (0 == (key & 1)) {
									if (guard == -1977373437) {
										throw new IllegalStateException();
									}

									holder = new LazyHolder(loader.fetchModel(key >> 2, -2103967996));
								} else {
									holder = loader.fetchEntry(key >> 2, 1495631465);
								}

								if (holder.isNull(399884039)) {
									if (-1977373437 == guard) {
										throw new IllegalStateException();
									}

									loaded = false;
								} else {
									this.pending.add(this.pending.size(), holder);
								}
							}

							if (!holder.isNull(399884039)) {
								if (guard == -1977373437) {
									throw new IllegalStateException();
								}

								this.entries[index] = holder;
								this.indexMap[index] = 0;
							}
						}
					}
				}
			}

			return loaded;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "nq.al(" + ')');
		}
	}

	void clearPending() {
		this.indexMap = null;
	}

	void clearPendingAlt() {
		this.indexMap = null;
	}

	/**
	 * The decode proceeds in this order: run lengths for tags, weights and channels; channel ids;
	 * envelope sizes; curve sizes; key runs; offsets; then the slot tables and channel details.
	 */
	ArchiveDecoder(byte[] data) {
		this.entries = new LazyHolder[128];
		this.indexOffsets = new short[128];
		this.levels = new byte[128];
		this.weights = new byte[128];
		this.channels = new ChannelSettings2[128];
		this.tags = new byte[128];
		this.indexMap = new int[128];
		Buffer3 buffer = new Buffer3(data);

		// Counts the tag run lengths, a list that ends at a zero byte, then reads that many bytes.
		int tagRunCount;
		for (tagRunCount = 0; 0 != buffer.data[tagRunCount + buffer.position * -602712499]; ++tagRunCount) {
		}

		byte[] tagRuns = new byte[tagRunCount];

		for (int i = 0; i < tagRunCount; ++i) {
			tagRuns[i] = buffer.readByteChecked(1843703510);
		}

		buffer.position += 944624261;
		// After the increment there is one more value than runs, because the last value covers
		// every slot left once the runs run out.
		tagRunCount++;
		// tagPos marks where the tag values begin. They are read later straight from buffer.data,
		// while the buffer moves on past them.
		int tagPos = buffer.position * -602712499;
		buffer.position += tagRunCount * 944624261;

		int weightRunCount;
		for (weightRunCount = 0; buffer.data[weightRunCount + -602712499 * buffer.position] != 0; ++weightRunCount) {
		}

		byte[] weightRuns = new byte[weightRunCount];

		for (int i = 0; i < weightRunCount; ++i) {
			weightRuns[i] = buffer.readByteChecked(1674816530);
		}

		buffer.position += 944624261;
		weightRunCount++;
		int weightPos = buffer.position * -602712499;
		buffer.position += weightRunCount * 944624261;

		int channelRunCount;
		for (channelRunCount = 0; 0 != buffer.data[channelRunCount + -602712499 * buffer.position]; ++channelRunCount) {
		}

		byte[] channelRuns = new byte[channelRunCount];

		for (int i = 0; i < channelRunCount; ++i) {
			channelRuns[i] = buffer.readByteChecked(1671040065);
		}

		buffer.position += 944624261;
		channelRunCount++;
		// channelIds[0] stays 0, so the first channel run always uses channel 0.
		byte[] channelIds = new byte[channelRunCount];

		int channelCount;
		if (channelRunCount > 1) {
			channelIds[1] = 1;
			int current = 1;
			channelCount = 2;

			for (int i = 2; i < channelRunCount; ++i) {
				// An id of 0 opens a new channel. A nonzero id n names channel n-1 when n <=
				// current, otherwise channel n, so the current channel is skipped. For example,
				// bytes 0, 1, 2 give ids 0, 1, 2, 0, 2 and channelCount 3.
				int id = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
				if (0 == id) {
					current = channelCount++;
				} else {
					if (id <= current) {
						--id;
					}

					current = id;
				}

				channelIds[i] = (byte) current;
			}
		} else {
			// With no channel runs, there is a single channel and it covers every mapped slot.
			channelCount = channelRunCount;
		}

		ChannelSettings2[] channelList = new ChannelSettings2[channelCount];

		for (int i = 0; i < channelList.length; ++i) {
			ChannelSettings2 created = channelList[i] = new ChannelSettings2();
			int pairCount = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			if (pairCount > 0) {
				// envelope holds (position, value) pairs: values sit at odd indices and positions
				// at even ones, and both are filled later.
				created.envelope = new byte[2 * pairCount];
			}

			pairCount = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			if (pairCount > 0) {
				// releaseEnvelope gets an extra leading pair whose position is 0 and whose value is 64. The
				// value of its last pair is never read, so it stays 0.
				created.releaseEnvelope = new byte[2 + 2 * pairCount];
				created.releaseEnvelope[1] = 64;
			}
		}

		int levelPairCount = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
		// Each curve is null when its pair count is 0, and then the matching table is left as
		// decoded.
		byte[] levelCurve = levelPairCount > 0 ? new byte[2 * levelPairCount] : null;
		int weightPairCount = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
		byte[] weightCurve = weightPairCount > 0 ? new byte[2 * weightPairCount] : null;

		int keyRunCount;
		for (keyRunCount = 0; 0 != buffer.data[keyRunCount + -602712499 * buffer.position]; ++keyRunCount) {
		}

		byte[] keyRuns = new byte[keyRunCount];

		for (int i = 0; i < keyRunCount; ++i) {
			keyRuns[i] = buffer.readByteChecked(1818813824);
		}

		buffer.position += 944624261;
		keyRunCount++;
		int total = 0;

		int index;
		int delta;
		// Running sums across slots; for example, deltas 2 and 3 give 2 and 5, and a second pass
		// of 1 and 0 then adds 256 to both, giving 258 and 261.
		for (index = 0; index < 128; ++index) {
			delta = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			total += delta;
			this.indexOffsets[index] = (short) total;
		}

		total = 0;

		for (index = 0; index < 128; ++index) {
			delta = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			total += delta;
			this.indexOffsets[index] += total << 8;
		}

		int remaining = 0;
		int runIndex = 0;
		int value = 0;

		for (index = 0; index < 128; ++index) {
			if (remaining == 0) {
				if (runIndex < keyRuns.length) {
					// Key runs cover all 128 slots, and readSmartStatic supplies one value at the
					// start of each run.
					remaining = keyRuns[runIndex++];
				} else {
					remaining = -1;
				}

				value = Buffer3.readSmartStatic(buffer, 1118951373);
			}

			// For example, a value of 3 gives 2, and 2 & 2 shifted left by 14 is 32768, which sets
			// the top bit of the short; a value of 5 gives 4 and adds nothing.
			this.indexOffsets[index] += (value - 1 & 2) << 14;
			this.indexMap[index] = value;
			--remaining;
		}

		remaining = 0;
		runIndex = 0;
		value = 0;

		for (index = 0; index < 128; ++index) {
			// Tags, weights and channels advance only over mapped slots. For example, runs [3, 2]
			// give the first value to 3 mapped slots, the second value to 2 more, and the third
			// value to all the rest.
			if (this.indexMap[index] != 0) {
				if (0 == remaining) {
					if (runIndex < tagRuns.length) {
						remaining = tagRuns[runIndex++];
					} else {
						remaining = -1;
					}

					value = buffer.data[tagPos++] - 1;
				}

				this.tags[index] = (byte) value;
				--remaining;
			}
		}

		remaining = 0;
		runIndex = 0;
		value = 0;

		for (index = 0; index < 128; ++index) {
			if (0 != this.indexMap[index]) {
				if (0 == remaining) {
					if (runIndex < weightRuns.length) {
						remaining = weightRuns[runIndex++];
					} else {
						remaining = -1;
					}

					// Addition binds before the shift: stored 0 gives 64, 16 gives 128 and -16
					// gives 0. 128 is stored as byte -128, so later code reads the table with &
					// 255.
					value = buffer.data[weightPos++] + 16 << 2;
				}

				this.weights[index] = (byte) value;
				--remaining;
			}
		}

		remaining = 0;
		runIndex = 0;
		ChannelSettings2 channel = null;

		for (index = 0; index < 128; ++index) {
			if (0 != this.indexMap[index]) {
				if (remaining == 0) {
					// The channel is picked before runIndex advances, so run k uses channelIds[k],
					// and the final run, which never ends, uses the last id.
					channel = channelList[channelIds[runIndex]];
					if (runIndex < channelRuns.length) {
						remaining = channelRuns[runIndex++];
					} else {
						remaining = -1;
					}
				}

				this.channels[index] = channel;
				--remaining;
			}
		}

		remaining = 0;
		runIndex = 0;
		value = 0;

		// Levels follow the key runs over all slots. A run whose first slot has no positive key
		// reads no byte and keeps the previous run's value.
		for (index = 0; index < 128; ++index) {
			if (0 == remaining) {
				if (runIndex < keyRuns.length) {
					remaining = keyRuns[runIndex++];
				} else {
					remaining = -1;
				}

				if (this.indexMap[index] > 0) {
					value = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) + 1;
				}
			}

			this.levels[index] = (byte) value;
			--remaining;
		}

		this.count = (Buffer3.readUnsignedByteStatic(buffer, (byte) 5) + 1) * -1584447911;

		// From here the reads must keep this order: pair values, then curve values, then releaseEnvelope
		// positions before envelope positions, then curve positions. A different order would misread
		// everything after it.
		ChannelSettings2 entry;
		for (index = 0; index < channelCount; ++index) {
			entry = channelList[index];
			int pos;
			if (null != entry.envelope) {
				// Only the value half of each pair is read here; the positions come after the
				// curve values.
				for (pos = 1; entry.envelope.length > pos; pos += 2) {
					entry.envelope[pos] = buffer.readByteChecked(1852375530);
				}
			}

			if (entry.releaseEnvelope != null) {
				for (pos = 3; entry.releaseEnvelope.length - 2 > pos; pos += 2) {
					entry.releaseEnvelope[pos] = buffer.readByteChecked(1795585730);
				}
			}
		}

		if (null != levelCurve) {
			for (index = 1; index < levelCurve.length; index += 2) {
				levelCurve[index] = buffer.readByteChecked(1781189634);
			}
		}

		if (weightCurve != null) {
			for (index = 1; index < weightCurve.length; index += 2) {
				weightCurve[index] = buffer.readByteChecked(1554580905);
			}
		}

		for (index = 0; index < channelCount; ++index) {
			entry = channelList[index];
			if (null != entry.releaseEnvelope) {
				int sum = 0;

				// Positions are running sums of 1 plus a byte, so they strictly increase. Index 0
				// is never written and stays 0.
				for (int pos = 2; pos < entry.releaseEnvelope.length; pos += 2) {
					sum += 1 + Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
					entry.releaseEnvelope[pos] = (byte) sum;
				}
			}
		}

		for (index = 0; index < channelCount; ++index) {
			entry = channelList[index];
			if (null != entry.envelope) {
				int sum = 0;

				for (int pos = 2; pos < entry.envelope.length; pos += 2) {
					sum += 1 + Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
					entry.envelope[pos] = (byte) sum;
				}
			}
		}

		if (null != levelCurve) {
			// The first point's position is read as is, and each later point adds 1 plus a byte to
			// it.
			int point = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			levelCurve[0] = (byte) point;

			for (index = 2; index < levelCurve.length; index += 2) {
				point += 1 + Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
				levelCurve[index] = (byte) point;
			}

			int start = levelCurve[0];
			int startLevel = levelCurve[1];

			int level;
			// Slots before the first point are scaled by startLevel/64 with rounding: a level of
			// 100 with startLevel 32 gives (3200 + 32) >> 6 = 50.
			for (index = 0; index < start; ++index) {
				level = this.levels[index];
				level = (startLevel * level + 32) >> 6;
				this.levels[index] = (byte) level;
			}

			for (index = 2; index < levelCurve.length; index += 2) {
				int end = levelCurve[index];
				int endLevel = levelCurve[index + 1];
				// For example, with start 10, end 14 and levels 40 to 60, step goes 162, 182, 202,
				// 222 for keys 10 to 13, and each value is passed to divideRounded with the span
				// of 4.
				int step = (end - start) * startLevel + (end - start) / 2;

				for (int key = start; key < end; ++key) {
					int scale = ProfileComparator.divideRounded(step, end - start, 16711935);
					this.levels[key] = (byte) ((scale * this.levels[key] + 32) >> 6);
					step += endLevel - startLevel;
				}

				start = end;
				startLevel = endLevel;
			}

			// Slots from the last point onward are scaled by the last point's level.
			for (index = start; index < 128; ++index) {
				level = this.levels[index];
				level = (level * startLevel + 32) >> 6;
				this.levels[index] = (byte) level;
			}

			Object unused = null;
		}

		if (weightCurve != null) {
			int point = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			weightCurve[0] = (byte) point;

			for (index = 2; index < weightCurve.length; index += 2) {
				point += 1 + Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
				weightCurve[index] = (byte) point;
			}

			int start = weightCurve[0];
			// Unlike levels, weights are shifted by twice the curve value rather than scaled. For
			// example, curve 10 with weight 64 gives 84, and curve -40 gives -16, which clamps to
			// 0.
			int startWeight = weightCurve[1] << 1;

			int weight;
			for (index = 0; index < start; ++index) {
				weight = startWeight + (this.weights[index] & 255);
				if (weight < 0) {
					weight = 0;
				}

				// Clamping to 0..128 keeps the value within what & 255 can read back as a byte.
				if (weight > 128) {
					weight = 128;
				}

				this.weights[index] = (byte) weight;
			}

			for (index = 2; index < weightCurve.length; index += 2) {
				int end = weightCurve[index];
				int endWeight = weightCurve[index + 1] << 1;
				int step = (end - start) / 2 + startWeight * (end - start);

				for (int key = start; key < end; ++key) {
					weight = ProfileComparator.divideRounded(step, end - start, 16711935) + (this.weights[key] & 255);
					if (weight < 0) {
						weight = 0;
					}

					if (weight > 128) {
						weight = 128;
					}

					this.weights[key] = (byte) weight;
					step += endWeight - startWeight;
				}

				start = end;
				startWeight = endWeight;
			}

			for (index = start; index < 128; ++index) {
				weight = startWeight + (this.weights[index] & 255);
				if (weight < 0) {
					weight = 0;
				}

				if (weight > 128) {
					weight = 128;
				}

				this.weights[index] = (byte) weight;
			}

			Object unused = null;
		}

		for (index = 0; index < channelCount; ++index) {
			channel = channelList[index];
			// Every channel gets exactly one decay byte.
			channel.decayRate = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * -446436297;
		}

		// Each of these bytes is present only when its condition holds, so a change to any
		// condition shifts every read after it.
		for (index = 0; index < channelCount; ++index) {
			channel = channelList[index];
			if (channel.envelope != null) {
				channel.envelopeKeyScale = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * 1790612951;
			}

			if (null != channel.releaseEnvelope) {
				channel.releaseKeyScale = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * 106020967;
			}

			if (-406615673 * channel.decayRate > 0) {
				channel.decayKeyScale = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * -1942890759;
			}
		}

		// Vibrato depth depends on the rate, and the delay depends on the depth, so these three
		// loops must stay in this order.
		for (index = 0; index < channelCount; ++index) {
			channelList[index].vibratoRate = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * 1425558207;
		}

		for (index = 0; index < channelCount; ++index) {
			channel = channelList[index];
			if (1239950655 * channel.vibratoRate > 0) {
				channel.vibratoDepth = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * 1702071505;
			}
		}

		for (index = 0; index < channelCount; ++index) {
			channel = channelList[index];
			if (channel.vibratoDepth * -1965798351 > 0) {
				channel.vibratoDelay = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * 271664273;
			}
		}

	}

	// Replaces <lt>, <gt> and <br> tags with their characters; any other tag is dropped.
	public static String expandMarkup(String text, byte guard) {
		// Empty text returns "" without checking guard; otherwise any guard other than 1 throws.
		// Null text, or any other RuntimeException, goes to Mode3.wrapError.
		try {
			StringBuilder builder = new StringBuilder(text.length());
			int copyStart = 0;
			int tagStart = -1;

			for (int i = 0; i < text.length(); ++i) {
				if (guard != 1) {
					throw new IllegalStateException();
				}

				char ch = text.charAt(i);
				if (ch == '<') {
					if (guard != 1) {
						throw new IllegalStateException();
					}

					// Text before '<' is flushed, and copyStart stays on the '<', so an unclosed
					// tag is kept word for word. For example, "a<b" stays "a<b". A second '<'
					// flushes the first one, so "a<<lt>" gives "a<<".
					builder.append(text.substring(copyStart, i));
					copyStart = i;
					tagStart = i;
				} else if ('>' == ch) {
					if (guard != 1) {
						throw new IllegalStateException();
					}

					// A '>' with no open tag is ordinary text and is copied later with its
					// neighbours.
					if (tagStart != -1) {
						if (guard != 1) {
							throw new IllegalStateException();
						}

						String tag = text.substring(tagStart + 1, i);
						tagStart = -1;
						if (tag.equals("lt")) {
							if (guard != 1) {
								throw new IllegalStateException();
							}

							builder.append("<");
						} else if (tag.equals("gt")) {
							if (guard != 1) {
								throw new IllegalStateException();
							}

							builder.append(">");
						} else if (tag.equals("br")) {
							if (guard != 1) {
								throw new IllegalStateException();
							}

							builder.append("\n");
						}

						// Skipping past '>' drops the whole tag, which removes unknown tags such
						// as "<x>".
						copyStart = i + 1;
					}
				}
			}

			if (copyStart < text.length()) {
				if (guard != 1) {
					throw new IllegalStateException();
				}

				builder.append(text.substring(copyStart, text.length()));
			}

			return builder.toString();
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "nq.ai(" + ')');
		}
	}

	/**
	 * Checks the login flag bits in priority order, BIT_25 first, then BIT_2, then BIT_10. The
	 * first bit that matches sets the three labels and the status text, moves the login state to
	 * 1, and returns true. With no match, nothing changes and the method returns false. A guard at
	 * or below -1302847765 throws only once a flag has matched.
	 */
	static boolean applyWorldPreset(int guard) {
		try {
			if ((397673201 * client.loginFlags & FlagConstants.BIT_25.getLevel(299951838)) != 0) {
				if (guard <= -1302847765) {
					throw new IllegalStateException();
				}

				// Only the BIT_25 case blanks the status text; the other cases set it to
				// DEFAULT_TEXT.
				ConfigKeys.statusText = "";
				ConfigKeys.labelOne = Strings.FIRST_PRIMARY;
				ConfigKeys.labelTwo = Strings.FIRST_SECONDARY;
				ConfigKeys.labelThree = Strings.FIRST_TERTIARY;
				ClientActions.setLoginState(1, 1722914163);
				return true;
			} else if ((client.loginFlags * 397673201 & FlagConstants.BIT_2.getLevel(-1626503981)) != 0) {
				if (guard <= -1302847765) {
					throw new IllegalStateException();
				} else {
					// Under BIT_2, BIT_10 picks the second label set instead of the third.
					if ((397673201 * client.loginFlags & FlagConstants.BIT_10.getLevel(-410559932)) != 0) {
						if (guard <= -1302847765) {
							throw new IllegalStateException();
						}

						ConfigKeys.labelOne = Strings.SECOND_PRIMARY;
						ConfigKeys.labelTwo = Strings.SECOND_SECONDARY;
						ConfigKeys.labelThree = Strings.SECOND_TERTIARY;
					} else {
						ConfigKeys.labelOne = Strings.THIRD_PRIMARY;
						ConfigKeys.labelTwo = Strings.THIRD_SECONDARY;
						ConfigKeys.labelThree = Strings.THIRD_TERTIARY;
					}

					ConfigKeys.statusText = Strings.DEFAULT_TEXT;
					ClientActions.setLoginState(1, -971699858);
					return true;
				}
			} else if ((client.loginFlags * 397673201 & FlagConstants.BIT_10.getLevel(-717712984)) != 0) {
				if (guard <= -1302847765) {
					throw new IllegalStateException();
				} else {
					ConfigKeys.labelOne = Strings.FOURTH_PRIMARY;
					ConfigKeys.labelTwo = Strings.FOURTH_SECONDARY;
					ConfigKeys.labelThree = Strings.FOURTH_TERTIARY;
					ConfigKeys.statusText = Strings.DEFAULT_TEXT;
					ClientActions.setLoginState(1, -795241143);
					return true;
				}
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "nq.aj(" + ')');
		}
	}

	/**
	 * Sums the first getSize values after the array is configured for the integer type, so size
	 * must not exceed the data length. For any nonzero size, a guard other than -1799911663
	 * throws.
	 */
	public static long sumStreamInts(ValueArray array, int guard) {
		try {
			ArrayAccess.applyConfig(array, VarType.INTEGER_TYPE, -800452869);
			int[] values = array.getIntData(2102173438);
			int size = array.getSize(1736884916);
			long sum = 0L;

			for (int i = 0; i < size; ++i) {
				if (guard != -1799911663) {
					throw new IllegalStateException();
				}

				// The long sum keeps, for example, two values of Integer.MAX_VALUE from wrapping.
				sum += (long) values[i];
			}

			return sum;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "nq.ak(" + ')');
		}
	}

}
