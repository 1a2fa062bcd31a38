/*
 * Defines a drawing base class whose subclasses supply the abstract flush, blend, clip, transform
 * and measure operations, plus static helpers that share no instance state. The helpers set a
 * renderer's enabled flag, empty a sentinel-linked deque, and refresh a shared buffer. paintRegion
 * either draws a loaded entity group, followed by any scenes queued during that draw, or marks
 * root component slots dirty when the group cannot be loaded.
 */
package unnamed;

public abstract class DrawContext {

    // --- static constants ---
    static final int CAPACITY_LIMIT = 128;
    public static final int SEPARATOR_CODE = 46;

    DrawContext() {}

    // --- abstract operations ---

    public abstract void flush();
    public abstract void setMode(int mode);
    public abstract void reset();
    public abstract void clearBuffers();
    public abstract void update();
    public abstract int blend(int destination, int shift);
    public abstract void finish();
    public abstract int clip(int width, int height);
    public abstract int transform(int ox, int oy, int flag);
    public abstract int measure(int width, int height);

    // --- transform with the fixed flag ---

    public int transformDefault(int ox, int oy) {
        // Forwards to the three-argument transform with one fixed flag value, so every subclass
        // handles this call through its own transform.
        return transform(ox, oy, 2018679037);
    }

    // --- static utility methods ---

    public static void setDisabled(WorldMap renderer, boolean disabled) {
        if (renderer == null) {
            renderer.getWorldMapZoom();
        }
        // The stored flag is the inverse of the argument, so setDisabled(r, true) leaves r.enabled
        // false.
        renderer.enabled = !disabled;
    }

    public static void drainQueue(LinkedDeque2 deque) {
        if (deque == null) {
            deque.clearCursor();
            return;
        }
        // The loop stops once the sentinel links back to itself, which means the deque is empty;
        // it relies on unlinkNode detaching the node so that sentinel.next moves on to the next
        // entry.
        while (deque.sentinel.next != deque.sentinel) {
            deque.sentinel.next.unlinkNode();
        }
    }

    public static void refreshAll(byte marker) {
        try {
            RadixUtil.buffer.refresh();
        } catch (RuntimeException runtime) {
            // Any runtime failure is rethrown through Mode3.wrapError with a fixed label.
            throw Mode3.wrapError(runtime, "ky.al(" + ')');
        }
    }

    static final void paintRegion(int index, int startX, int startY, int endX, int endY, int originX,
            int originY, int upperLimit, int flag) {
        try {

            if (!PairNode.sharedTable.loadGroup(index, 1068039244)) {
                // nothing to draw: mark the slot (or all slots) as dirty
                if (flag != -792903551) {
                    return;
                }
                // An upperLimit of -1 marks all 100 dirty slots; any other value marks only that
                // slot and must be a valid index into client.rootComponentDirty.
                if (-1 != upperLimit) {
                    if (flag != -792903551) {
                        throw new IllegalStateException();
                    }
                    client.rootComponentDirty[upperLimit] = true;
                } else {
                    // Covers slots 0 through 99.
                    for (int j = 0; j < 100; j++) {
                        if (flag != -792903551) {
                            return;
                        }
                        client.rootComponentDirty[j] = true;
                    }
                }
            } else {
                // Clearing scenes first means that a non-null value after the first draw can only
                // have been set during that call.
                CanvasWrapper.scenes = null;
                WorldViewImpl.drawEntities(PairNode.sharedTable.groups[index], 0, PairNode.sharedTable.groups[index].length - 1, -1, -1, startX, startY, endX, endY, originX, originY, upperLimit,
                        899027973);
                if (CanvasWrapper.scenes != null) {
                    if (flag != -792903551) {
                        throw new IllegalStateException();
                    }
                    WorldViewImpl.drawEntities(CanvasWrapper.scenes, 0, CanvasWrapper.scenes.length - 1, -1412584499,
                            -1412584499, startX, startY, endX, endY, AudioBuffer.tickCount * -1427849025, ProfileComparator.frameTicks * -281831009, upperLimit, 899027973);
                    // Reset afterwards so a later call does not draw these scenes a second time.
                    CanvasWrapper.scenes = null;
                }
            }
        } catch (RuntimeException runtime) {
            throw Mode3.wrapError(runtime, "ky.mh(" + ')');
        }
    }
}
