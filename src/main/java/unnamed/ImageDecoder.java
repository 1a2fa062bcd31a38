/*
 * Turns encoded image bytes into Sprite pixel arrays, applies an entity-update packet to a world
 * view, rebuilds the music player's task queue from a list of requests, and adds spawn entries to
 * the shared scene. Image decoding goes through ImageIO under a class-wide lock and then
 * PixelGrabber, and failures become an empty sprite rather than an exception. The packet reader
 * and the music builder both change shared state: the world view's zone cache and entity table,
 * and the MusicPlayer slot and task lists. Each must run its steps in the order laid out.
 * RuntimeExceptions from the larger methods are rethrown through Mode3.wrapError with a short
 * method tag.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.imageio.ImageIO;

/**
 * Holds only static members; the constructor below refuses to create instances.
 */
public class ImageDecoder {
    static final int maxZoomLevel = 90;
    static final int frameDelay = 57;
    static final int fadeSteps = 14;
    static final int spawnLimit = 10;

    /**
     * Passes its arguments, except extra, to addOrUpdateEntry for AsyncLoader.scene with no option
     * strings; a RuntimeException is rethrown wrapped with a method tag.
     */
    static void addSpawn(int x, int y, int level, int type, int size, short icon, int duration, short sound, int mapIcon, int mapSize, int extra){
        try{
            MouseInputHandler.addOrUpdateEntry(AsyncLoader.scene, x, y, level, type, size, icon, duration, sound, (String[]) null, mapIcon, mapSize, 1900381948);
        }catch(RuntimeException runtimeException){
            throw Mode3.wrapError(runtimeException, "bo.ks(" + ')');
        }
    }

    /**
     * Decodes bytes in any format ImageIO can read into a sprite of packed ARGB ints in row-major
     * order. With scansize width, pixel (x, y) lands at y * width + x, so in a 3x2 image pixel (2,
     * 1) is index 5. An unreadable format (null image), an IOException or an interrupted grab all
     * yield an empty 0x0 sprite, never null.
     */
    public static final Sprite decodeImage(byte[] bytes){
        BufferedImage image = null;
        try {
            // Reads are serialized on ImageIO.class, so concurrent callers never run ImageIO.read
            // at the same time.
            synchronized (ImageIO.class) {
                image = ImageIO.read(new ByteArrayInputStream(bytes));
            }
            if (null != image) {
                int width = image.getWidth();
                int height = image.getHeight();
                int[] pixels = new int[width * height];
                PixelGrabber grabber = new PixelGrabber(image, 0, 0, width, height, pixels, 0, width);
                grabber.grabPixels();
                return new Sprite(pixels, width, height);
            }
        } catch (IOException e) {
        } catch (InterruptedException e) {
        }
        // Reached on a null image or a caught exception; callers get a zero-sized sprite instead
        // of null.
        return new Sprite(0, 0);
    }

    static {
        // Turns off ImageIO's temporary-file cache, so reads from the in-memory streams here are
        // buffered in memory only.
        ImageIO.setUseCache(false);
    }

    /**
     * Throws on construction, so the class is used only through its static members.
     */
    ImageDecoder() throws Throwable {
        throw new Error();
    }

    /**
     * Returns the element at index in table.entries cast to TableEntry; an element of another type
     * fails with ClassCastException.
     */
    public static TableEntry getEntry(EntryTable table, int index) {
        return (TableEntry) table.entries.get(index);
    }

    /**
     * Same decoding as decodeImage, step for step: a locked ImageIO.read, a row-major PixelGrabber
     * copy, and an empty 0x0 sprite on any failure.
     */
    public static final Sprite readSprite(byte[] bytes){
        BufferedImage image = null;
        try {
            synchronized (ImageIO.class) {
                image = ImageIO.read(new ByteArrayInputStream(bytes));
            }
            if (null != image) {
                int width = image.getWidth();
                int height = image.getHeight();
                int[] pixels = new int[width * height];
                PixelGrabber grabber = new PixelGrabber(image, 0, 0, width, height, pixels, 0, width);
                grabber.grabPixels();
                return new Sprite(pixels, width, height);
            }
        } catch (IOException e) {
        } catch (InterruptedException e) {
        }
        return new Sprite(0, 0);
    }

    /**
     * Syncs the world view's tracked entities with a packet. The leading byte says how many
     * previously tracked ids remain, and ids past that count are dropped. Each remaining id gets
     * an update type byte, and the rest of the packet creates new entities. For example, with
     * tracked ids 7, 12 and 30 and a count of 2, entity 30 is cleared and unlinked. A type 0 for 7
     * then removes it and a type 2 for 12 moves it, so only 12 is written back before any new ids.
     * An updateFlags of 30 or less throws at a reached guard, except the type 0 guard, which
     * returns.
     */
    static void readEntityUpdate(WorldViewImpl worldView, CipheredPacketBuffer buffer, byte updateFlags) {
        try {
            int newCount = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
            if (newCount < IntStack.size(worldView.zoneCache, -1632193794)) {
                if (updateFlags <= 30) {
                    throw new IllegalStateException();
                }
                // Tail entries from newCount up to the current size are no longer tracked: their
                // scene entries are cleared and any matching entity is unlinked.
                for (int i = newCount; i < IntStack.size(worldView.zoneCache, -1632193794); ++i) {
                    if (updateFlags <= 30) {
                        throw new IllegalStateException();
                    }
                    int entityId = worldView.zoneCache.readAt(i, (short) 222);
                    RectSetting.clearSceneEntities(entityId, 1521413573);
                    PathfindingEntity entity = (PathfindingEntity) worldView.baseChunks.get(entityId);
                    if (entity != null) {
                        if (updateFlags <= 30) {
                            throw new IllegalStateException();
                        }
                        entity.unlinkNode();
                    }
                }
            }

            // The count may only shrink or stay equal; a count above the tracked size aborts the
            // packet with a wrapped RuntimeException.
            if (newCount > IntStack.size(worldView.zoneCache, -1632193794)) {
                if (updateFlags <= 30) {
                    throw new IllegalStateException();
                }
                throw new RuntimeException("");
            }
            // Reset before the loop below writes back the ids that stay, while that loop still
            // reads the old ids by index through readAt.
            worldView.zoneCache.reset(784998682);
            // One scratch Position is reused for every decoded move in this packet.
            Position position = new Position();

            for (int i = 0; i < newCount; ++i) {
                if (updateFlags <= 30) {
                    throw new IllegalStateException();
                }
                int entityId = worldView.zoneCache.readAt(i, (short) 222);
                PathfindingEntity entity = (PathfindingEntity) worldView.baseChunks.get(entityId);
                // Update types: 0 removes the entity, 1 keeps it where it is, 2 decodes a position
                // and moves along a route, and any other value decodes a position and resets the
                // entity to it.
                int updateType = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
                if (0 == updateType) {
                    RectSetting.clearSceneEntities(entityId, -1311359035);
                    if (entity != null) {
                        if (updateFlags <= 30) {
                            return;
                        }
                        entity.unlinkNode();
                    }
                } else {
                    // Every non-zero type keeps the id tracked, including type 1, which reads
                    // nothing more from the buffer.
                    worldView.zoneCache.setAt(entityId, -2032746726);
                    if (1 != updateType) {
                        if (updateFlags <= 30) {
                            throw new IllegalStateException();
                        }
                        // The scratch position first becomes a copy of the entity's resolved
                        // location, and decodeRecord then reads into that copy.
                        Position.copyInto(position, PathfindingEntity.resolveLocation(entity, 1904559776), (short) 27818);
                        WindowScheduler.decodeRecord(buffer, position, 1064399924);
                        if (updateType == 2) {
                            if (updateFlags <= 30) {
                                throw new IllegalStateException();
                            }
                            entity.moveAlongRoute(position, (byte) -12);
                        } else {
                            entity.resetPosition(position, (short) -256);
                        }
                    }
                }
            }

            // the rest of the packet adds new entities
            while (buffer.bytesRemaining(client.packetWriter.packetSize * -404162649, -945525384) > 0) {
                if (updateFlags <= 30) {
                    throw new IllegalStateException();
                }
                // Each new entry is read in this order: an unsigned short id, two size bytes, a
                // signed short definition id, a position record and a one-byte context id.
                int entityId = buffer.readUShortAlt(925143347);
                worldView.zoneCache.setAt(entityId, -2032746726);
                int sizeX = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
                int sizeY = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
                // Sizes are multiplied by 8 for the new world view, so bytes 2 and 3 give a 16 by
                // 24 view; it is created with sync OFF at the current quality level.
                WorldViewImpl newWorldView = WorldViewManager.createWorldView(client.worldViews, entityId, sizeX * 8, sizeY * 8, FriendManager.cachedSender.getQualityLevelChecked(-228107546), SyncState.OFF, (byte) 45);

                PathfindingEntity entity = new PathfindingEntity(entityId, newWorldView);
                // Registered under its id in baseChunks, so later packets find it through the
                // tracked ids.
                worldView.baseChunks.putEntry(entity, entityId);
                entity.ordinalId = entityId * -1076171107;
                entity.targetPlayerId = worldView.worldIndex * 1551046841;
                entity.setDestination(MapRegion.loadDefinition(buffer.readShortSigned(1211282179), (byte) -74), 1409299948);

                Position currentPosition = entity.currentPosition;
                // The position is set to chunk-local 0 on plane 0 before decoding, so the record
                // is read onto a known origin instead of leftover values.
                currentPosition.setPosition(PackedCoord.chunkToLocal(0, -751624576), PackedCoord.chunkToLocal(0, -751624576), -1229969979);
                currentPosition.setPosY(0, 1397338774);
                currentPosition.setPlane(0, (byte) -108);
                WindowScheduler.decodeRecord(buffer, currentPosition, 859240387);
                // Moves the entity along its route to its own freshly decoded position.
                entity.moveAlongRoute(entity.currentPosition, (byte) 58);
                PathfindingEntity.setContextStatic(entity, (Mode3) ZoneList.findById(ModeType2.toCodeArray((byte) 52), Buffer3.readUnsignedByteStatic(buffer, (byte) 5), (byte) -115), -1738804664);
            }
        } catch (RuntimeException runtimeException) {
            throw Mode3.wrapError(runtimeException, "bo.li(" + ')');
        }
    }

    /**
     * Rebuilds MusicPlayer's request lists and task queue. An empty layers list returns before
     * anything is cleared. Otherwise the active slots and tasks are cleared, and the selected
     * slots too unless skipFlag is set. Each request with a set archive and file is kept. If any
     * remain, fade timings are stored and a load sequence is queued. verifyCheck must hold one
     * fixed value; any other value throws IllegalStateException at the checks reached, or returns
     * at the final empty check.
     */
    public static void buildRenderLayers(ArrayList layers, int firstCounter, int secondCounter, int thirdCounter, int fourthCounter, boolean skipFlag, int verifyCheck) {
        try {
            if (layers.isEmpty()) {
                return;
            }

            MusicPlayer.activeSlots.clear();
            MusicPlayer.tasks.clear();
            ConditionEvaluator.updateListeners(skipFlag, 1329065212);

            if (!skipFlag) {
                if (verifyCheck != -1379003321){
                    throw new IllegalStateException();
                }
                MusicPlayer.selectedSlots.clear();
            }

            Iterator layerIter = layers.iterator();
            while (layerIter.hasNext()) {
                if (verifyCheck != -1379003321) {
                    throw new IllegalStateException();
                }
                JingleRequest layer = (JingleRequest) layerIter.next();
                // A request counts only when its scaled archive id is not -1.
                if (layer.archiveId * -1905748077 != -1) {
                    if (verifyCheck != -1379003321) {
                        throw new IllegalStateException();
                    }
                    // requests without a file are skipped
                    if (-1 == -25074317 * layer.fileId) {
                        if (verifyCheck != -1379003321) {
                            throw new IllegalStateException();
                        }
                        continue;
                    }
                    // With skipFlag set, the selected list keeps its old contents and only the
                    // active list is refilled.
                    if (!skipFlag) {
                        if (verifyCheck != -1379003321) {
                            throw new IllegalStateException();
                        }
                        MusicPlayer.selectedSlots.add(layer);
                    }
                    MusicPlayer.activeSlots.add(layer);
                }
            }
            // When no request was usable the task queue stays empty, so nothing is scheduled.
            if (MusicPlayer.activeSlots.isEmpty()) {
                if (verifyCheck != -1379003321) {
                    return;
                }
                return;
            }
            MusicPlayer.setFadeTimes(firstCounter, secondCounter, thirdCounter, fourthCounter);
            // Queue order: add request, load song, then either the fade cross-over or a plain
            // delay followed by the fade-in.
            MusicPlayer.tasks.add(new AddRequestTask((BaseTask) null));
            MusicPlayer.tasks.add(new LoadSongTask((BaseTask) null, MusicPlayer.sprites, FrameNode.logger, HttpResponse.cacheFallback));
            ArrayList task1List = new ArrayList();
            // The fade-in action, held in a one-element list that both branches below reuse.
            task1List.add(new BufferUtil2(new ActionA((BaseTask) null, 0, true, 2009020853 * MusicPlayer.fadeInDuration)));
            ArrayList task2List;
            ArrayList task4List;
            // When slots already hold something, two parts go into one concurrent task: the
            // fade-in after fadeInDelay, and a clear of the collected entries with fade-out after
            // fadeOutDelay. Otherwise the fade-in simply runs after the delay.
            if (!MusicPlayer.slots.isEmpty()) {
                if (verifyCheck != -1379003321) {
                    throw new IllegalStateException();
                }
                task2List = new ArrayList();
                task2List.add(new CountAccumulator(new ConcurrentMidiTask((BaseTask) null, task1List), MusicPlayer.fadeInDelay * -410295905));
                task4List = WorldMapElement.collectEntries((byte) -126);
                task2List.add(new CountAccumulator(new ActionC(new ClearRequestTask((BaseTask) null, task4List), 0, false, -1187913633 * MusicPlayer.fadeOutDuration), -1172703077 * MusicPlayer.fadeOutDelay));
                MusicPlayer.tasks.add(new ConcurrentMidiTask((BaseTask) null, task2List));
            } else {
                MusicPlayer.tasks.add(new CountAccumulator((BaseTask) null, -410295905 * MusicPlayer.fadeInDelay));
                MusicPlayer.tasks.add(new ConcurrentMidiTask((BaseTask) null, task1List));
            }
        } catch (RuntimeException runtimeException) {
            throw Mode3.wrapError(runtimeException, "bo.ac(" + ')');
        }
    }
}
