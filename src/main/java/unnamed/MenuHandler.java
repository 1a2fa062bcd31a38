/*
 * Gives an Actor3 lifecycle hooks that read pendingObjects. Each of start, stop and seek checks
 * the item's config and, when pendingObjects is set, runs it as the arguments of a ScriptEventImpl
 * sourced from the item. The static helpers step a shared cursor through WorldEntry.worlds and
 * load DbRowType records through a cache that falls back to group 38 of the archive.
 */
package unnamed;

/**
 * Runs the item's selection script (pendingObjects of its text input) on start, stop and seek.
 * The ChannelHandler does the same with the change script.
 */
final class MenuHandler implements Lifecycle {
    static int[][] tileHeights;
    final Actor3 item;
    static int[][] menuIndices;
    static final int MAX_SIZE = 24;
    public static final int STATE_TWO = 2;
    static final int STATE_ONE = 1;
    static final int STATE_FOUR = 4;

    /**
     * Each call returns the entry in the slot just before the advanced cursor and moves the cursor
     * on. Once the cursor reaches the scaled world count, it returns null, so callers can loop
     * until null. The cursor is shared static state, so callers resetting it must do so before
     * looping.
     */
    static WorldEntry nextWorldEntry(byte dummy) {
        try {
            if (WorldEntry.cursor * 116227959 < -1879435535 * WorldEntry.worldCount) {
                if (dummy <= 1) {
                    throw new IllegalStateException();
                }
                return WorldEntry.worlds[(WorldEntry.cursor += 1808861767) * 116227959 - 1];
            }
            return null;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("du.ap(").append(')').toString());
        }
    }

    MenuHandler(Actor3 actor) {
        this.item = actor;
    }

    @Override
    public void stop() {
        // When pendingObjects is null, no event is built and nothing runs.
        if (this.item.getConfig((byte) 48).pendingObjects != null) {
            ScriptEventImpl scriptEventImpl = new ScriptEventImpl();
            ScriptEventImpl.setSourceStatic(scriptEventImpl, this.item, 751684833);
            scriptEventImpl.storeArguments(this.item.getConfig((byte) 54).pendingObjects, 1544139600);
            JsonContent.getClient((byte) -106).runScript(scriptEventImpl);
        }

    }

    @Override
    public void seek(int dummy) {
        try {
            if (this.item.getConfig((byte) 35).pendingObjects != null) {
                if (dummy >= -1764372569) {
                    throw new IllegalStateException();
                }

                ScriptEventImpl scriptEventImpl = new ScriptEventImpl();
                ScriptEventImpl.setSourceStatic(scriptEventImpl, this.item, 751684833);
                scriptEventImpl.storeArguments(this.item.getConfig((byte) 74).pendingObjects, -1303222893);
                JsonContent.getClient((byte) -17).runScript(scriptEventImpl);
            }

        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("du.al(").append(')').toString());
        }
    }

    /**
     * Returns the cached row for id when present. Otherwise it reads file id from group 38,
     * decodes the file if it exists, calls finish and caches the result. A missing file still
     * yields a finished default row that is cached, so later calls for that id hit the cache
     * instead of the archive.
     */
    public static DbRowType loadRowType(int id, byte dummy) {
        try {
            DbRowType result = (DbRowType) DbRowType.cache.get(id);
            if (null != result) {
                if (dummy == 1) {
                    throw new IllegalStateException();
                } else {
                    return result;
                }
            } else {
                byte[] raw = DbRowType.archive.getFile(38, id, 1643249914);
                result = new DbRowType();
                if (null != raw) {
                    if (dummy == 1) {
                        throw new IllegalStateException();
                    }

                    DbRowType.decode(result, new Buffer3(raw), 2042788851);
                }

                // finish runs whether or not any data was decoded, so every cached row has passed
                // through it.
                result.finish(1740092082);
                // put takes the value first and the key second.
                DbRowType.cache.put(result, id);
                return result;
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("du.al(").append(')').toString());
        }
    }

    @Override
    public void start() {
        if (this.item.getConfig((byte) 93).pendingObjects != null) {
            ScriptEventImpl scriptEventImpl = new ScriptEventImpl();
            ScriptEventImpl.setSourceStatic(scriptEventImpl, this.item, 751684833);
            scriptEventImpl.storeArguments(this.item.getConfig((byte) 50).pendingObjects, -1872108085);
            JsonContent.getClient((byte) 5).runScript(scriptEventImpl);
        }

    }
}
