// Stands in for the host program's API (written from the callers); not the real package.
package net.runelite.api.hooks;

import java.awt.Graphics;
import java.awt.event.MouseEvent;
import net.runelite.api.MainBufferProvider;
import net.runelite.api.WorldView;

/**
 * The host's side of the program: events, drawing of the finished frame, and mouse events, which
 * the host may change or consume before the program sees them.
 */
public interface Callbacks
{
	void post(Object event);

	void postDeferred(Object event);

	void draw(MainBufferProvider mainBufferProvider, Graphics graphics, int x, int y);

	void drawAboveOverheads();

	void openUrl(String url);

	void despawnWorldView(WorldView worldView);

	MouseEvent mouseClicked(MouseEvent event);

	MouseEvent mousePressed(MouseEvent event);

	MouseEvent mouseReleased(MouseEvent event);

	MouseEvent mouseEntered(MouseEvent event);

	MouseEvent mouseExited(MouseEvent event);

	MouseEvent mouseDragged(MouseEvent event);

	MouseEvent mouseMoved(MouseEvent event);
}
