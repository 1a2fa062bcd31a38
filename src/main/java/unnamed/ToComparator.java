/*
 * Orders WorldPlayer entries by whether their world id matches client.currentWorld. An entry on
 * the current world against one elsewhere gets a fixed 1 or -1, whose sign depends on reverse. Two
 * entries on the same side, both current or both elsewhere, fall back to
 * ChainedComparator.compareWith. The Comparator entry points route through compareItems, which
 * adds a token check and wraps runtime errors. sendKeepAlive is a separate static that counts idle
 * ticks on client.packetWriter and queues and flushes a keep-alive packet.
 */
package unnamed;

import java.io.IOException;

// Sorts entries of the current world before or after the others, depending on reverse.
public class ToComparator extends ChainedComparator {

    static int sortCount;

    /**
     * False makes an entry on the current world compare as greater (1), so it sorts after the
     * others in ascending order; true returns -1, so it sorts first.
     */
    final boolean reverse;
    static final int FLAG = 22;

    public int compareReversible(Object o, Object o1) {
        return compareItems(this, (WorldPlayer) o, (WorldPlayer) o1, 2065048317);
    }

    /**
     * Example: currentWorld 5, a on world 5, b on world 7 and reverse true return -1, so a comes
     * first. With the worlds swapped, the result is 1. On the branches that decide the order, the
     * token must be above -1431181857, or IllegalStateException is thrown.
     */
    public static int compareItems(ToComparator rev, WorldPlayer a, WorldPlayer b, int token) {
        if (rev == null) {
            return rev.compareInner(a, a, token);
        }
        try {
            if (257721411 * client.currentWorld == 372329187 * a.worldId) {
                if (token <= -1431181857) throw new IllegalStateException();
                if (b.worldId * 372329187 != 257721411 * client.currentWorld) {
                    if (token <= -1431181857) throw new IllegalStateException();
                    if (rev.reverse) {
                        if (token <= -1431181857) throw new IllegalStateException();
                        return -1;
                    }
                    return 1;
                }
            } else if (372329187 * b.worldId == 257721411 * client.currentWorld) {
                if (token <= -1431181857) throw new IllegalStateException();
                if (rev.reverse) {
                    if (token <= -1431181857) throw new IllegalStateException();
                    return 1;
                }
                return -1;
            }
            return ChainedComparator.compareWith(rev, a, b, (byte) 0);
        } catch (RuntimeException runtimeexception) {
            throw Mode3.wrapError(runtimeexception, "el.al(" + ')');
        }
    }

    @Override
    public int compare(Object o, Object o2) {
        try {
            return compareItems(this, (WorldPlayer) o, (WorldPlayer) o2, 136115044);
        } catch (RuntimeException runtimeexception) {
            throw Mode3.wrapError(runtimeexception, "el.compare(" + ')');
        }
    }

    public int compareBy(Object o, Object o1) {
        return compareItems(this, (WorldPlayer) o, (WorldPlayer) o1, 939404496);
    }

    /**
     * Unchecked form of compareInner. The first parameter is the left operand, so a positive
     * result places it after the second.
     */
    int compareFirst(WorldPlayer b, WorldPlayer a) {
        if (client.currentWorld * 257721411 == 372329187 * b.worldId) {
            if (a.worldId * 372329187 != 257721411 * client.currentWorld) {
                return this.reverse ? -1 : 1;
            }
        } else if (372329187 * a.worldId == 257721411 * client.currentWorld) {
            return this.reverse ? 1 : -1;
        }
        return ChainedComparator.compareWith(this, b, a, (byte) 0);
    }

    public int compareObjects(Object o, Object o1) {
        return compareItems(this, (WorldPlayer) o, (WorldPlayer) o1, 1602211386);
    }

    /**
     * Same as compareFirst.
     */
    int compareSecond(WorldPlayer b, WorldPlayer a) {
        if (client.currentWorld * 257721411 == 372329187 * b.worldId) {
            if (a.worldId * 372329187 != 257721411 * client.currentWorld) {
                return this.reverse ? -1 : 1;
            }
        } else if (372329187 * a.worldId == 257721411 * client.currentWorld) {
            return this.reverse ? 1 : -1;
        }
        return ChainedComparator.compareWith(this, b, a, (byte) 0);
    }

    public ToComparator(boolean reverse) {
        super();
        this.reverse = reverse;
    }

    /**
     * Same as compareFirst.
     */
    int compareMixed(WorldPlayer b, WorldPlayer a) {
        if (client.currentWorld * 257721411 == 372329187 * b.worldId) {
            if (a.worldId * 372329187 != 257721411 * client.currentWorld) {
                return this.reverse ? -1 : 1;
            }
        } else if (372329187 * a.worldId == 257721411 * client.currentWorld) {
            return this.reverse ? 1 : -1;
        }
        return ChainedComparator.compareWith(this, b, a, (byte) 0);
    }

    /**
     * Same as compareFirst.
     */
    int compareSpecial(WorldPlayer b, WorldPlayer a) {
        if (client.currentWorld * 257721411 == 372329187 * b.worldId) {
            if (a.worldId * 372329187 != 257721411 * client.currentWorld) {
                return this.reverse ? -1 : 1;
            }
        } else if (372329187 * a.worldId == 257721411 * client.currentWorld) {
            return this.reverse ? 1 : -1;
        }
        return ChainedComparator.compareWith(this, b, a, (byte) 0);
    }

    // Sends a packet once 50 idle ticks have passed, or earlier when forced.
    static final void sendKeepAlive(boolean mark, byte bf) {
        // MouseState.sync runs on every call, before the tick count changes.
        try {
            MouseState.sync(-1064992595);
            // Adds one idle tick per call, in the field's scaled form.
            client.packetWriter.idleTicks += 874001973;
            // Below 50 ticks, the call sends early only when mark is true and bf is below 34;
            // otherwise it returns here. At 50 or more it always goes on.
            if (client.packetWriter.idleTicks * -549065699 < 50) {
                if (bf >= 34) {
                    return;
                }
                if (!mark) {
                    return;
                }
            }
            // The count resets before the connection check, so a send skipped because the
            // connection is lost still restarts the 50-tick wait.
            client.packetWriter.idleTicks = 0;
            if (!client.connectionLost && client.packetWriter.getStreamChecked(-94357609) != null) {
                if (bf >= 34) {
                    throw new IllegalStateException();
                }
                PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.keepAlive, client.packetWriter.callback, 100491759);
                client.packetWriter.queueMessage(packet, (byte) -32);

                // A failed flush sets connectionLost instead of throwing, and later calls then
                // skip sending.
                try {
                    OutputBuffer.flushOutput(client.packetWriter, (byte) -31);
                } catch (IOException e) {
                    client.connectionLost = true;
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw Mode3.wrapError(runtimeexception, "el.ko(" + ')');
        }
    }

    /**
     * Instance form of compareItems with the same token check. The first parameter is the left
     * operand.
     */
    int compareInner(WorldPlayer b, WorldPlayer a, int db) {
        try {
            if (client.currentWorld * 257721411 == 372329187 * b.worldId) {
                if (db <= -1431181857) throw new IllegalStateException();
                if (a.worldId * 372329187 != 257721411 * client.currentWorld) {
                    if (db <= -1431181857) throw new IllegalStateException();
                    if (this.reverse) {
                        if (db <= -1431181857) throw new IllegalStateException();
                        return -1;
                    }
                    return 1;
                }
            } else if (372329187 * a.worldId == 257721411 * client.currentWorld) {
                if (db <= -1431181857) throw new IllegalStateException();
                if (this.reverse) {
                    if (db <= -1431181857) throw new IllegalStateException();
                    return 1;
                }
                return -1;
            }
            return ChainedComparator.compareWith(this, b, a, (byte) 0);
        } catch (RuntimeException runtimeexception) {
            throw Mode3.wrapError(runtimeexception, "el.al(" + ')');
        }
    }
}
