/*
 * Reads and writes typed value arrays on a Buffer3: a 16-bit element count, a mode byte that picks
 * int, long or string elements, then the elements, with writing handed to ValueArray.writeTo. Two
 * static routines share the class. The first is a queue-driven pass that draws scene tiles in an
 * order set by their neighbours and a focus tile. The second is a recursive quicksort of the
 * shared WorldEntry.worlds array. The tile pass changes state on CollisionData2 (queue,
 * pendingCount, the regions scratch array, stamps) and on each tile (hasFlag, drawn, walkable,
 * offsetX), so those flags must be set up before each call.
 */
package unnamed;

/**
 * Codec for ValueArray values; the four read methods decode the same layout and differ only in
 * bounds, version checks and error wrapping.
 */
final class WorldSorter implements EntityCodec {

    static final int MAX_LENGTH = 50;

    /**
     * Any RuntimeException from ValueArray.writeTo is passed to Mode3.wrapError with a short tag,
     * and the result is thrown, so a failed write carries a marker naming this method.
     */
    void writeValue(ValueArray array, Buffer3 buffer, int unused) {
        try {
            array.writeTo(buffer, -1378372413);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("va.ah(").append(')').toString());
        }
    }

    /**
     * Decodes count, mode, then elements with no error wrapping. For example, count 3 with mode 0
     * consumes three big-endian ints after the two header fields.
     */
    @Override
    public Object readDefault(Buffer3 buffer) {
        // The count is checked before any array is allocated, so a bad header cannot request more
        // than 5000 elements. A count of 5001 throws before the mode byte is read.
        int count = buffer.readUShortAlt(961187229);
        if (count < 0 || count > 5000) {
            throw new RuntimeException();
        }

        // Mode 0 selects int elements, 1 selects long elements, 2 selects strings read by
        // readStringNull; any other value is rejected below.
        int mode = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
        ValueArray array;

        if (0 == mode) {
            int[] values = new int[count];
            for (int i = 0; i < count; i++) {
                values[i] = buffer.readIntBE((byte) 5);
            }
            array = ValueArray.wrapIntArray(values);
        } else if (1 == mode) {
            long[] values = new long[count];
            for (int i = 0; i < count; i++) {
                values[i] = buffer.readLong((byte) 8);
            }
            array = BitFlags2.createFromLongs(values, -1465591271);
        } else {
            // An unknown mode throws after both header fields have been consumed, so the buffer is
            // left positioned just after the mode byte.
            if (mode != 2) {
                throw new RuntimeException();
            }

            String[] values = new String[count];
            for (int i = 0; i < count; i++) {
                values[i] = buffer.readStringNull((byte) -68);
            }
            array = TextBuffer.createList(values, -646102408);
        }
        return array;
    }

    /**
     * The cast means a value that is not a ValueArray fails with a ClassCastException, which this
     * catch also tags, like failures inside writeValue.
     */
    @Override
    public void write(Object value, Buffer3 buffer, int unused) {
        try {
            writeValue((ValueArray) value, buffer, 2098885611);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("va.al(").append(')').toString());
        }
    }

    /**
     * Same write path as write(), but without the outer catch, so a failed cast propagates
     * untagged.
     */
    @Override
    public void writeDefault(Object value, Buffer3 buffer) {
        writeValue((ValueArray) value, buffer, 1530700354);
    }

    /**
     * Calls ValueArray.writeTo directly, skipping the tagging done in writeValue, so its
     * exceptions reach the caller as thrown.
     */
    void writeTo(ValueArray array, Buffer3 buffer) {
        array.writeTo(buffer, -1565861822);
    }

    /**
     * Same layout as readDefault, gated by version. When version is 255 or more, every path
     * throws: an in-range count reaches a mode branch that throws IllegalStateException, and an
     * out-of-range count or unknown mode throws as well. For example, version 254, count 2 and
     * mode 1 returns two longs. All failures, including those IllegalStateExceptions, are tagged
     * through Mode3.wrapError.
     */
    @Override
    public Object readTyped(Buffer3 buffer, short version) {
        try {
            int count = buffer.readUShortAlt(1966114806);
            // A negative count is rejected before the version is examined, so it throws a plain
            // RuntimeException whatever the version.
            if (count < 0) {
                throw new RuntimeException();
            }
            if (count > 5000) {
                if (version >= 255) {
                    throw new IllegalStateException();
                }
                throw new RuntimeException();
            }

            int mode = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
            ValueArray array;

            if (0 == mode) {
                if (version >= 255) {
                    throw new IllegalStateException();
                }

                int[] values = new int[count];
                for (int i = 0; i < count; i++) {
                    values[i] = buffer.readIntBE((byte) 5);
                }
                array = ValueArray.wrapIntArray(values);
            } else if (1 == mode) {
                if (version >= 255) {
                    throw new IllegalStateException();
                }

                long[] values = new long[count];
                for (int i = 0; i < count; i++) {
                    if (version >= 255) {
                        throw new IllegalStateException();
                    }
                    values[i] = buffer.readLong((byte) 8);
                }
                array = BitFlags2.createFromLongs(values, -411270971);
            } else {
                // The unknown-mode check comes before the version check, so a bad mode yields
                // RuntimeException rather than IllegalStateException.
                if (mode != 2) {
                    throw new RuntimeException();
                }
                if (version >= 255) {
                    throw new IllegalStateException();
                }

                String[] values = new String[count];
                for (int i = 0; i < count; i++) {
                    if (version >= 255) {
                        throw new IllegalStateException();
                    }
                    values[i] = buffer.readStringNull((byte) -79);
                }
                array = TextBuffer.createList(values, 961872180);
            }
            return array;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("va.ab(").append(')').toString());
        }
    }

    /**
     * Identical decoding to readDefault, without wrapping. Only the constant arguments passed to
     * the buffer helpers and list builders differ.
     */
    @Override
    public Object read(Buffer3 buffer) {
        int count = buffer.readUShortAlt(818434743);
        if (count < 0 || count > 5000) {
            throw new RuntimeException();
        }

        int mode = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
        ValueArray array;

        if (0 == mode) {
            int[] values = new int[count];
            for (int i = 0; i < count; i++) {
                values[i] = buffer.readIntBE((byte) 5);
            }
            array = ValueArray.wrapIntArray(values);
        } else if (1 == mode) {
            long[] values = new long[count];
            for (int i = 0; i < count; i++) {
                values[i] = buffer.readLong((byte) 8);
            }
            array = BitFlags2.createFromLongs(values, -1638275258);
        } else {
            if (mode != 2) {
                throw new RuntimeException();
            }

            String[] values = new String[count];
            for (int i = 0; i < count; i++) {
                values[i] = buffer.readStringNull((byte) -52);
            }
            array = TextBuffer.createList(values, -1781697723);
        }
        return array;
    }

    /**
     * Compares references only; it is false when the cursor is the first node after the sentinel.
     */
    public static boolean hasPendingItems(QueueState queue) {
        return queue.cursor != queue.queue.sentinel.next2;
    }

    // Processes queued tiles outward from the focus tile, drawing each tile's contents once its neighbours allow it.
    public static void floodFill(CollisionData2 collision, Drawer drawer, GroundTile root, boolean materialCheck) {
        // Seeds the queue with the start tile. The loop ends only when pollNode returns null, so
        // every tile enqueued during the pass is handled in this same call, and a tile may be
        // polled many times before it finishes.
        collision.queue.addNode(root);

        l1:
        while (true) {
            // A tile whose hasFlag is already cleared has finished its final stage, so any later
            // copy of it in the queue is skipped here.
            GroundTile current = collision.queue.pollNode();
            if (current == null) {
                return;
            }
            if (!current.hasFlag) {
                continue;
            }

            // Each stored field is read through its own constant multiplier. A new read of a field
            // must reuse the same constant as the existing reads of that field.
            int x = current.worldX * 685137059;
            int y = current.worldY * -1690732139;
            int plane = current.plane * -875667687;
            int level = current.renderLevel * 965952075;
            // planeTiles is the grid for the current tile's plane. Every same-plane neighbour
            // lookup below uses it, guarded by minX..maxX-1 and minY..maxY-1.
            GroundTile[][] planeTiles = collision.tiles[plane];

            // drawn marks a tile whose first stage (floor, bridge, walls, decorations, items) is
            // still pending. It is cleared before drawing so this stage runs once per tile.
            if (current.drawn) {
                // When materialCheck is false on entry, the first tile that reaches this stage
                // skips the neighbour waits and switches the flag on. Every later tile is checked.
                if (materialCheck) {
                    // A tile waits while the tile directly below it is still pending. It is queued
                    // again when that lower tile finishes, because the final stage enqueues the
                    // tile on the plane above.
                    if (plane > 0) {
                        GroundTile tile = collision.tiles[plane - 1][x][y];
                        if (tile != null && tile.hasFlag) {
                            continue;
                        }
                    }

                    // A tile waits for its neighbour on the side away from the focus. The wait
                    // applies if that neighbour is pending and either has not drawn its first
                    // stage or the current tile lacks the matching edge bit (1 for -x, 4 for +x, 8
                    // for -y, 2 for +y). With focusX 10 and x 8, a pending tile at 7 defers tile 8
                    // until tile 7 enqueues x+1.
                    if (x <= collision.focusX && x > collision.minX) {
                        GroundTile tile = planeTiles[x - 1][y];
                        if (tile != null && tile.hasFlag && (tile.drawn || (current.visibleFlags * -2024953185 & 1) == 0)) {
                            continue;
                        }
                    }

                    if (x >= collision.focusX && x < collision.maxX - 1) {
                        GroundTile tile = planeTiles[x + 1][y];
                        if (tile != null && tile.hasFlag && (tile.drawn || (current.visibleFlags * -2024953185 & 4) == 0)) {
                            continue;
                        }
                    }

                    if (y <= collision.focusY && y > collision.minY) {
                        GroundTile tile = planeTiles[x][y - 1];
                        if (tile != null && tile.hasFlag && (tile.drawn || (current.visibleFlags * -2024953185 & 8) == 0)) {
                            continue;
                        }
                    }

                    if (y >= collision.focusY && y < collision.maxY - 1) {
                        GroundTile tile = planeTiles[x][y + 1];
                        if (tile != null && tile.hasFlag && (tile.drawn || (current.visibleFlags * -2024953185 & 2) == 0)) {
                            continue;
                        }
                    }
                } else {
                    materialCheck = true;
                }

                // Cleared before any drawing, so a later poll of this tile skips straight to the
                // object, deferred-wall and final stages.
                current.drawn = false;
                // Bridge contents are drawn at level 0 and tested for cover at level 0, not at the
                // tile's own render level. Paint takes precedence over a model.
                if (current.bridge != null) {
                    GroundTile bridge = current.bridge;
                    if (bridge.sceneTilePaint != null) {
                        if (!CollisionData2.isCovered(collision, 0, x, y)) {
                            drawer.drawPaint(collision, bridge.sceneTilePaint, 0, x, y, -1433574360);
                        }
                    } else if (bridge.sceneTileModel != null && !CollisionData2.isCovered(collision, 0, x, y)) {
                        drawer.drawModel(collision, bridge.sceneTileModel, x, y, (byte) 102);
                    }

                    DecorationEntity wall = bridge.wallObject;
                    if (wall != null) {
                        drawer.drawRenderable(wall.renderable, 0, wall.posX * -738263123, wall.posY * 113748867, wall.posZ * -255134201, wall.tag * -9114907871266542199L);
                    }

                    // The count of game objects is stored in offsetY. Null slots in gameObjects
                    // are skipped.
                    for (int objIndex = 0; objIndex < bridge.offsetY * -649575905; objIndex++) {
                        Region region = bridge.gameObjects[objIndex];
                        if (region != null) {
                            drawer.drawRenderable(region.renderable, region.slotA * -1421468181, region.posX * -419408947, region.posY * -728590613, region.posZ * -1233022439, region.tag * 782806108569820031L);
                        }
                    }
                }

                // drawnAny records whether this tile's own floor passed the cover test. The ground
                // object and unraised items below are drawn only when it did.
                boolean drawnAny = false;
                if (current.sceneTilePaint != null) {
                    if (!CollisionData2.isCovered(collision, level, x, y)) {
                        drawnAny = true;
                        // A paint whose swColor is 12345678 is drawn only when plane is at most
                        // levelLimit, but drawnAny stays true either way.
                        if (current.sceneTilePaint.swColor != 12345678 || plane <= collision.levelLimit) {
                            drawer.drawPaint(collision, current.sceneTilePaint, level, x, y, -1433574360);
                        }
                    }
                } else if (current.sceneTileModel != null && !CollisionData2.isCovered(collision, level, x, y)) {
                    drawnAny = true;
                    drawer.drawModel(collision, current.sceneTileModel, x, y, (byte) 11);
                }

                // cornerIndex runs 0..8. It adds 0, 1 or 2 when focusX is greater than, equal to
                // or less than x, and 0, 3 or 6 when focusY is less than, equal to or greater than
                // y. With focus (10,10) and tile (12,9) the index is 2+6 = 8, which selects
                // cornerMasks[8] and cornerValues[8].
                int cornerIndex = 0;
                int cornerMask = 0;
                DecorationEntity wall = current.wallObject;
                Decoration deco = current.decorativeObject;

                if (wall != null || deco != null) {
                    if (collision.focusX == x) {
                        cornerIndex++;
                    } else if (collision.focusX < x) {
                        cornerIndex += 2;
                    }

                    if (collision.focusY == y) {
                        cornerIndex += 3;
                    } else if (collision.focusY > y) {
                        cornerIndex += 6;
                    }

                    // lastFrame keeps the cornerValues mask so the final stage can draw the wall
                    // and decoration parts that this stage left out.
                    cornerMask = CollisionData2.cornerMasks[cornerIndex];
                    current.lastFrame = CollisionData2.cornerValues[cornerIndex] * 1978367973;
                }

                if (wall != null) {
                    // If the wall's shape flags meet cornerBits for this position, offsetX, sceneX
                    // and sceneY record an edge state chosen by shape (16, 32, 64 or other). The
                    // deferred-wall step reads that state later. Otherwise offsetX is zeroed and
                    // nothing is held back.
                    if ((wall.flagsA * 2071044347 & CollisionData2.cornerBits[cornerIndex]) != 0) {
                        if (wall.flagsA * 2071044347 == 16) {
                            current.offsetX = 1871056065;
                            current.sceneX = CollisionData2.valueA[cornerIndex] * 1710175615;
                            current.sceneY = -1066795053 - current.sceneX * -1081351537;
                        } else if (wall.flagsA * 2071044347 == 32) {
                            current.offsetX = -552855166;
                            current.sceneX = CollisionData2.valueB[cornerIndex] * 1710175615;
                            current.sceneY = -2133590106 - current.sceneX * -1081351537;
                        } else if (wall.flagsA * 2071044347 == 64) {
                            current.offsetX = -1105710332;
                            current.sceneX = CollisionData2.valueC[cornerIndex] * 1710175615;
                            current.sceneY = 27787084 - current.sceneX * -1081351537;
                        } else {
                            current.offsetX = 1318200899;
                            current.sceneX = CollisionData2.valueD[cornerIndex] * 1710175615;
                            current.sceneY = 1094582137 - current.sceneX * -1081351537;
                        }
                    } else {
                        current.offsetX = 0;
                    }

                    // Each of the wall's two renderables is drawn only when its own flag bits meet
                    // cornerMask and isHiddenBy does not report it hidden at this level.
                    if ((wall.flagsA * 2071044347 & cornerMask) != 0 && !collision.isHiddenBy(level, x, y, wall.flagsA * 2071044347)) {
                        drawer.drawRenderable(wall.renderable, 0, wall.posX * -738263123, wall.posY * 113748867, wall.posZ * -255134201, wall.tag * -9114907871266542199L);
                    }

                    if ((wall.flagsB * -1173420951 & cornerMask) != 0 && !collision.isHiddenBy(level, x, y, wall.flagsB * -1173420951)) {
                        drawer.drawRenderable(wall.renderable2, 0, wall.posX * -738263123, wall.posY * 113748867, wall.posZ * -255134201, wall.tag * -9114907871266542199L);
                    }
                }

                // Decorations skipped by isSkipped for their model height are not drawn in this
                // stage at all.
                if (deco != null && !collision.isSkipped(level, x, y, deco.renderable.modelHeight * 1899900991)) {
                    if ((deco.flagsMask * -499550773 & cornerMask) != 0) {
                        drawer.drawRenderable(deco.renderable, 0, deco.baseX * 1661396665 + deco.offsetX * 588140379, deco.baseY * 355786887, deco.baseZ * -68301323 + deco.offsetZ * 2061198463, deco.tag * -1360717247176388875L);
                    } else if (deco.flagsMask * -499550773 == 256) {
                        int dxB = deco.baseX * 1661396665 - collision.cameraX;
                        int dyB = deco.baseZ * -68301323 - collision.cameraY;
                        int rot = deco.rotation * 738440143;

                        int ox;
                        if (rot == 1 || rot == 2) {
                            ox = -dxB;
                        } else {
                            ox = dxB;
                        }

                        int oy;
                        if (rot == 2 || rot == 3) {
                            oy = -dyB;
                        } else {
                            oy = dyB;
                        }

                        if (oy < ox) {
                            drawer.drawRenderable(deco.renderable, 0, deco.baseX * 1661396665 + deco.offsetX * 588140379, deco.baseY * 355786887, deco.baseZ * -68301323 + deco.offsetZ * 2061198463, deco.tag * -1360717247176388875L);
                        } else if (deco.renderable2 != null) {
                            drawer.drawRenderable(deco.renderable2, 0, deco.baseX * 1661396665, deco.baseY * 355786887, deco.baseZ * -68301323, deco.tag * -1360717247176388875L);
                        }
                    }
                }

                // Items with counter 0 are drawn here with the floor. Items with a nonzero counter
                // wait for the final stage, where they are drawn raised by that counter.
                if (drawnAny) {
                    SceneObject floorDecoration = current.groundObject;
                    if (floorDecoration != null) {
                        drawer.drawRenderable(floorDecoration.renderable, 0, floorDecoration.sceneX * -2142622221, floorDecoration.zCoord * 535412003, floorDecoration.sceneY * -373793125, floorDecoration.hash * 5282745047579754191L);
                    }

                    ItemLayer itemLayer = current.itemLayer;
                    if (itemLayer != null && itemLayer.counter * 138009977 == 0) {
                        if (itemLayer.primary != null) {
                            drawer.drawRenderable(itemLayer.primary, 0, itemLayer.x * -310439053, itemLayer.y * 1675178913, itemLayer.z * -418956347, itemLayer.tag * 6168778998003613095L);
                        }
                        if (itemLayer.secondary != null) {
                            drawer.drawRenderable(itemLayer.secondary, 0, itemLayer.x * -310439053, itemLayer.y * 1675178913, itemLayer.z * -418956347, itemLayer.tag * 6168778998003613095L);
                        }
                        if (itemLayer.tertiary != null) {
                            drawer.drawRenderable(itemLayer.tertiary, 0, itemLayer.x * -310439053, itemLayer.y * 1675178913, itemLayer.z * -418956347, itemLayer.tag * 6168778998003613095L);
                        }
                    }
                }

                // Neighbours on the focus side are enqueued only across edges whose bit is set in
                // visibleFlags. The range guards keep x±1 and y±1 inside planeTiles.
                int edgeFlags = current.visibleFlags * -2024953185;
                if (edgeFlags != 0) {
                    if (x < collision.focusX && x >= collision.minX && x < collision.maxX - 1 && (edgeFlags & 4) != 0) {
                        GroundTile tile = planeTiles[x + 1][y];
                        if (tile != null && tile.hasFlag) {
                            collision.queue.addNode(tile);
                        }
                    }

                    if (y < collision.focusY && y >= collision.minY && y < collision.maxY - 1 && (edgeFlags & 2) != 0) {
                        GroundTile tile = planeTiles[x][y + 1];
                        if (tile != null && tile.hasFlag) {
                            collision.queue.addNode(tile);
                        }
                    }

                    if (x > collision.focusX && x > collision.minX && x < collision.maxX && (edgeFlags & 1) != 0) {
                        GroundTile tile = planeTiles[x - 1][y];
                        if (tile != null && tile.hasFlag) {
                            collision.queue.addNode(tile);
                        }
                    }

                    if (y > collision.focusY && y > collision.minY && y < collision.maxY && (edgeFlags & 8) != 0) {
                        GroundTile tile = planeTiles[x][y - 1];
                        if (tile != null && tile.hasFlag) {
                            collision.queue.addNode(tile);
                        }
                    }
                }
            }

            // A nonzero offsetX means the wall is held back. It is drawn once no object on this
            // tile both lacks the current stamp and has an edge mask that, masked by offsetX,
            // equals sceneX.
            if (current.offsetX * 122784195 != 0) {
                boolean allDone = true;

                for (int objIndex = 0; objIndex < current.offsetY * -649575905; objIndex++) {
                    if (current.gameObjects[objIndex].stamp * -1044956951 != collision.stamp && (current.objectEdgeMasks[objIndex] & current.offsetX * 122784195) == current.sceneX * 797084287) {
                        allDone = false;
                        break;
                    }
                }

                // In this method offsetX only becomes nonzero inside the wall branch, which is why
                // wallObject is read here without a null check. Zeroing offsetX also unblocks the
                // final stage.
                if (allDone) {
                    DecorationEntity wall = current.wallObject;
                    if (!collision.isHiddenBy(level, x, y, wall.flagsA * 2071044347)) {
                        drawer.drawRenderable(wall.renderable, 0, wall.posX * -738263123, wall.posY * 113748867, wall.posZ * -255134201, wall.tag * -9114907871266542199L);
                    }

                    current.offsetX = 0;
                }
            }

            // Object stage. walkable is cleared and set again only if some object must wait, in
            // which case the tile stays unfinished.
            if (current.walkable) {
                try {
                    int objCount = current.offsetY * -649575905;
                    current.walkable = false;
                    int queued = 0;

                    l3:
                    for (int o = 0; o < objCount; o++) {
                        Region region = current.gameObjects[o];
                        // Objects already stamped this pass are skipped. For the rest, every
                        // footprint tile is scanned, and a tile still in its first stage makes the
                        // object wait.
                        if (region.stamp * -1044956951 != collision.stamp) {
                            for (int gx = region.minX * -1816823841; gx <= region.maxX * -571975095; gx++) {
                                for (int gy = region.minY * 113764389; gy <= region.maxY * -2115151203; gy++) {
                                    GroundTile tile = planeTiles[gx][gy];
                                    if (tile.drawn) {
                                        current.walkable = true;
                                        continue l3;
                                    }

                                    // Position bits inside the footprint: +1 when not on the min-x
                                    // column, +4 when not on max x, +8 when not on min y, +2 when
                                    // not on max y. For a footprint 4..5 by 7..7, tile (4,7) gets
                                    // 4. A match with sceneY against the tile's held wall makes
                                    // the object wait.
                                    if (tile.offsetX * 122784195 != 0) {
                                        int bits = 0;
                                        if (gx > region.minX * -1816823841) bits++;
                                        if (gx < region.maxX * -571975095) bits += 4;
                                        if (gy > region.minY * 113764389) bits += 8;
                                        if (gy < region.maxY * -2115151203) bits += 2;

                                        if ((bits & tile.offsetX * 122784195) == current.sceneY * -494726895) {
                                            current.walkable = true;
                                            continue l3;
                                        }
                                    }
                                }
                            }

                            // Ready objects are collected in collision.regions and scored as the
                            // largest x reach from the focus plus the largest y reach. With focus
                            // (10,10) and footprint 4..5 by 7..7 the score is max(6,-5) +
                            // max(3,-3) = 9.
                            collision.regions[queued++] = region;
                            int dx1 = collision.focusX - region.minX * -1816823841;
                            int dx2 = region.maxX * -571975095 - collision.focusX;
                            if (dx2 > dx1) {
                                dx1 = dx2;
                            }

                            int dy1 = collision.focusY - region.minY * 113764389;
                            int dy2 = region.maxY * -2115151203 - collision.focusY;
                            if (dy2 > dy1) {
                                region.slotB = (dx1 + dy2) * -1537325991;
                            } else {
                                region.slotB = (dx1 + dy1) * -1537325991;
                            }
                        }
                    }

                    while (true) {
                        // Each round picks the highest-scoring unstamped object, breaking ties by
                        // larger squared distance from the camera, so farther objects are drawn
                        // first.
                        int bestScore = -50;
                        int bestIndex = -1;

                        for (int q = 0; q < queued; q++) {
                            Region region = collision.regions[q];
                            if (region.stamp * -1044956951 != collision.stamp) {
                                if (region.slotB * -456866839 > bestScore) {
                                    bestScore = region.slotB * -456866839;
                                    bestIndex = q;
                                } else if (region.slotB * -456866839 == bestScore) {
                                    int da = region.posX * -419408947 - collision.cameraX;
                                    int db = region.posZ * -1233022439 - collision.cameraY;
                                    int ca = collision.regions[bestIndex].posX * -419408947 - collision.cameraX;
                                    int cb = collision.regions[bestIndex].posZ * -1233022439 - collision.cameraY;
                                    if (da * da + db * db > ca * ca + cb * cb) {
                                        bestIndex = q;
                                    }
                                }
                            }
                        }

                        // When no candidates remain, a tile that still has a waiting object
                        // returns to the queue loop without reaching the final stage. It is
                        // finished on a later poll.
                        if (bestIndex == -1) {
                            if (current.walkable) {
                                continue l1;
                            }
                            break;
                        }

                        Region region = collision.regions[bestIndex];
                        // Stamping with the current frame keeps the object from being chosen again
                        // this pass, both here and from any other tile it covers.
                        region.stamp = collision.stamp * 981540697;
                        if (!CollisionData2.isOccupied(collision, level, region.minX * -1816823841, region.maxX * -571975095, region.minY * 113764389, region.maxY * -2115151203, region.renderable.modelHeight * 1899900991)) {
                            drawer.drawRenderable(region.renderable, region.slotA * -1421468181, region.posX * -419408947, region.posY * -728590613, region.posZ * -1233022439, region.tag * 782806108569820031L);
                        }

                        // After an object is drawn, footprint tiles with a held wall, and pending
                        // tiles other than this one, are requeued so their waits can be rechecked.
                        for (int gx = region.minX * -1816823841; gx <= region.maxX * -571975095; gx++) {
                            for (int gy = region.minY * 113764389; gy <= region.maxY * -2115151203; gy++) {
                                GroundTile tile = planeTiles[gx][gy];
                                if (tile.offsetX * 122784195 != 0) {
                                    collision.queue.addNode(tile);
                                } else if ((gx != x || gy != y) && tile.hasFlag) {
                                    collision.queue.addNode(tile);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception in the object stage, such as a footprint outside planeTiles or
                    // a null tile, ends that stage with walkable false, and the tile goes on to
                    // the final stage.
                    current.walkable = false;
                }
            }

            // The final stage needs no held wall. A pending neighbour on the far side from the
            // focus blocks it, whatever the edge bits, unlike the first-stage check.
            if (current.hasFlag && current.offsetX * 122784195 == 0) {
                if (x <= collision.focusX && x > collision.minX) {
                    GroundTile tile = planeTiles[x - 1][y];
                    if (tile != null && tile.hasFlag) {
                        continue;
                    }
                }

                if (x >= collision.focusX && x < collision.maxX - 1) {
                    GroundTile tile = planeTiles[x + 1][y];
                    if (tile != null && tile.hasFlag) {
                        continue;
                    }
                }

                if (y <= collision.focusY && y > collision.minY) {
                    GroundTile tile = planeTiles[x][y - 1];
                    if (tile != null && tile.hasFlag) {
                        continue;
                    }
                }

                if (y >= collision.focusY && y < collision.maxY - 1) {
                    GroundTile tile = planeTiles[x][y + 1];
                    if (tile != null && tile.hasFlag) {
                        continue;
                    }
                }

                // Clearing hasFlag finishes the tile, so pendingCount is decremented only once per
                // tile, and later queue copies are skipped at the top.
                current.hasFlag = false;
                collision.pendingCount--;

                ItemLayer itemLayer = current.itemLayer;
                // Raised items are drawn with their y reduced by the counter.
                if (itemLayer != null && itemLayer.counter * 138009977 != 0) {
                    if (itemLayer.primary != null) {
                        drawer.drawRenderable(itemLayer.primary, 0, itemLayer.x * -310439053, itemLayer.y * 1675178913 - itemLayer.counter * 138009977, itemLayer.z * -418956347, itemLayer.tag * 6168778998003613095L);
                    }
                    if (itemLayer.secondary != null) {
                        drawer.drawRenderable(itemLayer.secondary, 0, itemLayer.x * -310439053, itemLayer.y * 1675178913 - itemLayer.counter * 138009977, itemLayer.z * -418956347, itemLayer.tag * 6168778998003613095L);
                    }
                    if (itemLayer.tertiary != null) {
                        drawer.drawRenderable(itemLayer.tertiary, 0, itemLayer.x * -310439053, itemLayer.y * 1675178913 - itemLayer.counter * 138009977, itemLayer.z * -418956347, itemLayer.tag * 6168778998003613095L);
                    }
                }

                // Second pass for the wall and decoration parts selected by lastFrame, drawn after
                // the objects. Here the decoration comes first, then renderable2, then the main
                // wall renderable.
                if (current.lastFrame * -325278227 != 0) {
                    Decoration deco = current.decorativeObject;
                    if (deco != null && !collision.isSkipped(level, x, y, deco.renderable.modelHeight * 1899900991)) {
                        if ((deco.flagsMask * -499550773 & current.lastFrame * -325278227) != 0) {
                            drawer.drawRenderable(deco.renderable, 0, deco.baseX * 1661396665 + deco.offsetX * 588140379, deco.baseY * 355786887, deco.baseZ * -68301323 + deco.offsetZ * 2061198463, deco.tag * -1360717247176388875L);
                        } else if (deco.flagsMask * -499550773 == 256) {
                            int dxA = deco.baseX * 1661396665 - collision.cameraX;
                            int dyA = deco.baseZ * -68301323 - collision.cameraY;
                            int pa = deco.rotation * 738440143;

                            int ox;
                            if (pa == 1 || pa == 2) {
                                ox = -dxA;
                            } else {
                                ox = dxA;
                            }

                            int oy;
                            if (pa == 2 || pa == 3) {
                                oy = -dyA;
                            } else {
                                oy = dyA;
                            }

                            // The complement of the first-stage test, so for shape 256 each stage
                            // picks one of the two renderables by the same camera geometry.
                            if (oy >= ox) {
                                drawer.drawRenderable(deco.renderable, 0, deco.baseX * 1661396665 + deco.offsetX * 588140379, deco.baseY * 355786887, deco.baseZ * -68301323 + deco.offsetZ * 2061198463, deco.tag * -1360717247176388875L);
                            } else if (deco.renderable2 != null) {
                                drawer.drawRenderable(deco.renderable2, 0, deco.baseX * 1661396665, deco.baseY * 355786887, deco.baseZ * -68301323, deco.tag * -1360717247176388875L);
                            }
                        }
                    }

                    DecorationEntity wall = current.wallObject;
                    if (wall != null) {
                        if ((wall.flagsB * -1173420951 & current.lastFrame * -325278227) != 0 && !collision.isHiddenBy(level, x, y, wall.flagsB * -1173420951)) {
                            drawer.drawRenderable(wall.renderable2, 0, wall.posX * -738263123, wall.posY * 113748867, wall.posZ * -255134201, wall.tag * -9114907871266542199L);
                        }

                        if ((wall.flagsA * 2071044347 & current.lastFrame * -325278227) != 0 && !collision.isHiddenBy(level, x, y, wall.flagsA * 2071044347)) {
                            drawer.drawRenderable(wall.renderable, 0, wall.posX * -738263123, wall.posY * 113748867, wall.posZ * -255134201, wall.tag * -9114907871266542199L);
                        }
                    }
                }

                // A finished tile releases the tile above it and its focus-side neighbours, with
                // no edge-bit requirement.
                if (plane < collision.planeCount - 1) {
                    GroundTile tile = collision.tiles[plane + 1][x][y];
                    if (tile != null && tile.hasFlag) {
                        collision.queue.addNode(tile);
                    }
                }

                if (x < collision.focusX && x >= collision.minX && x < collision.maxX - 1) {
                    GroundTile tile = planeTiles[x + 1][y];
                    if (tile != null && tile.hasFlag) {
                        collision.queue.addNode(tile);
                    }
                }

                if (y < collision.focusY && y >= collision.minY && y < collision.maxY - 1) {
                    GroundTile tile = planeTiles[x][y + 1];
                    if (tile != null && tile.hasFlag) {
                        collision.queue.addNode(tile);
                    }
                }

                if (x > collision.focusX && x > collision.minX && x < collision.maxX) {
                    GroundTile tile = planeTiles[x - 1][y];
                    if (tile != null && tile.hasFlag) {
                        collision.queue.addNode(tile);
                    }
                }

                if (y > collision.focusY && y > collision.minY && y < collision.maxY) {
                    GroundTile tile = planeTiles[x][y - 1];
                    if (tile != null && tile.hasFlag) {
                        collision.queue.addNode(tile);
                    }
                }
            }
        }
    }

    @Override
    public Object readAlt(Buffer3 buffer) {
        int count = buffer.readUShortAlt(1119936140);
        if (count < 0) {
            throw new RuntimeException();
        }
        if (count > 1820228252) {
            throw new RuntimeException();
        }
        int mode = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
        ValueArray array;
        if (0 == mode) {
            int[] intValues = new int[count];
            for (int i = 0; i < count; i++) {
                intValues[i] = buffer.readIntBE((byte) 5);
            }
            array = ValueArray.wrapIntArray(intValues);
        } else if (1 == mode) {
            long[] longValues = new long[count];
            for (int i = 0; i < count; i++) {
                longValues[i] = buffer.readLong((byte) 8);
            }
            array = BitFlags2.createFromLongs(longValues, -2002992085);
        } else if (mode == 2) {
            String[] stringValues = new String[count];
            for (int i = 0; i < count; i++) {
                stringValues[i] = buffer.readStringNull((byte) -94);
            }
            array = TextBuffer.createList(stringValues, 428822677);
        } else {
            throw new RuntimeException();
        }
        return array;
    }

    // Quicksort over WorldEntry.worlds[left..right] by a primary key and an optional secondary key (-1 for none).
    static void sortByKey(int left, int right, int depth, boolean flagA, int subDepth, boolean flagB, byte context) {
        // Callers must pass 20 as context; recursive calls do so. With any other value the method
        // returns early or throws IllegalStateException at the first element that reaches one of
        // those checks, leaving the range partly rearranged. All failures are tagged through
        // Mode3.wrapError.
        try {
            if (left < right) {
                // The middle element is the pivot and is swapped to the right end, and storeIndex
                // marks where the next element that sorts before the pivot goes.
                int mid = (right + left) / 2;
                int storeIndex = left;
                WorldEntry pivot = WorldEntry.worlds[mid];
                WorldEntry.worlds[mid] = WorldEntry.worlds[right];
                WorldEntry.worlds[right] = pivot;

                for (int currentIndex = left; currentIndex < right; currentIndex++) {
                    WorldEntry currentValue = WorldEntry.worlds[currentIndex];
                    // flagA reverses the primary order. When the primary result is zero, subDepth
                    // gives a second key (reversed by flagB); a subDepth of -1 leaves the pair
                    // tied.
                    int compare = HttpDownloader.compareEntries(currentValue, pivot, depth, flagA, 119864443);
                    int cmp;
                    if (0 != compare) {
                        if (context != 20) {
                            return;
                        }
                        if (flagA) {
                            if (context != 20) {
                                throw new IllegalStateException();
                            }
                            cmp = -compare;
                        } else {
                            cmp = compare;
                        }
                    } else {
                        if (subDepth == -1) {
                            if (context != 20) {
                                return;
                            }
                            cmp = 0;
                        } else {
                            int compare2 = HttpDownloader.compareEntries(currentValue, pivot, subDepth, flagB, 119864443);
                            if (flagB) {
                                if (context != 20) {
                                    throw new IllegalStateException();
                                }
                                cmp = -compare2;
                            } else {
                                cmp = compare2;
                            }
                        }
                    }

                    // Elements with cmp zero or less move left of storeIndex, so ties join the
                    // left part.
                    if (cmp <= 0) {
                        if (context != 20) {
                            throw new IllegalStateException();
                        }
                        WorldEntry swap = WorldEntry.worlds[currentIndex];
                        WorldEntry.worlds[currentIndex] = WorldEntry.worlds[storeIndex];
                        WorldEntry.worlds[storeIndex++] = swap;
                    }
                }

                // The pivot lands at storeIndex. For keys 3, 1, 2, with compareEntries giving the
                // sign of the key difference, pivot 1 goes to the end, neither 3 nor 2 moves, and
                // placing it gives 1, 2, 3 before the two sub-ranges are sorted.
                WorldEntry.worlds[right] = WorldEntry.worlds[storeIndex];
                WorldEntry.worlds[storeIndex] = pivot;
                // Recursion leaves out the pivot's slot, and a range of one element or an empty
                // range ends at the left < right check.
                sortByKey(left, storeIndex - 1, depth, flagA, subDepth, flagB, (byte) 20);
                sortByKey(storeIndex + 1, right, depth, flagA, subDepth, flagB, (byte) 20);
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("va.au(").append(')').toString());
        }
    }
}
