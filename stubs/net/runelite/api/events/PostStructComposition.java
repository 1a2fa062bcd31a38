// Stands in for the host program's API (written from the callers); not the real package.
package net.runelite.api.events;

import net.runelite.api.StructComposition;

public final class PostStructComposition
{
	private StructComposition structComposition;

	public StructComposition getStructComposition()
	{
		return structComposition;
	}

	public void setStructComposition(StructComposition structComposition)
	{
		this.structComposition = structComposition;
	}
}
