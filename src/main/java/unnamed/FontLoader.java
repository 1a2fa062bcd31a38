/*
 * Holds a list of typed frames read from a Buffer3 and writes them back to a Buffer2. Each read
 * method takes a long checksum and an int version from the buffer. It then reads type bytes until
 * a zero, creating the FrameNode subclass named by each type id, letting it read its own payload
 * and appending it to the frames deque. Each write method first requires the output buffer's key
 * and position to agree with the stored checksum and version, then calls writeFrame on each frame
 * in the deque and advances the buffer position. The class also carries static helpers for byte
 * conversion, script opcodes that read keyed component values, and marker overlap checks.
 */
package unnamed;

public class FontLoader {
    /**
     * Set by every read method from the buffer header and kept in scaled form; the write guards
     * compare it, again scaled, against the output buffer's key.
     */
    long checksum;
    static final int TWO = 2;
    static final int THREE = 3;
    static final int FOUR = 4;
    static final int FIVE = 5;
    static final int FIVE_ALIAS = 5;
    static final int ONE = 1;
    static SharedObject sharedObject;
    /**
     * Shared by every read and write method. No read method clears it, so a second read on the
     * same loader appends after the frames it already holds, and later writes emit both sets.
     */
    LinkedDeque2 frames;
    /**
     * Holds its initial value until a read method replaces it from the header; the write guards
     * compare it, scaled, against the output buffer's position.
     */
    public int version = -1163464691;
    static SharedRef sharedRef;
    static final int SIX = 6;

    /**
     * Both checks must pass or a bare RuntimeException is thrown before any frame is written;
     * unlike encodeFrames, this failure does not go through Mode3.wrapError.
     */
    public void decodeInto(Buffer2 out) {
        if(out.key * -1186111715057065761L != 3236241687114764857L * checksum || version * 1990795579 != out.pos * 8461853) {
            throw new RuntimeException("");
        }
        // The walk starts at pollLast and steps with pollNext until it returns null. Each
        // FrameNode writes its own bytes, so output order follows the deque and not the type ids.
        FrameNode frame = (FrameNode)frames.pollLast();
        while(frame != null) {
            frame.writeFrame(out, 254915234);
            frame = (FrameNode)frames.pollNext();
        }

        // This runs once per call, whatever the frame count: the settings count one change more.
        out.pos += 1754043445;
    }

    /**
     * The header is read in a fixed order, readLong for the checksum and then readIntBE for the
     * version, before the first type byte. A buffer that starts anywhere else yields wrong header
     * values and wrong type ids.
     */
    void readFrames(Buffer3 buf, int limit) {
        try {
            checksum = buf.readLong((byte) 8) * -6432692507638957047L;
            version = buf.readIntBE((byte) 5) * 1163464691;
            // each frame starts with a type byte; zero ends the list
            for (int type = Buffer3.readUnsignedByteStatic(buf, (byte) 5); type != 0; type = Buffer3.readUnsignedByteStatic(buf, (byte) 5)) {
                FrameNode frame;
                // Type ids 1 to 15 each map to one FrameNode subclass. With a limit of 262144 or
                // more, types 1, 2, 4, 5, 7, 9, 11 and 12 throw IllegalStateException. Type 10
                // returns instead, keeping the frames read so far and leaving the rest of the
                // buffer unread. Types 3, 6, 8, 13, 14 and 15 are read whatever the limit. The
                // constructor passes a negative limit, so on that path no limit check fires.
                if (3 == type) {
                    frame = new SettingsRecord(this);
                } else if (type == 1) {
                    if (limit >= 262144) {
                        throw new IllegalStateException();
                    }
                    frame = new NamedTimestampSetting(this);
                } else if (13 == type) {
                    frame = new RectSetting(this);
                } else if (type == 4) {
                    if (limit >= 262144) {
                        throw new IllegalStateException();
                    }
                    frame = new FlaggedCounter(this);
                } else if (6 == type) {
                    frame = new SaveFileRecord(this);
                } else if (5 == type) {
                    if (limit >= 262144) {
                        throw new IllegalStateException();
                    }
                    frame = new IntFrame(this);
                } else if (2 == type) {
                    if (limit >= 262144) {
                        throw new IllegalStateException();
                    }
                    frame = new IdLengthRecord(this);
                } else if (type == 7) {
                    if (limit >= 262144) {
                        throw new IllegalStateException();
                    }
                    frame = new NamedLongValue(this);
                } else if (type == 14) {
                    frame = new IntLongRecord(this);
                } else if (8 == type) {
                    frame = new TypeEightFrame(this);
                } else if (type == 9) {
                    if (limit >= 262144) {
                        throw new IllegalStateException();
                    }
                    frame = new IntFieldRecord(this);
                } else if (10 == type) {
                    if (limit >= 262144) {
                        return;
                    }
                    frame = new TextSetting(this);
                } else if (type == 11) {
                    if (limit >= 262144) {
                        throw new IllegalStateException();
                    }
                    frame = new FlaggedValueSetting(this);
                } else if (12 == type) {
                    if (limit >= 262144) {
                        throw new IllegalStateException();
                    }
                    frame = new BoundsSettings(this);
                } else {
                    // Any type id outside 1 to 15 throws here, and the catch below wraps it;
                    // frames appended before it stay in the deque.
                    if (15 != type) {
                        throw new RuntimeException("");
                    }
                    frame = new MapRegionSetting(this);
                }
                // The frame consumes its payload before it is appended, so the next loop read
                // lands on the following type byte. A frame that reads too few or too many bytes
                // shifts every later type id.
                frame.readFrame(buf, 1324754926);
                frames.addLast(frame);
            }
            return;
        } catch (RuntimeException e) {
            // Every RuntimeException from the header, the type dispatch or a frame's readFrame,
            // including the IllegalStateException above, leaves through Mode3.wrapError with this
            // method's tag.
            throw Mode3.wrapError(e, "fg.al(" + ')');
        }
    }

    /**
     * Same guards as decodeInto. A mismatch throws before anything is written.
     */
    public void encodeInto(Buffer2 out) {
        if (out.key * -1186111715057065761L == 3236241687114764857L * checksum && 1990795579 * version == out.pos * 8461853) {
            for (FrameNode frame = (FrameNode) frames.pollLast(); frame != null; frame = (FrameNode) frames.pollNext()) {
                frame.writeFrame(out, 1196757515);
            }
            out.pos += 1754043445;
            return;
        }
        // Reached when the checksum or the version disagrees; as in decodeInto, the exception is
        // thrown as it is, without Mode3.wrapError.
        throw new RuntimeException("");
    }

    /**
     * Same header reads and type dispatch as readFrames, but with no limit checks and no catch, so
     * an unknown type id surfaces as the bare RuntimeException. Like readFrames, it replaces the
     * stored checksum and version but appends to whatever the deque already holds.
     */
    void parseFrames(Buffer3 buf) {
        checksum = buf.readLong((byte) 8) * -6432692507638957047L;
        version = buf.readIntBE((byte) 5) * 1163464691;
        for (int type = Buffer3.readUnsignedByteStatic(buf, (byte) 5); type != 0; type = Buffer3.readUnsignedByteStatic(buf, (byte) 5)) {
            FrameNode frame;
            if (3 == type) {
                frame = new SettingsRecord(this);
            } else if (type == 1) {
                frame = new NamedTimestampSetting(this);
            } else if (13 == type) {
                frame = new RectSetting(this);
            } else if (type == 4) {
                frame = new FlaggedCounter(this);
            } else if (6 == type) {
                frame = new SaveFileRecord(this);
            } else if (5 == type) {
                frame = new IntFrame(this);
            } else if (2 == type) {
                frame = new IdLengthRecord(this);
            } else if (type == 7) {
                frame = new NamedLongValue(this);
            } else if (type == 14) {
                frame = new IntLongRecord(this);
            } else if (8 == type) {
                frame = new TypeEightFrame(this);
            } else if (type == 9) {
                frame = new IntFieldRecord(this);
            } else if (10 == type) {
                frame = new TextSetting(this);
            } else if (type == 11) {
                frame = new FlaggedValueSetting(this);
            } else if (12 == type) {
                frame = new BoundsSettings(this);
            } else {
                if (15 != type) {
                    throw new RuntimeException("");
                }
                frame = new MapRegionSetting(this);
            }
            frame.readFrame(buf, -695581442);
            frames.addLast(frame);
        }
    }

    /**
     * Matches parseFrames except for the guard argument passed to readFrame.
     */
    void parseFramesAlt(Buffer3 buf) {
        checksum = buf.readLong((byte) 8) * -6432692507638957047L;
        // The version multiplier here is the one readFrames and parseFrames use. A loader
        // filled by this method holds the same stored version for the same input, which the
        // encode guards then compare.
        version = buf.readIntBE((byte) 5) * 1163464691;
        for (int type = Buffer3.readUnsignedByteStatic(buf, (byte) 5); type != 0; type = Buffer3.readUnsignedByteStatic(buf, (byte) 5)) {
            FrameNode frame;
            if (3 == type) {
                frame = new SettingsRecord(this);
            } else if (type == 1) {
                frame = new NamedTimestampSetting(this);
            } else if (13 == type) {
                frame = new RectSetting(this);
            } else if (type == 4) {
                frame = new FlaggedCounter(this);
            } else if (6 == type) {
                frame = new SaveFileRecord(this);
            } else if (5 == type) {
                frame = new IntFrame(this);
            } else if (2 == type) {
                frame = new IdLengthRecord(this);
            } else if (type == 7) {
                frame = new NamedLongValue(this);
            } else if (type == 14) {
                frame = new IntLongRecord(this);
            } else if (8 == type) {
                frame = new TypeEightFrame(this);
            } else if (type == 9) {
                frame = new IntFieldRecord(this);
            } else if (10 == type) {
                frame = new TextSetting(this);
            } else if (type == 11) {
                frame = new FlaggedValueSetting(this);
            } else if (12 == type) {
                frame = new BoundsSettings(this);
            } else {
                if (15 != type) {
                    throw new RuntimeException("");
                }
                frame = new MapRegionSetting(this);
            }
            frame.readFrame(buf, -391112567);
            frames.addLast(frame);
        }
    }

    /**
     * The deque must exist before readFrames runs, because each parsed frame is appended to it. A
     * malformed frame list makes the constructor throw the wrapped exception, so no loader is
     * returned.
     */
    public FontLoader(Buffer3 buf) {
        frames = new LinkedDeque2();
        readFrames(buf, -1318790398);
    }

    /**
     * null gives null. A byte[] is returned as is, or through Compressor.copyBytes when clone is
     * set. An Bytes gives its own encoding, and any other type throws
     * IllegalArgumentException. limit at or below -1199294075 throws IllegalStateException on
     * every non-error path.
     */
    public static byte[] toBytes(Object o, boolean clone, int limit) {
        try {
            if (null == o) {
                if (limit <= -1199294075) {
                    throw new IllegalStateException();
                }
                return null;
            }
            if (o instanceof byte[]) {
                if (limit <= -1199294075) {
                    throw new IllegalStateException();
                }
                byte[] bytes = (byte[]) o;
                if (clone) {
                    if (limit <= -1199294075) {
                        throw new IllegalStateException();
                    }
                    // When clone is false, the caller gets back the very array it passed in, so
                    // later changes to either are shared.
                    return Compressor.copyBytes(bytes, 1938976781);
                }
                return bytes;
            }
            if (o instanceof Bytes) {
                if (limit <= -1199294075) {
                    throw new IllegalStateException();
                }
                return ((Bytes) o).toBytesKeyed(93826609);
            }
            // Thrown inside the try, so callers receive it after Mode3.wrapError and not as a bare
            // IllegalArgumentException.
            throw new IllegalArgumentException();
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "fg.ab(" + ')');
        }
    }

    /**
     * Runs the same two checks as encodeInto, one at a time. Once the checksum matches, a limit at
     * or below -1841759859 throws IllegalStateException whether or not the version matches. Every
     * failure, including the final RuntimeException, goes through Mode3.wrapError, and nothing is
     * written unless both checks pass.
     */
    public void encodeFrames(Buffer2 out, int limit) {
        try {
            if (out.key * -1186111715057065761L == 3236241687114764857L * checksum) {
                if (limit <= -1841759859) {
                    throw new IllegalStateException();
                }
                if (1990795579 * version == out.pos * 8461853) {
                    for (FrameNode frame = (FrameNode) frames.pollLast(); frame != null; frame = (FrameNode) frames.pollNext()) {
                        frame.writeFrame(out, 1924878263);
                    }
                    out.pos += 1754043445;
                    return;
                }
                if (limit <= -1841759859) {
                    throw new IllegalStateException();
                }
            }
            throw new RuntimeException("");
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "fg.ab(" + ')');
        }
    }

    /**
     * Handles three script opcodes and returns 1 for each; any other opcode returns 2 without
     * touching either stack. Inputs are read from ScriptState.intStack at offsets from
     * WorldMapElement.updateCounter after that counter is adjusted. Results are stored just below
     * the adjusted WorldMapElement.updateCounter or SecureRandomProvider.stringStackPointer. Both
     * pointers are kept in scaled form, so every index is computed by multiplying back.
     */
    static int executeOp(int executionOpcode, ScriptDefinition script, boolean inLoop, int limit) {
        try {
            // Opcode 3400 takes a component id and a key from the int stack and pushes one string:
            // the value paired with the key, or stringDefault when no key matches. Example: with
            // keys {4, 9} and key 9 it pushes stringValues[1].
            if (executionOpcode == 3400) {
                if (limit == -1541962633) {
                    throw new IllegalStateException();
                }
                WorldMapElement.updateCounter -= -572310786;
                int componentId = ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter];
                int key = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113 + 1];
                Component2 targetComponent = Component2.getDefinition(componentId, 2051008532);
                if (targetComponent.type != 's' && limit == -1541962633) {
                    throw new IllegalStateException();
                }
                // Only the first count entries are searched, count being stored scaled; a key
                // present twice yields its first entry.
                for (int index = 0; index < targetComponent.count * -1195541527; index++) {
                    if (limit == -1541962633) {
                        throw new IllegalStateException();
                    }
                    if (key == targetComponent.keys[index]) {
                        if (limit == -1541962633) {
                            throw new IllegalStateException();
                        }
                        ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = targetComponent.stringValues[index];
                        // Clearing the local reference marks a hit so the default push below is
                        // skipped; the definition itself is not changed.
                        targetComponent = null;
                        break;
                    }
                }
                if (null != targetComponent) {
                    if (limit == -1541962633) {
                        throw new IllegalStateException();
                    }
                    ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = targetComponent.stringDefault;
                }
                return 1;
            }
            // Opcode 3408 takes four ints: an expected id, a value type, a component id and a key.
            // The lookup runs only when the component's id and type both match. Otherwise it
            // pushes LoginConstants.defaultString for type 115 or 0 for any other type, so exactly
            // one result is always pushed.
            if (3408 == executionOpcode) {
                if (limit == -1541962633) {
                    throw new IllegalStateException();
                }
                WorldMapElement.updateCounter -= -1144621572;
                int expectedId = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113];
                int valueType = ScriptState.intStack[1 + WorldMapElement.updateCounter * -1396170113];
                int componentId = ScriptState.intStack[2 + WorldMapElement.updateCounter * -1396170113];
                int key = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113 + 3];
                Component2 targetComponent = Component2.getDefinition(componentId, 525007272);
                if (targetComponent.id == expectedId) {
                    if (limit == -1541962633) {
                        throw new IllegalStateException();
                    }
                    if (valueType == targetComponent.type) {
                        for (int index = 0; index < -1195541527 * targetComponent.count; index++) {
                            if (limit == -1541962633) {
                                throw new IllegalStateException();
                            }
                            if (targetComponent.keys[index] == key) {
                                if (limit == -1541962633) {
                                    throw new IllegalStateException();
                                }
                                // 115 is the char code of 's', the type the 3400 branch compares
                                // against; this type goes to the string stack and every other type
                                // to the int stack.
                                if (valueType == 115) {
                                    if (limit == -1541962633) {
                                        throw new IllegalStateException();
                                    }
                                    ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = targetComponent.stringValues[index];
                                } else {
                                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = targetComponent.intValues[index];
                                }
                                targetComponent = null;
                                break;
                            }
                        }
                        if (null != targetComponent) {
                            if (limit == -1541962633) {
                                throw new IllegalStateException();
                            }
                            if (valueType == 115) {
                                if (limit == -1541962633) {
                                    throw new IllegalStateException();
                                }
                                ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = targetComponent.stringDefault;
                            } else {
                                // The int default is stored scaled and is multiplied back before
                                // it is pushed.
                                ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = -1245976595 * targetComponent.intDefault;
                            }
                        }
                        return 1;
                    }
                }
                if (valueType == 115) {
                    if (limit == -1541962633) {
                        throw new IllegalStateException();
                    }
                    ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = LoginConstants.defaultString;
                } else {
                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
                }
                return 1;
            }
            // Opcode 3411 reads a component id from the int stack and pushes the result of
            // Component2.evaluate for that component.
            if (3411 == executionOpcode) {
                if (limit == -1541962633) {
                    throw new IllegalStateException();
                }
                Component2 targetComponent = Component2.getDefinition(ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113], 1825940467);
                ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = Component2.evaluate(targetComponent, -11975984);
                return 1;
            }
            return 2;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "fg.bq(" + ')');
        }
    }

    /**
     * Visits each entity listed in the scene's zoneCache whose context is mode, skipping one whose
     * world view index matches client.worldViewId. For each, it records through
     * MarkerRenderer.setOverlap whether the entity's marker overlaps something. At most
     * client.markerLimit markers are processed per call, and later matches are left untouched. In
     * modes other than Mode3.OVERLAP, every processed marker is set to false.
     */
    static void updateMarkerOverlaps(WorldViewImpl scene, Mode3 mode, int limit) {
        try {
            int shown = 0;
            for (int index = 0; index < IntStack.size(scene.zoneCache, -1632193794); index++) {
                PathfindingEntity marker = (PathfindingEntity) scene.baseChunks.get(scene.zoneCache.readAt(index, (short) 222));
                if (marker != null) {
                    // With a limit at or above -759036932, the first non-null marker throws, so no
                    // marker is ever updated with such a limit.
                    if (limit >= -759036932) {
                        throw new IllegalStateException();
                    }
                    if (1326880253 * marker.worldView.worldIndex != client.worldViewId * 1276664445 && marker.resolveContext(1618682339) == mode) {
                        if (limit >= -759036932) {
                            return;
                        }
                        if (shown < -1452557573 * client.markerLimit) {
                            shown++;
                            boolean overlaps = false;
                            if (mode == Mode3.OVERLAP) {
                                if (limit >= -759036932) {
                                    return;
                                }
                                // The area is the destination's bounds placed at the current
                                // position by ClipMath.computeRotatedBounds. It must be released
                                // with Rect.releaseWithToken on every way out of the search block.
                                Rect area = ClipMath.computeRotatedBounds(marker.currentPosition, ObjectDefinition2.boundsOf(marker.destination, -1649003009));
                                boolean overlapping;
                                // The search ends at the first hit, in this order: a player
                                // standing inside the area; an entry from scene.npcs inside the
                                // area whose definition has at least one non-null action; another
                                // entity whose scene was updated on the current cycle and whose
                                // area intersects this one. Example: a marker with only an
                                // action-less entry inside it and no other hit ends false.
                                search: {
                                    for (int actorIndex = 0; actorIndex < client.playerIndices.playerCount * 79798673; actorIndex++) {
                                        Player actor = (Player) scene.players.get(client.playerIndices.activeIndices[actorIndex]);
                                        if (null != actor) {
                                            if (limit >= -759036932) {
                                                throw new IllegalStateException();
                                            }
                                            if (area.containsPointAt(actor.x * -678502515, actor.y * 502098815, -1390663070)) {
                                                if (limit >= -759036932) {
                                                    throw new IllegalStateException();
                                                }
                                                // The release comes before the labelled break
                                                // because nothing after the block releases area;
                                                // each exit path releases it exactly once.
                                                Rect.releaseWithToken(area, 693538969);
                                                overlapping = true;
                                                break search;
                                            }
                                        }
                                    }
                                    for (int entryIndex = 0; entryIndex < IntStack.size(scene.sceneCache, -1632193794); entryIndex++) {
                                        if (limit >= -759036932) {
                                            return;
                                        }
                                        DialogState entry = (DialogState) scene.npcs.get(scene.sceneCache.readAt(entryIndex, (short) 222));
                                        if (null != entry
                                                && area.containsPointAt(-678502515 * entry.x, 502098815 * entry.y, -432655625)) {
                                            if (limit >= -759036932) {
                                                throw new IllegalStateException();
                                            }
                                            for (int slot = 0; slot < entry.definition.actions.length; slot++) {
                                                if (null != entry.definition.actions[slot]) {
                                                    if (limit >= -759036932) {
                                                        return;
                                                    }
                                                    Rect.releaseWithToken(area, 693538969);
                                                    overlapping = true;
                                                    break search;
                                                }
                                            }
                                        }
                                    }
                                    for (int otherIndex = 0; otherIndex < IntStack.size(scene.zoneCache, -1632193794); otherIndex++) {
                                        if (limit >= -759036932) {
                                            return;
                                        }
                                        PathfindingEntity other = (PathfindingEntity) scene.baseChunks.get(scene.zoneCache.readAt(otherIndex, (short) 222));
                                        // Skips the marker itself and any entity whose scene was
                                        // not updated on the current client cycle, compared in
                                        // scaled form.
                                        if (other != null && marker != other && client.cycle * 939764361 == other.worldView.scene.lastUpdateCycle) {
                                            if (limit >= -759036932) {
                                                return;
                                            }
                                            Rect otherArea = ClipMath.computeRotatedBounds(other.currentPosition, ObjectDefinition2.boundsOf(other.destination, -2045617172));
                                            if (area.intersects(otherArea, (byte) -43)) {
                                                Rect.releaseWithToken(area, 693538969);
                                                Rect.releaseWithToken(otherArea, 693538969);
                                                overlapping = true;
                                                break search;
                                            }
                                            // When the two areas do not intersect, the other area
                                            // is released before the next entity is tried.
                                            Rect.releaseWithToken(otherArea, 693538969);
                                        }
                                    }
                                    // Reached only when no test hit, so this is the single release
                                    // on the false path.
                                    Rect.releaseWithToken(area, 693538969);
                                    overlapping = false;
                                }
                                overlaps = overlapping;
                            }
                            // Called once for each marker counted against markerLimit, with false
                            // unless the OVERLAP search found a hit.
                            MarkerRenderer.setOverlap(scene, marker, overlaps, (byte) -42);
                        }
                    }
                }
            }
            return;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "fg.ja(" + ')');
        }
    }
}
