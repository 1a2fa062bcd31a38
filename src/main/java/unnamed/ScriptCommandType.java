/*
 * Defines the client's outgoing packet types as shared constants, each built from an opcode and a
 * size, and gives many of them descriptive aliases. Both numbers are stored multiplied by fixed
 * constants, so readers must apply the matching factors to recover them. Sizes are non-negative
 * counts or one of the negative values -1 and -2. The class also holds a script-interpreter
 * routine for three widget text opcodes that moves the shared int and string stack counters.
 */
package unnamed;

public class ScriptCommandType implements ScriptCommand {
   public static final ScriptCommandType COMMAND_31;
   public static final ScriptCommandType COMMAND_1;
   public static final ScriptCommandType COMMAND_2;
   public static final ScriptCommandType COMMAND_3;
   public static final ScriptCommandType COMMAND_22;
   public static final ScriptCommandType COMMAND_5;
   public static final ScriptCommandType COMMAND_65;
   public static final ScriptCommandType COMMAND_50;
   public static final ScriptCommandType COMMAND_8;
   public static final ScriptCommandType COMMAND_9;
   public static final ScriptCommandType COMMAND_10;
   public static final ScriptCommandType COMMAND_36;
   public static final ScriptCommandType COMMAND_12;
   public static final ScriptCommandType COMMAND_13;
   static final ScriptCommandType COMMAND_14;
   public static final ScriptCommandType COMMAND_37;
   public static final ScriptCommandType COMMAND_16;
   public static final ScriptCommandType COMMAND_17;
   public static final ScriptCommandType COMMAND_91;
   public static final ScriptCommandType COMMAND_19;
   public static final ScriptCommandType COMMAND_7;
   public static final ScriptCommandType COMMAND_21;
   public static final ScriptCommandType COMMAND_51;
   public static final ScriptCommandType COMMAND_23;
   public static final ScriptCommandType COMMAND_24;
   public static final ScriptCommandType COMMAND_39;
   public static final ScriptCommandType COMMAND_26;
   public static final ScriptCommandType COMMAND_79;
   public static final ScriptCommandType COMMAND_28;
   public static final ScriptCommandType COMMAND_34;
   public static final ScriptCommandType COMMAND_30;
   public static final ScriptCommandType COMMAND_89;
   public static final ScriptCommandType COMMAND_32;
   static final ScriptCommandType COMMAND_33;
   public static final ScriptCommandType COMMAND_40;
   public static final ScriptCommandType COMMAND_35;
   public static final ScriptCommandType COMMAND_90;
   public static final ScriptCommandType COMMAND_4;
   public static final ScriptCommandType COMMAND_38;
   public static final ScriptCommandType COMMAND_55;
   public static final ScriptCommandType COMMAND_15;
   public static final ScriptCommandType COMMAND_81;
   static final ScriptCommandType COMMAND_42;
   public static final ScriptCommandType COMMAND_43;
   public static final ScriptCommandType COMMAND_44;
   public static final ScriptCommandType COMMAND_45;
   public static final ScriptCommandType COMMAND_46;
   public static final ScriptCommandType COMMAND_47;
   public static final ScriptCommandType COMMAND_48;
   public static final ScriptCommandType COMMAND_49;
   /**
    * Only this constant is built at its declaration; static initializers run in textual order, so
    * COMMAND_0 exists before the static block assigns all the others.
    */
   public static final ScriptCommandType COMMAND_0 = new ScriptCommandType(0, 9);
   public static final ScriptCommandType COMMAND_25;
   public static final ScriptCommandType COMMAND_52;
   public static final ScriptCommandType COMMAND_53;
   public static final ScriptCommandType COMMAND_54;
   public static final ScriptCommandType COMMAND_70;
   public static final ScriptCommandType COMMAND_56;
   public static final ScriptCommandType COMMAND_18;
   public static final ScriptCommandType COMMAND_59;
   public static final ScriptCommandType COMMAND_62;
   public static final ScriptCommandType COMMAND_60;
   public static final ScriptCommandType COMMAND_61;
   public static final ScriptCommandType COMMAND_6;
   public static final ScriptCommandType COMMAND_63;
   public static final ScriptCommandType COMMAND_64;
   public static final ScriptCommandType COMMAND_11;
   /**
    * Holds size times 1361570641 with int wrap-around, as the constructor stores it; the plain
    * size is not kept.
    */
   final int operand;
   public static final ScriptCommandType COMMAND_67;
   public static final ScriptCommandType COMMAND_68;
   public static final ScriptCommandType COMMAND_57;
   public static final ScriptCommandType COMMAND_80;
   public static final ScriptCommandType COMMAND_71;
   public static final ScriptCommandType COMMAND_72;
   public static final ScriptCommandType COMMAND_73;
   public static final ScriptCommandType COMMAND_74;
   public static final ScriptCommandType COMMAND_75;
   public static final ScriptCommandType COMMAND_76;
   public static final ScriptCommandType COMMAND_77;
   public static final ScriptCommandType COMMAND_78;
   public static final ScriptCommandType COMMAND_58;
   public static final ScriptCommandType COMMAND_29;
   public static final ScriptCommandType COMMAND_69;
   public static final ScriptCommandType COMMAND_82;
   public static final ScriptCommandType COMMAND_83;
   public static final ScriptCommandType COMMAND_84;
   public static final ScriptCommandType COMMAND_85;
   public static final ScriptCommandType COMMAND_86;
   public static final ScriptCommandType COMMAND_87;
   static final ScriptCommandType COMMAND_88;
   public static final ScriptCommandType COMMAND_41;
   public static final ScriptCommandType COMMAND_66;
   public static final ScriptCommandType COMMAND_20;
   public static final ScriptCommandType COMMAND_92;
   /**
    * Holds opcode times -2042959927 with int wrap-around; readers must undo that factor to get the
    * opcode.
    */
   final int code;
   static final ScriptCommandType COMMAND_27;
   static {
      // Opcodes 0 to 92 are each used exactly once across these constants, so no two share a code.
      // Declaration order above differs from opcode order, so look constants up by number, not by
      // position.
      COMMAND_1 = new ScriptCommandType(1, 3);
      COMMAND_2 = new ScriptCommandType(2, 3);
      COMMAND_3 = new ScriptCommandType(3, 2);
      COMMAND_4 = new ScriptCommandType(4, 4);
      COMMAND_5 = new ScriptCommandType(5, -2);
      COMMAND_6 = new ScriptCommandType(6, 15);
      COMMAND_7 = new ScriptCommandType(7, 4);
      COMMAND_8 = new ScriptCommandType(8, 3);
      COMMAND_9 = new ScriptCommandType(9, -1);
      COMMAND_10 = new ScriptCommandType(10, 4);
      COMMAND_11 = new ScriptCommandType(11, -1);
      COMMAND_12 = new ScriptCommandType(12, 4);
      COMMAND_13 = new ScriptCommandType(13, 3);
      COMMAND_14 = new ScriptCommandType(14, -1);
      COMMAND_15 = new ScriptCommandType(15, 3);
      COMMAND_16 = new ScriptCommandType(16, 0);
      COMMAND_17 = new ScriptCommandType(17, -1);
      COMMAND_18 = new ScriptCommandType(18, 0);
      COMMAND_19 = new ScriptCommandType(19, 7);
      COMMAND_20 = new ScriptCommandType(20, -1);
      COMMAND_21 = new ScriptCommandType(21, 1);
      COMMAND_22 = new ScriptCommandType(22, 4);
      COMMAND_23 = new ScriptCommandType(23, 6);
      COMMAND_24 = new ScriptCommandType(24, -2);
      COMMAND_25 = new ScriptCommandType(25, 11);
      COMMAND_26 = new ScriptCommandType(26, 6);
      COMMAND_27 = new ScriptCommandType(27, 1);
      COMMAND_28 = new ScriptCommandType(28, 7);
      COMMAND_29 = new ScriptCommandType(29, 7);
      COMMAND_30 = new ScriptCommandType(30, -1);
      COMMAND_31 = new ScriptCommandType(31, 7);
      COMMAND_32 = new ScriptCommandType(32, 2);
      COMMAND_33 = new ScriptCommandType(33, 7);
      COMMAND_34 = new ScriptCommandType(34, 3);
      COMMAND_35 = new ScriptCommandType(35, 3);
      COMMAND_36 = new ScriptCommandType(36, -1);
      COMMAND_37 = new ScriptCommandType(37, 4);
      COMMAND_38 = new ScriptCommandType(38, 3);
      COMMAND_39 = new ScriptCommandType(39, -1);
      COMMAND_40 = new ScriptCommandType(40, -1);
      COMMAND_41 = new ScriptCommandType(41, 15);
      COMMAND_42 = new ScriptCommandType(42, 2);
      COMMAND_43 = new ScriptCommandType(43, -1);
      COMMAND_44 = new ScriptCommandType(44, 1);
      COMMAND_45 = new ScriptCommandType(45, -1);
      COMMAND_46 = new ScriptCommandType(46, -2);
      COMMAND_47 = new ScriptCommandType(47, 3);
      COMMAND_48 = new ScriptCommandType(48, 5);
      COMMAND_49 = new ScriptCommandType(49, 2);
      COMMAND_50 = new ScriptCommandType(50, 15);
      COMMAND_51 = new ScriptCommandType(51, 7);
      COMMAND_52 = new ScriptCommandType(52, -1);
      COMMAND_53 = new ScriptCommandType(53, -1);
      COMMAND_54 = new ScriptCommandType(54, 3);
      COMMAND_55 = new ScriptCommandType(55, -1);
      COMMAND_56 = new ScriptCommandType(56, -1);
      COMMAND_57 = new ScriptCommandType(57, 2);
      COMMAND_58 = new ScriptCommandType(58, -1);
      COMMAND_59 = new ScriptCommandType(59, 7);
      COMMAND_60 = new ScriptCommandType(60, 7);
      COMMAND_61 = new ScriptCommandType(61, -1);
      COMMAND_62 = new ScriptCommandType(62, 16);
      COMMAND_63 = new ScriptCommandType(63, 7);
      COMMAND_64 = new ScriptCommandType(64, 11);
      COMMAND_65 = new ScriptCommandType(65, 6);
      COMMAND_66 = new ScriptCommandType(66, 3);
      COMMAND_67 = new ScriptCommandType(67, 9);
      COMMAND_68 = new ScriptCommandType(68, 3);
      COMMAND_69 = new ScriptCommandType(69, 1);
      COMMAND_70 = new ScriptCommandType(70, 7);
      COMMAND_71 = new ScriptCommandType(71, 7);
      COMMAND_72 = new ScriptCommandType(72, -1);
      COMMAND_73 = new ScriptCommandType(73, -1);
      COMMAND_74 = new ScriptCommandType(74, -2);
      COMMAND_75 = new ScriptCommandType(75, 0);
      COMMAND_76 = new ScriptCommandType(76, 15);
      COMMAND_77 = new ScriptCommandType(77, 11);
      COMMAND_78 = new ScriptCommandType(78, 10);
      COMMAND_79 = new ScriptCommandType(79, -1);
      COMMAND_80 = new ScriptCommandType(80, 22);
      COMMAND_81 = new ScriptCommandType(81, 16);
      COMMAND_82 = new ScriptCommandType(82, 11);
      COMMAND_83 = new ScriptCommandType(83, 7);
      COMMAND_84 = new ScriptCommandType(84, 10);
      COMMAND_85 = new ScriptCommandType(85, 1);
      COMMAND_86 = new ScriptCommandType(86, 26);
      COMMAND_87 = new ScriptCommandType(87, 0);
      COMMAND_88 = new ScriptCommandType(88, -1);
      COMMAND_89 = new ScriptCommandType(89, 3);
      COMMAND_90 = new ScriptCommandType(90, 0);
      COMMAND_91 = new ScriptCommandType(91, 3);
      COMMAND_92 = new ScriptCommandType(92, -1);
   }

   /*
    * The client's packets under the names their writers use: each is one of the commands above, of
    * the size (operand) that its writer fills; the code goes out as the opcode. The stand-in game
    * server (stubs/server/GameServer) reads them by the same codes.
    */
   static final ScriptCommandType keepAlive = COMMAND_16;
   /**
    * These aliases come after the static block in the source, so each reads a constant that is
    * already built. Moving one above the block would leave it null.
    */
   static final ScriptCommandType WIDGET_BUTTON = COMMAND_4;
   static final ScriptCommandType NORMAL = COMMAND_0;
   static final ScriptCommandType VARIABLE = COMMAND_78;
   /**
    * PRIVATE_MESSAGE has size -2, while the neighbouring MOVE_COMMAND, CHAT and PUBLIC_CHAT all
    * have -1.
    */
   static final ScriptCommandType PRIVATE_MESSAGE = COMMAND_5;
   static final ScriptCommandType MOVE_COMMAND = COMMAND_9;
   static final ScriptCommandType CHAT = COMMAND_11;
   static final ScriptCommandType PUBLIC_CHAT = COMMAND_14;
   /** Sent by FriendManager.addFriend (script op 3607): the ignore add. */
   static final ScriptCommandType IGNORE_ADD = COMMAND_17;
   /**
    * The friend, ignore and chat name commands here all have size -1.
    */
   static final ScriptCommandType FRIEND_REMOVE = COMMAND_20;
   static final ScriptCommandType IGNORE_REMOVE = COMMAND_30;
   static final ScriptCommandType NAME_VALUE = COMMAND_36;
   /** Sent by FriendManager.sendNameOp (addName, script op 3605): the friend add. */
   static final ScriptCommandType NAME_ONLY = COMMAND_39;
   static final ScriptCommandType CHAT_COMMAND = COMMAND_40;
   /** Sent by ClanChat.setText: a name for the friends chat, by script opcode 3617. */
   static final ScriptCommandType CHAT_KICK = COMMAND_58;
   static final ScriptCommandType clanMemberAction = COMMAND_43;
   /**
    * The five NPC options map to commands 1, 2, 8, 13 and 15, each of size 3. The codes are not
    * consecutive, so check a new alias against the table rather than inferring it from its
    * neighbours.
    */
   static final ScriptCommandType NPC_OP1 = COMMAND_1;
   static final ScriptCommandType NPC_OP2 = COMMAND_2;
   static final ScriptCommandType NPC_OP3 = COMMAND_8;
   static final ScriptCommandType NPC_OP4 = COMMAND_13;
   static final ScriptCommandType NPC_OP5 = COMMAND_15;
   /**
    * All eight player options have size 3, like the NPC options, but their codes are scattered
    * from 34 to 89.
    */
   static final ScriptCommandType PLAYER_OP1 = COMMAND_34;
   static final ScriptCommandType PLAYER_OP2 = COMMAND_35;
   static final ScriptCommandType PLAYER_OP3 = COMMAND_38;
   static final ScriptCommandType PLAYER_OP4 = COMMAND_47;
   static final ScriptCommandType PLAYER_OP5 = COMMAND_54;
   static final ScriptCommandType PLAYER_OP6 = COMMAND_66;
   static final ScriptCommandType PLAYER_OP7 = COMMAND_68;
   static final ScriptCommandType PLAYER_OP8 = COMMAND_89;
   /** The player options that ActionUtils sends by name are the same options. */
   static final ScriptCommandType playerAction1 = PLAYER_OP1;
   /**
    * These are the same objects as PLAYER_OP4, OP6 and OP7, so reference comparisons between the
    * two names succeed.
    */
   static final ScriptCommandType playerAction4 = PLAYER_OP4;
   static final ScriptCommandType playerAction6 = PLAYER_OP6;
   static final ScriptCommandType playerAction7 = PLAYER_OP7;
   static final ScriptCommandType CLAN_SETTING = COMMAND_91;
   /**
    * All five object options and all five ground-item options below have size 7.
    */
   static final ScriptCommandType OBJECT_OP1 = COMMAND_19;
   static final ScriptCommandType OBJECT_OP2 = COMMAND_28;
   static final ScriptCommandType OBJECT_OP3 = COMMAND_29;
   static final ScriptCommandType OBJECT_OP4 = COMMAND_31;
   static final ScriptCommandType OBJECT_OP5 = COMMAND_33;
   static final ScriptCommandType GROUND_ITEM_OP1 = COMMAND_51;
   static final ScriptCommandType GROUND_ITEM_OP2 = COMMAND_59;
   static final ScriptCommandType GROUND_ITEM_OP3 = COMMAND_60;
   static final ScriptCommandType GROUND_ITEM_OP4 = COMMAND_63;
   static final ScriptCommandType GROUND_ITEM_OP5 = COMMAND_70;
   /**
    * NPC and object examines have size 2, while the ground-item examine below has size 6.
    */
   static final ScriptCommandType NPC_EXAMINE = COMMAND_3;
   static final ScriptCommandType OBJECT_EXAMINE = COMMAND_32;
   static final ScriptCommandType scriptCommand3115 = COMMAND_42;
   static final ScriptCommandType SEND_ID = COMMAND_21;
   static final ScriptCommandType TARGET_ENTITY = COMMAND_27;
   static final ScriptCommandType frame = COMMAND_44;
   static final ScriptCommandType scriptCommand3104 = COMMAND_7;
   static final ScriptCommandType valueUpdate = COMMAND_10;
   static final ScriptCommandType PLAYER_UPDATE = COMMAND_48;
   static final ScriptCommandType GROUND_ITEM_EXAMINE = COMMAND_23;
   static final ScriptCommandType AUDIO_SETTINGS = COMMAND_26;
   /**
    * The four item and spell uses on NPCs and players all have size 11. The four uses on ground
    * items and objects that follow all have size 15.
    */
   static final ScriptCommandType NPC_USE_ITEM = COMMAND_25;
   static final ScriptCommandType NPC_USE_SPELL = COMMAND_64;
   static final ScriptCommandType PLAYER_USE_ITEM = COMMAND_77;
   static final ScriptCommandType PLAYER_USE_SPELL = COMMAND_82;
   static final ScriptCommandType GROUND_ITEM_USE_ITEM = COMMAND_6;
   static final ScriptCommandType GROUND_ITEM_USE_SPELL = COMMAND_41;
   static final ScriptCommandType OBJECT_USE_ITEM = COMMAND_50;
   static final ScriptCommandType OBJECT_USE_SPELL = COMMAND_76;
   /**
    * With size 16, widget-on-widget shares its size only with COMMAND_81.
    */
   static final ScriptCommandType WIDGET_ON_WIDGET = COMMAND_62;
   static final ScriptCommandType MEMBER_ACTION = COMMAND_45;
   static final ScriptCommandType SEND_CHAT = COMMAND_52;
   static final ScriptCommandType scriptCommand3105 = COMMAND_53;
   static final ScriptCommandType scriptCommand3106 = COMMAND_55;
   static final ScriptCommandType stringAndIntCommand = COMMAND_56;
   /**
    * SERVER_MESSAGE and scriptCommand3116 both have size -2, like PRIVATE_MESSAGE.
    */
   static final ScriptCommandType SERVER_MESSAGE = COMMAND_24;
   static final ScriptCommandType scriptCommand3116 = COMMAND_46;
   /** The continue button of a paused dialogue (DeferredTask.resumePause): widget id, child index. */
   static final ScriptCommandType RESUME_PAUSEBUTTON = COMMAND_65;
   /** Closes the open modal interface (DeferredTask.closeModal); no payload. */
   static final ScriptCommandType CLOSE_MODAL = COMMAND_18;
   static final ScriptCommandType REFLECTION_REPLY = COMMAND_88;

   /**
    * Handles opcodes 2800, 2801 and 2802, returns 1 when one was handled, and returns 2 for any
    * other opcode. Every handled branch requires guard to be 1.
    */
   static int handleStringOp(int opcode, ScriptDefinition script, boolean flag, byte guard) {
      try {
         // The widget lookup adjusts updateCounter before opcode is checked, so the stack changes
         // even when the method returns 2. Each stack access changes its counter first, so
         // statement order decides which slot is used.
         Actor3 widget = PairNode.sharedTable.getGroup(ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113], 1929139622);
         // Opcodes are tested in turn, and only the matching branch touches the stacks again.
         if(opcode == 2800) {
            // Any guard other than 1 throws. The catch below rewraps it like any other runtime
            // failure.
            if(guard != 1) {
               throw new IllegalStateException();
            } else {
               // Subtracts 286155393 where the widget lookup added it, so the counter returns to
               // its earlier value. The flags result from resolveFlags and getBits11 is written
               // one slot below that decoded value.
               ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = BitFlags.getBits11(ArrayUtils2.resolveFlags(widget, -1875829699));
               return 1;
            }
         } else if(opcode == 2801) {
            if(guard != 1) {
               throw new IllegalStateException();
            } else {
               // Reads another int stack slot, moving the counter by the same step as the widget
               // lookup. The decrement makes the script's numbering start at 1, so 1 selects
               // optionStrings[0].
               int optionIndex = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
               --optionIndex;
               // When optionStrings is null, the index is past its end, or the entry is null,
               // control falls through to push the empty string; the branch returns 1 either way.
               if(widget.optionStrings != null && optionIndex < widget.optionStrings.length) {
                  if(guard != 1) {
                     throw new IllegalStateException();
                  }

                  if(null != widget.optionStrings[optionIndex]) {
                     // Every string push in this method subtracts the same step from
                     // stringStackPointer and writes one slot below the decoded value, so each
                     // handled 2801 or 2802 adds exactly one string.
                     ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = widget.optionStrings[optionIndex];
                     return 1;
                  }

                  if(guard != 1) {
                     throw new IllegalStateException();
                  }
               }

               ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = "";
               return 1;
            }
         } else if(2802 == opcode) {
            if(guard != 1) {
               throw new IllegalStateException();
            } else {
               // A null defaultText is pushed as the empty string, so the string stack always gets
               // one entry in this branch.
               if(widget.defaultText == null) {
                  if(guard != 1) {
                     throw new IllegalStateException();
                  }

                  ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = "";
               } else {
                  ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = widget.defaultText;
               }

               return 1;
            }
         } else {
            // Any other opcode returns 2 and leaves the string stack untouched.
            return 2;
         }
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "mi.bw(" + ')');
      }
   }

   /**
    * Both multipliers are odd, and odd multipliers are invertible modulo 2^32, so different
    * opcodes always yield different stored codes. The original opcode and size can be recovered
    * with the inverse factors.
    */
   ScriptCommandType(int opcode, int size) {
      this.code = -2042959927 * opcode;
      this.operand = size * 1361570641;
   }
}
