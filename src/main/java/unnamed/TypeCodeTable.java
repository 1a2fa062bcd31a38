package unnamed;

/**
 * Base type of each script value-type character (Compressor.typeFromCode): 2 (string) for the
 * characters whose values come from the string stack, 's', 'W' and 'X' (FrameSet's signatures),
 * and 1 (int) for every other character, as FrameSet reads them. No character names a long.
 */
public class TypeCodeTable {
	static final int[] codes = new int[256];

	static {
		java.util.Arrays.fill(codes, 1);
		codes['s'] = 2;
		codes['W'] = 2;
		codes['X'] = 2;
	}
}
