package unnamed;

public class AwtSurface {
}
