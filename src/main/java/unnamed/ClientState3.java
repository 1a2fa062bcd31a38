package unnamed;

public class ClientState3 {
}
