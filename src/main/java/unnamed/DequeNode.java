package unnamed;

public class DequeNode {
}
