package unnamed;

public class Cursor2 {
}
