// Stands in for the host program's API (written from the callers); not the real package.
package net.runelite.api;

public interface FloatProjection
{
	float[] project(float x, float y, float z);

	float[] getProjection();
}
