/*
 * Parses a codebook from a BitBuffer and decodes entries from it. The constructor reads a header,
 * then one codeword length per entry (run-length coded or one by one), and builds a binary decode
 * tree from those lengths via buildDecodeTree. If the lookup type is nonzero, it also turns packed
 * multiplicands into one float vector per entry. After construction, readEntry walks decodeTree
 * one bit at a time to get an entry index, and the readVector methods use that index to pick a row
 * of vectorValues.
 */
package unnamed;

public class Codebook2 {
    int dimensions;
    int entries;
    /**
     * Bit length of each entry's codeword, 1 to 32, where 0 marks an entry that gets no codeword
     * and no leaf in the tree.
     */
    int[] codewordLengths;
    int[] multiplicands;
    /**
     * One row of dimensions floats per entry, indexed by the value readEntry returns; stays null
     * when the lookup type is 0.
     */
    float[][] vectorValues;
    /**
     * Flat tree: a non-negative slot holds the index of its 1-bit child, its 0-bit child is the
     * next slot, and a negative slot is a leaf.
     */
    int[] decodeTree;

    /**
     * Returns the largest candidate whose dimension-th power is at most value, found by starting
     * one above the floating-point root and stepping down until the exact integer power fits.
     */
    static int integerRoot(int value, int dimension) {
        // The +1 means a floating root that rounds just below a whole number still gets tested.
        // Example: value 8, dimension 3 starts at 3 (27 > 8) and then returns 2 (8 <= 8).
        int candidate = (int) Math.pow(value, 1.0 / dimension) + 1;
        while (true) {
            int base = candidate;
            int exponent = dimension;
            int product = 1;
            // Exponentiation by squaring: each odd bit of exponent multiplies the current base
            // into product, and base is squared as exponent halves.
            for (; exponent > 1; exponent >>= 1) {
                if (0 != (exponent & 1)) {
                    product *= base;
                }
                base *= base;
            }
            int result;
            // The loop stops with exponent 1 for any dimension of 1 or more, so the last base
            // factor is applied here; exponent stays 0 only when dimension was 0.
            if (exponent == 1) {
                result = base * product;
            } else {
                result = product;
            }
            if (result <= value) {
                return candidate;
            }
            candidate--;
        }
    }

    /**
     * Same computation as integerRoot; the constructor uses this one to count the distinct values
     * per dimension for lookup type 1.
     */
    static int integerRootLow(int value, int dimension) {
        int candidate = (int) Math.pow(value, 1.0 / dimension) + 1;
        while (true) {
            int base = candidate;
            int exponent = dimension;
            int product = 1;
            for (; exponent > 1; exponent >>= 1) {
                if (0 != (exponent & 1)) {
                    product *= base;
                }
                base *= base;
            }
            int result;
            if (exponent == 1) {
                result = base * product;
            } else {
                result = product;
            }
            if (result <= value) {
                return candidate;
            }
            candidate--;
        }
    }

    // Walks the decode tree one bit at a time; leaves hold the complement of the entry index.
    public static int readEntry(Codebook2 codebook, BitBuffer bits) {
        if (codebook == null) {
            return codebook.decodeEntry(bits);
        }
        // Reading a 0 bit moves to the next slot and a 1 bit jumps to the stored index. With codes
        // 0, 10, 11 the tree is [2, ~0, 4, ~1, ~2], so bits 1,0 end at slot 3 and return entry 1.
        int index;
        for (index = 0; codebook.decodeTree[index] >= 0; index = bits.readBit((byte) 107) != 0 ? codebook.decodeTree[index] : index + 1) {
        }
        return ~codebook.decodeTree[index];
    }

    Codebook2(BitBuffer bits) {
        // The first 24 bits are read and discarded; after that come a 16-bit dimension count and a
        // 24-bit entry count.
        BitBuffer.readBitsFrom(bits, 24, -1008479519);
        this.dimensions = BitBuffer.readBitsFrom(bits, 16, -1008479519);
        entries = BitBuffer.readBitsFrom(bits, 24, -1008479519);
        codewordLengths = new int[entries];
        // When this flag is set, lengths come as runs of entries in order of non-decreasing
        // length; otherwise each entry is read on its own.
        if ((bits.readBit((byte) 20) != 0 ? 1 : 0) != 0) {
            int i = 0;
            // Starting length is 5 bits plus one, so 1 to 32; it rises by one after each run,
            // including runs of zero entries.
            int length = BitBuffer.readBitsFrom(bits, 5, -1008479519) + 1;
            while (i < entries) {
                // The run count's width comes from MathUtil4.bitLength of the number of entries
                // still unassigned, so the field narrows as entries fill up.
                int runLength = BitBuffer.readBitsFrom(bits, MathUtil4.bitLength(entries - i, 1822121767), -1008479519);
                // A run longer than the remaining entries would overflow codewordLengths, and a
                // length above 32 has no slot in the 33-element nextCodes table nor a valid shift
                // when codes are built.
                if (runLength < 0 || runLength > entries - i || (runLength > 0 && length > 32)) {
                    throw new RuntimeException();
                }
                for (int j = 0; j < runLength; j++) {
                    codewordLengths[i++] = length;
                }
                length++;
            }
        } else {
            // In sparse mode each entry first reads a presence bit; a 0 leaves its length 0 so it
            // gets no codeword.
            int sparse = bits.readBit((byte) 5) != 0 ? 1 : 0;
            for (int i = 0; i < entries; i++) {
                if (sparse != 0 && bits.readBit((byte) 100) == 0) {
                    codewordLengths[i] = 0;
                } else {
                    codewordLengths[i] = BitBuffer.readBitsFrom(bits, 5, -1008479519) + 1;
                }
            }
        }
        // The tree has to be built here, once every length is known, because code assignment
        // depends on entry order.
        buildDecodeTree(this);
        // Lookup type 0 stops here, leaving multiplicands and vectorValues null, so the readVector
        // methods need a nonzero type.
        int lookupType = BitBuffer.readBitsFrom(bits, 4, -1008479519);
        if (lookupType > 0) {
            float minimum = VorbisStream.floatFromBitsCopy(BitBuffer.readBitsFrom(bits, 32, -1008479519));
            float delta = VorbisStream.floatFromBitsCopy(BitBuffer.readBitsFrom(bits, 32, -1008479519));
            // Each multiplicand is 1 to 16 bits wide; sequenceP picks cumulative values, where
            // each component adds the one before it.
            int valueBits = BitBuffer.readBitsFrom(bits, 4, -1008479519) + 1;
            int sequenceP = bits.readBit((byte) 101) != 0 ? 1 : 0;
            // Checked in long arithmetic so that a huge entries times dimensions product is
            // rejected and does not wrap into a small array size.
            if ((long) entries * this.dimensions > Integer.MAX_VALUE) {
                throw new RuntimeException();
            }
            int valueCount;
            if (lookupType == 1) {
                // For type 1 the values form a grid shared by every dimension, so only the integer
                // dimensions-th root of entries is stored.
                valueCount = integerRootLow(entries, this.dimensions);
            } else {
                valueCount = entries * this.dimensions;
            }
            multiplicands = new int[valueCount];
            for (int i = 0; i < valueCount; i++) {
                multiplicands[i] = BitBuffer.readBitsFrom(bits, valueBits, -1008479519);
            }
            vectorValues = new float[entries][this.dimensions];
            if (lookupType == 1) {
                for (int i = 0; i < entries; i++) {
                    float last = 0.0F;
                    int multiplier = 1;
                    for (int j = 0; j < this.dimensions; j++) {
                        // Picks the j-th base-valueCount digit of the entry index. Example:
                        // valueCount 3, dimensions 2, entry 5 uses indices 5 % 3 = 2 and then 5 /
                        // 3 % 3 = 1.
                        int index = i / multiplier % valueCount;
                        // Example with sequenceP set, delta 0.5, minimum 1 and multiplicands 1
                        // then 2: the components are 1.5, then 1.0 + 1 + 1.5 = 3.5.
                        float value = multiplicands[index] * delta + minimum + last;
                        vectorValues[i][j] = value;
                        if (sequenceP != 0) {
                            last = value;
                        }
                        multiplier *= valueCount;
                    }
                }
            } else {
                for (int i = 0; i < entries; i++) {
                    float last = 0.0F;
                    // For other lookup types each entry owns dimensions consecutive multiplicands
                    // starting at i * dimensions.
                    int multiplier = i * this.dimensions;
                    for (int j = 0; j < this.dimensions; j++) {
                        float value = multiplicands[multiplier] * delta + minimum + last;
                        vectorValues[i][j] = value;
                        if (sequenceP != 0) {
                            last = value;
                        }
                        multiplier++;
                    }
                }
            }
        }
    }

    /**
     * Same code assignment and tree building as buildDecodeTree, applied to this instance.
     */
    void buildDecodeTreeFor() {
        int[] codes = new int[entries];
        int[] nextCodes = new int[33];
        for (int i = 0; i < entries; i++) {
            int length = codewordLengths[i];
            if (length != 0) {
                int bit = 1 << 32 - length;
                int code = nextCodes[length];
                codes[i] = code;
                int next;
                if ((code & bit) == 0) {
                    next = code | bit;
                    for (int j = length - 1; j >= 1; j--) {
                        int other = nextCodes[j];
                        if (other != code) {
                            break;
                        }
                        int otherBit = 1 << 32 - j;
                        if ((other & otherBit) != 0) {
                            nextCodes[j] = nextCodes[j - 1];
                            break;
                        }
                        nextCodes[j] = other | otherBit;
                    }
                } else {
                    next = nextCodes[length - 1];
                }
                nextCodes[length] = next;
                for (int j = length + 1; j <= 32; j++) {
                    if (nextCodes[j] == code) {
                        nextCodes[j] = next;
                    }
                }
            }
        }
        decodeTree = new int[8];
        int treeSize = 0;
        for (int i = 0; i < entries; i++) {
            int length = codewordLengths[i];
            if (length != 0) {
                int code = codes[i];
                int node = 0;
                for (int j = 0; j < length; j++) {
                    int mask = Integer.MIN_VALUE >>> j;
                    if ((code & mask) != 0) {
                        if (decodeTree[node] == 0) {
                            decodeTree[node] = treeSize;
                        }
                        node = decodeTree[node];
                    } else {
                        node++;
                    }
                    if (node >= decodeTree.length) {
                        int[] grown = new int[decodeTree.length * 2];
                        for (int k = 0; k < decodeTree.length; k++) {
                            grown[k] = decodeTree[k];
                        }
                        decodeTree = grown;
                    }
                    int nextMask = mask >>> 1;
                }
                decodeTree[node] = ~i;
                if (node >= treeSize) {
                    treeSize = node + 1;
                }
            }
        }
    }

    /**
     * Assigns canonical codes in entry order, then inserts each used entry into decodeTree as a
     * path of bits. For lengths 1, 2, 2 it assigns 0, 10, 11.
     */
    public static void buildDecodeTree(Codebook2 codebook) {
        if (codebook == null) {
            codebook.buildLookupTable();
            return;
        }
        int[] codes = new int[codebook.entries];
        // nextCodes[len] is the next free code of that length, left-aligned in 32 bits, so index
        // 32 is the longest allowed length.
        int[] nextCodes = new int[33];
        for (int i = 0; i < codebook.entries; i++) {
            int length = codebook.codewordLengths[i];
            if (length != 0) {
                // bit is the lowest bit a code of this length uses in the left-aligned layout.
                int bit = 1 << 32 - length;
                int code = nextCodes[length];
                codes[i] = code;
                int next;
                // A clear lowest bit means the code is a left child, so its sibling (that bit set)
                // becomes the next code of this length.
                if ((code & bit) == 0) {
                    next = code | bit;
                    // Shorter lengths whose next code was this same prefix are now partly used: a
                    // left prefix moves to its sibling, and a right prefix takes its parent's next
                    // code and the walk stops.
                    for (int j = length - 1; j >= 1; j--) {
                        int other = nextCodes[j];
                        if (other != code) {
                            break;
                        }
                        int otherBit = 1 << 32 - j;
                        if ((other & otherBit) != 0) {
                            nextCodes[j] = nextCodes[j - 1];
                            break;
                        }
                        nextCodes[j] = other | otherBit;
                    }
                } else {
                    // A right child ends its parent, so the next code of this length follows on
                    // from the next code one level up.
                    next = nextCodes[length - 1];
                }
                nextCodes[length] = next;
                // Longer lengths still pointing at the code just taken would extend a prefix that
                // is now a leaf, so they move on to next.
                for (int j = length + 1; j <= 32; j++) {
                    if (nextCodes[j] == code) {
                        nextCodes[j] = next;
                    }
                }
            }
        }
        codebook.decodeTree = new int[8];
        // treeSize is one past the highest slot a leaf has written, and it is the slot a new 1-bit
        // child gets.
        int treeSize = 0;
        for (int i = 0; i < codebook.entries; i++) {
            int length = codebook.codewordLengths[i];
            if (length != 0) {
                int code = codes[i];
                int node = 0;
                for (int j = 0; j < length; j++) {
                    // Bits are taken from the top down, bit j of the codeword being bit 31 - j of
                    // the left-aligned code.
                    int mask = Integer.MIN_VALUE >>> j;
                    if ((code & mask) != 0) {
                        // A 0 value means this node has no 1-bit child yet, so the child is placed
                        // at the first free slot.
                        if (codebook.decodeTree[node] == 0) {
                            codebook.decodeTree[node] = treeSize;
                        }
                        node = codebook.decodeTree[node];
                    } else {
                        node++;
                    }
                    // The array doubles from its starting 8 slots whenever a step lands past its
                    // end, keeping earlier slots.
                    if (node >= codebook.decodeTree.length) {
                        int[] grown = new int[codebook.decodeTree.length * 2];
                        for (int k = 0; k < codebook.decodeTree.length; k++) {
                            grown[k] = codebook.decodeTree[k];
                        }
                        codebook.decodeTree = grown;
                    }
                    int nextMask = mask >>> 1;
                }
                // Storing ~i, which is negative for any i >= 0, marks the leaf and keeps entry 0
                // apart from an unset slot.
                codebook.decodeTree[node] = ~i;
                if (node >= treeSize) {
                    treeSize = node + 1;
                }
            }
        }
    }

    /**
     * Same computation as integerRoot.
     */
    static int integerRootFloor(int value, int dimension) {
        int candidate = (int) Math.pow(value, 1.0 / dimension) + 1;
        while (true) {
            int base = candidate;
            int exponent = dimension;
            int product = 1;
            for (; exponent > 1; exponent >>= 1) {
                if (0 != (exponent & 1)) {
                    product *= base;
                }
                base *= base;
            }
            int result;
            if (exponent == 1) {
                result = base * product;
            } else {
                result = product;
            }
            if (result <= value) {
                return candidate;
            }
            candidate--;
        }
    }

    /**
     * Same computation as integerRoot.
     */
    static int integerRootCeil(int value, int dimension) {
        int candidate = (int) Math.pow(value, 1.0 / dimension) + 1;
        while (true) {
            int base = candidate;
            int exponent = dimension;
            int product = 1;
            for (; exponent > 1; exponent >>= 1) {
                if (0 != (exponent & 1)) {
                    product *= base;
                }
                base *= base;
            }
            int result;
            if (exponent == 1) {
                result = base * product;
            } else {
                result = product;
            }
            if (result <= value) {
                return candidate;
            }
            candidate--;
        }
    }

    /**
     * Rebuilds decodeTree from codewordLengths with the same steps as buildDecodeTree.
     */
    void rebuildDecodeTree() {
        int[] codes = new int[entries];
        int[] nextCodes = new int[33];
        for (int i = 0; i < entries; i++) {
            int length = codewordLengths[i];
            if (length != 0) {
                int bit = 1 << 32 - length;
                int code = nextCodes[length];
                codes[i] = code;
                int next;
                if ((code & bit) == 0) {
                    next = code | bit;
                    for (int j = length - 1; j >= 1; j--) {
                        int other = nextCodes[j];
                        if (other != code) {
                            break;
                        }
                        int otherBit = 1 << 32 - j;
                        if ((other & otherBit) != 0) {
                            nextCodes[j] = nextCodes[j - 1];
                            break;
                        }
                        nextCodes[j] = other | otherBit;
                    }
                } else {
                    next = nextCodes[length - 1];
                }
                nextCodes[length] = next;
                for (int j = length + 1; j <= 32; j++) {
                    if (nextCodes[j] == code) {
                        nextCodes[j] = next;
                    }
                }
            }
        }
        decodeTree = new int[8];
        int treeSize = 0;
        for (int i = 0; i < entries; i++) {
            int length = codewordLengths[i];
            if (length != 0) {
                int code = codes[i];
                int node = 0;
                for (int j = 0; j < length; j++) {
                    int mask = Integer.MIN_VALUE >>> j;
                    if ((code & mask) != 0) {
                        if (decodeTree[node] == 0) {
                            decodeTree[node] = treeSize;
                        }
                        node = decodeTree[node];
                    } else {
                        node++;
                    }
                    if (node >= decodeTree.length) {
                        int[] grown = new int[decodeTree.length * 2];
                        for (int k = 0; k < decodeTree.length; k++) {
                            grown[k] = decodeTree[k];
                        }
                        decodeTree = grown;
                    }
                    int nextMask = mask >>> 1;
                }
                decodeTree[node] = ~i;
                if (node >= treeSize) {
                    treeSize = node + 1;
                }
            }
        }
    }

    /**
     * Same code assignment and tree building as buildDecodeTree, on this instance.
     */
    void rebuildTable() {
        int[] codes = new int[entries];
        int[] nextCodes = new int[33];
        for (int i = 0; i < entries; i++) {
            int length = codewordLengths[i];
            if (length != 0) {
                int bit = 1 << 32 - length;
                int code = nextCodes[length];
                codes[i] = code;
                int next;
                if ((code & bit) == 0) {
                    next = code | bit;
                    for (int j = length - 1; j >= 1; j--) {
                        int other = nextCodes[j];
                        if (other != code) {
                            break;
                        }
                        int otherBit = 1 << 32 - j;
                        if ((other & otherBit) != 0) {
                            nextCodes[j] = nextCodes[j - 1];
                            break;
                        }
                        nextCodes[j] = other | otherBit;
                    }
                } else {
                    next = nextCodes[length - 1];
                }
                nextCodes[length] = next;
                for (int j = length + 1; j <= 32; j++) {
                    if (nextCodes[j] == code) {
                        nextCodes[j] = next;
                    }
                }
            }
        }
        decodeTree = new int[8];
        int treeSize = 0;
        for (int i = 0; i < entries; i++) {
            int length = codewordLengths[i];
            if (length != 0) {
                int code = codes[i];
                int node = 0;
                for (int j = 0; j < length; j++) {
                    int mask = Integer.MIN_VALUE >>> j;
                    if ((code & mask) != 0) {
                        if (decodeTree[node] == 0) {
                            decodeTree[node] = treeSize;
                        }
                        node = decodeTree[node];
                    } else {
                        node++;
                    }
                    if (node >= decodeTree.length) {
                        int[] grown = new int[decodeTree.length * 2];
                        for (int k = 0; k < decodeTree.length; k++) {
                            grown[k] = decodeTree[k];
                        }
                        decodeTree = grown;
                    }
                    int nextMask = mask >>> 1;
                }
                decodeTree[node] = ~i;
                if (node >= treeSize) {
                    treeSize = node + 1;
                }
            }
        }
    }

    /**
     * Returns the stored row itself, so changes made by the caller show up in later reads of the
     * same entry.
     */
    float[] readVector(BitBuffer bits) {
        return vectorValues[readEntry(this, bits)];
    }

    /**
     * Walks decodeTree the same way as readEntry: a 1 bit follows the stored index, a 0 bit goes
     * to the next slot, and the first negative slot is complemented into the entry index.
     */
    public static int readEntryFrom(Codebook2 codebook, BitBuffer bits) {
        if (codebook == null) {
            codebook.buildDecodeTreeFor();
        }
        int index;
        for (index = 0; codebook.decodeTree[index] >= 0; index = bits.readBit((byte) 34) != 0 ? codebook.decodeTree[index] : index + 1) {
        }
        return ~codebook.decodeTree[index];
    }

    /**
     * Same as readVector: one entry is decoded and its stored row returned.
     */
    float[] readVectorFast(BitBuffer bits) {
        return vectorValues[readEntry(this, bits)];
    }

    /**
     * Same as readVector.
     */
    float[] readVectorSlow(BitBuffer bits) {
        return vectorValues[readEntry(this, bits)];
    }

    void buildLookupTable() {
        int[] codes = new int[entries];
        int[] nextCodes = new int[33];
        for (int i = 0; i < dimensions; i++) {
            int length = codewordLengths[i];
            if (length != 0) {
                int bit = 1 << 32 - length;
                int code = nextCodes[length];
                codes[i] = code;
                int next;
                if ((code & bit) == 0) {
                    next = code | bit;
                    for (int j = length - 1; j >= 1; j--) {
                        int other = nextCodes[j];
                        if (other != code) {
                            break;
                        }
                        int otherBit = 1 << 32 - j;
                        if ((other & otherBit) != 0) {
                            nextCodes[j] = nextCodes[j - 1];
                            break;
                        }
                        nextCodes[j] = other | otherBit;
                    }
                } else {
                    next = nextCodes[length - 1];
                }
                nextCodes[length] = next;
                for (int j = length + 1; j <= 32; j++) {
                    if (nextCodes[j] == code) {
                        nextCodes[j] = next;
                    }
                }
            }
        }
        multiplicands = new int[8];
        int treeSize = 0;
        for (int i = 0; i < entries; i++) {
            int length = decodeTree[i];
            if (length != 0) {
                int code = codes[i];
                int node = 0;
                for (int j = 0; j < length; j++) {
                    int mask = Integer.MIN_VALUE >>> j;
                    if ((code & mask) != 0) {
                        if (decodeTree[node] == 0) {
                            multiplicands[node] = treeSize;
                        }
                        node = multiplicands[node];
                    } else {
                        node++;
                    }
                    if (node >= decodeTree.length) {
                        int[] grown = new int[codewordLengths.length * 2];
                        for (int k = 0; k < codewordLengths.length; k++) {
                            grown[k] = codewordLengths[k];
                        }
                        multiplicands = grown;
                    }
                    int nextMask = mask >>> 1;
                }
                multiplicands[node] = ~i;
                if (node >= treeSize) {
                    treeSize = node + 1;
                }
            }
        }
    }

    /**
     * Walks multiplicands as a decode tree with the same layout readEntry uses on decodeTree.
     */
    int decodeEntry(BitBuffer bits) {
        int index;
        for (index = 0; multiplicands[index] >= 0; index = bits.readBit((byte) 107) != 0 ? multiplicands[index] : index + 1) {
        }
        return ~multiplicands[index];
    }

    /**
     * Same as readVector.
     */
    float[] readVectorIndexed(BitBuffer bits) {
        return vectorValues[readEntry(this, bits)];
    }
}
