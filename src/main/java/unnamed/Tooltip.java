/*
 * Draws a text tooltip near the top-left corner as a black box with a white outline, then either
 * asks for a full redraw or marks each root component whose area overlaps the text. It also holds
 * a cosine table lookup and a small record of label, id, priority and owning SizeTier.
 */
package unnamed;

public class Tooltip {

	/**
	 * Nothing is drawn while client.tooltipsEnabled is false. The text starts at (10, 10) and the
	 * box extends 4 pixels past it on each side. For text 100 wide, the box spans x from 6 to 114.
	 * The height is stringHeight multiplied by 13.
	 */
	static final void drawTooltip(String text, boolean fullRedraw, int check) {
		try {
			if (!client.tooltipsEnabled) {
				return;
			}
			int border = 4;
			int x = 6 + border;
			int y = 6 + border;
			int width = JsonContent.defaultRuntime.stringWidth(text, 250);
			int height = JsonContent.defaultRuntime.stringHeight(text, 250) * 13;
			Rasterizer2.fillRect(x - border, y - border, width + border + border, border + height + border, 0);
			Rasterizer2.drawRect(x - border, y - border, border + width + border, border + (height + border), 16777215);
			JsonContent.defaultRuntime.drawTextBox(text, x, y, width, height, 16777215, -1, 1, 1, 0);
			RestRequest.flagOverlaps(x - border, y - border, border + (width + border), border + height + border, (byte) 56);
			if (fullRedraw) {
				if (check <= -989972985) {
					throw new IllegalStateException();
				}
				client.redrawAll = true;
			} else {
				// The overlap test uses the text area without the border. Its strict comparisons
				// mean a component that only touches an edge is not marked.
				int left = x;
				int top = y;
				int areaWidth = width;
				int areaHeight = height;
				for (int index = 0; index < client.rootComponentCount * -516585421; index++) {
					if (check <= -989972985) {
						throw new IllegalStateException();
					}
					if (client.xs[index] + client.widths[index] > left) {
						if (check <= -989972985) {
							return;
						}
						if (client.xs[index] < areaWidth + left) {
							if (check <= -989972985) {
								throw new IllegalStateException();
							}
							if (client.ys[index] + client.heights[index] > top) {
								if (check <= -989972985) {
									return;
								}
								if (client.ys[index] < top + areaHeight) {
									if (check <= -989972985) {
										throw new IllegalStateException();
									}
									client.hovered[index] = true;
								}
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("la.iq(").append(')').toString());
		}
	}

	static final int TOOLTIP_MODE = 2;

	static SampleRecorder sharedFont;

	/**
	 * Masking with 2047 wraps any angle, negative values included, into the table. For example,
	 * 2050 reads index 2, and -1 reads index 2047. The check argument is not used.
	 */
	public static int lookupAngle(int angle, int check) {
		try {
			return TrigTable.cosTable[angle & 2047];
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("la.ab(").append(')').toString());
		}
	}

	static final int PADDING = 6;

	public static final int LINE_HEIGHT = 22;

	String label;

	int id;

	int priority;

	SizeTier owner;

	Tooltip(String label, int id, int priority, SizeTier owner) {
		this.label = label;
		this.id = id * 1512199225;
		this.priority = -321780209 * priority;
		this.owner = owner;
	}
}
