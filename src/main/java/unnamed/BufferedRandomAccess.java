/*
 * Gives positioned reads and writes over a SeekableFile, using a read buffer filled from the store
 * and a scratch window that collects small writes until they are flushed. A logical position moves
 * separately from storedPosition, the offset the store's own cursor is believed to be at. Reads
 * look first in the scratch window, then in the read buffer, then either read straight from the
 * store or refill the buffer, and finally copy any newer window bytes over what the store gave.
 * Writes grow the tracked length, flush the window when the position leaves it, and send large
 * blocks straight to the store while patching overlapping read-buffer bytes. Flushing writes the
 * window out, copies its overlap into the read buffer and closes the window, so the two caches
 * stay consistent.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

/**
 * Random-access wrapper around a store, with a read buffer and a write-back scratch buffer.
 * Numeric fields are kept multiplied by constants and decoded at each use.
 */
public class BufferedRandomAccess {
	/**
	 * Count of valid bytes in buffer, starting at bufferFill's decoded value from bufferBase;
	 * refill loops compare the decoded count with buffer.length and stop early only when the store
	 * reports its end.
	 */
	int bufferFill;
	/**
	 * Read cache holding store bytes starting at offset bufferBase; its length also sets the size
	 * above which a read bypasses it.
	 */
	byte[] buffer;
	/**
	 * Number of valid bytes in scratch from windowStart; reads treat the window as covering
	 * windowStart up to windowStart plus this count.
	 */
	int pending;
	/**
	 * Underlying seekable store that every read, write, seek and close goes through.
	 */
	SeekableFile store;
	/**
	 * Logical cursor for the next read or write; seek and setPosition move only this, and the
	 * store itself is repositioned on the next access that needs it.
	 */
	long position;
	/**
	 * Logical length, starting from the store's length and raised whenever a write would end past
	 * it; it never shrinks in the write paths.
	 */
	long length;
	/**
	 * Write-back buffer whose index 0 corresponds to store offset windowStart; writes longer than
	 * this array skip it and go straight to the store.
	 */
	byte[] scratch;
	/**
	 * Store offset of scratch[0]; a decoded value of -1 means no window is open, and every read
	 * and write path tests for that before touching scratch.
	 */
	long windowStart;
	/**
	 * Highest store offset reached by writing; each direct write and each flush raises it when
	 * storedPosition has passed it.
	 */
	long maxStored;
	/**
	 * Store offset that buffer[0] corresponds to, set to the current position each time the buffer
	 * is refilled.
	 */
	long bufferBase;
	/**
	 * Upper bound on the byte count passed to one readSome call while filling the buffer.
	 */
	static final int MAX_CHUNK = 200000000;
	/**
	 * Offset the store cursor is believed to be at; paths compare it with the target offset to
	 * skip a redundant seek, and every IOException handler overwrites it with one fixed value
	 * before rethrowing.
	 */
	long storedPosition;

	/**
	 * Wraps store with a read buffer of bufferSize bytes and a scratch window of scratchSize
	 * bytes, starting at position 0 with length taken from the store.
	 */
	public BufferedRandomAccess(SeekableFile store, int bufferSize, int scratchSize) throws IOException {
		this.windowStart = 5514419050365541053L;
		this.pending = 0;
		this.bufferBase = 9220058868662515575L;
		this.store = store;
		// The chained assignment sets maxStored from the store's reported length first, then
		// derives length from that same value, so both begin at the store's current size.
		this.length = (this.maxStored = SeekableFile.lengthOf(store, -1185261151) * -86872044625663061L) * 4387419417700715131L;
		this.buffer = new byte[bufferSize];
		this.scratch = new byte[scratchSize];
		this.position = 0L;
	}

	/**
	 * Returns the tracked logical length through lengthOf, without asking the store, so it
	 * includes bytes still waiting in the scratch window.
	 */
	public long getCachedLength() {
		return lengthOf(this, (byte)1);
	}

	/**
	 * Fills the whole array from the current position through readBlock, advancing position by
	 * data.length; an EOFException is thrown if the store and window together cannot supply every
	 * byte.
	 */
	public void readBytes(byte[] data) throws IOException {
		this.readBlock(data, 0, data.length, (byte)-9);
	}

	/**
	 * Stores handle in Transform.shared. When that field already holds handle, nothing
	 * changes, whatever check is.
	 */
	static void setHolder(SharedHandle handle, int check) {
		try {
			if (Transform.shared == handle) {
				if (check == 876965739) {
					return;
				}
			} else {
				Transform.shared = handle;
			}
		} catch (RuntimeException e) {
			// Any runtime failure is rethrown wrapped by Mode3.wrapError with a short label for
			// this method.
			throw Mode3.wrapError(e, "vt.pa(" + ')');
		}
	}

	/**
	 * Delegates to write with the check value write accepts; checked exceptions leave through
	 * rethrow unchanged, so callers need not declare IOException.
	 */
	public void writeSafe(byte[] data, int offset, int count) {
		try {
			this.write(data, offset, count, 1989573126);
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/**
	 * Refills buffer with store bytes starting at position: it clears the fill count, seeks only
	 * when storedPosition differs, records position as bufferBase, then reads in chunks until the
	 * buffer is full or the store ends. For a 5000-byte buffer with 3000 bytes left in the store,
	 * bufferFill ends at 3000 and later reads see only those.
	 */
	void loadBuffer() throws IOException {
		this.bufferFill = 0;
		// Seeking is skipped when the store cursor already sits at position, which saves a call
		// during sequential reads.
		if (this.storedPosition * -2401085396300153131L != this.position * 1346801096343042339L) {
			this.store.seek(this.position * 1346801096343042339L);
			this.storedPosition = this.position * 3580869380384015383L;
		}

		// bufferBase must be set before reading so that later overlap checks map buffer indexes to
		// the right store offsets.
		this.bufferBase = this.position * -6721413977744839749L;

		while(this.bufferFill * 1266738261 < this.buffer.length) {
			int chunk = this.buffer.length - this.bufferFill * 1266738261;
			// Large buffers are filled in several calls, each asking for at most MAX_CHUNK bytes.
			if (chunk > MAX_CHUNK) {
				chunk = MAX_CHUNK;
			}

			// readSome may return fewer bytes than asked; the loop keeps calling at the new fill
			// offset until the buffer is full.
			int read = this.store.readSome(this.buffer, this.bufferFill * 1266738261, chunk, (byte)62);
			// End of store ends the fill early, leaving bufferFill below buffer.length.
			if (-1 == read) {
				break;
			}

			// storedPosition tracks the store cursor as bytes arrive, so the next access can tell
			// whether it must seek.
			this.storedPosition += read * -2975714525503911299L;
			this.bufferFill += read * 2126313725;
		}

	}

	/**
	 * Returns the decoded logical length, which may exceed the store's size while writes sit in
	 * the scratch window.
	 */
	public long getLength() {
		return -6102695982814624999L * this.length;
	}

	/**
	 * Writes count bytes of data at target's position through the window or straight to the store,
	 * advancing position by the bytes handled. Small writes are copied into scratch; a write
	 * larger than scratch goes directly to the store and also updates any overlapping part of the
	 * read buffer, so reads through the buffer see the new bytes.
	 */
	public static void writeRange(BufferedRandomAccess target, byte[] data, int offset, int count) throws IOException {
		try {
			// Grows length when the write ends past it; position 100 with count 50 and length 120
			// gives length 150.
			if ((long)count + target.position * 1346801096343042339L > target.length * -6102695982814624999L) {
				target.length = ((long)count + target.position * 1346801096343042339L) * -4535899253987661527L;
			}

			// The window holds only one contiguous run, so a write starting before windowStart or
			// beyond windowStart plus pending flushes it first; a position exactly at the window's
			// end is kept, which lets appends accumulate.
			if (-1L != target.windowStart * -6409450926491037845L && (target.position * 1346801096343042339L < target.windowStart * -6409450926491037845L || target.position * 1346801096343042339L > -1824824067 * target.pending + target.windowStart * -6409450926491037845L)) {
				target.flushScratch(2128148047);
			}

			// A write that would run past the end of scratch fills the rest of scratch, marks it
			// full and flushes it. With a 1000-byte scratch at windowStart 0, position 900 and
			// count 300, 100 bytes go into scratch, position becomes 1000, and 200 bytes remain
			// for the steps below.
			if (target.windowStart * -6409450926491037845L != -1L && target.position * 1346801096343042339L + (long)count > target.windowStart * -6409450926491037845L + (long)target.scratch.length) {
				int part = (int)((long)target.scratch.length - (target.position * 1346801096343042339L - target.windowStart * -6409450926491037845L));
				System.arraycopy(data, offset, target.scratch, (int)(target.position * 1346801096343042339L - target.windowStart * -6409450926491037845L), part);
				target.position += (long)part * 2976215243201560203L;
				offset += part;
				count -= part;
				target.pending = target.scratch.length * 905631829;
				target.flushScratch(1983293418);
			}

			// A remainder larger than scratch bypasses it and is written straight to the store at
			// position.
			if (count > target.scratch.length) {
				if (target.position * 1346801096343042339L != target.storedPosition * -2401085396300153131L) {
					target.store.seek(target.position * 1346801096343042339L);
					target.storedPosition = target.position * 3580869380384015383L;
				}

				target.store.writeChecked(data, offset, count, (byte)1);
				target.storedPosition += -2975714525503911299L * (long)count;
				// maxStored only grows, tracking the furthest offset written so far.
				if (target.storedPosition * -2401085396300153131L > -6517856728379902205L * target.maxStored) {
					target.maxStored = target.storedPosition * -8032155191251108025L;
				}

				// start and end stay -1 unless the written range overlaps the read buffer's valid
				// bytes.
				long start = -1L;
				long end = -1L;
				// The overlap starts at position when the write begins inside the buffer, or at
				// bufferBase when the buffer begins inside the write.
				if (target.position * 1346801096343042339L >= target.bufferBase * -1576254554255544903L && target.position * 1346801096343042339L < target.bufferBase * -1576254554255544903L + (long)(target.bufferFill * 1266738261)) {
					start = target.position * 1346801096343042339L;
				} else if (target.bufferBase * -1576254554255544903L >= target.position * 1346801096343042339L && target.bufferBase * -1576254554255544903L < (long)count + target.position * 1346801096343042339L) {
					start = target.bufferBase * -1576254554255544903L;
				}

				// The overlap ends at the write's end when that falls inside the buffer, or at the
				// buffer's valid end when that falls inside the write.
				if ((long)count + target.position * 1346801096343042339L > target.bufferBase * -1576254554255544903L && target.position * 1346801096343042339L + (long)count <= target.bufferBase * -1576254554255544903L + (long)(target.bufferFill * 1266738261)) {
					end = target.position * 1346801096343042339L + (long)count;
				} else if (target.bufferBase * -1576254554255544903L + (long)(target.bufferFill * 1266738261) > target.position * 1346801096343042339L && target.bufferBase * -1576254554255544903L + (long)(target.bufferFill * 1266738261) <= target.position * 1346801096343042339L + (long)count) {
					end = target.bufferBase * -1576254554255544903L + (long)(target.bufferFill * 1266738261);
				}

				// Copies the overlapping bytes into buffer so cached reads return what was just
				// written. With bufferBase 1000, bufferFill 500, position 1200 and count 2000,
				// start is 1200, end 1500, and 300 bytes move from data[offset] to buffer[200].
				if (start > -1L && end > start) {
					System.arraycopy(data, (int)(start + (long)offset - target.position * 1346801096343042339L), target.buffer, (int)(start - target.bufferBase * -1576254554255544903L), (int)(end - start));
				}

				target.position += (long)count * 2976215243201560203L;
				return;
			}

			// A zero or negative count leaves scratch untouched, though length may already have
			// been checked above.
			if (count <= 0) {
				return;
			}

			// Opens a new window at the current position when none is open.
			if (target.windowStart * -6409450926491037845L == -1L) {
				target.windowStart = 7040971442270798633L * target.position;
			}

			// Bytes land in scratch at their distance from windowStart, so rewrites inside the
			// window overwrite earlier bytes in place.
			System.arraycopy(data, offset, target.scratch, (int)(target.position * 1346801096343042339L - target.windowStart * -6409450926491037845L), count);
			target.position += (long)count * 2976215243201560203L;
			// pending only grows to the furthest byte written; rewriting bytes earlier in the
			// window never shrinks it.
			if (target.position * 1346801096343042339L - target.windowStart * -6409450926491037845L > (long)(-1824824067 * target.pending)) {
				target.pending = (int)(target.position * 1346801096343042339L - target.windowStart * -6409450926491037845L) * 905631829;
			}

			return;
		} catch (IOException e) {
			target.storedPosition = 2975714525503911299L;
			throw e;
		}
	}

	/**
	 * Returns state's ticks field, decoded by multiplying with a constant.
	 */
	public static int countOf(AnimationState2 state) {
		return -1589498117 * state.ticks;
	}

	/**
	 * Reads exactly count bytes from position into data at offset, or throws EOFException when
	 * they cannot all be supplied. It serves the request from scratch alone when the window covers
	 * it, otherwise combines the read buffer, the store and finally the window, whose bytes
	 * override older store data.
	 */
	public void readAt(byte[] data, int offset, int count) throws IOException {
		try {
			// The exception carries how many bytes the request runs past the end of data.
			if (count + offset > data.length) {
				throw new ArrayIndexOutOfBoundsException(count + offset - data.length);
			}

			// When the window covers the whole request, it is served from scratch with no store
			// access.
			if (-1L != this.windowStart * -6409450926491037845L && this.position * 1346801096343042339L >= this.windowStart * -6409450926491037845L && this.position * 1346801096343042339L + (long)count <= this.windowStart * -6409450926491037845L + (long)(-1824824067 * this.pending)) {
				System.arraycopy(this.scratch, (int)(this.position * 1346801096343042339L - this.windowStart * -6409450926491037845L), data, offset, count);
				this.position += (long)count * 2976215243201560203L;
				return;
			}

			// The starting position, offset and count are kept so the final window overlay can map
			// store offsets back to indexes in data.
			long originalPosition = 1346801096343042339L * this.position;
			int originalOffset = offset;
			int originalCount = count;
			// The head of the request is served from the buffer when position lies in its valid
			// range. With bufferBase 0, bufferFill 4096, position 4000 and count 300, 96 bytes are
			// copied and 204 remain.
			if (this.position * 1346801096343042339L >= this.bufferBase * -1576254554255544903L && this.position * 1346801096343042339L < this.bufferBase * -1576254554255544903L + (long)(this.bufferFill * 1266738261)) {
				int available = (int)(this.bufferFill * 1266738261 - (this.position * 1346801096343042339L - this.bufferBase * -1576254554255544903L));
				if (available > count) {
					available = count;
				}

				System.arraycopy(this.buffer, (int)(this.position * 1346801096343042339L - this.bufferBase * -1576254554255544903L), data, offset, available);
				this.position += (long)available * 2976215243201560203L;
				offset += available;
				count -= available;
			}

			int amount;
			// A remainder larger than the buffer is read straight into data after an unconditional
			// seek, looping until it is satisfied or the store ends.
			if (count > this.buffer.length) {
				this.store.seek(this.position * 1346801096343042339L);
				this.storedPosition = this.position * 3580869380384015383L;

				for(; count > 0; count -= amount) {
					amount = this.store.readSome(data, offset, count, (byte)44);
					if (amount == -1) {
						break;
					}

					this.storedPosition += (long)amount * -2975714525503911299L;
					this.position += (long)amount * 2976215243201560203L;
					offset += amount;
				}
			} else if (count > 0) {
				fillStatic(this, 2049522969);
				amount = count;
				if (count > this.bufferFill * 1266738261) {
					amount = 1266738261 * this.bufferFill;
				}

				System.arraycopy(this.buffer, 0, data, offset, amount);
				offset += amount;
				count -= amount;
				this.position += (long)amount * 2976215243201560203L;
			}

			// When the window starts beyond where the store's data ran out, the gap up to
			// windowStart is zero-filled, since only unflushed window bytes exist there. With the
			// store ending at 1000, windowStart 1200, pending 100, position 1000 and count 300,
			// bytes 1000 to 1199 become zero and the overlay below supplies the last 100.
			if (-1L != this.windowStart * -6409450926491037845L) {
				if (this.windowStart * -6409450926491037845L > this.position * 1346801096343042339L && count > 0) {
					amount = (int)(this.windowStart * -6409450926491037845L - this.position * 1346801096343042339L) + offset;
					if (amount > offset + count) {
						amount = offset + count;
					}

					while(offset < amount) {
						data[offset++] = 0;
						--count;
						this.position += 2976215243201560203L;
					}
				}

				// start and end become the intersection of the original request with the window,
				// computed from the saved values rather than the moved position.
				long start = -1L;
				long end = -1L;
				if (this.windowStart * -6409450926491037845L >= originalPosition && this.windowStart * -6409450926491037845L < originalPosition + (long)originalCount) {
					start = this.windowStart * -6409450926491037845L;
				} else if (originalPosition >= this.windowStart * -6409450926491037845L && originalPosition < this.windowStart * -6409450926491037845L + (long)(pending * -1824824067)) {
					start = originalPosition;
				}

				if (this.windowStart * -6409450926491037845L + (long)(-1824824067 * this.pending) > originalPosition && this.windowStart * -6409450926491037845L + (long)(-1824824067 * this.pending) <= originalPosition + (long)originalCount) {
					end = this.windowStart * -6409450926491037845L + (long)(this.pending * -1824824067);
				} else if (originalPosition + (long)originalCount > this.windowStart * -6409450926491037845L && originalPosition + (long)originalCount <= this.windowStart * -6409450926491037845L + (long)(this.pending * -1824824067)) {
					end = originalPosition + (long)originalCount;
				}

				// Window bytes are newer than anything read from the store, so they are copied
				// over the matching part of data.
				if (start > -1L && end > start) {
					System.arraycopy(this.scratch, (int)(start - this.windowStart * -6409450926491037845L), data, originalOffset + (int)(start - originalPosition), (int)(end - start));
					// If the overlay reaches past what the store supplied, position jumps to the
					// overlay's end and count drops by the same amount.
					if (end > this.position * 1346801096343042339L) {
						count = (int)((long)count - (end - this.position * 1346801096343042339L));
						this.position = end * 2976215243201560203L;
					}
				}
			}
		} catch (IOException e) {
			this.storedPosition = 2975714525503911299L;
			throw e;
		}

		// Any count still left means neither the store nor the window could supply those bytes.
		if (count > 0) {
			throw new EOFException();
		}
	}

	/**
	 * Static form of the same read sequence as readAt, acting on target: window-only fast path,
	 * buffer head, direct or buffered remainder, zero gap before the window, then the window
	 * overlay.
	 */
	public static void readRangeStatic(BufferedRandomAccess target, byte[] data, int offset, int count) throws IOException {
		if (target == null) {
			target.readInto(data, offset, offset);
		}

		try {
			if (count + offset > data.length) {
				throw new ArrayIndexOutOfBoundsException(count + offset - data.length);
			}

			// As in readAt, a request lying wholly inside the window is copied from scratch and
			// returns at once.
			if (-1L != target.windowStart * -6409450926491037845L && target.position * 1346801096343042339L >= target.windowStart * -6409450926491037845L && target.position * 1346801096343042339L + (long)count <= target.windowStart * -6409450926491037845L + (long)(509150920 * target.pending)) {
				System.arraycopy(target.scratch, (int)(target.position * 1346801096343042339L - target.windowStart * -6409450926491037845L), data, offset, count);
				target.position += (long)count * 2976215243201560203L;
				return;
			}

			long originalPosition = target.position * 1346801096343042339L;
			int originalOffset = offset;
			int originalCount = count;
			if (target.position * 1346801096343042339L >= target.bufferBase * -1576254554255544903L && target.position * 1346801096343042339L < target.bufferBase * -1576254554255544903L + (long)(target.bufferFill * 1266738261)) {
				int available = (int)(164190005 * target.bufferFill - (target.position * 1346801096343042339L - target.bufferBase * -1576254554255544903L));
				if (available > count) {
					available = count;
				}

				System.arraycopy(target.buffer, (int)(target.position * 1346801096343042339L - target.bufferBase * -1576254554255544903L), data, offset, available);
				target.position += (long)available * 2976215243201560203L;
				offset += available;
				count -= available;
			}

			int amount;
			// Requests larger than the buffer are read directly from the store rather than through
			// a refill.
			if (count > target.buffer.length) {
				target.store.seek(target.position * 1346801096343042339L);
				target.storedPosition = target.position * 3580869380384015383L;

				for(; count > 0; count -= amount) {
					amount = target.store.readSome(data, offset, count, (byte)20);
					if (amount == -1) {
						break;
					}

					target.storedPosition += (long)amount * -2975714525503911299L;
					target.position += (long)amount * 2976215243201560203L;
					offset += amount;
				}
			} else if (count > 0) {
				fillStatic(target, 1202115732);
				amount = count;
				if (count > target.bufferFill * 1266738261) {
					amount = 1266738261 * target.bufferFill;
				}

				System.arraycopy(target.buffer, 0, data, offset, amount);
				offset += amount;
				count -= amount;
				target.position += (long)amount * 2976215243201560203L;
			}

			if (-1L != target.windowStart * -6409450926491037845L) {
				// Zero-fills the bytes between the current position and windowStart when the store
				// ran out before the window.
				if (target.windowStart * -6409450926491037845L > target.position * 1346801096343042339L && count > 0) {
					amount = (int)(target.windowStart * -6409450926491037845L - target.position * 1346801096343042339L) + offset;
					if (amount > offset + count) {
						amount = offset + count;
					}

					while(offset < amount) {
						data[offset++] = 0;
						--count;
						target.position += 2976215243201560203L;
					}
				}

				long start = -1L;
				long end = -1L;
				if (target.windowStart * -6409450926491037845L >= originalPosition && target.windowStart * -6409450926491037845L < originalPosition + (long)originalCount) {
					start = target.windowStart * -6409450926491037845L;
				} else if (originalPosition >= target.windowStart * -6409450926491037845L && originalPosition < target.windowStart * -6409450926491037845L + (long)(-128397334 * target.pending)) {
					start = originalPosition;
				}

				if (target.windowStart * -6409450926491037845L + (long)(68687951 * target.pending) > originalPosition && target.windowStart * -6409450926491037845L + (long)(-1824824067 * target.pending) <= originalPosition + (long)originalCount) {
					end = target.windowStart * -6409450926491037845L + (long)(target.pending * -1781053599);
				} else if (originalPosition + (long)originalCount > target.windowStart * -6409450926491037845L && originalPosition + (long)originalCount <= target.windowStart * -6409450926491037845L + (long)(target.pending * -1824824067)) {
					end = originalPosition + (long)originalCount;
				}

				// Overlays window bytes onto the result and advances position past them when they
				// extend beyond what the store gave.
				if (start > -1L && end > start) {
					System.arraycopy(target.scratch, (int)(start - target.windowStart * -6409450926491037845L), data, originalOffset + (int)(start - originalPosition), (int)(end - start));
					if (end > target.position * 1346801096343042339L) {
						count = (int)((long)count - (end - target.position * 1346801096343042339L));
						target.position = end * 2976215243201560203L;
					}
				}
			}
		} catch (IOException e) {
			target.storedPosition = 2975714525503911299L;
			throw e;
		}

		if (count > 0) {
			throw new EOFException();
		}
	}

	/**
	 * Refills target's buffer from position like loadBuffer when check is above 1010771145; with a
	 * lower check it either returns with an empty buffer, when a seek would be needed, or throws
	 * IllegalStateException before reading anything.
	 */
	public static void fillStatic(BufferedRandomAccess target, int check) throws IOException {
		if (target == null) {
			target.fill(check);
			return;
		}

		try {
			target.bufferFill = 0;
			if (target.storedPosition * -2401085396300153131L != target.position * 1346801096343042339L) {
				if (check <= 1010771145) {
					return;
				}

				target.store.seek(target.position * 1346801096343042339L);
				target.storedPosition = target.position * 3580869380384015383L;
			}

			// The buffer's base is recorded before reading so that buffer indexes map to store
			// offsets from position.
			target.bufferBase = target.position * -6721413977744839749L;

			while(target.bufferFill * 1266738261 < target.buffer.length) {
				if (check <= 1010771145) {
					throw new IllegalStateException();
				}

				int chunk = target.buffer.length - 1266738261 * target.bufferFill;
				if (chunk > MAX_CHUNK) {
					if (check <= 1010771145) {
						return;
					}

					chunk = MAX_CHUNK;
				}

				// Each call fills the buffer from its current fill count onward; a short read
				// keeps the loop going.
				int read = target.store.readSome(target.buffer, target.bufferFill * 1266738261, chunk, (byte)33);
				// End of store ends the fill with the bytes gathered so far.
				if (-1 == read) {
					if (check <= 1010771145) {
						return;
					}
					break;
				}

				target.storedPosition += (long)read * -2975714525503911299L;
				target.bufferFill += read * 2126313725;
			}

		} catch (RuntimeException e) {
			// Runtime failures, including the IllegalStateException from a low check, are rethrown
			// wrapped with a label.
			throw Mode3.wrapError(e, "vt.as(" + ')');
		}
	}

	/**
	 * Guarded by check in the same way as fillStatic, but it seeks to bufferBase, reads into
	 * scratch rather than buffer, and stores results into windowStart, storedPosition, bufferBase
	 * and pending instead of the read-buffer fields; every failure leaves unchanged through
	 * rethrow.
	 */
	void fill(int check) {
		try {
			try {
				this.bufferFill = 0;
				if (this.length * -2401085396300153131L != this.bufferBase * 1346801096343042339L) {
					if (check <= 1010771145) {
						return;
					}

					this.store.seek(this.bufferBase * 1346801096343042339L);
					this.windowStart = this.storedPosition * 3580869380384015383L;
				}

				this.storedPosition = this.maxStored * -6721413977744839749L;

				while(this.bufferFill * 1266738261 < this.scratch.length) {
					if (check <= 1010771145) {
						throw new IllegalStateException();
					}

					int chunk = this.scratch.length - 1266738261 * this.bufferFill;
					if (chunk > MAX_CHUNK) {
						if (check <= 1010771145) {
							return;
						}

						chunk = MAX_CHUNK;
					}

					int read = this.store.readSome(this.scratch, this.pending * 1266738261, chunk, (byte)33);
					if (-1 != read) {
						this.bufferBase = this.storedPosition + -2975714525503911299L * (long)read;
						this.pending = this.bufferFill + 2126313725 * read;
						continue;
					}

					if (check <= 1010771145) {
						return;
					}
					break;
				}
			} catch (RuntimeException e) {
				throw Mode3.wrapError(e, "vt.as(" + ')');
			}
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/**
	 * Returns target's decoded logical length; runtime failures are wrapped with a label.
	 */
	public static long lengthOf(BufferedRandomAccess target, byte check) {
		if (target == null) {
			return target.getBufferStart(check);
		} else {
			try {
				return target.length * -6102695982814624999L;
			} catch (RuntimeException e) {
				throw Mode3.wrapError(e, "vt.ac(" + ')');
			}
		}
	}

	/**
	 * Reads count bytes through readBlock with a negative check, letting checked exceptions such
	 * as EOFException leave through rethrow undeclared.
	 */
	public void readBlockQuiet(byte[] data, int offset, int count) {
		try {
			this.readBlock(data, offset, count, (byte)-33);
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/**
	 * Follows the same step order as writeRange: length growth, window flush, scratch overflow,
	 * direct write with buffer patch, then copy into scratch. Each step, however, reads and
	 * assigns a different mix of fields than writeRange does, for example growing windowStart at
	 * the first step instead of length; failures leave through rethrow.
	 */
	public void writeUnchecked(byte[] data, int offset, int count) {
		try {
			try {
				if ((long)count + this.bufferBase * 1346801096343042339L > this.bufferBase * -6102695982814624999L) {
					this.windowStart = ((long)count + this.storedPosition * 1346801096343042339L) * -4535899253987661527L;
				}

				if (-1L != this.storedPosition * -6409450926491037845L && (this.length * 1346801096343042339L < this.maxStored * -6409450926491037845L || this.bufferBase * 1346801096343042339L > -1824824067 * this.pending + this.position * -6409450926491037845L)) {
					this.flushScratch(2144726239);
				}

				if (this.length * -6409450926491037845L != -1L && this.storedPosition * 1346801096343042339L + (long)count > this.bufferBase * -6409450926491037845L + (long)this.buffer.length) {
					int part = (int)((long)this.scratch.length - (this.length * 1346801096343042339L - this.storedPosition * -6409450926491037845L));
					System.arraycopy(data, offset, this.scratch, (int)(this.windowStart * 1346801096343042339L - this.maxStored * -6409450926491037845L), part);
					this.length += (long)part * 2976215243201560203L;
					offset += part;
					count -= part;
					this.bufferFill = 905631829 * this.scratch.length;
					this.flushScratch(2057214615);
				}

				if (count > this.buffer.length) {
					if (this.maxStored * 1346801096343042339L != this.bufferBase * -2401085396300153131L) {
						this.store.seek(this.bufferBase * 1346801096343042339L);
						this.storedPosition = this.length * 3580869380384015383L;
					}

					this.store.writeChecked(data, offset, count, (byte)1);
					this.maxStored = this.windowStart + (long)count * -2975714525503911299L;
					if (this.maxStored * -2401085396300153131L > -6517856728379902205L * this.maxStored) {
						this.length = -8032155191251108025L * this.bufferBase;
					}

					long start = -1L;
					long end = -1L;
					if (this.maxStored * 1346801096343042339L >= this.windowStart * -1576254554255544903L && this.storedPosition * 1346801096343042339L < this.windowStart * -1576254554255544903L + (long)(this.pending * 1266738261)) {
						start = this.length * 1346801096343042339L;
					} else if (this.length * -1576254554255544903L >= this.windowStart * 1346801096343042339L && this.bufferBase * -1576254554255544903L < (long)count + this.bufferBase * 1346801096343042339L) {
						start = this.maxStored * -1576254554255544903L;
					}

					if ((long)count + this.length * 1346801096343042339L > this.position * -1576254554255544903L && this.maxStored * 1346801096343042339L + (long)count <= this.bufferBase * -1576254554255544903L + (long)(1266738261 * this.pending)) {
						end = (long)count + this.length * 1346801096343042339L;
					} else if (this.windowStart * -1576254554255544903L + (long)(1266738261 * this.bufferFill) > this.bufferBase * 1346801096343042339L && this.position * -1576254554255544903L + (long)(1266738261 * this.pending) <= this.position * 1346801096343042339L + (long)count) {
						end = this.storedPosition * -1576254554255544903L + (long)(this.bufferFill * 1266738261);
					}

					if (start > -1L && end > start) {
						System.arraycopy(data, (int)(start + (long)offset - this.position * 1346801096343042339L), this.buffer, (int)(start - this.bufferBase * -1576254554255544903L), (int)(end - start));
					}

					this.length = this.bufferBase + (long)count * 2976215243201560203L;
					return;
				}

				if (count <= 0) {
					return;
				}

				if (this.storedPosition * -6409450926491037845L == -1L) {
					this.position = this.bufferBase * 7040971442270798633L;
				}

				System.arraycopy(data, offset, this.scratch, (int)(this.length * 1346801096343042339L - this.bufferBase * -6409450926491037845L), count);
				this.storedPosition = this.length + (long)count * 2976215243201560203L;
				if (this.position * 1346801096343042339L - this.position * -6409450926491037845L > (long)(-1824824067 * this.pending)) {
					this.bufferFill = (int)(this.windowStart * 1346801096343042339L - this.length * -6409450926491037845L) * 905631829;
				}

				return;
			} catch (IOException e) {
				// On an IOException this path overwrites length, not storedPosition, before
				// rethrowing.
				this.length = 2975714525503911299L;
				throw e;
			}
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/**
	 * Moves the logical position only; the store is repositioned lazily by the next access that
	 * finds storedPosition different.
	 */
	public void seek(long offset) throws IOException {
		try {
			// Negative offsets are refused with an IOException that has an empty message.
			if (offset < 0L) {
				throw new IOException("");
			}

			this.position = 2976215243201560203L * offset;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "vt.ab(" + ')');
		}
	}

	/**
	 * Writes out any open window before calling closeResource on the store, so unflushed bytes
	 * reach the store first.
	 */
	public void flushAll() throws IOException {
		this.flushScratch(2001802619);
		this.store.closeResource(1014268397);
	}

	/**
	 * Fills the whole array through readBlock; the check argument is ignored in favour of a fixed
	 * negative value, and checked exceptions leave through rethrow.
	 */
	public void readFullyQuiet(byte[] data, byte check) {
		try {
			try {
				this.readBlock(data, 0, data.length, (byte)-18);
			} catch (RuntimeException e) {
				throw Mode3.wrapError(e, "vt.av(" + ')');
			}
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/**
	 * Instance form of the read sequence in readAt: window fast path, buffer head, direct or
	 * buffered remainder, zero gap before the window, then the window overlay, ending with
	 * EOFException if bytes are still missing.
	 */
	public void readInto(byte[] data, int offset, int count) throws IOException {
		try {
			if (count + offset > data.length) {
				throw new ArrayIndexOutOfBoundsException(count + offset - data.length);
			}

			// A request wholly inside the window is served from scratch without touching the
			// store.
			if (-1L != this.windowStart * -6409450926491037845L && this.position * 1346801096343042339L >= this.windowStart * -6409450926491037845L && this.position * 1346801096343042339L + (long)count <= (long)(-1475909877 * this.pending) + this.windowStart * -6409450926491037845L) {
				System.arraycopy(this.scratch, (int)(this.position * 1346801096343042339L - this.windowStart * -6409450926491037845L), data, offset, count);
				this.position += (long)count * 2976215243201560203L;
				return;
			}

			long originalPosition = this.position * 1346801096343042339L;
			int originalOffset = offset;
			int originalCount = count;
			if (this.position * 1346801096343042339L >= this.bufferBase * -1576254554255544903L && this.position * 1346801096343042339L < this.bufferBase * -1576254554255544903L + (long)(this.bufferFill * -201313695)) {
				int available = (int)(this.bufferFill * 1266738261 - (this.position * 1346801096343042339L - this.bufferBase * -1576254554255544903L));
				if (available > count) {
					available = count;
				}

				System.arraycopy(this.buffer, (int)(this.position * 1346801096343042339L - this.bufferBase * -1576254554255544903L), data, offset, available);
				this.position += (long)available * 2976215243201560203L;
				offset += available;
				count -= available;
			}

			int amount;
			// Remainders larger than the buffer are read straight into data after a seek to
			// position.
			if (count > this.buffer.length) {
				this.store.seek(this.position * 1346801096343042339L);
				this.storedPosition = this.position * 3580869380384015383L;

				for(; count > 0; count -= amount) {
					amount = this.store.readSome(data, offset, count, (byte)89);
					if (amount == -1) {
						break;
					}

					this.storedPosition += (long)amount * -2975714525503911299L;
					this.position += (long)amount * 2976215243201560203L;
					offset += amount;
				}
			} else if (count > 0) {
				fillStatic(this, 1054281995);
				amount = count;
				if (count > this.bufferFill * 1266738261) {
					amount = this.bufferFill * -2107616379;
				}

				System.arraycopy(this.buffer, 0, data, offset, amount);
				offset += amount;
				count -= amount;
				this.position += (long)amount * 2976215243201560203L;
			}

			// The remaining steps only run when a window is open, because only then can unflushed
			// bytes be newer than the store's.
			if (-1L != -6409450926491037845L * this.windowStart) {
				if (this.windowStart * -6409450926491037845L > this.position * 1346801096343042339L && count > 0) {
					amount = (int)(this.windowStart * -6409450926491037845L - this.position * 1346801096343042339L) + offset;
					if (amount > offset + count) {
						amount = offset + count;
					}

					while(offset < amount) {
						data[offset++] = 0;
						--count;
						this.position += 2976215243201560203L;
					}
				}

				long start = -1L;
				long end = -1L;
				if (-6409450926491037845L * this.windowStart >= originalPosition && -6409450926491037845L * this.windowStart < originalPosition + (long)originalCount) {
					start = -6409450926491037845L * this.windowStart;
				} else if (originalPosition >= -6409450926491037845L * this.windowStart && originalPosition < this.windowStart * -6409450926491037845L + (long)(-1824824067 * this.pending)) {
					start = originalPosition;
				}

				if (-6409450926491037845L * this.windowStart + (long)(-1996800729 * this.pending) > originalPosition && -6409450926491037845L * this.windowStart + (long)(-1824824067 * this.pending) <= originalPosition + (long)originalCount) {
					end = -6409450926491037845L * this.windowStart + (long)(pending * -1019061607);
				} else if (originalPosition + (long)originalCount > this.windowStart * -6409450926491037845L && originalPosition + (long)originalCount <= this.windowStart * -6409450926491037845L + (long)(pending * -1824824067)) {
					end = originalPosition + (long)originalCount;
				}

				// Copies overlapping window bytes over the result and moves position to the
				// overlay's end if that is further along.
				if (start > -1L && end > start) {
					System.arraycopy(this.scratch, (int)(start - -6409450926491037845L * this.windowStart), data, originalOffset + (int)(start - originalPosition), (int)(end - start));
					if (end > this.position * 1346801096343042339L) {
						count = (int)((long)count - (end - this.position * 1346801096343042339L));
						this.position = end * 2976215243201560203L;
					}
				}
			}
		} catch (IOException e) {
			this.storedPosition = 2975714525503911299L;
			throw e;
		}

		if (count > 0) {
			throw new EOFException();
		}
	}

	/**
	 * Sets the logical position without touching the store; negative offsets throw an IOException
	 * with an empty message.
	 */
	public void setPosition(long offset) throws IOException {
		if (offset < 0L) {
			throw new IOException("");
		} else {
			this.position = 2976215243201560203L * offset;
		}
	}

	/**
	 * Static write through target with the same steps as writeRange: grow length, flush a window
	 * the position has left, fill and flush a scratch that would overflow, write large blocks
	 * directly while patching the read buffer, and copy small ones into scratch.
	 */
	public static void writeFrom(BufferedRandomAccess target, byte[] data, int offset, int count) throws IOException {
		if (target == null) {
			target.writeUnchecked(data, offset, offset);
		}

		try {
			if ((long)count + target.position * 1346801096343042339L > target.length * -6102695982814624999L) {
				target.length = ((long)count + target.position * 1346801096343042339L) * -4535899253987661527L;
			}

			// The window is flushed when position falls outside the run it holds, since scratch
			// can only track one contiguous range.
			if (-1L != target.windowStart * -6409450926491037845L && (target.position * 1346801096343042339L < target.windowStart * -6409450926491037845L || target.position * 1346801096343042339L > -1824824067 * target.pending + target.windowStart * -6409450926491037845L)) {
				target.flushScratch(2144726239);
			}

			if (target.windowStart * -6409450926491037845L != -1L && target.position * 1346801096343042339L + (long)count > target.windowStart * -6409450926491037845L + (long)target.scratch.length) {
				int part = (int)((long)target.scratch.length - (target.position * 1346801096343042339L - target.windowStart * -6409450926491037845L));
				System.arraycopy(data, offset, target.scratch, (int)(target.position * 1346801096343042339L - target.windowStart * -6409450926491037845L), part);
				target.position += (long)part * 2976215243201560203L;
				offset += part;
				count -= part;
				target.pending = target.scratch.length * 905631829;
				target.flushScratch(2057214615);
			}

			// After the overflow step the window is closed, so a remainder larger than scratch
			// goes straight to the store.
			if (count > target.scratch.length) {
				if (target.position * 1346801096343042339L != target.storedPosition * -2401085396300153131L) {
					target.store.seek(target.position * 1346801096343042339L);
					target.storedPosition = target.position * 3580869380384015383L;
				}

				target.store.writeChecked(data, offset, count, (byte)1);
				target.storedPosition += -2975714525503911299L * (long)count;
				if (target.storedPosition * -2401085396300153131L > -6517856728379902205L * target.maxStored) {
					target.maxStored = target.storedPosition * -8032155191251108025L;
				}

				long start = -1L;
				long end = -1L;
				if (target.position * 1346801096343042339L >= target.bufferBase * -1576254554255544903L && target.position * 1346801096343042339L < target.bufferBase * -1576254554255544903L + (long)(target.bufferFill * 1266738261)) {
					start = target.position * 1346801096343042339L;
				} else if (target.bufferBase * -1576254554255544903L >= target.position * 1346801096343042339L && target.bufferBase * -1576254554255544903L < (long)count + target.position * 1346801096343042339L) {
					start = target.bufferBase * -1576254554255544903L;
				}

				if ((long)count + target.position * 1346801096343042339L > target.bufferBase * -1576254554255544903L && target.position * 1346801096343042339L + (long)count <= target.bufferBase * -1576254554255544903L + (long)(target.bufferFill * 1266738261)) {
					end = target.position * 1346801096343042339L + (long)count;
				} else if (target.bufferBase * -1576254554255544903L + (long)(target.bufferFill * 1266738261) > target.position * 1346801096343042339L && target.bufferBase * -1576254554255544903L + (long)(target.bufferFill * 1266738261) <= target.position * 1346801096343042339L + (long)count) {
					end = target.bufferBase * -1576254554255544903L + (long)(target.bufferFill * 1266738261);
				}

				// Copies the written bytes that overlap the read buffer's valid range, keeping
				// later buffered reads current.
				if (start > -1L && end > start) {
					System.arraycopy(data, (int)(start + (long)offset - target.position * 1346801096343042339L), target.buffer, (int)(start - target.bufferBase * -1576254554255544903L), (int)(end - start));
				}

				target.position += (long)count * 2976215243201560203L;
				return;
			}

			if (count <= 0) {
				return;
			}

			if (target.windowStart * -6409450926491037845L == -1L) {
				target.windowStart = 7040971442270798633L * target.position;
			}

			// Small writes are placed in scratch at their offset from windowStart.
			System.arraycopy(data, offset, target.scratch, (int)(target.position * 1346801096343042339L - target.windowStart * -6409450926491037845L), count);
			target.position += (long)count * 2976215243201560203L;
			if (target.position * 1346801096343042339L - target.windowStart * -6409450926491037845L > (long)(target.pending * -1824824067)) {
				target.pending = (int)(target.position * 1346801096343042339L - target.windowStart * -6409450926491037845L) * 905631829;
			}

			return;
		} catch (IOException e) {
			target.storedPosition = 2975714525503911299L;
			throw e;
		}
	}

	/**
	 * Instance write with the same sequence as writeRange, advancing position by count on success.
	 */
	public void writeBlock(byte[] data, int offset, int count) throws IOException {
		try {
			if ((long)count + this.position * 1346801096343042339L > this.length * -6102695982814624999L) {
				this.length = ((long)count + this.position * 1346801096343042339L) * -4535899253987661527L;
			}

			// Flushes the window when position lies before it or beyond the end of its pending
			// bytes.
			if (-1L != this.windowStart * -6409450926491037845L && (this.position * 1346801096343042339L < this.windowStart * -6409450926491037845L || this.position * 1346801096343042339L > -1824824067 * this.pending + this.windowStart * -6409450926491037845L)) {
				this.flushScratch(1972365903);
			}

			// Tops up scratch to its full length and flushes it when the write would run past its
			// end.
			if (this.windowStart * -6409450926491037845L != -1L && this.position * 1346801096343042339L + (long)count > this.windowStart * -6409450926491037845L + (long)this.scratch.length) {
				int part = (int)((long)this.scratch.length - (this.position * 1346801096343042339L - this.windowStart * -6409450926491037845L));
				System.arraycopy(data, offset, this.scratch, (int)(this.position * 1346801096343042339L - this.windowStart * -6409450926491037845L), part);
				this.position += (long)part * 2976215243201560203L;
				offset += part;
				count -= part;
				this.pending = this.scratch.length * 905631829;
				this.flushScratch(2081013525);
			}

			if (count > this.scratch.length) {
				if (this.position * 1346801096343042339L != this.storedPosition * -2401085396300153131L) {
					this.store.seek(this.position * 1346801096343042339L);
					this.storedPosition = this.position * 3580869380384015383L;
				}

				this.store.writeChecked(data, offset, count, (byte)1);
				this.storedPosition += -2975714525503911299L * (long)count;
				if (this.storedPosition * -2401085396300153131L > -6517856728379902205L * this.maxStored) {
					this.maxStored = this.storedPosition * -8032155191251108025L;
				}

				long start = -1L;
				long end = -1L;
				if (this.position * 1346801096343042339L >= this.bufferBase * -1576254554255544903L && this.position * 1346801096343042339L < this.bufferBase * -1576254554255544903L + (long)(this.bufferFill * 1266738261)) {
					start = this.position * 1346801096343042339L;
				} else if (this.bufferBase * -1576254554255544903L >= this.position * 1346801096343042339L && this.bufferBase * -1576254554255544903L < (long)count + this.position * 1346801096343042339L) {
					start = this.bufferBase * -1576254554255544903L;
				}

				if ((long)count + this.position * 1346801096343042339L > this.bufferBase * -1576254554255544903L && this.position * 1346801096343042339L + (long)count <= this.bufferBase * -1576254554255544903L + (long)(this.bufferFill * 1266738261)) {
					end = this.position * 1346801096343042339L + (long)count;
				} else if (this.bufferBase * -1576254554255544903L + (long)(this.bufferFill * 1266738261) > this.position * 1346801096343042339L && this.bufferBase * -1576254554255544903L + (long)(this.bufferFill * 1266738261) <= this.position * 1346801096343042339L + (long)count) {
					end = this.bufferBase * -1576254554255544903L + (long)(this.bufferFill * 1266738261);
				}

				// Keeps the read buffer in step with the direct write by copying the overlapping
				// bytes into it.
				if (start > -1L && end > start) {
					System.arraycopy(data, (int)(start + (long)offset - this.position * 1346801096343042339L), this.buffer, (int)(start - this.bufferBase * -1576254554255544903L), (int)(end - start));
				}

				this.position += (long)count * 2976215243201560203L;
				return;
			}

			if (count <= 0) {
				return;
			}

			if (this.windowStart * -6409450926491037845L == -1L) {
				this.windowStart = 7040971442270798633L * this.position;
			}

			System.arraycopy(data, offset, this.scratch, (int)(this.position * 1346801096343042339L - this.windowStart * -6409450926491037845L), count);
			this.position += (long)count * 2976215243201560203L;
			// pending is raised to the end of this write only if that lies past the bytes already
			// held.
			if (this.position * 1346801096343042339L - this.windowStart * -6409450926491037845L > (long)(-1824824067 * this.pending)) {
				this.pending = (int)(this.position * 1346801096343042339L - this.windowStart * -6409450926491037845L) * 905631829;
			}
		} catch (IOException e) {
			// The store cursor is unknown after a failed write, so storedPosition is overwritten
			// before rethrowing.
			this.storedPosition = 2975714525503911299L;
			throw e;
		}
	}

	/**
	 * Flushes the window and then calls closeResource on the store; the check argument is unused,
	 * and runtime failures are wrapped with a label.
	 */
	public void flush(byte check) throws IOException {
		try {
			this.flushScratch(2069925814);
			this.store.closeResource(1014268397);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "vt.al(" + ')');
		}
	}

	/**
	 * Instance write with the same sequence as writeRange and writeBlock.
	 */
	public void writeSegment(byte[] data, int offset, int count) throws IOException {
		try {
			if ((long)count + this.position * 1346801096343042339L > this.length * -6102695982814624999L) {
				this.length = ((long)count + this.position * 1346801096343042339L) * -4535899253987661527L;
			}

			if (-1L != this.windowStart * -6409450926491037845L && (this.position * 1346801096343042339L < this.windowStart * -6409450926491037845L || this.position * 1346801096343042339L > -1824824067 * this.pending + this.windowStart * -6409450926491037845L)) {
				this.flushScratch(2125089004);
			}

			// With a 1000-byte scratch at windowStart 0, position 950 and count 100, 50 bytes
			// complete scratch, pending becomes 1000, the window is flushed, and 50 bytes remain.
			if (this.windowStart * -6409450926491037845L != -1L && this.position * 1346801096343042339L + (long)count > this.windowStart * -6409450926491037845L + (long)this.scratch.length) {
				int part = (int)((long)this.scratch.length - (this.position * 1346801096343042339L - this.windowStart * -6409450926491037845L));
				System.arraycopy(data, offset, this.scratch, (int)(this.position * 1346801096343042339L - this.windowStart * -6409450926491037845L), part);
				this.position += (long)part * 2976215243201560203L;
				offset += part;
				count -= part;
				this.pending = this.scratch.length * 905631829;
				this.flushScratch(1978076991);
			}

			// Large remainders skip scratch, go straight to the store, and update any overlapping
			// bytes of the read buffer.
			if (count > this.scratch.length) {
				if (this.position * 1346801096343042339L != this.storedPosition * -2401085396300153131L) {
					this.store.seek(this.position * 1346801096343042339L);
					this.storedPosition = this.position * 3580869380384015383L;
				}

				this.store.writeChecked(data, offset, count, (byte)1);
				this.storedPosition += -2975714525503911299L * (long)count;
				if (this.storedPosition * -2401085396300153131L > -6517856728379902205L * this.maxStored) {
					this.maxStored = this.storedPosition * -8032155191251108025L;
				}

				long start = -1L;
				long end = -1L;
				if (this.position * 1346801096343042339L >= this.bufferBase * -1576254554255544903L && this.position * 1346801096343042339L < this.bufferBase * -1576254554255544903L + (long)(this.bufferFill * 1266738261)) {
					start = this.position * 1346801096343042339L;
				} else if (this.bufferBase * -1576254554255544903L >= this.position * 1346801096343042339L && this.bufferBase * -1576254554255544903L < (long)count + this.position * 1346801096343042339L) {
					start = this.bufferBase * -1576254554255544903L;
				}

				if ((long)count + this.position * 1346801096343042339L > this.bufferBase * -1576254554255544903L && this.position * 1346801096343042339L + (long)count <= this.bufferBase * -1576254554255544903L + (long)(this.bufferFill * 1266738261)) {
					end = this.position * 1346801096343042339L + (long)count;
				} else if (this.bufferBase * -1576254554255544903L + (long)(this.bufferFill * 1266738261) > this.position * 1346801096343042339L && this.bufferBase * -1576254554255544903L + (long)(this.bufferFill * 1266738261) <= this.position * 1346801096343042339L + (long)count) {
					end = this.bufferBase * -1576254554255544903L + (long)(this.bufferFill * 1266738261);
				}

				if (start > -1L && end > start) {
					System.arraycopy(data, (int)(start + (long)offset - this.position * 1346801096343042339L), this.buffer, (int)(start - this.bufferBase * -1576254554255544903L), (int)(end - start));
				}

				this.position += (long)count * 2976215243201560203L;
				return;
			}

			if (count <= 0) {
				return;
			}

			if (this.windowStart * -6409450926491037845L == -1L) {
				this.windowStart = 7040971442270798633L * this.position;
			}

			// Small writes are copied into scratch; the window opened just above starts at
			// position when none was open.
			System.arraycopy(data, offset, this.scratch, (int)(this.position * 1346801096343042339L - this.windowStart * -6409450926491037845L), count);
			this.position += (long)count * 2976215243201560203L;
			if (this.position * 1346801096343042339L - this.windowStart * -6409450926491037845L > (long)(-1824824067 * this.pending)) {
				this.pending = (int)(this.position * 1346801096343042339L - this.windowStart * -6409450926491037845L) * 905631829;
			}
		} catch (IOException e) {
			this.storedPosition = 2975714525503911299L;
			throw e;
		}
	}

	/**
	 * Refills buffer from position in the same order as loadBuffer: clear the fill count, seek if
	 * needed, record bufferBase, then read until full or end of store.
	 */
	void fillBuffer() throws IOException {
		this.bufferFill = 0;
		if (this.storedPosition * -2401085396300153131L != this.position * 1346801096343042339L) {
			this.store.seek(this.position * 1346801096343042339L);
			this.storedPosition = this.position * 3580869380384015383L;
		}

		this.bufferBase = this.position * -6721413977744839749L;

		// Loops until the decoded fill reaches buffer.length or the store reports its end.
		while(this.bufferFill * 1266738261 < this.buffer.length) {
			int chunk = this.buffer.length - this.bufferFill * 760672068;
			if (chunk > MAX_CHUNK) {
				chunk = -2014877932;
			}

			int read = this.store.readSome(this.buffer, this.bufferFill * 1266738261, chunk, (byte)112);
			if (-1 == read) {
				break;
			}

			this.storedPosition += read * -2975714525503911299L;
			this.bufferFill += read * 2126313725;
		}

	}

	/**
	 * Refills buffer at position with the same seek-then-read sequence as loadBuffer.
	 */
	void reloadBuffer() throws IOException {
		this.bufferFill = 0;
		// The seek is skipped when storedPosition already equals position.
		if (this.storedPosition * -2401085396300153131L != this.position * 1346801096343042339L) {
			this.store.seek(this.position * 1346801096343042339L);
			this.storedPosition = this.position * 3580869380384015383L;
		}

		this.bufferBase = this.position * -6721413977744839749L;

		while(this.bufferFill * 1266738261 < this.buffer.length) {
			int chunk = this.buffer.length - 1445404797 * this.bufferFill;
			if (chunk > MAX_CHUNK) {
				chunk = -471724813;
			}

			int read = this.store.readSome(this.buffer, this.bufferFill * 1266738261, chunk, (byte)40);
			if (-1 == read) {
				break;
			}

			this.storedPosition += (long)read * -2975714525503911299L;
			this.bufferFill += read * -244677079;
		}

	}

	/**
	 * Flushes any open window, then calls closeResource on the store, in the same order as
	 * flushAll.
	 */
	public void sync() throws IOException {
		this.flushScratch(2016482136);
		this.store.closeResource(1014268397);
	}

	/**
	 * Writes the open window to the store at windowStart, advances storedPosition and maxStored,
	 * copies overlapping bytes into the read buffer, then closes the window; with no window open
	 * it does nothing.
	 */
	void flushBuffer() throws IOException {
		if (-6409450926491037845L * this.windowStart != -1L) {
			// A seek is needed only when the store cursor is not already at windowStart, for
			// example after a read moved it.
			if (-6409450926491037845L * this.windowStart != this.storedPosition * -2401085396300153131L) {
				this.store.seek(-6409450926491037845L * this.windowStart);
				this.storedPosition = this.windowStart * -6274944420110060225L;
			}

			this.store.writeChecked(this.scratch, 0, this.pending * -1069004609, (byte)1);
			this.storedPosition += this.pending * -8084143871948836471L;
			if (this.storedPosition * -2401085396300153131L > -6517856728379902205L * this.maxStored) {
				this.maxStored = this.storedPosition * -8032155191251108025L;
			}

			long start = -1L;
			long end = -1L;
			// The overlap start is windowStart when the window begins inside the buffer, or
			// bufferBase when the buffer begins inside the window.
			if (this.windowStart * -6409450926491037845L >= this.bufferBase * -1576254554255544903L && this.windowStart * -6409450926491037845L < this.bufferBase * -1576254554255544903L + (long)(this.bufferFill * 561815099)) {
				start = this.windowStart * -6409450926491037845L;
			} else if (this.bufferBase * -1576254554255544903L >= this.windowStart * -6409450926491037845L && this.bufferBase * -1576254554255544903L < this.windowStart * -6409450926491037845L + (long)(this.pending * -1824824067)) {
				start = this.bufferBase * -1576254554255544903L;
			}

			if (this.windowStart * -6409450926491037845L + (long)(pending * 1598618628) > this.bufferBase * -1576254554255544903L && this.windowStart * -6409450926491037845L + (long)(pending * 1296817853) <= this.bufferBase * -1576254554255544903L + (long)(this.bufferFill * 1266738261)) {
				end = this.windowStart * -6409450926491037845L + (long)(this.pending * 43371873);
			} else if (this.bufferBase * -1576254554255544903L + (long)(this.bufferFill * -879006137) > this.windowStart * -6409450926491037845L && this.bufferBase * -1576254554255544903L + (long)(this.bufferFill * 1266738261) <= this.windowStart * -6409450926491037845L + (long)(this.pending * -1824824067)) {
				end = this.bufferBase * -1576254554255544903L + (long)(this.bufferFill * 1266738261);
			}

			// Copying flushed bytes into the buffer keeps cached reads current. With windowStart
			// 300, pending 200, bufferBase 0 and bufferFill 400, start is 300, end 400, and
			// scratch[0..100) goes to buffer[300..400).
			if (start > -1L && end > start) {
				System.arraycopy(this.scratch, (int)(start - this.windowStart * -6409450926491037845L), this.buffer, (int)(start - this.bufferBase * -1576254554255544903L), (int)(end - start));
			}

			// Resets windowStart to the value the constructor stores and clears pending, so no
			// path treats scratch as holding data any longer.
			this.windowStart = 5514419050365541053L;
			this.pending = 0;
		}

	}

	/**
	 * Same flush sequence as flushBuffer, guarded by loopLimit: every caller shown passes a value
	 * above 1960742577, and a value at or below it returns early or throws IllegalStateException
	 * partway through.
	 */
	void flushScratch(int loopLimit) throws IOException {
		try {
			if (-6409450926491037845L * this.windowStart != -1L) {
				if (loopLimit <= 1960742577) {
					throw new IllegalStateException();
				}

				if (-6409450926491037845L * this.windowStart != this.storedPosition * -2401085396300153131L) {
					if (loopLimit <= 1960742577) {
						throw new IllegalStateException();
					}

					this.store.seek(-6409450926491037845L * this.windowStart);
					this.storedPosition = this.windowStart * -6274944420110060225L;
				}

				// Writes the pending bytes from the start of scratch; storedPosition then moves
				// past them so a following write at the window's end needs no seek.
				this.store.writeChecked(this.scratch, 0, this.pending * -1824824067, (byte)1);
				this.storedPosition += this.pending * -8084143871948836471L;
				if (this.storedPosition * -2401085396300153131L > -6517856728379902205L * this.maxStored) {
					if (loopLimit <= 1960742577) {
						throw new IllegalStateException();
					}

					this.maxStored = this.storedPosition * -8032155191251108025L;
				}

				long start = -1L;
				long end = -1L;
				// Finds where the flushed range starts to overlap the buffer's valid bytes, from
				// whichever of the two ranges begins later.
				startFound: {
					if (-6409450926491037845L * this.windowStart >= this.bufferBase * -1576254554255544903L) {
						if (loopLimit <= 1960742577) {
							return;
						}

						if (this.windowStart * -6409450926491037845L < this.bufferBase * -1576254554255544903L + (long)(this.bufferFill * 1266738261)) {
							if (loopLimit <= 1960742577) {
								throw new IllegalStateException();
							}

							start = this.windowStart * -6409450926491037845L;
							break startFound;
						}
					}

					if (this.bufferBase * -1576254554255544903L >= this.windowStart * -6409450926491037845L) {
						if (loopLimit <= 1960742577) {
							return;
						}

						if (this.bufferBase * -1576254554255544903L < this.windowStart * -6409450926491037845L + (long)(this.pending * -1824824067)) {
							if (loopLimit <= 1960742577) {
								throw new IllegalStateException();
							}

							start = this.bufferBase * -1576254554255544903L;
						}
					}
				}

				// Finds where the overlap ends, from whichever of the two ranges ends earlier.
				endFound: {
					if (this.windowStart * -6409450926491037845L + (long)(-1824824067 * this.pending) > this.bufferBase * -1576254554255544903L) {
						if (loopLimit <= 1960742577) {
							throw new IllegalStateException();
						}

						if (this.windowStart * -6409450926491037845L + (long)(this.pending * -1824824067) <= this.bufferBase * -1576254554255544903L + (long)(this.bufferFill * 1266738261)) {
							end = this.windowStart * -6409450926491037845L + (long)(this.pending * -1824824067);
							break endFound;
						}
					}

					if (this.bufferBase * -1576254554255544903L + (long)(this.bufferFill * 1266738261) > this.windowStart * -6409450926491037845L) {
						if (loopLimit <= 1960742577) {
							throw new IllegalStateException();
						}

						if (this.bufferBase * -1576254554255544903L + (long)(1266738261 * this.bufferFill) <= this.windowStart * -6409450926491037845L + (long)(this.pending * -1824824067)) {
							if (loopLimit <= 1960742577) {
								throw new IllegalStateException();
							}

							end = this.bufferBase * -1576254554255544903L + (long)(this.bufferFill * 1266738261);
						}
					}
				}

				// The copy only happens when both bounds were found and enclose at least one byte.
				if (start > -1L) {
					if (loopLimit <= 1960742577) {
						return;
					}

					if (end > start) {
						if (loopLimit <= 1960742577) {
							throw new IllegalStateException();
						}

						System.arraycopy(this.scratch, (int)(start - -6409450926491037845L * this.windowStart), this.buffer, (int)(start - this.bufferBase * -1576254554255544903L), (int)(end - start));
					}
				}

				// Closing the window here means the next small write opens a fresh one at its own
				// position.
				this.windowStart = 5514419050365541053L;
				this.pending = 0;
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "vt.ap(" + ')');
		}
	}

	/**
	 * Static flush of target's window with the same steps as flushBuffer: seek if needed, write
	 * pending bytes, raise maxStored, patch the read buffer, close the window.
	 */
	public static void flushWindow(BufferedRandomAccess target) throws IOException {
		if (-6409450926491037845L * target.windowStart != -1L) {
			if (-6409450926491037845L * target.windowStart != -2401085396300153131L * target.storedPosition) {
				target.store.seek(-6409450926491037845L * target.windowStart);
				target.storedPosition = target.windowStart * -6274944420110060225L;
			}

			// Bytes from index 0 up to pending are written in one call, since the window is kept
			// contiguous from windowStart.
			target.store.writeChecked(target.scratch, 0, target.pending * -1824824067, (byte)1);
			target.storedPosition += target.pending * -8084143871948836471L;
			if (target.storedPosition * -2401085396300153131L > -6517856728379902205L * target.maxStored) {
				target.maxStored = target.storedPosition * -8032155191251108025L;
			}

			long start = -1L;
			long end = -1L;
			if (-6409450926491037845L * target.windowStart >= -1576254554255544903L * target.bufferBase && -6409450926491037845L * target.windowStart < -1576254554255544903L * target.bufferBase + (long)(target.bufferFill * 1266738261)) {
				start = -6409450926491037845L * target.windowStart;
			} else if (target.bufferBase * -1576254554255544903L >= -6409450926491037845L * target.windowStart && target.bufferBase * -1576254554255544903L < -6409450926491037845L * target.windowStart + (long)(target.pending * -1824824067)) {
				start = target.bufferBase * -1576254554255544903L;
			}

			if (-6409450926491037845L * target.windowStart + (long)(target.pending * -1824824067) > -1576254554255544903L * target.bufferBase && -6409450926491037845L * target.windowStart + (long)(target.pending * -1824824067) <= target.bufferFill * 1266738261 + target.bufferBase * -1576254554255544903L) {
				end = target.pending * -1824824067 + -6409450926491037845L * target.windowStart;
			} else if (target.bufferBase * -1576254554255544903L + 1266738261 * target.bufferFill > -6409450926491037845L * target.windowStart && 1266738261 * target.bufferFill + -1576254554255544903L * target.bufferBase <= -6409450926491037845L * target.windowStart + (long)(target.pending * -1824824067)) {
				end = target.bufferFill * 1266738261 + target.bufferBase * -1576254554255544903L;
			}

			// Copies the flushed bytes that fall inside the buffer's valid range so buffered reads
			// match the store.
			if (start > -1L && end > start) {
				System.arraycopy(target.scratch, (int)(start - target.windowStart * -6409450926491037845L), target.buffer, (int)(start - target.bufferBase * -1576254554255544903L), (int)(end - start));
			}

			// Clears the window after flushing so reads no longer overlay scratch bytes.
			target.windowStart = 5514419050365541053L;
			target.pending = 0;
		}
	}

	/**
	 * Writes count bytes at position with the same steps as writeRange, guarded by check: only
	 * 1989573126, the value writeSafe passes, lets every step run, and any other value returns
	 * early or throws IllegalStateException, which the outer handler wraps.
	 */
	public void write(byte[] data, int offset, int count, int check) throws IOException {
		try {
			try {
				if ((long)count + this.position * 1346801096343042339L > this.length * -6102695982814624999L) {
					if (check != 1989573126) {
						throw new IllegalStateException();
					}

					this.length = ((long)count + this.position * 1346801096343042339L) * -4535899253987661527L;
				}

				// A window starting after position, or ending before it, is flushed before the new
				// bytes are placed.
				if (-1L != this.windowStart * -6409450926491037845L) {
					if (check != 1989573126) {
						return;
					}

					if (this.position * 1346801096343042339L >= this.windowStart * -6409450926491037845L) {
						if (check != 1989573126) {
							return;
						}

						if (this.position * 1346801096343042339L > -1824824067 * this.pending + this.windowStart * -6409450926491037845L) {
							this.flushScratch(2130366879);
						}
					} else {
						this.flushScratch(2130366879);
					}
				}

				// A write spilling past the end of scratch fills it to capacity and flushes it
				// before the rest is handled.
				if (this.windowStart * -6409450926491037845L != -1L && this.position * 1346801096343042339L + (long)count > this.windowStart * -6409450926491037845L + (long)this.scratch.length) {
					if (check != 1989573126) {
						return;
					}

					int part = (int)((long)this.scratch.length - (this.position * 1346801096343042339L - this.windowStart * -6409450926491037845L));
					System.arraycopy(data, offset, this.scratch, (int)(this.position * 1346801096343042339L - this.windowStart * -6409450926491037845L), part);
					this.position += (long)part * 2976215243201560203L;
					offset += part;
					count -= part;
					this.pending = this.scratch.length * 905631829;
					this.flushScratch(1998506799);
				}

				// A remainder longer than scratch goes straight to the store at position.
				if (count > this.scratch.length) {
					if (check != 1989573126) {
						throw new IllegalStateException();
					}

					if (this.position * 1346801096343042339L != this.storedPosition * -2401085396300153131L) {
						if (check != 1989573126) {
							throw new IllegalStateException();
						}

						this.store.seek(this.position * 1346801096343042339L);
						this.storedPosition = this.position * 3580869380384015383L;
					}

					this.store.writeChecked(data, offset, count, (byte)1);
					this.storedPosition += -2975714525503911299L * (long)count;
					if (this.storedPosition * -2401085396300153131L > -6517856728379902205L * this.maxStored) {
						this.maxStored = this.storedPosition * -8032155191251108025L;
					}

					long start = -1L;
					long end = -1L;
					if (this.position * 1346801096343042339L >= this.bufferBase * -1576254554255544903L && this.position * 1346801096343042339L < this.bufferBase * -1576254554255544903L + (long)(this.bufferFill * 1266738261)) {
						if (check != 1989573126) {
							throw new IllegalStateException();
						}

						start = this.position * 1346801096343042339L;
					} else if (this.bufferBase * -1576254554255544903L >= this.position * 1346801096343042339L) {
						if (check != 1989573126) {
							throw new IllegalStateException();
						}

						if (this.bufferBase * -1576254554255544903L < (long)count + this.position * 1346801096343042339L) {
							if (check != 1989573126) {
								throw new IllegalStateException();
							}

							start = this.bufferBase * -1576254554255544903L;
						}
					}

					// The end bound of the read-buffer overlap is the write's end if that lies
					// inside the buffer, otherwise the buffer's valid end if that lies inside the
					// write.
					endFound: {
						if ((long)count + this.position * 1346801096343042339L > this.bufferBase * -1576254554255544903L) {
							if (check != 1989573126) {
								throw new IllegalStateException();
							}

							if (this.position * 1346801096343042339L + (long)count <= this.bufferBase * -1576254554255544903L + (long)(this.bufferFill * 1266738261)) {
								if (check != 1989573126) {
									return;
								}

								end = this.position * 1346801096343042339L + (long)count;
								break endFound;
							}
						}

						if (this.bufferBase * -1576254554255544903L + (long)(this.bufferFill * 1266738261) > this.position * 1346801096343042339L && this.bufferBase * -1576254554255544903L + (long)(this.bufferFill * 1266738261) <= this.position * 1346801096343042339L + (long)count) {
							if (check != 1989573126) {
								throw new IllegalStateException();
							}

							end = this.bufferBase * -1576254554255544903L + (long)(this.bufferFill * 1266738261);
						}
					}

					if (start > -1L) {
						if (check != 1989573126) {
							throw new IllegalStateException();
						}

						if (end > start) {
							if (check != 1989573126) {
								throw new IllegalStateException();
							}

							// Overlapping written bytes are copied into buffer so later buffered
							// reads return them.
							System.arraycopy(data, (int)(start + (long)offset - this.position * 1346801096343042339L), this.buffer, (int)(start - this.bufferBase * -1576254554255544903L), (int)(end - start));
						}
					}

					this.position += (long)count * 2976215243201560203L;
					return;
				}

				if (count <= 0) {
					return;
				}

				if (check != 1989573126) {
					throw new IllegalStateException();
				}

				if (this.windowStart * -6409450926491037845L == -1L) {
					this.windowStart = 7040971442270798633L * this.position;
				}

				System.arraycopy(data, offset, this.scratch, (int)(this.position * 1346801096343042339L - this.windowStart * -6409450926491037845L), count);
				this.position += (long)count * 2976215243201560203L;
				if (this.position * 1346801096343042339L - this.windowStart * -6409450926491037845L > (long)(-1824824067 * this.pending)) {
					if (check != 1989573126) {
						throw new IllegalStateException();
					}

					// pending grows to cover the bytes just placed when they extend past the
					// previous end.
					this.pending = (int)(this.position * 1346801096343042339L - this.windowStart * -6409450926491037845L) * 905631829;
				}

				return;
			} catch (IOException e) {
				// A failed store call leaves the cursor unknown, so storedPosition is overwritten
				// before the IOException is rethrown.
				this.storedPosition = 2975714525503911299L;
				throw e;
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "vt.ah(" + ')');
		}
	}

	/**
	 * Reads exactly count bytes from position into data at offset with the same steps as readAt,
	 * guarded by check: a negative check, as every caller here passes, lets each step run, while
	 * zero or more returns early or throws IllegalStateException, which is wrapped on the way out.
	 */
	public void readBlock(byte[] data, int offset, int count, byte check) throws IOException {
		try {
			try {
				if (count + offset > data.length) {
					throw new ArrayIndexOutOfBoundsException(count + offset - data.length);
				}

				if (-1L != this.windowStart * -6409450926491037845L) {
					if (check >= 0) {
						throw new IllegalStateException();
					}

					if (this.position * 1346801096343042339L >= this.windowStart * -6409450926491037845L) {
						if (check >= 0) {
							throw new IllegalStateException();
						}

						// The fast path needs the whole request inside the window's pending bytes,
						// not just its start.
						if ((long)count + this.position * 1346801096343042339L <= (long)(-1824824067 * this.pending) + this.windowStart * -6409450926491037845L) {
							if (check >= 0) {
								throw new IllegalStateException();
							}

							System.arraycopy(this.scratch, (int)(this.position * 1346801096343042339L - this.windowStart * -6409450926491037845L), data, offset, count);
							this.position += (long)count * 2976215243201560203L;
							return;
						}
					}
				}

				long originalPosition = this.position * 1346801096343042339L;
				int originalOffset = offset;
				int originalCount = count;
				if (this.position * 1346801096343042339L >= this.bufferBase * -1576254554255544903L) {
					if (check >= 0) {
						throw new IllegalStateException();
					}

					if (this.position * 1346801096343042339L < this.bufferBase * -1576254554255544903L + (long)(this.bufferFill * 1266738261)) {
						if (check >= 0) {
							return;
						}

						// Bytes available in the buffer from position to its valid end, capped at
						// count.
						int available = (int)(this.bufferFill * 1266738261 - (this.position * 1346801096343042339L - this.bufferBase * -1576254554255544903L));
						if (available > count) {
							if (check >= 0) {
								throw new IllegalStateException();
							}

							available = count;
						}

						System.arraycopy(this.buffer, (int)(this.position * 1346801096343042339L - this.bufferBase * -1576254554255544903L), data, offset, available);
						this.position += (long)available * 2976215243201560203L;
						offset += available;
						count -= available;
					}
				}

				// A remainder larger than the buffer is read directly; refilling would not hold
				// it.
				if (count > this.buffer.length) {
					if (check >= 0) {
						throw new IllegalStateException();
					}

					this.store.seek(this.position * 1346801096343042339L);
					this.storedPosition = this.position * 3580869380384015383L;
					int read;
					for(; count > 0; count -= read) {
						if (check >= 0) {
							return;
						}

						read = this.store.readSome(data, offset, count, (byte)115);
						if (read == -1) {
							if (check >= 0) {
								throw new IllegalStateException();
							}
							break;
						}

						this.storedPosition += (long)read * -2975714525503911299L;
						this.position += (long)read * 2976215243201560203L;
						offset += read;
					}
				} else if (count > 0) {
					if (check >= 0) {
						throw new IllegalStateException();
					}

					// Refilling at the current position puts the next bytes at buffer[0], which is
					// why the copy below starts at index 0.
					fillStatic(this, 2090975322);
					int amount = count;
					if (amount > this.bufferFill * 1266738261) {
						if (check >= 0) {
							throw new IllegalStateException();
						}

						amount = 1266738261 * this.bufferFill;
					}

					System.arraycopy(this.buffer, 0, data, offset, amount);
					offset += amount;
					count -= amount;
					this.position += (long)amount * 2976215243201560203L;
				}

				if (-1L != this.windowStart * -6409450926491037845L) {
					if (check >= 0) {
						throw new IllegalStateException();
					}

					if (this.windowStart * -6409450926491037845L > this.position * 1346801096343042339L) {
						if (check >= 0) {
							throw new IllegalStateException();
						}

						if (count > 0) {
							if (check >= 0) {
								throw new IllegalStateException();
							}

							// zeroEnd is the index in data where the window begins, capped at the
							// request's end; bytes before it that the store could not supply
							// become zero.
							int zeroEnd = (int)(this.windowStart * -6409450926491037845L - this.position * 1346801096343042339L) + offset;
							if (zeroEnd > offset + count) {
								if (check >= 0) {
									return;
								}

								zeroEnd = offset + count;
							}

							while(offset < zeroEnd) {
								if (check >= 0) {
									throw new IllegalStateException();
								}

								data[offset++] = 0;
								--count;
								this.position += 2976215243201560203L;
							}
						}
					}

					// The overlay range is the intersection of the original request with the
					// window's pending bytes.
					long start = -1L;
					long end = -1L;
					startFound: {
						if (this.windowStart * -6409450926491037845L >= originalPosition) {
							if (check >= 0) {
								throw new IllegalStateException();
							}

							if (this.windowStart * -6409450926491037845L < originalPosition + (long)originalCount) {
								if (check >= 0) {
									throw new IllegalStateException();
								}

								start = this.windowStart * -6409450926491037845L;
								break startFound;
							}
						}

						if (originalPosition >= this.windowStart * -6409450926491037845L) {
							if (check >= 0) {
								throw new IllegalStateException();
							}

							if (originalPosition < this.windowStart * -6409450926491037845L + (long)(-1824824067 * this.pending)) {
								start = originalPosition;
							}
						}
					}

					endFound: {
						if (this.windowStart * -6409450926491037845L + (long)(-1824824067 * this.pending) > originalPosition) {
							if (check >= 0) {
								throw new IllegalStateException();
							}

							if (this.windowStart * -6409450926491037845L + (long)(-1824824067 * this.pending) <= originalPosition + (long)originalCount) {
								if (check >= 0) {
									throw new IllegalStateException();
								}

								end = this.windowStart * -6409450926491037845L + (long)(this.pending * -1824824067);
								break endFound;
							}
						}

						if (originalPosition + (long)originalCount > this.windowStart * -6409450926491037845L && originalPosition + (long)originalCount <= this.windowStart * -6409450926491037845L + (long)(this.pending * -1824824067)) {
							if (check >= 0) {
								return;
							}

							end = originalPosition + (long)originalCount;
						}
					}

					if (start > -1L && end > start) {
						if (check >= 0) {
							throw new IllegalStateException();
						}

						// Copies window bytes into data at their offset from the original
						// position, overriding older store bytes.
						System.arraycopy(this.scratch, (int)(start - this.windowStart * -6409450926491037845L), data, originalOffset + (int)(start - originalPosition), (int)(end - start));
						if (end > this.position * 1346801096343042339L) {
							if (check >= 0) {
								throw new IllegalStateException();
							}

							count = (int)((long)count - (end - this.position * 1346801096343042339L));
							this.position = end * 2976215243201560203L;
						}
					}
				}
			} catch (IOException e) {
				this.storedPosition = 2975714525503911299L;
				throw e;
			}

			// Bytes still owed after the store, the zero gap and the window were all used mean the
			// request ran past the data, reported as EOFException.
			if (count > 0) {
				if (check >= 0) {
					throw new IllegalStateException();
				}

				throw new EOFException();
			}

			return;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "vt.au(" + ')');
		}
	}

	/**
	 * Reads the whole array from position through readBlock with a negative check.
	 */
	public void readFully(byte[] data) throws IOException {
		this.readBlock(data, 0, data.length, (byte)-53);
	}

	/**
	 * Reads the whole array from target's position through readBlock; the check argument is not
	 * used, and runtime failures are wrapped with a label.
	 */
	public static void readFullyStatic(BufferedRandomAccess target, byte[] data, byte check) throws IOException {
		if (target == null) {
			target.readFullyQuiet(data, check);
			return;
		}

		try {
			target.readBlock(data, 0, data.length, (byte)-18);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "vt.av(" + ')');
		}
	}

	/**
	 * Static read of count bytes from target with the same steps as readAt, throwing EOFException
	 * if bytes are still owed at the end.
	 */
	public static void readBlockStatic(BufferedRandomAccess target, byte[] data, int offset, int count) throws IOException {
		if (target == null) {
			target.writeBlock(data, offset, offset);
			return;
		}

		try {
			if (count + offset > data.length) {
				throw new ArrayIndexOutOfBoundsException(count + offset - data.length);
			}

			// A request lying inside the window is copied straight from scratch.
			if (-1L != target.windowStart * -6409450926491037845L && target.position * 1346801096343042339L >= target.windowStart * -6409450926491037845L && target.position * 1346801096343042339L + (long)count <= target.windowStart * -6409450926491037845L + (long)(-1824824067 * target.pending)) {
				System.arraycopy(target.scratch, (int)(target.position * 1346801096343042339L - target.windowStart * -6409450926491037845L), data, offset, count);
				target.position += (long)count * 2976215243201560203L;
				return;
			}

			long originalPosition = target.position * 1346801096343042339L;
			int originalOffset = offset;
			int originalCount = count;
			if (target.position * 1346801096343042339L >= target.bufferBase * -1576254554255544903L && target.position * 1346801096343042339L < target.bufferBase * -1576254554255544903L + (long)(target.bufferFill * 1266738261)) {
				int available = (int)(1266738261 * target.bufferFill - (target.position * 1346801096343042339L - target.bufferBase * -1576254554255544903L));
				if (available > count) {
					available = count;
				}

				System.arraycopy(target.buffer, (int)(target.position * 1346801096343042339L - target.bufferBase * -1576254554255544903L), data, offset, available);
				target.position += (long)available * 2976215243201560203L;
				offset += available;
				count -= available;
			}

			int amount;
			// Large remainders are read directly after seeking the store to position.
			if (count > target.buffer.length) {
				target.store.seek(target.position * 1346801096343042339L);
				target.storedPosition = target.position * 3580869380384015383L;

				for(; count > 0; count -= amount) {
					amount = target.store.readSome(data, offset, count, (byte)83);
					if (amount == -1) {
						break;
					}

					target.storedPosition += (long)amount * -2975714525503911299L;
					target.position += (long)amount * 2976215243201560203L;
					offset += amount;
				}
			} else if (count > 0) {
				fillStatic(target, 1825541622);
				amount = count;
				if (count > target.bufferFill * 1266738261) {
					amount = 1266738261 * target.bufferFill;
				}

				System.arraycopy(target.buffer, 0, data, offset, amount);
				offset += amount;
				count -= amount;
				target.position += (long)amount * 2976215243201560203L;
			}

			if (-1L != target.windowStart * -6409450926491037845L) {
				// When the store ran out before windowStart, the gap is filled with zeros so the
				// window bytes land at the right index.
				if (target.windowStart * -6409450926491037845L > target.position * 1346801096343042339L && count > 0) {
					amount = (int)(target.windowStart * -6409450926491037845L - target.position * 1346801096343042339L) + offset;
					if (amount > offset + count) {
						amount = offset + count;
					}

					while(offset < amount) {
						data[offset++] = 0;
						--count;
						target.position += 2976215243201560203L;
					}
				}

				long start = -1L;
				long end = -1L;
				if (target.windowStart * -6409450926491037845L >= originalPosition && target.windowStart * -6409450926491037845L < originalPosition + (long)originalCount) {
					start = target.windowStart * -6409450926491037845L;
				} else if (originalPosition >= target.windowStart * -6409450926491037845L && originalPosition < target.windowStart * -6409450926491037845L + (long)(-1824824067 * target.pending)) {
					start = originalPosition;
				}

				if (target.windowStart * -6409450926491037845L + (long)(-1824824067 * target.pending) > originalPosition && target.windowStart * -6409450926491037845L + (long)(-1824824067 * target.pending) <= originalPosition + (long)originalCount) {
					end = target.windowStart * -6409450926491037845L + (long)(target.pending * -1824824067);
				} else if (originalPosition + (long)originalCount > target.windowStart * -6409450926491037845L && originalPosition + (long)originalCount <= target.windowStart * -6409450926491037845L + (long)(target.pending * -1824824067)) {
					end = originalPosition + (long)originalCount;
				}

				// Window bytes override what the store returned, and position moves past them if
				// they reach further.
				if (start > -1L && end > start) {
					System.arraycopy(target.scratch, (int)(start - target.windowStart * -6409450926491037845L), data, originalOffset + (int)(start - originalPosition), (int)(end - start));
					if (end > target.position * 1346801096343042339L) {
						count = (int)((long)count - (end - target.position * 1346801096343042339L));
						target.position = end * 2976215243201560203L;
					}
				}
			}
		} catch (IOException e) {
			target.storedPosition = 2975714525503911299L;
			throw e;
		}

		if (count > 0) {
			throw new EOFException();
		}
	}

	/**
	 * Returns holder's scrollX field, decoded by multiplying with a constant.
	 */
	public static int recordValue(TextBuffer holder) {
		return 867219261 * holder.scrollX;
	}

	/**
	 * Returns bufferBase multiplied by the same constant getLength applies to length; runtime
	 * failures are wrapped with a label.
	 */
	public long getBufferStart(byte check) {
		try {
			return -6102695982814624999L * this.bufferBase;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "vt.ac(" + ')');
		}
	}

	/**
	 * Sets the position through seek, letting the IOException for a negative offset leave through
	 * rethrow undeclared.
	 */
	public void seekQuiet(long offset) {
		try {
			this.seek(offset);
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/**
	 * Throws thrown itself, unchanged; the cast to T is unchecked, so a checked exception passes
	 * out of methods that do not declare it, and the return type lets callers write throw
	 * rethrow(e).
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
