/*
 * Mixes a queue of voices into int sample buffers, or advances them without output, as an
 * AudioSampler whose reads and skips fan out to each queued SessionState2. Every mix or skip first
 * runs the shared sampleSink over the span, then walks voiceQueue with first() and next(), lets
 * the mixer release idle voices, and splits the span at each voice's seed countdown, calling
 * SoundSynth.updateVoice at each boundary. Voices whose channel has flag 4 and a negative scaled
 * checksum are resampled: a fixed-point position is stepped, and each time it wraps the voice's
 * Owner2 is rebuilt while the old one fades out into sampleSink. A radix integer parser sits
 * alongside.
 */
package unnamed;

public class AudioResampler extends AudioSampler {
	/**
	 * Holds the SessionState2 voices; its single first()/next() cursor is shared by every walk in
	 * this class, so getTarget and duplicate continue from wherever the last first() or next()
	 * call left it.
	 */
	Deque2 voiceQueue = new Deque2();
	SoundSynth mixer;
	/**
	 * Collects Owner2 instances that are fading out after a resample restart; because each mix or
	 * skip call runs it before the voices, a tail added in one block keeps sounding in later
	 * blocks.
	 */
	CacheRoot sampleSink;
	static int activeCount;
	static final int DEFAULT_LIMIT = 7;
	static ChatLines sharedCache;

	/**
	 * Parses sequence as a signed int in the given radix (2 to 36, else IllegalArgumentException),
	 * accepting a leading '-' and, only when allowPlus is set, a leading '+'; mode must be above 1
	 * or an IllegalStateException is thrown. Digits accumulate with the sign already applied, so
	 * negatives build downward: "-1f" in radix 16 gives -1, then -16 - 15 = -31. Any
	 * RuntimeException leaves through Mode3.wrapError.
	 */
	static int parseRadix(CharSequence sequence, int radix, boolean allowPlus, byte mode) {
		try {
			if (radix >= 2) {
				if (mode <= 1)
					throw new IllegalStateException();
			}
			if ((radix < 2) || (radix > 36)) {
				throw new IllegalArgumentException("" + radix);
			}
			int value = 0;
			boolean negative = false;
			boolean hasDigit = false;
			int length = sequence.length();
			for (int position = 0; position < length; ++position) {
				if (mode <= 1) {
					throw new IllegalStateException();
				}
				// Letters of either case map to 10 to 35; anything else, including a '+' when
				// allowPlus is false, is a NumberFormatException.
				int digit = sequence.charAt(position);
				if (position == 0) {
					if (mode <= 1) {
						throw new IllegalStateException();
					}
					if ('-' == digit) {
						if (mode <= 1) {
							throw new IllegalStateException();
						}
						negative = true;
						continue;
					}
					if ('+' == digit) {
						if (mode <= 1) {
							throw new IllegalStateException();
						}
						if (allowPlus) {
							if (mode <= 1) {
								throw new IllegalStateException();
							}
							continue;
						}
					}
				}
				if ((digit >= '0') && (digit <= '9')) {
					if (mode <= 1) {
						throw new IllegalStateException();
					}
					digit = digit - '0';
				} else if ((digit >= 'A') && (digit <= 'Z')) {
					if (mode <= 1) {
						throw new IllegalStateException();
					}
					digit = (digit - 'A') + 10;
				} else if ((digit >= 'a') && (digit <= 'z')) {
					if (mode <= 1) {
						throw new IllegalStateException();
					}
					digit = (digit - 'a') + 10;
				} else {
					throw new NumberFormatException();
				}
				if (digit >= radix) {
					if (mode <= 1) {
						throw new IllegalStateException();
					}
					throw new NumberFormatException();
				}
				if (negative) {
					if (mode <= 1) {
						throw new IllegalStateException();
					}
					digit = -digit;
				}
				// Overflow check: if the multiply-add wrapped, dividing back no longer gives
				// value. In radix 10, 214748364 with digit 8 wraps to -2147483648, whose quotient
				// -214748364 differs, so it is rejected, while the same step with negated digits
				// lands exactly on -2147483648 and is kept.
				int updated = (value * radix) + digit;
				if ((updated / radix) != value) {
					throw new NumberFormatException();
				}
				value = updated;
				hasDigit = true;
			}
			// An empty sequence, or one holding only a sign, sets no digit and is rejected.
			if (!hasDigit) {
				if (mode <= 1) {
					throw new IllegalStateException();
				}
				throw new NumberFormatException();
			}
			return value;
		} catch (RuntimeException wrapped) {
			throw Mode3.wrapError(wrapped, "nz.as(" + ')');
		}
	}

	@Override
	protected AudioSampler getSource() {
		try {
			// Starts the walk at the head voice; a head without an owner makes getTarget continue
			// with next() to the first voice that has one.
			SessionState2 state = ((SessionState2) (voiceQueue.first()));
			if (state == null)
				return null;
			return (state.owner != null) ? state.owner : getTarget();
		} catch (RuntimeException wrapped) {
			throw Mode3.wrapError(wrapped, "nz.as(" + ')');
		}
	}

	@Override
	protected AudioSampler getTarget() {
		try {
			for (;;) {
				// Advances the shared cursor, skipping voices whose owner is null; returns null
				// when next() yields null.
				SessionState2 state = ((SessionState2) (voiceQueue.next()));
				if (state == null)
					return null;
				if (state.owner != null) {
					return state.owner;
				}
			}
		} catch (RuntimeException wrapped) {
			throw Mode3.wrapError(wrapped, "nz.ah(" + ')');
		}
	}

	@Override
	protected void skipSamples(int length) {
		try {
			sampleSink.skipSamples(length);
			for (SessionState2 node = ((SessionState2) (voiceQueue.first()));
					node != null;
					node = ((SessionState2) (voiceQueue.next()))) {
				// When releaseIfIdle returns true the voice gets no samples this block.
				if (!mixer.releaseIfIdle(node, (byte) 1)) {
					int remaining = length;
					for (;;) {
						// The seed field counts samples left until the voice's next update; if the
						// rest of the span fits, process it all and count the seed down by that
						// much.
						if (remaining <= ((-1701510331) * node.seed)) {
							processVoice(this, node, remaining, ((byte) (91)));
							node.seed -= (-12970099) * remaining;
							break;
						}
						// Otherwise consume exactly the counted samples, then let
						// SoundSynth.updateVoice act on the voice; a true result stops this voice
						// for the block, a false one loops with whatever seed the update left.
						// With length 100 and 30 counted, 30 are processed, updateVoice runs, and
						// the next pass starts from 70.
						processVoice(this, node, (-1701510331) * node.seed,
								((byte) (51)));
						remaining -= (-1701510331) * node.seed;
						if (SoundSynth.updateVoice(mixer, node, null, 0,
								remaining, (-1553705520))) {
							break;
						}
					}
				}
			}
		} catch (RuntimeException wrapped) {
			throw Mode3.wrapError(wrapped, "nz.ag(" + ')');
		}
	}

	@Override
	protected int readPosition() {
		try {
			return 0;
		} catch (RuntimeException wrapped) {
			throw Mode3.wrapError(wrapped, "nz.ap(" + ')');
		}
	}

	/**
	 * Mixes remaining samples of one voice into samples from targetPos; offset is the end of the
	 * caller's block, up to which a replaced owner's fading tail is mixed. Callers pass a nonzero
	 * mode, since mode 0 returns early or throws. The resampling path runs only when channel flag
	 * 4 is set and the scaled checksum is negative; otherwise the current owner mixes the whole
	 * span.
	 */
	void mixVoiceSegment(SessionState2 state, int[] samples,
			int targetPos, int remaining, int offset, byte mode) {
		try {
			if ((mixer.channelFlags[(-1158581289) * state.height] & 4) != 0) {
				if (mode == 0)
					return;
				if (((-982734551) * state.checksum) < 0) {
					if (mode == 0)
						throw new IllegalStateException();
					// stepLimit is how far the fixed-point position moves per output sample: the
					// channel's pitchStep divided by the scaled output rate.
					int stepLimit = (mixer.pitchStep[(-1158581289) * state.height])
							/ ((405979319) * AudioBuffer.rateScale);
					int windowLimit;
					for (;;) {
						// Output samples until the position reaches the next whole unit, rounded
						// up: with step 262144 (a quarter unit) and position 100000, (262144 +
						// 1048575 - 100000) / 262144 = 4.
						windowLimit = (stepLimit + 1048575 - ((-413167881) * state.y))
								/ stepLimit;
						// The crossing lies beyond this span, so only the position moves and the
						// loop ends.
						if (windowLimit > remaining) {
							if (mode == 0)
								throw new IllegalStateException();
							state.y += (898208455) * (stepLimit * remaining);
							break;
						}
						state.owner.mixSamples(samples, targetPos, windowLimit);
						targetPos += windowLimit;
						remaining -= windowLimit;
						// Having mixed up to the crossing, one whole unit is subtracted so the
						// position stays within 0 to 1048575.
						state.y += (898208455)
								* ((windowLimit * stepLimit) - 1048576);
						// The crossfade length is a hundredth of the scaled rate but no more than
						// the samples a quarter unit takes at this step, e.g. 1 sample when the
						// step is itself a quarter unit.
						int blendSize = ((405979319) * AudioBuffer.rateScale) / 100;
						int blendLimit = 262144 / stepLimit;
						if (blendLimit < blendSize) {
							blendSize = blendLimit;
						}
						// The owner is rebuilt from state.view keeping channel and rate; with pan
						// 0 the phase carries over, otherwise it restarts at 0, the mixer sets a
						// start position chosen by the sign of the cache offset for lastTick, and
						// the new owner crossfades from the old phase.
						Owner2 previous = state.owner;
						if (mixer.channelPan[(-1158581289) * state.height] == 0) {
							if (mode == 0)
								throw new IllegalStateException();
							state.owner = Owner2.createOwner(
									state.view, previous.getChannel(),
									previous.getPhase(), previous.getRate());
						} else {
							state.owner = Owner2.createOwner(
									state.view, previous.getChannel(), 0,
									previous.getRate());
							SoundSynth mixerRef = mixer;
							boolean isLeft;
							if ((state.cache.indexOffsets[(-1089515193) * state.lastTick]) < 0) {
								if (mode == 0)
									throw new IllegalStateException();
								isLeft = true;
							} else {
								isLeft = false;
							}
							mixerRef.setStartPosition(state, isLeft, (byte) -25);
							state.owner.setCrossfade(blendSize,
									previous.getPhase());
						}
						// A negative offset for lastTick sets the new owner's loops to -1.
						if ((state.cache.indexOffsets[(state.lastTick) * (-1089515193)]) < 0) {
							if (mode == 0)
								return;
							state.owner.setLoops(-1);
						}
						// The replaced owner fades over blendSize and is mixed to the block end;
						// if it is still playing, the sink takes it so later blocks finish the
						// tail.
						previous.fadeOut(blendSize);
						previous.mixSamples(samples, targetPos, offset
								- targetPos);
						if (previous.isPlaying()) {
							if (mode == 0)
								throw new IllegalStateException();
							sampleSink.addSource(previous);
						}
					}
				}
			}
			// Whatever is left after the last crossing, or the whole span when resampling is off,
			// comes from the current owner.
			state.owner.mixSamples(samples, targetPos, remaining);
		} catch (RuntimeException wrapped) {
			throw Mode3.wrapError(wrapped, "nz.al(" + ')');
		}
	}

	@Override
	protected void fillSilence(int length) {
		sampleSink.skipSamples(length);
		for (SessionState2 node = ((SessionState2) (voiceQueue.first())); node != null; node = ((SessionState2) (voiceQueue
				.next()))) {
			if (!mixer.releaseIfIdle(node, (byte) 1)) {
				int remaining = length;
				for (;;) {
					if (remaining <= ((-1701510331) * node.seed)) {
						processVoice(this, node, remaining, ((byte) (71)));
						node.seed -= (-12970099) * remaining;
						break;
					}
					processVoice(this, node, (-1701510331) * node.seed,
							((byte) (56)));
					remaining -= (-1701510331) * node.seed;
					if (SoundSynth.updateVoice(mixer, node, null, 0, remaining,
							(-1629336762))) {
						break;
					}
				}
			}
		}
	}

	/**
	 * Skip counterpart of mixVoiceSegment: moves the fixed-point position by length times the step
	 * in one go and replaces the owner at most once, with no crossfade, when a crossing lies
	 * within length; mode must exceed 16 for this work to happen.
	 */
	public static void processVoice(AudioResampler resampler,
			SessionState2 state, int length, byte mode) {
		if (resampler == null)
			resampler.processVoiceRaw(state, length, mode);
		try {
			if ((resampler.mixer.channelFlags[(-1158581289) * state.height] & 4) != 0) {
				if (mode <= 16)
					return;
				if (((-982734551) * state.checksum) < 0) {
					if (mode <= 16)
						return;
					int divisor = (resampler.mixer.pitchStep[(-1158581289) * state.height])
							/ ((405979319) * AudioBuffer.rateScale);
					// extra is the number of samples to the next crossing, taken before the
					// position moves; the new position keeps only the fraction below one unit.
					int extra = ((divisor + 1048575 - ((-413167881) * state.y)) / divisor);
					state.y = ((((-413167881) * state.y) + length * divisor) & 1048575)
							* (898208455);
					if (extra <= length) {
						if (mode <= 16)
							return;
						if (resampler.mixer.channelPan[(-1158581289) * state.height] == 0) {
							state.owner = Owner2.createOwner(
									state.view, state.owner.getChannel(),
									state.owner.getPhase(),
									state.owner.getRate());
						} else {
							state.owner = Owner2.createOwner(
									state.view, state.owner.getChannel(), 0,
									state.owner.getRate());
							SoundSynth mixerRef = resampler.mixer;
							boolean isLeft;
							if (state.cache.indexOffsets[(state.lastTick) * (-1089515193)] < 0) {
								if (mode <= 16)
									return;
								isLeft = true;
							} else {
								isLeft = false;
							}
							mixerRef.setStartPosition(state, isLeft, (byte) 5);
						}
						if (state.cache.indexOffsets[(-1089515193) * state.lastTick] < 0) {
							if (mode <= 16)
								throw new IllegalStateException();
							state.owner.setLoops(-1);
						}
						// The new owner skips only the samples after the last crossing: with step
						// 262144, position 0 and length 10, extra is 4, the position becomes
						// 2621440 & 1048575 = 524288, and length becomes 2.
						length = ((-413167881) * state.y) / divisor;
					}
				}
			}
			// With no crossing, or resampling off, the owner skips the full length.
			state.owner.skipSamples(length);
		} catch (RuntimeException wrapped) {
			throw Mode3.wrapError(wrapped, "nz.ab(" + ')');
		}
	}

	@Override
	protected AudioSampler copyDown() {
		// Same head-then-next walk as getSource, without the exception wrapper.
		SessionState2 state = ((SessionState2) (voiceQueue.first()));
		return (state == null) ? null
				: ((state.owner != null) ? state.owner : getTarget());
	}

	@Override
	protected AudioSampler duplicate() {
		for (;;) {
			SessionState2 state = ((SessionState2) (voiceQueue.next()));
			if (state == null)
				return null;
			if (state.owner != null) {
				return state.owner;
			}
		}
	}

	@Override
	protected int getOffset() {
		return 0;
	}

	@Override
	protected int getLength() {
		return 0;
	}

	@Override
	protected void readSamples(int[] samples, int targetPos, int remaining) {
		sampleSink.mixSamples(samples, targetPos, remaining);
		for (SessionState2 node = ((SessionState2) (voiceQueue.first())); node != null;
				node = ((SessionState2) (voiceQueue.next()))) {
			if ((!mixer.releaseIfIdle(node, (byte) 1))) {
				int pos = targetPos;
				int count = remaining;
				for (;;) {
					if (count <= ((-1701510331) * node.seed)) {
						mixVoiceSegment(node, samples, pos, count, pos + count,
								((byte) (63)));
						node.seed -= (-12970099) * count;
						break;
					}
					mixVoiceSegment(node, samples, pos,
							(-1701510331) * node.seed, count + pos,
							((byte) (-30)));
					// Move past the chunk just mixed before updateVoice, which receives the buffer
					// and the still-unfilled range.
					pos += (-1701510331) * node.seed;
					count -= (-1701510331) * node.seed;
					if (SoundSynth.updateVoice(mixer, node, samples, pos,
							count, (-1371667843))) {
						break;
					}
				}
			}
		}
	}

	@Override
	protected void writeSamples(int[] samples, int targetPos, int remaining) {
		sampleSink.mixSamples(samples, targetPos, remaining);
		for (SessionState2 voice = ((SessionState2) (voiceQueue.first()));
				voice != null;
				voice = ((SessionState2) (voiceQueue.next()))) {
			if ((!mixer.releaseIfIdle(voice, ((byte) (1))))) {
				int pos = targetPos;
				int count = remaining;
				for (;;) {
					if (count <= ((-1701510331) * voice.seed)) {
						mixVoiceSegment(voice, samples, pos, count, pos
								+ count, ((byte) (-44)));
						voice.seed -= (-12970099) * count;
						break;
					}
					mixVoiceSegment(voice, samples, pos, ((-1701510331)
							* voice.seed), count + pos, ((byte) (106)));
					pos += (-1701510331) * voice.seed;
					count -= (-1701510331) * voice.seed;
					if (SoundSynth.updateVoice(mixer, voice, samples, pos,
							count, (-1457571344))) {
						break;
					}
				}
			}
		}
	}

	/**
	 * The resampling mix of mixVoiceSegment without the mode guards; mixVoiceLoop repeats it with
	 * only a different start-position byte.
	 */
	void mixVoiceChunks(SessionState2 state, int[] samples,
			int targetPos, int remaining, int offset) {
		if ((mixer.channelFlags[(-1158581289) * state.height] & 4) != 0
				&& ((-982734551) * state.checksum) < 0) {
			int stepLimit = (mixer.pitchStep[(-1158581289) * state.height])
					/ ((405979319) * AudioBuffer.rateScale);
			int windowLimit;
			for (;;) {
				// the resample position is a 20-bit fixed-point fraction
				windowLimit = (stepLimit + 1048575 - ((-413167881) * state.y))
						/ stepLimit;
				if (windowLimit > remaining) {
					state.y += (898208455) * (stepLimit * remaining);
					break;
				}
				state.owner.mixSamples(samples, targetPos, windowLimit);
				targetPos += windowLimit;
				remaining -= windowLimit;
				state.y += (898208455) * ((windowLimit * stepLimit) - 1048576);
				int blendSize = ((405979319) * AudioBuffer.rateScale) / 100;
				int blendLimit = 262144 / stepLimit;
				if (blendLimit < blendSize) {
					blendSize = blendLimit;
				}
				Owner2 previous = state.owner;
				if (mixer.channelPan[(-1158581289) * state.height] == 0) {
					state.owner = Owner2.createOwner(state.view,
							previous.getChannel(), previous.getPhase(),
							previous.getRate());
				} else {
					state.owner = Owner2.createOwner(state.view,
							previous.getChannel(), 0, previous.getRate());
					mixer.setStartPosition(state,
							(state.cache.indexOffsets[(-1089515193) * state.lastTick]) < 0,
							(byte) (-39));
					state.owner.setCrossfade(blendSize, previous.getPhase());
				}
				if (state.cache.indexOffsets[(state.lastTick) * (-1089515193)] < 0) {
					state.owner.setLoops(-1);
				}
				previous.fadeOut(blendSize);
				previous.mixSamples(samples, targetPos, offset - targetPos);
				if (previous.isPlaying()) {
					sampleSink.addSource(previous);
				}
			}
		}
		state.owner.mixSamples(samples, targetPos, remaining);
	}

	@Override
	protected void advance(int length) {
		sampleSink.skipSamples(length);
		for (SessionState2 node = ((SessionState2) (voiceQueue.first())); node != null; node = ((SessionState2) (voiceQueue
				.next()))) {
			if (!mixer.releaseIfIdle(node, (byte) 1)) {
				int remaining = length;
				for (;;) {
					if (remaining <= ((-1701510331) * node.seed)) {
						processVoice(this, node, remaining, ((byte) (70)));
						node.seed -= (-12970099) * remaining;
						break;
					}
					processVoice(this, node, (-1701510331) * node.seed,
							((byte) (68)));
					remaining -= (-1701510331) * node.seed;
					if (SoundSynth.updateVoice(mixer, node, null, 0, remaining,
							(-1415453130))) {
						break;
					}
				}
			}
		}
	}

	AudioResampler(SoundSynth mixerRef) {
		// The mixer supplies the per-channel flag, pitch and pan tables that every voice path
		// indexes.
		sampleSink = new CacheRoot();
		mixer = mixerRef;
	}

	@Override
	protected void mixSamples(int[] samples, int targetPos, int remaining) {
		try {
			sampleSink.mixSamples(samples, targetPos, remaining);
			for (SessionState2 voice = (SessionState2) voiceQueue.first();
					voice != null;
					voice = (SessionState2) voiceQueue.next()) {
				if (!mixer.releaseIfIdle(voice, (byte) 1)) {
					int pos = targetPos;
					int count = remaining;
					for (;;) {
						if (count <= ((-1701510331) * voice.seed)) {
							mixVoiceSegment(voice, samples, pos, count, pos
									+ count, ((byte) (35)));
							voice.seed -= (-12970099) * count;
							break;
						}
						mixVoiceSegment(voice, samples, pos, ((-1701510331)
								* voice.seed), count + pos, ((byte) (11)));
						pos += (-1701510331) * voice.seed;
						count -= (-1701510331) * voice.seed;
						if (SoundSynth.updateVoice(mixer, voice, samples, pos,
								count, (-2012427184))) {
							break;
						}
					}
				}
			}
		} catch (RuntimeException wrapped) {
			throw Mode3.wrapError(wrapped, "nz.am(" + ')');
		}
	}

	/**
	 * Guard-free skip twin of processVoice ending in skipSamples; stepVoice is identical apart
	 * from the start-position byte.
	 */
	void advanceVoice(SessionState2 state, int remaining) {
		if ((mixer.channelFlags[(-1158581289) * state.height] & 4) != 0
				&& ((-982734551) * state.checksum) < 0) {
			int stepLimit = (mixer.pitchStep[(-1158581289) * state.height])
					/ ((405979319) * AudioBuffer.rateScale);
			int windowLimit = ((stepLimit + 1048575 - ((-413167881) * state.y)) / stepLimit);
			state.y = ((((-413167881) * state.y) + remaining * stepLimit) & 1048575)
					* (898208455);
			if (windowLimit <= remaining) {
				if (mixer.channelPan[(-1158581289) * state.height] == 0) {
					state.owner = Owner2.createOwner(state.view,
							state.owner.getChannel(), state.owner.getPhase(),
							state.owner.getRate());
				} else {
					state.owner = Owner2.createOwner(state.view,
							state.owner.getChannel(), 0,
							state.owner.getRate());
					mixer.setStartPosition(state,
							(state.cache.indexOffsets[(-1089515193) * state.lastTick]) < 0,
							(byte) (-34));
				}
				if (state.cache.indexOffsets[(-1089515193) * state.lastTick] < 0) {
					state.owner.setLoops(-1);
				}
				// Keeps only the samples past the crossing for the replacement owner.
				remaining = (-413167881) * state.y / stepLimit;
			}
		}
		state.owner.skipSamples(remaining);
	}

	void stepVoice(SessionState2 state, int remaining) {
		if ((mixer.channelFlags[(-1158581289) * state.height] & 4) != 0
				&& ((-982734551) * state.checksum) < 0) {
			int stepLimit = (mixer.pitchStep[(-1158581289) * state.height])
					/ ((405979319) * AudioBuffer.rateScale);
			int windowLimit = ((stepLimit + 1048575 - (-413167881) * state.y)
					/ stepLimit);
			state.y = ((((-413167881) * state.y) + remaining * stepLimit) & 1048575)
					* (898208455);
			if (windowLimit <= remaining) {
				if (mixer.channelPan[(-1158581289) * state.height] == 0) {
					state.owner = Owner2.createOwner(state.view,
							state.owner.getChannel(), state.owner.getPhase(),
							state.owner.getRate());
				} else {
					state.owner = Owner2.createOwner(state.view,
							state.owner.getChannel(), 0,
							state.owner.getRate());
					mixer.setStartPosition(state,
							(state.cache.indexOffsets[(-1089515193) * state.lastTick]) < 0,
							(byte) (9));
				}
				if (state.cache.indexOffsets[(-1089515193) * state.lastTick] < 0) {
					state.owner.setLoops(-1);
				}
				remaining = (-413167881) * state.y / stepLimit;
			}
		}
		state.owner.skipSamples(remaining);
	}

	void mixVoiceLoop(SessionState2 state, int[] samples,
			int targetPos, int remaining, int offset) {
		if ((mixer.channelFlags[(-1158581289) * state.height] & 4) != 0
				&& ((-982734551) * state.checksum) < 0) {
			int stepLimit = (mixer.pitchStep[(-1158581289) * state.height])
					/ ((405979319) * AudioBuffer.rateScale);
			int windowLimit;
			for (;;) {
				windowLimit = (stepLimit + 1048575 - ((-413167881) * state.y))
						/ stepLimit;
				if (windowLimit > remaining) {
					state.y += (898208455) * (stepLimit * remaining);
					break;
				}
				state.owner.mixSamples(samples, targetPos, windowLimit);
				targetPos += windowLimit;
				remaining -= windowLimit;
				state.y += (898208455) * ((windowLimit * stepLimit) - 1048576);
				int blendSize = ((405979319) * AudioBuffer.rateScale) / 100;
				int blendLimit = 262144 / stepLimit;
				if (blendLimit < blendSize) {
					blendSize = blendLimit;
				}
				Owner2 previous = state.owner;
				if (mixer.channelPan[(-1158581289) * state.height] == 0) {
					state.owner = Owner2.createOwner(state.view,
							previous.getChannel(), previous.getPhase(),
							previous.getRate());
				} else {
					state.owner = Owner2.createOwner(state.view,
							previous.getChannel(), 0, previous.getRate());
					mixer.setStartPosition(state,
							(state.cache.indexOffsets[(-1089515193) * state.lastTick]) < 0,
							(byte) (-29));
					state.owner.setCrossfade(blendSize, previous.getPhase());
				}
				if (state.cache.indexOffsets[(state.lastTick) * (-1089515193)] < 0) {
					state.owner.setLoops(-1);
				}
				previous.fadeOut(blendSize);
				previous.mixSamples(samples, targetPos, offset - targetPos);
				if (previous.isPlaying()) {
					sampleSink.addSource(previous);
				}
			}
		}
		state.owner.mixSamples(samples, targetPos, remaining);
	}

	/**
	 * Static form of advanceVoice that takes the resampler explicitly.
	 */
	public static void processVoiceAt(AudioResampler resampler,
			SessionState2 state, int length) {
		if ((resampler.mixer.channelFlags[(-1158581289) * state.height] & 4) != 0
				&& ((-982734551) * state.checksum) < 0) {
			int divisor = (resampler.mixer.pitchStep[(-1158581289) * state.height])
					/ ((405979319) * AudioBuffer.rateScale);
			int extra = ((divisor + 1048575 - ((-413167881) * state.y)) / divisor);
			state.y = ((((-413167881) * state.y) + length * divisor) & 1048575)
					* (898208455);
			if (extra <= length) {
				if (resampler.mixer.channelPan[(-1158581289) * state.height] == 0) {
					state.owner = Owner2.createOwner(
							state.view, state.owner.getChannel(),
							state.owner.getPhase(),
							state.owner.getRate());
				} else {
					state.owner = Owner2.createOwner(
							state.view, state.owner.getChannel(), 0,
							state.owner.getRate());
					resampler.mixer
							.setStartPosition(
									state,
									(state.cache.indexOffsets[(-1089515193) * state.lastTick]) < 0,
									(byte) (-67));
				}
				if (state.cache.indexOffsets[(-1089515193) * state.lastTick] < 0) {
					state.owner.setLoops(-1);
				}
				length = (-413167881) * state.y / divisor;
			}
		}
		state.owner.skipSamples(length);
	}

	/**
	 * Like processVoice, but the owner is finally moved with advance rather than skipSamples; mode
	 * must exceed 16 for the resampling path to run.
	 */
	void processVoiceRaw(SessionState2 state, int length, byte mode) {
		try {
			if (0 != (mixer.channelFlags[(-1158581289) * state.height] & 4)) {
				if (mode <= 16)
					return;
				if (((-982734551) * state.checksum) < 0) {
					if (mode <= 16)
						return;
					int divisor = mixer.pitchStep[(-1158581289) * state.height];
					divisor /= (405979319 * (AudioBuffer.rateScale));
					int extra = (divisor + 1048575 - ((-413167881) * state.y))
							/ divisor;
					state.y = (((state.y * (-413167881)) + divisor * length) & 1048575)
							* (898208455);
					if (extra <= length) {
						if (mode <= 16)
							return;
						if (mixer.channelPan[(-1158581289) * state.height] == 0) {
							state.owner = Owner2.createOwner(
									state.view,
									state.owner.getChannel(),
									state.owner.getPhase(),
									state.owner.getRate());
						} else {
							state.owner = Owner2.createOwner(
									state.view,
									state.owner.getChannel(), 0,
									state.owner.getRate());
							SoundSynth mixerRef = mixer;
							boolean isLeft;
							if (state.cache.indexOffsets[(-1089515193) * state.lastTick] < 0) {
								if (mode <= 16)
									return;
								isLeft = true;
							} else {
								isLeft = false;
							}
							mixerRef.setStartPosition(state, isLeft, (byte) 5);
						}
						if (state.cache.indexOffsets[(-1089515193) * state.lastTick] < 0) {
							if (mode <= 16)
								throw new IllegalStateException();
							state.owner.setLoops(-1);
						}
						length = ((-413167881) * state.y) / divisor;
					}
				}
			}
			state.owner.advance(length);
		} catch (RuntimeException wrapped) {
			throw Mode3.wrapError(wrapped, "nz.ab(" + ')');
		}
	}

	/**
	 * Tells the frame buffer whether the applet is paused.
	 */
	static void updatePaused(MainBuffer buffer, boolean paused, byte guard) {
		buffer.setPaused(paused);
	}
}
