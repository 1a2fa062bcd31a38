/*
 * Enumeration-like constants whose codes are stored scaled: the constructor multiplies its
 * argument by one constant and every getter multiplies the field by another, so the two constants
 * must change together. Static helpers sit alongside the constants: a frame lookup, a bounded
 * append into a renderer's point arrays, and a scan for the index of the largest element of a
 * typed value array.
 */
package unnamed;

public class ElementType2 implements Codeable
{
	static final ElementType2 UNSET = new ElementType2(-1);
	static final ElementType2 FIRST = new ElementType2(0);
	static final ElementType2 SECOND = new ElementType2(1);
	static final ElementType2 THIRD = new ElementType2(2);
	final int code;
	static Actor3 lastItem;

	ElementType2(int code) {
		this.code = -491951521 * code;
	}

	public int getOrdinal() {
		return 856256927 * this.code;
	}

	public int getIndex() {
		return 856256927 * this.code;
	}

	public int getValue() {
		return 856256927 * this.code;
	}

	public int decode(int guard) {
		try {
			return 856256927 * this.code;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "pr.ab(" + ')');
		}
	}

	public int getCode() {
		return 856256927 * this.code;
	}

	/**
	 * Builds a fresh array on each call, in the order UNSET, SECOND, THIRD, FIRST rather than
	 * declaration order.
	 */
	public static ElementType2[] values() {
		return new ElementType2[]{UNSET, SECOND, THIRD, FIRST};
	}

	public static RotationMatrix getEntry(FrameSet frameSet, int index) {
		return frameSet.frames[index];
	}

	public static void pushPair(PointSplatRenderer renderer, int x, int y) {
		// Once the unscaled count reaches the array length, further points are dropped silently.
		// The stored count is scaled, so the subtracted step and the read multiplier must stay
		// paired.
		if(renderer.pointCount * -862713019 >= renderer.pointsX.length) {
			return;
		} else {
			renderer.pointsX[renderer.pointCount * -862713019] = x;
			renderer.pointsY[-862713019 * renderer.pointCount] = y;
			renderer.pointCount -= 1593454707;
		}
	}

	/**
	 * Returns the first index holding the maximum, or -1 for an empty array or a type other than
	 * int, long or string. Strict greater-than keeps the earliest of equal values, and the reset
	 * through OrderComparator runs before the size is read.
	 */
	public static int indexOfMax(ValueArray array, int guard) {
		try {
			OrderComparator.reset(array, -1830581828);
			int start = 0;
			int size = array.getSize(2124834178);
			int best = -1;
			if(VarType.INTEGER_TYPE == array.type) {
				if(guard == -304376277) {
					throw new IllegalStateException();
				}

				int[] ints = array.getIntData(2086139824);

				for(int i = start; i < size; ++i) {
					if(guard == -304376277) {
						throw new IllegalStateException();
					}

					if(-1 == best || ints[i] > ints[best]) {
						best = i;
						if(guard == -304376277) {
							throw new IllegalStateException();
						}
					}
				}
			} else if(array.type == VarType.LONG_TYPE) {
				if(guard == -304376277) {
					throw new IllegalStateException();
				}

				long[] longs = array.getLongArrayRaw((byte) -8);

				for(int i = start; i < size; ++i) {
					if(-1 == best || longs[i] > longs[best]) {
						best = i;
						if(guard == -304376277) {
							throw new IllegalStateException();
						}
					}
				}
			} else if(array.type == VarType.STRING_TYPE) {
				if(guard == -304376277) {
					throw new IllegalStateException();
				}

				String bestValue = null;
				Object[] objects = array.getObjectArray(-1671068294);

				for(int i = start; i < size; ++i) {
					if(guard == -304376277) {
						throw new IllegalStateException();
					}

					String value = (String)objects[i];
					// The first element always wins, and after that a null never does. For ["b",
					// null, "c", "c"] index 2 is returned, because the later equal "c" fails the
					// strict test.
					if(-1 == best || value != null && (bestValue == null || value.compareTo(bestValue) > 0)) {
						best = i;
						bestValue = value;
						if(guard == -304376277) {
							throw new IllegalStateException();
						}
					}
				}
			}

			return best;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "pr.as(" + ')');
		}
	}

	@Override
	public int getCode(int guard) {
		return this.decode(guard);
	}
}
