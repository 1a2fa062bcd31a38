/*
 * Wraps an AWT Canvas around another Component so that paint and update requests reach that
 * component, and carries static routines used elsewhere in the client. The update and paint
 * overrides forward to target and rethrow any RuntimeException through Mode3.wrapError with a
 * call-site label, while the other forwarding methods call target directly. drawTiles reads
 * ClientState.occlusionFlags and the view's height map, merges runs of flagged tiles into
 * rectangles, registers each large enough rectangle through addWall on the view's scene, and
 * clears the flags it consumed. resetNodes walks an AudioSampler tree clearing its state, and
 * bindInput attaches a key and focus listener to a component.
 */
package unnamed;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Graphics;

/**
 * The only instance field is target, and every drawing method hands its Graphics to that
 * component, so this canvas renders nothing of its own.
 */
public final class CanvasWrapper extends Canvas {

    /**
     * Minimum rows*cols area for a type 1 or type 2 run to be registered in drawTiles; the type 4
     * pass compares against a literal 4 instead.
     */
    static final int TILE_SIZE = 8;
    static final int FLAG_LIMIT = 2;
    static byte[][] tileFlags;
    static ResourceGroup renderer;
    static Actor3 scene;
    public static final int MODE_TWO = 2;
    static Actor3[] scenes;
    /**
     * Receives every forwarded paint and update call; it is set once by the constructor, and a
     * null value fails with a NullPointerException on the first forwarded call.
     */
    Component target;

    /**
     * Forwards without the try/catch used by update, so a RuntimeException from target reaches the
     * caller unchanged.
     */
    public final void forwardUpdate(Graphics g) {
        target.update(g);
    }
    
    /**
     * Overrides Canvas.update so AWT repaint requests go to target; a runtime failure is replaced
     * by whatever Mode3.wrapError returns for it plus this method's label, and that result is
     * thrown.
     */
    @Override
    public final void update(Graphics g) {
        try {
            target.update(g);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "af.update(" + ')');
        }
    }
    
    /**
     * Same wrapping as update, but forwards to target.paint, which AWT calls when the canvas needs
     * redrawing.
     */
    @Override
    public final void paint(Graphics g) {
        try {
            target.paint(g);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "af.paint(" + ')');
        }
    }
    
    /**
     * Identical unwrapped forwarding to forwardUpdate; both end in the same target.update call.
     */
    public final void delegateUpdate(Graphics g) {
        target.update(g);
    }

    /**
     * Package-private, so only code in this package can create a wrapper; the argument is stored
     * as is, without a null check.
     */
    CanvasWrapper(Component target) {
        this.target = target;
    }
    
    public final void updateTarget(Graphics g) {
        target.update(g);
    }

    /**
     * Unwrapped counterpart of paint; exceptions from target propagate directly.
     */
    public final void paintTarget(Graphics g) {
        target.paint(g);
    }
    
    /**
     * Multiplies the entry's value by a fixed constant in int arithmetic, so the product wraps
     * modulo 2^32 rather than failing; a value of 0 gives 0 and a value of 1 gives the constant
     * itself.
     */
    public static int computeIndex(ConfigEntry widgetChild) {
        return -689306272 * widgetChild.value;
    }

    public final void paintTargetAlt(Graphics g) {
        target.paint(g);
    }
    
    public final void paintTargetLast(Graphics g) {
        target.paint(g);
    }

    /**
     * Greedily merges flagged tiles into rectangles: for each set bit it grows a run along one
     * axis on one level, then widens it level by level (or column by column for type 4) while
     * every cell of the next row is also set, emits one addWall per rectangle at or above the size
     * threshold, and clears those bits so later tiles of the same rectangle are not emitted again.
     */
    static void drawTiles(WorldViewImpl view, int magic) {
        try {
            // Both bounds come from multiplying the view's size fields by fixed constants; the
            // loops scan 0 through the bound inclusive, so occlusionFlags needs at least maxX+1
            // and maxY+1 entries on those axes.
            int maxX = 1058891635 * view.sizeX;
            int maxY = 471429473 * view.sizeY;
            int[][][] heights = view.heights;
            CollisionData2 collisionMap = view.scene;

            // Bit masks for the three flag kinds on the current plane; after the shifts below they
            // are 1/2/4 on plane 0, 8/16/32 on plane 1, 64/128/256 on plane 2 and 512/1024/2048 on
            // plane 3.
            int t1 = 1;
            int t2 = 2;
            int t4 = 4;

            // Exactly four planes are processed, so the flag layout holds three bits per plane.
            for (int plane = 0; plane < 4; plane++) {
                // Every magic check in this method compares against the same constant; when it
                // matches, the method throws IllegalStateException or returns early, so callers
                // must pass a different value for the scan to run to the end.
                if (magic == 2012240492) {
                    throw new IllegalStateException();
                }
                // Shifting by 3 moves all three masks to the next plane's group of bits before
                // that plane's levels are scanned.
                if (plane > 0) {
                    if (magic == 2012240492) {
                        return;
                    }
                    t1 <<= 3;
                    t2 <<= 3;
                    t4 <<= 3;
                }

                // Only levels up to the current plane are read, and the level expansions below
                // never go past plane, so a wall for plane p spans levels 0..p at most.
                for (int heightLevel = 0; heightLevel <= plane; heightLevel++) {
                    if (magic == 2012240492) {
                        throw new IllegalStateException();
                    }
                    for (int y = 0; y <= maxY; y++) {
                        if (magic == 2012240492) {
                            throw new IllegalStateException();
                        }
                        for (int x = 0; x <= maxX; x++) {
                            if (magic == 2012240492) {
                                throw new IllegalStateException();
                            }
                            // Type 1 pass: a run along y at fixed x, later widened across height
                            // levels.
                            if ((ClientState.occlusionFlags[heightLevel][x][y] & t1) != 0) {
                                if (magic == 2012240492) {
                                    throw new IllegalStateException();
                                }
                                int y2 = y;
                                int y1 = y;
                                int h1 = heightLevel;
                                int h2 = heightLevel;
                                // Walks y2 down while the previous cell on the same level carries
                                // t1, giving the run's low end; it stops at 0.
                                for (; y2 > 0; y2--) {
                                    if (magic == 2012240492) {
                                        return;
                                    }
                                    if ((ClientState.occlusionFlags[heightLevel][x][y2 - 1] & t1) == 0) {
                                        break;
                                    }
                                    if (magic == 2012240492) {
                                        throw new IllegalStateException();
                                    }
                                }
                                // Walks y1 up while the next cell is set; the bound maxY keeps 1 +
                                // y1 inside the scanned range.
                                for (; y1 < maxY; y1++) {
                                    if (magic == 2012240492) {
                                        throw new IllegalStateException();
                                    }
                                    if ((ClientState.occlusionFlags[heightLevel][x][1 + y1] & t1) == 0) {
                                        break;
                                    }
                                    if (magic == 2012240492) {
                                        throw new IllegalStateException();
                                    }
                                }
                                // Lowers h1 only while all cells y2..y1 on level h1-1 are set; the
                                // inner loop passing y1 means the whole row matched, and any gap
                                // breaks both loops, leaving h1 at the last full level.
                                label355:
                                while (h1 > 0) {
                                    if (magic == 2012240492) {
                                        throw new IllegalStateException();
                                    }
                                    int k2 = y2;
                                    while (true) {
                                        if (k2 > y1) {
                                            h1--;
                                            continue label355;
                                        }
                                        if (magic == 2012240492) {
                                            return;
                                        }
                                        if ((ClientState.occlusionFlags[h1 - 1][x][k2] & t1) == 0) {
                                            if (magic == 2012240492) {
                                                throw new IllegalStateException();
                                            }
                                            break;
                                        }
                                        k2++;
                                    }
                                    break;
                                }
                                // Raises h2 the same way, stopping at plane so the wall never
                                // reaches above the plane being built.
                                label339:
                                while (h2 < plane) {
                                    if (magic == 2012240492) {
                                        throw new IllegalStateException();
                                    }
                                    int l2 = y2;
                                    while (true) {
                                        if (l2 > y1) {
                                            h2++;
                                            continue label339;
                                        }
                                        if (magic == 2012240492) {
                                            throw new IllegalStateException();
                                        }
                                        if ((ClientState.occlusionFlags[h2 + 1][x][l2] & t1) == 0) {
                                            if (magic == 2012240492) {
                                                throw new IllegalStateException();
                                            }
                                            break;
                                        }
                                        l2++;
                                    }
                                    break;
                                }
                                // Area test, e.g. levels 0..1 (rows 2) and y 3..6 (cols 4) give 8,
                                // which meets TILE_SIZE; a single-level run of 7 cells gives 7 and
                                // is skipped.
                                int rows = h2 + 1 - h1;
                                int cols = y1 - y2 + 1;
                                if (rows * cols >= TILE_SIZE) {
                                    // Tile indexes become world units at 128 per tile; both x
                                    // bounds are 128*x, so the wall is a flat surface spanning
                                    // y2..y1+1 tiles, with heights taken from the top and bottom
                                    // levels at (x, y2) and 240 subtracted from the top height.
                                    collisionMap.addWall(plane, 1, 128 * x, x * 128, 128 * y2, 128 + 128 * y1, (heights[h2][x][y2]) - 240, heights[h1][x][y2]);
                                    // Clearing only t1 over the emitted rectangle leaves the t2
                                    // and t4 bits of the same cells for their own passes; runs
                                    // below the threshold keep their bits and are tried again from
                                    // each of their cells.
                                    for (int h = h1; h <= h2; h++) {
                                        for (int yy = y2; yy <= y1; yy++) {
                                            if (magic == 2012240492) {
                                                return;
                                            }
                                            ClientState.occlusionFlags[h][x][yy] &= ~t1;
                                        }
                                    }
                                }
                            }
                            // Type 2 pass: the same procedure with x and y swapped, so the wall
                            // has fixed y and spans x1..x2+1 tiles.
                            if ((ClientState.occlusionFlags[heightLevel][x][y] & t2) != 0) {
                                if (magic == 2012240492) {
                                    throw new IllegalStateException();
                                }
                                int x1 = x;
                                int x2 = x;
                                int h1 = heightLevel;
                                int h2 = heightLevel;
                                for (; x1 > 0; x1--) {
                                    if (magic == 2012240492) {
                                        throw new IllegalStateException();
                                    }
                                    if ((ClientState.occlusionFlags[heightLevel][x1 - 1][y] & t2) == 0) {
                                        break;
                                    }
                                    if (magic == 2012240492) {
                                        throw new IllegalStateException();
                                    }
                                }
                                for (; x2 < maxX; x2++) {
                                    if (magic == 2012240492) {
                                        throw new IllegalStateException();
                                    }
                                    if ((ClientState.occlusionFlags[heightLevel][1 + x2][y] & t2) == 0) {
                                        break;
                                    }
                                    if (magic == 2012240492) {
                                        throw new IllegalStateException();
                                    }
                                }
                                // Widens downward through levels only while every cell x1..x2 on
                                // level h1-1 carries t2; the first gap ends the expansion.
                                label321:
                                while (h1 > 0) {
                                    if (magic == 2012240492) {
                                        throw new IllegalStateException();
                                    }
                                    int l2 = x1;
                                    while (true) {
                                        if (l2 > x2) {
                                            h1--;
                                            continue label321;
                                        }
                                        if (magic == 2012240492) {
                                            throw new IllegalStateException();
                                        }
                                        if ((ClientState.occlusionFlags[h1 - 1][l2][y] & t2) == 0) {
                                            if (magic == 2012240492) {
                                                return;
                                            }
                                            break;
                                        }
                                        l2++;
                                    }
                                    break;
                                }
                                label305:
                                while (h2 < plane) {
                                    if (magic == 2012240492) {
                                        return;
                                    }
                                    int i3 = x1;
                                    while (true) {
                                        if (i3 > x2) {
                                            h2++;
                                            continue label305;
                                        }
                                        if (magic == 2012240492) {
                                            throw new IllegalStateException();
                                        }
                                        if ((ClientState.occlusionFlags[h2 + 1][i3][y] & t2) == 0) {
                                            if (magic == 2012240492) {
                                                return;
                                            }
                                            break;
                                        }
                                        i3++;
                                    }
                                    break;
                                }
                                int rows = h2 + 1 - h1;
                                int cols = x2 - x1 + 1;
                                if (rows * cols >= TILE_SIZE) {
                                    if (magic == 2012240492) {
                                        throw new IllegalStateException();
                                    }
                                    // Both y bounds are 128*y, giving a flat surface along x; the
                                    // height arguments follow the same top-minus-240 and
                                    // bottom-level rule as type 1.
                                    collisionMap.addWall(plane, 2, x1 * 128, 128 * x2 + 128, y * 128, 128 * y, heights[h2][x1][y] - 240, heights[h1][x1][y]);
                                    for (int h = h1; h <= h2; h++) {
                                        if (magic == 2012240492) {
                                            throw new IllegalStateException();
                                        }
                                        for (int xx = x1; xx <= x2; xx++) {
                                            if (magic == 2012240492) {
                                                throw new IllegalStateException();
                                            }
                                            ClientState.occlusionFlags[h][xx][y] &= ~t2;
                                        }
                                    }
                                }
                            }
                            // Type 4 pass: the rectangle stays on heightLevel and grows in x and y
                            // instead of across levels, with a lower area threshold of 4.
                            if ((ClientState.occlusionFlags[heightLevel][x][y] & t4) != 0) {
                                if (magic == 2012240492) {
                                    throw new IllegalStateException();
                                }
                                int x1 = x;
                                int x2 = x;
                                int y1 = y;
                                int y2 = y;
                                // Empty-bodied loop: the condition itself moves y1 down while the
                                // previous cell has t4.
                                for (; y1 > 0 && (ClientState.occlusionFlags[heightLevel][x][y1 - 1] & t4) != 0; y1--) {
                                }
                                for (; y2 < maxY; y2++) {
                                    if (magic == 2012240492) {
                                        throw new IllegalStateException();
                                    }
                                    if ((ClientState.occlusionFlags[heightLevel][x][1 + y2] & t4) == 0) {
                                        break;
                                    }
                                }
                                // Extends x1 left only while the whole column y1..y2 at x1-1 is
                                // set, keeping the rectangle solid.
                                label277:
                                while (x1 > 0) {
                                    if (magic == 2012240492) {
                                        throw new IllegalStateException();
                                    }
                                    int i1 = y1;
                                    while (true) {
                                        if (i1 > y2) {
                                            x1--;
                                            continue label277;
                                        }
                                        if (magic == 2012240492) {
                                            return;
                                        }
                                        if ((ClientState.occlusionFlags[heightLevel][x1 - 1][i1] & t4) == 0) {
                                            if (magic == 2012240492) {
                                                throw new IllegalStateException();
                                            }
                                            break;
                                        }
                                        i1++;
                                    }
                                    break;
                                }
                                label261:
                                while (x2 < maxX) {
                                    if (magic == 2012240492) {
                                        throw new IllegalStateException();
                                    }
                                    int j = y1;
                                    while (true) {
                                        if (j > y2) {
                                            x2++;
                                            continue label261;
                                        }
                                        if (magic == 2012240492) {
                                            throw new IllegalStateException();
                                        }
                                        if ((ClientState.occlusionFlags[heightLevel][1 + x2][j] & t4) == 0) {
                                            break;
                                        }
                                        j++;
                                    }
                                    break;
                                }
                                // A 2 by 2 block gives 4 and is registered; a 1 by 3 strip gives 3
                                // and is not.
                                int rows = y2 - y1 + 1;
                                int cols = 1 + (x2 - x1);
                                if (rows * cols >= 4) {
                                    if (magic == 2012240492) {
                                        return;
                                    }
                                    // The height at the rectangle's low corner is used for both
                                    // height arguments, so the emitted wall is level.
                                    int height = heights[heightLevel][x1][y1];
                                    collisionMap.addWall(plane, 4, 128 * x1, 128 + x2 * 128, 128 * y1, 128 + y2 * 128, height, height);
                                    for (int xx = x1; xx <= x2; xx++) {
                                        if (magic == 2012240492) {
                                            throw new IllegalStateException();
                                        }
                                        for (int yy = y1; yy <= y2; yy++) {
                                            if (magic == 2012240492) {
                                                throw new IllegalStateException();
                                            }
                                            ClientState.occlusionFlags[heightLevel][xx][yy] &= ~t4;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

        } catch (RuntimeException rte) {
            // Any runtime failure in the scan, including an index outside occlusionFlags or
            // heights, is rethrown through Mode3.wrapError with this method's label.
            throw Mode3.wrapError(rte, "af.ai(" + ')');
        }
    }

    /**
     * Marks d inactive, resets its filter input's consumed counter, then repeats for each child,
     * so a whole subtree is reset depth first.
     */
    static final void resetNodes(AudioSampler d, int depth) {
        try {
            d.active = false;
            if (d.filterInput != null) {
                // With depth at or above this constant and a non-null filterInput the call throws
                // instead of resetting the counter; the recursive call's argument is below it, so
                // children always take the normal path.
                if (depth >= -1058264550) {
                    throw new IllegalStateException();
                }
                d.filterInput.consumed = 0;
            }
            AudioSampler child;
            // Iteration starts with d.getSource() and advances with d.getTarget() on the same node
            // until it returns null; a depth at or above the threshold makes the method return on
            // the first child.
            for (child = d.getSource(); child != null; child = d.getTarget()) {
                if (depth >= -1058264550) {
                    return;
                }
                resetNodes(child, -1191018581);
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "af.az(" + ')');
        }
    }

    /**
     * Wires one RenderManager as both key listener and focus listener, so it must implement both
     * interfaces; calling this more than once on a component registers it again.
     */
    public static void bindInput(RenderManager input, Component component) {
        if (input == null) {
            input.isReady(0);
        }
        // Turning off focus traversal keys makes AWT deliver Tab and Shift+Tab to the key listener
        // instead of using them to move focus.
        component.setFocusTraversalKeysEnabled(false);
        component.addKeyListener(input);
        component.addFocusListener(input);
    }

    /**
     * Another unwrapped forward to target.update, equivalent to forwardUpdate.
     */
    public final void updateTargetLast(Graphics g) {
        target.update(g);
    }
}
