package unnamed;

/**
 * A sound effect: up to ten synthesized instruments (SoundEffect) mixed together, with an
 * optional loop range in milliseconds. Each instrument keeps its length in loopStart and its
 * start time in loopEnd, both in milliseconds. Rendered at 22050 Hz into a TileData sample.
 */
public class LoadedSound {

	static final int SAMPLE_RATE = 22050;

	final SoundEffect[] instruments = new SoundEffect[10];

	int start;

	int end;

	LoadedSound(Buffer3 buffer) {
		for (int i = 0; i < 10; ++i) {
			int marker = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			if (marker != 0) {
				// The marker byte is the first byte of the instrument, so it is read again.
				buffer.position -= 944624261;
				this.instruments[i] = new SoundEffect();
				this.instruments[i].readSound(buffer);
			}
		}
		this.start = buffer.readUShortAlt(-121167375);
		this.end = buffer.readUShortAlt(185366130);
	}

	static LoadedSound load(Archive archive, int group, int file) {
		byte[] data = archive.getFile(group, file, -2087521928);
		return data == null ? null : new LoadedSound(new Buffer3(data));
	}

	static LoadedSound find(Archive archive, int group, int file) {
		return load(archive, group, file);
	}

	static LoadedSound findAlt(Archive archive, int group, int file) {
		return load(archive, group, file);
	}

	/**
	 * Moves the whole sound earlier by its leading silence and returns that silence in units of
	 * 20 ms, so the caller can wait that long before playing it.
	 */
	static int trimLeadingSilence(LoadedSound sound) {
		int first = Integer.MAX_VALUE;
		for (SoundEffect instrument : sound.instruments) {
			if (instrument != null && instrument.loopEnd / 20 < first) {
				first = instrument.loopEnd / 20;
			}
		}
		if (sound.start < sound.end && sound.start / 20 < first) {
			first = sound.start / 20;
		}
		if (first == Integer.MAX_VALUE || first == 0) {
			return 0;
		}
		for (SoundEffect instrument : sound.instruments) {
			if (instrument != null) {
				instrument.loopEnd -= first * 20;
			}
		}
		if (sound.start < sound.end) {
			sound.start -= first * 20;
			sound.end -= first * 20;
		}
		return first;
	}

	/**
	 * Mixes every instrument into one 16-bit sample array, clamped to the 16-bit range.
	 */
	short[] mix() {
		int length = 0;
		for (SoundEffect instrument : this.instruments) {
			if (instrument != null && instrument.loopStart + instrument.loopEnd > length) {
				length = instrument.loopStart + instrument.loopEnd;
			}
		}
		if (length == 0) {
			return new short[0];
		}
		int count = length * SAMPLE_RATE / 1000;
		int[] mixed = new int[count];
		for (SoundEffect instrument : this.instruments) {
			if (instrument != null) {
				int instrumentCount = instrument.loopStart * SAMPLE_RATE / 1000;
				int offset = instrument.loopEnd * SAMPLE_RATE / 1000;
				int[] samples = instrument.generate(instrumentCount, instrument.loopStart, 0);
				for (int i = 0; i < instrumentCount && i + offset < count; ++i) {
					mixed[i + offset] += samples[i];
				}
			}
		}
		short[] out = new short[count];
		for (int i = 0; i < count; ++i) {
			out[i] = (short) Math.max(-32768, Math.min(32767, mixed[i]));
		}
		return out;
	}

	/**
	 * The rendered sound; the loop range, when there is one, is given in samples.
	 */
	TileData toTileData() {
		short[] samples = mix();
		int loopStart = this.start * SAMPLE_RATE / 1000;
		int loopEnd = this.end * SAMPLE_RATE / 1000;
		return new TileData(loopStart, samples, SAMPLE_RATE, loopEnd, false, false);
	}

	TileData getSample() {
		return toTileData();
	}

	TileData resolveSound(Object resampler) {
		return toTileData();
	}
}
