/*
 * Decodes small definitions from archive bytes into objects holding a type character, an int
 * value, an interactable flag and a name, and caches them by id. getDefinition checks the LRU
 * cache first. On a miss it fetches bytes through the static archiveLoader and runs readAll, which
 * reads opcode bytes until a 0 and hands each one to readProperty. One of the three loader setters
 * must run before the first cache miss. Several other read methods repeat the same opcode loop or
 * opcode switch with other dummy arguments or stream readers.
 */
package unnamed;

public class ObjectDefinition3 extends ListNode {

    public static final int MAX_SIZE = 12;

    public int value;

    static Archive archiveLoader;

    /**
     * Starts true and is cleared only by opcode 4; no opcode sets it back.
     */
    boolean interactable = true;

    char type;

    public static final int DEFAULT_FLAGS = 0;

    public String name;

    /**
     * Shared by every getDefinition call and created with 64 in the static block below.
     */
    public static LruCache cache;

    static {
        ObjectDefinition3.cache = new LruCache(64);
    }

    /**
     * Returns whether type is 's'. When it is and dummy equals 1979648793, an
     * IllegalStateException is raised instead and rethrown through Mode3.wrapError.
     */
    public boolean isSpecial(final int dummy) {
        try {
            boolean special;
            if ((this.type) == 's') {
                if (dummy == 1979648793) {
                    throw new IllegalStateException();
                }
                special = true;
            } else {
                special = false;
            }
            return special;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "hi.as(" + ')');
        }
    }

    /**
     * Handles one opcode. Opcode 1 reads an unsigned byte as the type character, 2 reads a
     * big-endian int stored after a constant multiplication, 4 clears interactable, and 5 reads a
     * string name. Any other opcode changes nothing and reads no bytes.
     */
    void readField(final Buffer3 stream, final int opcode) {
        if (opcode == 1) {
            int type = stream.readByteChecked(1992073746) & 0xFF;
            // A zero type byte is rejected with its hex text as the message, so opcode 1 never
            // stores '\0'.
            if (0 == type) {
                throw new IllegalArgumentException(Integer.toString(type, 16) + "");
            }
            // Bytes 128..159 are looked up in Windows1252Codec.highControlChars, and an entry of 0
            // becomes 63, the code of '?'. Bytes 160..255 are kept as their own char values.
            if (type >= 128 && type < 160) {
                int mapped = Windows1252Codec.highControlChars[type - 128];
                if (mapped == 0) {
                    mapped = 63;
                }
                type = mapped;
            }
            this.type = (char) type;
        } else if (opcode == 2) {
            this.value = stream.readIntBE((byte) 5) * 1381267677;
        } else if (opcode == 4) {
            this.interactable = false;
        } else if (5 == opcode) {
            this.name = stream.readStringNull((byte) 32);
        }
    }

    public String getName() {
        return name;
    }

    /**
     * setLoader, setArchiveLoader and setFileLoader all write the same static field, so the last
     * call wins.
     */
    public static void setLoader(Archive loader) {
        ObjectDefinition3.archiveLoader = loader;
    }

    /**
     * Loops until the 0 terminator opcode, and both dummy branches return the same way. The
     * constant passed to readProperty is above -565834461, so readProperty's guard branches never
     * fire from here.
     */
    void readAll(final Buffer3 stream, final int dummy) {
        try {
            for (; ; ) {
                int opcode = Buffer3.readUnsignedByteStatic(stream, (byte) 5);
                if (0 == opcode) {
                    if (dummy == -416183125) {
                        return;
                    }
                    return;
                }
                readProperty(this, stream, opcode, 1697037279);
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "hi.av(" + ')');
        }
    }

    public boolean isTypeSpecial() {
        return (this.type) == 's';
    }

    public static void setArchiveLoader(Archive loader) {
        ObjectDefinition3.archiveLoader = loader;
    }

    /**
     * Passes a dummy other than 1979648793, so it never takes the throwing branch of
     * isSpecial(int).
     */
    public boolean checkSpecial() {
        return this.isSpecial(1807582291);
    }

    public static void setFileLoader(Archive loader) {
        ObjectDefinition3.archiveLoader = loader;
    }

    /**
     * A null result from getFile still yields a definition with the field defaults: interactable
     * true, type '\0', value 0 and name null. It is cached like a decoded one, so later calls for
     * that id skip the archive.
     */
    public static ObjectDefinition3 getDefinition(final int id) {
        ObjectDefinition3 definition = (ObjectDefinition3) ObjectDefinition3.cache.get(id);
        if (null != definition) {
            return definition;
        }
        // Throws NullPointerException if no loader has been set; the id is looked up under group
        // 11.
        final byte[] data = ObjectDefinition3.archiveLoader.getFile(11, id, -500085843);
        definition = new ObjectDefinition3();
        if (data != null) {
            definition.readAll(new Buffer3(data), 209084027);
        }
        // postDecode has an empty body and runs for decoded and default definitions alike.
        definition.postDecode((byte) -110);
        ObjectDefinition3.cache.put(definition, id);
        return definition;
    }

    /**
     * Same terminator loop as readAll without the dummy check. readFooter, readTail and readHeader
     * below differ only in the constant passed, and each constant is greater than -565834461, so
     * readProperty takes its plain path.
     */
    void readBody(final Buffer3 stream) {
        for (; ; ) {
            final int opcode = Buffer3.readUnsignedByteStatic(stream, (byte) 5);
            if (0 == opcode) {
                return;
            }
            readProperty(this, stream, opcode, 1271360695);
        }
    }

    /**
     * Static form of readField acting on the given definition. Every opcode branch first checks
     * dummy <= -565834461 and, if so, returns early or throws. Above that bound the result matches
     * readField, and any RuntimeException is rethrown through Mode3.wrapError.
     */
    public static void readProperty(final ObjectDefinition3 definition, final Buffer3 stream, final int opcode, final int dummy) {
        if (definition == null) {
            definition.readUnchecked(stream, opcode, opcode);
            return;
        }
        try {
            if (1 == opcode) {
                if (dummy <= -565834461) {
                    throw new IllegalStateException();
                }
                int type = stream.readByteChecked(1767511730) & 0xFF;
                if (0 == type) {
                    if (dummy <= -565834461) {
                        return;
                    }
                    throw new IllegalArgumentException(Integer.toString(type, 16) + "");
                }
                if (type >= 128) {
                    if (dummy <= -565834461) {
                        throw new IllegalStateException();
                    }
                    if (type < 160) {
                        if (dummy <= -565834461) {
                            return;
                        }
                        char mapped = Windows1252Codec.highControlChars[type - 128];
                        if (mapped == '\0') {
                            mapped = '?';
                        }
                        type = mapped;
                    }
                }
                definition.type = (char) type;
            } else if (opcode == 2) {
                if (dummy <= -565834461) {
                    return;
                }
                definition.value = stream.readIntBE((byte) 5) * 1381267677;
            } else if (opcode == 4) {
                if (dummy <= -565834461) {
                    throw new IllegalStateException();
                }
                definition.interactable = false;
            } else if (5 == opcode) {
                if (dummy <= -565834461) {
                    throw new IllegalStateException();
                }
                definition.name = stream.readStringNull((byte) 30);
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "hi.au(" + ')');
        }
    }

    void readFooter(final Buffer3 stream) {
        while (true) {
            final int opcode = Buffer3.readUnsignedByteStatic(stream, (byte) 5);
            if (0 == opcode) {
                break;
            }
            readProperty(this, stream, opcode, 124538445);
        }
    }

    void readTail(final Buffer3 stream) {
        for (; ; ) {
            final int opcode = Buffer3.readUnsignedByteStatic(stream, (byte) 5);
            if (0 == opcode) {
                return;
            }
            readProperty(this, stream, opcode, 36426462);
        }
    }

    void readHeader(final Buffer3 stream) {
        for (; ; ) {
            final int opcode = Buffer3.readUnsignedByteStatic(stream, (byte) 5);
            if (0 == opcode) {
                return;
            }
            readProperty(this, stream, opcode, 609557349);
        }
    }

    ObjectDefinition3() {
    }

    void postDecode(final byte dummy) {
        try {
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "hi.ac(" + ')');
        }
    }

    void readOpcode(final Buffer3 stream, final int opcode) {
        if (1 == opcode) {
            int type = stream.readByteChecked(1638740468) & 0xFF;
            if (0 == type) {
                throw new IllegalArgumentException(Integer.toString(type, 16) + "");
            }
            if (type >= 128 && type < 160) {
                int mapped = Windows1252Codec.highControlChars[type - 128];
                if (mapped == 0) {
                    mapped = 63;
                }
                type = mapped;
            }
            this.type = (char) type;
        } else if (opcode == 2) {
            this.value = stream.readIntBE((byte) 5) * 1381267677;
        } else if (opcode == 4) {
            this.interactable = false;
        } else if (5 == opcode) {
            this.name = stream.readStringNull((byte) 18);
        }
    }

    public boolean isSpecialKind() {
        return this.type == 's';
    }

    public boolean isSpecial() {
        return type == 's';
    }

    void readCompact(final Buffer3 stream, final int opcode) {
        if (1 == opcode) {
            int type = stream.readByteChecked(2008276026) & 0xFF;
            if (0 == type) {
                throw new IllegalArgumentException(Integer.toString(type, 16) + "");
            }
            if (type >= 128 && type < 160) {
                int mapped = Windows1252Codec.highControlChars[type - 128];
                if (mapped == 0) {
                    mapped = 63;
                }
                type = mapped;
            }
            this.type = (char) type;
        } else if (opcode == 2) {
            this.value = stream.readIntBE((byte) 5) * 1381267677;
        } else if (opcode == 4) {
            this.interactable = false;
        } else if (5 == opcode) {
            this.name = stream.readStringNull((byte) -108);
        }
    }

    /**
     * Delegates to gameType.create with the key, null and 1, and returns what that builds.
     */
    public static NameEntry decodeWith(final NameIndexedList gameType, final NameKey gameId) {
        if (gameType == null) {
            gameType.isAtCapacity();
        }
        return gameType.create(gameId, null, (byte) 1);
    }

    /**
     * The count starts at the combined lengths of ClientState.baseEntries and extraEntries and
     * adds one for each optional name whose group id in the archive is not -1. For example, 3
     * base, 2 extra and 2 of 4 optional names found gives 7. When optionalNames is non-empty, a
     * dummy of 1 or less throws on the first iteration.
     */
    static int countEntries(final Archive archive, final byte dummy) {
        try {
            int count = ClientState.baseEntries.length + ClientState.extraEntries.length;
            final String[] names = ClientState.optionalNames;
            for (int index = 0; index < names.length; ++index) {
                if (dummy <= 1) {
                    throw new IllegalStateException();
                }
                if (archive.getGroupId(names[index], (byte) 9) != -1) {
                    ++count;
                }
            }
            return count;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "hi.al(" + ')');
        }
    }

    /**
     * Multiplies the stored value by a second constant before returning it, with int arithmetic
     * wrapping.
     */
    public int getValue() {
        return value * 1252663157;
    }

    /**
     * Uses the same opcode layout and dummy guards as readProperty, but with different readers.
     * Opcode 1 reads through readByteSubtracted, opcode 2 reads a 24-bit value through read24
     * instead of a 4-byte int, and opcode 5 uses readCString.
     */
    void readUnchecked(final Buffer3 stream, final int opcode, final int dummy) {
        try {
            if (1 == opcode) {
                if (dummy <= -565834461) {
                    throw new IllegalStateException();
                }
                int type = stream.readByteSubtracted(1767511730) & 0xFF;
                if (0 == type) {
                    if (dummy <= -565834461) {
                        return;
                    }
                    throw new IllegalArgumentException(Integer.toString(type, 16) + "");
                }
                if (type >= 128) {
                    if (dummy <= -565834461) {
                        throw new IllegalStateException();
                    }
                    if (type < 160) {
                        if (dummy <= -565834461) {
                            return;
                        }
                        char mapped = Windows1252Codec.highControlChars[type - 128];
                        if (mapped == '\0') {
                            mapped = '?';
                        }
                        type = mapped;
                    }
                }
                this.type = (char) type;
            } else if (opcode == 2) {
                if (dummy <= -565834461) {
                    return;
                }
                this.value = stream.read24((byte) 5) * 1381267677;
            } else if (opcode == 4) {
                if (dummy <= -565834461) {
                    throw new IllegalStateException();
                }
                this.interactable = false;
            } else if (5 == opcode) {
                if (dummy <= -565834461) {
                    throw new IllegalStateException();
                }
                this.name = stream.readCString((byte) 30);
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "hi.au(" + ')');
        }
    }
}
