/*
 * Groups several unrelated helpers that share no state of their own: a Comparator ordering
 * ObjectRef values by their slot field, an 8x8 tile-block fill, a cache lookup, a per-axis
 * stepping routine for a StepMover, a region-load driver and a bit-field writer for PackedBits.
 * The compare variants all funnel into compareValues, and the equality variants end in Object's
 * identity equals. The region and config methods read and write static fields on client, so their
 * effects depend on that global state. Most methods rethrow runtime failures through
 * Mode3.wrapError with a short tag for the failing method.
 */
package unnamed;

import java.util.Comparator;

public class SceneTileHelper implements Comparator {

    /**
     * Orders by the difference of the two scaled slot values, so a negative result puts first
     * ahead of second; the byte argument is never read, so every caller gets the same ordering.
     */
    int compareValues(ObjectRef first, ObjectRef second, byte unused) {
        try {
            return first.slot * -1426468815 - second.slot * -1426468815;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("ny.al(").append(')').toString());
        }
    }

    /**
     * Casts both arguments to ObjectRef, so a non-ObjectRef element fails with a
     * ClassCastException that is then wrapped.
     */
    @Override
    public int compare(Object first, Object second) {
        try {
            return this.compareValues((ObjectRef)first, (ObjectRef)second, (byte)-28);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("ny.compare(").append(')').toString());
        }
    }

    // Clears an 8x8 block and fills its edges from the neighbouring tiles.
    static final void propagateTileFlags(int[][][] tiles, int plane, int x, int y, int guard) {
        try {
            int offset;
            // Zeroes the block cells from (x, y) through (x+7, y+7), so callers must pass x and y
            // at least eight cells inside the array bounds.
            for(offset = 0; offset < 8; ++offset) {
                if(guard <= -1566881699) {
                    throw new IllegalStateException();
                }
                for(int inner = 0; inner < 8; ++inner) {
                    if(guard <= -1566881699) {
                        throw new IllegalStateException();
                    }
                    tiles[plane][x + offset][y + inner] = 0;
                }
            }

            // Copies the column just left of the block into the block's left edge for rows y+1 to
            // y+7, leaving the corner for the steps below.
            if(x > 0) {
                if(guard <= -1566881699) {
                    throw new IllegalStateException();
                }
                for(offset = 1; offset < 8; ++offset) {
                    if(guard <= -1566881699) {
                        throw new IllegalStateException();
                    }
                    tiles[plane][x][y + offset] = tiles[plane][x - 1][y + offset];
                }
            }

            // Copies the row just below the block into its bottom edge for columns x+1 to x+7; at
            // y = 0 no neighbour row exists and the edge stays zero.
            if(y > 0) {
                if(guard <= -1566881699) {
                    throw new IllegalStateException();
                }
                for(offset = 1; offset < 8; ++offset) {
                    if(guard <= -1566881699) {
                        return;
                    }
                    tiles[plane][x + offset][y] = tiles[plane][x + offset][y - 1];
                }
            }

            // The corner (x, y) takes the left neighbour if it is nonzero, otherwise the lower
            // neighbour, otherwise the diagonal one. For x = 8, y = 0, only the left neighbour is
            // looked at; if tiles[plane][7][0] is zero the corner stays 0.
            if(x > 0) {
                if(guard <= -1566881699) {
                    throw new IllegalStateException();
                }
                if(tiles[plane][x - 1][y] != 0) {
                    if(guard <= -1566881699) {
                        throw new IllegalStateException();
                    }
                    tiles[plane][x][y] = tiles[plane][x - 1][y];
                    return;
                }
            }

            if(y > 0 && tiles[plane][x][y - 1] != 0) {
                if(guard <= -1566881699) {
                    throw new IllegalStateException();
                }
                tiles[plane][x][y] = tiles[plane][x][y - 1];
            } else if(x > 0) {
                if(guard <= -1566881699) {
                    return;
                }
                if(y > 0) {
                    if(guard <= -1566881699) {
                        throw new IllegalStateException();
                    }
                    if(tiles[plane][x - 1][y - 1] != 0) {
                        if(guard <= -1566881699) {
                            throw new IllegalStateException();
                        }
                        tiles[plane][x][y] = tiles[plane][x - 1][y - 1];
                    }
                }
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("ny.as(").append(')').toString());
        }
    }

    /**
     * Gives the same result as compare but skips the exception wrapping; compareReversed and
     * compareOrdered only pass a different unused byte.
     */
    public int compareObjects(Object first, Object second) {
        return this.compareValues((ObjectRef)first, (ObjectRef)second, (byte)10);
    }

    public static boolean isEqualTo(SceneTileHelper helper, Object other) {
        if(helper == null) {
            helper.compareOrdered(other, other);
        }

        return helper.superEquals(other);
    }

    public int compareReversed(Object first, Object second) {
        return this.compareValues((ObjectRef)first, (ObjectRef)second, (byte)-43);
    }

    public boolean equalsBase(Object other) {
        return super.equals(other);
    }

    public int compareOrdered(Object first, Object second) {
        return this.compareValues((ObjectRef)first, (ObjectRef)second, (byte)5);
    }

    SceneTileHelper() {
    }

    /**
     * Returns maxWidth times a fixed multiplier, so buffers with equal maxWidth get equal keys.
     */
    public static int getHashKey(TextBuffer buffer) {
        return buffer.maxWidth * 687634691;
    }

    /**
     * Identity comparison inherited from Object; a helper equals only itself.
     */
    @Override
    public boolean equals(Object other) {
        try {
            return super.equals(other);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("ny.equals(").append(')').toString());
        }
    }

    public static boolean isSameAs(SceneTileHelper helper, Object other) {
        if(helper == null) {
            helper.equalsBaseAlt(other);
        }

        return helper.superEquals(other);
    }

    static RowBufferD lookupOrCreate(int id, byte guard) {
        try {
            // A cached table is returned as is; on a miss a fresh RowBufferD is built from the
            // shared script state and returned without being put into lookupCache, so a later miss
            // builds another one.
            RowBufferD table = (RowBufferD)client.lookupCache.get(id);
            if(table == null) {
                if(guard >= 5) {
                    throw new IllegalStateException();
                }

                table = new RowBufferD(ScriptEventImpl.cachedScriptState, id);
            }

            return table;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("ny.pm(").append(')').toString());
        }
    }

    public static boolean advanceTowards(StepMover owner) {
        if(owner == null) {
            return owner.isUnset();
        } else {
            int targetX = owner.packed;
            int targetZ;
            int targetY;
            // Integer.MIN_VALUE in packed means the target is the origin. Otherwise the x target
            // is the packed value itself, and y and z are pulled out of it by Owner2 using the
            // owner's scale.
            if(targetX == Integer.MIN_VALUE) {
                targetZ = 0;
                targetY = targetZ;
                targetX = 0;
            } else {
                targetY = Owner2.extractY(targetX, owner.scale);
                targetZ = Owner2.extractZ(targetX, owner.scale);
            }

            // On arrival a sentinel target resets the position and packed to zero and reports
            // completion with true, while a real target only triggers onStep and returns false.
            if(owner.x == targetX && owner.y == targetY && owner.z == targetZ) {
                if(owner.packed == Integer.MIN_VALUE) {
                    owner.packed = 0;
                    owner.z = owner.y = owner.x = 0;
                    owner.onReached();
                    return true;
                } else {
                    owner.onStep();
                    return false;
                }
            } else {
                // Per axis, dir is set to the sign of the remaining distance and steps to the
                // smallest nonzero distance among the axes still apart. From (0,0,0) toward
                // (5,2,0): dirX = 1 and steps = 5, then y lowers steps to 2, and dirZ = 0.
                if(owner.x < targetX) {
                    owner.dirX = 1;
                    owner.steps = targetX - owner.x;
                } else if(owner.x > targetX) {
                    owner.dirX = -1;
                    owner.steps = owner.x - targetX;
                } else {
                    owner.dirX = 0;
                }

                // steps is not cleared beforehand, so when x already matches, the y and z checks
                // start from whatever steps held from an earlier call.
                if(owner.y < targetY) {
                    owner.dirY = 1;
                    if(owner.steps == 0 || owner.steps > targetY - owner.y) {
                        owner.steps = targetY - owner.y;
                    }
                } else if(owner.y > targetY) {
                    owner.dirY = -1;
                    if(owner.steps == 0 || owner.steps > owner.y - targetY) {
                        owner.steps = owner.y - targetY;
                    }
                } else {
                    owner.dirY = 0;
                }

                if(owner.z < targetZ) {
                    owner.dirZ = 1;
                    if(owner.steps == 0 || owner.steps > targetZ - owner.z) {
                        owner.steps = targetZ - owner.z;
                    }
                } else if(owner.z > targetZ) {
                    owner.dirZ = -1;
                    if(owner.steps == 0 || owner.steps > owner.z - targetZ) {
                        owner.steps = owner.z - targetZ;
                    }
                } else {
                    owner.dirZ = 0;
                }

                return false;
            }
        }
    }

    public boolean equalsBaseAlt(Object other) {
        return super.equals(other);
    }

    static void beginPendingTask(WorldViewImpl worldView, int unused) {
        int state = ClientHolder2.instance.getState();
        // With assertions enabled, the client state must be 25 or 30 and loadPending must be set;
        // otherwise an AssertionError is thrown.
        if(!client.$assertionsOff && state != 25 && state != 30) {
            throw new AssertionError();
        } else if(client.$assertionsOff || client.loadPending) {
            // A running loader is only polled; when it reports done it is detached and
            // loaderActive cleared before finishRegionLoad gets the finished scene, and
            // loadPending plus the current channel are then reset.
            if(client.pendingLoader != null) {
                if(client.pendingLoader.isDone()) {
                    RegionScene finished = client.pendingLoader;
                    client.pendingLoader = null;
                    client.loaderActive = false;
                    client.finishRegionLoad(finished);
                    client.loadPending = false;
                    FriendManager.currentChannel = null;
                }

            } else {
                // Copies the snapshot's collision tiles, flag and overlay ids into the world view
                // before the scene is registered, so the view reflects the new snapshot as loading
                // starts.
                RegionScene scene = new RegionScene(client.drawCallbacks, 0, worldView, StateSnapshot.createSnapshot(false));
                worldView.templateChunks = scene.snapshot.collisionTiles;
                worldView.isInstance = scene.snapshot.flag;
                worldView.mapRegions = scene.snapshot.overlayIds;
                if(!client.$assertionsOff && AsyncLoader.scene != worldView) {
                    throw new AssertionError();
                } else {
                    scene.plane = AsyncLoader.scene.plane * -978921491;
                    if(!client.$assertionsOff && FriendManager.currentChannel != worldView) {
                        throw new AssertionError();
                    } else if(!client.$assertionsOff && client.loaderActive) {
                        throw new AssertionError();
                    } else {
                        // loaderActive and pendingLoader are set before load() is called, so later
                        // calls poll this scene instead of starting another one.
                        client.loaderActive = true;
                        if(!client.$assertionsOff && client.pendingLoader != null) {
                            throw new AssertionError();
                        } else {
                            client.pendingLoader = scene;
                            scene.load();
                        }
                    }
                }
            }
        } else {
            throw new AssertionError();
        }
    }

    // Writes value into its bit range of the packed word; negative or too large values become 0.
    public static void setConfigBits(int id, int value, byte guard) {
        try {
            // The cursor gives the index of the packed word and the bit range inside it; the mask
            // width comes from the end bit minus the start bit.
            BitCursor cursor = LazyHolder.loadCached(id, -1875928010);
            int word = 1142076203 * cursor.index;
            int startBit = cursor.startBit * -1838225857;
            int endBit = cursor.endBit * -1324654765;
            int mask = PackedBits.masks[endBit - startBit];
            if(value >= 0) {
                // A guard of 1 or more makes the method return before anything is written for any
                // nonnegative value.
                if(guard >= 1) {
                    return;
                }

                if(value > mask) {
                    if(guard >= 1) {
                        throw new IllegalStateException();
                    }

                    value = 0;
                }
            } else {
                value = 0;
            }

            // Shifting the mask clears only the target bits. If the mask were 3 with startBit 4,
            // value 2 is stored as 0x20 and the other bits of the word keep their values.
            mask <<= startBit;
            PackedBits.data[word] = PackedBits.data[word] & ~mask | value << startBit & mask;
            // Reports the changed word index so the client can react to the new value.
            client.varpChanged(word);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("ny.ac(").append(')').toString());
        }
    }

    /**
     * Object identity equality, reached by the static isEqualTo and isSameAs through their helper
     * argument.
     */
    private boolean superEquals(Object other) {
        return super.equals(other);
    }

    static final int TILE_SIZE_BASE = 36;
    public static final int FLAG_ALPHA = 25;
    public static final int FLAG_BETA = 66;
    static final String MAIN_WORLD_NAME = "scape main";
    static final int TILE_BLOCK_MASK = 19;
}
