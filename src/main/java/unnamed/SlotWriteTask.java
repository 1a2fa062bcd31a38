/*
 * Stores one Track into a slot of a Frame2's track tables when run. call and three plain twins
 * each rebuild the track's samples first. They then pick primaryTracks or secondaryTracks by mode
 * and write the track at the row from the scaled slot index and the column from
 * RankTier.getPriority of the slot. handleLogout and computeScaledPitch are unrelated static
 * helpers.
 */
package unnamed;

import java.util.concurrent.Callable;

public class SlotWriteTask implements Callable {

    final RequestState mode;

    static final int SLOT_COUNT = 9;

    final RankTier slot;

    static final int MAX_SLOTS = 13;

    final Track value;

    public static final int DEFAULT_LEVEL = 1;

    static final int FLAG_X = 1;

    final int slotIndex;

    static void handleLogout(byte guard) {
        try {
            if (!client.selectionPending) {
                if (guard <= 0) {
                    throw new IllegalStateException();
                }
                return;
            }

            // The selected element is looked up with a scaled counter and the scaled selected
            // child. When it has script arguments, an event carrying the element and those
            // arguments goes to AnimationFrame.encodeUrlTextVoid.
            Actor3 actor = PairNode.sharedTable.getFile(-284803483 * IntValueCache.counter, client.selectedSpellChild * 1974251651, 766552345);

            if (null != actor) {
                if (guard <= 0) {
                    throw new IllegalStateException();
                }
                if (null != actor.scriptArguments) {
                    if (guard <= 0) {
                        return;
                    }
                    ScriptEventImpl event = new ScriptEventImpl();
                    event.source = actor;
                    event.arguments = actor.scriptArguments;
                    AnimationFrame.encodeUrlTextVoid(event, (byte) 1);
                }
            }

            // The selection is cleared even when the lookup returned null, and markSelected then
            // receives that null element.
            client.selectionState = 516253951;
            client.selectionPending = false;
            GameRenderer.markSelected(actor, (byte) 2);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "fu.ll(" + ')');
        }
    }

    SlotWriteTask(Frame2 state, Track value, RequestState mode, RankTier slot, int slotIndex) {
        this.state = state;
        this.value = value;
        this.mode = mode;
        this.slot = slot;
        // The index is stored times -1003630567 and multiplied by -381907927 wherever it is used
        // as a row.
        this.slotIndex = -1003630567 * slotIndex;
    }

    public Object storeValue() {
        this.value.rebuildSamples((byte) -66);
        Track[][] tracks;
        // Any mode other than PRIMARY, including null, selects secondaryTracks because the
        // comparison is by reference.
        if (this.mode == RequestState.PRIMARY) {
            tracks = this.state.primaryTracks;
        } else {
            tracks = this.state.secondaryTracks;
        }

        tracks[this.slotIndex * -381907927][RankTier.getPriority(this.slot, -1400434444)] = this.value;
        return null;
    }

    public Object restore() {
        this.value.rebuildSamples((byte) -10);
        Track[][] tracks;
        if (this.mode == RequestState.PRIMARY) {
            tracks = this.state.primaryTracks;
        } else {
            tracks = this.state.secondaryTracks;
        }

        tracks[this.slotIndex * -381907927][RankTier.getPriority(this.slot, -2068184190)] = this.value;
        return null;
    }

    public Object clear() {
        this.value.rebuildSamples((byte) -88);
        Track[][] tracks;
        if (this.mode == RequestState.PRIMARY) {
            tracks = this.state.primaryTracks;
        } else {
            tracks = this.state.secondaryTracks;
        }

        tracks[this.slotIndex * -381907927][RankTier.getPriority(this.slot, -2092883871)] = this.value;
        return null;
    }

    final Frame2 state;

    @Override
    public Object call() {
        try {
            // Samples are rebuilt before the track is placed, so a reader of the table finds the
            // rebuilt track.
            this.value.rebuildSamples((byte) -14);
            Track[][] tracks;
            if (this.mode == RequestState.PRIMARY) {
                tracks = this.state.primaryTracks;
            } else {
                tracks = this.state.secondaryTracks;
            }

            // A row or column outside the table throws ArrayIndexOutOfBoundsException, which the
            // catch wraps through Mode3.wrapError.
            tracks[this.slotIndex * -381907927][RankTier.getPriority(this.slot, -1797177405)] = this.value;
            return null;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "fu.call(" + ')');
        }
    }

    // Scales the low seven bits by the factor/128, clamped to 2..126; -1 maps to 12345678.
    static final int computeScaledPitch(int pitch, int factor, int guard) {
        try {
            if (pitch == -1) {
                if (guard <= 843473180) {
                    throw new IllegalStateException();
                }
                return 12345678;
            } else {
                // For example, with pitch 320 and factor 256, the low seven bits are 64 and 256 *
                // 64 / 128 = 128, which clamps to 126. The high part 320 & 65408 is 256, giving
                // 382.
                int scaled = factor * (pitch & 127) / 128;
                if (scaled < 2) {
                    if (guard <= 843473180) {
                        throw new IllegalStateException();
                    }
                    scaled = 2;
                } else if (scaled > 126) {
                    if (guard <= 843473180) {
                        throw new IllegalStateException();
                    }
                    scaled = 126;
                }

                // Keeps bits 7 through 15 only, so any higher bits of pitch are lost in the
                // result.
                return (pitch & 65408) + scaled;
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "fu.az(" + ')');
        }
    }

}
