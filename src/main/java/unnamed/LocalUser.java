package unnamed;

/**
 * The friends chat's own user (FriendsChat.session): the local player, by its name, which the chat
 * compares with its members' to find its own rank.
 */
final class LocalUser implements ContentSource {

	public NameKey getFirst() {
		return Constants.localPlayer.username;
	}

	public NameKey getByIndex(int index) {
		return Constants.localPlayer.username;
	}

	public NameKey getSecond() {
		return Constants.localPlayer.username;
	}

	public NameKey getThird() {
		return Constants.localPlayer.username;
	}
}
