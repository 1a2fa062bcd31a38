package unnamed;

/**
 * A PCM stream that plays one sound (TileData: 16-bit samples in tiles, the sample rate in width,
 * the loop from id to flags, played back and forth when solid is set). The read position is kept
 * in 1/256 sample and moves by
 * the rate each output sample (256 plays the sample at the output rate). Volume is 256 for full
 * level and pan runs from 0 (left) through 8192 (centre) to 16384 (right); both can be moved
 * gradually over a number of output samples. A loop count of -1 repeats the sample's loop
 * forever, 0 plays through once.
 *
 * The fade fields (startValue, targetValue, startTime, duration, curve) belong to the ambient
 * sound code, which eases the volume from startValue to targetValue with them.
 */
public class Owner2 extends AudioSampler {
	int position;
	int rate;
	boolean reversed;
	int loops;
	boolean finished;

	// Volume and pan in 1/65536 steps, and how they move during a ramp.
	int volumeLevel;
	int panLevel;
	int volumeStep;
	int panStep;
	int rampRemaining;

	int startValue;
	int targetValue;
	long startTime;
	int duration;
	Easing curve;

	Owner2(TileData sample, int rate, int volume, int pan) {
		this.filterInput = sample;
		this.rate = rate;
		this.volumeLevel = volume << 16;
		this.panLevel = pan << 16;
	}

	/**
	 * A centred stream; rate is in percent of the sample's own speed.
	 */
	static Owner2 create(TileData sample, int rate, int volume) {
		int step = (int) ((long) sample.width * 256L * rate / (100L * (405979319 * AudioBuffer.rateScale)));
		return new Owner2(sample, step, volume, 8192);
	}

	static Owner2 createOwner(TileData sample, int rate, int volume, int pan) {
		return new Owner2(sample, rate, volume, pan);
	}

	/** The rate, in 1/256 sample per output sample. */
	int getChannel() {
		return this.rate;
	}

	/** The current volume. */
	int getPhase() {
		return this.volumeLevel >> 16;
	}

	/** The current pan. */
	int getRate() {
		return this.panLevel >> 16;
	}

	int currentValue() {
		return this.volumeLevel >> 16;
	}

	void setValue(int volume) {
		this.volumeLevel = volume << 16;
		this.rampRemaining = 0;
	}

	void setRate(int rate) {
		this.rate = rate;
	}

	void setPosition(int position) {
		this.position = position;
	}

	void setReversed(boolean reversed) {
		this.reversed = reversed;
	}

	void setLoops(int loops) {
		this.loops = loops;
	}

	/**
	 * Plays from the start of the sample.
	 */
	void start() {
		this.position = 0;
		this.reversed = false;
		this.finished = false;
	}

	/**
	 * Moves volume and pan to the given values over the given number of output samples.
	 */
	void updateParams(int samples, int volume, int pan) {
		if (samples <= 0) {
			this.volumeLevel = volume << 16;
			this.panLevel = pan << 16;
			this.rampRemaining = 0;
			return;
		}
		this.volumeStep = ((volume << 16) - this.volumeLevel) / samples;
		this.panStep = ((pan << 16) - this.panLevel) / samples;
		this.rampRemaining = samples;
	}

	/**
	 * Starts from silence and rises to the given volume over the given number of output samples.
	 */
	void setCrossfade(int samples, int volume) {
		this.volumeLevel = 0;
		this.updateParams(samples, volume, this.panLevel >> 16);
	}

	/**
	 * Falls to silence over the given number of output samples.
	 */
	void fadeOut(int samples) {
		this.updateParams(samples, 0, this.panLevel >> 16);
	}

	boolean isFinished() {
		return this.finished;
	}

	/**
	 * Whether the stream still gives sound: it has not ended and is not silent for good.
	 */
	boolean isPlaying() {
		return !this.finished && (this.volumeLevel != 0 || this.rampRemaining > 0 && this.volumeStep > 0);
	}

	@Override
	protected void mixSamples(int[] samples, int offset, int length) {
		this.render(samples, offset, length);
	}

	@Override
	protected void skipSamples(int length) {
		this.render(null, 0, length);
	}

	void render(int[] out, int offset, int length) {
		TileData sample = (TileData) this.filterInput;
		short[] data = sample.tiles;
		int end = data.length << 8;
		boolean hasLoop = sample.flags > sample.id;
		int loopStart = sample.id << 8;
		int loopEnd = sample.flags << 8;
		for (int i = 0; i < length && !this.finished; i++) {
			if (out != null) {
				int index = this.position >> 8;
				int fraction = this.position & 255;
				int a = index >= 0 && index < data.length ? data[index] : 0;
				int b = index + 1 >= 0 && index + 1 < data.length ? data[index + 1] : a;
				int value = a + ((b - a) * fraction >> 8);
				int volume = this.volumeLevel >> 16;
				if (Flags.stereo) {
					int pan = this.panLevel >> 16;
					out[(offset + i) << 1] += value * (volume * (16384 - pan) >> 13);
					out[(offset + i << 1) + 1] += value * (volume * pan >> 13);
				} else {
					out[offset + i] += value * volume;
				}
			}
			if (this.rampRemaining > 0) {
				this.volumeLevel += this.volumeStep;
				this.panLevel += this.panStep;
				if (--this.rampRemaining == 0) {
					this.volumeLevel = (this.volumeLevel + 32768) & ~65535;
					this.panLevel = (this.panLevel + 32768) & ~65535;
				}
			}
			if (this.reversed) {
				this.position -= this.rate;
				if (this.loops != 0 && hasLoop && this.position < loopStart) {
					if (sample.solid) {
						this.position = loopStart + loopStart - this.position;
						this.reversed = false;
					} else {
						this.position += loopEnd - loopStart;
					}
					if (this.loops > 0) {
						--this.loops;
					}
				} else if (this.position < 0) {
					this.finished = true;
				}
			} else {
				this.position += this.rate;
				if (this.loops != 0 && hasLoop && this.position >= loopEnd) {
					if (sample.solid) {
						this.position = loopEnd + loopEnd - 1 - this.position;
						this.reversed = true;
					} else {
						this.position -= loopEnd - loopStart;
					}
					if (this.loops > 0) {
						--this.loops;
					}
				} else if (this.position >= end) {
					this.finished = true;
				}
			}
		}
	}

	@Override
	protected void advance(int length) {
		this.skipSamples(length);
	}

	@Override
	protected void fillSilence(int length) {
		this.skipSamples(length);
	}

	@Override
	protected void readSamples(int[] samples, int offset, int length) {
		this.mixSamples(samples, offset, length);
	}

	@Override
	protected void writeSamples(int[] samples, int offset, int length) {
		this.mixSamples(samples, offset, length);
	}

	@Override
	protected AudioSampler copyDown() {
		return null;
	}

	@Override
	protected AudioSampler duplicate() {
		return null;
	}

	@Override
	protected AudioSampler getSource() {
		return null;
	}

	@Override
	protected AudioSampler getTarget() {
		return null;
	}

	@Override
	protected int readPosition() {
		return 1;
	}

	@Override
	protected int getOffset() {
		return 1;
	}

	@Override
	protected int getLength() {
		return 1;
	}

	/**
	 * The y part of a packed target: the bits above the lowest scale bits.
	 */
	static int extractY(int packed, int scale) {
		return packed >> scale & (1 << scale) - 1;
	}

	/**
	 * The z part of a packed target: the next scale bits above y.
	 */
	static int extractZ(int packed, int scale) {
		return packed >> (scale << 1) & (1 << scale) - 1;
	}
}
