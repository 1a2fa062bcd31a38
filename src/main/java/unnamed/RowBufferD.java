/*
 * Loads lookup tables from an archive file. Each table has a codec for its keys and maps each
 * decoded key to a list of ints. A constructor reads the file and parses it once through
 * readTables. The find methods then pick a table by index, with a negative index falling back to
 * table 0, and return the list for a key. resolveModel is a separate static helper that builds a
 * model from a Bucket.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RowBufferD extends ListNode2 {

    public static final int INDEX_DEFAULT = 0;
    /**
     * One Map per table in read order; each maps a decoded key to an ArrayList of Integer values.
     */
    List tables;
    /**
     * codecs[i] decodes the keys of table i.
     */
    VarType[] codecs;
    static final int MIN_INDEX = 0x0;
    static final int HEADER_SIZE = 0x38;
    static int[] sharedIndices;
    static final int ENTRY_LIMIT = 36;

    /**
     * Any negative index uses table 0. An index past the last table throws, and an absent key
     * gives null rather than an empty list. findListAt and findListSlot behave the same.
     */
    public List findList(Object key, int tableIndex) {
        if(tableIndex < 0) {
            tableIndex = INDEX_DEFAULT;
        }
        return (List) ((Map) tables.get(tableIndex)).get(key);
    }

    /**
     * Layout: a table count, then for each table a codec byte and a key count, then for each key
     * the encoded key, a value count and that many ints. mode must be 32 or the first pass throws;
     * both constructors pass 32. With zero tables, mode is never checked.
     */
    void readTables(Buffer3 buffer, byte mode) {
        try {
            int tableCount = buffer.readDecodedInt((byte)-16);
            codecs = new VarType[tableCount];
            tables = new ArrayList(tableCount);
            for (int i = 0; i < tableCount; i++) {
                if (mode != 32) {
                    throw new IllegalStateException();
                }
                // The codec byte is matched against every VarType through ZoneList.findById.
                codecs[i] = (VarType) ZoneList.findById(VarType.allTypesOf(1511929578), Buffer3.readUnsignedByteStatic(buffer, (byte)5), (byte)-30);
                int keyCount = buffer.readDecodedInt((byte)-90);
                Map map = new HashMap(keyCount);
                // keyCount-- > 0 runs the body exactly keyCount times: 3 gives passes with 2, 1
                // and 0 left.
                while (keyCount-- > 0) {
                    if (mode != 32) {
                        throw new IllegalStateException();
                    }
                    Object key = codecs[i].decode(buffer, -1938875183);
                    int valueCount = buffer.readDecodedInt((byte)73);
                    List values = new ArrayList();
                    while(valueCount-- > 0) {
                        if(mode != 32) {
                            throw new IllegalStateException();
                        }
                        values.add(buffer.readDecodedInt((byte)2));
                    }
                    // A repeated key replaces its earlier list.
                    map.put(key, values);
                }
                tables.add(i, map);
            }
        } catch (RuntimeException runtimeexception) {
            throw Mode3.wrapError(runtimeexception, "wr.al(" + ')');
        }
    }

    /**
     * Reads file 0 of the group. The three-argument constructor reads index + 1, so its index 0
     * maps to file 1.
     */
    public RowBufferD(Archive archive, int groupId) {
        byte[] data = archive.readBytes(groupId, INDEX_DEFAULT, 1788848587);
        Buffer3 buffer = new Buffer3(data);
        readTables(buffer, (byte) 32);
    }

    /**
     * Like findList, except that a negative tableIndex with checkValue at or below -2070459529
     * throws, wrapped by Mode3.wrapError.
     */
    public List findListChecked(Object key, int tableIndex, int checkValue) {
        try {
            if(tableIndex < 0) {
                if(checkValue <= -2070459529) {
                    throw new IllegalStateException();
                }
                tableIndex = 0x0;
            }
            return (List) ((Map) tables.get(tableIndex)).get(key);
        } catch (RuntimeException runtimeexception) {
            throw Mode3.wrapError(runtimeexception, "wr.ab(" + ')');
        }
    }

    public List findListAt(Object key, int index) {
        if(index < 0) {
            index = INDEX_DEFAULT;
        }
        return (List) ((Map) tables.get(index)).get(key);
    }

    public static RowBufferD forId(int id) {
        return RestRequest.loadLookupTable(id, -841948047);
    }

    public List findListSlot(Object key, int slot) {
        if(slot < 0) {
            slot = INDEX_DEFAULT;
        }
        return (List) ((Map) tables.get(slot)).get(key);
    }

    /**
     * With transforms, it builds from the Bucket that Bucket.transform returns; otherwise it
     * builds from the bucket itself. Both paths pass 0xff00ff.
     */
    public static Model3 resolveModel(Bucket bucket, ModelContext ctx) {
        if(null != bucket.transforms) {
            Bucket parent = Bucket.transform(bucket, -78189005);
            // A parent that exists but does not resolve yields null rather than falling back to
            // the definition's own models.
            if(null == parent) {
                return null;
            }
            return parent.buildBaseModel(ctx, 0xff00ff);
        }
        return bucket.buildBaseModel(ctx, 0xff00ff);
    }

    public RowBufferD(Archive archive, int groupId, int index) {
        byte[] data = archive.readBytes(groupId, index + 0x1, 1091711278);
        Buffer3 buffer = new Buffer3(data);
        readTables(buffer, (byte)32);
    }
}
