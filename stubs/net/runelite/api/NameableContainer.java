// Stands in for the host program's API (written from the callers); not the real package.
package net.runelite.api;

public interface NameableContainer
{
	int getCount();

	int getSize();

	Nameable[] getMembers();

	Nameable findByName(String name);
}
