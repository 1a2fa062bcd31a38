// Stands in for the host program's API (written from the callers); not the real package.
package net.runelite.api.worldmap;

import net.runelite.api.coords.WorldPoint;

public interface WorldMapIcon
{
	int getType();

	WorldPoint getCoordinate();
}
