/*
 * Each constant wraps one bit of a 32-bit mask, from BIT_0 (0x1) to BIT_31 (0x80000000), stored
 * multiplied by a fixed constant. getCode, getIndex, getValue, getOrder and getLevel all return
 * that stored value times a second constant, and getCode(int) forwards to getLevel, so all of them
 * agree. ACTIVITY is another name for the BIT_10 instance. The static helpers flushCaches,
 * getMasterVolume and isUnlinked work on other classes and share no state with the constants.
 */
package unnamed;

public class FlagConstants implements Codeable {
    static final FlagConstants BIT_26;
    public static final FlagConstants BIT_1;
    public static final FlagConstants BIT_2;
    public static final FlagConstants BIT_3;
    /**
     * Holds the bit times -1734254901, not the bit itself; the getters multiply it by 1482331875
     * before returning it.
     */
    final int bitMask;
    static final FlagConstants BIT_5;
    static final FlagConstants BIT_6;
    static final FlagConstants BIT_7;
    public static final FlagConstants BIT_8;
    static final FlagConstants BIT_9;
    public static final FlagConstants BIT_10;
    static final FlagConstants BIT_24;
    static final FlagConstants BIT_4;
    static final FlagConstants BIT_13;
    static final FlagConstants BIT_14;
    public static final FlagConstants BIT_30;
    public static final FlagConstants BIT_16;
    static final FlagConstants BIT_17;
    static final FlagConstants BIT_18;
    static final FlagConstants BIT_11;
    static final FlagConstants BIT_20;
    static final FlagConstants BIT_12;
    static final FlagConstants BIT_22;
    static final FlagConstants BIT_15;
    static final FlagConstants BIT_19;
    public static final FlagConstants BIT_25;
    static final FlagConstants BIT_31;
    public static final FlagConstants BIT_27;
    static final FlagConstants BIT_28;
    public static final FlagConstants BIT_29;
    public static final FlagConstants BIT_0 = new FlagConstants(0x1);
    static final FlagConstants BIT_23;
    static final FlagConstants BIT_21;
    /**
     * The world flag BufferedStream.isActivityFlagSet tests: the first bit above those that
     * WorldEntry names (0 to 9).
     */
    static final FlagConstants ACTIVITY;

    /**
     * Flushes Model2.cache. A RuntimeException comes back wrapped with a location tag.
     */
    public static void flushCaches(byte mode) {
        try {
            Model2.cache.flush();
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "wt.ab(" + ')');
        }
    }

    /**
     * The two-argument constructor ignores its boolean, so BIT_6, built with true, stores its mask
     * the same way as BIT_7, built without it.
     */
    FlagConstants(int bit) {
        this(bit, false);
    }

    /**
     * Gives the same result as getCode(), getIndex(), getValue() and getOrder(); the try only
     * wraps errors with a tag.
     */
    public int getLevel(int dummy) {
        try {
            return bitMask * 1482331875;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "wt.ab(" + ')');
        }
    }

    public static void applyOffset(PathfindingEntity entity, int x, int y) {
        if(entity == null) {
            entity.noopUpdate(x, x);
        }
    }

    public int getCode() {
        return bitMask * 1482331875;
    }

    /**
     * Returns prefs.masterVolume multiplied by a fixed constant; a null prefs throws.
     */
    public static int getMasterVolume(ClientPreferences prefs) {
        return -1328175181 * prefs.masterVolume;
    }

    public int getIndex() {
        return bitMask * 1482331875;
    }

    /**
     * True when the request has a url, or when it has none and no reply. Only a request with no
     * url but a reply gives false.
     */
    public static boolean isUnlinked(RestRequest request) {
        return (null != request.url || request.reply == null);
    }

    FlagConstants(int bit, boolean dummy) {
        bitMask = -1734254901 * bit;
    }

    public int getValue() {
        return bitMask * 1482331875;
    }

    public int getOrder() {
        return bitMask * 1482331875;
    }

    static {
        // These run after BIT_0's inline initializer, in the order written. BIT_31 is 0x80000000,
        // the sign bit, so its raw mask is negative.
        BIT_1 = new FlagConstants(0x2);
        BIT_2 = new FlagConstants(0x4);
        BIT_3 = new FlagConstants(0x8);
        BIT_4 = new FlagConstants(0x10);
        BIT_5 = new FlagConstants(0x20);
        BIT_6 = new FlagConstants(0x40, true);
        BIT_7 = new FlagConstants(0x80);
        BIT_8 = new FlagConstants(0x100, true);
        BIT_9 = new FlagConstants(0x200);
        BIT_10 = new FlagConstants(0x400);
        // Must come after BIT_10 is assigned; placed earlier, ACTIVITY would copy null.
        ACTIVITY = BIT_10;
        BIT_11 = new FlagConstants(0x800);
        BIT_12 = new FlagConstants(0x1000);
        BIT_13 = new FlagConstants(0x2000);
        BIT_14 = new FlagConstants(0x4000);
        BIT_15 = new FlagConstants(0x8000);
        BIT_16 = new FlagConstants(0x10000);
        BIT_17 = new FlagConstants(0x20000);
        BIT_18 = new FlagConstants(0x40000);
        BIT_19 = new FlagConstants(0x80000);
        BIT_20 = new FlagConstants(0x100000);
        BIT_21 = new FlagConstants(0x200000);
        BIT_22 = new FlagConstants(0x400000);
        BIT_23 = new FlagConstants(0x800000);
        BIT_24 = new FlagConstants(0x1000000);
        BIT_25 = new FlagConstants(0x2000000);
        BIT_26 = new FlagConstants(0x4000000, true);
        BIT_27 = new FlagConstants(0x8000000);
        BIT_28 = new FlagConstants(0x10000000);
        BIT_29 = new FlagConstants(0x20000000, true);
        BIT_30 = new FlagConstants(0x40000000, true);
        BIT_31 = new FlagConstants(0x80000000);
    }

    /**
     * Satisfies Codeable by forwarding to getLevel.
     */
    @Override
    public int getCode(int guard) {
        return this.getLevel(guard);
    }
}
