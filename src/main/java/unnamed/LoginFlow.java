package unnamed;

/**
 * The login box's field focus after the login screen is reset: the password field when a username
 * is filled in, else the username field (ConfigKeys.blinkPhase: 0 username, 1 password).
 */
public class LoginFlow {
	static void reset(int guard) {
		boolean hasName = ConfigKeys.inputText != null && !ConfigKeys.inputText.isEmpty();
		ConfigKeys.blinkPhase = (hasName ? 1 : 0) * 1689206687;
	}

	LoginFlow() {
	}
}
