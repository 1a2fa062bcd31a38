/*
 * Decodes an instanced scene layout from a packet and pairs a region id with a label as a frame
 * node. loadMapRegion reads one 26-bit template word per chunk and collects the distinct regions
 * those templates name. For each region it looks up the "m" and "l" archive groups, filling
 * parallel static arrays indexed by region slot. templateMapsReady then fetches the "m" files into
 * mapArchives, and decodeTemplateChunks copies chunk tiles out of those files into a view, so the
 * three run in that order. The read and write overrides move regionId and label through Buffer3
 * and Buffer2.
 */
package unnamed;

/**
 * Pairs a scaled regionId with a label. Reads take both from a Buffer3, and writes pass both
 * to Buffer2.setEntry.
 */
public class MapRegionSetting extends FrameNode
{

    static Surface sharedCache;
    String label;
    final FontLoader frameSet;

    static int counter;
    /**
     * The map files of the map regions being loaded for a world entity view.
     */
    static byte[][] mapArchives;
    public static final int MODE_LARGE = 49;

    public static final int MODE_SMALL = 12;
    public static final int MODE_MAX = 99;

    public static BufferedRandomAccess[] layers;
    int regionId;

    /**
     * Reads the packet in a fixed order: base x and y, a count of region entries, a bit-packed
     * grid of chunk templates, then four ints per entry, after which it derives the region list.
     * afterRegionLoad runs only when the load completes; when an exception is wrapped and rethrown
     * it is not called.
     */
    static void loadMapRegion(WorldViewImpl boot, CipheredPacketBuffer region, int reconnect)
    {
        client.beforeRegionLoad(boot, region);
        try
        {
            // The base and the steps below act on AsyncLoader.scene, not on the boot view passed
            // in, which only goes to the before and after hooks.
            WorldViewImpl current = AsyncLoader.scene;
            current.baseX = region.readUShortAlt(336299247) * 846849225;
            current.baseY = region.readUShortAlt(1895281563) * -12382103;
            // Chunk columns and rows are the scene sizes divided by 8 with integer division, since
            // each template covers an 8 by 8 block of tiles.
            int xTiles = current.sizeX * 1058891635 / 8;
            int yTiles = current.sizeY * 471429473 / 8;
            // Number of region entries in the packet. It sizes lookupTable and every per-region
            // array, and the variable is reused below as the count of distinct regions found.
            int tilesCount = region.readUShortAlt(543946910);
            // The grid that follows is bit-packed, so it is read with bit reads until the
            // alignment step after it.
            region.startBitAccess((byte) 121);

            for (int plane = 0; plane < 4; ++plane)
            {
                if (reconnect == 958152892)
                {
                    throw new IllegalStateException();
                }

                for (int tileX = 0; tileX < xTiles; ++tileX)
                {
                    if (reconnect == 958152892)
                    {
                        throw new IllegalStateException();
                    }

                    for (int tileY = 0; tileY < yTiles; ++tileY)
                    {
                        if (reconnect == 958152892)
                        {
                            throw new IllegalStateException();
                        }

                        // A set bit means the chunk has a template, given in the next 26 bits; a
                        // clear bit stores -1, which the second pass skips.
                        if (1 == region.readBitsChecked(1, -1193341883))
                        {
                            client.stateCollisionAlt[plane][tileX][tileY] = region.readBitsChecked(26, -1560640295);
                        }
                        else
                        {
                            client.stateCollisionAlt[plane][tileX][tileY] = -1;
                        }
                    }
                }
            }

            // Moves to the next byte boundary, because the int reads below need byte alignment
            // after the bit reads.
            CipheredPacketBuffer.alignToByteStatic(region, (byte) 35);
            // One row of four big-endian ints per entry, filled in packet order.
            WidgetScriptUtil.lookupTable = new int[tilesCount][4];

            for (int i = 0; i < tilesCount; ++i)
            {
                if (reconnect == 958152892)
                {
                    throw new IllegalStateException();
                }

                for (int j = 0; j < 4; ++j)
                {
                    if (reconnect == 958152892)
                    {
                        throw new IllegalStateException();
                    }

                    WidgetScriptUtil.lookupTable[i][j] = region.readIntBE((byte) 5);
                }
            }

            // Parallel arrays with one slot per region: scratchBuffer holds the packed region id,
            // underlayIds and slotCounts hold the group ids of its "m" and "l" files, and
            // mapArchives starts with every slot null until templateMapsReady fills it.
            ProjectionRenderer.scratchBuffer = new int[tilesCount];
            ChatLines.underlayIds = new int[tilesCount];
            Markers.slotCounts = new int[tilesCount];
            MapRegionSetting.mapArchives = new byte[tilesCount][];
            CanvasWrapper.tileFlags = new byte[tilesCount][];
            // From here tilesCount counts the distinct regions recorded so far and is also the
            // next free slot.
            tilesCount = 0;

            for (int plane = 0; plane < 4; ++plane)
            {
                if (reconnect == 958152892)
                {
                    throw new IllegalStateException();
                }

                for (int tileX = 0; tileX < xTiles; ++tileX)
                {
                    if (reconnect == 958152892)
                    {
                        throw new IllegalStateException();
                    }

                    for (int tileY = 0; tileY < yTiles; ++tileY)
                    {
                        if (reconnect == 958152892)
                        {
                            client.afterRegionLoad(boot, region);
                            return;
                        }

                        int index = client.stateCollisionAlt[plane][tileX][tileY];
                        if (-1 != index)
                        {
                            if (reconnect == 958152892)
                            {
                                throw new IllegalStateException();
                            }

                            int seedIndex = PacketBuffer2.extractBits(index, -1310062891);
                            // Packs the region as (chunk x / 8) << 8 plus chunk y / 8, the same
                            // split decodeTemplateChunks uses, so the ids match there. For chunk x
                            // 400 and chunk y 450 this gives (50 << 8) + 56 = 12856.
                            index = FrameNode.decodeIndex(index, (byte) 30) / 8 + (seedIndex / 8 << 8);

                            // Linear search of the regions already recorded. A match marks this
                            // one as a duplicate by setting index to -1, so each region gets one
                            // slot however many chunks use it.
                            for (int k = 0; k < tilesCount; ++k)
                            {
                                if (reconnect == 958152892)
                                {
                                    throw new IllegalStateException();
                                }

                                if (ProjectionRenderer.scratchBuffer[k] == index)
                                {
                                    if (reconnect == 958152892)
                                    {
                                        client.afterRegionLoad(boot, region);
                                        return;
                                    }

                                    index = -1;
                                    break;
                                }
                            }

                            if (index != -1)
                            {
                                if (reconnect == 958152892)
                                {
                                    throw new IllegalStateException();
                                }

                                // Records the new region, then splits it back into region x (high
                                // byte) and y (low byte) to build file names: 12856 gives x 50, y
                                // 56 and the names "m50_56" and "l50_56".
                                ProjectionRenderer.scratchBuffer[tilesCount] = index;
                                seedIndex = index >> 8 & 255;
                                int regionY = index & 255;
                                ChatLines.underlayIds[tilesCount] = ObjectDefinition2.archiveHolder.getGroupId("m" + seedIndex + "_" + regionY, (byte) -35);
                                Markers.slotCounts[tilesCount] = ObjectDefinition2.archiveHolder.getGroupId("l" + seedIndex + "_" + regionY, (byte) -46);
                                // If more distinct regions appear than the count read earlier, the
                                // store at slot tilesCount runs past the arrays and throws, and
                                // the catch below wraps it.
                                ++tilesCount;
                            }
                        }
                    }
                }
            }

            // These steps run only when both passes finished without an exception, so the new
            // state, the instanceLoaded flag and the pending task are never set for a half-read
            // packet.
            GameState2.changeGameState(25, -1416977946);
            client.instanceLoaded = true;
            FriendManager.currentChannel = current;
            SceneTileHelper.beginPendingTask(current, -982645304);
            client.afterRegionLoad(boot, region);
        }
        catch (RuntimeException e)
        {
            // Any runtime exception is rethrown wrapped with a tag for this method, and
            // afterRegionLoad is then not called.
            throw Mode3.wrapError(e, "gm.lw(" + ')');
        }
    }

    @Override
    void readFrame(Buffer3 buffer, int mode)
    {
        try
        {
            // Reads regionId as a big-endian int and then the label string. The other four read
            // overrides use the same layout, so a layout change has to be made in all five.
            regionId = buffer.readIntBE((byte) 5) * -1781771331;
            this.label = buffer.readStringNull((byte) -89);
        }
        catch (RuntimeException e)
        {
            throw Mode3.wrapError(e, "gm.al(" + ')');
        }
    }

    @Override
    void writeFrame(Buffer2 buffer, int dummy2)
    {
        try
        {
            // Every write override hands the same pair to setEntry; only the last argument differs
            // between them.
            buffer.setEntry(regionId * -1594687595, label, 1635494650);
        }
        catch (RuntimeException e)
        {
            throw Mode3.wrapError(e, "gm.ab(" + ')');
        }
    }

    @Override
    void readShort(Buffer3 buffer)
    {
        this.regionId = buffer.readIntBE((byte) 5) * -1781771331;
        this.label = buffer.readStringNull((byte) 69);
    }

    @Override
    void readByte(Buffer3 buffer)
    {
        this.regionId = buffer.readIntBE((byte) 5) * -1781771331;
        this.label = buffer.readStringNull((byte) -98);
    }

    public static void setHidden(WorldMap actor, boolean hidden)
    {
        if (actor == null)
        {
            actor.getWorldMapZoom();
        }

        actor.visible = !hidden;
    }

    @Override
    void readInt(Buffer3 buffer)
    {
        this.regionId = buffer.readIntBE((byte) 5) * -1781771331;
        this.label = buffer.readStringNull((byte) 22);
    }

    @Override
    void readLong(Buffer3 buffer)
    {
        this.regionId = buffer.readIntBE((byte) 5) * -1781771331;
        this.label = buffer.readStringNull((byte) 53);
    }

    @Override
    void writeHeader(Buffer2 buffer)
    {
        buffer.setEntry(regionId * -1594687595, label, 1081396899);
    }

    @Override
    void writeLong(Buffer2 buffer)
    {
        buffer.setEntry(regionId * -1594687595, label, 2074805227);
    }

    @Override
    void writeInt(Buffer2 buffer)
    {
        buffer.setEntry(regionId * -1594687595, label, 1710141401);
    }

    static void loadAreaPreview(WorldViewImpl worldView, Actor2 player, int tileSize, int dummy2)
    {
        try
        {
            // Takes the actor's packed coordinate in this view. For the far corner, each of the
            // actor's x and y fields is combined with an offset derived from player.size minus 1.
            // All of it goes to updateCameraTarget with the tile size and the actor's plane.
            PackedCoord coord = Actor2.getCoord(player, worldView, (short) 253);
            int right = PackedCoord.combineOffset(-678502515 * player.x, 2095967375 * player.size - 1, 1678880032);
            int bottom = PackedCoord.combineOffset(player.y * 502098815, player.size * 2095967375 - 1, -184887643);
            ClientVersion.updateCameraTarget(worldView, coord.x * -37082139, -118146823 * coord.y, right, bottom, tileSize, player.getPlane(415237351), (byte) -25);
        }
        catch (RuntimeException e)
        {
            throw Mode3.wrapError(e, "gm.jn(" + ')');
        }
    }

    MapRegionSetting(FontLoader frameSet)
    {
        this.frameSet = frameSet;
    }

    /**
     * Returns the cached definition for id, or builds one from file id of archive group 8.
     */
    public static BufferOwner getDefinition(int id, int dummy)
    {
        try
        {
            BufferOwner definition = (BufferOwner) BufferOwner.cache.get(id);
            if (definition != null)
            {
                if (dummy == -1555069307)
                {
                    throw new IllegalStateException();
                }

                return definition;
            }
            else
            {
                // A definition is created and cached even when the file is missing, left
                // undecoded. While it stays in the cache, later lookups for that id find it there
                // instead of asking the archive again.
                byte[] data = ArchiveStore.archive.getFile(8, id, 1025845895);
                definition = new BufferOwner();
                if (data != null)
                {
                    if (dummy == -1555069307)
                    {
                        throw new IllegalStateException();
                    }

                    BufferOwner.decode(definition, new Buffer3(data), (byte) 0);
                }

                BufferOwner.cache.put(definition, id);
                return definition;
            }
        }
        catch (RuntimeException e)
        {
            throw Mode3.wrapError(e, "gm.al(" + ')');
        }
    }

    /**
     * Whether the terrain files of the regions that loadMapRegion named are in, asking for those
     * that are not.
     */
    static boolean templateMapsReady()
    {
        Archive maps = ObjectDefinition2.archiveHolder;
        boolean ready = true;
        for (int i = 0; i < mapArchives.length; ++i)
        {
            // A region whose underlayIds entry is -1 is never fetched and never holds readiness
            // back.
            if (ChatLines.underlayIds[i] != -1 && mapArchives[i] == null)
            {
                // A file not yet loaded leaves the slot null and clears ready. Filled slots are
                // skipped, so repeated calls only look at missing files, and ready is true once
                // every wanted file is in.
                mapArchives[i] = Archive.isFileLoaded(maps, ChatLines.underlayIds[i], 0) ? maps.getFile(ChatLines.underlayIds[i], 0, 0) : null;
                ready &= mapArchives[i] != null;
            }
        }
        return ready;
    }

    /**
     * The terrain of each chunk of an instanced view: the template chunk's tiles from its region's
     * file, turned as the template says (plane in bits 24-25, chunk x in 14-23, chunk y in 3-13,
     * turns in 1-2). A chunk without a template stays empty.
     */
    static void decodeTemplateChunks(WorldViewImpl view)
    {
        for (int plane = 0; plane < 4; ++plane)
        {
            for (int x = 0; x < view.templateChunks[plane].length; ++x)
            {
                for (int y = 0; y < view.templateChunks[plane][x].length; ++y)
                {
                    int template = view.templateChunks[plane][x][y];
                    if (template == -1)
                    {
                        continue;
                    }
                    int chunkX = PacketBuffer2.extractBits(template, 0);
                    int chunkY = FrameNode.decodeIndex(template, (byte) 0);
                    // Same packing as loadMapRegion, so it finds the slot whose scratchBuffer
                    // entry names this chunk's region.
                    int regionId = chunkY / 8 + (chunkX / 8 << 8);
                    for (int i = 0; i < mapArchives.length; ++i)
                    {
                        // The first slot with a matching id and a loaded file is used. If the
                        // region's file is still null, the chunk is left undecoded.
                        if (ProjectionRenderer.scratchBuffer[i] == regionId && mapArchives[i] != null)
                        {
                            // The destination is this chunk's tile corner (x * 8, y * 8). The
                            // source is the template chunk's offset inside its region, (chunkX &
                            // 7) * 8, so chunk x 403 starts at tile 24 of region column 50.
                            VarClientStore.decodeMapRegion(view, mapArchives[i], plane, x * 8, y * 8, template >> 24 & 3, (chunkX & 7) * 8, (chunkY & 7) * 8,
                                    BitFields.getRotationC(template), view.baseX * -793021063, view.baseY * -1567916071, 0);
                            break;
                        }
                    }
                }
            }
        }
    }
}
