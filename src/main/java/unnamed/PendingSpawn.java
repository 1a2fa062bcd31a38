package unnamed;

public class PendingSpawn {
}
