/*
 * Holds one tile entry: its id, its tile array with width, its flags, and whether it is solid and
 * visible. Also has static accessors for a ValueArray's long data and an AuthHeader's scaled
 * offsets.
 */
package unnamed;

public class TileData extends AudioFilter {

    public int id;
    public int width;
    public short[] tiles;
    public boolean solid;
    int flags;

    boolean visible = false;

    /**
     * isVisible and isVisibleFlag both return the same field.
     */
    boolean isVisible() {
        return this.visible;
    }

    TileData(int id, short[] tiles, int width, int flags, boolean solid, boolean visible) {
        this.id = id;
        this.tiles = tiles;
        this.width = width;
        this.flags = flags;
        this.solid = solid;
        this.visible = visible;
    }

    public static long[] getLongData(ValueArray array) {
        return array.longData;
    }

    public static int getTileHeight(AuthHeader gridLayout, int axis) {
        if (gridLayout == null) {
            gridLayout.getTextureToReplaceWith();
        }

        // Axis 0 selects the X offset; any other value selects the Y offset, each multiplied by
        // its own constant.
        return axis == 0 ? -1018613229 * gridLayout.offsetX : -251654771 * gridLayout.offsetY;
    }

    boolean isVisibleFlag() {
        return this.visible;
    }
}
