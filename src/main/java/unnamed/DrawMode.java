package unnamed;

/**
 * How a scene or an animated model is drawn. NORMAL draws the top-level scene, HIGHLIGHT a sub
 * world view. For models, AUTO resolves to GOURAUD, whose id 1 draws every face in one pass.
 */
public class DrawMode {

	public static final DrawMode AUTO = new DrawMode(0);

	public static final DrawMode GOURAUD = new DrawMode(1);

	public static final DrawMode NORMAL = new DrawMode(2);

	public static final DrawMode HIGHLIGHT = new DrawMode(3);

	final int id;

	DrawMode(int id) {
		this.id = id;
	}
}
