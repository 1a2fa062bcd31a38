package unnamed;

/**
 * The 37 characters of a base-37 encoded name, by digit: '_' for 0, 'a' to 'z' for 1 to 26 and
 * '0' to '9' for 27 to 36.
 */
public class CharTable {
	static final char[] chars = new char[] { '_', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };

	CharTable() {
	}
}
