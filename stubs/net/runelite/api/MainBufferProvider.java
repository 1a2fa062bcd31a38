// Stands in for the host program's API (written from the callers); not the real package.
package net.runelite.api;

import java.awt.Image;

public interface MainBufferProvider
{
	Image getImage();

	void drawFrame(int x, int y, int width);

	void drawFrameRegion(int x, int y, int w, int h, int extra);

	void drawAt(int x, int y);

	void drawAtOffset(int x, int y);

	void drawRegion(int x, int y, int w, int h);

	void drawArea(int x, int y, int w, int h);
}
