/*
 * Static helpers that read and rewrite ValueArray contents: searching, counting, comparing,
 * filling, inserting, removing, copying, shuffling, sorting, joining, swapping, rotating and
 * reversing. Nearly every operation branches on array.type. It takes getIntData for INTEGER_TYPE,
 * getLongArrayRaw for LONG_TYPE and getObjectArray otherwise, and works on the first getSize
 * elements of that backing array. Mutating operations first run checkSized, which rejects a null
 * array, a wrong element type and, when its flag is true, an array whose resizable field is false;
 * elements are moved before the size is changed. Keyed sorts reorder a second array alongside the
 * data, and the keyless int sort pairs the data with the shared static SCRATCH_INTS buffer. Two
 * client routines, resolveFlags and updateForcedMovement, rethrow any RuntimeException through
 * Mode3.wrapError.
 */
package unnamed;

import java.util.Arrays;

/**
 * Holds no instance state; every member is static, and the callers shown reach it only through
 * those static members.
 */
public class ArrayUtils2 {

	static final int DEFAULT_SIZE = 5;
	/**
	 * Shared by sortByKeys and sortWithKeys as the paired array for the keyless int sort, so
	 * whatever ArrayMath.quickSortPaired does to its second array happens to this one buffer for
	 * every caller.
	 */
	static final int[] SCRATCH_INTS = new int[5000];

	/**
	 * Any attempt to instantiate the class throws Error.
	 */
	ArrayUtils2() throws Throwable {
		throw new Error();
	}

	/**
	 * Returns the index of the largest element, or -1 if the array is empty.
	 */
	public static int indexOfMax(ValueArray array) {
		// Only a null array is rejected here; no element type and no resizable flag is required.
		checkSized(array, null, false);
		int startIndex = 0;
		int endIndex = array.getSize(1897355020);
		// -1 means nothing has been picked yet, and it is also the result for a zero size or for a
		// type other than int, long or String.
		int maxIndex = -1;
		if (VarType.INTEGER_TYPE == array.type) {
			int[] intArray = array.getIntData(2104632402);
			for (int i = startIndex; i < endIndex; i++) {
				// The strict > keeps the first of equal maxima: {3,7,7} gives 1.
				if (-1 == maxIndex || intArray[i] > intArray[maxIndex]) {
					maxIndex = i;
				}
			}
		} else {
			if (array.type == VarType.LONG_TYPE) {
				long[] longArray = array.getLongArrayRaw((byte) 110);
				for (int i = startIndex; i < endIndex; i++) {
					if (-1 == maxIndex || longArray[i] > longArray[maxIndex]) {
						maxIndex = i;
					}
				}
			} else if (array.type == VarType.STRING_TYPE) {
				// Holds the string at maxIndex so each element is compared against it rather than
				// read back from the array.
				String maxValue = null;
				Object[] objectArray = array.getObjectArray(-1671068294);
				for (int i = startIndex; i < endIndex; i++) {
					String currentValue = (String) objectArray[i];
					// The first element is taken unconditionally, even when it is null; after that
					// a null element never wins, and a null maxValue is replaced by the next
					// non-null string. {null,"b","a"} gives 1, because "a".compareTo("b") is
					// negative.
					if (-1 == maxIndex || currentValue != null && (maxValue == null || currentValue.compareTo(maxValue) > 0)) {
						maxIndex = i;
						maxValue = currentValue;
					}
				}
			}
		}
		return maxIndex;
	}

	/**
	 * Returns the index of the largest element, or -1 if the array is empty.
	 */
	public static int indexOfLargest(ValueArray array) {
		// Same search as indexOfMax, with the same rules: -1 for an empty or unsupported array,
		// first index among equal maxima, and null strings never chosen after the first slot.
		checkSized(array, null, false);
		int startIndex = 0;
		int endIndex = array.getSize(1983728993);
		int maxIndex = -1;
		if (VarType.INTEGER_TYPE == array.type) {
			int[] intArray = array.getIntData(2098724788);
			for (int i = startIndex; i < endIndex; i++) {
				// For {2,9,9,1} the index moves to 1 and stays there, because 9 > 9 is false.
				if (-1 == maxIndex || intArray[i] > intArray[maxIndex]) {
					maxIndex = i;
				}
			}
		} else {
			if (array.type == VarType.LONG_TYPE) {
				long[] longArray = array.getLongArrayRaw((byte) 9);
				for (int i = startIndex; i < endIndex; i++) {
					if (-1 == maxIndex || longArray[i] > longArray[maxIndex]) {
						maxIndex = i;
					}
				}
			} else if (array.type == VarType.STRING_TYPE) {
				String maxValue = null;
				Object[] objectArray = array.getObjectArray(-1671068294);
				for (int i = startIndex; i < endIndex; i++) {
					String currentValue = (String) objectArray[i];
					// A leading null string is kept only until the first non-null string replaces
					// it.
					if (-1 == maxIndex || currentValue != null && (maxValue == null || currentValue.compareTo(maxValue) > 0)) {
						maxIndex = i;
						maxValue = currentValue;
					}
				}
			}
		}
		return maxIndex;
	}

	/**
	 * Returns the index of the largest element, or -1 if the array is empty.
	 */
	public static int indexOfMaximum(ValueArray array) {
		// Same search as indexOfMax; a null array throws, while an array of any other type returns
		// -1 without scanning.
		checkSized(array, null, false);
		int startIndex = 0;
		int endIndex = array.getSize(1985121030);
		int maxIndex = -1;
		if (VarType.INTEGER_TYPE == array.type) {
			int[] intArray = array.getIntData(2062507962);
			for (int i = startIndex; i < endIndex; i++) {
				// Ties keep the lowest index, as in indexOfMax.
				if (-1 == maxIndex || intArray[i] > intArray[maxIndex]) {
					maxIndex = i;
				}
			}
		} else {
			if (array.type == VarType.LONG_TYPE) {
				long[] longArray = array.getLongArrayRaw((byte) -67);
				for (int i = startIndex; i < endIndex; i++) {
					if (-1 == maxIndex || longArray[i] > longArray[maxIndex]) {
						maxIndex = i;
					}
				}
			} else if (array.type == VarType.STRING_TYPE) {
				String maxValue = null;
				Object[] objectArray = array.getObjectArray(-1671068294);
				for (int i = startIndex; i < endIndex; i++) {
					String currentValue = (String) objectArray[i];
					// Strings are ordered by compareTo, so the comparison is by UTF-16 char
					// values, not by locale.
					if (-1 == maxIndex || currentValue != null && (maxValue == null || currentValue.compareTo(maxValue) > 0)) {
						maxIndex = i;
						maxValue = currentValue;
					}
				}
			}
		}
		return maxIndex;
	}
	
	/**
	 * Insert object as element into array at specified index.
	 * @param target - The array to insert into
	 * @param index - The position to insert at
	 * @param value - The object to insert
	 */
	public static void insertElement(ValueArray target, int index, Object value) {
		// Passing true makes checkSized reject an array whose resizable field is false, before any
		// bounds test.
		checkSized(target, null, true);
		// An index equal to the current size appends; any index outside 0..size throws
		// RuntimeException.
		if (index < 0 || index > target.size * -519676011) {
			throw new RuntimeException();
		}
		// Called with the element count the array will have after the insert, before any element
		// moves.
		target.checkIndex(-519676011 * target.size + 1, -233028285);
		// The tail moves only when inserting before the end: for size 4 and index 1, the three
		// elements at 1..3 move up to 2..4, opening slot 1.
		if (index < -519676011 * target.size) {
			BufferOps.copyArrayElements(target, index, target, index + 1, -519676011 * target.size - index,
					1626869166);
		}
		target.setElementChecked(index, value, -2062740073);
		// The size changes only after the value is written, so a failure in setElementChecked
		// leaves the recorded size as it was.
		target.size += 1527641021;
	}

	/**
	 * Remove a range of d elements starting at offset.
	 * The following elements are shifted back to fill the gap
	 * and the size of the array shrinks by d.
	 */
	public static void removeRange(ValueArray array, int d, int offset) {
		// The resizable requirement is checked even when nothing will be removed.
		checkSized(array, null, true);
		// A zero count returns before the bounds test, so any offset is accepted when nothing is
		// removed.
		if (d == 0) {
			return;
		}
		// The count comes first and the offset second; offset must name an existing element and
		// offset + d must not pass the size.
		if (offset < 0 || offset >= array.size * -519676011 || d < 0 || offset + d > array.size * -519676011) {
			throw new RuntimeException();
		}
		// offset < size - d is the same test as offset + d < size, meaning elements remain after
		// the gap: size 6, offset 1, d 2 moves the three elements at 3..5 down to 1..3.
		if (offset < -519676011 * array.size - d) {
			BufferOps.copyArrayElements(array, d + offset, array, offset, -519676011 * array.size - (offset + d),
					2052637464);
		}
		// Resizing comes after the move, so the kept tail is already in place when the size drops;
		// in the example the new size is 4.
		array.resizeChecked(array.size * -519676011 - d, (byte) -46);
	}

	public static void removeSlice(ValueArray array, int d, int offset) {
		// Same removal as removeRange, with the bounds test written as an acceptance condition
		// instead of a rejection.
		checkSized(array, null, true);
		if (d == 0) {
			return;
		}
		// Valid spans are those with 0 <= offset < size, d >= 0 and offset + d <= size; anything
		// else reaches the throw below.
		if (offset >= 0 && offset < array.size * -519676011 && (d >= 0 && offset + d <= array.size * -519676011)) {
			// Removing a span that ends at the size needs no move, only the resize.
			if (offset < -519676011 * array.size - d) {
				BufferOps.copyArrayElements(array, d + offset, array, offset, -519676011 * array.size
						- (offset + d), 1236344741);
			}
			array.resizeChecked(array.size * -519676011 - d, (byte) -21);
		} else {
			throw new RuntimeException();
		}
	}

	public static void removeSpan(ValueArray array, int d, int offset) {
		// Same removal as removeRange; a resizable array is required and a zero count is a no-op.
		checkSized(array, null, true);
		if (d == 0) {
			return;
		}
		// Size 5, offset 3, d 2 passes because 3 + 2 equals the size, and only the resize runs.
		if (offset >= 0 && (offset < array.size * -519676011 && d >= 0) && offset + d <= array.size * -519676011) {
			if (offset < -519676011 * array.size - d) {
				BufferOps.copyArrayElements(array, d + offset, array, offset, -519676011 * array.size
						- (offset + d), 1635070094);
			}
			array.resizeChecked(array.size * -519676011 - d, (byte) 110);
		} else {
			throw new RuntimeException();
		}
	}

	public static void removeElements(ValueArray array, int d, int offset) {
		// Same removal as removeRange, with identical bounds and ordering of move then resize.
		checkSized(array, null, true);
		if (d == 0) {
			return;
		}
		if (offset >= 0 && (offset < array.size * -519676011 && d >= 0 && offset + d <= array.size * -519676011)) {
			// Elements after the removed span move down by d so that no hole is left.
			if (offset < -519676011 * array.size - d) {
				BufferOps.copyArrayElements(array, d + offset, array, offset, -519676011 * array.size
						- (offset + d), 1503675835);
			}
			array.resizeChecked(array.size * -519676011 - d, (byte) -4);
		} else {
			throw new RuntimeException();
		}
	}

	/**
	 * Set a range of d elements starting at offset to specified value.
	 */
	public static void fillRange(ValueArray target, Object value, int offset, int d) {
		// Filling requires a resizable array here, even though the size never changes.
		checkSized(target, null, true);
		// A negative offset is clamped to 0 rather than rejected.
		if (offset < 0) {
			offset = 0;
		}
		// The end is exclusive and falls back to the full size when d is negative, when offset + d
		// overflows below zero, or when it runs past the size: size 5, offset 2, d -1 fills
		// indices 2..4.
		int targetOffset = offset + d;
		if (d < 0 || targetOffset < 0 || targetOffset > target.getSize(2117912587)) {
			targetOffset = target.getSize(2136874201);
		}
		// The value is unboxed by cast, so an int array needs an Integer and a long array a Long;
		// another box throws ClassCastException and null throws NullPointerException. An offset
		// past the size makes Arrays.fill throw IllegalArgumentException.
		if (target.type == VarType.INTEGER_TYPE) {
			Arrays.fill(target.getIntData(2081615348), offset, targetOffset, (int) value);
		} else if (target.type == VarType.LONG_TYPE) {
			Arrays.fill(target.getLongArrayRaw((byte) 6), offset, targetOffset, (long) value);
		} else {
			// Every other type stores the same reference in each slot of the range.
			Arrays.fill(target.getObjectArray(-1671068294), offset, targetOffset, value);
		}
	}

	public static void fillSpan(ValueArray target, Object value, int start, int d) {
		// Same fill as fillRange, with start clamped to 0 and the end falling back to the size.
		checkSized(target, null, true);
		if (start < 0) {
			start = 0;
		}
		int end = start + d;
		// Size 4, start 1, d 10 runs past the size, so indices 1..3 are filled.
		if (d < 0 || end < 0 || end > target.getSize(1773933731)) {
			end = target.getSize(1765444472);
		}
		if (target.type == VarType.INTEGER_TYPE) {
			Arrays.fill(target.getIntData(2060614394), start, end, (int) value);
		} else if (target.type == VarType.LONG_TYPE) {
			Arrays.fill(target.getLongArrayRaw((byte) -40), start, end, (long) value);
		} else {
			Arrays.fill(target.getObjectArray(-1671068294), start, end, value);
		}
	}

	/**
	 * Same fill as fillRange; the range is [start, start + d) cut to the current size.
	 */
	public static void fillFrom(ValueArray target, Object value, int start, int d) {
		checkSized(target, null, true);
		if (start < 0) {
			start = 0;
		}
		int end = start + d;
		// A negative d fills from start to the end of the array.
		if (d < 0 || end < 0 || end > target.getSize(2085444360)) {
			end = target.getSize(1764950868);
		}
		if (target.type == VarType.INTEGER_TYPE) {
			Arrays.fill(target.getIntData(2112088731), start, end, (int) value);
		} else if (target.type == VarType.LONG_TYPE) {
			Arrays.fill(target.getLongArrayRaw((byte) 13), start, end, (long) value);
		} else {
			Arrays.fill(target.getObjectArray(-1671068294), start, end, value);
		}
	}

	/**
	 * Same fill as fillRange despite the name: only the clamped range is written, not the whole
	 * array unless start is 0 and d reaches the size.
	 */
	public static void fillAll(ValueArray target, Object value, int start, int d) {
		checkSized(target, null, true);
		if (start < 0) {
			start = 0;
		}
		int end = start + d;
		if (d < 0 || end < 0 || end > target.getSize(1778450675)) {
			end = target.getSize(2090888460);
		}
		// The value must be boxed to match the array type, as in fillRange.
		if (target.type == VarType.INTEGER_TYPE) {
			Arrays.fill(target.getIntData(2056827438), start, end, (int) value);
		} else if (target.type == VarType.LONG_TYPE) {
			Arrays.fill(target.getLongArrayRaw((byte) 70), start, end, (long) value);
		} else {
			Arrays.fill(target.getObjectArray(-1671068294), start, end, value);
		}
	}

	/**
	 * Fill a range of d elements starting at offset with an arithmetic
	 * progression that starts at firstTerm and grows by commonDiff.
	 * Note: Array must be an int[] or this function will fail.
	 */
	public static void fillProgression(ValueArray array, int firstTerm, int commonDiff, int offset, int d) {
		// Requires INTEGER_TYPE only; no resizable flag is demanded, and only existing slots are
		// written.
		checkSized(array, VarType.INTEGER_TYPE, false);
		if (offset < 0) {
			offset = 0;
		}
		int last = d + offset;
		// Same end rule as fillRange: a negative d, an overflowed sum or a sum past the size means
		// fill to the end.
		if (d < 0 || last < 0 || last > array.getSize(1964806274)) {
			last = array.getSize(1793699473);
		}
		int[] arr = array.getIntData(2031785491);
		int maxTerm = firstTerm;
		// Terms follow int arithmetic and wrap on overflow; firstTerm 10, commonDiff 3, offset 1,
		// d 3 writes 10, 13, 16 to indices 1..3.
		for (int i = offset; i < last; i++) {
			arr[i] = maxTerm;
			maxTerm += commonDiff;
		}
	}

	/**
	 * Fill a range of d elements starting at offset with an arithmetic
	 * progression that starts at firstTerm and grows by commonDiff.
	 * Note: Array must be an int[] or this function will fail.
	 */
	public static void fillSequence(ValueArray array, int firstTerm, int commonDiff, int offset, int d) {
		// Same progression fill as fillProgression; a non-int array throws in checkSized.
		checkSized(array, VarType.INTEGER_TYPE, false);
		if (offset < 0) {
			offset = 0;
		}
		int last = d + offset;
		if (d < 0 || last < 0 || last > array.getSize(1874697741)) {
			last = array.getSize(1945431490);
		}
		int[] arr = array.getIntData(2104762937);
		// With commonDiff 0 every slot in range gets firstTerm.
		int maxTerm = firstTerm;
		for (int i = offset; i < last; i++) {
			arr[i] = maxTerm;
			maxTerm += commonDiff;
		}
	}

	public static void insertAt(ValueArray array, int index, Object value) {
		// Same insertion as insertElement: resizable array required, and the index may range from
		// 0 to the size inclusive.
		checkSized(array, null, true);
		if (index < 0 || index > array.size * -519676011) {
			throw new RuntimeException();
		}
		array.checkIndex(-519676011 * array.size + 1, -923679467);
		// Inserting at the size skips the move and writes straight into the new last slot.
		if (index < -519676011 * array.size) {
			BufferOps.copyArrayElements(array, index, array, index + 1, -519676011 * array.size - index,
					1666332041);
		}
		array.setElementChecked(index, value, -2115383714);
		// The size is updated last, after the write succeeds.
		array.size += 1527641021;
	}

	public static void insertAtIndex(ValueArray array, int index, Object value) {
		// Same insertion as insertElement, with the same checks and ordering.
		checkSized(array, null, true);
		if (index < 0 || index > array.size * -519676011) {
			throw new RuntimeException();
		}
		array.checkIndex(-519676011 * array.size + 1, -495237910);
		// The tail from index onward moves up one place before the value is written, so nothing is
		// overwritten.
		if (index < -519676011 * array.size) {
			BufferOps.copyArrayElements(array, index, array, index + 1, -519676011 * array.size - index,
					1293941714);
		}
		array.setElementChecked(index, value, -2097204631);
		array.size += 1527641021;
	}

	public static void copyToRange(ValueArray srcArray, ValueArray destArray, int srcOffset, int destOffset, int d) {
		// The destination must carry the source's type; neither array needs to be resizable
		// because no size changes here.
		checkSized(srcArray, null, false);
		checkSized(destArray, srcArray.type, false);
		int srcSize = srcArray.getSize(1821870520);
		int destSize = destArray.getSize(1773476608);
		// A d of -1 means copy from srcOffset to the end of the source: size 8 with srcOffset 3
		// gives d 5.
		if (-1 == d) {
			d = srcArray.getSize(1780844196) - srcOffset;
		}
		// Nothing is done for an empty copy or for copying a range onto itself.
		if (0 == d || srcArray == destArray && destOffset == srcOffset) {
			return;
		}
		// Both ranges must lie inside their arrays' current sizes, so the copy never grows the
		// destination.
		if (srcOffset < 0 || d + srcOffset > srcSize || destOffset < 0 || destOffset + d > destSize) {
			throw new RuntimeException();
		}
		BufferOps.copyArrayElements(srcArray, srcOffset, destArray, destOffset, d, 2093927791);
	}

	public static void copyRangeTo(ValueArray srcArray, ValueArray destArray, int srcOffset, int destOffset, int d) {
		// Same bounded copy as copyToRange, with -1 meaning copy to the end of the source.
		checkSized(srcArray, null, false);
		checkSized(destArray, srcArray.type, false);
		int srcSize = srcArray.getSize(1726805571);
		int destSize = destArray.getSize(1923852174);
		if (-1 == d) {
			d = srcArray.getSize(2136782442) - srcOffset;
		}
		// Self-copy onto the same offset is skipped before the bounds test runs.
		if (0 == d || srcArray == destArray && destOffset == srcOffset) {
			return;
		}
		if (srcOffset < 0 || d + srcOffset > srcSize || destOffset < 0 || destOffset + d > destSize) {
			throw new RuntimeException();
		}
		BufferOps.copyArrayElements(srcArray, srcOffset, destArray, destOffset, d, 1656723950);
	}

	public static void copyBetween(ValueArray srcArray, ValueArray destArray, int srcOffset, int destOffset, int d) {
		// Same bounded copy as copyToRange.
		checkSized(srcArray, null, false);
		checkSized(destArray, srcArray.type, false);
		int srcSize = srcArray.getSize(1814392821);
		int destSize = destArray.getSize(1782115826);
		if (-1 == d) {
			d = srcArray.getSize(2072001061) - srcOffset;
		}
		if (0 == d || srcArray == destArray && destOffset == srcOffset) {
			return;
		}
		// A source range ending past srcSize or a destination range ending past destSize throws
		// instead of copying part of it.
		if (srcOffset < 0 || d + srcOffset > srcSize || destOffset < 0 || destOffset + d > destSize) {
			throw new RuntimeException();
		}
		BufferOps.copyArrayElements(srcArray, srcOffset, destArray, destOffset, d, 1792386408);
	}

	public static void copyFrom(ValueArray srcArray, ValueArray destArray, int srcOffset, int destOffset, int d) {
		// Same bounded copy as copyToRange, with the early return folded into one condition.
		checkSized(srcArray, null, false);
		checkSized(destArray, srcArray.type, false);
		int srcSize = srcArray.getSize(2065263258);
		int destSize = destArray.getSize(1764484472);
		if (-1 == d) {
			d = srcArray.getSize(1761188598) - srcOffset;
		}
		// Copies only when d is non-zero and the source and destination ranges are not the same
		// slots of one array.
		if (0 != d && (srcArray != destArray || destOffset != srcOffset)) {
			if (srcOffset < 0 || d + srcOffset > srcSize || destOffset < 0 || destOffset + d > destSize) {
				throw new RuntimeException();
			}
			BufferOps.copyArrayElements(srcArray, srcOffset, destArray, destOffset, d, 1402979738);
		}
	}

	public static void copyArrayRange(ValueArray srcArray, ValueArray destArray, int offset) {
		// The roles are the reverse of the names: destArray's elements are inserted into srcArray
		// at offset, and srcArray must be resizable. srcArray {a,b,c}, destArray {x,y}, offset 1
		// gives {a,x,y,b,c}.
		checkSized(srcArray, null, true);
		checkSized(destArray, srcArray.type, false);
		if (offset < 0 || offset > srcArray.size * -519676011) {
			throw new RuntimeException();
		}
		// An empty destArray inserts nothing, but offset has already been checked against
		// srcArray.
		if (destArray.size * -519676011 == 0) {
			return;
		}
		// Called with the combined count before anything moves.
		srcArray.checkIndex(-519676011 * destArray.size + -519676011 * srcArray.size, -479120376);
		// The tail from offset moves up by destArray's size first, opening the gap that the next
		// copy fills.
		if (offset < -519676011 * srcArray.size) {
			BufferOps.copyArrayElements(srcArray, offset, srcArray, destArray.size * -519676011 + offset,
					-519676011 * srcArray.size - offset, 1462439208);
		}
		BufferOps.copyArrayElements(destArray, 0, srcArray, offset, -519676011 * destArray.size, 1648277444);
		// The size is updated only after both copies.
		srcArray.size += destArray.size * 1;
	}

	/**
	 * Copies the contents of srcArray into destArray starting at offset.
	 * Existing entries in destArray are shifted up to make room
	 * for the new entries, and the size of destArray grows by the
	 * number of inserted elements.
	 */
	public static void insertArrayAt(ValueArray destArray, ValueArray srcArray, int offset) {
		checkSized(destArray, null, true);
		checkSized(srcArray, destArray.type, false);
		// Offset may equal the size, which appends srcArray at the end.
		if (offset < 0 || offset > destArray.size * -519676011) {
			throw new RuntimeException();
		}
		// An empty source returns after the offset check and changes nothing.
		if (srcArray.size * -519676011 == 0) {
			return;
		}
		// Called with the combined count before any element moves.
		destArray.checkIndex(-519676011 * srcArray.size + -519676011 * destArray.size, -947306520);
		// For destArray {a,b,c}, srcArray {x,y} and offset 1, b and c move from 1..2 to 3..4, then
		// x and y fill 1..2.
		if (offset < -519676011 * destArray.size) {
			BufferOps.copyArrayElements(destArray, offset, destArray, srcArray.size * -519676011 + offset,
					-519676011 * destArray.size - offset, 1725498137);
		}
		BufferOps.copyArrayElements(srcArray, 0, destArray, offset, -519676011 * srcArray.size, 1615011165);
		// The size is updated after both copies.
		destArray.size += srcArray.size * 1;
	}

	/**
	 * Copies the contents of srcArray into destArray starting at offset.
	 * Existing entries in destArray are shifted up to make room
	 * for the new entries, and the size of destArray grows by the
	 * number of inserted elements.
	 */
	public static void appendArrayFrom(ValueArray destArray, ValueArray srcArray, int offset) {
		// Inserts at offset exactly as insertArrayAt does; only an offset equal to the size
		// appends.
		checkSized(destArray, null, true);
		checkSized(srcArray, destArray.type, false);
		if (offset < 0 || offset > destArray.size * -519676011) {
			throw new RuntimeException();
		}
		// Nothing happens for an empty source beyond the checks.
		if (srcArray.size * -519676011 == 0) {
			return;
		}
		destArray.checkIndex(-519676011 * srcArray.size + -519676011 * destArray.size, 1235664643);
		// Existing elements from offset move up by the source size before the source is copied in.
		if (offset < -519676011 * destArray.size) {
			BufferOps.copyArrayElements(destArray, offset, destArray, srcArray.size * -519676011 + offset,
					-519676011 * destArray.size - offset, 1734203943);
		}
		BufferOps.copyArrayElements(srcArray, 0, destArray, offset, -519676011 * srcArray.size, 1957024596);
		// The size is updated only after the data is in place.
		destArray.size += srcArray.size * 1;
	}

	public static void prependArray(ValueArray destArray, ValueArray srcArray, int offset) {
		// Inserts at offset as insertArrayAt does; offset 0 puts srcArray's elements first.
		checkSized(destArray, null, true);
		checkSized(srcArray, destArray.type, false);
		if (offset < 0 || offset > destArray.size * -519676011) {
			throw new RuntimeException();
		}
		// An empty source leaves destArray unchanged.
		if (srcArray.size * -519676011 == 0) {
			return;
		}
		destArray.checkIndex(-519676011 * srcArray.size + -519676011 * destArray.size, -1790665877);
		// Existing elements from offset move up to make room, just as in insertArrayAt.
		if (offset < -519676011 * destArray.size) {
			BufferOps.copyArrayElements(destArray, offset, destArray, srcArray.size * -519676011 + offset,
					-519676011 * destArray.size - offset, 1827967625);
		}
		BufferOps.copyArrayElements(srcArray, 0, destArray, offset, -519676011 * srcArray.size, 1601186198);
		// The size grows only after both copies have finished.
		destArray.size += srcArray.size * 1;
	}

	/**
	 * Sums all elements of an array. Only works for int arrays.
	 */
	public static long sumAll(ValueArray array) {
		checkSized(array, VarType.INTEGER_TYPE, false);
		int[] intArray = array.getIntData(2129251389);
		int totalElements = array.getSize(2030140283);
		// Accumulating in a long keeps the int values from overflowing: {2147483647, 1} sums to
		// 2147483648.
		long totalSum = 0L;
		for (int i = 0; i < totalElements; i++) {
			totalSum += (long) intArray[i];
		}
		return totalSum;
	}

	/**
	 * Sums all elements of an array. Only works for int arrays.
	 */
	public static long sum(ValueArray array) {
		// Same int-only sum as sumAll; any other type throws in checkSized.
		checkSized(array, VarType.INTEGER_TYPE, false);
		int[] intArray = array.getIntData(2058077119);
		int arrayLength = array.getSize(2134175168);
		// An empty array sums to 0.
		long sum = 0L;
		for (int i = 0; i < arrayLength; i++) {
			sum += (long) intArray[i];
		}
		return sum;
	}

	public static int countEquals(ValueArray array, Object value, int startIndex, int endIndex) {
		// No checkSized here, so a null array fails with NullPointerException at getSize, and type
		// and resizable are not checked.
		if (startIndex < 0) {
			startIndex = 0;
		}
		// endIndex is exclusive; a negative or oversized end means the full size, and a start at
		// or past the end counts nothing.
		if (endIndex < 0 || endIndex > array.getSize(1818808912)) {
			endIndex = array.getSize(2072009917);
		}
		int count = 0;
		if (array.type == VarType.INTEGER_TYPE) {
			int[] intArray = array.getIntData(2089740203);
			// The value is unboxed for int and long arrays, so it must be an Integer or a Long
			// respectively.
			int intValue = (int) value;
			for (int i = startIndex; i < endIndex; i++) {
				if (intArray[i] == intValue) {
					count++;
				}
			}
		} else if (array.type == VarType.LONG_TYPE) {
			long[] longArray = array.getLongArrayRaw((byte) -53);
			long longValue = (long) value;
			for (int i = startIndex; i < endIndex; i++) {
				if (longValue == longArray[i]) {
					count++;
				}
			}
		} else {
			Object[] objArray = array.getObjectArray(-1671068294);
			for (int i = startIndex; i < endIndex; i++) {
				// Object elements match by identity or by the element's equals, so a null value
				// counts the null slots.
				if (objArray[i] == value || objArray[i] != null && objArray[i].equals(value)) {
					count++;
				}
			}
		}
		return count;
	}

	public static int countInRange(ValueArray array, Object value, int startIndex, int endIndex) {
		// Same counting as countEquals, with the same clamping of both bounds.
		if (startIndex < 0) {
			startIndex = 0;
		}
		if (endIndex < 0 || endIndex > array.getSize(1987062027)) {
			endIndex = array.getSize(1715014481);
		}
		int count = 0;
		if (array.type == VarType.INTEGER_TYPE) {
			int[] intArray = array.getIntData(2053589383);
			// A value that is not an Integer throws ClassCastException for an int array.
			int intValue = (int) value;
			for (int i = startIndex; i < endIndex; i++) {
				if (intArray[i] == intValue) {
					count++;
				}
			}
		} else if (array.type == VarType.LONG_TYPE) {
			long[] longArray = array.getLongArrayRaw((byte) -86);
			long longValue = (long) value;
			for (int i = startIndex; i < endIndex; i++) {
				if (longValue == longArray[i]) {
					count++;
				}
			}
		} else {
			Object[] objArray = array.getObjectArray(-1671068294);
			for (int i = startIndex; i < endIndex; i++) {
				// For {"a", null, "a"} and value "a" the count is 2.
				if (objArray[i] == value || objArray[i] != null && objArray[i].equals(value)) {
					count++;
				}
			}
		}
		return count;
	}

	public static int countOccurrences(ValueArray array, Object value, int startIndex, int endIndex) {
		// Same counting as countEquals over [startIndex, endIndex).
		if (startIndex < 0) {
			startIndex = 0;
		}
		if (endIndex < 0 || endIndex > array.getSize(2024121896)) {
			endIndex = array.getSize(1730494801);
		}
		int count = 0;
		if (array.type == VarType.INTEGER_TYPE) {
			int[] intArray = array.getIntData(2116202017);
			int intValue = (int) value;
			for (int i = startIndex; i < endIndex; i++) {
				if (intArray[i] == intValue) {
					count++;
				}
			}
		} else if (array.type == VarType.LONG_TYPE) {
			long[] longArray = array.getLongArrayRaw((byte) -106);
			// Long elements compare by value, not by box identity.
			long longValue = (long) value;
			for (int i = startIndex; i < endIndex; i++) {
				if (longValue == longArray[i]) {
					count++;
				}
			}
		} else {
			Object[] objArray = array.getObjectArray(-1671068294);
			for (int i = startIndex; i < endIndex; i++) {
				// A null value matches only null slots, since the identity test covers that case.
				if (objArray[i] == value || objArray[i] != null && objArray[i].equals(value)) {
					count++;
				}
			}
		}
		return count;
	}

	public static int countMatches(ValueArray array, Object value, int startIndex, int endIndex) {
		// Same counting as countEquals.
		if (startIndex < 0) {
			startIndex = 0;
		}
		// An endIndex of -1 counts through the last element.
		if (endIndex < 0 || endIndex > array.getSize(1826157832)) {
			endIndex = array.getSize(2018653801);
		}
		int count = 0;
		if (array.type == VarType.INTEGER_TYPE) {
			int[] intArray = array.getIntData(2098952182);
			int intValue = (int) value;
			for (int i = startIndex; i < endIndex; i++) {
				if (intArray[i] == intValue) {
					count++;
				}
			}
		} else if (array.type == VarType.LONG_TYPE) {
			long[] longArray = array.getLongArrayRaw((byte) -16);
			long longValue = (long) value;
			for (int i = startIndex; i < endIndex; i++) {
				if (longValue == longArray[i]) {
					count++;
				}
			}
		} else {
			Object[] objArray = array.getObjectArray(-1671068294);
			for (int i = startIndex; i < endIndex; i++) {
				if (objArray[i] == value || objArray[i] != null && objArray[i].equals(value)) {
					count++;
				}
			}
		}
		return count;
	}

	public static int lastIndexOfRange(ValueArray array, Object value, int startIndex, int endIndex) {
		// A negative start is clamped to 0, and the end follows the same rule as countEquals.
		if (startIndex < 0) {
			startIndex = 0;
		}
		if (endIndex < 0 || endIndex > array.getSize(1737903967)) {
			endIndex = array.getSize(1920722170);
		}
		if (VarType.INTEGER_TYPE == array.type) {
			int[] intArray = array.getIntData(2044210056);
			int intValue = (int) value;
			// Scans downward from endIndex - 1 to startIndex inclusive, so the highest matching
			// index wins: {5,1,5} searched for 5 gives 2.
			for (int i = endIndex - 1; i >= startIndex; i += -1) {
				if (intArray[i] == intValue) {
					return i;
				}
			}
		} else if (array.type == VarType.LONG_TYPE) {
			long[] longArray = array.getLongArrayRaw((byte) -8);
			long longValue = (long) value;
			for (int i = endIndex - 1; i >= startIndex; i += -1) {
				if (longArray[i] == longValue) {
					return i;
				}
			}
		} else {
			Object[] objArray = array.getObjectArray(-1671068294);
			for (int i = endIndex - 1; i >= startIndex; i += -1) {
				if (objArray[i] == value || objArray[i] != null && objArray[i].equals(value)) {
					return i;
				}
			}
		}
		// -1 when no element in the range matches or the range is empty.
		return -1;
	}

	public static int lastIndexOf(ValueArray array, Object value, int startIndex, int endIndex) {
		// Same backward search as lastIndexOfRange.
		if (startIndex < 0) {
			startIndex = 0;
		}
		if (endIndex < 0 || endIndex > array.getSize(2012654926)) {
			endIndex = array.getSize(1732777955);
		}
		if (VarType.INTEGER_TYPE == array.type) {
			int[] intArray = array.getIntData(2075253664);
			int intValue = (int) value;
			for (int i = endIndex - 1; i >= startIndex; i += -1) {
				if (intArray[i] == intValue) {
					return i;
				}
			}
		} else if (array.type == VarType.LONG_TYPE) {
			long[] longArray = array.getLongArrayRaw((byte) 98);
			long longValue = (long) value;
			// The first match found from the end is returned at once.
			for (int i = endIndex - 1; i >= startIndex; i += -1) {
				if (longArray[i] == longValue) {
					return i;
				}
			}
		} else {
			Object[] objArray = array.getObjectArray(-1671068294);
			for (int i = endIndex - 1; i >= startIndex; i += -1) {
				if (objArray[i] == value || objArray[i] != null && objArray[i].equals(value)) {
					return i;
				}
			}
		}
		return -1;
	}

	public static int indexOf(ValueArray array, Object value, int startIndex, int endIndex) {
		// Same bounds handling as countEquals; the result is the lowest matching index in
		// [startIndex, endIndex), or -1.
		if (startIndex < 0) {
			startIndex = 0;
		}
		if (endIndex < 0 || endIndex > array.getSize(1873091296)) {
			endIndex = array.getSize(1894503979);
		}
		if (array.type == VarType.INTEGER_TYPE) {
			int[] intArray = array.getIntData(2031138003);
			int intValue = (int) value;
			for (int i = startIndex; i < endIndex; i++) {
				if (intArray[i] == intValue) {
					return i;
				}
			}
		} else if (array.type == VarType.LONG_TYPE) {
			long[] longArray = array.getLongArrayRaw((byte) 67);
			long longValue = (long) value;
			for (int i = startIndex; i < endIndex; i++) {
				if (longArray[i] == longValue) {
					return i;
				}
			}
		} else {
			Object[] objArray = array.getObjectArray(-1671068294);
			for (int i = startIndex; i < endIndex; i++) {
				// Equality is tested with the element's equals, so a null value only matches null
				// slots.
				if (value == objArray[i] || null != objArray[i] && objArray[i].equals(value)) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Compares two arrays element by element; if one is a prefix of the other,
	 * the shorter one is smaller. Works for int, long and String arrays;
	 * a null array is smaller than any other.
	 */
	public static int compareArrays(ValueArray array1, ValueArray array2) {
		// Identity comes first, so two nulls compare equal before the null checks.
		if (array2 == array1) {
			return 0;
		}
		if (null == array1) {
			return -1;
		}
		if (array2 == null) {
			return 1;
		}
		int length1 = array1.getSize(1861423468);
		int length2 = array2.getSize(1931173650);
		int minLength = Math.min(length1, length2);
		// Both arrays must share a type; a mixed pair such as int with long drops to the last
		// branch and throws unless both are strings.
		if (array1.type == VarType.INTEGER_TYPE && VarType.INTEGER_TYPE == array2.type) {
			int[] ints1 = array1.getIntData(2131865280);
			int[] ints2 = array2.getIntData(2134887163);
			for (int i = 0; i < minLength; i++) {
				if (ints1[i] < ints2[i]) {
					return -1;
				}
				if (ints1[i] > ints2[i]) {
					return 1;
				}
			}
		} else if (VarType.LONG_TYPE == array1.type && array2.type == VarType.LONG_TYPE) {
			long[] longs1 = array1.getLongArrayRaw((byte) 54);
			long[] longs2 = array2.getLongArrayRaw((byte) 38);
			for (int i = 0; i < minLength; i++) {
				if (longs1[i] < longs2[i]) {
					return -1;
				}
				if (longs1[i] > longs2[i]) {
					return 1;
				}
			}
		} else {
			if (array1.type != VarType.STRING_TYPE || VarType.STRING_TYPE != array2.type) {
				throw new RuntimeException();
			}
			Object[] objs1 = array1.getObjectArray(-1671068294);
			Object[] objs2 = array2.getObjectArray(-1671068294);
			for (int i = 0; i < minLength; i++) {
				// String elements are cast and compared with compareTo, so a null element throws
				// NullPointerException.
				int compareResult = ((String) objs1[i]).compareTo((String) objs2[i]);
				if (compareResult < 0) {
					return -1;
				}
				if (compareResult > 0) {
					return 1;
				}
			}
		}
		// Once the common prefix matches, the shorter array is smaller: {1,2} against {1,2,0}
		// gives -1. Every return is -1, 0 or 1.
		return length1 < length2 ? -1 : length1 == length2 ? 0 : 1;
	}

	/**
	 * Compares two arrays element by element; if one is a prefix of the other,
	 * the shorter one is smaller. Works for int, long and String arrays;
	 * a null array is smaller than any other.
	 */
	public static int compare(ValueArray array1, ValueArray array2) {
		// Same ordering as compareArrays.
		if (array2 == array1) {
			return 0;
		}
		if (null == array1) {
			return -1;
		}
		if (array2 == null) {
			return 1;
		}
		int length1 = array1.getSize(1730746751);
		int length2 = array2.getSize(2089348788);
		int minLength = Math.min(length1, length2);
		// Int arrays compare numerically element by element, so {1,5} is below {2,0}.
		if (array1.type == VarType.INTEGER_TYPE && VarType.INTEGER_TYPE == array2.type) {
			int[] ints1 = array1.getIntData(2071392679);
			int[] ints2 = array2.getIntData(2138648785);
			for (int i = 0; i < minLength; i++) {
				if (ints1[i] < ints2[i]) {
					return -1;
				}
				if (ints1[i] > ints2[i]) {
					return 1;
				}
			}
		} else if (VarType.LONG_TYPE == array1.type && array2.type == VarType.LONG_TYPE) {
			long[] longs1 = array1.getLongArrayRaw((byte) -82);
			long[] longs2 = array2.getLongArrayRaw((byte) 67);
			for (int i = 0; i < minLength; i++) {
				if (longs1[i] < longs2[i]) {
					return -1;
				}
				if (longs1[i] > longs2[i]) {
					return 1;
				}
			}
		} else {
			// Arrays of other types, or mixed types, throw RuntimeException.
			if (array1.type != VarType.STRING_TYPE || VarType.STRING_TYPE != array2.type) {
				throw new RuntimeException();
			}
			Object[] objs1 = array1.getObjectArray(-1671068294);
			Object[] objs2 = array2.getObjectArray(-1671068294);
			for (int i = 0; i < minLength; i++) {
				int compareResult = ((String) objs1[i]).compareTo((String) objs2[i]);
				if (compareResult < 0) {
					return -1;
				}
				if (compareResult > 0) {
					return 1;
				}
			}
		}
		return length1 < length2 ? -1 : length1 == length2 ? 0 : 1;
	}

	public static int findIndex(ValueArray array, Object value, int startIndex, int endIndex) {
		// Same forward search as indexOf.
		if (startIndex < 0) {
			startIndex = 0;
		}
		if (endIndex < 0 || endIndex > array.getSize(1873105328)) {
			endIndex = array.getSize(2040468560);
		}
		if (array.type == VarType.INTEGER_TYPE) {
			int[] intArray = array.getIntData(2080580107);
			int intValue = (int) value;
			for (int i = startIndex; i < endIndex; i++) {
				if (intArray[i] == intValue) {
					return i;
				}
			}
		} else if (array.type == VarType.LONG_TYPE) {
			long[] longArray = array.getLongArrayRaw((byte) 17);
			long longValue = (long) value;
			for (int i = startIndex; i < endIndex; i++) {
				if (longArray[i] == longValue) {
					return i;
				}
			}
		} else {
			Object[] objArray = array.getObjectArray(-1671068294);
			for (int i = startIndex; i < endIndex; i++) {
				// Returns at the first match, so later duplicates are never seen.
				if (value == objArray[i] || null != objArray[i] && objArray[i].equals(value)) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Copies count elements directly between the backing fields chosen by the source type, without
	 * testing the destination's type or size. System.arraycopy handles overlapping ranges in one
	 * array as if through a temporary copy, and throws for out-of-range indices or a null field.
	 */
	static void copyRangeRaw(ValueArray srcArray, int srcIndex, ValueArray destArray, int destIndex, int count) {
		if (VarType.INTEGER_TYPE == srcArray.type) {
			System.arraycopy(srcArray.intData, srcIndex, destArray.intData, destIndex, count);
		} else if (srcArray.type == VarType.LONG_TYPE) {
			System.arraycopy(srcArray.longData, srcIndex, destArray.longData, destIndex, count);
		} else {
			System.arraycopy(srcArray.objData, srcIndex, destArray.objData, destIndex, count);
		}
	}

	/**
	 * Same direct copy as copyRangeRaw; the caller must have checked types and bounds.
	 */
	static void copyRangeUnchecked(ValueArray srcArray, int srcIndex, ValueArray destArray, int destIndex, int count) {
		if (VarType.INTEGER_TYPE == srcArray.type) {
			System.arraycopy(srcArray.intData, srcIndex, destArray.intData, destIndex, count);
		} else if (srcArray.type == VarType.LONG_TYPE) {
			System.arraycopy(srcArray.longData, srcIndex, destArray.longData, destIndex, count);
		} else {
			System.arraycopy(srcArray.objData, srcIndex, destArray.objData, destIndex, count);
		}
	}

	/**
	 * Same direct copy as copyRangeRaw, dispatching only on the source type.
	 */
	static void copyRangeDirect(ValueArray srcArray, int srcIndex, ValueArray destArray, int destIndex, int count) {
		if (VarType.INTEGER_TYPE == srcArray.type) {
			System.arraycopy(srcArray.intData, srcIndex, destArray.intData, destIndex, count);
		} else if (srcArray.type == VarType.LONG_TYPE) {
			System.arraycopy(srcArray.longData, srcIndex, destArray.longData, destIndex, count);
		} else {
			System.arraycopy(srcArray.objData, srcIndex, destArray.objData, destIndex, count);
		}
	}

	public static void shuffleSlice(ValueArray array, int startIndex, int endIndex) {
		// A null or one-element array returns before checkSized, so null is tolerated here, while
		// a larger array must still be resizable.
		if (array == null || array.getSize(1950054270) <= 1) {
			return;
		}
		checkSized(array, null, true);
		if (VarType.INTEGER_TYPE == array.type) {
			// The helper receives the current size along with the caller's start and end
			// unchanged; any clamping of those bounds happens inside ArrayUtil.
			ArrayUtil.shuffleInts(array.getIntData(2076210070), array.getSize(2045069990), startIndex, endIndex);
		} else if (array.type == VarType.LONG_TYPE) {
			ArrayUtil.shuffleLongs(array.getLongArrayRaw((byte) -61), array.getSize(1972207170), startIndex, endIndex);
		} else {
			ArrayUtil.shuffleObjects(array.getObjectArray(-1671068294), array.getSize(1994674474), startIndex, endIndex);
		}
	}

	public static void shuffleRange(ValueArray array, int startIndex, int endIndex) {
		// Same shuffle dispatch as shuffleSlice.
		if (array == null || array.getSize(2023293896) <= 1) {
			return;
		}
		checkSized(array, null, true);
		if (VarType.INTEGER_TYPE == array.type) {
			// Only the first getSize elements are meant to take part, which is why the size is
			// passed with the raw array.
			ArrayUtil.shuffleInts(array.getIntData(2132340588), array.getSize(1798886262), startIndex, endIndex);
		} else if (array.type == VarType.LONG_TYPE) {
			ArrayUtil.shuffleLongs(array.getLongArrayRaw((byte) -67), array.getSize(1988093568), startIndex, endIndex);
		} else {
			ArrayUtil.shuffleObjects(array.getObjectArray(-1671068294), array.getSize(1970721795), startIndex, endIndex);
		}
	}

	/**
	 * Sorts the array in place; when keyArray is given, its elements are
	 * reordered along with the sorted ones.
	 */
	public static void sortByKeys(ValueArray array, ValueArray keyArray) {
		// Empty and single-element arrays are already sorted and return before any check.
		if (null == array || array.getSize(2027604819) <= 1) {
			return;
		}
		checkSized(array, null, true);
		if (keyArray != null) {
			// A key array, when given, must also be resizable.
			checkSized(keyArray, null, true);
		}
		int elementCount = array.getSize(2123086036);
		// The key array may be longer than the data but not shorter; only the first elementCount
		// entries of each are passed to the sort.
		if (keyArray != null && keyArray.getSize(1981986353) < elementCount) {
			throw new RuntimeException();
		}
		if (VarType.INTEGER_TYPE == array.type) {
			if (keyArray == null) {
				// Without keys the int data is paired with the shared SCRATCH_INTS buffer. Bounds
				// here are inclusive, 0 to elementCount - 1, unlike the exclusive end given to
				// Arrays.sort below.
				ArrayMath.quickSortPaired(array.getIntData(2125673667), SCRATCH_INTS, 0,
						elementCount - 1, -1257778455);
			} else if (keyArray.type == VarType.INTEGER_TYPE) {
				ArrayMath.quickSortPaired(array.getIntData(2057604182), keyArray.getIntData(2063391045), 0,
						elementCount - 1, -1257778455);
			} else if (VarType.LONG_TYPE == keyArray.type) {
				// Each key type has its own helper, chosen by the pair of data type and key type.
				PacketUtils.sortParallel(array.getIntData(2113639020), keyArray.getLongArrayRaw((byte) 51),
						0, elementCount - 1, -2143500535);
			} else {
				Rect.sortByKey(array.getIntData(2112162591), keyArray.getObjectArray(-1671068294),
						0, elementCount - 1, 1735989846);
			}
		} else if (array.type == VarType.LONG_TYPE) {
			if (keyArray == null) {
				// Long and string data without keys use Arrays.sort over [0, elementCount),
				// leaving slots past the size untouched.
				Arrays.sort(array.getLongArrayRaw((byte) -65), 0, elementCount);
			} else if (keyArray.type == VarType.INTEGER_TYPE) {
				SaveFileRecord.sortByKey(array.getLongArrayRaw((byte) -35), keyArray.getIntData(2061520170),
						0, elementCount - 1, 667210364);
			} else if (keyArray.type == VarType.LONG_TYPE) {
				ProjectileQueue.sortLongPairs(array.getLongArrayRaw((byte) 6),
						keyArray.getLongArrayRaw((byte) -40), 0, elementCount - 1, -640647164);
			} else {
				ArrayUtil2.sortByKey(array.getLongArrayRaw((byte) 31), keyArray.getObjectArray(-1671068294),
						0, elementCount - 1, -1412230376);
			}
		} else {
			// Only int, long and string data can be sorted; any other type throws.
			if (VarType.STRING_TYPE != array.type) {
				throw new RuntimeException();
			}
			if (null == keyArray) {
				Arrays.sort(array.getObjectArray(-1671068294), 0, elementCount);
			} else if (VarType.INTEGER_TYPE == keyArray.type) {
				// The object array is cast to String[], which needs the runtime array itself to be
				// a String[], not merely an array holding strings.
				AsyncDownloader.quickSortKeys((String[]) array.getObjectArray(-1671068294), keyArray.getIntData(2053137391),
						0, elementCount - 1, 1126570484);
			} else if (keyArray.type == VarType.LONG_TYPE) {
				ArchiveCache.sortByKey((String[]) array.getObjectArray(-1671068294), keyArray.getLongArrayRaw((byte) 26),
						0, elementCount - 1, -1908140546);
			} else {
				StringSerializer.sortStringsByObjects((String[]) array.getObjectArray(-1671068294),
						keyArray.getObjectArray(-1671068294), 0, elementCount - 1, (byte) 48);
			}
		}
	}

	/**
	 * Sorts the array in place; when keyArray is given, its elements are
	 * reordered along with the sorted ones.
	 */
	public static void sortWithKeys(ValueArray array, ValueArray keyArray) {
		// Same sort as sortByKeys, with the same early return for zero or one element.
		if (null == array || array.getSize(1886859609) <= 1) {
			return;
		}
		checkSized(array, null, true);
		if (keyArray != null) {
			checkSized(keyArray, null, true);
		}
		int elementCount = array.getSize(2110799399);
		// Throws when the key array has fewer elements than the data.
		if (keyArray != null && keyArray.getSize(1905893017) < elementCount) {
			throw new RuntimeException();
		}
		if (VarType.INTEGER_TYPE == array.type) {
			if (keyArray == null) {
				// Keyless int sorting also goes through SCRATCH_INTS, the buffer shared with
				// sortByKeys.
				ArrayMath.quickSortPaired(array.getIntData(2082646291), SCRATCH_INTS, 0,
						elementCount - 1, -1257778455);
			} else if (keyArray.type == VarType.INTEGER_TYPE) {
				ArrayMath.quickSortPaired(array.getIntData(2037218986), keyArray.getIntData(2048901921), 0,
						elementCount - 1, -1257778455);
			} else if (VarType.LONG_TYPE == keyArray.type) {
				PacketUtils.sortParallel(array.getIntData(2054259661), keyArray.getLongArrayRaw((byte) -62),
						0, elementCount - 1, -2137945372);
			} else {
				Rect.sortByKey(array.getIntData(2048495562), keyArray.getObjectArray(-1671068294),
						0, elementCount - 1, 1065725874);
			}
		} else if (array.type == VarType.LONG_TYPE) {
			if (keyArray == null) {
				// Only the first elementCount longs are sorted.
				Arrays.sort(array.getLongArrayRaw((byte) 13), 0, elementCount);
			} else if (keyArray.type == VarType.INTEGER_TYPE) {
				SaveFileRecord.sortByKey(array.getLongArrayRaw((byte) -14), keyArray.getIntData(2129985747),
						0, elementCount - 1, -489631841);
			} else if (keyArray.type == VarType.LONG_TYPE) {
				ProjectileQueue.sortLongPairs(array.getLongArrayRaw((byte) 20),
						keyArray.getLongArrayRaw((byte) 41), 0, elementCount - 1, -1067243279);
			} else {
				ArrayUtil2.sortByKey(array.getLongArrayRaw((byte) 92), keyArray.getObjectArray(-1671068294),
						0, elementCount - 1, -492902314);
			}
		} else {
			// Non-string object arrays throw rather than being sorted.
			if (VarType.STRING_TYPE != array.type) {
				throw new RuntimeException();
			}
			if (null == keyArray) {
				Arrays.sort(array.getObjectArray(-1671068294), 0, elementCount);
			} else if (VarType.INTEGER_TYPE == keyArray.type) {
				AsyncDownloader.quickSortKeys((String[]) array.getObjectArray(-1671068294), keyArray.getIntData(2062708836),
						0, elementCount - 1, -526146339);
			} else if (keyArray.type == VarType.LONG_TYPE) {
				ArchiveCache.sortByKey((String[]) array.getObjectArray(-1671068294), keyArray.getLongArrayRaw((byte) -69),
						0, elementCount - 1, -1887246359);
			} else {
				// String data with object keys uses its own helper, over the same inclusive
				// bounds.
				StringSerializer.sortStringsByObjects((String[]) array.getObjectArray(-1671068294),
						keyArray.getObjectArray(-1671068294), 0, elementCount - 1, (byte) -47);
			}
		}
	}

	/**
	 * Joins the elements of a string array, separated by delimiter.
	 */
	public static String join(ValueArray array, String delimiter) {
		checkSized(array, VarType.STRING_TYPE, false);
		int elementCount = array.getSize(2099097925);
		String[] stringArray = (String[]) array.getObjectArray(-1671068294);
		// Empty and single-element arrays return before the delimiter is read, so a null delimiter
		// only fails from two elements up; one element returns the stored string itself, which may
		// be null.
		if (0 == elementCount) {
			return "";
		}
		if (elementCount == 1) {
			return stringArray[0];
		}
		int delimLength = delimiter.length();
		// The exact output length is counted first: {"ab","c"} with "-" gives 1*1 + 2 + 1 = 4
		// chars, built as "ab-c".
		int totalLength = (elementCount - 1) * delimLength;
		for (int i = 0; i < elementCount; i++) {
			// A null element throws NullPointerException here, before the buffer is allocated.
			totalLength += stringArray[i].length();
		}
		char[] charBuffer = new char[totalLength];
		int bufferIndex = 0;
		for (int i = 0; i < elementCount; i++) {
			// A delimiter is written before every element except the first, so none trails the
			// result.
			if (i > 0) {
				delimiter.getChars(0, delimLength, charBuffer, bufferIndex);
				bufferIndex += delimLength;
			}
			stringArray[i].getChars(0, stringArray[i].length(), charBuffer, bufferIndex);
			bufferIndex += stringArray[i].length();
		}
		return new String(charBuffer);
	}

	/**
	 * Joins the elements of a string array, separated by delimiter.
	 * example: elements { "example", "1", "2" } joined with " "
	 * produce "example 1 2"
	 */
	public static String joinStrings(ValueArray array, String delimiter) {
		// Same join as join; only STRING_TYPE arrays are accepted.
		checkSized(array, VarType.STRING_TYPE, false);
		int elementCount = array.getSize(2106272404);
		String[] stringArray = (String[]) array.getObjectArray(-1671068294);
		if (0 == elementCount) {
			return "";
		}
		if (elementCount == 1) {
			return stringArray[0];
		}
		int delimLength = delimiter.length();
		// n elements need n - 1 delimiters.
		int totalLength = (elementCount - 1) * delimLength;
		for (int i = 0; i < elementCount; i++) {
			totalLength += stringArray[i].length();
		}
		char[] charBuffer = new char[totalLength];
		int bufferIndex = 0;
		for (int i = 0; i < elementCount; i++) {
			if (i > 0) {
				delimiter.getChars(0, delimLength, charBuffer, bufferIndex);
				bufferIndex += delimLength;
			}
			stringArray[i].getChars(0, stringArray[i].length(), charBuffer, bufferIndex);
			bufferIndex += stringArray[i].length();
		}
		return new String(charBuffer);
	}

	/**
	 * Joins the elements of a string array, separated by delimiter.
	 */
	public static String joinWith(ValueArray array, String delimiter) {
		// Same join as join.
		checkSized(array, VarType.STRING_TYPE, false);
		int elementCount = array.getSize(2064852062);
		String[] stringArray = (String[]) array.getObjectArray(-1671068294);
		if (0 == elementCount) {
			return "";
		}
		if (elementCount == 1) {
			return stringArray[0];
		}
		int delimLength = delimiter.length();
		int totalLength = (elementCount - 1) * delimLength;
		for (int i = 0; i < elementCount; i++) {
			totalLength += stringArray[i].length();
		}
		// A single buffer of the counted length is filled in place and becomes the result string.
		char[] charBuffer = new char[totalLength];
		int bufferIndex = 0;
		for (int i = 0; i < elementCount; i++) {
			if (i > 0) {
				delimiter.getChars(0, delimLength, charBuffer, bufferIndex);
				bufferIndex += delimLength;
			}
			stringArray[i].getChars(0, stringArray[i].length(), charBuffer, bufferIndex);
			bufferIndex += stringArray[i].length();
		}
		return new String(charBuffer);
	}

	/**
	 * Joins the elements of a string array, separated by delimiter.
	 */
	public static String joinAll(ValueArray array, String delimiter) {
		// Same join as join, including the early returns for zero and one element.
		checkSized(array, VarType.STRING_TYPE, false);
		int elementCount = array.getSize(1855969652);
		String[] stringArray = (String[]) array.getObjectArray(-1671068294);
		if (0 == elementCount) {
			return "";
		}
		if (elementCount == 1) {
			return stringArray[0];
		}
		int delimLength = delimiter.length();
		int totalLength = (elementCount - 1) * delimLength;
		for (int i = 0; i < elementCount; i++) {
			totalLength += stringArray[i].length();
		}
		char[] charBuffer = new char[totalLength];
		int bufferIndex = 0;
		// bufferIndex advances by each piece's length, ending exactly at totalLength.
		for (int i = 0; i < elementCount; i++) {
			if (i > 0) {
				delimiter.getChars(0, delimLength, charBuffer, bufferIndex);
				bufferIndex += delimLength;
			}
			stringArray[i].getChars(0, stringArray[i].length(), charBuffer, bufferIndex);
			bufferIndex += stringArray[i].length();
		}
		return new String(charBuffer);
	}

	/**
	 * Swaps two elements. Arrays may be any type.
	 */
	public static void swap(ValueArray array, int indexA, int indexB) {
		// Requires a resizable array even though the size does not change.
		checkSized(array, null, true);
		// Both indices must lie in 0..size-1, checked against the current size, not the capacity.
		if (indexA < 0 || indexB < 0 || indexA >= array.getSize(2057941430) || indexB >= array.getSize(1909434501)) {
			throw new RuntimeException();
		}
		// Equal indices leave the array as it is.
		if (indexB != indexA) {
			if (VarType.INTEGER_TYPE == array.type) {
				int[] intArray = array.getIntData(2140380245);
				int temp = intArray[indexA];
				intArray[indexA] = intArray[indexB];
				intArray[indexB] = temp;
			} else if (VarType.LONG_TYPE == array.type) {
				long[] longArray = array.getLongArrayRaw((byte) -49);
				long temp = longArray[indexA];
				longArray[indexA] = longArray[indexB];
				longArray[indexB] = temp;
			} else {
				Object[] objArray = array.getObjectArray(-1671068294);
				Object temp = objArray[indexA];
				objArray[indexA] = objArray[indexB];
				objArray[indexB] = temp;
			}
		}
	}

	/**
	 * Swaps two elements. Arrays may be any type.
	 */
	public static void swapAt(ValueArray array, int indexA, int indexB) {
		// Same swap as swap, with the same bounds and resizable rules.
		checkSized(array, null, true);
		if (indexA < 0 || indexB < 0 || indexA >= array.getSize(2017088991) || indexB >= array.getSize(1980898251)) {
			throw new RuntimeException();
		}
		// Swapping an index with itself is skipped.
		if (indexB != indexA) {
			if (VarType.INTEGER_TYPE == array.type) {
				int[] intArray = array.getIntData(2099033505);
				int temp = intArray[indexA];
				intArray[indexA] = intArray[indexB];
				intArray[indexB] = temp;
			} else if (VarType.LONG_TYPE == array.type) {
				long[] longArray = array.getLongArrayRaw((byte) 44);
				long temp = longArray[indexA];
				longArray[indexA] = longArray[indexB];
				longArray[indexB] = temp;
			} else {
				Object[] objArray = array.getObjectArray(-1671068294);
				Object temp = objArray[indexA];
				objArray[indexA] = objArray[indexB];
				objArray[indexB] = temp;
			}
		}
	}

	/**
	 * Swaps two elements. Arrays may be any type.
	 */
	public static void swapElements(ValueArray array, int indexA, int indexB) {
		// Same swap as swap.
		checkSized(array, null, true);
		if (indexA < 0 || indexB < 0 || indexA >= array.getSize(2065965445) || indexB >= array.getSize(1841397877)) {
			throw new RuntimeException();
		}
		// Elements are exchanged through a temporary of the array's own element type.
		if (indexB != indexA) {
			if (VarType.INTEGER_TYPE == array.type) {
				int[] intArray = array.getIntData(2038769344);
				int temp = intArray[indexA];
				intArray[indexA] = intArray[indexB];
				intArray[indexB] = temp;
			} else if (VarType.LONG_TYPE == array.type) {
				long[] longArray = array.getLongArrayRaw((byte) 29);
				long temp = longArray[indexA];
				longArray[indexA] = longArray[indexB];
				longArray[indexB] = temp;
			} else {
				Object[] objArray = array.getObjectArray(-1671068294);
				Object temp = objArray[indexA];
				objArray[indexA] = objArray[indexB];
				objArray[indexB] = temp;
			}
		}
	}

	/**
	 * Swaps two elements. Arrays may be any type.
	 */
	public static void exchange(ValueArray array, int indexA, int indexB) {
		// Same swap as swap.
		checkSized(array, null, true);
		if (indexA < 0 || indexB < 0 || indexA >= array.getSize(2012858888) || indexB >= array.getSize(1705457539)) {
			throw new RuntimeException();
		}
		// For int {1,2,3} with indices 0 and 2 the result is {3,2,1}.
		if (indexB != indexA) {
			if (VarType.INTEGER_TYPE == array.type) {
				int[] intArray = array.getIntData(2054104959);
				int temp = intArray[indexA];
				intArray[indexA] = intArray[indexB];
				intArray[indexB] = temp;
			} else if (VarType.LONG_TYPE == array.type) {
				long[] longArray = array.getLongArrayRaw((byte) -97);
				long temp = longArray[indexA];
				longArray[indexA] = longArray[indexB];
				longArray[indexB] = temp;
			} else {
				Object[] objArray = array.getObjectArray(-1671068294);
				Object temp = objArray[indexA];
				objArray[indexA] = objArray[indexB];
				objArray[indexB] = temp;
			}
		}
	}

	/**
	 * Moves elements by a specified amount.
	 * Elements at end of array will be wrapped around.
	 * Arrays may be any type.
	 * example:
	 * For an array {0,1,2,3,4,5}
	 * rotate(array, 2) gives {4,5,0,1,2,3}
	 * rotate(array, -1) gives {1,2,3,4,5,0}
	 */
	public static void rotate(ValueArray array, int shiftAmount) {
		checkSized(array, null, true);
		int arrayLength = array.getSize(2132045450);
		// Zero or one element cannot rotate.
		if (arrayLength <= 1) {
			return;
		}
		// Java's % keeps the sign of shiftAmount, so shift lies in -(n-1)..n-1, and a multiple of
		// the length is a no-op.
		int shift = shiftAmount % arrayLength;
		if (0 == shift) {
			return;
		}
		// A negative shift becomes the equivalent right shift: -1 on length 6 becomes 5.
		if (shift < 0) {
			shift += arrayLength;
		}
		// Three reversals rotate right by shift: for {0,1,2,3,4,5} and shift 2, reversing all
		// gives {5,4,3,2,1,0}, reversing 0..1 gives {4,5,3,2,1,0}, and reversing 2..5 gives
		// {4,5,0,1,2,3}.
		if (VarType.INTEGER_TYPE == array.type) {
			int[] intArray = array.getIntData(2108816582);
			// End indices are passed inclusive, as reverseLongsRange takes them for the long
			// branch.
			ActionUtils.reverseRange(intArray, 0, arrayLength - 1, (short) -1901);
			ActionUtils.reverseRange(intArray, 0, shift - 1, (short) -16699);
			ActionUtils.reverseRange(intArray, shift, arrayLength - 1, (short) -12211);
		} else if (array.type == VarType.LONG_TYPE) {
			long[] longArray = array.getLongArrayRaw((byte) 1);
			reverseLongsRange(longArray, 0, arrayLength - 1);
			reverseLongsRange(longArray, 0, shift - 1);
			reverseLongsRange(longArray, shift, arrayLength - 1);
		} else {
			Object[] objArray = array.getObjectArray(-1671068294);
			reverseObjectsRange(objArray, 0, arrayLength - 1);
			reverseObjectsRange(objArray, 0, shift - 1);
			reverseObjectsRange(objArray, shift, arrayLength - 1);
		}
	}

	/**
	 * Reverses the order of the elements. Arrays may be any type.
	 */
	public static void reverse(ValueArray array) {
		checkSized(array, null, true);
		int arrayLength = array.getSize(2076954788);
		// Nothing to do for zero or one element.
		if (arrayLength <= 1) {
			return;
		}
		// Each type reverses only the first getSize elements, with an inclusive end index.
		if (array.type == VarType.INTEGER_TYPE) {
			ActionUtils.reverseRange(array.getIntData(2045700296), 0, arrayLength - 1, (short) -6013);
		} else if (VarType.LONG_TYPE == array.type) {
			reverseLongsRange(array.getLongArrayRaw((byte) -1), 0, arrayLength - 1);
		} else {
			reverseObjectsRange(array.getObjectArray(-1671068294), 0, arrayLength - 1);
		}
	}

	/**
	 * Reverses the order of the elements. Arrays may be any type.
	 */
	public static void reverseAll(ValueArray array) {
		checkSized(array, null, true);
		int arrayLength = array.getSize(1795146068);
		// Same reversal as reverse.
		if (arrayLength <= 1) {
			return;
		}
		if (array.type == VarType.INTEGER_TYPE) {
			// The range 0 to arrayLength - 1 covers exactly the used elements.
			ActionUtils.reverseRange(array.getIntData(2111034030), 0, arrayLength - 1, (short) -17811);
		} else if (VarType.LONG_TYPE == array.type) {
			reverseLongsRange(array.getLongArrayRaw((byte) 45), 0, arrayLength - 1);
		} else {
			reverseObjectsRange(array.getObjectArray(-1671068294), 0, arrayLength - 1);
		}
	}

	/**
	 * Reverses the order of the elements. Arrays may be any type.
	 */
	public static void reverseElements(ValueArray array) {
		checkSized(array, null, true);
		int arrayLength = array.getSize(1834470216);
		// Same reversal as reverse.
		if (arrayLength <= 1) {
			return;
		}
		if (array.type == VarType.INTEGER_TYPE) {
			ActionUtils.reverseRange(array.getIntData(2140899732), 0, arrayLength - 1, (short) -21989);
		} else if (VarType.LONG_TYPE == array.type) {
			// The long branch uses the local two-pointer helper.
			reverseLongsRange(array.getLongArrayRaw((byte) -53), 0, arrayLength - 1);
		} else {
			reverseObjectsRange(array.getObjectArray(-1671068294), 0, arrayLength - 1);
		}
	}

	/**
	 * Treats the int elements as consecutive widths and returns the index of
	 * the one that contains position, or -1 if position lies outside them.
	 */
	public static int findWeightedIndex(ValueArray array, int position) {
		checkSized(array, VarType.INTEGER_TYPE, false);
		// A negative position returns -1 without reading the array.
		if (position >= 0) {
			int[] intArray = array.getIntData(2146545565);
			int elementCount = array.getSize(1961100877);
			// Each width is subtracted until the remainder falls inside one: {3,2,4} with position
			// 4 leaves 1 after the first width, and 1 < 2 returns index 1; positions of 9 or more
			// return -1.
			for (int i = 0; i < elementCount; i++) {
				if (position < intArray[i]) {
					return i;
				}
				position -= intArray[i];
			}
		}
		return -1;
	}

	/**
	 * Throws RuntimeException for a null array, for a type mismatch when type is non-null, and,
	 * when allowFlagged is true, for an array whose resizable field is false; a null type skips
	 * the type test.
	 */
	static void checkSized(ValueArray array, VarType type, boolean allowFlagged) {
		if (array == null) {
			throw new RuntimeException();
		}
		if (null != type && type != array.type) {
			throw new RuntimeException();
		}
		if (allowFlagged && !array.resizable) {
			throw new RuntimeException();
		}
	}

	/**
	 * Same three tests as checkSized, with allowNull acting as the resizable requirement.
	 */
	static void checkType(ValueArray array, VarType type, boolean allowNull) {
		if (array == null) {
			throw new RuntimeException();
		}
		if (null != type && type != array.type) {
			throw new RuntimeException();
		}
		if (allowNull && !array.resizable) {
			throw new RuntimeException();
		}
	}

	/**
	 * Same tests as checkSized; allowNull true rejects arrays that are not resizable.
	 */
	static void checkArray(ValueArray array, VarType type, boolean allowNull) {
		if (array == null) {
			throw new RuntimeException();
		}
		if (null != type && type != array.type) {
			throw new RuntimeException();
		}
		if (allowNull && !array.resizable) {
			throw new RuntimeException();
		}
	}

	/**
	 * Same tests as checkSized, in the same order.
	 */
	static void checkKind(ValueArray array, VarType type, boolean allowNull) {
		if (array == null) {
			throw new RuntimeException();
		}
		if (null != type && type != array.type) {
			throw new RuntimeException();
		}
		if (allowNull && !array.resizable) {
			throw new RuntimeException();
		}
	}

	/**
	 * Rejects only a null array.
	 */
	static void checkArrayAccess(ValueArray array) {
		checkSized(array, null, false);
	}

	/**
	 * Rejects a null array or one of a different type.
	 */
	static void checkReadable(ValueArray array, VarType type) {
		checkSized(array, type, false);
	}

	/**
	 * Same as checkReadable: null and type mismatch only.
	 */
	static void checkReadOnly(ValueArray array, VarType type) {
		checkSized(array, type, false);
	}

	/**
	 * Rejects only a null array; no resizable flag is required.
	 */
	static void checkWritableKind(ValueArray array) {
		checkSized(array, null, false);
	}

	/**
	 * Rejects null, a type mismatch and a non-resizable array.
	 */
	static void checkWritableType(ValueArray array, VarType type) {
		checkSized(array, type, true);
	}

	/**
	 * Same tests as checkWritableType.
	 */
	static void checkMutable(ValueArray array, VarType type) {
		checkSized(array, type, true);
	}

	/**
	 * Same tests as checkWritableType.
	 */
	static void checkOwner(ValueArray array, VarType type) {
		checkSized(array, type, true);
	}

	/**
	 * Same tests as checkWritableType, so a non-resizable array is rejected.
	 */
	static void checkFixed(ValueArray array, VarType type) {
		checkSized(array, type, true);
	}

	/**
	 * Looks up the actor's node value, falling back to its default value,
	 * and sets bit 0x200000 when debug mode is on.
	 */
	static int resolveFlags(Actor3 actor, int initialFlags) {
		int guard = -2014643701;
		int value;
		try {
			// The actor's id selects a node in client.widgetNodes, and ConfigKeys.lookupNode
			// searches it using the actor's childIndex; both fields are read through the
			// multipliers shown.
			RangeNode settingValue = ConfigKeys.lookupNode((RangeNode) client.widgetNodes.get(-1992961173 * actor.id), -64977777 * actor.childIndex, (byte) -93);
			if (null != settingValue) {
				if (guard >= -48726226) {
					throw new IllegalStateException();
				}
				// A node that is found supplies the value.
				value = settingValue.getValue(-970726199);
			} else {
				// Without a node the actor's own flags field supplies the value.
				value = actor.flags * 596869997;
			}
		} catch (RuntimeException e) {
			// Any RuntimeException from the lookup is rethrown as whatever Mode3.wrapError
			// returns, tagged with a fixed label.
			throw Mode3.wrapError(e, new StringBuilder().append("tf.ov(").append(')').toString());
		}
		int flags = value;
		// Debug mode adds bit 0x200000 on top of whichever value was found, so 0x5 becomes
		// 0x200005.
		if (client.debugMode) {
			flags |= 0x200000;
		}
		return flags;
	}

	/**
	 * Interpolates the entity's position between the start and end tiles of
	 * its forced movement, then resets its path and orientation.
	 */
	static final void updateForcedMovement(Actor2 entity, byte guard) {
		// A guard of 2 or less throws IllegalStateException on every path, and the catch passes it
		// to Mode3.wrapError.
		try {
			int initial;
			// When the current cycle equals the end cycle, interpolation is forced.
			if (client.cycle * 939764361 != entity.moveEndCycle * -1709256017) {
				if (guard <= 2) {
					throw new IllegalStateException();
				}
				// Before the end cycle, isMoveReady decides: false forces interpolation, true
				// defers the choice to the current animation frame.
				if (Actor2.isMoveReady(entity, 1339305972)) {
					initial = 0;
				} else {
					if (guard <= 2) {
						throw new IllegalStateException();
					}
					initial = 1;
				}
			} else {
				initial = 1;
			}
			int interpolate = initial;
			if (interpolate == 0) {
				if (guard <= 2) {
					throw new IllegalStateException();
				}
				AnimationFrame definition = entity.animation.getSequence(-1911394119);
				// A missing sequence, or a skeletal one, still interpolates.
				if (null != definition) {
					if (guard <= 2) {
						throw new IllegalStateException();
					}
					if (!definition.isSkeletal()) {
						int frameDone;
						// For frame-based sequences the move is applied only when the next
						// subframe would pass the current frame's length.
						if (entity.animation.getSubframeIndex(-862288814) + 1 > definition.frameLengths[entity.animation.getFrameIndex(-2097232936)]) {
							if (guard <= 2) {
								throw new IllegalStateException();
							}
							frameDone = 1;
						} else {
							frameDone = 0;
						}
						interpolate = frameDone;
					} else {
						if (guard <= 2) {
							throw new IllegalStateException();
						}
						interpolate = 1;
					}
				} else {
					interpolate = 1;
				}
			}
			if (interpolate != 0) {
				if (guard <= 2) {
					throw new IllegalStateException();
				}
				// duration is the move's length in cycles and elapsed is how far into it the
				// client is; a duration of zero makes the division below throw
				// ArithmeticException.
				int duration = entity.moveEndCycle * -1709256017 - -460383175 * entity.moveStartCycle;
				int elapsed = client.cycle * 939764361 - entity.moveStartCycle * -460383175;
				// Start and end points add the same size term, so the entity's size offset is the
				// same at both ends and in the blend.
				int startX = 997925824 * entity.size + entity.moveStartX * 2006140032;
				int startY = entity.moveStartY * 417966464 + 997925824 * entity.size;
				int endX = entity.size * 997925824 + entity.moveEndX * -351170432;
				int endY = -1506738304 * entity.moveEndY + entity.size * 997925824;
				// Linear blend weighted by elapsed, with integer division truncating: duration 10,
				// elapsed 4, start 0 and end 1000 give (4*1000 + 0*6)/10 = 400 before the
				// multiplier is applied for storage.
				entity.x = -1582728379 * ((elapsed * endX + startX * (duration - elapsed)) / duration);
				entity.y = 554587263 * (((duration - elapsed) * startY + elapsed * endY) / duration);
			}
			// Path and facing are reset on every call that gets here, whether or not the position
			// was interpolated; currentRotation is derived from the orientation just written.
			entity.pathLength = 0;
			entity.orientation = entity.moveDirection * 632020469;
			entity.currentRotation = entity.orientation * -1298838935;
			return;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("tf.ig(").append(')').toString());
		}
	}

	/**
	 * Two-pointer swap with an inclusive endIndex; a start at or past the end changes nothing, and
	 * {1,2,3,4} over 0..3 becomes {4,3,2,1}.
	 */
	static void reverseLongs(long[] array, int startIndex, int endIndex) {
		for (; startIndex < endIndex; startIndex++, endIndex--) {
			long temp = array[startIndex];
			array[startIndex] = array[endIndex];
			array[endIndex] = temp;
		}
	}

	/**
	 * Same inclusive two-pointer reversal as reverseLongs; rotate and the reverse methods use this
	 * one for long data.
	 */
	static void reverseLongsRange(long[] array, int startIndex, int endIndex) {
		for (; startIndex < endIndex; startIndex++, endIndex--) {
			long temp = array[startIndex];
			array[startIndex] = array[endIndex];
			array[endIndex] = temp;
		}
	}

	/**
	 * Same inclusive reversal as reverseLongs.
	 */
	static void reverseLongsSpan(long[] array, int startIndex, int endIndex) {
		for (; startIndex < endIndex; startIndex++, endIndex--) {
			long temp = array[startIndex];
			array[startIndex] = array[endIndex];
			array[endIndex] = temp;
		}
	}

	/**
	 * Reverses object references in place between two inclusive indices; the objects themselves
	 * are untouched.
	 */
	static void reverseObjects(Object[] array, int startIndex, int endIndex) {
		for (; startIndex < endIndex; startIndex++, endIndex--) {
			Object temp = array[startIndex];
			array[startIndex] = array[endIndex];
			array[endIndex] = temp;
		}
	}

	/**
	 * Same inclusive reversal as reverseObjects; rotate and the reverse methods use this one for
	 * object data.
	 */
	static void reverseObjectsRange(Object[] array, int startIndex, int endIndex) {
		for (; startIndex < endIndex; startIndex++, endIndex--) {
			Object temp = array[startIndex];
			array[startIndex] = array[endIndex];
			array[endIndex] = temp;
		}
	}
}
