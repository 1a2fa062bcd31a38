/*
 * Five fixed priority constants, 0 through 4, each holding its number in encoded form and handing
 * it out through several getters and through getCode. Three static helpers share nothing with
 * them: flushPendingUpdates pushes every scene NPC's position into a point target, indexOfValue
 * does a bounded linear search of a typed ValueArray, and matchesConditions checks a list of
 * comparisons against script results.
 */
package unnamed;

import java.util.Iterator;

public class Priority implements Codeable {
	
	static final Priority TWO;
	static final Priority ONE;
	static final Priority ZERO;
	static final int SHIFT_BITS = 0xE;
	public static final Priority THREE;
	static final Priority FOUR;
	/**
	 * Stored multiplied by a constant in the constructor; getValue, getIndex, getFlags and getRank
	 * all multiply by the same factor and so return the same number, while getNegated uses another
	 * factor.
	 */
	final int value;
	
	public int getValue() {
		return value * 1705645361;
	}
	
	public int getIndex() {
		return value * 1705645361;
	}
	
	public int getFlags() {
		return value * 1705645361;
	}
	
	public int getNegated() {
		return value * -1007576665;
	}
	
	static void flushPendingUpdates(final int phase) {
		try {
			// Nothing happens without a point target; otherwise the reset cycle is recorded and
			// the target reset before any point is added, so it holds only this pass's NPCs.
			if (ByteReader.pointTarget != null) {
				if (phase >= 1989941741) {
					return;
				}
				client.pointsResetCycle = -230116561 * client.cycle;
				ByteReader.pointTarget.reset(-1669477029);
				final Iterator iterator = AsyncLoader.scene.npcs.iterator();
				while (iterator.hasNext()) {
					if (phase >= 1989941741) {
						throw new IllegalStateException();
					}
					final Actor2 additionalCoordinates = (Actor2)iterator.next();
					// Each coordinate is shifted right by 7 before the scene base is added, so a
					// decoded x of 640 contributes 5.
					PointSplatRenderer.addPointGuarded(ByteReader.pointTarget, -793021063 * AsyncLoader.scene.baseX + (-678502515 * additionalCoordinates.x >> 7), -1567916071 * AsyncLoader.scene.baseY + (502098815 * additionalCoordinates.y >> 7), (byte)0);
				}
			}
		}
		catch (RuntimeException ex) {
			throw Mode3.wrapError(ex, "of.pn(" + ')');
		}
	}
	
	Priority(final int value) {
		this.value = -1083235375 * value;
	}
	
	public int getRank(final int n) {
		try {
			return value * 1705645361;
		}
		catch (RuntimeException ex) {
			throw Mode3.wrapError(ex, "of.ab(" + ')');
		}
	}
	
	/**
	 * Returns the first index in [start, end) holding value, or -1. A negative start becomes 0, and a
	 * negative or too large end becomes the size. When start is not below end, nothing is searched
	 * and the result is -1.
	 */
	public static int indexOfValue(final ValueArray valueArray, final Object value, final int start, int end, final int guard) {
		try {
			int i = start;
			if (start < 0) {
				if (guard != -919717631) {
					throw new IllegalStateException();
				}
				i = 0;
			}
			if (end >= 0) {
				if (guard != -919717631) {
					throw new IllegalStateException();
				}
				if (end > valueArray.getSize(1716226488)) {
					if (guard != -919717631) {
						throw new IllegalStateException();
					}
					end = valueArray.getSize(1903779136);
				}
			}
			else {
				end = valueArray.getSize(1903779136);
			}
			// The array's type picks which backing array is searched; the value is unboxed in the
			// integer and long branches, so a value of another boxed type throws
			// ClassCastException and null throws NullPointerException.
			if (valueArray.type == VarType.INTEGER_TYPE) {
				final int[] intData = valueArray.getIntData(2063566175);
				final int intValue = (int)value;
				for (int j = i; j < end; ++j) {
					if (guard != -919717631) {
						throw new IllegalStateException();
					}
					if (intData[j] == intValue) {
						if (guard != -919717631) {
							throw new IllegalStateException();
						}
						return j;
					}
				}
			}
			else if (valueArray.type == VarType.LONG_TYPE) {
				final long[] longArrayRaw = valueArray.getLongArrayRaw((byte)(-39 & 0xFF));
				final long longValue = (long)value;
				for (int k = i; k < end; ++k) {
					if (longArrayRaw[k] == longValue) {
						if (guard != -919717631) {
							throw new IllegalStateException();
						}
						return k;
					}
				}
			}
			else {
				final Object[] objectArray = valueArray.getObjectArray(-1671068294);
				for (int l = i; l < end; ++l) {
					if (guard != -919717631) {
						throw new IllegalStateException();
					}
					// The identity test lets a null value match a null slot. equals is then called
					// only on non-null entries, so null slots never throw.
					if (value == objectArray[l]) {
						return l;
					}
					if (guard != -919717631) {
						throw new IllegalStateException();
					}
					if (null != objectArray[l]) {
						if (guard != -919717631) {
							throw new IllegalStateException();
						}
						if (objectArray[l].equals(value)) {
							return l;
						}
					}
				}
			}
			return -1;
		}
		catch (RuntimeException ex) {
			throw Mode3.wrapError(ex, "of.ab(" + ')');
		}
	}
	
	static {
		ZERO = new Priority(0);
		ONE = new Priority(1);
		TWO = new Priority(2);
		THREE = new Priority(3);
		FOUR = new Priority(4);
	}
	
	/**
	 * Conditions are combined with AND: the first failing one returns false, a null operator array
	 * returns false, and an empty one returns true.
	 */
	static final boolean matchesConditions(final Actor3 chatCategory, final int n) {
		try {
			if (null == chatCategory.conditionOperators) {
				if (n <= 267088420) {
					throw new IllegalStateException();
				}
				return false;
			}
			else {
				// Operator 2 needs less-than, 3 greater-than, 4 not-equal; anything else needs equality.
				for (int i = 0; i < chatCategory.conditionOperators.length; ++i) {
					// conditionValues is indexed in parallel with conditionOperators, so it must
					// be at least as long.
					final int evaluateScript = Rotation.evaluateScript(chatCategory, i, 714230366);
					final int n2 = chatCategory.conditionValues[i];
					if (chatCategory.conditionOperators[i] == 2) {
						// For operator 2 with value 10, a script result of 7 passes and 10 or 12
						// fails.
						if (evaluateScript >= n2) {
							if (n <= 267088420) {
								throw new IllegalStateException();
							}
							return false;
						}
					}
					else if (chatCategory.conditionOperators[i] == 3) {
						if (n <= 267088420) {
							throw new IllegalStateException();
						}
						if (evaluateScript <= n2) {
							if (n <= 267088420) {
								throw new IllegalStateException();
							}
							return false;
						}
					}
					else if (chatCategory.conditionOperators[i] == 4) {
						if (n <= 267088420) {
							throw new IllegalStateException();
						}
						if (evaluateScript == n2) {
							if (n <= 267088420) {
								throw new IllegalStateException();
							}
							return false;
						}
					}
					else if (n2 != evaluateScript) {
						if (n <= 267088420) {
							throw new IllegalStateException();
						}
						return false;
					}
				}
				return true;
			}
		}
		catch (RuntimeException ex) {
			throw Mode3.wrapError(ex, "of.mx(" + ')');
		}
	}
	

	@Override
	public int getCode(int guard) {
		// Codes the constant by its rank, the same number getValue returns.
		return this.getRank(guard);
	}
}
