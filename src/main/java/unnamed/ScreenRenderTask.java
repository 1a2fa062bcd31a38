/*
 * Draws one frame of either the world-select list or the login screens, and also provides small
 * helpers that build SecureRandom instances, test bits and forward fixed-argument calls.
 * renderPanel reads shared static state from ConfigKeys, WorldEntry, SpriteSet, client and
 * MouseInputHandler. It branches first on ConfigKeys.sidePanelOpen, then on client.gameState and
 * ConfigKeys.loginState, to decide what to draw. While drawing, it writes state back into those
 * statics: panel offsets, the hovered world, the scroll limit, hit rectangles, and sprites it
 * loads from ArchiveLoader.archiveCache the first time they are needed. Each such field is always
 * read through one fixed multiplier, for example panelX times 1123335267. Several tick checks
 * return early, so the frame is drawn completely only when tick exceeds 199364771.
 */
package unnamed;

import java.security.SecureRandom;
import java.util.concurrent.Callable;

public class ScreenRenderTask implements Callable {

    /**
     * Returns whatever ClientUtil.newSecureRandom gives for the fixed argument 1472136495.
     * fetchFooterText, fetchTitleText and call differ from this method only in the constant they
     * pass, and none of them reads any instance state.
     */
    public Object fetchHeaderText() {
        return ClientUtil.newSecureRandom(1472136495);
    }

    static final int MARGIN_SMALL = 8;
    static final int MARGIN_LARGE = 26;
    public static final int DEFAULT_LIMIT = 10;
    static final int UNIT_STEP = 1;
    static final int BLOCK_SIZE = 512;

    /**
     * Creates a SecureRandom and draws one int before returning it. That value is discarded, so
     * the first value a caller reads is the generator's second output. newTokenRandom,
     * newSaltRandom and newNonceRandom repeat exactly these steps, so every call to any of the
     * four returns a new, separate instance.
     */
    static SecureRandom newSeedRandom() {
        SecureRandom secureRandom = new SecureRandom();
        secureRandom.nextInt();
        return secureRandom;
    }

    /**
     * Same fixed-argument forwarding as fetchHeaderText, with 1839638216 as the argument.
     */
    public Object fetchFooterText() {
        return ClientUtil.newSecureRandom(1839638216);
    }

    ScreenRenderTask() {
    }

    /**
     * Passes the three test booleans unchanged to BitFlags2.checkFlags, together with flags.shift
     * times -1316896431 and the fixed value 1413734653. The result is exactly what checkFlags
     * returns, so what each boolean means is decided inside checkFlags, not here.
     */
    public static boolean hasFlagSet(BitFlags2 flags, boolean testEnabled, boolean testVisible, boolean testActive) {
        return BitFlags2.checkFlags(flags, flags.shift * -1316896431, testEnabled, testVisible, testActive, 1413734653);
    }

    /**
     * Same fixed-argument forwarding as fetchHeaderText, with 1786576754 as the argument.
     */
    public Object fetchTitleText() {
        return ClientUtil.newSecureRandom(1786576754);
    }

    static SecureRandom newTokenRandom() {
        SecureRandom secureRandom = new SecureRandom();
        secureRandom.nextInt();
        return secureRandom;
    }

    /**
     * Makes the same kind of fixed-argument call as the fetch methods. Any RuntimeException it
     * throws is handed to Mode3.wrapError with the tag "cu.call()", and the returned throwable is
     * thrown in its place. Because call declares no checked exceptions, whatever wrapError returns
     * has to be an unchecked type for this line to compile.
     */
    @Override
    public Object call() {
        try {
            return ClientUtil.newSecureRandom(2141031864);
        } catch (RuntimeException runtimeException) {
            throw Mode3.wrapError(runtimeException, "cu.call(" + ')');
        }
    }

    static SecureRandom newSaltRandom() {
        SecureRandom secureRandom = new SecureRandom();
        secureRandom.nextInt();
        return secureRandom;
    }

    static SecureRandom newNonceRandom() {
        SecureRandom secureRandom = new SecureRandom();
        secureRandom.nextInt();
        return secureRandom;
    }

    /**
     * Shifts the field right by 22 and keeps only the lowest bit, so the result is true exactly
     * when bit 22 (value 4194304) is set. For example, 4194304 gives true and 4194303 gives false.
     * Negative inputs behave the same way, because the mask discards the sign bit and every bit
     * above 22. Only bitField decides the result.
     */
    public static boolean isBit22Set(int bitField, byte flag) {

        try {
            return ((bitField >> 22) & 1) != 0;
        } catch (RuntimeException runtimeException) {
            throw Mode3.wrapError(runtimeException, "cu.au(" + ')');
        }
    }

    /**
     * Draws the world list when ConfigKeys.sidePanelOpen is set, otherwise the login screen. Any
     * tick check that finds tick at or below 199364771 returns on the spot, leaving the rest of
     * the frame undrawn, so a caller wanting the full frame must pass a larger tick. All
     * horizontal positions are built from the panel offset worked out in the first statements,
     * around a content area 765 pixels wide.
     */
    static void renderPanel(FontRenderer fontA, FontRenderer fontB, FontRenderer fontC, int tick) {
        // The panel offset is half of the game width left over beyond 765, which centres the
        // 765-wide content. For example, a width of 1025 gives (1025 - 765) / 2 = 130 before the
        // field's multiplier is applied. Every later read in this method multiplies panelX by
        // 1123335267.
        ConfigKeys.panelX = (-1448943647 * ClientVersion.gameWidth - 765) / 2 * 1391174987;
        // centerX is derived from panelX, and ScriptRunner.counter from centerX, every frame, so
        // these three assignments must stay in this order. The login branch reads them back as
        // horizontal anchors: centerX times -1249640365 and counter times 1700819033.
        ConfigKeys.centerX = -1656155727 * ConfigKeys.panelX + 1385794254;
        ScriptRunner.counter = -1169961004 + ConfigKeys.centerX * -1635843957;
        if (ConfigKeys.sidePanelOpen) {
            // World select screen
            if (SpriteSet.worldBackgrounds == null) {
                // Each sprite set is loaded from ArchiveLoader.archiveCache only while its
                // SpriteSet field is null, so a successful load is reused on later frames. If a
                // load leaves the field null, it is tried again next frame, and every drawing step
                // below that uses that set checks for null and skips its part.
                SpriteSet.worldBackgrounds = SpriteDecoder.loadSpriteSheet(ArchiveLoader.archiveCache, "sl_back", "");
            }
            if (null == SpriteSet.worldFlags) {
                SpriteSet.worldFlags = PathfindingEntity.loadArchiveEntries(ArchiveLoader.archiveCache, "sl_flags", "", 1175007091);
            }
            if (SpriteSet.sortArrows == null) {
                SpriteSet.sortArrows = PathfindingEntity.loadArchiveEntries(ArchiveLoader.archiveCache, "sl_arrows", "", 1175007091);
            }
            if (null == SpriteSet.starIcons) {
                SpriteSet.starIcons = PathfindingEntity.loadArchiveEntries(ArchiveLoader.archiveCache, "sl_stars", "", 1175007091);
            }
            if (null == SpriteSet.pageArrowLeft) {
                SpriteSet.pageArrowLeft = ToggleState.findComponent(ArchiveLoader.archiveCache, "leftarrow", "", 681297179);
            }
            if (SpriteSet.pageArrowRight == null) {
                // pageArrowRight is the only load here guarded by the tick check. While it is
                // still null, a low tick returns at this point, before anything of the world list
                // is drawn.
                if (tick <= 199364771) {
                    return;
                }
                SpriteSet.pageArrowRight = ToggleState.findComponent(ArchiveLoader.archiveCache, "rightarrow", "", 681297179);
            }
            // Clears the area below the 23-pixel header, then draws the header as two gradient
            // strips, 125 and 640 pixels wide, which together span the full 765.
            Rasterizer2.fillRect(ConfigKeys.panelX * 1123335267, 23, 765, 480, 0);
            Rasterizer2.fillGradient(ConfigKeys.panelX * 1123335267, 0, 125, 23, 12425273, 9135624);
            Rasterizer2.fillGradient(1123335267 * ConfigKeys.panelX + 125, 0, 640, 23, 5197647, 2697513);
            fontA.drawText(Strings.WORLD_LIST_HEADER, ConfigKeys.panelX * 1123335267 + 62, 15, 0, -1);
            if (SpriteSet.starIcons != null) {
                // starIcons index 1 sits at y 1 beside STAR_LABEL_TOP, and index 0 at y 12 beside
                // STAR_LABEL_BOTTOM, so the set must hold at least two sprites.
                SpriteSet.starIcons[1].draw(140 + ConfigKeys.panelX * 1123335267, 1);
                fontB.drawTextShadowed(Strings.STAR_LABEL_TOP, 152 + ConfigKeys.panelX * 1123335267, 10, 16777215, -1);
                SpriteSet.starIcons[0].draw(140 + 1123335267 * ConfigKeys.panelX, 12);
                fontB.drawTextShadowed(Strings.STAR_LABEL_BOTTOM, 1123335267 * ConfigKeys.panelX + 152, 21, 16777215, -1);
            }
            if (SpriteSet.sortArrows != null) {
                if (tick <= 199364771) {
                    return;
                }
                // The four sort columns start 280, 390, 500 and 610 pixels from the panel offset,
                // 110 apart. Each has two arrows 15 pixels apart and a label 32 pixels in. For
                // column key k, sprite 2 replaces sprite 0 when sortKeys[0] is k with direction 0,
                // and sprite 3 replaces sprite 1 when it is k with direction 1. Only the arrow of
                // the active sort changes, and the set must hold at least four sprites.
                int firstColumnX = 280 + 1123335267 * ConfigKeys.panelX;
                if (WorldEntry.sortKeys[0] == 0 && 0 == WorldEntry.sortDirections[0]) {
                    SpriteSet.sortArrows[2].draw(firstColumnX, 4);
                } else {
                    SpriteSet.sortArrows[0].draw(firstColumnX, 4);
                }
                if (WorldEntry.sortKeys[0] == 0 && WorldEntry.sortDirections[0] == 1) {
                    if (tick <= 199364771) {
                        return;
                    }
                    SpriteSet.sortArrows[3].draw(15 + firstColumnX, 4);
                } else {
                    SpriteSet.sortArrows[1].draw(firstColumnX + 15, 4);
                }
                fontA.drawTextShadowed(Strings.SORT_LABEL_FIRST, firstColumnX + 32, 17, 16777215, -1);
                // Same two-arrow test as the first column, for sort key 1.
                int secondColumnX = 390 + ConfigKeys.panelX * 1123335267;
                if (1 == WorldEntry.sortKeys[0] && WorldEntry.sortDirections[0] == 0) {
                    SpriteSet.sortArrows[2].draw(secondColumnX, 4);
                } else {
                    SpriteSet.sortArrows[0].draw(secondColumnX, 4);
                }
                if (1 == WorldEntry.sortKeys[0] && WorldEntry.sortDirections[0] == 1) {
                    SpriteSet.sortArrows[3].draw(secondColumnX + 15, 4);
                } else {
                    SpriteSet.sortArrows[1].draw(secondColumnX + 15, 4);
                }
                fontA.drawTextShadowed(Strings.SORT_LABEL_SECOND, secondColumnX + 32, 17, 16777215, -1);
                // Same two-arrow test, for sort key 2.
                int thirdColumnX = 500 + ConfigKeys.panelX * 1123335267;
                if (2 == WorldEntry.sortKeys[0] && WorldEntry.sortDirections[0] == 0) {
                    SpriteSet.sortArrows[2].draw(thirdColumnX, 4);
                } else {
                    SpriteSet.sortArrows[0].draw(thirdColumnX, 4);
                }
                if (WorldEntry.sortKeys[0] == 2 && 1 == WorldEntry.sortDirections[0]) {
                    SpriteSet.sortArrows[3].draw(15 + thirdColumnX, 4);
                } else {
                    SpriteSet.sortArrows[1].draw(thirdColumnX + 15, 4);
                }
                fontA.drawTextShadowed(Strings.SORT_LABEL_THIRD, thirdColumnX + 32, 17, 16777215, -1);
                // Same two-arrow test, for sort key 3.
                int fourthColumnX = 1123335267 * ConfigKeys.panelX + 610;
                if (WorldEntry.sortKeys[0] == 3 && WorldEntry.sortDirections[0] == 0) {
                    SpriteSet.sortArrows[2].draw(fourthColumnX, 4);
                } else {
                    SpriteSet.sortArrows[0].draw(fourthColumnX, 4);
                }
                if (3 == WorldEntry.sortKeys[0] && WorldEntry.sortDirections[0] == 1) {
                    if (tick <= 199364771) {
                        return;
                    }
                    SpriteSet.sortArrows[3].draw(fourthColumnX + 15, 4);
                } else {
                    SpriteSet.sortArrows[1].draw(fourthColumnX + 15, 4);
                }
                fontA.drawTextShadowed(Strings.SORT_LABEL_FOURTH, 32 + fourthColumnX, 17, 16777215, -1);
            }
            // Draws a 50 by 16 box at offset 708 and places BUTTON_NEXT 25 pixels into it, at the
            // box's horizontal midpoint.
            Rasterizer2.fillRect(ConfigKeys.panelX * 1123335267 + 708, 4, 50, 16, 0);
            fontB.drawText(Strings.BUTTON_NEXT, 25 + (ConfigKeys.panelX * 1123335267 + 708), 16, 16777215, -1);
            // hoveredWorld is reset before the grid is drawn. The loop below overwrites it only
            // for a selectable cell under the mouse, so a hover from an earlier frame never
            // carries over, even when the grid is skipped.
            ConfigKeys.hoveredWorld = 650684033;
            if (SpriteSet.worldBackgrounds != null) {
                if (tick <= 199364771) {
                    return;
                }
                // Starting grid: columns = 765 / 89 - 1 = 8 - 1 = 7 and rows = 480 / 20 = 24,
                // counting one extra pixel per cell in each direction.
                int cellWidth = 88;
                int cellHeight = 19;
                int columns = 765 / (1 + cellWidth) - 1;
                int rows = 480 / (cellHeight + 1);
                int previousRows;
                int previousColumns;
                // Shrink the grid while the worlds still fit in fewer rows or columns
                do {
                    // Each pass tries to drop one column and then up to two rows, each only if the
                    // smaller grid still has at least as many cells as there are worlds. The loop
                    // ends after a pass that changes nothing. The world count is always
                    // WorldEntry.worldCount times -1879435535. With 30 worlds, columns by rows
                    // goes 7 by 24, 6 by 22, 5 by 20, 4 by 18, 3 by 16 and 2 by 15, then stays
                    // there, since 2 by 15 holds exactly 30 cells.
                    previousRows = rows;
                    previousColumns = columns;
                    if (rows * (columns - 1) >= -1879435535 * WorldEntry.worldCount) {
                        columns--;
                    }
                    if (columns * (rows - 1) >= -1879435535 * WorldEntry.worldCount) {
                        if (tick <= 199364771) {
                            return;
                        }
                        rows--;
                    }
                    if ((rows - 1) * columns >= WorldEntry.worldCount * -1879435535) {
                        rows--;
                    }
                } while (previousRows != rows || previousColumns != columns);
                if (tick <= 199364771) {
                    return;
                }
                // The leftover space is split into columns plus one gaps and capped at 5. For the
                // 30-world grid, gapX = (765 - 176) / 3 = 196, capped to 5, and gapY = (480 - 285)
                // / 16 = 12, capped to 5.
                int gapX = (765 - columns * cellWidth) / (1 + columns);
                if (gapX > 5) {
                    gapX = 5;
                }
                int gapY = (480 - cellHeight * rows) / (rows + 1);
                if (gapY > 5) {
                    gapY = 5;
                }
                // The offsets centre the block of cells and inner gaps within 765 by 480. For the
                // same grid, offsetX = (765 - 176 - 5) / 2 = 292 and offsetY = (480 - 285 - 70) /
                // 2 = 62.
                int offsetX = (765 - columns * cellWidth - gapX * (columns - 1)) / 2;
                int offsetY = (480 - cellHeight * rows - (rows - 1) * gapY) / 2;
                // maxScroll is the number of columns the worlds need, rounded up, minus the
                // columns on screen, then scaled by -1605962907. With 30 worlds in 15 rows, (30 +
                // 14) / 15 = 2 needed minus 2 shown gives 0, and 0 stays 0 under any multiplier.
                ConfigKeys.maxScroll = ((WorldEntry.worldCount * -1879435535 + rows - 1) / rows - columns) * -1605962907;
                // The left arrow appears only once the list is scrolled past column 0, and the
                // right arrow only while the scroll column is below maxScroll; at scroll 0 with a
                // maxScroll of 0, neither appears. Both are centred vertically on the game height,
                // and the right arrow is placed 8 pixels in from the right edge of the game width.
                if (null != SpriteSet.pageArrowLeft && ConfigKeys.scrollColumn * -592512357 > 0) {
                    if (tick <= 199364771) {
                        return;
                    }
                    SpriteSet.pageArrowLeft.draw(8, -984168365 * client.gameHeight / 2 - SpriteSet.pageArrowLeft.height / 2);
                }
                if (SpriteSet.pageArrowRight != null && -592512357 * ConfigKeys.scrollColumn < ConfigKeys.maxScroll * -983693715) {
                    SpriteSet.pageArrowRight.draw(-1448943647 * ClientVersion.gameWidth - SpriteSet.pageArrowRight.width - 8, client.gameHeight * -984168365 / 2 - SpriteSet.pageArrowRight.height / 2);
                }
                // Cells fill column by column: each world moves cellY down by cellHeight + gapY.
                // The first world drawn is rows times the scroll column, so scrolling by one
                // column skips exactly one column of worlds.
                int cellY = 23 + offsetY;
                int cellX = ConfigKeys.panelX * 1123335267 + offsetX;
                int row = 0;
                int hovering = 0;
                int column = ConfigKeys.scrollColumn * -592512357;
                // The loop stops at the last world or after columns columns past the scroll
                // position, whichever comes first. For example, with 15 rows, 2 columns and scroll
                // column 1, it starts at index 15 and covers up to index 44 if that many worlds
                // exist.
                for (int index = rows * column; index < WorldEntry.worldCount * -1879435535 && column - ConfigKeys.scrollColumn * -592512357 < columns; index++) {
                    WorldEntry world = WorldEntry.worlds[index];
                    int selectable = 1;
                    // The player count is playerCount times -387466825. A count of -1, or any
                    // count above 1980, swaps the number for a fixed string and makes the cell
                    // unselectable, which keeps it from being highlighted or recorded as
                    // hoveredWorld below.
                    String populationText = Integer.toString(-387466825 * world.playerCount);
                    if (world.playerCount * -387466825 == -1) {
                        populationText = Strings.POPULATION_UNAVAILABLE;
                        selectable = 0;
                    } else if (world.playerCount * -387466825 > 1980) {
                        populationText = Strings.POPULATION_OVERFLOW;
                        selectable = 0;
                    }
                    WorldIcon icon = null;
                    int numberColor = 0;
                    // The first predicate that matches picks an icon pair, and isLeague then
                    // chooses the _ALT member of that pair. Only the isBounty case also sets
                    // numberColor, to 16711680 instead of 0, for the world number drawn later.
                    if (world.isEoc(2083937041)) {
                        icon = world.isLeague((byte) -59) ? WorldIcon.FIRST_KIND_ALT : WorldIcon.FIRST_KIND;
                    } else if (world.isRaid((byte) 89)) {
                        icon = world.isLeague((byte) -127) ? WorldIcon.SECOND_KIND_ALT : WorldIcon.SECOND_KIND;
                    } else if (WorldEntry.isBounty(world, (byte) 53)) {
                        numberColor = 16711680;
                        WorldIcon thirdIcon;
                        if (world.isLeague((byte) -57)) {
                            if (tick <= 199364771) {
                                return;
                            }
                            thirdIcon = WorldIcon.THIRD_KIND_ALT;
                        } else {
                            thirdIcon = WorldIcon.THIRD_KIND;
                        }
                        icon = thirdIcon;
                    } else if (world.isReserved(-1468471796)) {
                        icon = world.isLeague((byte) -4) ? WorldIcon.FOURTH_KIND_ALT : WorldIcon.FOURTH_KIND;
                    } else if (WorldEntry.isBeta(world, -1569278338)) {
                        icon = world.isLeague((byte) -38) ? WorldIcon.FIFTH_KIND_ALT : WorldIcon.FIFTH_KIND;
                    } else if (WorldEntry.isSeasonal(world, (byte) 127)) {
                        WorldIcon sixthIcon;
                        if (world.isLeague((byte) -99)) {
                            if (tick <= 199364771) {
                                return;
                            }
                            sixthIcon = WorldIcon.SIXTH_KIND_ALT;
                        } else {
                            sixthIcon = WorldIcon.SIXTH_KIND;
                        }
                        icon = sixthIcon;
                    } else if (world.isTrade(2087555805)) {
                        icon = world.isLeague((byte) -19) ? WorldIcon.SEVENTH_KIND_ALT : WorldIcon.SEVENTH_KIND;
                    }
                    // Falls back to DEFAULT or DEFAULT_ALT when no predicate matched, or when the
                    // chosen sprite index is not below the number of background sprites, so the
                    // index used below never exceeds the array.
                    if (null == icon || icon.spriteIndex * 1895118089 >= SpriteSet.worldBackgrounds.length) {
                        icon = world.isLeague((byte) -43) ? WorldIcon.DEFAULT_ALT : WorldIcon.DEFAULT;
                    }
                    // The hit test has two parts: the x range and top edge first, then the bottom
                    // edge together with selectable. Any cell that fails either part is drawn
                    // plainly. Only a hovered, selectable cell is drawn blended with arguments 128
                    // and 16777215, records its index in hoveredWorld and sets hovering.
                    if (1356785139 * MouseInputHandler.savedMouseX >= cellX && -1953188989 * MouseInputHandler.savedMouseY >= cellY && MouseInputHandler.savedMouseX * 1356785139 < cellX + cellWidth) {
                        if (tick <= 199364771) {
                            return;
                        }
                        if (MouseInputHandler.savedMouseY * -1953188989 < cellHeight + cellY && selectable != 0) {
                            ConfigKeys.hoveredWorld = -650684033 * index;
                            SpriteSet.worldBackgrounds[1895118089 * icon.spriteIndex].renderBlended(cellX, cellY, 128, 16777215);
                            hovering = 1;
                        } else {
                            SpriteSet.worldBackgrounds[icon.spriteIndex * 1895118089].draw(cellX, cellY);
                        }
                    } else {
                        SpriteSet.worldBackgrounds[icon.spriteIndex * 1895118089].draw(cellX, cellY);
                    }
                    if (null != SpriteSet.worldFlags) {
                        // The flag index is the world's location plus 8 for league worlds, so
                        // league flags come from a block that starts 8 entries after the normal
                        // ones.
                        SpriteSet.worldFlags[(world.isLeague((byte) -101) ? 8 : 0) + world.location * 2035366861].draw(cellX + 29, cellY);
                    }
                    // The world number sits 15 pixels into the cell and the population text 60
                    // pixels in. Both are drawn at the cell's vertical middle (cellHeight / 2 is
                    // 9) plus 5.
                    fontA.drawText(Integer.toString(world.worldId * 1429075557), 15 + cellX, cellY + cellHeight / 2 + 5, numberColor, -1);
                    fontB.drawText(populationText, 60 + cellX, 5 + (cellY + cellHeight / 2), 268435455, -1);
                    cellY += cellHeight + gapY;
                    // After the last row of a column, drawing returns to the top row and moves
                    // right by cellWidth + gapX. column counts drawn columns for the loop
                    // condition.
                    if (++row >= rows) {
                        cellY = 23 + offsetY;
                        cellX += cellWidth + gapX;
                        row = 0;
                        column++;
                    }
                }
                // The tooltip shows the hovered world's activity string in a box as wide as the
                // text plus 6 and one line height plus 8 tall. It goes 25 pixels below the mouse
                // unless its bottom would pass 480; then it goes 25 above. For example, with the
                // mouse at y 470 and a height of 20, 495 + 20 > 480, so the box starts at 470 - 25
                // - 20 = 425.
                if (hovering != 0) {
                    int tooltipWidth = fontB.measureWidth(WorldEntry.worlds[-853645697 * ConfigKeys.hoveredWorld].activity) + 6;
                    int tooltipHeight = fontB.lineHeight + 8;
                    int tooltipY = MouseInputHandler.savedMouseY * -1953188989 + 25;
                    if (tooltipY + tooltipHeight > 480) {
                        tooltipY = MouseInputHandler.savedMouseY * -1953188989 - 25 - tooltipHeight;
                    }
                    // The same rectangle, centred horizontally on the mouse, is filled and then
                    // outlined. The text is drawn at the mouse x, one line height plus 4 below the
                    // top of the box.
                    Rasterizer2.fillRect(MouseInputHandler.savedMouseX * 1356785139 - tooltipWidth / 2, tooltipY, tooltipWidth, tooltipHeight, 16777120);
                    Rasterizer2.drawRect(MouseInputHandler.savedMouseX * 1356785139 - tooltipWidth / 2, tooltipY, tooltipWidth, tooltipHeight, 0);
                    fontB.drawText(WorldEntry.worlds[-853645697 * ConfigKeys.hoveredWorld].activity, MouseInputHandler.savedMouseX * 1356785139, fontB.lineHeight + tooltipY + 4, 0, -1);
                }
            }
        } else {
            // Two background images are drawn 382 pixels apart starting at the panel offset, then
            // ScriptRunner.context is centred on offset 382 at y 18.
            GridCleaner.entryCache.drawAt(1123335267 * ConfigKeys.panelX, 0);
            SceneLayerAlt.layer.drawAt(ConfigKeys.panelX * 1123335267 + 382, 0);
            ScriptRunner.context.draw(382 + ConfigKeys.panelX * 1123335267 - ScriptRunner.context.width / 2, 18);
            // ypos starts at 20 and is subtracted from the fixed y values of the loading view.
            // Later branches overwrite it before use.
            int ypos = 20;
            // For game state 0 or 5, a loading bar is drawn: a 304 by 34 outline, a 302 by 32
            // inner outline, then a filled part barWidth wide followed by a second fill covering
            // the rest of the track. The two fills always add up to 300 pixels; for example, a
            // barWidth of 120 gives 120 and 180.
            if (1500592321 * client.gameState == 0 || 5 == client.gameState * 1500592321) {
                fontA.drawText(Strings.LOGIN_PROMPT, ConfigKeys.centerX * -1249640365 + 180, 245 - ypos, 16777215, -1);

                int barY = 253 - ypos;
                Rasterizer2.drawRect(ConfigKeys.centerX * -1249640365 + 180 - 152, barY, 304, 34, 9179409);
                Rasterizer2.drawRect(ConfigKeys.centerX * -1249640365 + 180 - 151, 1 + barY, 302, 32, 0);
                Rasterizer2.fillRect(180 + -1249640365 * ConfigKeys.centerX - 150, barY + 2, -2060560115 * ConfigKeys.barWidth, 30, 9179409);
                Rasterizer2.fillRect(ConfigKeys.centerX * -1249640365 + 180 - 150 + ConfigKeys.barWidth * -2060560115, barY + 2, 300 - -2060560115 * ConfigKeys.barWidth, 30, 0);
                fontA.drawText(ConfigKeys.subtitle, -1249640365 * ConfigKeys.centerX + 180, 276 - ypos, 16777215, -1);
            }

            if (1500592321 * client.gameState == 20) {
                ConfigKeys.titleBox.draw(ConfigKeys.centerX * -1249640365 + 180 - ConfigKeys.titleBox.width / 2, 271 - ConfigKeys.titleBox.height / 2);
                ypos = 201;
                fontA.drawText(ConfigKeys.labelOne, -1249640365 * ConfigKeys.centerX + 180, ypos, 16776960, 0);
                ypos += 15;
                fontA.drawText(ConfigKeys.labelTwo, 180 + ConfigKeys.centerX * -1249640365, ypos, 16776960, 0);
                ypos += 15;
                fontA.drawText(ConfigKeys.labelThree, ConfigKeys.centerX * -1249640365 + 180, ypos, 16776960, 0);
                ypos += 15;
                ypos += 7;


                if (4 != -565834461 * ConfigKeys.loginState && ConfigKeys.loginState * -565834461 != 10 && ConfigKeys.loginState * -565834461 != 1) {

                    fontA.drawTextShadowed(Strings.PROMPT_USERNAME, -1249640365 * ConfigKeys.centerX + 180 - 110, ypos, 16777215, 0);

                    int maxLength = 200;

                    // The displayed username is masked when isHideUsernameChecked returns true.
                    // Its last character is then dropped until it measures at most 200 pixels, so
                    // this view keeps the start of a long name visible, while loginState 2 and 5
                    // drop from the front instead.
                    String currentInput;
                    for (currentInput = (FriendManager.cachedSender.isHideUsernameChecked(-1784405818) ? OnDemandLoader.maskCharacters(ConfigKeys.inputText, 1065817560) : ConfigKeys.inputText); fontA.measureWidth(currentInput) > maxLength; currentInput = currentInput.substring(0, currentInput.length() - 1)) {

                    }
                    fontA.drawTextShadowed(Font2.formatText(currentInput), -1249640365 * ConfigKeys.centerX + 180 - 70, ypos, 16777215, 0);

                    ypos += 15;

                    String passwordDisplay;
                    // The password is always masked and trimmed from the front, keeping its end
                    // visible, to the same 200-pixel limit.
                    for (passwordDisplay = OnDemandLoader.maskCharacters(ConfigKeys.passwordText, 1130420153); fontA.measureWidth(passwordDisplay) > maxLength; passwordDisplay = passwordDisplay.substring(1)) {
                    }
                    fontA.drawTextShadowed(Strings.PREFIX_INPUT + passwordDisplay, 180 + ConfigKeys.centerX * -1249640365 - 108, ypos, 16777215, 0);

                    ypos += 15;
                }
            }

            // Game states 10, 11 and 50 share one screen. The title box is drawn at centerX, y
            // 171, and loginState selects the view drawn on top of it; a loginState with no branch
            // below, such as 11, shows only the box.
            if (1500592321 * client.gameState == 10 || 1500592321 * client.gameState == 11 || 50 == 1500592321 * client.gameState) {
                ConfigKeys.titleBox.draw(-1249640365 * ConfigKeys.centerX, 171);
                if (-565834461 * ConfigKeys.loginState == 0) {
                    // loginState 0 draws a heading and two buttons 160 pixels apart. Each 144 by
                    // 40 text box starts at the same corner as its button image.
                    ypos = 251;
                    fontA.drawText(Strings.TITLE_NEW_ACCOUNT, 180 + ConfigKeys.centerX * -1249640365, ypos, 16776960, 0);
                    ypos += 30;
                    int left = ConfigKeys.centerX * -1249640365 + 180 - 80;
                    int top = 291;
                    GroundTile.sharedImage.draw(left - 73, top - 20);
                    fontA.drawTextBox(Strings.BUTTON_OK, left - 73, top - 20, 144, 40, 16777215, 0, 1, 1, 0);
                    int rightButtonX = 80 + (-1249640365 * ConfigKeys.centerX + 180);
                    GroundTile.sharedImage.draw(rightButtonX - 73, top - 20);
                    fontA.drawTextBox(Strings.BUTTON_BACK, rightButtonX - 73, top - 20, 144, 40, 16777215, 0, 1, 1, 0);
                } else if (-565834461 * ConfigKeys.loginState == 1) {
                    // loginState 1 draws the status line, three white labels, and two buttons at
                    // the centre minus and plus 80. Each button image is drawn 73 pixels left of
                    // and 20 above its anchor, with the label 5 below the anchor, the same layout
                    // most later states use.
                    fontA.drawText(ConfigKeys.statusText, 180 + ConfigKeys.centerX * -1249640365, 201, 16776960, 0);

                    ypos = 236;
                    fontA.drawText(ConfigKeys.labelOne, 180 + -1249640365 * ConfigKeys.centerX, ypos, 16777215, 0);
                    ypos += 15;
                    fontA.drawText(ConfigKeys.labelTwo, 180 + ConfigKeys.centerX * -1249640365, ypos, 16777215, 0);
                    ypos += 15;
                    fontA.drawText(ConfigKeys.labelThree, 180 + -1249640365 * ConfigKeys.centerX, ypos, 16777215, 0);
                    ypos += 15;
                    int leftx = 180 + -1249640365 * ConfigKeys.centerX - 80;
                    int lefty = 321;
                    GroundTile.sharedImage.draw(leftx - 73, lefty - 20);
                    fontA.drawText(Strings.BUTTON_CANCEL, leftx, 5 + lefty, 16777215, 0);
                    int rightx = 180 + -1249640365 * ConfigKeys.centerX + 80;
                    GroundTile.sharedImage.draw(rightx - 73, lefty - 20);
                    fontA.drawText(Strings.BUTTON_NEXT, rightx, 5 + lefty, 16777215, 0);
                } else if (2 == ConfigKeys.loginState * -565834461) {

                    // loginState 2 anchors everything on ScriptRunner.counter rather than centerX,
                    // and starts its input rows 22 pixels below the third label, matching game
                    // state 20.
                    ypos = 201;
                    fontA.drawText(ConfigKeys.labelOne, 1700819033 * ScriptRunner.counter, ypos, 16776960, 0);
                    ypos += 15;
                    fontA.drawText(ConfigKeys.labelTwo, 1700819033 * ScriptRunner.counter, ypos, 16776960, 0);
                    ypos += 15;
                    fontA.drawText(ConfigKeys.labelThree, ScriptRunner.counter * 1700819033, ypos, 16776960, 0);
                    ypos += 15;
                    ypos += 7;

                    fontA.drawTextShadowed(Strings.PROMPT_USERNAME, ScriptRunner.counter * 1700819033 - 110, ypos, 16777215, 0);
                    int maxLength = 200;

                    String currentInput;
                    // Unlike the game-state-20 view, this trimming drops from the front, keeping
                    // the end of the typed name visible.
                    for (currentInput = (FriendManager.cachedSender.isHideUsernameChecked(-1662937360) ? OnDemandLoader.maskCharacters(ConfigKeys.inputText, 1189698288) : ConfigKeys.inputText); fontA.measureWidth(currentInput) > maxLength; currentInput = currentInput.substring(1)) {

                    }

                    String formattedInput = Font2.formatText(currentInput);
                    // blinkPhase 0 focuses the username and 1 the password. cursorOn is set for
                    // the first 20 of every 40 cycles, so the cursor blinks on a 40-cycle period
                    // and appears only after the focused field.
                    int usernameFocused = 0 == -1061282721 * ConfigKeys.blinkPhase ? 1 : 0;
                    int cursorOn;
                    if (939764361 * client.cycle % 40 < 20) {
                        if (tick <= 199364771) {
                            return;
                        }
                        cursorOn = 1;
                    } else {
                        cursorOn = 0;
                    }
                    String cursor;
                    if ((usernameFocused & cursorOn) != 0) {
                        if (tick <= 199364771) {
                            return;
                        }
                        cursor = AmbientSoundArea.colorTag(16776960, 1099471127) + ClientState.cursorText;
                    } else {
                        cursor = "";
                    }
                    fontA.drawTextShadowed(formattedInput + cursor, ScriptRunner.counter * 1700819033 - 70, ypos, 16777215, 0);

                    ypos += 15;

                    String passwordDisplay;
                    for (passwordDisplay = OnDemandLoader.maskCharacters(ConfigKeys.passwordText, 1893465155); fontA.measureWidth(passwordDisplay) > maxLength; passwordDisplay = passwordDisplay.substring(1)) {
                    }
                    // Same blink test inline for the password row, active when blinkPhase is 1.
                    fontA.drawTextShadowed(Strings.PREFIX_INPUT + passwordDisplay + (((1 == ConfigKeys.blinkPhase * -1061282721 ? 1 : 0) & (939764361 * client.cycle % 40 < 20 ? 1 : 0)) != 0 ? AmbientSoundArea.colorTag(16776960, -154903318) + ClientState.cursorText : ""), ScriptRunner.counter * 1700819033 - 108, ypos, 16777215, 0);

                    ypos += 15;

                    int iconY = 277;
                    int labelX = ScriptRunner.counter * 1700819033 - 117;
                    // The left icon comes from client.selectedAddress and primaryAddress, the
                    // right from isHideUsernameChecked and secondaryAddress. Each label is placed
                    // 5 pixels past its own icon's width, so it follows the icon whatever size the
                    // chosen frame has.
                    Frame3 leftIcon = ScriptHandler.selectMode(client.selectedAddress, ConfigKeys.primaryAddress, (byte) 79);
                    leftIcon.draw(labelX, iconY);
                    int leftLabelX = labelX + (5 + leftIcon.width);
                    fontB.drawTextShadowed(Strings.LABEL_AFTER, leftLabelX, 13 + iconY, 16776960, 0);
                    int rightIconX = 24 + ScriptRunner.counter * 1700819033;
                    Frame3 rightIcon = ScriptHandler.selectMode(FriendManager.cachedSender.isHideUsernameChecked(-1439442356), ConfigKeys.secondaryAddress, (byte) 41);
                    rightIcon.draw(rightIconX, iconY);
                    int rightLabelX = rightIconX + (rightIcon.width + 5);
                    fontB.drawTextShadowed(Strings.LABEL_BEFORE, rightLabelX, 13 + iconY, 16776960, 0);
                    iconY += 15;
                    int leftX = 1700819033 * ScriptRunner.counter - 80;
                    int buttonY = 321;
                    GroundTile.sharedImage.draw(leftX - 73, buttonY - 20);
                    fontA.drawText(Strings.BUTTON_ADD, leftX, buttonY + 5, 16777215, 0);
                    int rightX = 80 + ScriptRunner.counter * 1700819033;
                    GroundTile.sharedImage.draw(rightX - 73, buttonY - 20);
                    fontA.drawText(Strings.BUTTON_NEXT, rightX, 5 + buttonY, 16777215, 0);
                    ypos = 357;

                    // loginRetryMode 2 selects the first option text; any other value selects the
                    // second.
                    switch (870328619 * ConfigKeys.loginRetryMode) {
                        case 2:
                            ProjectileQueue.tag = Strings.OPTION_ONE;
                            break;
                        default:
                            ProjectileQueue.tag = Strings.OPTION_TWO;
                    }

                    // Both rectangles are rebuilt every frame at counter, y 357, 11 pixels high
                    // and as wide as their measured text: ProjectileQueue.tag for actionRect and
                    // BUTTON_ALT for FireRenderer.sharedContext. Only the tag text is drawn here.
                    ConfigKeys.actionRect = new Rect(ScriptRunner.counter * 1700819033, ypos, fontB.measureWidth(ProjectileQueue.tag), 11);
                    FireRenderer.sharedContext = new Rect(1700819033 * ScriptRunner.counter, ypos, fontB.measureWidth(Strings.BUTTON_ALT), 11);
                    fontB.drawText(ProjectileQueue.tag, 1700819033 * ScriptRunner.counter, ypos, 16777215, 0);

                } else if (-565834461 * ConfigKeys.loginState == 3) {
                    if (tick <= 199364771) {
                        return;
                    }
                    ypos = 201;
                    fontA.drawText(Strings.TITLE_RECOVER, ConfigKeys.centerX * -1249640365 + 180, ypos, 16776960, 0);
                    ypos += 20;
                    fontB.drawText(Strings.LABEL_PROMPT, -1249640365 * ConfigKeys.centerX + 180, ypos, 16776960, 0);
                    ypos += 20;
                    fontB.drawText(Strings.LABEL_PROMPT_ALT, ConfigKeys.centerX * -1249640365 + 180, ypos, 16776960, 0);
                    ypos += 15;
                    int left = ConfigKeys.centerX * -1249640365 + 180;
                    int top = 276;
                    GroundTile.sharedImage.draw(left - 73, top - 20);
                    fontC.drawText(Strings.LABEL_NAME, left, 5 + top, 16777215, 0);
                    left = 180 + ConfigKeys.centerX * -1249640365;
                    top = 326;
                    GroundTile.sharedImage.draw(left - 73, top - 20);
                    fontC.drawText(Strings.BUTTON_SECONDARY, left, top + 5, 16777215, 0);
                } else if (-565834461 * ConfigKeys.loginState == 4) {
                    // loginState 4 draws a heading, three white labels, the masked pendingText
                    // with a blinking cursor, two hint lines, a checkbox sprite and two buttons.
                    fontA.drawText(Strings.TITLE_SETTINGS, ConfigKeys.centerX * -1249640365 + 180, 201, 16776960, 0);
                    ypos = 236;
                    fontA.drawText(ConfigKeys.labelOne, 180 + -1249640365 * ConfigKeys.centerX, ypos, 16777215, 0);
                    ypos += 15;
                    fontA.drawText(ConfigKeys.labelTwo, 180 + -1249640365 * ConfigKeys.centerX, ypos, 16777215, 0);
                    ypos += 15;
                    fontA.drawText(ConfigKeys.labelThree, ConfigKeys.centerX * -1249640365 + 180, ypos, 16777215, 0);
                    ypos += 15;

                    // pendingText is always masked, and the cursor blinks regardless of any focus
                    // value. Moving ypos up 8 puts HINT_A 8 pixels above the input row's y and
                    // HINT_B 7 below it.
                    fontA.drawTextShadowed(Strings.PREFIX_LABEL + OnDemandLoader.maskCharacters(MathUtil.pendingText, 2119712359) + (939764361 * client.cycle % 40 < 20 ? AmbientSoundArea.colorTag(16776960, 1998481877) + ClientState.cursorText : ""), 180 + -1249640365 * ConfigKeys.centerX - 108, ypos, 16777215, 0);
                    ypos -= 8;

                    fontA.drawTextShadowed(Strings.HINT_A, ConfigKeys.centerX * -1249640365 + 180 - 9, ypos, 16776960, 0);
                    ypos += 15;

                    fontA.drawTextShadowed(Strings.HINT_B, ConfigKeys.centerX * -1249640365 + 180 - 9, ypos, 16776960, 0);

                    // The checkbox sprite sits 15 pixels past the end of HINT_B and one line
                    // height above its baseline. flagCheck picks AddRequestTask.taskCache when set
                    // and ScriptState.optionsRadio when clear.
                    int spriteX = -1249640365 * ConfigKeys.centerX + 180 - 9 + fontA.measureWidth(Strings.HINT_B) + 15;
                    int spriteY = ypos - fontA.lineHeight;
                    boolean showCheckbox = ConfigKeys.flagCheck;

                    (showCheckbox ? AddRequestTask.taskCache : ScriptState.optionsRadio).draw(spriteX, spriteY);

                    ypos += 15;
                    int leftX = 180 + -1249640365 * ConfigKeys.centerX - 80;
                    int buttonY = 321;
                    GroundTile.sharedImage.draw(leftX - 73, buttonY - 20);
                    fontA.drawText(Strings.BUTTON_CANCEL, leftX, buttonY + 5, 16777215, 0);
                    int rightX = 80 + (-1249640365 * ConfigKeys.centerX + 180);
                    GroundTile.sharedImage.draw(rightX - 73, buttonY - 20);
                    fontA.drawText(Strings.BUTTON_NEXT, rightX, 5 + buttonY, 16777215, 0);
                    fontB.drawText(Strings.OPTION_TWO, -1249640365 * ConfigKeys.centerX + 180, buttonY + 36, 16777215, 0);
                } else if (5 == ConfigKeys.loginState * -565834461) {
                    if (tick <= 199364771) {
                        return;
                    }

                    // loginState 5 draws a single input row, masked like the username elsewhere,
                    // limited to 174 pixels and trimmed from the front. Its cursor blinks without
                    // any focus test.
                    fontA.drawText(Strings.LABEL_ONE, -1249640365 * ConfigKeys.centerX + 180, 201, 16776960, 0);
                    ypos = 221;
                    fontC.drawText(ConfigKeys.labelOne, 180 + ConfigKeys.centerX * -1249640365, ypos, 16776960, 0);
                    ypos += 15;
                    fontC.drawText(ConfigKeys.labelTwo, ConfigKeys.centerX * -1249640365 + 180, ypos, 16776960, 0);
                    ypos += 15;
                    fontC.drawText(ConfigKeys.labelThree, 180 + ConfigKeys.centerX * -1249640365, ypos, 16776960, 0);
                    ypos += 15;
                    ypos += 14;


                    fontA.drawTextShadowed(Strings.LABEL_NOTE, 180 + ConfigKeys.centerX * -1249640365 - 145, ypos, 16777215, 0);

                    int maxLength = 174;

                    String displayedText;
                    for (displayedText = (FriendManager.cachedSender.isHideUsernameChecked(-1771985446) ? OnDemandLoader.maskCharacters(ConfigKeys.inputText, 1079147409) : ConfigKeys.inputText); fontA.measureWidth(displayedText) > maxLength; displayedText = displayedText.substring(1)) {

                    }

                    fontA.drawTextShadowed(Font2.formatText(displayedText) + (939764361 * client.cycle % 40 < 20 ? AmbientSoundArea.colorTag(16776960, 373246428) + ClientState.cursorText : ""), ConfigKeys.centerX * -1249640365 + 180 - 34, ypos, 16777215, 0);
                    ypos += 15;
                    int leftX = -1249640365 * ConfigKeys.centerX + 180 - 80;
                    int buttonY = 321;
                    GroundTile.sharedImage.draw(leftX - 73, buttonY - 20);
                    fontA.drawText(Strings.BUTTON_CONFIRM, leftX, buttonY + 5, 16777215, 0);
                    int rightX = 180 + -1249640365 * ConfigKeys.centerX + 80;
                    GroundTile.sharedImage.draw(rightX - 73, buttonY - 20);
                    fontA.drawText(Strings.BUTTON_CLOSE, rightX, buttonY + 5, 16777215, 0);
                    fontB.drawText(Strings.BUTTON_ALT, ScriptRunner.counter * 1700819033, 356, 268435455, 0);
                } else if (ConfigKeys.loginState * -565834461 == 6) {
                    // loginState 6 draws the three yellow labels 15 apart and one close button
                    // centred at y 321.
                    ypos = 201;
                    fontA.drawText(ConfigKeys.labelOne, -1249640365 * ConfigKeys.centerX + 180, ypos, 16776960, 0);
                    ypos += 15;
                    fontA.drawText(ConfigKeys.labelTwo, -1249640365 * ConfigKeys.centerX + 180, ypos, 16776960, 0);
                    ypos += 15;
                    fontA.drawText(ConfigKeys.labelThree, ConfigKeys.centerX * -1249640365 + 180, ypos, 16776960, 0);
                    ypos += 15;
                    int left = 180 + ConfigKeys.centerX * -1249640365;
                    int top = 321;
                    GroundTile.sharedImage.draw(left - 73, top - 20);
                    fontA.drawText(Strings.BUTTON_CLOSE, left, top + 5, 16777215, 0);
                } else if (7 == -565834461 * ConfigKeys.loginState) {
                    // loginState 7 shows the eight-field form only when ready is set and busy is
                    // clear; otherwise it shows a fixed three-line message with two buttons,
                    // matching loginState 32.
                    if (ConfigKeys.ready && !ConfigKeys.busy) {

                        ypos = 201;
                        fontA.drawText(ConfigKeys.labelOne, ScriptRunner.counter * 1700819033, ypos, 16776960, 0);
                        ypos += 15;
                        fontA.drawText(ConfigKeys.labelTwo, 1700819033 * ScriptRunner.counter, ypos, 16776960, 0);
                        ypos += 15;
                        fontA.drawText(ConfigKeys.labelThree, ScriptRunner.counter * 1700819033, ypos, 16776960, 0);
                        int startX = 150;
                        int startX2 = ScriptRunner.counter * 1700819033 - startX;
                        int spacing = 0;

                        int leftX;
                        // Each of the eight fields gets a 30 by 40 scaled background at startX2
                        // and its value, or an empty string when null. Measured from counter minus
                        // 150, the fields start at 0, 35, 85, 120, 170, 205, 240 and 275, with "/"
                        // drawn at 72 and 157.
                        for (ypos += 10; spacing < 8; spacing++) {
                            LinkedDeque2.drawScaledPixels(GroundTile.sharedImage, startX2, ypos, 30, 40);
                            // leftX temporarily holds the 0 or 1 cursor flag: 1 only for the field
                            // whose index equals selected during the on half of the blink. It is
                            // reused as a button x after the loop.
                            leftX = (spacing == 1818581031 * ConfigKeys.selected ? 1 : 0) & (939764361 * client.cycle % 40 < 20 ? 1 : 0);

                            fontA.drawTextShadowed((null == ConfigKeys.fieldValues[spacing] ? "" : ConfigKeys.fieldValues[spacing]) + (leftX != 0 ? AmbientSoundArea.colorTag(16776960, -312957987) + ClientState.cursorText : ""), startX2 + 10, ypos + 27, 16777215, 0);
                            // Fields 1 and 3 are followed by a wider gap holding a separator
                            if (spacing != 1) {
                                // For every field except index 1, a low tick returns here, partway
                                // through the row of fields.
                                if (tick <= 199364771) {
                                    return;
                                }
                                if (3 != spacing) {
                                    startX2 += 35;
                                    continue;
                                }
                            }
                            startX2 += 50;
                            fontA.drawTextShadowed(Font2.formatText("/"), startX2 - 13, ypos + 27, 16777215, 0);
                        }

                        // Submit and BUTTON_NEXT buttons sit at counter minus and plus 80, y 321.
                        leftX = ScriptRunner.counter * 1700819033 - 80;
                        int y = 321;
                        GroundTile.sharedImage.draw(leftX - 73, y - 20);
                        fontA.drawText("Submit", leftX, y + 5, 16777215, 0);
                        leftX = 80 + ScriptRunner.counter * 1700819033;
                        GroundTile.sharedImage.draw(leftX - 73, y - 20);
                        fontA.drawText(Strings.BUTTON_NEXT, leftX, y + 5, 16777215, 0);
                    } else {

                        ypos = 216;
                        fontA.drawText(Strings.LIST_ITEM_1, -1249640365 * ConfigKeys.centerX + 180, ypos, 16776960, 0);
                        ypos += 15;
                        fontC.drawText(Strings.LIST_ITEM_2, -1249640365 * ConfigKeys.centerX + 180, ypos, 16776960, 0);
                        ypos += 15;
                        fontC.drawText(Strings.LIST_ITEM_3, 180 + ConfigKeys.centerX * -1249640365, ypos, 16776960, 0);
                        ypos += 15;
                        int left = 180 + -1249640365 * ConfigKeys.centerX - 80;
                        int top = 321;
                        GroundTile.sharedImage.draw(left - 73, top - 20);
                        fontA.drawText(Strings.OPTION_C, left, top + 5, 16777215, 0);
                        int leftX = 80 + (180 + -1249640365 * ConfigKeys.centerX);
                        GroundTile.sharedImage.draw(leftX - 73, top - 20);
                        fontA.drawText(Strings.BUTTON_CLOSE, leftX, top + 5, 16777215, 0);
                    }
                } else if (ConfigKeys.loginState * -565834461 == 8) {

                    ypos = 216;
                    fontA.drawText(Strings.MENU_1, ConfigKeys.centerX * -1249640365 + 180, ypos, 16776960, 0);
                    ypos += 15;
                    fontC.drawText(Strings.MENU_2, -1249640365 * ConfigKeys.centerX + 180, ypos, 16776960, 0);
                    ypos += 15;
                    fontC.drawText(Strings.MENU_3, 180 + ConfigKeys.centerX * -1249640365, ypos, 16776960, 0);
                    ypos += 15;
                    int leftX = ConfigKeys.centerX * -1249640365 + 180 - 80;
                    int y = 321;
                    GroundTile.sharedImage.draw(leftX - 73, y - 20);
                    fontA.drawText(Strings.MENU_4, leftX, 5 + y, 16777215, 0);
                    leftX = 80 + (180 + ConfigKeys.centerX * -1249640365);
                    GroundTile.sharedImage.draw(leftX - 73, y - 20);
                    fontA.drawText(Strings.BUTTON_CLOSE, leftX, y + 5, 16777215, 0);
                } else if (9 == -565834461 * ConfigKeys.loginState) {

                    // loginState 9 spaces its three labels 25 apart and shows a single LABEL_NAME
                    // button at y 311.
                    ypos = 221;
                    fontA.drawText(ConfigKeys.labelOne, 180 + ConfigKeys.centerX * -1249640365, ypos, 16776960, 0);
                    ypos += 25;
                    fontA.drawText(ConfigKeys.labelTwo, -1249640365 * ConfigKeys.centerX + 180, ypos, 16776960, 0);
                    ypos += 25;
                    fontA.drawText(ConfigKeys.labelThree, -1249640365 * ConfigKeys.centerX + 180, ypos, 16776960, 0);
                    int left = ConfigKeys.centerX * -1249640365 + 180;
                    int top = 311;
                    GroundTile.sharedImage.draw(left - 73, top - 20);
                    fontA.drawText(Strings.LABEL_NAME, left, top + 5, 16777215, 0);
                } else if (ConfigKeys.loginState * -565834461 == 10) {
                    // Here ypos holds an x coordinate, the centre line, not a y value. errorText
                    // is read with isEmpty, so it must not be null. When it is empty, the codec
                    // sprite is drawn 18 below the line under the heading; otherwise it is drawn 5
                    // below with the error text 53 below.
                    ypos = 180 + ConfigKeys.centerX * -1249640365;
                    int y = 209;
                    fontA.drawText(Strings.TITLE_NEW_ACCOUNT, ConfigKeys.centerX * -1249640365 + 180, y, 16776960, 0);
                    y += 20;
                    SpriteSet.spriteCache.draw(ypos - 109, y);
                    if (ConfigKeys.errorText.isEmpty()) {
                        BoundingBox.sharedCodec.draw(ypos - 48, 18 + y);
                    } else {
                        BoundingBox.sharedCodec.draw(ypos - 48, 5 + y);
                        fontA.drawText(ConfigKeys.errorText, ypos, 68 + y - 15, 16776960, 0);
                    }

                } else if (ConfigKeys.loginState * -565834461 == 12) {
                    if (tick <= 199364771) {
                        return;
                    }
                    int labelX = 1700819033 * ScriptRunner.counter;
                    int labelY = 216;
                    fontC.drawText(Strings.INFO_LINE_FIRST, labelX, labelY, 16777215, 0);
                    labelY += 17;
                    fontC.drawText(Strings.INFO_LINE_SECOND, labelX, labelY, 16777215, 0);
                    labelY += 17;
                    fontC.drawText(Strings.INFO_LINE_THIRD, labelX, labelY, 16777215, 0);
                    labelY += 17;
                    fontC.drawText(Strings.INFO_LINE_FOURTH, labelX, labelY, 16777215, 0);
                    int cancelButtonX = ScriptRunner.counter * 1700819033 - 80;
                    int cancelButton = 311;
                    GroundTile.sharedImage.draw(cancelButtonX - 73, cancelButton - 20);
                    fontA.drawText(Strings.INFO_BUTTON_LEFT, cancelButtonX, 5 + cancelButton, 16777215, 0);
                    cancelButtonX = 1700819033 * ScriptRunner.counter + 80;
                    GroundTile.sharedImage.draw(cancelButtonX - 73, cancelButton - 20);
                    fontA.drawText(Strings.INFO_BUTTON_RIGHT, cancelButtonX, cancelButton + 5, 16777215, 0);
                } else if (ConfigKeys.loginState * -565834461 == 13) {
                    ypos = 231;
                    fontC.drawText(Strings.MESSAGE_LINE_TOP, -1249640365 * ConfigKeys.centerX + 180, ypos, 16777215, 0);
                    ypos += 20;
                    fontC.drawText(Strings.MESSAGE_LINE_BOTTOM, ConfigKeys.centerX * -1249640365 + 180, ypos, 16777215, 0);
                    int left = 180 + -1249640365 * ConfigKeys.centerX;
                    int top = 311;
                    GroundTile.sharedImage.draw(left - 73, top - 20);
                    fontA.drawText(Strings.BUTTON_CLOSE, left, 5 + top, 16777215, 0);
                } else if (-565834461 * ConfigKeys.loginState == 14) {
                    // The three lines start empty, so if the switch takes its default case, empty
                    // text is drawn at each position.
                    ypos = 201;
                    String textLine1 = "";
                    String textLine2 = "";
                    String textLine3 = "";
                    // loginCounter 0 to 2 choose the three text lines. Any other value calls
                    // VarClientStore.resetSession and leaves all three lines empty.
                    switch (-655582147 * ConfigKeys.loginCounter) {
                        case 0:
                            textLine1 = Strings.FIRST_MODE_TITLE;
                            textLine2 = Strings.FIRST_MODE_LINE_TOP;
                            textLine3 = Strings.FIRST_MODE_LINE_BOTTOM;
                            break;
                        case 1:
                            textLine1 = Strings.SECOND_MODE_TITLE;
                            textLine2 = Strings.SECOND_MODE_LINE_TOP;
                            textLine3 = Strings.SECOND_MODE_LINE_BOTTOM;
                            break;
                        case 2:
                            textLine1 = Strings.THIRD_MODE_TITLE;
                            textLine2 = Strings.THIRD_MODE_LINE_TOP;
                            textLine3 = Strings.THIRD_MODE_LINE_BOTTOM;
                            break;
                        default:
                            VarClientStore.resetSession(false, 1937814728);
                    }

                    fontA.drawText(textLine1, 180 + -1249640365 * ConfigKeys.centerX, ypos, 16776960, 0);
                    ypos += 20;
                    fontA.drawText(textLine2, ConfigKeys.centerX * -1249640365 + 180, ypos, 16776960, 0);
                    ypos += 20;
                    fontA.drawText(textLine3, -1249640365 * ConfigKeys.centerX + 180, ypos, 16776960, 0);
                    int left = -1249640365 * ConfigKeys.centerX + 180;
                    int top = 276;
                    GroundTile.sharedImage.draw(left - 73, top - 20);
                    // SECOND_MODE_BUTTON is used only when loginCounter is 1; every other value,
                    // including those that reached the default case, shows DEFAULT_MODE_BUTTON.
                    if (-655582147 * ConfigKeys.loginCounter == 1) {
                        fontA.drawText(Strings.SECOND_MODE_BUTTON, left, top + 5, 16777215, 0);
                    } else {
                        fontA.drawText(Strings.DEFAULT_MODE_BUTTON, left, top + 5, 16777215, 0);
                    }

                    left = 180 + -1249640365 * ConfigKeys.centerX;
                    top = 326;
                    GroundTile.sharedImage.draw(left - 73, top - 20);
                    fontA.drawText(Strings.BUTTON_CLOSE, left, top + 5, 16777215, 0);
                } else if (-565834461 * ConfigKeys.loginState == 24) {
                    // loginState 24 draws three white labels 15 apart and one PROCEED_BUTTON at y
                    // 301.
                    ypos = 221;
                    fontA.drawText(ConfigKeys.labelOne, -1249640365 * ConfigKeys.centerX + 180, ypos, 16777215, 0);
                    ypos += 15;
                    fontA.drawText(ConfigKeys.labelTwo, 180 + -1249640365 * ConfigKeys.centerX, ypos, 16777215, 0);
                    ypos += 15;
                    fontA.drawText(ConfigKeys.labelThree, 180 + -1249640365 * ConfigKeys.centerX, ypos, 16777215, 0);
                    ypos += 15;
                    int left = 180 + -1249640365 * ConfigKeys.centerX;
                    int top = 301;
                    GroundTile.sharedImage.draw(left - 73, top - 20);
                    fontA.drawText(Strings.PROCEED_BUTTON, left, 5 + top, 16777215, 0);
                } else if (ConfigKeys.loginState * -565834461 == 32) {

                    // loginState 32 repeats the text and buttons of loginState 7's fallback view.
                    ypos = 216;
                    fontA.drawText(Strings.LIST_ITEM_1, 180 + -1249640365 * ConfigKeys.centerX, ypos, 16776960, 0);
                    ypos += 15;
                    fontC.drawText(Strings.LIST_ITEM_2, ConfigKeys.centerX * -1249640365 + 180, ypos, 16776960, 0);
                    ypos += 15;
                    fontC.drawText(Strings.LIST_ITEM_3, -1249640365 * ConfigKeys.centerX + 180, ypos, 16776960, 0);
                    ypos += 15;
                    int leftX = 180 + -1249640365 * ConfigKeys.centerX - 80;
                    int y = 321;
                    GroundTile.sharedImage.draw(leftX - 73, y - 20);
                    fontA.drawText(Strings.OPTION_C, leftX, 5 + y, 16777215, 0);
                    leftX = 80 + (-1249640365 * ConfigKeys.centerX + 180);
                    GroundTile.sharedImage.draw(leftX - 73, y - 20);
                    fontA.drawText(Strings.BUTTON_CLOSE, leftX, y + 5, 16777215, 0);
                } else if (33 == ConfigKeys.loginState * -565834461) {
                    ypos = 201;
                    fontA.drawText(ConfigKeys.labelOne, 180 + ConfigKeys.centerX * -1249640365, ypos, 16776960, 0);
                    ypos += 20;
                    fontB.drawText(ConfigKeys.labelTwo, 180 + -1249640365 * ConfigKeys.centerX, ypos, 16776960, 0);
                    ypos += 20;
                    fontB.drawText(ConfigKeys.labelThree, 180 + -1249640365 * ConfigKeys.centerX, ypos, 16776960, 0);
                    ypos += 15;
                    int left = -1249640365 * ConfigKeys.centerX + 180;
                    int top = 276;
                    GroundTile.sharedImage.draw(left - 73, top - 20);
                    fontC.drawText(Strings.ACTION_BUTTON, left, top + 5, 16777215, 0);
                    left = 180 + ConfigKeys.centerX * -1249640365;
                    top = 326;
                    GroundTile.sharedImage.draw(left - 73, top - 20);
                    fontC.drawText(Strings.BUTTON_CLOSE, left, top + 5, 16777215, 0);
                } else if (34 == ConfigKeys.loginState * -565834461) {
                    if (tick <= 199364771) {
                        return;
                    }
                    ypos = 201;
                    fontA.drawText(ConfigKeys.labelOne, -1249640365 * ConfigKeys.centerX + 180, ypos, 16776960, 0);
                    ypos += 20;
                    fontB.drawText(ConfigKeys.labelTwo, ConfigKeys.centerX * -1249640365 + 180, ypos, 16776960, 0);
                    ypos += 20;
                    fontB.drawText(ConfigKeys.labelThree, ConfigKeys.centerX * -1249640365 + 180, ypos, 16776960, 0);
                    int left = -1249640365 * ConfigKeys.centerX + 180;
                    int top = 276;
                    GroundTile.sharedImage.draw(left - 73, top - 20);
                    // The upper button reads PENDING_LABEL while TimeState.pendingLoad is set,
                    // otherwise IDLE_LABEL.
                    fontC.drawText(TimeState.pendingLoad != null ? Strings.PENDING_LABEL : Strings.IDLE_LABEL, left, top + 5, 16777215, 0);
                    left = -1249640365 * ConfigKeys.centerX + 180;
                    top = 326;
                    GroundTile.sharedImage.draw(left - 73, top - 20);
                    fontC.drawText(Strings.BUTTON_CLOSE, left, top + 5, 16777215, 0);
                }
            }

            // From game state 10 upward, the current clip is saved into a four-element array,
            // narrowed to the panel's 765-pixel span over the full game height, used for the two
            // fire effects at offsets -22 and 659, and then restored. This order keeps the
            // narrowed clip from affecting anything drawn afterwards.
            if (1500592321 * client.gameState >= 10) {
                int[] dims = new int[4];
                Rasterizer2.saveClip(dims);
                Rasterizer2.setClip(1123335267 * ConfigKeys.panelX, 0, 1123335267 * ConfigKeys.panelX + 765, client.gameHeight * -984168365);
                FireRenderer.drawFire(SoundSynth.fireRenderer, 1123335267 * ConfigKeys.panelX - 22, 939764361 * client.cycle, (short) 15451);
                FireRenderer.drawFire(SoundSynth.fireRenderer, ConfigKeys.panelX * 1123335267 + 765 + 22 - 128, 939764361 * client.cycle, (short) 8274);
                Rasterizer2.restoreClip(dims);
            }

            // Draws HuffmanCoder.tables entry 1 when getMusicVolumeChecked returns 0, otherwise
            // entry 0, at panel offset 725, y 463.
            HuffmanCoder.tables[FriendManager.cachedSender.getMusicVolumeChecked(1717475958) == 0 ? 1 : 0].draw(ConfigKeys.panelX * 1123335267 + 765 - 40, 463);

            // The world button is drawn only above game state 5, with tick above 199364771 and
            // ModeType.client equal to CameraState2.STATE_MAIN.
            if (client.gameState * 1500592321 > 5) {
                if (tick > 199364771) {
                    if (ModeType.client == CameraState2.STATE_MAIN) {
                        int boxX;
                        int boxY;

                        // If buttonSprite is still null, this frame only loads it, so the button
                        // first appears on the following frame; a failed load is retried each
                        // frame.
                        if (null != BufferOps.buttonSprite) {
                            byte buttonX = 5;
                            boxX = buttonX + ConfigKeys.panelX * 1123335267;
                            boxY = 463;
                            int buttonWidth = 100;
                            int buttonHeight = 35;
                            BufferOps.buttonSprite.draw(boxX, boxY);
                            fontA.drawText(Strings.WORLD_BUTTON_PREFIX + " " + 257721411 * client.currentWorld, buttonWidth / 2 + boxX, boxY + buttonHeight / 2 - 2, 16777215, 0);
                            if (TimeState.pendingLoad != null) {
                                if (tick <= 199364771) {
                                    return;
                                }
                                fontB.drawText(Strings.PENDING_LABEL, boxX + buttonWidth / 2, 12 + (buttonHeight / 2 + boxY), 16777215, 0);
                            } else {
                                fontB.drawText(Strings.IDLE_BUTTON_LABEL, boxX + buttonWidth / 2, buttonHeight / 2 + boxY + 12, 16777215, 0);
                            }
                        } else {
                            BufferOps.buttonSprite = ToggleState.findComponent(ArchiveLoader.archiveCache, "sl_button", "", 681297179);
                        }
                    }
                }
            }
        }
    }
}
