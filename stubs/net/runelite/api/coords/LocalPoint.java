// Stands in for the host program's API (written from the callers); not the real package.
package net.runelite.api.coords;

import net.runelite.api.WorldView;

/**
 * A position in a world view's scene, in local units.
 */
public final class LocalPoint
{
	private final int x;
	private final int y;
	private final int worldView;

	public LocalPoint(int x, int y, int worldView)
	{
		this.x = x;
		this.y = y;
		this.worldView = worldView;
	}

	public LocalPoint(int x, int y, WorldView worldView)
	{
		this(x, y, worldView.getId());
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	public int getWorldView()
	{
		return worldView;
	}
}
