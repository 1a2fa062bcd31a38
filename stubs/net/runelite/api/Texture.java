// Stands in for the host program's API (written from the callers); not the real package.
package net.runelite.api;

public interface Texture
{
	int[] getPixels();

	boolean isLoaded();

	int getAnimationDirection();

	int getAnimationSpeed();

	float getU();

	void setU(float u);

	float getV();

	void setV(float v);
}
