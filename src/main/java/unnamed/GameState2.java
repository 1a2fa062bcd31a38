/*
 * Defines five fixed GameState2 constants, each carrying a scaled code and value, and collects
 * static client routines: forwarding a command to ComponentMap, choosing a draw plane from tiles
 * along the camera's line of sight, comparing two ArrayAccess tiles, attaching handlers to a
 * connection, and switching the client's game state. changeGameState tears down the state being
 * left, resets input and login state for some targets, loads the title screen or drops caches
 * depending on the target, and then stores the new state and calls client.onGameStateChanged. It
 * is also where DEFAULT or OFF is assigned to client.nextGameState.
 */
package unnamed;

public class GameState2 implements Codeable {

    /**
     * Across the five constants, each n from 0 to 4 and each v from 0 to 4 is used exactly once.
     */
    public static final GameState2 DEFAULT = new GameState2(0, 0);
    public static final GameState2 ENGINE = new GameState2(2, 1);
    public static final GameState2 FULL = new GameState2(3, 4);
    public static final GameState2 OFF = new GameState2(4, 2);
    public static final GameState2 ALT = new GameState2(1, 3);

    static int pendingState = 0;


    /**
     * Passes primaryValue, text and params to ComponentMap.registerEntry with a null fourth
     * argument; mode is not passed on.
     */
    static void dispatchCommand(int primaryValue, String text, String params, byte mode) {
        try {
            ComponentMap.registerEntry(primaryValue, text, params, null);
        } catch (RuntimeException exc) {
            throw Mode3.wrapError(exc, String.format("fc.ab()", primaryValue, text, params, mode));
        }
    }
    public final int code;

    /**
     * Both numbers are stored scaled by a constant. The getters multiply value by another constant
     * instead of returning the field as it is, and no method here reads code back.
     */
    GameState2(int n, int v) {
        code = n * -1317936289;
        value = v * 1996899095;
    }
    final int value;


    @Override
    public int getCode(int _ignored_ifc_) {
        try {
            return value * -1958927193;
        } catch (RuntimeException exc) {
            throw Mode3.wrapError(exc, String.format("fc.ab()", _ignored_ifc_));
        }
    }


    public int getSlot() {
        return value * -1958927193;
    }
    public int getIndex() {
        return value * -1958927193;
    }
    public int getOrder() {
        return value * -1958927193;
    }

    // Walks the tiles between the camera target and the viewed position to pick the plane to draw.
    static final int computeRouteDirection(int compile) {
        try {
            if (FriendManager.cachedSender.isSoundEnabledChecked(-1002076566)) {
                if (compile >= -1210706502) {
                    throw new IllegalStateException();
                }
                return AsyncLoader.scene.plane * -978921491;
            }
            int nonInclusivePlane = 3;
            // A position becomes a tile index by an arithmetic shift of 7, which divides by 128
            // rounding down: 1350 gives tile 10, and any negative value gives a negative tile that
            // the range checks reject.
            int localTileX = client.localX * 2107480755 >> 7;
            int localTileY = client.localY * -139590033 >> 7;
            lineOfSight: {
                if (-406904939 * Camera.pitch < 310) {
                    if (compile >= -1210706502) {
                        throw new IllegalStateException();
                    }
                    int currTileX;
                    int currTileY;
                    // In client state 1 the walk ends at the tile built from Font2.sourceX and
                    // ArchiveDecoder.instanceCount; in every other state it ends at the local
                    // tile.
                    if (1 == client.clientState * 2004291747) {
                        if (compile >= -1210706502) {
                            throw new IllegalStateException();
                        }
                        currTileX = -707976655 * Font2.sourceX >> 7;
                        currTileY = ArchiveDecoder.instanceCount * -2131519623 >> 7;
                    } else {
                        currTileX = localTileX;
                        currTileY = localTileY;
                    }
                    int dstTileX = ClientHolder2.cameraX * 1252753073 >> 7;
                    int dstTileY = Camera.cameraZ * -232168375 >> 7;
                    // All four tile indices must lie in 0..103 before any settings lookup; if any
                    // is outside, the current plane is returned without the local tile being
                    // checked.
                    if (dstTileX >= 0) {
                        if (compile >= -1210706502) {
                            throw new IllegalStateException();
                        }
                        if (104 > dstTileX) {
                            if (compile >= -1210706502) {
                                throw new IllegalStateException();
                            }
                            if (dstTileY >= 0) {
                                if (compile >= -1210706502) {
                                    throw new IllegalStateException();
                                }
                                if (104 > dstTileY) {
                                    if (currTileX >= 0) {
                                        if (compile >= -1210706502) {
                                            throw new IllegalStateException();
                                        }
                                        if (104 > currTileX) {
                                            if (compile >= -1210706502) {
                                                throw new IllegalStateException();
                                            }
                                            if (currTileY >= 0) {
                                                if (104 > currTileY) {
                                                    // The camera tile itself is tested before the walk
                                                    // starts.
                                                    if ((AsyncLoader.scene.settings[-978921491 * AsyncLoader.scene.plane][dstTileX][dstTileY] & 4) != 0) {
                                                        if (compile >= -1210706502) {
                                                            throw new IllegalStateException();
                                                        }
                                                        nonInclusivePlane = -978921491 * AsyncLoader.scene.plane;
                                                    }

                                                    int deltaX;
                                                    int deltaY;
                                                    int step;
                                                    int progress;
                                                    if (currTileX > dstTileX) {
                                                        deltaX = currTileX - dstTileX;
                                                    } else {
                                                        deltaX = dstTileX - currTileX;
                                                    }

                                                    if (currTileY > dstTileY) {
                                                        if (compile >= -1210706502) {
                                                            throw new IllegalStateException();
                                                        }
                                                        deltaY = currTileY - dstTileY;
                                                    } else {
                                                        deltaY = dstTileY - currTileY;
                                                    }

                                                    // The walk moves dstTile toward currTile one tile
                                                    // per pass along the longer axis and keeps a 16.16
                                                    // fixed-point error term for the shorter axis,
                                                    // starting at half a tile (32768) so the minor-axis
                                                    // steps are centred. From camera (14, 12) to (10,
                                                    // 10), step is 65536 * 2 / 4 = 32768, and the tiles
                                                    // visited are (13, 12), (13, 11), (12, 11), (11,
                                                    // 11), (11, 10) and (10, 10).
                                                    if (deltaX > deltaY) {
                                                        if (compile >= -1210706502) {
                                                            throw new IllegalStateException();
                                                        }
                                                        // deltaX is greater than deltaY here, so it is at
                                                        // least 1 and step stays below 65536.
                                                        step = 65536 * deltaY / deltaX;
                                                        progress = 32768;

                                                        while (currTileX != dstTileX) {
                                                            if (compile >= -1210706502) {
                                                                throw new IllegalStateException();
                                                            }
                                                            if (dstTileX < currTileX) {
                                                                if (compile >= -1210706502) {
                                                                    throw new IllegalStateException();
                                                                }
                                                                ++dstTileX;
                                                            } else if (dstTileX > currTileX) {
                                                                if (compile >= -1210706502) {
                                                                    throw new IllegalStateException();
                                                                }
                                                                --dstTileX;
                                                            }

                                                            if (0 != (AsyncLoader.scene.settings[AsyncLoader.scene.plane * -978921491][dstTileX][dstTileY] & 4)) {
                                                                if (compile >= -1210706502) {
                                                                    throw new IllegalStateException();
                                                                }
                                                                nonInclusivePlane = -978921491 * AsyncLoader.scene.plane;
                                                            }

                                                            progress += step;
                                                            // Once the error term reaches a whole tile, one
                                                            // minor-axis step is taken and that tile is tested
                                                            // as well, so a diagonal move checks both the tile
                                                            // beside the line and the next one on it.
                                                            if (progress >= 65536) {
                                                                if (compile >= -1210706502) {
                                                                    throw new IllegalStateException();
                                                                }
                                                                progress -= 65536;
                                                                if (dstTileY < currTileY) {
                                                                    if (compile >= -1210706502) {
                                                                        throw new IllegalStateException();
                                                                    }
                                                                    ++dstTileY;
                                                                } else if (dstTileY > currTileY) {
                                                                    if (compile >= -1210706502) {
                                                                        throw new IllegalStateException();
                                                                    }
                                                                    --dstTileY;
                                                                }

                                                                if (0 != (AsyncLoader.scene.settings[AsyncLoader.scene.plane * -978921491][dstTileX][dstTileY] & 4)) {
                                                                    if (compile >= -1210706502) {
                                                                        throw new IllegalStateException();
                                                                    }
                                                                    nonInclusivePlane = AsyncLoader.scene.plane * -978921491;
                                                                }
                                                            }
                                                        }
                                                    } else if (deltaY > 0) {
                                                        if (compile >= -1210706502) {
                                                            throw new IllegalStateException();
                                                        }
                                                        step = deltaX * 65536 / deltaY;
                                                        progress = 32768;

                                                        while (dstTileY != currTileY) {
                                                            if (compile >= -1210706502) {
                                                                throw new IllegalStateException();
                                                            }
                                                            if (dstTileY < currTileY) {
                                                                ++dstTileY;
                                                            } else if (dstTileY > currTileY) {
                                                                --dstTileY;
                                                            }

                                                            if ((AsyncLoader.scene.settings[-978921491 * AsyncLoader.scene.plane][dstTileX][dstTileY] & 4) != 0) {
                                                                if (compile >= -1210706502) {
                                                                    throw new IllegalStateException();
                                                                }
                                                                nonInclusivePlane = -978921491 * AsyncLoader.scene.plane;
                                                            }

                                                            progress += step;
                                                            if (progress >= 65536) {
                                                                if (compile >= -1210706502) {
                                                                    throw new IllegalStateException();
                                                                }
                                                                progress -= 65536;
                                                                if (dstTileX < currTileX) {
                                                                    ++dstTileX;
                                                                } else if (dstTileX > currTileX) {
                                                                    if (compile >= -1210706502) {
                                                                        throw new IllegalStateException();
                                                                    }
                                                                    --dstTileX;
                                                                }

                                                                if ((AsyncLoader.scene.settings[AsyncLoader.scene.plane * -978921491][dstTileX][dstTileY] & 4) != 0) {
                                                                    if (compile >= -1210706502) {
                                                                        throw new IllegalStateException();
                                                                    }
                                                                    nonInclusivePlane = AsyncLoader.scene.plane * -978921491;
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // After the walk, control goes on to the local-tile
                                                    // check below instead of returning.
                                                    break lineOfSight;
                                                }
                                                if (compile >= -1210706502) {
                                                    throw new IllegalStateException();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    return AsyncLoader.scene.plane * -978921491;
                }
            }

            // The local tile is tested last; when it is out of range the current plane is returned
            // whatever the walk left in nonInclusivePlane.
            if (localTileX >= 0 && 104 > localTileX) {
                if (compile >= -1210706502) {
                    throw new IllegalStateException();
                }
                if (localTileY >= 0) {
                    if (compile >= -1210706502) {
                        throw new IllegalStateException();
                    }
                    if (104 > localTileY) {
                        if ((AsyncLoader.scene.settings[-978921491 * AsyncLoader.scene.plane][localTileX][localTileY] & 4) != 0) {
                            if (compile >= -1210706502) {
                                throw new IllegalStateException();
                            }
                            nonInclusivePlane = AsyncLoader.scene.plane * -978921491;
                        }
                        return nonInclusivePlane;
                    }
                    if (compile >= -1210706502) {
                        throw new IllegalStateException();
                    }
                }
            }
            return -978921491 * AsyncLoader.scene.plane;
        } catch (RuntimeException exc) {
            throw Mode3.wrapError(exc, String.format("fc.jr()", compile));
        }
    }

    public int getLevel() {
        return value * -1958927193;
    }


    public static boolean tileEquals(ArrayAccess def, Object obj) {
        // A null def makes this call throw NullPointerException before any comparison is made.
        if (def == null) {
            def.getRegionYRaw();
        }

        // A null obj, or any other non-ArrayAccess, gives false.
        if (!(obj instanceof ArrayAccess)) {
            return false;
        } else {
            ArrayAccess otherDef = (ArrayAccess)obj;
            // baseX and size must match first, then regionX and regionY. Each side is multiplied
            // by its own constant before the comparison, so the test compares those products and
            // not the raw fields.
            if (def.baseX * -351987490 == otherDef.baseX * -457991372 && otherDef.size * 1571400723 == def.size * -388759749) {
                return def.regionX * -449147092 == otherDef.regionX * 1780932119 && otherDef.regionY * -1439594163 == def.regionY * -1763843242;
            } else {
                return false;
            }
        }
    }

    /**
     * Prepares the connection, then registers a ChannelHandler on its listener set and a
     * MenuHandler through FileCache.setSelectionListener, both bound to the same connection; dim
     * is not passed on.
     */
    static void initConnectionHandlers(Actor3 connection, byte dim) {
        try {
            connection.prepare(1802388368);
            connection.getListeners(1721596544).setListener(new ChannelHandler(connection));
            FileCache.setSelectionListener(connection.getListeners(2106829675), new MenuHandler(connection));
        } catch (RuntimeException exc) {
            throw Mode3.wrapError(exc, String.format("fc.cc()", connection, dim));
        }
    }

    static void changeGameState(int nextState, int create) {
        try {
            // nextState is compared with client.gameState after its multiplier is applied, and
            // picking the current state again changes nothing. On every path, a create equal to
            // 1124464132 throws or returns at one of the checks, so for that value the new state
            // is never stored.
            if (nextState == 1500592321 * client.gameState) {
                if (create == 1124464132) {
                    throw new IllegalStateException();
                }

            } else {
                // Leaving state 30 resets the login screen and leaving state 0 clears the applet
                // instance's image cache; both happen before any work for the new state.
                if (30 == client.gameState * 1500592321) {
                    if (create == 1124464132) {
                        throw new IllegalStateException();
                    }
                    client.loginScreen.reset((byte) 0);
                }
                if (0 == client.gameState * 1500592321) {
                    if (create == 1124464132) {
                        throw new IllegalStateException();
                    }
                    GameApplet.clearImageCache(ClientHolder2.instance, 95421911);
                }

                // Only states 20, 40, 45 and 50 reach the block below; any other nextState breaks
                // out and skips it.
                resetInput: {
                    if (20 != nextState) {
                        if (create == 1124464132) {
                            return;
                        }
                        if (40 != nextState) {
                            if (create == 1124464132) {
                                throw new IllegalStateException();
                            }
                            if (nextState != 45) {
                                if (create == 1124464132) {
                                    return;
                                }
                                if (nextState != 50) {
                                    break resetInput;
                                }
                                if (create == 1124464132) {
                                    return;
                                }
                            }
                        }
                    }
                    // For those states the pending position is zeroed and the packet writer is
                    // given the new state before client.gameState changes.
                    BufferedRandomAccess.setHolder(SharedHandle.handle, -269176115);
                    client.pendingX = 0;
                    client.pendingY = 0;
                    client.packetWriter.setState(nextState, -1113588887);
                    if (nextState != 20) {
                        if (create == 1124464132) {
                            throw new IllegalStateException();
                        }
                        GameState2 state2;
                        // Every state in this group except 20 also sets client.nextGameState: DEFAULT
                        // when the login state is supported, OFF otherwise.
                        if (FriendManager.cachedSender.supports(ClientState.loginState, (byte) -87)) {
                            if (create == 1124464132) {
                                throw new IllegalStateException();
                            }

                            state2 = DEFAULT;
                        } else {
                            state2 = OFF;
                        }

                        client.nextGameState = state2;
                    }
                }

                if (20 != nextState) {
                    if (create == 1124464132) {
                        throw new IllegalStateException();
                    }
                    // Moving to any state except 20 or 40 closes the login connection if one exists.
                    // The field is nulled so it is never disposed twice.
                    if (40 != nextState && client.loginStream != null) {
                        if (create == 1124464132) {
                            throw new IllegalStateException();
                        }
                        client.loginStream.close(115773402);
                        client.loginStream = null;
                    }
                }

                // Leaving state 25 zeroes the recorded last position and button and sets lastTime
                // and lastDelay to fixed values.
                if (25 == 1500592321 * client.gameState) {
                    client.lastX = 0;
                    client.lastY = 0;
                    client.lastTime = 1563958911;
                    client.lastButton = 0;
                    client.lastDelay = -1771468645;
                }
                // The target picks what to load. States 5 and 10 load the title screen with the
                // flag true and 0 or 12 depending on NameComparator.isLoaded. State 20 passes 4
                // when coming from state 11 and 0 otherwise, 11 passes 4, and 50 first sets the
                // status lines and passes 7. State 0 does nothing here, and any other state drops
                // a set of shared caches, but only while IntStack.debugEnabled is set.
                int allowArchives;
                if (nextState != 5) {
                    if (create == 1124464132) {
                        throw new IllegalStateException();
                    }
                    if (nextState != 10) {
                        if (20 == nextState) {
                            if (create == 1124464132) {
                                return;
                            }
                            if (client.gameState * 1500592321 == 11) {
                                if (create == 1124464132) {
                                    throw new IllegalStateException();
                                }
                                allowArchives = 4;
                            } else {
                                allowArchives = 0;
                            }
                            MusicPlayer.loadTitleScreen(OutputBuffer.staticPool, ArchiveLoader.archiveCache, WidgetNodeData.widgetLoader, false, allowArchives, (byte) 51);
                        } else if (11 == nextState) {
                            if (create == 1124464132) {
                                throw new IllegalStateException();
                            }
                            MusicPlayer.loadTitleScreen(OutputBuffer.staticPool, ArchiveLoader.archiveCache, WidgetNodeData.widgetLoader, false, 4, (byte) 23);
                        } else if (nextState == 50) {
                            if (create == 1124464132) {
                                throw new IllegalStateException();
                            }
                            SettingsHolder.setNames("", "Updating date of birth...", "", (byte) 65);
                            MusicPlayer.loadTitleScreen(OutputBuffer.staticPool, ArchiveLoader.archiveCache, WidgetNodeData.widgetLoader, false, 7, (byte) 11);
                        } else if (nextState != 0) {
                            if (create == 1124464132) {
                                return;
                            }
                            if (!IntStack.debugEnabled) {
                                if (create == 1124464132) {
                                    throw new IllegalStateException();
                                }
                            } else {
                                // Shared references are set to null, mixed with client.clearCaches
                                // and client.clearBuffers, before the fire renderer releases its
                                // buffers and the status is sent; clearing debugEnabled last means
                                // this teardown runs at most once each time the flag is set.
                                ClientState.sceneCache = null;
                                GroundTile.sharedImage = null;
                                ScriptState.optionsRadio = null;
                                HuffmanCoder.tables = null;
                                client.clearCaches(-1);
                                ReflectionHelper.bufferPool = null;
                                client.clearBuffers(-1);
                                GridCleaner.entryCache = null;
                                SceneLayerAlt.layer = null;
                                ClientState.context = null;
                                AddRequestTask.taskCache = null;
                                IntFieldRecord.widgets = null;
                                SpriteSet.worldFlags = null;
                                SpriteSet.sortArrows = null;
                                SpriteSet.starIcons = null;
                                BufferOps.buttonSprite = null;
                                SoundSynth.fireRenderer.releaseBuffers((byte) -113);
                                MusicPlayer.beginSelection(0, 100);
                                OnDemandLoader.sendStatusStatic(ModeType.pool, true, (byte) 107);
                                IntStack.debugEnabled = false;
                            }
                        }
                    } else {
                        if (create == 1124464132) {
                            return;
                        }
                        allowArchives = NameComparator.isLoaded(-1059153168) ? 0 : 12;
                        MusicPlayer.loadTitleScreen(OutputBuffer.staticPool, ArchiveLoader.archiveCache, WidgetNodeData.widgetLoader, true, allowArchives, (byte) 93);
                    }
                } else {
                    allowArchives = NameComparator.isLoaded(-1059153168) ? 0 : 12;
                    MusicPlayer.loadTitleScreen(OutputBuffer.staticPool, ArchiveLoader.archiveCache, WidgetNodeData.widgetLoader, true, allowArchives, (byte) 93);
                }

                // The new state is stored only after all teardown and loading, so the code above
                // still sees the old client.gameState (for example the state-11 test for target
                // 20), and client.onGameStateChanged then runs with the new value in place.
                client.gameState = -1095280831 * nextState;
                client.onGameStateChanged(-1);
            }
        } catch (RuntimeException exc) {
            throw Mode3.wrapError(exc, String.format("fc.hp()", nextState, create));
        }
    }


}
