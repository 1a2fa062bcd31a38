package unnamed;

/**
 * Cosine over a full turn of 16384 steps (the angle unit of MathTables.atan2Index), scaled by
 * 65536 like Rasterizer's tables. Script op 4033 reads it through FriendsChat.getLookupValue.
 */
public class LookupTable {
	static final int[] values = new int[16384];

	static {
		for (int i = 0; i < values.length; ++i) {
			values[i] = (int) (65536.0D * Math.cos((double) i * 2.0D * Math.PI / 16384.0D));
		}
	}
}
