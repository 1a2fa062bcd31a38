package unnamed;

public class LinkNode {
}
