/*
 * Iterates over a PathBuilder's entries using an integer key derived from a scaled counter. next
 * and advance step the counter, turn it into a key and return the TileRenderer cached under that
 * key in owner.cache, or the result of PathBuilder.createEntry for the key when none is cached.
 * hasNext, hasMore and isAvailable all compare the decoded counter with the owner's getSizeValue,
 * which ends iteration. Removal throws UnsupportedOperationException, and a few unrelated static
 * helpers sit alongside.
 */
package unnamed;

import java.util.Iterator;

/**
 * Walks the owner's entries by key. An entry missing from owner.cache is built by
 * PathBuilder.createEntry rather than skipped. Removal is not supported.
 */
class HashTableIterator implements Iterator
{
	/**
	 * The iterated structure; it supplies both the cache that is read and the size bound that ends
	 * iteration.
	 */
	final PathBuilder owner;

	HashTableIterator(PathBuilder owner) {
		this.owner = owner;
	}

	/**
	 * Multiplies the list position's offset by a fixed constant.
	 */
	public static int getCount(PlayerList playerList) {
		return -1592933248 * playerList.position.offset;
	}

	public static boolean isInRange(CollisionData2 data, int x1, int y1, int x2, int y2) {
		return data == null ? data.contains(x1, x1, x1, x1) : CollisionData2.inRange(data, data.bounds, x1, y1, x2, y2);
	}

	/**
	 * Position kept in scaled form: every read multiplies it by one constant before use, and next
	 * and advance change it by another fixed constant.
	 */
	int index;

	@Override
	public Object next() {
		try {
			// The counter is stepped before the key is read, and the key is the decoded counter
			// minus one.
			this.index -= 1495365239;
			final int key = this.index * 87997625 - 1;
			TileRenderer entry = (TileRenderer) this.owner.cache.get(key);
			// A cache miss does not end iteration, because createEntry supplies an entry for the
			// same key instead.
			return entry != null ? entry : PathBuilder.createEntry(this.owner, key, 1850917223);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("vd.next(").append(')').toString());
		}
	}

	@Override
	public boolean hasNext() {
		try {
			// Iteration continues while the decoded counter is below the owner's size value.
			return this.index * 87997625 < this.owner.getSizeValue((byte) 8);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("vd.hasNext(").append(')').toString());
		}
	}

	/**
	 * Same check as hasNext but without the exception rewrapping.
	 */
	public boolean hasMore() {
		return this.index * 87997625 < this.owner.getSizeValue((byte) 8);
	}

	public boolean isAvailable() {
		return this.index * 87997625 < this.owner.getSizeValue((byte) 8);
	}

	public static void removeSafe(HashTableIterator iterator) {
		if (iterator == null) {
			iterator.throwUnsupported();
		} else {
			throw new UnsupportedOperationException();
		}
	}

	public void throwUnsupported() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Sets the shared WorldEntry cursor to zero before asking MenuHandler for the next world
	 * entry; guard is not read.
	 */
	static WorldEntry resetStatic(byte guard) {
		try {
			WorldEntry.cursor = 0;
			return MenuHandler.nextWorldEntry((byte) 59);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("vd.ah(").append(')').toString());
		}
	}

	public static void removeOrThrow(HashTableIterator iterator) {
		if (iterator == null) {
			iterator.remove();
		} else {
			throw new UnsupportedOperationException();
		}
	}

	@Override
	public void remove() {
		try {
			// This call always throws, and the catch only rewraps the exception with this method's
			// tag.
			throw new UnsupportedOperationException();
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("vd.remove(").append(')').toString());
		}
	}

	/**
	 * Same stepping and lookup as next, without the exception rewrapping.
	 */
	public Object advance() {
		this.index -= 1495365239;
		final int key = this.index * 87997625 - 1;
		TileRenderer entry = (TileRenderer) this.owner.cache.get(key);
		return entry != null ? entry : PathBuilder.createEntry(this.owner, key, 1850917223);
	}

	static final int defaultSize = 13;

	static final String marker = "2";

	static int instanceCount;
}
