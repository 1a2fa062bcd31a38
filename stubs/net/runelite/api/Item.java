// Stands in for the host program's API (written from the callers); not the real package.
package net.runelite.api;

/**
 * An item id with its quantity.
 */
public final class Item
{
	private final int id;
	private final int quantity;

	public Item(int id, int quantity)
	{
		this.id = id;
		this.quantity = quantity;
	}

	public int getId()
	{
		return id;
	}

	public int getQuantity()
	{
		return quantity;
	}
}
