// Stands in for the host program's API (written from the callers); not the real package.
package net.runelite.api;

public interface FriendsChatManager extends NameableContainer
{
	String getName();

	String getOwner();

	FriendsChatRank getMyRank();

	FriendsChatRank getKickRank();
}
