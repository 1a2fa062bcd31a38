/*
 * Serves texture pixel arrays by id from an AnimatedSprite array that the constructor builds by
 * decoding every file of group 0 in the index archive and storing it at its file id. The lookups
 * rangeOf, keysFor, rowsFor and load return a texture's pixels if they are already present;
 * otherwise they load its frames from the archive at the current brightness. Each texture served
 * is added to the cache deque and marked loaded. When a fresh load finds the pending budget
 * reading zero, the texture returned by cache.poll() has its pixels reset; otherwise the budget is
 * decremented. Brightness changes reset every texture, replace the cache and refill pending from
 * limit, so later lookups reload pixels at the new brightness. The tick methods scroll only
 * animated textures that were served since the previous tick.
 */
package unnamed;

import net.runelite.api.TextureProvider;

public class TextureManager implements Lookup, TextureProvider {
    int counter;
    /**
     * Holds every texture handed out by a lookup; on each fresh load while pending reads zero, the
     * entry that poll() returns gives up its pixels.
     */
    Deque2 cache = new Deque2();
    int limit;
    AnimatedSprite[] textures;
    double brightness;
    /**
     * Stored in scaled form: setPending and the refill from limit multiply by a constant, and
     * lookups multiply by a different constant before testing for zero.
     */
    int pending = 0;
    Archive archive;
    static final int DEFAULT_LIMIT = 10;
    public static final int BUFFER_SIZE = 4096;
    public static final int MASK_BITS = 7;

    /**
     * Shared by all lookups: existing pixels are returned at once, otherwise loadFramesOf decides
     * the outcome, and null is returned for an empty slot or a failed load. A flag equal to the
     * guard value throws IllegalStateException; load() passes a different value.
     */
    @Override
    public int[] rangeOf(int id, int flag) {
        try {
            AnimatedSprite texture = this.textures[id];
            if (texture != null) {
                if (texture.pixels != null) {
                    if (flag == 349508589) {
                        throw new IllegalStateException();
                    }
                    this.cache.add(texture);
                    texture.loaded = true;
                    return texture.pixels;
                }
                if (AnimatedSprite.loadFramesOf(texture, this.brightness, this.counter * -1185184311, this.archive)) {
                    if (flag == 349508589) {
                        throw new IllegalStateException();
                    }
                    // The budget is spent one step per fresh load; at zero, the texture from the
                    // cache gives up its pixels before the new one is added.
                    if (0 == this.pending * -839530283) {
                        ((AnimatedSprite) this.cache.poll()).resetPixels();
                    } else {
                        this.pending -= -1904136067;
                    }
                    this.cache.add(texture);
                    texture.loaded = true;
                    return texture.pixels;
                }
            }
            return null;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "jd.ac(" + ')');
        }
    }

    @Override
    public void setBrightness(double d) {
        updateBrightness(d);
    }

    /**
     * Same calculation as percentLoaded, except that any nonzero check throws
     * IllegalStateException. For example, 3 of 4 frame files loaded gives 3*100/4 = 75; 2 of 3
     * gives 66, because the division truncates.
     */
    public int getPercentLoaded(byte check) {
        try {
            if (this.textures.length == 0) {
                return 100;
            } else {
                int loadedCount = 0;
                int totalCount = 0;
                AnimatedSprite[] textures = this.textures;

                for (int i = 0; i < textures.length; ++i) {
                    if (check != 0) {
                        throw new IllegalStateException();
                    }

                    AnimatedSprite texture = textures[i];
                    if (texture != null) {
                        if (check != 0) {
                            throw new IllegalStateException();
                        }

                        if (texture.frameIds == null) {
                            if (check != 0) {
                                throw new IllegalStateException();
                            }
                        } else {
                            totalCount += texture.frameIds.length;
                            int[] frameIds = texture.frameIds;

                            for (int j = 0; j < frameIds.length; ++j) {
                                if (check != 0) {
                                    throw new IllegalStateException();
                                }

                                int frameId = frameIds[j];
                                if (Archive.isFileLoaded(this.archive, frameId, -2022130021)) {
                                    if (check != 0) {
                                        throw new IllegalStateException();
                                    }

                                    ++loadedCount;
                                }
                            }
                        }
                    }
                }

                // No frame ids at all gives 0, even though an empty texture array gives 100.
                if (totalCount == 0) {
                    if (check != 0) {
                        throw new IllegalStateException();
                    } else {
                        return 0;
                    }
                } else {
                    return loadedCount * 100 / totalCount;
                }
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "jd.al(" + ')');
        }
    }

    /**
     * Resetting pixels and replacing the deque must happen together; otherwise the cache would
     * keep entries whose pixels are gone while pending is refilled to the full limit.
     */
    public void flushTextures() {
        for (int i = 0; i < this.textures.length; i++) {
            if (null != this.textures[i]) {
                this.textures[i].resetPixels();
            }
        }
        this.cache = new Deque2();
        this.pending = 691665243 * this.limit;
    }

    public void drawOverheads(int ignored) {
        // Hands drawing to the callbacks of the shared client instance; the frame argument is not
        // used.
        ClientHolder2.instance.getCallbacks().drawAboveOverheads();
    }

    /**
     * Only textures with a nonzero animationDirection that a lookup marked loaded are scrolled.
     * Clearing loaded means a texture scrolls again only after it is served again.
     */
    public void tick(int frame) {
        for (int i = 0; i < this.textures.length; i++) {
            AnimatedSprite s = this.textures[i];
            if (s != null && 0 != s.animationDirection && s.loaded) {
                s.scrollPixels(frame);
                s.loaded = false;
            }
        }
    }
    /**
     * Ignores its arguments and sets both limit and pending from 128, so the limit passed to the
     * constructor does not survive construction.
     */
    public void configure(Archive index, Archive archive, int limit, double brightness, int counter) {
        this.setLimit(128);
        this.setPending(128);
    }
    /**
     * Returns the slot's frameCount, or 0 for an empty slot; an id outside the array still throws
     * and is passed through Mode3.wrapError.
     */
    @Override
    public int findAt(int id, int ignored) {
        try {
            if (this.textures[id] != null) {
                return this.textures[id].frameCount;
            } else {
                return 0;
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "jd.av(" + ')');
        }
    }
    /**
     * Reads the flagged field directly, so an empty slot throws NullPointerException, which is
     * passed through wrapError.
     */
    @Override
    public boolean matches(int id, int ignored) {
        try {
            return this.textures[id].flagged;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "jd.au(" + ')');
        }
    }
    /**
     * Divides frame files that the archive reports as loaded by all frame ids across non-null
     * textures; textures without frameIds add nothing to either count.
     */
    public static int percentLoaded(TextureManager m) {
        if (m.textures.length == 0) {
            return 100;
        } else {
            int loadedCount = 0;
            int totalCount = 0;
            AnimatedSprite[] textures = m.textures;
            for (int i = 0; i < textures.length; ++i) {

                AnimatedSprite texture = textures[i];
                if (texture != null && texture.frameIds != null) {
                    totalCount += texture.frameIds.length;
                    int[] frameIds = texture.frameIds;
                    for (int j = 0; j < frameIds.length; ++j) {
                        int frameId = frameIds[j];
                        if (Archive.isFileLoaded(m.archive, frameId, -1979841535)) {
                            ++loadedCount;
                        }
                    }
                }
            }
            if (totalCount == 0) {
                return 0;
            } else {
                return loadedCount * 100 / totalCount;
            }
        }
    }

    public void clearAndReset(int ignored) {
        try {
            for (int i = 0; i < this.textures.length; i++) {
                if (null != this.textures[i]) {
                    this.textures[i].resetPixels();
                }
            }
            this.cache = new Deque2();
            this.pending = 691665243 * this.limit;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "jd.as(" + ')');
        }
    }
    /**
     * Same scrolling as tick, but check must be 65 or IllegalStateException is thrown; afterwards
     * it always calls drawOverheads with the same frame.
     */
    public void updateAndDraw(int frame, byte check) {
        try {
            for (int i = 0; i < this.textures.length; ++i) {
                if (check != 65) {
                    throw new IllegalStateException();
                }

                AnimatedSprite s = this.textures[i];
                if (s != null) {
                    if (check != 65) {
                        throw new IllegalStateException();
                    }

                    if (0 != s.animationDirection && s.loaded) {
                        s.scrollPixels(frame);
                        s.loaded = false;
                    }
                }
            }

            this.drawOverheads(frame);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "jd.ah(" + ')');
        }
    }

    @Override
    public double getBrightness() {
        return this.brightness;
    }

    /**
     * All brightness setters store the value, then clear every texture, so cached pixels made at
     * the old brightness are never served again.
     */
    public void setBrightnessRefresh(double brightness) {
        this.brightness = brightness;
        this.clearAndReset(163098132);
    }

    public void setBrightnessReload(double brightness) {
        this.brightness = brightness;
        this.clearAndReset(-805396957);
    }

    public int getLoadPercent() {
        if (this.textures.length == 0) {
            return 100;
        } else {
            int loadedCount = 0;
            int totalCount = 0;
            AnimatedSprite[] textures = this.textures;

            for (int i = 0; i < textures.length; ++i) {
                AnimatedSprite texture = textures[i];
                if (texture != null && texture.frameIds != null) {
                    totalCount += texture.frameIds.length;
                    int[] frameIds = texture.frameIds;

                    for (int j = 0; j < frameIds.length; ++j) {
                        int frameId = frameIds[j];
                        if (Archive.isFileLoaded(this.archive, frameId, -2138839264)) {
                            ++loadedCount;
                        }
                    }
                }
            }

            if (totalCount == 0) {
                return 0;
            } else {
                return loadedCount * 100 / totalCount;
            }
        }
    }

    public void updateBrightness(double d) {
        try {
            this.brightness = d;
            this.clearAndReset(-296973829);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "jd.ab(" + ')');
        }
    }

    /**
     * Returns the same frame count as findAt for the id.
     */
    @Override
    public int getDefaultColor(int i) {
        return this.findAt(i, -1759511923);
    }

    /**
     * The same as contains: a null slot throws NullPointerException.
     */
    @Override
    public boolean isEmptyAt(int id) {
        return this.textures[id].flagged;
    }

    public void applyBrightness(double brightness) {
        this.brightness = brightness;
        this.clearAndReset(-568735135);
    }

    /**
     * The limit is kept in scaled form, and refills of pending read this stored value.
     */
    public void setLimit(int limit) {
        this.limit = -1565438713 * limit;
    }

    /**
     * Same flow as rangeOf without the flag guard or the wrapping of errors.
     */
    @Override
    public int[] keysFor(int id) {
        AnimatedSprite texture = this.textures[id];
        if (texture != null) {
            if (texture.pixels != null) {
                this.cache.add(texture);
                texture.loaded = true;
                return texture.pixels;
            }

            if (AnimatedSprite.loadFramesOf(texture, this.brightness, this.counter * -1185184311, this.archive)) {
                if (0 == this.pending * -839530283) {
                    ((AnimatedSprite) this.cache.poll()).resetPixels();
                } else {
                    this.pending -= -1904136067;
                }

                this.cache.add(texture);
                texture.loaded = true;
                return texture.pixels;
            }
        }
        return null;
    }

    public void setPending(int limit) {
        this.pending = -1904136067 * limit;
    }
    @Override
    public int[] rowsFor(int id) {
        AnimatedSprite texture = this.textures[id];
        if (texture != null) {
            if (texture.pixels != null) {
                this.cache.add(texture);
                texture.loaded = true;
                return texture.pixels;
            }

            if (AnimatedSprite.loadFramesOf(texture, this.brightness, this.counter * -1185184311, this.archive)) {
                if (0 == this.pending * -839530283) {
                    ((AnimatedSprite) this.cache.poll()).resetPixels();
                } else {
                    this.pending -= -1904136067;
                }
                this.cache.add(texture);
                texture.loaded = true;
                return texture.pixels;
            }
        }
        return null;
    }
    @Override
    public int countOf(int id) {
        if (this.textures[id] != null) {
            return this.textures[id].frameCount;
        } else {
            return 0;
        }
    }
    @Override
    public boolean contains(int id) {
        return this.textures[id].flagged;
    }
    /**
     * Passes a flag that differs from rangeOf's guard value, so this path never throws
     * IllegalStateException for the flag.
     */
    @Override
    public int[] load(int i) {
        return this.rangeOf(i, 1719377543);
    }
    @Override
    public AnimatedSprite[] getTextures() {
        return this.textures;
    }
    /**
     * brightness and counter get placeholder values first, then are replaced by the arguments. The
     * array is sized by the group's file count, so ids with no file stay null. With no group ids,
     * the array is empty and load percent reads 100.
     */
    public TextureManager(Archive index, Archive archive, int limit, double brightness, int counter) {
        this.brightness = 1.0;
        this.counter = 550648960;
        this.archive = archive;
        this.limit = -1565438713 * limit;
        this.pending = 691665243 * this.limit;
        this.brightness = brightness;
        this.counter = counter * 2051122297;
        int[] ids = index.getGroupFileIds(0, -1379078382);
        if (null != ids) {
            final int length = ids.length;
            this.textures = new AnimatedSprite[index.getFileCount(0, 1151429300)];
            for (int i = 0; i < length; i++) {
                // Each file's bytes are wrapped in a Buffer3 and decoded into an AnimatedSprite
                // stored at the file's own id, not at the loop index.
                Buffer3 buffer = new Buffer3(index.getFile(0, ids[i], 1132122574));
                this.textures[ids[i]] = new AnimatedSprite(buffer);
            }
        } else {
            this.textures = new AnimatedSprite[0];
        }
        // Runs last, so its fixed 128 overrides the limit and pending set above.
        this.configure(index, archive, limit, brightness, counter);
    }



    public void clearTextures() {
        for (int i = 0; i < this.textures.length; i++) {
            if (null != this.textures[i]) {
                this.textures[i].resetPixels();
            }
        }
        this.cache = new Deque2();
        this.pending = 691665243 * this.limit;
    }

    /**
     * Identical to getLoadPercent: 100 for an empty array, 0 when no frame ids exist, otherwise a
     * truncated integer percent of loaded frame files.
     */
    public int computeLoadPercent() {
        if (this.textures.length == 0) {
            return 100;
        } else {
            int loadedCount = 0;
            int totalCount = 0;
            AnimatedSprite[] textures = this.textures;

            for (int i = 0; i < textures.length; ++i) {
                AnimatedSprite texture = textures[i];
                if (texture != null && texture.frameIds != null) {
                    totalCount += texture.frameIds.length;
                    int[] frameIds = texture.frameIds;

                    for (int j = 0; j < frameIds.length; ++j) {
                        int frameId = frameIds[j];
                        if (Archive.isFileLoaded(this.archive, frameId, -1969522292)) {
                            ++loadedCount;
                        }
                    }
                }
            }

            if (totalCount == 0) {
                return 0;
            } else {
                return loadedCount * 100 / totalCount;
            }
        }
    }
}
