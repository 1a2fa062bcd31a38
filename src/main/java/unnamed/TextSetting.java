/*
 * Keeps one text value for a frame. Each read override takes a string and then a big-endian int
 * that it discards, so the int is never written back. getColumnCount and setName are standalone
 * helpers for a PathGrid and a BaseTask.
 */
package unnamed;

/**
 * Holds one string. Every read variant fills it, and every write variant copies it into
 * Buffer2.text unchanged.
 */
public class TextSetting extends FrameNode
{

    String text;
    final FontLoader frameSet;

    @Override
    void readShort(Buffer3 buffer)
    {
        text = buffer.readStringNull((byte) 8);
        // The int is read only to advance past it; its value is not kept.
        buffer.readIntBE((byte) 5);
    }

    @Override
    void readByte(Buffer3 buffer)
    {
        text = buffer.readStringNull((byte) 55);
        buffer.readIntBE((byte) 5);
    }

    @Override
    void writeFrame(Buffer2 buffer, int mode)
    {
        try
        {
            buffer.text = text;
        }
        catch (RuntimeException e)
        {
            throw Mode3.wrapError(e, "gl.ab(" + ')');
        }
    }

    @Override
    void readInt(Buffer3 buffer)
    {
        text = buffer.readStringNull((byte) 32);
        buffer.readIntBE((byte) 5);
    }

    @Override
    void readFrame(Buffer3 buffer, int mode)
    {
        try
        {
            text = buffer.readStringNull((byte) -43);
            buffer.readIntBE((byte) 5);
        }
        catch (RuntimeException e)
        {
            throw Mode3.wrapError(e, "gl.al(" + ')');
        }
    }

    public static int getColumnCount(PathGrid pathGrid)
    {
        // Gives the width of the first row of costs; with zero rows this index throws.
        return pathGrid.costs[0].length;
    }

    @Override
    void writeHeader(Buffer2 buffer)
    {
        buffer.text = text;
    }

    @Override
    void readLong(Buffer3 buffer)
    {
        text = buffer.readStringNull((byte) -79);
        buffer.readIntBE((byte) 5);
    }

    static final int TEXT_KIND = 14;

    static final int FLAG_LIMIT = 29;

    TextSetting(FontLoader frameSet)
    {
        this.frameSet = frameSet;
    }

    public static void setName(BaseTask task, String name)
    {
        if (task == null)
        {
            task.hasError(0);
        }

        // Marks the name as set and stores it; a null name still sets hasName.
        task.hasName = true;
        task.name = name;
    }

    @Override
    void writeLong(Buffer2 buffer)
    {
        buffer.text = text;
    }

    @Override
    void writeInt(Buffer2 buffer)
    {
        buffer.text = text;
    }
}
