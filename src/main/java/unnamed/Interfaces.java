package unnamed;

public class Interfaces {
}
