/*
 * Defines sixteen fixed ItemCategory instances built from indexes 0 to 15, plus static helpers for
 * the client scene. The main helper sorts the client's world views by camera depth and picks one
 * view per ValueMode. It then adds menu entries at the cursor: walk-here for a FIRST view and
 * set-heading for a SECOND view. The heading comes from intersecting a camera ray with a
 * horizontal plane and turning the direction into one of sixteen sectors. Other helpers add tile
 * heights across a view and its base chunk, return a scene object's bounds, and test a client
 * option bit.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;

public class ItemCategory {

    /**
     * Stores i multiplied by a fixed constant, so the raw field equals i only when i is 0.
     */
    ItemCategory(int i) {
        index = i * 1167255865;
    }

    int index;
    static final ItemCategory CATEGORY_0;
    static final ItemCategory CATEGORY_1;
    static final ItemCategory CATEGORY_2;
    static final ItemCategory CATEGORY_3;
    static final ItemCategory CATEGORY_4;
    static final ItemCategory CATEGORY_5;
    static final ItemCategory CATEGORY_6;
    static final ItemCategory CATEGORY_7;
    static final ItemCategory CATEGORY_8;
    static final ItemCategory CATEGORY_9;
    static final ItemCategory CATEGORY_10;
    static final ItemCategory CATEGORY_11;
    static final ItemCategory CATEGORY_12;
    static final ItemCategory CATEGORY_13;
    static final ItemCategory CATEGORY_14;
    static final ItemCategory CATEGORY_15;

    static {
        CATEGORY_0 = new ItemCategory(0);
        CATEGORY_1 = new ItemCategory(1);
        CATEGORY_2 = new ItemCategory(2);
        CATEGORY_3 = new ItemCategory(3);
        CATEGORY_4 = new ItemCategory(4);
        CATEGORY_5 = new ItemCategory(5);
        CATEGORY_6 = new ItemCategory(6);
        CATEGORY_7 = new ItemCategory(7);
        CATEGORY_8 = new ItemCategory(8);
        CATEGORY_9 = new ItemCategory(9);
        CATEGORY_10 = new ItemCategory(10);
        CATEGORY_11 = new ItemCategory(11);
        CATEGORY_12 = new ItemCategory(12);
        CATEGORY_13 = new ItemCategory(13);
        CATEGORY_14 = new ItemCategory(14);
        CATEGORY_15 = new ItemCategory(15);
    }

    static final void updateTargetActions(int x, int y, byte dummy) {
        try {
            // Both arrays are sized from the same view count, so actorIds[i] and distances[i]
            // describe the same view.
            int[] actorIds = new int[WorldViewManager.getWorldViewCount(client.worldViews, -1208930073)];
            float[] distances = new float[WorldViewManager.getWorldViewCount(client.worldViews, -1208930073)];
            int i = 0;
            Iterator iterator = client.worldViews.iterator();
            while (iterator.hasNext()) {
                if (dummy == 0) {
                    return;
                }
                WorldViewImpl selectedAction = (WorldViewImpl) iterator.next();
                // Pairs each view's world index with its camera depth so the ids can travel with
                // the depths through the sort.
                actorIds[i] = selectedAction.worldIndex * 1326880253;
                distances[i] = selectedAction.camera.depth;
                i++;
            }
            // Sorts the paired arrays by depth over indexes 0 to length-1; with no views, the
            // range is 0 to -1.
            AudioBuffer.quickSortByFloat(distances, actorIds, 0, distances.length - 1, (byte) 101);
            // Maps each ValueMode to the one world id chosen for it.
            HashMap cursorPosition = new HashMap();
            // Walking from the end of the sorted arrays, the first view met for each mode is kept;
            // containsKey makes later views of the same mode lose.
            for (int current = actorIds.length - 1; current >= 0; current--) {
                if (dummy == 0) {
                    throw new IllegalStateException();
                }
                // A view whose depth is zero, negative or NaN is skipped unless its id is -1. The
                // form !(d > 0) also catches NaN, which d <= 0 would miss.
                if (!(distances[current] > 0.0F)) {
                    if (dummy == 0) {
                        throw new IllegalStateException();
                    }
                    if (-1 != actorIds[current]) continue;
                    if (dummy == 0) {
                        throw new IllegalStateException();
                    }
                }
                ValueMode tracks = WorldViewManager.getTypeStatic(client.worldViews, actorIds[current], (byte) -111);
                if (!cursorPosition.containsKey(tracks)) {
                    if (dummy == 0) {
                        return;
                    }
                    cursorPosition.put(tracks, Integer.valueOf(actorIds[current]));
                }
            }
            // Second pass in array order: a view gets an entry only if it is the one kept for its
            // mode, so each mode yields at most one entry.
            for (int actor = 0; actor < actorIds.length; actor++) {
                if (dummy == 0) {
                    throw new IllegalStateException();
                }
                int channel = actorIds[actor];
                ValueMode tracks = WorldViewManager.getTypeStatic(client.worldViews, channel, (byte) -32);
                Integer nextTrack = (Integer) cursorPosition.get(tracks);
                if (nextTrack != null) {
                    if (dummy == 0) {
                        return;
                    }
                    // channel is boxed to Integer here, so equals compares values, not identity.
                    if (!nextTrack.equals(channel)) {
                        if (dummy == 0) {
                            return;
                        }
                    } else if (ValueMode.FIRST == tracks) {
                        if (dummy == 0) {
                            return;
                        }
                        MathUtil3.addMenuEntry(Strings.walkHereText, "", 23, 0, x, y, 0, false, channel, -1022783875);
                    } else if (ValueMode.SECOND == tracks) {
                        if (dummy == 0) {
                            throw new IllegalStateException();
                        }
                        // Half the viewport size and the zoom go with the camera frustum to
                        // drawTriangle, which runs before GeometryUtil.scratchVector is read
                        // below.
                        int centerX = client.viewportWidth * 1154674157 / 2;
                        int centerY = client.viewportHeight * -59579967 / 2;
                        int halfDiag = client.viewportZoom * 1182407033;
                        SceneCamera frustum = AsyncLoader.scene.camera;
                        int cursorY = client.focusY * -1771009949;
                        int cursorX = ClientHolder2.cameraX * 1252753073;
                        int cursor = Camera.cameraY * -562752735;
                        int startTime = Camera.cameraZ * -232168375;
                        float cursorFrac = 1.0E-5F;
                        SortKeyComparator.resetFlag((byte) 67);
                        BitBuffer.drawTriangle(frustum.x, frustum.y, frustum.z, frustum.pitch, centerX, centerY, halfDiag, (byte) -28);
                        // intersect the mouse ray with the horizontal plane at the focus height
                        Vector3 planeNormal = ClientPreferences.obtainVector(0.0F, 1.0F, 0.0F, 1998995038);
                        float normalDot = Vector3.dot(planeNormal, GeometryUtil.scratchVector);
                        Vector3 projected;
                        // A ray almost parallel to the plane (absolute dot below 1e-5) has no
                        // usable hit, so no point and no heading entry result.
                        if (Math.abs(normalDot) < cursorFrac) {
                            planeNormal.returnToPool((byte) 90);
                            projected = null;
                        } else {
                            Vector3 cursorVec = ClientPreferences.obtainVector(cursorX, cursor, startTime, 1998995038);
                            Vector3 plusY = ClientPreferences.obtainVector(cursorVec.x, cursorVec.y - cursorY, cursorVec.z, 1998995038);
                            // The distance along the ray is t = -(originY - focusY) / dirY. For
                            // example, an origin at y 500, a focus at 100 and dirY -0.5 give t =
                            // 800. The point's y is then 500 + 800 × -0.5 = 100, which lies on the
                            // plane.
                            float t = -Vector3.dot(planeNormal, plusY) / normalDot;
                            planeNormal.returnToPool((byte) 76);
                            // A negative t puts the hit behind the ray origin, so it is dropped
                            // after the vectors taken so far are returned.
                            if (t < 0.0F) {
                                if (dummy == 0) {
                                    throw new IllegalStateException();
                                }
                                plusY.returnToPool((byte) 53);
                                cursorVec.returnToPool((byte) 93);
                                projected = null;
                            } else {
                                // The ray direction is copied into a pooled vector and scaled by
                                // t, so combined is origin plus t times direction, which is the
                                // hit point.
                                Vector3 offset = ChannelHandler.acquireVector(GeometryUtil.scratchVector, 515808655);
                                offset.scale(t, 491510060);
                                Vector3 withOffset = offset;
                                Vector3 combined = EntityQueue.addRangeCombined(cursorVec, withOffset, (byte) 10);
                                withOffset.returnToPool((byte) 65);
                                plusY.returnToPool((byte) 50);
                                cursorVec.returnToPool((byte) 83);
                                projected = combined;
                            }
                        }
                        Vector3 points = projected;
                        if (null != points) {
                            if (dummy == 0) {
                                throw new IllegalStateException();
                            }
                            // Direction from the local position, taken at focus height, to the hit
                            // point.
                            Vector3 cameraPos = ClientPreferences.obtainVector(client.localX * 2107480755, client.focusY * -1771009949, client.localY * -139590033, 1998995038);
                            Vector3 dirVec = ChannelHandler.acquireVector(points, 1781028013);
                            dirVec.subtract(cameraPos, (byte) 120);
                            Vector3 normalized = dirVec;
                            Vector3 angleVec = Mode2.combineVectors(Vector3.BACK, normalized, (byte) -49);
                            float dotProduct = Vector3.dotProduct(angleVec, Vector3.UP, (byte) 81);
                            float cross = Vector3.dot(Vector3.BACK, normalized);
                            // atan2 gives the heading in radians, in the range -π to π.
                            float angle = (float) Math.atan2(dotProduct, cross);
                            double angleAdjusted = (double) angle;
                            // Maps radians to 2048 units per turn, wrapped to 0..2047. For
                            // example, π/2 gives 512, and -π/4 gives -256, which & 2047 turns into
                            // 1792.
                            int yaw = (int) (angleAdjusted / 6.283185307179586 * 2048.0) & 2047;
                            int adjusted = yaw + 64;
                            // Adding 64 before dividing by 128 centres the sixteen sectors on
                            // multiples of 128. For example, 576 gives sector 4, 1856 gives sector
                            // 14, and 2000 wraps to 16, then sector 0.
                            int menuIndex = (adjusted & 2047) / 128;
                            MathUtil3.addMenuEntry(Strings.setHeadingText, "", 60, menuIndex, 0, 0, 0, false, channel, 2035755728);
                            // Returns the four vectors taken in this branch; each earlier branch
                            // returns its own before leaving, so every obtain stays paired with a
                            // release.
                            cameraPos.returnToPool((byte) 97);
                            normalized.returnToPool((byte) 93);
                            angleVec.returnToPool((byte) 38);
                            points.returnToPool((byte) 90);
                        }
                    }
                }
            }
            return;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("dq.mo(").append(')').toString());
        }
    }

    /**
     * Returns the tile height in the given view. When the scene's base chunks hold an entry for
     * the view's world index, it adds the scene tile height at the position read from that entry.
     */
    static int sumSpawnFlags(WorldViewImpl actor, int x, int y, int plane, int dummy) {
        try {
            int heightFlags = CollisionChecker.getTileHeight(actor, x, y, plane, (byte) 1);
            PathfindingEntity yamlScript = (PathfindingEntity) AsyncLoader.scene.baseChunks.get(actor.worldIndex * 1326880253);
            if (null != yamlScript) {
                if (dummy == 131570002) {
                    throw new IllegalStateException();
                }
                // Java evaluates arguments left to right, so the three reads from the entry happen
                // in the order written.
                heightFlags += CollisionChecker.getTileHeight(AsyncLoader.scene, yamlScript.readBits(2006552684), yamlScript.readByteValue((byte) 113), yamlScript.readVarInt(-1261334993), (byte) 1);
            }

            return heightFlags;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("dq.jb(").append(')').toString());
        }
    }

    /**
     * Returns the object's bounds reference directly; a null sceneObject throws
     * NullPointerException.
     */
    public static Bounds boundsOf(SceneObject sceneObject) {
        return sceneObject.bounds;
    }

    static boolean hasClientFlag(byte dummy) {
        try {
            // Tests the bit of value 4 in the scaled option flags; for example, a scaled value of
            // 6 gives true and 3 gives false.
            return 0 != (2119449893 * client.optionFlags & 4);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("dq.ju(").append(')').toString());
        }
    }
}
