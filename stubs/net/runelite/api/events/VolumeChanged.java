// Stands in for the host program's API (written from the callers); not the real package.
package net.runelite.api.events;

public final class VolumeChanged
{
	public enum Type
	{
		MUSIC,
		EFFECTS,
		AREA
	}

	private final Type type;

	public VolumeChanged(Type type)
	{
		this.type = type;
	}

	public Type getType()
	{
		return type;
	}
}
