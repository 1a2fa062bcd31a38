// Stands in for the host program that runs the client as its guest (not the real host).
package host;

import java.awt.Desktop;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import net.runelite.api.MainBufferProvider;
import net.runelite.api.WorldView;
import net.runelite.api.hooks.Callbacks;

/**
 * A plain host: it keeps every event it receives and prints its class name, draws each finished
 * frame onto the canvas, and passes mouse events on unchanged.
 */
public class StandInHost implements Callbacks
{
	private final List<Object> events = new ArrayList<>();

	public synchronized List<Object> getEvents()
	{
		return new ArrayList<>(events);
	}

	@Override
	public void post(Object event)
	{
		record(event, "");
	}

	@Override
	public void postDeferred(Object event)
	{
		record(event, " (deferred)");
	}

	private synchronized void record(Object event, String how)
	{
		events.add(event);
		System.out.println("host event: " + event.getClass().getSimpleName() + how);
	}

	@Override
	public void draw(MainBufferProvider mainBufferProvider, Graphics graphics, int x, int y)
	{
		Image image = mainBufferProvider.getImage();
		if (graphics != null && image != null)
		{
			graphics.drawImage(image, x, y, null);
		}
	}

	@Override
	public void drawAboveOverheads()
	{
	}

	@Override
	public void openUrl(String url)
	{
		System.out.println("host open url: " + url);
		try
		{
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
			{
				Desktop.getDesktop().browse(new URI(url));
			}
		}
		catch (Exception e)
		{
			System.out.println("host could not open url: " + e);
		}
	}

	@Override
	public void despawnWorldView(WorldView worldView)
	{
		System.out.println("host world view despawned: " + worldView.getId());
	}

	@Override
	public MouseEvent mouseClicked(MouseEvent event)
	{
		return event;
	}

	@Override
	public MouseEvent mousePressed(MouseEvent event)
	{
		return event;
	}

	@Override
	public MouseEvent mouseReleased(MouseEvent event)
	{
		return event;
	}

	@Override
	public MouseEvent mouseEntered(MouseEvent event)
	{
		return event;
	}

	@Override
	public MouseEvent mouseExited(MouseEvent event)
	{
		return event;
	}

	@Override
	public MouseEvent mouseDragged(MouseEvent event)
	{
		return event;
	}

	@Override
	public MouseEvent mouseMoved(MouseEvent event)
	{
		return event;
	}
}
