package unnamed;

/**
 * The 64 characters of the standard base64 alphabet (RFC 4648), in value order, for
 * Base64Encoder.
 */
public class Base64Alphabet {
	static final char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
}
