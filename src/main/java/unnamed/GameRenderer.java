/*
 * Supplies a ReflectionLoader whose reach tests all accept just one target tile, held in highX and
 * lowY, together with static helpers for drawing and the camera. drawLine fills a thick line as
 * two triangles. updateCamera sets the camera's position and angles, either from locked sources or
 * from tracked scene points. updatePitchFloor eases the lowest pitch the following camera may use.
 * The remaining helpers mark a root component dirty, pick a world view and wrap resource bytes
 * according to their size.
 */
package unnamed;

public class GameRenderer extends ReflectionLoader {

    static final int DEFAULT_FLAG = 1;

    public static final int MAX_SIZE = 1024;

    static String lastLabel;
    /** Scene x of the point the camera faces while its angle is not locked, read times 253812281. */
    static int lookAtTargetX;
    /** Scene y of the point the camera faces while its angle is not locked, read times -1364486313. */
    static int lookAtTargetY;

    static final int ROW_COUNT = 7;

    /** The target tile, stored times the inverses of 850654573 and 977960119. */
    int highX;

    int lowY;

    /**
     * The direction is scaled to 16.16 fixed point per unit of the longer axis, and its
     * perpendicular times width, shifted right 17, gives the half-width offsets. For a horizontal
     * line with dx 10, dy 0 and width 4, normalX 65536 is negated and leftY and rightY both come
     * to -2, so the quad spans y0-2 to y0+2.
     */
    static final void drawLine(int x0, int y0, int x1, int y1, int color, int width, byte check) {
        try {
            int dx = x1 - x0;
            int dy = y1 - y0;
            int absDx;
            if (dx >= 0) {
                if (check == 0)
                    throw new IllegalStateException();
                absDx = dx;
            } else
                absDx = -dx;
            int absDy;
            if (dy >= 0) {
                if (check == 0)
                    throw new IllegalStateException();
                absDy = dy;
            } else
                absDy = -dy;
            int length = absDx;
            if (length < absDy) {
                if (check == 0)
                    throw new IllegalStateException();
                length = absDy;
            }
            // A zero-length line draws nothing and returns.
            if (length == 0) {
                if (check == 0)
                    throw new IllegalStateException();
                return;
            }
            int normalX = (dx << 16) / length;
            int normalY = (dy << 16) / length;
            if (normalY <= normalX) {
                if (check == 0)
                    return;
                normalX = -normalX;
            } else
                normalY = -normalY;
            int leftX = normalY * width >> 17;
            int rightX = 1 + normalY * width >> 17;
            int leftY = normalX * width >> 17;
            int rightY = 1 + normalX * width >> 17;
            // Only the start point is moved into viewport coordinates by subtracting the viewport
            // origin; the other corners follow through dx and dy.
            x0 -= client.viewportX * 2132590995;
            y0 -= client.viewportY * -1596910743;
            int ax = x0 + leftX;
            int bx = x0 - rightX;
            int cx = x0 + dx - rightX;
            int ex = x0 + dx + leftX;
            int ay = leftY + y0;
            int by = y0 - rightY;
            int cy = y0 + dy - rightY;
            int ey = leftY + (dy + y0);
            // The thick line is drawn as two triangles forming a quad
            Rasterizer.fillRectangle(ax, bx, cx);
            Rasterizer.drawTriangleShadedC(ay, by, cy, ax, bx, cx, 0.0F, 0.0F, 0.0F, color);
            Rasterizer.fillRectangle(ax, cx, ex);
            Rasterizer.drawTriangleShadedC(ay, cy, ey, ax, cx, ex, 0.0F, 0.0F, 0.0F, color);
        } catch (RuntimeException runtimeexception) {
            throw Mode3.wrapError(runtimeexception, "br.mi(" + ')');
        }
    }

    /**
     * Returns 2 whatever the arguments.
     */
    static int computeStep(int i, ScriptDefinition definition, boolean bool, byte check) {
        try {
            return 2;
        } catch (RuntimeException runtimeexception) {
            throw Mode3.wrapError(runtimeexception, "br.cs(" + ')');
        }
    }

    /**
     * Matches a single tile, the stored highX/lowY pair. Size and collision map are not
     * consulted.
     */
    @Override
    protected boolean canReachWall(int x, int y, int size, CollisionMap collisionmap) {
        return x == 850654573 * highX && 977960119 * lowY == y;
    }

    /**
     * Same single-tile test as canReachWall, repeated by the other canReach overrides.
     */
    @Override
    protected boolean canReachDecoration(int x, int y, int size, CollisionMap collisionmap) {
        return x == 850654573 * highX && 977960119 * lowY == y;
    }

    @Override
    protected boolean canReachObject(int x, int y, int size, CollisionMap collisionmap) {
        return x == 850654573 * highX && 977960119 * lowY == y;
    }

    /**
     * For a non-null manager, returns its world view for client.worldViewId.
     */
    public static WorldViewImpl getSceneObject(WorldViewManager manager)
    {
        if (manager == null)
        {
            return manager.getMainView();
        }
        return manager.getWorldView(client.worldViewId * 1276664445, -1373126023);
    }

    @Override
    protected boolean canReachArea(int x, int y, int size, CollisionMap collisionmap) {
        return x == 850654573 * highX && 977960119 * lowY == y;
    }

    @Override
    protected boolean canReachTile(int x, int y, int size, CollisionMap collisionmap) {
        return x == 850654573 * highX && 977960119 * lowY == y;
    }

    /**
     * Flags the widget's root slot in client.rootComponentDirty only when its group is the current
     * root group. A null widget is ignored, and otherwise b must be 2.
     */
    public static void markSelected(Actor3 widget, byte b) {
        try {
            if (widget != null) {
                if (b != 2) {
                    throw new IllegalStateException();
                }
                if (client.rootGroupId * -1735642619 == widget.groupId * 817168159) {
                    if (b != 2) {
                        throw new IllegalStateException();
                    }
                    client.rootComponentDirty[-1518473373 * widget.rootIndex] = true;
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw Mode3.wrapError(runtimeexception, new StringBuilder().append("br.nk(").append(')').toString());
        }
    }

    /**
     * The same single-tile test as the canReach methods; when x matches, check must be below
     * 529862177 or an IllegalStateException is thrown and wrapped.
     */
    @Override
    protected boolean checkAccess(int x, int y, int size, CollisionMap collisionmap, int check) {
        try {
            if (x == 850654573 * highX) {
                if (check >= 529862177)
                    throw new IllegalStateException();
                if (977960119 * lowY == y) {
                    if (check >= 529862177)
                        throw new IllegalStateException();
                    return true;
                }
            }
            return false;
        } catch (RuntimeException runtimeexception) {
            throw Mode3.wrapError(runtimeexception, "br.al(" + ')');
        }
    }

    /**
     * With the position unlocked, the viewport is clamped toward the chunk centers of two tracked
     * values, at the ground height there minus the focus offset. With it locked, a source supplies
     * x and z. y is then either the source's own value or the tile height minus it, as
     * cameraAbsoluteHeight selects. Each source is advanced after it is read, and the angle step
     * below aims from the camera values set here.
     */
    static final void updateCamera(byte i) {
        try {
            if (!client.cameraPositionLocked) {
                int chunkX = PackedCoord.chunkCenter(1249372231 * WorldViewManager.sharedCount, -908395314);
                int chunkY = PackedCoord.chunkCenter(1054088091 * WidgetOpcode.counter, -1615330840);
                FileCache.clampViewport(chunkX, CollisionChecker.getTileHeight(AsyncLoader.scene, chunkX, chunkY, AsyncLoader.scene.plane * -978921491, (byte) 1) - client.focusHeightOffset * -1075704077, chunkY, -801758302);
            } else if (client.cameraPositionSource != null) {
                if (i >= 16)
                    return;
                ClientHolder2.cameraX = client.cameraPositionSource.getX((byte) 0) * -1880487343;
                Camera.cameraZ = client.cameraPositionSource.getZ((byte) 31) * 519556601;
                if (client.cameraAbsoluteHeight) {
                    if (i >= 16)
                        return;
                    Camera.cameraY = client.cameraPositionSource.getY(-170491900) * -620482335;
                } else
                    Camera.cameraY = ((CollisionChecker.getTileHeight(AsyncLoader.scene, 1252753073 * ClientHolder2.cameraX, -232168375 * Camera.cameraZ, -978921491 * AsyncLoader.scene.plane, (byte) 1) - client.cameraPositionSource.getY(-170491900)) * -620482335);
                client.cameraPositionSource.advance(1576124590);
            }
            if (!client.cameraAngleLocked) {
                if (i >= 16)
                    return;
                // Unlocked angles face the look-at point. Pitch is the atan2 of the height gap
                // over the flat distance, and yaw is the negated atan2 of dx over dz. A gap of 512
                // over a distance of 512 gives pitch 255, because the product just under 256 is
                // truncated. dx 512 with dz 0 gives yaw -511, masked to 1537.
                int targetX = PackedCoord.chunkCenter(253812281 * lookAtTargetX, -1407584261);
                int targetY = PackedCoord.chunkCenter(-1364486313 * lookAtTargetY, -1743175905);
                int pitch = CollisionChecker.getTileHeight(AsyncLoader.scene, targetX, targetY, -978921491 * AsyncLoader.scene.plane, (byte) 1) - -648383669 * MapElementDefinition.counter;
                int dx = targetX - 1252753073 * ClientHolder2.cameraX;
                int pitchDelta = pitch - -562752735 * Camera.cameraY;
                int dz = targetY - Camera.cameraZ * -232168375;
                // Angles are in 2048 units per full turn
                int pitchAngle = (int) (Math.atan2(pitchDelta, (int) Math.sqrt(dx * dx + dz * dz)) * 325.9490051269531);
                int correctedPitch = pitchAngle & 0x7ff;
                int yawAngle = (int) (Math.atan2(dx, dz) * -325.9490051269531);
                BufferStrings.updateCamera(correctedPitch, yawAngle & 0x7ff, 1954621119);
            } else {
                // A locked pitch from its source is clamped to 128..383, and a locked yaw is
                // masked to 0..2047; both are stored scaled.
                if (client.cameraPitchSource != null) {
                    if (i >= 16)
                        return;
                    Camera.pitch = client.cameraPitchSource.getValue(842089418) * -680578115;
                    Camera.pitch = Math.min(Math.max(-406904939 * Camera.pitch, 128), 383) * -680578115;
                    client.cameraPitchSource.advance(-168098177);
                }
                if (null != client.cameraYawSource) {
                    if (i >= 16)
                        throw new IllegalStateException();
                    Font2.cameraYaw = ((client.cameraYawSource.getValue(842089418) & 0x7ff) * 1968509423);
                    client.cameraYawSource.advance(1370001777);
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw Mode3.wrapError(runtimeexception, new StringBuilder().append("br.iw(").append(')').toString());
        }
    }

    /**
     * The floor of the following camera's pitch (client.maxYaw, read divided by 256): the most
     * the ground within four tiles of the camera's focus lies below the focus tile, times 192,
     * kept in 32768..98048 (pitch 128..383), eased there by a 24th of the way up or an 80th down.
     */
    static void updatePitchFloor() {
        WorldViewImpl view = AsyncLoader.scene;
        int plane = view.plane * -978921491;
        int focusX = Font2.sourceX * -707976655;
        int focusY = ArchiveDecoder.instanceCount * -2131519623;
        // Shifting by 7 turns scene units into tiles of 128, so a focus x of 6464 lands on tile
        // 50.
        int tileX = focusX >> 7;
        int tileY = focusY >> 7;
        int focusHeight = CollisionChecker.getTileHeight(view, focusX, focusY, plane, (byte) 1);
        int drop = 0;
        // The bounds keep the 9 by 9 window around the focus inside tile indices 0 to 103. Nearer
        // an edge the search is skipped and drop stays 0, which puts the floor at 32768.
        if (tileX > 3 && tileY > 3 && tileX < 100 && tileY < 100) {
            for (int x = tileX - 4; x <= tileX + 4; ++x) {
                for (int y = tileY - 4; y <= tileY + 4; ++y) {
                    // A bridge tile (bit 2 on plane 1) is walked on one plane up.
                    int level = plane < 3 && (view.settings[1][x][y] & 2) == 2 ? plane + 1 : plane;
                    // drop starts at 0, so tiles whose height exceeds focusHeight never make it
                    // negative.
                    drop = Math.max(drop, focusHeight - view.heights[level][x][y]);
                }
            }
        }
        // Example: a drop of 100 gives 19200, which is raised to 32768; a drop of 600 gives
        // 115200, which is cut to 98048.
        int floor = Math.min(Math.max(drop * 192, 32768), 98048);
        int current = client.maxYaw * 1875437039;
        // From 32768 toward 56768 the step is 24000/24 = 1000, and from 98048 toward 32768 it is
        // -65280/80 = -816. Integer division stops the easing once current is within 23 below or
        // 79 above the floor.
        current += (floor - current) / (floor > current ? 24 : 80);
        client.maxYaw = current * 424470799;
    }

    /**
     * Shifts i right by 4 without sign extension and masks it with the scaled
     * Config2.MASK_SCALE_A; check is ignored.
     */
    public static int extractBits(int i, int check) {
        try {
            return i >>> 4 & -1437594587 * Config2.MASK_SCALE_A;
        } catch (RuntimeException runtimeexception) {
            throw Mode3.wrapError(runtimeexception, "br.ab(" + ')');
        }
    }

    GameRenderer() {
    }

    /**
     * A null array gives null, and an array over 136 bytes is written into a new NativeBuffer that
     * is returned as Bytes. On both of those paths i must exceed 397408860. A shorter array comes
     * back through Compressor.copyBytes when bool is set, and as the same array otherwise. For
     * example, a 200-byte input yields a NativeBuffer, and a 100-byte one with bool false yields
     * itself.
     */
    public static Object decodeResource(byte[] bs, boolean bool, int i) {
        try {
            if (bs == null) {
                if (i <= 397408860)
                    throw new IllegalStateException();
                return null;
            }
            if (bs.length > 136) {
                if (i <= 397408860)
                    throw new IllegalStateException();
                Bytes buffer = new NativeBuffer();
                buffer.writeBytes(bs, -223658194);
                return buffer;
            }
            if (bool)
                return Compressor.copyBytes(bs, 1553970929);
            return bs;
        } catch (RuntimeException runtimeexception) {
            throw Mode3.wrapError(runtimeexception, "br.al(" + ')');
        }
    }
}
