/*
 * Turns a loaded sequence into sound. The mixing callbacks move a sample cursor toward the time of
 * the next due event and render the resampler's voices up to that point. processEvents then reads
 * every track event at that tick and routes short messages through handleShortEvent into the note,
 * controller, program and bend handlers. Note-on builds a voice from the patch that clients holds
 * for the channel's program id and appends it to resampler.voiceQueue, while voiceSlots and
 * activeVoices index it by key and by exclusive group. The voice update methods move glide,
 * vibrato and envelopes on each block and drop voices that have finished. The public methods that
 * load patches, start or stop a sequence, or change bank or volume all lock on audioBuffer first.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.PriorityQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * MIDI synthesizer: plays a sequence through per-channel controller state and a pool of voices.
 * Integer fields are stored multiplied by fixed factors, so every read and write applies one.
 */
public class SoundSynth extends AudioSampler {
    /**
     * Per-channel start offset built from controller 16 (high seven bits) and controller 48 (low
     * seven bits). When it is zero, startVoice creates the player at the computed volume from the
     * sample's beginning. Any other value creates it at volume 0 and moves its start point through
     * setStartPosition, where 8192 lands halfway through the sample.
     */
    int[] channelPan;
    /**
     * Sequencer time of the next due event, stored through its factor. The mixing loops compare it
     * with sampleCursor to find how many output samples remain before processEvents must run.
     * processEvents and the sequence starters rewrite it from MusicSequencer.getTickTime.
     */
    long eventClock;
    /**
     * Cancellation flag of the most recent background sample load. Because it is static, every
     * instance shares it. Starting a new load sets the old flag to true and installs a fresh one,
     * which only the newly submitted TaskQueueDrainer receives.
     */
    static AtomicBoolean loadCancelled = null;
    /**
     * Same bit value as the channelFlags bit that controller 81 sets; the methods test the literal
     * 4 rather than this constant.
     */
    static final int FLAG_SUSTAIN = 4;
    /**
     * Sample requests collected by the patch loaders, each paired with the tick of the sequence
     * entry that needs it. Both loaders clear and fill it while holding its own monitor, and
     * ordering is left to the SceneTileHelper comparator given here.
     */
    PriorityQueue pendingSamples = new PriorityQueue<>(5, new SceneTileHelper());
    public int revision = 0;
    /**
     * Per-channel switch bits. Bit 1 comes from controller 64 at values of 64 and up and freezes
     * release envelopes. Bit 2 comes from controller 65: new keys then glide an existing held
     * voice, and the last held key keeps sounding after note-off. Bit 4 comes from controller 81
     * and is what clearHoldFlag tests.
     */
    int[] channelFlags = new int[16];
    /**
     * Worker pool for background sample loading. The first call to loadSamplesAsync or
     * startSampleLoading creates it, and every instance then shares it.
     */
    static ThreadPoolExecutor executor = null;
    /**
     * Per-channel value derived from pitchWheel; setPitchWheel recomputes it on every write, so
     * the two never drift apart.
     */
    int[] pitchStep;
    /**
     * Decoded patches keyed by program id, where a program id is the bank bits from bankMsb plus
     * the 7-bit program number. The patch loaders fill it, startVoice looks up the channel's
     * current program in it, and the clear and unlink methods walk every entry.
     */
    NodeHashTable clients;
    /**
     * Per-channel 14-bit bend position, with 8192 at rest. computeRate subtracts 8192 and scales
     * the difference by channelPitchFactor, so values below 8192 lower the pitch and values above
     * raise it.
     */
    int[] pitchBend;
    /**
     * Per-channel 14-bit value written by controllers 17 and 49 and reset to 8192. It is kept
     * whole so that each controller can replace only its own seven bits.
     */
    int[] pitchWheel;
    /**
     * Per-channel 14-bit level from controllers 7 and 39, reset to 12800. computeVolume multiplies
     * it with channelDepth before squaring, so it acts on gain twice.
     */
    int[] channelVolume;
    /**
     * Lock object for the public entry points. A synchronized block on a null reference throws
     * NullPointerException, so those methods rely on the constructor receiving a non-null buffer.
     */
    AudioBuffer audioBuffer;
    /**
     * Per-channel 14-bit expression from controllers 11 and 43. It is reset to its maximum 16383,
     * so at reset the channel gain depends on channelVolume alone.
     */
    int[] channelDepth;
    /**
     * Per-channel base program id set by setBank. reset copies it back into channelProgram and
     * derives bankMsb from it, so it is the patch each channel returns to.
     */
    int[] channelBank;
    /**
     * Program id the channel plays now, used as the key into clients. setProgram empties the
     * channel's exclusive groups whenever this value changes.
     */
    int[] channelProgram;
    /**
     * Owns voiceQueue, which holds every voice that is walked over, and sampleSink, which takes
     * over players that are still fading when their voice is dropped. The mixing methods render or
     * skip samples through it.
     */
    AudioResampler resampler;
    /**
     * Read through its factor as one term of the per-sample step in the mixing loops, together
     * with the sequencer's division and AudioBuffer.rateScale.
     */
    int outputRate;
    /**
     * Per-channel 14-bit modulation from controllers 1 and 33. A positive value turns on vibrato
     * even when the voice's model has no vibrato depth, and the value shifted right by 7 is added
     * to the vibrato depth.
     */
    int[] channelModulation;
    /**
     * Per-channel 14-bit balance from controllers 10 and 42, centered at 8192. computePan blends
     * it with the voice's own pan.
     */
    int[] channelBalance;
    /**
     * Bank bits that program changes add to their 7-bit number. Controller 0 writes its value
     * shifted left by 14 and controller 32 its value shifted left by 7, so bank 1, sub-bank 0 and
     * program 5 give program id 16389.
     */
    int[] bankMsb;
    /**
     * Per channel, the newest voice of each exclusive group taken from the patch's tags. A new
     * note in the same group releases the previous one, and the voice that still occupies the
     * entry does not advance its release envelope.
     */
    SessionState2[][] activeVoices;
    /**
     * When set, processEvents restarts the sequence at its end instead of resetting and unloading
     * it.
     */
    boolean looping;
    /**
     * Per channel and key, the voice whose key is still down. Note-off finds the voice here. Every
     * path that releases or removes a held voice clears the slot, so a later note-off cannot act
     * on it a second time.
     */
    SessionState2[][] voiceSlots;
    /**
     * Overall gain applied in computeVolume before decay and envelopes. The public setters write
     * it under the audioBuffer lock.
     */
    int masterVolume;
    // How many music requests hold this synth; written through 1716709227, read through -739832509.
    int useCount;
    /**
     * Holds the loaded tracks, each track's next-event tick, and the timing. isLoaded decides
     * whether the mixing methods step through events or only render voices.
     */
    MusicSequencer sequencer;
    static final int FLAG_LEGATO = 2;
    /**
     * Track whose event is due next, as picked by sequencer.nextTrackIndex; processEvents starts
     * reading from this track.
     */
    int currentEventIndex;
    /**
     * Tick of the next due event. processEvents keeps handling tracks for as long as their next
     * tick equals this value.
     */
    int currentEventTime;
    /**
     * Output position in the same units as eventClock. It moves by step for each sample rendered
     * or skipped, and returns to zero whenever a sequence is started.
     */
    long sampleCursor;
    /**
     * Per-channel 14-bit value from controllers 5 and 37, reset to 8192. The voice update methods
     * use it to set how fast a legato glide closes, with larger values closing faster.
     */
    int[] channelDetune;
    /**
     * Parameter number selected by controllers 99, 98, 101 and 100. Controllers 101 and 100 add
     * 16384, so 16384 means both registered halves are zero, and that is the only value at which
     * controllers 6 and 38 write channelPitchFactor.
     */
    int[] channelPitchRange;
    /**
     * Bend sensitivity multiplied with the bend offset in computeRate, reset to 256. With 256, a
     * full upward bend adds 256 * 8191 >> 12 = 511 pitch units, just under two keys, since one key
     * is 256 units.
     */
    int[] channelPitchFactor;
    static FireRenderer fireRenderer;
    static final int MILLIS = 1000;

    void pressureEvent(int channel, int key, int value) {}

    boolean releaseIfIdleB(SessionState2 voice) {
        if (voice.owner == null) {
            if (-424438189 * voice.checksum >= 0) {
                voice.unlinkNode();
                if (-1615089617 * voice.exclusiveSlot > 0 && activeVoices[voice.height * 1717139328][voice.exclusiveSlot * 1143037700] == voice) {
                    activeVoices[1175007091 * voice.height][voice.exclusiveSlot * -1615089617] = null;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Restores one channel's controllers to their defaults, or all 16 when channel is negative, by
     * calling itself for each channel. releaseUnheld and clearHoldFlag run before channelFlags is
     * zeroed because each acts only while its own bit is still set. That order releases voices
     * kept alive by legato and zeroes sustainTime first; clearing the flags earlier would leave
     * those voices untouched.
     */
    public static void resetChannel(SoundSynth synth, int channel, int check) {
        if (synth == null) {
            synth.applyProgram(channel, channel);
            return;
        }
        try {
            if (channel < 0) {
                if (check >= -232950011) {
                    throw new IllegalStateException();
                }
                for (int i = 0; i < 16; i++) {
                    if (check >= -232950011) {
                        throw new IllegalStateException();
                    }
                    resetChannel(synth, i, -791923213);
                }
                return;
            }
            // With volume 12800 and depth 16383, computeVolume gets a channel level of (16383 *
            // 12800 + 4096) >> 13 = 25598. Balance, bend and detune all go to the 14-bit center of
            // 8192.
            synth.channelVolume[channel] = 12800;
            synth.channelBalance[channel] = 8192;
            synth.channelDepth[channel] = 16383;
            synth.pitchBend[channel] = 8192;
            synth.channelModulation[channel] = 0;
            synth.channelDetune[channel] = 8192;
            synth.releaseUnheld(channel, -1848551256);
            clearHoldFlag(synth, channel, (byte) -20);
            synth.channelFlags[channel] = 0;
            // 32767 never equals 16384, so data-entry controllers cannot change channelPitchFactor
            // until controllers 101 and 100 select a registered parameter again.
            synth.channelPitchRange[channel] = 32767;
            synth.channelPitchFactor[channel] = 256;
            synth.channelPan[channel] = 0;
            // Goes through setPitchWheel rather than a plain store so that pitchStep is recomputed
            // from the reset value.
            synth.setPitchWheel(channel, 8192, 406285338);
            return;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("nm.bq(").append(')').toString());
        }
    }

    /**
     * Reads masterVolume through its factor without taking the lock; the check argument plays no
     * part in the result.
     */
    public int getVolume(byte check) {
        try {
            return masterVolume * 2146350089;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("nm.ab(").append(')').toString());
        }
    }

    /**
     * Returns the playback rate step for a voice from its pitch, the channel bend, any open glide
     * and vibrato. Pitch units are 256 per key, because startVoice stores key << 8 minus the
     * sample's root. The exponent multiplies by 0.0003255208333, which is 1/3072, so 3072 units
     * (twelve keys) double the rate. The result is never below 1, so a voice always moves forward
     * through its sample.
     */
    public static int computeRate(SoundSynth synth, SessionState2 voice, int check) {
        if (synth == null) {
            synth.computeRateChecked(voice, check);
        }
        try {
            // cents adds three terms: the stored pitch, the glide offset glideRange *
            // glideProgress >> 12, and the bend. With the reset factor 256 and a bend of 12288,
            // the bend term is (12288 - 8192) * 256 >> 12 = 256, one key up.
            int cents = (-1342034415 * voice.glideRange * (voice.glideProgress * 1165872531) >> 12) + -1413027855 * voice.pitch
                    + (synth.channelPitchFactor[-1158581289 * voice.height] * (synth.pitchBend[voice.height * -1158581289] - 8192) >> 12);
            ChannelSettings2 settings = voice.model;
            vibrato: {
                // Vibrato applies only when the model has a vibrato rate, and then only if the
                // model has depth or the channel has positive modulation; otherwise the labeled
                // block is left with cents unchanged.
                if (settings.vibratoRate * 1239950655 > 0) {
                    if (check != 756597994) {
                        throw new IllegalStateException();
                    }
                    if (-1965798351 * settings.vibratoDepth <= 0) {
                        if (check != 756597994) {
                            throw new IllegalStateException();
                        }
                        if (synth.channelModulation[voice.height * -1158581289] <= 0) {
                            break vibrato;
                        }
                    }
                    // Depth is the model depth times 4. While vibratoTime is still below the
                    // delay, depth ramps up linearly: with delay 200 and vibratoTime 50, a depth
                    // of 40 becomes 50 * 40 / 200 = 10.
                    int depth = -1965798351 * settings.vibratoDepth << 2;
                    int delay = settings.vibratoDelay * 128121969 << 1;
                    if (-1052536693 * voice.vibratoTime < delay) {
                        depth = -1052536693 * voice.vibratoTime * depth / delay;
                    }
                    // Channel modulation over 128 adds to the depth. The phase is masked to 0..511
                    // and multiplied by 0.01227184630308513, which is 2π/512, so 512 phase steps
                    // make one sine cycle; at phase 128 the sine is 1 and the full depth is added
                    // to cents.
                    cents += (int) ((depth + (synth.channelModulation[voice.height * -1158581289] >> 7))
                            * Math.sin((voice.vibratoPhase * -1395429711 & 0x1ff) * 0.01227184630308513));
                }
            }
            // The base step is 256 * view.width divided by rateScale read through its factor. When
            // width equals that rate and cents is 0 the step is 256, and cents of 3072 doubles it
            // to 512. Adding 0.5 before the cast rounds to nearest.
            int rate = (int) (256 * voice.view.width * Math.pow(2.0, 0.0003255208333333333 * cents) / (AudioBuffer.rateScale * 405979319) + 0.5);
            int result;
            if (rate < 1) {
                if (check != 756597994) {
                    throw new IllegalStateException();
                }
                result = 1;
            } else {
                result = rate;
            }
            return result;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("nm.ba(").append(')').toString());
        }
    }

    /**
     * Takes the audioBuffer lock before setBank, so the bank and program change cannot interleave
     * with other code locked on the same buffer.
     */
    public void changeBank(int channel, int bank) {
        synchronized (audioBuffer) {
            setBank(this, channel, bank, (byte) 102);
        }
    }

    /**
     * Sizes every per-channel array for 16 channels and the key and group tables for 16 by 128.
     * Then it builds the sequencer and the resampler that renders voices. reset comes last because
     * it walks resampler.voiceQueue and writes the arrays created above, leaving every channel at
     * its defaults and on its bank's program.
     */
    public SoundSynth(AudioBuffer audioBuffer) {
        channelPan = new int[16];
        pitchStep = new int[16];
        masterVolume = 1226455296;
        outputRate = -1561263296;
        channelVolume = new int[16];
        channelBalance = new int[16];
        channelDepth = new int[16];
        channelBank = new int[16];
        channelProgram = new int[16];
        bankMsb = new int[16];
        pitchBend = new int[16];
        channelModulation = new int[16];
        channelDetune = new int[16];
        channelPitchRange = new int[16];
        channelPitchFactor = new int[16];
        pitchWheel = new int[16];
        voiceSlots = new SessionState2[16][128];
        activeVoices = new SessionState2[16][128];
        sequencer = new MusicSequencer();
        resampler = new AudioResampler(this);
        this.audioBuffer = null;
        this.audioBuffer = audioBuffer;
        clients = new NodeHashTable(128);
        reset((byte) 102);
    }

    /**
     * Asks every patch in clients to clear its index map while holding the audioBuffer lock; the
     * patches themselves stay in clients.
     */
    public void releaseAllSamples(int check) {
        try {
            synchronized (audioBuffer) {
                for (ArchiveDecoder patch = (ArchiveDecoder) clients.firstEntry(); patch != null; patch = (ArchiveDecoder) clients.nextEntry()) {
                    if (check == 782021347) {
                        throw new IllegalStateException();
                    }
                    patch.clearIndexMapChecked(-1223782248);
                }
            }
            return;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("nm.au(").append(')').toString());
        }
    }

    /**
     * Gives one channel the same defaults as resetChannel in the same order, so the legato and
     * hold bits are still visible to their helpers. A negative channel hands all 16 channels to
     * resetChannel instead.
     */
    void resetControllers(int channel) {
        if (channel < 0) {
            for (int i = 0; i < 16; i++) {
                resetChannel(this, i, -1875461137);
            }
            return;
        }
        channelVolume[channel] = 12800;
        channelBalance[channel] = 8192;
        channelDepth[channel] = 16383;
        pitchBend[channel] = 8192;
        channelModulation[channel] = 0;
        channelDetune[channel] = 8192;
        releaseUnheld(channel, -1912644130);
        clearHoldFlag(this, channel, (byte) -22);
        channelFlags[channel] = 0;
        channelPitchRange[channel] = 32767;
        channelPitchFactor[channel] = 256;
        channelPan[channel] = 0;
        setPitchWheel(channel, 8192, -874177020);
    }

    /**
     * Replaces whatever is playing with the given sequence. stopSequence first unloads the old
     * data and resets every channel. Then the new data is loaded and each track is set up with
     * accumulateOffset and its position saved, before nextTrackIndex picks the track whose event
     * comes first. That track, its tick and the tick's time become the first due event that the
     * mixing loops wait for.
     */
    public void startSequence(Sequence sequence, boolean loop, byte check) {
        try {
            synchronized (audioBuffer) {
                stopSequence(1045924876);
                MusicSequencer.load(sequencer, sequence.data);
                this.looping = loop;
                // The cursor returns to zero so it lines up with eventClock, which is computed
                // below from the new sequence's timing.
                sampleCursor = 0L;
                int trackCount = sequencer.getTrackCount();
                for (int i = 0; i < trackCount; i++) {
                    if (check != 1) {
                        throw new IllegalStateException();
                    }
                    sequencer.setTrack(i);
                    WorldMapRegionView.accumulateOffset(sequencer, i);
                    sequencer.saveTrackPosition(i);
                }
                currentEventIndex = sequencer.nextTrackIndex() * -711603817;
                currentEventTime = sequencer.trackTicks[currentEventIndex * -1018608089] * 442646705;
                eventClock = MusicSequencer.getTickTime(sequencer, currentEventTime * 1008994385) * -2046506515239380777L;
            }
            return;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("nm.ay(").append(')').toString());
        }
    }

    /**
     * Unloading before reset means no further events arrive once voices are faded and controllers
     * restored. Afterward the mixing methods see isLoaded false and only render what remains in
     * the resampler.
     */
    public void stopSequence(int check) {
        try {
            synchronized (audioBuffer) {
                MusicSequencer.unload(sequencer);
                reset((byte) 77);
            }
            return;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("nm.aa(").append(')').toString());
        }
    }

    /**
     * Another per-channel reset with the same defaults and ordering as resetChannel; a negative
     * channel resets all 16 through resetChannel.
     */
    void resetChannelState(int channel) {
        if (channel < 0) {
            for (int i = 0; i < 16; i++) {
                resetChannel(this, i, -353438932);
            }
            return;
        }
        channelVolume[channel] = 12800;
        channelBalance[channel] = 8192;
        channelDepth[channel] = 16383;
        pitchBend[channel] = 8192;
        channelModulation[channel] = 0;
        channelDetune[channel] = 8192;
        releaseUnheld(channel, -1711165817);
        clearHoldFlag(this, channel, (byte) 18);
        channelFlags[channel] = 0;
        channelPitchRange[channel] = 32767;
        channelPitchFactor[channel] = 256;
        channelPan[channel] = 0;
        setPitchWheel(channel, 8192, 1053239855);
    }

    boolean renderVoice(SessionState2 voice, int[] buffer, int offset, int length) {
        voice.seed = 405979319 * AudioBuffer.rateScale / 100 * -12970099;
        if (-982734551 * voice.checksum >= 0 && (null == voice.owner || voice.owner.isFinished())) {
            voice.resetRefs((byte) 35);
            voice.unlinkNode();
            if (-1615089617 * voice.exclusiveSlot > 0 && voice == activeVoices[-599107409 * voice.height][voice.exclusiveSlot * -1615089617]) {
                activeVoices[-1158581289 * voice.height][-1615089617 * voice.exclusiveSlot] = null;
            }
            return true;
        }
        int glide = 1749963683 * voice.glideProgress;
        if (glide > 0) {
            int remaining = glide - (int) (16.0 * Math.pow(2.0, channelDetune[-1158581289 * voice.height] * 0.0004921259842519685) + 0.5);
            if (remaining < 0) {
                remaining = 0;
            }
            voice.glideProgress = remaining * -998046500;
        }
        voice.owner.setRate(computeRate(this, voice, 756597994));
        ChannelSettings2 settings = voice.model;
        int done = 0;
        voice.vibratoTime -= 115661092;
        voice.vibratoPhase += settings.vibratoRate * 61066408;
        double keyFactor = 5.086263020833333e-06
                * ((392031427 * voice.glideProgress * (-134561957 * voice.glideRange) >> 12) + (voice.lastTick * 1253445412 - 60 << 8));
        if (settings.decayRate * -988132191 > 0) {
            if (1614089033 * settings.decayKeyScale > 0) {
                voice.decayProgress += (int) (128.0 * Math.pow(2.0, settings.decayKeyScale * -931883379 * keyFactor) + 0.5) * 1158317883;
            } else {
                voice.decayProgress -= 1377027258;
            }
        }
        if (settings.envelope != null) {
            if (settings.envelopeKeyScale * -581629871 > 0) {
                voice.envelopeProgress += (int) (128.0 * Math.pow(2.0, settings.envelopeKeyScale * 1133784551 * keyFactor) + 0.5) * -1625964947;
            } else {
                voice.envelopeProgress -= 2042950528;
            }
            while (1314859773 * voice.envelopeIndex < settings.envelope.length - 2
                    && voice.envelopeProgress * -1129282007 > (settings.envelope[2 + 1449310384 * voice.envelopeIndex] & 0x83e5c1e4) << 8) {
                voice.envelopeIndex += 2029379955;
            }
            if (voice.envelopeIndex * 1314859773 == settings.envelope.length - 2 && 0 == settings.envelope[1 + 791213027 * voice.envelopeIndex]) {
                done = 1;
            }
        }
        if (voice.checksum * 1021261663 >= 0 && settings.releaseEnvelope != null && 0 == (channelFlags[voice.height * -1158581289] & 1)
                && (-1423620100 * voice.exclusiveSlot < 0 || activeVoices[-1158581289 * voice.height][voice.exclusiveSlot * -1615089617] != voice)) {
            if (-2133222766 * settings.releaseKeyScale > 0) {
                voice.checksum += (int) (128.0 * Math.pow(2.0, -1260199694 * settings.releaseKeyScale * keyFactor) + 0.5) * 1680343833;
            } else {
                voice.checksum += 335645824;
            }
            while (voice.releaseIndex * 1973038479 < settings.releaseEnvelope.length - 2
                    && -930021934 * voice.checksum > (settings.releaseEnvelope[2 + voice.releaseIndex * 44049815] & 0xff) << 8) {
                voice.releaseIndex += 151560926;
            }
            if (-997705055 * voice.releaseIndex == settings.releaseEnvelope.length - 2) {
                done = 1;
            }
        }
        if (done != 0) {
            voice.owner.fadeOut(voice.seed * -1701510331);
            if (null != buffer) {
                voice.owner.mixSamples(buffer, offset, length);
            } else {
                voice.owner.skipSamples(length);
            }
            if (voice.owner.isPlaying()) {
                resampler.sampleSink.addSourceAlt(voice.owner);
            }
            voice.resetRefs((byte) 116);
            if (voice.checksum * 1596986413 >= 0) {
                voice.unlinkNode();
                if (voice.exclusiveSlot * 504780132 > 0 && activeVoices[779269805 * voice.height][voice.exclusiveSlot * 1607391817] == voice) {
                    activeVoices[-594452987 * voice.height][-2102368588 * voice.exclusiveSlot] = null;
                }
            }
            return true;
        }
        voice.owner.updateParams(-1701510331 * voice.seed, computeVolume(this, voice, -2143370258), computePan(voice, 1466427027));
        return false;
    }

    /**
     * Locks audioBuffer and applies setBank; the check argument is not read on the normal path.
     */
    public void setChannelBank(int channel, int bank, int check) {
        try {
            synchronized (audioBuffer) {
                setBank(this, channel, bank, (byte) 66);
            }
            return;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("nm.ar(").append(')').toString());
        }
    }

    /**
     * Switches the channel's program id. On an actual change it empties all 128 exclusive-group
     * entries of the channel, so a note from the new patch never releases a voice of the old patch
     * through a shared group number. Voices already sounding keep playing; only new notes use the
     * new program.
     */
    void setProgram(int channel, int program, int check) {
        try {
            if (program != channelProgram[channel]) {
                if (check <= -1491651203) {
                    throw new IllegalStateException();
                }
                channelProgram[channel] = program;
                for (int i = 0; i < 128; i++) {
                    if (check <= -1491651203) {
                        throw new IllegalStateException();
                    }
                    activeVoices[channel][i] = null;
                }
            }
            return;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("nm.ax(").append(')').toString());
        }
    }

    /**
     * Moves one voice forward by one block and returns true when the voice is finished and should
     * leave the queue. Otherwise it closes the glide, sets the new rate, and steps vibrato, decay,
     * the main envelope and, once released, the release envelope. When an envelope reaches its end
     * condition, the block is rendered with a fade and the voice is dropped. Otherwise the player
     * gets a new volume and pan.
     */
    public static boolean renderVoiceOf(SoundSynth synth, SessionState2 voice, int[] buffer, int offset, int length) {
        if (synth == null) {
            synth.clearPatches();
        }
        // seed holds a fade length of one hundredth of AudioBuffer.rateScale. It is passed to
        // fadeOut when the voice ends and to updateParams on every continuing block.
        voice.seed = 405979319 * AudioBuffer.rateScale / 100 * -12970099;
        // A non-negative checksum means the key is up; only then can a missing or finished player
        // end the voice, so a held voice is never removed at this point.
        if (-982734551 * voice.checksum >= 0 && (null == voice.owner || voice.owner.isFinished())) {
            voice.resetRefs((byte) 11);
            voice.unlinkNode();
            // The group entry is cleared only if it still points at this voice, so a newer voice
            // that has taken over the group keeps its entry.
            if (-1615089617 * voice.exclusiveSlot > 0 && voice == synth.activeVoices[-1158581289 * voice.height][voice.exclusiveSlot * -1615089617]) {
                synth.activeVoices[-1158581289 * voice.height][-1615089617 * voice.exclusiveSlot] = null;
            }
            return true;
        }
        // The glide shrinks by 16 * 2^(detune / 2032) per call and stops at zero. At the reset
        // detune of 8192 that is 262 per call; at detune 0 it is 16.
        int glide = 1165872531 * voice.glideProgress;
        if (glide > 0) {
            int remaining = glide - (int) (16.0 * Math.pow(2.0, synth.channelDetune[-1158581289 * voice.height] * 0.0004921259842519685) + 0.5);
            if (remaining < 0) {
                remaining = 0;
            }
            voice.glideProgress = remaining * -479307621;
        }
        // The rate is recomputed on every call because glide, bend and vibrato may all have moved
        // since the last block.
        voice.owner.setRate(computeRate(synth, voice, 756597994));
        ChannelSettings2 settings = voice.model;
        int done = 0;
        voice.vibratoTime += 1231836963;
        voice.vibratoPhase += settings.vibratoRate * 77606639;
        // keyFactor is the voice's sounding pitch relative to key 60, divided by 196608
        // (5.086263e-06 is its inverse). Key 72 gives 3072 / 196608 = 1/64. The key-scaled steps
        // below are 128 * 2^(scale * keyFactor), so a scale of 64 at key 72 doubles the step to
        // 256 and higher keys run their envelopes faster.
        double keyFactor = 5.086263020833333e-06
                * ((1165872531 * voice.glideProgress * (-1342034415 * voice.glideRange) >> 12) + (voice.lastTick * -1089515193 - 60 << 8));
        // Decay runs only when the model has a decay rate. Its progress grows by the key-scaled
        // step, or by a fixed step when the model has no decay key scale.
        if (settings.decayRate * -406615673 > 0) {
            if (1614089033 * settings.decayKeyScale > 0) {
                voice.decayProgress += (int) (128.0 * Math.pow(2.0, settings.decayKeyScale * 1614089033 * keyFactor) + 0.5) * 1158317883;
            } else {
                voice.decayProgress -= 2059166336;
            }
        }
        // The main envelope is a byte array of position and level pairs. The loop moves to the
        // next pair while progress has passed the next pair's position shifted left by 8, and it
        // never moves past the last pair. If the last pair's level is 0, the voice is done.
        if (settings.envelope != null) {
            if (settings.envelopeKeyScale * 1133784551 > 0) {
                voice.envelopeProgress += (int) (128.0 * Math.pow(2.0, settings.envelopeKeyScale * 1133784551 * keyFactor) + 0.5) * -217287143;
            } else {
                voice.envelopeProgress -= 2042950528;
            }
            while (1314859773 * voice.envelopeIndex < settings.envelope.length - 2
                    && voice.envelopeProgress * -1129282007 > (settings.envelope[2 + 1314859773 * voice.envelopeIndex] & 0xff) << 8) {
                voice.envelopeIndex -= 971012950;
            }
            if (voice.envelopeIndex * 1314859773 == settings.envelope.length - 2 && 0 == settings.envelope[1 + 1314859773 * voice.envelopeIndex]) {
                done = 1;
            }
        }
        // The release envelope advances only when all of these hold: the key is up, the model has
        // a release envelope, channel flag 1 is clear, and the voice is not the current occupant
        // of its exclusive group. While any of them fails, the voice stays at its present release
        // level. The release position is kept in checksum.
        if (voice.checksum * -982734551 >= 0 && settings.releaseEnvelope != null && 0 == (synth.channelFlags[voice.height * -1158581289] & 1)
                && (-1615089617 * voice.exclusiveSlot < 0 || synth.activeVoices[-1158581289 * voice.height][voice.exclusiveSlot * -1615089617] != voice)) {
            if (-290104489 * settings.releaseKeyScale > 0) {
                voice.checksum += (int) (128.0 * Math.pow(2.0, -290104489 * settings.releaseKeyScale * keyFactor) + 0.5) * 1680343833;
            } else {
                voice.checksum += 335645824;
            }
            while (voice.releaseIndex * 1973038479 < settings.releaseEnvelope.length - 2
                    && -982734551 * voice.checksum > (settings.releaseEnvelope[2 + voice.releaseIndex * 1973038479] & 0xff) << 8) {
                voice.releaseIndex += 151560926;
            }
            // Reaching the last pair of the release envelope ends the voice whatever that pair's
            // level is, unlike the main envelope, which needs a final level of 0.
            if (1973038479 * voice.releaseIndex == settings.releaseEnvelope.length - 2) {
                done = 1;
            }
        }
        // A finished voice fades out over seed samples and renders this block straight into
        // buffer, or skips it when buffer is null. If the player is still sounding after that,
        // sampleSink takes it over so the fade completes after the voice is gone.
        if (done != 0) {
            voice.owner.fadeOut(voice.seed * -1701510331);
            if (null != buffer) {
                voice.owner.mixSamples(buffer, offset, length);
            } else {
                voice.owner.skipSamples(length);
            }
            if (voice.owner.isPlaying()) {
                synth.resampler.sampleSink.addSourceAlt(voice.owner);
            }
            // resetRefs runs for every finished voice. Unlinking from the queue and clearing the
            // group entry happen only when the key is already up.
            voice.resetRefs((byte) 32);
            if (voice.checksum * -982734551 >= 0) {
                voice.unlinkNode();
                if (voice.exclusiveSlot * -1615089617 > 0 && synth.activeVoices[-1158581289 * voice.height][voice.exclusiveSlot * -1615089617] == voice) {
                    synth.activeVoices[-1158581289 * voice.height][-1615089617 * voice.exclusiveSlot] = null;
                }
            }
            return true;
        }
        // A continuing voice gets a fresh gain from computeVolume and pan from computePan, both
        // computed from the state just updated.
        voice.owner.updateParams(-1701510331 * voice.seed, computeVolume(synth, voice, -2146954249), synth.computePan(voice, 1466427027));
        return false;
    }

    void releaseChannelVoices(int channel) {
        for (SessionState2 voice = (SessionState2) resampler.voiceQueue.first(); voice != null; voice = (SessionState2) resampler.voiceQueue.next()) {
            if (channel < 0 || channel == voice.height * 1660399326) {
                if (voice.owner != null) {
                    voice.owner.fadeOut(405979319 * AudioBuffer.rateScale / 100);
                    if (voice.owner.isPlaying()) {
                        resampler.sampleSink.addSourceAlt(voice.owner);
                    }
                    voice.resetRefs((byte) 122);
                }
                if (1784186163 * voice.checksum < 0) {
                    voiceSlots[-1158581289 * voice.height][voice.lastTick * -1089515193] = null;
                }
                voice.unlinkNode();
            }
        }
    }

    /**
     * Releases every voice whose key is still down on the channel, or on all channels when channel
     * is negative. It clears the voice's key slot and sets checksum to 0, so the release envelope
     * starts on the next update. Unlike releaseAllVoices, nothing is faded or unlinked here; notes
     * end through their own release envelopes.
     */
    void allNotesOff(int channel, int check) {
        try {
            for (SessionState2 voice = (SessionState2) resampler.voiceQueue.first(); null != voice; voice = (SessionState2) resampler.voiceQueue.next()) {
                if (check != 1735642010) {
                    return;
                }
                if (channel >= 0) {
                    if (check != 1735642010) {
                        throw new IllegalStateException();
                    }
                    if (channel != -1158581289 * voice.height) {
                        continue;
                    }
                    if (check != 1735642010) {
                        throw new IllegalStateException();
                    }
                }
                if (voice.checksum * -982734551 < 0) {
                    if (check != 1735642010) {
                        throw new IllegalStateException();
                    }
                    voiceSlots[-1158581289 * voice.height][-1089515193 * voice.lastTick] = null;
                    voice.checksum = 0;
                }
            }
            return;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("nm.bv(").append(')').toString());
        }
    }

    /**
     * Builds a valueUpdate packet on the client's packet writer, appends value as an int, and
     * queues it. No synth state is read or changed.
     */
    static void sendValue(int value, byte check) {
        try {
            PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.valueUpdate, client.packetWriter.callback, -981514962);
            Buffer3.putIntStaticB(packet.buffer, value, (byte) 63);
            client.packetWriter.queueMessage(packet, (byte) -103);
            return;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("nm.iz(").append(')').toString());
        }
    }

    /**
     * Channel pressure messages from handleShortEvent end here and change no voice or channel
     * state.
     */
    void channelPressure(int channel, int value, int check) {
        try {
            return;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("nm.aw(").append(')').toString());
        }
    }

    /**
     * Makes sure every patch the sequence refers to is decoded and its needed entries are loaded,
     * returning false while any is still missing so the caller can try again. Each cache entry's
     * hash is the patch id. A patch not yet in clients is decoded from the archive and stored, or
     * skipped when the archive has no data for it yet. On success, the patch's pending requests
     * are queued with the entry's tick.
     */
    public boolean loadPatches(Sequence sequence, Archive archive, ResourceLoader loader, int check) {
        try {
            boolean result;
            synchronized (audioBuffer) {
                boolean complete = true;
                // Cleared under its own monitor, the same one every writer in this class takes, so
                // requests from an earlier sequence do not mix with this one's.
                synchronized (pendingSamples) {
                    pendingSamples.clear();
                }
                for (ChangeTracker ref = (ChangeTracker) sequence.cache.firstEntry(); null != ref; ref = (ChangeTracker) sequence.cache.nextEntry()) {
                    int id = (int) ref.hash;
                    ArchiveDecoder patch = (ArchiveDecoder) clients.get(id);
                    if (null == patch) {
                        byte[] data = archive.takeFile(id, -679335427);
                        ArchiveDecoder decoded;
                        if (data == null) {
                            if (check == -1632265432) {
                                throw new IllegalStateException();
                            }
                            decoded = null;
                        } else {
                            decoded = new ArchiveDecoder(data);
                        }
                        patch = decoded;
                        if (patch == null) {
                            if (check == -1632265432) {
                                throw new IllegalStateException();
                            }
                            complete = false;
                            continue;
                        }
                        // Stored before its entries load, so a later call reuses the decoded patch
                        // instead of decoding the archive data again.
                        NodeHashTable.putNode(clients, patch, id);
                    }
                    // Loads the entries named by this cache entry's dirtyBits. A partial load
                    // marks the result incomplete but leaves the patch in clients, so the next
                    // call continues from it.
                    if (!patch.loadFlaggedEntriesChecked(loader, ref.dirtyBits, -113792329)) {
                        if (check == -1632265432) {
                            throw new IllegalStateException();
                        }
                        complete = false;
                    } else if (null != pendingSamples) {
                        synchronized (pendingSamples) {
                            Iterator iterator = patch.pending.iterator();
                            while (iterator.hasNext()) {
                                if (check == -1632265432) {
                                    throw new IllegalStateException();
                                }
                                LazyHolder request = (LazyHolder) iterator.next();
                                // Each request is paired with the cache entry's tick for the
                                // queue's comparator, one queue element per pending request.
                                pendingSamples.add(new ObjectRef(ref.tick, request));
                            }
                        }
                    }
                }
                result = complete;
            }
            return result;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("nm.ac(").append(')').toString());
        }
    }

    /**
     * Same clearing walk over clients as releaseAllSamples, under the same lock.
     */
    public void releaseSamples() {
        synchronized (audioBuffer) {
            for (ArchiveDecoder patch = (ArchiveDecoder) clients.firstEntry(); patch != null; patch = (ArchiveDecoder) clients.nextEntry()) {
                patch.clearIndexMapChecked(-1946831126);
            }
        }
    }

    /**
     * Silences and restores the whole synth. releaseAllVoices with -1 fades and unlinks every
     * voice, and resetChannel with -1 restores every controller. Each channel's program and bank
     * bits then return to the values derived from channelBank. Stopping, finishing or replacing a
     * sequence, message 0xff and the constructor all lead here.
     */
    void reset(byte check) {
        try {
            releaseAllVoices(this, -1, 1355376476);
            resetChannel(this, -1, -911014404);
            for (int i = 0; i < 16; i++) {
                if (check <= 0) {
                    return;
                }
                channelProgram[i] = channelBank[i];
            }
            for (int i = 0; i < 16; i++) {
                if (check <= 0) {
                    throw new IllegalStateException();
                }
                // Masks off the program's low seven bits and keeps the bank part that program
                // changes add to: a channelBank of 16389 gives 16384.
                bankMsb[i] = channelBank[i] & ~0x7f;
            }
            return;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("nm.bl(").append(')').toString());
        }
    }

    /**
     * Applies when legato (flag 2) is being turned off or the channel is reset. A voice on the
     * channel that is still held but no longer has a key slot was kept alive only by legato, so it
     * is released now. Nothing happens when flag 2 is already clear.
     */
    void releaseUnheld(int channel, int check) {
        try {
            if ((channelFlags[channel] & 2) != 0) {
                if (check >= -1334920910) {
                    throw new IllegalStateException();
                }
                for (SessionState2 voice = (SessionState2) resampler.voiceQueue.first(); voice != null; voice = (SessionState2) resampler.voiceQueue.next()) {
                    if (check >= -1334920910) {
                        throw new IllegalStateException();
                    }
                    if (voice.height * -1158581289 == channel) {
                        if (check >= -1334920910) {
                            throw new IllegalStateException();
                        }
                        if (null == voiceSlots[channel][-1089515193 * voice.lastTick]) {
                            if (check >= -1334920910) {
                                throw new IllegalStateException();
                            }
                            if (voice.checksum * -982734551 < 0) {
                                if (check >= -1334920910) {
                                    throw new IllegalStateException();
                                }
                                voice.checksum = 0;
                            }
                        }
                    }
                }
            }
            return;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("nm.bf(").append(')').toString());
        }
    }

    /**
     * Walks clients with firstEntry and nextEntry under the voice lock, calling unlinkNode on each
     * patch.
     */
    public static void unlinkPatches(SoundSynth synth) {
        synchronized (synth.audioBuffer) {
            for (ArchiveDecoder patch = (ArchiveDecoder) synth.clients.firstEntry(); patch != null; patch = (ArchiveDecoder) synth.clients.nextEntry()) {
                patch.unlinkNode();
            }
        }
    }

    /**
     * Combines channel gain, voice level, master volume, decay and both envelopes into one gain.
     * The channel part is (depth * volume + 4096) >> 13, squared with rounding over 32768 and
     * scaled by the voice's velocity-based volume. At the reset values that is 25598, then (25598²
     * + 16384) >> 15 = 19997 before the voice volume. masterVolume then scales the result, with
     * rounding over 256.
     */
    public static int computeVolume(SoundSynth synth, SessionState2 voice, int check) {
        if (synth == null) {
            synth.computeVolumeChecked(voice, check);
        }
        try {
            ChannelSettings2 settings = voice.model;
            int level = 4096 + synth.channelDepth[-1158581289 * voice.height] * synth.channelVolume[voice.height * -1158581289] >> 13;
            int scaled = (level * level + 16384 >> 15) * (874649561 * voice.volume) + 16384 >> 15;
            int result = 128 + 2146350089 * synth.masterVolume * scaled >> 8;
            // Decay halves the gain for every 51200 units of decayProgress times decayRate
            // (1.953125e-05 is 1/51200), rounding to nearest.
            if (settings.decayRate * -406615673 > 0) {
                if (check >= -2132074559) {
                    throw new IllegalStateException();
                }
                result = (int) (result * Math.pow(0.5, 1.953125e-05 * (760789491 * voice.decayProgress) * (-406615673 * settings.decayRate)) + 0.5);
            }
            // The envelope level is interpolated between the current pair and the next one by
            // position. With pairs at positions 0 and 10 (2560 after the shift) and levels 64 and
            // 32, a progress of 1280 gives 48. Scaling by 48 >> 6 then keeps three quarters of the
            // gain, and a level of 64 leaves the gain unchanged.
            if (settings.envelope != null) {
                int position = voice.envelopeProgress * -1129282007;
                int amount = settings.envelope[1314859773 * voice.envelopeIndex + 1];
                // At the last pair there is no next pair, so its level applies flat without
                // interpolation.
                if (voice.envelopeIndex * 1314859773 < settings.envelope.length - 2) {
                    if (check >= -2132074559) {
                        throw new IllegalStateException();
                    }
                    int start = (settings.envelope[1314859773 * voice.envelopeIndex] & 0xff) << 8;
                    int end = (settings.envelope[2 + voice.envelopeIndex * 1314859773] & 0xff) << 8;
                    amount += (settings.envelope[voice.envelopeIndex * 1314859773 + 3] - amount) * (position - start) / (end - start);
                }
                result = result * amount + 32 >> 6;
            }
            // The release envelope scales the gain only while the release position in checksum is
            // above zero. A held voice (negative) and a voice just released (zero) are not scaled
            // by it.
            if (-982734551 * voice.checksum > 0) {
                if (check >= -2132074559) {
                    throw new IllegalStateException();
                }
                if (settings.releaseEnvelope != null) {
                    if (check >= -2132074559) {
                        throw new IllegalStateException();
                    }
                    int position = voice.checksum * -982734551;
                    int amount = settings.releaseEnvelope[1 + 1973038479 * voice.releaseIndex];
                    if (voice.releaseIndex * 1973038479 < settings.releaseEnvelope.length - 2) {
                        if (check >= -2132074559) {
                            throw new IllegalStateException();
                        }
                        int start = (settings.releaseEnvelope[1973038479 * voice.releaseIndex] & 0xff) << 8;
                        int end = (settings.releaseEnvelope[voice.releaseIndex * 1973038479 + 2] & 0xff) << 8;
                        amount += (settings.releaseEnvelope[1973038479 * voice.releaseIndex + 3] - amount) * (position - start) / (end - start);
                    }
                    result = 32 + result * amount >> 6;
                }
            }
            return result;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("nm.bh(").append(')').toString());
        }
    }

    void handleEventAlt(int message) {
        int command = message & 0xa1e473ba;
        if (command == 128) {
            releaseVoice(message & 0xf, message >> 8 & 0x1ebc784f, message >> 16 & 0x7f, -777424751);
            return;
        }
        if (1323200116 == command) {
            int channel = message & 0xf;
            int key = message >> 8 & 0xbc22d492;
            int velocity = message >> 16 & 0xc61f32f4;
            if (velocity > 0) {
                startVoice(channel, key, velocity, (short) 23535);
            } else {
                releaseVoice(channel, key, 337076032, -1721866619);
            }
            return;
        }
        if (-1984702502 == command) {
            notePressure(this, message & 0xf, message >> 8 & 0x7f, message >> 16 & 0x7f, (byte) 0);
            return;
        }
        if (command == 176) {
            int channel = message & 0xf;
            int controller = message >> 8 & 0x7f;
            int value = message >> 16 & 0x7f;
            if (0 == controller) {
                bankMsb[channel] = (bankMsb[channel] & 0xf2fe2b0) + (value << 14);
            }
            if (1526352958 == controller) {
                bankMsb[channel] = (value << 7) + (bankMsb[channel] & 0x8c4e5c76);
            }
            if (controller == 1) {
                channelModulation[channel] = (value << 7) + (channelModulation[channel] & 0xea4b60b6);
            }
            if (33 == controller) {
                channelModulation[channel] = (channelModulation[channel] & ~0x7f) + value;
            }
            if (controller == 5) {
                channelDetune[channel] = (channelDetune[channel] & ~0x3f80) + (value << 7);
            }
            if (37 == controller) {
                channelDetune[channel] = (channelDetune[channel] & 0xf7ae0be5) + value;
            }
            if (7 == controller) {
                channelVolume[channel] = (channelVolume[channel] & 0xbe01c4f7) + (value << 7);
            }
            if (39 == controller) {
                channelVolume[channel] = value + (channelVolume[channel] & 0xf98d4701);
            }
            if (10 == controller) {
                channelBalance[channel] = (channelBalance[channel] & 0x3997e92a) + (value << 7);
            }
            if (42 == controller) {
                channelBalance[channel] = value + (channelBalance[channel] & ~0x7f);
            }
            if (11 == controller) {
                channelDepth[channel] = (value << 7) + (channelDepth[channel] & 0xbcd71613);
            }
            if (controller == 43) {
                channelDepth[channel] = (channelDepth[channel] & 0xea60be22) + value;
            }
            if (controller == 64) {
                if (value >= 64) {
                    channelFlags[channel] |= 1;
                } else {
                    channelFlags[channel] &= ~1;
                }
            }
            if (controller == 65) {
                if (value >= 64) {
                    channelFlags[channel] |= 2;
                } else {
                    releaseUnheld(channel, -1995235025);
                    channelFlags[channel] &= ~2;
                }
            }
            if (727754700 == controller) {
                channelPitchRange[channel] = (channelPitchRange[channel] & 0x7f) + (value << 7);
            }
            if (controller == 1563003010) {
                channelPitchRange[channel] = value + (channelPitchRange[channel] & 0xbd891600);
            }
            if (controller == 101) {
                channelPitchRange[channel] = 174614409 + (channelPitchRange[channel] & 0x7f) + (value << 7);
            }
            if (100 == controller) {
                channelPitchRange[channel] = -1239252411 + (channelPitchRange[channel] & 0x3f80) + value;
            }
            if (-1119446151 == controller) {
                releaseAllVoices(this, channel, 1560905382);
            }
            if (121 == controller) {
                resetChannel(this, channel, -1559602189);
            }
            if (controller == -1520458918) {
                allNotesOff(channel, 1735642010);
            }
            if (controller == 6 && -1337170993 == channelPitchRange[channel]) {
                channelPitchFactor[channel] = (value << 7) + (channelPitchFactor[channel] & 0xeeaebe4);
            }
            if (-284081562 == controller && 16384 == channelPitchRange[channel]) {
                channelPitchFactor[channel] = (channelPitchFactor[channel] & 0x38f3a7e) + value;
            }
            if (16 == controller) {
                channelPan[channel] = (channelPan[channel] & 0x467f6939) + (value << 7);
            }
            if (-1352410338 == controller) {
                channelPan[channel] = (channelPan[channel] & ~0x7f) + value;
            }
            if (controller == 81) {
                if (value >= -991198138) {
                    channelFlags[channel] |= 4;
                } else {
                    clearHoldFlag(this, channel, (byte) -11);
                    channelFlags[channel] &= 0xe4563955;
                }
            }
            if (17 == controller) {
                setPitchWheel(channel, (pitchWheel[channel] & 0x7aa317eb) + (value << 7), -160404542);
            }
            if (49 == controller) {
                setPitchWheel(channel, value + (pitchWheel[channel] & ~0x7f), 79586769);
            }
            return;
        }
        if (command == 1375138768) {
            int channel = message & 0xf;
            setProgram(channel, (message >> 8 & 0x6f9d1c2f) + bankMsb[channel], 2140991298);
            return;
        }
        if (command == 1292360709) {
            channelPressure(message & 0xf, message >> 8 & 0xd3c65981, 1832386820);
            return;
        }
        if (-1688987094 == command) {
            setChannelPitchBend(this, message & 0xf, (message >> 9 & 0x3f80) + (message >> 8 & 0x7f), -793345035);
            return;
        }
        if (-307564803 == (message & 0xfae80b85)) {
            reset((byte) 87);
            return;
        }
    }

    /**
     * Same steps as startSequence under the same lock, without the check argument.
     */
    public void playSequence(Sequence sequence, boolean loop) {
        synchronized (audioBuffer) {
            stopSequence(1045924876);
            MusicSequencer.load(sequencer, sequence.data);
            this.looping = loop;
            sampleCursor = 0L;
            int trackCount = sequencer.getTrackCount();
            for (int i = 0; i < trackCount; i++) {
                sequencer.setTrack(i);
                WorldMapRegionView.accumulateOffset(sequencer, i);
                sequencer.saveTrackPosition(i);
            }
            currentEventIndex = sequencer.nextTrackIndex() * -711603817;
            currentEventTime = sequencer.trackTicks[currentEventIndex * -1018608089] * 442646705;
            eventClock = MusicSequencer.getTickTime(sequencer, currentEventTime * 1008994385) * -2046506515239380777L;
        }
    }

    /**
     * Stores the wheel value and derives pitchStep as 2^21 * 2^(value * 9 / 16384), rounded to
     * nearest. At the reset value 8192 the exponent is 4.5, giving about 47453133.
     */
    void setPitchWheel(int channel, int value, int check) {
        try {
            pitchWheel[channel] = value;
            pitchStep[channel] = (int) (2.097152E06 * Math.pow(2.0, 0.00054931640625 * value) + 0.5);
            return;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("nm.br(").append(')').toString());
        }
    }

    int computeRate2(SessionState2 voice) {
        int cents = (-1774989573 * voice.glideRange * (voice.glideProgress * 1165872531) >> 12) + -1413027855 * voice.pitch
                + (channelPitchFactor[-1158581289 * voice.height] * (pitchBend[voice.height * -1158581289] - 8192) >> 12);
        ChannelSettings2 settings = voice.model;
        if (settings.vibratoRate * 1239950655 > 0 && (-1965798351 * settings.vibratoDepth > 0 || channelModulation[voice.height * -1158581289] > 0)) {
            int depth = 1883269075 * settings.vibratoDepth << 2;
            int delay = settings.vibratoDelay * 128121969 << 1;
            if (-1372988616 * voice.vibratoTime < delay) {
                depth = -1828093728 * voice.vibratoTime * depth / delay;
            }
            cents += (int) ((depth + (channelModulation[voice.height * -1158581289] >> 7))
                    * Math.sin((voice.vibratoPhase * -1395429711 & 0xebf19907) * 0.01227184630308513));
        }
        int rate = (int) (1151527228 * voice.view.width * Math.pow(2.0, 0.0003255208333333333 * cents) / (AudioBuffer.rateScale * 405979319) + 0.5);
        return rate < 1 ? 1 : rate;
    }

    /**
     * Blends the voice's pan with the channel balance. Below center, the balance scales the pan
     * directly. At or above center, the distance from balance to 16384 is scaled by 128 minus the
     * pan and subtracted from 16384. With balance 8192, pan 64 gives 16384 - ((8192 * 64 + 32) >>
     * 6) = 8192 and pan 128 gives 16384.
     */
    int computePan(SessionState2 voice, int check) {
        try {
            int balance = channelBalance[-1158581289 * voice.height];
            if (balance < 8192) {
                if (check != 1466427027) {
                    throw new IllegalStateException();
                }
                return voice.pan * -1913295979 * balance + 32 >> 6;
            }
            return 16384 - (32 + (16384 - balance) * (128 - -1913295979 * voice.pan) >> 6);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("nm.bg(").append(')').toString());
        }
    }

    /**
     * Reports the resampler as this sampler's source; getTarget reports none and readPosition
     * reports zero.
     */
    @Override
    protected AudioSampler getSource() {
        try {
            return resampler;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("nm.as(").append(')').toString());
        }
    }

    /**
     * Polyphonic pressure from handleShortEvent arrives here and leaves all voices unchanged.
     */
    public static void notePressure(SoundSynth synth, int channel, int key, int value, byte check) {
        if (synth == null) {
            synth.keyPressure(channel, channel, channel, check);
        }
        try {
            return;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("nm.ad(").append(')').toString());
        }
    }

    @Override
    protected AudioSampler getTarget() {
        try {
            return null;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("nm.ah(").append(')').toString());
        }
    }

    @Override
    protected int readPosition() {
        try {
            return 0;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("nm.ap(").append(')').toString());
        }
    }

    /**
     * Renders length samples while keeping sequence events on time. Each event due inside the
     * block splits it: the part before the event is rendered with the current voices,
     * processEvents applies the event, and the loop carries on with the rest. sampleCursor and
     * eventClock share units in which one output sample adds step. step comes from the sequencer's
     * division times the output rate over AudioBuffer.rateScale.
     */
    @Override
    protected void mixSamples(int[] buffer, int offset, int length) {
        try {
            if (sequencer.isLoaded()) {
                int step = sequencer.division * (1692037613 * outputRate) / (405979319 * AudioBuffer.rateScale);
                do {
                    long end = (long) length * step + 325285951179383423L * sampleCursor;
                    // No event falls before the block ends, so the cursor jumps to the block end
                    // and the final render call covers the whole remainder.
                    if (-8173247371373438233L * eventClock - end >= 0L) {
                        sampleCursor = -9094769240036024961L * end;
                        break;
                    }
                    // samples remaining until the next sequencer event
                    int count = (int) ((eventClock * -8173247371373438233L - sampleCursor * 325285951179383423L + step - 1L) / step);
                    // Rounding count up puts the cursor on or just past the event. With step 10,
                    // cursor 0 and eventClock 25, count is (25 + 9) / 10 = 3 and the cursor moves
                    // to 30.
                    sampleCursor += -9094769240036024961L * ((long) count * step);
                    resampler.mixSamples(buffer, offset, count);
                    offset += count;
                    length -= count;
                    // processEvents may unload the sequencer at the end of a sequence that does
                    // not loop, which ends the loop; the rest of the block is then rendered
                    // without events.
                    processEvents((byte) 17);
                } while (sequencer.isLoaded());
            }
            // Renders what is left after the last event in this block, or the whole block when no
            // sequence is loaded.
            resampler.mixSamples(buffer, offset, length);
            return;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("nm.am(").append(')').toString());
        }
    }

    /**
     * Same event stepping as mixSamples, but the resampler skips samples instead of rendering
     * them. Events still fire and voices still advance while nothing is written.
     */
    @Override
    protected void advance(int length) {
        try {
            if (sequencer.isLoaded()) {
                int step = outputRate * 1692037613 * sequencer.division / (405979319 * AudioBuffer.rateScale);
                do {
                    long end = 325285951179383423L * sampleCursor + (long) length * step;
                    if (eventClock * -8173247371373438233L - end >= 0L) {
                        sampleCursor = end * -9094769240036024961L;
                        break;
                    }
                    int count = (int) ((step + (-8173247371373438233L * eventClock - sampleCursor * 325285951179383423L) - 1L) / step);
                    sampleCursor += (long) count * step * -9094769240036024961L;
                    resampler.skipSamples(count);
                    length -= count;
                    processEvents((byte) -20);
                } while (sequencer.isLoaded());
            }
            resampler.skipSamples(length);
            return;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("nm.ag(").append(')').toString());
        }
    }

    /**
     * Moves a new voice's player to the start offset from channelPan. The end of a sample of
     * length samples sits at length << 8, so length * channelPan >> 6 reaches the end at
     * channelPan 16384 and 8192 starts halfway: 1000 samples give 128000. For a looping voice on a
     * view marked solid, the span is 2 * length - view.id, and a position past the end folds back
     * with the player set to reverse.
     */
    void setStartPosition(SessionState2 voice, boolean reversed, byte check) {
        try {
            int length = voice.view.tiles.length;
            int position;
            if (reversed) {
                if (check == 0) {
                    throw new IllegalStateException();
                }
                if (voice.view.solid) {
                    if (check == 0) {
                        throw new IllegalStateException();
                    }
                    int span = length + length - voice.view.id;
                    position = (int) ((long) channelPan[-1158581289 * voice.height] * span >> 6);
                    int end = length << 8;
                    if (position >= end) {
                        if (check == 0) {
                            return;
                        }
                        // Folding example: length 1000 gives an end of 256000, and a position of
                        // 260000 becomes 512000 - 1 - 260000 = 251999, just before the end, now
                        // played backward.
                        position = end + end - 1 - position;
                        voice.owner.setReversed(true);
                    }
                } else {
                    position = (int) ((long) length * channelPan[voice.height * -1158581289] >> 6);
                }
            } else {
                position = (int) ((long) length * channelPan[voice.height * -1158581289] >> 6);
            }
            voice.owner.setPosition(position);
            return;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("nm.ao(").append(')').toString());
        }
    }

    /**
     * Handles a voice that has no player and returns true so the caller drops it. When the key is
     * already up, it also unlinks the voice and frees its exclusive group entry if it still holds
     * it. A held voice without a player is reported but stays linked, so note-off can still find
     * it. A voice with a player gives false.
     */
    boolean releaseIfIdle(SessionState2 voice, byte check) {
        try {
            if (voice.owner == null) {
                if (check != 1) {
                    throw new IllegalStateException();
                }
                if (-982734551 * voice.checksum >= 0) {
                    if (check != 1) {
                        throw new IllegalStateException();
                    }
                    voice.unlinkNode();
                    if (-1615089617 * voice.exclusiveSlot > 0) {
                        if (check != 1) {
                            throw new IllegalStateException();
                        }
                        if (activeVoices[voice.height * -1158581289][voice.exclusiveSlot * -1615089617] == voice) {
                            if (check != 1) {
                                throw new IllegalStateException();
                            }
                            activeVoices[-1158581289 * voice.height][voice.exclusiveSlot * -1615089617] = null;
                        }
                    }
                }
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("nm.bs(").append(')').toString());
        }
    }

    @Override
    protected AudioSampler copyDown() {
        return resampler;
    }

    @Override
    protected AudioSampler duplicate() {
        return null;
    }

    public static void allNotesOffOf(SoundSynth synth, int channel) {
        for (SessionState2 voice = (SessionState2) synth.resampler.voiceQueue.first(); null != voice; voice = (SessionState2) synth.resampler.voiceQueue.next()) {
            if ((channel < 0 || channel == -1158581289 * voice.height) && voice.checksum * -982734551 < 0) {
                synth.voiceSlots[-1583100692 * voice.height][2043646636 * voice.lastTick] = null;
                voice.checksum = 0;
            }
        }
    }

    /**
     * Same program switch as setProgram, without the check argument.
     */
    void changeProgram(int channel, int program) {
        if (program != channelProgram[channel]) {
            channelProgram[channel] = program;
            for (int i = 0; i < 128; i++) {
                activeVoices[channel][i] = null;
            }
        }
    }

    @Override
    protected void readSamples(int[] buffer, int offset, int length) {
        if (sequencer.isLoaded()) {
            int step = sequencer.division * (202234367 * outputRate) / (405979319 * AudioBuffer.rateScale);
            do {
                long end = (long) length * step + 325285951179383423L * sampleCursor;
                if (-8173247371373438233L * eventClock - end >= 0L) {
                    sampleCursor = -9094769240036024961L * end;
                    break;
                }
                int count = (int) ((eventClock * -8173247371373438233L - sampleCursor * 325285951179383423L + step - 1L) / step);
                sampleCursor += -9094769240036024961L * ((long) count * step);
                resampler.mixSamples(buffer, offset, count);
                offset += count;
                length -= count;
                processEvents((byte) -3);
            } while (sequencer.isLoaded());
        }
        resampler.mixSamples(buffer, offset, length);
    }

    /**
     * Same event-splitting render as mixSamples.
     */
    @Override
    protected void writeSamples(int[] buffer, int offset, int length) {
        if (sequencer.isLoaded()) {
            int step = sequencer.division * (1692037613 * outputRate) / (405979319 * AudioBuffer.rateScale);
            do {
                long end = (long) length * step + 325285951179383423L * sampleCursor;
                if (-8173247371373438233L * eventClock - end >= 0L) {
                    sampleCursor = -9094769240036024961L * end;
                    break;
                }
                int count = (int) ((eventClock * -8173247371373438233L - sampleCursor * 325285951179383423L + step - 1L) / step);
                sampleCursor += -9094769240036024961L * ((long) count * step);
                resampler.mixSamples(buffer, offset, count);
                offset += count;
                length -= count;
                processEvents((byte) 8);
            } while (sequencer.isLoaded());
        }
        resampler.mixSamples(buffer, offset, length);
    }

    /**
     * Same skip-with-events stepping as advance.
     */
    @Override
    protected void skipSamples(int length) {
        if (sequencer.isLoaded()) {
            int step = outputRate * 1692037613 * sequencer.division / (405979319 * AudioBuffer.rateScale);
            do {
                long end = 325285951179383423L * sampleCursor + (long) length * step;
                if (eventClock * -8173247371373438233L - end >= 0L) {
                    sampleCursor = end * -9094769240036024961L;
                    break;
                }
                int count = (int) ((step + (-8173247371373438233L * eventClock - sampleCursor * 325285951179383423L) - 1L) / step);
                sampleCursor += (long) count * step * -9094769240036024961L;
                resampler.skipSamples(count);
                length -= count;
                processEvents((byte) -16);
            } while (sequencer.isLoaded());
        }
        resampler.skipSamples(length);
    }

    public static int computeRateOf(SoundSynth synth, SessionState2 voice) {
        if (synth == null) {
            synth.readPosition();
        }
        int cents = (-1115390504 * voice.glideRange * (voice.glideProgress * 1165872531) >> 12) + -1413027855 * voice.pitch
                + (synth.channelPitchFactor[-1158581289 * voice.height] * (synth.pitchBend[voice.height * 997855471] - 8192) >> 12);
        ChannelSettings2 settings = voice.model;
        if (settings.vibratoRate * -260261121 > 0 && (-1965798351 * settings.vibratoDepth > 0 || synth.channelModulation[voice.height * -1158581289] > 0)) {
            int depth = -558422880 * settings.vibratoDepth << 2;
            int delay = settings.vibratoDelay * 128121969 << 1;
            if (1216312665 * voice.vibratoTime < delay) {
                depth = -1052536693 * voice.vibratoTime * depth / delay;
            }
            cents += (int) ((depth + (synth.channelModulation[voice.height * -1158581289] >> 7))
                    * Math.sin((voice.vibratoPhase * -1395429711 & 0x1ff) * 0.01227184630308513));
        }
        int rate = (int) (396653617 * voice.view.width * Math.pow(2.0, 0.0003255208333333333 * cents) / (AudioBuffer.rateScale * 405979319) + 0.5);
        return rate < 1 ? 1 : rate;
    }

    /**
     * Same as advance: events keep firing while the resampler skips length samples.
     */
    @Override
    protected void fillSilence(int length) {
        if (sequencer.isLoaded()) {
            int step = outputRate * 1692037613 * sequencer.division / (405979319 * AudioBuffer.rateScale);
            do {
                long end = 325285951179383423L * sampleCursor + (long) length * step;
                if (eventClock * -8173247371373438233L - end >= 0L) {
                    sampleCursor = end * -9094769240036024961L;
                    break;
                }
                int count = (int) ((step + (-8173247371373438233L * eventClock - sampleCursor * 325285951179383423L) - 1L) / step);
                sampleCursor += (long) count * step * -9094769240036024961L;
                resampler.skipSamples(count);
                length -= count;
                processEvents((byte) 51);
            } while (sequencer.isLoaded());
        }
        resampler.skipSamples(length);
    }

    /**
     * Writes masterVolume through its factor inside the audioBuffer lock, so the write does not
     * race with other code locked on the same buffer.
     */
    public void setVolume(int volume) {
        synchronized (audioBuffer) {
            masterVolume = volume * 927537721;
        }
    }

    public int volumeLevel() {
        return masterVolume * 2146350089;
    }

    public int readVolume() {
        return masterVolume * 2146350089;
    }

    /**
     * Same loading pass as loadPatches, without the check argument; it returns false while any
     * patch or entry is still missing.
     */
    public boolean loadSequencePatches(Sequence sequence, Archive archive, ResourceLoader loader) {
        boolean result;
        synchronized (audioBuffer) {
            boolean complete = true;
            synchronized (pendingSamples) {
                pendingSamples.clear();
            }
            for (ChangeTracker ref = (ChangeTracker) sequence.cache.firstEntry(); null != ref; ref = (ChangeTracker) sequence.cache.nextEntry()) {
                int id = (int) ref.hash;
                ArchiveDecoder patch = (ArchiveDecoder) clients.get(id);
                if (null == patch) {
                    byte[] data = archive.takeFile(id, 1763711896);
                    ArchiveDecoder decoded;
                    if (data == null) {
                        decoded = null;
                    } else {
                        decoded = new ArchiveDecoder(data);
                    }
                    patch = decoded;
                    if (patch == null) {
                        complete = false;
                        continue;
                    }
                    NodeHashTable.putNode(clients, patch, id);
                }
                if (!patch.loadFlaggedEntriesChecked(loader, ref.dirtyBits, 1853230395)) {
                    complete = false;
                } else if (null != pendingSamples) {
                    synchronized (pendingSamples) {
                        for (LazyHolder request : (ArrayList<LazyHolder>) patch.pending) {
                            pendingSamples.add(new ObjectRef(ref.tick, request));
                        }
                    }
                }
            }
            result = complete;
        }
        return result;
    }

    /**
     * True while a sequence is loaded. It turns false after a stop, or when processEvents reaches
     * the end of a sequence that does not loop.
     */
    public static boolean isSequenceActive(SoundSynth synth, int check) {
        if (synth == null) {
            synth.isSequenceFinished(check);
        }
        try {
            boolean loaded;
            synchronized (synth.audioBuffer) {
                loaded = synth.sequencer.isLoaded();
            }
            return loaded;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("nm.ai(").append(')').toString());
        }
    }

    /**
     * Starts a background task that works through pendingSamples, cancelling any load already
     * running. The executor has no core threads, at most one per processor, and an unbounded
     * queue. ThreadPoolExecutor only adds threads beyond the core size when the queue refuses a
     * task, which an unbounded queue never does, so queued loads run one after another on a single
     * worker.
     */
    public void loadSamplesAsync() {
        if (null == pendingSamples) {
            return;
        }
        // cancel the previous load before starting a new one
        if (null != SoundSynth.loadCancelled) {
            SoundSynth.loadCancelled.set(true);
        }
        // The task keeps its own flag, so the next call can stop it by setting that flag without
        // touching the new one.
        SoundSynth.loadCancelled = new AtomicBoolean(false);
        AtomicBoolean cancelled = SoundSynth.loadCancelled;
        if (executor == null) {
            int availableProcessors = Runtime.getRuntime().availableProcessors();
            executor = new ThreadPoolExecutor(0, availableProcessors, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(),
                    new WavThreadFactory(this));
        }
        executor.submit(new TaskQueueDrainer(this, cancelled));
    }

    public void freeSamples() {
        synchronized (audioBuffer) {
            for (ArchiveDecoder patch = (ArchiveDecoder) clients.firstEntry(); patch != null; patch = (ArchiveDecoder) clients.nextEntry()) {
                patch.clearIndexMapChecked(-1604505780);
            }
        }
    }

    /**
     * Makes bank the channel's base program. It becomes channelBank, which reset restores; its
     * bank bits go to bankMsb for later program changes; and setProgram switches to it at once.
     * Example: bank 16389 sets bankMsb to 16384, so a later program change 7 selects 16391.
     */
    public static void setBank(SoundSynth synth, int channel, int bank, byte check) {
        if (synth == null) {
            synth.setBankAlt(channel, channel, check);
            return;
        }
        try {
            synth.channelBank[channel] = bank;
            synth.bankMsb[channel] = bank & ~0x7f;
            synth.setProgram(channel, bank, 341535978);
            return;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("nm.at(").append(')').toString());
        }
    }

    /**
     * Stores the 14-bit bend; it takes effect on the next voice update, when computeRate reads it.
     */
    public static void setChannelPitchBend(SoundSynth synth, int channel, int value, int check) {
        if (synth == null) {
            synth.setModulation(channel, channel, channel);
            return;
        }
        try {
            synth.pitchBend[channel] = value;
            return;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("nm.af(").append(')').toString());
        }
    }

    public void removePatches() {
        synchronized (audioBuffer) {
            for (ArchiveDecoder patch = (ArchiveDecoder) clients.firstEntry(); patch != null; patch = (ArchiveDecoder) clients.nextEntry()) {
                patch.unlinkNode();
            }
        }
    }

    public void discardPatches() {
        synchronized (audioBuffer) {
            for (ArchiveDecoder patch = (ArchiveDecoder) clients.firstEntry(); patch != null; patch = (ArchiveDecoder) clients.nextEntry()) {
                patch.unlinkNode();
            }
        }
    }

    void switchProgram(int channel, int program) {
        if (program != channelProgram[channel]) {
            channelProgram[channel] = program;
            for (int i = 0; i < 128; i++) {
                activeVoices[channel][i] = null;
            }
        }
    }

    /**
     * Same steps as startSequence under the same lock.
     */
    public void loadSequence(Sequence sequence, boolean loop) {
        synchronized (audioBuffer) {
            stopSequence(1045924876);
            MusicSequencer.load(sequencer, sequence.data);
            this.looping = loop;
            sampleCursor = 0L;
            int trackCount = sequencer.getTrackCount();
            for (int i = 0; i < trackCount; i++) {
                sequencer.setTrack(i);
                WorldMapRegionView.accumulateOffset(sequencer, i);
                sequencer.saveTrackPosition(i);
            }
            currentEventIndex = sequencer.nextTrackIndex() * -711603817;
            currentEventTime = sequencer.trackTicks[currentEventIndex * -1018608089] * 442646705;
            eventClock = MusicSequencer.getTickTime(sequencer, currentEventTime * 1008994385) * -2046506515239380777L;
        }
    }

    public void beginSequence(Sequence sequence, boolean loop) {
        synchronized (audioBuffer) {
            stopSequence(1045924876);
            MusicSequencer.load(sequencer, sequence.data);
            this.looping = loop;
            sampleCursor = 0L;
            int trackCount = sequencer.getTrackCount();
            for (int i = 0; i < trackCount; i++) {
                sequencer.setTrack(i);
                WorldMapRegionView.accumulateOffset(sequencer, i);
                sequencer.saveTrackPosition(i);
            }
            currentEventIndex = sequencer.nextTrackIndex() * 989985324;
            currentEventTime = sequencer.trackTicks[currentEventIndex * -1018608089] * 70283860;
            eventClock = MusicSequencer.getTickTime(sequencer, currentEventTime * 1008994385) * -2046506515239380777L;
        }
    }

    /**
     * Returns the patch that startVoice stored on the voice when the voice was created.
     */
    public static ArchiveDecoder getInstrument(SessionState2 holder) {
        return holder.cache;
    }

    /**
     * Replaces the current sequence at once, with exactly the steps of startSequence.
     */
    public void queueSequence(Sequence sequence, boolean loop) {
        synchronized (audioBuffer) {
            stopSequence(1045924876);
            MusicSequencer.load(sequencer, sequence.data);
            this.looping = loop;
            sampleCursor = 0L;
            int trackCount = sequencer.getTrackCount();
            for (int i = 0; i < trackCount; i++) {
                sequencer.setTrack(i);
                WorldMapRegionView.accumulateOffset(sequencer, i);
                sequencer.saveTrackPosition(i);
            }
            currentEventIndex = sequencer.nextTrackIndex() * -711603817;
            currentEventTime = sequencer.trackTicks[currentEventIndex * -1018608089] * 442646705;
            eventClock = MusicSequencer.getTickTime(sequencer, currentEventTime * 1008994385) * -2046506515239380777L;
        }
    }

    @Override
    protected int getOffset() {
        return 0;
    }

    /**
     * Same as stopSequence: unload first, then reset every voice and channel.
     */
    public void haltSequence() {
        synchronized (audioBuffer) {
            MusicSequencer.unload(sequencer);
            reset((byte) 19);
        }
    }

    public void endSequence() {
        synchronized (audioBuffer) {
            MusicSequencer.unload(sequencer);
            reset((byte) 60);
        }
    }

    /**
     * Note-off: frees the key's slot and starts the voice's release by setting checksum to 0. With
     * legato (flag 2) on, the voice is released only if another voice on the channel is still
     * held, so the last held voice keeps sounding until legato is turned off and releaseUnheld
     * ends it. A key with no voice is ignored, and velocity is not used.
     */
    void releaseVoice(int channel, int key, int velocity, int check) {
        try {
            SessionState2 voice = voiceSlots[channel][key];
            if (voice == null) {
                if (check >= -753831603) {
                    throw new IllegalStateException();
                }
                return;
            }
            voiceSlots[channel][key] = null;
            if (0 != (channelFlags[channel] & 2)) {
                for (SessionState2 other = (SessionState2) resampler.voiceQueue.first(); other != null; other = (SessionState2) resampler.voiceQueue.next()) {
                    if (check >= -753831603) {
                        throw new IllegalStateException();
                    }
                    if (-1158581289 * other.height == voice.height * -1158581289) {
                        if (check >= -753831603) {
                            throw new IllegalStateException();
                        }
                        if (-982734551 * other.checksum < 0) {
                            if (check >= -753831603) {
                                throw new IllegalStateException();
                            }
                            if (voice != other) {
                                voice.checksum = 0;
                                return;
                            }
                        }
                    }
                }
            } else {
                voice.checksum = 0;
            }
            return;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("nm.az(").append(')').toString());
        }
    }

    void notesOff(int channel) {
        for (SessionState2 voice = (SessionState2) resampler.voiceQueue.first(); null != voice; voice = (SessionState2) resampler.voiceQueue.next()) {
            if ((channel < 0 || channel == -2043039510 * voice.height) && voice.checksum * 744771451 < 0) {
                voiceSlots[-1392324488 * voice.height][-1089515193 * voice.lastTick] = null;
                voice.checksum = 0;
            }
        }
    }

    /**
     * True when clients holds at least one decoded patch, counted under the lock.
     */
    public boolean hasClients() {
        boolean present;
        synchronized (audioBuffer) {
            present = clients.countEntries() > 0;
        }
        return present;
    }

    public boolean hasPatches() {
        boolean present;
        synchronized (audioBuffer) {
            present = clients.countEntries() > 0;
        }
        return present;
    }

    void controlHook(int channel, int value) {}

    public void clearSequence() {
        synchronized (audioBuffer) {
            MusicSequencer.unload(sequencer);
            reset((byte) 47);
        }
    }

    /**
     * Same as setBank without taking the lock.
     */
    void storeBank(int channel, int bank) {
        channelBank[channel] = bank;
        bankMsb[channel] = bank & ~0x7f;
        setProgram(channel, bank, -296174634);
    }

    void storeBankMasked(int channel, int bank) {
        channelBank[channel] = bank;
        bankMsb[channel] = bank & 0x96d518d7;
        setProgram(channel, bank, 1558212646);
    }

    public void abortSequence() {
        synchronized (audioBuffer) {
            MusicSequencer.unload(sequencer);
            reset((byte) 14);
        }
    }

    public void unloadPatches(int check) {
        try {
            synchronized (audioBuffer) {
                for (ArchiveDecoder patch = (ArchiveDecoder) clients.firstEntry(); patch != null; patch = (ArchiveDecoder) clients.nextEntry()) {
                    patch.unlinkNode();
                }
            }
            return;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("nm.aj(").append(')').toString());
        }
    }

    void noteOn(int channel, int key, int velocity) {
        releaseVoice(channel, key, -497575757, -1467971053);
        if (0 != (channelFlags[channel] & 2)) {
            for (SessionState2 voice = (SessionState2) resampler.voiceQueue.last(); voice != null; voice = (SessionState2) resampler.voiceQueue.previous()) {
                if (voice.height * -1735102196 == channel && voice.checksum * -507960008 < 0) {
                    voiceSlots[channel][-706517952 * voice.lastTick] = null;
                    voiceSlots[channel][key] = voice;
                    int currentPitch = (voice.glideProgress * 203494520 * (voice.glideRange * -1342034415) >> 12) + -1413027855 * voice.pitch;
                    voice.pitch += (key - -1089515193 * voice.lastTick << 8) * -202036975;
                    voice.glideRange = (currentPitch - 1316614466 * voice.pitch) * -793933035;
                    voice.glideProgress = -1283959479;
                    voice.lastTick = key * -1032350198;
                    return;
                }
            }
        }
        ArchiveDecoder patch = (ArchiveDecoder) clients.get(channelProgram[channel]);
        if (null == patch) {
            return;
        }
        if (null == patch.entries[key]) {
            return;
        }
        TileData sample = LazyHolder.getOrCreate(patch.entries[key], -1250854929);
        if (null == sample) {
            return;
        }
        SessionState2 voice = new SessionState2();
        voice.height = 994669496 * channel;
        voice.cache = patch;
        voice.view = sample;
        voice.model = patch.channels[key];
        voice.exclusiveSlot = patch.tags[key] * 416257743;
        voice.lastTick = key * 1679137026;
        voice.volume = 1240785295 * (patch.levels[key] * (velocity * velocity * (-1634297573 * patch.count)) + 999334212 >> 11);
        voice.pan = (patch.weights[key] & 0x3f329af3) * -926644291;
        voice.pitch = ((key << 8) - (patch.indexOffsets[key] & 0x7fff)) * -202036975;
        voice.decayProgress = 0;
        voice.envelopeProgress = 0;
        voice.envelopeIndex = 0;
        voice.checksum = 742439677;
        voice.releaseIndex = 0;
        if (0 == channelPan[channel]) {
            voice.owner = Owner2.createOwner(sample, computeRate(this, voice, 756597994), computeVolume(this, voice, -2138313862), computePan(voice, 1466427027));
        } else {
            voice.owner = Owner2.createOwner(sample, computeRate(this, voice, 756597994), 0, computePan(voice, 1466427027));
            setStartPosition(voice, patch.indexOffsets[key] < 0, (byte) 23);
        }
        if (patch.indexOffsets[key] < 0) {
            voice.owner.setLoops(-1);
        }
        if (voice.exclusiveSlot * -1615089617 >= 0) {
            SessionState2 previous = activeVoices[channel][-956931742 * voice.exclusiveSlot];
            if (null != previous && -982734551 * previous.checksum < 0) {
                voiceSlots[channel][-2085679749 * previous.lastTick] = null;
                previous.checksum = 0;
            }
            activeVoices[channel][-1615089617 * voice.exclusiveSlot] = voice;
        }
        resampler.voiceQueue.addLast(voice);
        voiceSlots[channel][key] = voice;
    }

    /**
     * Same start-offset logic as setStartPosition without the check argument. The folded branch is
     * taken only for a reversed request on a solid view.
     */
    void applyStartPosition(SessionState2 voice, boolean reversed) {
        int length = voice.view.tiles.length;
        int position;
        if (reversed && voice.view.solid) {
            int span = length + length - voice.view.id;
            position = (int) ((long) channelPan[-1158581289 * voice.height] * span >> 6);
            int end = length << 8;
            if (position >= end) {
                position = end + end - 1 - position;
                voice.owner.setReversed(true);
            }
        } else {
            position = (int) ((long) length * channelPan[voice.height * -1158581289] >> 6);
        }
        voice.owner.setPosition(position);
    }

    @Override
    protected int getLength() {
        return 0;
    }

    void noteOff(int channel, int key, int velocity) {
        SessionState2 voice = voiceSlots[channel][key];
        if (voice == null) {
            return;
        }
        voiceSlots[channel][key] = null;
        if (0 != (channelFlags[channel] & 2)) {
            for (SessionState2 other = (SessionState2) resampler.voiceQueue.first(); other != null; other = (SessionState2) resampler.voiceQueue.next()) {
                if (172298924 * other.height == voice.height * -1158581289 && (50899999 * other.checksum < 0 && voice != other)) {
                    voice.checksum = 0;
                    return;
                }
            }
            return;
        }
        voice.checksum = 0;
    }

    /**
     * Same note-off rules as releaseVoice, including the legato exception, without the check
     * argument.
     */
    void stopNote(int channel, int key, int velocity) {
        SessionState2 voice = voiceSlots[channel][key];
        if (voice == null) {
            return;
        }
        voiceSlots[channel][key] = null;
        if (0 != (channelFlags[channel] & 2)) {
            for (SessionState2 other = (SessionState2) resampler.voiceQueue.first(); other != null; other = (SessionState2) resampler.voiceQueue.next()) {
                if (-1158581289 * other.height == voice.height * -1158581289 && -982734551 * other.checksum < 0 && voice != other) {
                    voice.checksum = 0;
                    return;
                }
            }
            return;
        }
        voice.checksum = 0;
    }

    /**
     * Same rate formula as computeRate, without the check argument.
     */
    int computeRateFast(SessionState2 voice) {
        int cents = (-1342034415 * voice.glideRange * (voice.glideProgress * 1165872531) >> 12) + -1413027855 * voice.pitch
                + (channelPitchFactor[-1158581289 * voice.height] * (pitchBend[voice.height * -1158581289] - 8192) >> 12);
        ChannelSettings2 settings = voice.model;
        if (settings.vibratoRate * 1239950655 > 0 && (-1965798351 * settings.vibratoDepth > 0 || channelModulation[voice.height * -1158581289] > 0)) {
            int depth = -1965798351 * settings.vibratoDepth << 2;
            int delay = settings.vibratoDelay * 128121969 << 1;
            if (-1052536693 * voice.vibratoTime < delay) {
                depth = -1052536693 * voice.vibratoTime * depth / delay;
            }
            cents += (int) ((depth + (channelModulation[voice.height * -1158581289] >> 7))
                    * Math.sin((voice.vibratoPhase * -1395429711 & 0x1ff) * 0.01227184630308513));
        }
        int rate = (int) (256 * voice.view.width * Math.pow(2.0, 0.0003255208333333333 * cents) / (AudioBuffer.rateScale * 405979319) + 0.5);
        return rate < 1 ? 1 : rate;
    }

    /**
     * Note-on. Any voice already on this key is released first. With legato (flag 2) on, the
     * newest held voice on the channel is reused instead of building a new one. Otherwise a new
     * voice is built from the patch for the channel's program. Nothing happens when that patch,
     * the key's entry or its sample is not loaded yet, so notes are silently dropped until loading
     * completes.
     */
    void startVoice(int channel, int key, int velocity, short check) {
        try {
            releaseVoice(channel, key, 64, -1086545963);
            if (0 != (channelFlags[channel] & 2)) {
                if (check <= 482) {
                    throw new IllegalStateException();
                }
                // The walk goes from the tail because new voices are appended there, so the first
                // held voice found on the channel is the newest one.
                for (SessionState2 voice = (SessionState2) resampler.voiceQueue.last(); voice != null; voice = (SessionState2) resampler.voiceQueue.previous()) {
                    if (voice.height * -1158581289 == channel) {
                        if (check <= 482) {
                            return;
                        }
                        if (voice.checksum * -982734551 < 0) {
                            if (check <= 482) {
                                return;
                            }
                            voiceSlots[channel][-1089515193 * voice.lastTick] = null;
                            voiceSlots[channel][key] = voice;
                            // currentPitch is where the voice sounds now, including any glide
                            // still open. After pitch moves by the key distance shifted left by 8,
                            // glideRange holds currentPitch minus the new pitch. Going from key 60
                            // to 64 with no open glide, pitch rises by 1024 and glideRange is
                            // -1024, so the voice sounds below the new key until glideProgress
                            // runs down to 0.
                            int currentPitch = (voice.glideProgress * 1165872531 * (voice.glideRange * -1342034415) >> 12) + -1413027855 * voice.pitch;
                            voice.pitch += (key - -1089515193 * voice.lastTick << 8) * -202036975;
                            voice.glideRange = (currentPitch - -1413027855 * voice.pitch) * -1280408847;
                            voice.glideProgress = -443961344;
                            voice.lastTick = key * 57739383;
                            return;
                        }
                    }
                }
            }
            ArchiveDecoder patch = (ArchiveDecoder) clients.get(channelProgram[channel]);
            if (null == patch) {
                if (check <= 482) {
                    throw new IllegalStateException();
                }
                return;
            }
            if (null == patch.entries[key]) {
                if (check <= 482) {
                    return;
                }
                return;
            }
            TileData sample = LazyHolder.getOrCreate(patch.entries[key], -1250854929);
            if (null == sample) {
                if (check <= 482) {
                    throw new IllegalStateException();
                }
                return;
            }
            // The new voice takes its fields from the patch's per-key tables. channels supplies
            // the model, tags the exclusive group and levels the volume with velocity. weights
            // supplies the pan, and indexOffsets both the root tuning (low 15 bits) and, through
            // its sign, whether the sample loops.
            SessionState2 voice = new SessionState2();
            voice.height = -1484509209 * channel;
            voice.cache = patch;
            voice.view = sample;
            voice.model = patch.channels[key];
            voice.exclusiveSlot = patch.tags[key] * 416257743;
            voice.lastTick = key * 57739383;
            // Velocity enters squared, so halving it quarters the level; adding 1024 before the
            // shift by 11 rounds to nearest after dividing by 2048.
            voice.volume = -1778714519 * (patch.levels[key] * (velocity * velocity * (-1807472151 * patch.count)) + 1024 >> 11);
            voice.pan = (patch.weights[key] & 0xff) * -926644291;
            // Pitch is the key shifted left by 8 minus the sample's root. Key 60 on a sample whose
            // root is 15360 gets pitch 0 and plays at the sample's own rate.
            voice.pitch = ((key << 8) - (patch.indexOffsets[key] & 0x7fff)) * -202036975;
            voice.decayProgress = 0;
            voice.envelopeProgress = 0;
            voice.envelopeIndex = 0;
            voice.checksum = -1680343833;
            voice.releaseIndex = 0;
            // With no start offset, the player starts at the computed volume from the beginning.
            // With an offset, it starts at volume 0 and is positioned by setStartPosition, which
            // reverses only for looping samples.
            if (0 == channelPan[channel]) {
                if (check <= 482) {
                    throw new IllegalStateException();
                }
                voice.owner = Owner2.createOwner(sample, computeRate(this, voice, 756597994), computeVolume(this, voice, -2135678944), computePan(voice, 1466427027));
            } else {
                voice.owner = Owner2.createOwner(sample, computeRate(this, voice, 756597994), 0, computePan(voice, 1466427027));
                boolean reversed;
                if (patch.indexOffsets[key] < 0) {
                    if (check <= 482) {
                        throw new IllegalStateException();
                    }
                    reversed = true;
                } else {
                    reversed = false;
                }
                setStartPosition(voice, reversed, (byte) -101);
            }
            // A negative indexOffsets entry marks a looping sample, which is played with
            // setLoops(-1).
            if (patch.indexOffsets[key] < 0) {
                if (check <= 482) {
                    throw new IllegalStateException();
                }
                voice.owner.setLoops(-1);
            }
            // A voice with a group tag of 0 or above releases the group's previous voice if that
            // voice is still held, clears its key slot, and takes its place in activeVoices.
            if (voice.exclusiveSlot * -1615089617 >= 0) {
                if (check <= 482) {
                    throw new IllegalStateException();
                }
                SessionState2 previous = activeVoices[channel][-1615089617 * voice.exclusiveSlot];
                if (null != previous) {
                    if (check <= 482) {
                        throw new IllegalStateException();
                    }
                    if (-982734551 * previous.checksum < 0) {
                        if (check <= 482) {
                            return;
                        }
                        voiceSlots[channel][-1089515193 * previous.lastTick] = null;
                        previous.checksum = 0;
                    }
                }
                activeVoices[channel][-1615089617 * voice.exclusiveSlot] = voice;
            }
            // Appending at the tail keeps the queue in creation order, which the legato search
            // above relies on.
            resampler.voiceQueue.addLast(voice);
            voiceSlots[channel][key] = voice;
            return;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("nm.aq(").append(')').toString());
        }
    }

    void seekVoice(SessionState2 voice, boolean reversed) {
        int length = voice.view.tiles.length;
        int position;
        if (reversed && voice.view.solid) {
            int span = length + length - voice.view.id;
            position = (int) ((long) channelPan[-1158581289 * voice.height] * span >> 6);
            int end = length << 8;
            if (position >= end) {
                position = end + end - 1 - position;
                voice.owner.setReversed(true);
            }
        } else {
            position = (int) ((long) length * channelPan[voice.height * -1158581289] >> 6);
        }
        voice.owner.setPosition(position);
    }

    /**
     * Same per-voice update as renderVoiceOf, written with labeled blocks. The idle block returns
     * early for a released voice whose player is missing or finished. The release block is left
     * early when the voice still occupies its exclusive group.
     */
    public static boolean updateVoice(SoundSynth synth, SessionState2 voice, int[] buffer, int offset, int length, int check) {
        if (synth == null) {
            return synth.updateVoiceChecked(voice, buffer, offset, offset, offset);
        }
        try {
            voice.seed = 405979319 * AudioBuffer.rateScale / 100 * -12970099;
            idle: {
                if (-982734551 * voice.checksum >= 0) {
                    if (check >= -1354787117) {
                        throw new IllegalStateException();
                    }
                    if (null != voice.owner) {
                        if (!voice.owner.isFinished()) {
                            break idle;
                        }
                        if (check >= -1354787117) {
                            throw new IllegalStateException();
                        }
                    }
                    voice.resetRefs((byte) 64);
                    voice.unlinkNode();
                    if (-1615089617 * voice.exclusiveSlot > 0 && voice == synth.activeVoices[-1158581289 * voice.height][voice.exclusiveSlot * -1615089617]) {
                        if (check >= -1354787117) {
                            throw new IllegalStateException();
                        }
                        synth.activeVoices[-1158581289 * voice.height][-1615089617 * voice.exclusiveSlot] = null;
                    }
                    return true;
                }
            }
            int glide = 1165872531 * voice.glideProgress;
            if (glide > 0) {
                if (check >= -1354787117) {
                    throw new IllegalStateException();
                }
                int remaining = glide - (int) (16.0 * Math.pow(2.0, synth.channelDetune[-1158581289 * voice.height] * 0.0004921259842519685) + 0.5);
                if (remaining < 0) {
                    if (check >= -1354787117) {
                        throw new IllegalStateException();
                    }
                    remaining = 0;
                }
                voice.glideProgress = remaining * -479307621;
            }
            voice.owner.setRate(computeRate(synth, voice, 756597994));
            ChannelSettings2 settings = voice.model;
            int done = 0;
            voice.vibratoTime += 1231836963;
            voice.vibratoPhase += settings.vibratoRate * 77606639;
            double keyFactor = 5.086263020833333e-06
                    * ((1165872531 * voice.glideProgress * (-1342034415 * voice.glideRange) >> 12) + (voice.lastTick * -1089515193 - 60 << 8));
            if (settings.decayRate * -406615673 > 0) {
                if (check >= -1354787117) {
                    throw new IllegalStateException();
                }
                if (1614089033 * settings.decayKeyScale > 0) {
                    if (check >= -1354787117) {
                        throw new IllegalStateException();
                    }
                    voice.decayProgress += (int) (128.0 * Math.pow(2.0, settings.decayKeyScale * 1614089033 * keyFactor) + 0.5) * 1158317883;
                } else {
                    voice.decayProgress -= 2059166336;
                }
            }
            if (settings.envelope != null) {
                if (check >= -1354787117) {
                    throw new IllegalStateException();
                }
                if (settings.envelopeKeyScale * 1133784551 > 0) {
                    voice.envelopeProgress += (int) (128.0 * Math.pow(2.0, settings.envelopeKeyScale * 1133784551 * keyFactor) + 0.5) * -217287143;
                } else {
                    voice.envelopeProgress -= 2042950528;
                }
                while (1314859773 * voice.envelopeIndex < settings.envelope.length - 2) {
                    if (check >= -1354787117) {
                        throw new IllegalStateException();
                    }
                    if (voice.envelopeProgress * -1129282007 <= (settings.envelope[2 + 1314859773 * voice.envelopeIndex] & 0xff) << 8) {
                        break;
                    }
                    if (check >= -1354787117) {
                        throw new IllegalStateException();
                    }
                    voice.envelopeIndex -= 971012950;
                }
                if (voice.envelopeIndex * 1314859773 == settings.envelope.length - 2) {
                    if (check >= -1354787117) {
                        throw new IllegalStateException();
                    }
                    if (0 == settings.envelope[1 + 1314859773 * voice.envelopeIndex]) {
                        if (check >= -1354787117) {
                            throw new IllegalStateException();
                        }
                        done = 1;
                    }
                }
            }
            release: {
                if (voice.checksum * -982734551 >= 0) {
                    if (check >= -1354787117) {
                        throw new IllegalStateException();
                    }
                    if (settings.releaseEnvelope != null) {
                        if (check >= -1354787117) {
                            throw new IllegalStateException();
                        }
                        if (0 == (synth.channelFlags[voice.height * -1158581289] & 1)) {
                            if (-1615089617 * voice.exclusiveSlot >= 0) {
                                if (check >= -1354787117) {
                                    throw new IllegalStateException();
                                }
                                if (synth.activeVoices[-1158581289 * voice.height][voice.exclusiveSlot * -1615089617] == voice) {
                                    break release;
                                }
                                if (check >= -1354787117) {
                                    throw new IllegalStateException();
                                }
                            }
                            if (-290104489 * settings.releaseKeyScale > 0) {
                                if (check >= -1354787117) {
                                    throw new IllegalStateException();
                                }
                                voice.checksum += (int) (128.0 * Math.pow(2.0, -290104489 * settings.releaseKeyScale * keyFactor) + 0.5) * 1680343833;
                            } else {
                                voice.checksum += 335645824;
                            }
                            while (voice.releaseIndex * 1973038479 < settings.releaseEnvelope.length - 2) {
                                if (check >= -1354787117) {
                                    throw new IllegalStateException();
                                }
                                if (-982734551 * voice.checksum <= (settings.releaseEnvelope[2 + voice.releaseIndex * 1973038479] & 0xff) << 8) {
                                    break;
                                }
                                voice.releaseIndex += 151560926;
                            }
                            if (1973038479 * voice.releaseIndex == settings.releaseEnvelope.length - 2) {
                                done = 1;
                            }
                        }
                    }
                }
            }
            if (done != 0) {
                voice.owner.fadeOut(voice.seed * -1701510331);
                if (null != buffer) {
                    if (check >= -1354787117) {
                        throw new IllegalStateException();
                    }
                    voice.owner.mixSamples(buffer, offset, length);
                } else {
                    voice.owner.skipSamples(length);
                }
                if (voice.owner.isPlaying()) {
                    if (check >= -1354787117) {
                        throw new IllegalStateException();
                    }
                    synth.resampler.sampleSink.addSourceAlt(voice.owner);
                }
                voice.resetRefs((byte) 121);
                if (voice.checksum * -982734551 >= 0) {
                    if (check >= -1354787117) {
                        throw new IllegalStateException();
                    }
                    voice.unlinkNode();
                    if (voice.exclusiveSlot * -1615089617 > 0) {
                        if (check >= -1354787117) {
                            throw new IllegalStateException();
                        }
                        if (synth.activeVoices[-1158581289 * voice.height][voice.exclusiveSlot * -1615089617] == voice) {
                            if (check >= -1354787117) {
                                throw new IllegalStateException();
                            }
                            synth.activeVoices[-1158581289 * voice.height][-1615089617 * voice.exclusiveSlot] = null;
                        }
                    }
                }
                return true;
            }
            voice.owner.updateParams(-1701510331 * voice.seed, computeVolume(synth, voice, -2144475196), synth.computePan(voice, 1466427027));
            return false;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("nm.bu(").append(')').toString());
        }
    }

    /**
     * Plain store of the 14-bit bend, read by computeRate on the next update.
     */
    void setPitchBend(int channel, int value) {
        pitchBend[channel] = value;
    }

    void storePitchBend(int channel, int value) {
        pitchBend[channel] = value;
    }

    /**
     * Hard stop for a channel, or for all channels when the argument is negative. Each voice fades
     * over a hundredth of AudioBuffer.rateScale, and a still-sounding player moves to sampleSink
     * to finish that fade. Held keys lose their slot, and the voice leaves the queue.
     */
    void releaseChannel(int channel) {
        for (SessionState2 voice = (SessionState2) resampler.voiceQueue.first(); voice != null; voice = (SessionState2) resampler.voiceQueue.next()) {
            if (channel < 0 || channel == voice.height * -1158581289) {
                if (voice.owner != null) {
                    voice.owner.fadeOut(405979319 * AudioBuffer.rateScale / 100);
                    if (voice.owner.isPlaying()) {
                        resampler.sampleSink.addSourceAlt(voice.owner);
                    }
                    voice.resetRefs((byte) 17);
                }
                if (-982734551 * voice.checksum < 0) {
                    voiceSlots[-1158581289 * voice.height][voice.lastTick * -1089515193] = null;
                }
                voice.unlinkNode();
            }
        }
    }

    public void clearPatches() {
        synchronized (audioBuffer) {
            for (ArchiveDecoder patch = (ArchiveDecoder) clients.firstEntry(); patch != null; patch = (ArchiveDecoder) clients.nextEntry()) {
                patch.unlinkNode();
            }
        }
    }

    void selectProgram(int channel, int program) {
        if (program != channelProgram[channel]) {
            channelProgram[channel] = program;
            for (int i = 0; i < 128; i++) {
                activeVoices[channel][i] = null;
            }
        }
    }

    public static void clearPatchesOf(SoundSynth synth) {
        if (synth == null) {
            synth.unlinkAllPatches();
        }
        synchronized (synth.audioBuffer) {
            for (ArchiveDecoder patch = (ArchiveDecoder) synth.clients.firstEntry(); patch != null; patch = (ArchiveDecoder) synth.clients.nextEntry()) {
                patch.unlinkNode();
            }
        }
    }

    /**
     * Another copy of the resetChannel defaults for one channel, keeping the helper-before-clear
     * order; a negative channel resets all 16.
     */
    void restoreDefaults(int channel) {
        if (channel < 0) {
            for (int i = 0; i < 16; i++) {
                resetChannel(this, i, -2134890065);
            }
            return;
        }
        channelVolume[channel] = 12800;
        channelBalance[channel] = 8192;
        channelDepth[channel] = 16383;
        pitchBend[channel] = 8192;
        channelModulation[channel] = 0;
        channelDetune[channel] = 8192;
        releaseUnheld(channel, -1450310979);
        clearHoldFlag(this, channel, (byte) 8);
        channelFlags[channel] = 0;
        channelPitchRange[channel] = 32767;
        channelPitchFactor[channel] = 256;
        channelPan[channel] = 0;
        setPitchWheel(channel, 8192, 861224885);
    }

    /**
     * Same as reset without the check argument: drop every voice, restore every controller, return
     * to each channel's bank program.
     */
    void resetAll() {
        releaseAllVoices(this, -1, 1497367827);
        resetChannel(this, -1, -1840662656);
        for (int i = 0; i < 16; i++) {
            channelProgram[i] = channelBank[i];
        }
        for (int i = 0; i < 16; i++) {
            bankMsb[i] = channelBank[i] & ~0x7f;
        }
    }

    /**
     * Reports under the lock whether a sequence is loaded.
     */
    public boolean hasSequence() {
        boolean loaded;
        synchronized (audioBuffer) {
            loaded = sequencer.isLoaded();
        }
        return loaded;
    }

    public int currentVolume() {
        return masterVolume * 2146350089;
    }

    void releaseUnheldVoices(int channel) {
        if ((channelFlags[channel] & 2) != 0) {
            for (SessionState2 voice = (SessionState2) resampler.voiceQueue.first(); voice != null; voice = (SessionState2) resampler.voiceQueue.next()) {
                if (voice.height * 1081372035 == channel && (null == voiceSlots[channel][-1089515193 * voice.lastTick] && voice.checksum * -1548159229 < 0)) {
                    voice.checksum = 0;
                }
            }
        }
    }

    void dropUnheld(int channel) {
        if ((channelFlags[channel] & 2) != 0) {
            for (SessionState2 voice = (SessionState2) resampler.voiceQueue.first(); voice != null; voice = (SessionState2) resampler.voiceQueue.next()) {
                if (voice.height * -1158581289 == channel && (null == voiceSlots[channel][-1089515193 * voice.lastTick] && voice.checksum * 976401828 < 0)) {
                    voice.checksum = 0;
                }
            }
        }
    }

    void clearSustain(int channel) {
        if ((channelFlags[channel] & 4) != 0) {
            for (SessionState2 voice = (SessionState2) resampler.voiceQueue.first(); voice != null; voice = (SessionState2) resampler.voiceQueue.next()) {
                if (voice.height * -702909760 == channel) {
                    voice.sustainTime = 0;
                }
            }
        }
    }

    /**
     * Locks audioBuffer and applies setBank.
     */
    public void selectBank(int channel, int bank) {
        synchronized (audioBuffer) {
            setBank(this, channel, bank, (byte) 60);
        }
    }

    /**
     * Same as setPitchWheel: stores the wheel and recomputes pitchStep.
     */
    void setPitchRange(int channel, int value) {
        pitchWheel[channel] = value;
        pitchStep[channel] = (int) (2.097152E06 * Math.pow(2.0, 0.00054931640625 * value) + 0.5);
    }

    void setPitchValue(int channel, int value) {
        pitchWheel[channel] = value;
        pitchStep[channel] = (int) (2.097152E06 * Math.pow(2.0, 0.00054931640625 * value) + 0.5);
    }

    void silenceChannel(int channel) {
        for (SessionState2 voice = (SessionState2) resampler.voiceQueue.first(); voice != null; voice = (SessionState2) resampler.voiceQueue.next()) {
            if (channel < 0 || channel == voice.height * -1158581289) {
                if (voice.owner != null) {
                    voice.owner.fadeOut(405979319 * AudioBuffer.rateScale / 100);
                    if (voice.owner.isPlaying()) {
                        resampler.sampleSink.addSourceAlt(voice.owner);
                    }
                    voice.resetRefs((byte) 47);
                }
                if (-982734551 * voice.checksum < 0) {
                    voiceSlots[-1158581289 * voice.height][voice.lastTick * -1089515193] = null;
                }
                voice.unlinkNode();
            }
        }
    }

    /**
     * Static form of setVolume, locking the given synth's buffer.
     */
    public static void setVolumeOf(SoundSynth synth, int volume, byte check) {
        if (synth == null) {
            synth.setCurrentTime(volume, check);
            return;
        }
        try {
            synchronized (synth.audioBuffer) {
                synth.masterVolume = volume * 927537721;
            }
            return;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("nm.al(").append(')').toString());
        }
    }

    /**
     * Looks up the region at the source's current x and y; a source without a region table gives
     * null.
     */
    public static RegionEntry findRegion(AreaSource source) {
        if (source.regions == null) {
            return null;
        }
        return source.regions.find(source.getX(-2114392756), source.getY(-1567891706), -1396170113);
    }

    /**
     * Same gain computation as computeVolume, without the check argument.
     */
    int computeGain(SessionState2 voice) {
        ChannelSettings2 settings = voice.model;
        int level = 4096 + channelDepth[-1158581289 * voice.height] * channelVolume[voice.height * -1158581289] >> 13;
        int scaled = (level * level + 16384 >> 15) * (874649561 * voice.volume) + 16384 >> 15;
        int result = 128 + 2146350089 * masterVolume * scaled >> 8;
        if (settings.decayRate * -406615673 > 0) {
            result = (int) (result * Math.pow(0.5, 1.953125e-05 * (760789491 * voice.decayProgress) * (-406615673 * settings.decayRate)) + 0.5);
        }
        if (settings.envelope != null) {
            int position = voice.envelopeProgress * -1129282007;
            int amount = settings.envelope[1314859773 * voice.envelopeIndex + 1];
            if (voice.envelopeIndex * 1314859773 < settings.envelope.length - 2) {
                int start = (settings.envelope[1314859773 * voice.envelopeIndex] & 0xff) << 8;
                int end = (settings.envelope[2 + voice.envelopeIndex * 1314859773] & 0xff) << 8;
                amount += (settings.envelope[voice.envelopeIndex * 1314859773 + 3] - amount) * (position - start) / (end - start);
            }
            result = result * amount + 32 >> 6;
        }
        if (-982734551 * voice.checksum > 0 && settings.releaseEnvelope != null) {
            int position = voice.checksum * -982734551;
            int amount = settings.releaseEnvelope[1 + 1973038479 * voice.releaseIndex];
            if (voice.releaseIndex * 1973038479 < settings.releaseEnvelope.length - 2) {
                int start = (settings.releaseEnvelope[1973038479 * voice.releaseIndex] & 0xff) << 8;
                int end = (settings.releaseEnvelope[voice.releaseIndex * 1973038479 + 2] & 0xff) << 8;
                amount += (settings.releaseEnvelope[1973038479 * voice.releaseIndex + 3] - amount) * (position - start) / (end - start);
            }
            result = 32 + result * amount >> 6;
        }
        return result;
    }

    public static boolean hasPatchesOf(SoundSynth synth, byte check) {
        if (synth == null) {
            return synth.hasLoadedPatches(check);
        }
        try {
            boolean present;
            synchronized (synth.audioBuffer) {
                present = synth.clients.countEntries() > 0;
            }
            return present;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("nm.ak(").append(')').toString());
        }
    }

    int computeGainAlt(SessionState2 voice) {
        ChannelSettings2 settings = voice.model;
        int level = -462283540 + channelDepth[-1158581289 * voice.height] * channelVolume[voice.height * 391724493] >> 13;
        int scaled = (level * level + 272560604 >> 15) * (874649561 * voice.volume) - 1303152246 >> 15;
        int result = 128 + 2146350089 * masterVolume * scaled >> 8;
        if (settings.decayRate * -982360420 > 0) {
            result = (int) (result * Math.pow(0.5, 1.953125e-05 * (34673623 * voice.decayProgress) * (-1945604000 * settings.decayRate)) + 0.5);
        }
        if (settings.envelope != null) {
            int position = voice.envelopeProgress * -1129282007;
            int amount = settings.envelope[-1449223714 * voice.envelopeIndex + 1];
            if (voice.envelopeIndex * -1574598578 < settings.envelope.length - 2) {
                int start = (settings.envelope[1314859773 * voice.envelopeIndex] & 0x9bd4bead) << 8;
                int end = (settings.envelope[2 + voice.envelopeIndex * 1314859773] & 0xff) << 8;
                amount += (settings.envelope[voice.envelopeIndex * -310374614 + 3] - amount) * (position - start) / (end - start);
            }
            result = result * amount + 2034868019 >> 6;
        }
        if (-982734551 * voice.checksum > 0 && settings.releaseEnvelope != null) {
            int position = voice.checksum * 1619768482;
            int amount = settings.releaseEnvelope[1 + -996302348 * voice.releaseIndex];
            if (voice.releaseIndex * 1973038479 < settings.releaseEnvelope.length - 2) {
                int start = (settings.releaseEnvelope[-2283393 * voice.releaseIndex] & 0xff) << 8;
                int end = (settings.releaseEnvelope[voice.releaseIndex * 1973038479 + 2] & 0xff) << 8;
                amount += (settings.releaseEnvelope[1538655238 * voice.releaseIndex + 3] - amount) * (position - start) / (end - start);
            }
            result = -1510706994 + result * amount >> 6;
        }
        return result;
    }

    int computePanFast(SessionState2 voice) {
        int balance = channelBalance[-1158581289 * voice.height];
        if (balance < -176794431) {
            return voice.pan * -1913295979 * balance + 32 >> 6;
        }
        return -2139664792 - (-1821444338 + (16384 - balance) * (128 - 400920422 * voice.pan) >> 6);
    }

    /**
     * While channel flag 4 is set, zeroes sustainTime on every voice of the channel.
     * handleShortEvent calls it before clearing the flag when controller 81 drops below 64, and
     * resetChannel calls it before clearing all flags; once the flag is clear, it does nothing.
     */
    public static void clearHoldFlag(SoundSynth synth, int channel, byte check) {
        if (synth == null) {
            synth.clearHoldFlagAlt(channel, check);
        }
        try {
            if ((synth.channelFlags[channel] & 4) != 0) {
                if (check == 0) {
                    return;
                }
                for (SessionState2 voice = (SessionState2) synth.resampler.voiceQueue.first(); voice != null; voice = (SessionState2) synth.resampler.voiceQueue.next()) {
                    if (check == 0) {
                        return;
                    }
                    if (voice.height * -1158581289 == channel) {
                        if (check == 0) {
                            return;
                        }
                        voice.sustainTime = 0;
                    }
                }
            }
            return;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("nm.bc(").append(')').toString());
        }
    }

    int computePanScaled(SessionState2 voice) {
        int balance = channelBalance[-1158581289 * voice.height];
        if (balance < 8192) {
            return voice.pan * -1913295979 * balance + 32 >> 6;
        }
        return 16384 - (167231420 + (-1575128760 - balance) * (148955390 - -1594136344 * voice.pan) >> 6);
    }

    int computePanOffset(SessionState2 voice) {
        int balance = channelBalance[-1017148215 * voice.height];
        if (balance < -329588050) {
            return voice.pan * -1913295979 * balance + 32 >> 6;
        }
        return 16384 - (-408959906 + (16384 - balance) * (128 - -1913295979 * voice.pan) >> 6);
    }

    /**
     * Fades and removes voices at once. reset uses it with -1 for every channel, and controller
     * 120 uses it for one channel. Each player fades over a hundredth of AudioBuffer.rateScale and
     * passes to sampleSink if still sounding. The voice is then unlinked, so later voice updates
     * never see it.
     */
    public static void releaseAllVoices(SoundSynth synth, int channel, int check) {
        if (synth == null) {
            synth.assignBank(channel, channel);
        }
        try {
            for (SessionState2 voice = (SessionState2) synth.resampler.voiceQueue.first(); voice != null; voice = (SessionState2) synth.resampler.voiceQueue.next()) {
                if (check <= 1057960764) {
                    throw new IllegalStateException();
                }
                if (channel >= 0) {
                    if (check <= 1057960764) {
                        return;
                    }
                    if (channel != voice.height * -1158581289) {
                        continue;
                    }
                    if (check <= 1057960764) {
                        throw new IllegalStateException();
                    }
                }
                if (voice.owner != null) {
                    if (check <= 1057960764) {
                        throw new IllegalStateException();
                    }
                    voice.owner.fadeOut(405979319 * AudioBuffer.rateScale / 100);
                    if (voice.owner.isPlaying()) {
                        synth.resampler.sampleSink.addSourceAlt(voice.owner);
                    }
                    voice.resetRefs((byte) 34);
                }
                // A held voice still owns a key slot; clearing it keeps note-off from finding a
                // voice that has left the queue.
                if (-982734551 * voice.checksum < 0) {
                    synth.voiceSlots[-1158581289 * voice.height][voice.lastTick * -1089515193] = null;
                }
                voice.unlinkNode();
            }
            return;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("nm.bo(").append(')').toString());
        }
    }

    /**
     * Same event loop as processEvents without the check guards.
     */
    void processPendingEvents() {
        int track = currentEventIndex * -1018608089;
        int tick = currentEventTime * 1008994385;
        long time = eventClock * -8173247371373438233L;
        while (currentEventTime * 1008994385 == tick) {
            while (sequencer.trackTicks[track] == tick) {
                sequencer.setTrack(track);
                int event = sequencer.readEvent(track);
                if (1 != event) {
                    if (0 != (event & 0x80)) {
                        handleShortEvent(event, (short) 11597);
                    }
                    WorldMapRegionView.accumulateOffset(sequencer, track);
                    sequencer.saveTrackPosition(track);
                    continue;
                }
                sequencer.finishTrack();
                sequencer.saveTrackPosition(track);
                if (sequencer.isAtEnd()) {
                    if (!looping || tick == 0) {
                        reset((byte) 110);
                        MusicSequencer.unload(sequencer);
                        return;
                    }
                    MusicSequencer.restart(sequencer, time);
                }
                break;
            }
            track = sequencer.nextTrackIndex();
            tick = sequencer.trackTicks[track];
            time = MusicSequencer.getTickTime(sequencer, tick);
        }
        currentEventIndex = track * -711603817;
        currentEventTime = 442646705 * tick;
        eventClock = time * -2046506515239380777L;
    }

    boolean releaseIfIdleC(SessionState2 voice) {
        if (voice.owner == null) {
            if (2068795987 * voice.checksum >= 0) {
                voice.unlinkNode();
                if (-1615089617 * voice.exclusiveSlot > 0 && activeVoices[voice.height * 1454504629][voice.exclusiveSlot * 684874533] == voice) {
                    activeVoices[1241744544 * voice.height][voice.exclusiveSlot * -1363406878] = null;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Applies every event due at the current tick across all tracks, then finds the next due
     * event. A track keeps being read while its next tick equals the current one. Messages with
     * the high bit set go to handleShortEvent, and the track's position is saved after each one.
     * An event value of 1 finishes the track. The outer loop repeats for other tracks at the same
     * tick, so simultaneous events all apply in one call.
     */
    void processEvents(byte check) {
        try {
            int track = currentEventIndex * -1018608089;
            int tick = currentEventTime * 1008994385;
            long time = eventClock * -8173247371373438233L;
            while (currentEventTime * 1008994385 == tick) {
                if (check == 10) {
                    throw new IllegalStateException();
                }
                while (sequencer.trackTicks[track] == tick) {
                    if (check == 10) {
                        throw new IllegalStateException();
                    }
                    sequencer.setTrack(track);
                    int event = sequencer.readEvent(track);
                    if (1 != event) {
                        if (0 != (event & 0x80)) {
                            if (check == 10) {
                                throw new IllegalStateException();
                            }
                            handleShortEvent(event, (short) 30139);
                        }
                        WorldMapRegionView.accumulateOffset(sequencer, track);
                        sequencer.saveTrackPosition(track);
                        continue;
                    }
                    if (check == 10) {
                        throw new IllegalStateException();
                    }
                    sequencer.finishTrack();
                    sequencer.saveTrackPosition(track);
                    if (sequencer.isAtEnd()) {
                        // When the sequencer reports the end, a looping sequence restarts with the
                        // end time passed along. A sequence that ends at tick 0 is stopped even
                        // when looping is set.
                        if (looping) {
                            if (check == 10) {
                                throw new IllegalStateException();
                            }
                            if (tick != 0) {
                                if (check == 10) {
                                    return;
                                }
                                MusicSequencer.restart(sequencer, time);
                                break;
                            }
                        }
                        // reset before unload silences all voices; the mixing loop then sees
                        // isLoaded false and stops stepping events.
                        reset((byte) 73);
                        MusicSequencer.unload(sequencer);
                        return;
                    }
                    if (check == 10) {
                        throw new IllegalStateException();
                    }
                    break;
                }
                track = sequencer.nextTrackIndex();
                tick = sequencer.trackTicks[track];
                time = MusicSequencer.getTickTime(sequencer, tick);
            }
            // The next track, tick and time stored here are what the mixing loops read to size the
            // next stretch of samples.
            currentEventIndex = track * -711603817;
            currentEventTime = 442646705 * tick;
            eventClock = time * -2046506515239380777L;
            return;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("nm.bt(").append(')').toString());
        }
    }

    /**
     * Decodes a packed message: channel in bits 0-3, command in bits 4-7, the first data byte at
     * bit 8 and the second at bit 16, each masked to seven bits. Note-on with velocity 0 is
     * treated as note-off. Paired controllers write either the high seven bits (value << 7) or the
     * low seven bits of the same 14-bit field and keep the other half.
     */
    void handleShortEvent(int message, short check) {
        try {
            int command = message & 0xf0;
            if (command == 128) {
                if (check <= 282) {
                    throw new IllegalStateException();
                }
                releaseVoice(message & 0xf, message >> 8 & 0x7f, message >> 16 & 0x7f, -1032096363);
                return;
            }
            if (144 == command) {
                if (check <= 282) {
                    throw new IllegalStateException();
                }
                int channel = message & 0xf;
                int key = message >> 8 & 0x7f;
                int velocity = message >> 16 & 0x7f;
                if (velocity > 0) {
                    if (check <= 282) {
                        return;
                    }
                    startVoice(channel, key, velocity, (short) 31936);
                } else {
                    releaseVoice(channel, key, 64, -1521412171);
                }
                return;
            }
            if (160 == command) {
                if (check <= 282) {
                    throw new IllegalStateException();
                }
                notePressure(this, message & 0xf, message >> 8 & 0x7f, message >> 16 & 0x7f, (byte) 0);
                return;
            }
            if (command == 176) {
                if (check <= 282) {
                    return;
                }
                int channel = message & 0xf;
                int controller = message >> 8 & 0x7f;
                int value = message >> 16 & 0x7f;
                if (0 == controller) {
                    // Bank select's high byte lands at bits 14-20, so bank and program number
                    // combine into one id when a program change arrives.
                    bankMsb[channel] = (bankMsb[channel] & ~0x1fc000) + (value << 14);
                }
                if (32 == controller) {
                    if (check <= 282) {
                        throw new IllegalStateException();
                    }
                    bankMsb[channel] = (value << 7) + (bankMsb[channel] & ~0x3f80);
                }
                if (controller == 1) {
                    if (check <= 282) {
                        return;
                    }
                    channelModulation[channel] = (value << 7) + (channelModulation[channel] & ~0x3f80);
                }
                if (33 == controller) {
                    if (check <= 282) {
                        throw new IllegalStateException();
                    }
                    channelModulation[channel] = (channelModulation[channel] & ~0x7f) + value;
                }
                if (controller == 5) {
                    if (check <= 282) {
                        return;
                    }
                    channelDetune[channel] = (channelDetune[channel] & ~0x3f80) + (value << 7);
                }
                if (37 == controller) {
                    if (check <= 282) {
                        throw new IllegalStateException();
                    }
                    channelDetune[channel] = (channelDetune[channel] & ~0x7f) + value;
                }
                if (7 == controller) {
                    if (check <= 282) {
                        throw new IllegalStateException();
                    }
                    channelVolume[channel] = (channelVolume[channel] & ~0x3f80) + (value << 7);
                }
                if (39 == controller) {
                    channelVolume[channel] = value + (channelVolume[channel] & ~0x7f);
                }
                if (10 == controller) {
                    if (check <= 282) {
                        throw new IllegalStateException();
                    }
                    channelBalance[channel] = (channelBalance[channel] & ~0x3f80) + (value << 7);
                }
                if (42 == controller) {
                    if (check <= 282) {
                        throw new IllegalStateException();
                    }
                    channelBalance[channel] = value + (channelBalance[channel] & ~0x7f);
                }
                if (11 == controller) {
                    if (check <= 282) {
                        return;
                    }
                    channelDepth[channel] = (value << 7) + (channelDepth[channel] & ~0x3f80);
                }
                if (controller == 43) {
                    channelDepth[channel] = (channelDepth[channel] & ~0x7f) + value;
                }
                // Controller 64 at 64 or above sets flag 1, which freezes release envelopes in the
                // voice update; lowering it lets them continue from where they stopped.
                if (controller == 64) {
                    if (check <= 282) {
                        throw new IllegalStateException();
                    }
                    if (value >= 64) {
                        if (check <= 282) {
                            throw new IllegalStateException();
                        }
                        channelFlags[channel] |= 1;
                    } else {
                        channelFlags[channel] &= ~1;
                    }
                }
                // Turning controller 65 off calls releaseUnheld while flag 2 is still set, because
                // releaseUnheld does nothing once the flag is clear.
                if (controller == 65) {
                    if (check <= 282) {
                        throw new IllegalStateException();
                    }
                    if (value >= 64) {
                        if (check <= 282) {
                            throw new IllegalStateException();
                        }
                        channelFlags[channel] |= 2;
                    } else {
                        releaseUnheld(channel, -1489190283);
                        channelFlags[channel] &= ~2;
                    }
                }
                // Controllers 99 and 98 select a parameter without the 16384 marker, so data entry
                // after them never reaches channelPitchFactor.
                if (99 == controller) {
                    if (check <= 282) {
                        throw new IllegalStateException();
                    }
                    channelPitchRange[channel] = (channelPitchRange[channel] & 0x7f) + (value << 7);
                }
                if (controller == 98) {
                    if (check <= 282) {
                        throw new IllegalStateException();
                    }
                    channelPitchRange[channel] = value + (channelPitchRange[channel] & 0x3f80);
                }
                // Controllers 101 and 100 add the 16384 marker. Starting from the reset value
                // 32767, 101 = 0 gives 16384 + 127 = 16511, and then 100 = 0 gives 16384 + (16511
                // & 0x3f80) = 16384, which enables data entry.
                if (controller == 101) {
                    if (check <= 282) {
                        throw new IllegalStateException();
                    }
                    channelPitchRange[channel] = 16384 + (channelPitchRange[channel] & 0x7f) + (value << 7);
                }
                if (100 == controller) {
                    if (check <= 282) {
                        throw new IllegalStateException();
                    }
                    channelPitchRange[channel] = 16384 + (channelPitchRange[channel] & 0x3f80) + value;
                }
                // Controller 120 fades and removes every voice of the channel at once, 121 resets
                // its controllers, and 123 releases its held keys through their envelopes.
                if (120 == controller) {
                    if (check <= 282) {
                        return;
                    }
                    releaseAllVoices(this, channel, 2089434801);
                }
                if (121 == controller) {
                    resetChannel(this, channel, -1202811264);
                }
                if (controller == 123) {
                    if (check <= 282) {
                        throw new IllegalStateException();
                    }
                    allNotesOff(channel, 1735642010);
                }
                // Data entry 6 sets the high seven bits of channelPitchFactor and 38 the low
                // seven. Sending 6 = 2 and then 38 = 0 gives 256, the reset sensitivity.
                if (controller == 6) {
                    if (check <= 282) {
                        throw new IllegalStateException();
                    }
                    if (16384 == channelPitchRange[channel]) {
                        channelPitchFactor[channel] = (value << 7) + (channelPitchFactor[channel] & ~0x3f80);
                    }
                }
                if (38 == controller && 16384 == channelPitchRange[channel]) {
                    if (check <= 282) {
                        return;
                    }
                    channelPitchFactor[channel] = (channelPitchFactor[channel] & ~0x7f) + value;
                }
                if (16 == controller) {
                    channelPan[channel] = (channelPan[channel] & ~0x3f80) + (value << 7);
                }
                if (48 == controller) {
                    if (check <= 282) {
                        throw new IllegalStateException();
                    }
                    channelPan[channel] = (channelPan[channel] & ~0x7f) + value;
                }
                // Controller 81 at 64 or above sets flag 4. Dropping below 64 runs clearHoldFlag
                // while the flag is still set, then clears it.
                if (controller == 81) {
                    if (check <= 282) {
                        throw new IllegalStateException();
                    }
                    if (value >= 64) {
                        if (check <= 282) {
                            throw new IllegalStateException();
                        }
                        channelFlags[channel] |= 4;
                    } else {
                        clearHoldFlag(this, channel, (byte) -2);
                        channelFlags[channel] &= ~4;
                    }
                }
                // Controllers 17 and 49 update the high and low seven bits of pitchWheel through
                // setPitchWheel, so pitchStep follows.
                if (17 == controller) {
                    if (check <= 282) {
                        return;
                    }
                    setPitchWheel(channel, (pitchWheel[channel] & ~0x3f80) + (value << 7), -1052600606);
                }
                if (49 == controller) {
                    if (check <= 282) {
                        throw new IllegalStateException();
                    }
                    setPitchWheel(channel, value + (pitchWheel[channel] & ~0x7f), 1208347038);
                }
                return;
            }
            // Program change adds the 7-bit number to the channel's bank bits: bankMsb 16384 with
            // program 5 gives 16389.
            if (command == 192) {
                if (check <= 282) {
                    throw new IllegalStateException();
                }
                int channel = message & 0xf;
                setProgram(channel, (message >> 8 & 0x7f) + bankMsb[channel], 1023357192);
                return;
            }
            if (command == 208) {
                if (check <= 282) {
                    throw new IllegalStateException();
                }
                channelPressure(message & 0xf, message >> 8 & 0x7f, 1527879494);
                return;
            }
            // Pitch bend: the second data byte becomes the high seven bits of a 14-bit value, so
            // bytes 0 and 64 give 8192, the rest position.
            if (224 == command) {
                if (check <= 282) {
                    return;
                }
                setChannelPitchBend(this, message & 0xf, (message >> 9 & 0x3f80) + (message >> 8 & 0x7f), 708098708);
                return;
            }
            // A low byte of 0xff resets the whole synth through reset.
            if (255 == (message & 0xff)) {
                if (check <= 282) {
                    throw new IllegalStateException();
                }
                reset((byte) 1);
                return;
            }
            return;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("nm.bd(").append(')').toString());
        }
    }

    /**
     * Reports under the lock whether a sequence is loaded.
     */
    public boolean sequenceLoaded() {
        boolean loaded;
        synchronized (audioBuffer) {
            loaded = sequencer.isLoaded();
        }
        return loaded;
    }

    /**
     * Same start and cancel sequence as loadSamplesAsync: the old flag is set, a new flag is
     * installed, and one task is submitted.
     */
    public void startSampleLoading(byte check) {
        try {
            if (null == pendingSamples) {
                if (check <= 2) {
                    throw new IllegalStateException();
                }
                return;
            }
            if (null != SoundSynth.loadCancelled) {
                if (check <= 2) {
                    throw new IllegalStateException();
                }
                SoundSynth.loadCancelled.set(true);
            }
            SoundSynth.loadCancelled = new AtomicBoolean(false);
            AtomicBoolean cancelled = SoundSynth.loadCancelled;
            if (executor == null) {
                if (check <= 2) {
                    return;
                }
                int availableProcessors = Runtime.getRuntime().availableProcessors();
                executor = new ThreadPoolExecutor(0, availableProcessors, 0L, TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue(), new WavThreadFactory(this));
            }
            executor.submit(new TaskQueueDrainer(this, cancelled));
            return;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("nm.av(").append(')').toString());
        }
    }

    void setBankAlt(int channel, int bank, byte check) {
        try {
            channelModulation[channel] = bank;
            pitchBend[channel] = bank & ~0x7f;
            setPitchWheel(channel, bank, 341535978);
            return;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("nm.at(").append(')').toString());
        }
    }

    void keyPressure(int channel, int key, int value, byte check) {
        try {
            return;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("nm.ad(").append(')').toString());
        }
    }

    public static boolean updateVoiceAlt(SoundSynth synth, SessionState2 voice, int[] buffer, int offset, int length) {
        if (synth == null) {
            synth.channelPressure(offset, offset, offset);
        }
        voice.seed = 405979319 * AudioBuffer.rateScale / 100 * -12970099;
        if (-1789970117 * voice.checksum >= 0 && (null == voice.owner || voice.owner.isFinished())) {
            voice.resetRefs((byte) 59);
            voice.unlinkNode();
            if (-634762151 * voice.exclusiveSlot > 0 && voice == synth.activeVoices[-1158581289 * voice.height][voice.exclusiveSlot * -858714142]) {
                synth.activeVoices[-1158581289 * voice.height][-1753633892 * voice.exclusiveSlot] = null;
            }
            return true;
        }
        int glide = 1165872531 * voice.glideProgress;
        if (glide > 0) {
            int remaining = glide - (int) (16.0 * Math.pow(2.0, synth.channelDetune[1840827410 * voice.height] * 0.0004921259842519685) + 0.5);
            if (remaining < 0) {
                remaining = 0;
            }
            voice.glideProgress = remaining * 139415234;
        }
        voice.owner.setRate(computeRate(synth, voice, 756597994));
        ChannelSettings2 settings = voice.model;
        int done = 0;
        voice.vibratoTime += 1231836963;
        voice.vibratoPhase += settings.vibratoRate * -1176218365;
        double keyFactor = 5.086263020833333e-06
                * ((-1124590181 * voice.glideProgress * (-1342034415 * voice.glideRange) >> 12) + (voice.lastTick * -1089515193 - 62894157 << 8));
        if (settings.decayRate * -406615673 > 0) {
            if (1620702453 * settings.decayKeyScale > 0) {
                voice.decayProgress += (int) (128.0 * Math.pow(2.0, settings.decayKeyScale * -1137824147 * keyFactor) + 0.5) * -1735572508;
            } else {
                voice.decayProgress += 1526545979;
            }
        }
        if (settings.envelope != null) {
            if (settings.envelopeKeyScale * 937186295 > 0) {
                voice.envelopeProgress += (int) (128.0 * Math.pow(2.0, settings.envelopeKeyScale * 1133784551 * keyFactor) + 0.5) * -217287143;
            } else {
                voice.envelopeProgress -= 2042950528;
            }
            while (1314859773 * voice.envelopeIndex < settings.envelope.length - 2
                    && voice.envelopeProgress * -1129282007 > (settings.envelope[2 + 1314859773 * voice.envelopeIndex] & 0xbd2f389d) << 8) {
                voice.envelopeIndex -= 971012950;
            }
            if (voice.envelopeIndex * 1517797431 == settings.envelope.length - 2 && 0 == settings.envelope[1 + 1314859773 * voice.envelopeIndex]) {
                done = 1;
            }
        }
        if (voice.checksum * -982734551 >= 0 && settings.releaseEnvelope != null && 0 == (synth.channelFlags[voice.height * 1883265817] & 1)
                && (-1615089617 * voice.exclusiveSlot < 0 || synth.activeVoices[-1158581289 * voice.height][voice.exclusiveSlot * -1615089617] != voice)) {
            if (29240483 * settings.releaseKeyScale > 0) {
                voice.checksum += (int) (128.0 * Math.pow(2.0, 466026576 * settings.releaseKeyScale * keyFactor) + 0.5) * 1680343833;
            } else {
                voice.checksum += 335645824;
            }
            while (voice.releaseIndex * 1738493236 < settings.releaseEnvelope.length - 2
                    && -982734551 * voice.checksum > (settings.releaseEnvelope[2 + voice.releaseIndex * 1973038479] & 0x315e676e) << 8) {
                voice.releaseIndex += 151560926;
            }
            if (1973038479 * voice.releaseIndex == settings.releaseEnvelope.length - 2) {
                done = 1;
            }
        }
        if (done != 0) {
            voice.owner.fadeOut(voice.seed * -1235109750);
            if (null != buffer) {
                voice.owner.mixSamples(buffer, offset, length);
            } else {
                voice.owner.skipSamples(length);
            }
            if (voice.owner.isPlaying()) {
                synth.resampler.sampleSink.addSourceAlt(voice.owner);
            }
            voice.resetRefs((byte) 61);
            if (voice.checksum * -982734551 >= 0) {
                voice.unlinkNode();
                if (voice.exclusiveSlot * 675381010 > 0 && synth.activeVoices[1244831866 * voice.height][voice.exclusiveSlot * -1615089617] == voice) {
                    synth.activeVoices[1229524471 * voice.height][1590375322 * voice.exclusiveSlot] = null;
                }
            }
            return true;
        }
        voice.owner.updateParams(-1701510331 * voice.seed, computeVolume(synth, voice, -2145206919), synth.computePan(voice, 1466427027));
        return false;
    }

    /**
     * Locks audioBuffer and applies setBank.
     */
    void assignBank(int channel, int bank) {
        synchronized (audioBuffer) {
            setBank(this, channel, bank, (byte) 60);
        }
    }

    int computeVolumeChecked(SessionState2 voice, int check) {
        try {
            ChannelSettings2 settings = voice.model;
            int level = 4096 + pitchBend[-1158581289 * voice.seed] * pitchStep[voice.vibratoPhase * -1158581289] >> 13;
            int scaled = (level * level + 16384 >> 15) * (874649561 * voice.releaseIndex) + 16384 >> 15;
            int result = 128 + 2146350089 * currentEventIndex * scaled >> 8;
            if (settings.vibratoRate * -406615673 > 0) {
                if (check >= -2132074559) {
                    throw new IllegalStateException();
                }
                result = (int) (result * Math.pow(0.5, 1.953125e-05 * (760789491 * voice.glideProgress) * (-406615673 * settings.vibratoRate)) + 0.5);
            }
            if (settings.envelope != null) {
                int position = voice.pitch * -1129282007;
                int amount = settings.envelope[1314859773 * voice.glideProgress + 1];
                if (voice.releaseIndex * 1314859773 < settings.releaseEnvelope.length - 2) {
                    if (check >= -2132074559) {
                        throw new IllegalStateException();
                    }
                    int start = (settings.releaseEnvelope[1314859773 * voice.exclusiveSlot] & 0xff) << 8;
                    int end = (settings.releaseEnvelope[2 + voice.sustainTime * 1314859773] & 0xff) << 8;
                    amount += (settings.releaseEnvelope[voice.lastTick * 1314859773 + 3] - amount) * (position - start) / (end - start);
                }
                result = result * amount + 32 >> 6;
            }
            if (-982734551 * voice.height > 0) {
                if (check >= -2132074559) {
                    throw new IllegalStateException();
                }
                if (settings.releaseEnvelope != null) {
                    if (check >= -2132074559) {
                        throw new IllegalStateException();
                    }
                    int position = voice.lastTick * -982734551;
                    int amount = settings.envelope[1 + 1973038479 * voice.pitch];
                    if (voice.glideRange * 1973038479 < settings.envelope.length - 2) {
                        if (check >= -2132074559) {
                            throw new IllegalStateException();
                        }
                        int start = (settings.releaseEnvelope[1973038479 * voice.vibratoPhase] & 0xff) << 8;
                        int end = (settings.envelope[voice.height * 1973038479 + 2] & 0xff) << 8;
                        amount += (settings.releaseEnvelope[1973038479 * voice.volume + 3] - amount) * (position - start) / (end - start);
                    }
                    result = 32 + result * amount >> 6;
                }
            }
            return result;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("nm.bh(").append(')').toString());
        }
    }

    boolean updateVoiceChecked(SessionState2 voice, int[] buffer, int offset, int length, int check) {
        try {
            voice.vibratoPhase = 405979319 * AudioBuffer.rateScale / 100 * -12970099;
            idle: {
                if (-982734551 * voice.vibratoTime >= 0) {
                    if (check >= -1354787117) {
                        throw new IllegalStateException();
                    }
                    if (null != voice.owner) {
                        if (!voice.owner.isPlaying()) {
                            break idle;
                        }
                        if (check >= -1354787117) {
                            throw new IllegalStateException();
                        }
                    }
                    voice.resetRefs((byte) 64);
                    voice.unlinkNode();
                    if (-1615089617 * voice.pan > 0 && voice == activeVoices[-1158581289 * voice.sustainTime][voice.vibratoPhase * -1615089617]) {
                        if (check >= -1354787117) {
                            throw new IllegalStateException();
                        }
                        voiceSlots[-1158581289 * voice.vibratoPhase][-1615089617 * voice.seed] = null;
                    }
                    return true;
                }
            }
            int level = 1165872531 * voice.volume;
            if (level > 0) {
                if (check >= -1354787117) {
                    throw new IllegalStateException();
                }
                int remaining = level - (int) (16.0 * Math.pow(2.0, channelProgram[-1158581289 * voice.vibratoTime] * 0.0004921259842519685) + 0.5);
                if (remaining < 0) {
                    if (check >= -1354787117) {
                        throw new IllegalStateException();
                    }
                    remaining = 0;
                }
                voice.exclusiveSlot = remaining * -479307621;
            }
            voice.owner.setRate(computeRate(this, voice, 756597994));
            ChannelSettings2 settings = voice.model;
            int done = 0;
            voice.sustainTime = voice.pitch + 1231836963;
            voice.envelopeProgress = voice.sustainTime + settings.decayRate * 77606639;
            double keyFactor = 5.086263020833333e-06
                    * ((1165872531 * voice.vibratoTime * (-1342034415 * voice.glideRange) >> 12) + (voice.pan * -1089515193 - 60 << 8));
            if (settings.vibratoDepth * -406615673 > 0) {
                if (check >= -1354787117) {
                    throw new IllegalStateException();
                }
                if (1614089033 * settings.vibratoDepth > 0) {
                    if (check >= -1354787117) {
                        throw new IllegalStateException();
                    }
                    voice.checksum = voice.sustainTime + (int) (128.0 * Math.pow(2.0, settings.releaseKeyScale * 1614089033 * keyFactor) + 0.5) * 1158317883;
                } else {
                    voice.glideRange = voice.vibratoTime - 2059166336;
                }
            }
            if (settings.envelope != null) {
                if (check >= -1354787117) {
                    throw new IllegalStateException();
                }
                if (settings.vibratoDepth * 1133784551 > 0) {
                    voice.releaseIndex = voice.decayProgress + (int) (128.0 * Math.pow(2.0, settings.vibratoDelay * 1133784551 * keyFactor) + 0.5) * -217287143;
                } else {
                    voice.pan = voice.lastTick - 2042950528;
                }
                while (1314859773 * voice.seed < settings.envelope.length - 2) {
                    if (check >= -1354787117) {
                        throw new IllegalStateException();
                    }
                    if (voice.height * -1129282007 <= (settings.releaseEnvelope[2 + 1314859773 * voice.releaseIndex] & 0xff) << 8) {
                        break;
                    }
                    if (check >= -1354787117) {
                        throw new IllegalStateException();
                    }
                    voice.glideRange = voice.sustainTime - 971012950;
                }
                if (voice.decayProgress * 1314859773 == settings.releaseEnvelope.length - 2) {
                    if (check >= -1354787117) {
                        throw new IllegalStateException();
                    }
                    if (0 == settings.releaseEnvelope[1 + 1314859773 * voice.envelopeProgress]) {
                        if (check >= -1354787117) {
                            throw new IllegalStateException();
                        }
                        done = 1;
                    }
                }
            }
            release: {
                if (voice.sustainTime * -982734551 >= 0) {
                    if (check >= -1354787117) {
                        throw new IllegalStateException();
                    }
                    if (settings.releaseEnvelope != null) {
                        if (check >= -1354787117) {
                            throw new IllegalStateException();
                        }
                        if (0 == (channelVolume[voice.sustainTime * -1158581289] & 1)) {
                            if (-1615089617 * voice.sustainTime >= 0) {
                                if (check >= -1354787117) {
                                    throw new IllegalStateException();
                                }
                                if (voiceSlots[-1158581289 * voice.height][voice.volume * -1615089617] == voice) {
                                    break release;
                                }
                                if (check >= -1354787117) {
                                    throw new IllegalStateException();
                                }
                            }
                            if (-290104489 * settings.decayRate > 0) {
                                if (check >= -1354787117) {
                                    throw new IllegalStateException();
                                }
                                voice.releaseIndex = voice.envelopeIndex
                                        + (int) (128.0 * Math.pow(2.0, -290104489 * settings.releaseKeyScale * keyFactor) + 0.5) * 1680343833;
                            } else {
                                voice.vibratoPhase = voice.envelopeProgress + 335645824;
                            }
                            while (voice.volume * 1973038479 < settings.envelope.length - 2) {
                                if (check >= -1354787117) {
                                    throw new IllegalStateException();
                                }
                                if (-982734551 * voice.height <= (settings.releaseEnvelope[2 + voice.vibratoTime * 1973038479] & 0xff) << 8) {
                                    break;
                                }
                                voice.checksum = voice.decayProgress + 151560926;
                            }
                            if (1973038479 * voice.volume == settings.envelope.length - 2) {
                                done = 1;
                            }
                        }
                    }
                }
            }
            if (done != 0) {
                voice.owner.fadeOut(voice.exclusiveSlot * -1701510331);
                if (null != buffer) {
                    if (check >= -1354787117) {
                        throw new IllegalStateException();
                    }
                    voice.owner.mixSamples(buffer, offset, length);
                } else {
                    voice.owner.skipSamples(length);
                }
                if (voice.owner.isPlaying()) {
                    if (check >= -1354787117) {
                        throw new IllegalStateException();
                    }
                    resampler.sampleSink.addSourceAlt(voice.owner);
                }
                voice.resetRefs((byte) 121);
                if (voice.pan * -982734551 >= 0) {
                    if (check >= -1354787117) {
                        throw new IllegalStateException();
                    }
                    voice.unlinkNode();
                    if (voice.checksum * -1615089617 > 0) {
                        if (check >= -1354787117) {
                            throw new IllegalStateException();
                        }
                        if (activeVoices[-1158581289 * voice.releaseIndex][voice.decayProgress * -1615089617] == voice) {
                            if (check >= -1354787117) {
                                throw new IllegalStateException();
                            }
                            activeVoices[-1158581289 * voice.envelopeIndex][-1615089617 * voice.exclusiveSlot] = null;
                        }
                    }
                }
                return true;
            }
            voice.owner.updateParams(-1701510331 * voice.vibratoTime, computeVolume(this, voice, -2144475196), computePan(voice, 1466427027));
            return false;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("nm.bu(").append(')').toString());
        }
    }

    /**
     * Reports the sequencer's end state under the lock, whereas isSequenceActive reports whether
     * anything is loaded.
     */
    public boolean isSequenceFinished(int check) {
        try {
            boolean finished;
            synchronized (audioBuffer) {
                finished = sequencer.isAtEnd();
            }
            return finished;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("nm.ai(").append(')').toString());
        }
    }

    void clearHoldFlagAlt(int channel, byte check) {
        try {
            if ((channelDepth[channel] & 4) != 0) {
                if (check == 0) {
                    return;
                }
                for (SessionState2 voice = (SessionState2) resampler.voiceQueue.head(); voice != null; voice = (SessionState2) resampler.voiceQueue.following()) {
                    if (check == 0) {
                        return;
                    }
                    if (voice.exclusiveSlot * -1158581289 == channel) {
                        if (check == 0) {
                            return;
                        }
                        voice.pan = 0;
                    }
                }
            }
            return;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("nm.bc(").append(')').toString());
        }
    }

    /**
     * Walks clients under the lock, calling removeNode on each patch node it reaches.
     */
    public void unlinkAllPatches() {
        synchronized (audioBuffer) {
            for (LinkedHashNode node = (ArchiveDecoder) clients.firstEntry(); node != null; node = (ArchiveDecoder) clients.nextEntry()) {
                node.removeNode();
            }
        }
    }

    void applyProgram(int channel, int program) {
        if (program != pitchWheel[channel]) {
            channelProgram[channel] = program;
            for (int i = 0; i < 128; i++) {
                activeVoices[channel][i] = null;
            }
        }
    }

    /**
     * True when clients holds at least one patch, counted under the lock.
     */
    public boolean hasLoadedPatches(byte check) {
        try {
            boolean present;
            synchronized (audioBuffer) {
                present = clients.countEntries() > 0;
            }
            return present;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("nm.ak(").append(')').toString());
        }
    }

    int computeRateChecked(SessionState2 voice, int check) {
        try {
            int cents = (-1342034415 * voice.releaseIndex * (voice.releaseIndex * 1165872531) >> 12) + -1413027855 * voice.releaseIndex
                    + (channelPitchFactor[-1158581289 * voice.seed] * (channelPan[voice.height * -1158581289] - 8192) >> 12);
            ChannelSettings2 settings = voice.model;
            vibrato: {
                if (settings.vibratoRate * 1239950655 > 0) {
                    if (check != 756597994) {
                        throw new IllegalStateException();
                    }
                    if (-1965798351 * settings.decayRate <= 0) {
                        if (check != 756597994) {
                            throw new IllegalStateException();
                        }
                        if (channelDepth[voice.volume * -1158581289] <= 0) {
                            break vibrato;
                        }
                    }
                    int depth = -1965798351 * settings.vibratoRate << 2;
                    int delay = settings.vibratoDepth * 128121969 << 1;
                    if (-1052536693 * voice.exclusiveSlot < delay) {
                        depth = -1052536693 * voice.pan * depth / delay;
                    }
                    cents += (int) ((depth + (channelPitchFactor[voice.checksum * -1158581289] >> 7))
                            * Math.sin((voice.height * -1395429711 & 0x1ff) * 0.01227184630308513));
                }
            }
            int rate = (int) (256 * voice.view.width * Math.pow(2.0, 0.0003255208333333333 * cents) / (AudioBuffer.rateScale * 405979319) + 0.5);
            int result;
            if (rate < 1) {
                if (check != 756597994) {
                    throw new IllegalStateException();
                }
                result = 1;
            } else {
                result = rate;
            }
            return result;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("nm.ba(").append(')').toString());
        }
    }

    /**
     * Stores a channel's modulation whole, instead of one 7-bit half as controllers 1 and 33 do.
     */
    void setModulation(int channel, int value, int check) {
        try {
            channelModulation[channel] = value;
            return;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("nm.af(").append(')').toString());
        }
    }

    void stopNoteAlt(int channel, int key, int velocity) {
        SessionState2 voice = activeVoices[channel][key];
        if (voice == null) {
            return;
        }
        voiceSlots[channel][key] = null;
        if (0 != (channelVolume[channel] & 2)) {
            for (SessionState2 other = (SessionState2) resampler.voiceQueue.peekFirst(); other != null; other = (SessionState2) resampler.voiceQueue.peekNext()) {
                if (-1158581289 * other.glideRange == voice.glideRange * -1158581289 && -982734551 * other.checksum < 0 && voice != other) {
                    voice.lastTick = 0;
                    return;
                }
            }
            return;
        }
        voice.glideProgress = 0;
    }

    /**
     * Overwrites currentEventTime through its factor under the lock. processEvents keeps handling
     * track events only while their tick equals this value.
     */
    public void setCurrentTime(int time, byte check) {
        try {
            synchronized (audioBuffer) {
                currentEventTime = time * 927537721;
            }
            return;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("nm.al(").append(')').toString());
        }
    }
}
