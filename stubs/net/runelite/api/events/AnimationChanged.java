// Stands in for the host program's API (written from the callers); not the real package.
package net.runelite.api.events;

import net.runelite.api.Actor;

public final class AnimationChanged
{
	private Actor actor;

	public Actor getActor()
	{
		return actor;
	}

	public void setActor(Actor actor)
	{
		this.actor = actor;
	}
}
