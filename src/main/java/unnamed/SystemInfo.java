package unnamed;

public class SystemInfo {
}
