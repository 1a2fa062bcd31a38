/*
 * Pushes widget properties onto the shared script stacks one opcode at a time, draws entity
 * overlays and their queued overhead text for a world view, and returns a ChatMessage entry from
 * ComponentMap.buckets. executeWidgetOp takes its widget from ElementType2.lastItem or
 * ScriptState.activeWidget. It writes each result at a slot derived from the shared counters
 * WorldMapElement.updateCounter and SecureRandomProvider.stringStackPointer, changing them as it
 * writes. drawItems zeroes client.queueCount and calls OrderComparator.drawEntityOverlay for
 * players and then npcs. It then moves the client.overheadText entries apart and draws them with
 * per-entry colours and effects. Each method rethrows a RuntimeException through Mode3.wrapError
 * with its own tag string.
 */
package unnamed;

public class WidgetScriptUtil
{

	public static final int MAX_SIZE = 40000;
	static final int DEFAULT_SHIFT = 16;
	static int[][] lookupTable;
	
	/**
	 * Runs one widget-reading opcode in the range 1600 to 1634. The slotScript flag selects
	 * ElementType2.lastItem, otherwise ScriptState.activeWidget is used. Returns 1 once the
	 * opcode is handled and 2 for any opcode not matched here.
	 */
	static int executeWidgetOp(int opcode, ScriptDefinition script, boolean slotScript, short heightOffset)
	{
		try
		{
			Actor3 widget;
			// With slotScript true and heightOffset equal to 1001 this throws before a widget is
			// chosen. The same check repeats in many branches below, so callers must not pass
			// 1001.
			if (slotScript)
			{
				if (heightOffset == 1001) {
					throw new IllegalStateException();
				}
				widget = ElementType2.lastItem;
			} else {
				widget = ScriptState.activeWidget;
			}
			if (1600 == opcode)
			{
				if (heightOffset == 1001) {
					throw new IllegalStateException();
				}
				// Each int push first adjusts WorldMapElement.updateCounter and then writes at the
				// slot derived from the new value. The adjustment stays in the shared counter, so
				// the next operation sees it.
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = widget.scrollX * -221183769;
				return 1;
			}
			if (1601 == opcode)
			{
				if (heightOffset == 1001) {
					throw new IllegalStateException();
				}
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = widget.scrollY * -58877143;
				return 1;
			}
			if (opcode == 1602)
			{
				if (heightOffset == 1001) {
					throw new IllegalStateException();
				}
				// Only a type 12 widget with a TextEditor pushes editor text. A type 12 widget
				// without an editor falls through to widget.fallbackValue, as does any other type.
				if (-1300290173 * widget.type == 12)
				{
					if (heightOffset == 1001) {
						throw new IllegalStateException();
					}
					TextEditor textEditor = ValueHolder.extractValue(widget);
					if (textEditor != null)
					{
						if (heightOffset == 1001) {
							throw new IllegalStateException();
						}
						// String pushes work the same way as int pushes, but through their own
						// counter, SecureRandomProvider.stringStackPointer.
						ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = textEditor.getBuffer(-683561778).text(-1824812854);
						return 1;
					}
				}
				ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = widget.fallbackValue;
				return 1;
			}
			if (1603 == opcode)
			{
				if (heightOffset == 1001) {
					throw new IllegalStateException();
				}
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 2092449415 * widget.contentWidth;
				return 1;
			}
			if (opcode == 1604)
			{
				if (heightOffset == 1001) {
					throw new IllegalStateException();
				}
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = widget.scrollHeight * -1336709509;
				return 1;
			}
			if (opcode == 1605)
			{
				if (heightOffset == 1001) {
					throw new IllegalStateException();
				}
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = widget.modelZoom * 888631261;
				return 1;
			}
			if (1606 == opcode)
			{
				if (heightOffset == 1001) {
					throw new IllegalStateException();
				}
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = widget.modelAngleX * -1670967949;
				return 1;
			}
			if (opcode == 1607)
			{
				if (heightOffset == 1001) {
					throw new IllegalStateException();
				}
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = -648359643 * widget.modelAngleZ;
				return 1;
			}
			if (1608 == opcode)
			{
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = -1139997191 * widget.modelAngleY;
				return 1;
			}
			if (opcode == 1609)
			{
				if (heightOffset == 1001) {
					throw new IllegalStateException();
				}
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 1986507341 * widget.transparencyTop;
				return 1;
			}
			if (1610 == opcode)
			{
				if (heightOffset == 1001) {
					throw new IllegalStateException();
				}
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 975068161 * widget.transparencyBottom;
				return 1;
			}
			if (1611 == opcode)
			{
				if (heightOffset == 1001) {
					throw new IllegalStateException();
				}
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = widget.color * -1766903527;
				return 1;
			}
			if (1612 == opcode)
			{
				if (heightOffset == 1001) {
					throw new IllegalStateException();
				}
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = widget.activeColor * -466734897;
				return 1;
			}
			if (1613 == opcode)
			{
				if (heightOffset == 1001) {
					throw new IllegalStateException();
				}
				// A null widget.level would throw NullPointerException here, which the catch block
				// wraps.
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = widget.level.getCode(-1955584215);
				return 1;
			}
			if (1614 == opcode)
			{
				int[] intStack = ScriptState.intStack;
				int index = (WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1;
				int value;
				// Pushes 1 for a hidden widget and 0 otherwise.
				if (widget.hidden) {
					if (heightOffset == 1001) {
						throw new IllegalStateException();
					}
					value = 1;
				} else {
					value = 0;
				}
				intStack[index] = value;
				return 1;
			}
			// Opcodes 1615 and 1616 have no branch, so they reach the final return 2 without
			// touching either stack.
			if (1617 == opcode)
			{
				if (heightOffset == 1001) {
					throw new IllegalStateException();
				}
				// lookupNode may return null, and then 0 is pushed in place of activeSlot. Opcodes
				// 1618 and 1620 follow the same pattern with pendingCount and lastY.
				ScriptUtil info = Actor3.lookupNode(widget, (byte) 95);
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = info != null ? 791485867 * info.activeSlot : 0;
				return 1;
			}
			if (1618 == opcode)
			{
				if (heightOffset == 1001) {
					throw new IllegalStateException();
				}
				ScriptUtil info = Actor3.lookupNode(widget, (byte) 105);
				int[] intStack = ScriptState.intStack;
				int index = (WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1;
				int value;
				if (null != info) {
					if (heightOffset == 1001) {
						throw new IllegalStateException();
					}
					value = 48389859 * info.pendingCount;
				} else {
					value = 0;
				}
				intStack[index] = value;
				return 1;
			}
			if (1619 == opcode)
			{
				// Pushes the undo buffer's text, or an empty string when the widget has no
				// TextEditor.
				TextEditor textEditor = ValueHolder.extractValue(widget);
				Object[] stringStack = ScriptState.stringStack;
				int index = (SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1;
				String text;
				if (null != textEditor) {
					if (heightOffset == 1001) {
						throw new IllegalStateException();
					}
					text = textEditor.getUndoBuffer(1500592321).text(-1811690880);
				} else {
					text = "";
				}
				stringStack[index] = text;
				return 1;
			}
			if (1620 == opcode)
			{
				if (heightOffset == 1001) {
					throw new IllegalStateException();
				}
				ScriptUtil info = Actor3.lookupNode(widget, (byte) 116);
				int[] intStack = ScriptState.intStack;
				int index = (WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1;
				int value;
				if (info != null) {
					if (heightOffset == 1001) {
						throw new IllegalStateException();
					}
					value = 1961953701 * info.lastY;
				} else {
					value = 0;
				}
				intStack[index] = value;
				return 1;
			}
			if (opcode == 1621)
			{
				if (heightOffset == 1001) {
					throw new IllegalStateException();
				}
				// Opcodes 1621 to 1632 all share this shape: query the widget's TextEditor and
				// push 0, or an empty string, when it is null.
				TextEditor textEditor = ValueHolder.extractValue(widget);
				int[] intStack = ScriptState.intStack;
				int index = (WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1;
				int value;
				if (textEditor != null) {
					if (heightOffset == 1001) {
						throw new IllegalStateException();
					}
					value = textEditor.getBufferLengthByte((byte) -54);
				} else {
					value = 0;
				}
				intStack[index] = value;
				return 1;
			}
			if (opcode == 1622)
			{
				if (heightOffset == 1001) {
					throw new IllegalStateException();
				}
				TextEditor textEditor = ValueHolder.extractValue(widget);
				int[] intStack = ScriptState.intStack;
				int index = (WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1;
				int value;
				if (null != textEditor) {
					if (heightOffset == 1001) {
						throw new IllegalStateException();
					}
					value = textEditor.getMaxLinesChecked(433447528);
				} else {
					value = 0;
				}
				intStack[index] = value;
				return 1;
			}
			if (1623 == opcode)
			{
				if (heightOffset == 1001) {
					throw new IllegalStateException();
				}
				TextEditor textEditor = ValueHolder.extractValue(widget);
				int[] intStack = ScriptState.intStack;
				int index = (WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1;
				int value;
				if (textEditor != null) {
					if (heightOffset == 1001) {
						throw new IllegalStateException();
					}
					value = textEditor.getMaxLength(1499356776);
				} else {
					value = 0;
				}
				intStack[index] = value;
				return 1;
			}
			if (1624 == opcode)
			{
				if (heightOffset == 1001) {
					throw new IllegalStateException();
				}
				TextEditor textEditor = ValueHolder.extractValue(widget);
				int[] intStack = ScriptState.intStack;
				int index = (WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1;
				int value;
				if (null != textEditor) {
					if (heightOffset == 1001) {
						throw new IllegalStateException();
					}
					value = textEditor.isFocusedPlain() ? 1 : 0;
				} else {
					value = 0;
				}
				intStack[index] = value;
				return 1;
			}
			if (1625 == opcode)
			{
				if (heightOffset == 1001) {
					throw new IllegalStateException();
				}
				TextEditor textEditor = ValueHolder.extractValue(widget);
				int[] intStack = ScriptState.intStack;
				int index = (WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1;
				int value;
				if (textEditor != null) {
					if (heightOffset == 1001) {
						throw new IllegalStateException();
					}
					// Pushes 1 only when an editor exists and reports enabled. Both other outcomes
					// push 0.
					if (textEditor.isEnabled((byte) -2)) {
						if (heightOffset == 1001) {
							throw new IllegalStateException();
						}
						value = 1;
					} else {
						value = 0;
					}
				} else {
					value = 0;
				}
				intStack[index] = value;
				return 1;
			}
			if (1626 == opcode)
			{
				if (heightOffset == 1001) {
					throw new IllegalStateException();
				}
				TextEditor textEditor = ValueHolder.extractValue(widget);
				Object[] stringStack = ScriptState.stringStack;
				int index = (SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1;
				String text;
				if (null != textEditor) {
					if (heightOffset == 1001) {
						throw new IllegalStateException();
					}
					// Reads the buffer field directly, whereas 1602 goes through getBuffer.
					text = textEditor.buffer.text(-2086484807);
				} else {
					text = "";
				}
				stringStack[index] = text;
				return 1;
			}
			if (1627 == opcode)
			{
				if (heightOffset == 1001) {
					throw new IllegalStateException();
				}
				TextEditor textEditor = ValueHolder.extractValue(widget);
				// Pushes the smaller of the selection line and the caret line first, then the
				// larger, so their order does not depend on selection direction. For example,
				// selection 5 and caret 2 push 2 and then 5.
				int i = textEditor != null ? textEditor.getSelectionLine(-683698340) : 0;
				int j;
				if (null != textEditor) {
					if (heightOffset == 1001) {
						throw new IllegalStateException();
					}
					j = TextEditor.getCaretLineStatic(textEditor, -1446400878);
				} else {
					j = 0;
				}
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = Math.min(i, j);
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = Math.max(i, j);
				return 1;
			}
			if (1628 == opcode)
			{
				TextEditor textEditor = ValueHolder.extractValue(widget);
				int[] intStack = ScriptState.intStack;
				int index = (WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1;
				int value;
				if (textEditor != null) {
					if (heightOffset == 1001) {
						throw new IllegalStateException();
					}
					value = TextEditor.getCaretLineStatic(textEditor, 569733947);
				} else {
					value = 0;
				}
				intStack[index] = value;
				return 1;
			}
			if (opcode == 1629)
			{
				if (heightOffset == 1001) {
					throw new IllegalStateException();
				}
				TextEditor textEditor = ValueHolder.extractValue(widget);
				int[] intStack = ScriptState.intStack;
				int index = (WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1;
				int value;
				if (null != textEditor) {
					if (heightOffset == 1001) {
						throw new IllegalStateException();
					}
					value = textEditor.getBufferLength(9991678);
				} else {
					value = 0;
				}
				intStack[index] = value;
				return 1;
			}
			if (opcode == 1630)
			{
				if (heightOffset == 1001) {
					throw new IllegalStateException();
				}
				TextEditor textEditor = ValueHolder.extractValue(widget);
				int[] intStack = ScriptState.intStack;
				int index = (WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1;
				int value;
				if (textEditor != null) {
					if (heightOffset == 1001) {
						throw new IllegalStateException();
					}
					// Opcodes 1630 and 1631 both call getModeIndex and differ only in the argument
					// passed.
					value = textEditor.getModeIndex(124);
				} else {
					value = 0;
				}
				intStack[index] = value;
				return 1;
			}
			if (opcode == 1631)
			{
				if (heightOffset == 1001) {
					throw new IllegalStateException();
				}
				TextEditor textEditor = ValueHolder.extractValue(widget);
				int[] intStack = ScriptState.intStack;
				int index = (WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1;
				int value;
				if (textEditor != null) {
					if (heightOffset == 1001) {
						throw new IllegalStateException();
					}
					value = textEditor.getModeIndex(1824749367);
				} else {
					value = 0;
				}
				intStack[index] = value;
				return 1;
			}
			if (1632 == opcode)
			{
				if (heightOffset == 1001) {
					throw new IllegalStateException();
				}
				TextEditor textEditor = ValueHolder.extractValue(widget);
				int[] intStack = ScriptState.intStack;
				int index = (WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1;
				int value;
				if (textEditor != null) {
					if (heightOffset == 1001) {
						throw new IllegalStateException();
					}
					value = textEditor.getBufferSize(574254523);
				} else {
					value = 0;
				}
				intStack[index] = value;
				return 1;
			}
			if (opcode == 1633)
			{
				if (heightOffset == 1001) {
					throw new IllegalStateException();
				}
				// The top value is read before it is overwritten, and the counter is not moved, so
				// the stack depth stays the same. A widget without Checks gets 0.
				Checks checks = widget.getChecks((byte) -77);
				// Replaces the top of the int stack in place
				ScriptState.intStack[WorldMapElement.updateCounter * -1396170113 - 1] = null != checks ? checks.evaluate(ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter - 1], 1228605709) : 0;
				return 1;
			}
			if (opcode == 1634)
			{
				if (heightOffset == 1001) {
					throw new IllegalStateException();
				}
				Checks checks = widget.getChecks((byte) -42);
				// The cast to char keeps only the low 16 bits of the top value. For example, 65601
				// becomes character code 65 before evaluateChar sees it.
				ScriptState.intStack[WorldMapElement.updateCounter * -1396170113 - 1] = checks != null ? checks.evaluateChar((char) ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter - 1], (byte) -58) : 0;
				return 1;
			}
			// Any opcode not matched above returns 2 and leaves both stacks and counters as they
			// were.
			return 2;
		}
		catch (RuntimeException runtimeexception)
		{
			// Every RuntimeException raised above, including those from the heightOffset checks,
			// leaves through wrapError with this method's tag.
			throw Mode3.wrapError(runtimeexception, "pz.ao(" + ')');
		}
	}
	
	/**
	 * Any attempt to construct this class throws Error, so the class is used only through its
	 * static members.
	 */
	WidgetScriptUtil() throws Throwable {
		throw new Error();
	}

	/**
	 * Draws overlays for the players listed in client.playerIndices and the npcs listed in
	 * world.sceneCache, then draws the overhead texts queued in the client arrays. The area
	 * xOffset, yOffset, width and height bounds the drawing, and the clip is reset to that area
	 * after each clipped effect.
	 */
	static final void drawItems(WorldViewImpl world, int xOffset, int yOffset, int width, int height, byte stupidArgument) {
		try {
			client.queueCount = 0;
			int selfIndex = -1;
			int friendIndex = -1;
			boolean hasSelf = false;
			// Indices below friendCount are players and the rest are npcs. For example, with
			// friendCount 3 and a sceneCache size of 2, indices 0 to 2 read players and indices 3
			// and 4 read sceneCache slots 0 and 1.
			int friendCount = client.playerIndices.playerCount * 79798673;
			int[] friendIds = client.playerIndices.activeIndices;
			for (int index = 0; index < friendCount + IntStack.size(world.sceneCache, -1632193794); ++index) {
				// A stupidArgument of zero or less makes the first pass throw
				// IllegalStateException. Some later checks on it return early instead.
				if (stupidArgument <= 0) {
					throw new IllegalStateException();
				}
				Actor2 actor;
				if (index < friendCount) {
					if (stupidArgument <= 0) {
						throw new IllegalStateException();
					}
					actor = (Actor2) NodeHashTable.lookupNode(world.players, friendIds[index]);
					// The self id is checked before the localPlayer match, so an entry matching
					// both is deferred as self. The continue skips drawing it during the loop.
					if (friendIds[index] == client.selfPlayerId * -1958907021) {
						selfIndex = index;
						hasSelf = true;
						continue;
					}
					if (actor == Constants.localPlayer) {
						if (stupidArgument <= 0) {
							throw new IllegalStateException();
						}
						friendIndex = index;
						continue;
					}
				} else {
					actor = (Actor2) NodeHashTable.lookupNode(world.npcs, world.sceneCache.readAt(index - friendCount, (short) 222));
				}
				// The loop index is passed along, so each actor keeps its list position in the
				// overlay call.
				OrderComparator.drawEntityOverlay(world, actor, index, xOffset, yOffset, width, height, -1626633987);
			}
			// The focused actor is drawn again only when renderSelf is set and it was found
			// among the friends.
			if (client.renderSelf) {
				if (stupidArgument <= 0) {
					return;
				}
				if (-1 != friendIndex) {
					if (stupidArgument <= 0) {
						throw new IllegalStateException();
					}
					OrderComparator.drawEntityOverlay(world, Constants.localPlayer, friendIndex, xOffset, yOffset, width, height, -1773267031);
				}
			}
			// The self player is looked up again by id and drawn after every other actor, using
			// the index it had in the list.
			if (hasSelf) {
				if (stupidArgument <= 0) {
					throw new IllegalStateException();
				}
				OrderComparator.drawEntityOverlay(world, (Actor2) NodeHashTable.lookupNode(world.players, client.selfPlayerId * -1958907021), selfIndex, xOffset, yOffset, width, height, -1390203383);
			}
			// client.queueCount was zeroed on entry, so this loop only sees entries counted after
			// that point.
			for (int i = 0; i < client.queueCount * 1730316039; ++i) {
				if (stupidArgument <= 0) {
					throw new IllegalStateException();
				}
				int textX = client.overheadTextX[i];
				int textY = client.overheadTextY[i];
				int halfWidth = client.overheadTextHalfWidth[i];
				int textHeight = client.overheadTextHeight[i];
				// Move the text up until it no longer overlaps any earlier one
				boolean overlapping = true;
				// Each pass pushes the text up to the top of any earlier text it overlaps, with a
				// 2 pixel margin, and repeats until none overlap. Example: an earlier text at y
				// 100 with height 12 has its top at 88. A new text at y 95 with height 12 and
				// overlapping x moves to 88. The next pass fails the 88 < 88 test and stops.
				while (overlapping) {
					overlapping = false;
					for (int j = 0; j < i; ++j) {
						if (stupidArgument <= 0) {
							throw new IllegalStateException();
						}
						if (textY + 2 > client.overheadTextY[j] - client.overheadTextHeight[j]) {
							if (stupidArgument <= 0) {
								throw new IllegalStateException();
							}
							if (textY - textHeight < client.overheadTextY[j] + 2) {
								if (stupidArgument <= 0) {
									throw new IllegalStateException();
								}
								if (textX - halfWidth < client.overheadTextHalfWidth[j] + client.overheadTextX[j]) {
									if (stupidArgument <= 0) {
										throw new IllegalStateException();
									}
									if (textX + halfWidth > client.overheadTextX[j] - client.overheadTextHalfWidth[j]
											&& client.overheadTextY[j] - client.overheadTextHeight[j] < textY) {
										textY = client.overheadTextY[j] - client.overheadTextHeight[j];
										overlapping = true;
									}
								}
							}
						}
					}
				}
				client.offsetX = -517896583 * client.overheadTextX[i];
				// The moved y is stored back, so later entries test against the adjusted position
				// rather than the original one.
				client.overheadTextY[i] = textY;
				client.offsetY = textY * 1178087451;
				String text = client.overheadText[i];
				// A settingLevel of zero selects per-entry colours and effects. Any other value
				// takes the plain branch at the end.
				if (0 == 418583157 * client.settingLevel) {
					if (stupidArgument <= 0) {
						return;
					}
					int color = 16776960;
					// Codes below 6 index client.overheadColors. A negative code would fail that
					// array access and be wrapped by the catch block.
					if (client.overheadTextColor[i] < 6) {
						if (stupidArgument <= 0) {
							throw new IllegalStateException();
						}
						color = client.overheadColors[client.overheadTextColor[i]];
					}
					if (6 == client.overheadTextColor[i]) {
						if (stupidArgument <= 0) {
							throw new IllegalStateException();
						}
						// Codes 6, 7 and 8 switch between two colours every 10 cycles. A cycle
						// value of 23 gives remainder 3 and the first colour; 35 gives 15 and the
						// second. A negative remainder is below 10 and picks the first.
						if (939764361 * client.cycle % 20 < 10) {
							if (stupidArgument <= 0) {
								throw new IllegalStateException();
							}
							color = 16711680;
						} else {
							color = 16776960;
						}
					}
					if (7 == client.overheadTextColor[i]) {
						if (stupidArgument <= 0) {
							throw new IllegalStateException();
						}
						if (939764361 * client.cycle % 20 < 10) {
							if (stupidArgument <= 0) {
								return;
							}
							color = 255;
						} else {
							color = 65535;
						}
					}
					if (8 == client.overheadTextColor[i]) {
						if (stupidArgument <= 0) {
							throw new IllegalStateException();
						}
						if (939764361 * client.cycle % 20 < 10) {
							if (stupidArgument <= 0) {
								throw new IllegalStateException();
							}
							color = 45056;
						} else {
							color = 8454016;
						}
					}
					if (client.overheadTextColor[i] == 9) {
						// elapsed counts up from 0 as cyclesLeft falls from 150. For example,
						// elapsed 10 gives 16711680 + 12800 = 16724480. Once elapsed reaches 150
						// no branch matches, and the starting colour 16776960 stays.
						int elapsed = 150 - client.overheadTextCyclesLeft[i];
						if (elapsed < 50) {
							if (stupidArgument <= 0) {
								return;
							}
							color = 16711680 + elapsed * 1280;
						} else if (elapsed < 100) {
							if (stupidArgument <= 0) {
								throw new IllegalStateException();
							}
							color = 16776960 - 327680 * (elapsed - 50);
						} else if (elapsed < 150) {
							if (stupidArgument <= 0) {
								return;
							}
							color = 65280 + 5 * (elapsed - 100);
						}
					}
					if (10 == client.overheadTextColor[i]) {
						if (stupidArgument <= 0) {
							return;
						}
						// Same three 50-cycle steps as code 9 with different slopes. For example,
						// elapsed 120 gives 255 + 6553600 - 100 = 6553755.
						int elapsed = 150 - client.overheadTextCyclesLeft[i];
						if (elapsed < 50) {
							if (stupidArgument <= 0) {
								throw new IllegalStateException();
							}
							color = 16711680 + 5 * elapsed;
						} else if (elapsed < 100) {
							color = 16711935 - 327680 * (elapsed - 50);
						} else if (elapsed < 150) {
							if (stupidArgument <= 0) {
								return;
							}
							color = 255 + 327680 * (elapsed - 100) - 5 * (elapsed - 100);
						}
					}
					if (11 == client.overheadTextColor[i]) {
						if (stupidArgument <= 0) {
							throw new IllegalStateException();
						}
						// Elapsed 0 gives 16777215, elapsed 50 gives 65280 and elapsed 100 gives
						// 16777215 again. For example, elapsed 20 gives 16777215 - 6553700 =
						// 10223515.
						int elapsed = 150 - client.overheadTextCyclesLeft[i];
						if (elapsed < 50) {
							if (stupidArgument <= 0) {
								throw new IllegalStateException();
							}
							color = 16777215 - 327685 * elapsed;
						} else if (elapsed < 100) {
							if (stupidArgument <= 0) {
								return;
							}
							color = 65280 + 327685 * (elapsed - 50);
						} else if (elapsed < 150) {
							color = 16777215 - 327680 * (elapsed - 100);
						}
					}
					if (12 == client.overheadTextColor[i]) {
						if (stupidArgument <= 0) {
							throw new IllegalStateException();
						}
						// The per-character colour array is built only while its slot is null,
						// then reused on later frames; the colour argument stays at its starting
						// value. The shift binds tighter than the ors. For a length of 4 and k
						// equal to 1, the step is 16, 16 << 10 is 16384, and the index is 16384 |
						// 960 = 17344.
						if (client.overheadTextColorArrays[i] == null) {
							int len = text.length();
							client.overheadTextColorArrays[i] = new int[len];
							for (int k = 0; k < len; ++k) {
								if (stupidArgument <= 0) {
									throw new IllegalStateException();
								}
								client.overheadTextColorArrays[i][k] = ColorTables.paletteTable[0x40 | 0x380 |  (int)((float)k / (float)len * 64.0F) << 10];
							}
						}
					}
					// Effect codes 0 to 5 each draw once. Any other code draws nothing for this
					// entry, although its position was still stored above.
					if (0 == client.overheadTextEffect[i]) {
						if (stupidArgument <= 0) {
							throw new IllegalStateException();
						}
						JsonContent.defaultRuntime.drawCentered(text, xOffset + -93715511 * client.offsetX, yOffset + 886057491 * client.offsetY, color, 0, client.overheadTextColorArrays[i]);
					}
					if (1 == client.overheadTextEffect[i]) {
						if (stupidArgument <= 0) {
							throw new IllegalStateException();
						}
						FontRenderer.drawCenteredWave(JsonContent.defaultRuntime, text, xOffset + -93715511 * client.offsetX, yOffset + 886057491 * client.offsetY, color, 0, 939764361 * client.cycle, client.overheadTextColorArrays[i]);
					}
					if (2 == client.overheadTextEffect[i]) {
						if (stupidArgument <= 0) {
							return;
						}
						JsonContent.defaultRuntime.drawCenteredWave2(text, xOffset + -93715511 * client.offsetX, yOffset + 886057491 * client.offsetY, color, 0, client.cycle * 939764361, client.overheadTextColorArrays[i]);
					}
					if (client.overheadTextEffect[i] == 3) {
						if (stupidArgument <= 0) {
							return;
						}
						JsonContent.defaultRuntime.drawCenteredShake(text, xOffset + -93715511 * client.offsetX, yOffset + 886057491 * client.offsetY, color, 0, client.cycle * 939764361, 150 - client.overheadTextCyclesLeft[i], client.overheadTextColorArrays[i]);
					}
					if (4 == client.overheadTextEffect[i]) {
						if (stupidArgument <= 0) {
							throw new IllegalStateException();
						}
						// The scroll grows from 0 to the text width plus 100 over 150 cycles. For
						// a width of 50 at elapsed 75 it is 75, so the text starts at x + 50 - 75
						// = x - 25.
						int scrollOffset = (150 - client.overheadTextCyclesLeft[i]) * (JsonContent.defaultRuntime.stringWidth(text) + 100) / 150;
						// Clips to a 100 pixel wide window centred on the text x, and the restore
						// below returns to the full area.
						Rasterizer2.setClip(-50 + xOffset + -93715511 * client.offsetX, yOffset, xOffset + -93715511 * client.offsetX + 50, height + yOffset);
						FontRenderer.drawTextLeft(JsonContent.defaultRuntime, text, xOffset + -93715511 * client.offsetX + 50 - scrollOffset, yOffset + client.offsetY * 886057491, color, 0, client.overheadTextColorArrays[i]);
						Rasterizer2.setClip(xOffset, yOffset, width + xOffset, height + yOffset);
					}
					if (client.overheadTextEffect[i] == 5) {
						if (stupidArgument <= 0) {
							return;
						}
						int elapsed = 150 - client.overheadTextCyclesLeft[i];
						int slideOffset = 0;
						// The offset runs from -25 up to 0 during the first 25 cycles, stays 0
						// until 125, then grows. For example, elapsed 10 gives -15 and elapsed 140
						// gives 15.
						if (elapsed < 25) {
							slideOffset = elapsed - 25;
						}
						else if (elapsed > 125) {
							if (stupidArgument <= 0) {
								return;
							}
							slideOffset = elapsed - 125;
						}
						// The vertical clip runs from one pixel above the font ascent to 5 below
						// the text y, so slid text is cut off at those edges.
						Rasterizer2.setClip(xOffset, yOffset + client.offsetY * 886057491 - JsonContent.defaultRuntime.ascent - 1, width + xOffset, 5 + (yOffset + client.offsetY * 886057491));
						JsonContent.defaultRuntime.drawCentered(text, xOffset + -93715511 * client.offsetX, yOffset + client.offsetY * 886057491 + slideOffset, color, 0, client.overheadTextColorArrays[i]);
						Rasterizer2.setClip(xOffset, yOffset, width + xOffset, height + yOffset);
					}
				} else {
					// Plain mode ignores colour codes, effects and colour arrays and always draws
					// with 16776960.
					JsonContent.defaultRuntime.drawCenteredPlain(text, xOffset + -93715511 * client.offsetX, yOffset + client.offsetY * 886057491, 16776960, 0);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "pz.jo(" + ')');
		}
	}
	
	/**
	 * Casts the bucket stored under signlinkMajor to ColorMath and returns its entry for
	 * fortifiedRandomMessage. A bucket of another type raises ClassCastException, which is wrapped
	 * like any other RuntimeException.
	 */
	static ChatMessage lookupEntry(int signlinkMajor, int fortifiedRandomMessage, int arg) {
		try {
			// The chat channel fetched for signlinkMajor must exist, or this fails with a
			// NullPointerException, which leaves through wrapError.
			return ((ColorMath) ComponentMap.buckets.get(signlinkMajor)).getEntry(fortifiedRandomMessage, -1459480157);
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "pz.av(" + ')');
		}
	}
	
}
