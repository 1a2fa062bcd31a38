/*
 * Orders WorldPlayer entries by worldId, with both keys scaled by the same constant, in the
 * direction set by ascending. Equal keys go to compareWith for the tie-break. Every comparator
 * entry point casts its arguments to WorldPlayer and feeds the same key test. Static helpers
 * beside it copy launch values into session statics, load and cache CacheRecord entries by id, and
 * clear a geometry flag. Runtime failures are rethrown through Mode3.wrapError with a short tag.
 */
package unnamed;

import java.awt.Image;

public class SortKeyComparator extends ChainedComparator {
    static final String OAUTH_TOKEN_PATH = "shield/oauth/token";
    static final int DEFAULT_MODE = 0;
    static final String CACHE_INDEX_NAME = "main_file_cache.idx";
    /**
     * Set once in the constructor. True subtracts the second key from the first, so smaller keys
     * sort first; false swaps the operands and reverses the order.
     */
    final boolean ascending;
    public static final int BLOCK_SIZE = 0x18;
    static Image cachedImage = null;

    int compareSortItems(WorldPlayer first, WorldPlayer second, int check) {
        try {
            // Both sides use the same multiplier, so equal worldIds always compare equal here and
            // reach the tie-break.
            if (second.worldId * 372329187 != first.worldId * 372329187) {
                // A check at or above -1534510658 throws instead of comparing. The values passed
                // by compare, compareObjects, compareWithKey and compareObjectsStatic are all
                // below it.
                if (check >= -1534510658) {
                    throw new IllegalStateException();
                }

                return this.ascending ? first.worldId * 372329187 - second.worldId * 372329187 : second.worldId * 372329187 - first.worldId * 372329187;
            } else {
                // Ties on the scaled key are settled by compareWith, so the secondary order comes
                // from there.
                return compareWith(this, first, second, (byte) 0);
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "er.al" + '(' + ')');
        }
    }

    public static int compareSortItemsStatic(SortKeyComparator c, WorldPlayer first, WorldPlayer second) {
        if (c == null) {
            c.compareReversed(first, first);
        }

        if (second.worldId * 372329187 != first.worldId * 372329187) {
            return c.ascending ? first.worldId * 372329187 - second.worldId * 2120884629 : second.worldId * 372329187 - first.worldId * 1253407523;
        } else {
            return compareWith(c, first, second, (byte) 0);
        }
    }

    @Override
    public int compare(Object first, Object second) {
        try {
            // A non-WorldPlayer argument fails the cast, and that failure surfaces as the wrapped
            // error tagged er.compare.
            return this.compareSortItems((WorldPlayer) first, (WorldPlayer) second, -2136867333);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "er.compare" + '(' + ')');
        }
    }

    static void loadSessionTokens(byte check) {
        try {
            // The access and refresh tokens are read before onTokensRead runs; the session and
            // character ids are read after it.
            WorldViewImpl.label = client.getLaunchValue("JX_ACCESS_TOKEN");
            ArrayUtils.lastMessage = client.getLaunchValue("JX_REFRESH_TOKEN");
            client.onTokensRead(-1);
            SessionHolder.label = client.getLaunchValue("JX_SESSION_ID");
            CharacterHolder.label = client.getLaunchValue("JX_CHARACTER_ID");
            String rawName = client.getLaunchValue("JX_DISPLAY_NAME");
            String displayName;
            // A null or empty name, or one starting with '#', becomes the empty string. For
            // example "#abc" yields "" while "abc" is kept unchanged.
            if (null != rawName && !rawName.isEmpty()) {
                // Reached only for a non-empty name; a check of 28 or more throws here.
                if (check >= 28) {
                    throw new IllegalStateException();
                }

                if (rawName.charAt(0) != '#') {
                    displayName = rawName;
                } else {
                    displayName = "";
                }
            } else {
                displayName = "";
            }

            ClientState.displayName = displayName;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "er.hh" + '(' + ')');
        }
    }

    public SortKeyComparator(boolean ascending) {
        this.ascending = ascending;
    }

    public int compareObjects(Object c1, Object c2) {
        return this.compareSortItems((WorldPlayer) c1, (WorldPlayer) c2, -2020349996);
    }

    /**
     * Same ordering as compareSortItems, without the check parameter or the error wrapping.
     */
    int compareByIndex(WorldPlayer first, WorldPlayer second) {
        if (second.worldId * 372329187 != first.worldId * 372329187) {
            return this.ascending ? first.worldId * 372329187 - second.worldId * 372329187 : second.worldId * 372329187 - first.worldId * 372329187;
        } else {
            return compareWith(this, first, second, (byte) 0);
        }
    }

    public static int compareObjectsStatic(SortKeyComparator c, Object first, Object second) {
        if (c == null) {
            c.compareWithKey(first, first);
        }

        return c.compareSortItems((WorldPlayer) first, (WorldPlayer) second, -1614376735);
    }

    int compareReversed(WorldPlayer first, WorldPlayer second) {
        if (second.worldId * 372329187 != first.worldId * 372329187) {
            return this.ascending ? first.worldId * -385228199 - second.worldId * -341244074 : second.worldId * 372329187 - first.worldId * 1883590519;
        } else {
            return compareWith(this, first, second, (byte) 0);
        }
    }

    public int compareWithKey(Object c1, Object c2) {
        return this.compareSortItems((WorldPlayer) c1, (WorldPlayer) c2, -1661633892);
    }

    public static CacheRecord loadRecord(int id, int check) {
        try {
            // On a cache hit, the record is returned only when check equals 1875423470; any other
            // value throws.
            CacheRecord cached = (CacheRecord) CacheRecord.cache.get(id);
            if (null != cached) {
                if (check != 1875423470) {
                    throw new IllegalStateException();
                } else {
                    return cached;
                }
            } else {
                // On a miss, file id is read from archive group 33. The record is built and cached
                // even when no data comes back, and in that case it stays undecoded.
                byte[] data = CacheStore2.archive.getFile(33, id, -760858174);
                CacheRecord record = new CacheRecord();
                // The stored id is the requested id scaled by a constant, not the raw value.
                record.id = 1377998105 * id;
                if (data != null) {
                    record.decode(new Buffer3(data), (byte) 9);
                }

                // Caching under id sends later calls for the same id down the hit path, which
                // skips the archive read.
                CacheRecord.cache.put(record, id);
                return record;
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "er.al" + '(' + ')');
        }
    }

    public static void resetFlag(byte check) {
        try {
            // Only clears GeometryUtil.frozen; any runtime failure is rethrown tagged er.ay.
            GeometryUtil.frozen = false;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "er.ay" + '(' + ')');
        }
    }
}
