// Stands in for the host program's API (written from the callers); not the real package.
package net.runelite.api.hooks;

/**
 * A host's own scene renderer. The stand-in host has none, so the program leaves it unset.
 */
public interface DrawCallbacks
{
	void draw(int state);
}
