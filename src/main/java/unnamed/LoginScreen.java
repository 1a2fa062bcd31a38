package unnamed;

/**
 * The login screen as the game leaves it: on the way out of the game (state 30) the password is
 * cleared and the screen starts again at its first page.
 */
public class LoginScreen {
	void reset(byte guard) {
		ConfigKeys.passwordText = "";
		ClientActions.setLoginState(0, 0);
	}
}
