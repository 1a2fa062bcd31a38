package unnamed;

public class BitCursor {
}
