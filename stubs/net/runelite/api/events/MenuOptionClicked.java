// Stands in for the host program's API (written from the callers); not the real package.
package net.runelite.api.events;

/**
 * A host that handles the click itself consumes the event; the program then skips the entry.
 */
public final class MenuOptionClicked
{
	private final Object menuEntry;
	private boolean consumed;

	public MenuOptionClicked(Object menuEntry)
	{
		this.menuEntry = menuEntry;
	}

	public Object getMenuEntry()
	{
		return menuEntry;
	}

	public void consume()
	{
		this.consumed = true;
	}

	public boolean isConsumed()
	{
		return consumed;
	}
}
