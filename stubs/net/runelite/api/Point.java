// Stands in for the host program's API (written from the callers); not the real package.
package net.runelite.api;

/**
 * A point on the canvas or in the scene.
 */
public final class Point
{
	private final int x;
	private final int y;

	public Point(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}
}
