package unnamed;

public class MapFormatB {
}
