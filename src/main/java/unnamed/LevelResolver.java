/*
 * Holds three shared LevelResolver instances and a static rule that maps a level index to another
 * index, based on flag bits in a world view's settings array.
 */
package unnamed;

public class LevelResolver {

    public static final LevelResolver DEFAULT;
    static final int CHUNK_SIZE = 16;
    public static final LevelResolver SECONDARY;
    static final int MAX_LEVEL_INDEX = 7;
    public static final LevelResolver PRIMARY = new LevelResolver();

    static {
        DEFAULT = new LevelResolver();
        SECONDARY = new LevelResolver();
    }

    LevelResolver() {
    }

    /**
     * Flag 8 on the given cell returns 0. Otherwise, above level 0, flag 2 on level 1's cell
     * returns one lower, so level 2 gives 1; else the index is unchanged. Those first two branches
     * throw unless token is 37926091.
     */
    static int resolveLevel(WorldViewImpl worldView, int levelIndex, int regionX, int regionY, int token) {
        try {
            if (0 != (worldView.settings[levelIndex][regionX][regionY] & 8)) {
                if(37926091 != token) throw new IllegalStateException();
                return 0;
            } else if (levelIndex > 0 && 0 != (worldView.settings[1][regionX][regionY] & 2)) {
                if(37926091 != token) throw new IllegalStateException();
                return levelIndex - 1;
            } else {
                return levelIndex;
            }
        } catch (RuntimeException ex) {
            throw Mode3.wrapError(ex, "ta.ak(" + ')');
        }
    }
}
