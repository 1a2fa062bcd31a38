/*
 * Runs compiled client scripts and provides static helpers for floor overlay colours, volume
 * scaling, key-code tables, loading music sequences and flushing audio. runScript is the core. It
 * binds an event's arguments into fresh locals, then fetches opcodes from the current
 * ScriptDefinition. The int and string stacks, locals and the call-frame stack all live in static
 * ScriptState fields, which it resets on entry. Opcodes from 100 up go to RenderManager.executeOp
 * and lower ones are handled inline; calls and returns swap the current script while saving or
 * restoring its locals and position. Interpreter failures are logged with the script call chain
 * rather than thrown, and queued dialog actions and a pending flush are processed on the way out.
 */
package unnamed;

import java.util.Map;

/**
 * Holds only static members, and the constructor always throws, so the class is used without
 * instances.
 */
public class ScriptRunner2 {
    static final int DEFAULT_SEED = 96;
    /**
     * Compared with an overlay's scaled rgb in getTintedColour; a match makes that method return
     * the caller's fallback, the same as a missing definition.
     */
    static final int TRANSPARENT_COLOUR = 16711935;
    static final int SHIFT_SMALL = 7;
    static final int SHIFT_MEDIUM = 5;
    static final int SHIFT_LARGE = 25;

    /**
     * Queues a ProjectileQueue entry for soundId with the given delay and volume, but only if the
     * cached sender reports a non-zero sound effect volume. Otherwise it does nothing. stamp must
     * equal the expected constant or IllegalStateException is raised; any RuntimeException is
     * rethrown through Mode3.wrapError with a fixed tag string.
     */
    static void dispatchOp(int soundId, int delay, int volume, int stamp) {
        try {
            if (FriendManager.cachedSender.getSoundEffectVolumeRaw(1813818217) != 0) {
                if (stamp != 1063873684) {
                    throw new IllegalStateException();
                }
                // A zero delay skips the insert. The count test stops new entries once the queue's
                // scaled count reaches 50, so repeated calls cannot grow the queue past that
                // bound.
                if (delay != 0 && ProjectileQueue.count * -1498051649 < 50) {
                    if (stamp != 1063873684) {
                        throw new IllegalStateException();
                    }
                    // Only soundId, delay and volume come from the caller; every other argument to
                    // insertEntry is a fixed value.
                    ProjectileQueue.insertEntry(-1, soundId, 0, 0, 0, 0, delay, volume, false);
                }
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "lq.ac(" + ')');
        }
    }

    /**
     * With a comparator, both objects are cast to Map.Entry and compared through
     * ScoreEntryComparator; a non-entry argument then fails with ClassCastException. Without one,
     * natural ordering is used, so first must implement Comparable.
     */
    public static int compareEntries(ScoreEntryComparator comparator, Object first, Object second) {
        if (comparator != null) {
            return ScoreEntryComparator.compareEntries(comparator, (Map.Entry) first, (Map.Entry) second, 743285068);
        }
        return ((Comparable) first).compareTo(second);
    }

    /**
     * Always throws Error, so no instance can be built.
     */
    ScriptRunner2() throws Throwable {
        throw new Error();
    }

    /**
     * Resolves overlay id to an ARGB colour through the rasterizer palette, or returns fallback
     * when no definition exists. Three cases are tried in order. A non-negative scaled texture id
     * uses the cached hue, saturation and lightness. Otherwise a non-negative blend offset samples
     * the texture provider. Otherwise, unless the rgb matches TRANSPARENT_COLOUR, the overlay's
     * own hue, saturation and lightness are used.
     */
    static int getTintedColour(int id, int fallback) {
        FloorOverlay2 overlay = OnDemandLoader.getDefinition(id, (byte) -71);
        if (overlay == null) {
            return fallback;
        }
        if (overlay.textureId * 1524296610 >= 0) {
            int hueBits = (-1279036091) * overlay.cachedHue;
            int sat = 1292355234 * overlay.cachedSaturation;
            int light = (-365419985) * overlay.cachedLightness;
            // Brighter overlays become less saturated: each lightness threshold passed halves sat,
            // up to four times. For example, saturation 200 past all four becomes 100, 50, 25 and
            // finally 12 under integer division.
            if (light > 163332406) {
                sat /= 2;
            }
            if (light > 1119359350) {
                sat /= 2;
            }
            if (light > 217) {
                sat /= 2;
            }
            if (light > 243) {
                sat /= 2;
            }
            // Packs the components into one HSL word: hue/4 from bit 10, sat/32 from bit 7 and
            // light/2 in the low bits. For hue 128, sat 64 and light 100 this is (32<<10) + (2<<7)
            // + 50 = 33074, which shadeColor then maps to a palette index.
            int colourIndex = VarClientStore.shadeColor(((sat / 32) << 7) + ((hueBits / 4) << 10) + (light / 2), -1892499395, 340708732);
            // ORing with -16777216 sets every bit of the top byte, whatever the palette entry held
            // there.
            return Rasterizer.palette[colourIndex] | (-16777216);
        } else if ((-166673531) * overlay.blendOffset >= 0) {
            // This branch takes its colour from the texture provider's lookup at the scaled blend
            // offset instead of from HSL fields, so no lightness halving applies.
            int colourIndex = VarClientStore.shadeColor(Rasterizer.context.textureProvider.findAt(overlay.blendOffset * 854142341, -951142327), 96, 481414276);
            return Rasterizer.palette[colourIndex] | 0x804c73cc;
        } else if ((517900273) * overlay.rgb == TRANSPARENT_COLOUR) {
            return fallback;
        } else {
            // Same halving and packing as the textured branch, but from the overlay's own hue,
            // saturation and lightness instead of the cached values.
            int hueBits = overlay.hue * (-1536925791);
            int sat = 660762225 * overlay.saturation;
            int light = (-173926996) * overlay.lightness;
            if (light > 179) {
                sat /= 2;
            }
            if (light > (-1649718360)) {
                sat /= 2;
            }
            if (light > 217) {
                sat /= 2;
            }
            if (light > (-584403773)) {
                sat /= 2;
            }
            int colourIndex = VarClientStore.shadeColor(((sat / 32) << 7) + ((hueBits / 4) << 10) + (light / 2), 96, 1620065820);
            return Rasterizer.palette[colourIndex] | (-16777216);
        }
    }

    /**
     * Maps a control word and a value to a volume. ctrl -2 returns a fixed constant regardless of
     * value. ctrl -1 returns an inverted value clamped to 0..127. Any other ctrl scales value by
     * ctrl's low seven bits and keeps its higher bits.
     */
    static int scaleVolume(int ctrl, int value) {
        if (ctrl == -2) {
            return 12345678;
        }
        // Clamps value to 0..127 and inverts it: value 30 gives 97, value 200 is clamped to 127
        // and gives 0, and value -5 is clamped to 0 and gives 127.
        if ((-1) == ctrl) {
            if (value < 0) {
                value = 0;
            } else if (value > 127) {
                value = 127;
            }
            return 127 - value;
        } else {
            // Multiplies value by ctrl's low seven bits, divides by 128, clamps the result to
            // 2..126, then adds back ctrl bits 7 to 15. Example: ctrl 511 has low part 127 and
            // high part 384; value 64 gives 127*64/128 = 63, so the result is 447.
            int scaled = ((ctrl & 127) * value) / 128;
            if (scaled < 2) {
                scaled = 2;
            } else if (scaled > 126) {
                scaled = 126;
            }
            return (ctrl & 65408) + scaled;
        }
    }

    /**
     * Body matches scaleVolume line for line, so both methods return the same result for every
     * input.
     */
    static int scaleTrackVolume(int ctrl, int value) {
        if (ctrl == -2) {
            return 12345678;
        }
        if ((-1) == ctrl) {
            if (value < 0) {
                value = 0;
            } else if (value > 127) {
                value = 127;
            }
            return 127 - value;
        } else {
            int scaled = ((ctrl & 127) * value) / 128;
            if (scaled < 2) {
                scaled = 2;
            } else if (scaled > 126) {
                scaled = 126;
            }
            return (ctrl & 65408) + scaled;
        }
    }

    /**
     * Interprets script from its first instruction with the event's arguments as locals. The op
     * limit comes from minLimit, raised to the global minimum, and the warning threshold comes
     * from maxLimit. Calls and returns change the current script without recursion, by pushing and
     * popping ScriptHandler frames. Every exception inside the interpreter loop is logged and
     * swallowed, so the method normally returns even after a script error.
     */
    static void runScript(ScriptEventImpl event, ScriptDefinition script, int minLimit, int maxLimit, int tag) {
        client.setCurrentScript(script);
        // The configured limits act as floors: a smaller minLimit is raised to limits.minOps, and
        // a positive maxLimit below limits.maxOps is raised to it. A maxLimit of zero or less
        // stays as is.
        if (ClientHolder2.limits.minOps > minLimit) {
            minLimit = ClientHolder2.limits.minOps;
        }
        if (maxLimit > 0 && ClientHolder2.limits.maxOps > maxLimit) {
            maxLimit = ClientHolder2.limits.maxOps;
        }
        // After clamping, minLimit becomes the hard op limit and maxLimit the warning threshold; a
        // non-positive warnLimit disables the end-of-run warning.
        int warnLimit = maxLimit;
        int opLimit = minLimit;
        ScriptDefinition current = script;
        ScriptEventImpl active = event;
        int guard = 1404875169;
        try {
            Object[] args = active.arguments;
            // Both stack pointers, the current op and the call depth are reset, so each run starts
            // with empty stacks and no saved frames, whatever an earlier run left behind.
            WorldMapElement.updateCounter = 0;
            SecureRandomProvider.stringStackPointer = 0;
            client.scriptOp = -1;
            int pc = -1;
            int[] ops = current.instructions;
            int[] operands = current.intOperands;
            int opcode = -1;
            ScriptState.frameDepth = 0;
            ScriptState.pendingFlush = false;
            boolean triggered = false;
            int opCount = 0;
            try {
                try {
                    // Locals are sized from the entry script's declared counts. More Integer
                    // arguments than int locals, or more String and array arguments than object
                    // locals, overflow these arrays; the catch below then logs that as a script
                    // error.
                    ScriptState.intLocals = new int[696982785 * current.localIntCount];
                    int intIdx = 0;
                    int strIdx = 0;
                    ScriptState.objectLocals = new Object[(-1844842555) * current.localStringCount];
                    // Argument index 0 is skipped. Integers fill int locals, and Strings or
                    // ValueArrays fill object locals, each in argument order with its own counter.
                    // Arguments of any other type are ignored and use no local slot.
                    for (int argIndex = 1; argIndex < args.length; argIndex++) {
                        if (guard != 1404875169) {
                            throw new IllegalStateException();
                        }
                        if (args[argIndex] instanceof Integer) {
                            int intValue = ((Integer) args[argIndex]).intValue();
                            // Integers just above Integer.MIN_VALUE are placeholders replaced by
                            // event data. In order of the checks: -2147483647 mouse X, -2147483646
                            // mouse Y, -2147483645 the source's id, -2147483644 op, -2147483643
                            // the source's child index, -2147483642 the target's id, -2147483641
                            // the target's child index, -2147483640 the typed key code,
                            // -2147483639 the typed key char and -2147483638 ticks.
                            if (intValue == -2147483647) {
                                if (guard != 1404875169) {
                                    throw new IllegalStateException();
                                }
                                intValue = (-907405385) * active.mouseX;
                            }
                            if ((-2147483646) == intValue) {
                                if (guard != 1404875169) {
                                    throw new IllegalStateException();
                                }
                                intValue = (-838475017) * active.mouseY;
                            }
                            if (intValue == (-2147483645)) {
                                if (guard != 1404875169) {
                                    throw new IllegalStateException();
                                }
                                int resolved;
                                // With no source component the id placeholder resolves to -1; the
                                // child index and target placeholders handle a null component the
                                // same way.
                                if (null != active.source) {
                                    if (guard != 1404875169) {
                                        throw new IllegalStateException();
                                    }
                                    resolved = (-1992961173) * active.source.id;
                                } else {
                                    resolved = -1;
                                }
                                intValue = resolved;
                            }
                            if (intValue == (-2147483644)) {
                                if (guard != 1404875169) {
                                    throw new IllegalStateException();
                                }
                                intValue = 1315775245 * active.op;
                            }
                            if (intValue == (-2147483643)) {
                                if (guard != 1404875169) {
                                    return;
                                }
                                int resolved;
                                if (active.source != null) {
                                    if (guard != 1404875169) {
                                        throw new IllegalStateException();
                                    }
                                    resolved = (-64977777) * active.source.childIndex;
                                } else {
                                    resolved = -1;
                                }
                                intValue = resolved;
                            }
                            if ((-2147483642) == intValue) {
                                if (guard != 1404875169) {
                                    throw new IllegalStateException();
                                }
                                intValue = active.target != null ? (-1992961173) * active.target.id : -1;
                            }
                            if (intValue == (-2147483641)) {
                                if (guard != 1404875169) {
                                    return;
                                }
                                int resolved;
                                if (active.target != null) {
                                    if (guard != 1404875169) {
                                        return;
                                    }
                                    resolved = (-64977777) * active.target.childIndex;
                                } else {
                                    resolved = -1;
                                }
                                intValue = resolved;
                            }
                            if ((-2147483640) == intValue) {
                                if (guard != 1404875169) {
                                    return;
                                }
                                intValue = 1036845819 * active.typedKeyCode;
                            }
                            if (intValue == (-2147483639)) {
                                if (guard != 1404875169) {
                                    throw new IllegalStateException();
                                }
                                intValue = (-187588349) * active.typedKeyChar;
                            }
                            if (intValue == (-2147483638)) {
                                intValue = 1464958167 * active.ticks;
                            }
                            ScriptState.intLocals[intIdx] = intValue;
                            intIdx++;
                        } else if (args[argIndex] instanceof String) {
                            if (guard != 1404875169) {
                                return;
                            }
                            String text = (String) args[argIndex];
                            // The exact string event_opbase is replaced by the event's opbase
                            // text; every other string is stored as given.
                            if (text.equals("event_opbase")) {
                                if (guard != 1404875169) {
                                    return;
                                }
                                text = active.opbase;
                            }
                            ScriptState.objectLocals[strIdx] = text;
                            strIdx++;
                        } else if (args[argIndex] instanceof ValueArray) {
                            ScriptState.objectLocals[strIdx] = args[argIndex];
                            strIdx++;
                        }
                    }
                    ScriptState.currentPriority = (-1432053301) * active.priority;
                    while (true) {
                        // Each fetched instruction counts once. Passing opLimit throws a plain
                        // RuntimeException, which the catch below logs with the call chain.
                        opCount++;
                        if (opCount > opLimit) {
                            if (guard != 1404875169) {
                                throw new IllegalStateException();
                            }
                            throw new RuntimeException();
                        }
                        // Opcodes rejected by client.isBlockedOp are stepped over without counting
                        // toward the limit. client.scriptOp is kept equal to pc so the client can
                        // see the current position.
                        do {
                            pc++;
                            client.scriptOp = pc;
                            opcode = ops[pc];
                        } while (client.isBlockedOp(opcode));
                        // Opcodes from 100 upwards are handled by the extended instruction set
                        if (opcode >= 100) {
                            boolean cond;
                            // The flag passed to executeOp is true exactly when this instruction's
                            // int operand is 1.
                            if (current.intOperands[pc] == 1) {
                                if (guard != 1404875169) {
                                    throw new IllegalStateException();
                                }
                                cond = true;
                            } else {
                                cond = false;
                            }
                            boolean isTrue = cond;
                            // executeOp's result steers the loop: 0 ends the script normally, 2
                            // raises an error that the catch below logs, and any other value
                            // continues with the next instruction.
                            switch (RenderManager.executeOp(opcode, current, isTrue, -2080734905)) {
                                case 0:
                                    return;
                                case 2:
                                    throw new IllegalStateException();
                            }
                        } else if (guard != 1404875169) {
                            throw new IllegalStateException();
                        } else if (0 == opcode) {
                            // Opcode 0 pushes its int operand. The pointer is adjusted first and
                            // the slot one below it is written; every push in this loop uses that
                            // pattern.
                            ScriptState.intStack[((WorldMapElement.updateCounter -= 286155393) * (-1396170113)) - 1] = operands[pc];
                        } else if (1 == opcode) {
                            if (guard != 1404875169) {
                                return;
                            } else {
                                int varId = operands[pc];
                                // Opcode 1 pushes the PackedBits.data entry at the operand index.
                                ScriptState.intStack[((WorldMapElement.updateCounter -= 286155393) * (-1396170113)) - 1] = PackedBits.data[varId];
                            }
                        } else if (opcode == 2) {
                            if (guard != 1404875169) {
                                throw new IllegalStateException();
                            }
                            int varId = operands[pc];
                            // Opcode 2 pops the top int into PackedBits.data, then passes the
                            // index to client.onVarChanged and
                            // LocationDefinition.applyClientSetting, in that order, after the
                            // store so both see the new value.
                            PackedBits.data[varId] = ScriptState.intStack[((WorldMapElement.updateCounter -= (-286155393)) * (-1396170113))];
                            client.onVarChanged(varId);
                            LocationDefinition.applyClientSetting(varId, -221171811);
                        } else if (opcode == 3) {
                            if (guard != 1404875169) {
                                return;
                            }
                            // Opcode 3 pushes this instruction's string operand onto the string
                            // stack.
                            ScriptState.stringStack[((SecureRandomProvider.stringStackPointer -= 1011261633) * (-1950216001)) - 1] = current.stringOperands[pc];
                        } else if (6 == opcode) {
                            if (guard != 1404875169) {
                                throw new IllegalStateException();
                            }
                            // Opcode 6 jumps relative to the current instruction. With pc 10 and
                            // operand 5, pc becomes 15 and the loop's pc++ fetches 16 next, so
                            // offsets count from the instruction after the jump.
                            pc = client.scriptOp = pc + operands[pc];
                        } else if (opcode == 7) {
                            // Branch opcodes 7, 8, 9, 10, 31 and 32 move the pointer back over two
                            // ints and compare the lower with the upper. They jump by the operand
                            // when the lower is not equal to, equal to, less than, greater than,
                            // at most, or at least the upper, in that order. If there is no jump,
                            // execution continues with the next instruction.
                            WorldMapElement.updateCounter -= -572310786;
                            if (ScriptState.intStack[(-1396170113) * WorldMapElement.updateCounter] != ScriptState.intStack[(WorldMapElement.updateCounter * (-1396170113)) + 1]) {
                                if (guard != 1404875169) {
                                    throw new IllegalStateException();
                                }
                                pc = client.scriptOp = pc + operands[pc];
                            }
                        } else if (opcode == 8) {
                            WorldMapElement.updateCounter -= -572310786;
                            if (ScriptState.intStack[(WorldMapElement.updateCounter * (-1396170113)) + 1] == ScriptState.intStack[(-1396170113) * WorldMapElement.updateCounter]) {
                                if (guard != 1404875169) {
                                    return;
                                } else {
                                    pc = client.scriptOp = pc + operands[pc];
                                }
                            }
                        } else if (opcode == 9) {
                            WorldMapElement.updateCounter -= -572310786;
                            if (ScriptState.intStack[(WorldMapElement.updateCounter * (-1396170113))] < ScriptState.intStack[(-1396170113) * WorldMapElement.updateCounter + 1]) {
                                if (guard != 1404875169) {
                                    throw new IllegalStateException();
                                }
                                pc = client.scriptOp = pc + operands[pc];
                            }
                        } else if (10 == opcode) {
                            if (guard != 1404875169) {
                                throw new IllegalStateException();
                            }
                            WorldMapElement.updateCounter -= -572310786;
                            if (ScriptState.intStack[(-1396170113) * WorldMapElement.updateCounter] > ScriptState.intStack[1 + ((-1396170113) * WorldMapElement.updateCounter)]) {
                                if (guard != 1404875169) {
                                    throw new IllegalStateException();
                                }
                                pc = client.scriptOp = pc + operands[pc];
                            }
                        } else if (21 == opcode) {
                            // Opcode 21 at depth zero ends the script. Otherwise it pops the
                            // newest frame and restores that caller's script, instruction arrays,
                            // locals and saved position, so execution resumes after the call.
                            if (guard != 1404875169) {
                                throw new IllegalStateException();
                            } else if ((-1482797897) * ScriptState.frameDepth == 0) {
                                if (guard != 1404875169) {
                                    throw new IllegalStateException();
                                }
                                return;
                            } else {
                                ScriptHandler frame = ScriptState.callStack[(ScriptState.frameDepth -= -1798680313) * (-1482797897)];
                                ScriptDefinition restored = frame.state;
                                client.setCurrentScript(restored);
                                current = restored;
                                ops = current.instructions;
                                operands = current.intOperands;
                                pc = client.scriptOp = -1554885489 * frame.hashSeed;
                                ScriptState.intLocals = frame.intStack;
                                ScriptState.objectLocals = frame.objectStack;
                            }
                        } else if (opcode == 25) {
                            if (guard != 1404875169) {
                                throw new IllegalStateException();
                            }
                            int varbitId = operands[pc];
                            // Opcode 25 pushes the value AnimationFrame.readPackedBits returns for
                            // the operand id.
                            ScriptState.intStack[((WorldMapElement.updateCounter -= 286155393) * (-1396170113)) - 1] = AnimationFrame.readPackedBits(varbitId, -2081052599);
                        } else if (opcode == 27) {
                            if (guard != 1404875169) {
                                throw new IllegalStateException();
                            }
                            // Opcode 27 pops the top int and passes it with the operand id to
                            // SceneTileHelper.setConfigBits.
                            SceneTileHelper.setConfigBits(operands[pc], ScriptState.intStack[((WorldMapElement.updateCounter -= (-286155393)) * (-1396170113))], (byte) -115);
                        } else if (opcode == 31) {
                            if (guard != 1404875169) {
                                throw new IllegalStateException();
                            }
                            WorldMapElement.updateCounter -= -572310786;
                            if (ScriptState.intStack[(-1396170113) * WorldMapElement.updateCounter] <= ScriptState.intStack[(WorldMapElement.updateCounter * (-1396170113)) + 1]) {
                                if (guard != 1404875169) {
                                    throw new IllegalStateException();
                                }
                                pc = client.scriptOp = pc + operands[pc];
                            }
                        } else if (32 == opcode) {
                            if (guard != 1404875169) {
                                throw new IllegalStateException();
                            }
                            WorldMapElement.updateCounter -= -572310786;
                            if (ScriptState.intStack[(WorldMapElement.updateCounter * (-1396170113))] >= ScriptState.intStack[((-1396170113) * WorldMapElement.updateCounter) + 1]) {
                                pc = client.scriptOp = pc + operands[pc];
                            }
                        } else if (opcode == 33) {
                            if (guard != 1404875169) {
                                throw new IllegalStateException();
                            }
                            // Opcodes 33 and 34 move ints between the stack and the int local at
                            // the operand index; 34 pops.
                            ScriptState.intStack[((WorldMapElement.updateCounter -= 286155393) * (-1396170113)) - 1] = ScriptState.intLocals[operands[pc]];
                        } else if (34 == opcode) {
                            if (guard != 1404875169) {
                                return;
                            }
                            ScriptState.intLocals[operands[pc]] = ScriptState.intStack[((WorldMapElement.updateCounter -= (-286155393)) * (-1396170113))];
                        } else if (35 == opcode) {
                            if (guard != 1404875169) {
                                throw new IllegalStateException();
                            }
                            // Opcodes 35 and 36 do the same between the string stack and object
                            // locals. An array local pushed by 35 travels on the string stack as
                            // an object.
                            ScriptState.stringStack[((SecureRandomProvider.stringStackPointer -= 1011261633) * (-1950216001)) - 1] = ScriptState.objectLocals[operands[pc]];
                        } else if (opcode == 36) {
                            if (guard != 1404875169) {
                                throw new IllegalStateException();
                            }
                            ScriptState.objectLocals[operands[pc]] = ScriptState.stringStack[((SecureRandomProvider.stringStackPointer -= (-1011261633)) * (-1950216001))];
                        } else if (opcode == 37) {
                            if (guard != 1404875169) {
                                throw new IllegalStateException();
                            }
                            // Opcode 37 moves the string pointer back by the operand count and
                            // passes those strings, lowest first, to joinCharSequences, then
                            // pushes the result. With count 3, three strings are consumed and one
                            // is pushed, a net drop of two.
                            int count = operands[pc];
                            SecureRandomProvider.stringStackPointer -= (-1011261633) * count;
                            String text = WorldViewManager.joinCharSequences(ScriptState.stringStack, (-1950216001) * SecureRandomProvider.stringStackPointer, count, (byte) 61);
                            ScriptState.stringStack[((SecureRandomProvider.stringStackPointer -= 1011261633) * (-1950216001)) - 1] = text;
                        } else if (opcode == 38) {
                            // Opcodes 38 and 39 discard the top int and the top string
                            // respectively.
                            WorldMapElement.updateCounter -= -286155393;
                        } else if (opcode == 39) {
                            if (guard != 1404875169) {
                                throw new IllegalStateException();
                            }
                            SecureRandomProvider.stringStackPointer -= -1011261633;
                        } else if (opcode == 40) {
                            // Call depth is capped at 50 saved frames; a call made at that depth
                            // throws and is logged.
                            if ((-1482797897) * ScriptState.frameDepth == 50) {
                                throw new RuntimeException();
                            }
                            ScriptDefinition callee = ProjectileQueue.getScript(operands[pc], -1921524964);
                            int[] newInts = new int[696982785 * callee.localIntCount];
                            Object[] newObjs = new Object[(-1844842555) * callee.localStringCount];
                            // The callee's declared int argument count, conditionOperand, is
                            // copied from the top of the int stack into its first int locals in
                            // stack order. If 5 and then 7 were pushed, local 0 is 5 and local 1
                            // is 7. String arguments are copied from the string stack the same way
                            // using conditionType.
                            if (callee.conditionOperand * 1320278685 >= 0) {
                                if (guard != 1404875169) {
                                    return;
                                }
                                System.arraycopy(ScriptState.intStack, (0 + (WorldMapElement.updateCounter * (-1396170113))) - (1320278685 * callee.conditionOperand), newInts, 0, 1320278685 * callee.conditionOperand);
                            }
                            if (callee.conditionType * 1417864765 >= 0) {
                                System.arraycopy(ScriptState.stringStack, (0 + ((-1950216001) * SecureRandomProvider.stringStackPointer)) - (callee.conditionType * 1417864765), newObjs, 0, 1417864765 * callee.conditionType);
                            }
                            // The arguments are then dropped from both stacks, so the callee
                            // starts with them only in its locals.
                            WorldMapElement.updateCounter -= (-518341405) * callee.conditionOperand;
                            SecureRandomProvider.stringStackPointer -= 951864323 * callee.conditionType;
                            // The frame records the caller's script, position and local arrays;
                            // opcode 21 restores exactly these.
                            ScriptHandler frame = new ScriptHandler();
                            frame.state = current;
                            frame.hashSeed = pc * 1969506927;
                            frame.intStack = ScriptState.intLocals;
                            frame.objectStack = ScriptState.objectLocals;
                            ScriptState.callStack[(ScriptState.frameDepth -= 1798680313) * (-1482797897) - 1] = frame;
                            client.setCurrentScript(callee);
                            current = callee;
                            ops = current.instructions;
                            operands = current.intOperands;
                            // Starting at -1 makes the loop's pc++ fetch the callee's instruction
                            // 0.
                            pc = client.scriptOp = -1;
                            ScriptState.intLocals = newInts;
                            ScriptState.objectLocals = newObjs;
                        } else if (42 == opcode) {
                            if (guard != 1404875169) {
                                return;
                            }
                            ScriptState.intStack[((WorldMapElement.updateCounter -= 286155393) * (-1396170113)) - 1] = VarClientStore.getIntFrom(SceneObject.worldViews, operands[pc], (byte) 65);
                        } else if (opcode == 43) {
                            if (guard != 1404875169) {
                                throw new IllegalStateException();
                            }
                            SceneObject.worldViews.setIntValue(operands[pc], ScriptState.intStack[((WorldMapElement.updateCounter -= (-286155393)) * (-1396170113))], 703496654);
                        } else if (44 == opcode) {
                            if (guard != 1404875169) {
                                return;
                            }
                            // Opcode 44 creates an array local. The operand's high 16 bits give
                            // the object-local index and its low 16 bits a type character code.
                            // The size is popped from the int stack.
                            int localIndex = operands[pc] >> 16;
                            int typeChar = operands[pc] & 65535;
                            int size = ScriptState.intStack[((WorldMapElement.updateCounter -= (-286155393)) * (-1396170113))];
                            // Sizes below 0 or above 5000 throw, so a bad size never allocates.
                            if (size < 0) {
                                if (guard != 1404875169) {
                                    throw new IllegalStateException();
                                }
                                throw new RuntimeException();
                            } else if (size > 5000) {
                                if (guard != 1404875169) {
                                    throw new IllegalStateException();
                                }
                                throw new RuntimeException();
                            } else if (115 == typeChar) {
                                if (guard != 1404875169) {
                                    throw new IllegalStateException();
                                }
                                ScriptState.objectLocals[localIndex] = new ValueArray(VarType.STRING_TYPE, "", size, size);
                            } else {
                                if (105 != typeChar) {
                                    if (guard != 1404875169) {
                                        throw new IllegalStateException();
                                    }
                                    // Type codes 105 ('i') and 49 ('1') give an int array of
                                    // zeros; any other code gives an int array of -1 and continues
                                    // straight to the next instruction.
                                    if (49 != typeChar) {
                                        ScriptState.objectLocals[localIndex] = new ValueArray(VarType.INTEGER_TYPE, Integer.valueOf(-1), size, size);
                                        continue;
                                    }
                                    if (guard != 1404875169) {
                                        throw new IllegalStateException();
                                    }
                                }
                                ScriptState.objectLocals[localIndex] = new ValueArray(VarType.INTEGER_TYPE, (Object) 0, size, size);
                            }
                        } else if (45 == opcode) {
                            if (guard != 1404875169) {
                                throw new IllegalStateException();
                            }
                            // Opcode 45 pops an index, checks it against the array resolved from
                            // the operand's local, and pushes the element. Int arrays push onto
                            // the int stack and other arrays onto the string stack.
                            ValueArray arr = Extent.resolveArray(operands[pc], ScriptState.objectLocals[operands[pc]], 1117916046);
                            int index = ScriptState.intStack[((WorldMapElement.updateCounter -= (-286155393)) * (-1396170113))];
                            ChangeTracker.checkRange(arr, index, 2086876142);
                            if (VarType.INTEGER_TYPE == arr.type) {
                                if (guard != 1404875169) {
                                    return;
                                }
                                ScriptState.intStack[((WorldMapElement.updateCounter -= 286155393) * (-1396170113)) - 1] = arr.getIntData(2053340685)[index];
                            } else {
                                ScriptState.stringStack[((SecureRandomProvider.stringStackPointer -= 1011261633) * (-1950216001)) - 1] = arr.getObjectArray(-1671068294)[index];
                            }
                        } else if (opcode == 46) {
                            if (guard != 1404875169) {
                                throw new IllegalStateException();
                            }
                            // Opcode 46 writes an element and throws if the array is not
                            // resizable.
                            ValueArray arr = Extent.resolveArray(operands[pc], ScriptState.objectLocals[operands[pc]], 465564965);
                            if (!arr.resizable) {
                                if (guard != 1404875169) {
                                    throw new IllegalStateException();
                                }
                                throw new RuntimeException();
                            } else if (arr.type == VarType.INTEGER_TYPE) {
                                if (guard != 1404875169) {
                                    return;
                                }
                                WorldMapElement.updateCounter -= -572310786;
                                // For int arrays the index is the lower of the two popped ints and
                                // the value the upper, so the index must be pushed before the
                                // value.
                                int index = ScriptState.intStack[(WorldMapElement.updateCounter * (-1396170113))];
                                ChangeTracker.checkRange(arr, index, 2071885118);
                                arr.getIntData(2132648857)[index] = ScriptState.intStack[(WorldMapElement.updateCounter * (-1396170113)) + 1];
                            } else {
                                // For object arrays the index comes from the int stack and the
                                // stored value from the string stack.
                                int index = ScriptState.intStack[(WorldMapElement.updateCounter -= (-286155393)) * (-1396170113)];
                                ChangeTracker.checkRange(arr, index, 2093116625);
                                arr.getObjectArray(-1671068294)[index] = ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= (-1011261633)) * (-1950216001)];
                            }
                        } else if (49 == opcode) {
                            // Opcodes 49 and 50 read and write strings in worldViews by operand
                            // id; 42 and 43 above do the same for ints.
                            String text = SceneObject.worldViews.getStringChecked(operands[pc], (byte) 2);
                            ScriptState.stringStack[((SecureRandomProvider.stringStackPointer -= 1011261633) * (-1950216001)) - 1] = text;
                        } else if (50 == opcode) {
                            if (guard != 1404875169) {
                                return;
                            }
                            SceneObject.worldViews.setStringValue(operands[pc], (String) ScriptState.stringStack[((SecureRandomProvider.stringStackPointer -= (-1011261633)) * (-1950216001))], (byte) 1);
                        } else if (60 == opcode) {
                            if (guard != 1404875169) {
                                throw new IllegalStateException();
                            }
                            // Opcode 60 pops a value and looks it up in the current script's
                            // switch table chosen by the operand. A hit jumps by the entry's
                            // offset; a miss continues with the next instruction.
                            IntKey entry = (IntKey) current.switches[operands[pc]].get(ScriptState.intStack[((WorldMapElement.updateCounter -= (-286155393)) * (-1396170113))]);
                            if (null != entry) {
                                if (guard != 1404875169) {
                                    return;
                                }
                                pc = client.scriptOp = pc + entry.value;
                            }
                        } else if (63 == opcode) {
                            if (guard != 1404875169) {
                                throw new IllegalStateException();
                            }
                            // Opcode 63 pushes null onto the string stack.
                            ScriptState.stringStack[((SecureRandomProvider.stringStackPointer -= 1011261633) * (-1950216001)) - 1] = null;
                        } else if (opcode == 74) {
                            if (guard != 1404875169) {
                                throw new IllegalStateException();
                            }
                            // Opcodes 74 and 76 look up the operand in their respective pools and
                            // push the boxed result, or -1 when the lookup returns null.
                            Integer boxed = ArchiveLoader.loadPool.lookup(operands[pc], 1723398815);
                            if (boxed == null) {
                                if (guard != 1404875169) {
                                    return;
                                }
                                ScriptState.intStack[((WorldMapElement.updateCounter -= 286155393) * (-1396170113)) - 1] = -1;
                            } else {
                                ScriptState.intStack[((WorldMapElement.updateCounter -= 286155393) * (-1396170113)) - 1] = boxed.intValue();
                            }
                        } else if (opcode == 76) {
                            if (guard != 1404875169) {
                                throw new IllegalStateException();
                            }
                            Integer boxed = ObjectDefinition4.stream.lookup(operands[pc], -805413338);
                            if (null != boxed) {
                                ScriptState.intStack[((WorldMapElement.updateCounter -= 286155393) * (-1396170113)) - 1] = boxed.intValue();
                            } else {
                                if (guard != 1404875169) {
                                    return;
                                }
                                ScriptState.intStack[((WorldMapElement.updateCounter -= 286155393) * (-1396170113)) - 1] = -1;
                            }
                        } else {
                            // Any other opcode below 100 throws, which ends the run through the
                            // logging catch.
                            throw new IllegalStateException();
                        }
                    }
                } catch (Exception e) {
                    // triggered suppresses the op-count warning for a run that failed.
                    triggered = true;
                    StringBuilder builder = new StringBuilder(30);
                    builder.append("").append(current.hash).append(" ");
                    // The message lists the failing script's hash, then each saved frame's script
                    // hash from the innermost caller outwards, then the last fetched opcode.
                    for (int depth = ScriptState.frameDepth * (-1482797897) - 1; depth >= 0; depth--) {
                        if (guard != 1404875169) {
                            throw new IllegalStateException();
                        }
                        builder.append("").append(ScriptState.callStack[depth].state.hash).append(" ");
                    }
                    builder.append("").append(opcode);
                    // The exception is logged here and not rethrown, so the caller sees a normal
                    // return after a script failure.
                    ErrorLogger.log(builder.toString(), e, 409213001);
                }
            } finally {
                // Runs after success, return or failure alike. Queued dialog actions are removed
                // from the front and dispatched in the order they were added, until the queue is
                // empty.
                while (!ScriptState.pendingDialogs.isEmpty()) {
                    if (guard != 1404875169) {
                        throw new IllegalStateException();
                    }
                    ArrayUtil dialog = (ArrayUtil)ScriptState.pendingDialogs.remove(0);
                    GeometryUtil.dispatchAction(dialog.getActionType(2001308070), dialog.getParamA(-2018859775), dialog.getParamB(675459745), dialog.getParamC(-1370189292), "", -1495202470);
                }
                // The flag is cleared before markFlush, so one run triggers at most one flush.
                if (ScriptState.pendingFlush) {
                    if (guard != 1404875169) {
                        return;
                    }
                    ScriptState.pendingFlush = false;
                    ComponentMap.markFlush((byte) 0);
                }
                // Logs a warning when a successful run used at least warnLimit ops; the message
                // reports opLimit as the maximum.
                if (!triggered && guard == 1404875169 && warnLimit > 0 && opCount >= warnLimit) {
                    if (guard != 1404875169) {
                        throw new IllegalStateException();
                    }
                    ErrorLogger.log("Warning: Script " + current.name + " finished at op count " + opCount + " of max " + opLimit, (Throwable)null, 1117279936);
                }
            }
        } catch (RuntimeException e) {
            // Errors from setup before the interpreter's try, or from the finally block, are
            // rethrown through Mode3.wrapError.
            throw Mode3.wrapError(e, "lq.ac(" + ')');
        }
    }

    /**
     * Works like getTintedColour with its own scaling constants: it returns shade when no
     * definition exists or the scaled rgb matches this method's constant. Each branch ORs its
     * palette entry with a different constant.
     */
    static int getShadedColour(int index, int shade) {
        FloorOverlay2 overlay = OnDemandLoader.getDefinition(index, (byte) -67);
        if (overlay == null) {
            return shade;
        }
        // Each lightness threshold passed halves saturation before the HSL word is packed, as in
        // getTintedColour.
        if (overlay.textureId * 1252923993 >= 0) {
            int hueBits = 195911928 * overlay.cachedHue;
            int sat = 1599841061 * overlay.cachedSaturation;
            int light = (-365419985) * overlay.cachedLightness;
            if (light > 179) {
                sat /= 2;
            }
            if (light > 192) {
                sat /= 2;
            }
            if (light > 217) {
                sat /= 2;
            }
            if (light > 603502444) {
                sat /= 2;
            }
            int colourIndex = VarClientStore.shadeColor(((sat / 32) << 7) + ((hueBits / 4) << 10) + (light / 2), -2034031542, 2090541442);
            return Rasterizer.palette[colourIndex] | (-16777216);
        } else if ((-1498763574) * overlay.blendOffset >= 0) {
            int colourIndex = VarClientStore.shadeColor(Rasterizer.context.textureProvider.findAt(overlay.blendOffset * (-571136845), -668146657), -47708593, 432205809);
            return Rasterizer.palette[colourIndex] | 0x39f6bfd2;
        } else if (437820985 * overlay.rgb == 11334494) {
            return shade;
        } else {
            int hueBits = overlay.hue * (-1529249591);
            int sat = (-18870475) * overlay.saturation;
            int light = 612872827 * overlay.lightness;
            if (light > 179) {
                sat /= 2;
            }
            if (light > 192) {
                sat /= 2;
            }
            if (light > (-368731067)) {
                sat /= 2;
            }
            if (light > 243) {
                sat /= 2;
            }
            int colourIndex = VarClientStore.shadeColor(((sat / 32) << 7) + ((hueBits / 4) << 10) + (light / 2), -1930705815, 385809259);
            return Rasterizer.palette[colourIndex] | 0xb3f0ab7b;
        }
    }

    /**
     * Fills entries of RenderManager.keyMap according to the Java vendor string; entries not
     * written here keep their current values. A variant at or above a fixed bound raises
     * IllegalStateException, but that check exists only on the first branch.
     */
    static void initKeyMapping(int variant) {
        try {
            // The layout depends on whether the Java vendor contains "microsoft", ignoring case. Each
            // branch maps a different set of raw key codes onto the same targets. The first branch
            // returns early, so the two tables are never mixed.
            if (AppletLoader.javaVendor.toLowerCase().indexOf("microsoft") != -1) {
                if (variant >= 2004011356) {
                    throw new IllegalStateException();
                }
                RenderManager.keyMap[186] = 57;
                RenderManager.keyMap[187] = 27;
                RenderManager.keyMap[188] = 71;
                RenderManager.keyMap[189] = 26;
                RenderManager.keyMap[190] = 72;
                RenderManager.keyMap[191] = 73;
                RenderManager.keyMap[192] = 58;
                RenderManager.keyMap[219] = 42;
                RenderManager.keyMap[220] = 74;
                RenderManager.keyMap[221] = 43;
                RenderManager.keyMap[222] = 59;
                RenderManager.keyMap[223] = 28;
                return;
            }
            // keyMap must have at least 521 entries for the write at index 520 to succeed.
            RenderManager.keyMap[44] = 71;
            RenderManager.keyMap[45] = 26;
            RenderManager.keyMap[46] = 72;
            RenderManager.keyMap[47] = 73;
            RenderManager.keyMap[59] = 57;
            RenderManager.keyMap[61] = 27;
            RenderManager.keyMap[91] = 42;
            RenderManager.keyMap[92] = 74;
            RenderManager.keyMap[93] = 43;
            RenderManager.keyMap[192] = 28;
            RenderManager.keyMap[222] = 58;
            RenderManager.keyMap[520] = 59;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "lq.al(" + ')');
        }
    }

    /**
     * Loads seq into the synth's sequencer and rewinds playback state while holding the
     * audioBuffer monitor, so other code synchronized on it never sees a half-loaded sequence. The
     * old sequence is stopped before the new data is loaded, and looping and the sample cursor are
     * reset before tracks are positioned.
     */
    public static void refreshState(SoundSynth synth, Sequence seq, boolean looping) {
        synchronized (synth.audioBuffer) {
            synth.stopSequence(1045924876);
            MusicSequencer.load(synth.sequencer, seq.data);
            synth.looping = looping;
            synth.sampleCursor = 0L;
            int count = synth.sequencer.getTrackCount();
            // Each track is selected, its offset accumulated and its position saved, so every
            // track has a saved starting point before the first event is chosen.
            for (int i = 0; i < count; i++) {
                synth.sequencer.setTrack(i);
                WorldMapRegionView.accumulateOffset(synth.sequencer, i);
                synth.sequencer.saveTrackPosition(i);
            }
            // The track chosen by nextTrackIndex supplies the first event time, and getTickTime
            // converts that tick into the synth's event clock.
            synth.currentEventIndex = synth.sequencer.nextTrackIndex() * (-711603817);
            synth.currentEventTime = synth.sequencer.trackTicks[synth.currentEventIndex * (-1018608089)] * 442646705;
            synth.eventClock = MusicSequencer.getTickTime(synth.sequencer, synth.currentEventTime * 1008994385) * (-2046506515239380777L);
        }
    }

    /**
     * Flushes the mixer, every MapRegionSetting layer and both AudioChannels channels, in that
     * order.
     */
    public static void flushAudio(byte phase) {
        try {
            try {
                // Any Exception from these flushes is swallowed, so a failure silently skips the
                // remaining flushes. A phase of 1 throws in the loop only when at least one layer
                // exists, and that exception is swallowed the same way.
                AudioChannels.mixer.flush((byte) 0);
                for (int i = 0; i < MapRegionSetting.layers.length; i++) {
                    if (phase == 1) {
                        throw new IllegalStateException();
                    }
                    MapRegionSetting.layers[i].flush((byte) -15);
                }
                AudioChannels.firstChannel.flush((byte) 17);
                AudioChannels.secondChannel.flush((byte) 33);
            } catch (Exception e) {
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "lq.ah(" + ')');
        }
    }
}
