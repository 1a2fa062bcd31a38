/*
 * Defines seven Rotation constants, each holding its ordinal in a scaled index field, next to
 * static helpers for a script-driven client. A widget's client script is interpreted word by word
 * into one integer. Widget-tree opcodes create, copy, delete, search and select children. They
 * take operands from ScriptState.intStack, using WorldMapElement.updateCounter as its pointer, and
 * keep the chosen widget in ElementType2.lastItem or ScriptState.activeWidget. Other helpers map
 * elapsed time through easing curves, transform a local coordinate inside an 8x8 block and set
 * client flags. Every static method passes any RuntimeException it catches to Mode3.wrapError with
 * a short tag and throws the result.
 */
package unnamed;

public class Rotation {
    public static final int MAX_ITERATIONS = 38;
    static EntityKind activeScene;
    /**
     * ROT_1 is built by its own initialiser. This constant and ROT_2 to ROT_6 are assigned in the
     * static block, and because they are final each must be assigned exactly once there.
     */
    public static final Rotation ROT_0;
    public static final Rotation ROT_1 = new Rotation(1);
    public static final Rotation ROT_2;
    public static final Rotation ROT_3;
    public static final Rotation ROT_4;
    public static final Rotation ROT_5;
    public static final Rotation ROT_6;
    public static final int DEFAULT_FLAG = 1;
    public static final int BASE_OFFSET = 1792;
    /**
     * Receives the constructor argument multiplied by -538162867 with int wrap-around, so it holds
     * that product rather than the plain ordinal 0 to 6.
     */
    public final int index;
    public static int[] lookupTable = null;
    public static final int FACE_COUNT = 7;

    static {
        // Static initialisation runs in textual order, so ROT_1 already exists when this block
        // runs. The constants here are created in ascending order and none depends on another.
        ROT_0 = new Rotation(0);
        ROT_2 = new Rotation(2);
        ROT_3 = new Rotation(3);
        ROT_4 = new Rotation(4);
        ROT_5 = new Rotation(5);
        ROT_6 = new Rotation(6);
    }

    // Runs one of the widget's client scripts; -1 when it fails, -2 when there is no such script.
    static final int evaluateScript(Actor3 component, int scriptIndex, int guard) {
        // A null scripts array gives -2 before guard is tested, and a scriptIndex at or beyond the
        // array length gives -2 after it. Inside the inner try, every failure becomes -1: a guard
        // other than 714230366, a negative scriptIndex, reading past the program's end, or a null
        // container. Only the guard test just below and a null component sit in the outer try
        // alone; there the exception is wrapped and thrown instead.
        try {
            if (null != component.scripts) {
                if (guard != 714230366) {
                    throw new IllegalStateException();
                }
                if (scriptIndex < component.scripts.length) {
                    try {
                        // Each program is a flat int array read through the cursor i: an opcode
                        // word, then the operand words that opcode consumes. Opcode 0 returns the
                        // accumulator. A program without a 0 runs past its end, and the catch
                        // turns that into -1.
                        int[] scripts = component.scripts[scriptIndex];
                        // value is the accumulator. numScripts holds the operator waiting for the
                        // next operand: 0 add, 1 subtract, 2 divide, 3 multiply. It starts as add,
                        // so the first operand is added to 0.
                        int value = 0;
                        int i = 0;
                        int numScripts = 0;
                        while (true) {
                            int k = scripts[i++];
                            // operand and nextOperator are reset for every opcode. An opcode that
                            // matches none of the cases below consumes no extra words and acts as
                            // an operand of 0.
                            int operand = 0;
                            int nextOperator = 0;
                            if (0 == k) {
                                if (guard != 714230366) {
                                    throw new IllegalStateException();
                                }
                                return value;
                            }
                            // Opcodes 1, 2 and 3 each consume one word, a skill index. They read
                            // client.statLevels, client.statBoosts or client.statBases at that
                            // index.
                            if (1 == k) {
                                if (guard != 714230366) {
                                    throw new IllegalStateException();
                                }
                                operand = client.statLevels[scripts[i++]];
                            }
                            if (2 == k) {
                                if (guard != 714230366) {
                                    throw new IllegalStateException();
                                }
                                operand = client.statBoosts[scripts[i++]];
                            }
                            if (k == 3) {
                                operand = client.statBases[scripts[i++]];
                            }
                            countItems: {
                                if (4 == k) {
                                    if (guard != 714230366) {
                                        throw new IllegalStateException();
                                    }
                                    // Opcode 4 consumes three words: two halves combined as (high
                                    // << 16) + low into a container id, then an item id. The
                                    // container is fetched before the item id is examined. Item id
                                    // -1, or a members-only item on a client without membersOnly,
                                    // leaves the operand at 0.
                                    final Actor3 container = PairNode.sharedTable.getGroup((scripts[i++] << 16) + scripts[i++], -456312391);
                                    final int itemId = scripts[i++];
                                    if (itemId != -1) {
                                        if (guard != 714230366) {
                                            throw new IllegalStateException();
                                        }
                                        if (GameConfig.get(itemId).membersOnly) {
                                            if (!client.membersOnly) {
                                                break countItems;
                                            }
                                            if (guard != 714230366) {
                                                throw new IllegalStateException();
                                            }
                                        }
                                        // A slot matches when its id equals itemId + 1, and the
                                        // amounts of every matching slot are summed. Example: item
                                        // 995 held in slots 2 and 5, whose ids are 996, with
                                        // amounts 10 and 3 gives 13.
                                        for (int j = 0; j < container.ids.length; ++j) {
                                            if (itemId + 1 == container.ids[j]) {
                                                operand += container.amounts[j];
                                            }
                                        }
                                    }
                                }
                            }
                            if (k == 5) {
                                if (guard != 714230366) {
                                    throw new IllegalStateException();
                                }
                                // Opcode 5 consumes one word, an index into PackedBits.data, and
                                // uses that entry unchanged.
                                operand = PackedBits.data[scripts[i++]];
                            }
                            if (k == 6) {
                                if (guard != 714230366) {
                                    throw new IllegalStateException();
                                }
                                // Opcode 6 indexes MathTables.XP_TABLE one below the boosted
                                // level, so a level of 1 reads entry 0. A level of 0 would index
                                // -1, and the catch would end the script with -1.
                                operand = MathTables.XP_TABLE[client.statBoosts[scripts[i++]] - 1];
                            }
                            if (7 == k) {
                                // Opcode 7 multiplies a PackedBits.data entry by 100 and divides
                                // by 46875 with int truncation. Example: 93750 gives 200, and
                                // 46874 gives 99. Entries above 21474836 overflow the
                                // multiplication before the division.
                                operand = PackedBits.data[scripts[i++]] * 100 / 46875;
                            }
                            // Opcodes 8, 11 and 12 take no operand words. Each reads a single
                            // field, the local player's combatLevel, client.runEnergy or
                            // client.spawnY, through a fixed multiplier.
                            if (8 == k) {
                                if (guard != 714230366) {
                                    throw new IllegalStateException();
                                }
                                operand = -1200807265 * Constants.localPlayer.combatLevel;
                            }
                            if (9 == k) {
                                if (guard != 714230366) {
                                    throw new IllegalStateException();
                                }
                                // Opcode 9 takes no words. It sums client.statBoosts over those of
                                // the first 25 skill slots whose MathTables.FLAG_TABLE entry is
                                // true.
                                for (int l = 0; l < 25; ++l) {
                                    if (MathTables.FLAG_TABLE[l]) {
                                        operand += client.statBoosts[l];
                                    }
                                }
                            }
                            findItem: {
                                if (10 == k) {
                                    if (guard != 714230366) {
                                        throw new IllegalStateException();
                                    }
                                    // Opcode 10 consumes the same three words as opcode 4 but only
                                    // tests presence. Any slot holding itemId + 1 sets the operand
                                    // to 999999999 and stops the scan. Otherwise the operand stays
                                    // 0, which is also the result for item -1 or for a
                                    // members-only item on a non-members client.
                                    final Actor3 container = PairNode.sharedTable.getGroup((scripts[i++] << 16) + scripts[i++], 2109614627);
                                    final int itemId = scripts[i++];
                                    if (-1 != itemId) {
                                        if (guard != 714230366) {
                                            throw new IllegalStateException();
                                        }
                                        if (GameConfig.get(itemId).membersOnly) {
                                            if (guard != 714230366) {
                                                throw new IllegalStateException();
                                            }
                                            if (!client.membersOnly) {
                                                break findItem;
                                            }
                                        }
                                        for (int j = 0; j < container.ids.length; ++j) {
                                            if (guard != 714230366) {
                                                throw new IllegalStateException();
                                            }
                                            if (1 + itemId == container.ids[j]) {
                                                if (guard != 714230366) {
                                                    throw new IllegalStateException();
                                                }
                                                operand = 999999999;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            if (11 == k) {
                                if (guard != 714230366) {
                                    throw new IllegalStateException();
                                }
                                operand = client.runEnergy * -511477413;
                            }
                            if (12 == k) {
                                if (guard != 714230366) {
                                    throw new IllegalStateException();
                                }
                                operand = 532890461 * client.spawnY;
                            }
                            if (k == 13) {
                                int bit;
                                // Opcode 13 consumes a PackedBits.data index and a bit number, and
                                // yields 1 when that bit is set. Java masks the shift count to its
                                // low five bits, so bit 33 tests the same bit as bit 1. Example:
                                // an entry of 6 gives 1 for bit 2 and 0 for bit 0.
                                if ((PackedBits.data[scripts[i++]] & 1 << scripts[i++]) != 0) {
                                    if (guard != 714230366) {
                                        throw new IllegalStateException();
                                    }
                                    bit = 1;
                                } else {
                                    bit = 0;
                                }
                                operand = bit;
                            }
                            if (14 == k) {
                                if (guard != 714230366) {
                                    throw new IllegalStateException();
                                }
                                // Opcode 14 consumes one word and takes whatever
                                // AnimationFrame.readPackedBits returns for it.
                                operand = AnimationFrame.readPackedBits(scripts[i++], -2081052599);
                            }
                            if (15 == k) {
                                if (guard != 714230366) {
                                    throw new IllegalStateException();
                                }
                                // Opcodes 15, 16 and 17 set no operand. They choose subtract,
                                // divide or multiply for the next operand instead of applying
                                // anything now.
                                nextOperator = 1;
                            }
                            if (k == 16) {
                                if (guard != 714230366) {
                                    throw new IllegalStateException();
                                }
                                nextOperator = 2;
                            }
                            if (17 == k) {
                                if (guard != 714230366) {
                                    throw new IllegalStateException();
                                }
                                nextOperator = 3;
                            }
                            if (18 == k) {
                                if (guard != 714230366) {
                                    throw new IllegalStateException();
                                }
                                // Opcodes 18 and 19 take the player's x or y through its
                                // multiplier and shift the product right by 7. This is a divide by
                                // 128 rounding toward negative infinity. The scene base from
                                // AsyncLoader.scene is then added. The shift binds after the
                                // multiplication, so it applies to the product, not to the raw
                                // field.
                                operand = (-678502515 * Constants.localPlayer.x >> 7) + -793021063 * AsyncLoader.scene.baseX;
                            }
                            if (k == 19) {
                                operand = AsyncLoader.scene.baseY * -1567916071 + (502098815 * Constants.localPlayer.y >> 7);
                            }
                            if (20 == k) {
                                if (guard != 714230366) {
                                    throw new IllegalStateException();
                                }
                                // Opcode 20 uses its next word directly as the operand, which is
                                // how literals such as divisors enter a program.
                                operand = scripts[i++];
                            }
                            // Only opcodes that set no operator reach this step. The operand is
                            // folded into value with the pending operator, and the operator
                            // returns to add. Example: with statBases[5] = 40, the program [3, 5,
                            // 16, 20, 2, 0] adds 40, selects divide, divides by 2 and returns 20.
                            if (nextOperator == 0) {
                                if (guard != 714230366) {
                                    throw new IllegalStateException();
                                }
                                if (0 == numScripts) {
                                    value += operand;
                                }
                                if (numScripts == 1) {
                                    if (guard != 714230366) {
                                        throw new IllegalStateException();
                                    }
                                    value -= operand;
                                }
                                // Division by zero is skipped, leaving value unchanged, but the
                                // operator still resets to add below. Integer division truncates
                                // toward zero, so -7 / 2 gives -3.
                                if (2 == numScripts && 0 != operand) {
                                    value /= operand;
                                }
                                // An unmatched opcode while multiply is pending multiplies by its
                                // zero operand, which clears value.
                                if (numScripts == 3) {
                                    if (guard != 714230366) {
                                        throw new IllegalStateException();
                                    }
                                    value *= operand;
                                }
                                numScripts = 0;
                                continue;
                            }
                            // An operator opcode only records its choice. The operand of that
                            // step, which is always 0, is dropped.
                            numScripts = nextOperator;
                        }
                    } catch (Exception ex) {
                        // Any Exception raised while the program runs becomes -1 rather than
                        // propagating, including the IllegalStateException from a wrong guard.
                        return -1;
                    }
                }
            }
            return -2;
        } catch (RuntimeException runtimeException) {
            // Failures outside the inner try go to Mode3.wrapError with the tag hy.mj(), and
            // whatever it returns is thrown.
            throw Mode3.wrapError(runtimeException, "hy.mj(" + ')');
        }
    }

    /**
     * Runs widget-tree script opcodes. It returns 1 when this method handled the opcode and 2 when
     * it did not. useAlternate picks which selection register is read and written:
     * ElementType2.lastItem when true, ScriptState.activeWidget when false.
     */
    static int executeOpcode(final int opcode, final ScriptDefinition scriptContext, final boolean useAlternate, final byte guard) {
        // Branches that take operands first adjust the shared pointer
        // WorldMapElement.updateCounter, then read consecutive ScriptState.intStack words at the
        // adjusted position. Branches that produce a number write it one slot below the adjusted
        // pointer. Wherever guard is tested, it must be negative or IllegalStateException is
        // thrown. Like any other RuntimeException here, that exception reaches the final catch and
        // is wrapped.
        try {
            if (100 == opcode) {
                if (guard >= 0) {
                    throw new IllegalStateException();
                }
                WorldMapElement.updateCounter -= -1144621572;
                // Opcode 100 takes four words: the parent id, the child kind, the slot, and a flag
                // that is true when non-zero.
                final int parentId = ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter];
                final int childKind = ScriptState.intStack[1 + -1396170113 * WorldMapElement.updateCounter];
                final int childSlot = ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter + 2];
                final boolean hasFlag = 0 != ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter + 3];
                if (hasFlag) {
                    if (guard >= 0) {
                        throw new IllegalStateException();
                    }
                }
                final boolean attachFlag = hasFlag;
                final Actor3 component = PairNode.sharedTable.getGroup(parentId, -818028881);
                // Only a parent whose type, read through its multiplier, is 0 accepts created
                // children; any other type throws. A parentId that resolves to no widget fails
                // with a NullPointerException here, which the outer catch wraps.
                if (component.type * -1300290173 != 0) {
                    if (guard >= 0) {
                        throw new IllegalStateException();
                    }
                    throw new RuntimeException("");
                } else {
                    // SlotTable.attachChild gets the parent, slot, flag and script context before
                    // component.children is written. Whatever it does to the parent is therefore
                    // in place before the store at the end of this branch.
                    SlotTable.attachChild(component, childSlot, attachFlag, scriptContext, -1572709672);
                    final Actor3 widget = new Actor3();
                    widget.type = childKind * 1317867819;
                    // The nested assignment copies the parent's id into widget.id, then stores
                    // that same id through the parentId multiplier. A created child therefore
                    // carries its parent's id, which opcode 101 relies on when it looks up the
                    // parent by current.id.
                    widget.parentId = (widget.id = component.id * 1) * 1419641371;
                    widget.childIndex = childSlot * 814750319;
                    widget.dirty = true;
                    // Kind 12 widgets also get GameState2.initConnectionHandlers. Opcodes 105, 106
                    // and 107 apply the same rule to the widgets they create.
                    if (childKind == 12) {
                        if (guard >= 0) {
                            throw new IllegalStateException();
                        }
                        GameState2.initConnectionHandlers(widget, (byte) -12);
                    }
                    component.children[childSlot] = widget;
                    // The new child becomes the selection in the register useAlternate picks, so
                    // the next opcode reading that register treats it as current.
                    if (useAlternate) {
                        if (guard >= 0) {
                            throw new IllegalStateException();
                        }
                        ElementType2.lastItem = widget;
                    } else {
                        ScriptState.activeWidget = widget;
                    }
                    // GameRenderer.markSelected is called on the affected widget after every tree
                    // change in opcodes 100, 101, 102, 105, 106 and 107.
                    GameRenderer.markSelected(component, (byte) 2);
                    return 1;
                }
            } else if (opcode == 101) {
                // Opcode 101 takes no words and removes the current selection from its parent
                // through GridCleaner.removeLinked. The parent is found by current.id, which
                // equals the parent's id for created children. With nothing selected, the field
                // access throws and the catch wraps it.
                final Actor3 current = useAlternate ? ElementType2.lastItem : ScriptState.activeWidget;
                final Actor3 parent = PairNode.sharedTable.getGroup(-1992961173 * current.id, 710189710);
                GridCleaner.removeLinked(current, parent, (byte) 0);
                GameRenderer.markSelected(parent, (byte) 2);
                return 1;
            } else {
                if (102 == opcode) {
                    if (guard >= 0) {
                        throw new IllegalStateException();
                    }
                    WorldMapElement.updateCounter -= -286155393;
                    // Opcode 102 takes one widget id and sets its children array to null,
                    // discarding all its children at once. Opcodes 208 and 210 treat a null array
                    // as having no children.
                    final int widgetId = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113];
                    final Actor3 widget = PairNode.sharedTable.getGroup(widgetId, 2130513632);
                    widget.children = null;
                    GameRenderer.markSelected(widget, (byte) 2);
                    return 1;
                }
                if (opcode == 105) {
                    WorldMapElement.updateCounter -= -858466179;
                    // Opcode 105 takes a parent id, a source slot and a target slot, and copies
                    // the child at the source slot into the target slot. The checks run in order:
                    // missing parent, negative source slot, missing child, then a child of type 0.
                    // Each failure throws. The child lookup itself runs before the slot sign is
                    // checked.
                    final int parentId = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113];
                    final int sourceSlot = ScriptState.intStack[1 + WorldMapElement.updateCounter * -1396170113];
                    final int targetSlot = ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter + 2];
                    final Actor3 parent = PairNode.sharedTable.getGroup(parentId, 404944474);
                    final Actor3 childWidget = PairNode.sharedTable.getFile(parentId, sourceSlot, 1475668069);
                    if (null == parent) {
                        if (guard >= 0) {
                            throw new IllegalStateException();
                        }
                        throw new RuntimeException("");
                    } else if (sourceSlot < 0) {
                        if (guard >= 0) {
                            throw new IllegalStateException();
                        }
                        throw new RuntimeException("");
                    } else if (null == childWidget) {
                        if (guard >= 0) {
                            throw new IllegalStateException();
                        }
                        throw new RuntimeException("");
                    } else if (childWidget.type * -1300290173 == 0) {
                        if (guard >= 0) {
                            throw new IllegalStateException();
                        }
                        throw new RuntimeException("");
                    } else {
                        SlotTable.attachChild(parent, targetSlot, true, scriptContext, -1584961523);
                        // When the source child's matchKey is not -1, the widget at that slot
                        // under the same parent is passed to FriendManager.clampBounds with the
                        // target slot.
                        if (-1 != childWidget.matchKey * -502912513) {
                            FriendManager.clampBounds(PairNode.sharedTable.getFile(parentId, childWidget.matchKey * -502912513, 2145951401), targetSlot, 1871163009);
                        }
                        // Only childIndex is reassigned on the copy. Every other field stays as
                        // the Actor3 copy constructor sets it.
                        final Actor3 copy = new Actor3(childWidget);
                        copy.childIndex = targetSlot * 814750319;
                        if (-1300290173 * childWidget.type == 12) {
                            GameState2.initConnectionHandlers(copy, (byte) 32);
                        }
                        parent.children[targetSlot] = copy;
                        if (useAlternate) {
                            if (guard >= 0) {
                                throw new IllegalStateException();
                            }
                            ElementType2.lastItem = copy;
                        } else {
                            ScriptState.activeWidget = copy;
                        }
                        GameRenderer.markSelected(parent, (byte) 2);
                        return 1;
                    }
                } else if (opcode == 106) {
                    // Opcode 106 reads a child kind and a slot. The new child goes under the
                    // selected widget's parent and is linked to the selected widget through
                    // matchKey = current.childIndex.
                    WorldMapElement.updateCounter -= -572310786;
                    final int childKind = ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter];
                    final int childSlot = ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter + 1];
                    final Actor3 current = useAlternate ? ElementType2.lastItem : ScriptState.activeWidget;
                    if (current == null) {
                        throw new RuntimeException("");
                    } else {
                        // The parent is looked up by current.parentId. Both current and that
                        // parent must be of type 0, otherwise a RuntimeException is thrown. A
                        // parent that cannot be found fails on the type read and is wrapped.
                        final Actor3 parent = PairNode.sharedTable.getGroup(-8451855 * current.parentId, -35668723);
                        if (current.type * -1300290173 != 0) {
                            if (guard >= 0) {
                                throw new IllegalStateException();
                            }
                            throw new RuntimeException("");
                        } else if (0 != -1300290173 * parent.type) {
                            if (guard >= 0) {
                                throw new IllegalStateException();
                            }
                            throw new RuntimeException();
                        } else {
                            SlotTable.attachChild(parent, childSlot, true, scriptContext, -1443083035);
                            // FriendManager.clampBounds is applied to the widget the new child
                            // will link to, with the new slot, before the child is created.
                            FriendManager.clampBounds(current, childSlot, 1989470914);
                            final Actor3 widget = new Actor3();
                            widget.type = 1317867819 * childKind;
                            widget.parentId = (widget.id = parent.id * 1) * 1419641371;
                            // matchKey records the slot of the widget being linked to. Opcodes
                            // 204, 206, 207 and 208 compare against it to find that widget or its
                            // linked children.
                            widget.matchKey = current.childIndex * 1265239409;
                            widget.childIndex = 814750319 * childSlot;
                            widget.dirty = true;
                            if (childKind == 12) {
                                GameState2.initConnectionHandlers(widget, (byte) -19);
                            }
                            parent.children[childSlot] = widget;
                            if (useAlternate) {
                                if (guard >= 0) {
                                    throw new IllegalStateException();
                                }
                                ElementType2.lastItem = widget;
                            } else {
                                ScriptState.activeWidget = widget;
                            }
                            GameRenderer.markSelected(parent, (byte) 2);
                            return 1;
                        }
                    }
                } else if (opcode == 107) {
                    WorldMapElement.updateCounter -= -572310786;
                    final int childKind = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113];
                    final int childSlot = ScriptState.intStack[1 + -1396170113 * WorldMapElement.updateCounter];
                    Actor3 selected;
                    if (useAlternate) {
                        if (guard >= 0) {
                            throw new IllegalStateException();
                        }
                        selected = ElementType2.lastItem;
                    } else {
                        selected = ScriptState.activeWidget;
                    }
                    final Actor3 current = selected;
                    if (current == null) {
                        if (guard >= 0) {
                            throw new IllegalStateException();
                        }
                        throw new RuntimeException("");
                    } else {
                        // Opcode 107 takes a child kind and a slot as 106 does, but links the new
                        // child to the widget the current selection links to. owner is found by
                        // current's parentId and matchKey, and parent is owner's parent. Example:
                        // if current links to slot 3, the new child also gets the link to slot 3
                        // and so becomes a sibling of current.
                        final Actor3 owner = PairNode.sharedTable.getFile(current.parentId * -8451855, -502912513 * current.matchKey, 686590967);
                        final Actor3 parent = PairNode.sharedTable.getGroup(owner.parentId * -8451855, 1847115097);
                        // owner and parent must both be of type 0. A current whose owner cannot be
                        // resolved fails on owner.parentId, and the catch wraps it.
                        if (0 != -1300290173 * owner.type) {
                            if (guard >= 0) {
                                throw new IllegalStateException();
                            }
                            throw new RuntimeException("");
                        } else if (0 != parent.type * -1300290173) {
                            if (guard >= 0) {
                                throw new IllegalStateException();
                            }
                            throw new RuntimeException();
                        } else {
                            SlotTable.attachChild(parent, childSlot, true, scriptContext, -1015517624);
                            FriendManager.clampBounds(owner, childSlot, 1326650636);
                            final Actor3 widget = new Actor3();
                            widget.type = childKind * 1317867819;
                            widget.parentId = (widget.id = 1 * parent.id) * 1419641371;
                            widget.matchKey = 1265239409 * owner.childIndex;
                            widget.childIndex = 814750319 * childSlot;
                            widget.dirty = true;
                            if (childKind == 12) {
                                if (guard >= 0) {
                                    throw new IllegalStateException();
                                }
                                GameState2.initConnectionHandlers(widget, (byte) -67);
                            }
                            parent.children[childSlot] = widget;
                            if (useAlternate) {
                                ElementType2.lastItem = widget;
                            } else {
                                ScriptState.activeWidget = widget;
                            }
                            GameRenderer.markSelected(parent, (byte) 2);
                            return 1;
                        }
                    }
                } else if (opcode == 200) {
                    WorldMapElement.updateCounter -= -572310786;
                    // Opcode 200 takes a parent id and a slot and selects the child at that slot.
                    // Slot -1 selects nothing by passing null to AccessChecks.setTargetWidget.
                    final int parentId = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113];
                    final int childSlot = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113 + 1];
                    Actor3 found;
                    if (-1 != childSlot) {
                        if (guard >= 0) {
                            throw new IllegalStateException();
                        }
                        found = PairNode.sharedTable.getFile(parentId, childSlot, 955697174);
                    } else {
                        found = null;
                    }
                    final Actor3 target = found;
                    AccessChecks.setTargetWidget(target, useAlternate, -1411940473);
                    return 1;
                } else if (opcode == 201) {
                    if (guard >= 0) {
                        throw new IllegalStateException();
                    }
                    WorldMapElement.updateCounter -= -286155393;
                    // Opcode 201 takes one widget id and selects that widget directly through
                    // getGroup.
                    final int widgetId = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113];
                    AccessChecks.setTargetWidget(PairNode.sharedTable.getGroup(widgetId, -300380030), useAlternate, -2028256012);
                    return 1;
                } else if (opcode == 204) {
                    if (guard >= 0) {
                        throw new IllegalStateException();
                    } else {
                        // Opcode 204 takes no words and selects the widget the current one links
                        // to, found by current's parentId and matchKey. With no selection it
                        // passes null.
                        Actor3 selected;
                        if (useAlternate) {
                            if (guard >= 0) {
                                throw new IllegalStateException();
                            }
                            selected = ElementType2.lastItem;
                        } else {
                            selected = ScriptState.activeWidget;
                        }
                        final Actor3 current = selected;
                        Actor3 found;
                        if (null != current) {
                            if (guard >= 0) {
                                throw new IllegalStateException();
                            }
                            found = PairNode.sharedTable.getFile(current.parentId * -8451855, current.matchKey * -502912513, 1593671407);
                        } else {
                            found = null;
                        }
                        final Actor3 target = found;
                        AccessChecks.setTargetWidget(target, useAlternate, -1430199895);
                        return 1;
                    }
                } else if (opcode == 205) {
                    if (guard >= 0) {
                        throw new IllegalStateException();
                    } else {
                        // Opcode 205 selects the parent of the current selection, or passes null
                        // when nothing is selected.
                        Actor3 selected;
                        if (useAlternate) {
                            if (guard >= 0) {
                                throw new IllegalStateException();
                            }
                            selected = ElementType2.lastItem;
                        } else {
                            selected = ScriptState.activeWidget;
                        }
                        final Actor3 current = selected;
                        Actor3 found;
                        if (current != null) {
                            if (guard >= 0) {
                                throw new IllegalStateException();
                            }
                            found = PairNode.sharedTable.getGroup(-8451855 * current.parentId, 1332967155);
                        } else {
                            found = null;
                        }
                        final Actor3 target = found;
                        AccessChecks.setTargetWidget(target, useAlternate, 2024925208);
                        return 1;
                    }
                } else if (opcode == 206) {
                    // Opcode 206 selects the next later sibling that shares current's matchKey.
                    // Without a selection, or when current's childIndex is -1, it writes 0 to the
                    // int stack and leaves both selection registers untouched. Otherwise the scan
                    // result is passed on, possibly null.
                    Actor3 selected;
                    if (useAlternate) {
                        if (guard >= 0) {
                            throw new IllegalStateException();
                        }
                        selected = ElementType2.lastItem;
                    } else {
                        selected = ScriptState.activeWidget;
                    }
                    final Actor3 current = selected;
                    if (null == current) {
                        if (guard >= 0) {
                            throw new IllegalStateException();
                        }
                        ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
                        return 1;
                    } else if (current.childIndex * -64977777 == -1) {
                        if (guard >= 0) {
                            throw new IllegalStateException();
                        }
                        ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
                        return 1;
                    } else {
                        final Actor3 parent = PairNode.sharedTable.getGroup(current.parentId * -8451855, -512177836);
                        Actor3 sibling = null;
                        // The scan starts one slot past current and skips null slots. Example:
                        // current at slot 2 with matchKey 1, slot 3 empty, slot 4 with matchKey 0
                        // and slot 5 with matchKey 1 selects slot 5.
                        for (int slot = 1 + current.childIndex * -64977777; slot < parent.children.length; ++slot) {
                            if (guard >= 0) {
                                throw new IllegalStateException();
                            }
                            final Actor3 candidate = parent.children[slot];
                            if (candidate == null) {
                                if (guard >= 0) {
                                    throw new IllegalStateException();
                                }
                            } else if (-502912513 * current.matchKey == -502912513 * candidate.matchKey) {
                                if (guard >= 0) {
                                    throw new IllegalStateException();
                                }
                                sibling = candidate;
                                break;
                            }
                        }
                        AccessChecks.setTargetWidget(sibling, useAlternate, -311450978);
                        return 1;
                    }
                } else if (opcode == 207) {
                    if (guard >= 0) {
                        throw new IllegalStateException();
                    }
                    Actor3 selected;
                    if (useAlternate) {
                        if (guard >= 0) {
                            throw new IllegalStateException();
                        }
                        selected = ElementType2.lastItem;
                    } else {
                        selected = ScriptState.activeWidget;
                    }
                    final Actor3 current = selected;
                    if (current == null) {
                        if (guard >= 0) {
                            throw new IllegalStateException();
                        }
                        ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
                        return 1;
                    } else if (-64977777 * current.childIndex == -1) {
                        ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
                        return 1;
                    } else {
                        final Actor3 parent = PairNode.sharedTable.getGroup(current.parentId * -8451855, -900378463);
                        Actor3 sibling = null;
                        // Opcode 207 mirrors 206 by scanning down from the slot below current to
                        // slot 0, selecting the nearest earlier child with the same matchKey. With
                        // current at slot 0 the loop does not run, and null is passed on.
                        for (int slot = current.childIndex * -64977777 - 1; slot >= 0; --slot) {
                            if (guard >= 0) {
                                throw new IllegalStateException();
                            }
                            final Actor3 candidate = parent.children[slot];
                            if (candidate == null) {
                                if (guard >= 0) {
                                    throw new IllegalStateException();
                                }
                            } else if (-502912513 * candidate.matchKey == -502912513 * current.matchKey) {
                                if (guard >= 0) {
                                    throw new IllegalStateException();
                                }
                                sibling = candidate;
                                break;
                            }
                        }
                        AccessChecks.setTargetWidget(sibling, useAlternate, 1319830542);
                        return 1;
                    }
                } else if (opcode == 208) {
                    if (guard >= 0) {
                        throw new IllegalStateException();
                    }
                    Actor3 selected;
                    if (useAlternate) {
                        if (guard >= 0) {
                            throw new IllegalStateException();
                        }
                        selected = ElementType2.lastItem;
                    } else {
                        selected = ScriptState.activeWidget;
                    }
                    final Actor3 current = selected;
                    // Opcode 208 writes how many children of current's parent link to current,
                    // that is, whose matchKey equals current's childIndex. It writes 0 when
                    // nothing is selected, when current's type is not 0, or when the parent has no
                    // children array.
                    if (current == null) {
                        if (guard >= 0) {
                            throw new IllegalStateException();
                        }
                        ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
                        return 1;
                    } else if (0 != -1300290173 * current.type) {
                        if (guard >= 0) {
                            throw new IllegalStateException();
                        }
                        ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
                        return 1;
                    } else {
                        final Actor3 parent = PairNode.sharedTable.getGroup(current.parentId * -8451855, -1136009158);
                        if (null == parent.children) {
                            if (guard >= 0) {
                                throw new IllegalStateException();
                            }
                            ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
                            return 1;
                        } else {
                            int count = 0;
                            for (int slot = 0; slot < parent.children.length; ++slot) {
                                if (guard >= 0) {
                                    throw new IllegalStateException();
                                }
                                final Actor3 candidate = parent.children[slot];
                                if (null == candidate) {
                                    if (guard >= 0) {
                                        throw new IllegalStateException();
                                    }
                                } else if (current.childIndex * -64977777 == candidate.matchKey * -502912513) {
                                    if (guard >= 0) {
                                        throw new IllegalStateException();
                                    }
                                    ++count;
                                }
                            }
                            ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = count;
                            return 1;
                        }
                    }
                } else if (209 == opcode) {
                    if (guard >= 0) {
                        throw new IllegalStateException();
                    }
                    // Opcode 209 writes the selection's matchKey, or -1 when nothing is selected.
                    // The target stack slot is fixed before the selection is examined.
                    final Actor3 current = useAlternate ? ElementType2.lastItem : ScriptState.activeWidget;
                    final int[] intStack = ScriptState.intStack;
                    final int position = (WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1;
                    int matchKey;
                    if (null != current) {
                        if (guard >= 0) {
                            throw new IllegalStateException();
                        }
                        matchKey = -502912513 * current.matchKey;
                    } else {
                        matchKey = -1;
                    }
                    intStack[position] = matchKey;
                    return 1;
                } else if (210 == opcode) {
                    if (guard >= 0) {
                        throw new IllegalStateException();
                    } else {
                        // Opcode 210 searches a parent's children for the first child whose
                        // properties match up to two key and value pairs. The reads come in this
                        // order: second value id, first value id, second key, first key. The
                        // parent id is read last, after the defaults are built.
                        final int secondValueId = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
                        final int firstValueId = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
                        final Object secondValue = Font2.lookupText(secondValueId, (byte) 99);
                        final int secondKey = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
                        final Object firstValue = Font2.lookupText(firstValueId, (byte) 124);
                        final int firstKey = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
                        final ObjectDefinition3 load = ComponentMap.loadDefinition(firstKey, 1485771229);
                        // A default is the definition's name when isSpecial holds and its value
                        // otherwise, boxed as Integer. The second default is built only for a
                        // non-negative secondKey and stays null otherwise.
                        final Object firstDefault = load.isSpecial(1807582291) ? load.name : Integer.valueOf(1252663157 * load.value);
                        Object secondDefault = null;
                        if (secondKey >= 0) {
                            if (guard >= 0) {
                                throw new IllegalStateException();
                            }
                            final ObjectDefinition3 load2 = ComponentMap.loadDefinition(secondKey, 620835186);
                            Object fallback;
                            if (load2.isSpecial(-371136085)) {
                                if (guard >= 0) {
                                    throw new IllegalStateException();
                                }
                                fallback = load2.name;
                            } else {
                                fallback = load2.value * 1252663157;
                            }
                            secondDefault = fallback;
                        }
                        final Actor3 parent = PairNode.sharedTable.getGroup(ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113], 289788485);
                        Actor3 match = null;
                        if (parent != null) {
                            if (guard >= 0) {
                                throw new IllegalStateException();
                            }
                            if (null != parent.children) {
                                if (guard >= 0) {
                                    throw new IllegalStateException();
                                }
                                for (int slot = 0; slot < parent.children.length; slot++) {
                                    final Actor3 candidate = parent.children[slot];
                                    if (null != candidate) {
                                        // A negative key disables its test, so with both keys
                                        // negative the first non-null child is selected. The
                                        // comparison uses equals on the property object, so type
                                        // as well as content must match.
                                        if (firstKey >= 0) {
                                            if (guard >= 0) {
                                                throw new IllegalStateException();
                                            }
                                            if (!Actor3.getProperty(candidate, firstKey, firstDefault, 1796023896).equals(firstValue)) {
                                                if (guard >= 0) {
                                                    throw new IllegalStateException();
                                                }
                                                continue;
                                            }
                                        }
                                        if (secondKey >= 0) {
                                            if (guard >= 0) {
                                                throw new IllegalStateException();
                                            }
                                            if (!Actor3.getProperty(candidate, secondKey, secondDefault, 1961182207).equals(secondValue)) {
                                                if (guard >= 0) {
                                                    throw new IllegalStateException();
                                                }
                                                continue;
                                            }
                                        }
                                        // The first child passing both tests wins. If none passes,
                                        // or the parent or its children array is missing, null is
                                        // passed to setTargetWidget.
                                        match = candidate;
                                        break;
                                    }
                                    if (guard >= 0) {
                                        throw new IllegalStateException();
                                    }
                                }
                            }
                        }
                        final Actor3 target = match;
                        AccessChecks.setTargetWidget(target, useAlternate, 2070646742);
                        return 1;
                    }
                } else if (211 == opcode) {
                    if (guard >= 0) {
                        throw new IllegalStateException();
                    }
                    WorldMapElement.updateCounter -= -858466179;
                    // Opcode 211 takes a key, a widget id and a slot and hands them to
                    // ScriptState.scriptState.store. Only after store has run is
                    // scriptState.takeResult written to the int stack.
                    final int key = ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter];
                    final int widgetId = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113 + 1];
                    final Actor3 widget = PairNode.sharedTable.getGroup(widgetId, 802116433);
                    final int slot = ScriptState.intStack[2 + -1396170113 * WorldMapElement.updateCounter];
                    ScriptState.scriptState.store(key, widget, slot, 1067413133);
                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = ScriptState.scriptState.takeResult(421865772);
                    return 1;
                } else if (opcode == 212) {
                    if (guard >= 0) {
                        throw new IllegalStateException();
                    }
                    final int key = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
                    Actor3 selected;
                    if (useAlternate) {
                        if (guard >= 0) {
                            throw new IllegalStateException();
                        }
                        selected = ElementType2.lastItem;
                    } else {
                        selected = ScriptState.activeWidget;
                    }
                    final Actor3 current = selected;
                    // Opcode 212 stores the current selection under a key. A widget with
                    // childIndex -1 is stored as itself with slot -1; any other widget is stored
                    // as its parent plus its slot. With nothing selected, the childIndex read
                    // throws and is wrapped.
                    if (-64977777 * current.childIndex == -1) {
                        ScriptState.scriptState.store(key, current, -1, 810176466);
                    } else {
                        ScriptState.scriptState.store(key, PairNode.sharedTable.getGroup(-8451855 * current.parentId, -630259852), current.childIndex * -64977777, 1737879131);
                    }
                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = ScriptState.scriptState.takeResult(-1428634262);
                    return 1;
                } else if (opcode == 213) {
                    if (guard >= 0) {
                        throw new IllegalStateException();
                    }
                    // Opcode 213 selects whatever widget scriptState.getActiveWidget returns.
                    AccessChecks.setTargetWidget(ScriptState.scriptState.getActiveWidget((byte) 123), useAlternate, 1124482158);
                    return 1;
                } else if (opcode == 214) {
                    // Opcodes 214 and 215 take no words. 214 writes scriptState.getCount to the
                    // int stack. 215 writes String.valueOf of scriptState.getArgument to the
                    // string stack through SecureRandomProvider.stringStackPointer.
                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = ScriptState.scriptState.getCount(1057002095);
                    return 1;
                } else if (opcode == 215) {
                    ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = String.valueOf(ScriptState.scriptState.getArgument(-1704130733));
                    return 1;
                } else if (opcode == 216) {
                    if (guard >= 0) {
                        throw new IllegalStateException();
                    }
                    // Opcode 216 reads a text id, then a key. The key's definition supplies the
                    // default: its name when isSpecial holds, its value otherwise. storeObject
                    // receives the key, text and default before the result is written back.
                    final Object text = Font2.lookupText(ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113], (byte) 124);
                    final int key = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
                    final ObjectDefinition3 load3 = ComponentMap.loadDefinition(key, 1701792749);
                    Object fallback;
                    if (load3.isSpecial(29428530)) {
                        if (guard >= 0) {
                            throw new IllegalStateException();
                        }
                        fallback = load3.name;
                    } else {
                        fallback = 1252663157 * load3.value;
                    }
                    final Object defaultValue = fallback;
                    ScriptState.scriptState.storeObject(key, text, defaultValue, 927865376);
                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = ScriptState.scriptState.takeResult(-1805466902);
                    return 1;
                } else {
                    // Any other opcode returns 2 without touching either stack or either selection
                    // register.
                    return 2;
                }
            }
        } catch (RuntimeException runtimeException) {
            throw Mode3.wrapError(runtimeException, "hy.am(" + ')');
        }
    }

    /**
     * Sets client.quitRequested only when client.clientState, read through its multiplier, is 1
     * and guard is 1693277972. A different guard in that state returns without setting it, and any
     * other state does nothing.
     */
    static void applyQuitFlag(final int guard) {
        try {
            if (client.clientState * 2004291747 == 1) {
                if (guard != 1693277972) {
                    return;
                }
                client.quitRequested = true;
            }
        } catch (RuntimeException runtimeException) {
            throw Mode3.wrapError(runtimeException, "hy.pj(" + ')');
        }
    }

    // Maps elapsed / duration through the easing curve chosen by the type.
    public static double computeEasing(final long elapsed, final long duration, final Easing objectType, final int guard) {
        // A duration of 0 or less jumps straight to the end. Otherwise the ratio is computed in
        // float, about seven significant digits, and passed to ChatLines.clamp with bounds 0 and
        // 1. The next test returns exactly 0.0 or 1.0 at or beyond those bounds. Every curve is
        // therefore pinned to its endpoints, including exponential ones that would otherwise give
        // about 0.001 at the start.
        try {
            double rawProgress;
            if (duration > 0L) {
                rawProgress = ChatLines.clamp(0.0f, 1.0f, (float) elapsed / duration, 734747258);
            } else {
                rawProgress = 1.0;
            }
            final double progress = rawProgress;
            if (progress <= 0.0 || progress >= 1.0) {
                return (progress <= 0.0) ? 0.0 : 1.0;
            }
            // The type is read through its multiplier. Types 1 to 27 pick a curve in groups of
            // three (in, out, in-out), and any other value falls to the linear default. In cases
            // 6, 15, 18 and 24, a guard of -286155393 throws on the first half; no other case
            // tests guard.
            switch (511940993 * objectType.type) {
                case 1: {
                    // Sine curves: at progress 0.5, case 1 gives about 0.293, case 2 about 0.707
                    // and case 3 exactly 0.5.
                    return 1.0 - Math.cos(progress * 3.141592653589793 / 2.0);
                }
                case 2: {
                    return Math.sin(progress * 3.141592653589793 / 2.0);
                }
                case 3: {
                    return -(Math.cos(3.141592653589793 * progress) - 1.0) / 2.0;
                }
                case 4: {
                    // Power curves 4 to 15 use exponents 2 to 5. At progress 0.5, case 4 gives
                    // 0.25 and case 5 gives 0.75.
                    return progress * progress;
                }
                case 5: {
                    return 1.0 - (1.0 - progress) * (1.0 - progress);
                }
                case 6: {
                    double result;
                    if (progress < 0.5) {
                        if (guard == -286155393) {
                            throw new IllegalStateException();
                        }
                        // The in-out power curves join two halves at 0.5, where both halves give
                        // 0.5. Case 6 at 0.25 gives 2 × 0.0625 = 0.125, and at 0.75 gives 1 − 0.5²
                        // / 2 = 0.875.
                        result = progress * (2.0 * progress);
                    } else {
                        result = 1.0 - Math.pow(2.0 + -2.0 * progress, 2.0) / 2.0;
                    }
                    return result;
                }
                case 7: {
                    return progress * (progress * progress);
                }
                case 8: {
                    return 1.0 - Math.pow(1.0 - progress, 3.0);
                }
                case 9: {
                    double result;
                    if (progress < 0.5) {
                        // Case 9 at 0.25 gives 4 × 0.015625 = 0.0625.
                        result = progress * (progress * 4.0 * progress);
                    } else {
                        result = 1.0 - Math.pow(2.0 + -2.0 * progress, 3.0) / 2.0;
                    }
                    return result;
                }
                case 10: {
                    return progress * (progress * progress * progress);
                }
                case 11: {
                    return 1.0 - Math.pow(1.0 - progress, 4.0);
                }
                case 12: {
                    double result;
                    if (progress < 0.5) {
                        result = progress * (progress * 8.0) * progress * progress;
                    } else {
                        result = 1.0 - Math.pow(-2.0 * progress + 2.0, 4.0) / 2.0;
                    }
                    return result;
                }
                case 13: {
                    return progress * (progress * progress * progress * progress);
                }
                case 14: {
                    return 1.0 - Math.pow(1.0 - progress, 5.0);
                }
                case 15: {
                    double result;
                    if (progress < 0.5) {
                        if (guard == -286155393) {
                            throw new IllegalStateException();
                        }
                        result = progress * (progress * (progress * (16.0 * progress)) * progress);
                    } else {
                        result = 1.0 - Math.pow(2.0 + -2.0 * progress, 5.0) / 2.0;
                    }
                    return result;
                }
                case 16: {
                    // Exponential curves: at 0.5, case 16 gives 2^-5 = 0.03125 and case 17 gives 1
                    // − 0.03125 = 0.96875.
                    return Math.pow(2.0, 10.0 * progress - 10.0);
                }
                case 17: {
                    return 1.0 - Math.pow(2.0, progress * -10.0);
                }
                case 18: {
                    double result;
                    if (progress < 0.5) {
                        if (guard == -286155393) {
                            throw new IllegalStateException();
                        }
                        // Case 18 at 0.25 gives 2^-5 / 2 = 0.015625.
                        result = Math.pow(2.0, 20.0 * progress - 10.0) / 2.0;
                    } else {
                        result = (2.0 - Math.pow(2.0, progress * -20.0 + 10.0)) / 2.0;
                    }
                    return result;
                }
                case 19: {
                    // Circular curves: at 0.5, case 19 gives 1 − √0.75, about 0.134, and case 20
                    // gives √0.75, about 0.866.
                    return 1.0 - Math.sqrt(1.0 - Math.pow(progress, 2.0));
                }
                case 20: {
                    return Math.sqrt(1.0 - Math.pow(progress - 1.0, 2.0));
                }
                case 21: {
                    final double result;
                    if (progress < 0.5) {
                        result = (1.0 - Math.sqrt(1.0 - Math.pow(progress * 2.0, 2.0))) / 2.0;
                    } else {
                        result = (Math.sqrt(1.0 - Math.pow(-2.0 * progress + 2.0, 2.0)) + 1.0) / 2.0;
                    }
                    return result;
                }
                case 22: {
                    final double overshoot = 1.70158;
                    final double scaledOvershoot = 2.70158;
                    // Back curves leave the 0 to 1 range. Case 22 is 2.70158p³ − 1.70158p², which
                    // at 0.2 is about −0.046. Case 23 at 0.8 is about 1.046.
                    return progress * (progress * (2.70158 * progress)) - progress * 1.70158 * progress;
                }
                case 23: {
                    final double overshoot = 1.70158;
                    final double scaledOvershoot = 2.70158;
                    return 1.0 + 2.70158 * Math.pow(progress - 1.0, 3.0) + 1.70158 * Math.pow(progress - 1.0, 2.0);
                }
                case 24: {
                    final double overshoot = 1.70158;
                    final double scaledOvershoot = 2.5949095;
                    double result;
                    if (progress < 0.5) {
                        if (guard == -286155393) {
                            throw new IllegalStateException();
                        }
                        // 7.189819 equals 2 × (2.5949095 + 1), so this half is (2p)² × ((c + 1) ×
                        // 2p − c) / 2 with c = 2.5949095. The second half mirrors it, and both
                        // halves give 0.5 at p = 0.5.
                        result = Math.pow(2.0 * progress, 2.0) * (7.189819 * progress - 2.5949095) / 2.0;
                    } else {
                        result = (Math.pow(2.0 * progress - 2.0, 2.0) * (2.5949095 + (2.0 * progress - 2.0) * 3.5949095) + 2.0) / 2.0;
                    }
                    return result;
                }
                case 25: {
                    final double period = 2.0943951023931953;
                    // Elastic curves oscillate around an endpoint with an amplitude set by a power
                    // of 2. Example: case 26 at 0.5 is 2^-5 × sin(4.25 × 2.0943951) = 0.03125 ×
                    // 0.5, which gives 1.015625.
                    return -Math.pow(2.0, 10.0 * progress - 10.0) * Math.sin(2.0943951023931953 * (10.0 * progress - 10.75));
                }
                case 26: {
                    final double period = 2.0943951023931953;
                    return Math.pow(2.0, -10.0 * progress) * Math.sin((progress * 10.0 - 0.75) * 2.0943951023931953) + 1.0;
                }
                case 27: {
                    final double period = 1.3962634015954636;
                    // Case 27 computes the sine once and reuses it for both halves, which differ
                    // only in the exponential factor and the sign.
                    final double sin = Math.sin((20.0 * progress - 11.125) * 1.3962634015954636);
                    double result;
                    if (progress < 0.5) {
                        result = -(Math.pow(2.0, 20.0 * progress - 10.0) * sin) / 2.0;
                    } else {
                        result = Math.pow(2.0, progress * -20.0 + 10.0) * sin / 2.0 + 1.0;
                    }
                    return result;
                }
                default: {
                    // Unknown types return progress unchanged, which is a linear curve.
                    return progress;
                }
            }
        } catch (RuntimeException runtimeException) {
            throw Mode3.wrapError(runtimeException, "hy.al(" + ')');
        }
    }

    /**
     * Package-private, so only code in this package can create Rotation values. The argument is
     * stored in scaled form in index.
     */
    Rotation(final int value) {
        this.index = -538162867 * value;
    }

    // Rotates a local coordinate inside an 8x8 block; odd orientations swap the footprint's sides.
    public static int rotateCoordinate(final int x, final int y, final int rotation, int width, int length, final int orientation, final byte guard) {
        // An odd orientation swaps width and length, which affects only the half and three-quarter
        // turns. rotation is masked to two bits, so 4 acts as 0 and -1 as 3. A guard of 2 throws
        // on the odd-orientation and half-turn paths.
        try {
            if (1 == (orientation & 1)) {
                if (guard == 2) {
                    throw new IllegalStateException();
                }
                final int swap = width;
                width = length;
                length = swap;
            }
            final int turns = rotation & 3;
            if (turns == 0) {
                return x;
            }
            if (turns == 1) {
                return y;
            }
            if (2 == turns) {
                if (guard == 2) {
                    throw new IllegalStateException();
                }
                // A half turn mirrors x inside 0 to 7 and backs off by the footprint's extra
                // width. Example: x 2 with width 2 gives 7 − 2 − 1 = 4. With an odd orientation
                // and length 3, the width becomes 3 and the result is 3.
                return 7 - x - (width - 1);
            } else {
                // Three quarters of a turn mirrors y the same way using the length. Example: y 5
                // with length 3 gives 7 − 5 − 2 = 0. A quarter turn returns y untouched.
                return 7 - y - (length - 1);
            }
        } catch (RuntimeException runtimeException) {
            throw Mode3.wrapError(runtimeException, "hy.ab(" + ')');
        }
    }

    /**
     * Only opcode 5630 is handled: it sets client.stateFlag to a fixed value and returns 1. Any
     * other opcode returns 2, the same handled or not-handled convention executeOpcode uses. guard
     * is never read.
     */
    static int handleClientState(int opcode, ScriptDefinition scriptContext, boolean useAlternate, byte guard) {
        try {
            if (opcode == 5630) {
                client.stateFlag = 364015398;
                return 1;
            }
            return 2;
        } catch (RuntimeException runtimeException) {
            throw Mode3.wrapError(runtimeException, "hy.bs(" + ')');
        }
    }
}
