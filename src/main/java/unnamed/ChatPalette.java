package unnamed;

public class ChatPalette {
}
