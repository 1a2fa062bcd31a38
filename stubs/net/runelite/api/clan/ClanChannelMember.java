// Stands in for the host program's API (written from the callers); not the real package.
package net.runelite.api.clan;

import net.runelite.api.ChatPlayer;
import net.runelite.api.Nameable;

public interface ClanChannelMember extends ChatPlayer
{
	ClanRank getRank();

	int compareTo(Nameable other);
}
