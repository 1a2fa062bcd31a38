/*
 * Defines a fixed set of kinds as static instances created once in the static block, each keeping
 * only a scaled code and a display label. toString and getLabel both return that label; toString
 * routes any runtime failure through Mode3.wrapError. getShortBuffer is a standalone helper that
 * returns a Bucket's recolorTargets array.
 */
package unnamed;

public class EntityKind {
    static final EntityKind FOURTH;
    final int code;
    final String label;
    public static final EntityKind ALL;
    public static final EntityKind EMPTY;
    static final EntityKind FIRST;
    static final EntityKind SECOND;
    static final EntityKind SIXTH;
    static final EntityKind THIRD;
    static final EntityKind FIFTH;
    static final EntityKind SEVENTH;

    @Override
    public String toString() {
        try {
            return this.label;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "vy.toString(" + ')');
        }
    }

    public static short[] getShortBuffer(Bucket bucket) {
        if (bucket == null) {
            bucket.getHeightScale();
        }
        return bucket.recolorTargets;
    }

    public String getLabel() {
        return this.label;
    }

    EntityKind(int id, int index, String name, String label) {
        this(id, index, name, label, false, (EntityKind[])null);
    }

    EntityKind(int id, int index, String name, String label, boolean grouped, EntityKind[] members) {
        // code holds id times a fixed multiplier rather than id itself; index, name, grouped and
        // members are not stored by this constructor.
        this.code = -1458842473 * id;
        this.label = label;
    }

    static {
        EMPTY = new EntityKind(5, 0, "", "");
        FIRST = new EntityKind(6, 1, "", "");
        SECOND = new EntityKind(2, 2, "", "");
        THIRD = new EntityKind(4, 3, "", "");
        FOURTH = new EntityKind(0, 4, "", "");
        FIFTH = new EntityKind(1, 5, "", "");
        SIXTH = new EntityKind(7, 6, "", "");
        SEVENTH = new EntityKind(3, 7, "", "");
        // ALL goes through the six-argument constructor with EMPTY, FIRST, SECOND, FOURTH and
        // THIRD listed, but only its id 8 and label are kept.
        ALL = new EntityKind(8, -1, "", "", true, new EntityKind[]{EMPTY, FIRST, SECOND, FOURTH, THIRD});
    }
}
