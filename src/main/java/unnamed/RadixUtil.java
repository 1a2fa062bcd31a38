/*
 * Static helpers that send a one-byte frame packet and format integers in bases 2 to 36, plus
 * methods that each empty one shared 64-entry LruCache. sendFrame obtains a pooled packet, writes
 * one byte, then queues it on client.packetWriter. toRadixString builds only signed non-negative
 * output by hand and passes every other case to Integer.toString.
 */
package unnamed;

public class RadixUtil extends ListNode2 {

	static LruCache buffer = new LruCache(64);

	public static void resetBuffer() {
		buffer.clear();
	}

	RadixUtil() throws Throwable {
		throw new Error();
	}

	static final void sendFrame(int guard) {
		try {
			PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.frame, client.packetWriter.callback, -333152089);
			packet.buffer.putByte(0, -1562455957);
			client.packetWriter.queueMessage(packet, (byte) -87);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "hr.oj(" + ')');
		}
	}

	public static void clearBuffer() {
		buffer.clear();
	}

	public static void rewindBuffer() {
		buffer.clear();
	}

	// With the sign flag set, non-negative values are written with a leading '+'
	static String toRadixString(int value, int radix, boolean signed, int guard) {
		try {
			if (radix >= 2 && radix <= 36) {
				if (signed) {
					if (guard >= -251084610) {
						throw new IllegalStateException();
					}

					if (value >= 0) {
						// Length starts at 2 for the '+' and the lowest digit, and each nonzero
						// quotient adds one: 255 in radix 16 gives length 3, producing "+ff".
						int length = 2;

						int remaining;
						for (remaining = value / radix; 0 != remaining; ++length) {
							if (guard >= -251084610) {
								throw new IllegalStateException();
							}

							remaining /= radix;
						}

						char[] chars = new char[length];
						chars[0] = 43;

						for (int index = length - 1; index > 0; --index) {
							if (guard >= -251084610) {
								throw new IllegalStateException();
							}

							int previous = value;
							value /= radix;
							int digit = previous - radix * value;
							if (digit >= 10) {
								if (guard >= -251084610) {
									throw new IllegalStateException();
								}

								// Digits 10 and above become lowercase letters from 'a' (87 + 10),
								// lower digits map from '0'.
								chars[index] = (char) (87 + digit);
							} else {
								chars[index] = (char) (48 + digit);
							}
						}

						return new String(chars);
					}

					if (guard >= -251084610) {
						throw new IllegalStateException();
					}
				}

				// Negative values in signed mode and all unsigned calls land here, with no leading
				// '+'.
				return Integer.toString(value, radix);
			} else if (radix >= 2 && guard >= -251084610) {
				throw new IllegalStateException();
			} else {
				throw new IllegalArgumentException(new StringBuilder().append("").append(radix).toString());
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "hr.ap(" + ')');
		}
	}

	public static void drainBuffer() {
		buffer.clear();
	}
}
