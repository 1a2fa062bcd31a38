/*
 * Models one rectangular ambient-sound area in a scene. It has a looping main sound whose volume
 * follows the listener's distance from the area, and background sounds picked at random and spaced
 * by a random wait. The constructor turns a tile position and a definition's footprint into bounds
 * in local units and copies the sound settings. refresh re-reads those settings from the
 * definition's override and raises needsRefresh when the main sound id changes. Each tick, the
 * static updateAllIn helpers walk every world view's area list and call updateVolumeAt, which sets
 * fade targets with setPrimaryFade and fadeSecondaryOf and then steps them with the advance
 * methods. Streams are registered in EntityQueue.sharedCache when loaded and flushed from it when
 * released, and retired instances go to the shared pool deque.
 */
package unnamed;

import java.util.Iterator;
import net.runelite.api.AmbientSoundEffect;
import net.runelite.api.coords.LocalPoint;

/**
 * Extends LinkedHashNode so an instance can sit in a world view's event queue and in pool. The
 * RuneLite AmbientSoundEffect view is served by getPlane, getMinPosition, getMaxPosition,
 * getSoundEffectId and getBackgroundSoundEffectIds.
 */
public final class AmbientSoundArea extends LinkedHashNode implements AmbientSoundEffect {

    /**
     * Shared by all instances and created once in the static initializer; releaseToPool and
     * releaseToPoolOf append areas to it with addLast.
     */
    static final Deque2 pool;
    /**
     * Passed as the id to client.worldViews.getWorldView and WorldViewManager.getSceneStatic, so
     * it selects the world view in which the bounds are resolved and whose scene entity decides
     * how the listener is matched.
     */
    final int objectId;
    /**
     * Plane of the area. updateVolumeAt only lets the area play when the listener's plane equals
     * this value, and getPlane reports it.
     */
    final int plane;
    /**
     * West edge in local units: the tile x shifted left by 7, so each tile spans 128 units and
     * tile 10 starts at 1280.
     */
    final int minX;
    final int minY;
    /**
     * East edge: tile x plus the footprint width, shifted left by 7. A 2-wide object on tile 10
     * ends at 1536, where tile 12 begins.
     */
    final int maxX;
    final int maxY;
    /**
     * Kept only when the definition has transforms; refresh asks it for an override, and
     * refreshAll skips areas where it is null.
     */
    final ComponentLookup soundDef;
    /**
     * Main looping stream. It is null until loadPrimary finds the sound and again after
     * releasePrimary.
     */
    Owner2 primaryStream;
    /**
     * Current one-shot background sound. It is null while the countdown runs and is cleared by
     * advanceSecondaryFade once the sound finishes.
     */
    Owner2 secondaryStream;
    /**
     * Main sound id. The update loops treat -1 together with a null background list as nothing to
     * play, and only load a main stream for ids of 0 or more.
     */
    int soundId;
    /**
     * Despite the name, a distance in local units: the inner range. The update loops measure the
     * volume falloff over the span between this and volumeMax.
     */
    int volumeMin;
    /**
     * Outer range in local units. Beyond it plus the 64-unit margin, the distance factor comes
     * from volumeCurve at or below zero input.
     */
    int volumeMax;
    /**
     * Lower bound of the random wait between background sounds, in the units the update loops
     * subtract from delayRemaining as elapsed.
     */
    int minDelay;
    int maxDelay;
    /**
     * Curve used to turn the listener's position inside the range span into the factor applied to
     * the master volume.
     */
    Easing volumeCurve;
    /**
     * Ids the background sound is chosen from; null means the area has no background sounds and
     * the countdown never runs.
     */
    int[] backgroundSoundIds;
    /**
     * Countdown to the next background sound. It is drawn in [minDelay, maxDelay) when a sound
     * starts and reduced by elapsed each tick while no background sound plays.
     */
    int delayRemaining;
    /**
     * Set by refresh when the main sound id changes. While it is true, the update loops only fade
     * out, and they clear it once both streams are silent and released.
     */
    boolean needsRefresh;
    /**
     * Curve for the off-plane fade, which always runs over a duration of 150.
     */
    final Easing fadeCurve;
    final int defaultRange;
    /**
     * Fade-in duration, used with rangeCurve whenever a stream's volume must rise.
     */
    int fadeIn;
    Easing rangeCurve;
    /**
     * Despite the name, the fade-out duration, used with distanceCurve whenever a stream's volume
     * must fall and when the area is retired or refreshed.
     */
    int fadeTarget;
    Easing distanceCurve;

    static {
        pool = new Deque2();
    }

    /**
     * Precondition: definition is non-null, because its size, sound, delay and curve fields are
     * read unconditionally. Orientation 1 or 3 swaps the footprint; any other value keeps it as
     * defined.
     */
    AmbientSoundArea(int objectId, int plane, int tileX, int tileY, int orientation, ComponentLookup definition) {
        fadeCurve = Easing.LINEAR;
        defaultRange = 150;
        this.objectId = -590332901 * objectId;
        this.plane = 29909887 * plane;
        minX = (tileX << 7) * -1217648765;
        minY = (tileY << 7) * 1100890149;
        // Footprint in tiles along x and y before rotation. A 3x1 object becomes 1x3 when the
        // orientation check below swaps the two.
        int width = 976061623 * definition.sizeX;
        int length = 142094165 * definition.sizeY;
        // Rotated objects swap their footprint
        if(orientation == 1 || orientation == 3) {
            width = 142094165 * definition.sizeY;
            length = 976061623 * definition.sizeX;
        }
        // Precedence makes this (tileX + width) << 7, because addition binds tighter than shift.
        // Example: tileX 10 and width 2 give 12 << 7 = 1536.
        maxX = (tileX + width << 7) * 700816677;
        maxY = (tileY + length << 7) * -328795325;
        // The definition's main sound id. A negative value stops the update loops from ever
        // loading a main stream.
        soundId = 1439603373 * definition.ambientSoundId * -346650483;
        // Outer range: the definition's sound range shifted left by 7 into local units, so a range
        // of 10 tiles becomes 1280.
        volumeMax = (definition.soundRange * -1670246677 << 7) * -1783389701;
        // Inner range: the definition's inner range less one, shifted into local units and floored
        // at 0. An inner range of 0 gives -128, clamped to 0, and 3 gives 256.
        volumeMin = Math.max(definition.soundInnerRange * -385839769 - 1 << 7, 0) * -660944839;
        minDelay = -572033727 * definition.backgroundMinDelay * 27419109;
        maxDelay = definition.backgroundMaxDelay * -329750153 * -765915171;
        // The definition's array itself is stored, not a copy, so getBackgroundSoundEffectIds
        // hands out the same array the area picks from.
        backgroundSoundIds = definition.backgroundSoundIds;
        // Keeping the definition only when it has transforms lets refresh look up an override
        // later. Areas without transforms keep their constructor settings.
        if(definition.transforms != null) {
            soundDef = definition;
        } else {
            soundDef = null;
        }
        // The first background wait starts at a random point in [minDelay, maxDelay). For bounds
        // 100 and 300, any value from 100 to 299 can come out; without background ids the
        // countdown keeps its default.
        if(backgroundSoundIds != null) {
            delayRemaining = (minDelay * 1658057709 + (int) (Math.random() * (maxDelay * 1939783797 - minDelay * 1658057709))) * -465461725;
        }
        // These curves and durations drive the fades. A rising volume uses fadeIn with rangeCurve,
        // and a falling volume uses fadeTarget with distanceCurve.
        volumeCurve = definition.soundVolumeCurve;
        rangeCurve = definition.soundFadeInCurve;
        fadeIn = definition.soundFadeInDuration * -29123451 * -451332717;
        distanceCurve = definition.soundFadeOutCurve;
        fadeTarget = definition.soundFadeOutDuration * -1938663823 * -588641149;
    }

    /**
     * Goes straight to the superclass unlinkNode and bypasses this class's wrapping override.
     */
    @Override
    public void unlink() {
        super.unlinkNode();
    }

    /**
     * Removes the node from its list through the superclass and rethrows any failure wrapped with
     * this method's tag. fadeOutAndUnlink calls it once both streams are silent.
     */
    @Override
    public void unlinkSub() {
        try {
            super.unlinkNode();
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("ct.cp(").append(')').toString());
        }
    }

    /**
     * Returns the superclass string without the error wrapping that toString adds.
     */
    public String baseToString() {
        return super.toString();
    }

    /**
     * Same text as baseToString; a RuntimeException from the superclass is rethrown wrapped by
     * Mode3.wrapError.
     */
    @Override
    public String toString() {
        try {
            return super.toString();
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("ct.toString(").append(')').toString());
        }
    }

    private String superToString() {
        return super.toString();
    }

    public static String toStringOf(AmbientSoundArea area) {
        if(area == null) {
            area.stopPrimaryStream();
        }
        return area.superToString();
    }

    /**
     * Builds an inline colour tag from color as lowercase hex with no padding. 0xFF0000 gives
     * <col=ff0000>, 0x00FF00 gives <col=ff00>, and a negative value gives eight hex digits.
     */
    static String colorTag(int color, int dummy) {
        try {
            return new StringBuilder().append("<col=").append(Integer.toHexString(color)).append(">").toString();
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("ct.ab(").append(')').toString());
        }
    }

    /**
     * Reads back the west edge in local units through the same multiplier that getMinXAlt,
     * getMinXOf and the update loops use.
     */
    int getMinX(int dummy) {
        try {
            return minX * 1301913387;
        } catch(RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("ct.ax(").append(')').toString());
        }
    }

    /**
     * Only appends this area to the shared pool; neither stream is flushed here.
     */
    void releaseToPool() {
        pool.addLast(this);
    }

    /**
     * Static form of releaseToPool used by the releaseAll loops; a RuntimeException from addLast
     * is rethrown wrapped.
     */
    public static void releaseToPoolOf(AmbientSoundArea area, int dummy) {
        if(area == null) {
            area.discardPrimary(dummy);
        }
        try {
            pool.addLast(area);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("ct.ar(").append(')').toString());
        }
    }

    int getMinXAlt() {
        return minX * 1301913387;
    }

    int getMinXRaw() {
        return minX * 1167496114;
    }

    int getMaxXScaled() {
        return maxX * 1301913387;
    }

    public static int getMinXOf(AmbientSoundArea area) {
        return area.minX * 1301913387;
    }

    public static int getMinYOf(AmbientSoundArea area, int dummy) {
        if(area == null) {
            return area.getMaxYAltScaled(dummy);
        }
        try {
            return 1338235821 * area.minY;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("ct.ao(").append(')').toString());
        }
    }

    int getMinYRaw() {
        return 1338235821 * minY;
    }

    int getMinYAlt() {
        return 1338235821 * minY;
    }

    /**
     * East edge in local units, read with the multiplier the update loops use for maxX before
     * resolving the corner.
     */
    int getMaxX(short dummy) {
        try {
            return -1117571411 * maxX;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("ct.aq(").append(')').toString());
        }
    }

    int getMaxXRaw() {
        return -1117571411 * maxX;
    }

    /**
     * Performs the same per-tick steps as updateVolumeAt, without its guard branches or error
     * wrapping. x and y are compared with the corner vectors from Category.getTileModelAt, and
     * elapsed is taken off the background countdown.
     */
    void updateFromTile(PathfindingEntity actor, int actorPlane, int x, int y, int elapsed) {
        // Master volume from the shared sender. A value of 0 forces the off-plane fade, and it is
        // also the ceiling that the distance factor scales.
        int masterVolume = FriendManager.cachedSender.getAreaVolumeChecked(190214644);
        // While a sound change is pending, the area only fades out. The new settings start playing
        // only after both streams read 0 and are released.
        if(needsRefresh) {
            setPrimaryFade(0, 1662493227 * fadeTarget, distanceCurve, -915532120);
            fadeSecondaryOf(this, 0, fadeTarget * 1662493227, distanceCurve, -2053428369);
            advancePrimaryFadeE((byte) -109);
            advanceSecondaryFade(890787041);
            int primaryValue;
            if(primaryStream != null) {
                primaryValue = primaryStream.currentValue();
            } else {
                primaryValue = 0;
            }
            if(0 == primaryValue) {
                int secondaryValue;
                if (null != secondaryStream) {
                    secondaryValue = secondaryStream.currentValue();
                } else {
                    secondaryValue = 0;
                }
                if(0 == secondaryValue) {
                    releasePrimary(-382713814);
                    stopSecondary((byte) 0);
                    needsRefresh = false;
                }
            }
        } else if(830634565 * soundId == -1 && null == backgroundSoundIds) {
        } else {
            // The scene entity of the area's world view, compared with the listener below to
            // choose how planes are matched.
            PathfindingEntity sceneActor = WorldViewManager.getSceneStatic(client.worldViews, -1345896941 * objectId, 1930531058);
            boolean onPlane;
            if(0 == masterVolume) {
                onPlane = false;
            } else {
                int areaPlane = 1554734207 * plane;
                // The area plays when the listener is the scene's own entity and actorPlane equals
                // the area plane. Otherwise it plays only when the scene has no entity and the
                // listener's destination and readVarInt values match actorPlane and the area
                // plane.
                onPlane = actor == sceneActor ? actorPlane == areaPlane : (actor != null && sceneActor == null ? actor.destination.getTileX(-57981001) == actorPlane && actor.readVarInt(-1261334993) == areaPlane : false);
            }
            if(onPlane) {
                advancePrimaryFadeE((byte) -46);
                advanceSecondaryFade(-400676712);
                WorldViewImpl worldView = client.worldViews.getWorldView(objectId * -1345896941, -543946428);
                // Corners are resolved in the area's world view, and only their x and z are kept
                // as bounds. Both vectors go back to their pool right after being read, so they
                // must not be held past this point.
                Vector3 minCorner = Category.getTileModelAt(worldView, 1301913387 * minX, 1338235821 * minY, -373057563);
                Vector3 maxCorner = Category.getTileModelAt(worldView, -1117571411 * maxX, 1004005739 * maxY, 2094002849);
                int minLocalX = (int) minCorner.x;
                int minLocalY = (int) minCorner.z;
                int maxLocalX = (int) maxCorner.x;
                int maxLocalY = (int) maxCorner.z;
                minCorner.returnToPool((byte) 85);
                maxCorner.returnToPool((byte) 12);
                // Distance from the point to the area's bounds
                int distance = 0;
                if(x < minLocalX) {
                    distance += minLocalX - x;
                } else if(x > maxLocalX) {
                    distance += x - maxLocalX;
                }
                if(y < minLocalY) {
                    distance += minLocalY - y;
                } else if(y > maxLocalY) {
                    distance += y - maxLocalY;
                }
                // The first 64 units beyond the edge, half a 128-unit tile, count as inside.
                // Example: a listener 200 units west and 50 north of the bounds gives a distance
                // of 250 and outside of 186.
                int outside = Math.max(distance - 64, 0);
                double factor;
                // When the inner range is below the outer one, volumeCurve is evaluated at outside
                // measured back from the outer range, over the span between the two ranges.
                // Otherwise the area plays at full master volume anywhere on its plane. Example:
                // outer 1280, inner 256 and outside 186 give computeEasing(1094, 1024).
                if(-963992055 * volumeMin < 2103591219 * volumeMax) {
                    factor = Rotation.computeEasing(2103591219 * volumeMax - outside, volumeMax * 2103591219 - -963992055 * volumeMin, volumeCurve, -112383752);
                } else {
                    factor = 1.0D;
                }
                int volume = (int) (masterVolume * factor);
                int primaryValue;
                if(null != primaryStream) {
                    primaryValue = primaryStream.currentValue();
                } else {
                    primaryValue = 0;
                }
                int secondaryValue;
                if (null != secondaryStream) {
                    secondaryValue = secondaryStream.currentValue();
                } else {
                    secondaryValue = 0;
                }
                // A rising volume uses the fade-in duration and curve, and a falling one uses the
                // fade-out settings. Equal values leave the running fade untouched.
                if(primaryValue < volume) {
                    setPrimaryFade(volume, 808136859 * fadeIn, rangeCurve, -1260509759);
                } else if(primaryValue > volume) {
                    setPrimaryFade(volume, fadeTarget * 1662493227, distanceCurve, -1475180087);
                }
                if(secondaryValue < volume) {
                    fadeSecondaryOf(this, volume, fadeIn * 808136859, rangeCurve, -2039509550);
                } else if(secondaryValue > volume) {
                    fadeSecondaryOf(this, volume, fadeTarget * 1662493227, distanceCurve, -1278613214);
                }
                if(primaryStream != null) {
                    advancePrimaryFadeE((byte) -21);
                } else if(830634565 * soundId >= 0 && volume > 0) {
                    loadPrimary(soundId * 830634565, 0, (byte) 0);
                }
                if(null != secondaryStream) {
                    advanceSecondaryFade(-690749365);
                } else if(backgroundSoundIds != null) {
                    // The countdown only runs while no background sound exists. Clearing
                    // secondaryStream in advanceSecondaryFade when a sound finishes is what
                    // restarts it.
                    delayRemaining -= -465461725 * elapsed;
                    if(63635851 * delayRemaining <= 0 && volume > 0) {
                        playRandomSecondary(this, backgroundSoundIds, volume, -1999831963);
                        fadeSecondaryOf(this, volume, 808136859 * fadeIn, rangeCurve, -1938481678);
                        advanceSecondaryFade(-1414018007);
                    }
                }
            } else {
                // Off the plane, or with master volume 0, both streams fade to 0 over 150 with the
                // linear curve but stay allocated.
                setPrimaryFade(0, 150, fadeCurve, 360096424);
                fadeSecondaryOf(this, 0, 150, fadeCurve, -1388363972);
                advancePrimaryFadeE((byte) -78);
                advanceSecondaryFade(-91514905);
            }
        }
    }

    int getMaxY() {
        return 1004005739 * maxY;
    }

    int getMaxYScaled() {
        return -2104415903 * maxY;
    }

    int getMaxYAlt() {
        return 1004005739 * maxY;
    }

    int getMaxYOf(int dummy) {
        try {
            return 1004005739 * maxY;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("ct.az(").append(')').toString());
        }
    }

    int getMaxYAltScaled(int dummy) {
        try {
            return 1004005739 * plane;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("ct.az(").append(')').toString());
        }
    }

    int getSoundId(int dummy) {
        try {
            return 830634565 * soundId;
        } catch(RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("ct.at(").append(')').toString());
        }
    }

    /**
     * Public entry that runs refresh with an argument other than its early-return value, so the
     * full refresh happens.
     */
    public void refreshDefinition() {
        refresh(-400737697);
    }

    /**
     * Re-reads the sound settings from the definition's current override, or resets them when
     * there is none. soundDef must be non-null, which refreshAll and its variants check first. If
     * the resulting sound id differs from the old one, needsRefresh is set, so the update loop
     * fades out and releases the old streams before loading the new sound. A dummy of -828631168
     * skips both the copy from an override and the raising of the flag.
     */
    void refresh(int dummy) {
        try {
            // The old id is kept so the change check at the end compares ids read back the same
            // way.
            int previousSoundId = soundId * 830634565;
            ComponentLookup override = soundDef.getOverride(-1453913992);
            if(null != override) {
                if(dummy == -828631168) {
                    return;
                }
                soundId = -904586935 * override.ambientSoundId;
                // Unlike the constructor's shift, the ranges here are converted through
                // PackedCoord.chunkToLocal.
                volumeMax = PackedCoord.chunkToLocal(-1670246677 * override.soundRange, -751624576) * -1783389701;
                volumeMin = PackedCoord.chunkToLocal(-385839769 * override.soundInnerRange, -751624576) * -660944839;
                minDelay = -1482980315 * override.backgroundMinDelay;
                maxDelay = override.backgroundMaxDelay * 2128610491;
                backgroundSoundIds = override.backgroundSoundIds;
                volumeCurve = override.soundVolumeCurve;
                rangeCurve = override.soundFadeInCurve;
                fadeIn = override.soundFadeInDuration * 1110927711;
                distanceCurve = override.soundFadeOutCurve;
                fadeTarget = override.soundFadeOutDuration * 1507428307;
            } else {
                // No override: ranges, delays and background ids are cleared, and the curves
                // return to the ComponentLookup defaults.
                soundId = 346650483;
                volumeMax = 0;
                volumeMin = 0;
                minDelay = 0;
                maxDelay = 0;
                backgroundSoundIds = null;
                volumeCurve = ComponentLookup.DEFAULT_VOLUME_CURVE;
                distanceCurve = ComponentLookup.DEFAULT_DISTANCE_CURVE;
                fadeTarget = -498685564;
                rangeCurve = ComponentLookup.DEFAULT_RANGE_CURVE;
                fadeIn = 2039138372;
            }
            // An unchanged id leaves the running streams alone, so refreshing to the same sound
            // does not restart it.
            if(830634565 * soundId != previousSoundId) {
                if(dummy == -828631168) {
                    return;
                }
                needsRefresh = true;
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("ct.aa(").append(')').toString());
        }
    }

    /**
     * Per-tick volume update called by updateAllIn for each area in each world view. The
     * listener's x and y are compared with the area's bounds, resolved in the area's world view.
     * The resulting distance becomes a target volume, and the two streams are faded toward it,
     * loaded when missing, or faded out when the listener is off the area's plane.
     */
    void updateVolumeAt(PathfindingEntity actor, int actorPlane, int x, int y, int elapsed, int dummy) {
        try {
            // Master volume read fresh each tick. Zero sends the area straight to the off-plane
            // fade, and a nonzero value is scaled by the distance factor below.
            int masterVolume = FriendManager.cachedSender.getAreaVolumeChecked(190214644);
            // A pending sound change blocks every other step. Both streams fade to 0 with the
            // fade-out settings, and only after both read 0 are they released and needsRefresh
            // cleared, so a later tick loads the new main sound.
            if(needsRefresh) {
                if(dummy == 1123335267) {
                    throw new IllegalStateException();
                }
                setPrimaryFade(0, 1662493227 * fadeTarget, distanceCurve, 1670259811);
                fadeSecondaryOf(this, 0, fadeTarget * 1662493227, distanceCurve, -1275406053);
                advancePrimaryFadeE((byte) 2);
                advanceSecondaryFade(200550697);
                int primaryValue;
                if(primaryStream != null) {
                    if(dummy == 1123335267) {
                        throw new IllegalStateException();
                    }
                    primaryValue = primaryStream.currentValue();
                } else {
                    primaryValue = 0;
                }
                if(0 == primaryValue) {
                    if(dummy == 1123335267) {
                        return;
                    }
                    int secondaryValue;
                    if (null != secondaryStream) {
                        if(dummy == 1123335267) {
                            throw new IllegalStateException();
                        }
                        secondaryValue = secondaryStream.currentValue();
                    } else {
                        secondaryValue = 0;
                    }
                    if(0 == secondaryValue) {
                        if(dummy == 1123335267) {
                            throw new IllegalStateException();
                        }
                        releasePrimary(-1639661723);
                        stopSecondary((byte) 0);
                        needsRefresh = false;
                    }
                }
                return;
            }
            // An area with main sound id -1 and no background ids returns here without stepping
            // any fade.
            if(830634565 * soundId == -1) {
                if(dummy == 1123335267) {
                    throw new IllegalStateException();
                }
                if(null == backgroundSoundIds) {
                    if(dummy == 1123335267) {
                        throw new IllegalStateException();
                    }
                    return;
                }
            }
            // The scene entity of this area's world view decides below how the listener is
            // matched.
            PathfindingEntity sceneActor = WorldViewManager.getSceneStatic(client.worldViews, -1345896941 * objectId, 1322248471);
            if(0 != masterVolume) {
                if(dummy == 1123335267) {
                    throw new IllegalStateException();
                }
                int areaPlane = 1554734207 * plane;
                boolean onPlane;
                // If the listener is the scene's own entity, only actorPlane is compared with the
                // area plane. A different listener matches only when this world view has no
                // entity, its destination getTileX value equals actorPlane and its readVarInt
                // value equals the area plane. A null listener never matches unless the scene
                // entity is null too.
                if(actor == sceneActor) {
                    if(dummy == 1123335267) {
                        throw new IllegalStateException();
                    }
                    if(actorPlane == areaPlane) {
                        if(dummy == 1123335267) {
                            throw new IllegalStateException();
                        }
                        onPlane = true;
                    } else {
                        onPlane = false;
                    }
                } else if(actor != null) {
                    if(dummy == 1123335267) {
                        throw new IllegalStateException();
                    }
                    if(sceneActor == null) {
                        if(dummy == 1123335267) {
                            throw new IllegalStateException();
                        }
                        if(actor.destination.getTileX(-161941256) == actorPlane) {
                            if(dummy == 1123335267) {
                                throw new IllegalStateException();
                            }
                            if(actor.readVarInt(-1261334993) == areaPlane) {
                                if(dummy == 1123335267) {
                                    throw new IllegalStateException();
                                }
                                onPlane = true;
                            } else {
                                onPlane = false;
                            }
                        } else {
                            onPlane = false;
                        }
                    } else {
                        onPlane = false;
                    }
                } else {
                    onPlane = false;
                }
                if(onPlane) {
                    if(dummy == 1123335267) {
                        throw new IllegalStateException();
                    }
                    // Existing fades are stepped first, so the current values read below reflect
                    // the time that has passed.
                    advancePrimaryFadeE((byte) -107);
                    advanceSecondaryFade(-1821865496);
                    // Corner vectors come from the area's own world view and are returned to their
                    // pool as soon as x and z are copied out.
                    WorldViewImpl worldView = client.worldViews.getWorldView(objectId * -1345896941, -1647896065);
                    Vector3 minCorner = Category.getTileModelAt(worldView, 1301913387 * minX, 1338235821 * minY, 958291549);
                    Vector3 maxCorner = Category.getTileModelAt(worldView, -1117571411 * maxX, 1004005739 * maxY, -58119407);
                    int minLocalX = (int) minCorner.x;
                    int minLocalY = (int) minCorner.z;
                    int maxLocalX = (int) maxCorner.x;
                    int maxLocalY = (int) maxCorner.z;
                    minCorner.returnToPool((byte) 85);
                    maxCorner.returnToPool((byte) 27);
                    // Distance from the point to the area's bounds
                    int distance = 0;
                    // Each axis adds how far the point lies outside its range, and nothing when
                    // inside. The distance is therefore the sum of the two overshoots, not a
                    // straight line: 30 units past maxLocalX and 40 below minLocalY give 70.
                    if(x < minLocalX) {
                        if(dummy == 1123335267) {
                            throw new IllegalStateException();
                        }
                        distance += minLocalX - x;
                    } else if(x > maxLocalX) {
                        if(dummy == 1123335267) {
                            throw new IllegalStateException();
                        }
                        distance += x - maxLocalX;
                    }
                    if(y < minLocalY) {
                        if(dummy == 1123335267) {
                            throw new IllegalStateException();
                        }
                        distance += minLocalY - y;
                    } else if(y > maxLocalY) {
                        if(dummy == 1123335267) {
                            throw new IllegalStateException();
                        }
                        distance += y - maxLocalY;
                    }
                    // Example: a distance of 70 leaves outside at 6, and any listener within 64
                    // units of the edges gets 0, the loudest position.
                    int outside = Math.max(distance - 64, 0);
                    double factor;
                    // If the inner range is not below the outer one, the factor stays 1.0 and the
                    // whole plane hears the master volume.
                    if(-963992055 * volumeMin < 2103591219 * volumeMax) {
                        if(dummy == 1123335267) {
                            throw new IllegalStateException();
                        }
                        factor = Rotation.computeEasing(2103591219 * volumeMax - outside, volumeMax * 2103591219 - -963992055 * volumeMin, volumeCurve, -421952816);
                    } else {
                        factor = 1.0D;
                    }
                    // Example: master volume 255 and a factor of 0.5 give 127, because the cast
                    // truncates.
                    int volume = (int) (masterVolume * factor);
                    int primaryValue;
                    if(null != primaryStream) {
                        if(dummy == 1123335267) {
                            return;
                        }
                        primaryValue = primaryStream.currentValue();
                    } else {
                        primaryValue = 0;
                    }
                    int secondaryValue;
                    if (null != secondaryStream) {
                        if(dummy == 1123335267) {
                            throw new IllegalStateException();
                        }
                        secondaryValue = secondaryStream.currentValue();
                    } else {
                        secondaryValue = 0;
                    }
                    // Primary and secondary streams are compared separately, so one can be fading
                    // in while the other fades out.
                    if(primaryValue < volume) {
                        if(dummy == 1123335267) {
                            throw new IllegalStateException();
                        }
                        setPrimaryFade(volume, 808136859 * fadeIn, rangeCurve, 367832076);
                    } else if(primaryValue > volume) {
                        if(dummy == 1123335267) {
                            throw new IllegalStateException();
                        }
                        setPrimaryFade(volume, fadeTarget * 1662493227, distanceCurve, 503837087);
                    }
                    if(secondaryValue < volume) {
                        if(dummy == 1123335267) {
                            throw new IllegalStateException();
                        }
                        fadeSecondaryOf(this, volume, fadeIn * 808136859, rangeCurve, -1756458923);
                    } else if(secondaryValue > volume) {
                        fadeSecondaryOf(this, volume, fadeTarget * 1662493227, distanceCurve, -2054808734);
                    }
                    // A missing main stream is only loaded when the id is 0 or more and the target
                    // volume is above 0. A failed lookup leaves it null, so it is tried again next
                    // tick.
                    if(primaryStream != null) {
                        if(dummy == 1123335267) {
                            return;
                        }
                        advancePrimaryFadeE((byte) -13);
                    } else if(830634565 * soundId >= 0) {
                        if(dummy == 1123335267) {
                            throw new IllegalStateException();
                        }
                        if(volume > 0) {
                            if(dummy == 1123335267) {
                                throw new IllegalStateException();
                            }
                            loadPrimary(830634565 * soundId, 0, (byte) 0);
                        }
                    }
                    if(null != secondaryStream) {
                        advanceSecondaryFade(-855473431);
                    } else if(backgroundSoundIds != null) {
                        if(dummy == 1123335267) {
                            throw new IllegalStateException();
                        }
                        // elapsed is taken off the countdown only while no background sound is
                        // playing.
                        delayRemaining -= -465461725 * elapsed;
                        // Once the countdown reaches 0 or below, a volume of 0 lets it keep
                        // falling, and the sound starts on the first later tick with a volume
                        // above 0.
                        if(63635851 * delayRemaining <= 0) {
                            if(dummy == 1123335267) {
                                throw new IllegalStateException();
                            }
                            if(volume > 0) {
                                if(dummy == 1123335267) {
                                    throw new IllegalStateException();
                                }
                                // playRandomSecondary starts a random background sound at this
                                // volume and draws a new wait. The fade and step that follow apply
                                // the fade-in settings to the new stream.
                                playRandomSecondary(this, backgroundSoundIds, volume, -1342507440);
                                fadeSecondaryOf(this, volume, 808136859 * fadeIn, rangeCurve, -1849724879);
                                advanceSecondaryFade(2196442);
                            }
                        }
                    }
                    return;
                }
            }
            // Reached when the master volume is 0 or the listener is not matched to the area's
            // plane. Both streams fade to 0 over 150 with the linear curve.
            setPrimaryFade(0, 150, fadeCurve, 692143990);
            fadeSecondaryOf(this, 0, 150, fadeCurve, -1344897486);
            advancePrimaryFadeE((byte) -18);
            advanceSecondaryFade(-324958898);
        } catch (RuntimeException e) {
            // Any RuntimeException from the steps above is rethrown wrapped with this method's
            // tag.
            throw Mode3.wrapError(e, new StringBuilder().append("ct.ac(").append(')').toString());
        }
    }

    /**
     * Another copy of the updateVolumeAt steps without guard branches. It behaves like
     * updateFromTile, including the 64-unit margin and the 150-unit linear fade off the plane.
     */
    void updateFromTileAlt(PathfindingEntity actor, int actorPlane, int x, int y, int elapsed) {
        int masterVolume = FriendManager.cachedSender.getAreaVolumeChecked(190214644);
        if(needsRefresh) {
            setPrimaryFade(0, 1662493227 * fadeTarget, distanceCurve, 1606897063);
            fadeSecondaryOf(this, 0, fadeTarget * 1662493227, distanceCurve, -1778286496);
            advancePrimaryFadeE((byte) -122);
            advanceSecondaryFade(-634546552);
            int primaryValue;
            if(primaryStream != null) {
                primaryValue = primaryStream.currentValue();
            } else {
                primaryValue = 0;
            }
            if(0 == primaryValue) {
                int secondaryValue;
                if (null != secondaryStream) {
                    secondaryValue = secondaryStream.currentValue();
                } else {
                    secondaryValue = 0;
                }
                if(0 == secondaryValue) {
                    releasePrimary(-43069874);
                    stopSecondary((byte) 0);
                    needsRefresh = false;
                }
            }
        } else if(830634565 * soundId == -1 && null == backgroundSoundIds) {
        } else {
            PathfindingEntity sceneActor = WorldViewManager.getSceneStatic(client.worldViews, -1345896941 * objectId, 1088485883);
            boolean onPlane;
            if(0 == masterVolume) {
                onPlane = false;
            } else {
                int areaPlane = 1554734207 * plane;
                // Same plane match as updateVolumeAt: either the scene entity on actorPlane, or,
                // when the scene has none, a listener whose destination and readVarInt values
                // match.
                onPlane = actor == sceneActor ? actorPlane == areaPlane : (actor != null && sceneActor == null ? actor.destination.getTileX(-747636565) == actorPlane && actor.readVarInt(-1261334993) == areaPlane : false);
            }
            if(onPlane) {
                advancePrimaryFadeE((byte) -19);
                advanceSecondaryFade(447278711);
                WorldViewImpl worldView = client.worldViews.getWorldView(objectId * -1345896941, -796407941);
                Vector3 minCorner = Category.getTileModelAt(worldView, 1301913387 * minX, 1338235821 * minY, 927478707);
                Vector3 maxCorner = Category.getTileModelAt(worldView, -1117571411 * maxX, 1004005739 * maxY, 148406761);
                int minLocalX = (int) minCorner.x;
                int minLocalY = (int) minCorner.z;
                int maxLocalX = (int) maxCorner.x;
                int maxLocalY = (int) maxCorner.z;
                minCorner.returnToPool((byte) 14);
                maxCorner.returnToPool((byte) 63);
                // Sum of per-axis overshoots past the resolved bounds; zero while the point is
                // inside both ranges.
                int distance = 0;
                if(x < minLocalX) {
                    distance += minLocalX - x;
                } else if(x > maxLocalX) {
                    distance += x - maxLocalX;
                }
                if(y < minLocalY) {
                    distance += minLocalY - y;
                } else if(y > maxLocalY) {
                    distance += y - maxLocalY;
                }
                int outside = Math.max(distance - 64, 0);
                double factor;
                if(-963992055 * volumeMin < 2103591219 * volumeMax) {
                    factor = Rotation.computeEasing(2103591219 * volumeMax - outside, volumeMax * 2103591219 - -963992055 * volumeMin, volumeCurve, -1931556827);
                } else {
                    factor = 1.0D;
                }
                // Target volume: the master volume scaled by the distance factor and truncated
                // toward zero.
                int volume = (int) (masterVolume * factor);
                int primaryValue;
                if(null != primaryStream) {
                    primaryValue = primaryStream.currentValue();
                } else {
                    primaryValue = 0;
                }
                int secondaryValue;
                if (null != secondaryStream) {
                    secondaryValue = secondaryStream.currentValue();
                } else {
                    secondaryValue = 0;
                }
                if(primaryValue < volume) {
                    setPrimaryFade(volume, 808136859 * fadeIn, rangeCurve, -718739419);
                } else if(primaryValue > volume) {
                    setPrimaryFade(volume, fadeTarget * 1662493227, distanceCurve, 1903084896);
                }
                if(secondaryValue < volume) {
                    fadeSecondaryOf(this, volume, fadeIn * 808136859, rangeCurve, -1835215586);
                } else if(secondaryValue > volume) {
                    fadeSecondaryOf(this, volume, fadeTarget * 1662493227, distanceCurve, -1798472536);
                }
                if(primaryStream != null) {
                    advancePrimaryFadeE((byte) -40);
                } else if(830634565 * soundId >= 0 && volume > 0) {
                    loadPrimary(soundId * 830634565, 0, (byte) 0);
                }
                if(null != secondaryStream) {
                    advanceSecondaryFade(1006613690);
                } else if(backgroundSoundIds != null) {
                    // The countdown advances only while no background sound exists, and a new
                    // sound starts only once it is at or below 0 with a volume above 0.
                    delayRemaining -= -465461725 * elapsed;
                    if(63635851 * delayRemaining <= 0 && volume > 0) {
                        playRandomSecondary(this, backgroundSoundIds, volume, -1294530960);
                        fadeSecondaryOf(this, volume, fadeIn * 808136859, rangeCurve, -1668032703);
                        advanceSecondaryFade(-1303279405);
                    }
                }
            } else {
                setPrimaryFade(0, 150, fadeCurve, 30259371);
                fadeSecondaryOf(this, 0, 150, fadeCurve, -1729993839);
                advancePrimaryFadeE((byte) -9);
                advanceSecondaryFade(384823478);
            }
        }
    }

    /**
     * AmbientSoundEffect plane, read with the multiplier updateVolumeAt uses when comparing
     * against the listener's plane.
     */
    @Override
    public int getPlane() {
        return plane * 1554734207;
    }

    int getPlaneLevel(int dummy) {
        try {
            return plane * 1554734207;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("ct.ad(").append(')').toString());
        }
    }

    int getPlaneRaw() {
        return plane * 1554734207;
    }

    int getPlaneScaled() {
        return plane * 1554734207;
    }

    int getPlaneOffset() {
        return plane * -833008160;
    }

    /**
     * Builds a new LocalPoint on each call from the west and south edges, tagged with
     * AsyncLoader.scene's world index.
     */
    @Override
    public LocalPoint getMinPosition() {
        return new LocalPoint(minX * 1301913387, minY * 1338235821, AsyncLoader.scene.worldIndex * 1326880253);
    }

    @Override
    public LocalPoint getMaxPosition() {
        // Counterpart of getMinPosition for the east and north edges, which lie on the far side of
        // the footprint's last tile.
        return new LocalPoint(maxX * -1117571411, maxY * 1004005739, AsyncLoader.scene.worldIndex * 1326880253);
    }

    /**
     * Main sound id; -1 when the area has no main sound.
     */
    @Override
    public int getSoundEffectId() {
        return soundId * 830634565;
    }

    /**
     * Returns the array the area picks background sounds from, or null when it has none.
     */
    @Override
    public int[] getBackgroundSoundEffectIds() {
        return backgroundSoundIds;
    }

    /**
     * Stops only the background stream; the main loop keeps its current fade.
     */
    public void resetVolume() {
        stopSecondary((byte) 0);
    }

    /**
     * Inner range in local units, read as in updateVolumeAt.
     */
    int getVolumeMin() {
        return volumeMin * -963992055;
    }

    int getVolumeMinAlt() {
        return volumeMin * -963992055;
    }

    int getVolumeMinScaled(int dummy) {
        try {
            return volumeMin * -963992055;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("ct.af(").append(')').toString());
        }
    }

    int getVolumeMaxRaw() {
        return volumeMax * 794804055;
    }

    /**
     * Outer range in local units; a RuntimeException while reading is rethrown wrapped.
     */
    public static int getVolumeMaxOf(AmbientSoundArea area, int dummy) {
        if(area == null) {
            area.getFadeIn(dummy);
        }
        try {
            return area.volumeMax * 2103591219;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("ct.aw(").append(')').toString());
        }
    }

    public static int volumeMaxOf(AmbientSoundArea area) {
        return area.volumeMax * 2103591219;
    }

    int getFadeIn(int dummy) {
        try {
            return 830634565 * fadeIn;
        } catch(RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("ct.at(").append(')').toString());
        }
    }

    /**
     * Scales value by distance over range, capped at the full value. Example: value 200, distance
     * 32 and range 128 give 50, and any distance of 128 or more gives 200.
     */
    static int scaleByRange(int value, int distance, int range) {
        if(distance >= range) {
            return value;
        }
        return (int) ((float) distance / range * value);
    }

    /**
     * Same formula as scaleByRange.
     */
    static int scaleByRangeAlt(int value, int distance, int range) {
        if(distance >= range) {
            return value;
        }
        return (int) ((float) distance / range * value);
    }

    /**
     * Releases the main stream through releasePrimary with an argument that lies below its guard.
     */
    public void releasePrimaryAlt() {
        releasePrimary(-1812537149);
    }

    /**
     * Flushes the main stream from EntityQueue.sharedCache and drops the reference, so a later
     * tick can load a fresh one. Without a stream this does nothing. With one, dummy must be below
     * -8451855 or the call throws, and the error is rethrown wrapped.
     */
    void releasePrimary(int dummy) {
        try {
            if(null != primaryStream) {
                if(dummy >= -8451855) {
                    throw new IllegalStateException();
                }
                EntityQueue.sharedCache.flushSource(primaryStream);
                primaryStream = null;
            }
        } catch(RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("ct.ai(").append(')').toString());
        }
    }

    void discardPrimary(int dummy) {
        try {
            if(null != secondaryStream) {
                if(dummy >= -8451855) {
                    throw new IllegalStateException();
                }
                EntityQueue.sharedCache.flushSource(primaryStream);
                primaryStream = null;
            }
        } catch(RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("ct.ai(").append(')').toString());
        }
    }

    /**
     * Flushes the background stream from the shared cache and clears it. The countdown is not
     * reset, so an expired wait starts a new sound on the next eligible tick.
     */
    void clearSecondary() {
        if(null != secondaryStream) {
            EntityQueue.sharedCache.flushSource(secondaryStream);
            secondaryStream = null;
        }
    }

    /**
     * Same as clearSecondary.
     */
    void clearSecondaryAlt() {
        if (null != secondaryStream) {
            EntityQueue.sharedCache.flushSource(secondaryStream);
            secondaryStream = null;
        }
    }

    /**
     * The background stream is released only when dummy is 0; any other value returns with
     * secondaryStream untouched. Every call in this class passes 0.
     */
    void stopSecondary(byte dummy) {
        try {
            if(null != secondaryStream) {
                if(dummy != 0) {
                    return;
                }
                EntityQueue.sharedCache.flushSource(secondaryStream);
                secondaryStream = null;
            }
        } catch(RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("ct.ak(").append(')').toString());
        }
    }

    /**
     * Stops both streams of the area.
     */
    static void stop(AmbientSoundArea area, int dummy) {
        // dummy is handed to releasePrimary unchanged, so it must satisfy that method's guard
        // whenever a main stream exists.
        area.releasePrimary(dummy);
        area.stopSecondary((byte) 0);
    }

    /**
     * Same release as releasePrimary, without the guard or error wrapping.
     */
    void stopPrimaryStream() {
        if(null != primaryStream) {
            EntityQueue.sharedCache.flushSource(primaryStream);
            primaryStream = null;
        }
    }

    /**
     * Static form of clearSecondary for a given area; area must be non-null.
     */
    public static void clearSecondaryStatic(AmbientSoundArea area) {
        if(null != area.secondaryStream) {
            EntityQueue.sharedCache.flushSource(area.secondaryStream);
            area.secondaryStream = null;
        }
    }

    /**
     * Same as clearSecondaryStatic.
     */
    public static void clearSecondaryOf(AmbientSoundArea area) {
        if(null != area.secondaryStream) {
            EntityQueue.sharedCache.flushSource(area.secondaryStream);
            area.secondaryStream = null;
        }
    }

    /**
     * Static form of loadPrimary for a given area. It replaces area.primaryStream only when the
     * sound is found.
     */
    public static void loadPrimaryOf(AmbientSoundArea area, int soundId, int volume) {
        if(area == null) {
            area.loadSecondary(soundId, soundId);
            return;
        }
        // Index of the last file in the sound effect group: a group with 3 files gives index 2.
        int index = ArchiveStore.soundEffects.getFileCount(soundId, -1780591840) - 1;
        LoadedSound sound = LoadedSound.find(ArchiveStore.soundEffects, soundId, index);
        if(sound != null) {
            // The stream is created with 100 and the requested volume and a loop count of -1,
            // where one-shot background sounds use 0. It is then registered in
            // EntityQueue.sharedCache, from which releasePrimary later flushes it.
            Owner2 stream = Owner2.create(sound.getSample(), 100, volume);
            stream.setLoops(-1);
            EntityQueue.sharedCache.addSource(stream);
            area.primaryStream = stream;
        }
    }

    /**
     * Same load as loadPrimaryOf for a non-null area.
     */
    public static void loadPrimaryOfAlt(AmbientSoundArea area, int soundId, int volume) {
        if(area == null) {
            area.getMinYAlt();
        }
        int index = ArchiveStore.soundEffects.getFileCount(soundId, 928006722) - 1;
        LoadedSound sound = LoadedSound.find(ArchiveStore.soundEffects, soundId, index);
        if(sound != null) {
            Owner2 stream = Owner2.create(sound.getSample(), 100, volume);
            stream.setLoops(-1);
            EntityQueue.sharedCache.addSource(stream);
            area.primaryStream = stream;
        }
    }

    /**
     * Looks up the main sound by id and makes it the area's primary stream at the given volume;
     * the update loops pass 0. A sound that is not found leaves primaryStream null. A nonzero
     * dummy returns before the stream is created.
     */
    void loadPrimary(int soundId, int volume, byte dummy) {
        try {
            int index = ArchiveStore.soundEffects.getFileCount(soundId, -2112409837) - 1;
            LoadedSound sound = LoadedSound.find(ArchiveStore.soundEffects, soundId, index);
            if(sound != null) {
                if(dummy != 0) {
                    return;
                }
                Owner2 stream = Owner2.create(sound.getSample(), 100, volume);
                stream.setLoops(-1);
                EntityQueue.sharedCache.addSource(stream);
                primaryStream = stream;
            }
        } catch(RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("ct.am(").append(')').toString());
        }
    }

    /**
     * Same as loadPrimary without the guard or error wrapping.
     */
    void loadPrimaryB(int soundId, int volume) {
        int index = ArchiveStore.soundEffects.getFileCount(soundId, -999263282) - 1;
        LoadedSound sound = LoadedSound.find(ArchiveStore.soundEffects, soundId, index);
        if(sound != null) {
            Owner2 stream = Owner2.create(sound.getSample(), 100, volume);
            stream.setLoops(-1);
            EntityQueue.sharedCache.addSource(stream);
            primaryStream = stream;
        }
    }

    /**
     * Same as loadPrimaryB.
     */
    void loadPrimaryAlt(int soundId, int volume) {
        int index = ArchiveStore.soundEffects.getFileCount(soundId, 2033121082) - 1;
        LoadedSound sound = LoadedSound.find(ArchiveStore.soundEffects, soundId, index);
        if(sound != null) {
            Owner2 stream = Owner2.create(sound.getSample(), 100, volume);
            stream.setLoops(-1);
            EntityQueue.sharedCache.addSource(stream);
            primaryStream = stream;
        }
    }

    /**
     * Same as loadPrimaryB.
     */
    void loadPrimaryC(int soundId, int volume) {
        int index = ArchiveStore.soundEffects.getFileCount(soundId, 1280715842) - 1;
        LoadedSound sound = LoadedSound.find(ArchiveStore.soundEffects, soundId, index);
        if(sound != null) {
            Owner2 stream = Owner2.create(sound.getSample(), 100, volume);
            stream.setLoops(-1);
            EntityQueue.sharedCache.addSource(stream);
            primaryStream = stream;
        }
    }

    /**
     * Like loadPrimary, but it goes through findAlt and addSourceAlt and stores the stream, with
     * loop count -1, as the background stream.
     */
    void loadSecondary(int soundId, int volume) {
        int index = ArchiveStore.soundEffects.getFileCount(soundId, -1780591840) - 1;
        LoadedSound sound = LoadedSound.findAlt(ArchiveStore.soundEffects, soundId, index);
        if(sound != null) {
            Owner2 stream = Owner2.create(sound.getSample(), 100, volume);
            stream.setLoops(-1);
            EntityQueue.sharedCache.addSourceAlt(stream);
            secondaryStream = stream;
        }
    }

    /**
     * Plays one random background sound for area, then draws the next wait from its delay bounds.
     * The stream is started at once with a loop count of 0, unlike the main loop, which is created
     * but not started here.
     */
    public static void playRandomSecondary(AmbientSoundArea area, int[] soundIds, int volume, int dummy) {
        if(area == null) {
            area.pickRandomSecondary(soundIds, volume, volume);
        }
        // The outer catch discards any RuntimeException, including the wrapped one from the inner
        // block. An empty soundIds array or a failed lookup therefore returns quietly with
        // secondaryStream and delayRemaining unchanged.
        try {
            int streamVolume = volume;
            int[] ids = soundIds;
            AmbientSoundArea target = area;
            int unusedCheck = -1342507440;
            try {
                // Picks each id with equal chance. With 4 ids, a random value of 0.6 gives 2.4,
                // truncated to index 2.
                int chosenId = ids[(int) (Math.random() * ids.length)];
                int index = ArchiveStore.soundEffects.getFileCount(chosenId, 435121052) - 1;
                LoadedSound sound = LoadedSound.find(ArchiveStore.soundEffects, chosenId, index);
                // When the sound is not found, the countdown is left at or below 0, so the update
                // loop tries a new pick on its next eligible tick.
                if(null != sound) {
                    Owner2 stream = Owner2.create(sound.getSample(), 100, streamVolume);
                    stream.setLoops(0);
                    EntityQueue.sharedCache.addSource(stream);
                    stream.start();
                    target.secondaryStream = stream;
                    // Wait a random delay before the next background sound
                    int lowest = target.minDelay * 1658057709;
                    int highest = target.maxDelay * 1939783797;
                    // Example: minDelay 100, maxDelay 300 and a random value of 0.5 give a wait of
                    // 200. Equal bounds give exactly that value.
                    target.delayRemaining = -465461725 * (lowest + (int) (Math.random() * (highest - lowest)));
                }
            } catch (RuntimeException e) {
                throw Mode3.wrapError(e, new StringBuilder().append("ct.aj(").append(')').toString());
            }
        } catch (RuntimeException e) {}
    }

    /**
     * Picks a random id and starts it as the background stream through findAlt and addSourceAlt.
     * As in playRandomSecondary, the outer catch discards any RuntimeException, so an empty array
     * returns quietly.
     */
    void pickRandomSecondary(int[] soundIds, int volume, int dummy) {
        try {
            int streamVolume = volume;
            int[] ids = soundIds;
            AmbientSoundArea target = this;
            int unusedCheck = -1342507440;
            try {
                int chosenId = ids[(int) (Math.random() * ids.length)];
                int index = ArchiveStore.soundEffects.getFileCount(chosenId, 435121052) - 1;
                LoadedSound sound = LoadedSound.findAlt(ArchiveStore.soundEffects, chosenId, index);
                if(null != sound) {
                    Owner2 stream = Owner2.create(sound.getSample(), 100, streamVolume);
                    stream.setLoops(0);
                    EntityQueue.sharedCache.addSourceAlt(stream);
                    stream.start();
                    target.secondaryStream = stream;
                    int lowest = target.soundId * 1658057709;
                    int highest = target.volumeMin * 1939783797;
                    target.maxDelay = -465461725 * (lowest + (int) (Math.random() * (highest - lowest)));
                }
            } catch (RuntimeException e) {
                throw Mode3.wrapError(e, new StringBuilder().append("ct.aj(").append(')').toString());
            }
        } catch (RuntimeException e) {}
    }

    /**
     * Instance form of playRandomSecondary without the catches. An empty soundIds array throws
     * ArrayIndexOutOfBoundsException to the caller, and a missing sound leaves the countdown
     * untouched.
     */
    void playRandomSecondaryAlt(int[] soundIds, int volume) {
        int chosenId = soundIds[(int) (Math.random() * soundIds.length)];
        int index = ArchiveStore.soundEffects.getFileCount(chosenId, -260681899) - 1;
        LoadedSound sound = LoadedSound.find(ArchiveStore.soundEffects, chosenId, index);
        if(null != sound) {
            Owner2 stream = Owner2.create(sound.getSample(), 100, volume);
            stream.setLoops(0);
            EntityQueue.sharedCache.addSource(stream);
            stream.start();
            secondaryStream = stream;
            int lowest = minDelay * 1658057709;
            int highest = maxDelay * 1939783797;
            delayRemaining = -465461725 * (lowest + (int) (Math.random() * (highest - lowest)));
        }
    }

    /**
     * Same as playRandomSecondaryAlt.
     */
    void playRandomSecondaryB(int[] soundIds, int volume) {
        int chosenId = soundIds[(int) (Math.random() * soundIds.length)];
        int index = ArchiveStore.soundEffects.getFileCount(chosenId, -1170237478) - 1;
        LoadedSound sound = LoadedSound.find(ArchiveStore.soundEffects, chosenId, index);
        if(null != sound) {
            Owner2 stream = Owner2.create(sound.getSample(), 100, volume);
            stream.setLoops(0);
            EntityQueue.sharedCache.addSource(stream);
            stream.start();
            secondaryStream = stream;
            int lowest = minDelay * 1658057709;
            int highest = maxDelay * 1939783797;
            delayRemaining = -465461725 * (lowest + (int) (Math.random() * (highest - lowest)));
        }
    }

    /**
     * The share of duration that a change of gap takes when the full range is range: a fade
     * across the whole range takes the full duration. A range of 0 gives the full duration.
     */
    static int scaleByRatio(int duration, int gap, int range, int guard) {
        // The product is taken in long so duration times gap cannot overflow int. Example:
        // duration 300, gap 64 and range 256 give 75.
        return range == 0 ? duration : (int) ((long) duration * gap / range);
    }

    /**
     * Starts a new fade of the main stream toward target from its current value. The given
     * duration is shortened in proportion to how far the value must move relative to the master
     * volume. Without a stream this does nothing.
     */
    void setPrimaryFade(int target, int duration, Easing curve, int dummy) {
        try {
            if(primaryStream != null) {
                if(dummy <= -1969777391) {
                    throw new IllegalStateException();
                }
                // Only a changed target restarts the fade. Calling this every tick with the same
                // target keeps the original start time and lets the fade finish.
                if(target != primaryStream.targetValue) {
                    if(dummy <= -1969777391) {
                        throw new IllegalStateException();
                    }
                    primaryStream.startValue = primaryStream.currentValue();
                    primaryStream.startTime = ValueComparator.nextTimestamp(-2107208195);
                    primaryStream.targetValue = target;
                    // Example: master volume 255, current 128, target 255 and duration 600 give a
                    // gap of 127 and a duration of 600*127/255 = 298. A master volume of 0 keeps
                    // the full duration.
                    primaryStream.duration = AmbientSoundArea.scaleByRatio(duration, Math.abs(primaryStream.startValue - primaryStream.targetValue), FriendManager.cachedSender.getAreaVolumeChecked(190214644), -565834461);
                    primaryStream.curve = curve;
                }
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("ct.av(").append(')').toString());
        }
    }

    /**
     * Same as setPrimaryFade without the guard or error wrapping.
     */
    void fadePrimaryTo(int target, int duration, Easing curve) {
        if(primaryStream != null && target != primaryStream.targetValue) {
            primaryStream.startValue = primaryStream.currentValue();
            primaryStream.startTime = ValueComparator.nextTimestamp(-1295704402);
            primaryStream.targetValue = target;
            primaryStream.duration = AmbientSoundArea.scaleByRatio(duration, Math.abs(primaryStream.startValue - primaryStream.targetValue), FriendManager.cachedSender.getAreaVolumeChecked(190214644), -565834461);
            primaryStream.curve = curve;
        }
    }

    /**
     * Same as fadePrimaryTo.
     */
    void fadePrimaryToAlt(int target, int duration, Easing curve) {
        if(primaryStream != null && target != primaryStream.targetValue) {
            primaryStream.startValue = primaryStream.currentValue();
            primaryStream.startTime = ValueComparator.nextTimestamp(1690188081);
            primaryStream.targetValue = target;
            primaryStream.duration = AmbientSoundArea.scaleByRatio(duration, Math.abs(primaryStream.startValue - primaryStream.targetValue), FriendManager.cachedSender.getAreaVolumeChecked(190214644), -565834461);
            primaryStream.curve = curve;
        }
    }

    /**
     * Same as fadePrimaryTo.
     */
    void fadePrimaryToB(int target, int duration, Easing curve) {
        if(primaryStream != null && target != primaryStream.targetValue) {
            primaryStream.startValue = primaryStream.currentValue();
            primaryStream.startTime = ValueComparator.nextTimestamp(-412751513);
            primaryStream.targetValue = target;
            primaryStream.duration = AmbientSoundArea.scaleByRatio(duration, Math.abs(primaryStream.startValue - primaryStream.targetValue), FriendManager.cachedSender.getAreaVolumeChecked(190214644), -565834461);
            primaryStream.curve = curve;
        }
    }

    /**
     * Sets a new fade for the background stream by the same rule as setPrimaryFade. No stream, or
     * an unchanged target, leaves it alone; otherwise the fade restarts from the current value and
     * its duration shrinks with the gap.
     */
    void fadeSecondaryTo(int target, int duration, Easing curve) {
        if(null != secondaryStream && secondaryStream.targetValue != target) {
            secondaryStream.startValue = secondaryStream.currentValue();
            secondaryStream.startTime = ValueComparator.nextTimestamp(505639245);
            int scaledDuration = AmbientSoundArea.scaleByRatio(duration, Math.abs(secondaryStream.startValue - target), FriendManager.cachedSender.getAreaVolumeChecked(190214644), -565834461);
            secondaryStream.duration = scaledDuration;
            secondaryStream.targetValue = target;
            secondaryStream.curve = curve;
        }
    }

    /**
     * Same as fadeSecondaryTo.
     */
    void fadeSecondaryToAlt(int target, int duration, Easing curve) {
        if(null != secondaryStream && secondaryStream.targetValue != target) {
            secondaryStream.startValue = secondaryStream.currentValue();
            secondaryStream.startTime = ValueComparator.nextTimestamp(661443522);
            int scaledDuration = AmbientSoundArea.scaleByRatio(duration, Math.abs(secondaryStream.startValue - target), FriendManager.cachedSender.getAreaVolumeChecked(190214644), -565834461);
            secondaryStream.duration = scaledDuration;
            secondaryStream.targetValue = target;
            secondaryStream.curve = curve;
        }
    }

    /**
     * Same as fadeSecondaryTo.
     */
    void fadeSecondaryToB(int target, int duration, Easing curve) {
        if(null != secondaryStream && secondaryStream.targetValue != target) {
            secondaryStream.startValue = secondaryStream.currentValue();
            secondaryStream.startTime = ValueComparator.nextTimestamp(1506264555);
            int scaledDuration = AmbientSoundArea.scaleByRatio(duration, Math.abs(secondaryStream.startValue - target), FriendManager.cachedSender.getAreaVolumeChecked(190214644), -565834461);
            secondaryStream.duration = scaledDuration;
            secondaryStream.targetValue = target;
            secondaryStream.curve = curve;
        }
    }

    /**
     * Static form of fadeSecondaryTo; area must be non-null.
     */
    public static void fadeSecondaryStatic(AmbientSoundArea area, int target, int duration, Easing curve) {
        if(null != area.secondaryStream && area.secondaryStream.targetValue != target) {
            area.secondaryStream.startValue = area.secondaryStream.currentValue();
            area.secondaryStream.startTime = ValueComparator.nextTimestamp(-1924907596);
            int scaledDuration = AmbientSoundArea.scaleByRatio(duration, Math.abs(area.secondaryStream.startValue - target), FriendManager.cachedSender.getAreaVolumeChecked(190214644), -565834461);
            area.secondaryStream.duration = scaledDuration;
            area.secondaryStream.targetValue = target;
            area.secondaryStream.curve = curve;
        }
    }

    /**
     * Background-stream fade used by the update loops. When a stream exists, dummy must be below
     * -1273643467 or the call throws, and the values passed in this class all are. Errors are
     * rethrown wrapped with this method's tag.
     */
    public static void fadeSecondaryOf(AmbientSoundArea area, int target, int duration, Easing curve, int dummy) {
        if(area == null) {
            area.fadeSecondaryRaw(target, target, curve, target);
            return;
        }
        try {
            if(null != area.secondaryStream) {
                if(dummy >= -1273643467) {
                    throw new IllegalStateException();
                }
                if(area.secondaryStream.targetValue != target) {
                    if(dummy >= -1273643467) {
                        throw new IllegalStateException();
                    }
                    area.secondaryStream.startValue = area.secondaryStream.currentValue();
                    area.secondaryStream.startTime = ValueComparator.nextTimestamp(392146128);
                    int scaledDuration = AmbientSoundArea.scaleByRatio(duration, Math.abs(area.secondaryStream.startValue - target), FriendManager.cachedSender.getAreaVolumeChecked(190214644), -565834461);
                    area.secondaryStream.duration = scaledDuration;
                    area.secondaryStream.targetValue = target;
                    area.secondaryStream.curve = curve;
                }
            }
        } catch(RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("ct.au(").append(')').toString());
        }
    }

    void fadeSecondaryRaw(int target, int duration, Easing curve, int dummy) {
        try {
            if(secondaryStream != null) {
                if(dummy <= -1969777391) {
                    throw new IllegalStateException();
                }
                if(target != primaryStream.targetValue) {
                    if(dummy <= -1969777391) {
                        throw new IllegalStateException();
                    }
                    secondaryStream.startValue = secondaryStream.currentValue();
                    primaryStream.startTime = ValueComparator.nextTimestamp(-2107208195);
                    secondaryStream.targetValue = target;
                    secondaryStream.targetValue = AmbientSoundArea.scaleByRatio(duration, Math.abs(primaryStream.duration - primaryStream.targetValue), FriendManager.cachedSender.getAreaVolumeChecked(190214644), -565834461);
                    secondaryStream.curve = curve;
                }
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("ct.av(").append(')').toString());
        }
    }

    /**
     * Moves the main stream one step along its current fade. The eased progress is elapsed time
     * over duration, applied from the start value toward the target. Only a changed value is
     * written back.
     */
    void advancePrimaryFade() {
        if(null != primaryStream) {
            int current = primaryStream.currentValue();
            long elapsed = ValueComparator.nextTimestamp(968135151) - primaryStream.startTime;
            int start = primaryStream.startValue;
            int target = primaryStream.targetValue;
            Easing curve = primaryStream.curve;
            int duration = primaryStream.duration;
            int value;
            // The direction is chosen by comparing the current value with the target, not the
            // start. Example: start 0, target 200 and eased progress 0.25 give 50, while start 200
            // and target 0 at the same progress give 150.
            if(target == current) {
                value = current;
            } else if(current > target) {
                value = target + (int) ((start - target) * (1.0D - Rotation.computeEasing(elapsed, duration, curve, 1912603356)));
            } else {
                value = start + (int) ((target - start) * Rotation.computeEasing(elapsed, duration, curve, -105244683));
            }
            if(value != current) {
                primaryStream.setValue(value);
            }
        }
    }

    /**
     * Same as advancePrimaryFade.
     */
    void advancePrimaryFadeC() {
        if(null != primaryStream) {
            int current = primaryStream.currentValue();
            long elapsed = ValueComparator.nextTimestamp(-251447144) - primaryStream.startTime;
            int start = primaryStream.startValue;
            int target = primaryStream.targetValue;
            Easing curve = primaryStream.curve;
            int duration = primaryStream.duration;
            int value;
            if(target == current) {
                value = current;
            } else if(current > target) {
                value = target + (int) ((start - target) * (1.0D - Rotation.computeEasing(elapsed, duration, curve, -1073268233)));
            } else {
                value = start + (int) ((target - start) * Rotation.computeEasing(elapsed, duration, curve, 444244086));
            }
            if(value != current) {
                primaryStream.setValue(value);
            }
        }
    }

    /**
     * Same as advancePrimaryFade.
     */
    void advancePrimaryFadeB() {
        if(null != primaryStream) {
            int current = primaryStream.currentValue();
            long elapsed = ValueComparator.nextTimestamp(546495309) - primaryStream.startTime;
            int start = primaryStream.startValue;
            int target = primaryStream.targetValue;
            Easing curve = primaryStream.curve;
            int duration = primaryStream.duration;
            int value;
            if(target == current) {
                value = current;
            } else if(current > target) {
                value = target + (int) ((start - target) * (1.0D - Rotation.computeEasing(elapsed, duration, curve, -846619736)));
            } else {
                value = start + (int) ((target - start) * Rotation.computeEasing(elapsed, duration, curve, 1761730672));
            }
            if(value != current) {
                primaryStream.setValue(value);
            }
        }
    }

    /**
     * Same as advancePrimaryFade.
     */
    void advancePrimaryFadeAlt() {
        if(null != primaryStream) {
            int current = primaryStream.currentValue();
            long elapsed = ValueComparator.nextTimestamp(-777663557) - primaryStream.startTime;
            int start = primaryStream.startValue;
            int target = primaryStream.targetValue;
            Easing curve = primaryStream.curve;
            int duration = primaryStream.duration;
            int value;
            if(target == current) {
                value = current;
            } else if(current > target) {
                value = target + (int) ((start - target) * (1.0D - Rotation.computeEasing(elapsed, duration, curve, -1963504812)));
            } else {
                value = start + (int) ((target - start) * Rotation.computeEasing(elapsed, duration, curve, 970346228));
            }
            if(value != current) {
                primaryStream.setValue(value);
            }
        }
    }

    /**
     * The step the update loops use, with the same arithmetic as advancePrimaryFade. dummy values
     * of 4 or more enter guard branches that throw or return early; the values passed in this
     * class are all below 4.
     */
    void advancePrimaryFadeE(byte dummy) {
        try {
            if(null != primaryStream) {
                if(dummy >= 4) {
                    throw new IllegalStateException();
                }
                int current = primaryStream.currentValue();
                long elapsed = ValueComparator.nextTimestamp(460660038) - primaryStream.startTime;
                int start = primaryStream.startValue;
                int target = primaryStream.targetValue;
                Easing curve = primaryStream.curve;
                int duration = primaryStream.duration;
                int value;
                if(target == current) {
                    if(dummy >= 4) {
                        throw new IllegalStateException();
                    }
                    value = current;
                } else if(current > target) {
                    if(dummy >= 4) {
                        return;
                    }
                    value = target + (int) ((start - target) * (1.0D - Rotation.computeEasing(elapsed, duration, curve, -1350877263)));
                } else {
                    value = start + (int) ((target - start) * Rotation.computeEasing(elapsed, duration, curve, 2077901728));
                }
                if(value != current) {
                    if(dummy >= 4) {
                        throw new IllegalStateException();
                    }
                    primaryStream.setValue(value);
                }
            }
        } catch(RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("ct.as(").append(')').toString());
        }
    }

    /**
     * Steps the background stream like advancePrimaryFadeE and also drops it once finished. dummy
     * values of 1441878331 or more enter guard branches; the values passed in this class are all
     * smaller.
     */
    void advanceSecondaryFade(int dummy) {
        try {
            if(secondaryStream != null) {
                int current = secondaryStream.currentValue();
                long elapsed = ValueComparator.nextTimestamp(-373891247) - secondaryStream.startTime;
                int start = secondaryStream.startValue;
                int target = secondaryStream.targetValue;
                Easing curve = secondaryStream.curve;
                int duration = secondaryStream.duration;
                int value;
                if(target == current) {
                    if(dummy >= 1441878331) {
                        return;
                    }
                    value = current;
                } else if(current > target) {
                    if(dummy >= 1441878331) {
                        return;
                    }
                    // Falling toward the target, the remaining gap shrinks as the eased progress
                    // grows. With start 180, target 60 and progress 0.5, the value becomes 120.
                    value = target + (int) ((1.0D - Rotation.computeEasing(elapsed, duration, curve, 663803539)) * (start - target));
                } else {
                    value = start + (int) ((target - start) * Rotation.computeEasing(elapsed, duration, curve, 1764609980));
                }
                if(current != value) {
                    if(dummy >= 1441878331) {
                        return;
                    }
                    secondaryStream.setValue(value);
                }
                // Once the one-shot sound reports finished, the reference is dropped, so the
                // update loop starts counting down to the next pick.
                if(secondaryStream.isFinished()) {
                    if(dummy >= 1441878331) {
                        throw new IllegalStateException();
                    }
                    secondaryStream = null;
                }
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("ct.ah(").append(')').toString());
        }
    }

    /**
     * Static form of advanceSecondaryFade without guards; area must be non-null.
     */
    public static void advanceSecondaryFadeOf(AmbientSoundArea area) {
        if(area.secondaryStream != null) {
            int current = area.secondaryStream.currentValue();
            long elapsed = ValueComparator.nextTimestamp(-1816590667) - area.secondaryStream.startTime;
            int start = area.secondaryStream.startValue;
            int target = area.secondaryStream.targetValue;
            Easing curve = area.secondaryStream.curve;
            int duration = area.secondaryStream.duration;
            int value;
            if(target == current) {
                value = current;
            } else if(current > target) {
                value = target + (int) ((1.0D - Rotation.computeEasing(elapsed, duration, curve, 1286857634)) * (start - target));
            } else {
                value = start + (int) ((target - start) * Rotation.computeEasing(elapsed, duration, curve, -815606080));
            }
            if(current != value) {
                area.secondaryStream.setValue(value);
            }
            if(area.secondaryStream.isFinished()) {
                area.secondaryStream = null;
            }
        }
    }

    /**
     * Call once per tick to retire an area. Both streams fade to 0 with the fade-out settings, and
     * only the tick on which both read 0 releases them and unlinks the node. Until then the area
     * stays in its list.
     */
    void fadeOutAndUnlink(int dummy) {
        try {
            setPrimaryFade(0, fadeTarget * 1662493227, distanceCurve, 806626143);
            fadeSecondaryOf(this, 0, fadeTarget * 1662493227, distanceCurve, -2013935430);
            advancePrimaryFadeE((byte) -100);
            advanceSecondaryFade(1080737913);
            int primaryValue;
            if(null != primaryStream) {
                primaryValue = primaryStream.currentValue();
            } else {
                primaryValue = 0;
            }
            // A missing stream counts as 0, so an area that never loaded a sound is unlinked on
            // its first call.
            if(primaryValue == 0) {
                if(dummy == -345218871) {
                    throw new IllegalStateException();
                }
                int secondaryValue;
                if(secondaryStream != null) {
                    if(dummy == -345218871) {
                        throw new IllegalStateException();
                    }
                    secondaryValue = secondaryStream.currentValue();
                } else {
                    secondaryValue = 0;
                }
                if(secondaryValue == 0) {
                    if(dummy == -345218871) {
                        throw new IllegalStateException();
                    }
                    releasePrimary(-1812537149);
                    stopSecondary((byte) 0);
                    unlinkSub();
                }
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("ct.ab(").append(')').toString());
        }
    }

    /**
     * Same as fadeOutAndUnlink without the guard branches or error wrapping.
     */
    void fadeOutAndUnlinkAlt() {
        setPrimaryFade(0, fadeTarget * 1662493227, distanceCurve, -1576302439);
        fadeSecondaryOf(this, 0, fadeTarget * 1662493227, distanceCurve, -1683838875);
        advancePrimaryFadeE((byte) -70);
        advanceSecondaryFade(1409742253);
        int primaryValue;
        if(null != primaryStream) {
            primaryValue = primaryStream.currentValue();
        } else {
            primaryValue = 0;
        }
        if(primaryValue == 0) {
            int secondaryValue;
            if(secondaryStream != null) {
                secondaryValue = secondaryStream.currentValue();
            } else {
                secondaryValue = 0;
            }
            if(secondaryValue == 0) {
                releasePrimary(-368519624);
                stopSecondary((byte) 0);
                unlinkSub();
            }
        }
    }

    /**
     * Same as fadeOutAndUnlinkAlt.
     */
    void fadeOutAndUnlinkB() {
        setPrimaryFade(0, fadeTarget * 1662493227, distanceCurve, 1313759588);
        fadeSecondaryOf(this, 0, fadeTarget * 1662493227, distanceCurve, -1698625571);
        advancePrimaryFadeE((byte) -117);
        advanceSecondaryFade(-1603355323);
        int primaryValue;
        if(null != primaryStream) {
            primaryValue = primaryStream.currentValue();
        } else {
            primaryValue = 0;
        }
        if(primaryValue == 0) {
            int secondaryValue;
            if(secondaryStream != null) {
                secondaryValue = secondaryStream.currentValue();
            } else {
                secondaryValue = 0;
            }
            if(secondaryValue == 0) {
                releasePrimary(-1118435822);
                stopSecondary((byte) 0);
                unlinkSub();
            }
        }
    }

    /**
     * Another copy of the updateVolumeAt steps without guards. It runs the volume logic when the
     * main sound id is not -1 or background ids exist, and otherwise does nothing.
     */
    void updateFromTileB(PathfindingEntity actor, int actorPlane, int x, int y, int elapsed) {
        int masterVolume = FriendManager.cachedSender.getAreaVolumeChecked(190214644);
        if(this.needsRefresh) {
            this.setPrimaryFade(0, this.fadeTarget * 1662493227, this.distanceCurve, 397514831);
            fadeSecondaryOf(this, 0, this.fadeTarget * 1662493227, this.distanceCurve, -2099541394);
            this.advancePrimaryFadeE((byte)-70);
            this.advanceSecondaryFade(-160309940);
            int primaryValue;
            if(this.primaryStream != null) {
                primaryValue = this.primaryStream.currentValue();
            } else {
                primaryValue = 0;
            }
            if(0 == primaryValue) {
                int secondaryValue;
                if(null != this.secondaryStream) {
                    secondaryValue = this.secondaryStream.currentValue();
                } else {
                    secondaryValue = 0;
                }
                if(0 == secondaryValue) {
                    this.releasePrimary(-1452402126);
                    this.stopSecondary((byte)0);
                    this.needsRefresh = false;
                }
            }
        } else if(830634565 * this.soundId != -1 || null != this.backgroundSoundIds) {
            PathfindingEntity sceneActor = WorldViewManager.getSceneStatic(client.worldViews, -1345896941 * this.objectId, 2011748881);
            boolean onPlane;
            if(0 == masterVolume) {
                onPlane = false;
            } else {
                int areaPlane = 1554734207 * this.plane;
                // The plane match has the same two cases as updateVolumeAt; a zero master volume
                // skips it and fades the area out.
                onPlane = actor == sceneActor ? actorPlane == areaPlane : (actor != null && sceneActor == null ? actor.destination.getTileX(-1579738848) == actorPlane && actor.readVarInt(-1261334993) == areaPlane : false);
            }
            if(onPlane) {
                this.advancePrimaryFadeE((byte)-92);
                this.advanceSecondaryFade(-1032910214);
                WorldViewImpl worldView = client.worldViews.getWorldView(-1345896941 * this.objectId, -1710682295);
                Vector3 minCorner = Category.getTileModelAt(worldView, 1301913387 * this.minX, 1338235821 * this.minY, 2136587067);
                Vector3 maxCorner = Category.getTileModelAt(worldView, -1117571411 * this.maxX, 1004005739 * this.maxY, 683162624);
                int minLocalX = (int)minCorner.x;
                int minLocalY = (int)minCorner.z;
                int maxLocalX = (int)maxCorner.x;
                int maxLocalY = (int)maxCorner.z;
                minCorner.returnToPool((byte)88);
                maxCorner.returnToPool((byte)75);
                int distance = 0;
                if(x < minLocalX) {
                    distance += minLocalX - x;
                } else if(x > maxLocalX) {
                    distance += x - maxLocalX;
                }
                if(y < minLocalY) {
                    distance += minLocalY - y;
                } else if(y > maxLocalY) {
                    distance += y - maxLocalY;
                }
                // Listeners within 64 units of the bounds get an outside value of 0 and therefore
                // the full eased volume.
                int outside = Math.max(distance - 64, 0);
                double factor;
                if(-963992055 * this.volumeMin < this.volumeMax * 2103591219) {
                    factor = Rotation.computeEasing(this.volumeMax * 2103591219 - outside, this.volumeMax * 2103591219 - -963992055 * this.volumeMin, this.volumeCurve, -1057207568);
                } else {
                    factor = 1.0D;
                }
                int volume = (int)(masterVolume * factor);
                int primaryValue;
                if(null != this.primaryStream) {
                    primaryValue = this.primaryStream.currentValue();
                } else {
                    primaryValue = 0;
                }
                int secondaryValue;
                if(null != this.secondaryStream) {
                    secondaryValue = this.secondaryStream.currentValue();
                } else {
                    secondaryValue = 0;
                }
                if(primaryValue < volume) {
                    this.setPrimaryFade(volume, 808136859 * this.fadeIn, this.rangeCurve, 1562938550);
                } else if(primaryValue > volume) {
                    this.setPrimaryFade(volume, this.fadeTarget * 1662493227, this.distanceCurve, 38433674);
                }
                if(secondaryValue < volume) {
                    fadeSecondaryOf(this, volume, this.fadeIn * 808136859, this.rangeCurve, -1286726659);
                } else if(secondaryValue > volume) {
                    fadeSecondaryOf(this, volume, this.fadeTarget * 1662493227, this.distanceCurve, -2124533948);
                }
                if(this.primaryStream != null) {
                    this.advancePrimaryFadeE((byte)-91);
                } else if(830634565 * this.soundId >= 0 && volume > 0) {
                    this.loadPrimary(830634565 * this.soundId, 0, (byte)0);
                }
                if(null != this.secondaryStream) {
                    this.advanceSecondaryFade(-536123498);
                } else if(this.backgroundSoundIds != null) {
                    // The countdown runs only while no background sound exists, and expires at 0
                    // or below.
                    this.delayRemaining -= -465461725 * elapsed;
                    if(63635851 * this.delayRemaining <= 0 && volume > 0) {
                        playRandomSecondary(this, this.backgroundSoundIds, volume, -1442660849);
                        fadeSecondaryOf(this, volume, 808136859 * this.fadeIn, this.rangeCurve, -1685240241);
                        this.advanceSecondaryFade(1077430504);
                    }
                }
            } else {
                this.setPrimaryFade(0, 150, this.fadeCurve, 830847568);
                fadeSecondaryOf(this, 0, 150, this.fadeCurve, -2072836049);
                this.advancePrimaryFadeE((byte)-40);
                this.advanceSecondaryFade(252501299);
            }
        }
    }

    /**
     * Runs updateVolumeAt on each area in each world view's event queue at the fixed index,
     * passing the same listener, position and elapsed to all of them. The queue is walked with
     * first() and next(), and 8354766 avoids the guard value in updateVolumeAt.
     */
    static void updateAllIn(PathfindingEntity actor, int actorPlane, int x, int y, int elapsed) {
        Iterator worldViews = client.worldViews.iterator();
        while(worldViews.hasNext()) {
            WorldViewImpl worldView = (WorldViewImpl)worldViews.next();
            for(AmbientSoundArea area = (AmbientSoundArea)worldView.getEventQueueAt(969255450).first(); area != null; area = (AmbientSoundArea)worldView.getEventQueueAt(969255450).next()) {
                area.updateVolumeAt(actor, actorPlane, x, y, elapsed, 8354766);
            }
        }
    }

    /**
     * Same walk as updateAllIn with a different guard argument that also avoids the guard value.
     */
    static void updateAllInAlt(PathfindingEntity actor, int actorPlane, int x, int y, int elapsed) {
        Iterator worldViews = client.worldViews.iterator();
        while(worldViews.hasNext()) {
            WorldViewImpl worldView = (WorldViewImpl)worldViews.next();
            AmbientSoundArea area = (AmbientSoundArea)worldView.getEventQueueAt(969255450).first();
            while(area != null) {
                area.updateVolumeAt(actor, actorPlane, x, y, elapsed, -168910708);
                area = (AmbientSoundArea)worldView.getEventQueueAt(969255450).next();
            }
        }
    }

    /**
     * Same walk as updateAllIn.
     */
    static void updateAllInOther(PathfindingEntity actor, int actorPlane, int x, int y, int elapsed) {
        Iterator worldViews = client.worldViews.iterator();
        while(worldViews.hasNext()) {
            WorldViewImpl worldView = (WorldViewImpl)worldViews.next();
            AmbientSoundArea area = (AmbientSoundArea)worldView.getEventQueueAt(969255450).first();
            while(area != null) {
                area.updateVolumeAt(actor, actorPlane, x, y, elapsed, -207641822);
                area = (AmbientSoundArea)worldView.getEventQueueAt(969255450).next();
            }
        }
    }

    /**
     * Appends each area of each world view to the shared pool through releaseToPoolOf. Streams are
     * not flushed here.
     */
    static void releaseAllToPool() {
        Iterator worldViews = client.worldViews.iterator();
        while(worldViews.hasNext()) {
            WorldViewImpl worldView = (WorldViewImpl)worldViews.next();
            for (AmbientSoundArea area = (AmbientSoundArea)worldView.getEventQueueAt(969255450).first(); area != null; area = (AmbientSoundArea)worldView.getEventQueueAt(969255450).next()) {
                releaseToPoolOf(area, 72182674);
            }
        }
    }

    /**
     * Same as releaseAllToPool.
     */
    static void releaseAllToPoolAlt() {
        Iterator worldViews = client.worldViews.iterator();
        while (worldViews.hasNext()) {
            WorldViewImpl worldView = (WorldViewImpl)worldViews.next();
            for (AmbientSoundArea area = (AmbientSoundArea)worldView.getEventQueueAt(969255450).first(); area != null; area = (AmbientSoundArea)worldView.getEventQueueAt(969255450).next()) {
                releaseToPoolOf(area, 985424654);
            }
        }
    }

    /**
     * Same as releaseAllToPool, written as a while loop.
     */
    static void releaseAllToPoolB() {
        Iterator worldViews = client.worldViews.iterator();
        while(worldViews.hasNext()) {
            WorldViewImpl worldView = (WorldViewImpl)worldViews.next();
            AmbientSoundArea area = (AmbientSoundArea)worldView.getEventQueueAt(969255450).first();
            while(area != null) {
                releaseToPoolOf(area, -1402993968);
                area = (AmbientSoundArea)worldView.getEventQueueAt(969255450).next();
            }
        }
    }

    /**
     * Refreshes the areas that kept a definition; those without one have no soundDef to query and
     * are skipped. 1448561765 avoids refresh's early-return value, so a changed sound id raises
     * needsRefresh.
     */
    static void refreshAll() {
        Iterator worldViews = client.worldViews.iterator();
        while (worldViews.hasNext()) {
            WorldViewImpl worldView = (WorldViewImpl)worldViews.next();
            for (AmbientSoundArea area = (AmbientSoundArea)worldView.getEventQueueAt(969255450).first(); area != null; area = (AmbientSoundArea)worldView.getEventQueueAt(969255450).next()) {
                if (area.soundDef != null) {
                    area.refresh(1448561765);
                }
            }
        }
    }

    /**
     * Same as refreshAll with another argument that avoids the early return.
     */
    static void refreshAllAlt() {
        Iterator worldViews = client.worldViews.iterator();
        while (worldViews.hasNext()) {
            WorldViewImpl worldView = (WorldViewImpl)worldViews.next();
            for (AmbientSoundArea area = (AmbientSoundArea)worldView.getEventQueueAt(969255450).first(); area != null; area = (AmbientSoundArea)worldView.getEventQueueAt(969255450).next()) {
                if (area.soundDef != null) {
                    area.refresh(-2038574534);
                }
            }
        }
    }

    /**
     * Same as refreshAll.
     */
    static void refreshAllB() {
        Iterator worldViews = client.worldViews.iterator();
        while (worldViews.hasNext()) {
            WorldViewImpl worldView = (WorldViewImpl)worldViews.next();
            for (AmbientSoundArea area = (AmbientSoundArea)worldView.getEventQueueAt(969255450).first(); area != null; area = (AmbientSoundArea)worldView.getEventQueueAt(969255450).next()) {
                if (area.soundDef != null) {
                    area.refresh(792100269);
                }
            }
        }
    }
}
