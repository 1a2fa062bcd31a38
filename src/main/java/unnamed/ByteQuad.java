/*
 * Holds three byte slots that start at -1 and an active byte that starts at 0, with several
 * interchangeable ways to copy all four fields from another instance or set them from arguments.
 * The predicates treat the object as active only while active is strictly positive. reset()
 * restores the constructor defaults, while clear() leaves active at -1 and tertiary at 0, so a
 * cleared object also reads as inactive. Two static helpers only delegate to SeekableFile and
 * LinkedDeque2.
 */
package unnamed;

import java.io.IOException;

public class ByteQuad {
    /**
     * Only a value above zero counts as active for isActive, isEnabled, hasValue and isActiveIn,
     * so 0 and every negative byte read as inactive.
     */
    byte active;
    byte primary = -1;
    byte secondary = -1;
    byte tertiary = -1;
    /**
     * Copies all four byte fields by value, so later writes to other do not reach this object.
     */
    public void copyFrom(ByteQuad other) {
        copyState(other);
    }

    void copyState(ByteQuad other) {
        this.primary = other.primary;
        this.secondary = other.secondary;
        this.tertiary = other.tertiary;
        this.active = other.active;
    }

    /**
     * Returns the length of the file held in the wrapper's file field, and lets any IOException
     * from that call propagate.
     */
    public static long getFileLength(SeekableFile file) throws IOException {
        return file.file.length();
    }
    public boolean isActive() {
        return active > 0;
    }

    public boolean isEnabled() {
        return active > 0;
    }

    /**
     * For a non-null argument, this sets the same values as reset(): the three slots to -1 and
     * active to 0.
     */
    public static void resetState(ByteQuad q) {
        if (q == null) { q.clear(); return; }
        q.primary = -1;
        q.secondary = -1;
        q.tertiary = -1;
        q.active = 0;
    }
    void assignFrom(ByteQuad itemContainer) {
        this.primary = itemContainer.primary;
        this.secondary = itemContainer.secondary;
        this.tertiary = itemContainer.tertiary;
        this.active = itemContainer.active;
    }
    void replaceWith(ByteQuad container) {
        this.primary = container.primary;
        this.secondary = container.secondary;
        this.tertiary = container.tertiary;
        this.active = container.active;
    }
    public void setAll(byte primary, byte secondary, byte tertiary, byte active) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.active = active;
    }
    public void assignAll(byte primary, byte secondary, byte tertiary, byte active) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.active = active;
    }
    /**
     * For a non-null list, the result is the list's countNodes().
     */
    public static int countOf(LinkedDeque2 list) {
        if (list == null) return list.countLinked();
        return list.countNodes();
    }
    public static void assignTo(ByteQuad q, byte primary, byte secondary, byte tertiary, byte active) {
        if (q == null) {q.setAll(primary, primary, primary, primary);}
        q.primary = primary;
        q.secondary = secondary;
        q.tertiary = tertiary;
        q.active = active;
    }
    public void reset() {
        this.primary = -1;
        this.secondary = -1;
        this.tertiary = -1;
        this.active = 0;
    }
    public void setValues(byte primary, byte secondary, byte tertiary, byte active) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.active = active;
    }
    public ByteQuad() {
        this.active = 0;
    }
    public static boolean isActiveIn(ByteQuad q) {
        return q.active > 0;
    }
    public boolean hasValue() {
        return active > 0;
    }
    /**
     * Unlike reset(), active ends at -1 and tertiary at 0; isActive still returns false because -1
     * is not above zero.
     */
    public void clear() {
        this.primary = -1;
        this.secondary = -1;
        this.active = -1;
        this.tertiary = 0;
    }
}
