/*
 * Records AWT mouse and focus input into static fields that other code reads either directly or
 * through snapshotState. registerListeners adds the single sharedInstance to a component. Each
 * handler first hands the event to the callbacks from ClientHolder2.instance and stops if the
 * event comes back consumed. Otherwise it writes position, time and button fields while holding
 * the instance lock. Motion sets mouseX, mouseY and mouseWhen, a press sets the press fields and
 * clickCode, and release and focus loss clear clickCode. The static helpers appendActionTooltip
 * and addOrUpdateEntry build menu entries for an entity and keep PendingSpawn entries in a world
 * view's queue.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

// Coordinates, times and codes are stored multiplied by fixed integer keys.
public class MouseInputHandler implements MouseListener, MouseMotionListener, FocusListener {

   /**
    * AWT button numbers; the classify methods test getButton() against BUTTON_MIDDLE and
    * BUTTON_RIGHT, and BUTTON_RIGHT and BUTTON_ALT share the value 3.
    */
   static final int BUTTON_LEFT = 1;
   static final int BUTTON_ALT = 3;
   static final int BUTTON_MIDDLE = 2;
   static final int BUTTON_RIGHT = 3;
   /**
    * The one instance that registerListeners attaches. Handlers write the shared fields only while
    * it is non-null. snapshotState locks on it, the same monitor that the synchronized handlers of
    * this instance hold, so a snapshot never lands halfway through a recorded press or move.
    */
   static MouseInputHandler sharedInstance = new MouseInputHandler();
   /**
    * Zeroed by each move, press, release and exit that is handled while sharedInstance is set;
    * only the setActionCode methods give it another value.
    */
   public static volatile int actionCode = 0;
   /**
    * Set from the button class on a press and cleared on release and on focus loss, so it stays
    * non-zero only from a press until the next release or focus loss.
    */
   static volatile int clickCode = 0;
   /**
    * Starting values for the position; mouseExited and the resetMouseMotion methods put these same
    * values back instead of an event position.
    */
   static volatile int mouseX = 1595228889;
   static volatile int mouseY = -1418161345;
   static volatile long mouseWhen = 6491063995056768843L;
   /**
    * Written together on each press: pressX and pressY come from the event, pressTime from
    * ValueComparator.nextTimestamp, and pressButton from classifyButtonWithCode.
    */
   static volatile int pressButton = 0;
   static volatile int pressX = 0;
   static volatile int pressY = 0;
   static volatile long pressTime = 0L;
   /**
    * Filled by snapshotState in one locked step, so code that reads these sees one matching set
    * instead of live fields that a listener thread may still be changing.
    */
   public static int savedClick = 0;
   public static int savedMouseX = 0;
   public static int savedMouseY = 0;
   public static long savedMouseTime = 0L;
   public static int savedButton = 0;
   public static int savedPressX = 0;
   public static int savedPressY = 0;
   public static long savedPressTime = 0L;
   /**
    * Set for a one-button mouse: then only button 1 counts as held for dragging the camera.
    */
   static boolean oneMouseButton;
   // Non-zero while a handler runs; nested calls then skip the callbacks.
   public int reentryDepth;

   MouseInputHandler() {
   }

   /**
    * Unlike the other handlers it neither locks nor checks reentryDepth, and it records nothing:
    * besides the callbacks, it only consumes a popup-trigger click.
    */
   @Override
   public final void mouseClicked(MouseEvent event) {
      event = ClientHolder2.instance.getCallbacks().mouseClicked(event);
      if (!event.isConsumed()) {
         try {
            if (event.isPopupTrigger()) {
               event.consume();
            }
         } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "bx.mouseClicked(" + ')');
         }
      }

   }

   @Override
   public final synchronized void mouseEntered(MouseEvent event) {
      // Callbacks run only at depth zero, so an event that another handler forwards is not
      // reported to them a second time.
      if (this.reentryDepth == 0) {
         event = ClientHolder2.instance.getCallbacks().mouseEntered(event);
      }

      if (!event.isConsumed()) {
         // Raising the depth before forwarding makes mouseMoved skip its own callback call; the
         // entry is then recorded as an ordinary move with the event's position and time.
         ++this.reentryDepth;
         try {
            this.mouseMoved(event);
         } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "bx.mouseEntered(" + ')');
         } finally {
            // Lowered in finally so a thrown error cannot leave the depth raised and silence the
            // callbacks for every later event.
            --this.reentryDepth;
         }
      }

   }

   @Override
   public final synchronized void mouseExited(MouseEvent event) {
      if (this.reentryDepth == 0) {
         event = ClientHolder2.instance.getCallbacks().mouseExited(event);
      }

      if (!event.isConsumed()) {
         ++this.reentryDepth;
         try {
            if (sharedInstance != null) {
               // The pointer left the component: the position goes back to its starting values,
               // while mouseWhen still takes the event's own time.
               actionCode = 0;
               client.onMouseActivity(-1);
               mouseX = 1595228889;
               mouseY = -1418161345;
               mouseWhen = event.getWhen() * -6491063995056768843L;
            }
         } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "bx.mouseExited(" + ')');
         } finally {
            --this.reentryDepth;
         }
      }

   }

   @Override
   public final synchronized void mouseReleased(MouseEvent event) {
      if (this.reentryDepth == 0) {
         event = ClientHolder2.instance.getCallbacks().mouseReleased(event);
      }

      if (!event.isConsumed()) {
         ++this.reentryDepth;
         try {
            if (sharedInstance != null) {
               actionCode = 0;
               client.onMouseActivity(-1);
               // Clearing clickCode ends the held state that mousePressed set; pressButton is left
               // for snapshotState to pick up and reset.
               clickCode = 0;
            }

            // A popup-trigger event is consumed after its state is recorded, so listeners that run
            // later see it as consumed.
            if (event.isPopupTrigger()) {
               event.consume();
            }
         } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "bx.mouseReleased(" + ')');
         } finally {
            --this.reentryDepth;
         }
      }

   }

   @Override
   public final synchronized void mousePressed(MouseEvent event) {
      if (this.reentryDepth == 0) {
         event = ClientHolder2.instance.getCallbacks().mousePressed(event);
      }

      if (!event.isConsumed()) {
         ++this.reentryDepth;
         try {
            if (null != sharedInstance) {
               actionCode = 0;
               client.onMouseActivity(-1);
               pressX = event.getX() * -1744399765;
               pressY = event.getY() * 1286825355;
               // Unlike the motion fields, which use event.getWhen(), the press time comes from
               // ValueComparator.nextTimestamp.
               pressTime = ValueComparator.nextTimestamp(1879840646) * -4734850345464645029L;
               // classifyButtonWithCode returns 1, 2 or 4 and both constants here are odd, so the
               // product is never zero and clickCode is set on each handled press; for example, a
               // plain left press has class 1.
               pressButton = this.classifyButtonWithCode(event, 1418624462) * 1932389585;
               if (0 != 1423305777 * pressButton) {
                  clickCode = pressButton * 2017573947;
               }
            }

            if (event.isPopupTrigger()) {
               event.consume();
            }
         } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "bx.mousePressed(" + ')');
         } finally {
            --this.reentryDepth;
         }
      }

   }

   @Override
   public final synchronized void mouseDragged(MouseEvent event) {
      if (this.reentryDepth == 0) {
         event = ClientHolder2.instance.getCallbacks().mouseDragged(event);
      }

      if (!event.isConsumed()) {
         ++this.reentryDepth;
         try {
            this.mouseMoved(event);
         } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "bx.mouseDragged(" + ')');
         } finally {
            --this.reentryDepth;
         }
      }

   }

   @Override
   public final synchronized void mouseMoved(MouseEvent event) {
      if (this.reentryDepth == 0) {
         event = ClientHolder2.instance.getCallbacks().mouseMoved(event);
      }

      if (!event.isConsumed()) {
         ++this.reentryDepth;
         try {
            if (sharedInstance != null) {
               actionCode = 0;
               client.onMouseActivity(-1);
               mouseX = event.getX() * -1595228889;
               mouseY = event.getY() * 1418161345;
               mouseWhen = event.getWhen() * -6491063995056768843L;
            }
         } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "bx.mouseMoved(" + ')');
         } finally {
            --this.reentryDepth;
         }
      }

   }

   @Override
   public final void focusGained(FocusEvent event) {
   }

   /**
    * Clears clickCode through clearClickB, so a button held when focus leaves is not still
    * reported as held.
    */
   @Override
   public final synchronized void focusLost(FocusEvent event) {
      this.clearClickB(event);
   }

   /**
    * Repeats mousePressed's recording without the callback step, the reentry depth or the
    * onMouseActivity call.
    */
   public final synchronized void recordPressA(MouseEvent event) {
      if(null != sharedInstance) {
         actionCode = 0;
         pressX = event.getX() * -1744399765;
         pressY = event.getY() * 1286825355;
         pressTime = ValueComparator.nextTimestamp(950349195) * -4734850345464645029L;
         pressButton = this.classifyButtonWithCode(event, 1000106448) * 1477829149;
         if(0 != 1423305777 * pressButton) {
            clickCode = pressButton * 2017573947;
         }
      }

      if(event.isPopupTrigger()) {
         event.consume();
      }
   }

   /**
    * Records a move as mouseMoved does, but skips the callbacks, the depth tracking and
    * onMouseActivity; updateMouseCoords below does the same.
    */
   public final synchronized void updateMouseCoordsAlt(MouseEvent event) {
      if(sharedInstance != null) {
         actionCode = 0;
         mouseX = event.getX() * -1595228889;
         mouseY = event.getY() * 1418161345;
         mouseWhen = event.getWhen() * -6491063995056768843L;
      }

   }

   public final synchronized void updateMouseCoords(MouseEvent event) {
      if(sharedInstance != null) {
         actionCode = 0;
         mouseX = event.getX() * -1595228889;
         mouseY = event.getY() * 1418161345;
         mouseWhen = event.getWhen() * -6491063995056768843L;
      }

   }

   /**
    * Records a press the same way mousePressed does, minus the callbacks and onMouseActivity.
    */
   public final synchronized void recordPressB(MouseEvent event) {
      if(null != sharedInstance) {
         actionCode = 0;
         pressX = event.getX() * -1744399765;
         pressY = event.getY() * 1286825355;
         pressTime = ValueComparator.nextTimestamp(-125561360) * -4734850345464645029L;
         pressButton = this.classifyButtonWithCode(event, 1628316791) * 1932389585;
         if(0 != 1423305777 * pressButton) {
            clickCode = pressButton * 2017573947;
         }
      }

      if(event.isPopupTrigger()) {
         event.consume();
      }
   }

   /**
    * Again the press recording of mousePressed without the callback step.
    */
   public final synchronized void recordPressC(MouseEvent event) {
      if(null != sharedInstance) {
         actionCode = 0;
         pressX = event.getX() * -1744399765;
         pressY = event.getY() * 1286825355;
         pressTime = ValueComparator.nextTimestamp(2084882467) * -4734850345464645029L;
         pressButton = this.classifyButtonWithCode(event, 127994958) * 1932389585;
         if(0 != 1423305777 * pressButton) {
            clickCode = pressButton * 2017573947;
         }
      }

      if(event.isPopupTrigger()) {
         event.consume();
      }
   }

   public final synchronized void recordPressF(MouseEvent event) {
      if(null != sharedInstance) {
         actionCode = 0;
         pressX = event.getX() * -1744399765;
         pressY = event.getY() * 1286825355;
         pressTime = ValueComparator.nextTimestamp(1031061165) * -4734850345464645029L;
         pressButton = this.classifyButtonWithCode(event, -688448271) * -1708260514;
         if(0 != 2133110380 * pressButton) {
            clickCode = pressButton * 2017573947;
         }
      }

      if(event.isPopupTrigger()) {
         event.consume();
      }
   }

   /**
    * Records an exit as mouseExited does: the starting values go into the position and the event
    * time into mouseWhen, with no onMouseActivity call. The B to E variants below are identical.
    */
   public final synchronized void resetMouseMotion(MouseEvent event) {
      if(sharedInstance != null) {
         actionCode = 0;
         mouseX = 1595228889;
         mouseY = -1418161345;
         mouseWhen = event.getWhen() * -6491063995056768843L;
      }

   }

   public final synchronized void resetMouseMotionB(MouseEvent event) {
      if(sharedInstance != null) {
         actionCode = 0;
         mouseX = 1595228889;
         mouseY = -1418161345;
         mouseWhen = event.getWhen() * -6491063995056768843L;
      }

   }

   public final synchronized void resetMouseMotionC(MouseEvent event) {
      if(sharedInstance != null) {
         actionCode = 0;
         mouseX = 1595228889;
         mouseY = -1418161345;
         mouseWhen = event.getWhen() * -6491063995056768843L;
      }

   }

   public final synchronized void resetMouseMotionD(MouseEvent event) {
      if(sharedInstance != null) {
         actionCode = 0;
         mouseX = 1595228889;
         mouseY = -1418161345;
         mouseWhen = event.getWhen() * -6491063995056768843L;
      }

   }

   public final synchronized void resetMouseMotionE(MouseEvent event) {
      if(sharedInstance != null) {
         actionCode = 0;
         mouseX = 1595228889;
         mouseY = -1418161345;
         mouseWhen = event.getWhen() * -6491063995056768843L;
      }

   }

   /**
    * Whatever its name suggests, it leaves clickCode alone and only consumes a popup trigger, just
    * as consumePopup does.
    */
   public final void clearClick(MouseEvent event) {
      if(event.isPopupTrigger()) {
         event.consume();
      }
   }

   public final void consumePopup(MouseEvent event) {
      if(event.isPopupTrigger()) {
         event.consume();
      }
   }

   /**
    * Clears the held-button state as focusLost does, but through a direct call instead of listener
    * dispatch.
    */
   public final synchronized void clearClickOnFocus(FocusEvent event) {
      if(sharedInstance != null) {
         clickCode = 0;
      }

   }

   public final synchronized void clearClickB(FocusEvent event) {
      if(sharedInstance != null) {
         clickCode = 0;
      }

   }

   public final synchronized void clearClickC(FocusEvent event) {
      if(sharedInstance != null) {
         clickCode = 0;
      }

   }

   public final void ignoreFocus(FocusEvent event) {
   }

   /**
    * Calls mouseMoved at the current depth, so at depth zero the callbacks still see the event.
    * Taking the lock first does no harm because Java monitors are reentrant; the other forwardMove
    * methods behave the same way.
    */
   public final synchronized void forwardMoveA(MouseEvent event) {
      this.mouseMoved(event);
   }

   public final synchronized void forwardMoveB(MouseEvent event) {
      this.mouseMoved(event);
   }

   public final synchronized void forwardMoveC(MouseEvent event) {
      this.mouseMoved(event);
   }

   public final synchronized void forwardMoveD(MouseEvent event) {
      this.mouseMoved(event);
   }

   public final synchronized void forwardMoveE(MouseEvent event) {
      this.mouseMoved(event);
   }

   public final synchronized void forwardMoveF(MouseEvent event) {
      this.mouseMoved(event);
   }

   public final synchronized void forwardMoveG(MouseEvent event) {
      this.mouseMoved(event);
   }

   public static int classifyButton(MouseInputHandler handler, MouseEvent event) {
      if(handler == null) {
         handler.updateMouseCoordsAlt(event);
      }

      int button = event.getButton();
      // Returns 4 when Alt is down or the button is 2; otherwise 2 when Meta is down or the button
      // is 3; otherwise 1. For example, button 3 with no modifiers gives 2, and Alt with button 1
      // gives 4. Alt is tested first, so Alt with Meta gives 4.
      return !event.isAltDown() && button != BUTTON_MIDDLE?(!event.isMetaDown() && BUTTON_RIGHT != button?1:2):4;
   }

   /**
    * The same mapping as classifyButton, without the handler argument.
    */
   final int classifyButtonSimple(MouseEvent event) {
      int button = event.getButton();
      return !event.isAltDown() && button != BUTTON_MIDDLE?(!event.isMetaDown() && BUTTON_RIGHT != button?1:2):4;
   }

   /**
    * The same mapping written as nested tests; a RuntimeException is rethrown through
    * Mode3.wrapError with a fixed tag.
    */
   final int classifyButtonWithCode(MouseEvent event, int check) {
      try {
         int button = event.getButton();
         if(!event.isAltDown()) {
            if(button != BUTTON_MIDDLE) {
               if(!event.isMetaDown()) {
                  if(check == -960475622) {
                     throw new IllegalStateException();
                  }

                  if(BUTTON_RIGHT != button) {
                     return 1;
                  }

                  if(check == -960475622) {
                     throw new IllegalStateException();
                  }
               }

               return 2;
            }

            if(check == -960475622) {
               throw new IllegalStateException();
            }
         }

         return 4;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "bx.au(" + ')');
      }
   }

   /**
    * The same button mapping as classifyButton.
    */
   public static int classifyButtonAlt(MouseInputHandler handler, MouseEvent event) {
      if(handler == null) {
         handler.resetMouseMotionC(event);
      }

      int button = event.getButton();
      return !event.isAltDown() && button != BUTTON_MIDDLE?(!event.isMetaDown() && BUTTON_RIGHT != button?1:2):4;
   }

   static final void noOpInt(int value) {
   }

   /**
    * Adds sharedInstance as all three listener kinds, so one object gets the component's mouse,
    * motion and focus events. Calling this for several components makes them all write the same
    * static fields.
    */
   static void registerListeners(Component component) {
      component.addMouseListener(sharedInstance);
      component.addMouseMotionListener(sharedInstance);
      component.addFocusListener(sharedInstance);
   }

   /**
    * Stores the value times a constant; each of the three setters uses its own constant.
    */
   public static void setActionCode(int value) {
      actionCode = value * 325092264;
   }

   public static void setActionCodeB(int value) {
      actionCode = value * -450793493;
   }

   public static void setActionCodeAlt(int value) {
      actionCode = value * -457551152;
   }

   /**
    * Copies every live field into its saved counterpart under the sharedInstance lock. Clearing
    * pressButton afterwards means each press shows up in only one snapshot. clickCode is not
    * cleared, so a held button still shows in later snapshots.
    */
   public static void snapshotState() {
      synchronized(sharedInstance) {
         savedClick = -436552287 * clickCode;
         savedMouseX = 1121781197 * mouseX;
         savedMouseY = -1188618517 * mouseY;
         savedMouseTime = mouseWhen * 3846727532306999639L;
         savedButton = pressButton * 1838777421;
         savedPressX = -883434805 * pressX;
         savedPressY = -77460077 * pressY;
         savedPressTime = -1883229017276064455L * pressTime;
         pressButton = 0;
      }
   }

   /**
    * Takes a snapshot with the same steps as snapshotState, including the reset of pressButton.
    */
   public static void snapshotStateAlt() {
      synchronized(sharedInstance) {
         savedClick = -436552287 * clickCode;
         savedMouseX = 1121781197 * mouseX;
         savedMouseY = -1188618517 * mouseY;
         savedMouseTime = mouseWhen * 3846727532306999639L;
         savedButton = pressButton * 1838777421;
         savedPressX = 553272611 * pressX;
         savedPressY = -77460077 * pressY;
         savedPressTime = -1883229017276064455L * pressTime;
         pressButton = 0;
      }
   }

   /**
    * After this the handlers still run the callbacks and consume popup triggers, but they write
    * none of the shared fields. The listeners stay registered, and nothing in this class sets
    * sharedInstance again. clearSharedB to clearSharedE do the same.
    */
   public static void clearSharedA() {
      if(sharedInstance != null) {
         synchronized(sharedInstance) {
            sharedInstance = null;
         }
      }

   }

   public static void clearSharedB() {
      if(sharedInstance != null) {
         synchronized(sharedInstance) {
            sharedInstance = null;
         }
      }

   }

   public static void clearSharedC() {
      if(sharedInstance != null) {
         synchronized(sharedInstance) {
            sharedInstance = null;
         }
      }

   }

   public static void clearSharedD() {
      if(sharedInstance != null) {
         synchronized(sharedInstance) {
            sharedInstance = null;
         }
      }

   }

   public static void clearSharedE() {
      if(sharedInstance != null) {
         synchronized(sharedInstance) {
            sharedInstance = null;
         }
      }

   }

   /**
    * Finds or creates the PendingSpawn in worldView.tempQueue whose plane, x, y and type fields
    * match the plane, type, x and y arguments. It then overwrites that entry's object id,
    * orientation, object type, timing and actions. Failures are rethrown through Mode3.wrapError.
    */
   static void addOrUpdateEntry(WorldViewImpl worldView, int plane, int type, int x, int y, int id, int orientation, int objectType, int delay, String[] actions, int startCycle, int endCycle, int check) {
      try {
         Deque2 queue = worldView.tempQueue;
         PendingSpawn entry = null;

         // The first match ends the scan, so if several queued entries share a key, only the
         // earliest one is updated.
         for(PendingSpawn candidate = (PendingSpawn)queue.first(); null != candidate; candidate = (PendingSpawn)queue.next()) {
            if(check != 1900381948) {
               throw new IllegalStateException();
            }

            if(plane == candidate.plane * -1456395569) {
               if(check != 1900381948) {
                  throw new IllegalStateException();
               }

               if(candidate.x * 972494363 == type) {
                  if(check != 1900381948) {
                     throw new IllegalStateException();
                  }

                  if(candidate.y * 869135519 == x) {
                     if(check != 1900381948) {
                        return;
                     }

                     if(candidate.type * 1766296153 == y) {
                        entry = candidate;
                        break;
                     }
                  }
               }
            }
         }

         if(null == entry) {
            if(check != 1900381948) {
               throw new IllegalStateException();
            }

            // A new entry takes its key fields from the same arguments that the scan compares, so
            // a later call with those arguments finds it. flags starts at a fixed value, and
            // BitCursor.attach runs before the entry joins the end of the queue.
            entry = new PendingSpawn();
            entry.plane = plane * 883792943;
            entry.type = y * -1206968855;
            entry.x = type * -557722605;
            entry.y = x * -655218849;
            entry.flags = -1024544325;
            BitCursor.attach(worldView, entry, -442777798);
            queue.addLast(entry);
         }

         // These fields are written whether the entry was found or just made, so the last call for
         // a key wins. startCycle feeds stepTicks and endCycle feeds delayTicks.
         entry.objectId = id * 789578525;
         entry.orientation = orientation * -525336809;
         entry.objectType = objectType * -746061777;
         entry.stepTicks = startCycle * 1177514135;
         entry.delayTicks = endCycle * -1654441775;
         PendingSpawn.setDelay(entry, delay, -825324649);
         entry.setActions(actions, (byte)99);
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "bx.kz(" + ')');
      }
   }

   /**
    * Adds menu entries for one entity through MathUtil3.addMenuEntry, passing index, x, y and
    * context to each entry. Nothing is added when Actor2.isShown rejects the entity or the menu
    * already holds 400 or more entries. The same holds when the resolved definition is null or not
    * interactable, or is owner-only and index differs from client.ownerIndex.
    */
   static final void appendActionTooltip(DialogState entity, int index, int x, int y, int context, int extra) {
      if(Actor2.isShown(entity, false)) {
         try {
            Bucket definition = entity.definition;
            if(-1208434705 * client.menu.count < 400) {
               // A definition with transforms is replaced by the one Bucket.resolve picks, and
               // that result may be null, hence the null test that follows.
               if(null != definition.transforms) {
                  definition = Bucket.resolve(definition, 413802679);
               }

               if(definition != null && definition.interactable && (!definition.ownerOnly || 1884242995 * client.ownerIndex == index)) {
                  String name = entity.getDisplayName(944624261);
                  // A level tag is added only when both the definition's combat level and the
                  // entity's override are non-zero; an override of -1 falls back to the
                  // definition's level.
                  if(0 != definition.combatLevel * -1623314349 && 0 != entity.levelOverride * -195756245) {
                     int level = -1 != entity.levelOverride * -195756245?-195756245 * entity.levelOverride:-1623314349 * definition.combatLevel;
                     String suffix = "";
                     String color;
                     // difference is the local player's level minus the shown level, and nine
                     // bands pick the tag colour. For example, local 70 against 81 gives -11,
                     // below -9, the first band. Against 75 it gives -5, below -3 but not below
                     // -6, the third band. Against 70 it gives 0, which reaches the final else.
                     int difference = Constants.localPlayer.combatLevel * -1200807265 - level;
                     if(difference < -9) {
                        color = AmbientSoundArea.colorTag(16711680, 774803810);
                     } else if(difference < -6) {
                        color = AmbientSoundArea.colorTag(16723968, 277790428);
                     } else if(difference < -3) {
                        color = AmbientSoundArea.colorTag(16740352, -515682800);
                     } else if(difference < 0) {
                        color = AmbientSoundArea.colorTag(16756736, 1735793971);
                     } else if(difference > 9) {
                        color = AmbientSoundArea.colorTag(65280, 1318467638);
                     } else if(difference > 6) {
                        color = AmbientSoundArea.colorTag(4259584, 1646898784);
                     } else if(difference > 3) {
                        color = AmbientSoundArea.colorTag(8453888, 1843809409);
                     } else if(difference > 0) {
                        color = AmbientSoundArea.colorTag(12648192, 189521873);
                     } else {
                        color = AmbientSoundArea.colorTag(16776960, -1137274195);
                     }

                     // The tag is the colour, a space, levelOpen, levelLabel, the number and
                     // levelClose; it is added to the name that every later entry shows.
                     suffix = color + " " + ClientState.levelOpen + Strings.levelLabel + level + ClientState.levelClose;
                     name = name + suffix;
                  }

                  // For a deprioritized entity with the client option on, examine is added here at
                  // the start rather than at the end, with opcode 1003 in both places.
                  if(definition.deprioritized && client.deprioritizeOptions) {
                     MathUtil3.addMenuEntry(Strings.examineText, AmbientSoundArea.colorTag(16776960, 129378626) + name, 1003, index, x, y, -1, false, context, -938255480);
                  }

                  // Unless debugFlag is set, itemSelectionState 1 reduces the menu to a single
                  // use-item entry with opcode 7 that shows the selected item's name. Otherwise
                  // spell mode or the normal options follow.
                  if(WorldMapView.debugFlag || -1067017605 * client.itemSelectionState != 1) {
                     // In spell mode at most one entry is made, with opcode 8: only when debugFlag
                     // is off and ColorTables.selection, after its multiplier, has the mask-2 bit
                     // set.
                     if(client.spellSelected) {
                        if(!WorldMapView.debugFlag && (ColorTables.selection * 1806265689 & 2) == 2) {
                           MathUtil3.addMenuEntry(client.selectedVerb, client.selectedName + " " + ClientState.separator + " " + AmbientSoundArea.colorTag(16776960, -262456039) + name, 8, index, x, y, -1, false, context, 579165651);
                        }
                     } else {
                        // A priority of 2000 moves each option's opcode out of the 9 to 13 range;
                        // for example, option 2 becomes 2011 instead of 11.
                        int priority = 0;
                        if(definition.deprioritized && client.deprioritizeOptions) {
                           priority = 2000;
                        }

                        String[] actions = definition.actions;
                        int option;
                        if(actions != null) {
                           // Options run from 4 down to 0 and are added in that order. Attack
                           // actions are skipped here and handled by the next loop, and debugFlag
                           // suppresses both loops.
                           for(option = 4; option >= 0; --option) {
                              if(!WorldMapView.debugFlag && entity.hasOption(option, (byte)121) && null != actions[option] && !actions[option].equalsIgnoreCase(Strings.attackText)) {
                                 int opcode = 0;
                                 if(0 == option) {
                                    opcode = 9 + priority;
                                 }

                                 if(1 == option) {
                                    opcode = 10 + priority;
                                 }

                                 if(option == 2) {
                                    opcode = priority + 11;
                                 }

                                 if(option == 3) {
                                    opcode = priority + 12;
                                 }

                                 if(4 == option) {
                                    opcode = 13 + priority;
                                 }

                                 MathUtil3.addMenuEntry(actions[option], AmbientSoundArea.colorTag(16776960, 567381681) + name, opcode, index, x, y, -1, false, context, 340983927);
                              }
                           }
                        }

                        if(actions != null) {
                           for(option = 4; option >= 0; --option) {
                              if(!WorldMapView.debugFlag && entity.hasOption(option, (byte)91) && null != actions[option] && actions[option].equalsIgnoreCase(Strings.attackText)) {
                                 // With ORDER_THREE no attack entry is added. ORDER_ONE always
                                 // gives attackPriority 2000, and ORDER_ZERO gives it only when
                                 // the definition's level, not the override, exceeds the local
                                 // player's. For example, local 60 against 90 under ORDER_ZERO
                                 // turns option 1 into opcode 2010. The deprioritized priority
                                 // does not apply to attacks.
                                 if(client.secondaryFrameArchive != Category.ORDER_THREE) {
                                    int attackPriority = 0;
                                    if(client.secondaryFrameArchive == Category.ORDER_ONE || client.secondaryFrameArchive == Category.ORDER_ZERO && definition.combatLevel * -1623314349 > -1200807265 * Constants.localPlayer.combatLevel) {
                                       attackPriority = 2000;
                                    }

                                    int opcode = 0;
                                    if(option == 0) {
                                       opcode = 9 + attackPriority;
                                    }

                                    if(option == 1) {
                                       opcode = 10 + attackPriority;
                                    }

                                    if(option == 2) {
                                       opcode = 11 + attackPriority;
                                    }

                                    if(3 == option) {
                                       opcode = 12 + attackPriority;
                                    }

                                    if(option == 4) {
                                       opcode = 13 + attackPriority;
                                    }

                                    MathUtil3.addMenuEntry(actions[option], AmbientSoundArea.colorTag(16776960, -1208357456) + name, opcode, index, x, y, -1, false, context, -538780135);
                                 }
                              }
                           }
                        }

                        // Examine goes at the end unless it was already added at the start for a
                        // deprioritized entity.
                        if(!definition.deprioritized || !client.deprioritizeOptions) {
                           MathUtil3.addMenuEntry(Strings.examineText, AmbientSoundArea.colorTag(16776960, -1883824496) + name, 1003, index, x, y, -1, false, context, 220237967);
                        }
                     }
                  } else {
                     MathUtil3.addMenuEntry(Strings.useText, client.selectedItemName + " " + ClientState.separator + " " + AmbientSoundArea.colorTag(16776960, -1050369712) + name, 7, index, x, y, -1, false, context, -545199348);
                  }
               }
            }
         } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "bx.mg(" + ')');
         }
      }
   }

}
