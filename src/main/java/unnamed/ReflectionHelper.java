/*
 * Decodes a request packet that names fields and methods by class and member name. Each one is
 * resolved through Java reflection into a single WorldLoader record, and that record is appended
 * to the shared reflectionCache deque. Class names pass through a resolver that maps single-letter
 * type descriptors and the word void to primitive classes. Four methods carry that same resolver,
 * and four more report whether pollLast on the deque yields a record. Classes from the bootstrap
 * loader are refused, and an entry's failure is stored as a negative code rather than aborting the
 * request. Separately, processPendingUpdate moves the client's focus to the local player once its
 * first path step lies inside the scene.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection helpers: resolves class names (including primitive type
 * descriptors) and decodes reflection requests into fields and methods that
 * are queued in {@link #reflectionCache}.
 */
public class ReflectionHelper {
	static final int maxLabelLength = 57;
	/**
	 * Receives the records appended by loadReflectionData; the isCache methods take from its last
	 * end with pollLast.
	 */
	public static LinkedDeque2 reflectionCache = new LinkedDeque2();
	static Frame3[] bufferPool;
	static final int frameLimit = 70;
	static final int bufferSize = 512;
	public static final String dateFormatMessage = "DD/MM/YYYY and is after 01/01/1900";
	public static final int retryCount = 5;
	static int pendingCount;
	public static final int defaultMode = 1;
	static SceneState sceneState;
	static ResourceGroup menuState;

    /**
     * The letters B, I, S, J, Z, F, D and C and the word void map to primitive classes, so "I"
     * gives int.class. Any other name, for example "java.lang.String", goes to Class.forName,
     * which throws ClassNotFoundException when nothing by that name loads. A null name fails with
     * NullPointerException.
     */
    static Class resolveClassByName(String name) throws ClassNotFoundException {
        if (name.equals("B")) {
            return Byte.TYPE;
        }
        if (name.equals("I")) {
            return Integer.TYPE;
        }
        if (name.equals("S")) {
            return Short.TYPE;
        }
        if (name.equals("J")) {
            return Long.TYPE;
        }
        if (name.equals("Z")) {
            return Boolean.TYPE;
        }
        if (name.equals("F")) {
            return Float.TYPE;
        }
        if (name.equals("D")) {
            return Double.TYPE;
        }
        if (name.equals("C")) {
            return Character.TYPE;
        }
        if (name.equals("void")) {
            return Void.TYPE;
        }
        return Class.forName(name);
    }

    /**
     * Checks if the reflection cache is loaded.
     *
     * @return {@code true} when the reflection cache has at least one entry.
     */
    public static boolean isCacheLoaded() {
        // The result depends only on whether pollLast returns a record; an element that is not a
        // WorldLoader would fail the cast with ClassCastException.
        if ((WorldLoader) reflectionCache.pollLast() == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Checks if the reflection cache is ready.
     *
     * @return {@code true} when the reflection cache has at least one entry.
     */
    public static boolean isCacheReady() {
        // Same pollLast test as isCacheLoaded.
        if ((WorldLoader) reflectionCache.pollLast() == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Checks whether any entries are available in the reflection cache.
     *
     * @return {@code true} when the cache contains at least one entry.
     */
    public static boolean isCacheAvailable() {
        // Same pollLast test as isCacheLoaded.
        if ((WorldLoader) reflectionCache.pollLast() == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns whether the reflection cache is populated.
     *
     * @return {@code true} when the cache has at least one entry.
     */
    public static boolean isCachePresent() {
        // Same pollLast test as isCacheLoaded.
        if ((WorldLoader) reflectionCache.pollLast() == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same mapping as resolveClassByName, letter for letter.
     */
    static Class loadClassByName(String name) throws ClassNotFoundException {
        if (name.equals("B")) {
            return Byte.TYPE;
        }
        if (name.equals("I")) {
            return Integer.TYPE;
        }
        if (name.equals("S")) {
            return Short.TYPE;
        }
        if (name.equals("J")) {
            return Long.TYPE;
        }
        if (name.equals("Z")) {
            return Boolean.TYPE;
        }
        if (name.equals("F")) {
            return Float.TYPE;
        }
        if (name.equals("D")) {
            return Double.TYPE;
        }
        if (name.equals("C")) {
            return Character.TYPE;
        }
        if (name.equals("void")) {
            return Void.TYPE;
        }
        return Class.forName(name);
    }

    /**
     * Applies a pending focus update at the local player's position when the
     * first step of its path lies inside the 104x104 scene.
     *
     * @param b guard value; values of 69 or more are rejected
     */
    static void processPendingUpdate(byte b) {
        // A b of 69 or more throws IllegalStateException at each checked point, except the last
        // check, which returns quietly. Focus stays pending, to be retried on a later call, while
        // the local player is missing or the first path step lies outside 0 to 103 on either axis.
        try {
            if (client.focusPending) {
                if (b >= 69) {
                    throw new IllegalStateException();
                }
                if (null != Constants.localPlayer) {
                    // Only the first step of the path decides; for example a step at 50, 103 is
                    // inside the scene and 50, 104 is not.
                    int z = Constants.localPlayer.pathX[0];
                    int y = Constants.localPlayer.pathY[0];
                    if (z >= 0) {
                        if (b >= 69) {
                            throw new IllegalStateException();
                        }
                        if (104 > z) {
                            if (b >= 69) {
                                throw new IllegalStateException();
                            }
                            if (y >= 0) {
                                if (b >= 69) {
                                    throw new IllegalStateException();
                                }
                                if (104 > y) {
                                    // Each coordinate is written and then announced through its
                                    // client change hook: x first, then the height when it
                                    // applies, then y.
                                    Font2.sourceX = Constants.localPlayer.x * -571342819;
                                    client.focusXChanged(-1);
                                    // The height is the tile height under the player minus the
                                    // camera follow height.
                                    int tileHeight = CollisionChecker.getTileHeight(AsyncLoader.scene,
                                            Constants.localPlayer.x * -678502515,
                                            502098815 * Constants.localPlayer.y,
                                            AsyncLoader.scene.plane * -978921491, (byte) 1)
                                            - client.cameraFollowHeight * -1883016301;
                                    // The stored height is only lowered here: it is replaced when
                                    // the new value is below the stored one after scaling, and
                                    // never raised.
                                    if (tileHeight < ClanMemberEntry.lastSeenTick * -49433637) {
                                        if (b >= 69) {
                                            throw new IllegalStateException();
                                        }

                                        ClanMemberEntry.lastSeenTick = 1162022995 * tileHeight;
                                        client.focusHeightChanged(-1);
                                    }

                                    ArchiveDecoder.instanceCount = Constants.localPlayer.y * -468695881;
                                    client.focusYChanged(-1);
                                    // Cleared only on this path, after both x and y have been
                                    // applied.
                                    client.focusPending = false;
                                    return;
                                }

                                if (b >= 69) {
                                    return;
                                }
                            }
                        }
                    }

                }
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("bl.pg(").append(')').toString());
        }
    }

    ReflectionHelper() throws Throwable {
        throw new Error();
    }

    /**
     * Same mapping as resolveClassByName, letter for letter.
     */
    static Class findClassByName(String name) throws ClassNotFoundException {
        if (name.equals("B")) {
            return Byte.TYPE;
        }
        if (name.equals("I")) {
            return Integer.TYPE;
        }
        if (name.equals("S")) {
            return Short.TYPE;
        }
        if (name.equals("J")) {
            return Long.TYPE;
        }
        if (name.equals("Z")) {
            return Boolean.TYPE;
        }
        if (name.equals("F")) {
            return Float.TYPE;
        }
        if (name.equals("D")) {
            return Double.TYPE;
        }
        if (name.equals("C")) {
            return Character.TYPE;
        }
        if (name.equals("void")) {
            return Void.TYPE;
        }
        return Class.forName(name);
    }

    /**
     * Reads a reflection request from the buffer, resolves the field or method
     * named by each entry and queues the result in {@link #reflectionCache}.
     * Entries that fail to resolve get a negative error code.
     *
     * @param buffer the packet buffer containing the request.
     * @param mode unused.
     */
    public static void loadReflectionData(Buffer3 buffer, int mode) {
        // One record collects the whole request; every array is sized by the entry count read
        // first, so slot i in each array describes entry i.
        WorldLoader worldLoader = new WorldLoader();

        worldLoader.tileCount = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * -1899188503;
        // The second header value, a big-endian int, is kept on the record alongside the entries.
        worldLoader.loadedRegions = buffer.readIntBE((byte) 5) * -642267619;
        worldLoader.regionIds = new int[1586039129 * worldLoader.tileCount];
        worldLoader.regionLevels = new int[1586039129 * worldLoader.tileCount];
        worldLoader.accessorFields = new Field[1586039129 * worldLoader.tileCount];
        worldLoader.cachedIndices = new int[1586039129 * worldLoader.tileCount];
        worldLoader.accessorMethods = new Method[worldLoader.tileCount * 1586039129];
        worldLoader.tileData = new byte[1586039129 * worldLoader.tileCount][][];

        // Each entry has its own try, so a failure stores an error code in regionLevels for that
        // slot and the loop moves on to the next entry.
        for (int index = 0; index < 1586039129 * worldLoader.tileCount; ++index) {
            try {
                int type = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
                String className;
                String memberName;
                // Types above 4 read nothing more and leave the slot's arrays untouched.
                if (type != 0 && 1 != type && 2 != type) {
                    // types 3 and 4 name a method; type 3 also carries serialized arguments
                    if (3 == type || type == 4) {
                        className = buffer.readStringNull((byte) 98);
                        memberName = buffer.readStringNull((byte) -85);
                        // A method entry reads, in order: class name, method name, parameter
                        // count, each parameter type name, and the return type name. Type 3 then
                        // adds a length-prefixed byte array per parameter.
                        int paramCount = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
                        String[] paramTypeNames = new String[paramCount];

                        for (int i = 0; i < paramCount; ++i) {
                            paramTypeNames[i] = buffer.readStringNull((byte) 68);
                        }

                        String returnTypeName = buffer.readStringNull((byte) 30);
                        byte[][] arguments = new byte[paramCount][];
                        if (3 == type) {
                            for (int i = 0; i < paramCount; ++i) {
                                int length = buffer.readIntBE((byte) 5);
                                arguments[i] = new byte[length];
                                buffer.readBytesFrom(arguments[i], 0, length, 673353917);
                            }
                        }

                        // The type is recorded before any resolution, so a failed entry still
                        // shows what was asked for.
                        worldLoader.regionIds[index] = type;
                        Class[] expectedTypes = new Class[paramCount];

                        for (int i = 0; i < paramCount; ++i) {
                            expectedTypes[i] = ReflectionHelper.resolveClassByName(paramTypeNames[i]);
                        }

                        Class returnType = ReflectionHelper.resolveClassByName(returnTypeName);
                        // Classes with a null class loader, as core library classes have, raise
                        // SecurityException and get code -2.
                        if (ReflectionHelper.resolveClassByName(className).getClassLoader() == null) {
                            throw new SecurityException();
                        }

                        Class declaringClass = ReflectionHelper.resolveClassByName(className);
                        Method[] methods = declaringClass.getDeclaredMethods();

                        // A method matches on name, on exact parameter classes in order, and on
                        // exact return type. If several declared methods match, the last in
                        // getDeclaredMethods order is kept. If none match, the slot stays null
                        // without an error code.
                        for (int methodIndex = 0; methodIndex < methods.length; ++methodIndex) {
                            Method candidate = methods[methodIndex];
                            if (candidate.getName().equals(memberName)) {
                                Class[] paramTypes = candidate.getParameterTypes();
                                if (paramTypes.length == expectedTypes.length) {
                                    boolean isMatch = true;

                                    for (int paramIdx = 0; paramIdx < expectedTypes.length; ++paramIdx) {
                                        if (paramTypes[paramIdx] != expectedTypes[paramIdx]) {
                                            isMatch = false;
                                            break;
                                        }
                                    }

                                    if (isMatch && returnType == candidate.getReturnType()) {
                                        worldLoader.accessorMethods[index] = candidate;
                                    }
                                }
                            }
                        }

                        // Arguments are stored even when no method matched; for type 4 each
                        // element stays null.
                        worldLoader.tileData[index] = arguments;
                    }
                } else {
                    // types 0 to 2 name a field; type 1 also carries an int value
                    className = buffer.readStringNull((byte) -3);
                    memberName = buffer.readStringNull((byte) 9);
                    int value = 0;
                    if (1 == type) {
                        value = buffer.readIntBE((byte) 5);
                    }

                    worldLoader.regionIds[index] = type;
                    // The value is 0 unless the type is 1, and it is stored before the class is
                    // resolved.
                    worldLoader.cachedIndices[index] = value;
                    if (ReflectionHelper.resolveClassByName(className).getClassLoader() == null) {
                        throw new SecurityException();
                    }

                    // A missing field throws NoSuchFieldException, which lands in the generic
                    // Exception catch as code -4.
                    worldLoader.accessorFields[index] = ReflectionHelper.resolveClassByName(className).getDeclaredField(memberName);
                }
            } catch (ClassNotFoundException classNotFoundException) {
                // Error codes: -1 unknown class, -2 refused loader, -3 NullPointerException, -4
                // any other Exception, -5 any other Throwable such as an Error.
                worldLoader.regionLevels[index] = -1;
            } catch (SecurityException securityException) {
                worldLoader.regionLevels[index] = -2;
            } catch (NullPointerException nullPointerException) {
                worldLoader.regionLevels[index] = -3;
            } catch (Exception exception) {
                worldLoader.regionLevels[index] = -4;
            } catch (Throwable throwable) {
                worldLoader.regionLevels[index] = -5;
            }
        }

        // Appended even when every entry failed, so each request always yields exactly one record.
        reflectionCache.addLast(worldLoader);
    }

    /**
     * Same mapping as resolveClassByName, letter for letter.
     */
    static Class lookupClassByName(String name) throws ClassNotFoundException {
        if (name.equals("B")) {
            return Byte.TYPE;
        }
        if (name.equals("I")) {
            return Integer.TYPE;
        }
        if (name.equals("S")) {
            return Short.TYPE;
        }
        if (name.equals("J")) {
            return Long.TYPE;
        }
        if (name.equals("Z")) {
            return Boolean.TYPE;
        }
        if (name.equals("F")) {
            return Float.TYPE;
        }
        if (name.equals("D")) {
            return Double.TYPE;
        }
        if (name.equals("C")) {
            return Character.TYPE;
        }
        if (name.equals("void")) {
            return Void.TYPE;
        }
        return Class.forName(name);
    }

}
