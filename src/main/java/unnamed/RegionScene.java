package unnamed;

public class RegionScene {
}
