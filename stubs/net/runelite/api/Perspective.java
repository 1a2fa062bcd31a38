// Stands in for the host program's API (written from the callers); not the real package.
package net.runelite.api;

import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Shape;
import net.runelite.api.coords.LocalPoint;

/**
 * Projection helpers of the host. The stand-in host keeps no camera of its own, so the methods
 * that map the scene onto the canvas report "not on screen" (null, or Integer.MIN_VALUE per vertex).
 */
public final class Perspective
{
	public static final int[] SINE = new int[2048];
	public static final int[] COSINE = new int[2048];

	static
	{
		// 2048 steps to the full turn, scaled by 65536.
		for (int i = 0; i < 2048; i++)
		{
			SINE[i] = (int) (65536.0 * Math.sin(i * (Math.PI * 2 / 2048)));
			COSINE[i] = (int) (65536.0 * Math.cos(i * (Math.PI * 2 / 2048)));
		}
	}

	private Perspective()
	{
	}

	public static Point localToCanvas(Client client, LocalPoint point, int plane, int zOffset)
	{
		return null;
	}

	public static Point localToMinimap(Client client, LocalPoint point)
	{
		return null;
	}

	public static Point getCanvasTextLocation(Client client, Graphics2D graphics, LocalPoint point, String text, int zOffset)
	{
		return null;
	}

	public static Polygon getCanvasTileAreaPoly(Client client, LocalPoint point, int sizeX, int sizeY, int plane, int zOffset)
	{
		return null;
	}

	public static Shape getClickbox(Client client, Model model, int orientation, int x, int y, int z)
	{
		return null;
	}

	public static void modelToCanvas(Client client, int count, int x, int y, int z, int orientation,
		float[] xs, float[] zs, float[] ys, int[] x2d, int[] y2d)
	{
		for (int i = 0; i < count; i++)
		{
			x2d[i] = Integer.MIN_VALUE;
			y2d[i] = Integer.MIN_VALUE;
		}
	}
}
