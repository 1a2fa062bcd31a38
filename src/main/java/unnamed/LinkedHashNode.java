/*
 * Implements a doubly linked list node with a long hash key, exposed to the RuneLite Node
 * interface. unlinkNode runs the onUnlink hook, which runs onRemoved (empty here), before
 * detaching. removeNode detaches without any hook. A node counts as linked exactly while previous
 * is non-null.
 */
package unnamed;

import net.runelite.api.Node;

public class LinkedHashNode implements Node {
    public LinkedHashNode previous;
    public LinkedHashNode next;
    public long hash;

    /**
     * The hook fires even when the node is not linked, because it runs before the previous check.
     */
    public void unlinkNode() {
        onUnlink();
        if (previous == null) {
            return;
        }

        previous.next = next;
        // A node with a previous link is taken to also have a next link. Both links are then
        // cleared so isLinked reports false afterwards.
        next.previous = previous;
        next = null;
        previous = null;
    }

    public boolean isLinked() {
        return previous != null;
    }

    /**
     * Calls Actor2.removeHealthBar with the same value for each player in the list. A null list
     * throws NullPointerException from the call on it.
     */
    public static void notifyAll(PlayerList list, int value) {
        if(list == null) {
            list.setMoveArea(value, value, value, value, value, value, value, value);
        }

        for(int i = 0; i < list.players.size(); ++i) {
            Actor2.removeHealthBar((Actor2)list.players.get(i), value, -1215385283);
        }

    }

    @Override
    public long getHash() {
        return hash;
    }

    public void removeNode() {
        if (previous == null) {
            return;
        }
        previous.next = next;
        next.previous = previous;
        next = null;
        previous = null;
    }


    /**
     * Empty by default; subclasses can override it to react to unlinkNode.
     */
    public void onRemoved() {
    }

    public static boolean isLinkedNode(LinkedHashNode node) {
        return null != node.previous;
    }

    public void onUnlink() {
        onRemoved();
    }

    public void unlinkNow() {
        unlinkNode();
    }

    @Override
    public LinkedHashNode getNext() {
        return next;
    }

    @Override
    public LinkedHashNode getPrevious() {
        return previous;
    }

    public boolean hasPrevious() {
        return previous != null;
    }
}
