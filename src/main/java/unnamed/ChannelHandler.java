/*
 * Connects an Actor3 to the Lifecycle interface. Each of start, stop and seek reads the item's
 * config and, if its pooledObjects is set, builds a ScriptEventImpl with the item as its source
 * and pooledObjects as its arguments. It then hands the event to the client returned by
 * JsonContent.getClient to run. The class also holds unrelated static helpers: one re-applies a
 * world map area, one resets the floor overlay definition cache, and one takes a Vector3 from a
 * shared pool.
 */
package unnamed;

/**
 * Runs the item's change script (pooledObjects of its text input) on each lifecycle event, and does nothing when there is no script.
 */
final class ChannelHandler implements Lifecycle {
    /**
     * The item whose config supplies the script and which is set as the event source; fixed at
     * construction.
     */
    final Actor3 item;

    ChannelHandler(Actor3 item) {
        this.item = item;
    }

    @Override
    public void stop() {
        // A null pooledObjects means no script is configured, so the method returns without
        // creating an event.
        if (this.item.getConfig((byte) 97).pooledObjects != null) {
            ScriptEventImpl scriptEventImpl = new ScriptEventImpl();
            // The source is set before the arguments are stored and the event is run; start and
            // seek use the same order.
            ScriptEventImpl.setSourceStatic(scriptEventImpl, this.item, 751684833);
            scriptEventImpl.storeArguments(this.item.getConfig((byte) 88).pooledObjects, 252683129);
            JsonContent.getClient((byte) -69).runScript(scriptEventImpl);
        }

    }

    @Override
    public void seek(int dummy) {
        try {
            if (this.item.getConfig((byte) 22).pooledObjects != null) {
                if (dummy >= -1764372569) {
                    throw new IllegalStateException();
                }

                ScriptEventImpl scriptEventImpl = new ScriptEventImpl();
                ScriptEventImpl.setSourceStatic(scriptEventImpl, this.item, 751684833);
                scriptEventImpl.storeArguments(this.item.getConfig((byte) 25).pooledObjects, 2053087949);
                JsonContent.getClient((byte) 39).runScript(scriptEventImpl);
            }

        } catch (RuntimeException e) {
            // Any runtime exception is rethrown wrapped by Mode3.wrapError with a fixed tag
            // string, the pattern used throughout these files.
            throw Mode3.wrapError(e, new StringBuilder().append("dt.al(").append(')').toString());
        }
    }

    /**
     * Looks up the area with this id on the map and applies it to the same map only when it
     * exists; a missing area leaves the map unchanged.
     */
    public static void refreshActor(WorldMap actor, int id) {
        if (actor == null) {
            actor.getArea(id, (short) -1440);
        } else {
            WorldMapArea worldMapArea = actor.getArea(id, (short) -1440);
            if (worldMapArea != null) {
                actor.applyArea(worldMapArea, (byte) 19);
            }
        }
    }

    @Override
    public void start() {
        if (this.item.getConfig((byte) 102).pooledObjects != null) {
            ScriptEventImpl scriptEventImpl = new ScriptEventImpl();
            ScriptEventImpl.setSourceStatic(scriptEventImpl, this.item, 751684833);
            scriptEventImpl.storeArguments(this.item.getConfig((byte) 36).pooledObjects, 2062985964);
            JsonContent.getClient((byte) 29).runScript(scriptEventImpl);
        }

    }

    public static void resetOverlay(int dummy) {
        try {
            FloorOverlay2.definitionCache.reset();
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("dt.ab(").append(')').toString());
        }
    }

    /**
     * Returns a Vector3 holding source's values. When the pool is non-empty it reuses the pooled
     * vector at the lowered count; otherwise it allocates a new one. Callers in this code later
     * hand such vectors back with returnToPool.
     */
    public static Vector3 acquireVector(Vector3 source, int dummy) {
        try {
            // Holding the pool's lock keeps the count change and the slot read together against
            // other code locking the same pool.
            synchronized (Vector3.pool) {
                if (1522300705 * Vector3.poolCount == 0) {
                    if (dummy <= -273779076) {
                        throw new IllegalStateException();
                    } else {
                        return new Vector3(source);
                    }
                } else {
                    // The stored count is lowered before indexing, so the slot filled here is the
                    // same one the next line returns.
                    Vector3.setFrom(Vector3.pool[(Vector3.poolCount -= 751684833) * 1522300705], source, (byte) 1);
                    return Vector3.pool[1522300705 * Vector3.poolCount];
                }
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("dt.ab(").append(')').toString());
        }
    }

    public static final int CHANNEL_LIMIT = 85;
    static final int BUFFER_SIZE = 1536;
    public static final int FLAG_BIT = 16384;
    public static final int DEFAULT_CHANNEL = 14;
}
