package unnamed;

public class DefaultsGroup {
}
