/*
 * Synthesizes a sound effect as 16-bit-range integer samples from parameters read out of a
 * Buffer3. A reader method fills the frequency and amplitude envelopes, optional vibrato, tremolo
 * and gate envelope pairs, up to five harmonics, echo settings and a Filter with its own envelope.
 * A generator then renders into the static samples array in stages: harmonic oscillators evaluated
 * through waveform, gating, in-place echo, a recursive filter, and clamping. The noise and sine
 * tables, the per-harmonic work arrays and samples are static and shared by all instances. A
 * reader must therefore run before a generator, and one generation's result must be used before
 * the next call overwrites the same array.
 */
package unnamed;

import java.util.Random;

/**
 * Each instance holds one sound's parameters; readSound, readSoundV2, readSoundV3 and
 * readSoundStatic consume the same field order, and generate, generateAlt and generateStatic
 * render with the same algorithm.
 */
public class SoundEffect {
    /**
     * Pitch envelope: its startLevel is passed to waveform as the harmonics' shape, and the phase
     * step at envelope value 0 comes from endLevel while at 65536 it comes from holdTime.
     */
    Envelope frequency;
    /**
     * Shared output buffer of 220500 ints made in the static block; every generator clears and
     * returns this same array, so count may not exceed its length without indexing past it.
     */
    static int[] samples;
    /**
     * Entries of -1 or +1, read by waveform shape 4.
     */
    static int[] noiseTable;
    static int[] sineTable;
    /**
     * Per-harmonic phase accumulators, reset to 0 for each active harmonic at the start of a
     * generation; only the low 15 bits matter because waveform masks with 32767.
     */
    static int[] harmonicPhase = new int[5];
    /**
     * Base raised to a harmonic's harmonicSemitone to scale its phase step; the generators write
     * the same literal instead of this constant, and semitone 0 gives a factor of 1.
     */
    static final double semitoneRatio = 1.0057929410678534;
    /**
     * harmonicGain, harmonicStep and harmonicOffset are recomputed per generation; gain is the
     * volume percent in 14-bit fixed point, and step and offset turn pitch-envelope values into
     * phase increments.
     */
    static int[] harmonicGain;
    static int[] harmonicStep;
    static int[] harmonicOffset;
    int loopStart = 500;
    int loopEnd = 0;
    /**
     * A zero entry switches that harmonic off in generation; readers stop filling at the first
     * zero volume and do not clear later entries.
     */
    int[] harmonicVolume = new int[5];
    Filter filter;
    /**
     * Vibrato and tremolo each pair a rate envelope (startLevel as the oscillator shape, endLevel
     * to holdTime as the phase-step range) with a depth envelope giving the oscillator amplitude;
     * readers set both of a pair or neither.
     */
    Envelope vibratoRate;
    Envelope vibratoDepth;
    Envelope tremoloRate;
    Envelope tremoloDepth;
    /**
     * gate and gateModulator set the on and off run lengths of the stage that zeroes samples;
     * readers set them together.
     */
    Envelope gate;
    Envelope gateModulator;
    Envelope amplitude;
    int[] harmonicSemitone = new int[5];
    /**
     * Echo delay in the same units as harmonicDelayMs, turned into samples by multiplying with
     * stepSize; the echo runs only when both this and reverbMix are positive.
     */
    int reverbDelay;
    /**
     * Per-harmonic start offset in samples, harmonicDelayMs times stepSize.
     */
    static int[] harmonicDelaySamples = new int[5];
    int[] harmonicDelayMs = new int[5];
    /**
     * Percent of the delayed sample added back by the echo stage; 50 adds half.
     */
    int reverbMix;
    /**
     * Drives the filter's coefficient choice: readFilter fills it, and its nextSample value
     * divided by 65536 goes to Filter.resolveCount.
     */
    Envelope filterEnvelope;

    /**
     * For a non-null sound this returns the same value as waveform without touching the sound's
     * fields: shape 1 square, 2 sine, 3 ramp, 4 noise, anything else 0.
     */
    public static int sampleWave(SoundEffect sound, int phase, int amplitude, int shape) {
        if (sound == null) {
           return sound.waveform(phase, phase, phase);
        } else if (shape == 1) {
           // First half of each 32768-unit cycle gives +amplitude, the second half -amplitude;
           // phase 16384 is already in the negative half.
           return ((phase & 32767) < 16384) ? amplitude : -amplitude;
        } else if (shape == 2) {
           // Table entries peak near 16384, so the shift by 14 rescales to amplitude; amplitude
           // 1000 at phase 8192, a quarter cycle, gives about 1000.
           return sineTable[phase & 32767] * amplitude >> 14;
        } else if (shape == 3) {
           // Rises from -amplitude at phase 0 to just under +amplitude at 32767; phase 16384 with
           // amplitude 100 gives (16384*100>>14)-100 = 0.
           return ((phase & 32767) * amplitude >> 14) - amplitude;
        } else {
           // Each noise entry is held for 2607 phase units, so the noise changes faster as the
           // phase step grows; the ±1 entry is multiplied by amplitude, not shifted.
           return shape == 4 ? noiseTable[phase / 2607 & 32767] * amplitude : 0;
        }
     }

     /**
      * Reads in a fixed order: frequency and amplitude envelopes, three optional envelope pairs
      * each introduced by a flag byte, a zero-terminated harmonic list, echo delay and mix,
      * loopStart and loopEnd as unsigned shorts, then the filter and its envelope. Fields not
      * reached keep earlier values, so a reused instance can retain old harmonics or modulation
      * envelopes.
      */
     final void readSound(Buffer3 buffer) {
        this.frequency = new Envelope();
        this.frequency.readHeader(buffer);
        this.amplitude = new Envelope();
        this.amplitude.readHeader(buffer);
        // A zero flag leaves vibratoRate and vibratoDepth as they were; generate skips vibrato
        // only when vibratoRate is null.
        int hasModulation = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
        if (hasModulation != 0) {
           buffer.position -= 944624261;
           this.vibratoRate = new Envelope();
           this.vibratoRate.readHeader(buffer);
           this.vibratoDepth = new Envelope();
           this.vibratoDepth.readHeader(buffer);
        }

        hasModulation = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
        if (hasModulation != 0) {
           buffer.position -= 944624261;
           this.tremoloRate = new Envelope();
           this.tremoloRate.readHeader(buffer);
           this.tremoloDepth = new Envelope();
           this.tremoloDepth.readHeader(buffer);
        }

        hasModulation = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
        if (hasModulation != 0) {
           buffer.position -= 944624261;
           this.gate = new Envelope();
           this.gate.readHeader(buffer);
           this.gateModulator = new Envelope();
           this.gateModulator.readHeader(buffer);
        }

        // Each harmonic entry is volume, semitone offset and delay; a zero volume ends the list
        // and nothing more is read for it.
        for(int i = 0; i < 10; ++i) {
           int volume = buffer.readSmartUnsigned((byte) -7);
           if (volume == 0) {
              break;
           }

           this.harmonicVolume[i] = volume;
           this.harmonicSemitone[i] = Buffer3.peekSmart(buffer, 1135282890);
           this.harmonicDelayMs[i] = buffer.readSmartUnsigned((byte) -14);
        }

        // Echo settings follow the harmonic list; a zero delay or mix here turns the echo stage
        // off.
        this.reverbDelay = buffer.readSmartUnsigned((byte) -11);
        this.reverbMix = buffer.readSmartUnsigned((byte) 32);
        this.loopStart = buffer.readUShortAlt(-121167375);
        this.loopEnd = buffer.readUShortAlt(185366130);
        this.filter = new Filter();
        this.filterEnvelope = new Envelope();
        // readFilter fills both the filter's data and filterEnvelope, so they are read together
        // and last.
        this.filter.readFilter(buffer, this.filterEnvelope);
     }

     /**
      * Renders count samples into the shared samples array and returns it; stepSize = count / rate
      * is the number of samples per unit of the delay and timing values, and mode is only passed
      * to Filter.resolveCount. frequency, amplitude and filter are dereferenced unconditionally,
      * so a reader must have run first.
      */
     final int[] generate(int count, int rate, int mode) {
        // Clears only the first count entries; entries past count keep values from earlier calls.
        ArrayUtil.fill(samples, 0, count);
        // A rate below 10 returns the cleared buffer as silence before any envelope is touched.
        if (rate < 10) {
           return samples;
        } else {
           // Example: count 22050 and rate 1000 give stepSize 22.05, so a harmonic delay of 100
           // becomes 2205 samples.
           double stepSize = count / (rate + 0.0);
           this.frequency.reset();
           this.amplitude.reset();
           int vibratoDelta = 0;
           int vibratoBase = 0;
           int vibratoPhase = 0;
           if (this.vibratoRate != null) {
              this.vibratoRate.reset();
              this.vibratoDepth.reset();
              // Multiplying a level by 32.768 and dividing by stepSize gives a phase increment per
              // sample on the 32768-unit cycle; endLevel 1000 at stepSize 22.05 gives vibratoBase
              // 1486, a full cycle in about 22 samples.
              vibratoDelta = (int)((this.vibratoRate.holdTime - this.vibratoRate.endLevel) * 32.768 / stepSize);
              vibratoBase = (int)(this.vibratoRate.endLevel * 32.768 / stepSize);
           }

           int tremoloDelta = 0;
           int tremoloBase = 0;
           int tremoloPhase = 0;
           if (this.tremoloRate != null) {
              this.tremoloRate.reset();
              this.tremoloDepth.reset();
              tremoloDelta = (int)((this.tremoloRate.holdTime - this.tremoloRate.endLevel) * 32.768 / stepSize);
              tremoloBase = (int)(this.tremoloRate.endLevel * 32.768 / stepSize);
           }

           int n;
           // Per-harmonic constants are computed once; the semitone power scales only the step
           // span, not the endLevel offset.
           for(n = 0; n < 5; ++n) {
              if (this.harmonicVolume[n] != 0) {
                 harmonicPhase[n] = 0;
                 harmonicDelaySamples[n] = (int)(this.harmonicDelayMs[n] * stepSize);
                 // Volume 100 gives gain (100<<14)/100 = 16384, volume 50 gives 8192.
                 harmonicGain[n] = (this.harmonicVolume[n] << 14) / 100;
                 harmonicStep[n] = (int)((this.frequency.holdTime - this.frequency.endLevel) * 32.768 * Math.pow(1.0057929410678534, this.harmonicSemitone[n]) / stepSize);
                 harmonicOffset[n] = (int)(this.frequency.endLevel * 32.768 / stepSize);
              }
           }

           // Main synthesis loop: each envelope in use yields one value per sample, so it advances
           // count times here.
           for(n = 0; n < count; ++n) {
              int freqValue = this.frequency.nextSample(count);
              int ampValue = this.amplitude.nextSample(count);
              if (this.vibratoRate != null) {
                 int vibratoValue = this.vibratoRate.nextSample(count);
                 // The vibrato oscillator's output is halved and added to the pitch-envelope value
                 // before that value scales the harmonic steps.
                 freqValue += waveform(vibratoPhase, this.vibratoDepth.nextSample(count), this.vibratoRate.startLevel) >> 1;
                 // vibratoValue 32768 with vibratoDelta 2000 adds (32768*2000>>16) = 1000 plus
                 // vibratoBase to the vibrato phase.
                 vibratoPhase += (vibratoValue * vibratoDelta >> 16) + vibratoBase;
              }

              int k;
              if (this.tremoloRate != null) {
                 k = this.tremoloRate.nextSample(count);
                 // Amplitude is scaled by (wave/2 + 32768)/32768: a wave of 0 keeps it, 16384
                 // multiplies it by 1.25, and -16384 by 0.75.
                 ampValue = ampValue * ((waveform(tremoloPhase, this.tremoloDepth.nextSample(count), this.tremoloRate.startLevel) >> 1) + 32768) >> 15;
                 tremoloPhase += (k * tremoloDelta >> 16) + tremoloBase;
              }

              for(k = 0; k < 5; ++k) {
                 if (this.harmonicVolume[k] != 0) {
                    // A harmonic's output lands harmonicDelaySamples later but uses the envelope
                    // values of sample n; output that would fall at or past count is dropped and
                    // that harmonic's phase stops advancing.
                    int target = n + harmonicDelaySamples[k];
                    if (target < count) {
                       // ampValue 32768 with gain 16384 gives a peak of 32768*16384>>15 = 16384.
                       samples[target] += waveform(harmonicPhase[k], ampValue * harmonicGain[k] >> 15, this.frequency.startLevel);
                       // The phase grows by the envelope-scaled step plus the fixed offset; for
                       // shapes 1 to 3 int overflow only wraps the cycle, since waveform keeps the
                       // low 15 bits.
                       harmonicPhase[k] += (freqValue * harmonicStep[k] >> 16) + harmonicOffset[k];
                    }
                 }
              }
           }

           int k;
           int t;
           // A counter rises 256 per sample and flips the state on reaching a threshold; samples
           // are zeroed while on, which is the starting state. While on, the gate envelope places
           // the threshold between endLevel and holdTime; while off, the modulator does.
           if (this.gate != null) {
              this.gate.reset();
              this.gateModulator.reset();
              n = 0;
              k = 0;
              boolean on = true;

              for(t = 0; t < count; ++t) {
                 int gateValue = this.gate.nextSample(count);
                 int gateModValue = this.gateModulator.nextSample(count);
                 int threshold;
                 if (on) {
                    threshold = this.gate.endLevel + ((this.gate.holdTime - this.gate.endLevel) * gateValue >> 8);
                 } else {
                    threshold = this.gate.endLevel + ((this.gate.holdTime - this.gate.endLevel) * gateModValue >> 8);
                 }

                 n += 256;
                 // With a steady threshold of 2560 the counter reaches it at t = 9, so samples 0
                 // to 8 are zeroed and the off run starts at t = 9 with the counter back at 0.
                 if (n >= threshold) {
                    n = 0;
                    on = !on;
                 }

                 if (on) {
                    samples[t] = 0;
                 }
              }
           }

           // Adding forward in place echoes the echoes too: with a delay of 1102 samples and mix
           // 50, an impulse at 0 reappears at 1102 at half size and at 2204 at a quarter.
           if (this.reverbDelay > 0 && this.reverbMix > 0) {
              n = (int)(this.reverbDelay * stepSize);

              for(k = n; k < count; ++k) {
                 samples[k] += samples[k - n] * this.reverbMix / 100;
              }
           }

           // recursive filter; coefficient counts are refreshed every 128 samples
           if (this.filter.coefficientCounts[0] > 0 || this.filter.coefficientCounts[1] > 0) {
              // n keeps the latest filterEnvelope value; resolveCount turns it into k, the number
              // of input taps, and feedbackCount, the number of output taps.
              this.filterEnvelope.reset();
              n = this.filterEnvelope.nextSample(count + 1);
              k = this.filter.resolveCount(0, n / 65536.0F, mode);
              int feedbackCount = this.filter.resolveCount(1, n / 65536.0F, mode);
              // Filtering is skipped when count is smaller than the two tap counts combined.
              if (count >= k + feedbackCount) {
                 t = 0;
                 int tLimit = feedbackCount;
                 if (feedbackCount > count - k) {
                    tLimit = count - k;
                 }

                 int x;
                 int y;
                 // Start-up run: output t overwrites samples[t] while input taps read
                 // samples[t+k-1-y], indices at or after t that still hold unfiltered input;
                 // feedback taps use only the t outputs already written, since none exist before
                 // index 0.
                 for(; t < tLimit; ++t) {
                    // The newest input used is samples[t+k], scaled by Filter.gain in 16-bit fixed
                    // point; the output lands k samples before it.
                    x = (int)((long)samples[t + k] * Filter.gain >> 16);

                    for(y = 0; y < k; ++y) {
                       x += (int)((long)samples[t + k - 1 - y] * (long)Filter.coefficients[0][y] >> 16);
                    }

                    for(y = 0; y < t; ++y) {
                       x -= (int)((long)samples[t - 1 - y] * (long)Filter.coefficients[1][y] >> 16);
                    }

                    samples[t] = x;
                    n = this.filterEnvelope.nextSample(count + 1);
                 }

                 // x marks the end of the current 128-sample block; after each block the tap
                 // counts are recomputed from the latest envelope value.
                 x = 128;

                 while(true) {
                    // Capping the block end at count - k keeps samples[t+k] inside the rendered
                    // range.
                    if (x > count - k) {
                       x = count - k;
                    }

                    for(; t < x; ++t) {
                       y = (int)((long)samples[t + k] * Filter.gain >> 16);

                       int z;
                       for(z = 0; z < k; ++z) {
                          y += (int)((long)samples[t + k - 1 - z] * (long)Filter.coefficients[0][z] >> 16);
                       }

                       for(z = 0; z < feedbackCount; ++z) {
                          y -= (int)((long)samples[t - 1 - z] * (long)Filter.coefficients[1][z] >> 16);
                       }

                       samples[t] = y;
                       n = this.filterEnvelope.nextSample(count + 1);
                    }

                    // Past count - k the newest inputs would lie beyond count, so the gain term is
                    // dropped and z starts at t+k-count; with count 1000, k 4 and t 997, z runs 1
                    // to 3 and reads indices 999, 998 and 997.
                    if (t >= count - k) {
                       while(t < count) {
                          y = 0;

                          for(int z = t + k - count; z < k; ++z) {
                             y += (int)((long)samples[t + k - 1 - z] * (long)Filter.coefficients[0][z] >> 16);
                          }

                          for(int z = 0; z < feedbackCount; ++z) {
                             y -= (int)((long)samples[t - 1 - z] * (long)Filter.coefficients[1][z] >> 16);
                          }

                          samples[t] = y;
                          this.filterEnvelope.nextSample(count + 1);
                          ++t;
                       }
                       break;
                    }

                    // Counts for the next block come from n, the envelope value after the last
                    // filtered sample of this block.
                    k = this.filter.resolveCount(0, n / 65536.0F, mode);
                    feedbackCount = this.filter.resolveCount(1, n / 65536.0F, mode);
                    x += 128;
                 }
              }
           }

           // Harmonics, echo and filter sums are plain ints and can leave the signed 16-bit range,
           // so each sample is clamped to -32768..32767 here.
           for(n = 0; n < count; ++n) {
              if (samples[n] < -32768) {
                 samples[n] = -32768;
              }

              if (samples[n] > 32767) {
                 samples[n] = 32767;
              }
           }

           return samples;
        }
     }

     /**
      * Evaluates one oscillator sample with phase taken modulo 32768 and shape choosing square 1,
      * sine 2, ramp 3 or noise 4, anything else 0; the generators call it for harmonics and both
      * modulation oscillators, with shapes from each envelope's startLevel.
      */
     final int waveform(int phase, int amplitude, int shape) {
        if (shape == 1) {
           return ((phase & 32767) < 16384) ? amplitude : -amplitude;
        } else if (shape == 2) {
           return sineTable[phase & 32767] * amplitude >> 14;
        } else if (shape == 3) {
           return ((phase & 32767) * amplitude >> 14) - amplitude;
        } else {
           // The division happens before the mask, so a negative phase still yields an index in
           // 0..32767.
           return shape == 4 ? noiseTable[phase / 2607 & 32767] * amplitude : 0;
        }
     }

     /**
      * Reads the same fields in the same order as readSound, with its own argument bytes to the
      * Buffer3 readers; fields not reached likewise keep earlier values.
      */
     final void readSoundV2(Buffer3 buffer) {
        this.frequency = new Envelope();
        this.frequency.readHeader(buffer);
        this.amplitude = new Envelope();
        this.amplitude.readHeader(buffer);
        int hasModulation = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
        if (hasModulation != 0) {
           buffer.position -= 944624261;
           this.vibratoRate = new Envelope();
           this.vibratoRate.readHeader(buffer);
           this.vibratoDepth = new Envelope();
           this.vibratoDepth.readHeader(buffer);
        }

        hasModulation = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
        if (hasModulation != 0) {
           buffer.position -= 944624261;
           this.tremoloRate = new Envelope();
           this.tremoloRate.readHeader(buffer);
           this.tremoloDepth = new Envelope();
           this.tremoloDepth.readHeader(buffer);
        }

        hasModulation = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
        if (hasModulation != 0) {
           buffer.position -= 944624261;
           this.gate = new Envelope();
           this.gate.readHeader(buffer);
           this.gateModulator = new Envelope();
           this.gateModulator.readHeader(buffer);
        }

        // A zero volume ends the list; later harmonic entries keep whatever they held.
        for(int i = 0; i < 10; ++i) {
           int volume = buffer.readSmartUnsigned((byte) -30);
           if (volume == 0) {
              break;
           }

           this.harmonicVolume[i] = volume;
           this.harmonicSemitone[i] = Buffer3.peekSmart(buffer, -19057268);
           this.harmonicDelayMs[i] = buffer.readSmartUnsigned((byte) -53);
        }

        // Echo delay and mix, then loopStart and loopEnd, then readFilter filling filter and
        // filterEnvelope.
        this.reverbDelay = buffer.readSmartUnsigned((byte) -54);
        this.reverbMix = buffer.readSmartUnsigned((byte) -30);
        this.loopStart = buffer.readUShortAlt(106777852);
        this.loopEnd = buffer.readUShortAlt(1817462478);
        this.filter = new Filter();
        this.filterEnvelope = new Envelope();
        this.filter.readFilter(buffer, this.filterEnvelope);
     }

     /**
      * Renders sound with the same steps and rules as generate into the shared samples array and
      * returns it; sound's fields must have been filled by a reader first.
      */
     public static int[] generateStatic(SoundEffect sound, int sampleCount, int rate, int mode) {
        if (sound == null) {
           sound.waveform(sampleCount, sampleCount, sampleCount);
        }
        ArrayUtil.fill(SoundEffect.samples, 0, sampleCount);
        if (rate < 10) {
           return SoundEffect.samples;
        }

        // Example: sampleCount 8000 with rate 500 gives stepSize 16.
        double stepSize = sampleCount / (rate + 0.0);
        sound.frequency.reset();
        sound.amplitude.reset();

        int vibratoDelta = 0;
        int vibratoBase = 0;
        int vibratoPhase = 0;
        if (sound.vibratoRate != null) {
           sound.vibratoRate.reset();
           sound.vibratoDepth.reset();
           vibratoDelta = (int)((sound.vibratoRate.holdTime - sound.vibratoRate.endLevel) * 32.768 / stepSize);
           vibratoBase = (int)(sound.vibratoRate.endLevel * 32.768 / stepSize);
        }

        int tremoloDelta = 0;
        int tremoloBase = 0;
        int tremoloPhase = 0;
        if (sound.tremoloRate != null) {
           sound.tremoloRate.reset();
           sound.tremoloDepth.reset();
           tremoloDelta = (int)((sound.tremoloRate.holdTime - sound.tremoloRate.endLevel) * 32.768 / stepSize);
           tremoloBase = (int)(sound.tremoloRate.endLevel * 32.768 / stepSize);
        }

        for(int n = 0; n < 5; ++n) {
           if (sound.harmonicVolume[n] != 0) {
              harmonicPhase[n] = 0;
              harmonicDelaySamples[n] = (int)(sound.harmonicDelayMs[n] * stepSize);
              harmonicGain[n] = (sound.harmonicVolume[n] << 14) / 100;
              // Semitone 0 leaves the step unchanged; positive values enlarge it and raise the
              // harmonic's pitch, while harmonicOffset does not change.
              harmonicStep[n] = (int)((sound.frequency.holdTime - sound.frequency.endLevel) * 32.768 * Math.pow(1.0057929410678534, sound.harmonicSemitone[n]) / stepSize);
              harmonicOffset[n] = (int)(sound.frequency.endLevel * 32.768 / stepSize);
           }
        }

        // One value per active envelope per sample, feeding the harmonics below.
        for(int n = 0; n < sampleCount; ++n) {
           int freqValue = sound.frequency.nextSample(sampleCount);
           int ampValue = sound.amplitude.nextSample(sampleCount);
           if (sound.vibratoRate != null) {
              int vibratoValue = sound.vibratoRate.nextSample(sampleCount);
              freqValue += sound.waveform(vibratoPhase, sound.vibratoDepth.nextSample(sampleCount), sound.vibratoRate.startLevel) >> 1;
              vibratoPhase += (vibratoValue * vibratoDelta >> 16) + vibratoBase;
           }

           if (sound.tremoloRate != null) {
              int tremoloValue = sound.tremoloRate.nextSample(sampleCount);
              // A tremolo wave of -32768 gives (-16384+32768)>>15 scaling, which halves the
              // amplitude.
              ampValue = ampValue * ((sound.waveform(tremoloPhase, sound.tremoloDepth.nextSample(sampleCount), sound.tremoloRate.startLevel) >> 1) + 32768) >> 15;
              tremoloPhase += (tremoloValue * tremoloDelta >> 16) + tremoloBase;
           }

           for(int k = 0; k < 5; ++k) {
              if (sound.harmonicVolume[k] != 0) {
                 int target = n + harmonicDelaySamples[k];
                 if (target < sampleCount) {
                    SoundEffect.samples[target] += sound.waveform(harmonicPhase[k], ampValue * harmonicGain[k] >> 15, sound.frequency.startLevel);
                    harmonicPhase[k] += (freqValue * harmonicStep[k] >> 16) + harmonicOffset[k];
                 }
              }
           }
        }

        // Same gate as generate: counter up 256 per sample, state flips at the threshold, samples
        // zeroed while on.
        if (sound.gate != null) {
           sound.gate.reset();
           sound.gateModulator.reset();
           int n = 0;
           int k = 0;
           boolean on = true;

           for(int t = 0; t < sampleCount; ++t) {
              int gateValue = sound.gate.nextSample(sampleCount);
              int gateModValue = sound.gateModulator.nextSample(sampleCount);
              int threshold;
              if (on) {
                 threshold = sound.gate.endLevel + ((sound.gate.holdTime - sound.gate.endLevel) * gateValue >> 8);
              } else {
                 threshold = sound.gate.endLevel + ((sound.gate.holdTime - sound.gate.endLevel) * gateModValue >> 8);
              }

              n += 256;
              // With a steady threshold of 512 the state flips every second sample: sample 0 is
              // zeroed, 1 and 2 kept, 3 and 4 zeroed.
              if (n >= threshold) {
                 n = 0;
                 on = !on;
              }

              if (on) {
                 SoundEffect.samples[t] = 0;
              }
           }
        }

        // Delay 10 at stepSize 16 is 160 samples; mix 100 repeats an impulse at full size every
        // 160 samples to the end of the buffer.
        if (sound.reverbDelay > 0 && sound.reverbMix > 0) {
           int n = (int)(sound.reverbDelay * stepSize);

           for(int k = n; k < sampleCount; ++k) {
              SoundEffect.samples[k] += SoundEffect.samples[k - n] * sound.reverbMix / 100;
           }
        }

        // recursive filter; coefficient counts are refreshed every 128 samples
        if (sound.filter.coefficientCounts[0] > 0 || sound.filter.coefficientCounts[1] > 0) {
           sound.filterEnvelope.reset();
           int n = sound.filterEnvelope.nextSample(sampleCount + 1);
           int k = sound.filter.resolveCount(0, n / 65536.0F, mode);
           int tCount = sound.filter.resolveCount(1, n / 65536.0F, mode);
           // Same tap scheme as generate, with tCount as the number of feedback taps.
           if (sampleCount >= k + tCount) {
              int t = 0;
              int tLimit = tCount;
              if (tCount > sampleCount - k) {
                 tLimit = sampleCount - k;
              }

              int x;
              for(; t < tLimit; ++t) {
                 x = (int)((long)SoundEffect.samples[t + k] * Filter.gain >> 16);

                 for(int y = 0; y < k; ++y) {
                    x += (int)((long)SoundEffect.samples[t + k - 1 - y] * (long)Filter.coefficients[0][y] >> 16);
                 }

                 for(int y = 0; y < t; ++y) {
                    x -= (int)((long)SoundEffect.samples[t - 1 - y] * (long)Filter.coefficients[1][y] >> 16);
                 }

                 SoundEffect.samples[t] = x;
                 n = sound.filterEnvelope.nextSample(sampleCount + 1);
              }

              x = 128;

              // 128-sample blocks, each capped so that samples[t+k] stays below sampleCount.
              while(true) {
                 if (x > sampleCount - k) {
                    x = sampleCount - k;
                 }

                 while(t < x) {
                    int y = (int)((long)SoundEffect.samples[t + k] * Filter.gain >> 16);

                    int z;
                    for(z = 0; z < k; ++z) {
                       y += (int)((long)SoundEffect.samples[t + k - 1 - z] * (long)Filter.coefficients[0][z] >> 16);
                    }

                    for(z = 0; z < tCount; ++z) {
                       y -= (int)((long)SoundEffect.samples[t - 1 - z] * (long)Filter.coefficients[1][z] >> 16);
                    }

                    SoundEffect.samples[t] = y;
                    n = sound.filterEnvelope.nextSample(sampleCount + 1);
                    ++t;
                 }

                 // Tail: input taps beyond sampleCount are skipped and the gain term is dropped.
                 if (t >= sampleCount - k) {
                    while(t < sampleCount) {
                       int y = 0;

                       for(int z = t + k - sampleCount; z < k; ++z) {
                          y += (int)((long)SoundEffect.samples[t + k - 1 - z] * (long)Filter.coefficients[0][z] >> 16);
                       }

                       for(int z = 0; z < tCount; ++z) {
                          y -= (int)((long)SoundEffect.samples[t - 1 - z] * (long)Filter.coefficients[1][z] >> 16);
                       }

                       SoundEffect.samples[t] = y;
                       sound.filterEnvelope.nextSample(sampleCount + 1);
                       ++t;
                    }
                    break;
                 }

                 k = sound.filter.resolveCount(0, n / 65536.0F, mode);
                 tCount = sound.filter.resolveCount(1, n / 65536.0F, mode);
                 x += 128;
              }
           }
        }

        // Clamp to the signed 16-bit range.
        for(int n = 0; n < sampleCount; ++n) {
           if (SoundEffect.samples[n] < -32768) {
              SoundEffect.samples[n] = -32768;
           }

           if (SoundEffect.samples[n] > 32767) {
              SoundEffect.samples[n] = 32767;
           }
        }

        return SoundEffect.samples;
     }

     static {
        // The three harmonic work arrays get five entries, matching the per-instance harmonic
        // arrays.
        SoundEffect.harmonicGain = new int[5];
        harmonicStep = new int[5];
        harmonicOffset = new int[5];
        SoundEffect.noiseTable = new int[32768];
        // A fixed seed gives the same noise table on every run.
        Random random = new Random(0L);

        // random -1 / +1 values
        for(int i = 0; i < 32768; ++i) {
           SoundEffect.noiseTable[i] = (random.nextInt() & 2) - 1;
        }

        SoundEffect.sineTable = new int[32768];

        // one full sine period over the table, scaled to 16384
        for(int i = 0; i < 32768; ++i) {
           // 8192 lands at a quarter of the period, so the table peaks near 16384 there and near
           // -16384 at 24576.
           SoundEffect.sineTable[i] = (int)(Math.sin(i / 5215.1903) * 16384.0);
        }

        // 220500 entries bound the count any generator may render.
        SoundEffect.samples = new int[220500];
     }

    /**
     * Echo delay 0 with mix 100, so the echo stage stays off until a reader sets a positive delay.
     */
    SoundEffect() {
        this.reverbDelay = 0;
        this.reverbMix = 100;
     }
    /**
     * Same mapping as waveform, written as early returns.
     */
    final int maskedWaveform(int phase, int amplitude, int shape) {
        if (shape == 1) {
           return ((phase & 32767) < 16384) ? amplitude : -amplitude;
        }
        if (shape == 2) {
           return sineTable[phase & 32767] * amplitude >> 14;
        }
        if (shape == 3) {
           return ((phase & 32767) * amplitude >> 14) - amplitude;
        }
        return shape == 4 ? noiseTable[phase / 2607 & 32767] * amplitude : 0;
    }

    /**
     * Fills a non-null sound with the same field order and rules as readSound.
     */
    public static void readSoundStatic(SoundEffect sound, Buffer3 buffer) {
        if (sound == null) {
           sound.readSoundV2(buffer);
        } else {
           sound.frequency = new Envelope();
           sound.frequency.readHeader(buffer);
           sound.amplitude = new Envelope();
           sound.amplitude.readHeader(buffer);
           int hasModulation = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
           if (hasModulation != 0) {
              buffer.position -= 944624261;
              sound.vibratoRate = new Envelope();
              sound.vibratoRate.readHeader(buffer);
              sound.vibratoDepth = new Envelope();
              sound.vibratoDepth.readHeader(buffer);
           }

           hasModulation = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
           if (hasModulation != 0) {
              buffer.position -= 944624261;
              sound.tremoloRate = new Envelope();
              sound.tremoloRate.readHeader(buffer);
              sound.tremoloDepth = new Envelope();
              sound.tremoloDepth.readHeader(buffer);
           }

           hasModulation = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
           if (hasModulation != 0) {
              buffer.position -= 944624261;
              sound.gate = new Envelope();
              sound.gate.readHeader(buffer);
              sound.gateModulator = new Envelope();
              sound.gateModulator.readHeader(buffer);
           }

           for(int i = 0; i < 10; ++i) {
              // Harmonic entries are read until a zero volume.
              int volume = buffer.readSmartUnsigned((byte) 48);
              if (volume == 0) {
                 break;
              }

              sound.harmonicVolume[i] = volume;
              sound.harmonicSemitone[i] = Buffer3.peekSmart(buffer, 502457690);
              sound.harmonicDelayMs[i] = buffer.readSmartUnsigned((byte) 18);
           }

           sound.reverbDelay = buffer.readSmartUnsigned((byte) 32);
           sound.reverbMix = buffer.readSmartUnsigned((byte) -61);
           sound.loopStart = buffer.readUShortAlt(-7262575);
           sound.loopEnd = buffer.readUShortAlt(511119231);
           sound.filter = new Filter();
           sound.filterEnvelope = new Envelope();
           sound.filter.readFilter(buffer, sound.filterEnvelope);
        }
     }

     /**
      * Same field order and rules as readSound, with its own argument bytes to the Buffer3
      * readers.
      */
     final void readSoundV3(Buffer3 buffer) {
        this.frequency = new Envelope();
        this.frequency.readHeader(buffer);
        this.amplitude = new Envelope();
        this.amplitude.readHeader(buffer);
        int hasModulation = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
        if (hasModulation != 0) {
           buffer.position -= 944624261;
           this.vibratoRate = new Envelope();
           this.vibratoRate.readHeader(buffer);
           this.vibratoDepth = new Envelope();
           this.vibratoDepth.readHeader(buffer);
        }

        hasModulation = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
        if (hasModulation != 0) {
           buffer.position -= 944624261;
           this.tremoloRate = new Envelope();
           this.tremoloRate.readHeader(buffer);
           this.tremoloDepth = new Envelope();
           this.tremoloDepth.readHeader(buffer);
        }

        hasModulation = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
        if (hasModulation != 0) {
           buffer.position -= 944624261;
           this.gate = new Envelope();
           this.gate.readHeader(buffer);
           this.gateModulator = new Envelope();
           this.gateModulator.readHeader(buffer);
        }

        for(int i = 0; i < 10; ++i) {
           int volume = buffer.readSmartUnsigned((byte) 45);
           if (volume == 0) {
              break;
           }

           this.harmonicVolume[i] = volume;
           this.harmonicSemitone[i] = Buffer3.peekSmart(buffer, 2112113404);
           this.harmonicDelayMs[i] = buffer.readSmartUnsigned((byte) -72);
        }

        // Echo, loop values and filter follow the harmonic list, as in readSound.
        this.reverbDelay = buffer.readSmartUnsigned((byte) -101);
        this.reverbMix = buffer.readSmartUnsigned((byte) -19);
        this.loopStart = buffer.readUShortAlt(1947588058);
        this.loopEnd = buffer.readUShortAlt(1495575336);
        this.filter = new Filter();
        this.filterEnvelope = new Envelope();
        this.filter.readFilter(buffer, this.filterEnvelope);
     }

    /**
     * Same rendering as generate, step for step, on this instance's fields.
     */
    final int[] generateAlt(int count, int rate, int mode) {
        ArrayUtil.fill(samples, 0, count);
        if (rate < 10) {
           return samples;
        } else {
           // Example: count 4410 with rate 100 gives stepSize 44.1.
           double stepSize = count / (rate + 0.0);
           this.frequency.reset();
           this.amplitude.reset();
           int vibratoDelta = 0;
           int vibratoBase = 0;
           int vibratoPhase = 0;
           if (this.vibratoRate != null) {
              this.vibratoRate.reset();
              this.vibratoDepth.reset();
              vibratoDelta = (int)((this.vibratoRate.holdTime - this.vibratoRate.endLevel) * 32.768 / stepSize);
              vibratoBase = (int)(this.vibratoRate.endLevel * 32.768 / stepSize);
           }

           int tremoloDelta = 0;
           int tremoloBase = 0;
           int tremoloPhase = 0;
           if (this.tremoloRate != null) {
              this.tremoloRate.reset();
              this.tremoloDepth.reset();
              tremoloDelta = (int)((this.tremoloRate.holdTime - this.tremoloRate.endLevel) * 32.768 / stepSize);
              tremoloBase = (int)(this.tremoloRate.endLevel * 32.768 / stepSize);
           }

           int n;
           for(n = 0; n < 5; ++n) {
              if (this.harmonicVolume[n] != 0) {
                 harmonicPhase[n] = 0;
                 // A harmonic delay of 10 at stepSize 44.1 shifts that harmonic 441 samples later.
                 harmonicDelaySamples[n] = (int)(this.harmonicDelayMs[n] * stepSize);
                 harmonicGain[n] = (this.harmonicVolume[n] << 14) / 100;
                 harmonicStep[n] = (int)((this.frequency.holdTime - this.frequency.endLevel) * 32.768 * Math.pow(1.0057929410678534, this.harmonicSemitone[n]) / stepSize);
                 harmonicOffset[n] = (int)(this.frequency.endLevel * 32.768 / stepSize);
              }
           }

           for(n = 0; n < count; ++n) {
              int freqValue = this.frequency.nextSample(count);
              int ampValue = this.amplitude.nextSample(count);
              if (this.vibratoRate != null) {
                 int vibratoValue = this.vibratoRate.nextSample(count);
                 freqValue += waveform(vibratoPhase, this.vibratoDepth.nextSample(count), this.vibratoRate.startLevel) >> 1;
                 vibratoPhase += (vibratoValue * vibratoDelta >> 16) + vibratoBase;
              }

              int k;
              if (this.tremoloRate != null) {
                 k = this.tremoloRate.nextSample(count);
                 // Tremolo scaling as in generate: a wave of 0 keeps the amplitude.
                 ampValue = ampValue * ((waveform(tremoloPhase, this.tremoloDepth.nextSample(count), this.tremoloRate.startLevel) >> 1) + 32768) >> 15;
                 tremoloPhase += (k * tremoloDelta >> 16) + tremoloBase;
              }

              for(k = 0; k < 5; ++k) {
                 if (this.harmonicVolume[k] != 0) {
                    int target = n + harmonicDelaySamples[k];
                    if (target < count) {
                       // Output landing at or past count is dropped and that harmonic's phase then
                       // stops advancing.
                       samples[target] += waveform(harmonicPhase[k], ampValue * harmonicGain[k] >> 15, this.frequency.startLevel);
                       harmonicPhase[k] += (freqValue * harmonicStep[k] >> 16) + harmonicOffset[k];
                    }
                 }
              }
           }

           int k;
           int t;
           if (this.gate != null) {
              this.gate.reset();
              this.gateModulator.reset();
              n = 0;
              k = 0;
              boolean on = true;

              for(t = 0; t < count; ++t) {
                 int gateValue = this.gate.nextSample(count);
                 int gateModValue = this.gateModulator.nextSample(count);
                 int threshold;
                 if (on) {
                    threshold = this.gate.endLevel + ((this.gate.holdTime - this.gate.endLevel) * gateValue >> 8);
                 } else {
                    threshold = this.gate.endLevel + ((this.gate.holdTime - this.gate.endLevel) * gateModValue >> 8);
                 }

                 n += 256;
                 // When the counter reaches the threshold it resets to 0 and the gate flips.
                 if (n >= threshold) {
                    n = 0;
                    on = !on;
                 }

                 if (on) {
                    samples[t] = 0;
                 }
              }
           }

           if (this.reverbDelay > 0 && this.reverbMix > 0) {
              // The delay converts to samples through stepSize before the in-place echo.
              n = (int)(this.reverbDelay * stepSize);

              for(k = n; k < count; ++k) {
                 samples[k] += samples[k - n] * this.reverbMix / 100;
              }
           }

           // recursive filter; coefficient counts are refreshed every 128 samples
           if (this.filter.coefficientCounts[0] > 0 || this.filter.coefficientCounts[1] > 0) {
              this.filterEnvelope.reset();
              n = this.filterEnvelope.nextSample(count + 1);
              k = this.filter.resolveCount(0, n / 65536.0F, mode);
              int feedbackCount = this.filter.resolveCount(1, n / 65536.0F, mode);
              // Filter runs only when count covers both tap counts.
              if (count >= k + feedbackCount) {
                 t = 0;
                 int tLimit = feedbackCount;
                 if (feedbackCount > count - k) {
                    tLimit = count - k;
                 }

                 int x;
                 int y;
                 for(; t < tLimit; ++t) {
                    x = (int)((long)samples[t + k] * Filter.gain >> 16);

                    for(y = 0; y < k; ++y) {
                       x += (int)((long)samples[t + k - 1 - y] * (long)Filter.coefficients[0][y] >> 16);
                    }

                    for(y = 0; y < t; ++y) {
                       x -= (int)((long)samples[t - 1 - y] * (long)Filter.coefficients[1][y] >> 16);
                    }

                    samples[t] = x;
                    n = this.filterEnvelope.nextSample(count + 1);
                 }

                 x = 128;

                 while(true) {
                    if (x > count - k) {
                       x = count - k;
                    }

                    for(; t < x; ++t) {
                       y = (int)((long)samples[t + k] * Filter.gain >> 16);

                       int z;
                       for(z = 0; z < k; ++z) {
                          y += (int)((long)samples[t + k - 1 - z] * (long)Filter.coefficients[0][z] >> 16);
                       }

                       for(z = 0; z < feedbackCount; ++z) {
                          y -= (int)((long)samples[t - 1 - z] * (long)Filter.coefficients[1][z] >> 16);
                       }

                       samples[t] = y;
                       n = this.filterEnvelope.nextSample(count + 1);
                    }

                    if (t >= count - k) {
                       while(t < count) {
                          y = 0;

                          // Input taps past count are skipped, so the last outputs use fewer
                          // inputs.
                          for(int z = t + k - count; z < k; ++z) {
                             y += (int)((long)samples[t + k - 1 - z] * (long)Filter.coefficients[0][z] >> 16);
                          }

                          for(int z = 0; z < feedbackCount; ++z) {
                             y -= (int)((long)samples[t - 1 - z] * (long)Filter.coefficients[1][z] >> 16);
                          }

                          samples[t] = y;
                          this.filterEnvelope.nextSample(count + 1);
                          ++t;
                       }
                       break;
                    }

                    k = this.filter.resolveCount(0, n / 65536.0F, mode);
                    feedbackCount = this.filter.resolveCount(1, n / 65536.0F, mode);
                    x += 128;
                 }
              }
           }

           // Clamp to the signed 16-bit range before returning the shared buffer.
           for(n = 0; n < count; ++n) {
              if (samples[n] < -32768) {
                 samples[n] = -32768;
              }

              if (samples[n] > 32767) {
                 samples[n] = 32767;
              }
           }

           return samples;
        }
     }
}
