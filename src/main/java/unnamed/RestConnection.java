package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

/**
 * One REST call: the method, URL, headers and body that RestQueryTask sends on a worker thread.
 * The first poll opens the connection and sends the request; the next reports it done, and the
 * result is read from the connection.
 */
public class RestConnection {
	final URL url;
	final HttpMethod method;
	final RequestHeaders headers;
	final HttpBody body;
	HttpURLConnection connection;

	RestConnection(URL url, HttpMethod method, RequestHeaders headers, HttpBody body) {
		this.url = url;
		this.method = method;
		this.headers = headers;
		this.body = body;
	}

	/**
	 * True while there is more to do: the call that opens the connection and sends the request
	 * returns true, later calls false.
	 */
	boolean poll(int guard) throws IOException {
		if (this.connection != null) {
			return false;
		}

		HttpURLConnection connection = (HttpURLConnection) this.url.openConnection();
		connection.setRequestMethod(this.method.getNameOf(0));
		if (this.headers != null) {
			for (Iterator iterator = this.headers.getHeaders().entrySet().iterator(); iterator.hasNext();) {
				Map.Entry header = (Map.Entry) iterator.next();
				connection.setRequestProperty((String) header.getKey(), (String) header.getValue());
			}
		}

		if (this.body != null && this.method.bodyAllowed(0)) {
			byte[] bytes = this.body.getBody();
			connection.setRequestProperty(RequestHeaders.HEADER_CONTENT_TYPE, this.body.getContentType().getMimeType(0));
			connection.setDoOutput(true);
			OutputStream output = connection.getOutputStream();
			output.write(bytes);
			output.close();
		}

		this.connection = connection;
		return true;
	}

	/**
	 * The response of a sent request.
	 */
	static HttpResponse getResult(RestConnection request, int guard) throws IOException {
		try {
			return new HttpResponse(request.connection);
		} finally {
			request.connection.disconnect();
		}
	}
}
