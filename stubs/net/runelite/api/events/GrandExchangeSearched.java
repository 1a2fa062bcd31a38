// Stands in for the host program's API (written from the callers); not the real package.
package net.runelite.api.events;

/**
 * A host that handles the search itself consumes the event; the program then skips its own search.
 */
public final class GrandExchangeSearched
{
	private boolean consumed;

	public void consume()
	{
		this.consumed = true;
	}

	public boolean isConsumed()
	{
		return consumed;
	}
}
