package unnamed;

/**
 * Something that carries a colour and texture override; AuthScheme.getCredentials hands it back.
 */
public abstract class HttpRequest {
	AuthHeader authHeader;

	abstract void checkNull();
}
