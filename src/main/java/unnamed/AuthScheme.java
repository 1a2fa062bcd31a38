/*
 * Names an authentication scheme and provides shared Basic and Bearer instances. Each name getter
 * returns the same stored string, and getCredentials reads the auth header that an HTTP request
 * carries.
 */
package unnamed;

public class AuthScheme {

	final String name;

	static final AuthScheme BASIC = new AuthScheme("Basic");

	static final AuthScheme BEARER = new AuthScheme("Bearer");

	AuthScheme(String name) {
		this.name = name;
	}

	String getDisplayName() {
		return name;
	}

	String getLabel( byte mode) {
		try {
			return name;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "si.al(" + ')');
		}
	}

	String getName() {
		return name;
	}

	public static AuthHeader getCredentials(HttpRequest httpRequest) {
		if (httpRequest == null) {
			httpRequest.checkNull();
		}
		// Returns the header stored on the request without checking it against any scheme.
		return httpRequest.authHeader;
	}
}
