// Stands in for the host program's API (written from the callers); not the real package.
package net.runelite.api;

import java.util.List;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;

public interface Tile
{
	int getPlane();

	int getRenderLevel();

	Point getSceneLocation();

	LocalPoint getLocalLocation();

	WorldPoint getWorldLocation();

	Tile getBridge();

	Object getSceneTilePaint();

	Object getSceneTileModel();

	Object getWallObject();

	Object getDecorativeObject();

	Object getGroundObject();

	void setGroundObject(GroundObject object);

	Object[] getGameObjects();

	Object getItemLayer();

	List getGroundItems();
}
