/*
 * Holds a key, a seed and a tag string, and renders them as one string: the key in hex, then the
 * seed in hex, then the tag. buildKeyFlipped puts the seed first instead.
 */
package unnamed;

public class CacheKey {
	final String tag;
	final int seed;
	final int key;
	/**
	 * Example: key 10, seed 255, tag "ab" gives "a" + "ff" + "ab" = "affab".
	 */
	public static String toKey(CacheKey k) {if (k == null) {k.getSeed();} return new StringBuilder((Integer.toHexString(k.key))).append(Integer.toHexString(k.seed)).append(k.tag).toString();}
	String buildKey(){return new StringBuilder((Integer.toHexString(key))).append(Integer.toHexString(seed)).append(tag).toString();}
	/**
	 * Arguments are evaluated left to right, so the first unsigned byte read becomes key, the
	 * second becomes seed, and the string read after them becomes tag.
	 */
	CacheKey(Buffer3 buf) {this(Buffer3.readUnsignedByteStatic(buf,(byte)5),Buffer3.readUnsignedByteStatic(buf, (byte)5),buf.readStringNull((byte)(1+-57)));}
	int getSeed(){return seed;}
	int getSeedValue() {return seed;}
	String buildKeyAlt(){return new StringBuilder((Integer.toHexString(key))).append(Integer.toHexString(seed)).append(tag).toString();}
	CacheKey(int gameKey, int titleId, String pubKey) {
		key = gameKey;
		seed = titleId;
		tag = pubKey;	    
	}
	
	public static String toKeyOf(CacheKey k) {return k == null ? k.buildKeyFlipped() : new StringBuilder((Integer.toHexString(k.key))).append(Integer.toHexString(k.seed)).append(k.tag).toString();}
	String buildKeyFlipped(){return new StringBuilder((Integer.toHexString(seed))).append(Integer.toHexString(key)).append(tag).toString();}
	
}
