/*
 * Keeps a copy of a byte array off the Java heap, in memory from sun.misc.Unsafe when reflection
 * can reach it and in a direct ByteBuffer otherwise. writeBytes chooses the path by whether UNSAFE
 * is null, toBytesKeyed reads back by the same test, and free releases the Unsafe block. The other
 * overrides always fill or read the direct buffer. Two unrelated static helpers set an applet flag
 * and read a key flag.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import sun.misc.Unsafe;

public class NativeBuffer extends Bytes {
	public static final Unsafe UNSAFE = getUnsafe();
	public long address;
	public int dataSize;
	ByteBuffer buffer;

	/**
	 * Null means Unsafe is unusable: the field's type or static final modifiers differ, or
	 * reflection throws.
	 */
	public static Unsafe getUnsafe() {
		try {
			final Field declaredField = Unsafe.class.getDeclaredField("theUnsafe");
			if (!declaredField.getType().equals(Unsafe.class)) {
				return null;
			}
			final int modifiers = declaredField.getModifiers();
			if (!Modifier.isStatic(modifiers) || !Modifier.isFinal(modifiers)) {
				return null;
			}
			declaredField.setAccessible(true);
			return (Unsafe)declaredField.get(null);
		}
		catch (Exception ex) {
			return null;
		}
	}

	@Override
	void loadBytes(final byte[] array) {
		// The loadBytes, setBytesKeyed and decodeInto overrides replace the buffer with one sized
		// exactly to the input.
		this.buffer = ByteBuffer.allocateDirect(array.length);
		((Buffer)this.buffer).position(0);
		this.buffer.put(array);
	}

	@Override
	byte[] encodeBytes() {
		// Reading rewinds to position 0 first, so the whole capacity is copied whatever the
		// position after the last put.
		final byte[] array = new byte[this.buffer.capacity()];
		((Buffer)this.buffer).position(0);
		this.buffer.get(array);
		return array;
	}

	public void free() {
		if (NativeBuffer.UNSAFE != null) {
			NativeBuffer.UNSAFE.freeMemory(this.address);
			// Zeroing the address keeps the assertion in writeBytes satisfied for the next store.
			this.address = 0L;
			this.dataSize = 0;
		}
	}

	@Override
	void writeBytes(final byte[] b, final int n) {
		// Uses off-heap memory when Unsafe is available, a direct buffer otherwise.
		if (NativeBuffer.UNSAFE != null) {
			// A held block must be released with free before storing again.
			assert this.address == 0L;
			final long allocateMemory = NativeBuffer.UNSAFE.allocateMemory(b.length);
			NativeBuffer.UNSAFE.copyMemory(b, Unsafe.ARRAY_BYTE_BASE_OFFSET, null, allocateMemory, b.length);
			this.address = allocateMemory;
			this.dataSize = b.length;
		}
		else {
			this.buffer = ByteBuffer.allocateDirect(b.length);
			this.buffer.position(0);
			this.buffer.put(b);
		}
	}

	public void store(final byte[] array) {
		this.writeBytes(array, -223658194);
	}

	public static void markDirty(final GameApplet gameApplet) {
		if (gameApplet == null) {
			gameApplet.getCanvas();
		}
		gameApplet.layoutDirty = true;
	}

	@Override
	byte[] readBytes() {
		final byte[] array = new byte[this.buffer.capacity()];
		((Buffer)this.buffer).position(0);
		this.buffer.get(array);
		return array;
	}

	@Override
	byte[] getBytesAlt() {
		final byte[] array = new byte[this.buffer.capacity()];
		((Buffer)this.buffer).position(0);
		this.buffer.get(array);
		return array;
	}

	@Override
	byte[] toBytes() {
		final byte[] array = new byte[this.buffer.capacity()];
		((Buffer)this.buffer).position(0);
		this.buffer.get(array);
		return array;
	}

	public static boolean getFlag(final KeyInputBuffer keyInputBuffer, final int n) {
		if (keyInputBuffer == null) {
			keyInputBuffer.copyReleaseEventsAlt();
		}
		// Indices outside 0..111 give false instead of indexing past the flags.
		return n >= 0 && n < 112 && keyInputBuffer.releasedFlags[n];
	}

	@Override
	byte[] toBytesKeyed(final int n) {
		if (NativeBuffer.UNSAFE != null) {
			// Reads dataSize bytes back from the off-heap block written by writeBytes.
			final byte[] array = new byte[this.dataSize];
			NativeBuffer.UNSAFE.copyMemory(null, this.address, array, Unsafe.ARRAY_BYTE_BASE_OFFSET, this.dataSize);
			return array;
		}
		final byte[] array2 = new byte[this.buffer.capacity()];
		this.buffer.position(0);
		this.buffer.get(array2);
		return array2;
	}

	NativeBuffer() {
	}

	@Override
	void setBytesKeyed(final byte[] array) {
		this.buffer = ByteBuffer.allocateDirect(array.length);
		((Buffer)this.buffer).position(0);
		this.buffer.put(array);
	}

	@Override
	void decodeInto(final byte[] array) {
		this.buffer = ByteBuffer.allocateDirect(array.length);
		((Buffer)this.buffer).position(0);
		this.buffer.put(array);
	}

	static {
		// UNSAFE's initializer runs first, since static initializers run in textual order.
		if (NativeBuffer.UNSAFE == null) {
			client.logger.info("unable to find Unsafe, using direct buffer");
		}
	}
}
