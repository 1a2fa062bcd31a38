package unnamed;

public class Heightmap {
}
