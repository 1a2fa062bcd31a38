/*
 * Hands out a TileData value that is either given up front or built once from a loader, with the
 * loader, the cached value and a lock kept in a ScriptHelper holder. The first resolve drains the
 * loader into holder.tiles and clears the loader, so later calls return the cached value. The
 * locked getters either wait for holder.lock or try it once and return null when it is taken. The
 * guarded getters return null when holder is null, and isEmpty and isNull report that case. The
 * statics loadCached, prepareTable and getSlot are separate helpers.
 */
package unnamed;

public class LazyHolder extends LinkedHashNode {

    public static final int LIMIT = 29;
    public static final int CAPACITY = 1008;
    /**
     * Shared state (loader, cached tiles and lock); null means there is nothing to provide.
     */
    ScriptHelper holder;
    static final int OFFSET = 23;
    static final int STEP = 2;

    public LazyHolder() {
        this.holder = null;
    }

    /**
     * A null stream leaves holder null, so isEmpty is true and the getters return null.
     */
    LazyHolder(final VorbisStream stream) {
        if (null == stream) {
            return;
        }
        this.holder = new ScriptHelper(stream, null);
    }

    /**
     * Returns the BitCursor cached under id. Otherwise it reads archive entry (14, id), decodes it
     * when data is present and caches the result under id. A missing file still caches and returns
     * an undecoded BitCursor, so later lookups skip the archive.
     */
    public static BitCursor loadCached(int id, int token) {
        try {
            BitCursor cached = (BitCursor) BitCursor.cache.get(id);
            if (null != cached) {
                if (token >= -1851249883) {
                    throw new IllegalStateException();
                }
                return cached;
            }
            byte data[] = BitCursor.archive.getFile(14, id, -7069450);
            BitCursor ci = new BitCursor();
            if (data != null) {
                if (token >= -1851249883) {
                    throw new IllegalStateException();
                }
                ci.decode(new Buffer3(data), 1791016684);
            }
            BitCursor.cache.put(ci, id);
            return ci;
        } catch (RuntimeException runtimeexception) {
            throw Mode3.wrapError(runtimeexception, "ej.ab(" + ')');
        }
    }

    // Builds the value from the loader on first use and drops the loader afterwards.
    TileData resolve(byte b) {
        try {
            // Takes no lock itself. The getters call it while holding holder.lock, so only one
            // thread runs drainPcm, and the others then see the cached tiles.
            if (this.holder.tiles == null) {
                this.holder.tiles = this.holder.loader.drainPcm(null);
                this.holder.loader = null;
            }
            return this.holder.tiles;
        } catch (RuntimeException runtimeexception) {
            throw Mode3.wrapError(runtimeexception, "ej.av(" + ')');
        }
    }

    /**
     * Non-blocking: when another thread holds the lock it returns null at once instead of waiting.
     */
    public TileData getIfAvailable(int token) {
        try {
            if (this.holder != null) {
                if (token >= 1201531654) throw new IllegalStateException();
                if (this.holder.lock.tryLock()) {
                    if (token >= 1201531654) throw new IllegalStateException();
                    try {
                        return this.resolve((byte) -17);
                    } finally {
                        this.holder.lock.unlock();
                    }
                }
            }
            return null;
        } catch (RuntimeException runtimeexception) {
            throw Mode3.wrapError(runtimeexception, "ej.ab(" + ')');
        }
    }

    /**
     * If loadGroup on PairNode.sharedTable reports the group as not available, this returns
     * without work. Otherwise it passes the whole group array, from index 0 to length - 1, to
     * GameConstants.processRange.
     */
    static final void prepareTable(int index, int tableId) {
        try {
            if (!PairNode.sharedTable.loadGroup(index, 1068039244)) {
                if (tableId != 1497652567) throw new IllegalStateException();
                return;
            }

            GameConstants.processRange(PairNode.sharedTable.groups[index],
                0, PairNode.sharedTable.groups[index].length - 1, -1, -1, (byte) -71);
        } catch (RuntimeException runtimeexception) {
            throw Mode3.wrapError(runtimeexception, "ej.nb(" + ')');
        }
    }

    /**
     * Static form of get: waits for the lock, then resolves.
     */
    public static TileData getOrCreate(LazyHolder lazy, int token) {
        if (lazy == null) return lazy.get(token);
        try {
            if (null != lazy.holder) {
                if (token != -1250854929) throw new IllegalStateException();
                lazy.holder.lock.lock();
                try {
                    return lazy.resolve((byte) 101);
                } finally {
                    lazy.holder.lock.unlock();
                }
            }
            return null;
        } catch (RuntimeException runtimeexception) {
            throw Mode3.wrapError(runtimeexception, "ej.ac(" + ')');
        }
    }

    public boolean isEmpty() {
        return this.holder == null;
    }

    /**
     * Same non-blocking behaviour as getIfAvailable, without the token check.
     */
    public TileData tryGetNow() {
        if (this.holder != null && this.holder.lock.tryLock()) {
            try {
                return this.resolve((byte) -64);
            } finally {
                this.holder.lock.unlock();
            }
        }
        return null;
    }

    /**
     * Returns loader.size, read with its scaling factor.
     */
    public static int getSlot(MapRegionLoader loader) {
        if (loader == null) {
            return loader.getIdentity();
        }
        return 1571400723 * loader.size;
    }

    /**
     * Same as tryGetNow.
     */
    public TileData tryResolve() {
        if (this.holder != null && this.holder.lock.tryLock()) {
            try {
                return this.resolve((byte) 37);
            } finally {
                this.holder.lock.unlock();
            }
        }
        return null;
    }

    /**
     * Waits for holder.lock; lazy itself must not be null.
     */
    public static TileData getLocked(LazyHolder lazy) {
        if (null != lazy.holder) {
            lazy.holder.lock.lock();
            try {
                return lazy.resolve((byte) -57);
            } finally {
                lazy.holder.lock.unlock();
            }
        }
        return null;
    }

    public TileData getBlocking() {
        if (null != this.holder) {
            this.holder.lock.lock();
            try {
                return this.resolve((byte) 21);
            } finally {
                this.holder.lock.unlock();
            }
        }
        return null;
    }

    /**
     * Same as resolve, but it takes no lock and needs a non-null holder.
     */
    public static TileData resolveStatic(LazyHolder lazy) {
        if (lazy == null) {
            lazy.isEmpty();
        }
        if (lazy.holder.tiles == null) {
            lazy.holder.tiles = lazy.holder.loader.drainPcm(null);
            lazy.holder.loader = null;
        }
        return lazy.holder.tiles;
    }

    /**
     * Same blocking behaviour as getBlocking.
     */
    public TileData getLockedAlt() {
        if (null != this.holder) {
            this.holder.lock.lock();
            try {
                return this.resolve((byte) 92);
            } finally {
                this.holder.lock.unlock();
            }
        }
        return null;
    }

    public TileData getLockedOther() {
        if (null != this.holder) {
            this.holder.lock.lock();
            try {
                return this.resolve((byte) -36);
            } finally {
                this.holder.lock.unlock();
            }
        }
        return null;
    }

    /**
     * The value is supplied directly with no loader, so resolve returns it without decoding. A
     * null value (not loaded yet) leaves holder null, as a null stream does.
     */
    public LazyHolder(final TileData tileData) {
        if (null == tileData) {
            return;
        }
        this.holder = new ScriptHelper(null, tileData);
    }

    /**
     * True only when holder is null. In that case the token must be 399884039, or
     * IllegalStateException is thrown.
     */
    public boolean isNull(int token) {
        try {
            boolean result;
            if (this.holder == null) {
                if (token != 399884039) throw new IllegalStateException();
                result = true;
            } else {
                result = false;
            }
            return result;
        } catch (RuntimeException runtimeexception) {
            throw Mode3.wrapError(runtimeexception, "ej.al(" + ')');
        }
    }

    /**
     * Same as resolve, called without taking the lock.
     */
    TileData resolveInternal() {
        if (this.holder.tiles == null) {
            this.holder.tiles = this.holder.loader.drainPcm(null);
            this.holder.loader = null;
        }
        return this.holder.tiles;
    }

    /**
     * Blocking getter: it waits for holder.lock so that concurrent callers run the drain at most
     * once between them. The token must be -1250854929 when a holder exists.
     */
    public TileData get(int token) {
        try {
            if (null != this.holder) {
                if (token != -1250854929) throw new IllegalStateException();
                this.holder.lock.lock();
                try {
                    return this.resolve((byte) 101);
                } finally {
                    this.holder.lock.unlock();
                }
            }
            return null;
        } catch (RuntimeException runtimeexception) {
            throw Mode3.wrapError(runtimeexception, "ej.ac(" + ')');
        }
    }
}
