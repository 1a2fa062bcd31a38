// Stands in for the host program's API (written from the callers); not the real package.
package net.runelite.api;

/**
 * Chat message types by the type code that the server sends (the codes of the clan types are
 * chosen here; nothing in the client names them). The group ironman variants carry the code of
 * the clan type they are read from; of() gives the plain clan type for that code.
 */
public enum ChatMessageType
{
	CLAN_CHAT(90),
	CLAN_MESSAGE(91),
	CLAN_GIM_CHAT(90),
	CLAN_GIM_MESSAGE(91),
	UNKNOWN(-1);

	private final int type;

	ChatMessageType(int type)
	{
		this.type = type;
	}

	public int getType()
	{
		return type;
	}

	public static ChatMessageType of(int type)
	{
		for (ChatMessageType t : values())
		{
			if (t.type == type)
			{
				return t;
			}
		}
		return UNKNOWN;
	}
}
