/*
 * Runs a range of script opcodes (3100 to 3189) against shared script stacks and also holds three
 * static helpers: a string-and-int packet sender, a four-way choice between option objects, and a
 * range delete on a ValueArray. Each opcode branch in executeOpcode pops its arguments from
 * ScriptState.intStack or ScriptState.stringStack and then changes a client setting, queues an
 * outgoing packet or pushes a result. The stack positions live in other classes:
 * WorldMapElement.updateCounter for ints and SecureRandomProvider.stringStackPointer for strings.
 * Every branch has to consume and produce exactly the values its scripts expect, or the next
 * instruction reads the wrong slot. Packets follow one order: obtain a PooledBuffer from
 * CollisionMap2.obtainRenderer, write every field into it, then hand it to
 * client.packetWriter.queueMessage.
 */
package unnamed;

public class ScriptHandler {

   int hashSeed = -1969506927;
   ScriptDefinition state;
   int[] intStack;
   Object[] objectStack;

    /**
     * Builds and queues a single stringAndIntCommand packet. The fields go in this order: a
     * one-byte length, the text as a C string, then value as one byte. Nothing is returned, and
     * the pad argument is only passed through as written.
     */
    static final void sendStringAndInt(String text, int value, byte pad) {
      try {
         // The packet is tied to the writer's callback. It must be filled completely before
         // queueMessage, because nothing else in the method touches it afterwards.
         PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.stringAndIntCommand, client.packetWriter.callback, -1494670866);
         // The length byte is the encoded text length plus one. If getEncodedLength reports 3, the
         // byte written is 4.
         packet.buffer.putByte(Buffer3.getEncodedLength(text) + 1, -1759366645);
         packet.buffer.putCString(text, (byte)-13);
         packet.buffer.putByteReversed(value, -31011554);
         // Queuing comes last, so a failure in any put call above leaves no half-written packet in
         // the queue.
         client.packetWriter.queueMessage(packet, (byte)-105);
      } catch (RuntimeException e) {
         // Any RuntimeException, including one from the writer, is wrapped with a tag naming this
         // method and rethrown, so callers see the wrapped form.
         throw Mode3.wrapError(e, "bc.av(" + ')');
      }
   }

    static final int stackLimit = 25;

    /**
     * Maps the two flags to one of four shared Frame3 objects. Both true gives optionsRadio6, only
     * first gives taskCache, only second gives optionsRadio4, and neither gives optionsRadio. It
     * returns a reference to the static field, not a new object.
     */
    static Frame3 selectMode(boolean first, boolean second, byte guard) {
      try {
         Frame3 result;
         if(first) {
            if(second) {
               result = ModelPicker.optionsRadio6;
            } else {
               result = AddRequestTask.taskCache;
            }
         } else if(second) {
            // guard is checked only when second is true and first is false. For example,
            // selectMode(false, true, 0) throws here and reaches the caller wrapped, while
            // selectMode(true, true, 0) returns normally.
            if(guard <= 0) {
               throw new IllegalStateException();
            }

            result = ActionC.optionsRadio4;
         } else {
            result = ScriptState.optionsRadio;
         }

         return result;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "bc.ac(" + ')');
      }
   }

   ScriptHandler() {
   }

   public static final int retryLimit = 10;

   // Returns 1 when the opcode was handled here, 2 otherwise.
   static int executeOpcode(int opcodeID, ScriptDefinition state, boolean isBusy, int guard) {
      try {
         if(3100 == opcodeID) {
            if(guard != 985948739) {
               throw new IllegalStateException();
            } else {
               // 3100 pops one string and passes it to GameState2.dispatchCommand as the third
               // argument. The int stack is not touched.
               GameState2.dispatchCommand(0, "", (String)ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= -1011261633) * -1950216001], (byte)17);
               return 1;
            }
         } else if(3101 == opcodeID) {
            if(guard != 985948739) {
               throw new IllegalStateException();
            } else {
               // 3101 moves the int counter back over two slots and reads the entry at the new
               // index and the one above it. The value pushed first becomes the first coordinate
               // given to SlotOps.applyMovement for the local player.
               WorldMapElement.updateCounter -= -572310786;
               SlotOps.applyMovement(Constants.localPlayer, ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter], ScriptState.intStack[WorldMapElement.updateCounter * -1396170113 + 1], 14707856);
               return 1;
            }
         } else if(opcodeID == 3103) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               // When lockedFlag is set, 3103 leaves requestFlag alone but still reports the
               // opcode as handled. It pops nothing.
               if(! ScriptState.lockedFlag) {
                  if (guard != 985948739) {
                     throw new IllegalStateException();
                  }

                  ScriptState.requestFlag = true;
               }

               return 1;
            }
         } else if(3104 == opcodeID) {
            // 3104 pops one string. The value sent stays 0 unless TextNumberUtil.isDecimalText
            // accepts the text, and only then is the text parsed.
            String text = (String)ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= -1011261633) * -1950216001];
            int value = 0;
            if (TextNumberUtil.isDecimalText(text)) {
               value = HttpResponse.parseInt(text, 538062239);
            }

            PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.scriptCommand3104, client.packetWriter.callback, 754209172);
            // The parsed or default value is written with putIntStaticB, then the packet is
            // queued.
            Buffer3.putIntStaticB(packet.buffer, value, (byte)76);
            client.packetWriter.queueMessage(packet, (byte)-15);
            return 1;
         } else if(3105 == opcodeID) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               String text = (String)ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= -1011261633) * -1950216001];
               PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.scriptCommand3105, client.packetWriter.callback, 1584999416);
               // The length byte here is the char count plus one. A 4-character string gives 5.
               packet.buffer.putByte(text.length() + 1, -1508658654);
               packet.buffer.putCString(text, (byte)-71);
               client.packetWriter.queueMessage(packet, (byte)-21);
               return 1;
            }
         } else if(3106 == opcodeID) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               // 3106 has the same shape as 3105 but uses the scriptCommand3106 packet type.
               String text = (String)ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= -1011261633) * -1950216001];
               PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.scriptCommand3106, client.packetWriter.callback, 698247253);
               packet.buffer.putByte(text.length() + 1, -686423453);
               packet.buffer.putCString(text, (byte)-80);
               client.packetWriter.queueMessage(packet, (byte)-103);
               return 1;
            }
         } else if(3107 == opcodeID) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               // 3107 pops one int and one string, each from its own stack, and passes them to
               // ActionUtils.applyPlayerAction in that argument order.
               ActionUtils.applyPlayerAction(ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113], (String)ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= -1011261633) * -1950216001], (short)3001);
               return 1;
            }
         } else if(opcodeID == 3108) {
            // 3108 pops three ints. Reading upward from the new index they are x, y and a key, so
            // a script pushes x first and the key last. The key is resolved through
            // PairNode.sharedTable.getGroup before setupScene receives it.
            WorldMapElement.updateCounter -= -858466179;
            int x = ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter];
            int y = ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter + 1];
            int key = ScriptState.intStack[2 + WorldMapElement.updateCounter * -1396170113];
            ArrayAccess.setupScene(PairNode.sharedTable.getGroup(key, 2080120815), x, y, 462586014);
            return 1;
         } else if(opcodeID == 3109) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               // 3109 pops x and y the same way 3101 does. The scene target is chosen from isBusy
               // below instead of being looked up by key as in 3108.
               WorldMapElement.updateCounter -= -572310786;
               int x = ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter];
               int y = ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter + 1];
               Actor3 selected;
               // isBusy picks lastItem over activeWidget. The same choice is repeated in 3140, so
               // both opcodes must agree on which actor a busy script refers to.
               if(isBusy) {
                  if(guard != 985948739) {
                     throw new IllegalStateException();
                  }

                  selected = ElementType2.lastItem;
               } else {
                  selected = ScriptState.activeWidget;
               }

               Actor3 actor = selected;
               ArrayAccess.setupScene(actor, x, y, 462586014);
               return 1;
            }
         } else if(3110 == opcodeID) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               boolean enabled;
               // 3110 pops one int. Only exactly 1 turns ArchiveCache.ready on; 0, 2 or -1 all
               // turn it off. The same "equals 1" test decides every boolean opcode below.
               if(ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113] == 1) {
                  if(guard != 985948739) {
                     throw new IllegalStateException();
                  }

                  enabled = true;
               } else {
                  enabled = false;
               }

               ArchiveCache.ready = enabled;
               return 1;
            }
         } else if(opcodeID == 3111) {
            int[] stack = ScriptState.intStack;
            // This is the push pattern. The counter is moved up one slot and the result is stored
            // just below the new position, so 3111 leaves one new int on top without popping
            // anything.
            int index = (WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1;
            int result;
            // The sound setting is exposed to scripts as 1 for true and 0 for false.
            if(FriendManager.cachedSender.isSoundEnabledChecked(1346019914)) {
               if (guard != 985948739) {
                  throw new IllegalStateException();
               }

               result = 1;
            } else {
               result = 0;
            }

            stack[index] = result;
            return 1;
         } else if(opcodeID == 3112) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               // 3112 pops one int and writes the sound setting through
               // ClientPreferences.setSoundEnabledOf on the shared cachedSender. 3111 reads the
               // same setting back.
               ClientPreferences preferences = FriendManager.cachedSender;
               boolean enabled;
               if(ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113] == 1) {
                  if (guard != 985948739) {
                     throw new IllegalStateException();
                  }

                  enabled = true;
               } else {
                  enabled = false;
               }

               ClientPreferences.setSoundEnabledOf(preferences, enabled, -1748187428);
               return 1;
            }
         } else if(opcodeID == 3113) {
            // 3113 pops the URL string first and then an int. The int's "equals 1" result becomes
            // openUrl2's second argument, and the third argument is always false.
            String url = (String)ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= -1011261633) * -1950216001];
            boolean flag;
            if(ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113] == 1) {
               if (guard != 985948739) {
                  throw new IllegalStateException();
               }

               flag = true;
            } else {
               flag = false;
            }

            boolean enabled = flag;
            TextNumberUtil.openUrl2(url, enabled, false, (byte)24);
            return 1;
         } else if(3115 == opcodeID) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               // 3115 pops one int and writes it into the packet with putShortStaticAlt before
               // queuing.
               int value = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
               PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.scriptCommand3115, client.packetWriter.callback, -1648682175);
               Buffer3.putShortStaticAlt(packet.buffer, value, -1110055106);
               client.packetWriter.queueMessage(packet, (byte)-65);
               return 1;
            }
         } else if(3116 == opcodeID) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               int value = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
               // 3116 moves the string pointer back over two slots. first is the deeper entry
               // (pushed earlier) and second is the one above it, and the int was already popped
               // just before.
               String first = (String)ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= -2022523266) * -1950216001];
               String second = (String)ScriptState.stringStack[1 + SecureRandomProvider.stringStackPointer * -1950216001];
               // A string longer than 500 chars drops the request and still returns 1. The three
               // popped values are not restored, so the stacks stay consumed.
               if(first.length() > 500) {
                  if (guard != 985948739) {
                     throw new IllegalStateException();
                  }

                  return 1;
               } else if(second.length() > 500) {
                  if (guard != 985948739) {
                     throw new IllegalStateException();
                  }

                  return 1;
               } else {
                  PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.scriptCommand3116, client.packetWriter.callback, -176524990);
                  // The short written here is 1 plus both encoded lengths. For lengths 3 and 5 it
                  // is 9. It is followed by value via putByteOffsetStatic and then the two C
                  // strings in pop order.
                  Buffer3.putShortStaticAlt(packet.buffer, 1 + Buffer3.getEncodedLength(first) + Buffer3.getEncodedLength(second), -729079043);
                  Buffer3.putByteOffsetStatic(packet.buffer, value, (byte)-86);
                  packet.buffer.putCString(first, (byte)-116);
                  packet.buffer.putCString(second, (byte)-34);
                  client.packetWriter.queueMessage(packet, (byte)-101);
                  return 1;
               }
            }
         } else if(3117 == opcodeID) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               // 3117 pops one int and discards it.
               WorldMapElement.updateCounter -= -286155393;
               return 1;
            }
         } else if(opcodeID == 3118) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               // 3118 and 3119 each pop one int and store whether it equals 1 in their own client
               // field.
               client.option3118 = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113] == 1;
               return 1;
            }
         } else if(opcodeID == 3119) {
            client.option3119 = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113] == 1;
            return 1;
         } else if(3120 == opcodeID) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               if(ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113] == 1) {
                  if (guard != 985948739) {
                     throw new IllegalStateException();
                  }

                  // 3120 sets the bit with mask 1 when the popped int is 1 and clears it with mask
                  // -2 otherwise. The bit operation is applied to optionFlags times 2119449893,
                  // and the result is stored times -1248618835.
                  client.optionFlags = (2119449893 * client.optionFlags | 1) * -1248618835;
               } else {
                  client.optionFlags = (2119449893 * client.optionFlags & -2) * -1248618835;
               }

               return 1;
            }
         } else if(3121 == opcodeID) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               if(ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113] == 1) {
                  // 3121 does the same with mask 2, clearing with -3, and the other bits are left
                  // as they were.
                  client.optionFlags = -1248618835 * (client.optionFlags * 2119449893 | 2);
               } else {
                  client.optionFlags = -1248618835 * (2119449893 * client.optionFlags & -3);
               }

               return 1;
            }
         } else if(opcodeID == 3122) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               if(ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113] == 1) {
                  if (guard != 985948739) {
                     throw new IllegalStateException();
                  }

                  // 3122 works on mask 4, clearing with -5.
                  client.optionFlags = (client.optionFlags * 2119449893 | 4) * -1248618835;
               } else {
                  client.optionFlags = (client.optionFlags * 2119449893 & -5) * -1248618835;
               }

               return 1;
            }
         } else if(3123 == opcodeID) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               if(ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113] == 1) {
                  if (guard != 985948739) {
                     throw new IllegalStateException();
                  }

                  // 3123 works on mask 8, clearing with -9.
                  client.optionFlags = (2119449893 * client.optionFlags | 8) * -1248618835;
               } else {
                  client.optionFlags = (2119449893 * client.optionFlags & -9) * -1248618835;
               }

               return 1;
            }
         } else if(opcodeID == 3124) {
            // 3124 clears every option bit at once. Storing 0 needs no multiplier, because 0 times
            // any constant is still 0.
            client.optionFlags = 0;
            return 1;
         } else if(3125 == opcodeID) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               boolean enabled;
               if(ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113] == 1) {
                  if (guard != 985948739) {
                     throw new IllegalStateException();
                  }

                  enabled = true;
               } else {
                  enabled = false;
               }

               // 3125 pops one int and stores whether it equals 1 in client.option3125.
               client.option3125 = enabled;
               return 1;
            }
         } else if(opcodeID == 3126) {
            boolean enabled;
            if(ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113] == 1) {
               if (guard != 985948739) {
                  throw new IllegalStateException();
               }

               enabled = true;
            } else {
               enabled = false;
            }

            // 3126 has the same shape as 3125 but writes client.option3126 and makes no guard
            // check.
            client.option3126 = enabled;
            return 1;
         } else if(3127 == opcodeID) {
            // 3127 pops one int and passes whether it equals 1 straight to AudioBuffer.setActive.
            AudioBuffer.setActive(ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113] == 1, -1054681020);
            return 1;
         } else if(3128 == opcodeID) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               int[] stack = ScriptState.intStack;
               int index = (WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1;
               int result;
               // 3128 pushes 1 when DefinitionLoader reports loaded and 0 otherwise, popping
               // nothing.
               if(DefinitionLoader.isLoaded((byte)122)) {
                  if (guard != 985948739) {
                     throw new IllegalStateException();
                  }

                  result = 1;
               } else {
                  result = 0;
               }

               stack[index] = result;
               return 1;
            }
         } else if(3129 == opcodeID) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               // 3129 pops two ints. The lower one goes to scriptPairFirst and the upper one to
               // scriptPairSecond, and each is multiplied by its own constant before being stored.
               WorldMapElement.updateCounter -= -572310786;
               client.scriptPairFirst = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113] * -1807709347;
               client.scriptPairSecond = 1780071309 * ScriptState.intStack[WorldMapElement.updateCounter * -1396170113 + 1];
               return 1;
            }
         } else if(3130 == opcodeID) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               // 3130 pops two ints and discards them. 3131 and 3133 discard one, 3135 discards
               // two, and 3134 has no stack effect at all.
               WorldMapElement.updateCounter -= -572310786;
               return 1;
            }
         } else if(3131 == opcodeID) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               WorldMapElement.updateCounter -= -286155393;
               return 1;
            }
         } else if(opcodeID == 3132) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               // Two pushes in order: ClientVersion.gameWidth goes in first and GameApplet.gameHeight ends
               // on top.
               ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = ClientVersion.gameWidth * -1448943647;
               ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = GameApplet.gameHeight * -984168365;
               return 1;
            }
         } else if(3133 == opcodeID) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               WorldMapElement.updateCounter -= -286155393;
               return 1;
            }
         } else if(3134 == opcodeID) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               return 1;
            }
         } else if(3135 == opcodeID) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               WorldMapElement.updateCounter -= -572310786;
               return 1;
            }
         } else if(opcodeID == 3136) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               // 3136 and 3140 share this keyFocusMode constant and differ only in where keyFocusId
               // comes from. 3137 uses a different mode with the same id encoding.
               client.keyFocusMode = -1440181121;
               // 3136 pops one int as the focus id and stores it multiplied by 1016835555.
               client.keyFocusId = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113] * 1016835555;
               return 1;
            }
         } else if(opcodeID == 3137) {
            // 3137 has the same pop and id storage as 3136 but sets a different mode value and
            // makes no guard check.
            client.keyFocusMode = 471535018;
            client.keyFocusId = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113] * 1016835555;
            return 1;
         } else if(opcodeID == 3138) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               // 3138 resets keyFocusMode to 0 and leaves keyFocusId as it was.
               client.keyFocusMode = 0;
               return 1;
            }
         } else if(opcodeID == 3139) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               // 3139 changes only keyFocusMode and pops nothing, so keyFocusId keeps whatever an
               // earlier opcode stored.
               client.keyFocusMode = -1911716139;
               return 1;
            }
         } else if(opcodeID == 3140) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               client.keyFocusMode = -1440181121;
               int id;
               if(isBusy) {
                  if (guard != 985948739) {
                     throw new IllegalStateException();
                  }

                  // 3140 pops nothing. The id comes from the chosen actor's id field, multiplied
                  // by -1992961173 here and then by 1016835555 when stored.
                  id = ElementType2.lastItem.id * -1992961173;
               } else {
                  id = -1992961173 * ScriptState.activeWidget.id;
               }

               client.keyFocusId = id * 1016835555;
               return 1;
            }
         } else if(opcodeID == 3141) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               boolean flag;
               if(ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113] == 1) {
                  if (guard != 985948739) {
                     throw new IllegalStateException();
                  }

                  flag = true;
               } else {
                  flag = false;
               }

               boolean enabled = flag;
               // 3141 pops one int and passes whether it equals 1 to setHideUsernameRaw on the
               // shared preferences. 3142 reads the same setting back.
               FriendManager.cachedSender.setHideUsernameRaw(enabled, (byte)9);
               return 1;
            }
         } else if(3142 == opcodeID) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               int[] stack = ScriptState.intStack;
               int index = (WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1;
               int result;
               // 3142 pushes 1 when the hide-username setting is on and 0 otherwise.
               if(FriendManager.cachedSender.isHideUsernameChecked(-2145016399)) {
                  if (guard != 985948739) {
                     throw new IllegalStateException();
                  }

                  result = 1;
               } else {
                  result = 0;
               }

               stack[index] = result;
               return 1;
            }
         } else if(opcodeID == 3143) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               boolean flag;
               if(ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113] == 1) {
                  if (guard != 985948739) {
                     throw new IllegalStateException();
                  }

                  flag = true;
               } else {
                  flag = false;
               }

               boolean enabled = flag;
               // 3143 stores the flag first. Only when the flag is off does it also overwrite the
               // remembered username, and turning the flag back on does not restore the old name.
               client.textFieldEnabled = enabled;
               if(! enabled) {
                  if (guard != 985948739) {
                     throw new IllegalStateException();
                  }

                  ClientPreferences.setRememberedUsernameOf(FriendManager.cachedSender, "", 1155208281);
               }

               return 1;
            }
         } else if(3144 == opcodeID) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               // 3144 pushes the text-field flag as 1 or 0 without popping.
               ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = client.textFieldEnabled?1:0;
               return 1;
            }
         } else if(opcodeID == 3145) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               // 3145 has no stack effect.
               return 1;
            }
         } else if(opcodeID == 3146) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               int flag;
               if(ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113] == 1) {
                  if (guard != 985948739) {
                     throw new IllegalStateException();
                  }

                  flag = 1;
               } else {
                  flag = 0;
               }

               int value = flag;
               // The stored value is inverted. A popped 1 calls setAreaEnabled(false), and 0 or
               // any other value calls setAreaEnabled(true).
               FriendManager.cachedSender.setAreaEnabled(value ==  0, -541558897);
               return 1;
            }
         } else if(3147 == opcodeID) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               int[] stack = ScriptState.intStack;
               int index = (WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1;
               int result;
               // 3147 inverts again and pushes 0 when area is enabled. After 3146 pops 1 (stored
               // false), 3147 pushes 1, so for inputs 0 and 1 a script reads back what it wrote.
               if(FriendManager.cachedSender.isAreaEnabledChecked((byte)-64)) {
                  if (guard != 985948739) {
                     throw new IllegalStateException();
                  }

                  result = 0;
               } else {
                  result = 1;
               }

               stack[index] = result;
               return 1;
            }
         } else if(3148 == opcodeID) {
            // 3148 returns handled with no stack effect and no guard check.
            return 1;
         } else if(3149 == opcodeID) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               // 3149 through 3152 each push 0 without popping.
               ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
               return 1;
            }
         } else if(opcodeID == 3150) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
               return 1;
            }
         } else if(3151 == opcodeID) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
               return 1;
            }
         } else if(opcodeID == 3152) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
               return 1;
            }
         } else if(opcodeID == 3153) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               // 3153 pushes ConfigKeys.keyCount multiplied by -2118509137.
               ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = -2118509137 * ConfigKeys.keyCount;
               return 1;
            }
         } else if(opcodeID == 3154) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               // 3154 pushes the value returned by HttpMethod.computeWeightedRatio.
               ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = HttpMethod.computeWeightedRatio(707763979);
               return 1;
            }
         } else if(3155 == opcodeID) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               // 3155 pops one string and discards it.
               SecureRandomProvider.stringStackPointer -= -1011261633;
               return 1;
            }
         } else if(opcodeID == 3156) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               return 1;
            }
         } else if(opcodeID == 3157) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               // 3157 pops two ints and discards them.
               WorldMapElement.updateCounter -= -572310786;
               return 1;
            }
         } else if(opcodeID == 3158) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               // 3158 through 3160 each push 0 without popping.
               ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
               return 1;
            }
         } else if(opcodeID == 3159) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
               return 1;
            }
         } else if(opcodeID == 3160) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
               return 1;
            }
         } else if(opcodeID == 3161) {
            WorldMapElement.updateCounter -= -286155393;
            // 3161 pops one int and then pushes 0. The depth is unchanged and the top slot now
            // holds 0; a stack ending in 7 ends in 0 afterwards.
            ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
            return 1;
         } else if(3162 == opcodeID) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               WorldMapElement.updateCounter -= -286155393;
               // 3162 has the same pop-one, push-0 effect as 3161 but with a guard check.
               ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
               return 1;
            }
         } else if(3163 == opcodeID) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               // 3163 pops one string and then pushes 0 onto the int stack, so each stack changes
               // depth by one in opposite directions.
               SecureRandomProvider.stringStackPointer -= -1011261633;
               ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
               return 1;
            }
         } else if(opcodeID == 3164) {
            WorldMapElement.updateCounter -= -286155393;
            // 3164 pops one int and pushes one empty string onto the string stack.
            ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = "";
            return 1;
         } else if(opcodeID == 3165) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               WorldMapElement.updateCounter -= -286155393;
               // 3165 has the same pop-one-int, push-0 effect as 3161.
               ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
               return 1;
            }
         } else if(opcodeID == 3166) {
            // 3166 pops two ints and then pushes 0, so the int stack ends one entry shorter.
            WorldMapElement.updateCounter -= -572310786;
            ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
            return 1;
         } else if(3167 == opcodeID) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               WorldMapElement.updateCounter -= -572310786;
               ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
               return 1;
            }
         } else if(opcodeID == 3168) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               // 3168 pops two ints and then pushes nine empty strings, growing the string stack
               // by nine. A script reading them must expect exactly nine.
               WorldMapElement.updateCounter -= -572310786;
               ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = "";
               ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = "";
               ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = "";
               ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = "";
               ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = "";
               ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = "";
               ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = "";
               ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = "";
               ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = "";
               return 1;
            }
         } else if(3169 == opcodeID) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               return 1;
            }
         } else if(3170 == opcodeID) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               // 3170 and 3171 each push 0 without popping.
               ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
               return 1;
            }
         } else if(3171 == opcodeID) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
               return 1;
            }
         } else if(3172 == opcodeID) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               // 3172 and 3174 each pop one int and discard it, and 3173 pops one and pushes 0.
               WorldMapElement.updateCounter -= -286155393;
               return 1;
            }
         } else if(opcodeID == 3173) {
            WorldMapElement.updateCounter -= -286155393;
            ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
            return 1;
         } else if(opcodeID == 3174) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               WorldMapElement.updateCounter -= -286155393;
               return 1;
            }
         } else if(opcodeID == 3175) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               // 3175 pushes 0 without popping, and 3176, 3177 and 3179 have no stack effect.
               ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
               return 1;
            }
         } else if(opcodeID == 3176) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               return 1;
            }
         } else if(opcodeID == 3177) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               return 1;
            }
         } else if(opcodeID == 3178) {
            // 3178 and 3180 each pop one string and discard it.
            SecureRandomProvider.stringStackPointer -= -1011261633;
            return 1;
         } else if(opcodeID == 3179) {
            return 1;
         } else if(opcodeID == 3180) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               SecureRandomProvider.stringStackPointer -= -1011261633;
               return 1;
            }
         } else if(3181 == opcodeID) {
            // 3181 pops one int and passes it unchanged to DisplayMode.setBrightness.
            DisplayMode.setBrightness(ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113], -1967341141);
            return 1;
         } else if(opcodeID == 3182) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               // 3182 pushes the int returned by ShadeFlags.getFlags.
               ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = ShadeFlags.getFlags(-1750791445);
               return 1;
            }
         } else if(3185 == opcodeID) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               int value = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
               // 3185 pops one int and sets the voice volume on the shared preferences through the
               // checked setter. 3186 reads it back.
               ClientPreferences.setVoiceVolumeChecked(FriendManager.cachedSender, value, 432641517);
               return 1;
            }
         } else if(opcodeID == 3186) {
            if (guard != 985948739) {
               throw new IllegalStateException();
            } else {
               // 3186 reads the voice volume first and then pushes it, so the counter moves only
               // after the read succeeds.
               int value = FriendManager.cachedSender.getVoiceVolumeChecked(1046550125);
               ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = value;
               return 1;
            }
         } else if(3189 == opcodeID) {
            // 3189 pops one int and passes it to setMasterVolumeAlt on the shared preferences.
            FriendManager.cachedSender.setMasterVolumeAlt(ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113], 432641517);
            return 1;
         } else {
            // Unmatched opcodes touch neither stack, so the caller can offer them to another
            // handler.
            return 2;
         }
      } catch (RuntimeException e) {
         // Every failure in a branch is wrapped with this method's tag and rethrown. That includes
         // guard IllegalStateExceptions and out-of-range stack indexes, and any stack movement
         // that happened before the failure stays in place.
         throw Mode3.wrapError(e, "bc.bo(" + ')');
      }
   }

    // Removes count elements beginning at start and shifts the tail down.
    public static void deleteRange(ValueArray array, int count, int start, int guard) {
      try {
         // The access check runs first with a null second argument. If it throws, the array is
         // untouched and the error reaches the caller wrapped.
         FlaggedValueSetting.checkAccess(array, null, true, (short)8042);
         // A count of 0 returns before any bounds test, so even a negative or too-large start is
         // accepted as long as nothing is removed.
         if(count ==  0) {
            if (guard != 1194103324) {
               throw new IllegalStateException();
            }

            return;
         }

         if(start >= 0) {
            if (guard != 1194103324) {
               throw new IllegalStateException();
            }

            // Valid input needs 0 <= start < size, count >= 0 and start + count <= size, where
            // size is array.size times -519676011. Any failed test falls through to the
            // RuntimeException at the end.
            if(start < array.size *- 519676011 && count >= 0) {
               if (guard != 1194103324) {
                  // A guard other than 1194103324 at this point returns without changing the
                  // array.
                  return;
               }

               if(start + count <= array.size *- 519676011) {
                  // The tail is moved only when elements sit after the removed block. With size
                  // 10, start 6 and count 4 nothing is copied and the array is only shortened.
                  if(start < - 519676011 * array.size - count) {
                     if (guard != 1194103324) {
                        return;
                     }

                     // The elements after the removed block are copied down onto start. With size
                     // 10, start 3 and count 4, the 3 elements at 7..9 move to 3..5.
                     BufferOps.copyArrayElements(array, count + start, array, start, - 519676011 * array.size - (start + count), 1391325565);
                  }

                  // The array is then shrunk by count, so the example above ends with 6 elements.
                  array.resizeChecked(array.size *- 519676011 - count, (byte)-21);
                  return;
               }

               if (guard != 1194103324) {
                  throw new IllegalStateException();
               }
            }
         }

         // Reached whenever a bounds test fails or start is negative. It is wrapped below like
         // every other failure.
         throw new RuntimeException();
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "bc.ad(" + ')');
      }
   }
}
