/*
 * Declares four abstract methods taking a Buffer3 and six taking a ModelPicker; in
 * SequenceSetting, for one, the first read a value and the second pass it on. Three static helpers
 * sit beside them and share no state with the abstract part. refreshRegion forwards a tile
 * position with the view's current plane to VarType.applyBestSpawn, getDefaultTypes returns a
 * one-element Renderer array, and compareKeys orders two ValueArray instances.
 */
package unnamed;

/**
 * Base for handlers that decode a field from Buffer3 in several variants and apply it to a
 * ModelPicker. Subclasses implement every abstract variant.
 */
public abstract class PacketHandler extends LinkedHashNode
{
    public static final int KIND_SIX = 6;
    public static final int KIND_FIVE = 5;

    abstract void encodeSmall(ModelPicker picker);

    abstract void decodeWithSize(Buffer3 buffer, int check);

    abstract void encodeInto(ModelPicker picker, byte check);

    abstract void encodeLarge(ModelPicker picker);

    abstract void decodeExtended(Buffer3 buffer);

    abstract void decodeCompact(Buffer3 buffer);

    PacketHandler()
    {
    }

    static final void refreshRegion(WorldViewImpl worldView, int x, int y, int reconnect)
    {
        try
        {
            // Uses the view's own current plane, so callers pass only x and y.
            VarType.applyBestSpawn(worldView, worldView.plane * -978921491, x, y, (byte) 1);
        }
        catch (RuntimeException e)
        {
            throw Mode3.wrapError(e, "go.lj(" + ')');
        }
    }

    abstract void encodeWide(ModelPicker picker);

    abstract void decode(Buffer3 buffer);

    abstract void encodeShort(ModelPicker picker);

    public static Renderer[] getDefaultTypes(int dummy)
    {
        try
        {
            // Builds a new array on every call, so a caller may change it without touching the
            // arrays other callers got.
            return (new Renderer[] {Renderer.DEFAULT});
        }
        catch (RuntimeException e)
        {
            throw Mode3.wrapError(e, "go.al(" + ')');
        }
    }

    abstract void encodeBasic(ModelPicker picker);

    /**
     * The same object, including both null, gives 0; a null first sorts before and a null second
     * after. Otherwise elements are compared pairwise up to the shorter size, and if all match the
     * shorter array sorts first. For int data, [1, 2] against [1, 2, 0] returns -1, and [1, 3]
     * against [1, 2, 0] returns 1.
     */
    public static int compareKeys(ValueArray first, ValueArray second, byte dummy)
    {
        try
        {
            if (second == first)
            {
                return 0;
            }
            else if (null == first)
            {
                if (dummy == 1)
                {
                    throw new IllegalStateException();
                }

                return -1;
            }
            else if (second == null)
            {
                if (dummy == 1)
                {
                    throw new IllegalStateException();
                }

                return 1;
            }
            else
            {
                int lenFirst = first.getSize(2012681976);
                int lenSecond = second.getSize(2084096652);
                int min = Math.min(lenFirst, lenSecond);
                int i;
                // An int first array compares only with an int second. With any other second type
                // it falls through, fails the long test and reaches the throw below, because first
                // is not a string either.
                if (first.type == VarType.INTEGER_TYPE)
                {
                    if (dummy == 1)
                    {
                        throw new IllegalStateException();
                    }

                    if (VarType.INTEGER_TYPE == second.type)
                    {
                        if (dummy == 1)
                        {
                            throw new IllegalStateException();
                        }

                        int[] arrFirstInt = first.getIntData(2072307682);
                        int[] arrSecondInt = second.getIntData(2079771015);

                        for (i = 0; i < min; ++i)
                        {
                            if (dummy == 1)
                            {
                                throw new IllegalStateException();
                            }

                            if (arrFirstInt[i] < arrSecondInt[i])
                            {
                                if (dummy == 1)
                                {
                                    throw new IllegalStateException();
                                }

                                return -1;
                            }

                            if (arrFirstInt[i] > arrSecondInt[i])
                            {
                                return 1;
                            }
                        }

                        // Equal prefixes: the shorter array sorts first and equal lengths tie. The
                        // int branch returns here, while the long and string branches reach the
                        // same test at the end.
                        return lenFirst < lenSecond ? -1 : (lenFirst == lenSecond ? 0 : 1);
                    }
                }

                if (VarType.LONG_TYPE == first.type && second.type == VarType.LONG_TYPE)
                {
                    if (dummy == 1)
                    {
                        throw new IllegalStateException();
                    }

                    long[] arrFirstLong = first.getLongArrayRaw((byte) 58);
                    long[] arrSecondLong = second.getLongArrayRaw((byte) 43);

                    for (i = 0; i < min; ++i)
                    {
                        if (arrFirstLong[i] < arrSecondLong[i])
                        {
                            if (dummy == 1)
                            {
                                throw new IllegalStateException();
                            }

                            return -1;
                        }

                        if (arrFirstLong[i] > arrSecondLong[i])
                        {
                            if (dummy == 1)
                            {
                                throw new IllegalStateException();
                            }

                            return 1;
                        }
                    }
                }
                else
                {
                    // Both arrays must be string arrays here. Any other mix of types, such as long
                    // against string, throws a plain RuntimeException, which the catch wraps.
                    if (first.type != VarType.STRING_TYPE || VarType.STRING_TYPE != second.type)
                    {
                        throw new RuntimeException();
                    }

                    if (dummy == 1)
                    {
                        throw new IllegalStateException();
                    }

                    Object[] arrFirstObj = first.getObjectArray(-1671068294);
                    Object[] arrSecondObj = second.getObjectArray(-1671068294);

                    for (i = 0; i < min; ++i)
                    {
                        if (dummy == 1)
                        {
                            throw new IllegalStateException();
                        }

                        // String.compareTo orders by UTF-16 code unit, so "B" sorts before "a".
                        int result = ((String) arrFirstObj[i]).compareTo((String) arrSecondObj[i]);
                        if (result < 0)
                        {
                            if (dummy == 1)
                            {
                                throw new IllegalStateException();
                            }

                            return -1;
                        }

                        if (result > 0)
                        {
                            if (dummy == 1)
                            {
                                throw new IllegalStateException();
                            }

                            return 1;
                        }
                    }
                }

                return lenFirst < lenSecond ? -1 : (lenFirst == lenSecond ? 0 : 1);
            }
        }
        catch (RuntimeException e)
        {
            throw Mode3.wrapError(e, "go.al(" + ')');
        }
    }
}
