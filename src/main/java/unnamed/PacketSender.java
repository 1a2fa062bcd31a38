package unnamed;

public class PacketSender {
}
