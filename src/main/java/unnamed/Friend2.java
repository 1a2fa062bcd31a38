package unnamed;

import net.runelite.api.Friend;

/**
 * Entry of the friend list (FriendList): the name, the world and the rank of WorldPlayer, and the
 * two flags that the friend-list packet sends with each friend (mask 2 sets flagOne, mask 1 sets
 * flagTwo).
 */
public class Friend2 extends WorldPlayer implements Friend {
	boolean flagOne;
	boolean flagTwo;

	Friend2() {
	}
}
