// Stands in for the host program's API (written from the callers); not the real package.
package net.runelite.api;

public interface Animation
{
	int getId();

	int[] getFrameLengths();

	int getNumFrames();

	boolean isMayaAnim();

	int getRestartMode();

	void setRestartMode(int mode);

	int getFrameStep();

	int getDuration();
}
