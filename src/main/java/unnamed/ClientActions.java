/*
 * Static client helpers that clear a config cache, record the login state, build and queue a
 * server message for a component option, queue a definition id for loading when its sprite is
 * absent, and load sprites from an archive group. Each method runs its body in a try block and
 * rethrows any RuntimeException through Mode3.wrapError with a short tag string. Three of the
 * methods take a trailing check value: when it falls outside the expected range they throw
 * IllegalStateException or return early without doing their work. The class cannot be
 * instantiated.
 */
package unnamed;

public class ClientActions extends ListNode {
    static final int MAX_TEXTURE_SIZE = 4096;
    public static LruCache cache = new LruCache(64);
    public static final int MAX_LOOP = 10;


    /**
     * Drops every entry from ConfigDefinition's shared cache; the int argument is not read.
     */
    public static void resetState(int a) {
        try {
            ConfigDefinition.cache.clear();
        }
        catch(RuntimeException e) {
            // The tag identifies which helper failed; every method here wraps failures the same
            // way, each with its own tag.
            throw Mode3.wrapError(e, "hc.ac(" + ')');
        }
    }

    /**
     * Prevents instantiation.
     */
    ClientActions() throws Throwable {
        throw new Error();
    }

    /**
     * Sets the logging in state for the client.
     * @param state The new state value
     * @param a the first parameter
     */
    public static void setLoginState(int state, int a) {
        try {
            // The state is stored in scaled form and written before onStateChanged(-1), so
            // anything the callback reads already holds the new value.
            ConfigKeys.loginState = state * 1387694731;
            client.onStateChanged(-1);
        }
        catch(RuntimeException e) {
            throw Mode3.wrapError(e, "hc.av(" + ')');
        }
    }

    /**
     * Sends a server message to an option on a component.
     * @param componentId The component id
     * @param subcomponentId The secondary component id
     * @param save the value written after the component id
     * @param op The option
     * @param params The parameters associated with this message
     * @param a the check value
     */
    static void sendServerMessage(int componentId, int subcomponentId, int save, int op, Object[] params, int a) {
        try {
            boolean show = false;
            // Resolves the target from the shared table by component and subcomponent id; a
            // missing entry ends the call without sending anything.
            Actor3 actor = PairNode.sharedTable.getFile(componentId, subcomponentId, 1360914773);
            if(!show) {
                // A check value that is not below the constant never leads to a send: this branch
                // throws, and the later ones return or throw.
                if(a >= -1624308983) {
                    throw new IllegalStateException();
                }

                if(null == actor) {
                    if(a >= -1624308983) {
                        throw new IllegalStateException();
                    }
                    return;
                }
            }

            if(!show) {
                if(a >= -1624308983) {
                    return;
                }

                // only sent when flag bit 23 is set
                boolean flagged;
                if(0 != (ArrayUtils2.resolveFlags(actor, -53640346) >> 23 & 1)) {
                    if(a >= -1624308983) {
                        return;
                    }
                    flagged = true;
                }
                else {
                    flagged = false;
                }
                // Example: flags of 0x00800000 have bit 23 set, so flagged becomes true and the
                // message is built; flags of 0x00400000 do not, so the call returns.
                if(!flagged) {
                    if(a >= -1624308983) {
                        return;
                    }
                    return;
                }
            }

            // Takes a pooled buffer for the SERVER_MESSAGE command, tied to the client's packet
            // writer, which receives it at the end.
            PooledBuffer renderer = CollisionMap2.obtainRenderer(ScriptCommandType.SERVER_MESSAGE, client.packetWriter.callback, 2094619509);
            // Writes a zero short as a length placeholder, then records the position just after it
            // as the start of the counted body.
            Buffer3.putShortStaticAlt(renderer.buffer, 0, 1742950940);
            int length = renderer.buffer.position * -602712499;
            // Header order after the placeholder: subcomponent id as a short, component id as a
            // reversed int, save as a short, op as a mixed int; changing this order changes the
            // wire layout.
            Buffer3.putShortStaticB(renderer.buffer, subcomponentId, (byte) 11);

            renderer.buffer.putIntReversed(componentId, -727082022);
            Buffer3.putShortStaticAlt(renderer.buffer, save, 1574710488);
            renderer.buffer.putIntMix(op, -2057655361);
            Object[] paramArray = params;

            for(int paramId = 0; paramId < paramArray.length; ++paramId) {
                if(a >= -1624308983) {
                    return;
                }

                Object param = paramArray[paramId];
                // Each parameter is encoded by its runtime type: an Integer as a zigzag value, a
                // String as a C string, a ValueArray as a smart count followed by its elements,
                // and null as one zero byte; any other type writes nothing.
                if(param instanceof Integer) {
                    if(a >= -1624308983) {
                        throw new IllegalStateException();
                    }

                    renderer.buffer.putZigZag((Integer)param, (byte) 50);
                }
                else if(param instanceof String) {
                    if(a >= -1624308983) {
                        throw new IllegalStateException();
                    }

                    renderer.buffer.putCString((String)param, (byte) -125);
                }
                else if(param instanceof ValueArray) {
                    if(a >= -1624308983) {
                        throw new IllegalStateException();
                    }

                    ValueArray valueArray = (ValueArray)param;
                    int totalLength = valueArray.getSize(2026704326);
                    // The count is written before the elements, and the same count bounds both
                    // element loops below.
                    Buffer3.putSmartStatic(renderer.buffer, totalLength, 1082287830);
                    if(valueArray.type == VarType.INTEGER_TYPE) {
                        if(a >= -1624308983) {
                            throw new IllegalStateException();
                        }

                        int[] ints = valueArray.getIntData(2039552621);

                        for(int i = 0; i < totalLength; ++i) {
                            renderer.buffer.putZigZag(ints[i], (byte) 21);
                        }
                    }
                    else {
                        // Non-integer arrays are cast to String element by element, so a
                        // non-String element throws ClassCastException, which the catch block
                        // wraps.
                        Object[] str = valueArray.getObjectArray(-1671068294);

                        for(int i = 0; i < totalLength; ++i) {
                            if(a >= -1624308983) {
                                throw new IllegalStateException();
                            }

                            renderer.buffer.putCString((String)str[i], (byte) -35);
                        }
                    }
                }
                else if(param == null) {
                    renderer.buffer.putByte(0, -985595175);
                }
            }

            // Passes the number of bytes written since the recorded start to putShortAt; for
            // example, if 20 bytes follow the placeholder, 20 is written.
            renderer.buffer.putShortAt(renderer.buffer.position * -602712499 - length, -983422998);
            // The message is queued only after the length has been written, so the writer receives
            // a complete message.
            client.packetWriter.queueMessage(renderer, (byte) -53);
        }
        catch(RuntimeException e) {
            throw Mode3.wrapError(e, "hc.mn(" + ')');
        }
    }

    /**
     * Queues the id of a loaded definition when its sprite is not available.
     * @param id The component id
     * @param a the check value
     */
    static void queueWidgetIfHidden(int id, byte a) {
        try {
            // Definitions without a Maya frame return at once; only definitions that have one get
            // their sprite checked.
            AnimationFrame def = RestRequest.loadDefinition(id, (byte) -14);
            if(!def.hasMayaFrame(959716853)) {
                return;
            }

            // The sprite is found through the decoded widget reference; when none is returned, the
            // definition's decoded id is added to pendingLoadIds below.
            Frame2 animSequence = Category.loadSprite(def.widgetRef * 309751295, -1109574467);
            boolean sprite;
            if(animSequence == null) {
                // With a check value of 1 or less, the method stops here and never reaches the
                // queueing step.
                if(a <= 1) {
                    return;
                }
                sprite = false;
            }
            else {
                // A sprite still decoding counts as present too, so its id is not queued.
                if(animSequence.isDecoded(-122395121)) {
                    if(a <= 1) {
                        throw new IllegalStateException();
                    }
                }
                sprite = true;
            }

            if(!sprite) {
                if(a <= 1) {
                    throw new IllegalStateException();
                }
                client.pendingLoadIds.add(def.id * 309751295);
            }
        }
        catch(RuntimeException e) {
            throw Mode3.wrapError(e, "hc.pw(" + ')');
        }
    }

    /**
     * Loads sprites.
     * @param loader The definition loader
     * @param archiveName The archive name
     * @param groupName The configuration group name
     * @param a the check value
     * @return an array of the loaded sprites
     */
    public static Sprite[] loadSprites(Archive loader, String archiveName, String groupName, int a) {
        try {
            // A missing archive or group returns null rather than throwing, as long as the check
            // value matches, so callers must handle null.
            if(!Archive.hasEntry(loader, archiveName, groupName, 1705913702)) {
                if(a != -1632808231) {
                    throw new IllegalStateException();
                }
                return null;
            }

            // Resolves the archive name to an index, then the group name to an index inside that
            // archive, and hands both to SpriteInfo.loadSprites for decoding.
            int archiveIndex = loader.lookupIndex(archiveName, (byte) 37);
            int configIndex = Archive.getIndexOf(loader, archiveIndex, groupName, (byte) 19);
            return SpriteInfo.loadSprites(loader, archiveIndex, configIndex, 991645582);
        }
        catch(RuntimeException e) {
            throw Mode3.wrapError(e, "hc.as(" + ')');
        }
    }
}
