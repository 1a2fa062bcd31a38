package unnamed;

public class ConfigDefinition2
{
    
    static final int DEFAULT_SIZE = 1024;
	public final long hashKey;
	String name;
	public final int key;
	String description;
	public final ConfigEntry offer;
	public static final int SLOT_COUNT = 48;
	static final int LEGACY_VERSION = 1002;
	
	public String getName()
	{
		return name;
	}
	
	public static void clearCache(TextBuffer buffer){
		buffer.chars.clear();
	}
	
	public String getModelName(int dummy){
		try{
			return name;
		} catch(RuntimeException e){
			throw Mode3.wrapError(e, "qn.al(" + ')');
		}
	}

	/**
	 * Fields are read in stream order: name, description, an unsigned short, a long, then two ints
	 * that feed the offer unit price and total quantity. Reordering any read shifts every later field.
	 */
	ConfigDefinition2(Buffer3 buffer, byte flags, int id)
    {
		name = buffer.readStringNull((byte) 79);
    	description = buffer.readStringNull((byte) -34);
		key = buffer.readUShortAlt(1253837371) * -1671233663;
		hashKey = buffer.readLong((byte) 8) * -5823617984937712693L;
		final int variablebitStartBit = buffer.readIntBE((byte) 5);
		final int variablebitEndBit = buffer.readIntBE((byte) 5);
		// The offer is always built with flagA and flagB cleared and its item id derived from id.
		offer = new ConfigEntry();
		offer.setType(2, -144099056);
		offer.setFlags(flags, (byte) 51);
		offer.unitPrice = variablebitStartBit * -9414019;
		offer.totalQuantity = -798597175 * variablebitEndBit;
		offer.flagA = 0;
		offer.flagB = 0;
		offer.itemId = id * -94420395;
    }

	public String getDescription(byte dummy)
	{
		try{
			return description;
		} catch(RuntimeException e){
			throw Mode3.wrapError(e, "qn.ab(" + ')');
		}
	}

	public String getDescriptionText()
	{
		return description;
	}
	
}
