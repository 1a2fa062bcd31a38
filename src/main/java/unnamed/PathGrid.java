/*
 * Holds a grid of per-cell costs and a grid of distances with the same shape, plus two flat int
 * arrays (queue and order) of equal length and head/tail positions as working storage. The
 * constructor sizes both grids from rows and cols and sizes the flat arrays from a quarter of the
 * cell count. Callers then clear the grids with one of the reset methods, move head and tail
 * through the index setters, and read the arrays through the accessors, several of which return
 * the same array. The integer fields capacity, headIndex and tailIndex are kept multiplied by
 * constants, so the raw field differs from what the methods take in and return. The class also
 * carries static helpers unrelated to the grid: reading a length-prefixed int array from a
 * Buffer3, encoding text to Windows-1252 bytes, and exposing a ValueArray's objData.
 */
package unnamed;

public class PathGrid {

    /**
     * Stored as (size - 1) times a constant, and getCapacity and getCapacityValue multiply it by
     * another constant before returning, so read it only through them.
     */
    final int capacity;
    /**
     * Cost per cell, indexed [row][col]. Every reset loop uses these dimensions to walk distances
     * as well, so both grids must keep the same shape, which the constructor gives them.
     */
    final int[][] costs;
    static final int DEFAULT_LIMIT = 20;
    /**
     * Flat work array with the same length as order, fixed at construction.
     */
    final int[] queue;
    /**
     * Kept scaled: the setters multiply the incoming head by one constant and the getters multiply
     * the field by a second constant on the way out.
     */
    int headIndex;
    final int[] order;
    int tailIndex;
    /**
     * Distance per cell, the same [rows][cols] shape as costs. The reset methods fill it with a
     * large value while zeroing costs.
     */
    final int[][] distances;

    /**
     * The column count is the length of row 0, so a grid built with zero rows throws
     * ArrayIndexOutOfBoundsException, which the catch passes to Mode3.wrapError and rethrows.
     */
    public static int columnCount(PathGrid grid, byte padding) {
        if (grid == null) {
            grid.getColumnCount(padding);
        }
        try {
            return grid.costs[0].length;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "kb.as(" + ')');
        }
    }

    /**
     * Returns the stored field multiplied by a constant. It is the same computation as
     * getCapacityValue, but runtime failures are rethrown through Mode3.wrapError.
     */
    int getCapacity(int padding) {
        try {
            return this.capacity * -733914413;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "kb.ag(" + ')');
        }
    }

    /**
     * Clears every cell: cost to 0 and distance to 99999999. The inner bound comes from
     * costs[row], so distances must have the same shape.
     */
    void resetCosts(int padding) {
        try {
            for (int row = 0; row < this.costs.length; row++) {
                for (int col = 0; col < this.costs[row].length; col++) {
                    this.costs[row][col] = 0;
                    this.distances[row][col] = 99999999;
                }
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "kb.al(" + ')');
        }
    }

    /**
     * Stores head and tail each multiplied by its own write-side constant. The head and tail
     * getters apply their own read-side multipliers.
     */
    void setIndices(int head, int tail, int padding) {
        try {
            this.headIndex = head * -906625111;
            this.tailIndex = tail * 906091565;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "kb.ab(" + ')');
        }
    }

    /**
     * Returns the live costs array itself, so writes by the caller change the grid.
     */
    public static int[][] getCosts(PathGrid grid, int padding) {
        if (grid == null) {
            return grid.getDistancesIndexed(padding);
        }
        try {
            return grid.costs;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "kb.ah(" + ')');
        }
    }

    int getHeadIndex() {
        return 144250009 * this.headIndex;
    }

    int getTailIndex(int padding) {
        try {
            return this.tailIndex * -1171991643;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "kb.av(" + ')');
        }
    }

    /**
     * Reads the element count as an unsigned byte, then reads that many ints with readIntBE. A
     * count of 0 yields null rather than an empty array, so callers must check for null.
     */
    public static int[] readIntArray(Actor3 actor, Buffer3 buffer) {
        if (actor == null) {
            actor.getWidth();
        }
        int length = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
        if (0 == length) {
            return null;
        } else {
            int[] result = new int[length];

            for (int i = 0; i < length; i++) {
                result[i] = buffer.readIntBE((byte) 5);
            }

            return result;
        }
    }

    /**
     * The row count is the outer length of costs. getRowCountValue returns the same value without
     * the wrapping.
     */
    int getRowCount(byte padding) {
        try {
            return this.costs.length;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "kb.au(" + ')');
        }
    }

    /**
     * Returns the shared queue array itself. getQueueArray and getQueueFlat return the same
     * reference.
     */
    int[] getQueue(int padding) {
        try {
            return this.queue;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "kb.aj(" + ')');
        }
    }

    int[][] getDistances(byte padding) {
        try {
            return this.distances;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "kb.ap(" + ')');
        }
    }

    /**
     * Returns the shared order array itself, as getOrderArray does.
     */
    int[] getOrder(int padding) {
        try {
            return this.order;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "kb.am(" + ')');
        }
    }

    /**
     * Static form of resetCosts on the given grid: the same zero cost and 99999999 distance fill.
     */
    public static void resetGrid(PathGrid grid) {
        if (grid == null) {
            grid.getOrderArray();
        }
        for (int row = 0; row < grid.costs.length; row++) {
            for (int col = 0; col < grid.costs[row].length; col++) {
                grid.costs[row][col] = 0;
                grid.distances[row][col] = 99999999;
            }
        }
    }

    int[] getQueueArray() {
        return this.queue;
    }

    /**
     * Returns the objData field of the given ValueArray directly. A null argument throws
     * NullPointerException.
     */
    public static Object[] getArray(ValueArray array) {
        return array.objData;
    }

    /**
     * Gives the same value as getHeadIndex, getHeadValue and getHeadOffset, with failures wrapped.
     */
    int getHeadIndexFor(int padding) {
        try {
            return this.headIndex * 144250009;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "kb.ac(" + ')');
        }
    }

    /**
     * Zeroes costs like resetCosts but fills distances with 1871294409 instead of 99999999, so the
     * fill value depends on which reset the caller picks.
     */
    void resetDistances() {
        for (int row = 0; row < this.costs.length; row++) {
            for (int col = 0; col < this.costs[row].length; col++) {
                this.costs[row][col] = 0;
                this.distances[row][col] = 1871294409;
            }
        }
    }

    /**
     * Uses the same write-side constants as setIndices and setIndicesFor, so all three leave the
     * fields in the same form.
     */
    void setIndicesPair(int head, int tail) {
        this.headIndex = head * -906625111;
        this.tailIndex = tail * 906091565;
    }

    int[][] getCostsArray() {
        return this.costs;
    }

    /**
     * Static counterpart of setIndicesPair on the given grid.
     */
    public static void setIndicesFor(PathGrid grid, int head, int tail) {
        if (grid == null) {
            grid.getHeadIndexFor(head);
        }
        grid.headIndex = head * -906625111;
        grid.tailIndex = tail * 906091565;
    }

    int getHeadValue() {
        return 144250009 * this.headIndex;
    }

    int getHeadOffset() {
        return 144250009 * this.headIndex;
    }

    int getRowCountValue() {
        return this.costs.length;
    }

    /**
     * A third fill variant: costs go to 0 and distances to 2066680318.
     */
    void resetDistancesFill() {
        for (int row = 0; row < this.costs.length; row++) {
            for (int col = 0; col < this.costs[row].length; col++) {
                this.costs[row][col] = 0;
                this.distances[row][col] = 2066680318;
            }
        }
    }

    int[][] getDistancesArray() {
        return this.distances;
    }

    int[][] getCostsAlt() {
        return this.costs;
    }

    int[][] getDistancesAlt() {
        return this.distances;
    }

    int[][] getCostsFlat() {
        return this.costs;
    }

    int[] getOrderArray() {
        return this.order;
    }

    int[][] getDistancesFlat() {
        return this.distances;
    }

    /**
     * Both grids get rows x cols cells. The flat arrays are sized by HuffmanCoder.nextPowerOfTwo
     * applied to a quarter of the cell count; for example, 104 x 104 passes 10816 / 4 = 2704.
     * capacity then holds that size minus one in scaled form. rows * cols is int arithmetic, so
     * very large dimensions overflow before the division.
     */
    PathGrid(int rows, int cols) {
        this.costs = new int[rows][cols];
        this.distances = new int[rows][cols];
        int size = HuffmanCoder.nextPowerOfTwo(rows * cols / 4, (byte) -90);
        this.order = new int[size];
        this.queue = new int[size];
        this.capacity = 255331675 * (size - 1);
    }

    /**
     * Unwrapped equivalent of getCapacity.
     */
    int getCapacityValue() {
        return this.capacity * -733914413;
    }

    // Writes text[start, end) as Windows-1252 bytes; characters without a mapping become '?'.
    public static int encodeWindows1252(CharSequence text, int start, int end, byte[] buffer, int offset, byte padding) {
        try {
            // The return value is always this count, the number of bytes written from
            // buffer[offset] onward. If end is before start the count is negative, nothing is
            // written, and that negative value is returned.
            int count = end - start;

            for (int i = 0; i < count; i++) {
                // Padding is rechecked for every character, and any value other than 2 throws
                // IllegalStateException. An empty range returns 0 without checking it.
                if (padding != 2) {
                    throw new IllegalStateException();
                }
                boolean writeByte = false;
                char c = text.charAt(start + i);
                // Characters 1 to 127 are ASCII and are copied unchanged. NUL (0) fails this test,
                // matches nothing below and is written as '?' (63).
                if (c > 0) {
                    if (padding != 2) {
                        throw new IllegalStateException();
                    }
                    if (c < 128) {
                        writeByte = true;
                    } else if (padding != 2) {
                        throw new IllegalStateException();
                    }
                }
                // The Latin-1 range 160 to 255 is also written as the same byte value; for
                // example, 'é' (233) becomes (byte) 233, which is -23.
                if (!writeByte && c >= 160) {
                    if (padding != 2) {
                        throw new IllegalStateException();
                    }
                    if (c <= 255) {
                        if (padding != 2) {
                            throw new IllegalStateException();
                        }
                        writeByte = true;
                    }
                }

                if (writeByte) {
                    buffer[offset + i] = (byte) c;
                } else if (c == '\u20ac') {
                    if (padding != 2) {
                        throw new IllegalStateException();
                    }

                    buffer[offset + i] = -128;
                } else if (c == '\u201a') {
                    buffer[offset + i] = -126;
                } else if ('\u0192' == c) {
                    if (padding != 2) {
                        throw new IllegalStateException();
                    }

                    buffer[offset + i] = -125;
                } else if ('\u201e' == c) {
                    buffer[i + offset] = -124;
                } else if (c == '\u2026') {
                    if (padding != 2) {
                        throw new IllegalStateException();
                    }

                    buffer[i + offset] = -123;
                } else if ('\u2020' == c) {
                    if (padding != 2) {
                        throw new IllegalStateException();
                    }

                    buffer[offset + i] = -122;
                } else if ('\u2021' == c) {
                    if (padding != 2) {
                        throw new IllegalStateException();
                    }

                    buffer[i + offset] = -121;
                } else if ('\u02c6' == c) {
                    if (padding != 2) {
                        throw new IllegalStateException();
                    }

                    buffer[offset + i] = -120;
                } else if (c == '\u2030') {
                    if (padding != 2) {
                        throw new IllegalStateException();
                    }

                    buffer[offset + i] = -119;
                } else if ('\u0160' == c) {
                    if (padding != 2) {
                        throw new IllegalStateException();
                    }

                    buffer[offset + i] = -118;
                } else if ('\u2039' == c) {
                    buffer[i + offset] = -117;
                } else if (c == '\u0152') {
                    if (padding != 2) {
                        throw new IllegalStateException();
                    }

                    buffer[i + offset] = -116;
                } else if ('\u017d' == c) {
                    if (padding != 2) {
                        throw new IllegalStateException();
                    }

                    buffer[offset + i] = -114;
                } else if (c == '\u2018') {
                    if (padding != 2) {
                        throw new IllegalStateException();
                    }

                    buffer[i + offset] = -111;
                } else if ('\u2019' == c) {
                    if (padding != 2) {
                        throw new IllegalStateException();
                    }

                    buffer[i + offset] = -110;
                } else if (c == '\u201c') {
                    if (padding != 2) {
                        throw new IllegalStateException();
                    }

                    buffer[i + offset] = -109;
                } else if ('\u201d' == c) {
                    if (padding != 2) {
                        throw new IllegalStateException();
                    }

                    buffer[offset + i] = -108;
                } else if ('\u2022' == c) {
                    if (padding != 2) {
                        throw new IllegalStateException();
                    }

                    buffer[i + offset] = -107;
                } else if ('\u2013' == c) {
                    if (padding != 2) {
                        throw new IllegalStateException();
                    }

                    buffer[i + offset] = -106;
                } else if ('\u2014' == c) {
                    if (padding != 2) {
                        throw new IllegalStateException();
                    }

                    buffer[i + offset] = -105;
                } else if (c == '\u02dc') {
                    if (padding != 2) {
                        throw new IllegalStateException();
                    }

                    buffer[offset + i] = -104;
                } else if ('\u2122' == c) {
                    if (padding != 2) {
                        throw new IllegalStateException();
                    }

                    buffer[i + offset] = -103;
                } else if ('\u0161' == c) {
                    if (padding != 2) {
                        throw new IllegalStateException();
                    }

                    buffer[offset + i] = -102;
                } else if (c == '\u203a') {
                    if (padding != 2) {
                        throw new IllegalStateException();
                    }

                    buffer[i + offset] = -101;
                } else if ('\u0153' == c) {
                    if (padding != 2) {
                        throw new IllegalStateException();
                    }

                    buffer[i + offset] = -100;
                } else if (c == '\u017e') {
                    if (padding != 2) {
                        throw new IllegalStateException();
                    }

                    buffer[offset + i] = -98;
                } else if (c == '\u0178') {
                    if (padding != 2) {
                        throw new IllegalStateException();
                    }

                    buffer[i + offset] = -97;
                } else {
                    // Anything unmatched becomes '?', including C1 controls 128 to 159 and each
                    // half of a surrogate pair, so one supplementary character writes two '?'
                    // bytes. The values -127, -115, -113, -112 and -99 are never produced.
                    buffer[i + offset] = 63;
                }
            }

            return count;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "kb.av(" + ')');
        }
    }

    /**
     * Returns the live distances array. getDistances, getDistancesArray, getDistancesAlt and
     * getDistancesFlat return the same reference.
     */
    int[][] getDistancesIndexed(int padding) {
        try {
            return this.distances;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "kb.ah(" + ')');
        }
    }

    int[] getQueueFlat() {
        return this.queue;
    }

    /**
     * Instance form of columnCount, and it fails the same way on a zero-row grid.
     */
    int getColumnCount(byte padding) {
        try {
            return this.costs[0].length;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "kb.as(" + ')');
        }
    }
}
