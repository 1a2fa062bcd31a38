package unnamed;

/**
 * A bitmap font of 256 glyphs (ISO-8859-1 codes), each an indexed Frame3 whose offsets place it in
 * its cell. Metrics: 256 advance bytes, then optional ascent and descent bytes. Text may carry
 * tags: {@code <col=rrggbb>} and {@code </col>} change the colour, {@code <br>} breaks a line,
 * {@code <lt>} and {@code <gt>} stand for the angle brackets; other tags are skipped. y is the
 * baseline. A shadow colour below 0 draws no shadow.
 */
public class FontRenderer extends ListNode {

	final Frame3[] glyphs;

	final int[] charWidths = new int[256];

	public int ascent;

	public int descent;

	public int lineHeight;

	public FontRenderer(byte[] metrics, Frame3[] glyphs) {
		this.glyphs = glyphs;
		int maxHeight = 0;
		for (int i = 0; i < 256; ++i) {
			Frame3 glyph = glyphs != null && i < glyphs.length ? glyphs[i] : null;
			if (metrics != null && i < metrics.length) {
				this.charWidths[i] = metrics[i] & 255;
			} else if (glyph != null) {
				this.charWidths[i] = glyph.canvasWidth;
			}
			if (glyph != null && glyph.canvasHeight > maxHeight) {
				maxHeight = glyph.canvasHeight;
			}
		}
		if (metrics != null && metrics.length >= 258) {
			this.ascent = metrics[256] & 255;
			this.descent = metrics[257] & 255;
		} else {
			this.ascent = maxHeight;
			this.descent = 0;
		}
		this.lineHeight = this.ascent + this.descent;
	}

	/**
	 * A font whose glyphs are the frames just decoded into the given arrays (one entry a glyph),
	 * each on a canvas of the decoder's canvas size.
	 */
	public FontRenderer(byte[] metrics, int[] offsetsX, int[] offsetsY, int[] widths, int[] heights, int[] palette, byte[][] pixels) {
		this(metrics, glyphsOf(offsetsX, offsetsY, widths, heights, palette, pixels));
	}

	static Frame3[] glyphsOf(int[] offsetsX, int[] offsetsY, int[] widths, int[] heights, int[] palette, byte[][] pixels) {
		Frame3[] glyphs = new Frame3[pixels.length];
		for (int i = 0; i < glyphs.length; ++i) {
			Frame3 glyph = glyphs[i] = new Frame3();
			glyph.canvasWidth = SpriteDecoder.canvasWidth * 208987771;
			glyph.canvasHeight = SpriteDecoder.canvasHeight * 1630794425;
			glyph.offsetX = offsetsX[i];
			glyph.offsetY = offsetsY[i];
			glyph.width = widths[i];
			glyph.height = heights[i];
			glyph.palette = palette;
			glyph.pixels = pixels[i];
		}
		return glyphs;
	}

	static int charIndex(char c) {
		return c < 256 ? c : '?';
	}

	public int glyphWidth(char c) {
		return this.charWidths[charIndex(c)];
	}

	/**
	 * Width in pixels of the widest line of text, tags not counted.
	 */
	public int measureWidth(String text) {
		if (text == null) {
			return 0;
		}
		int widest = 0;
		int width = 0;
		for (int i = 0; i < text.length(); ++i) {
			char c = text.charAt(i);
			if (c == '<') {
				int end = text.indexOf('>', i);
				if (end > i) {
					String tag = text.substring(i + 1, end);
					i = end;
					if (tag.equals("lt")) {
						width += glyphWidth('<');
					} else if (tag.equals("gt")) {
						width += glyphWidth('>');
					} else if (tag.equals("br")) {
						widest = Math.max(widest, width);
						width = 0;
					}
					continue;
				}
			}
			width += glyphWidth(c);
		}
		return Math.max(widest, width);
	}

	public int stringWidth(String text) {
		return measureWidth(text);
	}

	/**
	 * Splits text into lines no wider than maxWidth, breaking at spaces and at {@code <br>}.
	 * Returns the number of lines; lines receives them when it is not null.
	 */
	public int splitLines(String text, int[] widths, String[] lines) {
		if (text == null) {
			return 0;
		}
		int maxWidth = widths != null && widths.length > 0 ? widths[0] : Integer.MAX_VALUE;
		int count = 0;
		for (String part : text.split("<br>", -1)) {
			StringBuilder line = new StringBuilder();
			for (String word : part.split(" ", -1)) {
				String candidate = line.length() == 0 ? word : line + " " + word;
				if (line.length() > 0 && measureWidth(candidate) > maxWidth) {
					if (lines != null && count < lines.length) {
						lines[count] = line.toString();
					}
					++count;
					line = new StringBuilder(word);
				} else {
					line = new StringBuilder(candidate);
				}
			}
			if (lines != null && count < lines.length) {
				lines[count] = line.toString();
			}
			++count;
		}
		return count;
	}

	public int lineCount(String text, int maxWidth) {
		return splitLines(text, new int[] {maxWidth}, null);
	}

	/**
	 * Width of the widest line that text breaks into at maxWidth.
	 */
	public int stringWidth(String text, int maxWidth) {
		String[] lines = new String[lineCount(text, maxWidth)];
		splitLines(text, new int[] {maxWidth}, lines);
		int widest = 0;
		for (String line : lines) {
			widest = Math.max(widest, measureWidth(line));
		}
		return widest;
	}

	void drawGlyph(int index, int x, int y, int color) {
		Frame3 glyph = this.glyphs == null || index >= this.glyphs.length ? null : this.glyphs[index];
		if (glyph == null || glyph.pixels == null) {
			return;
		}
		int left = x + glyph.offsetX;
		int top = y + glyph.offsetY;
		for (int row = 0; row < glyph.height; ++row) {
			int py = top + row;
			if (py < Rasterizer2.clipTop || py >= Rasterizer2.clipBottom) {
				continue;
			}
			for (int column = 0; column < glyph.width; ++column) {
				int px = left + column;
				if (px < Rasterizer2.clipLeft || px >= Rasterizer2.clipRight) {
					continue;
				}
				if (glyph.pixels[row * glyph.width + column] != 0) {
					Rasterizer2.pixels[px + py * Rasterizer2.width] = color;
				}
			}
		}
	}

	/**
	 * Draws one line from its left edge, returning the x after the last glyph. charColors, when
	 * given, colours the i-th glyph; yOffsets moves the i-th glyph down.
	 */
	int drawLine(String text, int x, int y, int color, int[] charColors, int[] yOffsets) {
		int base = color;
		int glyphIndex = 0;
		for (int i = 0; i < text.length(); ++i) {
			char c = text.charAt(i);
			if (c == '<') {
				int end = text.indexOf('>', i);
				if (end > i) {
					String tag = text.substring(i + 1, end);
					i = end;
					if (tag.startsWith("col=")) {
						try {
							color = Integer.parseInt(tag.substring(4), 16);
						} catch (NumberFormatException e) {
						}
						continue;
					} else if (tag.equals("/col")) {
						color = base;
						continue;
					} else if (tag.equals("lt")) {
						c = '<';
					} else if (tag.equals("gt")) {
						c = '>';
					} else {
						continue;
					}
				}
			}
			int glyphColor = charColors != null && glyphIndex < charColors.length ? charColors[glyphIndex] : color;
			int dy = yOffsets != null && glyphIndex < yOffsets.length ? yOffsets[glyphIndex] : 0;
			drawGlyph(charIndex(c), x, y - this.ascent + dy, glyphColor);
			x += glyphWidth(c);
			++glyphIndex;
		}
		return x;
	}

	void drawAligned(String text, int x, int y, int color, int shadow, int align, int[] charColors, int[] yOffsets) {
		if (text == null) {
			return;
		}
		String[] lines = text.split("<br>", -1);
		for (int i = 0; i < lines.length; ++i) {
			String line = lines[i];
			int left = x;
			if (align == 1) {
				left = x - measureWidth(line) / 2;
			} else if (align == 2) {
				left = x - measureWidth(line);
			}
			int baseline = y + i * this.lineHeight;
			if (shadow >= 0) {
				drawLine(line.replaceAll("<col=[0-9a-fA-F]*>|</col>", ""), left + 1, baseline + 1, shadow, null, yOffsets);
			}
			drawLine(line, left, baseline, color, charColors, yOffsets);
		}
	}

	public void drawText(String text, int x, int y, int color, int shadow) {
		drawAligned(text, x, y, color, shadow, 0, null, null);
	}

	/**
	 * Draws left aligned at an alpha from 0 (clear) to 256 (solid), blending each glyph colour
	 * with what is already drawn.
	 */
	public void drawText(String text, int x, int y, int color, int shadow, int alpha) {
		if (alpha >= 256) {
			drawText(text, x, y, color, shadow);
			return;
		}
		if (alpha <= 0 || text == null) {
			return;
		}
		int[] saved = Rasterizer2.pixels.clone();
		drawText(text, x, y, color, shadow);
		int[] pixels = Rasterizer2.pixels;
		for (int i = 0; i < pixels.length; ++i) {
			if (pixels[i] != saved[i]) {
				int over = pixels[i];
				int under = saved[i];
				int rb = ((over & 0xFF00FF) * alpha + (under & 0xFF00FF) * (256 - alpha)) >> 8 & 0xFF00FF;
				int g = ((over & 0xFF00) * alpha + (under & 0xFF00) * (256 - alpha)) >> 8 & 0xFF00;
				pixels[i] = rb | g;
			}
		}
	}

	public void drawTextShadowed(String text, int x, int y, int color, int shadow) {
		drawAligned(text, x, y, color, shadow, 0, null, null);
	}

	public void draw(String text, int x, int y, int color, int shadow) {
		drawAligned(text, x, y, color, shadow, 0, null, null);
	}

	public void drawString(String text, int x, int y, int color, int shadow) {
		drawAligned(text, x, y, color, shadow, 0, null, null);
	}

	public void drawRight(String text, int x, int y, int color, int shadow) {
		drawAligned(text, x, y, color, shadow, 2, null, null);
	}

	public void drawCenteredPlain(String text, int x, int y, int color, int shadow) {
		drawAligned(text, x, y, color, shadow, 1, null, null);
	}

	public void drawCentered(String text, int x, int y, int color, int shadow, int[] charColors) {
		drawAligned(text, x, y, color, shadow, 1, charColors, null);
	}

	/**
	 * Centred text whose glyphs bob up and down with the cycle.
	 */
	public void drawCenteredWave2(String text, int x, int y, int color, int shadow, int cycle, int[] charColors) {
		if (text == null) {
			return;
		}
		int[] offsets = new int[text.length()];
		for (int i = 0; i < offsets.length; ++i) {
			offsets[i] = (int) (Math.sin(i / 2.0 + cycle / 5.0) * 2.0);
		}
		drawAligned(text, x, y, color, shadow, 1, charColors, offsets);
	}

	/**
	 * Centred text that shakes with the cycle; strength falls to 0 as it runs out.
	 */
	public void drawCenteredShake(String text, int x, int y, int color, int shadow, int cycle, int strength, int[] charColors) {
		if (text == null) {
			return;
		}
		int[] offsets = new int[text.length()];
		for (int i = 0; i < offsets.length; ++i) {
			offsets[i] = (int) (Math.sin(i / 1.5 + cycle) * Math.max(strength, 0) / 50.0);
		}
		drawAligned(text, x, y, color, shadow, 1, charColors, offsets);
	}

	/**
	 * Draws text broken into lines inside a box. hAlign and vAlign: 0 left/top, 1 centre,
	 * 2 right/bottom. spacing 0 uses the font's line height. Returns the number of lines.
	 */
	public int drawTextBox(String text, int x, int y, int width, int height, int color, int shadow, int hAlign, int vAlign, int spacing) {
		if (text == null) {
			return 0;
		}
		int step = spacing == 0 ? this.lineHeight : spacing;
		String[] lines = new String[lineCount(text, width)];
		splitLines(text, new int[] {width}, lines);
		int top = y;
		if (vAlign == 1) {
			top = y + (height - lines.length * step) / 2;
		} else if (vAlign == 2) {
			top = y + height - lines.length * step;
		}
		for (int i = 0; i < lines.length; ++i) {
			int baseline = top + this.ascent + i * step;
			if (hAlign == 1) {
				drawAligned(lines[i], x + width / 2, baseline, color, shadow, 1, null, null);
			} else if (hAlign == 2) {
				drawAligned(lines[i], x + width, baseline, color, shadow, 2, null, null);
			} else {
				drawAligned(lines[i], x, baseline, color, shadow, 0, null, null);
			}
		}
		return lines.length;
	}

	public int drawLines(String text, int x, int y, int width, int height, int color, int shadow, int hAlign, int vAlign, int spacing) {
		return drawTextBox(text, x, y, width, height, color, shadow, hAlign, vAlign, spacing);
	}

	/**
	 * As drawLines, at an alpha from 0 (clear) to 256 (solid).
	 */
	public int drawLines(String text, int x, int y, int width, int height, int color, int shadow, int alpha, int hAlign, int vAlign, int spacing) {
		if (alpha >= 256) {
			return drawTextBox(text, x, y, width, height, color, shadow, hAlign, vAlign, spacing);
		}
		int[] saved = Rasterizer2.pixels.clone();
		int count = drawTextBox(text, x, y, width, height, color, shadow, hAlign, vAlign, spacing);
		int[] pixels = Rasterizer2.pixels;
		for (int i = 0; i < pixels.length; ++i) {
			if (pixels[i] != saved[i]) {
				int over = pixels[i];
				int under = saved[i];
				int rb = ((over & 0xFF00FF) * alpha + (under & 0xFF00FF) * (256 - alpha)) >> 8 & 0xFF00FF;
				int g = ((over & 0xFF00) * alpha + (under & 0xFF00) * (256 - alpha)) >> 8 & 0xFF00;
				pixels[i] = rb | g;
			}
		}
		return count;
	}

	/**
	 * Number of lines that text breaks into at maxWidth.
	 */
	public int stringHeight(String text, int maxWidth) {
		return lineCount(text, maxWidth);
	}

	/**
	 * Sets the advance of one glyph.
	 */
	public void setGlyph(char c, int advance, byte guard) {
		this.charWidths[charIndex(c)] = advance;
	}

	/**
	 * Sets the ascent and descent; the line height follows.
	 */
	static void setSpacing(FontRenderer font, int ascent, int descent, int guard) {
		font.ascent = ascent;
		font.descent = descent;
		font.lineHeight = ascent + descent;
	}

	/**
	 * Draws the glyphs of a span of a text buffer, each at its cell's offset from x and y.
	 */
	static void drawSpan(FontRenderer font, TextLine span, int x, int y, int color, int shadow, int guard) {
		for (int i = 0; i < TextLine.lengthOf(span, 2110607692); ++i) {
			SettingsHolder cell = TextLine.getCell(span, i, -16711936);
			int cx = x + 124027795 * cell.depth;
			int cy = y + -796858237 * cell.flag - font.ascent;
			if (shadow >= 0) {
				font.drawGlyph(charIndex(cell.kind), cx + 1, cy + 1, shadow);
			}
			font.drawGlyph(charIndex(cell.kind), cx, cy, color);
		}
	}

	/**
	 * Centred text whose glyphs wave up and down with the cycle.
	 */
	static void drawCenteredWave(FontRenderer font, String text, int x, int y, int color, int shadow, int cycle, int[] charColors) {
		if (text == null) {
			return;
		}
		int[] offsets = new int[text.length()];
		for (int i = 0; i < offsets.length; ++i) {
			offsets[i] = (int) (Math.sin(i / 5.0 + cycle / 5.0) * 5.0);
		}
		font.drawAligned(text, x, y, color, shadow, 1, charColors, offsets);
	}

	static void drawTextLeft(FontRenderer font, String text, int x, int y, int color, int shadow, int[] charColors) {
		font.drawAligned(text, x, y, color, shadow, 0, charColors, null);
	}
}
