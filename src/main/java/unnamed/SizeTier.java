/*
 * Enum-like set of three fixed tiers, plus static helpers for checking an opcode and for queueing
 * music requests. Each tier stores a code, a tier id and a threshold in encoded form. byId and
 * byTierId search the LOW, MEDIUM, HIGH array by decoded tier id, and meetsThreshold compares a
 * float against the decoded threshold. queueSpawnList turns a list of ids into JingleRequest
 * objects. It passes them to RegionEntry.setPendingList or to ImageDecoder.buildRenderLayers,
 * depending on client.deferPlayback.
 */
package unnamed;

import java.util.ArrayList;

public class SizeTier {
    final int code;
    public static final SizeTier LOW;
    final int threshold;
    public static final SizeTier HIGH;
    /**
     * Static initialisers run in textual order, so MEDIUM exists before the static block creates
     * LOW and HIGH.
     */
    public static final SizeTier MEDIUM = new SizeTier(0, 0, 4);
    final int tierId;
    static final int DEFAULT_LIMIT = 7680;

    static {
        LOW = new SizeTier(1, 1, 2);
        HIGH = new SizeTier(2, 2, 0);
    }

    static SizeTier[] values(int dummy) {
        try {
            // Builds a new array on each call, so a caller may change it without affecting others;
            // the order is LOW, MEDIUM, HIGH.
            return new SizeTier[]{LOW, MEDIUM, HIGH};
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "kj.al(" + ')');
        }
    }

    static SizeTier byId(int id, int dummy) {
        try {
            SizeTier[] tiers = values(-1011261633);

            // A linear scan compares each decoded tier id with id and returns null when none
            // matches. A dummy of exactly -101680254 throws on the first iteration.
            for (int index = 0; index < tiers.length; ++index) {
                if (dummy == -101680254) {
                    throw new IllegalStateException();
                }

                SizeTier tier = tiers[index];
                if (tier.tierId * 578325675 == id) {
                    if (dummy == -101680254) {
                        throw new IllegalStateException();
                    }

                    return tier;
                }
            }

            return null;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "kj.ab(" + ')');
        }
    }

    boolean meetsThreshold(float value, int dummy) {
        try {
            // True when value is at least the decoded threshold; a dummy of exactly 1718818224
            // throws on that path.
            if (value >= threshold * -1385641651) {
                if (dummy == 1718818224) {
                    throw new IllegalStateException();
                }

                return true;
            }

            return false;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "kj.ac(" + ')');
        }
    }


    static SizeTier[] allValues() {
        return new SizeTier[]{LOW, MEDIUM, HIGH};
    }

    static SizeTier byTierId(int id) {
        // Runs the same search as byId, without the dummy checks.
        SizeTier[] tiers = values(-1011261633);

        for (int index = 0; index < tiers.length; ++index) {
            SizeTier tier = tiers[index];
            if (tier.tierId * 578325675 == id) {
                return tier;
            }
        }

        return null;
    }


    public static boolean meetsThresholdOf(SizeTier tier, float value) {
        // For a non-null tier, makes the same comparison as meetsThreshold.
        return tier == null ? tier.atLeastMin(value) : value >= tier.threshold * -1385641651;
    }

    SizeTier(int code, int tierId, int threshold) {
        // Each field is stored times its own constant; readers decode tierId with 578325675 and
        // threshold with -1385641651.
        this.code = code * 31911081;
        this.tierId = tierId * -2001793533;
        this.threshold = threshold * -543189115;
    }

    static int stateFor(int state, ScriptDefinition context, boolean flag, int dummy) {
        try {
            // Returns 2 whatever its arguments are.
            return 2;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "kj.ce(" + ')');
        }
    }

    static final boolean isMarkerCode(int opcode, int dummy) {
        try {
            int value = opcode;
            // codes from 2000 upwards map back onto the base range
            if (opcode >= 2000) {
                if (dummy >= -2017435248) {
                    throw new IllegalStateException();
                }

                value = opcode - 2000;
            }

            // Example: 3007 becomes 1007 and matches, 1007 matches directly, and 2007 becomes 7
            // and does not. An opcode of 2000 or more throws unless dummy is below -2017435248,
            // and so does a match.
            if (1007 == value) {
                if (dummy >= -2017435248) {
                    throw new IllegalStateException();
                }

                return true;
            }

            return false;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "kj.lz(" + ')');
        }
    }

    static void queueSpawnList(ArrayList ids, int fadeOutDelay, int fadeOutDuration, int fadeInDelay, int fadeInDuration, byte dummy) {
        try {
            // An empty list queues nothing. dummy must be below -1, which means -2 to -128 for a
            // byte, for this path or any later one to proceed.
            if (ids.isEmpty()) {
                if (dummy >= -1) {
                    throw new IllegalStateException();
                }

                return;
            }

            int firstId = (Integer)ids.get(0);
            // a first id of -1 stops playback unless playback is deferred
            if (-1 == firstId) {
                if (dummy >= -1) {
                    return;
                }

                // When playback is deferred, a leading -1 falls through. The next check needs an
                // id other than -1, so nothing is queued.
                if (!client.deferPlayback) {
                    if (dummy >= -1) {
                        throw new IllegalStateException();
                    }

                    MusicPlayer.beginSelection(0, 0);
                    return;
                }
            }

            if (firstId != -1) {
                if (dummy >= -1) {
                    throw new IllegalStateException();
                }

                // Nothing is queued when ClientUtils.isQueueHead returns true for the first id, or
                // when the music volume is 0.
                if (!ClientUtils.isQueueHead(firstId, -1396170113)) {
                    if (dummy >= -1) {
                        throw new IllegalStateException();
                    }

                    if (FriendManager.cachedSender.getMusicVolumeChecked(2103431226) != 0) {
                        ArrayList requests = new ArrayList<>();

                        // Creates one request per id, including the first, each with
                        // Mode.activeQueue and the current music volume.
                        for (int index = 0; index < ids.size(); ++index) {
                            if (dummy >= -1) {
                                throw new IllegalStateException();
                            }

                            requests.add(new JingleRequest(Mode.activeQueue, (Integer)ids.get(index), 0, FriendManager.cachedSender.getMusicVolumeChecked(987042689), false));
                        }

                        // Deferred playback parks the requests through RegionEntry.setPendingList;
                        // otherwise they go straight to buildRenderLayers.
                        if (client.deferPlayback) {
                            if (dummy >= -1) {
                                return;
                            }

                            RegionEntry.setPendingList(requests, fadeOutDelay, fadeOutDuration, fadeInDelay, fadeInDuration, (byte)-125);
                        } else {
                            ImageDecoder.buildRenderLayers(requests, fadeOutDelay, fadeOutDuration, fadeInDelay, fadeInDuration, false, -1379003321);
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "kj.ir(" + ')');
        }

    }

    boolean atLeastMin(float value) {
        return value >= tierId * -1385641651;
    }
}
