/*
 * Orders NameEntry objects by compareCurrentNodesChecked, with the ascending flag choosing which
 * entry makes the comparison, so one class sorts in both directions. The object entry points cast
 * both arguments to NameEntry and route through compareTabs with the one guard value it accepts,
 * so other argument types fail with a ClassCastException. Equality is plain object identity.
 */
package unnamed;

import java.util.Comparator;

public class TabComparator implements Comparator {
    final boolean ascending;

    static final int SORT_TYPE = 7;

    public TabComparator(boolean ascending) {
        this.ascending = ascending;
    }

    /**
     * Follows the ascending flag in the same way as compareDescending; neither fixes the direction
     * on its own.
     */
    int compareAscending(NameEntry first, NameEntry second) {
        return this.ascending ? first.compareCurrentNodesChecked(second, (byte) 30) : second
                .compareCurrentNodesChecked(first, (byte) 95);
    }

    /**
     * When ascending, any guard other than 1199925442 throws; the descending path ignores the
     * guard. Swapping the arguments reverses the order without the overflow that negating
     * Integer.MIN_VALUE would cause.
     */
    int compareTabs(NameEntry first, NameEntry second, int guard) {
        try {
            int result = 0;
            if (this.ascending) {
                if (guard != 1199925442) {
                    throw new IllegalStateException();
                }

                result = first.compareCurrentNodesChecked(second, (byte) 57);
            } else {
                result = second.compareCurrentNodesChecked(first, (byte) 117);
            }

            return result;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "wh.al(" + ')');
        }
    }

    int compareDescending(NameEntry first, NameEntry second) {
        return this.ascending ? first.compareCurrentNodesChecked(second, (byte) 109) : second
                .compareCurrentNodesChecked(first, (byte) 68);
    }

    public int compareObjs(Object first, Object second) {
        return this.compareTabs((NameEntry) first, (NameEntry) second, 1199925442);
    }

    public int compareObjsAlt(Object first, Object second) {
        return this.compareTabs((NameEntry) first, (NameEntry) second, 1199925442);
    }

    public boolean identityEquals(Object other) {
        return super.equals(other);
    }

    public int compareRaw(Object first, Object second) {
        return this.compareTabs((NameEntry) first, (NameEntry) second, 1199925442);
    }

    @Override
    public int compare(Object first, Object second) {
        try {
            return this.compareTabs((NameEntry) first, (NameEntry) second, 1199925442);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "wh.compare(" + ')');
        }
    }

    public boolean defaultEquals(Object other) {
        return super.equals(other);
    }

    public boolean objectEquals(Object other) {
        return super.equals(other);
    }

    /**
     * Identity test: true only when other is this same comparator object.
     */
    public static boolean sameAs(TabComparator comparator, Object other) {
        if (comparator == null) {
            comparator.compareObjs(other, other);
        }

        return comparator.equals(other);
    }

    @Override
    public boolean equals(Object other) {
        try {
            return super.equals(other);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "wh.equals(" + ')');
        }
    }
}
