// Stands in for the host program's API (written from the callers); not the real package.
package net.runelite.api;

import net.runelite.api.hooks.Callbacks;
import net.runelite.api.hooks.DrawCallbacks;

/**
 * What the host sees of the program: the program hands its events to getCallbacks(), and the
 * host may hand it a scene renderer.
 */
public interface Client
{
	Callbacks getCallbacks();

	WorldView getTopLevelWorldView();

	/** The host's own scene renderer, or null for none. */
	void setDrawCallbacks(DrawCallbacks drawCallbacks);
}
