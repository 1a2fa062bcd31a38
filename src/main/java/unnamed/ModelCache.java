package unnamed;

public class ModelCache {
}
