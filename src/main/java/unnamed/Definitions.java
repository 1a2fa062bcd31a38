/*
 * Loads definitions by id from group 0x27 of a shared archive, through a shared cache. A load
 * reads opcodes until a zero byte. Opcode 1 fills subIndices with per-slot arrays of type codes
 * and, for flagged slots, fills extras with values decoded by those types. The four load methods
 * repeat the same steps with different guard arguments. archive must be set before any of them
 * runs.
 */
package unnamed;

public class Definitions extends ListNode2 {

    /**
     * Must be set before loading; every load reads group 0x27 from it.
     */
    public static Archive archive;
    /**
     * Shared by all four load methods, so a definition read through one is returned by the others.
     */
    public static LruCache cache = new LruCache(0x40);
    /**
     * Indexed by the low seven bits of each entry byte; each row lists the type codes read for
     * that slot.
     */
    public int[][] subIndices;
    /**
     * Uses the same slot numbering as subIndices. For a flagged slot, the row holds count2 groups
     * of decoded values, one per type code, stored flat.
     */
    public Object[][] extras;

    public Object[][] getExtras() {
        return extras;
    }

    /**
     * Reads opcodes until a zero byte. Any RuntimeException raised while decoding is rethrown
     * through Mode3.wrapError with a location tag.
     */
    void readBody(Buffer3 buffer, byte mode) {
        try {
            for(;;) {
                int opcode = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
                if(opcode == 0) {
                    break;
                }
                readOpcode(buffer, opcode, 524063323);
            }
            if(mode < 1) {
                return;
            }
        } catch (RuntimeException runtimeexception) {
            throw Mode3.wrapError(runtimeexception, "ws.ab(" + ')');
        }
    }

    /**
     * Only opcode 1 is handled; any other opcode reads no further bytes. The guard on mode fires
     * only at -500121769 or below. readBody passes 524063323 and readLoop passes -144766900, so
     * neither call trips it.
     */
    void readOpcode(Buffer3 buf, int opcode, int mode) {
        try {
            if (opcode == 1) {
                // count sizes subIndices only while it is still null; an existing array keeps its
                // length. Slot numbers must therefore stay below the first count read, or the
                // store throws.
                int count = Buffer3.readUnsignedByteStatic(buf, (byte) 5);
                if (subIndices == null) {
                    if(mode <= -500121769) {
                        return;
                    }
                    subIndices = new int[count][];
                }
                // Entries run until a 0xff byte. The low seven bits give the slot and the high bit
                // says extra values follow: 0x85 is slot 5 with extras.
                for (int idata = Buffer3.readUnsignedByteStatic(buf, (byte) 5); idata != 0xff; idata = Buffer3.readUnsignedByteStatic(buf, (byte) 5)) {
                    if(mode <= -500121769) {
                        throw new IllegalStateException();
                    }
                    // the high bit marks entries followed by extra values
                    int flagged = (idata & 0x80) != 0 ? 1 : 0;
                    int hasExtras = flagged !=0 ? 1 : 0;
                    int typeCount = Buffer3.readUnsignedByteStatic(buf, (byte) 5);
                    int[] types = new int[typeCount];
                    for (int j = 0; j < types.length; j++) {
                        if(mode <= -500121769) {
                            return;
                        }
                        types[j] = buf.readSmartUnsigned((byte) -2);
                    }
                    subIndices[(idata & 0x7f)] = types;
                    if (hasExtras != 0) {
                        if(mode <= -500121769) {
                            return;
                        }

                        if (null == extras) {
                            if(mode <= -500121769) {
                                throw new IllegalStateException();
                            }
                            // Created on first need with subIndices.length rows, so both tables
                            // share slot numbers.
                            extras = new Object[subIndices.length][];
                        }

                        Object[][] objs = extras;
                        int slot = idata & 0x7f;
                        int count2 = buf.readSmartUnsigned((byte) -45);
                        // Value t of group k goes to index k * types.length + t. With 2 types and
                        // 3 groups, args has 6 entries, and group 1 type 0 sits at index 2.
                        Object[] args = new Object[types.length * count2];
                        for (int k = 0; k < count2; k++) {
                            if(mode <= -500121769) {
                                throw new IllegalStateException();
                            }
                            for (int t = 0; t < types.length; t++) {
                                // Each type code picks a decoder through Compressor.typeFromCode,
                                // and the decoder reads from the same buffer, so the values must
                                // appear in type order.
                                args[k * types.length + t] = Compressor.typeFromCode(types[t], (byte) -29).decode(buf, -2040053689);
                            }
                        }
                        objs[slot] = args;
                    }
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw Mode3.wrapError(runtimeexception, "ws.ac(" + ')');
        }
    }

    void finish(byte mode) {
        try {
            return;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "ws.av(" + ')');
        }
    }

    void onPreLoad() {
    }

    void onPostLoad() {
    }

    /**
     * Returns the cached object when one exists. Otherwise it reads the record. When the archive
     * has no data, it still caches an empty definition, so later calls for that id get the same
     * empty one.
     */
    public static Definitions loadDefinition(int id) {
        Definitions defs = (Definitions) cache.get(id);
        if(null != defs) {
            return defs;
        }
        byte[] data = archive.readBytes(0x27, id, 156875120);
        Definitions defs2 = new Definitions();
        if(data != null) {
            defs2.readBody(new Buffer3(data), (byte) -4);
        }
        defs2.finish((byte) -76);
        cache.put(defs2, id);
        return defs2;
    }

    /**
     * Same opcode loop as readBody, but errors are not wrapped.
     */
    void readLoop(Buffer3 buffer) {
        for(;;) {
            int opcode = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
            if(opcode == 0) {
                break;
            }
            readOpcode(buffer, opcode, -144766900);
        }
    }

    /**
     * Same steps as loadDefinition, sharing its cache.
     */
    public static Definitions loadDefinitionCopy(int id) {
        Definitions defs = (Definitions) cache.get(id);
        if(null != defs) {
            return defs;
        }
        byte[] data = archive.readBytes(0x27, id, -1674833981);
        Definitions defs2 = new Definitions();
        if(data != null) {
            defs2.readBody(new Buffer3(data), (byte) -79);
        }
        defs2.finish((byte) -59);
        cache.put(defs2, id);
        return defs2;
    }

    public static Definitions loadDefinitionAlt(int id) {
        Definitions def = (Definitions) cache.get(id);
        if(null != def) {
            return def;
        }
        byte[] data = archive.readBytes(0x27, id, 657285170);
        Definitions defs = new Definitions();
        if(data != null) {
            defs.readBody(new Buffer3(data), (byte) -19);
        }
        defs.finish((byte) -109);
        cache.put(defs, id);
        return defs;
    }

    public int[][] getSubIndices() {
        return subIndices;
    }

    Definitions() {
    }

    void onInit() {
    }

    void onReset() {
    }

    public static Definitions loadDefinitionFast(int id) {
        Definitions defs = (Definitions) cache.get(id);
        if(null != defs) {
            return defs;
        }
        byte[] data = archive.readBytes(0x27, id, 313389301);
        Definitions defs2 = new Definitions();
        if(data != null) {
            defs2.readBody(new Buffer3(data), (byte) -38);
        }
        defs2.finish((byte) -45);
        cache.put(defs2, id);
        return defs2;
    }
}
