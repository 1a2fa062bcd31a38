/*
 * Models one chat message as a list node that implements the MessageNode interface. It keeps the
 * type, name, sender and text, plus cached friend and ignore results for the sender. Both cached
 * results use three states: PRIMARY means not yet looked up, DEFAULT means the name key is on the
 * list, and SECONDARY means it is not. reset and setValues assign a fresh id and world, rebuild
 * the name key and set both states back to PRIMARY, so the next online check redoes the list
 * lookup. Clan text may carry a leading "|" marker, which the type and value accessors read and
 * keep.
 */
package unnamed;

import net.runelite.api.ChatMessageType;
import net.runelite.api.MessageNode;

public class ChatMessage extends ListNode2 implements MessageNode {

	/**
	 * Stored as the given type times 1937038631. Readers multiply by 1979105943 before using it.
	 */
	int type;
	/**
	 * Key used for friend and ignore lookups. It is built from the name with tags unescaped, or
	 * from the text after the last '>'.
	 */
	NameKey cleanName;
	String sender;
	String value; // 值
	String name;
	/**
	 * Friend-list state (PRIMARY, DEFAULT or SECONDARY) as described above.
	 */
	LevelResolver friendStatus;
	/**
	 * Ignore-list state, with the same three values as friendStatus.
	 */
	LevelResolver secondaryStatus;
	public String runeLiteFormat;
	int id;
	int worldId;
	/**
	 * Seconds since the epoch. It is set at construction and reset by updateDisplayName.
	 */
	public int timestamp = (int)(System.currentTimeMillis() / 1000);

	static int sharedFlags;
	static final int DEFAULT_FLAG = 1;
	static Sprite[] buffers;

	/**
	 * Makes the same assignments as setValues. It does not call updateDisplayName, so the
	 * timestamp and the formatted text stay unchanged.
	 */
	public static void setMessageData(ChatMessage message, int type, String name,
			String sender, String value) {
			if(message == null) {
				message.refreshSecondaryFromName();
				return;
			}
			message.id = ComponentMap.nextId() * -597764753;
			message.worldId = 1036107111 * client.worldId;

			message.type = type * 1937038631 /* 消息类型 */;

			// The name must be assigned before rebuildNameKey, which reads this.name.
			message.name = name;

			message.rebuildNameKey(-1566320332);

			message.sender = sender; // 发送者

			message.value = value; // 具体内容

			// Setting both states back to PRIMARY makes the next online check look up the new name
			// key.
			message.clearFriendStatusValue(-1035977159);
			message.clearSecondaryStatus((byte) 1);

	}

	/**
	 * Resolves the friend state by looking up cleanName in the shared friend list.
	 */
	void updateStatus(int guard) {
		try {
			this.friendStatus = NameIndexedList.containsStatic(
							Track.sharedPool.friendList, this.cleanName, (byte) 0) ? LevelResolver.DEFAULT
							: LevelResolver.SECONDARY;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "bd.av(" + ')');
		}
	}

	/**
	 * Like setValues, but it ends with updateDisplayName. That call sets a new timestamp, clears
	 * the formatted text, and may replace the name key.
	 */
	void reset(int type, String name, String sender, String value, int guard) {
		try {
			this.id = ComponentMap.nextId() * -597764753;
			this.worldId = 1036107111 * client.worldId;
			this.type = type * 1937038631;
			this.name = name;
			this.rebuildNameKey(-1234187024);
			this.sender = sender;
			this.value = value;
			this.clearFriendStatusValue(-1013518607);
			this.clearSecondaryStatus((byte) 1);
			this.updateDisplayName(type, name, sender, value);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "bd.al(" + ')');
		}
	}

	/**
	 * Both states start as PRIMARY before reset fills in the rest of the message.
	 */
	ChatMessage(int type, String name, String sender, String value) {
		this.friendStatus = LevelResolver.PRIMARY;
		this.secondaryStatus = LevelResolver.PRIMARY;
		this.reset(type, name, sender, value, 402190652);
	}

	/**
	 * Looks up the friend list only when the state is still PRIMARY, then caches the result;
	 * returns true when the name is on the list.
	 */
	public static boolean isStatusOnline(ChatMessage message) {
		if (LevelResolver.PRIMARY == message.friendStatus) {
			message.updateStatus(1708702883);
		}

		return (LevelResolver.DEFAULT == message.friendStatus);
	}

	void resetStatus() {
		this.friendStatus = LevelResolver.PRIMARY;
	}

	void setValues(int type, String name, String sender, String value) {
		this.id = ComponentMap.nextId() * -597764753;
		this.worldId = 1036107111 * client.worldId;
		this.type = type * 1937038631;
		this.name = name;
		this.rebuildNameKey(-1803178493);
		this.sender = sender;
		this.value = value;
		this.clearFriendStatusValue(773867319);
		this.clearSecondaryStatus((byte) 1);
	}

	/**
	 * Returns the first node after the sentinel without unlinking it, and moves the cursor to the
	 * node after it. An empty deque, where the sentinel links to itself, gives null and a null
	 * cursor.
	 */
	public static ListNode pollQueue(NodeDeque queue) {
		if (queue == null)
			queue.clear();

		ListNode node = queue.sentinel.next;
		if (node == queue.sentinel){
			queue.cursor = null;
			return null;
		}else{
			queue.cursor = node.next;
			return node;
		}
	}

	/**
	 * Replaces cleanName only when the name contains '>'. For example, "<img=1>Bob" gives a key
	 * for "Bob"; a name without '>' keeps the key that rebuildNameKey made.
	 */
	public void updateDisplayName(int i, String name, String sender, String value) {
		runeLiteFormat = null;
		timestamp = (int)(System.currentTimeMillis() / 1000);

		if (name != null) {
			int lessThan = name.lastIndexOf('>');
			if (lessThan != -1) {
				cleanName = new NameKey(name.substring(lessThan + 1), Rotation.activeScene);
			}
		}
	}

	void clearSecondaryStatus(byte guard) {
		try {
			this.secondaryStatus = LevelResolver.PRIMARY;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "bd.au(" + ')');
		}
	}

	/**
	 * Static form of updateStatus for a given message.
	 */
	public static void refreshFriendStatus(ChatMessage message) {
		if (message == null) {
			message.refreshFriendFromName();
			return;
		}
		message.friendStatus = NameIndexedList.containsStatic(
						Track.sharedPool.friendList, message.cleanName, (byte) 0) ? LevelResolver.DEFAULT
						: LevelResolver.SECONDARY;
	}

	/**
	 * Resolves the ignore state from the shared ignore list.
	 */
	void refreshSecondaryFromName() {
		this.secondaryStatus = NameIndexedList.containsStatic(
						Track.sharedPool.ignoreList, this.cleanName, (byte) 0) ? LevelResolver.DEFAULT
						: LevelResolver.SECONDARY;
	}

	/**
	 * Clan chat and clan message types whose text starts with "|" are reported as their GIM
	 * variants. For example, CLAN_CHAT with "|hi" gives CLAN_GIM_CHAT.
	 */
	@Override
	public ChatMessageType getType() {
		ChatMessageType type = ChatMessageType.of(this.type * 1979105943);
		if (type == ChatMessageType.CLAN_CHAT) {
			if (value == null || !value.startsWith("|")) {
				return type;
			}

			return ChatMessageType.CLAN_GIM_CHAT;
		}
		if (type == ChatMessageType.CLAN_MESSAGE) {
			if (value == null || !value.startsWith("|")) {
				return type;
			}

			return ChatMessageType.CLAN_GIM_MESSAGE;
		}
		return type;
	}

	/**
	 * A null name throws NullPointerException. The key is built from the raw text after the last
	 * '>', without unescapeTags.
	 */
	@Override
	public void setName(String name){
		if (name == null) {
			throw new NullPointerException();
		}
		this.name = name;

		int lessThan = name.lastIndexOf('>');
		if (lessThan != -1) {
			name = name.substring(lessThan + 1);
		}

		this.cleanName = new NameKey(name, Rotation.activeScene);
	}

	final void rebuildDisplayNameKey() {
		if (this.name != null){
			this.cleanName = new NameKey(TextNumberUtil.unescapeTags(this.name), Rotation.activeScene);
		} else {
			this.cleanName = null;
		}
	}

	final void rebuildNameKeyAlt() {
		if (this.name != null){
			this.cleanName = new NameKey(TextNumberUtil.unescapeTags(this.name), Rotation.activeScene);
		} else {
			this.cleanName = null;
		}
	}

	/**
	 * Resolves the ignore state once, then returns true when the name is on the ignore list.
	 */
	final boolean isSecondaryStatusOnline() {
		if (LevelResolver.PRIMARY == this.secondaryStatus) {
			refreshSecondaryStatus(846673613);
		}

		return (LevelResolver.DEFAULT == this.secondaryStatus);
	}

	/**
	 * When the name is non-null, guard must be below -275595201, or the IllegalStateException is
	 * thrown wrapped. A null name clears the key.
	 */
	final void rebuildNameKey(int guard) {
		try {
			if (this.name != null){
				if (guard >= -275595201)
					throw new IllegalStateException();
				this.cleanName = new NameKey(
						TextNumberUtil.unescapeTags(this.name),
						Rotation.activeScene);
			} else {
				this.cleanName = null;
			}

		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "bd.ap(" + ')');
		}
	}

	void refreshSecondaryStatusFromNameKey() {
		this.secondaryStatus = NameIndexedList.containsStatic(
						Track.sharedPool.ignoreList, this.cleanName, (byte) 0) ? LevelResolver.DEFAULT
						: LevelResolver.SECONDARY;
	}

	void clearFriendStatus() {
		this.friendStatus = LevelResolver.PRIMARY;
	}

	void clearFriendStatusValue(int guard) {
		try {
			this.friendStatus = LevelResolver.PRIMARY;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "bd.ab(" + ')');
		}
	}

	final boolean isFriendStatusOnline() {
		if (LevelResolver.PRIMARY == this.friendStatus) {
			this.updateStatus(1708702883);
		}

		return (LevelResolver.DEFAULT == this.friendStatus);
	}

	final boolean isFriendStatusOnlineCheck() {
		if (LevelResolver.PRIMARY == this.friendStatus) {
			this.updateStatus(1708702883);
		}

		return (LevelResolver.DEFAULT == this.friendStatus);
	}

	void clearSecondaryStatusValue() {
		secondaryStatus = LevelResolver.PRIMARY;
	}

	// Reads up to eight base-36 digits following the prefix, ending at ':'.
	static byte[] decodeHexString(String text, int guard) {
		try {
			int digitOffset = 48;
			int letterOffset = 87;
			// Parsing starts right after LoginConstants.patternPrefix; the prefix characters
			// themselves are not checked.
			int prefixLength = LoginConstants.patternPrefix.length();
			int count = 0;
			byte[] digits = new byte[8];

			while (true) {
					// Reaching the end of the text before a ':' gives null.
					if (count + prefixLength >= text.length()) {
							if(guard == -2120122166)
								throw new IllegalStateException();

							return null;
					}

					char ch = text.charAt(count + prefixLength);
					if (':' == ch) {
							// A ':' right after the prefix gives null, so a result holds at least
							// one digit.
							if(count == 0){
								if(guard == -2120122166)
										throw new IllegalStateException();
								return null;
							}

							byte[] trimmed = new byte[count];
							System.arraycopy(digits, 0, trimmed, 0, count);
							return trimmed;
					}

					// A ninth digit gives null rather than a truncated result.
					if (digits.length == count) {
							if(guard == -2120122166)
									throw new IllegalStateException();
							return null;
					}

					if (ch >= '0') {
							if(guard == -2120122166)
									throw new IllegalStateException();
							if (ch <= '9') {
									if(guard == -2120122166)
											throw new IllegalStateException();
									// '0'..'9' become 0..9 and 'a'..'z' become 10..35. For
									// example, the text after the prefix "1a:" gives {1,10}.
									ch = (char)(ch - digitOffset);
									digits[count++] = (byte)ch;
									continue;
							}
					}

					if (ch >= 'a') {
							if(guard == -2120122166)
									throw new IllegalStateException();
							if (ch <= 'z') {
									if(guard == -2120122166)
											throw new IllegalStateException();
									ch = (char)(ch - letterOffset);
									digits[count++] = (byte)ch;
									continue;
							}
					}

					// Any other character, including uppercase letters, gives null.
					byte[] result = null;

					return result;
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "bd.ab(" + ')');
		}
	}

	/**
	 * Checks the ignore state, not the friend state. When guard is 227 or less, it throws whenever
	 * a refresh is needed or the name is on the list.
	 */
	final boolean isFriendOnlineShort(short guard) {
		try {
			if (LevelResolver.PRIMARY == this.secondaryStatus) {
				if(guard <= 227)
					throw new IllegalStateException();
				this.refreshSecondaryStatus(846673613);
			}

			boolean online;
			if (LevelResolver.DEFAULT == this.secondaryStatus) {
				if(guard <= 227)
					throw new IllegalStateException();
				online = true;
			} else {
				online = false;
			}

			return online;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "bd.as(" + ')');
		}
	}

	/**
	 * Any guard other than -1954777158 throws when a lookup is needed or the name is on the friend
	 * list.
	 */
	final boolean isFriendOnlineChecked(int guard) {
		try {
			if (LevelResolver.PRIMARY == this.friendStatus) {
				if(guard != -1954777158)
					throw new IllegalStateException();
				this.updateStatus(1708702883);
			}

			boolean online = false;
			if (LevelResolver.DEFAULT == this.friendStatus) {
				if (guard != -1954777158)
					throw new IllegalStateException();
				online = true;
			}

			return online;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e,
					"bd.ac(" + ')');
		}
	}

	final boolean isSecondaryStatusOnlineCheck() {
		if (LevelResolver.PRIMARY == this.secondaryStatus) {
			refreshSecondaryStatus(846673613);
		}

		return (LevelResolver.DEFAULT == this.secondaryStatus);
	}

	final boolean isSecondaryStatusOnlineSecond() {
		if (LevelResolver.PRIMARY == this.secondaryStatus) {
			this.refreshSecondaryStatus(846673613);
		}

		return (LevelResolver.DEFAULT == this.secondaryStatus);
	}

	void refreshFriendFromName() {
		this.friendStatus = NameIndexedList.containsStatic(
						Track.sharedPool.friendList, this.cleanName, (byte) 0) ? LevelResolver.SECONDARY
						: LevelResolver.SECONDARY;
	}

	/**
	 * When the name is on the ignore list and guard differs from 846673613, the method returns and
	 * leaves the state unchanged.
	 */
	void refreshSecondaryStatus(int guard) {
		try {
			LevelResolver status;
			if (NameIndexedList.containsStatic(
							Track.sharedPool.ignoreList, this.cleanName, (byte) 0)) {
				if (guard != 846673613)
					return;
				status = LevelResolver.DEFAULT;
			} else {
				status = LevelResolver.SECONDARY;
			}
			this.secondaryStatus = status;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "bd.ah("
					+ ')');
		}
	}

	@Override
	public int getId() {
		// Multiplies the stored id back before returning it.
		return id * -1163384433;
	}

	@Override
	public String getName() {
		return name;
	}

	/**
	 * Strips the leading "|" only for clan chat and clan message types. For example, "|hi" gives
	 * "hi"; other types return the text as stored.
	 */
	@Override
	public String getValue() {
		if (value == null) {
			return value;
		}

		if (!value.startsWith("|")) {
			return value;
		}

		ChatMessageType type = ChatMessageType.of(this.type * 1979105943);

		if (type == ChatMessageType.CLAN_CHAT || type == ChatMessageType.CLAN_MESSAGE) {
			return value.substring(1);
		}

		return value;
	}

	@Override
	public String getRuneLiteFormatMessage() {
		return runeLiteFormat;
	}

	@Override
	public void setRuneLiteFormatMessage(String runeLiteFormatMessage) {
		this.runeLiteFormat = runeLiteFormatMessage;
	}

	@Override
	public String getSender() {
		return sender;
	}

	@Override
	public void setSender(String sender) {
		this.sender = sender;
	}

	/**
	 * Keeps an existing "|" marker on clan types so that getType still reports the GIM variant.
	 * For example, a current value of "|old" with setValue("new") stores "|new".
	 */
	@Override
	public void setValue(String value) {
		ChatMessageType type = ChatMessageType.of(this.type * 1979105943);
		if (type == ChatMessageType.CLAN_CHAT || type  == ChatMessageType.CLAN_MESSAGE) {
			if (this.value == null || !this.value.startsWith("|")) {
				this.value = value;
			} else {
				this.value = "|" + value;
			}
		} else {
			this.value = value;
		}
	}

	@Override
	public void setTimestamp(int timestamp) {
		this.timestamp = timestamp;
	}

	@Override
	public int getTimestamp() {
		return this.timestamp;
	}
}
