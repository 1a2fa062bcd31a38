package unnamed;

/**
 * A node that a StreamRecord is handed to (SortedResampler.assignRecord). Also holds the drawing
 * of a sprite on the minimap: a marker for a target close to the player (SpriteLoader's near
 * case), the icons and dots (client.drawMinimapOverlay).
 */
public class ChannelNode {
	StreamRecord record;

	void setRecord(StreamRecord record) {
		this.record = record;
	}

	/**
	 * Draws sprite centred on the point (dx, dy) from the player, turned with the camera like the
	 * minimap, inside the minimap's row shape at (offsetX, offsetY). Pixels of value 0 are left
	 * out.
	 */
	static final void drawMapMarker(int offsetX, int offsetY, int dx, int dy, Sprite sprite, ColourGrid clip, int guard) {
		try {
			int angle = client.cameraYaw * 2141292215 & 2047;
			int sin = Rasterizer.sine[angle];
			int cos = Rasterizer.cosine[angle];
			int rotatedX = dy * sin + dx * cos >> 16;
			int rotatedY = dy * cos - dx * sin >> 16;
			int boxWidth = clip.height * -964726337;
			int boxHeight = clip.width * 1418256767;
			// Screen y grows downward, so the rotated y is subtracted.
			int left = boxWidth / 2 + rotatedX - sprite.width / 2;
			int top = boxHeight / 2 - rotatedY - sprite.height / 2;
			for (int row = 0; row < sprite.height; ++row) {
				int boxY = top + row;
				if (boxY < 0 || boxY >= boxHeight || boxY >= clip.starts.length) {
					continue;
				}
				int destY = offsetY + boxY;
				if (destY < Rasterizer2.clipTop || destY >= Rasterizer2.clipBottom) {
					continue;
				}
				for (int col = 0; col < sprite.width; ++col) {
					int boxX = left + col;
					if (boxX < clip.starts[boxY] || boxX >= clip.starts[boxY] + clip.lengths[boxY]) {
						continue;
					}
					int destX = offsetX + boxX;
					if (destX < Rasterizer2.clipLeft || destX >= Rasterizer2.clipRight) {
						continue;
					}
					int pixel = sprite.pixels[col + row * sprite.width];
					if (pixel != 0) {
						Rasterizer2.pixels[destX + destY * Rasterizer2.width] = pixel;
					}
				}
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "ChannelNode.drawMapMarker(" + ')');
		}
	}
}
