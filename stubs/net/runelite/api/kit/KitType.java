// Stands in for the host program's API (written from the callers); not the real package.
package net.runelite.api.kit;

/**
 * An equipment slot of a player's appearance, by its index.
 */
public final class KitType
{
	private final int index;

	public KitType(int index)
	{
		this.index = index;
	}

	public int getIndex()
	{
		return index;
	}
}
