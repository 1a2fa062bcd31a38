/*
 * Updates a tree of interface actors for one client cycle. processRange walks an inclusive slice
 * of an actor array, keeps only actors whose parent id and match key equal the given ones, and
 * skips hidden actors by the rules below. Type 0 actors are containers: the method recurses into
 * their child range and their own children array, and may hand a registered interface's widget id
 * to LazyHolder.prepareTable. Type 6 actors have their animation frame advanced and their model
 * angles turned by client.elapsedCycles, with GameRenderer.markSelected called after each change.
 * The class keeps a few static values and cannot be instantiated.
 */
package unnamed;

public class GameConstants {
    /**
     * The build variant the client was started with, read times 954857425.
     */
    static int buildVariant;

    /**
     * start and end are both inclusive, so a call over an empty children array passes 0 and -1 and
     * the loop body never runs. Recursive calls pass 73 or -58 as check, so no check-equals-8
     * branch fires inside them.
     */
    static final void processRange(Actor3[] actors, int start, int end, int parentId, int groupId, byte check) {
        try {
            for(int index = start; index <= end; ++index) {
                if (check == 8) {
                    throw new IllegalStateException();
                }

                Actor3 actor = actors[index];
                if (null == actor) {
                    if (check == 8) {
                        break;
                    }
                } else if (parentId == actor.parentId * -8451855) {
                    if (check == 8) {
                        break;
                    }

                    // The children-array recursion passes -1 here, so only children whose match
                    // key reads back as -1 are processed there.
                    if (groupId != actor.matchKey * -502912513) {
                        if (check == 8) {
                            break;
                        }
                    } else {
                        // With ignoreChecks set, a hidden actor is skipped outright, before both
                        // the container branch and the animation branch.
                        if (actor.ignoreChecks) {
                            if (check == 8) {
                                throw new IllegalStateException();
                            }

                            if (Actor3.isHidden(actor, 1782613859)) {
                                if (check == 8) {
                                    break;
                                }
                                continue;
                            }
                        }

                        if (0 == -1300290173 * actor.type) {
                            if (check == 8) {
                                throw new IllegalStateException();
                            }

                            // Without ignoreChecks, a hidden container is still descended into,
                            // but only when it is GameState.focusedActor.
                            if (!actor.ignoreChecks) {
                                if (check == 8) {
                                    throw new IllegalStateException();
                                }

                                if (Actor3.isHidden(actor, 1782613859)) {
                                    if (check == 8) {
                                        throw new IllegalStateException();
                                    }

                                    if (actor != GameState.focusedActor) {
                                        continue;
                                    }
                                }
                            }

                            // Recursion order: first the sibling range from minChildIndex to
                            // maxChildIndex, with this actor's id as parent and its childIndex as
                            // group; then the actor's own children, matched on parent id with
                            // group -1.
                            processRange(actors, actor.minChildIndex * -1983617125, actor.maxChildIndex * -32189175, -1992961173 * actor.id, actor.childIndex * -64977777, (byte) 73);
                            if (null != actor.children) {
                                processRange(actor.children, 0, actor.children.length - 1, actor.id * -1992961173, -1, (byte) -58);
                            }

                            // When childIndex reads back as -1, the interface stored under this
                            // actor's id in client.interfaceParents, if there is one, has its
                            // widget id passed to LazyHolder.prepareTable.
                            if (-64977777 * actor.childIndex == -1) {
                                if (check == 8) {
                                    throw new IllegalStateException();
                                }

                                WidgetNodeData nodeData = (WidgetNodeData)client.interfaceParents.get(-1992961173 * actor.id);
                                if (nodeData != null) {
                                    LazyHolder.prepareTable(-993511513 * nodeData.widgetId, 1497652567);
                                }
                            }
                        }

                        if (actor.type * -1300290173 == 6) {
                            if (check == 8) {
                                throw new IllegalStateException();
                            }

                            label262: {
                                int animId;
                                // The animation is skipped only when both sequence ids are -1.
                                // Otherwise Priority.matchesConditions chooses the alternate id
                                // and else the main id; if the chosen id is -1, for example main
                                // -1 and conditions false, nothing runs.
                                if (-1 == actor.sequenceId * 1442885011) {
                                    if (check == 8) {
                                        break;
                                    }

                                    if (actor.alternateSequenceId * 275848073 == -1) {
                                        break label262;
                                    }

                                    if (check == 8) {
                                        break;
                                    }
                                }

                                if (Priority.matchesConditions(actor, 1853431036)) {
                                    if (check == 8) {
                                        throw new IllegalStateException();
                                    }

                                    animId = 275848073 * actor.alternateSequenceId;
                                } else {
                                    animId = 1442885011 * actor.sequenceId;
                                }

                                if (-1 != animId) {
                                    if (check == 8) {
                                        throw new IllegalStateException();
                                    }

                                    AnimationFrame animation = RestRequest.loadDefinition(animId, (byte)-87);
                                    // Without a maya frame, frameTime collects elapsed cycles, and
                                    // each loop pass subtracts the current frame's length and
                                    // steps frameIndex until the remaining time fits in a frame;
                                    // markSelected runs after every step as the loop's update
                                    // clause.
                                    if (!animation.hasMayaFrame(1458265140)) {
                                        if (check == 8) {
                                            throw new IllegalStateException();
                                        }

                                        actor.frameTime += -240019647 * client.elapsedCycles;

                                        for(; actor.frameTime * 1288930983 > animation.frameLengths[380104199 * actor.frameIndex]; GameRenderer.markSelected(actor, (byte)2)) {
                                            if (check == 8) {
                                                throw new IllegalStateException();
                                            }

                                            actor.frameTime -= animation.frameLengths[actor.frameIndex * 380104199] * 638435607;
                                            actor.frameIndex -= 28434505;
                                            // Past the end of frameRefs, the index goes back by
                                            // frameStep; a result below 0 or still past the end is
                                            // reset to 0.
                                            if (380104199 * actor.frameIndex >= animation.frameRefs.length) {
                                                if (check == 8) {
                                                    throw new IllegalStateException();
                                                }

                                                actor.frameIndex -= animation.frameStep * -258050851;
                                                if (380104199 * actor.frameIndex >= 0) {
                                                    if (check == 8) {
                                                        throw new IllegalStateException();
                                                    }

                                                    if (actor.frameIndex * 380104199 >= animation.frameRefs.length) {
                                                        actor.frameIndex = 0;
                                                    }
                                                } else {
                                                    actor.frameIndex = 0;
                                                }
                                            }
                                        }
                                    } else {
                                        // With a maya frame, frameIndex counts elapsed cycles
                                        // directly against getDurationTicks, wraps back by
                                        // frameStep by the same rule, and markSelected is called
                                        // once afterwards.
                                        actor.frameIndex += client.elapsedCycles * 1678002593;
                                        int frameLimit = animation.getDurationTicks((short)-26735);
                                        if (380104199 * actor.frameIndex >= frameLimit) {
                                            actor.frameIndex -= animation.frameStep * -258050851;
                                            if (380104199 * actor.frameIndex >= 0) {
                                                if (check == 8) {
                                                    break;
                                                }

                                                if (actor.frameIndex * 380104199 >= frameLimit) {
                                                    actor.frameIndex = 0;
                                                }
                                            } else {
                                                actor.frameIndex = 0;
                                            }
                                        }

                                        GameRenderer.markSelected(actor, (byte)2);
                                    }
                                }
                            }

                            if (-1100893573 * actor.packedOffsets != 0) {
                                if (check == 8) {
                                    break;
                                }

                                // Rotation applies only to actors without ignoreChecks and with a
                                // non-zero packedOffsets.
                                if (!actor.ignoreChecks) {
                                    if (check == 8) {
                                        throw new IllegalStateException();
                                    }

                                    // high and low 16 bits hold the per-cycle step for each offset
                                    int stepX = actor.packedOffsets * -1100893573 >> 16;
                                    // Shifting left then right by 16 sign-extends the low half, so
                                    // a low half of 0xFFFF gives a step of -1, not 65535.
                                    int stepY = -1100893573 * actor.packedOffsets << 16 >> 16;
                                    int deltaX = stepX * (client.elapsedCycles * -1768378009);
                                    int deltaY = stepY * (client.elapsedCycles * -1768378009);
                                    // The & 2047 keeps each angle in 0..2047; for example an angle
                                    // of 2040 plus a delta of 10 gives 2050, which wraps to 2.
                                    actor.modelAngleX = -747184197 * (deltaX + -1670967949 * actor.modelAngleX & 2047);
                                    actor.modelAngleY = (deltaY + actor.modelAngleY * -1139997191 & 2047) * -1141461943;
                                    GameRenderer.markSelected(actor, (byte)2);
                                }
                            }
                        }
                    }
                }
            }

        } catch (RuntimeException e) {
            // Any runtime failure is rethrown through Mode3.wrapError with a short tag string
            // naming the method.
            throw Mode3.wrapError(e, "vw.nc(" + ')');
        }
    }

    public static int sequence;
    public static final String VERSION_FILE = "version.dat";

    /**
     * The constructor always throws, so the class is only used through its static members.
     */
    GameConstants() throws Throwable {
        throw new Error();
    }
}
