/*
 * Holds a current and a previous NameKey and exposes their names through the RuneLite Nameable
 * interface. Ordering, through compareTo and the compare helpers, delegates to NameKey.compareKeys
 * on the current keys. The setters reject a null current key; assignNodes and setNodesAndFire also
 * post a NameableNameChanged event through the client's callbacks, while setNodes and initNodes
 * only store the keys.
 */
package unnamed;

import net.runelite.api.Nameable;
import net.runelite.api.events.NameableNameChanged;

public class NameEntry implements Comparable, Nameable {

	/**
	 * The key whose name this entry reports and orders by; it is unset on a fresh entry until a
	 * setter runs.
	 */
	NameKey current;
	/**
	 * The earlier key, which may be null; the name getters then return the empty string, except
	 * getPrevName, which returns null.
	 */
	NameKey previous;
	static String sharedText;

	/**
	 * Orders by the current keys through NameKey.compareKeys, so this entry needs a current key.
	 */
	public int compareCurrentNodes(NameEntry other) {
		return current.compareKeys(other.current, (short) 7603);
	}

	/**
	 * Returns the current key's name, or the empty string when none is set.
	 */
	public static String nameOf(NameEntry entry) {
		if (entry == null) {
			entry.requireCurrentNode();
		}

		if (null == entry.current) {
			return "";
		}
		return entry.current.getName(-1797967383);
	}

	public NameKey getPreviousNode() {
		return previous;
	}

	/**
	 * Posts a NameableNameChanged event for this entry through the client's callbacks; the
	 * argument is not used.
	 */
	public void fireNameChanged(int i_1) {
		final NameableNameChanged event = new NameableNameChanged(this);
		ClientHolder2.instance.getCallbacks().post(event);
	}

	public NameKey peekCurrentNode(byte dummy) {
		try {
			return current;
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "tb.bw(" + ')');
		}
	}

	public String getCurrentName(byte dummy) {
		try {
			if (null == current) {
				return "";
			}

			return current.getName(-1797967383);
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "tb.bo(" + ')');
		}
	}

	/**
	 * Reads getName2 rather than getName, and returns null rather than the empty string when there
	 * is no previous key.
	 */
	@Override
	public String getPrevName() {
		NameKey previousNode = getPreviousNode();
		return previousNode == null ? null : previousNode.getName2();
	}

	public String getPreviousNameOrEmpty(short s) {
		try {
			if (previous == null) {
				if (s != 945)
					throw new IllegalStateException();
				return "";
			}

			return previous.getName(-1797967383);
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "tb.be(" + ')');
		}
	}

	/**
	 * Backs compareTo and the compareAs helpers; a null argument or an unset current key on this
	 * entry raises a NullPointerException, which goes through Mode3.wrapError.
	 */
	public int compareCurrentNodesChecked(NameEntry other, byte dummy) {
		try {
			return current.compareKeys(other.current, (short) 4894);
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "tb.ab(" + ')');
		}
	}

	public String previousLabel() {
		if (previous == null) {
			return "";

		}
		return previous.getName(-1797967383);

	}

	/**
	 * Casts its argument, so anything but a NameEntry raises ClassCastException.
	 */
	public int compareAsKey(Object o1) {
		return compareCurrentNodesChecked((NameEntry) o1, (byte) 81);
	}

	public int compareAsValue(Object o1) {
		return compareCurrentNodesChecked((NameEntry) o1, (byte) 117);
	}

	public int compareAsItem(Object o1) {
		return compareCurrentNodesChecked((NameEntry) o1, (byte) 20);
	}

	/**
	 * Reads getName2 from the current key, so a current key must be set.
	 */
	@Override
	public String getName() {
		return getCurrentNode().getName2();
	}

	/**
	 * Stores both keys and then posts a name-change event. A null current key is rejected before
	 * anything is stored, so an event only follows a complete update. A dummy other than 3 turns
	 * that rejection into IllegalStateException.
	 */
	public static void assignNodes(NameEntry entry, NameKey currentNode, NameKey previousNode, byte dummy) {
		if (entry == null) {
			entry.setNodesAndFire(currentNode, currentNode, dummy);
			return;
		}
		try {
			if (currentNode == null) {
				if (dummy != 3)
					throw new IllegalStateException();
				throw new NullPointerException();
			}

			entry.current = currentNode;
			entry.previous = previousNode;
			entry.fireNameChanged(-1);

		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "tb.bm(" + ')');
		}
	}

	/**
	 * Stores both keys without posting an event, exactly as initNodes does.
	 */
	void setNodes(NameKey currentNode, NameKey previousNode) {
		if (currentNode == null) {
			throw new NullPointerException();
		}

		current = currentNode;
		previous = previousNode;
	}

	public int compareCurrentNode(NameEntry other) {
		return current.compareKeys(other.current, (short) 22472);
	}

	public static String previousTextOf(NameEntry nameable) {
		if (nameable.previous == null)
			return "";
		return nameable.previous.getName(-1797967383);
	}

	public NameKey fetchCurrentNode() {
		return current;
	}

	public NameKey requireCurrentNode() {
		return current;
	}

	NameEntry() {
	}

	public String previousText() {
		if (previous == null)
			return "";
		return previous.getName(-1797967383);
	}

	void initNodes(NameKey currentNode, NameKey previousNode) {
		if (currentNode == null) {
			throw new NullPointerException();
		}

		current = currentNode;
		previous = previousNode;
	}

	public NameKey getCurrentNode() {
		return current;
	}

	/**
	 * Cast failures and comparison failures both reach Mode3.wrapError, since ClassCastException
	 * is a runtime exception.
	 */
	@Override
	public int compareTo(Object o1) {
		try {
			return compareCurrentNodesChecked((NameEntry) o1, (byte) 73);
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "tb.compareTo(" + ')');
		}
	}

	/**
	 * Instance form of assignNodes.
	 */
	void setNodesAndFire(NameKey currentNode, NameKey previousNode, byte dummy) {
		try {
			if (currentNode == null) {
				if (dummy != 3)
					throw new IllegalStateException();
				throw new NullPointerException();
			}

			current = currentNode;
			previous = previousNode;
			fireNameChanged(-1);

		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "tb.bm(" + ')');
		}
	}

}
