// Stands in for the host program's API (written from the callers); not the real package.
package net.runelite.api;

import net.runelite.api.coords.LocalPoint;

public interface GraphicsObject
{
	int getId();

	LocalPoint getLocation();

	int getStartCycle();

	int getLevel();

	int getZ();

	boolean finished();

	void setFinished(boolean finished);

	int getAnimationFrame();

	Object getAnimation();
}
