package unnamed;

/**
 * A handle that one holder keeps at a time (Transform.shared, set through
 * BufferedRandomAccess.setHolder); handle is the one the login states hand back.
 */
public class SharedHandle {
	static SharedHandle handle;
}
