// Stands in for the host program's API (written from the callers); not the real package.
package net.runelite.api;

import java.util.EnumSet;

public interface World
{
	int getId();

	void setId(int id);

	int getIndex();

	void setIndex(int index);

	String getAddress();

	void setAddress(String address);

	String getActivity();

	void setActivity(String activity);

	int getLocation();

	void setLocation(int location);

	int getPlayerCount();

	void setPlayerCount(int playerCount);

	EnumSet<WorldType> getTypes();

	void setTypes(EnumSet<WorldType> types);
}
