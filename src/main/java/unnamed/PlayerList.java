/*
 * Keeps a group of Player objects that share one packed position, owner, move mode, graphic,
 * facing value and set of action strings, and pushes changes to those shared values out to every
 * member. The create methods build new members from the group's current defaults. Members join
 * through addPlayer, which posts a PlayerSpawned event, and leave through removePlayer, which
 * posts PlayerDespawned; the plain add and clear methods post nothing. Movement, timed movement,
 * graphics, hit splats, health bars, tints, overhead text and chat are each applied by looping
 * over the list in insertion order. Two static helpers stand apart from the list: one places a
 * scene location with its model and collision, and the other builds an outgoing public chat
 * packet.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

import net.runelite.api.events.PlayerDespawned;
import net.runelite.api.events.PlayerSpawned;

public class PlayerList {

   static ResourceGroup instance;
   public static final int MAX_PLAYERS = 43;
   public static final int DEFAULT_FLAG = 81;
   /**
    * Members of the group in insertion order. Loops cast each element to Player or to Actor2, so
    * only objects usable as both may be added. Every broadcast method reads this list, and the
    * add, remove and clear methods change it.
    */
   final ArrayList players = new ArrayList<>(1);
   int worldId;
   /**
    * Base tile of the group. Create and move methods subtract the scene's baseX and baseY from its
    * x and y to get scene-local coordinates, and copy its plane onto each player.
    */
   PackedCoord position;
   /**
    * Applied to each new player by the create methods, and to all current players by setOwner and
    * setOwnerAll. The reset and clear methods set it to null without touching players that already
    * received it.
    */
   Buffer3 owner;
   /**
    * Copied into moveModes[0] of each player the create methods build; the reset methods set it
    * back to Events.MODE_ONE.
    */
   Events moveMode;
   /**
    * Seeds startOrientation of players built by createPlayer, createPlayerEx and
    * createPlayerFromSpawn; the reset methods zero it.
    */
   int baseIndex;
   /**
    * Graphic given to new players. setDefaultSprite and the skin setters overwrite it together
    * with every member's graphic.
    */
   int graphicId;
   /**
    * Facing value that setLastUpdate and its twins push to members. commitAt also reads it as the
    * packed value to unpack into position.
    */
   int lastUpdate;
   /**
    * Holds a packed copy of position between the load methods, which pack position into it, and
    * the commit methods, which unpack it back. The isUnset family compares it with -1 after
    * reading it through a multiplier.
    */
   int countdown;
   /**
    * Handed to new players by reference; setActions and its variants replace it with a fresh copy.
    */
   String[] actions;
   /**
    * Only ever cleared to 0, by the reset methods.
    */
   byte flags;

   /**
    * Starts with a new PackedCoord, three empty action strings, countdown and baseIndex at 0, and
    * fixed values for lastUpdate and graphicId. worldId is written twice, and the second write
    * keeps the id argument, which setOverheadText and the move methods later compare with client
    * fields.
    */
   PlayerList(int id) {
      this.countdown = 0;
      this.position = new PackedCoord();
      this.actions = new String[3];
      this.worldId = -1687514101;
      this.baseIndex = 0;
      this.lastUpdate = -544027125;
      this.graphicId = 1793098887;
      this.worldId = id * 1687514101;

      for(int index = 0; index < 3; ++index) {
         this.actions[index] = "";
      }

   }

   /**
    * Drops the owner and empties the list in one step. Players leave without PlayerDespawned
    * events, unlike with removePlayer, and keep whatever owner was already applied to them.
    */
   public static void resetGroup(PlayerList list, int guard) {
      if(list == null) {
         list.clearOwner(guard);
      }

      try {
         list.owner = null;
         list.players.clear();
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "bu.al(" + ')');
      }
   }

   /**
    * Restores the group defaults and stores value in the packed countdown. Members already in the
    * list keep their graphic, owner and move mode, because only players created afterwards read
    * these fields.
    */
   public static void resetWith(PlayerList list, int value) {
      if(list == null) {
         list.setSequence(value);
      } else {
         list.countdown = value * -618501305;
         list.baseIndex = 0;
         list.lastUpdate = -544027125;
         list.graphicId = 1793098887;
         list.flags = 0;
         list.moveMode = Events.MODE_ONE;
         list.owner = null;
      }
   }

   /**
    * Gives every member the same timed move. Start and end tiles are offsets from the group's base
    * tile within each member's own scene, and the cycle pair and direction are stored as given.
    * Example: a base tile of 3200,3200 in a scene based at 3160,3168 gives local 40,32, so startX
    * 2 and endX 5 become 42 and 45.
    */
   public static void setTargetArea(PlayerList list, int startX, int startY, int endX, int endY, int startCycle, int endCycle, int direction) {
      if(list == null) {
         list.getBaseLevel();
      }

      for(int index = 0; index < list.players.size(); ++index) {
         Player player = (Player)list.players.get(index);
         WorldViewImpl scene = player.getSceneData(1153777065);
         int localX = list.position.x * -37082139 - -793021063 * scene.baseX;
         int localY = list.position.y * -118146823 - -1567916071 * scene.baseY;
         player.moveStartX = (localX + startX) * -573952071;
         player.moveStartY = (localY + startY) * -1576015653;
         player.moveEndX = (localX + endX) * -1970855711;
         player.moveEndY = (localY + endY) * -1255170561;
         player.moveStartCycle = startCycle * -690220535;
         player.moveEndCycle = endCycle * 1669448783;
         player.moveDirection = direction * -1382304299;
         // pathLength is zeroed before moveTo so no queued steps remain. moveTo receives the end
         // tile read back from the fields just written, so those writes must come first.
         player.pathLength = 0;
         player.moveTo(player.moveEndX * 265691937, player.moveEndY * 1833722367, (short)336);
         player.plane = list.position.plane * -1026230357;
      }

   }

   /**
    * Calls Actor2.updateHealthBar on every member, stamped with the current client cycle; id,
    * slot, height, delay and duration pass through unchanged.
    */
   public static void sendGraphic(PlayerList list, int id, int slot, int height, int delay, int duration) {
      if(list == null) {
         list.applyTint(id, id, id, id, id);
      } else {
         for(int index = 0; index < list.players.size(); ++index) {
            Actor2.updateHealthBar((Actor2)list.players.get(index), id, 939764361 * client.cycle, slot, height, delay, duration, 1447934253);
         }
      }

   }

   /**
    * Unpacks the value saved in countdown back into position, relative to x and y, then overwrites
    * countdown with a fixed constant. Call a load method first, or the unpack reads whatever
    * countdown last held.
    */
   public static void commitIndex(PlayerList list, int x, int y) {
      list.position.unpackWithBase(list.countdown * -1771319689, x, y, -2038122977);
      list.countdown = 618501305;
   }

   /**
    * Hands x and y to SlotOps.applyMovement for each member in list order. For a non-empty list,
    * guard must equal 776882298, or IllegalStateException is thrown and rethrown wrapped by
    * Mode3.wrapError.
    */
   public static void drawOverlay(PlayerList list, int x, int y, int guard) {
      if(list == null) {
         list.drawPlayerOverlay(x, x, x);
      } else {
         try {
            for(int index = 0; index < list.players.size(); ++index) {
               if(guard != 776882298) {
                  throw new IllegalStateException();
               }

               SlotOps.applyMovement((Player)list.players.get(index), x, y, 985554039);
            }
         } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "bu.ai(" + ')');
         }
      }

   }

   /**
    * Stores id as the group graphic, then sets each member's graphic and calls onGraphicChanged
    * right after. The skin setters further down write graphic without that call. For a non-empty
    * list, guard must be -846211743.
    */
   public static void setDefaultSprite(PlayerList list, int id, int guard) {
      if(list == null) {
         list.commitAt(id, id);
      }

      try {
         list.graphicId = -1793098887 * id;

         for(int index = 0; index < list.players.size(); ++index) {
            if(guard != -846211743) {
               throw new IllegalStateException();
            }

            ((Actor2)list.players.get(index)).graphic = id * -1356414649;
            ((Actor2)list.players.get(index)).onGraphicChanged(-1);
         }

      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "bu.ak(" + ')');
      }
   }

   /**
    * True when countdown, read through this method's multiplier, equals -1. The sibling tests read
    * countdown through other multipliers.
    */
   public static boolean isUnset(PlayerList list) {
      if(list == null) {
         list.getBaseLevel();
      }

      return -1 == list.countdown * -181538445;
   }

   /**
    * Sets the same overhead text on every member, clears the auto flag, colour and effect, and
    * writes the player countdown constant. It then dispatches a type 2 message under a member's
    * name.
    */
   public static void setOverheadText(PlayerList list, String text, int guard) {
      if(list == null) {
         list.setOverhead(text, guard);
      }

      try {
         // a leading '~' skips the world check before the message is dispatched
         boolean prefixed = false;
         if(text.charAt(0) == 126) {
            if(guard != -1826635472) {
               throw new IllegalStateException();
            }

            prefixed = true;
         }

         if(prefixed) {
            if(guard != -1826635472) {
               throw new IllegalStateException();
            }

            // The tilde itself is removed, so both the members and the dispatch get the text after
            // it. An empty string throws at charAt(0), and the exception is rethrown wrapped.
            text = text.substring(1);
         }

         NameKey name = null;

         for(int index = 0; index < list.players.size(); ++index) {
            if(guard != -1826635472) {
               return;
            }

            Player player = (Player)list.players.get(index);
            player.overheadAuto = false;
            player.overheadColor = 0;
            player.overheadEffect = 0;
            player.countdown = -2013399018;
            player.overheadText = text;
            player.overheadTextChanged(-1);
            // name ends as the username of the last member visited, so with several members the
            // message is attributed to the last one.
            name = player.username;
         }

         // An empty list leaves name null, so nothing is dispatched.
         if(null == name) {
            if(guard != -1826635472) {
               return;
            }

            return;
         }

         if(!prefixed) {
            // Without the prefix, the message is dispatched only when client.localPlayerIndex
            // matches this list's worldId, each read through its multiplier.
            if(client.localPlayerIndex * 1094621461 != list.worldId * -1224497059) {
               return;
            }

            if(guard != -1826635472) {
               throw new IllegalStateException();
            }
         }

         GameState2.dispatchCommand(2, name.getName(-1797967383), text, (byte)-5);
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "bu.ar(" + ')');
      }
   }

   public static boolean isUnsetAlt(PlayerList list) {
      if(list == null) {
         list.isIdleAlt();
      }

      return -1 == list.countdown * 1126224823;
   }

   public static boolean isIdle(PlayerList list, int guard) {
      if(list == null) {
         return list.isIdleInner(guard);
      }

      try {
         return -1 == list.countdown * -1771319689;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "bu.ah(" + ')');
      }
   }

   /**
    * Empties the list but keeps the owner and the other defaults, and posts no despawn events.
    */
   public static void clearAll(PlayerList list, byte guard) {
      if(list == null) {
         list.loadTick(guard);
      }

      try {
         list.players.clear();
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "bu.au(" + ')');
      }
   }

   /**
    * Builds a player from the group defaults but does not add it to the list; the caller joins it
    * with addPlayer, which posts PlayerSpawned. The owner is applied first, then orientation,
    * graphic with onGraphicChanged, move mode, plane, world index, actions and finally the
    * scene-local location. When an owner is set, guard must exceed 60 or IllegalStateException is
    * thrown.
    */
   public static Player createPlayerEx(PlayerList list, int id, WorldViewImpl scene, byte guard) {
      if(list == null) {
         list.createPlayerWithOwner(id, scene, guard);
      }

      try {
         Player player = new Player(id);
         if(list.owner != null) {
            if(guard <= 60) {
               throw new IllegalStateException();
            }

            Player.applyOwner(player, list.owner, 991561622);
         }

         player.startOrientation = list.baseIndex * -1911442835;
         player.graphic = list.graphicId * 1273770687;
         player.onGraphicChanged(-1);
         player.moveModes[0] = list.moveMode;
         player.plane = list.position.plane * -1026230357;
         player.worldIndex = scene.worldIndex * 591472345;
         // The group's array is shared by reference, so the player sees in-place edits to it.
         // setActions instead replaces the group array and gives each existing member its own
         // copy.
         player.actions = list.actions;
         // The location is scene-local: the group's x and y minus the scene's baseX and baseY.
         player.setLocation(list.position.x * -37082139 - -793021063 * scene.baseX, list.position.y * -118146823 - -1567916071 * scene.baseY, 350151172);
         return player;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "bu.as(" + ')');
      }
   }

   /**
    * Moves every member toward the group's base tile in its own scene. Each member normally walks
    * with the given mode. It is placed directly with setLocation instead when all of these hold:
    * its scene has worldIndex -1, the client's current world equals this list's worldId,
    * SceneComparator.modeType is NONE, and the player's x or y lies outside the range from 1536 up
    * to, but not including, 11776.
    */
   public static void moveAllPlayers(PlayerList list, Events mode) {
      if(list == null) {
         list.loadIndexDefault();
      } else {
         for(int index = 0; index < list.players.size(); ++index) {
            Player player = (Player)list.players.get(index);
            WorldViewImpl scene = player.getSceneData(-244398581);
            int localX = list.position.x * -37082139 - -793021063 * scene.baseX;
            int localY = list.position.y * -118146823 - -1567916071 * scene.baseY;
            Events chosen = mode;
            // Example: a player at x 1200 is below the 1536 bound, so if the other three
            // conditions hold it is snapped into place rather than walked. At x 5000 and y 5000 it
            // walks.
            if(scene.worldIndex * 1326880253 == -1 && (client.currentWorldId * 1160609613 == list.worldId * -1224497059) && (SceneComparator.modeType == ModeType2.NONE) && (player.x * -678502515 < 1536 || player.y * 502098815 < 1536 || player.x * -678502515 >= 11776 || player.y * 502098815 >= 11776)) {
               chosen = Events.MODE_NEG_ONE;
            }

            player.plane = list.position.plane * -1026230357;
            // MODE_NEG_ONE, whether passed in or chosen above, always means direct placement, with
            // no walk.
            if(chosen == Events.MODE_NEG_ONE) {
               player.setLocation(localX, localY, 1770014457);
            } else {
               player.walkTo(scene, localX, localY, chosen, (byte)63);
            }
         }
      }

   }

   /**
    * Sets the same fields as reset, but writes value to countdown through another multiplier and
    * gives lastUpdate a different constant. Members are not touched.
    */
   public static void resetPlayerFields(PlayerList list, int value) {
      if(list == null) {
         list.notifyEach(value);
      }

      list.countdown = 1233441243 * value;
      list.baseIndex = 0;
      list.lastUpdate = 1574593068;
      list.graphicId = 1793098887;
      list.flags = 0;
      list.moveMode = Events.MODE_ONE;
      list.owner = null;
   }

   /**
    * Puts countdown, base index, facing value, graphic, flags, move mode and owner back to their
    * defaults. Only players created later pick these up; existing members keep their current
    * values.
    */
   void reset(int value, int guard) {
      try {
         this.countdown = value * -618501305;
         this.baseIndex = 0;
         this.lastUpdate = -544027125;
         this.graphicId = 1793098887;
         this.flags = 0;
         this.moveMode = Events.MODE_ONE;
         this.owner = null;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "bu.ab(" + ')');
      }
   }

   /**
    * Posts PlayerSpawned through postDeferred before the player joins the list, so listeners get
    * it later rather than during this call. ArrayList does not filter duplicates, so adding the
    * same player twice lists it twice.
    */
   void addPlayer(Player player, short guard) {
      this.firePlayerSpawned(player);

      try {
         this.players.add(player);
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "bu.ac(" + ')');
      }
   }

   /**
    * Posts PlayerDespawned at once, then removes the first matching entry. The event is posted
    * even when the player was not in the list.
    */
   void removePlayer(Player player, int guard) {
      this.firePlayerDespawned(player);

      try {
         this.players.remove(player);
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "bu.av(" + ')');
      }
   }

   /**
    * Drops owner and members together without despawn events; clearList and clearAll keep the
    * owner.
    */
   void clearPlayers() {
      this.owner = null;
      this.players.clear();
   }

   /**
    * Packs position into countdown so that a later commit can unpack it. loadIndex and
    * loadIndexDefault do the same with another multiplier.
    */
   void loadDefaults() {
      this.countdown = this.position.packWith(1266738261) * 403315416;
   }

   /**
    * Rebuilds position from countdown relative to x and y, then sets countdown to a fixed
    * constant. A second commit without a new load therefore unpacks that constant instead of the
    * saved value.
    */
   void commitPosition(int x, int y) {
      this.position.unpackWithBase(this.countdown * -1771319689, x, y, 269212582);
      this.countdown = 618501305;
   }

   int getPlaneValue() {
      return this.position.plane * 1891528233;
   }

   boolean isNotSet() {
      return -1 == -1771319689 * this.countdown;
   }

   /**
    * Shows a chat line above every qualifying member, then dispatches it at most once. A member
    * qualifies when it has a username and appearance, is not skipped by the ignore check,
    * client.chatFilterMode is 0, and its chatDisabled flag is clear. Text, colour, effect, palette
    * colours and the hidden flag are set on each qualifying member. For a non-empty list, guard
    * -1420005889 throws or returns at the first member.
    */
   void sendMessage(int style, ValueKind2 category, boolean auto, String text, byte[] effects, int guard) {
      try {
         boolean sent = false;
         String senderName = null;

         for(int index = 0; index < this.players.size(); ++index) {
            if(guard == -1420005889) {
               throw new IllegalStateException();
            }

            Player player = (Player)this.players.get(index);
            if(null != player.username) {
               if(guard == -1420005889) {
                  throw new IllegalStateException();
               }

               if(player.appearance != null) {
                  boolean ignored = false;
                  // The ignore list is checked only for categories with hasFlagA; in other
                  // categories ignored players still show the text.
                  if(category.hasFlagA) {
                     if(guard == -1420005889) {
                        return;
                     }

                     if(Track.sharedPool.ignoreList.containsName(player.username)) {
                        if(guard == -1420005889) {
                           throw new IllegalStateException();
                        }

                        ignored = true;
                     }
                  }

                  // A non-zero chatFilterMode stops every member, so nothing is shown or
                  // dispatched.
                  if(!ignored && client.chatFilterMode * 1551610623 == 0) {
                     if(guard == -1420005889) {
                        throw new IllegalStateException();
                     }

                     if(!player.chatDisabled) {
                        if(guard == -1420005889) {
                           throw new IllegalStateException();
                        }

                        sent = true;
                        // Each qualifying member overwrites senderName, so the dispatch below
                        // carries the last one's name.
                        senderName = player.username.getName(-1797967383);
                        player.overheadText = text.trim();
                        player.overheadTextChanged(-1);
                        // style carries the colour in its upper bits and the effect in its low
                        // byte. Example: style 0x0203 gives colour 2 and effect 3 before they are
                        // stored through their multipliers.
                        player.overheadColor = (style >> 8) * 126458517;
                        player.overheadEffect = 2132506145 * (style & 0xff);
                        player.countdown = -2013399018;
                        // maps up to eight effect codes to palette colours, or null when any is out of range
                        int[] colorValues;
                        mapping: {
                           if(null != effects) {
                              if(guard == -1420005889) {
                                 return;
                              }

                              if(0 != effects.length) {
                                 if(guard == -1420005889) {
                                    throw new IllegalStateException();
                                 }

                                 if(effects.length <= 8) {
                                    int[] mapped = new int[effects.length];
                                    int position = 0;
                                    while(position < effects.length) {
                                       if(guard == -1420005889) {
                                          throw new IllegalStateException();
                                       }

                                       // Both bounds are checked. A negative byte, or one at or
                                       // beyond Palette.colors.length, discards the whole mapping
                                       // rather than that one entry. Example: effects {1, 40} with
                                       // a 20-entry palette give null.
                                       if(effects[position] >= 0) {
                                          if(guard == -1420005889) {
                                             throw new IllegalStateException();
                                          }

                                          if(effects[position] < Palette.colors.length) {
                                             mapped[position] = Palette.colors[effects[position]];
                                             ++position;
                                             continue;
                                          }

                                          if(guard == -1420005889) {
                                             throw new IllegalStateException();
                                          }
                                       }

                                       colorValues = null;
                                       break mapping;
                                    }

                                    colorValues = mapped;
                                 } else {
                                    colorValues = null;
                                 }
                              } else {
                                 colorValues = null;
                              }
                           } else {
                              colorValues = null;
                           }
                        }

                        player.overheadColors = colorValues;
                        player.overheadAuto = auto;
                        boolean hidden;
                        // hidden can be true only for a member other than Constants.localPlayer,
                        // in a hasFlagA category, when a filter string is set and the lowercased
                        // text does not contain it. With the filter "trade", "hello" is hidden but
                        // "Trade now" is not.
                        if(Constants.localPlayer != player) {
                           if(guard == -1420005889) {
                              return;
                           }

                           if(category.hasFlagA) {
                              if(guard == -1420005889) {
                                 throw new IllegalStateException();
                              }

                              if(!client.chatFilterText.isEmpty() && text.toLowerCase().indexOf(client.chatFilterText) == -1) {
                                 if(guard == -1420005889) {
                                    throw new IllegalStateException();
                                 }

                                 hidden = true;
                              } else {
                                 hidden = false;
                              }
                           } else {
                              hidden = false;
                           }
                        } else {
                           hidden = false;
                        }

                        player.overheadHidden = hidden;
                     }
                  }
               }
            }
         }

         // The dispatch happens once per call, however many members showed the text.
         if(sent) {
            if(guard == -1420005889) {
               throw new IllegalStateException();
            }

            if(null != senderName) {
               int type;
               // Message type: a hasFlagB category gives 91 for auto text and 1 otherwise; other
               // categories give 90 for auto and 2 otherwise.
               if(category.hasFlagB) {
                  if(guard == -1420005889) {
                     throw new IllegalStateException();
                  }

                  int flaggedType;
                  if(auto) {
                     if(guard == -1420005889) {
                        throw new IllegalStateException();
                     }

                     flaggedType = 91;
                  } else {
                     flaggedType = 1;
                  }

                  type = flaggedType;
               } else {
                  type = auto?90:2;
               }

               // A category code other than -1 prefixes the sender name with ScreenRegion.imageTag
               // for that code.
               if(category.code * 365626603 != -1) {
                  if(guard == -1420005889) {
                     throw new IllegalStateException();
                  }

                  GameState2.dispatchCommand(type, ScreenRegion.imageTag(365626603 * category.code, 1349272993) + senderName, text, (byte)-92);
               } else {
                  GameState2.dispatchCommand(type, senderName, text, (byte)-17);
               }
            }
         }
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "bu.az(" + ')');
      }
   }

   void clearList() {
      this.players.clear();
   }

   /**
    * Replaces the group actions and gives each member a separate copy, so later edits to
    * newActions or to one member's array reach no one else. A null newActions throws
    * NullPointerException at newActions.length.
    */
   public static void setActionsAll(PlayerList list, String[] newActions) {
      if(list == null) {
         list.clearList();
      } else {
         list.actions = Arrays.copyOf(newActions, newActions.length);

         for(int index = 0; index < list.players.size(); ++index) {
            ((Player)list.players.get(index)).actions = Arrays.copyOf(newActions, newActions.length);
         }

      }
   }

   /**
    * Adds without posting PlayerSpawned, unlike addPlayer; addPending does the same.
    */
   void attachPlayer(Player player) {
      this.players.add(player);
   }

   /**
    * Stores owner and re-applies it to all current members. Members added later get it only if
    * they were built by a create method.
    */
   void setOwner(Buffer3 owner) {
      this.owner = owner;

      for(int index = 0; index < this.players.size(); ++index) {
         Player.applyOwner((Player)this.players.get(index), this.owner, 109903950);
      }

   }

   /**
    * Instance form of setTargetArea with a guard. For a non-empty list, guard must be -1134070693,
    * or IllegalStateException is thrown and rethrown wrapped. Each member's start and end tiles
    * are offsets from the group tile within that member's scene.
    */
   void setMoveArea(int startX, int startY, int endX, int endY, int startCycle, int endCycle, int direction, int guard) {
      try {
         for(int index = 0; index < this.players.size(); ++index) {
            if(guard != -1134070693) {
               throw new IllegalStateException();
            }

            Player player = (Player)this.players.get(index);
            WorldViewImpl scene = player.getSceneData(-1320106783);
            int localX = this.position.x * -37082139 - -793021063 * scene.baseX;
            int localY = this.position.y * -118146823 - -1567916071 * scene.baseY;
            player.moveStartX = (localX + startX) * -573952071;
            player.moveStartY = (localY + startY) * -1576015653;
            player.moveEndX = (localX + endX) * -1970855711;
            player.moveEndY = (localY + endY) * -1255170561;
            player.moveStartCycle = startCycle * -690220535;
            player.moveEndCycle = endCycle * 1669448783;
            player.moveDirection = direction * -1382304299;
            player.pathLength = 0;
            player.moveTo(player.moveEndX * 265691937, player.moveEndY * 1833722367, (short)336);
            player.plane = this.position.plane * -1026230357;
         }
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "bu.ad(" + ')');
      }
   }

   /**
    * The same timed move as setMoveArea, without the guard or the wrapping; an empty list changes
    * nothing.
    */
   void updateBounds(int startX, int startY, int endX, int endY, int startCycle, int endCycle, int direction) {
      for(int index = 0; index < this.players.size(); ++index) {
         Player player = (Player)this.players.get(index);
         WorldViewImpl scene = player.getSceneData(-910806186);
         int localX = this.position.x * -37082139 - -793021063 * scene.baseX;
         int localY = this.position.y * -118146823 - -1567916071 * scene.baseY;
         player.moveStartX = (localX + startX) * -573952071;
         player.moveStartY = (localY + startY) * -1576015653;
         player.moveEndX = (localX + endX) * -1970855711;
         player.moveEndY = (localY + endY) * -1255170561;
         player.moveStartCycle = startCycle * -690220535;
         player.moveEndCycle = endCycle * 1669448783;
         player.moveDirection = direction * -1382304299;
         player.pathLength = 0;
         player.moveTo(player.moveEndX * 265691937, player.moveEndY * 1833722367, (short)336);
         player.plane = this.position.plane * -1026230357;
      }

   }

   /**
    * Unlike commitPosition, this unpacks from lastUpdate rather than countdown, yet it still
    * overwrites countdown afterwards.
    */
   void commitAt(int x, int y) {
      this.position.unpackWithBase(this.lastUpdate * 636492800, x, y, -986705052);
      this.countdown = 618501305;
   }

   /**
    * Instance form of setActionsAll: one fresh copy for the group and one for each member.
    */
   void setActions(String[] newActions) {
      this.actions = Arrays.copyOf(newActions, newActions.length);

      for(int index = 0; index < this.players.size(); ++index) {
         ((Player)this.players.get(index)).actions = Arrays.copyOf(newActions, newActions.length);
      }

   }

   /**
    * Calls Actor2.removeHealthBar with value on each member; notifyPlayers is the guarded form.
    */
   void notifyEach(int value) {
      for(int index = 0; index < this.players.size(); ++index) {
         Actor2.removeHealthBar((Actor2)this.players.get(index), value, -1215385283);
      }

   }

   /**
    * Passes the same x, y, width and length to setInteraction on each member. setAnimation makes
    * the same call with a different byte argument and a guard.
    */
   void dispatchArea(int x, int y, int width, int length) {
      for(int index = 0; index < this.players.size(); ++index) {
         ((Actor2)this.players.get(index)).setInteraction(x, y, width, length, (byte)18);
      }

   }

   /**
    * For a non-empty list, guard 1602627099 throws IllegalStateException before any member
    * changes.
    */
   void setAnimation(int x, int y, int width, int length, int guard) {
      try {
         for(int index = 0; index < this.players.size(); ++index) {
            if(guard == 1602627099) {
               throw new IllegalStateException();
            }

            ((Actor2)this.players.get(index)).setInteraction(x, y, width, length, (byte)2);
         }
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "bu.an(" + ')');
      }
   }

   /**
    * With any guard other than 939764361 it returns before touching a member; otherwise it matches
    * applyTint.
    */
   void applyTintAll(int id, int slot, int height, int delay, int duration, int guard) {
      try {
         for(int index = 0; index < this.players.size(); ++index) {
            if(guard != 939764361) {
               return;
            }

            Actor2.updateHealthBar((Actor2)this.players.get(index), id, 939764361 * client.cycle, slot, height, delay, duration, 312521074);
         }
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "bu.ax(" + ')');
      }
   }

   /**
    * Adds a hit splat to each member, stamped with the current client cycle. applyStyle,
    * setHighlight and setMarker make the same call with the same arguments.
    */
   void setSpotArea(int id, int slot, int height, int delay, int duration) {
      for(int index = 0; index < this.players.size(); ++index) {
         Actor2.addHitSplat((Actor2)this.players.get(index), id, slot, height, delay, client.cycle * 939764361, duration, 838758847);
      }

   }

   void applyStyle(int id, int slot, int height, int delay, int duration) {
      for(int index = 0; index < this.players.size(); ++index) {
         Actor2.addHitSplat((Actor2)this.players.get(index), id, slot, height, delay, client.cycle * 939764361, duration, 838758847);
      }

   }

   /**
    * Unguarded form of drawPlayerOverlay.
    */
   void applyOverlay(int x, int y) {
      for(int index = 0; index < this.players.size(); ++index) {
         SlotOps.applyMovement((Player)this.players.get(index), x, y, -14622125);
      }

   }

   void applyTint(int id, int slot, int height, int delay, int duration) {
      for(int index = 0; index < this.players.size(); ++index) {
         Actor2.updateHealthBar((Actor2)this.players.get(index), id, 939764361 * client.cycle, slot, height, delay, duration, 1447934253);
      }

   }

   void setHighlight(int id, int slot, int height, int delay, int duration) {
      for(int index = 0; index < this.players.size(); ++index) {
         Actor2.addHitSplat((Actor2)this.players.get(index), id, slot, height, delay, client.cycle * 939764361, duration, 838758847);
      }

   }

   void setMarker(int id, int slot, int height, int delay, int duration) {
      for(int index = 0; index < this.players.size(); ++index) {
         Actor2.addHitSplat((Actor2)this.players.get(index), id, slot, height, delay, client.cycle * 939764361, duration, 838758847);
      }

   }

   /**
    * Walks or places every member at the group tile. When the condition on the following lines
    * holds, MODE_NEG_ONE is chosen and setLocation replaces walkTo. The plane is copied before
    * either move.
    */
   void moveAll(Events mode) {
      for(int index = 0; index < this.players.size(); ++index) {
         Player player = (Player)this.players.get(index);
         WorldViewImpl scene = player.getSceneData(-229070950);
         int localX = this.position.x * -37082139 - -1135597997 * scene.baseX;
         int localY = this.position.y * -118146823 - -1567916071 * scene.baseY;
         Events chosen = mode;
         if(scene.worldIndex * 670542589 == -1 && (client.currentWorldId * 1960600647 == this.worldId * -848831599) && (SceneComparator.modeType == ModeType2.NONE) && (player.x * -1424990616 < -854498252 || player.y * -272732102 < 672522870 || player.x * -678502515 >= -1789614396 || player.y * 502098815 >= 11776)) {
            chosen = Events.MODE_NEG_ONE;
         }

         player.plane = this.position.plane * -1026230357;
         if(chosen == Events.MODE_NEG_ONE) {
            player.setLocation(localX, localY, -116982079);
         } else {
            player.walkTo(scene, localX, localY, chosen, (byte)103);
         }
      }

   }

   /**
    * Instance form of moveAllPlayers, with the same 1536 and 11776 coordinate bounds.
    */
   void moveAllWithin(Events mode) {
      for(int index = 0; index < this.players.size(); ++index) {
         Player player = (Player)this.players.get(index);
         WorldViewImpl scene = player.getSceneData(-692147284);
         int localX = this.position.x * -37082139 - -793021063 * scene.baseX;
         int localY = this.position.y * -118146823 - -1567916071 * scene.baseY;
         Events chosen = mode;
         if(scene.worldIndex * 1326880253 == -1 && (client.currentWorldId * 1160609613 == this.worldId * -1224497059) && (SceneComparator.modeType == ModeType2.NONE) && (player.x * -678502515 < 1536 || player.y * 502098815 < 1536 || player.x * -678502515 >= 11776 || player.y * 502098815 >= 11776)) {
            chosen = Events.MODE_NEG_ONE;
         }

         player.plane = this.position.plane * -1026230357;
         if(chosen == Events.MODE_NEG_ONE) {
            player.setLocation(localX, localY, 125253044);
         } else {
            player.walkTo(scene, localX, localY, chosen, (byte)25);
         }
      }

   }

   /**
    * Unguarded form of the chat logic in sendMessage. It uses the same qualification rules, colour
    * and effect split, palette mapping, hidden test and message types.
    */
   void broadcastChat(int style, ValueKind2 category, boolean auto, String text, byte[] effects) {
      boolean sent = false;
      String senderName = null;

      for(int index = 0; index < this.players.size(); ++index) {
         Player player = (Player)this.players.get(index);
         if(null != player.username && player.appearance != null) {
            boolean ignored = false;
            if(category.hasFlagA && Track.sharedPool.ignoreList.containsName(player.username)) {
               ignored = true;
            }

            if(!ignored && client.chatFilterMode * 1551610623 == 0 && !player.chatDisabled) {
               sent = true;
               senderName = player.username.getName(-1797967383);
               player.overheadText = text.trim();
               player.overheadColor = (style >> 8) * 126458517;
               player.overheadEffect = 2132506145 * (style & 0xff);
               player.countdown = -2013399018;
               int[] colorValues;
               mapping: {
                  if(null != effects && 0 != effects.length && effects.length <= 8) {
                     int[] mapped = new int[effects.length];
                     for(int position = 0; position < effects.length; ++position) {
                        if(effects[position] < 0 || effects[position] >= Palette.colors.length) {
                           colorValues = null;
                           break mapping;
                        }

                        mapped[position] = Palette.colors[effects[position]];
                     }

                     colorValues = mapped;
                  } else {
                     colorValues = null;
                  }
               }

               player.overheadColors = colorValues;
               player.overheadAuto = auto;
               // Constants.localPlayer never gets overheadHidden set, whatever the filter says.
               player.overheadHidden = Constants.localPlayer != player && (category.hasFlagA && !client.chatFilterText.isEmpty() && text.toLowerCase().indexOf(client.chatFilterText) == -1);
            }
         }
      }

      // senderName holds the last qualifying member's name, matching the attribution in
      // sendMessage.
      if(sent && null != senderName) {
         int type;
         if(category.hasFlagB) {
            type = auto?91:1;
         } else {
            type = auto?90:2;
         }

         if(category.code * 365626603 != -1) {
            GameState2.dispatchCommand(type, ScreenRegion.imageTag(365626603 * category.code, 1483425106) + senderName, text, (byte)-50);
         } else {
            GameState2.dispatchCommand(type, senderName, text, (byte)16);
         }
      }

   }

   /**
    * For a non-empty list, guard must be above 1, or IllegalStateException is thrown before the
    * first health bar is removed.
    */
   void notifyPlayers(int value, byte guard) {
      try {
         for(int index = 0; index < this.players.size(); ++index) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }

            Actor2.removeHealthBar((Actor2)this.players.get(index), value, -1215385283);
         }
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "bu.aq(" + ')');
      }
   }

   /**
    * Nested form of the moveAllPlayers rule, in which each failed bound sets MODE_NEG_ONE.
    * Example: x 2000 and y 12000 pass the x bounds but reach y >= 11776, so the player is placed
    * directly. guard 1 can throw or return partway, after earlier members have already moved.
    */
   void updateStates(Events mode, byte guard) {
      try {
         for(int index = 0; index < this.players.size(); ++index) {
            Player player = (Player)this.players.get(index);
            WorldViewImpl scene = player.getSceneData(1327044398);
            int localX = this.position.x * -37082139 - -793021063 * scene.baseX;
            int localY = this.position.y * -118146823 - -1567916071 * scene.baseY;
            Events chosen = mode;
            if(scene.worldIndex * 1326880253 == -1) {
               if(guard == 1) {
                  throw new IllegalStateException();
               }

               if(client.currentWorldId * 1160609613 == this.worldId * -1224497059) {
                  if(guard == 1) {
                     throw new IllegalStateException();
                  }

                  if(SceneComparator.modeType == ModeType2.NONE) {
                     if(guard == 1) {
                        throw new IllegalStateException();
                     }

                     if(player.x * -678502515 >= 1536) {
                        if(guard == 1) {
                           throw new IllegalStateException();
                        }

                        if(player.y * 502098815 >= 1536) {
                           if(guard == 1) {
                              return;
                           }

                           if(player.x * -678502515 < 11776) {
                              if(guard == 1) {
                                 throw new IllegalStateException();
                              }

                              if(player.y * 502098815 >= 11776) {
                                 if(guard == 1) {
                                    throw new IllegalStateException();
                                 }

                                 chosen = Events.MODE_NEG_ONE;
                              }
                           } else {
                              chosen = Events.MODE_NEG_ONE;
                           }
                        } else {
                           chosen = Events.MODE_NEG_ONE;
                        }
                     } else {
                        chosen = Events.MODE_NEG_ONE;
                     }
                  }
               }
            }

            player.plane = this.position.plane * -1026230357;
            if(chosen == Events.MODE_NEG_ONE) {
               if(guard == 1) {
                  return;
               }

               player.setLocation(localX, localY, 932039467);
            } else {
               player.walkTo(scene, localX, localY, chosen, (byte)95);
            }
         }

      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "bu.ay(" + ')');
      }
   }

   int getBaseLevel() {
      return 2125794272 * this.position.plane;
   }

   /**
    * Sets tint start and end cycles on each member, then calls setTint with the hue, saturation,
    * lightness and amount bytes. For a non-empty list, guard must be negative.
    */
   void setColors(int start, int end, byte hue, byte saturation, byte lightness, byte amount, byte guard) {
      try {
         for(int index = 0; index < this.players.size(); ++index) {
            if(guard >= 0) {
               throw new IllegalStateException();
            }

            Player player = (Player)this.players.get(index);
            player.tintStartCycle = start * -1172579119;
            player.tintEndCycle = end * -1442664291;
            player.setTint(hue, saturation, lightness, amount);
         }

      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "bu.af(" + ')');
      }
   }

   /**
    * Builds a player that is not added to the list, from the group's owner, orientation, graphic,
    * move mode, plane, the scene's world index, the shared actions and a scene-local location.
    */
   Player createPlayer(int id, WorldViewImpl scene) {
      Player player = new Player(id);
      if(this.owner != null) {
         Player.applyOwner(player, this.owner, 492431128);
      }

      player.startOrientation = this.baseIndex * 1618617017;
      player.graphic = -993917118 * this.graphicId;
      player.moveModes[0] = this.moveMode;
      player.plane = -1026230357 * this.position.plane;
      player.worldIndex = scene.worldIndex * 591472345;
      player.actions = this.actions;
      player.setLocation(this.position.x * -37082139 - 609096139 * scene.baseX, 82313338 * this.position.y - -1567916071 * scene.baseY, -191694502);
      return player;
   }

   /**
    * Seeds a new player from the group's worldId, graphicId, move mode and actions, and sets its x
    * from the group's x and its y from the scene's baseY before calling setLocation. The player is
    * not added to the list.
    */
   Player createDefaultPlayer(int id, WorldViewImpl scene) {
      Player player = new Player(id);
      if(this.owner != null) {
         Player.applyOwner(player, this.owner, 492431128);
      }

      player.moveDirection = this.worldId * 1618617017;
      player.graphic = this.graphicId * -993917118;
      player.moveModes[0] = this.moveMode;
      player.x = this.position.x * -1026230357;
      player.y = scene.baseY * 591472345;
      player.actions = this.actions;
      player.setLocation(this.position.plane * -37082139 - 609096139 * scene.baseY, 82313338 * this.position.plane - -1567916071 * scene.baseY, -191694502);
      return player;
   }

   /**
    * Static form of setOwner. For a non-empty list, guard must be above -1701542830.
    */
   public static void setOwnerAll(PlayerList list, Buffer3 owner, int guard) {
      if(list == null) {
         list.setOwnerInner(owner, guard);
      }

      try {
         list.owner = owner;

         for(int index = 0; index < list.players.size(); ++index) {
            if(guard <= -1701542830) {
               throw new IllegalStateException();
            }

            Player.applyOwner((Player)list.players.get(index), list.owner, -441936769);
         }

      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "bu.aa(" + ')');
      }
   }

   /**
    * Static twin of broadcastChat with the same rules, reading every field from list.
    */
   public static void broadcastChatAll(PlayerList list, int style, ValueKind2 category, boolean auto, String text, byte[] effects) {
      if(list == null) {
         list.setLastUpdateAll(style);
      }

      boolean sent = false;
      String senderName = null;

      for(int index = 0; index < list.players.size(); ++index) {
         Player player = (Player)list.players.get(index);
         if(null != player.username && player.appearance != null) {
            boolean ignored = false;
            if(category.hasFlagA && Track.sharedPool.ignoreList.containsName(player.username)) {
               ignored = true;
            }

            if(!ignored && client.chatFilterMode * 1551610623 == 0 && !player.chatDisabled) {
               sent = true;
               senderName = player.username.getName(-1797967383);
               player.overheadText = text.trim();
               player.overheadColor = (style >> 8) * 126458517;
               player.overheadEffect = 2132506145 * (style & 0xff);
               player.countdown = -2013399018;
               int[] colorValues;
               mapping: {
                  if(null != effects && 0 != effects.length && effects.length <= 8) {
                     int[] mapped = new int[effects.length];
                     for(int position = 0; position < effects.length; ++position) {
                        if(effects[position] < 0 || effects[position] >= Palette.colors.length) {
                           colorValues = null;
                           break mapping;
                        }

                        mapped[position] = Palette.colors[effects[position]];
                     }

                     colorValues = mapped;
                  } else {
                     colorValues = null;
                  }
               }

               player.overheadColors = colorValues;
               player.overheadAuto = auto;
               player.overheadHidden = Constants.localPlayer != player && (category.hasFlagA && !client.chatFilterText.isEmpty() && text.toLowerCase().indexOf(client.chatFilterText) == -1);
            }
         }
      }

      if(sent && null != senderName) {
         int type;
         if(category.hasFlagB) {
            type = auto?91:1;
         } else {
            type = auto?90:2;
         }

         if(category.code * 365626603 != -1) {
            GameState2.dispatchCommand(type, ScreenRegion.imageTag(365626603 * category.code, 1745799206) + senderName, text, (byte)1);
         } else {
            GameState2.dispatchCommand(type, senderName, text, (byte)12);
         }
      }

   }

   /**
    * Static form of applySpriteStyle: adds a hit splat to each member at the current cycle. For a
    * non-empty list, guard must be above 1.
    */
   public static void applyPlayerStyle(PlayerList list, int id, int slot, int height, int delay, int duration, byte guard) {
      if(list == null) {
         list.applySpriteStyle(id, id, id, id, id, guard);
      }

      try {
         for(int index = 0; index < list.players.size(); ++index) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }

            Actor2.addHitSplat((Actor2)list.players.get(index), id, slot, height, delay, client.cycle * 939764361, duration, 838758847);
         }

      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "bu.at(" + ')');
      }
   }

   public static int getPlaneStatic(PlayerList list) {
      return list.position.plane * -762583435;
   }

   /**
    * Posts at once through the client callbacks, before removePlayer takes the player out of the
    * list.
    */
   public void firePlayerDespawned(Player player) {
      ClientHolder2.instance.getCallbacks().post(new PlayerDespawned(player));
   }

   /**
    * Uses postDeferred, so listeners receive the spawn later rather than while addPlayer runs.
    */
   public void firePlayerSpawned(Player player) {
      ClientHolder2.instance.getCallbacks().postDeferred(new PlayerSpawned(player));
   }

   /**
    * Adds one location, whose definition is looked up by id through ColourGrid.loadDefinition, to
    * the scene at tile x,y. It picks the animation, sizes the footprint by orientation, samples
    * terrain height, builds a static model or a DeferredRenderable, registers it with scene.scene
    * according to type, and marks collision when clipType asks for it and collision is given.
    * guard must be below 3, or the first check reached throws or returns.
    */
   static final void placeLocation(WorldViewImpl scene, int renderLevel, int heightLevel, int x, int y, int id, int orientation, int type, int animationId, CollisionMap collision, SceneEntity primary, SceneEntity secondary, byte guard) {
      try {
         ComponentLookup loc = ColourGrid.loadDefinition(id, 305538047);
         int animation;
         // A non-negative animationId overrides the definition's own animation. A model is static
         // only when the resulting animation is -1 and the definition has no transforms.
         if(animationId >= 0) {
            if(guard >= 3) {
               throw new IllegalStateException();
            }

            animation = animationId;
         } else {
            animation = loc.animationId * 146941513;
         }

         // orientations 1 and 3 swap the footprint's width and length
         int width;
         int length;
         // Example: a 2 by 3 definition at orientation 1 or 3 gets width 3 and length 2, while
         // orientations 0 and 2 keep 2 by 3.
         if(orientation != 1) {
            if(guard >= 3) {
               throw new IllegalStateException();
            }

            if(orientation != 3) {
               width = 976061623 * loc.sizeX;
               length = loc.sizeY * 142094165;
            } else {
               if(guard >= 3) {
                  throw new IllegalStateException();
               }

               width = loc.sizeY * 142094165;
               length = loc.sizeX * 976061623;
            }
         } else {
            width = loc.sizeY * 142094165;
            length = loc.sizeX * 976061623;
         }

         int minX;
         int maxX;
         // When the footprint fits inside the scene, minX is x plus half the width rounded down
         // and maxX is x plus half rounded up, so x 10 with width 3 gives 11 and 12. Otherwise x
         // and x+1 are used.
         if(width + x <= scene.sizeX * 1058891635) {
            if(guard >= 3) {
               throw new IllegalStateException();
            }

            minX = (width >> 1) + x;
            maxX = (width + 1 >> 1) + x;
         } else {
            minX = x;
            maxX = x + 1;
         }

         int minY;
         int maxY;
         // The same corner choice along y, using the length and scene.sizeY.
         if(length + y <= scene.sizeY * 471429473) {
            if(guard >= 3) {
               throw new IllegalStateException();
            }

            minY = (length >> 1) + y;
            maxY = (length + 1 >> 1) + y;
         } else {
            minY = y;
            maxY = y + 1;
         }

         int[][] heights = scene.heights[heightLevel];
         // Average of the four sampled corners: 100, 104, 108 and 112 give 424 >> 2 = 106.
         int height = heights[minX][minY] + heights[maxX][minY] + heights[minX][maxY] + heights[maxX][maxY] >> 2;
         // The centre is x times 128 plus width times 64: x 10 with width 2 gives 1280 + 128 =
         // 1408. centerY follows the same rule with y and length.
         int centerX = (width << 6) + (x << 7);
         int centerY = (length << 6) + (y << 7);
         CollisionData2 checks = scene.scene;
         boolean passive;
         // passive is true only when interactType reads 0, and it goes into the packed tag.
         if(0 == loc.interactType * -1758291351) {
            if(guard >= 3) {
               throw new IllegalStateException();
            }

            passive = true;
         } else {
            passive = false;
         }

         // One tag, built by MathTables.packRecord from render level, tile, the passive flag, id
         // and the scene's world index, is passed to every scene add below.
         long tag = MathTables.packRecord(renderLevel, x, y, 2, passive, id, 1326880253 * scene.worldIndex, 994099532);
         // Example: type 10 at orientation 2 gives 10 + 128 = 138, and a rotatable definition adds
         // 256 for 394.
         int flags = type + (orientation << 6);
         if(loc.rotatable * 935472685 == 1) {
            if(guard >= 3) {
               throw new IllegalStateException();
            }

            flags += 256;
         }

         // Type 22 is placed with addGroundDecoration. It blocks the floor only when clipType
         // reads exactly 1, whereas the other types mark collision for any non-zero clipType.
         if(type == 22) {
            if(guard >= 3) {
               return;
            }

            SceneEntity model;
            if(-1 == animation && null == loc.transforms) {
               if(guard >= 3) {
                  throw new IllegalStateException();
               }

               model = loc.getModel(22, orientation, heights, centerX, height, centerY, 1663499888);
            } else {
               model = new DeferredRenderable(scene, id, 22, orientation, heightLevel, x, y, animation, loc.animateRandomly, primary);
            }

            CollisionData2.addGroundDecoration(checks, renderLevel, x, y, height, model, tag, flags);
            if(-1132822887 * loc.clipType == 1) {
               if(guard >= 3) {
                  throw new IllegalStateException();
               }

               if(collision != null) {
                  if(guard >= 3) {
                     return;
                  }

                  CollisionMap.setFloorBlockedOf(collision, x, y, 392554116);
               }
            }

            return;
         }

         // Types 10 and 11 skip this whole block and reach the shared path at the end; every other
         // type returns from inside it.
         if(10 != type) {
            if(11 != type) {
               // Every type from 12 up, except 22 handled above, becomes a 1 by 1 game object,
               // while its collision covers the full rotated footprint.
               if(type >= 12) {
                  SceneEntity model;
                  if(animation == -1 && null == loc.transforms) {
                     if(guard >= 3) {
                        throw new IllegalStateException();
                     }

                     model = loc.getModel(type, orientation, heights, centerX, height, centerY, 899044333);
                  } else {
                     model = new DeferredRenderable(scene, id, type, orientation, heightLevel, x, y, animation, loc.animateRandomly, primary);
                  }

                  checks.addGameObject(renderLevel, x, y, height, 1, 1, model, 0, tag, flags);
                  if(-1132822887 * loc.clipType != 0) {
                     if(guard >= 3) {
                        throw new IllegalStateException();
                     }

                     if(null != collision) {
                        if(guard >= 3) {
                           throw new IllegalStateException();
                        }

                        collision.addObjectSized(x, y, width, length, loc.blocksProjectile, -426533286);
                     }
                  }

                  return;
               }

               // Types 0 to 3 are added with addBoundary and, when collision applies, recorded
               // with addWall using type and orientation.
               if(0 == type) {
                  SceneEntity model;
                  build: {
                     if(animation == -1) {
                        if(guard >= 3) {
                           throw new IllegalStateException();
                        }

                        if(loc.transforms == null) {
                           if(guard >= 3) {
                              throw new IllegalStateException();
                           }

                           model = loc.getModel(0, orientation, heights, centerX, height, centerY, 1787002234);
                           break build;
                        }
                     }

                     model = new DeferredRenderable(scene, id, 0, orientation, heightLevel, x, y, animation, loc.animateRandomly, primary);
                  }

                  // Type 0 passes COLOR_TABLE at the orientation as the first mask; types 1 and 3
                  // pass CORNER_BITS instead.
                  checks.addBoundary(renderLevel, x, y, height, model, null, ModelCache.COLOR_TABLE[orientation], 0, tag, flags);
                  if(-1132822887 * loc.clipType != 0) {
                     if(guard >= 3) {
                        throw new IllegalStateException();
                     }

                     if(null != collision) {
                        if(guard >= 3) {
                           throw new IllegalStateException();
                        }

                        collision.addWall(x, y, type, orientation, loc.blocksProjectile, -1544462103);
                     }
                  }

                  return;
               }

               if(type == 1) {
                  if(guard >= 3) {
                     throw new IllegalStateException();
                  }

                  SceneEntity model;
                  build: {
                     if(-1 == animation) {
                        if(guard >= 3) {
                           return;
                        }

                        if(loc.transforms == null) {
                           if(guard >= 3) {
                              return;
                           }

                           model = loc.getModel(1, orientation, heights, centerX, height, centerY, -1452968858);
                           break build;
                        }
                     }

                     model = new DeferredRenderable(scene, id, 1, orientation, heightLevel, x, y, animation, loc.animateRandomly, primary);
                  }

                  checks.addBoundary(renderLevel, x, y, height, model, null, ModelCache.CORNER_BITS[orientation], 0, tag, flags);
                  if(loc.clipType * -1132822887 != 0 && null != collision) {
                     if(guard >= 3) {
                        throw new IllegalStateException();
                     }

                     collision.addWall(x, y, type, orientation, loc.blocksProjectile, -1784883227);
                  }

                  return;
               }

               if(2 == type) {
                  // The second half uses the next orientation, wrapping 3 round to 0, while the
                  // first half is built with orientation + 4.
                  int otherOrientation = orientation + 1 & 3;
                  SceneEntity model;
                  SceneEntity otherModel;
                  build: {
                     if(animation == -1) {
                        if(guard >= 3) {
                           throw new IllegalStateException();
                        }

                        if(loc.transforms == null) {
                           model = loc.getModel(2, orientation + 4, heights, centerX, height, centerY, 2012341219);
                           otherModel = loc.getModel(2, otherOrientation, heights, centerX, height, centerY, 1290392535);
                           break build;
                        }
                     }

                     model = new DeferredRenderable(scene, id, 2, orientation + 4, heightLevel, x, y, animation, loc.animateRandomly, primary);
                     otherModel = new DeferredRenderable(scene, id, 2, otherOrientation, heightLevel, x, y, animation, loc.animateRandomly, secondary);
                  }

                  // Both halves go into one boundary entry, each with its own COLOR_TABLE mask.
                  checks.addBoundary(renderLevel, x, y, height, model, otherModel, ModelCache.COLOR_TABLE[orientation], ModelCache.COLOR_TABLE[otherOrientation], tag, flags);
                  if(0 != -1132822887 * loc.clipType) {
                     if(guard >= 3) {
                        throw new IllegalStateException();
                     }

                     if(null != collision) {
                        collision.addWall(x, y, type, orientation, loc.blocksProjectile, -1231273060);
                     }
                  }

                  return;
               }

               if(3 == type) {
                  if(guard >= 3) {
                     throw new IllegalStateException();
                  }

                  SceneEntity model;
                  build: {
                     if(-1 == animation) {
                        if(guard >= 3) {
                           throw new IllegalStateException();
                        }

                        if(null == loc.transforms) {
                           model = loc.getModel(3, orientation, heights, centerX, height, centerY, 560737223);
                           break build;
                        }
                     }

                     model = new DeferredRenderable(scene, id, 3, orientation, heightLevel, x, y, animation, loc.animateRandomly, primary);
                  }

                  checks.addBoundary(renderLevel, x, y, height, model, null, ModelCache.CORNER_BITS[orientation], 0, tag, flags);
                  if(-1132822887 * loc.clipType != 0 && collision != null) {
                     collision.addWall(x, y, type, orientation, loc.blocksProjectile, -52241843);
                  }

                  return;
               }

               // Type 9 is handled like types 12 and up: a 1 by 1 game object whose collision
               // covers the sized footprint.
               if(type == 9) {
                  if(guard >= 3) {
                     throw new IllegalStateException();
                  }

                  SceneEntity model;
                  build: {
                     if(-1 == animation) {
                        if(guard >= 3) {
                           throw new IllegalStateException();
                        }

                        if(loc.transforms == null) {
                           model = loc.getModel(type, orientation, heights, centerX, height, centerY, -505749164);
                           break build;
                        }
                     }

                     model = new DeferredRenderable(scene, id, type, orientation, heightLevel, x, y, animation, loc.animateRandomly, primary);
                  }

                  checks.addGameObject(renderLevel, x, y, height, 1, 1, model, 0, tag, flags);
                  if(0 != -1132822887 * loc.clipType) {
                     if(guard >= 3) {
                        throw new IllegalStateException();
                     }

                     if(null != collision) {
                        if(guard >= 3) {
                           throw new IllegalStateException();
                        }

                        collision.addObjectSized(x, y, width, length, loc.blocksProjectile, -426533286);
                     }
                  }

                  return;
               }

               // Types 4 to 8 are boundary decorations and never touch collision.
               if(4 == type) {
                  SceneEntity model;
                  if(animation == -1) {
                     if(guard >= 3) {
                        throw new IllegalStateException();
                     }

                     if(loc.transforms == null) {
                        if(guard >= 3) {
                           throw new IllegalStateException();
                        }

                        model = loc.getModel(4, orientation, heights, centerX, height, centerY, 1847306190);
                        CollisionData2.addBoundaryDecoration(checks, renderLevel, x, y, height, model, null, ModelCache.COLOR_TABLE[orientation], 0, 0, 0, tag, flags);
                        return;
                     }
                  }

                  model = new DeferredRenderable(scene, id, 4, orientation, heightLevel, x, y, animation, loc.animateRandomly, primary);
                  CollisionData2.addBoundaryDecoration(checks, renderLevel, x, y, height, model, null, ModelCache.COLOR_TABLE[orientation], 0, 0, 0, tag, flags);
                  return;
               }

               if(5 == type) {
                  if(guard >= 3) {
                     throw new IllegalStateException();
                  }

                  // the decoration is pushed out by the offset of the wall already on this tile
                  int offset = 16;
                  // A tag of 0 means no boundary is on the tile, so the default offset stays.
                  // Otherwise the definition named by the tag's upper bits supplies the offset.
                  long wallTag = checks.getBoundaryTag(renderLevel, x, y);
                  if(0L != wallTag) {
                     if(guard >= 3) {
                        return;
                     }

                     offset = ColourGrid.loadDefinition(Base64Encoder.upperBits(wallTag), 1857525361).decorationOffset * -158186153;
                  }

                  SceneEntity model;
                  build: {
                     if(-1 == animation) {
                        if(guard >= 3) {
                           return;
                        }

                        if(loc.transforms == null) {
                           model = loc.getModel(4, orientation, heights, centerX, height, centerY, -1226047592);
                           break build;
                        }
                     }

                     model = new DeferredRenderable(scene, id, 4, orientation, heightLevel, x, y, animation, loc.animateRandomly, primary);
                  }

                  // The x and y shifts are the per-orientation table entries multiplied by offset.
                  CollisionData2.addBoundaryDecoration(checks, renderLevel, x, y, height, model, null, ModelCache.COLOR_TABLE[orientation], 0, offset * ModelCache.DIRECTION_DX[orientation], ModelCache.SHADOW_TABLE[orientation] * offset, tag, flags);
                  return;
               }

               // Type 6 uses half the wall's decorationOffset, or 8 when there is no wall: a
               // decorationOffset of 16 gives 8.
               if(type == 6) {
                  int offset = 8;
                  long wallTag = checks.getBoundaryTag(renderLevel, x, y);
                  if(wallTag != 0L) {
                     offset = ColourGrid.loadDefinition(Base64Encoder.upperBits(wallTag), -777465895).decorationOffset * -158186153 / 2;
                  }

                  SceneEntity model;
                  build: {
                     if(animation == -1) {
                        if(guard >= 3) {
                           throw new IllegalStateException();
                        }

                        if(loc.transforms == null) {
                           if(guard >= 3) {
                              throw new IllegalStateException();
                           }

                           model = loc.getModel(4, orientation + 4, heights, centerX, height, centerY, 1130706156);
                           break build;
                        }
                     }

                     model = new DeferredRenderable(scene, id, 4, orientation + 4, heightLevel, x, y, animation, loc.animateRandomly, primary);
                  }

                  CollisionData2.addBoundaryDecoration(checks, renderLevel, x, y, height, model, null, 256, orientation, offset * ModelCache.WALL_OFFSET_X[orientation], offset * ModelCache.WALL_OFFSET_Y[orientation], tag, flags);
                  return;
               }

               if(type == 7) {
                  // diagonal is two steps round from orientation: orientation 1 gives 3, and 3
                  // gives 1.
                  int diagonal = 2 + orientation & 3;
                  SceneEntity model;
                  if(-1 == animation) {
                     if(guard >= 3) {
                        throw new IllegalStateException();
                     }

                     if(loc.transforms == null) {
                        if(guard >= 3) {
                           throw new IllegalStateException();
                        }

                        model = loc.getModel(4, 4 + diagonal, heights, centerX, height, centerY, 1728280219);
                        CollisionData2.addBoundaryDecoration(checks, renderLevel, x, y, height, model, null, 256, diagonal, 0, 0, tag, flags);
                        return;
                     }
                  }

                  model = new DeferredRenderable(scene, id, 4, 4 + diagonal, heightLevel, x, y, animation, loc.animateRandomly, primary);
                  CollisionData2.addBoundaryDecoration(checks, renderLevel, x, y, height, model, null, 256, diagonal, 0, 0, tag, flags);
                  return;
               }

               // Type 8 combines type 6's offset with a second model at the diagonal orientation,
               // built with the secondary entity.
               if(8 == type) {
                  int offset = 8;
                  long wallTag = checks.getBoundaryTag(renderLevel, x, y);
                  if(wallTag != 0L) {
                     offset = ColourGrid.loadDefinition(Base64Encoder.upperBits(wallTag), -456557544).decorationOffset * -158186153 / 2;
                  }

                  int diagonal = 2 + orientation & 3;
                  SceneEntity model;
                  SceneEntity otherModel;
                  build: {
                     if(-1 == animation) {
                        if(guard >= 3) {
                           return;
                        }

                        if(loc.transforms == null) {
                           if(guard >= 3) {
                              throw new IllegalStateException();
                           }

                           model = loc.getModel(4, orientation + 4, heights, centerX, height, centerY, -840831365);
                           otherModel = loc.getModel(4, diagonal + 4, heights, centerX, height, centerY, 1682239000);
                           break build;
                        }
                     }

                     model = new DeferredRenderable(scene, id, 4, orientation + 4, heightLevel, x, y, animation, loc.animateRandomly, primary);
                     otherModel = new DeferredRenderable(scene, id, 4, diagonal + 4, heightLevel, x, y, animation, loc.animateRandomly, secondary);
                  }

                  CollisionData2.addBoundaryDecoration(checks, renderLevel, x, y, height, model, otherModel, 256, orientation, offset * ModelCache.WALL_OFFSET_X[orientation], offset * ModelCache.WALL_OFFSET_Y[orientation], tag, flags);
                  return;
               }

               // Only negative types reach this point, and they place nothing.
               return;
            }

            if(guard >= 3) {
               throw new IllegalStateException();
            }
         }

         // types 10 and 11 share the sized game object path
         SceneEntity model;
         build: {
            if(animation == -1) {
               if(guard >= 3) {
                  throw new IllegalStateException();
               }

               if(null == loc.transforms) {
                  if(guard >= 3) {
                     throw new IllegalStateException();
                  }

                  model = loc.getModel(10, orientation, heights, centerX, height, centerY, -1772708568);
                  break build;
               }
            }

            model = new DeferredRenderable(scene, id, 10, orientation, heightLevel, x, y, animation, loc.animateRandomly, primary);
         }

         // Only this shared path checks for a null model before adding it; collision below is
         // still marked when clipType asks for it.
         if(null != model) {
            if(guard >= 3) {
               throw new IllegalStateException();
            }

            int rotation;
            // Type 11 is added with rotation 256 and type 10 with 0.
            if(type == 11) {
               if(guard >= 3) {
                  throw new IllegalStateException();
               }

               rotation = 256;
            } else {
               rotation = 0;
            }

            checks.addGameObject(renderLevel, x, y, height, width, length, model, rotation, tag, flags);
         }

         if(0 != loc.clipType * -1132822887 && null != collision) {
            collision.addObjectSized(x, y, width, length, loc.blocksProjectile, -426533286);
         }

      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "bu.an(" + ')');
      }
   }

   /**
    * Sets the group graphic and each member's graphic without calling onGraphicChanged, using a
    * different member multiplier from setSkin.
    */
   void setSequence(int id) {
      this.graphicId = id * -1793098887;

      for(int index = 0; index < this.players.size(); ++index) {
         ((Actor2)this.players.get(index)).graphic = id * -1088434748;
      }

   }

   /**
    * Same as applySkin: group and member graphic updated, with no onGraphicChanged call.
    */
   void setSkin(int id) {
      this.graphicId = id * -1793098887;

      for(int index = 0; index < this.players.size(); ++index) {
         ((Actor2)this.players.get(index)).graphic = id * -1356414649;
      }

   }

   void applySkin(int id) {
      this.graphicId = id * -1793098887;

      for(int index = 0; index < this.players.size(); ++index) {
         ((Actor2)this.players.get(index)).graphic = id * -1356414649;
      }

   }

   void addPending(Player player) {
      this.players.add(player);
   }

   /**
    * Guarded-signature form of commitPosition, which wraps failures through Mode3.wrapError.
    */
   void flushIndex(int x, int y, short guard) {
      try {
         this.position.unpackWithBase(this.countdown * -1771319689, x, y, -442635421);
         this.countdown = 618501305;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "bu.am(" + ')');
      }
   }

   /**
    * Writes value into position.plane, which changes the level that future members and moves take
    * from the group.
    */
   public static void setCoordX(PlayerList list, int value, int guard) {
      if(list == null) {
         list.setCoordInner(value, value);
      }

      try {
         list.position.plane = value * -1300689383;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "bu.ag(" + ')');
      }
   }

   /**
    * Tests graphicId, not countdown, against -1.
    */
   boolean isIdleAlt() {
      return -1 == 1126224823 * this.graphicId;
   }

   void setPlane(int plane) {
      this.position.plane = plane * -1300689383;
   }

   /**
    * Stores value as the facing and turns every member to it. Members whose pathLength reads 0
    * also get it as startOrientation and have updatePose called; members with a path keep their
    * pose.
    */
   public static void setLastUpdate(PlayerList list, int value) {
      if(list == null) {
         list.loadIndexDefault();
      }

      list.lastUpdate = value * 544027125;

      for(int index = 0; index < list.players.size(); ++index) {
         Player player = (Player)list.players.get(index);
         player.facingAngle = list.lastUpdate * 707875707;
         if(606175875 * player.pathLength == 0) {
            player.startOrientation = -1474882203 * list.lastUpdate;
            player.updatePose(1166993754);
         }
      }

   }

   /**
    * Guarded form of setLastUpdate: guard -1360082974 throws at the first member without a path.
    */
   void setLastUpdateChecked(int value, int guard) {
      try {
         this.lastUpdate = value * 544027125;

         for(int index = 0; index < this.players.size(); ++index) {
            Player player = (Player)this.players.get(index);
            player.facingAngle = this.lastUpdate * 707875707;
            if(606175875 * player.pathLength == 0) {
               if(guard == -1360082974) {
                  throw new IllegalStateException();
               }

               player.startOrientation = -1474882203 * this.lastUpdate;
               player.updatePose(-332827198);
            }
         }
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "bu.ao(" + ')');
      }
   }

   void loadIndex(byte guard) {
      try {
         this.countdown = this.position.packWith(1266738261) * -618501305;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "bu.ap(" + ')');
      }
   }

   /**
    * Packs position like loadIndex but stores the result in graphicId.
    */
   void loadTick(byte guard) {
      try {
         this.graphicId = this.position.packWith(1266738261) * -618501305;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "bu.ap(" + ')');
      }
   }

   /**
    * Writes the packed region kept in countdown; -1 marks the slot active.
    */
   void setCoordInner(int value, int guard) {
      try {
         this.countdown = value * -618501305;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "bu.ag(" + ')');
      }
   }

   /**
    * Variant of setOverheadText. It resets startOrientation instead of the overhead colour,
    * compares client.localPlayerIndex with graphicId, and dispatches the name from getKey rather
    * than getName.
    */
   void setOverhead(String text, int guard) {
      try {
         boolean prefixed = false;
         if(text.charAt(0) == 126) {
            if(guard != -1826635472) {
               throw new IllegalStateException();
            }

            prefixed = true;
         }

         if(prefixed) {
            if(guard != -1826635472) {
               throw new IllegalStateException();
            }

            text = text.substring(1);
         }

         NameKey name = null;

         for(int index = 0; index < this.players.size(); ++index) {
            if(guard != -1826635472) {
               return;
            }

            Player player = (Player)this.players.get(index);
            player.overheadAuto = false;
            player.overheadEffect = 0;
            player.startOrientation = 0;
            player.countdown = -2013399018;
            player.overheadText = text;
            player.overheadTextChanged(-1);
            name = player.username;
         }

         if(null == name) {
            if(guard != -1826635472) {
               return;
            }

            return;
         }

         if(!prefixed) {
            if(client.localPlayerIndex * 1094621461 != this.graphicId * -1224497059) {
               return;
            }

            if(guard != -1826635472) {
               throw new IllegalStateException();
            }
         }

         GameState2.dispatchCommand(2, name.getKey(-1797967383), text, (byte)-5);
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "bu.ar(" + ')');
      }
   }

   /**
    * Wrapped form of setActions, with the same copying.
    */
   void setActionsInner(String[] newActions, int guard) {
      try {
         this.actions = Arrays.copyOf(newActions, newActions.length);

         for(int index = 0; index < this.players.size(); ++index) {
            ((Player)this.players.get(index)).actions = Arrays.copyOf(newActions, newActions.length);
         }

      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "bu.aw(" + ')');
      }
   }

   boolean isIdleInner(int guard) {
      try {
         return -1 == -1771319689 * this.countdown;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "bu.ah(" + ')');
      }
   }

   /**
    * Unguarded form of setLastUpdateChecked.
    */
   void setLastUpdateAll(int value) {
      this.lastUpdate = value * 544027125;

      for(int index = 0; index < this.players.size(); ++index) {
         Player player = (Player)this.players.get(index);
         player.facingAngle = 707875707 * this.lastUpdate;
         if(606175875 * player.pathLength == 0) {
            player.startOrientation = -1474882203 * this.lastUpdate;
            player.updatePose(-33081520);
         }
      }

   }

   void loadIndexDefault() {
      this.countdown = this.position.packWith(1266738261) * -618501305;
   }

   int getPlane(int guard) {
      try {
         return this.position.plane * 1891528233;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "bu.aj(" + ')');
      }
   }

   /**
    * Instance form of resetGroup: owner and members dropped, with no despawn events.
    */
   void clearOwner(int guard) {
      try {
         this.owner = null;
         this.players.clear();
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "bu.al(" + ')');
      }
   }

   /**
    * Builds a player that is not added to the list. It reads startOrientation from countdown and
    * graphic from baseIndex, and locates the player from position.plane and the scene's baseY and
    * worldIndex. When an owner is set, guard must exceed 60.
    */
   Player createPlayerWithOwner(int id, WorldViewImpl scene, byte guard) {
      try {
         Player player = new Player(id);
         if(this.owner != null) {
            if(guard <= 60) {
               throw new IllegalStateException();
            }

            Player.applyOwner(player, this.owner, 991561622);
         }

         player.startOrientation = this.countdown * -1911442835;
         player.graphic = this.baseIndex * 1273770687;
         player.onGraphicChanged(-1);
         player.moveModes[0] = this.moveMode;
         player.plane = this.position.plane * -1026230357;
         player.worldIndex = scene.worldIndex * 591472345;
         player.actions = this.actions;
         player.setLocation(this.position.plane * -37082139 - -793021063 * scene.baseY, this.position.plane * -118146823 - -1567916071 * scene.worldIndex, 350151172);
         return player;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "bu.as(" + ')');
      }
   }

   /**
    * Instance form of applyPlayerStyle with the same guard rule.
    */
   void applySpriteStyle(int id, int slot, int height, int delay, int duration, byte guard) {
      try {
         for(int index = 0; index < this.players.size(); ++index) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }

            Actor2.addHitSplat((Actor2)this.players.get(index), id, slot, height, delay, client.cycle * 939764361, duration, 838758847);
         }

      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "bu.at(" + ')');
      }
   }

   void setOwnerInner(Buffer3 owner, int guard) {
      try {
         this.owner = owner;

         for(int index = 0; index < this.players.size(); ++index) {
            if(guard <= -1701542830) {
               throw new IllegalStateException();
            }

            Player.applyOwner((Player)this.players.get(index), this.owner, -441936769);
         }

      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "bu.aa(" + ')');
      }
   }

   /**
    * Guarded form of applyOverlay; guard must equal 776882298 for a non-empty list.
    */
   void drawPlayerOverlay(int x, int y, int guard) {
      try {
         for(int index = 0; index < this.players.size(); ++index) {
            if(guard != 776882298) {
               throw new IllegalStateException();
            }

            SlotOps.applyMovement((Player)this.players.get(index), x, y, 985554039);
         }

      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "bu.ai(" + ')');
      }
   }

   public static boolean isUnsetStatic(PlayerList list) {
      return -1 == list.countdown * -1771319689;
   }

   /**
    * Static walk-or-place pass like moveAllPlayers; its condition reads the fields through its own
    * multipliers.
    */
   public static void refreshPlayerPositions(PlayerList list, Events mode) {
      if(list == null) {
         list.loadDefaults();
      }

      for(int index = 0; index < list.players.size(); ++index) {
         Player player = (Player)list.players.get(index);
         WorldViewImpl scene = player.getSceneData(1189044544);
         int localX = list.position.x * -37082139 - -793021063 * scene.baseX;
         int localY = list.position.y * -17059674 - 1223350870 * scene.baseY;
         Events chosen = mode;
         if(scene.worldIndex * 1326880253 == -1 && (client.currentWorldId * 1160609613 == list.worldId * 314377741) && (SceneComparator.modeType == ModeType2.NONE) && (player.x * -2041473481 < -1291382886 || player.y * -1432244277 < -859563554 || player.x * -186307605 >= 11776 || player.y * 502098815 >= 11776)) {
            chosen = Events.MODE_NEG_ONE;
         }

         player.plane = list.position.plane * -1026230357;
         if(chosen == Events.MODE_NEG_ONE) {
            player.setLocation(localX, localY, 1361926799);
         } else {
            player.walkTo(scene, localX, localY, chosen, (byte)70);
         }
      }

   }

   /**
    * Builds a PUBLIC_CHAT packet from these parts in order: a size placeholder, the type byte,
    * colour and effect codes taken from optional text prefixes, optional pattern bytes, the
    * remaining text in CP1252, one extra byte for a single type, and finally the size. guard must
    * be -1088032740, or several prefix branches and the pattern and extra-byte writes throw.
    */
   public static PooledBuffer buildPlayerPacket(int type, String text, CameraState2 camera, int extra, int guard) {
      try {
         PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.PUBLIC_CHAT, client.packetWriter.callback, -1431351046);
         // Placeholder byte for the size. start is recorded after it, so the size counts from the
         // type byte onward.
         packet.buffer.putByte(0, -809354297);
         int start = packet.buffer.position * -602712499;
         packet.buffer.putByte(type, -935215737);
         String lower = text.toLowerCase();
         int colorCode = 0;
         byte[] pattern = null;
         // Prefixes are matched on the lowercased text and stripped from the original-case text by
         // length. The first match wins, and no match leaves colour 0.
         if(lower.startsWith(LoginConstants.colorPrefix0)) {
            if(guard != -1088032740) {
               throw new IllegalStateException();
            }

            colorCode = 0;
            text = text.substring(LoginConstants.colorPrefix0.length());
         } else if(lower.startsWith(LoginConstants.colorPrefix1)) {
            colorCode = 1;
            text = text.substring(LoginConstants.colorPrefix1.length());
         } else if(lower.startsWith(LoginConstants.colorPrefix2)) {
            if(guard != -1088032740) {
               throw new IllegalStateException();
            }

            colorCode = 2;
            text = text.substring(LoginConstants.colorPrefix2.length());
         } else if(lower.startsWith(LoginConstants.colorPrefix3)) {
            if(guard != -1088032740) {
               throw new IllegalStateException();
            }

            colorCode = 3;
            text = text.substring(LoginConstants.colorPrefix3.length());
         } else if(lower.startsWith(LoginConstants.colorPrefix4)) {
            if(guard != -1088032740) {
               throw new IllegalStateException();
            }

            colorCode = 4;
            text = text.substring(LoginConstants.colorPrefix4.length());
         } else if(lower.startsWith(LoginConstants.colorPrefix5)) {
            colorCode = 5;
            text = text.substring(LoginConstants.colorPrefix5.length());
         } else if(lower.startsWith(LoginConstants.colorPrefix6)) {
            colorCode = 6;
            text = text.substring(LoginConstants.colorPrefix6.length());
         } else if(lower.startsWith(LoginConstants.colorPrefix7)) {
            colorCode = 7;
            text = text.substring(LoginConstants.colorPrefix7.length());
         } else if(lower.startsWith(LoginConstants.colorPrefix8)) {
            if(guard != -1088032740) {
               throw new IllegalStateException();
            }

            colorCode = 8;
            text = text.substring(LoginConstants.colorPrefix8.length());
         } else if(lower.startsWith(LoginConstants.colorPrefix9)) {
            if(guard != -1088032740) {
               throw new IllegalStateException();
            }

            colorCode = 9;
            text = text.substring(LoginConstants.colorPrefix9.length());
         } else if(lower.startsWith(LoginConstants.colorPrefix10)) {
            if(guard != -1088032740) {
               throw new IllegalStateException();
            }

            colorCode = 10;
            text = text.substring(LoginConstants.colorPrefix10.length());
         } else if(lower.startsWith(LoginConstants.colorPrefix11)) {
            colorCode = 11;
            text = text.substring(LoginConstants.colorPrefix11.length());
         } else if(lower.startsWith(LoginConstants.colorPrefix12)) {
            if(guard != -1088032740) {
               throw new IllegalStateException();
            }

            colorCode = 12;
            text = text.substring(LoginConstants.colorPrefix12.length());
         } else if(lower.startsWith(LoginConstants.patternPrefix)) {
            if(guard != -1088032740) {
               throw new IllegalStateException();
            }

            // decodeHexString reads the lowercased message. When it returns null, the prefix stays
            // in the text and colour stays 0.
            pattern = ChatMessage.decodeHexString(lower, 424133515);
            if(pattern != null) {
               // Pattern codes sit above the thirteen plain colours 0 to 12: a 3-byte pattern
               // gives colour 15.
               colorCode = pattern.length + 12;
               // Removes the prefix plus pattern.length + 1 further characters from the text.
               text = text.substring(LoginConstants.patternPrefix.length() + pattern.length + 1);
            }
         }

         // Effect prefixes are checked after the colour prefix is removed, so a colour prefix has
         // to come first; no match leaves effect 0.
         String lowerRest = text.toLowerCase();
         int effectCode = 0;
         if(lowerRest.startsWith(LoginConstants.effectPrefix1)) {
            if(guard != -1088032740) {
               throw new IllegalStateException();
            }

            effectCode = 1;
            text = text.substring(LoginConstants.effectPrefix1.length());
         } else if(lowerRest.startsWith(LoginConstants.effectPrefix2)) {
            if(guard != -1088032740) {
               throw new IllegalStateException();
            }

            effectCode = 2;
            text = text.substring(LoginConstants.effectPrefix2.length());
         } else if(lowerRest.startsWith(LoginConstants.effectPrefix3)) {
            effectCode = 3;
            text = text.substring(LoginConstants.effectPrefix3.length());
         } else if(lowerRest.startsWith(LoginConstants.effectPrefix4)) {
            effectCode = 4;
            text = text.substring(LoginConstants.effectPrefix4.length());
         } else if(lowerRest.startsWith(LoginConstants.effectPrefix5)) {
            if(guard != -1088032740) {
               throw new IllegalStateException();
            }

            effectCode = 5;
            text = text.substring(LoginConstants.effectPrefix5.length());
         }

         packet.buffer.putByte(colorCode, -2052983174);
         packet.buffer.putByte(effectCode, -1556810537);
         // Pattern bytes follow the two codes only when a pattern was decoded.
         if(null != pattern) {
            if(guard != -1088032740) {
               throw new IllegalStateException();
            }

            for(int index = 0; index < pattern.length; ++index) {
               if(guard != -1088032740) {
                  throw new IllegalStateException();
               }

               packet.buffer.putByte(pattern[index], -1773724870);
            }
         }

         AudioBuffer.writeCp1252String(packet.buffer, text, 2181219);
         // The extra byte is written only when type equals the rank of Priority.THREE.
         if(type == Priority.THREE.getRank(622334417)) {
            if(guard != -1088032740) {
               throw new IllegalStateException();
            }

            packet.buffer.putByte(extra, -1221808134);
         }

         // writes the payload length now that the message is complete
         packet.buffer.putByteChecked2(packet.buffer.position * -602712499 - start, -1633012234);
         return packet;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "bu.al(" + ')');
      }
   }

   /**
    * index must lie within ViewportMouse.entityTags. An out-of-range index throws, and the exception is
    * rethrown wrapped.
    */
   public static int getPlayerLevel(int index, int guard) {
      try {
         return Base64Encoder.upperBits(ViewportMouse.entityTags[index]);
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "bu.as(" + ')');
      }
   }

   /**
    * Static builder like createPlayer that returns a player not added to the list. Owner,
    * orientation, graphic, move mode, plane, world index, actions and location come from list and
    * scene, each read through its own multiplier.
    */
   public static Player createPlayerFromSpawn(PlayerList list, int id, WorldViewImpl scene) {
      if(list == null) {
         list.createDefaultPlayer(id, scene);
      }

      Player player = new Player(id);
      if(list.owner != null) {
         Player.applyOwner(player, list.owner, 568936769);
      }

      player.startOrientation = list.baseIndex * -1911442835;
      player.graphic = 1273770687 * list.graphicId;
      player.moveModes[0] = list.moveMode;
      player.plane = 1928896197 * list.position.plane;
      player.worldIndex = scene.worldIndex * -1009129765;
      player.actions = list.actions;
      player.setLocation(list.position.x * -835837201 - -793021063 * scene.baseX, 1155790450 * list.position.y - -1567916071 * scene.baseY, -107644552);
      return player;
   }
}
