package unnamed;

public class AuthHeader {
}
