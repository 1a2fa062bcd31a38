package unnamed;

/**
 * How a model's faces are drawn. id and passType name the pass: 1 draws every face in one binned
 * pass, 2 draws the alpha faces and the opaque faces in two binned passes, 3 draws the faces
 * sorted by depth. AUTO is resolved to OPAQUE or TRANSLUCENT by whether the model has face alpha.
 */
public class RenderMode {

	public static final RenderMode AUTO = new RenderMode(0);

	public static final RenderMode OPAQUE = new RenderMode(1);

	public static final RenderMode TRANSLUCENT = new RenderMode(2);

	public static final RenderMode DEFAULT = new RenderMode(3);

	final int id;

	final int passType;

	RenderMode(int id) {
		this.id = id;
		this.passType = id;
	}
}
