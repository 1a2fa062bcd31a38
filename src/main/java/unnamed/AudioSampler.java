/*
 * Abstract base for sample sources, built on LinkedHashNode, that either mix into a caller's int
 * sample buffer or are given only a length, depending on the active flag. Each process method
 * reads active once and picks a branch: mixSamples gets the buffer, offset and length, while the
 * inactive branch passes only the length to skipSamples or fillSilence. Every limit getter returns
 * 255 unless a subclass overrides it.
 */
package unnamed;

public abstract class AudioSampler extends LinkedHashNode {
	AudioFilter filterInput;

	/**
	 * Volatile, so a change made on another thread is seen by the next process call; a call
	 * already past the check finishes on the branch it chose.
	 */
	volatile boolean active = true;

	AudioSampler nextFilter;

	int sampleOffset;

	protected abstract void advance(int value);

	protected abstract AudioSampler copyDown();

	protected abstract AudioSampler getSource();

	protected abstract AudioSampler getTarget();

	protected abstract int readPosition();

	protected abstract void mixSamples(int[] samples, int offset, int length);

	protected abstract void skipSamples(int length);

	protected abstract int getLength();

	protected abstract void fillSilence(int length);

	protected abstract int getOffset();

	int getMaxVolume() {
		return 255;
	}

	protected abstract void readSamples(int[] samples, int offset, int length);

	protected abstract void writeSamples(int[] samples, int offset, int length);

	protected AudioSampler() {
	}

	int getRateLimit() {
		return 255;
	}

	int getChannelMask() {
		return 255;
	}

	int getPanLimit() {
		return 255;
	}

	int getBalanceLimit() {
		return 255;
	}

	protected abstract AudioSampler duplicate();

	int getGainLimit() {
		return 255;
	}

	final void processChunk(int[] samples, int offset, int length) {
		if (active) {
			mixSamples(samples, offset, length);
		} else {
			skipSamples(length);
		}
	}

	final void processBlock(int[] samples, int offset, int length) {
		if (active) {
			mixSamples(samples, offset, length);
		} else {
			skipSamples(length);
		}
	}

	final void processFill(int[] samples, int offset, int length) {
		if (active) {
			mixSamples(samples, offset, length);
		} else {
			fillSilence(length);
		}
	}

	public static void processSamples(AudioSampler sampler, int[] samples, int offset, int length) {
		if (sampler == null) {
			sampler.processFill(samples, offset, offset);
		}
		if (sampler.active) {
			sampler.mixSamples(samples, offset, length);
		} else {
			sampler.skipSamples(length);
		}
	}
}
