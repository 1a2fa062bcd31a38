// Stands in for the host program's API (written from the callers); not the real package.
package net.runelite.api;

public interface IterableHashTable<T extends Node> extends Iterable<T>
{
	T get(long key);
}
