/*
 * Runs a group of BaseTask objects side by side, and also handles a block of client script
 * opcodes. step advances every task in the shared list once per call. It drops finished or null
 * entries, appends any task that follows a finished one, and reports done once the list is empty
 * or a task fails. The two step overloads do the same work; the token overload also requires a
 * token above 916292500 and rewraps runtime failures through Mode3.wrapError. runScriptCommand
 * pops its arguments from ScriptState's int and string stacks, reads or updates client fields,
 * queues packets through client.packetWriter and pushes its results back.
 */
package unnamed;

import java.util.ArrayList;

public class ConcurrentMidiTask extends BaseTask {

    /**
     * This is the same list object passed to the constructor, so the caller sees entries removed
     * and appended as steps run. Each element must be a BaseTask or null, since step casts every
     * entry to BaseTask.
     */
    ArrayList tasks;

    public ConcurrentMidiTask(BaseTask parent, ArrayList tasks) {
        super(parent);
        this.tasks = tasks;
        this.name = "ConcurrentMidiTask";
    }

    /**
     * Advances each pending task by one step. Returns true once no tasks remain or one has failed,
     * and false while any are still running. Every call with a token of 916292500 or less throws:
     * a non-empty list hits the check on its first iteration, and an empty one hits it before
     * returning.
     */
    @Override
    public boolean step(int token) {
        try {
            // index is stepped back after each removal and forward at the loop end, so the element
            // that slides into the removed slot is examined next. size() is reread each pass, so
            // tasks appended during the loop are stepped in this same call.
            for (int index = 0; index < this.tasks.size(); ) {
                if (token <= 916292500)
                    throw new IllegalStateException();
                BaseTask task = (BaseTask)this.tasks.get(index);
                if (null == task) {
                    if (token <= 916292500)
                        throw new IllegalStateException();
                    // Null entries are dropped rather than skipped, so they never keep the list
                    // from counting as empty.
                    this.tasks.remove(index);
                    --index;
                } else if (task.step(1714154194)) {
                    if (token <= 916292500)
                        throw new IllegalStateException();

                    // A failure in one task ends the whole group: its error text becomes this
                    // task's error, the remaining tasks are discarded without further steps, and
                    // the group reports done.
                    if (task.hasError(-1799049521)) {
                        if (token <= 916292500)
                            throw new IllegalStateException();
                        this.setError(BaseTask.errorText(task, (byte) 90), 1419760303);
                        this.tasks.clear();
                        return true;
                    }

                    // A finished task may supply a follow-up task. It joins the end of the list
                    // and, because the loop rereads size(), is reached later in this same pass.
                    if (null != BaseTask.chainedTask(task, (byte) 46)) {
                        if (token <= 916292500)
                            throw new IllegalStateException();
                        this.tasks.add(BaseTask.chainedTask(task, (byte) 11));
                    }

                    // Each finished task overwrites result, so when several finish, the group
                    // keeps the result of the last one reached in list order.
                    this.result = task.result;
                    this.tasks.remove(index);
                    --index;
                }

                ++index;
            }

            if (this.tasks.isEmpty()) {
                if (token <= 916292500)
                    throw new IllegalStateException();
                return true;
            } else {
                return false;
            }
        } catch (RuntimeException ex) {
            // Any RuntimeException is rethrown as what Mode3.wrapError returns for the label
            // sz.al(). This includes the IllegalStateException from the token checks and a
            // ClassCastException from an element that is not a BaseTask.
            throw Mode3.wrapError(ex, "sz.al(" + ')');
        }
    }

    /**
     * Same pass as step(int), without the token check or the error wrapping. Example: take [A,
     * null, B], where A finishes with follow-up C, B is still running and C finishes. A's result
     * is stored, A and null are removed, B stays, and C finishes so its result replaces A's. That
     * leaves [B] and returns false.
     */
    @Override
    public boolean step() {
        for (int index = 0; index < this.tasks.size(); ) {
            BaseTask task = (BaseTask)this.tasks.get(index);
            if (null == task) {
                this.tasks.remove(index);
                --index;
            } else if (task.step(1731377278)) {

                if (task.hasError(-993015959)) {
                    this.setError(BaseTask.errorText(task, (byte) 39), 62394201);
                    this.tasks.clear();
                    return true;
                }

                if (null != BaseTask.chainedTask(task, (byte) 86)) {
                    this.tasks.add(BaseTask.chainedTask(task, (byte) 28));
                }

                this.result = task.result;
                this.tasks.remove(index);
                --index;
            }

            ++index;
        }

        // An empty list on entry, such as one cleared by an earlier failure, returns true at once.
        if (this.tasks.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets the synth's master volume while holding its audio buffer's lock. The field stores value
     * scaled by the constant, not value itself.
     */
    public static void setSyncedValue(SoundSynth synth, int value) {
        // Locking the audio buffer object orders this write with any other block that synchronizes
        // on the same buffer.
        synchronized(synth.audioBuffer) {
            synth.masterVolume = value * 927537721;
        }
    }

    // Handles script opcodes 5000-5031; returns 2 when the opcode is not one of them.
    static int runScriptCommand(int opcode, ScriptDefinition script, boolean flag,byte counter) {
        // Among 5000-5031, only the opcodes tested below are handled; 5006, 5007, 5011-5014 and
        // 5024-5029 reach the final branch like any other value. Many branches throw
        // IllegalStateException when counter is 2, and the catch rewraps that like any other
        // runtime failure.
        try {
            // Arguments come from ScriptState.intStack and stringStack. A pop subtracts a negative
            // constant from the pointer and reads at the new index. A push subtracts the positive
            // constant and writes one slot below the new index.
            PooledBuffer packet;
            ChatMessage result;
            String val0;
            String val1;
            int val;
            if (opcode == 5000) {
                // Pushes client.moveMode multiplied by the same constant that 5001 uses when
                // writing it into the packet.
                ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = client.moveMode * -1248995411;
                return 1;
            } else if (opcode == 5001) {
                if(counter == 2)
                    throw new IllegalStateException();
                // The counter moves by three times the single-pop step (858466179 = 3 ×
                // 286155393), so the three arguments sit at index, index+1 and index+2. They are
                // the move mode, the id given to findEntryById and the chat filter.
                WorldMapElement.updateCounter -= -858466179;
                client.moveMode = 1950983205 * ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter];
                ClanMemberEntry.clanRegistry = ConfigBlock.findEntryById(ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter + 1],-1231715229);
                // An id with no matching entry falls back to Entry.DEFAULT_ENTRY, so clanRegistry
                // is non-null after this step and the packet below can read its id.
                if (ClanMemberEntry.clanRegistry == null) {
                    if(counter == 2)
                        throw new IllegalStateException();
                    ClanMemberEntry.clanRegistry = Entry.DEFAULT_ENTRY;
                }
                client.chatFilter = ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter + 2] * 1378776589;
                // The packet carries three bytes in this order: move mode, the registry entry's id
                // and chat filter, each read back through its own constant.
                packet = CollisionMap2.obtainRenderer(ScriptCommandType.CLAN_SETTING, client.packetWriter.callback, -1429568188);
                packet.buffer.putByte(client.moveMode * -1248995411,-2075734207);
                packet.buffer.putByte(ClanMemberEntry.clanRegistry.id * -1928396639,-1272939921);
                packet.buffer.putByte(client.chatFilter * -1176909627,-955988722);
                client.packetWriter.queueMessage(packet,(byte)-85);
                return 1;
            } else if (5002 == opcode) {
                if(counter == 2)
                    throw new IllegalStateException();
                // Pops one string, then two ints (572310786 is twice the single-pop step), with
                // firstValue taken from the lower slot.
                String text = (String) ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= -1011261633) * -1950216001];
                WorldMapElement.updateCounter -= -572310786;
                int firstValue = ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter];
                int secondValue = ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter + 1];
                PooledBuffer chatPacket = CollisionMap2.obtainRenderer(ScriptCommandType.SEND_CHAT, client.packetWriter.callback,723744042);
                // The leading byte is 2 plus Buffer3.getEncodedLength(text) and comes before the
                // text and the two value bytes; a text whose encoded length is 5 gives 7.
                chatPacket.buffer.putByte(2 + Buffer3.getEncodedLength(text),-844708387);
                chatPacket.buffer.putCString(text,(byte) -75);
                // firstValue goes out one lower than the script passed, so 1 becomes 0.
                chatPacket.buffer.putByte(firstValue - 1,-911291470);
                chatPacket.buffer.putByte(secondValue,-1773092487);
                client.packetWriter.queueMessage(chatPacket,(byte)-74);
                return 1;
            } else if (5003 == opcode) {
                if(counter == 2)
                    throw new IllegalStateException();
                // Pops two ints as the keys for WidgetScriptUtil.lookupEntry.
                WorldMapElement.updateCounter -= -572310786;
                result = WidgetScriptUtil.lookupEntry(ScriptState.intStack[WorldMapElement.updateCounter * -1396170113],ScriptState.intStack[WorldMapElement.updateCounter * -1396170113 + 1],1137935261);
                // Found or not, this branch pushes three ints and three strings, so both stacks
                // end at the same depth either way. A missing entry gives id -1, world 0, empty
                // strings and state 0.
                if (result != null) {
                    if(counter == 2)
                        throw new IllegalStateException();
                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = result.id * -1163384433;
                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = result.worldId * 789934735;
                    // Every arm of the nested conditional yields result.name, so this pushes the
                    // name or an empty string.
                    ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = result.name != null ? (counter == 2 ? !true ? result.name : result.name : result.name) : "";
                    ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = null != result.sender ? result.sender : "";
                    ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = result.value != null ? (counter == 2 ? !true ? result.value : result.value : result.value) : "";
                    // State is 1 when isFriendOnlineChecked holds, else 2 when isFriendOnlineShort
                    // holds, else 0. With counter 2, the first two cases push -1 instead.
                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = result.isFriendOnlineChecked(-1954777158) ? (counter == 2 ? -1 : 1) : (result.isFriendOnlineShort((short)28717) ? (counter == 2 ? -1 : 2) : 0);
                } else {
                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = -1;
                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
                    ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = "";
                    ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = "";
                    ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = "";
                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
                }

                return 1;
            } else if (opcode == 5004) {
                // Pops a single int and looks it up with ObjectDefinition.lookupBase. Unlike 5003,
                // the first value pushed is the entry's type, not its id.
                result = ObjectDefinition.lookupBase(ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113],(byte) 116);
                if (null != result) {
                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 1979105943 * result.type;
                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 789934735 * result.worldId;
                    ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = null != result.name ? result.name : "";
                    int senderSlot = (SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1;
                    if (null != result.sender) {
                        if(counter == 2)
                            throw new IllegalStateException();
                        ScriptState.stringStack[senderSlot] = result.sender;
                    } else {
                        ScriptState.stringStack[senderSlot] = "";
                    }
                    int valueSlot = (SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1;
                    if (null != result.value) {
                        if(counter == 2)
                            throw new IllegalStateException();
                        ScriptState.stringStack[valueSlot] = result.value;
                    } else {
                        ScriptState.stringStack[valueSlot] = "";
                    }
                    // The slot is reserved before the checks, so 1, 2 or 0 lands in the same place
                    // whichever test holds.
                    int stateSlot = (WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1;
                    if (result.isFriendOnlineChecked(-1954777158)) {
                        ScriptState.intStack[stateSlot] = 1;
                    } else if (result.isFriendOnlineShort((short)10386)) {
                        if(counter == 2)
                            throw new IllegalStateException();
                        ScriptState.intStack[stateSlot] = 2;
                    } else {
                        ScriptState.intStack[stateSlot] = 0;
                    }
                } else {
                    // Same fallback values and order as 5003 when the lookup finds nothing.
                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = -1;
                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
                    ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = "";
                    ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = "";
                    ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = "";
                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
                }
                return 1;
            } else if (opcode == 5005) {
                if(counter == 2)
                    throw new IllegalStateException();
                // Pushes -1 when no clan entry has been set. Otherwise it pushes the entry's id,
                // read through the same constant 5001 uses for the packet.
                if (null == ClanMemberEntry.clanRegistry) {
                    if(counter == 2)
                        throw new IllegalStateException();
                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = -1;
                } else {
                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = -1928396639 * ClanMemberEntry.clanRegistry.id;
                }
                return 1;
            } else if (opcode == 5008) {
                // Pops the string first, then one int, and passes -1 as the fourth argument to
                // PlayerList.buildPlayerPacket, where 5010 passes a second popped int.
                String text = (String)ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= -1011261633) * -1950216001];
                PooledBuffer playerPacket = PlayerList.buildPlayerPacket(ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113], text, ModeType.client, -1, -1088032740);
                client.packetWriter.queueMessage(playerPacket, (byte)-102);
                return 1;
            } else if (5009 == opcode) {
                if(counter == 2)
                    throw new IllegalStateException();
                // Moves the string pointer by twice the single-pop step (2022523266 = 2 ×
                // 1011261633), so firstText and secondText come from index and index+1.
                SecureRandomProvider.stringStackPointer -= -2022523266;
                String firstText = (String) ScriptState.stringStack[SecureRandomProvider.stringStackPointer * -1950216001];
                String secondText = (String) ScriptState.stringStack[-1950216001 * SecureRandomProvider.stringStackPointer + 1];
                PooledBuffer messagePacket = CollisionMap2.obtainRenderer(ScriptCommandType.PRIVATE_MESSAGE, client.packetWriter.callback,-739504654);
                // A zero short is written first and start is captured after it. Once both strings
                // are in, putShortAt receives the scaled position minus start, so start must be
                // taken before any string is written.
                Buffer3.putShortStaticAlt(messagePacket.buffer,0,70284664);
                int start = -602712499 * messagePacket.buffer.position;
                messagePacket.buffer.putCString(firstText,(byte)-45);
                // The two strings use different writers: putCString for the first,
                // AudioBuffer.writeCp1252String for the second.
                AudioBuffer.writeCp1252String(messagePacket.buffer, secondText,-1742411845);
                messagePacket.buffer.putShortAt(messagePacket.buffer.position * -602712499 - start,-1131920811);
                client.packetWriter.queueMessage(messagePacket, (byte)-104);
                return 1;
            } else if (5010 == opcode) {
                if(counter == 2)
                    throw new IllegalStateException();
                // Pops a string and two ints; the second int takes the place of the -1 that 5008
                // passes to buildPlayerPacket.
                String text = (String) ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= -1011261633) * -1950216001];
                WorldMapElement.updateCounter -= -572310786;
                int firstValue = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113];
                int secondValue = ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter + 1];
                PooledBuffer playerPacket = PlayerList.buildPlayerPacket(firstValue, text, ModeType.client, secondValue,-1088032740);
                client.packetWriter.queueMessage(playerPacket, (byte)-5);
                return 1;
            } else if (5015 == opcode) {
                if(counter == 2)
                    throw new IllegalStateException();
                // No local player or no username pushes an empty string rather than null.
                if(null != Constants.localPlayer)
                {
                    if(counter == 2)
                        throw new IllegalStateException();
                    if(null != Constants.localPlayer.username)
                    {
                        if(counter == 2)
                            throw new IllegalStateException();
                        val1 = Constants.localPlayer.username.getName(-1797967383);
                    }
                    else {
                        val1 = "";
                    }
                }else {
                    val1 = "";
                }
                ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = val1;
                return 1;
            } else if (opcode == 5016) {
                if(counter == 2)
                    throw new IllegalStateException();
                // Pushes client.chatFilter through the same constant used when 5001 writes it to
                // the packet.
                ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = client.chatFilter * -1176909627;
                return 1;
            } else if (opcode == 5017) {
                if(counter == 2)
                    throw new IllegalStateException();
                // The pop followed by one push leaves the int stack depth unchanged, with the
                // argument's slot receiving ComponentMap.getSlotCount of it. 5018 and 5019 follow
                // the same pattern with getParentId and getParentIdD.
                val = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
                ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = ComponentMap.getSlotCount(val);
                return 1;
            } else if (opcode == 5018) {
                if(counter == 2)
                    throw new IllegalStateException();
                val = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
                ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = ComponentMap.getParentId(val);
                return 1;
            } else if (opcode == 5019) {
                if(counter == 2)
                    throw new IllegalStateException();
                val = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
                ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = ComponentMap.getParentIdD(val);
                return 1;
            } else if (5020 == opcode) {
                if(counter == 2)
                    throw new IllegalStateException();
                val0 = (String) ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= -1011261633) * -1950216001];
                // Pops one string and hands it to DebugCommands.handleDebugCommand.
                DebugCommands.handleDebugCommand(val0,(byte)109);
                return 1;
            } else if (opcode == 5021) {
                if(counter == 2)
                    throw new IllegalStateException();
                // Stores the popped string, lowercased and trimmed, for 5022 to push back. A null
                // entry on the string stack throws NullPointerException here, which the catch
                // rewraps.
                client.normalizedText = ((String) ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= -1011261633) * -1950216001]).toLowerCase().trim();
                return 1;
            } else if (opcode == 5022) {
                if(counter == 2)
                    throw new IllegalStateException();
                ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = client.normalizedText;
                return 1;
            }else if (5023 == opcode) {
                if(counter == 2)
                    throw new IllegalStateException();
                val0 = (String) ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= -1011261633) * -1950216001];
               // Writes the popped string to standard output.
               System.out.println(val0);
                return 1;
            } else if (5030 == opcode) {
                // Same lookup and pushes as 5003, followed by one extra empty string and a 0, for
                // four ints and four strings in total; there is no counter check before the
                // lookup.
                WorldMapElement.updateCounter -= -572310786;
                result = WidgetScriptUtil.lookupEntry(ScriptState.intStack[WorldMapElement.updateCounter * -1396170113],ScriptState.intStack[WorldMapElement.updateCounter * -1396170113 + 1],1356431661);
                if (result != null) {
                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = result.id * -1163384433;
                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = result.worldId * 789934735;
                    int nameSlot = (SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1;
                    if (null != result.name) {
                        if(counter == 2)
                            throw new IllegalStateException();
                        ScriptState.stringStack[nameSlot] = result.name;
                    } else {
                        ScriptState.stringStack[nameSlot] = "";
                    }
                    int senderSlot = (SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1;
                    if (result.sender != null) {
                        if(counter == 2)
                            throw new IllegalStateException();
                        ScriptState.stringStack[senderSlot] = result.sender;
                    } else {
                        ScriptState.stringStack[senderSlot] = "";
                    }
                    ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = null != result.value ? result.value : "";
                    int stateSlot = (WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1;
                    if (result.isFriendOnlineChecked(-1954777158)) {
                        if(counter == 2)
                            throw new IllegalStateException();
                        ScriptState.intStack[stateSlot] = 1;
                    } else {
                        ScriptState.intStack[stateSlot] = result.isFriendOnlineShort((short)26917) ? 2 : 0;
                    }
                    ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = "";
                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
                } else {
                    // The not-found path pushes the same eight values in the same order, with -1
                    // as the id.
                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = -1;
                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
                    ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = "";
                    ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = "";
                    ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = "";
                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
                    ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = "";
                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
                }

                return 1;
            } else if (5031 == opcode) {
                // Mirrors 5004 with the same two extra trailing pushes as 5030; here a counter of
                // 2 throws as soon as an entry is found.
                result = ObjectDefinition.lookupBase(ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113],(byte) -63);
                if (null != result) {
                    if(counter == 2)
                        throw new IllegalStateException();
                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 1979105943 * result.type;
                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = result.worldId * 789934735;
                    ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = null != result.name ? (counter == 2 ? !true ? result.name : result.name : result.name) : "";
                    ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = result.sender != null ? (counter == 2 ? !true ? result.sender : result.sender : result.sender) : "";
                    ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = null != result.value ? (counter == 2 ? !true ? result.value : result.value : result.value) : "";
                    // With counter 2, only the isFriendOnlineShort case becomes -1; the checked
                    // case still pushes 1.
                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = result.isFriendOnlineChecked(-1954777158) ? 1 : (result.isFriendOnlineShort((short)11650) ? (counter == 2 ? -1 : 2) : 0);
                    ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = "";
                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
                } else {
                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = -1;
                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
                    ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = "";
                    ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = "";
                    ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = "";
                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
                    ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = "";
                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
                }

                return 1;
            } else {
                // Unhandled opcodes return without touching either stack.
                return 2;
            }
        } catch (RuntimeException ex) {
            // Failures are rewrapped by Mode3.wrapError with the label sz.bh().
            throw Mode3.wrapError(ex, "sz.bh(" + ')');
        }
    }

}
