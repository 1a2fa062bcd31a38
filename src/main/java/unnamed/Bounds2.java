/*
 * Keeps a rectangle as four int fields, and each getter returns its stored field multiplied by a
 * fixed constant. Also holds a static routine that unlinks a node from a doubly linked list, and a
 * setter for a shared archive reference.
 */
package unnamed;

public class Bounds2 {

    public static final int KIND_ID = 76;
    static final int LIMIT = 2000;

    Bounds2() {
    }

    public static void unlink(ListNode node) {
        if(node == null)
            node.unlinkTail();

        // A node with no previous link is left unchanged. Otherwise its two neighbours are joined
        // to each other, and then the node's own links are cleared.
        if(node.previous == null) {
        } else {
            node.previous.next = node.next;
            node.next.previous = node.previous;
            node.next = null;
            node.previous = null;
        }
    }

    public int getWidth() {
        return 2035190653 * this.width;
    }

    public int getTop() {
        return -1101315455 * this.top;
    }

    public int getLeft() {
        return 2021150823 * this.left;
    }

    public int getHeight() {
        return 757047759 * this.height;
    }

    /**
     * Copies the four stored fields as they are, so the copy's getters return the same values as
     * the source's.
     */
    Bounds2(Bounds2 other) {
        this.left = other.left * 1;
        this.top = other.top * 1;
        this.width = other.width * 1;
        this.height = other.height * 1;
    }

    int top;
    int left;
    int height;
    int width;

    public static void setDisplay(Archive archive, byte check) {
        try {
        // Any runtime failure is rethrown wrapped, with a tag naming this method.
        BitCursor.archive = archive;
        } catch (RuntimeException re) {
            throw Mode3.wrapError(re, "jh.al(" + ')');
        }
    }
}
