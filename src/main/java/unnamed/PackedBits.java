/*
 * Keeps bit fields packed inside the ints of the static data array, with an extra array of the
 * same size allocated alongside it. Every read and write method fetches a BitCursor from
 * LazyHolder.loadCached for the given bitIndex. It multiplies the cursor's index, startBit and
 * endBit by fixed constants to get the word index and the inclusive bit range, then takes the
 * field mask from the masks table. Reads shift and mask one word, and writes clear the range and
 * OR in the value. data starts null, so it must be allocated before any access; a CRC-32 routine
 * and a helper that stores byte parts on an Actor3 sit alongside.
 */
package unnamed;

public class PackedBits {
  static final int groupBits = 4;
  // masks[n] has the low n + 1 bits set
  static int[] masks = new int[32];
  public static final int blockBits = 18;

  static {
    // m doubles on each pass, so masks[i] = 2^(i+1) - 1. At i = 30, m has wrapped to
    // Integer.MIN_VALUE, and MIN_VALUE - 1 gives Integer.MAX_VALUE. m then becomes 0, so masks[31]
    // = -1, which is all 32 bits; the int overflow still yields the right masks.
    int m = 2;
    for(int i = 0; i < masks.length; i++) {
      masks[i] = m - 1;
      m = m + m;
    }
  }

  public static int extra[];
  /**
   * Each access reads or writes only the single word data[index], so a field must lie within one
   * 32-bit word.
   */
  public static int data[];

  /**
   * endBit is inclusive: startBit 3 and endBit 5 pick masks[2] = 7, so a word of 104 (0b1101000)
   * gives (104 >> 3) & 7 = 13 & 7 = 5.
   */
  public static int readBits(int bitIndex) {
    final BitCursor bitGroup = LazyHolder.loadCached(bitIndex, -1897013741);
    final int dataIndex = bitGroup.index * 1142076203;
    final int startBit = bitGroup.startBit * -1838225857;
    final int endBit = bitGroup.endBit * -1324654765;
    final int mask = masks[endBit - startBit];
    // The arithmetic shift copies the sign bit in from the left, but the mask removes those copies
    // unless the field reaches bit 31.
    return (data[dataIndex] >> startBit) & mask;
  }

  /**
   * A value below 0 or above the field's mask is stored as 0 rather than truncated. For a 3-bit
   * field (mask 7), writing 9 leaves the field at 0, not 1.
   */
  public static void writeBits(final int bitIndex, final int value) {
    final BitCursor bitWriteTarget = LazyHolder.loadCached(bitIndex, -1949960138);
    final int dataIndex = bitWriteTarget.index * 1142076203;
    final int startBit = bitWriteTarget.startBit * -1838225857;
    final int endBit = bitWriteTarget.endBit * -1324654765;
    final int mask = masks[endBit - startBit];
    int maskedStartValue = value;
    if (maskedStartValue < 0 || maskedStartValue > mask) {
      maskedStartValue = 0;
    }
    // Clearing the range with ~shiftedMask before the OR keeps the bits outside the field
    // unchanged; without the clear, old 1 bits inside the field would survive the OR.
    final int shiftedMask = mask << startBit;
    final int shiftedValue = (maskedStartValue << startBit) & shiftedMask;
    data[dataIndex] = ((data[dataIndex] & ~shiftedMask) | shiftedValue);
  }

  /**
   * Same range check and read-modify-write as writeBits, differing only in the second argument
   * passed to loadCached.
   */
  public static void writeCounter(final int bitIndex, final int value) {
    final BitCursor bitGroup = LazyHolder.loadCached(bitIndex, -2072084857);
    final int dataIndex = bitGroup.index * 1142076203;
    final int startBit = bitGroup.startBit * -1838225857;
    final int endBit = bitGroup.endBit * -1324654765;
    final int mask = masks[endBit - startBit];
    int maskedStartValue = value;
    if (maskedStartValue < 0 || maskedStartValue > mask) {
      maskedStartValue = 0;
    }
    final int shiftedMask = mask << startBit;
    final int shiftedValue = (maskedStartValue << startBit) & shiftedMask;
    data[dataIndex] = ((data[dataIndex] & ~shiftedMask) | shiftedValue);
  }

  /**
   * Same extraction as readBits. For a one-bit field, where startBit equals endBit, masks[0] = 1
   * makes the result 0 or 1.
   */
  public static int readFlag(final int bitIndex) {
    final BitCursor bitAccessDescriptor = LazyHolder.loadCached(bitIndex, -1980879536);
    final int dataIndex = bitAccessDescriptor.index * 1142076203;
    final int startBit = bitAccessDescriptor.startBit * -1838225857;
    final int endBit = bitAccessDescriptor.endBit * -1324654765;
    final int mask = masks[endBit - startBit];
    return (data[dataIndex] >> startBit) & mask;
  }

  /**
   * fieldWidth is endBit minus startBit, one less than the bit count, which is why it indexes
   * masks directly. Otherwise the write matches writeBits.
   */
  public static void writeField(int bitIndex, int value) {
    BitCursor cursor = LazyHolder.loadCached(bitIndex, -2096333889);
    final int wordIndex = cursor.index * 1142076203;
    final int bitOffset = cursor.startBit * -1838225857;
    final int bitEnd = cursor.endBit * -1324654765;
    final int fieldWidth = bitEnd - bitOffset;
    final int mask = masks[fieldWidth];
    int safeValue = value;
    if (safeValue < 0 || safeValue > mask) {
      safeValue = 0;
    }
    final int positionedMask = mask << bitOffset;
    final int positionedValue = (safeValue << bitOffset) & positionedMask;
    data[wordIndex] = (data[wordIndex] & ~positionedMask) | positionedValue;
  }

  /**
   * Same extraction as readBits under different local names.
   */
  public static int readIndex(int bitIndex) {
    final BitCursor bitReadDescriptor = LazyHolder.loadCached(bitIndex, -1985086720);
    final int wordIndex = bitReadDescriptor.index * 1142076203;
    final int bitOffset = bitReadDescriptor.startBit * -1838225857;
    final int bitEnd = bitReadDescriptor.endBit * -1324654765;
    final int fieldWidth = bitEnd - bitOffset;
    final int mask = masks[fieldWidth];
    return (data[wordIndex] >> bitOffset) & mask;
  }

  /**
   * Each allocator replaces both arrays with new zero-filled ones of newBlockSize ints, dropping
   * all stored fields. A negative size throws NegativeArraySizeException before either array is
   * replaced.
   */
  public static void allocate(int newBlockSize) {
    extra = new int[newBlockSize];
    data = new int[newBlockSize];
  }

  public static void allocateBuffers(int newBlockSize) {
    extra = new int[newBlockSize];
    data = new int[newBlockSize];
  }

  public static void resizeBuffers(int newBlockSize) {
    extra = new int[newBlockSize];
    data = new int[newBlockSize];
  }

  /**
   * Same extraction as readBits.
   */
  public static int readCounter(final int bitIndex) {
    final BitCursor bitScanDescriptor = LazyHolder.loadCached(bitIndex, -1894204169);
    final int dataIndex = bitScanDescriptor.index * 1142076203;
    final int startBit = bitScanDescriptor.startBit * -1838225857;
    final int endBit = bitScanDescriptor.endBit * -1324654765;
    final int mask = masks[endBit - startBit];
    return (data[dataIndex] >> startBit) & mask;
  }

  /**
   * Table-driven byte-at-a-time CRC over the first length bytes of the parameter data, which
   * shadows the static data field. The register starts at all ones, each step indexes
   * Buffer3.crc32Table by the low byte of crc XOR the byte, and the result is inverted. With
   * length 0 the loop never runs and the result is ~(-1) = 0.
   */
  public static int crc32(byte[] data, int length, int salt) {
    try {
      int crc = -1;
      for (int i = 0; i < length; i++) {
        // Any salt at or below 1457320701 throws on the first byte, and the catch then wraps it.
        // With length 0 this check is never reached.
        if (salt <= 1457320701) throw new IllegalStateException();
        // XOR with a negative byte sign-extends it, but & 255 keeps only the low eight bits, so
        // bytes above 127 still give a table index from 0 to 255.
        crc = (crc >>> 8) ^ Buffer3.crc32Table[(crc ^ data[i]) & 255];
      }
      return ~crc;
    } catch (RuntimeException e) {
      // Runtime failures, such as a length past the end of the array, leave as whatever
      // Mode3.wrapError returns, tagged with this fixed string.
      throw Mode3.wrapError(e, "ni.ba(" + ')');
    }
  }


  /**
   * Construction always throws, so the class is used through its static members.
   */
  PackedBits() throws Throwable {
    throw new Error();
  }
  
  /**
   * Stores partBytes in slot partId of the entity's parts and extraBytes in the same slot of
   * extras. The 11-slot parts, extras, sizes and offsets arrays are created on the first non-null
   * store, so partId must be 0 to 10.
   */
  final static void setEntry(Actor3 entity, int partId, byte[] partBytes, byte[] extraBytes, int salt) {
      try {
        // While parts is unallocated, a salt at or above -1011261633 throws before anything is
        // stored, and a null partBytes returns without allocating, so clearing a slot never
        // creates the arrays.
        if (null == entity.parts) {
            if (salt >= -1011261633) {
                throw new IllegalStateException();
            }
            if (partBytes == null) {
                return;
            }
            if (salt >= -1011261633) {
                throw new IllegalStateException();
            }
            entity.parts = new byte[11][];
            entity.extras = new byte[11][];
            entity.sizes = new int[11];
            entity.offsets = new int[11];
        }
        entity.parts[partId] = partBytes;
        // Clearing a slot rescans all 11 slots: hasParts ends true only if some slot still holds
        // bytes, and the scan stops at the first one found.
        if (null == partBytes) {
            entity.hasParts = false;
            for (int k = 0; k < entity.parts.length; k++) {
                if (salt >= -1011261633) {
                    throw new IllegalStateException();
                }
                if (entity.parts[k] != null) {
                    if (salt >= -1011261633) {
                        throw new IllegalStateException();
                    }
                    entity.hasParts = true;
                    break;
                }
            }
        } else {
            // With parts already allocated, a salt at or above -1011261633 returns here, after
            // parts[partId] is set but before hasParts and extras are updated.
            if (salt >= -1011261633) {
                return;
            }
            entity.hasParts = true;
        }
        // Reached on both the clear and store paths, so extras[partId] is overwritten even when
        // partBytes is null.
        entity.extras[partId] = extraBytes;
      } catch (RuntimeException e) {
        throw Mode3.wrapError(e, "ni.ak(" + ')');
      }
    }

}
