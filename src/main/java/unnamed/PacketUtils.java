/*
 * Static helpers that read variable-size values and position deltas from a Buffer3, sum item
 * quantities in a cached container, reuse pooled Rect objects and sort parallel key/value arrays.
 * The position readers read one mask byte. They then pass its four two-bit fields to
 * ByteReader.readBits, and the results go to Position.translateAndSetPlane. The readPackedValue
 * variants decode the same kind of two-bit size field directly. Several methods take a trailing
 * argument that must stay in a stated range, or they throw IllegalStateException or return early.
 * Every RuntimeException caught is rewrapped by Mode3.wrapError with a short tag.
 */
package unnamed;

public class PacketUtils {
    public static final int MAP_SIZE = 1536;
    static final String SEPARATOR = "_";
    public static final int MAX_CHARS = 68;
    static final int FLAG_BITS = 49;
    public static final int VERSION = 11;

    // Quicksort on keys, moving the parallel values along; (index & tieMask) splits equal keys across both sides
    public static void sortParallel(int[] keys, long[] values, int low, int high, int dummy) {
        try {
            // Ranges with fewer than two elements are already sorted. Otherwise the middle element
            // is swapped to high to serve as the pivot, and its value moves with it so each pair
            // stays together.
            if (low < high) {
                int mid = (high + low) / 2;
                int store = low;
                int pivot = keys[mid];
                keys[mid] = keys[high];
                keys[high] = pivot;
                long pivotValue = values[mid];
                values[mid] = values[high];
                values[high] = pivotValue;
                int tieMask;
                // A pivot of Integer.MAX_VALUE gets a tie mask of 0, because pivot + 1 would
                // overflow to Integer.MIN_VALUE and no key would test lower; with such a pivot the
                // call also returns at once unless dummy is below -2109738189. Example with pivot
                // 5 and mask 1: a key of 5 at an odd index goes left, since 5 < 1 + 5, while a key
                // of 5 at an even index stays right.
                if (pivot == Integer.MAX_VALUE) {
                    if (dummy >= -2109738189) {
                        return;
                    }

                    tieMask = 0;
                } else {
                    tieMask = 1;
                }

                // This is a Lomuto partition. store marks the first slot not yet known to be left
                // of the pivot, and each qualifying key and its value swap into that slot. The
                // dummy argument must be below -2109738189, or the first such swap throws.
                for (int index = low; index < high; ++index) {
                    if (keys[index] < (index & tieMask) + pivot) {
                        if (dummy >= -2109738189) {
                            throw new IllegalStateException();
                        }

                        int key = keys[index];
                        keys[index] = keys[store];
                        keys[store] = key;
                        long value = values[index];
                        values[index] = values[store];
                        values[store++] = value;
                    }
                }

                // The pivot moves from high to store, its final place, before each side recurses.
                // Both recursive calls pass constants below -2109738189, so the guards never fire
                // inside the recursion.
                keys[high] = keys[store];
                keys[store] = pivot;
                values[high] = values[store];
                values[store] = pivotValue;
                sortParallel(keys, values, low, store - 1, -2146125174);
                sortParallel(keys, values, store + 1, high, -2112758795);
            }

        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "kn.ah(" + ')');
        }
    }

    static int readPackedValueA(Buffer3 buffer, byte mask, int shift) {
        // Bits shift and shift+1 of mask choose what follows: 3 reads a big-endian int, 2 a signed
        // short, 1 a single byte, and 0 reads nothing and yields 0. For mask 0x0D and shift 2, (13
        // >> 2) & 3 is 3, so four bytes are read.
        int size = mask >> shift & 3;
        if (3 == size) {
            return buffer.readIntBE((byte) 5);
        } else if (2 == size) {
            return buffer.readShortSigned(1970193033);
        } else {
            return size == 1 ? buffer.readByteChecked(1761466471) : 0;
        }
    }

    public static boolean readPosition(Buffer3 buffer, Position position) {
        // A zero mask means no delta follows, so the position is left unchanged and false is
        // returned.
        byte mask = buffer.readByteChecked(2118722136);
        if (0 == mask) {
            return false;
        } else {
            // Java evaluates arguments left to right, so the four readBits calls consume the
            // buffer for the fields at shifts 0, 2, 4 and 6 in that order, giving dx, dy, dz and
            // the plane change.
            Position.translateAndSetPlane(position, ByteReader.readBits(buffer, mask, 0, (byte) 4), ByteReader.readBits(buffer, mask, 2, (byte) 4), ByteReader.readBits(buffer, mask, 4, (byte) 4), ByteReader.readBits(buffer, mask, 6, (byte) 4), (byte) -126);
            return true;
        }
    }

    static int readPackedValueB(Buffer3 buffer, byte mask, int shift) {
        // Decodes exactly like readPackedValueA; only the constant arguments passed to the buffer
        // reads differ.
        int size = mask >> shift & 3;
        if (3 == size) {
            return buffer.readIntBE((byte) 5);
        } else if (2 == size) {
            return buffer.readShortSigned(1643055592);
        } else {
            return size == 1 ? buffer.readByteChecked(2058501285) : 0;
        }
    }

    static int readPackedValueC(Buffer3 buffer, byte mask, int shift) {
        // Same decoding as readPackedValueA, with its own constants for the buffer reads.
        int size = mask >> shift & 3;
        if (3 == size) {
            return buffer.readIntBE((byte) 5);
        } else if (2 == size) {
            return buffer.readShortSigned(1971655530);
        } else {
            return size == 1 ? buffer.readByteChecked(1915101370) : 0;
        }
    }

    static int readPackedValueD(Buffer3 buffer, byte mask, int shift) {
        // Same decoding as readPackedValueA, with its own constants for the buffer reads.
        int size = mask >> shift & 3;
        if (3 == size) {
            return buffer.readIntBE((byte) 5);
        } else if (2 == size) {
            return buffer.readShortSigned(1560980109);
        } else {
            return size == 1 ? buffer.readByteChecked(1555351673) : 0;
        }
    }

    static int countMatching(int containerId, int itemId, int dummy) {
        try {
            // Looks the container up by id in ItemContainerState.cache. A missing container or an
            // item id of -1 counts as 0, and dummy must be below -1417850591 or these paths throw.
            ItemContainerState container = (ItemContainerState)ItemContainerState.cache.get(containerId);
            if (null == container) {
                if (dummy >= -1417850591) {
                    throw new IllegalStateException();
                }

                return 0;
            } else if (-1 == itemId) {
                if (dummy >= -1417850591) {
                    throw new IllegalStateException();
                }

                return 0;
            } else {
                int total = 0;

                // Sums the quantity of every slot whose id matches, so an item spread over several
                // slots is counted in full. The loop runs to quantities.length, so ids must be at
                // least that long.
                for (int index = 0; index < container.quantities.length; ++index) {
                    if (itemId == container.ids[index]) {
                        if (dummy >= -1417850591) {
                            throw new IllegalStateException();
                        }

                        total += container.quantities[index];
                    }
                }

                return total;
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "kn.ac(" + ')');
        }
    }

    public static boolean isValidIndex(PlayerAppearance model, int index) {
        if (model == null) {
            model.setGenderCheckedAlt(index);
        }
        // Valid indexes are 0 through 2047; 2048 and any negative value give false.
        return index >= 0 && index < 2048;
    }

    public static Rect obtainRect(int x, int y, int width, int height, int dummy) {
        try {
            // Reading the count, decrementing it and taking the pooled instance all happen under
            // the lock on Rect.pool, so concurrent callers of this method never receive the same
            // instance.
            synchronized (Rect.pool) {
                // An empty pool allocates a fresh Rect, and dummy must be below -1857545192 or
                // this path throws.
                if (0 == -1330734883 * Rect.poolCount) {
                    if (dummy >= -1857545192) {
                        throw new IllegalStateException();
                    }

                    return new Rect(x, y, width, height);
                } else {
                    // Otherwise the count drops by one slot, and the Rect on top of the pool is
                    // reset to the new position and size. It then goes to the caller and leaves
                    // the pool.
                    Rect.poolCount -= 1454440309;
                    Rect.initPosition(Rect.pool[Rect.poolCount * -1330734883], x, y, (byte) 3);
                    Rect.initSize(Rect.pool[Rect.poolCount * -1330734883], width, height, (short) 128);
                    return Rect.pool[-1330734883 * Rect.poolCount];
                }
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "kn.al(" + ')');
        }
    }

    public static boolean readPositionB(Buffer3 buffer, Position position) {
        // Works like readPosition and differs only in the final constant passed to
        // translateAndSetPlane.
        byte mask = buffer.readByteChecked(1661212610);
        if (0 == mask) {
            return false;
        } else {
            Position.translateAndSetPlane(position, ByteReader.readBits(buffer, mask, 0, (byte) 4), ByteReader.readBits(buffer, mask, 2, (byte) 4), ByteReader.readBits(buffer, mask, 4, (byte) 4), ByteReader.readBits(buffer, mask, 6, (byte) 4), (byte) -4);
            return true;
        }
    }

    /**
     * Any attempt to construct PacketUtils throws, so the class is used only through its static
     * members.
     */
    PacketUtils() throws Throwable {
        throw new Error();
    }
}
