/*
 * Defines five request-method constants, each holding a verb string, a safe flag, a body flag and
 * a code built from its ordinal, and also hosts three static helpers that read and change shared
 * state in client. The constants are built once in the static initializer, and their getters only
 * return the verb, a flag, or the stored code scaled by a multiplier. computeWeightedRatio reports
 * loading progress from client.loadingSteps, addPlayerMessage adds a player's right-click entries
 * to client.menu, and openInterface queues a jingle request when music volume is on.
 */
package unnamed;

import java.util.ArrayList;

public class HttpMethod
    implements Codeable
{
    /**
     * code holds the ordinal times a fixed multiplier rather than the ordinal itself, so it is
     * read through the getters, which each scale it again.
     */
    HttpMethod(int ordinal, String type, boolean saft, boolean needsBody)
    {
        super();
        code = -1272906525 * ordinal;
        verb = type;
        safe = saft;
        hasBody = needsBody;
    }

    /**
     * canCarryBody, allowsBody, hasRequestBody and bodyAllowed all return the same hasBody flag
     * set at construction; bodyAllowed ignores its guard.
     */
    boolean canCarryBody()
    {
        return hasBody;
    }

    boolean allowsBody()
    {
        return hasBody;
    }

    boolean hasRequestBody()
    {
        return hasBody;
    }

    boolean bodyAllowed(int guard) {
        return this.hasBody;
    }

    /**
     * The guard is ignored; the result is the same verb that getName and getVerb return.
     */
    public String getNameOf(int guard) {
        return this.verb;
    }

    // Share of the summed weights of the steps up to the current one, scaled to 10000.
    static int computeWeightedRatio(int guard) {
        try {
            // With no step list, or once the current index reaches the list size, progress counts
            // as complete and the method falls through to return 10000.
            if (client.loadingSteps != null) {
                // The guard value 131837256 always throws, and the catch below wraps that
                // exception.
                if (guard == 131837256) {
                    throw new IllegalStateException();
                }
                if (client.currentStepIndex * 1607092935 < client.loadingSteps.size()) {
                    int weightSum = 0;
                    // The bound is inclusive, so the current step's own weight is counted.
                    // Example: scaled weights 2, 3, 5, a scaled total of 10 and current index 1
                    // give (2+3)*10000/10 = 5000.
                    for (int stepIndex = 0; stepIndex <= 1607092935 * client.currentStepIndex; stepIndex++) {
                        if (guard == 131837256) {
                            throw new IllegalStateException();
                        }
                        weightSum += ((LoadingStep) client.loadingSteps.get(stepIndex)).weight * 1183611203;
                    }
                    // Integer division truncates. A scaled total of zero throws
                    // ArithmeticException, which the catch wraps like any other RuntimeException.
                    return weightSum * 10000 / (client.totalStepWeight * -1703548923);
                }
            }
            return 10000;
        } catch (RuntimeException e) {
            // Rethrows through Mode3.wrapError with a fixed tag string naming this method.
            throw Mode3.wrapError(e, new StringBuilder().append("aj.hf(").append(')').toString());
        }
    }

    static final void addPlayerMessage(Player player, int modIcon, int menuX, int menuY, int menuParam, int ignored) {
        // Nothing is added unless Actor2.isShown accepts the player.
        if (Actor2.isShown(player, false)) {
            try {
                // Skips the local player, and skips everything once the menu holds 400 entries;
                // the count is checked only once, before this call adds its entries.
                if (player.index * -890084545 != client.localPlayerIndex * 1094621461 && 400 > -1208434705 * client.menu.count) {
                    String targetText;
                    // A skill level of zero selects the combat-level label with a color for the
                    // level gap; otherwise the skill level is shown with no color tag.
                    if (player.skillLevel * -1828986679 == 0) {
                        String displayName = player.nameAffixes[0] + player.username.getName(-1797967383) + player.nameAffixes[1];
                        int playerLevel = player.combatLevel * -1200807265;
                        // The gap is the local level minus this player's, so it is negative when
                        // the player outranks the local one. Example: local 70 and player 80 give
                        // -10, below -9, so the first color is used; a gap of 0 falls through to
                        // the final else.
                        int levelDifference = Constants.localPlayer.combatLevel * -1200807265 - playerLevel;
                        String levelColor;
                        if (levelDifference < -9) {
                            levelColor = AmbientSoundArea.colorTag(16711680, 1758926757);
                        } else if (levelDifference < -6) {
                            levelColor = AmbientSoundArea.colorTag(16723968, -40895235);
                        } else if (levelDifference < -3) {
                            levelColor = AmbientSoundArea.colorTag(16740352, 835313962);
                        } else if (levelDifference < 0) {
                            levelColor = AmbientSoundArea.colorTag(16756736, 1888933411);
                        } else if (levelDifference > 9) {
                            levelColor = AmbientSoundArea.colorTag(65280, -515203495);
                        } else if (levelDifference > 6) {
                            levelColor = AmbientSoundArea.colorTag(4259584, -322102500);
                        } else if (levelDifference > 3) {
                            levelColor = AmbientSoundArea.colorTag(8453888, 99199614);
                        } else if (levelDifference > 0) {
                            levelColor = AmbientSoundArea.colorTag(12648192, 674710460);
                        } else {
                            levelColor = AmbientSoundArea.colorTag(16776960, -1164409237);
                        }

                        // nameAffixes needs at least three elements: indexes 0 and 1 wrap the
                        // name, and index 2 ends the text.
                        targetText = displayName + levelColor + " " + ClientState.levelOpen + LoginConstants.combatLevelLabel + player.combatLevel * -1200807265 + ClientState.levelClose + player.nameAffixes[2];
                    } else {
                        targetText = player.nameAffixes[0] + player.username.getName(-1797967383) + player.nameAffixes[1] + " " + ClientState.levelOpen + LoginConstants.skillLevelLabel + player.skillLevel * -1828986679 + ClientState.levelClose + player.nameAffixes[2];
                    }

                    // Only one of three modes applies: item selected (opcode 14), spell selected
                    // (opcode 15, added only when bit 8 of ColorTables.selection is set), or the
                    // player's own options.
                    if (client.itemSelectionState * -1067017605 == 1) {
                        StringBuilder builder = new StringBuilder().append(client.selectedItemName).append(" ").append(ClientState.separator).append(" ").append(AmbientSoundArea.colorTag(16777215, -838247065));
                        String target = builder.append(targetText).toString();
                        MathUtil3.addMenuEntry(LoginConstants.useOption, target, 14, modIcon, menuX, menuY, -1, false, menuParam, 1965737216);
                    } else if (client.spellSelected) {
                        if ((ColorTables.selection * 1806265689 & 8) == 8) {
                            StringBuilder builder = new StringBuilder().append(client.selectedName).append(" ").append(ClientState.separator).append(" ").append(AmbientSoundArea.colorTag(16777215, -1081832503));
                            String target = builder.append(targetText).toString();
                            MathUtil3.addMenuEntry(client.selectedVerb, target, 15, modIcon, menuX, menuY, -1, false, menuParam, -16513371);
                        }
                    } else {
                        // Walks the eight option slots from last to first and skips empty ones;
                        // this order is the order in which the entries are added.
                        for (int optionIndex = 7; optionIndex >= 0; --optionIndex) {
                            if (null != client.playerOptions[optionIndex]) {
                                int priority = 0;
                                // For the attack option, client.primaryFrameArchive decides the
                                // priority: ORDER_THREE drops the entry, ORDER_ONE always raises
                                // it, and ORDER_ZERO raises it only against a higher-level player.
                                if (client.playerOptions[optionIndex].equalsIgnoreCase(LoginConstants.attackOption)) {
                                    if (Category.ORDER_THREE == client.primaryFrameArchive) {
                                        continue;
                                    }

                                    if (client.primaryFrameArchive == Category.ORDER_ONE) {
                                        priority = 2000;
                                    } else if (Category.ORDER_ZERO == client.primaryFrameArchive && player.combatLevel * -1200807265 > Constants.localPlayer.combatLevel * -1200807265) {
                                        priority = 2000;
                                    }

                                    // When both players have a nonzero team, team match alone
                                    // decides and overrides the earlier choice: the same team
                                    // gives 2000 and a different team gives 0.
                                    if (971214193 * Constants.localPlayer.team != 0 && player.team * 971214193 != 0) {
                                        if (Constants.localPlayer.team * 971214193 == 971214193 * player.team) {
                                            priority = 2000;
                                        } else {
                                            priority = 0;
                                        }
                                    } else if (client.primaryFrameArchive == Category.ORDER_FOUR && player.isClanMate((byte)-24)) {
                                        priority = 2000;
                                    }
                                } else if (client.playerOptionPriorities[optionIndex]) {
                                    priority = 2000;
                                }

                                // The priority is added to the slot's base opcode, so a raised
                                // entry's opcode is 2000 above its base.
                                int opcode = priority + client.playerMenuOpcodes[optionIndex];
                                String optionTarget = AmbientSoundArea.colorTag(16777215, -1185171747) + targetText;
                                MathUtil3.addMenuEntry(client.playerOptions[optionIndex], optionTarget, opcode, modIcon, menuX, menuY, -1, false, menuParam, 2122563220);
                            }
                        }
                    }

                    // modIcon is reused as the loop index after its value has been passed to the
                    // addMenuEntry calls above; only the first entry with opcode 23 gets its
                    // target rewritten to this player's text.
                    for (modIcon = 0; modIcon < client.menu.count * -1208434705; ++modIcon) {
                        if (client.menu.opcodes[modIcon] == 23) {
                            client.menu.targets[modIcon] = AmbientSoundArea.colorTag(16777215, 1256686946) + targetText;
                            break;
                        }
                    }
                }
            } catch (RuntimeException e) {
                throw Mode3.wrapError(e, new StringBuilder().append("aj.ma(").append(')').toString());
            }
        }
    }

    @Override
    public int getCode(int guard) {
        // Ignores guard and uses the same multiplier as getCode() and getOrdinal().
        return this.code * -123983669;
    }

    boolean isSafe(int guard) {
        return this.safe;
    }

    /**
     * Does nothing when music volume is zero or id is -1; past the volume check, guard must exceed
     * 1700088294 or the method throws.
     */
    static void openInterface(int id, int ignored, int guard) {
        try {
            if (FriendManager.cachedSender.getMusicVolumeChecked(832600993) != 0) {
                if (guard <= 1700088294) {
                    throw new IllegalStateException();
                }
                if (id != -1) {
                    if (guard <= 1700088294) {
                        throw new IllegalStateException();
                    }
                    final ArrayList<JingleRequest> queue = new ArrayList<>();
                    // The request's volume is read again from cachedSender at this point.
                    queue.add(new JingleRequest(Mode.activeQueue, id, 0, FriendManager.cachedSender.getMusicVolumeChecked(-1373791846), false));
                    ImageDecoder.buildRenderLayers(queue, 0, 0, 0, 0, true, -1379003321);
                    // Set only after the queue is handed to buildRenderLayers, so the flag stays
                    // unchanged if that call throws.
                    client.pendingMusicRestart = true;
                }
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("aj.iv(").append(')').toString());
        }
    }

    /**
     * The ordinal times the constructor's multiplier; POST, with ordinal 0, stores 0.
     */
    int code;

    String verb;

    boolean safe;

    /**
     * True for every constant except GET.
     */
    boolean hasBody;

    public static final HttpMethod POST;

    public static final HttpMethod GET;

    static final HttpMethod PUT;

    static final HttpMethod DELETE;

    static Sprite[] entries;

    static String[] labels;

    static final boolean debugEnabled = false;

    static final HttpMethod PATCH;
    static {
        // Ordinals follow the order of these calls, not the field order, so PATCH gets 3 and
        // DELETE gets 4.
        POST = new HttpMethod(0, "POST", true, true);
        GET = new HttpMethod(1, "GET", true, false);
        PUT = new HttpMethod(2, "PUT", false, true);
        PATCH = new HttpMethod(3, "PATCH", false, true);
        DELETE = new HttpMethod(4, "DELETE", false, true);
    }

    public int getCode() {
        return -123983669 * this.code;
    }

    public int getOrdinal() {
        return this.code * -123983669;
    }

    public int getIndex() {
        // Uses a multiplier unlike getCode's, so its result differs from getCode's unless the
        // stored code is zero.
        return -292290618 * this.code;
    }

    public int getRank() {
        // Scales the code by yet another multiplier, which is independent of the one getCode uses.
        return this.code * -113765605;
    }

    public String getName() {
        return this.verb;
    }

    public String getVerb() {
        return this.verb;
    }

    static int counter;

    static long timestamp;
}
