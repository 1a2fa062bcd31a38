package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * The body of an HTTP request: its content type and its bytes (FormBody, form-encoded fields).
 * The getters without a guard argument give the same results as the guarded ones.
 */
public interface HttpBody {
	byte[] getBytes(int check) throws UnsupportedEncodingException;

	ContentType getContentType(int check);

	ContentType getContentType();

	byte[] toBytes() throws UnsupportedEncodingException;

	byte[] encode() throws UnsupportedEncodingException;

	byte[] getBody() throws UnsupportedEncodingException;

	byte[] getContent() throws UnsupportedEncodingException;
}
