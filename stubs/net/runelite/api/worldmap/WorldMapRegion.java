// Stands in for the host program's API (written from the callers); not the real package.
package net.runelite.api.worldmap;

import java.util.Collection;

public interface WorldMapRegion
{
	Collection getMapIcons();
}
