package unnamed;

public class NodeLinker {
}
