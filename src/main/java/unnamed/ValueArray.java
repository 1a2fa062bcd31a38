package unnamed;

import java.util.Arrays;

/**
 * A typed array supporting int, long, and String (object) element storage.
 * Provides resizable storage with explicit length and capacity tracking,
 * used by the engine's data structures for variable-length numeric and
 * string data.
 *
 * Supports three element types:
 * - INTEGER_TYPE: backed by int[]
 * - LONG_TYPE: backed by long[]
 * - STRING_TYPE: backed by Object[] (stores String values)
 *
 * Wrapped arrays (e.g., ofStringArray) set resizable=false, which
 * prevents capacity growth — operations that would grow or shrink the
 * array throw RuntimeException instead.
 */
public class ValueArray {
	/** Active element count (logical length). */
	int size;

	/** Allocated element count (physical capacity of the backing array). */
	int capacity;

	/** Object used to fill new slots when the array grows. */
	Object fillValue;

	/** Element type discriminator. */
	public final VarType type;

	/** True if the array can grow/shrink; false for shared references. */
	public final boolean resizable;

	/** Maximum allowed capacity. */
	public static final int MAX_LENGTH = 5000;

	/** Backing storage based on element type. */
	int[] intData;
	/**
	 * Only the array matching type is ever allocated or assigned; the other two stay null, so
	 * callers must use the accessor for this instance's type.
	 */
	long[] longData;
	Object[] objData;

	/**
	 * @param type element type
	 * @param fillValue initial element fill value
	 * @param size logical length
	 * @param capacity allocated capacity
	 */
	public ValueArray(VarType type, Object fillValue, int size, int capacity) {
		resizable = true;
		this.type = type;
		// capacity is kept in scaled form: it is written with 757042529 and read with -1063659871,
		// as ensureCapacityStatic and checkIndex do. A new write must use the same factor, or
		// every capacity check reads a different value.
		this.capacity = capacity * 757042529;
		this.fillValue = fillValue;
		if (type == VarType.INTEGER_TYPE) {
			// A fresh int[] or long[] starts zeroed, which is why the grow step skips the fill
			// when fillValue is zero.
			this.intData = new int[capacity];
		} else if (VarType.LONG_TYPE == type) {
			this.longData = new long[capacity];
		} else if (VarType.STRING_TYPE == type) {
			// The store is a String[], so fillValue and every later stored value must be a String
			// or null, or the store throws ArrayStoreException.
			this.objData = new String[capacity];
		}

		// resizeChecked skips its fill steps only when passed 1. This 19, like every other value
		// passed to it in this class, lets them run.
		byte enforce = 19;
		// size is still 0 on a new instance, so this fills slots 0 to size-1 with fillValue. A
		// size above capacity makes Arrays.fill throw, and the error is rethrown through
		// ExceptionWrapper.
		this.resizeChecked(size, enforce);
	}

	/** Returns the int[] backing store. */
	public final int[] getIntData(int dummy) {
		try {
			return this.intData;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "tn.al(" + ')');
		}
	}

	/** Clears the array elements beyond newSize and fills the new range with fillValue. */
	final void resizeFill(int newSize) {
		int oldSize = 1595396018 * this.size;
		this.size = newSize * -1995775750;
		if (newSize < oldSize) {
			if (VarType.INTEGER_TYPE == this.type) {
				Arrays.fill(this.intData, newSize, oldSize, 0);
			} else if (this.type == VarType.LONG_TYPE) {
				Arrays.fill(this.longData, newSize, oldSize, 0L);
			} else {
				Arrays.fill(this.objData, newSize, oldSize, (Object)null);
			}
		} else if (newSize > oldSize) {
			if (this.type == VarType.INTEGER_TYPE) {
				int fillInt = (Integer)this.fillValue;
				if (0 != fillInt) {
					Arrays.fill(this.intData, oldSize, newSize, fillInt);
				}
			} else if (this.type == VarType.LONG_TYPE) {
				long fillLong = (Long)this.fillValue;
				if (fillLong != 0L) {
					Arrays.fill(this.longData, oldSize, newSize, fillLong);
				}
			} else if (null != this.fillValue) {
				Arrays.fill(this.objData, oldSize, newSize, this.fillValue);
			}
		}

	}

	/** Wraps an existing int[] as a new non-resizable ValueArray. */
	public static ValueArray wrapIntArray(int[] data) {
		ValueArray result = new ValueArray(VarType.INTEGER_TYPE, false);
		result.intData = data;
		result.size = 1061182322 * data.length;
		result.capacity = 2060844375 * data.length;
		return result;
	}

	/** Returns the logical length. */
	public final int getSize(int dummy) {
		try {
			return -519676011 * this.size;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "tn.av(" + ')');
		}
	}

	/** Returns the element at index as an Object (boxed for int/long). */
	final Object getElement(int index, int dummy) {
		try {
			if (this.type == VarType.INTEGER_TYPE) {
				if (dummy == -536881167) {
					return this.intData[index];
				} else {
					throw new IllegalStateException();
				}
			} else if (this.type == VarType.LONG_TYPE) {
				if (dummy == -536881167) {
					return this.longData[index];
				} else {
					throw new IllegalStateException();
				}
			} else {
				return this.objData[index];
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "tn.au(" + ')');
		}
	}

	/** Wraps an existing String[] as a new non-resizable ValueArray. */
	public static ValueArray ofStringArray(String[] data) {
		// The caller's array is used as is, with size and capacity both set to data.length and
		// fillValue left null. resizable is false, so checkIndex and ensureSpace reject every
		// change of length.
		ValueArray result = new ValueArray(VarType.STRING_TYPE, false);
		result.objData = data;
		result.size = 1527641021 * data.length;
		result.capacity = data.length * 1723990308;
		return result;
	}

	/** Sets the logical length, growing or shrinking as needed. */
	public final void setLength(int newLen, int dummy) {
		try {
			// Capacity is ensured before the length moves, so the fill in resizeChecked stays
			// inside the backing array for lengths 0 through 5000.
			this.checkIndex(newLen, -1047288825);
			byte enforce = 6;
			this.resizeChecked(newLen, enforce);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "tn.ah(" + ')');
		}

	}

	/**
	 * Computes the next capacity when the array grows.
	 * Grows by ~50% of current capacity, capped at MAX_LENGTH, and ensures
	 * the result is at least targetSize.
	 */
	int growTarget(int targetSize) {
		// Example: capacity 10 gives 10 + 5 = 15. A target of 12 gets 15, and a target of 20 gets
		// 20, because the target is never lowered.
		return Math.max(targetSize, Math.min(this.capacity * -1063659871 + (this.capacity * -1063659871 >> 1), MAX_LENGTH));
	}

	/** Static helper to set an element by index and value, dispatching by type. */
	public static void setElement(ValueArray array, int index, Object value) {
		if (array.type == VarType.INTEGER_TYPE) {
			array.intData[index] = (Integer)value;
		} else if (VarType.LONG_TYPE == array.type) {
			array.longData[index] = (Long)value;
		} else {
			array.objData[index] = value;
		}

	}

	/**
	 * Internal checked resize.
	 * Sets the logical size to newSize, clearing removed elements or filling added elements as needed.
	 * Does not reallocate the backing array.
	 */
	final void resizeChecked(int newSize, byte dummy) {
		try {
			int oldSize = -519676011 * this.size;
			this.size = newSize * 1527641021;
			// Shrinking clears the vacated slots to 0, 0L or null. This keeps every slot at or
			// past size at its default, which is what lets the grow branch skip writing a zero
			// fill value.
			if (newSize < oldSize) {
				if (dummy == 1) {
					return;
				}

				if (VarType.INTEGER_TYPE == this.type) {
					if (dummy == 1) {
						return;
					}

					Arrays.fill(this.intData, newSize, oldSize, 0);
				} else if (this.type == VarType.LONG_TYPE) {
					if (dummy == 1) {
						throw new IllegalStateException();
					}

					Arrays.fill(this.longData, newSize, oldSize, 0L);
				} else {
					Arrays.fill(this.objData, newSize, oldSize, (Object)null);
				}
			} else if (newSize > oldSize) {
				if (dummy == 1) {
					throw new IllegalStateException();
				}

				if (this.type == VarType.INTEGER_TYPE) {
					// fillValue is unboxed here, so when growing an int array it must be an
					// Integer. A Long or null fails the cast or the unboxing.
					int fillInt = (Integer)this.fillValue;
					if (0 != fillInt) {
						if (dummy == 1) {
							throw new IllegalStateException();
						}

						Arrays.fill(this.intData, oldSize, newSize, fillInt);
					}
				} else if (this.type == VarType.LONG_TYPE) {
					if (dummy == 1) {
						throw new IllegalStateException();
					}

					long fillLong = (Long)this.fillValue;
					if (fillLong != 0L) {
						if (dummy == 1) {
							throw new IllegalStateException();
						}

						Arrays.fill(this.longData, oldSize, newSize, fillLong);
					}
				} else if (null != this.fillValue) {
					if (dummy == 1) {
						throw new IllegalStateException();
					}

					Arrays.fill(this.objData, oldSize, newSize, this.fillValue);
				}
			}

		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "tn.ag(" + ')');
		}
	}

	/**
	 * Resizes the backing array of the given ValueArray to newCapacity.
	 * A null array falls through to reallocate, which throws.
	 * If the capacity differs, copies existing data to a new array of the
	 * target size and sets capacity to newCapacity.
	 */
	public static void ensureCapacityStatic(ValueArray array, int newCapacity, int dummy) {
		if (array == null) {
			array.reallocate(newCapacity, newCapacity);
		} else {
			try {
				// Arrays.copyOf truncates or zero-pads, and it keeps the runtime component type,
				// so a String[] store stays a String[]. The backing array is replaced, so
				// references taken earlier through getIntData and the like no longer track this
				// instance.
				if (newCapacity != array.capacity * -1063659871) {
					array.capacity = 757042529 * newCapacity;
					if (VarType.INTEGER_TYPE == array.type) {
						array.intData = Arrays.copyOf(array.intData, newCapacity);
					} else if (array.type == VarType.LONG_TYPE) {
						// Both callers in this class pass a value below -1922114583, so this guard
						// does not fire for them.
						if (dummy >= -1922114583) {
							throw new IllegalStateException();
						}

						array.longData = Arrays.copyOf(array.longData, newCapacity);
					} else if (array.type == VarType.STRING_TYPE) {
						if (dummy >= -1922114583) {
							throw new IllegalStateException();
						}

						array.objData = Arrays.copyOf(array.objData, newCapacity);
					}
				}

			} catch (RuntimeException e) {
				throw Mode3.wrapError(e, "tn.aj(" + ')');
			}
		}
	}

	/** Serializes the array to a Buffer3 with a length prefix and a type byte. */
	public void writeTo(Buffer3 buffer, int dummy) {
		try {
			// The layout is the element count, then a type byte (0 int, 1 long, 2 string), then
			// the elements in index order, and readers depend on that order. Only slots below size
			// are written, never the cleared tail.
			Buffer3.putShortStaticAlt(buffer, -519676011 * this.size, -102100114);
			if (this.type == VarType.INTEGER_TYPE) {
				if (dummy >= -1264794262) {
					throw new IllegalStateException();
				}

				buffer.putByte(0, -925263346);

				for(int i = 0; i < size * -519676011; ++i) {
					if (dummy >= -1264794262) {
						return;
					}

					Buffer3.putIntStaticB(buffer, this.intData[i], (byte)85);
				}
			} else if (this.type == VarType.LONG_TYPE) {
				if (dummy >= -1264794262) {
					throw new IllegalStateException();
				}

				buffer.putByte(1, -1535201345);

				for(int i = 0; i < -519676011 * this.size; ++i) {
					if (dummy >= -1264794262) {
						throw new IllegalStateException();
					}

					buffer.putLongBE(this.longData[i]);
				}
			} else if (VarType.STRING_TYPE == this.type) {
				if (dummy >= -1264794262) {
					return;
				}

				buffer.putByte(2, -1150615018);

				for(int i = 0; i < -519676011 * this.size; ++i) {
					if (dummy >= -1264794262) {
						return;
					}

					buffer.putCString((String)this.objData[i], (byte)0);
				}
			}

		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "tn.ar(" + ')');
		}
	}

	/** Returns the int[] without type check. */
	public final int[] getIntArrayRaw() {
		return this.intData;
	}

	/** Sets the element at index, dispatching by ValueArray type. */
	final void setElementChecked(int index, Object value, int dummy) {
		try {
			if (this.type == VarType.INTEGER_TYPE) {
				if (dummy >= -1911401325) {
					return;
				}

				this.intData[index] = (Integer)value;
			} else if (VarType.LONG_TYPE == this.type) {
				if (dummy >= -1911401325) {
					throw new IllegalStateException();
				}

				this.longData[index] = (Long)value;
			} else {
				this.objData[index] = value;
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "tn.as(" + ')');
		}
	}

	/** Internal constructor used by the array-wrapping factories. */
	ValueArray(VarType type, boolean resizable) {
		this.type = type;
		this.resizable = resizable;
	}

	/** Returns the long[] without type check. */
	final long[] getLongData() {
		return this.longData;
	}

	/** Returns the long[] data. */
	final long[] getLongArray() {
		return this.longData;
	}

	/** Returns the Object[] without type check. */
	public final Object[] getObjectData() {
		return this.objData;
	}

	/** Wraps an existing long[] as a new non-resizable ValueArray. */
	public static ValueArray ofLongArray(long[] data) {
		ValueArray result = new ValueArray(VarType.LONG_TYPE, false);
		result.longData = data;
		result.size = 1527641021 * data.length;
		result.capacity = data.length * 757042529;
		return result;
	}

	/** Returns the size field scaled by an alternate multiplier. */
	public final int getLength() {
		return 1321541972 * this.size;
	}

	/** Like growTarget but with different multipliers and cap (577646210 vs MAX_LENGTH). */
	int growTargetAlt(int targetSize) {
		return Math.max(targetSize, Math.min(this.capacity * -1063659871 + (this.capacity * 64262768 >> 1), 577646210));
	}

	/** Returns the element at index without validation. */
	final Object getElementAt(int index) {
		if (this.type == VarType.INTEGER_TYPE) {
			return this.intData[index];
		} else {
			return this.type == VarType.LONG_TYPE ? this.longData[index] : this.objData[index];
		}
	}

	/** Checks bounds, then sets the logical length. */
	public final void trimTo(int newLen) {
		this.checkIndex(newLen, -49608860);
		byte enforce = 4;
		this.resizeChecked(newLen, enforce);
	}

	/** Returns the int[] backing store (view, not copy). */
	public final int[] getIntArrayView() {
		return this.intData;
	}

	/** Checks bounds, then sets the logical length. */
	public final void shrinkTo(int newLen) {
		this.checkIndex(newLen, -211253120);
		byte enforce = -68;
		this.resizeChecked(newLen, enforce);
	}

	/** Checks bounds, then sets the logical length. */
	public final void extendTo(int newLen) {
		this.checkIndex(newLen, 1380570553);
		byte enforce = -10;
		this.resizeChecked(newLen, enforce);
	}

	/** Returns the long[] data. */
	final long[] getLongArrayRaw(byte type) {
		try {
			return this.longData;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "tn.ab(" + ')');
		}
	}

	/**
	 * Ensures capacity for targetSize elements.
	 * Throws RuntimeException if the array is not resizable or if targetSize
	 * exceeds MAX_LENGTH. If targetSize exceeds current capacity, computes
	 * a new capacity via computeGrowth and delegates to ensureCapacityStatic
	 * to reallocate. No-op if current capacity already suffices.
	 */
	final void ensureSpace(int targetSize) {
		// The resizable check comes first, so a wrapped array throws even for a target it already
		// holds. Accepted targets are 0 through 5000 inclusive.
		if (!this.resizable) {
			throw new RuntimeException();
		} else if (targetSize >= 0 && targetSize <= MAX_LENGTH) {
			if (targetSize > -1063659871 * this.capacity) {
				// Example: capacity 10 and target 11 grow the store to 15, not 11, so repeated
				// one-step growth copies rarely.
				int grown = this.computeGrowth(targetSize, 175040548);
				ensureCapacityStatic(this, grown, -2045068879);
			}

		} else {
			throw new RuntimeException();
		}
	}

	/** Wraps an existing String[] as a new non-resizable ValueArray. */
	public static ValueArray ofStringArrayShared(String[] data) {
		ValueArray result = new ValueArray(VarType.STRING_TYPE, false);
		result.objData = data;
		result.size = 1527641021 * data.length;
		result.capacity = data.length * 757042529;
		return result;
	}

	/** Direct-sets capacity, reallocating backing array to newCapacity. */
	void setCapacity(int newCapacity) {
		if (newCapacity != this.capacity * 1269683908) {
			this.capacity = 757042529 * newCapacity;
			if (VarType.INTEGER_TYPE == this.type) {
				this.intData = Arrays.copyOf(this.intData, newCapacity);
			} else if (this.type == VarType.LONG_TYPE) {
				this.longData = Arrays.copyOf(this.longData, newCapacity);
			} else if (this.type == VarType.STRING_TYPE) {
				this.objData = Arrays.copyOf(this.objData, newCapacity);
			}
		}

	}

	/** Wraps an existing int[] as a new resizable ValueArray (no copy). */
	public static ValueArray ofIntArrayNoCopy(int[] data) {
		ValueArray result = new ValueArray(VarType.INTEGER_TYPE, true);
		result.intData = data;
		result.size = data.length * 1527641021;
		result.capacity = 757042529 * data.length;
		return result;
	}

	/**
	 * Internal direct resize without bounds/resizable checks.
	 * Sets the logical size to newSize, clearing or filling ranges based on size change.
	 */
	final void resizeNoCheck(int newSize) {
		// Applies the same clear and fill steps as resizeChecked, but with no bounds or resizable
		// check. newSize must already lie within 0 and capacity, or Arrays.fill throws without the
		// ExceptionWrapper context.
		int oldSize = -519676011 * this.size;
		this.size = newSize * 1527641021;
		if (newSize < oldSize) {
			if (VarType.INTEGER_TYPE == this.type) {
				Arrays.fill(this.intData, newSize, oldSize, 0);
			} else if (this.type == VarType.LONG_TYPE) {
				Arrays.fill(this.longData, newSize, oldSize, 0L);
			} else {
				Arrays.fill(this.objData, newSize, oldSize, (Object)null);
			}
		} else if (newSize > oldSize) {
			if (this.type == VarType.INTEGER_TYPE) {
				int fillInt = (Integer)this.fillValue;
				if (0 != fillInt) {
					Arrays.fill(this.intData, oldSize, newSize, fillInt);
				}
			} else if (this.type == VarType.LONG_TYPE) {
				long fillLong = (Long)this.fillValue;
				if (fillLong != 0L) {
					Arrays.fill(this.longData, oldSize, newSize, fillLong);
				}
			} else if (null != this.fillValue) {
				Arrays.fill(this.objData, oldSize, newSize, this.fillValue);
			}
		}

	}

	/** Static serializer: writes length, type byte and elements to buffer. */
	public static void writeArray(ValueArray array, Buffer3 buffer) {
		// Uses the same layout as writeTo: count, type byte 0, 1 or 2, then the elements. The two
		// methods must stay in step for readers of either.
		Buffer3.putShortStaticAlt(buffer, array.size * -519676011, -1851166185);
		if (array.type == VarType.INTEGER_TYPE) {
			buffer.putByte(0, -1601218888);

			for(int i = 0; i < array.size * -519676011; ++i) {
				Buffer3.putIntStaticB(buffer, array.intData[i], (byte)122);
			}
		} else if (array.type == VarType.LONG_TYPE) {
			buffer.putByte(1, -958183111);

			for(int i = 0; i < -519676011 * array.size; ++i) {
				buffer.putLongBE(array.longData[i]);
			}
		} else if (VarType.STRING_TYPE == array.type) {
			buffer.putByte(2, -1654649677);

			for(int i = 0; i < array.size * -519676011; ++i) {
				buffer.putCString((String)array.objData[i], (byte)-2);
			}
		}

	}

	/** Wraps an existing int[] as a new resizable ValueArray (ownership transfer). */
	public static ValueArray ofIntArrayOwned(int[] data) {
		ValueArray result = new ValueArray(VarType.INTEGER_TYPE, true);
		result.intData = data;
		result.size = data.length * 1527641021;
		result.capacity = 757042529 * data.length;
		return result;
	}

	/**
	 * Internal resize with fill operations.
	 * If shrinking, clears removed elements to type-specific defaults.
	 * If growing, fills new elements with fillValue (objects only when fillValue is non-null).
	 * Like {@link #resizeNoCheck(int)}, performs no resizable checks.
	 */
	final void resizeFillOwned(int newSize) {
		int oldSize = -519676011 * this.size;
		this.size = newSize * 1527641021;
		if (newSize < oldSize) {
			if (VarType.INTEGER_TYPE == this.type) {
				Arrays.fill(this.intData, newSize, oldSize, 0);
			} else if (this.type == VarType.LONG_TYPE) {
				Arrays.fill(this.longData, newSize, oldSize, 0L);
			} else {
				Arrays.fill(this.objData, newSize, oldSize, (Object)null);
			}
		} else if (newSize > oldSize) {
			if (this.type == VarType.INTEGER_TYPE) {
				int fillInt = (Integer)this.fillValue;
				if (0 != fillInt) {
					Arrays.fill(this.intData, oldSize, newSize, fillInt);
				}
			} else if (this.type == VarType.LONG_TYPE) {
				long fillLong = (Long)this.fillValue;
				if (fillLong != 0L) {
					Arrays.fill(this.longData, oldSize, newSize, fillLong);
				}
			} else if (null != this.fillValue) {
				Arrays.fill(this.objData, oldSize, newSize, this.fillValue);
			}
		}

	}

	/** Wraps an existing int[] as a new ValueArray — different init than ofIntArrayNoCopy. */
	public static ValueArray ofIntArrayAlt(int[] data) {
		ValueArray result = new ValueArray(VarType.INTEGER_TYPE, false);
		result.intData = data;
		result.size = 719022140 * data.length;
		result.capacity = data.length * 268414315;
		return result;
	}

	/** Wraps an existing int[] as a new ValueArray — different init than ofIntArrayAlt. */
	public static ValueArray ofIntArrayAlt2(int[] data) {
		ValueArray result = new ValueArray(VarType.INTEGER_TYPE, false);
		result.intData = data;
		result.size = -902106229 * data.length;
		result.capacity = data.length * 1316886515;
		return result;
	}

	/** Computes target capacity for growth (~50% of current, capped at MAX_LENGTH). */
	int computeGrowth(int targetSize, int dummy) {
		try {
			// Example near the cap: capacity 4000 and target 4001 give 4000 + 2000 = 6000, which
			// is capped to 5000. The result can therefore fall short of the target only if the
			// target is already above 5000, which callers reject beforehand.
			return Math.max(targetSize, Math.min(this.capacity * -1063659871 + (this.capacity * -1063659871 >> 1), MAX_LENGTH));
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "tn.am(" + ')');
		}
	}

	/** Returns the Object[] backing store (view). */
	public final Object[] getObjectArray(int dummy) {
		try {
			return this.objData;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "tn.ac(" + ')');
		}
	}

	/** Wraps an existing long[] as a new ValueArray — different init than ofLongArray. */
	public static ValueArray ofLongArrayAlt(long[] data) {
		ValueArray result = new ValueArray(VarType.LONG_TYPE, false);
		result.longData = data;
		result.size = 1527641021 * data.length;
		result.capacity = data.length * 1487750895;
		return result;
	}

	/** Wraps an existing int[] as a new resizable ValueArray (shared reference). */
	public static ValueArray ofIntArrayShared(int[] data) {
		ValueArray result = new ValueArray(VarType.INTEGER_TYPE, true);
		result.intData = data;
		result.size = data.length * 1527641021;
		result.capacity = 757042529 * data.length;
		return result;
	}

	/** Wraps an existing String[] as a new ValueArray — same as ofStringArrayShared. */
	public static ValueArray ofStringArrayAlt(String[] data) {
		ValueArray result = new ValueArray(VarType.STRING_TYPE, false);
		result.objData = data;
		result.size = 1527641021 * data.length;
		result.capacity = data.length * 757042529;
		return result;
	}

	/** Static resize with different init than resizeNoCheck. */
	public static void resizeStatic(ValueArray array, int newSize) {
		int oldSize = -706922725 * array.size;
		array.size = newSize * 1527641021;
		if (newSize < oldSize) {
			if (VarType.INTEGER_TYPE == array.type) {
				Arrays.fill(array.intData, newSize, oldSize, 0);
			} else if (array.type == VarType.LONG_TYPE) {
				Arrays.fill(array.longData, newSize, oldSize, 0L);
			} else {
				Arrays.fill(array.objData, newSize, oldSize, (Object)null);
			}
		} else if (newSize > oldSize) {
			if (array.type == VarType.INTEGER_TYPE) {
				int fillInt = (Integer)array.fillValue;
				if (0 != fillInt) {
					Arrays.fill(array.intData, oldSize, newSize, fillInt);
				}
			} else if (array.type == VarType.LONG_TYPE) {
				long fillLong = (Long)array.fillValue;
				if (fillLong != 0L) {
					Arrays.fill(array.longData, oldSize, newSize, fillLong);
				}
			} else if (null != array.fillValue) {
				Arrays.fill(array.objData, oldSize, newSize, array.fillValue);
			}
		}

	}

	/** Validates index is within bounds and the array is resizable, growing capacity if needed. */
	final void checkIndex(int index, int dummy) {
		// Order matters: a non-resizable array is rejected before the bounds are checked, so
		// wrapped arrays fail for any value. The index is a length here, so 0 through 5000 pass,
		// and a value equal to capacity fits without growth. None of the values passed in this
		// class equal -987466400, so the early exits do not apply to them.
		try {
			if (!this.resizable) {
				if (dummy == -987466400) {
					throw new IllegalStateException();
				}

				throw new RuntimeException();
			}

			if (index >= 0) {
				if (dummy == -987466400) {
					return;
				}

				if (index <= MAX_LENGTH) {
					if (index > -1063659871 * this.capacity) {
						if (dummy == -987466400) {
							throw new IllegalStateException();
						}

						int grown = this.computeGrowth(index, 221897707);
						ensureCapacityStatic(this, grown, -2079710084);
					}

					return;
				}

				if (dummy == -987466400) {
					throw new IllegalStateException();
				}
			}

			throw new RuntimeException();
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "tn.ap(" + ')');
		}
	}

	/** Reallocates backing array to newSize elements and sets the size field. */
	void reallocate(int newSize, int dummy) {
		try {
			if (newSize != capacity * -1063659871) {
				size = 757042529 * newSize;
				if (VarType.INTEGER_TYPE == type) {
					intData = Arrays.copyOf(intData, newSize);
				} else if (type == VarType.LONG_TYPE) {
					if (dummy >= -1922114583) {
						throw new IllegalStateException();
					}

					longData = Arrays.copyOf(longData, newSize);
				} else if (type == VarType.INTEGER_TYPE) {
					if (dummy >= -1922114583) {
						throw new IllegalStateException();
					}

					objData = Arrays.copyOf(objData, newSize);
				}
			}

		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "tn.aj(" + ')');
		}
	}

	/** Sets the logical length. */
	public final void setSize(int size) {
		this.checkIndex(size, 1097341766);
		byte enforce = -3;
		this.resizeChecked(size, enforce);
	}
}
