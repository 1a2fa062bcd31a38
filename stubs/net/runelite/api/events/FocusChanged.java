// Stands in for the host program's API (written from the callers); not the real package.
package net.runelite.api.events;

public final class FocusChanged
{
	private boolean focused;

	public boolean isFocused()
	{
		return focused;
	}

	public void setFocused(boolean focused)
	{
		this.focused = focused;
	}
}
