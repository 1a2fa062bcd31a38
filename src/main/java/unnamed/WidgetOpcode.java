/*
 * Runs the interface opcodes that script code uses to change a widget's properties, and also holds
 * a music-volume setter and a loop that refreshes players. The four constants are built once
 * during class initialization, and every values method returns them in a fresh array.
 * executeWidgetOp is the main routine. It picks a target widget, reads its operands from
 * ScriptState's int and string stacks through shared counters, and writes widget or TextEditor
 * state. Most branches then call GameRenderer.markSelected. It returns 1 when a branch handled x
 * and 2 otherwise, and every method wraps a RuntimeException through Mode3.wrapError.
 */
package unnamed;

import java.util.Iterator;

/**
 * Each instance pairs a stored id with a kind byte. getGroup, getLevel, getCode, getMode and
 * getType all return that same kind, widened from byte to int.
 */
public class WidgetOpcode implements Codeable {

    /**
     * TEXT, FLAGS and VALUE are built in declaration order with constructor arguments (2, 0), (1,
     * 3) and (0, 1). END follows in the static block with (3, 2).
     */
    static final WidgetOpcode TEXT = new WidgetOpcode(2, (byte) 0);
    static final WidgetOpcode FLAGS = new WidgetOpcode(1, (byte) 3);
    static final WidgetOpcode VALUE = new WidgetOpcode(0, (byte) 1);
    static int counter;
    static final int GROUP_SIZE = 2;
    static int tick;
    /**
     * Holds the constructor argument multiplied by a fixed constant, not the argument itself. An
     * argument of 1 is stored as -54387087 and an argument of 0 as 0, so any code comparing ids
     * must use the same scaled form.
     */
    final int id;
    final byte kind;
    /**
     * Has no initializer. It is assigned in the static block further down, which runs after the
     * three field initializers above because static initialization follows textual order.
     */
    static final WidgetOpcode END;

    /**
     * Builds a new array on every call, so a caller can change its copy without affecting others.
     * The order is TEXT, FLAGS, VALUE, END, the same as every other values method here.
     */
    static WidgetOpcode[] valuesList() {
        return new WidgetOpcode[]{TEXT, FLAGS, VALUE, END};
    }

    /**
     * Returns kind sign-extended to int. TEXT gives 0, FLAGS 3, VALUE 1 and END 2.
     */
    public int getGroup() {
        return kind;
    }

    /**
     * Same contents and order as valuesList, also freshly allocated on each call.
     */
    static WidgetOpcode[] valuesArray() {
        return new WidgetOpcode[]{TEXT, FLAGS, VALUE, END};
    }

    /**
     * Returns the same kind value as getGroup.
     */
    public int getLevel() {
        return kind;
    }

    @Override
    public int getCode(int x) {
        try {
            return kind;
        } catch (RuntimeException ex) {
            throw Mode3.wrapError(ex, "lp.ab(" + ')');
        }
    }

    /**
     * Another accessor for kind, identical in result to getGroup and getLevel.
     */
    public int getMode() {
        return kind;
    }

    /**
     * Also returns kind. No accessor here returns id.
     */
    public int getType() {
        return kind;
    }

    static {
        // Runs after TEXT, FLAGS and VALUE exist, so END is the last constant created. Any values
        // method called after class initialization sees all four as non-null.
        END = new WidgetOpcode(3, (byte) 2);
    }

    /**
     * Returns the four constants in a new array, with the same order as valuesList.
     */
    static WidgetOpcode[] values() {
        return new WidgetOpcode[]{TEXT, FLAGS, VALUE, END};
    }

    /**
     * Allocates a new array rather than cloning a shared one, so repeated calls never share state.
     */
    static WidgetOpcode[] valuesClone() {
        return new WidgetOpcode[]{TEXT, FLAGS, VALUE, END};
    }

    /**
     * Only the id is scaled. kind keeps the exact byte passed in, and that byte is what every
     * getter returns.
     */
    WidgetOpcode(int id, byte kind) {
        this.id = -54387087 * id;
        this.kind = kind;
    }

    /**
     * x plays no part in the result. The try block only routes a RuntimeException into
     * Mode3.wrapError.
     */
    static WidgetOpcode[] valuesFor(int x) {
        try {
            return new WidgetOpcode[]{TEXT, FLAGS, VALUE, END};
        } catch (RuntimeException ex) {
            throw Mode3.wrapError(ex, "lp.al(" + ')');
        }
    }

    /**
     * Another fresh four-element array in the standard order.
     */
    static WidgetOpcode[] valuesCopy() {
        return new WidgetOpcode[]{TEXT, FLAGS, VALUE, END};
    }

    /**
     * Handles opcodes 1100 to 1152 and the same set shifted by 1000. It returns 1 when a branch
     * ran and 2 when x matched none, except 1152 on a non-type-11 widget, which throws. Most
     * branches throw IllegalStateException unless arg is above 2, so a caller must pass such an
     * arg. Operands are read after moving WorldMapElement.updateCounter or
     * SecureRandomProvider.stringStackPointer, and each branch moves them before reading.
     */
    static int executeWidgetOp(int x, ScriptDefinition script, boolean useLastItem, byte arg) {
        try {
            // Chosen in priority order: an id from the int stack when x is 2000 or more, then
            // ElementType2.lastItem when useLastItem is set, otherwise ScriptState.activeWidget.
            Actor3 widget;
            // Opcodes from 2000 up take the target widget id from the int stack
            if (x >= 2000) {
                // The 2000-range check comes first, so useLastItem is ignored for those opcodes.
                if (arg <= 2) {
                    throw new IllegalStateException();
                }
                // Maps the 2000 range onto the handlers below, so 2101 runs the 1101 branch on the
                // looked-up widget instead of the active one.
                x -= 1000;
                // The widget id is read before any operand of the opcode itself, then resolved
                // through PairNode.sharedTable.getGroup.
                int id = ScriptState.intStack[((WorldMapElement.updateCounter -= -286155393) * -1396170113)];
                widget = PairNode.sharedTable.getGroup(id, -1170386895);
            } else if (useLastItem) {
                if (arg <= 2) {
                    throw new IllegalStateException();
                }
                // Only reached for x below 2000.
                widget = ElementType2.lastItem;
            } else {
                // Used when neither an explicit id nor useLastItem selects another widget.
                widget = ScriptState.activeWidget;
            }
            // The counter moves once for the pair, then two adjacent slots are read: the first is
            // the horizontal scroll and the second the vertical.
            if (x == 1100) {
                if (arg <= 2) {
                    throw new IllegalStateException();
                }
                WorldMapElement.updateCounter -= -572310786;
                int newScrollX = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113];
                int newScrollY = ScriptState.intStack[(WorldMapElement.updateCounter * -1396170113) + 1];
                // A type 12 widget hands the pair to its TextEditor instead of its own scroll
                // fields. It is marked only when clampScroll returns true, and nothing happens
                // when extractValue finds no editor.
                if (12 == widget.type * -1300290173) {
                    if (arg <= 2) {
                        throw new IllegalStateException();
                    }
                    TextEditor editor = ValueHolder.extractValue(widget);
                    if (editor != null) {
                        if (arg <= 2) {
                            throw new IllegalStateException();
                        }
                        if (TextEditor.clampScroll(editor, newScrollX, newScrollY, -2124586246)) {
                            GameRenderer.markSelected(widget, (byte) 2);
                        }
                    }
                } else {
                    // scrollX is clamped to the range 0 to contentWidth minus width. The upper
                    // clamp runs first, so when content is narrower than the view the lower clamp
                    // wins: with content 100 and view 150, a requested 30 is lowered to -50 and
                    // then raised to 0.
                    widget.scrollX = newScrollX * 1196954327;
                    if (widget.scrollX * -221183769 > widget.contentWidth * 2092449415 - widget.width * -540565877) {
                        widget.scrollX = -110357693 * widget.width + -1568013983 * widget.contentWidth;
                    }
                    if (widget.scrollX * -221183769 < 0) {
                        if (arg <= 2) {
                            throw new IllegalStateException();
                        }
                        widget.scrollX = 0;
                    }
                    // scrollY is clamped the same way against scrollHeight and height, upper
                    // bound first and then 0.
                    widget.scrollY = newScrollY * 1054945561;
                    if (-58877143 * widget.scrollY > widget.scrollHeight * -1336709509 - widget.height * -1326764757) {
                        if (arg <= 2) {
                            throw new IllegalStateException();
                        }
                        widget.scrollY = widget.scrollHeight * 342250755 - widget.height * 1734845491;
                    }
                    if (-58877143 * widget.scrollY < 0) {
                        if (arg <= 2) {
                            throw new IllegalStateException();
                        }
                        widget.scrollY = 0;
                    }
                    // Marked after both axes are stored and clamped, so a redraw sees final
                    // values.
                    GameRenderer.markSelected(widget, (byte) 2);
                }
                // Returns 1 whether or not the type 12 path marked the widget.
                return 1;
            }
            // Reads one int slot and stores it scaled into color.
            if (x == 1101) {
                if (arg <= 2) {
                    throw new IllegalStateException();
                }
                widget.color = ScriptState.intStack[((WorldMapElement.updateCounter -= -286155393) * -1396170113)] * -657482967;
                GameRenderer.markSelected(widget, (byte) 2);
                return 1;
            }
            // Only an operand of exactly 1 makes hidden true. Values such as 0, 2 or -1 all give
            // false.
            if (1102 == x) {
                Actor3 target = widget;
                boolean value;
                if (ScriptState.intStack[((WorldMapElement.updateCounter -= -286155393) * -1396170113)] == 1) {
                    if (arg <= 2) {
                        throw new IllegalStateException();
                    }
                    value = true;
                } else {
                    value = false;
                }
                target.hidden = value;
                GameRenderer.markSelected(widget, (byte) 2);
                return 1;
            }
            // Reads one slot into transparencyTop, scaled like the other stored fields.
            if (x == 1103) {
                if (arg <= 2) {
                    throw new IllegalStateException();
                }
                widget.transparencyTop = 1130681989 * ScriptState.intStack[((WorldMapElement.updateCounter -= -286155393) * -1396170113)];
                GameRenderer.markSelected(widget, (byte) 2);
                return 1;
            }
            // Has no arg guard, so it runs for any arg.
            if (1104 == x) {
                widget.lineWidth = 972988749 * ScriptState.intStack[((WorldMapElement.updateCounter -= -286155393) * -1396170113)];
                GameRenderer.markSelected(widget, (byte) 2);
                return 1;
            }
            // Stores the operand into alternateSpriteId and marks the widget.
            if (1105 == x) {
                if (arg <= 2) {
                    throw new IllegalStateException();
                }
                widget.alternateSpriteId = ScriptState.intStack[((WorldMapElement.updateCounter -= -286155393) * -1396170113)] * 1233708957;
                GameRenderer.markSelected(widget, (byte) 2);
                return 1;
            }
            // Stores the operand into spriteAngle and marks the widget.
            if (x == 1106) {
                if (arg <= 2) {
                    throw new IllegalStateException();
                }
                widget.spriteAngle = ScriptState.intStack[((WorldMapElement.updateCounter -= -286155393) * -1396170113)] * 974800179;
                GameRenderer.markSelected(widget, (byte) 2);
                return 1;
            }
            // Same 1-means-true rule as 1102, applied to flipped.
            if (x == 1107) {
                if (arg <= 2) {
                    throw new IllegalStateException();
                }
                Actor3 target = widget;
                boolean value;
                if (ScriptState.intStack[((WorldMapElement.updateCounter -= -286155393) * -1396170113)] == 1) {
                    if (arg <= 2) {
                        throw new IllegalStateException();
                    }
                    value = true;
                } else {
                    value = false;
                }
                target.flipped = value;
                GameRenderer.markSelected(widget, (byte) 2);
                return 1;
            }
            // modelType is always the same stored constant here, whatever the operand is.
            if (x == 1108) {
                if (arg <= 2) {
                    throw new IllegalStateException();
                }
                // modelType is set to a fixed value and modelId comes from the stack; both are
                // written before the widget is marked.
                widget.modelType = 349825561;
                widget.modelId = ScriptState.intStack[((WorldMapElement.updateCounter -= -286155393) * -1396170113)] * -328513331;
                GameRenderer.markSelected(widget, (byte) 2);
                return 1;
            }
            if (x == 1109) {
                if (arg <= 2) {
                    throw new IllegalStateException();
                }
                // Six adjacent int stack slots are read in the order modelOffsetX, modelOffsetY,
                // modelAngleX, modelAngleY, modelAngleZ, modelZoom.
                WorldMapElement.updateCounter -= -1716932358;
                widget.modelOffsetX = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113] * -1903139855;
                widget.modelOffsetY = ScriptState.intStack[(WorldMapElement.updateCounter * -1396170113) + 1] * -1550839677;
                widget.modelAngleX = ScriptState.intStack[(WorldMapElement.updateCounter * -1396170113) + 2] * -747184197;
                widget.modelAngleY = ScriptState.intStack[(WorldMapElement.updateCounter * -1396170113) + 3] * -1141461943;
                widget.modelAngleZ = ScriptState.intStack[(WorldMapElement.updateCounter * -1396170113) + 4] * 396812973;
                widget.modelZoom = ScriptState.intStack[(WorldMapElement.updateCounter * -1396170113) + 5] * 283336821;
                GameRenderer.markSelected(widget, (byte) 2);
                return 1;
            }
            // Only a changed sequence id resets dirtyFrame and dirtyTick to 0 and marks the
            // widget. Pushing the current id again leaves the frame progress as it is and returns
            // without a mark.
            if (1110 == x) {
                if (arg <= 2) {
                    throw new IllegalStateException();
                }
                int varpId = ScriptState.intStack[((WorldMapElement.updateCounter -= -286155393) * -1396170113)];
                // The stored field is compared through its scaling factor against the raw operand,
                // which is why the write below uses a different factor.
                if (widget.sequenceId * 1442885011 != varpId) {
                    if (arg <= 2) {
                        throw new IllegalStateException();
                    }
                    widget.sequenceId = -954304357 * varpId;
                    widget.dirtyFrame = 0;
                    widget.dirtyTick = 0;
                    GameRenderer.markSelected(widget, (byte) 2);
                }
                return 1;
            }
            // Same 1-means-true rule, applied to hasBorder.
            if (1111 == x) {
                if (arg <= 2) {
                    throw new IllegalStateException();
                }
                Actor3 target = widget;
                boolean value;
                if (ScriptState.intStack[((WorldMapElement.updateCounter -= -286155393) * -1396170113)] == 1) {
                    if (arg <= 2) {
                        throw new IllegalStateException();
                    }
                    value = true;
                } else {
                    value = false;
                }
                target.hasBorder = value;
                GameRenderer.markSelected(widget, (byte) 2);
                return 1;
            }
            // On a type 12 widget the text goes through setTextStatic only when isLockedStatic
            // returns true, otherwise into widget.text, and the widget is always marked. On other
            // types it is written and marked only when it differs by equals, so repeating the same
            // string causes no mark.
            if (1112 == x) {
                if (arg <= 2) {
                    throw new IllegalStateException();
                }
                // The string pointer moves before the read, just as the int counter does for int
                // operands.
                String text = (String) ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= -1011261633) * -1950216001];
                if (-1300290173 * widget.type == 12) {
                    if (arg <= 2) {
                        throw new IllegalStateException();
                    }
                    TextEditor editor = ValueHolder.extractValue(widget);
                    if (editor != null) {
                        if (arg <= 2) {
                            throw new IllegalStateException();
                        }
                        if (TextEditor.isLockedStatic(editor, -1957437988)) {
                            if (arg <= 2) {
                                throw new IllegalStateException();
                            }
                            TextEditor.setTextStatic(editor, text, 882442393);
                        } else {
                            widget.text = text;
                        }
                    } else {
                        widget.text = text;
                    }
                    GameRenderer.markSelected(widget, (byte) 2);
                } else if (!text.equals(widget.text)) {
                    if (arg <= 2) {
                        throw new IllegalStateException();
                    }
                    widget.text = text;
                    GameRenderer.markSelected(widget, (byte) 2);
                }
                return 1;
            }
            // fontId is set on every widget type. A type 12 widget that has an editor also gets
            // editor.unlock after the font is stored. This branch has no arg guard at its top.
            if (1113 == x) {
                widget.fontId = ScriptState.intStack[((WorldMapElement.updateCounter -= -286155393) * -1396170113)] * 852435991;
                if (12 == -1300290173 * widget.type) {
                    if (arg <= 2) {
                        throw new IllegalStateException();
                    }
                    TextEditor editor = ValueHolder.extractValue(widget);
                    if (null != editor) {
                        if (arg <= 2) {
                            throw new IllegalStateException();
                        }
                        editor.unlock(1817685062);
                    }
                }
                GameRenderer.markSelected(widget, (byte) 2);
                return 1;
            }
            // The counter moves once for all three slots before the type check, so both paths read
            // the same three values.
            if (1114 == x) {
                if (arg <= 2) {
                    throw new IllegalStateException();
                }
                WorldMapElement.updateCounter -= -858466179;
                // The three int slots go to the editor's offset and limit on a type 12 widget, and
                // to textXAlignment, textYAlignment and textLineHeight on any other type.
                if (-1300290173 * widget.type == 12) {
                    if (arg <= 2) {
                        throw new IllegalStateException();
                    }
                    TextEditor editor = ValueHolder.extractValue(widget);
                    if (editor != null) {
                        if (arg <= 2) {
                            throw new IllegalStateException();
                        }
                        editor.setCursorIfValid(ScriptState.intStack[WorldMapElement.updateCounter * -1396170113], ScriptState.intStack[(WorldMapElement.updateCounter * -1396170113) + 1], -770649771);
                        editor.setScroll(ScriptState.intStack[(WorldMapElement.updateCounter * -1396170113) + 2]);
                    }
                } else {
                    widget.textXAlignment = -1406324341 * ScriptState.intStack[WorldMapElement.updateCounter * -1396170113];
                    widget.textYAlignment = 477553063 * ScriptState.intStack[(WorldMapElement.updateCounter * -1396170113) + 1];
                    widget.textLineHeight = -1600641581 * ScriptState.intStack[(WorldMapElement.updateCounter * -1396170113) + 2];
                }
                // Marked on both paths, even for a type 12 widget with no editor.
                GameRenderer.markSelected(widget, (byte) 2);
                return 1;
            }
            // lineWrap is true only for an operand of 1.
            if (x == 1115) {
                if (arg <= 2) {
                    throw new IllegalStateException();
                }
                widget.lineWrap = ScriptState.intStack[((WorldMapElement.updateCounter -= -286155393) * -1396170113)] == 1;
                GameRenderer.markSelected(widget, (byte) 2);
                return 1;
            }
            // Stores the operand into spriteOutline and marks the widget.
            if (1116 == x) {
                if (arg <= 2) {
                    throw new IllegalStateException();
                }
                widget.spriteOutline = 1343020893 * ScriptState.intStack[((WorldMapElement.updateCounter -= -286155393) * -1396170113)];
                GameRenderer.markSelected(widget, (byte) 2);
                return 1;
            }
            // Stores the operand into shadowColor and marks the widget.
            if (1117 == x) {
                if (arg <= 2) {
                    throw new IllegalStateException();
                }
                widget.shadowColor = ScriptState.intStack[((WorldMapElement.updateCounter -= -286155393) * -1396170113)] * -742921609;
                GameRenderer.markSelected(widget, (byte) 2);
                return 1;
            }
            // textShadowed is true only for an operand of 1.
            if (x == 1118) {
                if (arg <= 2) {
                    throw new IllegalStateException();
                }
                widget.textShadowed = ScriptState.intStack[((WorldMapElement.updateCounter -= -286155393) * -1396170113)] == 1;
                GameRenderer.markSelected(widget, (byte) 2);
                return 1;
            }
            // Has no arg guard. underline is true only for an operand of 1.
            if (x == 1119) {
                widget.underline = ScriptState.intStack[((WorldMapElement.updateCounter -= -286155393) * -1396170113)] == 1;
                GameRenderer.markSelected(widget, (byte) 2);
                return 1;
            }
            // The counter moves once for the pair: the first slot goes to contentWidth and the
            // second to scrollHeight. These are the bounds that 1100 clamps against, and the
            // current scrollX and scrollY are not clamped again here.
            if (1120 == x) {
                if (arg <= 2) {
                    throw new IllegalStateException();
                }
                WorldMapElement.updateCounter -= -572310786;
                widget.contentWidth = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113] * 989603639;
                widget.scrollHeight = ScriptState.intStack[(WorldMapElement.updateCounter * -1396170113) + 1] * 900808883;
                GameRenderer.markSelected(widget, (byte) 2);
                // After a size change a type 0 widget is placed again among its siblings. With
                // childIndex -1 the sibling list is the top-level sharedTable.widgets entry chosen
                // by id shifted right 16 bits; otherwise it is the children of the widget
                // looked up by parentId.
                if (0 == widget.type * -1300290173) {
                    ModelCache.addLocation(-1 == -64977777 * widget.childIndex ? PairNode.sharedTable.groups[-1992961173 * widget.id >> 16] : PairNode.sharedTable.getGroup(-8451855 * widget.parentId, 675548547).children, widget, false, (byte) 10);
                }
                return 1;
            }
            // Runs for every widget type, with no operand read.
            if (x == 1121) {
                if (arg <= 2) {
                    throw new IllegalStateException();
                }
                // Besides marking the widget, this makes it client.pausedWidget.
                DeferredTask.resumePause(-1992961173 * widget.id, -64977777 * widget.childIndex, 2063404201);
                client.pausedWidget = widget;
                GameRenderer.markSelected(widget, (byte) 2);
                return 1;
            }
            // Has no arg guard. It stores the operand into spriteId and marks the widget.
            if (1122 == x) {
                widget.spriteId = ScriptState.intStack[((WorldMapElement.updateCounter -= -286155393) * -1396170113)] * -588455253;
                GameRenderer.markSelected(widget, (byte) 2);
                return 1;
            }
            // Has no arg guard. It stores the operand into activeColor and marks the widget.
            if (x == 1123) {
                widget.activeColor = 331929135 * ScriptState.intStack[((WorldMapElement.updateCounter -= -286155393) * -1396170113)];
                GameRenderer.markSelected(widget, (byte) 2);
                return 1;
            }
            // Stores the operand into transparencyBottom, the counterpart of 1103.
            if (x == 1124) {
                if (arg <= 2) {
                    throw new IllegalStateException();
                }
                widget.transparencyBottom = ScriptState.intStack[((WorldMapElement.updateCounter -= -286155393) * -1396170113)] * -1225677823;
                GameRenderer.markSelected(widget, (byte) 2);
                return 1;
            }
            // The operand is looked up among RowLayout.getKinds through ZoneList.findById. When no
            // Level matches, widget.level and the mark state stay unchanged, but the operand is
            // still consumed.
            if (x == 1125) {
                if (arg <= 2) {
                    throw new IllegalStateException();
                }
                int i = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
                Level level = (Level) ZoneList.findById(RowLayout.getKinds(339110765), i, (byte) -126);
                if (level != null) {
                    if (arg <= 2) {
                        throw new IllegalStateException();
                    }
                    widget.level = level;
                    GameRenderer.markSelected(widget, (byte) 2);
                }
                return 1;
            }
            // clipChildren is set without marking the widget, and 1127 does the same for
            // transparentBg.
            if (x == 1126) {
                if (arg <= 2) {
                    throw new IllegalStateException();
                }
                boolean bool = ScriptState.intStack[((WorldMapElement.updateCounter -= -286155393) * -1396170113)] == 1;
                widget.clipChildren = bool;
                return 1;
            }
            if (x == 1127) {
                if (arg <= 2) {
                    throw new IllegalStateException();
                }
                boolean bool = ScriptState.intStack[((WorldMapElement.updateCounter -= -286155393) * -1396170113)] == 1;
                widget.transparentBg = bool;
                return 1;
            }
            // Pops one string into label and marks the widget.
            if (1129 == x) {
                if (arg <= 2) {
                    throw new IllegalStateException();
                }
                widget.label = (String) ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= -1011261633) * -1950216001];
                GameRenderer.markSelected(widget, (byte) 2);
                return 1;
            }
            // setLink gets the popped string, an empty second string, SessionState.sink and the
            // value from TaskQueueDrainer.getSeed. No mark is made here.
            if (x == 1130) {
                if (arg <= 2) {
                    throw new IllegalStateException();
                }
                widget.setLink((String) ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= -1011261633) * -1950216001], "", SessionState.sink, TaskQueueDrainer.getSeed((byte) 77));
                return 1;
            }
            // The first slot and the one after it go to setPosition in that order, with no mark
            // here.
            if (x == 1131) {
                if (arg <= 2) {
                    throw new IllegalStateException();
                }
                WorldMapElement.updateCounter -= -572310786;
                widget.setPosition(ScriptState.intStack[WorldMapElement.updateCounter * -1396170113], ScriptState.intStack[(WorldMapElement.updateCounter * -1396170113) + 1], (byte) 34);
                return 1;
            }
            // Java evaluates arguments left to right, so the string pointer moves before the int
            // counter. Both operands are consumed before setTextOffset runs.
            if (1132 == x) {
                widget.setTextOffset((String) ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= -1011261633) * -1950216001], ScriptState.intStack[((WorldMapElement.updateCounter -= -286155393) * -1396170113)], (byte) 0);
                return 1;
            }
            // The counter moves before lookupNode, so the operand is consumed even when the widget
            // has no ScriptUtil node. The value is written and the widget marked only when a node
            // exists.
            if (x == 1133) {
                if (arg <= 2) {
                    throw new IllegalStateException();
                }
                WorldMapElement.updateCounter -= -286155393;
                ScriptUtil util = Actor3.lookupNode(widget, (byte) 69);
                if (null != util) {
                    if (arg <= 2) {
                        throw new IllegalStateException();
                    }
                    util.activeSlot = -214108925 * ScriptState.intStack[WorldMapElement.updateCounter * -1396170113];
                    GameRenderer.markSelected(widget, (byte) 2);
                }
                return 1;
            }
            // Same pattern as 1133, but writes pendingCount.
            if (1134 == x) {
                if (arg <= 2) {
                    throw new IllegalStateException();
                }
                WorldMapElement.updateCounter -= -286155393;
                ScriptUtil util = Actor3.lookupNode(widget, (byte) 70);
                if (util != null) {
                    if (arg <= 2) {
                        throw new IllegalStateException();
                    }
                    util.pendingCount = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113] * 1253037771;
                    GameRenderer.markSelected(widget, (byte) 2);
                }
                return 1;
            }
            // The string is consumed on every path, but the placeholder (the editor's second
            // buffer) is only set on a widget that has an editor.
            if (1135 == x) {
                if (arg <= 2) {
                    throw new IllegalStateException();
                }
                SecureRandomProvider.stringStackPointer -= -1011261633;
                if (null != ValueHolder.extractValue(widget)) {
                    ValueHolder.extractValue(widget).appendText((String) ScriptState.stringStack[SecureRandomProvider.stringStackPointer * -1950216001], 0);
                }
                return 1;
            }
            // Same pattern as 1133, writing lastY and marking only when lookupNode finds a node.
            if (x == 1136) {
                if (arg <= 2) {
                    throw new IllegalStateException();
                }
                WorldMapElement.updateCounter -= -286155393;
                ScriptUtil util = Actor3.lookupNode(widget, (byte) 43);
                if (util != null) {
                    if (arg <= 2) {
                        throw new IllegalStateException();
                    }
                    util.lastY = 1791931949 * ScriptState.intStack[WorldMapElement.updateCounter * -1396170113];
                    GameRenderer.markSelected(widget, (byte) 2);
                }
                return 1;
            }
            // The operand is consumed even when there is no editor.
            if (1137 == x) {
                if (arg <= 2) {
                    throw new IllegalStateException();
                }
                WorldMapElement.updateCounter -= -286155393;
                TextEditor editor = ValueHolder.extractValue(widget);
                // Marked only when the new maximum length cut the text.
                if (null != editor && editor.setMaxLength(ScriptState.intStack[WorldMapElement.updateCounter * -1396170113], (byte) 87)) {
                    GameRenderer.markSelected(widget, (byte) 2);
                }
                return 1;
            }
            // Marks only when the editor exists and setMode returns true.
            if (x == 1138) {
                if (arg <= 2) {
                    throw new IllegalStateException();
                }
                WorldMapElement.updateCounter -= -286155393;
                TextEditor editor = ValueHolder.extractValue(widget);
                if (editor != null) {
                    if (arg <= 2) {
                        throw new IllegalStateException();
                    }
                    if (editor.setMode(ScriptState.intStack[WorldMapElement.updateCounter * -1396170113], 1257895453)) {
                        if (arg <= 2) {
                            throw new IllegalStateException();
                        }
                        GameRenderer.markSelected(widget, (byte) 2);
                    }
                }
                return 1;
            }
            // Has no arg guard at entry. The caret is set through setCaret, and the widget is
            // marked only on a true result.
            if (1139 == x) {
                WorldMapElement.updateCounter -= -286155393;
                TextEditor editor = ValueHolder.extractValue(widget);
                if (editor != null) {
                    if (arg <= 2) {
                        throw new IllegalStateException();
                    }
                    if (editor.setCaret(ScriptState.intStack[WorldMapElement.updateCounter * -1396170113], (byte) 18)) {
                        if (arg <= 2) {
                            throw new IllegalStateException();
                        }
                        GameRenderer.markSelected(widget, (byte) 2);
                    }
                }
                return 1;
            }
            // Focus is cleared on every call, before the editor is checked, so even a widget with
            // no editor takes focus away from whatever held it. Focus is given to this widget only
            // when the operand is 1 and setFocusedStatic returns true.
            if (x == 1140) {
                boolean value;
                if (ScriptState.intStack[((WorldMapElement.updateCounter -= -286155393) * -1396170113)] == 1) {
                    if (arg <= 2) {
                        throw new IllegalStateException();
                    }
                    value = true;
                } else {
                    value = false;
                }
                boolean bool = value;
                client.focusManager.clearFocus((byte) 0);
                TextEditor editor = ValueHolder.extractValue(widget);
                if (editor != null && TextEditor.setFocusedStatic(editor, bool, (byte) -34)) {
                    if (arg <= 2) {
                        throw new IllegalStateException();
                    }
                    if (bool) {
                        client.focusManager.setFocus(widget, -958731397);
                    }
                    GameRenderer.markSelected(widget, (byte) 2);
                }
                return 1;
            }
            // For an operand other than 1, focus is cleared and the widget marked only if this
            // widget currently holds focus. setEnabled then runs for both values whenever an
            // editor exists.
            if (1141 == x) {
                boolean value;
                if (ScriptState.intStack[((WorldMapElement.updateCounter -= -286155393) * -1396170113)] == 1) {
                    if (arg <= 2) {
                        throw new IllegalStateException();
                    }
                    value = true;
                } else {
                    value = false;
                }
                boolean bool = value;
                if (!bool) {
                    if (arg <= 2) {
                        throw new IllegalStateException();
                    }
                    if (client.focusManager.getFocused(-2074128394) == widget) {
                        if (arg <= 2) {
                            throw new IllegalStateException();
                        }
                        client.focusManager.clearFocus((byte) 0);
                        GameRenderer.markSelected(widget, (byte) 2);
                    }
                }
                TextEditor editor = ValueHolder.extractValue(widget);
                if (null != editor) {
                    if (arg <= 2) {
                        throw new IllegalStateException();
                    }
                    editor.setEnabled(bool, -888165727);
                }
                return 1;
            }
            // Two slots: the first and the one after it become the selection bounds. The widget is
            // marked only when setSelection returns true.
            if (1142 == x) {
                WorldMapElement.updateCounter -= -572310786;
                TextEditor editor = ValueHolder.extractValue(widget);
                if (null != editor) {
                    if (arg <= 2) {
                        throw new IllegalStateException();
                    }
                    if (editor.setSelection(ScriptState.intStack[WorldMapElement.updateCounter * -1396170113], ScriptState.intStack[(WorldMapElement.updateCounter * -1396170113) + 1], 1025882396)) {
                        if (arg <= 2) {
                            throw new IllegalStateException();
                        }
                        GameRenderer.markSelected(widget, (byte) 2);
                    }
                }
                return 1;
            }
            // Passes the same slot as both bounds, so an operand of 5 calls setSelection(5, 5).
            if (1143 == x) {
                if (arg <= 2) {
                    throw new IllegalStateException();
                }
                WorldMapElement.updateCounter -= -286155393;
                TextEditor editor = ValueHolder.extractValue(widget);
                if (null != editor && editor.setSelection(ScriptState.intStack[WorldMapElement.updateCounter * -1396170113], ScriptState.intStack[WorldMapElement.updateCounter * -1396170113], -1070384185)) {
                    if (arg <= 2) {
                        throw new IllegalStateException();
                    }
                    GameRenderer.markSelected(widget, (byte) 2);
                }
                return 1;
            }
            // Unlike the selection opcodes, this marks whenever an editor exists, whatever
            // setMaxLines does.
            if (1144 == x) {
                WorldMapElement.updateCounter -= -286155393;
                TextEditor editor = ValueHolder.extractValue(widget);
                if (editor != null) {
                    if (arg <= 2) {
                        throw new IllegalStateException();
                    }
                    editor.setMaxLines(ScriptState.intStack[WorldMapElement.updateCounter * -1396170113], (byte) -3);
                    GameRenderer.markSelected(widget, (byte) 2);
                }
                return 1;
            }
            // Has no arg guard and never marks the widget.
            if (1145 == x) {
                WorldMapElement.updateCounter -= -286155393;
                TextEditor editor = ValueHolder.extractValue(widget);
                if (editor != null) {
                    editor.setScroll(ScriptState.intStack[WorldMapElement.updateCounter * -1396170113]);
                }
                return 1;
            }
            // Calls the same setMode as 1138 but ignores its result and never marks the widget.
            if (1146 == x) {
                if (arg <= 2) {
                    throw new IllegalStateException();
                }
                WorldMapElement.updateCounter -= -286155393;
                TextEditor editor = ValueHolder.extractValue(widget);
                if (null != editor) {
                    editor.setMode(ScriptState.intStack[WorldMapElement.updateCounter * -1396170113], 1777404381);
                }
                return 1;
            }
            // Marks whenever an editor exists.
            if (x == 1147) {
                if (arg <= 2) {
                    throw new IllegalStateException();
                }
                WorldMapElement.updateCounter -= -286155393;
                TextEditor editor = ValueHolder.extractValue(widget);
                if (null != editor) {
                    TextEditor.setIndentStatic(editor, ScriptState.intStack[WorldMapElement.updateCounter * -1396170113], -286155393);
                    GameRenderer.markSelected(widget, (byte) 2);
                }
                return 1;
            }
            // Both slots go to FontRenderer.setSpacing on the widget's font. A widget without a
            // font still consumes them.
            if (1148 == x) {
                if (arg <= 2) {
                    throw new IllegalStateException();
                }
                WorldMapElement.updateCounter -= -572310786;
                FontRenderer font = widget.getFont((byte) -24);
                if (font != null) {
                    FontRenderer.setSpacing(font, ScriptState.intStack[WorldMapElement.updateCounter * -1396170113], ScriptState.intStack[(WorldMapElement.updateCounter * -1396170113) + 1], -469114926);
                }
                return 1;
            }
            // The first slot is narrowed to a char, keeping its low 16 bits, so 65601 becomes 65,
            // which is 'A'.
            if (x == 1149) {
                WorldMapElement.updateCounter -= -572310786;
                FontRenderer font = widget.getFont((byte) -53);
                if (null != font) {
                    font.setGlyph((char) ScriptState.intStack[WorldMapElement.updateCounter * -1396170113], ScriptState.intStack[(WorldMapElement.updateCounter * -1396170113) + 1], (byte) 99);
                }
                return 1;
            }
            // Pops one string and passes it with SessionState.sink to Actor3.applyText. No mark is
            // made here.
            if (1150 == x) {
                if (arg <= 2) {
                    throw new IllegalStateException();
                }
                Actor3.applyText(widget, (String) ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= -1011261633) * -1950216001], SessionState.sink, -150024263);
                return 1;
            }
            // The pointer moves once for three adjacent string slots. The first is a template
            // whose placeholders are filled in below, and the other two pass through unchanged.
            if (1151 == x) {
                if (arg <= 2) {
                    throw new IllegalStateException();
                }
                SecureRandomProvider.stringStackPointer -= 1261182397;
                String url = (String) ScriptState.stringStack[SecureRandomProvider.stringStackPointer * -1950216001];
                String secondText = (String) ScriptState.stringStack[(SecureRandomProvider.stringStackPointer * -1950216001) + 1];
                String thirdText = (String) ScriptState.stringStack[(SecureRandomProvider.stringStackPointer * -1950216001) + 2];
                long userId = TaskQueueDrainer.getSeed((byte) 92);
                long userHash = ColorUtil3.getClientStoredValue(-910940668);
                String deviceId = CollisionMap3.getDefaultLayer((byte) -6).getDeviceId(-1628705917 * CollisionMap3.getDefaultLayer((byte) 1).kind, -1042538431);
                // A value of -1 leaves %userid% in the text unreplaced. replaceAll reads its first
                // argument as a regular expression, but these placeholder patterns hold no special
                // characters, so they match literally.
                if (userId != -1L) {
                    if (arg <= 2) {
                        throw new IllegalStateException();
                    }
                    url = url.replaceAll("%userid%", Long.toString(userId));
                }
                if (-1L != userHash) {
                    if (arg <= 2) {
                        throw new IllegalStateException();
                    }
                    url = url.replaceAll("%userhash%", Long.toString(userHash));
                }
                // An empty deviceId leaves %deviceid% in place, though the empty string is still
                // passed to setOptions.
                if (!deviceId.isEmpty()) {
                    if (arg <= 2) {
                        throw new IllegalStateException();
                    }
                    url = url.replaceAll("%deviceid%", deviceId);
                }
                // userHash is passed as text even when it is -1, giving the string "-1".
                widget.setOptions(url, secondText, thirdText, deviceId, Long.toString(userHash), SessionState.sink, -2072404967);
                return 1;
            }
            // Only a type 11 widget is accepted. Any other type throws RuntimeException, which the
            // catch below then wraps.
            if (x == 1152) {
                if (arg <= 2) {
                    throw new IllegalStateException();
                }
                if (11 == -1300290173 * widget.type) {
                    boolean bool;
                    if (arg <= 2) {
                        throw new IllegalStateException();
                    }
                    ConfigManager configManager = Actor3.lookupConfig(widget, -1673735509);
                    if (configManager != null) {
                        if (arg <= 2) {
                            throw new IllegalStateException();
                        }
                        if (configManager.hasData(-1351091653)) {
                            if (arg <= 2) {
                                throw new IllegalStateException();
                            }
                            // True only when the config has data and AudioPlayer.instance.build
                            // returns non-null for its key.
                            bool = AudioPlayer.instance.build(configManager.getKey(-1899051900), (byte) 0) != null;
                        } else {
                            bool = false;
                        }
                    } else {
                        bool = false;
                    }
                    boolean result = bool;
                    // Push the result onto the int stack
                    ScriptState.intStack[((WorldMapElement.updateCounter -= 286155393) * -1396170113) - 1] = result ? (arg > 2 ? 1 : 0) : 0;
                    return 1;
                }
                throw new RuntimeException();
            }
            // Reached when x matches no branch, for example 1128, so the caller can try another
            // handler.
            return 2;
        } catch (RuntimeException ex) {
            throw Mode3.wrapError(ex, "lp.ay(" + ')');
        }
    }

    /**
     * Clamps x to 0 to 255 before comparing: -10 becomes 0 and 300 becomes 255. Nothing changes
     * when the clamped value equals the stored one, and an arg other than 2 returns early without
     * storing.
     */
    static final void applySetting(int x, byte arg) {
        try {
            int v = Math.min(Math.max(x, 0), 255);
            if (v != FriendManager.cachedSender.getMusicVolumeChecked(1684585067)) {
                if (arg != 2)
                    return;
                // When the stored setting is 0 and the queue is empty, the selected music is
                // started again at the new value instead of being applied to the players here.
                if (0 == FriendManager.cachedSender.getMusicVolumeChecked(527550427) && SortComparator.isQueueEmpty(-474405031)) {
                    if (arg != 2) {
                        throw new IllegalStateException();
                    }
                    MusicPlayer.startSlotSequence(Mode.activeQueue, v);
                    client.pendingMusicRestart = false;
                } else if (0 == v) {
                    if (arg != 2) {
                        throw new IllegalStateException();
                    }
                    MusicPlayer.beginSelection(0, 0);
                    client.pendingMusicRestart = false;
                } else if (!MusicPlayer.slots.isEmpty()) {
                    if (arg != 2) {
                        throw new IllegalStateException();
                    }
                    Iterator itr = MusicPlayer.slots.iterator();
                    while (itr.hasNext()) {
                        if (arg != 2) {
                            throw new IllegalStateException();
                        }
                        JingleRequest jing = (JingleRequest) itr.next();
                        // A null entry is skipped without touching the others.
                        if (jing == null) {
                            if (arg != 2) {
                                throw new IllegalStateException();
                            } else {
                                continue;
                            }
                        }
                        jing.subIndex = -1007555519 * v;
                    }
                    // get(0) is safe here because the branch was entered only after isEmpty
                    // returned false.
                    JingleRequest toPlay = (JingleRequest) MusicPlayer.slots.get(0);
                    if (toPlay != null && toPlay.player != null) {
                        if (arg != 2) {
                            throw new IllegalStateException();
                        }
                        if (SoundSynth.isSequenceActive(toPlay.player, -1729292444) && !toPlay.paused) {
                            if (arg != 2) {
                                return;
                            }
                            SoundSynth.setVolumeOf(toPlay.player, v, (byte) 11);
                            toPlay.volume = v;
                        }
                    }
                }
                // Stored after the branch has acted, so the next call compares against the new
                // value; pendingMusicRestart is cleared only in the first two branches.
                FriendManager.cachedSender.setMusicVolumeRaw(v, (byte) 6);
            }
        } catch (RuntimeException ex) {
            throw Mode3.wrapError(ex, "lp.nf(" + ')');
        }
    }

    /**
     * For each world view, this refreshes every non-null player found by indexing
     * AsyncLoader.scene.players with the first entries of client.playerIndices.activeIndices. The
     * loop bound comes from playerCount. The same scene is read for every view, so with two views
     * each player is refreshed twice. An arg of 15 throws once the inner loop runs.
     */
    static final void refreshInterfaces(byte arg) {
        try {
            for (WorldViewImpl wview : (Iterable<WorldViewImpl>) client.worldViews) {
                for (int i = 0; i < 79798673 * client.playerIndices.playerCount; i++) {
                    if (arg == 15) {
                        throw new IllegalStateException();
                    }
                    Actor2 ref = (Actor2) AsyncLoader.scene.players.get(client.playerIndices.activeIndices[i]);
                    // Indices with no player in the scene are skipped.
                    if (null != ref) {
                        if (arg == 15) {
                            throw new IllegalStateException();
                        }
                        Actor2.refresh(ref, 1292431300);
                    }
                }

            }
        } catch (RuntimeException ex) {
            throw Mode3.wrapError(ex, "lp.og(" + ')');
        }
    }
}
