/*
 * Defines a fixed set of instances, each holding one encoded id, and static helpers that compare a
 * candidate against those ids. handleDebugCommand parses a typed command, changes client settings
 * or posts feedback through GameState2.dispatchCommand, and then queues the text as a packet on
 * client.packetWriter. The other helpers store a sound volume and save preferences, report a
 * buffer's array length, and attach the shared mouse handler to an AWT component.
 */
package unnamed;

import java.awt.Component;
import java.util.ArrayList;

public class DebugCommands implements Codeable {
   // stored multiplied by an encoding constant; read back with * 803457887
   public final int value;
   /**
    * The constants pass ids 0 to 22, each once, in no particular order. The helpers below compare
    * only against EMPTY, THREE, NINE and TWENTY_TWO.
    */
   public static final DebugCommands EMPTY = new DebugCommands(0, 0);
   public static final DebugCommands TEN = new DebugCommands(10, 2);
   public static final DebugCommands FOUR = new DebugCommands(4, 1);
   public static final DebugCommands FIVE = new DebugCommands(5, 1);
   public static final DebugCommands SIX = new DebugCommands(6, 1);
   static final DebugCommands SIXTEEN = new DebugCommands(16, 2);
   public static final DebugCommands SEVEN = new DebugCommands(7, 1);
   public static final DebugCommands TWO = new DebugCommands(2, 0);
   static final DebugCommands THIRTEEN = new DebugCommands(13, 2);
   public static final DebugCommands NINE = new DebugCommands(9, 2);
   static final DebugCommands FOURTEEN = new DebugCommands(14, 2);
   static final DebugCommands TWELVE = new DebugCommands(12, 2);
   public static final DebugCommands ELEVEN = new DebugCommands(11, 2);
   static final DebugCommands EIGHTEEN = new DebugCommands(18, 2);
   static final DebugCommands NINETEEN = new DebugCommands(19, 2);
   static final DebugCommands TWENTY = new DebugCommands(20, 2);
   static final DebugCommands TWENTY_ONE = new DebugCommands(21, 2);
   public static final DebugCommands THREE = new DebugCommands(3, 0);
   static final DebugCommands TWENTY_TWO = new DebugCommands(22, 3);
   static final DebugCommands FIFTEEN = new DebugCommands(15, 2);
   public static final DebugCommands EIGHT = new DebugCommands(8, 1);
   static final DebugCommands ONE = new DebugCommands(1, 0);
   static final DebugCommands SEVENTEEN = new DebugCommands(17, 2);

   /**
    * Returns the same product as getValue, getCount, getScale and getIndex. A RuntimeException is
    * rethrown through Mode3.wrapError.
    */
   @Override
   public int getCode(int key) {
      try {
         return this.value * 803457887;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "oj.ab(" + ')');
      }
   }

   public int getValue() {
      return this.value * 803457887;
   }

   DebugCommands(int id, int group) {
      this.value = id * 1483296927;
   }

   public int getCount() {
      return this.value * 803457887;
   }

   /**
    * True when candidate lies from EMPTY's decoded id through THREE's, inclusive, or equals
    * NINE's. && binds tighter than ||, so the NINE test stands alone. isInRangeA, C and D are
    * identical.
    */
   public static boolean isInRangeE(int candidate) {
      return candidate >= EMPTY.value * 803457887 && candidate <= THREE.value * 803457887 || NINE.value * 803457887 == candidate;
   }

   /**
    * A null preferences argument throws NullPointerException from the call in the check. The
    * volume is stored scaled by a constant, and ClientPreferences.saveToFile follows every change.
    */
   public static void setPriority(ClientPreferences preferences, int volume) {
      if(null == preferences) {
         preferences.isAreaEnabled();
      }

      preferences.soundEffectVolume = 25140519 * volume;
      ClientPreferences.saveToFile();
   }

   /**
    * True only for TWENTY_TWO's decoded id, the constant built from the largest id, 22.
    * isTerminalKind and isLastKind perform the same test.
    */
   public static boolean isTerminalKindAlt(int candidate) {
      return TWENTY_TWO.value * 803457887 == candidate;
   }

   public static boolean isTerminalKind(int candidate) {
      return TWENTY_TWO.value * 803457887 == candidate;
   }

   public static boolean isLastKind(int candidate) {
      return TWENTY_TWO.value * 803457887 == candidate;
   }

   public int getScale() {
      return this.value * 803457887;
   }

   public int getIndex() {
      return this.value * 803457887;
   }

   /**
    * A null block throws NullPointerException through the readInt call. Otherwise returns the
    * backing array's full length, whatever any read position is.
    */
   public static int getBufferLength(Buffer3 block) {
      if(null == block) {
         block.readInt();
      }

      return block.data.length;
   }

   /**
    * Registers the one shared MouseInputHandler for mouse, motion and focus events. AWT keeps
    * duplicate registrations, so calling twice delivers each event twice.
    */
   static void addInputListeners(Component component, int flags) {
      try {
         component.addMouseListener(MouseInputHandler.sharedInstance);
         component.addMouseMotionListener(MouseInputHandler.sharedInstance);
         component.addFocusListener(MouseInputHandler.sharedInstance);
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "oj.al(" + ')');
      }
   }

   public static boolean isInRangeA(int candidate) {
      return candidate >= EMPTY.value * 803457887 && candidate <= THREE.value * 803457887 || NINE.value * 803457887 == candidate;
   }

   /**
    * Same test as isInRangeE, except that the lower bound multiplies EMPTY.value by a different
    * constant.
    */
   public static boolean isInRangeB(int candidate) {
      return candidate >= EMPTY.value * -911486235 && candidate <= THREE.value * 803457887 || NINE.value * 803457887 == candidate;
   }

   public static boolean isInRangeC(int candidate) {
      return candidate >= EMPTY.value * 803457887 && candidate <= THREE.value * 803457887 || NINE.value * 803457887 == candidate;
   }

   public static boolean isInRangeD(int candidate) {
      return candidate >= EMPTY.value * 803457887 && candidate <= THREE.value * 803457887 || NINE.value * 803457887 == candidate;
   }

   /**
    * Each command check is a separate if, so matching goes on after a hit. Comparisons ignore
    * case, except the startsWith prefixes. With guard 1 or below, a matched command returns early
    * or throws IllegalStateException, except getdrawdistance and clientdrop, which never check the
    * guard.
    */
   static final void handleDebugCommand(String command, byte guard) {
      try {
         if(command.equalsIgnoreCase("toggleroof")) {
            if(guard <= 1) {
               return;
            }

            // Reads the flag, stores its negation through setSoundEnabledOf, then reads it again
            // to pick the message, so the message matches the stored state.
            ClientPreferences preferences = FriendManager.cachedSender;
            boolean hideRoofs;
            if(!FriendManager.cachedSender.isSoundEnabledChecked(1175284111)) {
               if(guard <= 1) {
                  throw new IllegalStateException();
               }

               hideRoofs = true;
            } else {
               hideRoofs = false;
            }

            ClientPreferences.setSoundEnabledOf(preferences, hideRoofs, -1748187428);
            if(FriendManager.cachedSender.isSoundEnabledChecked(1466605698)) {
               GameState2.dispatchCommand(99, "", "Roofs are now all hidden", (byte) -71);
            } else {
               GameState2.dispatchCommand(99, "", "Roofs will only be removed selectively", (byte) 56);
            }
         }

         boolean enabled;
         // "zbuf 1" gives substring "1" and turns the flag on, and any other parsed value turns it
         // off. A bare "zbuf" has four characters, so substring(5) throws
         // StringIndexOutOfBoundsException, which the outer catch wraps.
         if(command.startsWith("zbuf")) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }

            if(HttpResponse.parseInt(command.substring(5).trim(), -1604678999) == 1) {
               if(guard <= 1) {
                  throw new IllegalStateException();
               }

               enabled = true;
            } else {
               enabled = false;
            }

            boolean useZBuffer = enabled;
            GameApplet.setPausedAndUpdate(ClientHolder2.instance, useZBuffer, -1013939130);
            Rasterizer.setAccelerationC(useZBuffer);
         }

         if(command.equalsIgnoreCase("z")) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }

            boolean showZ;
            if(!client.showZ) {
               if(guard <= 1) {
                  throw new IllegalStateException();
               }

               showZ = true;
            } else {
               showZ = false;
            }

            client.showZ = showZ;
         }

         // fpson and fpsoff below call setMutedRaw with a fixed true or false instead of toggling.
         if(command.equalsIgnoreCase("displayfps")) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }

            FriendManager.cachedSender.toggleMuted(-2127736767);
         }

         String[] parts;
         if(command.equalsIgnoreCase("renderself")) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }

            boolean renderSelf;
            if(!client.renderSelf) {
               if(guard <= 1) {
                  throw new IllegalStateException();
               }

               renderSelf = true;
            } else {
               renderSelf = false;
            }

            client.renderSelf = renderSelf;
         }

         if(command.equalsIgnoreCase("mouseovertext")) {
            if(guard <= 1) {
               return;
            }

            boolean showText = !client.mouseOverText;
            if(showText) {
               client.mouseOverText = true;
            } else {
               client.mouseOverText = false;
            }
         }

         // Splits on single spaces: "setdrawdistance 25" passes 25 on. Two spaces leave parts[1]
         // empty, which fails to parse and posts the format message. No argument makes parts[1]
         // throw ArrayIndexOutOfBoundsException, which only the outer catch handles.
         if(command.startsWith("setdrawdistance")) {
            if(guard <= 1) {
               return;
            }

            parts = command.split(" ");

            try {
               int distance = Integer.parseInt(parts[1]);
               ClientPreferences.setVoiceVolumeChecked(FriendManager.cachedSender, distance, 432641517);
            } catch (NumberFormatException e) {
               GameState2.dispatchCommand(99, "", String.format("Error setting draw distance. setdrawdistance should be in the format \"::setdrawdistance X\" where X is a valid number. Value provided: %s", new Object[]{parts[1]}), (byte) -17);
            }
         }

         // The parsed number indexes SyncState.values(). A number outside that array throws
         // ArrayIndexOutOfBoundsException, which the NumberFormatException catch does not handle.
         if(command.startsWith("settilerendermode")) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }

            parts = command.split(" ");

            try {
               int mode = Integer.parseInt(parts[1]);
               CollisionData2.setTileRenderMode(AsyncLoader.scene.scene, SyncState.values()[mode]);
            } catch (NumberFormatException e) {
               GameState2.dispatchCommand(99, "", String.format("Error setting tile render mode. settilerendermode should be in the format \"::settilerendermode X\" where X is a valid number from 0-1. 0=camera 1=target Value provided: %s", new Object[]{parts[1]}), (byte) 52);
            }
         }

         if(command.equalsIgnoreCase("getdrawdistance")) {
            GameState2.dispatchCommand(99, "", String.format("%d", new Object[]{Integer.valueOf(FriendManager.cachedSender.getVoiceVolumeChecked(1661295329))}), (byte) -28);
         }

         // This block needs the decoded playerRights to be at least 2. When that holds, a guard of
         // 1 or below throws IllegalStateException for every command, matched or not.
         if(client.playerRights * -834774859 >= 2) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }

            if(command.equalsIgnoreCase("errortest")) {
               throw new RuntimeException();
            }

            if(command.equalsIgnoreCase("showcoord")) {
               if(guard <= 1) {
                  throw new IllegalStateException();
               }

               WorldMap sink = MathTables.cachedSink;
               if(!MathTables.cachedSink.showCoord) {
                  if(guard <= 1) {
                     throw new IllegalStateException();
                  }

                  enabled = true;
               } else {
                  enabled = false;
               }

               sink.showCoord = enabled;
            }

            if(command.equalsIgnoreCase("fpson")) {
               if(guard <= 1) {
                  throw new IllegalStateException();
               }

               FriendManager.cachedSender.setMutedRaw(true, (byte) 106);
            }

            if(command.equalsIgnoreCase("fpsoff")) {
               if(guard <= 1) {
                  throw new IllegalStateException();
               }

               FriendManager.cachedSender.setMutedRaw(false, (byte) 122);
            }

            if(command.equalsIgnoreCase("gc")) {
               if(guard <= 1) {
                  return;
               }

               System.gc();
            }

            // clientdrop is a separate if, so the else-if chain below is still checked, and only
            // its first matching branch runs.
            if(command.equalsIgnoreCase("clientdrop")) {
               ClientContext.drop(-1085444117);
            }

            if(command.equalsIgnoreCase("clientreload")) {
               if(guard <= 1) {
                  throw new IllegalStateException();
               }

               WindowScheduler.resetClientState((byte) 0);
            } else if(command.equalsIgnoreCase("sfx8bit")) {
               if(guard <= 1) {
                  throw new IllegalStateException();
               }

               FriendManager.cachedSender.setSoundsEnabled(true, (byte) -65);
            } else if(command.equalsIgnoreCase("sfx16bit")) {
               if(guard <= 1) {
                  return;
               }

               FriendManager.cachedSender.setSoundsEnabled(false, (byte) -97);
            } else if(command.startsWith("playsong ")) {
               if(guard <= 1) {
                  throw new IllegalStateException();
               }

               String songName = command.substring("playsong ".length());

               try {
                  if(FriendManager.cachedSender.getMusicVolumeChecked(1717475958) == 0) {
                     if(guard <= 1) {
                        throw new IllegalStateException();
                     }

                     MusicPlayer.beginSelection(0, 0);
                  } else {
                     int volume = FriendManager.cachedSender.getMusicVolumeChecked(-395695606);
                     MusicPlayer.beginSelection(0, 0);
                     ArrayList requests = new ArrayList();
                     requests.add(new JingleRequest(Mode.activeQueue, songName, "", volume, false));
                     ImageDecoder.buildRenderLayers(requests, 0, 0, 0, 100, false, -1379003321);
                  }
               } catch (Exception e) {
                  GameState2.dispatchCommand(99, "", "Can\'t play the midi named " + songName, (byte) -13);
               }
            } else if(command.equalsIgnoreCase("stopsong")) {
               if(guard <= 1) {
                  throw new IllegalStateException();
               }

               MusicPlayer.beginSelection(0, 0);
            }
         }

         // every command is also forwarded to the server
         PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.CHAT, client.packetWriter.callback, 2073026729);
         // Branches that return early, such as toggleroof or gc with guard 1 or below, never get
         // here, so nothing is sent for them. The first byte written is command.length() + 1,
         // ahead of the string.
         packet.buffer.putByte(command.length() + 1, -1047327457);
         packet.buffer.putCString(command, (byte) -52);
         client.packetWriter.queueMessage(packet, (byte) -73);
      } catch (RuntimeException e) {
         // Failures from any branch or from packet building are rethrown through Mode3.wrapError
         // with this method's tag.
         throw Mode3.wrapError(e, "oj.im(" + ')');
      }
   }
}
