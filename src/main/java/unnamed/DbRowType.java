/*
 * Loads and caches rows of a table store. loadRow looks the id up in a 64-entry LruCache; on a
 * miss it reads the bytes archive.readFile gives for 38 and that id, decodes them, and caches the
 * row even when no bytes came back. Decoding reads one-byte opcodes until 0. Opcode 3 fills
 * per-column arrays of type codes and values, opcode 4 sets the table id, and any other opcode
 * reads nothing more. Values are decoded by the type Compressor.typeFromCode returns for each
 * code, and the getters return null for a row without column data.
 */
package unnamed;

import net.runelite.api.dbtable.DBRowConfig;

public class DbRowType extends ListNode2 implements DBRowConfig {
    public static Archive archive;

    /**
     * Shared by every lookup and filled by loadRow and loadRowOrNull; a row built from missing
     * data is cached too.
     */
    public static LruCache cache;

    /**
     * For each column, the type code of each value slot; it runs parallel to rowValues and is null
     * until opcode 3 is decoded.
     */
    int[][] rowTypes;

    /**
     * For each column, values stored flat row by row: the value for row r and type slot t is at t
     * + r * types.length.
     */
    Object[][] rowValues;

    /**
     * Set only by opcode 4; a row without it keeps the value set in the constructor.
     */
    public int tableId;

    static {
        cache = new LruCache(64);
    }

    DbRowType() {
        tableId = -285126977;
    }

    /**
     * Passes guard 14, the one value that returns null instead of throwing for a row without
     * column data.
     */
    public Object[] getRowValuesDefault(int index) {
        return getRowValues(index, (byte) 14);
    }

    /**
     * Returns the flat values of column index, or null when no column data was decoded; an index
     * outside the column count throws and the exception is wrapped.
     */
    public Object[] getRowValues(int index, byte guard) {
        try {
            if (null == this.rowValues) {
                if (guard != 14) {
                    throw new IllegalStateException();
                } else {
                    return null;
                }
            } else {
                return this.rowValues[index];
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "wf.ac(" + ')');
        }
    }

    @Override
    public int getTableID() {
        return tableId * -1161371967;
    }

    /**
     * Guard 10 stops opcode 3 before any byte is read; the decode loops here pass other values.
     */
    void decodeField(Buffer3 buffer, int opcode, byte guard) {
        try {
            if (opcode == 3) {
                if (guard == 10) {
                    return;
                }

                // The column count sizes both arrays only when they do not exist yet, so a later
                // opcode 3 reuses the first arrays and its count byte is read but ignored.
                int columnCount = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
                if (this.rowValues == null) {
                    if (guard == 10) {
                        throw new IllegalStateException();
                    }

                    this.rowValues = new Object[columnCount][];
                    this.rowTypes = new int[columnCount][];
                }

                // Columns arrive as a list of column indexes that ends at 255; each index must be
                // below the first column count, or storing into the arrays throws.
                for (int column =
                     Buffer3.readUnsignedByteStatic(buffer, (byte) 5); column != 255; column =
                     Buffer3.readUnsignedByteStatic(buffer, (byte) 5)) {
                    if (guard == 10) {
                        throw new IllegalStateException();
                    }

                    // Each column gives a type count byte, that many smart type codes, and then a
                    // smart row count.
                    int typeCount = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
                    int[] types = new int[typeCount];

                    for (int typeIndex = 0; typeIndex < typeCount; typeIndex++) {
                        if (guard == 10) {
                            throw new IllegalStateException();
                        }

                        types[typeIndex] = buffer.readSmartUnsigned((byte) -41);
                    }

                    int rowCount = buffer.readSmartUnsigned((byte) 74);
                    // For 2 types and 3 rows there are 6 slots, and row 1, type 0 lands at 0 + 1 *
                    // 2 = 2.
                    Object[] values = new Object[rowCount * types.length];

                    for (int row = 0; row < rowCount; row++) {
                        if (guard == 10) {
                            return;
                        }

                        for (int typeIndex = 0; typeIndex < types.length; typeIndex++) {
                            if (guard == 10) {
                                throw new IllegalStateException();
                            }

                            values[typeIndex + row * types.length] =
                                    Compressor.typeFromCode(types[typeIndex], (byte) -13).decode(buffer, -1867742962);
                        }
                    }

                    // A column listed twice keeps only its later values and types.
                    this.rowValues[column] = values;
                    this.rowTypes[column] = types;
                }
            } else if (4 == opcode) {
                this.tableId = buffer.readDecodedInt((byte) 10) * 285126977;
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "wf.av(" + ')');
        }
    }

    /**
     * Does nothing; loadRow still calls it after decoding, whether or not any data was found.
     */
    void finish(int guard) {
        try {
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "wf.au(" + ')');
        }
    }

    /**
     * Opcode 0 is the only way this loop stops other than an exception, so the data must end with
     * it. Each other opcode goes to decodeField with guard 5.
     */
    public static void decode(DbRowType row, Buffer3 buffer, int guard) {
        if (row == null) {
            row.decodeVersion(buffer, guard);
        }

        try {
            for (;;) {
                int opcode = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
                if (0 == opcode) {
                    return;
                }

                row.decodeField(buffer, opcode, (byte) 5);
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "wf.ab(" + ')');
        }
    }

    /**
     * Same opcode loop as decode, with a guard other than 10.
     */
    void decodeAll(Buffer3 buffer) {
        for (;;) {
            int opcode = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
            if (0 == opcode) {
                return;
            }

            this.decodeField(buffer, opcode, (byte) 68);
        }
    }

    /**
     * Same as getRowValues without a guard: null when no column data exists, otherwise the
     * column's flat values.
     */
    public Object[] getValues(int index) {
        return null == this.rowValues ? null : this.rowValues[index];
    }

    public Object[] getRowValuesOrNull(int index) {
        return null == this.rowValues ? null : this.rowValues[index];
    }

    /**
     * Same opcode loop again, with yet another guard value that is not 10.
     */
    void decodeLoop(Buffer3 buffer) {
        for (;;) {
            int opcode = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
            if (0 == opcode) {
                return;
            }

            this.decodeField(buffer, opcode, (byte) -16);
        }
    }

    /**
     * On a cache hit no bytes are read. On a miss, a file that comes back null still yields an
     * empty row, which is cached so later lookups of that id hit the cache.
     */
    public static DbRowType loadRow(int id) {
        DbRowType row = (DbRowType) cache.get(id);
        if (null != row) {
            return row;
        } else {
            byte[] data = archive.readFile(38, id, 771814169);
            row = new DbRowType();
            if (null != data) {
                decode(row, new Buffer3(data), 2108878779);
            }

            row.finish(-1706632152);
            cache.put(row, id);
            return row;
        }
    }

    /**
     * Follows the same steps as loadRow and always returns a row, never null.
     */
    public static DbRowType loadRowOrNull(int id) {
        DbRowType row = (DbRowType) cache.get(id);
        if (null != row) {
            return row;
        } else {
            byte[] data = archive.readFile(38, id, -1704319986);
            row = new DbRowType();
            if (null != data) {
                decode(row, new Buffer3(data), 1796509573);
            }

            row.finish(-377702116);
            cache.put(row, id);
            return row;
        }
    }

    /**
     * Opcode 3 and 4 layout as in decodeField without guards; the value that ends the column list
     * is a different constant.
     */
    void decodeAltField(Buffer3 buffer, int opcode) {
        if (opcode == 3) {
            int columnCount = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
            if (this.rowValues == null) {
                this.rowValues = new Object[columnCount][];
                this.rowTypes = new int[columnCount][];
            }

            for (int column =
                 Buffer3.readUnsignedByteStatic(buffer, (byte) 5); column != -7887092; column =
                 Buffer3.readUnsignedByteStatic(buffer, (byte) 5)) {
                int typeCount = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
                int[] types = new int[typeCount];

                for (int typeIndex = 0; typeIndex < typeCount; typeIndex++) {
                    types[typeIndex] = buffer.readSmartUnsigned((byte) 30);
                }

                int rowCount = buffer.readSmartUnsigned((byte) -3);
                Object[] values = new Object[rowCount * types.length];

                for (int row = 0; row < rowCount; row++) {
                    for (int typeIndex = 0; typeIndex < types.length; typeIndex++) {
                        values[typeIndex + row * types.length] =
                                Compressor.typeFromCode(types[typeIndex], (byte) -99).decode(buffer, -2087856806);
                    }
                }

                this.rowValues[column] = values;
                this.rowTypes[column] = types;
            }
        } else if (4 == opcode) {
            this.tableId = buffer.readDecodedInt((byte) 61) * 285126977;
        }
    }

    void noop() {
    }

    /**
     * Reads type codes with readDecodedInt, the row count with readZigZag and the table id with
     * readSmartUnsigned, so it expects a stream encoded differently from the one decodeField
     * reads.
     */
    void decodeVersion(Buffer3 buffer, int opcode) {
        if (opcode == 3) {
            int columnCount = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
            if (this.rowValues == null) {
                this.rowValues = new Object[columnCount][];
                this.rowTypes = new int[columnCount][];
            }

            for (int column =
                 Buffer3.readUnsignedByteStatic(buffer, (byte) 5); column != -7887092; column =
                 Buffer3.readUnsignedByteStatic(buffer, (byte) 5)) {
                int typeCount = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
                int[] types = new int[typeCount];

                for (int typeIndex = 0; typeIndex < typeCount; typeIndex++) {
                    types[typeIndex] = buffer.readDecodedInt((byte) 30);
                }

                int rowCount = buffer.readZigZag((byte) -3);
                Object[] values = new Object[rowCount * types.length];

                for (int row = 0; row < rowCount; row++) {
                    for (int typeIndex = 0; typeIndex < types.length; typeIndex++) {
                        values[typeIndex + row * types.length] =
                                Compressor.typeFromCode(types[typeIndex], (byte) -99).decode(buffer, -2087856806);
                    }
                }

                this.rowValues[column] = values;
                this.rowTypes[column] = types;
            }
        } else if (4 == opcode) {
            this.tableId = buffer.readSmartUnsigned((byte) 61) * 285126977;
        }
    }
}
