/*
 * Holds a sprite's size, its offset and its halved size, and formats them as text such as "32x16
 * (offset 2,4)". The constructor multiplies each value by a constant before storing it, and the
 * formatters multiply each field by another constant when reading it.
 */
package unnamed;

public class SpriteBounds {
    final int width;

    final int height;

    final int offsetX;

    final int offsetY;

    final int halfWidth;

    final int halfHeight;

    public String formatBounds() {
        return String.format("%dx%d (offset %d,%d)", -1146015657 * this.width, 1544185167 * this.height, 868634633 * this.offsetX, this.offsetY * -1661246963);
    }

    public String formatBoundsAlt() {
        return String.format("%dx%d (offset %d,%d)", -1146015657 * this.width, this.height * 1544185167, 868634633 * this.offsetX, this.offsetY * -1661246963);
    }

    @Override
    public String toString() {
        try {
            return String.format("%dx%d (offset %d,%d)", -1146015657 * this.width, 1544185167 * this.height, 868634633 * this.offsetX, this.offsetY * -1661246963);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "wi.toString(" + ')');
        }
    }

    SpriteBounds(int width, int height, int offsetX, int offsetY) {
        this.width = width * -435504281;
        this.height = height * 193827247;
        this.offsetX = -683262407 * offsetX;
        this.offsetY = offsetY * -1447248699;
        // Integer division rounds odd sizes down: a width of 7 gives a half width of 3.
        this.halfWidth = 1813369027 * (width / 2);
        this.halfHeight = 937089355 * (height / 2);
    }
}
