// Stands in for the host program's API (written from the callers); not the real package.
package net.runelite.api;

public interface TextureProvider
{
	Texture[] getTextures();

	int[] load(int id);

	int getDefaultColor(int id);

	double getBrightness();

	void setBrightness(double brightness);
}
