/*
 * Runs one input pass over an inclusive range of interface components that belong to a given
 * parent. For each component it clips its bounds to the parent's clip rectangle, then turns mouse,
 * key and state-change input into script events on the client queues. Components of type 0 then
 * repeat the pass for their static children, their dynamic children and any mounted sub-interface,
 * each time with a narrower clip and offsets adjusted for scrolling. The pass shares state with
 * the rest of the client through static fields, such as the dragged and pressed components, the
 * menu flags, the hover target and the change logs.
 */
package unnamed;

public class SceneRenderer2 {
	static final int DEPTH_LIMIT = 7;
	/**
	 * The two flags are separate single bits, 128 being bit 7 and 64 being bit 6, so they can be
	 * ORed into one mask and tested one at a time.
	 */
	public static final int FLAG_VISIBLE = 128;
	public static final int FLAG_SELECTED = 64;
	static final int LAYER_COUNT = 9;
	/**
	 * Returns the region's maxX field multiplied by a fixed constant, using int arithmetic that
	 * wraps on overflow. It does no range check, so the caller must handle any value it gets back.
	 */
	public static int getSlotIndex(ScreenRegion area) {
        return -95121926 * area.maxX;
    }


	static {
		Math.sqrt((double) 8192);
	}
	/**
	 * Every call throws, so no instance can be made and all members are used statically.
	 */
	SceneRenderer2() throws Throwable {
		throw new Error();
	}

    // guard: any value at or below 944624261 makes the pass stop early
    static final void renderEntities(Actor3[] components, int start, int end, int parentId, int parentChildIndex, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY, int guard) {
    	// The hook gets the same range, parent and clip values as the loop below, but not the
    	// guard. It runs once per call, before any component is visited.
    	client.beforeProcessInterface(components, start, end, parentId, parentChildIndex, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY);
        try {
            // The end index is inclusive, so a call with start greater than end visits nothing.
            // For an empty dynamic-children array, start is 0 and end is -1.
            for (int index = start; index <= end; ++index) {
                // An index outside the array throws ArrayIndexOutOfBoundsException. That is a
                // RuntimeException, so the catch at the end of the method wraps and rethrows it.
                Actor3 component = components[index];
                if (null == component) {
                    if (guard <= 944624261) {
                        return;
                    }
                    continue;
                }
                // Only components whose parent id equals parentId and whose match key equals
                // parentChildIndex are handled. The dynamic-children call below passes -1 as
                // parentChildIndex, so only children whose match key gives -1 pass this filter.
                if ((component.parentId * -8451855 != parentId) || (parentChildIndex != -502912513 * component.matchKey)) {
                    continue;
                }
                // An inactive component is still handled if its resolved flags are non-zero, if
                // its orientation value is non-zero, or if it is the pressed component. That keeps
                // a component that is being pressed receiving input even after it stops being
                // active.
                if (!component.isActive((byte)48)) {
                    if (guard <= 944624261) {
                        return;
                    }
                    if ((ArrayUtils2.resolveFlags(component, -2009850697) == 0) && (AnimationFrame.computeOrientation(component, (byte)73) == 0)) {
                        if (guard <= 944624261) {
                            return;
                        }
                        if (component != client.pressedComponent) {
                            continue;
                        }
                    }
                }
                // An IF3 component is skipped whenever Actor3.isHidden reports it hidden. Any
                // other component is skipped only when it is hidden, is of type 0 and is not the
                // current hover target. A hidden component of any other type still goes through
                // the rest of the pass.
                if (!(component.isIf3 ? !Actor3.isHidden(component, 1782613859) : (component.type * -1300290173 != 0) || (GameState.mouseOverComponent == component) || !Actor3.isHidden(component, 1782613859))) {
                    continue;
                }
                // For type 11, the model must load first. The children are rebuilt and the config
                // entry is registered only when modelChanged reports a change. The load listener,
                // though, is queued every time loadModel succeeds and a listener is set.
                if (component.type * -1300290173 == 11) {
                    if (component.loadModel(PairNode.sharedTable, SessionState.sink, -1152374099)) {
                        if (component.modelChanged((byte)-1)) {
                            GameRenderer.markSelected(component, (byte)2);
                            ModelCache.addLocation(component.children, component, true, (byte)10);
                            ComponentMap.registerEntry(3, Actor3.lookupConfig(component, -1214770439).getTitle(), Actor3.lookupConfig(component, -1831478106).getKey(47078133), null);
                        }

                        if (component.loadListener != null) {
                            ScriptEventImpl event = new ScriptEventImpl();
                            event.source = component;
                            event.arguments = component.loadListener;
                            client.eventQueue.addLast(event);
                        }
                    }
                } else if (((component.type * -1300290173) == 12) && (component.loadFont(PairNode.sharedTable, (byte)6))) {
                    GameRenderer.markSelected(component, (byte)2);
                }

                // Absolute screen position is the component's own position plus the offset handed
                // down by the parent call. The children get this position again, less the scroll
                // amount.
                int x = (-1685529277 * component.x) + offsetX;
                int y = (1382257165 * component.y) + offsetY;
                int left;
                int bottom;
                int top;
                int right;
                if (component.type * -1300290173 == 9) {
                    // a line may run in any direction, so order its end points first
                    int lineLeft = x;
                    int lineTop = y;
                    int lineRight = x + (component.width * -540565877);
                    int lineBottom = y + (-1326764757 * component.height);
                    if (lineRight < lineLeft) {
                        int swap = lineLeft;
                        lineLeft = lineRight;
                        lineRight = swap;
                    }

                    if (lineBottom < lineTop) {
                        int swap = lineTop;
                        lineTop = lineBottom;
                        lineBottom = swap;
                    }

                    // The bounds are half-open, as the pointer tests below use "< right" and "<
                    // bottom". Adding one keeps a zero-length line one pixel wide. For example, x
                    // 10 and width 0 give left 10 and right 11.
                    ++lineRight;
                    ++lineBottom;
                    // The line's box is intersected with the parent clip. The result can be empty,
                    // with left >= right or top >= bottom, and later tests treat that as "no
                    // area".
                    left = lineLeft > clipLeft ? lineLeft : clipLeft;
                    top = lineTop > clipTop ? lineTop : clipTop;
                    right = lineRight < clipRight ? lineRight : clipRight;
                    bottom = lineBottom < clipBottom ? lineBottom : clipBottom;
                } else {
                    // The same intersection is done without ordering, since the width and height
                    // here are taken as non-negative. For example, x 100, width 50 and clipRight
                    // 120 give right = min(150, 120) = 120.
                    int componentRight = x + (component.width * -540565877);
                    int componentBottom = y + (component.height * -1326764757);
                    left = x > clipLeft ? x : clipLeft;
                    top = y > clipTop ? y : clipTop;
                    right = componentRight < clipRight ? componentRight : clipRight;
                    bottom = componentBottom < clipBottom ? componentBottom : clipBottom;
                }

                // Records that the dragged component was reached in this pass, along with its
                // unclipped absolute position.
                if (client.draggedComponent == component) {
                    client.draggedFound = true;
                    client.draggedX = x * 558112579;
                    client.draggedY = y * -2086739423;
                }

                // The key bindings that script ops 1350 to 1355 set: hasParts while any is set;
                // for each action (0 to 10) parts holds its key codes, extras their modifiers,
                // sizes its repeat delay and offsets its initial delay.
                boolean keysActive = false;
                if (component.hasParts) {
                    if (guard <= 944624261) {
                        return;
                    }
                    // Mode 0 enables keys for every component. Mode 2 compares the id's upper 16
                    // bits with keyFocusId; for example, id 0x00A30005 shifted gives 0xA3. Mode 3
                    // needs an exact id match. Any other mode leaves keys off.
                    switch (-2118548867 * client.keyFocusMode) {
                        case 0:
                            keysActive = true;
                            break;
                        case 2:
                            if (((component.id * -1992961173) >>> 16) == (client.keyFocusId * -137822261)) {
                                keysActive = true;
                            }
                            break;
                        case 3:
                            if ((component.id * -1992961173) == (-137822261 * client.keyFocusId)) {
                                keysActive = true;
                            }
                            break;
                        default:
                            break;
                    }
                }

                // Key bindings outrank clipping. An IF3 component whose clipped area is empty is
                // skipped only when its keys are not active, so a fully clipped component can
                // still react to keys.
                if (!keysActive) {
                    if (guard <= 944624261) {
                        return;
                    }
                    if (component.isIf3 && ((left >= right) || (top >= bottom))) {
                        continue;
                    }
                }

                if (component.isIf3) {
                    if (guard <= 944624261) {
                        return;
                    }
                    // When the mouse is inside a component that blocks the mouse, every pending
                    // event still in the queue is unlinked, and its source's mouseOver is cleared.
                    // Events queued without the pending flag, such as load, var or timer events,
                    // stay in the queue. Drag and press state is cleared only when dragHoldTime is
                    // 0.
                    if (component.blocksMouse) {
                        if (MouseInputHandler.savedMouseX * 1356785139 >= left && (-1953188989 * MouseInputHandler.savedMouseY >= top) && (MouseInputHandler.savedMouseX * 1356785139 < right)) {
                            if (guard <= 944624261) {
                                return;
                            }
                            if (MouseInputHandler.savedMouseY * -1953188989 < bottom) {
                                // The queue is walked with first() and next() while nodes are
                                // unlinked during the walk. This relies on the queue's cursor
                                // staying valid after unlinkNode.
                                for (ScriptEventImpl event = (ScriptEventImpl) client.eventQueue.first(); null != event; event = (ScriptEventImpl) client.eventQueue.next()) {
                                    if (event.pending) {
                                        event.unlinkNode();
                                        event.source.mouseOver = false;
                                    }
                                }

                                DeferredRenderable.resetMouse(2135382816);
                                if (645005819 * AnimationState2.dragHoldTime == 0) {
                                    if (guard <= 944624261) {
                                        return;
                                    }
                                    client.draggedComponent = null;
                                    client.pressedComponent = null;
                                }

                                if (!client.menuOpen) {
                                    client.resetMenu(1811999487);
                                }
                            }
                        }
                    } else if (component.blocksScroll && (MouseInputHandler.savedMouseX * 1356785139 >= left) && (-1953188989 * MouseInputHandler.savedMouseY >= top) && (MouseInputHandler.savedMouseX * 1356785139 < right)) {
                        if (guard <= 944624261) {
                            return;
                        }
                        if (-1953188989 * MouseInputHandler.savedMouseY < bottom) {
                            for (ScriptEventImpl event = (ScriptEventImpl) client.eventQueue.first(); null != event; event = (ScriptEventImpl) client.eventQueue.next()) {
                                if (event.pending && (event.source.scrollListener == event.arguments)) {
                                    event.unlinkNode();
                                }
                            }
                        }
                    }
                }

                // While a button press was recorded this frame, pointer tests use the press
                // position instead of the current mouse position. A click is therefore judged
                // where it started, even if the mouse has since moved.
                int pointerX = MouseInputHandler.savedMouseX * 1356785139;
                int pointerY = MouseInputHandler.savedMouseY * -1953188989;
                if (MouseInputHandler.savedButton * -570635915 != 0) {
                    pointerX = MouseInputHandler.savedPressX * 2120075361;
                    pointerY = -134735055 * MouseInputHandler.savedPressY;
                }

                boolean pointerInside;
                // The half-open test is inside when left <= px < right and top <= py < bottom. A
                // clipped area that is empty can never contain the pointer.
                if (pointerX >= left) {
                    if (guard <= 944624261) {
                        return;
                    }
                    if ((pointerY >= top) && (pointerX < right)) {
                        if (guard <= 944624261) {
                            return;
                        }
                        pointerInside = pointerY < bottom;
                    } else {
                        pointerInside = false;
                    }
                } else {
                    pointerInside = false;
                }

                // Content types 1337 and 1338 take their own branch and skip everything in the
                // final else. That means no key bindings, no IF3 listeners, no hover handling and
                // no recursion into children for those components.
                if (1337 == component.contentType * -690426589) {
                    if (guard <= 944624261) {
                        return;
                    }
                    if (!client.inputLocked && !client.menuOpen && pointerInside) {
                        EntityQueue.processLocations(pointerX, pointerY, left, top, -585546467);
                    }
                } else if (1338 == -690426589 * component.contentType) {
                    ObjectDefinition4.handleCameraDrag(component, x, y, 1061334519);
                } else {
                    if (1400 == component.contentType * -690426589) {
                        if (guard <= 944624261) {
                            return;
                        }
                        // The update is given the current mouse position, not the press position,
                        // together with the unclipped bounds and the pointerInside result from the
                        // press-aware test.
                        MathTables.cachedSink.update(MouseInputHandler.savedMouseX * 1356785139, MouseInputHandler.savedMouseY * -1953188989, pointerInside, x, y, component.width * -540565877, component.height * -1326764757, -1606333358);
                    }

                    if (!client.menuOpen && pointerInside) {
                        if (guard <= 944624261) {
                            return;
                        }
                        // Clicks go to the cached sink for content type 1400 and to the widget
                        // message list for every other type. Both happen only while no menu is
                        // open.
                        if (component.contentType * -690426589 == 1400) {
                            MathTables.cachedSink.handleClick(x, y, component.width * -540565877, component.height * -1326764757, pointerX, pointerY, (byte)-11);
                        } else {
                            FrameRing.appendWidgetMessages(component, -211018667);
                        }
                    }

                    if (keysActive) {
                        // The parts, extras and sizes arrays are indexed by the same action
                        // number, so extras and sizes must be at least as long as parts. Wherever
                        // parts[action] is set, extras[action] must have at least as many entries.
                        for (int action = 0; action < component.parts.length; ++action) {
                            boolean matched = false;
                            boolean triggered = false;
                            if (!matched && null != component.parts[action]) {
                                for (int key = 0; key < component.parts[action].length; ++key) {
                                    boolean held = false;
                                    // Until the first trigger creates keyNextTriggers, held stays
                                    // false. At that point only keys accepted by
                                    // SceneObject.containsIndex can match.
                                    if (component.keyNextTriggers != null) {
                                        held = client.keyInput.isPressedValid(component.parts[action][key], -618438564);
                                    }

                                    // A key counts when containsIndex accepts its code. Once the
                                    // timer array exists, a key also counts when keyInput reports
                                    // it as held. Any other key is passed over.
                                    if (!SceneObject.containsIndex(component.parts[action][key], (byte)-85)) {
                                        if (!held) {
                                            continue;
                                        }
                                        if (guard <= 944624261) {
                                            return;
                                        }
                                    }

                                    // matched is set before the timer check, so a key that is
                                    // still held while its repeat timer is running keeps the
                                    // action from being reset below, even though nothing fires.
                                    matched = true;
                                    if ((null != component.keyNextTriggers) && (component.keyNextTriggers[action] > (client.cycle * 939764361))) {
                                        break;
                                    }

                                    byte modifiers = component.extras[action][key];
                                    if (0 != modifiers) {
                                        if (guard <= 944624261) {
                                            return;
                                        }
                                        // Bit 8 rejects the binding while any of keys 86, 82 or 81
                                        // is held. Bits 2, 1 and 4 each require key 86, 82 or 81
                                        // in turn. For example, modifiers 3 needs both 86 and 82
                                        // held.
                                        if ((modifiers & 8) != 0 && (client.keyInput.isPressedValid(86, -618438564) || client.keyInput.isPressedValid(82, -618438564) || client.keyInput.isPressedValid(81, -618438564))) {
                                            continue;
                                        }
                                        if ((modifiers & 2) != 0 && !client.keyInput.isPressedValid(86, -618438564)) {
                                            if (guard <= 944624261) {
                                                return;
                                            }
                                            continue;
                                        }
                                        // && binds tighter than ||, so this is two separate
                                        // clauses: bit 1 without key 82, or bit 4 without key 81.
                                        // Either one rejects the key.
                                        if (((modifiers & 1) != 0) && !client.keyInput.isPressedValid(82, -618438564) || ((modifiers & 4) != 0) && !client.keyInput.isPressedValid(81, -618438564)) {
                                            continue;
                                        }
                                    }

                                    // The first key that passes every check triggers the action.
                                    // Later keys in the same action are not examined in this pass.
                                    triggered = true;
                                    break;
                                }
                            }

                            if (triggered) {
                                // Actions 0 to 9 are dispatched as ops 1 to 10. Action 10 instead
                                // starts target selection, using the component's verb, or the
                                // default action name when it has none. Action numbers above 10
                                // fire nothing but still update their timers.
                                if (action < 10) {
                                    GeometryUtil.dispatchAction(action + 1, -1992961173 * component.id, component.childIndex * -64977777, component.itemId * -23200605, "", -1495202470);
                                } else if (10 == action) {
                                    DeferredTask.clearSpellSelection((byte)91);
                                    BitFields.applyRegionUpdate(-1992961173 * component.id, -64977777 * component.childIndex, BitFlags.getBits11(ArrayUtils2.resolveFlags(component, -1666009673)), -23200605 * component.itemId, (byte)20);
                                    client.selectedVerb = DeferredTask.targetVerbOf(component, 149675780);
                                    if (client.selectedVerb == null) {
                                        client.selectedVerb = LoginConstants.defaultActionName;
                                    }

                                    // The selected name is the component's target name followed by
                                    // a colour tag built from 16777215.
                                    client.selectedName = (component.targetName + AmbientSoundArea.colorTag(16777215, -517700783));
                                }

                                int repeatDelay = component.sizes[action];
                                if (null == component.keyNextTriggers) {
                                    if (guard <= 944624261) {
                                        return;
                                    }
                                    // Both timer arrays are sized by parts.length, so every
                                    // action index used here fits. Missing initial delays act as
                                    // zero.
                                    component.keyNextTriggers = new int[component.parts.length];
                                }

                                if (component.offsets == null) {
                                    component.offsets = new int[component.parts.length];
                                }

                                // The first trigger after a release waits the repeat delay plus
                                // the initial delay. Later triggers wait only the repeat delay.
                                // For example, at cycle 100 with sizes 5 and offsets 20, the
                                // action fires at 100, then 125, then every 5 cycles.
                                if (repeatDelay != 0) {
                                    if (guard <= 944624261) {
                                        return;
                                    }
                                    if (0 == component.keyNextTriggers[action]) {
                                        component.keyNextTriggers[action] = (939764361 * client.cycle) + repeatDelay + component.offsets[action];
                                    } else {
                                        component.keyNextTriggers[action] = repeatDelay + (client.cycle * 939764361);
                                    }
                                } else {
                                    // With a repeat delay of 0, the timer is set to
                                    // Integer.MAX_VALUE, which is never below the cycle, so a held
                                    // key fires just once until it is released.
                                    component.keyNextTriggers[action] = Integer.MAX_VALUE;
                                }
                            }

                            // When no key of the action matched, its timer drops back to 0, so the
                            // next press fires right away and uses the initial delay again.
                            if (!matched && null != component.keyNextTriggers) {
                                component.keyNextTriggers[action] = 0;
                            }
                        }
                    }

                    if (component.isIf3) {
                        if (guard <= 944624261) {
                            return;
                        }
                        boolean mouseInside;
                        // Unlike pointerInside, this test always uses the current mouse position,
                        // and it is what drives hover, enter and leave.
                        if ((MouseInputHandler.savedMouseX * 1356785139 >= left) && (-1953188989 * MouseInputHandler.savedMouseY >= top) && (MouseInputHandler.savedMouseX * 1356785139 < right) && (-1953188989 * MouseInputHandler.savedMouseY < bottom)) {
                            mouseInside = true;
                        } else {
                            mouseInside = false;
                        }

                        boolean mouseHeld = false;
                        checkHeld:
                        {
                            // A hold is recorded for click state 1, or for state 4 only when more
                            // than one mouse button is in use, and only while the mouse is inside
                            // the area.
                            if (MouseInputHandler.savedClick * -1911959133 != 1) {
                                if (MouseInputHandler.oneMouseButton || (MouseInputHandler.savedClick * -1911959133 != 4)) {
                                    break checkHeld;
                                }
                                if (guard <= 944624261) {
                                    return;
                                }
                            }
                            if (mouseInside) {
                                mouseHeld = true;
                            }
                        }

                        boolean mouseClicked = false;
                        checkClicked:
                        {
                            // A click follows the same rule with the saved button value. It also
                            // requires the press position, rather than the current mouse, to lie
                            // inside the clipped area.
                            if (-570635915 * MouseInputHandler.savedButton != 1) {
                                if (MouseInputHandler.oneMouseButton) {
                                    break checkClicked;
                                }
                                if (guard <= 944624261) {
                                    return;
                                }
                                if (-570635915 * MouseInputHandler.savedButton != 4) {
                                    break checkClicked;
                                }
                            }
                            if ((2120075361 * MouseInputHandler.savedPressX) >= left) {
                                if (guard <= 944624261) {
                                    return;
                                }
                                if (((-134735055 * MouseInputHandler.savedPressY) >= top) && ((2120075361 * MouseInputHandler.savedPressX) < right) && ((-134735055 * MouseInputHandler.savedPressY) < bottom)) {
                                    mouseClicked = true;
                                }
                            }
                        }

                        if (mouseClicked) {
                            // Gets the press position relative to the component's unclipped
                            // top-left corner.
                            ArrayAccess.setupScene(component, (2120075361 * MouseInputHandler.savedPressX) - x, (-134735055 * MouseInputHandler.savedPressY) - y, 462586014);
                        }

                        // Both menu entries carry the current mouse position relative to the
                        // component, not the press position. Type 0 marks a click and type 1 marks
                        // a hold.
                        if (Actor3.acceptsMouseEvents(component, -1552977262)) {
                            if (mouseClicked) {
                                if (guard <= 944624261) {
                                    return;
                                }
                                client.mouseEventQueue.addLast(new MenuEntry(0, (MouseInputHandler.savedMouseX * 1356785139) - x, (MouseInputHandler.savedMouseY * -1953188989) - y, component));
                            }

                            if (mouseHeld) {
                                client.mouseEventQueue.addLast(new MenuEntry(1, (MouseInputHandler.savedMouseX * 1356785139) - x, (MouseInputHandler.savedMouseY * -1953188989) - y, component));
                            }
                        }

                        if (-690426589 * component.contentType == 1400) {
                            if (guard <= 944624261) {
                                return;
                            }
                            // On booleans, & gives the same result as &&. The sink is told about a
                            // hold or click only when the mouse is also inside.
                            WorldMap.handleMouse(MathTables.cachedSink, pointerX, pointerY, mouseInside & mouseHeld, mouseInside & mouseClicked, -1026912950);
                        }

                        // A component becomes the drop target only while some other component is
                        // being dragged, the mouse is over it, and bit 22 of its resolved flags is
                        // set. A later component in the pass that qualifies overwrites an earlier
                        // one.
                        if ((client.draggedComponent != null) && (client.draggedComponent != component) && mouseInside && ScreenRenderTask.isBit22Set(ArrayUtils2.resolveFlags(component, -103313472), (byte)-17)) {
                            client.dropTarget = component;
                        }

                        // Records that the pressed component was reached, and stores its unclipped
                        // position as the drag area origin.
                        if (component == client.pressedComponent) {
                            client.pressedFound = true;
                            client.dragAreaX = x * -2061588123;
                            client.dragAreaY = -897712485 * y;
                        }

                        if (component.hasListeners) {
                            if (guard <= 944624261) {
                                return;
                            }
                            if (mouseInside) {
                                if (guard <= 944624261) {
                                    return;
                                }
                                // The scroll event is queued before drag and menu state clear the
                                // mouse flags below, so scrolling still reaches the listener while
                                // dragging or while a menu is open. Its mouseY field carries the
                                // scroll amount.
                                if ((0 != client.scrollAmount * 1650377937) && (null != component.scrollListener)) {
                                    ScriptEventImpl event = new ScriptEventImpl();
                                    event.pending = true;
                                    event.source = component;
                                    event.mouseY = (client.scrollAmount * -1432691593);
                                    event.arguments = component.scrollListener;
                                    client.eventQueue.addLast(event);
                                }
                            }

                            // While a component is being dragged or a menu is open, the component
                            // is treated as having no mouse contact. As a result, a held press
                            // produces a release and a hovered component produces a leave event
                            // below.
                            if (client.draggedComponent == null) {
                                if (client.menuOpen) {
                                    if (guard <= 944624261) {
                                        return;
                                    }
                                    mouseClicked = false;
                                    mouseHeld = false;
                                    mouseInside = false;
                                }
                            } else {
                                mouseClicked = false;
                                mouseHeld = false;
                                mouseInside = false;
                            }

                            // mousePressed makes the press listener an edge trigger. It fires once
                            // per press and cannot fire again until the release branch below
                            // clears the flag.
                            if (!component.mousePressed && mouseClicked) {
                                if (guard <= 944624261) {
                                    return;
                                }
                                component.mousePressed = true;
                                if (null != component.clickListener) {
                                    ScriptEventImpl event = new ScriptEventImpl();
                                    event.pending = true;
                                    event.source = component;
                                    // The coordinates stored here are taken from the press
                                    // position, relative to the component's unclipped corner. The
                                    // repeat, release, hold and hover events that follow use the
                                    // current mouse position instead.
                                    event.mouseX = -609389049 * ((2120075361 * MouseInputHandler.savedPressX) - x);
                                    event.mouseY = -2059305273 * (-134735055 * MouseInputHandler.savedPressY - y);
                                    event.arguments = component.clickListener;
                                    client.eventQueue.addLast(event);
                                }
                            }

                            // The repeat listener fires on every pass in which the press is still
                            // active and held, starting with the same pass that set mousePressed.
                            if (component.mousePressed && mouseHeld && (component.clickRepeatListener != null)) {
                                ScriptEventImpl event = new ScriptEventImpl();
                                event.pending = true;
                                event.source = component;
                                event.mouseX = -609389049 * ((MouseInputHandler.savedMouseX * 1356785139) - x);
                                event.mouseY = -2059305273 * ((-1953188989 * MouseInputHandler.savedMouseY) - y);
                                event.arguments = component.clickRepeatListener;
                                client.eventQueue.addLast(event);
                            }

                            // Release and leave events go to lateEventQueue instead of eventQueue,
                            // so they sit on a separate queue from the other mouse events.
                            if (component.mousePressed && !mouseHeld) {
                                component.mousePressed = false;
                                if (null != component.releaseListener) {
                                    ScriptEventImpl event = new ScriptEventImpl();
                                    event.pending = true;
                                    event.source = component;
                                    event.mouseX = -609389049 * ((1356785139 * MouseInputHandler.savedMouseX) - x);
                                    event.mouseY = -2059305273 * ((MouseInputHandler.savedMouseY * -1953188989) - y);
                                    event.arguments = component.releaseListener;
                                    client.lateEventQueue.addLast(event);
                                }
                            }

                            if (mouseHeld && (null != component.holdListener)) {
                                ScriptEventImpl event = new ScriptEventImpl();
                                event.pending = true;
                                event.source = component;
                                event.mouseX = -609389049 * ((1356785139 * MouseInputHandler.savedMouseX) - x);
                                event.mouseY = -2059305273 * ((-1953188989 * MouseInputHandler.savedMouseY) - y);
                                event.arguments = component.holdListener;
                                client.eventQueue.addLast(event);
                            }

                            // mouseOver gives the same edge rule for entering: one enter event per
                            // entry, hover events on every pass while inside, and one leave event
                            // when the mouse goes out.
                            if (!component.mouseOver && mouseInside) {
                                component.mouseOver = true;
                                if (null != component.enterListener) {
                                    ScriptEventImpl event = new ScriptEventImpl();
                                    event.pending = true;
                                    event.source = component;
                                    event.mouseX = -609389049 * ((MouseInputHandler.savedMouseX * 1356785139) - x);
                                    event.mouseY = -2059305273 * ((-1953188989 * MouseInputHandler.savedMouseY) - y);
                                    event.arguments = component.enterListener;
                                    client.eventQueue.addLast(event);
                                }
                            }

                            if (component.mouseOver) {
                                if (guard <= 944624261) {
                                    return;
                                }
                                if (mouseInside) {
                                    if (guard <= 944624261) {
                                        return;
                                    }
                                    if (null != component.hoverListener) {
                                        ScriptEventImpl event = new ScriptEventImpl();
                                        event.pending = true;
                                        event.source = component;
                                        event.mouseX = -609389049 * ((1356785139 * MouseInputHandler.savedMouseX) - x);
                                        event.mouseY = -2059305273 * ((MouseInputHandler.savedMouseY * -1953188989) - y);
                                        event.arguments = component.hoverListener;
                                        client.eventQueue.addLast(event);
                                    }
                                }
                            }

                            if (component.mouseOver && !mouseInside) {
                                component.mouseOver = false;
                                if (null != component.leaveListener) {
                                    ScriptEventImpl event = new ScriptEventImpl();
                                    event.pending = true;
                                    event.source = component;
                                    event.mouseX = -609389049 * ((1356785139 * MouseInputHandler.savedMouseX) - x);
                                    event.mouseY = -2059305273 * ((-1953188989 * MouseInputHandler.savedMouseY) - y);
                                    event.arguments = component.leaveListener;
                                    client.lateEventQueue.addLast(event);
                                }
                            }

                            // Timer events are queued on every pass for any component with a timer
                            // listener, and they go to a queue of their own.
                            if (null != component.timerListener) {
                                ScriptEventImpl event = new ScriptEventImpl();
                                event.source = component;
                                event.arguments = component.timerListener;
                                client.timerQueue.addLast(event);
                            }

                            // change logs are ring buffers of 32 entries; a larger gap fires unconditionally
                            if ((null != component.varListener) && ((1608081833 * client.varChangeCount) > (-1734303795 * component.lastVarChange))) {
                                varCheck:
                                {
                                    if (null != component.varTriggers) {
                                        if ((1608081833 * client.varChangeCount) - (-1734303795 * component.lastVarChange) <= 32) {
                                            varScan:
                                            for (int change = component.lastVarChange * -1734303795; change < (1608081833 * client.varChangeCount); ++change) {
                                                int changed = client.varChanges[change & 31];
                                                for (int trigger = 0; trigger < component.varTriggers.length; ++trigger) {
                                                    if (component.varTriggers[trigger] == changed) {
                                                        ScriptEventImpl event = new ScriptEventImpl();
                                                        event.source = component;
                                                        event.arguments = component.varListener;
                                                        client.eventQueue.addLast(event);
                                                        break varScan;
                                                    }
                                                }
                                            }
                                            break varCheck;
                                        }
                                        if (guard <= 944624261) {
                                            return;
                                        }
                                    }
                                    ScriptEventImpl event = new ScriptEventImpl();
                                    event.source = component;
                                    event.arguments = component.varListener;
                                    client.eventQueue.addLast(event);
                                }

                                // Storing the current count means the next pass scans only changes
                                // made after this one.
                                component.lastVarChange = 665032013 * client.varChangeCount;
                            }

                            // The inventory log follows the same 32-slot rule as the var log. It
                            // fires without a scan when there are no triggers or the gap is larger
                            // than 32, and otherwise fires at most once when a logged id matches a
                            // trigger.
                            if ((null != component.inventoryListener) && ((-1665238999 * client.inventoryChangeCount) > (-1878194455 * component.lastInventoryChange))) {
                                if ((component.inventoryTriggers != null) && ((-1665238999 * client.inventoryChangeCount) - (-1878194455 * component.lastInventoryChange) <= 32)) {
                                    inventoryScan:
                                    for (int change = component.lastInventoryChange * -1878194455; change < (-1665238999 * client.inventoryChangeCount); ++change) {
                                        int changed = client.inventoryChanges[change & 31];
                                        for (int trigger = 0; trigger < component.inventoryTriggers.length; ++trigger) {
                                            if (changed == component.inventoryTriggers[trigger]) {
                                                ScriptEventImpl event = new ScriptEventImpl();
                                                event.source = component;
                                                event.arguments = component.inventoryListener;
                                                client.eventQueue.addLast(event);
                                                break inventoryScan;
                                            }
                                        }
                                    }
                                } else {
                                    ScriptEventImpl event = new ScriptEventImpl();
                                    event.source = component;
                                    event.arguments = component.inventoryListener;
                                    client.eventQueue.addLast(event);
                                }

                                component.lastInventoryChange = 1138597697 * client.inventoryChangeCount;
                            }

                            // The skill log works the same way as the var and inventory logs: a
                            // scan over the 32-slot ring when triggers exist and the gap fits, or
                            // one event queued with no scan.
                            if ((null != component.skillListener) && ((-1732472903 * client.skillChangeCount) > (-1631140691 * component.lastSkillChange))) {
                                skillCheck:
                                {
                                    if (component.skillTriggers != null) {
                                        if (guard <= 944624261) {
                                            return;
                                        }
                                        if ((-1732472903 * client.skillChangeCount) - (component.lastSkillChange * -1631140691) <= 32) {
                                            skillScan:
                                            for (int change = -1631140691 * component.lastSkillChange; change < (client.skillChangeCount * -1732472903); ++change) {
                                                int changed = client.skillChanges[change & 31];
                                                for (int trigger = 0; trigger < component.skillTriggers.length; ++trigger) {
                                                    if (changed == component.skillTriggers[trigger]) {
                                                        ScriptEventImpl event = new ScriptEventImpl();
                                                        event.source = component;
                                                        event.arguments = component.skillListener;
                                                        client.eventQueue.addLast(event);
                                                        break skillScan;
                                                    }
                                                }
                                            }
                                            break skillCheck;
                                        }
                                    }
                                    ScriptEventImpl event = new ScriptEventImpl();
                                    event.source = component;
                                    event.arguments = component.skillListener;
                                    client.eventQueue.addLast(event);
                                }

                                component.lastSkillChange = (1833061565 * client.skillChangeCount);
                            }

                            // Each cycle listener from here down fires when its counter has moved
                            // past the component's lastUpdateCycle. All of them compare against
                            // the same stored value, which is updated only after every check, so
                            // each change fires once per component.
                            if ((client.messageCycle * -1551694737) > (-1357589551 * component.lastUpdateCycle) && (null != component.chatListener)) {
                                ScriptEventImpl event = new ScriptEventImpl();
                                event.source = component;
                                event.arguments = component.chatListener;
                                client.eventQueue.addLast(event);
                            }

                            if ((1239612195 * client.lastListChangeCycle) > (-1357589551 * component.lastUpdateCycle) && (null != component.friendListener)) {
                                ScriptEventImpl event = new ScriptEventImpl();
                                event.source = component;
                                event.arguments = component.friendListener;
                                client.eventQueue.addLast(event);
                            }

                            if ((-1456849427 * client.clanCycle) > (-1357589551 * component.lastUpdateCycle)) {
                                if (guard <= 944624261) {
                                    return;
                                }
                                if (null != component.clanListener) {
                                    if (guard <= 944624261) {
                                        return;
                                    }
                                    ScriptEventImpl event = new ScriptEventImpl();
                                    event.source = component;
                                    event.arguments = component.clanListener;
                                    client.eventQueue.addLast(event);
                                }
                            }

                            if ((-1287051415 * client.tradeCycle) > (-1357589551 * component.lastUpdateCycle)) {
                                if (guard <= 944624261) {
                                    return;
                                }
                                if (null != component.tradeListener) {
                                    ScriptEventImpl event = new ScriptEventImpl();
                                    event.source = component;
                                    event.arguments = component.tradeListener;
                                    client.eventQueue.addLast(event);
                                }
                            }

                            if ((-1650077719 * client.miscCycle) > (-1357589551 * component.lastUpdateCycle)) {
                                if (guard <= 944624261) {
                                    return;
                                }
                                if (component.miscListener != null) {
                                    ScriptEventImpl event = new ScriptEventImpl();
                                    event.source = component;
                                    event.arguments = component.miscListener;
                                    client.eventQueue.addLast(event);
                                }
                            }

                            if ((-479022103 * client.energyCycle) > (-1357589551 * component.lastUpdateCycle) && null != component.energyListener) {
                                if (guard <= 944624261) {
                                    return;
                                }
                                ScriptEventImpl event = new ScriptEventImpl();
                                event.source = component;
                                event.arguments = component.energyListener;
                                client.eventQueue.addLast(event);
                            }

                            if ((-1921543977 * client.weightCycle) > (-1357589551 * component.lastUpdateCycle) && null != component.weightListener) {
                                ScriptEventImpl event = new ScriptEventImpl();
                                event.source = component;
                                event.arguments = component.weightListener;
                                client.eventQueue.addLast(event);
                            }

                            if ((-590559993 * client.groupCycle) > (component.lastUpdateCycle * -1357589551) && (null != component.groupListener)) {
                                ScriptEventImpl event = new ScriptEventImpl();
                                event.source = component;
                                event.arguments = component.groupListener;
                                client.eventQueue.addLast(event);
                            }

                            // After this point, counters equal to the current cycle no longer
                            // count as newer for this component.
                            component.lastUpdateCycle = (-330020767 * client.cycle);
                            if (null != component.keyTypedListener) {
                                // One event is queued per key typed this frame. Each event carries
                                // that key's code and character, in the order they were typed.
                                for (int typed = 0; typed < (-236764723 * client.keyTypedCount); ++typed) {
                                    if (guard <= 944624261) {
                                        return;
                                    }
                                    ScriptEventImpl event = new ScriptEventImpl();
                                    event.source = component;
                                    event.typedKeyCode = 46970931 * client.typedKeyCodes[typed];
                                    event.typedKeyChar = (client.typedKeyChars[typed] * 813879723);
                                    event.arguments = component.keyTypedListener;
                                    client.eventQueue.addLast(event);
                                }
                            }

                            if (null != component.keyPressListener) {
                                if (guard <= 944624261) {
                                    return;
                                }
                                // The press log and the release log each give one event per entry.
                                // Those events carry only a key code, with no character, and they
                                // go to the main event queue.
                                int[] pressedKeys = client.keyInput.copyPressLog((byte)-56);
                                for (int pressed = 0; pressed < pressedKeys.length; ++pressed) {
                                    ScriptEventImpl event = new ScriptEventImpl();
                                    event.source = component;
                                    event.typedKeyCode = (46970931 * pressedKeys[pressed]);
                                    event.arguments = component.keyPressListener;
                                    client.eventQueue.addLast(event);
                                }
                            }

                            if (null != component.keyReleaseListener) {
                                int[] releasedKeys = client.keyInput.copyReleaseLog(795566676);
                                for (int released = 0; released < releasedKeys.length; ++released) {
                                    ScriptEventImpl event = new ScriptEventImpl();
                                    event.source = component;
                                    event.typedKeyCode = (46970931 * releasedKeys[released]);
                                    event.arguments = component.keyReleaseListener;
                                    client.eventQueue.addLast(event);
                                }
                            }
                        }
                    }

                    // Non-IF3 components get hover, scene and scroll handling only when nothing is
                    // being dragged and no menu is open. The child recursion below still runs in
                    // either case.
                    if (!component.isIf3) {
                        if (null != client.draggedComponent) {
                            continue;
                        }
                        if (guard <= 944624261) {
                            return;
                        }
                        if (client.menuOpen) {
                            continue;
                        }

                        // mouseOverRedirect indexes the same array passed to this call. A negative
                        // index makes the component its own hover target.
                        if (((0 <= (-107704631 * component.mouseOverRedirect)) || (0 != (component.hoverColor * -1361785331))) && (1356785139 * MouseInputHandler.savedMouseX >= left) && (MouseInputHandler.savedMouseY * -1953188989 >= top) && ((1356785139 * MouseInputHandler.savedMouseX) < right)) {
                            if (guard <= 944624261) {
                                return;
                            }
                            if ((MouseInputHandler.savedMouseY * -1953188989) < bottom) {
                                if (0 <= (-107704631 * component.mouseOverRedirect)) {
                                    if (guard <= 944624261) {
                                        return;
                                    }
                                    GameState.mouseOverComponent = components[-107704631 * component.mouseOverRedirect];
                                } else {
                                    GameState.mouseOverComponent = component;
                                }
                            }
                        }

                        // A type 8 component under the mouse becomes ArchiveStore.scene. If
                        // several overlap, the last one handled in the pass wins.
                        if (((component.type * -1300290173) == 8) && (1356785139 * MouseInputHandler.savedMouseX >= left) && ((MouseInputHandler.savedMouseY * -1953188989 >= top)) && ((MouseInputHandler.savedMouseX * 1356785139 < right))) {
                            if (guard <= 944624261) {
                                return;
                            }
                            if (MouseInputHandler.savedMouseY * -1953188989 < bottom) {
                                ArchiveStore.scene = component;
                            }
                        }

                        // The scroll handling is anchored at the component's right edge, x plus
                        // width. It runs only when the content height is larger than the visible
                        // height.
                        if ((component.scrollHeight * -1336709509) > (-1326764757 * component.height)) {
                            FloorOverlay2.clampToViewport(component, x + (-540565877 * component.width), y, (-1326764757 * component.height), (component.scrollHeight * -1336709509), (MouseInputHandler.savedMouseX * 1356785139), (MouseInputHandler.savedMouseY * -1953188989), -1845909321);
                        }
                    }

                    // Containers recurse with their clipped area as the new clip and their
                    // position less the scroll as the new offset. For example, y 20 and scrollY 30
                    // give children an offsetY of -10. Both nested calls pass guards above
                    // 944624261, so their guard checks never return early.
                    if (0 == (component.type * -1300290173)) {
                        renderEntities(components, -1983617125 * component.minChildIndex, component.maxChildIndex * -32189175, component.id * -1992961173, component.childIndex * -64977777, left, top, right, bottom, x - (-221183769 * component.scrollX), y - (component.scrollY * -58877143), 1151546764);
                        if (null != component.children) {
                            // Dynamic children are visited over their whole array. Passing -1 as
                            // parentChildIndex ties them to this parent's id instead of to a child
                            // slot.
                            renderEntities(component.children, 0, component.children.length - 1, component.id * -1992961173, -1, left, top, right, bottom, x - (component.scrollX * -221183769), y - (component.scrollY * -58877143), 2080976140);
                        }

                        // A sub-interface is looked up only for a static component, meaning one
                        // whose childIndex is -1. The lookup key is the component's id in
                        // interfaceParents.
                        if ((-64977777 * component.childIndex) == -1) {
                            WidgetNodeData subInterface = (WidgetNodeData) (client.interfaceParents.get(component.id * -1992961173));
                            if (null != subInterface) {
                                // A mounted sub-interface with modal mode 0 acts like a mouse
                                // blocker when the mouse is inside and no menu is open. Pending
                                // events are removed, mouseOver is cleared on their sources, press
                                // and drag are dropped unless a hold time is running, and the menu
                                // is reset.
                                if (0 == (-1973101899 * subInterface.modalModeRaw)) {
                                    if (guard <= 944624261) {
                                        return;
                                    }
                                    if ((MouseInputHandler.savedMouseX * 1356785139 >= left) && (MouseInputHandler.savedMouseY * -1953188989 >= top) && (MouseInputHandler.savedMouseX * 1356785139 < right) && (MouseInputHandler.savedMouseY * -1953188989 < bottom) && !client.menuOpen) {
                                        for (ScriptEventImpl event = (ScriptEventImpl) client.eventQueue.first(); null != event; event = (ScriptEventImpl) client.eventQueue.next()) {
                                            if (event.pending) {
                                                event.unlinkNode();
                                                event.source.mouseOver = false;
                                            }
                                        }

                                        if (645005819 * AnimationState2.dragHoldTime == 0) {
                                            client.draggedComponent = null;
                                            client.pressedComponent = null;
                                        }

                                        if (!client.menuOpen) {
                                            client.resetMenu(1662942834);
                                        }
                                    }
                                }

                                // The sub-interface's widget id is passed on with this component's
                                // clipped area and unclipped position, whatever its modal mode.
                                AnimationState2.invokeAction(-993511513 * subInterface.widgetId, left, top, right, bottom, x, y, 1069966089);
                            }
                        }
                    }
                }
            }
            return;
        } catch (RuntimeException e) {
            // Only RuntimeExceptions are wrapped, and they get a fixed label string. Errors pass
            // through unchanged.
            throw Mode3.wrapError(e, new StringBuilder().append("ov.ns(").append(')').toString());
        }

    }

}
