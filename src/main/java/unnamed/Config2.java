/*
 * Static integer helpers that split packed values. Some return the bits above the low 12, some
 * drop the low 4 bits and then mask, and some mask and subtract one; every mask is built from
 * scaled constants. setSlot copies a placement onto an ArchiveStore2. The constructor throws, so
 * the class is used only through its static members.
 */
package unnamed;

public class Config2 {

    static final int BITS_FOUR = 0x4;
    /**
     * Assigned in the static block rather than inline, so it gets its value when the class
     * initialises.
     */
    static final int MASK_SCALE_A;
    static final int BITS_EIGHT = 0x8;
    static final int MASK_NEG_A = ((1 << BITS_FOUR) - 1) * -419245651;
    static final int LIMIT_LOW = 43;
    static final int LIMIT_HIGH = 58;

    /**
     * Addition binds tighter than >>>, so this shifts right by 12: 0x12345 gives 0x12. highBitsB,
     * highBitsC and highBitsD compute the same thing.
     */
    public static int highBitsA(int i) {
        return i >>> BITS_EIGHT + BITS_FOUR;
    }

    Config2() throws Throwable {
        throw new Error();
    }

    public static int highBitsD(int datum) {
        return datum >>> BITS_FOUR + BITS_EIGHT;
    }

    public static void setSlot(ArchiveStore2 placementState, WorldViewImpl world, int targetSlot, int originValue, boolean isVertical) {
        if(placementState == null) {
            placementState.setTarget(world, targetSlot, targetSlot, isVertical);
        }
        // originX and originY are stored multiplied by fixed constants, not as passed.
        placementState.target = world;
        placementState.originX = -240498793 * targetSlot;
        placementState.originY = 1097995957 * originValue;
        placementState.flipped = isVertical;
    }

    public static int highBitsB(int value) {
        return value >>> BITS_FOUR + BITS_EIGHT;
    }

    public static int highBitsC(int hash) {
        return hash >>> BITS_FOUR + BITS_EIGHT;
    }

    public static int maskMinusOneA(int value) {
        return (value & -2002782457 * MASK_NEG_A) - 1;
    }

    /**
     * The mask is a constant times MASK_SCALE_A, which is 255 times another constant, so it is
     * fixed once the class loads.
     */
    public static int midBitsA(int value) {
        return (value >>> BITS_FOUR) & -986097525 * MASK_SCALE_A;
    }

    public static int midBitsB(int y) {
        return (y >>> BITS_FOUR) & -458408092 * MASK_SCALE_A;
    }

    public static int midBitsC(int x) {
        return (x >>> BITS_FOUR) & -1437594587 * MASK_SCALE_A;
    }

    public static int maskMinusOneB(int v) {
        return (v & -415485607 * MASK_NEG_A) - 1;
    }

    static {
        MASK_SCALE_A = ((1 << BITS_EIGHT) - 1) * 149499821;
    }
}
