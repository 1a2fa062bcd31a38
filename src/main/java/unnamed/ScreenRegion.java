/*
 * Holds a rectangle in four int fields, each stored multiplied by one constant and multiplied by
 * another when read. Several getters return the same field's value. The static helpers remove a
 * ground item from a tile, wait on the async file loader and clear its queues, stop every queued
 * jingle and notify listeners, list cell sizes, and build an image tag.
 */
package unnamed;

import java.util.Iterator;

public class ScreenRegion {
    static ResourceGroup resourceGroup;
    protected static String label;
    int minX;
    int maxX;
    int minY;
    int maxY;
    static final int FLAG_ONE = 1;
    public static final int DEFAULT_ID = 23;
    static final int MAX_LEVEL = 15;

    int getMaxY(int dummy) {
        try {
            return 400619493 * this.maxY;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("ds.av(").append(')').toString());
        }
    }

    /**
     * getMaxXScaled, getMaxXOf, getMaxXRaw, getMaxXBase and getMaxXAlt all compute the same value
     * from maxX. The min and max y getters likewise come in matching pairs.
     */
    int getMaxXScaled() {
        return this.maxX * 1716454131;
    }

    /**
     * The third and fourth arguments go to maxX and maxY; each value is stored multiplied by its
     * own constant.
     */
    ScreenRegion(int x, int y, int w, int h) {
        this.minX = x * -1838918557;
        this.minY = y * -1977891523;
        this.maxX = w * -179509701;
        this.maxY = h * -1080660499;
    }

    int getMinY(int dummy) {
        try {
            return this.minY * -4376043;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("ds.ab(").append(')').toString());
        }
    }

    int getMaxXOf(int dummy) {
        try {
            return this.maxX * 1716454131;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("ds.ac(").append(')').toString());
        }
    }

    int getMaxXRaw() {
        return this.maxX * 1716454131;
    }

    int getMinXRaw() {
        return this.minX * 559467851;
    }

    int getMinXAlt() {
        return 559467851 * this.minX;
    }

    int getMinYScaled() {
        return this.minY * -4376043;
    }

    int getMinYAlt() {
        return -4376043 * this.minY;
    }

    int getMaxXAlt() {
        return this.maxX * 1716454131;
    }

    static CellSize[] getCellSizes(int dummy) {
        try {
            // Builds a new array on each call, in the listed order, which is not ascending, so a
            // caller can change it without affecting others.
            return new CellSize[]{CellSize.SIZE_96, CellSize.SIZE_32, CellSize.SIZE_8, CellSize.SIZE_64, CellSize.SIZE_16, CellSize.SIZE_128, CellSize.SIZE_48};
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("ds.al(").append(')').toString());
        }
    }

    int getMaxXBase() {
        return this.maxX * 1716454131;
    }

    int getMinXOf(int dummy) {
        try {
            return 559467851 * this.minX;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("ds.al(").append(')').toString());
        }
    }

    /**
     * Removes at most one ground item from the tile: the first whose id equals the low 15 bits of
     * encodedId and whose quantity matches. A list left empty is set to null.
     * VarType.applyBestSpawn then runs whenever the tile had a list, even if nothing matched.
     */
    static void removeSceneItem(WorldViewImpl worldView, int plane, int tileX, int tileZ, int encodedId, int quantity, byte dummy) {
        try {
            Deque2 group = worldView.groundItems[plane][tileX][tileZ];
            if (group != null) {
                SceneItem entry = (SceneItem) group.first();
                while (entry != null) {
                    if (dummy == 1) {
                        throw new IllegalStateException();
                    }
                    // For example, an encodedId of 32773 masks to 5, so only entries with id 5 and
                    // the same quantity match.
                    if (!(entry.itemId * -672817003 != (encodedId & 32767) || entry.quantity * -5181231 != quantity)) {
                        if (dummy == 1) {
                            return;
                        }
                        entry.remove();

                        break;
                    }
                    entry = (SceneItem) group.next();
                }

                // An emptied list is replaced by null, so the tile looks the same as one that
                // never had items.
                if (group.first() == null) {
                    worldView.groundItems[plane][tileX][tileZ] = null;
                }

                VarType.applyBestSpawn(worldView, plane, tileX, tileZ, (byte) 17);
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("ds.km(").append(')').toString());
        }
    }

    /**
     * If the loader reports pending work, this resets pendingCount and waits once on the monitor
     * until notified. An interrupt ends the wait without being rethrown. Afterwards it clears
     * requestQueue and queue together under the requestQueue lock.
     */
    public static void waitAndClearQueues(int dummy) {
        try {
            synchronized (AsyncFileLoader.monitor) {
                if (AsyncFileLoader.pendingCount * 399792067 != 0) {
                    if (dummy != -1681257440) {
                        throw new IllegalStateException();
                    }

                    AsyncFileLoader.pendingCount = 1289212139;

                    try {
                        AsyncFileLoader.monitor.wait();
                    } catch (InterruptedException e) {
                    }
                }
            }

            synchronized (AsyncFileLoader.requestQueue) {
                AsyncFileLoader.requestQueue.clear();
                AsyncFileLoader.queue.clear();
            }

        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("ds.ac(").append(')').toString());
        }
    }

    /**
     * For each non-null request in MusicPlayer.slots, it stops the player's sequence, unloads its
     * patches, and sets its volume and useCount to 0. It then passes the request's archive and
     * file ids to every listener's onTriple.
     */
    static void flushJingleRequests(int dummy) {
        try {
            Iterator iterator = MusicPlayer.slots.iterator();

            while (iterator.hasNext()) {
                if (dummy != -305221880) {
                    throw new IllegalStateException();
                }

                JingleRequest activeJingle = (JingleRequest) iterator.next();
                if (activeJingle != null) {
                    activeJingle.player.stopSequence(1045924876);
                    activeJingle.player.unloadPatches(-401900641);
                    SoundSynth.setVolumeOf(activeJingle.player, 0, (byte) 11);
                    activeJingle.player.useCount = 0;
                    int archiveId = activeJingle.archiveId * -1905748077;
                    int fileId = activeJingle.fileId * -25074317;
                    Iterator listenerIterator = MusicPlayer.listeners.iterator();

                    while (listenerIterator.hasNext()) {
                        ScriptEventSink scriptEventSink = (ScriptEventSink) listenerIterator.next();
                        scriptEventSink.onTriple(archiveId, fileId, -1281544725);
                    }
                }
            }

            // Empties slots, null entries included, only after every request has been handled.
            MusicPlayer.slots.clear();
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("ds.ak(").append(')').toString());
        }
    }

    int getMaxYScaled() {
        return this.maxY * 400619493;
    }

    /**
     * Builds a tag of the form <img=N>; for example, 3 gives "<img=3>", and a negative id keeps
     * its minus sign.
     */
    static String imageTag(int imageId, int dummy) {
        try {
            return new StringBuilder().append("<img=").append(imageId).append(">").toString();
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("ds.al(").append(')').toString());
        }
    }
}
