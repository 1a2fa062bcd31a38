// Stands in for the host program's API (written from the callers); not the real package.
package net.runelite.api.events;

import net.runelite.api.AmbientSoundEffect;

public final class AmbientSoundEffectCreated
{
	private final AmbientSoundEffect ambientSoundEffect;

	public AmbientSoundEffectCreated(AmbientSoundEffect ambientSoundEffect)
	{
		this.ambientSoundEffect = ambientSoundEffect;
	}

	public AmbientSoundEffect getAmbientSoundEffect()
	{
		return ambientSoundEffect;
	}
}
