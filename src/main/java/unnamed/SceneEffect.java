package unnamed;

public class SceneEffect {
}
