package unnamed;

import net.runelite.api.ColorTextureOverride;

/**
 * The colours and textures one worn item is shown with instead of its own, and how its model is
 * moved and scaled. It starts from the item's own replacement colours and textures.
 */
public class AuthHeader implements ColorTextureOverride {
	short[] colorReplacements;
	short[] textureReplacements;
	/**
	 * Read times -1018613229, -251654771, -945320457 and 1856736553.
	 */
	int offsetX;
	int offsetY;
	int sizeX;
	int sizeY;

	AuthHeader(int itemId) {
		GameConfig item = GameConfig.get(itemId);
		if (item.recolorTo != null) {
			this.colorReplacements = item.recolorTo.clone();
		}

		if (item.retextureTo != null) {
			this.textureReplacements = item.retextureTo.clone();
		}
	}

	/** The replacement textures; null when the item has none. */
	public short[] getTextureToReplaceWith() {
		return this.textureReplacements;
	}

	/**
	 * The x offset for 0, else the y offset.
	 */
	int selectSize(int i) {
		return ExpiryCache.selectSize(this, i);
	}
}
