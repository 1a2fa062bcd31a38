package unnamed;

/**
 * Per-patch note settings decoded by ArchiveDecoder and read by SoundSynth for each voice: the
 * volume envelope, the release envelope (pairs of position and level) and the decay, key-scale and
 * vibrato values. The int fields are stored multiplied, as their readers expect.
 */
public class ChannelSettings2 {
	byte[] envelope;
	byte[] releaseEnvelope;
	int decayRate;
	int envelopeKeyScale;
	int releaseKeyScale;
	int decayKeyScale;
	int vibratoRate;
	int vibratoDepth;
	int vibratoDelay;

	ChannelSettings2() {
	}
}
