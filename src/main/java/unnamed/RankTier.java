/*
 * Defines seventeen fixed tiers with ids 0 to 16. Each tier keeps an id, a value and a level,
 * stored multiplied by constants, while the name and the last constructor argument are not kept.
 * findById and findByIndex look a number up in the same ordered array through ZoneList.findById
 * and fall back to ZERO. Most accessors scale value by -1452172589 or level by 1985932271. getCode
 * returns getCount, and getPriority supplies the column index that SlotWriteTask writes into.
 */
package unnamed;

import java.util.Iterator;

public class RankTier implements Codeable {

    static final RankTier NINE = new RankTier(9, 9, (String) null, 8, 3);

    static final RankTier ZERO = new RankTier(0, 0, (String) null, -1, -1);

    static final RankTier TWO = new RankTier(2, 2, (String) null, 1, 2);

    static final RankTier THREE = new RankTier(3, 3, (String) null, 2, 2);

    static final RankTier FOUR = new RankTier(4, 4, (String) null, 3, 1);

    static Iterator cachedIterator;

    static final RankTier SIX = new RankTier(6, 6, (String) null, 5, 1);

    static final RankTier SEVEN = new RankTier(7, 7, (String) null, 6, 3);

    static final RankTier EIGHT = new RankTier(8, 8, (String) null, 7, 3);

    final int id;

    static final RankTier TEN = new RankTier(10, 10, (String) null, 0, 7);

    static final RankTier ELEVEN = new RankTier(11, 11, (String) null, 1, 7);

    static final RankTier TWELVE = new RankTier(12, 12, (String) null, 2, 7);

    static final RankTier THIRTEEN = new RankTier(13, 13, (String) null, 3, 7);

    static final RankTier FOURTEEN = new RankTier(14, 14, (String) null, 4, 7);

    static final RankTier FIFTEEN = new RankTier(15, 15, (String) null, 5, 7);

    static final RankTier FIVE = new RankTier(5, 5, (String) null, 4, 1);

    public static final int MAX_ITEMS = 8;

    final int value;

    final int level;

    static final RankTier ONE = new RankTier(1, 1, (String) null, 0, 2);

    static final RankTier SIXTEEN = new RankTier(16, 16, (String) null, 0, 5);

    public static final int DEFAULT_CAPACITY = 67;

    public int getSize() {
        return -1452172589 * this.value;
    }

    public int getCount(int guard) {
        try {
            return -1452172589 * this.value;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "fw.ab(" + ')');
        }
    }

    public int getMaxSize() {
        return 2014641402 * this.value;
    }

    public int getMinSize() {
        return -1452172589 * this.value;
    }

    public int getSizeAlt() {
        return -1340522194 * this.value;
    }

    public static int countItems(TextBuffer buffer) {
        if (buffer == null) {
            buffer.count();
        }

        return buffer.chars.size();
    }

    /**
     * Only id, value and level are stored, so two tiers can't be told apart by name or group.
     */
    RankTier(int id, int value, String name, int level, int group) {
        this.id = id * -176883231;
        this.value = -370029221 * value;
        this.level = level * 1748607759;
    }

    public static int getPriority(RankTier tier, int guard) {
        if (tier == null) {
            // For a tier that is not null, the decoded level is returned, and SlotWriteTask uses
            // it as the second index of a track table.
            return tier.getCapacity(guard);
        }

        try {
            return tier.level * 1985932271;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "fw.ac(" + ')');
        }
    }

    static RankTier findById(int id) {
        // The array is rebuilt on each call in id order. When ZoneList.findById returns null, ZERO
        // is returned, so callers never receive null.
        RankTier tier = (RankTier) ZoneList.findById(new RankTier[]{ZERO, ONE, TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT, NINE, TEN, ELEVEN, TWELVE, THIRTEEN, FOURTEEN, FIFTEEN, SIXTEEN}, id, (byte) -118);
        if (null == tier) {
            tier = ZERO;
        }

        return tier;
    }

    static RankTier findByIndex(int index) {
        // Makes the same call with the same array as findById, so an index and an id select the
        // same tier.
        RankTier tier = (RankTier) ZoneList.findById(new RankTier[]{ZERO, ONE, TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT, NINE, TEN, ELEVEN, TWELVE, THIRTEEN, FOURTEEN, FIFTEEN, SIXTEEN}, index, (byte) -120);
        if (null == tier) {
            tier = ZERO;
        }

        return tier;
    }

    int getLevel() {
        return this.level * 1985932271;
    }

    public static void flushStream(Buffer3 buffer, int offset, int guard) {
        try {
            // When GameState.randomAccess is set, 24 bytes from buffer.data starting at offset are
            // written at the start of the file. Any exception from seek or write is swallowed, and
            // a null randomAccess makes the call do nothing.
            if (null != GameState.randomAccess) {
                if (guard != 750264998) {
                    throw new IllegalStateException();
                }
                try {
                    GameState.randomAccess.seek(0L);
                    GameState.randomAccess.write(buffer.data, offset, 24, 1989573126);
                } catch (Exception ignored) {
                }
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "fw.as(" + ')');
        }
    }

    /**
     * Returns the same result as getLevel and getPriority.
     */
    int getWeight() {
        return this.level * 1985932271;
    }

    int getCapacity(int guard) {
        try {
            return -1452172589 * this.value;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "fw.ab(" + ')');
        }
    }


    @Override
    public int getCode(int guard) {
        // A tier's code is its count, so codes follow the value field through the same scaling as
        // getCapacity.
        return this.getCount(guard);
    }
}
