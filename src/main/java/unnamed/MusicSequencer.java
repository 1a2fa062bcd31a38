package unnamed;

/**
 * Reads the tracks of a standard MIDI file for SoundSynth. Each track keeps its read position
 * (trackPositions, -1 once the track has ended), the tick of its next event (trackTicks) and its
 * running status. Tick times are turned into clock time with the current tempo, in microseconds per
 * quarter note.
 */
public class MusicSequencer {
	/** Data bytes after the status byte, for status 0x80 to 0xe0. */
	static final byte[] EVENT_LENGTHS = { 2, 2, 2, 2, 1, 1, 2 };

	Buffer3 source = new Buffer3((byte[]) null);
	int division;
	int[] trackStarts;
	int[] trackPositions;
	int[] trackTicks;
	int[] runningStatus;
	int tempo;
	long tempoTime;

	MusicSequencer() {
	}

	/**
	 * Takes a MIDI file: the header's track count and division, then the start of every MTrk
	 * chunk. Every track starts at tick 0.
	 */
	static void load(MusicSequencer sequencer, byte[] data) {
		Buffer3 source = sequencer.source;
		source.data = data;
		source.position = 10 * 944624261;
		int trackCount = source.readUShortAlt(961187229);
		sequencer.division = source.readUShortAlt(961187229);
		sequencer.tempo = 500000;
		sequencer.trackStarts = new int[trackCount];
		int track = 0;
		while (track < trackCount) {
			int type = source.readIntBE((byte) 5);
			int length = source.readIntBE((byte) 5);
			if (type == 0x4d54726b) {
				sequencer.trackStarts[track++] = source.position * -602712499;
			}
			source.position += length * 944624261;
		}
		sequencer.tempoTime = 0L;
		sequencer.trackPositions = new int[trackCount];
		for (int i = 0; i < trackCount; i++) {
			sequencer.trackPositions[i] = sequencer.trackStarts[i];
		}
		sequencer.trackTicks = new int[trackCount];
		sequencer.runningStatus = new int[trackCount];
	}

	static void unload(MusicSequencer sequencer) {
		sequencer.source.data = null;
		sequencer.trackStarts = null;
		sequencer.trackPositions = null;
		sequencer.trackTicks = null;
		sequencer.runningStatus = null;
	}

	boolean isLoaded() {
		return this.source.data != null;
	}

	int getTrackCount() {
		return this.trackPositions.length;
	}

	/**
	 * Moves the read position to where the track was left.
	 */
	void setTrack(int track) {
		this.source.position = this.trackPositions[track] * 944624261;
	}

	void saveTrackPosition(int track) {
		this.trackPositions[track] = this.source.position * -602712499;
	}

	/**
	 * Marks the current track as ended; saveTrackPosition then stores -1 for it.
	 */
	void finishTrack() {
		this.source.position = -1 * 944624261;
	}

	/**
	 * Reads the track's next event. Returns 1 at the end of the track, 2 for a tempo change and 3
	 * for any other meta or system event; a channel message comes back packed as status, first
	 * data byte << 8 and second data byte << 16, so it has bit 0x80 set.
	 */
	int readEvent(int track) {
		Buffer3 source = this.source;
		byte first = source.data[source.position * -602712499];
		int status;
		if (first < 0) {
			status = first & 255;
			this.runningStatus[track] = status;
			source.position += 944624261;
			if (status >= 0xf0) {
				if (status == 0xff) {
					int type = Buffer3.readUnsignedByteStatic(source, (byte) 5);
					int length = Buffer3.readVarIntStatic(source);
					if (type == 0x2f) {
						source.position += length * 944624261;
						return 1;
					}
					if (type == 0x51) {
						int tempo = source.readMedium();
						length -= 3;
						int tick = this.trackTicks[track];
						this.tempoTime += (long) tick * (long) (this.tempo - tempo);
						this.tempo = tempo;
						source.position += length * 944624261;
						return 2;
					}
					source.position += length * 944624261;
					return 3;
				}
				int length = Buffer3.readVarIntStatic(source);
				source.position += length * 944624261;
				return 3;
			}
		} else {
			status = this.runningStatus[track];
		}
		int length = EVENT_LENGTHS[status - 128 >> 4];
		int event = status;
		if (length >= 1) {
			event |= Buffer3.readUnsignedByteStatic(source, (byte) 5) << 8;
		}
		if (length >= 2) {
			event |= Buffer3.readUnsignedByteStatic(source, (byte) 5) << 16;
		}
		return event;
	}

	/**
	 * The clock time of a tick under the current tempo.
	 */
	static long getTickTime(MusicSequencer sequencer, int tick) {
		return sequencer.tempoTime + (long) tick * (long) sequencer.tempo;
	}

	/**
	 * The unfinished track whose next event comes first, or -1 when all have ended.
	 */
	int nextTrackIndex() {
		int best = -1;
		int bestTick = Integer.MAX_VALUE;
		for (int i = 0; i < this.trackPositions.length; i++) {
			if (this.trackPositions[i] >= 0 && this.trackTicks[i] < bestTick) {
				best = i;
				bestTick = this.trackTicks[i];
			}
		}
		return best;
	}

	boolean isAtEnd() {
		for (int i = 0; i < this.trackPositions.length; i++) {
			if (this.trackPositions[i] >= 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Rewinds every track for a loop: the clock carries on from time, and each track's first delta
	 * is read again.
	 */
	static void restart(MusicSequencer sequencer, long time) {
		sequencer.tempoTime = time;
		for (int i = 0; i < sequencer.trackPositions.length; i++) {
			sequencer.trackTicks[i] = 0;
			sequencer.runningStatus[i] = 0;
			sequencer.source.position = sequencer.trackStarts[i] * 944624261;
			WorldMapRegionView.accumulateOffset(sequencer, i);
			sequencer.trackPositions[i] = sequencer.source.position * -602712499;
		}
	}
}
