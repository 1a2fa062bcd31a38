// Stands in for the host program's API (written from the callers); not the real package.
package net.runelite.api.model;

import java.awt.Polygon;
import java.awt.Shape;

/**
 * Convex hull of 2D points by gift wrapping. Points at Integer.MIN_VALUE (not on screen) are left
 * out; fewer than three points give null.
 */
public final class Jarvis
{
	private Jarvis()
	{
	}

	public static Shape convexHull(int[] xs, int[] ys)
	{
		int n = 0;
		for (int i = 0; i < xs.length; i++)
		{
			if (xs[i] != Integer.MIN_VALUE && ys[i] != Integer.MIN_VALUE)
			{
				n++;
			}
		}
		if (n < 3)
		{
			return null;
		}
		int[] px = new int[n];
		int[] py = new int[n];
		n = 0;
		for (int i = 0; i < xs.length; i++)
		{
			if (xs[i] != Integer.MIN_VALUE && ys[i] != Integer.MIN_VALUE)
			{
				px[n] = xs[i];
				py[n++] = ys[i];
			}
		}
		int start = 0;
		for (int i = 1; i < n; i++)
		{
			if (px[i] < px[start] || (px[i] == px[start] && py[i] < py[start]))
			{
				start = i;
			}
		}
		Polygon hull = new Polygon();
		int current = start;
		do
		{
			hull.addPoint(px[current], py[current]);
			int next = (current + 1) % n;
			for (int i = 0; i < n; i++)
			{
				long cross = (long) (px[next] - px[current]) * (py[i] - py[current])
					- (long) (py[next] - py[current]) * (px[i] - px[current]);
				long di = (long) (px[i] - px[current]) * (px[i] - px[current]) + (long) (py[i] - py[current]) * (py[i] - py[current]);
				long dn = (long) (px[next] - px[current]) * (px[next] - px[current]) + (long) (py[next] - py[current]) * (py[next] - py[current]);
				if (cross < 0 || (cross == 0 && di > dn))
				{
					next = i;
				}
			}
			current = next;
		}
		while (current != start && hull.npoints <= n);
		return hull.npoints < 3 ? null : hull;
	}
}
