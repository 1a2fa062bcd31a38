/*
 * Base type for the frames FontLoader reads and writes: each subclass reads its payload in
 * readFrame and writes it in writeFrame, alongside the other read and write hooks declared here.
 * Static helpers advance an animation cursor, base-37 encode a chat name, extract a bit field and
 * add entities to a scene by mode.
 */
package unnamed;

public abstract class FrameNode extends Node2 {

    public static final int MAX_ID = 90;

    public static final int DEFAULT_ID = 16;

    static final int FLAG_MASK = 45;

    public static Archive logger;

    FrameNode() {
    }

    /**
     * Advances target's frame and subframe by ticks. ticks is first reduced modulo duration when
     * frameStep and duration are both positive. Returned flags: 4 when the frame changed, 1 when
     * it ran past the last frame, 2 when looping stopped. On a wrap, the frame steps back by
     * frameStep. It stops once loops reaches weight, or resets to frame 0 if the step leaves the
     * range. Example: with frameLengths {3, 3}, frame 0, subframe 1 and ticks 4, position 5
     * exceeds 3, so the cursor ends at frame 1, position 2, with flags 4.
     */
    static int advanceCursor(AnimationState2 target, int ticks, FrameCallback listener, byte check) {
        int flags = 0;
        AnimationFrame sequence = target.sequence;
        if (sequence.frameStep * -258050851 > 0 && sequence.duration * -1287898425 > 0) {
            ticks %= sequence.duration * -1287898425;
        }

        int frame = target.frame * 1890024059;
        int subframe = target.subframe * 2116322795;
        int loops = target.delay * -189665363;
        if (frame >= sequence.frameRefs.length) {
            frame = 0;
            subframe = 0;
        }

        int position = subframe + ticks;
        // The comparison is strict, so a position equal to the frame's length stays on that frame.
        while (position > sequence.frameLengths[frame]) {
            position -= sequence.frameLengths[frame];
            ++frame;
            flags |= 4;
            if (null != listener) {
                listener.onFrame(sequence, frame, -1826818520);
            }

            if (frame >= sequence.frameRefs.length) {
                flags |= 1;
                frame -= sequence.frameStep * -258050851;
                ++loops;
                if (frame >= 0 && frame < sequence.frameRefs.length) {
                    if (loops >= sequence.weight * -1502412247) {
                        flags |= 2;
                        // Breaking here skips the second onFrame call and keeps the position left
                        // after the last subtraction.
                        break;
                    }
                } else {
                    flags |= 2;
                    frame = 0;
                }

                if (listener != null) {
                    listener.onFrame(sequence, frame, -1826818520);
                }
            }
        }

        // The loop count is stored too, so the weight limit carries across calls.
        target.setFramePosition(frame, position, loops);
        return flags;
    }

    abstract void readFrame(Buffer3 buffer, int guard);

    abstract void writeFrame(Buffer2 buffer, int guard);

    abstract void readShort(Buffer3 buffer);

    abstract void readByte(Buffer3 buffer);

    abstract void readInt(Buffer3 buffer);

    /**
     * Builds a base-37 value from text: letters of either case count 1 to 26, digits 27 to 36, and
     * any other character adds 0 but still multiplies. Example: "ab" gives 1 * 37 + 2 = 39.
     * Encoding stops once the value reaches the bound below. Trailing zero digits are divided out,
     * so "a-" gives 37 and then 1, the same as "a". A null decode leaves chat.name empty.
     */
    public static void encodeName(FriendsChat chat, String text) {
        if (chat == null) {
            chat.clear((byte) 4);
        } else {
            long encoded = 0L;
            int length = text.length();

            for (int index = 0; index < length; ++index) {
                encoded *= 37L;
                char character = text.charAt(index);
                if (character >= 'A' && character <= 'Z') {
                    encoded += (long) (character + 1 - 65);
                } else if (character >= 'a' && character <= 'z') {
                    encoded += (long) (character + 1 - 97);
                } else if (character >= '0' && character <= '9') {
                    encoded += (long) (character + 27 - 48);
                }

                if (encoded >= 177917621779460413L) {
                    break;
                }
            }

            while (encoded % 37L == 0L && 0L != encoded) {
                encoded /= 37L;
            }

            String decoded = WindowScheduler.decodeBase37Name(encoded);
            if (decoded == null) {
                decoded = "";
            }

            chat.name = decoded;
        }
    }

    abstract void readLong(Buffer3 buffer);

    abstract void writeInt(Buffer2 buffer);

    abstract void writeLong(Buffer2 buffer);

    public static boolean isUnset(PlayerList list) {
        // True only when the scaled countdown equals -1.
        return -1 == list.countdown * 625833260;
    }

    /**
     * Reads GeometryUtil.stack at index and decodes it with HttpResponse.decodeIndex; an index out
     * of range surfaces through Mode3.wrapError.
     */
    public static int lookupName(int index, int limit) {
        try {
            return HttpResponse.decodeIndex(GeometryUtil.stack[index]);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "fm.ap(" + ')');
        }
    }

    abstract void writeHeader(Buffer2 buffer);

    /**
     * Returns bits 3 to 13 of packed. Example: 88 shifted right by 3 is 11, and masking keeps 11.
     */
    public static int decodeIndex(int packed, byte check) {
        try {
            return packed >> 3 & 2047;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "fm.ac(" + ')');
        }
    }

    /**
     * Adds to the scene each world entity of the view whose context is mode. The local entity
     * was already added by BrowserUtils.refreshInterface and is skipped.
     */
    static void applyAutoTargets(WorldViewImpl view, Mode3 mode, int check) {
        try {
            for (int i = 0; i < IntStack.size(view.zoneCache, -1632193794); ++i) {
                int id = view.zoneCache.readAt(i, (short) 222);
                if (id == client.worldViewId * 1276664445) {
                    continue;
                }
                PathfindingEntity entity = (PathfindingEntity) view.baseChunks.get(id);
                if (entity != null && entity.getContext() == mode) {
                    FileCache.updateEntityState(view, entity, true, (byte) 59);
                }
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "fm.aw(" + ')');
        }
    }

}
