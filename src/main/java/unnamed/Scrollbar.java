package unnamed;

/**
 * The scroll bar of a legacy container, 16 pixels wide at the container's right edge: the up
 * arrow in the top 16x16 square, the down arrow in the bottom one, and between them the track with
 * the thumb. The geometry is the one FloorOverlay2.clampToViewport hit-tests.
 */
final class Scrollbar {
	static final int TRACK_COLOUR = 0x23201b;
	static final int THUMB_COLOUR = 0x4d4233;
	static final int LIGHT_COLOUR = 0x766654;
	static final int DARK_COLOUR = 0x332d25;

	/**
	 * Draws the bar at x, y for a box of the given height showing scrollHeight pixels of content,
	 * scrolled down by scrollY.
	 */
	static void draw(int x, int y, int scrollY, int height, int scrollHeight, int guard) {
		drawButton(x, y, true);
		drawButton(x, y + height - 16, false);
		Rasterizer2.fillRect(x, y + 16, 16, height - 32, TRACK_COLOUR);
		int thumbHeight = height * (height - 32) / scrollHeight;
		if (thumbHeight < 8) {
			thumbHeight = 8;
		}

		int thumbY = (height - 32 - thumbHeight) * scrollY / (scrollHeight - height);
		int top = y + 16 + thumbY;
		Rasterizer2.fillRect(x, top, 16, thumbHeight, THUMB_COLOUR);
		Rasterizer2.drawVerticalLine(x, top, thumbHeight, LIGHT_COLOUR);
		Rasterizer2.drawHorizontalLine(x, top, 16, LIGHT_COLOUR);
		Rasterizer2.drawVerticalLine(x + 15, top, thumbHeight, DARK_COLOUR);
		Rasterizer2.drawHorizontalLine(x, top + thumbHeight - 1, 16, DARK_COLOUR);
	}

	/**
	 * One 16x16 arrow button: a raised square with a triangle pointing up or down.
	 */
	static void drawButton(int x, int y, boolean up) {
		Rasterizer2.fillRect(x, y, 16, 16, THUMB_COLOUR);
		Rasterizer2.drawRect(x, y, 16, 16, DARK_COLOUR);
		for (int row = 0; row < 5; ++row) {
			int lineY = up ? y + 5 + row : y + 10 - row;
			Rasterizer2.drawHorizontalLine(x + 7 - row, lineY, 2 + row * 2, LIGHT_COLOUR);
		}
	}
}
