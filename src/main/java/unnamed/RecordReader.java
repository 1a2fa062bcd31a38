/*
 * Abstract typed record reader: subclasses supply the id lookups, and this class turns a record
 * into a value. The getObject-style accessors return a record's loaded value, or null if the
 * record is missing or not loaded. The readValue variants each read one tagged value from a
 * buffer: a two-byte id, then a payload whose decoding follows the Java type in the record's
 * definition.
 */
package unnamed;

public abstract class RecordReader extends CharUtil implements RecordSource {
    static final int
    SIZE_FIELD = 24;
    static final int
    NO_INDEX = -2;

    /**
     * The size field from the superclass, unscaled.
     */
    public static int getSizeOf(RecordReader reader) {
        return reader.size * 803105357;
    }

    /**
     * Looks up the id; only a loaded record yields a value. The check argument can force
     * IllegalStateException when it is at or below the constant.
     */
    @Override
    public Object getObject(int id, int check) {
        try {
            RecordEntry record = this.lookupRecord(id, 1217291460);
            if(record != null) {
                if(check <= -335758523) {
                    throw new IllegalStateException();
                }

                if(RecordEntry.isLoaded(record, -1796187099)) {
                    return RecordEntry.getLoadedValue(record, 1337242868);
                }

                if(check <= -335758523) {
                    throw new IllegalStateException();
                }
            }

            return null;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("uf.ac(").append(')').toString());
        }
    }

    protected abstract RecordEntry lookupRecord(int id, int check);

    public int getSizeValue(byte check) {
        try {
            return this.size * 803105357;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("uf.ab(").append(')').toString());
        }
    }

    public int getSizeField() {
        return size * 803105357;
    }

    /**
     * Reads the id first, so the buffer must be positioned at an id. The id's record must exist,
     * or record.definition throws NullPointerException. Integer, Long and String types read their
     * fixed decoders. Any other type must be a PointerListener with a no-arg constructor; a new
     * instance is filled from the buffer through onDrag. Other types throw IllegalStateException.
     */
    public TaggedValue readValueTyped(Buffer3 buffer, int check) {
        try {
            int id = buffer.readUShortAlt(1280909052);
            RecordEntry record = this.lookupRecord(id, 1217291460);
            TaggedValue tagged = new TaggedValue(id);
            Class valueType = record.definition.javaType;
            if(Integer.class == valueType) {
                if(check == 909051027) {
                    throw new IllegalStateException();
                }

                tagged.value = buffer.readIntBE((byte)5);
            } else if(valueType == Long.class) {
                if(check == 909051027) {
                    throw new IllegalStateException();
                }

                tagged.value = buffer.readLong((byte)8);
            } else if(valueType == String.class) {
                if(check == 909051027) {
                    throw new IllegalStateException();
                }

                tagged.value = buffer.readStringChecked(-1063889271);
            } else {
                if(!PointerListener.class.isAssignableFrom(valueType)) {
                    throw new IllegalStateException();
                }

                try {
                    PointerListener listener = (PointerListener)valueType.newInstance();
                    listener.onDrag(buffer, 573168289);
                    tagged.value = listener;
                } catch (InstantiationException | IllegalAccessException e) {
                    ;
                }
            }

            return tagged;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("uf.av(").append(')').toString());
        }
    }

    protected abstract RecordEntry lookupRecordAt(int id);

    /**
     * A non-null decoder simply drops its index map; a null one throws NullPointerException from
     * the call on it.
     */
    public static void clearBuffer(ArchiveDecoder decoder) {
        if(decoder == null) {
            decoder.clearIndexMapAlt();
        } else {
            decoder.indexMap = null;
        }
    }

    protected abstract RecordEntry lookupRecordAlt(int id);

    /**
     * Returns false if the archive has no data for group and file. Otherwise it passes the bytes
     * to LoadedArchiveNode.loadArchive and returns true. A check of -1249640365 turns the missing
     * case into IllegalStateException.
     */
    public static boolean readBytesInto(Archive archive, int group, int file, int check) {
        try {
            byte[] data = archive.getFile(group, file, -168008314);
            if(null == data) {
                if(check == -1249640365) {
                    throw new IllegalStateException();
                } else {
                    return false;
                }
            } else {
                LoadedArchiveNode.loadArchive(data, (short)-15300);
                return true;
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("uf.ap(").append(')').toString());
        }
    }

    /**
     * Same decoding as readValueTyped, without the check argument or the error wrapping.
     */
    public TaggedValue readValue(Buffer3 buffer) {
        int id = buffer.readUShortAlt(208159408);
        RecordEntry record = this.lookupRecord(id, 1217291460);
        TaggedValue tagged = new TaggedValue(id);
        Class valueType = record.definition.javaType;
        if(Integer.class == valueType) {
            tagged.value = buffer.readIntBE((byte)5);
        } else if(valueType == Long.class) {
            tagged.value = buffer.readLong((byte)8);
        } else if(valueType == String.class) {
            tagged.value = buffer.readStringChecked(1651746618);
        } else {
            if(!PointerListener.class.isAssignableFrom(valueType)) {
                throw new IllegalStateException();
            }

            try {
                PointerListener listener = (PointerListener)valueType.newInstance();
                listener.onDrag(buffer, 983891346);
                tagged.value = listener;
            } catch (InstantiationException | IllegalAccessException e) {
                ;
            }
        }

        return tagged;
    }

    @Override
    public Object getObjectAt(int id) {
        RecordEntry record = this.lookupRecord(id, 1217291460);
        return null != record && RecordEntry.isLoaded(record, -1796187099)?RecordEntry.getLoadedValue(record, 1543069049):null;
    }

    /**
     * Returns tile.visible; a null tile throws NullPointerException from the call on it.
     */
    public static boolean isFlagged(TileData tile) {
        return tile == null?tile.isVisibleFlag():tile.visible;
    }

    @Override
    public Object getRecordObject(int id) {
        RecordEntry record = this.lookupRecord(id, 1217291460);
        return null != record && RecordEntry.isLoaded(record, -1796187099)?RecordEntry.getLoadedValue(record, 1474198349):null;
    }

    @Override
    public Object getRecordValue(int id) {
        RecordEntry record = this.lookupRecord(id, 1217291460);
        return null != record && RecordEntry.isLoaded(record, -1796187099)?RecordEntry.getLoadedValue(record, 1135784849):null;
    }

    @Override
    public Object getRecordField(int id) {
        RecordEntry record = this.lookupRecord(id, 1217291460);
        return null != record && RecordEntry.isLoaded(record, -1796187099)?RecordEntry.getLoadedValue(record, 1048119256):null;
    }

    /**
     * A third copy of the tagged-value decoding, identical to readValue.
     */
    public TaggedValue readTyped(Buffer3 buffer) {
        int id = buffer.readUShortAlt(1448679859);
        RecordEntry record = this.lookupRecord(id, 1217291460);
        TaggedValue tagged = new TaggedValue(id);
        Class valueType = record.definition.javaType;
        if(Integer.class == valueType) {
            tagged.value = buffer.readIntBE((byte)5);
        } else if(valueType == Long.class) {
            tagged.value = buffer.readLong((byte)8);
        } else if(valueType == String.class) {
            tagged.value = buffer.readStringChecked(-1988640853);
        } else {
            if(!PointerListener.class.isAssignableFrom(valueType)) {
                throw new IllegalStateException();
            }

            try {
                PointerListener listener = (PointerListener)valueType.newInstance();
                listener.onDrag(buffer, 95963000);
                tagged.value = listener;
            } catch (InstantiationException | IllegalAccessException e) {
                ;
            }
        }

        return tagged;
    }

    protected RecordReader(SceneState state, ClientHolder2 holder, int size) {
        super(state, holder, size);
    }
}
