/*
 * Recycles PooledBuffer wrappers through a static 300-slot array, with poolCount held through its
 * multiplier key. Each acquire or create method takes a wrapper from the array when poolCount
 * reads nonzero, or else constructs one. It then resets the wrapper's fields and attaches a
 * freshly allocated CipheredPacketBuffer, so only the wrapper object is reused. The
 * createFromSource variants size that buffer from the command type's operand, set a cipher from an
 * Archive2 and write the command code into it. The return methods store the wrapper back, or drop
 * it once the array is full.
 */
package unnamed;

public class PooledBuffer extends LinkedHashNode {

	/**
	 * The command this buffer was built for; null after the blank acquires.
	 */
	ScriptCommandType source;
	public static final int LARGE_BUFFER_SIZE = 10000;
	static PooledBuffer[] pool = new PooledBuffer[300];
	static int poolCount = 0;
	/**
	 * The size class copied from source.operand and kept keyed; 0 after the blank acquires.
	 */
	int type;
	public static final int DEFAULT_MODE = 73;
	public CipheredPacketBuffer buffer;
	/**
	 * Zeroed by the createFromSource variants. The blank acquires leave it at whatever value the
	 * pooled wrapper last held.
	 */
	public int offset;
	public static final int MODE_B = 35;
	public static final int SMALL_BUFFER_SIZE = 260;

	/**
	 * Acquire and return move poolCount by opposite keyed steps. Acquire reads the slot at the
	 * adjusted count, while return writes one slot below its adjusted count.
	 */
	public static PooledBuffer acquireBlank() {
		PooledBuffer candidate;
		if (0 == poolCount * -311784821) {
			candidate = new PooledBuffer();
		} else {
			candidate = pool[(poolCount -= -1091433181) * -311784821];
		}
		PooledBuffer result = candidate;
		result.source = null;
		result.type = 0;
		// Capacity is 5000 whatever the type, and the new buffer replaces any buffer the pooled
		// wrapper held.
		result.buffer = new CipheredPacketBuffer(5000);
		return result;
	}

	/**
	 * Once poolCount reaches the array length of 300, the wrapper is not stored and is left to the
	 * garbage collector. Nothing is reset here; acquire does that.
	 */
	public void returnToPool() {
		if (poolCount * -311784821 >= pool.length) {
			return;
		}
		pool[(poolCount -= 1091433181) * -311784821 - 1] = this;
	}

	/**
	 * A static form of returnToPool for a given wrapper, with the same full-array rule.
	 */
	public static void releaseToPool(PooledBuffer pooled) {
		if (pooled == null) {
			pooled.returnToPool();
		}
		if (poolCount * -311784821 >= pool.length) {
			return;
		}
		pool[(poolCount -= 1091433181) * -311784821 - 1] = pooled;
	}

	/**
	 * Buffer size by type: -1 gets SMALL_BUFFER_SIZE (260) and -2 gets LARGE_BUFFER_SIZE (10000).
	 * Example: type 5 gets 20 bytes, type 50 gets 100, and type 150 falls back to 260.
	 */
	public static PooledBuffer createFromSource(ScriptCommandType commandType, Archive2 archive) {
		PooledBuffer candidate;
		if (poolCount * -311784821 == 0) {
			candidate = new PooledBuffer();
		} else {
			candidate = pool[(poolCount -= -1091433181) * -311784821];
		}
		PooledBuffer result = candidate;
		result.source = commandType;
		result.type = result.source.operand * 1592024691;
		if (result.type * -86333877 == -1) {
			result.buffer = new CipheredPacketBuffer(SMALL_BUFFER_SIZE);
		} else if (result.type * -86333877 == -2) {
			result.buffer = new CipheredPacketBuffer(LARGE_BUFFER_SIZE);
		} else if (-86333877 * result.type <= 18) {
			result.buffer = new CipheredPacketBuffer(20);
		} else if (result.type * -86333877 <= 98) {
			result.buffer = new CipheredPacketBuffer(100);
		} else {
			result.buffer = new CipheredPacketBuffer(SMALL_BUFFER_SIZE);
		}
		// The cipher is set from archive before the command code is written, and offset is then
		// zeroed for the caller.
		result.buffer.setCipher(archive, (byte) 37);
		result.buffer.writeCiphered(-675159431 * result.source.code, 1602251921);
		result.offset = 0;
		return result;
	}

	/**
	 * The same as createFromSource except for the constant byte passed to setCipher and the int
	 * passed to writeCiphered.
	 */
	public static PooledBuffer createFromSourceB(ScriptCommandType commandType, Archive2 archive) {
		PooledBuffer candidate;
		if (poolCount * -311784821 == 0) {
			candidate = new PooledBuffer();
		} else {
			candidate = pool[(poolCount -= -1091433181) * -311784821];
		}
		PooledBuffer result = candidate;
		result.source = commandType;
		result.type = result.source.operand * 1592024691;
		if (result.type * -86333877 == -1) {
			result.buffer = new CipheredPacketBuffer(SMALL_BUFFER_SIZE);
		} else if (result.type * -86333877 == -2) {
			result.buffer = new CipheredPacketBuffer(LARGE_BUFFER_SIZE);
		} else if (-86333877 * result.type <= 18) {
			result.buffer = new CipheredPacketBuffer(20);
		} else if (result.type * -86333877 <= 98) {
			result.buffer = new CipheredPacketBuffer(100);
		} else {
			result.buffer = new CipheredPacketBuffer(SMALL_BUFFER_SIZE);
		}
		result.buffer.setCipher(archive, (byte) 70);
		result.buffer.writeCiphered(-675159431 * result.source.code, -1050901839);
		result.offset = 0;
		return result;
	}

	/**
	 * Writes width and height into rect, each stored through its own key.
	 */
	public static void setPoint(Rect rect, int width, int height) {
		if (rect == null) {
			rect.toString();
		}
		rect.width = width * 1888772221;
		rect.height = height * -73233189;
	}

	/**
	 * The same as createFromSource apart from the constants given to setCipher and writeCiphered.
	 */
	public static PooledBuffer createFromSourceC(ScriptCommandType commandType, Archive2 archive) {
		PooledBuffer candidate;
		if (poolCount * -311784821 == 0) {
			candidate = new PooledBuffer();
		} else {
			candidate = pool[(poolCount -= -1091433181) * -311784821];
		}
		PooledBuffer result = candidate;
		result.source = commandType;
		result.type = result.source.operand * 1592024691;
		if (result.type * -86333877 == -1) {
			result.buffer = new CipheredPacketBuffer(SMALL_BUFFER_SIZE);
		} else if (result.type * -86333877 == -2) {
			result.buffer = new CipheredPacketBuffer(LARGE_BUFFER_SIZE);
		} else if (-86333877 * result.type <= 18) {
			result.buffer = new CipheredPacketBuffer(20);
		} else if (result.type * -86333877 <= 98) {
			result.buffer = new CipheredPacketBuffer(100);
		} else {
			result.buffer = new CipheredPacketBuffer(SMALL_BUFFER_SIZE);
		}
		result.buffer.setCipher(archive, (byte) 18);
		result.buffer.writeCiphered(-675159431 * result.source.code, 1726327217);
		result.offset = 0;
		return result;
	}

	/**
	 * The same as createFromSource apart from the constants given to setCipher and writeCiphered.
	 */
	public static PooledBuffer createFromSourceD(ScriptCommandType commandType, Archive2 archive) {
		PooledBuffer candidate;
		if (poolCount * -311784821 == 0) {
			candidate = new PooledBuffer();
		} else {
			candidate = pool[(poolCount -= -1091433181) * -311784821];
		}
		PooledBuffer result = candidate;
		result.source = commandType;
		result.type = result.source.operand * 1592024691;
		if (result.type * -86333877 == -1) {
			result.buffer = new CipheredPacketBuffer(SMALL_BUFFER_SIZE);
		} else if (result.type * -86333877 == -2) {
			result.buffer = new CipheredPacketBuffer(LARGE_BUFFER_SIZE);
		} else if (-86333877 * result.type <= 18) {
			result.buffer = new CipheredPacketBuffer(20);
		} else if (result.type * -86333877 <= 98) {
			result.buffer = new CipheredPacketBuffer(100);
		} else {
			result.buffer = new CipheredPacketBuffer(SMALL_BUFFER_SIZE);
		}
		result.buffer.setCipher(archive, (byte) 24);
		result.buffer.writeCiphered(-675159431 * result.source.code, 1436602720);
		result.offset = 0;
		return result;
	}

	/**
	 * The same as createFromSource apart from the constants given to setCipher and writeCiphered.
	 */
	public static PooledBuffer createFromSourceE(ScriptCommandType commandType, Archive2 archive) {
		PooledBuffer candidate;
		if (poolCount * -311784821 == 0) {
			candidate = new PooledBuffer();
		} else {
			candidate = pool[(poolCount -= -1091433181) * -311784821];
		}
		PooledBuffer result = candidate;
		result.source = commandType;
		result.type = result.source.operand * 1592024691;
		if (result.type * -86333877 == -1) {
			result.buffer = new CipheredPacketBuffer(SMALL_BUFFER_SIZE);
		} else if (result.type * -86333877 == -2) {
			result.buffer = new CipheredPacketBuffer(LARGE_BUFFER_SIZE);
		} else if (-86333877 * result.type <= 18) {
			result.buffer = new CipheredPacketBuffer(20);
		} else if (result.type * -86333877 <= 98) {
			result.buffer = new CipheredPacketBuffer(100);
		} else {
			result.buffer = new CipheredPacketBuffer(SMALL_BUFFER_SIZE);
		}
		result.buffer.setCipher(archive, (byte) 35);
		result.buffer.writeCiphered(-675159431 * result.source.code, 924272868);
		result.offset = 0;
		return result;
	}

	/**
	 * The same as acquireBlank: no source, type 0 and a 5000-byte buffer.
	 */
	public static PooledBuffer acquireEmpty() {
		PooledBuffer candidate;
		if (0 == poolCount * -311784821) {
			candidate = new PooledBuffer();
		} else {
			candidate = pool[(poolCount -= -1091433181) * -311784821];
		}
		PooledBuffer result = candidate;
		result.source = null;
		result.type = 0;
		result.buffer = new CipheredPacketBuffer(5000);
		return result;
	}

	/**
	 * Like returnToPool, but when the array is full, check must equal -1612966036. Any other value
	 * throws IllegalStateException, which Mode3.wrapError then rewraps.
	 */
	public void returnToPoolChecked(int check) {
		try {
			if (poolCount * -311784821 >= pool.length) {
				if (check != -1612966036) {
					throw new IllegalStateException();
				}
				return;
			}
			pool[(poolCount -= 1091433181) * -311784821 - 1] = this;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "mb.ac(" + ')');
		}
	}

	/**
	 * Like acquireBlank, but allocates LARGE_BUFFER_SIZE (10000) for the buffer.
	 */
	public static PooledBuffer acquireLarge() {
		PooledBuffer candidate;
		if (0 == poolCount * -311784821) {
			candidate = new PooledBuffer();
		} else {
			candidate = pool[(poolCount -= -1091433181) * -311784821];
		}
		PooledBuffer result = candidate;
		result.source = null;
		result.type = 0;
		result.buffer = new CipheredPacketBuffer(LARGE_BUFFER_SIZE);
		return result;
	}

	/**
	 * The same body as returnToPool.
	 */
	public void returnToPoolIndexed() {
		if (poolCount * -311784821 >= pool.length) {
			return;
		}
		pool[(poolCount -= 1091433181) * -311784821 - 1] = this;
	}

	/**
	 * The same body as returnToPool.
	 */
	public void returnToPoolSimple() {
		if (poolCount * -311784821 >= pool.length) {
			return;
		}
		pool[(poolCount -= 1091433181) * -311784821 - 1] = this;
	}

	/**
	 * The same as acquireBlank.
	 */
	public static PooledBuffer acquireDefault() {
		PooledBuffer candidate;
		if (0 == poolCount * -311784821) {
			candidate = new PooledBuffer();
		} else {
			candidate = pool[(poolCount -= -1091433181) * -311784821];
		}
		PooledBuffer result = candidate;
		result.source = null;
		result.type = 0;
		result.buffer = new CipheredPacketBuffer(5000);
		return result;
	}

	/**
	 * Package-private, so code outside the package gets wrappers only through the static acquire
	 * and create methods.
	 */
	PooledBuffer() {
	}
}
