// Stands in for the host program's API (written from the callers); not the real package.
package net.runelite.api;

import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Shape;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;

public interface TileObject
{
	long getHash();

	int getId();

	int getConfig();

	int getX();

	int getY();

	int getZ();

	int getPlane();

	WorldView getWorldView();

	Renderable getRenderable();

	LocalPoint getLocalLocation();

	WorldPoint getWorldLocation();

	Point getCanvasLocation();

	Point getCanvasLocation(int zOffset);

	Point getCanvasTextLocation(Graphics2D graphics, String text, int zOffset);

	Point getMinimapLocation();

	Polygon getCanvasTilePoly();

	Shape getClickbox();

	Shape getConvexHull();
}
