package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class BufferPool2 {

    /**
     * Public cap on buffer sizes, exposed as a constant alongside the pool tiers.
     */
    public static final int bufferSizeLimit = 32768;
    /**
     * These three capacities match the lengths the static block gives pool5000, pool100 and
     * pool10000; pool30000 gets 50 slots with no matching constant.
     */
    static final int pool5000Capacity = 250;
    static final int pool100Capacity = 1000;
    static final int pool10000Capacity = 100;
    /**
     * Guards the built-in tiers and also the custom tier arrays and counts held in
     * IntegerSerializer, FriendManager and ArrayAccess.
     */
    static final Object poolLock = new Object();
    /**
     * Each built-in tier is a stack of spare arrays of exactly its size: getBuffer takes the top
     * entry and nulls its slot, and returnBuffer and recycleBuffer store into the slot just below
     * the updated count.
     */
    static byte[][] pool10000;
    // Counts and limits are stored encoded; each access multiplies by a fixed key.
    static int pool30000Count = 0;
    /**
     * A tier's limit, multiplied by its key in returnBuffer and recycleBuffer, caps how many spare
     * arrays that tier keeps; a full tier lets the returned array go.
     */
    static int pool10000Limit = -1244216084;
    static byte[][] pool5000;
    static int pool100Limit = -799932200;
    static byte[][] pool30000;
    static int pool10000Count = 0;
    static int pool5000Count = 0;
    static int pool100Count = 0;
    /**
     * Raw list of Integer sizes; the three load methods replace its contents and configurePools
     * appends to it and re-sorts it.
     */
    static ArrayList bufferSizes;
    static int pool5000Limit = -554435322;
    static int pool30000Limit = 1340535034;
    static byte[][] pool100;

    static {
        // The stack arrays are allocated once here and never replaced, so a tier's capacity is
        // fixed at its array length no matter what its limit holds.
        pool100 = new byte[1000][];
        pool5000 = new byte[250][];
        pool10000 = new byte[100][];
        pool30000 = new byte[50][];
        bufferSizes = new ArrayList();
        new HashMap();
        SampleRecorder.initTimeSteps(-555349277);
    }

    /**
     * Replaces the whole size list with four fixed values; any sizes added earlier, including
     * those from configurePools, are discarded.
     */
    static void loadSizeSetA() {
        bufferSizes.clear();
        bufferSizes.add(313112445);
        bufferSizes.add(1138254883);
        bufferSizes.add(-143711105);
        bufferSizes.add(76550058);
    }

    /**
     * Sets up or clears the custom tiers, which are three parallel arrays indexed by tier:
     * IntegerSerializer.customSizes holds each tier's buffer size, FriendManager.indexBuffer its
     * count of spare arrays and ArrayAccess.blockFlags its stack. getBuffer, returnBuffer and
     * recycleBuffer read all three together.
     */
    public static void configurePools(int[] sizes, int[] counts) {
        // Passing null for either argument turns the custom tiers off; the size list is left as it
        // was.
        if (sizes == null || counts == null) {
            IntegerSerializer.customSizes = null;
            FriendManager.indexBuffer = null;
            ArrayAccess.blockFlags = null;
            SampleRecorder.initTimeSteps(812234524);
        } else {
            // The caller's sizes array is kept as given, not sorted, so getBuffer and returnBuffer
            // scan the tiers in the order the caller listed them.
            IntegerSerializer.customSizes = sizes;
            // A fresh count array starts every tier at zero, so any spare arrays held by an
            // earlier configuration are no longer reachable from the pool.
            FriendManager.indexBuffer = new int[sizes.length];
            ArrayAccess.blockFlags = new byte[sizes.length][][];

            for (int i = 0; i < IntegerSerializer.customSizes.length; ++i) {
                // counts[i] becomes tier i's capacity; counts needs at least as many entries as
                // sizes, or the loop throws ArrayIndexOutOfBoundsException. Example: sizes {2000,
                // 40000} with counts {8, 4} gives stacks of 8 and 4 slots.
                ArrayAccess.blockFlags[i] = new byte[counts[i]][];
                // Sizes are appended to whatever the list already holds, so two calls without a
                // clear in between leave both sets in it.
                bufferSizes.add(sizes[i]);
            }

            Collections.sort(bufferSizes);
        }
    }

    /**
     * Always throws, so the class cannot be instantiated; everything in it is used statically.
     */
    BufferPool2() throws Throwable {
        throw new Error();
    }

    /**
     * Replaces the size list with a second fixed set of four values.
     */
    static void loadSizeSetB() {
        bufferSizes.clear();
        bufferSizes.add(-1778025548);
        bufferSizes.add(-364324363);
        bufferSizes.add(-19021210);
        bufferSizes.add(668386721);
    }

    /**
     * Resets the size list to the four built-in tier sizes, in ascending order.
     */
    static void loadDefaultSizes() {
        bufferSizes.clear();
        bufferSizes.add(100);
        bufferSizes.add(5000);
        bufferSizes.add(10000);
        bufferSizes.add(30000);
    }

    /**
     * Maps alpha onto a curve segment: first to a position t relative to baseline and tension,
     * then to a parameter v, either equal to t or solved from a cubic in v, and finally through a
     * cubic polynomial in v.
     */
    static float evaluateCurve(Track track, float alpha, int guard) {
        try {
            // A missing track yields 0 without touching the guard.
            if (null == track) {
                return 0.0F;
            } else {
                float t;
                // Exact endpoint matches give 0 or 1 directly, so the division below runs only for
                // other inputs. A track with baseline equal to tension therefore never divides there
                // when alpha equals them.
                if (track.baseline == alpha) {
                    // The guard is checked only on this branch and the looping branch, so a wrong
                    // guard throws IllegalStateException only when one of those paths is taken.
                    if (guard != 806017162) {
                        throw new IllegalStateException();
                    }

                    t = 0.0F;
                } else if (alpha == track.tension) {
                    t = 1.0F;
                } else {
                    // Example: baseline 2, tension 6, alpha 3 gives t = 0.25. An alpha outside the
                    // range gives t outside [0, 1].
                    t = (alpha - track.baseline) / (track.tension - track.baseline);
                }

                float v;
                // A looping track skips the solve and uses the normalized position directly, so v
                // can fall outside [0, 1] when alpha lies outside baseline to tension.
                if (track.looping) {
                    if (guard != 806017162) {
                        throw new IllegalStateException();
                    }

                    v = t;
                } else {
                    // Solve the cubic x(v) = t for v in [0, 1].
                    float[] cubicCoefficients = new float[4];
                    // Indices are powers of v: valueSpan·v³ + scale·v² + weight·v + bias = t,
                    // rewritten as a root of the polynomial with t moved into the constant term.
                    // Example: all three higher coefficients 0 except weight 1, with bias 0, gives
                    // v = t.
                    cubicCoefficients[3] = track.valueSpan;
                    cubicCoefficients[2] = track.scale;
                    cubicCoefficients[1] = track.weight;
                    cubicCoefficients[0] = track.bias - t;
                    float[] r = new float[5];
                    // Arguments give the degree 3 and the closed interval from 0 to 1 with both
                    // ends included; roots land in r and the count comes back in rc.
                    int rc = BoundsSettings.solveRoots
                            (cubicCoefficients, 3, 0.0F, true, 1.0F, true, r
                                    , 823673926);
                    // Only a single root is accepted. Zero or several roots fall back to v = 0,
                    // which makes the result offset.
                    if (1 == rc) {
                        v = r[0];
                    } else {
                        v = 0.0F;
                    }
                }

                // Horner form of offset + lastValue·v + tangent·v² + rate·v³. Example: v 0.5 with coefficients 1, 2,
                // 3, 4 gives 1 + 0.5·(2 + 0.5·(3 + 4·0.5)) = 3.25.
                float value = track.offset + (track.lastValue + v *
                        (track.tangent + track.rate *
                                v)) * v;
                return value;
            }
        } catch (RuntimeException e) {
            // Any runtime failure above, such as a bad track field, is passed with a short method
            // label to Mode3.wrapError and whatever that returns is thrown.
            throw Mode3.wrapError(e, (new StringBuilder()).append
                    ("su.ab(").append(')')
                    .toString());
        }
    }

    // Returns 1 when the opcode was handled here, 2 otherwise.
    static int runScriptOp
            (int opcode, ScriptDefinition script, boolean flag, byte opVar) {
        // Each handled opcode works on ScriptState.intStack through the encoded pointer
        // WorldMapElement.updateCounter. Most branches move it by a step and then by the opposite
        // step, so the net depth stays the same while one argument is read and one result written.
        // Branches that only sort move it once and write nothing. Apart from 3911 and 3915, every
        // branch throws IllegalStateException before touching the stack when opVar is nonzero.
        try {
            if (3903 == opcode) {
                if (opVar != 0) {
                    throw new IllegalStateException();
                } else {
                    WorldMapElement.updateCounter -= -286155393;
                    // The argument read here is an index into client.offers; an index out of range
                    // throws and goes to the catch below.
                    int index =
                            ScriptState.intStack[WorldMapElement.updateCounter * -1396170113];
                    // The result is the offer's type as reported by Mode3.getType; the following
                    // branches push single offer fields instead.
                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] =
                            Mode3.getType(client.offers[index], 866045455);
                    return 1;
                }
            } else if (3904 == opcode) {
                if (opVar != 0) {
                    throw new IllegalStateException();
                } else {
                    WorldMapElement.updateCounter -= -286155393;
                    int index = ScriptState.intStack[WorldMapElement.updateCounter *
                            -1396170113];
                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] =
                            client.offers[index].itemId * 1536404221;
                    return 1;
                }
            } else if (opcode == 3905) {
                if (opVar != 0) {
                    throw new IllegalStateException();
                } else {
                    WorldMapElement.updateCounter -= -286155393;
                    int index = ScriptState.intStack[WorldMapElement.updateCounter *
                            -1396170113];
                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] =
                            client.offers[index].unitPrice * -2120257835;
                    return 1;
                }
            } else if (3906 == opcode) {
                if (opVar != 0) {
                    throw new IllegalStateException();
                } else {
                    WorldMapElement.updateCounter -= -286155393;
                    int index = ScriptState.intStack[WorldMapElement.updateCounter *
                            -1396170113];
                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] =
                            1226304121 * client.offers[index].totalQuantity;
                    return 1;
                }
            } else if (opcode == 3907) {
                if (opVar != 0) {
                    throw new IllegalStateException();
                } else {
                    WorldMapElement.updateCounter -= -286155393;
                    int index = ScriptState.intStack[WorldMapElement.updateCounter *
                            -1396170113];
                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] =
                            -1948586895 * client.offers[index].flagA;
                    return 1;
                }
            } else if (opcode == 3908) {
                if (opVar != 0) {
                    throw new IllegalStateException();
                } else {
                    WorldMapElement.updateCounter -= -286155393;
                    int index = ScriptState.intStack[WorldMapElement.updateCounter *
                            -1396170113];
                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] =
                            client.offers[index].flagB * 1947550601;
                    return 1;
                }
            } else if (3910 == opcode) {
                if (opVar != 0) {
                    throw new IllegalStateException();
                } else {
                    WorldMapElement.updateCounter -= -286155393;
                    int index = ScriptState.intStack[WorldMapElement.updateCounter *
                            -1396170113];
                    // Opcodes 3910 to 3913 all push a 0 or 1 test of the offer's status: 3910
                    // tests for 0, 3911 for 2, 3912 for 5 and 3913 for 1.
                    int status = Mode3.getStatus(client.offers[index],
                            -1934200389);
                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] =
                            0 == status ? 1 : 0;
                    return 1;
                }
            } else if (3911 == opcode) {
                // No opVar check in this branch, so it runs for any opVar.
                WorldMapElement.updateCounter -= -286155393;
                int index = ScriptState.intStack[WorldMapElement.updateCounter *
                        -1396170113];
                int status = Mode3.getStatus(client.offers[index],
                        -1139872715);
                ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] =
                        2 == status ? 1 : 0;
                return 1;
            } else if (3912 == opcode) {
                if (opVar != 0) {
                    throw new IllegalStateException();
                } else {
                    WorldMapElement.updateCounter -= -286155393;
                    int index = ScriptState.intStack[WorldMapElement.updateCounter *
                            -1396170113];
                    int status = Mode3.getStatus(client.offers[index],
                            -1374944999);
                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] =
                            5 == status ? 1 : 0;
                    return 1;
                }
            } else if (3913 == opcode) {
                if (opVar != 0) {
                    throw new IllegalStateException();
                } else {
                    WorldMapElement.updateCounter -= -286155393;
                    int index = ScriptState.intStack[WorldMapElement.updateCounter *
                            -1396170113];
                    int status = Mode3.getStatus(client.offers[index],
                            -1196453123);
                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] =
                            1 == status ? 1 : 0;
                    return 1;
                }
            } else if (3914 == opcode) {
                if (opVar != 0) {
                    throw new IllegalStateException();
                } else {
                    WorldMapElement.updateCounter -= -286155393;
                    // Only an argument of exactly 1 means ascending; any other value, including 2,
                    // sorts descending.
                    boolean ascending =
                            ScriptState.intStack[WorldMapElement.updateCounter * -1396170113] ==
                                    1;
                    // With no history list the argument is still consumed, so the stack stays
                    // balanced either way.
                    if (null != EntryList.historyList) {
                        if (opVar != 0) {
                            throw new IllegalStateException();
                        }

                        EntryList.historyList.sortEntries
                                (EntryList.priorityComparator, ascending, 827970152);
                    }

                    return 1;
                }
            } else if (opcode == 3915) {
                WorldMapElement.updateCounter -= -286155393;
                boolean ascending;
                // Equivalent to the other sort opcodes, with the opVar check placed on the true
                // branch only.
                if (ScriptState.intStack[WorldMapElement.updateCounter *
                        -1396170113] == 1) {
                    if (opVar != 0) {
                        throw new IllegalStateException();
                    }

                    ascending = true;
                } else {
                    ascending = false;
                }
                if (null != EntryList.historyList) {
                    if (opVar != 0) {
                        throw new IllegalStateException();
                    }

                    EntryList.historyList.sortEntries
                            (EntryList.nameComparator, ascending, 1631340511);
                }

                return 1;
            } else if (3916 == opcode) {
                if (opVar != 0) {
                    throw new IllegalStateException();
                } else {
                    // Moves the pointer by twice the single step, taking two arguments at once:
                    // the first slot gives the direction, the next the flag stored on the
                    // comparator.
                    WorldMapElement.updateCounter -= -572310786;
                    boolean ascending = ScriptState.intStack[-1396170113 *
                            WorldMapElement.updateCounter] == 1;
                    boolean useTotal = ScriptState.intStack[1 +
                            WorldMapElement.updateCounter * -1396170113] ==
                            1;
                    if (EntryList.historyList != null) {
                        if (opVar != 0) {
                            throw new IllegalStateException();
                        }

                        // The flag is written to the shared comparator before sorting and stays
                        // set for any later sort that uses the same object.
                        client.quantityOrder.reversed = useTotal;
                        EntryList.historyList.sortEntries
                                (client.quantityOrder, ascending, -1934701157);
                    }

                    return 1;
                }
            } else if (3917 == opcode) {
                if (opVar != 0) {
                    throw new IllegalStateException();
                } else {
                    WorldMapElement.updateCounter -= -286155393;
                    boolean ascending =
                            ScriptState.intStack[WorldMapElement.updateCounter *
                                    -1396170113] == 1;
                    if (null != EntryList.historyList) {
                        if (opVar != 0) {
                            throw new IllegalStateException();
                        }

                        EntryList.historyList.sortEntries
                                (EntryList.worldComparator, ascending, 2101961997);
                    }

                    return 1;
                }
            } else if (opcode == 3918) {
                if (opVar != 0) {
                    throw new IllegalStateException();
                } else {
                    WorldMapElement.updateCounter -= -286155393;
                    boolean ascending =
                            ScriptState.intStack[WorldMapElement.updateCounter *
                                    -1396170113] == 1;
                    if (null != EntryList.historyList) {
                        if (opVar != 0) {
                            throw new IllegalStateException();
                        }

                        EntryList.historyList.sortEntries
                                (EntryList.defaultComparator, ascending, 1117643062);
                    }

                    return 1;
                }
            } else if (opcode == 3919) {
                if (opVar != 0) {
                    throw new IllegalStateException();
                } else {
                    // Only a push: the result is the number of history entries, or 0 when no list
                    // exists.
                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 -
                            1] = null == EntryList.historyList ? 0 :
                            EntryList.historyList.entries.size();
                    return 1;
                }
            } else if (3920 == opcode) {
                if (opVar != 0) {
                    throw new IllegalStateException();
                } else {
                    WorldMapElement.updateCounter -= -286155393;
                    int index = ScriptState.intStack[WorldMapElement.updateCounter *
                            -1396170113];
                    // Unlike the sort opcodes, 3920 to 3926 do not check for a missing history
                    // list, so they need one to exist and an index inside it.
                    ConfigDefinition2 entry =
                            (ConfigDefinition2) EntryList.historyList.entries.get(index);
                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] =
                            -792903551 * entry.key;
                    return 1;
                }
            } else if (3921 == opcode) {
                if (opVar != 0) {
                    throw new IllegalStateException();
                } else {
                    WorldMapElement.updateCounter -= -286155393;
                    int index = ScriptState.intStack[WorldMapElement.updateCounter *
                            -1396170113];
                    ConfigDefinition2 entry =
                            (ConfigDefinition2) EntryList.historyList.entries.get(index);
                    // The index comes off the int stack while the string result goes on the string
                    // stack, whose pointer is moved by its own encoded step.
                    ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633)
                            * -1950216001 - 1] =
                            entry.getModelName(777852158);
                    return 1;
                }
            } else if (opcode == 3922) {
                if (opVar != 0) {
                    throw new IllegalStateException();
                } else {
                    WorldMapElement.updateCounter -= -286155393;
                    int index = ScriptState.intStack[WorldMapElement.updateCounter *
                            -1396170113];
                    ConfigDefinition2 entry =
                            (ConfigDefinition2) EntryList.historyList.entries.get(index);
                    ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633)
                            * -1950216001 - 1] =
                            entry.getDescription((byte) 1);
                    return 1;
                }
            } else if (opcode == 3923) {
                if (opVar != 0) {
                    throw new IllegalStateException();
                } else {
                    WorldMapElement.updateCounter -= -286155393;
                    int index = ScriptState.intStack[WorldMapElement.updateCounter *
                            -1396170113];
                    ConfigDefinition2 entry =
                            (ConfigDefinition2) EntryList.historyList.entries.get(index);
                    // Elapsed time since the entry, formatted as h:mm:ss.
                    long elapsed = ValueComparator.nextTimestamp(1763795602) -
                            -4449852899261931453L * ShadeFlags.clockOffset -
                            6213705572771981795L * entry.hashKey;
                    // Example: 3723000 ms gives 1 hour, then (3723000 − 3600000) / 60000 = 2
                    // minutes, then (123000 − 120000) / 1000 = 3 seconds, shown as 1:02:03.
                    int hours = (int) (elapsed / 3600000L);
                    int minutes = (int) ((elapsed - (long) hours *
                            3600000) / 60000L);
                    int seconds =
                            (int) ((elapsed - (long) hours * 3600000 -
                                    (long) (minutes * 60000)) / 1000L);
                    String
                            text =
                            (new StringBuilder()).append(hours).append(":")
                                    .append(minutes / 10).append(minutes % 10)
                                    .append
                                            (":").append(seconds / 10)
                                    .append(seconds % 10).toString();
                    ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633)
                            * -1950216001 - 1] = text;
                    return 1;
                }
            } else if (opcode == 3924) {
                if (opVar != 0) {
                    throw new IllegalStateException();
                } else {
                    WorldMapElement.updateCounter -= -286155393;
                    int index = ScriptState.intStack[WorldMapElement.updateCounter *
                            -1396170113];
                    ConfigDefinition2 entry =
                            (ConfigDefinition2) EntryList.historyList.entries.get(index);
                    // The three reads of an entry's offer below match the live-offer opcodes 3906,
                    // 3905 and 3904, using the same multipliers.
                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] =
                            1226304121 * entry.offer.totalQuantity;
                    return 1;
                }
            } else if (opcode == 3925) {
                if (opVar != 0) {
                    throw new IllegalStateException();
                } else {
                    WorldMapElement.updateCounter -= -286155393;
                    int index = ScriptState.intStack[WorldMapElement.updateCounter *
                            -1396170113];
                    ConfigDefinition2 entry =
                            (ConfigDefinition2) EntryList.historyList.entries.get(index);
                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] =
                            -2120257835 * entry.offer.unitPrice;
                    return 1;
                }
            } else if (3926 == opcode) {
                if (opVar != 0) {
                    throw new IllegalStateException();
                } else {
                    WorldMapElement.updateCounter -= -286155393;
                    int index = ScriptState.intStack[WorldMapElement.updateCounter *
                            -1396170113];
                    ConfigDefinition2 entry =
                            (ConfigDefinition2) EntryList.historyList.entries.get(index);
                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] =
                            entry.offer.itemId * 1536404221;
                    return 1;
                }
            } else if (3939 == opcode) {
                if (opVar != 0) {
                    throw new IllegalStateException();
                } else {
                    WorldMapElement.updateCounter -= -286155393;
                    int index = ScriptState.intStack[WorldMapElement.updateCounter *
                            -1396170113];
                    // The index here goes to GameConfig.get rather than the offer or history
                    // lists, and the members flag is pushed as 1 or 0.
                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] =
                            GameConfig.get(index).members ? 1 : 0;
                    return 1;
                }
            } else {
                // Unknown opcodes leave both stacks untouched.
                return 2;
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, (new StringBuilder()).append
                    ("su.bc(").append(')').toString());
        }
    }

    /**
     * Tries the built-in tiers from smallest to largest, then the custom tiers, then allocation.
     * When allowClose is true a tier whose size is larger than the request also matches, so the
     * caller may get a longer array than asked for; otherwise only an exact size matches.
     */
    public static byte[] getBuffer(int size, boolean
            allowClose) {
        synchronized (poolLock) {
            // Example: size 3000 with allowClose true skips the 100 tier, since 3000 is above 100,
            // and takes from the 5000 tier if it has a spare. With allowClose false, 3000 matches
            // no built-in tier.
            if ((100 == size || size < 100 && allowClose) &&
                    pool100Count * -1237505357 > 0) {
                byte[] buffer = pool100[(pool100Count -=
                        -1763732357) * -1237505357];
                // Nulling the slot keeps the pool from holding a reference to an array now owned
                // by the caller.
                pool100[pool100Count * -1237505357] = null;
                return buffer;
            } else if ((size == 5000 ||
                    size < 5000 && allowClose) &&
                    pool5000Count * 695354113 > 0) {
                byte[] buffer = pool5000[(pool5000Count -=
                        -1189692159) * 695354113];
                pool5000[pool5000Count * 695354113] = null;
                return buffer;
            } else if ((size == 10000 ||
                    size < 10000 && allowClose) &&
                    pool10000Count * -848816151 > 0) {
                byte[] buffer = pool10000[(pool10000Count -=
                        523513945) * -848816151];
                pool10000[pool10000Count * -848816151] = null;
                return buffer;
            } else if ((30000 == size ||
                    size < 30000 && allowClose) &&
                    pool30000Count * -482373623 > 0) {
                byte[] buffer = pool30000[(pool30000Count -=
                        1114701369) * -482373623];
                pool30000[pool30000Count * -482373623] = null;
                return buffer;
            } else {
                byte[] buffer;
                // ArrayAccess.blockFlags and IntegerSerializer.customSizes are set or cleared
                // together by configurePools, so checking one is enough before indexing the other.
                if (null != ArrayAccess.blockFlags) {
                    for (int poolIndex = 0; poolIndex <
                            IntegerSerializer.customSizes.length;
                         ++poolIndex) {
                        // The first tier in the caller's order that matches and has a spare wins,
                        // even if a smaller matching tier comes later.
                        if (size == IntegerSerializer.customSizes[poolIndex] || size <
                                IntegerSerializer.customSizes[poolIndex] &&
                                allowClose) {
                            if (FriendManager.indexBuffer[poolIndex] >
                                    0) {
                                // The count is decremented before the read, so it indexes the top
                                // occupied slot, the same slot returnBuffer last filled.
                                buffer = ArrayAccess.blockFlags
                                        [poolIndex][--FriendManager.indexBuffer[poolIndex]];
                                ArrayAccess.blockFlags[poolIndex][FriendManager.indexBuffer[poolIndex]]
                                        = null;
                                return buffer;
                            }
                        }
                    }
                }

                // Hand out a fresh buffer of a pooled size so it can be returned later.
                if (allowClose && null !=
                        IntegerSerializer.customSizes) {
                    // With no spare available, a size that fits a custom tier gets a new array of
                    // that tier's full size, so it can be stored there later, but only when the
                    // tier has room for it.
                    for (int poolIndex = 0; poolIndex <
                            IntegerSerializer.customSizes.length;
                         ++poolIndex) {
                        if (size <= IntegerSerializer.customSizes[poolIndex]) {
                            if (FriendManager.indexBuffer[poolIndex] <
                                    ArrayAccess.blockFlags[poolIndex].length) {
                                buffer = new
                                        byte[IntegerSerializer.customSizes[poolIndex]];
                                return buffer;
                            }
                        }
                    }
                }

            }
            // Reached on every miss; the array has exactly the requested length, and a negative
            // size throws NegativeArraySizeException.
            return new byte[size];
        }
    }

    /**
     * All four of these wrappers forward to ClientUtil.acquireBuffer with false as the second
     * argument and the same third argument.
     */
    public static byte[] fetchBuffer(int size) {
        return ClientUtil.acquireBuffer(size, false, -138746386);
    }

    public static byte[] fetchBlock(int size) {
        return ClientUtil.acquireBuffer(size, false, -138746386);
    }

    public static byte[] fetchChunk(int size) {
        return ClientUtil.acquireBuffer(size, false, -138746386);
    }

    /**
     * Stores a buffer only when its length exactly matches a tier with room; otherwise the buffer
     * is let go. A null buffer throws NullPointerException on the length read.
     */
    public static void returnBuffer(byte[] buffer) {
        synchronized (poolLock) {
            // A length matching a full built-in tier falls through to the custom tiers, so a
            // custom tier of the same size can still take it.
            if (100 == buffer.length && -1237505357 *
                    pool100Count < -112837817 * pool100Limit) {
                pool100[(pool100Count -= 1763732357) *
                        -1237505357 - 1] = buffer;
            } else if (buffer.length == 5000 && pool5000Count *
                    695354113 < 1488835839 * pool5000Limit) {
                pool5000[(pool5000Count -= 1189692159) *
                        695354113 - 1] = buffer;
            } else if (10000 == buffer.length && pool10000Count *
                    -848816151 < pool10000Limit * -56754501) {
                pool10000[(pool10000Count += 523513945) *
                        -848816151 - 1] = buffer;
            } else if (30000 == buffer.length && pool30000Count *
                    -482373623 < pool30000Limit * -2146052915) {
                pool30000[(pool30000Count += 1114701369) *
                        -482373623 - 1] = buffer;
            } else if (null != ArrayAccess.blockFlags) {
                // The scan stops at the first tier of matching size with room, so a buffer is
                // never stored twice even when two custom tiers share a size.
                for (int poolIndex = 0; poolIndex < IntegerSerializer.customSizes.length; ++poolIndex) {
                    if (buffer.length == IntegerSerializer.customSizes
                            [poolIndex] && FriendManager.indexBuffer[poolIndex] < ArrayAccess.blockFlags[poolIndex].length) {
                        // The slot is filled before the count goes up, so the new top is exactly
                        // what getBuffer will take next.
                        ArrayAccess.blockFlags[poolIndex][FriendManager.indexBuffer[poolIndex]++] = buffer;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Same storage rules as returnBuffer, repeated step for step under the same lock.
     */
    public static void recycleBuffer(byte[] buffer) {
        synchronized (poolLock) {
            if (100 == buffer.length && -1237505357 *
                    pool100Count < -112837817 * pool100Limit) {
                pool100[(pool100Count -= 1763732357) *
                        -1237505357 - 1] = buffer;
            } else if (buffer.length == 5000 && pool5000Count *
                    695354113 < 1488835839 * pool5000Limit) {
                pool5000[(pool5000Count -= 1189692159) *
                        695354113 - 1] = buffer;
            } else if (10000 == buffer.length && pool10000Count *
                    -848816151 < pool10000Limit * -56754501) {
                pool10000[(pool10000Count += 523513945) *
                        -848816151 - 1] = buffer;
            } else if (30000 == buffer.length && pool30000Count *
                    -482373623 < pool30000Limit * -2146052915) {
                pool30000[(pool30000Count += 1114701369) *
                        -482373623 - 1] = buffer;
            } else if (null != ArrayAccess.blockFlags) {
                // As in returnBuffer, only exact lengths are kept and the first custom tier with
                // room takes the buffer.
                for (int poolIndex = 0; poolIndex < IntegerSerializer.customSizes.length; ++poolIndex) {
                    if (buffer.length == IntegerSerializer.customSizes
                            [poolIndex] && FriendManager.indexBuffer[poolIndex] < ArrayAccess.blockFlags[poolIndex].length) {
                        ArrayAccess.blockFlags[poolIndex][FriendManager.indexBuffer[poolIndex]++] = buffer;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Same forwarding as fetchBuffer, with the same arguments.
     */
    public static byte[] getArray(int size) {
        return ClientUtil.acquireBuffer(size, false, -138746386);
    }
}
