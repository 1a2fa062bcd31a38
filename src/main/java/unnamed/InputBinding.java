package unnamed;

public class InputBinding {
}
