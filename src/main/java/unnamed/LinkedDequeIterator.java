package unnamed;

public class LinkedDequeIterator {
}
