/*
 * Reads properties of script-addressed objects onto the shared ScriptState int and string stacks,
 * and keeps a short, capped list of ScriptOpcodes zones keyed by a left position. runScriptOp
 * fetches one object from PairNode.sharedTable using the int stack, then pushes a field, or a
 * TextEditor, ScriptUtil or Checks result, chosen by opcode. The zone lookups walk the zones deque
 * from its first entry and unlink each zone they pass, so each call changes what later calls can
 * find. The insert methods replace, add or trim entries against MAX_ZONES, and the static helpers
 * load cached Model2 definitions, test a char and find a Codeable by code. Most methods take a
 * guard argument whose listed values make them throw, and runtime failures are rethrown through
 * Mode3.wrapError.
 */
package unnamed;

public class ZoneList extends LinkedHashNode {

	/**
	 * The insert methods cap the list with this value.
	 */
	static final int MAX_ZONES = 4;
	/**
	 * Holds ScriptOpcodes entries in walk order; the lookup methods unlink entries they move past,
	 * and the insert methods trim it against MAX_ZONES.
	 */
	LinkedDeque2 zones = new LinkedDeque2();
	/**
	 * Set only by the constructor; the zone lookups read only its spanLimit when testing whether a
	 * position is still inside a zone.
	 */
	CacheRecord context;
	static final int ZONE_CAPACITY = 4;

	/**
	 * Returns 1 when the opcode was handled and 2 when it was not. Each handled opcode pushes one
	 * value, except 2627, which pushes two, and 2633 and 2634, which overwrite the top int in
	 * place. Any RuntimeException, including the IllegalStateException from a non-positive guard,
	 * is caught at the end and rethrown through Mode3.wrapError.
	 */
	static int runScriptOp(int opcode, ScriptDefinition script, boolean flag, byte guard) {
		try {
	      // Runs before the opcode is tested, so the object lookup and its change to
	      // WorldMapElement.updateCounter happen for every opcode, handled or not; each push below
	      // then steps the counter by the opposite amount.
	      Actor3 actor = PairNode.sharedTable.getGroup(ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113], -1548538983);
	      if (opcode == 2600) {
	         // 2600 and 2611 carry no guard check, so they push even when guard is zero or
	         // negative.
	         ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = actor.scrollX * -221183769;
	         return 1;
	      } else if (opcode == 2601) {
	         // Guard zero or less throws here. That exception is a RuntimeException, so it reaches
	         // the catch at the end and leaves through wrapError, not to the caller directly.
	         if (guard <= 0) {
	            throw new IllegalStateException();
	         } else {
	            ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = actor.scrollY * -58877143;
	            return 1;
	         }
	      } else if (opcode == 2602) {
	         if (guard <= 0) {
	            throw new IllegalStateException();
	         } else {
	            // String results use the separate string stack and its own pointer,
	            // SecureRandomProvider.stringStackPointer, while int results go through
	            // updateCounter.
	            ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = actor.angle;
	            return 1;
	         }
	      } else if (2603 == opcode) {
	         if (guard <= 0) {
	            throw new IllegalStateException();
	         } else {
	            ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = actor.contentWidth * 2092449415;
	            return 1;
	         }
	      } else if (opcode == 2604) {
	         if (guard <= 0) {
	            throw new IllegalStateException();
	         } else {
	            ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = actor.scrollHeight * -1336709509;
	            return 1;
	         }
	      } else if (opcode == 2605) {
	         if (guard <= 0) {
	            throw new IllegalStateException();
	         } else {
	            ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = actor.modelZoom * 888631261;
	            return 1;
	         }
	      } else if (opcode == 2606) {
	         if (guard <= 0) {
	            throw new IllegalStateException();
	         } else {
	            ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = actor.modelAngleX * -1670967949;
	            return 1;
	         }
	      } else if (2607 == opcode) {
	         if (guard <= 0) {
	            throw new IllegalStateException();
	         } else {
	            ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = actor.modelAngleZ * -648359643;
	            return 1;
	         }
	      } else if (opcode == 2608) {
	         if (guard <= 0) {
	            throw new IllegalStateException();
	         } else {
	            ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = actor.modelAngleY * -1139997191;
	            return 1;
	         }
	      } else if (2609 == opcode) {
	         if (guard <= 0) {
	            throw new IllegalStateException();
	         } else {
	            ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = actor.transparencyTop * 1986507341;
	            return 1;
	         }
	      } else if (opcode == 2610) {
	         if (guard <= 0) {
	            throw new IllegalStateException();
	         } else {
	            ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = actor.transparencyBottom * 975068161;
	            return 1;
	         }
	      } else if (opcode == 2611) {
	         ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = actor.color * -1766903527;
	         return 1;
	      } else if (opcode == 2612) {
	         if (guard <= 0) {
	            throw new IllegalStateException();
	         } else {
	            ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = actor.activeColor * -466734897;
	            return 1;
	         }
	      } else if (opcode == 2613) {
	         if (guard <= 0) {
	            throw new IllegalStateException();
	         } else {
	            // The code of the widget's mode value is pushed as returned, without a multiplier
	            // like the plain fields.
	            ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = ((Codeable) actor.animation).getCode(-534735478);
	            return 1;
	         }
	      } else if (2614 == opcode) {
	         if (guard <= 0) {
	            throw new IllegalStateException();
	         } else {
	            int[] stack = ScriptState.intStack;
	            int index = (WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1;
	            int value;
	            // The boolean field becomes 1 or 0 on the int stack; with guard zero or less, an
	            // enabled object throws even after the outer check.
	            if (actor.enabled) {
	               if (guard <= 0) {
	                  throw new IllegalStateException();
	               }
	               value = 1;
	            } else {
	               value = 0;
	            }
	            stack[index] = value;
	            return 1;
	         }
	      } else if (opcode == 2617) {
	         if (guard <= 0) {
	            throw new IllegalStateException();
	         } else {
	            // lookupUtil can return null; every ScriptUtil opcode then pushes 0 instead of
	            // failing, so scripts cannot tell a missing util from a zero value.
	            ScriptUtil movement = Actor3.lookupUtil(actor, (byte) 53);
	            ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = movement != null ? movement.activeSlot * 791485867 : 0;
	            return 1;
	         }
	      }

	      // The remaining opcodes are checked below
	      if (opcode == 2618) {
	         if (guard <= 0) {
	            throw new IllegalStateException();
	         } else {
	            ScriptUtil movement = Actor3.lookupUtil(actor, (byte) 110);
	            int[] stack = ScriptState.intStack;
	            int index = (WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1;
	            int value;
	            if (movement != null) {
	               if (guard <= 0) {
	                  throw new IllegalStateException();
	               }
	               // Only reached with a non-null util; the stored pendingCount is scaled by the
	               // multiplier before the push.
	               value = 48389859 * movement.pendingCount;
	            } else {
	               value = 0;
	            }
	            stack[index] = value;
	            return 1;
	         }
	      } else if (opcode == 2619) {
	         if (guard <= 0) {
	            throw new IllegalStateException();
	         } else {
	            // extractValue may return null; every TextEditor opcode pushes 0, or the empty
	            // string for the string opcodes, when it does.
	            TextEditor editor = ValueHolder.extractValue(actor);
	            Object[] stack = ScriptState.stringStack;
	            int index = (SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1;
	            String text;
	            if (editor != null) {
	               if (guard <= 0) {
	                  throw new IllegalStateException();
	               }
	               // Pushes the text of the undo buffer; 2626 below differs only by reading
	               // getBuffer instead.
	               text = editor.getUndoBuffer(1500592321).text(-1951962535);
	            } else {
	               text = "";
	            }
	            stack[index] = text;
	            return 1;
	         }
	      } else if (opcode == 2620) {
	         if (guard <= 0) {
	            throw new IllegalStateException();
	         } else {
	            ScriptUtil movement = Actor3.lookupUtil(actor, (byte) 47);
	            int[] stack = ScriptState.intStack;
	            int index = (WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1;
	            int value;
	            if (movement != null) {
	               if (guard <= 0) {
	                  throw new IllegalStateException();
	               }
	               value = movement.lastY * 1961953701;
	            } else {
	               value = 0;
	            }
	            stack[index] = value;
	            return 1;
	         }
	      } else if (2621 == opcode) {
	         // Unlike its neighbours, 2621 has no outer guard check, so a null editor pushes 0
	         // whatever the guard, and only a non-null editor is checked.
	         TextEditor editor = ValueHolder.extractValue(actor);
	         int[] stack = ScriptState.intStack;
	         int index = (WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1;
	         int value;
	         if (editor != null) {
	            if (guard <= 0) {
	               throw new IllegalStateException();
	            }
	            value = editor.getBufferLengthByte((byte) -101);
	         } else {
	            value = 0;
	         }
	         stack[index] = value;
	         return 1;
	      } else if (2622 == opcode) {
	         if (guard <= 0) {
	            throw new IllegalStateException();
	         } else {
	            TextEditor editor = ValueHolder.extractValue(actor);
	            int[] stack = ScriptState.intStack;
	            int index = (WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1;
	            int value;
	            if (editor != null) {
	               if (guard <= 0) {
	                  throw new IllegalStateException();
	               }
	               value = editor.getMaxLinesChecked(433447528);
	            } else {
	               value = 0;
	            }
	            stack[index] = value;
	            return 1;
	         }
	      } else if (opcode == 2623) {
	         if (guard <= 0) {
	            throw new IllegalStateException();
	         } else {
	            TextEditor editor = ValueHolder.extractValue(actor);
	            int[] stack = ScriptState.intStack;
	            int index = (WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1;
	            int value;
	            if (editor != null) {
	               if (guard <= 0) {
	                  throw new IllegalStateException();
	               }
	               value = editor.getMaxLength(1712018611);
	            } else {
	               value = 0;
	            }
	            stack[index] = value;
	            return 1;
	         }
	      } else if (2624 == opcode) {
	         if (guard <= 0) {
	            throw new IllegalStateException();
	         } else {
	            TextEditor editor = ValueHolder.extractValue(actor);
	            int[] stack = ScriptState.intStack;
	            int index = (WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1;
	            int value;
	            if (editor != null) {
	               if (guard <= 0) {
	                  throw new IllegalStateException();
	               }
	               // The focus flag is pushed as 1 or 0.
	               value = editor.isFocusedPlain() ? 1 : 0;
	            } else {
	               value = 0;
	            }
	            stack[index] = value;
	            return 1;
	         }
	      } else if (opcode == 2625) {
	         if (guard <= 0) {
	            throw new IllegalStateException();
	         } else {
	            TextEditor editor = ValueHolder.extractValue(actor);
	            int[] stack = ScriptState.intStack;
	            int index = (WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1;
	            int value;
	            if (editor != null) {
	               if (guard <= 0) {
	                  throw new IllegalStateException();
	               }
	               // Pushes 1 only when the editor exists and reports enabled; both missing and
	               // disabled give 0.
	               if (editor.isEnabled((byte) -93)) {
	                  if (guard <= 0) {
	                     throw new IllegalStateException();
	                  }
	                  value = 1;
	               } else {
	                  value = 0;
	               }
	            } else {
	               value = 0;
	            }
	            stack[index] = value;
	            return 1;
	         }
	      } else if (opcode == 2626) {
	         if (guard <= 0) {
	            throw new IllegalStateException();
	         } else {
	            TextEditor editor = ValueHolder.extractValue(actor);
	            // Empty string for a null editor, otherwise the current buffer's text.
	            ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = editor != null ? editor.getBuffer(-1544620304).text(-2042709731) : "";
	            return 1;
	         }
	      } else if (opcode == 2627) {
	         if (guard <= 0) {
	            throw new IllegalStateException();
	         } else {
	            TextEditor editor = ValueHolder.extractValue(actor);
	            int selectionLine;
	            if (editor != null) {
	               if (guard <= 0) {
	                  throw new IllegalStateException();
	               }
	               selectionLine = editor.getSelectionLine(1356601134);
	            } else {
	               selectionLine = 0;
	            }
	            int caretLine;
	            if (editor != null) {
	               if (guard <= 0) {
	                  throw new IllegalStateException();
	               }
	               caretLine = TextEditor.getCaretLineStatic(editor, -1328502506);
	            } else {
	               caretLine = 0;
	            }
	            ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = Math.min(selectionLine, caretLine);
	            ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = Math.max(selectionLine, caretLine);
	            return 1;
	         }
	      } else if (2628 == opcode) {
	         if (guard <= 0) {
	            throw new IllegalStateException();
	         } else {
	            TextEditor editor = ValueHolder.extractValue(actor);
	            int[] stack = ScriptState.intStack;
	            int index = (WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1;
	            int value;
	            if (editor != null) {
	               if (guard <= 0) {
	                  throw new IllegalStateException();
	               }
	               value = TextEditor.getCaretLineStatic(editor, 408417321);
	            } else {
	               value = 0;
	            }
	            stack[index] = value;
	            return 1;
	         }
	      } else if (2629 == opcode) {
	         // Same shape as 2621: no outer guard check, and the guard only matters when an editor
	         // is found.
	         TextEditor editor = ValueHolder.extractValue(actor);
	         int[] stack = ScriptState.intStack;
	         int index = (WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1;
	         int value;
	         if (editor != null) {
	            if (guard <= 0) {
	               throw new IllegalStateException();
	            }
	            value = editor.getBufferSize(1229811580);
	         } else {
	            value = 0;
	         }
	         stack[index] = value;
	         return 1;
	      } else if (2630 == opcode) {
	         if (guard <= 0) {
	            throw new IllegalStateException();
	         } else {
	            TextEditor editor = ValueHolder.extractValue(actor);
	            int[] stack = ScriptState.intStack;
	            int index = (WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1;
	            int value;
	            if (editor != null) {
	               if (guard <= 0) {
	                  throw new IllegalStateException();
	               }
	               value = editor.getBlinkState((byte) 95);
	            } else {
	               value = 0;
	            }
	            stack[index] = value;
	            return 1;
	         }
	      } else if (opcode == 2631) {
	         if (guard <= 0) {
	            throw new IllegalStateException();
	         } else {
	            TextEditor editor = ValueHolder.extractValue(actor);
	            int[] stack = ScriptState.intStack;
	            int index = (WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1;
	            int value;
	            if (editor != null) {
	               if (guard <= 0) {
	                  throw new IllegalStateException();
	               }
	               value = editor.getModeIndex(-792513430);
	            } else {
	               value = 0;
	            }
	            stack[index] = value;
	            return 1;
	         }
	      } else if (opcode == 2632) {
	         if (guard <= 0) {
	            throw new IllegalStateException();
	         } else {
	            TextEditor editor = ValueHolder.extractValue(actor);
	            int[] stack = ScriptState.intStack;
	            int index = (WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1;
	            int value;
	            if (editor != null) {
	               if (guard <= 0) {
	                  throw new IllegalStateException();
	               }
	               value = editor.getBufferLength(-294544228);
	            } else {
	               value = 0;
	            }
	            stack[index] = value;
	            return 1;
	         }
	      } else if (2633 == opcode) {
	         if (guard <= 0) {
	            throw new IllegalStateException();
	         } else {
	            // The index is built without changing updateCounter, and the value passed to
	            // evaluate is read from that same slot. The result replaces the argument, so the
	            // stack depth stays the same. Example: top 5 becomes check.evaluate(5), or 0 with
	            // no Checks.
	            Checks check = actor.findCheck((byte) -42);
	            int[] stack = ScriptState.intStack;
	            int index = -1396170113 * WorldMapElement.updateCounter - 1;
	            int value;
	            if (check != null) {
	               if (guard <= 0) {
	                  throw new IllegalStateException();
	               }
	               value = check.evaluate(ScriptState.intStack[WorldMapElement.updateCounter * -1396170113 - 1], 1228605709);
	            } else {
	               value = 0;
	            }
	            stack[index] = value;
	            return 1;
	         }
	      } else if (opcode == 2634) {
	         if (guard <= 0) {
	            throw new IllegalStateException();
	         } else {
	            Checks check = actor.findCheck((byte) -33);
	            // Same in-place replacement as 2633, but the top int is cast to char first,
	            // keeping only its low 16 bits, and passed to evaluateChar.
	            ScriptState.intStack[WorldMapElement.updateCounter * -1396170113 - 1] = check != null ? check.evaluateChar((char)ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter - 1], (byte)-71) : 0;
	            return 1;
	         }
	      } else {
	         // Unknown opcodes, including 2615 and 2616, return 2 without pushing, but the counter
	         // change made by the lookup at the top stays in place.
	         return 2;
	      }
      } catch (RuntimeException e) {
         // Every failure in the dispatch leaves through this single wrap with a fixed tag.
         throw Mode3.wrapError(e, "do.bn(" + ')');
      }
   }

	/**
	 * For a non-null list, returns true when it holds no zones.
	 */
	public static boolean hasZone(ZoneList list, int guard) {
		if(list == null) {
			return list.hasZones(guard);
		}
		try {
			return list.zones.isEmpty();
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "do.ac(" + ')');
	  }
	}

	/**
	 * Reads the cache first. On a miss with no archive it returns null without caching. Otherwise
	 * it reads file 3 for the id, parses it into a new Model2 and caches the result under the id.
	 */
	public static Model2 loadDefinition(int id, int guard) {
		try {
			Model2 definition = (Model2)Model2.cache.get((long)id);
			if(definition != null) {
				return definition;
			} else if(null == Model2.archive) {
				return null;
			} else {
				byte[] data = Model2.archive.readFile(3, id, 1883703100);
				definition = new Model2();
				// Null data skips parsing, leaving the new Model2 with its defaults.
				if(null != data) {
					if(guard == -1799863774) {
					  throw new IllegalStateException();
					}

					definition.readBody(new Buffer3(data), (byte)105);
				}

				// Cached even when no file data was found, so repeated calls for a missing id
				// return the same default object instead of reading the archive again.
				Model2.cache.put(definition, (long)id);
				return definition;
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "do.al(" + ')');
		}
	}

	/**
	 * Returns the zone covering position, or null. It starts at the first entry, and while the
	 * next entry's scaled left is at or below position, it unlinks the current one and moves on.
	 * Example with scaled lefts 0, 10 and 20, and position 15: zone 0 is unlinked, zone 10 becomes
	 * current, and the walk stops at 20.
	 */
	ScriptOpcodes findZone(int position) {
		ScriptOpcodes zone = (ScriptOpcodes)this.zones.pollLast();
		if(null != zone && zone.left * 1857047625 <= position) {
			// The walk stops at the first entry whose scaled left is past position, so entries
			// after it are never examined or removed.
			for (ScriptOpcodes next = (ScriptOpcodes)this.zones.pollNext(); null != next && next.left * 1857047625 <= position; next = (ScriptOpcodes)this.zones.pollNext()) {
			 zone.unlinkNode();
			 zone = next;
			}

			// The zone's end is its scaled left plus its scaled height plus the context's scaled
			// spanLimit. In the example, zone 10 is returned only when that sum exceeds 15.
			if(this.context.spanLimit * 689026667 + (1857047625 * zone.left + -697146955 * zone.height) > position) {
				return zone;
			}

			// A zone that position has already passed is unlinked too, so after a miss the list no
			// longer holds it.
			zone.unlinkNode();
			return null;
		} else {
			return null;
		}
	}

	/**
	 * The context supplies spanLimit, which every zone-end test adds to the zone's own extent.
	 */
	ZoneList(CacheRecord list) {
		this.context = list;
	}

	/**
	 * Same walk as findZone.
	 */
	ScriptOpcodes findZoneNear(int position) {
		ScriptOpcodes zone = (ScriptOpcodes)this.zones.pollLast();
		// Fails only when the list is empty or the first zone's scaled left is above position;
		// nothing is unlinked then.
		if(null != zone && zone.left * 1857047625 <= position) {
			for(ScriptOpcodes next = (ScriptOpcodes)this.zones.pollNext(); null != next && next.left * 1857047625 <= position; next = (ScriptOpcodes)this.zones.pollNext()) {
			zone.unlinkNode();
			zone = next;
			}

			if(this.context.spanLimit * 689026667 + (1857047625 * zone.left + -697146955 * zone.height) > position) {
				return zone;
			}

			zone.unlinkNode();
			return null;
		} else {
			return null;
		}
	}

	/**
	 * With a non-null list, a guard at or below 1388104847 throws on every path: inside the walk
	 * when any zone exists, or at the previous check when the list is empty.
	 */
	public static void addZone(ZoneList list, int left, int top, int right, int bottom, int guard) {
		if(list == null) {
			list.insertZone(left, left, left, left, left);
		} else {
			try {
				ScriptOpcodes previous = null;
				int count = 0;

				// Counts every entry and tracks the last one, in walk order, whose scaled left is
				// at or below the new left.
				for(ScriptOpcodes zone = (ScriptOpcodes)list.zones.pollLast(); null != zone; zone = (ScriptOpcodes)list.zones.pollNext()) {
					if(guard <= 1388104847) {
						throw new IllegalStateException();
					}

					++count;
					// A zone with exactly the same left has its bounds replaced, and nothing is
					// added or removed.
					if(left == 1857047625 * zone.left) {
						zone.setBounds(left, top, right, bottom, (byte)5);
					    return;
					}

					if(1857047625 * zone.left <= left) {
						if(guard <= 1388104847) {
							throw new IllegalStateException();
						}

					   previous = zone;
					}
				}

				// No zone starts at or before the new left. The new zone goes to the front only
				// when fewer than MAX_ZONES were counted; otherwise it is dropped.
				if(previous == null) {
					if(guard <= 1388104847) {
						throw new IllegalStateException();
					}

					if(count < MAX_ZONES) {
						if(guard <= 1388104847) {
							return;
						}

						list.zones.addFirst(new ScriptOpcodes(left, top, right, bottom));
					}

					return;
				}

				// The new zone is linked relative to previous. If the walk counted MAX_ZONES or
				// more, one entry is removed so the list does not keep growing.
				LinkedDeque2.insertBefore(new ScriptOpcodes(left, top, right, bottom), previous);
				if(count >= MAX_ZONES) {
					if(guard <= 1388104847) {
						throw new IllegalStateException();
					}

					// The entry removed here is the one pollLast returns; insertZone removes the
					// one pollFirst returns instead.
					list.zones.pollLast().unlinkNode();
				}

			} catch (RuntimeException e) {
				throw Mode3.wrapError(e, "do.al(" + ')');
			}
		}
	}

	boolean isEmpty() {
		return this.zones.isEmpty();
	}

	/**
	 * Same result as isEmpty: true when no zones are held.
	 */
	boolean isClear() {
		return this.zones.isEmpty();
	}

	public CacheRecord getContext() {
		return this.context;
	}

	/**
	 * True for 32 to 126, 128 to 159 and 161 to 255, false for 0, and for any other char true only
	 * if it appears in Windows1252Codec.highControlChars. Example: 'A' (65) returns at the first
	 * range, 200 at the third, and 127 and 160 fall through to the table scan.
	 */
	public static boolean isPrintable(char c, int guard) {
		try {
			if(c >= 32) {
				if(guard == -899952233) {
					throw new IllegalStateException();
				}

				if(c < 127) {
					return true;
				}

				if(guard == -899952233) {
					throw new IllegalStateException();
				}
			}

			if(c > 127) {
				if(guard == -899952233) {
					throw new IllegalStateException();
				}

				if(c < 160) {
					return true;
				}

				if(guard == -899952233) {
					throw new IllegalStateException();
				}
			}

			if(c > 160) {
				if(guard == -899952233) {
					throw new IllegalStateException();
				}

				if(c <= 255) {
					if(guard == -899952233) {
						throw new IllegalStateException();
					}

					return true;
				}
			}

			// Only a nonzero char outside the three ranges reaches this linear scan, so 0 always
			// gives false.
			if(c != 0) {
				if(guard == -899952233) {
					throw new IllegalStateException();
				}

				char[] controlChars = Windows1252Codec.highControlChars;

				for (int index = 0; index < controlChars.length; ++index) {
					if(guard == -899952233) {
						throw new IllegalStateException();
					}

					if (controlChars[index] == c) {
						return true;
					}
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "do.ac(" + ')');
		}
	}

	/**
	 * The same consuming walk and end test as findZone, except that guard 3 throws whenever the
	 * list is non-empty.
	 */
	ScriptOpcodes lookupZone(int position, byte guard) {
		try {
			ScriptOpcodes zone = (ScriptOpcodes)this.zones.pollLast();
			if(null != zone) {
				if(guard == 3) {
	        throw new IllegalStateException();
	      }

	      // When the first zone starts after position, nothing is unlinked and null is returned.
	      if(zone.left * 1857047625 <= position) {
	        for (ScriptOpcodes next = (ScriptOpcodes)this.zones.pollNext(); null != next && next.left * 1857047625 <= position; next = (ScriptOpcodes)this.zones.pollNext()) {
	          if(guard == 3) {
	            throw new IllegalStateException();
			    }

	          zone.unlinkNode();
	          zone = next;
	        }

	        if(this.context.spanLimit * 689026667 + (1857047625 * zone.left + -697146955 * zone.height) > position) {
			      if(guard == 3) {
	            throw new IllegalStateException();
	          }

	          return zone;
				  }

				  zone.unlinkNode();
			    return null;
			  }

			  if(guard == 3) {
			    throw new IllegalStateException();
			  }
	    }

	    return null;
		} catch (RuntimeException e) {
	    throw Mode3.wrapError(e, "do.ab(" + ')');
	  }
	}

	/**
	 * Linear scan returning the first element whose getCode equals id, or null when none matches
	 * or the array is empty. A guard of zero or more throws on a match.
	 */
	public static Codeable findById(Codeable[] items, int id, byte guard) {
		try {
			Codeable[] codeables = items;
			for (int i = 0; i < codeables.length; i++) {
				Codeable c = codeables[i];
				if (id == c.getCode(926242948)) {
					if(guard >= 0) {
			  		throw new IllegalStateException();
			  	}

			  	return c;
			  }
			}

			return null;
		} catch (RuntimeException e) {
	    throw Mode3.wrapError(e, "do.al(" + ')');
	  }
	}

	public ScriptOpcodes getZone(int i) {
		// Passes 22, which is never 3, so lookupZone's guard checks do not fire here.
		return lookupZone(i, (byte) 22);
	}

	/**
	 * Instance form of addZone with the same 4-entry cap and front insertion.
	 */
	void insertZone(int left, int top, int right, int bottom, int guard) {
		try {
			ScriptOpcodes previous = null;
			int count = 0;

			for(ScriptOpcodes zone = (ScriptOpcodes)this.zones.pollLast(); null != zone; zone = (ScriptOpcodes)this.zones.pollNext()) {
				if(guard <= 1388104847) {
					throw new IllegalStateException();
				}

				++count;
			  // An existing zone with the same start gets its bounds replaced and nothing is
			  // added.
			  if(left == 1857047625 * zone.left) {
			    zone.setBounds(left, top, right, bottom, (byte)5);
			    return;
			  }

			  if(1857047625 * zone.left <= left) {
			    if(guard <= 1388104847) {
			      throw new IllegalStateException();
			    }

			    previous = zone;
			  }
			}

			// The same front-insert rule as addZone: a new zone that starts before every entry is
			// added only when fewer than MAX_ZONES were counted.
			if(previous == null) {
	      if(guard <= 1388104847) {
	        throw new IllegalStateException();
	      }

	      if(count < MAX_ZONES) {
	        if(guard <= 1388104847) {
	          return;
	        }

	        this.zones.addFirst(new ScriptOpcodes(left, top, right, bottom));
	      }

	      return;
	    }

	    LinkedDeque2.insertBefore(new ScriptOpcodes(left, top, right, bottom), previous);
	    if(count >= MAX_ZONES) {
	      if(guard <= 1388104847) {
	        throw new IllegalStateException();
	      }

	      // Trims by removing the entry pollFirst returns, after linking the new zone in, when the
	      // walk counted MAX_ZONES or more.
	      this.zones.pollFirst().unlinkNode();
	    }
		} catch (RuntimeException e) {
	    throw Mode3.wrapError(e, "do.al(" + ')');
	  }
	}

	/**
	 * Result of zones.isEmpty. Failures are rethrown through wrapError.
	 */
	boolean hasZones(int guard) {
		try {
	    return this.zones.isEmpty();
		} catch (RuntimeException e) {
	    throw Mode3.wrapError(e, "do.ac(" + ')');
	  }
	}

}
