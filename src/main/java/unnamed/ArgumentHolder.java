package unnamed;

public class ArgumentHolder {
}
