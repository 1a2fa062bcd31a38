// Stands in for the host program's API (written from the callers); not the real package.
package net.runelite.api.coords;

import net.runelite.api.Client;
import net.runelite.api.WorldView;

/**
 * A position in the world: the world view's base plus the scene tile.
 */
public final class WorldPoint
{
	private final int x;
	private final int y;
	private final int plane;

	public WorldPoint(int x, int y, int plane)
	{
		this.x = x;
		this.y = y;
		this.plane = plane;
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	public int getPlane()
	{
		return plane;
	}

	public static WorldPoint fromScene(Client client, int sceneX, int sceneY, int plane)
	{
		WorldView view = client.getTopLevelWorldView();
		return new WorldPoint(view.getBaseX() + sceneX, view.getBaseY() + sceneY, plane);
	}

	/** Local units are 128 to the tile. */
	public static WorldPoint fromLocal(Client client, int localX, int localY, int plane)
	{
		return fromScene(client, localX >> 7, localY >> 7, plane);
	}
}
