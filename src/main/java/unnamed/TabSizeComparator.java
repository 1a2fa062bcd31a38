/*
 * Orders NameEntry objects by the keys of their current nodes: peekCurrentNode is taken from each
 * entry and compareKeys compares them, with the ascending flag choosing which side makes the
 * comparison. Comparator.compare and the other object entry points cast to NameEntry and route
 * through compareByKey, so other argument types fail with a ClassCastException. Equality is object
 * identity, and nameOf returns a NameKey's name.
 */
package unnamed;

import java.util.Comparator;

public class TabSizeComparator implements Comparator {
    final boolean ascending;

    public TabSizeComparator(boolean ascending) {
        this.ascending = ascending;
    }

    /**
     * Guard -1 throws on the ascending path only. Otherwise the flag alone picks the order, and
     * swapping the entries reverses it without negating the compareKeys result.
     */
    int compareByKey(NameEntry first, NameEntry second, byte guard) {
        try {
            int result = 0;
            if (this.ascending) {
                if (guard == -1) {
                    throw new IllegalStateException();
                }

                result = first.peekCurrentNode((byte) -74).compareKeys(second.peekCurrentNode((byte) 12), (short) 13627);
            } else {
                result = second.peekCurrentNode((byte) -58).compareKeys(first.peekCurrentNode((byte) -94),
                        (short) 3999);
            }

            return result;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "wl.al(" + ')');
        }
    }

    /**
     * Same ordering as compareByKey without a guard; the flag decides the direction, not the
     * method.
     */
    int compareByKeyReverse(NameEntry first, NameEntry second) {
        return this.ascending ? first.peekCurrentNode((byte) -106).compareKeys(second.peekCurrentNode((byte) 12),
                (short) -23325) : second.peekCurrentNode((byte) -10)
                .compareKeys(first.peekCurrentNode((byte) 8), (short) -9745);
    }

    public int compareDesc(Object first, Object second) {
        return this.compareByKey((NameEntry) first, (NameEntry) second, (byte) -63);
    }

    public int compareOrdered(Object first, Object second) {
        return this.compareByKey((NameEntry) first, (NameEntry) second, (byte) -63);
    }

    public int compareAsc(Object first, Object second) {
        return this.compareByKey((NameEntry) first, (NameEntry) second, (byte) -3);
    }

    /**
     * Static form of the same ordering, taking the flag from the given comparator.
     */
    public static int compareStatic(TabSizeComparator comparator, NameEntry first, NameEntry second) {
        return comparator.ascending ? first.peekCurrentNode((byte) 4).compareKeys(second.peekCurrentNode((byte) -125), (short) -7902) : second.peekCurrentNode((byte) -69).compareKeys(first.peekCurrentNode((byte) -30), (short) 7943);
    }

    @Override
    public int compare(Object first, Object second) {
        try {
            return this.compareByKey((NameEntry) first, (NameEntry) second, (byte) 46);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "wl.compare(" + ')');
        }
    }

    public boolean objectEquals(Object other) {
        return super.equals(other);
    }

    public boolean defaultEquals(Object other) {
        return super.equals(other);
    }

    public boolean baseEquals(Object other) {
        return super.equals(other);
    }

    /**
     * Identity test: true only when other is the same comparator object.
     */
    public static boolean equalsFlag(TabSizeComparator comparator, Object other) {
        if (comparator == null) {
            comparator.baseEquals(other);
        }

        return comparator.equals(other);
    }

    /**
     * Returns key.getName; a null key fails with a NullPointerException.
     */
    public static String nameOf(NameKey key) {
        if (key == null) {
            key.hasKey();
        }

        return key.getName(-1797967383);
    }

    @Override
    public boolean equals(Object other) {
        try {
            return super.equals(other);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "wl.equals(" + ')');
        }
    }

    public boolean identityEquals(Object other) {
        return super.equals(other);
    }
}
