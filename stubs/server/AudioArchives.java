// Stands in for the sound part of the game's archives, for running the client on this machine; not the real one.
package server;

import java.util.Map;

/**
 * A stand-in for the sound part of the game's archives, in the forms the client's decoders read:
 * <ul>
 * <li>sound effects (4), group 0: one sound (LoadedSound, SoundEffect.readSound), a 440 Hz sine
 * of 400 ms that rises and dies away. It is the sound effect that the game server plays at login
 * and the sample of the music patch.</li>
 * <li>music (6), group 0 named "scape main", the track the title screen asks for: a sequence
 * (Sequence) of one track on channel 0, program 0, four notes of one beat each, then a rest.</li>
 * <li>music patches (14), group 0, program 0's patch (ArchiveDecoder): every key plays sound
 * effect 0, tuned so that key 69 plays it at its own pitch.</li>
 * </ul>
 */
public class AudioArchives {

	static final int ARCHIVE_SOUND_EFFECTS = 4, ARCHIVE_MUSIC = 6, ARCHIVE_PATCHES = 14;

	/** The sound effect's group (the game server's login sound) and the title track's group (the song packet's id). */
	static final int SOUND = 0, SONG = 0;

	static void add(Map<Integer, Map<Integer, Object[]>> archives) {
		archives.get(ARCHIVE_SOUND_EFFECTS).put(SOUND, new Object[] {"", sound()});
		archives.get(ARCHIVE_MUSIC).put(SONG, new Object[] {"scape main", track(115200)});
		archives.get(ARCHIVE_PATCHES).put(0, new Object[] {"", patch()});
	}

	/**
	 * One instrument, then nine empty ones (a 0 byte each) and no loop. The instrument: the
	 * frequency envelope (shape 2, a sine; start and end 440 Hz; two points), the amplitude
	 * envelope (0 up to 40000 at a twentieth, down to 0 at the end), no vibrato, tremolo or gate,
	 * one harmonic (volume 100, 0 semitones, no delay), no echo, 400 ms from 0, no filter.
	 */
	static byte[] sound() {
		GameServer.Packet out = new GameServer.Packet();
		envelope(out, 2, 440, 440, new int[] {0, 0, 65535, 0});
		envelope(out, 0, 0, 0, new int[] {0, 0, 3277, 40000, 65535, 0});
		out.byte_(0);
		out.byte_(0);
		out.byte_(0);
		out.byte_(100);
		out.byte_(64);
		out.byte_(0);
		out.byte_(0);
		out.byte_(0);
		out.byte_(0);
		out.short_(400);
		out.short_(0);
		out.byte_(0);
		for (int i = 1; i < 10; ++i) {
			out.byte_(0);
		}
		out.short_(0);
		out.short_(0);
		return out.bytes();
	}

	/** An envelope as Envelope.readHeader reads it: shape, start and end (ints), then the points (duration, level). */
	static void envelope(GameServer.Packet out, int shape, int start, int end, int[] points) {
		out.byte_(shape);
		out.int_(start);
		out.int_(end);
		out.byte_(points.length / 2);
		for (int point : points) {
			out.short_(point);
		}
	}

	/**
	 * The sequence as Sequence reads it: the event codes (6 program, 0 note on, 1 note off, 7 the
	 * end), a delta time each (96 ticks a beat), then the value blocks that are not empty here, in
	 * their order (notes, note-on velocities, note-off velocities, programs, each a change from the
	 * one before), and the track count and ticks per beat. The rest after the notes, in ticks (192
	 * a second): a song lasts ten minutes (115200), as a song does.
	 */
	static byte[] track(int rest) {
		GameServer.Packet out = new GameServer.Packet();
		int[] notes = {60, 64, 67, 72};
		out.byte_(6);
		for (int i = 0; i < notes.length; ++i) {
			out.byte_(0);
			out.byte_(1);
		}
		out.byte_(7);
		out.byte_(0);
		for (int i = 0; i < notes.length; ++i) {
			out.byte_(0);
			out.byte_(96);
		}
		// The end, after the rest.
		out.byte_(rest >> 14 | 0x80);
		out.byte_(rest >> 7 & 127 | 0x80);
		out.byte_(rest & 127);
		int last = 0;
		for (int note : notes) {
			out.byte_(note - last);
			out.byte_(0);
			last = note;
		}
		for (int i = 0; i < notes.length; ++i) {
			out.byte_(i == 0 ? 100 : 0);
		}
		for (int i = 0; i < notes.length; ++i) {
			out.byte_(i == 0 ? 64 : 0);
		}
		out.byte_(0);
		out.byte_(1);
		out.short_(96);
		return out.bytes();
	}

	/**
	 * A patch as ArchiveDecoder reads it: no runs (each list ended by 0) and one value for all keys:
	 * tag 0 (no exclusive slot), weight 0 (the centre), one setting with no envelopes, no level or
	 * weight curve; the keys' offsets (low bytes, then high bytes, as changes: 69 << 8 for every
	 * key); the sample key 1 (sound effect 0, not looped); level 9 and the patch volume 9 (a voice
	 * volume of about 400 at velocity 100, near the sound effects' own); no decay, no vibrato.
	 */
	static byte[] patch() {
		GameServer.Packet out = new GameServer.Packet();
		out.byte_(0);
		out.byte_(0);
		out.byte_(0);
		out.byte_(0);
		out.byte_(0);
		out.byte_(0);
		out.byte_(0);
		out.byte_(0);
		out.byte_(0);
		out.byte_(0);
		for (int i = 0; i < 128; ++i) {
			out.byte_(0);
		}
		for (int i = 0; i < 128; ++i) {
			out.byte_(i == 0 ? 69 : 0);
		}
		out.byte_(1);
		out.byte_(8);
		out.byte_(8);
		out.byte_(0);
		out.byte_(0);
		return out.bytes();
	}
}
