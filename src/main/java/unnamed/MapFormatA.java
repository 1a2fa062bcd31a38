package unnamed;

public class MapFormatA {
}
