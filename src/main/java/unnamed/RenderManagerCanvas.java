package unnamed;

public class RenderManagerCanvas {
}
