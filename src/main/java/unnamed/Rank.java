/*
 * A fixed set of rank constants, each holding a rank index and an order, both stored multiplied by
 * constants. The code getters return order times 1074596669, except getIndex, which uses another
 * multiplier. The boolean checks compare identity with PRIMARY or NONE. resetAll and rebaseQueue
 * are static helpers for FriendsChat and CacheRoot that share no state with the constants.
 */
package unnamed;

public class Rank implements Codeable {

    final int rank;
    static final Rank ZERO;
    static final Rank TWO;
    public static final Rank NONE = new Rank(0x4, 0);
    public static final Rank PRIMARY = new Rank(0x3, 2);
    static final Rank ONE;
    static final Rank FIVE;
    /**
     * Stored times -94919659; the getters scale it back by their own multiplier.
     */
    final int order;

    /**
     * Calls resetFriendState on each entry from 0 up to currentSize. Each entry is cast to
     * ChatMember, so any other type throws ClassCastException.
     */
    public static void resetAll(FriendsChat chat) {
        if(null == chat) {
            chat.getMyRank();
        }
        for (int i = 0; i < chat.currentSize(17895425); i++) {
            ((ChatMember)chat.getAt(i, (byte)-105)).resetFriendState((byte)-7);
        }
    }

    public boolean isPrimary() {
        return this == PRIMARY;
    }

    public int getOrder() {
        return order * 1074596669;
    }

    public int getCode() {
        return order * 1074596669;
    }

    public int getIndex() {
        // Multiplies by 1420374020 rather than the 1074596669 the other getters use.
        return order * 1420374020;
    }

    /**
     * Skipped when elapsed is zero or negative. Example: elapsed 5, entry times 12 and 20, and
     * nextEventTime 15 become 7, 15 and 10. elapsed then resets to 0, so a second call changes
     * nothing.
     */
    public static void rebaseQueue(CacheRoot node) {
        // moves every queued entry and the node back by the pending shift
        if (node.elapsed > 0) {
            for (AbstractPathNode entry = (AbstractPathNode) node.pending.first(); entry != null; entry = (AbstractPathNode) node.pending.next()) {
                entry.time -= node.elapsed;
            }
            node.nextEventTime -= node.elapsed;
            node.elapsed = 0;
        }
    }

    Rank(int rankIndex, int order) {
        rank = 418779397 * rankIndex;
        this.order = -94919659 * order;
    }

    public int getValue() {
        return order * 1074596669;
    }

    public boolean isSecondary() {
        return this == PRIMARY;
    }

    public boolean isTertiary() {
        return this == PRIMARY;
    }

    public static boolean isSpecial(Rank rank, int dummy) {
        if(null == rank) {
            return rank.isBase(dummy);
        }
        try {
            // PRIMARY gives true only when dummy is below -2059882760. At or above that it throws
            // IllegalStateException, which the catch wraps.
            if (rank == PRIMARY) {
                if (dummy >= -2059882760) {
                    throw new IllegalStateException();
                }
                return true;
            }
            return false;
        } catch (RuntimeException runtimeexception) {
            throw Mode3.wrapError(runtimeexception, "wp.al(" + ')');
        }
    }

    public boolean isQuaternary() {
        return this == PRIMARY;
    }

    public int getLevel(int dummy) {
        try {
            return order * 1074596669;
        } catch (RuntimeException runtimeexception) {
            throw Mode3.wrapError(runtimeexception, "wp.ab(" + ')');
        }
    }

    /**
     * Same rule as isSpecial, applied to NONE.
     */
    public boolean isBase(int dummy) {
        try {
            if (this == NONE) {
                if (dummy >= -2059882760) {
                    throw new IllegalStateException();
                }
                return true;
            }
            return false;
        } catch (RuntimeException runtimeexception) {
            throw Mode3.wrapError(runtimeexception, "wp.al(" + ')');
        }
    }

    static {
        // These run after the inline NONE (order 0) and PRIMARY (order 2); TWO, FIVE, ZERO and ONE
        // get orders 5 to 8.
        TWO = new Rank(0x2, 5);
        FIVE = new Rank(0x5, 6);
        ZERO = new Rank(0x0, 7);
        ONE = new Rank(0x1, 8);
    }

    /**
     * Satisfies Codeable by forwarding to getLevel.
     */
    @Override
    public int getCode(int guard) {
        return this.getLevel(guard);
    }
}
