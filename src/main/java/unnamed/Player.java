package unnamed;

public final class Player extends Actor2 {
}
