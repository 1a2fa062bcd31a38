// Stands in for the host program's API (written from the callers); not the real package.
package net.runelite.api;

/**
 * A friends chat rank, made from the rank code that the server sends.
 */
public final class FriendsChatRank
{
	private final int value;

	private FriendsChatRank(int value)
	{
		this.value = value;
	}

	public static FriendsChatRank valueOf(int value)
	{
		return new FriendsChatRank(value);
	}

	public int getValue()
	{
		return value;
	}

	@Override
	public boolean equals(Object other)
	{
		return other instanceof FriendsChatRank && ((FriendsChatRank) other).value == value;
	}

	@Override
	public int hashCode()
	{
		return value;
	}

	@Override
	public String toString()
	{
		return "FriendsChatRank(" + value + ")";
	}
}
