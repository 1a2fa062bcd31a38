package unnamed;

public class AppletLoader {
}
