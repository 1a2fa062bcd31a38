/*
 * Streams mixed audio to a Java Sound SourceDataLine by converting the inherited int sample buffer
 * into 16-bit signed little-endian PCM. First the format and a one-block byte buffer are built
 * (onInit, onStop, onResume). Next a line is opened at a requested frame count (onResize, onWrite,
 * onSkip, onSkipBytes). After that the write methods each push one 512-frame block, and the
 * capacity methods report how many frames are still queued. onReset, onDetach and onAttach close
 * and drop the line, and onStart and onBegin flush it. Flags.stereo sets the channel count, bytes
 * per frame and block length everywhere, so the write methods need buffer2 to have been sized
 * under the same flag value.
 */
package unnamed;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

public class AudioOutput extends AudioBuffer {

	/**
	 * Set from the requested frame count whenever a line opens; the capacity methods combine it
	 * with the line's free space.
	 */
	int position;
	/**
	 * Null until an open succeeds, and null again after a close or a failed open.
	 */
	SourceDataLine line;
	AudioFormat format;
	/**
	 * Staging bytes for one block, two per sample: 1024 bytes mono, 2048 stereo.
	 */
	byte[] buffer2;

	/**
	 * Converts 512 frames (1024 interleaved samples in stereo) from buffer and writes them in one
	 * call.
	 */
	protected void onTick() {
		int samples = 512;
		if (Flags.stereo) {
			samples <<= 1;
		}
		for (int i = 0; i < samples; i++) {
			int sample = buffer[i];
			// Adding 8388608 maps the signed 24-bit range onto 0..16777215, so any higher bit
			// means overflow. Example: 9000000 overflows, sample >> 31 is 0 and gives 8388607; a
			// negative overflow gives -1 ^ 8388607 = -8388608.
			if ((sample + 8388608 & -16777216) != 0) {
				sample = sample >> 31 ^ 8388607;
			}
			// Keeps bits 16..23 as the high byte and bits 8..15 as the low byte, low byte first,
			// which matches the format's bigEndian=false. Example: 8388607 becomes 0xFF, 0x7F,
			// which is 32767.
			this.buffer2[2 * i] = (byte)(sample >> 8);
			this.buffer2[1 + 2 * i] = (byte)(sample >> 16);
		}

		// Length is two bytes per sample, e.g. 2048 bytes in stereo.
		this.line.write(this.buffer2, 0, samples << 1);
	}
	@Override
	protected void onInit(int check) {
		try {
			float sampleRate = this.rateScale * 405979319;
			int channelCount;
			if (Flags.stereo) {
				if (check <= 1585764911) return;
				channelCount = 2;
			} else {
				channelCount = 1;
			}
			this.format = new AudioFormat(sampleRate, 16, channelCount, true, false);
			int shift;
			if (Flags.stereo) {
				if (check <= 1585764911) throw new IllegalStateException();
				shift = 2;
			} else {
				shift = 1;
			}
			// 512 << 2 = 2048 bytes holds 1024 stereo samples; 512 << 1 = 1024 bytes holds 512
			// mono ones.
			this.buffer2 = new byte[512 << shift];
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("an.al(").append(')').toString());
		}
	}
	@Override
	protected void onResize(int size, int check) throws LineUnavailableException {
		try {
			try {
				int shift;
				if (Flags.stereo) {
					if (check <= 1473927690) throw new IllegalStateException();
					shift = 2;
				} else {
					shift = 1;
				}
				this.line = (SourceDataLine)AudioSystem.getLine(new DataLine.Info(SourceDataLine.class, this.format, size << shift));
				this.line.open();
				this.line.start();
				this.position = size * 81364609;
			} catch (LineUnavailableException e) {
				// If BitUtil.bitCount of size is not 1, it retries through a recursive call with
				// HuffmanCoder.nextPowerOfTwo(size). When that succeeds, the original exception is
				// dropped and the method returns normally.
				if(BitUtil.bitCount(size,-1108740640)!=1) {if(check <= 1473927690)return; this.onResize(HuffmanCoder.nextPowerOfTwo(size,(byte)-22),1758214527);return;}
				// Leaves line null so the close methods and callers see that no line is open.
				this.line = null;
				throw e;
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("an.ab(").append(')').toString());
		}
	}
	@Override
	protected int getCapacity(int check) {
		try {
			return this.position * 607172993 - (this.line.available() / (Flags.stereo ? 4 : 2));
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("an.ac(").append(')').toString());
		}
	}
	@Override
	protected void onWrite(int size) throws LineUnavailableException {
		try {
			this.line = (SourceDataLine)AudioSystem.getLine(new DataLine.Info(SourceDataLine.class, this.format, size << (Flags.stereo ? 2 : 1)));
			this.line.open();
			this.line.start();
			this.position = size * 81364609;
		} catch (LineUnavailableException e) {
			if(BitUtil.bitCount(size,-1217545804)!=1) {this.onResize(HuffmanCoder.nextPowerOfTwo(size,(byte)-114),1654167563);return;}
			this.line = null;
			throw e;
		}
	}
	@Override
	protected void onReset(int check) {
		try {
			if (null != this.line) {
				if(check == -7784333)throw new IllegalStateException();
				this.line.close();
				this.line = null;
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("an.au(").append(')').toString());
		}
	}
	/**
	 * True only when the definition's type field is the character 's'.
	 */
	public static boolean isSpecialFlag(ObjectDefinition3 definition){
		return definition.type == 's';
	}
	@Override
	protected void onStart(int check) {
		try {
			this.line.flush();
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("an.as(").append(')').toString());
		}
	}
	@Override
	protected void onStop() {
		// Rebuilds the format and block buffer as onInit does, with no check gate.
		this.format = new AudioFormat(this.rateScale * 405979319, 16, Flags.stereo ? 2 : 1, true, false);
		this.buffer2 = new byte[512 << (Flags.stereo ? 2 : 1)];
	}
	AudioOutput(){
	}
	@Override
	protected void onChunkWritten() {
		// Same conversion and single write as onTick.
		int samples = 512;
		if (Flags.stereo) {
			samples <<= 1;
		}
		for (int i = 0; i < samples; i++) {
			int sample = buffer[i];
			if ((sample + 8388608 & -16777216) != 0) {
				sample = sample >> 31 ^ 8388607;// clamp to the signed 24-bit range
			}
			this.buffer2[2 * i] = (byte)(sample >> 8);
			this.buffer2[1 + 2 * i] = (byte)(sample >> 16);
		}
		this.line.write(this.buffer2, 0, samples << 1);
	}
   @Override
   protected void onSkip(int size) throws LineUnavailableException {
      try {
         // Same open, start and power-of-two fallback as onWrite.
         this.line = (SourceDataLine)AudioSystem.getLine(new DataLine.Info(SourceDataLine.class, this.format, size << (Flags.stereo ? 2 : 1)));
         this.line.open();
         this.line.start();
         this.position = size * 81364609;
      } catch (LineUnavailableException e) {
		 if(BitUtil.bitCount(size,-1281163114)!=1) {this.onResize(HuffmanCoder.nextPowerOfTwo(size,(byte)-118),2092280191);return;}
         this.line = null;
         throw e;
      }
   }
   @Override
	protected void onSkipBytes(int size) throws LineUnavailableException {
		try {
			// Same open, start and power-of-two fallback as onWrite.
			this.line = (SourceDataLine)AudioSystem.getLine(new DataLine.Info(SourceDataLine.class, this.format, size << (Flags.stereo ? 2 : 1)));
			this.line.open();
			this.line.start();
			this.position = size * 81364609;
		} catch (LineUnavailableException e) {
			if(BitUtil.bitCount(size,-1653786396)!=1) {this.onResize(HuffmanCoder.nextPowerOfTwo(size,(byte)-37),1960067892);return;}
			this.line = null;
			throw e;
		}
	}
   @Override
	protected int getBufferSize() {
	   // Same computation as getCapacity, without the exception wrapping.
	   return this.position * 607172993 - (this.line.available() / (Flags.stereo ? 4 : 2));
   }
   @Override
	protected void onResume() {
	   // Same rebuild of format and buffer as onStop.
	   this.format = new AudioFormat(this.rateScale * 405979319, 16, Flags.stereo ? 2 : 1, true, false);
	   this.buffer2 = new byte[512 << (Flags.stereo ? 2 : 1)];
   }

   @Override
   protected void onEnd() {
	   // Same block conversion and write as onTick.
	   int samples = 512;
	   if (Flags.stereo) {
		   samples <<= 1;
	   }
	   for (int i = 0; i < samples; i++) {
		   int sample = buffer[i];
		   if ((sample + 8388608 & -16777216) != 0) {
			   sample = sample >> 31 ^ 8388607;// clamp to the signed 24-bit range
		   }
		   this.buffer2[2 * i] = (byte)(sample >> 8);
		   this.buffer2[1 + 2 * i] = (byte)(sample >> 16);
	   }
	   this.line.write(this.buffer2, 0, samples << 1);
      

   }
   @Override
	protected void onFinish() {
	   // Same block conversion and write as onTick.
	   int samples = 512;
	   if (Flags.stereo) {
		   samples <<= 1;
	   }
	   for (int i = 0; i < samples; i++) {
		   int sample = buffer[i];
		   if ((sample + 8388608 & -16777216) != 0) {
			   sample = sample >> 31 ^ 8388607;// clamp to the signed 24-bit range
		   }
		   this.buffer2[2 * i] = (byte)(sample >> 8);
		   this.buffer2[1 + 2 * i] = (byte)(sample >> 16);
	   }

	   this.line.write(this.buffer2, 0, samples << 1);
   }
   @Override
protected void onDetach() {
   // Closes and clears the line, and does nothing when none is open.
   if (null != this.line) {
      this.line.close();
      this.line = null;
   }

}
   @Override
	protected void onAttach() {
		// Closes and clears the line, and does nothing when none is open.
		if (null != this.line) {
			this.line.close();
			this.line = null;
		}

	}
   @Override
   protected void onBegin() {
      // Flushes queued data; needs an open line.
      this.line.flush();
   }
}
