package unnamed;

public class StreamImpl {
}
