package unnamed;

public class BufferFactory {
}
