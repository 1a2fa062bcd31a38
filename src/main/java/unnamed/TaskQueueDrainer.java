/*
 * Drains a controller's priority queue on a worker thread and also holds static helpers: an
 * integer math opcode interpreter over the shared ScriptState.intStack, a clamp for a pair of
 * float control points, and small accessors. The instance side is built with a SoundSynth and an
 * AtomicBoolean. call and its three identical twins repeatedly lock the controller's
 * pendingSamples queue, remove the head and pass its owner to LazyHolder.getOrCreate outside the
 * lock, until the queue is empty or the flag is set. executeMathOp reads operands from intStack at
 * positions derived from WorldMapElement.updateCounter, writes one result back and returns 1, or
 * returns 2 for opcodes it does not handle.
 */
package unnamed;

import java.util.PriorityQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

class TaskQueueDrainer implements Callable {
	static final int PAGE_SIZE_LIMIT = 22;
	public static final int MAX_RETRIES = 25;
	static final int FULL_CIRCLE_DEGREES = 360;
	/**
	 * 3 × 365 × 86,400 = 94,608,000 seconds.
	 */
	public static final long THREE_YEARS_SECONDS = 94608000L;
	/**
	 * Its pendingSamples PriorityQueue is both the work source for every drain loop and the lock
	 * that guards each empty check and removal.
	 */
	final SoundSynth controller;
	/**
	 * Read before each removal; once it is true, a drain loop returns null at its next check, even
	 * with items still queued.
	 */
	final AtomicBoolean cancelled;

	/**
	 * Handles only the opcodes tested below and returns 1 after writing one int result, or 2 with
	 * the stack and counter untouched. Most branches throw IllegalStateException first when
	 * ctxWindow equals -2104627493. Any RuntimeException, including ArithmeticException from a
	 * zero divisor, is rewrapped by the catch at the end.
	 */
	static int executeMathOp(int opcode, ScriptDefinition scriptDefinition, boolean flag, int ctxWindow) {
		try {
			int result;
			if (4000 == opcode) {
				if (ctxWindow == -2104627493) {
					throw new IllegalStateException();
				}
				// Two-operand pattern: after this adjustment the operands are the intStack slot at
				// the counter's scaled position and the slot after it. The second adjustment on
				// the write puts the single result just below the new position, so two values go
				// in and one comes out.
				WorldMapElement.updateCounter -= -572310786;
				int first = ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter];
				int second = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113 + 1];
				// Int addition wraps silently: Integer.MAX_VALUE + 1 becomes Integer.MIN_VALUE.
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = first + second;
				return 1;
			}
			if (4001 == opcode) {
				if (ctxWindow == -2104627493) {
					throw new IllegalStateException();
				}
				WorldMapElement.updateCounter -= -572310786;
				int first = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113];
				int second = ScriptState.intStack[1 + -1396170113 * WorldMapElement.updateCounter];
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = first - second;
				return 1;
			}
			if (opcode == 4002) {
				if (ctxWindow == -2104627493) {
					throw new IllegalStateException();
				}
				WorldMapElement.updateCounter -= -572310786;
				int first = ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter];
				int second = ScriptState.intStack[1 + -1396170113 * WorldMapElement.updateCounter];
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = first * second;
				return 1;
			}
			if (4003 == opcode) {
				if (ctxWindow == -2104627493) {
					throw new IllegalStateException();
				}
				WorldMapElement.updateCounter -= -572310786;
				int first = ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter];
				int second = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113 + 1];
				// Division truncates toward zero, so -7 / 2 gives -3; a zero second operand throws
				// ArithmeticException.
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = first / second;
				return 1;
			}
			if (opcode == 4004) {
				if (ctxWindow == -2104627493) {
					throw new IllegalStateException();
				}
				// Single-operand form with an exclusive random bound: Math.random() is in [0,1),
				// so a bound of 10 gives 0..9 and a bound of 0 always gives 0.
				result = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = (int) (Math.random() * result);
				return 1;
			}
			if (opcode == 4005) {
				if (ctxWindow == -2104627493) {
					throw new IllegalStateException();
				}
				result = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
				// Adding 1 makes the bound inclusive: a bound of 10 gives 0..10.
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = (int) (Math.random() * (result + 1));
				return 1;
			}
			if (4006 == opcode) {
				if (ctxWindow == -2104627493) {
					throw new IllegalStateException();
				}
				WorldMapElement.updateCounter -= -1430776965;
				int first = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113];
				int second = ScriptState.intStack[1 + WorldMapElement.updateCounter * -1396170113];
				int third = ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter + 2];
				int fourth = ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter + 3];
				int fifth = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113 + 4];
				// Linear interpolation of fifth from the range third..fourth onto first..second:
				// with 0, 100, 10, 20, 15 it gives 0 + 100 × 5 / 10 = 50. Equal third and fourth
				// divide by zero.
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = first + (second - first) * (fifth - third) / (fourth - third);
				return 1;
			}
			if (opcode == 4007) {
				if (ctxWindow == -2104627493) {
					throw new IllegalStateException();
				}
				WorldMapElement.updateCounter -= -572310786;
				int first = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113];
				int second = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113 + 1];
				// Percentage increase: 200 with 15 gives 200 + 3000 / 100 = 230. Multiplying
				// before dividing keeps small percentages from truncating to zero, at the cost of
				// possible int overflow in first × second.
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = first + first * second / 100;
				return 1;
			}
			if (opcode == 4008) {
				if (ctxWindow == -2104627493) {
					throw new IllegalStateException();
				}
				WorldMapElement.updateCounter -= -572310786;
				int first = ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter];
				int second = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113 + 1];
				// Sets bit second: 5 with 1 gives 7. Java uses only the low five bits of a shift
				// count, so 33 acts like 1.
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = first | 1 << second;
				return 1;
			}
			if (4009 == opcode) {
				if (ctxWindow == -2104627493) {
					throw new IllegalStateException();
				}
				WorldMapElement.updateCounter -= -572310786;
				int first = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113];
				int second = ScriptState.intStack[1 + WorldMapElement.updateCounter * -1396170113];
				// -1 - (1 << second) equals ~(1 << second), a mask with only that bit clear: 5
				// with 0 gives 4.
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = first & -1 - (1 << second);
				return 1;
			}
			if (4010 == opcode) {
				if (ctxWindow == -2104627493) {
					throw new IllegalStateException();
				}
				WorldMapElement.updateCounter -= -572310786;
				int first = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113];
				int second = ScriptState.intStack[1 + WorldMapElement.updateCounter * -1396170113];
				int[] stack = ScriptState.intStack;
				int index = (WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1;
				int value;
				// Writes 1 when bit second of first is set and 0 otherwise: 5 with 2 gives 1, and
				// 5 with 1 gives 0.
				if (0 != (first & 1 << second)) {
					if (ctxWindow == -2104627493) {
						throw new IllegalStateException();
					}
					value = 1;
				} else {
					value = 0;
				}
				stack[index] = value;
				return 1;
			}
			if (opcode == 4011) {
				if (ctxWindow == -2104627493) {
					throw new IllegalStateException();
				}
				WorldMapElement.updateCounter -= -572310786;
				int first = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113];
				int second = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113 + 1];
				// The remainder keeps the sign of first: -7 % 3 is -1. A zero divisor throws
				// ArithmeticException.
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = first % second;
				return 1;
			}
			if (4012 == opcode) {
				if (ctxWindow == -2104627493) {
					throw new IllegalStateException();
				}
				WorldMapElement.updateCounter -= -572310786;
				int first = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113];
				int second = ScriptState.intStack[1 + -1396170113 * WorldMapElement.updateCounter];
				// A zero base gives 0 even for exponent 0, where Math.pow would give 1. The int
				// cast turns negative exponents into 0 (2 to the -1 is 0.5, which becomes 0) and
				// caps results that are too large at Integer.MAX_VALUE.
				if (0 == first) {
					if (ctxWindow == -2104627493) {
						throw new IllegalStateException();
					}
					ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
				} else {
					ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = (int) Math.pow(first, second);
				}
				return 1;
			}
			if (opcode == 4013) {
				if (ctxWindow == -2104627493) {
					throw new IllegalStateException();
				}
				WorldMapElement.updateCounter -= -572310786;
				int first = ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter];
				int second = ScriptState.intStack[1 + WorldMapElement.updateCounter * -1396170113];
				// A zero radicand gives 0 before the degree is looked at, which also keeps degree
				// 0 from giving MAX_VALUE here.
				if (first == 0) {
					ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
					return 1;
				}

				// The degree picks the method: 0 gives Integer.MAX_VALUE, 1 returns the value
				// itself, 2 uses sqrt, 3 uses cbrt (-27 gives -3), 4 takes sqrt twice (81 gives
				// 3), and any other degree uses pow with 1/second. A negative value under an even
				// root gives NaN, which the int cast turns into 0.
				switch (second) {
				case 0:
					ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = Integer.MAX_VALUE;
					break;
				case 1:
					ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = first;
					break;
				case 2:
					ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = (int) Math.sqrt(first);
					break;
				case 3:
					ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = (int) Math.cbrt(first);
					break;
				case 4:
					ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = (int) Math.sqrt(Math.sqrt(first));
					break;

				default:
					ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = (int) Math.pow(first, 1.0D / second);
				}

				return 1;
			}
			if (4014 == opcode) {
				if (ctxWindow == -2104627493) {
					throw new IllegalStateException();
				}
				WorldMapElement.updateCounter -= -572310786;
				int first = ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter];
				int second = ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter + 1];
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = first & second;
				return 1;
			}
			if (opcode == 4015) {
				if (ctxWindow == -2104627493) {
					throw new IllegalStateException();
				}
				WorldMapElement.updateCounter -= -572310786;
				int first = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113];
				int second = ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter + 1];
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = first | second;
				return 1;
			}
			if (4016 == opcode) {
				if (ctxWindow == -2104627493) {
					throw new IllegalStateException();
				}
				WorldMapElement.updateCounter -= -572310786;
				int first = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113];
				int second = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113 + 1];
				int[] stack = ScriptState.intStack;
				int index = (WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1;
				int value;
				// Minimum of two values; on a tie the second is written, which is the same number.
				if (first < second) {
					if (ctxWindow == -2104627493) {
						throw new IllegalStateException();
					}
					value = first;
				} else {
					value = second;
				}
				stack[index] = value;
				return 1;
			}
			if (opcode == 4017) {
				if (ctxWindow == -2104627493) {
					throw new IllegalStateException();
				}
				WorldMapElement.updateCounter -= -572310786;
				int first = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113];
				int second = ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter + 1];
				int[] stack = ScriptState.intStack;
				int index = (WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1;
				int value;
				if (first > second) {
					if (ctxWindow == -2104627493) {
						throw new IllegalStateException();
					}
					value = first;
				} else {
					value = second;
				}
				stack[index] = value;
				return 1;
			}
			if (4018 == opcode) {
				// Three operands are widened to long so the product of third and first cannot
				// overflow before the division. For example, 100,000 × 100,000 / 1,000 =
				// 10,000,000, although the product 10^10 is far outside int range. The final cast
				// keeps only the low 32 bits, and a zero second operand still throws.
				WorldMapElement.updateCounter -= -858466179;
				long first = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113];
				long second = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113 + 1];
				long third = ScriptState.intStack[2 + WorldMapElement.updateCounter * -1396170113];
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = (int) (third * first / second);
				return 1;
			}
			if (opcode == 4025) {
				// The one operand goes through BitUtil.bitCount, and the result is written at the
				// slot the second adjustment selects.
				result = BitUtil.bitCount(ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113], -1035170437);
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = result;
				return 1;
			}
			if (opcode == 4026) {
				WorldMapElement.updateCounter -= -572310786;
				int first = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113];
				int second = ScriptState.intStack[1 + -1396170113 * WorldMapElement.updateCounter];
				// XOR toggles bit second: 5 with 0 gives 4, and 4 with 0 gives 5 again.
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = first ^ 1 << second;
				return 1;
			}
			if (4027 == opcode) {
				if (ctxWindow == -2104627493) {
					throw new IllegalStateException();
				}
				WorldMapElement.updateCounter -= -858466179;
				int first = ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter];
				int second = ScriptState.intStack[1 + -1396170113 * WorldMapElement.updateCounter];
				int third = ScriptState.intStack[2 + WorldMapElement.updateCounter * -1396170113];
				// The three operands go to ToOrderComparator.packBits in stack order.
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = ToOrderComparator.packBits(first, second, third, -2120641999);
				return 1;
			}
			if (opcode == 4028) {
				WorldMapElement.updateCounter -= -858466179;
				int first = ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter];
				int second = ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter + 1];
				int third = ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter + 2];
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = SceneObject.clearBits(first, second, third, -2140439516);
				return 1;
			}
			if (4029 == opcode) {
				if (ctxWindow == -2104627493) {
					throw new IllegalStateException();
				}
				WorldMapElement.updateCounter -= -858466179;
				int first = ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter];
				int second = ScriptState.intStack[1 + -1396170113 * WorldMapElement.updateCounter];
				// Extracts bits second through third inclusive. Addition binds tighter than
				// shifts, so this is (first << (31 - third)) >>> (31 - third + second). The left
				// shift drops bits above third, and the unsigned right shift drops bits below
				// second and fills with zeros. For 52 (110100), second 2 and third 4: 52 << 27
				// keeps bits 29 and 31, and >>> 29 yields 101, which is 5.
				int third = 31 - ScriptState.intStack[2 + WorldMapElement.updateCounter * -1396170113];
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = first << third >>> third + second;
				return 1;
			}
			if (opcode == 4030) {
				if (ctxWindow == -2104627493) {
					throw new IllegalStateException();
				}
				WorldMapElement.updateCounter -= -1144621572;
				int first = ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter];
				int second = ScriptState.intStack[1 + -1396170113 * WorldMapElement.updateCounter];
				int third = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113 + 2];
				int fourth = ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter + 3];
				int cleared = SceneObject.clearBits(first, third, fourth, -2112154752);
				// The value is capped at whatever OutputBuffer.lookup returns for the field width
				// fourth - third + 1, for example 3 when third is 4 and fourth is 6. It is then
				// ORed in at bit third over the value from SceneObject.clearBits.
				int maxValue = OutputBuffer.lookup(fourth - third + 1, -110809451);
				if (second > maxValue) {
					second = maxValue;
				}
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = cleared | second << third;
				return 1;
			}
			if (4032 == opcode) {
				if (ctxWindow == -2104627493) {
					throw new IllegalStateException();
				}
				// Unary form: reads and overwrites the slot just below the current position
				// without moving the counter. 4033 and 4035 use the same pattern.
				ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter - 1] = ValueTransforms.applyDecoration(ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter - 1], -1476039788);
				return 1;
			}
			if (opcode == 4033) {
				if (ctxWindow == -2104627493) {
					throw new IllegalStateException();
				}
				ScriptState.intStack[WorldMapElement.updateCounter * -1396170113 - 1] = FriendsChat.getLookupValue(ScriptState.intStack[WorldMapElement.updateCounter * -1396170113 - 1], -842759049);
				return 1;
			}
			if (opcode == 4034) {
				if (ctxWindow == -2104627493) {
					throw new IllegalStateException();
				}
				WorldMapElement.updateCounter -= -572310786;
				// Two operands go to MathTables.atan2Index in stack order.
				result = MathTables.atan2Index(ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter], ScriptState.intStack[1 + -1396170113 * WorldMapElement.updateCounter], (byte) -47);
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = result;
				return 1;
			}
			if (4035 == opcode) {
				// Math.abs leaves Integer.MIN_VALUE negative, because its positive counterpart
				// does not fit in an int.
				ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter - 1] = Math.abs(ScriptState.intStack[WorldMapElement.updateCounter * -1396170113 - 1]);
				return 1;
			}
			if (opcode == 4036) {
				// Reads one stringStack entry by moving SecureRandomProvider.stringStackPointer.
				// The int result is -1 when isDecimalText rejects the text, so rejected text and
				// the text "-1" give the same output.
				String text = (String) ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= -1011261633) * -1950216001];
				int value = -1;
				if (TextNumberUtil.isDecimalText(text)) {
					if (ctxWindow == -2104627493) {
						throw new IllegalStateException();
					}

					value = HttpResponse.parseInt(text, 1895773369);
				}

				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = value;
				return 1;
			}
			// Any opcode not matched above.
			return 2;
		}catch (RuntimeException e) {
			throw Mode3.wrapError(e, "nl.bd(" + ')');
		}
	}

	/**
	 * Runs the same drain loop as call but without the error wrapping, so exceptions from
	 * getOrCreate reach the caller unchanged.
	 */
	public Object runPendingTasks() {
		PriorityQueue taskQueue = this.controller.pendingSamples;

		while(true) {
			while(true) {
				ObjectRef objectRef;
				synchronized(taskQueue) {
					// The empty check and the removal share one lock on the queue, so two drainers
					// cannot both see one remaining item and then both try to remove it.
					if(taskQueue.isEmpty() || this.cancelled.get()) {
						return null;
					}
					objectRef = (ObjectRef)taskQueue.remove();
				}

				// Runs outside the lock so producers and other drainers are not blocked while an
				// item is handled. An exception here ends the loop and leaves the remaining items
				// queued.
				LazyHolder.getOrCreate(objectRef.owner, -1250854929);
			}
		}
	}

	/**
	 * Identical to runPendingTasks: drains in priority order until the queue is empty or cancelled
	 * is set.
	 */
	public Object drainTasksAgain() {
		PriorityQueue taskQueue = this.controller.pendingSamples;

		while(true) {
			while(true) {
				ObjectRef objectRef;
				synchronized(taskQueue) {
					if(taskQueue.isEmpty() || this.cancelled.get()) {
						return null;
					}
					objectRef = (ObjectRef)taskQueue.remove();
				}

				LazyHolder.getOrCreate(objectRef.owner, -1250854929);
			}
		}
	}

	static long getSeed(byte b) {
		try {
			// Multiplies the current client.seed by a fixed constant each time; nothing is cached.
			return 8542653436285507753L * client.seed;
		}catch (RuntimeException e) {
			throw Mode3.wrapError(e, "nl.hd(" + ')');
		}
	}

	/**
	 * A third copy of the same drain loop, again without error wrapping.
	 */
	public Object drainTasks() {
		PriorityQueue taskQueue = this.controller.pendingSamples;

		while(true) {
			while(true) {
				ObjectRef objectRef;
				synchronized(taskQueue) {
					if(taskQueue.isEmpty() || this.cancelled.get()) {
						return null;
					}
					objectRef = (ObjectRef)taskQueue.remove();
				}

				LazyHolder.getOrCreate(objectRef.owner, -1250854929);
			}
		}
	}

	public static int getBufferLength(PlayerList playerList) {
		// Scales position.plane by a fixed constant and dereferences playerList and position with
		// no null check.
		return 1891528233 * playerList.position.plane;
	}

	@Override
	public Object call() {
		try {
			PriorityQueue p = this.controller.pendingSamples;

			while(true) {
				while(true) {
					ObjectRef obj;
					synchronized(p) {
						if(p.isEmpty() || this.cancelled.get()) {
							return null;
						}

						obj = (ObjectRef)p.remove();
					}

					LazyHolder.getOrCreate(obj.owner, -1250854929);
				}
			}

		}catch (RuntimeException e) {
			throw Mode3.wrapError(e, "nl.call(" + ')');
		}
	}

	/**
	 * Clamps a control-point pair in place, using the first two array entries. Index 1 is mirrored
	 * as 1 - y while the checks run, and that is undone at the end. Negative coordinates become 0,
	 * and a point beyond 1 on either axis is pulled back into the region bounded by a quadratic,
	 * with CurveUtils.epsilon as margin.
	 */
	static void clampControlPoints(float[] floatArr, int mode) {
		try {
			float[] floats = floatArr;

			floats[1] = 1.0f - floatArr[1];

			float term;
			if(floatArr[0] < 0.0f) {
				if(mode != 16711680) {
					throw new IllegalStateException();
				}

				floatArr[0] = 0.0f;
			}

			if(floatArr[1] < 0.0f) {
				floatArr[1] = 0.0f;
			}

			if(floatArr[0] > 1.0f || floatArr[1] > 1.0f) {
				// This expands to x² + xy + y² − 2x − 2y + 1, which is y² + (x − 2)y + (x − 1)²
				// when read as a polynomial in y. A positive value means y lies outside the
				// interval between that polynomial's two roots.
				term = floatArr[0] * (floatArr[0] - 2.0f + floatArr[1]) + floatArr[1] * (floatArr[1] - 2.0f) + 1.0f;
				if(CurveUtils.epsilon + term > 0.0f) {
					if(mode != 16711680) {
						throw new IllegalStateException();
					}

					// At x = 4/3 the discriminant (x − 2)² − 4(x − 1)² is 4/9 − 4/9 = 0, so the
					// two roots meet at y = 1/3. Past that point no real roots exist, and the else
					// branch pins the point to (4/3, 1/3) less epsilon.
					if(floatArr[0] + CurveUtils.epsilon < 1.3333334f) {
						if(mode != 16711680) {
							return;
                        }

                        //solve quad
                        term = floatArr[0] - 2.0f;
                        float offset = floatArr[0] - 1.0f;
                        float sqrt = (float)Math.sqrt((double)(term * term - offset * (offset * 4.0f)));
                        // Upper root. For example, x = 1.2 and mirrored y = 1.1 give a term of
                        // 0.37. The discriminant is 0.64 − 0.16 = 0.48 and the root is (0.8 +
                        // 0.693) / 2 ≈ 0.746, so y becomes 0.746 − epsilon, and about 0.254 once
                        // mirrored back.
                        float root = (-term + sqrt) * 0.5f;
                        if(floatArr[1] + CurveUtils.epsilon > root) {
                            if(mode != 16711680) {
                                throw new IllegalStateException();
                            }

                            floatArr[1] = root - CurveUtils.epsilon;
                        } else {
                            // Lower root; y is only lifted here when it sits below this root plus
                            // epsilon.
                            root = (-term - sqrt) * 0.5f;
                            if(floatArr[1] < CurveUtils.epsilon + root) {
                                floatArr[1] = CurveUtils.epsilon + root;
                            }
                        }
					} else {
						floatArr[0] = 1.3333334f - CurveUtils.epsilon;
						floatArr[1] = 0.33333334f - CurveUtils.epsilon;
					}
				}
			}

			// Undoes the mirroring from the start, so callers see index 1 in its original
			// orientation.
			floatArr[1] = 1.0f - floatArr[1];
		}catch (RuntimeException e) {
			throw Mode3.wrapError(e, "nl.as(" + ')');
		}
	}

	public static void resetHandler(MovementState movementState) {
		if(movementState == null) {
			movementState.refreshTick();
		}

		// Passes the state to flagPending with a fixed argument.
		movementState.flagPending(1567878327);
	}

	/**
	 * The controller supplies the queue, and the flag stops draining once it is set to true.
	 */
	TaskQueueDrainer(SoundSynth controller, AtomicBoolean atomicBoolean) {
		this.controller = controller;
		this.cancelled = atomicBoolean;
	}
}
