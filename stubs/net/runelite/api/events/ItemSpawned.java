// Stands in for the host program's API (written from the callers); not the real package.
package net.runelite.api.events;

import net.runelite.api.Tile;

public final class ItemSpawned
{
	private final Tile tile;
	private final Object item;

	public ItemSpawned(Tile tile, Object item)
	{
		this.tile = tile;
		this.item = item;
	}

	public Tile getTile()
	{
		return tile;
	}

	public Object getItem()
	{
		return item;
	}
}
