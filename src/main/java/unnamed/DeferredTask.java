/*
 * Turns a clicked menu entry into client-side effects and queued server packets, and holds a few
 * small helpers that the click path uses. handleMenuClick finds the clicked entry, or rebuilds it
 * from Bucket.savedEntry, and posts a MenuOptionClicked event, which may stop the click. If the
 * event is not consumed, it switches on the opcode: most branches set the cross marker and the
 * clicked params on client, then write one packet through client.packetWriter. After a handled
 * click it clears any open item or spell selection. The instance side of DeferredTask is a
 * Callable that forwards a buffer and a version to its owner Frame2, and the static helpers fold
 * accented characters to plain letters and set ConfigKeys.pendingState from the pending-entry
 * list.
 */
package unnamed;

import java.util.concurrent.Callable;

import net.runelite.api.events.MenuOptionClicked;

/**
 * Captures an owner, a buffer and a version once at construction. Each entry point (call, execute,
 * executeDeferred, executeLater) passes those same three values to owner.processDeferred, changing
 * only the third argument, and then returns null.
 */
class DeferredTask implements Callable {
	DeferredTask(Frame2 owner, Buffer3 buffer, int version) {
		this.owner = owner;
		this.buffer = buffer;
		this.version = version;
	}

	@Override
	public Object call() {
		try {
			// Only this entry point catches a RuntimeException. It rethrows whatever
			// Mode3.wrapError builds from the exception and a label string.
			this.owner.processDeferred(this.buffer, this.version, -1400458106);
			return null;
		} catch (RuntimeException ex) {
			throw Mode3.wrapError(ex, "fy.call(" + ')');
		}
	}

	/**
	 * Unlike call, this method and the two below do not wrap anything, so a RuntimeException from
	 * processDeferred reaches the caller unchanged.
	 */
	public Object execute() {
		this.owner.processDeferred(this.buffer, this.version, 1114142849);
		return null;
	}

	public Object executeDeferred() {
		this.owner.processDeferred(this.buffer, this.version, -1758549995);
		return null;
	}

	public Object executeLater() {
		this.owner.processDeferred(this.buffer, this.version, -1137981097);
		return null;
	}

	/**
	 * Sets ConfigKeys.pendingState to a nonzero value only when client.pendingEnabled is set and
	 * ConfigKeys.pendingEntries is non-null and non-empty. If pending is disabled, the list is
	 * null, or the list is empty, the state is set to 0. While pending is enabled, a guard at or
	 * below 2015045408 either throws before the list is read, or, once the list is known to be
	 * non-empty, returns with the state left as it was.
	 */
	static void checkPendingEntries(int guard) {
		try {
			if (client.pendingEnabled) {
				if (guard <= 2015045408) {
					throw new IllegalStateException();
				}

				if (null != ConfigKeys.pendingEntries) {
					if (guard <= 2015045408) {
						throw new IllegalStateException();
					}

					// An empty list counts the same as a missing one: the code falls through to
					// the reset below.
					if (!ConfigKeys.pendingEntries.isEmpty()) {
						if (guard <= 2015045408) {
							return;
						}

						ConfigKeys.pendingState = 1689206687;
						return;
					}
				}
			}

			// This line is reached in three cases: pending disabled, list null, or list empty. The
			// guard value does not matter when pending is disabled.
			ConfigKeys.pendingState = 0;
		} catch (RuntimeException ex) {
			throw Mode3.wrapError(ex, "fy.as(" + ')');
		}
	}

	/**
	 * Folds Latin-1 accented letters (192 to 255) and the three extra characters 338, 339 and 376
	 * to their plain ASCII base letter, keeping case. Every other character comes back unchanged.
	 * For example, 233 ('é') returns 101 ('e'), and 198 ('Æ') returns 65 ('A'). Code points in the
	 * range with no rule, such as 215, 216, 247 and 248, fall through to the end and come back as
	 * they were.
	 */
	static char stripDiacritics(char c, CameraState2 language, byte check) {
		try {
			// the guard byte must be 3 for any accented input
			if (c >= 192 && check != 3) {
				throw new IllegalStateException();
			}

			// The range test and the inner range tests are checked in ascending order, and each
			// one returns at once. A code point can therefore match at most one rule.
			if (c >= 192 && c <= 255) {
				if (c >= 192 && c <= 198) {
					return 65;
				}

				if (c == 199) {
					return 67;
				}

				if (c >= 200 && c <= 203) {
					return 69;
				}

				if (c >= 204 && c <= 207) {
					return 73;
				}

				// The tilde letters (209 'Ñ' and 241 'ñ') are kept as they are when language is
				// CameraState2.tildeLanguage. No other rule matches them, so they fall through to
				// the unchanged return at the end.
				if (209 == c && language != CameraState2.tildeLanguage) {
					return 78;
				}

				if (c >= 210 && c <= 214) {
					return 79;
				}

				if (c >= 217 && c <= 220) {
					return 85;
				}

				if (221 == c) {
					return 89;
				}

				// The sharp s (223) becomes a lowercase 's' whatever the case of the surrounding
				// text, because it has no uppercase form in this range.
				if (223 == c) {
					return 115;
				}

				if (c >= 224 && c <= 230) {
					return 97;
				}

				if (c == 231) {
					return 99;
				}

				if (c >= 232 && c <= 235) {
					return 101;
				}

				if (c >= 236 && c <= 239) {
					return 105;
				}

				if (c == 241 && language != CameraState2.tildeLanguage) {
					return 110;
				}

				if (c >= 242 && c <= 246) {
					return 111;
				}

				if (c >= 249 && c <= 252) {
					return 117;
				}

				if (253 == c) {
					return 121;
				}

				if (255 == c) {
					return 121;
				}
			}

			// These three lie outside Latin-1 but are handled the same way: 338 'Œ' becomes 'O',
			// 339 'œ' becomes 'o', and 376 'Ÿ' becomes 'Y'. They still need the guard byte,
			// because they are above 192.
			if (c == 338) {
				return 79;
			} else if (c == 339) {
				return 111;
			} else {
				return c == 376 ? 89 : c;
			}
		} catch (RuntimeException ex) {
			throw Mode3.wrapError(ex, "fy.ab(" + ')');
		}
	}

	/**
	 * The verb a widget's spell or target option shows ("Cast" and the like): null when the
	 * widget has no target flags or its verb is blank.
	 */
	static String targetVerbOf(Actor3 widget, int guard) {
		// If getBits11 of the resolved flags is zero, the method returns null before targetVerb is
		// read at all.
		if (BitFlags.getBits11(ArrayUtils2.resolveFlags(widget, -1939362245)) == 0) {
			return null;
		}

		// A verb made only of whitespace counts as missing. handleMenuClick then falls back to
		// LoginConstants.defaultActionName.
		return widget.targetVerb == null || widget.targetVerb.trim().isEmpty() ? null : widget.targetVerb;
	}

	/**
	 * Tells the server that the continue button of a paused dialogue was pressed.
	 */
	static void resumePause(int widgetId, int childIndex, int guard) {
		PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.RESUME_PAUSEBUTTON, client.packetWriter.callback, 1606789708);
		// The int widget id is written before the short child index. Reordering these two writes
		// changes the packet layout.
		Buffer3.putIntStaticB(packet.buffer, widgetId, (byte) 0);
		packet.buffer.putShort(childIndex);
		// The packet is only queued on the packet writer here. It is not written out within this
		// call.
		client.packetWriter.queueMessage(packet, (byte) -64);
	}

	/**
	 * Asks the server to close the open modal interface.
	 */
	static void closeModal(int guard) {
		// The packet carries no payload. Its type alone is the request.
		PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.CLOSE_MODAL, client.packetWriter.callback, 1606789708);
		client.packetWriter.queueMessage(packet, (byte) -64);
	}

	/**
	 * Ends a spell selection: the selected spell's widget is redrawn without its mark.
	 */
	static void clearSpellSelection(byte guard) {
		// The flag is cleared before the redraw. The widget looked up from IntValueCache.counter
		// is then drawn without its selection mark, so calling this again while nothing is
		// selected does nothing.
		if (client.spellSelected) {
			client.spellSelected = false;
			GameRenderer.markSelected(PairNode.sharedTable.getGroup(IntValueCache.counter * -284803483, 116855259), (byte) 2);
		}
	}

	/**
	 * Handles one menu click. It resolves the entry, lets event subscribers and the entry's
	 * callback react, and may stop there. Otherwise it maps the opcode to an action and sends the
	 * matching packet. The params, identifier and opcode select what is acted on: for world
	 * objects and ground items, param0 and param1 are local tile offsets; for NPCs and players,
	 * identifier is the index in the world view's tables; for widgets, param1 is the widget id and
	 * param0 the child. When mouseX and mouseY are both -1, a missing entry is not logged.
	 */
	public static final void handleMenuClick(int param0, int param1, int opcode, int identifier, int itemId, int worldId, String option, String target, int mouseX, int mouseY, byte check) {
		MenuEntryImpl menuEntry = client.findMenuEntry(client.menu, param0, param1, opcode, identifier, itemId, worldId, option, target);
		boolean bool = false;
		if (Bucket.savedEntry != null) {
			// The option and target strings are compared with ==, so they match only when they are
			// the very same String objects as those in the saved entry.
			bool = Bucket.savedEntry.opcode() == opcode && Bucket.savedEntry.identifier() == identifier && Bucket.savedEntry.option() == option
					&& Bucket.savedEntry.target() == target && Bucket.savedEntry.param0() == param0
					&& Bucket.savedEntry.param1() == param1 && Bucket.savedEntry.itemId() == itemId
					&& Bucket.savedEntry.worldId() == worldId;
		}
		// the clicked entry is no longer in the menu: rebuild it from the saved entry
		if (menuEntry == null && bool) {
			int slot = 0;
			// The menu holds at most 500 entries. At 500, slot stays 0, so entry 0 is overwritten
			// and the count does not grow.
			if (client.menu.count * -1208434705 < 500) {
				MenuEntryBuffer buffer = client.menu;
				slot = buffer.count * -1208434705;
				buffer.count = (slot + 1) * 1273909007;
			}

			client.menu.opcodes[slot] = opcode;
			client.menu.identifiers[slot] = identifier;
			client.menu.options[slot] = option;
			client.menu.targets[slot] = target;
			client.menu.params0[slot] = param0;
			client.menu.params1[slot] = param1;
			client.menu.itemIds[slot] = itemId;
			client.menu.worldIds[slot] = worldId;
			client.menu.entryFlags[slot] = false;
			client.menu.entryData[slot] = null;
			// An existing MenuEntryImpl object at this slot is reused. A new one is created only
			// if the slot has never held one.
			menuEntry = client.menu.entries[slot];
			if (menuEntry == null) {
				menuEntry = client.menu.entries[slot] = new MenuEntryImpl(client.menu, slot);
			}

			// The saved entry's callback is copied over, so the rebuilt entry still runs what the
			// original would have run.
			menuEntry.callback = Bucket.savedEntry.callback;
		}

		if (menuEntry == null) {
			// Without a matching or rebuilt entry, no event is posted. The click still goes on to
			// the dispatch below with the caller's own values.
			if (mouseX != -1 || mouseY != -1) {
				client.logger.warn("Unable to find clicked menu op {} targ {} action {} id {} p0 {} p1 {} world {}", option, target, opcode, identifier, param0, param1, worldId);
			}
		} else {
			client.logger.trace("Menu click op {} targ {} action {} id {} p0 {} p1 {} world {}", option, target, opcode, identifier, param0, param1, worldId);
			MenuOptionClicked event = new MenuOptionClicked(menuEntry);
			// Subscribers see the event before the entry's own callback runs. Both run even if a
			// subscriber consumes the event, because consumption is only checked afterwards.
			ClientHolder2.instance.getCallbacks().post(event);
			if (menuEntry.callback != null) {
				try {
					menuEntry.callback.accept(menuEntry);
				} catch (Exception ex) {
					// An exception thrown by the callback is logged and swallowed. The consumption
					// check and the dispatch still run after it.
					client.logger.warn("exception in menu callback", ex);
				}
			}

			// A consumed event stops everything below, including the clearing of item and spell
			// selection at the end.
			if (event.isConsumed()) {
				return;
			}

			// The values are read back from the entry, so a subscriber or callback that changed
			// param0, param1 or the identifier redirects the action. The opcode, option, target,
			// item id and world id are not read back.
			param0 = menuEntry.getParam0();
			param1 = menuEntry.getParam1();
			identifier = menuEntry.getIdentifier();
		}

		int clickY = mouseY;
		int clickX = mouseX;
		String targetText = target;
		String optionText = option;
		int world = worldId;
		int item = itemId;
		int id = identifier;
		int action = opcode;
		// guard value, never zero
		int idx = -29;
		// The world view is found by world id. If there is none, no action is taken and any open
		// selection is left as it was.
		WorldViewImpl worldView = client.worldViews.getWorldView(world, -1524356574);
		if (null != worldView) {
			int baseX = worldView.baseX * -793021063;
			int baseY = worldView.baseY * -1567916071;
			NodeHashTable npcTable = worldView.npcs;
			NodeHashTable playerTable = worldView.players;
			// An opcode raised by 2000 is handled exactly like its base: for example, 2003 runs
			// the object-op1 branch for 3.
			if (action >= 2000) {
				action -= 2000;
			}

			// This branch sits outside the if/else below. After it, action 6 still enters the else
			// side, matches nothing there, and reaches the selection reset at the end.
			if (action == 6) {
				if (idx == 0) {
					return;
				}

				// Entity and tile clicks record the click position for the cross marker, reset its
				// state to 0, and store the clicked params before the packet is built.
				client.crossX = -2093458865 * clickX;
				client.crossY = -927247941 * clickY;
				client.crossType = -584815014;
				client.crossState = 0;
				client.clickedParam0 = -646711955 * param0;
				client.clickedParam1 = -520301339 * param1;
				PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.OBJECT_OP4, client.packetWriter.callback, 2121443467);
				// Each packet type writes its fields in a fixed order, each with its own encoding
				// method. Changing either the order or a method changes the bytes sent.
				Buffer3.putShortStaticAlt(packet.buffer, id, 1746555798);
				// Tile coordinates go out as world base plus local offset, so baseX 3200 with param0
				// 10 is sent as 3210.
				Buffer3.putShortStaticAlt(packet.buffer, param0 + baseX, -1319292545);
				// The flag byte is 1 when keyInput reports key 82 as pressed, and 0 otherwise. The
				// same flag appears in most of the packets below, written in each one's own byte
				// encoding.
				packet.buffer.putByteAdd(client.keyInput.isPressedValid(82, -618438564) ? 1 : 0);
				packet.buffer.putShortMixAlt(baseY + param1, 1644731210);
				client.packetWriter.queueMessage(packet, (byte) -41);
			}

			Actor3 widget;
			// Spell selection from a widget. It ends any earlier spell selection first, then fills
			// in the selected verb and name that the menu shows. Because this is the if side, the
			// selection reset at the end of the else side does not run for it.
			if (action == 25) {
				widget = PairNode.sharedTable.getFile(param1, param0, 825939171);
				if (null != widget) {
					DeferredTask.clearSpellSelection((byte) 25);
					BitFields.applyRegionUpdate(param1, param0, BitFlags.getBits11(ArrayUtils2.resolveFlags(widget, -1846026221)), itemId, (byte) -88);
					client.itemSelectionState = 0;
					// targetVerbOf returns null when the widget has no target flags or its verb is
					// blank. In either case the default action name is used.
					client.selectedVerb = DeferredTask.targetVerbOf(widget, 1099481487);
					if (null == client.selectedVerb) {
						client.selectedVerb = LoginConstants.defaultActionName;
					}

					if (widget.isIf3) {
						// colorTag is given 16777215 (0xFFFFFF) and 65280 (0x00FF00); a
						// component of the newer form shows its own name, one of the older form
						// its target name wrapped between the two colors.
						client.selectedName = widget.name + AmbientSoundArea.colorTag(16777215, 632848319);
					} else {
						client.selectedName = AmbientSoundArea.colorTag(65280, 2119987813) + widget.targetName + AmbientSoundArea.colorTag(16777215, 1461677929);
					}
				}
			} else {
				if (action == 1003) {
					client.crossX = -2093458865 * clickX;
					client.crossY = clickY * -927247941;
					client.crossType = -584815014;
					client.crossState = 0;
					// If the NPC index is not in the world view's table, the marker is still set
					// but nothing is sent.
					DialogState npcDef = (DialogState) npcTable.get(id);
					if (null != npcDef) {
						if (idx == 0) {
							return;
						}

						Bucket transformed = npcDef.definition;
						// The NPC's definition is resolved through Bucket.transform when it has
						// transforms. If the resolved result is null, no packet goes out.
						if (null != transformed.transforms) {
							transformed = Bucket.transform(transformed, 62408377);
						}

						if (null != transformed) {
							PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.NPC_EXAMINE, client.packetWriter.callback, 1171709765);
							packet.buffer.putShort(transformed.id * -1552593921);
							client.packetWriter.queueMessage(packet, (byte) -71);
						}
					}
				}

				// Player options send only if the index is present in the world view's player
				// table. Otherwise nothing happens, not even the marker.
				if (action == 50 && (Actor2) playerTable.get(id) != null) {
					client.crossX = -2093458865 * clickX;
					client.crossY = -927247941 * clickY;
					client.crossType = -584815014;
					client.crossState = 0;
					client.clickedParam0 = -646711955 * param0;
					client.clickedParam1 = -520301339 * param1;
					PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.PLAYER_OP7, client.packetWriter.callback, 1250645485);
					packet.buffer.putShortLEAlt(id);
					Buffer3.putByteStaticAlt(packet.buffer, client.keyInput.isPressedValid(82, -618438564) ? 1 : 0);
					client.packetWriter.queueMessage(packet, (byte) -45);
				}

				if (action == 15) {
					if (idx == 0) {
						return;
					}

					if ((Actor2) playerTable.get(id) != null) {
						client.crossX = -2093458865 * clickX;
						client.crossY = -927247941 * clickY;
						client.crossType = -584815014;
						client.crossState = 0;
						client.clickedParam0 = param0 * -646711955;
						client.clickedParam1 = -520301339 * param1;
						PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.PLAYER_USE_SPELL, client.packetWriter.callback, 1532816295);
						packet.buffer.putShortMixAlt(id, 1392978186);
						// The spell-on-target packets carry the selected spell child,
						// IntValueCache.counter and the selected spell item id.
						// IntValueCache.counter is the same value clearSpellSelection uses to find
						// the widget group it redraws.
						Buffer3.putShortStaticD(packet.buffer, client.selectedSpellChild * 1974251651);
						packet.buffer.putIntMix(IntValueCache.counter * -284803483, 422926177);
						packet.buffer.putByteNeg(client.keyInput.isPressedValid(82, -618438564) ? 1 : 0, 839355854);
						packet.buffer.putShortLEAlt(client.selectedSpellItemId * -589928191);
						client.packetWriter.queueMessage(packet, (byte) -100);
					}
				}

				if (47 == action && (Actor2) playerTable.get(id) != null) {
					client.crossX = clickX * -2093458865;
					client.crossY = -927247941 * clickY;
					client.crossType = -584815014;
					client.crossState = 0;
					client.clickedParam0 = param0 * -646711955;
					client.clickedParam1 = -520301339 * param1;
					PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.PLAYER_OP4, client.packetWriter.callback, -806337650);
					packet.buffer.putByteAdd(client.keyInput.isPressedValid(82, -618438564) ? 1 : 0);
					packet.buffer.putShortMixAlt(id, 1961182143);
					client.packetWriter.queueMessage(packet, (byte) -15);
				}

				if (29 == action) {
					if (idx == 0) {
						return;
					}

					// The button packet is sent first. The variable update below happens only on
					// the client side.
					PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.WIDGET_BUTTON, client.packetWriter.callback, -2065227332);
					Buffer3.putIntStaticB(packet.buffer, param1, (byte) 48);
					client.packetWriter.queueMessage(packet, (byte) -31);
					widget = PairNode.sharedTable.getGroup(param1, 1515832114);
					// When the widget's first script instruction has opcode 5, instruction [0][1]
					// names a variable, and that variable is set to cs1Values[0]. Listeners are
					// notified only when the value actually changes. For example, if the value is
					// 0 and cs1Values[0] is 1, it becomes 1 and listeners are notified; a second
					// click finds the values equal and does nothing.
					if (null != widget && null != widget.cs1Instructions && 5 == widget.cs1Instructions[0][0]) {
						int varp = widget.cs1Instructions[0][1];
						if (widget.cs1Values[0] != PackedBits.data[varp]) {
							PackedBits.data[varp] = widget.cs1Values[0];
							client.varpChanged(varp);
							LocationDefinition.applyClientSetting(varp, 1752518180);
						}
					}
				}

				// While pausedWidget is non-null, this action sends nothing. One continue is
				// therefore sent per paused widget, and the widget is redrawn unmarked.
				if (30 == action && null == client.pausedWidget) {
					DeferredTask.resumePause(param1, param0, 1851975024);
					client.pausedWidget = PairNode.sharedTable.getFile(param1, param0, 1272418124);
					GameRenderer.markSelected(client.pausedWidget, (byte) 2);
				}

				if (21 == action) {
					if (idx == 0) {
						return;
					}

					client.crossX = clickX * -2093458865;
					client.crossY = -927247941 * clickY;
					client.crossType = -584815014;
					client.crossState = 0;
					client.clickedParam0 = param0 * -646711955;
					client.clickedParam1 = -520301339 * param1;
					PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.GROUND_ITEM_OP4, client.packetWriter.callback, 1606789708);
					// Ground-item packets, like object packets, carry world coordinates: base plus
					// the local offsets.
					Buffer3.putShortStaticD(packet.buffer, param0 + baseX);
					packet.buffer.putByteNeg(client.keyInput.isPressedValid(82, -618438564) ? 1 : 0, -1384276091);
					Buffer3.putShortStaticD(packet.buffer, param1 + baseY);
					Buffer3.putShortStaticD(packet.buffer, id);
					client.packetWriter.queueMessage(packet, (byte) -64);
				}

				if (action == 26) {
					DeferredTask.closeModal(-1775443399);
				}

				if (9 == action) {
					if (idx == 0) {
						return;
					}

					if ((DialogState) npcTable.get(id) != null) {
						if (idx == 0) {
							return;
						}

						client.crossX = -2093458865 * clickX;
						client.crossY = -927247941 * clickY;
						client.crossType = -584815014;
						client.crossState = 0;
						client.clickedParam0 = param0 * -646711955;
						client.clickedParam1 = -520301339 * param1;
						PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.NPC_OP1, client.packetWriter.callback, -1864401916);
						Buffer3.putShortStaticD(packet.buffer, id);
						packet.buffer.putByteNeg(client.keyInput.isPressedValid(82, -618438564) ? 1 : 0, 918413969);
						client.packetWriter.queueMessage(packet, (byte) -38);
					}
				}

				if (action == 48 && (Actor2) playerTable.get(id) != null) {
					if (idx == 0) {
						return;
					}

					client.crossX = -2093458865 * clickX;
					client.crossY = -927247941 * clickY;
					client.crossType = -584815014;
					client.crossState = 0;
					client.clickedParam0 = -646711955 * param0;
					client.clickedParam1 = -520301339 * param1;
					PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.PLAYER_OP5, client.packetWriter.callback, -1030600374);
					packet.buffer.putByteAdd(client.keyInput.isPressedValid(82, -618438564) ? 1 : 0);
					packet.buffer.putShortLEAlt(id);
					client.packetWriter.queueMessage(packet, (byte) -34);
				}

				if (44 == action && (Actor2) playerTable.get(id) != null) {
					if (idx == 0) {
						return;
					}

					client.crossX = clickX * -2093458865;
					client.crossY = -927247941 * clickY;
					client.crossType = -584815014;
					client.crossState = 0;
					client.clickedParam0 = param0 * -646711955;
					client.clickedParam1 = -520301339 * param1;
					PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.PLAYER_OP1, client.packetWriter.callback, -843586832);
					Buffer3.putShortStaticD(packet.buffer, id);
					packet.buffer.putByteAdd(client.keyInput.isPressedValid(82, -618438564) ? 1 : 0);
					client.packetWriter.queueMessage(packet, (byte) -33);
				}

				if (action == 1) {
					client.crossX = -2093458865 * clickX;
					client.crossY = -927247941 * clickY;
					client.crossType = -584815014;
					client.crossState = 0;
					client.clickedParam0 = -646711955 * param0;
					client.clickedParam1 = -520301339 * param1;
					PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.OBJECT_USE_ITEM, client.packetWriter.callback, 1103683980);
					packet.buffer.putByteReversed(client.keyInput.isPressedValid(82, -618438564) ? 1 : 0, 1768479535);
					packet.buffer.putShortLEAlt(param0 + baseX);
					Buffer3.putShortStaticAlt(packet.buffer, id, -380253528);
					// The use-item packets carry ItemSelection.widgetId (the same widget redrawn
					// when item selection ends), along with HttpMethod.counter and
					// RestQueryTask.pollCounter.
					Buffer3.putIntStaticB(packet.buffer, ItemSelection.widgetId * -1120464947, (byte) 73);
					packet.buffer.putShortLEAlt(-608853119 * HttpMethod.counter);
					Buffer3.putShortStaticD(packet.buffer, RestQueryTask.pollCounter * -671200035);
					Buffer3.putShortStaticAlt(packet.buffer, param1 + baseY, -197963442);
					client.packetWriter.queueMessage(packet, (byte) -81);
				}

				if (action == 17) {
					if (idx == 0) {
						return;
					}

					client.crossX = -2093458865 * clickX;
					client.crossY = clickY * -927247941;
					client.crossType = -584815014;
					client.crossState = 0;
					client.clickedParam0 = param0 * -646711955;
					client.clickedParam1 = -520301339 * param1;
					PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.GROUND_ITEM_USE_SPELL, client.packetWriter.callback, -400459021);
					Buffer3.putShortStaticD(packet.buffer, client.selectedSpellItemId * -589928191);
					packet.buffer.putShortLEAlt(param1 + baseY);
					packet.buffer.putByteReversed(client.keyInput.isPressedValid(82, -618438564) ? 1 : 0, -817123004);
					packet.buffer.putShortMixAlt(baseX + param0, 1785022194);
					packet.buffer.putShortLEAlt(id);
					packet.buffer.putIntLE(IntValueCache.counter * -284803483, -1068417878);
					packet.buffer.putShortMixAlt(1974251651 * client.selectedSpellChild, 1563199945);
					client.packetWriter.queueMessage(packet, (byte) -21);
				}

				if (3 == action) {
					if (idx == 0) {
						return;
					}

					client.crossX = -2093458865 * clickX;
					client.crossY = -927247941 * clickY;
					client.crossType = -584815014;
					client.crossState = 0;
					client.clickedParam0 = -646711955 * param0;
					client.clickedParam1 = -520301339 * param1;
					PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.OBJECT_OP1, client.packetWriter.callback, 2072238712);
					Buffer3.putShortStaticAlt(packet.buffer, id, 620869712);
					packet.buffer.putByteReversed(client.keyInput.isPressedValid(82, -618438564) ? 1 : 0, 350620286);
					Buffer3.putShortStaticD(packet.buffer, baseX + param0);
					Buffer3.putShortStaticAlt(packet.buffer, baseY + param1, 75320082);
					client.packetWriter.queueMessage(packet, (byte) -61);
				}

				if (action == 22) {
					client.crossX = -2093458865 * clickX;
					client.crossY = clickY * -927247941;
					client.crossType = -584815014;
					client.crossState = 0;
					client.clickedParam0 = -646711955 * param0;
					client.clickedParam1 = param1 * -520301339;
					PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.GROUND_ITEM_OP5, client.packetWriter.callback, 225493903);
					Buffer3.putShortStaticAlt(packet.buffer, baseY + param1, -354603464);
					Buffer3.putShortStaticD(packet.buffer, id);
					packet.buffer.putShortMixAlt(param0 + baseX, 2102394137);
					packet.buffer.putByteReversed(client.keyInput.isPressedValid(82, -618438564) ? 1 : 0, -865801066);
					client.packetWriter.queueMessage(packet, (byte) -53);
				}

				if (45 == action && (Actor2) playerTable.get(id) != null) {
					client.crossX = clickX * -2093458865;
					client.crossY = -927247941 * clickY;
					client.crossType = -584815014;
					client.crossState = 0;
					client.clickedParam0 = -646711955 * param0;
					client.clickedParam1 = -520301339 * param1;
					PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.PLAYER_OP2, client.packetWriter.callback, 1288478577);
					Buffer3.putShortStaticAlt(packet.buffer, id, 1318257349);
					Buffer3.putByteStaticAlt(packet.buffer, client.keyInput.isPressedValid(82, -618438564) ? 1 : 0);
					client.packetWriter.queueMessage(packet, (byte) -57);
				}

				if (20 == action) {
					client.crossX = clickX * -2093458865;
					client.crossY = -927247941 * clickY;
					client.crossType = -584815014;
					client.crossState = 0;
					client.clickedParam0 = -646711955 * param0;
					client.clickedParam1 = -520301339 * param1;
					PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.GROUND_ITEM_OP3, client.packetWriter.callback, 579508072);
					packet.buffer.putShortMixAlt(param1 + baseY, 1089915712);
					packet.buffer.putByteAdd(client.keyInput.isPressedValid(82, -618438564) ? 1 : 0);
					packet.buffer.putShortLEAlt(baseX + param0);
					packet.buffer.putShortMixAlt(id, 1782790536);
					client.packetWriter.queueMessage(packet, (byte) -25);
				}

				if (46 == action && (Actor2) playerTable.get(id) != null) {
					client.crossX = -2093458865 * clickX;
					client.crossY = clickY * -927247941;
					client.crossType = -584815014;
					client.crossState = 0;
					client.clickedParam0 = -646711955 * param0;
					client.clickedParam1 = -520301339 * param1;
					PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.PLAYER_OP3, client.packetWriter.callback, -523155872);
					packet.buffer.putShortMixAlt(id, 1574888134);
					packet.buffer.putByteReversed(client.keyInput.isPressedValid(82, -618438564) ? 1 : 0, 823524993);
					client.packetWriter.queueMessage(packet, (byte) -85);
				}

				if (7 == action && null != (DialogState) npcTable.get(id)) {
					client.crossX = clickX * -2093458865;
					client.crossY = clickY * -927247941;
					client.crossType = -584815014;
					client.crossState = 0;
					client.clickedParam0 = -646711955 * param0;
					client.clickedParam1 = -520301339 * param1;
					PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.NPC_USE_ITEM, client.packetWriter.callback, -815325868);
					Buffer3.putShortStaticD(packet.buffer, id);
					packet.buffer.putIntReversed(ItemSelection.widgetId * -1120464947, -1227579655);
					packet.buffer.putShortLEAlt(RestQueryTask.pollCounter * -671200035);
					Buffer3.putShortStaticAlt(packet.buffer, -608853119 * HttpMethod.counter, 1267597712);
					packet.buffer.putByteReversed(client.keyInput.isPressedValid(82, -618438564) ? 1 : 0, 712219814);
					client.packetWriter.queueMessage(packet, (byte) -92);
				}

				if (action == 13 && null != (DialogState) npcTable.get(id)) {
					if (idx == 0) {
						return;
					}

					client.crossX = -2093458865 * clickX;
					client.crossY = clickY * -927247941;
					client.crossType = -584815014;
					client.crossState = 0;
					client.clickedParam0 = param0 * -646711955;
					client.clickedParam1 = -520301339 * param1;
					PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.NPC_OP5, client.packetWriter.callback, 755240778);
					Buffer3.putShortStaticD(packet.buffer, id);
					Buffer3.putByteStaticAlt(packet.buffer, client.keyInput.isPressedValid(82, -618438564) ? 1 : 0);
					client.packetWriter.queueMessage(packet, (byte) -12);
				}

				if (11 == action && (DialogState) npcTable.get(id) != null) {
					client.crossX = clickX * -2093458865;
					client.crossY = clickY * -927247941;
					client.crossType = -584815014;
					client.crossState = 0;
					client.clickedParam0 = param0 * -646711955;
					client.clickedParam1 = -520301339 * param1;
					PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.NPC_OP3, client.packetWriter.callback, -1191658904);
					Buffer3.putShortStaticD(packet.buffer, id);
					packet.buffer.putByteNeg(client.keyInput.isPressedValid(82, -618438564) ? 1 : 0, -1581759534);
					client.packetWriter.queueMessage(packet, (byte) -64);
				}

				if (60 == action) {
					if (idx == 0) {
						return;
					}

					client.crossX = -2093458865 * clickX;
					client.crossY = clickY * -927247941;
					// Unlike the other entity clicks, this records the heading and the time its
					// marker shows instead of the clicked params, and uses its own cross type.
					client.crossType = 1855076141;
					client.crossState = 0;
					client.scrollPos = -364963413 * id;
					client.pendingTimer = 821479462;
					PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.TARGET_ENTITY, client.packetWriter.callback, -1136046886);
					// The index is written as a single byte, so only its low 8 bits reach the
					// packet.
					Buffer3.putByteStaticAlt(packet.buffer, id);
					client.packetWriter.queueMessage(packet, (byte) -77);
				}

				if (10 == action && (DialogState) npcTable.get(id) != null) {
					client.crossX = clickX * -2093458865;
					client.crossY = clickY * -927247941;
					client.crossType = -584815014;
					client.crossState = 0;
					client.clickedParam0 = -646711955 * param0;
					client.clickedParam1 = -520301339 * param1;
					PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.NPC_OP2, client.packetWriter.callback, 404100364);
					packet.buffer.putByteAdd(client.keyInput.isPressedValid(82, -618438564) ? 1 : 0);
					packet.buffer.putShortLEAlt(id);
					client.packetWriter.queueMessage(packet, (byte) -27);
				}

				if (4 == action) {
					client.crossX = clickX * -2093458865;
					client.crossY = clickY * -927247941;
					client.crossType = -584815014;
					client.crossState = 0;
					client.clickedParam0 = -646711955 * param0;
					client.clickedParam1 = -520301339 * param1;
					PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.OBJECT_OP2, client.packetWriter.callback, 521225719);
					packet.buffer.putShortMixAlt(baseX + param0, 1317878962);
					Buffer3.putShortStaticAlt(packet.buffer, id, 505109273);
					packet.buffer.putShortMixAlt(baseY + param1, 1838380824);
					Buffer3.putByteStaticAlt(packet.buffer, client.keyInput.isPressedValid(82, -618438564) ? 1 : 0);
					client.packetWriter.queueMessage(packet, (byte) -109);
				}

				if (1001 == action) {
					if (idx == 0) {
						return;
					}

					client.crossX = clickX * -2093458865;
					client.crossY = clickY * -927247941;
					client.crossType = -584815014;
					client.crossState = 0;
					client.clickedParam0 = param0 * -646711955;
					client.clickedParam1 = -520301339 * param1;
					PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.OBJECT_OP5, client.packetWriter.callback, -1931003641);
					Buffer3.putShortStaticAlt(packet.buffer, id, -1336817590);
					packet.buffer.putByteReversed(client.keyInput.isPressedValid(82, -618438564) ? 1 : 0, -723501777);
					packet.buffer.putShortLEAlt(baseY + param1);
					Buffer3.putShortStaticAlt(packet.buffer, baseX + param0, 313347400);
					client.packetWriter.queueMessage(packet, (byte) -20);
				}

				if (action == 1002) {
					client.crossX = -2093458865 * clickX;
					client.crossY = clickY * -927247941;
					client.crossType = -584815014;
					client.crossState = 0;
					PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.OBJECT_EXAMINE, client.packetWriter.callback, -1400594354);
					Buffer3.putShortStaticAlt(packet.buffer, id, -569629025);
					client.packetWriter.queueMessage(packet, (byte) -3);
				}

				if (58 == action) {
					if (idx == 0) {
						return;
					}

					// If the widget's file cannot be found, nothing is sent. When the widget has
					// op arguments, a script event runs before the packet, using the identifier as
					// op and the target text as opbase.
					widget = PairNode.sharedTable.getFile(param1, param0, 1358428780);
					if (widget != null) {
						if (idx == 0) {
							return;
						}

						if (null != widget.opArguments) {
							ScriptEventImpl scriptEvent = new ScriptEventImpl();
							scriptEvent.source = widget;
							scriptEvent.op = -238132283 * id;
							scriptEvent.opbase = targetText;
							scriptEvent.arguments = widget.opArguments;
							AnimationFrame.encodeUrlTextVoid(scriptEvent, (byte) 1);
						}

						PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.WIDGET_ON_WIDGET, client.packetWriter.callback, 1279716500);
						packet.buffer.putShortLEAlt(item);
						packet.buffer.writeIntLE(param1);
						packet.buffer.putShortMixAlt(-589928191 * client.selectedSpellItemId, 1112966741);
						packet.buffer.putShortLEAlt(param0);
						packet.buffer.putIntLE(-284803483 * IntValueCache.counter, 197936348);
						packet.buffer.putShortMixAlt(client.selectedSpellChild * 1974251651, 1171480901);
						client.packetWriter.queueMessage(packet, (byte) -68);
					}
				}

				if (action == 2) {
					client.crossX = -2093458865 * clickX;
					client.crossY = clickY * -927247941;
					client.crossType = -584815014;
					client.crossState = 0;
					client.clickedParam0 = param0 * -646711955;
					client.clickedParam1 = -520301339 * param1;
					PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.OBJECT_USE_SPELL, client.packetWriter.callback, 314762217);
					packet.buffer.putByteNeg(client.keyInput.isPressedValid(82, -618438564) ? 1 : 0, 245053869);
					Buffer3.putShortStaticD(packet.buffer, 1974251651 * client.selectedSpellChild);
					Buffer3.putShortStaticD(packet.buffer, param0 + baseX);
					packet.buffer.putShortLEAlt(id);
					Buffer3.putShortStaticAlt(packet.buffer, param1 + baseY, -647375105);
					Buffer3.putShortStaticD(packet.buffer, -589928191 * client.selectedSpellItemId);
					packet.buffer.putIntLE(IntValueCache.counter * -284803483, -474843794);
					client.packetWriter.queueMessage(packet, (byte) -125);
				}

				if (23 == action) {
					// This branch sends no packet of its own. It either queues a walk on the scene
					// or requests one, depending on client.directWalk.
					if (client.directWalk) {
						CollisionData2.queueWalk(worldView.scene);
					} else {
						worldView.scene.requestWalk(true);
					}
				}

				if (action == 18) {
					client.crossX = clickX * -2093458865;
					client.crossY = clickY * -927247941;
					client.crossType = -584815014;
					client.crossState = 0;
					client.clickedParam0 = param0 * -646711955;
					client.clickedParam1 = param1 * -520301339;
					PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.GROUND_ITEM_OP1, client.packetWriter.callback, 1351239274);
					Buffer3.putByteStaticAlt(packet.buffer, client.keyInput.isPressedValid(82, -618438564) ? 1 : 0);
					Buffer3.putShortStaticD(packet.buffer, param1 + baseY);
					Buffer3.putShortStaticD(packet.buffer, id);
					Buffer3.putShortStaticAlt(packet.buffer, param0 + baseX, -1711932171);
					client.packetWriter.queueMessage(packet, (byte) -14);
				}

				if (action == 51 && (Actor2) playerTable.get(id) != null) {
					client.crossX = -2093458865 * clickX;
					client.crossY = clickY * -927247941;
					client.crossType = -584815014;
					client.crossState = 0;
					client.clickedParam0 = param0 * -646711955;
					client.clickedParam1 = param1 * -520301339;
					PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.PLAYER_OP8, client.packetWriter.callback, -1432639561);
					packet.buffer.putByteAdd(client.keyInput.isPressedValid(82, -618438564) ? 1 : 0);
					packet.buffer.putShortLEAlt(id);
					client.packetWriter.queueMessage(packet, (byte) -52);
				}

				if (5 == action) {
					client.crossX = clickX * -2093458865;
					client.crossY = clickY * -927247941;
					client.crossType = -584815014;
					client.crossState = 0;
					client.clickedParam0 = param0 * -646711955;
					client.clickedParam1 = -520301339 * param1;
					PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.OBJECT_OP3, client.packetWriter.callback, -500067113);
					Buffer3.putShortStaticD(packet.buffer, param1 + baseY);
					Buffer3.putByteStaticAlt(packet.buffer, client.keyInput.isPressedValid(82, -618438564) ? 1 : 0);
					packet.buffer.putShortLEAlt(baseX + param0);
					packet.buffer.putShortLEAlt(id);
					client.packetWriter.queueMessage(packet, (byte) -39);
				}

				if (action == 14 && null != (Actor2) playerTable.get(id)) {
					if (idx == 0) {
						return;
					}

					client.crossX = clickX * -2093458865;
					client.crossY = clickY * -927247941;
					client.crossType = -584815014;
					client.crossState = 0;
					client.clickedParam0 = -646711955 * param0;
					client.clickedParam1 = -520301339 * param1;
					PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.PLAYER_USE_ITEM, client.packetWriter.callback, 1461974817);
					Buffer3.putShortStaticAlt(packet.buffer, RestQueryTask.pollCounter * -671200035, -1600622482);
					packet.buffer.putShortMixAlt(id, 1207538006);
					Buffer3.putIntStaticB(packet.buffer, ItemSelection.widgetId * -1120464947, (byte) 38);
					packet.buffer.putShortMixAlt(HttpMethod.counter * -608853119, 1815988632);
					packet.buffer.putByteAdd(client.keyInput.isPressedValid(82, -618438564) ? 1 : 0);
					client.packetWriter.queueMessage(packet, (byte) -116);
				}

				if (28 == action) {
					PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.WIDGET_BUTTON, client.packetWriter.callback, 2015798726);
					Buffer3.putIntStaticB(packet.buffer, param1, (byte) 59);
					client.packetWriter.queueMessage(packet, (byte) -6);
					widget = PairNode.sharedTable.getGroup(param1, 2146193498);
					// Unlike action 29, this flips the variable with 1 minus its value (0 to 1, 1
					// to 0, but 5 to -4) and always notifies listeners, whether or not the value
					// changed.
					if (widget != null && widget.cs1Instructions != null && 5 == widget.cs1Instructions[0][0]) {
						int varp = widget.cs1Instructions[0][1];
						PackedBits.data[varp] = 1 - PackedBits.data[varp];
						client.varpChanged(varp);
						LocationDefinition.applyClientSetting(varp, 2024026611);
					}
				}

				// These five opcodes go to MathTables.cachedSink unchanged, with param0 and param1
				// each wrapped in a PackedCoord.
				if (1008 == action || action == 1009 || 1010 == action || 1011 == action || action == 1012) {
					if (idx == 0) {
						return;
					}

					MathTables.cachedSink.menuAction(action, id, new PackedCoord(param0), new PackedCoord(param1), -1835356280);
				}

				if (24 == action) {
					widget = PairNode.sharedTable.getGroup(param1, -787345945);
					if (widget != null) {
						boolean allowed = true;
						// A widget with a positive content type sends its button only if
						// CanRunHolder.canRun allows it. Widgets without one always send.
						if (widget.contentType * -690426589 > 0) {
							if (idx == 0) {
								return;
							}

							allowed = CanRunHolder.canRun(widget, -1061158720);
						}

						if (allowed) {
							PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.WIDGET_BUTTON, client.packetWriter.callback, 873627803);
							Buffer3.putIntStaticB(packet.buffer, param1, (byte) 119);
							client.packetWriter.queueMessage(packet, (byte) -66);
						}
					}
				}

				if (8 == action) {
					if (idx == 0) {
						return;
					}

					if (null != (DialogState) npcTable.get(id)) {
						client.crossX = -2093458865 * clickX;
						client.crossY = clickY * -927247941;
						client.crossType = -584815014;
						client.crossState = 0;
						client.clickedParam0 = param0 * -646711955;
						client.clickedParam1 = -520301339 * param1;
						PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.NPC_USE_SPELL, client.packetWriter.callback, -1956806701);
						packet.buffer.putShortLEAlt(1974251651 * client.selectedSpellChild);
						packet.buffer.putIntMix(-284803483 * IntValueCache.counter, -2092977117);
						Buffer3.putShortStaticD(packet.buffer, -589928191 * client.selectedSpellItemId);
						Buffer3.putShortStaticAlt(packet.buffer, id, -657126883);
						packet.buffer.putByteReversed(client.keyInput.isPressedValid(82, -618438564) ? 1 : 0, -1731937329);
						client.packetWriter.queueMessage(packet, (byte) -40);
					}
				}

				if (49 == action) {
					if (idx == 0) {
						return;
					}

					if ((Actor2) playerTable.get(id) != null) {
						client.crossX = clickX * -2093458865;
						client.crossY = clickY * -927247941;
						client.crossType = -584815014;
						client.crossState = 0;
						client.clickedParam0 = -646711955 * param0;
						client.clickedParam1 = -520301339 * param1;
						PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.PLAYER_OP6, client.packetWriter.callback, 1340480816);
						packet.buffer.putShortLEAlt(id);
						packet.buffer.putByteAdd(client.keyInput.isPressedValid(82, -618438564) ? 1 : 0);
						client.packetWriter.queueMessage(packet, (byte) -69);
					}
				}

				if (1004 == action) {
					client.crossX = -2093458865 * clickX;
					client.crossY = clickY * -927247941;
					client.crossType = -584815014;
					client.crossState = 0;
					PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.GROUND_ITEM_EXAMINE, client.packetWriter.callback, -2014471075);
					Buffer3.putShortStaticD(packet.buffer, baseX + param0);
					Buffer3.putShortStaticAlt(packet.buffer, baseY + param1, -353106362);
					Buffer3.putShortStaticD(packet.buffer, id);
					client.packetWriter.queueMessage(packet, (byte) -31);
				}

				if (action == 19) {
					if (idx == 0) {
						return;
					}

					client.crossX = -2093458865 * clickX;
					client.crossY = -927247941 * clickY;
					client.crossType = -584815014;
					client.crossState = 0;
					client.clickedParam0 = -646711955 * param0;
					client.clickedParam1 = -520301339 * param1;
					PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.GROUND_ITEM_OP2, client.packetWriter.callback, -1853669101);
					packet.buffer.putShortMixAlt(param0 + baseX, 1490106919);
					Buffer3.putShortStaticD(packet.buffer, baseY + param1);
					packet.buffer.putByteAdd(client.keyInput.isPressedValid(82, -618438564) ? 1 : 0);
					Buffer3.putShortStaticAlt(packet.buffer, id, 1408048491);
					client.packetWriter.queueMessage(packet, (byte) -89);
				}

				if (action == 12 && null != (DialogState) npcTable.get(id)) {
					if (idx == 0) {
						return;
					}

					client.crossX = clickX * -2093458865;
					client.crossY = clickY * -927247941;
					client.crossType = -584815014;
					client.crossState = 0;
					client.clickedParam0 = param0 * -646711955;
					client.clickedParam1 = param1 * -520301339;
					PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.NPC_OP4, client.packetWriter.callback, -1760906604);
					packet.buffer.putShortMixAlt(id, 2003745362);
					packet.buffer.putByteNeg(client.keyInput.isPressedValid(82, -618438564) ? 1 : 0, -1217547380);
					client.packetWriter.queueMessage(packet, (byte) -102);
				}

				if (16 == action) {
					client.crossX = -2093458865 * clickX;
					client.crossY = -927247941 * clickY;
					client.crossType = -584815014;
					client.crossState = 0;
					client.clickedParam0 = param0 * -646711955;
					client.clickedParam1 = -520301339 * param1;
					PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.GROUND_ITEM_USE_ITEM, client.packetWriter.callback, -1389501131);
					packet.buffer.putShortLEAlt(param1 + baseY);
					Buffer3.putShortStaticAlt(packet.buffer, -608853119 * HttpMethod.counter, 1970435311);
					Buffer3.putShortStaticAlt(packet.buffer, RestQueryTask.pollCounter * -671200035, 516627237);
					packet.buffer.putShortLEAlt(param0 + baseX);
					Buffer3.putShortStaticD(packet.buffer, id);
					packet.buffer.putIntMix(-1120464947 * ItemSelection.widgetId, 53984088);
					packet.buffer.putByteAdd(client.keyInput.isPressedValid(82, -618438564) ? 1 : 0);
					client.packetWriter.queueMessage(packet, (byte) -124);
				}

				// Both opcodes go to the same dispatcher, and only when the widget's file exists.
				// The original item id and target text are passed along.
				if ((action == 57 || action == 1007) && PairNode.sharedTable.getFile(param1, param0, 1369383496) != null) {
					GeometryUtil.dispatchAction(id, param1, param0, itemId, targetText, -1495202470);
				}

				// Every click handled on this side ends an open item selection and redraws the
				// widget that held it. Unrecognised opcodes such as 6 do so as well.
				if (0 != -1067017605 * client.itemSelectionState) {
					client.itemSelectionState = 0;
					GameRenderer.markSelected(PairNode.sharedTable.getGroup(-1120464947 * ItemSelection.widgetId, 116855259), (byte) 2);
				}

				// A spell selection likewise ends after any click handled here, so a spell is used
				// at most once per selection.
				if (client.spellSelected) {
					DeferredTask.clearSpellSelection((byte) 115);
				}
			}
		}
	}

	/**
	 * The second argument of every processDeferred call made by this object. It is fixed at
	 * construction.
	 */
	final int version;
	static Sprite pendingQueue;
	/**
	 * The buffer passed to every processDeferred call. The reference is fixed at construction.
	 */
	final Buffer3 buffer;
	/**
	 * The receiver of every processDeferred call made by this object.
	 */
	final Frame2 owner;
	static final int enabledFlag = 1;
	static int pendingCount;
	static final int bufferLimit = 16;
	public static final int flagValue = 3;
}
