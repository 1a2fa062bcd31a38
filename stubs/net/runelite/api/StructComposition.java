// Stands in for the host program's API (written from the callers); not the real package.
package net.runelite.api;

public interface StructComposition extends ParamHolder
{
	int getId();

	int getIntValue(int key);

	String getStringValue(int key);

	void setValue(int key, int value);

	void setValue(int key, String value);
}
