package unnamed;

public class LoginConstants {
}
