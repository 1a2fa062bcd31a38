/*
 * Wraps a RandomAccessFile with a size cap and a tracked position kept in scaled form. The
 * constructor applies the cap, deleting an oversized file, and leaves the pointer at 0. Seek
 * methods set the file pointer and position together; read methods advance position by the bytes
 * actually read; write methods refuse any write that would pass the cap by writing one byte at the
 * limit and throwing EOFException. Close methods optionally sync, close and then null the file, so
 * repeated closes and finalize do nothing. The class also holds runScheduler, which steps a
 * SoundSynth through its MusicSequencer's due events, and rethrowUnchecked, used to pass checked
 * exceptions out of methods that declare none.
 */
package unnamed;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.SyncFailedException;

public final class SeekableFile {
    RandomAccessFile file;
    // limit and position are kept multiplied by a constant and read back through its inverse
    final long limit;
    long position;

    public SeekableFile(File source, String mode, long maxSize) throws IOException {
        // -1 means no cap: maxSize becomes Long.MAX_VALUE, so the limit check can never trip.
        if (maxSize == -1L) {
            maxSize = Long.MAX_VALUE;
        }

        // An existing file already larger than maxSize is deleted first, so a writable open starts
        // from a new empty file, while an "r" open then fails with FileNotFoundException because
        // the file is gone.
        if (source.length() > maxSize) {
            source.delete();
        }

        this.file = new RandomAccessFile(source, mode);
        this.limit = maxSize * -9008183147717182525L;
        this.position = 0L;
        // Reading the first byte and, in a writable mode, writing it back unchanged makes a read
        // or write failure surface here as an IOException; an empty file skips the write.
        int first = this.file.read();
        if (-1 != first && !mode.equals("r")) {
            this.file.seek(0L);
            this.file.write(first);
        }

        // The pointer is returned to 0 so it matches position, which starts at 0.
        this.file.seek(0L);
    }

    /**
     * Same as seek, but a RuntimeException is not wrapped.
     */
    public static void seekFile(SeekableFile target, long offset) throws IOException {
        if (target == null) {
            target.closeNoSync();
        }

        target.file.seek(offset);
        target.position = offset * -7889486529973829901L;
    }

    public void seekQuietly(long offset) {
        try {
            this.seek(offset);
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    protected void releaseOnFinalize() throws Throwable {
        if (null != this.file) {
            this.closeResource(1014268397);
        }
    }

    public long fileLength() {
        try {
            return lengthOf(this, 1785493324);
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    public final void writeChecked(byte[] data, int offset, int length, byte check) throws IOException {
        try {
            // Example: with a limit of 100, position 95 and length 10, 105 exceeds 100, so none of
            // data is written; a single byte 1 goes to offset 100 and EOFException is thrown with
            // position unchanged.
            if (length + this.position * -1249348163839063493L > this.limit * 13254609081208043L) {
                // writeQuietly passes 1; any other check value throws IllegalStateException
                // instead of touching the file.
                if (check != 1) {
                    throw new IllegalStateException();
                } else {
                    this.file.seek(this.limit * 13254609081208043L);
                    this.file.write(1);
                    throw new EOFException();
                }
            } else {
                this.file.write(data, offset, length);
                this.position += length * -7889486529973829901L;
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "vv.ab(" + ')');
        }
    }

    public final void closeResource(int check) throws IOException {
        try {
            this.closeFile(false, 1678236039);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "vv.ac(" + ')');
        }
    }

    public final void closeFile(boolean sync, int check) throws IOException {
        try {
            if (this.file != null) {
                // Every caller in this class passes a check above 1267300940; a lower value throws
                // while the file is still open.
                if (check <= 1267300940) {
                    throw new IllegalStateException();
                }

                // A failed sync is ignored and the file is still closed.
                if (sync) {
                    try {
                        this.file.getFD().sync();
                    } catch (SyncFailedException e) {
                    }
                }

                this.file.close();
                // Clearing file makes later close calls and finalize skip all work.
                this.file = null;
            }

        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "vv.av(" + ')');
        }
    }

    public void writeQuietly(byte[] data, int offset, int length) {
        try {
            this.writeChecked(data, offset, length, (byte) 1);
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            if (null != this.file) {
                this.closeResource(1014268397);
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "vv.finalize(" + ')');
        }
    }

    protected void releaseResource() throws Throwable {
        if (null != this.file) {
            this.closeResource(1014268397);
        }

    }

    public final void seekPosition(long offset) throws IOException {
        this.file.seek(offset);
        this.position = offset * -7889486529973829901L;
    }

    public final void seek(long offset) throws IOException {
        try {
            this.file.seek(offset);
            this.position = offset * -7889486529973829901L;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "vv.al(" + ')');
        }
    }

    public final int readSome(byte[] data, int offset, int length, byte check) throws IOException {
        try {
            // position only advances on a positive count, so a -1 at end of file leaves it
            // unchanged; check must be above 4 or a positive read throws.
            int read = this.file.read(data, offset, length);
            if (read > 0) {
                if (check <= 4) {
                    throw new IllegalStateException();
                }

                this.position += read * -7889486529973829901L;
            }

            return read;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "vv.as(" + ')');
        }
    }

    public static void runScheduler(SoundSynth synth) {
        int index = synth.currentEventIndex * -1018608089;
        int state = synth.currentEventTime * 1008994385;
        long value = synth.eventClock * -8173247371373438233L;

        int nextState;
        // Each pass moves to the next slot and continues only while synth's stored state still
        // equals that slot's value. A change to synth.currentEventTime during the loop ends it.
        for (; synth.currentEventTime * 1008994385 == state; state = nextState) {
            // Every event on the current track that is due at tick state is handled in turn; a
            // readEvent result of 1 finishes the track and leaves this inner loop.
            while (synth.sequencer.trackTicks[index] == state) {
                synth.sequencer.setTrack(index);
                int code = synth.sequencer.readEvent(index);
                if (1 != code) {
                    // Only codes with bit 0x80 set go to handleShortEvent; all other codes other
                    // than 1 just move the track offset on.
                    if (0 != (code & 128)) {
                        synth.handleShortEvent(code, (short) 12942);
                    }

                    WorldMapRegionView.accumulateOffset(synth.sequencer, index);
                    synth.sequencer.saveTrackPosition(index);
                } else {
                    synth.sequencer.finishTrack();
                    synth.sequencer.saveTrackPosition(index);
                    if (synth.sequencer.isAtEnd()) {
                        // Without looping, or when the end is reached at tick 0, playback stops:
                        // synth is reset, the sequencer unloaded, and the method returns before
                        // the fields are written back.
                        if (!synth.looping || state == 0) {
                            synth.reset((byte) 13);
                            MusicSequencer.unload(synth.sequencer);
                            return;
                        }

                        // When looping past tick 0, the sequencer restarts from value, the clock
                        // of the tick just reached.
                        MusicSequencer.restart(synth.sequencer, value);
                    }
                    break;
                }
            }

            // The next track and its tick become the candidate state, and value is that tick's
            // time from getTickTime.
            index = synth.sequencer.nextTrackIndex();
            nextState = synth.sequencer.trackTicks[index];
            value = MusicSequencer.getTickTime(synth.sequencer, nextState);
        }

        // Index, tick and clock are stored back into synth in scaled form, so the next call
        // resumes from here.
        synth.currentEventIndex = index * -711603817;
        synth.currentEventTime = state * 442646705;
        synth.eventClock = value * -2046506515239380777L;
    }

    public static String[] resolveNames(Engine engine) {
        try {
            if (engine == null) {
                engine.refresh();
            }
            return null;
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    public final void jumpTo(long offset) throws IOException {
        this.file.seek(offset);
        this.position = offset * -7889486529973829901L;
    }

    public final void writeBounded(byte[] data, int offset, int length) throws IOException {
        if (length + this.position * -1249348163839063493L > this.limit * 13254609081208043L) {
            this.file.seek(this.limit * 13254609081208043L);
            this.file.write(1);
            throw new EOFException();
        } else {
            this.file.write(data, offset, length);
            this.position += length * -7889486529973829901L;
        }
    }

    public void closeWith(boolean sync) {
        try {
            this.closeFile(sync, 1678236039);
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    public final void writeCapped(byte[] data, int offset, int length) throws IOException {
        if (length + this.position * -1249348163839063493L > this.limit * 13254609081208043L) {
            this.file.seek(this.limit * 13254609081208043L);
            this.file.write(1);
            throw new EOFException();
        } else {
            this.file.write(data, offset, length);
            this.position += length * -7889486529973829901L;
        }
    }

    public static void readFullyStatic(SeekableFile source, byte[] data, int offset, int length) throws IOException {
        if (source == null) {
            // When source is non-null, the loop below repeats reads until length bytes are in,
            // throwing EOFException if the file ends first; for example 10 bytes read as 6 then 4
            // take two passes and advance position by 10.
            source.writeCapped(data, offset, offset);
        }

        int read;
        for (; length > 0; length -= read) {
            read = source.file.read(data, offset, length);
            if (read == -1) {
                throw new EOFException();
            }

            source.position += read * -7889486529973829901L;
            offset += read;
        }
    }

    public void readFullyChecked(byte[] data, int offset, int length, byte check) throws IOException {
        try {
            while (length > 0) {
                int read = this.file.read(data, offset, length);
                if (read == -1) {
                    // Same loop as readFullyStatic; a check of 0 or less turns end of file into
                    // IllegalStateException instead of EOFException.
                    if (check <= 0) {
                        throw new IllegalStateException();
                    }

                    throw new EOFException();
                }

                this.position += read * -7889486529973829901L;
                offset += read;
                length -= read;
            }

        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "vv.ah(" + ')');
        }
    }

    public static void readFullyFromFile(SeekableFile source, byte[] data, int offset, int length) throws IOException {
        if (source == null) {
            source.readHashed(data, offset, offset);
            return;
        }

        int read;
        for (; length > 0; length -= read) {
            read = source.file.read(data, offset, length);
            if (read == -1) {
                throw new EOFException();
            }

            source.position += read * -7889486529973829901L;
            offset += read;
        }
    }

    public final void close() throws IOException {
        this.closeFile(false, 1513431369);
    }

    public final void closeNoSync() throws IOException {
        this.closeFile(false, 1836733013);
    }

    public static void closeIfOpen(SeekableFile target) throws Throwable {
        if (null != target.file) {
            target.closeResource(1014268397);
        }

    }

    public final int readChunk(byte[] data, int offset, int length) throws IOException {
        int read = this.file.read(data, offset, length);
        if (read > 0) {
            this.position += read * -7889486529973829901L;
        }

        return read;
    }

    public static void writeStatic(SeekableFile target, byte[] data, int offset, int length) throws IOException {
        if (length + target.position * -1249348163839063493L > target.limit * 13254609081208043L) {
            target.file.seek(target.limit * 13254609081208043L);
            target.file.write(1);
            throw new EOFException();
        } else {
            target.file.write(data, offset, length);
            target.position += length * -7889486529973829901L;
        }
    }

    public static void closeStatic(SeekableFile target, boolean sync) throws IOException {
        if (target.file != null) {
            if (sync) {
                try {
                    target.file.getFD().sync();
                } catch (SyncFailedException e) {
                }
            }

            target.file.close();
            target.file = null;
        }

    }

    /**
     * Returns the file's current length on disk, which may differ from the tracked position.
     */
    public static long lengthOf(SeekableFile target, int check) throws IOException {
        if (target == null) {
            target.length(check);
        }

        try {
            return target.file.length();
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "vv.au(" + ')');
        }
    }

    public final int readBytes(byte[] data, int offset, int length) throws IOException {
        int read = this.file.read(data, offset, length);
        if (read > 0) {
            this.position += read * -7889486529973829901L;
        }

        return read;
    }

    public void readAndHash(byte[] data, int offset, int length) {
        try {
            int read;
            for (; length > 0; length -= read) {
                read = this.file.read(data, offset, length);
                if (read == -1) {
                    throw new EOFException();
                }

                // position is read back, increased by read and scaled again, instead of adding a
                // scaled count as the other read methods do.
                this.position = (this.position * -1249348163839063493L + read) * -7889486529973829901L;
                offset += read;
            }

        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    public final int readPartial(byte[] data, int offset, int length) throws IOException {
        int read = this.file.read(data, offset, length);
        if (read > 0) {
            this.position += read * -7889486529973829901L;
        }

        return read;
    }

    public void readExactly(byte[] data, int offset, int length) throws IOException {
        // Same fill-or-EOFException loop as readFullyStatic, with IOException declared rather than
        // rethrown unchecked.
        while (length > 0) {
            int read = this.file.read(data, offset, length);
            if (read == -1) {
                throw new EOFException();
            }

            this.position += read * -7889486529973829901L;
            offset += read;
            length -= read;
        }

    }

    /**
     * Returns file.length; any IOException leaves through rethrowUnchecked although none is
     * declared.
     */
    public final long length(int check) {
        try {
            try {
                return this.file.length();
            } catch (RuntimeException e) {
                throw Mode3.wrapError(e, "vv.au(" + ')');
            }
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    public void readHashed(byte[] data, int offset, int length) {
        try {
            while (length > 0) {
                int read = this.file.read(data, offset, length);
                if (read == -1) {
                    throw new EOFException();
                }

                this.position = (this.position * -1249348163839063493L + read) * -7889486529973829901L;
                offset += read;
                length -= read;
            }

        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the original throwable propagates
        // unchanged.
        throw (T) thrown;
    }

    static final int HEADER_SIZE = 12;
}
