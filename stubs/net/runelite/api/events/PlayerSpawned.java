// Stands in for the host program's API (written from the callers); not the real package.
package net.runelite.api.events;

public final class PlayerSpawned
{
	private final Object player;

	public PlayerSpawned(Object player)
	{
		this.player = player;
	}

	public Object getPlayer()
	{
		return player;
	}
}
