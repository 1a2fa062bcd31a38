package unnamed;

public class SearchBuffers {
}
