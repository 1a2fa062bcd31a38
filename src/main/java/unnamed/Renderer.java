package unnamed;

/**
 * The kinds of packet handler (PacketHandler.getDefaultTypes); there is one, DEFAULT.
 */
public class Renderer {
	static final Renderer DEFAULT = new Renderer();

	Renderer() {
	}
}
