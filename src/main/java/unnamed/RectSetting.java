/*
 * Holds a rectangle as a FrameNode entry. Origin x and y are read as big-endian ints, then width
 * and height as one unsigned byte each. Each field is stored times a constant and scaled by a
 * second constant when passed to Buffer2.writeRect. All five read variants and all four write
 * variants do the same work. The two static helpers act on the client's world views:
 * clearSceneEntities drops tracked players and removes one world view, and broadcastToChildren
 * passes a position to every queued AmbientSoundArea.
 */
package unnamed;

import java.util.Iterator;

public class RectSetting extends FrameNode {

    int height;

    final FontLoader frameSet;

    int originY;

    static void clearSceneEntities(int worldViewId, int guard) {
        try {
            WorldViewImpl worldView = client.worldViews.getWorldView(worldViewId, -866066267);
            // An unknown world view id returns without touching players or world views.
            if (null == worldView) {
                if (guard == 1583924598) {
                    throw new IllegalStateException();
                }
                return;
            }

            // The player count is stored scaled and multiplied back here. Each active index is
            // looked up in this world view's players before being removed from playerIndices.
            for (int i = 0; i < client.playerIndices.playerCount * 79798673; ++i) {
                if (guard == 1583924598) {
                    throw new IllegalStateException();
                }
                int index = client.playerIndices.activeIndices[i];
                client.playerIndices.removeEntity((Player) worldView.players.get(index));
            }

            // Removal comes after the loop because the loop reads worldView.players, which must
            // still be reachable.
            WorldViewManager.removeWorldViewStatic(client.worldViews, worldViewId, -1559351787);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "fz.lo(" + ')');
        }
    }

    int width;

    static void broadcastToChildren(PathfindingEntity entity, int x, int y, int plane, int range, byte guard) {
        try {
            Iterator iterator = client.worldViews.iterator();

            while (iterator.hasNext()) {
                if (guard == 1) {
                    throw new IllegalStateException();
                }
                WorldViewImpl worldView = (WorldViewImpl) iterator.next();

                AmbientSoundArea area;
                // Each step calls getEventQueueAt afresh, then first() or next(), so the walk
                // relies on the queue keeping its own cursor between calls.
                for (area = (AmbientSoundArea) worldView.getEventQueueAt(969255450).first(); area != null; area = (AmbientSoundArea) worldView.getEventQueueAt(969255450).next()) {
                    if (guard == 1) {
                        return;
                    }
                    // Every area in every world view gets the same entity, position, plane and
                    // range.
                    area.updateVolumeAt(entity, x, y, plane, range, -182298156);
                }
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "fz.al(" + ')');
        }
    }

    int originX;

    @Override
    void writeFrame(Buffer2 writer, int guard) {
        try {
            // Fields go to writeRect as origin x, origin y, width and height, the order the
            // readers consume them in.
            Buffer2.writeRect(writer, this.originX * -1863327413, this.originY * -75714889, -734796741 * this.width, 1594262163 * this.height, 1779613783);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "fz.ab(" + ')');
        }
    }

    @Override
    void readShort(Buffer3 buffer) {
        // Two ints come before two bytes, and changing this order in any reader breaks its match
        // with the writers.
        this.originX = buffer.readIntBE((byte) 5) * -1675124637;
        this.originY = buffer.readIntBE((byte) 5) * -956723449;
        this.width = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * -1662954253;
        this.height = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * -1287197797;
    }

    @Override
    void readByte(Buffer3 buffer) {
        this.originX = buffer.readIntBE((byte) 5) * -1675124637;
        this.originY = buffer.readIntBE((byte) 5) * -956723449;
        this.width = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * -1662954253;
        this.height = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * -1287197797;
    }

    RectSetting(FontLoader frameSet) {
        this.frameSet = frameSet;
    }

    @Override
    void readLong(Buffer3 buffer) {
        this.originX = buffer.readIntBE((byte) 5) * -1675124637;
        this.originY = buffer.readIntBE((byte) 5) * -956723449;
        this.width = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * -1662954253;
        this.height = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * -1287197797;
    }

    @Override
    void writeHeader(Buffer2 writer) {
        Buffer2.writeRect(writer, this.originX * -1863327413, this.originY * -75714889, -734796741 * this.width, 1594262163 * this.height, -1375893865);
    }

    @Override
    void writeLong(Buffer2 writer) {
        // Same values as writeFrame, with only the trailing argument differing.
        Buffer2.writeRect(writer, -1863327413 * this.originX, this.originY * -75714889, -734796741 * this.width, 1594262163 * this.height, 378321139);
    }

    @Override
    void writeInt(Buffer2 writer) {
        Buffer2.writeRect(writer, this.originX * -1863327413, this.originY * -75714889, -734796741 * this.width, this.height * 1594262163, -422343574);
    }

    @Override
    void readFrame(Buffer3 buffer, int guard) {
        try {
            this.originX = buffer.readIntBE((byte) 5) * -1675124637;
            this.originY = buffer.readIntBE((byte) 5) * -956723449;
            this.width = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * -1662954253;
            this.height = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * -1287197797;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "fz.al(" + ')');
        }
    }

    @Override
    void readInt(Buffer3 buffer) {
        this.originX = buffer.readIntBE((byte) 5) * -1675124637;
        this.originY = buffer.readIntBE((byte) 5) * -956723449;
        this.width = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * -1662954253;
        this.height = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * -1287197797;
    }

}
