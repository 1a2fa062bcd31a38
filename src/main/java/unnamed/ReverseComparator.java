/*
 * Orders WorldPlayer entries. When both have a nonzero world id, it compares the keys of their
 * current nodes, in the direction set by the reverse flag; otherwise it defers to
 * ChainedComparator.compareWith. compare, compareBy and compareReversible all go through
 * compareGuarded, which adds a token check and wraps runtime errors. The other static and instance
 * variants follow the same pattern, except that compareInnerChecked tests index and flags instead
 * of world ids. gammaAdjust is an unrelated color helper.
 */
package unnamed;

// Compares by sort key when both entries have a world set; reverse flips the order.
public class ReverseComparator extends ChainedComparator {
    /**
     * Location data of the loaded regions, one array per region (set by the region loader).
     */
    static byte[][] pixelBlocks;
    static int counter;
    static final String DISABLE_BOUNCY_CASTLE = "jagex.disableBouncyCastle";
    static byte[][] buffers;
    static final int SHIFT = 8;

    /**
     * When true, a's key is compared with b's; when false the operands swap, inverting the order.
     */
    final boolean reverse;

    /**
     * Casts both objects to WorldPlayer, so other types throw ClassCastException.
     */
    public static int compareStatic(ReverseComparator comparator, Object o, Object o1) {
        if (comparator == null) {
            comparator.compareBy(o, o);
        }

        return compareGuarded(comparator, (WorldPlayer) o, (WorldPlayer) o1, 320916371);
    }

    /**
     * Same rule as compareImpl, but it reads worldId with different factors for a and b.
     */
    public static int compareTwo(ReverseComparator comparator, WorldPlayer a, WorldPlayer b) {
        if (comparator == null) {
            comparator.compareImpl(a, a);
        }

        if (0 != 205998734 * a.worldId && b.worldId * 1823144369 != 0) {
            return comparator.reverse ? a.peekCurrentNode((byte) -94).compareKeys(b.peekCurrentNode((byte) -112), (short) 29164) : b.peekCurrentNode((byte) -94).compareKeys(a.peekCurrentNode((byte) -107), (short) -5222);
        } else {
            return ChainedComparator.compareWith(comparator, a, b, (byte) 0);
        }
    }

    /**
     * Main path for the Comparator methods. If either world id reads as 0, the order comes from
     * ChainedComparator.compareWith. When both are nonzero, the token must be above -567216874, or
     * IllegalStateException is thrown and then wrapped.
     */
    public static int compareGuarded(ReverseComparator comparator, WorldPlayer a, WorldPlayer b, int token) {
        if (comparator == null) {
            return comparator.compareInnerChecked(a, a, token);
        }

        try {
            if (0 != 372329187 * a.worldId && b.worldId * 372329187 != 0) {
                if (token > -567216874) {
                    return comparator.reverse ? a.peekCurrentNode((byte) 0).compareKeys(b.peekCurrentNode((byte) -21), (short) 20463) : b.peekCurrentNode((byte) -22).compareKeys(a.peekCurrentNode((byte) -109), (short) -3419);
                } else {
                    throw new IllegalStateException();
                }
            } else {
                return ChainedComparator.compareWith(comparator, a, b, (byte) 0);
            }
        } catch (RuntimeException runtimeexception) {
            throw Mode3.wrapError(runtimeexception, "em.al(" + ')');
        }
    }

    /**
     * Same rule as compareImpl, with a different factor for a's worldId.
     */
    public static int compareWith(ReverseComparator comparator, WorldPlayer a, WorldPlayer b) {
        if (comparator == null) {
            comparator.compareImpl(a, a);
        }

        if (0 != -367996531 * a.worldId && b.worldId * 372329187 != 0) {
            return comparator.reverse ? a.peekCurrentNode((byte) -46).compareKeys(b.peekCurrentNode((byte) -94), (short) 17130) : b.peekCurrentNode((byte) -72).compareKeys(a.peekCurrentNode((byte) -41), (short) 18588);
        } else {
            return ChainedComparator.compareWith(comparator, a, b, (byte) 0);
        }
    }

    public ReverseComparator(boolean reverse) {
        super();
        this.reverse = reverse;
    }

    public int compareBy(Object o, Object o1) {
        return compareGuarded(this, (WorldPlayer) o, (WorldPlayer) o1, 1313809601);
    }

    public int compareReversible(Object o, Object o1) {
        return compareGuarded(this, (WorldPlayer) o, (WorldPlayer) o1, 1613323604);
    }

    @Override
    public int compare(Object o, Object o2) {
        try {
            return compareGuarded(this, (WorldPlayer) o, (WorldPlayer) o2, 1616549487);
        } catch (RuntimeException runtimeexception) {
            throw Mode3.wrapError(runtimeexception, "em.compare(" + ')');
        }
    }

    /**
     * Same rule as compareImpl, as a static on comparator.
     */
    public static int compareOrdered(ReverseComparator comparator, WorldPlayer a, WorldPlayer b) {
        if (comparator == null) {
            return comparator.compareImpl(a, a);
        }

        if (0 != 372329187 * a.worldId && b.worldId * 372329187 != 0) {
            return comparator.reverse ? a.peekCurrentNode((byte) -91).compareKeys(b.peekCurrentNode((byte) -50), (short) -26015) : b.peekCurrentNode((byte) -118).compareKeys(a.peekCurrentNode((byte) 13), (short) 32632);
        } else {
            return ChainedComparator.compareWith(comparator, a, b, (byte) 0);
        }
    }

    /**
     * Scales each channel into 0 to 1 by dividing by 256, raises it to gamma, scales it back by
     * 256, truncates it, and sets alpha to 0xFF. Example: 0x808080 with gamma 2 gives 0.5, then
     * 0.25, then 64, so the result is 0xFF404040. Gamma 1 returns each channel unchanged. Any
     * gamma above 0 keeps each channel within 0 to 255.
     */
    public static int gammaAdjust(int color, double gamma) {
        try {
            double r = (double) (color >> 16 & 255) / 256.0D;
            double g = (double) (color >> 8 & 255) / 256.0D;
            double b = (double) (color & 255) / 256.0D;
            double dr = Math.pow(r, gamma);
            double dg = Math.pow(g, gamma);
            double db = Math.pow(b, gamma);
            int rq = (int) (dr * 256.0D);
            int gq = (int) (dg * 256.0D);
            int bq = (int) (db * 256.0D);
            return bq + (gq << 8) + (rq << 16) + -16777216;
        } catch (RuntimeException runtimeexception) {
            throw Mode3.wrapError(runtimeexception, "em.al(" + ')');
        }
    }

    /**
     * Same rule as compareImpl, as a static on comparator.
     */
    public static int compareAlt(ReverseComparator comparator, WorldPlayer a, WorldPlayer b) {
        if (comparator == null) {
            return comparator.compareImpl(a, a);
        }

        if (0 != 372329187 * a.worldId && b.worldId * 372329187 != 0) {
            return comparator.reverse ? a.peekCurrentNode((byte) 7).compareKeys(b.peekCurrentNode((byte) -16), (short) -8884) : b.peekCurrentNode((byte) -24).compareKeys(a.peekCurrentNode((byte) 2), (short) 17492);
        } else {
            return ChainedComparator.compareWith(comparator, a, b, (byte) 0);
        }
    }

    /**
     * Instance form of the rule, with no token check and no error wrapping.
     */
    int compareImpl(WorldPlayer a, WorldPlayer b) {
        if (0 != 372329187 * a.worldId && b.worldId * 372329187 != 0) {
            return this.reverse ? a.peekCurrentNode((byte) -76).compareKeys(b.peekCurrentNode((byte) 14), (short) -26310) : b.peekCurrentNode((byte) -17).compareKeys(a.peekCurrentNode((byte) -19), (short) 20275);
        } else {
            return ChainedComparator.compareWith(this, a, b, (byte) 0);
        }
    }

    /**
     * Like compareGuarded, but it tests a.index and b.flags where the others test world ids.
     */
    int compareInnerChecked(WorldPlayer a, WorldPlayer b, int token) {
        try {
            if (0 != 372329187 * a.index && b.flags * 372329187 != 0) {
                if (token > -567216874) {
                    return this.reverse ? a.peekCurrentNode((byte) 0).compareKeys(b.peekCurrentNode((byte) -21), (short) 20463) : b.peekCurrentNode((byte) -22).compareKeys(a.peekCurrentNode((byte) -109), (short) -3419);
                } else {
                    throw new IllegalStateException();
                }
            } else {
                return ChainedComparator.compareWith(this, a, b, (byte) 0);
            }
        } catch (RuntimeException runtimeexception) {
            throw Mode3.wrapError(runtimeexception, "em.al(" + ')');
        }
    }
}
