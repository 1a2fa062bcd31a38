// Stands in for the sound device's output line: it takes the samples written and plays them out at the format's frame rate, silently.
package sound;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.SourceDataLine;

/**
 * The stand-in mixer's SourceDataLine. While it runs, the frames written drain at the format's
 * frame rate, so that available() grows as a playing line's does; it counts the non-zero samples
 * that it was given.
 */
public class StandInLine implements SourceDataLine {

	final DataLine.Info info;
	AudioFormat format;
	int bufferSize;
	boolean open;
	boolean running;
	long written;
	long played;
	long last;
	/** The non-zero 16-bit samples that were written to the line. */
	public volatile long nonZeroSamples;

	StandInLine(DataLine.Info info) {
		this.info = info;
		this.format = info.getFormats()[0];
	}

	/** Moves the played frames on by the time passed while running; a line that has run dry takes no credit. */
	synchronized void play() {
		long now = System.nanoTime();
		long frames = running ? (long) ((now - last) * (double) format.getFrameRate() / 1e9) : 0;
		if (frames >= written - played) {
			played = written;
			last = now;
		} else {
			played += frames;
			last += (long) (frames * 1e9 / format.getFrameRate());
		}
	}

	public synchronized int write(byte[] data, int offset, int length) {
		length -= length % format.getFrameSize();
		// As a real line, it blocks until the bytes fit in its buffer.
		while (running && written > played && available() < length) {
			try {
				wait(1);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return 0;
			}
		}
		for (int i = offset; i < offset + length; i += 2) {
			if (data[i] != 0 || data[i + 1] != 0) {
				nonZeroSamples++;
			}
		}
		written += length / format.getFrameSize();
		return length;
	}

	public synchronized int available() {
		play();
		return Math.max(0, bufferSize - (int) (written - played) * format.getFrameSize());
	}

	public void open() {
		open(format, info.getMaxBufferSize());
	}

	public void open(AudioFormat format) {
		open(format, AudioSystem.NOT_SPECIFIED);
	}

	public synchronized void open(AudioFormat format, int bufferSize) {
		this.format = format;
		int frames = bufferSize > 0 ? bufferSize / format.getFrameSize() : (int) format.getFrameRate() / 2;
		this.bufferSize = frames * format.getFrameSize();
		open = true;
		last = System.nanoTime();
	}

	public synchronized void close() {
		open = false;
		running = false;
	}

	public synchronized void start() {
		play();
		running = true;
	}

	public synchronized void stop() {
		play();
		running = false;
	}

	public synchronized void flush() {
		play();
		written = played;
	}

	public synchronized void drain() {
		while (running && written > played) {
			play();
			try {
				wait(1);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
	}

	public synchronized long getLongFramePosition() {
		play();
		return played;
	}

	public int getFramePosition() { return (int) getLongFramePosition(); }
	public long getMicrosecondPosition() { return (long) (getLongFramePosition() * 1e6 / format.getFrameRate()); }
	public synchronized boolean isRunning() { return running; }
	public synchronized boolean isActive() { return running; }
	public synchronized boolean isOpen() { return open; }
	public AudioFormat getFormat() { return format; }
	public int getBufferSize() { return bufferSize; }
	public float getLevel() { return AudioSystem.NOT_SPECIFIED; }
	public DataLine.Info getLineInfo() { return info; }
	public Control[] getControls() { return new Control[0]; }
	public boolean isControlSupported(Control.Type control) { return false; }
	public Control getControl(Control.Type control) { throw new IllegalArgumentException(); }
	public void addLineListener(LineListener listener) {}
	public void removeLineListener(LineListener listener) {}
}
