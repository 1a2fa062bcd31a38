/*
 * Finds paths for square movers on a collision map by breadth-first search, then reduces the
 * result to a short list of turning points. Each search centres the PathGrid window on the start
 * cell. It fills the grid's direction and distance arrays, using the grid's order and queue arrays
 * as one ring-buffer queue of x and y values, and stores the goal cell, or the last cell it
 * dequeued, with setIndices. Each findPath method resets the grid, picks the 1x1, 2x2 or
 * general-size search by goalSize, and can fall back to the best reached cell near the goal. It
 * then walks the direction values back to the start. The entry points that use the instance's own
 * grid need grids built first by initGrids, resetGridsSize, initGridsWithMode or
 * resetGridsSizeAlt.
 */
package unnamed;

/**
 * Holds the one PathGrid that the instance entry points search in. Every search and path builder
 * here reads and writes that grid's shared arrays, so two searches on the same grid must not run
 * at the same time.
 */
public class IdRemapper {
    /**
     * Only index 0 is read. findPath, findPathSafe, findPathFallback and findPathWrap pass it to
     * findPathCore, so it must be assigned before any of them runs. The init and reset methods
     * replace the whole array, which drops any search state held in the old grid.
     */
    PathGrid[] grids;
    static final int MAX_DEPTH = 12;
    public static final String EMPTY = "";
    public static final int THREE = 3;

    /**
     * Searches the instance's own grid and returns findPathCore's result unchanged: the number of
     * waypoints written, 0 when the chosen end cell is the start, or -1 when there is no usable
     * end cell.
     */
    public static int findPath(IdRemapper remapper, int startX, int startY, int goalSize, GoalCheck goal, CollisionMap map, boolean exactish, int[] outX, int[] outY) {
        // The guard passed here is below findPathCore's threshold of -1396170113, so that method's
        // guard checks let the call through.
        return remapper.findPathCore(startX, startY, goalSize, goal, map, exactish, outX, outY, remapper.grids[0], -1707579147);
    }

    // Breadth-first flood for a 2x2 mover; the start cell is marked with a non-zero direction value.
    public static boolean floodReachable(IdRemapper remapper, int startX, int startY, GoalCheck goal, CollisionMap map, PathGrid grid) {
        if (remapper == null) {
            return remapper.bfsPlainC(startX, startX, goal, map, grid);
        }
        // The grid supplies the window size, the distance and direction arrays, the two queue
        // arrays and the wrap mask. Nothing is cleared here, so the caller must reset the grid
        // first; a leftover non-zero direction would make a cell look already visited.
        int width = grid.getRowCount((byte) -106);
        int height = PathGrid.columnCount(grid, (byte) -116);
        // Both 2-D arrays are indexed [relX][relY], that is, by x first and then y, relative to
        // the window origin.
        int[][] distances = grid.getDistances((byte) 17);
        int[][] dirs = PathGrid.getCosts(grid, -1838918557);
        int[] order = grid.getOrder(1593304202);
        int[] queue = grid.getQueue(2044133633);
        // The value is used as a bit mask on queue indices, so the queue length must be a power of
        // two and this value one less than it. With mask 4095, advancing from index 4095 gives
        // 4096 & 4095 = 0.
        int mask = grid.getCapacity(908449233);
        int curX = startX;
        int curY = startY;
        int halfW = width >> 1;
        int halfH = height >> 1;
        // The window is centred on the start. With width 128 and startX 3200, halfW is 64 and
        // originX is 3136, so the start sits at relX 64 and cell 3201 at relX 65.
        int originX = startX - halfW;
        int originY = startY - halfH;
        dirs[halfW][halfH] = -952868553;
        // The start's distance of 0 is the base for every later cost, because each neighbour gets
        // its parent's distance plus one.
        distances[halfW][halfH] = 0;
        int tail = 0;
        int head = 0;
        // order holds x and queue holds y for the same slot. The first push uses tail++ without
        // masking, which is fine because slot 0 is always in range.
        order[tail] = curX;
        queue[tail++] = curY;
        // The loop stops when head catches tail, meaning every queued cell has been expanded. A
        // cell is queued at most once, because its direction entry becomes non-zero in the same
        // step as its push.
        while (tail != head) {
            curX = order[head];
            curY = queue[head];
            // head wraps with the same mask as tail, so both indices stay inside the arrays.
            head = 1 + head & mask;
            int relX = curX - originX;
            int relY = curY - originY;
            // tileX and tileY turn the absolute cell into coordinates local to the collision map
            // by subtracting the map's base. The flag lookups use these, while the grid arrays use
            // relX and relY.
            int tileX = curX - CollisionMap.getBaseXOf(map, 1511549879);
            int tileY = curY - map.getOffsetY(-1706060194);
            // The goal test runs when a cell leaves the queue, not when it enters, so the first
            // match is a cell with the fewest steps from the start. The size argument 2 matches
            // the 2x2 footprint tested below.
            if (goal.isReached(2, curX, curY, map, -1196476421)) {
                // Stores the matched cell in the grid. The path builders read it back through
                // getHeadIndexFor and getTailIndex.
                grid.setIndices(curX, curY, 468682934);
                return true;
            }
            // Every neighbour pushed from this cell gets the same cost, so a diagonal step costs
            // 1, the same as a straight step.
            int cost = distances[relX][relY] + 1;
            // A step to x-1 needs the column just left of the mover clear on both rows it covers,
            // tileY and tileY+1. relX > 0 keeps the new cell inside the window. Direction 2 tells
            // the path walk to step +x to get back to this cell.
            if (relX > 0 && 0 == dirs[relX - 1][relY] && !map.isFlagSet(tileX - 1, tileY, -1102069576, (short) -25576) && !map.isFlagSet(tileX - 1, 1 + tileY, 437320597, (short) -8015)) {
                order[tail] = curX - 1;
                queue[tail] = curY;
                tail = 1 + tail & mask;
                dirs[relX - 1][relY] = 2;
                distances[relX - 1][relY] = cost;
            }
            // relX < width - 2 leaves room for the mover's second column. The test is on column
            // tileX+2, the first column past the 2-wide footprint. Direction 8 makes the walk step
            // -x.
            if (relX < width - 2 && dirs[1 + relX][relY] == 0 && !map.isFlagSet(tileX + 2, tileY, -1886391299, (short) -25241) && !map.isFlagSet(2 + tileX, tileY + 1, -197612391, (short) -330)) {
                order[tail] = 1 + curX;
                queue[tail] = curY;
                tail = tail + 1 & mask;
                dirs[relX + 1][relY] = 8;
                distances[1 + relX][relY] = cost;
            }
            // A step to y-1 checks the row above both columns, tileX and tileX+1. Direction 1
            // makes the walk step +y.
            if (relY > 0 && dirs[relX][relY - 1] == 0 && !map.isFlagSet(tileX, tileY - 1, -616810862, (short) -23655) && !map.isFlagSet(1 + tileX, tileY - 1, 1369644263, (short) -27690)) {
                order[tail] = curX;
                queue[tail] = curY - 1;
                tail = tail + 1 & mask;
                dirs[relX][relY - 1] = 1;
                distances[relX][relY - 1] = cost;
            }
            // A step to y+1 checks row tileY+2, just past the footprint's lower row. Direction 4
            // makes the walk step -y.
            if (relY < height - 2 && 0 == dirs[relX][1 + relY] && !map.isFlagSet(tileX, tileY + 2, 1076101432, (short) -12971) && !map.isFlagSet(1 + tileX, 2 + tileY, 1076101600, (short) -773)) {
                order[tail] = curX;
                queue[tail] = 1 + curY;
                tail = 1 + tail & mask;
                dirs[relX][1 + relY] = 4;
                distances[relX][1 + relY] = cost;
            }
            // A diagonal must clear an L of three tiles: the new column at row tileY, the corner
            // tile, and the new row at column tileX. Direction 3 is bits 1 and 2 together, so the
            // walk steps +x and +y at once.
            if (relX > 0 && relY > 0 && 0 == dirs[relX - 1][relY - 1] && !map.isFlagSet(tileX - 1, tileY, -494432777, (short) -30972) && !map.isFlagSet(tileX - 1, tileY - 1, 1062874323, (short) -21887) && !map.isFlagSet(tileX, tileY - 1, 1076101519, (short) -18130)) {
                order[tail] = curX - 1;
                queue[tail] = curY - 1;
                tail = tail + 1 & mask;
                dirs[relX - 1][relY - 1] = 3;
                distances[relX - 1][relY - 1] = cost;
            }
            // For x+1, y-1 the L is column tileX+2 at rows tileY-1 and tileY, plus tile (tileX+1,
            // tileY-1). Direction 9 is bits 8 and 1, so the walk steps -x and +y.
            if (relX < width - 2 && relY > 0 && dirs[1 + relX][relY - 1] == 0 && !map.isFlagSet(1 + tileX, tileY - 1, 1076101519, (short) -24126) && !map.isFlagSet(2 + tileX, tileY - 1, 1994465766, (short) -32605) && !map.isFlagSet(tileX + 2, tileY, -437503031, (short) -21268)) {
                order[tail] = curX + 1;
                queue[tail] = curY - 1;
                tail = 1 + tail & mask;
                dirs[relX + 1][relY - 1] = 9;
                distances[1 + relX][relY - 1] = cost;
            }
            // For x-1, y+1 the L is column tileX-1 at rows tileY+1 and tileY+2, plus tile (tileX,
            // tileY+2). Direction 6 is bits 2 and 4.
            if (relX > 0 && relY < height - 2 && dirs[relX - 1][relY + 1] == 0 && !map.isFlagSet(tileX - 1, tileY + 1, 1076101438, (short) -15557) && !map.isFlagSet(tileX - 1, 2 + tileY, 1076101432, (short) -7548) && !map.isFlagSet(tileX, tileY + 2, 1739992832, (short) -13013)) {
                order[tail] = curX - 1;
                queue[tail] = curY + 1;
                tail = tail + 1 & mask;
                dirs[relX - 1][1 + relY] = 6;
                distances[relX - 1][1 + relY] = cost;
            }
            // For x+1, y+1 the L is row tileY+2 at columns tileX+1 and tileX+2, plus tile
            // (tileX+2, tileY+1). Direction 12 is bits 8 and 4.
            if (relX < width - 2 && relY < height - 2 && dirs[relX + 1][relY + 1] == 0 && !map.isFlagSet(tileX + 1, 2 + tileY, 1076101624, (short) -24253) && !map.isFlagSet(tileX + 2, 2 + tileY, 1076101600, (short) -11361) && !map.isFlagSet(tileX + 2, 1 + tileY, 271423318, (short) -4206)) {
                order[tail] = 1 + curX;
                queue[tail] = curY + 1;
                tail = tail + 1 & mask;
                dirs[relX + 1][relY + 1] = 12;
                distances[relX + 1][relY + 1] = cost;
            }
        }
        // When the queue empties with no match, curX and curY still hold the last cell dequeued,
        // and that cell is stored. The false result tells the caller it is not a goal.
        grid.setIndices(curX, curY, 1361061139);
        return false;
    }

    public static void initGrids(IdRemapper remapper) {
        if (remapper == null) {
            remapper.resetGridsSizeAlt();
            return;
        }
        remapper.grids = new PathGrid[1];
        CellSize size = CellSize.SIZE_32;
        // Replaces the given instance's grid array with one new PathGrid, built the same way as in
        // resetGridsSize.
        remapper.grids[0] = new PathGrid(-813622295 * size.cellWidth, 917467081 * size.cellHeight);
    }

    // Breadth-first search for a 1x1 mover; the reached or last visited cell is stored in the grid.
    final boolean bfsFlagMode1(int startX, int startY, GoalCheck goal, CollisionMap map, PathGrid grid, byte mode) {
        // Uses the same queue and window scheme as the 2x2 searches, but for a single tile: the
        // bounds use width - 1 and height - 1, and each straight step tests one tile. Any
        // RuntimeException inside goes through Mode3.wrapError with a label string.
        try {
            // getRowCount is used here as the x extent and columnCount as the y extent; the arrays
            // are indexed in that order.
            int width = grid.getRowCount((byte) -35);
            int height = PathGrid.columnCount(grid, (byte) -63);
            int[][] distances = grid.getDistances((byte) 11);
            int[][] dirs = PathGrid.getCosts(grid, -1838918557);
            int[] order = grid.getOrder(1515802631);
            int[] queue = grid.getQueue(2006883900);
            int mask = grid.getCapacity(1817385936);
            int curX = startX;
            int curY = startY;
            int halfW = width >> 1;
            int halfH = height >> 1;
            int originX = startX - halfW;
            int originY = startY - halfH;
            // 99 is non-zero, which marks the start as visited. The path walk stops as soon as it
            // reaches the start, so this value is never used to take a step.
            dirs[halfW][halfH] = 99;
            distances[halfW][halfH] = 0;
            int tail = 0;
            int head = 0;
            order[tail] = curX;
            queue[tail++] = curY;
            while (tail != head) {
                curX = order[head];
                curY = queue[head];
                head = head + 1 & mask;
                int relX = curX - originX;
                int relY = curY - originY;
                int tileX = curX - CollisionMap.getBaseXOf(map, 2045335860);
                int tileY = curY - map.getOffsetY(-1900341547);
                // The size argument 1 matches the one-tile footprint.
                if (goal.isReached(1, curX, curY, map, 219160773)) {
                    grid.setIndices(curX, curY, 814867457);
                    return true;
                }
                // The cost is computed once and given to every neighbour pushed from this cell.
                int cost = 1 + distances[relX][relY];
                if (relX > 0) {
                    // Each mode check throws IllegalStateException when mode is 5 or more. The
                    // path builders here pass negative values, so their calls get through.
                    if (mode >= 5) throw new IllegalStateException();
                    if (0 == dirs[relX - 1][relY]) {
                        if (mode >= 5) throw new IllegalStateException();
                        // A straight step only needs the destination tile clear of the mask passed
                        // for that side.
                        if (!map.isFlagSet(tileX - 1, tileY, 1076101384, (short) -940)) {
                            if (mode >= 5) throw new IllegalStateException();
                            order[tail] = curX - 1;
                            queue[tail] = curY;
                            tail = tail + 1 & mask;
                            dirs[relX - 1][relY] = 2;
                            distances[relX - 1][relY] = cost;
                        }
                    }
                }
                // width - 1 is the last valid relX, so the step to x+1 is allowed only when relX
                // is below it.
                if (relX < width - 1) {
                    if (mode >= 5) throw new IllegalStateException();
                    if (dirs[relX + 1][relY] == 0) {
                        if (mode >= 5) throw new IllegalStateException();
                        if (!map.isFlagSet(tileX + 1, tileY, 1076101504, (short) -13643)) {
                            if (mode >= 5) throw new IllegalStateException();
                            order[tail] = curX + 1;
                            queue[tail] = curY;
                            tail = 1 + tail & mask;
                            dirs[relX + 1][relY] = 8;
                            distances[1 + relX][relY] = cost;
                        }
                    }
                }
                // The step to y-1 uses the tile directly above; direction 1 makes the walk step
                // +y.
                if (relY > 0) {
                    if (mode >= 5) throw new IllegalStateException();
                    if (0 == dirs[relX][relY - 1]) {
                        if (mode >= 5) throw new IllegalStateException();
                        if (!map.isFlagSet(tileX, tileY - 1, 1076101378, (short) -16257)) {
                            if (mode >= 5) throw new IllegalStateException();
                            order[tail] = curX;
                            queue[tail] = curY - 1;
                            tail = tail + 1 & mask;
                            dirs[relX][relY - 1] = 1;
                            distances[relX][relY - 1] = cost;
                        }
                    }
                }
                // The bound and the visited test share one condition here, but the tiles tested
                // are the same as in the other straight steps.
                if (relY < height - 1 && 0 == dirs[relX][1 + relY]) {
                    if (mode >= 5) throw new IllegalStateException();
                    if (!map.isFlagSet(tileX, 1 + tileY, 1076101408, (short) -2454)) {
                        if (mode >= 5) throw new IllegalStateException();
                        order[tail] = curX;
                        queue[tail] = 1 + curY;
                        tail = tail + 1 & mask;
                        dirs[relX][1 + relY] = 4;
                        distances[relX][1 + relY] = cost;
                    }
                }
                if (relX > 0) {
                    if (mode >= 5) throw new IllegalStateException();
                    if (relY > 0) {
                        if (mode >= 5) throw new IllegalStateException();
                        if (0 == dirs[relX - 1][relY - 1]) {
                            if (mode >= 5) throw new IllegalStateException();
                            // A diagonal also needs both side tiles clear, so the mover cannot cut
                            // a blocked corner. For x-1, y-1 those are the diagonal tile, the tile
                            // at x-1 and the tile at y-1.
                            if (!map.isFlagSet(tileX - 1, tileY - 1, 1076101390, (short) -16774)) {
                                if (mode >= 5) throw new IllegalStateException();
                                if (!map.isFlagSet(tileX - 1, tileY, 1076101384, (short) -25082)) {
                                    if (mode >= 5) throw new IllegalStateException();
                                    if (!map.isFlagSet(tileX, tileY - 1, 1076101378, (short) -22838)) {
                                        if (mode >= 5) throw new IllegalStateException();
                                        order[tail] = curX - 1;
                                        queue[tail] = curY - 1;
                                        tail = tail + 1 & mask;
                                        dirs[relX - 1][relY - 1] = 3;
                                        distances[relX - 1][relY - 1] = cost;
                                    }
                                }
                            }
                        }
                    }
                }
                if (relX < width - 1) {
                    if (mode >= 5) throw new IllegalStateException();
                    if (relY > 0) {
                        if (mode >= 5) throw new IllegalStateException();
                        if (dirs[1 + relX][relY - 1] == 0) {
                            if (mode >= 5) throw new IllegalStateException();
                            // For x+1, y-1 the three tiles are (tileX+1, tileY-1), (tileX+1,
                            // tileY) and (tileX, tileY-1), all tested in one condition.
                            if (!map.isFlagSet(1 + tileX, tileY - 1, 1076101507, (short) -9621) && !map.isFlagSet(1 + tileX, tileY, 1076101504, (short) -27479) && !map.isFlagSet(tileX, tileY - 1, 1076101378, (short) -3888)) {
                                if (mode >= 5) throw new IllegalStateException();
                                order[tail] = 1 + curX;
                                queue[tail] = curY - 1;
                                tail = 1 + tail & mask;
                                dirs[1 + relX][relY - 1] = 9;
                                distances[relX + 1][relY - 1] = cost;
                            }
                        }
                    }
                }
                if (relX > 0) {
                    if (mode >= 5) throw new IllegalStateException();
                    if (relY < height - 1) {
                        if (mode >= 5) throw new IllegalStateException();
                        if (dirs[relX - 1][1 + relY] == 0) {
                            if (mode >= 5) throw new IllegalStateException();
                            // For x-1, y+1 the tiles are the diagonal one, the one at x-1 and the
                            // one at y+1. Direction 6 makes the walk step +x and -y.
                            if (!map.isFlagSet(tileX - 1, tileY + 1, 1076101432, (short) -32037)) {
                                if (mode >= 5) throw new IllegalStateException();
                                if (!map.isFlagSet(tileX - 1, tileY, 1076101384, (short) -6056)) {
                                    if (mode >= 5) throw new IllegalStateException();
                                    if (!map.isFlagSet(tileX, tileY + 1, 1076101408, (short) -11446)) {
                                        if (mode >= 5) throw new IllegalStateException();
                                        order[tail] = curX - 1;
                                        queue[tail] = 1 + curY;
                                        tail = tail + 1 & mask;
                                        dirs[relX - 1][1 + relY] = 6;
                                        distances[relX - 1][1 + relY] = cost;
                                    }
                                }
                            }
                        }
                    }
                }
                if (relX < width - 1) {
                    if (mode >= 5) throw new IllegalStateException();
                    if (relY < height - 1) {
                        if (mode >= 5) throw new IllegalStateException();
                        if (dirs[1 + relX][1 + relY] == 0) {
                            if (mode >= 5) throw new IllegalStateException();
                            // For x+1, y+1, this is the last neighbour. Direction 12 makes the
                            // walk step -x and -y.
                            if (!map.isFlagSet(tileX + 1, 1 + tileY, 1076101600, (short) -19633)) {
                                if (mode >= 5) throw new IllegalStateException();
                                if (!map.isFlagSet(tileX + 1, tileY, 1076101504, (short) -31762)) {
                                    if (mode >= 5) throw new IllegalStateException();
                                    if (!map.isFlagSet(tileX, 1 + tileY, 1076101408, (short) -28379)) {
                                        if (mode >= 5) throw new IllegalStateException();
                                        order[tail] = 1 + curX;
                                        queue[tail] = curY + 1;
                                        tail = 1 + tail & mask;
                                        dirs[1 + relX][1 + relY] = 12;
                                        distances[relX + 1][relY + 1] = cost;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // If no goal was found, the last dequeued cell is stored instead, for the path
            // builder's exactish fallback to start from.
            grid.setIndices(curX, curY, 1917905609);
            return false;
        } catch (RuntimeException e) {
            // The label string only tags the wrapped error; any failure inside, including an array
            // bound error, comes out as whatever wrapError returns.
            throw Mode3.wrapError(e, "kk.av(" + ')');
        }
    }

    // Breadth-first search for a 2x2 mover.
    final boolean bfsFlagMode2(int startX, int startY, GoalCheck goal, CollisionMap map, PathGrid grid, int guard) {
        // Tests the same tiles as floodReachable, written as else-if chains. A branch that hits a
        // visited or blocked case does nothing except its guard check, so only the final else
        // pushes.
        try {
            int width = grid.getRowCount((byte) 63);
            int height = PathGrid.columnCount(grid, (byte) -11);
            int[][] distances = grid.getDistances((byte) 97);
            int[][] dirs = PathGrid.getCosts(grid, -1838918557);
            int[] order = grid.getOrder(1134272616);
            int[] queue = grid.getQueue(2109865177);
            int mask = grid.getCapacity(2118659468);
            int curX = startX;
            int curY = startY;
            int halfW = width >> 1;
            int halfH = height >> 1;
            int originX = startX - halfW;
            int originY = startY - halfH;
            dirs[halfW][halfH] = 99;
            distances[halfW][halfH] = 0;
            int tail = 0;
            int head = 0;
            order[tail] = curX;
            queue[tail++] = curY;
            while (tail != head) {
                // Every guard check throws IllegalStateException when guard equals -1749854324.
                // The path builders here pass other values.
                if (guard == -1749854324) throw new IllegalStateException();
                curX = order[head];
                curY = queue[head];
                head = 1 + head & mask;
                int relX = curX - originX;
                int relY = curY - originY;
                int tileX = curX - CollisionMap.getBaseXOf(map, 2084355660);
                int tileY = curY - map.getOffsetY(-529654049);
                // The size argument 2 matches the two-by-two footprint below.
                if (goal.isReached(2, curX, curY, map, 459530376)) {
                    if (guard == -1749854324) throw new IllegalStateException();
                    grid.setIndices(curX, curY, 553828817);
                    return true;
                }
                // Distance grows by one per step whichever of the eight directions is taken.
                int cost = distances[relX][relY] + 1;
                if (relX > 0) {
                    if (guard == -1749854324) throw new IllegalStateException();
                    // For x-1 the chain tests visited, then column tileX-1 at row tileY, then at
                    // row tileY+1. Reaching the else means all three are clear.
                    if (0 != dirs[relX - 1][relY]) {
                        if (guard == -1749854324) throw new IllegalStateException();
                    } else if (map.isFlagSet(tileX - 1, tileY, 1076101390, (short) -21091)) {
                        if (guard == -1749854324) throw new IllegalStateException();
                    } else if (map.isFlagSet(tileX - 1, 1 + tileY, 1076101432, (short) -31720)) {
                        if (guard == -1749854324) throw new IllegalStateException();
                    } else {
                        order[tail] = curX - 1;
                        queue[tail] = curY;
                        tail = 1 + tail & mask;
                        dirs[relX - 1][relY] = 2;
                        distances[relX - 1][relY] = cost;
                    }
                }
                if (relX < width - 2) {
                    if (guard == -1749854324) throw new IllegalStateException();
                    if (dirs[1 + relX][relY] != 0) {
                        if (guard == -1749854324) throw new IllegalStateException();
                    } else if (!map.isFlagSet(tileX + 2, tileY, 1076101507, (short) -21124) && !map.isFlagSet(2 + tileX, tileY + 1, 1076101600, (short) -2688)) {
                        order[tail] = 1 + curX;
                        queue[tail] = curY;
                        tail = tail + 1 & mask;
                        dirs[relX + 1][relY] = 8;
                        distances[1 + relX][relY] = cost;
                    }
                }
                if (relY > 0) {
                    if (guard == -1749854324) throw new IllegalStateException();
                    // The visited test and the first tile above share one condition; the second
                    // tile, above column tileX+1, is tested inside it.
                    if (dirs[relX][relY - 1] == 0 && !map.isFlagSet(tileX, tileY - 1, 1076101390, (short) -26400)) {
                        if (map.isFlagSet(1 + tileX, tileY - 1, 1076101507, (short) -32496)) {
                            if (guard == -1749854324) throw new IllegalStateException();
                        } else {
                            order[tail] = curX;
                            queue[tail] = curY - 1;
                            tail = tail + 1 & mask;
                            dirs[relX][relY - 1] = 1;
                            distances[relX][relY - 1] = cost;
                        }
                    }
                }
                // The step to y+1 checks row tileY+2 under both columns before pushing with
                // direction 4.
                if (relY < height - 2) {
                    if (guard == -1749854324) throw new IllegalStateException();
                    if (0 != dirs[relX][1 + relY]) {
                        if (guard == -1749854324) throw new IllegalStateException();
                    } else if (map.isFlagSet(tileX, tileY + 2, 1076101432, (short) -9355)) {
                        if (guard == -1749854324) throw new IllegalStateException();
                    } else if (map.isFlagSet(1 + tileX, 2 + tileY, 1076101600, (short) -5956)) {
                        if (guard == -1749854324) throw new IllegalStateException();
                    } else {
                        order[tail] = curX;
                        queue[tail] = 1 + curY;
                        tail = 1 + tail & mask;
                        dirs[relX][1 + relY] = 4;
                        distances[relX][1 + relY] = cost;
                    }
                }
                if (relX > 0) {
                    if (guard == -1749854324) throw new IllegalStateException();
                    if (relY > 0) {
                        if (guard == -1749854324) throw new IllegalStateException();
                        // For x-1, y-1 the tile at (tileX-1, tileY) is tested with the visited
                        // check, then the corner and (tileX, tileY-1) in the chain.
                        if (0 == dirs[relX - 1][relY - 1] && !map.isFlagSet(tileX - 1, tileY, 1076101438, (short) -27182)) {
                            if (map.isFlagSet(tileX - 1, tileY - 1, 1076101390, (short) -31707)) {
                                if (guard == -1749854324) throw new IllegalStateException();
                            } else if (map.isFlagSet(tileX, tileY - 1, 1076101519, (short) -8306)) {
                                if (guard == -1749854324) throw new IllegalStateException();
                            } else {
                                order[tail] = curX - 1;
                                queue[tail] = curY - 1;
                                tail = tail + 1 & mask;
                                dirs[relX - 1][relY - 1] = 3;
                                distances[relX - 1][relY - 1] = cost;
                            }
                        }
                    }
                }
                if (relX < width - 2) {
                    if (guard == -1749854324) throw new IllegalStateException();
                    if (relY > 0) {
                        if (guard == -1749854324) throw new IllegalStateException();
                        if (dirs[1 + relX][relY - 1] != 0) {
                            if (guard == -1749854324) throw new IllegalStateException();
                        } else if (map.isFlagSet(1 + tileX, tileY - 1, 1076101519, (short) -11470)) {
                            if (guard == -1749854324) throw new IllegalStateException();
                        } else if (map.isFlagSet(2 + tileX, tileY - 1, 1076101507, (short) -6224)) {
                            if (guard == -1749854324) throw new IllegalStateException();
                        } else if (map.isFlagSet(tileX + 2, tileY, 1076101603, (short) -5824)) {
                            if (guard == -1749854324) throw new IllegalStateException();
                        } else {
                            order[tail] = curX + 1;
                            queue[tail] = curY - 1;
                            tail = 1 + tail & mask;
                            dirs[relX + 1][relY - 1] = 9;
                            distances[1 + relX][relY - 1] = cost;
                        }
                    }
                }
                if (relX > 0) {
                    if (guard == -1749854324) throw new IllegalStateException();
                    if (relY < height - 2) {
                        if (guard == -1749854324) throw new IllegalStateException();
                        if (dirs[relX - 1][relY + 1] != 0) {
                            if (guard == -1749854324) throw new IllegalStateException();
                        } else if (map.isFlagSet(tileX - 1, tileY + 1, 1076101438, (short) -22691)) {
                            if (guard == -1749854324) throw new IllegalStateException();
                        } else if (map.isFlagSet(tileX - 1, 2 + tileY, 1076101432, (short) -31532)) {
                            if (guard == -1749854324) throw new IllegalStateException();
                        } else if (!map.isFlagSet(tileX, tileY + 2, 1076101624, (short) -28212)) {
                            order[tail] = curX - 1;
                            queue[tail] = curY + 1;
                            tail = tail + 1 & mask;
                            dirs[relX - 1][1 + relY] = 6;
                            distances[relX - 1][1 + relY] = cost;
                        }
                    }
                }
                if (relX < width - 2) {
                    if (guard == -1749854324) throw new IllegalStateException();
                    if (relY < height - 2) {
                        // This is the last neighbour, so continue just moves on to the next queued
                        // cell, which has the same effect as skipping the push. A neighbour block
                        // added after this one would be skipped too.
                        if (dirs[relX + 1][relY + 1] != 0) {
                            if (guard == -1749854324) throw new IllegalStateException();
                            continue;
                        }
                        if (map.isFlagSet(tileX + 1, 2 + tileY, 1076101624, (short) -12214)) {
                            if (guard == -1749854324) throw new IllegalStateException();
                            continue;
                        }
                        if (map.isFlagSet(tileX + 2, 2 + tileY, 1076101600, (short) -29664)) {
                            if (guard == -1749854324) throw new IllegalStateException();
                            continue;
                        }
                        // The final tile, (tileX+2, tileY+1), completes the three-tile L for x+1,
                        // y+1.
                        if (map.isFlagSet(tileX + 2, 1 + tileY, 1076101603, (short) -6672)) continue;
                        order[tail] = 1 + curX;
                        queue[tail] = curY + 1;
                        tail = tail + 1 & mask;
                        dirs[relX + 1][relY + 1] = 12;
                        distances[relX + 1][relY + 1] = cost;
                    }
                }
            }
            // With no match, the last dequeued cell is recorded and false is returned.
            grid.setIndices(curX, curY, 1634475444);
            return false;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "kk.au(" + ')');
        }
    }

    /**
     * Static form of findPathWrap. It searches the instance's grids[0] and wraps any
     * RuntimeException with a label. It returns findPathCore's waypoint count, 0, or -1.
     */
    public static int findPathSafe(IdRemapper remapper, int startX, int startY, int goalSize, GoalCheck goal, CollisionMap map, boolean exactish, int[] outX, int[] outY, byte mode) {
        if (remapper == null) {
            return remapper.findPathWrap(startX, startX, startX, goal, map, exactish, outX, outX, mode);
        }
        try {
            // The guard is below findPathCore's threshold, so the size-1 and size-2 branches and
            // the waypoint walk run without the guard throwing.
            return remapper.findPathCore(startX, startY, goalSize, goal, map, exactish, outX, outY, remapper.grids[0], -1910129227);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "kk.ab(" + ')');
        }
    }

    /**
     * Searches the grid passed in, not the instance's own, and writes waypoints to outX and outY.
     * It returns how many it wrote, 0 when the end cell is the start, or -1. It takes no guard and
     * does not wrap exceptions, so failures reach the caller unchanged.
     */
    int findPathDirected(int startX, int startY, int goalSize, GoalCheck goal, CollisionMap map, boolean exactish, int[] outX, int[] outY, PathGrid grid) {
        // The grid is reset before the search. The searches take a direction of 0 to mean
        // unvisited, and the fallback reads distances, so values left over from an earlier search
        // would distort both.
        grid.resetCosts(969599954);
        int width = grid.getRowCount((byte) 3);
        int height = PathGrid.columnCount(grid, (byte) -4);
        int[][] distances = grid.getDistances((byte) 95);
        int[][] dirs = PathGrid.getCosts(grid, -1838918557);
        int[] order = grid.getOrder(1551126191);
        int[] queue = grid.getQueue(2026760129);
        boolean found;
        // goalSize picks the footprint. 1 and 2 use the fixed searches; every other value,
        // including 0 or a negative one, goes to bfsExtended with the guard it expects.
        if (1 == goalSize) {
            found = bfsFlagMode1(startX, startY, goal, map, grid, (byte) -106);
        } else if (goalSize == 2) {
            found = bfsFlagMode2(startX, startY, goal, map, grid, -260576144);
        } else {
            found = bfsExtended(startX, startY, goalSize, goal, map, grid, 60695862);
        }
        // The origin is worked out with the same formula the searches use, so dirs can be indexed
        // by absolute coordinate during the walk.
        int originX = startX - (width >> 1);
        int originY = startY - (height >> 1);
        // This is the cell the search stored: the goal cell on success, otherwise the last cell it
        // dequeued.
        int pathX = grid.getHeadIndexFor(838205532);
        int pathY = grid.getTailIndex(-1137763837);
        // Without exactish a failed search returns -1 at once. With exactish, the end cell is
        // always replaced by a cell from the scan below, or the method returns -1.
        if (!found) {
            if (!exactish) {
                return -1;
            }
            // Fall back to the closest reached cell near the goal area.
            int bestDist = Integer.MAX_VALUE;
            int bestCost = Integer.MAX_VALUE;
            // The scan covers a 21 by 21 square of absolute cells, from 10 below to 10 above the
            // goal's lowest corner on each axis. Cells that fall outside the grid window are
            // skipped by the bounds test.
            int radius = 10;
            // cx, cy, gw and gh are computed from the GoalCheck fields through fixed multipliers.
            // From here on they are used as the goal rectangle's lowest x, lowest y, width and
            // height.
            int cx = goal.x * 850654573;
            int cy = 977960119 * goal.y;
            int gw = 1958585923 * goal.width;
            int gh = -1438560733 * goal.height;
            for (int tx = cx - radius; tx <= cx + radius; tx++) {
                for (int ty = cy - radius; ty <= radius + cy; ty++) {
                    int lx = tx - originX;
                    int ly = ty - originY;
                    // A stored distance below 100 counts as reached. A reached cell more than 99
                    // steps from the start can therefore not be chosen, and the start itself, at
                    // distance 0, can be.
                    if (lx >= 0 && ly >= 0 && lx < width && ly < height && distances[lx][ly] < 100) {
                        // dx is the gap from the cell to the rectangle's x span and is 0 inside
                        // it. With cx 100 and gw 2 the span is 100 to 101, so tx 97 gives dx 3 and
                        // tx 103 gives dx 2.
                        int dx = 0;
                        if (tx < cx) {
                            dx = cx - tx;
                        } else if (tx > gw + cx - 1) {
                            dx = tx - (cx + gw - 1);
                        }
                        // dy works the same way against the span cy to cy+gh-1.
                        int dy = 0;
                        if (ty < cy) {
                            dy = cy - ty;
                        } else if (ty > cy + gh - 1) {
                            dy = ty - (gh + cy - 1);
                        }
                        int dist = dx * dx + dy * dy;
                        // The score is the squared straight-line gap; dx 3 and dy 2 give 13. A tie
                        // goes to the cell with the smaller search distance. Both comparisons are
                        // strict, so a later cell with equal values does not replace an earlier
                        // one.
                        if (dist < bestDist || bestDist == dist && distances[lx][ly] < bestCost) {
                            bestDist = dist;
                            bestCost = distances[lx][ly];
                            pathX = tx;
                            pathY = ty;
                        }
                    }
                }
            }
            // If no reached cell lies in the square, there is no end to walk back from, so the
            // method returns -1.
            if (Integer.MAX_VALUE == bestDist) {
                return -1;
            }
        }
        // When the end is the start, the start alone is written and 0 is returned. The caller sees
        // a count of 0 even though outX[0] and outY[0] are set, so both arrays need at least one
        // slot.
        if (pathX == startX && pathY == startY) {
            outX[0] = pathX;
            outY[0] = pathY;
            return 0;
        }
        // Walk back along the direction flags, keeping only the turning points.
        int n = 0;
        // The end cell is recorded first, so after the reversal below it becomes the last
        // waypoint, unless outX is too short to hold it.
        order[n] = pathX;
        queue[n++] = pathY;
        int prev;
        // The walk reads dirs at the current absolute cell, minus the origin. A cell with
        // direction 0 would not move the walk, so the chosen end must be a cell the search
        // reached.
        int dir = prev = dirs[pathX - originX][pathY - originY];
        // Example: start (10,10), four steps of +x, then steps of +y to (13,12). The walk records
        // (13,12), follows direction 4 back to (13,10), where the value changes to 8, and records
        // that cell. It then follows 8 to (10,10) and stops. Reversal gives (13,10) then (13,12),
        // and the method returns 2.
        while (pathX != startX || startY != pathY) {
            // A point is recorded only where the direction changes, so straight runs collapse to
            // their corners. The start is not recorded, because the loop stops as soon as it
            // reaches it.
            if (dir != prev) {
                prev = dir;
                order[n] = pathX;
                queue[n++] = pathY;
            }
            // Each bit names the step back toward the parent. Bit 2 means the cell was entered
            // moving -x, so the walk goes +x; bit 8 is the reverse. A diagonal value carries one x
            // bit and one y bit, so both coordinates change in one pass.
            if (0 != (dir & 2)) {
                pathX++;
            } else if (0 != (dir & 8)) {
                pathX--;
            }
            // Bit 1 means the cell was entered moving -y, so the walk goes +y; bit 4 means the
            // reverse.
            if (0 != (dir & 1)) {
                pathY++;
            } else if ((dir & 4) != 0) {
                pathY--;
            }
            // The next direction is read after moving, so the change test at the top of the loop
            // compares the new cell's value with the previous one.
            dir = dirs[pathX - originX][pathY - originY];
        }
        // Waypoints were collected end first, so reading from n-1 down reverses them. The output
        // starts at the first turning point after the start and ends at the end cell.
        int k = 0;
        while (n-- > 0) {
            outX[k] = order[n];
            outY[k++] = queue[n];
            // When outX is full the copy stops, keeping the waypoints nearest the start and
            // dropping the rest, including the end cell. outY must be at least as long as outX.
            if (k >= outX.length) {
                break;
            }
        }
        // k is the number of pairs written, never more than outX.length.
        return k;
    }

    /**
     * Replaces grids with one new PathGrid. Its two dimensions come from CellSize.SIZE_32's cell
     * width and cell height, each scaled by its own fixed multiplier. The old grid and any search
     * state in it are dropped.
     */
    public void resetGridsSize() {
        grids = new PathGrid[1];
        CellSize size = CellSize.SIZE_32;
        grids[0] = new PathGrid(-813622295 * size.cellWidth, 917467081 * size.cellHeight);
    }

    /**
     * One-tile flood with no mode checks and no exception wrapping. It tests the same tiles as
     * bfsFlagMode1 for each of the eight steps. It does not reset the grid, so the caller must.
     */
    public static boolean floodPlain(IdRemapper remapper, int startX, int startY, GoalCheck goal, CollisionMap map, PathGrid grid) {
        if (remapper == null) {
            remapper.bfsWide(startX, startX, startX, goal, map, grid);
        }
        // The window setup matches the other searches, so callers that read this grid afterwards
        // must use the same width, height and start to get the same origin.
        int width = grid.getRowCount((byte) -29);
        int height = PathGrid.columnCount(grid, (byte) -18);
        int[][] distances = grid.getDistances((byte) 29);
        int[][] dirs = PathGrid.getCosts(grid, -1838918557);
        int[] order = grid.getOrder(1578639695);
        int[] queue = grid.getQueue(2097081177);
        int mask = grid.getCapacity(-309599035);
        int curX = startX;
        int curY = startY;
        int halfW = width >> 1;
        int halfH = height >> 1;
        int originX = startX - halfW;
        int originY = startY - halfH;
        // The non-zero start marker stops any neighbour from pushing the start again.
        dirs[halfW][halfH] = 99;
        distances[halfW][halfH] = 0;
        int tail = 0;
        int head = 0;
        order[tail] = curX;
        queue[tail++] = curY;
        while (tail != head) {
            curX = order[head];
            curY = queue[head];
            head = head + 1 & mask;
            int relX = curX - originX;
            int relY = curY - originY;
            int tileX = curX - CollisionMap.getBaseXOf(map, 1944054548);
            int tileY = curY - map.getOffsetY(421298418);
            // The size argument 1 matches the single-tile tests below. A goal that is already met
            // at the start returns true on the first pass, with the start as the stored cell.
            if (goal.isReached(1, curX, curY, map, -1527063359)) {
                grid.setIndices(curX, curY, 961538917);
                return true;
            }
            int cost = 1 + distances[relX][relY];
            // Straight steps test only the destination tile; relX > 0 keeps x-1 inside the window.
            if (relX > 0 && 0 == dirs[relX - 1][relY] && !map.isFlagSet(tileX - 1, tileY, 923832967, (short) -16499)) {
                order[tail] = curX - 1;
                queue[tail] = curY;
                tail = tail + 1 & mask;
                dirs[relX - 1][relY] = 2;
                distances[relX - 1][relY] = cost;
            }
            // width - 1 is the last valid relX, so the step to x+1 needs relX below it.
            if (relX < width - 1 && dirs[relX + 1][relY] == 0 && !map.isFlagSet(tileX + 1, tileY, 1479450795, (short) -18259)) {
                order[tail] = curX + 1;
                queue[tail] = curY;
                tail = 1 + tail & mask;
                dirs[relX + 1][relY] = 8;
                distances[1 + relX][relY] = cost;
            }
            // Direction 1 for a step to y-1 makes the later walk move +y.
            if (relY > 0 && 0 == dirs[relX][relY - 1] && !map.isFlagSet(tileX, tileY - 1, -149460832, (short) -11984)) {
                order[tail] = curX;
                queue[tail] = curY - 1;
                tail = tail + 1 & mask;
                dirs[relX][relY - 1] = 1;
                distances[relX][relY - 1] = cost;
            }
            // Direction 4 for a step to y+1 makes the later walk move -y.
            if (relY < height - 1 && 0 == dirs[relX][1 + relY] && !map.isFlagSet(tileX, 1 + tileY, 1076101408, (short) -26740)) {
                order[tail] = curX;
                queue[tail] = 1 + curY;
                tail = 1 + tail & mask;
                dirs[relX][1 + relY] = 4;
                distances[relX][1 + relY] = cost;
            }
            // A diagonal needs the target tile and both side tiles clear, so the mover cannot slip
            // between two blocked tiles that touch at a corner.
            if (relX > 0 && relY > 0 && (0 == dirs[relX - 1][relY - 1] && !map.isFlagSet(tileX - 1, tileY - 1, 1076101390, (short) -10227) && !map.isFlagSet(tileX - 1, tileY, 1076101384, (short) -1735) && !map.isFlagSet(tileX, tileY - 1, -279446183, (short) -27335))) {
                order[tail] = curX - 1;
                queue[tail] = curY - 1;
                tail = tail + 1 & mask;
                dirs[relX - 1][relY - 1] = 3;
                distances[relX - 1][relY - 1] = cost;
            }
            // For x+1, y-1 the three tiles are the diagonal one, (tileX+1, tileY) and (tileX,
            // tileY-1).
            if (relX < width - 1 && relY > 0 && (dirs[1 + relX][relY - 1] == 0 && !map.isFlagSet(1 + tileX, tileY - 1, 1076101507, (short) -16965) && !map.isFlagSet(1 + tileX, tileY, -1516843936, (short) -19101) && !map.isFlagSet(tileX, tileY - 1, 1076101378, (short) -27715))) {
                order[tail] = 1 + curX;
                queue[tail] = curY - 1;
                tail = 1 + tail & mask;
                dirs[1 + relX][relY - 1] = 9;
                distances[relX + 1][relY - 1] = cost;
            }
            // For x-1, y+1 the side tiles are (tileX-1, tileY) and (tileX, tileY+1).
            if (relX > 0 && relY < height - 1 && dirs[relX - 1][relY + 1] == 0 && !map.isFlagSet(tileX - 1, tileY + 1, 1076101432, (short) -16913) && !map.isFlagSet(tileX - 1, tileY, 1076101384, (short) -517) && !map.isFlagSet(tileX, tileY + 1, 1191137018, (short) -3350)) {
                order[tail] = curX - 1;
                queue[tail] = 1 + curY;
                tail = tail + 1 & mask;
                dirs[relX - 1][1 + relY] = 6;
                distances[relX - 1][1 + relY] = cost;
            }
            // For x+1, y+1, the last neighbour, the target and both side tiles must all be clear.
            if (relX < width - 1 && relY < height - 1 && (dirs[1 + relX][1 + relY] == 0 && !map.isFlagSet(tileX + 1, 1 + tileY, -490264104, (short) -29327) && !map.isFlagSet(tileX + 1, tileY, 1021762785, (short) -5250)) && !map.isFlagSet(tileX, 1 + tileY, 1076101408, (short) -8959)) {
                order[tail] = 1 + curX;
                queue[tail] = curY + 1;
                tail = 1 + tail & mask;
                dirs[1 + relX][1 + relY] = 12;
                distances[relX + 1][relY + 1] = cost;
            }
        }
        // If the queue runs dry, the last dequeued cell is stored and false returned; a path
        // builder reading the grid would then have to apply its own fallback.
        grid.setIndices(curX, curY, 2110435436);
        return false;
    }

    /**
     * Flood for a size by size mover. size goes to the goal check and also sets the footprint, and
     * the tiles tested are the same as in bfsWide. With size 2 they equal those of the 2x2
     * searches.
     */
    public static boolean floodWide(IdRemapper remapper, int startX, int startY, int size, GoalCheck goal, CollisionMap map, PathGrid grid) {
        if (remapper == null) {
            remapper.bfsFlagMode2(startX, startX, goal, map, grid, startX);
        }
        int width = grid.getRowCount((byte) -28);
        int height = PathGrid.columnCount(grid, (byte) -51);
        int[][] distances = grid.getDistances((byte) 91);
        // Like the other floods, this one expects the caller to have reset the grid first.
        int[][] dirs = PathGrid.getCosts(grid, -1838918557);
        int[] order = grid.getOrder(1176407434);
        int[] queue = grid.getQueue(2097476287);
        int mask = grid.getCapacity(1049797203);
        int curX = startX;
        int curY = startY;
        int halfW = width >> 1;
        int halfH = height >> 1;
        int originX = startX - halfW;
        int originY = startY - halfH;
        dirs[halfW][halfH] = 99;
        distances[halfW][halfH] = 0;
        int tail = 0;
        int head = 0;
        order[tail] = curX;
        queue[tail++] = curY;
        // The label lets the last neighbour's inner loop abandon this cell and move on to the next
        // queued one.
        outer:
        while (tail != head) {
            curX = order[head];
            curY = queue[head];
            head = 1 + head & mask;
            int relX = curX - originX;
            int relY = curY - originY;
            int tileX = curX - CollisionMap.getBaseXOf(map, 1910373787);
            int tileY = curY - map.getOffsetY(-2128503042);
            // The goal check receives the same size that defines the footprint, so goal and
            // movement agree on the mover's extent.
            if (goal.isReached(size, curX, curY, map, -1231959573)) {
                grid.setIndices(curX, curY, 1339497237);
                return true;
            }
            int cost = distances[relX][relY] + 1;
            // For x-1, rows tileY and tileY+size-1 of the new column are tested in the condition,
            // and the loop covers the rows between. With size 3: rows 0 and 2 first, then row 1 at
            // step 1, then the push at step 2.
            if (relX > 0 && (dirs[relX - 1][relY] == 0 && (!map.isFlagSet(tileX - 1, tileY, 260940328, (short) -25844) && !map.isFlagSet(tileX - 1, size + tileY - 1, 1076101432, (short) -24393)))) {
                int step = 1;
                while (true) {
                    // The push happens only once step reaches size-1 with no blocked tile found.
                    // With size 2 this is true at step 1, so the condition alone decides.
                    if (step >= size - 1) {
                        order[tail] = curX - 1;
                        queue[tail] = curY;
                        tail = tail + 1 & mask;
                        dirs[relX - 1][relY] = 2;
                        distances[relX - 1][relY] = cost;
                        break;
                    }
                    if (map.isFlagSet(tileX - 1, step + tileY, 1076101438, (short) -20996)) {
                        break;
                    }
                    step++;
                }
            }
            // For x+1 the new column is tileX+size, just past the footprint. relX < width - size
            // keeps the whole footprint inside the window.
            if (relX < width - size && dirs[relX + 1][relY] == 0 && !map.isFlagSet(size + tileX, tileY, 1076101507, (short) -19956) && !map.isFlagSet(size + tileX, tileY + size - 1, 1076101600, (short) -20653)) {
                int step = 1;
                while (true) {
                    if (step >= size - 1) {
                        order[tail] = curX + 1;
                        queue[tail] = curY;
                        tail = 1 + tail & mask;
                        dirs[relX + 1][relY] = 8;
                        distances[relX + 1][relY] = cost;
                        break;
                    }
                    if (map.isFlagSet(tileX + size, tileY + step, 1076101603, (short) -2177)) {
                        break;
                    }
                    step++;
                }
            }
            // For y-1 the new row is tileY-1. Its two end columns are tested first, and the loop
            // walks columns tileX+1 to tileX+size-2.
            if (relY > 0 && 0 == dirs[relX][relY - 1] && !map.isFlagSet(tileX, tileY - 1, 1076101390, (short) -21683) && !map.isFlagSet(size + tileX - 1, tileY - 1, 1076101507, (short) -18082)) {
                int step = 1;
                while (true) {
                    if (step >= size - 1) {
                        order[tail] = curX;
                        queue[tail] = curY - 1;
                        tail = 1 + tail & mask;
                        dirs[relX][relY - 1] = 1;
                        distances[relX][relY - 1] = cost;
                        break;
                    }
                    if (map.isFlagSet(step + tileX, tileY - 1, -1659368664, (short) -3717)) {
                        break;
                    }
                    step++;
                }
            }
            // For y+1 the new row is tileY+size, with the same pattern of ends first, then the
            // middle.
            if (relY < height - size && (dirs[relX][1 + relY] == 0 && !map.isFlagSet(tileX, tileY + size, -1441426427, (short) -15476) && !map.isFlagSet(tileX + size - 1, size + tileY, -432029611, (short) -22261))) {
                int step = 1;
                while (true) {
                    if (step >= size - 1) {
                        order[tail] = curX;
                        queue[tail] = 1 + curY;
                        tail = 1 + tail & mask;
                        dirs[relX][1 + relY] = 4;
                        distances[relX][1 + relY] = cost;
                        break;
                    }
                    if (map.isFlagSet(tileX + step, tileY + size, -410546435, (short) -23694)) {
                        break;
                    }
                    step++;
                }
            }
            // Diagonal: besides the corner tile, each step tests one tile of the new column and
            // one of the new row, for steps 1 to size-1. That clears the whole L of 2*size-1
            // tiles; size 3 tests 5 tiles.
            if (relX > 0 && relY > 0 && 0 == dirs[relX - 1][relY - 1] && !map.isFlagSet(tileX - 1, tileY - 1, 1076101390, (short) -31514)) {
                int step = 1;
                while (true) {
                    // The diagonal loops run to size, not size-1, because the corner is tested
                    // outside the loop and the L has size-1 tiles on each arm.
                    if (step >= size) {
                        order[tail] = curX - 1;
                        queue[tail] = curY - 1;
                        tail = 1 + tail & mask;
                        dirs[relX - 1][relY - 1] = 3;
                        distances[relX - 1][relY - 1] = cost;
                        break;
                    }
                    if (map.isFlagSet(tileX - 1, tileY - 1 + step, 1076101438, (short) -25930) || map.isFlagSet(tileX - 1 + step, tileY - 1, 1076101519, (short) -19119)) {
                        break;
                    }
                    step++;
                }
            }
            // For x+1, y-1 the corner is (tileX+size, tileY-1). The loop then walks down column
            // tileX+size and along row tileY-1 from tileX+1.
            if (relX < width - size && relY > 0 && (0 == dirs[relX + 1][relY - 1] && !map.isFlagSet(tileX + size, tileY - 1, -1964307669, (short) -26891))) {
                int step = 1;
                while (true) {
                    if (step >= size) {
                        order[tail] = 1 + curX;
                        queue[tail] = curY - 1;
                        tail = tail + 1 & mask;
                        dirs[relX + 1][relY - 1] = 9;
                        distances[relX + 1][relY - 1] = cost;
                        break;
                    }
                    if (map.isFlagSet(tileX + size, tileY - 1 + step, 1076101603, (short) -32458) || map.isFlagSet(tileX + step, tileY - 1, 1076101519, (short) -5998)) {
                        break;
                    }
                    step++;
                }
            }
            // For x-1, y+1 the corner is (tileX-1, tileY+size). The loop checks column tileX-1
            // from row tileY+1 and row tileY+size from column tileX.
            if (relX > 0 && relY < height - size && 0 == dirs[relX - 1][1 + relY] && !map.isFlagSet(tileX - 1, size + tileY, 1076101432, (short) -28167)) {
                int step = 1;
                while (true) {
                    if (step >= size) {
                        order[tail] = curX - 1;
                        queue[tail] = 1 + curY;
                        tail = 1 + tail & mask;
                        dirs[relX - 1][1 + relY] = 6;
                        distances[relX - 1][1 + relY] = cost;
                        break;
                    }
                    if (map.isFlagSet(tileX - 1, step + tileY, -911915914, (short) -22589) || map.isFlagSet(step + (tileX - 1), size + tileY, 1076101624, (short) -5829)) {
                        break;
                    }
                    step++;
                }
            }
            // Last neighbour: a blocked tile continues the outer loop, which skips the push. This
            // works only because nothing follows in the loop body.
            if (relX < width - size && relY < height - size && 0 == dirs[relX + 1][relY + 1] && !map.isFlagSet(tileX + size, tileY + size, 1220629841, (short) -13761)) {
                // Steps 1 to size-1 together with the corner cover column tileX+size at rows
                // tileY+1 to tileY+size, and row tileY+size at columns tileX+1 to tileX+size.
                for (int step = 1; step < size; step++) {
                    if (map.isFlagSet(step + tileX, tileY + size, 1076101624, (short) -709) || map.isFlagSet(tileX + size, step + tileY, 1618674380, (short) -23367)) {
                        continue outer;
                    }
                }
                order[tail] = curX + 1;
                queue[tail] = curY + 1;
                tail = 1 + tail & mask;
                dirs[1 + relX][relY + 1] = 12;
                distances[relX + 1][1 + relY] = cost;
            }
        }
        // With the queue empty, the last dequeued cell is stored and the result is false.
        grid.setIndices(curX, curY, 466108618);
        return false;
    }

    /**
     * Eight-neighbour flood for a 2x2 mover that tests the same tiles as floodReachable. The
     * caller must reset the grid beforehand.
     */
    public static boolean floodCardinal(IdRemapper remapper, int startX, int startY, GoalCheck goal, CollisionMap map, PathGrid grid) {
        if (remapper == null) {
            return remapper.bfsPlainC(startX, startX, goal, map, grid);
        }
        int width = grid.getRowCount((byte) -50);
        int height = PathGrid.columnCount(grid, (byte) -113);
        int[][] distances = grid.getDistances((byte) 35);
        int[][] dirs = PathGrid.getCosts(grid, -1838918557);
        int[] order = grid.getOrder(816531065);
        int[] queue = grid.getQueue(2090130789);
        int mask = grid.getCapacity(920433145);
        int curX = startX;
        int curY = startY;
        int halfW = width >> 1;
        int halfH = height >> 1;
        int originX = startX - halfW;
        int originY = startY - halfH;
        // Marking the start non-zero is what stops it being pushed again from a neighbour.
        dirs[halfW][halfH] = 99;
        distances[halfW][halfH] = 0;
        int tail = 0;
        int head = 0;
        order[tail] = curX;
        queue[tail++] = curY;
        while (tail != head) {
            curX = order[head];
            curY = queue[head];
            head = 1 + head & mask;
            int relX = curX - originX;
            int relY = curY - originY;
            int tileX = curX - CollisionMap.getBaseXOf(map, 1889790698);
            int tileY = curY - map.getOffsetY(-368701112);
            // The goal check gets size 2, in line with the two-tile footprint.
            if (goal.isReached(2, curX, curY, map, 462444062)) {
                grid.setIndices(curX, curY, 461697127);
                return true;
            }
            int cost = distances[relX][relY] + 1;
            // Each straight step tests the two tiles of the new column or row that the 2x2
            // footprint would move into.
            if (relX > 0 && 0 == dirs[relX - 1][relY] && !map.isFlagSet(tileX - 1, tileY, 1076101390, (short) -29545) && !map.isFlagSet(tileX - 1, 1 + tileY, 1076101432, (short) -24267)) {
                order[tail] = curX - 1;
                queue[tail] = curY;
                tail = 1 + tail & mask;
                dirs[relX - 1][relY] = 2;
                distances[relX - 1][relY] = cost;
            }
            if (relX < width - 2 && dirs[1 + relX][relY] == 0 && !map.isFlagSet(tileX + 2, tileY, 1076101507, (short) -27229) && !map.isFlagSet(2 + tileX, tileY + 1, 1076101600, (short) -29139)) {
                order[tail] = 1 + curX;
                queue[tail] = curY;
                tail = tail + 1 & mask;
                dirs[relX + 1][relY] = 8;
                distances[1 + relX][relY] = cost;
            }
            if (relY > 0 && dirs[relX][relY - 1] == 0 && (!map.isFlagSet(tileX, tileY - 1, 1076101390, (short) -21886) && !map.isFlagSet(1 + tileX, tileY - 1, 1076101507, (short) -10602))) {
                order[tail] = curX;
                queue[tail] = curY - 1;
                tail = tail + 1 & mask;
                dirs[relX][relY - 1] = 1;
                distances[relX][relY - 1] = cost;
            }
            if (relY < height - 2 && 0 == dirs[relX][1 + relY] && !map.isFlagSet(tileX, tileY + 2, 1076101432, (short) -9251) && !map.isFlagSet(1 + tileX, 2 + tileY, 1076101600, (short) -30787)) {
                order[tail] = curX;
                queue[tail] = 1 + curY;
                tail = 1 + tail & mask;
                dirs[relX][1 + relY] = 4;
                distances[relX][1 + relY] = cost;
            }
            // The x-1, y-1 diagonal requires (tileX-1, tileY), the corner (tileX-1, tileY-1), and
            // (tileX, tileY-1) all clear.
            if (relX > 0 && (relY > 0 && 0 == dirs[relX - 1][relY - 1] && !map.isFlagSet(tileX - 1, tileY, 1076101438, (short) -7565) && !map.isFlagSet(tileX - 1, tileY - 1, 1076101390, (short) -15350) && !map.isFlagSet(tileX, tileY - 1, 1076101519, (short) -5438))) {
                order[tail] = curX - 1;
                queue[tail] = curY - 1;
                tail = tail + 1 & mask;
                dirs[relX - 1][relY - 1] = 3;
                distances[relX - 1][relY - 1] = cost;
            }
            if (relX < width - 2 && relY > 0 && dirs[1 + relX][relY - 1] == 0 && !map.isFlagSet(1 + tileX, tileY - 1, 1076101519, (short) -17662) && !map.isFlagSet(2 + tileX, tileY - 1, 1076101507, (short) -28112) && !map.isFlagSet(tileX + 2, tileY, 1076101603, (short) -26030)) {
                order[tail] = curX + 1;
                queue[tail] = curY - 1;
                tail = 1 + tail & mask;
                dirs[relX + 1][relY - 1] = 9;
                distances[1 + relX][relY - 1] = cost;
            }
            if (relX > 0 && relY < height - 2 && (dirs[relX - 1][relY + 1] == 0 && !map.isFlagSet(tileX - 1, tileY + 1, 1076101438, (short) -23934)) && !map.isFlagSet(tileX - 1, 2 + tileY, 1076101432, (short) -18718) && !map.isFlagSet(tileX, tileY + 2, 1076101624, (short) -31401)) {
                order[tail] = curX - 1;
                queue[tail] = curY + 1;
                tail = tail + 1 & mask;
                dirs[relX - 1][1 + relY] = 6;
                distances[relX - 1][1 + relY] = cost;
            }
            // The x+1, y+1 diagonal tests (tileX+1, tileY+2), (tileX+2, tileY+2) and (tileX+2,
            // tileY+1).
            if (relX < width - 2 && relY < height - 2 && dirs[relX + 1][relY + 1] == 0 && !map.isFlagSet(tileX + 1, 2 + tileY, 1076101624, (short) -30783) && !map.isFlagSet(tileX + 2, 2 + tileY, 1076101600, (short) -25863) && !map.isFlagSet(tileX + 2, 1 + tileY, 1076101603, (short) -26986)) {
                order[tail] = 1 + curX;
                queue[tail] = curY + 1;
                tail = tail + 1 & mask;
                dirs[relX + 1][relY + 1] = 12;
                distances[relX + 1][relY + 1] = cost;
            }
        }
        // With no match, the last cell dequeued is stored and false returned.
        grid.setIndices(curX, curY, 907326660);
        return false;
    }

    /**
     * Static counterpart of findPathDirected. It resets the grid passed in, runs the search chosen
     * by goalSize on the given instance, and builds waypoints the same way. Here the walk is a
     * loop with no exit condition that returns from inside once it reaches the start.
     */
    public static int findPathStatic(IdRemapper remapper, int startX, int startY, int goalSize, GoalCheck goal, CollisionMap map, boolean exactish, int[] outX, int[] outY, PathGrid grid) {
        if (remapper == null) {
            remapper.findPathCore(startX, startX, startX, goal, map, exactish, outX, outX, grid, startX);
        }
        // The grid is reset before the search, because the search treats a direction of 0 as
        // unvisited.
        grid.resetCosts(-1039248566);
        int width = grid.getRowCount((byte) -23);
        int height = PathGrid.columnCount(grid, (byte) -83);
        int[][] distances = grid.getDistances((byte) 10);
        int[][] dirs = PathGrid.getCosts(grid, -1838918557);
        int[] order = grid.getOrder(524185364);
        int[] queue = grid.getQueue(2118776021);
        boolean found;
        // A goalSize of 1 or 2 takes a fixed-footprint search; anything else goes to the general
        // search with its expected guard.
        if (1 == goalSize) {
            found = remapper.bfsFlagMode1(startX, startY, goal, map, grid, (byte) -30);
        } else if (goalSize == 2) {
            found = remapper.bfsFlagMode2(startX, startY, goal, map, grid, 1384422344);
        } else {
            found = remapper.bfsExtended(startX, startY, goalSize, goal, map, grid, 60695862);
        }
        int originX = startX - (width >> 1);
        int originY = startY - (height >> 1);
        // Cell stored by the search; on success the walk starts here.
        int pathX = grid.getHeadIndexFor(2073170609);
        int pathY = grid.getTailIndex(-1137763837);
        // On failure without exactish there is nothing to walk, so the result is -1.
        if (!found) {
            if (!exactish) {
                return -1;
            }
            int bestDist = Integer.MAX_VALUE;
            int bestCost = Integer.MAX_VALUE;
            // Same 21 by 21 scan as in findPathDirected: only cells inside the window with a
            // stored distance below 100 are considered.
            int radius = 10;
            int cx = goal.x * 850654573;
            int cy = 977960119 * goal.y;
            int gw = 1958585923 * goal.width;
            int gh = -1438560733 * goal.height;
            for (int tx = cx - radius; tx <= cx + radius; tx++) {
                for (int ty = cy - radius; ty <= radius + cy; ty++) {
                    int lx = tx - originX;
                    int ly = ty - originY;
                    // The four bounds tests come before the array read, so lx and ly are valid
                    // indices by the time distances is read.
                    if (lx >= 0 && ly >= 0 && lx < width && ly < height && distances[lx][ly] < 100) {
                        int dx = 0;
                        if (tx < cx) {
                            dx = cx - tx;
                        } else if (tx > gw + cx - 1) {
                            dx = tx - (cx + gw - 1);
                        }
                        int dy = 0;
                        if (ty < cy) {
                            dy = cy - ty;
                        } else if (ty > cy + gh - 1) {
                            dy = ty - (gh + cy - 1);
                        }
                        // Example: a cell at dx 1, dy 1 scores 2 and beats one at dx 2, dy 0,
                        // which scores 4. Between two cells scoring 2, the one the search reached
                        // in fewer steps wins.
                        int dist = dx * dx + dy * dy;
                        if (dist < bestDist || bestDist == dist && distances[lx][ly] < bestCost) {
                            bestDist = dist;
                            bestCost = distances[lx][ly];
                            pathX = tx;
                            pathY = ty;
                        }
                    }
                }
            }
            // No candidate in range means -1, even though exactish was set.
            if (Integer.MAX_VALUE == bestDist) {
                return -1;
            }
        }
        // The start as end gives a single entry and a count of 0.
        if (pathX == startX && pathY == startY) {
            outX[0] = pathX;
            outY[0] = pathY;
            return 0;
        }
        int n = 0;
        order[n] = pathX;
        queue[n++] = pathY;
        int prev;
        // The initial prev equals dir, so the end cell is not recorded a second time on the first
        // pass.
        int dir = prev = dirs[pathX - originX][pathY - originY];
        while (true) {
            // The start test comes before any step, so reaching the start ends the walk without
            // recording the start. The copy then reverses the stored points into outX and outY, up
            // to outX.length of them.
            if (pathX == startX && startY == pathY) {
                int k = 0;
                while (n-- > 0) {
                    outX[k] = order[n];
                    outY[k++] = queue[n];
                    if (k >= outX.length) {
                        break;
                    }
                }
                return k;
            }
            // A change of direction marks a corner; the cell where the new direction begins is
            // recorded.
            if (dir != prev) {
                prev = dir;
                order[n] = pathX;
                queue[n++] = pathY;
            }
            // x moves back by bit 2 or bit 8, and y by bit 1 or bit 4. A diagonal value moves both
            // in one pass.
            if (0 != (dir & 2)) {
                pathX++;
            } else if (0 != (dir & 8)) {
                pathX--;
            }
            if (0 != (dir & 1)) {
                pathY++;
            } else if ((dir & 4) != 0) {
                pathY--;
            }
            // The direction is read after the move. If the walk ever left the reached area, it
            // would read 0, and the x and y tests above would then leave it in place.
            dir = dirs[pathX - originX][pathY - originY];
        }
    }

    /**
     * Instance 2x2 search with the same tiles as floodPlainB and floodCardinal, without exception
     * wrapping. The path builders here use bfsFlagMode2 for size 2 rather than this method.
     */
    final boolean bfsPlainA(int startX, int startY, GoalCheck goal, CollisionMap map, PathGrid grid) {
        int width = grid.getRowCount((byte) 50);
        int height = PathGrid.columnCount(grid, (byte) -39);
        int[][] distances = grid.getDistances((byte) 71);
        int[][] dirs = PathGrid.getCosts(grid, -1838918557);
        int[] order = grid.getOrder(1284089904);
        int[] queue = grid.getQueue(2113745886);
        int mask = grid.getCapacity(269057049);
        int curX = startX;
        int curY = startY;
        int halfW = width >> 1;
        int halfH = height >> 1;
        int originX = startX - halfW;
        int originY = startY - halfH;
        dirs[halfW][halfH] = 99;
        distances[halfW][halfH] = 0;
        int tail = 0;
        int head = 0;
        order[tail] = curX;
        queue[tail++] = curY;
        while (tail != head) {
            curX = order[head];
            curY = queue[head];
            head = 1 + head & mask;
            int relX = curX - originX;
            int relY = curY - originY;
            int tileX = curX - CollisionMap.getBaseXOf(map, 1721447104);
            int tileY = curY - map.getOffsetY(434200817);
            // The size argument 2 fits the two-tile footprint. The goal is tested only when a cell
            // is dequeued.
            if (goal.isReached(2, curX, curY, map, 129770409)) {
                grid.setIndices(curX, curY, 1064507483);
                return true;
            }
            int cost = distances[relX][relY] + 1;
            // For x-1, column tileX-1 must be clear at rows tileY and tileY+1.
            if (relX > 0 && 0 == dirs[relX - 1][relY] && !map.isFlagSet(tileX - 1, tileY, 1076101390, (short) -10354) && !map.isFlagSet(tileX - 1, 1 + tileY, 1394657786, (short) -15842)) {
                order[tail] = curX - 1;
                queue[tail] = curY;
                tail = 1 + tail & mask;
                dirs[relX - 1][relY] = 2;
                distances[relX - 1][relY] = cost;
            }
            // For x+1, column tileX+2 must be clear at both rows; width - 2 keeps the second
            // column in the window.
            if (relX < width - 2 && dirs[1 + relX][relY] == 0 && !map.isFlagSet(tileX + 2, tileY, 1076101507, (short) -2942) && !map.isFlagSet(2 + tileX, tileY + 1, 1076101600, (short) -5144)) {
                order[tail] = 1 + curX;
                queue[tail] = curY;
                tail = tail + 1 & mask;
                dirs[relX + 1][relY] = 8;
                distances[1 + relX][relY] = cost;
            }
            if (relY > 0 && dirs[relX][relY - 1] == 0 && !map.isFlagSet(tileX, tileY - 1, 1136547629, (short) -13228) && !map.isFlagSet(1 + tileX, tileY - 1, -1140120845, (short) -6984)) {
                order[tail] = curX;
                queue[tail] = curY - 1;
                tail = tail + 1 & mask;
                dirs[relX][relY - 1] = 1;
                distances[relX][relY - 1] = cost;
            }
            if (relY < height - 2 && 0 == dirs[relX][1 + relY] && !map.isFlagSet(tileX, tileY + 2, -608402137, (short) -13374) && !map.isFlagSet(1 + tileX, 2 + tileY, -1464333192, (short) -7098)) {
                order[tail] = curX;
                queue[tail] = 1 + curY;
                tail = 1 + tail & mask;
                dirs[relX][1 + relY] = 4;
                distances[relX][1 + relY] = cost;
            }
            // The x-1, y-1 diagonal needs all three new tiles of the L clear before it pushes
            // direction 3.
            if (relX > 0 && (relY > 0 && 0 == dirs[relX - 1][relY - 1] && (!map.isFlagSet(tileX - 1, tileY, -1268834145, (short) -31392) && (!map.isFlagSet(tileX - 1, tileY - 1, -1620139127, (short) -6395) && !map.isFlagSet(tileX, tileY - 1, 1076101519, (short) -17763))))) {
                order[tail] = curX - 1;
                queue[tail] = curY - 1;
                tail = tail + 1 & mask;
                dirs[relX - 1][relY - 1] = 3;
                distances[relX - 1][relY - 1] = cost;
            }
            if (relX < width - 2 && relY > 0 && dirs[1 + relX][relY - 1] == 0 && !map.isFlagSet(1 + tileX, tileY - 1, 1076101519, (short) -2497) && (!map.isFlagSet(2 + tileX, tileY - 1, 1076101507, (short) -10927) && !map.isFlagSet(tileX + 2, tileY, 1076101603, (short) -4420))) {
                order[tail] = curX + 1;
                queue[tail] = curY - 1;
                tail = 1 + tail & mask;
                dirs[relX + 1][relY - 1] = 9;
                distances[1 + relX][relY - 1] = cost;
            }
            if (relX > 0 && (relY < height - 2 && dirs[relX - 1][relY + 1] == 0 && !map.isFlagSet(tileX - 1, tileY + 1, -858747238, (short) -19130) && !map.isFlagSet(tileX - 1, 2 + tileY, 986370559, (short) -4956) && !map.isFlagSet(tileX, tileY + 2, 1076101624, (short) -2094))) {
                order[tail] = curX - 1;
                queue[tail] = curY + 1;
                tail = tail + 1 & mask;
                dirs[relX - 1][1 + relY] = 6;
                distances[relX - 1][1 + relY] = cost;
            }
            // For x+1, y+1 the three tiles form the L along row tileY+2 and column tileX+2.
            if (relX < width - 2 && relY < height - 2 && dirs[relX + 1][relY + 1] == 0 && !map.isFlagSet(tileX + 1, 2 + tileY, -624261513, (short) -26269) && !map.isFlagSet(tileX + 2, 2 + tileY, 1076101600, (short) -30648) && !map.isFlagSet(tileX + 2, 1 + tileY, 1076101603, (short) -5108)) {
                order[tail] = 1 + curX;
                queue[tail] = curY + 1;
                tail = tail + 1 & mask;
                dirs[relX + 1][relY + 1] = 12;
                distances[relX + 1][relY + 1] = cost;
            }
        }
        // Failure stores the last dequeued cell in the grid.
        grid.setIndices(curX, curY, 757336022);
        return false;
    }

    /**
     * Instance entry point that searches grids[0]. The guard it passes is below findPathCore's
     * threshold, so the guard checks do not throw.
     */
    public int findPathFallback(int startX, int startY, int goalSize, GoalCheck goal, CollisionMap map, boolean exactish, int[] outX, int[] outY) {
        return findPathCore(startX, startY, goalSize, goal, map, exactish, outX, outY, grids[0], -1643496620);
    }

    /**
     * Sets the movement state's next tick from the current timestamp.
     */
    public static void resetMovementTick(MovementState state) {
        if (state == null) {
            state.clearFlags();
        }
        // The timestamp from ValueComparator.nextTimestamp is multiplied by a fixed long. Long
        // multiplication wraps on overflow instead of failing, so nextTick can be any long value.
        state.nextTick = ValueComparator.nextTimestamp(985313547) * 3806708093607842807L;
    }

    /**
     * Static 2x2 flood with the same tests as bfsPlainA. The caller must reset the grid first,
     * because visited is read from the direction array.
     */
    public static boolean floodPlainB(IdRemapper remapper, int startX, int startY, GoalCheck goal, CollisionMap map, PathGrid grid) {
        if (remapper == null) {
            remapper.bfsPlainA(startX, startX, goal, map, grid);
        }
        int width = grid.getRowCount((byte) 33);
        int height = PathGrid.columnCount(grid, (byte) -32);
        int[][] distances = grid.getDistances((byte) 68);
        int[][] dirs = PathGrid.getCosts(grid, -1838918557);
        int[] order = grid.getOrder(1912824175);
        int[] queue = grid.getQueue(2114894014);
        // The mask wraps both queue indices, so the order and queue arrays must be at least mask +
        // 1 long.
        int mask = grid.getCapacity(671099322);
        int curX = startX;
        int curY = startY;
        int halfW = width >> 1;
        int halfH = height >> 1;
        int originX = startX - halfW;
        int originY = startY - halfH;
        dirs[halfW][halfH] = 99;
        distances[halfW][halfH] = 0;
        int tail = 0;
        int head = 0;
        order[tail] = curX;
        queue[tail++] = curY;
        while (tail != head) {
            curX = order[head];
            curY = queue[head];
            head = 1 + head & mask;
            int relX = curX - originX;
            int relY = curY - originY;
            int tileX = curX - CollisionMap.getBaseXOf(map, 942571393);
            int tileY = curY - map.getOffsetY(-825707727);
            // The goal is tested with size 2 at dequeue time, so the stored cell is a cell with
            // the fewest steps that satisfies it.
            if (goal.isReached(2, curX, curY, map, -395577913)) {
                grid.setIndices(curX, curY, 414000490);
                return true;
            }
            int cost = distances[relX][relY] + 1;
            if (relX > 0 && 0 == dirs[relX - 1][relY] && !map.isFlagSet(tileX - 1, tileY, 1076101390, (short) -927) && !map.isFlagSet(tileX - 1, 1 + tileY, 1076101432, (short) -27760)) {
                order[tail] = curX - 1;
                queue[tail] = curY;
                tail = 1 + tail & mask;
                dirs[relX - 1][relY] = 2;
                distances[relX - 1][relY] = cost;
            }
            if (relX < width - 2 && dirs[1 + relX][relY] == 0 && !map.isFlagSet(tileX + 2, tileY, 1076101507, (short) -12956) && !map.isFlagSet(2 + tileX, tileY + 1, 1076101600, (short) -23567)) {
                order[tail] = 1 + curX;
                queue[tail] = curY;
                tail = tail + 1 & mask;
                dirs[relX + 1][relY] = 8;
                distances[1 + relX][relY] = cost;
            }
            // For y-1, the row above must be clear under column tileX and column tileX+1.
            if (relY > 0 && (dirs[relX][relY - 1] == 0 && !map.isFlagSet(tileX, tileY - 1, 1076101390, (short) -9378)) && !map.isFlagSet(1 + tileX, tileY - 1, 1076101507, (short) -30134)) {
                order[tail] = curX;
                queue[tail] = curY - 1;
                tail = tail + 1 & mask;
                dirs[relX][relY - 1] = 1;
                distances[relX][relY - 1] = cost;
            }
            if (relY < height - 2 && 0 == dirs[relX][1 + relY] && !map.isFlagSet(tileX, tileY + 2, 1076101432, (short) -3471) && !map.isFlagSet(1 + tileX, 2 + tileY, 1076101600, (short) -846)) {
                order[tail] = curX;
                queue[tail] = 1 + curY;
                tail = 1 + tail & mask;
                dirs[relX][1 + relY] = 4;
                distances[relX][1 + relY] = cost;
            }
            // The x-1, y-1 diagonal pushes only when the corner and both side tiles of the 2x2
            // footprint are clear.
            if (relX > 0 && relY > 0 && 0 == dirs[relX - 1][relY - 1] && (!map.isFlagSet(tileX - 1, tileY, 1076101438, (short) -25417) && !map.isFlagSet(tileX - 1, tileY - 1, 1076101390, (short) -32609) && !map.isFlagSet(tileX, tileY - 1, 1076101519, (short) -31933))) {
                order[tail] = curX - 1;
                queue[tail] = curY - 1;
                tail = tail + 1 & mask;
                dirs[relX - 1][relY - 1] = 3;
                distances[relX - 1][relY - 1] = cost;
            }
            if (relX < width - 2 && relY > 0 && dirs[1 + relX][relY - 1] == 0 && (!map.isFlagSet(1 + tileX, tileY - 1, 1076101519, (short) -25285) && (!map.isFlagSet(2 + tileX, tileY - 1, 1076101507, (short) -23898) && !map.isFlagSet(tileX + 2, tileY, 1076101603, (short) -11661)))) {
                order[tail] = curX + 1;
                queue[tail] = curY - 1;
                tail = 1 + tail & mask;
                dirs[1 + relX][relY - 1] = 9;
                distances[1 + relX][relY - 1] = cost;
            }
            if (relX > 0 && relY < height - 2 && dirs[relX - 1][relY + 1] == 0 && !map.isFlagSet(tileX - 1, tileY + 1, 1076101438, (short) -3842) && !map.isFlagSet(tileX - 1, 2 + tileY, 1076101432, (short) -17687) && !map.isFlagSet(tileX, tileY + 2, 1076101624, (short) -7392)) {
                order[tail] = curX - 1;
                queue[tail] = curY + 1;
                tail = tail + 1 & mask;
                dirs[relX - 1][1 + relY] = 6;
                distances[relX - 1][1 + relY] = cost;
            }
            // The last neighbour, x+1, y+1, checks the three tiles past the footprint's
            // lower-right corner.
            if (relX < width - 2 && relY < height - 2 && dirs[relX + 1][relY + 1] == 0 && !map.isFlagSet(tileX + 1, 2 + tileY, 1076101624, (short) -17396) && !map.isFlagSet(tileX + 2, 2 + tileY, 1076101600, (short) -24279) && !map.isFlagSet(tileX + 2, 1 + tileY, 1076101603, (short) -13414)) {
                order[tail] = 1 + curX;
                queue[tail] = curY + 1;
                tail = tail + 1 & mask;
                dirs[relX + 1][relY + 1] = 12;
                distances[relX + 1][relY + 1] = cost;
            }
        }
        // Without a match, the last dequeued cell is stored and false returned.
        grid.setIndices(curX, curY, 1909911811);
        return false;
    }

    /**
     * Instance form of findPathDirected that searches the grid passed in. Its walk back returns
     * from inside the loop, the same way findPathStatic's does.
     */
    int findPathB(int startX, int startY, int goalSize, GoalCheck goal, CollisionMap map, boolean exactish, int[] outX, int[] outY, PathGrid grid) {
        // Reset comes first so that the search's visited tests and the fallback's distance reads
        // see only this run's values.
        grid.resetCosts(-1100432071);
        int width = grid.getRowCount((byte) 62);
        int height = PathGrid.columnCount(grid, (byte) -37);
        int[][] distances = grid.getDistances((byte) 94);
        int[][] dirs = PathGrid.getCosts(grid, -1838918557);
        int[] order = grid.getOrder(1328559356);
        int[] queue = grid.getQueue(2010741430);
        boolean found;
        // The footprint search is picked from goalSize. bfsExtended handles every size other than
        // 1 and 2.
        if (1 == goalSize) {
            found = bfsFlagMode1(startX, startY, goal, map, grid, (byte) -90);
        } else if (goalSize == 2) {
            found = bfsFlagMode2(startX, startY, goal, map, grid, -1859181839);
        } else {
            found = bfsExtended(startX, startY, goalSize, goal, map, grid, 60695862);
        }
        // The origin must be computed just as the searches compute it, or dirs would be read at
        // the wrong cells.
        int originX = startX - (width >> 1);
        int originY = startY - (height >> 1);
        int pathX = grid.getHeadIndexFor(-1488598492);
        int pathY = grid.getTailIndex(-1137763837);
        // A failed search either returns -1 or, with exactish, picks the best reached cell near
        // the goal as the end.
        if (!found) {
            if (!exactish) {
                return -1;
            }
            int bestDist = Integer.MAX_VALUE;
            int bestCost = Integer.MAX_VALUE;
            // The scan reaches 10 cells either side of the goal's lowest corner, so a goal wider
            // than 11 cells is only partly covered on its far side.
            int radius = 10;
            int cx = goal.x * 850654573;
            int cy = 977960119 * goal.y;
            int gw = 1958585923 * goal.width;
            int gh = -1438560733 * goal.height;
            for (int tx = cx - radius; tx <= cx + radius; tx++) {
                for (int ty = cy - radius; ty <= radius + cy; ty++) {
                    int lx = tx - originX;
                    int ly = ty - originY;
                    if (lx >= 0 && ly >= 0 && lx < width && ly < height && distances[lx][ly] < 100) {
                        int dx = 0;
                        if (tx < cx) {
                            dx = cx - tx;
                        } else if (tx > gw + cx - 1) {
                            dx = tx - (cx + gw - 1);
                        }
                        int dy = 0;
                        if (ty < cy) {
                            dy = cy - ty;
                        } else if (ty > cy + gh - 1) {
                            dy = ty - (gh + cy - 1);
                        }
                        int dist = dx * dx + dy * dy;
                        // Example: cells scoring 4 at distances 7 and 5 — the second replaces the
                        // first because 5 < 7. A later cell scoring 4 at distance 5 does not
                        // replace it.
                        if (dist < bestDist || bestDist == dist && distances[lx][ly] < bestCost) {
                            bestDist = dist;
                            bestCost = distances[lx][ly];
                            pathX = tx;
                            pathY = ty;
                        }
                    }
                }
            }
            if (Integer.MAX_VALUE == bestDist) {
                return -1;
            }
        }
        // An end equal to the start yields one entry and a return of 0.
        if (pathX == startX && pathY == startY) {
            outX[0] = pathX;
            outY[0] = pathY;
            return 0;
        }
        int n = 0;
        order[n] = pathX;
        queue[n++] = pathY;
        int prev;
        int dir = prev = dirs[pathX - originX][pathY - originY];
        // Each pass checks for the start, records a corner if the direction changed, moves one
        // cell back, and reads the next direction.
        while (true) {
            if (pathX == startX && startY == pathY) {
                int k = 0;
                while (n-- > 0) {
                    outX[k] = order[n];
                    outY[k++] = queue[n];
                    if (k >= outX.length) {
                        break;
                    }
                }
                // The count returned is the number of pairs copied, at most outX.length.
                return k;
            }
            if (dir != prev) {
                prev = dir;
                order[n] = pathX;
                queue[n++] = pathY;
            }
            // Bits 2 and 8 step x back toward the parent, and bits 1 and 4 step y.
            if (0 != (dir & 2)) {
                pathX++;
            } else if (0 != (dir & 8)) {
                pathX--;
            }
            if (0 != (dir & 1)) {
                pathY++;
            } else if ((dir & 4) != 0) {
                pathY--;
            }
            dir = dirs[pathX - originX][pathY - originY];
        }
    }

    /**
     * Builds grids the same way as resetGridsSize, but any RuntimeException from the construction
     * is wrapped with a label.
     */
    public void initGridsWithMode(byte mode) {
        try {
            grids = new PathGrid[1];
            CellSize size = CellSize.SIZE_32;
            grids[0] = new PathGrid(-813622295 * size.cellWidth, 917467081 * size.cellHeight);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "kk.al(" + ')');
        }
    }

    /**
     * Instance one-tile search that tests the same tiles as bfsFlagMode1 and floodPlain, with no
     * mode checks and no wrapping.
     */
    final boolean bfsPlainC(int startX, int startY, GoalCheck goal, CollisionMap map, PathGrid grid) {
        int width = grid.getRowCount((byte) 23);
        int height = PathGrid.columnCount(grid, (byte) -25);
        int[][] distances = grid.getDistances((byte) 52);
        int[][] dirs = PathGrid.getCosts(grid, -1838918557);
        int[] order = grid.getOrder(2002794058);
        int[] queue = grid.getQueue(2126991112);
        int mask = grid.getCapacity(345118739);
        int curX = startX;
        int curY = startY;
        int halfW = width >> 1;
        int halfH = height >> 1;
        int originX = startX - halfW;
        int originY = startY - halfH;
        dirs[halfW][halfH] = 99;
        distances[halfW][halfH] = 0;
        int tail = 0;
        int head = 0;
        order[tail] = curX;
        queue[tail++] = curY;
        while (tail != head) {
            curX = order[head];
            curY = queue[head];
            head = head + 1 & mask;
            int relX = curX - originX;
            int relY = curY - originY;
            int tileX = curX - CollisionMap.getBaseXOf(map, 1892437946);
            int tileY = curY - map.getOffsetY(-1687767067);
            // The size argument 1 matches the single-tile tests.
            if (goal.isReached(1, curX, curY, map, -1820397715)) {
                grid.setIndices(curX, curY, 2012843026);
                return true;
            }
            int cost = 1 + distances[relX][relY];
            // The step to x-1 tests only tile (tileX-1, tileY) and is allowed while relX > 0.
            if (relX > 0 && (0 == dirs[relX - 1][relY] && !map.isFlagSet(tileX - 1, tileY, 1076101384, (short) -22223))) {
                order[tail] = curX - 1;
                queue[tail] = curY;
                tail = tail + 1 & mask;
                dirs[relX - 1][relY] = 2;
                distances[relX - 1][relY] = cost;
            }
            if (relX < width - 1 && (dirs[relX + 1][relY] == 0 && !map.isFlagSet(tileX + 1, tileY, 1076101504, (short) -1130))) {
                order[tail] = curX + 1;
                queue[tail] = curY;
                tail = 1 + tail & mask;
                dirs[relX + 1][relY] = 8;
                distances[1 + relX][relY] = cost;
            }
            if (relY > 0 && (0 == dirs[relX][relY - 1] && !map.isFlagSet(tileX, tileY - 1, 1076101378, (short) -3071))) {
                order[tail] = curX;
                queue[tail] = curY - 1;
                tail = tail + 1 & mask;
                dirs[relX][relY - 1] = 1;
                distances[relX][relY - 1] = cost;
            }
            if (relY < height - 1 && 0 == dirs[relX][1 + relY] && !map.isFlagSet(tileX, 1 + tileY, 1076101408, (short) -24324)) {
                order[tail] = curX;
                queue[tail] = 1 + curY;
                tail = tail + 1 & mask;
                dirs[relX][1 + relY] = 4;
                distances[relX][1 + relY] = cost;
            }
            // A diagonal needs the target and both side tiles clear, so moving past the corner of
            // a wall is refused.
            if (relX > 0 && relY > 0 && (0 == dirs[relX - 1][relY - 1] && !map.isFlagSet(tileX - 1, tileY - 1, 1076101390, (short) -4956) && !map.isFlagSet(tileX - 1, tileY, 1076101384, (short) -31577) && !map.isFlagSet(tileX, tileY - 1, 1076101378, (short) -19223))) {
                order[tail] = curX - 1;
                queue[tail] = curY - 1;
                tail = tail + 1 & mask;
                dirs[relX - 1][relY - 1] = 3;
                distances[relX - 1][relY - 1] = cost;
            }
            if (relX < width - 1 && relY > 0 && (dirs[1 + relX][relY - 1] == 0 && !map.isFlagSet(1 + tileX, tileY - 1, 1076101507, (short) -15895) && !map.isFlagSet(1 + tileX, tileY, 1076101504, (short) -6418) && !map.isFlagSet(tileX, tileY - 1, 1076101378, (short) -962))) {
                order[tail] = 1 + curX;
                queue[tail] = curY - 1;
                tail = 1 + tail & mask;
                dirs[1 + relX][relY - 1] = 9;
                distances[relX + 1][relY - 1] = cost;
            }
            if (relX > 0 && relY < height - 1 && (dirs[relX - 1][1 + relY] == 0 && !map.isFlagSet(tileX - 1, tileY + 1, 1076101432, (short) -21724) && !map.isFlagSet(tileX - 1, tileY, 1076101384, (short) -30429) && !map.isFlagSet(tileX, tileY + 1, 1076101408, (short) -2075))) {
                order[tail] = curX - 1;
                queue[tail] = 1 + curY;
                tail = tail + 1 & mask;
                dirs[relX - 1][1 + relY] = 6;
                distances[relX - 1][1 + relY] = cost;
            }
            // The last diagonal, x+1, y+1, checks (tileX+1, tileY+1), (tileX+1, tileY) and (tileX,
            // tileY+1).
            if (relX < width - 1 && relY < height - 1 && (dirs[1 + relX][1 + relY] == 0 && !map.isFlagSet(tileX + 1, 1 + tileY, 1076101600, (short) -19729) && !map.isFlagSet(tileX + 1, tileY, 1076101504, (short) -21872)) && !map.isFlagSet(tileX, 1 + tileY, 1076101408, (short) -20561)) {
                order[tail] = 1 + curX;
                queue[tail] = curY + 1;
                tail = 1 + tail & mask;
                dirs[1 + relX][1 + relY] = 12;
                distances[relX + 1][relY + 1] = cost;
            }
        }
        // Failure records the last dequeued cell and returns false.
        grid.setIndices(curX, curY, 2068373558);
        return false;
    }

    /**
     * Static path builder that runs the chosen search through the given instance on the given grid
     * and writes waypoints. Its walk uses a while condition, as findPathDirected's does.
     */
    public static int findPathC(IdRemapper remapper, int startX, int startY, int goalSize, GoalCheck goal, CollisionMap map, boolean exactish, int[] outX, int[] outY, PathGrid grid) {
        if (remapper == null) {
            remapper.findPathCore(startX, startX, startX, goal, map, exactish, outX, outX, grid, startX);
        }
        // The grid is reset before the search, which needs every unvisited cell to have direction
        // 0.
        grid.resetCosts(572236230);
        int width = grid.getRowCount((byte) -36);
        int height = PathGrid.columnCount(grid, (byte) -7);
        int[][] distances = grid.getDistances((byte) 60);
        int[][] dirs = PathGrid.getCosts(grid, -1838918557);
        int[] order = grid.getOrder(719620343);
        int[] queue = grid.getQueue(2085153768);
        boolean found;
        // The goalSize dispatch matches the other builders, so the same size gives the same search
        // here.
        if (1 == goalSize) {
            found = remapper.bfsFlagMode1(startX, startY, goal, map, grid, (byte) -112);
        } else if (goalSize == 2) {
            found = remapper.bfsFlagMode2(startX, startY, goal, map, grid, -1689024705);
        } else {
            found = remapper.bfsExtended(startX, startY, goalSize, goal, map, grid, 60695862);
        }
        int originX = startX - (width >> 1);
        int originY = startY - (height >> 1);
        // The stored end cell; it is replaced on failure only when exactish is set and a candidate
        // is found.
        int pathX = grid.getHeadIndexFor(-1161823105);
        int pathY = grid.getTailIndex(-1137763837);
        if (!found) {
            if (!exactish) {
                return -1;
            }
            int bestDist = Integer.MAX_VALUE;
            int bestCost = Integer.MAX_VALUE;
            int radius = 10;
            int cx = goal.x * 850654573;
            int cy = 977960119 * goal.y;
            int gw = 1958585923 * goal.width;
            int gh = -1438560733 * goal.height;
            for (int tx = cx - radius; tx <= cx + radius; tx++) {
                for (int ty = cy - radius; ty <= radius + cy; ty++) {
                    int lx = tx - originX;
                    int ly = ty - originY;
                    // A cell qualifies only inside the window and with a stored distance below
                    // 100.
                    if (lx >= 0 && ly >= 0 && lx < width && ly < height && distances[lx][ly] < 100) {
                        int dx = 0;
                        if (tx < cx) {
                            dx = cx - tx;
                        } else if (tx > gw + cx - 1) {
                            dx = tx - (cx + gw - 1);
                        }
                        int dy = 0;
                        if (ty < cy) {
                            dy = cy - ty;
                        } else if (ty > cy + gh - 1) {
                            dy = ty - (gh + cy - 1);
                        }
                        int dist = dx * dx + dy * dy;
                        if (dist < bestDist || bestDist == dist && distances[lx][ly] < bestCost) {
                            bestDist = dist;
                            bestCost = distances[lx][ly];
                            pathX = tx;
                            pathY = ty;
                        }
                    }
                }
            }
            // -1 when the scan found nothing, so the caller can tell no path from a zero-length
            // one.
            if (Integer.MAX_VALUE == bestDist) {
                return -1;
            }
        }
        // Start as end: one entry written, 0 returned.
        if (pathX == startX && pathY == startY) {
            outX[0] = pathX;
            outY[0] = pathY;
            return 0;
        }
        int n = 0;
        order[n] = pathX;
        queue[n++] = pathY;
        int prev;
        int dir = prev = dirs[pathX - originX][pathY - originY];
        // The loop ends on reaching the start, which is therefore never recorded.
        while (pathX != startX || startY != pathY) {
            if (dir != prev) {
                prev = dir;
                order[n] = pathX;
                queue[n++] = pathY;
            }
            if (0 != (dir & 2)) {
                pathX++;
            } else if (0 != (dir & 8)) {
                pathX--;
            }
            if (0 != (dir & 1)) {
                pathY++;
            } else if ((dir & 4) != 0) {
                pathY--;
            }
            dir = dirs[pathX - originX][pathY - originY];
        }
        // The reversal writes the turning point nearest the start first and the end cell last,
        // stopping when outX is full.
        int k = 0;
        while (n-- > 0) {
            outX[k] = order[n];
            outY[k++] = queue[n];
            if (k >= outX.length) {
                break;
            }
        }
        return k;
    }

    // Runs the search matching the mover size and writes the turning points of the path into outX/outY.
    int findPathCore(int startX, int startY, int goalSize, GoalCheck goal, CollisionMap map, boolean exactish, int[] outX, int[] outY, PathGrid grid, int guard) {
        // Follows the same steps as findPathDirected, with guard checks and exception wrapping
        // added. Every guard check throws IllegalStateException when guard is -1396170113 or
        // higher, and that exception is itself caught below and passed to wrapError.
        try {
            // The reset must run before the search; the searches read visited state from the
            // direction array.
            grid.resetCosts(1199481384);
            int width = grid.getRowCount((byte) -92);
            int height = PathGrid.columnCount(grid, (byte) -52);
            int[][] distances = grid.getDistances((byte) 65);
            int[][] dirs = PathGrid.getCosts(grid, -1838918557);
            int[] order = grid.getOrder(1989199158);
            int[] queue = grid.getQueue(2006993299);
            boolean found;
            // For goalSize 1 or 2 the guard is checked before the search, so a guard at or above
            // the threshold fails before any grid work. Other sizes skip that check here.
            if (1 == goalSize) {
                if (guard >= -1396170113) throw new IllegalStateException();
                found = bfsFlagMode1(startX, startY, goal, map, grid, (byte) -116);
            } else if (goalSize == 2) {
                if (guard >= -1396170113) throw new IllegalStateException();
                found = bfsFlagMode2(startX, startY, goal, map, grid, -527712967);
            } else {
                // Every size other than 1 and 2 goes to the general search, which needs the guard
                // value 60695862 passed here.
                found = bfsExtended(startX, startY, goalSize, goal, map, grid, 60695862);
            }
            int originX = startX - (width >> 1);
            int originY = startY - (height >> 1);
            // End cell from the search: the goal on success, the last dequeued cell otherwise.
            int pathX = grid.getHeadIndexFor(2131776408);
            int pathY = grid.getTailIndex(-1137763837);
            // Without exactish a failed search returns -1 before any guard check.
            if (!found) {
                if (!exactish) {
                    return -1;
                }
                // Inside the fallback, every loop pass and branch checks the guard, so a bad guard
                // fails here even for goalSize above 2.
                if (guard >= -1396170113) throw new IllegalStateException();
                int bestDist = Integer.MAX_VALUE;
                int bestCost = Integer.MAX_VALUE;
                int radius = 10;
                int cx = goal.x * 850654573;
                int cy = 977960119 * goal.y;
                int gw = 1958585923 * goal.width;
                int gh = -1438560733 * goal.height;
                for (int tx = cx - radius; tx <= cx + radius; tx++) {
                    if (guard >= -1396170113) throw new IllegalStateException();
                    for (int ty = cy - radius; ty <= radius + cy; ty++) {
                        if (guard >= -1396170113) throw new IllegalStateException();
                        int lx = tx - originX;
                        int ly = ty - originY;
                        // The nested ifs apply the same bounds and distance-below-100 tests as the
                        // flat condition in the other builders.
                        if (lx >= 0) {
                            if (guard >= -1396170113) throw new IllegalStateException();
                            if (ly >= 0) {
                                if (guard >= -1396170113) throw new IllegalStateException();
                                if (lx < width) {
                                    if (guard >= -1396170113) throw new IllegalStateException();
                                    if (ly < height) {
                                        if (guard >= -1396170113) throw new IllegalStateException();
                                        if (distances[lx][ly] < 100) {
                                            if (guard >= -1396170113) throw new IllegalStateException();
                                            int dx = 0;
                                            if (tx < cx) {
                                                dx = cx - tx;
                                            } else if (tx > gw + cx - 1) {
                                                if (guard >= -1396170113) throw new IllegalStateException();
                                                dx = tx - (cx + gw - 1);
                                            }
                                            int dy = 0;
                                            if (ty < cy) {
                                                dy = cy - ty;
                                            } else if (ty > cy + gh - 1) {
                                                if (guard >= -1396170113) throw new IllegalStateException();
                                                dy = ty - (gh + cy - 1);
                                            }
                                            int dist = dx * dx + dy * dy;
                                            // Same scoring as the other builders: the smaller
                                            // squared gap wins, and on a tie the smaller search
                                            // distance wins.
                                            if (dist < bestDist || bestDist == dist && distances[lx][ly] < bestCost) {
                                                bestDist = dist;
                                                bestCost = distances[lx][ly];
                                                pathX = tx;
                                                pathY = ty;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                if (Integer.MAX_VALUE == bestDist) {
                    if (guard >= -1396170113) throw new IllegalStateException();
                    return -1;
                }
            }
            // The end-equals-start case writes one entry and returns 0, as in the other builders.
            if (pathX == startX) {
                if (guard >= -1396170113) throw new IllegalStateException();
                if ((pathY == startY)) {
                    if (guard >= -1396170113) throw new IllegalStateException();
                    outX[0] = pathX;
                    outY[0] = pathY;
                    return 0;
                }
            }
            int n = 0;
            order[n] = pathX;
            queue[n++] = pathY;
            int prev;
            // The first direction read is the end cell's own. prev starts equal to it, so no extra
            // point is recorded on the first pass.
            int dir = prev = dirs[pathX - originX][pathY - originY];
            while (true) {
                // The start test leads each pass, so the walk stops there without recording the
                // start.
                if (pathX == startX) {
                    if (guard >= -1396170113) throw new IllegalStateException();
                    if ((startY == pathY)) {
                        int k = 0;
                        while (n-- > 0) {
                            outX[k] = order[n];
                            outY[k++] = queue[n];
                            // While room remains, continue keeps copying. Once outX is full, the
                            // guard is checked and the copy stops, keeping the points nearest the
                            // start.
                            if (k < outX.length) {
                                continue;
                            }
                            if (guard >= -1396170113) throw new IllegalStateException();
                            break;
                        }
                        return k;
                    }
                }
                // A change of direction records the current cell as a turning point.
                if (dir != prev) {
                    if (guard >= -1396170113) throw new IllegalStateException();
                    prev = dir;
                    order[n] = pathX;
                    queue[n++] = pathY;
                }
                if (0 != (dir & 2)) {
                    if (guard >= -1396170113) throw new IllegalStateException();
                    pathX++;
                } else if (0 != (dir & 8)) {
                    if (guard >= -1396170113) throw new IllegalStateException();
                    pathX--;
                }
                if (0 != (dir & 1)) {
                    if (guard >= -1396170113) throw new IllegalStateException();
                    pathY++;
                } else if ((dir & 4) != 0) {
                    if (guard >= -1396170113) throw new IllegalStateException();
                    pathY--;
                }
                // The next direction is read after the move, ready for the change test at the top
                // of the next pass.
                dir = dirs[pathX - originX][pathY - originY];
            }
        } catch (RuntimeException e) {
            // Any RuntimeException inside, including a guard failure or an array bound error, is
            // rethrown as whatever wrapError returns.
            throw Mode3.wrapError(e, "kk.ac(" + ')');
        }
    }

    // Breadth-first search for a mover of goalSize x goalSize tiles.
    final boolean bfsWide(int startX, int startY, int goalSize, GoalCheck goal, CollisionMap map, PathGrid grid) {
        // Tests the same tiles as floodWide and floodWideB, as an instance method without a guard
        // or exception wrapping. The path builders here call bfsExtended instead for general
        // sizes.
        int width = grid.getRowCount((byte) 60);
        int height = PathGrid.columnCount(grid, (byte) -126);
        int[][] distances = grid.getDistances((byte) 74);
        int[][] dirs = PathGrid.getCosts(grid, -1838918557);
        int[] order = grid.getOrder(1430341506);
        int[] queue = grid.getQueue(2137361697);
        // The queue indices wrap with this mask, so the queue arrays must hold mask + 1 entries.
        int mask = grid.getCapacity(1527657058);
        int curX = startX;
        int curY = startY;
        int halfW = width >> 1;
        int halfH = height >> 1;
        int originX = startX - halfW;
        int originY = startY - halfH;
        dirs[halfW][halfH] = 99;
        distances[halfW][halfH] = 0;
        int tail = 0;
        int head = 0;
        order[tail] = curX;
        queue[tail++] = curY;
        // The label is the target of the last neighbour's continue, which abandons that neighbour
        // and goes on to the next queued cell.
        outer:
        while (tail != head) {
            curX = order[head];
            curY = queue[head];
            head = 1 + head & mask;
            int relX = curX - originX;
            int relY = curY - originY;
            int tileX = curX - CollisionMap.getBaseXOf(map, 681525860);
            int tileY = curY - map.getOffsetY(-1748521478);
            // The goal is tested with the same goalSize that sets the footprint.
            if (goal.isReached(goalSize, curX, curY, map, -1124360504)) {
                grid.setIndices(curX, curY, 2108921269);
                return true;
            }
            int cost = distances[relX][relY] + 1;
            // For x-1, rows tileY and tileY+goalSize-1 of column tileX-1 are tested first, then
            // the loop tests the rows in between. With goalSize 4, rows 0 and 3 come first, then
            // rows 1 and 2.
            if (relX > 0 && dirs[relX - 1][relY] == 0 && !map.isFlagSet(tileX - 1, tileY, 1076101390, (short) -5677) && !map.isFlagSet(tileX - 1, goalSize + tileY - 1, 1076101432, (short) -25754)) {
                int step = 1;
                while (true) {
                    if (step >= goalSize - 1) {
                        order[tail] = curX - 1;
                        queue[tail] = curY;
                        tail = tail + 1 & mask;
                        dirs[relX - 1][relY] = 2;
                        distances[relX - 1][relY] = cost;
                        break;
                    }
                    if (map.isFlagSet(tileX - 1, step + tileY, 1076101438, (short) -20935)) {
                        break;
                    }
                    step++;
                }
            }
            // For x+1 the new column is tileX+goalSize. width - goalSize keeps the footprint's far
            // column inside the window.
            if (relX < width - goalSize && dirs[relX + 1][relY] == 0 && !map.isFlagSet(goalSize + tileX, tileY, 1076101507, (short) -13414) && !map.isFlagSet(goalSize + tileX, tileY + goalSize - 1, 1076101600, (short) -5169)) {
                int step = 1;
                while (true) {
                    if (step >= goalSize - 1) {
                        order[tail] = curX + 1;
                        queue[tail] = curY;
                        tail = 1 + tail & mask;
                        dirs[relX + 1][relY] = 8;
                        distances[relX + 1][relY] = cost;
                        break;
                    }
                    if (map.isFlagSet(tileX + goalSize, tileY + step, 1076101603, (short) -14531)) {
                        break;
                    }
                    step++;
                }
            }
            // For y-1, the row tileY-1 is tested at both end columns, then across the middle
            // columns one step at a time.
            if (relY > 0 && 0 == dirs[relX][relY - 1] && !map.isFlagSet(tileX, tileY - 1, 1076101390, (short) -27001) && !map.isFlagSet(goalSize + tileX - 1, tileY - 1, 1076101507, (short) -14131)) {
                int step = 1;
                while (true) {
                    if (step >= goalSize - 1) {
                        order[tail] = curX;
                        queue[tail] = curY - 1;
                        tail = 1 + tail & mask;
                        dirs[relX][relY - 1] = 1;
                        distances[relX][relY - 1] = cost;
                        break;
                    }
                    if (map.isFlagSet(step + tileX, tileY - 1, 1076101519, (short) -4927)) {
                        break;
                    }
                    step++;
                }
            }
            // For y+1, row tileY+goalSize is tested the same way before direction 4 is pushed.
            if (relY < height - goalSize && dirs[relX][1 + relY] == 0 && !map.isFlagSet(tileX, tileY + goalSize, 1076101432, (short) -17911) && !map.isFlagSet(tileX + goalSize - 1, goalSize + tileY, 1076101600, (short) -3383)) {
                int step = 1;
                while (true) {
                    if (step >= goalSize - 1) {
                        order[tail] = curX;
                        queue[tail] = 1 + curY;
                        tail = 1 + tail & mask;
                        dirs[relX][1 + relY] = 4;
                        distances[relX][1 + relY] = cost;
                        break;
                    }
                    if (map.isFlagSet(tileX + step, tileY + goalSize, 1076101624, (short) -6906)) {
                        break;
                    }
                    step++;
                }
            }
            // A diagonal tests the corner, then one tile of the new column and one of the new row
            // per step, for steps 1 to goalSize-1.
            if (relX > 0 && relY > 0 && 0 == dirs[relX - 1][relY - 1] && !map.isFlagSet(tileX - 1, tileY - 1, 1076101390, (short) -20108)) {
                int step = 1;
                while (true) {
                    if (step >= goalSize) {
                        order[tail] = curX - 1;
                        queue[tail] = curY - 1;
                        tail = 1 + tail & mask;
                        dirs[relX - 1][relY - 1] = 3;
                        distances[relX - 1][relY - 1] = cost;
                        break;
                    }
                    if (map.isFlagSet(tileX - 1, tileY - 1 + step, 1076101438, (short) -21031) || map.isFlagSet(tileX - 1 + step, tileY - 1, 1076101519, (short) -30218)) {
                        break;
                    }
                    step++;
                }
            }
            // For x+1, y-1 the corner (tileX+goalSize, tileY-1) is tested first; the loop covers
            // the rest of the L.
            if (relX < width - goalSize && relY > 0 && (0 == dirs[relX + 1][relY - 1] && !map.isFlagSet(tileX + goalSize, tileY - 1, 1076101507, (short) -23624))) {
                int step = 1;
                while (true) {
                    if (step >= goalSize) {
                        order[tail] = 1 + curX;
                        queue[tail] = curY - 1;
                        tail = tail + 1 & mask;
                        dirs[relX + 1][relY - 1] = 9;
                        distances[relX + 1][relY - 1] = cost;
                        break;
                    }
                    if (map.isFlagSet(tileX + goalSize, tileY - 1 + step, 1076101603, (short) -32558) || map.isFlagSet(tileX + step, tileY - 1, 1076101519, (short) -7665)) {
                        break;
                    }
                    step++;
                }
            }
            // For x-1, y+1 the corner is (tileX-1, tileY+goalSize), and each step tests column
            // tileX-1 and row tileY+goalSize.
            if (relX > 0 && relY < height - goalSize && 0 == dirs[relX - 1][1 + relY] && !map.isFlagSet(tileX - 1, goalSize + tileY, 1076101432, (short) -7356)) {
                int step = 1;
                while (true) {
                    if (step >= goalSize) {
                        order[tail] = curX - 1;
                        queue[tail] = 1 + curY;
                        tail = 1 + tail & mask;
                        dirs[relX - 1][1 + relY] = 6;
                        distances[relX - 1][1 + relY] = cost;
                        break;
                    }
                    if (map.isFlagSet(tileX - 1, step + tileY, 1076101438, (short) -15542) || map.isFlagSet(step + (tileX - 1), goalSize + tileY, 1076101624, (short) -24289)) {
                        break;
                    }
                    step++;
                }
            }
            // Last neighbour: the inner loop's continue outer drops only this push, because no
            // code follows it.
            if (relX < width - goalSize && (relY < height - goalSize && 0 == dirs[relX + 1][relY + 1] && !map.isFlagSet(tileX + goalSize, tileY + goalSize, 1076101600, (short) -8771))) {
                for (int step = 1; step < goalSize; step++) {
                    if (map.isFlagSet(step + tileX, tileY + goalSize, 1076101624, (short) -3128) || map.isFlagSet(tileX + goalSize, step + tileY, 1076101603, (short) -4094)) {
                        continue outer;
                    }
                }
                order[tail] = curX + 1;
                queue[tail] = curY + 1;
                tail = 1 + tail & mask;
                dirs[1 + relX][relY + 1] = 12;
                distances[relX + 1][1 + relY] = cost;
            }
        }
        // No match: the last cell dequeued is stored and false returned.
        grid.setIndices(curX, curY, 1081754656);
        return false;
    }

    /**
     * Static flood for a goalSize by goalSize mover, tile for tile like bfsWide. The grid must be
     * reset by the caller.
     */
    public static boolean floodWideB(IdRemapper remapper, int startX, int startY, int goalSize, GoalCheck goal, CollisionMap map, PathGrid grid) {
        if (remapper == null) {
            return remapper.bfsFlagMode2(startX, startX, goal, map, grid, startX);
        }
        int width = grid.getRowCount((byte) -42);
        int height = PathGrid.columnCount(grid, (byte) -17);
        int[][] distances = grid.getDistances((byte) 123);
        int[][] dirs = PathGrid.getCosts(grid, -1838918557);
        int[] order = grid.getOrder(1473587817);
        int[] queue = grid.getQueue(2017523743);
        int mask = grid.getCapacity(347757185);
        int curX = startX;
        int curY = startY;
        int halfW = width >> 1;
        int halfH = height >> 1;
        int originX = startX - halfW;
        int originY = startY - halfH;
        dirs[halfW][halfH] = 99;
        distances[halfW][halfH] = 0;
        int tail = 0;
        int head = 0;
        order[tail] = curX;
        queue[tail++] = curY;
        outer:
        while (tail != head) {
            curX = order[head];
            curY = queue[head];
            head = 1 + head & mask;
            int relX = curX - originX;
            int relY = curY - originY;
            int tileX = curX - CollisionMap.getBaseXOf(map, 1258939957);
            int tileY = curY - map.getOffsetY(-690203005);
            // goalSize reaches the goal check unchanged, so the goal and the footprint agree on
            // size.
            if (goal.isReached(goalSize, curX, curY, map, -1219503646)) {
                grid.setIndices(curX, curY, 414141063);
                return true;
            }
            int cost = distances[relX][relY] + 1;
            // For x-1, the two end rows of the new column are tested in the condition and the rows
            // between in the loop.
            if (relX > 0 && (dirs[relX - 1][relY] == 0 && !map.isFlagSet(tileX - 1, tileY, 1076101390, (short) -19681)) && !map.isFlagSet(tileX - 1, goalSize + tileY - 1, 1076101432, (short) -25436)) {
                int step = 1;
                while (true) {
                    if (step >= goalSize - 1) {
                        order[tail] = curX - 1;
                        queue[tail] = curY;
                        tail = tail + 1 & mask;
                        dirs[relX - 1][relY] = 2;
                        distances[relX - 1][relY] = cost;
                        break;
                    }
                    if (map.isFlagSet(tileX - 1, step + tileY, 1076101438, (short) -13668)) {
                        break;
                    }
                    step++;
                }
            }
            if (relX < width - goalSize && dirs[relX + 1][relY] == 0 && !map.isFlagSet(goalSize + tileX, tileY, 1076101507, (short) -27652) && !map.isFlagSet(goalSize + tileX, tileY + goalSize - 1, 1076101600, (short) -28137)) {
                int step = 1;
                while (true) {
                    if (step >= goalSize - 1) {
                        order[tail] = curX + 1;
                        queue[tail] = curY;
                        tail = 1 + tail & mask;
                        dirs[relX + 1][relY] = 8;
                        distances[relX + 1][relY] = cost;
                        break;
                    }
                    if (map.isFlagSet(tileX + goalSize, tileY + step, 1076101603, (short) -14747)) {
                        break;
                    }
                    step++;
                }
            }
            if (relY > 0 && 0 == dirs[relX][relY - 1] && !map.isFlagSet(tileX, tileY - 1, 1076101390, (short) -5645) && !map.isFlagSet(goalSize + tileX - 1, tileY - 1, 1076101507, (short) -13149)) {
                int step = 1;
                while (true) {
                    if (step >= goalSize - 1) {
                        order[tail] = curX;
                        queue[tail] = curY - 1;
                        tail = 1 + tail & mask;
                        dirs[relX][relY - 1] = 1;
                        distances[relX][relY - 1] = cost;
                        break;
                    }
                    if (map.isFlagSet(step + tileX, tileY - 1, 1076101519, (short) -977)) {
                        break;
                    }
                    step++;
                }
            }
            if (relY < height - goalSize && dirs[relX][1 + relY] == 0 && !map.isFlagSet(tileX, tileY + goalSize, 1076101432, (short) -31315) && !map.isFlagSet(tileX + goalSize - 1, goalSize + tileY, 1076101600, (short) -14619)) {
                int step = 1;
                while (true) {
                    if (step >= goalSize - 1) {
                        order[tail] = curX;
                        queue[tail] = 1 + curY;
                        tail = 1 + tail & mask;
                        dirs[relX][1 + relY] = 4;
                        distances[relX][1 + relY] = cost;
                        break;
                    }
                    if (map.isFlagSet(tileX + step, tileY + goalSize, 1076101624, (short) -27982)) {
                        break;
                    }
                    step++;
                }
            }
            // The x-1, y-1 diagonal clears an L of 2*goalSize-1 tiles; with goalSize 2 that is 3
            // tiles.
            if (relX > 0 && relY > 0 && 0 == dirs[relX - 1][relY - 1] && !map.isFlagSet(tileX - 1, tileY - 1, 1076101390, (short) -26078)) {
                int step = 1;
                while (true) {
                    if (step >= goalSize) {
                        order[tail] = curX - 1;
                        queue[tail] = curY - 1;
                        tail = 1 + tail & mask;
                        dirs[relX - 1][relY - 1] = 3;
                        distances[relX - 1][relY - 1] = cost;
                        break;
                    }
                    if (map.isFlagSet(tileX - 1, tileY - 1 + step, 1076101438, (short) -4641) || map.isFlagSet(tileX - 1 + step, tileY - 1, 1076101519, (short) -29822)) {
                        break;
                    }
                    step++;
                }
            }
            if (relX < width - goalSize && relY > 0 && (0 == dirs[relX + 1][relY - 1] && !map.isFlagSet(tileX + goalSize, tileY - 1, 1076101507, (short) -5799))) {
                int step = 1;
                while (true) {
                    if (step >= goalSize) {
                        order[tail] = 1 + curX;
                        queue[tail] = curY - 1;
                        tail = tail + 1 & mask;
                        dirs[relX + 1][relY - 1] = 9;
                        distances[relX + 1][relY - 1] = cost;
                        break;
                    }
                    if (map.isFlagSet(tileX + goalSize, tileY - 1 + step, 1076101603, (short) -23890) || map.isFlagSet(tileX + step, tileY - 1, 1076101519, (short) -11536)) {
                        break;
                    }
                    step++;
                }
            }
            if (relX > 0 && relY < height - goalSize && 0 == dirs[relX - 1][1 + relY] && !map.isFlagSet(tileX - 1, goalSize + tileY, 1076101432, (short) -17911)) {
                int step = 1;
                while (true) {
                    if (step >= goalSize) {
                        order[tail] = curX - 1;
                        queue[tail] = 1 + curY;
                        tail = 1 + tail & mask;
                        dirs[relX - 1][1 + relY] = 6;
                        distances[relX - 1][1 + relY] = cost;
                        break;
                    }
                    if (map.isFlagSet(tileX - 1, step + tileY, 1076101438, (short) -6170) || map.isFlagSet(step + (tileX - 1), goalSize + tileY, 1076101624, (short) -7523)) {
                        break;
                    }
                    step++;
                }
            }
            // The x+1, y+1 diagonal must stay last, because its continue outer skips everything
            // after it in the loop body.
            if (relX < width - goalSize && relY < height - goalSize && (0 == dirs[relX + 1][relY + 1] && !map.isFlagSet(tileX + goalSize, tileY + goalSize, 1076101600, (short) -25833))) {
                for (int step = 1; step < goalSize; step++) {
                    if (map.isFlagSet(step + tileX, tileY + goalSize, 1076101624, (short) -6986) || map.isFlagSet(tileX + goalSize, step + tileY, 1076101603, (short) -2914)) {
                        continue outer;
                    }
                }
                order[tail] = curX + 1;
                queue[tail] = curY + 1;
                tail = 1 + tail & mask;
                dirs[1 + relX][relY + 1] = 12;
                distances[relX + 1][1 + relY] = cost;
            }
        }
        // Failure stores the last dequeued cell.
        grid.setIndices(curX, curY, 1181579132);
        return false;
    }

    // Breadth-first search for a mover of goalSize x goalSize tiles, with guard checks.
    final boolean bfsExtended(int startX, int startY, int goalSize, GoalCheck goal, CollisionMap map, PathGrid grid, int guard) {
        // Tests the same tiles as bfsWide, laid out as else-if chains and labelled blocks. A
        // blocked tile leaves only the block of the neighbour being tested. Every guard check
        // throws unless guard is 60695862, which is what each builder here passes.
        try {
            int width = grid.getRowCount((byte) -16);
            int height = PathGrid.columnCount(grid, (byte) -57);
            int[][] distances = grid.getDistances((byte) 26);
            int[][] dirs = PathGrid.getCosts(grid, -1838918557);
            int[] order = grid.getOrder(2045680326);
            int[] queue = grid.getQueue(2092802621);
            int mask = grid.getCapacity(920749257);
            int curX = startX;
            int curY = startY;
            int halfW = width >> 1;
            int halfH = height >> 1;
            int originX = startX - halfW;
            int originY = startY - halfH;
            dirs[halfW][halfH] = 99;
            distances[halfW][halfH] = 0;
            int tail = 0;
            int head = 0;
            order[tail] = curX;
            queue[tail++] = curY;
            outer:
            while (tail != head) {
                // The guard is checked once per dequeued cell as well as inside each neighbour
                // test.
                if (guard != 60695862) throw new IllegalStateException();
                curX = order[head];
                curY = queue[head];
                head = 1 + head & mask;
                int relX = curX - originX;
                int relY = curY - originY;
                int tileX = curX - CollisionMap.getBaseXOf(map, 1223120553);
                int tileY = curY - map.getOffsetY(304538354);
                // The goal check uses the mover's own size, so a match means the whole footprint
                // satisfies the goal at this cell.
                if (goal.isReached(goalSize, curX, curY, map, -101762186)) {
                    grid.setIndices(curX, curY, 329563956);
                    return true;
                }
                int cost = distances[relX][relY] + 1;
                // For x-1 the chain tests visited, then the top row, then the bottom row of column
                // tileX-1; the loop then covers the rows between.
                if (relX > 0) {
                    if (guard != 60695862) throw new IllegalStateException();
                    if (dirs[relX - 1][relY] != 0) {
                        if (guard != 60695862) throw new IllegalStateException();
                    } else if (map.isFlagSet(tileX - 1, tileY, 1076101390, (short) -23266)) {
                        if (guard != 60695862) throw new IllegalStateException();
                    } else if (!map.isFlagSet(tileX - 1, goalSize + tileY - 1, 1076101432, (short) -29752)) {
                        int step = 1;
                        while (true) {
                            if (step >= goalSize - 1) {
                                order[tail] = curX - 1;
                                queue[tail] = curY;
                                tail = tail + 1 & mask;
                                dirs[relX - 1][relY] = 2;
                                distances[relX - 1][relY] = cost;
                                break;
                            }
                            if (guard != 60695862) throw new IllegalStateException();
                            if (map.isFlagSet(tileX - 1, step + tileY, 1076101438, (short) -28915)) {
                                if (guard != 60695862) throw new IllegalStateException();
                                break;
                            }
                            step++;
                        }
                    }
                }
                // A blocked middle tile in the x+1 column breaks out of l3, which drops only this
                // neighbour and goes on to the y-1 test.
                l3: {
                    if (relX < width - goalSize) {
                        if (dirs[relX + 1][relY] != 0) {
                            if (guard != 60695862) throw new IllegalStateException();
                        } else if (map.isFlagSet(goalSize + tileX, tileY, 1076101507, (short) -26827)) {
                            if (guard != 60695862) throw new IllegalStateException();
                        } else if (map.isFlagSet(goalSize + tileX, tileY + goalSize - 1, 1076101600, (short) -27879)) {
                            if (guard != 60695862) throw new IllegalStateException();
                        } else {
                            // The x+1 loop checks rows tileY+1 to tileY+goalSize-2 of column
                            // tileX+goalSize; the push follows only if none are blocked.
                            for (int step = 1; step < goalSize - 1; step++) {
                                if (guard != 60695862) throw new IllegalStateException();
                                if (map.isFlagSet(tileX + goalSize, tileY + step, 1076101603, (short) -11741)) {
                                    if (guard != 60695862) throw new IllegalStateException();
                                    break l3;
                                }
                            }
                            order[tail] = curX + 1;
                            queue[tail] = curY;
                            tail = 1 + tail & mask;
                            dirs[relX + 1][relY] = 8;
                            distances[relX + 1][relY] = cost;
                        }
                    }
                }
                // For y-1 the end columns of row tileY-1 are tested in the chain, and the middle
                // columns in the loop.
                if (relY > 0) {
                    if (guard != 60695862) throw new IllegalStateException();
                    if (0 != dirs[relX][relY - 1]) {
                        if (guard != 60695862) throw new IllegalStateException();
                    }
                    else if (map.isFlagSet(tileX, tileY - 1, 1076101390, (short) -7079)) {
                        if (guard != 60695862) throw new IllegalStateException();
                    }
                    else if (map.isFlagSet(goalSize + tileX - 1, tileY - 1, 1076101507, (short) -27627)) {
                        if (guard != 60695862) throw new IllegalStateException();
                    }
                    else {
                        int step = 1;
                        while (true) {
                            if (step >= goalSize - 1) {
                                order[tail] = curX;
                                queue[tail] = curY - 1;
                                tail = 1 + tail & mask;
                                dirs[relX][relY - 1] = 1;
                                distances[relX][relY - 1] = cost;
                                break;
                            }
                            if (guard != 60695862) throw new IllegalStateException();
                            if (map.isFlagSet(step + tileX, tileY - 1, 1076101519, (short) -5133)) {
                                if (guard != 60695862) throw new IllegalStateException();
                                break;
                            }
                            step++;
                        }
                    }
                }
                // For y+1, row tileY+goalSize is checked at both ends, then across the middle,
                // before direction 4 is pushed.
                if (relY < height - goalSize) {
                    if (guard != 60695862) throw new IllegalStateException();
                    if (dirs[relX][1 + relY] != 0) {
                        if (guard != 60695862) throw new IllegalStateException();
                    }
                    else if (map.isFlagSet(tileX, tileY + goalSize, 1076101432, (short) -21328)) {
                        if (guard != 60695862) throw new IllegalStateException();
                    }
                    else if (map.isFlagSet(tileX + goalSize - 1, goalSize + tileY, 1076101600, (short) -20053)) {
                        if (guard != 60695862) throw new IllegalStateException();
                    }
                    else {
                        int step = 1;
                        while (true) {
                            if (step >= goalSize - 1) {
                                order[tail] = curX;
                                queue[tail] = 1 + curY;
                                tail = 1 + tail & mask;
                                dirs[relX][1 + relY] = 4;
                                distances[relX][1 + relY] = cost;
                                break;
                            }
                            if (guard != 60695862) throw new IllegalStateException();
                            if (map.isFlagSet(tileX + step, tileY + goalSize, 1076101624, (short) -23956)) {
                                if (guard != 60695862) throw new IllegalStateException();
                                break;
                            }
                            step++;
                        }
                    }
                }
                // For x-1, y-1, after the corner, each step tests one column tile and one row tile
                // in turn; either one being blocked ends the loop without a push.
                if (relX > 0) {
                    if (guard != 60695862) throw new IllegalStateException();
                    if (relY > 0) {
                        if (guard != 60695862) throw new IllegalStateException();
                        if (0 != dirs[relX - 1][relY - 1]) {
                            if (guard != 60695862) throw new IllegalStateException();
                        }
                        else if (map.isFlagSet(tileX - 1, tileY - 1, 1076101390, (short) -2180)) {
                            if (guard != 60695862) throw new IllegalStateException();
                        }
                        else {
                            int step = 1;
                            while (true) {
                                if (step >= goalSize) {
                                    order[tail] = curX - 1;
                                    queue[tail] = curY - 1;
                                    tail = 1 + tail & mask;
                                    dirs[relX - 1][relY - 1] = 3;
                                    distances[relX - 1][relY - 1] = cost;
                                    break;
                                }
                                if (guard != 60695862) throw new IllegalStateException();
                                if (map.isFlagSet(tileX - 1, tileY - 1 + step, 1076101438, (short) -12364)) {
                                    if (guard != 60695862) throw new IllegalStateException();
                                    break;
                                }
                                if (map.isFlagSet(tileX - 1 + step, tileY - 1, 1076101519, (short) -2558)) {
                                    if (guard != 60695862) throw new IllegalStateException();
                                    break;
                                }
                                step++;
                            }
                        }
                    }
                }
                // For x+1, y-1, column tileX+goalSize and row tileY-1 are walked after the corner
                // (tileX+goalSize, tileY-1).
                if (relX < width - goalSize) {
                    if (guard != 60695862) throw new IllegalStateException();
                    if (relY > 0) {
                        if (0 != dirs[relX + 1][relY - 1]) {
                            if (guard != 60695862) throw new IllegalStateException();
                        }
                        else if (map.isFlagSet(tileX + goalSize, tileY - 1, 1076101507, (short) -28235)) {
                            if (guard != 60695862) throw new IllegalStateException();
                        }
                        else {
                            int step = 1;
                            while (true) {
                                if (step >= goalSize) {
                                    order[tail] = 1 + curX;
                                    queue[tail] = curY - 1;
                                    tail = tail + 1 & mask;
                                    dirs[relX + 1][relY - 1] = 9;
                                    distances[relX + 1][relY - 1] = cost;
                                    break;
                                }
                                if (guard != 60695862) throw new IllegalStateException();
                                if (map.isFlagSet(tileX + goalSize, tileY - 1 + step, 1076101603, (short) -22354)) {
                                    if (guard != 60695862) throw new IllegalStateException();
                                    break;
                                }
                                if (map.isFlagSet(tileX + step, tileY - 1, 1076101519, (short) -7939)) {
                                    if (guard != 60695862) throw new IllegalStateException();
                                    break;
                                }
                                step++;
                            }
                        }
                    }
                }
                // A blocked tile in the x-1, y+1 loop breaks out of l8, which drops only this
                // neighbour and goes on to the last diagonal.
                l8: {
                    if (relX > 0) {
                        if (guard != 60695862) throw new IllegalStateException();
                        if (relY < height - goalSize) {
                            if (guard != 60695862) throw new IllegalStateException();
                            if (0 != dirs[relX - 1][1 + relY]) {
                                if (guard != 60695862) throw new IllegalStateException();
                            } else if (map.isFlagSet(tileX - 1, goalSize + tileY, 1076101432, (short) -6381)) {
                                if (guard != 60695862) throw new IllegalStateException();
                            } else {
                                // Each step tests column tileX-1 at row tileY+step and row
                                // tileY+goalSize at column tileX-1+step.
                                for (int step = 1; step < goalSize; step++) {
                                    if (guard != 60695862) throw new IllegalStateException();
                                    if (map.isFlagSet(tileX - 1, step + tileY, 1076101438, (short) -16506)) {
                                        if (guard != 60695862) throw new IllegalStateException();
                                        break l8;
                                    } else if (map.isFlagSet(step + (tileX - 1), goalSize + tileY, 1076101624, (short) -4461)) {
                                        if (guard != 60695862) throw new IllegalStateException();
                                        break l8;
                                    }
                                }
                                order[tail] = curX - 1;
                                queue[tail] = 1 + curY;
                                tail = 1 + tail & mask;
                                dirs[relX - 1][1 + relY] = 6;
                                distances[relX - 1][1 + relY] = cost;
                            }
                        }
                    }
                }
                // The last diagonal pushes direction 12 only if the corner and both arms of the L
                // are clear.
                if (relX < width - goalSize && relY < height - goalSize) {
                    if (guard != 60695862) throw new IllegalStateException();
                    if (0 != dirs[relX + 1][relY + 1]) {
                        if (guard != 60695862) throw new IllegalStateException();
                    }
                    else if (map.isFlagSet(tileX + goalSize, tileY + goalSize, 1076101600, (short) -22107)) {
                        if (guard != 60695862) throw new IllegalStateException();
                    }
                    else {
                        // Because this neighbour is last, continue outer here just moves on to the
                        // next queued cell.
                        for (int step = 1; step < goalSize; step++) {
                            if (map.isFlagSet(step + tileX, tileY + goalSize, 1076101624, (short) -23549)) {
                                if (guard != 60695862) throw new IllegalStateException();
                                continue outer;
                            } else if (map.isFlagSet(tileX + goalSize, step + tileY, 1076101603, (short) -30601)) {
                                if (guard != 60695862) throw new IllegalStateException();
                                continue outer;
                            }
                        }
                        order[tail] = curX + 1;
                        queue[tail] = curY + 1;
                        tail = 1 + tail & mask;
                        dirs[1 + relX][1 + relY] = 12;
                        distances[relX + 1][1 + relY] = cost;
                    }
                }
            }
            // When the queue is empty, the last dequeued cell is stored and false returned.
            grid.setIndices(curX, curY, 1007790364);
            return false;
        } catch (RuntimeException e) {
            // Any RuntimeException, guard failures included, is rethrown through wrapError with
            // this label.
            throw Mode3.wrapError(e, "kk.as(" + ')');
        }
    }

    /**
     * Packs two values into one int.
     */
    public static int packCoords(int x, int y, byte b) {
        try {
            // Shift binds looser than subtraction, so this is ((-3 - x) << 8) + y. For x 2 and y
            // 5: -5 << 8 is -1280, plus 5 gives -1275. y is added rather than OR-ed, so a y
            // outside 0 to 255 carries into the shifted part, and a large x wraps the int.
            return (-3 - x << 8) + y;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "kk.al(" + ')');
        }
    }

    /**
     * Instance entry point that searches grids[0] and wraps any RuntimeException with a label. It
     * returns the waypoint count, 0 when the end is the start, or -1.
     */
    public int findPathWrap(int startX, int startY, int goalSize, GoalCheck goal, CollisionMap map, boolean exactish, int[] outX, int[] outY, byte mode) {
        try {
            return findPathCore(startX, startY, goalSize, goal, map, exactish, outX, outY, grids[0], -1910129227);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "kk.ab(" + ')');
        }
    }

    /**
     * Replaces grids with one new PathGrid sized from CellSize.SIZE_96.
     */
    public void resetGridsSizeAlt() {
        grids = new PathGrid[1];
        CellSize size = CellSize.SIZE_96;
        // Both dimensions come from the same typeId field, each scaled by its own fixed
        // multiplier, unlike resetGridsSize, which uses the cell width and height.
        grids[0] = new PathGrid(-813622295 * size.typeId, 917467081 * size.typeId);
    }
}
