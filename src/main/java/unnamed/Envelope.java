/*
 * Drives a piecewise-linear envelope whose segments are (duration, level) pairs read from a
 * Buffer3. Each duration is a fraction, in 1/65536 units, of a length the caller passes to every
 * step call. Repeated step calls walk a level held in 15-bit fixed point from the segment just
 * finished toward the next segment's level. Stepping resumes from the position, segmentEnd and
 * segmentIndex left by earlier calls, so a new pass starts with one of the reset methods. Several
 * methods repeat the same stepping or reading logic under different names.
 */
package unnamed;

public class Envelope {
  int step;
  
  int segmentIndex;
  
  int endLevel;
  
  int segmentCount = 2;
  
  int[] durations = new int[2];
  
  int[] levels = new int[2];
  
  int startLevel;
  
  int holdTime;
  
  int segmentEnd;
  
  /**
   * level holds the current value shifted left by 15, so the largest default level, 65535 << 15 =
   * 2147450880, still fits in an int.
   */
  int level;
  
  int position;
  
  // advances one sample along the piecewise-linear envelope (15-bit fixed point)
  final int stepSample(int length) {
    // On reaching segmentEnd, the level snaps to the level of the segment just finished, then the
    // next segment's end and per-sample step are computed. segmentIndex is clamped so that the
    // last segment repeats once all segments are used.
    if (this.position >= this.segmentEnd) {
      this.level = this.levels[this.segmentIndex++] << 15;
      if (this.segmentIndex >= this.segmentCount)
        this.segmentIndex = this.segmentCount - 1; 
      // With the default second duration 65535 and a length of 1000, segmentEnd = (int)(65535 /
      // 65536.0 * 1000) = 999.
      this.segmentEnd = (int)((this.durations[this.segmentIndex] / 65536.0D) * length);
      // The step is recomputed only when the new end lies past position, which keeps the divisor
      // positive; with the defaults it becomes (2147450880 - 0) / 999 = 2149600.
      if (this.segmentEnd > this.position)
        this.step = ((this.levels[this.segmentIndex] << 15) - this.level) / (this.segmentEnd - this.position); 
    } 
    this.level += this.step;
    this.position++;
    // Returns the level from before this call's increment, so the first call after a reset gives 0
    // and the second gives 2149600 >> 15 = 65.
    return this.level - this.step >> 15;
  }
  
  public static void resetState(Envelope env) {
    if (env == null) {
      env.clearState();
    } else {
      // Clears the same five fields as reset and clearState, so the next step call takes the
      // segment-start branch at segment 0.
      env.segmentEnd = 0;
      env.segmentIndex = 0;
      env.step = 0;
      env.level = 0;
      env.position = 0;
    } 
  }
  
  /**
   * Same stepping arithmetic as stepSample, applied to the envelope passed in.
   */
  public static int stepSampleOf(Envelope envelope, int length) {
    if (envelope.position >= envelope.segmentEnd) {
      envelope.level = envelope.levels[envelope.segmentIndex++] << 15;
      if (envelope.segmentIndex >= envelope.segmentCount)
        envelope.segmentIndex = envelope.segmentCount - 1; 
      envelope.segmentEnd = (int)((envelope.durations[envelope.segmentIndex] / 65536.0D) * length);
      if (envelope.segmentEnd > envelope.position)
        envelope.step = ((envelope.levels[envelope.segmentIndex] << 15) - envelope.level) / (envelope.segmentEnd - envelope.position); 
    } 
    envelope.level += envelope.step;
    envelope.position++;
    return envelope.level - envelope.step >> 15;
  }
  
  /**
   * Reads startLevel as an unsigned byte, then endLevel and holdTime with readIntBE, then the
   * segment table; readEnvelopeHeader and readEnvelope do the same.
   */
  final void readHeader(Buffer3 buffer) {
    this.startLevel = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
    this.endLevel = buffer.readIntBE((byte)5);
    this.holdTime = buffer.readIntBE((byte)5);
    readSegments(this, buffer);
  }
  
  public static void readSegmentsFor(Envelope envelope, Buffer3 buffer) {
    if (envelope == null) {
      envelope.readEnvelopeHeader(buffer);
    } else {
      // The segment count comes from one unsigned byte, so 0 to 255 segments. A count of 0 leaves
      // empty arrays, on which the step methods fail at levels[0].
      envelope.segmentCount = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
      envelope.durations = new int[envelope.segmentCount];
      envelope.levels = new int[envelope.segmentCount];
      // Durations and levels are interleaved in the buffer, one pair per segment, and both arrays
      // are replaced rather than reused.
      for (int idx = 0; idx < envelope.segmentCount; idx++) {
        envelope.durations[idx] = buffer.readUShortAlt(875332508);
        envelope.levels[idx] = buffer.readUShortAlt(363192178);
      } 
    } 
  }
  
  /**
   * Zeroing position and segmentEnd makes the next step call start over from segment 0.
   */
  final void reset() {
    this.segmentEnd = 0;
    this.segmentIndex = 0;
    this.step = 0;
    this.level = 0;
    this.position = 0;
  }
  
  /**
   * The default two segments ramp from 0 at the start to 65535 near the end of whatever length the
   * step calls receive.
   */
  Envelope() {
    this.durations[0] = 0;
    this.durations[1] = 65535;
    this.levels[0] = 0;
    this.levels[1] = 65535;
  }
  
  /**
   * Same stepping as stepSample and stepSampleOf.
   */
  final int nextSample(int length) {
    if (this.position >= this.segmentEnd) {
      this.level = this.levels[this.segmentIndex++] << 15;
      if (this.segmentIndex >= this.segmentCount)
        this.segmentIndex = this.segmentCount - 1; 
      this.segmentEnd = (int)((this.durations[this.segmentIndex] / 65536.0D) * length);
      if (this.segmentEnd > this.position)
        this.step = ((this.levels[this.segmentIndex] << 15) - this.level) / (this.segmentEnd - this.position); 
    } 
    this.level += this.step;
    this.position++;
    return this.level - this.step >> 15;
  }
  
  final void readEnvelopeHeader(Buffer3 buffer) {
    this.startLevel = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
    this.endLevel = buffer.readIntBE((byte)5);
    this.holdTime = buffer.readIntBE((byte)5);
    readSegments(this, buffer);
  }
  
  final void clearState() {
    this.segmentEnd = 0;
    this.segmentIndex = 0;
    this.step = 0;
    this.level = 0;
    this.position = 0;
  }
  
  final void readEnvelope(Buffer3 buffer) {
    this.startLevel = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
    this.endLevel = buffer.readIntBE((byte)5);
    this.holdTime = buffer.readIntBE((byte)5);
    readSegments(this, buffer);
  }
  
  public static void readSegments(Envelope envelope, Buffer3 buffer) {
    if (envelope == null) {
      envelope.readSegmentHeader(buffer);
    } else {
      // Same reading as readSegmentsFor: a byte count, then one duration and level pair per
      // segment.
      envelope.segmentCount = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
      envelope.durations = new int[envelope.segmentCount];
      envelope.levels = new int[envelope.segmentCount];
      for (int idx = 0; idx < envelope.segmentCount; idx++) {
        envelope.durations[idx] = buffer.readUShortAlt(674164019);
        envelope.levels[idx] = buffer.readUShortAlt(743060392);
      } 
    } 
  }
  
  final void readSegmentHeader(Buffer3 buffer) {
    this.segmentCount = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
    this.holdTime = buffer.readMediumSigned();
    this.level = buffer.readIntBE((byte)5);
    readSegments(this, buffer);
  }
  
  final int nextValue(int length) {
    if (this.level >= this.startLevel) {
      int[] durations = this.durations;
      int holdTime = this.holdTime;
      this.step = holdTime + 1;
      this.step = durations[holdTime] << 15;
      if (this.position >= this.level)
        this.segmentEnd = this.step - 1; 
      this.segmentIndex = (int)((this.levels[this.endLevel] / 65536.0D) * length);
      if (this.segmentCount > this.segmentEnd)
        this.segmentIndex = ((this.levels[this.step] << 15) - this.position) / (this.segmentIndex - this.segmentIndex); 
    } 
    this.segmentIndex += this.startLevel;
    this.segmentCount = this.startLevel + 1;
    return this.endLevel - this.endLevel >> 15;
  }
}
