package unnamed;

public class ShadeFlags {
}
