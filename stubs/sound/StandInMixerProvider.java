// Stands in for the machine's sound device: a mixer with an output line, used only where no other mixer offers the line asked for.
package sound;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.spi.MixerProvider;

/**
 * A Java Sound mixer provider (registered in META-INF/services) whose one mixer offers a
 * SourceDataLine of 16-bit signed little-endian samples, the format that the program's audio output
 * asks for. AudioSystem asks the providers on the class path before the JDK's own, so the mixer
 * takes a line only where no other mixer supports it: on a machine with a sound card, the card plays.
 */
public class StandInMixerProvider extends MixerProvider {

	static final Mixer.Info INFO = new Mixer.Info("Stand-in", "stand-in", "an output line where the machine has none", "1") {};
	static final StandInMixer MIXER = new StandInMixer();

	@Override
	public Mixer.Info[] getMixerInfo() {
		return new Mixer.Info[] {INFO};
	}

	@Override
	public Mixer getMixer(Mixer.Info info) {
		if (info != null && info != INFO) {
			throw new IllegalArgumentException();
		}
		return MIXER;
	}

	/** The mixer: its one kind of line, a StandInLine, for each request that no other mixer takes. */
	static class StandInMixer implements Mixer {

		static final Line.Info[] SOURCES = {new DataLine.Info(SourceDataLine.class, new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, AudioSystem.NOT_SPECIFIED, 16, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, false))};

		public boolean isLineSupported(Line.Info info) {
			if (!(info instanceof DataLine.Info) || info.getLineClass() != SourceDataLine.class || ((DataLine.Info) info).getFormats().length == 0) {
				return false;
			}
			for (AudioFormat format : ((DataLine.Info) info).getFormats()) {
				if (!AudioFormat.Encoding.PCM_SIGNED.equals(format.getEncoding()) || format.getSampleSizeInBits() != 16 || format.isBigEndian() || format.getFrameRate() <= 0) {
					return false;
				}
			}
			for (Mixer.Info other : AudioSystem.getMixerInfo()) {
				if (other != INFO && AudioSystem.getMixer(other).isLineSupported(info)) {
					return false;
				}
			}
			return true;
		}

		public Line getLine(Line.Info info) {
			if (!isLineSupported(info)) {
				throw new IllegalArgumentException("not supported: " + info);
			}
			return new StandInLine((DataLine.Info) info);
		}

		public int getMaxLines(Line.Info info) {
			return isLineSupported(info) ? AudioSystem.NOT_SPECIFIED : 0;
		}

		public Mixer.Info getMixerInfo() { return INFO; }
		public Line.Info[] getSourceLineInfo() { return SOURCES.clone(); }
		public Line.Info[] getTargetLineInfo() { return new Line.Info[0]; }
		public Line.Info[] getSourceLineInfo(Line.Info info) { return isLineSupported(info) ? SOURCES.clone() : new Line.Info[0]; }
		public Line.Info[] getTargetLineInfo(Line.Info info) { return new Line.Info[0]; }
		public Line[] getSourceLines() { return new Line[0]; }
		public Line[] getTargetLines() { return new Line[0]; }
		public void synchronize(Line[] lines, boolean maintainSync) { throw new IllegalArgumentException(); }
		public void unsynchronize(Line[] lines) { throw new IllegalArgumentException(); }
		public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) { return false; }
		public Line.Info getLineInfo() { return new Line.Info(Mixer.class); }
		public void open() {}
		public void close() {}
		public boolean isOpen() { return true; }
		public Control[] getControls() { return new Control[0]; }
		public boolean isControlSupported(Control.Type control) { return false; }
		public Control getControl(Control.Type control) { throw new IllegalArgumentException(); }
		public void addLineListener(LineListener listener) {}
		public void removeLineListener(LineListener listener) {}
	}
}
