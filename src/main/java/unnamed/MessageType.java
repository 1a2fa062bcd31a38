package unnamed;

/**
 * A kind of message, known by its name (ColorUtils.getName).
 */
public class MessageType {
	String name;
}
