/*
 * Implements a doubly linked list node whose links are cleared on removal, so a null previous
 * means the node is detached. The static helpers alongside it copy vector coordinates and return a
 * path grid's queue array.
 */
package unnamed;

public class ListNode {
    public ListNode previous;
    public ListNode next;

    /**
     * Only a node with a previous link is spliced out; its neighbours are joined before both links
     * are cleared.
     */
    public void unlink() {
        if (previous == null) {
            return;
        }

        previous.next = next;
        next.previous = previous;
        next = null;
        previous = null;
    }

    /**
     * Copies source's x, y and z into target through target.set. A null target throws
     * NullPointerException from the call on it.
     */
    public static void copyState(Vector3 target, Vector3 source) {
        if(target == null) {
            target.assignSum(target);
        }

        target.set(source.x, source.y, source.z, -1797712320);
    }

    public ListNode getNext() {
        return this.next;
    }

    /**
     * Returns the grid's own queue array, not a copy made here.
     */
    public static int[] getIntArray(PathGrid grid) {
        if(grid == null) {
            return grid.getQueueFlat();
        }

        return grid.queue;
    }

    public ListNode getPrevious() {
        return this.previous;
    }




    public void unlinkSafe() {
        if(previous == null) {
            return;
        }

        previous.next = next;
        next.previous = previous;
        next = null;
        previous = null;
    }

    /**
     * Hands this node to Bounds2.unlink.
     */
    public void registerSelf() {
        Bounds2.unlink(this);
    }

    public void unlinkTail() {
        if (next == null) {
            return;
        }

        previous.previous = previous;
        next.next = previous;
        next = null;
        previous = null;
    }
}
