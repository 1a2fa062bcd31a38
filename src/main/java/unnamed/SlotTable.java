/*
 * Reads a fixed array of FrameSet slots from a Buffer3, links each slot to a parent slot by its
 * group index, and applies the slots to a Frame2 state, optionally filtered by a boolean mask. The
 * constructor reads one unsigned byte as a key, decodes count FrameSets one after another from the
 * same buffer, then links parents before the table is used. The processing methods read the frame
 * id once from the state and pass each slot with its position to Frame2.applyFrameSet. Several
 * static helpers are also kept here: sprite caching, a sound check on ComponentLookup, growing an
 * Actor3 child array, ASCII conversion and queuing a chat command packet.
 */
package unnamed;

public class SlotTable {

   static final boolean strictMode = false;

    static final int defaultSlotCount = 31;

    static final float defaultScale = 30.0F;

    /**
     * Read once in the constructor and handed, scaled, to every FrameSet it decodes.
     */
    int baseKey;
    

    /**
     * Filled once in the constructor and never reassigned; every count accessor returns its
     * length.
     */
    FrameSet[] slots;

   
    /**
     * Caches the sprite weighted at four bytes per pixel; for example, plane 1, x 2 and y 3 give
     * the key 0x10203. x and y must fit in 8 bits, or their bits overlap with the next field in
     * the key.
     */
    static void requestSlotArray(Sprite sprite, int x, int y, int plane, byte b) {
        try {
            // key packs plane, x and y into one int
            WorldMapRegionView.spriteCache.putWeighted(sprite, plane << 16 | x << 8 | y, 4 * sprite.pixels.length);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "ii.al(" + ')');
        }
    }

    /**
     * With no transforms, the lookup's own ambient sound or background sound ids decide the
     * result. With transforms, its own sounds are ignored: each id other than -1 is loaded, and
     * the first loaded definition with a sound returns true.
     */
    public static boolean hasDynamicChildren(ComponentLookup loc) {
        if (null == loc.transforms) {
            return loc.ambientSoundId * 1439603373 != -1 || null != loc.backgroundSoundIds;
        } else {
            for (int i = 0; i < loc.transforms.length; i++) {
                if (loc.transforms[i] != -1) {
                    ComponentLookup child = ColourGrid.loadDefinition(loc.transforms[i], 1835233039);
                    if (-1 != child.ambientSoundId * 1439603373 || child.backgroundSoundIds != null) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    /**
     * Returns the shared array itself, as getSlotArray and getSlotsRaw do, so callers see and
     * change the same slots.
     */
    FrameSet[] getSlots() {
        return this.slots;
    }

    /**
     * An index at or past the end gives null, or IllegalStateException when flag is at or below
     * the constant. A negative index fails at the array access, and Mode3.wrapError wraps that
     * failure.
     */
    FrameSet getSlot(int index, int flag) {
        try {
            if (index >= this.countSlots((byte) 30)) {
                if (flag <= -1053988652) {
                    throw new IllegalStateException();
                }
                return null;
            }
            return this.slots[index];
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "ii.ac(" + ')');
        }
    }

    FrameSet[] getSlotsChecked(int flag) {
        try {
            return this.slots;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "ii.av(" + ')');
        }
    }

    /**
     * Order matters: the key byte comes first in the buffer, each FrameSet then reads its own data
     * where the previous one stopped, and linking runs last because a parent may be a later slot.
     */
    SlotTable(Buffer3 buffer, int count) {
        this.slots = new FrameSet[count];
        this.baseKey = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * -2077763765;

        for (int i = 0; i < this.slots.length; ++i) {
            FrameSet set = new FrameSet(-1019577757 * this.baseKey, buffer, false);
            this.slots[i] = set;
        }
        this.initLinks(-1585187515);
    }

    public static int getValueCount(ValueArray values) {
        return -327260225 * values.size;
    }

    /**
     * The frame id is read once for all slots, and idx is each slot's position. With a mask, a
     * slot is applied only when its entry equals flag, so the mask must be at least as long as the
     * slots. A guard at or above the constant throws on the first slot, so every caller here
     * passes a smaller value.
     */
    void processSlots(Frame2 state, int tc, boolean[] mask, boolean flag, int guard) {
        try {

            int v = state.getFrameId((byte) 0);
            int idx = 0;
            FrameSet[] sets = this.getSlotsChecked(-785951614);
            for (int i = 0; i < sets.length; i++) {
                if (guard >= -1737214604) {
                    throw new IllegalStateException();
                }
                FrameSet set = sets[i];
                if (mask != null) {
                    if (guard >= -1737214604) {
                        throw new IllegalStateException();
                    }
                    if (flag == mask[idx]) {
                        if (guard >= -1737214604) {
                            throw new IllegalStateException();
                        }
                        Frame2.applyFrameSet(state, tc, set, idx, v, (byte) 32);
                    }
                } else {
                    Frame2.applyFrameSet(state, tc, set, idx, v, (byte) 32);
                }
                idx++;
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "ii.as(" + ')');
        }
    }

    /**
     * A non-negative decoded groupId names the parent's index, and a negative one leaves the slot
     * without a parent. An index past the end throws ArrayIndexOutOfBoundsException.
     */
    void linkSlots() {
        FrameSet[] slots = this.slots;

        for (int i = 0; i < slots.length; ++i) {
            FrameSet slot = slots[i];
            if (-286542191 * slot.groupId >= 0) {
                slot.parent = this.slots[slot.groupId * -286542191];
            }
        }

    }

    /**
     * Does the same as linkSlots; running it again gives the same parents, since each depends only
     * on groupId.
     */
    void relinkSlots() {
        FrameSet[] slots = this.slots;

        for (int i = 0; i < slots.length; ++i) {
            FrameSet slot = slots[i];
            if (-286542191 * slot.groupId >= 0) {
                slot.parent = this.slots[slot.groupId * -286542191];
            }
        }

    }

    /**
     * Passing a null mask applies every slot.
     */
    void processAll(Frame2 state, int arg) {
        this.processSlots(state, arg, null, false, -1810936748);
    }

    public int getSlotCount() {
        return this.slots.length;
    }

    FrameSet getSlotAt(int index) {
        return index >= this.countSlots((byte) 34) ? null : this.slots[index];
    }

    FrameSet findSlotAt(int index) {
        return index >= this.countSlots((byte) -10) ? null : this.slots[index];
    }

    FrameSet[] getSlotArray() {
        return this.slots;
    }

    FrameSet[] getSlotsRaw() {
        return this.slots;
    }

    void applySlots(Frame2 state, int arg) {
        this.processSlots(state, arg, null, false, -2029220709);
    }

    public int countSlots(byte b) {
        try {
            return this.slots.length;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "ii.ab(" + ')');
        }
    }

    public int getLength() {
        return this.slots.length;
    }

    /**
     * Static form of processFiltered with no guard checks.
     */
    public static void applySlotsTo(SlotTable table, Frame2 state, int arg, boolean[] mask, boolean flag) {
        if (table == null) {
            table.findSlotAt(arg);
        }
        int v = state.getFrameId((byte) 0);
        int idx = 0;
        FrameSet[] set = table.getSlotsChecked(-910787240);
        for (int i = 0; i < set.length; i++) {
            FrameSet frame = set[i];
            if (mask == null || flag == mask[idx]) {
                Frame2.applyFrameSet(state, arg, frame, idx, v, (byte) 32);
            }
            idx++;
        }
    }

    public static void linkSlotsOf(SlotTable table) {
        FrameSet[] slots = table.slots;
        for (int i = 0; i < slots.length; i++) {
            FrameSet frame = slots[i];
            if (-286542191 * frame.groupId >= 0) {
                frame.parent = table.slots[frame.groupId * -286542191];
            }
        }
    }

    public static void processSlotsOf(SlotTable table, Frame2 state, int arg) {
        if (table == null) {
            table.getSlotCount();
        }
        table.processSlots(state, arg, null, false, -2046051184);
    }

    /**
     * Filters without guard checks or error wrapping: for example, mask {true, false, true} with
     * flag true applies slots 0 and 2, each with its own index.
     */
    void processFiltered(Frame2 state, int arg, boolean[] mask, boolean flag) {
        int v = state.getFrameId((byte) 0);
        int idx = 0;
        FrameSet[] slots = this.getSlotsChecked(-962441894);
        for (int i = 0; i < slots.length; i++) {
            FrameSet slot = slots[i];
            if (mask == null || flag == mask[idx]) {
                Frame2.applyFrameSet(state, arg, slot, idx, v, (byte) 32);
            }
            idx++;
        }
    }

     
    /**
     * Makes room at slot in parent.children, either by creating an array of length slot + 1 or by
     * growing the current one. When the slot is already in range and taken, force makes it throw;
     * otherwise GridCleaner.removeLinked detaches the current occupant. A flag at or above the
     * constant returns early or throws instead.
     */
    static void attachChild(Actor3 parent, int slot, boolean force, ScriptDefinition def, int flag) {
        try {
            if (null == parent.children) {
                if (flag >= -688384020) {
                    return;
                }

                parent.children = new Actor3[slot + 1];
            }

            // A slot past the end is always empty after growth, so no occupant check is needed;
            // for example, length 2 and slot 5 give length 6, with entries 0 and 1 copied.
            if (parent.children.length <= slot) {
                Actor3[] grown = new Actor3[slot + 1];
                System.arraycopy(parent.children, 0, grown, 0, parent.children.length);
                parent.children = grown;
            } else {
                Actor3 existing = parent.children[slot];
                if (null != existing) {
                    if (flag >= -688384020) {
                        throw new IllegalStateException();
                    }

                    if (force) {
                        if (flag >= -688384020) {
                            return;
                        }

                        throw new RuntimeException("");
                    }

                    GridCleaner.removeLinked(existing, parent, (byte) 0);
                }
            }

        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "ii.ah(" + ')');
        }
    }

     
    public static byte[] toAsciiBytes(CharSequence sequence, byte mode) {
        try {
            int length = sequence.length();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; ++i) {
                char c = sequence.charAt(i);
                if (c > '\u007f') {
                    if (mode != 1) {
                        throw new IllegalStateException();
                    }

                    // non-ASCII characters become '?'
                    bytes[i] = 63;
                } else {
                    bytes[i] = (byte) c;
                }
            }

            return bytes;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "ii.al(" + ')');
        }
    }

    /**
     * Applies all slots with no mask, and Mode3.wrapError wraps any failure.
     */
    public static void processSlotsAt(SlotTable table, Frame2 state, int arg, int guard) {
        if (table == null) {
            table.processAllSlots(state, arg, arg);
        }

        try {
            table.processSlots(state, arg, null, false, -2101074003);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "ii.au(" + ')');
        }
    }

    /**
     * Links parents as linkSlots does, but with guard checks; the constructor passes -1585187515,
     * which is below the constant, so nothing is thrown.
     */
    void initLinks(int guard) {
        try {
            FrameSet[] slots = this.slots;
            for (int i = 0; i < slots.length; i++) {
                if (guard >= -1285607700) {
                    throw new IllegalStateException();
                }

                FrameSet slot = slots[i];
                if (-286542191 * slot.groupId >= 0) {
                    if (guard >= -1285607700) {
                        throw new IllegalStateException();
                    }

                    slot.parent = this.slots[slot.groupId * -286542191];
                }
            }

        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "ii.al(" + ')');
        }
    }

    void processAllSlots(Frame2 state, int arg, int guard) {
        try {
            this.processSlots(state, arg, null, false, -2101074003);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "ii.au(" + ')');
        }
    }

    /**
     * Equals the slot array's length.
     */
    public int slotTotal() {
        return this.countSlots((byte) -3);
    }

    /**
     * Empty text sends nothing. Otherwise a CHAT_COMMAND packet gets a byte holding the text's
     * encoded length, then the text as a C string, and the packet is queued on the client's packet
     * writer.
     */
    static final void sendChatCommand(String text, byte b) {
        try {
            if (!text.equals("")) {
                PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.CHAT_COMMAND, client.packetWriter.callback, -51129920);
                packet.buffer.putByte(Buffer3.getEncodedLength(text), -1348521452);
                packet.buffer.putCString(text, (byte) -99);
                client.packetWriter.queueMessage(packet, (byte) -90);
            }

        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "ii.of(" + ')');
        }
    }
}
