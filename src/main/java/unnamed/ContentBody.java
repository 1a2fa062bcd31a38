package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * The body of a REST request with its content type (JsonContent, a JSON document). The getters
 * without a guard argument give the same results as the guarded ones.
 */
public interface ContentBody {
	ContentType getContentType(int guard);

	byte[] toBytes(int guard) throws UnsupportedEncodingException;

	ContentType getType();

	byte[] toBytesCopy() throws UnsupportedEncodingException;

	byte[] encodeBytes() throws UnsupportedEncodingException;

	byte[] serialize() throws UnsupportedEncodingException;

	byte[] getBytes2() throws UnsupportedEncodingException;
}
