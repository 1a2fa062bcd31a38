// Stands in for the host program's API (written from the callers); not the real package.
package net.runelite.api;

import java.util.EnumSet;

/**
 * One constant per bit of a world's type mask, so that a mask converts both ways without loss.
 */
public enum WorldType
{
	BIT_0, BIT_1, BIT_2, BIT_3, BIT_4, BIT_5, BIT_6, BIT_7,
	BIT_8, BIT_9, BIT_10, BIT_11, BIT_12, BIT_13, BIT_14, BIT_15,
	BIT_16, BIT_17, BIT_18, BIT_19, BIT_20, BIT_21, BIT_22, BIT_23,
	BIT_24, BIT_25, BIT_26, BIT_27, BIT_28, BIT_29, BIT_30, BIT_31;

	public int getMask()
	{
		return 1 << ordinal();
	}

	public static EnumSet<WorldType> fromMask(int mask)
	{
		EnumSet<WorldType> types = EnumSet.noneOf(WorldType.class);
		for (WorldType type : values())
		{
			if ((mask & type.getMask()) != 0)
			{
				types.add(type);
			}
		}
		return types;
	}

	public static int toMask(EnumSet<WorldType> types)
	{
		int mask = 0;
		for (WorldType type : types)
		{
			mask |= type.getMask();
		}
		return mask;
	}
}
