package unnamed;

public class LineOfSight {
}
