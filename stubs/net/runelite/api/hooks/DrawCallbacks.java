// Stands in for the host program's API (written from the callers); not the real package.
package net.runelite.api.hooks;

/**
 * A host's own scene renderer, handed to the program by Client.setDrawCallbacks; the program
 * calls draw as it flushes its events.
 */
public interface DrawCallbacks
{
	void draw(int state);
}
