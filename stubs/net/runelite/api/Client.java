// Stands in for the host program's API (written from the callers); not the real package.
package net.runelite.api;

import net.runelite.api.hooks.Callbacks;

/**
 * What the host sees of the program: the program hands its events to getCallbacks().
 */
public interface Client
{
	Callbacks getCallbacks();

	WorldView getTopLevelWorldView();
}
