/*
 * Routes keyboard and character input to a text editor that is reached through one attached
 * session (an Actor3) held in a single field. Press-style key handlers set shiftDown and ctrlDown
 * from codes 81 and 82 and pass other mapped codes to dispatchEditKey. That method turns a code
 * into an editor edit, a caret move, a clipboard action, or a submit followed by a detach. When a
 * code is handled, the session is marked through GameRenderer.markSelected. Character handlers
 * insert printable characters that the session's Checks accepts. attachSession and the detach
 * variants swap the session field, dispatch a ScriptEventImpl built from the pool's spareObjects
 * when focus changes, and set the pool state's focus flag.
 */
package unnamed;

public class EditorKeyHandler implements ConditionTarget {

   // Modifier state tracked from key codes 81 and 82.
   boolean shiftDown;
   /**
    * Both flags are set only by press-style handlers, and only after checks.isKeyMapped accepts
    * code 81 or 82. The release, cancel and abort handlers clear them without consulting Checks or
    * the session, so a release clears a flag even while nothing is attached.
    */
   boolean ctrlDown;
   /**
    * The single attached session, or null when nothing is attached. Every handler that reads an
    * editor or Checks first returns false (or throws under its check value) while this is null.
    * The detach methods null it before they dispatch any event.
    */
   Actor3 session = null;
   static PathBuilder registry;
   /**
    * Equals 8192.
    */
   public static  final int BUFFER_SIZE = 0x2000;

   /**
    * Returns the field as it stands. Null means no session is attached, for example right after
    * detachSession or a code 13 handled by dispatchEditKey.
    */
   public Actor3 getSession() {
      return session;
   }

   /**
    * The argument is never read, so this returns the same value as getSession. Reading a field
    * cannot raise a RuntimeException, but a caught one would be rethrown through Mode3.wrapError,
    * as every try block in this class does.
    */
   public Actor3 getSessionFor(int ignored) {
      try {
         return this.session;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "kf.ax(" + ')');
      }
   }

   /**
    * Detaches with the same steps as detachSession(0), without the check gate. First the session's
    * pool is read, then the field is cleared, then an unfocus event may be fired, then the pool
    * state is unfocused. discardSession, endSession, dropSession and releaseSession repeat this
    * sequence and differ only in the numeric arguments they pass.
    */
   public void closeSession() {
      if(null == this.session) {
         return;
      } else {
         ObjectPool pool = this.session.getPool((byte)63);
         Actor3 previous = this.session;
         // The field is cleared before anything is dispatched, so any code reached from the
         // dispatch sees no session attached. A session with no pool is still detached, because
         // the return comes after this line.
         this.session = null;
         if(pool == null) {
            return;
         }

         // The event fires only when the pool is still focused, which mirrors attachSession, where
         // it fires only when the pool is not yet focused. Together they give one event per focus
         // transition. For example, detaching twice fires at most once, because the second call
         // finds the field null.
         if(pool.state.isFocusedPlain() && pool.spareObjects != null) {
            ScriptEventImpl event = new ScriptEventImpl();
            // The source is the saved previous session, because the field has already been
            // cleared.
            ScriptEventImpl.setSourceStatic(event, previous, 751684833);
            event.storeArguments(pool.spareObjects, -657340085);
            JsonContent.getClient((byte)27).dispatch(event);
         }

         // The pool is unfocused even when no event was dispatched, for example when spareObjects
         // is null.
         TextEditor.setFocusedStatic(pool.state, false, (byte) -121);
      }
   }

   public void discardSession() {
      if(null == this.session) {
         return;
      } else {
         ObjectPool pool = this.session.getPool((byte)115);
         Actor3 previous = this.session;
         this.session = null;
         if(pool == null) {
            return;
         }

         if(pool.state.isFocusedPlain() && pool.spareObjects != null) {
            ScriptEventImpl event = new ScriptEventImpl();
            ScriptEventImpl.setSourceStatic(event, previous, 751684833);
            event.storeArguments(pool.spareObjects, -1613642511);
            JsonContent.getClient((byte)25).dispatch(event);
         }

         TextEditor.setFocusedStatic(pool.state, false, (byte) -61);
      }
   }

   @Override
   public boolean onKeyPressed(int keyCode, short check) {
      try {
         if(null == this.session) {
            if(check == 16384) {
               throw new IllegalStateException();
            } else {
               return false;
            }
         } else {
            Checks checks = this.session.getChecks((byte) -61);
            if(checks == null) {
               if(check == 16384) {
                  throw new IllegalStateException();
               } else {
                  return false;
               }
            } else {
               // A code that is not mapped skips both modifier tracking and edit handling but
               // still reaches consumeKey below. Checks therefore decides consumption for every
               // key, mapped or not.
               if(checks.isKeyMapped(keyCode, -334351263)) {
                  if(check == 16384) {
                     throw new IllegalStateException();
                  }

                  // Trace for code 81 when it is mapped: shiftDown becomes true, nothing is
                  // dispatched, and the method returns consumeKey(81). Modifier codes never reach
                  // dispatchEditKey, so pressing shift alone never marks the session.
                  switch(keyCode) {
                  case 81:
                     this.shiftDown = true;
                     break;
                  case 82:
                     this.ctrlDown = true;
                     break;
                  default:
                     // The check value passed here is the one dispatchEditKey accepts, so that
                     // method never throws for this reason. It returns true only for the codes in
                     // its table, and only when an editor is locked for input.
                     if(dispatchEditKey(this, keyCode, -1545243217)) {
                        if(check == 16384) {
                           throw new IllegalStateException();
                        }

                        // Runs after the edit, so the mark reflects the updated editor state.
                        GameRenderer.markSelected(this.session, (byte)2);
                     }
                  }
               }

               return checks.consumeKey(keyCode, (byte) -95);
            }
         }
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "kf.al(" + ')');
      }
   }

   @Override
   public boolean onKeyReleased(int keyCode, int check) {
      try {
         switch(keyCode) {
         case 81:
            this.shiftDown = false;
            return false;
         case 82:
            this.ctrlDown = false;
            return false;
         default:
            return false;
         }
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "kf.ab(" + ')');
      }
   }

   @Override
   public boolean onCharTyped(char ch, byte check) {
      try {
         if(this.session == null) {
            if(check <= 0) {
               throw new IllegalStateException();
            } else {
               return false;
            }
         } else if(!ZoneList.isPrintable(ch, -2043355640)) {
            if(check <= 0) {
               throw new IllegalStateException();
            } else {
               return false;
            }
         } else {
            TextEditor editor = ValueHolder.extractValue(this.session);
            if(editor != null) {
               if(TextEditor.isLockedStatic(editor, -2141669954)) {
                  Checks checks = this.session.getChecks((byte) -40);
                  if(null == checks) {
                     if(check <= 0) {
                        throw new IllegalStateException();
                     }

                     return false;
                  }

                  // The && means insertCharStatic runs only after acceptsChar passes, so a
                  // rejected character never touches the editor. The session is marked only when
                  // the insert also reports success.
                  if(checks.acceptsChar(ch, (byte)88) && TextEditor.insertCharStatic(editor, ch, -1223245402)) {
                     if(check <= 0) {
                        throw new IllegalStateException();
                     }

                     GameRenderer.markSelected(this.session, (byte)2);
                  }

                  // The return value comes from consumeChar even when the insert failed or
                  // acceptsChar refused, so consumption is decided by Checks alone.
                  return checks.consumeChar(ch, -803839082);
               }

               // Reached when an editor exists but isLockedStatic is false. The character is then
               // ignored and, for a positive check, false is returned.
               if(check <= 0) {
                  throw new IllegalStateException();
               }
            }

            return false;
         }
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "kf.ac(" + ')');
      }
   }

   public EditorKeyHandler() {
      // These match Java's default field values, so a new handler starts with both modifiers
      // released and no session.
      this.ctrlDown = false;
      this.shiftDown = false;
   }

   @Override
   public boolean onFocus(boolean flag, int check) {
      try {
         return false;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "kf.av(" + ')');
      }
   }

   /**
    * Returns the rememberedUsername field directly. A null argument raises NullPointerException.
    */
   public static String extractLabel(ClientPreferences clientPreferences) {
      return clientPreferences.rememberedUsername;
   }

   @Override
   public boolean onKeyDown(int keyCode) {
      if(null == this.session) {
         return false;
      } else {
         Checks checks = this.session.getChecks((byte) -82);
         if(checks == null) {
            return false;
         } else {
            if(checks.isKeyMapped(keyCode, -1526222957)) {
               switch(keyCode) {
               case 81:
                  this.shiftDown = true;
                  break;
               case 82:
                  this.ctrlDown = true;
                  break;
               default:
                  if(dispatchEditKey(this, keyCode, -1545243217)) {
                     GameRenderer.markSelected(this.session, (byte)2);
                  }
               }
            }

            return checks.consumeKey(keyCode, (byte) -15);
         }
      }
   }

   /**
    * Looks up a LevelType by id in the list from GroundTile.getLevelTypes and falls back to
    * LevelType.CONSTANT on a miss. The fallback runs only when check equals -710112431; otherwise a
    * miss throws IllegalStateException.
    */
   static LevelType lookupOrDefault(int id, int check) {
      try {
         // The list element is cast to LevelType. Any RuntimeException here, including a failed
         // cast, is rethrown through Mode3.wrapError.
         LevelType font = (LevelType) ZoneList.findById(GroundTile.getLevelTypes(838445657), id, (byte) -114);
         if(font == null) {
            if(check != -710112431) {
               throw new IllegalStateException();
            }

            font = LevelType.CONSTANT;
         }

         return font;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "kf.ac(" + ')');
      }
   }

   @Override
   public boolean onToggleA(boolean flag) {
      return false;
   }

   public static boolean isIdle(AnimatedEffect effect) {
      // Returns true while animationState reports it is not complete, and false once it completes.
      return !effect.animationState.isComplete();
   }

   /**
    * The check value must be -1545243217, or each branch point throws IllegalStateException. The
    * method returns true for every code in its table once an editor is locked for input, even when
    * a required ctrl is not held and nothing changes. For example, code 48 without ctrl returns
    * true, so the caller still marks the session. It returns false when there is no session or
    * editor, when the editor is not locked, or when the code is not in the table.
    */
   public static boolean dispatchEditKey(EditorKeyHandler handler, int keyCode, int check) {
      if(handler == null) {
         handler.handleEditKeyChecked(keyCode, keyCode);
      }

      try {
         if(handler.session == null) {
            if(check != -1545243217) {
               throw new IllegalStateException();
            } else {
               return false;
            }
         } else {
            // ValueHolder.extractValue may return null. In that case the method falls through to
            // return false.
            TextEditor editor = ValueHolder.extractValue(handler.session);
            if(editor != null) {
               if(check != -1545243217) {
                  throw new IllegalStateException();
               }

               // The editor must report isLockedStatic before any code is acted on. Otherwise the
               // method falls past the switch and returns false.
               if(TextEditor.isLockedStatic(editor, -210539903)) {
                  switch(keyCode) {
                  // Code 13 only detaches, so the handler's session is null when this returns
                  // true.
                  case 13:
                     handler.detachSession((byte)0);
                     return true;
                  // Codes 48, 65, 66 and 67 act only with ctrl held, taking select-all, cut, copy
                  // and paste in that order. Each reads the shared clipboard from
                  // SessionState2.getClipboard at the time of the key.
                  case 48:
                     if(handler.ctrlDown) {
                        if(check != -1545243217) {
                           throw new IllegalStateException();
                        }

                        editor.selectAll(1752759867);
                     }

                     return true;
                  case 65:
                     if(handler.ctrlDown) {
                        if(check != -1545243217) {
                           throw new IllegalStateException();
                        }

                        editor.cutSelectionClip(SessionState2.getClipboard((byte) -30), (byte) -8);
                     }

                     return true;
                  case 66:
                     if(handler.ctrlDown) {
                        editor.copyToClipboard(SessionState2.getClipboard((byte) -24), -1660040033);
                     }

                     return true;
                  case 67:
                     if(handler.ctrlDown) {
                        if(check != -1545243217) {
                           throw new IllegalStateException();
                        }

                        TextEditor.pasteStatic(editor, SessionState2.getClipboard((byte) -76), (byte) 108);
                     }

                     return true;
                  case 84:
                     // Code 84 inserts character 10 when the mode is 0, or when shift is held
                     // and hasMultipleLinesCheck passes. Otherwise it submits the pool's
                     // cachedObjects as an event and detaches.
                     if(editor.getModeIndex(104) == 0) {
                        TextEditor.insertCharStatic(editor, 10, -491132592);
                     } else if(handler.shiftDown && editor.hasMultipleLinesCheck(-923342161)) {
                        if(check != -1545243217) {
                           throw new IllegalStateException();
                        }

                        TextEditor.insertCharStatic(editor, 10, -38282133);
                     } else {
                        // This submit path stores cachedObjects, not the spareObjects used by the
                        // focus events.
                        ObjectPool pool = handler.session.getPool((byte)73);
                        ScriptEventImpl event = new ScriptEventImpl();
                        ScriptEventImpl.setSourceStatic(event, handler.session, 751684833);
                        event.storeArguments(pool.cachedObjects, -4986144);
                        // The submit event is dispatched while the session is still attached. The
                        // detach that follows may then dispatch its own spareObjects unfocus
                        // event, so the submit always comes first.
                        JsonContent.getClient((byte) -49).dispatch(event);
                        handler.detachSession((byte)0);
                     }

                     return true;
                  case 85:
                     // Code 85 deletes the word before the caret with ctrl held, and the selection or the character before the caret without it.
                     if(handler.ctrlDown) {
                        TextEditor.deleteAtCaret(editor, 2019478119);
                     } else {
                        editor.deleteSelectedChars(203750089);
                     }

                     return true;
                  // Codes 96 through 105 (except 100) pick one editor call with ctrl and another
                  // without. In most branches shiftDown is passed through unchanged. The ctrl
                  // branches of 98 and 99, and both branches of 101, take no shift argument.
                  case 96:
                     if(handler.ctrlDown) {
                        if(check != -1545243217) {
                           throw new IllegalStateException();
                        }

                        editor.moveCaretLastBy(handler.shiftDown, -81418096);
                     } else {
                        // Trace for code 96 with shift held and ctrl up: moveCaretLeftOrEnd(true,
                        // ...) runs and the method returns true.
                        editor.moveCaretLeftOrEnd(handler.shiftDown, -341512513);
                     }

                     return true;
                  case 97:
                     if(handler.ctrlDown) {
                        if(check != -1545243217) {
                           throw new IllegalStateException();
                        }

                        TextEditor.moveCaretPrevious(editor, handler.shiftDown, (byte)120);
                     } else {
                        editor.moveCaretRightBy(handler.shiftDown, 1219669228);
                     }

                     return true;
                  case 98:
                     if(handler.ctrlDown) {
                        if(check != -1545243217) {
                           throw new IllegalStateException();
                        }

                        // Ctrl plus 98 and ctrl plus 99 call the two scroll-clamp methods and
                        // ignore shift.
                        editor.clampEndScrollX(-1150733838);
                     } else {
                        editor.moveCaretPreviousLine(handler.shiftDown, 908269233);
                     }

                     return true;
                  case 99:
                     if(handler.ctrlDown) {
                        if(check != -1545243217) {
                           throw new IllegalStateException();
                        }

                        editor.clampEndScroll((byte)100);
                     } else {
                        TextEditor.moveCaretLeftOnly(editor, handler.shiftDown, 150716395);
                     }

                     return true;
                  case 101:
                     if(handler.ctrlDown) {
                        if(check != -1545243217) {
                           throw new IllegalStateException();
                        }

                        // Code 101 does not read shiftDown. With ctrl it calls
                        // moveToLineEndStatic, and without ctrl it calls deleteCharAtStatic.
                        TextEditor.moveToLineEndStatic(editor, 1514732049);
                     } else {
                        TextEditor.deleteCharAtStatic(editor, 829548908);
                     }

                     return true;
                  case 102:
                     if(handler.ctrlDown) {
                        if(check != -1545243217) {
                           throw new IllegalStateException();
                        }

                        editor.moveCaretHome(handler.shiftDown);
                     } else {
                        TextEditor.moveCaretRightOrSelect(editor, handler.shiftDown, -1273914963);
                     }

                     return true;
                  case 103:
                     if(handler.ctrlDown) {
                        if(check != -1545243217) {
                           throw new IllegalStateException();
                        }

                        editor.moveCaretToEnd(handler.shiftDown, -1740984817);
                     } else {
                        TextEditor.moveCaretLineEndStatic(editor, handler.shiftDown, (short) -23994);
                     }

                     return true;
                  case 104:
                     if(handler.ctrlDown) {
                        if(check != -1545243217) {
                           throw new IllegalStateException();
                        }

                        editor.moveCaretToRowEdge(handler.shiftDown, -1908310262);
                     } else {
                        TextEditor.pageUpChecked(editor, handler.shiftDown, 1679017136);
                     }

                     return true;
                  case 105:
                     if(handler.ctrlDown) {
                        if(check != -1545243217) {
                           throw new IllegalStateException();
                        }

                        editor.moveCaretRightEdge(handler.shiftDown, -769708368);
                     } else {
                        editor.moveCaretNextLine(handler.shiftDown, -1530249351);
                     }

                     return true;
                  default:
                     // Codes outside the table return false, so callers skip markSelected for
                     // them.
                     return false;
                  }
               }

               // Reached when an editor exists but is not locked. It ends in return false.
               if(check != -1545243217) {
                  throw new IllegalStateException();
               }
            }

            return false;
         }
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "kf.az(" + ')');
      }
   }

   @Override
   public boolean onKeyRelease(int keyCode) {
      switch(keyCode) {
      case 81:
         this.shiftDown = false;
         return false;
      case 82:
         this.ctrlDown = false;
         return false;
      default:
         return false;
      }
   }

   @Override
   public boolean onKeyCancel(int keyCode) {
      switch(keyCode) {
      case 81:
         this.shiftDown = false;
         return false;
      case 82:
         this.ctrlDown = false;
         return false;
      default:
         return false;
      }
   }

   @Override
   public boolean onKeyAbort(int keyCode) {
      switch(keyCode) {
      case 81:
         this.shiftDown = false;
         return false;
      case 82:
         this.ctrlDown = false;
         return false;
      default:
         return false;
      }
   }

   @Override
   public boolean onCharPress(char ch) {
      if(this.session == null) {
         return false;
      } else if(!ZoneList.isPrintable(ch, 2091243584)) {
         return false;
      } else {
         TextEditor editor = ValueHolder.extractValue(this.session);
         if(editor != null && TextEditor.isLockedStatic(editor, -1895895226)) {
            Checks checks = this.session.getChecks((byte) -90);
            if(null == checks) {
               return false;
            } else {
               // insertCharStatic runs only after acceptsChar passes. The session is marked only
               // when both succeed.
               if(checks.acceptsChar(ch, (byte) 47) && TextEditor.insertCharStatic(editor, ch, 381967842)) {
                  GameRenderer.markSelected(this.session, (byte)2);
               }

               // The result comes from consumeChar whether or not the character was inserted.
               return checks.consumeChar(ch, -387893398);
            }
         } else {
            return false;
         }
      }
   }

   @Override
   public boolean onCharRelease(char ch) {
      if(this.session == null) {
         return false;
      } else if(!ZoneList.isPrintable(ch, -1253436804)) {
         return false;
      } else {
         TextEditor editor = ValueHolder.extractValue(this.session);
         if(editor != null && TextEditor.isLockedStatic(editor, -1586551011)) {
            Checks checks = this.session.getChecks((byte) -111);
            if(null == checks) {
               return false;
            } else {
               if(checks.acceptsChar(ch, (byte)89) && TextEditor.insertCharStatic(editor, ch, -1561711725)) {
                  GameRenderer.markSelected(this.session, (byte)2);
               }

               return checks.consumeChar(ch, -915188451);
            }
         } else {
            return false;
         }
      }
   }

   @Override
   public boolean onCharRepeat(char ch) {
      if(this.session == null) {
         return false;
      } else if(!ZoneList.isPrintable(ch, 1179771591)) {
         return false;
      } else {
         TextEditor editor = ValueHolder.extractValue(this.session);
         if(editor != null && TextEditor.isLockedStatic(editor, 556987822)) {
            Checks checks = this.session.getChecks((byte) -25);
            if(null == checks) {
               return false;
            } else {
               if(checks.acceptsChar(ch, (byte)55) && TextEditor.insertCharStatic(editor, ch, -622953697)) {
                  GameRenderer.markSelected(this.session, (byte)2);
               }

               return checks.consumeChar(ch, 571579074);
            }
         } else {
            return false;
         }
      }
   }

   @Override
   public boolean onCharHold(char ch) {
      if(this.session == null) {
         return false;
      } else if(!ZoneList.isPrintable(ch, -1251748712)) {
         return false;
      } else {
         TextEditor editor = ValueHolder.extractValue(this.session);
         if(editor != null && TextEditor.isLockedStatic(editor, -2052470958)) {
            Checks checks = this.session.getChecks((byte) -98);
            if(null == checks) {
               return false;
            } else {
               if(checks.acceptsChar(ch, (byte)62) && TextEditor.insertCharStatic(editor, ch, -1969812397)) {
                  GameRenderer.markSelected(this.session, (byte)2);
               }

               return checks.consumeChar(ch, 274231052);
            }
         } else {
            return false;
         }
      }
   }

   @Override
   public boolean onKeyHold(int keyCode) {
      if(null == this.session) {
         return false;
      } else {
         Checks checks = this.session.getChecks((byte) -3);
         if(checks == null) {
            return false;
         } else {
            if(checks.isKeyMapped(keyCode, 1653660977)) {
               switch(keyCode) {
               case 81:
                  this.shiftDown = true;
                  break;
               case 82:
                  this.ctrlDown = true;
                  break;
               default:
                  if(dispatchEditKey(this, keyCode, -1545243217)) {
                     GameRenderer.markSelected(this.session, (byte)2);
                  }
               }
            }

            return checks.consumeKey(keyCode, (byte) -31);
         }
      }
   }

   @Override
   public boolean onToggleB(boolean flag) {
      return false;
   }

   @Override
   public boolean onToggleC(boolean flag) {
      return false;
   }

   /**
    * Returns the same field as getSession.
    */
   public Actor3 getActiveSession() {
      return this.session;
   }

   /**
    * Static form of closeSession that acts on the given handler. A null handler raises
    * NullPointerException at the first field read.
    */
   public static void releaseSession(EditorKeyHandler handler) {
      if(null == handler.session) {
         return;
      } else {
         ObjectPool pool = handler.session.getPool((byte)122);
         Actor3 previous = handler.session;
         handler.session = null;
         if(pool == null) {
            return;
         }

         if(pool.state.isFocusedPlain() && pool.spareObjects != null) {
            ScriptEventImpl event = new ScriptEventImpl();
            ScriptEventImpl.setSourceStatic(event, previous, 751684833);
            event.storeArguments(pool.spareObjects, -87134383);
            JsonContent.getClient((byte) -2).dispatch(event);
         }

         TextEditor.setFocusedStatic(pool.state, false, (byte) -112);
      }
   }

   /**
    * A null argument detaches. A different session first detaches the old one, which may fire the
    * old session's unfocus event, and then takes its place. The focus step runs even when the same
    * session is attached again, but the event fires only while the pool is not focused. A second
    * attach of the same session therefore sets focus again without dispatching.
    */
   public void attachSession(Actor3 newSession) {
      if(null != newSession) {
         if(this.session != newSession) {
            // The old session is detached before the field changes, so its unfocus event fires
            // before the new session's focus event.
            this.detachSession((byte)0);
            this.session = newSession;
         }

         ObjectPool pool = newSession.getPool((byte)121);
         if(null != pool) {
            // An event needs both an unfocused pool and a non-null spareObjects. Focus is set true
            // below regardless of either.
            if(!pool.state.isFocusedPlain() && pool.spareObjects != null) {
               ScriptEventImpl event = new ScriptEventImpl();
               ScriptEventImpl.setSourceStatic(event, newSession, 751684833);
               event.storeArguments(pool.spareObjects, 1963599731);
               JsonContent.getClient((byte) -78).dispatch(event);
            }

            TextEditor.setFocusedStatic(pool.state, true, (byte) -14);
         }
      } else {
         this.detachSession((byte)0);
      }

   }

   /**
    * Same steps as attachSession. For a non-null session, any check other than -958731397 throws
    * IllegalStateException at the first test. A null session detaches without consulting check.
    */
   public void attachSessionChecked(Actor3 newSession, int check) {
      try {
         if(null != newSession) {
            if(check != -958731397) {
               throw new IllegalStateException();
            }

            if(this.session != newSession) {
               if(check != -958731397) {
                  throw new IllegalStateException();
               }

               this.detachSession((byte)0);
               this.session = newSession;
            }

            ObjectPool pool = newSession.getPool((byte)125);
            if(null != pool) {
               if(check != -958731397) {
                  throw new IllegalStateException();
               }

               if(!pool.state.isFocusedPlain()) {
                  if(check != -958731397) {
                     return;
                  }

                  if(pool.spareObjects != null) {
                     if(check != -958731397) {
                        throw new IllegalStateException();
                     }

                     ScriptEventImpl event = new ScriptEventImpl();
                     ScriptEventImpl.setSourceStatic(event, newSession, 751684833);
                     event.storeArguments(pool.spareObjects, 342149055);
                     JsonContent.getClient((byte) -24).dispatch(event);
                  }
               }

               TextEditor.setFocusedStatic(pool.state, true, (byte) -70);
            }
         } else {
            this.detachSession((byte)0);
         }

      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "kf.aq(" + ')');
      }
   }

   /**
    * Static form of attachSession for the given handler, with the same order: detach the old
    * session, set the field, fire an event if the pool is unfocused, then focus.
    */
   public static void attachSessionTo(EditorKeyHandler handler, Actor3 newSession) {
      if(handler == null) {
         handler.discardSession();
      }

      if(null != newSession) {
         if(handler.session != newSession) {
            handler.detachSession((byte)0);
            handler.session = newSession;
         }

         ObjectPool pool = newSession.getPool((byte)7);
         if(null != pool) {
            if(!pool.state.isFocusedPlain() && pool.spareObjects != null) {
               ScriptEventImpl event = new ScriptEventImpl();
               ScriptEventImpl.setSourceStatic(event, newSession, 751684833);
               event.storeArguments(pool.spareObjects, 729644944);
               JsonContent.getClient((byte) -71).dispatch(event);
            }

            TextEditor.setFocusedStatic(pool.state, true, (byte) -121);
         }
      } else {
         handler.detachSession((byte)0);
      }

   }

   /**
    * Same sequence as closeSession apart from the numeric arguments.
    */
   public void endSession() {
      if(null == this.session) {
         return;
      } else {
         ObjectPool pool = this.session.getPool((byte)34);
         Actor3 previous = this.session;
         this.session = null;
         if(pool == null) {
            return;
         }

         if(pool.state.isFocusedPlain() && pool.spareObjects != null) {
            ScriptEventImpl event = new ScriptEventImpl();
            ScriptEventImpl.setSourceStatic(event, previous, 751684833);
            event.storeArguments(pool.spareObjects, -1432881358);
            JsonContent.getClient((byte)31).dispatch(event);
         }

         TextEditor.setFocusedStatic(pool.state, false, (byte) -25);
      }
   }

   /**
    * Check must be 0, and every call in this class passes 0. With 0 this matches closeSession: the
    * pool is read, the field cleared, an event fired from spareObjects if the pool was focused,
    * and the pool unfocused.
    */
   public void detachSession(byte check) {
      try {
         if(null == this.session) {
            if(check != 0) {
               throw new IllegalStateException();
            } else {
               return;
            }
         } else {
            ObjectPool pool = this.session.getPool((byte)76);
            Actor3 previous = this.session;
            // Cleared before the pool test, so a session without a pool is still detached when
            // this returns.
            this.session = null;
            if(pool == null) {
               if(check != 0) {
                  throw new IllegalStateException();
               } else {
                  return;
               }
            } else {
               if(pool.state.isFocusedPlain()) {
                  if(check != 0) {
                     throw new IllegalStateException();
                  }

                  if(pool.spareObjects != null) {
                     if(check != 0) {
                        return;
                     }

                     ScriptEventImpl event = new ScriptEventImpl();
                     ScriptEventImpl.setSourceStatic(event, previous, 751684833);
                     event.storeArguments(pool.spareObjects, -1728407459);
                     // The event carries the previous session as source, because the field is
                     // already null.
                     JsonContent.getClient((byte)4).dispatch(event);
                  }
               }

               // Runs whether or not an event was dispatched.
               TextEditor.setFocusedStatic(pool.state, false, (byte) -4);
            }
         }
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "kf.ao(" + ')');
      }
   }

   /**
    * Same sequence as closeSession apart from the numeric arguments.
    */
   public void dropSession() {
      if(null == this.session) {
         return;
      } else {
         ObjectPool pool = this.session.getPool((byte)99);
         Actor3 previous = this.session;
         this.session = null;
         if(pool == null) {
            return;
         }

         if(pool.state.isFocusedPlain() && pool.spareObjects != null) {
            ScriptEventImpl event = new ScriptEventImpl();
            ScriptEventImpl.setSourceStatic(event, previous, 751684833);
            event.storeArguments(pool.spareObjects, -244706051);
            JsonContent.getClient((byte)97).dispatch(event);
         }

         TextEditor.setFocusedStatic(pool.state, false, (byte) -77);
      }
   }

   @Override
   public boolean onKeyTyped(int keyCode) {
      if(null == this.session) {
         return false;
      } else {
         Checks checks = this.session.getChecks((byte) -32);
         if(checks == null) {
            return false;
         } else {
            if(checks.isKeyMapped(keyCode, 1175930653)) {
               switch(keyCode) {
               case 81:
                  this.shiftDown = true;
                  break;
               case 82:
                  this.ctrlDown = true;
                  break;
               default:
                  if(dispatchEditKey(this, keyCode, -1545243217)) {
                     GameRenderer.markSelected(this.session, (byte)2);
                  }
               }
            }

            return checks.consumeKey(keyCode, (byte)93);
         }
      }
   }

   /**
    * Same code table and modifier tests as dispatchEditKey, but as an instance method with no
    * check gate. It returns true for every listed code once the editor is locked for input, false
    * otherwise.
    */
   boolean handleEditCommand(int keyCode) {
      if(this.session == null) {
         return false;
      } else {
         TextEditor editor = ValueHolder.extractValue(this.session);
         if(editor != null && TextEditor.isLockedStatic(editor, 588383913)) {
            switch(keyCode) {
            case 13:
               this.detachSession((byte)0);
               return true;
            case 48:
               if(this.ctrlDown) {
                  editor.selectAll(1752759867);
               }

               return true;
            case 65:
               if(this.ctrlDown) {
                  editor.cutSelectionClip(SessionState2.getClipboard((byte) -26), (byte) -52);
               }

               return true;
            case 66:
               if(this.ctrlDown) {
                  editor.copyToClipboard(SessionState2.getClipboard((byte) -29), -1660040033);
               }

               return true;
            case 67:
               if(this.ctrlDown) {
                  TextEditor.pasteStatic(editor, SessionState2.getClipboard((byte) -64), (byte) 100);
               }

               return true;
            case 84:
               // Mode 0 always inserts character 10. Otherwise shift must be held and
               // hasMultipleLinesCheck must pass, or the key submits and detaches.
               if(editor.getModeIndex(105) == 0) {
                  TextEditor.insertCharStatic(editor, 10, 846992585);
               } else if(this.shiftDown && editor.hasMultipleLinesCheck(-923342161)) {
                  TextEditor.insertCharStatic(editor, 10, -1216813900);
               } else {
                  ObjectPool pool = this.session.getPool((byte)51);
                  ScriptEventImpl event = new ScriptEventImpl();
                  ScriptEventImpl.setSourceStatic(event, this.session, 751684833);
                  // The submit is dispatched before detachSession, so the session is still set as
                  // the event source.
                  event.storeArguments(pool.cachedObjects, -1863707058);
                  JsonContent.getClient((byte)97).dispatch(event);
                  this.detachSession((byte)0);
               }

               return true;
            case 85:
               if(this.ctrlDown) {
                  TextEditor.deleteAtCaret(editor, 2075940894);
               } else {
                  editor.deleteSelectedChars(1312723299);
               }

               return true;
            case 96:
               if(this.ctrlDown) {
                  editor.moveCaretLastBy(this.shiftDown, -1811019482);
               } else {
                  editor.moveCaretLeftOrEnd(this.shiftDown, -3618200);
               }

               return true;
            case 97:
               if(this.ctrlDown) {
                  TextEditor.moveCaretPrevious(editor, this.shiftDown, (byte)120);
               } else {
                  editor.moveCaretRightBy(this.shiftDown, 1219669228);
               }

               return true;
            case 98:
               if(this.ctrlDown) {
                  editor.clampEndScrollX(-1150733838);
               } else {
                  editor.moveCaretPreviousLine(this.shiftDown, 573029276);
               }

               return true;
            case 99:
               if(this.ctrlDown) {
                  editor.clampEndScroll((byte)43);
               } else {
                  TextEditor.moveCaretLeftOnly(editor, this.shiftDown, 150716395);
               }

               return true;
            case 101:
               if(this.ctrlDown) {
                  TextEditor.moveToLineEndStatic(editor, 731372999);
               } else {
                  TextEditor.deleteCharAtStatic(editor, 829548908);
               }

               return true;
            case 102:
               if(this.ctrlDown) {
                  editor.moveCaretHome(this.shiftDown);
               } else {
                  TextEditor.moveCaretRightOrSelect(editor, this.shiftDown, 102758427);
               }

               return true;
            case 103:
               if(this.ctrlDown) {
                  editor.moveCaretToEnd(this.shiftDown, -1894462888);
               } else {
                  TextEditor.moveCaretLineEndStatic(editor, this.shiftDown, (short) -20979);
               }

               return true;
            case 104:
               if(this.ctrlDown) {
                  editor.moveCaretToRowEdge(this.shiftDown, -2145960804);
               } else {
                  TextEditor.pageUpChecked(editor, this.shiftDown, 889631020);
               }

               return true;
            case 105:
               if(this.ctrlDown) {
                  editor.moveCaretRightEdge(this.shiftDown, 1602976173);
               } else {
                  editor.moveCaretNextLine(this.shiftDown, -1530249351);
               }

               return true;
            default:
               return false;
            }
         } else {
            return false;
         }
      }
   }

   /**
    * Takes the same check value as dispatchEditKey and throws IllegalStateException on any other.
    * Its gate is the result of setMaxLengthPlain, and its code 84 test uses getScrollX and
    * deleteRangeAlt. Several codes test shiftDown where dispatchEditKey tests ctrlDown, so the two
    * key tables do not behave alike.
    */
   boolean handleEditKeyChecked(int keyCode, int check) {
      try {
         if(this.session == null) {
            if(check != -1545243217) {
               throw new IllegalStateException();
            } else {
               return false;
            }
         } else {
            TextEditor editor = ValueHolder.extractValue(this.session);
            if(editor != null) {
               if(check != -1545243217) {
                  throw new IllegalStateException();
               }

               // An editor is required before this gate, and check is tested again first, so a
               // wrong check never reaches the switch.
               if(editor.setMaxLengthPlain(-210539903)) {
                  switch(keyCode) {
                  case 13:
                     this.detachSession((byte)0);
                     return true;
                  case 48:
                     if(this.ctrlDown) {
                        if(check != -1545243217) {
                           throw new IllegalStateException();
                        }

                        editor.selectAll(1752759867);
                     }

                     return true;
                  case 65:
                     if(this.ctrlDown) {
                        if(check != -1545243217) {
                           throw new IllegalStateException();
                        }

                        editor.cutSelectionClip(SessionState2.getClipboard((byte) -30), (byte) -8);
                     }

                     return true;
                  case 66:
                     // Copy and paste here act when shift is held, unlike cut and select-all
                     // above, which require ctrl.
                     if(this.shiftDown) {
                        editor.copyToClipboard(SessionState2.getClipboard((byte) -24), -1660040033);
                     }

                     return true;
                  case 67:
                     if(this.shiftDown) {
                        if(check != -1545243217) {
                           throw new IllegalStateException();
                        }

                        TextEditor.pasteStatic(editor, SessionState2.getClipboard((byte) -76), (byte) 108);
                     }

                     return true;
                  case 84:
                     // Mode 0 inserts character 10. Otherwise a newline needs ctrl held and
                     // deleteRangeAlt to pass, and failing both submits cachedObjects and
                     // detaches.
                     if(editor.getModeIndex(104) == 0) {
                        TextEditor.insertCharStatic(editor, 10, -491132592);
                     } else if(this.ctrlDown && editor.deleteRangeAlt(-923342161)) {
                        if(check != -1545243217) {
                           throw new IllegalStateException();
                        }

                        TextEditor.insertCharStatic(editor, 10, -38282133);
                     } else {
                        ObjectPool pool = this.session.getPool((byte)73);
                        ScriptEventImpl event = new ScriptEventImpl();
                        ScriptEventImpl.setSourceStatic(event, this.session, 751684833);
                        event.storeArguments(pool.cachedObjects, -4986144);
                        JsonContent.getClient((byte) -49).dispatch(event);
                        this.detachSession((byte)0);
                     }

                     return true;
                  case 85:
                     if(this.ctrlDown) {
                        TextEditor.deleteAtCaret(editor, 2019478119);
                     } else {
                        editor.deleteSelectedChars(203750089);
                     }

                     return true;
                  case 96:
                     if(this.shiftDown) {
                        if(check != -1545243217) {
                           throw new IllegalStateException();
                        }

                        // This branch runs only with shift held, so moveCaretRightEdge always
                        // receives true here.
                        editor.moveCaretRightEdge(this.shiftDown, -81418096);
                     } else {
                        // Trace with shift up and ctrl held: moveCaretRightBy(true, ...) runs.
                        editor.moveCaretRightBy(this.ctrlDown, -341512513);
                     }

                     return true;
                  case 97:
                     if(this.shiftDown) {
                        if(check != -1545243217) {
                           throw new IllegalStateException();
                        }

                        TextEditor.moveCaretPrevious(editor, this.ctrlDown, (byte)120);
                     } else {
                        // Shift is up in this branch, so moveCaretNextLine receives false.
                        editor.moveCaretNextLine(this.shiftDown, 1219669228);
                     }

                     return true;
                  case 98:
                     if(this.ctrlDown) {
                        if(check != -1545243217) {
                           throw new IllegalStateException();
                        }

                        // Ctrl plus 98 calls deleteSelectedChars. Without ctrl it calls
                        // moveCaretHome with the shift state.
                        editor.deleteSelectedChars(-1150733838);
                     } else {
                        editor.moveCaretHome(this.shiftDown);
                     }

                     return true;
                  case 99:
                     if(this.ctrlDown) {
                        if(check != -1545243217) {
                           throw new IllegalStateException();
                        }

                        editor.clampEndScroll((byte)100);
                     } else {
                        // Ctrl is up in this branch, so moveCaretLeftOnly always receives false.
                        TextEditor.moveCaretLeftOnly(editor, this.ctrlDown, 150716395);
                     }

                     return true;
                  case 101:
                     if(this.shiftDown) {
                        if(check != -1545243217) {
                           throw new IllegalStateException();
                        }

                        // Code 101 chooses on shift here. With shift held it calls
                        // moveToLineEndStatic, and without shift it calls deleteCharAtStatic.
                        TextEditor.moveToLineEndStatic(editor, 1514732049);
                     } else {
                        TextEditor.deleteCharAtStatic(editor, 829548908);
                     }

                     return true;
                  case 102:
                     if(this.ctrlDown) {
                        if(check != -1545243217) {
                           throw new IllegalStateException();
                        }

                        // Ctrl is held in this branch, so moveCaretHome receives true. The else
                        // branch passes false to moveCaretRightOrSelect.
                        editor.moveCaretHome(this.ctrlDown);
                     } else {
                        TextEditor.moveCaretRightOrSelect(editor, this.ctrlDown, -1273914963);
                     }

                     return true;
                  case 103:
                     if(this.shiftDown) {
                        if(check != -1545243217) {
                           throw new IllegalStateException();
                        }

                        // Shift is held in this branch, so moveCaretNextLine receives true. The
                        // else branch forwards ctrlDown, which may be either value.
                        editor.moveCaretNextLine(this.shiftDown, -1740984817);
                     } else {
                        TextEditor.moveCaretLineEndStatic(editor, this.ctrlDown, (short) -23994);
                     }

                     return true;
                  case 104:
                     if(this.ctrlDown) {
                        if(check != -1545243217) {
                           throw new IllegalStateException();
                        }

                        // Ctrl is held here, so moveCaretToRowEdge receives true. The else branch
                        // passes false to pageUpChecked.
                        editor.moveCaretToRowEdge(this.ctrlDown, -1908310262);
                     } else {
                        TextEditor.pageUpChecked(editor, this.ctrlDown, 1679017136);
                     }

                     return true;
                  case 105:
                     if(this.shiftDown) {
                        if(check != -1545243217) {
                           throw new IllegalStateException();
                        }

                        // Shift is held, so true is passed. The else branch forwards ctrlDown with
                        // shift up.
                        editor.moveCaretRightEdge(this.shiftDown, -769708368);
                     } else {
                        editor.moveCaretNextLine(this.ctrlDown, -1530249351);
                     }

                     return true;
                  default:
                     // Unlisted codes return false, so nothing is marked for them.
                     return false;
                  }
               }

               if(check != -1545243217) {
                  throw new IllegalStateException();
               }
            }

            return false;
         }
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "kf.az(" + ')');
      }
   }

}
