/*
 * Keeps a bounded table of pending sound-effect plays in parallel static arrays, one index per
 * slot, and walks that table on each update call to load, place and start each sound. Producers
 * append one slot at the end through insertEntry after checking capacity and the relevant volume
 * setting. The update methods count each slot's delay down, load its sample, and derive a volume
 * from the camera's distance to the slot's packed tile position. They then hand a playable source
 * to EntityQueue.sharedCache and compact the arrays as slots expire. Every slot array must be
 * written and shifted together, because a slot is only the same index across all of them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class ProjectileQueue {
    /**
     * Per-slot value whose low five bits, minus one and converted by PackedCoord.chunkToLocal,
     * give the distance within which a positional sound plays at full area volume; a negative
     * result is clamped to zero.
     */
    static final int[] damageRanges;
    /**
     * Length of every slot array. Producers refuse new entries once the live count reaches it, but
     * addEntry and insertEntry themselves do not check it.
     */
    static final int MAX_ENTRIES = 50;
    /**
     * Loaded sample per slot, null until the first update that manages to load it.
     */
    static final LoadedSound[] models = new LoadedSound[MAX_ENTRIES];
    /**
     * Value passed to client.worldViews.getWorldView and WorldViewManager.getSceneStatic for the
     * slot; the spawn and queueEffect methods store a product of worldIndex here,
     * queueGlobalEffect stores -1.
     */
    static final int[] actorIds;
    /**
     * Third argument to matchesTarget for the slot; it only decides the result when the slot's
     * scene is non-null and differs from the current scene data.
     */
    static final boolean[] pointerFlags;
    /**
     * Per-slot countdown in update calls. It goes negative when the sound is due and is set far
     * below zero after the slot plays or is skipped. The slot is removed once a decrement takes it
     * below -10.
     */
    static final int[] delays;
    /**
     * The value handed to setLoops on the created source is one less than this, so a stored 1
     * becomes 0.
     */
    static final int[] volumes;
    /**
     * Group id in ArchiveStore.soundEffects; the update pass loads the file whose index is one
     * less than getFileCount for this id.
     */
    static final int[] fileIds;
    /**
     * Packed placement: bits 16-23 hold the x chunk coordinate, bits 8-15 the y coordinate and the
     * low byte the audible range, each read back with & 0xFF. A value of 0 marks a non-positional
     * sound that plays at the plain sound-effect volume.
     */
    static final int[] packedColors;
    /**
     * Live-slot counter kept in scaled form: every read multiplies it by -1498051649 to get the
     * number of live slots, which is also the next free index. Inserts and removals change it by
     * adding or subtracting 272917567.
     */
    static int count;

    static final int STATE_MASK = 32;
    static String tag;

    static {
        // All slot arrays share the MAX_ENTRIES length, so one index addresses the same slot in
        // each.
        damageRanges = new int[MAX_ENTRIES];
        actorIds = new int[MAX_ENTRIES];
        packedColors = new int[MAX_ENTRIES];
        delays = new int[MAX_ENTRIES];
        volumes = new int[MAX_ENTRIES];
        fileIds = new int[MAX_ENTRIES];
        pointerFlags = new boolean[MAX_ENTRIES];
        count = 0;
    }

    /**
     * Writes one slot at the current end and then advances count. There is no capacity check here,
     * so callers must confirm the live count is below MAX_ENTRIES; otherwise the array writes
     * throw ArrayIndexOutOfBoundsException. r and g are shifted into bits 16 and 8 and b is added
     * into the low byte: r=3, g=5, b=10 packs to 0x03050A.
     */
    static void addEntry(int actorId, int fileId, int r, int g, int b, int damageRange, int volume, int delay,
                             boolean pointerFlag) {
        actorIds[count * -1498051649] = actorId;
        // Cleared because removal shifts slots down without clearing the old last slot, so a
        // reused index can still hold an earlier sample.
        models[-1498051649 * count] = null;
        packedColors[-1498051649 * count] = b + (r << 16) + (g << 8);
        fileIds[-1498051649 * count] = fileId;
        volumes[-1498051649 * count] = volume;
        delays[count * -1498051649] = delay;
        damageRanges[-1498051649 * count] = damageRange;
        pointerFlags[count * -1498051649] = pointerFlag;
        // Advanced only after every field is written, since the update loops read slots up to this
        // bound.
        count += 272917567;
    }

    /**
     * Runs one tick of the sound table: each live slot's delay drops by one, expired slots are
     * removed in place, missing samples are loaded, and due slots get a volume and a source before
     * being marked finished. Afterwards it may restart music when client.pendingMusicRestart is
     * set. A slot plays at most once, because after it plays or is skipped its delay is set to
     * -100, and the next decrement to -101 removes it.
     */
    static void updateEntriesAlt() {
        // The bound is recomputed on every iteration because removals shrink count inside the
        // loop.
        for (int index = 0; index < -1498051649 * count; index++) {
            // Decrementing before the checks means a slot queued with delay 0 is already due, at
            // -1, on its first tick.
            delays[index]--;
            if (delays[index] < -10) {
                // expired: drop the entry and shift the rest down
                int removeIndex = index;
                // count shrinks before the shift, so the copy loop stops at the new last slot;
                // slot shift + 1 is at most the old last index, so no read goes past the live
                // range.
                count -= 272917567;
                for (int shift = removeIndex; shift < -1498051649 * count; shift++) {
                    actorIds[shift] = actorIds[shift + 1];
                    models[shift] = models[shift + 1];
                    packedColors[shift] = packedColors[1 + shift];
                    fileIds[shift] = fileIds[shift + 1];
                    volumes[shift] = volumes[1 + shift];
                    delays[shift] = delays[shift + 1];
                    damageRanges[shift] = damageRanges[shift + 1];
                    pointerFlags[shift] = pointerFlags[1 + shift];
                }
                // Steps back so the loop increment revisits this index, which now holds the slot
                // that followed the removed one.
                index--;
            } else {
                LoadedSound model = models[index];
                // Loading is retried on every tick until it succeeds. A delay-0 slot that never
                // loads gets load attempts on ticks 1 to 10 and is removed unplayed on tick 11,
                // when its delay reaches -11.
                if (model == null) {
                    int fileId = ArchiveStore.soundEffects.getFileCount(fileIds[index], 747030577) - 1;
                    LoadedSound loadedSound = (LoadedSound) null;
                    model = LoadedSound.load(ArchiveStore.soundEffects, fileIds[index], fileId);
                    if (model == null) {
                        continue;
                    }

                    // The trimLeadingSilence result is added to the delay only on the tick the
                    // sample loads; later ticks find models[index] set and skip this.
                    delays[index] += LoadedSound.trimLeadingSilence(model);
                    models[index] = model;
                }

                // A loaded sample that is not yet due just waits; only negative delays reach the
                // volume calculation.
                if (delays[index] < 0) {
                    int volume;
                    // A packed value of 0 skips all positional work and uses the raw sound-effect
                    // volume; any nonzero value goes through the distance path.
                    if (0 != packedColors[index]) {
                        // The low byte, converted by PackedCoord.chunkToLocal, is the cut-off
                        // distance: at or beyond it the slot is skipped, and the falloff below
                        // reaches zero there.
                        int divisor = PackedCoord.chunkToLocal(packedColors[index] & 0xFF, -751624576);
                        int packedX = packedColors[index] >> 16 & 0xFF;
                        int packedY = packedColors[index] >> 8 & 0xFF;
                        int actorId = actorIds[index];
                        // Looks up a position in the slot's world view at the unpacked x and y,
                        // then converts its x and z back to chunk units.
                        Vector3 tileModel = Category.getTileModelAt(client.worldViews.getWorldView(actorId, -698640727), PackedCoord.chunkToLocal(packedX, -751624576), PackedCoord.chunkToLocal(packedY, -751624576), -133071816);
                        int chunkX = PackedCoord.localToChunk((int) tileModel.x, (byte) -68);
                        int chunkZ = PackedCoord.localToChunk((int) tileModel.z, (byte) -6);
                        // Both Vector3 objects go back to their pool right after the needed
                        // coordinates are copied into ints.
                        tileModel.returnToPool((byte) 22);
                        Vector3 cam = client.worldViews.buildRenderInfoAt(1085453485);
                        // Per-axis gap between the chunk centre and the camera render position;
                        // adding dx and dz gives a Manhattan distance, not a Euclidean one.
                        int dx = Math.abs(PackedCoord.chunkCenter(chunkX, 1313572284) - (int) cam.x);
                        int dz = Math.abs(PackedCoord.chunkCenter(chunkZ, -82750328) - (int) cam.z);
                        cam.returnToPool((byte) 18);
                        // Subtracting 128 makes a dead zone: any Manhattan distance up to 128
                        // counts as 0. Example: dx 300 and dz 100 give 272.
                        int distance = Math.max(dx + dz - 128, 0);
                        int min = Math.max(PackedCoord.chunkToLocal((damageRanges[index] & 0x1f) - 1, -751624576), 0);
                        boolean isPointer = ProjectileQueue.matchesTarget(WorldViewManager.getSceneDataStatic(client.worldViews, (byte) -49), WorldViewManager.getSceneStatic(client.worldViews, actorId, 690830504), pointerFlags[index]);
                        // Out of range or rejected by matchesTarget: the slot is marked finished
                        // without creating a source, so the next tick removes it.
                        if (distance >= divisor || !isPointer) {
                            delays[index] = -100;
                            continue;
                        }

                        // Linear falloff from full volume at min to zero at divisor, clamped to
                        // 0..1 and scaled by the area volume setting. Example: divisor 1024, min
                        // 256 and distance 640 give (1024-640)/(1024-256) = 0.5, so half the area
                        // volume. The min < divisor test keeps the denominator positive; otherwise
                        // full area volume is used at any in-range distance.
                        if (min < divisor) {
                            volume = (int) (Math.min(Math.max((float) (divisor - distance) / (divisor - min), 0.0F), 1.0F) * FriendManager.cachedSender.getAreaVolumeChecked(190214644));
                        } else {
                            volume = (int) (1.0F * FriendManager.cachedSender.getAreaVolumeChecked(190214644));
                        }
                    } else {
                        volume = FriendManager.cachedSender.getSoundEffectVolumeRaw(-686950040);
                    }

                    // A volume of zero, including one truncated from a small fraction, creates no
                    // source, but the slot is still marked finished below.
                    if (volume > 0) {
                        // Owner2.create can return null, in which case nothing plays for this
                        // slot.
                        Owner2 entry = Owner2.create(model.getSample(), 100, volume);
                        if (null != entry) {
                            entry.setLoops(volumes[index] - 1);
                            EntityQueue.sharedCache.addSource(entry);
                        }
                    }

                    delays[index] = -100;
                }
            }
        }

        // Runs once per call after the table pass. The flag is cleared whenever hasPendingItems is
        // false, even when no restart happens because the music volume is zero or isQueueEmpty is
        // false, so each request gets only one restart attempt.
        if (client.pendingMusicRestart && !SortedResampler.hasPendingItems((byte) 19)) {
            if (FriendManager.cachedSender.getMusicVolumeChecked(630109127) != 0 && SortComparator.isQueueEmpty(-474405031)) {
                MusicPlayer.startSlotSequence(Mode.activeQueue, FriendManager.cachedSender.getMusicVolumeChecked(-7770179));
            }

            client.pendingMusicRestart = false;
        }

    }

    /**
     * Same per-tick pass as updateEntriesAlt: decrement, remove, load, place, play, then the
     * music-restart check. The two bodies differ only in the integer arguments passed to helper
     * calls.
     */
    static void updateEntries() {
        // Removal shifts later slots down rather than swapping in the last one, so slots keep
        // their insertion order.
        for (int index = 0; index < -1498051649 * count; index++) {
            delays[index]--;
            if (delays[index] < -10) {
                // expired: drop the entry and shift the rest down
                int removeIndex = index;
                count -= 272917567;
                for (int shift = removeIndex; shift < -1498051649 * count; shift++) {
                    actorIds[shift] = actorIds[shift + 1];
                    models[shift] = models[shift + 1];
                    packedColors[shift] = packedColors[1 + shift];
                    fileIds[shift] = fileIds[shift + 1];
                    volumes[shift] = volumes[1 + shift];
                    delays[shift] = delays[shift + 1];
                    damageRanges[shift] = damageRanges[shift + 1];
                    pointerFlags[shift] = pointerFlags[1 + shift];
                }
                index--;
            } else {
                LoadedSound model = models[index];
                if (model == null) {
                    // Like the other update passes, it loads from ArchiveStore.soundEffects, using
                    // one less than the group's file count as the file index.
                    int fileId = ArchiveStore.soundEffects.getFileCount(fileIds[index], 235012742) - 1;
                    LoadedSound loadedSound = (LoadedSound) null;
                    model = LoadedSound.load(ArchiveStore.soundEffects, fileIds[index], fileId);
                    if (model == null) {
                        continue;
                    }

                    delays[index] += LoadedSound.trimLeadingSilence(model);
                    models[index] = model;
                }

                if (delays[index] < 0) {
                    int volume;
                    if (0 != packedColors[index]) {
                        // Range, x and y are unpacked from one int on each due tick; nothing in
                        // the packed value changes while the slot lives.
                        int divisor = PackedCoord.chunkToLocal(packedColors[index] & 0xFF, -751624576);
                        int packedX = packedColors[index] >> 16 & 0xFF;
                        int packedY = packedColors[index] >> 8 & 0xFF;
                        int actorId = actorIds[index];
                        Vector3 tileModel = Category.getTileModelAt(client.worldViews.getWorldView(actorId, -309983944), PackedCoord.chunkToLocal(packedX, -751624576), PackedCoord.chunkToLocal(packedY, -751624576), 1423374490);
                        int chunkX = PackedCoord.localToChunk((int) tileModel.x, (byte) -55);
                        int chunkZ = PackedCoord.localToChunk((int) tileModel.z, (byte) 18);
                        tileModel.returnToPool((byte) 45);
                        Vector3 cam = client.worldViews.buildRenderInfoAt(1072425501);
                        int dx = Math.abs(PackedCoord.chunkCenter(chunkX, -378133818) - (int) cam.x);
                        int dz = Math.abs(PackedCoord.chunkCenter(chunkZ, 1472635335) - (int) cam.z);
                        cam.returnToPool((byte) 110);
                        int distance = Math.max(dx + dz - 128, 0);
                        // Only five bits of the stored value count, so it spans 0..31 before the
                        // minus one; any negative chunkToLocal result is clamped to 0.
                        int min = Math.max(PackedCoord.chunkToLocal((damageRanges[index] & 0x1f) - 1, -751624576), 0);
                        boolean isPointer = ProjectileQueue.matchesTarget(WorldViewManager.getSceneDataStatic(client.worldViews, (byte) -5), WorldViewManager.getSceneStatic(client.worldViews, actorId, 673891792), pointerFlags[index]);
                        if (distance >= divisor || !isPointer) {
                            delays[index] = -100;
                            continue;
                        }

                        if (min < divisor) {
                            volume = (int) (Math.min(Math.max((float) (divisor - distance) / (divisor - min), 0.0F), 1.0F) * FriendManager.cachedSender.getAreaVolumeChecked(190214644));
                        } else {
                            volume = (int) (1.0F * FriendManager.cachedSender.getAreaVolumeChecked(190214644));
                        }
                    } else {
                        // Non-positional slots ignore the camera, the scene check and both range
                        // fields.
                        volume = FriendManager.cachedSender.getSoundEffectVolumeRaw(306556480);
                    }

                    if (volume > 0) {
                        Owner2 entry = Owner2.create(model.getSample(), 100, volume);
                        if (null != entry) {
                            entry.setLoops(volumes[index] - 1);
                            // The source is handed off here; the slot keeps its model reference
                            // until it is removed.
                            EntityQueue.sharedCache.addSource(entry);
                        }
                    }

                    delays[index] = -100;
                }
            }
        }

        if (client.pendingMusicRestart && !SortedResampler.hasPendingItems((byte) 20)) {
            if (FriendManager.cachedSender.getMusicVolumeChecked(-1224357121) != 0 && SortComparator.isQueueEmpty(-474405031)) {
                MusicPlayer.startSlotSequence(Mode.activeQueue, FriendManager.cachedSender.getMusicVolumeChecked(198720752));
            }

            client.pendingMusicRestart = false;
        }

    }

    /**
     * Picks one SpriteInfo from the frame group stored under delay, by weighted random choice when
     * there are several, and queues it as a sound slot. The slot is positional at (x, y) when the
     * derived offsetX is nonzero; otherwise it is non-positional and is queued only when
     * shouldQueue is true. Nothing is queued when the table is full, the group is missing or
     * empty, the roll falls outside every weight band, or the matching volume setting is zero.
     */
    public static void spawnWeighted(WorldViewImpl worldView, AnimationFrame spritedefinition, int delay, int x, int y, boolean shouldQueue) {
        if (count * -1498051649 >= MAX_ENTRIES) {
            return;
        }
        if (spritedefinition.frameGroups == null || !spritedefinition.frameGroups.containsKey(delay)) {
            return;
        }

        // The map value is cast to ArrayList without a type check; any other list type fails here
        // with ClassCastException.
        ArrayList<SpriteInfo> elements = (ArrayList<SpriteInfo>) spritedefinition.frameGroups.get(delay);

        if (elements.isEmpty()) {
            return;
        }
        int e = 0; // index of the chosen element
        // A single element is taken without rolling, whatever its weight.
        if (elements.size() > 1) {
            // weighted random pick over the elements' weights
            int val = 1 + (int) (Math.random() * 100.0);
            // The roll is 1..100 and the loop scans cumulative weights; element i owns the
            // half-open band from the sum before it up to the sum through it. With weights 30 and
            // 70, rolls 1-29 pick element 0 and 30-99 pick element 1. A roll of 100 matches
            // nothing, so e ends at 2 and the method returns.
            int last = 0;
            SpriteInfo element;
            for (Iterator<SpriteInfo> iterator = elements.iterator(); iterator.hasNext(); ++e) {
                element = iterator.next();
                int cur = last;
                last += -1067312029 * element.width;
                if (cur <= val && val < last) {
                    break;
                }
            }

            // e reaches elements.size() only when no band held the roll, for example when the
            // weights add up to less than the roll.
            if (e >= elements.size()) {
                return;
            }
        }

        SpriteInfo element = elements.get(e);

        // The low five bits of the derived offsetX choose which setting must be nonzero: a
        // positive value needs the area volume and zero needs the sound-effect volume.
        int b = -516765019 * element.offsetX & 0x1f;
        if (b > 0) {
            if (FriendManager.cachedSender.getAreaVolumeChecked(190214644) == 0) {
                return;
            }
        } else if (0 == b &&
                FriendManager.cachedSender.getSoundEffectVolumeRaw(1018990359) == 0) {
            return;
        }

        if (null == element) {
            return;
        }
        // A zero derived offsetX makes the slot non-positional: packed position 0, with the actor
        // value taken from the world view.
        if (-516765019 * element.offsetX == 0) {
            if (!shouldQueue) {
                return;
            }
            // Argument mapping: spriteIndex becomes the file id, offsetY the damage range, height
            // the loop-count value and looping the matchesTarget flag. The delay is 0, so the
            // sound is due on the first update.
            insertEntry(worldView.worldIndex * 1326880253, 684312437 * element.spriteIndex, 0, 0, 0, 605627007 * element.offsetY, element.height * -1541962633, 0, spritedefinition.looping);
        } else {
            // x is shifted back by 64 before chunk conversion, while y is shifted by 64 and
            // divided by 128 with >> 7. The derived offsetX becomes the packed low part, so only
            // its low byte is read back as the range and any higher bits add into the y byte.
            int chunkCoord = PackedCoord.localToChunk(-64 + x, (byte) -11);
            insertEntry(1326880253 * worldView.worldIndex, element.spriteIndex * 684312437, chunkCoord, y - 64 >> 7, -516765019 * element.offsetX, element.offsetY * 605627007, -1541962633 * element.height, 0, spritedefinition.looping);
        }

    }

    /**
     * Returns the ScriptDefinition for id, first from ScriptDefinition.cache and otherwise by
     * reading file 0 of group id from ScriptStore.scriptArchive and parsing it. It returns null
     * when the archive has no data for id. guard must be below 31059784, because at or above it a
     * cache hit or missing data throws IllegalStateException instead of returning. Any
     * RuntimeException is rethrown through Mode3.wrapError with a fixed tag.
     */
    static ScriptDefinition getScript(int id, int guard) {
        try {
            ScriptDefinition cached = (ScriptDefinition) ScriptDefinition.cache.get(id);
            if (cached != null) {
                if (guard >= 31059784) {
                    throw new IllegalStateException();
                }
                return cached;
            }
            byte[] data = ScriptStore.scriptArchive.getFile(id, 0, -972283148);
            if (null == data) {
                if (guard >= 31059784) {
                    throw new IllegalStateException();
                }
                return null;
            }
            ScriptDefinition script = Base64Encoder.parseScript(data, -416701118);
            // The parsed script records its id in hash before it is cached, so later cache hits
            // return the same object.
            if (script != null) script.hash = id;
            ScriptDefinition.cache.put(script, id);
            return script;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("cj.al(").append(')').toString());
        }
    }

    /**
     * Queues a non-positional sound with actor -1, packed position 0 and no range, which the
     * update pass plays at the sound-effect volume. It is dropped silently when that volume
     * setting is zero, when volume is 0 or when the table is full; only volume 0 is rejected, so a
     * negative volume passes this check.
     */
    static void queueGlobalEffect(int fileId, int volume, int delay) {
        if (FriendManager.cachedSender.getSoundEffectVolumeRaw(2099563143) != 0 && volume != 0 && -1498051649 * count < MAX_ENTRIES) {
            insertEntry(-1, fileId, 0, 0, 0, 0, volume, delay, false);
        }
    }

    /**
     * Runs one camera-related script instruction against ScriptState.intStack and returns 1 when
     * handled or 2 for any other opcode. The stack position is WorldMapElement.updateCounter times
     * -1396170113, and each case adjusts the counter before touching the stack. Every handled
     * opcode throws IllegalStateException unless guard is above 2109675472; unhandled opcodes
     * return 2 without checking it.
     */
    static int handleOpcode(int opcode, ScriptDefinition script, boolean flag, int guard) {
        try {
            if (opcode == 5504) {
                if (guard <= 2109675472) {
                    throw new IllegalStateException();
                } else {
                    // Moves the counter by twice the step that 5505 and 5506 use, in the opposite
                    // direction, then reads the two slots at the new position: the lower slot is
                    // pitch and the upper slot is yaw.
                    WorldMapElement.updateCounter -= -572310786;
                    int newPitch = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113];
                    int newYaw = ScriptState.intStack[1 + WorldMapElement.updateCounter * -1396170113];
                    // While client.cameraLocked is set, both values are still taken off the stack
                    // but ignored.
                    if (!client.cameraLocked) {
                        client.cameraPitch = newPitch * -614999325;
                        // updateCamera runs after the pitch is stored and before the yaw is, so it
                        // sees the new pitch together with the old yaw.
                        client.updateCamera(-1);
                        client.cameraYaw = newYaw * -495175929;
                    }

                    return 1;
                }
            } else if (5505 == opcode) {
                if (guard <= 2109675472) {
                    throw new IllegalStateException();
                } else {
                    WorldMapElement.updateCounter -= 286155393;
                    // Writes the current pitch into the slot just below the adjusted position; the
                    // value is read with a different multiplier than the one used when it was
                    // stored.
                    ScriptState.intStack[WorldMapElement.updateCounter * -1396170113 - 1] = client.cameraPitch * 631913163;
                    return 1;
                }
            } else if (5506 == opcode) {
                if (guard <= 2109675472) {
                    throw new IllegalStateException();
                } else {
                    WorldMapElement.updateCounter -= 286155393;
                    // Same slot rule as 5505, writing the current yaw instead of pitch.
                    ScriptState.intStack[WorldMapElement.updateCounter * -1396170113 - 1] = 2141292215 * client.cameraYaw;
                    return 1;
                }
            } else if (opcode == 5530) {
                if (guard <= 2109675472) {
                    throw new IllegalStateException();
                } else {
                    WorldMapElement.updateCounter -= -286155393;
                    // Takes the single value at the adjusted position, which moves the opposite
                    // way to the 5505 and 5531 cases.
                    int value = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113];
                    if (value < 0) {
                        if (guard <= 2109675472) {
                            throw new IllegalStateException();
                        }

                        value = 0;
                    }

                    // Negative input has already been raised to 0, so the stored follow height is
                    // never taken from a negative script value.
                    client.cameraFollowHeight = value * -467492197;
                    return 1;
                }
            } else if (5531 == opcode) {
                if (guard <= 2109675472) {
                    throw new IllegalStateException();
                } else {
                    WorldMapElement.updateCounter -= 286155393;
                    // Writes the follow height in the slot below the adjusted position, matching
                    // the 5505 and 5506 layout.
                    ScriptState.intStack[WorldMapElement.updateCounter * -1396170113 - 1] = -1883016301 * client.cameraFollowHeight;
                    return 1;
                }
            } else {
                // Signals that this method did not handle the opcode; no stack or camera state has
                // been touched.
                return 2;
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("cj.bt(").append(')').toString());
        }
    }

    /**
     * Queues a positional sound in the AsyncLoader.scene world; r and g are the chunk x and y and
     * b is the range, packed together by insertEntry. It is skipped when the area volume is zero,
     * volume is not positive or the table is full.
     */
    static void queueEffect(int sourceId, int fileId, int r, int g, int b, int damageRange, int volume, int delay) {
        if (FriendManager.cachedSender.getAreaVolumeChecked(190214644) != 0 && volume > 0 && count * -1498051649 < MAX_ENTRIES) {
            insertEntry(AsyncLoader.scene.worldIndex * 1326880253, fileId, r, g, b, damageRange, volume, delay, false);
        }
    }

    /**
     * Sorts values in ascending order in place between leftBoundary and rightBoundary inclusive,
     * applying every swap to keys too so each key stays paired with its value. It is a recursive
     * quicksort with the middle element as pivot, parked at rightBoundary while partitioning.
     * guard must be below -605153130, or the first partition step throws; a Long.MAX_VALUE pivot
     * returns early instead. The recursive calls pass guards that satisfy this.
     */
    public static void sortLongPairs(long[] values, long[] keys, int leftBoundary, int rightBoundary, int guard) {
        try {
            if (leftBoundary >= rightBoundary) {
                return;
            }

            int middle = (leftBoundary + rightBoundary) / 2;
            int storeIndex = leftBoundary;
            long pivot = values[middle];
            values[middle] = values[rightBoundary];
            values[rightBoundary] = pivot;
            long pivotKey = keys[middle];
            keys[middle] = keys[rightBoundary];
            keys[rightBoundary] = pivotKey;
            long offset;
            // Ties with the pivot go left at odd indices and stay right at even ones, since
            // values[j] < pivot + (j & 1) is values[j] <= pivot when j is odd. This splits runs of
            // equal values across both sides. Example: with pivot 7, values[3] = 7 moves left and
            // values[2] = 7 stays right.
            if (pivot != Long.MAX_VALUE) {
                offset = 1L;
            } else {
                if (guard >= -605153130) {
                    return;
                }

                // For a Long.MAX_VALUE pivot, adding 1 would overflow to Long.MIN_VALUE, so the
                // tie offset is turned off and plain < is used.
                offset = 0L;
            }

            long tieMask = offset;

            for (int j = leftBoundary; j < rightBoundary; ++j) {
                if (guard >= -605153130) {
                    throw new IllegalStateException();
                }

                // storeIndex marks the end of the left part, and each qualifying element is
                // swapped into it together with its key.
                if (values[j] < pivot + ((long) j & tieMask)) {
                    long swap = values[j];
                    values[j] = values[storeIndex];
                    values[storeIndex] = swap;
                    swap = keys[j];
                    keys[j] = keys[storeIndex];
                    keys[storeIndex++] = swap;
                } else if (guard >= -605153130) {
                    throw new IllegalStateException();
                }
            }

            // Moves the pivot and its key into their final place at storeIndex: everything before
            // it is smaller or an odd-index tie, and everything after it is not smaller.
            values[rightBoundary] = values[storeIndex];
            values[storeIndex] = pivot;
            keys[rightBoundary] = keys[storeIndex];
            keys[storeIndex] = pivotKey;
            // Both halves leave out storeIndex, so each call shrinks the range by at least one and
            // the recursion ends.
            sortLongPairs(values, keys, leftBoundary, storeIndex - 1, -1210403317);
            sortLongPairs(values, keys, storeIndex + 1, rightBoundary, -1758250684);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("cj.am(").append(')').toString());
        }
    }

    /**
     * Same selection and queuing steps as spawnWeighted; only the integer arguments to
     * localToChunk and getSoundEffectVolumeRaw differ.
     */
    public static void spawnWeightedAmmo(WorldViewImpl worldView, AnimationFrame spritedefinition, int delay, int x, int y, boolean shouldQueue) {
        // Capacity is checked before any lookup, so a full table costs no map access or random
        // roll.
        if (count * -1498051649 >= MAX_ENTRIES) {
            return;
        }
        if (spritedefinition.frameGroups == null || !spritedefinition.frameGroups.containsKey(delay)) {
            return;
        }

        ArrayList<SpriteInfo> elements = (ArrayList<SpriteInfo>) spritedefinition.frameGroups.get(delay);

        if (elements.isEmpty()) {
            return;
        }
        int e = 0; // index of the chosen element
        if (elements.size() > 1) {
            // weighted random pick over the elements' weights
            int val = 1 + (int) (Math.random() * 100.0);
            // last starts at 0, so the first band begins at 0, but the roll is at least 1, so a
            // first weight of exactly 1 can never be picked.
            int last = 0;
            SpriteInfo element;
            for (Iterator<SpriteInfo> iterator = elements.iterator(); iterator.hasNext(); ++e) {
                element = iterator.next();
                int cur = last;
                last += -1067312029 * element.width;
                if (cur <= val && val < last) {
                    break;
                }
            }

            if (e >= elements.size()) {
                return;
            }
        }

        SpriteInfo element = elements.get(e);

        // Masking with 0x1f means a derived offsetX of 32 gives 0 here and checks the sound-effect
        // volume, yet still takes the positional branch below because the full value is nonzero.
        int b = -516765019 * element.offsetX & 0x1f;
        if (b > 0) {
            if (FriendManager.cachedSender.getAreaVolumeChecked(190214644) == 0) {
                return;
            }
        } else if (0 == b &&
                FriendManager.cachedSender.getSoundEffectVolumeRaw(1307702645) == 0) {
            return;
        }

        if (null == element) {
            return;
        }
        if (-516765019 * element.offsetX == 0) {
            if (!shouldQueue) {
                return;
            }
            // The product of the world view's index is the actor value the update pass uses to
            // resolve the world view and scene.
            insertEntry(worldView.worldIndex * 1326880253, 684312437 * element.spriteIndex, 0, 0, 0, 605627007 * element.offsetY, element.height * -1541962633, 0, spritedefinition.looping);
        } else {
            int chunkCoord = PackedCoord.localToChunk(-64 + x, (byte) -15);
            // y - 64 >> 7 parses as (y - 64) >> 7, so y = 576 gives 4.
            insertEntry(1326880253 * worldView.worldIndex, element.spriteIndex * 684312437, chunkCoord, y - 64 >> 7, -516765019 * element.offsetX, element.offsetY * 605627007, -1541962633 * element.height, 0, spritedefinition.looping);
        }

    }

    /**
     * Writes a slot exactly as addEntry does: fields at the current end index, models cleared,
     * position and range packed into one int, then count advanced. The callers in this class check
     * capacity first; a call with a full table throws ArrayIndexOutOfBoundsException.
     */
    static void insertEntry(int actorId, int fileId, int r, int g, int b, int damageRange, int volume, int delay,
                             boolean pointerFlag) {
        actorIds[count * -1498051649] = actorId;
        models[-1498051649 * count] = null;
        // With r, g and b all 0, as the non-positional callers pass, the packed value is 0, which
        // the update pass treats as non-positional.
        packedColors[-1498051649 * count] = b + (r << 16) + (g << 8);
        fileIds[-1498051649 * count] = fileId;
        volumes[-1498051649 * count] = volume;
        delays[count * -1498051649] = delay;
        damageRanges[-1498051649 * count] = damageRange;
        pointerFlags[count * -1498051649] = pointerFlag;
        count += 272917567;
    }

    /**
     * Another copy of the spawnWeighted steps, differing only in the integer arguments to helper
     * calls.
     */
    public static void spawnWeightedAlt(WorldViewImpl worldView, AnimationFrame spritedefinition, int delay, int x, int y, boolean shouldQueue) {
        if (count * -1498051649 >= MAX_ENTRIES) {
            return;
        }
        if (spritedefinition.frameGroups == null || !spritedefinition.frameGroups.containsKey(delay)) {
            return;
        }

        ArrayList<SpriteInfo> elements = (ArrayList<SpriteInfo>) spritedefinition.frameGroups.get(delay);

        if (elements.isEmpty()) {
            return;
        }
        int e = 0; // index of the chosen element
        if (elements.size() > 1) {
            // weighted random pick over the elements' weights
            int val = 1 + (int) (Math.random() * 100.0);
            int last = 0;
            SpriteInfo element;
            // e counts loop iterations: on break it is the matched element's index, and otherwise
            // it ends equal to the element count.
            for (Iterator<SpriteInfo> iterator = elements.iterator(); iterator.hasNext(); ++e) {
                element = iterator.next();
                int cur = last;
                last += -1067312029 * element.width;
                if (cur <= val && val < last) {
                    break;
                }
            }

            if (e >= elements.size()) {
                return;
            }
        }

        // The element is read again by index, which also covers the single-element case where no
        // loop ran.
        SpriteInfo element = elements.get(e);

        int b = -516765019 * element.offsetX & 0x1f;
        if (b > 0) {
            // A positional pick needs a nonzero area volume here, and the update pass scales by
            // that same setting.
            if (FriendManager.cachedSender.getAreaVolumeChecked(190214644) == 0) {
                return;
            }
        } else if (0 == b &&
                FriendManager.cachedSender.getSoundEffectVolumeRaw(-2145791263) == 0) {
            return;
        }

        if (null == element) {
            return;
        }
        // A non-positional pick is still discarded when shouldQueue is false, even after the
        // volume checks above passed.
        if (-516765019 * element.offsetX == 0) {
            if (!shouldQueue) {
                return;
            }
            insertEntry(worldView.worldIndex * 1326880253, 684312437 * element.spriteIndex, 0, 0, 0, 605627007 * element.offsetY, element.height * -1541962633, 0, spritedefinition.looping);
        } else {
            int chunkCoord = PackedCoord.localToChunk(-64 + x, (byte) -1);
            // Delay 0 makes the slot due on the first update; the range in its low byte decides
            // whether it is heard at all.
            insertEntry(1326880253 * worldView.worldIndex, element.spriteIndex * 684312437, chunkCoord, y - 64 >> 7, -516765019 * element.offsetX, element.offsetY * 605627007, -1541962633 * element.height, 0, spritedefinition.looping);
        }

    }

    /**
     * Decides whether a slot's scene, targetB, may be heard given the current scene data, targetA.
     * It returns true when they are the same object or targetB is null, and otherwise only when
     * targetA is non-null and val is true. Example: two different non-null objects with val false
     * give false.
     */
    static boolean matchesTarget(PathfindingEntity targetA, PathfindingEntity targetB, boolean val) {
        if (targetB == targetA) {
            return true;
        } else if (null == targetB) {
            return true;
        } else {
            return null != targetA && val;
        }
    }

    /**
     * Throws on every construction, so the class is used only through its static members.
     */
    ProjectileQueue() throws Throwable {
        throw new Error();
    }

    /**
     * Same rules as matchesTarget; the update passes call matchesTarget, not this method.
     */
    static boolean matchesTargetAlt(PathfindingEntity targetA, PathfindingEntity targetB, boolean val) {
        if (targetB == targetA) {
            return true;
        } else if (null == targetB) {
            return true;
        } else {
            return null != targetA && val;
        }
    }

    /**
     * Same checks and insertion as queueEffect: area volume nonzero, positive volume and free
     * capacity, with the actor value taken from AsyncLoader.scene.
     */
    static void queueEffectAlt(int sourceId, int fileId, int r, int g, int b, int damageRange, int volume, int delay) {
        if (FriendManager.cachedSender.getAreaVolumeChecked(190214644) != 0 && volume > 0 && count * -1498051649 < MAX_ENTRIES) {
            insertEntry(AsyncLoader.scene.worldIndex * 1326880253, fileId, r, g, b, damageRange, volume, delay, false);
        }
    }

    /**
     * Per-tick pass with the same removal, loading, placement and music-restart steps as
     * updateEntriesAlt. The finished-marker values it writes differ, but both are far enough below
     * -10 that the next decrement removes the slot.
     */
    static void updateEntriesMasked() {
        for (int index = 0; index < -1498051649 * count; index++) {
            delays[index]--;
            if (delays[index] < -10) {
                // expired: drop the entry and shift the rest down
                int removeIndex = index;
                // Expiry is tested right after the decrement in the same tick, so a slot marked
                // finished is removed on the very next call whatever marker value was written.
                count -= 272917567;
                for (int shift = removeIndex; shift < -1498051649 * count; shift++) {
                    actorIds[shift] = actorIds[shift + 1];
                    models[shift] = models[shift + 1];
                    packedColors[shift] = packedColors[1 + shift];
                    fileIds[shift] = fileIds[shift + 1];
                    volumes[shift] = volumes[1 + shift];
                    delays[shift] = delays[shift + 1];
                    damageRanges[shift] = damageRanges[shift + 1];
                    pointerFlags[shift] = pointerFlags[1 + shift];
                }
                index--;
            } else {
                // models[index] is read after any shift, so it belongs to the slot that now sits
                // at index.
                LoadedSound model = models[index];
                if (model == null) {
                    int fileId = ArchiveStore.soundEffects.getFileCount(fileIds[index], -2146801846) - 1;
                    LoadedSound loadedSound = (LoadedSound) null;
                    model = LoadedSound.load(ArchiveStore.soundEffects, fileIds[index], fileId);
                    if (model == null) {
                        continue;
                    }

                    delays[index] += LoadedSound.trimLeadingSilence(model);
                    models[index] = model;
                }

                if (delays[index] < 0) {
                    int volume;
                    if (0 != packedColors[index]) {
                        int divisor = PackedCoord.chunkToLocal(packedColors[index] & 0xFF, -751624576);
                        int packedX = packedColors[index] >> 16 & 0xFF;
                        int packedY = packedColors[index] >> 8 & 0xFF;
                        int actorId = actorIds[index];
                        Vector3 tileModel = Category.getTileModelAt(client.worldViews.getWorldView(actorId, -227309829), PackedCoord.chunkToLocal(packedX, -751624576), PackedCoord.chunkToLocal(packedY, -751624576), 2090006399);
                        int chunkX = PackedCoord.localToChunk((int) tileModel.x, (byte) -101);
                        int chunkZ = PackedCoord.localToChunk((int) tileModel.z, (byte) -6);
                        tileModel.returnToPool((byte) 81);
                        Vector3 cam = client.worldViews.buildRenderInfoAt(2027306495);
                        int dx = Math.abs(PackedCoord.chunkCenter(chunkX, -922955386) - (int) cam.x);
                        int dz = Math.abs(PackedCoord.chunkCenter(chunkZ, -420577985) - (int) cam.z);
                        cam.returnToPool((byte) 99);
                        int distance = Math.max(dx + dz - 128, 0);
                        int min = Math.max(PackedCoord.chunkToLocal((damageRanges[index] & 0x1f) - 1, -751624576), 0);
                        // The scene passed as targetB is looked up by the slot's actor value; a
                        // null scene always passes the check.
                        boolean isPointer = ProjectileQueue.matchesTarget(WorldViewManager.getSceneDataStatic(client.worldViews, (byte) -102), WorldViewManager.getSceneStatic(client.worldViews, actorId, 1687553484), pointerFlags[index]);
                        if (distance >= divisor || !isPointer) {
                            delays[index] = -1188076588;
                            continue;
                        }

                        if (min < divisor) {
                            volume = (int) (Math.min(Math.max((float) (divisor - distance) / (divisor - min), 0.0F), 1.0F) * FriendManager.cachedSender.getAreaVolumeChecked(190214644));
                        } else {
                            volume = (int) (1.0F * FriendManager.cachedSender.getAreaVolumeChecked(190214644));
                        }
                    } else {
                        volume = FriendManager.cachedSender.getSoundEffectVolumeRaw(220533981);
                    }

                    if (volume > 0) {
                        // Every source is created with the same fixed 100 as its second argument;
                        // only the computed volume varies.
                        Owner2 entry = Owner2.create(model.getSample(), 100, volume);
                        if (null != entry) {
                            entry.setLoops(volumes[index] - 1);
                            EntityQueue.sharedCache.addSource(entry);
                        }
                    }

                    delays[index] = -980866042;
                }
            }
        }

        // While hasPendingItems reports pending work, the flag stays set and the check repeats on
        // later calls.
        if (client.pendingMusicRestart && !SortedResampler.hasPendingItems((byte) 113)) {
            if (FriendManager.cachedSender.getMusicVolumeChecked(-733902799) != 0 && SortComparator.isQueueEmpty(-474405031)) {
                MusicPlayer.startSlotSequence(Mode.activeQueue, FriendManager.cachedSender.getMusicVolumeChecked(-2084170457));
            }

            client.pendingMusicRestart = false;
        }

    }

    /**
     * Another copy of the update pass, writing the same -100 marker as updateEntriesAlt and
     * differing only in the integer arguments to helper calls.
     */
    static void updateEntriesQueued() {
        for (int index = 0; index < -1498051649 * count; index++) {
            delays[index]--;
            if (delays[index] < -10) {
                // expired: drop the entry and shift the rest down
                int removeIndex = index;
                count -= 272917567;
                for (int shift = removeIndex; shift < -1498051649 * count; shift++) {
                    actorIds[shift] = actorIds[shift + 1];
                    models[shift] = models[shift + 1];
                    packedColors[shift] = packedColors[1 + shift];
                    fileIds[shift] = fileIds[shift + 1];
                    volumes[shift] = volumes[1 + shift];
                    delays[shift] = delays[shift + 1];
                    damageRanges[shift] = damageRanges[shift + 1];
                    pointerFlags[shift] = pointerFlags[1 + shift];
                }
                index--;
            } else {
                LoadedSound model = models[index];
                if (model == null) {
                    int fileId = ArchiveStore.soundEffects.getFileCount(fileIds[index], -1120467535) - 1;
                    LoadedSound loadedSound = (LoadedSound) null;
                    model = LoadedSound.load(ArchiveStore.soundEffects, fileIds[index], fileId);
                    if (model == null) {
                        continue;
                    }

                    // A loaded sample whose adjusted delay is still not negative waits for later
                    // ticks without being placed.
                    delays[index] += LoadedSound.trimLeadingSilence(model);
                    models[index] = model;
                }

                if (delays[index] < 0) {
                    int volume;
                    if (0 != packedColors[index]) {
                        int divisor = PackedCoord.chunkToLocal(packedColors[index] & 0xFF, -751624576);
                        int packedX = packedColors[index] >> 16 & 0xFF;
                        int packedY = packedColors[index] >> 8 & 0xFF;
                        int actorId = actorIds[index];
                        Vector3 tileModel = Category.getTileModelAt(client.worldViews.getWorldView(actorId, -1309278573), PackedCoord.chunkToLocal(packedX, -751624576), PackedCoord.chunkToLocal(packedY, -751624576), 1048372031);
                        int chunkX = PackedCoord.localToChunk((int) tileModel.x, (byte) -103);
                        int chunkZ = PackedCoord.localToChunk((int) tileModel.z, (byte) -50);
                        tileModel.returnToPool((byte) 85);
                        Vector3 cam = client.worldViews.buildRenderInfoAt(1957288714);
                        int dx = Math.abs(PackedCoord.chunkCenter(chunkX, 1156323659) - (int) cam.x);
                        int dz = Math.abs(PackedCoord.chunkCenter(chunkZ, 307077665) - (int) cam.z);
                        cam.returnToPool((byte) 98);
                        int distance = Math.max(dx + dz - 128, 0);
                        int min = Math.max(PackedCoord.chunkToLocal((damageRanges[index] & 0x1f) - 1, -751624576), 0);
                        // Scene data and scene are fetched again on every due tick, so a slot is
                        // judged against the scene current at play time.
                        boolean isPointer = ProjectileQueue.matchesTarget(WorldViewManager.getSceneDataStatic(client.worldViews, (byte) -88), WorldViewManager.getSceneStatic(client.worldViews, actorId, 1723080553), pointerFlags[index]);
                        if (distance >= divisor || !isPointer) {
                            delays[index] = -100;
                            continue;
                        }

                        if (min < divisor) {
                            volume = (int) (Math.min(Math.max((float) (divisor - distance) / (divisor - min), 0.0F), 1.0F) * FriendManager.cachedSender.getAreaVolumeChecked(190214644));
                        } else {
                            volume = (int) (1.0F * FriendManager.cachedSender.getAreaVolumeChecked(190214644));
                        }
                    } else {
                        volume = FriendManager.cachedSender.getSoundEffectVolumeRaw(1641945485);
                    }

                    if (volume > 0) {
                        Owner2 entry = Owner2.create(model.getSample(), 100, volume);
                        if (null != entry) {
                            // volumes[index] minus one goes to setLoops, so a stored 0 passes -1.
                            entry.setLoops(volumes[index] - 1);
                            EntityQueue.sharedCache.addSource(entry);
                        }
                    }

                    delays[index] = -100;
                }
            }
        }

        if (client.pendingMusicRestart && !SortedResampler.hasPendingItems((byte) 97)) {
            // The music volume is read twice: once for the zero test and once as the start volume
            // for MusicPlayer.startSlotSequence.
            if (FriendManager.cachedSender.getMusicVolumeChecked(-2037643910) != 0 && SortComparator.isQueueEmpty(-474405031)) {
                MusicPlayer.startSlotSequence(Mode.activeQueue, FriendManager.cachedSender.getMusicVolumeChecked(-1963812795));
            }

            client.pendingMusicRestart = false;
        }

    }

    /**
     * Copy of the update pass that matches updateEntriesQueued step for step apart from the
     * integer arguments to helper calls.
     */
    static void updateEntriesDeferred() {
        for (int index = 0; index < -1498051649 * count; index++) {
            delays[index]--;
            if (delays[index] < -10) {
                // expired: drop the entry and shift the rest down
                int removeIndex = index;
                count -= 272917567;
                for (int shift = removeIndex; shift < -1498051649 * count; shift++) {
                    actorIds[shift] = actorIds[shift + 1];
                    models[shift] = models[shift + 1];
                    packedColors[shift] = packedColors[1 + shift];
                    fileIds[shift] = fileIds[shift + 1];
                    volumes[shift] = volumes[1 + shift];
                    delays[shift] = delays[shift + 1];
                    damageRanges[shift] = damageRanges[shift + 1];
                    pointerFlags[shift] = pointerFlags[1 + shift];
                }
                index--;
            } else {
                LoadedSound model = models[index];
                if (model == null) {
                    int fileId = ArchiveStore.soundEffects.getFileCount(fileIds[index], -113948680) - 1;
                    LoadedSound loadedSound = (LoadedSound) null;
                    model = LoadedSound.load(ArchiveStore.soundEffects, fileIds[index], fileId);
                    if (model == null) {
                        continue;
                    }

                    // Once models[index] is set, later ticks skip both the load and this delay
                    // adjustment.
                    delays[index] += LoadedSound.trimLeadingSilence(model);
                    models[index] = model;
                }

                if (delays[index] < 0) {
                    int volume;
                    if (0 != packedColors[index]) {
                        int divisor = PackedCoord.chunkToLocal(packedColors[index] & 0xFF, -751624576);
                        int packedX = packedColors[index] >> 16 & 0xFF;
                        int packedY = packedColors[index] >> 8 & 0xFF;
                        int actorId = actorIds[index];
                        Vector3 tileModel = Category.getTileModelAt(client.worldViews.getWorldView(actorId, -2099647376), PackedCoord.chunkToLocal(packedX, -751624576), PackedCoord.chunkToLocal(packedY, -751624576), 425474862);
                        int chunkX = PackedCoord.localToChunk((int) tileModel.x, (byte) -9);
                        int chunkZ = PackedCoord.localToChunk((int) tileModel.z, (byte) -87);
                        tileModel.returnToPool((byte) 55);
                        Vector3 cam = client.worldViews.buildRenderInfoAt(1614038752);
                        int dx = Math.abs(PackedCoord.chunkCenter(chunkX, -2122638540) - (int) cam.x);
                        int dz = Math.abs(PackedCoord.chunkCenter(chunkZ, 947091510) - (int) cam.z);
                        cam.returnToPool((byte) 49);
                        int distance = Math.max(dx + dz - 128, 0);
                        // With a damage-range value of 1 the full-volume radius is
                        // chunkToLocal(0), clamped to at least 0.
                        int min = Math.max(PackedCoord.chunkToLocal((damageRanges[index] & 0x1f) - 1, -751624576), 0);
                        boolean isPointer = ProjectileQueue.matchesTarget(WorldViewManager.getSceneDataStatic(client.worldViews, (byte) -2), WorldViewManager.getSceneStatic(client.worldViews, actorId, 1878342283), pointerFlags[index]);
                        if (distance >= divisor || !isPointer) {
                            delays[index] = -100;
                            continue;
                        }

                        if (min < divisor) {
                            volume = (int) (Math.min(Math.max((float) (divisor - distance) / (divisor - min), 0.0F), 1.0F) * FriendManager.cachedSender.getAreaVolumeChecked(190214644));
                        } else {
                            volume = (int) (1.0F * FriendManager.cachedSender.getAreaVolumeChecked(190214644));
                        }
                    } else {
                        // The raw sound-effect volume is used unscaled; when it is 0 no source is
                        // created.
                        volume = FriendManager.cachedSender.getSoundEffectVolumeRaw(858703400);
                    }

                    if (volume > 0) {
                        Owner2 entry = Owner2.create(model.getSample(), 100, volume);
                        if (null != entry) {
                            entry.setLoops(volumes[index] - 1);
                            EntityQueue.sharedCache.addSource(entry);
                        }
                    }

                    delays[index] = -100;
                }
            }
        }

        if (client.pendingMusicRestart && !SortedResampler.hasPendingItems((byte) 84)) {
            // isQueueEmpty must also be true, otherwise the restart is skipped and the flag is
            // still cleared.
            if (FriendManager.cachedSender.getMusicVolumeChecked(-296577293) != 0 && SortComparator.isQueueEmpty(-474405031)) {
                MusicPlayer.startSlotSequence(Mode.activeQueue, FriendManager.cachedSender.getMusicVolumeChecked(440108268));
            }

            client.pendingMusicRestart = false;
        }

    }
}
