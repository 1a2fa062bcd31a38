/*
 * Rebuilds a piecewise line curve from the points of a Codebook and multiplies it into an output
 * buffer. The applyResample methods first predict each point after the first two from its
 * neighbours and turn its stored offset into a level. They then sort all three arrays by key, draw
 * lines between the flagged points, and scale the tail by the last level. Sorting is a
 * first-element-pivot quicksort, and all four sort methods recurse through quickSortRangeC. Static
 * helpers unrelated to the curve live here too: a clan member action packet, a music pending
 * check, a socket wrapper and a record setter.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;

/**
 * Keeps three parallel arrays over one Codebook: keys, values and flags at the same index
 * describe one point. Resolving, sorting and drawing all rewrite these arrays in place.
 */
public class SortedResampler {

    /**
     * Supplies the point count, the range table and the multiplier, plus the neighbour lookup and
     * line drawing that the resample methods use.
     */
    Codebook table;
    /**
     * Per-point x positions. The sort orders all three arrays by these, and they become the line
     * endpoints along out.
     */
    int[] keys;
    /**
     * Before resolving, entries from index 2 hold raw offsets; afterwards they hold levels, which
     * are multiplied by table.multiplier when drawn.
     */
    int[] values;
    /**
     * Marks the points that get drawn. Resolving sets it for nonzero offsets and their two
     * neighbours, and clears it for zero offsets.
     */
    boolean[] flags;

    static final int MAX_SIZE = 0xF;
    public static int[] sortOrder;

    /**
     * Set by the constructor and read back by every isDone variant; no method in this class writes
     * it afterwards.
     */
    boolean done;

    boolean isDone() {
        return this.done;
    }

    /**
     * Partitions around keys[from], moving the three arrays together: each smaller key is copied
     * into the hole, and the hole then moves one step right. For keys {5,3,8,1} the hole ends at
     * index 2, giving {3,1,5,8}, and each side is then sorted by quickSortRangeC. Keys equal to
     * the pivot stay on its right.
     */
    void quickSortRange(int from, int toInclusive) {
        if (from >= toInclusive) {
            return;
        }

        // The pivot's key, value and flag are held in locals, which frees its slot to act as the
        // moving hole.
        int angle = keys[from];
        int distance = values[from];
        boolean collision = flags[from];
        int swapIndex = from;

        for (int j = from + 1; j <= toInclusive; j++) {
            int cKey = keys[j];

            if (cKey < angle) {
                keys[swapIndex] = keys[j];
                values[swapIndex] = values[j];
                flags[swapIndex] = flags[j];
                swapIndex += 1;
                // Refills slot j from the hole's new position. That slot holds a key not below the
                // pivot, or is slot j itself when the two indexes meet.
                keys[j] = keys[swapIndex];
                values[j] = values[swapIndex];
                flags[j] = flags[swapIndex];
            }
        }

        // The hole's final position separates the smaller keys on the left from the rest, so the
        // pivot goes there.
        keys[swapIndex] = angle;
        values[swapIndex] = distance;
        flags[swapIndex] = collision;

        quickSortRangeC(from, swapIndex - 1, -1748565903);
        quickSortRangeC(swapIndex + 1, toInclusive, -573476376);
    }

    /**
     * Stores the arrays by reference, so resampling and sorting rewrite the caller's own arrays.
     */
    SortedResampler(Codebook table, boolean done, int[] keys, int[] values, boolean[] flags) {
        this.table = table;
        this.done = done;
        this.keys = keys;
        this.values = values;
        this.flags = flags;
    }

    void applyResample(float[] out, int outLen) {

        // Every index below this count is read and written, so keys, values and flags each need at
        // least that many entries, and at least two for the fixed first points.
        int count = this.table.points.length;
        // Top of the level range: the range table entry at multiplier - 1, so multiplier must be
        // at least 1.
        int maxTablePosition = this.table.rangeTable[this.table.multiplier - 1];

        // The first two points are always drawn; resolving starts at index 2.
        this.flags[1] = true;
        this.flags[0] = true;

        // step 1: resolve each point's value from its neighbours
        for (int idx = 2; idx < count; idx++) {
            int si = this.table.lowNeighbor(this.keys, idx);
            int ei = this.table.highNeighbor(this.keys, idx);
            // The level predicted for keys[idx] comes from interpolating between the two neighbour
            // points returned for it.
            int center = KeyInputBuffer.interpolate(this.table, this.keys[si], this.values[si], this.keys[ei], this.values[ei], this.keys[idx]);

            int tg = this.values[idx];

            // offLen is twice the smaller headroom around the prediction; offsets below it
            // alternate under and over center.
            int offLen = Math.min(maxTablePosition - center, center) << 1;
            // A nonzero offset marks the point and both neighbours for drawing. A zero offset
            // takes the prediction and hides the point.
            if (tg != 0) {
                this.flags[si] = true;
                this.flags[ei] = true;
                this.flags[idx] = true;
                // Offsets past the alternating span count from the edge with more room: the value
                // is tg itself when the room above is larger, otherwise maxTablePosition - tg - 1.
                // With maxTablePosition 256, center 200 and tg 150, offLen is 112 and the value
                // becomes 105.
                if (tg >= offLen) {
                    if (maxTablePosition - center > center) {
                        this.values[idx] = tg - center + center;
                    } else {
                        this.values[idx] = (maxTablePosition - center) + (center - tg) - 1;
                    }
                } else if (0 != (tg & 0x1)) {
                    this.values[idx] = center - (tg + 1) / 0x2;
                } else {
                    this.values[idx] = center + (tg) / 0x2;
                }
            } else {
                this.flags[idx] = false;
                this.values[idx] = center;
            }
        }

        // Sorting by key carries the resolved values and flags along, so points are drawn in
        // rising key order.
        quickSortRangeC(0, count - 1, -1024626036);

        int idx = 0;
        // Drawing starts at x 0, from the first point's level times the multiplier.
        int z = this.table.multiplier * this.values[0];
        for (int point = 1; point < count; point++) {
            // Hidden points are skipped, so each line joins consecutive flagged points.
            if (this.flags[point]) {
                int x = this.keys[point];
                int y = this.values[point] * this.table.multiplier;
                this.table.renderLine(idx, z, x, y, out, outLen);
                // Once a line reaches or passes outLen the buffer is complete, and the tail
                // scaling is skipped.
                if (x >= outLen) {
                    return;
                }
                z = y;
                idx = x;
            }
        }

        // z, the last drawn level, indexes scaleTable, and one factor covers the whole tail. For
        // example, with the last flagged point at x 40 and outLen 64, samples 40 to 63 are
        // multiplied by scaleTable[z].
        float scale = Codebook.scaleTable[z];

        for (int k = idx; k < outLen; ++k) {
            out[k] *= scale;
        }
    }

    public static void assignRecord(ChannelNode node, StreamRecord o) {
        if (node == null) {
            node.setRecord(o);
        } else {
            // For a non-null node, o is written straight into node.record.
            node.record = o;
        }
    }

    public static boolean isDoneStatic(SortedResampler r, int dummy) {
        if (r == null) {
            r.isDoneIndexed(dummy);
        }
        try {
            // Reads done straight from the field; runtime failures are rethrown tagged ep.ab.
            return r.done;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "ep.ab" + '(' + ')');
        }
    }

    /**
     * Same resolve, sort and draw steps as applyResample; only the constant passed to
     * quickSortRangeC differs.
     */
    void applyResampleAlt(float[] out, int outLen) {
        int count = this.table.points.length;
        int maxTablePosition = this.table.rangeTable[this.table.multiplier - 1];

        this.flags[1] = true;
        this.flags[0] = true;

        // step 1: resolve each point's value from its neighbours
        for (int idx = 2; idx < count; idx++) {
            int si = this.table.lowNeighbor(this.keys, idx);
            int ei = this.table.highNeighbor(this.keys, idx);
            int center = KeyInputBuffer.interpolate(this.table, this.keys[si], this.values[si], this.keys[ei], this.values[ei], this.keys[idx]);

            int tg = this.values[idx];

            int offLen = Math.min(maxTablePosition - center, center) << 1;
            if (tg != 0) {
                this.flags[si] = true;
                this.flags[ei] = true;
                this.flags[idx] = true;
                if (tg >= offLen) {
                    if (maxTablePosition - center > center) {
                        this.values[idx] = tg - center + center;
                    } else {
                        this.values[idx] = (maxTablePosition - center) + (center - tg) - 1;
                    }
                } else if (0 != (tg & 0x1)) {
                    this.values[idx] = center - (tg + 1) / 0x2;
                } else {
                    this.values[idx] = center + (tg) / 0x2;
                }
            } else {
                this.flags[idx] = false;
                this.values[idx] = center;
            }
        }

        quickSortRangeC(0, count - 1, -674216160);

        int idx = 0;
        int z = this.table.multiplier * this.values[0];
        for (int point = 1; point < count; point++) {
            if (this.flags[point]) {
                int x = this.keys[point];
                int y = this.values[point] * this.table.multiplier;
                this.table.renderLine(idx, z, x, y, out, outLen);
                if (x >= outLen) {
                    return;
                }
                z = y;
                idx = x;
            }
        }

        float scale = Codebook.scaleTable[z];

        for (int k = idx; k < outLen; ++k) {
            out[k] *= scale;
        }
    }

    /**
     * Same resolve, sort and draw steps as applyResample; only the constant passed to
     * quickSortRangeC differs.
     */
    void applyResampleB(float[] out, int outLen) {
        int count = this.table.points.length;
        int maxTablePosition = this.table.rangeTable[this.table.multiplier - 1];

        this.flags[1] = true;
        this.flags[0] = true;

        // step 1: resolve each point's value from its neighbours
        for (int idx = 2; idx < count; idx++) {
            int si = this.table.lowNeighbor(this.keys, idx);
            int ei = this.table.highNeighbor(this.keys, idx);
            int center = KeyInputBuffer.interpolate(this.table, this.keys[si], this.values[si], this.keys[ei], this.values[ei], this.keys[idx]);

            int tg = this.values[idx];

            int offLen = Math.min(maxTablePosition - center, center) << 1;
            if (tg != 0) {
                this.flags[si] = true;
                this.flags[ei] = true;
                this.flags[idx] = true;
                if (tg >= offLen) {
                    if (maxTablePosition - center > center) {
                        this.values[idx] = tg - center + center;
                    } else {
                        this.values[idx] = (maxTablePosition - center) + (center - tg) - 1;
                    }
                } else if (0 != (tg & 0x1)) {
                    this.values[idx] = center - (tg + 1) / 0x2;
                } else {
                    this.values[idx] = center + (tg) / 0x2;
                }
            } else {
                this.flags[idx] = false;
                this.values[idx] = center;
            }
        }

        quickSortRangeC(0, count - 1, -1041525047);

        int idx = 0;
        int z = this.table.multiplier * this.values[0];
        for (int point = 1; point < count; point++) {
            if (this.flags[point]) {
                int x = this.keys[point];
                int y = this.values[point] * this.table.multiplier;
                this.table.renderLine(idx, z, x, y, out, outLen);
                if (x >= outLen) {
                    return;
                }
                z = y;
                idx = x;
            }
        }

        float scale = Codebook.scaleTable[z];

        for (int k = idx; k < outLen; ++k) {
            out[k] *= scale;
        }
    }

    public static ConnectionStream openConnection(Socket s, int readBufferSize, int writeBufferSize, int dummy) throws IOException {
        try {
            // Wraps the socket in a SocketConnection with the given read and write buffer sizes.
            // Runtime failures are wrapped as ep.al, while IOException is declared and not caught.
            return new SocketConnection(s, readBufferSize, writeBufferSize);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "ep.al" + '(' + ')');
        }
    }

    /**
     * Same resolve, sort and draw steps as applyResample; only the constant passed to
     * quickSortRangeC differs.
     */
    void applyResampleC(float[] out, int outLen) {
        int count = this.table.points.length;
        int maxTablePosition = this.table.rangeTable[this.table.multiplier - 1];

        this.flags[1] = true;
        this.flags[0] = true;

        // step 1: resolve each point's value from its neighbours
        for (int idx = 2; idx < count; idx++) {
            int si = this.table.lowNeighbor(this.keys, idx);
            int ei = this.table.highNeighbor(this.keys, idx);
            int center = KeyInputBuffer.interpolate(this.table, this.keys[si], this.values[si], this.keys[ei], this.values[ei], this.keys[idx]);

            int tg = this.values[idx];

            int offLen = Math.min(maxTablePosition - center, center) << 1;
            if (tg != 0) {
                this.flags[si] = true;
                this.flags[ei] = true;
                this.flags[idx] = true;
                if (tg >= offLen) {
                    if (maxTablePosition - center > center) {
                        this.values[idx] = tg - center + center;
                    } else {
                        this.values[idx] = (maxTablePosition - center) + (center - tg) - 1;
                    }
                } else if (0 != (tg & 0x1)) {
                    this.values[idx] = center - (tg + 1) / 0x2;
                } else {
                    this.values[idx] = center + (tg) / 0x2;
                }
            } else {
                this.flags[idx] = false;
                this.values[idx] = center;
            }
        }

        quickSortRangeC(0, count - 1, -1066076880);

        int idx = 0;
        int z = this.table.multiplier * this.values[0];
        for (int point = 1; point < count; point++) {
            if (this.flags[point]) {
                int x = this.keys[point];
                int y = this.values[point] * this.table.multiplier;
                this.table.renderLine(idx, z, x, y, out, outLen);
                if (x >= outLen) {
                    return;
                }
                z = y;
                idx = x;
            }
        }

        float scale = Codebook.scaleTable[z];

        for (int k = idx; k < outLen; ++k) {
            out[k] *= scale;
        }
    }

    /**
     * Same partition as quickSortRange, with both recursive calls handed to quickSortRangeC.
     */
    void quickSortRangeB(int from, int toInclusive) {
        if (from >= toInclusive) {
            return;
        }

        int angle = keys[from];
        int distance = values[from];
        boolean collision = flags[from];
        int swapIndex = from;

        for (int j = from + 1; j <= toInclusive; j++) {
            int cKey = keys[j];

            if (cKey < angle) {
                keys[swapIndex] = keys[j];
                values[swapIndex] = values[j];
                flags[swapIndex] = flags[j];
                swapIndex += 1;
                keys[j] = keys[swapIndex];
                values[j] = values[swapIndex];
                flags[j] = flags[swapIndex];
            }
        }

        keys[swapIndex] = angle;
        values[swapIndex] = distance;
        flags[swapIndex] = collision;

        quickSortRangeC(from, swapIndex - 1, -1974335307);
        quickSortRangeC(swapIndex + 1, toInclusive, -659768824);
    }

    public static void applyResampleStatic(SortedResampler r, float[] out, int outLen, int flag) {
        if (r == null) {
            r.applyResampleWithLimit(out, outLen, outLen);
        }

        try {
            // Runs the applyResample steps on r. With a flag below -2130455427 none of the extra
            // checks fire and the result matches applyResample.
            int count = r.table.points.length;
            int maxTablePosition = r.table.rangeTable[r.table.multiplier - 1];

            r.flags[1] = true;
            r.flags[0] = true;

            // step 1: resolve each point's value from its neighbours
            for (int idx = 2; idx < count; idx++) {
                int si = r.table.lowNeighbor(r.keys, idx);
                int ei = r.table.highNeighbor(r.keys, idx);
                int center = KeyInputBuffer.interpolate(r.table, r.keys[si], r.values[si], r.keys[ei], r.values[ei], r.keys[idx]);

                int tg = r.values[idx];

                int offLen = Math.min(maxTablePosition - center, center) << 1;
                if (tg != 0) {
                    r.flags[si] = true;
                    r.flags[ei] = true;
                    r.flags[idx] = true;
                    if (tg >= offLen) {
                        // A flag at or above -2130455427 throws on the first offset that is past
                        // the alternating span.
                        if (flag >= -2130455427) {
                            throw new IllegalStateException();
                        }

                        if (maxTablePosition - center > center) {
                            if (flag >= -2130455427) {
                                throw new IllegalStateException();
                            }

                            r.values[idx] = tg - center + center;
                        } else {
                            r.values[idx] = (maxTablePosition - center) + (center - tg) - 1;
                        }
                    } else if (0 != (tg & 0x1)) {
                        // With such a flag, the first odd offset inside the span returns here,
                        // leaving later points unresolved and nothing sorted or drawn.
                        if (flag >= -2130455427) {
                            return;
                        }

                        r.values[idx] = center - (tg + 1) / 0x2;
                    } else {
                        r.values[idx] = center + (tg) / 0x2;
                    }
                } else {
                    r.flags[idx] = false;
                    r.values[idx] = center;
                }
            }

            // This constant is below the sort's own threshold of -353588492, so the sort runs
            // normally.
            r.quickSortRangeC(0, count - 1, -932990816);

            int idx = 0;
            int z = r.table.multiplier * r.values[0];
            for (int point = 1; point < count; point++) {
                // With such a flag, the draw loop ends before its first line, so out is left
                // untouched.
                if (flag >= -2130455427) {
                    return;
                }

                if (r.flags[point]) {
                    if (flag >= -2130455427) {
                        return;
                    }

                    int x = r.keys[point];
                    int y = r.values[point] * r.table.multiplier;
                    r.table.renderLine(idx, z, x, y, out, outLen);
                    if (x >= outLen) {
                        if (flag >= -2130455427) {
                            return;
                        }
                        return;
                    } else {
                        z = y;
                        idx = x;
                    }
                }
            }

            float scale = Codebook.scaleTable[z];

            for (int k = idx; k < outLen; ++k) {
                // With such a flag, this throws before any tail sample is scaled.
                if (flag >= -2130455427) {
                    throw new IllegalStateException();
                }

                out[k] *= scale;
            }
        } catch (RuntimeException e) {
            // Runtime failures, including the IllegalStateException thrown above, are rethrown
            // tagged ep.al.
            throw Mode3.wrapError(e, "ep.al" + '(' + ')');
        }
    }

    boolean isDoneA() {
        return this.done;
    }

    boolean isDoneB() {
        return this.done;
    }

    /**
     * Same partition as quickSortRange; recursion again goes through quickSortRangeC.
     */
    void quickSort(int from, int toInclusive) {
        if (from >= toInclusive) {
            return;
        }

        int angle = keys[from];
        int distance = values[from];
        boolean collision = flags[from];
        int swapIndex = from;

        for (int j = from + 1; j <= toInclusive; j++) {
            int cKey = keys[j];

            if (cKey < angle) {
                keys[swapIndex] = keys[j];
                values[swapIndex] = values[j];
                flags[swapIndex] = flags[j];
                swapIndex += 1;
                keys[j] = keys[swapIndex];
                values[j] = values[swapIndex];
                flags[j] = flags[swapIndex];
            }
        }

        keys[swapIndex] = angle;
        values[swapIndex] = distance;
        flags[swapIndex] = collision;

        quickSortRangeC(from, swapIndex - 1, -1560979226);
        quickSortRangeC(swapIndex + 1, toInclusive, -525894566);
    }

    boolean isDoneC() {
        return this.done;
    }

    static final void handleItemClick(int channelIndex, int memberIndex, int flag) {
        try {
            // An empty channel slot sends nothing; a flag at or above -1396170113 throws here
            // instead.
            if (client.clanChannels[channelIndex] == null) {
                if (flag >= -1396170113) {
                    throw new IllegalStateException();
                }
            } else if (memberIndex >= 0) {
                if (flag >= -1396170113) {
                    throw new IllegalStateException();
                }

                if (memberIndex < client.clanChannels[channelIndex].getMemberCount(-1376949121)) {
                    ClanMemberEntry entry = (ClanMemberEntry) client.clanChannels[channelIndex].members.get(memberIndex);
                    // Only a member whose rank is -1 gets the action; any other rank returns
                    // without a packet.
                    if (-1 != entry.rank) {
                        return;
                    }

                    // Builds a clanMemberAction packet bound to the packet writer's callback.
                    PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.clanMemberAction, client.packetWriter.callback, -830882956);
                    // The leading byte is 3 plus the encoded length of the member's name. It is
                    // followed by the channel index, the member index written by
                    // putShortStaticAlt, and the name as a C string.
                    packet.buffer.putByte(3 + Buffer3.getEncodedLength(entry.member.getName(-1797967383)), -1741068400);
                    packet.buffer.putByte(channelIndex, -1638750446);
                    Buffer3.putShortStaticAlt(packet.buffer, memberIndex, 1383232800);
                    packet.buffer.putCString(entry.member.getName(-1797967383), (byte) -38);
                    client.packetWriter.queueMessage(packet, (byte) -19);
                }
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "ep.ou" + '(' + ')');
        }
    }

    /**
     * Recursive core of every sort in this class, using the same partition as quickSortRange. A
     * flag at or above -353588492 throws, even on an empty or single-element range. Each call in
     * this class, including its own two recursive calls, passes a smaller value. The error is
     * rethrown tagged ep.ac.
     */
    void quickSortRangeC(int from, int toInclusive, int flag) {
        try {
            if (from >= toInclusive) {
                if (flag >= -353588492) {
                    throw new IllegalStateException();
                }
            } else {
                int angle = keys[from];
                int distance = values[from];
                boolean collision = flags[from];
                int swapIndex = from;

                for (int j = from + 1; j <= toInclusive; j++) {
                    if (flag >= -353588492) {
                        throw new IllegalStateException();
                    }

                    int cKey = keys[j];

                    if (cKey < angle) {
                        if (flag >= -353588492) {
                            throw new IllegalStateException();
                        }

                        keys[swapIndex] = keys[j];
                        values[swapIndex] = values[j];
                        flags[swapIndex] = flags[j];
                        swapIndex += 1;
                        keys[j] = keys[swapIndex];
                        values[j] = values[swapIndex];
                        flags[j] = flags[swapIndex];
                    }
                }

                keys[swapIndex] = angle;
                values[swapIndex] = distance;
                flags[swapIndex] = collision;

                quickSortRangeC(from, swapIndex - 1, -822277357);
                quickSortRangeC(swapIndex + 1, toInclusive, -617678400);
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "ep.ac" + '(' + ')');
        }
    }

    public static boolean hasPendingItems(byte flag) {
        try {
            // Any queued task counts as pending, whatever the slots hold.
            if (!MusicPlayer.tasks.isEmpty()) {
                // A flag of 1 or less throws on every path that finds a non-empty list. With both
                // lists empty, false is returned for any flag.
                if (flag <= 1) {
                    throw new IllegalStateException();
                }

                return true;
            } else if (!MusicPlayer.slots.isEmpty()) {
                if (flag <= 1) {
                    throw new IllegalStateException();
                }

                if (MusicPlayer.slots.get(0) != null) {
                    if (flag <= 1) {
                        throw new IllegalStateException();
                    }

                    if (((JingleRequest) MusicPlayer.slots.get(0)).player != null) {
                        return SoundSynth.isSequenceActive(((JingleRequest) MusicPlayer.slots.get(0)).player, 27595922);
                    }

                    if (flag <= 1) {
                        throw new IllegalStateException();
                    }
                }

                // A null first slot, or one without a player, counts as not pending.
                return false;
            } else {
                return false;
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "ep.au" + '(' + ')');
        }
    }

    /**
     * Runs the resolve, sort and draw steps with the point count taken from table.points,
     * one neighbour taken from lowNeighbor, and lines drawn by renderLine. The flag rule of
     * applyResampleStatic applies here too.
     */
    void applyResampleWithLimit(float[] out, int outLen, int flag) {
        try {
            int count = this.table.points.length;
            int maxTablePosition = this.table.rangeTable[this.table.multiplier - 1];

            this.flags[1] = true;
            this.flags[0] = true;

            // step 1: resolve each point's value from its neighbours
            for (int idx = 2; idx < count; idx++) {
                // highNeighbor is called before lowNeighbor here, the reverse of the other
                // variants; both indexes feed the interpolation.
                int ei = this.table.highNeighbor(this.keys, idx);
                int si = this.table.lowNeighbor(this.keys, idx);

                int center = KeyInputBuffer.interpolate(this.table, this.keys[si], this.values[si], this.keys[ei], this.values[ei], this.keys[idx]);
                int tg = this.values[idx];
                int offLen = Math.min(maxTablePosition - center, center) << 1;
                if (tg != 0) {
                    // The point and both of its neighbours are marked for drawing, as in
                    // applyResample.
                    this.flags[ei] = true;
                    this.flags[si] = true;
                    this.flags[idx] = true;
                    if (tg >= offLen) {
                        if (flag >= -2130455427) {
                            throw new IllegalStateException();
                        }

                        if (maxTablePosition - center > center) {
                            if (flag >= -2130455427) {
                                throw new IllegalStateException();
                            }

                            this.values[idx] = tg - center + center;
                        } else {
                            this.values[idx] = (maxTablePosition - center) + (center - tg) - 1;
                        }
                    } else if (0 != (tg & 0x1)) {
                        if (flag >= -2130455427) {
                            return;
                        }

                        this.values[idx] = center - (tg + 1) / 0x2;
                    } else {
                        this.values[idx] = center + (tg) / 0x2;
                    }
                } else {
                    this.flags[idx] = false;
                    this.values[idx] = center;
                }
            }

            // Passes the same sort constant as applyResampleStatic, which is below the sort's
            // threshold.
            this.quickSortRangeC(0, count - 1, -932990816);

            int idx = 0;
            int z = this.table.multiplier * this.values[0];
            for (int point = 1; point < count; point++) {
                if (flag >= -2130455427) {
                    return;
                }

                if (this.flags[point]) {
                    if (flag >= -2130455427) {
                        return;
                    }

                    int x = this.keys[point];
                    int y = this.values[point] * this.table.multiplier;
                    this.table.renderLine(idx, z, x, y, out, outLen);
                    // A line reaching outLen ends the method before the tail scaling.
                    if (x >= outLen) {
                        if (flag >= -2130455427) {
                            return;
                        }
                        return;
                    } else {
                        z = y;
                        idx = x;
                    }
                }
            }

            // As in applyResample, the last drawn level picks the single factor applied to the
            // remaining samples.
            float scale = Codebook.scaleTable[z];

            for (int k = idx; k < outLen; ++k) {
                if (flag >= -2130455427) {
                    throw new IllegalStateException();
                }

                out[k] *= scale;
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "ep.al" + '(' + ')');
        }
    }

    boolean isDoneIndexed(int index) {
        try {
            // Returns done whatever index is passed; runtime failures are rethrown tagged ep.ab,
            // the same tag isDoneStatic uses.
            return this.done;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "ep.ab" + '(' + ')');
        }
    }
}
