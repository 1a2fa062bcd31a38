// Stands in for the host program's API (written from the callers); not the real package.
package net.runelite.api.events;

public final class VarClientStrChanged
{
	private final int index;

	public VarClientStrChanged(int index)
	{
		this.index = index;
	}

	public int getIndex()
	{
		return index;
	}
}
