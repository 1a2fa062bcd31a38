package unnamed;

public class HolderBase {
}
