package unnamed;

/**
 * Holds an id, an origin X and a min/max rectangle read from a packet buffer.
 */
public class BoundingBox {

    float maxX;

    static final int HASH_SEED = 286331153;

    static final int PRIORITY = 53;

    static Frame3 sharedCodec;

    /**
     * The map's underlay and overlay ids per plane and tile, read from the region files and
     * dropped plane by plane once the scene is built.
     */
    static short[][][] underlayIds;

    static short[][][] overlayIds;

    /**
     * The colour drift added to tile hues and lightnesses (read times -2052715237 and 2112097545),
     * and the lowest plane that holds a tile or location (read times -1729561131).
     */
    static int driftX;

    static int driftY;

    static int minPlane;

    float maxY;

    BoundingBox next;

    /**
     * Builds a new array on each call, so a caller may change it freely. The order is UNSET,
     * SECOND, THIRD, FIRST.
     */
    public static ElementType2[] allDirections(int guard) {
        try {
            return new ElementType2[]{ElementType2.UNSET, ElementType2.SECOND, ElementType2.THIRD, ElementType2.FIRST};
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "fr.al(" + ')');
        }
    }

    /**
     * Layout is a signed short id, then five floats: originX, minX, minY, maxX, maxY. The read
     * order must match this layout.
     */
    void readBounds(Buffer3 buffer, int guard, int unused) {
        try {
            this.id = buffer.readShortSigned(1542010107) * -1191690203;
            this.originX = buffer.readFloat(-326165211);
            this.minX = buffer.readFloat(-471788211);
            this.minY = buffer.readFloat(-1476913481);
            this.maxX = buffer.readFloat(-1059001941);
            this.maxY = buffer.readFloat(-720760115);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "fr.al(" + ')');
        }
    }

    int id;

    float originX;

    float minX;

    static public void readBoundsInto(BoundingBox box, Buffer3 buffer, int guard) {
        if (box == null) {
            box.readState(buffer, guard);
        }

        box.id = buffer.readShortSigned(1425446711) * -1191690203;
        box.originX = buffer.readFloat(-1655251015);
        box.minX = buffer.readFloat(-1803998315);
        box.minY = buffer.readFloat(-733831513);
        box.maxX = buffer.readFloat(-1749852485);
        box.maxY = buffer.readFloat(-960490035);
    }

    float minY;

    /**
     * All four bounds start at Float.MAX_VALUE, so a box that was never read has min equal to max.
     * id and originX stay 0.
     */
    BoundingBox() {
    minX = Float.MAX_VALUE;
    minY = Float.MAX_VALUE;
    maxX = Float.MAX_VALUE;
    maxY = Float.MAX_VALUE;
}

    void readState(Buffer3 buffer, int guard) {
        this.id = buffer.readShortSigned(529638939) * -1191690203;
        this.originX = buffer.readFloat(-1803062325);
        this.minX = buffer.readFloat(-2037709949);
        this.minY = buffer.readFloat(-873376596);
        this.maxX = buffer.readFloat(-472868909);
        this.maxY = buffer.readFloat(-1948112467);
    }

}
