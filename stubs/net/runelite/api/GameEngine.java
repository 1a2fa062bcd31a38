// Stands in for the host program's API (written from the callers); not the real package.
package net.runelite.api;

import java.awt.Canvas;

public interface GameEngine
{
	Canvas getCanvas();

	Thread getClientThread();

	boolean isClientThread();

	void resizeCanvas();
}
