package unnamed;

/**
 * A node of a doubly linked chain, joined to its neighbours by a NodeLinker.
 */
public class LinkNode {
	LinkNode previous;
	LinkNode next;
}
