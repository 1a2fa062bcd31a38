// Stands in for the host program's API (written from the callers); not the real package.
package net.runelite.api;

public interface ItemContainer
{
	int getId();

	Item[] getItems();

	Item getItem(int index);

	boolean contains(int itemId);

	int find(int itemId);

	int size();

	int count();

	int count(int itemId);
}
