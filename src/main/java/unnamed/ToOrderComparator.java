/*
 * Orders WorldPlayer objects by the difference of their flags values, ascending or descending as
 * fixed at construction. The methods taking Object arguments cast their arguments and delegate to
 * compareByKey. equals and the isSame methods all use Object identity through super.equals. Two
 * separate static helpers sleep for a number of milliseconds and OR a looked-up bit mask into an
 * int.
 */
package unnamed;

import java.util.Comparator;

public class ToOrderComparator implements Comparator {
    static final int FIVE = 5;
    static final String DISPLAY_NAME_KEY = "JX_DISPLAY_NAME";
    static final int THREE = 3;
    public static final int SIXTY_FIVE = 65;
    final boolean ascending;
    
    public boolean isSameRef(Object object) {
        return super.equals(object);
    }
    
    @Override
    public int compare(Object first, Object second) {
        try {
            return compareByKey(this, (WorldPlayer) first, (WorldPlayer) second, -491930169);
        } catch (RuntimeException re) { throw Mode3.wrapError(re, new StringBuilder().append("et.compare(").append(')').toString()); }
    }
    
    public boolean isSameInstance(Object object) {
        return super.equals(object);
    }
    
    public int compareAny(Object first, Object second) {
        return compareByKey(this, (WorldPlayer) first, (WorldPlayer) second, -491930169);
    }
    
    public static int compareByKey(ToOrderComparator comparator, WorldPlayer first, WorldPlayer second, int i) {
        // Always throws a NullPointerException for a null comparator.
        if (comparator == null) {
            return comparator.compareAlt(first, first, i);
        }
        try {
            // The guard is checked only for an ascending comparator, and a descending one accepts
            // any value. Callers in this class pass -491930169.
            if (comparator.ascending && i != -491930169) {
                throw new IllegalStateException();
            }
            // Ascending returns first minus second, so smaller flags sort first. For scaled flags
            // 3 and 7, ascending gives -4 and descending gives 4.
            return (comparator.ascending ? -1604326975 * first.flags - -1604326975 * second.flags : -1604326975 * second.flags - -1604326975 * first.flags);
        } catch (RuntimeException re) { throw Mode3.wrapError(re, new StringBuilder().append("et.al(").append(')').toString()); }
    }
    
    public int compareLoose(Object first, Object second) {
        return compareByKey(this, (WorldPlayer) first, (WorldPlayer) second, -491930169);
    }
    
    @Override
    public boolean equals(Object object) {
        try {
            // The superclass is Object, so this compares references.
            return super.equals(object);
        } catch (RuntimeException re) { throw Mode3.wrapError(re, new StringBuilder().append("et.equals(").append(')').toString()); }
    }
    
    public ToOrderComparator(boolean bool) {
        ascending = bool;
    }
    
    public boolean isSameObject(Object object) {
        return super.equals(object);
    }
    
    /**
     * Non-positive durations return without sleeping. A multiple of 10 is slept as two calls, l -
     * 1 then 1, so 20 becomes 19 and 1. Any other value, such as 15, is slept in one call.
     */
    public static final void flushTicks(long l) {
        try {
            if (l <= 0L) {
                return;
            }
            if (l % 10L == 0L) {
                ClientUtil.sleep(l - 1L);
                ClientUtil.sleep(1L);
            } else {
                ClientUtil.sleep(l);
            }
        } catch (RuntimeException re) { throw Mode3.wrapError(re, new StringBuilder().append("et.al(").append(')').toString()); }
    }
    
    public boolean isSameIdentity(Object object) {
        return super.equals(object);
    }
    
    /**
     * Same flags ordering as compareByKey, but with no guard and no error wrapping; a null
     * comparator throws NullPointerException.
     */
    public static int compareStatic(ToOrderComparator comparator, WorldPlayer first, WorldPlayer second) {
        return (comparator.ascending ? -1604326975 * first.flags - -1604326975 * second.flags : -1604326975 * second.flags - -1604326975 * first.flags);
    }
    
    int compareByFlags(WorldPlayer first, WorldPlayer second) {
        return (ascending ? -1604326975 * first.flags - -1604326975 * second.flags : -1604326975 * second.flags - -1604326975 * first.flags);
    }
    
    /**
     * The width includes both end bits, so bits 4 to 7 give a width of 4. The mask that
     * OutputBuffer.lookup returns for that width is shifted to the start bit and ORed into num,
     * which sets bits without clearing any.
     */
    public static int packBits(int num, int startBitPos, int endBitPos, int unused) {
        try {
            int bitSize = endBitPos - startBitPos + 1;
            int bitMask = OutputBuffer.lookup(bitSize, 1028722680); 
            return num | (bitMask << startBitPos);
        } catch (RuntimeException re) { throw Mode3.wrapError(re, new StringBuilder().append("et.av(").append(')').toString()); }
    }
    
    public int compareItems(Object first, Object second) {
        return compareByKey(this, (WorldPlayer) first, (WorldPlayer) second, -491930169);
    }
    
    int compareAlt(WorldPlayer first, WorldPlayer second, int i) {
        try {
            if (ascending && i != -491930169) {
                throw new IllegalStateException();
            }
            return (ascending ? -1604326975 * first.flags - second.index * -1604326975 : -1604326975 * second.index - -1604326975 * first.index);
        } catch (RuntimeException re) { throw Mode3.wrapError(re, new StringBuilder().append("et.al(").append(')').toString()); }
    }
}
