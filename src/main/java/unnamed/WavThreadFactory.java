package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes the daemon threads of a SoundSynth's sample loading executor, named after the synth's
 * revision so that each synth's loaders can be told apart.
 */
public class WavThreadFactory implements ThreadFactory {
	final SoundSynth synth;
	final AtomicInteger threadCounter = new AtomicInteger(1);

	/**
	 * Empties the cache of location definitions, those that carry the ambient sounds
	 * (ComponentLookup.cache, filled under its own lock by ColourGrid). guard is not read.
	 */
	static void flushWavLoader(int guard) {
		synchronized (ComponentLookup.cache) {
			ComponentLookup.cache.clear();
		}
	}

	WavThreadFactory(SoundSynth synth) {
		this.synth = synth;
	}

	@Override
	public Thread newThread(Runnable runnable) {
		Thread thread = new Thread(runnable, "SoundSynth-" + this.synth.revision + "-wav-" + this.threadCounter.getAndIncrement());
		thread.setDaemon(true);
		return thread;
	}
}
