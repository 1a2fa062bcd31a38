/*
 * Declares abstract bounds and measurement accessors for a region built on Extent, plus a static
 * helper that re-sorts the shared world list.
 */
package unnamed;

public abstract class Region2 extends Extent
{
	public abstract int getRight();

	public abstract int getTop();

	public abstract int getBottom();

	public abstract int getLeft();

	public abstract int getIndex(int value);

	public abstract int getOrigin();

	public abstract int getScale(byte guard);

	public abstract int getWidthValue();

	public abstract int getDepth();

	Region2(int width, int height) {
		super(width, height);
	}

	public abstract int getLevel(byte guard);

	/**
	 * Sorts all of WorldEntry.worlds by a primary and a secondary key, each with its own
	 * direction; does nothing when the array is null or guard is 9093504 or more.
	 */
	static void updateRange(int key, boolean ascending, int secondaryKey, boolean secondaryAscending, int guard) {
		try {
			if (null != WorldEntry.worlds) {
				if (guard >= 9093504) {
					return;
				}

				WorldSorter.sortByKey(0, WorldEntry.worlds.length - 1, key, ascending, secondaryKey, secondaryAscending, (byte) 20);
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("ve.av(").append(')').toString());
		}
	}
}
