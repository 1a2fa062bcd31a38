// Stands in for the host program's API (written from the callers); not the real package.
package net.runelite.api;

import net.runelite.api.coords.LocalPoint;

public interface AmbientSoundEffect
{
	void unlink();

	void unlinkSub();

	int getPlane();

	LocalPoint getMinPosition();

	LocalPoint getMaxPosition();

	int getSoundEffectId();

	int[] getBackgroundSoundEffectIds();
}
