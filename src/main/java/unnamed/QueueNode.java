/*
 * Adds a second pair of links, next3 and previous3, beside those inherited from ListNode2, so one
 * node can sit in two lists at once. The unlink methods touch only this second pair. drawClipped
 * is a separate sprite blit that clips to Sprite's clip rectangle before copying pixels.
 */
package unnamed;

public class QueueNode extends ListNode2 {
    /**
     * A long timestamp carried by the node.
     */
    public long timestamp;
    public QueueNode next3;
    public QueueNode previous3;

    /**
     * A null node throws NullPointerException from the call on it; otherwise it behaves like
     * unlinkStatic.
     */
    public static void unlinkSafe(QueueNode node) {
        if(node == null) {
            node.unlinkReverse();
        } else {
            if(node.previous3 == null) {
                return;
            }

            node.previous3.next3 = node.next3;
            node.next3.previous3 = node.previous3;
            node.next3 = null;
            node.previous3 = null;
        }
    }

    /**
     * Clips the sprite against Sprite's clip bounds, then copies the visible block. srcOffset and
     * destOffset mark the first visible pixel; srcStep and destStep are what each row skips to
     * reach the next row. With a 10x10 sprite, a raster 100 wide, zero offsets, x = -3 and
     * clipLeft 0, the result is width 7, srcOffset 3, destOffset 0, srcStep 3 and destStep 93.
     */
    public static void drawClipped(Sprite sprite, int x, int y) {
        int drawX = x + sprite.offsetX;
        int drawY = y + sprite.offsetY;
        int destOffset = drawX + drawY * Rasterizer2.width;
        int srcOffset = 0;
        int height = sprite.height;
        int width = sprite.width;
        int destStep = Rasterizer2.width - width;
        int srcStep = 0;
        int clip;
        // Rows above the clip top are skipped in both source and destination by advancing one full
        // row width per clipped row.
        if(drawY < Sprite.clipTop) {
            clip = Sprite.clipTop - drawY;
            height -= clip;
            drawY = Sprite.clipTop;
            srcOffset += clip * width;
            destOffset += clip * Rasterizer2.width;
        }

        // A bottom overhang needs only a smaller height, since drawing starts at the top.
        if(drawY + height > Sprite.clipBottom) {
            height -= drawY + height - Sprite.clipBottom;
        }

        // Left clipping shifts both start offsets. It also adds the clipped columns to both row
        // steps, so each row still starts at the right column.
        if(drawX < Sprite.clipLeft) {
            clip = Sprite.clipLeft - drawX;
            width -= clip;
            drawX = Sprite.clipLeft;
            srcOffset += clip;
            destOffset += clip;
            srcStep += clip;
            destStep += clip;
        }

        // Right clipping leaves the start offsets alone and adds the cut columns to the row steps.
        if(drawX + width > Sprite.clipRight) {
            clip = drawX + width - Sprite.clipRight;
            width -= clip;
            srcStep += clip;
            destStep += clip;
        }

        // A sprite entirely outside the clip area ends with a zero or negative width or height,
        // and nothing is drawn.
        if(width > 0 && height > 0) {
            Sprite.drawPixels(Rasterizer2.pixels, sprite.pixels, 0, srcOffset, destOffset, width, height, destStep, srcStep);
        }
    }

    /**
     * unlink2, unlinkAlt, unlinkStatic and unlinkReverse all splice the node out of the second
     * list the same way and leave the inherited links unchanged.
     */
    public void unlink2() {
        if(this.previous3 == null) {
            return;
        }

        this.previous3.next3 = this.next3;
        this.next3.previous3 = this.previous3;
        this.next3 = null;
        this.previous3 = null;
    }

    public void unlinkAlt() {
        if(this.previous3 == null) {
            return;
        }

        this.previous3.next3 = this.next3;
        this.next3.previous3 = this.previous3;
        this.next3 = null;
        this.previous3 = null;
    }

    public static void unlinkStatic(QueueNode node) {
        if(node.previous3 == null) {
            return;
        }

        node.previous3.next3 = node.next3;
        node.next3.previous3 = node.previous3;
        node.next3 = null;
        node.previous3 = null;
    }

    public void unlinkReverse() {
        if(previous3 == null) {
            return;
        }

        previous3.next3 = next3;
        next3.previous3 = previous3;
        next3 = null;
        previous3 = null;
    }
}
