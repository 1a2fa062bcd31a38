/*
 * TextLine covers the character range from start up to but not including end of a TextBuffer. It
 * can return that range's text, its length, whether it is empty, the cell at an offset, and a pair
 * built from the last cell: its depth plus its advance width, and its flag. charWidth and
 * endCharWidth give that width. They use charWidths[42] when isCellOutside is true. When a glyph's
 * width is zero they use charWidths[32], tripled for a tab. Many methods come in near-identical
 * pairs; the variant with an extra int or byte throws IllegalStateException when that argument has
 * a fixed value on certain paths, and try-wrapped methods rethrow through Mode3.wrapError with a
 * short tag. The static sendScrolled does not use the range and instead adds a model to a world's
 * scene.
 */
package unnamed;

public class TextLine {

    /**
     * The constructor stores start multiplied by a constant, and every read multiplies it by
     * 2032191563, so a new read must use that same expression.
     */
    int start = 0;
    TextBuffer text;
    /**
     * As with start, end is stored multiplied, and every read multiplies it by 1219177175.
     */
    int end = 0;
    public static final int widthLimit = 1401;

    /**
     * Computes a distance from the viewport height and zoom, then offsets the local x and y
     * against it along angle level, packs a key from the plane and the chunks of the result, and
     * adds the model to the scene at that point.
     */
    static void sendScrolled(WorldViewImpl world, int level, ModelData2 model, int arg) {
        try {
            int limit = 512;
            float scale = -59579967 * client.viewportHeight / 334.0F;
            // Math.max keeps the distance at 512 or more, whatever the zoom and scale give.
            int max = Math.max(512, (int) (1400.0F - 1182407033 * client.viewportZoom * 4.0F / scale));
            // Masking with 0x7ff keeps the table index in 0..2047, and dividing by 65536.0 turns
            // the table entry into a fraction of max.
            int x = client.localX * 2107480755 - (int) (TrigTable.sinTable[level & 0x7ff] / 65536.0 * max);
            int y = -139590033 * client.localY - (int) (max * (Tooltip.lookupAngle(level, 1439784280) / 65536.0));
            // The key takes the plane and the chunk coordinates of the offset x and y, and goes to
            // addEntity with the same plane and coordinates.
            long packed = MathTables.packRecord(-978921491 * world.plane, PackedCoord.localToChunk(x, (byte) -103), PackedCoord.localToChunk(y, (byte) 31), 5, false, -1, world.worldIndex * 1326880253, 2034497964);
            world.scene.addEntity(-978921491 * world.plane, x, y, -1771009949 * client.focusY, 60, model, level, packed, false);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("rh.jv(").append(')').toString());
        }
    }

    /**
     * Appends each cell's kind from start to end-1, and an empty range gives "". An index of
     * 2863881 or more throws IllegalStateException on either path.
     */
    public String getText(int index) {
        try {
            if (isEmpty(-2004985553)) {
                if (index >= 2863881) {
                    throw new IllegalStateException();
                }
                return "";
            }

            // The capacity is preset to the range length, so the builder never has to grow.
            StringBuilder builder = new StringBuilder(lengthOf(this, 1520240902));
            for (int i1 = 2032191563 * start; i1 < end * 1219177175; i1++) {
                if (index >= 2863881) {
                    throw new IllegalStateException();
                }
                builder.append(TextBuffer.getCharOf(text, i1, (byte) 1).kind);
            }
            return builder.toString();
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("rh.al(").append(')').toString());
        }
    }

    /**
     * Returns end minus start; for example, start 3 and end 7 give 4.
     */
    static public int lengthOf(TextLine line, int arg) {
        if (line == null) {
            return line.spanSize(arg);
        }
        try {
            return 1219177175 * line.end - 2032191563 * line.start;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("rh.av(").append(')').toString());
        }
    }

    /**
     * True when getIndent is 2. Under indent 1 it is true unless wrapping is on and index is the
     * last index, end-1; with end 10, index 9 gives false.
     */
    boolean canAdvance(int index) {
        return text.getIndent((byte) 2) == 2
                || text.getIndent((byte) 2) == 1
                && (!text.wrapping || index != end * 1219177175 - 1);
    }

    /**
     * True when start equals end. On that path an arg of -1236117155 throws instead.
     */
    public boolean isEmpty(int arg) {
        try {

            boolean result;
            if (start * 2032191563 == end * 1219177175) {
                if (arg == -1236117155) {
                    throw new IllegalStateException();
                }
                result = true;
            } else {
                result = false;
            }
            return result;

        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("rh.ac(").append(')').toString());
        }
    }

    static public boolean isCollapsed(TextLine line) {
        return line.start * 2032191563 == line.end * 1219177175;
    }

    /**
     * Returns the buffer cell at start+index for 0 <= index < length, and null otherwise. A
     * non-negative index with arg other than -16711936 throws, while a negative index returns null
     * without checking arg.
     */
    static public SettingsHolder getCell(TextLine line, int index, int arg) {
        if (line == null) {
            line.cellAtOffset(index, index);
        }
        try {

            if (index >= 0) {
                if (arg != -16711936) {
                    throw new IllegalStateException();
                }
                if (index < lengthOf(line, 1041547293)) {
                    return TextBuffer.getCharOf(line.text, 2032191563 * line.start + index, (byte) 1);
                }
                if (arg != -16711936) {
                    throw new IllegalStateException();
                }
            }

            return null;

        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("rh.ap(").append(')').toString());
        }
    }

    /**
     * Returns the advance width of the last cell: 0 when the range is empty or the cell is a
     * newline, otherwise the font width as the overview describes. Mode 14 throws on every early
     * return.
     */
    int charWidth(byte mode) {
        try {
            if (isEmpty(45597178)) {
                if (mode == 14) {
                    throw new IllegalStateException();
                }
                return 0;
            }
            // Reached only when the range has at least one cell, so end-1 is its last index.
            SettingsHolder cell = TextBuffer.getCharOf(text, 1219177175 * end - 1, (byte) 1);
            if (cell.kind == '\n') {
                if (mode == 14) {
                    throw new IllegalStateException();
                }
                return 0;
            }
            if (isCellOutside(cell, -602712499)) {
                if (mode == 14) {
                    throw new IllegalStateException();
                }
                return text.font.charWidths[42];
            }
            // cell.kind indexes charWidths directly, so every kind must lie within the table.
            int width = text.font.charWidths[cell.kind];
            if (0 == width) {
                if (mode == 14) {
                    throw new IllegalStateException();
                }
                if ('\t' == cell.kind) {
                    // If charWidths[32] is 4, a tab counts as 12.
                    return text.font.charWidths[32] * 3;
                }

                return text.font.charWidths[32];
            }
            return width;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("rh.as(").append(')').toString());
        }
    }

    /**
     * The first value is the last cell's depth plus its width, and the second is its flag; with
     * depth 20 and width 6 the first value is 26. An empty range gives (0, 0), and throws unless
     * mode is 13.
     */
    public ObjectPair endPosition(byte mode) {
        try {

            if (isEmpty(1183903910)) {
                if (mode != 13) {
                    throw new IllegalStateException();
                }
                return new ObjectPair(0, 0);
            }

            SettingsHolder cell = TextBuffer.getCharOf(text, end * 1219177175 - 1, (byte) 1);

            return new ObjectPair(cell.depth * 124027795
                    + charWidth((byte) -4),
                    -796858237 * cell.flag);

        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("rh.ah(").append(')').toString());
        }
    }

    /**
     * Gives the same result as endPosition without the mode check.
     */
    public ObjectPair lastPosition() {
        if (isEmpty(1529676415)) {
            return new ObjectPair(0, 0);
        }

        SettingsHolder cell = TextBuffer.getCharOf(text, end * 1219177175 - 1, (byte) 1);
        return new ObjectPair(cell.depth * 124027795
                + charWidth((byte) -82),
                -796858237 * cell.flag);

    }

    /**
     * Builds the same string as getText but without the index guard.
     */
    public String getString() {
        if (isEmpty(-456874356)) {
            return "";
        }
        StringBuilder builder = new StringBuilder(lengthOf(this, 1711672149));
        for (int i = 2032191563 * start; i < end * 1219177175; i++) {
            builder.append(TextBuffer.getCharOf(text, i, (byte) 1).kind);
        }

        return builder.toString();

    }

    public int length() {
        return 1219177175 * end - 2032191563 * start;
    }

    /**
     * Applies the same rule as canAdvance.
     */
    boolean canMoveForward(int arg) {
        return text.getIndent((byte) 2) == 2
                || text.getIndent((byte) 2) == 1
                && (!text.wrapping || arg != end * 1219177175 - 1);
    }

    /**
     * Gives the same result as lastPosition.
     */
    public ObjectPair finalPosition() {
        if (isEmpty(1454816849)) {
            return new ObjectPair(0, 0);
        }

        SettingsHolder cell = TextBuffer.getCharOf(text, end * 1219177175 - 1, (byte) 1);

        return new ObjectPair(cell.depth * 124027795
                + charWidth((byte) -18),
                -796858237 * cell.flag);
    }

    public boolean isEmptySpan() {
        return start * 2032191563 == end * 1219177175;
    }

    public int spanLength() {
        return 1219177175 * end - 2032191563 * start;
    }

    /**
     * True under indent 2 and false under indent 0. Otherwise it is true only when cell is not the
     * exact object returned by TextBuffer.lastCharOf.
     */
    boolean isDistinctFrom(SettingsHolder cell) {
        if (2 == text.indent * 1604842645) {
            return true;
        }

        if (text.indent * 1604842645 == 0) {
            return false;
        }

        if (TextBuffer.lastCharOf(text, -40982526) != cell) {
            return true;
        }
        return false;
    }

    /**
     * Applies the same test as isDistinctFrom.
     */
    boolean isOtherThan(SettingsHolder cell) {
        if (2 == text.indent * 1604842645) {
            return true;
        }

        if (text.indent * 1604842645 == 0) {
            return false;
        }

        if (TextBuffer.lastCharOf(text, 1290259279) != cell) {
            return true;
        }
        return false;
    }

    /**
     * start and end are stored multiplied by constants rather than as given, so other code must
     * read them only through the expressions used in this class.
     */
    TextLine(final TextBuffer text, final int start, final int end) {
        this.text = text;
        this.start = start * -1531526813;
        this.end = -446469913 * end;
    }

    /**
     * Gives the same width as charWidth without the mode check.
     */
    int endCharWidth() {
        if (isEmpty(-1340764211)) {
            return 0;
        }
        SettingsHolder cell = TextBuffer.getCharOf(text, 1219177175 * end - 1, (byte) 1);
        if (cell.kind == '\n') {
            return 0;
        }
        if (isCellOutside(cell, -602712499)) {
            return text.font.charWidths[42];
        }
        int width = text.font.charWidths[cell.kind];
        if (0 == width) {
            if ('\t' == cell.kind) {
                return text.font.charWidths[32] * 3;
            }

            return text.font.charWidths[32];
        }
        return width;
    }

    /**
     * A static form of canAdvance that reads the line's own buffer and end.
     */
    public static boolean canAdvanceAt(TextLine line, int index) {
        if (line == null) {
            line.cellAt(index);
        }

        return line.text.getIndent((byte) 2) == 2
                || line.text.getIndent((byte) 2) == 1
                && (!line.text.wrapping || index != line.end * 1219177175 - 1);
    }

    /**
     * Applies the same rule as canAdvance. Once indent is not 2, an arg of -862046341 or more
     * throws before any further result.
     */
    boolean canMove(int index, int arg) {
        try {

            if (text.getIndent((byte) 2) == 2) {
                return true;
            }
            if (arg >= -862046341) {
                throw new IllegalStateException();
            }

            if (text.getIndent((byte) 2) == 1) {
                if (!text.wrapping) {
                    return true;
                }
                if (arg >= -862046341) {
                    throw new IllegalStateException();
                }
                if (index != end * 1219177175 - 1) {
                    if (arg >= -862046341) {
                        throw new IllegalStateException();
                    }
                    return true;
                }

            }

            return false;

        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("rh.ab(").append(')').toString());
        }
    }

    /**
     * Also reads the last cell, so it returns the same pair as endPosition.
     */
    public ObjectPair startPosition() {
        if (isEmpty(-1662253292)) {
            return new ObjectPair(0, 0);
        }
        SettingsHolder cell = TextBuffer.getCharOf(text, end * 1219177175 - 1, (byte) 1);

        return new ObjectPair(cell.depth * 124027795 + charWidth((byte) 26),
                -796858237 * cell.flag);

    }

    /**
     * Builds the same string as getString.
     */
    public String getSpanText() {
        if (isEmpty(-1962969767)) {
            return "";
        }

        StringBuilder builder = new StringBuilder(lengthOf(this, 1901978016));
        for (int i = 2032191563 * start; i < end * 1219177175; i++) {
            builder.append(TextBuffer.getCharOf(text, i, (byte) 1).kind);

        }

        return builder.toString();
    }

    /**
     * Maps the offset into the buffer; for example, start 5 and index 2 read buffer index 7. An
     * index outside 0..length-1 gives null.
     */
    public SettingsHolder cellAt(int index) {
        if (index < 0
                || index >= lengthOf(this, 1998224110)) {
            return null;
        }
        return TextBuffer.getCharOf(text, 2032191563 * start + index, (byte) 1);
    }

    /**
     * Uses the same three-way rule as isDistinctFrom. Each return except the final false throws
     * when arg is not -602712499.
     */
    boolean isCellOutside(SettingsHolder cell, int arg) {
        try {

            if (2 == text.indent * 1604842645) {
                if (arg != -602712499) {
                    throw new IllegalStateException();
                }
                return true;
            }

            if (text.indent * 1604842645 == 0) {
                if (arg != -602712499) {
                    throw new IllegalStateException();
                }
                return false;
            }

            // The comparison is by reference, so a different cell object with equal contents still
            // counts as outside.
            if (TextBuffer.lastCharOf(text, -1552951298) != cell) {
                if (arg != -602712499) {
                    throw new IllegalStateException();
                }
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("rh.au(").append(')').toString());
        }
    }

    /**
     * Computes the same difference as lengthOf and length.
     */
    public int spanSize(int arg) {
        try {
            return 1219177175 * end - 2032191563 * start;

        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("rh.av(").append(')').toString());
        }
    }

    /**
     * The instance form of getCell, with the same bounds and arg rules.
     */
    public SettingsHolder cellAtOffset(int index, int arg) {
        try {
            if (index >= 0) {
                if (arg != -16711936) {
                    throw new IllegalStateException();
                }
                if (index < lengthOf(this, 1041547293)) {
                    return TextBuffer.getCharOf(text, 2032191563 * start + index, (byte) 1);
                }
                if (arg != -16711936) {
                    throw new IllegalStateException();
                }
            }

            return null;

        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("rh.ap(").append(')').toString());
        }
    }
}
