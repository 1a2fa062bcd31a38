/*
 * Holds three fixed instances, with ids 0, 1 and 2 and bits 2, 1 and 0, each storing its values
 * scaled by constant multipliers; getValue, getBitsValue, getMaskBits and getRawBits all compute
 * the same product from bits.
 */
package unnamed;

public class ModeType implements Codeable
{
	public final int id;
	final int bits;
	public static String label;
	static final ModeType ZERO;
	static final ModeType ONE;
	static final ModeType TWO = new ModeType(2, 0);
	static OnDemandLoader pool;
	static CameraState2 client;

	static
	{
		ONE = new ModeType(1, 1);
		ZERO = new ModeType(0, 2);
	}

	public int getValue(int unused)
	{
		try
		{
			return -46558727*bits;
		} catch(RuntimeException e) {throw Mode3.wrapError(e, "hn.ab(" + ')');}
	}

	public static int computeKey(WorldMap actor)
	{
		// With no target the key is -1; otherwise it adds 64 times the target's minimum Y to the
		// scaled centre Y.
		if(null==actor.target)return -1;

		return 1028254043*actor.centerY+64*WorldMapArea.getMinYStatic(actor.target,488526713);
	}

	static ModeType[] getValues()
	{
		return new ModeType[]{ZERO,ONE,TWO};
	}

	public int getBitsValue()
	{
		return -46558727*bits;
	}

	public int getScaledBits()
	{
		return 837305552*bits;
	}

	ModeType(int id,int bits)
	{
		this.id = id*-1821991769;
		this.bits = -929537975*bits;
	}

	public int getMaskBits()
	{
		return -46558727*bits;
	}

	static ModeType[] getValuesCopy()
	{
		return new ModeType[]{ZERO,ONE,TWO};
	}


	static ModeType[] getValuesAlt()
	{
		return new ModeType[]{ZERO,ONE,TWO};
	}

	static final void pushLong(long l) {
		try {
			// Stores the tag at entityCount and then advances the count; a full array throws, and
			// the catch wraps it.
			ViewportMouse.entityTags[ViewportMouse.entityCount++] = l;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "hn.aa(" + ')');
		}
	}

	public int getRawBits()
	{
		return -46558727*bits;
	}

	@Override
	public int getCode(int guard) {
		return this.getValue(guard);
	}
}
