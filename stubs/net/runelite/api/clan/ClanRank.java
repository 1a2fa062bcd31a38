// Stands in for the host program's API (written from the callers); not the real package.
package net.runelite.api.clan;

/**
 * A clan rank, made from the rank value that the server sends.
 */
public final class ClanRank
{
	private final int rank;

	public ClanRank(int rank)
	{
		this.rank = rank;
	}

	public int getRank()
	{
		return rank;
	}

	@Override
	public boolean equals(Object other)
	{
		return other instanceof ClanRank && ((ClanRank) other).rank == rank;
	}

	@Override
	public int hashCode()
	{
		return rank;
	}

	@Override
	public String toString()
	{
		return "ClanRank(" + rank + ")";
	}
}
