// Stands in for the host program's API (written from the callers); not the real package.
package net.runelite.api;

import net.runelite.api.kit.KitType;

public interface PlayerComposition
{
	boolean isFemale();

	int getGender();

	int[] getColors();

	int[] getEquipmentIds();

	int getEquipmentId(KitType type);

	int getKitId(KitType type);

	int getTransformedNpcId();

	void setTransformedNpcId(int npcId);

	ColorTextureOverride[] getColorTextureOverrides();

	void setHash();
}
