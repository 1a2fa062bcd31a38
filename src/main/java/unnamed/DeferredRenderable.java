package unnamed;

public class DeferredRenderable {
}
