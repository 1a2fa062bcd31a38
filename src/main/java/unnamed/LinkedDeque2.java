/*
 * Maintains a circular doubly linked list of LinkedHashNode around a sentinel that never holds
 * data, so the list is empty exactly when the sentinel points to itself. Every insert first
 * unlinks a node that still has a previous link, then splices it next to the sentinel or another
 * node. A shared cursor field lets nextNode, nextAfter and prevNode start a walk and pollNext or
 * pollCursor continue it. The Collection interface is met only in part: contains, remove and the
 * bulk operations throw RuntimeException. Two unrelated statics also live here, a scaled sprite
 * blit and a focus-flag reset.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public class LinkedDeque2 implements Iterable, Collection
{
    
    /**
     * Its next is the head and its previous the tail; every loop stops when it comes back here.
     */
    LinkedHashNode sentinel = new LinkedHashNode();
    /**
     * Holds the successor of the node a walk last returned (the predecessor after prevBefore); it
     * is reset to null once the walk reaches the sentinel.
     */
    LinkedHashNode cursor;
    
	public void clearList()
	{
		// Emptying is delegated to DrawContext.drainQueue; clear, clearQueue and clearQueueAlt
		// make the same call.
		DrawContext.drainQueue(this);
	}
	
	/**
	 * Places node directly after the second argument, between it and its old successor; a node
	 * still linked elsewhere is unlinked first, so it never sits in two lists.
	 */
	public static void insertBefore(LinkedHashNode node, LinkedHashNode before)
	{
		if(node.previous != null)
			node.unlinkNode();
		
		node.previous = before;
		node.next = before.next;

		node.previous.next = node;
		node.next.previous = node;
	}
	
	public void addLast(LinkedHashNode node)
	{
		if(node.previous != null)
		{
			node.unlinkNode();
		}
		// The old tail becomes node's predecessor and the sentinel its successor; on an empty list
		// both are the sentinel, so node becomes head and tail at once.
		node.previous = sentinel.previous;
		node.next = sentinel;
		node.previous.next = node;
		node.next.previous = node;
	}
	
	/**
	 * There is no bounds check: nodes must have room for every linked node or
	 * ArrayIndexOutOfBoundsException is thrown. fillNodes and toArrayInto behave the same.
	 */
	public Object[] copyNodesTo(Object[] nodes){
		int i = 0;

		for (LinkedHashNode node = sentinel.next; node != sentinel; node = node.next)
		{
			nodes[i++] = node;
		}
		return nodes;
	}
	
	public void addFirst(LinkedHashNode node)
	{
		if(node.previous != null)
			node.unlinkNode();
		
		node.previous = sentinel;
		node.next = sentinel.next;

		node.previous.next = node;
		node.next.previous = node;
	}

	public boolean addAllUnsupported(Collection collection)
	{
		throw new RuntimeException();
	}
	
	public boolean isEmptyList(){
		// isEmpty, isLinked and isNodeListEmpty all reduce to this test.
		return sentinel.next == sentinel;
	}

	LinkedHashNode[] toNodeArray()
	{
		// countNodes walks the list once to size the array and the loop walks it again, so the
		// list must not change in between.
		LinkedHashNode[] nodes = new LinkedHashNode[countNodes()];
		int i = 0;
		for (LinkedHashNode node = sentinel.next; node != sentinel; node = node.next)
		{
			nodes[i++] = node;
		}
		return nodes;
	}
	
	public LinkedHashNode pollFirst()
	{
		// Returns the head without unlinking it, or null when empty, and leaves cursor on its
		// successor for pollNext.
		return nextNode(this, null);
	}
	
	@Override
	public int size()
	{
		return countNodes();
	}
	
	@Override
	public boolean isEmpty()
	{
		return isEmptyList();
	}
	
	boolean addNode(LinkedHashNode node)
	{
		addLast(node);
		return true;
	}
	
	@Override
	public Object[] toArray()
	{
		return toNodeArray();
	}

	@Override
	public Object[] toArray(Object[] array)
	{
		int i = 0;
		int count = countNodes();
		// Arrays.copyOf keeps the runtime component type of the given array, so an empty
		// LinkedHashNode[] grows to exactly count slots; a longer array is filled from index 0 and
		// its remaining slots are left as they were.
		if (array.length < count)
			array = Arrays.copyOf(array, count);
		for (LinkedHashNode node = sentinel.next; node != sentinel; node = node.next)
		{
			array[i++] = node;
		}
		return array;
	}

	// Scales the frame into the clip area using 16.16 fixed-point steps
	public static void drawScaledPixels(Frame3 frame, int x, int y, int width, int height)
	{
		// x_step and y_step are 16.16 fixed-point canvas pixels per destination pixel: a
		// canvasWidth of 64 drawn at width 32 gives (64 << 16) / 32 = 131072, two source pixels
		// per step.
		int width2 = frame.width;
		int height2 = frame.height;
		int x_error = 0;
		int y_error = 0;
		int scaled_width = frame.canvasWidth;
		int scaled_height = frame.canvasHeight;
		int x_step = (scaled_width << 16) / width;
		int y_step = (scaled_height << 16) / height;
		// A positive offset moves the start by the ceiling of offset / step and keeps the
		// overshoot as error. With offsetX 3 and x_step 131072: shift = (196608 + 131071) / 131072
		// = 2, and x_error = 262144 − 196608 = 65536, so sampling begins one source pixel in.
		if (frame.offsetX > 0)
		{
			int shift = ((frame.offsetX << 16) + x_step - 1) / x_step;
			x += shift;
			x_error += shift * x_step - (frame.offsetX << 16);
		}
		if (frame.offsetY > 0)
		{
			int shift = ((frame.offsetY << 16) + y_step - 1) / y_step;
			y += shift;
			y_error += shift * y_step - (frame.offsetY << 16);
		}
		// When the frame is narrower than its canvas, width is cut to the destination pixels that
		// still land on frame data, rounding up after the start error is taken off.
		if (width2 < scaled_width) {
			width = ((width2 << 16) - x_error + x_step - 1) / x_step;
		}
		if (height2 < scaled_height) {
			height = ((height2 << 16) - y_error + y_step - 1) / y_step;
		}
		int image_offset = x + y * Rasterizer2.width;
		int stride_offset = Rasterizer2.width - width;
		if (y + height > Frame3.clipBottom) {
			height -= y + height - Frame3.clipBottom;
		}
		int clipped_rows;
		// Top and left clips skip destination pixels, so step times the skipped count is added to
		// the error to keep sampling aligned; right and bottom clips only shorten the span.
		if (y < Frame3.clipTop)
		{
			clipped_rows = Frame3.clipTop - y;
			height -= clipped_rows;
			image_offset += clipped_rows * Rasterizer2.width;
			y_error += y_step * clipped_rows;
		}
		if (x + width > Frame3.clipRight)
		{
			clipped_rows = x + width - Frame3.clipRight;
			width -= clipped_rows;
			// Columns clipped on either side must still be jumped over between rows, so both side
			// clips add to stride_offset.
			stride_offset += clipped_rows;
		}
		if (x < Frame3.clipLeft)
		{
			clipped_rows = Frame3.clipLeft - x;
			width -= clipped_rows;
			image_offset += clipped_rows;
			x_error += x_step * clipped_rows;
			stride_offset += clipped_rows;
		}
		Frame3.drawTransformed(Rasterizer2.pixels, frame.pixels, frame.palette, x_error, y_error, image_offset, stride_offset, width, height, x_step,
				y_step, width2);
	}
	
	public static LinkedHashNode nextNode(LinkedDeque2 deque, LinkedHashNode node)
	{
		if(deque == null)
			deque.prevBefore(node);

		// With a null node the walk starts at the head; a null result and null cursor mean the
		// sentinel was reached.
		if (node == null)
		{
			node = deque.sentinel.next;
		}
		if (node == deque.sentinel)
		{
			deque.cursor = null;
			return null;
		}
		else
		{
			deque.cursor = node.next;
			return node;
		}
	}
	
	/**
	 * Same start rule as nextNode, but cursor is left on the predecessor of the returned node.
	 */
	LinkedHashNode prevBefore(LinkedHashNode node)
	{
		if(node == null)
		{
			node = sentinel.next;
		}
		if(node == sentinel)
		{
			cursor = null;
			return null;
		} 
		else
		{
			cursor = node.previous;
			return node;
		}
	}
	
	public int countLinked()
	{
		return countNodes();
	}
	
	public boolean isNodeListEmpty()
	{
		return isLinked();
	}
	
	private int super$hashCode(){
		return super.hashCode();
	}
	
	private boolean super$equals(Object o){
		return super.equals(o);
	}
	
	@Override
	public boolean remove(Object object)
	{
		throw new RuntimeException();
	}

	@Override
	public boolean containsAll(Collection collection)
	{
		throw new RuntimeException();
	}

	@Override
	public boolean addAll(Collection collection)
	{
		throw new RuntimeException();
	}
	
	public static int hashOf(LinkedDeque2 deque){
		if(deque == null)
			deque.getNodeCount();
		
		// super$hashCode reaches Object.hashCode, so the value is identity-based and ignores the
		// linked nodes.
		return deque.super$hashCode();
	}

	public Object[] toArrayInto(Object[] array)
	{
		int i = 0;
		for (LinkedHashNode node = sentinel.next; node != sentinel; node = node.next)
		{
			array[i++] = node;
		}
		return array;
	}

	@Override
	public boolean retainAll(Collection collection)
	{
		throw new RuntimeException();
	}

	@Override
	public void clear()
	{
		DrawContext.drainQueue(this);
	}
	
	public LinkedHashNode pollTail()
	{
		return pollLast();
	}
	
	public static boolean offerLast(LinkedDeque2 deque, LinkedHashNode node)
	{
		if(deque == null)
			deque.isEmpty();
		
		deque.addLast(node);
		return true;
	}
	
	/**
	 * With a non-null applet the event is ignored and only the shared GameApplet.focused flag is
	 * cleared.
	 */
	public static void clearFocus(GameApplet applet, FocusEvent event)
    {
    	if(applet == null)
    	{
    		applet.relayoutC();
    		return;
    	}
    	
        GameApplet.focused = false;
    }

	@Override
	public boolean add(Object object)
	{
		// The cast throws ClassCastException for anything that is not a LinkedHashNode.
		return addNode((LinkedHashNode) object);
	}
	
	@Override
	public boolean equals(Object o)
	{
		// Equality stays Object identity; a RuntimeException is rethrown wrapped by
		// Mode3.wrapError.
		try{
			return super.equals(o);
		} catch(RuntimeException e){
			throw Mode3.wrapError(e, "qm.equals(" + ')');
		}
	}

	public boolean removeAllUnsupportedAlt2(Collection collection)
	{
		throw new RuntimeException();
	}

	public boolean equalsSuper(Object arg)
	{
		return super.equals(arg);
	}
	
	public boolean equalsSuperAlt(Object arg)
	{
		return super.equals(arg);
	}
	
	@Override
	public Iterator iterator()
	{
		return new LinkedDequeIterator(this);
	}

	public boolean isEmptyAlt()
	{
		return sentinel.next == sentinel;
	}
	
	public void clearNodes()
	{
		// The loop relies on unlinkNode detaching the head so that sentinel.next advances;
		// clearNodesB, removeAllNodes and unlinkAll repeat it.
		while (sentinel.next != sentinel)
		{
			sentinel.next.unlinkNode();
		}
	}
	
	public void clearNodesB()
	{
		while (sentinel.next != sentinel)
		{
			sentinel.next.unlinkNode();
		}
	}

	public LinkedHashNode pollNext()
	{
		// cursor must be set by a walk that has not yet returned null; otherwise it is null and
		// node.next throws.
		LinkedHashNode node = cursor;
		if (node == sentinel)
		{
			cursor = null;
			return null;
		}
		else
		{
			cursor = node.next;
			return node;
		}
	}

	public LinkedHashNode getSentinel()
	{
		return sentinel;
	}
	
	public void addLastNode(LinkedHashNode node)
	{
		if(node.previous != null)
		{
			node.unlinkNode();
		}
		node.previous = sentinel.previous;
		node.next = sentinel;
		node.previous.next = node;
		node.next.previous = node;
	}

	public static LinkedHashNode pollCursor(LinkedDeque2 deque)
	{
		LinkedHashNode node = deque.cursor;
		if (node == deque.sentinel)
		{
			deque.cursor = null;
			return null;
		}
		else
		{
			deque.cursor = node.next;
			return node;
		}
	}
	
	public static boolean equalsStatic(LinkedDeque2 deque, Object object)
	{
		if(deque == null)
			deque.toArray();
		
		return deque.super$equals(object);
	}

	public void addFirstNode(LinkedHashNode node)
	{
		if(node.previous != null)
			node.unlinkNode();
		
		node.previous = sentinel;
		node.next = sentinel.next;

		node.previous.next = node;
		node.next.previous = node;
	}

	public void insertAfterHead(LinkedHashNode node)
	{
		if(node.previous != null)
			node.unlinkNode();
		
		node.previous = sentinel;
		node.next = sentinel.next;

		node.previous.next = node;
		node.next.previous = node;
	}

	public LinkedHashNode pollHead()
	{
		return nextNode(this, null);
	}

	LinkedHashNode prevNode(LinkedHashNode node)
	{
		if(node == null)
		{
			node = sentinel.next;
		}
		if(node == sentinel)
		{
			cursor = null;
			return null;
		} 
		else
		{
			cursor = node.next;
			return node;
		}
	}
	
	public LinkedHashNode pollLast()
	{
		// Like pollFirst, this returns the head through nextNode and leaves it linked.
		return nextNode(this, null);
	}
	
	public void removeAllNodes(){
		while (sentinel.next != sentinel)
		{
			sentinel.next.unlinkNode();
		}
	}

	@Override
	public int hashCode()
	{
		try{
			return super.hashCode();
		} catch(RuntimeException e){
			throw Mode3.wrapError(e, "qm.hashCode(" + ')');
		}
	}

	int sizeNodes(){
		int size = 0;

		for (LinkedHashNode node = sentinel.next; node != sentinel; node = node.next)
		{
			++size;
		}
		return size;
	}
	
	/**
	 * The self-linked sentinel is the empty ring every insert and walk assumes; without it the
	 * first addLast would dereference a null sentinel.previous.
	 */
	public LinkedDeque2()
	{
		sentinel.next = sentinel;
		sentinel.previous = sentinel;
	}

	public void unlinkAll()
	{
		while (sentinel.next != sentinel)
		{
			sentinel.next.unlinkNode();
		}
	}

	public LinkedHashNode peekFirst()
	{
		return nextNode(this, null);
	}

	LinkedHashNode[] nodesArray()
	{
		LinkedHashNode[] nodes = new LinkedHashNode[countNodes()];
		int i = 0;
		for (LinkedHashNode node = sentinel.next; node != sentinel; node = node.next)
		{
			nodes[i++] = node;
		}
		return nodes;
	}

	public int getNodeCount()
	{
		return countNodes();
	}
	
	public Iterator nodeIterator()
	{
		return new LinkedDequeIterator(this);
	}
	
	boolean addNodeTail(LinkedHashNode node)
	{
		addLast(node);
		return true;
	}

	public boolean isLinked()
	{
		return isEmptyList();
	}
	
	public boolean containsUnsupported(Object object){
		throw new RuntimeException();
	}

	public Object[] toArrayNodes()
	{
		return toNodeArray();
	}

	public Object[] toArrayCopy()
	{
		return toNodeArray();
	}
	
	public static boolean bulkUnsupportedStatic(LinkedDeque2 deque, Collection collection)
	{
		if(deque == null)
			deque.bulkUnsupportedD(collection);
		
		throw new RuntimeException();
	}

	public static LinkedHashNode[] collectNodes(LinkedDeque2 deque)
	{
		if(deque == null)
			deque.isNodeListEmpty();
		
		LinkedHashNode[] nodes = new LinkedHashNode[deque.countNodes()];
		int i = 0;
		for (LinkedHashNode node = deque.sentinel.next; node != deque.sentinel; node = node.next)
		{
			nodes[i++] = node;
		}
		return nodes;
	}
	
	boolean appendNode(LinkedHashNode node)
	{
		addLast(node);
		return true;
	}

	public Object[] fillNodes(Object[] array)
	{
		int i = 0;
		for (LinkedHashNode node = sentinel.next; node != sentinel; node = node.next)
		{
			array[i++] = node;
		}
		return array;
	}

	public boolean removeAllUnsupportedAlt(Collection collection)
	{
		throw new RuntimeException();
	}
	
	boolean enqueueNode(LinkedHashNode node)
	{
		addLast(node);
		return true;
	}

	@Override
	public boolean removeAll(Collection collection)
	{
		throw new RuntimeException();
	}
	
	int countNodes()
	{
		int size = 0;

		for (LinkedHashNode node = sentinel.next; node != sentinel; node = node.next)
		{
			++size;
		}
		return size;
	}
	
	public static boolean equalsStaticAlt(LinkedDeque2 deque, Object object)
	{
		if(deque == null)
			deque.nodesArray();
		
		return deque.super$equals(object);
	}
	
	public boolean removeUnsupported(Object object){
		throw new RuntimeException();
	}

	public boolean removeUnsupportedAlt(Object object){
		throw new RuntimeException();
	}
	
	public boolean containsAllUnsupportedAlt(Collection collection){
		throw new RuntimeException();
	}
	
	/**
	 * Links node before the sentinel, which puts it at the tail exactly as addLast does.
	 */
	public void pushFront(LinkedHashNode node)
	{
		if(node.previous != null)
		{
			node.unlinkNode();
		}
		node.previous = sentinel.previous;
		node.next = sentinel;
		node.previous.next = node;
		node.next.previous = node;
	}

	public boolean bulkUnsupportedD(Collection collection)
	{
		throw new RuntimeException();
	}

	public boolean bulkUnsupportedC(Collection collection)
	{
		throw new RuntimeException();
	}
	
	LinkedHashNode nextAfter(LinkedHashNode node)
	{
		if(node == null)
		{
			node = sentinel.next;
		}
		if(node == sentinel)
		{
			cursor = null;
			return null;
		} 
		else
		{
			cursor = node.next;
			return node;
		}
	}

	@Override
	public boolean contains(Object object){
		throw new RuntimeException();
	}

	public int nodeTotal()
	{
		return countNodes();
	}

	public static boolean containsStatic(LinkedDeque2 deque, Object object)
	{
		if(deque == null)
			deque.hashCode();
		
		throw new RuntimeException();
	}
	
	public boolean bulkUnsupportedA(Collection collection){
		throw new RuntimeException();
	}
	
	public boolean bulkUnsupportedB(Collection collection){
		throw new RuntimeException();
	}

	public void clearQueue()
	{
		DrawContext.drainQueue(this);
	}

	public void clearQueueAlt()
	{
		DrawContext.drainQueue(this);
	}

	public boolean addNodeObject(Object object)
	{
		return addNode((LinkedHashNode) object);
	}

	public boolean addNodeObjectAlt(Object object)
	{
		return addNode((LinkedHashNode) object);
	}
	
	public static void linkAtTail(LinkedDeque2 deque, LinkedHashNode node){
		if(deque == null)
			deque.countLinked();
		
		if(node.previous != null)
		{
			node.unlinkNode();
		}
		node.previous = deque.sentinel.previous;
		node.next = deque.sentinel;
		node.previous.next = node;
		node.next.previous = node;
	}
	
	public static boolean bulkUnsupportedStatic2(LinkedDeque2 deque, Collection collection){
		if(deque == null)
			deque.pollLast();
		
		throw new RuntimeException();
	}
	
	public boolean addNodeObjectB(Object object)
	{
		return addNode((LinkedHashNode) object);
	}
	
	
	public void clearCursor()
	{
		while (sentinel.next != sentinel)
		{
			// Detaches with removeNode rather than unlinkNode; the loop ends only if that call
			// moves sentinel.next on.
			sentinel.next.removeNode();
		}
	}
	
}
